/*
 * Shows three wheels built from a TimeBuilder, positions them from an "HH:mm" string and reports
 * the three selected row indexes when the positive button is tapped. TimeBuilder collects the
 * texts, listeners and starting time. build() creates the dialog, and its constructor runs init()
 * at once. init() fills the wheels before showTime positions them, and either button hides itself
 * when no text was given for it.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.pickerview.adapters.ArrayWheelAdapter;
import com.dorbebex.kidswatch.app.common.ui.pickerview.wheel.WheelView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.text.DateFormatSymbols;

/**
 * Picks a time of day on three wheels: morning or afternoon, the hour (an index into
 * {@link #HOURS}) and the minute (an index into {@link #MINUTES}). The positive listener gets the
 * three indexes; morning is 0.
 */
public class TimeSelectDialog extends BaseDialog {
    /**
     * Labels "00" to "11", so the hour wheel shows twelve o'clock as 00. The 24-hour value is
     * which * 12 + hourIndex; for example, afternoon with index 2 gives 14.
     */
    public static final String[] HOURS = numbers(12);

    /**
     * Labels "00" to "59", so a minute index equals the minute.
     */
    public static final String[] MINUTES = numbers(60);

    private final TimeBuilder mBuilder;

    private WheelView mAmPmWheel;

    private WheelView mHourWheel;

    private WheelView mMinuteWheel;

    private TimeSelectDialog(@NonNull Context context, TimeBuilder builder) {
        super(context, R.style.theme_common_dialog);
        mBuilder = builder;
        init();
    }

    private static String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.ROOT keeps ASCII digits and zero padding whatever the device locale, so 5
            // becomes "05".
            values[i] = String.format(java.util.Locale.ROOT, "%02d", i);
        }
        return values;
    }

    private void init() {
        setContentView(R.layout.kidswatch_time_select_dialog_layout);
        TextView titleView = findViewById(R.id.tv_title);
        mAmPmWheel = findViewById(R.id.am_pm_wheel);
        mHourWheel = findViewById(R.id.hour_wheel);
        mMinuteWheel = findViewById(R.id.minute_wheel);
        WatchButton positiveView = findViewById(R.id.tv_confirm);
        WatchButton negativeView = findViewById(R.id.tv_cancel);

        if (mBuilder.title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(mBuilder.title);
        }
        mAmPmWheel.setViewAdapter(new ArrayWheelAdapter<>(mBuilder.context,
                new DateFormatSymbols().getAmPmStrings()));
        mHourWheel.setViewAdapter(new ArrayWheelAdapter<>(mBuilder.context, HOURS));
        mMinuteWheel.setViewAdapter(new ArrayWheelAdapter<>(mBuilder.context, MINUTES));
        mAmPmWheel.setCyclic(false);
        // Hours and minutes wrap around, so 11 is followed by 00 and 59 by 00; the two-row AM/PM
        // wheel does not wrap.
        mHourWheel.setCyclic(true);
        mMinuteWheel.setCyclic(true);
        // Must follow setViewAdapter. WheelView.setCurrentItem clamps to the range the adapter
        // set, so if called earlier every wheel would stay on row 0.
        showTime(mBuilder.time);

        if (mBuilder.positiveTxt == null) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setText(mBuilder.positiveTxt);
            positiveView.setOnClickListener(v -> {
                // Dismisses first, then reports the wheels' current rows; with no listener the tap
                // just closes the dialog.
                dismiss();
                if (mBuilder.positiveListener != null) {
                    mBuilder.positiveListener.onClick(mAmPmWheel.getCurrentItem(),
                            mHourWheel.getCurrentItem(), mMinuteWheel.getCurrentItem());
                }
            });
        }
        if (mBuilder.negativeTxt == null) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setText(mBuilder.negativeTxt);
            negativeView.setOnClickListener(v -> {
                dismiss();
                if (mBuilder.negativeListener != null) {
                    mBuilder.negativeListener.onClick(v);
                }
            });
        }
    }

    /**
     * Sets the wheels to a "HH:mm" time of 24 hours; an empty or unreadable one leaves 00:00.
     */
    private void showTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Catches the NumberFormatException from a non-number and the
        // ArrayIndexOutOfBoundsException from a string with no colon, such as "12".
        try {
            String[] parts = time.split(":");
            // Both numbers are parsed before any wheel moves, so a bad minute leaves all three
            // wheels untouched.
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            // "14:30" gives afternoon (1), hour 2 and minute 30; "9:5" gives morning, 9 and 5.
            // setCurrentItem clamps out-of-range values, so "25:70" shows afternoon, 01 and 59.
            mAmPmWheel.setCurrentItem(hour >= 12 ? 1 : 0);
            mHourWheel.setCurrentItem(hour % 12);
            mMinuteWheel.setCurrentItem(minute);
        } catch (RuntimeException e) {
            // an unreadable time keeps the first rows
        }
    }

    public interface OnPositiveClickListener {
        /**
         * @param which 0 for the morning, 1 for the afternoon
         * @param hourIndex index into {@link #HOURS}
         * @param minuteIndex index into {@link #MINUTES}
         */
        void onClick(int which, int hourIndex, int minuteIndex);
    }

    public static class TimeBuilder {
        private final Context context;

        private String title;

        private String time;

        private String positiveTxt;

        private String negativeTxt;

        private OnPositiveClickListener positiveListener;

        private View.OnClickListener negativeListener;

        public TimeBuilder(Context context) {
            this.context = context;
        }

        public TimeBuilder title(int titleId) {
            // Resolved at once through the builder's context; leaving the title unset hides the
            // title view.
            this.title = ViewUtils.getStringFromId(context, titleId);
            return this;
        }

        /**
         * The time shown first, "HH:mm".
         */
        public TimeBuilder data(String time) {
            this.time = time;
            return this;
        }

        public TimeBuilder negativeButton(int buttonId, View.OnClickListener listener) {
            this.negativeTxt = ViewUtils.getStringFromId(context, buttonId);
            this.negativeListener = listener;
            return this;
        }

        public TimeBuilder positiveButton(int buttonId, OnPositiveClickListener listener) {
            this.positiveTxt = ViewUtils.getStringFromId(context, buttonId);
            this.positiveListener = listener;
            return this;
        }

        public TimeSelectDialog build() {
            TimeSelectDialog dialog = new TimeSelectDialog(context, this);
            // Only an Activity context becomes the dialog's owner; any other context leaves the
            // owner unset.
            if (context instanceof Activity) {
                dialog.setOwnerActivity((Activity) context);
            }
            return dialog;
        }
    }
}
