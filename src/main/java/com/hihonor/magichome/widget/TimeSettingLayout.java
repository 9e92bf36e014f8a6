/*
 * Lets the user pick when a daily scene condition fires: at a specific clock time, at sunrise or
 * at sunset, with a repeat summary and confirm, cancel and next controls. The choice lives in
 * three checked flags and in the time type of a private clone of the DailyTime taken from a
 * CapsuleBean, where 0, 1 and 2 match specific time, sunrise and sunset, and -1 means nothing is
 * chosen. setDailyTime loads the bean, refreshViews repaints the radios, picker and repeat text
 * from dailyTime, and each click updates the flags and time type before repainting. The confirm
 * paths write the chosen time into dailyTime and hand the bean to the FragmentCallBack, so
 * setCallBack and setDailyTime have to run before those clicks.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.SceneRunTime;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Summary of time setting layout.
 */
public class TimeSettingLayout extends LinearLayout implements HwTimePicker.OnTimeChangedListener {
    public static final String TAG = "TimeSettingLayout";

    public Context context;

    public HwTimePicker timePicker;

    /**
     * Fallback time used when confirming: the current time from initViews, or the saved time
     * parsed in refreshViews.
     */
    public int hour;

    public int minute;

    public RelativeLayout specificTimeLayout;

    public HwRadioButton specifyTimeRadio;

    public RelativeLayout sunriseLayout;

    public HwRadioButton sunriseRadio;

    public RelativeLayout sunsetLayout;

    public HwRadioButton sunsetRadio;

    public RelativeLayout repeatTimeLayout;

    public HwTextView indicator;

    public HwTextView sleep180SecondText;

    public HwTextView titleView;

    public HwImageView confirmView;

    public HwImageView cancelView;

    public HwButton nextButton;

    public RelativeLayout timePickerLayout;

    /**
     * pickerHour and pickerMinute stay at the -1 sentinel until the picker listener method a runs,
     * and they take priority over hour and minute once both are set.
     */
    public int pickerHour = -1;

    public int pickerMinute = -1;

    /**
     * The three flags mirror the radio buttons. refreshConfirmButton enables confirm when at least
     * one of them is true.
     */
    public boolean isSpecificTimeChecked;

    public boolean isSunriseChecked;

    public boolean isSunsetChecked;

    public String repeatText = null;

    /**
     * Clone of the bean passed to setDailyTime. It receives the edited dailyTime and is what the
     * callback gets back.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;

    /**
     * Working clone of the bean's DailyTime. Every click and refreshViews return early while it is
     * null.
     */
    public DailyTime dailyTime;

