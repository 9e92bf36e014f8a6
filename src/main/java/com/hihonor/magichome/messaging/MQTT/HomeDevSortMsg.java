/*
 * Names a home, an identityId and an integer sort type, with plain getters and setters.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

//家庭排序通知
@Keep
public class HomeDevSortMsg {

    private String homeId;   // 家庭id
    private String identityId;  // 家庭/设备分组id
    /**
     * This is a primitive int, so an absent type reads 0 rather than null.
     */
    private int type;   // 排序类型

    public String getHomeId() {
        return homeId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public int getType() {
        return type;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
