/*
 * Logout event with one boolean flag, read through getTrustCircleTokenFlag.
 */
package com.hihonor.devicemanager.message;

public class LogoutMessage implements Message{

    private boolean TrustCircleTokenInValidFlag = false;

    /**
     * Leaves the flag false, the same as passing false to the other constructor.
     */
    public LogoutMessage() {
    }

    public LogoutMessage(boolean TrustCircleTokenFlag){
        this.TrustCircleTokenInValidFlag =TrustCircleTokenFlag;
    }

    public boolean getTrustCircleTokenFlag(){
        return TrustCircleTokenInValidFlag;
    }
}
