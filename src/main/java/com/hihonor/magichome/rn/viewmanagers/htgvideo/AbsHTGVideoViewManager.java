/*
 * Base React Native view manager for one video view type. It publishes command names with integer
 * IDs to JavaScript, sends each incoming command to an abstract hook that a subclass implements,
 * and declares the direct events those hooks may emit. Both receiveCommand overloads log, call the
 * parent, then pass the command to handleCommand, so the IDs in getCommandsMap and the cases in
 * that switch must match one to one. sendEvent carries results back to the view that received a
 * command. The permission helpers read mThemedReactContext, which subclasses fill in
 * createViewInstance, so they can only run after a view has been created.
 */
package com.hihonor.magichome.rn.viewmanagers.htgvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the concrete view. Every hook receives the instance the command was aimed at, and sendEvent
 * uses that instance's id to send the event back to it.
 */
public abstract class AbsHTGVideoViewManager<T extends View> extends SimpleViewManager<T> {

    /**
     * Context of the most recently created view, set by subclasses. It stays null until then, and
     * checkImagePermission and checkVideoPermission dereference it to get the current activity.
     */
    protected ThemedReactContext mThemedReactContext;

    public static final String TAG = AbsHTGVideoViewManager.class.getSimpleName();

    /**
     * 录制音频权限
     */
    private static final String[] PERMISSION_AUDIO = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 读取文件
     * 写入文件
     */
    private static final String[] mPermissionFileList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 13及以上版本的图片资源权限
     */

