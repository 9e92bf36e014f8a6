/*
 * Lists WLAN items by name, showing each SSID with its surrounding double quotes removed. Each
 * row's background, divider visibility and inner margins are chosen from its position: single,
 * top, full or bottom.
 */
package com.dorbebex.kidswatch.app.business.manage.guard.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.List;

/**
 * WiFi 选择列表适配器
 */
public class WatchWifiSelectAdapter extends CommonRecyclerAdapter<WatchWlanItemBean> {

    public WatchWifiSelectAdapter(@Nullable List<WatchWlanItemBean> dataList) {
        super(dataList);
    }

    // 去掉 SSID 两端的双引号
    private String getSSID(String ssid) {
        // The name is returned unchanged when it is 2 characters or shorter, or when it does not
        // both start and end with a double quote. For example, "Home" wrapped in quotes (6
        // characters) becomes Home, while a bare pair of quotes (2 characters) stays as it is.
        if (ssid.length() <= 2
                || !(ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"')) {
            return ssid;
        }
        return ssid.substring(1, ssid.length() - 1);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchWlanItemBean> createItem(Object object) {
        return new CommonAdapterItem<WatchWlanItemBean>() {
            private TextView mConnectWifiName;
            private View mDividerView;
            private View mRootView;
            private View mWifiContentView;

            @Override
            public void handleData(WatchWlanItemBean data, int position) {
                if (data == null) {
                    return;
                }
                mConnectWifiName.setText(getSSID(data.wifiName));

                // With 3 rows, positions 0, 1 and 2 get top, full and bottom. The divider is
                // visible on the first two and gone on the last, and margins are NORMAL on the top
                // edge of the first row and the bottom edge of the last. A single row gets NORMAL
                // margins on both sides and leaves divider visibility untouched.
                if (getItemCount() <= 1) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    ViewUtils.changeInnerMargin(mWifiContentView,
                            ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                } else if (position == 0) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDividerView.setVisibility(View.VISIBLE);
                    ViewUtils.changeInnerMargin(mWifiContentView,
                            ViewUtils.NORMAL_INNER_MARGIN, 0);
                } else if (position == getItemCount() - 1) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDividerView.setVisibility(View.GONE);
                    ViewUtils.changeInnerMargin(mWifiContentView, 0,
                            ViewUtils.NORMAL_INNER_MARGIN);
                } else {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDividerView.setVisibility(View.VISIBLE);
                    ViewUtils.changeInnerMargin(mWifiContentView, 0, 0);
                }
            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_wifi_select_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                // Every view used in handleData is looked up here, so binding must run before
                // handleData.
                mRootView = root.findViewById(R.id.root_view);
                mDividerView = root.findViewById(R.id.divider_view);
                mConnectWifiName = root.findViewById(R.id.tv_connect_wifi_name);
                mWifiContentView = root.findViewById(R.id.inner_content_view);
            }

            @Override
            public void setViews() {
            }
        };
    }
}
