/*
 * A date-picking panel, inflated from date_picker_layout, that edits one of three models chosen by
 * a styled attribute: a TimeRange, a DailyTime carried inside a CapsuleBean, or an
 * EffectivePeriod. A caller hands in a model through one of the three setters. Each setter stores
 * the object returned by clone() and calls updateDisplay, which loads that model's year, month and
 * day into the picker and text, or today's date unless the model's repeat value is 6. Moving the
 * picker only refreshes the text. Confirm writes the picker's date and repeat 6 into the selected
 * model and reports all three models through FragmentCallBack, while cancel reports them
 * untouched; the callback must be set before either button is pressed.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.TimeRange;
import com.hihonor.magichome.scene.view.CapsuleTextView.CapsuleBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/*
 *
 * 日期选择器控件
 */
public class DateLinearLayout extends LinearLayout {
    private static final String TAG = "DateLinearLayout";

    /**
     * Read from the first styled attribute, default -1: 1 selects timeRange, 2 selects dailyTime,
     * and every other value selects effectivePeriod, including the default and the 0 left when no
     * attributes are given.
     */
    private int repeatType;

    private HwDatePicker datePicker;

    private Context context;

    private EffectivePeriod effectivePeriod;

    private TimeRange timeRange;

    private CapsuleBean capsuleBean;

    private HwTextView titleView;

    private HwImageView confirmButton;

    private HwImageView cancelButton;

    private HwTextView dateText;

    /**
     * Date last loaded at start or by updateDisplay; when it comes from Calendar, month follows
     * the zero-based Calendar.MONTH numbering.
     */
    private int day;

    private int month;

    private int year;

    /**
     * Taken from the CapsuleBean's data in setDailyTime and written back into capsuleBean on
     * confirm, because the callback never receives it directly.
     */
    private DailyTime dailyTime;


    /**
     * 日期改变回调
     */
    public interface FragmentCallBack {
        /**
         * 日期周期回调
         *
         * @param id id
         * @param effectivePeriod data
         * @param timeRange data
         * @param capsuleBean data
         */
        void onPeriodSelected(int id, EffectivePeriod effectivePeriod, TimeRange timeRange,
                CapsuleBean capsuleBean);
    }

    private FragmentCallBack callBack;

    /**
     * Keeps dateText in step with the picker while it scrolls; the models themselves change only
     * when confirm is pressed.
     */
    private HwDatePicker.OnDateChangedListener dateChangedListener = new HwDatePicker.OnDateChangedListener() {
        @Override
        public void a(HwDatePicker view, int year, int monthOfYear,
        int dayOfMonth, GregorianCalendar gregorianCalendar) {
            dateText.setText(UxUtils.formatDate(context, year, monthOfYear, dayOfMonth));
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.confirm) {
                // The date is read from the picker at click time, not from the year, month and day
                // fields, which hold only what was last loaded.
                int m = datePicker.getMonth();
                int y = datePicker.getYear();
                int d = datePicker.getDayOfMonth();
                if (repeatType == 1) {
                    if (timeRange == null) {
                        LogUtil.error(TAG, "mTimeRange is null");
                        return;
                    }
                    // Repeat value 6 is the one updateDisplay checks to decide whether the stored
                    // date is shown instead of today.
                    timeRange.setRepeat(6);
                    timeRange.setDay(d);
                    timeRange.setMonth(m);
                    timeRange.setYear(y);
                } else if (repeatType == 2) {
                    if (dailyTime == null) {
                        LogUtil.error(TAG, "dailyTime is null");
                        return;
                    }
                    dailyTime.setRepeat(6);
                    dailyTime.setDay(d);
                    dailyTime.setMonth(m);
                    dailyTime.setYear(y);
                    // The edited dailyTime reaches the caller only through capsuleBean, so when
                    // capsuleBean is null the confirmed date is not reported.
                    if (capsuleBean != null) {
                        capsuleBean.setData(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.error(TAG, "mEffectivePeriod is null");
                        return;
                    }
                    effectivePeriod.setRepeat(6);
                    effectivePeriod.setDay(d);
                    effectivePeriod.setMonth(m);
                    effectivePeriod.setYear(y);
                }
                // All three models are passed whatever repeatType is, with null for any never set,
                // so the receiver has to pick the relevant one itself.
                callBack.onPeriodSelected(id, effectivePeriod, timeRange, capsuleBean);
            } else if (id == R.id.cancel) {
                // Cancel reports the models exactly as last set, without reading the picker.
                callBack.onPeriodSelected(id, effectivePeriod, timeRange, capsuleBean);
            }
        }
    };

