/*
 * A day-of-month chooser, inflated from month_picker_layout, that edits one of three models chosen
 * by a styled attribute: a TimeRange, a DailyTime carried by a CapsuleBean, or an EffectivePeriod.
 * A setter stores the object returned by clone() and calls updateDisplay, which moves the number
 * picker to the model's day when its repeat value is 4 and to today's day otherwise. The
 * value-change override keeps each picker change in the day field. Confirm writes that day plus
 * repeat 4 into the chosen model and reports all three models through FragmentCallBack, while
 * cancel reports them unchanged.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Calendar;

/*
 *
 * 每月 设置回调
 */
public class MonthLinerLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {
    private final static String TAG = "MonthLinerLayout";

    /**
     * 1 selects timeRange, 2 selects dailyTime, and any other value selects effectivePeriod,
     * including the default -1 and the 0 left when attributes are absent.
     */
    private int repeatType;

    private HwAdvancedNumberPicker monthPicker;

    private TimeRange timeRange;

    private EffectivePeriod effectivePeriod;

    private Context context;

    /**
     * The only source of the day written on confirm: set to today at start, to the model's day by
     * updateDisplay, and to each new picker value by a().
     */
    private int day;

    private DailyTime dailyTime;

    private CapsuleBean capsuleBean;

    private HwTextView titleView;

    private HwImageView confirmButton;

    private HwImageView cancelButton;

    /**
     * 回调
     */
    public interface FragmentCallBack {
        /**
         * 周期回调
         * @param id id
         * @param effectivePeriod data
         * @param timeRange data
         * @param capsuleBean data
         */
        void onMonthSelected(int id, EffectivePeriod effectivePeriod, TimeRange timeRange,
                CapsuleBean capsuleBean);
    }

    private FragmentCallBack callBack;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.confirm) {
                if (repeatType == 1) {
                    if (timeRange == null) {
                        LogUtil.error(TAG, "mTimeRange is null");
                        return;
                    }
                    // Only the day and repeat are touched; the year and month already in the model
                    // are left as they were.
                    timeRange.setDay(day);
                    timeRange.setRepeat(4);
                } else if (repeatType == 2) {
                    if (dailyTime == null) {
                        LogUtil.error(TAG, "mDailyTime is null");
                        return;
                    }
                    dailyTime.setDay(day);
                    // Repeat 4 is the value updateDisplay checks before it uses the stored day.
                    dailyTime.setRepeat(4);
                    if (capsuleBean != null) {
                        // The edited dailyTime travels back only inside capsuleBean, so without
                        // one the change is not reported.
                        capsuleBean.setData(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.error(TAG, "mEffectivePeriod is null");
                        return;
                    }
                    effectivePeriod.setDay(day);
                    effectivePeriod.setRepeat(4);
                }
                // All three models go out together, with null for any that was never set; the id
                // tells the receiver whether confirm or cancel was pressed.
                callBack.onMonthSelected(id, effectivePeriod, timeRange, capsuleBean);
            } else if (id == R.id.cancel) {
                callBack.onMonthSelected(id, effectivePeriod, timeRange, capsuleBean);
            }
        }
    };

    /**
     * 设置回调
     * @param callBack callBack
     */
    public void setMonthCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置数据
     * @param effectivePeriod data
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.error(TAG, "effectivePeriod is null");
            return;
        }
        try {
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "mEffectivePeriod CloneNotSupportedException");
        }
        updateDisplay();
    }

    /**
     * 设置数据
     * @param timeRange data
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.error(TAG, "timeRange is null");
            return;
        }
        try {
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "mTimeRange CloneNotSupportedException");
        }
        updateDisplay();
    }

    /**
     * 岛设置数据回调
     * @param capsuleBean data
     */
    public void setDailyTime(CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setDailyTime capsuleBean is null");
            return;
        }
        try {
            this.capsuleBean = (CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        // The instanceof test reads the argument's data, so dailyTime is refreshed even if cloning
        // the bean failed, and kept unchanged when the data is of another type.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "mDailyTime CloneNotSupportedException");
            }
        }
        updateDisplay();
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With no attributes the picker is never looked up, so repeatType stays 0 and all view
        // fields stay null.
        if (attrs == null) {
            return;
        }
        TypedArray res = context.obtainStyledAttributes(attrs, R.styleable.MonthLinerLayout);
        repeatType = res.getInteger(0, -1);
        res.recycle();
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.every_month);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);

        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        monthPicker = findViewById(R.id.month_picker);
        // Values 1 to 31 cover every day any month can have; nothing here limits the day to the
        // length of a particular month, so 31 can be stored in any model.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(31);
        monthPicker.setOnValueChangedListener(this);
        monthPicker.setValue(day);
        // Whether monthPicker.b runs with the day_view string depends on
        // UxUtils.shouldShowPickerLabel for this context.
        if (UxUtils.shouldShowPickerLabel(context)) {
            monthPicker.b(getResources().getString(R.string.day_view), true);
        }
        monthPicker.setWrapSelectorWheel(true);
    }

    public MonthLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come first so that findViewById in initViews finds the title, the buttons
        // and the picker.
        LayoutInflater.from(context).inflate(R.layout.month_picker_layout, this);
        initViews(context, attrs);
    }

    public MonthLinerLayout(Context context) {
        // Skips inflation and initViews, leaving monthPicker unset and repeatType at 0.
        super(context);
        this.context = context;
    }

    /**
     * 更新显示数据
     */
    private void updateDisplay() {
        int r;
        int d;
        if (repeatType == 1) {
            if (timeRange == null) {
                LogUtil.error(TAG, "mTimeRange is null");
                return;
            }
            r = timeRange.getRepeat();
            d = timeRange.getDay();
        } else if (repeatType == 2) {
            if (dailyTime == null) {
                LogUtil.error(TAG, "mDailyTime is null");
                return;
            }
            r = dailyTime.getRepeat();
            d = dailyTime.getDay();
        } else {
            if (effectivePeriod == null) {
                LogUtil.error(TAG, "mEffectivePeriod is null");
                return;
            }
            r = effectivePeriod.getRepeat();
            d = effectivePeriod.getDay();
        }

        // A TimeRange with repeat 4 and day 15 sets the picker to 15; the same range with any
        // other repeat shows today's day of month instead.
        if (r == 4) {
            this.day = d;
        } else {
            Calendar calendar = Calendar.getInstance();
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // Only the picker is set here; the day field already matches it, so confirming at once
        // writes the value shown.
        monthPicker.setValue(day);
    }

    @Override
    public void a(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        this.day = newVal;
    }
}
