/*
 * A list widget that offers six repeat choices and marks the one matching a copy of a scene time
 * condition. The two-argument constructor inflates the layout, fills timeSettingList, then reads
 * the repeatType attribute and wires the adapter and title bar. Callers hand in a DailyTime
 * (inside a capsule), a TimeRange or an EffectivePeriod. Each setter stores a clone and calls
 * refreshRepeatText, which picks the source by repeatType, turns its repeat value into a row index
 * and passes the summary text to the adapter. Row taps and the back button reach the
 * FragmentCallBack, with -1 meaning back.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.TimeSettingInfo;
import com.hihonor.magichome.devicemanager.viewmodels.CommAdapter;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.TimeRange;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * Registers itself as the adapter's LayoutCallBack so that row taps come back through
 * onItemSelected.
 */
public class RepeatTimeLayout extends LinearLayout implements CommAdapter.LayoutCallBack {
    public static final String TAG = "RepeatTimeLayout";
    public HwRecyclerView recyclerView;
    public HwTextView titleView;
    public HwImageView confirmButton;
    public HwImageView cancelButton;

    public Context context;
    public CommAdapter adapter;
    public FragmentCallBack fragmentCallBack;
    /**
     * Chooses the source that refreshRepeatText reads. 1 selects timeRange, 2 selects dailyTime,
     * and any other value, including the -1 default for an unset attribute, selects
     * effectivePeriod.
     */
    public int repeatType;

    /**
     * Holds copies of the caller's objects made by the setters below. When a clone fails, the
     * previous value stays in place.
     */
    public DailyTime dailyTime;
    public TimeRange timeRange;
    public EffectivePeriod effectivePeriod;
    /**
     * Holds six rows in the order initTimeSettings adds them. A row's index is its repeat value
     * minus one.
     */
    public ArrayList<TimeSettingInfo> timeSettingList = new ArrayList<>(6);

    /**
     * Receives the chosen row index, or -1 when the back button is pressed.
     */
    public interface FragmentCallBack {
        void onRepeatSelected(int position);
    }

