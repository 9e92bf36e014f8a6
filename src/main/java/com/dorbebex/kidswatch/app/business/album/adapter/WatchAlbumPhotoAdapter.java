/*
 * Binds a photo album to a list in which day header rows and photo rows arrive as one flat list of
 * beans, told apart by their data type. Each load also sorts the beans into a map from a header's
 * creation time to the photos that follow it, and into a flat list of all photos that is handed to
 * WatchAlbumHelper. A shared selection list tracks chosen photos by id, capped at 100. Taps on a
 * photo, a long press or a day header's button add or remove entries, and these changes are
 * reported to the operate listener. setNewData resets the photo list and the selection, while
 * setLoadMoreData appends to them.
 */
package com.dorbebex.kidswatch.app.business.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelper;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.loadmore.MultiBaseAdapter;
import com.dorbebex.kidswatch.app.business.album.loadmore.ViewHolder;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * WatchAlbumPhotoAdapter
 */
public class WatchAlbumPhotoAdapter extends MultiBaseAdapter<WatchAlbumPhotoBean> {
    /**
     * HEAD_TYPE
     */
    public static final int HEAD_TYPE = 10001;
    /**
     * BODY_TYPE
     */
    public static final int BODY_TYPE = 10000;
    /**
     * Day groups keyed by the header's creation time, kept in insertion order. A header whose time
     * is already a key reuses that list, so a day split across a load-more page keeps collecting
     * photos in one group.
     */
    private Map<String, List<WatchAlbumPhotoBean>> mAlbumMap = new LinkedHashMap<>();
    /**
     * All photo rows in load order, with no headers.
     */
    private List<WatchAlbumPhotoBean> mShowList = new ArrayList<>();
    /**
     * Selected photos, matched by getId rather than by reference. The selection paths stop adding
     * at 100 entries.
     */
    private List<WatchAlbumPhotoBean> mSelectList = new ArrayList<>();
    private OnItemLongClickListener mItemLongClickListener;
    private OnItemOperateListener mItemOperateListener;
    /**
     * The mIsEditing
     */
    private boolean mIsEditing = false;
    /**
     * The mPhotoItemWidth
     */
    private int mPhotoItemWidth;

    /**
     * construct
     *
     * @param context Context
     * @param data    List<WatchAlbumPhotoBean>
     */
    public WatchAlbumPhotoAdapter(Context context, List<WatchAlbumPhotoBean> data) {
        super(context, data, true);
    }

    @Override
    public int getViewType(int position, WatchAlbumPhotoBean watchAlbumPhotoBean) {
        // The bean's own data type is the view type, so a bean must carry HEAD_TYPE or BODY_TYPE
        // to be bound.
        return watchAlbumPhotoBean.getDataType();
    }

