package com.hihonor.android.support.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Dialog of the support screens. Its arguments give the kind ("type") and the text ("message");
 * a tip (type 4) shows the text with one button that closes it.
 */
public class SupportDialogFragment extends DialogFragment {

    public static final int TYPE_TIPS = 4;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int type = args == null ? TYPE_TIPS : args.getInt("type", TYPE_TIPS);
        String message = args == null ? null : args.getString("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        if (type == TYPE_TIPS) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
        } else {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss());
        }
        return builder.create();
    }
}
