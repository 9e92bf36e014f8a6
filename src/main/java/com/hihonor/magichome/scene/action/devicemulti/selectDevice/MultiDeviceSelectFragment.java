/*
 * Presents a bottom sheet in which the user picks several devices for a multi-device scene action,
 * and hands the choice back to the host through ActivityCallBack. The host calls setDeviceList and
 * setActivityCallBack before the view is created. setDeviceList filters the candidates to the
 * given product ids and stores the action object; onCreateView passes both to
 * MultiDeviceSelectLayout, which reports back through FragmentCallBack. onStart stretches the
 * sheet to the screen height minus the status bar and opens it fully expanded, and both confirm
 * and cancel end in dismissAllowingStateLoss.
 */
package com.hihonor.magichome.scene.action.devicemulti.selectDevice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.hihonor.magichome.scene.action.devicemulti.DeviceMultiActionBo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MultiDeviceSelectFragment extends BottomSheetDialogFragment implements MultiDeviceSelectLayout.FragmentCallBack {

    private static final String TAG = "MultiDeviceSelectFragment";

    /**
     * Candidates left after product-id filtering; created fresh by setDeviceList and read by
     * initViews and onDeviceSelected.
     */
    private List<SceneDeviceInfo> mDeviceList;

    private Context mContext;

    private ActivityCallBack activityCallBack;

    private DeviceMultiActionBo deviceMultiActionBo;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mContext = getContext();
        View deviceSelectView = inflater.inflate(R.layout.fragment_multi_device_info_list, container, false);
        initViews(deviceSelectView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return deviceSelectView;
    }

    /**
     * Full physical screen height (getRealMetrics includes system bars) minus the status bar, e.g.
     * 2400 - 96 = 2304 px; falls back to 100 px when the fragment has no activity.
     */
    private int getPeekHeight() {
        if (getActivity() == null) {
            return 100;
        }
        int statusBarHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels - statusBarHeight;
    }

    private void initViews(View deviceSelectView) {
        MultiDeviceSelectLayout deviceListLayout = deviceSelectView.findViewById(R.id.device_select_view);
        // Reads the fields set by setDeviceList, so that call must come first; if it never stored
        // an action object, the layout logs and leaves its list unset.
        deviceListLayout.setDeviceInfo(deviceMultiActionBo, mDeviceList);
        deviceListLayout.setCallBack(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // Runs after super.onStart so the dialog exists; the cast relies on the dialog that
        // BottomSheetDialogFragment builds.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        if (dialog.getWindow() == null) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }

        Window window = dialog.getWindow();
        // Clearing the sheet container's background lets the layout's own background show through.
        window.findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The container height and the peek height get the same full-height value, so the
            // peeking and expanded positions coincide.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());

            // Opens fully expanded instead of at the peek position.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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

    @Override
    public void onCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDeviceSelected(List<SceneDeviceInfo> deviceIdList) {
        // The choice is forwarded only when the filtered candidate list is non-empty, even if the
        // chosen list itself is empty; the sheet is dismissed in either case.
        if (!mDeviceList.isEmpty()) {
            activityCallBack.setDevice(deviceIdList);
        }
        dismissAllowingStateLoss();
    }

    public interface ActivityCallBack {
        void setDevice(List<SceneDeviceInfo> deviceIdList);
    }

    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    /**
     * prdIds is a comma-separated list of product ids; a device is kept when its product id equals
     * any entry, e.g. "A,B" keeps devices of A or B and drops C.
     */
    public void setDeviceList(List<SceneDeviceInfo> deviceList, DeviceMultiActionBo deviceMultiActionBo, String prdIds) {
        mDeviceList = new ArrayList<>();
        String[] split = null;
        try {
            if (!TextUtils.isEmpty(prdIds)) {
                split = prdIds.split(",");
                //已经选择的情况下，只显示同型号的设备
            };
        } catch (Exception e) {
            LogUtil.logError(TAG, "showName: parse prdIds fail");
        }

        // Null, empty or separator-only ids (",".split(",") has length 0) return here with an
        // empty list and without storing the action object.
        if (split == null || split.length == 0) {
            return;
        }
        //过滤数据
        for (SceneDeviceInfo tempDeviceInfo : deviceList) {
            for (String prdId : split) {
                if (tempDeviceInfo.getPrdId().equals(prdId)) {
                    mDeviceList.add(tempDeviceInfo);
                    break;
                }
            }
        }
        this.deviceMultiActionBo = deviceMultiActionBo;
    }
}
