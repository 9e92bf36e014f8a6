/*
 * Runs queued intents one at a time on the IntentService worker thread. The upload-feedback action
 * goes to LogSendCommandReceiver.onReceive, the connectivity-change action goes to
 * ConnectivityChangeReceiver.onReceive, and anything else is ignored. onStartCommand only logs
 * before deferring to the superclass, and that superclass call is what queues the intent for
 * onHandleIntent.
 */
package com.hihonor.crowdtestsdk.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.receiver.receiver.ConnectivityChangeReceiver;
import com.hihonor.crowdtestsdk.receiver.receiver.LogSendCommandReceiver;

/**
 * 分发上传反馈命令和网络变化事件的服务
 */
public class RouteService extends IntentService {
    public static final String ACTION_UPLOAD_FEEDBACK_COMMAND = "com.huawei.betaclub.UPLOAD_FEEDBACK_COMMAND";

    /**
     * 构造函数
     */
    public RouteService() {
        // The name passed here labels the worker thread.
        super("RouteService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            L.i("BETACLUB_SDK_ALL", "[RouteService.onStartCommand]");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if ("com.hihonor.crowdtestsdk.UPLOAD_FEEDBACK_COMMAND".equals(action)) {
            LogSendCommandReceiver.onReceive(intent);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The service itself is passed as the Context the handler needs.
            ConnectivityChangeReceiver.onReceive(this, intent);
        }
    }

    @Override
    public void onDestroy() {
        L.i("BETACLUB_SDK_ALL", "[RouteService.onDestroy]");
        super.onDestroy();
    }
}
