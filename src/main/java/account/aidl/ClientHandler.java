/*
 * Carries out the manager's state changes on its HandlerThread one message at a time, choosing the
 * action from the message code and the current bindState.
 */
package account.aidl;

import static account.aidl.BaseAidlClientManager.MSG_DO_TASK;
import static account.aidl.BaseAidlClientManager.MSG_FINISH_TASK;
import static account.aidl.BaseAidlClientManager.MSG_SERVICE_CONNECTED;
import static account.aidl.BaseAidlClientManager.MSG_SERVICE_DISCONNECTED;
import static account.aidl.BaseAidlClientManager.MSG_START_SERVICE_FAILED;
import static account.aidl.BaseAidlClientManager.TAG;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import account.sdk.cloudservice.support.log.SdkLogger;

@NBSInstrumented
class ClientHandler extends Handler {
    final BaseAidlClientManager manager;

    public ClientHandler(BaseAidlClientManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SdkLogger.debug(TAG, "msg.what: " + msg.what, true);
        if (msg.what == MSG_DO_TASK) {
            // In state 1 nothing happens here; the queued command runs when MSG_SERVICE_CONNECTED
            // drains the queue.
            if (manager.bindState.get() == 2) {
                manager.doTask();
            } else if (manager.bindState.get() == 0){
                manager.startService();
            }
        } else if (msg.what == MSG_SERVICE_CONNECTED) {
            manager.bindState.set(2);
            manager.doTask();
        } else if (msg.what == MSG_SERVICE_DISCONNECTED) {
            manager.bindState.set(0);
            manager.onUnbound();
        } else if (msg.what == MSG_FINISH_TASK) {
            // A command added after the pending count reached zero keeps the service bound.
            if (manager.taskQueue.isEmpty()) {
                SdkLogger.debug(TAG, "MSG_FINISH_TASK, unbind", true);
                manager.unbindAidlService();
                // Reset after unbinding so that a later MSG_DO_TASK starts a fresh bind.
                manager.bindState.set(0);
            }
        } else if (msg.what == MSG_START_SERVICE_FAILED) {
            // 服务启动失败返回失败信息
            SdkLogger.debug(TAG, "MSG_START_SERVICE_FAILED all login return failed", true);
            manager.bindState.set(0);
            manager.failPendingTasks();
        }
    }
}
