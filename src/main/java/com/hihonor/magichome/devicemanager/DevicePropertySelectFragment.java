/*
 * Shows a device list in a bottom sheet that fills the screen below the status bar, and reports
 * the confirmed device and property to the host. The host sets the CapsuleBean and
 * ActivityCallBack before the sheet is shown. onCreateView inflates the layout, and initViews
 * gives the bean and this fragment to DeviceListLayout, which calls onValueSelected when a button
 * is pressed. onStart sizes and expands the sheet each time it starts. The other lifecycle
 * overrides only wrap the super calls with tracking hooks.
 */
package com.hihonor.magichome.devicemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.DeviceListLayout;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DevicePropertySelectFragment extends BottomSheetDialogFragment implements DeviceListLayout.FragmentCallBack {
    public Context mContext;

    public DeviceListLayout mDevices;

    public CapsuleTextView.CapsuleBean mCapsuleBean;

    public ActivityCallBack mActivityCallBack;

    /**
     * set activity call back.
     *
     * @param callBack activity call back
     */
    public void setActivityCallBack(ActivityCallBack callBack) {
        mActivityCallBack = callBack;
    }

    /**
     * 刷新 capsuleBean 内容.
     *
     * @param capsuleBean 胶囊类
     */
    public void setCapsuleBean(CapsuleTextView.CapsuleBean capsuleBean) {
        // Set this before the view is created: initViews reads the field once, so a later call
        // does not change a list already on screen.
        this.mCapsuleBean = capsuleBean;
    }

    /**
     * 创建 dialog.
     *
     * @param savedInstanceState 数据存储
     * @return Dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog built from the fragment's context; onStart later finds its
        // design_bottom_sheet container to resize it.
        return new BottomSheetDialog(getContext());
    }

    /**
     * 创建 view.
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState 数据存储
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Uses the real display metrics, which include the system bar areas, minus the status bar
     * height; for a 2400 px display with a 96 px status bar the sheet is 2304 px tall.
     */
    private int getPeekHeight() {
        int peekHeight = 0;
        int systemStatusHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics metric = new DisplayMetrics();
        // Needs an attached activity; it is reached only from onStart.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);

        int screenHeight = metric.heightPixels;
        peekHeight = screenHeight - systemStatusHeight;
        return peekHeight;
    }

    private void initViews(View contentView) {
        mDevices = contentView.findViewById(R.id.device_select_view);

        // Passing this as the callback is what routes the layout's button presses into
        // onValueSelected.
        mDevices.setDeviceInfo(mCapsuleBean);
        mDevices.setCallBack(this);
    }

    /**
     * dialog 回调函数 ，选择数据成功／失败回调.
     *
     * @param actionId    选中code
     * @param deviceId    设备id
     * @param deviceName  设备名称
     * @param position    当前 position
     * @param propertyKey 属性key
     */
    @Override
    public void onValueSelected(@IdRes int actionId, String deviceId, String deviceName, int position, int propertyKey) {
        // Cancel and the title image close the sheet without reporting; any action ID other than
        // these and confirm is ignored.
        if (actionId == R.id.cancel || actionId == R.id.title_image) {
            dismiss();
        } else if (actionId == R.id.confirm) {
            // Confirm dismisses first, then reports only when a callback is set and deviceId is
            // non-empty, so confirming with no device chosen just closes the sheet.
            dismiss();
            if (mActivityCallBack != null && !StringUtil.isNullOrEmpty(deviceId)) {
                mActivityCallBack.onDeviceSelected(deviceId, deviceName, position, propertyKey, mCapsuleBean);
            }
        }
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
        // Resume and start are bracketed by begin and end tracking calls around super, while pause
        // and the other hooks report after super.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * 生命周期 start.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        // Clears the container's default background so only the inflated content is drawn.
        d.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = (FrameLayout) d.getDelegate().findViewById(R.id.design_bottom_sheet);
        // Sizing is skipped unless the container exists and is laid out by a CoordinatorLayout,
        // since the height change uses its params.
        if (bottomSheet != null && bottomSheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height equal to the sheet height means the collapsed position already shows
            // the whole sheet, and STATE_EXPANDED opens it fully at once.
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * View 回调.
     */
    public interface ActivityCallBack {
        /**
         * 选择回调.
         *
         * @param deviceId       设备id
         * @param deviceName     设备名称
         * @param position       当前position
         * @param propertyKey    属性key
         * @param capsuleBean    胶囊类
         */
        void onDeviceSelected(String deviceId, String deviceName, int position, int propertyKey, CapsuleTextView.CapsuleBean capsuleBean);
    }

}
