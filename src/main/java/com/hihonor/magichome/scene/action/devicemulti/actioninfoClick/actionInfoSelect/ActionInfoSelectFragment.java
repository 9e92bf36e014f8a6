/*
 * Shows ActionInfoListLayout in a bottom sheet dialog. setData must be called before the sheet's
 * view is created, because initViews reads the stored action, device and properties. The layout
 * edits a copy of the action, and only a confirm writes the three chosen fields back to the
 * caller's object. onStart sizes the sheet to the screen height minus the status bar, or to half
 * of that, depending on the flag stored in the arguments Bundle by newInstance.
 */
package com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.actionInfoSelect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;

public class ActionInfoSelectFragment extends BottomSheetDialogFragment {
    private List<DeviceCaPropertyInfo> propertyInfos;
    private SceneDeviceInfo sceneDeviceInfo;
    private DeviceActionInfoBo deviceActionInfoBo;
    private ActionInfoListLayout.FragmentCallBack mCallBack;
    private Context mContext;

    /**
     * The flag goes into the arguments Bundle so that onStart can read it after the fragment is
     * attached.
     */
    public static ActionInfoSelectFragment newInstance(boolean isFullScreen) {
        Bundle args = new Bundle();
        args.putBoolean("isFullScreen", isFullScreen);
        ActionInfoSelectFragment fragment = new ActionInfoSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        View mRootView = inflater.inflate(R.layout.scene_select_action_info_fragment, container, false);
        initViews(mRootView);
        return mRootView;
    }

    private void initViews(View rootView) {
        ActionInfoListLayout selectListLayout = rootView.findViewById(R.id.device_select_view);
        // Passing a copy means rows tapped and then cancelled leave the caller's action unchanged.
        selectListLayout.setDeviceInfo(deviceActionInfoBo.copy(), sceneDeviceInfo, propertyInfos,
                new ActionInfoListLayout.FragmentCallBack() {
                    @Override
                    public void onCancel() {
                        if (mCallBack != null) {
                            mCallBack.onCancel();
                        }
                        // dismissAllowingStateLoss closes the sheet even if the host's state has
                        // already been saved, instead of throwing.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onConfirm(DeviceActionInfoBo actionInfoBo) {
                        // These fields are copied back before the outer callback fires, so the
                        // caller sees the new selection when it is notified.
                        deviceActionInfoBo.setActionId(actionInfoBo.getActionId());
                        deviceActionInfoBo.setName(actionInfoBo.getName());
                        deviceActionInfoBo.setServiceId(actionInfoBo.getServiceId());
                        if (mCallBack != null) {
                            mCallBack.onConfirm(actionInfoBo);
                        }
                        dismissAllowingStateLoss();
                    }
                });
    }

    public void setData(SceneDeviceInfo sceneDeviceInfo, DeviceActionInfoBo bo,
            List<DeviceCaPropertyInfo> propertyInfos, ActionInfoListLayout.FragmentCallBack callBack) {
        this.sceneDeviceInfo = sceneDeviceInfo;
        deviceActionInfoBo = bo;
        this.propertyInfos = propertyInfos;
        mCallBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // Without arguments the sheet defaults to full height.
        boolean isFullScreen = true;
        if (args != null) {
            isFullScreen = args.getBoolean("isFullScreen", true);
        }

        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // Sets a transparent background on the sheet's container view so that its default
        // background is not drawn behind the inflated layout.
        dialog.getWindow().findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate()
                .findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet);
        if (bottomSheet != null && bottomSheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // For example, on a 2400-pixel screen with a 100-pixel status bar, full mode gives
            // 2300 pixels and half mode gives 1150.
            layoutParams.height = isFullScreen ? getPeekHeight() : getPeekHeight() / 2;
            bottomSheet.setLayoutParams(layoutParams);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(isFullScreen ? getPeekHeight() : getPeekHeight() / 2);
            // Forcing the expanded state opens the sheet at the height set above instead of only
            // at the peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Returns the full display height from getRealMetrics minus the status bar height, or a fixed
     * 100 when the fragment has no activity.
     */
    private int getPeekHeight() {
        int statusBarHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics metric = new DisplayMetrics();
        if (getActivity() == null) {
            return 100;
        }
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        return metric.heightPixels - statusBarHeight;
    }
}
