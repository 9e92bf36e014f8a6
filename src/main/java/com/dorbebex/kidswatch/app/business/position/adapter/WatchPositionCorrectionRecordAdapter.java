/*
 * A list adapter for position correction records in which every row uses one layout showing the
 * new address, a formatted old-address line, and the reviser's name with the correction time. A
 * listener set through setOnItemLongClickListener is looked up when a row is long-pressed, not
 * when the row is bound. Because of this, it can be set or replaced after rows are shown, and it
 * receives the row position, the record id and the row view. Each row's background and divider
 * follow its place among getItemCount() rows, so the rows look like a single grouped card.
 */
package com.dorbebex.kidswatch.app.business.position.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.position.bean.WatchRectifyBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;

import java.util.List;

/**
 * 纠偏记录列表适配器
 *
 */
public class WatchPositionCorrectionRecordAdapter extends CommonRecyclerAdapter<WatchRectifyBean> {

    /**
     * 构造器
     *
     * @param dataSources 绑定数据源
     */
    public WatchPositionCorrectionRecordAdapter(@Nullable List<WatchRectifyBean> dataSources) {
        super(dataSources);
    }

    /**
     * Stays null until setOnItemLongClickListener is called; a long press with no listener does
     * nothing.
     */
    private OnItemLongClickListener mOnItemLongClickListener;


    /**
     * 创建itemView
     *
     * @param object 标识
     * @return 返回itemView
     */
    @NonNull
    @Override
    public CommonAdapterItem<WatchRectifyBean> createItem(Object object) {
        // The key object is ignored, so every record gets the same row.
        return new CommonAdapterItem<WatchRectifyBean>() {


            private View mRootView;
            private View mDividerView;
            private TextView mNewAddressTv;
            private TextView mOldAddressTv;
            private TextView mCorrectReviserTv;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_correction_record_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mDividerView = root.findViewById(R.id.divider_view);
                mNewAddressTv = root.findViewById(R.id.tv_correct_new_address);
                mOldAddressTv = root.findViewById(R.id.tv_correct_old_address);
                mCorrectReviserTv = root.findViewById(R.id.tv_correct_reviser);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(WatchRectifyBean bean, int position) {
                // A null record returns before anything is set, so the views keep their earlier
                // text, listener and background.
                if (bean == null) {
                    return;
                }
                // 设置新地址
                mNewAddressTv.setText(bean.getNewAddress());
                // 设置旧地址
                mOldAddressTv.setText(String.format(mOldAddressTv.getContext()
                        .getString(R.string.kidswatch_recorrection_old_address), bean.getOldAddress()));
                // 设置纠偏人
                mCorrectReviserTv.setText(String.format(mOldAddressTv.getContext().getString(R.string.kidswatch_recorrection_info),
                        bean.getName(), TimeUtils.formatTime(bean.getRectifyTimeInS(), "yyyy.MM.dd HH:mm")));
                // 设置长按事件
                mRootView.setOnLongClickListener(new View.OnLongClickListener() {
                    // The listener is set again on every bind, so it always closes over the
                    // current record and position.
                    @Override
                    public boolean onLongClick(View v) {
                        // The field is read at press time, so a listener set after binding is
                        // still used.
                        if (mOnItemLongClickListener != null) {
                            mOnItemLongClickListener.onLongClicked(position, bean.getId(), mRootView);
                        }
                        // Returning false leaves the long press unconsumed, so the view's other
                        // handling of it, such as a click on release, can still run.
                        return false;
                    }
                });
                // For three rows: position 0 gets the top background with a divider, 1 the full
                // background with a divider, and 2 the bottom background with no divider. A single
                // row gets the single background.
                if (getItemCount() <= 1) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                } else if (position == 0) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDividerView.setVisibility(View.VISIBLE);
                } else if (position == getItemCount() - 1) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDividerView.setVisibility(View.GONE);
                } else {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDividerView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * 设置Item长按监听
     *
     * @param onItemLongClickListener 监听
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        // Replaces any earlier listener; passing null stops long presses from being reported.
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Item长按监听接口
     *
     */
    public interface OnItemLongClickListener {
        /**
         * Item被长按
         *
         * @param position  位置
         * @param rectifyID 纠偏记录id
         * @param rootView  根View
         */
        void onLongClicked(int position, int rectifyID, View rootView);
    }
}
