/*
 * Push executor for device state changes. It parses the message data into DeviceStateChangeMsgData
 * with GsonUtil and logs it. It then checks for a list of node ids, whose loop body does nothing
 * with them.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import android.text.TextUtils;

import com.hihonor.magichome.messaging.push.data.transmission.DeviceStateChangeMsgData;
import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Push 通知状态改变
 */
public class DeviceStateChangeMsgExecutor extends BaseMsgExecutor {

    @Override
    public void handle(PushMessage message) {

        DeviceStateChangeMsgData data = GsonUtil.fromJson(message.getData(), DeviceStateChangeMsgData.class);
        LogUtil.info(logTag, "recievce device state change msg, data = " + data);
        // The loop is reached only when the data parsed, its single nodeId is empty, and
        // nodeIdList is non-null and non-empty. A parse result of null skips everything.
        if (data != null && TextUtils.isEmpty(data.getNodeId()) && data.getNodeIdList() != null && data.getNodeIdList().size() > 0) {
            for (String nodeId : data.getNodeIdList()) {
                //暂不处理单个节点的状态变化
            }
        }
    }



}
