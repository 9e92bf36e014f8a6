/*
 * Keep-annotated holder for a single integer activity status, read and written through its getter
 * and setter.
 */
package com.hihonor.magichome.mine.activitylist;

import androidx.annotation.Keep;

@Keep
public class EventOperationBodyBean {
    private int activityStatus;


    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }
}
