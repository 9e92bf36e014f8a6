package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Answer of the request that starts learning the WAN configuration from the old router: errCode 0
 * when learning started.
 */
public class SetWanLearnConfigEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -8096893960391452467L;

    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
