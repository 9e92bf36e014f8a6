/*
 * A home-page message-center entry that carries one partner awaiting authorization and whether the
 * user has tapped it. Public fields and getters/setters expose the same two values.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import androidx.annotation.Keep;

import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

/**
 * 首页第三方应用授权消息：一个待授权的合作伙伴及该消息是否已被点击
 */
@Keep
public class PartnerMsgInfo extends MessageEntity {
    public PartnerInfo partnerInfo;

    /**
     * False until setClicked(true) is called.
     */
    public boolean clicked;

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
