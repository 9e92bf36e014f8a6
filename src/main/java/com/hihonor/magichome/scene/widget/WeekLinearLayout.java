/*
 * Shows a weekly day picker in a list and writes the chosen days into one of three schedule
 * objects, picked by the type attribute: 1 for TimeRange, 2 for DailyTime inside a CapsuleBean,
 * and anything else for EffectivePeriod. The setters store clone() results of what they receive
 * and preselect days from the stored object. Check changes from CommAdapter fill selectedDays,
 * which also drives whether the confirm button is enabled. Confirm joins the days, writes them
 * with repeat 4 into the stored object and hands the stored objects to FragmentWeekCallBack.
 * Cancel and the title image report without writing anything.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView.CapsuleBean;
import com.hihonor.magichome.scene.createScene.ui.adapter.CommAdapter;
import com.hihonor.magichome.scene.data.TimeSettingInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;

public class WeekLinearLayout extends LinearLayout implements CommAdapter.LayoutCallBack {
    private static final String TAG = "WeekLinearLayout";

    public HwImageView confirmView;

    public HwImageView cancelView;

    public HwRecyclerView recyclerView;

    public HwTextView titleView;

    public CommAdapter adapter;

    /**
     * Seven rows from Sunday through Saturday, built once by initWeekItems and given to the
     * adapter in initView.
     */
    public ArrayList<TimeSettingInfo> weekItems = new ArrayList<>(7);

    /**
     * Holds checked day keys as strings from onItemStateChanged, with no duplicates. The joined order
     * follows the set's iteration order, not the order of checking.
     */
    public ArraySet selectedDays = new ArraySet<String>();

    public TimeRange timeRange;

    public DailyTime dailyTime;

    public EffectivePeriod effectivePeriod;

    /**
     * Schedule selector read from the type attribute. It is -1 when the attribute is absent and 0
     * when initView returns early, and both values pick EffectivePeriod.
     */
    public int type;

    public CapsuleBean capsuleBean;

    /**
     * Receives every confirm, cancel and title-image click. onClick calls it without a null check,
     * so set it through setWeekCallBack before those views can be clicked.
     */
    public WeekLinearLayout.FragmentWeekCallBack callBack;

    public interface FragmentWeekCallBack {
        void onWeekAction(int action, EffectivePeriod effectivePeriod, TimeRange timeRange, CapsuleBean dailyTime);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.confirm) {
                // Example: selectedDays holding "1" and "3" builds "1,3". An empty set would give
                // an empty string, but confirm is disabled while the set is empty.
                StringBuilder daysBuilder = new StringBuilder();
                for (Object dayIndex : selectedDays) {
                    if (daysBuilder.length() == 0) {
                        daysBuilder.append((String) dayIndex);
                    } else {
                        daysBuilder.append(",");
                        daysBuilder.append((String) dayIndex);
                    }
                }
                String daysOfWeek = daysBuilder.toString();
                if (type == 1) {
                    // When the target for the current type is missing, the code logs and returns,
                    // so no callback fires.
                    if (timeRange == null) {
                        LogUtil.logError(TAG, "mTimeRange is null");
                        return;
                    }
                    timeRange.setDaysOfWeek(daysOfWeek);
                    // Confirm always stores repeat 4 with the day list, while applyRepeatDays only
                    // preselects days when the stored repeat is 3.
                    timeRange.setRepeat(4);
                } else if (type == 2) {
                    if (dailyTime == null) {
                        LogUtil.logError(TAG, "mDailyTime is null");
                        return;
                    }
                    dailyTime.setDaysOfWeek(daysOfWeek);
                    dailyTime.setRepeat(4);
                    // The edited dailyTime is put back into the stored capsuleBean, which is the
                    // object passed to the callback.
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.logError(TAG, "mEffectivePeriod is null");
                        return;
                    }
                    effectivePeriod.setDaysOfWeek(daysOfWeek);
                    effectivePeriod.setRepeat(4);
                }
                callBack.onWeekAction(id, effectivePeriod, timeRange, capsuleBean);
            } else if (id == R.id.cancel || id == R.id.title_image) {
                callBack.onWeekAction(id, effectivePeriod, timeRange, capsuleBean);
            }
        }
    };


    /**
     * Inflates nothing and sets up no views, so the list, buttons and adapter stay null with this
     * constructor.
     */
    public WeekLinearLayout(Context context) {
        super(context);
    }

    public WeekLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The week items must exist before initView runs, because initView hands weekItems to the
        // adapter.
        LayoutInflater.from(context).inflate(R.layout.comm_recycler_layout, this);
        initWeekItems(context);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With null attrs the method returns before the type is read and before any view is looked
        // up or wired.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekLinearLayout);
        type = typedArray.getInteger(R.styleable.WeekLinearLayout_type, -1);
        typedArray.recycle();

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItems(weekItems);
        adapter.setCallBack(this);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.every_week);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(clickListener);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);
        findViewById(R.id.title_image).setOnClickListener(clickListener);
        // Runs after confirmView is found. selectedDays is empty at this point, so the button
        // starts disabled.
        updateConfirmButton();
    }

    /**
     * Reads the day list and repeat value from the object chosen by type. When repeat is 3 and the
     * list is non-empty, it splits the list on commas and passes the keys to the adapter. Example:
     * "0,6" with repeat 3 passes "0" and "6" to setCheckedKeys, while any other repeat leaves the
     * list untouched. It needs the adapter, which only initView creates.
     */
    private void applyRepeatDays() {
        int repeat;
        String daysOfWeek;
        if (type == 1) {
            if (timeRange == null) {
                LogUtil.logError(TAG, "mTimeRange is null");
                return;
            }
            daysOfWeek = timeRange.getDaysOfWeek();
            repeat = timeRange.getRepeat();

        } else if (type == 2) {
            if (dailyTime == null) {
                LogUtil.logError(TAG, "mDailyTime is null");
                return;
            }
            daysOfWeek = dailyTime.getDaysOfWeek();
            repeat = dailyTime.getRepeat();

        } else {
            if (effectivePeriod == null) {
                LogUtil.logError(TAG, "mEffectivePeriod is null");
                return;
            }
            daysOfWeek = effectivePeriod.getDaysOfWeek();
            repeat = effectivePeriod.getRepeat();
        }
        if (repeat == 3 && !TextUtils.isEmpty(daysOfWeek)) {
            ArrayList<String> mCheckedIds = new ArrayList<>(Arrays.asList(daysOfWeek.split(",")));
            adapter.setCheckedKeys(mCheckedIds);
        }
    }

    @Override
    public void onTimeSettingSelected(TimeSettingInfo item) {
    }

    @Override
    public void onItemStateChanged(int key, boolean isChecked) {
        if (isChecked) {
            selectedDays.add("" + key);
        } else {
            selectedDays.remove("" + key);
        }
        updateConfirmButton();
    }

    public final void initWeekItems(Context context) {
        TimeSettingInfo sunday = new TimeSettingInfo(2, context.getString(R.string.sunday_week));
        weekItems.add(sunday);
        TimeSettingInfo monday = new TimeSettingInfo(2, context.getString(R.string.monday_week));
        weekItems.add(monday);
        TimeSettingInfo tuesday = new TimeSettingInfo(2, context.getString(R.string.tuesday_week));
        weekItems.add(tuesday);
        TimeSettingInfo wednesday = new TimeSettingInfo(2, context.getString(R.string.wednesday_week));
        weekItems.add(wednesday);
        TimeSettingInfo thursday = new TimeSettingInfo(2, context.getString(R.string.thursday_week));
        weekItems.add(thursday);
        TimeSettingInfo friday = new TimeSettingInfo(2, context.getString(R.string.friday_week));
        weekItems.add(friday);
        TimeSettingInfo saturday = new TimeSettingInfo(2, context.getString(R.string.saturday_week));
        weekItems.add(saturday);
    }

    /**
     * Disables the button and dims it to 30 percent alpha while no day is selected. It does
     * nothing before confirmView is looked up.
     */
    public final void updateConfirmButton() {
        if (confirmView != null && selectedDays != null) {
            if (selectedDays.size() == 0) {
                confirmView.setEnabled(false);
                confirmView.setAlpha(0.3f);
            } else {
                confirmView.setEnabled(true);
                confirmView.setAlpha(1f);
            }
        }
    }

    /**
     * The capsule bean and its DailyTime are cloned separately. If a clone fails, the error is
     * logged, the field keeps its previous value and preselection still runs. An object that is
     * not a DailyTime leaves dailyTime unchanged.
     */
    public void setDailyTime(CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDailyTime capsuleBean is null,return");
            return;
        }
        try {
            this.capsuleBean = (CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "catch CloneNotSupportedException");
            }
        }
        applyRepeatDays();
    }

    /**
     * Stores the clone() result, and confirm later edits that stored object. A null argument logs
     * and changes nothing, and a failed clone keeps the previous value.
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.logError(TAG, "effectivePeriod is null");
            return;
        }
        try {
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
        applyRepeatDays();
    }

    /**
     * Follows the same steps as setEffectivePeriod, for the TimeRange used when type is 1.
     */
    public void setTimeRange(TimeRange timeRange) {
        if (timeRange == null) {
            LogUtil.logError(TAG, "timeRange is null");
            return;
        }
        try {
            this.timeRange = (TimeRange) timeRange.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
        applyRepeatDays();
    }

    public void setWeekCallBack(WeekLinearLayout.FragmentWeekCallBack callBack) {
        this.callBack = callBack;
    }
}
