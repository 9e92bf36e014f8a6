/*
 * Full-height bottom-sheet device picker built on DeviceListLayout with the fragment_device_list
 * layout. The host assigns the public fields mCapsuleBean and mActivityCallBack directly before
 * the view is created. initViews then hands the bean and this fragment to the list layout, whose
 * button presses arrive in onValueSelected. onStart resizes the sheet to screen height minus
 * status bar and expands it. The remaining overrides just wrap super calls with tracking hooks.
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
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.DeviceListLayout;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeviceRootPropertySelectFragment extends BottomSheetDialogFragment implements DeviceListLayout.FragmentCallBack {
    public Context mContext;

    public DeviceListLayout mDevices;

    /**
     * Read once in initViews and echoed back unchanged in the confirm callback, so it must be
     * assigned before the view is created.
     */
    public CapsuleTextView.CapsuleBean mCapsuleBean;

    /**
     * May stay null; confirm then just closes the sheet.
     */
    public DeviceRootPropertySelectFragment.ActivityCallBack mActivityCallBack;

    /**
     * 创建 dialog.
     *
     * @param savedInstanceState 数据存储
     * @return Dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog on the fragment context; onStart later resizes its
        // design_bottom_sheet container.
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
     * Full real display height less the status bar, e.g. 2340 px minus 88 px gives 2252 px; called
     * only from onStart, when the activity is attached.
     */
    private int getPeekHeight() {
        int peekHeight = 0;
        int systemStatusHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);

        int screenHeight = metric.heightPixels;
        peekHeight = screenHeight - systemStatusHeight;
        return peekHeight;
    }

    private void initViews(View contentView) {
        mDevices = contentView.findViewById(R.id.device_select_view);

        mDevices.setDeviceInfo(mCapsuleBean);
        // Registering this fragment is what routes the layout's button presses to onValueSelected.
        mDevices.setCallBack(this);
    }

    /**
     * dialog 回调函数 ，选择数据成功／失败回调.
     *
     * @param actionId    选中code
     * @param deviceId    设备id
     * @param deviceName  设备名称
     * @param position    当前 position
     * @param propertyKey 属性
     */
    @Override
    public void onValueSelected(@IdRes int actionId, String deviceId, String deviceName, int position, int propertyKey) {
        // Cancel and the title image dismiss without reporting; IDs other than these and confirm
        // are ignored.
        if (actionId == R.id.cancel || actionId == R.id.title_image) {
            dismiss();
        } else if (actionId == R.id.confirm) {
            // Confirm dismisses first and then reports whenever a callback is set, passing
            // deviceId through even if it is null or empty, so the receiver must handle that case.
            dismiss();
            if (mActivityCallBack != null) {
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
        // Begin and end tracking calls bracket super here, while pause and the other hooks report
        // after super.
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
        // The default container background is cleared so only the inflated content is drawn.
        d.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = (FrameLayout) d.getDelegate().findViewById(R.id.design_bottom_sheet);
        // Sizing needs the container to exist with CoordinatorLayout params; otherwise the sheet
        // keeps its default size.
        if (bottomSheet != null && bottomSheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // Making the peek height equal to the full height and forcing STATE_EXPANDED shows the
            // whole sheet at once instead of a partly collapsed one.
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
         * @param deviceId    设备id
         * @param deviceName  设备名称
         * @param position    当前position
         * @param propertyKey 属性
         * @param capsuleBean 胶囊类
         */
        void onDeviceSelected(String deviceId, String deviceName, int position, int propertyKey, CapsuleTextView.CapsuleBean capsuleBean);
    }

}
