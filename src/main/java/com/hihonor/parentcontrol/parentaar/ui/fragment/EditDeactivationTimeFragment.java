/*
 * Lets the user edit or delete an existing deactivation time rule, on the detail screen provided
 * by the parent class. newInstance packs the rule and the parent, student and IM ids into the
 * arguments, and onCreate snapshots the rule as it arrived. That snapshot lets cancel detect edits
 * to start, end or days, and lets a save find the stored row again. A content observer, registered
 * in onResume and removed in onPause, records any change to the deactivation time data. saveRule
 * uses that flag to choose between updating by the current id, updating the row matching the
 * snapshot, or inserting. Every save path checks isConflict first and shows a toast instead of
 * writing when it reports a conflict.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.database.ContentObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTime;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;

import java.util.List;

/**
 * Edit an existing deactivation time rule.
 */
public class EditDeactivationTimeFragment extends DeactivationTimeDetailFragment {
    private static final String TAG = "EditDeactivationTimeFragment";
    /**
     * Taken from mRule.clone() in onCreate. It is the baseline for isRuleChanged and the key
     * saveRule searches for after an outside change.
     */
    private DeactivationTimeRule mOriginalRule;

    /**
     * Read from the "isFromGuide" argument in onCreate. When true, onViewCreated leaves the delete
     * button as the parent layout set it.
     */
    private boolean mIsFromGuide = false;
    /**
     * Set by mObserver and never reset here. Once true, every later saveRule call takes the
     * reload-and-match path instead of a plain update.
     */
    private boolean isChange = false;
    /**
     * Built with no Handler, so onChange runs on whatever thread delivers the notification rather
     * than being posted to the main thread.
     */
    private ContentObserver mObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger2.debug(TAG, "onChange:  dataBase change !");
            isChange = true;
        }
    };

    /**
     * Removes the stored row whose id is mRule's current id, scoped to this parent, student and
     * IM.
     */
    private void deleteRule() {
        Logger2.debug(TAG, "deleteRule enter");
        DeactivationTimeProviderHelper.getInstance().deleteRule(mContext, mParentId, mStudentId, mImId, mRule.getId());
    }

    /**
     * Only start, end and the days collection count as edits. Without a snapshot it answers false,
     * so cancel then closes without asking.
     */
    private boolean isRuleChanged() {
        if (mOriginalRule == null) {
            Logger2.warn(TAG, "isRuleChanged -> get null original rule");
            return false;
        }
        if (mRule.getStart() != mOriginalRule.getStart()) {
            return true;
        }
        if (mRule.getEnd() != mOriginalRule.getEnd()) {
            return true;
        }
        return !mRule.getDays().equals(mOriginalRule.getDays());
    }

    /**
     * Return EditDeactivationTimeFragment Instance.
     *
     * @param rule         Deactivation Time Rule
     * @param parentId     Parent Id
     * @param studentId    Student Id
     * @param mImId        IM id
     * @param isFromGuide  isFromUserGuide
     * @return EditDeactivationTimeFragment
     */
    public static EditDeactivationTimeFragment newInstance(
            DeactivationTimeRule rule, String parentId, String studentId, String mImId, boolean isFromGuide) {
        // isEditMode is set directly on the instance rather than in the arguments bundle. onCreate
        // reads "isFromGuide" back from the arguments.
        EditDeactivationTimeFragment fragment = new EditDeactivationTimeFragment();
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
     * The save button reports an event and goes through onSaveClick. The discard button reports
     * and closes the screen. The dialog is kept in mShowingDialog.
     */
    private void showConfirmDialog() {
        final CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setMessage(R.string.new_edit_exit_alert_msg).setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setPositiveButton(R.string.new_edit_exit_alert_save, (dialog, which) -> {
            reportDeactivationTimeByEventId(800001233);
            onSaveClick();
        });
        builder.setNegativeButton(R.string.new_edit_exit_alert_cancel, (dialog, which) -> {
            ReporterUtils.reportCodeOnly(800001232);
            finishActivity();
        });
        CustomDialog2 dialog = builder.create();
        dialog.show();
        mShowingDialog = dialog;
    }

    /**
     * Only the positive button deletes the rule and then closes the screen; the negative button
     * only reports the event.
     */
    private void showDeleteDialog() {
        final CustomDialog2.Builder builder = new CustomDialog2.Builder(getActivity());
        builder.setMessage(R.string.new_delete_deactivation_time_msg)
                .setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setPositiveButton(R.string.new_group_delete_btn, (dialog, which) -> {
            reportDeactivationTimeByEventId(800001236);
            deleteRule();
            finishActivity();
        });
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) ->
                ReporterUtils.reportCodeOnly(800001235));
        final CustomDialog2 dialog = builder.create();
        dialog.show();
        mShowingDialog = dialog;
    }

    @Override
    public void onCancelClick() {
        // The save prompt appears only when the rule was edited and the network check passes. For
        // example, if the end time was changed while offline, the check fails and the screen
        // closes at once, dropping the edit.
        if (isRuleChanged() && CommonUtils2.checkNetworkAndToast(mContext)) {
            ReporterUtils.reportCodeOnly(800001316);
            showConfirmDialog();
        } else {
            ReporterUtils.reportCodeOnly(800001315);
            finishActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having already set mRule, since it is cloned on the very next
        // line.
        mOriginalRule = mRule.clone();
        if (getArguments() != null) {
            mIsFromGuide = getArguments().getBoolean("isFromGuide");
        }
    }

    @Override
    public void onDeleteClick() {
        super.onDeleteClick();
        ReporterUtils.reportCodeOnly(800001234);
        showDeleteDialog();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so changes that happen while
        // paused do not set isChange.
        mContext.getContentResolver().unregisterContentObserver(mObserver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // notifyForDescendants is false, so only notifications for exactly
        // DeactivationTime.contentUri set the flag.
        mContext.getContentResolver().registerContentObserver(DeactivationTime.contentUri, false, mObserver);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mIsFromGuide) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean saveRule() {
        DeactivationTimeProviderHelper helper = DeactivationTimeProviderHelper.getInstance();
        // After an outside change, the rules are reloaded and the first one equal to the snapshot
        // is taken as the row being edited.
        if (isChange) {
            List<DeactivationTimeRule> rules = helper.getRules(mContext, mParentId, mStudentId, mImId);
            for (DeactivationTimeRule r : rules) {
                if (r.equals(mOriginalRule)) {
                    Log.d(TAG, "saveRule: has same data");
                    // Copying the matched row's id into mRule makes updateRule target that row.
                    mRule.setId(r.getId());
                    if (!isConflict()) {
                        helper.updateRule(mContext, mParentId, mStudentId, mImId, mRule);
                        return true;
                    } else {
                        Toast.makeText(mContext, R.string.new_deactivation_time_conflict_toast, Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
            // No stored rule equals the snapshot any more, so the edited rule is inserted as a new
            // row.
            if (!isConflict()) {
                helper.insertRule(mContext, mParentId, mStudentId, mImId, mRule);
                return true;
            } else {
                Toast.makeText(mContext, R.string.new_deactivation_time_conflict_toast, Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            // No outside change was seen, so the rule is updated by the id it arrived with.
            if (isConflict()) {
                Toast.makeText(mContext, R.string.new_deactivation_time_conflict_toast, Toast.LENGTH_LONG).show();
                return false;
            }
            helper.updateRule(mContext, mParentId, mStudentId, mImId, mRule);
            return true;
        }
    }
}
