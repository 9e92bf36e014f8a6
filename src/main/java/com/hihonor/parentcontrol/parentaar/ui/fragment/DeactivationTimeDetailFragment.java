package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.TimeSettingHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.BigDataReporter;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MultiChooseAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.DialogUtils2;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Using for display and edit one rule detail
 */
@NBSInstrumented
public abstract class DeactivationTimeDetailFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DeactivationTimeDetailFragment";

    private static final int MAX_DAY = 7;

    private static final int MAX_HOUR_OF_DAY = 24;

    private static final int SECOND_BY_MINUTE = 60;

    private static final int MINUTE_BY_HOUR = 60;

    protected boolean isEditMode = false;

    protected Context mContext;

    protected String mParentId;

    protected String mStudentId;

    protected String mImId;

    protected DeactivationTimeRule mRule;

    protected HwButton mDeleteBtn;

    protected CustomDialog2 mShowingDialog;

    private HwTextView mStartView;

    private HwTextView mEndView;

    private HwTextView mRepeatView;

    private boolean[] getDaySelects() {
        boolean[] selects = new boolean[MAX_DAY];
        for (Integer day : mRule.getDayList()) {
            if ((day != null) && (day > 0) && (day <= MAX_DAY)) {
                selects[day - 1] = true;
            }
        }
        return selects;
    }

    private HwTimePickerDialog getTimePickerDialog(final Activity activity,
                                                   final HwTimePickerDialog.OnButtonClickCallback listener, int hour, int minute, boolean is24Hour) {
        HwTimePickerDialog mDialogTimePicker = new HwTimePickerDialog(activity, new HwTimePickerDialog.OnButtonClickCallback() {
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
        HwTimePicker picker = mDialogTimePicker.j();
        if (picker != null) {
            picker.setIsMinuteIntervalFiveMinute(false);
            picker.t0(hour, minute);
            picker.setIs24HoursSystem(is24Hour);
        }
        return mDialogTimePicker;
    }

    private void handleTimeChange() {
        if (mRule.getEnd() <= mRule.getStart()) {
            //begin == end or end is after 00:00, add 24 hours to end
            int addTime = mRule.getEnd() + (MAX_HOUR_OF_DAY * SECOND_BY_MINUTE);
            mRule.setEnd(addTime);
            mEndView.setText(mRule.getEndTimeString(mContext));
        } else if (mRule.getEnd() - mRule.getStart() > (MAX_HOUR_OF_DAY * SECOND_BY_MINUTE)) {
            //end - begin > 24 hours, minus to get actual end time
            int minusTime = mRule.getEnd() - (MAX_HOUR_OF_DAY * SECOND_BY_MINUTE);
            mRule.setEnd(minusTime);
            mEndView.setText(mRule.getEndTimeString(mContext));
        }
    }

    private void initValue() {
        mStartView.setText(mRule.getStartString());
        mEndView.setText(mRule.getEndTimeString(mContext));
        mRepeatView.setText(mRule.getRepeatString(mContext));

        //this hides the button, using for some inherit activity
        mDeleteBtn.setVisibility(View.GONE);
    }

    private void initView(View view) {
        mStartView = view.findViewById(R.id.tv_summary_begin_time);
        mEndView = view.findViewById(R.id.tv_summary_end_time);
        mRepeatView = view.findViewById(R.id.tv_summary_repeat);
        mDeleteBtn = view.findViewById(R.id.btn_delete);

        view.findViewById(R.id.row_begin_time).setOnClickListener(this);
        view.findViewById(R.id.row_end_time).setOnClickListener(this);
        view.findViewById(R.id.row_repeat).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    private void refreshPositiveButtonStatus(CustomDialog2 dialog, boolean[] selects) {
        if ((dialog == null) || !dialog.isShowing() || (selects == null)) {
            return;
        }
        HwButton positiveBtn = CustomDialog2.getSharedView().findViewById(R.id.positive_btn);
        if (positiveBtn == null) {
            return;
        }
        for (boolean flag : selects) {
            if (flag) {
                positiveBtn.setEnabled(true);
                return;
            }
        }
        positiveBtn.setEnabled(false);
    }

    private void showBeginTimeSetDialog() {
        BigDataReporter.report(isEditMode ? 800001306 : 800001296);
        int beginHour = mRule.getStart() / MINUTE_BY_HOUR;
        int beginMinute = mRule.getStart() % MINUTE_BY_HOUR;
        HwTimePickerDialog dialog = getTimePickerDialog(getActivity(), new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker hwTimePicker) {
                BigDataReporter.report(isEditMode ? 800001307 : 800001297);
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                    return;
                }
                if (picker != null) {
                    BigDataReporter.report(isEditMode ? 800001308 : 800001298);
                    int beginTime = picker.getHour() * MINUTE_BY_HOUR + picker.getMinute();
                    mRule.setStart(beginTime);
                    mStartView.setText(mRule.getStartString());
                    handleTimeChange();
                }
            }
        }, beginHour, beginMinute, true);
        DialogUtils2.applyDialogLayout(dialog.getWindow(), getContext());
        dialog.setTitle(getString(R.string.time_section_begin_time));
        dialog.show();
    }

    private void showEndTimeSetDialog() {
        BigDataReporter.report(isEditMode ? 800001309 : 800001299);
        int endHour = (mRule.getEnd() % (MAX_HOUR_OF_DAY * SECOND_BY_MINUTE)) / MINUTE_BY_HOUR;
        int endMinute = (mRule.getEnd() % (MAX_HOUR_OF_DAY * SECOND_BY_MINUTE)) % MINUTE_BY_HOUR;

        HwTimePickerDialog dialog = getTimePickerDialog(getActivity(), new HwTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onNegativeButtonClick(HwTimePicker hwTimePicker) {
                BigDataReporter.report(isEditMode ? 800001310 : 800001300);
            }

            @Override
            public void onPositiveButtonClick(HwTimePicker picker) {
                if (picker != null) {
                    if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                        return;
                    }
                    BigDataReporter.report(isEditMode ? 800001311 : 800001301);
                    int endTime = picker.getHour() * MINUTE_BY_HOUR + picker.getMinute();
                    mRule.setEnd(endTime);
                    mEndView.setText(mRule.getEndTimeString(mContext));
                    handleTimeChange();
                }
            }
        }, endHour, endMinute, true);
        DialogUtils2.applyDialogLayout(dialog.getWindow(), getContext());
        dialog.setTitle(getString(R.string.time_section_end_time));
        dialog.show();
    }

    private void showRepeatSetDialog() {
        BigDataReporter.report(isEditMode ? 800001269 : 800001258);
        View view = View.inflate(mContext, R.layout.select_dialog_layout, null);
        HwRecyclerView recyclerView = view.findViewById(R.id.select_dialog_listview);
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        String[] choices = TimeSettingHelper.shiftStringWeek(mContext.getResources().getStringArray(R.array.week_hobby));

        //need a initial selection
        final boolean[] selections = getDaySelects();
        final boolean[] selectedDays = TimeSettingHelper.shiftBooleanWeek(selections);
        MultiChooseAdapter adapter = new MultiChooseAdapter(mContext, choices, selectedDays);
        adapter.setOnItemCheckedListener((int which, boolean isChecked) -> {
            Logger2.debug(TAG, "showRepeatSetDialog -> which=" + which + ", isChecked=" + isChecked);
            refreshPositiveButtonStatus(mShowingDialog, selectedDays);
        });
        recyclerView.setAdapter(adapter);

        CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setCustomView(view).setTitle(R.string.preference_repeat).setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        builder.setPositiveButton(R.string.btn_confirm, (dialogInterface, which) -> {
            BigDataReporter.report(isEditMode ? 800001271 : 800001260);
            boolean[] dayVals = TimeSettingHelper.reverseBooleanWeek(selectedDays);
            mRule.setDays(dayVals);
            mRepeatView.setText(mRule.getRepeatString(mContext));
        });
        builder.setNegativeButton(R.string.btn_cancel, (dialogInterface, which) -> {
            BigDataReporter.report(isEditMode ? 800001270 : 800001259);
        });
        CustomDialog2 dialog = builder.create();
        dialog.setOnShowListener((DialogInterface dialogInterface) -> {
            refreshPositiveButtonStatus(mShowingDialog, selections);
        });

        dialog.show();
        mShowingDialog = dialog;
    }

    /**
     * finish the hosting activity
     */
    public void finishActivity() {
        if ((getActivity() != null) && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * finish the hosting activity with RESULT_OK
     */
    public void finishActivityForResult() {
        if ((getActivity() != null) && !getActivity().isFinishing()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * check if current selection is conflict with existing rules
     *
     * @return true if conflict with others
     */
    public boolean isConflict() {
        mRule.refreshSections();
        List<DeactivationTimeRule> rules = DeactivationTimeProviderHelper.getInstance()
                .getRules(mContext, mParentId, mStudentId, mImId);
        if (rules.isEmpty()) {
            return false;
        }
        boolean match = false;
        for (DeactivationTimeRule rule : rules) {
            if (mRule.getId() == rule.getId()) {
                continue;
            }
            if (mRule.isConflict(rule)) {
                match = true;
                break;
            }
        }
        return match;
    }

    /**
     * Will be called if user dismiss
     */
    public abstract void onCancelClick();

    /**
     * Will be called if delete clicked by user
     */
    public void onDeleteClick() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            Logger2.error(TAG, "onClick -> view is null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.row_begin_time) {
            if (CommonUtils2.checkNetworkAndToast(mContext)) {
                showBeginTimeSetDialog();
            }
        } else if (viewId == R.id.row_end_time) {
            if (CommonUtils2.checkNetworkAndToast(mContext)) {
                showEndTimeSetDialog();
            }
        } else if (viewId == R.id.row_repeat) {
            showRepeatSetDialog();
        } else if (viewId == R.id.btn_delete) {
            onDeleteClick();
        } else {
            Logger2.warn(TAG, "onItemClick -> unkown view clicked");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mRule = getArguments().getParcelable("mRule");
            mParentId = getArguments().getString("mParentId");
            mStudentId = getArguments().getString("mStudentId");
            mImId = getArguments().getString("mImId");
        } else {
            /* Creating from blank */
            mRule = DeactivationTimeRule.getEmptyRule();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_deactivation_time_detail, null);
        initView(view);
        initValue();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if ((mShowingDialog != null) && mShowingDialog.isShowing()) {
            mShowingDialog.dismiss();
            mShowingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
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
     * Will be called if user confirm
     *
     * @return true if success to save
     */
    public boolean onSaveClick() {
        Logger2.debug(TAG, "onSaveClick enter");
        boolean result = saveRule();
        if (result) {
            finishActivityForResult();
        }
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
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);

    }

    public void reportDeactivationTimeByEventId(int eventId) {
        if (mRule == null) {
            Logger2.warn(TAG, "reportDeactivationTimeByEventId -> get null rule");
            return;
        }

        LinkedHashMap<String, String> contents =
                BigDataReporter.createContents();
        contents.put("start",
                String.valueOf(mRule.getStart()));
        contents.put("end",
                String.valueOf(mRule.getEnd()));
        contents.put("repeat",
                String.valueOf(mRule.getDays()));
        BigDataReporter.reportWithContents(eventId, contents);
    }

    /**
     * Will be called if user confirm to save value
     *
     * @return true if value is saved
     */
    public abstract boolean saveRule();

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

}
