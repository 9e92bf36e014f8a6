/*
 * Builds the time condition for a scene: TimeSettingLayout reports clicks to handleAction, which
 * either emits one condition per listed time or opens a bottom-panel input dialog. That dialog
 * returns a city name or the current-location choice under "result_callback". Location is resolved
 * through SceneLocationHelper, then onLocation, a reverse lookup, onRegeocode, geocodeCity and
 * onGeocodeSearched, which ends in sendTimeResult. dailyTime, cityName, cityLatitude and
 * cityLongitude are shared between these steps, and every finished result is posted to
 * SimpleEventBus as a FragmentResultEvent. Effective-time settings live in an activity-scoped
 * EffectSetViewModel.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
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
import com.hihonor.magichome.scene.createScene.ui.location.helper.GpsSearchHelper;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.util.SceneUxUtils;
import com.hihonor.magichome.scene.widget.TimeSettingLayout;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.HonorAppBar;

import java.util.ArrayList;
import java.util.List;

public class AddConditionTimeSplitFragment extends BaseFragment
        implements TimeSettingLayout.FragmentCallBack,
        SceneLocationHelper.LocationHandler,
        GeocodeSearch.OnGeocodeSearchListener,
        GpsSearchHelper.RegeocodeAddressHandler,
        SceneLocationHelper.PermissionHelper {
    private static final String TAG = AddConditionTimeSplitFragment.class.getSimpleName();
    public TimeSettingLayout timeSettingLayout;
    public CapsuleTextView.CapsuleBean timeBean;
    public HonorAppBar appBar;
    public EffectiveSetInfo effectiveInfo;
    public EffectSetViewModel effectViewModel;
    public SceneLocationHelper locationHelper;
    public String cityName;
    public double cityLatitude;
    public double cityLongitude;
    public DailyTime dailyTime;
    public Context context;

    /**
     * These static accessors are what the anonymous listener in initData uses to read and write
     * the fragment's city state.
     */
    public static double getCityLatitude(AddConditionTimeSplitFragment fragment) {
        return fragment.cityLatitude;
    }

    public static double getCityLongitude(AddConditionTimeSplitFragment fragment) {
        return fragment.cityLongitude;
    }

    public static Context getHostContext(AddConditionTimeSplitFragment fragment) {
        return fragment.context;
    }

    public static void setCityLatitude(AddConditionTimeSplitFragment fragment, double cityLatitude) {
        fragment.cityLatitude = cityLatitude;
    }

    public static void setCityLongitude(AddConditionTimeSplitFragment fragment, double cityLongitude) {
        fragment.cityLongitude = cityLongitude;
    }

    public static void setCityName(AddConditionTimeSplitFragment fragment, String cityName) {
        fragment.cityName = cityName;
    }

    public static void requestLocation(AddConditionTimeSplitFragment fragment) {
        fragment.startLocating();
    }

    public static void submitSunTime(AddConditionTimeSplitFragment fragment) {
        fragment.sendTimeResult();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_add_condition_time;
    }

    @Override
    public void initData() {
        // The listener sits on the child FragmentManager, so it receives results from dialogs this
        // fragment shows with getChildFragmentManager, such as the one from showInputDialog.
        this.getChildFragmentManager().setFragmentResultListener("result_callback", this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                        if (!requestKey.equals("result_callback")) {
                            return;
                        }
                        String outputInfoString = bundle.getString("bottom_panel_output_info");
                        RemindVoiceInputInfo info = GsonUtil.fromJson5(outputInfoString, RemindVoiceInputInfo.class);
                        String result = info.getName();
                        // When the picked name equals the localized current-location label, the
                        // device is located instead of using a typed city.
                        if (getHostContext(AddConditionTimeSplitFragment.this).
                                getString(R.string.scene_new_event_location).equals(result)) {
                            requestLocation(AddConditionTimeSplitFragment.this);
                        } else if (StringUtil.isNotEmpty(result)) {
                            setCityName(AddConditionTimeSplitFragment.this, result);
                            // A coordinate of exactly 0, the field's initial value, means no city
                            // has been geocoded yet. For example, the first pick "X" goes to
                            // geocodeCity("X") and sends from onGeocodeSearched. Once both
                            // coordinates are non-zero, a later pick uses the coordinates carried
                            // in the panel output and sends at once.
                            if (getCityLatitude(AddConditionTimeSplitFragment.this) == 0
                                    || getCityLongitude(AddConditionTimeSplitFragment.this) == 0) {
                                geocodeCity(result);
                                return;
                            }

                            setCityLongitude(AddConditionTimeSplitFragment.this, info.getCityLongitude());
                            setCityLatitude(AddConditionTimeSplitFragment.this, info.getCityLatitude());
                            submitSunTime(AddConditionTimeSplitFragment.this);
                        }
                    }
                });
    }

    @Override
    public void initView() {
        final View rootView = getView();
        timeSettingLayout = rootView.findViewById(R.id.time_set_view);
        appBar = rootView.findViewById(R.id.add_scene_app_bar);
        // createDefaultTimeBean assigns the timeBean field itself; it must run before setDailyTime
        // below reads that field.
        createDefaultTimeBean();
        initEffectiveSet();
        appBar.setBackVisibility(View.GONE);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        appBar.setTitleViewMarginLeft(paddingHorizontal);
        timeSettingLayout.setDailyTime(timeBean);
        appBar.setTitle(getString(R.string.scene_new_condition_time_schedule));
        timeSettingLayout.setCallBack(this);
        timeSettingLayout.showSleepLayout();
    }

    /**
     * Default bean: run time "00:00", time type -1 and repeat 1, wrapped as the bean's object.
     */
    private CapsuleTextView.CapsuleBean createDefaultTimeBean() {
        timeBean = new CapsuleTextView.CapsuleBean("");
        DailyTime dailyTime = new DailyTime();
        SceneRunTime sceneRunTime = new SceneRunTime();
        sceneRunTime.setValue("00:00");
        dailyTime.setTime(sceneRunTime);
        dailyTime.setTimeType(-1);
        dailyTime.setRepeat(1);
        timeBean.setObject(dailyTime);
        return timeBean;
    }

    /**
     * Used only when the shared ViewModel holds no value yet: action type "specifiedTime" with a
     * start of TimeInfo(12, 0).
     */
    private EffectiveSetInfo createDefaultEffectiveInfo() {
        EffectiveSetInfo effectiveInfo = new EffectiveSetInfo();
        effectiveInfo.setActionType("specifiedTime");
        effectiveInfo.setStartTime(new TimeInfo(12, 0));
        return effectiveInfo;
    }

    private void initEffectiveSet() {
        timeSettingLayout.setLayoutView(false);
        // Scoped to the activity, so a value set earlier by another fragment of the same activity
        // is kept, and the default is stored only when there is none.
        effectViewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        effectiveInfo = effectViewModel.getInfoLiveData().getValue();
        if (effectiveInfo == null) {
            effectiveInfo = createDefaultEffectiveInfo();
            effectViewModel.setInfo(effectiveInfo);
        }
        // The observer uses this fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        effectViewModel.getInfoLiveData().observe(this, (info) -> {
            onEffectiveInfoChanged(info);
        });
    }

    @Override
    public void handleAction(int id, CapsuleTextView.CapsuleBean info) {
        LogUtil.logInfo(TAG, "id=" + id);
        if (id == R.id.repeat_time_layout) {
            // 这里处理传进去的参数
            HAUtil.reportEvent("010002102", null, "repeat_time_layout");
            // The repeat dialog gets this fragment as its callback and the currently shown bean.
            TimeRepeatFragment mFragment = new TimeRepeatFragment(this);
            mFragment.setDailyTimeInfo(info);
            mFragment.show(getChildFragmentManager(), "dialog");
        } else if (id == R.id.nextButton_for_time) {
            // 这里是下一步
            HAUtil.reportEvent("010002103", null, "nextButton_for_time");
            Intent intent = new Intent();
            if (info != null) {
                try {
                    // Works on a clone of the bean's DailyTime. If cloning fails, the earlier
                    // dailyTime, for example one set by updateTimeBean, stays and is used.
                    this.dailyTime = (DailyTime) ((DailyTime) info.getObject()).clone();
                } catch (CloneNotSupportedException e) {
                    LogUtil.logError(TAG, "dealWithSetTimeClick CloneNotSupportedException");
                }
            }
            // Null here means no bean was given and none was stored earlier, so the click does
            // nothing.
            if (this.dailyTime == null) {
                return;
            }

            // For time type 0 with a non-empty list, each non-null entry becomes its own
            // DailyTimer2 carrying that entry's time. Two listed times therefore give a two-item
            // list with the same settings and different times.
            List<TimeInfo> dailyArrayList = timeSettingLayout.getAdapterData();
            List<DailyTimer2> dailyData = new ArrayList<>();
            // The display string is set on dailyTime before the DailyTimer2 conversions below.
            this.dailyTime.setDisplayString(SceneUxUtils.getScheduleDescription(context, dailyTime));
            // 如果是多段时间，每个时间生成一个条件
            if (this.dailyTime.getTimeType() == 0
                    && ListUtil.isNotEmpty(dailyArrayList)) {
                for (TimeInfo eachTime : dailyArrayList) {
                    if (eachTime != null) {
                        DailyTimer2 item = SceneUxUtils.toDailyTimer2(dailyTime);
                        item.setTime(eachTime.getTimeFormat());
                        dailyData.add(item);
                    }
                }
                // The result intent carries the tag "SetTime" and the list as JSON under
                // "Serializable", the same shape that sendTimeResult uses.
                intent.putExtra("SceneEditTag", "SetTime");
                intent.putExtra("Serializable", GsonUtil.toJson5(dailyData));
                SimpleEventBus.notifyObservers(new FragmentResultEvent(intent));
            } else {
                // Any other time type, or an empty list, goes to the city input dialog; the final
                // result then arrives through the listener set in initData.
                showInputDialog();
            }
        } else if (id == R.id.btn_add_time) {
            // Shown on the child FragmentManager under the tag "effectiveSetPanelFragment".
            EffectiveSetPanelFragment dailogFragment = new EffectiveSetPanelFragment();
            dailogFragment.show(getChildFragmentManager(), "effectiveSetPanelFragment");
        }
    }

    private void showInputDialog() {

        DialogBuilder builder = new DialogBuilder();
        DialogInputInfo inputInfo = new DialogInputInfo();
        // Input type "tts_weather" selects which handler the factory returns; a null handler or a
        // null dialog is logged and nothing is shown.
        inputInfo.setInputType("tts_weather");
        builder.setInputInfo(inputInfo);

        BottomPanelResultHandler handler = BottomPanelHandlerFactory.createHandler(builder.getInputInfo());
        if (handler == null) {
            LogUtil.logError(TAG, "handleItemClick: not support input type, " + builder.getInputType());
            return;
        }
        DialogFragment dialogFragment = handler.createFragment(builder);
        if (dialogFragment == null) {
            LogUtil.logError(TAG, "handleMoreItem: dialog fragment is null, " + builder.getInputType());
            return;
        }
        // Shown on the child FragmentManager, so its fragment result reaches the listener
        // registered in initData.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }


    /**
     * Pushes the start time of the effectiveInfo field into the layout's adapter; a null start
     * time leaves the adapter unchanged.
     */
    private void onEffectiveInfoChanged(EffectiveSetInfo info) {
        if (this.effectiveInfo.getStartTime() != null) {
            timeSettingLayout.setAdapterData(this.effectiveInfo.getStartTime());
        }
    }

    public void geocodeCity(String name) {
        // The AMap services need these privacy calls before GeocodeSearch is built. If
        // construction still throws AMapException, the error is logged and no lookup is made.
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(context);
        } catch (AMapException ex) {
            LogUtil.logErrorWithCause(TAG, ex);
        }
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(this);
            // The name serves as both address and city; the answer arrives asynchronously in
            // onGeocodeSearched.
            GeocodeQuery query = new GeocodeQuery(name, name);
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This overload stores the context used for resources, strings and geocoding.
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The deprecated Activity overload still runs when attached; it builds the helper that
        // handlePermission uses.
        locationHelper = new SceneLocationHelper(activity, this);
    }


    // 选完城市查询经纬度调用
    @Override
    public void onGeocodeSearched(final GeocodeResult result, int rcode) {
        // A null or empty result leaves the coordinates unchanged and sends nothing, so the
        // condition is not emitted.
        if (result == null
                || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().size() == 0) {
            return;
        }
        // Only the first match is used; its point becomes the city coordinates before the result
        // is sent.
        GeocodeAddress address = result.getGeocodeAddressList().get(0);
        cityLatitude = address.getLatLonPoint().getLatitude();
        cityLongitude = address.getLatLonPoint().getLongitude();
        sendTimeResult();
    }


    // 选的逆地址的回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    @Override
    public void onRegeocode(RegeocodeAddress add) {
        // The city name from the reverse lookup is geocoded again, so the coordinates sent are
        // those of the city lookup, not of the raw device fix.
        cityName = add.getCity();
        geocodeCity(cityName);
    }

    private void startLocating() {
        // A new local helper is created per call, separate from the locationHelper field.
        SceneLocationHelper locationHelper = new SceneLocationHelper(getActivity(), this);
        locationHelper.checkAndLocate();
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
    }

    @Override
    public void onLocation(Location loc) {

        if (loc == null) {
            LogUtil.logError(TAG, "location is null");
            return;
        }
        // The device fix is converted to an AMap point for the reverse lookup, whose answer comes
        // back in onRegeocode.
        LatLonPoint lp = new LatLonPoint(loc.getLatitude(), loc.getLongitude());

        // 根据经纬度进行逆地址查询
        GpsSearchHelper mGpsSearchHelper = new GpsSearchHelper(this);
        mGpsSearchHelper.queryFromGps2(lp, "sunrise");
    }


    @Override
    public void handlePermission() {
        // Relies on the helper built in onAttach(Activity).
        locationHelper.checkAndLocate();
    }

    /**
     * updateTimeBean
     *
     * @param info selected time bean holding a DailyTime
     */
    public void updateTimeBean(CapsuleTextView.CapsuleBean info) {
        // A null bean is ignored and the current state is kept.
        if (info == null) {
            return;
        }
        try {
            // If cloning fails, the previous timeBean stays and is shown again below.
            timeBean = (CapsuleTextView.CapsuleBean) info.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupported Exception");
        }

        // dailyTime is replaced only when the bean wraps a DailyTime; any other object leaves the
        // earlier value.
        if (info.getObject() instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) info.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupported Exception");
            }
        }
        timeSettingLayout.setDailyTime(timeBean);
    }

    /**
     * Copies the city name and coordinates into dailyTime, then publishes a single-item list in
     * the same shape as handleAction's multi-time path.
     */
    private void sendTimeResult() {
        this.dailyTime.setCityName(cityName);
        this.dailyTime.setCityLongitude(cityLongitude);
        this.dailyTime.setCityLatitude(cityLatitude);
        // 这里是下一步
        Intent intent = new Intent();
        if (this.dailyTime == null) {
            LogUtil.logError(TAG, "sunTimeResult mDailyTime is null");
            return;
        }
        List<DailyTimer2> dailyData = new ArrayList<>();
        this.dailyTime.setDisplayString(SceneUxUtils.getScheduleDescription(context, dailyTime));
        dailyData.add(SceneUxUtils.toDailyTimer2(dailyTime));
        intent.putExtra("SceneEditTag", "SetTime");
        intent.putExtra("Serializable", GsonUtil.toJson5(dailyData));
        SimpleEventBus.notifyObservers(new FragmentResultEvent(intent));
    }
}
