/*
 * Shows a month wheel and a day wheel for picking a yearly date, and writes the choice into
 * whichever data object the `type` attribute selects. The page first calls one of the setters. The
 * setter stores a clone() result, and updatePickers moves that object's saved month and day, or
 * today's date, onto the wheels. While the user scrolls, onValueChange keeps the month and day
 * fields in step with the wheels. Confirm writes month, day and repeat 6 into the held object for
 * the current type and hands all holders to FragmentCallBack; cancel and close hand them back
 * untouched.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;

/**
 * 每年布局
 */
public class YearLinearLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {

    /**
     * TAG
     */
    private static final String TAG = "YearLinearLayout";

    /**
     * Must be set through setYearCallBack before any button is tapped, because the click handler
     * calls it with no null check.
     */
    public FragmentCallBack callBack;

    /**
     * 数据类型：1 为时间范围，2 为每日时间，其他为有效期
     */
    public int type;

    /**
     * 月份控件
     */
    public HwAdvancedNumberPicker monthPicker;

    /**
     * 日期控件
     */
    public HwAdvancedNumberPicker dayPicker;

    /**
     * 月份
     */
    public int month;

    /**
     * 日期
     */
    public int day;

    /**
     * 点击监听设置
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every early return below calls onClickEventExit first, so each enter is paired with
            // exactly one exit.
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            if (id == R.id.confirm) {
                if (type == 1) {
                    if (mTimeRange == null) {
                        LogUtil.logError(TAG, "mTimeRange is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    mTimeRange.setMonth(month);
                    mTimeRange.setDay(day);
                    // Repeat 6 is the value updatePickers checks before restoring the saved month
                    // and day instead of today's date.
                    mTimeRange.setRepeat(6);

                } else if (type == 2) {
                    if (mDailyTime == null) {
                        LogUtil.logError(TAG, "mDailyTime is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    mDailyTime.setMonth(month);
                    mDailyTime.setDay(day);
                    mDailyTime.setRepeat(6);
                    // For type 2 the updated DailyTime is put back into the capsule copy, which is
                    // what the callback receives.
                    if (mCapsuleBean != null) {
                        mCapsuleBean.setObject(mDailyTime);
                    }
                } else {
                    if (mEffectivePeriod == null) {
                        LogUtil.logError(TAG, "mEffectivePeriod is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    mEffectivePeriod.setMonth(month);
                    mEffectivePeriod.setDay(day);
                    mEffectivePeriod.setRepeat(6);
                }

                // All three holders are passed whatever the type; only the one matching type was
                // just updated, and the others may be null.
                callBack.onButtonClick(id, mEffectivePeriod, mTimeRange, mCapsuleBean);
            } else if (id == R.id.cancel || id == R.id.title_image) {
                // Cancel and close report their id with the holders as they were, without writing
                // the wheel values.
                callBack.onButtonClick(id, mEffectivePeriod, mTimeRange, mCapsuleBean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public Context context;

    public HwTextView titleView;

    public HwImageView confirmButton;

    public HwImageView cancelButton;

    /**
     * Set from the clone() result in setEffectivePeriod and read or written only when type is
     * neither 1 nor 2.
     */
    public EffectivePeriod mEffectivePeriod;

    public TimeRange mTimeRange;

    public DailyTime mDailyTime;

