/*
 * Bean of one home being shared, carrying only its id and display name through plain getters and
 * setters.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 家庭分享信息：被分享的家庭
 */
@Keep
public class ShareHomeInfo {
    private String homeId;

    private String homeName;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }
}
