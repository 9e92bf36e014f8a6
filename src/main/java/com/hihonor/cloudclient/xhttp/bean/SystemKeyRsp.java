package com.hihonor.cloudclient.xhttp.bean;

/**
 *  get system key response: the cloud's public key
 */
public class SystemKeyRsp {
    public String systemKey;

    public String getSystemKey() {
        return systemKey;
    }
}
