/*
 * Lists the supported file-encryption algorithms, keyed by the lowercase identifier callers pass
 * as the KeyInfo name.
 */
package com.hihonor.magichome.multimedia.encrypt;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum Encryption {
    CHA_CHA_20("chacha20");

    private static final Map<String, Encryption> TYPES_BY_VALUE = new HashMap<>();


    static {
        for (Encryption encryption : Encryption.values()) {
            TYPES_BY_VALUE.put(encryption.name, encryption);
        }
    }

    private final String name;

    Encryption(String name) {
        this.name = name;
    }

    /**
     * get("chacha20") returns CHA_CHA_20, but get("CHA_CHA_20") returns null, because the keys are
     * the constructor strings, not the constant names.
     */
    public static Encryption get(String name) {
        return TYPES_BY_VALUE.get(name);
    }

}
