// Stand-in for com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog of the UI kit SDK (not
// served by any registry): an alert dialog holding an HwTimePicker with OK and cancel buttons.
package com.hihonor.uikit.hwtimepicker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;

public class HwTimePickerDialog {
    /** Receives the button taps with the picker. */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwTimePicker picker);

        void onNegativeButtonClick(HwTimePicker picker);
    }

    private final AlertDialog mDialog;
    private final HwTimePicker mTimePicker;

    public HwTimePickerDialog(Activity activity, OnButtonClickCallback callback) {
        if (activity == null) {
            mDialog = null;
            mTimePicker = null;
            return;
        }
        mTimePicker = new HwTimePicker(activity);
        mDialog = new AlertDialog.Builder(activity)
                .setView(mTimePicker)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (callback != null) {
                        callback.onPositiveButtonClick(mTimePicker);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (callback != null) {
                        callback.onNegativeButtonClick(mTimePicker);
                    }
                })
                .create();
    }

    /** The picker shown by the dialog. */
    public HwTimePicker j() {
        return mTimePicker;
    }

    public void setTitle(CharSequence title) {
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public Window getWindow() {
        return mDialog == null ? null : mDialog.getWindow();
    }
}
