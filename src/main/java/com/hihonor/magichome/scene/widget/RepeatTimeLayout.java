/*
 * Shows a vertical list of seven repeat options in a RecyclerView and reports the tapped position
 * through FragmentCallBack.onSelect. The inflating constructor first builds the seven
 * TimeSettingInfo entries from string resources and RepeatValue types, and then initViews reads
 * the type attribute and binds the entries to a CommAdapter. Each setter stores a clone of a
 * TimeRange (type 1), a DailyTime (type 2) or an EffectivePeriod (any other type).
 * refreshSelection then highlights the entry for that object's repeat, together with a summary
 * text from UxUtils. The back and title image taps report -1, and item state changes report the
 * adapter position.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.createScene.ui.adapter.CommAdapter;
import com.hihonor.magichome.scene.data.TimeSettingInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * RepeatTimeLayout
 */
public class RepeatTimeLayout extends LinearLayout implements CommAdapter.LayoutCallBack {

    /**
     * event FragmentCallBack
     */
    public interface FragmentCallBack {

        /**
         * onSelect
         */
        void onSelect(int selectPos);
    }

    private static final String TAG = "RepeatTimeLayout";

    public Context context;

    public HwTextView titleText;

    public HwImageView confirmButton;

    public HwImageView cancelButton;

    public HwRecyclerView recyclerView;

    public DailyTime dailyTime;

    public EffectivePeriod effectivePeriod;

    public TimeRange timeRange;

    public FragmentCallBack callBack;

    /**
     * Filled once by buildTimeSettings in display order. An index in this list is the position
     * that toPosition must produce and that onItemStateChanged reports.
     */
    public ArrayList<TimeSettingInfo> timeSettingInfos = new ArrayList<>(6);

    public CommAdapter adapter;

    /**
     * Read from the type attribute, defaulting to -1. 1 selects timeRange, 2 selects dailyTime,
     * and any other value selects effectivePeriod.
     */
    public int type;

    /**
     * RepeatTimeLayout
     */
    public RepeatTimeLayout(Context context) {
        // Builds neither the option list nor the views, so adapter and every view field stay null
        // in an instance built this way.
        super(context);
        this.context = context;
    }

