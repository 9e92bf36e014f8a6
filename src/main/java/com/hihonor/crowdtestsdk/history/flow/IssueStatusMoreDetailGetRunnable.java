/*
 * Fetches the extra detail for one issue over HTTP and reports the outcome to a Handler as a
 * Message. run() passes the params to HttpProjectAccess.getIssueStatusMoreDetailVO, checks the
 * result, and parses its JSON body with Gson into an IssueStatusMoreDetailVO. Each run sends
 * exactly one message: what 201 with the VO in obj on success, or 101 on any failure.
 */
package com.hihonor.crowdtestsdk.history.flow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class IssueStatusMoreDetailGetRunnable implements Runnable {
    public HashMap<String, String> params;

    public Handler mHandler;

    public IssueStatusMoreDetailGetRunnable(HashMap<String, String> params, Handler handler) {
        this.params = params;
        mHandler = handler;
    }

    @Override
    public void run() {
        // The result may be null, which is handled first by sending 101 and returning.
        HttpResult result = HttpProjectAccess.getIssueStatusMoreDetailVO(params);
        //发送更新UI的handler消息
        Message msg = Message.obtain();
        if(result == null){
            msg.what = 101;
            mHandler.sendMessage(msg);
            return;
        } else {
            // An empty body or a non-OK response both set 101 and reach the shared send at the
            // end.
            if (TextUtils.isEmpty(result.content) || !result.isResponseOK()) {
                msg.what = 101;
            } else {
                IssueStatusMoreDetailVO moreDetailVO = null;
                try {
                    moreDetailVO = NBSGsonInstrumentation.fromJson(new Gson(),result.content,IssueStatusMoreDetailVO.class);
                } catch (Exception e){
                    L.i("BETACLUB_SDK_ALL", "[IssueStatusMoreDetailGetRunnable.run]Error!");
                    msg.what = 101;
                    mHandler.sendMessage(msg);
                    return;
                }
                // Gson can return null, for example for a body that is the JSON literal null, so
                // this is treated as a failure too.
                if (moreDetailVO == null) {
                    msg.what = 101;
                    mHandler.sendMessage(msg);
                    return;
                } else {
                    msg.what = 201;
                    msg.obj = moreDetailVO;
                }
            }
        }
        // The single send for the 201 success path and the empty or non-OK 101 path.
        mHandler.sendMessage(msg);
    }
}
