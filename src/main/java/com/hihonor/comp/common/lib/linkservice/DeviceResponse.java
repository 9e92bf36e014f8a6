/*
 * Plain bean for a device reply that fastjson maps from JSON. Each JSONField name binds a key such
 * as errCode or respData to its m-prefixed field, so renaming a field does not change the JSON key
 * it reads.
 */
package com.hihonor.comp.common.lib.linkservice;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceResponse {
    @JSONField(name = "errCode")
    private int mErrCode;

    @JSONField(name = "msgId")
    private String mMsgId;

    @JSONField(name = "respData")
    private String mRespData;

    /**
     * Stored as given; nothing here checks it against the actual length of respData.
     */
    @JSONField(name = "respDataLen")
    private int mRespDataLen;

    public int getErrCode() {
        return mErrCode;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getRespData() {
        return mRespData;
    }

    public int getRespDataLen() {
        return mRespDataLen;
    }

    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setRespData(String respData) {
        this.mRespData = respData;
    }

    public void setRespDataLen(int respDataLen) {
        this.mRespDataLen = respDataLen;
    }
}
