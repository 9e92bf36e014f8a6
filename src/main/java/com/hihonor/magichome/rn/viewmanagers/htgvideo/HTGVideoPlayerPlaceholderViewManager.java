/*
 * Concrete manager registered as XCReactVideoPlayer. It renders an HTGVideoPlayerPlaceholderView
 * and implements every command hook with no player behind it. Hooks that have a matching event
 * reply at once through the inherited sendEvent with a fixed result, and the rest do nothing. The
 * context saved in createViewInstance is shared by all of its views and carries every reply, so no
 * reply can go out before a view has been created.
 */
package com.hihonor.magichome.rn.viewmanagers.htgvideo;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;

@ReactModule(name = HTGVideoPlayerPlaceholderViewManager.REACT_CLASS)
public class HTGVideoPlayerPlaceholderViewManager extends AbsHTGVideoViewManager<HTGVideoPlayerPlaceholderView> {

    public static final String REACT_CLASS = "XCReactVideoPlayer";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public HTGVideoPlayerPlaceholderView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Each new view overwrites the shared context, so replies for older views go through the
        // latest context. The base class's permission helpers also read this field.
        this.mThemedReactContext = reactContext;
        HTGVideoPlayerPlaceholderView holderView = new HTGVideoPlayerPlaceholderView(mThemedReactContext);
        return holderView;
    }

    /**
     * No-op, as are init, startRecord, the cloud and SD audio hooks, localPauseVideo,
     * localContinueVideo, videoOnPause, videoOnResume and releasePlayer. None of these sends an
     * event, so JavaScript waiting for a reply to them gets nothing.
     */
    @Override
    public void setReactListener(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void init(HTGVideoPlayerPlaceholderView root, ReadableArray args) {

    }

    /**
     * Ignores args and the view's state and sends onVideoPlay with the integer result -1. The
     * other replying hooks follow the same pattern with -1, except the four cloud hooks below that
     * use a boolean.
     */
    @Override
    public void videoPlay(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onVideoPlay", map, root);
    }

    @Override
    public void videoPause(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onVideoPause", map, root);
    }

    @Override
    public void audioPlay(HTGVideoPlayerPlaceholderView root) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onAudioPlay", map, root);
    }

    @Override
    public void audioPause(HTGVideoPlayerPlaceholderView root) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onAudioPause", map, root);
    }

    @Override
    public void saveImage(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onSaveImage", map, root);
    }

    @Override
    public void startRecord(HTGVideoPlayerPlaceholderView root) {

    }

    /**
     * stopRecord replies with onStopRecord while startRecord sends nothing, so only the stop half
     * of a recording produces an event.
     */
    @Override
    public void stopRecord(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onStopRecord", map, root);
    }

    /**
     * No permission helper from the base class is called here or anywhere else in this manager.
     */
    @Override
    public void talkbackStart(HTGVideoPlayerPlaceholderView root) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onTalkbackStart", map, root);
    }

    @Override
    public void talkbackStop(HTGVideoPlayerPlaceholderView root) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onTalkbackStop", map, root);
    }

    @Override
    public void cloudVideoPlay(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onCloudVideoPlay", map, root);
    }

    @Override
    public void cloudAudioPlay(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void cloudAudioPause(HTGVideoPlayerPlaceholderView root) {

    }

    /**
     * Unlike most replies here, the cloud pause, resume, stop and speed hooks put a boolean false
     * under result instead of an int, so JavaScript code that reads result must accept both types.
     */
    @Override
    public void cloudVideoPause(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("result",false);
        sendEvent(mThemedReactContext, "onCloudVideoPause", map, root);
    }

    @Override
    public void cloudVideoResume(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("result",false);
        sendEvent(mThemedReactContext, "onCloudVideoResume", map, root);
    }

    @Override
    public void cloudVideoStop(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("result",false);
        sendEvent(mThemedReactContext, "onCloudVideoStop", map, root);

    }

    @Override
    public void cloudPlaySpeed(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("result",false);
        sendEvent(mThemedReactContext, "onCloudPlaySpeed", map, root);

    }

    /**
     * Back to an integer result: cloudSeekTo, like cloudVideoPlay, replies with -1.
     */
    @Override
    public void cloudSeekTo(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onCloudSeekTo", map, root);
    }

    /**
     * SD card play and pause each reply with -1, while the SD audio hooks further down stay
     * silent.
     */
    @Override
    public void sdCardPlay(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onSdCardPlay", map, root);

    }

    @Override
    public void sdCardPause(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onSdCardPause", map, root);
    }

    @Override
    public void sdAudioPlay(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void sdAudioPause(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void sdSeekTo(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onSdSeekTo", map, root);
    }

    /**
     * avDownload and avShare send onAvDownload and onAvShare with -1 and never read args.
     */
    @Override
    public void avDownload(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onAvDownload", map, root);
    }

    @Override
    public void avShare(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onAvShare", map, root);
    }

    /**
     * Of the local playback hooks, only play, audio control and seek reply; pause and continue are
     * no-ops.
     */
    @Override
    public void localPlayVideo(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onLocalPlayVideo", map, root);
    }

    @Override
    public void localPauseVideo(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void localContinueVideo(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void localPlayAudioControl(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onLocalPlayAudioControl", map, root);

    }

    @Override
    public void localSeekTo(HTGVideoPlayerPlaceholderView root, ReadableArray args) {
        WritableMap map = Arguments.createMap();
        map.putInt("result",-1);
        sendEvent(mThemedReactContext, "onLocalSeekTo", map, root);
    }

    @Override
    public void videoOnPause(HTGVideoPlayerPlaceholderView root) {

    }

    @Override
    public void videoOnResume(HTGVideoPlayerPlaceholderView root) {

    }

    /**
     * No-op: this manager creates no player, so there is nothing to free.
     */
    @Override
    public void releasePlayer(HTGVideoPlayerPlaceholderView root) {

    }
}
