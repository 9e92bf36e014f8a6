package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * How a file is encrypted before upload: the method's name (for example "chacha20"), which picks
 * the cipher and the key of that name.
 */
@Keep
public class Encryption implements Serializable {
    private static final long serialVersionUID = 1L;

    private String method;

    public String getMethod() {
        return method;
    }
}
