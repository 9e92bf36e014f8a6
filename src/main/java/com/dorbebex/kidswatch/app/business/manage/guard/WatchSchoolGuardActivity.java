package com.dorbebex.kidswatch.app.business.manage.guard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchFrequentPlacesRep;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchFrequentEvent;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchSchoolGuardEvent;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上课陪护设置页面
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchSchoolGuardActivity")
public class WatchSchoolGuardActivity extends TitleBarBaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchSchoolGuardActivity";

    /**
     * 上下课陪护开关
     */
    private CommonSwitchView mSchoolGuardView;

    /**
     * 陪护时间段
     */
    private CommonSettingView mSchoolTimeView;

    /**
     * 学校地址
     */
    private CommonSettingView mSchoolAddressView;

    /**
     * 家的地址
     */
    private CommonSettingView mHomeAddressView;

    /**
     * 家的wifi
     */
    private CommonSettingView mHomeWifiView;

    /**
     * 当前选择的是否为学校地址（否则为家）
     */
    private boolean mIsCurrentSelectSchool = false;

    /**
     * Guard info loaded in initData and replaced by each SchoolTimeEvent. setData edits its date
     * and writes the whole bean back, so its time must be non-null before the switch can change.
     */
    private WatchSchoolInfoBean mGuardSchoolInfo;


    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_school_guard;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end hooks surround super.onCreate so that the base activity's creation work
        // falls between them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);

        mSchoolGuardView = findViewById(R.id.school_guard_view);
        mSchoolTimeView = findViewById(R.id.school_time_view);
        mSchoolAddressView = findViewById(R.id.school_address_view);
        mHomeAddressView = findViewById(R.id.home_address_view);
        mHomeWifiView = findViewById(R.id.home_wifi_view);

        mSchoolTimeView.setOnClickListener(this);
        mSchoolAddressView.setOnClickListener(this);
        mHomeAddressView.setOnClickListener(this);
        mHomeWifiView.setOnClickListener(this);

        //陪护开关逻辑
        mSchoolGuardView.setSwitchCheckedChangeListener((compoundButton, isChecked) -> {
            //如果开启陪护开关 需要判断 学校地址和家的地址是否设置了
            if (isChecked && (TextUtils.equals(mSchoolAddressView.getContent(), getString(R.string.kidswatch_not_set_address)) ||
                    TextUtils.equals(mHomeAddressView.getContent(), getString(R.string.kidswatch_not_set_address)))) {
                // Turning the switch on is refused while either address row still shows the
                // not-set text. The switch is unchecked again, a toast asks for the school info to
                // be completed, and no setting is sent.
                mSchoolGuardView.setIsChecked(false);
                SystemUtils.showToast(this, getString(R.string.kidswatch_perfect_school_info));
                return;
            }
            //根据开关状态更新陪护日期
            setData(isChecked);

            // Writes "1" or "0". Only on success is the switch re-synced to the stored value and
            // the change reported. A failed update leaves the switch as the user set it, even
            // though setData has already sent the new date.
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/school/enable",
                    isChecked ? "1" : "0", new WatchSettingsHelper.OnUpdateSettingListener() {
                        @Override
                        public void updateResult(boolean updateSuccess) {
                            if (updateSuccess) {
                                mSchoolGuardView.setIsChecked(WatchSettingsHelper.getInstance().getGuardSchoolEnabled());
                                reportSchool(WatchSettingsHelper.getInstance().getGuardSchoolEnabled());
                            }
                        }
                    });
        });
    }

    @Override
    public void initData() {
        super.initData();
        boolean isGuardSchoolEnable = WatchSettingsHelper.getInstance().getGuardSchoolEnabled();

        mSchoolGuardView.setIsChecked(isGuardSchoolEnable);

        //更新家和学校的地址
        List<WatchFrequentPlacesRep.WatchFrequentLocation> locationList32Guard = WatchSettingsHelper.getInstance().getGuardLocationList();
        // Type 1 is home and type 2 is school, the same codes the place-edit handler uses. Entries
        // with other types are ignored, and an empty address shows the not-set text.
        for (WatchFrequentPlacesRep.WatchFrequentLocation location : locationList32Guard) {
            //设置家地址
            if (location.type == 1) {
                mHomeAddressView.setContent(!TextUtils.isEmpty(location.locationAddress) ? location.locationAddress : getString(R.string.kidswatch_not_set_address));
            }
            //设置学校地址
            else if (location.type == 2) {
                mSchoolAddressView.setContent(!TextUtils.isEmpty(location.locationAddress) ? location.locationAddress : getString(R.string.kidswatch_not_set_address));
            }
        }

        mGuardSchoolInfo = WatchSettingsHelper.getInstance().getGuardSchoolInfo();

        // Must run before the switch can be toggled, because it fills in a default time when none
        // is stored, and setData dereferences time.
        setSchoolGuardInfo(mGuardSchoolInfo);
    }

    @SuppressLint("DefaultLocale")
    private void setSchoolGuardInfo(WatchSchoolInfoBean guardSchoolInfo) {
        // The default is written into the passed bean itself, so mGuardSchoolInfo gains it too.
        if (guardSchoolInfo.time == null) {
            guardSchoolInfo.time = GuardUtils.getDefaultSchoolTimeBean();
        }
        // The format string takes five values in order: morning start, morning end, afternoon
        // start, afternoon end and latest home time.
        String content = String.format(getString(R.string.kidswatch_school_time_content),
                guardSchoolInfo.time.morning.start, guardSchoolInfo.time.morning.end,
                guardSchoolInfo.time.afternoon.start, guardSchoolInfo.time.afternoon.end,
                guardSchoolInfo.time.latestHomeTime);
        mSchoolTimeView.setContent(content);

        // An empty or null homeWifi shows the generic not-set text rather than the address one.
        mHomeWifiView.setContent(TextUtils.isEmpty(guardSchoolInfo.homeWifi) ? getString(R.string.kidswatch_not_set) : guardSchoolInfo.homeWifi);

    }


    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Fast repeated clicks are dropped, but the exit hook still runs before returning, so
        // every enter is paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.school_address_view) {
            // Records which address is being edited so onWatchFrequentPlaceEditEvent knows which
            // row and type to update. Both address rows open the same picker with
            // "GuardAddressEdit" as the source, which that handler checks.
            mIsCurrentSelectSchool = true;
            //跳转选点页面
            Intent intent = new Intent(this, WatchFrequentPlaceSelectActivity.class);
            intent.putExtra("FrequentName", getString(R.string.kidswatch_school));
            intent.putExtra("FrequentCode", "141200");
            intent.putExtra("FrequentFrom", "GuardAddressEdit");
            IntentHelper.startActivitySafe(WatchSchoolGuardActivity.this, intent, TAG);
        } else if (v.getId() == R.id.home_address_view) {
            mIsCurrentSelectSchool = false;
            Intent intent = new Intent(this, WatchFrequentPlaceSelectActivity.class);
            intent.putExtra("FrequentName", getString(R.string.kidswatch_family));
            intent.putExtra("FrequentCode", "120300");
            intent.putExtra("FrequentFrom", "GuardAddressEdit");
            IntentHelper.startActivitySafe(WatchSchoolGuardActivity.this, intent, TAG);
        } else if (v.getId() == R.id.school_time_view) {
            // The time and Wi-Fi pickers report back through SchoolTimeEvent and HomeWifiEvent.
            Intent intent = new Intent(this, WatchSchoolTimeActivity.class);
            IntentHelper.startActivitySafe(WatchSchoolGuardActivity.this, intent, TAG);
        } else if (v.getId() == R.id.home_wifi_view) {
            Intent intent = new Intent(this, WatchWifiSelectActivity.class);
            IntentHelper.startActivitySafe(WatchSchoolGuardActivity.this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchFrequentPlaceEditEvent(WatchFrequentEvent.WatchFrequentPlaceEditEvent event) {
        //上下课陪护地址设置
        if (TextUtils.equals(event.editFrom, "GuardAddressEdit")) {
            // Events from other users of the place picker are ignored. The target type comes from
            // the flag set in onClick: 2 for school, 1 for home.
            int guardType = mIsCurrentSelectSchool ? 2 : 1;
            //更新学校 / 家 地址显示
            if (mIsCurrentSelectSchool) {
                mSchoolAddressView.setContent(event.locationAddress);
            } else {
                mHomeAddressView.setContent(event.locationAddress);
            }
            // 更新上下课陪护地址数据
            List<WatchFrequentPlacesRep.WatchFrequentLocation> guardLocationList = WatchSettingsHelper.getInstance().getGuardLocationList();
            boolean isReport = false;
            // Updates the first entry of that type in place, inside the list obtained from
            // WatchSettingsHelper.
            for (WatchFrequentPlacesRep.WatchFrequentLocation location : guardLocationList) {
                if (location.type == guardType) {
                    location.locationAddress = event.locationAddress;
                    location.location = event.location;
                    isReport = true;
                    break;
                }
            }
            if (!isReport) {
                //当前表中不存在 需要重新设置
                WatchFrequentPlacesRep.WatchFrequentLocation homeLocation = new WatchFrequentPlacesRep.WatchFrequentLocation();
                homeLocation.type = 1;
                homeLocation.name = getString(R.string.kidswatch_family);
                homeLocation.locationAddress = guardType == 1 ? event.locationAddress : "";
                homeLocation.location = guardType == 1 ? event.location : "";

                WatchFrequentPlacesRep.WatchFrequentLocation schoolLocation = new WatchFrequentPlacesRep.WatchFrequentLocation();
                schoolLocation.type = 2;
                schoolLocation.name = getString(R.string.kidswatch_school);
                schoolLocation.locationAddress = guardType == 2 ? event.locationAddress : "";
                schoolLocation.location = guardType == 2 ? event.location : "";

                guardLocationList.add(homeLocation);
                guardLocationList.add(schoolLocation);
            }
            // 更新上下课陪护地址数据
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/location/list",
                    JSON.toJSONString(guardLocationList), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchoolTimeEvent(WatchSchoolGuardEvent.SchoolTimeEvent event) {
        // Adopts the bean from the time screen, redraws the rows (filling a default time if it is
        // missing), and reruns setData with the stored switch state so the date is recomputed and
        // saved.
        mGuardSchoolInfo = event.guardSchoolInfo;
        boolean isGuardSchoolEnable = WatchSettingsHelper.getInstance().getGuardSchoolEnabled();

        setSchoolGuardInfo(mGuardSchoolInfo);
        setData(isGuardSchoolEnable);
    }

    private void setData(boolean isOpen) {
        if (isOpen) {
            // Weekly repeats or holiday exclusion mean a recurring schedule, so date is cleared.
            // Otherwise it is a one-off day: today if now is before the value TimeUtils.getTime
            // gives for the morning start, else tomorrow. For example, if that value is today's
            // 08:00, switching on at 07:30 stores today's date and at 09:00 stores tomorrow's.
            if (mGuardSchoolInfo.time.excludeHoliday || !ArrayUtils.isEmpty(mGuardSchoolInfo.time.weeks)) {
                mGuardSchoolInfo.time.date = "";
            } else {
                if (System.currentTimeMillis() < TimeUtils.getTime(mGuardSchoolInfo.time.morning.start)) {
                    mGuardSchoolInfo.time.date = DateUtils.getTodayDateStr();
                } else {
                    mGuardSchoolInfo.time.date = DateUtils.getTomorrowDateStr();
                }
            }
        } else {
            // Switching off always clears the date, whatever the schedule.
            mGuardSchoolInfo.time.date = "";
        }
        // The whole bean is sent as JSON with no result listener, so a failure is not shown.
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/school/info",
                JSON.toJSONString(mGuardSchoolInfo), null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWifiEvent(WatchSchoolGuardEvent.HomeWifiEvent event) {
        mHomeWifiView.setContent(event.wifiName);
        // Reads the info from WatchSettingsHelper rather than using mGuardSchoolInfo, changes only
        // homeWifi, and sends the whole bean back.
        WatchSchoolInfoBean guardSchoolInfo = WatchSettingsHelper.getInstance().getGuardSchoolInfo();
        guardSchoolInfo.homeWifi = event.wifiName;
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/school/info",
                JSON.toJSONString(guardSchoolInfo), null);
    }

    private void reportSchool(boolean isEnable) {
        // Report fields go in this order: protectType, then wi only when getExternalSource returns
        // a non-empty value, then switch as open or close. LinkedHashMap keeps that insertion
        // order.
        String currentMacId = WatchDeviceManager.getInstance().getExternalSource();
        LinkedHashMap<String, String> mesgPrivate = new LinkedHashMap<>();

        mesgPrivate.put("protectType", "school_protect");
        // 存在外部来源时追加上报wi字段
        if (!TextUtils.isEmpty(currentMacId)) {
            mesgPrivate.put("wi", HAUtil.buildMethodSignature("", currentMacId));
        }
        mesgPrivate.put("switch", isEnable ? "open" : "close");
        WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALL_DAY_PROTECT_SWITCH, mesgPrivate);
    }

    /**
     * This and the lifecycle overrides below call the statistics hooks around or before super and
     * add no other behavior.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle overrides, onStop makes a single hook call before super and
        // has no end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
