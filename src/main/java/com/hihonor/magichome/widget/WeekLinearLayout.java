/*
 * Shows a weekly picker: seven day rows in a vertical list, where checking rows builds a set of
 * day indices that confirm turns into a comma-joined days string. The setters store clones of a
 * time range, a capsule with its daily time, or an effective period. The mode, read from the
 * view's attributes, picks which of these is loaded into the rows and later written. On confirm
 * the chosen object gets the days string and repeat code 3, then all values go to the registered
 * callback; cancel passes them back untouched. The attribute constructor must run first, because
 * it inflates the layout and creates the adapter the setters rely on.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.TimeSettingInfo;
import com.hihonor.magichome.devicemanager.viewmodels.CommAdapter;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.TimeRange;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 每周周期
 */
public class WeekLinearLayout extends LinearLayout implements CommAdapter.LayoutCallBack {
    public static final String TAG = "WeekLinearLayout";

    /**
     * Seven rows in fixed Sunday-to-Saturday order, built by initWeekInfos; a row's index is the
     * day key used in selectedDays and in the stored days string.
     */
    public ArrayList<TimeSettingInfo> weekInfos = new ArrayList<>(7);

    /**
     * timeRange, dailyTime and effectivePeriod hold clones made by the setters; mode decides which
     * one is read by refreshDays and written on confirm.
     */
    public TimeRange timeRange;

    public DailyTime dailyTime;

    /**
     * Clone of the capsule given to setDailyTime; on confirm in mode 2 it is given the edited
     * dailyTime before being passed to the callback.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;

    public CommAdapter adapter;

    public HwTextView title;

    public HwImageView confirmButton;

    public HwImageView cancelButton;

    /**
     * Checked row indices as strings, e.g. "0" for the first (Sunday) row; filled only by
     * onItemChecked and read on confirm to build the days string and to enable the confirm button.
     */
    public ArraySet<String> selectedDays = new ArraySet<>();

    public HwRecyclerView recyclerView;

    public EffectivePeriod effectivePeriod;

    /**
     * Receives both cancel and confirm results; it is called without a null check, so it must be
     * set before either button can be tapped.
     */
    public FragmentWeekCallBack callBack;

