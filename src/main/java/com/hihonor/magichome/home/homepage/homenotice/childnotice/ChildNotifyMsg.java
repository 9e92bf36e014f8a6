/*
 * Plain bean for a parsed child notice; the card shows its alarm text as the notice line, and
 * @Keep stops code shrinking from removing or renaming its members.
 */
package com.hihonor.magichome.home.homepage.homenotice.childnotice;

import androidx.annotation.Keep;

/**
 * ChildNotifyMsg
 */
@Keep
public class ChildNotifyMsg {

    private String userId;

    private String alarmMsg;

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
