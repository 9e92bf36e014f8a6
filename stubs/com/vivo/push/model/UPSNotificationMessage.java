// Stand-in for the vivo push SDK (not served by any registry): push works only where the
// service app is installed. A notification the user clicked.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String title;
    private String content;

    @Override
    public String toString() {
        return "UPSNotificationMessage{title=" + title + ", content=" + content + "}";
    }
}
