/*
 * Event reporting a successful binding with the user id given at construction and an IM id;
 * toString passes both through StringUtils2.maskExceptLast4 rather than printing them raw.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * 绑定成功的事件
 *
 */
public class BindSuccessEvent extends BaseEvent2 {
    private String imId;

    private String usrId;

    public BindSuccessEvent(String usrId) {
        this.usrId = usrId;
    }

    public String getImId() {
        return imId;
    }

    public String getUsrId() {
        return usrId;
    }

    @Override
    public String toString() {
        return "BindSuccessEvent{"
         + "mUsrID='" + StringUtils2.maskExceptLast4(usrId)
                + "mImId" + StringUtils2.maskExceptLast4(imId) + '\''
         + '}';
    }
}
