package com.dorbebex.kidswatch.app.business.manage.guard.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.HAUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchHolidayAreaBean;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.switchbutton.NetworkSwitch;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 手表 假日守护 适配器
 */
public class WatchHolidayGuardAdapter extends CommonRecyclerAdapter<WatchHolidayAreaBean> {
    /**
     * 构造方法
     *
     * @param list 数据
     */
    public WatchHolidayGuardAdapter(@Nullable List<WatchHolidayAreaBean> list) {
        super(list);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchHolidayAreaBean> createItem(Object type) {
        return new CommonAdapterItem<WatchHolidayAreaBean>() {
            private TextView mGuardTimeTv;
            private TextView mGuardNameTv;
            private TextView mGuardRepeatTv;
            private TextView mGuardWifiTv;
            private View mDividerView;
            private NetworkSwitch mGuardItemSb;
            private View mRootView;
            private View mGuardContentView;

            @Override
            public void handleData(WatchHolidayAreaBean data, int position) {
                if (data == null) {
                    return;
                }
                mGuardTimeTv.setText(data.getStartTime() + "-" + data.getEndTime());
                mGuardNameTv.setText(data.getName());
                mGuardWifiTv.setText(TextUtils.isEmpty(data.getWifi()) ?
                        SystemServiceManager.getAppContext().getString(R.string.kidswatch_none) : data.getWifi());
                // TimeUtils turns the weeks value into the repeat text shown on the row.
                mGuardRepeatTv.setText(TimeUtils.getLoopTextWithSingle(data.getWeeks(), mGuardRepeatTv.getContext()));

                // The listener is removed before the switch is synced to data.isEnable(), so that
                // if setCheckedInitial notifies listeners, no listener from an earlier bind of
                // this recycled row can run. The state is only touched when it differs from the
                // bean.
                mGuardItemSb.setOnCheckedChangeListener(null);
                if (data.isEnable() != mGuardItemSb.isChecked()) {
                    mGuardItemSb.setCheckedInitial(data.isEnable());
                }
                mGuardItemSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Enabling without a Wi-Fi shows a toast, pushes the switch back to off and
                    // sends nothing.
                    if (isChecked && TextUtils.isEmpty(data.getWifi())) {
                        // 如果没设置wifi，需要修改完wifi再提交
                        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                R.string.kidswatch_pls_fill_wifi_info);
                        mGuardItemSb.setCheckedInitial(false);
                        return;
                    }
                    // When a reset like the one above reaches this listener with isChecked false,
                    // this check stops it for a disabled entry that has no Wi-Fi, so no update is
                    // sent.
                    if (!data.isEnable() && !isChecked && TextUtils.isEmpty(data.getWifi())) {
                        // 如果没设置wifi，初始状态也需要修改完wifi再提交
                        return;
                    }

                    List<WatchHolidayAreaBean> list = getData();
                    if (list != null && list.size() > position) {
                        data.setEnable(isChecked);
                        if (isChecked) {
                            // A period is treated as non-repeating when its no-repeat loop text
                            // equals the kidswatch_not_repeat string. In that case the current
                            // time is compared with the start time from TimeUtils.getTime. For
                            // example, with a start of 20:00, switching on at 18:00 stores today's
                            // date and switching on at 21:00 stores tomorrow's.
                            if (TextUtils.equals(TimeUtils.getLoopTextWithNoRepeat(data.getWeeks(),
                                            SystemServiceManager.getAppContext()),
                                    SystemServiceManager.getAppContext().getString(R.string.kidswatch_not_repeat))) {
                                // 不重复的话, 就根据当前时间看设置当天或者明天
                                if (System.currentTimeMillis() < TimeUtils.getTime(data.getStartTime())) {
                                    //还没开始,设置今天
                                    data.setDate(DateUtils.getTodayDateStr());
                                } else {
                                    //已经开始,设置明天
                                    data.setDate(DateUtils.getTomorrowDateStr());
                                }
                            } else {
                                // 重复的不设置日期
                                data.setDate("");
                            }
                        } else {
                            // Disabling always clears the date, whether or not the period repeats.
                            data.setDate("");
                        }
                        list.set(position, data);
                        // The entire list is sent, not just this period. On success only the
                        // statistic is reported, and unlike the place adapter there is no
                        // notifySetting call.
                        WatchSettingsHelper.getInstance().updateSettings(
                                "watch://settings/guard/holiday/arealist", JSON.toJSONString(list),
                                new WatchSettingsHelper.OnUpdateSettingListener() {
                                    @Override
                                    public void updateResult(boolean success) {
                                        if (success) {
                                            reportHoliday(isChecked);
                                        }
                                    }
                                });
                    }
                });

                // This uses the same position scheme as the other lists. The divider view is shown
                // on the first and middle rows and hidden on the last. The lone-row branch does
                // not change divider visibility, so it keeps whatever state the layout or an
                // earlier bind left.
                if (getItemCount() <= 1) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    ViewUtils.changeInnerMargin(mGuardContentView,
                            ViewUtils.NORMAL_INNER_MARGIN, ViewUtils.NORMAL_INNER_MARGIN);
                } else if (position == 0) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDividerView.setVisibility(View.VISIBLE);
                    ViewUtils.changeInnerMargin(mGuardContentView,
                            ViewUtils.NORMAL_INNER_MARGIN, 0);
                } else if (position == getItemCount() - 1) {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDividerView.setVisibility(View.GONE);
                    ViewUtils.changeInnerMargin(mGuardContentView, 0,
                            ViewUtils.NORMAL_INNER_MARGIN);
                } else {
                    mRootView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDividerView.setVisibility(View.VISIBLE);
                    ViewUtils.changeInnerMargin(mGuardContentView, 0, 0);
                }
            }

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_holiday_guard_item_layout;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mRootView = root.findViewById(R.id.root_view);
                mGuardItemSb = root.findViewById(R.id.sb_guard_item);
                mDividerView = root.findViewById(R.id.divider_view);
                mGuardTimeTv = root.findViewById(R.id.tv_guard_time);
                mGuardNameTv = root.findViewById(R.id.tv_guard_name);
                mGuardRepeatTv = root.findViewById(R.id.tv_guard_repeat);
                mGuardWifiTv = root.findViewById(R.id.tv_guard_wifi_name);
                mGuardContentView = root.findViewById(R.id.inner_content_view);
            }

            @Override
            public void setViews() {

            }

            // Same report shape as for places, but with protectType "holiday_protect" and the same
            // CLICK_ALL_DAY_PROTECT_SWITCH event.
            private void reportHoliday(boolean isChecked) {
                String wi = WatchDeviceManager.getInstance().getExternalSource();
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("protectType", "holiday_protect");
                if (!TextUtils.isEmpty(wi)) {
                    map.put("wi", HAUtil.buildMethodSignature("", wi));
                }
                map.put("switch", isChecked ? "open" : "close");
                WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALL_DAY_PROTECT_SWITCH, map);
            }
        };
    }
}
