/*
 * Shows the Wi-Fi networks saved on the watch, with one CommonSettingView row per
 * WatchWlanItemBean. Each row shows the network name and a connection-status text. That status
 * comes from mapping the bean's status string to a ConnectType, and it is coloured for the
 * connected, connecting and verify-fail states. Rows are spaced 12dp apart, and the last row has
 * 24dp below it.
 */
package com.dorbebex.kidswatch.app.business.setting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

import java.util.List;

public class WatchWlanSettingsAdapter extends CommonRecyclerAdapter<WatchWlanItemBean> {

    public WatchWlanSettingsAdapter(@Nullable List<WatchWlanItemBean> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchWlanItemBean> createItem(Object type) {
        return new CommonAdapterItem<WatchWlanItemBean>() {

            private CommonSettingView mWatchWlanItemView;

            @Override
            public void setViews() {

            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_wlan_settings_item_layout;
            }

            @Override
            public void bindViews(@NonNull View rootView) {
                mWatchWlanItemView = rootView.findViewById(R.id.watch_wlan_item_view);
            }

            @Override
            public void handleData(WatchWlanItemBean wlanItemBean, int position) {
                if (wlanItemBean == null) {
                    return;
                }

                // The right-hand info area is hidden and the left area's end margin removed, so
                // the title and status can use the row's full width.
                mWatchWlanItemView.getRightInfoView().setVisibility(View.GONE);

                // The cast assumes the left info view sits inside a LinearLayout; the null check
                // only covers a view with no layout params yet.
                ViewGroup.MarginLayoutParams contentLayoutParams =
                        (LinearLayout.LayoutParams) mWatchWlanItemView.getLeftInfoView().getLayoutParams();
                if (contentLayoutParams != null) {
                    contentLayoutParams.setMarginEnd(0);
                }
                mWatchWlanItemView.getTitleTv().setMaxLines(2);
                /// 设置标题、内容、边距
                mWatchWlanItemView.setTitle(wlanItemBean.wifiName);
                // Status "1", for example, maps to CONNECTING, whose getConnectStatus() text is
                // shown under the network name.
                mWatchWlanItemView.setContent(getConnectTypeOf(WatchWlanSettingsAdapter.this, wlanItemBean.status).getConnectStatus());
                if (getConnectTypeOf(WatchWlanSettingsAdapter.this, wlanItemBean.status) == WatchWlanItemBean.ConnectType.CONNECTED) {
                    mWatchWlanItemView.setContentColor(mWatchWlanItemView.getContext().getColor(R.color.common_black_60));
                } else if (getConnectTypeOf(WatchWlanSettingsAdapter.this, wlanItemBean.status) == WatchWlanItemBean.ConnectType.CONNECTING) {
                    mWatchWlanItemView.setContentColor(mWatchWlanItemView.getContext().getColor(R.color.kidswatch_wlan_connecting_color));
                } else if (getConnectTypeOf(WatchWlanSettingsAdapter.this, wlanItemBean.status) == WatchWlanItemBean.ConnectType.VERIFYFAIL) {
                    mWatchWlanItemView.setContentColor(mWatchWlanItemView.getContext().getColor(R.color.kidswatch_wlan_connect_fail_color));
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mWatchWlanItemView.getLayoutParams();
                // Last row gets 24dp below it and every other row gets 12dp; the margin is
                // assigned on every bind, so reused rows pick up the right value.
                if (position == getItemCount() - 1) {
                    layoutParams.bottomMargin = ScreenUtils.dip2px(mWatchWlanItemView.getContext(), 24f);
                } else {
                    layoutParams.bottomMargin = ScreenUtils.dip2px(mWatchWlanItemView.getContext(), 12f);
                }
            }
        };
    }

    /**
     * Static entry point used by the anonymous row item; it delegates to the private status
     * mapping.
     */
    public static WatchWlanItemBean.ConnectType getConnectTypeOf(WatchWlanSettingsAdapter adapter, String status) {
        return adapter.getType(status);
    }

    /**
     * Status strings "0", "1" and "2" map to CONNECTED, CONNECTING and VERIFYFAIL; anything else,
     * including null (TextUtils.equals accepts null), maps to NONE.
     */
    private WatchWlanItemBean.ConnectType getType(String status) {
        if (TextUtils.equals("0", status)) {
            return WatchWlanItemBean.ConnectType.CONNECTED;
        } else if (TextUtils.equals("1", status)) {
            return WatchWlanItemBean.ConnectType.CONNECTING;
        } else if (TextUtils.equals("2", status)) {
            return WatchWlanItemBean.ConnectType.VERIFYFAIL;
        } else {
            return WatchWlanItemBean.ConnectType.NONE;
        }
    }
}
