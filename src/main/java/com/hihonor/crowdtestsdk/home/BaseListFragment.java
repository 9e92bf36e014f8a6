package com.hihonor.crowdtestsdk.home;

import androidx.fragment.app.ListFragment;

/**
 * List-based fragment variant that adds only the back-press hook. Each subclass decides what a
 * true result means.
 */
public abstract class BaseListFragment extends ListFragment {

    /**
     * onBackPressed
     *
     * @return true or false
     */
    public abstract boolean onBackPressed();
}
