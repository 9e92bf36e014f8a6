/*
 * Call dialog type with an int code, where voice is 0 and video is 1.
 */
package com.hihonor.magichome.app_api.voipcall;

public enum VoipDialogType {
    VOICE(0),
    VIDEO(1);

    private final int type;

    VoipDialogType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * Codes that match no constant fall back to VIDEO, so parse(5) returns VIDEO.
     */
    public static VoipDialogType parse(int type) {
        for (VoipDialogType d : VoipDialogType.values()) {
            if (d.getType() == type) {
                return d;
            }
        }
        return VIDEO;
    }

}
