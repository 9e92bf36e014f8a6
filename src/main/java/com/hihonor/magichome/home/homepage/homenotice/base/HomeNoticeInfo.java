/*
 * Carries one home notice: a key and a numeric type that identify it, plain text content, and one
 * slot per message source (scene execution, family notification, message-center entity, and a list
 * of partner messages). Every field is public and has a getter, and most have setters. noticeType
 * and messageEntity have no setter, so they are set through the fields or, for the entity, through
 * the one-argument constructor.
 */
package com.hihonor.magichome.home.homepage.homenotice.base;

import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.SceneExecuteNoticeMsgBean;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;

import java.util.List;

/**
 * 通知基础类
 */
public class HomeNoticeInfo {

    public String noticeKey;

    public int noticeType;

    public String content;

    public SceneExecuteNoticeMsgBean sceneMsg;

    public FamilyNotifyMsgEntity familyMsg;

    public MessageEntity messageEntity;

    public List<PartnerMsgInfo> partnerMsgs;

    public HomeNoticeInfo() {
    }

    /**
     * Fills only the message-center slot; every other field keeps its default, which is null, or 0
     * for noticeType.
     */
    public HomeNoticeInfo(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public String getContent() {
        return content;
    }

    public FamilyNotifyMsgEntity getFamilyMsg() {
        return familyMsg;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public List<PartnerMsgInfo> getPartnerMsgs() {
        return partnerMsgs;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public SceneExecuteNoticeMsgBean getSceneMsg() {
        return sceneMsg;
    }

    public String getNoticeKey() {
        return this.noticeKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFamilyMsg(FamilyNotifyMsgEntity familyMsg) {
        this.familyMsg = familyMsg;
    }

    public void setPartnerMsgs(List<PartnerMsgInfo> partnerMsgs) {
        this.partnerMsgs = partnerMsgs;
    }

    public void setSceneMsg(SceneExecuteNoticeMsgBean sceneMsg) {
        this.sceneMsg = sceneMsg;
    }

    public void setNoticeKey(String noticeKey) {
        this.noticeKey = noticeKey;
    }
}
