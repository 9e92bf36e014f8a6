/*
 * Response body holding a list of MessageInfo under "messageList". It has no setter, so the list
 * is filled only by deserialization and is null otherwise.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.MessageInfo;

import java.util.List;

public class QueryMessageRspPdu extends BaseResponsePdu {
    /**
     * 消息列表信息
     */
    @Expose
    @SerializedName("messageList")
    private List<MessageInfo> messageInfoList;

    /**
     * Stores the result code through the inherited setter.
     */
    public QueryMessageRspPdu(int resultCode) {
        setResultCode(resultCode);
    }

    /**
     * getMessageInfoList
     *
     * @return list
     */
    public List<MessageInfo> getMessageInfoList() {
        return messageInfoList;
    }
}
