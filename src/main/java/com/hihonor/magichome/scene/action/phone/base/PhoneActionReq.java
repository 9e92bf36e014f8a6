/*
 * Carries a phone action as it arrives in a create request, and converts it to a PhoneActionBO by
 * copying serviceId, eventId, param and version across. serviceId and eventId are marked
 * @NotBlank, so Bean Validation rejects them when they are null or blank, but only when a
 * validator is actually run on the request.
 */
package com.hihonor.magichome.scene.action.phone.base;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;

import javax.validation.constraints.NotBlank;

/**
 * 创建手机动作请求类
 *
 */
@JsonTypeName("phone")
public class PhoneActionReq extends AbstractActionReq {

    private static final long serialVersionUID = -2939558481894182609L;
    /**
     * 服务ID
     */
    @NotBlank
    public String serviceId;

    /**
     * 事件ID
     */
    @NotBlank
    public String eventId;

    /***
     * 参数类型
     */
    public String param;

    /***
     * 版本
     */
    public Integer version = null;


    public PhoneActionReq() {
        setType("phone");
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public AbstractActionBO getActionBo() {
        // Starts from a plain PhoneActionBO rather than one of its registered subclasses, and
        // passes it through getAbstractActionBO. The cast throws ClassCastException if that call
        // returns anything other than a PhoneActionBO.
        PhoneActionBO phoneAction = (PhoneActionBO) getAbstractActionBO(new PhoneActionBO());
        phoneAction.setServiceId(this.serviceId);
        phoneAction.setEventId(this.eventId);
        phoneAction.setParam(this.param);
        // version may be null here, and PhoneActionBO.isSupport accepts null.
        phoneAction.setVersion(version);
        // Type is set again after getAbstractActionBO, so the result is always "phone" whatever
        // that call left in place.
        phoneAction.setType("phone");
        return phoneAction;
    }

    @Override
    public String toString() {
        // The text is labelled CreatePhoneActionReq and leaves out version.
        return "CreatePhoneActionReq{" +
                "actionId='" + actionId + '\'' +
                ", userId='" + userId + '\'' +
                ", actionFormat='" + actionFormat + '\'' +
                ", order=" + order +
                ", type='" + type + '\'' +
                ", additionalConditionReqs=" + additionalConditionList +
                ", delayMills=" + delayMills +
                ", selected=" + selected +
                ", serviceId='" + serviceId + '\'' +
                ", eventId='" + eventId + '\'' +
                ", param='" + param + '\'' +
                "} ";
    }
}
