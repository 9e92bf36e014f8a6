/*
 * Bridges audio recording, playback, audio focus and media route changes between React Native
 * JavaScript and native code, and pushes native audio events back to JS as device events. Most
 * React methods build a request-specific handler and pass it, with the JS argument, the promise
 * and getCommonBundle(), to HandlerProcessUtil.processHandlerCallback. getMicInfo always goes
 * through requestByProcess, and the two audio focus methods do so only outside the main process.
 * The listener fields are handed to handlers so that playback completion, playback progress and
 * recorded stream bytes come back as events. Media route subscription keeps a listener and its key
 * in fields that unsubscription and onHostDestroy clear, while focus changes arrive through
 * onResponse.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.audio.AudioPlayer;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.rn.handlers.audio.AbandonAudioFocusHandler;
import com.hihonor.magichome.rn.handlers.audio.GetAudioFileInfoHandler;
import com.hihonor.magichome.rn.handlers.audio.GetCurrentOutputDeviceHandler;
import com.hihonor.magichome.rn.handlers.audio.MergeAudioFileHandler;
import com.hihonor.magichome.rn.handlers.audio.PausePlayAudioEventHandler;
import com.hihonor.magichome.rn.handlers.audio.PlayAudioFileHandler;
import com.hihonor.magichome.rn.handlers.audio.PlayAudioStreamHandler;
import com.hihonor.magichome.rn.handlers.audio.RequestAudioFocusHandler;
import com.hihonor.magichome.rn.handlers.audio.ResumePlayAudioEventHandler;
import com.hihonor.magichome.rn.handlers.audio.SeekPlayingAudioFileEventHandler;
import com.hihonor.magichome.rn.handlers.audio.SetPlayerPreferredDeviceHandler;
import com.hihonor.magichome.rn.handlers.audio.SetRecorderPreferredDeviceHandler;
import com.hihonor.magichome.rn.handlers.audio.StartAudioFileRecorderHandler;
import com.hihonor.magichome.rn.handlers.audio.StartAudioStreamRecorderHandler;
import com.hihonor.magichome.rn.handlers.audio.StopAudioFileRecorderHandler;
import com.hihonor.magichome.rn.handlers.audio.StopAudioStreamHandler;
import com.hihonor.magichome.rn.handlers.audio.StopAudioStreamRecorderHandler;
import com.hihonor.magichome.rn.handlers.audio.StopPlayAudioFileHandler;
import com.hihonor.magichome.rn.handlers.audio.SubscribeMediaRouterEventHandler;
import com.hihonor.magichome.rn.handlers.audio.UnSubscribeMediaRouterEventHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.listener.AudioPlayCompletedListener;
import com.hihonor.magichome.rn.listener.AudioStreamReceivedListener;
import com.hihonor.magichome.rn.listener.MediaRouterChangeListener;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;

/**
 * RN功能列表：音频动态注册事件
 */
@ReactModule(name = HonorMediaAudioModule.NAME)
public class HonorMediaAudioModule extends BaseReactJavaModule {
    public static final String NAME = "HonorMediaAudioModule";

    /**
     * Log tag, and also the fallback media router key when the React container id is null or
     * empty.
     */
    private static final String TAG = HonorMediaAudioModule.class.getSimpleName();

    /**
     * 获取音频流数据
     */
    public static final String EVENT_AUDIO_STREAM_RECEIVED = "onAudioStreamReceived";

    /**
     * 原生播放结束事件
     */
    public static final String EVENT_AUDIO_PLAY_COMPLETED = "onAudioPlayCompleted";

    /**
     * 原生播放进度回调
     */
    public static final String EVENT_AUDIO_PLAY_PROGRESS = "onAudioPlayingProgress";

    /**
     * 音频焦点发生变化监听
     */
    public static final String EVENT_AUDIO_FOCUS_CHANGE = "onAudioFocusChange";

    /**
     * 媒体路由变更事件
     */
    public static final String EVENT_HANDLE_ROUTE_CHANGE = "handleRouteChange";

    /**
     * Route change listener, created only when none exists in registerMediaRouterEvent and set to
     * null on unsubscribe and on host destroy.
     */
    private MediaRouterChangeListener mediaRouterChangeListener;

