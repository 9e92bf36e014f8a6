/*
 * Receives silent push messages and hands each one to at most one worker. For a non-null message,
 * it walks a fixed, ordered list of worker classes and builds a fresh instance of each through its
 * no-argument constructor. It then asks that instance whether it accepts the message; the first
 * one that does handles it, and the walk stops. A worker that cannot be built is logged and
 * skipped. onNotify returns false on every path.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import com.hihonor.magichome.messaging.push.manager.message.work.DevDelWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.DevEventWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.DevShareDelWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.DevShr2Worker;
import com.hihonor.magichome.messaging.push.manager.message.work.DevStatusWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.ExecuteSceneDeviceResultWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.ISilenceMsgWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.MatterAccountChangedWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.SceneMessageDisplayWorker;
import com.hihonor.magichome.messaging.push.manager.message.work.StopServiceWorker;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.scene.scenedevice.ca.CaInfoChangeWorker;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

@ServiceImpl

public class SilenceMsgReceiver implements IReceiver {

    private static final String TAG = "SilenceMsgReceiver";

    /**
     * Order matters: a message that two workers would accept goes only to the earlier one. The
     * list comes from Arrays.asList, so its size is fixed.
     */
    private final List<Class<? extends ISilenceMsgWorker>> mSilenceMsgWorkers =
            Arrays.asList(StopServiceWorker.class, DevEventWorker.class, DevStatusWorker.class, DevDelWorker.class,
                    DevShareDelWorker.class, ExecuteSceneDeviceResultWorker.class, DevShr2Worker.class,
                    MatterAccountChangedWorker.class, CaInfoChangeWorker.class, SceneMessageDisplayWorker.class);

    @Override
    public boolean onNotify(MsgModel message) {
        if (message == null) {
            return false;
        }
        LogUtil.logDebug(TAG, "onNotify: get message " + message);
        // Only a masked form of msgId goes to the info log. The full message reaches only the
        // debug log above.
        LogUtil.logInfo(TAG, "onNotify: get message " + SecurityUtil.maskContact(message.msgId));
        // 第一个接受该消息的处理器处理后即结束
        for (Class<? extends ISilenceMsgWorker> clazz : mSilenceMsgWorkers) {
            try {
                // A new worker is built for each class on each message, so workers carry no state
                // between messages. getConstructor only finds public constructors, so a class
                // without a public no-argument one ends up in the catch below.
                ISilenceMsgWorker worker = clazz.getConstructor().newInstance();
                if (!worker.accepts(message)) {
                    continue;
                }
                worker.handle(message);
                // Returns false even after a worker has handled the message, the same as when no
                // worker accepts it.
                return false;
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException
                     | NoSuchMethodException e) {
                // Only reflection failures are caught, including a constructor's own exception
                // wrapped as InvocationTargetException. An exception thrown by accepts or handle
                // is not caught here and leaves onNotify.
                LogUtil.logErrorWithThrowable(TAG, "onNotify: newInstance Exception ", e);
            }
        }

        return false;
    }
}
