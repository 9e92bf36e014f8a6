/*
 * Event object reporting an unbind outcome as a success flag plus an integer result code, both set
 * by the constructor.
 */
package com.hihonor.magichome.home.family.receiver;

/**
 * ParentHelperUnBindEvent
 */
public class ParentHelperUnBindEvent {
    public boolean unbindSuccess;
    public int resultCode;

    public ParentHelperUnBindEvent(boolean unbindSuccess, int resultCode) {
        this.unbindSuccess = unbindSuccess;
        this.resultCode = resultCode;
    }
}
