/*
 * Receives message-center notifications and filters them by notify type or by an id whitelist.
 * Each supported message is routed by notify id to the video or chat repositories and broadcast on
 * EventBus as a PushMsgEvent, and the code then decides whether to show a system notification. RTC
 * messages first go through an asynchronous intercept check from the device service, and they
 * reach the same routing only if not intercepted. onNotify returns false on every path, including
 * the asynchronous one, so its result never signals that a message was consumed.
 */
package com.dorbebex.kidswatch.app.core.push;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.base.bean.DeviceModel;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.business.video.WatchVideoRepository;
import com.dorbebex.kidswatch.app.business.wechat.WeChatFlowActivity;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatEvent;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no instance state; the static id and type sets below are filled once during class
 * initialisation and only read afterwards.
 */
@ServiceImpl
public class PushMsgDispatch implements IReceiver {
    private static final String TAG = PushMsgDispatch.class.getSimpleName();
    public static final String NOTIFY_ID_WATCH_PHOTO_MSG = "WATCH_PHOTO_MSG";
    public static final String NOTIFY_ID_DELIVER_INFO = "DELIVER_INFO";
    //配置通知分类
    public static final String NOTIFY_TYPE_WATCH = "cw0";
    public static final String NOTIFY_ID_SHARE_BIND_REQ = "HOME_DEV_SHR2";
    public static final String NOTIFY_ID_SCAN_CODE = "HOME_SHR2_SCANNED";

    /**
     * 推送消息父json
     */
    public static final String NOTIFY_PARAM_COMMAND = "command";
    public static final String NOTIFY_PARAM_DID = "did";
    public static final String NOTIFY_PARAM_PRODID = "prodId";
    public static final String NOTIFY_PARAM_PAYLOAD = "payload";


    public static final String NOTIFY_PARAM_DATA = "data";

    public static final String HOME_DEV_DOWN_SYNC = "HOME_DEV_DOWN_SYNC";
    public static final String NOTIFY_CMD_SETTING_REFRESH = "setting-UpdateNotify";


    //接收推送消息类型
    private static final HashSet<String> WATCH_MSG_TYPE = new HashSet<String>() {
        {
            // Only the watch category "cw0" passes the type filter. A message of any other
            // category needs its notifyID in MSG_ID_WHITE_LIST instead.
            add(NOTIFY_TYPE_WATCH);
        }
    };

    //接收键值类型白名单
    private static final HashSet<String> MSG_ID_WHITE_LIST = new HashSet<String>() {
        {
            // Share-bind and scan-code ids pass even when notifyType is not the watch category.
            // The switch has no case for them, so they only get the PushMsgEvent broadcast and the
            // notification step.
            add(NOTIFY_ID_SCAN_CODE);
            add(NOTIFY_ID_SHARE_BIND_REQ);
        }
    };


    @Override
    public boolean onNotify(MsgModel msgModel) {
        // A null message or one without a notifyID is rejected before any routing or intercept
        // check.
        if (msgModel == null || TextUtils.isEmpty(msgModel.notifyID)) {
            return false;
        }

        // Example: notifyID "WATCH_CHAT_MSG" skips the intercept check and is handled
        // synchronously on the calling thread.
        if (!PushConstants.RTC_MESSAGE_NOTIFY_ID.equals(msgModel.notifyID)) {
            return onRealNotify(msgModel);
        }
        // The content is read now, before subscribing. The check runs later on an io thread, where
        // onRealNotify still uses msgModel itself.
        final String content = msgModel.content;
        // A true result only logs the message. A false result calls onRealNotify on the thread the
        // result arrives on, not on the caller's thread.
        Server.deviceService.get().isInterceptChildWatchMsg(content)
                .subscribeOn(Schedulers.io())
                .subscribe(b -> {
                    if (b) {
                        Console.log.i("push", "onNotify: isIntercept " + msgModel.notifyID);

                    } else {
                        onRealNotify(msgModel);
                    }
                }, e -> {
                    // On error the message is dropped: it is only logged, never broadcast or
                    // shown.
                    Console.log.i("push", "throwable: " + e.getMessage());
                });

        // Returned before the asynchronous check finishes, so the caller gets false whether or not
        // the message is handled later.
        return false;
    }

