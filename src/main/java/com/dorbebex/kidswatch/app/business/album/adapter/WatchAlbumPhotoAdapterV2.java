/*
 * Backs a grid of cloud album photos grouped under day headers, with a selection mode. Each bean's
 * dataType decides whether its row is a header or a photo. setNewData and setLoadMoreData pass
 * rows to the base adapter and also sort them into a day-to-photos map and a flat photo list; the
 * header's select-all button reads that map. Selection lives in one list matched by contentId and
 * capped at 100 by the UI. Header clicks, photo taps and long presses all change it and then
 * report the whole list to the operate listener. setIsEditing shows or hides the select controls
 * and clears the selection, and photo rows have no useful height until setPhotoItemWidth is
 * called.
 */
package com.dorbebex.kidswatch.app.business.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelperV2;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.business.album.loadmore.MultiBaseAdapter;
import com.dorbebex.kidswatch.app.business.album.loadmore.ViewHolder;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumGlideUrl;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WatchAlbumPhotoAdapterV2 extends MultiBaseAdapter<CloudContentBean> {

    /**
     * These values are compared against each bean's dataType, so whoever builds the beans decides
     * which kind each row is.
     */
    public static final int HEAD_TYPE = 10001;

    public static final int BODY_TYPE = 10000;

    /**
     * Day groups keyed by a header's lastUpdateTime text, each holding the photo beans that
     * followed that header; keys keep the order in which headers first arrived.
     */
    private Map<String, List<CloudContentBean>> mAlbumMap;

    /**
     * Photo beans only, in load order across every page since the last setNewData.
     */
    private List<CloudContentBean> mShowList;

    /**
     * Current selection. Entries are matched by contentId rather than by identity, and every
     * adding path stops at 100.
     */
    private List<CloudContentBean> mSelectList;

    private OnItemOperateListener mItemOperateListener;

    private OnItemLongClickListener mItemLongClickListener;

    private boolean mIsEditing;

    /**
     * Row height in pixels for photo cells; it stays 0 until setPhotoItemWidth runs.
     */
    private int mPhotoItemWidth;


    /**
     * The list given here reaches only the base adapter; the day map and flat photo list stay
     * empty until setNewData or setLoadMoreData runs.
     */
    public WatchAlbumPhotoAdapterV2(Context context, List<CloudContentBean> list) {
        super(context, list, false);
        mAlbumMap = new LinkedHashMap<>();
        mShowList = new ArrayList<>();
        mSelectList = new ArrayList<>();
        mIsEditing = false;
    }

    @Override
    public int getViewType(int position, CloudContentBean item) {
        // The bean's dataType is used directly as the view type, so any value other than the two
        // constants gets the photo layout from getItemLayoutId, but convert binds nothing for it.
        return item.getDataType();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == HEAD_TYPE) {
            return R.layout.kidswatch_album_main_item_header_layout;
        }
        return R.layout.kidswatch_album_main_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final CloudContentBean data, final int position, int viewType) {
        if (viewType == HEAD_TYPE) {
            holder.setText(R.id.tv_title, data.getLastUpdateTime());
            final RadioButton mDayRbSelect = holder.getView(R.id.rb_day_selected);
            mDayRbSelect.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);
            // Photos for this header's day. This is null if addNewData never saw the header, and
            // then isDayPhotoAllSect reports true.
            final List<CloudContentBean> list = mAlbumMap.get(data.getLastUpdateTime());
            // Computed once at bind time. The click handler acts on this captured value, and the
            // notifyDataSetChanged at its end rebinds the header so the value is fresh for the
            // next click.
            final boolean dayPhotoAllSect = isDayPhotoAllSect(list);
            mDayRbSelect.setChecked(dayPhotoAllSect);
            mDayRbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (dayPhotoAllSect) {
                        // Walks the selection from its end so that a removal does not shift
                        // entries still to be checked; each selected photo belonging to this day
                        // is dropped.
                        for (int i = mSelectList.size() - 1; i >= 0; i--) {
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                if (TextUtils.equals(list.get(i1).getContentId(),
                                        mSelectList.get(i).getContentId())) {
                                    mSelectList.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Already at the cap: the radio button is reset to the real state and a
                        // toast is shown, and the listener is neither told nor any row redrawn.
                        if (mSelectList.size() >= 100) {
                            mDayRbSelect.setChecked(isDayPhotoAllSect(list));
                            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                    String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max),
                                            100));
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Adds only this day's photos that are not yet selected. Example: with 98
                        // selected and 5 unselected here, two are added, the count reaches 100,
                        // the toast shows and the other three are skipped.
                        for (int i = 0; i < list.size(); i++) {
                            boolean isFind = false;
                            for (int i1 = 0; i1 < mSelectList.size(); i1++) {
                                if (TextUtils.equals(list.get(i).getContentId(),
                                        mSelectList.get(i1).getContentId())) {
                                    isFind = true;
                                    break;
                                }
                            }
                            if (!isFind) {
                                mSelectList.add(list.get(i));
                                if (mSelectList.size() >= 100) {
                                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                            String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max),
                                                    100));
                                    break;
                                }
                            }
                        }
                    }
                    mDayRbSelect.setChecked(!dayPhotoAllSect);
                    if (mItemOperateListener != null) {
                        mItemOperateListener.onItemSelect(mSelectList);
                    }
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (viewType == BODY_TYPE) {
            // The row view is tagged with its contentId, so code holding the view can tell which
            // photo it shows.
            holder.itemView.setTag(data.getContentId());
            ImageView photoView = holder.getView(R.id.iv_photo);
            final View maskView = holder.getView(R.id.mask_view);
            final RadioButton mRbSelect = holder.getView(R.id.rb_selected);
            ImageView ivExpand = holder.getView(R.id.iv_item_expand);
            RelativeLayout rlOperate = holder.getView(R.id.rl_item_operate);
            final View mItemView = holder.getView(R.id.root_view);
            ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
            // Forces the cell height to the computed column width; with the default of 0 the row
            // collapses until setPhotoItemWidth is called.
            layoutParams.height = mPhotoItemWidth;
            mItemView.setLayoutParams(layoutParams);
            loadImage(data, photoView, position);
            // The mask and the radio button both mirror whether this contentId appears in the
            // selection.
            boolean isSelect = isSelect(data) >= 0;
            maskView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            mRbSelect.setChecked(isSelect);
            // The tap overlay exists only in edit mode, so a plain tap outside edit mode selects
            // nothing.
            rlOperate.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);
            rlOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    selectAlbum(data, maskView, mRbSelect);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A long press works even outside edit mode: the listener is told first, then this
            // photo's selection is toggled.
            mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.onItemLongClick(mItemView, position, data);
                    }
                    selectAlbum(data, maskView, mRbSelect);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });
            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mItemOperateListener != null) {
                        mItemOperateListener.onItemExpand(position, data);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Returns true for a null or empty list, so a day with no known photos shows as fully
     * selected; otherwise it returns false at the first photo missing from the selection.
     */
    private boolean isDayPhotoAllSect(List<CloudContentBean> itemAlbum) {
        if (itemAlbum == null || itemAlbum.size() <= 0) {
            return true;
        }
        for (int i = 0; i < itemAlbum.size(); i++) {
            boolean isSelect = isSelect(itemAlbum.get(i)) >= 0;
            if (!isSelect) {
                return false;
            }
        }
        return true;
    }

    /**
     * The thumbnail URL goes to WatchAlbumGlideUrl with the bare contentId, and the placeholder
     * shows until the image arrives. The application context ties the load to the app rather than
     * to an activity.
     */
    private void loadImage(CloudContentBean data, ImageView ivPhoto, int position) {
        ivPhoto.setTag(R.id.glideIndexTag, position);
        if (position == (int) ivPhoto.getTag(R.id.glideIndexTag)) {
            Glide.with(mContext.getApplicationContext())
                    .load(new WatchAlbumGlideUrl(data.getThumbnailURL(), data.contentId))
                    .placeholder(R.drawable.kdiswatch_album_default)
                    .into(ivPhoto);
        }
    }

    /**
     * Toggles one photo. A selected photo is removed by its index in the selection. An unselected
     * one is appended, unless 100 are already selected, in which case a toast shows and the method
     * returns without telling the listener.
     */
    private void selectAlbum(CloudContentBean album, View maskView, RadioButton rbSelect) {
        int selectIndex = isSelect(album);
        if (selectIndex >= 0) {
            mSelectList.remove(selectIndex);
        } else {
            if (mSelectList.size() >= 100) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(),
                        String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max),
                                100));
                return;
            }
            mSelectList.add(album);
        }
        if (mItemOperateListener != null) {
            mItemOperateListener.onItemSelect(mSelectList);
        }
    }

    /**
     * Sorts one batch of rows. A header opens or reuses the day list for its lastUpdateTime, so a
     * day split across pages stays one group. Each photo goes to the flat list and to the day of
     * the most recent header in the batch. Photos that come before any header in a batch go only
     * into the flat list.
     */
    private void addNewData(List<CloudContentBean> arrayList) {
        List<CloudContentBean> itemAlbum = null;
        for (int i = 0; i < arrayList.size(); i++) {
            CloudContentBean album = arrayList.get(i);
            if (arrayList.get(i).getDataType() == HEAD_TYPE) {
                if (mAlbumMap.get(album.getLastUpdateTime()) == null) {
                    mAlbumMap.put(album.getLastUpdateTime(), new ArrayList<CloudContentBean>());
                }
                itemAlbum = mAlbumMap.get(album.getLastUpdateTime());
            } else if (arrayList.get(i).getDataType() == BODY_TYPE) {
                mShowList.add(arrayList.get(i));
                if (itemAlbum != null) {
                    itemAlbum.add(album);
                }
            }
        }
        // Publishes the flat list to the shared helper. The field is never reassigned, so the same
        // list object is handed over on every call.
        WatchAlbumHelperV2.getInstance().setShowAlbumList(mShowList);
    }

    @Override
    public void setNewData(List<CloudContentBean> newData) {
        super.setNewData(newData);
        // A fresh first page drops the old flat list and any selection before the new rows are
        // sorted.
        mShowList.clear();
        mSelectList.clear();
        addNewData(newData);
    }

    @Override
    public void setLoadMoreData(List<CloudContentBean> newData) {
        // Later pages add to the existing groups without touching the selection.
        super.setLoadMoreData(newData);
        addNewData(newData);
    }

    public List<CloudContentBean> getShowList() {
        return mShowList;
    }

    /**
     * check if data is selected
     *
     * @param data
     */
    public int isSelect(CloudContentBean data) {
        if (mSelectList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < mSelectList.size(); i++) {
            CloudContentBean selectData = mSelectList.get(i);
            if (TextUtils.equals(data.getContentId(), selectData.getContentId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * unselect all
     */
    public void selectOrUnSelectAll() {
        mSelectList.clear();
        if (mItemOperateListener != null) {
            mItemOperateListener.onItemSelect(mSelectList);
        }
        notifyDataSetChanged();
    }

    public void setItemOperateListener(OnItemOperateListener mItemOperateListener) {
        this.mItemOperateListener = mItemOperateListener;
    }

    /**
     * Entering and leaving edit mode both drop the selection and redraw, so every row shows or
     * hides its controls.
     */
    public void setIsEditing(boolean isEditing) {
        this.mIsEditing = isEditing;
        mSelectList.clear();
        notifyDataSetChanged();
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    /**
     * The adapter keeps the passed list itself, not a copy, so changes made here show up in the
     * caller's list and the reverse.
     */
    public void setSelectList(List<CloudContentBean> selectList) {
        this.mSelectList = selectList;
        notifyDataSetChanged();
    }

    public void setPhotoItemWidth(int photoItemWidth) {
        // Splits the given width into four columns separated by three 6 dp gaps. Example: for 1080
        // px with a gap of 18 px, (1080 - 54) / 4 = 256 px.
        this.mPhotoItemWidth = (photoItemWidth - ScreenUtils.dip2px(mContext, 6.0F) * 3) / 4;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        List<CloudContentBean> datas = getAllData();
        if (datas != null) {
            if (datas.size() > position) {
                if (datas.get(position).getDataType() == BODY_TYPE) {
                    return position;
                }
            }
        }
        return position;
    }

    /**
     * onItemSelect receives the adapter's own selection list after each change. onItemExpand fires
     * from a photo's expand icon with that row's position.
     */
    public interface OnItemOperateListener {
        /**
         * select
         *
         * @param selectList select list
         */
        void onItemSelect(List<CloudContentBean> selectList);

        /**
         * expand item
         *
         * @param position
         * @param data
         */
        void onItemExpand(int position, CloudContentBean data);

    }

    /**
     * Fired on a long press, before the photo's selection is toggled.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, CloudContentBean data);
    }

}
