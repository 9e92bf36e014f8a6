/*
 * Turns the delayed messages scheduled by StudentStateDataProcess back into calls on its owner, on
 * the main looper. Each message carries imId and studentId in its bundle; the account is resolved
 * through owner.findBindUser, and a message with no ids or no account is dropped. Code 102 is a
 * retry: it asks CommonPushClient for an ack of the earlier traceId and then calls
 * requestChildState with isCheck false. Code 101 is the timeout: it clears the round and marks the
 * child with online status 2.
 */
package com.hihonor.parentcontrol.parentaar.exportdata.dataprocess;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.DeviceOfflineMMUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StudentStateHandler extends Handler {
    final StudentStateDataProcess owner;

    public StudentStateHandler(StudentStateDataProcess owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        int msgWhat = msg.what;
        String imId = null;
        String userId = null;
        Bundle bundle = msg.getData();
        if (bundle != null) {
            imId = bundle.getString("imId");
            userId = bundle.getString("studentId");
        }
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.warn("StudentStateDataProcess", "processMessage -> bindUserId null");
            return;
        }
        BindingAccount bindingAccount = owner.findBindUser(userId, imId);
        if (null == bindingAccount) {
            Logger2.error("StudentStateDataProcess", "processMessage: bindAccountInfo is null");
            return;
        }
        // step 2. 重试查询过程。
        if (102 == msgWhat) {
            // Only retries scheduled by requestChildState carry a "traceId", and that id belongs
            // to the previous push.
            if (bundle != null && bundle.containsKey("traceId")) {
                String traceId = bundle.getString("traceId");
                Logger2.info("StudentStateDataProcess", "requestCommonPushAck: " + traceId);
                CommonPushClient.getInstance().requestCommonPushAck(userId, imId, traceId);
            }
            owner.requestChildState(bindingAccount, false);
        } else if (101 == msgWhat) {
            DeviceOfflineMMUtils.recordQueryTimeout();
            // step 3. 查询超时，结束查询。
            owner.clearRepeatRequest(bindingAccount);
            // A null command and app, a battery of 0, a time left of -1 and the "-2000" age group
            // leave those fields as stored, so only the online status can change.
            owner.updateAndSendEvent(null, bindingAccount, 2, null, 0, 0,
                    null, 0, "-2000", 1, -1);
        }
    }
}
