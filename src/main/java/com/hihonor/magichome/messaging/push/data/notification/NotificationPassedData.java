/*
 * Mutable holder for the action, business data and uri passed with a notification. Each field is
 * set and read through its own accessor pair with no checks, so any of them may be null. @Keep
 * stops the shrinker from removing the class or its members.
 */
package com.hihonor.magichome.messaging.push.data.notification;

import androidx.annotation.Keep;

@Keep
public class NotificationPassedData {
    private String action;
    private String businessData;
    private String uri;

    public String getAction() {
        return action;
    }

    public String getBusinessData() {
        return businessData;
    }

    public String getUri() {
        return uri;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so building this string never throws on an empty
        // object.
        return "NotificationPassedData{" + "action='" + action + '\'' + ", businessData='" + businessData + '\'' +
                ", uri='" + uri + '\'' + '}';
    }
}
