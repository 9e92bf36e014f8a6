/*
 * Event carrying a backend result: IM and user ids, a description, a nullable result code and an
 * agree flag, all fixed at construction.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 绑定请求返回后的事件
 *
 */
public class CodeResultEvent extends BaseEvent2 {
    private boolean agree;

    private String desc;

    private String imId;

    private Integer resultCode;

    private String usrId;

    public CodeResultEvent(String imId, String usrId, String desc, Integer resultCode, boolean agree) {
        this.desc = desc;
        this.resultCode = resultCode;
        this.agree = agree;
        this.imId = imId;
        this.usrId = usrId;
    }

    public String getUsrId() {
        return usrId;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getImId() {
        return imId;
    }

    public boolean isAgree() {
        return agree;
    }

    public boolean isSuccess() {
        // A missing code counts as failure; otherwise the boxed value is unboxed and compared with
        // 0, so 0 gives true and 7 gives false.
        if (resultCode == null) {
            return false;
        }
        return resultCode == 0;
    }
}
