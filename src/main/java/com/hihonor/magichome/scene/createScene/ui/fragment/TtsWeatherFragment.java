/*
 * Shows a bottom-sheet panel for choosing the city a spoken weather reminder uses, and returns the
 * choice as a RemindVoiceInputInfo. A city picked from the grid or from the search results gets
 * mode "targetLocation" and its name and code. The name is then forward-geocoded with AMap to add
 * latitude and longitude before finishWithResult hands the object back and dismisses. The location
 * toggle either returns "currentLocation" at once, or walks through the location service check,
 * the permission request, a device fix and reverse geocoding to find the city, then geocodes that
 * city. A Handler redraws the toggle and its progress bar, and onStart must run before the search
 * field is touched because those listeners use bottomSheetBehavior and peekHeight.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseTtsChoiceFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceItemDecoration;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.createScene.ui.adapter.CityAdapter;
import com.hihonor.magichome.scene.createScene.ui.adapter.SearchAddressResultAdapter;
import com.hihonor.magichome.scene.createScene.ui.location.helper.GpsSearchHelper;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemActivity;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressDBManager;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as its own click listener and as the callback target for both helpers, so a device fix
 * reaches onLocation and then onRegeocode. All of these callbacks write the same voiceInputInfo
 * field.
 */
@NBSInstrumented
public class TtsWeatherFragment extends BaseTtsChoiceFragment implements View.OnClickListener,
        SceneLocationHelper.LocationHandler, GpsSearchHelper.RegeocodeAddressHandler {

    public interface SupportCurrentLocation {
    }

    private static final String TAG = "TtsWeatherFragment";
    /**
     * Assigned in onCreateView before initViews runs, and stays null until then; every string
     * lookup in the view setup depends on it.
     */
    public Context context;
    public View fragmentView;
    public HwSearchView searchView;
    public HwImageView titleImage;
    public SearchView.SearchAutoComplete searchEditText;
    public LinearLayout selectLayout;
    public HwToggleButton realTimeToggle;
    public HwProgressBar progressBar;
    public RecyclerView resultRecyclerView;
    public View noDataView;  // 无数据展示
    /**
     * Replaced in initData by the database's major-city list. Grid positions index straight into
     * this list, so the adapter and the click listener must share the same instance.
     */
    public List<ExtraAddressInfo> extraAddressList = new ArrayList<>();
    public GridView cityGrid;
    /**
     * The result under construction. The click paths create it lazily, fill in name, city code,
     * mode and coordinates, and finishWithResult delivers it.
     */
    public RemindVoiceInputInfo voiceInputInfo;
    /**
     * Built in locateByAddressName or onRegeocode. If the constructor throws, the field keeps its
     * earlier value, which is null on first use, and the callers then finish without coordinates.
     */
    public GeocodeSearch geocodeSearch = null;
    public SearchAddressResultAdapter searchResultAdapter;
    public ExtraAddressDBManager extraAddressDbManager;
    /**
     * Set only in onStart. The search field's click and focus listeners dereference it.
     */
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    //屏幕高度
    public int peekHeight;
    /**
     * Copied from the argument's input info in restoreArguments. isRealTimeMode ORs it with the
     * hosting activity's flag.
     */
    public boolean supportCurrentLocation;

    /**
     * 通过键extra_location_info传递RemindVoiceInputInfo数据对象，表示选中的天气事件传入数据。
     *
     * @param input 输入的RemindVoiceInputInfo请求参数
     * @param isSupport 通过键from_capsule传递的标记
     * @return 系统能力的选择面板
     */
    public static TtsWeatherFragment newInstance(RemindVoiceInputInfo input, boolean isSupport) {
        // restoreArguments reads the input info back under "extra_location_info", so the two key
        // strings must stay in step.
        Bundle args = new Bundle();
        args.putSerializable("extra_location_info", input);
        args.putBoolean("from_capsule", isSupport);
        TtsWeatherFragment fragment = new TtsWeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取定位信息
     */
    private void locateByAddressName() {
        // A name equal to the generic event-location label means no real city was chosen, so the
        // device position is located instead. Any other name is geocoded as an address.
        if (context.getString(R.string.scene_new_event_location).equals(voiceInputInfo.getName())) {
            this.checkLocationServices();
        } else {
            // The AMap SDK requires the privacy display and consent flags before its search
            // classes are constructed; otherwise the constructor throws AMapException.
            ServiceSettings.updatePrivacyShow(getContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getContext(), true);
            try {
                geocodeSearch = new GeocodeSearch(LibContext.getInstance().getAppInfo().getContext());
            } catch (AMapException e) {
                LogUtil.logException(TAG, e);
            }
            // Without a search object, the panel closes with the info as it stands: name, code and
            // mode set, but no coordinates.
            if (geocodeSearch == null) {
                LogUtil.logError(TAG, "geocodeSearch is null");
                this.finishWithResult();
                return;
            }
            // Asynchronous. onGeocodeSearched in the listener installed there finishes the panel.
            this.geocodeAddressName(voiceInputInfo.getName());
        }
    }

    /**
     * 获取屏幕高度
     *
     * @return 高度
     */
    private int getPeekHeight() {
        // Real metrics include the system bars. If the fragment has no activity, heightPixels
        // stays 0 and peekHeight becomes 0. On a 2400 px tall display, onStart sets the sheet
        // height to 2400 and the collapsed peek to 1200.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        peekHeight = displayMetrics.heightPixels;
        return peekHeight;
    }

    /**
     * Order matters here. The list is loaded first, restoreArguments then marks the previously
     * chosen city selected on those same objects, and only then is the adapter built. Both steps
     * need the views that initViews has already looked up.
     */
    private void initData() {
        // 数据库获取城市列表
        extraAddressDbManager = ExtraAddressDBManager.getInstance(context);
        extraAddressList = extraAddressDbManager.getMajorCityAddresses();
        this.restoreArguments();
        cityGrid.setAdapter(new CityAdapter(extraAddressList, context));
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                // A null entry or an empty list makes the tap do nothing, so the panel stays open.
                if (ListUtil.isNotEmpty(extraAddressList) && extraAddressList.get(position) != null) {
                    ExtraAddressInfo extraAddressInfo = extraAddressList.get(position);
                    if (voiceInputInfo == null) {
                        voiceInputInfo = new RemindVoiceInputInfo();
                    }
                    voiceInputInfo.setName(extraAddressInfo.getName());
                    voiceInputInfo.setCityCode(extraAddressInfo.getAdCode());
                    // Marks a fixed city. locateByAddressName then geocodes this name, and its
                    // completion callback closes the panel.
                    voiceInputInfo.setMode("targetLocation");
                    locateByAddressName();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    private void initViews(View view) {
        HwTextView txtTitle = view.findViewById(R.id.title);
        txtTitle.setText(context.getString(R.string.scene_add_action_item_remind_broadcast_select_city));
        HwImageView confirmTxt = view.findViewById(R.id.confirm);
        // The confirm button is hidden because every choice path closes the panel itself through
        // finishWithResult.
        confirmTxt.setVisibility(View.GONE);
        HwImageView cancelTxt = view.findViewById(R.id.cancel);
        // Both the back arrow and the title image are routed to onClick, which dismisses without
        // delivering a result.
        cancelTxt.setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
        cancelTxt.setOnClickListener(this);
        titleImage = view.findViewById(R.id.title_image);
        titleImage.setOnClickListener(this);
        searchView = view.findViewById(R.id.search_view);
        selectLayout = view.findViewById(R.id.ll_select);
        realTimeToggle = view.findViewById(R.id.toggle_real_time_location);
        progressBar = view.findViewById(R.id.toggle_real_time_location_progress_bar);
        cityGrid = view.findViewById(R.id.gv_location);
        realTimeToggle.setOnClickListener(this);


        resultRecyclerView = view.findViewById(R.id.rv_search_result);
        noDataView = view.findViewById(R.id.no_data);
        HwTextView noDataText = view.findViewById(R.id.webView_text_message);
        String noDataMessage  = context.getString(R.string.no_data);
        noDataText .setText(noDataMessage);

        // search_src_text is the id of the edit text inside the AppCompat SearchView.
        // refreshSearchResults reads its text.
        searchEditText = searchView.findViewById(R.id.search_src_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        resultRecyclerView.setLayoutManager(layoutManager);
        searchResultAdapter = new SearchAddressResultAdapter(context);
        resultRecyclerView.setAdapter(searchResultAdapter);
        SingleChoiceItemDecoration itemDecoration = new SingleChoiceItemDecoration(requireContext());
        resultRecyclerView.addItemDecoration(itemDecoration);
        searchResultAdapter.setItemClickBack(new SearchAddressResultAdapter.ItemClickBack() {
            @Override
            public void onItemClick(ExtraAddressInfo extraAddressInfo) {
                if (voiceInputInfo == null) {
                    voiceInputInfo = new RemindVoiceInputInfo();
                }
                voiceInputInfo.setName(extraAddressInfo.getName());
                voiceInputInfo.setCityCode(extraAddressInfo.getAdCode());
                voiceInputInfo.setMode("targetLocation");
                locateByAddressName();
            }
        });

        // Raises the peek to the full screen height so the results list has room. It then calls
        // refreshSearchResults with -1, which matches no sheet state, so only the query branch
        // changes visibility.
        searchEditText.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);

            bottomSheetBehavior.setPeekHeight(peekHeight);
            refreshSearchResults(true, -1);
            NBSActionInstrumentation.onClickEventExit();
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus does nothing. The sheet callback in onStart resets the peek to half
                // height on its next state change.
                if (hasFocus) {
                    bottomSheetBehavior.setPeekHeight(peekHeight);
                    refreshSearchResults(true, -1);
                }
            }
        });


        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Clearing the adapter hides stale results. Returning false keeps the SearchView's
                // own close behaviour.
                searchResultAdapter.setAddressList(new ArrayList<>());
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // 提交查询回调
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting adds nothing, because results already follow each text change.
                return false;
            }

            // 输入框，字符改变回调
            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke runs a database search through filterAddresses, including the
                // empty string, which hides both result views.
                filterAddresses(s);
                return false;
            }
        });
        // 初始化数据
        initData();
        // On and off texts are set to the same string so checking the toggle never changes its
        // label. isRealTimeMode reads supportCurrentLocation, which restoreArguments sets inside
        // initData just above, so this must come after initData.
        if (isRealTimeMode()) {
            realTimeToggle.setText(getString(R.string.scene_add_action_item_remind_broadcast_real_time_location));
            realTimeToggle.setTextOn(getString(R.string.scene_add_action_item_remind_broadcast_real_time_location));
            realTimeToggle.setTextOff(getString(R.string.scene_add_action_item_remind_broadcast_real_time_location));
        } else {
            realTimeToggle.setText(getString(R.string.scene_new_event_location));
            realTimeToggle.setTextOn(getString(R.string.scene_new_event_location));
            realTimeToggle.setTextOff(getString(R.string.scene_new_event_location));
        }
    }

    /**
     * 校验定位服务开关，开启后再校验定位权限
     */
    private void checkLocationServices() {
        // Runs only when both the GPS and network providers are off. If the scene service package
        // is installed, a two-button dialog with position 0 offers to switch location on.
        // Otherwise a one-button notice with position 1 just resets the toggle.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGpsEnabled && !isNetworkEnabled) {
            if (this.hasSceneServiceInstalled()) {
                this.showAlertDialog("", getResources().getString(R.string.permission_location_services_setting_sunset_sceneservice),
                        getResources().getString(R.string.allow), getResources().getString(R.string.refuse),
                        0);
            } else {
                this.showAlertDialog("", getResources().getString(R.string.permission_location_services_setting_sunset_other),
                        getResources().getString(R.string.known), "", 1);
            }
            return;
        }
        this.checkLocationPermission();
    }

    /**
     * An empty negative label switches the dialog to the one-button style. The position argument
     * is forwarded to handleDialogChoice to say which follow-up runs. The dialog cannot be
     * cancelled, so closing it always goes through a button. If create3 returns null, nothing is
     * shown and no follow-up runs.
     */
    public final void showAlertDialog(String title, String content, String positiveStr, String negativeStr,
            int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setCancelable(false);
        if (StringUtil.isNotEmpty(title)) {
            builder.setTitle(title);
        }
        if (StringUtil.isNotEmpty(content)) {
            builder.setMessage(content);
        }
        if (StringUtil.isNotEmpty(negativeStr)) {
            builder.setPositiveButton(positiveStr, (dialogInterface, action) -> this.onPositiveChoice(position, dialogInterface, action));
            builder.setNegativeButton(negativeStr, (dialogInterface, action) -> this.onNegativeChoice( dialogInterface, action ));
        } else {
            builder.setStyle(CustomDialog.STYLE.ONE_BUTTON);
            builder.setPositiveButton(positiveStr, (dialogInterface, action) -> this.onSingleChoice(position, dialogInterface, action));
        }
        CustomDialog dialog = builder.create3();
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * 选择开启定位服务
     *
     * @return 是否成功
     */
    public final boolean enableLocationService() {
        // Delegates to SceneAbility. A false result makes handleDialogChoice fall back to the
        // one-button notice.
        return SceneAbility.setLocation(context, true);
    }

    /**
     * Opens the system details page for this app's package so the user can grant location by hand.
     * IntentHelper starts the activity.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        IntentHelper.startActivitySafe(getActivity(), intent, TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logInfo(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        // 3000 is the request code sent from checkLocationPermission. If every permission was
        // granted, locating starts. Otherwise, when the system would still show a rationale for
        // both fine and coarse location, only a warning is logged and the user can be asked again.
        // In any other case the settings dialog with position 2 is shown. The denial is stored in
        // preferences either way.
        if (requestCode == 3000) {
            if (SysUtil.isAllGranted(grantResults)) {
                this.requestCurrentLocation();
            } else {
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale(getActivity(), "android.permission.ACCESS_FINE_LOCATION")
                        && ActivityCompat
                        .shouldShowRequestPermissionRationale(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                    LogUtil.logWarn(TAG, "handleLocation PermissionResult not all right permission are granted");
                } else {
                    this.showAlertDialog(getResources().getString(R.string.permission_location_setting_sunset),
                            getResources().getString(R.string.permission_location_setting_sunset_des),
                            getResources().getString(R.string.permission_go_setting),
                            getResources().getString(R.string.permission_cancel),
                            2);
                }

                HomeRequestPermissionUtil.setPermissionPrefs(getActivity(), Arrays.asList(permissions), false);
            }
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // An already granted permission skips the system prompt and goes straight to locating.
        // Otherwise the answer arrives in onRequestPermissionsResult.
        if (SysUtil.isLocationGranted(getActivity())) {
            this.requestCurrentLocation();
        } else {
            this.requestPermissions(TtsWeatherFragment.locationPermissions,
                    3000);
        }
    }

    /**
     * Requested together under code 3000. onRequestPermissionsResult checks the rationale for
     * both.
     */
    public static final String[] locationPermissions = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION" };

    private void requestCurrentLocation() {
        // Clears the toggle label and shows the spinner before the fix is requested.
        // SceneLocationHelper reports back through onLocation.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        new SceneLocationHelper(getActivity(), this).checkAndLocate();
        // Sets the AMap privacy flags ahead of the GeocodeSearch that onRegeocode constructs later
        // in this chain.
        ServiceSettings.updatePrivacyShow(getContext(), true, true);
        ServiceSettings.updatePrivacyAgree(getContext(), true);
    }

    private void geocodeAddressName(String address) {
        // Installs a fresh listener on each call, so only the latest request's callback matters.
        // Only the forward-geocode callback does anything.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 不做任何事情
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // 上报高德地理编码接口的调用记录
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("req_api_uri", "geocodeSearch.getFromLocationNameAsyn");
                map.put("req_api_desc", HonorApplicationUtil.getContext().getString(R.string.geo_geographic_coding));
                map.put("req_owner", "1002");
                map.put("req_tag", "sunrise");
                map.put("req_desc", HonorApplicationUtil.getContext().getString(R.string.scene_sun_rise));
                map.put("req_prdid", "0");
                map.put("req_api_key", SceneUtil.getAMapKey(HonorApplicationUtil.getContext()));
                map.put("req_bundle_id", "com.hihonor.scene");
                map.put("res_result", "1");
                HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", map);

                // Only the first match is used. With a null result or an empty list, the
                // coordinates keep their previous values, and the panel still finishes.
                if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                    GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
                    double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                    double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                    voiceInputInfo.setCityLatitude(latitude);
                    voiceInputInfo.setCityLongitude(longitude);
                }
                finishWithResult();
            }
        });
        // In AMap's GeocodeQuery the second argument is the city to search in. Passing the name
        // for both limits the search to a city of that name.
        GeocodeQuery query = new GeocodeQuery(address, address);
        geocodeSearch.getFromLocationNameAsyn(query);
    }


    @Override
    public void onLocation(Location location) {
        LogUtil.logInfo(TAG, "setlocation");
        // A null fix only logs. Nothing else in this callback changes the toggle or the progress
        // bar.
        if (location == null) {
            LogUtil.logError(TAG, "location is null");
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LatLonPoint latLng = new LatLonPoint(latitude, longitude);
        GpsSearchHelper gpsHelper = new GpsSearchHelper(this);
        // Reverse-geocodes the fix with the "sunrise" tag. GpsSearchHelper delivers the address to
        // onRegeocode.
        gpsHelper.queryFromGps2(latLng, "sunrise");
    }

    @Override
    public void onRegeocode(RegeocodeAddress result) {
        String city = result.getCity();
        String cityCode = result.getCityCode();
        if (voiceInputInfo == null) {
            voiceInputInfo = new RemindVoiceInputInfo();
        }
        voiceInputInfo.setMode("targetLocation");
        voiceInputInfo.setName(city);
        // A database match on the city name takes priority, so the code stored is the first
        // match's adcode. The reverse-geocode city code is used only when the database finds
        // nothing.
        List<ExtraAddressInfo> addressInfos = extraAddressDbManager.searchAddresses(city);
        if (ListUtil.isNotEmpty(addressInfos)) {
            voiceInputInfo.setCityCode(addressInfos.get(0).getAdCode());
        } else {
            voiceInputInfo.setCityCode(cityCode);
        }
        // The label change goes through the handler: the city name, or the generic location label
        // when the city is empty. This marks the toggle selected and hides the spinner.
        Message message = handler.obtainMessage();
        LogUtil.logDebug(TAG, "setRegeocodeAddress() cityName:" + city);
        message.what = SHOW_LOCATION;
        message.obj = TextUtils.isEmpty(city) ? getString(R.string.scene_new_event_location) : city;
        handler.sendMessage(message);
        try {
            geocodeSearch = new GeocodeSearch(LibContext.getInstance().getAppInfo().getContext());
        } catch (AMapException e) {
            LogUtil.logError(TAG, "AMapException:" + e.getErrorMessage());
        }
        if (geocodeSearch == null) {
            LogUtil.logError(TAG, "geocodeSearch is null");
            this.finishWithResult();
            return;
        }
        // Only addresses whose country equals "中国" continue. Any other country shows the overseas
        // toast and returns without finishing, leaving the panel open with the city label
        // displayed.
        if (!TextUtils.equals("中国", result.getCountry())) {
            UiUtil.runOnUiThread(TtsWeatherFragment::showOverseasNotSupported);
            LogUtil.logWarn(TAG, "setRegeocodeAddress getCountry not china return");
            return;
        }
        // Forward-geocodes the resolved city to get coordinates. The geocode callback then closes
        // the panel.
        this.geocodeAddressName(city);
    }

    /**
     * Static so it can be passed to UiUtil.runOnUiThread as a method reference.
     */
    public static void showOverseasNotSupported() {
        ToastUtil.showToast(R.string.not_supported_in_overseas_locations);
    }

    @Override
    public void onClick(@NonNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Cancel and title image both dismiss without calling finishWithResult, so no result is
        // delivered.
        if (id == R.id.cancel || id == R.id.title_image) {
            this.dismiss();
        } else if (id == R.id.toggle_real_time_location) {
            if (voiceInputInfo == null) {
                voiceInputInfo = new RemindVoiceInputInfo();
            }
            // Clears the stored city code first, so a code from an earlier city choice is not
            // carried into either branch.
            voiceInputInfo.setCityCode("");
            // In real-time mode the panel returns "currentLocation" immediately, without taking a
            // fix. Otherwise the name is set to the event-location label, which makes
            // locateByAddressName take the device-location path.
            if (isRealTimeMode()) {
                voiceInputInfo.setName(context.getString(R.string.scene_add_action_item_remind_broadcast_real_time_location));
                realTimeToggle.setTextOn(getString(R.string.scene_add_action_item_remind_broadcast_real_time_location));
                realTimeToggle.setTextOff(getString(R.string.scene_add_action_item_remind_broadcast_real_time_location));
                voiceInputInfo.setMode("currentLocation");
                finishWithResult();
            } else {
                voiceInputInfo.setName(context.getString(R.string.scene_new_event_location));
                realTimeToggle.setTextOn(context.getString(R.string.scene_new_event_location));
                realTimeToggle.setTextOff(context.getString(R.string.scene_new_event_location));
                voiceInputInfo.setMode("targetLocation");
                this.locateByAddressName();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 将选择结果回调给调用方，并关闭面板
     */
    public final void finishWithResult() {
        if (mSelectCallBack != null) {
            mSelectCallBack.selectSuccess(voiceInputInfo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(voiceInputInfo));
            getParentFragmentManager().setFragmentResult("result_callback", bundle);
        }
        this.dismiss();
    }

    public final boolean isRealTimeMode() {
        // True if either the hosting SystemCapabilityItemActivity or the input passed in the
        // arguments allows current location.
        if (getActivity() instanceof SystemCapabilityItemActivity) {
            return (((SystemCapabilityItemActivity) getActivity()).supportCurrentLocation()) || this.supportCurrentLocation;
        }
        return this.supportCurrentLocation;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Captured here, before initViews, because the view setup looks up strings through it.
        context = getContext();
        fragmentView = inflater.inflate(R.layout.fragment_tts_weather, container, false);
        this.initViews(fragmentView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断是否安装了场景服务应用
     */
    public final boolean hasSceneServiceInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.sceneservice", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logException(TAG, e);
        }
        return packageInfo != null;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // Casts the dialog to BottomSheetDialog, so the base class must create one.
        // ColorDrawable(0) is fully transparent and lets the layout draw its own background.
        BottomSheetDialog dialog = (BottomSheetDialog) this.getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // If no sheet container is found, setup stops here and bottomSheetBehavior stays null.
        if (bottomSheet == null) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        // Sheet height is the full real screen height and the peek is half of it. For example,
        // 2400 px gives a 1200 px peek.
        layoutParams.height = this.getPeekHeight();
        bottomSheet.setLayoutParams(layoutParams);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(peekHeight / 2);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Any state other than collapsed resets the peek to half height. This undoes the
                // full-height peek the search field sets when the user leaves it.
                if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setPeekHeight(peekHeight / 2);
                }
                LogUtil.logError(TAG, "--newState....." + newState);
                // Collapsing or expanding refreshes without querying. Only the collapsed state
                // restores the city grid when the search text is empty.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    refreshSearchResults(false, newState);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    refreshSearchResults(false, newState);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Hiding the sheet dismisses the fragment, again without delivering a result.
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LogUtil.logError(TAG, "--slideOffset....." + slideOffset);
            }
        });
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * 刷新搜索下拉列表
     */
    public final void refreshSearchResults(boolean isQuery, int newState) {
        // With empty text, the adapter is always cleared, but the grid is shown and the lists
        // hidden only when newState is collapsed. An expanded sheet with empty text therefore
        // keeps its current visibility.
        if (StringUtil.isNullOrEmpty(searchEditText.getText().toString())) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                selectLayout.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                resultRecyclerView.setVisibility(View.GONE);
            }
            searchResultAdapter.setAddressList(new ArrayList<>());
        }
        // A query hides the city grid and runs filterAddresses with the current text, even when
        // that text is empty.
        if (isQuery) {
            selectLayout.setVisibility(View.GONE);
            filterAddresses(searchEditText.getText().toString());
        }
    }

    /**
     * 过滤搜索列表
     */
    public final void filterAddresses(String text) {
        // An empty search result shows the no-data view without restoring the grid. Empty text
        // hides both result views and leaves the grid's visibility as it was.
        if (StringUtil.isNotEmpty(text)) {
            List<ExtraAddressInfo> addresses = extraAddressDbManager.searchAddresses(text);
            if (ListUtil.isEmpty(addresses)) {
                noDataView.setVisibility(View.VISIBLE);
                resultRecyclerView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                resultRecyclerView.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.GONE);
                searchResultAdapter.setAddressList(addresses);
            }
        } else {
            noDataView.setVisibility(View.GONE);
            resultRecyclerView.setVisibility(View.GONE);
        }
    }

    public void handleDialogChoice(int position) {
        // Case 0 comes from the scene-service dialog. If switching location on succeeds, it shows
        // the spinner and rechecks the providers 2000 ms later through OPEN_LOCATION_SERVICE. Case
        // 1 only resets the toggle. Case 2 resets it and opens the app settings page.
        switch (position) {
            case 0:
                if (this.enableLocationService()) {
                    realTimeToggle.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    this.handler.sendEmptyMessageDelayed(OPEN_LOCATION_SERVICE,
                            2000L);
                } else {
                    this.showAlertDialog("", this.getResources().getString(R.string.permission_location_services_setting_sunset_other),
                            this.getResources().getString(R.string.known), "", 1);
                }
                break;
            case 1:
                this.handler.sendEmptyMessage(SHOW_TIME);
                break;
            case 2:
                this.handler.sendEmptyMessage(SHOW_TIME);
                this.openAppSettings();
                break;
            default:
        }
    }

    public final void onPositiveChoice(int position, DialogInterface dialogInterface, int action) {
        this.handleDialogChoice(position);
    }

    /**
     * Every negative button resets the toggle label and spinner, whatever dialog it belongs to.
     */
    public final void onNegativeChoice(DialogInterface dialogInterface, int action) {
        this.handler.sendEmptyMessage(SHOW_TIME);
    }

    public final void onSingleChoice(int position, DialogInterface dialogInterface, int action) {
        this.handleDialogChoice(position);
    }

    /**
     * Message codes handled by the handler below. They must stay distinct from each other.
     */
    private static final int OPEN_LOCATION_SERVICE = 5;

    private static final int SHOW_PROGRESS = 4;
    private static final int SHOW_TIME = 1;

    private static final int SHOW_LOCATION = 3;

    /**
     * Must run after initViews has looked up realTimeToggle and after initData has loaded
     * extraAddressList. Without arguments, supportCurrentLocation stays false.
     */
    private void restoreArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logError(TAG, "bundle is null");
            return;
        }
        RemindVoiceInputInfo inputInfo = (RemindVoiceInputInfo) bundle.getSerializable("extra_location_info");
        if (inputInfo != null) {
            try {
                if ("currentLocation".equals(inputInfo.getMode())) {
                    realTimeToggle.setChecked(true);
                } else {
                    realTimeToggle.setChecked(false);
                    for (ExtraAddressInfo extraAddressInfo : extraAddressList) {
                        // Selects only the city whose adcode equals the input's city code and
                        // clears the flag on all the others. Entries with a null adcode are never
                        // selected.
                        extraAddressInfo.setSelected(extraAddressInfo.getAdCode() != null && extraAddressInfo.getAdCode().equals(inputInfo.getCityCode()));
                    }
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, "simpleDateFormat fail", e.getMessage());
            }
            // Sits outside the try block, so the support flag is copied even if setting the toggle
            // or the selection throws.
            this.supportCurrentLocation = inputInfo.isSupportCurrentLocation();
        }
    }

    /**
     * 处理定位进度与定位结果的界面刷新
     */
    public Handler handler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        // The no-argument Handler binds to the looper of the thread that creates the fragment.
        // SHOW_TIME restores the generic label, unselected. SHOW_LOCATION shows the city passed in
        // obj and marks the toggle selected. SHOW_PROGRESS blanks the label and shows the spinner.
        // OPEN_LOCATION_SERVICE rechecks the providers after the enable request.
        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TIME:
                    progressBar.setVisibility(View.GONE);
                    realTimeToggle.setText(context.getString(R.string.scene_new_event_location));
                    realTimeToggle.setSelected(false);
                    break;
                case SHOW_LOCATION:
                    realTimeToggle.setSelected(true);
                    progressBar.setVisibility(View.GONE);
                    realTimeToggle.setText((String) msg.obj);
                    break;
                case SHOW_PROGRESS:
                    realTimeToggle.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case OPEN_LOCATION_SERVICE:
                    // This message arrives 2 seconds after it is sent, so the activity may already
                    // be gone. The instrumentation exit call runs before the early return to keep
                    // the enter and exit calls paired.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        LogUtil.logWarn(TAG, "activity is null or finished");
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    LocationManager locationManager = (LocationManager) getActivity()
                            .getSystemService(Context.LOCATION_SERVICE);
                    boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    LogUtil.logInfo(TAG, "open locationservice result=" + (isGpsEnabled || isNetworkEnabled));
                    // With at least one provider on, the flow moves on to the permission check. If
                    // both are still off, the one-button notice with position 1 is shown.
                    if (isGpsEnabled || isNetworkEnabled) {
                        checkLocationPermission();
                    } else {
                        showAlertDialog("",
                                getResources().getString(R.string.permission_location_services_setting_sunset_other),
                                getResources().getString(R.string.known), "", 1);
                    }
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
}