    /**
     * Set by setDailyTime; the callback receives it for every type.
     */
    public CapsuleTextView.CapsuleBean mCapsuleBean;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public YearLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     * @param attrs     属性
     */
    public YearLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only this constructor inflates the layout and wires the views; the single-argument
        // constructor leaves the picker fields null.
        inflater.inflate(R.layout.year_picker_layout, this);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes, no view is looked up and type stays 0, which selects the
        // effective-period branch.
        if (attrs == null) {
            return;
        }
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.YearLinearLayout);
        // The default of -1 also falls into the effective-period branch.
        type = attributes.getInteger(R.styleable.YearLinearLayout_type, -1);
        attributes.recycle();
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.every_year);

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);

        HwImageView closeButton = findViewById(R.id.title_image);
        closeButton.setOnClickListener(clickListener);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0 (January is 0), which matches the month wheel's range of 0
        // to 11; DAY_OF_MONTH counts from 1 and matches the day wheel.
        month = calendar.get(Calendar.MONTH);      //月份
        day = calendar.get(Calendar.DAY_OF_MONTH); //日期

        monthPicker = findViewById(R.id.month_picker);
        monthPicker.setDisplayedValues(UxUtils.getMonthNames(context));
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setOnValueChangedListener(this);
        monthPicker.setValue(month);
        monthPicker.setWrapSelectorWheel(true);

        dayPicker = findViewById(R.id.day_picker);
        dayPicker.setMinValue(1);
        // The maximum starts at 31 for every month; onValueChange narrows it when the month wheel
        // reports a change.
        dayPicker.setMaxValue(31);
        dayPicker.setOnValueChangedListener(this);
        dayPicker.setValue(day);
        dayPicker.setWrapSelectorWheel(true);
        if (UxUtils.isChineseRegionConfig(this.context)) {
            dayPicker.K(getResources().getString(R.string.day_view), true);
        }
    }

    /**
     * Reads repeat, month and day from the holder for the current type. If repeat is 6 it shows
     * the saved values, otherwise today's date. For example, a TimeRange with repeat 6, month 3
     * and day 15 puts the month wheel on index 3 and the day wheel on 15. If the holder is null,
     * it returns without touching the fields or the wheels.
     */
    private void updatePickers() {
        int repeat = 0;
        int repeatMonth = 0;
        int repeatDay = 0;
        if (type == 1) {
            if (mTimeRange == null) {
                LogUtil.logError(TAG, "mTimeRange is null");
                return;
            }
            repeat = mTimeRange.getRepeat();
            repeatMonth = mTimeRange.getMonth();
            repeatDay = mTimeRange.getDay();

        } else if (type == 2) {
            if (mDailyTime == null) {
                LogUtil.logError(TAG, "mDailyTime is null");
                return;
            }
            repeat = mDailyTime.getRepeat();
            repeatMonth = mDailyTime.getMonth();
            repeatDay = mDailyTime.getDay();
        } else {
            if (mEffectivePeriod == null) {
                LogUtil.logError(TAG, "mEffectivePeriod is null");
                return;
            }
            repeat = mEffectivePeriod.getRepeat();
            repeatMonth = mEffectivePeriod.getMonth();
            repeatDay = mEffectivePeriod.getDay();
        }

        if (repeat == 6) {
            month = repeatMonth;
            day = repeatDay;
        } else {
            Calendar calendar = Calendar.getInstance();
            month = calendar.get(Calendar.MONTH);      //月份
            day = calendar.get(Calendar.DAY_OF_MONTH); //日期
        }

        // The month is set before the day, but the day wheel keeps whatever maximum it had before
        // this call.
        monthPicker.setValue(month);
        dayPicker.setValue(day);
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        if (picker == monthPicker) {
            month = newVal;
            // Since the month wheel only yields 0 to 11, % 12 leaves the index unchanged and keeps
            // it inside the 12-entry table.
            int maxDay = UxUtils.daysInMonth[newVal % 12];
            if (dayPicker != null) {
                dayPicker.setMaxValue(maxDay);
            }
        }
        if (picker == dayPicker) {
            day = newVal;
        }
    }

    /**
     * Reports the tapped view's id, not the picker type, together with the three holders.
     */
    public interface FragmentCallBack {
        /**
         * 按钮点击回调
         *
         * @param type        被点击控件的id
         * @param mPeriod     有效期
         * @param mTimeRange  时间范围
         * @param mCapsuleBean 胶囊数据
         */
        void onButtonClick(int type, EffectivePeriod mPeriod, TimeRange mTimeRange,
                           CapsuleTextView.CapsuleBean mCapsuleBean);
    }

    /**
     * 设置数据
     *
     * @param capsuleBean 设置数据
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        // Clones both the capsule and, when it wraps a DailyTime, that object too. If the wrapped
        // object is not a DailyTime, mDailyTime keeps its previous value. A failed clone only
        // logs, and the field keeps its previous value.
        if (capsuleBean == null) {
            LogUtil.logWarn(TAG, "capsuleBean is null return");
            return;
        }
        try {
            mCapsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            LogUtil.logError(TAG, "catch cloneNotSupportedException");
        }

        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                mDailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException cloneNotSupportedException) {
                LogUtil.logError(TAG, "catch cloneNotSupportedException");
            }
        }
        // updatePickers reads the holder for the current type, so with a type other than 2 this
        // call does not show the DailyTime just stored.
        updatePickers();
    }

    /**
     * 设置数据
     *
     * @param effectivePeriod 设置数据
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.logWarn(TAG, "effectivePeriod is null, return");
            return;
        }

        try {
            // If clone() throws, the error is logged and the previous mEffectivePeriod, possibly
            // null, is what updatePickers reads.
            mEffectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException");
        }
        updatePickers();
    }

    /**
     * 设置数据
     *
     * @param timeRange 设置数据
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.logWarn(TAG, "timeRange is null, return");
            return;
        }

        try {
            // Like setEffectivePeriod; updatePickers only reads this holder when type is 1.
            mTimeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException");
        }
        updatePickers();
    }

    /**
     * 设置监听对象
     *
     * @param yearCallBack 监听对象
     */
    public void setYearCallBack(FragmentCallBack yearCallBack) {
        callBack = yearCallBack;
    }
}
