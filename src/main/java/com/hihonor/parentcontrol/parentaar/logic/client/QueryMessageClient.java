package com.hihonor.parentcontrol.parentaar.logic.client;

import com.hihonor.parentcontrol.parentaar.datastructure.pdu.QueryMessageRspPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.MessageListener;
import com.hihonor.parentcontrol.parentaar.logic.agent.MessageDispatchAgent;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;

/**
 * Fetches a child's messages newer than the last one stored, off the main thread.
 */
public class QueryMessageClient {
    private static final String TAG = "QueryMessageClient";

    private static final int ERROR_NO_RESPONSE = 1;

    private static volatile QueryMessageClient instance;

    private final MessageDispatchAgent agent = new MessageDispatchAgent();

    private QueryMessageClient() {
    }

    public static QueryMessageClient getInstance() {
        if (instance == null) {
            synchronized (QueryMessageClient.class) {
                if (instance == null) {
                    instance = new QueryMessageClient();
                }
            }
        }
        return instance;
    }

    /**
     * The listener gets the messages (an empty list when there are none) or the error code.
     */
    public void queryMessages(String userId, String imId, int localLatestMsgId, MessageListener listener) {
        TaskExecutor.getInstance().submitRunnable(() -> {
            QueryMessageRspPdu rsp = agent.getStudentMessage(userId, imId, localLatestMsgId);
            if (rsp == null || rsp.getResultCode() != 0) {
                int code = rsp == null ? ERROR_NO_RESPONSE : rsp.getResultCode();
                Logger2.warn(TAG, "queryMessages -> failed, code:" + code);
                listener.onError(code);
                return;
            }
            listener.onMessages(rsp.getMessageInfoList() == null ? new ArrayList<>() : rsp.getMessageInfoList());
        });
    }
}
