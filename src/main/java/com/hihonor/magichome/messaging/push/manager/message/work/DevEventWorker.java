/*
 * Handles silent "DEV_EVT" device-event messages. The JSON content holds a "serviceList" of
 * services, and each service has an event with an id and an outDataList of AlarmOutDataEntity
 * items; matching items are forwarded to PluginNotifyManager.notifyAlarmMessage. handle works out
 * whether the message came through push or through the system-notification supplier, and
 * parseAlarmCommon parses and dispatches. A "voipCall" event may first bring the app to the front
 * and sends index-2 entries as "call_msg"; index-1 entries are sent as "invoke_alarm_msg". Each
 * delivery first waits up to 1.5 s for the resume flag, and the shared static executedMsgIds set
 * then marks that message id as handled.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.devicemanager.data.AlarmOutDataEntity;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevEventWorker implements ISilenceMsgWorker {
    private static final String TAG = "DevEventWorker";

    /**
     * Static and concurrent, so it is shared by every worker instance and by the RxJava callback
     * threads. Ids are added only inside the delivery callbacks, and once present they make later
     * processing of the same msgId skip delivery.
     */
    public static final Set<String> executedMsgIds = ConcurrentHashMap.newKeySet();

    @Override
    public boolean accepts(MsgModel msgModel) {
        // TextUtils.equals treats two nulls as equal, so a null notifyID compared with the literal
        // is rejected.
        return TextUtils.equals("DEV_EVT", msgModel.notifyID);
    }

    @Override
    public void handle(MsgModel msgModel) {
        LogUtil.logInfo(TAG, "deviceLog_msg execute, msgModel.extraSourceTag = " + msgModel.extraSourceTag);
        // Any source tag other than "PushSystemNotificationSupplier", including null, counts as
        // push; push messages only get past the filter in the loop for voipCall events.
        boolean isPush = !TextUtils.equals(msgModel.extraSourceTag, "PushSystemNotificationSupplier");
        parseAlarmCommon(msgModel.msgId, msgModel.content, isPush);
    }

    public final void parseAlarmCommon(String msgId, String content, boolean isPush) {
        LogUtil.logInfo(TAG, "parseAlarmCommon start");
        // Null or empty content is logged and ignored before any JSON parsing.
        if (StringUtil.isNullOrEmpty(content)) {
            LogUtil.logError(TAG, "parseAlarmCommon content is empty return");
            return;
        }

        // Any JSONException aborts the rest of the message, including services not yet reached;
        // deliveries already scheduled still run. A missing "serviceList" gives "" from optString,
        // which JSONArray rejects.
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject jsonDeviceObject = new JSONObject(content);
            String serviceListStr = jsonObject.optString("serviceList");
            String devId = jsonDeviceObject.optString("devId");
            JSONArray serviceListArray = new JSONArray(serviceListStr);
            int length = serviceListArray.length();
            for (int i = 0; i < length; i++) {
                String serviceItemStr = serviceListArray.optString(i);
                JSONObject jsonObjectServiceItem = new JSONObject(serviceItemStr);
                String eventMsg = jsonObjectServiceItem.optString("event");
                LogUtil.logDebug(TAG, "parseAlarmMsg eventMsg--->" + eventMsg);
                JSONObject jsonObjectEvent = new JSONObject(eventMsg);
                String id = jsonObjectEvent.optString("id");
                LogUtil.logInfo(TAG, "parseAlarmMsg id--->" + id);
                String outDataListStr = jsonObjectEvent.optString("outDataList");
                // An anonymous subclass keeps the generic List<AlarmOutDataEntity> type, so Gson
                // builds AlarmOutDataEntity objects rather than maps.
                Type listType = new GsonUtil.MyTypeToken<List<AlarmOutDataEntity>>() {
                }.getType();
                // When "outDataList" is absent, optString yields "" and Gson returns null for
                // empty input, which the empty-collection check below has to cover.
                List<AlarmOutDataEntity> outDataList = GsonUtil.getGson().fromJson(outDataListStr, listType);
                boolean voipCall = StringUtil.isSameString("voipCall", id);
                LogUtil.logInfo(TAG, "parseAlarmMsg " + isPush);

                // For push messages the first non-voipCall service ends the whole service loop,
                // not just this service. Example: services [alarm, voipCall] from push deliver
                // nothing, because the alarm entry breaks first. System-notification messages go
                // through every service.
                if (isPush && !voipCall) {
                    LogUtil.logInfo(TAG, "parseAlarmMsg and isVoipCall is false");
                    break;
                }

                LogUtil.logInfo(TAG, "parseAlarmCommon isVoipCall " + voipCall);

                // The app is brought to the front only when it has never been in front. This
                // happens before delivery is scheduled, and delivery then polls the resume flag.
                if (voipCall) {
                    Lazy<IAppInfo> appInfo = Server.appInfo;
                    if (!appInfo.get().appIsOnceToFront()) {
                        //App is not started
                        LogUtil.logInfo(TAG, "notifyAlarmMessage: handlerOnceToAppFront ");
                        appInfo.get().handlerOnceToAppFront(null);
                    }
                }

                if (!ArrayUtils.isEmptyCollection(outDataList)) {
                    for (AlarmOutDataEntity alarmOutDataEntity : outDataList) {
                        if (alarmOutDataEntity == null) {
                            continue;
                        }

                        // Only index 2 triggers "call_msg" for voipCall. An index-1 entry of a
                        // voipCall event falls through to the else-if and is sent as
                        // "invoke_alarm_msg". An index-2 entry of any other event is only logged.
                        if (voipCall && (2 == alarmOutDataEntity.getIndex())) {
                            if (executedMsgIds.contains(msgId)) {
                                LogUtil.logInfo(TAG, "parseAlarmCommon: msg has executed");
                                continue;
                            }

                            // The Single fails while the resume flag is false. retryWhen turns
                            // each failure into a 100 ms timer and then resubscribes, so the flag
                            // is polled about every 100 ms, and timeout caps the wait at 1500 ms.
                            // Both consumers record the id and send the same notification, so
                            // delivery happens either way. Example: the flag never sets, about 15
                            // polls fail, the timeout fires, and onError delivers. No scheduler is
                            // given, so the first check runs on the caller's thread and later ones
                            // run on RxJava's computation scheduler.
                            Single.create(emitter -> {
                                        if (!HonorApplication.isResumeFlag()) {
                                            emitter.onError(new Throwable("main activity not started yet"));
                                        } else {
                                            emitter.onSuccess(true);
                                        }
                                    }).retryWhen(throwableFlowable -> throwableFlowable.flatMap(
                                            throwable -> {
                                                LogUtil.logInfo(TAG, "retry" + throwable.getMessage());
                                                return Flowable.timer(100, TimeUnit.MILLISECONDS);
                                            }))
                                    .timeout(1500, TimeUnit.MILLISECONDS)
                                    .subscribe(result -> {
                                                LogUtil.logInfo(TAG, "result = " + result);
                                                executedMsgIds.add(msgId);
                                                PluginNotifyManager.notifyAlarmMessage(devId,
                                                        "call_msg", alarmOutDataEntity.getValue(), id);
                                            },
                                            throwable -> {
                                                executedMsgIds.add(msgId);
                                                PluginNotifyManager.notifyAlarmMessage(devId,
                                                        "call_msg", alarmOutDataEntity.getValue(), id);
                                                LogUtil.logError(TAG, "onLost: end get throwable:" + throwable.getMessage());
                                            });

                            LogUtil.logError(TAG, "parseAlarmCommon voipCall notifyAlarmMessage");
                            // One scheduled delivery ends the scan of this service's entries; the
                            // outer loop then continues with the next service.
                            break;
                        } else if (1 == alarmOutDataEntity.getIndex()) {
                            if (executedMsgIds.contains(msgId)) {
                                LogUtil.logInfo(TAG, "parseAlarmCommon: msg has executed2");
                                continue;
                            }

                            // Same wait-then-deliver pattern as the voipCall branch, with its own
                            // log texts and the "invoke_alarm_msg" type.
                            Single.create(emitter -> {
                                        if (!HonorApplication.isResumeFlag()) {
                                            emitter.onError(new Throwable("main activity not started yet 2"));
                                        } else {
                                            emitter.onSuccess(true);
                                        }
                                    }).retryWhen(throwableFlowable -> throwableFlowable.flatMap(
                                            throwable -> {
                                                LogUtil.logInfo(TAG, "retry2" + throwable.getMessage());
                                                return Flowable.timer(100, TimeUnit.MILLISECONDS);
                                            }))
                                    .timeout(1500, TimeUnit.MILLISECONDS)
                                    .subscribe(result -> {
                                                executedMsgIds.add(msgId);
                                                LogUtil.logInfo(TAG, "result2 = " + result);
                                                PluginNotifyManager.notifyAlarmMessage(devId,
                                                        "invoke_alarm_msg", alarmOutDataEntity.getValue(), id);
                                            },
                                            throwable -> {
                                                executedMsgIds.add(msgId);
                                                PluginNotifyManager.notifyAlarmMessage(devId,
                                                        "invoke_alarm_msg", alarmOutDataEntity.getValue(), id);
                                                LogUtil.logError(TAG, "onLost: end get throwable2:" + throwable.getMessage());
                                            });

                            LogUtil.logError(TAG, "parseAlarmCommon alarmMsg notifyAlarmMessage2");
                            break;

                        } else {
                            LogUtil.logError(TAG, "parseAlarmCommon outDataList index " + alarmOutDataEntity.getIndex());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.logError(TAG, "Notify dev evt " + e.getMessage());
        }
    }
}
