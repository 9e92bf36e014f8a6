/*
 * Shows a full-height bottom sheet with a map, search box, address panel, zoom and locate buttons
 * for picking a scene location. A starting SceneGpsInfo and a capsule flag arrive as arguments;
 * onAttach copies them into a fragment-scoped view model, along with any location fix received
 * earlier. Location fixes come in through onLocation, are kept on the fragment and in the view
 * model, and move the map. The title bar's cancel, image and confirm buttons all end in
 * dismissWithResult, which asks the view model to build the result and posts it to the parent
 * fragment manager before closing.
 */
package com.hihonor.magichome.scene.ui.location;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentSceneGpsSelectBinding;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.jetbrains.annotations.NotNull;

/**
 * 地址选择弹窗界面
 *
 */
@NBSInstrumented
public class GpsSettingFragment extends BottomSheetDialogFragment implements SceneLocationHelper.LocationHandler {
    /**
     * Tag for the error logs written in onAttach.
     */
    public static final String TAG = GpsSettingFragment.class.getSimpleName();

    public FragmentSceneGpsSelectBinding binding;

    public GpsFragmentViewModel viewModel;

    /**
     * Last fix from onLocation; stored on the fragment so onAttach can copy it into the view model
     * when a fix arrived before attach.
     */
    public LatLonPoint currentPoint;

    /**
     * Read from the arguments in onAttach; when true, results go under "result_callback" instead
     * of "fragment_gps_result".
     */
    public boolean fromCapsule;

