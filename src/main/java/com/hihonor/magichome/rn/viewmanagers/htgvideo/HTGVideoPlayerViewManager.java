package com.hihonor.magichome.rn.viewmanagers.htgvideo;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.hihonor.magichome.threegrassvideo.react.XCExtPlayerBlock;
import com.hihonor.magichome.threegrassvideo.react.XCReactVideoPlayer;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * HTGVideoPlayer模块
 */
@ReactModule(name = HTGVideoPlayerViewManager.REACT_CLASS)
public class HTGVideoPlayerViewManager extends AbsHTGVideoViewManager<XCReactVideoPlayer> {
    public static final String TAG = HTGVideoPlayerViewManager.class.getSimpleName();
    public static final String REACT_CLASS = "XCReactVideoPlayer";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public XCReactVideoPlayer createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Overwritten on every call, so every event this manager sends through sendEvent uses the
        // context of the most recently created view, whichever view the event is for.
        mThemedReactContext = reactContext;
        return new XCReactVideoPlayer(reactContext);
    }

    @Override
    public void setReactListener(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "setReactListener");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "setReactListener canUse false");
            return;
        }
        // Each player callback becomes a JS event on this view. The event names here are the
        // contract with the JS component.
        xcReactVideoPlayer.setReactListener(new XCExtPlayerBlock() {
            @Override
            public void imageOut(@NonNull String did, int channel) {
                LogUtil.F(TAG, "imageOut");
                LogUtil.o(TAG, "imageOut did:" + did + " src:" + channel);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("did", did);
                // The channel reaches JS under the key "src", not "channel". Every listener event
                // below that carries a channel uses the same key.
                writableMap.putInt("src", channel);
                sendEvent(mThemedReactContext, "onImageOut", writableMap, xcReactVideoPlayer);
            }

            @Override
            public void videoPlayCallback(@NonNull String did, int channel, long ts) {
                LogUtil.F(TAG, "videoPlayCallback");
                LogUtil.o(TAG, "videoPlayCallback did:" + did + " src:" + channel + " ts:" + ts);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("did", did);
                writableMap.putInt("src", channel);
                // WritableMap has no long setter and JS numbers are doubles, so ts is widened to
                // double. Values up to 2^53 (about 9.0e15) stay exact; a millisecond stamp such as
                // 1700000000000 passes unchanged.
                writableMap.putDouble("ts", ts);
                sendEvent(mThemedReactContext, "onVideoPlayCallback", writableMap, xcReactVideoPlayer);
            }

            @Override
            public void videoPlayComplete(String did, int channel) {
                LogUtil.F(TAG, "videoPlayComplete");
                LogUtil.o(TAG, "videoPlayComplete did:" + did + " src:" + channel);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("did", did);
                writableMap.putInt("src", channel);
                sendEvent(mThemedReactContext, "onVideoPlayComplete", writableMap, xcReactVideoPlayer);
            }

            @Override
            public void localVideoProgress(int currentPosition, int duration) {
                // This progress event carries no did or src, unlike the other listener events.
                LogUtil.F(TAG, "localVideoProgress duration:" + duration + ",currentPosition" + currentPosition);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("currentPosition", currentPosition);
                writableMap.putInt("duration", duration);
                sendEvent(mThemedReactContext, "onLocalVideoProgress", writableMap, xcReactVideoPlayer);
            }

            @Override
            public void recordDuration(@NonNull String did, int channel, int state, int duration) {
                LogUtil.F(TAG, "recordDuration");
                LogUtil.o(TAG, "recordDuration did:" + did + " src:" + channel + " recordState:"+ state +" duration:" + duration);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("did", did);
                writableMap.putInt("src", channel);
                // state goes to JS under the key recordState; duration is passed through
                // unchanged.
                writableMap.putInt("recordState", state);
                writableMap.putInt("duration", duration);
                sendEvent(mThemedReactContext, "onRecordDuration", writableMap, xcReactVideoPlayer);
            }
        });
    }

    @Override
    public void init(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "init");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "init canUse false");
            return;
        }

        String did = null;
        int channel = 0;
        int src = 0;
        int zoomType = 0;
        // The keys are read in order and the first exception ends the block. Fields after the
        // failing read keep their defaults: if reading "channel" throws, did and src are already
        // set while channel and zoomType stay 0.
        try {
            // Only the first element of args is read; any further elements are ignored by every
            // command here.
            ReadableMap readableMap = args.getMap(0);
            did = readableMap.getString("did");
            src = readableMap.getInt("src");
            channel = readableMap.getInt("channel");
            zoomType = readableMap.getInt("zoomType");
        } catch (Exception e) {
            LogUtil.u(TAG, "init Exception:" + e.getMessage());
        }
        // did is still null when the map or its "did" key could not be read. When this check
        // holds, init is skipped and no event is sent to JS.
        if (StringUtil.isEmpty(did)) {
            LogUtil.P(TAG, "init did is empty");
            return;
        }
        xcReactVideoPlayer.init(did, src, channel, zoomType);
    }

    @Override
    public void videoPlay(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "videoPlay");
        // When isCanUse rejects the view or args, the method returns without sending onVideoPlay,
        // so a JS caller waiting for the event gets none. The same holds for every command below
        // that reports a result by event.
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "videoPlay canUse false");
            return;
        }

        // Stays 0 when the map or key cannot be read. The play request is still made, with channel
        // 0, because there is no check on channel.
        int channel = 0;
        try {
            ReadableMap readableMap = args.getMap(0);
            channel = readableMap.getInt("channel");
        } catch (Exception e) {
            LogUtil.u(TAG, "videoPlay Exception:" + e.getMessage());
        }
        // The result event is sent from the player's callback, not from this method, so it can
        // arrive after videoPlay has returned.
        xcReactVideoPlayer.videoPlay(channel, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "videoPlay result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                // A null result is reported as -1, the same value used for argument failures
                // elsewhere. Both branches emit onVideoPlay, so each callback produces exactly one
                // event.
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onVideoPlay", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onVideoPlay", writableMap, xcReactVideoPlayer);
                }
                // The callback is a Kotlin Function1 with a Unit result, so from Java it hands
                // back the single Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void videoPause(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "videoPause");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "videoPause canUse false");
            return;
        }

        // Same default as videoPlay: an unreadable channel becomes 0 and the pause is still
        // requested.
        int channel = 0;
        try {
            ReadableMap readableMap = args.getMap(0);
            channel = readableMap.getInt("channel");
        } catch (Exception e) {
            LogUtil.u(TAG, "videoPause Exception:" + e.getMessage());
        }
        xcReactVideoPlayer.videoPause(channel, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "videoPause result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onVideoPause", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onVideoPause", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void audioPause(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "audioPause");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "audioPause canUse false");
            return;
        }
        // Audio play and pause take no arguments, so they are guarded only by isCanUse and never
        // send an errMsg.
        xcReactVideoPlayer.audioPause(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "audioPause result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onAudioPause", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onAudioPause", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void audioPlay(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "audioPlay");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "audioPlay canUse false");
            return;
        }
        xcReactVideoPlayer.audioPlay(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "audioPlay result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onAudioPlay", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onAudioPlay", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void startRecord(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "startRecord");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "startRecord canUse false");
            return;
        }
        // Checked after isCanUse. On failure the method returns silently, and startRecord has no
        // result event on any path.
        if (!checkVideoPermission()) {
            LogUtil.P(TAG, "startRecord checkVideoPermission false");
            return;
        }
        xcReactVideoPlayer.startRecord();
    }

    @Override
    public void stopRecord(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "stopRecord");
        if (!isCanUse(xcReactVideoPlayer, args)) {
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

        // This failure event carries errMsg as well as result -1. The callback path below sends
        // only result, so JS can tell an argument failure from a player result by the errMsg key.
        if (StringUtil.isEmpty(saveDir) || StringUtil.isEmpty(fileName)) {
            LogUtil.P(TAG, "stopRecord args is null or args size is 0");

            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "stopRecord args is null or args size is 0");
            sendEvent(mThemedReactContext, "onStopRecord", writableMap, xcReactVideoPlayer);
            return;
        }
        // Reached only when both saveDir and fileName passed the check above.
        LogUtil.o(TAG, "stopRecord saveDir:" + saveDir + " fileName:" + fileName);
        xcReactVideoPlayer.stopRecord(saveDir, fileName,
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "stopRecord result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onStopRecord", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onStopRecord", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void saveImage(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "saveImage");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "saveImage canUse false");
            return;
        }
        // Permission is checked before the arguments are read. A denied permission returns with no
        // onSaveImage event, unlike the argument check below, which sends result -1.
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

        // Same argument rule and event shape as stopRecord: result -1 plus errMsg, then return
        // without calling the player.
        if (StringUtil.isEmpty(saveDir) || StringUtil.isEmpty(fileName)) {
            LogUtil.P(TAG, "saveImage args is null or args size is 0");

            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "saveImage args is null or args size is 0");
            sendEvent(mThemedReactContext, "onSaveImage", writableMap, xcReactVideoPlayer);
            return;
        }
        LogUtil.o(TAG, "saveImage saveDir:" + saveDir + " fileName:" + fileName);
        xcReactVideoPlayer.saveImage(saveDir, fileName, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "audioPause result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onSaveImage", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onSaveImage", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void localPlayVideo(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "localPlayVideo");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "localPlayVideo canUse false");
            return;
        }

        // Starts as "" but is replaced by whatever the map holds for "srcPath", so the check below
        // must also handle a null read.
        String srcPath = "";
        boolean playAudio = false;
        try {
            LogUtil.F(TAG, "localPlayVideo args.size():" + args.size());
            ReadableMap readableMap = args.getMap(0);
            srcPath = readableMap.getString("srcPath");
            // playAudio keeps false if reading it throws, while a srcPath read before it is kept.
            playAudio = readableMap.getBoolean("playAudio");
        } catch (Exception e) {
            LogUtil.u(TAG, "localPlayVideo Exception:" + e.getMessage());
        }
        if (StringUtil.isEmpty(srcPath)) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "localPlayVideo srcPath is null");
            sendEvent(mThemedReactContext, "onLocalPlayVideo", writableMap, xcReactVideoPlayer);
            return;
        }
        // Runs synchronously, and its code is sent straight away. Each request therefore yields
        // one onLocalPlayVideo, either here or from the failure branch above.
        int result = xcReactVideoPlayer.localPlayVideo(srcPath, playAudio);
        LogUtil.F(TAG, "localPlayVideo result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("result", result);
        sendEvent(mThemedReactContext, "onLocalPlayVideo", writableMap, xcReactVideoPlayer);
    }

    @Override
    public void localPlayAudioControl(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "localPlayAudioControl");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "localPlayAudioControl canUse false");
            return;
        }

        // Defaults to false, so an unreadable map still issues localPlayAudioControl(false)
        // instead of returning early.
        boolean isPlay = false;
        try {
            LogUtil.F(TAG, "localPlayAudioControl args.size():" + args.size());
            ReadableMap readableMap = args.getMap(0);
            isPlay = readableMap.getBoolean("isPlay");
        } catch (Exception e) {
            LogUtil.u(TAG, "localPlayAudioControl Exception:" + e.getMessage());
        }
        int result = xcReactVideoPlayer.localPlayAudioControl(isPlay);
        LogUtil.F(TAG, "localPlayAudioControl result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("result", result);
        sendEvent(mThemedReactContext, "onLocalPlayAudioControl", writableMap, xcReactVideoPlayer);
    }

    @Override
    public void localSeekTo(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "localSeekTo");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "localSeekTo canUse false");
            return;
        }

        long msec = 0L;
        try {
            LogUtil.F(TAG, "localSeekTo args.size():" + args.size());
            ReadableMap readableMap = args.getMap(0);
            // Read as int and widened to long, so a seek position is limited to the int range: at
            // most 2147483647 ms, about 24.8 days.
            msec = readableMap.getInt("msec");
        } catch (Exception e) {
            LogUtil.u(TAG, "localSeekTo Exception:" + e.getMessage());
        }
        int result = xcReactVideoPlayer.localSeekTo(msec);
        LogUtil.F(TAG, "localSeekTo result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("result", result);
        sendEvent(mThemedReactContext, "onLocalSeekTo", writableMap, xcReactVideoPlayer);
    }

    /**
     * Local pause and continue send no result event; JS gets no confirmation from this manager.
     */
    @Override
    public void localPauseVideo(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "localPauseVideo");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "localPauseVideo canUse false");
            return;
        }
        xcReactVideoPlayer.localPauseVideo();
    }

    @Override
    public void localContinueVideo(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "localContinueVideo");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "localContinueVideo canUse false");
            return;
        }
        xcReactVideoPlayer.localContinueVideo();
    }

    @Override
    public void cloudVideoPlay(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "cloudVideoPlay");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "cloudVideoPlay canUse false");
            return;
        }

        String alertJson = null;
        int channel = 0;
        // Read as a double because JS passes numbers as doubles. This allows fractional values and
        // values beyond int range before rounding below.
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
        // alertJson is the only value checked here. channel and startTime fall back to 0 when
        // unreadable and are sent as is.
        if (StringUtil.isEmpty(alertJson)) {
            LogUtil.P(TAG, "cloudVideoPlay alertJson is null");
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "cloudVideoPlay alertJson is null");
            sendEvent(mThemedReactContext, "onCloudVideoPlay", writableMap, xcReactVideoPlayer);
            return;
        }
        // Math.round gives the nearest long, rounding halves up: 12.5 becomes 13 and 12.4 becomes
        // 12.
        xcReactVideoPlayer.cloudVideoPlay(alertJson, channel, Math.round(startTime),
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "cloudVideoPlay result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onCloudVideoPlay", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onCloudVideoPlay", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void cloudVideoPause(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "cloudVideoPause");
        if (!isCanUse(xcReactVideoPlayer, args)) {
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
        // Unlike the callback commands, cloud pause, stop, resume and speed return a boolean
        // synchronously. Their events carry result as true or false, not an int code, and there is
        // no -1 path.
        boolean result = xcReactVideoPlayer.cloudVideoPause(channel);
        LogUtil.F(TAG, "cloudVideoPause result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("result", result);
        sendEvent(mThemedReactContext, "onCloudVideoPause", writableMap, xcReactVideoPlayer);
    }

    @Override
    public void cloudVideoStop(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "cloudVideoStop");
        if (!isCanUse(xcReactVideoPlayer, args)) {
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
        boolean result = xcReactVideoPlayer.cloudVideoStop(channel);
        LogUtil.F(TAG, "cloudVideoStop result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("result", result);
        sendEvent(mThemedReactContext, "onCloudVideoStop", writableMap, xcReactVideoPlayer);
    }

    @Override
    public void cloudVideoResume(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "cloudVideoResume");
        if (!isCanUse(xcReactVideoPlayer, args)) {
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
        boolean result = xcReactVideoPlayer.cloudVideoResume(channel);
        LogUtil.F(TAG, "cloudVideoResume result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("result", result);
        sendEvent(mThemedReactContext, "onCloudVideoResume", writableMap, xcReactVideoPlayer);
    }

    @Override
    public void cloudPlaySpeed(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "cloudPlaySpeed");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "cloudPlaySpeed canUse false");
            return;
        }

        int speed = 0;
        try {
            LogUtil.F(TAG, "cloudPlaySpeed args.size():" + args.size());
            ReadableMap readableMap = args.getMap(0);
            speed = readableMap.getInt("speed");
        } catch (Exception e) {
            LogUtil.u(TAG, "cloudPlaySpeed Exception:" + e.getMessage());
        }
        // speed defaults to 0 when it cannot be read and is still passed on.
        boolean result = xcReactVideoPlayer.cloudPlaySpeed(speed);
        LogUtil.F(TAG, "cloudPlaySpeed result:" + result);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("result", result);
        sendEvent(mThemedReactContext, "onCloudPlaySpeed", writableMap, xcReactVideoPlayer);
    }

    /**
     * The cloud and SD audio commands send no result event; only the isCanUse guard applies.
     */
    @Override
    public void cloudAudioPlay(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "cloudAudioPlay");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "cloudAudioPlay canUse false");
            return;
        }
        xcReactVideoPlayer.cloudAudioPlay();
    }

    @Override
    public void cloudAudioPause(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "cloudAudioPause");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "cloudAudioPause canUse false");
            return;
        }
        xcReactVideoPlayer.cloudAudioPause();
    }

    @Override
    public void cloudSeekTo(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "cloudSeekTo");
        if (!isCanUse(xcReactVideoPlayer, args)) {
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
            startTime = readableMap.getDouble("startTime");
        } catch (Exception e) {
            LogUtil.u(TAG, "cloudSeekTo Exception:" + e.getMessage());
        }
        // Same rule as cloudVideoPlay: only alertJson is checked, and a failure sends
        // onCloudSeekTo with result -1 and errMsg.
        if (StringUtil.isEmpty(alertJson)) {
            LogUtil.P(TAG, "cloudSeekTo alertJson is null");
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "cloudSeekTo alertJson is null");
            sendEvent(mThemedReactContext, "onCloudSeekTo", writableMap, xcReactVideoPlayer);
            return;
        }
        // startTime is rounded to the nearest long exactly as in cloudVideoPlay.
        xcReactVideoPlayer.cloudSeekTo(alertJson, channel, Math.round(startTime),
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "cloudSeekTo result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onCloudSeekTo", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onCloudSeekTo", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void sdSeekTo(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "sdSeekTo");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "sdSeekTo canUse false");
            return;
        }

        int channel = 0;
        // fileId is taken as a double because JS has only double numbers. After rounding it is
        // exact only up to 2^53.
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
        // No argument check is made for SD commands. Unreadable channel, fileId or startTime
        // become 0 and the seek is still requested.
        LogUtil.o(TAG, "sdSeekTo channel:" + channel + " fileId:" + fileId + " startTime:" + startTime);
        // Both fileId and startTime are rounded to long; for example, fileId 42.0 becomes 42 and
        // startTime 7.5 becomes 8.
        xcReactVideoPlayer.sdSeekTo(channel, Math.round(fileId), Math.round(startTime),
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "sdSeekTo result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onSdSeekTo", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onSdSeekTo", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void sdCardPause(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "sdCardPause");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "sdCardPause canUse false");
            return;
        }

        int channel = 0;
        double fileId = 0;
        try {
            ReadableMap readableMap = args.getMap(0);
            channel = readableMap.getInt("channel");
            fileId = readableMap.getDouble("fileId");
        } catch (Exception e) {
            LogUtil.u(TAG, "sdCardPause Exception:" + e.getMessage());
        }
        LogUtil.o(TAG, "sdCardPause channel:" + channel + " fileId:" + fileId);
        // Only fileId is rounded here. channel is passed as read, or 0 if the read failed.
        xcReactVideoPlayer.sdCardPause(channel, Math.round(fileId), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "sdCardPause result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onSdCardPause", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onSdCardPause", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void sdCardPlay(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "sdCardPlay");
        if (!isCanUse(xcReactVideoPlayer, args)) {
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
        // Same rounding as sdSeekTo. The event name is onSdCardPlay, distinct from the seek event.
        xcReactVideoPlayer.sdCardPlay(channel, Math.round(fileId), Math.round(startTime),
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "sdCardPlay result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onSdCardPlay", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onSdCardPlay", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void sdAudioPlay(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "sdAudioPlay");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "sdAudioPlay canUse false");
            return;
        }
        xcReactVideoPlayer.sdAudioPlay();
    }

    @Override
    public void sdAudioPause(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "sdAudioPause");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "sdAudioPause canUse false");
            return;
        }
        xcReactVideoPlayer.sdAudioPause();
    }

    @Override
    public void talkbackStart(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "talkbackStart");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "talkbackStart canUse false");
            return;
        }
        // The activity is taken from the context at call time. If the check fails, the method
        // returns with no onTalkbackStart event.
        if (!checkAudioPermission(mThemedReactContext.getCurrentActivity())) {
            LogUtil.P(TAG, "talkbackStart checkAudioPermission false");
            return;
        }
        xcReactVideoPlayer.talkbackStart(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "talkbackStart result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onTalkbackStart", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onTalkbackStart", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void talkbackStop(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "talkbackStop");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "talkbackStop canUse false");
            return;
        }
        // talkbackStop has no permission check, so a stop request depends only on isCanUse.
        xcReactVideoPlayer.talkbackStop(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                LogUtil.F(TAG, "talkbackStop result:" + integer);
                WritableMap writableMap = Arguments.createMap();
                if (integer == null) {
                    writableMap.putInt("result", -1);
                    sendEvent(mThemedReactContext, "onTalkbackStop", writableMap, xcReactVideoPlayer);
                } else {
                    writableMap.putInt("result", integer);
                    sendEvent(mThemedReactContext, "onTalkbackStop", writableMap, xcReactVideoPlayer);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The view pause and resume hooks take no arguments and send no event.
     */
    @Override
    public void videoOnPause(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "videoOnPause");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "videoOnPause canUse false");
            return;
        }
        xcReactVideoPlayer.videoOnPause();
    }

    @Override
    public void videoOnResume(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "videoOnResume");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "videoOnResume canUse false");
            return;
        }
        xcReactVideoPlayer.videoOnResume();
    }

    @Override
    public void avShare(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "avShare");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "avShare canUse false");
            return;
        }

        String alertJson = null;
        int channel = 0;
        String sanBoxAbsoluteSaveDir = null;
        String fileName = null;
        try {
            ReadableMap readableMap = args.getMap(0);
            alertJson = readableMap.getString("alertJson");
            channel = readableMap.getInt("channel");
            sanBoxAbsoluteSaveDir = readableMap.getString("sanBoxAbsoluteSaveDir");
            fileName = readableMap.getString("fileName");
        } catch (Exception e) {
            LogUtil.u(TAG, "avShare Exception:" + e.getMessage());
        }
        // Logged before the check below, so the log also shows values that are about to be
        // rejected.
        LogUtil.o(TAG, "avShare channel:" + channel + " sanBoxAbsoluteSaveDir:" + sanBoxAbsoluteSaveDir + " fileName:" + fileName);
        // All three strings are required, and a failure sends onAvShare with result -1 and errMsg.
        // channel is not checked and stays 0 when it cannot be read.
        if (StringUtil.isEmpty(sanBoxAbsoluteSaveDir) || StringUtil.isEmpty(fileName) || StringUtil.isEmpty(alertJson)) {
            LogUtil.P(TAG, "cloudSeekTo alertJson or sanBoxAbsoluteSaveDir or fileName is null");
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "cloudSeekTo alertJson or sanBoxAbsoluteSaveDir or fileName is null");
            sendEvent(mThemedReactContext, "onAvShare", writableMap, xcReactVideoPlayer);
            return;
        }
        // The player is called with four values; the callback reports its result as onAvShare,
        // with null mapped to -1.
        xcReactVideoPlayer.avShare(alertJson, channel, sanBoxAbsoluteSaveDir, fileName,
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "sdSeekTo result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onAvShare", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onAvShare", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void avDownload(XCReactVideoPlayer xcReactVideoPlayer, ReadableArray args) {
        LogUtil.F(TAG, "avDownload");
        if (!isCanUse(xcReactVideoPlayer, args)) {
            LogUtil.F(TAG, "avDownload canUse false");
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
            saveDir = readableMap.getString("saveDir");
            fileName = readableMap.getString("fileName");
        } catch (Exception e) {
            LogUtil.u(TAG, "avDownload Exception:" + e.getMessage());
        }
        LogUtil.o(TAG, "avDownload channel:" + channel + " saveDir:" + saveDir + " fileName:" + fileName);
        // Same rule as avShare with saveDir in place of sanBoxAbsoluteSaveDir. A failure sends
        // onAvDownload with result -1 and errMsg.
        if (StringUtil.isEmpty(saveDir) || StringUtil.isEmpty(fileName) || StringUtil.isEmpty(alertJson)) {
            LogUtil.P(TAG, "cloudSeekTo alertJson or saveDir or fileName is null");
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("result", -1);
            writableMap.putString("errMsg", "cloudSeekTo alertJson or saveDir or fileName is null");
            sendEvent(mThemedReactContext, "onAvDownload", writableMap, xcReactVideoPlayer);
            return;
        }
        xcReactVideoPlayer.avDownload(alertJson, channel, saveDir, fileName,
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    LogUtil.F(TAG, "sdSeekTo result:" + integer);
                    WritableMap writableMap = Arguments.createMap();
                    if (integer == null) {
                        writableMap.putInt("result", -1);
                        sendEvent(mThemedReactContext, "onAvDownload", writableMap, xcReactVideoPlayer);
                    } else {
                        writableMap.putInt("result", integer);
                        sendEvent(mThemedReactContext, "onAvDownload", writableMap, xcReactVideoPlayer);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void releasePlayer(XCReactVideoPlayer xcReactVideoPlayer) {
        LogUtil.F(TAG, "releasePlayer");
        if (!isCanUse(xcReactVideoPlayer)) {
            LogUtil.F(TAG, "releasePlayer canUse false");
            return;
        }
        // Sends no event, so JS gets no confirmation that the player was released.
        xcReactVideoPlayer.releasePlayer();
    }
}
