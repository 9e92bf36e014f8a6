/*
 * Shows a yearly date picker with month and day wheels whose values are mirrored in the month and
 * day fields. The setters store clones of a time range, a capsule with its daily time, or an
 * effective period. They then load the wheels from whichever object mode selects, falling back to
 * today's date unless its repeat code is 5. On confirm that object receives the month, day and
 * repeat code 5, and all values go to the callback; cancel passes them unchanged. The attribute
 * constructor has to run before the setters, since they set values on the pickers it finds.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.TimeRange;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;

/**
 * 每年胶囊
 */
public class YearLinearLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {
    public static final String TAG = "YearLinearLayout";

    public HwTextView title;

    public HwImageView confirmButton;

    public HwImageView cancelButton;

    public HwAdvancedNumberPicker monthPicker;

    public HwAdvancedNumberPicker dayPicker;

    /**
     * Zero-based month as used by the month picker and Calendar.MONTH, 0 for January through 11
     * for December; the value listener keeps it in step with the wheel.
     */
    public int month;

    /**
     * Day of month counted from 1; written by initViews, updatePickers and the day picker's
     * listener.
     */
    public int day;

    /**
     * timeRange, dailyTime and effectivePeriod hold clones from the setters; mode picks which one
     * is read by updatePickers and written on confirm.
     */
    public TimeRange timeRange;

    public DailyTime dailyTime;

    public EffectivePeriod effectivePeriod;

    public CapsuleTextView.CapsuleBean capsuleBean;

    /**
     * Gets both cancel and confirm results; it is called without a null check, so set it before
     * the buttons can be tapped.
     */
    public FragmentCallBack callBack;

    /**
     * 1：时间范围，2：每日时间，其他：有效时段
     */
    public int mode;

    public Context context;

