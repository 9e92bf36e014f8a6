/*
 * Maps a JSON object holding a cmd list, a code and an isSupportNearConfirm value, with the
 * @JSONField names repeated on fields and accessors so fastjson uses the same keys whichever it
 * binds through.
 */
package com.hihonor.magichome.deviceconnecting.operator.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * GetVerifyTypeBean.
 */
@Keep
public class GetVerifyTypeBean {
    /**
     * cmd
     */
    @JSONField(name = "cmd")
    private List<CmdBean> cmd;

    /**
     * code
     */
    @JSONField(name = "code")
    private String code;

    /**
     * isSupportNearConfirm
     */
    @JSONField(name = "isSupportNearConfirm")
    private String isSupportNearConfirm;

    @JSONField(name = "cmd")
    public List<CmdBean> getCmd() {
        return cmd;
    }

    @JSONField(name = "code")
    public String getCode() {
        return code;
    }

    /**
     * This value is held as a string, unlike the boolean of the same name in
     * GetConfigInfoResultBean, so any conversion is left to the reader.
     */
    @JSONField(name = "isSupportNearConfirm")
    public String getIsSupportNearConfirm() {
        return isSupportNearConfirm;
    }

    @JSONField(name = "cmd")
    public void setCmd(List<CmdBean> cmd) {
        this.cmd = cmd;
    }

    @JSONField(name = "code")
    public void setCode(String code) {
        this.code = code;
    }

    @JSONField(name = "isSupportNearConfirm")
    public void setIsSupportNearConfirm(String isSupportNearConfirm) {
        this.isSupportNearConfirm = isSupportNearConfirm;
    }
}
