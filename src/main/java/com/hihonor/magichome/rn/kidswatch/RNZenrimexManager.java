/*
 * Keeps one shared video-call session on the Zenrimex SDK: it creates the client, then the media
 * device and call on top of it, logs in and out, and destroys call, media device and client in
 * that order. SDK events arrive here first and are passed on to screen listeners held in weak
 * references, while a few events are only logged. It also places the self and peer video
 * SurfaceViews into FrameLayout containers, starting or stopping each stream from the active call
 * item and the mIsVideoStream flag. initClient must run before initMediaAndCall, and both before
 * login, sendMessage and the video methods, since each reads the client, call or media device
 * fields they fill.
 */
package com.hihonor.magichome.rn.kidswatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.business.album.utils.MetaDataUtil;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallCallback;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;
import com.zenrimex.cloud.JCMediaDevice;
import com.zenrimex.cloud.JCMediaDeviceCallback;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;
import com.zenrimex.cloud.JCMediaVolumeCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide bridge between the Zenrimex SDK and the calling screens. It registers itself as the
 * SDK callback for client, media device, call and volume events, and forwards each event to the
 * listener last passed to initClient or initMediaAndCall. Listeners and video views are held
 * weakly. A missing listener only causes a log line, not an error.
 */
public class RNZenrimexManager implements JCClientCallback, JCMediaDeviceCallback,
    JCCallCallback, JCMediaVolumeCallback {
    private static final String TAG = "VideoCall-RNZenrimexManager";

    /**
     * Set by the first initClient through compareAndSet, so only that call creates a client;
     * destroy clears it in a finally block, so a later initClient builds a new one.
     */
    public static final AtomicBoolean clientInited = new AtomicBoolean(false);

    /**
     * The same guard for the media device and call: set by initMediaAndCall, reset there when
     * creation throws, and reset by destroy.
     */
    public static final AtomicBoolean mediaInited = new AtomicBoolean(false);

    /**
     * Set by initClient and nulled by destroy; initMediaAndCall, login and logout check it for
     * null before using it.
     */
    public JCClient client;

    /**
     * Canvas returned by startSelfVideo; a null referent makes handleSelfVideo start the self
     * stream again, and stopping the stream clears it.
     */
    public WeakReference<JCMediaDeviceVideoCanvas> localCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(null);

    /**
     * Canvas returned by startOtherVideo, with the same start and clear rules as localCanvas.
     */
    public WeakReference<JCMediaDeviceVideoCanvas> otherCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(null);

    /**
     * The SurfaceView of the local canvas, kept so reFreshPanelView and the refresh branches can
     * move it between containers.
     */
    public WeakReference<SurfaceView> localVideoView = new WeakReference<SurfaceView>(null);

    public WeakReference<SurfaceView> otherVideoView = new WeakReference<SurfaceView>(null);

    /**
     * Lazily created in getInstance; volatile so a thread that reads a non-null value also sees a
     * fully built object.
     */
    public static volatile RNZenrimexManager instance;

    /**
     * Called by updateUi with the active call item, which may be null; kept as a plain reference
     * until clearBigVideoViewListener.
     */
    public OnUpdateVideoViewListener bigVideoViewListener;

    public OnUpdateVideoViewListener smallVideoViewListener;

    /**
     * 交换视频显示区域后，自身视频是否全屏显示
     */
    public boolean mIsSelfVideoFull = true;

    /**
     * Gate for video: when false, handleSelfVideo and handleOtherVideo stop a running stream
     * instead of showing it, and reFreshPanelView adds no view. initMediaAndCall sets it back to
     * true every time.
     */
    public boolean mIsVideoStream = true;

    /**
     * Created in initMediaAndCall with this manager as both its device callback and its volume
     * callback; nulled by destroy.
     */
    public JCMediaDevice mediaDevice;

    /**
     * Listener from the latest initClient; each client event is forwarded to it while it is
     * reachable, otherwise only a log line is written.
     */
    public WeakReference<JCClientCallback> clientCallback = new WeakReference<JCClientCallback>(null);

    /**
     * Replaced on every initMediaAndCall, even when the media device already exists, so the newest
     * screen receives media events.
     */
    public WeakReference<JCMediaDeviceCallback> mediaDeviceCallback = new WeakReference<JCMediaDeviceCallback>(null);

    public WeakReference<JCCallCallback> callCallback = new WeakReference<JCCallCallback>(null);

    public WeakReference<JCMediaVolumeCallback> volumeCallback = new WeakReference<JCMediaVolumeCallback>(null);

    /**
     * Created in initMediaAndCall with maxCallNum set to 1; getCall, sendMessage and updateUi read
     * it.
     */
    public JCCall call;

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static RNZenrimexManager getInstance() {
        if (instance == null) {
            synchronized (RNZenrimexManager.class) {
                if (instance == null) {
                    instance = new RNZenrimexManager();
                }
            }
        }
        return instance;
    }

    public void updatePanel(FrameLayout videoBigFl, boolean isFullFlDisplay,
        boolean isSelfToBigFl) {
        // True when both flags match. Traced through reFreshPanelView, videoBigFl ends up with the
        // self view exactly when isSelfToBigFl is true: full=true, self=true gives true and the
        // full branch adds the local view; full=false, self=false gives true and the non-full
        // branch adds the peer view; full=false, self=true gives false and the local view goes in.
        boolean isSelfVideoFull = (isFullFlDisplay && isSelfToBigFl) || (!isFullFlDisplay && !isSelfToBigFl);
        reFreshPanelView(videoBigFl, isFullFlDisplay, isSelfVideoFull);
    }

    /**
     * Tears down the SDK objects and resets both guards; the weak video references and the view
     * listeners are left unchanged.
     */
    public void destroy() {
        LogUtil.F(TAG, "destroy start.");
        // Call and media device share one try block; the client gets its own, so it is destroyed
        // even when the first block throws.
        try {
            LogUtil.F(TAG, "JCCall destroy start");
            JCCall.destroy();
            LogUtil.F(TAG, "JCCall destroy end");
            if (call != null) {
                call = null;
            }

            LogUtil.F(TAG, "JCMediaDevice destroy start");
            JCMediaDevice.destroy();
            LogUtil.F(TAG, "JCMediaDevice destroy end");
            if (mediaDevice != null) {
                mediaDevice = null;
            }
        } catch (Exception e) {
            // The exception is only logged; destroy never rethrows.
            LogUtil.u(TAG, "exception occurred in JCCall.destroy(), exception: " + e.getMessage());
        } finally {
            // Cleared in finally, so even a failed teardown lets the next initMediaAndCall create
            // new objects.
            mediaInited.set(false);
        }

        try {
            LogUtil.F(TAG, "JCClient destroy start");
            JCClient.destroy();
            LogUtil.F(TAG, "JCClient destroy end");
            if (client != null) {
                client = null;
            }
        } catch (Exception e) {
            LogUtil.u(TAG, "exception occurred in JCClient.destroy(), exception: " + e.getMessage());
        } finally {
            // Cleared in finally, so the next initClient creates a client again.
            clientInited.set(false);
        }

        LogUtil.F(TAG, "destroy end.");
    }

    public final SurfaceView createBackSurfaceView(Context context) {
        SurfaceView backSurfaceView = new SurfaceView(context);
        // The background drawable from app resources fills the surface.
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.rn_kidswatch_video_call_bg);
        backSurfaceView.setBackground(drawable);
        // Both z-order flags false keep this surface in the default layer rather than over the
        // window or other media surfaces.
        backSurfaceView.setZOrderOnTop(false);
        backSurfaceView.setZOrderMediaOverlay(false);
        return backSurfaceView;
    }

    public boolean isVideoStream() {
        return mIsVideoStream;
    }

    public JCCall getCall() {
        return call;
    }

    public JCMediaDevice getMediaDevice() {
        return mediaDevice;
    }

    @Override
    public void inputVolume(String s, int i, int i1, int i2, int i3) {
        // The event is logged in full, then handed unchanged to the volume listener from
        // initMediaAndCall.
        LogUtil.F(TAG, "inputVolume, s=" + s + ", i=" + i + ", i1=" + i1 + ", i2=" + i2 + ", i3=" + i3);
        JCMediaVolumeCallback mRnJCMediaVolumeCallback = volumeCallback.get();
        if (mRnJCMediaVolumeCallback != null) {
            mRnJCMediaVolumeCallback.inputVolume(s, i, i1, i2, i3);
        } else {
            LogUtil.P(TAG, "inputVolume, mRnJCMediaVolumeCallback is null");
        }
    }

    /**
     * Routes the item to the self or peer handler for one container; the item's direction and
     * state decide whether either handler runs.
     */
    public void handleVideoView(Context context, JCCallItem item, boolean isSelfToLocal,
        FrameLayout otherVideoFl, boolean isOtherFlDisplayFull) {
        // A null item, which updateUi can pass, ends the call here so the handlers never receive
        // it.
        if (item == null) {
            LogUtil.P(TAG, "handleVideoView, call item is null, return.");
            return;
        }
        LogUtil.F(TAG, "handleVideoView, isLocalCanvas = " + isSelfToLocal
            + ", isFull = " + isOtherFlDisplayFull + ", item.getState() = "
            + item.getState() + ", item.getDirection() = " + item.getDirection());
        // With direction 0 neither stream is handled until the state is 2 or more. With any other
        // direction the self video is handled at any state and only the peer video waits for state
        // 2 or more; handleSelfVideo still checks the state again before moving an existing view.
        if (item.getDirection() == 0) {
            if (item.getState() >= 2) {
                // isSelfToLocal picks which stream goes into the given container; the flag for
                // full display is passed along but only shapes log text.
                if (isSelfToLocal) {
                    handleSelfVideo(context, otherVideoFl, isOtherFlDisplayFull, item);
                } else {
                    handleOtherVideo(otherVideoFl, isOtherFlDisplayFull, item);
                }
            }
        } else if (isSelfToLocal) {
            handleSelfVideo(context, otherVideoFl, isOtherFlDisplayFull, item);
        } else if (item.getState() >= 2) {
            handleOtherVideo(otherVideoFl, isOtherFlDisplayFull, item);
        }
    }

    /**
     * Starts, moves or stops the peer video in otherVideoFl according to mIsVideoStream and the
     * item's peer upload flag.
     */
    public final void handleOtherVideo(FrameLayout otherVideoFl, boolean isOtherFlDisplayFull,
        JCCallItem item) {
        LogUtil.F(TAG, "handleOtherVideo invoked.【step1】 isFull="
            + isOtherFlDisplayFull + (isOtherFlDisplayFull ? ", videoBigFl" : ", videoSmallFl")
            + " ======> " + otherVideoFl);
        // Both weak references are read once into locals, so a collection between the check and
        // the use cannot clear them mid-method.
        JCMediaDeviceVideoCanvas otherCanvasLocal = otherCanvas.get();
        SurfaceView otherVideoViewLocal = otherVideoView.get();
        LogUtil.F(TAG, "handleOtherVideo【step1】, otherCanvas ===> " + otherCanvasLocal
            + ", otherVideoView ===> " + otherVideoViewLocal);
        // The peer stream is shown only when video is on here and the item reports the peer
        // uploading video; otherwise the else branch stops it.
        if (mIsVideoStream && item.getUploadVideoStreamOther()) {
            LogUtil.F(TAG,
                "handleOtherVideo【step2】===> mIsVideoStream: true && item.uploadVideoStreamSelf(): true");
            if (otherCanvasLocal == null) {
                LogUtil.F(TAG, "handleOtherVideo【step2.1】, otherCanvas null");
                // No live canvas: start the peer video in full-screen render mode and keep weak
                // references to the new canvas and its SurfaceView.
                otherCanvasLocal = item.startOtherVideo(JCMediaDevice.RENDER_FULL_SCREEN);
                otherVideoViewLocal = otherCanvasLocal.getVideoView();
                LogUtil.F(TAG,
                    "handleOtherVideo【step2.1】, otherCanvas.getVideoView() ===> otherVideoView ===> "
                        + otherVideoViewLocal);
                this.otherCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(otherCanvasLocal);
                this.otherVideoView = new WeakReference<SurfaceView>(otherVideoViewLocal);

                // The view gets MATCH_PARENT in both directions, is detached from any earlier
                // parent and appended to the container without clearing its other children.
                setFullLayout(otherVideoViewLocal);
                detachFromParent(otherVideoViewLocal);
                otherVideoFl.addView(otherVideoViewLocal);
                LogUtil.F(TAG, "handleOtherVideo【step2.1】, add otherVideoView to "
                    + (isOtherFlDisplayFull ? "videoBigFl" : "videoSmallFl"));
            } else {
                LogUtil.F(TAG, "handleOtherVideo【step2.2】, otherCanvas Not null, reFreshView");
                if (otherVideoViewLocal != null) {
                    // An existing canvas only has its view moved: if it already sits in this
                    // container nothing changes, otherwise it is detached and becomes the
                    // container's only child.
                    if (otherVideoFl == otherVideoViewLocal.getParent()) {
                        LogUtil.F(TAG,
                            "handleOtherVideo【step2.2.1】, reFreshView, otherVideoView already child of "
                                + (isOtherFlDisplayFull ? "videoBigFl" : "videoSmallFl")
                                + " ===> " + otherVideoFl);
                    } else {
                        detachFromParent(otherVideoViewLocal);
                        // removeAllViewsInLayout empties the container without requesting layout;
                        // the addView that follows requests one.
                        otherVideoFl.removeAllViewsInLayout();
                        otherVideoFl.addView(otherVideoViewLocal);
                        LogUtil.F(TAG,
                            "handleOtherVideo【step2.2.1】, reFreshView, remove&add otherVideoView to "
                                + (isOtherFlDisplayFull ? "videoBigFl" : "videoSmallFl")
                                + " ===> " + otherVideoFl);
                    }
                } else {
                    LogUtil.F(TAG,
                        "handleOtherVideo【step2.2.2】, reFreshView. No otherVideoView or Not connected");
                }
            }
        } else {
            LogUtil.F(TAG, "handleOtherVideo【step3】===> mIsVideoStream: " + mIsVideoStream
                + ", item.getUploadVideoStreamOther(): " + item.getUploadVideoStreamOther());
            // Stopping happens only if a canvas was started. The view leaves its parent and the
            // container, and only the canvas reference is cleared, so the next start builds a new
            // canvas and replaces the view reference.
            if (otherCanvasLocal != null) {
                item.stopOtherVideo();
                LogUtil.F(TAG, "handleOtherVideo【step3.1】, otherCanvas Not null, item.stopOtherVideo()");
                if (otherVideoViewLocal != null) {
                    detachFromParent(otherVideoViewLocal);
                    otherVideoFl.removeView(otherVideoViewLocal);
                    LogUtil.F(TAG,
                        "handleOtherVideo【step3.1.1】, otherVideoView Not null, remove, otherVideoView ===> "
                            + otherVideoViewLocal);
                }
                otherCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(null);
            } else {
                LogUtil.F(TAG, "handleOtherVideo【step3.2】, otherCanvas null, do nothing");
            }
        }
    }

    /**
     * Starts, moves or stops the self video in videoFl according to mIsVideoStream and the item's
     * self upload flag.
     */
    public final void handleSelfVideo(Context context, @NonNull FrameLayout videoFl,
        boolean isVideoFlFull, @NonNull JCCallItem item) {
        LogUtil.F(TAG, "handleVideoStreamSelf invoked.【step1】, isFull=" + isVideoFlFull
            + (isVideoFlFull ? ", videoBigFl" : ", videoSmallFl") + " ===> " + videoFl);
        JCMediaDeviceVideoCanvas localCanvasLocal = localCanvas.get();
        SurfaceView localVideoViewLocal = localVideoView.get();
        LogUtil.F(TAG, "handleVideoStreamSelf【step1】, localCanvas ===> " + localCanvasLocal
            + ", localVideoView ===> " + localVideoViewLocal);
        // The self stream is shown only when video is on here and the item reports the self side
        // uploading video.
        if (mIsVideoStream && item.getUploadVideoStreamSelf()) {
            LogUtil.F(TAG,
                "handleVideoStreamSelf【step2】===> mIsVideoStream: true && uploadVideoStreamSelf: true");
            if (localCanvasLocal == null) {
                LogUtil.F(TAG, "handleVideoStreamSelf【step2.1】, localCanvas null");
                // Same start path as the peer side, using startSelfVideo; on tablets a background
                // surface enters the container before the self view.
                localCanvasLocal = item.startSelfVideo(JCMediaDevice.RENDER_FULL_SCREEN);
                LogUtil.F(TAG,
                    "handleVideoStreamSelf【step2.1】, localCanvas is null, item.startSelfVideo(JCMediaDevice.RENDER_FULL_SCREEN) ===> localCanvas ===> "
                        + localCanvasLocal);
                localVideoViewLocal = localCanvasLocal.getVideoView();
                LogUtil.F(TAG,
                    "handleVideoStreamSelf【step2.1】, localCanvas.getVideoView() ===> localVideoView ===> "
                        + localVideoViewLocal);
                this.localCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(localCanvasLocal);
                this.localVideoView = new WeakReference<SurfaceView>(localVideoViewLocal);
                // Params are set before adding, and addView keeps a child's existing params.
                applyFullLayoutParams(localVideoViewLocal);

                // When SysUtil.isTablet(context) is true, a background surface is added before the self
                // view, so it comes first in the container's child order.
                if (SysUtil.isTablet(context)) {
                    SurfaceView backSurfaceView = createBackSurfaceView(context);
                    LogUtil.F(TAG, "create backSurfaceView: " + backSurfaceView);
                    applyFullLayoutParams(backSurfaceView);
                    // The background surface is not stored in any field; it stays in the container
                    // until a later refresh empties the container.
                    videoFl.addView(backSurfaceView);
                    LogUtil.F(TAG, "handleVideoStreamSelf【step2.1】, add [backSurfaceView] to "
                        + (isVideoFlFull ? "videoBigFl" : "videoSmallFl"));
                }
                detachFromParent(localVideoViewLocal);
                videoFl.addView(localVideoViewLocal);
                LogUtil.F(TAG, "handleVideoStreamSelf【step2.1】, add localVideoView to "
                    + (isVideoFlFull ? "videoBigFl" : "videoSmallFl"));
            } else {
                LogUtil.F(TAG, "handleVideoStreamSelf【step2.2】, localCanvas Not null, reFreshView");
                // Moving an existing self view also needs a state of 2 or more; below that the
                // branch only logs.
                if (localVideoViewLocal != null && item.getState() >= 2) {
                    if (videoFl == localVideoViewLocal.getParent()) {
                        LogUtil.F(TAG,
                            "handleVideoStreamSelf【step2.2.1】, reFreshView, localVideoView already child of "
                                + (isVideoFlFull ? "videoBigFl" : "videoSmallFl") + " ===> "
                                + videoFl);
                    } else {
                        LogUtil.F(TAG,
                            "handleVideoStreamSelf【step2.2.1】, reFreshView, remove&add localVideoView to "
                                + (isVideoFlFull ? "videoBigFl" : "videoSmallFl") + " ===> "
                                + videoFl);
                        detachFromParent(localVideoViewLocal);
                        // Emptying the container here also drops a tablet background surface added
                        // at start.
                        videoFl.removeAllViewsInLayout();
                        videoFl.addView(localVideoViewLocal);
                    }
                } else {
                    LogUtil.F(TAG,
                        "handleVideoStreamSelf【step2.2.2】, reFreshView. No localVideoView or Not connected");
                }
            }
        } else {
            LogUtil.F(TAG, "handleVideoStreamSelf【step3】===> mIsVideoStream: " + mIsVideoStream
                + ", item.getUploadVideoStreamSelf(): " + item.getUploadVideoStreamSelf());
            // Same stop rules as the peer side: stopSelfVideo, remove the view, clear only the
            // canvas reference.
            if (localCanvasLocal != null) {
                item.stopSelfVideo();
                LogUtil.F(TAG, "handleVideoStreamSelf【step3.1】, localCanvas Not null, item.stopSelfVideo()");
                if (localVideoViewLocal != null) {
                    detachFromParent(localVideoViewLocal);
                    videoFl.removeView(localVideoViewLocal);
                    LogUtil.F(TAG,
                        "handleVideoStreamSelf【step3.1.1】, localVideoView Not null, remove, localVideoView ===> "
                            + localVideoViewLocal);
                }
                localCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(null);
            } else {
                LogUtil.F(TAG, "handleVideoStreamSelf【step3.2】, localCanvas null, do nothing");
            }
        }
    }

    // 清空视频画布和视图的引用
    public void resetVideoViews() {
        // Only the weak references are dropped; no stream is stopped and no view is removed, so
        // the next handleSelfVideo or handleOtherVideo with video on starts a new canvas.
        localCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(null);
        otherCanvas = new WeakReference<JCMediaDeviceVideoCanvas>(null);
        localVideoView = new WeakReference<SurfaceView>(null);
        otherVideoView = new WeakReference<SurfaceView>(null);
    }

    public void initClient(Context context, String appKey, JCClientCallback jcClientCallback,
        JCClient.CreateParam createParam) {
        // The listener is replaced before the guard, so a repeat call sends client events to the
        // new screen even though no new client is made.
        clientCallback = new WeakReference<>(jcClientCallback);
        if (!clientInited.compareAndSet(false, true)) {
            LogUtil.F(TAG, "initializeJCClient: already inited");
            return;
        }
        // This manager, not the given listener, is the SDK callback, so events reach the listener
        // only through the forwarding methods below.
        client = JCClient.create(context, appKey, this, createParam);
    }

    public boolean initMediaAndCall(Context context, JCMediaDeviceCallback jcMediaDeviceCallback,
        JCCallCallback jcCallCallback, JCMediaVolumeCallback jcMediaVolumeCallback) {
        // Without a client nothing is created and false is returned; initClient has to succeed
        // first.
        if (client == null) {
            LogUtil.P(TAG, "initializeMediaAndCall, mJcClient is null, return.");
            return false;
        }
        // Video is switched back on at every call, including repeat calls on an existing call.
        setVideoStream(true);
        mediaDeviceCallback = new WeakReference<>(jcMediaDeviceCallback);
        callCallback = new WeakReference<>(jcCallCallback);
        volumeCallback = new WeakReference<>(jcMediaVolumeCallback);
        // A repeat call only swaps the three listeners and reports true.
        if (!mediaInited.compareAndSet(false, true)) {
            LogUtil.F(TAG, "initializeMediaAndCall：already inited");
            return true;
        }
        try {
            // Order matters: the media device needs the client, the volume callback needs the
            // device, and the call needs both.
            mediaDevice = JCMediaDevice.create(client, this);
            mediaDevice.addVolumeCallback(this);
            call = JCCall.create(client, mediaDevice, this);
            // The camera size comes from the screen, passing its height first and its width
            // second, with 30 as the third argument.
            mediaDevice.setCameraProperty(ScreenUtils.getScreenHeight(context),
                ScreenUtils.getScreenWidth(context), 30);
            // 设置最大呼叫数量
            call.maxCallNum = 1;
            // A missing media config is logged but does not fail the init; true is still returned.
            if (call.getMediaConfig() != null) {
                // 设置心跳时间
                call.getMediaConfig().heartbeatTime = 15;
            } else {
                LogUtil.u(TAG, "init error, mJcCall.getMediaConfig() null");
            }
        } catch (Exception e) {
            LogUtil.u(TAG, "exception occurred in initializeMediaAndCall, exception: " + e.getMessage());
            // The guard is reset so a later call tries the whole creation again.
            mediaInited.set(false);
            return false;
        }
        return true;
    }

    /**
     * The login parameter is read from metadata named "kidswatch_zenrimex_param". Returns false
     * without calling the SDK when no client exists.
     */
    public boolean login(String zenriMexToken) {
        if (client != null) {
            // The SDK's boolean is returned as it is; the third login argument is null.
            return client.login(zenriMexToken,
                MetaDataUtil.getMetaDataUrl(SystemServiceManager.getAppContext(),
                    "kidswatch_zenrimex_param"), null);
        }
        LogUtil.P(TAG, "login, mJcClient is null, cannot login, should init before");
        return false;
    }

    public boolean logout() {
        if (client != null) {
            // Passes the SDK result through; with no client it returns false without calling the
            // SDK.
            return client.logout();
        }
        LogUtil.P(TAG, "logout, mJcClient is null, cannot logout");
        return false;
    }

    @Override
    public void onAudioError(boolean b) {
        // Only logged; audio errors are not forwarded to any listener.
        LogUtil.F(TAG, "onAudioError, background = " + b);
    }

    @Override
    public void onAudioOutputTypeChange(int audioOutputType) {
        LogUtil.F(TAG, "onAudioOutputTypeChange");
        JCMediaDeviceCallback mRnJCMediaDeviceCallback = mediaDeviceCallback.get();
        if (mRnJCMediaDeviceCallback != null) {
            mRnJCMediaDeviceCallback.onAudioOutputTypeChange(audioOutputType);
        } else {
            LogUtil.P(TAG, "onAudioOutputTypeChange, mRnJCMediaDeviceCallback is null");
        }
    }

    @Override
    public void onAudioResume() {
        // Only logged, not forwarded.
        LogUtil.F(TAG, "onAudioResume.");
    }

    @Override
    public void onCallItemAdd(JCCallItem jcCallItem) {
        LogUtil.F(TAG, "onCallItemAdd");
        // Call events go to the listener from initMediaAndCall; the weak reference is read once so
        // it cannot be cleared between the null check and the call.
        JCCallCallback mRnJCCallCallback = callCallback.get();
        if (mRnJCCallCallback != null) {
            mRnJCCallCallback.onCallItemAdd(jcCallItem);
        } else {
            LogUtil.P(TAG, "onCallItemAdd, mRnJCCallCallback is null");
        }
    }

    @Override
    public void onCallItemRemove(JCCallItem jcCallItem, int reason, String description) {
        LogUtil.F(TAG, "onCallItemRemove, reason = " + reason + ", description = " + description);
        JCCallCallback mRnJCCallCallback = callCallback.get();
        if (mRnJCCallCallback != null) {
            mRnJCCallCallback.onCallItemRemove(jcCallItem, reason, description);
        } else {
            LogUtil.P(TAG, "onCallItemRemove, mRnJCCallCallback is null");
        }
    }

    @Override
    public void onCallItemUpdate(JCCallItem jcCallItem, JCCallItem.ChangeParam changeParam) {
        LogUtil.F(TAG, "onCallItemUpdate");
        JCCallCallback mRnJCCallCallback = callCallback.get();
        if (mRnJCCallCallback != null) {
            mRnJCCallCallback.onCallItemUpdate(jcCallItem, changeParam);
        } else {
            LogUtil.P(TAG, "onCallItemUpdate, mRnJCCallCallback is null");
        }
    }

    @Override
    public void onCameraUpdate() {
        LogUtil.F(TAG, "onCameraUpdate");
        JCMediaDeviceCallback mRnJCMediaDeviceCallback = mediaDeviceCallback.get();
        if (mRnJCMediaDeviceCallback != null) {
            mRnJCMediaDeviceCallback.onCameraUpdate();
        } else {
            LogUtil.P(TAG, "onCameraUpdate, mRnJCMediaDeviceCallback is null");
        }
    }

    @Override
    public void onClientStateChange(int i, int i1) {
        LogUtil.F(TAG, "onClientStateChange, state = " + i + ", oldState = " + i1);
        JCClientCallback mRnJCClientCallback = clientCallback.get();
        if (mRnJCClientCallback != null) {
            mRnJCClientCallback.onClientStateChange(i, i1);
        } else {
            LogUtil.P(TAG, "onClientStateChange, videoCallModuleJCClientCallback is null");
        }
    }

    @Override
    public void onDtmfReceived(JCCallItem jcCallItem, int i) {
        LogUtil.F(TAG, "onDtmfReceived");
        JCCallCallback mRnJCCallCallback = callCallback.get();
        if (mRnJCCallCallback != null) {
            mRnJCCallCallback.onDtmfReceived(jcCallItem, i);
        } else {
            LogUtil.P(TAG, "onDtmfReceived, mRnJCCallCallback is null");
        }
    }

    @Override
    public void onEarlyMediaReceived(JCCallItem jcCallItem) {
        // Only logged, using the item's hash code instead of its contents; not forwarded.
        LogUtil.F(TAG, "onEarlyMediaReceived, jcCallItem = " + jcCallItem.hashCode());
    }

    @Override
    public void onLogin(boolean b, int i) {
        LogUtil.F(TAG, "onLogin, result = " + b + ", reason = " + i);
        // The login result reaches the listener given to the most recent initClient, not
        // necessarily the one active when login was called.
        JCClientCallback mRnJCClientCallback = clientCallback.get();
        if (mRnJCClientCallback != null) {
            mRnJCClientCallback.onLogin(b, i);
        } else {
            LogUtil.P(TAG, "onLogin, videoCallModuleJCClientCallback is null");
        }
    }

    @Override
    public void onLogout(int i) {
        LogUtil.F(TAG, "onLogout, reason = " + i);
        JCClientCallback mRnJCClientCallback = clientCallback.get();
        if (mRnJCClientCallback != null) {
            mRnJCClientCallback.onLogout(i);
        } else {
            LogUtil.P(TAG, "onLogout, videoCallModuleJCClientCallback is null");
        }
    }

    @Override
    public void onMessageReceive(String s, String s1, JCCallItem jcCallItem) {
        LogUtil.F(TAG, "onMessageReceive, type = " + s + ", content = " + s1);
        JCCallCallback mRnJCCallCallback = callCallback.get();
        if (mRnJCCallCallback != null) {
            mRnJCCallCallback.onMessageReceive(s, s1, jcCallItem);
        } else {
            LogUtil.P(TAG, "onMessageReceive, mRnJCCallCallback is null");
        }
    }

    @Override
    public void onMissedCallItem(JCCallItem jcCallItem) {
        LogUtil.F(TAG, "onMissedCallItem");
        JCCallCallback mRnJCCallCallback = callCallback.get();
        if (mRnJCCallCallback != null) {
            mRnJCCallCallback.onMissedCallItem(jcCallItem);
        } else {
            LogUtil.P(TAG, "onMissedCallItem, mRnJCCallCallback is null");
        }
    }

    @Override
    public void onNeedKeyFrame() {
        LogUtil.F(TAG, "onNeedKeyFrame");
        JCMediaDeviceCallback mRnJCMediaDeviceCallback = mediaDeviceCallback.get();
        if (mRnJCMediaDeviceCallback != null) {
            mRnJCMediaDeviceCallback.onNeedKeyFrame();
        } else {
            LogUtil.P(TAG, "onNeedKeyFrame, mRnJCMediaDeviceCallback is null");
        }
    }

    @Override
    public void onOnlineMessageReceive(String s, String s1) {
        // Only the user id is logged, and it goes through SecurityUtil.anonymize. The content is not
        // logged.
        LogUtil.F(TAG, "onOnlineMessageSendResult, userId = " + SecurityUtil.anonymize(s));
        // Both the user id and the content go to the listener unmodified.
        JCClientCallback mRnJCClientCallback = clientCallback.get();
        if (mRnJCClientCallback != null) {
            mRnJCClientCallback.onOnlineMessageReceive(s, s1);
        } else {
            LogUtil.P(TAG, "onOnlineMessageReceive, videoCallModuleJCClientCallback is null");
        }
    }

    @Override
    public void onOnlineMessageSendResult(int i, boolean b) {
        LogUtil.F(TAG, "onOnlineMessageSendResult, operationId = " + i + ", result = " + b);
        JCClientCallback mRnJCClientCallback = clientCallback.get();
        if (mRnJCClientCallback != null) {
            mRnJCClientCallback.onOnlineMessageSendResult(i, b);
        } else {
            LogUtil.P(TAG, "onOnlineMessageSendResult, videoCallModuleJCClientCallback is null");
        }
    }

    @Override
    public void onRenderReceived(JCMediaDeviceVideoCanvas jcMediaDeviceVideoCanvas) {
        LogUtil.F(TAG, "onRenderReceived");
        JCMediaDeviceCallback mRnJCMediaDeviceCallback = mediaDeviceCallback.get();
        if (mRnJCMediaDeviceCallback != null) {
            mRnJCMediaDeviceCallback.onRenderReceived(jcMediaDeviceVideoCanvas);
        } else {
            LogUtil.P(TAG, "onRenderReceived, mRnJCMediaDeviceCallback is null");
        }
    }

    @Override
    public void onRenderStart(JCMediaDeviceVideoCanvas jcMediaDeviceVideoCanvas) {
        LogUtil.F(TAG, "onRenderStart");
        JCMediaDeviceCallback mRnJCMediaDeviceCallback = mediaDeviceCallback.get();
        if (mRnJCMediaDeviceCallback != null) {
            mRnJCMediaDeviceCallback.onRenderStart(jcMediaDeviceVideoCanvas);
        } else {
            LogUtil.P(TAG, "onRenderStart, mRnJCMediaDeviceCallback is null");
        }
    }

    @Override
    public void onServerMessageReceive(String s, String s1, String s2) {
        // Server messages are only logged, not forwarded.
        LogUtil.F(TAG, "onServerMessageReceive, type = " + s + ", params = " + s1 + ", message = " + s2);
    }

    @Override
    public void onSipRingInfoReceived(JCCallItem jcCallItem, String s) {
        // Only logged, not forwarded.
        LogUtil.F(TAG, "onSipRingInfoReceived, jcCallItem = " + jcCallItem.hashCode() + ", s = " + s);
    }

    @Override
    public void onVideoError(JCMediaDeviceVideoCanvas jcMediaDeviceVideoCanvas) {
        LogUtil.F(TAG, "onVideoError");
        JCMediaDeviceCallback mRnJCMediaDeviceCallback = mediaDeviceCallback.get();
        if (mRnJCMediaDeviceCallback != null) {
            mRnJCMediaDeviceCallback.onVideoError(jcMediaDeviceVideoCanvas);
        } else {
            LogUtil.P(TAG, "onVideoError, mRnJCMediaDeviceCallback is null");
        }
    }

    @Override
    public void outputVolume(String s, int i, int i1, int i2, int i3) {
        // The event is logged in full, then handed unchanged to the volume listener.
        LogUtil.F(TAG, "outputVolume, s=" + s + ", i=" + i + ", i1=" + i1 + ", i2=" + i2 + ", i3=" + i3);
        JCMediaVolumeCallback mRnJCMediaVolumeCallback = volumeCallback.get();
        if (mRnJCMediaVolumeCallback != null) {
            mRnJCMediaVolumeCallback.outputVolume(s, i, i1, i2, i3);
        } else {
            LogUtil.P(TAG, "outputVolume, mRnJCMediaVolumeCallback is null");
        }
    }

    public final void reFreshPanelView(FrameLayout videoBigFl, boolean isFullFlDisplay,
        boolean isSelfVideoFull) {
        LogUtil.F(TAG, "reFreshPanelView isFullFl: " + isFullFlDisplay
            + ", mIsSelfVideoFull: " + mIsSelfVideoFull + ", setSelfVideoFull: " + isSelfVideoFull);
        // The field records the new layout before any view is moved, even when the method returns
        // early below.
        mIsSelfVideoFull = isSelfVideoFull;
        SurfaceView localVideoViewLocal = localVideoView.get();
        SurfaceView otherVideoViewLocal = otherVideoView.get();
        if (isFullFlDisplay) {
            // The container is emptied first in both branches, so an early return for a missing
            // view, or mIsVideoStream being false, leaves it empty.
            videoBigFl.removeAllViewsInLayout();
            if (isSelfVideoFull) {
                if (localVideoViewLocal == null) {
                    return;
                }

                if (mIsVideoStream) {
                    detachFromParent(localVideoViewLocal);
                    videoBigFl.addView(localVideoViewLocal);
                }
            } else {
                if (otherVideoViewLocal == null) {
                    return;
                }

                if (mIsVideoStream) {
                    detachFromParent(otherVideoViewLocal);
                    videoBigFl.addView(otherVideoViewLocal);
                }
            }
        } else {
            videoBigFl.removeAllViewsInLayout();
            // Non-full display inverts the choice: isSelfVideoFull true puts the peer view in this
            // container, false puts the local view.
            if (isSelfVideoFull) {
                if (otherVideoViewLocal == null) {
                    return;
                }

                if (mIsVideoStream) {
                    detachFromParent(otherVideoViewLocal);
                    videoBigFl.addView(otherVideoViewLocal);
                }
            } else {
                if (localVideoViewLocal == null) {
                    return;
                }

                if (mIsVideoStream) {
                    detachFromParent(localVideoViewLocal);
                    videoBigFl.addView(localVideoViewLocal);
                }
            }
        }
    }

    public void clearBigVideoViewListener() {
        // The manager lives for the whole process, so clearing stops updateUi from calling into a
        // screen that has gone.
        bigVideoViewListener = null;
    }

    public void clearSmallVideoViewListener() {
        smallVideoViewListener = null;
    }

    public final void detachFromParent(SurfaceView newVideoView) {
        // A view can have only one parent and Android throws when adding a view that still has
        // one, so every move detaches first; the cast assumes the parent is a ViewGroup.
        ViewGroup parent = (ViewGroup) newVideoView.getParent();
        if (parent != null) {
            parent.removeView(newVideoView);
        }
    }

    public void setOnUpdateBigVideoViewListener(OnUpdateVideoViewListener listener) {
        this.bigVideoViewListener = listener;
    }

    public void setOnUpdateSmallVideoViewListener(OnUpdateVideoViewListener listener) {
        this.smallVideoViewListener = listener;
    }

    public interface OnUpdateVideoViewListener {
        /**
         * Receives the active call item from updateUi; it may be null.
         */
        void onUpdateVideoView(JCCallItem jcCallItem);
    }

    public boolean sendMessage(String messageType, String content) {
        // Messages go only to the active call item; with no call or no active item nothing is sent
        // and false is returned.
        if (call != null && call.getActiveCallItem() != null) {
            return call.sendMessage(call.getActiveCallItem(), messageType, content);
        }
        LogUtil.P(TAG, "sendMessage, mJcCall or activeCallItem is null");
        return false;
    }

    public void setVideoStream(boolean videoStream) {
        this.mIsVideoStream = videoStream;
    }

    public final void setFullLayout(SurfaceView newVideoView) {
        // Delegates to applyFullLayoutParams.
        applyFullLayoutParams(newVideoView);
    }

    public final void applyFullLayoutParams(SurfaceView newVideoView) {
        ViewGroup.LayoutParams layoutParams = newVideoView.getLayoutParams();
        FrameLayout.LayoutParams lp;
        // Existing params are reused and must be FrameLayout.LayoutParams or the cast throws; a
        // view without params gets new MATCH_PARENT ones.
        if (layoutParams != null) {
            lp = (FrameLayout.LayoutParams) layoutParams;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        }
        newVideoView.setLayoutParams(lp);
    }

    /**
     * Marked for the UI thread because the listeners add and remove views.
     */
    @UiThread
    public void updateUi() {
        // getCall() must return a call here, so this should run only after initMediaAndCall
        // succeeded.
        JCCallItem item = getCall().getActiveCallItem();
        // A null item is logged but still passed to both listeners.
        if (item == null) {
            LogUtil.P(TAG, "updateUi, active item is null");
        }
        // The big listener runs before the small one, and both get the same item.
        if (bigVideoViewListener != null) {
            LogUtil.F(TAG, "updateUi, invoke mOnUpdateBigVideoViewListener, handleVideoView");
            bigVideoViewListener.onUpdateVideoView(item);
        } else {
            LogUtil.F(TAG, "updateUi, mOnUpdateBigVideoViewListener is null");
        }
        if (smallVideoViewListener != null) {
            LogUtil.F(TAG, "updateUi, invoke mOnUpdateSmallVideoViewListener, handleVideoView");
            smallVideoViewListener.onUpdateVideoView(item);
        } else {
            LogUtil.F(TAG, "updateUi, mOnUpdateSmallVideoViewListener is null");
        }
    }
}
