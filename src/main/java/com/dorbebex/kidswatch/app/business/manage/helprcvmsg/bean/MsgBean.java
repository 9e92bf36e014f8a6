/*
 * Holds one received message: its time, JSON data carrying the phone, and text.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {
    public long msgTime;
    public String msgData;
    public String content;
}
