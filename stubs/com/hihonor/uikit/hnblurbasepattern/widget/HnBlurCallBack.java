// Stand-in for com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack of the UI kit SDK (not
// served by any registry): told when the blur pattern turns the top or bottom blur on or off.
package com.hihonor.uikit.hnblurbasepattern.widget;

public interface HnBlurCallBack {
    void topBlurEnabled();

    void topBlurDisabled();

    void bottomBlurEnabled();

    void bottomBlurDisabled();
}
