package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.AppUtils;
import com.hihonor.parentcontrol.parentaar.utils.DialogUtil;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class DenyAgreementDialogFragment extends DialogFragment {
    private static final String TAG = "DenyAgreementDialogFragment";

    /**
     * show dialog
     *
     * @param activity activity
     */
    public static void show(FragmentActivity activity) {
        DenyAgreementDialogFragment fragment = new DenyAgreementDialogFragment();
        DialogUtil.showDialogFragment(activity, fragment, "DenyAgreementDialogFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateDialog");
        View unbindInfo = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_unbind, null);
        HwTextView textView = unbindInfo.findViewById(R.id.unbind_content);
        textView.setText(getString(R.string.dialog_stop_message));
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setDialogType(CustomDialog.DialogType.TEXT_BUTTON).setView(unbindInfo);
        builder.setPositiveButton(android.R.string.ok, (d, w) -> {
            Logger2.warn(TAG, "onCreateDialog: onClick ok");
            AppUtils.handleAgreementDenied(AppContextHolder.getAppContext());
        });
        builder.setNegativeButton(android.R.string.cancel, (d, w) -> {
            Logger2.warn(TAG, "onCreateDialog: onClick cancel");
            dismissAllowingStateLoss();
        });
        CustomDialog dialog = builder.create();
        dialog.setOnWindowFocusChangedListener(new CustomDialog.OnWindowFocusChangedListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                HwButton positiveBtn = CustomDialog.getDialogView().findViewById(R.id.positive_btn);
                positiveBtn.setTextColor(Color.RED);
            }
        });
        return dialog;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);

    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

}