    /**
     * 1：时间范围，2：每日时间，其他：有效时段
     */
    public int mode;

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter call is paired with an exit call on every return path, including the three
            // early returns below.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int viewId = view.getId();
            if (viewId == R.id.cancel) {
                // Cancel hands back the stored clones as they are, since nothing is written to
                // them on this path.
                callBack.onResult(viewId, effectivePeriod, timeRange, capsuleBean);
            } else if (viewId == R.id.confirm) {
                StringBuilder dayBuilder = new StringBuilder();
                // Joins the checked indices with commas in the set's iteration order, so checked
                // rows 1 and 3 give a string such as "1,3"; confirm is disabled while the set is
                // empty, so the string normally has at least one entry.
                for (String day : selectedDays) {
                    if (dayBuilder.length() == 0) {
                        dayBuilder.append(day);
                    } else {
                        dayBuilder.append(",").append(day);
                    }
                }
                String daysOfWeek = dayBuilder.toString();
                // Only the object for the current mode is updated; the other two are passed to the
                // callback as they were set.
                if (mode == 1) {
                    if (timeRange == null) {
                        LogUtil.error(TAG, "mTimeRange is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    timeRange.setDaysOfWeek(daysOfWeek);
                    // Repeat code 3 is the value refreshDays requires before it will read a stored
                    // days string back into the rows.
                    timeRange.setRepeat(3);
                } else if (mode == 2) {
                    if (dailyTime == null) {
                        LogUtil.error(TAG, "mDailyTime is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dailyTime.setDaysOfWeek(daysOfWeek);
                    dailyTime.setRepeat(3);
                    // Links the edited daily time into the capsule clone, which is how this mode's
                    // result reaches the callback; dailyTime itself is not passed.
                    if (capsuleBean != null) {
                        capsuleBean.setData(dailyTime);
                    }
                } else {
                    if (effectivePeriod == null) {
                        LogUtil.error(TAG, "mEffectivePeriod is null");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    effectivePeriod.setDaysOfWeek(daysOfWeek);
                    effectivePeriod.setRepeat(3);
                }
                callBack.onResult(viewId, effectivePeriod, timeRange, capsuleBean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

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
            // If cloning fails, the previous capsuleBean value is kept and only the error is
            // logged.
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        // The daily time is cloned from the argument's data, not from the capsule clone, so the
        // two copies stay separate until confirm links them.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                this.dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
        // Mode decides whether the new copy is shown; in mode 1, for example, this reads timeRange
        // and ignores the daily time just stored.
        refreshDays();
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
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        refreshDays();
    }

    /**
     * 设置传入的时间范围对象
     *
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
            LogUtil.error(TAG, "CloneNotSupportedException");
        }
        refreshDays();
    }

    public void setWeekCallBack(FragmentWeekCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Inflates nothing and builds no week rows; only the attribute constructor sets up the views,
     * adapter and list.
     */
    public WeekLinearLayout(Context context) {
        super(context);
    }

    public WeekLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.comm_recycler_layout, this);
        // The week list is filled before initViews so the seven rows exist when they are handed to
        // the adapter.
        initWeekInfos(context);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // Without attributes no views are looked up, so the view and adapter fields stay null.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.WeekLinearLayout);
        // Reads the first attribute of the styleable as mode; the default -1 falls through to the
        // effective-period branch.
        mode = typedArray.getInteger(0, -1);
        typedArray.recycle();
        recyclerView = findViewById(R.id.recycler_view);

        // 创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 布局设为垂直排列
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 创建适配器
        adapter = new CommAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setDataList(weekInfos);
        // Registering this layout as callback routes each row toggle to onItemChecked, which keeps
        // selectedDays in step.
        adapter.setLayoutCallBack(this);

        title = findViewById(R.id.title);
        title.setText(R.string.every_week);

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        // No days are checked yet, so confirm starts disabled at 0.3 alpha.
        updateConfirmButton();
    }

    /**
     * Reads days and repeat from the mode's object and, only when repeat is 3 and the string is
     * non-empty, pushes the split entries to the adapter as checked, e.g. "1,3" becomes the list
     * ["1", "3"]. A missing object or any other repeat leaves the rows as they were.
     */
    private void refreshDays() {
        String daysOfWeek;
        int repeat;
        if (mode == 1) {
            if (timeRange == null) {
                LogUtil.error(TAG, "mTimeRange is null");
                return;
            }
            daysOfWeek = timeRange.getDaysOfWeek();
            repeat = timeRange.getRepeat();
        } else if (mode == 2) {
            if (dailyTime == null) {
                LogUtil.error(TAG, "mDailyTime is null");
                return;
            }
            daysOfWeek = dailyTime.getDaysOfWeek();
            repeat = dailyTime.getRepeat();
        } else {
            if (effectivePeriod == null) {
                LogUtil.error(TAG, "mEffectivePeriod is null");
                return;
            }
            daysOfWeek = effectivePeriod.getDaysOfWeek();
            repeat = effectivePeriod.getRepeat();
        }
        if (repeat != 3 || TextUtils.isEmpty(daysOfWeek)) {
            return;
        }
        String[] split = daysOfWeek.split(",");
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(split));
        adapter.setSelectedList(arrayList);
    }

    private void initWeekInfos(Context context) {
        // Entries are added Sunday first, so position 0 is Sunday and position 6 is Saturday; the
        // first constructor argument is the same for all seven.
        TimeSettingInfo timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.sunday_week));
        weekInfos.add(timeSettingInfo);
        timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.monday_week));
        weekInfos.add(timeSettingInfo);
        timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.tuesday_week));
        weekInfos.add(timeSettingInfo);
        timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.wednesday_week));
        weekInfos.add(timeSettingInfo);
        timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.thursday_week));
        weekInfos.add(timeSettingInfo);
        timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.friday_week));
        weekInfos.add(timeSettingInfo);
        timeSettingInfo =
            new TimeSettingInfo(2, context.getString(R.string.saturday_week));
        weekInfos.add(timeSettingInfo);
    }

    /**
     * 条目的回调
     *
     * @param position 索引
     * @param isChecked 选中状态
     */
    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            // Positions are stored as strings to match the days string format; adding an entry
            // already present or removing an absent one leaves the set unchanged.
            selectedDays.add(position + "");
        } else {
            selectedDays.remove(position + "");
        }
        updateConfirmButton();
    }

    @Override
    public void onItemClick(TimeSettingInfo timeSettingInfo) {
    }

    /**
     * The guards cover calls made before initViews has found the button; the button is enabled
     * only while at least one day is checked.
     */
    private void updateConfirmButton() {
        if (confirmButton == null) {
            return;
        }
        if (selectedDays == null) {
            return;
        }
        if (selectedDays.size() == 0) {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.3f);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1f);
        }
    }

    /**
     * Receives the tapped button's id so one handler can tell cancel from confirm.
     */
    public interface FragmentWeekCallBack {
        void onResult(int viewId, EffectivePeriod effectivePeriod, TimeRange timeRange,
            CapsuleTextView.CapsuleBean capsuleBean);
    }
}