    /**
     * The arguments bundle is kept across fragment recreation; onAttach reads these same two keys
     * back.
     */
    public static GpsSettingFragment newInstance(SceneGpsInfo sceneGpsInfo, boolean fromCapsule) {
        Bundle args = new Bundle();
        args.putSerializable("scene_gps_info", sceneGpsInfo);
        args.putBoolean("from_capsule", fromCapsule);

        GpsSettingFragment fragment = new GpsSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取屏幕可用显示高度
     *
     * @return 屏幕可用显示高度
     */
    public final int getAvailableHeight() {
        int statusBarHeight = SysUtil.getStatusBarHeight(getContext());
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics give the full display height including system bars, so with a 2400 px
        // display and a 100 px status bar the result is 2300; this needs an attached activity.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels - statusBarHeight;
    }

    /**
     * 绑定控件点击事件
     */
    public final void bindClickListeners() {
        binding.zoomInButton.setOnClickListener(v -> binding.mapLayout.zoomIn());
        binding.zoomOutButton.setOnClickListener(v -> binding.mapLayout.zoomOut());

        // Asks the host to start locating; a host that does not implement PermissionHelper gets no
        // effect.
        binding.locateButton.setOnClickListener(v -> {
            if (getActivity() instanceof SceneLocationHelper.PermissionHelper) {
                ((SceneLocationHelper.PermissionHelper) getActivity()).onPermissionsGranted();
            }
        });

        // A point already known, such as a fix from before the view existed, centres the map at
        // once, since onLocation only moves the map while binding is set.
        if (viewModel.getCurrentPoint() != null) {
            binding.mapLayout.moveToCurrentLocation();
        }
    }

    /**
     * 标题栏初始
     */
    public final void initTitleBar() {
        View titleBar = binding.titleBar;
        View titleCancel = titleBar.findViewById(R.id.cancel);
        View titleOk = titleBar.findViewById(R.id.confirm);
        View titleImage = titleBar.findViewById(R.id.title_image);
        TextView title = titleBar.findViewById(R.id.title);

        // Cancel and the title image both close without confirming; only the confirm button passes
        // true.
        titleCancel.setOnClickListener(v -> dismissWithResult(false));

        titleImage.setOnClickListener(v -> dismissWithResult(false));

        titleOk.setOnClickListener(v -> dismissWithResult(true));

        title.setText(R.string.scene_new_condition_positioning_choose);
    }

    public final void initViews() {
        initTitleBar();
        // The map and search views report back to this fragment as the location handler.
        binding.mapLayout.setListener(this);
        binding.searchLayout.setListener(this);
        binding.addressPanel.init(this, binding.searchContainer);
        bindClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(this).get(GpsFragmentViewModel.class);
            // A fix can reach onLocation before attach, because the host starts locating before
            // showing the sheet, so it is copied into the new view model here.
            if (currentPoint != null) {
                viewModel.setCurrentPoint(currentPoint);
            }

            Bundle bundle = getArguments();
            // Missing arguments or info end the method early, so neither the starting info nor the
            // map privacy flags below are set.
            if (bundle == null) {
                LogUtil.error(TAG, "bundle is null");
                return;
            }
            SceneGpsInfo initialInfo = (SceneGpsInfo) bundle.getSerializable("scene_gps_info");
            if (initialInfo == null) {
                LogUtil.error(TAG, "initialInfo is null");
                return;
            }

            fromCapsule = bundle.getBoolean("from_capsule", false);
            // In capsule mode a saved position of exactly 0 and 0 counts as none, so locating is
            // started at once.
            if (fromCapsule && initialInfo.getLatitude() == 0 && initialInfo.getLongitude() == 0) {
                if (getActivity() instanceof SceneLocationHelper.PermissionHelper) {
                    ((SceneLocationHelper.PermissionHelper) getActivity()).onPermissionsGranted();
                }
            }
            viewModel.setGpsInfo(initialInfo);

            // 地图搜索隐私合规：隐私弹窗已展示
            ServiceSettings.updatePrivacyShow(getContext(), true, true);
            // 地图搜索隐私合规：已同意隐私协议
            ServiceSettings.updatePrivacyAgree(getContext(), true);
        }
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain bottom sheet built on the fragment's context; sizing is done later in onStart.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GpsSettingFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.location.GpsSettingFragment", container);
        View view = inflater.inflate(R.layout.fragment_scene_gps_select, container, false);
        // binding must be set before initViews, which reads its views.
        binding = FragmentSceneGpsSelectBinding.bind(view);
        initViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(GpsSettingFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.location.GpsSettingFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the data binding; onLocation still checks binding before moving the map.
        binding.unbind();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(GpsSettingFragment.class.getName(),
                        "com.hihonor.magichome.scene.ui.location.GpsSettingFragment", this);
        // The sizing below runs after the default start, which shows the dialog, so its bottom
        // sheet view can be found.
        super.onStart();
        // set the height of the dialog
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            int windowHeight = getAvailableHeight();
            // Height and peek height both use the available height and the state is set to
            // expanded, so the sheet opens at full height without a half-open step.
            layoutParams.height = windowHeight;
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getAvailableHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(GpsSettingFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.location.GpsSettingFragment");
    }

    @Override
    public void onLocation(Location loc) {
        // Null fixes are ignored and leave the earlier point in place.
        if (loc == null) {
            return;
        }
        currentPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
        // Before attach there is no view model yet; the point stays in currentPoint for onAttach
        // to copy.
        if (viewModel != null) {
            viewModel.setCurrentPoint(currentPoint);
        }
        if (binding != null) {
            binding.mapLayout.moveToCurrentLocation();
        }
    }

    public final void dismissWithResult(boolean ok) {
        SceneGpsInfo sceneGpsInfo = null;
        if (viewModel != null) {
            // Without a view model the posted info is null, and the activity's listener ignores
            // null info.
            sceneGpsInfo = viewModel.buildGpsInfo(ok);
        }

        String fragmentKey = "fragment_gps_result";
        if (fromCapsule) {
            fragmentKey = "result_callback";
        }

        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("scene_gps_info", sceneGpsInfo);
        // The result goes to the manager that holds this sheet, which for GpsSettingActivity is
        // the one where its listener is registered.
        getParentFragmentManager().setFragmentResult(fragmentKey, resultBundle);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls here and below wrap the default fragment lifecycle without changing it.
        NBSTraceEngine.startTracingInFragment(GpsSettingFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(GpsSettingFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(GpsSettingFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GpsSettingFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.location.GpsSettingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(GpsSettingFragment.class.getName(),
                "com.hihonor.magichome.scene.ui.location.GpsSettingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to tracing before the default handling runs.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GpsSettingFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
