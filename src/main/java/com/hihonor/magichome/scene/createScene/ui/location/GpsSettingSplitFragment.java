/*
 * Hosts the location-setting page of a split layout: two items let the user pick an enter-area or
 * leave-area location, and each opens GpsSettingFragment as a child bottom sheet. The
 * activity-scoped GpsSettingViewModel holds the scene category and the chosen gps info. The
 * child's selection arrives under "fragment_gps_result" and is sent to the event bus as JSON. The
 * fragment also serves as permission helper for the sheet's locate button, and it passes location
 * fixes on to a child found by tag.
 */
package com.hihonor.magichome.scene.createScene.ui.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.GpsPanelHandler;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsItemView;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsSettingViewModel;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * split中 选择位置的Fragment
 */
@NBSInstrumented
public class GpsSettingSplitFragment extends BaseFragment implements SceneLocationHelper.PermissionHelper,
        SceneLocationHelper.LocationHandler {
    private static final String TAG = GpsSettingSplitFragment.class.getSimpleName();
    public Context context;
    public HonorAppBar appBar;
    public GpsSettingViewModel viewModel;
    public GpsItemView inItem;
    public GpsItemView outItem;
    public SceneLocationHelper locationHelper;

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoped to the activity, so other fragments of that activity share this instance. The
        // category comes from "extra_scene_category"; updateTitleAndItems treats "event" as the
        // event variant and any other value, or no bundle, as the condition variant.
        viewModel = new ViewModelProvider(requireActivity()).get(GpsSettingViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String address = bundle.getString("extra_scene_category");
            viewModel.setAddress(address);
        }

    }

    @Override
    public int getResId() {
        return R.layout.right_fragment_scene_gps_select;
    }

    @Override
    public void initData() {
        // Listens on the child manager because the sheet is shown there, and the sheet posts to
        // getParentFragmentManager, which is this manager. The key matches what the sheet uses
        // when fromCapsule is false.
        getChildFragmentManager().setFragmentResultListener("fragment_gps_result",
                this, this::onFragmentResult);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // Needs the view and the context from onAttach. The view model is created here, before the
        // titles are chosen from it.
        View rootView = getView();
        appBar = rootView.findViewById(R.id.app_bar);
        inItem = rootView.findViewById(R.id.scene_gps_in);
        outItem = rootView.findViewById(R.id.scene_gps_out);

        appBar.setBackVisibility(View.GONE);
        appBar.setTitleViewMarginLeft(context.getResources().getDimensionPixelSize(R.dimen.dp_20));

        initViewModel();
        updateTitleAndItems();
    }

    /**
     * 处理位置选择结果
     */
    private void onFragmentResult(String requestKey, Bundle bundle) {
        // A null gps info is ignored. The info is stored, then read back, and the intent carries
        // it as JSON only if the view model still holds it.
        if ("fragment_gps_result".equals(requestKey)) {

            SceneGpsInfo gpsInfo = (SceneGpsInfo) bundle.getSerializable("scene_gps_info");

            if (gpsInfo != null) {
                viewModel.setGpsInfo(gpsInfo);
                Intent intent = new Intent();

                if (viewModel.getGpsInfo() != null) {
                    intent.putExtra("scene_gps_info", GsonUtil.toJson5(viewModel.getGpsInfo()));
                }
                SimpleEventBus.notifyObservers(new FragmentResultEvent(intent));
            }
        }
    }

    /**
     * 检查和定位权限
     */
    @Override
    public void handlePermission() {
        // Does nothing until openGpsDialog has created a helper.
        if (locationHelper != null) {
            locationHelper.checkAndLocate();
        }
    }

    private void onOutClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        openGpsDialog(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onInClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        openGpsDialog(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onLocation(Location location) {
        // Passes the fix to the child tagged with GpsPanelHandler's simple name, and only if that
        // child handles locations; otherwise the fix is dropped.
        LogUtil.info(TAG, " setLocation");
        Fragment fragment = getChildFragmentManager().findFragmentByTag(GpsPanelHandler.class.getSimpleName());
        if (fragment instanceof SceneLocationHelper.LocationHandler) {
            ((SceneLocationHelper.LocationHandler) fragment).onLocation(location);
        }
    }

    /**
     * 打开位置选择Dialog
     *
     * @param isIn 点击的是进入还是离开
     */
    private void openGpsDialog(boolean isIn) {
        // Taps that come too fast after the last one are ignored. Earlier gps info is cleared
        // before a new pick.
        if (DoubleClickUtil.isDoubleClick()) {
            LogUtil.info(TAG, "double click !");
            return;
        }

        viewModel.setGpsInfo(null);

        GpsSettingFragment fragment =
                (GpsSettingFragment) getChildFragmentManager().findFragmentByTag("gps_fragment");
        // An existing sheet with this tag is reused as it is. Only a new one gets fresh info with
        // the tapped direction and a range of 500.0, plus a new helper that starts locating at
        // once and delivers fixes to the sheet.
        if (fragment == null) {
            SceneGpsInfo gpsInfo = new SceneGpsInfo();
            gpsInfo.setIsInRange(isIn);
            gpsInfo.setRange(500.0);
            fragment = GpsSettingFragment.newInstance(gpsInfo, false);
            locationHelper = new SceneLocationHelper(getActivity(), fragment);
            locationHelper.checkAndLocate();
        }

        fragment.show(getChildFragmentManager(), "gps_fragment");
    }

    /**
     * 更新标题和选项
     */
    private void updateTitleAndItems() {
        // Chooses between the event and condition title and item texts; the icons are the same in
        // both.
        if ("event".equals(viewModel.getAddress())) {
            appBar.setTitleText(getString(R.string.scene_event_location_setting_title));
            inItem.setContent(
                    R.drawable.ic_scene_gps_in,
                    R.string.scene_event_location_setting_in_title,
                    R.string.scene_event_location_setting_in_desc
            );
            outItem.setContent(
                    R.drawable.ic_scene_gps_out,
                    R.string.scene_event_location_setting_out_title,
                    R.string.scene_event_location_setting_out_desc
            );
        } else {
            appBar.setTitleText(getString(R.string.scene_condition_location_setting_title));
            inItem.setContent(
                    R.drawable.ic_scene_gps_in,
                    R.string.scene_condition_location_setting_in_title,
                    R.string.scene_condition_location_setting_in_desc
            );
            outItem.setContent(
                    R.drawable.ic_scene_gps_out,
                    R.string.scene_condition_location_setting_out_title,
                    R.string.scene_condition_location_setting_out_desc
            );
        }
        // Listeners are set after the content, whichever variant was chosen.
        outItem.setOnClickListener(GpsSettingSplitFragment.this::onOutClick);
        inItem.setOnClickListener(GpsSettingSplitFragment.this::onInClick);
    }
}
