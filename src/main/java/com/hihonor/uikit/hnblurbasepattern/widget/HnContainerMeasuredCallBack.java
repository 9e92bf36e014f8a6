/*
 * Single callback with no arguments or result, for measure-completion notices.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

public interface HnContainerMeasuredCallBack {
    void onContainerMeasured();
}