    private void initViews(Context context, AttributeSet attrs) {
        // Without attributes nothing is looked up, so repeatType stays 0 and every view field
        // stays null.
        if (attrs == null) {
            return;
        }
        TypedArray res = context.obtainStyledAttributes(attrs, R.styleable.DateLinearLayout);
        // Index 0 is the first attribute of the DateLinearLayout styleable; -1 is used when it is
        // absent.
        repeatType = res.getInteger(0, -1);
        res.recycle();
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.set_date);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);

        // 初始化时间
        final Calendar calendar = Calendar.getInstance();
        // Today's date is the starting point; MONTH is zero-based, so January is 0.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker = findViewById(R.id.date_picker);
        datePicker.a(year, month, day, dateChangedListener);

        // The initial text uses DateUtils with year, date and weekday, while later updates go
        // through UxUtils.formatDate, so the two can be formatted differently.
        dateText = findViewById(R.id.date_text);
        Calendar calendar2 = Calendar.getInstance();
        String dateTimeStr = DateUtils.formatDateTime(context, calendar2.getTimeInMillis(),
            DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);

        dateText.setText(dateTimeStr);
    }

    /**
     * Inflation must come before initViews because every findViewById there searches the inflated
     * layout.
     */
    public DateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.date_picker_layout, this);
        initViews(context, attrs);
    }

    /**
     * Neither inflates the layout nor runs initViews, so the picker and text views stay unset and
     * repeatType is 0.
     */
    public DateLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 设置回调
     * @param callBack callBack
     */
    public void setDateCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置数据
     * @param effectivePeriod 数据
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.error(TAG, "effectivePeriod is null");
            return;
        }
        try {
            // If clone() throws, the previous field value stays and updateDisplay runs on it.
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(CloneNotSupportedException.class.getSimpleName());
        }
        updateDisplay();
    }

    /**
     * 设置数据
     * @param timeRange 数据
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.error(TAG, "timeRange is null");
            return;
        }
        try {
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        updateDisplay();
    }

    /**
     * 设置岛数据
     * @param capsuleBean 数据
     */
    public void setDailyTime(CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setDailyTime capsuleBean is null");
            return;
        }
        try {
            // If cloning the bean throws, capsuleBean keeps its prior value, but dailyTime is
            // still taken from the argument below.
            this.capsuleBean = (CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        // The type check reads the argument's data, not the clone's; when that data is not a
        // DailyTime, dailyTime keeps whatever it held before.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
        updateDisplay();
    }

    /**
     * 更新显示
     */
    private void updateDisplay() {
        int m;
        int d;
        int y;
        int r;
        // Uses the same repeatType switch as the confirm handler, so each mode reads back the
        // model it writes; a null model logs an error and leaves the picker as it was.
        if (repeatType == 1) {
            if (timeRange == null) {
                LogUtil.error(TAG, "mTimeRange is null");
                return;
            }
            r = timeRange.getRepeat();
            y = this.timeRange.getYear();
            m = this.timeRange.getMonth();
            d = this.timeRange.getDay();
        } else if (repeatType == 2) {
            if (dailyTime == null) {
                LogUtil.error(TAG, "mDailyTime is null");
                return;
            }
            r = dailyTime.getRepeat();
            y = this.dailyTime.getYear();
            m = this.dailyTime.getMonth();
            d = this.dailyTime.getDay();
        } else {
            if (effectivePeriod == null) {
                LogUtil.error(TAG, "mEffectivePeriod is null");
                return;
            }
            r = effectivePeriod.getRepeat();
            y = this.effectivePeriod.getYear();
            m = this.effectivePeriod.getMonth();
            d = this.effectivePeriod.getDay();
        }

        // Only a model already confirmed with repeat 6 shows its own date: a TimeRange with repeat
        // 6 and day 12 puts day 12 on the picker, while any other repeat resets year, month and
        // day to today.
        if (r == 6) {
            this.year = y;
            this.month = m;
            this.day = d;
        } else {
            final Calendar calendar = Calendar.getInstance();
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The fields set just above feed both datePicker.d and the text, so the picker and the
        // label are given the same date.
        datePicker.d(year, month, day);
        dateText.setText(UxUtils.formatDate(context, this.year, this.month, this.day));
    }
}
