/*
 * Shows a bottom-sheet dialog listing the devices of one guide category so the user can pick one
 * to add. All its data comes from an activity-scoped AddFamilyDeviceBottomFragmentVM. That view
 * model must hold the category, tip text and subtitle before the view is created;
 * GuideDeviceViewProcessor sets them just before calling show. Each device becomes a card whose
 * click reports the category code with the subtitle and launches that device's add flow with the
 * tip text. onStart makes the sheet container transparent, resizes it on tablets and four-span
 * layouts, and opens it fully expanded.
 */
package com.hihonor.magichome.familyspace.guide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace.ui.vh.GuideFamilyDeviceCardVH2;
import com.hihonor.magichome.familyspace.vm.AddFamilyDeviceBottomFragmentVM;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 利用弹窗形式选择添加设备指南的控制类
 */
@NBSInstrumented
public class AddFamilyDeviceBottomFragment extends FamilySpaceNoDimBottomSheetDialogFragment {
    private static final String TAG = "AddFamilyDeviceBottomFr";

    /**
     * Created with the fragment so initViews can always attach it, even when no device data is
     * present; setupDeviceList replaces its contents.
     */
    public LAdapter adapter = new LAdapter();

    public HwRecyclerView deviceRecyclerView;

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is the same instance
     * the opener filled; it stays null when no activity is attached, and the list then stays
     * empty.
     */
    public AddFamilyDeviceBottomFragmentVM viewModel;

    /**
     * For any navigation-bar value other than "0", sets the dialog window's dim to zero; "0" keeps
     * the default dim. onStart invokes it through StatusBarUtil.checkNavBar.
     */
    public static void applyNavBarDim(BottomSheetDialog dialog, String navi) {
        if (!TextUtils.equals("0", navi)) {
            final Window window = dialog.getWindow();
            window.setDimAmount(0);
        }
    }

    /**
     * Half the real display height, which includes system bars, e.g. 2400 px gives 1200 px; needs
     * an attached activity.
     */
    private int getPeekHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels / 2;
    }

    /**
     * Hides both the confirm and cancel icons, leaving the title image as the visible dismiss
     * control wired here.
     */
    private void initViews(View inflate) {
        confirmView = inflate.findViewById(R.id.confirm);
        confirmView.setVisibility(View.GONE);
        cancelView = inflate.findViewById(R.id.cancel);
        cancelView.setVisibility(View.GONE);
        titleImageView = inflate.findViewById(R.id.title_image);
        titleView = inflate.findViewById(R.id.title);
        titleView.setText(R.string.scene_add_action_system_dev_choose);
        cancelView.setOnClickListener(this::onCancelClick);
        titleImageView.setOnClickListener(this::onTitleImageClick);
        deviceRecyclerView = inflate.findViewById(R.id.fragment_bottom_product_encyclopedia);
        // Reads the current LiveData value once instead of observing it, so data set after this
        // point is not shown.
        if (viewModel != null && viewModel.getDeviceInfo() != null
            && viewModel.getDeviceInfo().getValue() != null) {
            LogUtil.logInfo(TAG, "get fGuideDeviceInfo");
            setupDeviceList(viewModel.getDeviceInfo().getValue());
        }
        deviceRecyclerView.setAdapter(adapter);
    }

    public HwTextView titleView;

    public HwImageView confirmView;
    public HwImageView cancelView;
    public HwImageView titleImageView;

    public AddFamilyDeviceBottomFragment() {
    }

    /**
     * Integer half of the real display width, e.g. 1600 px gives 800 px.
     */
    public final int getHalfScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels / 2;
    }

    /**
     * Divides before multiplying, so the remainder is dropped first: 1080 gives 270 * 3 = 810, and
     * 1082 also gives 810.
     */
    public final int getThreeQuarterScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels / 4 * 3;
    }


    /**
     * Dismisses the dialog; the enter and exit calls bracket the click for the instrumentation
     * agent.
     */
    public final void onCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onTitleImageClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 上报点击并拉起所选设备的添加页
     */
    public final void onDeviceItemClick(FGuideDeviceInfo deviceInfo, IGuideDevice device) {
        // The subtitle field carries the report source and the tip text carries the scene id,
        // because GuideDeviceViewProcessor stores them that way.
        HAReportProcessor.reportGuideDeviceClick(deviceInfo.category.getCode(),
                viewModel.getSubtitle().getValue());
        device.launch(getContext(), viewModel.getTipText().getValue());
    }

    /**
     * Maps one device to a card item; the divider shows by default, and the click lambda captures
     * both the category and the device for reporting and launching.
     */
    public final void addDeviceItem(FGuideDeviceInfo deviceInfo, List items,
        IGuideDevice device) {
        GuideFamilyDeviceCardVH2.ItemViewData itemViewData = new GuideFamilyDeviceCardVH2.ItemViewData();
        itemViewData.deviceId = device.getId();
        itemViewData.icon = device.getIcon();
        itemViewData.iconProdId = device.getProdId();
        itemViewData.name = device.getName();
        itemViewData.hideDivider = false;
        itemViewData.onClick = () -> onDeviceItemClick(deviceInfo, device);

        items.add(itemViewData);
    }

    public final void setupDeviceList(FGuideDeviceInfo deviceInfo) {
        List items = new ArrayList<>();
        // Cards follow the order of deviceInfo.devices, which must not be null.
        deviceInfo.devices.forEach(d -> addDeviceItem(deviceInfo, items, d));
        // Only the last card hides its divider, e.g. with three devices only the third does; an
        // empty list is skipped to avoid get(-1).
        if (!items.isEmpty()) {
            GuideFamilyDeviceCardVH2.ItemViewData lastItemViewData =
                (GuideFamilyDeviceCardVH2.ItemViewData) items.get(items.size() - 1);
            lastItemViewData.hideDivider = true;
        }
        adapter.setData(items);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        LogUtil.logInfo(TAG, "onCreateView");
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_add_device_bottom_sheet, container,
            false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        LogUtil.logInfo(TAG, "onResume");
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(
            new ColorDrawable(Color.TRANSPARENT));
        // Passes the navigation-bar state reported by StatusBarUtil to applyNavBarDim for this
        // dialog.
        StatusBarUtil.checkNavBar(getActivity(), navi -> applyNavBarDim(dialog, navi));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(
            R.id.design_bottom_sheet);
        // If the sheet container is not found, sizing and expansion are skipped entirely.
        if (bottomSheet != null) {
            int deployMainPageSpanCount = RasterizedUI.getInstance().getDeployMainPageSpanCount();
            CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) bottomSheet
                .getLayoutParams();

            // Tablet takes priority over span count; a phone with a span count other than 4 keeps
            // the sheet's existing height, width and gravity.
            if (SysUtil.isTablet(getContext())) {
                coordinatorLayoutParams.height = getPeekHeight();
                coordinatorLayoutParams.width = getHalfScreenWidth();
                coordinatorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else if (deployMainPageSpanCount == 4) {
                coordinatorLayoutParams.height = getPeekHeight();
                coordinatorLayoutParams.width = getThreeQuarterScreenWidth();
                coordinatorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }
            bottomSheet.setLayoutParams(coordinatorLayoutParams);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Peek height is set only on tablets, but every device type is forced to the expanded
            // state.
            if (SysUtil.isTablet(getContext())) {
                behavior.setPeekHeight(getPeekHeight());
            }
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logInfo(TAG, "onViewCreated");
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(AddFamilyDeviceBottomFragmentVM.class);
        }
        // Must run after the view model is obtained, because initViews reads the device data from
        // it.
        initViews(view);
    }

}
