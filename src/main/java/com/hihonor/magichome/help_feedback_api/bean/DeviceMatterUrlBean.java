/*
 * Holds a single deep-link string behind a getter and setter, and has no other state.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class DeviceMatterUrlBean {
    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
