/*
 * Runs the daily time rule editor for a new rule. The arguments carry the initial rule and the
 * ids, cancel closes the page, and save inserts the rule.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;

import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;

/**
 * 新建时间规则的页面
 */
public class AddRuleTimeDetailFragment extends RuleTimeDetailFragment {
    /**
     * 新建一个AddRuleTimeDetailFragment的实例
     *
     * @param rule      新规则的初始值
     * @param parentId  家长手机的Id
     * @param studentId 学生手机的Id
     * @param imId      学生的imId
     * @return 新建的实例
     */
    public static AddRuleTimeDetailFragment newInstance(DailyTimeRule rule, String parentId, String studentId,
            String imId) {
        AddRuleTimeDetailFragment fragment = new AddRuleTimeDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("mRule", rule);
        args.putString("mParentId", parentId);
        args.putString("mStudentId", studentId);
        args.putString("mImId", imId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancelClick() {
        finishActivity();
    }

    @Override
    public boolean saveRule() {
        // Conflicting days are handled before the insert, so the stored rule is the one left after
        // that step.
        handleConflictDays();
        // The insert's own outcome is returned as the save result.
        return mDailyTimeRuleDbHelper.insertRule(mRule, mParentId, mStudentId, mImId);
    }
}
