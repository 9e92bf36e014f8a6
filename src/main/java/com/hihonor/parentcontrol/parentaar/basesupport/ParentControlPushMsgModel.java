package com.hihonor.parentcontrol.parentaar.basesupport;

/**
 * A push message handed from the host app to the parent-control module: its kind and its body.
 */
public class ParentControlPushMsgModel {
    public String notifyID;

    public String content;
}