    /**
     * RepeatTimeLayout
     */
    public RepeatTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.comm_recycler_layout, this);
        // The list is filled before initViews hands it to the adapter.
        buildTimeSettings();
        initViews(context, attrs);
    }

    private void buildTimeSettings() {
        // 生成时间数据源
        TimeSettingInfo timeSettingInfo1 = new TimeSettingInfo(0, context.getString(R.string.work_day_repeat_time),
            RepeatValue.workingDay.getType());
        timeSettingInfos.add(timeSettingInfo1);

        TimeSettingInfo timeSettingInfo2 = new TimeSettingInfo(0, context.getString(R.string.scene_effect_condition_holidays),
            RepeatValue.holidays.getType());
        timeSettingInfos.add(timeSettingInfo2);

        // Added third despite its name. The order of the add calls, not the variable suffix,
        // decides each entry's position.
        TimeSettingInfo timeSettingInfo7 = new TimeSettingInfo(0, context.getString(R.string.every_day),
            RepeatValue.everyDay.getType());
        timeSettingInfos.add(timeSettingInfo7);

        TimeSettingInfo timeSettingInfo3 = new TimeSettingInfo(1, context.getString(R.string.every_week),
            RepeatValue.weekly.getType());
        timeSettingInfos.add(timeSettingInfo3);

        TimeSettingInfo timeSettingInfo4 = new TimeSettingInfo(1, context.getString(R.string.every_month),
            RepeatValue.perMonth.getType());
        timeSettingInfos.add(timeSettingInfo4);

        TimeSettingInfo timeSettingInfo5 = new TimeSettingInfo(1, context.getString(R.string.every_year),
            RepeatValue.perYear.getType());
        timeSettingInfos.add(timeSettingInfo5);

        TimeSettingInfo timeSettingInfo6 = new TimeSettingInfo(1, context.getString(R.string.specify_day),
            RepeatValue.specifiedDate.getType());
        timeSettingInfos.add(timeSettingInfo6);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Without attributes, no adapter or views are set up and type stays 0.
        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RepeatTimeLayout);
        type = array.getInteger(R.styleable.RepeatTimeLayout_type, -1);

        array.recycle();

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new CommAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.setItems(timeSettingInfos);
        adapter.setCallBack(this);

        titleText = findViewById(R.id.title);

        confirmButton = findViewById(R.id.confirm);
        // The confirm button is hidden because a choice is reported as soon as an item changes
        // state.
        confirmButton.setVisibility(GONE);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
        cancelButton.setContentDescription(context.getString(R.string.adddevice_toolbar_back));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HAUtil.reportViewClickWithName("010002151", null, "titlebar_back");
                // -1 is the back signal and cannot clash with a list position. callBack must be
                // set through setFragmentCallBack before any tap.
                callBack.onSelect(-1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        HwImageView imageView = findViewById(R.id.title_image);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                HAUtil.reportViewClickWithName("010002151", null, "titlebar_back");
                callBack.onSelect(-1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleText.setText(R.string.date_and_repeat);
    }

    /**
     * Maps a repeat value to a list index by subtracting 1. For example, repeat 5, which
     * MonthLinerLayout treats as monthly, gives 4, the fifth entry, which is built from
     * RepeatValue.perMonth. The mapping holds only while the repeat values follow the list order
     * offset by one.
     */
    public final int toPosition(int repeat) {
        return repeat - 1;
    }

    /**
     * Chooses the stored object by type and returns if it is unset: it logs for types 1 and 2 and
     * returns silently otherwise. Otherwise it passes the object's repeat and date fields to
     * UxUtils.getIndicatorLayout to build the summary text shown with the selection.
     */
    private void refreshSelection() {
        String cycles;
        int repeat;
        if (type == 1) {
            if (timeRange == null) {
                LogUtil.logError(TAG, "mTimeRange is null");
                return;
            }

            repeat = timeRange.getRepeat();

            cycles =
                UxUtils.getIndicatorLayout(context, timeRange.getRepeat(), timeRange.getYear(), timeRange.getMonth(),
                    timeRange.getDay(), timeRange.getDaysOfWeek());
        } else if (type == 2) {
            if (dailyTime == null) {
                LogUtil.logError(TAG, "mDailyTime is null");
                return;
            }

            repeat = dailyTime.getRepeat();

            cycles =
                UxUtils.getIndicatorLayout(context, dailyTime.getRepeat(), dailyTime.getYear(), dailyTime.getMonth(),
                    dailyTime.getDay(), dailyTime.getDaysOfWeek());
        } else {
            if (effectivePeriod == null) {
                return;
            }

            repeat = effectivePeriod.getRepeat();

            cycles = UxUtils.getIndicatorLayout(context, effectivePeriod.getRepeat(),
                effectivePeriod.getYear(), effectivePeriod.getMonth(), effectivePeriod.getDay(),
                effectivePeriod.getDaysOfWeek());
        }

        int scenePos = toPosition(repeat);
        // The adapter receives the selected index and the summary text, and notifyDataSetChanged
        // redraws every row to show them.
        adapter.setSelection(scenePos, cycles);
        adapter.notifyDataSetChanged();
    }

    /**
     * setFragmentCallBack
     */
    public void setFragmentCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * setDailyTime
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.logWarn(TAG, "capsuleBean is null");
            return;
        }

        // Only the DailyTime inside the bean is cloned and kept; the bean itself is not stored.
        // Any other content leaves dailyTime as it was before the refresh.
        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "CloneNotSupported Exception");
            }
        }

        refreshSelection();
    }

    /**
     * setTimeRange
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.logError(TAG, "timeRange is null");
            return;
        }

        try {
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the previous timeRange is kept and the selection is still
            // refreshed from it.
            LogUtil.logErrorMessage("CloneNotSupportedException");
        }

        refreshSelection();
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
            // If cloning fails, the previous effectivePeriod stays and refreshSelection still
            // runs.
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logErrorMessage("CloneNotSupported Exception");
        }

        refreshSelection();
    }

    /**
     * Left empty. Choices reach the fragment through onItemStateChanged instead.
     */
    @Override
    public void onTimeSettingSelected(TimeSettingInfo timeSettingInfo) {

    }

    @Override
    public void onItemStateChanged(int position, boolean isSelect) {
        // Forwards the position whether isSelect is true or false, so the receiver cannot tell a
        // selection from a deselection.
        callBack.onSelect(position);
    }
}
