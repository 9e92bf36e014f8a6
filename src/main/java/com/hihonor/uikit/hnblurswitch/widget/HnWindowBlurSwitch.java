package com.hihonor.uikit.hnblurswitch.widget;

/**
 * window level blur switch class
 *
 */
public class HnWindowBlurSwitch {
}
