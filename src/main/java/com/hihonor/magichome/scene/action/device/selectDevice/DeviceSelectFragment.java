/*
 * Bottom-sheet dialog that shows a single-choice list of devices, filtered by product id, and
 * passes the confirmed device to a host callback. The caller must call setActivityCallBack and
 * setDeviceList before the view is created, because onCreateView hands mDeviceList and
 * selectedDevId to DeviceSelectLayout through initViews. The layout reports back through onCancel
 * or onDeviceSelected, and both close the sheet without a state-loss check. onStart stretches the
 * sheet to the screen height minus the status bar and opens it fully expanded, while the other
 * lifecycle overrides forward events to the NBS tracking helpers.
 */
package com.hihonor.magichome.scene.action.device.selectDevice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DeviceSelectFragment extends BottomSheetDialogFragment implements DeviceSelectLayout.FragmentCallBack {
    private static final String TAG = "MultiDeviceSelectFragment";

    private ActivityCallBack activityCallBack;

    private Context mContext;

    private List<SceneDeviceInfo> mDeviceList;

    private String selectedDevId;

    /**
     * Returns the real display height minus the status bar height, so the sheet fills everything
     * below the status bar; e.g. a 2400 px real height with an 80 px status bar gives 2320. With
     * no attached activity it falls back to 100 px.
     */
    private int getPeekHeight() {
        if (getActivity() == null) {
            return 100;
        }
        int statusBarHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics counts system decoration areas such as the navigation bar, unlike
        // getMetrics, so the height covers the whole physical screen.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height - statusBarHeight;
    }

    /**
     * Hands the filtered list and the preselected id to the layout and registers this fragment as
     * its callback, so setDeviceList must already have run.
     */
    private void initViews(View view) {
        DeviceSelectLayout deviceSelectLayout = view.findViewById(R.id.device_select_view);
        deviceSelectLayout.setDeviceInfo(selectedDevId, mDeviceList);
        deviceSelectLayout.setCallBack(this);
    }

    @Override
    public void onCancel() {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mContext = getContext();
        View view = inflater.inflate(R.layout.scene_select_device_fragment, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * The host is told only when the filtered list has entries, and in that case activityCallBack
     * must be set; the sheet closes either way.
     */
    @Override
    public void onDeviceSelected(SceneDeviceInfo deviceInfo) {
        if (!mDeviceList.isEmpty()) {
            activityCallBack.setDevice(deviceInfo);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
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
        // The dialog and its window exist only after super.onStart; each early exit still calls
        // fragmentStartEnd so the tracking begin and end calls stay paired.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        if (dialog.getWindow() == null) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        // Makes the sheet container transparent so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        FrameLayout mFrameLayout = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != mFrameLayout) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mFrameLayout.getLayoutParams();
            // Giving the container and the peek height the same value and forcing STATE_EXPANDED
            // opens the sheet at full height with no half-collapsed stop.
            layoutParams.height = getPeekHeight();
            mFrameLayout.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(mFrameLayout);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    /**
     * Rebuilds the list on each call, keeping only devices whose product id equals one of the
     * comma-separated entries in prdIds; e.g. "A,B" keeps devices with product id A or B, in input
     * order. If prdIds is null or empty the list stays empty and the method returns before
     * selectedDevId is set.
     */
    public void setDeviceList(List<SceneDeviceInfo> deviceInfoList,
            String curDeviceId, String prdIds) {
        mDeviceList = new ArrayList<>();
        String[] prdIdArray = null;
        try {
            if (!TextUtils.isEmpty(prdIds)) {
                prdIdArray = prdIds.split(",");
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "showName: parse prdIds fail");
        }
        if (prdIdArray == null || prdIdArray.length == 0) {
            return;
        }
        for (SceneDeviceInfo item : deviceInfoList) {
            for (String prdId: prdIdArray) {
                // The split entries are not trimmed, so "A, B" yields " B", which matches only a
                // product id with that leading space.
                if (item.getPrdId().equals(prdId)) {
                    mDeviceList.add(item);
                    // Stops at the first matching entry, so a device is added at most once even
                    // when prdIds repeats an id.
                    break;
                }
            }
        }
        selectedDevId = curDeviceId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Implemented by the host to receive the device the user confirmed.
     */
    public interface ActivityCallBack {
        void setDevice(SceneDeviceInfo deviceInfo);
    }
}
