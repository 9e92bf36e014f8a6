/*
 * Handles a tapped push notification: onCreate and onNewIntent pass the launching intent to
 * getIntentData, which builds a MsgModel from an mqtt_payload extra or through the push handle
 * service, reports the click and routes it. Variant packages jump at once; others wait for splash
 * initialization and show a splash ad whose listener callbacks lead to handleIntentJump. That
 * method opens the message URI or, with none, hands the model to PushSystemNotificationSupplier,
 * first launching the home page and waiting for it when needed. The msgModel field carries the
 * current message between these steps.
 */
package com.hihonor.magichome.messaging.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DiscoverViewTaskEvent;
import com.hihonor.magichome.activity.BaseSplashAdActivity;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.messaging.push.PushSystemNotificationSupplier;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.push_api.IPushHandleService;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.templatetwentyfour.view.SplashAdTemplate;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class PushMsgRouteActivity extends BaseSplashAdActivity {
    public final String logTag4 = getClass().getSimpleName() + "--";
    /**
     * Assigned by getIntentData and read by handleIntentJump, showSplashAdThenJump and
     * getMsgProcessorForCurrent, which must run only once it holds a non-null model.
     */
    public MsgModel msgModel;
    /**
     * Holds the wait-for-home-page subscription so onDestroy can dispose it.
     */
    public Disposable subscription;

    public int channelType;
    /**
     * Millisecond time of the last accepted onJumpDetail callback; starting at 0 lets the first
     * callback pass the one-second check.
     */
    public long lastAdJumpTime = 0L;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Returns the MQTT model when present; otherwise the push handle service decodes the intent
     * and its content, ids, time, type and uri are copied into a MsgModel. Null when the service
     * or the decoded model is missing.
     */
    public final MsgModel convertMsgModel() {
        LogUtil.logInfo(logTag4, "convertMsgModel: mChannelType：" + channelType);
        Intent splashPageIntent = this.getIntent();
        // 过滤mqtt点击带上来的数据
        MsgModel mqttMsgModel = getMqttMsgModel(splashPageIntent);
        if (mqttMsgModel != null) {
            LogUtil.logInfo(logTag4, "convertMsgModel: is mqtt notification msg model");
            return mqttMsgModel;
        }
        IPushHandleService pushHandleService = PushTokenManager.getInstance().getPushHandleService();
        if (pushHandleService == null) {
            LogUtil.logError(logTag4, "convertMsgModel  pushHandleService=null ");
            return null;
        }
        PushMsgModel pushMsgModel = pushHandleService.convertNotificationData(splashPageIntent);
        if (pushMsgModel == null) {
            LogUtil.logError(logTag4, "convertMsgModel  pushMsgModel=null ");
            return null;
        }
        return MsgModel.newBuilder()
            .setContent(pushMsgModel.content)
            .setMsgId(pushMsgModel.msgId)
            .setNotifyID(pushMsgModel.notifyID)
            .setMsgTime(pushMsgModel.msgTime)
            .setNotifyType(pushMsgModel.notifyType)
            .setUri(pushMsgModel.uri)
            .build();
    }

    /**
     * A null intent, missing privacy permission or unbuildable model end with finish here; a
     * routed message leaves finishing to the later jump steps.
     */
    public final void getIntentData(Intent intent) {
        if (null == intent) {
            LogUtil.logInfo(logTag4, "getIntentData，intent is null, donn't jump");
            finish();
            return;
        }
        // Without permission the message is neither parsed nor reported.
        if (!PermissionUtils.hasPermission()) {
            // 未同意隐私协议直接跳到首页
            LogUtil.logInfo(logTag4, "getIntentData: not isAcceptUserPrivacy");
            gotoMainPage("");
            finish();
            return;
        }

        // The click event and task event fire before the null check, so they are reported even
        // when no model can be built.
        msgModel = convertMsgModel();
        HAUtil.reportEventWithDesc("031000007", "push_msg_click");
        SimpleEventBus.notifyObservers(new DiscoverViewTaskEvent(3));
        if (msgModel == null) {
            LogUtil.logInfo(logTag4, "getIntentData: msgModel is null");
            gotoMainPage("");
            finish();
            return;
        }

        SourceUtil.parsePushSource(msgModel.notifyID, msgModel.notifyType);
        // channelType is sent as a string, e.g. 3 becomes "3", together with the message time and
        // the current time.
        HAOpsUtil.reportPushClick(msgModel.msgId, msgModel.notifyID, String.valueOf(channelType), msgModel.msgTime,
            System.currentTimeMillis()); //点击上报
        String uri = msgModel.uri;
        // 上报运营服务消息点击事件
        AbsMsgProcessor processor = KExt.mapIfNotNull(
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center"),
                this::getMsgProcessorForCurrent);
        // Only dismissible processors report an operation click; the tag prefers the target page
        // parsed from the summary, falls back to the summary's wi query parameter, and includes
        // msgId.
        if (processor != null && processor.isDismissible()) {
            String targetWi = SourceUtil.getTargetWiPage(Uri.parse(processor.getSummary()));
            String wiValue = UriUtil.getQueryParameterSafe(Uri.parse(processor.getSummary()), "wi");

            OperationServerUtils.reportClick(ReportManager.buildFuncKey(wi, ReportManager.buildPrefixedTag(
                "yyxx.PUSH.", StringUtil.isNotEmpty(targetWi) ? targetWi : wiValue,
                msgModel.msgId)));
        }
        // Variant packages skip the splash ad; others defer showSplashAdThenJump until the
        // application reports the splash is initialized.
        if (PackageUtils.isPackageVariant()) {
            // 海外版不展示广告
            handleIntentJump(uri);
        } else {
            HonorApplication.getInstance().runWhenSplashInited(() -> {
                showSplashAdThenJump(intent, uri);
            });
        }
    }

    /**
     * A non-empty source is appended as a query parameter, e.g. "abc" gives
     * ...route_path=/app/main&source=abc; "" or null leaves the base link.
     */
    public final void gotoMainPage(String source) {
        //启动首页
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = TextUtils.isEmpty(source)
            ? Uri.parse("hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=/app/main") :
            Uri.parse("hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=/app/main")
                .buildUpon()
                .appendQueryParameter("source", source)
                .build();
        intent.setData(uri);
        IntentHelper.startActivitySafe(this, intent, logTag4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        LogUtil.logInfo(logTag4, "onCreate");
        super.onCreate(savedInstanceState);
        // Computed before getIntentData because convertMsgModel logs it and the click report sends
        // it.
        channelType = PushDataUtil.getDeviceCloudPushChannel();
        getIntentData(getIntent());
        //APP启动上报
        HAUtil.reportAppLaunch(PushMsgRouteActivity.class.getSimpleName());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(logTag4, "onDestroy: ");
        // Only set when the home-page wait ran, so it can be null here.
        if (null != subscription) {
            subscription.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        LogUtil.logInfo(logTag4, "onNewIntent: ");
        // setIntent must come first because convertMsgModel reads getIntent(), not the parameter.
        setIntent(newIntent);
        getIntentData(newIntent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // On resume with adClicked set and a non-empty pendingSource, the flag is cleared before
        // calling onAdError so later resumes do not repeat the call.
        if (adClicked && splashAdListener != null && !TextUtils.isEmpty(pendingSource)) {
            adClicked = false;
            splashAdListener.onAdError(pendingSource);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Launches the home page and delivers the model only after it has started; the processor's
     * time text, or "" without a processor, becomes the source parameter.
     */
    public final void gotoMainPageAndSendMsg(MsgModel model) {
        IMsgCenterService service =
            (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        AbsMsgProcessor msgProcessor = KExt.mapIfNotNull(service, it -> getMsgProcessorFor(model, it));
        String time = msgProcessor != null ? msgProcessor.getTimeText() : "";
        //跳转到首页
        subscription = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                // 等待首页启动后再发送消息
                LifecycleObserverManager.getInstance().addLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {
                        Postcard main = ARouter.getInstance().build("/HomePage/main");
                        LogisticsCenter.completion(main);
                        // completion resolves the route's destination class; other activities that
                        // start are ignored and the callback stays registered.
                        if (!main.getDestination().isInstance(activity)) {
                            LogUtil.logInfo(logTag4, "gotoMainPageAndSendMsg1: other page open " + activity);
                            return;
                        }
                        LogUtil.logInfo(logTag4, "gotoMainPageAndSendMsg2: main page open " + activity);
                        emitter.onSuccess(true);
                        // Removes itself after the first match so a later home-page start cannot
                        // emit again.
                        LifecycleObserverManager.getInstance().removeLifecycleCallbacks(this);
                    }
                });
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(15, TimeUnit.SECONDS)
            .subscribe(ok -> {
                // Runs on the main thread; if the home page does not start within 15 seconds the
                // error handler only logs, so the model is not sent and this path does not finish
                // the activity.
                LogUtil.logInfo(logTag4, "gotoMainPageAndSendMsg3 send msg");
                // 发送系统级消息
                PushSystemNotificationSupplier.inst().send(model);
                finish();
            }, throwable -> {
                LogUtil.logErrorWithThrowable(logTag4, "gotoMainPageAndSendMsg4: throwable ", throwable);
            });
        // The wait is subscribed before the home page is launched here.
        gotoMainPage(time);
    }

    // 根据 uri 跳转到对应页面
    public final void jumpToUri(String uri, String msgId) {
        // Marks msgId read through the status service when available, then views the uri; the read
        // result is subscribed to but not used.
        LogUtil.logDebug(logTag4, "jumpTargetPage: " + uri);
        IMsgCenterService service =
            (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (service != null) {
            service.getStatusService().checkMsgRead(msgId).subscribe();
        }
        Intent targetIntent = new Intent(Intent.ACTION_VIEW);
        targetIntent.setData(Uri.parse(uri));
        IntentHelper.startActivitySafe(this, targetIntent, logTag4);
    }

    // 处理从点击消息进入时直接跳转对应的页面
    public final void handleIntentJump(String uri) {
        // Needs msgModel set; it is dereferenced before the uri check.
        LogUtil.logInfo(logTag4, "getIntentData: MsgModel handle id:" + msgModel.notifyID);
        if (!TextUtils.isEmpty(uri)) {
            LogUtil.logInfo(logTag4, "getIntentData: gotoTargetUri");
            if (!uri.contains("source") && !uri.contains("channel_source")) {
                uri = SourceUtil.getWithPushSourceUrl(uri, msgModel.notifyID, msgModel.notifyType);
            }
            jumpToUri(uri, msgModel.msgId);
            finish();
        } else {
            int recentCount = LifecycleObserverManager.getInstance().getCreatedCount();
            // Above one created activity the model goes straight to the supplier; otherwise the
            // home page is launched first and the send waits for it.
            if (recentCount > 1) {
                LogUtil.logInfo(logTag4, "getIntentData: openCount more one " + recentCount);
                PushSystemNotificationSupplier.inst().send(msgModel);
                finish();
            } else {
                LogUtil.logInfo(logTag4, "getIntentData: gotoMainPageAndSendMsg0 openCount：" + recentCount);
                gotoMainPageAndSendMsg(msgModel);
            }
        }
    }

    /**
     * Returns null without extras or with an empty mqtt_payload; otherwise the GsonUtil.fromJson5
     * result is returned as is.
     */
    public final MsgModel getMqttMsgModel(Intent intent) {
        BaseBundle bundle = IntentHelper.getExtrasSafe(intent);
        if (bundle == null) {
            return null;
        }
        String payload = bundle.getString("mqtt_payload");
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        MsgModel msgModel = GsonUtil.fromJson5(payload, MsgModel.class);
        return msgModel;
    }

    /**
     * Reads the msgModel field, so it must run after getIntentData sets it; getMsgProcessorFor
     * does the same lookup for a given model.
     */
    public final AbsMsgProcessor getMsgProcessorForCurrent(IMsgCenterService service) {
        return service.getMsgProcessorProvider(msgModel.content, msgModel.notifyID);
    }

    public static AbsMsgProcessor getMsgProcessorFor(MsgModel model, IMsgCenterService service) {
        return service.getMsgProcessorProvider(model.content, model.notifyID);
    }

    /**
     * Derives pendingSource from the message, then hands it to handleSplashAd; the error, report
     * and skip callbacks all continue to handleIntentJump.
     */
    public final void showSplashAdThenJump(Intent intent, String uri) {
        LogUtil.logInfo(logTag4, "PushMsgRoute msgId:" + msgModel.msgId + ",notifyType:" + msgModel.notifyType
            + ",notifyID:" + msgModel.notifyID);
        // Reset so a source from an earlier intent does not carry over; unmatched messages keep
        // "".
        pendingSource = "";
        // Checked in order, e.g. notifyType "2" with ACTIVITY_PUSH gives "yxpush", notifyType "2"
        // with another ID gives "fwpush", and smart_space_operate_message gives "msgcenterpush"
        // unless the first rule matched.
        if (TextUtils.equals("2", msgModel.notifyType) && (TextUtils.equals("ACTIVITY_PUSH", msgModel.notifyID)
            || TextUtils.equals("MARKETING_CONTACT_PUSH", msgModel.notifyID))) {
            pendingSource = "yxpush";
        } else if (TextUtils.equals("smart_space_operate_message", msgModel.notifyID)) {
            pendingSource = "msgcenterpush";
        } else if (TextUtils.equals("1", msgModel.notifyType) || TextUtils.equals("scene", msgModel.notifyType)
            || TextUtils.equals("2", msgModel.notifyType)) {
            pendingSource = "fwpush";
        }
        LogUtil.logInfo(logTag4, "PushMsgRoute channelSource:" + pendingSource);
        handleSplashAd(pendingSource, intent, new SplashAdTemplate.OnSplashAdListener() {
            @Override
            public void onAdError(String source) {
                LogUtil.logInfo(logTag4, "PushMsgRoute onAdLoadFinish, run handleIntentJump");
                handleIntentJump(uri);
            }

            @Override
            public void onAdReport(String source) {
                LogUtil.logInfo(logTag4, "PushMsgRoute onAdLoadFailed, run handleIntentJump");
                handleIntentJump(uri);
                HAUtil.reportSplashAdNumber("3", SourceUtil.getSource(), PushMsgRouteActivity.class.getSimpleName());
            }

            @Override
            public void onAdSkip(String source) {
                LogUtil.logInfo(logTag4, "PushMsgRoute onAdLoadIgnoreReport, run handleIntentJump");
                handleIntentJump(uri);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onJumpDetail(boolean isJump, Intent intent, String standardActionUrl) {
                // E.g. callbacks at 10000 and 10600 ms are 600 ms apart, so the second is dropped;
                // one at 11200 would pass.
                long currentTimeMillis = System.currentTimeMillis();
                // 1秒内的重复回调直接忽略
                if ((currentTimeMillis - lastAdJumpTime) < 1000L) {
                    LogUtil.logInfo(logTag4, "PushMsgRoute skipAd, run return");
                    return;
                }
                lastAdJumpTime = currentTimeMillis;
                LogUtil.logInfo(logTag4, "PushMsgRoute skipAd, run " + isJump + " ,intent:" + intent);
                if (isJump) {
                    handleIntentJump(uri);
                }
                // Whether or not it jumped, the activity finishes 1.5 seconds later via
                // mainHandler.
                mainHandler.postDelayed(this::finishActivity, 1500L);
            }

            private void finishActivity() {
                finish();
            }
        });
    }
}
