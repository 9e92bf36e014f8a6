/*
 * Shows a full-height bottom sheet where a scene's daily time is edited across six stacked
 * layouts, then hands the result back to the host. onCreateView reads the DailyTime argument,
 * wraps it in one shared CapsuleBean, and binds every layout to it. The fragment swaps which
 * layout is visible: the main time view, the repeat list, or the week, month, year or date
 * pickers. The "next" action opens a voice input panel whose answer comes back through the
 * "result_callback" listener as a city name or a request to use the device location. A location
 * request runs permission, location, reverse-geocode and geocode lookups, then city coordinates
 * are written into the DailyTime and the result is delivered before dismissal.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelHandlerFactory;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.location.helper.GpsSearchHelper;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.widget.DateLinearLayout;
import com.hihonor.magichome.scene.widget.MonthLinerLayout;
import com.hihonor.magichome.scene.widget.RepeatTimeLayout;
import com.hihonor.magichome.scene.widget.TimeSettingLayout;
import com.hihonor.magichome.scene.widget.WeekLinearLayout;
import com.hihonor.magichome.scene.widget.YearLinearLayout;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;

@NBSInstrumented
public class TimeSettingFragment extends BaseNoDimBottomSheetDialogFragment implements TimeSettingLayout.FragmentCallBack,
    RepeatTimeLayout.FragmentCallBack, WeekLinearLayout.FragmentWeekCallBack, MonthLinerLayout.FragmentCallBack,
    YearLinearLayout.FragmentCallBack, DateLinearLayout.FragmentCallBack, SceneLocationHelper.LocationHandler,
    GpsSearchHelper.RegeocodeAddressHandler, GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "TimeSettingFragment";

    public static final String[] LOCATION_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION };

    /*
     * 总布局
     */
    public TimeSettingLayout timeSettingLayout;

    public RepeatTimeLayout repeatTimeLayout;

    public WeekLinearLayout weekLayout;

    public MonthLinerLayout monthLayout;

    public YearLinearLayout yearLayout;

    public DateLinearLayout dateLayout;

    /**
     * 设置日常时间
     */
    public DailyTime mDailyTime;

    /**
     * 设置定时器
     */
    public DailyTimer2 mDailyTimer;

    public Context hostContext;

    public String cityName;

    public double cityLatitude;

    public double cityLongitude;

    /**
     * When set, confirmed results go to this callback instead of being posted as a fragment result
     * to the parent fragment manager.
     */
    public ActivityCallBack activityCallBack;

    /**
     * capsuleBean
     */
    public CapsuleTextView.CapsuleBean mCapsuleBean;

    public interface ActivityCallBack {
        /**
         * 设置日常时间
         *
         * @param bean 参数
         */
        void setDailyTimeActivity(CapsuleTextView.CapsuleBean bean);
    }

    /**
     * Opens the system details page for this app, addressed by a "package:" URI built from the
     * host package name.
     */
    private void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
        IntentHelper.startActivitySafe(getActivity(), localIntent, TAG);
    }

    /**
     * Returns the real display height minus the status bar height; for example, a 2400 px display
     * with a 100 px status bar gives 2300.
     */
    private int getPeekHeight() {
        int height = SysUtil.getStatusBarHeight(hostContext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels - height;
    }

    /**
     * 新实例
     *
     * @param dailyTime 日常时间
     * @return fragment
     */
    public static TimeSettingFragment newInstance(DailyTime dailyTime) {
        // Without a DailyTime no arguments are set, so initData later returns early and no result
        // listener is registered.
        TimeSettingFragment fragment = new TimeSettingFragment();
        if (dailyTime != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("dailyTime", dailyTime);
            fragment.setArguments(bundle);
        } else {
            LogUtil.logDebug(TAG, "newInstance: dailyTime is null");
        }
        return fragment;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The cast requires the dialog to be a BottomSheetDialog; the sheet's own background is
        // cleared so only the layout's drawing shows.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        final Window window = dialog.getWindow();
        window.findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet height and the peek height are both set to the full usable height, and the
            // sheet is expanded, so it opens as a full-screen panel rather than a partial one.
            params.height = getPeekHeight();
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Must run before initViews, because the layouts are bound to mCapsuleBean, which is only
     * created here.
     */
    private void initData() {
        DailyTime dailyTime = (DailyTime) BundleUtil.getParcelable(getArguments(), "dailyTime");
        if (dailyTime == null) {
            LogUtil.logWarn(TAG, "initData: DailyTime is null");
            return;
        }
        mDailyTime = dailyTime;
        mCapsuleBean = new CapsuleTextView.CapsuleBean("");
        mCapsuleBean.setObject(mDailyTime);
        // The listener is registered on the child fragment manager, so it receives what the voice
        // input panel opened by showInputPanel posts under the same key.
        getChildFragmentManager().setFragmentResultListener("result_callback", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (requestKey.equals("result_callback")) {
                    RemindVoiceInputInfo info = GsonUtil.fromJson5(result.getString("bottom_panel_output_info"),
                        RemindVoiceInputInfo.class);
                    if (info == null) {
                        return;
                    }
                    String name = info.getName();
                    // Choosing the entry that matches the "use location" string starts the device
                    // location flow instead of treating the text as a city name.
                    if (hostContext.getString(R.string.scene_new_event_location).equals(name)) {
                        startLocating();
                    } else if (StringUtil.isNotEmpty(name)) {
                        cityName = name;
                        // If either stored coordinate is still zero, as on a first pick, the name
                        // is geocoded and the result arrives in onGeocodeSearched. Otherwise the
                        // panel's own coordinates replace the stored ones and the result is
                        // applied at once.
                        if (cityLatitude == 0 || cityLongitude == 0) {
                            geocodeCity(name);
                        } else {
                            cityLongitude = info.getCityLongitude();
                            cityLatitude = info.getCityLatitude();
                            applyDailyTimeAndDismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * geocodelocation
     *
     * @param location 地点名称
     */
    public void geocodeCity(String location) {
        // Both privacy flags are set before the search object is built.
        ServiceSettings.updatePrivacyShow(getActivity(), true, true);
        ServiceSettings.updatePrivacyAgree(getActivity(), true);
        GeocodeSearch geocodeseach = null;
        try {
            // If the constructor throws, the error is logged, the object stays null, and the
            // lookup is abandoned without delivering a result.
            geocodeseach = new GeocodeSearch(getActivity());
        } catch (AMapException e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
        if (geocodeseach == null) {
            LogUtil.logError(TAG, "geocodeseach is null");
            return;
        }
        geocodeseach.setOnGeocodeSearchListener(this);
        // The same text is passed as both the address and the city argument of the query.
        final GeocodeQuery gecodequery = new GeocodeQuery(location, location);
        // 异步查询
        geocodeseach.getFromLocationNameAsyn(gecodequery);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Stored for later use by getPeekHeight and by the fragment result listener.
        hostContext = getContext();
        View view = inflater.inflate(R.layout.fragment_time_setting, container, false);
        initData();
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * All six layouts receive the same bean and report back to this fragment through their
     * callbacks. Their visibility is switched only by the action handlers below.
     */
    private void initViews(View view) {
        timeSettingLayout = view.findViewById(R.id.time_set_view);
        timeSettingLayout.setDailyTime(mCapsuleBean);
        timeSettingLayout.setCallBack(this);
        timeSettingLayout.setLayoutView(true);
        repeatTimeLayout = view.findViewById(R.id.repeat_time_view);
        repeatTimeLayout.setDailyTime(mCapsuleBean);
        repeatTimeLayout.setFragmentCallBack(this);
        weekLayout = view.findViewById(R.id.week_view);
        weekLayout.setDailyTime(mCapsuleBean);
        weekLayout.setWeekCallBack(this);
        monthLayout = view.findViewById(R.id.month_view);
        monthLayout.setDailyTime(mCapsuleBean);
        monthLayout.setMonthCallBack(this);
        yearLayout = view.findViewById(R.id.year_picker);
        yearLayout.setDailyTime(mCapsuleBean);
        yearLayout.setYearCallBack(this);
        dateLayout = view.findViewById(R.id.date_picker_layout);
        dateLayout.setDailyTime(mCapsuleBean);
        dateLayout.setDateCallBack(this);
    }

    /**
     * 处理确定
     *
     * @param resId resId
     * @param repeatBean 重复bean
     */
    @Override
    public void handleAction(int resId, CapsuleTextView.CapsuleBean repeatBean) {
        // Confirm delivers the bean to the activity callback if one is set, otherwise to the
        // parent fragment result, and always closes the sheet.
        if (resId == R.id.confirm) {
            if (activityCallBack != null) {
                activityCallBack.setDailyTimeActivity(repeatBean);
            } else {
                sendDailyTimeResult(repeatBean);
            }
            dismiss();
        } else if (resId == R.id.nextButton_for_time) {
            if (repeatBean != null) {
                setDailyTimeInfo(repeatBean);
                showInputPanel();
            }
        } else if (resId == R.id.cancel || resId == R.id.title_image) {
            dismiss();
        } else if (resId == R.id.repeat_time_layout) {
            if (repeatTimeLayout != null) {
                repeatTimeLayout.setDailyTime(repeatBean);
                repeatTimeLayout.setVisibility(View.VISIBLE);
                timeSettingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 周选择动作
     *
     * @param resId resId
     * @param effectivePeriod 有效时间段
     * @param rangeBean 时间范围
     * @param repeatBean 重复bean
     */
    @Override
    public void onWeekAction(int resId, EffectivePeriod effectivePeriod, TimeRange rangeBean,
        CapsuleTextView.CapsuleBean repeatBean) {
        // Confirm returns to the main time view with the chosen weeks. Cancel returns to the
        // repeat list. The month, year and date handlers below follow the same rule.
        if (resId == R.id.confirm) {
            timeSettingLayout.setDailyTime(repeatBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        } else if (resId == R.id.cancel) {
            repeatTimeLayout.setDailyTime(repeatBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 月选择布局
     *
     * @param resId resId
     * @param effectivePeriod 有效时间段
     * @param rangeBean 时间范围
     * @param repeatBean 重复bean
     */
    @Override
    public void onResult(int resId, EffectivePeriod effectivePeriod, TimeRange rangeBean,
        CapsuleTextView.CapsuleBean repeatBean) {
        if (resId == R.id.confirm) {
            monthLayout.setVisibility(View.GONE);
            timeSettingLayout.setDailyTime(repeatBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
        } else if (resId == R.id.cancel) {
            monthLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(repeatBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onButtonClick(int resId, EffectivePeriod effectivePeriod, TimeRange rangeBean,
        CapsuleTextView.CapsuleBean repeatBean) {
        if (resId == R.id.confirm) {
            yearLayout.setVisibility(View.GONE);
            timeSettingLayout.setDailyTime(repeatBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
        } else if (resId == R.id.cancel) {
            yearLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(repeatBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 日期选择布局
     *
     * @param resId resId
     * @param effectivePeriod 有效时间段
     * @param rangeBean 时间范围
     * @param repeatBean 重复bean
     */
    @Override
    public void onDateSelected(int resId, EffectivePeriod effectivePeriod, TimeRange rangeBean,
        CapsuleTextView.CapsuleBean repeatBean) {
        if (resId == R.id.confirm) {
            dateLayout.setVisibility(View.GONE);
            timeSettingLayout.setDailyTime(repeatBean);
            timeSettingLayout.setVisibility(View.VISIBLE);
        } else if (resId == R.id.cancel) {
            dateLayout.setVisibility(View.GONE);
            repeatTimeLayout.setDailyTime(repeatBean);
            repeatTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择 地点、日期、时间
     *
     * @param repeat repeat
     */
    @Override
    public void onSelect(int repeat) {
        // Repeat values 1 to 3 only set the repeat mode and return to the main view. Values 4 to 7
        // open the week, month, year or date picker, and any other value returns to the main view
        // unchanged. For example, 5 hides the repeat list and shows the month picker.
        if (mDailyTime == null && mDailyTimer == null) {
            LogUtil.logError(TAG, "dailyTime and mDailyTimer is null");
            return;
        }
        switch (repeat) {
            case 1:
            case 2:
            case 3:
                // Only cases 1 to 3 check the bean for null, because only they write the repeat
                // into it.
                if (mCapsuleBean == null) {
                    LogUtil.logError(TAG, "mCapsuleBean is null");
                    break;
                }

                // When both objects exist, mDailyTime wins and the bean is repointed to it.
                if (mDailyTime != null) {
                    mDailyTime.setRepeat(repeat);
                    mCapsuleBean.setObject(mDailyTime);
                } else {
                    mDailyTimer.setRepeat(repeat);
                    mCapsuleBean.setObject(mDailyTimer);
                }
                timeSettingLayout.setDailyTime(mCapsuleBean);
                timeSettingLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 4:
                weekLayout.setDailyTime(mCapsuleBean);
                weekLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 5:
                monthLayout.setDailyTime(mCapsuleBean);
                monthLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 6:
                yearLayout.setDailyTime(mCapsuleBean);
                yearLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            case 7:
                dateLayout.setDailyTime(mCapsuleBean);
                dateLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;
            default:
                timeSettingLayout.setDailyTime(mCapsuleBean);
                timeSettingLayout.setVisibility(View.VISIBLE);
                repeatTimeLayout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Builds an input request of type "tts_weather" and shows the fragment the matching handler
     * creates. If the type has no handler or the handler returns no fragment, the error is logged
     * and nothing is shown.
     */
    private void showInputPanel() {
        DialogBuilder builder = new DialogBuilder();
        DialogInputInfo inputInfo = new DialogInputInfo();
        inputInfo.setInputType("tts_weather");
        builder.setInputInfo(inputInfo);
        BottomPanelResultHandler resultHandler = BottomPanelHandlerFactory.createHandler(builder.getInputInfo());
        if (resultHandler == null) {
            LogUtil.logError(TAG, "handleItemClick: not support input type, " + builder.getInputType());
            return;
        }
        DialogFragment dialogFragment = resultHandler.createFragment(builder);
        if (dialogFragment == null) {
            LogUtil.logError(TAG, "handleMoreItem: dialog fragment is null, " + builder.getInputType());
            return;
        }
        // Shown through the child fragment manager so its result reaches the listener registered
        // in initData.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * GPS must be on to continue. Otherwise a dialog offers the system location settings, and the
     * false flag selects that page over the app details page.
     */
    private void checkLocationServiceEnabled() {
        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGps) {
            showInputPanel();
        } else {
            showPermissionDialog(getResources().getString(R.string.permission_location_services_setting_sunset),
                getResources().getString(R.string.permission_location_services_setting_sunset_des),
                getResources().getString(R.string.permission_go_setting),
                getResources().getString(R.string.permission_cancel), false);
        }
    }

    private void startLocating() {
        // Location results come back asynchronously through onLocation.
        SceneLocationHelper helper = new SceneLocationHelper(getActivity(), this);
        helper.checkAndLocate();
        ServiceSettings.updatePrivacyShow(getActivity(), true, true);
        ServiceSettings.updatePrivacyAgree(getActivity(), true);
    }

    @Override
    public void onLocation(Location location) {
        if (location == null) {
            LogUtil.logError(TAG, "location is null");
            return;
        }
        // The fix is turned into a latitude/longitude point and reverse-geocoded. The city found
        // is reported through onRegeocode.
        final LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        GpsSearchHelper helper = new GpsSearchHelper(this);
        helper.queryFromGps2(point, "sunrise");
    }

    @Override
    public void onRegeocode(RegeocodeAddress regeocodeAddress) {
        // The city name is geocoded again so the stored coordinates belong to the city rather than
        // to the device position.
        cityName = regeocodeAddress.getCity();
        geocodeCity(cityName);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * geocodeSearched
     *
     * @param geocodeResult 结果返回
     * @param i 状态码
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only the first geocode match is used, and the status code is not checked. A null or
        // empty result leaves the sheet open with nothing applied.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
            && geocodeResult.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            cityLatitude = address.getLatLonPoint().getLatitude();
            cityLongitude = address.getLatLonPoint().getLongitude();
            applyDailyTimeAndDismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logInfo(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        // Only request code 3000 is handled; other codes are just logged.
        if (requestCode == 3000) {
            if (SysUtil.isAllGranted(grantResults)) { // 检测权限是否granted
                // When every permission is granted, the flow continues with the GPS check.
                checkLocationServiceEnabled();
            } else {
                // If the system would still show a rationale for both permissions, only a warning
                // is logged. Otherwise a dialog offers the app settings page, where the
                // permissions can be granted by hand.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    LogUtil.logWarn(TAG, "handleLocation PermissionResult not all right permission are granted");
                } else {
                    showPermissionDialog(getResources().getString(R.string.permission_location_setting_sunset),
                        getResources().getString(R.string.permission_location_setting_sunset_des),
                        getResources().getString(R.string.permission_go_setting),
                        getResources().getString(R.string.permission_cancel), true);
                }
                // On any denial the permissions are recorded as not granted in the shared
                // preferences helper.
                HomeRequestPermissionUtil.setPermissionPrefs(getActivity(), Arrays.asList(permissions), false);
            }
        }
    }

    private void showPermissionDialog(String title, String description, String posButtonStr, String negButtonStr,
        boolean openApplicationSettings) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        // The dialog cannot be cancelled. Both buttons dismiss this sheet first, and the positive
        // button then opens either the app details page or the location settings, requested with
        // code 1000.
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(description)
            .setNegativeButton(negButtonStr, (dialog, which) -> dismiss())
            .setPositiveButton(posButtonStr, (dialog, which) ->
            {
                dismiss();
                if (openApplicationSettings) {
                    openAppSettings();
                } else {
                    Intent locationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    IntentHelper.startActivityForResultSafe(getActivity(), locationSettings, TAG, 1000);
                }
            });
        CustomDialog dialog = builder.create3();
        // If the builder yields no dialog, nothing is shown, and the sheet stays open until
        // dismissed by other means.
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * setActivityCallBack
     *
     * @param activityCallBack callback
     */
    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    /**
     * 设置日程时间上下文
     *
     * @param capsuleTextView 时间上下文
     */
    public void setDailyTimeInfo(CapsuleTextView.CapsuleBean capsuleTextView) {
        // Clones the incoming bean into mCapsuleBean. If cloning fails, the previous bean is kept
        // and only an error is logged.
        if (capsuleTextView == null) {
            LogUtil.logError(TAG, "setDailyTimeInfo capsuleBean is null");
            return;
        }
        try {
            mCapsuleBean = (CapsuleTextView.CapsuleBean) capsuleTextView.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
        // The payload is cloned separately into mDailyTime or mDailyTimer by type, so later city
        // edits touch the copy; applyDailyTimeAndDismiss then puts that copy back into the bean.
        if (capsuleTextView.getObject() instanceof  DailyTime) {
            try {
                mDailyTime = (DailyTime) ((DailyTime) capsuleTextView.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupportedException");
            }
        } else if (capsuleTextView.getObject() instanceof  DailyTimer2) {
            try {
                mDailyTimer = (DailyTimer2) ((DailyTimer2) capsuleTextView.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupportedException");
            }
        }
    }

    /**
     * 应用时间上下文并关闭
     */
    private void applyDailyTimeAndDismiss() {
        // The city fields are written only when both objects exist. Otherwise the bean is
        // delivered as it is.
        if (mDailyTime != null && mCapsuleBean != null) {
            mDailyTime.setCityName(cityName);
            mDailyTime.setCityLongitude(cityLongitude);
            mDailyTime.setCityLatitude(cityLatitude);
            mCapsuleBean.setObject(mDailyTime);
        }
        if (activityCallBack != null) {
            activityCallBack.setDailyTimeActivity(mCapsuleBean);
        } else {
            sendDailyTimeResult(mCapsuleBean);
        }
        dismiss();
    }

    public final void sendDailyTimeResult(CapsuleTextView.CapsuleBean capsuleBean) {
        // Only a DailyTime payload is posted, under the same "result_callback" key the parent
        // listens on. A DailyTimer2 or any other payload is dropped with a warning, although the
        // callers still dismiss the sheet.
        Object object = capsuleBean.getObject();
        if (!(object instanceof DailyTime)) {
            LogUtil.logWarn(TAG, "setResult: object is not instanceof DailyTime");
            return;
        }
        DailyTime dailyTime = (DailyTime) object;
        Bundle bundle = new Bundle();
        bundle.putParcelable("dailyTime", dailyTime);
        LogUtil.logDebug(TAG, "setFragmentResult: reset result." + dailyTime);
        getParentFragmentManager().setFragmentResult("result_callback", bundle);
    }
}
