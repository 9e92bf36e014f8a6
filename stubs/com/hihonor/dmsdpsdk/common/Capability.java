// Stand-in for the DvKit SDK's Capability: the kinds of device capability that can be virtualized,
// each with the descriptor callers name it by in request lists.
package com.hihonor.dmsdpsdk.common;

public enum Capability {
    CAMERA("camera"),
    MIC("mic"),
    SPEAKER("speaker"),
    DISPLAY("display"),
    VIBRATE("vibrate"),
    SENSOR("sensor"),
    NOTIFICATION("notification"),
    VIRTUALMODEM("virtualmodem"),
    AIRMOUSE("airmouse");

    private final String profileDesc;

    Capability(String profileDesc) {
        this.profileDesc = profileDesc;
    }

    public String getProfileDesc() {
        return profileDesc;
    }
}
