/*
 * Adds the method name, request id and version accessors that each profile message here carries on
 * top of parsing.
 */
package com.hihonor.hwddmp.control.protocol;

public interface ProfileProtocol extends Protocol {
    String getMethod();

    int getRequestId();

    String getVersion();

    void setMethod(String method);

    void setRequestId(int requestId);

    void setVersion(String version);
}
