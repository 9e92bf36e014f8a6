/*
 * Lets the user pick a scene's time condition as either a specific clock time or a sunrise or
 * sunset time with an offset, and records the choice in a cloned DailyTime that becomes the object
 * of a cloned CapsuleBean. Clicks go through clickListener, which switches between three mutually
 * exclusive choices and sets the time type (0 specific, 1 sunrise, 2 sunset, -1 none), then calls
 * refreshLayout and updateConfirmButton to redraw from dailyTime. The time picker and the sun
 * pickers only report into fields (pickerHour/pickerMinute, sunState/sunOffsetIndex), which are
 * turned into a SceneRunTime or a minute offset when confirm, next or repeat is clicked.
 * Navigation and list edits go to the host through FragmentCallBack. Call setCallBack and
 * setDailyTime before user interaction, because the click handler does nothing while dailyTime is
 * null and calls the callback without a null check.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.createScene.ui.adapter.AddTimeAdapter;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

/**
 * 时间设置布局--设置具体时间或者太阳时间
 *
 */
public class TimeSettingLayout extends LinearLayout implements HwTimePicker.OnTimeChangedListener,
        AddTimeAdapter.TimeCallBack, SunTimePickerLayout.SunTimePickerCallBack {
    private static final String TAG = "TimeSettingLayout";
    /**
     * Add-time button; it is dimmed to 0.3 alpha once the list reaches the 10 - triggerNum cap but
     * stays clickable, so a click can still show the limit toast.
     */
    public HwTextView addTimeView;
    // 是否已选指定时间
    public boolean specifyTimeSelected;
    // 指定时间选择布局
    public RelativeLayout specificTimeView;
    public HwRadioButton specifyTimeRadio;
    // 日出时间选择RadioButton
    public HwRadioButton sunriseRadio;
    // 日出时间选择布局
    public RelativeLayout sunriseView;
    // 日出时间选择器
    public SunTimePickerLayout sunrisePicker;
    // 日落时间选择布局
    public RelativeLayout sunsetView;
    // 日落时间选择器
    public SunTimePickerLayout sunsetPicker;
    // 日落时间选择器的分隔线
    public View sunsetDivider;
    // 日落时间选择RadioButton
    public HwRadioButton sunsetRadio;
    /**
     * Clicking this row, like confirm and next, first writes the chosen time into dailyTime and
     * then forwards to the callback.
     */
    public LinearLayout repeatTimeLayout;
    /**
     * Shows repeatText, which refreshLayout recomputes on every redraw.
     */
    public HwTextView indicatorText;
    public HwTextView sleepSecondText;
    public HwButton nextButton;
    /**
     * Assigned only by the two-argument constructor.
     */
    public Context context;
    public HwTextView titleText;
    // 是否已选日出
    public boolean sunriseSelected;
    // 是否已选日落
    public boolean sunsetSelected;
    // 场景触发条件个数
    public int triggerNum;
    // 默认小时
    public int hour;
    // 默认分钟
    public int minute;
    // 选择的具体时间选择小时
    public int pickerHour = -1;
    // 选择的具体时间选择分钟
    public int pickerMinute = -1;
    // 重复指示文案
    public String repeatText = null;
    /**
     * Shown together with timeLine only while the specific-time choice is active.
     */
    public RelativeLayout timePickerLayout;
    public View timeLine;
    /**
     * Used in list mode, that is while layoutViewMode is false.
     */
    public HwRecyclerView timeRecyclerView;
    /**
     * Used in single-picker mode; its changes reach pickerHour and pickerMinute through
     * onTimeChanged.
     */
    public HwTimePicker timePicker;
    // 确定按钮所在的布局
    public LinearLayout confirmCheck;
    // 确定按钮
    public HwImageView confirmButton;
    // 取消按钮
    public HwImageView cancelButton;
    /**
     * Clone of the bean given to setDailyTime; each new selection stores dailyTime as its object,
     * and this is the bean passed to handleAction.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;
    /**
     * Working copy cloned from the bean's DailyTime; its time type drives which radio, picker and
     * buttons are shown.
     */
    public DailyTime dailyTime;
    /**
     * Called without a null check for cancel, title, confirm, next, repeat, add and item clicks.
     */
    public FragmentCallBack callBack;
    public AddTimeAdapter timeAdapter;
    /**
     * Backing list the adapter is built over; setDeleteItem removes entries from this list by
     * position.
     */
    public List<TimeInfo> timeInfoList = new ArrayList<>();
    // 标识是否是增加时间
    public boolean addingTime = false;
    /**
     * Meaningful only after onTimeClick, while addingTime is false.
     */
    public int editPosition;
    /**
     * The adapter's own item object; setAdapterData changes its hour and minute in place instead
     * of replacing it.
     */
    public TimeInfo editingTimeInfo;
    // 是否为单个时间选择器模式
    public boolean layoutViewMode;
    /**
     * 0 means no offset, 1 selects the negative offset table and any other value the positive one;
     * the default 1 with index 2 gives -45 minutes.
     */
    public int sunState = 1;
    // 太阳时偏移量的下标
    public int sunOffsetIndex = 2;
    // 太阳时间选择器回调的标志
    public boolean sunTimeSelected;
    // 初始时间类型
    public int initialTimeType = -1;

    /**
     * Keeps each sun picker's visibility in step with its radio. In this class only the sunrise
     * and sunset radios register it, so the else branch handles the sunset radio. Programmatic
     * setChecked calls in clickListener and refreshLayout also trigger it whenever the checked
     * state actually changes.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.sunrise_btn) {
                if (isChecked) {
                    sunriseSelected = true;
                    sunrisePicker.setVisibility(View.VISIBLE);
                    // Called with true here and false in the sunset branch, along with the current
                    // sunState and sunOffsetIndex, so the reopened picker receives the last
                    // reported values.
                    sunrisePicker.setSunTimeState(true, sunState, sunOffsetIndex);
                } else {
                    sunriseSelected = false;
                    sunrisePicker.setVisibility(View.GONE);
                }
            } else {
                if (isChecked) {
                    sunsetSelected = true;
                    // Sunset also has a divider that is shown and hidden together with its picker.
                    sunsetDivider.setVisibility(View.VISIBLE);
                    sunsetPicker.setVisibility(View.VISIBLE);
                    sunsetPicker.setSunTimeState(false, sunState, sunOffsetIndex);
                } else {
                    sunsetSelected = false;
                    sunsetDivider.setVisibility(View.GONE);
                    sunsetPicker.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Dispatches on the clicked view id: the three choice rows toggle the time type, cancel and
     * title forward the bean unchanged, confirm/next/repeat commit the time first, and add checks
     * the list cap.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter and exit instrumentation calls bracket the handler, so each early return
            // also calls the exit.
            NBSActionInstrumentation.onClickEventEnter(view);
            // Returning here also skips refreshLayout and updateConfirmButton, so nothing on
            // screen changes.
            if (dailyTime == null) {
                LogUtil.logError(TAG, "mDailyTime is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Tapping the active row deselects it; tapping an inactive one selects it and clears
            // the two sun choices.
            if (view.getId() == R.id.specific_time_view) {
                if (specifyTimeSelected) {
                    specifyTimeRadio.setChecked(false);
                    timeLine.setVisibility(View.GONE);
                    timePickerLayout.setVisibility(View.GONE);
                    specifyTimeSelected = false;
                    // With no choice left the type becomes -1, and the refreshLayout call at the
                    // end of the handler then disables the next button.
                    dailyTime.setTimeType(-1);
                } else {
                    specifyTimeRadio.setChecked(true);
                    timeLine.setVisibility(View.VISIBLE);
                    timePickerLayout.setVisibility(View.VISIBLE);
                    specifyTimeSelected = true;
                    // 选择指定时间后，取消日出、日落的选择
                    sunriseRadio.setChecked(false);
                    sunriseSelected = false;
                    sunsetRadio.setChecked(false);
                    sunsetSelected = false;
                    dailyTime.setTimeType(0);
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                }
                // Passing true requires at least one list entry and type 0; for example, with an
                // empty list the next button stays disabled even after selecting.
                updateNextButton(true);
                // Reports the new selection state as the string true or false.
                HAUtil.reportEventWithAccountAndKey("020000801", "specifyTime", "specifyTime",
                        specifyTimeSelected ? "true" : "false");
            } else if (view.getId() == R.id.sunrise_view) {
                // Same toggle pattern as the specific-time row, using type 1.
                if (sunriseSelected) {
                    sunriseRadio.setChecked(false);
                    sunriseSelected = false;
                    dailyTime.setTimeType(-1);
                } else {
                    sunriseRadio.setChecked(true);
                    sunriseSelected = true;
                    // 选择日出时间后，取消指定时间、日落的选择
                    specifyTimeRadio.setChecked(false);
                    timeLine.setVisibility(View.GONE);
                    timePickerLayout.setVisibility(View.GONE);
                    specifyTimeSelected = false;
                    sunsetRadio.setChecked(false);
                    sunsetSelected = false;
                    dailyTime.setTimeType(1);
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                }
                // Passing false always enables next, even after a deselect; in that case the type
                // is -1 and refreshLayout at the end disables it again.
                updateNextButton(false);
                HAUtil.reportEventWithAccountAndKey("020000806", "sunRise", "sunRise", sunriseSelected
                        ? "true" : "false");
            } else if (view.getId() == R.id.sunset_view) {
                // Same toggle pattern, using type 2.
                if (sunsetSelected) {
                    sunsetRadio.setChecked(false);
                    sunsetSelected = false;
                    dailyTime.setTimeType(-1);
                } else {
                    sunsetRadio.setChecked(true);
                    sunsetSelected = true;
                    // 选择日落时间后，取消指定时间、日出的选择
                    specifyTimeRadio.setChecked(false);
                    timeLine.setVisibility(View.GONE);
                    timePickerLayout.setVisibility(View.GONE);
                    specifyTimeSelected = false;
                    sunriseRadio.setChecked(false);
                    sunriseSelected = false;
                    dailyTime.setTimeType(2);
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                }

                updateNextButton(false);
                HAUtil.reportEventWithAccountAndKey("020000802", "sunSet", "sunSet", sunsetSelected
                        ? "true" : "false");
            } else if (view.getId() == R.id.cancel
                    || view.getId() == R.id.title_image) {
                // Cancel and title hand back the bean without committing any picker value.
                callBack.handleAction(view.getId(), capsuleBean);
            } else if (view.getId() == R.id.repeat_time_layout
                    || view.getId() == R.id.confirm
                    || view.getId() == R.id.nextButton_for_time) {
                // Only type 0 stores a clock string; every other type, including -1, takes the sun
                // branch below.
                if (dailyTime.getTimeType() == 0) {
                    // Values are joined without zero padding, so hour 9 and minute 5 give "9:5";
                    // picker values replace the defaults only when both have been reported.
                    String hourStr = hour + ":" + minute;
                    if (pickerHour != -1 && pickerMinute != -1 && dailyTime.getTimeType() == 0) {
                        hourStr = pickerHour + ":" + pickerMinute;
                    }
                    // The string is wrapped in a SceneRunTime and stored as dailyTime's time.
                    SceneRunTime time = new SceneRunTime(1, hourStr);
                    dailyTime.setTime(time);
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                } else {
                    // 按太阳状态把偏移下标换算为偏移分钟数
                    int[] deltaMinute = {-15, -30, -45, -60, -120};
                    int[] deltaMinute2 = {15, 30, 45, 60, 120};
                    // The sun state is copied even when the offset is then set to zero.
                    dailyTime.setSunState(sunState);
                    if (sunState == 0) {
                        dailyTime.setDeltaTime(0);
                    } else {
                        // Worked example: sunState 1 with index 2 gives -45 and sunState 2 with
                        // index 4 gives 120; the index must be 0 to 4 or the array access throws.
                        dailyTime.setDeltaTime(sunState == 1 ? deltaMinute[sunOffsetIndex] : deltaMinute2[sunOffsetIndex]);
                    }
                    if (capsuleBean != null) {
                        capsuleBean.setObject(dailyTime);
                    }
                }
                // Forwarded only after dailyTime has been written into the bean.
                callBack.handleAction(view.getId(), capsuleBean);
            } else if (view.getId() == R.id.btn_add_time) {
                // Cap on list size: with triggerNum 4 the limit is 6, so adding a seventh entry
                // shows the toast; returning here skips the redraw.
                if (timeAdapter != null && ListUtil.isNotEmpty(timeAdapter.getTimeList()) && timeAdapter.getTimeList().size() >= 10 - triggerNum) {
                    ToastUtil.showToast(context, R.string.add_limit_reached);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Marks the coming result as an append, so setAdapterData adds to the list rather
                // than editing an entry.
                addingTime = true;
                callBack.handleAction(view.getId(), capsuleBean);
            }
            // Every click that gets here, including ids not handled above, redraws from dailyTime
            // and rechecks the confirm button.
            refreshLayout();
            updateConfirmButton();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public TimeSettingLayout(Context context) {
        super(context);
    }

    /**
     * Order matters: initViews finds the views that initRecyclerView then uses, including the
     * recycler view and both sun pickers.
     */
    public TimeSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        triggerNum = PrefManager.getIntPref(context, PrefType.PREF_SCENE_TRIGGER_NUM);
        LayoutInflater.from(context).inflate(R.layout.time_setting_layout, this);
        initViews();
        initRecyclerView();
    }

    /**
     * Builds the adapter over timeInfoList with a vertical divider, and registers this layout as
     * the callback of the adapter and of both sun pickers.
     */
    private void initRecyclerView() {
        timeAdapter = new AddTimeAdapter(context, timeInfoList);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
        timeRecyclerView.setLayoutManager(linearlayoutmanager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // 分割线颜色/尺寸设置
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.divider_layout_vertical_light)));
        timeRecyclerView.addItemDecoration(dividerItemDecoration);
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.setCallback(TimeSettingLayout.this);
        sunrisePicker.setSunTimePickerCallBack(this);
        sunsetPicker.setSunTimePickerCallBack(this);
    }

    /**
     * Finds each view and wires the shared click and check listeners; it also seeds hour and
     * minute from the current clock.
     */
    private void initViews() {
        // 设置具体时间
        specificTimeView = findViewById(R.id.specific_time_view);
        specificTimeView.setOnClickListener(clickListener);
        specifyTimeRadio = findViewById(R.id.specify_time_radiobtn);

        // 日出时间
        sunriseView = findViewById(R.id.sunrise_view);
        sunriseView.setOnClickListener(clickListener);
        sunriseRadio = findViewById(R.id.sunrise_btn);
        sunriseRadio.setOnCheckedChangeListener(checkedListener);
        sunrisePicker = findViewById(R.id.sunrise_time_layout);

        // 日落时间
        sunsetView = findViewById(R.id.sunset_view);
        sunsetView.setOnClickListener(clickListener);
        sunsetRadio = findViewById(R.id.sunset_btn);
        sunsetRadio.setOnCheckedChangeListener(checkedListener);
        sunsetDivider = findViewById(R.id.sunset_time_layout_divider);
        sunsetPicker = findViewById(R.id.sunset_time_layout);

        // 执行重复
        repeatTimeLayout = findViewById(R.id.repeat_time_layout);
        repeatTimeLayout.setOnClickListener(clickListener);
        indicatorText = findViewById(R.id.indicator);
        sleepSecondText = findViewById(R.id.sleep_180_second);
        titleText = findViewById(R.id.title);
        titleText.setText(context.getString(R.string.select_time));

        confirmCheck = findViewById(R.id.confirm_check);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        HwImageView titleImage = findViewById(R.id.title_image);
        titleImage.setOnClickListener(clickListener);
        // 下一步按钮
        nextButton = findViewById(R.id.nextButton_for_time);
        nextButton.setOnClickListener(clickListener);
        timeLine = findViewById(R.id.time_line);
        timePickerLayout = findViewById(R.id.time_picker_layout);
        timeRecyclerView = findViewById(R.id.rv_time_set);
        timePicker = findViewById(R.id.time_set_picker);
        // These defaults apply until refreshLayout parses a stored time or the picker reports a
        // change.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // 增加休眠180秒
        sleepSecondText.setText(sleepSecondText.getContext().getString(R.string.scene_add_sleep_180_second, 3));

        // 添加时间项
        addTimeView = findViewById(R.id.btn_add_time);
        addTimeView.setOnClickListener(clickListener);
        timePicker.setIsMinuteIntervalFiveMinute(false);
        timePicker.t0(hour, minute);
        timePicker.setOnTimeChangedListener(this);
        // During construction specifyTimeSelected is still false, so the picker area starts
        // hidden.
        if (specifyTimeSelected) {
            timeLine.setVisibility(View.VISIBLE);
            timePickerLayout.setVisibility(View.VISIBLE);
        } else {
            timeLine.setVisibility(View.GONE);
            timePickerLayout.setVisibility(View.GONE);
        }
        // When the navigation bar is visible, the next button gets a 16dp top margin and a bottom
        // margin of the bar height plus 24dp.
        if (!SceneService.getCommonService().isNavigationHide(context)) {
            LayoutParams lp =
                    (LayoutParams) nextButton.getLayoutParams();
            lp.setMargins(0, SysUtil.dpToPx(context, 16.0F),
                    0, StatusBarUtil.queryNavigationBarHeight() + SysUtil.dpToPx(context, 24.0F));
            nextButton.setLayoutParams(lp);
        }
        ImageView more = findViewById(R.id.more);
        // Mirrors the arrow for right-to-left layouts.
        if (SysUtil.isRtl() && more != null) {
            more.setRotation(180.0F);
        }
        CommonBottomMarginUtil.setBottomMargin(context, nextButton);
    }

    // 根据dailyTime刷新输入界面
    private void refreshLayout() {
        // Redraws radios, picker area, accessibility text and the repeat indicator from dailyTime;
        // the unchecking setChecked calls here fire checkedListener, which clears the sun flags
        // and hides their pickers.
        if (dailyTime == null) {
            LogUtil.logError(TAG, "mDailyTime is null");
            return;
        }
        int timeType = dailyTime.getTimeType();
        // dailyTime must carry a time object for every type, although its value is parsed only for
        // type 0.
        String hm = dailyTime.getTime().getValue();
        int repeat = dailyTime.getRepeat();
        int year = dailyTime.getYear();
        int month = dailyTime.getMonth();
        int day = dailyTime.getDay();
        String dayOfWeek = dailyTime.getDaysOfWeek();
        if (timeType == 0) {
            // In single-picker mode the confirm row is hidden for a specific time.
            if (layoutViewMode) {
                confirmCheck.setVisibility(View.GONE);
            }
            specifyTimeRadio.setChecked(true);
            specifyTimeSelected = true;
            sunriseRadio.setChecked(false);
            sunsetRadio.setChecked(false);
            timeLine.setVisibility(View.VISIBLE);
            timePickerLayout.setVisibility(View.VISIBLE);
            // Picker values win over the stored time, so a choice made but not yet confirmed
            // survives later redraws.
            if (pickerHour != -1 && pickerMinute != -1) {
                timePicker.t0(pickerHour, pickerMinute);
            } else {
                // "07:30" gives hour 7 and minute 30; a null value or one without exactly one
                // colon falls back to the current clock.
                if (hm != null && hm.split(":").length == 2) {
                    String[] compObject = hm.split(":");
                    hour = SysUtil.parseIntOrDefault(compObject[0], 0);
                    minute = SysUtil.parseIntOrDefault(compObject[1], 0);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }
                timePicker.t0(hour, minute);
            }
        } else if (timeType == 1) {
            //城市为空或初始类型为指定时间时，显示确定按钮
            if (StringUtil.isNullOrEmpty(dailyTime.getCityName()) || initialTimeType == 0) {
                // The row is shown exactly in the cases where updateConfirmButton disables the
                // button (empty city or initial type 0), so it appears with a disabled confirm
                // button.
                confirmCheck.setVisibility(View.VISIBLE);
            }
            sunriseRadio.setChecked(true);
            sunriseSelected = true;
            sunsetRadio.setChecked(false);
            specifyTimeRadio.setChecked(false);
            timeLine.setVisibility(View.GONE);
            timePickerLayout.setVisibility(View.GONE);
        } else if (timeType == 2) {
            //城市为空或初始类型为指定时间时，显示确定按钮
            if (StringUtil.isNullOrEmpty(dailyTime.getCityName()) || initialTimeType == 0) {
                confirmCheck.setVisibility(View.VISIBLE);
            }
            sunsetRadio.setChecked(true);
            sunsetSelected = true;
            sunriseRadio.setChecked(false);
            specifyTimeRadio.setChecked(false);
            timeLine.setVisibility(View.GONE);
            timePickerLayout.setVisibility(View.GONE);
        } else {
            LogUtil.logError(TAG, "dailyTime timeType error");
        }
        // 设置日程content description
        specificTimeView.setContentDescription(context.getResources().getString(R.string.select_time) + context.getResources().getString(R.string.s_txt_radiobutton_description) +
                (specifyTimeSelected ? context.getResources().getString(R.string.s_txt_checked_description) : context.getResources().getString(R.string.s_txt_unchecked_description)));
        // Each description joins the row label, the radio-button text and the checked or unchecked
        // text for that choice.
        sunriseView.setContentDescription(context.getResources().getString(R.string.sun_rise) + context.getResources().getString(R.string.s_txt_radiobutton_description) +
                (sunriseSelected ? context.getResources().getString(R.string.s_txt_checked_description) : context.getResources().getString(R.string.s_txt_unchecked_description)));
        sunsetView.setContentDescription(context.getResources().getString(R.string.sun_set) + context.getResources().getString(R.string.s_txt_radiobutton_description) +
                (sunsetSelected ? context.getResources().getString(R.string.s_txt_checked_description) : context.getResources().getString(R.string.s_txt_unchecked_description)));

        // Indicator text is derived from the repeat mode, the date fields and the weekday string.
        repeatText = UxUtils.getIndicatorByRepeat(context, repeat, year, month, day, dayOfWeek);
        indicatorText.setText(repeatText);
        LogUtil.logInfo(TAG, "getTimeType()== " + timeType);
        // Only disables; enabling is left to updateNextButton.
        if (timeType == -1) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.7F);
        }
    }

    /**
     * Stores clones of the bean and its DailyTime, then redraws; a null bean is logged and
     * ignored.
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDailyTime capsuleBean is null.");
            return;
        }
        try {
            // If cloning fails, the previous capsuleBean stays in place.
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "catch CloneNotSupportedException");
        }
        if (capsuleBean.getObject() instanceof DailyTime) {
            try {
                // Keeps a type the user already chose: if sunrise (1) was chosen and a bean with
                // type 0 arrives, initialTimeType becomes 0 but dailyTime keeps type 1.
                int timeType = dailyTime == null ? -1 : dailyTime.getTimeType();
                dailyTime = (DailyTime) ((DailyTime) capsuleBean.getObject()).clone();
                //记录初始时间类型
                initialTimeType = dailyTime.getTimeType();
                if (timeType != -1) {
                    dailyTime.setTimeType(timeType);
                }
            } catch (CloneNotSupportedException e) {
                LogUtil.logError(TAG, "mDailyTime CloneNotSupportedException");
            }
        }
        refreshLayout();
        updateConfirmButton();
    }

    /**
     * Hides the dialog title and shows the confirm row and the sleep row.
     */
    public void showSleepLayout() {
        findViewById(R.id.dialog_title).setVisibility(View.GONE);
        confirmCheck.setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.sleep_second)).setVisibility(View.VISIBLE);
    }

    /**
     * With checked true, next is enabled only when the adapter has a non-null entry and the type
     * is 0; with false it is always enabled. For example, two entries with type 1 leave it
     * disabled.
     */
    public final void updateNextButton(boolean checked) {
        int size = 0;
        if (timeAdapter != null) {
            for (TimeInfo timeInfo : timeAdapter.getTimeList()) {
                if (timeInfo != null) {
                    size++;
                }
            }
        } else {
            size = 0;
        }
        if (checked) {
            if (size == 0) {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.7F);
            } else {
                if (dailyTime != null && dailyTime.getTimeType() == 0) {
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1.0F);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setAlpha(0.7F);
                }
            }
        } else {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0F);
        }
        // This check counts null entries too, unlike the count above, and compares against 10 -
        // triggerNum.
        if (timeAdapter != null && timeAdapter.getTimeList().size() >= 10 - triggerNum) {
            addTimeView.setAlpha(0.3F);
        } else {
            addTimeView.setAlpha(1.0F);
        }
    }

    /**
     * A specific time can always be confirmed; a sun choice needs a non-empty city and an initial
     * type other than 0, otherwise the button is dimmed to the theme's disabled alpha.
     */
    public final void updateConfirmButton() {
        if (confirmButton == null) {
            return;
        }
        //指定时间可直接确定；日出、日落需要有城市信息，且初始类型不是指定时间
        if (specifyTimeSelected || (sunriseSelected && StringUtil.isNotEmpty(dailyTime.getCityName()) && initialTimeType != 0) ||
                (sunsetSelected && StringUtil.isNotEmpty(dailyTime.getCityName()) && initialTimeType != 0)) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0F);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(UxUtils.getThemeFloatAttr(getContext(), android.R.attr.disabledAlpha));
        }
    }

    /**
     * true switches to the single time picker and hides the list and the add button; false does
     * the reverse and stores the mode for refreshLayout.
     */
    public void setLayoutView(boolean isClick) {
        this.layoutViewMode = isClick;
        if (isClick) {
            timePicker.setVisibility(VISIBLE);
            timeRecyclerView.setVisibility(GONE);
            addTimeView.setVisibility(GONE);
        } else {
            timePicker.setVisibility(GONE);
            timeRecyclerView.setVisibility(VISIBLE);
            addTimeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts editing an existing entry by remembering its position and object, then asks the host
     * with the add-button id; addingTime false tells setAdapterData to edit rather than append.
     */
    @Override
    public void onTimeClick(int pos, TimeInfo timeInfo) {
        addingTime = false;
        editPosition = pos;
        editingTimeInfo = timeInfo;
        callBack.handleAction(R.id.btn_add_time, capsuleBean);
    }

    /**
     * Only stores the values; they take effect when confirm, next or repeat turns the index into
     * minutes.
     */
    @Override
    public void onSunTimeChanged(boolean changeSunTime, int state, int deltaIndex) {
        sunTimeSelected = changeSunTime;
        sunState = state;
        sunOffsetIndex = deltaIndex;
    }

    /**
     * After any change both fields stop being -1, so they take priority over hour and minute from
     * then on.
     */
    @Override
    public void onTimeChanged(HwTimePicker picker, GregorianCalendar calendar, String time) {
        pickerHour = picker.getHour();
        pickerMinute = picker.getMinute();
    }

    /**
     * Returns the adapter's own list, not a copy made here.
     */
    public List<TimeInfo> getAdapterData() {
        return timeAdapter.getTimeList();
    }

    /**
     * Applies a time returned by the host, either appending it or copying hour and minute into the
     * entry being edited, then re-evaluates the next button.
     */
    public void setAdapterData(TimeInfo time) {
        if (addingTime) {
            List<TimeInfo> list = timeAdapter.getTimeList();
            // The list taken from the adapter is changed and then handed back through setTimeList.
            list.add(time);
            timeAdapter.setTimeList(list);
        } else {
            if (editingTimeInfo != null && time != null) {
                editingTimeInfo.setHour(time.getHour());
                editingTimeInfo.setMinute(time.getMinute());
                // Notifies with the edited item as payload, so only that row is updated.
                timeAdapter.notifyItemChanged(editPosition, editingTimeInfo);
            }
        }
        updateNextButton(true);
    }

    /**
     * Removes from timeInfoList, the list the adapter was built with, and notifies removal at the
     * same position; pos must be in range.
     */
    @Override
    public void setDeleteItem(int pos) {
        timeInfoList.remove(pos);
        timeAdapter.notifyItemRemoved(pos);
        updateNextButton(true);
    }

    /**
     * Must be set before any click that forwards to the host.
     */
    public void setCallBack(FragmentCallBack callback) {
        this.callBack = callback;
    }

    // 保存状态，用于重建时恢复UI
    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // Saves radio and button states, the sun choice, the layout mode and dailyTime, which is
        // written into the parcel as a Parcelable.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.checked = specifyTimeRadio.isChecked();
        savedState.confirmEnabled = confirmButton.isEnabled();
        savedState.nextEnabled = nextButton.isEnabled();
        savedState.layoutViewFlag = layoutViewMode;
        savedState.sunStateValue = sunState;
        savedState.sunOffsetValue = sunOffsetIndex;
        savedState.savedDailyTime = dailyTime;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState; any other Parcelable fails the
        // cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // If the specific-time radio was checked, the saved enabled state is re-evaluated against
        // the current list and type.
        if (savedState.nextEnabled) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0F);
            if (savedState.checked) {
                updateNextButton(true);
            }
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.7F);
        }
        // These fields are restored before refreshLayout so the redraw uses them.
        layoutViewMode = savedState.layoutViewFlag;
        sunState = savedState.sunStateValue;
        sunOffsetIndex = savedState.sunOffsetValue;
        dailyTime = savedState.savedDailyTime;
        refreshLayout();
        updateConfirmButton();
    }

    /**
     * Receives the clicked view id; btn_add_time is sent for both adding and editing, and the
     * layout tells them apart through addingTime.
     */
    public interface FragmentCallBack {
        /**
         * 处理点击事件
         *
         * @param resId 被点击控件的id
         * @param capsuleBean 当前的时间条件
         */
        void handleAction(int resId, CapsuleTextView.CapsuleBean capsuleBean);
    }

    /**
     * 保存当前组件状态，用于 Activity 重建等场景下恢复
     *
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Rebuilds the state from a parcel using the reading constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Checked state of the specific-time radio.
         */
        public boolean checked;
        public boolean confirmEnabled;
        public boolean nextEnabled;
        public int sunStateValue;
        public int sunOffsetValue;
        public boolean layoutViewFlag;
        public DailyTime savedDailyTime;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the exact order writeToParcel writes: three bytes, two ints, one byte, then the
         * DailyTime.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            this.checked = parcel.readByte() != 0;
            this.confirmEnabled = parcel.readByte() != 0;
            this.nextEnabled = parcel.readByte() != 0;
            this.sunStateValue = parcel.readInt();
            this.sunOffsetValue = parcel.readInt();
            this.layoutViewFlag = parcel.readByte() != 0;
            this.savedDailyTime = parcel.readParcelable(DailyTime.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent state is written first, matching super(parcel) in the reading
            // constructor.
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (this.checked ? 1 : 0));
            dest.writeByte((byte) (this.confirmEnabled ? 1 : 0));
            dest.writeByte((byte) (this.nextEnabled ? 1 : 0));
            dest.writeInt(this.sunStateValue);
            dest.writeInt(this.sunOffsetValue);
            dest.writeByte((byte) (this.layoutViewFlag ? 1 : 0));
            dest.writeParcelable(this.savedDailyTime, flags);
        }

        @Override
        public String toString() {
            // Reports only the identity hash and the checked flag.
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }
    }
}
