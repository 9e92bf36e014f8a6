/*
 * A panel that edits when a TimeRange or an EffectivePeriod takes effect, chosen by the type
 * attribute. It offers all day or part of the day, plus start, end and repeat rows. setTimeRange
 * or setEffectivePeriod stores a clone and calls updateViews, which renders the radios, row
 * visibility and indicator texts from that object. The all-day and part-time rows change the
 * stored time type in place. The start, end, repeat and confirm rows pass the stored object with
 * the clicked view's id to the callback matching type, and cancel passes null. Choosing the actual
 * times or repeat happens outside this class, driven by those callbacks.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.util.SceneUxUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 时间范围设置布局
 */
public class TimeRangeSettingLayout extends LinearLayout {

    private static final String TAG = "TimeRangeSettingLayout";

    /**
     * Passed to the formatting helpers in updateViews to build indicator texts.
     */
    public Context context;

    /**
     * Clone from setTimeRange; used when type is 1 and has its time type edited by the all-day and
     * part-time rows.
     */
    public TimeRange timeRange;

    /**
     * Clone from setEffectivePeriod; used when type is not 1 and edited the same way as timeRange.
     */
    public EffectivePeriod effectivePeriod;

    public FragmentCallBack fragmentCallBack;

    public EffectivePeriodFragmentCallBack effectivePeriodCallBack;

    /**
     * Clickable row that holds allDayRadio; the radio gets no listener here, so its checked state
     * is set only in code.
     */
    public RelativeLayout allTimeView;

    public HwRadioButton allDayRadio;

    /**
     * Clickable row that holds partTimeRadio, set up the same way as allTimeView.
     */
    public RelativeLayout partTimeView;

    public HwRadioButton partTimeRadio;

    /**
     * Hidden in all-day mode along with endTimeLayout and partTimeDivider, and shown again in
     * part-time mode.
     */
    public RelativeLayout startTimeLayout;

    public HwTextView startIndicator;

    public RelativeLayout endTimeLayout;

    public HwTextView endIndicator;

    public RelativeLayout repeatTimeLayout;

    public HwTextView titleView;

    public HwImageView confirmView;

    public HwImageView cancelView;

    /**
     * Shows the text that UxUtils.getIndicatorByRepeat builds from the repeat, date and weekday
     * fields.
     */
    public HwTextView repeatIndicator;

    /**
     * 1: edits a TimeRange, otherwise an EffectivePeriod
     */
    public int type;

    /**
     * Shown or hidden together with the start and end rows.
     */
    public View partTimeDivider;

