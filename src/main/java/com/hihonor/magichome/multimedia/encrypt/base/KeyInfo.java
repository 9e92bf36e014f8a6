package com.hihonor.magichome.multimedia.encrypt.base;

import androidx.annotation.Keep;

/**
 * The key a file is encrypted with: the encryption's name (see Encryption) and its parameters as
 * JSON.
 */
@Keep
public class KeyInfo {
    private String name;

    private String param;

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }
}
