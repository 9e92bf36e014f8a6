// Stand-in for com.hihonor.uikit.hwtimepicker.widget.HwTimePicker of the UI kit SDK (not served by
// any registry): an hour and a minute wheel (android.widget.NumberPicker), 12- or 24-hour, with an
// optional five-minute step.
package com.hihonor.uikit.hwtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HwTimePicker extends FrameLayout {
    /** Called when the picked time changes; currentTime is "HH:mm". */
    public interface OnTimeChangedListener {
        void onTimeChanged(HwTimePicker timePicker, GregorianCalendar time, String currentTime);
    }

    private static final int FIVE_MINUTES = 5;

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private OnTimeChangedListener mOnTimeChangedListener;
    private boolean mIs24Hours = true;
    private boolean mFiveMinuteStep;
    private int mHour;
    private int mMinute;

    public HwTimePicker(Context context) {
        this(context, null);
    }

    public HwTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mHourPicker = new NumberPicker(context);
        mMinutePicker = new NumberPicker(context);
        mHourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        row.addView(mHourPicker);
        row.addView(mMinutePicker);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Calendar now = Calendar.getInstance();
        mHour = now.get(Calendar.HOUR_OF_DAY);
        mMinute = now.get(Calendar.MINUTE);
        mHourPicker.setOnValueChangedListener((p, o, n) -> {
            mHour = mIs24Hours ? n : (mHour >= 12 ? 12 : 0) + n % 12;
            notifyChanged();
        });
        mMinutePicker.setOnValueChangedListener((p, o, n) -> {
            mMinute = mFiveMinuteStep ? n * FIVE_MINUTES : n;
            notifyChanged();
        });
        refreshWheels();
    }

    public String getHonorWidgetName() {
        return HwTimePicker.class.getName();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mOnTimeChangedListener = listener;
    }

    public void setIs24HoursSystem(boolean is24Hours) {
        mIs24Hours = is24Hours;
        refreshWheels();
    }

    public boolean is24HoursSystem() {
        return mIs24Hours;
    }

    public void setIsMinuteIntervalFiveMinute(boolean fiveMinuteStep) {
        mFiveMinuteStep = fiveMinuteStep;
        refreshWheels();
    }

    /** Shows the given time (hour of day, minute) without calling the listener. */
    public void t0(int hour, int minute) {
        b(hour, minute);
    }

    /** Shows the given time (hour of day, minute) without calling the listener. */
    public void b(int hour, int minute) {
        mHour = Math.max(0, Math.min(23, hour));
        mMinute = Math.max(0, Math.min(59, minute));
        refreshWheels();
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    private void refreshWheels() {
        mHourPicker.setDisplayedValues(null);
        mHourPicker.setMinValue(mIs24Hours ? 0 : 1);
        mHourPicker.setMaxValue(mIs24Hours ? 23 : 12);
        int shownHour = mIs24Hours ? mHour : (mHour % 12 == 0 ? 12 : mHour % 12);
        mHourPicker.setValue(shownHour);
        mMinutePicker.setDisplayedValues(null);
        mMinutePicker.setMinValue(0);
        if (mFiveMinuteStep) {
            String[] labels = new String[60 / FIVE_MINUTES];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.ROOT, "%02d", i * FIVE_MINUTES);
            }
            mMinutePicker.setMaxValue(labels.length - 1);
            mMinutePicker.setDisplayedValues(labels);
            mMinutePicker.setValue(mMinute / FIVE_MINUTES);
        } else {
            mMinutePicker.setMaxValue(59);
            mMinutePicker.setFormatter(v -> String.format(Locale.ROOT, "%02d", v));
            mMinutePicker.setValue(mMinute);
        }
    }

    private void notifyChanged() {
        if (mOnTimeChangedListener == null) {
            return;
        }
        GregorianCalendar time = new GregorianCalendar();
        time.set(Calendar.HOUR_OF_DAY, mHour);
        time.set(Calendar.MINUTE, mMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        mOnTimeChangedListener.onTimeChanged(this, time,
                String.format(Locale.ROOT, "%02d:%02d", mHour, mMinute));
    }
}
