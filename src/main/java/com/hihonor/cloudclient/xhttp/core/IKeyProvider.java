package com.hihonor.cloudclient.xhttp.core;

public interface IKeyProvider {
    /**
     * Obtaining the Key
     */
    byte[] getKey(XHttpContext context);

    /**
     * Delete and regenerate the Key
     */
    void reset();
}
