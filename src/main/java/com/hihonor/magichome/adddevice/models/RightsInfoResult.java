/*
 * Rights query result bound by fastjson: a list of RightsCmdBean commands, a code and a
 * near-confirm flag. getEffectiveConfirmRightsInfo picks, from the commands, the one that needs
 * rights confirmation.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.ListUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public class RightsInfoResult implements Serializable {

    @JSONField(name = "cmd")
    private List<RightsCmdBean> cmd;
    /**
     * The annotation declares "-1" as the default for code, while the Java field itself starts at
     * 0.
     */
    @JSONField(name = "code", defaultValue = "-1")
    private int code;
    @JSONField(name = "isSupportNearConfirm")
    private boolean isSupportNearConfirm;

    @JSONField(name = "cmd")
    public List<RightsCmdBean> getCmd() {
        return cmd;
    }

    @JSONField(name = "code", defaultValue = "-1")
    public int getCode() {
        return code;
    }

    /**
     * Scans cmd in order and returns the first entry whose type equals TYPE_NEED_RIGHTS, skipping
     * null entries. It returns null when the list is empty or nothing matches; for example [null,
     * type 1, type 10000] returns the third entry.
     */
    public RightsCmdBean getEffectiveConfirmRightsInfo() {
        if (ListUtil.isNotEmpty(cmd)) {
            for (int i = 0; i < cmd.size(); i++) {
                if (cmd.get(i) != null && cmd.get(i).needConfirmRights()) {
                    return cmd.get(i);
                }
            }
        }

        return null;
    }

    @JSONField(name = "isSupportNearConfirm")
    public boolean isSupportNearConfirm() {
        return isSupportNearConfirm;
    }

    @JSONField(name = "cmd")
    public void setCmd(List<RightsCmdBean> cmd) {
        this.cmd = cmd;
    }

    @JSONField(name = "code", defaultValue = "-1")
    public void setCode(int code) {
        this.code = code;
    }

    @JSONField(name = "isSupportNearConfirm")
    public void setSupportNearConfirm(boolean isSupportNearConfirm) {
        this.isSupportNearConfirm = isSupportNearConfirm;
    }
}
