/*
 * Declares the request object for an NFC-touch trigger. getConditionBO turns it into a phone
 * condition whose serviceId is "phone" and whose eventId is "NfcTouch", so the result is handled
 * like any other phone event.
 */
package com.hihonor.magichome.scene.event.nfctouch;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@JsonTypeName("NfcTouch")
public class NfcTouchConditionReq extends AbstractConditionReq {
    public String param;

    /**
     * The type is set in the constructor so that every new instance already carries "NfcTouch".
     */
    public NfcTouchConditionReq() {
        super();
        setType("NfcTouch");
    }

    @Override
    public AbstractConditionBO getConditionBO() {
        // The service and event ids are fixed here, and only param comes from the request, so a
        // request built from JSON supplies nothing but param.
        PhoneConditionBO phoneConditionBO = getAbstractConditionBO(new PhoneConditionBO());
        phoneConditionBO.setServiceId("phone");
        phoneConditionBO.setEventId("NfcTouch");
        phoneConditionBO.setParam(param);
        return phoneConditionBO;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