    /**
     * 保存胶囊及其每日时间的副本
     *
     * @param capsuleBean 胶囊
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setDailyTime capsuleBean is null");
            return;
        }
        try {
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        // The daily time is cloned from the argument's data rather than from the capsule clone;
        // confirm links the two copies later.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
        // Relies on the pickers found by initViews, since updatePickers sets their values.
        updatePickers();
    }

    /**
     * 设置传入的有效时段对象
     *
     * @param effectivePeriod 有效时段
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.error(TAG, "effectivePeriod is null");
            return;
        }
        try {
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error("CloneNotSupportedException");
        }
        updatePickers();
    }

    /**
     * 设置传入的时间范围对象
     * @param timeRange 时间范围
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.error(TAG, "timeRange is null");
            return;
        }
        try {
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error("CloneNotSupportedException");
        }
        updatePickers();
    }

    public void setYearCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    public YearLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public YearLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must be inflated before initViews looks up the title, buttons and pickers.
        inflater.inflate(R.layout.year_picker_layout, this);

        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // Without attributes no views are set up, so the pickers and buttons stay null.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.YearLinearLayout);
        // Defaults to -1 when the attribute is absent, which selects the effective-period branch.
        mode = typedArray.getInteger(0, -1);
        typedArray.recycle();

        title = findViewById(R.id.title);
        title.setText(R.string.every_year);

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);

        // 设置默认游标
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, matching the picker's 0 to 11 range; a date in March, for
        // example, gives 2.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        monthPicker = findViewById(R.id.month_picker);
        monthPicker.setDisplayedValues(UxUtils.getMonthDisplayValues(context));
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setOnValueChangedListener(this);
        monthPicker.setValue(month);
        monthPicker.setWrapSelectorWheel(true);

        dayPicker = findViewById(R.id.day_picker);
        dayPicker.setMinValue(1);
        // Starts at 31 for every month; the listener lowers the maximum once a month is picked.
        dayPicker.setMaxValue(31);
        dayPicker.setOnValueChangedListener(this);
        dayPicker.setValue(day);
        dayPicker.setWrapSelectorWheel(true);

        if (UxUtils.isShowDayLabel(context)) {
            dayPicker.b(getResources().getString(R.string.day_view), true);
        }
    }

    /**
     * 根据当前模式的数据刷新选择器
     */
    private void updatePickers() {
        // Stored month and day are used only when the mode's object has repeat code 5, the code
        // confirm writes; any other repeat resets both to today. For example, repeat 5 with month
        // 6 and day 15 puts the wheels on the seventh month label and 15. A missing object leaves
        // the pickers and fields untouched.
        int selectedMonth;
        int selectedDayOfMonth;
        int repeat;
        if (mode == 1) {
            if (timeRange == null) {
                LogUtil.error(TAG, "mTimeRange is null");
                return;
            }

            repeat = timeRange.getRepeat();
            selectedMonth = timeRange.getMonth();
            selectedDayOfMonth = timeRange.getDay();
        } else if (mode == 2) {
            if (dailyTime == null) {
                LogUtil.error(TAG, "mDailyTime is null");
                return;
            }
            repeat = dailyTime.getRepeat();
            selectedMonth = dailyTime.getMonth();
            selectedDayOfMonth = dailyTime.getDay();
        } else {
            if (effectivePeriod == null) {
                LogUtil.error(TAG, "mEffectivePeriod is null");
                return;
            }
            repeat = effectivePeriod.getRepeat();
            selectedMonth = effectivePeriod.getMonth();
            selectedDayOfMonth = effectivePeriod.getDay();
        }

        if (repeat == 5) {
            month = selectedMonth;
            day = selectedDayOfMonth;
        } else {
            Calendar calendar = Calendar.getInstance();
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        monthPicker.setValue(month);
        dayPicker.setValue(day);
    }

    /**
     * Both pickers share this listener, so the picker reference tells them apart. A month change
     * stores the month and caps the day wheel at that month's length from UxUtils.DAYS_IN_MONTH; a
     * day change stores the day.
     */
    @Override
    public void a(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        if (picker == monthPicker) {
            month = newVal;
            // The modulo keeps the index within 0 to 11, so newVal 1 reads entry 1.
            int deyOfMonth = UxUtils.DAYS_IN_MONTH[newVal % 12];
            // The day picker may still be null while initViews is setting up the month picker.
            if (dayPicker != null) {
                dayPicker.setMaxValue(deyOfMonth);
            }
        }
        if (picker == dayPicker) {
            day = newVal;
        }
    }


    /**
     * 点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter call is paired with an exit call on every return path, including the three
            // early returns.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int viewId = view.getId();
            // Cancel returns the stored clones as they are.
            if (viewId == R.id.cancel) {
                callBack.onResult(viewId, effectivePeriod, timeRange, capsuleBean);
            } else if (viewId == R.id.confirm) {
                // The month is written in the picker's zero-based form together with repeat code
                // 5, which updatePickers checks before restoring it.
                if (mode == 1) {
                    if (timeRange == null) {
                        LogUtil.error(TAG, "mTimeRange is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    timeRange.setMonth(month);
                    timeRange.setDay(day);
                    timeRange.setRepeat(5);
                } else if (mode == 2) {
                    if (dailyTime == null) {
                        LogUtil.error(TAG, "mDailyTime is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dailyTime.setMonth(month);
                    dailyTime.setDay(day);
                    dailyTime.setRepeat(5);
                    // The capsule clone carries the edited daily time to the callback; dailyTime
                    // itself is not passed.
                    if (capsuleBean != null) {
                        capsuleBean.setData(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.error(TAG, "mEffectivePeriod is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    effectivePeriod.setMonth(month);
                    effectivePeriod.setDay(day);
                    effectivePeriod.setRepeat(5);
                }
                callBack.onResult(viewId, effectivePeriod, timeRange, capsuleBean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Receives the tapped button's id so one handler can tell cancel from confirm.
     */
    public interface FragmentCallBack {
        void onResult(int viewId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean);
    }
}
