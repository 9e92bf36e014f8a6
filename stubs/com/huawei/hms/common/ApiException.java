// Stand-in for the HMS push kit (not served by Maven Central): tokens come only from HMS Core;
// the failure of a push kit call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
