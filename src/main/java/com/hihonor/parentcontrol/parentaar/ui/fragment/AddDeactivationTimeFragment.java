/*
 * Runs the deactivation-time editor for a new rule. The arguments carry the initial rule and the
 * ids, cancel closes the page, and save inserts the rule unless it conflicts.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;

/**
 * 新建停用时间的页面
 */
public class AddDeactivationTimeFragment extends DeactivationTimeDetailFragment {
    /**
     * 新建一个AddDeactivationTimeFragment的实例
     *
     * @param rule      新规则的初始值
     * @param parentId  Parent Id
     * @param studentId Student Id
     * @param imId      IM id
     * @return AddDeactivationTimeFragment
     */
    public static AddDeactivationTimeFragment newInstance(DeactivationTimeRule rule, String parentId,
            String studentId, String imId) {
        AddDeactivationTimeFragment fragment = new AddDeactivationTimeFragment();
        Bundle args = new Bundle();
        // The keys carry the names of the fields that saveRule reads.
        args.putParcelable("mRule", rule);
        args.putString("mParentId", parentId);
        args.putString("mStudentId", studentId);
        args.putString("mImId", imId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancelClick() {
        // Cancelling stores nothing and closes the host activity.
        finishActivity();
    }

    @Override
    public boolean saveRule() {
        // On a conflict a long toast is shown, false is returned and nothing is stored.
        if (isConflict()) {
            Toast.makeText(mContext, R.string.new_deactivation_time_conflict_toast, Toast.LENGTH_LONG).show();
            return false;
        }
        DeactivationTimeProviderHelper.getInstance().insertRule(mContext, mParentId, mStudentId, mImId, mRule);
        // True is returned after the insert, with no result taken from insertRule.
        return true;
    }
}
