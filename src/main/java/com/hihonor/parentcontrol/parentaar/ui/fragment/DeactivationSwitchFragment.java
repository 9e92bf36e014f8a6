/*
 * Shows two on/off switches, one for the "saturation_status" (grey) setting and one for
 * "applimit_status", and keeps them in step with values held by the bedtime provider helper.
 * onCreate collects the student, Im and parent ids from the login client cache and prepares the
 * bedtime table for them. onCreateView then loads the stored values into the switches before it
 * starts listening to them. A user toggle must pass a network check; it then writes 1 or 0,
 * reports an analytics event and asks the host activity to schedule an upload.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.helper.BedtimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.DeactivationTimeActivity;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

@NBSInstrumented
public class DeactivationSwitchFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "DeactivationSwitchFragment";

    /**
     * Set in onCreate; every query and update in this fragment goes through it, so it must exist
     * before onCreateView runs.
     */
    private BedtimeProviderHelper bedtimeProviderHelper;

    private Context mContext;

    private String mImId;

    /**
     * Stays null when the login client has no account info.
     */
    private String mParentId;

    private HwSwitch mAppLimitSwitch;

    private HwSwitch mGraySwitch;

    private String mStudentId;

    /**
     * Asks the helper for the stored value under the given key for the current parent, student and
     * Im ids; refreshSwitchStatus treats only 1 as on.
     */
    private int getAppLimitStatus() {
        return bedtimeProviderHelper.querySwitchStatus(mContext, mParentId, mStudentId, mImId, "applimit_status");
    }

    private int getGrayStatus() {
        return bedtimeProviderHelper.querySwitchStatus(mContext, mParentId, mStudentId, mImId, "saturation_status");
    }

    /**
     * Must run before initBedtimeTable in onCreate, because that call and every later query use
     * these ids.
     */
    private void initData() {
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mParentId = accountInfo.getUserId();
        }
    }

    private void initView(View rootView) {
        mGraySwitch = rootView.findViewById(R.id.switch_gray);
        mAppLimitSwitch = rootView.findViewById(R.id.switch_app_limit);
        // Loads the stored state before the listeners are attached, so the setChecked calls here
        // do not write back or report events.
        refreshSwitchStatus();
        mGraySwitch.setOnCheckedChangeListener(this);
        mAppLimitSwitch.setOnCheckedChangeListener(this);
        HwTextView tvAppLimitSummary = rootView.findViewById(R.id.tv_summary_app_limit);
        // Phone devices get a different summary text from other devices.
        if (CommonUtils2.isPhoneDevice(mContext)) {
            tvAppLimitSummary.setText(R.string.new_deactivation_time_forbid_app_2);
        } else {
            tvAppLimitSummary.setText(R.string.new_deactivation_time_forbid_app_tablet_2);
        }
    }

    private void onAppLimitSwitchChanged(boolean isChecked) {
        Logger2.info(TAG, "onAppLimitSwitchChanged -> isChecked: " + isChecked);
        // Maps the switch state to the stored form, so checked becomes 1 and unchecked becomes 0.
        setAppLimitStatus(isChecked ? 1 : 0);
    }

    private void onGraySwitchChanged(boolean isChecked) {
        Logger2.info(TAG, "onGraySwitchChanged -> isChecked: " + isChecked);
        setGrayStatus(isChecked ? 1 : 0);
    }

    /**
     * A stored value of 1 shows the switch on; any other value, such as 0, shows it off.
     */
    private void refreshSwitchStatus() {
        mGraySwitch.setChecked(getGrayStatus() == 1);
        mAppLimitSwitch.setChecked(getAppLimitStatus() == 1);
    }

    private void setAppLimitStatus(int value) {
        // Stores the value first, then reports the event with "status" set to "1" or "0" under a
        // fixed event id.
        bedtimeProviderHelper.updateApplimitStatus(mContext, mParentId, mStudentId, mImId, value);
        LinkedHashMap<String, String> hashMap = ReporterUtils.newParams();
        hashMap.put("status", String.valueOf(value));
        ReporterUtils.reportWithParams(800001227, hashMap);
    }

    private void setGrayStatus(int value) {
        // Same sequence as setAppLimitStatus, but for the saturation key and under its own event
        // id.
        bedtimeProviderHelper.updateSaturationStatus(mContext, mParentId, mStudentId, mImId, value);
        LinkedHashMap<String, String> hashMap = ReporterUtils.newParams();
        hashMap.put("status", String.valueOf(value));
        ReporterUtils.reportWithParams(800001226, hashMap);
    }

    private void uploadSwitchChanged() {
        FragmentActivity activity = getActivity();
        // Only a DeactivationTimeActivity host gets the upload request; any other host gets no
        // upload from here.
        if (activity instanceof DeactivationTimeActivity) {
            ((DeactivationTimeActivity) activity).scheduleSwitchUpload();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tells the two switches apart by view id; any other view is only logged.
        if (buttonView == null) {
            Logger2.error(TAG, "onCheckedChanged -> buttonView is null");
        } else if (buttonView.getId() == mGraySwitch.getId()) {
            Context context = mContext;
            // Receives the switch and its current state; the store, the report and the upload run
            // only when the check returns true.
            if (CommonUtils2.checkNetworkForSwitch(context, mGraySwitch, mGraySwitch.isChecked())) {
                onGraySwitchChanged(isChecked);
                uploadSwitchChanged();
            }
        } else if (buttonView.getId() == mAppLimitSwitch.getId()) {
            Context context2 = mContext;
            if (CommonUtils2.checkNetworkForSwitch(context2, mAppLimitSwitch, mAppLimitSwitch.isChecked())) {
                onAppLimitSwitchChanged(isChecked);
                uploadSwitchChanged();
            }
        } else {
            Logger2.debug(TAG, "onCheckedChanged -> unkown buttonView");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for every provider call.
        mContext = getActivity();
        initData();
        // Fetched after initData so that the table is prepared with the ids that were just loaded.
        bedtimeProviderHelper = BedtimeProviderHelper.getInstance();
        bedtimeProviderHelper.initBedtimeTable(mContext, mParentId, mStudentId, mImId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end session calls bracket view creation, and every return path calls the
        // end.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // With no inflater, initView is skipped and the switch fields stay unset.
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_deactivation_switch, container, false);
        initView(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state on to the tracking helper after the framework handles it.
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
        // Reloads both switches on every resume, so values changed while the fragment was away are
        // shown.
        refreshSwitchStatus();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the created view to the tracking helper.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the visibility hint on to the tracking helper.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
