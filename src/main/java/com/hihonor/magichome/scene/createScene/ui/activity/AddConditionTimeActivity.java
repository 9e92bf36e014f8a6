/*
 * Lets the user build a time-schedule condition for a scene, returns it to the caller as a JSON
 * list of DailyTimer2 in the result intent, and then finishes. TimeSettingLayout reports clicks
 * through handleAction. The next button either returns one entry per listed time at once, or opens
 * a city bottom panel whose result is read in initData, resolves coordinates and ends in
 * returnSunTimeResult. Choosing a custom location starts device location, reverse-geocodes the fix
 * to a city name, then forward-geocodes that name through AMap to get its latitude and longitude.
 * The dailyTime, cityName and coordinate fields carry state along this chain, and dailyTime must
 * be set before returnSunTimeResult can return anything.
 */
package com.hihonor.magichome.scene.createScene.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelHandlerFactory;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectSetViewModel;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectiveSetPanelFragment;
import com.hihonor.magichome.scene.createScene.ui.fragment.TimeRepeatFragment;
import com.hihonor.magichome.scene.createScene.ui.location.helper.GpsSearchHelper;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.databinding.ActivityAddConditionTimeBinding;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.util.SceneUxUtils;
import com.hihonor.magichome.scene.widget.TimeSettingLayout;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * notes : 设置时间信息.
 */
