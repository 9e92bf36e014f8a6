/*
 * Hosts a survey dialog in an otherwise plain fragment. Creating the view inflates a layout, then
 * asks BusinessDialogUtil for a dialog wired to the current listener and shows it. Because of
 * this, setOnClickListener has to be called before the fragment's view is created. dismissDialog
 * closes the dialog from outside.
 */
package com.hihonor.magichome.nps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.BusinessDialogUtil;

public class NpsDialogFragment extends Fragment {
    private static final String TAG = "NpsDialogFragment";

    public interface OnClickListener {
        void onConfirm(boolean isDontShowTips);

        void onCancel(boolean isDontShowTips);
    }

    /**
     * Stays null until onCreateView runs, and also when the helper returns null; dismissDialog
     * checks for both.
     */
    public CustomDialog mDialog;

    public OnClickListener clickListener;

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public NpsDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nps_translucent, container, false);
        // The listener is read only at this point, so a listener set later never reaches the
        // dialog.
        mDialog = BusinessDialogUtil.showNpsDialog(getContext(), clickListener);
        if (mDialog != null) {
            mDialog.show();
        }
        return view;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