    private static final String[] mPermissionImagesCameraList = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * 13及以上版本视频所需权限
     */
    private static final String[] mPermissionVideoCameraList = new String[]{
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Request code 2 is sent with the audio permission request so that the grant result can be
     * matched to it.
     */
    private static final int GET_RECODE_AUDIO = 2;


    /**
     * Passes only when HTGVideoSdkManager's shouldSkip() returns true and root is not null. Each
     * failing case logs a warning and returns false. Because it is static and generic, it accepts
     * any view type.
     */
    public static <T extends View> boolean isCanUse(T root) {
        LogUtil.logInfo(TAG, "isCanUse");
        if (!HTGVideoSdkManager.getInstance().shouldSkip()) {
            LogUtil.logWarn(TAG, "isCanUse current device can not use Video");
            return false;
        }
        if (root == null) {
            LogUtil.logWarn(TAG, "isCanUse root is null");
            return false;
        }
        return true;
    }

    /**
     * Adds a check to isCanUse(root) that args holds at least one element. A null or empty array
     * fails, so a command sent with [] returns false even when the view itself is usable.
     */
    public static <T extends View> boolean isCanUse(T root, ReadableArray args) {
        if (!isCanUse(root)) {
            LogUtil.logWarn(TAG, "isCanUse canUse false");
            return false;
        }
        if (args == null || args.size() == 0) {
            LogUtil.logWarn(TAG, "isCanUse args is null or args size is 0");
            return false;
        }
        return true;
    }

    /**
     * Hook for command 1001. Like every abstract method below, it is called only through
     * handleCommand, with the targeted view.
     */
    public abstract void setReactListener(T root);

    /**
     * 初始化
     */
    public abstract void init(T root, ReadableArray args);

    /**
     * 播放视频
     */
    public abstract void videoPlay(T root, ReadableArray args);

    /**
     * 暂停视频
     */
    public abstract void videoPause(T root, ReadableArray args);
    /**
     * String-ID path: commandId is parsed with SysUtil.parseIntOrDefault. "1003" becomes 1003 and
     * reaches videoPlay, while any non-numeric string falls back to 0 and ends in the warning
     * branch of handleCommand.
     */
    @Override
    public void receiveCommand(@NonNull T root, String commandId, @Nullable ReadableArray args) {
        LogUtil.logInfo(TAG, "receiveCommand receiveCommand String commandId "+commandId);
        // In both overloads the parent implementation runs before dispatch.
        super.receiveCommand(root, commandId, args);
        int id = SysUtil.parseIntOrDefault(commandId, 0);

        handleCommand(root, id, args);
    }

    /**
     * Numeric-ID path: there is no parsing, and the ID goes straight to handleCommand after the
     * parent call.
     */
    @Override
    public void receiveCommand(@NonNull T root, int commandId, @Nullable ReadableArray args) {
        LogUtil.logInfo(TAG, "receiveCommand receiveCommand int commandId "+commandId);
        super.receiveCommand(root, commandId, args);
        handleCommand(root, commandId, args);
    }

    /**
     * Maps each ID from getCommandsMap to its hook. args is passed through unchecked and may be
     * null, so hooks that read it must check it first, for example with isCanUse(root, args).
     * Unknown IDs, including 0 from a failed parse, only log a warning.
     */
    private void handleCommand(@NonNull T root, int commandId, ReadableArray args) {
        LogUtil.logInfo(TAG, "handleCommand commandId "+commandId);
        LogUtil.logDebug(TAG, "receiveCommand: " + commandId + ", args: " + args);
        switch (commandId) {

            case 1001:
                setReactListener(root);
                break;

            case 1002:
                init(root, args);
                break;
            case 1003:
                videoPlay(root, args);
                break;
            case 1004:
                videoPause(root, args);
                break;
            // The hooks that take no args (audio, talkback, local pause and continue, lifecycle,
            // release) receive only the view, so any args sent with those commands are dropped.
            case 1005:
                audioPlay(root);
                break;
            case 1006:
                audioPause(root);
                break;
            case 1007:
                saveImage(root, args);
                break;
            case 1008:
                startRecord(root);
                break;
            case 1009:
                stopRecord(root, args);
                break;
            case 1010:
                talkbackStart(root);
                break;
            case 1011:
                talkbackStop(root);
                break;
            case 1012:
                cloudVideoPlay(root, args);
                break;
            case 1013:
                cloudAudioPlay(root);
                break;
            case 1014:
                cloudAudioPause(root);
                break;
            case 1015:
                cloudVideoPause(root, args);
                break;
            case 1016:
                cloudVideoResume(root, args);
                break;
            case 1017:
                cloudVideoStop(root, args);
                break;
            case 1018:
                cloudPlaySpeed(root, args);
                break;
            case 1019:
                cloudSeekTo(root, args);
                break;
            case 1020:
                sdCardPlay(root, args);
                break;
            case 1021:
                sdCardPause(root, args);
                break;
            case 1022:
                sdAudioPlay(root);
                break;
            case 1023:
                sdAudioPause(root);
                break;
            case 1024:
                sdSeekTo(root, args);
                break;
            case 1025:
                avDownload(root, args);
                break;
            case 1026:
                avShare(root, args);
                break;
            case 1028:
                localPlayVideo(root, args);
                break;
            case 1029:
                localPauseVideo(root);
                break;
            case 1030:
                localContinueVideo(root);
                break;
            case 1031:
                localPlayAudioControl(root, args);
                break;
            case 1032:
                localSeekTo(root, args);
                break;
            case 1033:
                videoOnPause(root);
                break;
            case 1034:
                videoOnResume(root);
                break;
            // 1027 is placed last but is numbered between avShare (1026) and localPlayVideo
            // (1028); the order of the cases has no effect on dispatch.
            case 1027:
                releasePlayer(root);
                break;
            // Reached for any ID outside 1001 to 1034, including 0 from an unparseable string ID.
            default:
                LogUtil.logWarn(TAG, "receiveCommand invalid commandId ");
                break;
        }
    }

    public abstract void audioPlay(T root);

    public abstract void audioPause(T root);

    public abstract void saveImage(T root, ReadableArray args);

    public abstract void startRecord(T root);

    public abstract void stopRecord(T root, ReadableArray args);

    public abstract void talkbackStart(T root);

    public abstract void talkbackStop(T root);

    /**
     * 云台-云录-视频Play
     */
    public abstract void cloudVideoPlay(T root, ReadableArray args);

    /**
     * 云台-云录-音频Play
     */
    public abstract void cloudAudioPlay(T root);

    /**
     * 云台-云录-音频Pause
     */
    public abstract void cloudAudioPause(T root);

    /**
     * 云台-云录-视频Pause
     */
    public abstract void cloudVideoPause(T root, ReadableArray args);

    /**
     * 云台-云录-视频恢复
     */
    public abstract void cloudVideoResume(T root, ReadableArray args);

    /**
     * 云台-云录-停止
     */
    public abstract void cloudVideoStop(T root, ReadableArray args);

    /**
     * 云台-云录-视频-设置播放速度
     */
    public abstract void cloudPlaySpeed(T root, ReadableArray args);

    /**
     * 云台-云录-视频 seek
     */
    public abstract void cloudSeekTo(T root, ReadableArray args);

    /**
     * 云台-sd卡-视频Play
     */
    public abstract void sdCardPlay(T root, ReadableArray args);

    /**
     * 云台-sd卡-视频Pause
     */
    public abstract void sdCardPause(T root, ReadableArray args);

    /**
     * 云台-sd卡-音频Play
     */
    public abstract void sdAudioPlay(T root);

    /**
     * 云台-sd卡-音频Pause
     */
    public abstract void sdAudioPause(T root);

    /**
     * 云台-sd卡-Seek
     */
    public abstract void sdSeekTo(T root, ReadableArray args);

    /**
     * 云台-录屏下载
     */
    public abstract void avDownload(T root, ReadableArray args);

    /**
     * 云台-录屏视频-分享
     */
    public abstract void avShare(T root, ReadableArray args);

    /**
     * 云台-H/V录屏视频-播放
     */
    public abstract void localPlayVideo(T root, ReadableArray args);

    /**
     * 云台-H/V录屏视频-暂停
     */
    public abstract void localPauseVideo(T root);

    /**
     * 云台-H/V录屏视频-继续播放
     */
    public abstract void localContinueVideo(T root);

    /**
     * 云台-H/V录屏视频-音频播放控制
     */
    public abstract void localPlayAudioControl(T root, ReadableArray args);

    /**
     * 云台-H/V录屏视频-Seek
     */
    public abstract void localSeekTo(T root, ReadableArray args);

    /**
     * video 状态管理 onpause
     */
    public abstract void videoOnPause(T root);

    /**
     * video 状态管理 onresume
     */
    public abstract void videoOnResume(T root);

    /**
     * 释放播放器
     */
    public abstract void releasePlayer(T root);
    /**
     * A new map is built on each call. JavaScript uses its 34 name-to-ID entries to address
     * commands, and every value needs a matching case in handleCommand, or that command only logs
     * a warning.
     */
    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        HashMap<String, Integer> commands = new HashMap<>();
        commands.put("setReactListener", 1001);
        commands.put("init", 1002);
        commands.put("videoPlay", 1003);
        commands.put("videoPause", 1004);
        commands.put("audioPlay", 1005);
        commands.put("audioPause", 1006);
        commands.put("saveImage", 1007);
        commands.put("startRecord", 1008);
        commands.put("stopRecord", 1009);
        commands.put("talkbackStart", 1010);
        commands.put("talkbackStop", 1011);
        commands.put("cloudVideoPlay", 1012);
        commands.put("cloudAudioPlay", 1013);
        commands.put("cloudAudioPause", 1014);
        commands.put("cloudVideoPause", 1015);
        commands.put("cloudVideoResume", 1016);
        commands.put("cloudVideoStop", 1017);
        commands.put("cloudPlaySpeed", 1018);
        commands.put("cloudSeekTo", 1019);
        commands.put("sdCardPlay", 1020);
        commands.put("sdCardPause", 1021);
        commands.put("sdAudioPlay", 1022);
        commands.put("sdAudioPause", 1023);
        commands.put("sdSeekTo", 1024);
        commands.put("avDownload", 1025);
        commands.put("avShare", 1026);
        commands.put("localPlayVideo", 1028);
        commands.put("localPauseVideo", 1029);
        commands.put("localContinueVideo", 1030);
        commands.put("localPlayAudioControl", 1031);
        commands.put("localSeekTo", 1032);
        commands.put("videoOnPause", 1033);
        commands.put("videoOnResume", 1034);
        // releasePlayer keeps ID 1027 even though it is listed last, matching its case in
        // handleCommand.
        commands.put("releasePlayer", 1027);
        return commands;
    }

