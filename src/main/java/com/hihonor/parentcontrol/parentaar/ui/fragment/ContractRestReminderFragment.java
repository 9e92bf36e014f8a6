/*
 * Runs the rest reminder step of the contract guide. onViewCreated shows the stored reminder state
 * and takes over the host activity's step buttons. The right button stores the switch and the left
 * one leaves it as it was. Both then set the contract rest reminder flag and move the guide on
 * from step 2, though on confirm this happens only after the network check passes.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.helper.RestReminderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.ContractGuideActivity;

/**
 * Step 2 of the contract guide (the flow with the rest reminder): the parent turns the rest
 * reminder on or off; both buttons record the step and go on to the down-time step. The reminder
 * strategy is sent with the others when the contract is agreed.
 */
public class ContractRestReminderFragment extends Fragment {
    /**
     * The step number passed to the guide when leaving this page.
     */
    private static final int STEP = 2;

    private Switch restSwitch;

    private String studentId;

    private String imId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contract_rest_reminder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child ids from the cached account, used for the contract flag.
        studentId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        ((TextView) view.findViewById(R.id.tv_title_step)).setText(R.string.rest_reminder_title);
        ((TextView) view.findViewById(R.id.contract_rest_summary)).setText(R.string.rest_reminder_summary);
        restSwitch = view.findViewById(R.id.contract_rest_switch);
        restSwitch.setChecked(RestReminderHelper.getInstance().isRestReminderSwitch());
        // The step buttons belong to the host activity, so their listeners are replaced on every
        // onViewCreated of this page.
        View next = getActivity().findViewById(R.id.step_right);
        View skip = getActivity().findViewById(R.id.step_left);
        next.setVisibility(View.VISIBLE);
        skip.setVisibility(View.VISIBLE);
        next.setOnClickListener(v -> onStepDone(true));
        skip.setOnClickListener(v -> onStepDone(false));
    }

    private void onStepDone(boolean isConfirmed) {
        if (isConfirmed) {
            // Without a network the step stays open: nothing is stored, flagged or navigated.
            if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                return;
            }
            // Only the confirm path stores the switch; skipping keeps the earlier stored state.
            RestReminderHelper.getInstance().setRestReminderSwitch(restSwitch.isChecked());
        }
        // The flag is set true on both paths.
        CommonUtils2.setContractRestReminderFlag(getActivity(), studentId, imId, true);
        // Outside a ContractGuideActivity the flag is still set, but the page does not move on.
        if (getActivity() instanceof ContractGuideActivity) {
            ((ContractGuideActivity) getActivity()).navigateStepBackward(STEP, true, false);
        }
    }
}
