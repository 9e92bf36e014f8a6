/*
 * Provides a date picker panel that edits one of three date-holding objects, chosen by the type
 * attribute: 1 for a TimeRange, 2 for a DailyTime held in a CapsuleBean, any other value for an
 * EffectivePeriod. Each setter stores a clone of its argument and calls refreshDate, which moves
 * the picker and the date text to the stored date or to today. Confirm writes the picker's date
 * into the object for the current type and reports the objects to the FragmentCallBack; cancel and
 * the title image report them unchanged. The two-argument constructor must have found the views
 * before a setter or click uses them.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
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
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期选择器
 */
public class DateLinearLayout extends LinearLayout {
    private static final String TAG = "DateLinearLayout";
    /**
     * 日期
     */
    public HwDatePicker datePicker;

    /**
     * 日期的显示
     */
    public HwTextView dateTextView;

    public HwTextView titleView;
    public HwImageView confirmButton;
    public HwImageView cancelButton;

    /**
     * Set through setDateCallBack; each handled click calls it, so it must be set before the first
     * click.
     */
    public FragmentCallBack dateCallBack;
    public Context context;

    /**
     * 日期选择的类型
     */
    public int type;

    /**
     * 选中的年、月、日
     */
    public int year;
    public int month;
    public int day;

    /**
     * Holds the clone made by setTimeRange; confirm edits this clone rather than the object passed
     * in.
     */
    public TimeRange timeRange;

    public EffectivePeriod effectivePeriod;

    /**
     * 每天时间
     */
    public DailyTime dailyTime;

    /**
     * Clone of the bean given to setDailyTime; on confirm for type 2 its object is replaced with
     * the edited dailyTime, so the callback receives the new date through this bean.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;

    /**
     * Updates the date text each time the picker reports a change, formatting the new year, month
     * and day.
     */
    public HwDatePicker.OnDateChangedListener dateChangedListener = new HwDatePicker.OnDateChangedListener() {
        @Override
        public void V(HwDatePicker view, int year, int monthOfYear, int dayOfMonth, GregorianCalendar calendar) {
            dateTextView.setText(UxUtils.formatDate(context, year, monthOfYear, dayOfMonth));
        }
    };

