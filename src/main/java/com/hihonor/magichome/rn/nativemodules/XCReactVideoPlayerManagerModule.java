/*
 * Bridges JavaScript calls to a native video player view. Each @ReactMethod takes the React tag of
 * a view, and performOnPlayerView looks that view up on the UI thread. The method acts on the view
 * only when it is an XCReactVideoPlayer and isCanUse approves it. Arguments arrive as a
 * ReadableArray whose first element is a map of named values; a parse failure is logged and leaves
 * the defaults in place. Results, returned at once or delivered later through a Kotlin Function1,
 * go back through sendEvent as a named event on the view's id, with -1 for a null result.
 * Recording, image saving and talkback first pass a permission check, and setReactListener
 * forwards player notifications the same way.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.threegrassvideo.react.XCExtPlayerBlock;
import com.hihonor.magichome.threegrassvideo.react.XCReactVideoPlayer;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * 文件用途: 提供视频功能
 */
@ReactModule(name = XCReactVideoPlayerManagerModule.NAME)
public class XCReactVideoPlayerManagerModule extends BaseReactJavaModule {
    public static final String NAME = "XCReactVideoPlayerManager";

    /**
     * Storage permissions requested before saving an image or recording on devices below API 33
     * (TIRAMISU). checkImagePermission and checkVideoPermission share this list.
     */
    private static final String[] mPermissionFileList =
            {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Permission requested by checkImagePermission on API 33 and above, where it replaces the
     * storage pair.
     */
    private static final String[] mPermissionImagesCameraList = {android.Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Permissions requested by checkVideoPermission on API 33 and above before recording starts:
     * audio settings, microphone and camera.
     */
    private static final String[] mPermissionVideoCameraList = {android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};

    /**
     * Single microphone permission that checkAudioPermission checks, and requests if it is
     * missing, before talkback begins.
     */
    private static final String[] PERMISSION_AUDIO = {android.Manifest.permission.RECORD_AUDIO};

    /**
     * Log tag built from the runtime class's simple name, so a subclass logs under its own name.
     * It is an instance field because getClass() needs an instance.
     */
    private final String TAG = getClass().getSimpleName() + "--";
    /**
     * Request code passed to ActivityCompat.requestPermissions for the microphone request. The
     * activity gets it back in onRequestPermissionsResult and uses it to tell this request apart
     * from others.
     */
    private static final int GET_RECODE_AUDIO = 2;

    /*
     * @param reactContext native module context
     *
     * @param reactHost object of IReactHost
     */
    public XCReactVideoPlayerManagerModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        // Both values go straight to BaseReactJavaModule; apart from TAG, this class keeps no
        // per-instance state of its own.
        super(reactContext, reactHost);
    }

    /**
     * Returns true only when the microphone permission is already granted. Otherwise it fires a
     * request and returns false at once, without waiting for the user's answer. talkbackStart
     * therefore gives up on that call and must be invoked again after the user grants the
     * permission.
     */
    private boolean checkAudioPermission(Activity activity) {
        LogUtil.F(TAG, "checkAudioPermission");

        // SysUtil checks the whole PERMISSION_AUDIO array; when the permission is already granted
        // the method returns here and no dialog is shown.
        if (SysUtil.isPermissionsGranted(activity, PERMISSION_AUDIO)) {
            return true;
        }

        // A SecurityException from the request is logged and swallowed. The method still returns
        // false, so the caller does not start talkback.
        try { 
            ActivityCompat.requestPermissions(activity, PERMISSION_AUDIO, GET_RECODE_AUDIO);
        } catch (SecurityException e) {
            LogUtil.u(TAG, "checkAudioPermission: requestPermissionRecodeVideo:" + e.getMessage());
        }
        return false;
    }

    /**
     * Leaves both the check and the request to InputUtils.requestPermissionImage and returns its
     * boolean. The permission set depends on the API level, as chosen below.
     */
    private boolean checkImagePermission() {
        LogUtil.F(TAG, "checkImagePermission");
        boolean result = false;
        // TIRAMISU is API 33. A device on API 34 is asked for READ_MEDIA_IMAGES, while one on API
        // 30 is asked for the read and write storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = InputUtils.requestPermissionImage(getReactApplicationContext().getCurrentActivity(), mPermissionImagesCameraList);
        } else {
            result = InputUtils.requestPermissionImage(getReactApplicationContext().getCurrentActivity(), mPermissionFileList);
        }
        LogUtil.F(TAG, "checkImagePermission: " + result);

        return result;
    }

    /**
     * Same shape as checkImagePermission, but it goes through InputUtils.requestPermissionVideo.
     * startRecord uses it and stops when it returns false.
     */
    private boolean checkVideoPermission() {
        LogUtil.F(TAG, "checkVideoPermission");
        //录制声音也需要音频权限和摄像头权限
        boolean result = false;
        // On API 33 and above the audio-settings, microphone and camera list is used; below API 33
        // the storage pair is used instead. The set depends only on the platform level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = InputUtils.requestPermissionVideo(getReactApplicationContext().getCurrentActivity(), mPermissionVideoCameraList);
        } else {
            result = InputUtils.requestPermissionVideo(getReactApplicationContext().getCurrentActivity(), mPermissionFileList);
        }
        LogUtil.F(TAG, "checkVideoPermission: " + result);

