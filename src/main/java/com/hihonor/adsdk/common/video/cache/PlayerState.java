/*
 * Translates the numeric states reported by the player into internal state codes and readable
 * names, using two static lookup tables and a separate switch.
 */
package com.hihonor.adsdk.common.video.cache;

import java.util.HashMap;

public class PlayerState {

    private static final HashMap<Integer, Integer> stateCodeMap = new HashMap<>();
    private static final HashMap<Integer, String> stateNameMap = new HashMap<>();

    static {
        // 播放器状态 -> 内部状态码
        stateCodeMap.put(1, 0);
        // States 1 and 6 share code 0, and states 7 and 8 share code 8.
        stateCodeMap.put(6, 0);
        stateCodeMap.put(2, 1);
        stateCodeMap.put(3, 2);
        stateCodeMap.put(4, 4);
        stateCodeMap.put(5, 5);
        stateCodeMap.put(7, 8);
        stateCodeMap.put(8, 8);

        // 播放器状态 -> 状态名称
        stateNameMap.put(1, "STATE_IDLE");
        stateNameMap.put(6, "STATE_STOPPED");
        stateNameMap.put(2, "STATE_PREPARING");
        stateNameMap.put(3, "STATE_PREPARED");
        stateNameMap.put(4, "STATE_STARTED");
        stateNameMap.put(5, "STATE_PAUSED");
        stateNameMap.put(7, "STATE_COMPLETED");
        stateNameMap.put(8, "STATE_SEEK_COMPLETEDD");
        // State 9 has a name but no code, so getStateCode(9) returns -1.
        stateNameMap.put(9, "STATE_SEEK_RENDER_COMPLETED");
    }

    /**
     * Uses the switch instead of stateCodeMap; for example state 4 gives 3 here but 4 from
     * getStateCode, and any unlisted state, including 9, gives -1.
     */
    public static int toInternalState(int state) {
        switch (state) {
            case 1: {
                return 0;
            }
            case 6: {
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 3;
            }
            case 5: {
                return 5;
            }
            case 7: {
                return 8;
            }
            case 8: {
                return 8;
            }
        }
        return -1;
    }

    public static String getStateName(int state) {
        // Returns null for any state without a name, such as 0 or 10.
        return stateNameMap.get(state);
    }

    public static int getStateCode(int state) {
        Integer code = stateCodeMap.get(state);
        // A missing entry returns -1 instead of failing on unboxing null.
        return code == null ? -1 : code;
    }
}
