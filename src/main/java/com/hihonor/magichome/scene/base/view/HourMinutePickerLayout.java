/*
 * Wraps a time picker and mirrors its chosen hour and minute in two fields. The picker is looked
 * up and configured only when the layout is built with XML attributes: 24-hour mode, no
 * five-minute restriction, and this layout as its change listener. User changes reach the fields
 * through onTimeChanged; values set through the setters reach the picker only when updateView
 * passes the stored pair to it.
 */
package com.hihonor.magichome.scene.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;

import java.util.GregorianCalendar;

public class HourMinutePickerLayout extends LinearLayout implements HwTimePicker.OnTimeChangedListener {
    private Context mContext;
    private int mSelectHour;
    private int mSelectMinute;

    private boolean is24HourMode = true;

    private com.hihonor.uikit.phone.hwtimepicker.widget.HwTimePicker timeSetPicker;


    public HourMinutePickerLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        initView(context, null);
    }

    public HourMinutePickerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.hour_minute_layout, this);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Only the attrs constructor inflates hour_minute_layout, so without attrs there is no
        // picker to set up.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TemperationLinerLayout);
        // No attribute is read; the array is recycled straight away, as obtainStyledAttributes
        // requires.
        typedArray.recycle();

        timeSetPicker = findViewById(R.id.time_set_picker);
        timeSetPicker.setIs24HoursSystem(is24HourMode);
        timeSetPicker.setIsMinuteIntervalFiveMinute(false);

        timeSetPicker.setOnTimeChangedListener(this);

        // Both fields are still 0 here, because setters can only run after construction.
        timeSetPicker.t0(mSelectHour,mSelectMinute);

    }

    /**
     * Get the selected hour
     * @return hour
     */
    public int getSelectHour() {
        return mSelectHour;
    }

    /**
     * Get the selected minute
     * @return minute
     */
    public int getSelectMinute() {
        return mSelectMinute;
    }

    /**
     * Time change callback
     * @param hwTimePicker Time picker object
     * @param gregorianCalendar calendar
     * @param s text passed by the picker
     */
    @Override
    public void onTimeChanged(HwTimePicker hwTimePicker, GregorianCalendar gregorianCalendar, String s) {
        // Reads the picker's own hour and minute instead of the calendar argument.
        int hour = hwTimePicker.getHour();
        int currentMinute = hwTimePicker.getMinute();

        mSelectHour = hour;
        mSelectMinute = currentMinute;
    }

    public void setSelectHour(int selectHour) {
        mSelectHour = selectHour;
    }


    public void setSelectMinute(int selectMinute) {
        mSelectMinute = selectMinute;
    }

    public void updateView() {

        timeSetPicker.t0(mSelectHour,mSelectMinute);
    }




}
