/*
 * Edits a single location alert rule: it loads the rule by id (or starts a new one), shows its
 * name, address, repeat days and arrival time, and lets the user change them through an address
 * picker, a weekday multi-choice dialog and a 24-hour time picker. Each change re-checks the
 * user's other stored rules for a conflict (a shared weekday and an alarm time less than six
 * minutes apart), shows or hides a warning, and enables the host activity's OK image only when the
 * form is complete and conflict-free. onOK copies the form into the rule and saves it, and
 * onDelete confirms and then deletes it; both report analytics and finish the activity on success.
 * The host must call setAlarmRuleID, setUserId and setImId before onActivityCreated, because
 * initData and initIsWarnOrNot read those fields. Weekdays are indexed 0=Sunday..6=Saturday on
 * screen but stored with Sunday as 7.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.CheckBoxHolder;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AlertRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AlertRule;
import com.hihonor.parentcontrol.parentaar.helper.TimeSettingHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.time.FormatTime;
import com.hihonor.parentcontrol.parentaar.ui.activity.CheckLocationPermissionActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.PoiLocationActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SettingsRuleActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MultiChooseAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.DialogUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 位置提醒规则设置页面
 *
 */
@NBSInstrumented
public class SettingsRuleFragment extends Fragment {
    /**
     * LOG标识
     */
    private static final String TAG = "SettingsRuleFragment";

    /**
     * ok按钮
     */
    private HwImageView mOkView;

    /**
     * 不跳过节假日
     */
    public static final int SKIP_NO = 0;

    /**
     * 跳过节假日
     */
    public static final int SKIP_YES = 1;

    /**
     * 空列表的大小
     */
    private static final int EMPTY_SIZE = 0;

    /**
     * 周一
     */
    public static final int MONDAY = 1;

    /**
     * 周二
     */
    public static final int TUESDAY = 2;

    /**
     * 周三
     */
    public static final int WEDNESDAY = 3;

    /**
     * 周四
     */
    public static final int THURSDAY = 4;

    /**
     * 周五
     */
    public static final int FRIDAY = 5;

    /**
     * Request code for PoiLocationActivity; its OK result supplies the address text and
     * latitude/longitude extras read in onActivityResult.
     */
    private static final int REQUEST_FOR_ADDRESS = 100;

    /**
     * Request code for the permission activity; whatever it returns, the address picker is opened
     * next with the outcome as a flag.
     */
    private static final int REQUEST_FOR_PERMISSION = 101;

    /**
     * Number of characters dropped from the end of the second summary line to make room for the
     * appended "...".
     */
    private static final int ECLIPSE_LENGTH = 3;

    /**
     * 重复文案最多显示的行数
     */
    private static final int MAX_LINE = 2;

    /**
     * 用户创建的规则名称
     */
    private HwEditText mRuleName;

    /**
     * 用户创建的规则的位置
     */
    private LinearLayout mAddressLayout;
    /**
     * Shows the chosen address; an empty text here keeps the OK image disabled.
     */
    private HwTextView mAddressSum;

    /**
     * 用户创建的规则的重复日期
     */
    private LinearLayout mRepeatLayout;
    /**
     * Shows the repeat-day summary built from mSelected and mWeekDays.
     */
    private HwTextView mRepeatDays;
    /**
     * Seven flags in screen order, index 0 = Sunday through 6 = Saturday; replaced only when the
     * repeat dialog is confirmed.
     */
    private boolean[] mSelected;
    /**
     * Day labels from R.array.week_hobby, paired with mSelected when the summary text is built.
     */
    private String[] mWeekDays;

    /**
     * 用户创建的规则的到达时间
     */
    private LinearLayout mArriveTimeLayout;
    private HwTextView mArriveTime;

    /**
     * Kept as a field so the positive-button callback can dismiss the dialog that invoked it.
     */
    private HwTimePickerDialog mTimePickerDlog;
    /**
     * The most recently created repeat dialog; it is assigned after show() and looked up to enable
     * or disable its confirm button.
     */
    private CustomDialog2 mShowingDialog;

