/*
 * Renders two kinds of rows chosen from each bean's manualAddAdapterType: normal rows showing a
 * start-end range, the repeat days and a switch, and any other type as the add row. getItemType
 * reports the type and createItem builds the matching item holder, which binds views and then
 * receives data in handleData. A row switch writes straight into its bean and notifies the
 * OuterListener. mEnabled is read only during binding, so the host must rebind rows after calling
 * setEnabled, as its displayInfoView does. Backgrounds and margins depend on position and item
 * count so the rows form one rounded group.
 */
package com.dorbebex.kidswatch.app.business.manage.alipay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.switchbutton.NetworkSwitch;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * 支付宝禁用时间段Adapter
 */
public class AlipayForbidAdapter extends CommonRecyclerAdapter<AlipayForbidBean> {
    /**
     * Normal rows are time windows; TYPE_TAIL marks the add row that the activity appends last.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TAIL = 2;

    /**
     * Affects only row alpha and switch enablement, and only at the next bind.
     */
    private boolean mEnabled = true;
    private OuterListener mOuterListener;

    public AlipayForbidAdapter(@Nullable List<AlipayForbidBean> datas) {
        super(datas);
    }

    @Override
    public Object getItemType(AlipayForbidBean item) {
        if (item == null) {
            // A null item reports -1, which createItem treats as the add row because every type
            // other than TYPE_NORMAL takes the else branch.
            return -1;
        }
        return item.manualAddAdapterType;
    }

    @NonNull
    @Override
    public CommonAdapterItem<AlipayForbidBean> createItem(Object type) {
        // The type arrives as Object and is converted through its string form, so Integer 1
        // becomes "1" and then 1.
        int typeValue = Integer.parseInt(String.valueOf(type));
        if (TYPE_NORMAL == typeValue) {
            return new CommonAdapterItem<AlipayForbidBean>() {
                private View mRootView;
                private View mAliForbidContentView;
                private TextView mTitleTv;
                private TextView mContentTv;
                private NetworkSwitch mSwitch;
                private View mDivider;

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_alipay_forbid_item_layout;
                }

                @Override
                public void bindViews(@NonNull View view) {
                    mRootView = view.findViewById(R.id.root_view);
                    mAliForbidContentView = view.findViewById(R.id.inner_content_view);
                    mTitleTv = view.findViewById(R.id.title_tv);
                    mContentTv = view.findViewById(R.id.content_tv);
                    mSwitch = view.findViewById(R.id.switch_view);
                    mDivider = view.findViewById(R.id.divider_view);
                }

                @Override
                public void setViews() {
                }

                @Override
                public void handleData(AlipayForbidBean item, int position) {
                    if (item == null) {
                        return;
                    }

                    String start = item.start;
                    String end = item.end;
                    mTitleTv.setText(start + "-" + end);

                    mContentTv.setText(TimeUtils.getLoopText(item.weeks, mContentTv.getContext()));

                    // 先移除监听再设置初始状态，避免触发回调
                    mSwitch.setOnCheckedChangeListener(null);
                    mSwitch.setCheckedInitial(item.enable);
                    // The lambda captures this bean and changes it in place; because the
                    // activity's list holds the same objects, its delayed save writes the new
                    // value.
                    mSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                        item.enable = isChecked;
                        if (mOuterListener != null) {
                            mOuterListener.onDataChanged();
                        }
                    });

                    // Rows stay visible when disabled and are only dimmed, with their switch
                    // blocked.
                    mAliForbidContentView.setAlpha(mEnabled ? 1.0f : ViewUtils.NORMAL_DISABLE_ALPHA);
                    mSwitch.setEnabled(mEnabled);

                    // Position 0 takes the top background and hides its divider, and later rows
                    // take the full background; with three windows the rows get top, full and
                    // full, and the add row gets bottom.
                    if (position == 0) {
                        // 第一项使用顶部背景样式
                        ViewUtils.changeInnerMargin(mAliForbidContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        mDivider.setVisibility(View.GONE);
                    } else {
                        ViewUtils.changeInnerMargin(mAliForbidContentView, 0, 0);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                        mDivider.setVisibility(View.VISIBLE);
                    }
                }
            };
        } else {
            return new CommonAdapterItem<AlipayForbidBean>() {
                private View mRootView;
                private View mAddForbidContentView;
                private View mDivider;

                @Override
                public void handleData(AlipayForbidBean item, int position) {
                    // A count of 1 means the add row is the only row (no windows stored), so it
                    // takes the single rounded style with margins on both sides.
                    if (AlipayForbidAdapter.this.getItemCount() == 1) {
                        // 只有一项时需要把背景变成single单项样式
                        ViewUtils.changeInnerMargin(mAddForbidContentView, ViewUtils.SINGLE_INNER_MARGIN, ViewUtils.SINGLE_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                        mDivider.setVisibility(View.GONE);
                    } else {
                        ViewUtils.changeInnerMargin(mAddForbidContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                        mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                        mDivider.setVisibility(View.VISIBLE);
                    }
                    // The add row dims like the others, but blocking its taps is done by the
                    // activity's mEnabled check.
                    mAddForbidContentView.setAlpha(mEnabled ? 1.0f : ViewUtils.NORMAL_DISABLE_ALPHA);
                }

                @Override
                public void bindViews(@NonNull View view) {
                    mRootView = view.findViewById(R.id.root_view);
                    mAddForbidContentView = view.findViewById(R.id.inner_content_view);
                    mDivider = view.findViewById(R.id.divider_view);
                }

                @Override
                public void setViews() {
                }

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_alipay_forbid_add_layout;
                }
            };
        }
    }

    /**
     * Only stores the flag; the caller must refresh the list for rows to show it.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setOuterListener(OuterListener outerListener) {
        mOuterListener = outerListener;
    }

    public interface OuterListener {
        /**
         * 数据发生了变化回调
         */
        void onDataChanged();
    }
}
