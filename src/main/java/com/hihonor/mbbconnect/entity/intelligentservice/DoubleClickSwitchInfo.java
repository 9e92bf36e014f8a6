/*
 * Error code result holding one double-click switch state, an int that stays zero until set and is
 * read back through getDoubleClickState.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * double click switch info
 */
public class DoubleClickSwitchInfo extends ErrorCodeModel {
    public int doubleClickState;

    public int getDoubleClickState() {
        return doubleClickState;
    }

    public void setDoubleClickState(int doubleClickState) {
        this.doubleClickState = doubleClickState;
    }

    public DoubleClickSwitchInfo() {
    }
}