    /**
     * Each event's registrationName equals its own name, so the JavaScript prop has the same name
     * as the event; for example, onVideoPlay maps to an onVideoPlay prop. An eventName passed to
     * sendEvent needs an entry here. onVideoPlayComplete and onLocalVideoProgress have no matching
     * command in handleCommand.
     */
    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("onImageOut", MapBuilder.of("registrationName", "onImageOut"));//录像截图返回
        eventMap.put("onRecordDuration", MapBuilder.of("registrationName", "onRecordDuration"));//录像时长
        eventMap.put("onVideoPlayCallback", MapBuilder.of("registrationName", "onVideoPlayCallback"));//视频开始播放回调
        eventMap.put("onVideoPlay", MapBuilder.of("registrationName", "onVideoPlay"));
        eventMap.put("onVideoPause", MapBuilder.of("registrationName", "onVideoPause"));
        eventMap.put("onAudioPlay", MapBuilder.of("registrationName", "onAudioPlay"));
        eventMap.put("onAudioPause", MapBuilder.of("registrationName", "onAudioPause"));
        eventMap.put("onSaveImage", MapBuilder.of("registrationName", "onSaveImage"));//截图保存
        eventMap.put("onStopRecord", MapBuilder.of("registrationName", "onStopRecord"));//停止录制视频并保存
        eventMap.put("onTalkbackStart", MapBuilder.of("registrationName", "onTalkbackStart"));//开启对讲
        eventMap.put("onTalkbackStop", MapBuilder.of("registrationName", "onTalkbackStop"));//关闭对讲
        eventMap.put("onCloudVideoPlay", MapBuilder.of("registrationName", "onCloudVideoPlay"));//云录-视频-播放
        eventMap.put("onCloudVideoPause", MapBuilder.of("registrationName", "onCloudVideoPause"));//云录-视频-暂停
        eventMap.put("onCloudVideoResume", MapBuilder.of("registrationName", "onCloudVideoResume"));//云录-视频-恢复播放
        eventMap.put("onCloudVideoStop", MapBuilder.of("registrationName", "onCloudVideoStop"));//云录-视频-停止
        eventMap.put("onCloudPlaySpeed", MapBuilder.of("registrationName", "onCloudPlaySpeed"));//云录-视频-设置播放倍速
        eventMap.put("onCloudSeekTo", MapBuilder.of("registrationName", "onCloudSeekTo"));//云录-视频-Seek
        eventMap.put("onSdCardPlay", MapBuilder.of("registrationName", "onSdCardPlay"));//sd卡-视频-播放
        eventMap.put("onSdCardPause", MapBuilder.of("registrationName", "onSdCardPause"));//sd卡-视频-暂停
        eventMap.put("onSdSeekTo", MapBuilder.of("registrationName", "onSdSeekTo"));//sd卡-视频-Seek
        eventMap.put("onAvDownload", MapBuilder.of("registrationName", "onAvDownload"));//录屏-视频-下载
        eventMap.put("onAvShare", MapBuilder.of("registrationName", "onAvShare"));//录屏-视频-分享
        eventMap.put("onLocalPlayVideo", MapBuilder.of("registrationName", "onLocalPlayVideo"));//云台-H/V录屏视频-播放
        eventMap.put("onLocalPauseVideo", MapBuilder.of("registrationName", "onLocalPauseVideo"));//云台-H/V录屏视频-暂停
        eventMap.put("onLocalContinueVideo", MapBuilder.of("registrationName", "onLocalContinueVideo"));//云台-H/V录屏视频-继续播放
        eventMap.put("onLocalPlayAudioControl", MapBuilder.of("registrationName", "onLocalPlayAudioControl"));//云台-H/V录屏视频-音频播放
        eventMap.put("onLocalSeekTo", MapBuilder.of("registrationName", "onLocalSeekTo"));//云台-H/V录屏视频-Seek
        eventMap.put("onVideoOnPause", MapBuilder.of("registrationName", "onVideoOnPause"));//video 状态管理 onpause
        eventMap.put("onVideoOnResume", MapBuilder.of("registrationName", "onVideoOnResume"));//video 状态管理 onresume
        eventMap.put("onVideoPlayComplete", MapBuilder.of("registrationName", "onVideoPlayComplete"));//播放完成
        eventMap.put("onLocalVideoProgress", MapBuilder.of("registrationName", "onLocalVideoProgress"));//播放中进度回调
        return eventMap;
    }

    /**
     * Sends a direct event to the JavaScript side of view. It does nothing when context is null,
     * is not a ThemedReactContext, or has no active React instance, and it gives the caller no
     * sign of which case occurred.
     */
    public void sendEvent(Context context, String eventName, WritableMap params, View view) {
        LogUtil.logInfo(TAG, "sendEvent: " + eventName + ", params: " + params);
        if (context == null) {
            LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext: null");
            return;
        }
        if (context instanceof ThemedReactContext) {
            ThemedReactContext reactContext = (ThemedReactContext) context;
            LogUtil.logInfo(TAG, "setConfigOperationType: mReactContext.hasActiveCatalystInstance():" + reactContext.hasActiveReactInstance());
            if (reactContext.hasActiveReactInstance()) {
                // params and view must be non-null on this path, because both are dereferenced
                // before the event is sent.
                LogUtil.logInfo(TAG, "setConfigOperationType: sendEvent:" + params.toString());
                LogUtil.logInfo(TAG, "setConfigOperationType: view.getId():" + view.getId());
                // The view's id aims the event at that single component instance, so only the view
                // that received the command sees the reply.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName,
                        params);
            }
        }
    }
    /**
     * 录音权限
     */
    public boolean checkAudioPermission(Activity activity) {
        // Returns true only if RECORD_AUDIO is already granted. Otherwise it starts an
        // asynchronous request with code GET_RECODE_AUDIO and returns false at once, so the caller
        // sees false even if the user then grants the permission, and must check again later.
        LogUtil.logInfo(TAG, "checkAudioPermission");
        String[] permissions = PERMISSION_AUDIO;
        if (SysUtil.isPermissionsGranted(activity, permissions)) {
            return true;
        }

        try {
            ActivityCompat.requestPermissions(activity, permissions, GET_RECODE_AUDIO);
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "checkAudioPermission: requestPermissionRecodeVideo:" + e.getMessage());
        }

        return false;
    }


    /**
     * On API 33 and above it returns true without checking or requesting anything. Below 33 it
     * delegates to InputUtils.requestPermissionImage with the storage read/write list. It needs
     * mThemedReactContext to be set, since that is dereferenced for the current activity.
     */
    public boolean checkImagePermission() {
        LogUtil.logInfo(TAG,"checkImagePermission");
        boolean bool = false;
        if (Build.VERSION.SDK_INT >= 33) {
            bool = true;
            LogUtil.logInfo(TAG,"checkImagePermission: requestPermissionImage: 33=" + bool);
        } else {
            bool = InputUtils.requestPermissionImage(mThemedReactContext.getCurrentActivity(), mPermissionFileList);
        }
        LogUtil.logInfo(TAG,"checkImagePermission: " + bool);
        return bool;
    }

    /**
     * Picks the permission list by API level: from 33 on it uses audio settings, microphone and
     * camera, and below 33 it uses storage read/write. Both branches go through
     * InputUtils.requestPermissionVideo with the current activity of mThemedReactContext, which
     * must not be null.
     */
    public boolean checkVideoPermission() {
        LogUtil.logInfo(TAG,"checkVideoPermission");
        boolean bool = false;
        if (Build.VERSION.SDK_INT >= 33) {
            bool = InputUtils.requestPermissionVideo(mThemedReactContext.getCurrentActivity(), mPermissionVideoCameraList);
        } else {
            bool = InputUtils.requestPermissionVideo(mThemedReactContext.getCurrentActivity(), mPermissionFileList);
        }

        LogUtil.logInfo(TAG,"checkVideoPermission: " + bool);
        return bool;
    }

}