    /**
     * Arrival time as minutes since midnight, e.g. 07:30 is 7 * 60 + 30 = 450.
     */
    private int mTotalTime;
    /**
     * Two rules sharing a weekday conflict when their times differ by strictly less than this many
     * minutes.
     */
    private static final int SHORTEST_INTERVAL_TIME = 6;

    /**
     * Visible while a conflict exists; updateOkViewStatus reads its visibility, so a visible
     * warning also blocks OK.
     */
    private HwTextView mTimeWarn;
    /**
     * The user's stored rules, loaded once in initIsWarnOrNot; stays empty when no id is known,
     * which means no conflict can be found.
     */
    ArrayList<AlertRule> mRuleList;
    private String mImId;
    private String mUserId;
    private String mUserName;

    /**
     * -1 for a new rule; any negative value selects the new-rule defaults, and isNeedWarn skips
     * the stored rule with this id so a rule never conflicts with itself.
     */
    private int mAlarmRuleID;
    /**
     * Coordinates and address start from the stored rule in initData, are replaced by the address
     * picker's result, and are written back in onOK.
     */
    private double mLongitude;
    private double mLatitude;
    private String mPlaceAddress;
    /**
     * Only used to prefill the name field; onOK stores the edited field text as the place name
     * instead.
     */
    private String mPlaceName;
    /**
     * Taken from the rule in initData and written back unchanged in onOK; nothing in this class
     * toggles it.
     */
    private boolean mHolidayCheckStatus;
    /**
     * True whenever the rule id is not -1; selects which analytics codes are sent and is passed on
     * to the address picker.
     */
    private boolean isEditRuleMode = false;
    private AlertRule mRule; // 要编辑保存/取消/删除的规则

