/*
 * Shows a full-height bottom sheet where the user picks a map location, and optionally a range,
 * for a scene, then hands the chosen location back. The factories put their arguments in a bundle,
 * onAttach reads it into GpsFragmentViewModel, and from then on the view model holds the selected
 * point, the address source and the result. onCreateView inflates the map, range seek bar and
 * search views and wires them to this fragment. onStart sizes the sheet and registers a receiver
 * for location-switch changes. Fixes arriving through onLocation move the map camera, and every
 * title-bar button ends in finishWithResult, which publishes the result, notifies an optional
 * callback and dismisses the sheet.
 */
package com.hihonor.magichome.scene.createScene.ui.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.api.ISceneViewService;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.magichome.scene.databinding.FragmentSceneGpsSelectBinding;
import com.hihonor.magichome.scene.databinding.TitleToolbarLayoutBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ScreenUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/**
 * 选择位置的BottomSheet
 */
@NBSInstrumented
public class GpsSettingFragment extends BaseNoDimBottomSheetDialogFragment
        implements SceneLocationHelper.LocationHandler {
    private static final String TAG = GpsSettingFragment.class.getSimpleName();
    public Context context;
    public FragmentSceneGpsSelectBinding binding;
    public GpsFragmentViewModel viewModel;
    /**
     * Read from the arguments in onAttach. It picks the fragment-result key in finishWithResult,
     * and when the passed latitude and longitude are both 0 it triggers an immediate location
     * request.
     */
    public boolean fromCapsule;
    /**
     * Set only by newInstanceWithCallback, and held as a plain field rather than in the arguments
     * bundle.
     */
    public ISceneViewService.LocationCallBack locationCallBack;
    public View rootView;
    public SearchView.SearchAutoComplete searchAutoComplete;
    /**
     * Defaults to true. initView and every updateMapControls call read it, so the range seek bar
     * is never shown while it is false.
     */
    public boolean rangeEnabled = true;
    /**
     * Source tag taken from the arguments; newInstance fixes it to "aMapPath". It goes to the view
     * model as the current address and into the map-load event in onCreateView.
     */
    public String amapRecordSource;

    /**
     * 记录上次定位的地址
     */
    public LatLonPoint lastLocation;

    /**
     * A null fix is ignored. Otherwise the fix is kept in lastLocation, becomes the view model's
     * selected point and drives its address update, and the map view is asked to move to it. If
     * the view model or binding does not exist yet, because the fix came before attach or before
     * view creation, those steps are skipped.
     */
    @Override
    public void onLocation(Location location) {
        if (location == null) {
            return;
        }
        lastLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
        if (viewModel != null) {
            viewModel.setSelectedPoint(lastLocation);
            viewModel.updateSelectLocation(lastLocation);
        }
        if (binding != null) {
            binding.viewMap.moveCameraToLocation(false);
        }
    }

    /**
     * 监听定位开关变化
     */
    public final BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        // Reacts only to PROVIDERS_CHANGED_ACTION. Each toggle of the location switch while the
        // sheet is started re-runs checkLocationEnabled, which toasts again if location is now
        // off.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LogUtil.info(TAG, "Location Providers Changed");
                checkLocationEnabled(context);
            }
        }
    };

    /**
     * 监听全局布局变化
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every layout pass of the root view. When the dialog's focused view is the search
        // auto-complete field, matched by its full class name, it hides the zoom, locate and range
        // controls. They come back through updateMapControls(true).
        @Override
        public void onGlobalLayout() {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
            if (bottomSheetDialog == null) {
                return;
            }
            View focusedView = bottomSheetDialog.getCurrentFocus();
            LogUtil.info("onGlobalLayout...", "" + focusedView);
            if (focusedView != null && focusedView.getClass().getName()
                    .equals("com.hihonor.uikit.hwsearchview.widget.HwSearchView$HwSearchAutoComplete")) {
                updateMapControls(false);
            }
        }
    };

    /**
     * 获取PeekHeight大小
     */
    private int getPeekHeight() {
        // Example: a real display height of 2400 px with a 100 px status bar gives 2300. onStart
        // uses this value as both the sheet height and the peek height, so the sheet fills the
        // screen below the status bar. It needs an attached activity.
        int statusBarHeight = SysUtil.getStatusBarHeight(getContext());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels - statusBarHeight;
    }

    /**
     * Needs binding and viewModel to exist, so it runs from onCreateView after onAttach has
     * created the view model. The map view and seek bar report back to this fragment, and the
     * search group is tied to the scroll view.
     */
    private void initView() {
        initTitleBar();
        binding.viewMap.setListener(this);
        binding.seekBarRange.setListener(this);
        ViewUtils.setVisible(binding.seekBarRange, rangeEnabled);
        binding.vgSearch.init(this, binding.scrollView);
        initMapControls();
        // Kept so updateMapControls can clear focus from the search view's inner text field.
        searchAutoComplete = (SearchView.SearchAutoComplete) binding.searchView.findViewById(R.id.search_src_text);

        // The loading value is passed straight through as visibility: true shows the map controls
        // and false hides them.
        viewModel.loadingLiveData.observe(this, this::updateMapControls);

        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动回顶部时显示地图控件
                if (oldScrollY > scrollY && scrollY == 0) {
                    // The check on oldScrollY > scrollY means this fires only when scrolling
                    // upward lands exactly at the top, not on every event at offset 0.
                    updateMapControls(true);
                }
            }
        });
    }

    /**
     * Factory with no callback. The record source is always "aMapPath", and the selection comes
     * back only through the fragment result.
     */
    public static GpsSettingFragment newInstance(SceneGpsInfo sceneGpsInfo, boolean fromCapsule) {
        Bundle args = new Bundle();
        args.putSerializable("scene_gps_info", sceneGpsInfo);
        args.putBoolean("from_capsule", fromCapsule);
        args.putString("amap_record_source", "aMapPath");
        GpsSettingFragment fragment = new GpsSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but the caller supplies the source tag and a callback that
     * finishWithResult also notifies.
     */
    public static GpsSettingFragment newInstanceWithCallback(SceneGpsInfo sceneGpsInfo, boolean fromCapsule,
                                                             String source, ISceneViewService.LocationCallBack callback) {
        Bundle args = new Bundle();
        LogUtil.info(TAG, "newInstance source:" + source);
        args.putSerializable("scene_gps_info", sceneGpsInfo);
        args.putBoolean("from_capsule", fromCapsule);
        args.putString("amap_record_source", source);
        GpsSettingFragment fragment = new GpsSettingFragment();
        fragment.locationCallBack = callback;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The result is null if the view model was never created. It is posted under "result_callback"
     * for capsule callers and "fragment_gps_result" otherwise, and the host must listen on the
     * manager that owns this sheet. Close and cancel pass false and confirm passes true; how isOk
     * changes the result is left to buildSceneGpsInfo.
     */
    public final void finishWithResult(boolean isOk) {
        SceneGpsInfo gpsInfo = viewModel != null ? viewModel.buildSceneGpsInfo(isOk) : null;
        Bundle result = new Bundle();
        result.putSerializable("scene_gps_info", gpsInfo);
        getParentFragmentManager().setFragmentResult(
                fromCapsule ? "result_callback" : "fragment_gps_result", result
        );
        if (locationCallBack != null) {
            locationCallBack.onLocationSelected(gpsInfo);
        }
        dismiss();
    }

    /**
     * 检查定位开关，未开提示开启
     */
    public final void checkLocationEnabled(Context context) {
        // Only warns. Nothing here blocks picking a location by hand when the switch is off.
        if (!SysUtil.isLocationSwitchOn(context)) {
            ToastUtil.showToast(R.string.scene_new_event_not_open_location);
        }
    }

    /**
     * If a point is already selected, from a fix that came before attach, the map is moved to it
     * as soon as the controls are wired.
     */
    public final void initMapControls() {
        binding.imgZoomIn.setOnClickListener(GpsSettingFragment.this::onZoomInClick);
        binding.imgZoomOut.setOnClickListener(GpsSettingFragment.this::onZoomOutClick);
        binding.imgCur.setOnClickListener(GpsSettingFragment.this::onLocateClick);
        if (viewModel.getSelectedPoint() != null) {
            binding.viewMap.moveCameraToLocation(false);
        }
    }

    /**
     * Both the close icon and the title image end as a cancel with isOk false; only confirm passes
     * true.
     */
    public final void initTitleBar() {
        TitleToolbarLayoutBinding titleBar = binding.dialogTitle;
        View closeIcon = titleBar.cancel;
        View confirmIcon = titleBar.confirm;
        View titleIcon = titleBar.titleImage;
        TextView titleText = titleBar.title;

        closeIcon.setOnClickListener(GpsSettingFragment.this::onBackClick);
        titleIcon.setOnClickListener(GpsSettingFragment.this::onCancelClick);
        confirmIcon.setOnClickListener(GpsSettingFragment.this::onConfirmClick);
        titleText.setText(R.string.scene_new_condition_positioning_choose);
    }

    /**
     * viewEmpty is made visible in both cases. Clearing focus when showing matters: the
     * global-layout listener would otherwise still find the search field focused and hide the
     * controls again.
     */
    public final void updateMapControls(boolean isVisible) {
        int visibleState = isVisible ? View.VISIBLE : View.GONE;
        binding.viewEmpty.setVisibility(View.VISIBLE);
        binding.llZoom.setVisibility(visibleState);
        binding.llCur.setVisibility(visibleState);
        ViewUtils.setVisible(binding.seekBarRange, isVisible && rangeEnabled);
        if (isVisible) {
            searchAutoComplete.clearFocus();
            binding.searchView.clearFocus();
        }
    }

    /**
     * Each click handler is wrapped in the instrumentation enter and exit calls so the click is
     * recorded around the real action.
     */
    public final void onZoomInClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        binding.viewMap.zoomIn();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onZoomOutClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        binding.viewMap.zoomOut();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Warns if location is off, then asks the activity first and the parent fragment second to
     * check permission and locate. With neither acting as a PermissionHelper, it only logs.
     */
    public final void onLocateClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        checkLocationEnabled(context);

        if (getActivity() instanceof SceneLocationHelper.PermissionHelper) {
            ((SceneLocationHelper.PermissionHelper) getActivity()).handlePermission();
        } else if (getParentFragment() instanceof SceneLocationHelper.PermissionHelper) {
            ((SceneLocationHelper.PermissionHelper) getParentFragment()).handlePermission();
        } else {
            LogUtil.info(TAG, "fragmentSceneGpsSelectBinding.imgCur onClick do nothing");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finishWithResult(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onCancelClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finishWithResult(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onConfirmClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finishWithResult(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Call this before the view is created, because initView applies it once when setting up the
     * seek bar.
     */
    public void setRangeEnabled(boolean enabled) {
        this.rangeEnabled = enabled;
    }

    /**
     * Creates the view model scoped to this fragment and fills it from the arguments. It returns
     * early with no activity, which leaves viewModel null. It also returns early when the bundle
     * or the gps info is missing, which leaves fromCapsule false.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (getActivity() == null) {
            return;
        }
        Bundle args = getArguments();
        viewModel = new ViewModelProvider(this).get(GpsFragmentViewModel.class);
        // lastLocation is set only by onLocation. A fix that arrived before attach therefore
        // becomes the initial selected point here.
        if (lastLocation != null) {
            viewModel.setSelectedPoint(lastLocation);
            if (args != null) {
                amapRecordSource = args.getString("amap_record_source");
                viewModel.setCurrentAddress(amapRecordSource);
            }
        }

        if (args == null) {
            LogUtil.warn(TAG, "bundle is null");
            return;
        }
        SceneGpsInfo sceneGpsInfo = (SceneGpsInfo) args.getSerializable("scene_gps_info");
        if (sceneGpsInfo == null) {
            LogUtil.warn(TAG, "initialInfo is null");
            return;
        }
        fromCapsule = args.getBoolean("from_capsule", false);
        // Only for capsule callers whose info has latitude and longitude both exactly 0. A
        // location request goes through the hosting activity when that activity implements
        // PermissionHelper.
        if (fromCapsule && sceneGpsInfo.getLatitude() == 0 && sceneGpsInfo.getLongitude() == 0) {
            if (getActivity() instanceof SceneLocationHelper.PermissionHelper) {
                ((SceneLocationHelper.PermissionHelper) getActivity()).handlePermission();
            }
        }
        amapRecordSource = args.getString("amap_record_source");
        viewModel.setGpsInfo(sceneGpsInfo);
        viewModel.setCurrentAddress(amapRecordSource);
        // Records privacy disclosure and consent with the map services SDK before any of its
        // searches run in this sheet.
        ServiceSettings.updatePrivacyShow(getContext(), true, true);
        ServiceSettings.updatePrivacyAgree(getContext(), true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        rootView = inflater.inflate(R.layout.fragment_scene_gps_select, container, false);
        binding = FragmentSceneGpsSelectBinding.bind(rootView);
        // Turns off the world vector map, then reports a tagged analytics event for this map API
        // request. The event carries the source tag, its description and the app's map key.
        MapsInitializer.loadWorldVectorMap(false);
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("req_api_uri", "MapsInitializer.loadWorldVectorMap");
        param.put("req_api_desc", HonorApplicationUtil.getContext().getString(R.string.world_map_authentication));
        param.put("req_owner", "1002");
        param.put("req_tag", amapRecordSource);
        param.put("req_desc", SceneUtil.getGeoReqDesc(amapRecordSource));
        param.put("req_prdid", "0");
        param.put("req_api_key", SceneUtil.getAMapKey(HonorApplicationUtil.getContext()));
        param.put("req_bundle_id", "com.hihonor.scene");
        param.put("res_result", "1");
        HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", param);

        // The global-layout listener added here is removed in onDestroyView.
        initView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the view, unregisters the receiver added in onStart and removes the layout
        // listener added in onCreateView.
        super.onDestroyView();
        binding.unbind();
        context.unregisterReceiver(providersReceiver);
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Makes the sheet container transparent so the layout's own background shows. It sets the
        // sheet height and peek height from getPeekHeight and forces the expanded state. Then it
        // checks the location switch and registers providersReceiver as exported, on every start.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            //将弹窗高度设置为屏幕高度减去状态栏高度
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        checkLocationEnabled(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(providersReceiver, filter, null, null, Context.RECEIVER_EXPORTED);
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // In multi-window mode this only shows a tip; the sheet still works as usual.
        super.onViewCreated(view, savedInstanceState);
        //处理分屏
        if (ScreenUtils.isInMultiWindowMode(getActivity())) {
            ToastUtil.showTip(R.string.mul_window_not_support_toast);
        }
    }
}
