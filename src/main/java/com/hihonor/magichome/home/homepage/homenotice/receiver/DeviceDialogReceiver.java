/*
 * Receives message-center notifications and shows device-event messages as a stack of modal
 * dialogs on the top activity. onNotify keeps only "DEV_EVT" messages that do not come from the
 * push-system supplier and parses their content into DevEventMsg2. It builds DialogParams on a
 * background scheduler, then on the main thread pushes them onto mMsgStack and shows the top
 * entry. Either dialog button pops the top and shows the next entry. A subscription to mark-read
 * requests, installed on the first notify, drops read messages from the stack. When the one on
 * screen is read, it also advances. Every access to mMsgStack happens in callbacks delivered on
 * the main thread.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.messaging.MQTT.DevEventMsg2;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@ServiceImpl
public class DeviceDialogReceiver implements IReceiver {
    private static final String TAG = "DeviceDialogProcessor";

    /**
     * Used as a stack: push, peek and pop all work at the head, so the newest message shows first.
     * DialogParams compare by eventId only, so the remove-then-push in onNotify moves a repeated
     * event to the top instead of adding a duplicate.
     */
    private final LinkedList<DialogParams> mMsgStack = new LinkedList<>();

    @Nullable
    private CustomDialog mCurDialog;

    /**
     * Resolved once at construction and may be null, in which case markMsgRead does nothing.
     */
    private final IMsgCenterService mMsgCenterService;

    /**
     * Runs once, on the first onNotify, and is then cleared. volatile makes the cleared value
     * visible to later calls on other threads.
     */
    private volatile Runnable mInit;

    public DeviceDialogReceiver() {
        mMsgCenterService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        // Subscribing is deferred until the first notification. The service is looked up again
        // here instead of reusing mMsgCenterService. The returned subscription is not kept, so it
        // lasts as long as the stream does.
        mInit = () -> {
            IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst()
                    .getService("/service/msg/center");
            if (service == null) {
                return;
            }
            service.getStatusService().observeMarkRequests()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(req -> {
                        final List<String> msgIdList = req.msgIdList;
                        if (msgIdList == null || msgIdList.isEmpty()) {
                            return;
                        }
                        DialogParams params = mMsgStack.peek();
                        if (params == null) {
                            return;
                        }
                        // If the message on screen was marked read elsewhere, it is popped and the
                        // next one is shown; if none is left, the current dialog is dismissed.
                        if (req.msgIdList.contains(params.msgId)) {
                            LogUtil.logInfo(TAG, "getMessageStatusChange: find read msg, and have dialog");
                            consumerOneMsgAndContinue();
                            return;
                        }
                        // Otherwise at most one queued entry is removed per request. For example,
                        // with stack [A (top), B, C] and a request for {B, C}, A stays and just
                        // one of B or C is removed.
                        DialogParams dialogParams = mMsgStack.stream()
                                .filter(ms -> req.msgIdList.contains(ms.msgId))
                                .findAny()
                                .orElse(null);
                        if (dialogParams == null) {
                            return;
                        }
                        LogUtil.logInfo(TAG, "getMessageStatusChange: find read msg, and no have dialog");
                        mMsgStack.remove(dialogParams);
                    });
        };
    }

    /**
     * Fetches the registered instance by key instead of constructing a new one.
     */
    public static DeviceDialogReceiver inst() {
        return ServiceImplManager.inst().getService("MSG_CENTER_RECEIVER_SERVICE", DeviceDialogReceiver.class);
    }

    /**
     * Pops the entry just handled and shows the new top. Returns false when the stack was or has
     * become empty; in the second case the current dialog is dismissed. Returns true otherwise,
     * even if showDeviceEventDialog then returns early without showing anything.
     */
    @MainThread
    private boolean consumerOneMsgAndContinue() {
        LogUtil.logInfo(TAG, "consumerOneMsg mMsgStack is isEmpty " + mMsgStack.isEmpty());
        if (mMsgStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null msg stack");
            return false;
        }
        mMsgStack.pop();
        DialogParams peek = mMsgStack.peek();
        if (peek == null) {
            KExt.ifPresent(mCurDialog, cur -> cur.getDialog().dismiss());
            return false;
        }
        showDeviceEventDialog(peek);
        return true;
    }

    @NonNull
    private Single<DialogParams> convertDialogParams(@NonNull DevEventMsg2 event, MsgModel msgModel) {
        // Validation runs when the Single is subscribed. Each failure reaches onNotify's error
        // handler, which only logs it.
        return Single.create(emitter -> {
            if (TextUtils.isEmpty(event.devId)) {
                emitter.onError(new IllegalArgumentException("no devId"));
                return;
            }
            if (ListUtil.isEmpty(event.serviceList)) {
                emitter.onError(new IllegalArgumentException("no serviceList"));
                return;
            }
            // Only the first service entry supplies the event ID.
            String eventId = event.serviceList.get(0).event.id;
            if (TextUtils.isEmpty(eventId)) {
                emitter.onError(new IllegalArgumentException("no eventId"));
                return;
            }
            DialogParams params = new DialogParams();
            params.eventId = eventId;
            Context ctx = Server.appInfo.get().getContext();
            // Only eventType 2 or 3 selects a title resource. Any other type leaves the ID at 0,
            // so getString throws and Single.create delivers that as an error.
            int stringRes = 0;
            if (event.eventType == 2) {
                stringRes = R.string.dialog_device_event_title1;
            }
            if (event.eventType == 3) {
                stringRes = R.string.dialog_device_event_title2;
            }
            String format = ctx.getString(
                    stringRes,
                    DeviceUtil.getDeviceInfoByDevId(ctx, event.devId, false, false).getDevName());
            params.dialogTitle = format;
            if (TextUtils.isEmpty(format)) {
                emitter.onError(new IllegalArgumentException("no dialogTitle"));
                return;
            }
            // The icon loader may return null; the deviceIcon field is marked nullable.
            params.deviceIcon = Server.deviceIconLoader.get().load(ctx, event.devId);
            params.description = getSuitableDesc(event.msgDisplayCN, event.msgDisplayEN, event.msgDisplay);
            params.devId = event.devId;
            params.content = msgModel.content;
            // This msgId is what mark-read requests are matched against.
            params.msgId = msgModel.msgId;
            emitter.onSuccess(params);
        });
    }

    @Nullable
    private DevEventMsg2 getDevEventMsg(MsgModel msgModel) {
        if (msgModel == null || TextUtils.isEmpty(msgModel.notifyID)) {
            return null;
        }
        if (!TextUtils.equals(msgModel.notifyID, "DEV_EVT")) {
            return null;
        }
        return GsonUtil.fromJson5(msgModel.content, DevEventMsg2.class);
    }

    /**
     * Priority order: the generic display text first; then, when both localized texts exist, the
     * one matching the locale; then English; then Chinese; finally the default resource. For
     * example, empty display with CN "x" and EN empty returns "x".
     */
    private String getSuitableDesc(String devMsgDisplayCN, String devMsgDisplayEN, String devMsgDisplay) {
        if (!TextUtils.isEmpty(devMsgDisplay)) {
            return devMsgDisplay;
        }
        if (!TextUtils.isEmpty(devMsgDisplayCN) && !TextUtils.isEmpty(devMsgDisplayEN)) {
            if (LocaleManager.getInstance().isChinese()) {
                return devMsgDisplayCN;
            }
            return devMsgDisplayEN;
        }
        if (!TextUtils.isEmpty(devMsgDisplayEN)) {
            return devMsgDisplayEN;
        }
        if (!TextUtils.isEmpty(devMsgDisplayCN)) {
            return devMsgDisplayCN;
        }
        Context ctx = Server.appInfo.get().getContext();
        String msg = ctx.getString(R.string.default_msg_decs);
        LogUtil.logDebug(TAG, "getSuitableDesc->" + "devMsgDisplayCN:" + devMsgDisplayCN
            + ",DevMsgDisplayEN:" + devMsgDisplayEN + ",devMsgDisplay:" + devMsgDisplay);
        return msg;
    }

    /**
     * Uses the service cached at construction rather than looking it up again.
     */
    private void markMsgRead(String msgId) {
        if (mMsgCenterService == null) {
            return;
        }
        IMsgStatusService statusService = mMsgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }
        statusService.checkMsgRead(msgId).subscribe();
    }

    private void showDeviceEventDialog(@NonNull final DialogParams params) {
        // The previous dialog is dismissed before the checks below. If the method returns early,
        // no dialog is left on screen while the params stay on the stack until a later notify or
        // pop shows them.
        KExt.ifPresent(mCurDialog, cur -> cur.getDialog().dismiss());
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (null == activity) {
            LogUtil.logInfo(TAG, "showDeviceEventDialog: activity is null");
            return;
        }
        if (!SysUtil.isAppForeground()) {
            LogUtil.logInfo(TAG, "showDeviceEventDialog: activity no frontDesk");
            return;
        }
        LogUtil.logInfo(TAG, "showDeviceEventDialog: ");
        CustomDialog.Builder customDialog = new CustomDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.custom_dialog_device_event, null);
        // The layout background is made transparent when blur is supported.
        if (SimpleHnBlurSwitch.isBlurSupported(activity)) {
            layout.setBackgroundColor(0);
        }
        AppCompatImageView imgDeviceType = (HwImageView) layout.findViewById(R.id.img_device_type);
        HwTextView tvDeviceTitle = layout.findViewById(R.id.tv_device_title);
        HwTextView tvDeviceType = layout.findViewById(R.id.tv_device_type);
        String btnLeft = activity.getString(R.string.adddevice_cancel);
        String btnRight = activity.getString(R.string.check);
        tvDeviceTitle.setText(params.dialogTitle);
        imgDeviceType.setImageBitmap(params.deviceIcon);
        tvDeviceType.setText(activity.getString(R.string.dialog_device_event_des, params.description));
        customDialog.setStyle(CustomDialog.STYLE.NORMAL)
                .setCustomView(layout)
                .setPositiveButton(btnRight, (dialog, which) -> {
                    dialog.dismiss();
                    LogUtil.logInfo(TAG, "setPositive");
                    HAUtil.reportViewClickWithName("031000011", "homePageDialogMsgInto", "btn_into");
                    markMsgRead(params.msgId);
                    Server.deviceService.get().openDeviceDetailPage(activity, params.devId, params.content,
                            params.msgId);
                    consumerOneMsgAndContinue();
                })
                .setNegativeButton(btnLeft, (dialog, which) -> {
                    dialog.dismiss();
                    HAUtil.reportViewClickWithName("031000012", "homePageDialogMsgInto", "btn_into");
                    consumerOneMsgAndContinue();
                });
        mCurDialog = customDialog.create3();
        mCurDialog.show();
    }

    @Override
    public boolean onNotify(MsgModel message) {
        if (message == null) {
            LogUtil.logInfo(TAG, "onNotify->MsgModel is null");
            return false;
        }
        LogUtil.logInfo(TAG, "onNotify->msgId:" + SecurityUtil.maskContact(message.msgId) + ",notifyID:"
            + message.notifyID + ",extraSourceTag:" + message.extraSourceTag);
        if (mInit != null) {
            mInit.run();
            mInit = null;
        }
        // Messages tagged with this supplier are ignored.
        if (TextUtils.equals(message.extraSourceTag, "PushSystemNotificationSupplier")) {
            return false;
        }
        DevEventMsg2 devEvent = getDevEventMsg(message);
        if (devEvent == null) {
            return false;
        }
        convertDialogParams(devEvent, message)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(params -> {
                    // remove matches by eventId, so newer params for an event already queued
                    // replace the old entry and go to the top before the top is shown.
                    mMsgStack.remove(params);
                    mMsgStack.push(params);
                    KExt.ifPresent(mMsgStack.peek(), this::showDeviceEventDialog);
                }, e -> LogUtil.logErrorWithThrowable(TAG, "onNotify: throwable ", e));
        return false;
    }

    /**
     * Identity is the eventId alone, and hashCode matches equals. Two messages with the same
     * eventId but different msgIds count as equal.
     */
    public static class DialogParams {
        public String eventId;

        public String dialogTitle;

        public String description;

        @Nullable
        public Bitmap deviceIcon;

        public String devId;

        public String content;

        public String msgId;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DialogParams that = (DialogParams) obj;
            return Objects.equals(eventId, that.eventId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(eventId);
        }
    }
}
