/*
 * Abstract base for history-list fragments that must implement updateIssueList.
 */
package com.hihonor.crowdtestsdk.history.ui;

import com.hihonor.crowdtestsdk.home.BaseFragment;

public abstract class IssueListFragment extends BaseFragment {

    public IssueListFragment() {
    }

    public abstract void updateIssueList();
}