    /**
     * This constructor does not inflate the layout, so the views stay null.
     */
    public DateLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public DateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.date_picker_layout, this);
        initViews(context, attrs);
    }

    /**
     * Without attributes no views are looked up and type stays 0, which selects the
     * EffectivePeriod branch.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DateLinearLayout);
        // A missing attribute gives -1, which, like any value other than 1 or 2, selects the
        // EffectivePeriod branch.
        type = ta.getInteger(R.styleable.DateLinearLayout_type, -1);
        ta.recycle();

        titleView = (HwTextView) findViewById(R.id.title);
        titleView.setText(R.string.set_date);
        confirmButton = (HwImageView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = (HwImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        HwImageView titleImage = (HwImageView) findViewById(R.id.title_image);
        titleImage.setOnClickListener(clickListener);

        //获取当前年月日
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, e.g. January gives 0, and month is kept in that form.
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        datePicker = (HwDatePicker) findViewById(R.id.date_picker);
        datePicker.Z(year, month, day, dateChangedListener);

        dateTextView = (HwTextView) findViewById(R.id.date_text);
        // Resets cal to the current time and formats it with date, weekday and year for the
        // initial text; after that the change listener replaces it with the UxUtils format.
        cal.setTimeInMillis(System.currentTimeMillis());
        String dateString = DateUtils.formatDateTime(this.context, cal.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR);
        dateTextView.setText(dateString);
    }

    /**
     * 联动相关数据并刷新数据
     */
    public final void refreshDate() {
        // Takes the repeat value and stored date from the object matching type; when that object
        // is null it logs and returns, leaving the views on their previous date.
        int repeat;
        if (type == 1) {
            if (timeRange == null) {
                LogUtil.logError(TAG, "mTimeRange is null");
                return;
            }
            repeat = timeRange.getRepeat();
            year = timeRange.getYear();
            month = timeRange.getMonth();
            day = timeRange.getDay();
        } else if (type == 2) {
            if (dailyTime == null) {
                LogUtil.logError(TAG, "mDailyTime is null");
                return;
            }
            repeat = dailyTime.getRepeat();
            year = dailyTime.getYear();
            month = dailyTime.getMonth();
            day = dailyTime.getDay();
        } else {
            if (effectivePeriod == null) {
                LogUtil.logError(TAG, "mEffectivePeriod is null");
                return;
            }
            repeat = effectivePeriod.getRepeat();
            year = effectivePeriod.getYear();
            month = effectivePeriod.getMonth();
            day = effectivePeriod.getDay();
        }
        // Only a repeat of 7, the value confirm writes, keeps the stored date; any other repeat
        // shows today and also overwrites the year, month and day fields with it.
        if (repeat == 7) {
            datePicker.t0(year, month, day);
            dateTextView.setText(UxUtils.formatDate(context, year, month, day));
        } else {
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            datePicker.t0(year, month, day);
            dateTextView.setText(UxUtils.formatDate(context, year, month, day));
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int month;
            int year;
            int day;
            int viewId = v.getId();
            // The picker's current date is written into the object for type together with repeat
            // 7, so a later refreshDate of that object restores this date.
            if (viewId == R.id.confirm) {
                month = datePicker.getMonth();
                year = datePicker.getYear();
                day = datePicker.getDayOfMonth();
                if (type == 1) {
                    if (timeRange == null) {
                        LogUtil.logError(TAG, "mTimeRange is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    timeRange.setRepeat(7);
                    timeRange.setDay(day);
                    timeRange.setMonth(month);
                    timeRange.setYear(year);
                } else if (type == 2) {
                    if (dailyTime == null) {
                        LogUtil.logError(TAG, "dailyTime is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dailyTime.setRepeat(7);
                    dailyTime.setDay(day);
                    dailyTime.setMonth(month);
                    dailyTime.setYear(year);
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.logError(TAG, "mEffectivePeriod is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    effectivePeriod.setRepeat(7);
                    effectivePeriod.setDay(day);
                    effectivePeriod.setMonth(month);
                    effectivePeriod.setYear(year);
                }
                // All three objects are passed whatever the type; for type 2 the edited dailyTime
                // reaches the callback only through capsuleBean.
                dateCallBack.onDateSelected(viewId, effectivePeriod, timeRange, capsuleBean);
            } else if (viewId == R.id.cancel || viewId == R.id.title_image) {
                dateCallBack.onDateSelected(viewId, effectivePeriod, timeRange, capsuleBean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 设置日期选择效果
     */
    public void setTimeRange(TimeRange timeRange) {
        // Null input leaves the stored range and the views as they were.
        if (timeRange == null) {
            LogUtil.logWarn(TAG, "timeRange is null");
            return;
        }
        try {
            // If clone throws, the previous field value stays and refreshDate shows that one, or
            // logs when it is null.
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException.");
        }
        refreshDate();
    }

    /**
     * 设置日期选择
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.logWarn(TAG, "effectivePeriod is null.");
            return;
        }
        try {
            // Same pattern as setTimeRange: a failed clone keeps the previous effectivePeriod for
            // refreshDate.
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException.");
        }
        refreshDate();
    }

    /**
     * 设置每天时间
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.logWarn(TAG, "capsuleBean is null.");
            return;
        }
        try {
            // The bean and its DailyTime are cloned separately; the DailyTime comes from the
            // argument, not the cloned bean, and when the object is not a DailyTime the previous
            // dailyTime stays in place.
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupported catch Exception.");
        }
        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupported catch Exception.");
            }
        }
        refreshDate();
    }

    public void setDateCallBack(FragmentCallBack callBack) {
        this.dateCallBack = callBack;
    }

    public interface FragmentCallBack {
        /**
         * 日期选择接口
         */
        void onDateSelected(int viewId, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleTextView.CapsuleBean bean);
    }
}