    /**
     * Takes the DailyTime carried in the capsule's data. If the data is of another type, dailyTime
     * keeps its old value, but the text is still refreshed.
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.error(TAG,"capsuleBean is null");
            return;
        }
        try {
            CapsuleTextView.CapsuleBean mylocationBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG,"CloneNotSupportedException");
        }
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime)capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG,"CloneNotSupportedException");
            }
        }
        refreshRepeatText();
    }

    /**
     * Stores a clone of the range rather than the caller's object, then refreshes the selection. A
     * null range is logged and ignored.
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.error(TAG,"timeRange is null");
            return;
        }
        try {
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error("CloneNotSupportedException");
        }
        refreshRepeatText();
    }

    /**
     * Follows the same pattern as setTimeRange: a null value is logged and ignored, and otherwise
     * a clone is stored and the selection is refreshed.
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.error(TAG,"effectivePeriod is null");
            return;
        }
        try {
            this.effectivePeriod = (EffectivePeriod)effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error("CloneNotSupportedException");
        }
        refreshRepeatText();
    }

    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    /**
     * Stores only the context. It builds no child views and no adapter; only the attribute
     * constructor inflates the layout.
     */
    public RepeatTimeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public RepeatTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation comes first because initViews looks up recycler_view, title, confirm and
        // cancel inside this layout. initTimeSettings must fill the list before initViews hands it
        // to the adapter.
        LayoutInflater.from(context).inflate(R.layout.comm_recycler_layout, this);
        initTimeSettings();
        initViews(context, attrs);
    }

    /**
     * Appends six labelled rows; the first two pass 0 as the first TimeSettingInfo argument and
     * the other four pass 1. The order matters because refreshRepeatText marks row repeat-1, so
     * repeat 1 maps to the work day row and repeat 6 maps to the specify day row.
     */
    public final void initTimeSettings() {
        String year = context.getString(R.string.work_day);
        TimeSettingInfo info = new TimeSettingInfo(0, year);
        timeSettingList.add(info);
        String month = context.getString(R.string.every_day);
        TimeSettingInfo info1 = new TimeSettingInfo(0, month);
        timeSettingList.add(info1);
        String day = context.getString(R.string.every_week);
        TimeSettingInfo info2 = new TimeSettingInfo(1, day);
        timeSettingList.add(info2);
        String result = context.getString(R.string.every_month);
        TimeSettingInfo info3 = new TimeSettingInfo(1, result);
        timeSettingList.add(info3);
        String every_year = context.getString(R.string.every_year);
        TimeSettingInfo every_yearinfo = new TimeSettingInfo(1, every_year);
        timeSettingList.add(every_yearinfo);
        String specify_day = context.getString(R.string.specify_day);
        TimeSettingInfo specify_dayinfo = new TimeSettingInfo(1, specify_day);
        timeSettingList.add(specify_dayinfo);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // With no attributes, nothing is looked up, so the views and the adapter stay null.
        if(attrs == null){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RepeatTimeLayout);
        // Reads index 0, the first attribute of the RepeatTimeLayout styleable. It falls back to
        // -1 when the attribute is unset, which routes refreshRepeatText to effectivePeriod.
        repeatType = typedArray.getInteger(0, -1);
        typedArray.recycle();
        recyclerView = (HwRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommAdapter(this.getContext());
        recyclerView.setAdapter(adapter);
        adapter.setData(timeSettingList);
        adapter.setLayoutCallBack(this);
        titleView = (HwTextView) findViewById(R.id.title);
        confirmButton = (HwImageView) findViewById(R.id.confirm);
        // Hides the confirm icon, because a choice is passed to the host as soon as a row is
        // tapped, through onItemSelected.
        confirmButton.setVisibility(View.GONE);
        cancelButton = (HwImageView) findViewById(R.id.cancel);
        cancelButton.setImageResource(R.drawable.icsvg_public_back);
        cancelButton.setContentDescription(this.context.getString(R.string.adddevice_toolbar_back));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Sends an analytics event for the back tap, then tells the host to go back by
                // passing position -1.
                HAUtil.reportEvent("010002151",null,"titlebar_back");
                fragmentCallBack.onRepeatSelected(-1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView.setText(R.string.date_and_repeat);
    }

    @Override
    public void onItemSelected(int position, boolean selected) {
        // Forwards the tapped row index unchanged and ignores the selected flag.
        fragmentCallBack.onRepeatSelected(position);
    }

    @Override
    public void onSettingChanged(TimeSettingInfo timeSettingInfo) {

    }

    /**
     * Maps a 1-based repeat value to a 0-based row; for example, repeat 3 becomes row 2, the every
     * week row.
     */
    public final int toRepeatIndex(int repeatType) {
        return repeatType - 1;
    }

    /**
     * Picks the source object by repeatType, reads its repeat value, and has UxUtils build summary
     * text from repeat, year, month, day and days of week. If the source is missing, it returns
     * without touching the adapter. For example, repeatType 2 with a dailyTime repeat of 1 marks
     * row 0, the work day row, with that text.
     */
    public final void refreshRepeatText() {
        int repeatTpe;
        String repeatText;
        if (repeatType == 1) {
            if (timeRange == null) {
                LogUtil.error(TAG, "mTimeRange is null");
                return;
            }
            repeatTpe = timeRange.getRepeat();
            repeatText = UxUtils.getIndicatorByRepeat(context, timeRange.getRepeat(),
                    timeRange.getYear(), timeRange.getMonth(), timeRange.getDay(), timeRange.getDaysOfWeek());
        } else if (repeatType == 2) {
            if (dailyTime == null) {
                LogUtil.error(TAG, "mDailyTime is null");
                return;
            }
            repeatTpe = dailyTime.getRepeat();
            repeatText = UxUtils.getIndicatorByRepeat(context, dailyTime.getRepeat(),
                    dailyTime.getYear(), dailyTime.getMonth(), dailyTime.getDay(), dailyTime.getDaysOfWeek());
        } else {
            if (effectivePeriod == null) {
                return;
            }
            repeatTpe = effectivePeriod.getRepeat();
            repeatText = UxUtils.getIndicatorByRepeat(context, effectivePeriod.getRepeat(),
                    effectivePeriod.getYear(), effectivePeriod.getMonth(), effectivePeriod.getDay(),
                    effectivePeriod.getDaysOfWeek());
        }
        int position = toRepeatIndex(repeatTpe);
        adapter.updateSelection(position, repeatText);
        // Redraws every row after the selection change.
        adapter.notifyDataSetChanged();
    }
}
