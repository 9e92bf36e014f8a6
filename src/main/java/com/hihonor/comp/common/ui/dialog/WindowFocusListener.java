package com.hihonor.comp.common.ui.dialog;

/**
 * window focus change listener
 *
 */
public interface WindowFocusListener {

    /**
     * @param hasFocus whether the window has focus
     */
    void onFocusChange(boolean hasFocus);
}
