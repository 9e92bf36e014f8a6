/*
 * Binds traffic items into list rows that show an app icon, a title and a usage figure in MB. Each
 * row is styled as a card segment according to its place in the list. Each row comes from an
 * anonymous item: bindViews looks up the views once, then handleData fills them each time the row
 * is shown. The background, bottom margin, inner margins and divider depend on the position and
 * the adapter's item count at bind time.
 */
package com.dorbebex.kidswatch.app.business.manage.trafficmonitor.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

public class TrafficDetailAdapter extends CommonRecyclerAdapter<TrafficItemBean> {

    /**
     * The list may be null; rows are supplied later through setData.
     */
    public TrafficDetailAdapter(@Nullable List<TrafficItemBean> datas) {
        super(datas);
    }

    @NonNull
    @Override
    public CommonAdapterItem<TrafficItemBean> createItem(Object type) {
        return new CommonAdapterItem<TrafficItemBean>() {
            private View mRootView;
            private View mTrafficContentView;
            private AutoLoadImageView mAppIv;
            private TextView mAppTitleTv;
            private TextView mTrafficTv;
            private View mDivider;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_app_traffic_use_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mTrafficContentView = root.findViewById(R.id.inner_content_view);
                mAppIv = (AutoLoadImageView)root.findViewById(R.id.left_icon);
                mAppTitleTv = (TextView)root.findViewById(R.id.title_tv);
                mTrafficTv = (TextView)root.findViewById(R.id.desc_tv);
                mDivider = (View)root.findViewById(R.id.divider_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(TrafficItemBean trafficItemBean, int position) {
                // A null entry binds nothing, so a recycled row keeps whatever the previous item
                // showed.
                if (trafficItemBean == null){
                    return;
                }
                mAppIv.setImageUrl(trafficItemBean.icon, R.drawable.kidswatch_default_app_icon);
                // Falls back to the id when the name is null or empty, such as for an item the
                // name lookup never matched.
                mAppTitleTv.setText(TextUtils.isEmpty(trafficItemBean.name) ? trafficItemBean.id : trafficItemBean.name);
                // The traffic string is shown as given; for example, "12.5" becomes "12.5 MB".
                mTrafficTv.setText(trafficItemBean.traffic + " MB");
                // 根据position切换不同的背景
                if (TrafficDetailAdapter.this.getItemCount() == 1) {
                    // A one-row list is tested first because its only row is both position 0 and
                    // the last. It gets the single-card background, the tail margin, both inner
                    // margins and no divider.
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    ViewUtils.changeInnerMargin(mTrafficContentView, ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDivider.setVisibility(View.GONE);
                } else if (position == 0) {
                    // First of several rows: no bottom margin, only the first inner margin value,
                    // the top-card background and no divider.
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mTrafficContentView, ViewUtils.NORMAL_INNER_MARGIN, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDivider.setVisibility(View.GONE);
                } else if (position == TrafficDetailAdapter.this.getItemCount() - 1) {
                    // 最下面的元素
                    ViewUtils.changeMarginBottom(mRootView, ScreenUtils.dip2px(mRootView.getContext(), ViewUtils.NORMAL_TAIL_MARGIN));
                    // Only the second inner margin value is set here, mirroring the first row, and
                    // the divider is shown.
                    ViewUtils.changeInnerMargin(mTrafficContentView, 0, ViewUtils.NORMAL_INNER_MARGIN);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    // Middle rows get no margins and the full background. Every branch sets all
                    // four properties, so a recycled view never keeps the style of the row it
                    // showed before.
                    ViewUtils.changeMarginBottom(mRootView, 0);
                    ViewUtils.changeInnerMargin(mTrafficContentView, 0, 0);
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDivider.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
