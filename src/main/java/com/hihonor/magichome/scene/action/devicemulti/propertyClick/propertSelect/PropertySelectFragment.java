/*
 * Shows PropertyListLayout in a Material bottom-sheet dialog. setData must be called before the
 * view is created, because initViews passes the stored property's copy() result to the layout. The
 * chosen name and value are written back onto the caller's property object only when the layout
 * confirms, and then the outer callback is notified and the sheet dismissed. onStart makes the
 * sheet background transparent, sizes the sheet to the screen height minus the status bar or to
 * half of that, and expands it. The other overrides forward lifecycle events to the NBS
 * instrumentation helpers.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick.propertSelect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PropertySelectFragment extends BottomSheetDialogFragment {
    private Context mContext;
    private SceneDeviceInfo sceneDeviceInfo;
    private List<DeviceCaPropertyInfo> propertyInfos;
    private DevicePropertyBO devicePropertyBO;
    /**
     * May be null, in which case confirm and cancel only dismiss the sheet.
     */
    private PropertyListLayout.FragmentCallBack mCallBack;

    /**
     * The flag travels in the arguments so onStart can read it later. When it is missing, onStart
     * treats the sheet as full screen.
     */
    public static PropertySelectFragment newInstance(boolean isFullScreen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFullScreen", isFullScreen);
        PropertySelectFragment fragment = new PropertySelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mContext = getContext();
        View rootView = inflater.inflate(R.layout.scene_select_property_fragment, container, false);
        initViews(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    private void initViews(View rootView) {
        PropertyListLayout selectLayout = rootView.findViewById(R.id.device_select_view);
        // The layout edits the object returned by copy(). The original property receives only the
        // name and value, and only on confirm.
        selectLayout.setDeviceInfo(devicePropertyBO.copy(), sceneDeviceInfo, propertyInfos,
                new PropertyListLayout.FragmentCallBack() {
                    @Override
                    public void onConfirm(DevicePropertyBO bo) {
                        devicePropertyBO.setPropertyName(bo.getPropertyName());
                        devicePropertyBO.setPropertyValue(bo.getPropertyValue());
                        if (mCallBack != null) {
                            mCallBack.onConfirm(bo);
                        }
                        // dismissAllowingStateLoss lets the dismissal go through even after the
                        // host has saved its state.
                        PropertySelectFragment.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        if (mCallBack != null) {
                            mCallBack.onCancel();
                        }
                        PropertySelectFragment.this.dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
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
        // Full screen is the default when there are no arguments or the key is absent.
        boolean isFullScreen = true;
        Bundle args = getArguments();
        if (args != null) {
            isFullScreen = args.getBoolean("isFullScreen", true);
        }
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Without a dialog there is nothing to size, but the start-end marker must still be
        // recorded before returning.
        if (dialog == null) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        Window windows = dialog.getWindow();
        View bottomSheet = windows.findViewById(R.id.design_bottom_sheet);
        // Clears the sheet container's background so that only the inflated layout's own
        // background shows.
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheetFrameLayout = (FrameLayout) dialog.getDelegate().findViewById(
            R.id.design_bottom_sheet);
        if (bottomSheetFrameLayout != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheetFrameLayout.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams mLayoutParams = (CoordinatorLayout.LayoutParams) layoutParams;
                // For example, a 2400 px real display height and a 100 px status bar give 2300 px,
                // or 1150 px when not full screen.
                int height = getPeekHeight();
                int mBottomSheetHeight = isFullScreen ? height : height / 2;
                mLayoutParams.height = mBottomSheetHeight;
                bottomSheetFrameLayout.setLayoutParams(mLayoutParams);
                // The peek height matches the container height, and forcing STATE_EXPANDED opens
                // the sheet fully at once.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetFrameLayout);
                if (isFullScreen) {
                    behavior.setPeekHeight(getPeekHeight());
                } else {
                    behavior.setPeekHeight(getPeekHeight() / 2);
                }
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Uses the real display metrics minus the status bar height. Without an attached activity it
     * returns a fixed 100 px.
     */
    private int getPeekHeight() {
        int statusBarHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() == null) {
            return 100;
        }
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels - statusBarHeight;
    }

    /**
     * Stores references only, with no copying. These fields must be filled before onCreateView
     * runs.
     */
    public void setData(SceneDeviceInfo sceneDeviceInfo, DevicePropertyBO devicePropertyBO,
        List<DeviceCaPropertyInfo> propertyInfos, PropertyListLayout.FragmentCallBack callBack) {
        this.sceneDeviceInfo = sceneDeviceInfo;
        this.devicePropertyBO = devicePropertyBO;
        this.propertyInfos = propertyInfos;
        this.mCallBack = callBack;
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
