/*
 * Backs a drag-sortable list for editing watch device cards, laid out as a title row, the added
 * cards, a second title row, then the remaining cards. setData counts the added cards and the
 * remaining non-title cards. Those two counts drive both the rounded-corner styling of each card
 * row and the range inside which onItemMove allows drag swaps. The adapter never flips a card
 * between the two groups itself. Icon clicks, drag moves and drag release are posted as EventBus
 * events, and a listener is expected to call setData again with the updated list.
 */
package com.dorbebex.kidswatch.app.business.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBaseItemBean;
import com.dorbebex.kidswatch.app.business.home.event.WatchDeviceCardEvent;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchDeviceCardTitleItemBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.common.util.ItemDragTouchHelper;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatchDeviceCardEditAdapter extends CommonRecyclerAdapter<WatchDeviceBaseItemBean> implements ItemDragTouchHelper {

    /**
     * View-type keys compared against each item's getType(); in createItem any value other than
     * TYPE_TITLE builds a card row, so TYPE_ITEM is never checked explicitly.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    /**
     * Number of items whose isAdded() is true, recomputed only in setData; the layout maths in
     * handleData and the drag range in onItemMove both assume these items sit at positions
     * 1..mAddItemCount.
     */
    private int mAddItemCount = 0;
    /**
     * Number of non-added, non-title items, recomputed only in setData; used to find the first and
     * last row of the remaining group.
     */
    private int mRemainedCount = 0;

    public WatchDeviceCardEditAdapter(@Nullable List<WatchDeviceBaseItemBean> dataList) {
        super(dataList);
    }

    @Override
    public Object getItemType(WatchDeviceBaseItemBean data) {
        return data.getType();
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchDeviceBaseItemBean> createItem(Object type) {
        // The Object key is unboxed to int, so getType() must return a non-null integer or this
        // cast throws.
        if ((int) type == TYPE_TITLE) {
            return new CommonAdapterItem<WatchDeviceBaseItemBean>() {

                private WatchTextView mTitleTv;

                @Override
                public void setViews() {

                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_watch_device_card_edit_title_item_layout;
                }

                @Override
                public void bindViews(@NonNull View rootView) {
                    mTitleTv = rootView.findViewById(R.id.tv_title);
                }

                @Override
                public void handleData(WatchDeviceBaseItemBean cardBean, int position) {
                    if (cardBean == null) {
                        return;
                    }
                    // Title rows are cast without a check, so any item reporting TYPE_TITLE must
                    // really be a WatchDeviceCardTitleItemBean.
                    WatchDeviceCardTitleItemBean titleItemBean = (WatchDeviceCardTitleItemBean) cardBean;
                    mTitleTv.setText(titleItemBean.getTitle());
                }
            };
        } else {
            return new CommonAdapterItem<WatchDeviceBaseItemBean>() {

                private TextView itemContentTv;
                private View itemContentView;
                private View mCardContentView;
                private ImageView editRightIv;
                private View mDividerView;

                @Override
                public void setViews() {

                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_watch_device_card_edit_item_layout;
                }

                @Override
                public void bindViews(@NonNull View rootView) {
                    itemContentTv = rootView.findViewById(R.id.tv_item_content);
                    itemContentView = rootView.findViewById(R.id.rl_watch_device_card_edit_item_root);
                    mCardContentView = rootView.findViewById(R.id.content_view);
                    editRightIv = rootView.findViewById(R.id.iv_card_edit_right);
                    mDividerView = rootView.findViewById(R.id.divider_view);
                }

                @Override
                public void handleData(WatchDeviceBaseItemBean cardBean, int position) {
                    if (cardBean == null) {
                        return;
                    }
                    itemContentTv.setText(cardBean.getName());

                    // The click only posts an edit event carrying the opposite of the current
                    // added flag and the position captured at bind time; the adapter's data and
                    // counts stay unchanged until setData is called again.
                    editRightIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new WatchDeviceCardEvent.WatchDeviceCardEditEvent(cardBean, !cardBean.isAdded(), position));
                        }
                    });

                    RecyclerView.LayoutParams contentParams = (RecyclerView.LayoutParams) itemContentView.getLayoutParams();
                    // The bottom margin is reset to 0 on every bind because row views are reused;
                    // only the last remaining row and a lone remaining row set it back to a
                    // nonzero value below.
                    contentParams.bottomMargin = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 0);

                    if (cardBean.isAdded()) {
                        if (getAddCountOf(WatchDeviceCardEditAdapter.this) > 1) {
                            // Subtracting 1 skips the title at position 0, giving the index within
                            // the added group: with 3 added cards, positions 1, 2 and 3 become 0
                            // (top), 1 (middle) and 2 (bottom).
                            int currentPosition = position - 1;
                            if (currentPosition == 0) {
                                itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                                ViewUtils.changeInnerMargin(mCardContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                                mDividerView.setVisibility(View.GONE);
                            } else if (currentPosition == getAddCountOf(WatchDeviceCardEditAdapter.this) - 1) {
                                itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                                ViewUtils.changeInnerMargin(mCardContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                                mDividerView.setVisibility(View.VISIBLE);
                            } else {
                                ViewUtils.changeInnerMargin(mCardContentView, 0, 0);
                                itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                                mDividerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A lone added card is drawn as a single rounded block with no
                            // divider.
                            ViewUtils.changeInnerMargin(mCardContentView, ViewUtils.SINGLE_INNER_MARGIN, ViewUtils.SINGLE_INNER_MARGIN);
                            itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                            mDividerView.setVisibility(View.GONE);
                        }
                        editRightIv.setImageResource(R.drawable.kidswatch_watch_card_item_right_remove);
                    } else {
                        if (getRemainedCountOf(WatchDeviceCardEditAdapter.this) > 1) {
                            int currentPosition = position - 1;
                            // With 3 added cards, the remaining group starts after title 0, three
                            // cards and the second title, at position 5, so currentPosition is 4,
                            // which equals 3 + 1.
                            if (currentPosition == getAddCountOf(WatchDeviceCardEditAdapter.this) + 1) {
                                itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                                ViewUtils.changeInnerMargin(mCardContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                                mDividerView.setVisibility(View.GONE);
                            } else if (currentPosition == getAddCountOf(WatchDeviceCardEditAdapter.this) + 1
                                    + getRemainedCountOf(WatchDeviceCardEditAdapter.this) - 1) {
                                itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                                ViewUtils.changeInnerMargin(mCardContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                                mDividerView.setVisibility(View.VISIBLE);
                                contentParams.bottomMargin = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), ViewUtils.NORMAL_TAIL_MARGIN);
                            } else {
                                itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                                ViewUtils.changeInnerMargin(mCardContentView, 0, 0);
                                mDividerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            itemContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                            ViewUtils.changeInnerMargin(mCardContentView, ViewUtils.SINGLE_INNER_MARGIN, ViewUtils.SINGLE_INNER_MARGIN);
                            mDividerView.setVisibility(View.GONE);
                            // A lone remaining card gets the inner margin as its bottom margin
                            // instead of the tail margin used when the group has several cards.
                            contentParams.bottomMargin = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), ViewUtils.NORMAL_INNER_MARGIN);
                        }
                        editRightIv.setImageResource(R.drawable.kidswatch_watch_card_item_right_add);
                    }
                }
            };
        }
    }

    /**
     * Instance form of getAddCountOf; both read the same count last set by setData.
     */
    public int getAddItemCount() {
        return mAddItemCount;
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder selection) {

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Posted once a drag gesture is released, after the individual move events, so a listener
        // can persist the final order.
        EventBus.getDefault().post(new WatchDeviceCardEvent.WatchDeviceCardMoveClearEvent());
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder recyclerView, RecyclerView.ViewHolder target) {
        int fromPosition = recyclerView.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();

        // 检测移动范围并重排序；屏蔽可添加标题上下移动；屏蔽不可添加标题上下移动
        int addTitlePosition = mAddItemCount + 1;
        // With 3 added cards, addTitlePosition is 4, so swaps are allowed only between positions 1
        // and 3; position 0 and position 4 (the titles) and every remaining card are excluded,
        // which keeps both counts valid without recounting.
        if (fromPosition < addTitlePosition && toPosition < addTitlePosition
                && fromPosition > 0 && toPosition > 0) {
            Collections.swap(mDataList, fromPosition, toPosition); // 交换数据源
            notifyItemMoved(fromPosition, toPosition); // 通知适配器移动
            // The positions are posted so a listener can apply the same swap to its own copy of
            // the list.
            EventBus.getDefault().post(new WatchDeviceCardEvent.WatchDeviceCardMoveEvent(fromPosition, toPosition));
        }
    }

    @Override
    public void setData(@NonNull List<WatchDeviceBaseItemBean> dataList) {
        super.setData(dataList);
        // Counts are zeroed before the loop so that repeated setData calls do not pile up; the
        // isAdded check runs first, so only non-added titles are excluded from the remaining
        // count.
        mAddItemCount = 0;
        mRemainedCount = 0;
        for (WatchDeviceBaseItemBean itemBean : dataList) {
            if (itemBean.isAdded()) {
                mAddItemCount = mAddItemCount + 1;
            } else {
                if (itemBean.getType() != TYPE_TITLE) {
                    mRemainedCount = mRemainedCount + 1;
                }
            }
        }
    }

    /**
     * Static accessors used by the anonymous row items to read the outer adapter's counts.
     */
    public static int getAddCountOf(WatchDeviceCardEditAdapter adapter) {
        return adapter.mAddItemCount;
    }

    public static int getRemainedCountOf(WatchDeviceCardEditAdapter adapter) {
        return adapter.mRemainedCount;
    }
}
