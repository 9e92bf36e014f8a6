/*
 * Serializable holder of four public string fields for one message's content.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;

public class MsgContent implements Serializable {
    public String notifyType;
    public String content;
    public String msgId;
    public String notifyID;
}
