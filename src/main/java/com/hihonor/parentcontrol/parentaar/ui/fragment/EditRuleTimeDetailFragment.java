/*
 * Lets the user edit or delete an existing daily time rule, on the detail screen provided by
 * RuleTimeDetailFragment. onCreate clones the incoming rule as a baseline. Cancel compares the
 * name, total time and days against that baseline to decide whether to offer saving. An observer
 * on TimeRule.contentUri, active between onResume and onPause, sets isChanged. When isChanged is
 * set, saveRule reloads the rules and updates the row equal to the baseline, or inserts when none
 * matches; otherwise it updates by the current id. Each write is preceded by handleConflictDays,
 * and saving never refuses.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.database.ContentObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.TimeRule;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;

import java.util.List;

/**
 * 编辑已有时间规则的页面
 */
public class EditRuleTimeDetailFragment extends RuleTimeDetailFragment {
    private static final String TAG = "EditRuleTimeDetailFragment";
    /**
     * Clone of mRule made in onCreate. It is the comparison base for isRuleChanged and the lookup
     * key in saveRule.
     */
    private DailyTimeRule mOriginalRule;
    /**
     * Read from the "isFromGuide" argument. When true, the delete button is not made visible.
     */
    private boolean mIsFromGuide = false;
    /**
     * Set by a change on TimeRule.contentUri while resumed and never cleared here. Once set,
     * saves look the row up again by the baseline.
     */
    private boolean isChanged = false;
    /**
     * Has no Handler, so the flag is written on the thread that delivers the notification.
     */
    private ContentObserver mObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            isChanged = true;
        }
    };

    /**
     * Deletes through mDailyTimeRuleDbHelper by mRule's current id, scoped to this parent, student
     * and IM.
     */
    private void deleteRule() {
        Logger2.error(TAG, "deleteRule id " + mRule.getId());
        mDailyTimeRuleDbHelper.deleteRuleTime(mParentId, mStudentId, mImId,
                mRule.getId());
    }

    /**
     * An edit means a different rule name, total time or days collection. Without a baseline it
     * returns false.
     */
    private boolean isRuleChanged() {
        if (mOriginalRule == null) {
            Logger2.warn(TAG, "isRuleChanged -> get null original rule");
            return false;
        }
        if (!mRule.getRuleName().equals(mOriginalRule.getRuleName())) {
            return true;
        }
        if (mRule.getTotalTime() != mOriginalRule.getTotalTime()) {
            return true;
        }
        return !mRule.getDays().equals(mOriginalRule.getDays());
    }

    /**
     * 新建一个EditRuleTimeDetailFragment的实例
     *
     * @param rule      需要更新的规则
     * @param parentId  家长手机的Id
     * @param studentId 学生手机的Id
     * @return 新建的实例
     */
    public static EditRuleTimeDetailFragment newInstance(DailyTimeRule rule, String parentId, String studentId, String mImId, boolean isFromGuide) {
        // The rule and ids travel in the arguments; isEditMode is set on the instance itself.
        EditRuleTimeDetailFragment fragment = new EditRuleTimeDetailFragment();
        fragment.isEditMode = true;
        Bundle args = new Bundle();
        args.putParcelable("mRule", rule);
        args.putString("mParentId", parentId);
        args.putString("mStudentId", studentId);
        args.putString("mImId", mImId);
        args.putBoolean("isFromGuide", isFromGuide);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Save reports the event with the changed flag set to true, then goes through onSaveClick.
     * Discard reports and closes the screen.
     */
    private void showConfirmDialog() {
        final CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setMessage(R.string.new_edit_exit_alert_msg).setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setPositiveButton(R.string.new_edit_exit_alert_save, (dialog, which) -> {
            reportTimeRuleByIdWithChange(800001197, true);
            onSaveClick();
        });
        builder.setNegativeButton(R.string.new_edit_exit_alert_cancel, (dialog, which) -> {
            ReporterUtils.reportCodeOnly(800001196);
            finishActivity();
        });
        CustomDialog2 dialog = builder.create();
        dialog.show();
        mShowingDialog = dialog;
    }

    /**
     * The opening event is reported before the dialog is shown. Only the positive button deletes
     * and closes.
     */
    private void showDeleteDialog() {
        ReporterUtils.reportCodeOnly(800001277);
        final CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setMessage(R.string.new_delete_available_time_alert_msg)
                .setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setPositiveButton(R.string.new_group_delete_btn, (dialog, which) -> {
            reportTimeRuleById(800001200);
            deleteRule();
            finishActivity();

        });
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) ->
                ReporterUtils.reportCodeOnly(800001278));
        final CustomDialog2 dialog = builder.create();
        dialog.show();
        mShowingDialog = dialog;
    }

    @Override
    public void onCancelClick() {
        // Uses the application context from AppContextHolder for the network check. With no
        // network, the screen closes without offering to save.
        if (isRuleChanged() && CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
            ReporterUtils.reportCodeOnly(800001276);
            showConfirmDialog();
        } else {
            ReporterUtils.reportCodeOnly(800001275);
            finishActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRule must already be set by super.onCreate before it is cloned here.
        mOriginalRule = mRule.clone();
        if (getArguments() != null) {
            mIsFromGuide = getArguments().getBoolean("isFromGuide");
        }
    }

    @Override
    public void onDeleteClick() {
        super.onDeleteClick();
        showDeleteDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the observer here means changes made while paused never set isChanged.
        requireActivity().getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With notifyForDescendants false, only notifications for exactly TimeRule.contentUri are
        // seen.
        requireActivity().getContentResolver().registerContentObserver(TimeRule.contentUri, false, mObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mIsFromGuide) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The changed flag passed on reflects name, total time and days compared with the baseline.
     */
    public void reportTimeRuleSave(int reportCode) {
        reportTimeRuleByIdWithChange(reportCode, isRuleChanged());
    }

    @Override
    public boolean saveRule() {
        if (isChanged) {
            List<DailyTimeRule> rules = mDailyTimeRuleDbHelper.getRuleTime
                    (mParentId, mStudentId, mImId);
            // A null or empty list skips the search and falls through to insert.
            if (rules != null && !rules.isEmpty()) {
                for (DailyTimeRule r : rules) {
                    if (r.equals(mOriginalRule)) {
                        Log.d(TAG, "saveRule: has same rule");
                        // The matched row's id replaces mRule's, so the update lands on the row
                        // that still equals the baseline.
                        mRule.setId(r.getId());
                        handleConflictDays();
                        mDailyTimeRuleDbHelper.updateRuleTime(mParentId, mStudentId, mImId,
                                mRule);
                        return true;
                    }
                }
            }
            // No stored rule equals the baseline, so the edited rule becomes a new row.
            handleConflictDays();
            mDailyTimeRuleDbHelper.insertRule(mRule, mParentId, mStudentId, mImId);
        } else {
            // No outside change was seen, so the rule is updated by the id it was opened with.
            handleConflictDays();
            mDailyTimeRuleDbHelper.updateRuleTime(mParentId, mStudentId, mImId, mRule);
        }
        // Every path ends in a write, so this always reports success.
        return true;
    }
}
