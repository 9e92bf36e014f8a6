package com.hihonor.crowdtestsdk.feedback.widgets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Asks when an issue happened: a date, then a time of that day, and hands the moment (ms) to its
 * listener. It shows itself on creation; the dismiss listener hears when the asking ends, picked or
 * cancelled. A moment in the future is held at now.
 */
public class TimeDialog {
    /**
     * Hears the picked moment.
     */
    public interface OnGetTimeListener {
        void onGetTime(long time);
    }

    private final Context context;

    private final OnGetTimeListener listener;

    private final DialogInterface.OnDismissListener dismissListener;

    private final Calendar picked = Calendar.getInstance();

    public TimeDialog(Context context, OnGetTimeListener listener, DialogInterface.OnDismissListener dismissListener) {
        this.context = context;
        this.listener = listener;
        this.dismissListener = dismissListener;
        showDate();
    }

    private void showDate() {
        final boolean[] dateSet = {false};
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, day) -> {
            dateSet[0] = true;
            picked.set(year, month, day);
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dateDialog.setOnDismissListener(dialog -> {
            if (dateSet[0]) {
                showTime();
            } else {
                endAsking(dialog);
            }
        });
        dateDialog.show();
    }

    private void showTime() {
        TimePickerDialog timeDialog = new TimePickerDialog(context, (view, hour, minute) -> {
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            if (listener != null) {
                listener.onGetTime(Math.min(picked.getTimeInMillis(), System.currentTimeMillis()));
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
        timeDialog.setOnDismissListener(this::endAsking);
        timeDialog.show();
    }

    private void endAsking(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