    /**
     * Keeps the context but inflates nothing, so every view field stays null; only the attribute
     * constructor builds the panel.
     */
    public TimeRangeSettingLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TimeRangeSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating first makes the child views exist for the findViewById calls in initViews.
        LayoutInflater.from(context).inflate(R.layout.time_range_set_layout, this);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeRangeSettingLayout);
        // A missing attribute gives -1, which selects the EffectivePeriod path everywhere.
        type = typedArray.getInteger(R.styleable.TimeRangeSettingLayout_type, -1);
        typedArray.recycle();

        allTimeView = findViewById(R.id.all_time_view);
        allTimeView.setOnClickListener(clickListener);
        allDayRadio = findViewById(R.id.all_day_radio_btn);
        partTimeView = findViewById(R.id.part_time_view);
        partTimeView.setOnClickListener(clickListener);
        partTimeRadio = findViewById(R.id.part_time_radio_btn);

        startTimeLayout = findViewById(R.id.start_time_layout);
        startTimeLayout.setOnClickListener(clickListener);
        startIndicator = findViewById(R.id.start_indicator);
        endTimeLayout = findViewById(R.id.end_time_layout);
        endTimeLayout.setOnClickListener(clickListener);
        endIndicator = findViewById(R.id.end_indicator);

        repeatTimeLayout = findViewById(R.id.repeat_time_layout);
        repeatTimeLayout.setOnClickListener(clickListener);
        repeatIndicator = findViewById(R.id.indicator);

        titleView = findViewById(R.id.title);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(clickListener);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);

        // The title is fixed, whichever type is edited.
        titleView.setText(R.string.effect_set);

        partTimeDivider = findViewById(R.id.part_time_diver);
    }

    /**
     * Copies the fields of the object chosen by type into locals, so one rendering path serves
     * both kinds. An EffectivePeriod's string times are wrapped in SceneRunTime with 0 as the
     * first argument, so the same formatting helpers apply. If that object is null, it returns
     * early and the views keep what they showed.
     */
    public final void updateViews() {
        int timeType = 0;
        SceneRunTime startTime = null;
        SceneRunTime endTime = null;
        int repeat = 0;
        int year = 0;
        int month = 0;
        int day = 0;
        String daysOfWeek = null;

        if (type == 1) {
            if (timeRange == null) {
                return;
            }
            timeType = timeRange.getTimeType();
            startTime = timeRange.getStartTime();
            endTime = timeRange.getEndTime();
            repeat = timeRange.getRepeat();
            year = timeRange.getYear();
            month = timeRange.getMonth();
            day = timeRange.getDay();
            daysOfWeek = timeRange.getDaysOfWeek();
        } else {
            if (effectivePeriod == null) {
                return;
            }
            timeType = effectivePeriod.getTimeType();
            startTime = new SceneRunTime(0, effectivePeriod.getStartTime());
            endTime = new SceneRunTime(0, effectivePeriod.getEndTime());
            repeat = effectivePeriod.getRepeat();
            year = effectivePeriod.getYear();
            month = effectivePeriod.getMonth();
            day = effectivePeriod.getDay();
            daysOfWeek = effectivePeriod.getDaysOfWeek();
        }

        // time type 0 means all day, otherwise a part of the day
        if (timeType == 0) {
            // Each radio is set explicitly, so only the all-day one shows checked.
            allDayRadio.setChecked(true);
            partTimeRadio.setChecked(false);
            startTimeLayout.setVisibility(View.GONE);
            endTimeLayout.setVisibility(View.GONE);
            partTimeDivider.setVisibility(View.GONE);
        } else {
            partTimeRadio.setChecked(true);
            allDayRadio.setChecked(false);
            startTimeLayout.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.VISIBLE);
            partTimeDivider.setVisibility(View.VISIBLE);

            // The end text is the prefix from getNextDayPrefix, which gets both times, followed by
            // the formatted end time. If either time is null, both indicators keep their old text.
            if (startTime != null && endTime != null) {
                String startTimeStr = SceneUxUtils.formatTime(context, startTime);
                startIndicator.setText(startTimeStr);
                String prefix = SceneUxUtils.getNextDayPrefix(context, startTime, endTime);
                String endTimeStr = SceneUxUtils.formatTime(context, endTime);
                endIndicator.setText(prefix + endTimeStr);
            }
        }

        // The repeat indicator is refreshed in both modes, after the time rows.
        String indicator = UxUtils.getIndicatorByRepeat(context, repeat, year, month, day, daysOfWeek);
        repeatIndicator.setText(indicator);
    }

    public void setCallBack(FragmentCallBack callBack) {
        fragmentCallBack = callBack;
    }

    public void setEffEffectiveCallBack(EffectivePeriodFragmentCallBack callBack) {
        effectivePeriodCallBack = callBack;
    }

    /**
     * Stores the result of clone(); if clone throws, the earlier field value stays and updateViews
     * renders it.
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.logWarn(TAG, "timeRange is null.");
            return;
        }

        try {
            this.timeRange = (TimeRange)timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException");
        }

        updateViews();
    }

    /**
     * Same flow as setTimeRange, for the EffectivePeriod path.
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.logError(TAG, "effectivePeriod is null");
            return;
        }

        try {
            this.effectivePeriod = (EffectivePeriod)effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CloneNotSupportedException");
        }

        updateViews();
    }

    /**
     * Gets the clicked view's id and the stored TimeRange, or null when cancel was pressed.
     */
    public interface FragmentCallBack {
        public void onTimeRangeSelected(int id, TimeRange timeRange);
    }

    /**
     * Same as FragmentCallBack, for an EffectivePeriod.
     */
    public interface EffectivePeriodFragmentCallBack {
        public void onEffectivePeriodSelected(int id, EffectivePeriod effectivePeriod);
    }

    /**
     * The two mode rows change the radios and row visibility first, then store time type 0 (all
     * day) or 1 (part time). So the view switches even when the stored object is null and nothing
     * is saved.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            if (id == R.id.all_time_view) {
                allDayRadio.setChecked(true);
                partTimeRadio.setChecked(false);
                startTimeLayout.setVisibility(View.GONE);
                endTimeLayout.setVisibility(View.GONE);
                partTimeDivider.setVisibility(View.GONE);

                if (type == 1) {
                    if (timeRange == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    timeRange.setTimeType(0);
                } else {
                    if (effectivePeriod == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    effectivePeriod.setTimeType(0);
                }
            } else if (id == R.id.part_time_view) {
                partTimeRadio.setChecked(true);
                allDayRadio.setChecked(false);
                startTimeLayout.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.VISIBLE);
                partTimeDivider.setVisibility(View.VISIBLE);

                if (type == 1) {
                    if (timeRange == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    timeRange.setTimeType(1);
                } else {
                    if (effectivePeriod == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    effectivePeriod.setTimeType(1);
                }
            } else if (id == R.id.start_time_layout || id == R.id.end_time_layout || id == R.id.repeat_time_layout
                || id == R.id.confirm) {
                if (type == 1) {
                    fragmentCallBack.onTimeRangeSelected(id, timeRange);
                } else {
                    effectivePeriodCallBack.onEffectivePeriodSelected(id, effectivePeriod);
                }
            } else if (id == R.id.cancel) {
                if (type == 1) {
                    fragmentCallBack.onTimeRangeSelected(id, null);
                } else {
                    effectivePeriodCallBack.onEffectivePeriodSelected(id, null);
                }
            }
            // Pairs with onClickEventEnter on the normal path; the early returns above make the
            // same call before they leave.
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
