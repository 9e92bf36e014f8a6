package com.hihonor.uikit.hwadvancednumberpicker.utils;

import android.view.ViewConfiguration;

/**
 * HwAdvancedNumberPicker Constants
 */
public class HwConstants {
    /**
     * Maximum duration allowed between two adjacent "down" actions to be taken as double tap.
     */
    public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
}
