package com.hihonor.parentcontrol.parentaar.ui.view.refresh;

/**
 * refresh listener interface
 *
 */
public interface RefreshListener {
    /**
     * refresh
     */
    void onRefresh();
}
