/*
 * Holds two int results, a state and an error code, both public and each set through a setter that
 * only assigns.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * result of a find-earbud request
 */
public class FindEarResult {
    public int state;

    public int errorCode;

    public void setState(int state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
