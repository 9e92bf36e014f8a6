/*
 * Groups per-key anti-fraud counters with an open flag, and totals each counter across all
 * entries.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class AntiFraudComponent {
    @NonNull
    public Map<String, AntiFraud> map;
    public boolean isOpen;

    public AntiFraudComponent(@NonNull Map<String, AntiFraud> map, boolean isOpen) {
        this.map = map;
        this.isOpen = isOpen;
    }

    /**
     * Sums over every map value, so an empty map gives 0. The getters for calls and messages work
     * the same way.
     */
    public int getRiskyAppNum() {
        int result = 0;
        for (AntiFraud antiFraud : map.values()) {
            result += antiFraud.riskyAppNum;
        }
        return result;
    }

    public int getRiskyCallNum() {
        int result = 0;
        for (AntiFraud antiFraud : map.values()) {
            result += antiFraud.riskyCallNum;
        }
        return result;
    }

    public int getRiskyMsgNum() {
        int result = 0;
        for (AntiFraud antiFraud : map.values()) {
            result += antiFraud.riskyMsgNum;
        }
        return result;
    }

    /**
     * Counts for one map entry. All three default to 0.
     */
    public static class AntiFraud {
        public int riskyAppNum;
        public int riskyMsgNum;
        public int riskyCallNum;
    }
}