public class AddConditionTimeActivity extends BaseActivity
    implements TimeSettingLayout.FragmentCallBack, SceneLocationHelper.LocationHandler,
    GpsSearchHelper.RegeocodeAddressHandler, GeocodeSearch.OnGeocodeSearchListener {
    public static final String[] LOCATION_PERMISSIONS =
        new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String TAG = AddConditionTimeActivity.class.getSimpleName();
    /**
     * Assigned in setContentView; every view below is reached through it, so it must be set before
     * initView or handleAction use it.
     */
    public ActivityAddConditionTimeBinding binding;
    /**
     * Bean shown by timeSetView: the default from createDefaultBean until setDailyTimeBean
     * replaces it with a clone.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;
    /**
     * Working schedule, taken as a clone of a bean's DailyTime rather than the bean's own object;
     * returnSunTimeResult does nothing while it is null.
     */
    public DailyTime dailyTime;
    public String cityName;
    /**
     * Both coordinates stay 0 until a geocode result or panel values fill them; initData takes
     * panel coordinates only when both are already non-zero.
     */
    public double cityLatitude;
    public double cityLongitude;
    /**
     * Activity-scoped model holding the effective-time setting; its LiveData drives
     * applyEffectiveSet.
     */
    public EffectSetViewModel effectSetViewModel;
    public EffectiveSetInfo effectiveSetInfo;

    @Override
    public void onLocation(Location location) {
        if (null == location) {
            LogUtil.error(TAG, "location is null");
            return;
        }
        LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        new GpsSearchHelper(this).queryFromGps2(latLonPoint, "sunrise");
    }

    @Override
    public void handleAction(int id, CapsuleTextView.CapsuleBean capsuleBean) {
        LogUtil.info(TAG, "id=" + id);
        if (id == R.id.repeat_time_layout) {
            HAUtil.onEvent("010002102", null, "repeat_time_layout");
            TimeRepeatFragment timeRepeatFragment = new TimeRepeatFragment();
            timeRepeatFragment.setDailyTimeInfo(capsuleBean);
            timeRepeatFragment.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.nextButton_for_time) {
            HAUtil.onEvent("010002103", null, "nextButton_for_time");
            Intent intent = new Intent();
            // The schedule is cloned from the passed bean. With a null bean or a failed clone,
            // whatever dailyTime was left by setDailyTimeBean or an earlier click is used; if
            // there is none, the click does nothing.
            if (capsuleBean != null) {
                try {
                    dailyTime = (DailyTime)((DailyTime)capsuleBean.getObject()).clone();
                } catch (CloneNotSupportedException e) {
                    LogUtil.error(TAG, "dealWithSetTimeClick CloneNotSupportedException");
                }
            }
            if (dailyTime == null) {
                return;
            }

            List<TimeInfo> data = binding.timeSetView.getAdapterData();
            List<DailyTimer2> dailyTimer2List = new ArrayList<>();
            // The description is set before conversion, so it is part of the dailyTime that every
            // entry is built from.
            dailyTime.setDisplayString(SceneUxUtils.getScheduleDescription(mContext, dailyTime));
            // Time type 0 with a non-empty time list returns at once. Any other type, such as the
            // default -1 from createDefaultBean, or an empty list goes through the city panel
            // instead.
            if (dailyTime.getTimeType() == 0 && ListUtil.isNotEmpty(data)) {
                // One DailyTimer2 per non-null TimeInfo, each built from the same dailyTime with
                // only its time replaced. For example, two listed times give a two-element list,
                // and a list holding only nulls sends back an empty one.
                for (TimeInfo t : data) {
                    if (t == null) {
                        continue;
                    }
                    DailyTimer2 dailyTimer2 = SceneUxUtils.toDailyTimer2(dailyTime);
                    dailyTimer2.setTime(t.getTimeFormat());
                    dailyTimer2List.add(dailyTimer2);
                }
                // SceneEditTag marks the edit as SetTime and Serializable carries the list as JSON
                // text, the same shape returnSunTimeResult sends.
                intent.putExtra("SceneEditTag", "SetTime");
                intent.putExtra("Serializable", GsonUtil.toJson5(dailyTimer2List));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showBottomPanel();
            }
        } else if (id == R.id.btn_add_time) {
            EffectiveSetPanelFragment effectiveSetPanelFragment = new EffectiveSetPanelFragment();
            effectiveSetPanelFragment.show(getSupportFragmentManager(), "effectiveSetPanelFragment");
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_condition_time;
    }

    @Override
    public void setContentView() {
        // Inflates getResId() and sets it as the content view, producing the binding used
        // everywhere else.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // Tied to this activity's lifecycle and keyed on result_callback. The bundle carries the
        // chosen panel item as JSON under bottom_panel_output_info.
        getSupportFragmentManager().setFragmentResultListener("result_callback", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (requestKey.equals("result_callback")) {
                    RemindVoiceInputInfo inputInfo = GsonUtil.fromJson5(result.getString("bottom_panel_output_info"),
                            RemindVoiceInputInfo.class);
                    String cityName = inputInfo.getName();
                    // The custom-location entry starts device location, which eventually ends in
                    // onGeocodeSearched.
                    if (mContext.getString(R.string.scene_new_event_location).equals(cityName)) {
                        // 点击“自定义位置”
                        startLocation();
                        return;
                    }
                    // An empty name is ignored and the page stays open. The local cityName shadows
                    // the field, which is why the assignment below is qualified.
                    if (StringUtil.isNotEmpty(cityName)) {
                        // 点击城市名称
                        AddConditionTimeActivity.this.cityName = cityName;
                        // Panel coordinates are copied only when both stored coordinates are
                        // already non-zero; otherwise the name is geocoded and the coordinates
                        // arrive in onGeocodeSearched.
                        if (cityLatitude != 0d && cityLongitude != 0d) {
                            cityLongitude = inputInfo.getCityLongitude();
                            cityLatitude = inputInfo.getCityLatitude();
                            returnSunTimeResult();
                            return;
                        }
                        geocodeAddress(cityName);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // The default bean is created first, so timeSetView is never handed a null bean.
        createDefaultBean();
        initViewModel();
        binding.timeSetView.setDailyTime(capsuleBean);
        binding.addSceneAppBar.setTitle(getString(R.string.scene_new_condition_time_schedule));
        binding.timeSetView.setCallBack(this);
        binding.timeSetView.showSleepLayout();
        // The back icon may be absent, so the listener is attached only when it exists; a click
        // logs an event and closes the page with no result set.
        if (binding.addSceneAppBar.getBackIcon() != null) {
            binding.addSceneAppBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    HAUtil.onEvent("010002101", null, "titlebar_back");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Default schedule: time 00:00, time type -1, repeat 1, wrapped in a bean with an empty label.
     * Only capsuleBean is assigned; the local dailyTime leaves the field untouched.
     */
    public final CapsuleTextView.CapsuleBean createDefaultBean() {
        capsuleBean = new CapsuleTextView.CapsuleBean("");
        DailyTime dailyTime = new DailyTime();
        SceneRunTime sceneRunTime = new SceneRunTime();
        sceneRunTime.setValue("00:00");
        dailyTime.setTime(sceneRunTime);
        dailyTime.setTimeType(-1);
        dailyTime.setRepeat(1);
        capsuleBean.setObject(dailyTime);
        return capsuleBean;
    }

    /**
     * GPS开启时显示城市列表
     * 没开启时提示去设置
     */
    public final void checkGpsAndLocate() {
        // With GPS on, the city panel opens directly. With it off, a dialog offers the system
        // location-source settings (useCache false).
        LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showBottomPanel();
        } else {
            showSettingOrPermissionDialog(getResources().getString(R.string.permission_location_services_setting_sunset),
                getResources().getString(R.string.permission_location_services_setting_sunset_des),
                getResources().getString(R.string.permission_go_setting),
                getResources().getString(R.string.permission_cancel), false);
        }
    }

    /**
     * geo转换 回调
     *
     * @param regeocodeResult 回调结果
     * @param rCode 结果码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    /**
     * geo转换 回调
     *
     * @param regeocodeAddress 回调结果
     */
    @Override
    public void onRegeocode(RegeocodeAddress regeocodeAddress) {
        // The reverse-geocoded city is forward-geocoded, so the coordinates saved with the result
        // are the city's, not the device fix's.
        cityName = regeocodeAddress.getCity();
        geocodeAddress(cityName);
    }

    /**
     * geo 转换
     * 根据地址名称查询经纬度
     */
    public void geocodeAddress(String cityName) {
        // The privacy flags are set before the search object is built. If the constructor throws
        // AMapException, the exception is only logged, no query runs and the page stays open.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            LogUtil.printException(TAG, e);
        }
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(this);
            // The name serves both as the address and as the city to search in. The answer arrives
            // asynchronously in onGeocodeSearched.
            GeocodeQuery geocodeQuery = new GeocodeQuery(cityName, cityName);
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        }
    }

    public final void startLocation() {
        // This activity also serves as the LocationHandler, so fixes come back through onLocation.
        SceneLocationHelper helper = new SceneLocationHelper(this, this);
        helper.checkAndLocate();
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }

    public final EffectiveSetInfo createDefaultEffectiveSet() {
        // Default effective setting: action type specifiedTime with a start time of TimeInfo(12,
        // 0).
        EffectiveSetInfo effectiveSetInfo = new EffectiveSetInfo();
        effectiveSetInfo.setActionType("specifiedTime");
        effectiveSetInfo.setStartTime(new TimeInfo(12, 0));
        return effectiveSetInfo;
    }

    public final void initViewModel() {
        binding.timeSetView.setLayoutView(false);
        // ViewModelProvider(this) scopes the model to the activity, so a value kept across a
        // configuration change is reused instead of the default.
        effectSetViewModel = new ViewModelProvider(this).get(EffectSetViewModel.class);
        effectiveSetInfo = effectSetViewModel.getInfoLiveData().getValue();
        if (effectiveSetInfo == null) {
            effectiveSetInfo = createDefaultEffectiveSet();
            effectSetViewModel.setInfo(effectiveSetInfo);
        }

        // When the LiveData holds a value, it is delivered once the activity is started, so
        // applyEffectiveSet also fills the list initially.
        effectSetViewModel.getInfoLiveData().observe(this, this::applyEffectiveSet);
    }

    public final void applyEffectiveSet(EffectiveSetInfo evt) {
        // Hands the start time of the effectiveSetInfo field to the time list adapter, but only
        // when that start time is set.
        if (effectiveSetInfo.getStartTime() != null) {
            binding.timeSetView.setAdapterData(effectiveSetInfo.getStartTime());
        }
    }

    public final void onDialogCancel(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; no location step follows.
        this.dismissDialog();
    }

    public final void onSettingClick(boolean useCache, DialogInterface dialog, int which) {
        this.dismissDialog();
        // useCache true leads to app permission settings through moveToSettingPermission. false
        // opens the system location-source settings for a result under the given request code.
        if (useCache) {
            this.moveToSettingPermission();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            IntentHelper.startActivityForResultSafe(AddConditionTimeActivity.this, intent, TAG, 0x3E8);
        }
    }

    public void setDailyTimeBean(CapsuleTextView.CapsuleBean capsuleBean) {
        // A null bean is ignored. The bean and its DailyTime are both cloned; a failed clone is
        // logged and the earlier value is kept. A non-DailyTime object leaves dailyTime as it was.
        if (capsuleBean == null) {
            return;
        }
        try {
            this.capsuleBean = (CapsuleTextView.CapsuleBean)capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupported Exception");
        }
        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime)((DailyTime)capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupported Exception");
            }
        }
        // The view is rebound to the field, which holds the clone when cloning succeeded.
        binding.timeSetView.setDailyTime(this.capsuleBean);
    }

    /**
     * from onRequestPermissionsResult Dialog
     */
    public final void showSettingOrPermissionDialog(String title, String message, String posText, String negaText, boolean useCache) {
        // Builds a non-cancelable alert. The positive button forwards useCache to onSettingClick
        // and the negative one only dismisses. If the builder returns null, nothing is shown.
        LogUtil.info(TAG, "showSettingOrPermissionDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(negaText, this::onDialogCancel)
            .setPositiveButton(posText, (dialog, which) -> onSettingClick(useCache, dialog, which));
        CustomDialog alertDialog = builder.createDialog();
        if (alertDialog == null) {
            return;
        }
        alertDialog.show();
    }

    public final void showBottomPanel() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        DialogInputInfo inputInfo = new DialogInputInfo();
        // Input type tts_weather decides which handler, and therefore which panel,
        // BottomPanelHandlerFactory supplies.
        inputInfo.setInputType("tts_weather");
        dialogBuilder.setInputInfo(inputInfo);

        // 获取结果处理器
        BottomPanelResultHandler handler = BottomPanelHandlerFactory.createHandler(dialogBuilder.getInputInfo());
        // An unsupported type or a null fragment is logged and nothing is shown, leaving the page
        // open.
        if (handler == null) {
            LogUtil.error(TAG, "handleItemClick: not support input type, " + dialogBuilder.getInputType());
            return;
        }

        // 创建底部面板
        DialogFragment dialogFragment = handler.createFragment(dialogBuilder);
        if (dialogFragment == null) {
            LogUtil.error(TAG, "handleMoreItem: dialog fragment is null, " + dialogBuilder.getInputType());
            return;
        }

        // 显示底部弹窗，可以接收到底部面板的结果
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * 把带城市信息的时间条件作为结果返回，并关闭页面
     */
    public final void returnSunTimeResult() {
        // Needs dailyTime from the next button or setDailyTimeBean; without it, the city choice is
        // dropped and the page stays open. City name and coordinates are written into dailyTime
        // before the description and conversion, so the single returned entry carries them.
        if (dailyTime == null) {
            LogUtil.error(TAG, "sunTimeResult mDailyTime is null");
            return;
        }
        dailyTime.setCityName(cityName);
        dailyTime.setCityLongitude(cityLongitude);
        dailyTime.setCityLatitude(cityLatitude);
        Intent intent = new Intent();
        List<DailyTimer2> dailyTimer2List = new ArrayList<>();
        dailyTime.setDisplayString(SceneUxUtils.getScheduleDescription(mContext, dailyTime));
        DailyTimer2 dailyTimer2 = SceneUxUtils.toDailyTimer2(dailyTime);
        dailyTimer2List.add(dailyTimer2);
        intent.putExtra("SceneEditTag", "SetTime");
        intent.putExtra("Serializable", GsonUtil.toJson5(dailyTimer2List));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 地址名称转经纬度的回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {
        // Only the first address is used and resultCode is not checked. A null or empty list ends
        // the flow with nothing returned.
        if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            cityLatitude = address.getLatLonPoint().getLatitude();
            cityLongitude = address.getLatLonPoint().getLongitude();
            returnSunTimeResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 3000 is handled. If all are granted, checkGpsAndLocate follows. On
        // denial, when the system would still show a rationale for both permissions the refusal is
        // only logged; otherwise a dialog points to app settings (useCache true). In both denial
        // cases the permissions are recorded through setPermissionPrefs with false.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        if (requestCode == 3000) {
            if (SysUtil.isAllGranted(grantResults)) {
                checkGpsAndLocate();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    LogUtil.warn(TAG, "handleLocation PermissionResult not all right permission are granted");
                } else {
                    showSettingOrPermissionDialog(getResources().getString(R.string.permission_location_setting_sunset),
                        getResources().getString(R.string.permission_location_setting_sunset_des),
                        getResources().getString(R.string.permission_go_setting),
                        getResources().getString(R.string.permission_cancel), true);
                }
                HomeRequestPermissionUtil.setPermissionPrefs(this, Arrays.asList(permissions), false);
            }
        }
    }

    /**
     * Each lifecycle override wraps its super call in instrumentation begin and end calls; onStop,
     * onKeyDown and dispatchTouchEvent only report the event before delegating.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
