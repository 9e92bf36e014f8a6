/*
 * A view for picking one start or end time for either a TimeRange or an EffectivePeriod, chosen by
 * the type and pickerType XML attributes. A caller passes the object in through setTimeRange or
 * setEffectivePeriod, which stores a clone and loads its saved "H:M" time into the HwTimePicker.
 * After that, onTimeChanged keeps the hour and minute fields in step with the wheel. On confirm,
 * the click listener writes those fields back into the stored object as an "hour:minute" string
 * and reports it through the callback that matches type. Cancel reports the stored object without
 * writing to it. The callback for the active type must be set before either button is pressed.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 时间选择布局
 */
public class TimePickerLayout extends LinearLayout implements HwTimePicker.OnTimeChangedListener {

    private static final String TAG = "TimePickerLayout";

    /**
     * Hour of day as last seen: first the current clock, then the stored time, then each wheel
     * change; confirm writes it into the result.
     */
    public int hour;

    public int minute;

    /**
     * 1: edits a TimeRange, otherwise an EffectivePeriod
     */
    public int type;

    /**
     * 1: start time, otherwise end time
     */
    public int pickerType;

    /**
     * Clone taken in setTimeRange; used only when type is 1 and edited in place on confirm.
     */
    public TimeRange timeRange;

    /**
     * Clone taken in setEffectivePeriod; used when type is not 1 and edited in place on confirm.
     */
    public EffectivePeriod effectivePeriod;

    public FragmentCallBack fragmentCallBack;

    public EffectiveFragmentCallBack effectiveCallBack;

    public HwTextView titleView;

    public HwImageView confirmView;

    public HwImageView cancelView;

    public HwTimePicker timePicker;

    /**
     * Inflates nothing and leaves every view field null; only the attribute constructor below
     * wires up the child views.
     */
    public TimePickerLayout(Context context) {
        super(context);
    }

    public TimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating first makes the child views exist for the findViewById calls in initViews.
        LayoutInflater.from(context).inflate(R.layout.time_picker_layout, this);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // Without attributes, type and pickerType can't be read, so no child view is looked up and
        // both stay 0.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimePickerLayout);
        // A missing attribute yields -1, which every check treats like any value other than 1: end
        // time, EffectivePeriod.
        pickerType = typedArray.getInteger(R.styleable.TimePickerLayout_pickerType, -1);
        type = typedArray.getInteger(R.styleable.TimePickerLayout_type, -1);
        typedArray.recycle();

        titleView = findViewById(R.id.title);
        if (pickerType == 1) {
            titleView.setText(R.string.start);
        } else {
            titleView.setText(R.string.end);
        }

        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(clickListener);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);

        // The wheel starts at the current local time until a stored time is applied.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        timePicker = findViewById(R.id.time_picker);
        timePicker.setIsMinuteIntervalFiveMinute(false);
        timePicker.t0(hour, minute);
        // From here on, each wheel change updates hour and minute through onTimeChanged.
        timePicker.setOnTimeChangedListener(this);
    }

    /**
     * Reads the start or end time, as pickerType selects, from the object that type selects, and
     * shows it on the wheel. When the object, its time or the string is null or empty, it returns
     * and the wheel keeps its position.
     */
    private void applyTimeToPicker() {
        String timeValue = "";
        if (type == 1) {
            if (timeRange == null) {
                return;
            }
            SceneRunTime sceneRunTime = (pickerType == 1) ? timeRange.getStartTime()
                : timeRange.getEndTime();
            if (sceneRunTime == null) {
                return;
            }
            timeValue = sceneRunTime.getValue();
        } else {
            if (effectivePeriod == null) {
                return;
            }
            timeValue = (pickerType == 1) ? effectivePeriod.getStartTime()
                : effectivePeriod.getEndTime();
        }

        if (TextUtils.isEmpty(timeValue)) {
            return;
        }

        // Expects "H:M": for example "7:45" splits into hour 7 and minute 45; each part is parsed
        // with 0 as the fallback.
        String[] hourAndMinute = timeValue.split(":");
        hour = SysUtil.parseIntOrDefault(hourAndMinute[0], 0);
        minute = SysUtil.parseIntOrDefault(hourAndMinute[1], 0);
        timePicker.t0(hour, minute);
    }

    @Override
    public void onTimeChanged(HwTimePicker view, GregorianCalendar calendar, String time) {
        // Reads the view rather than the calendar argument, so the fields match what the wheel
        // shows.
        hour = view.getHour();
        minute = view.getMinute();
    }

    public void setFragmentCallBack(FragmentCallBack callBack) {
        fragmentCallBack = callBack;
    }

    public void setEffectiveCallBack(EffectiveFragmentCallBack callBack) {
        effectiveCallBack = callBack;
    }

    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.logWarn(TAG, "timeRange null.");
            return;
        }

        // Confirm later edits the result of clone(). If clone throws, the field keeps its earlier
        // value, and applyTimeToPicker still shows that value.
        try {
            this.timeRange = (TimeRange)timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException.");
        }
        applyTimeToPicker();
    }

    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.logWarn(TAG, "effectivePeriod null.");
            return;
        }

        try {
            this.effectivePeriod = (EffectivePeriod)effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException.");
        }
        applyTimeToPicker();
    }

    /**
     * Gets the clicked button's id, the pickerType and the stored TimeRange; isDone is true for
     * both confirm and cancel.
     */
    public interface FragmentCallBack {
        public void onTimeSelected(int id, int pickerType, TimeRange timeRange, boolean isDone);
    }

    /**
     * Same as FragmentCallBack, but for an EffectivePeriod.
     */
    public interface EffectiveFragmentCallBack {
        public void onEffectivePeriodSelected(int id, int pickerType, EffectivePeriod effectivePeriod,
            boolean isDone);
    }

    /**
     * Cancel reports the stored object as it is. Confirm first writes the picked time into the
     * start or end slot chosen by pickerType, then reports the object.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every exit path, the early returns included, calls onClickEventExit to pair with
            // this call.
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            if (id == R.id.cancel) {
                if (type == 1) {
                    fragmentCallBack.onTimeSelected(id, pickerType, timeRange, true);
                } else {
                    effectiveCallBack.onEffectivePeriodSelected(id, pickerType, effectivePeriod, true);
                }
            } else if (id == R.id.confirm) {
                // No zero padding: hour 9 and minute 5 give "9:5", which applyTimeToPicker's split
                // parses back to 9 and 5.
                String time = hour + ":" + minute;
                // The TimeRange branches store this SceneRunTime; the EffectivePeriod branches
                // store the bare string.
                SceneRunTime sceneRunTime = new SceneRunTime(1, time);
                if (pickerType == 1) {
                    if (type == 1) {
                        // A missing object ends the click with no callback.
                        if (timeRange == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        timeRange.setStartTime(sceneRunTime);
                    } else {
                        if (effectivePeriod == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        effectivePeriod.setStartTime(time);
                    }
                } else {
                    if (type == 1) {
                        if (timeRange == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        timeRange.setEndTime(sceneRunTime);
                    } else {
                        if (effectivePeriod == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        effectivePeriod.setEndTime(time);
                    }
                }

                // Reports the object that was just edited, through the callback matching type.
                if (type == 1) {
                    fragmentCallBack.onTimeSelected(id, pickerType, timeRange, true);
                } else {
                    effectiveCallBack.onEffectivePeriodSelected(id, pickerType, effectivePeriod, true);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
