/*
 * Shows and edits one daily time rule (its name, repeat days and minutes per day) as a base
 * fragment whose subclasses supply saving and cancelling. onCreate takes the rule and three IDs
 * from the arguments, or builds a default workday rule; onCreateView binds the summary rows, fills
 * them from the rule and sends their clicks through onClick to one of three dialogs. Each dialog
 * writes its confirmed value into mRule and refreshes its row, and nothing is stored until a
 * subclass's saveRule runs, reached through onSaveClick. isEditMode picks which report code each
 * dialog step sends.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.TimeSettingHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MultiChooseAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.DialogUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment of Time rule details
 *
 */
@NBSInstrumented
public abstract class RuleTimeDetailFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "RuleTimeDetailFragment";

    /**
     * Set from getActivity() in onCreate, so it is null before onCreate and after the fragment
     * loses its activity.
     */
    protected Context mContext;

    protected DailyTimeRuleDbHelper mDailyTimeRuleDbHelper;

    /**
     * The three IDs below come only from the arguments; when there are no arguments they stay
     * null.
     */
    protected String mParentId;

    protected String mStudentId;

    protected String mImId;

    /**
     * Rule being edited; the dialogs change this object in memory only, and persisting it is left
     * to the subclass's saveRule.
     */
    protected DailyTimeRule mRule;

    private HwTextView mRuleNameView;

    private HwTextView mRepeatView;

    private HwTextView mPerDayTimeView;

    protected HwButton mDeleteBtn;

    /**
     * Last repeat dialog shown, kept so onDestroy can dismiss it; the rule name dialog is never
     * stored here.
     */
    protected CustomDialog2 mShowingDialog;

    /**
     * Kept because the time picker's positive callback dismisses the dialog through this field,
     * and onDestroy dismisses it too.
     */
    private HwTimePickerDialog mTimePickerDlog;

    /**
     * is edit mode
     */
    boolean isEditMode = false;

    /**
     * Maps the stored keys "workday" and "weekend" to their localized labels and shows any other
     * name as is; a null name logs a warning and falls back to the workday label.
     */
    private String formateRuleName(String ruleName) {
        String tempRuleName;
        if ("workday".equals(ruleName)) {
            tempRuleName = DataUtils.workDayOrSchoolDay(mContext);
        } else if ("weekend".equals(ruleName)) {
            tempRuleName = getString(R.string.rest_day);
        } else if (ruleName == null) {
            Logger2.warn(TAG, "formateRuleName error");
            tempRuleName = DataUtils.workDayOrSchoolDay(mContext);
        } else {
            tempRuleName = ruleName;
        }
        return tempRuleName;
    }

    /**
     * Turns the rule's day numbers 1..7 into flags at index day - 1, so days [1, 3] give flags 0
     * and 2 set; null or out-of-range days are skipped and duplicates just set the same flag
     * again.
     */
    private boolean[] getDaySelects() {
        boolean[] daySelects = new boolean[7];
        for (Integer day : mRule.getDayList()) {
            if (day != null && day > 0 && day <= 7) {
                daySelects[day - 1] = true;
            }
        }
        return daySelects;
    }

    private HwTimePickerDialog getTimePickerDialog(Activity activity,
            final HwTimePickerDialog.OnButtonClickCallback listener, int hour, int minute, boolean is24Hour) {
        // Wraps the caller's callback so a null listener is tolerated and each button click is
        // simply passed through.
        HwTimePickerDialog dialog = new HwTimePickerDialog(activity, new HwTimePickerDialog.OnButtonClickCallback() {
            // Listener when the cancel button is clicked.
            @Override
            public void onNegativeButtonClick(HwTimePicker picker) {
                if (listener != null) {
                    listener.onNegativeButtonClick(picker);
                }
            }

            // Listener for the OK button click.
            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                if (listener != null) {
                    listener.onPositiveButtonClick(picker);
                }
            }
        });

        HwTimePicker picker = dialog.j();
        if (picker != null) {
            // Turning off the five-minute step lets the user pick any minute.
            picker.setIsMinuteIntervalFiveMinute(false);
            picker.t0(hour, minute);
            picker.setIs24HoursSystem(is24Hour);
        }
        return dialog;
    }

    private void initRuleTimeView(View v) {
        mRuleNameView = v.findViewById(R.id.summary_rule_name);
        mRepeatView = v.findViewById(R.id.summary_rule_time_repeat);
        mPerDayTimeView = v.findViewById(R.id.summary_rule_time_totaltime);
        mDeleteBtn = v.findViewById(R.id.btn_delete);

        v.findViewById(R.id.row_rule_name).setOnClickListener(this);
        v.findViewById(R.id.row_rule_repeat).setOnClickListener(this);
        v.findViewById(R.id.row_time_totaltime).setOnClickListener(this);
        v.findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    /**
     * Needs initRuleTimeView to have run first, since it writes into the views that method looks
     * up.
     */
    private void initRuleValue() {
        mRuleNameView.setText(formateRuleName(mRule.getRuleName()));
        mRepeatView.setText(mRule.getRepeatString(mContext));
        mPerDayTimeView.setText(TimeUtils2.formatMinutesAsHourMin(mContext, mRule.getTotalTime()));
        // The delete button is hidden here; onDeleteClick has an empty body in this class.
        mDeleteBtn.setVisibility(View.GONE);
    }

    /**
     * Enables the shared positive button when at least one day flag is set and disables it when
     * none is, so the repeat dialog cannot be confirmed with zero days.
     */
    private void refreshPositiveButtonStatus(CustomDialog2 dialog, boolean[] weeks) {
        // Does nothing for a missing or hidden dialog or a null array, which covers clicks
        // arriving after the dialog has gone.
        if (dialog == null || !dialog.isShowing() || weeks == null) {
            return;
        }

        final HwButton btn = CustomDialog2.getSharedView().findViewById(R.id.positive_btn);
        if (btn == null) {
            return;
        }

        for (boolean week : weeks) {
            if (week) {
                btn.setEnabled(true);
                return;
            }
        }
        btn.setEnabled(false);
    }

    /**
     * Trims text past 26 characters by removing the characters just before the cursor, so newly
     * typed or pasted text is what gets cut.
     */
    private void ruleNameLimit(HwEditText editRuleName, HwButton btn, Editable s) {
        // 26 is the maximum length of a rule name.
        int policyNameLength = 26;
        if (s.length() > policyNameLength) {
            int cursorStart = editRuleName.getSelectionStart();
            // Example: 28 characters with the cursor at 10 gives editStart = 10 - 2 = 8, deleting
            // positions 8 and 9 and leaving 26.
            int editStart = cursorStart - (s.length() - policyNameLength);
            s.delete(editStart, cursorStart);
            // Setting the text moves the cursor, so it is put back at editStart and a toast
            // explains the limit.
            editRuleName.setText(s);
            Selection.setSelection(editRuleName.getText(), editStart);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.time_rule_name_tips), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a multi-select list of weekdays; the rule is changed only when the confirm button is
     * pressed, not while items are toggled.
     */
    private void showRepeatSetDialog() {
        int tag;
        if (isEditMode) {
            tag = 800001269;
            ReporterUtils.reportCodeOnly(tag);
        } else {
            tag = 800001258;
            ReporterUtils.reportCodeOnly(tag);
        }

        View dialogView = View.inflate(mContext, R.layout.select_dialog_layout, null);
        HwRecyclerView hwRecyclerView = dialogView.findViewById(R.id.select_dialog_listview);

        // draw a divider between items
        CustomDividerItemDecoration dividerItem = new CustomDividerItemDecoration(mContext);
        hwRecyclerView.addItemDecoration(dividerItem);

        // set LayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hwRecyclerView.setLayoutManager(mLinearLayoutManager);

        String[] items = mContext.getResources().getStringArray(R.array.week_hobby);
        // Labels and flags are both shifted with the same helper class so each label stays paired
        // with its flag in the list's order.
        items = TimeSettingHelper.shiftStringWeek(items);

        boolean[] weeks = getDaySelects();
        boolean[] newWeeks = TimeSettingHelper.shiftBooleanWeek(weeks);
        // adapter
        MultiChooseAdapter adapter = new MultiChooseAdapter(mContext, items, newWeeks);
        adapter.setOnItemCheckedListener((which, isChecked) -> {
            Logger2.debug(TAG, "showRepeatSetDialog -> which=" + which
                    + ", isChecked=" + isChecked);
            // Re-checks the confirm button on every toggle so it turns off once the last day is
            // cleared.
            refreshPositiveButtonStatus(mShowingDialog, newWeeks);
        });
        hwRecyclerView.setAdapter(adapter);

        CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setCustomView(dialogView)
                .setTitle(R.string.preference_repeat)
                .setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        builder.setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
            int reportTag = isEditMode ? 800001271 : 800001260;
            ReporterUtils.reportCodeOnly(reportTag);

            // Converts the list-order flags back to day order before handing them to the rule and
            // redrawing the repeat summary.
            boolean[] tempWeeks = TimeSettingHelper.reverseBooleanWeek(newWeeks);
            mRule.setDaysFromFlags(tempWeeks);
            mRepeatView.setText(mRule.getRepeatString(mContext));

        });
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
            ReporterUtils.reportCodeOnly(isEditMode ? 800001270 : 800001259);
        });

        CustomDialog2 newDialog = builder.create();
        // Sets the confirm button's initial state from the rule's current days once the dialog is
        // up and its button exists.
        newDialog.setOnShowListener(dialog -> {
            refreshPositiveButtonStatus(mShowingDialog, weeks);
        });
        newDialog.show();

        // Stored after show() so onDestroy can dismiss it; each new call replaces the reference to
        // the previous dialog.
        mShowingDialog = newDialog;
    }

    /**
     * Opens a text dialog prefilled with the displayed name, so an unchanged confirm stores the
     * label shown (such as the localized workday label) rather than a stored key.
     */
    private void showRuleNameSetDialog() {
        int tag;
        if (isEditMode) {
            tag = 800001266;
            ReporterUtils.reportCodeOnly(tag);
        } else {
            tag = 800001255;
            ReporterUtils.reportCodeOnly(tag);
        }

        @SuppressLint("InflateParams") final View customLayout = getLayoutInflater()
                .inflate(R.layout.add_ques_dialog, new LinearLayout(getContext()), false);
        HwErrorTipTextLayout custQuest = customLayout.findViewById(R.id.cust_quest);
        HwEditText editRuleName = null;
        if (custQuest.getEditText() instanceof HwEditText) {
            editRuleName = (HwEditText) custQuest.getEditText();
            editRuleName.setHint("");
        }

        // Without an HwEditText inside the layout there is nothing to edit, so no dialog is shown.
        if (editRuleName == null) {
            Logger2.warn(TAG, "showRuleNameSetDialog editRuleName is null");
            return;
        }

        String ruleName = mRuleNameView.getText().toString();
        editRuleName.setText(ruleName);
        // Places the cursor after the prefilled text.
        editRuleName.setSelection(editRuleName.getText().length());

        CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
                .setCustomView(customLayout)
                .setTitle(R.string.new_edit_available_time_name)
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int cancelTag = isEditMode ? 800001267 : 800001256;
                        ReporterUtils.reportCodeOnly(cancelTag);
                    }
                });
        final HwEditText finalEditRuleName = editRuleName;
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int confirmTag = isEditMode ? 800001268 : 800001257;
                ReporterUtils.reportCodeOnly(confirmTag);
                // The text is stored as typed; only the emptiness check in the watcher uses the
                // trimmed form.
                mRule.setRuleName(finalEditRuleName.getText().toString());
                mRuleNameView.setText(mRule.getRuleName());
            }
        });
        final CustomDialog2 newDialog = builder.create();
        newDialog.show();

        // Added after newDialog.show(), so the field initializer below looks up the positive
        // button in the shown dialog's shared view.
        editRuleName.addTextChangedListener(new TextWatcher() {
            final HwButton btn = CustomDialog2.getSharedView().findViewById(R.id.positive_btn);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nameStr = s.toString().trim();
                // A blank or whitespace-only name disables confirm; otherwise confirm is enabled
                // and the 26-character limit is applied.
                if (nameStr.isEmpty()) {
                    btn.setEnabled(false);
                } else {
                    btn.setEnabled(true);
                    ruleNameLimit(finalEditRuleName, btn, s);
                }
            }
        });

        newDialog.setWindowFocusListener(new CustomDialog2.WindowFocusListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                finalEditRuleName.requestFocus();
                // Focuses the field and asks for the soft keyboard after 200 ms; flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                finalEditRuleName.postDelayed(() -> {
                    if (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) instanceof InputMethodManager) {
                        InputMethodManager inputManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(finalEditRuleName, 1);
                    }
                }, 200);
            }
        });
    }

    /**
     * Opens a 24-hour picker preset from the rule's minutes per day; the new value is applied only
     * on confirm and only while a network is available.
     */
    private void showTimeSetDialog() {
        if (mContext == null) {
            Logger2.warn(TAG, "showTimeSetDialog context null");
            return;
        }

        // Example: a total of 90 minutes presets the picker to hour 1, minute 30.
        int hour = mRule.getTotalTime() / 60;
        int min = mRule.getTotalTime() % 60;
        int initTag = isEditMode ? 800001272 : 800001261;
        ReporterUtils.reportCodeOnly(initTag);
        HwTimePickerDialog dialog = getTimePickerDialog(getActivity(), new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker picker) {
                int cancelTag = isEditMode ? 800001307 : 800001297;
                ReporterUtils.reportCodeOnly(cancelTag);
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                if (picker != null) {
                    // When the network check fails the method returns early, so the rule and
                    // summary keep their old value and the picker stays open.
                    if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                        return;
                    }

                    int sureTag = isEditMode ? 800001308 : 800001298;
                    ReporterUtils.reportCodeOnly(sureTag);

                    // Converts the picked time back to minutes, for example 2 h 15 min gives 135.
                    int newTime = picker.getHour() * 60 + picker.getMinute();
                    mRule.setTotalTime(newTime);
                    mPerDayTimeView.setText(TimeUtils2.formatMinutesAsHourMin(mContext, newTime));
                    // The field was set at the end of showTimeSetDialog, before any button could
                    // be clicked, so it refers to this dialog.
                    mTimePickerDlog.dismiss();
                    int initTag = isEditMode ? 800001274 : 800001263;
                    ReporterUtils.reportCodeOnly(initTag);
                }
            }
        }, hour, min, true);

        DialogUtils2.applyDialogLayout(dialog.getWindow(), getContext());

        dialog.setTitle(getString(R.string.per_day_time));
        // The dialog is shown only when the network check passes, but it is stored either way.
        if (CommonUtils2.checkNetworkAndToast(mContext)) {
            dialog.show();
        }
        mTimePickerDlog = dialog;
    }

    /**
     * finish activity
     */
    public void finishActivity() {
        // Guards against a detached fragment or an activity that is already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * finish activity and set result
     */
    public void finishActivityForResult() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Removes the days of this rule from the other stored rules, deleting rules left without days.
     * Returns whether a remaining rule was updated.
     */
    public boolean handleConflictDays() {
        // Loads every stored rule for the same parent, student and IM ID; an empty result means no
        // conflict.
        List<DailyTimeRule> rules = mDailyTimeRuleDbHelper.getRuleTime(mParentId, mStudentId, mImId);
        if (rules.isEmpty()) {
            return false;
        }

        boolean isOverlap = false;
        for (DailyTimeRule rule : rules) {
            // Skips the stored copy of the rule being edited, matched by ID.
            if (mRule.getId() == rule.getId()) {
                continue;
            }

            // Example: with this rule on days [6, 7], another rule on [1..7] is saved as
            // "1,2,3,4,5" and counts as an update, while one on [6, 7] is left empty and deleted,
            // which does not count.
            if (rule.getDayList().removeAll(mRule.getDayList())) {
                if (rule.getDayList().isEmpty()) {
                    mDailyTimeRuleDbHelper.deleteRuleTime(mParentId, mStudentId, mImId, rule.getId());
                } else {
                    rule.setDays(listToString(rule.getDayList(), ","));
                    mDailyTimeRuleDbHelper.updateRuleTime(mParentId, mStudentId, mImId, rule);
                    isOverlap = true;
                }
            }
        }
        return isOverlap;
    }

    /**
     * Joins the list with the separator and drops the last character, the trailing separator; its
     * only caller passes a non-empty list and a one-character comma.
     */
    private String listToString(List<Integer> list, String separator) {
        StringBuilder sb = new StringBuilder();
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * cancel click
     */
    public abstract void onCancelClick();

    @Override
    public void onClick(View view) {
        // Every return path calls onClickEventExit so each enter call is paired with an exit.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            Logger2.error(TAG, "onClick -> view is null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = view.getId();
        // Dispatches on the four view IDs registered in initRuleTimeView.
        if (id == R.id.btn_delete) {
            onDeleteClick();
        } else if (id == R.id.row_rule_name) {
            showRuleNameSetDialog();
        } else if (id == R.id.row_rule_repeat) {
            showRepeatSetDialog();
        } else if (id == R.id.row_time_totaltime) {
            showTimeSetDialog();
        } else {
            Logger2.warn(TAG, "onItemClick -> unkown view clicked");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.warn(TAG, "step into onCreate");
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mRule = getArguments().getParcelable("mRule");
            mParentId = getArguments().getString("mParentId");
            mStudentId = getArguments().getString("mStudentId");
            mImId = getArguments().getString("mImId");
        } else {
            // Without arguments a default workday rule is built and given the localized workday
            // name; the IDs stay null.
            mRule = DailyTimeRule.createWorkdayRule();
            mRule.setRuleName(DataUtils.workDayOrSchoolDay(mContext));
        }
        mDailyTimeRuleDbHelper = DailyTimeRuleDbHelper.getInstance();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View v = null;
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return v;
        }
        // initRuleTimeView must run before initRuleValue because the latter writes into the views
        // it looks up.
        v = inflater.inflate(R.layout.fragment_rule_time_detail, null);
        initRuleTimeView(v);
        initRuleValue();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return v;
    }

    /**
     * delete click
     */
    public void onDeleteClick() {
    }

    @Override
    public void onDestroy() {
        // Dismissing both tracked dialogs here keeps them from outliving the fragment's activity
        // window.
        if (mShowingDialog != null && mShowingDialog.isShowing()) {
            mShowingDialog.dismiss();
            mShowingDialog = null;
        }
        if (mTimePickerDlog != null && mTimePickerDlog.isShowing()) {
            mTimePickerDlog.dismiss();
            mTimePickerDlog = null;
        }
        super.onDestroy();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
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

    /**
     * save rule
     */
    public boolean onSaveClick() {
        // The activity is finished with RESULT_OK whatever saveRule returns; the result is only
        // passed back to the caller.
        boolean result = saveRule();
        finishActivityForResult();
        return result;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reports the rule's name, minutes per day and day string under the given code, and only logs
     * a warning when there is no rule.
     */
    public final void reportTimeRuleById(int limitRuleScreenRuleSave) {
        if (mRule != null) {
            LinkedHashMap<String, String> params = ReporterUtils.newParams();
            params.put("name", mRule.getRuleName());
            params.put("totalTime", String.valueOf(mRule.getTotalTime()));
            params.put("daily", mRule.getDays());
            ReporterUtils.reportWithParams(limitRuleScreenRuleSave, params);
        } else {
            Logger2.warn(TAG, "reportRuleSave -> rule is empty?");
        }
    }

    /**
     * Sends the same fields as reportTimeRuleById plus an isChanged flag.
     */
    public final void reportTimeRuleByIdWithChange(int limitRuleScreenRuleDelete, boolean isChanged) {
        if (mRule != null) {
            LinkedHashMap<String, String> params = ReporterUtils.newParams();
            params.put("name", mRule.getRuleName());
            params.put("totalTime", String.valueOf(mRule.getTotalTime()));
            params.put("daily", mRule.getDays());
            params.put("isChanged", String.valueOf(isChanged));
            ReporterUtils.reportWithParams(limitRuleScreenRuleDelete, params);
        } else {
            Logger2.warn(TAG, "reportRuleDelete -> rule is empty?");
        }
    }

    /**
     * save rule
     */
    public abstract boolean saveRule();

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