    @Override
    public int getItemLayoutId(int viewtype) {
        if (viewtype == HEAD_TYPE) {
            return R.layout.kidswatch_album_main_item_header_layout;
        }

        return R.layout.kidswatch_album_main_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, WatchAlbumPhotoBean item, int position, int viewType) {
        if (viewType == HEAD_TYPE) {
            // 头布局
            holder.setText(R.id.tv_title, item.getCreateTime());
            RadioButton rbSelect = holder.getView(R.id.rb_day_selected);
            rbSelect.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);
            // The header's title text is also the map key, so this finds the photos grouped under
            // this header by addNewData.
            List<WatchAlbumPhotoBean> list = mAlbumMap.get(item.getCreateTime());
            // This is true when the day has no photos (null or empty list), so such a header shows
            // as checked.
            boolean isAllSelect = isDayPhotoAllSect(list);
            rbSelect.setChecked(isAllSelect);
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This captured value stays current because every click ends in
                    // notifyDataSetChanged, which rebinds the header and creates a new listener.
                    if (isAllSelect) {
                        // Walks the selection backwards so that removing index j does not shift
                        // entries that have not been visited yet.
                        for (int j = mSelectList.size() - 1; j >= 0; j--) {
                            for (int i = 0; i < list.size(); i++) {
                                if (mSelectList.get(j).getId() == list.get(i).getId()) {
                                    mSelectList.remove(j);
                                    break;
                                }
                            }
                        }
                    } else {
                        // The selection is already full. The computed day state is re-applied
                        // because the click has already changed the radio button.
                        if (mSelectList.size() >= 100) {
                            boolean select = isDayPhotoAllSect(list);
                            rbSelect.setChecked(select);
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max), 100));
                            return;
                        }
                        // Adds only the day's photos not already selected and stops at the cap.
                        // For example, with 98 selected and a day of 5 unselected photos, two are
                        // added, the toast shows and the other three are skipped.
                        for (int i = 0; i < list.size(); i++) {
                            boolean isSelected = false;
                            int j = 0;
                            for (; j < mSelectList.size(); j++) {
                                if (mSelectList.get(j).getId() == list.get(i).getId()) {
                                    isSelected = true;
                                    break;
                                }
                            }
                            if (!isSelected) {
                                mSelectList.add(list.get(i));
                                if (mSelectList.size() >= 100) {
                                    SystemUtils.showToast(SystemServiceManager.getAppContext(), String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max), 100));
                                    break;
                                }
                            }
                        }
                    }
                    rbSelect.setChecked(!isAllSelect);
                    if (null != mItemOperateListener) {
                        mItemOperateListener.onItemSelect(mSelectList);
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (viewType == BODY_TYPE) {
            // Tags the row view with the photo id.
            holder.itemView.setTag(item.getId());
            ImageView ivItem = holder.getView(R.id.iv_photo);
            View maskView = holder.getView(R.id.mask_view);
            RadioButton rbSelect = holder.getView(R.id.rb_selected);
            ImageView ivExpand = holder.getView(R.id.iv_item_expand);
            RelativeLayout rlItemOpeate = holder.getView(R.id.rl_item_operate);
            View rootView = holder.getView(R.id.root_view);

            // Sets the height to the computed cell width, which makes each cell square.
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.height = mPhotoItemWidth;
            rootView.setLayoutParams(params);

            loadImage(item.getUrl(), ivItem, position);

            // isSelect returns an index into the selection, or -1 when the photo is not selected.
            boolean isSelect = isSelect(item) >= 0;
            maskView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            rbSelect.setChecked(isSelect);
            rlItemOpeate.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);
            rlItemOpeate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAlbum(item, maskView, rbSelect);
                }
            });
            // A long press reports to the long-click listener and then toggles the selection like
            // a tap. Returning true consumes the event.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.onItemLongClick(rootView, position, item);
                    }
                    selectAlbum(item, maskView, rbSelect);
                    return true;
                }
            });

            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOperateListener != null) {
                        mItemOperateListener.onItemExpand(position, item);
                    }
                }
            });
        }
    }

    /**
     * Photo rows use the bean id as a stable id. Headers and positions past the end of the data
     * fall back to the position.
     */
    @Override
    public long getItemId(int position) {
        List<WatchAlbumPhotoBean> list = getAllData();
        if (list == null || list.size() <= position) {
            return position;
        }
        WatchAlbumPhotoBean photoBean = list.get(position);
        if (photoBean.getDataType() != BODY_TYPE) {
            return position;
        }
        return photoBean.getId();
    }

    /**
     * Returns true when every photo in the list is selected, and also when the list is null or
     * empty. Each photo is looked up in the selection by a linear scan.
     */
    private boolean isDayPhotoAllSect(List<WatchAlbumPhotoBean> list) {
        boolean result = true;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int index = isSelect(list.get(i));
                if (index < 0) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    private void loadImage(String url, ImageView imageView, int position) {
        // Tag the view with the position it is currently bound to before loading
        imageView.setTag(R.id.glideIndexTag, position);
        if (position == (int) imageView.getTag(R.id.glideIndexTag)) {
            // Loads through the application context, and the placeholder drawable shows until the
            // image arrives.
            Glide.with(mContext.getApplicationContext()).load(url)
                    .placeholder(R.drawable.kdiswatch_album_default)
                    .into(imageView);
        }
    }

    /**
     * Header beans open or reuse their day's list. Each photo bean is appended to mShowList and to
     * the list of the most recent header. Photos that come before any header go only into
     * mShowList. The full mShowList is then published to WatchAlbumHelper.
     */
    private void addNewData(List<WatchAlbumPhotoBean> datasBean) {
        List<WatchAlbumPhotoBean> tempList = null;
        for (int i = 0; i < datasBean.size(); i++) {
            WatchAlbumPhotoBean bean = datasBean.get(i);
            if (bean.getDataType() == HEAD_TYPE) {
                String key = bean.getCreateTime();
                if (mAlbumMap.get(key) == null) {
                    mAlbumMap.put(key, new ArrayList<>());
                }
                tempList = mAlbumMap.get(key);
            } else if (datasBean.get(i).getDataType() == BODY_TYPE) {
                mShowList.add(datasBean.get(i));
                if (null != tempList) {
                    tempList.add(bean);
                }
            }
        }
        WatchAlbumHelper.getInstance().setShowAlbumList(mShowList);
    }

    @Override
    public void setNewData(List<WatchAlbumPhotoBean> data) {
        // The base adapter takes the data first, then the photo list and the selection are emptied
        // before being rebuilt from the new page.
        super.setNewData(data);
        mShowList.clear();
        mSelectList.clear();
        addNewData(data);
    }

    @Override
    public void setLoadMoreData(List<WatchAlbumPhotoBean> data) {
        // Appends the page without touching the existing selection.
        super.setLoadMoreData(data);
        addNewData(data);
    }

    /**
     * getShowList
     *
     * @return List<WatchAlbumPhotoBean>
     */
    public List<WatchAlbumPhotoBean> getShowList() {
        // Returns the adapter's own list, not a copy.
        return mShowList;
    }

    /**
     * isSelect
     *
     * @param bean WatchAlbumPhotoBean
     * @return int
     */
    public int isSelect(WatchAlbumPhotoBean bean) {
        // Returns the index of the first selected entry whose id equals the bean's id, or -1.
        if (mSelectList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getId() == bean.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * selectOrUnSelectAll
     */
    public void selectOrUnSelectAll() {
        // Empties the selection, reports the empty list to the listener and rebinds all rows.
        mSelectList.clear();
        if (mItemOperateListener != null) {
            mItemOperateListener.onItemSelect(mSelectList);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the bean in the selection. When adding at the cap of 100, only the toast shows and
     * the listener is not called.
     */
    private void selectAlbum(WatchAlbumPhotoBean bean, View maskView, RadioButton rbSelect) {
        int index = isSelect(bean);
        if (index >= 0) {
            mSelectList.remove(index);
        } else {
            if (mSelectList.size() >= 100) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max), 100));
                return;
            }
            mSelectList.add(bean);
        }
        if (null != mItemOperateListener) {
            mItemOperateListener.onItemSelect(mSelectList);
        }
    }

    /**
     * setIsEditing
     *
     * @param isEditing boolean
     */
    public void setIsEditing(boolean isEditing) {
        // Switching the mode in either direction drops the selection without notifying the operate
        // listener. The rebind then shows or hides the header buttons and the selection overlays.
        mIsEditing = isEditing;
        mSelectList.clear();
        notifyDataSetChanged();
    }

    /**
     * setItemLongClickListener
     *
     * @param listener OnItemLongClickListener
     */
    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    /**
     * setItemOperateListener
     *
     * @param listener OnItemOperateListener
     */
    public void setItemOperateListener(OnItemOperateListener listener) {
        this.mItemOperateListener = listener;
    }

    /**
     * setPhotoItemWidth
     *
     * @param width int
     */
    public void setPhotoItemWidth(int width) {
        // Fits four cells and three 6dp gaps across the width. For example, at width 1080 with 6dp
        // converting to 18px, the result is (1080 - 54) / 4 = 256 after integer division.
        this.mPhotoItemWidth = (width - ScreenUtils.dip2px(mContext, 6.0F) * 3) / 4;
        notifyDataSetChanged();
    }

    /**
     * Callback for a long press on a photo row, called before the selection is toggled.
     */
    public interface OnItemLongClickListener {
        /**
         * onItemLongClick
         *
         * @param itemView View
         * @param position int
         * @param item     WatchAlbumPhotoBean
         */
        void onItemLongClick(View itemView, int position, final WatchAlbumPhotoBean item);
    }

    /**
     * Callbacks for a tap on a photo's expand icon and for changes to the selection. onItemSelect
     * receives the adapter's live selection list.
     */
    public interface OnItemOperateListener {
        /**
         * onItemExpand
         *
         * @param position int
         * @param item     WatchAlbumPhotoBean
         */
        void onItemExpand(int position, final WatchAlbumPhotoBean item);

        /**
         * onItemSelect
         *
         * @param list List<WatchAlbumPhotoBean>
         */
        void onItemSelect(List<WatchAlbumPhotoBean> list);
    }

    /**
     * setSelectList
     *
     * @param selectList List<WatchAlbumPhotoBean>
     */
    public void setSelectList(List<WatchAlbumPhotoBean> selectList) {
        // Keeps the caller's list object itself, so later selection changes modify that list. The
        // operate listener is not called here.
        mSelectList = selectList;
        notifyDataSetChanged();
    }
}
