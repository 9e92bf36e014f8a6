package com.dorbebex.kidswatch.app.business.manage.guard.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.HAUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchFrequentPlacesRep;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 手表 常用地点 适配器
 */
public class WatchFrequentPlacesAdapter
        extends CommonRecyclerAdapter<WatchFrequentPlacesRep.WatchFrequentLocation> {
    /**
     * 构造方法
     *
     * @param list 数据
     */
    public WatchFrequentPlacesAdapter(@Nullable List<WatchFrequentPlacesRep.WatchFrequentLocation> list) {
        super(list);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchFrequentPlacesRep.WatchFrequentLocation> createItem(Object type) {
        return new CommonAdapterItem<WatchFrequentPlacesRep.WatchFrequentLocation>() {
            private CommonSwitchView mContentView;

            @Override
            public void handleData(WatchFrequentPlacesRep.WatchFrequentLocation data, int position) {
                if (data == null) {
                    return;
                }
                // The localized title is stored in data.name as well, because data.name is later
                // sent as the scene in notifySetting and also goes into the serialized list.
                if (data.type == 1) {
                    mContentView.setTitle(SystemServiceManager.getAppContext().getString(R.string.kidswatch_family));
                    data.name = SystemServiceManager.getAppContext().getString(R.string.kidswatch_family);
                } else if (data.type == 2) {
                    mContentView.setTitle(SystemServiceManager.getAppContext().getString(R.string.kidswatch_school));
                    data.name = SystemServiceManager.getAppContext().getString(R.string.kidswatch_school);
                } else {
                    mContentView.setTitle(data.name);
                }
                mContentView.setIsChecked(data.enable);
                mContentView.setContent(TextUtils.isEmpty(data.locationAddress)
                        ? mContentView.getContext().getString(R.string.kidswatch_not_set_address) :
                        data.locationAddress);
                // The listener captures the data and position of this bind, and every bind
                // attaches a new one.
                mContentView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
                    // 没有设置地点
                    if (isChecked && (TextUtils.isEmpty(data.locationAddress)
                            || TextUtils.equals(data.locationAddress,
                            mContentView.getContext().getString(R.string.kidswatch_not_set_address)))) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                mContentView.getContext().getString(R.string.kidswatch_please_set_location_address));
                        mContentView.setIsChecked(false);
                        return;
                    }
                    // The bean is changed before the request is made, and updateResult only acts
                    // when success is true.
                    data.enable = isChecked;
                    List<WatchFrequentPlacesRep.WatchFrequentLocation> list = getData();
                    // The size check keeps position inside the current list. The entry is
                    // replaced, and the whole list, not just this place, is serialized and sent.
                    if (list != null && list.size() > position) {
                        list.set(position, data);
                        WatchSettingsHelper.getInstance().updateSettings(
                                "watch://settings/guard/location/list",
                                JSON.toJSONString(list),
                                new WatchSettingsHelper.OnUpdateSettingListener() {
                                    @Override
                                    public void updateResult(boolean success) {
                                        if (success) {
                                            String scene = data.name;

                                            // The notification carries 1 when the place is
                                            // switched on and 2 when it is switched off, along
                                            // with the place's name.
                                            WatchSettingsHelper.getInstance().notifySetting(
                                                    "watch://settings/guard/location/list",
                                                    isChecked ? 1 : 2, scene);
                                            reportPlace(isChecked);
                                        }
                                    }
                                });
                    }
                });
                // Positions 0 and 1 are always styled as the top and bottom of the first group,
                // whatever the count. Position 2 opens the second group. With 5 rows, positions 0
                // to 4 get top, bottom, top with a 12dp gap, full and bottom.
                if (position == 0) {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mContentView.changeInnerMargin(2, 0);
                    mContentView.setDivider(false);
                } else if (position == 1) {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mContentView.changeInnerMargin(0, 2);
                    mContentView.setDivider(true);
                } else if (position == 2) {
                    // 设置间距
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) mContentView.getLayoutParams();
                    // dip2px turns 12dp into pixels for the device's density. The value is written
                    // directly into the row's RecyclerView layout params.
                    params.topMargin = ScreenUtils.dip2px(
                            mContentView.getContext(), 12.0f);
                    mContentView.setDivider(false);
                    // With exactly 3 rows, position 2 is the only row in the second group, so it
                    // gets the single background and margins of 4 on both sides.
                    if (getItemCount() == 3) {
                        mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                        mContentView.changeInnerMargin(4, 4);
                    } else {
                        mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                        mContentView.changeInnerMargin(2, 0);
                    }
                } else if (position == getItemCount() - 1) {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mContentView.setDivider(true);
                    mContentView.changeInnerMargin(0, 2);
                } else {
                    mContentView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mContentView.setDivider(true);
                    mContentView.changeInnerMargin(0, 0);
                }
            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_frequent_places_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mContentView = root.findViewById(R.id.item_content_view);
            }

            @Override
            public void setViews() {

            }

            // Builds an ordered map with protectType "place_protect", then "wi" only when the
            // external source is non-empty, then switch "open" or "close", and reports it under
            // CLICK_ALL_DAY_PROTECT_SWITCH.
            private void reportPlace(boolean isChecked) {
                String wi = WatchDeviceManager.getInstance().getExternalSource();
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("protectType", "place_protect");
                if (!TextUtils.isEmpty(wi)) {
                    map.put("wi", HAUtil.buildMethodSignature("", wi));
                }
                map.put("switch", isChecked ? "open" : "close");
                WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALL_DAY_PROTECT_SWITCH, map);
            }
        };
    }
}
