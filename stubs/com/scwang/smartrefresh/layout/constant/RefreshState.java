// Stand-in for the refresh-state constants of the SmartRefreshLayout library (not on Maven Central):
// the states the stand-in layout passes through and hands to its header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    Refreshing,
    Loading
}
