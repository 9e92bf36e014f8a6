/*
 * Starts the home screen's background work in a fixed order: a fault tree version check (skipped
 * for the overseas version), the remote feedback service with ShowNotification false, loading of
 * the fault tree, and resuming log upload. Each step returns quickly, and the full tree is read on
 * a new thread.
 */
package com.hihonor.crowdtestsdk.home;

import android.content.Context;
import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.feedback.description.common.remotedevice.RemoteFeedbackService;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.factory.FaultTreeFactory;
import com.hihonor.crowdtestsdk.feedback.faulttree.upgrade.CheckFaultTreeVersionService;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.ComponentUtils;
import com.huawei.androidcommon.utils.NetworkUtils;

public class HomeInitialization {

    public static void start(Context context) {
        // 检查版本
        startCheckFaultTreeVersionService(context);
        startAbnormalIssueScanService(context);
        // 缓存故障树
        loadFullyFaultTree(context);
        // 后台自动上传日志
        checkLogUpload();
    }

    public static void startCheckFaultTreeVersionService(Context context) {
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            return;
        }
        ComponentUtils.a(context, CheckFaultTreeVersionService.class, true);
    }

    public static void startAbnormalIssueScanService(Context context) {
        Intent intent = new Intent(context, RemoteFeedbackService.class);
        intent.putExtra("ShowNotification", false);
        context.startService(intent);
    }

    /**
     * load fully fault tree info
     */
    public static void loadFullyFaultTree(final Context context) {
        // The version is initialised on the caller's thread before the thread that reads the whole
        // tree starts.
        FaultTreeFactory.initFaultTreeVersion();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaultTreeFactory.initAllFaultTree(context);
            }
        }).start();
    }

    /**
     * 网络可用时恢复日志上传
     */
    public static void checkLogUpload() {
        // Takes AppContext's context rather than a parameter, and returns without resuming upload
        // when that context is null or NetworkUtils.a returns false.
        final Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        if (!NetworkUtils.a(context)) {
            return;
        }
        OtherUtils.resumeSendNow(context);
    }
}
