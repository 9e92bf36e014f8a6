// Stand-in for the RefreshHeader interface of the SmartRefreshLayout library (not on Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
