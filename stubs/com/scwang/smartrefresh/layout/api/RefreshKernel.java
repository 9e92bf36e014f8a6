// Stand-in for the RefreshKernel interface of the SmartRefreshLayout library (not on Maven Central):
// handed to a header or footer when it is attached, gives it its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
