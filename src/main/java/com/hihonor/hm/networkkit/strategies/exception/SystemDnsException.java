package com.hihonor.hm.networkkit.strategies.exception;

import com.hihonor.hm.common.exception.IException;

import java.net.UnknownHostException;

/**
 * An exception happen while okhttp try to convert host to ips use system.
 *
 */
public class SystemDnsException extends UnknownHostException implements IException {

    /**
     * Exposed through getCode; it differs from IPConvertException's code so the two lookup
     * failures stay distinguishable.
     */
    private static final int CODE = 10006010;

    /**
     * Exception while convert host to ips use system.
     *
     * @param host host of url.
     */
    public SystemDnsException(String host) {
        super("System dns exception, host=" + host);
    }

    @Override
    public int getCode() {
        return CODE;
    }
}