    /**
     * Filters, routes and possibly shows one message. Every path returns false.
     */
    private boolean onRealNotify(MsgModel msgModel) {
        LogUtil.logInfo(TAG, "onRealNotify start");
        if (msgModel == null) {
            LogUtil.logInfo(TAG, "onRealNotify msgModel is null");
            return false;
        }
        LogUtil.logInfo(TAG, "onRealNotify excute:" + msgModel);

        Console.log.d("push", "onNotify: " + msgModel);
        boolean isMsgTypeSupport = false;
        // Unsupported messages skip the whole block and get no event and no notification.
        if (WATCH_MSG_TYPE.contains(msgModel.notifyType) || MSG_ID_WHITE_LIST.contains(msgModel.notifyID)) {
            isMsgTypeSupport = true;
        }

        if (isMsgTypeSupport) {
            String msgId = msgModel.notifyID;
            // Takes the first service registered under "/service/msg/center". With none
            // registered, next() throws NoSuchElementException.
            IMsgCenterService iMsgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                    .getServices("/service/msg/center").stream().iterator().next();
            if (TextUtils.isEmpty(msgId)) {
                return false;
            }
            // Defaults to showing the notification. Only the RTC case and the later activity and
            // foreground checks can turn it off.
            boolean isShow = true;
            switch (msgId) {
                // For call requests and rejections the video repository decides visibility. A
                // false result suppresses the notification, but the PushMsgEvent is still posted.
                case PushConstants.RTC_MESSAGE_NOTIFY_ID:
                    //监护音视频请求/拒绝
                    isShow = WatchVideoRepository.getInstance().onRtcMessage(msgModel, iMsgCenterService);
                    break;
                case PushConstants.CHAT_NOTIFY_ID:
                    WeChatRepository.getInstance().onRtcWeChatMessage(msgModel);
                    break;
                // Moment and guard messages share handling. They also post MessageRtcEvent, which
                // goes out before the general PushMsgEvent.
                case PushConstants.MOMENT_NOTIFY_ID:
                case PushConstants.GUARD_NOTIFY_ID:
                    WeChatRepository.getInstance().onRtcMomentMessage(KidsWatchModule.getContext(), iMsgCenterService, msgModel);
                    EventBus.getDefault().post(new WeChatEvent.MessageRtcEvent());
                    break;
                case PushConstants.DELIVER_INFO_ID:
                    WatchVideoRepository.getInstance().onDeliverInfo(msgModel);
                    break;
                default:
                    break;
            }

            //notify
            EventBus.getDefault().post(new PushMsgEvent(msgModel));
            //显示
            Activity lastActivity = ActivityLifecycleManager.getInstance().getLastActivity();
            // Any supported message is hidden while WeChatFlowActivity is the last tracked
            // activity.
            if ((isShow && lastActivity != null && lastActivity instanceof WeChatFlowActivity)) {
                isShow = false;
            }

            // The foreground flag is read from the old MMKV file, falling back to the preference's
            // default. It is read for every supported message, but only chat messages use it.
            boolean isForeGround = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getBoolean(PrefType.PREF_RN_IS_FOREGROUND.getPrefKey(), PrefType.PREF_RN_IS_FOREGROUND.getDefaultBooleanValue());
            // Example: a chat message arrives while the RN page is in the foreground and the
            // stored device info parses to devType "10Q". isShow becomes false, though the chat
            // repository and the PushMsgEvent have already run.
            if (isForeGround && PushConstants.CHAT_NOTIFY_ID.equals(msgId)) {
                String deviceModelString = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_RN_DEV_INFO.getPrefKey(), PrefType.PREF_RN_DEV_INFO.getDefaultStringValue());
                // A null result leaves isShow unchanged.
                DeviceModel deviceModel = DeviceModel.fromJson(deviceModelString);
                // RN 页面在前台且设备类型为 10Q 时，不显示微聊通知
                if (deviceModel != null && "10Q".equals(deviceModel.getDevType())) {
                    isShow = false;
                }
            }

            // Showing comes after all routing and event posting, so subscribers see every
            // supported message even when nothing is displayed.
            if (isShow) {
                iMsgCenterService.showCommonNotification(KidsWatchModule.getContext(), msgModel);
            }
        }
        return false;
    }
}
