/*
 * Request form of a push action, carried as public fields. getActionBo copies these fields into a
 * new PushActionBO after the base class has filled it.
 */
package com.hihonor.magichome.scene.action.push;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;

import java.util.List;

import javax.validation.constraints.Size;

@JsonTypeName("push")
public class PushActionReq extends AbstractActionReq {
    private static final long serialVersionUID = 6524597302313468272L;
    public String sendType;
    @Size
    public String message;
    public List<String> messageList;
    public String clientIdentity;
    /**
     * Stays null unless it is set. A null version passes through to the BO, where isSupport
     * accepts it.
     */
    public Integer version = null;

    public PushActionReq() {
        setType("push");
    }

    @Override
    public AbstractActionBO getActionBo() {
        // These fields are set after the base copy, so they override anything it set for the same
        // fields. There is no sendTarget field here, so none is copied.
        PushActionBO abstractActionBO = (PushActionBO) getAbstractActionBO(new PushActionBO());
        abstractActionBO.setMessage(message);
        abstractActionBO.setClientIdentity(clientIdentity);
        abstractActionBO.setSendType(sendType);
        abstractActionBO.setVersion(version);
        abstractActionBO.setActionId(actionId);
        abstractActionBO.setMessageList(messageList);
        abstractActionBO.setType("push");
        return abstractActionBO;
    }
}