    /**
     * Receives every confirm-type and cancel click. onClick calls it without a null check, so it
     * has to be set before those clicks.
     */
    public FragmentCallBack callBack;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The instrumentation enter call is paired with onClickEventExit on both the
            // early-return path and the normal path.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (dailyTime == null) {
                LogUtil.error(TAG, "mDailyTime is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            int id = view.getId();
            switch (id) {
                // The next button, the repeat row and the confirm icon all commit the current
                // choice. The view id passed to onResult tells the caller which one was tapped.
                case R.id.nextButton_for_time:
                case R.id.repeat_time_layout:
                case R.id.confirm:
                    // The string is built without zero padding. For example, picker values 7 and 5
                    // give "7:5". Picker values replace hour and minute only when both are set and
                    // the type is specific time. For sunrise or sunset the fallback hour:minute is
                    // stored.
                    String result = hour + ":" + minute;
                    if (pickerHour != -1 && pickerMinute != -1) {
                        if (dailyTime.getTimeType() == 0) {
                            result = pickerHour + ":" + pickerMinute;
                        }
                    }
                    SceneRunTime time = new SceneRunTime(1, result);
                    dailyTime.setTime(time);
                    if (capsuleBean != null) {
                        capsuleBean.setData(dailyTime);
                    }
                    callBack.onResult(id, capsuleBean);
                    break;
                // Cancel leaves dailyTime untouched and returns the bean as it stands.
                case R.id.cancel:
                    callBack.onResult(id, capsuleBean);
                    break;
                // Each option row toggles. Tapping the selected one clears it and sets the type to
                // -1. Tapping another selects it, clears the other two and sets its type. The bean
                // is refreshed only when an option is selected, not when one is cleared.
                case R.id.specific_time_view:
                    if (isSpecificTimeChecked) {
                        specifyTimeRadio.setChecked(false);
                        timePickerLayout.setVisibility(GONE);
                        isSpecificTimeChecked = false;

                        dailyTime.setTimeType(-1);
                    } else {
                        specifyTimeRadio.setChecked(true);
                        timePickerLayout.setVisibility(View.VISIBLE);
                        isSpecificTimeChecked = true;

                        sunriseRadio.setChecked(false);
                        isSunriseChecked = false;
                        sunsetRadio.setChecked(false);
                        isSunsetChecked = false;

                        dailyTime.setTimeType(0);
                        if (capsuleBean != null) {
                            capsuleBean.setData(dailyTime);
                        }
                    }

                    // Reports the new checked state, so "false" means the option was just cleared.
                    HAUtil.reportEvent("020000801",
                        "specifyTime",
                        "specifyTime",
                        String.valueOf(isSpecificTimeChecked));
                    break;
                case R.id.sunrise_view:
                    if (isSunriseChecked) {
                        sunriseRadio.setChecked(false);
                        isSunriseChecked = false;
                        dailyTime.setTimeType(-1);
                    } else {
                        sunriseRadio.setChecked(true);
                        isSunriseChecked = true;

                        specifyTimeRadio.setChecked(false);
                        timePickerLayout.setVisibility(View.GONE);
                        isSpecificTimeChecked = false;
                        sunsetRadio.setChecked(false);
                        isSunsetChecked = false;
                        dailyTime.setTimeType(1);

                        if (capsuleBean != null) {
                            capsuleBean.setData(dailyTime);
                        }
                    }

                    HAUtil.reportEvent("020000806",
                        "sunRise", "sunRise", String.valueOf(isSunriseChecked));
                    break;
                case R.id.sunset_view:
                    if (isSunsetChecked) {
                        sunsetRadio.setChecked(false);
                        isSunsetChecked = false;
                        dailyTime.setTimeType(-1);
                    } else {
                        sunsetRadio.setChecked(true);
                        isSunsetChecked = true;

                        specifyTimeRadio.setChecked(false);
                        timePickerLayout.setVisibility(View.GONE);
                        isSpecificTimeChecked = false;
                        sunriseRadio.setChecked(false);
                        isSunriseChecked = false;
                        dailyTime.setTimeType(2);

                        if (capsuleBean != null) {
                            capsuleBean.setData(dailyTime);
                        }
                    }

                    HAUtil.reportEvent("020000802",
                        "sunSet", "sunSet", String.valueOf(isSunsetChecked));
                    break;
                default:
                    break;
            }
            // Repaints after every click, including confirm and cancel, so the radios and the next
            // button reflect the updated type.
            refreshViews();
            refreshConfirmButton();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Interface for TimeSettingLayout callBack.
     */
    public interface FragmentCallBack {
        /**
         * CallBack result when click.
         *
         * @param id id of the view
         * @param capsuleBean information for save
         */
        void onResult(int id, CapsuleTextView.CapsuleBean capsuleBean);
    }

    /**
     * Inflation has to come before initViews, whose findViewById lookups need the inflated
     * children. context has to be set first because initViews reads strings through it.
     */
    public TimeSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.time_setting_layout, this);
        initViews();
    }

    /**
     * This constructor neither inflates the layout nor sets context, so all view fields stay null.
     */
    public TimeSettingLayout(Context context) {
        super(context);
    }

    /**
     * Sets callBack.
     *
     * @param callBack indicates the callBack to set
     */
    public void setCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets mDailyTime.
     *
     * @param capsuleBean indicates the capsule bean to set
     */
    public void setDailyTime(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setDailyTime capsuleBean is null");
            return;
        }

        // If cloning fails, the previous capsuleBean is kept. The DailyTime below is still read
        // from the argument itself.
        try {
            this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }

        // Data that is not a DailyTime leaves dailyTime unchanged, and the views are repainted
        // from the old value.
        if (capsuleBean.getData() instanceof DailyTime) {
            try {
                // keep the time type already chosen in this layout
                int timeType;
                // An earlier choice wins over the incoming one. For example, if the user had
                // picked sunrise (1) and a bean with type 0 arrives, dailyTime keeps type 1. Only
                // a prior -1 or no prior dailyTime lets the bean's own type stand.
                if (dailyTime == null) {
                    timeType = -1;
                } else {
                    timeType = dailyTime.getTimeType();
                }
                dailyTime = (DailyTime) ((DailyTime) capsuleBean.getData()).clone();
                if (timeType != -1) {
                    dailyTime.setTimeType(timeType);
                }
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "mDailyTime CloneNotSupportedException");
            }
        }
        refreshViews();
        refreshConfirmButton();
    }

    /**
     * Repaints from dailyTime. It needs dailyTime.getTime() to be non-null. For type -1, the
     * radios and picker visibility are left as they are, and only the error is logged and the next
     * button disabled.
     */
    public final void refreshViews() {
        if (dailyTime == null) {
            LogUtil.error(TAG, "mDailyTime is null");
            return;
        }
        int timeType = dailyTime.getTimeType();
        String dailyTimeString = dailyTime.getTime().getValue();
        int repeat = dailyTime.getRepeat();
        int year = dailyTime.getYear();
        int month = dailyTime.getMonth();
        int day = dailyTime.getDay();
        String daysOfWeek = dailyTime.getDaysOfWeek();

        if (timeType == 0) {
            specifyTimeRadio.setChecked(true);
            isSpecificTimeChecked = true;
            sunriseRadio.setChecked(false);
            sunsetRadio.setChecked(false);

            // prefer the time picked by the user, then the saved time, then the current time
            timePickerLayout.setVisibility(View.VISIBLE);
            // A value counts as saved only when it splits into exactly two parts. For example,
            // "8:30" gives 8 and 30, while "8:30:00" splits into three parts and falls through to
            // the current time.
            if (pickerHour != -1 && pickerMinute != -1) {
                timePicker.b(pickerHour, pickerMinute);
            } else if (dailyTimeString != null && dailyTimeString.split(":").length == 2) {
                String[] time = dailyTimeString.split(":");
                // The parsed values also overwrite hour and minute, so a later confirm without
                // picker input stores the saved time.
                hour = UxUtils.parseIntOr(time[0], 0);
                minute = UxUtils.parseIntOr(time[1], 0);
                timePicker.b(hour, minute);
            } else {
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                timePicker.b(hour, minute);
            }
        } else if (timeType == 1) {
            sunriseRadio.setChecked(true);
            isSunriseChecked = true;
            sunsetRadio.setChecked(false);
            specifyTimeRadio.setChecked(false);

            timePickerLayout.setVisibility(View.GONE);
        } else if (timeType == 2) {
            sunsetRadio.setChecked(true);
            isSunsetChecked = true;
            sunriseRadio.setChecked(false);
            specifyTimeRadio.setChecked(false);

            timePickerLayout.setVisibility(View.GONE);
        } else {
            LogUtil.error(TAG, "dailyTime timeType error");
        }

        // talkback content descriptions
        specificTimeLayout.setContentDescription(
            context.getResources().getString(R.string.select_time)
                + context.getResources().getString(R.string.s_txt_radiobutton_description)
                + (isSpecificTimeChecked ? context.getResources().getString(R.string.s_txt_checked_description)
                : context.getResources().getString(R.string.s_txt_unchecked_description)));
        sunriseLayout.setContentDescription(
            context.getResources().getString(R.string.sun_rise)
                + context.getResources().getString(R.string.s_txt_radiobutton_description)
                + (isSunriseChecked ? context.getResources().getString(R.string.s_txt_checked_description)
                : context.getResources().getString(R.string.s_txt_unchecked_description)));
        sunsetLayout.setContentDescription(
            context.getResources().getString(R.string.sun_set)
                + context.getResources().getString(R.string.s_txt_radiobutton_description)
                + (isSunsetChecked ? context.getResources().getString(R.string.s_txt_checked_description)
                : context.getResources().getString(R.string.s_txt_unchecked_description)));

        // The repeat summary comes from the repeat mode, date and weekdays. It is kept in
        // repeatText as well as shown.
        repeatText = UxUtils.getIndicatorByRepeat(context, repeat, year, month, day, daysOfWeek);
        indicator.setText(repeatText);
        LogUtil.info(TAG, "getTimeType()== " + timeType);
        // Next is usable only while some time type is chosen.
        if (timeType == -1) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * set the confirm layout visible.
     */
    public void showConfirmLayout() {
        (findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.confirm_check)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.sleep_second)).setVisibility(View.VISIBLE);
    }

    /**
     * Binds every child view and routes all clickable rows and icons to the shared clickListener.
     * The picker starts at the current hour and minute, and the picker area is shown only if
     * specific time is already flagged.
     */
    public final void initViews() {
        specificTimeLayout = (RelativeLayout) findViewById(R.id.specific_time_view);
        specificTimeLayout.setOnClickListener(clickListener);
        specifyTimeRadio = (HwRadioButton) findViewById(R.id.specify_time_radiobtn);

        sunriseLayout = (RelativeLayout) findViewById(R.id.sunrise_view);
        sunriseLayout.setOnClickListener(clickListener);
        sunriseRadio = (HwRadioButton) findViewById(R.id.sunrise_btn);

        sunsetLayout = (RelativeLayout) findViewById(R.id.sunset_view);
        sunsetLayout.setOnClickListener(clickListener);
        sunsetRadio = (HwRadioButton) findViewById(R.id.sunset_btn);

        repeatTimeLayout = (RelativeLayout) findViewById(R.id.repeat_time_layout);
        repeatTimeLayout.setOnClickListener(clickListener);
        indicator = (HwTextView) findViewById(R.id.indicator);
        sleep180SecondText = (HwTextView) findViewById(R.id.sleep_180_second);

        titleView = (HwTextView) findViewById(R.id.title);
        titleView.setText(context.getString(R.string.select_time));

        confirmView = (HwImageView) findViewById(R.id.confirm);
        confirmView.setOnClickListener(clickListener);

        cancelView = (HwImageView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);

        nextButton = (HwButton) findViewById(R.id.nextButton_for_time);
        nextButton.setOnClickListener(clickListener);

        timePickerLayout = (RelativeLayout) findViewById(R.id.time_picker_layout);
        timePicker = (HwTimePicker) findViewById(R.id.time_set_picker);

        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // The hint text comes from the application context, formatted with the argument 3.
        sleep180SecondText.setText(HonorApplication.getAppContext()
            .getString(R.string.scene_add_sleep_180_second, 3));
        timePicker.setIsMinuteIntervalFiveMinute(false);
        timePicker.b(hour, minute);
        // Registers this layout as the picker's listener, which feeds pickerHour and pickerMinute
        // through a.
        timePicker.setOnTimeChangedListener(this);

        if (isSpecificTimeChecked) {
            timePickerLayout.setVisibility(View.VISIBLE);
        } else {
            timePickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when views were never bound. With no option flagged, confirm is disabled and
     * dimmed to the theme's disabledAlpha; otherwise it is enabled at full opacity.
     */
    public final void refreshConfirmButton() {
        if (confirmView == null) {
            return;
        }
        if (!isSpecificTimeChecked && !isSunriseChecked && !isSunsetChecked) {
            confirmView.setEnabled(false);
            confirmView.setAlpha(UxUtils.getAttrFloat(getContext(), android.R.attr.disabledAlpha));
        } else {
            confirmView.setEnabled(true);
            confirmView.setAlpha(1.0f);
        }
    }

    /**
     * Listener method this class implements. It copies the picker's current hour and minute into
     * pickerHour and pickerMinute, which the confirm paths and refreshViews then prefer over the
     * saved or fallback time.
     */
    @Override
    public void a(HwTimePicker timePicker, GregorianCalendar gregorianCalendar, String s) {
        pickerHour = timePicker.getHour();
        pickerMinute = timePicker.getMinute();
    }
}
