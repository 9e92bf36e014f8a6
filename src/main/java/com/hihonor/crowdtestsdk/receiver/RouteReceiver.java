/*
 * Receives the upload-feedback broadcast and re-targets the same intent at RouteService so the
 * work runs there; a missing or other action is ignored. If the service cannot be started, the
 * intent is handled inline instead. That fallback acts only on a command extra of result, matched
 * case-insensitively, and passes it to DisposeLogUploadResult, so any other command is dropped.
 */
package com.hihonor.crowdtestsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadResult;

/**
 * 将上传反馈命令转发给RouteService处理
 */
public class RouteReceiver extends BroadcastReceiver {
    private void updateResult(Intent intent) {
        String cmd = intent.getStringExtra("command");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        if ("result".equalsIgnoreCase(cmd)) {
            L.i("BETACLUB_SDK_ALL", "[RouteReceiver.updateResult]Result...");
            DisposeLogUploadResult.dispose(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || TextUtils.isEmpty(intent.getAction())) {
            L.i("BETACLUB_SDK_ALL", "[RouteReceiver.onReceive]empty.");
            return;
        }

        if ("com.hihonor.crowdtestsdk.UPLOAD_FEEDBACK_COMMAND".equals(intent.getAction())) {
            intent.setClass(context, RouteService.class);
            try {
                // Android throws IllegalStateException when an app in the background is not
                // allowed to start a service, and the catch below covers that case.
                context.startService(intent);
            } catch (IllegalStateException ex) {
                // 服务无法启动时直接处理上传结果
                L.e("BETACLUB_SDK_ALL", "[RouteReceiver.onReceive]startService:" + ex.getMessage());
                updateResult(intent);
            }
        }
    }
}
