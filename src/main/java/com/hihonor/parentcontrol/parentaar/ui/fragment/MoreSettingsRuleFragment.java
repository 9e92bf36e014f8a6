/*
 * Collects the rule settings for a geofence: a set of repeat weekdays plus an arrive time and a
 * leave time, held as minutes from midnight. When the host activity is CreateGeofence,
 * onActivityCreated seeds this state from the host's existing rule or from defaults by place type,
 * then binds three clickable rows. Each row opens a dialog only after
 * CommonUtils2.checkNetworkAndToast passes. Confirmed picker values are written to the time fields
 * and handleTimeChange keeps the leave time after the arrive time, while the day dialog edits a
 * copy that is committed only on confirm. The host reads the result back through getArriveTime,
 * getLeaveTime and getRepeatDays.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.helper.TimeSettingHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.time.FormatTime;
import com.hihonor.parentcontrol.parentaar.ui.activity.CreateGeofence;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MultiChooseAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.DialogUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class MoreSettingsRuleFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    private static final int ECLIPSE_LENGTH = 3;

    /**
     * The day constants give the index layout that mSelected and convertToSummaryDay use: Sunday
     * is 0, Monday 1 and so on up to Saturday 6.
     */
    public static final int FRIDAY = 5;

    private static final int MAX_LINE = 2;

    public static final int MONDAY = 1;

    public static final int SATURDAY = 6;

    public static final int SUNDAY = 0;

    private static final String TAG = "MoreSettingsRuleFragment";

    public static final int THURSDAY = 4;

    public static final int TUESDAY = 2;

    public static final int WEDNESDAY = 3;

    /**
     * Arrive time in minutes from midnight, 0 to 1439 when it comes from the picker; for example
     * 07:30 is stored as 450.
     */
    private int mArriveTotalTime = 0;

    /**
     * Leave time in minutes from midnight; after handleTimeChange it can reach up to the arrive
     * time plus 1440, and values of 1440 or more mean the next day.
     */
    private int mLeaveTotalTime = 0;

    /**
     * Set only when the host is CreateGeofence; false means an existing rule is being edited and
     * its values are loaded from the host.
     */
    private Boolean isCreateMode;

    private HwTextView mArriveTime;

    private LinearLayout mArriveTimeLayoutNew;

    private Context mContext;

    private HwTextView mLeaveTime;

    private LinearLayout mLeaveTimeLayoutNew;

    private HwTextView mRepeatDays;

    private LinearLayout mRepeatLayoutNew;

    /**
     * Seven flags indexed Sunday first, allocated in onActivityCreated; the day dialog replaces
     * the whole array on confirm instead of changing it in place.
     */
    private boolean[] mSelected;

    /**
     * The repeat dialog most recently created, read by the item listener so the confirm button can
     * be refreshed while the dialog is open.
     */
    private CustomDialog2 mShowingDialog;

    /**
     * The picker most recently opened; its own confirm callbacks dismiss it through this field.
     */
    private HwTimePickerDialog mTimePickerDlog;

    private String[] mWeekDays;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter call is paired with an exit call on every path, including the early return
            // for a null view.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Each row is matched by its view id, and the dialog opens only when the network check
            // returns true.
            int id = view.getId();
            if (id == R.id.layout_item_repeat_new) {
                if (CommonUtils2.checkNetworkAndToast(MoreSettingsRuleFragment.this.mContext)) {
                    MoreSettingsRuleFragment.this.showMultiDialog();
                }
            } else if (id == R.id.layout_item_arrive_time_new) {
                if (CommonUtils2.checkNetworkAndToast(MoreSettingsRuleFragment.this.mContext)) {
                    MoreSettingsRuleFragment.this.showArriveTimeSetDialog();
                }
            } else if (id == R.id.layout_item_leave_time_new) {
                if (CommonUtils2.checkNetworkAndToast(MoreSettingsRuleFragment.this.mContext)) {
                    MoreSettingsRuleFragment.this.showLeaveTimeSetDialog();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    // Day digits 1..7 (Monday..Sunday) map to indices 1..6 and 0 (Sunday)
    private boolean[] convertToSummaryDay(String repeatDay) {
        boolean[] days = new boolean[7];
        // Characters that are not one of the digits 1 to 7, such as commas, match no case and are
        // skipped; for example "1,3,7" sets days[1], days[3] and days[0].
        for (int i = 0; i < repeatDay.length(); i++) {
            switch (Character.getNumericValue(repeatDay.charAt(i))) {
                case 1:
                    days[1] = true;
                    break;
                case 2:
                    days[2] = true;
                    break;
                case 3:
                    days[3] = true;
                    break;
                case 4:
                    days[4] = true;
                    break;
                case 5:
                    days[5] = true;
                    break;
                case 6:
                    days[6] = true;
                    break;
                case 7:
                    days[0] = true;
                    break;
            }
        }
        return days;
    }

    /**
     * Formats a leave time and, for values of 1440 or more, wraps it in the next-day string; for
     * example 1800 is formatted and then wrapped that way.
     */
    private String getEndTimeString(int i) {
        String sectionTimeString = getSectionTimeString(i);
        if (isNextDay(i)) {
            return this.mContext.getString(R.string.parent_next_day, sectionTimeString);
        }
        return sectionTimeString;
    }

    /**
     * Produces the inverse of convertToSummaryDay: a comma-separated list with Monday as 1 through
     * Saturday as 6, and Sunday appended last as 7. For example, Sunday, Monday and Friday
     * selected give "1,5,7". The final substring removes the trailing comma.
     */
    private String getReptday(boolean[] selected) {
        int[] dayNumbers = {1, 2, 3, 4, 5, 6, 7};
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < selected.length; i++) {
            if (selected[i]) {
                sb.append(dayNumbers[i - 1]);
                sb.append(",");
            }
        }
        if (selected[0]) {
            sb.append(dayNumbers[6]);
            sb.append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    private String getSectionTimeString(int i) {
        // The minute count is cast to long before being multiplied into milliseconds, so the
        // product is computed in long arithmetic.
        return new FormatTime(getActivity(), TimeUtils2.durationToCalendar(((long) i) * 60000)).getDisplayPart(8);
    }

    private HwTimePickerDialog getTimePickerDialog(Activity activity, final HwTimePickerDialog.OnButtonClickCallback onButtonClickCallback, int i, int i2) {
        // The wrapper forwards both buttons to the caller's callback and does nothing when that
        // callback is null.
        final HwTimePickerDialog hwTimePickerDialog = new HwTimePickerDialog(activity, new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker hwTimePicker) {
                HwTimePickerDialog.OnButtonClickCallback callback = onButtonClickCallback;
                if (callback != null) {
                    callback.onNegativeButtonClick(hwTimePicker);
                }
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker hwTimePicker) {
                HwTimePickerDialog.OnButtonClickCallback callback = onButtonClickCallback;
                if (callback != null) {
                    callback.onPositiveButtonClick(hwTimePicker);
                }
            }
        });
        HwTimePicker hwTimePicker = hwTimePickerDialog.j();
        // The picker is set to single-minute steps and 24-hour display; i and i2 are the hour and
        // the minute that the callers derive from the stored total.
        if (hwTimePicker != null) {
            hwTimePicker.setIsMinuteIntervalFiveMinute(false);
            hwTimePicker.t0(i, i2);
            hwTimePicker.setIs24HoursSystem(true);
        }
        return hwTimePickerDialog;
    }

    // Keeps the leave time after the arrive time and within one day of it
    private void handleTimeChange() {
        int leaveTime = this.mLeaveTotalTime;
        int arriveTime = this.mArriveTotalTime;
        // Example: arrive 22:00 (1320) and leave 06:00 (360) give 360 <= 1320, so leave becomes
        // 1800 and is shown with the next-day string. Equal times, such as 480 and 480, give a
        // leave of 1920, which is a full 24-hour span.
        if (leaveTime <= arriveTime) {
            int newLeaveTime = this.mLeaveTotalTime + 1440;
            this.mLeaveTotalTime = newLeaveTime;
            this.mLeaveTime.setText(getEndTimeString(newLeaveTime));
        } else if (leaveTime - arriveTime > 1440) {
            int newLeaveTime = this.mLeaveTotalTime - 1440;
            this.mLeaveTotalTime = newLeaveTime;
            this.mLeaveTime.setText(getEndTimeString(newLeaveTime));
        }
    }

    private void initData() {
        initWeekSelected();
    }

    private void initViews() {
        // Views are looked up through the activity rather than this fragment's root view, so the
        // fragment's layout must already be attached, as it is by onActivityCreated.
        this.mRepeatLayoutNew = (LinearLayout) getActivity().findViewById(R.id.layout_item_repeat_new);
        this.mRepeatLayoutNew.setOnClickListener(this.onClickListener);
        this.mArriveTimeLayoutNew = (LinearLayout) getActivity().findViewById(R.id.layout_item_arrive_time_new);
        this.mArriveTimeLayoutNew.setOnClickListener(this.onClickListener);
        this.mLeaveTimeLayoutNew = (LinearLayout) getActivity().findViewById(R.id.layout_item_leave_time_new);
        this.mLeaveTimeLayoutNew.setOnClickListener(this.onClickListener);
        this.mRepeatDays = (HwTextView) getActivity().findViewById(R.id.alert_repeat_sum_new);
        this.mArriveTime = (HwTextView) getActivity().findViewById(R.id.alert_arrive_time_sum_new);
        // Both time labels start with a placeholder; they change only after a picker confirms or
        // the public update methods are called.
        this.mArriveTime.setText(R.string.nick_name_default);
        this.mLeaveTime = (HwTextView) getActivity().findViewById(R.id.alert_leave_time_sum_new);
        this.mLeaveTime.setText(R.string.nick_name_default);
        updateRepeatSummary();
    }

    /**
     * Needs mSelected to be allocated already, which onActivityCreated does before calling
     * initData.
     */
    private void initWeekSelected() {
        ArrayList arrayList = new ArrayList();
        Activity activity = getActivity();
        if (activity instanceof CreateGeofence) {
            String placeType = ((CreateGeofence) activity).getPlaceType();
            if (placeType != null) {
                // HOME, or no place type at all, selects every day; SCHOOL selects Monday to
                // Friday (indices 1 to 5); any other type selects nothing. A host that is not
                // CreateGeofence also leaves every flag false.
                if ("HOME".equals(placeType)) {
                    arrayList.add(1);
                    arrayList.add(2);
                    arrayList.add(3);
                    arrayList.add(4);
                    arrayList.add(5);
                    arrayList.add(6);
                    arrayList.add(0);
                } else if ("SCHOOL".equals(placeType)) {
                    arrayList.add(1);
                    arrayList.add(2);
                    arrayList.add(3);
                    arrayList.add(4);
                    arrayList.add(5);
                } else {
                    Logger2.debug(TAG, "else is wrong");
                }
            } else {
                arrayList.add(1);
                arrayList.add(2);
                arrayList.add(3);
                arrayList.add(4);
                arrayList.add(5);
                arrayList.add(6);
                arrayList.add(0);
            }
        }
        for (int i = 0; i < 7; i++) {
            // The list holds boxed Integers, so the lookup boxes i the same way in order to find a
            // match.
            if (arrayList.contains(Integer.valueOf(i))) {
                this.mSelected[i] = true;
            } else {
                this.mSelected[i] = false;
            }
        }
    }

    private boolean isNextDay(int i) {
        return i >= 1440;
    }

    /**
     * The two strings are stored in the fragment arguments under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MoreSettingsRuleFragment newInstance(String param1, String param2) {
        MoreSettingsRuleFragment moreSettingsRuleFragment = new MoreSettingsRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        moreSettingsRuleFragment.setArguments(bundle);
        return moreSettingsRuleFragment;
    }

    // The confirm button is enabled only while at least one day is selected
    private void refreshPositiveButtonStatus(CustomDialog2 customDialog2, boolean[] selected) {
        // Does nothing unless the dialog exists and is showing, which is why the show listener
        // calls it again once the dialog appears.
        if (customDialog2 != null && customDialog2.isShowing() && selected != null) {
            HwButton hwButton = (com.hihonor.uikit.phone.hwbutton.widget.HwButton) customDialog2.findViewById(R.id.positive_btn);
            if (hwButton != null) {
                boolean enabled = false;
                for (boolean checked : selected) {
                    if (checked) {
                        enabled = true;
                    }
                }
                hwButton.setEnabled(enabled);
            }
        }
    }

    private void showArriveTimeSetDialog() {
        if (getActivity() == null) {
            Logger2.error(TAG, "showArriveTimeSetDialog but getActivity is null");
            return;
        }
        // The picker opens at the current arrive value split into hour and minute; for example 450
        // opens at 7 and 30.
        this.mTimePickerDlog = getTimePickerDialog(getActivity(), new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker hwTimePicker) {
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker hwTimePicker) {
                if (hwTimePicker != null) {
                    // The network is checked again on confirm; if that check fails the dialog
                    // closes and the stored time is kept.
                    if (!CommonUtils2.checkNetworkAndToast(MoreSettingsRuleFragment.this.mContext)) {
                        MoreSettingsRuleFragment.this.mTimePickerDlog.dismiss();
                        return;
                    }
                    int hour = hwTimePicker.getHour();
                    int minute = hwTimePicker.getMinute();
                    Logger2.debug(MoreSettingsRuleFragment.TAG, "onTimeChanged HOUR is: " + hour + " MIN is: " + minute);
                    // For example, 18:45 is stored as 18 * 60 + 45 = 1125. The summary is updated
                    // before handleTimeChange so that any leave adjustment relabels the leave row
                    // last.
                    MoreSettingsRuleFragment.this.mArriveTotalTime = (hour * 60) + minute;
                    MoreSettingsRuleFragment.this.updateArriveTimeSummary();
                    MoreSettingsRuleFragment.this.handleTimeChange();
                    MoreSettingsRuleFragment.this.mTimePickerDlog.dismiss();
                }
            }
        }, this.mArriveTotalTime / 60, this.mArriveTotalTime % 60);
        this.mTimePickerDlog.setTitle(getString(R.string.time_section_begin_time));
        DialogUtils2.applyDialogLayout(this.mTimePickerDlog.getWindow(), getContext());
        this.mTimePickerDlog.show();
    }

    private void showLeaveTimeSetDialog() {
        if (getActivity() == null) {
            Logger2.error(TAG, "showLeaveTimeSetDialog but getActivity is null");
            return;
        }
        this.mTimePickerDlog = getTimePickerDialog(getActivity(), new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker hwTimePicker) {
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker hwTimePicker) {
                if (hwTimePicker != null) {
                    if (!CommonUtils2.checkNetworkAndToast(MoreSettingsRuleFragment.this.mContext)) {
                        MoreSettingsRuleFragment.this.mTimePickerDlog.dismiss();
                        return;
                    }
                    int hour = hwTimePicker.getHour();
                    int minute = hwTimePicker.getMinute();
                    Logger2.debug(MoreSettingsRuleFragment.TAG, "onTimeChanged HOUR is: " + hour + " MIN is: " + minute);
                    // The raw pick is stored first and shown without the next-day string.
                    // handleTimeChange may then add 1440 and overwrite the label with the next-day
                    // form.
                    MoreSettingsRuleFragment.this.mLeaveTotalTime = (hour * 60) + minute;
                    MoreSettingsRuleFragment.this.updateLeaveTimeSummary();
                    MoreSettingsRuleFragment.this.handleTimeChange();
                    MoreSettingsRuleFragment.this.mTimePickerDlog.dismiss();
                }
            }
        }, this.mLeaveTotalTime / 60, this.mLeaveTotalTime % 60);
        // A leave time of 0 resets the row to the placeholder as soon as the picker opens.
        if (this.mLeaveTotalTime == 0) {
            this.mLeaveTime.setText(R.string.nick_name_default);
        }
        this.mTimePickerDlog.setTitle(getString(R.string.time_section_end_time));
        DialogUtils2.applyDialogLayout(this.mTimePickerDlog.getWindow(), getContext());
        this.mTimePickerDlog.show();
    }

    private void showMultiDialog() {
        View inflate = View.inflate(this.mContext, R.layout.select_dialog_layout, null);
        HwRecyclerView hwRecyclerView = (HwRecyclerView) inflate.findViewById(R.id.select_dialog_listview);
        hwRecyclerView.addItemDecoration(new CustomDividerItemDecoration(this.mContext));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        // 1 is LinearLayoutManager.VERTICAL, so the seven day rows are stacked vertically.
        linearLayoutManager.setOrientation(1);
        hwRecyclerView.setLayoutManager(linearLayoutManager);
        String[] shiftStringWeek = TimeSettingHelper.shiftStringWeek(this.mContext.getResources().getStringArray(R.array.week_hobby));
        // The dialog works on a copy, so Cancel or dismissing the dialog leaves mSelected
        // untouched.
        final boolean[] selected = (boolean[]) this.mSelected.clone();
        MultiChooseAdapter multiChooseAdapter = new MultiChooseAdapter(this.mContext, shiftStringWeek, selected);
        multiChooseAdapter.setOnItemCheckedListener((which, isChecked) -> {
            Logger2.debug(TAG, "showRepeatSetDialog which=" + which + ", isChecked=" + isChecked);
            // After each check change the confirm button is re-evaluated against the working copy,
            // so the selection cannot be confirmed while it is empty.
            refreshPositiveButtonStatus(this.mShowingDialog, selected);
        });
        hwRecyclerView.setAdapter(multiChooseAdapter);
        CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setDialogType(CustomDialog2.DialogType.LIST_ITEM).setCustomView(inflate).setTitle(R.string.settings_repeat_title);
        builder.setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirm commits a fresh clone, so the committed array and the dialog's working
                // array are never the same object.
                MoreSettingsRuleFragment.this.mSelected = (boolean[]) selected.clone();
                MoreSettingsRuleFragment.this.updateRepeatSummary();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        CustomDialog2 create = builder.create();
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                MoreSettingsRuleFragment.this.refreshPositiveButtonStatus(MoreSettingsRuleFragment.this.mShowingDialog, selected);
            }
        });
        create.show();
        // Kept so that the item listener and the show listener can reach this dialog.
        this.mShowingDialog = create;
    }

    private void updateArriveTimeSummary() {
        this.mArriveTime.setText(getSectionTimeString(this.mArriveTotalTime));
    }

    private void updateLeaveTimeSummary() {
        this.mLeaveTime.setText(getSectionTimeString(this.mLeaveTotalTime));
    }

    /**
     * Minutes from midnight as last stored, which defaults to 0 until it is loaded or picked.
     */
    public int getArriveTime() {
        return this.mArriveTotalTime;
    }

    /**
     * Can be 1440 or more when the leave time falls on the next day.
     */
    public int getLeaveTime() {
        return this.mLeaveTotalTime;
    }

    /**
     * Returns the comma-separated form built by getReptday; for example a SCHOOL default gives
     * "1,2,3,4,5".
     */
    public String getRepeatDays() {
        return getReptday(this.mSelected);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Allocated before any branch, so initWeekSelected and getReptday always have a
        // seven-element array to work on.
        this.mSelected = new boolean[7];
        this.mWeekDays = getActivity().getResources().getStringArray(R.array.week_hobby);
        Activity activity = getActivity();
        // State is seeded and views are bound only when the host is CreateGeofence; edit mode
        // loads the host's day string and its start and end minutes, while create mode applies the
        // place-type defaults.
        if (activity instanceof CreateGeofence) {
            CreateGeofence createGeofence = (CreateGeofence) activity;
            this.isCreateMode = createGeofence.getCreateMode();
            if (!this.isCreateMode.booleanValue()) {
                this.mSelected = convertToSummaryDay(createGeofence.getRepeatDay());
                this.mArriveTotalTime = createGeofence.getStartTime();
                this.mLeaveTotalTime = createGeofence.getEndTime();
            } else {
                initData();
            }
            initViews();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Captured once here and then used by the click listener and the dialogs that open later.
        this.mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        // Inflated with attachToRoot false, so the container attaches the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_more_settings_rule, viewGroup, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override calls through to super and adds a tracking call either around or
        // after it.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    public void setRepeatDays(boolean[] repeatDays) {
        // Stores a copy so later changes to the caller's array have no effect here. The array must
        // be Sunday-first with seven entries, and the summary does not refresh until
        // updateRepeatSummary runs.
        this.mSelected = (boolean[]) repeatDays.clone();
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void updateArriveTime(int i) {
        // Changes only the label; the stored arrive time stays as it was and no next-day string is
        // added.
        this.mArriveTime.setText(getSectionTimeString(i));
    }

    public void updateLeaveTime(int i) {
        // Changes only the label, adding the next-day string for 1440 or more; mLeaveTotalTime is
        // not changed.
        this.mLeaveTime.setText(getEndTimeString(i));
    }

    // Shows the repeat summary, cut to two lines with a trailing ellipsis
    public void updateRepeatSummary() {
        this.mRepeatDays.setText(CommonUtils2.buildWeekRepeatText(getContext(), this.mSelected, this.mWeekDays));
        // Before layout, getLineCount returns 0, so nothing is cut until the text has been laid
        // out.
        if (this.mRepeatDays.getLineCount() > 2) {
            // The cut is made at the end of the second line minus three characters, leaving room
            // for the appended "..."; for example, a second line ending at character 40 keeps 37
            // characters.
            int lineEnd = this.mRepeatDays.getLayout().getLineEnd(1);
            StringBuilder sb = new StringBuilder();
            sb.append(CommonUtils2.buildWeekRepeatText(getContext(), this.mSelected, this.mWeekDays).subSequence(0, lineEnd - 3));
            sb.append("...");
            this.mRepeatDays.setText(sb.toString());
        }
    }
}
