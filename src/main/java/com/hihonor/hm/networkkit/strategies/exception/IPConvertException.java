package com.hihonor.hm.networkkit.strategies.exception;

import com.hihonor.hm.common.exception.IException;

import java.net.UnknownHostException;

/**
 * An exception happen while okhttp try to create InetAddress from ip string.
 *
 */
public class IPConvertException extends UnknownHostException implements IException {

    /**
     * Exposed through getCode so callers can tell an IP conversion failure apart from a system DNS
     * failure.
     */
    private static final int CODE = 10006011;

    /**
     * Exception while convert ip to InetAddress.
     *
     * @param ip origin ip string. cannot convert to InetAddress
     */
    public IPConvertException(String ip) {
        // The offending string is kept in the message because the cause alone may not name it.
        super("ip convert to InetAddress fail, ip=" + ip);
    }

    @Override
    public int getCode() {
        return CODE;
    }
}