    /**
     * Refreshes the OK image on every edit of the name field, but reports an edit event at most
     * once per five-second window.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // 0 means no edit has been reported yet, so the first change always reports.
        private long lastTextEditTime = 0;

        public void beforeTextChanged(CharSequence charSequence, int a, int b, int c) {
        }

        public void onTextChanged(CharSequence charSequence, int a, int b, int c) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateOkViewStatus();
            // Reports when nothing was reported yet or at least 5000 ms have passed; e.g. edits at
            // 0 s, 3 s and 6 s report at 0 s and 6 s only, since 3 - 0 < 5 and 6 - 0 >= 5.
            if ((lastTextEditTime == 0) || (System.currentTimeMillis() - lastTextEditTime >= 5 * 1000)) {
                lastTextEditTime = System.currentTimeMillis() ;

                // Edit mode and create mode send different event codes; the same pairing is used
                // throughout this class.
                if (isEditRuleMode) {
                    ReporterUtils.reportCodeOnly(800001174);
                } else {
                    ReporterUtils.reportCodeOnly(800001159);
                }
            }
        }
    } ;

    /**
     * Shared click handler for the address, repeat and arrival-time rows, dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every enter call is paired with an exit call, so the early return below must also
            // call exit.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            int viewId = view.getId();
            if (viewId == R.id.layout_item_address) {
                // 检查位置 权限，如果有权限就展示地理位置信息。
                // 跳转到CheckLocationPermissionActivity，处理界面UI+获取权限
                checkLocationPermission();
            } else if (viewId == R.id.layout_item_repeat) {
                showMultiDialog();
            } else if (viewId == R.id.layout_item_arrive_time) {
                showTimeSetDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Order matters: initData builds mRule, mSelected and mTotalTime that initViews shows, and
     * initIsWarnOrNot needs mTimeWarn and mOkView, which initViews looks up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initViews();
        initIsWarnOrNot();
    }

    /**
     * The address picker is not opened directly; the permission activity runs first and its result
     * opens the picker.
     */
    private void checkLocationPermission() {
        Intent locationIntent = new Intent(getActivity(), CheckLocationPermissionActivity.class);
        startActivityForResult(locationIntent, REQUEST_FOR_PERMISSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger2.debug(TAG, "resultCode = " + resultCode + " requestCode =" + requestCode);
        switch (requestCode) {
            case REQUEST_FOR_ADDRESS:
                // Only a successful result with data replaces the address; cancelling keeps the
                // previous values, and a missing coordinate extra becomes -1.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mPlaceAddress = data.getStringExtra("KEY_POI_ADDRESS");
                    mAddressSum.setText(mPlaceAddress);
                    mLatitude = data.getDoubleExtra("KEY_POI_LATITUDE", -1);
                    mLongitude = data.getDoubleExtra("KEY_POI_LONGITUDE", -1);
                }
                break;
            // Both outcomes open the address picker; the flag tells it whether location access was
            // granted.
            case REQUEST_FOR_PERMISSION:
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(true);
                } else {
                    startActivity(false);
                }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Private helper that overloads, not overrides, Fragment.startActivity; it passes the current
     * coordinates so the picker can start from them.
     */
    private void startActivity(boolean locationGranted) {
        Intent addressIntent = new Intent(getActivity(), PoiLocationActivity.class);
        addressIntent.putExtra("isEditRuleMode", isEditRuleMode);
        addressIntent.putExtra("KEY_POI_LONGITUDE", mLongitude);
        addressIntent.putExtra("KEY_POI_LATITUDE", mLatitude);
        addressIntent.putExtra("KEY_LOCATION_GRANTED", locationGranted);
        startActivityForResult(addressIntent, REQUEST_FOR_ADDRESS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Falls back to an inflater from the activity when none is supplied; the widgets are later
     * looked up through the activity in initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater1, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        Logger2.debug(TAG, "onCreateView ->> begin. savedInstanceState : " + savedInstanceState);
        LayoutInflater inflater = inflater1;
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity()) ;
        }

        View view = inflater.inflate(R.layout.fragment_rule_settings,
                container, true);

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Refreshing here catches changes made while the fragment was in the background, such as the
     * address set in onActivityResult, which does not update the OK image itself.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        updateOkViewStatus();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    // 初始化Checkbox内容
    private void initWeekSelected() {
        // A new rule (negative id) defaults to Monday-Friday; an existing rule uses its stored
        // days with Sunday 7 mapped to 0.
        ArrayList<Integer> weekSection = new ArrayList<Integer>();
        if (mAlarmRuleID < 0) {
            weekSection.add(MONDAY);
            weekSection.add(TUESDAY);
            weekSection.add(WEDNESDAY);
            weekSection.add(THURSDAY);
            weekSection.add(FRIDAY);
        } else {
            weekSection = mRule.getDaySection().getDays();
            filterSunday(weekSection);
        }
        // Only values 0..6 set a flag; e.g. stored days [1, 3, 7] become [1, 3, 0] and set indexes
        // 0, 1 and 3.
        mSelected = new boolean[7];
        for (int i = 0; i < 7; i++) {
            if (weekSection.contains(i)) {
                mSelected[i] = true;
            } else {
                mSelected[i] = false;
            }
        }
        mWeekDays = getActivity().getResources().getStringArray(R.array.week_hobby);
    }

    /**
     * Edits in the dialog go to a copy of mSelected, so cancelling discards them and only the
     * confirm button writes them back.
     */
    private void showMultiDialog() {
        if (isEditRuleMode) {
            ReporterUtils.reportCodeOnly(800001175);
        } else {
            ReporterUtils.reportCodeOnly(800001160);
        }

        View view = View.inflate(getActivity(), R.layout.select_dialog_layout, null);
        HwRecyclerView listView = view.findViewById(R.id.select_dialog_listview);
        listView.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layout);

        String[] weekdays = TimeSettingHelper.shiftStringWeek(getActivity().getResources().getStringArray(R.array.week_hobby));
        // Copy shared with the adapter and listener; mSelected stays untouched until confirm.
        final boolean[] selected = mSelected.clone();
        MultiChooseAdapter adapter = new MultiChooseAdapter(getActivity(), weekdays, selected);
        // Every toggle re-evaluates the confirm button, so it is disabled while no day is checked.
        adapter.setOnItemCheckedListener((which, isChecked) -> {
            Logger2.debug(TAG, "showRepeatSetDialog which=" + which + ", isChecked=" + isChecked);
            refreshPositiveButtonStatus(mShowingDialog, selected);
        });

        listView.setAdapter(adapter);
        CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setType(CustomDialog2.DialogType.LIST_ITEM).setView(view).setTitle(R.string.settings_repeat_title);
        builder.setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copied again so mSelected no longer shares the adapter's array; then the summary
                // and the conflict warning are recomputed for the new days.
                mSelected = selected.clone();
                updateRepeatSummary();
                updateWarnAndOkViewStatus(isNeedWarn());
                dialog.dismiss();
            }
        });
        // Cancel only reports and dismisses; mSelected keeps its earlier value.
        builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isEditRuleMode) {
                    ReporterUtils.reportCodeOnly(800001176);
                } else {
                    ReporterUtils.reportCodeOnly(800001161);
                }

                dialog.dismiss();
            }
        });

        CustomDialog2 dialogBuilder = builder.create();
        // Sets the confirm button's initial enabled state once the dialog is on screen.
        dialogBuilder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                refreshPositiveButtonStatus(mShowingDialog, selected);
            }
        });
        dialogBuilder.show();
        mShowingDialog = dialogBuilder;
    }

    /**
     * Enables the confirm button when at least one day is true, e.g. all seven false disables it;
     * does nothing if the dialog is null or not showing, the array is null or the button is not
     * found.
     */
    private void refreshPositiveButtonStatus(CustomDialog2 dialog, boolean[] selectedDays) {
        if (dialog == null || !dialog.isShowing() || selectedDays == null) {
            return;
        }

        HwButton positiveBtn = dialog.findViewById(R.id.positive_btn);
        if (positiveBtn == null) {
            return;
        }

        for (boolean isSelected : selectedDays) {
            if (isSelected) {
                positiveBtn.setEnabled(true);
                return;
            }
        }
        positiveBtn.setEnabled(false);
    }

    /**
     * Wraps the caller's callback so a null listener is simply ignored, then configures the picker
     * with the given start time in 24-hour mode.
     */
    private HwTimePickerDialog getTimePickerDialog(final Activity activity,
                                                   final HwTimePickerDialog.OnButtonClickCallback listener,
                                                   int hourOfDay, int minute) {
        HwTimePickerDialog dlg = new HwTimePickerDialog(activity, new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker picker) {
                if (listener != null) {
                    listener.onNegativeButtonClick(picker);
                }
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                if (listener != null) {
                    listener.onPositiveButtonClick(picker);
                }
            }
        });

        // If no picker is obtained, the dialog is returned without the start time or mode applied.
        HwTimePicker timePicker = dlg.j();
        // 配置时间选择器的样式和属性
        if (timePicker != null) {
            // 不是按照5的倍数来展示时间选择器
            timePicker.setIsMinuteIntervalFiveMinute(false);
            timePicker.t0(hourOfDay, minute);

            // Always 24-hour, regardless of the device's clock setting.
            boolean is24Hours = true;
            timePicker.setIs24HoursSystem(is24Hours);
        }

        return dlg;
    }

    /**
     * Opens the picker at the current mTotalTime; e.g. 450 starts it at 450 / 60 = 7 and 450 % 60
     * = 30.
     */
    private void showTimeSetDialog() {
        if (isEditRuleMode) {
            ReporterUtils.reportCodeOnly(800001178);
        } else {
            ReporterUtils.reportCodeOnly(800001163);
        }

        mTimePickerDlog = getTimePickerDialog(getActivity(), new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker picker) {
                if (isEditRuleMode) {
                    ReporterUtils.reportCodeOnly(800001179);
                } else {
                    ReporterUtils.reportCodeOnly(800001164);
                }
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                if (picker != null) {
                    if (isEditRuleMode) {
                        ReporterUtils.reportCodeOnly(800001180);
                    } else {
                        ReporterUtils.reportCodeOnly(800001165);
                    }

                    int hour = picker.getHour();
                    int min = picker.getMinute();
                    Logger2.debug(TAG, "onTimeChanged HOUR is: " + hour + " MIN is: " + min);
                    // Back to minutes since midnight, e.g. 13:05 gives 13 * 60 + 5 = 785, then the
                    // summary and conflict warning are refreshed.
                    mTotalTime = hour * 60 + min;
                    updateTimeSummary();
                    updateWarnAndOkViewStatus(isNeedWarn());
                    // mTimePickerDlog is assigned before the dialog is shown, so it is set by the
                    // time a button can be pressed.
                    mTimePickerDlog.dismiss();
                }
            }
        }, mTotalTime / 60, mTotalTime % 60);

        // At midnight (0 minutes) the summary is replaced with the nick_name_default string before
        // the dialog opens.
        if (mTotalTime == 0) {
            mArriveTime.setText(R.string.nick_name_default);
        }
        mTimePickerDlog.k(getResources().getString(R.string.settings_arrive_time_title));
        DialogUtils2.applyDialogLayout(
                mTimePickerDlog.getWindow(), getContext());
        mTimePickerDlog.show();
    }

    /**
     * Visibility must be set before updateOkViewStatus, because that method reads it; INVISIBLE
     * keeps the warning's space in the layout.
     */
    private void updateWarnAndOkViewStatus(boolean isWarnStatus) {
        if (isWarnStatus) {
            mTimeWarn.setVisibility(View.VISIBLE);
        } else {
            mTimeWarn.setVisibility(View.INVISIBLE);
        }
        updateOkViewStatus();
    }

    /**
     * OK is enabled only when the address text and rule name are non-empty, at least one of the
     * user id and IM id is non-empty, and the conflict warning is not visible; otherwise the gray
     * icon is shown.
     */
    private void updateOkViewStatus() {
        String address = mAddressSum.getText().toString();
        String ruleName = mRuleName.getText().toString();
        boolean isAvailable = !TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(ruleName)
                && (!(TextUtils.isEmpty(mUserId) && TextUtils.isEmpty(mImId)))
                && (mTimeWarn.getVisibility() != View.VISIBLE);
        int okID = isAvailable ? R.drawable.ic_public_ok : R.drawable.ic_public_ok_gray;

        mOkView.setImageResource(okID);
        mOkView.setEnabled(isAvailable);
        mOkView.setContentDescription(getString(R.string.finish_done));
    }

    // 通过规则的提醒时间判断是否与已有规则冲突
    private void initIsWarnOrNot() {
        // Starts empty so isNeedWarn returns false when no id is known or the query result cannot
        // be used.
        mRuleList = new ArrayList<>();
        // Queries when the user id is non-null (an empty string still passes) or the IM id is
        // non-empty.
        if (mUserId != null || !TextUtils.isEmpty(mImId)) {
            List<AlertRule> ruleList = AlertRuleDbHelper.getInstance().queryRulesByUser(getActivity(), mUserId, mImId);
            // Only an ArrayList result is kept; any other List type leaves the empty list, so no
            // conflict is reported.
            if (ruleList instanceof ArrayList) {
                mRuleList = (ArrayList<AlertRule>) ruleList;
            }
        }
        updateWarnAndOkViewStatus(isNeedWarn());
    }

    /**
     * Changes the list in place and replaces only the first 7 found; a list without 7 is left as
     * is.
     */
    private void filterSunday(ArrayList<Integer> weekdays) {
        int sunday = 7;
        if (weekdays.contains(sunday)) {
            // serverDB:周日(7)  ui: 周日(0)
            weekdays.set(weekdays.indexOf(sunday), 0);
        }
    }

    /**
     * Returns true if any other stored rule shares a selected weekday and its alarm time is less
     * than six minutes from mTotalTime; e.g. another Monday rule at 480 (08:00) against 485 gives
     * 5 and warns, against 486 gives 6 and does not. Times are compared without wrapping past
     * midnight, so 1438 against 2 gives 1436 and no warning.
     */
    private boolean isNeedWarn() {
        if (mRuleList.size() == 0) {
            return false;
        }
        int ruleCount = mRuleList.size();
        for (int i = 0; i < ruleCount; i++) {
            AlertRule rule = mRuleList.get(i);
            if (rule.getId() == mAlarmRuleID) {
                continue;
            } else {
                int interval;
                int interTime = rule.getAlarmTime();
                ArrayList<Integer> ruleWeekDay = rule.getDaySection().getDays();
                // Maps the other rule's Sunday to 0 in place; repeated calls do nothing more since
                // 7 is already gone.
                filterSunday(ruleWeekDay);
                for (int j = 0; j < 7; j++) {
                    if (ruleWeekDay.contains(j) && (j < mSelected.length)
                            && mSelected[j]) {
                        interval = Math.abs(interTime - mTotalTime);
                        if (interval < SHORTEST_INTERVAL_TIME) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 设置IMID
     *
     * @param imId 设置对应IMID
     */
    public void setImId(String imId) {
        mImId = imId;
    }

    /**
     * 设置userID
     *
     * @param userId 设置对应userID
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * 设置userName
     *
     * @param userName 设置对应userName
     */
    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * -1 alone means create mode; other negative ids count as edit mode here but still get the
     * new-rule defaults where mAlarmRuleID < 0 is tested.
     */
    public void setAlarmRuleID(int alarmRuleID) {
        mAlarmRuleID = alarmRuleID;
        isEditRuleMode = (mAlarmRuleID != -1);
    }

    /**
     * An existing rule keeps its stored time; a new rule starts at the current clock time, e.g.
     * 14:20 gives 860, and has its alert switch set to SKIP_YES.
     */
    private void initAlertTimeAndSwitch() {
        mTotalTime = mRule.getAlarmTime();
        if (mAlarmRuleID < 0) {
            Calendar c = Calendar.getInstance();
            mTotalTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            mRule.setAlertSwitch(SKIP_YES);
        }
    }

    /**
     * Uses the first rule returned for the id, or a fresh AlertRule when none is found; mRule must
     * exist before initWeekSelected and initAlertTimeAndSwitch read it, and any nonzero
     * skip-holiday value counts as checked.
     */
    private void initData() {
        List<AlertRule> rules = AlertRuleDbHelper.getInstance().queryRulesById(getContext(), mAlarmRuleID);
        if (rules.isEmpty()) {
            mRule = new AlertRule();
        } else {
            mRule = rules.get(0);
        }
        mPlaceName = mRule.getPlaceName();
        mPlaceAddress = mRule.getPlaceAddress();
        mLatitude = mRule.getLatitude();
        mLongitude = mRule.getLongitude();

        initWeekSelected();
        initAlertTimeAndSwitch();
        mHolidayCheckStatus = mRule.getSkipHoliday() != SKIP_NO;
    }

    /**
     * Widgets are found through the host activity; name and address are prefilled only when the
     * rule has non-empty values, and the OK image is taken from SettingsRuleActivity.
     */
    private void initViews() {
        mTimeWarn = (HwTextView) getActivity().findViewById(R.id.alert_arrive_time_warn);
        mRuleName = (HwEditText) getActivity().findViewById(R.id.name_edit);
        if (!(mRule.getPlaceName() == null || mRule.getPlaceName().isEmpty())) {
            mRuleName.setText(mPlaceName);
        }

        mAddressLayout = (LinearLayout) getActivity().findViewById(R.id.layout_item_address);
        mAddressLayout.setOnClickListener(onClickListener);
        mAddressSum = (HwTextView) getActivity().findViewById(R.id.address_sum);
        if (!(mRule.getPlaceAddress() == null || mRule.getPlaceAddress().isEmpty())) {
            mAddressSum.setText(mPlaceAddress);
        }

        mRepeatLayout = (LinearLayout) getActivity().findViewById(R.id.layout_item_repeat);
        mRepeatLayout.setOnClickListener(onClickListener);
        mRepeatDays = (HwTextView) getActivity().findViewById(R.id.alert_repeat_sum);
        updateRepeatSummary();

        mArriveTimeLayout = (LinearLayout) getActivity().findViewById(R.id.layout_item_arrive_time);
        mArriveTimeLayout.setOnClickListener(onClickListener);
        mArriveTime = (HwTextView) getActivity().findViewById(R.id.alert_arrive_time_sum);
        updateTimeSummary();
        if (getActivity() instanceof SettingsRuleActivity) {
            SettingsRuleActivity alertRuleAddFragment = (SettingsRuleActivity) getActivity();
            if (alertRuleAddFragment.getAddImage() != null) {
                mOkView = alertRuleAddFragment.getAddImage();
            }
        }

        // Added after the name is prefilled, so the initial setText neither reports an edit nor
        // updates the OK image.
        mRuleName.addTextChangedListener(mTextWatcher);

        // Gaining focus reports the same event codes as the first text edit.
        mRuleName.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                if (isEditRuleMode) {
                    ReporterUtils.reportCodeOnly(800001174);
                } else {
                    ReporterUtils.reportCodeOnly(800001159);
                }
            }

        });
    }

    /**
     * 更新重复文案
     */
    private void updateRepeatSummary() {
        // When the summary wraps past two lines it is cut at the end of the second line minus
        // three characters and "..." is appended; e.g. a second line ending at index 40 keeps 37
        // characters.
        mRepeatDays.setText(CommonUtils2.buildWeekRepeatText(getContext(), mSelected, mWeekDays));
        if (mRepeatDays.getLineCount() > MAX_LINE) {
            int index = mRepeatDays.getLayout().getLineEnd(1);
            String text = CommonUtils2.buildWeekRepeatText(getContext(), mSelected, mWeekDays).subSequence(0, index
                    - ECLIPSE_LENGTH) + "...";
            mRepeatDays.setText(text);
        }
    }

    /**
     * 更新时间文案
     */
    private void updateTimeSummary() {
        mArriveTime.setText(getSectionTimeString(mTotalTime));
    }

    /**
     * Minutes become milliseconds before formatting, e.g. 450 * 60 * 1000 = 27,000,000; the long
     * cast makes the multiplication use long arithmetic.
     */
    private String getSectionTimeString(int totalTime) {
        FormatTime formatTime = new FormatTime(getActivity(), TimeUtils2.convertTime((long) totalTime * 60 * 1000));
        return formatTime.format(8);
    }

    /**
     * Toggles the array entry at the clicked position through the row's CheckBoxHolder tag; the
     * array is held by reference, so the caller sees each change.
     */
    public static class MultiDialogListener {
        boolean[] selected;

        public MultiDialogListener(boolean[] selected1) {
            selected = selected1;
        }

        AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, pos);
                Logger2.debug(TAG, "onItemClick setChecked~");
                if (view == null) {
                    Logger2.error(TAG, "onItemClick -> view is null");
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                if (view.getTag() instanceof CheckBoxHolder) {
                    CheckBoxHolder holder = (CheckBoxHolder) view.getTag();
                    boolean isChecked = holder.checkBox.isChecked();
                    // Inverts the checkbox's current state and stores it; pos must be within the
                    // array's bounds.
                    selected[pos] = !isChecked;
                    holder.checkBox.setChecked(selected[pos]);
                    Logger2.debug(TAG, "onItemClick setChecked:" + selected[pos]);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        };
    }

    /**
     * Asks for confirmation in a dialog that an outside touch cannot dismiss; on a successful
     * delete the alarms are refreshed and the activity finishes, otherwise the screen stays open.
     */
    public void onDelete() {
        // 统计删除点击
        ReporterUtils.reportCodeOnly(800001184);

        CustomDialog2.Builder dialog = new CustomDialog2.Builder(getActivity());
        dialog.setType(CustomDialog2.DialogType.TEXT_BUTTON);
        dialog.setNegativeButton(R.string.btn_cancel,
                (DialogInterface dialog1, int whichButton) -> {
                    // 统计弹窗取消点击
                    ReporterUtils.reportCodeOnly(800001185);
                });
        dialog.setPositiveButton(R.string.delete_from_members_btn,
                (DialogInterface dialog12, int whichButton) -> {
                    // The deletion is reported whether or not the database delete succeeded.
                    boolean isDeleted = AlertRuleDbHelper.getInstance().deleteRule(getActivity(), mRule);

                    //删除数据后上报
                    reportRuleDelete(mRule);

                    if (isDeleted) {
                        Logger2.debug(TAG, "delete alert rule succ");
                        AlertRuleDplayFragment.updateAlarm(getActivity());
                        getActivity().finish();
                    } else {
                        Logger2.debug(TAG, "delete alert rule fail");
                    }
                });
        dialog.setMessage(R.string.delete_location_alert_message);

        CustomDialog2 customDialog = dialog.create();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Requires a user id or IM id; the rule's user id, IM id and user name are filled only when
     * missing, so an existing rule keeps its owner. The save is reported regardless of outcome,
     * and the activity finishes only on success.
     */
    public void onOK() {
        if (TextUtils.isEmpty(mUserId) && TextUtils.isEmpty(mImId)) {
            Logger2.error(TAG, "onOK-> mUserId == null or mImId == null");
            return;
        }

        if (mRule.getUserId() == null) {
            mRule.setUserId(mUserId);
        }
        if (mRule.getImId() == null) {
            mRule.setImId(mImId);
        }
        if (mRule.getUserName() == null) {
            mRule.setUserName(mUserName);
        }
        mRule.setPlaceName(mRuleName.getText().toString());
        mRule.setPlaceAddress(mPlaceAddress);
        mRule.setLatitude(mLatitude);
        mRule.setLongitude(mLongitude);

        mRule.setAlarmTime(mTotalTime);
        mRule.setSkipHoliday(mHolidayCheckStatus ? SKIP_YES : SKIP_NO);

        // Must run before saveRule so the rule's day list holds the stored format with Sunday as
        // 7.
        dayListHandle();
        boolean isSucc = AlertRuleDbHelper.getInstance().saveRule(getActivity(), mRule);
        //保存后上报
        reportRuleSave(mRule);

        if (isSucc) {
            Logger2.debug(TAG, "save rule succ");
            getActivity().finish();
        } else {
            Logger2.debug(TAG, "save rule fail");
        }
    }

    /**
     * Clears the rule's day list and refills it from mSelected, turning screen index 0 into 7;
     * e.g. flags at 0, 1 and 5 give [7, 1, 5].
     */
    private void dayListHandle() {
        ArrayList<Integer> weekSection = mRule.getDaySection().getDays();
        weekSection.clear();
        for (int index = 0; index < mSelected.length; index++) {
            if (mSelected[index]) {
                if (index == 0) {
                    // ui：周日  传给服务端：周日(7)
                    weekSection.add(7);
                } else {
                    weekSection.add(index);
                }
            }
        }
    }

    /**
     * Reports the rule name, day section text and alarm minutes under an edit or create code.
     */
    private void reportRuleSave(AlertRule rule) {
        LinkedHashMap<String, String> map = ReporterUtils.newParams();

        map.put("ruleName", rule.getPlaceName());
        map.put("ruleRepeat", rule.getDaySection().toString());
        map.put("ruleTime", String.valueOf(rule.getAlarmTime()));

        if (isEditRuleMode) {
            ReporterUtils.reportWithParams(800001183, map);
        } else {
            ReporterUtils.reportWithParams(800001182, map);
        }
    }

    /**
     * The delete report takes the repeat text from getRepeatDay rather than the day section.
     */
    private void reportRuleDelete(AlertRule rule) {
        LinkedHashMap<String, String> map = ReporterUtils.newParams();

        map.put("ruleName", rule.getPlaceName());
        map.put("ruleRepeat", rule.getRepeatDay());
        map.put("ruleTime", String.valueOf(rule.getAlarmTime()));

        ReporterUtils.reportWithParams(800001186, map);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each tracked lifecycle hook calls super first and then hands the event to the tracking
        // helper.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
