/*
 * Lets the user pick a day of the month, from 1 to 31, for one of three schedule objects and hands
 * the edited object back through FragmentCallBack. The inflating constructor builds the picker and
 * reads the type attribute, which chooses the target: 1 for TimeRange, 2 for a DailyTime carried
 * in a CapsuleBean, and any other value for EffectivePeriod. Each setter stores a clone of the
 * incoming object and calls updateDayPicker, which shows the stored day when its repeat is 5 and
 * today's date otherwise. onValueChange keeps day current. A confirm tap writes day and repeat 5
 * into the matching object and then calls onResult; cancel and the title image call onResult
 * without changing anything.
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
 * MonthLinerLayout
 */
public class MonthLinerLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {
    /**
     * event FragmentCallBack
     */
    @SuppressWarnings("LineLength")
    public interface FragmentCallBack {

        /**
         * onResult
         */
        void onResult(int buttonId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean);
    }

    private static final String TAG = "MonthLinerLayout";

    public Context context;

    public HwTextView titleText;

    public HwImageView confirmButton;

    public HwImageView cancelButton;

    public HwAdvancedNumberPicker dayPicker;

    public DailyTime dailyTime;

    public EffectivePeriod effectivePeriod;

    public TimeRange timeRange;

    public CapsuleTextView.CapsuleBean capsuleBean;

    public FragmentCallBack callBack;

    /**
     * Read from the type attribute in initViews: 1 selects timeRange, 2 selects dailyTime, and any
     * other value selects effectivePeriod, including the default -1 and the 0 left when no
     * attributes were given.
     */
    public int type;

    /**
     * The currently chosen day of the month. It starts as today's date, is replaced by
     * updateDayPicker and by every picker change, and is written into the target object only on
     * confirm.
     */
    public int day;

    /**
     * MonthLinerLayout
     */
    public MonthLinerLayout(Context context) {
        // Inflates no layout and never runs initViews, so in an instance built this way every view
        // field, including dayPicker, stays null.
        super(context);
        this.context = context;
    }

    /**
     * MonthLinerLayout
     */
    public MonthLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout must be inflated into this view before initViews, because initViews finds its
        // children with findViewById.
        LayoutInflater.from(context).inflate(R.layout.month_picker_layout, this);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Without attributes, no view is looked up or wired and type stays 0, which routes every
        // later call to effectivePeriod.
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MonthLinerLayout);
        type = array.getInteger(R.styleable.MonthLinerLayout_type, -1);

        // Only type is read from the array, so it is recycled straight away.
        array.recycle();

        titleText = findViewById(R.id.title);
        titleText.setText(R.string.every_month);

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);

        HwImageView imageView = findViewById(R.id.title_image);
        imageView.setOnClickListener(clickListener);

        // Today's day of the month, for example 17 on the 17th, is the selection until a setter
        // supplies a monthly day.
        day = Calendar.getInstance().get(Calendar.DATE);

        dayPicker = findViewById(R.id.month_picker);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setOnValueChangedListener(this);
        dayPicker.setValue(day);

        if (UxUtils.isChineseRegionConfig(context)) {
            // Called only when UxUtils reports a Chinese region configuration.
            dayPicker.K(getResources().getString(R.string.day_view), true);
        }

        // With wrapping on, scrolling past 31 continues at 1 and past 1 continues at 31.
        dayPicker.setWrapSelectorWheel(true);
    }

    /**
     * Chooses the source object by type and takes its repeat and day. If that object was never
     * set, it logs and returns, and both day and the picker keep their current values.
     */
    private void updateDayPicker() {
        int dayOrMonth;
        int repeat;
        if (type == 1) {
            if (timeRange == null) {
                LogUtil.logError(TAG, "mTimeRange is null");
                return;
            }
            repeat = timeRange.getRepeat();
            dayOrMonth = timeRange.getDay();
        } else if (type == 2) {
            if (dailyTime == null) {
                LogUtil.logError(TAG, "mDailyTime is null");
                return;
            }
            repeat = dailyTime.getRepeat();
            dayOrMonth = dailyTime.getDay();
        } else {
            if (effectivePeriod == null) {
                LogUtil.logError(TAG, "mEffectivePeriod is null");
                return;
            }
            repeat = effectivePeriod.getRepeat();
            dayOrMonth = effectivePeriod.getDay();
        }

        // repeat type 5 is the monthly repeat
        if (repeat == 5) {
            // For example, a stored monthly day of 12 becomes the selection. Any other repeat
            // ignores the stored day, so a weekly object opens the picker on the current date.
            day = dayOrMonth;
        } else {
            day = Calendar.getInstance().get(Calendar.DATE);
        }

        dayPicker.setValue(day);
    }

    /**
     * Shared by the confirm, cancel and title image views. Every path, including the early
     * returns, closes with onClickEventExit to match the onClickEventEnter call.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            int viewId = view.getId();
            if (viewId == R.id.confirm) {
                // Confirm overwrites the target's day with the picker value and forces repeat 5,
                // whatever repeat the object had before.
                if (type == 1) {
                    if (timeRange == null) {
                        LogUtil.logWarn(TAG, "mTimeRange is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    timeRange.setDay(day);
                    timeRange.setRepeat(5);
                } else if (type == 2) {
                    if (dailyTime == null) {
                        LogUtil.logWarn(TAG, "mDailyTime is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    dailyTime.setDay(day);
                    dailyTime.setRepeat(5);
                    // capsuleBean is the clone made in setDailyTime. Pointing it at the edited
                    // dailyTime is what carries the new day back through onResult.
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.logWarn(TAG, "mEffectivePeriod is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    effectivePeriod.setDay(day);
                    effectivePeriod.setRepeat(5);
                }

                // All three objects are passed whatever the type. Only the one that matches type
                // was edited, and the others may be null. callBack must have been set through
                // setMonthCallBack before any click.
                callBack.onResult(viewId, effectivePeriod, timeRange, capsuleBean);
            } else if (viewId == R.id.cancel || viewId == R.id.title_image) {
                // Cancel and the title image pass the objects untouched, so the value chosen on
                // the picker is dropped.
                callBack.onResult(viewId, effectivePeriod, timeRange, capsuleBean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        // Only records the value. Nothing reaches a target object until confirm.
        day = newVal;
    }

    /**
     * setMonthCallBack
     */
    public void setMonthCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * setDailyTime
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        // A null bean leaves the current state and the picker as they are.
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDailyTime capsuleBean is null");
            return;
        }

        try {
            // Keeps the result of clone() instead of the caller's reference. If cloning fails, the
            // previous capsuleBean stays in place.
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }

        // If the bean holds something other than a DailyTime, dailyTime keeps its previous value,
        // which may be null. In that case, when type is 2, updateDayPicker logs and returns.
        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "mDailyTime CloneNotSupportedException");
            }
        }

        updateDayPicker();
    }

    /**
     * setEffectivePeriod
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.logWarn(TAG, "effectivePeriod is null");
            return;
        }

        try {
            // If cloning fails, the previously stored effectivePeriod is kept and the picker is
            // still refreshed from it.
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "mEffectivePeriod CloneNotSupportedException");
        }

        updateDayPicker();
    }

    /**
     * setTimeRange
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.logWarn(TAG, "timeRange is null");
            return;
        }

        try {
            // If cloning fails, the previous timeRange stays in place and updateDayPicker still
            // runs with it.
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "mTimeRange CloneNotSupportedException");
        }

        updateDayPicker();
    }
}
