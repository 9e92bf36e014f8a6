package com.hihonor.adsdk.base.widget.action;

import androidx.annotation.Keep;

@Keep
public interface ActionType {

    /** Point to click. */
    String CLICK = "1";

    /** Slide up. */
    String SLIDE_UP = "2";

    /** Vibrate the device. */
    String SHAKE = "3";

    /** Twisting Device. */
    String TWIST = "4";

    /** Click or vibrate. */
    String CLICK_OR_SHAKE = "1,3";

    /** Click or rotate. */
    String CLICK_OR_TWIST = "1,4";

    /** Click or slide up. */
    String CLICK_OR_SLIDE_UP = "1,2";
}
