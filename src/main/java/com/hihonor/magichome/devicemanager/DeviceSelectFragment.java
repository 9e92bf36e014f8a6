/*
 * Shows a bottom sheet where the user picks a device for a capsule, and returns the bean the
 * layout reports to the host. The host first calls setDeviceInfo, setDeviceList and
 * setActivityCallBack. onCreateView inflates the info-list layout, and initViews passes all stored
 * values plus this fragment to DeviceSelectLayout, which reports button presses through
 * onActionResult. onStart stretches the sheet to screen height minus status bar and expands it.
 * The other overrides add tracking hooks around the lifecycle.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.DeviceSelectLayout;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class DeviceSelectFragment extends BottomSheetDialogFragment implements DeviceSelectLayout.FragmentCallBack {
    private static final String TAG = "DeviceSelectFragment";

    public Context context;

    public DeviceSelectLayout deviceSelectLayout;

    public CapsuleTextView.CapsuleBean capsuleBean;

    public List<DeviceInfo> deviceList;

    public String selectedKey;

    public String selectedValue;

    /**
     * -1 until setDeviceInfo gives a position; forwarded unchanged to the layout.
     */
    public int selectedIndex = -1;

    public ActivityCallBack activityCallBack;

    /**
     * set call back.
     *
     * @param callBack activity call back
     */
    public void setActivityCallBack(ActivityCallBack callBack) {
        activityCallBack = callBack;
    }

    /**
     * 刷新 capsuleBean 内容.
     *
     * @param capsuleBean 胶囊类
     * @param index       胶囊的位置
     */
    public void setDeviceInfo(CapsuleTextView.CapsuleBean capsuleBean, int index) {
        // A null bean is logged and returns early, leaving the index and the stored bean as they
        // were.
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDeviceInfo capsuleBean is null");
            return;
        }
        // The index is stored before cloning, so it is updated even when cloning fails.
        this.selectedIndex = index;
        try {
            // The stored bean comes from clone() rather than the caller's reference; if
            // CloneNotSupportedException is thrown, only a log line is written and any earlier
            // capsuleBean stays.
            Object deviceInfo = capsuleBean.clone();
            if (deviceInfo instanceof CapsuleTextView.CapsuleBean) {
                this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
    }

    /**
     * 刷新 deviceList 内容.
     *
     * @param deviceList    设备信息
     * @param selectedKey   选择的key
     * @param selectedValue 选择的value
     */
    public void setDeviceList(List<DeviceInfo> deviceList,
        String selectedKey, String selectedValue) {
        // Values are kept as given and read only in initViews, so this must run before the view is
        // created to affect the list.
        this.deviceList = deviceList;
        this.selectedKey = selectedKey;
        this.selectedValue = selectedValue;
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_device_info_list, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Real display height less status bar height, e.g. 2400 px minus 96 px leaves 2304 px; needs
     * an attached activity, so it is only called from onStart.
     */
    private int getPeekHeight() {
        int systemStatusHeight = SysUtil.getStatusBarHeight(context);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);

        int screenHeight = metric.heightPixels;
        return screenHeight - systemStatusHeight;
    }

    private void initViews(View contentView) {
        deviceSelectLayout = contentView.findViewById(R.id.device_select_view);

        // All five stored values are read here once; calling the setters after this point does not
        // update the visible list.
        deviceSelectLayout.setDeviceInfo(capsuleBean, deviceList, selectedIndex, selectedKey, selectedValue);
        deviceSelectLayout.setCallBack(this);
    }

    /**
     * dialog 回调函数 ，选择数据成功／失败回调.
     *
     * @param actionId   选中code
     * @param capsuleBean 胶囊
     */
    @Override
    public void onActionResult(int actionId, CapsuleTextView.CapsuleBean capsuleBean) {
        // Cancel and the title image close without reporting; action ID 0 is the confirm path, and
        // any other ID is ignored.
        if (actionId == R.id.cancel || actionId == R.id.title_image) {
            dismiss();
        } else if (actionId == 0) {
            // The host receives the bean supplied by the layout before the sheet is dismissed;
            // activityCallBack must already be set, as it is called directly.
            activityCallBack.setDevice(capsuleBean);
            dismiss();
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
        // Begin and end tracking calls bracket super for resume and start, while pause and the
        // other hooks report after super.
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
        d.getWindow().findViewById(R.id.design_bottom_sheet)
            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = d.getDelegate().findViewById(R.id.design_bottom_sheet);
        // Only null is checked here; the params cast relies on the material dialog placing
        // design_bottom_sheet inside a CoordinatorLayout.
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams
                = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height equal to the full sheet height plus STATE_EXPANDED makes the sheet
            // open fully instead of partly collapsed.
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
         * @param capsuleBean 胶囊类
         */
        void setDevice(CapsuleTextView.CapsuleBean capsuleBean);
    }
}