    /**
     * Key the route listener is registered under with RNAudioRecordHelper; assigned only in
     * registerMediaRouterEvent, so unregistering before any subscribe passes null.
     */
    private String mediaRouterKey;

    /**
     * The host reference handed to the base class is the one the audio focus methods read through
     * irnHostRef.get().
     */
    public HonorMediaAudioModule(@Nullable ReactApplicationContext reactContext, IReactHost irnHostRef) {
        super(reactContext, irnHostRef);
    }


    @Override
    @NonNull
    public String getName() {
        return NAME;
    }


    /**
     * Turns each recorded byte into an int in a WritableArray; Java bytes are signed, so values
     * run from -128 to 127 and a byte 0xFF reaches JS as -1. The payload is a map with
     * audioStream, status 0 and msg SUCCESS, sent as a map object, unlike emitEvent, which sends a
     * JSON string. A null buffer is logged and produces no event.
     */
    private final AudioStreamReceivedListener audioStreamReceivedListener = bytes -> {
        LogUtil.logDebug(TAG, "registerEvent bytes = " + Arrays.toString(bytes));
        WritableMap writableMap = Arguments.createMap();
        WritableArray writableArray = Arguments.createArray();
        if (bytes == null) {
            LogUtil.logWarn(TAG, "音频流数据为空");
            return;
        }
        for (byte value : bytes) {
            writableArray.pushInt(value);
        }
        writableMap.putArray("audioStream", writableArray);
        writableMap.putInt("status", 0);
        writableMap.putString("msg", "SUCCESS");
        // Emitting needs a live React instance; without one the buffer is dropped rather than
        // queued.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "emitEvent fail. eventName: " + EVENT_AUDIO_STREAM_RECEIVED);
            return;
        }
        getReactApplicationContext().getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_AUDIO_STREAM_RECEIVED, writableMap);
    };

    /**
     * Completion payload carries filePath only when the path is non-empty; otherwise JS still gets
     * the event, with just the success fields from emitEvent.
     */
    private final AudioPlayCompletedListener audioPlayCompletedListener = (filePath -> {
        LogUtil.logDebug(TAG, "audioPlayCompletedListener filePath = " + filePath);
        JSONObject object = new JSONObject();
        if (!StringUtil.isNullOrEmpty(filePath)) {
            object.put("filePath", filePath);
        }
        emitEvent(EVENT_AUDIO_PLAY_COMPLETED, object);
    });

    /**
     * Each progress tick sends currentPosition as the value the player reports plus duration read
     * from the AudioPlayer singleton's media player at that moment, so both numbers arrive in one
     * event.
     */
    private final AudioPlayer.ProgressListener progressListener = seconds -> {
        LogUtil.logDebug(TAG, "progressListener seconds = " + seconds);
        JSONObject result = new JSONObject();
        result.put("currentPosition", seconds);
        result.put("duration", AudioPlayer.getInstance().getMediaPlayer().getDuration());
        emitEvent(EVENT_AUDIO_PLAY_PROGRESS, result);
    };

    /**
     * Shared sender for completion, progress and route events: starts from
     * RNZenrimexUtils.successResult() and merges the caller's fields over it, so a key in result
     * replaces a same-named base key. For a route change the JSON string holds the success fields
     * plus deviceName and mac. With no active React instance nothing is sent.
     */
    private void emitEvent(@NonNull String eventName, JSONObject result) {
        LogUtil.logInfo(TAG, "emitEvent eventName: " + eventName);
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "emitEvent fail. eventName: " + eventName);
            return;
        }
        JSONObject data = RNZenrimexUtils.successResult();
        if (result != null) {
            data.putAll(result);
        }
        getReactApplicationContext().getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data.toJSONString());
    }

    /**
     * Forwards the "data" string of the response bundle unchanged as the focus change payload; a
     * null bundle or an inactive React instance sends nothing, and a bundle without "data" sends
     * null.
     */
    private void onAudioFocusChange(Bundle bundle) {
        LogUtil.logInfo(TAG, "onAudioFocusChange");
        if (bundle == null) {
            LogUtil.logWarn(TAG, "onAudioFocusChange, bundle is null.");
            return;
        }
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "onAudioFocusChange fail. onAudioFocusChange");
            return;
        }
        getReactApplicationContext().getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_AUDIO_FOCUS_CHANGE, bundle.getString("data"));
    }

    /**
     * Creates the route listener only when none exists, so repeated subscribes register the same
     * instance. The listener masks name and MAC in the log but sends them unmasked to JS through
     * emitEvent.
     */
    private void registerMediaRouterEvent() {
        LogUtil.logInfo(TAG, "registerMediaRouterEvent!");
        if (mediaRouterChangeListener == null) {
            mediaRouterChangeListener = (deviceName, deviceMac) -> {
                LogUtil.logInfo(TAG, "registerMediaRouterEvent onRouteChanged deviceName = "
                        + SecurityUtil.maskContact(deviceName) + ", deviceMac = " + SecurityUtil.maskContact(deviceMac));
                JSONObject result = new JSONObject();
                result.put("deviceName", deviceName);
                result.put("mac", deviceMac);
                emitEvent(EVENT_HANDLE_ROUTE_CHANGE, result);
            };
        }
        String reactContainerId = getReactContainerId();
        // With no container id every such module instance uses the same TAG key, so their
        // registrations share one key in the helper.
        mediaRouterKey = StringUtil.isNullOrEmpty(reactContainerId) ? TAG : reactContainerId;
        LogUtil.logDebug(TAG, "registerMediaRouterEvent mediaRouterKey = " + mediaRouterKey);
        RNAudioRecordHelper.getInstance(getReactApplicationContext())
                .registerMediaRouterListener(mediaRouterKey, mediaRouterChangeListener);
    }

    /**
     * Unregisters by the stored key; the key itself is kept, so a later onHostDestroy unregisters
     * the same key again.
     */
    private void unRegisterMediaRouterEvent() {
        LogUtil.logInfo(TAG, "unRegisterMediaRouterEvent!");
        RNAudioRecordHelper.getInstance(getReactApplicationContext()).unregisterMediaRouterListener(mediaRouterKey);
        if (mediaRouterChangeListener != null) {
            mediaRouterChangeListener = null;
        }
    }


    @ReactMethod
    public void abandonAudioFocus(Promise promise) {
        LogUtil.logInfo(TAG, "abandonAudioFocus");
        // In the main process the focus handler runs here with the container id; in any other
        // process the request id is forwarded through requestByProcess with no parameters.
        boolean isMainProcess = HonorApplication.getInstance().isMainProcess();
        if (isMainProcess) {
            IReactHost host = irnHostRef.get();
            Activity realActivity = null;

            if (host != null) {
                realActivity = (Activity) host;
            }
            // Arguments are the context, host activity, request code, handler, JS parameter (none
            // here), promise and common bundle; the promise is passed on rather than settled in
            // this module.
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_ABANDON_AUDIO_FOCUS, new AbandonAudioFocusHandler(getReactContainerId()),
                    null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_ABANDON_AUDIO_FOCUS.getReqId(), promise, null);
        }

    }

    /**
     * The inputFiles string goes unchanged to MergeAudioFileHandler; stopCompositeAudioFiles uses
     * a new instance of the same handler class under REQUEST_STOP_MERGE_AUDIO_FILE.
     */
    @ReactMethod
    public void compositeAudioFiles(String inputFiles, Promise promise) {
        LogUtil.logInfo(TAG, "compositeAudioFiles");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_MERGE_AUDIO_FILE, new MergeAudioFileHandler(), inputFiles, promise,
                getCommonBundle());
    }

    /**
     * The file path is passed through without a local check; empty or null paths reach
     * GetAudioFileInfoHandler as given.
     */
    @ReactMethod
    public void getAudioFileInfo(String filePath, final Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_AUDIO_FILE_INFO, new GetAudioFileInfoHandler(), filePath, promise,
                getCommonBundle());
    }

    @ReactMethod
    public void getCurrentOutputDevice(final Promise promise) {
        LogUtil.logInfo(TAG, "getCurrentOutputDevice");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_GET_CURRENT_OUTPUT_DEVICE, new GetCurrentOutputDeviceHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * Unlike the focus methods, this always goes through requestByProcess, whatever process the
     * module runs in.
     */
    @ReactMethod
    public void getMicInfo(final Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_GET_MIC_INFO.getReqId(), promise, null);
    }

    @ReactMethod
    public void pausePlayAudioFile(final Promise promise) {
        LogUtil.logInfo(TAG, "pausePlayAudioFile");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_PAUSE_PLAY_AUDIO_FILE, new PausePlayAudioEventHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * The handler gets both the completion and the progress listener, which is how
     * onAudioPlayCompleted and onAudioPlayingProgress reach JS for file playback.
     */
    @ReactMethod
    public void playAudioFile(String filePath, final Promise promise) {
        LogUtil.logInfo(TAG, "playAudioFile");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_PLAY_AUDIO_FILE,
                new PlayAudioFileHandler(audioPlayCompletedListener, progressListener), filePath, promise,
                getCommonBundle());

    }

    /**
     * Only the completion listener is passed, so stream playback gives JS no progress events.
     */
    @ReactMethod
    public void playAudioStream(String streamParams, final Promise promise) {
        LogUtil.logInfo(TAG, "playAudioStream");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_PLAY_AUDIO_STREAM, new PlayAudioStreamHandler(audioPlayCompletedListener),
                streamParams, promise, getCommonBundle());
    }

    /**
     * Same process split as abandonAudioFocus, except params travel on both paths; later focus
     * changes come back through onResponse as REQUEST_AUDIO_FOCUS_CHANGE.
     */
    @ReactMethod
    public void requestAudioFocus(String params, Promise promise) {
        LogUtil.logInfo(TAG, "requestAudioFocus");
        boolean isMainProcess = HonorApplication.getInstance().isMainProcess();
        if (isMainProcess) {
            IReactHost host = irnHostRef.get();
            Activity realActivity = null;
            if (host != null) {
                realActivity = (Activity) host;
            }
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_AUDIO_FOCUS, new RequestAudioFocusHandler(getReactContainerId()),
                    params, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_AUDIO_FOCUS.getReqId(), promise, params);
        }

    }

    @ReactMethod
    public void resumePlayAudioFile(Promise promise) {
        LogUtil.logInfo(TAG, "resumePlayAudioFile");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_RESUME_PLAY_AUDIO_FILE, new ResumePlayAudioEventHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * 播放seek接口
     * @param seekParams 播放位置参数
     * @param promise promise
     */
    @ReactMethod
    public void seek(String seekParams, final Promise promise) {
        LogUtil.logInfo(TAG, "playAudioFile");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_PLAY_AUDIO_FILE,
                new SeekPlayingAudioFileEventHandler(), seekParams, promise, getCommonBundle());

    }

    /**
     * The preferred output device is chosen from the deviceParams string JS sends, parsed by
     * SetPlayerPreferredDeviceHandler.
     */
    @ReactMethod
    public void setPlayerPreferredDevice(String deviceParams, final Promise promise) {
        LogUtil.logInfo(TAG, "setPlayerPreferredDevice");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_PLAYER_PREFERRED_DEVICE, new SetPlayerPreferredDeviceHandler(),
                deviceParams, promise, getCommonBundle());
    }

    /**
     * Recording counterpart of setPlayerPreferredDevice, with its own request code and handler.
     */
    @ReactMethod
    public void setRecorderPreferredDevice(String deviceParams, final Promise promise) {
        LogUtil.logInfo(TAG, "setRecorderPreferredDevice");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_RECORDER_PREFERRED_DEVICE, new SetRecorderPreferredDeviceHandler(),
                deviceParams, promise, getCommonBundle());
    }

    /**
     * File recording takes no listener, so it emits no stream events; the handler is given only
     * recorderParams.
     */
    @ReactMethod
    public void startAudioFileRecorder(String recorderParams, final Promise promise) {
        LogUtil.logInfo(TAG, "startAudioFileRecorder");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_START_AUDIO_FILE_RECORDER, new StartAudioFileRecorderHandler(),
                recorderParams, promise, getCommonBundle());

    }

    /**
     * getCurrentActivity() can be null when no activity is current, and that value is passed to
     * the handler as is. Recorded bytes reach JS through audioStreamReceivedListener as
     * onAudioStreamReceived events.
     */
    @ReactMethod
    public void startAudioStreamRecorder(String recorderParams, final Promise promise) {
        LogUtil.logInfo(TAG, "startAudioStreamRecorder");
        Activity activity = getCurrentActivity();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_START_AUDIO_STREAM_RECORDER,
                new StartAudioStreamRecorderHandler(audioStreamReceivedListener, activity),
                recorderParams, promise, getCommonBundle());

    }

    /**
     * Each stop call builds a new handler, so no handler object from the start call is reused.
     */
    @ReactMethod
    public void stopAudioFileRecorder(final Promise promise) {
        LogUtil.logInfo(TAG, "stopAudioFileRecorder");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STOP_AUDIO_FILE_RECORDER, new StopAudioFileRecorderHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * Stops stream playback, not stream recording; stopAudioStreamRecorder handles the latter.
     */
    @ReactMethod
    public void stopAudioStream(final Promise promise) {
        LogUtil.logInfo(TAG, "stopAudioStream");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STOP_AUDIO_STREAM, new StopAudioStreamHandler(),
                null, promise, getCommonBundle());
    }

    @ReactMethod
    public void stopAudioStreamRecorder(final Promise promise) {
        LogUtil.logInfo(TAG, "stopAudioStreamRecorder");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STOP_AUDIO_STREAM_RECORDER, new StopAudioStreamRecorderHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * The merge is cancelled under its own request code; inputFiles are not resent, so the JS
     * parameter is null.
     */
    @ReactMethod
    public void stopCompositeAudioFiles(final Promise promise) {
        LogUtil.logInfo(TAG, "stopCompositeAudioFiles");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STOP_MERGE_AUDIO_FILE, new MergeAudioFileHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * Like the other control calls, the outcome is reported only through the promise given to the
     * handler.
     */
    @ReactMethod
    public void stopPlayAudioFile(final Promise promise) {
        LogUtil.logInfo(TAG, "stopPlayAudioFile");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_STOP_PLAY_AUDIO_FILE, new StopPlayAudioFileHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * The local route listener is registered before the subscribe handler is dispatched, so a
     * change reported once subscription takes effect already has a listener to emit through; the
     * handler also gets getDeviceMac().
     */
    @ReactMethod
    public void subscribeMediaRouterEvent(Promise promise) {
        LogUtil.logInfo(TAG, "subscribeMediaRouterEvent");
        registerMediaRouterEvent();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_SUBSCRIBE_MEDIA_ROUTER_EVENT, new SubscribeMediaRouterEventHandler(getDeviceMac()),
                null, promise, getCommonBundle());
    }

    /**
     * The local listener is removed before the unsubscribe handler runs, so no route events reach
     * JS from then on through this module.
     */
    @ReactMethod
    public void unSubscribeMediaRouterEvent(Promise promise) {
        LogUtil.logInfo(TAG, "unSubscribeMediaRouterEvent");
        unRegisterMediaRouterEvent();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_UNSUBSCRIBE_MEDIA_ROUTER_EVENT, new UnSubscribeMediaRouterEventHandler(),
                null, promise, getCommonBundle());
    }

    /**
     * After the base teardown, clears the helper's current notify listener and the route listener
     * key so the helper holds no callback into this module; mediaRouterKey is null if subscribe
     * was never called.
     */
    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        RNAudioRecordHelper.getInstance(getReactApplicationContext()).unregisterCurrentNotifyListener();
        RNAudioRecordHelper.getInstance(getReactApplicationContext()).unregisterMediaRouterListener(mediaRouterKey);
        if (mediaRouterChangeListener != null) {
            mediaRouterChangeListener = null;
        }
    }

    /**
     * The base class handles every response first; here only REQUEST_AUDIO_FOCUS_CHANGE is acted
     * on, and all other codes are ignored.
     */
    @Override
    public void onResponse(int type, Bundle result, Bundle rnContext) {
        super.onResponse(type, result, rnContext);
        ReactRequestCode reactRequestCode = ReactRequestCode.getRequest(type);
        switch (reactRequestCode) {
            case REQUEST_AUDIO_FOCUS_CHANGE:
                onAudioFocusChange(result);
                break;
            default:
                break;
        }
    }
}
