/*
 * Event object that carries one family notification message entity in a public field set by the
 * constructor.
 */
package com.hihonor.magichome.home.family.receiver;

import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;

/**
 * FamilyNotifyMsgEvent
 */
public class FamilyNotifyMsgEvent {
    public FamilyNotifyMsgEntity msgEntity;

    public FamilyNotifyMsgEvent(FamilyNotifyMsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }
}