        return result;
    }

    /**
     * Gate for methods that take arguments. On top of the device and view check, it requires args
     * to be non-null with at least one element, because every caller reads args.getMap(0). It does
     * not check that element 0 is a map; if it is not, each caller's try block catches the error
     * later.
     */
    private boolean isCanUse(XCReactVideoPlayer root, ReadableArray args) {
        if (!isCanUse(root)) {
            LogUtil.P(TAG, "isCanUse canUse false");
            return false;
        }

        // An empty array returns false here, so the caller stops and no event is sent back to
        // JavaScript.
        if (args == null || args.size() == 0) {
            LogUtil.P(TAG, "isCanUse args is null or args size is 0");
            return false;
        }
        return true;
    }

    /**
     * Common gate for every callback in this module. A false result makes the caller return
     * without touching the view and without sending any event.
     */
    private boolean isCanUse(XCReactVideoPlayer root) {
        LogUtil.F(TAG, "isCanUse");
        // The call goes ahead only when HTGVideoSdkManager reports shouldSkip() as true; a false
        // value blocks every player method in this module.
        if (!HTGVideoSdkManager.getInstance().shouldSkip()) {
            LogUtil.P(TAG, "isCanUse current device can not use Video");
            return false;
        }

        // root is null when performOnPlayerView could not resolve the tag to an
        // XCReactVideoPlayer, or when it caught an exception. This check turns both cases into
        // no-ops.
        if (root == null) {
            LogUtil.P(TAG, "isCanUse root is null");
            return false;
        }

        return true;
    }

    /*
     * 功能: 向rn发送事件
     *
     * @param eventName 事件名称
     *
     * @param params 回调参数
     *
     * @param root 需要工作的view对象
     */
    public void sendEvent(Context context, String eventName, WritableMap params, View root) {
        // Delivers a named event through RCTEventEmitter to the JavaScript view identified by
        // root's id. It does nothing when context is null, is not a ReactApplicationContext, or
        // has no active React instance, so events raised after teardown are dropped without error.
        LogUtil.F(TAG, "sendEvent: " + eventName + ", params: " + params);
        if (context == null) {
            LogUtil.F(TAG, "setConfigOperationType: mReactContext: null");
            return;
        }
        // Only a ReactApplicationContext can reach getJSModule; any other Context skips this
        // branch and the event is discarded.
        if (context instanceof ReactApplicationContext) {
            ReactApplicationContext reactContext = (ReactApplicationContext) context;

            LogUtil.F(TAG, "setConfigOperationType: mReactContext.hasActiveCatalystInstance():"
                    + (reactContext.hasActiveReactInstance()));
            // Stops the call from reaching a torn-down bridge, for example when a Function1 result
            // arrives after the screen has been closed.
            if (!reactContext.hasActiveReactInstance()) {
                return;
            }

            LogUtil.F(TAG, "setConfigOperationType: sendEvent:" + params.toString());
            LogUtil.F(TAG, "setConfigOperationType: view.getId():" + (root.getId()));

            // root.getId() is the view's React tag, so the event lands on the JS component that
            // owns that player. The event name must match a handler registered there, such as
            // onAudioPlay.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(root.getId(), eventName, params);
        }
    }

    /**
     * Callback that performOnPlayerView uses to hand the resolved view, or null, to the code that
     * acts on it.
     */
    public interface CallBack<T> {
        void onResult(T root);
    }

    private void performOnPlayerView(int reactTag, CallBack<XCReactVideoPlayer> callBack) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // UIManagerHelper picks the UIManager that owns the tag, which lets the lookup
                    // work under either the legacy or the Fabric renderer.
                    UIManager uiManager = UIManagerHelper.getUIManagerForReactTag(getReactApplicationContext(), reactTag);
                    // A missing UIManager is treated like an unresolved tag rather than an error,
                    // so the callback gets null.
                    View view = uiManager != null ? uiManager.resolveView(reactTag) : null;
                    if (view instanceof XCReactVideoPlayer) {
                        callBack.onResult((XCReactVideoPlayer) view);
                    } else {
                        callBack.onResult(null);
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown inside callBack.onResult. In that
                    // case the callback runs a second time with null, and every callback in this
                    // module then stops at isCanUse, so the second run only logs.
                    LogUtil.u(TAG, "performOnPlayerView: ", e.getMessage());
                    callBack.onResult(null);
                }
            }
        });
    }

    /**
     * 暂停语音播放
     */
    @ReactMethod
    public void audioPause(int reactTag) {
        // Pauses audio on the resolved player. The Integer from the player's callback is sent as
        // the result field of an onAudioPause event, or -1 when the player supplies null.
        LogUtil.F(TAG, "audioPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "audioPause");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "audioPause canUse false");
                    return;
                }

                // The player may invoke this Function1 later, after the UI-thread callback has
                // returned. root is captured so the event still targets the same view.
                root.audioPause(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "audioPause result:" + result);
                        WritableMap params = Arguments.createMap();
                        // A null Integer cannot be unboxed into putInt, so it becomes -1, the same
                        // value this module uses for its own failures.
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onAudioPause", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onAudioPause", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 播放语音
     */
    @ReactMethod
    public void audioPlay(int reactTag) {
        // Mirror of audioPause: starts audio and reports the player's Integer result as
        // onAudioPlay, or -1 on null.
        LogUtil.F(TAG, "audioPlay: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "audioPlay");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "audioPlay canUse false");
                    return;
                }

                root.audioPlay(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "audioPlay result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onAudioPlay", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onAudioPlay", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 去云端下载视频
     *
     * @param args 参数
     */
    @ReactMethod
    public void avDownload(int reactTag, ReadableArray args) {
        // Reads alertJson, channel, saveDir and fileName from the first map in args and passes
        // them to the player's avDownload. The outcome comes back as an onAvDownload event.
        LogUtil.F(TAG, "avDownload: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "avDownload");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "avDownload canUse false");
                    return;
                }
                // Defaults that remain when parsing stops early. The null strings are then caught
                // by the emptiness check below.
                String alertJson = null;
                int channel = 0;
                String saveDir = null;
                String fileName = null;
                // Keys are read in order, and a missing key stops parsing at that point. For
                // instance, if channel is absent, alertJson is already set but saveDir and
                // fileName stay null, and the check below reports an error.
                try {
                    ReadableMap readableMap = args.getMap(0);
                    alertJson = readableMap.getString("alertJson");
                    channel = readableMap.getInt("channel");
                    saveDir = readableMap.getString("saveDir");
                    fileName = readableMap.getString("fileName");
                } catch (Exception e) {
                    LogUtil.u(TAG, "avDownload Exception:" + e.getMessage());
                }
                LogUtil.o(TAG, "avDownload channel:" + channel + " saveDir:" + saveDir + " fileName:" + fileName);
                // All three strings must be non-empty; otherwise JavaScript receives onAvDownload
                // with result -1 and an errMsg, and the player is not called. channel gets no such
                // check and stays 0 when missing.
                if (StringUtil.isNullOrEmpty(saveDir) || StringUtil.isNullOrEmpty(fileName) || StringUtil.isNullOrEmpty(alertJson)) {
                    LogUtil.P(TAG, "cloudSeekTo alertJson or saveDir or fileName is null");
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "cloudSeekTo alertJson or saveDir or fileName is null");
                    sendEvent(getReactApplicationContext(), "onAvDownload", params, root);
                    return;
                }
                // The result callback sends onAvDownload again, this time with the player's code,
                // or -1 when the player reports null.
                root.avDownload(alertJson, channel, saveDir, fileName, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "sdSeekTo result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onAvDownload", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onAvDownload", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 分享视频
     *
     * @param args 参数
     */
    @ReactMethod
    public void avShare(int reactTag, ReadableArray args) {
        // Same flow as avDownload, but the directory comes from a different key and the result is
        // reported as onAvShare.
        LogUtil.F(TAG, "avShare: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "avShare");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "avShare canUse false");
                    return;
                }
                String alertJson = null;
                int channel = 0;
                String saveDir = null;
                String fileName = null;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    alertJson = readableMap.getString("alertJson");
                    channel = readableMap.getInt("channel");
                    // Here the directory is read from sanBoxAbsoluteSaveDir, not saveDir. A JS
                    // caller that sends saveDir ends up with a null directory and an error event.
                    saveDir = readableMap.getString("sanBoxAbsoluteSaveDir");
                    fileName = readableMap.getString("fileName");
                } catch (Exception e) {
                    LogUtil.u(TAG, "avShare Exception:" + e.getMessage());
                }
                LogUtil.o(TAG, "avShare channel:" + channel + " sanBoxAbsoluteSaveDir:" + saveDir + " fileName:" + fileName);
                // If the directory, the file name or alertJson is empty or missing, JavaScript
                // gets onAvShare with result -1 and an errMsg, and the player is not called.
                if (StringUtil.isNullOrEmpty(saveDir) || StringUtil.isNullOrEmpty(fileName) || StringUtil.isNullOrEmpty(alertJson)) {
                    LogUtil.P(TAG, "cloudSeekTo alertJson or sanBoxAbsoluteSaveDir or fileName is null");
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "cloudSeekTo alertJson or sanBoxAbsoluteSaveDir or fileName is null");
                    sendEvent(getReactApplicationContext(), "onAvShare", params, root);
                    return;
                }
                root.avShare(alertJson, channel, saveDir, fileName, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "sdSeekTo result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onAvShare", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onAvShare", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 云端音频暂停
     */
    @ReactMethod
    public void cloudAudioPause(int reactTag) {
        // Takes no arguments and sends no event, so JavaScript learns nothing from this call
        // whatever the player does.
        LogUtil.F(TAG, "cloudAudioPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudAudioPause");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "cloudAudioPause canUse false");
                    return;
                }

                root.cloudAudioPause();
            }
        });
    }

    /**
     * 云端音频播放
     */
    @ReactMethod
    public void cloudAudioPlay(int reactTag) {
        // Like cloudAudioPause: no arguments and no event; it only forwards the play request to
        // the player.
        LogUtil.F(TAG, "cloudAudioPlay: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudAudioPlay");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "cloudAudioPlay canUse false");
                    return;
                }

                root.cloudAudioPlay();
            }
        });
    }

    /**
     * 云端视频倍速播放
     *
     * @param args 倍速
     */
    @ReactMethod
    public void cloudPlaySpeed(int reactTag, ReadableArray args) {
        // Reads speed from the first map and passes it to the player, whose boolean answer is sent
        // back at once as onCloudPlaySpeed.
        LogUtil.F(TAG, "cloudPlaySpeed: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudPlaySpeed");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "cloudPlaySpeed canUse false");
                    return;
                }

                // Stays 0 if reading speed fails, and 0 is then passed to the player as is.
                int speed = 0;
                try {
                    LogUtil.F(TAG, "cloudPlaySpeed args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    speed = readableMap.getInt("speed");
                } catch (Exception e) {
                    LogUtil.u(TAG, "cloudPlaySpeed Exception:" + e.getMessage());
                }

                // This call returns synchronously, unlike the Function1 methods, so the event is
                // sent within the same UI-thread callback.
                boolean result = root.cloudPlaySpeed(speed);
                LogUtil.F(TAG, "cloudPlaySpeed result:" + result);
                WritableMap params = Arguments.createMap();
                params.putBoolean("result", result);
                sendEvent(getReactApplicationContext(), "onCloudPlaySpeed", params, root);
            }
        });
    }

    /**
     * 云端视频快进快退
     *
     * @param args 参数
     */
    @ReactMethod
    public void cloudSeekTo(int reactTag, ReadableArray args) {
        // Reads alertJson, channel and startTime, requires alertJson to be non-empty, and asks the
        // player to seek. Both a failed check and the player's answer are reported as
        // onCloudSeekTo.
        LogUtil.F(TAG, "cloudSeekTo: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudSeekTo");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "cloudSeekTo canUse false");
                    return;
                }
                String alertJson = null;
                int channel = 0;
                double startTime = 0;
                try {
                    LogUtil.F(TAG, "cloudSeekTo args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    alertJson = readableMap.getString("alertJson");
                    channel = readableMap.getInt("channel");
                    // startTime is read as a double because JavaScript numbers are doubles, which
                    // keeps values beyond the int range. It is rounded to a long before the call.
                    startTime = readableMap.getDouble("startTime");
                } catch (Exception e) {
                    LogUtil.u(TAG, "cloudSeekTo Exception:" + e.getMessage());
                }

                if (StringUtil.isNullOrEmpty(alertJson)) {
                    LogUtil.P(TAG, "cloudSeekTo alertJson is null");
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "cloudSeekTo alertJson is null");
                    sendEvent(getReactApplicationContext(), "onCloudSeekTo", params, root);
                    return;
                }
                // Math.round rounds half up to a long: 12.5 becomes 13, 12.4 becomes 12, and -2.5
                // becomes -2.
                root.cloudSeekTo(alertJson, channel, Math.round(startTime), new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "cloudSeekTo result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onCloudSeekTo", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onCloudSeekTo", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 云端视频暂停
     *
     * @param args 参数
     */
    @ReactMethod
    public void cloudVideoPause(int reactTag, ReadableArray args) {
        // Reads channel, pauses that cloud channel and reports the player's boolean right away as
        // onCloudVideoPause. A missing channel falls back to 0.
        LogUtil.F(TAG, "cloudVideoPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudVideoPause");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "cloudVideoPause canUse false");
                    return;
                }

                int channel = 0;
                try {
                    LogUtil.F(TAG, "cloudVideoPause args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                } catch (Exception e) {
                    LogUtil.u(TAG, "cloudVideoPause Exception:" + e.getMessage());
                }

                boolean result = root.cloudVideoPause(channel);
                LogUtil.F(TAG, "cloudVideoPause result:" + result);
                WritableMap params = Arguments.createMap();
                params.putBoolean("result", result);
                sendEvent(getReactApplicationContext(), "onCloudVideoPause", params, root);
            }
        });
    }

    /**
     * 播放云端视频
     *
     * @param args 参数
     */
    @ReactMethod
    public void cloudVideoPlay(int reactTag, ReadableArray args) {
        // Same argument handling as cloudSeekTo: alertJson, channel and startTime from the first
        // map, with alertJson required and startTime rounded to a long. Results arrive as
        // onCloudVideoPlay.
        LogUtil.F(TAG, "cloudVideoPlay: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudVideoPlay");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "cloudVideoPlay canUse false");
                    return;
                }
                String alertJson = null;
                int channel = 0;
                double startTime = 0;
                try {
                    LogUtil.F(TAG, "cloudVideoPlay args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    alertJson = readableMap.getString("alertJson");
                    channel = readableMap.getInt("channel");
                    startTime = readableMap.getDouble("startTime");
                } catch (Exception e) {
                    LogUtil.u(TAG, "cloudVideoPlay Exception:" + e.getMessage());
                }

                // An empty alertJson produces result -1 with an errMsg, and the player is not
                // called.
                if (StringUtil.isNullOrEmpty(alertJson)) {
                    LogUtil.P(TAG, "cloudVideoPlay alertJson is null");
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "cloudVideoPlay alertJson is null");
                    sendEvent(getReactApplicationContext(), "onCloudVideoPlay", params, root);
                    return;
                }
                root.cloudVideoPlay(alertJson, channel, Math.round(startTime), new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "cloudVideoPlay result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onCloudVideoPlay", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onCloudVideoPlay", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 云端视频暂停后回复播放
     *
     * @param args 参数
     */
    @ReactMethod
    public void cloudVideoResume(int reactTag, ReadableArray args) {
        // Reads channel and resumes it, reporting the boolean outcome at once as
        // onCloudVideoResume.
        LogUtil.F(TAG, "cloudVideoResume: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudVideoResume");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "cloudVideoResume canUse false");
                    return;
                }

                int channel = 0;
                try {
                    LogUtil.F(TAG, "cloudVideoResume args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                } catch (Exception e) {
                    LogUtil.u(TAG, "cloudVideoResume Exception:" + e.getMessage());
                }

                boolean result = root.cloudVideoResume(channel);
                LogUtil.F(TAG, "cloudVideoResume result:" + result);
                WritableMap params = Arguments.createMap();
                params.putBoolean("result", result);
                sendEvent(getReactApplicationContext(), "onCloudVideoResume", params, root);
            }
        });
    }

    /**
     * 云端视频停止
     *
     * @param args 参数
     */
    @ReactMethod
    public void cloudVideoStop(int reactTag, ReadableArray args) {
        // Reads channel and stops it, reporting the boolean outcome at once as onCloudVideoStop.
        LogUtil.F(TAG, "cloudVideoStop: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "cloudVideoStop");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "cloudVideoStop canUse false");
                    return;
                }

                int channel = 0;
                try {
                    LogUtil.F(TAG, "cloudVideoStop args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                } catch (Exception e) {
                    LogUtil.u(TAG, "cloudVideoStop Exception:" + e.getMessage());
                }

                boolean result = root.cloudVideoStop(channel);
                LogUtil.F(TAG, "cloudVideoStop result:" + result);
                WritableMap params = Arguments.createMap();
                params.putBoolean("result", result);
                sendEvent(getReactApplicationContext(), "onCloudVideoStop", params, root);
            }
        });
    }

    /**
     * 初始化
     *
     * @param args 参数
     */
    @ReactMethod
    public void init(int reactTag, ReadableArray args) {
        // Passes did, src, channel and zoomType to the player's init. It sends no event in any
        // case, so JavaScript cannot tell a rejected call from a successful one.
        LogUtil.F(TAG, "init: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "init");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "init canUse false");
                    return;
                }
                String did = null;
                int src = 0;
                int channel = 0;
                int zoomType = 0;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    did = readableMap.getString("did");
                    src = readableMap.getInt("src");
                    channel = readableMap.getInt("channel");
                    zoomType = readableMap.getInt("zoomType");
                } catch (Exception e) {
                    LogUtil.u(TAG, "init Exception:" + e.getMessage());
                }
                // Only did is checked, and an empty or missing did returns without an event. The
                // int fields default to 0 when absent, and because a missing key stops parsing,
                // any later fields also stay 0.
                if (StringUtil.isNullOrEmpty(did)) {
                    LogUtil.P(TAG, "init did is empty");
                    return;
                }
                root.init(did, src, channel, zoomType);
            }
        });
    }

    /**
     * 本地继续播放
     */
    @ReactMethod
    public void localContinueVideo(int reactTag) {
        // Resumes local playback; no arguments and no event.
        LogUtil.F(TAG, "localContinueVideo: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "localContinueVideo");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "localContinueVideo canUse false");
                    return;
                }

                root.localContinueVideo();
            }
        });
    }

    /**
     * 本地暂停
     */
    @ReactMethod
    public void localPauseVideo(int reactTag) {
        // Pauses local playback; no arguments and no event.
        LogUtil.F(TAG, "localPauseVideo: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "localPauseVideo");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "localPauseVideo canUse false");
                    return;
                }

                root.localPauseVideo();
            }
        });
    }

    /**
     * 播放控制(重复播放或暂停)
     *
     * @param args 参数
     */
    @ReactMethod
    public void localPlayAudioControl(int reactTag, ReadableArray args) {
        // Reads isPlay from the first map and passes it to the player, whose int return value is
        // sent at once as onLocalPlayAudioControl. A missing flag falls back to false.
        LogUtil.F(TAG, "localPlayAudioControl: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "localPlayAudioControl");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "localPlayAudioControl canUse false");
                    return;
                }

                boolean isPlay = false;
                try {
                    LogUtil.F(TAG, "localPlayAudioControl args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    isPlay = readableMap.getBoolean("isPlay");
                } catch (Exception e) {
                    LogUtil.u(TAG, "localPlayAudioControl Exception:" + e.getMessage());
                }

                int result = root.localPlayAudioControl(isPlay);
                LogUtil.F(TAG, "localPlayAudioControl result:" + result);
                WritableMap params = Arguments.createMap();
                params.putInt("result", result);
                sendEvent(getReactApplicationContext(), "onLocalPlayAudioControl", params, root);
            }
        });
    }

    /**
     * 本地播放
     *
     * @param args 参数
     */
    @ReactMethod
    public void localPlayVideo(int reactTag, ReadableArray args) {
        // Plays the local file named by srcPath, with audio when playAudio is true, and reports
        // the player's int result as onLocalPlayVideo.
        LogUtil.F(TAG, "localPlayVideo: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "localPlayVideo");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "localPlayVideo canUse false");
                    return;
                }

                // Starts as an empty string, but getString can still set it to null when the key
                // holds null. The check below rejects both the empty and the null case.
                String srcPath = "";
                boolean playAudio = false;
                try {
                    LogUtil.F(TAG, "localPlayVideo args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    srcPath = readableMap.getString("srcPath");
                    playAudio = readableMap.getBoolean("playAudio");
                } catch (Exception e) {
                    LogUtil.u(TAG, "localPlayVideo Exception:" + e.getMessage());
                }
                // A missing or empty path yields onLocalPlayVideo with result -1 and an errMsg,
                // and the player is not called.
                if (StringUtil.isNullOrEmpty(srcPath)) {
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "localPlayVideo srcPath is null");
                    sendEvent(getReactApplicationContext(), "onLocalPlayVideo", params, root);
                    return;
                }
                int result = root.localPlayVideo(srcPath, playAudio);
                LogUtil.F(TAG, "localPlayVideo result:" + result);
                WritableMap params = Arguments.createMap();
                params.putInt("result", result);
                sendEvent(getReactApplicationContext(), "onLocalPlayVideo", params, root);
            }
        });
    }

    /**
     * 本地播放跳转
     *
     * @param args 参数
     */
    @ReactMethod
    public void localSeekTo(int reactTag, ReadableArray args) {
        // Seeks local playback to msec and reports the player's int result as onLocalSeekTo.
        LogUtil.F(TAG, "localSeekTo: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "localSeekTo");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "localSeekTo canUse false");
                    return;
                }

                long msec = 0;
                try {
                    LogUtil.F(TAG, "localSeekTo args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    // The value is read through getInt and widened to long, so positions are
                    // limited to the int range. That is 2147483647 ms, about 24.8 days. A missing
                    // key leaves 0.
                    msec = readableMap.getInt("msec");
                } catch (Exception e) {
                    LogUtil.u(TAG, "localSeekTo Exception:" + e.getMessage());
                }

                int result = root.localSeekTo(msec);
                LogUtil.F(TAG, "localSeekTo result:" + result);
                WritableMap params = Arguments.createMap();
                params.putInt("result", result);
                sendEvent(getReactApplicationContext(), "onLocalSeekTo", params, root);
            }
        });
    }

    /**
     * 释放
     */
    @ReactMethod
    public void releasePlayer(int reactTag) {
        // Tells the player to release itself; no event follows.
        LogUtil.F(TAG, "releasePlayer: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "releasePlayer");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "releasePlayer canUse false");
                    return;
                }

                root.releasePlayer();
            }
        });
    }

    /**
     * 保存图片
     *
     * @param args 参数
     */
    @ReactMethod
    public void saveImage(int reactTag, ReadableArray args) {
        // Checks the image permission, then reads saveDir and fileName and asks the player to save
        // an image there. The outcome is reported as onSaveImage.
        LogUtil.F(TAG, "saveImage: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "saveImage");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "saveImage canUse false");
                    return;
                }
                // The permission check runs before the arguments are parsed, and a denial returns
                // without any event. JavaScript hears nothing until it calls again with the
                // permission granted.
                if (!checkImagePermission()) {
                    LogUtil.P(TAG, "saveImage checkImagePermission false");
                    return;
                }
                String saveDir = null;
                String fileName = null;
                try {
                    LogUtil.F(TAG, "videoPlay args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    saveDir = readableMap.getString("saveDir");
                    fileName = readableMap.getString("fileName");
                } catch (Exception e) {
                    LogUtil.u(TAG, "saveImage Exception:" + e.getMessage());
                }
                // If either value is missing or empty, onSaveImage is sent with -1 and an errMsg
                // instead of the player being called.
                if (StringUtil.isNullOrEmpty(saveDir) || StringUtil.isNullOrEmpty(fileName)) {
                    LogUtil.P(TAG, "saveImage args is null or args size is 0");
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "saveImage args is null or args size is 0");
                    sendEvent(getReactApplicationContext(), "onSaveImage", params, root);
                    return;
                }
                LogUtil.o(TAG, "saveImage saveDir:" + saveDir + " fileName:" + fileName);
                root.saveImage(saveDir, fileName, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "audioPause result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onSaveImage", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onSaveImage", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * SD卡暂停播放音频
     */
    @ReactMethod
    public void sdAudioPause(int reactTag) {
        // Pauses audio during SD card playback; no arguments and no event.
        LogUtil.F(TAG, "sdAudioPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "sdAudioPause");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "sdAudioPause canUse false");
                    return;
                }

                root.sdAudioPause();
            }
        });
    }

    /**
     * SD卡开始播放音频
     */
    @ReactMethod
    public void sdAudioPlay(int reactTag) {
        // Starts audio during SD card playback; no arguments and no event.
        LogUtil.F(TAG, "sdAudioPlay: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "sdAudioPlay");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "sdAudioPlay canUse false");
                    return;
                }

                root.sdAudioPlay();
            }
        });
    }

    /**
     * sd卡播放暂停
     *
     * @param args 参数
     */
    @ReactMethod
    public void sdCardPause(int reactTag, ReadableArray args) {
        // Reads channel and fileId and pauses SD card playback of that file. The player's Integer,
        // or -1 for null, arrives as onSdCardPause. Neither value is checked, so missing keys pass
        // 0.
        LogUtil.F(TAG, "sdCardPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "sdCardPause");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "sdCardPause canUse false");
                    return;
                }
                int channel = 0;
                double fileId = 0;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                    // fileId is read as a double so identifiers larger than an int survive the
                    // bridge, then rounded to a long; for example 3000000000.0 becomes
                    // 3000000000L.
                    fileId = readableMap.getDouble("fileId");
                } catch (Exception e) {
                    LogUtil.u(TAG, "sdCardPause Exception:" + e.getMessage());
                }
                LogUtil.o(TAG, "sdCardPause channel:" + channel + " fileId:" + fileId);
                root.sdCardPause(channel, Math.round(fileId), new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "sdCardPause result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onSdCardPause", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onSdCardPause", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * sd卡播放开始
     *
     * @param args 参数
     */
    @ReactMethod
    public void sdCardPlay(int reactTag, ReadableArray args) {
        // Reads channel, fileId and startTime and starts SD card playback of that file from that
        // time. The result is reported as onSdCardPlay.
        LogUtil.F(TAG, "sdCardPlay: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "sdCardPlay");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "sdCardPlay canUse false");
                    return;
                }
                int channel = 0;
                double fileId = 0;
                double startTime = 0;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                    fileId = readableMap.getDouble("fileId");
                    startTime = readableMap.getDouble("startTime");
                } catch (Exception e) {
                    LogUtil.u(TAG, "sdCardPlay Exception:" + e.getMessage());
                }
                LogUtil.o(TAG, "sdCardPlay channel:" + channel + " fileId:" + fileId + " startTime:" + startTime);
                // Both doubles are rounded to long by Math.round; for example, a startTime of 59.6
                // becomes 60.
                root.sdCardPlay(channel, Math.round(fileId), Math.round(startTime), new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "sdCardPlay result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onSdCardPlay", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onSdCardPlay", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * SD卡播放跳转
     *
     * @param args 参数
     */
    @ReactMethod
    public void sdSeekTo(int reactTag, ReadableArray args) {
        // Takes the same arguments as sdCardPlay, with the same rounding, and seeks within an SD
        // card file. The result event is onSdSeekTo.
        LogUtil.F(TAG, "sdSeekTo: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "sdSeekTo");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "sdSeekTo canUse false");
                    return;
                }
                int channel = 0;
                double fileId = 0;
                double startTime = 0;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                    fileId = readableMap.getDouble("fileId");
                    startTime = readableMap.getDouble("startTime");
                } catch (Exception e) {
                    LogUtil.u(TAG, "sdSeekTo Exception:" + e.getMessage());
                }
                LogUtil.o(TAG, "sdSeekTo channel:" + channel + " fileId:" + fileId + " startTime:" + startTime);
                root.sdSeekTo(channel, Math.round(fileId), Math.round(startTime), new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "sdSeekTo result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onSdSeekTo", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onSdSeekTo", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 设置回调监听
     */
    @ReactMethod
    public void setReactListener(int reactTag) {
        // Registers an XCExtPlayerBlock on the player, and each of its five callbacks forwards its
        // values as a named event on the same view. JavaScript receives no playback, completion,
        // image, local progress or record-duration events until this has run. Each call installs a
        // new listener object.
        LogUtil.F(TAG, "setReactListener: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "setReactListener");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "setReactListener canUse false");
                    return;
                }

                // 设置回调监听
                root.setReactListener(new XCExtPlayerBlock() {
                    @Override
                    public void videoPlayCallback(@NonNull String did, int src, long ts) {
                        LogUtil.F(TAG, "videoPlayCallback");
                        LogUtil.o(TAG, "videoPlayCallback did:" + did + " src:" + src + " ts:" + ts);
                        WritableMap params = Arguments.createMap();
                        params.putString("did", did);
                        params.putInt("src", src);
                        // WritableMap has no long setter, so ts is sent as a double. A long
                        // converts exactly as long as its magnitude is at most 2^53.
                        params.putDouble("ts", ts);
                        sendEvent(getReactApplicationContext(), "onVideoPlayCallback", params, root);
                    }

                    @Override
                    public void videoPlayComplete(String did, int src) {
                        LogUtil.F(TAG, "videoPlayComplete");
                        LogUtil.o(TAG, "videoPlayComplete did:" + did + " src:" + src);
                        WritableMap params = Arguments.createMap();
                        params.putString("did", did);
                        params.putInt("src", src);
                        sendEvent(getReactApplicationContext(), "onVideoPlayComplete", params, root);
                    }

                    @Override
                    public void imageOut(@NonNull String did, int src) {
                        LogUtil.F(TAG, "imageOut");
                        LogUtil.o(TAG, "imageOut did:" + did + " src:" + src);
                        WritableMap params = Arguments.createMap();
                        params.putString("did", did);
                        params.putInt("src", src);
                        sendEvent(getReactApplicationContext(), "onImageOut", params, root);
                    }

                    @Override
                    public void localVideoProgress(int currentPosition, int duration) {
                        // Position and duration are passed through exactly as the player reports
                        // them.
                        LogUtil.F(TAG, "localVideoProgress duration:" + duration + ",currentPosition" + currentPosition);
                        WritableMap params = Arguments.createMap();
                        params.putInt("currentPosition", currentPosition);
                        params.putInt("duration", duration);
                        sendEvent(getReactApplicationContext(), "onLocalVideoProgress", params, root);
                    }

                    @Override
                    public void recordDuration(@NonNull String did, int src, int recordState, int duration) {
                        LogUtil.F(TAG, "recordDuration");
                        LogUtil.o(TAG, "recordDuration did:" + did + " src:" + src + " recordState:" + recordState + " duration:" + duration);
                        WritableMap params = Arguments.createMap();
                        params.putString("did", did);
                        params.putInt("src", src);
                        params.putInt("recordState", recordState);
                        params.putInt("duration", duration);
                        sendEvent(getReactApplicationContext(), "onRecordDuration", params, root);
                    }
                });
            }
        });
    }

    /**
     * 开始录制
     */
    @ReactMethod
    public void startRecord(int reactTag) {
        // Starts recording after the video permission check. A refused gate or a missing
        // permission returns without an event, and a successful start reports nothing either.
        LogUtil.F(TAG, "startRecord: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "startRecord");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "startRecord canUse false");
                    return;
                }
                if (!checkVideoPermission()) {
                    LogUtil.P(TAG, "startRecord checkVideoPermission false");
                    return;
                }
                root.startRecord();
            }
        });
    }

    /**
     * 停止录制
     */
    @ReactMethod
    public void stopRecord(int reactTag, ReadableArray args) {
        // Reads saveDir and fileName, asks the player to stop recording and save into them, and
        // reports the result as onStopRecord. This method has no permission check of its own.
        LogUtil.F(TAG, "stopRecord: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "stopRecord");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "stopRecord canUse false");
                    return;
                }

                String saveDir = null;
                String fileName = null;
                try {
                    LogUtil.F(TAG, "stopRecord args.size():" + args.size());

                    ReadableMap readableMap = args.getMap(0);
                    saveDir = readableMap.getString("saveDir");
                    fileName = readableMap.getString("fileName");
                } catch (Exception e) {
                    LogUtil.u(TAG, "stopRecord Exception:" + e.getMessage());
                }
                // If either value is missing or empty, onStopRecord is sent with -1 and an errMsg,
                // and stopRecord is not called on the player.
                if (StringUtil.isNullOrEmpty(saveDir) || StringUtil.isNullOrEmpty(fileName)) {
                    LogUtil.P(TAG, "stopRecord args is null or args size is 0");
                    WritableMap params = Arguments.createMap();
                    params.putInt("result", -1);
                    params.putString("errMsg", "stopRecord args is null or args size is 0");
                    sendEvent(getReactApplicationContext(), "onStopRecord", params, root);
                    return;
                }
                LogUtil.o(TAG, "stopRecord saveDir:" + saveDir + " fileName:" + fileName);
                root.stopRecord(saveDir, fileName, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "stopRecord result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onStopRecord", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onStopRecord", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 设备对讲开始
     */
    @ReactMethod
    public void talkbackStart(int reactTag) {
        // Starts talkback once the microphone permission is confirmed, then reports the player's
        // Integer result as onTalkbackStart, or -1 for null.
        LogUtil.F(TAG, "talkbackStart: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "talkbackStart");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "talkbackStart canUse false");
                    return;
                }
                // getCurrentActivity supplies the activity used for the permission request. When
                // the permission is missing, a request is shown and this call ends without an
                // event.
                if (!checkAudioPermission(getReactApplicationContext().getCurrentActivity())) {
                    LogUtil.P(TAG, "talkbackStart checkAudioPermission false");
                    return;
                }

                root.talkbackStart(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "talkbackStart result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onTalkbackStart", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onTalkbackStart", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 设备对讲结束
     */
    @ReactMethod
    public void talkbackStop(int reactTag) {
        // Stops talkback without any permission check and reports the result as onTalkbackStop.
        LogUtil.F(TAG, "talkbackStop: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "talkbackStop");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "talkbackStop canUse false");
                    return;
                }

                root.talkbackStop(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "talkbackStop result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onTalkbackStop", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onTalkbackStop", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 暂停播放
     */
    @ReactMethod
    public void videoOnPause(int reactTag) {
        // Passes a pause to the player; no arguments and no event.
        LogUtil.F(TAG, "videoOnPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "videoOnPause");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "videoOnPause canUse false");
                    return;
                }

                root.videoOnPause();
            }
        });
    }

    /**
     * 恢复播放
     */
    @ReactMethod
    public void videoOnResume(int reactTag) {
        // Passes a resume to the player; no arguments and no event.
        LogUtil.F(TAG, "videoOnResume: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "videoOnResume");
                if (!isCanUse(root)) {
                    LogUtil.F(TAG, "videoOnResume canUse false");
                    return;
                }

                root.videoOnResume();
            }
        });
    }

    /**
     * 视频播放暂停
     *
     * @param args 参数
     */
    @ReactMethod
    public void videoPause(int reactTag, ReadableArray args) {
        // Reads channel, pauses video on that channel, and reports the player's Integer as
        // onVideoPause.
        LogUtil.F(TAG, "videoPause: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "videoPause");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "videoPause canUse false");
                    return;
                }

                // channel stays 0 if the map lacks it or holds a non-number.
                int channel = 0;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                } catch (Exception e) {
                    LogUtil.u(TAG, "videoPause Exception:" + e.getMessage());
                }

                root.videoPause(channel, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "videoPause result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onVideoPause", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onVideoPause", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * 视频开始播放
     *
     * @param args 参数
     */
    @ReactMethod
    public void videoPlay(int reactTag, ReadableArray args) {
        // Reads channel and starts video on it, reporting the player's Integer result, or -1 for
        // null, as onVideoPlay.
        LogUtil.F(TAG, "videoPlay: ");
        performOnPlayerView(reactTag, new CallBack<XCReactVideoPlayer>() {
            @Override
            public void onResult(XCReactVideoPlayer root) {
                LogUtil.F(TAG, "videoPlay");
                if (!isCanUse(root, args)) {
                    LogUtil.F(TAG, "videoPlay canUse false");
                    return;
                }

                int channel = 0;
                try {
                    ReadableMap readableMap = args.getMap(0);
                    channel = readableMap.getInt("channel");
                } catch (Exception e) {
                    LogUtil.u(TAG, "videoPlay Exception:" + e.getMessage());
                }

                root.videoPlay(channel, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer result) {
                        LogUtil.F(TAG, "videoPlay result:" + result);
                        WritableMap params = Arguments.createMap();
                        if (result == null) {
                            params.putInt("result", -1);
                            sendEvent(getReactApplicationContext(), "onVideoPlay", params, root);
                            return Unit.INSTANCE;
                        }
                        params.putInt("result", result);
                        sendEvent(getReactApplicationContext(), "onVideoPlay", params, root);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    @Override
    @NonNull
    public String getName() {
        // Must return the same string as the @ReactModule annotation so that JavaScript finds the
        // module under one name.
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        // Only delegates to the base class; no player method is called here.
        super.onHostDestroy();
    }
}
