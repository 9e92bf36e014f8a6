/*
 * Bridges a React Native screen to a video-call SDK, exposing promise-based methods that place,
 * answer, end and adjust calls, and forwarding SDK callbacks to JavaScript as device events. Each
 * @ReactMethod logs and then posts its work with runOnUiQueueThread, so the promise settles later
 * on the UI queue thread. That work always goes through the RNZenrimexManager singleton, which
 * holds the JCCall, the JCMediaDevice and a shared video-stream flag. The flag is written when
 * calls start or switch mode and read when a "CallType" message is sent, and an incoming
 * "CallType" "Audio" message drives the same switch-to-audio logic as the JavaScript side.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexManager;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallCallback;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCMediaDevice;
import com.zenrimex.cloud.JCMediaDeviceCallback;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;
import com.zenrimex.cloud.JCMediaVolumeCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Listener for media-device, call and volume callbacks; initialize registers this instance as all
 * three, so the handlers below only fire after that call succeeds.
 */
@NBSInstrumented
@ReactModule(name = MagicVideoCallModule.NAME)
public class MagicVideoCallModule extends BaseReactJavaModule
        implements JCMediaDeviceCallback, JCCallCallback, JCMediaVolumeCallback {
    public static final String NAME = "MagicVideoCallModule";
    /**
     * Log tag shared by every log line in this class, including the SDK callbacks.
     */
    private static final String TAG = "VideoCall-MagicVideoCallModule";
    /**
     * Context kept only for runOnUiQueueThread; event emission goes through
     * getReactApplicationContext from the base class instead.
     */
    private final ReactApplicationContext reactApplicationContext;

    /**
     * Passes both arguments to the base module and also keeps its own reference to the context for
     * posting work to the UI queue.
     */
    public MagicVideoCallModule(@Nullable ReactApplicationContext reactApplicationContext, IReactHost reactHost) {
        super(reactApplicationContext, reactHost);
        this.reactApplicationContext = reactApplicationContext;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 发起音视频通话
     *
     * @param uDid    主机的uDid
     * @param isVideo true代表视频，false代表语音
     */
    @ReactMethod
    public void call(String uDid, boolean isVideo, Promise promise) {
        // The preRunMethod and sufRunMethod pair brackets the method body; inside each posted
        // runnable the same pair brackets run, and every early return calls sufRunMethod first so
        // each pre has its matching suf.
        NBSRunnableInstrumentation.preRunMethod(this);
        // The device id is passed through SecurityUtil.maskEdges before logging, so the full value
        // never reaches the log.
        LogUtil.logInfo(TAG, "ReactMethod: call, isVideo = " + isVideo + ", uDid = " + SecurityUtil.maskEdges(uDid));
        // The work is posted, so this method returns to JavaScript at once and the promise settles
        // later on the UI queue thread.
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JCCall jcCall = RNZenrimexManager.getInstance().getCall();
                // The only reject path here is a missing JCCall; once a JCCall exists the promise
                // resolves whatever callRes is, so false from jcCall.call is visible only in the
                // log.
                if (jcCall != null) {
                    // The shared video flag and the view reset are applied before dialing, so
                    // later reads of isVideoStream, for example in doSendCallTypeMsg, already
                    // match the requested mode.
                    RNZenrimexManager.getInstance().setVideoStream(isVideo);
                    RNZenrimexManager.getInstance().resetVideoViews();
                    // The third argument is passed as null; isVideo picks between a video call and
                    // a voice-only call.
                    boolean callRes = jcCall.call(uDid, isVideo, null);
                    LogUtil.logInfo(TAG, "call, callRes: " + callRes + ", promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "call, jcCall is null, promise reject");
                    // Every failure path in this module rejects with code "100" and the
                    // errorResult JSON string as the message, so JavaScript cannot tell causes
                    // apart by code.
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * 结束音视频通话
     */
    @ReactMethod
    public void term(Promise promise) {
        // Ends the active call. It rejects if there is no JCCall, no active call item, or if term
        // itself returns false.
        LogUtil.logInfo(TAG, "ReactMethod: term");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JCCall jsCall = RNZenrimexManager.getInstance().getCall();
                JCCallItem activeCallItem;
                if (jsCall == null) {
                    LogUtil.logWarn(TAG, "term, promise reject, jsCall: null");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // Termination needs a concrete call item, so with no active item there is nothing
                // to end and the promise rejects rather than resolving.
                activeCallItem = jsCall.getActiveCallItem();
                if (activeCallItem == null) {
                    LogUtil.logWarn(TAG, "term, promise reject, activeCallItem: null");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The call is ended with a fixed reason code 0 and an empty description; the state
                // logged right after is read from the same item once term has returned.
                if (jsCall.term(activeCallItem, 0, "")) {
                    LogUtil.logInfo(TAG,
                            "term call, state = " + activeCallItem.getState() + ", promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "term, jcCall.term result: false, promise reject");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 初始化JuphoonMediaAndCall
     */
    @ReactMethod
    public void initialize(Promise promise) {
        // Must run before the other methods can work: they reject whenever the manager returns a
        // null JCCall or JCMediaDevice. Within this class, this is the only place the module hands
        // itself to the manager as a listener.
        LogUtil.logInfo(TAG, "ReactMethod: initialize");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The module is passed three times, once as each callback interface it implements,
                // so all SDK events for media, call and volume come back to this instance.
                if (RNZenrimexManager.getInstance().initMediaAndCall(
                        getReactApplicationContext(),
                        MagicVideoCallModule.this,
                        MagicVideoCallModule.this,
                        MagicVideoCallModule.this
                )) {
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "ReactMethod: initialize, initializeMediaAndCall failed, promise reject");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 切换摄像头
     */
    @ReactMethod
    public void switchCamera(Promise promise) {
        // Asks the media device to switch cameras; the promise mirrors the boolean result, and a
        // null device rejects without trying.
        LogUtil.logInfo(TAG, "ReactMethod: switchCamera");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Media-device operations depend only on JCMediaDevice and not on an active call,
                // so this method does not check for an active call item.
                JCMediaDevice jcMediaDevice = RNZenrimexManager.getInstance().getMediaDevice();
                if (jcMediaDevice == null) {
                    LogUtil.logWarn(TAG, "switchCamera, jcMediaDevice is null, promise reject");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                if (jcMediaDevice.switchCamera()) {
                    LogUtil.logInfo(TAG, "switchCamera, jcMediaDevice.switchCamera() result is true, promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "switchCamera, jcMediaDevice.switchCamera() result is false, promise reject");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 语音视频切换
     */
    @ReactMethod
    public void audioVideoSwitch(Promise promise) {
        // Calls enableUploadVideoStream on the active call item and, on success, copies the item's
        // resulting upload-self state into the manager flag. A separate videoSwitchToAudio path
        // exists for one-way switching.
        LogUtil.logInfo(TAG, "ReactMethod: audioVideoSwitch");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    // getCall() is dereferenced without a null check; a null JCCall throws here,
                    // and the catch below turns that into a reject.
                    JCCallItem activeCallItem = RNZenrimexManager.getInstance().getCall().getActiveCallItem();
                    if (activeCallItem == null) {
                        LogUtil.logWarn(TAG, "audioVideoSwitch, activeCallItem is null");
                        promise.reject("100",
                                RNZenrimexUtils.errorResult().toJSONString());
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }

                    boolean enableUploadVideoStream =
                            RNZenrimexManager.getInstance().getCall().enableUploadVideoStream(activeCallItem);
                    if (enableUploadVideoStream) {
                        // The flag is read back from the call item, not derived from the previous
                        // flag, so the stored mode is whatever the SDK reports after the call.
                        boolean isVideo = activeCallItem.getUploadVideoStreamSelf();
                        RNZenrimexManager.getInstance().setVideoStream(isVideo);
                        LogUtil.logInfo(TAG, "audioVideoSwitch, enableUploadVideoStream result: true, "
                                + "mIsVideoStream: " + isVideo + ", promise resolve");
                        promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                    } else {
                        LogUtil.logWarn(TAG, "audioVideoSwitch, promise reject");
                        promise.reject("100",
                                RNZenrimexUtils.errorResult().toJSONString());
                    }
                } catch (Exception e) {
                    LogUtil.logError(TAG, "audioVideoSwitch, exp occurred, message = " + e.getMessage());
                    LogUtil.logWarn(TAG, "audioVideoSwitch, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 视频切换为语音
     */
    @ReactMethod
    public void videoSwitchToAudio(Promise promise) {
        // Runs the shared videoSwitchToAudio helper with send set to true, so the peer is also
        // told the new call type; compare onMessageReceive, which uses false.
        LogUtil.logInfo(TAG, "ReactMethod: videoSwitchToAudio");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The helper returns false only when there is no active call item or an exception
                // is thrown, so this promise rejects only in those cases.
                boolean videoSwitchToAudio = videoSwitchToAudio(true);
                if (videoSwitchToAudio) {
                    LogUtil.logInfo(TAG, "videoSwitchToAudio, promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "videoSwitchToAudio, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 发送通话类型
     */
    @ReactMethod
    public void sendCallTypeMsg(Promise promise) {
        // Sends the current call type to the peer and mirrors the send result in the promise; the
        // private sendCallTypeMsg overload below does the same but only logs the result.
        LogUtil.logInfo(TAG, "ReactMethod: sendCallTypeMsg");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                boolean isSendCallTypeMsg = doSendCallTypeMsg();
                LogUtil.logInfo(TAG, "ReactMethod: sendCallTypeMsg, isSend = " + isSendCallTypeMsg);
                if (isSendCallTypeMsg) {
                    LogUtil.logInfo(TAG, "sendCallTypeMsg, promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "sendCallTypeMsg, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Answers the pending call item in the chosen mode, first setting the shared video flag and
     * resetting the video views, as call does before dialing.
     */
    @ReactMethod
    public void answer(boolean isVideo, Promise promise) {
        LogUtil.logInfo(TAG, "ReactMethod: answer, isVideo = " + isVideo);
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JCCall jcCall = RNZenrimexManager.getInstance().getCall();
                // The short-circuit OR means getActiveCallItem is reached only when jcCall is not
                // null; the item is fetched again when answering, so the check and the answer each
                // read the manager's current item.
                if (jcCall == null || jcCall.getActiveCallItem() == null) {
                    LogUtil.logWarn(TAG, "answer, getJcCall is null or activeCallItem is null, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                RNZenrimexManager.getInstance().setVideoStream(isVideo);
                RNZenrimexManager.getInstance().resetVideoViews();
                // Unlike call, the promise here follows the SDK's boolean, so a refused answer
                // rejects.
                boolean answer = jcCall.answer(jcCall.getActiveCallItem(), isVideo);
                if (answer) {
                    LogUtil.logInfo(TAG, "answer, jcCall.answer result: " + true + ", promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "answer, jcCall.answer result: " + false + ", promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 开关扬声器
     */
    @ReactMethod
    public void enableSpeaker(boolean enabled, Promise promise) {
        // Turns the speaker on or off. Once a media device exists the promise always resolves,
        // because enableSpeaker's outcome is not checked.
        LogUtil.logInfo(TAG, "ReactMethod: enableSpeaker, enable = " + enabled);
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JCMediaDevice jcMediaDevice = RNZenrimexManager.getInstance().getMediaDevice();
                if (jcMediaDevice == null) {
                    LogUtil.logWarn(TAG, "enableSpeaker, jcMediaDevice is null, promise reject");
                    promise.reject("100", RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                jcMediaDevice.enableSpeaker(enabled);
                LogUtil.logInfo(TAG, "enableSpeaker, promise resolve");
                promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 开启上传视频流
     */
    @ReactMethod
    public void enableUploadVideoStream(Promise promise) {
        // Calls enableUploadVideoStream on the active item and resolves or rejects on its boolean
        // result. Unlike audioVideoSwitch it does not update the manager's video flag, so
        // isVideoStream and the "CallType" message it feeds stay as they were.
        LogUtil.logInfo(TAG, "ReactMethod: enableUploadVideoStream");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    // As in audioVideoSwitch, a null JCCall throws inside the try and ends in the
                    // catch reject.
                    JCCallItem activeCallItem = RNZenrimexManager.getInstance().getCall().getActiveCallItem();
                    if (activeCallItem == null) {
                        LogUtil.logWarn(TAG, "enableUploadVideoStream, activeCallItem is null, promise reject");
                        promise.reject("100",
                                RNZenrimexUtils.errorResult().toJSONString());
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }

                    boolean enableUploadVideoStream =
                            RNZenrimexManager.getInstance().getCall().enableUploadVideoStream(activeCallItem);
                    if (enableUploadVideoStream) {
                        LogUtil.logInfo(TAG, "enableUploadVideoStream result true, promise resolve");
                        promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                    } else {
                        LogUtil.logWarn(TAG, "enableUploadVideoStream result false, promise reject");
                        promise.reject("100",
                                RNZenrimexUtils.errorResult().toJSONString());
                    }
                } catch (Exception e) {
                    LogUtil.logError(TAG, "enableUploadVideoStream, exception: " + e.getMessage());
                    LogUtil.logWarn(TAG, "enableUploadVideoStream result false, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 视频电话静音
     */
    @ReactMethod
    public void muteMicrophone(boolean mute, Promise promise) {
        // Mutes or unmutes the microphone on the active call item; mute true mutes and false
        // unmutes, and the promise mirrors the SDK's boolean.
        LogUtil.logInfo(TAG, "ReactMethod: muteMicrophone, mute = " + mute);
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JCCall jcCall = RNZenrimexManager.getInstance().getCall();
                // Both the call object and an active item are required, because muting acts on a
                // specific call item.
                if (jcCall == null || jcCall.getActiveCallItem() == null) {
                    LogUtil.logWarn(TAG, "muteMicrophone, jcCall or activeCallItem is null, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                boolean muteMicrophoneResult = jcCall.muteMicrophone(jcCall.getActiveCallItem(), mute);
                if (muteMicrophoneResult) {
                    LogUtil.logInfo(TAG, "muteMicrophone result: true, promise resolve");
                    promise.resolve(RNZenrimexUtils.successResult().toJSONString());
                } else {
                    LogUtil.logWarn(TAG, "muteMicrophone result: false, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 获取音频输出类型
     */
    @ReactMethod
    public void getAudioRouteType(Promise promise) {
        // Reads the current audio route as an int and returns it inside the success JSON. For
        // example, a route value of 2 resolves with successResult plus "audioRouteType":"2", a
        // string and not a number.
        LogUtil.logInfo(TAG, "ReactMethod: getAudioRouteType");
        runOnUiQueueThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JCMediaDevice jcMediaDevice = RNZenrimexManager.getInstance().getMediaDevice();
                if (jcMediaDevice == null) {
                    LogUtil.logWarn(TAG, "getAudioRouteType, jcMediaDevice is null, promise reject");
                    promise.reject("100",
                            RNZenrimexUtils.errorResult().toJSONString());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // The value is passed through unchanged; onAudioOutputTypeChange reports later
                // changes in the same string form under a different key.
                int audioRouteType = jcMediaDevice.getAudioRouteType();
                JSONObject jsonObject = RNZenrimexUtils.successResult();
                jsonObject.put("audioRouteType", String.valueOf(audioRouteType));
                LogUtil.logInfo(TAG, "getAudioRouteType, result: " + audioRouteType + ", promise resolve");
                promise.resolve(jsonObject.toJSONString());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Shared switch-to-audio step. If the item is still uploading its own video it calls
     * enableUploadVideoStream, re-reads getUploadVideoStreamSelf, and stores that in the manager
     * flag. With send true it then tells the peer the new type. It returns true on reaching the
     * end whatever the SDK reported, false only for a missing item or an exception.
     */
    @UiThread
    private boolean videoSwitchToAudio(boolean send) {
        LogUtil.logInfo(TAG, "videoSwitchToAudio, isSendToDevice: " + send);
        try {
            // A null JCCall throws here and is caught below, giving false rather than crashing the
            // UI queue thread.
            JCCallItem activeCallItem = RNZenrimexManager.getInstance().getCall().getActiveCallItem();
            if (activeCallItem == null) {
                return false;
            }
            // The toggle is skipped when the item is already not uploading its own video, so
            // calling this twice does not turn video back on.
            if (activeCallItem.getUploadVideoStreamSelf()) {
                RNZenrimexManager.getInstance().getCall().enableUploadVideoStream(activeCallItem);
            }
            // The flag is read after the possible toggle, so the manager stores the state the SDK
            // actually reports, not an assumed false.
            boolean uploadVideoStreamSelf = activeCallItem.getUploadVideoStreamSelf();

            RNZenrimexManager.getInstance().setVideoStream(uploadVideoStreamSelf);
            // The send flag keeps peer-triggered switches from echoing: onMessageReceive passes
            // false, so a received "Audio" message does not cause another "Audio" message to be
            // sent back.
            if (send) {
                sendCallTypeMsg();
            }
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "videoSwitchToAudio, exp = " + e.getMessage());
            return false;
        }
    }

    /**
     * Builds the call-type message from the manager's video flag: "Video" when the flag is true,
     * otherwise "Audio". It sends the message on the "CallType" channel, the same channel
     * onMessageReceive checks. Returns the manager's send result.
     */
    @UiThread
    private boolean doSendCallTypeMsg() {
        String value = "Audio";
        if (RNZenrimexManager.getInstance().isVideoStream()) {
            value = "Video";
        }
        return RNZenrimexManager.getInstance().sendMessage(
                "CallType", value
        );
    }

    /**
     * Fire-and-forget form used inside videoSwitchToAudio, where a failed send is only logged and
     * does not change that method's result.
     */
    private void sendCallTypeMsg() {
        boolean isSend = doSendCallTypeMsg();
        LogUtil.logInfo(TAG, "sendCallTypeMsg, isSend = " + isSend);
    }

    private void runOnUiQueueThread(Runnable runnable) {
        reactApplicationContext.runOnUiQueueThread(runnable);
    }

    /**
     * 输入音量
     *
     * @param audioInput    音频输入
     * @param sampleRate    采样率
     * @param channelNumber 声道数
     * @param volume        音量大小
     * @param volumeAvg     平均音量
     */
    @UiThread
    @Override
    public void inputVolume(String audioInput, int sampleRate, int channelNumber, int volume, int volumeAvg) {
        // Forwards only the instantaneous volume to JavaScript under "volume"; sample rate,
        // channel count, average and input name go to the log only.
        LogUtil.logInfo(TAG,
                "inputVolume, audioInput=" + audioInput + ", sampleRate=" + sampleRate + ", channelNumber="
                        + channelNumber + ", inputVolume=" + volume + ", inputVolumeAvg=" + volumeAvg);
        // Each event payload starts from successResult so JavaScript listeners can parse it the
        // same way as promise results, with extra keys added on top.
        JSONObject params = RNZenrimexUtils.successResult();
        params.put("volume", volume);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onAudioInputVolume", params.toJSONString());
    }

    /**
     * 输出音量
     *
     * @param audioOutput   音频输出
     * @param samplingRate  采样率
     * @param channelNumber 声道数
     * @param volume        音量大小
     * @param volumeAvg     平均音量
     */
    @UiThread
    @Override
    public void outputVolume(String audioOutput, int samplingRate, int channelNumber, int volume, int volumeAvg) {
        // Output-side counterpart of inputVolume, emitted as "onAudioOutputVolume" with the same
        // "volume" key, so listeners tell input and output apart by event name.
        LogUtil.logInfo(TAG,
                "outputVolume, audioOutput=" + audioOutput + ", samplingRate=" + samplingRate + ", channelNumber="
                        + channelNumber + ", outputVolume=" + volume + ", outputVolumeAvg=" + volumeAvg);
        JSONObject params = RNZenrimexUtils.successResult();
        params.put("volume", volume);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onAudioOutputVolume", params.toJSONString());
    }

    /**
     * 通话创建
     *
     * @param jcCallItem 当前通话
     */
    @UiThread
    @Override
    public void onCallItemAdd(JCCallItem jcCallItem) {
        // Serializes the new call item with fastjson into the "callItem" key, emits
        // "onCallItemAdd", then asks the manager to refresh its UI.
        LogUtil.logInfo(TAG, "onCallItemAdd");
        JSONObject params = RNZenrimexUtils.successResult();
        params.put("callItem", JSON.toJSON(jcCallItem));
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onCallItemAdd", params.toJSONString());
        // The UI refresh comes after the event here, while onCallItemRemove refreshes before
        // emitting.
        RNZenrimexManager.getInstance().updateUi();
    }

    /**
     * 通话移除
     *
     * @param jcCallItem  当前通话
     * @param reason      移除原因
     * @param description 原因描述
     */
    @UiThread
    @Override
    public void onCallItemRemove(JCCallItem jcCallItem, int reason, String description) {
        // Builds the payload from the item plus the SDK's reason code and description, refreshes
        // the manager UI, emits "onCallItemRemove", and only then stops local and remote video.
        LogUtil.logInfo(TAG, "onCallItemRemove, reason = " + reason + ", description = " + description);
        JSONObject params = RNZenrimexUtils.successResult();
        params.put("callItem", JSON.toJSON(jcCallItem));
        params.put("reason", reason);
        params.put("description", description);
        RNZenrimexManager.getInstance().updateUi();
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onCallItemRemove", params.toJSONString());
        // Video is stopped after the event and UI refresh, so the item is still serialized in its
        // pre-stop state; the item is dereferenced directly, with no null check.
        jcCallItem.stopSelfVideo();
        jcCallItem.stopOtherVideo();
    }

    /**
     * 通话更新
     *
     * @param jcCallItem      当前通话
     * @param changeParamItem 通话状态
     */
    @UiThread
    @Override
    public void onCallItemUpdate(JCCallItem jcCallItem, JCCallItem.ChangeParam changeParamItem) {
        // Emits both the serialized item and the change parameters so JavaScript can see what
        // changed as well as the new state, then refreshes the manager UI.
        LogUtil.logInfo(TAG, "onCallItemUpdate");
        JSONObject params = RNZenrimexUtils.successResult();
        params.put("callItem", JSON.toJSON(jcCallItem));
        params.put("callChangeParam", JSON.toJSON(changeParamItem));
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onCallItemUpdate", params.toJSONString());
        RNZenrimexManager.getInstance().updateUi();
    }

    /**
     * 未接电话
     *
     * @param jcCallItem 当前通话
     */
    @UiThread
    @Override
    public void onMissedCallItem(JCCallItem jcCallItem) {
        // Missed calls are logged only; no event reaches JavaScript.
        LogUtil.logInfo(TAG, "onMissedCallItem");
    }

    /**
     * sip消息接收回调
     *
     * @param jcCallItem 当前通话
     * @param ringInfo   ringInfo
     */
    @Override
    public void onSipRingInfoReceived(JCCallItem jcCallItem, String ringInfo) {
        // Ring info is logged only; the ringInfo text itself is not written to the log or
        // forwarded.
        LogUtil.logInfo(TAG, "onSipRingInfoReceived");
    }

    /**
     * 消息接收,回调消息通道和消息内容
     *
     * @param channel    消息通道
     * @param message    消息内容
     * @param jcCallItem 当前通话
     */
    @UiThread
    @Override
    public void onMessageReceive(String channel, String message, JCCallItem jcCallItem) {
        // Acts only on channel "CallType" with message "Audio"; TextUtils.equals treats null
        // safely, and any other pair, such as "CallType" with "Video", is logged and ignored.
        LogUtil.logInfo(TAG, "onMessageReceive, type = " + channel + ", content = " + message);
        if (TextUtils.equals(channel, "CallType") && TextUtils.equals(message, "Audio")) {
            // The peer asked for audio, so the local switch runs with send false and nothing is
            // echoed back on the "CallType" channel.
            boolean switched = videoSwitchToAudio(false);
            if (switched) {
                JSONObject params = RNZenrimexUtils.successResult();
                // On success JavaScript receives "onCallTypeUpdate" with isVideo false; on failure
                // it gets the same event name carrying errorResult, so listeners must check the
                // result fields.
                params.put("isVideo", false);
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onCallTypeUpdate", params.toJSONString());
            } else {
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onCallTypeUpdate", RNZenrimexUtils.errorResult().toJSONString());
            }
        }
    }

    /**
     * DTMF传递接收
     *
     * @param jcCallItem 当前通话
     * @param value      DTMF值
     */
    @UiThread
    @Override
    public void onDtmfReceived(JCCallItem jcCallItem, int value) {
        // DTMF values are logged without their value and are not forwarded.
        LogUtil.logInfo(TAG, "onDtmfReceived");
    }

    /**
     * 关键帧申请
     */
    @UiThread
    @Override
    public void onNeedKeyFrame() {
        // Key-frame requests are logged only; nothing here asks the encoder for a new frame.
        LogUtil.logInfo(TAG, "onNeedKeyFrame");
    }

    /**
     * Video帧回调
     *
     * @param canvas 视频区域
     */
    @UiThread
    @Override
    public void onRenderReceived(JCMediaDeviceVideoCanvas canvas) {
        // Frame notifications are logged only and produce no JavaScript event.
        LogUtil.logInfo(TAG, "onRenderReceived");
    }

    /**
     * Video开启回调
     *
     * @param canvas 视频区域
     */
    @UiThread
    @Override
    public void onRenderStart(JCMediaDeviceVideoCanvas canvas) {
        // Render start is logged only; JavaScript gets no event for it.
        LogUtil.logInfo(TAG, "onRenderStart");
    }

    /**
     * 摄像头出错回调
     *
     * @param canvas 摄像头区域
     */
    @UiThread
    @Override
    public void onVideoError(JCMediaDeviceVideoCanvas canvas) {
        // Camera errors are logged only, and the canvas argument is not inspected.
        LogUtil.logInfo(TAG, "onVideoError");
    }

    /**
     * 摄像头更新
     */
    @UiThread
    @Override
    public void onCameraUpdate() {
        // Among the media-device callbacks here, onCameraUpdate and onAudioOutputTypeChange are
        // the only ones that emit an event; this one sends a bare successResult as
        // "onCameraUpdate".
        LogUtil.logInfo(TAG, "onCameraUpdate");
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onCameraUpdate", RNZenrimexUtils.successResult().toJSONString());
    }

    /**
     * 提前播放回调
     *
     * @param jcCallItem 当前通话
     */
    @Override
    public void onEarlyMediaReceived(JCCallItem jcCallItem) {
        // Early media is logged only.
        LogUtil.logInfo(TAG, "onEarlyMediaReceived");
    }

    /**
     * 音频输出类型发生变化回调
     *
     * @param audioRouteType 输出类型
     */
    @UiThread
    @Override
    public void onAudioOutputTypeChange(int audioRouteType) {
        // Emits "onAudioOutputTypeChange" with the route under "audioOutputType" as a string,
        // using the same conversion as getAudioRouteType but a different key.
        LogUtil.logInfo(TAG, "onAudioOutputTypeChange, audioRouteType: " + audioRouteType);
        JSONObject params = RNZenrimexUtils.successResult();
        params.put("audioOutputType", String.valueOf(audioRouteType));
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onAudioOutputTypeChange", params.toJSONString());
    }

    /**
     * 媒体中断
     *
     * @param error 中断标志
     */
    @Override
    public void onAudioError(boolean error) {
        // The log line carries the label "onVideoError" although this handler is onAudioError;
        // search the log for that label together with "b:" to find these entries.
        LogUtil.logInfo(TAG, "onVideoError, b: " + error);
    }

    /**
     * 媒体恢复
     */
    @Override
    public void onAudioResume() {
        // Media resumption is logged only; JavaScript gets no event for it.
        LogUtil.logInfo(TAG, "onAudioResume");
    }
}
