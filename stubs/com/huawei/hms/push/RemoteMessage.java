// Stand-in for the HMS push kit (not served by Maven Central): tokens come only from HMS Core;
// a pushed message with its data payload.
package com.huawei.hms.push;

public class RemoteMessage {
    private String data;

    public String getData() {
        return data;
    }
}
