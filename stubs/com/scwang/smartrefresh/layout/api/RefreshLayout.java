// Stand-in for the RefreshLayout interface of the SmartRefreshLayout library (not on Maven Central):
// what listeners, headers and footers get handed; SmartRefreshLayout (stubs) implements it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    boolean autoRefresh();

    void finishRefresh();
}
