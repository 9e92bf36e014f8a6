/*
 * Wraps an AVPlayer for ad video playback, with its frames drawn into a TextureView and data
 * streamed through an AVLocalSource that caches into a folder under the app cache directory.
 * startUri sets the source, prepares the player and records a start time. The player then reports
 * back through onPlaybackStateChanged, which starts playback, reports rendering time, starts the
 * once-a-second progress loop and signals completion. pause, resume and release drive the player
 * and also stop or restart that loop on a main-thread Handler. The SurfaceTexture is kept across
 * TextureView rebuilds so the player's output surface stays the same.
 */
package com.hihonor.adsdk.common.video.cache;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.AdVideoPlayerBase;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.mcs.media.datasource.AVLocalSource;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;

/**
 * 基于AVPlayer的视频播放器，提供视频播放功能
 */
public class AvVideoPlayer extends AdVideoPlayerBase
    implements AVPlayer.OnPlaybackStateChangedListener, AVPlayer.OnVolumeChangedListener,
    AVPlayer.OnErrorListener, AVPlayer.OnInfoListener, TextureView.SurfaceTextureListener,
    AVPlayer.OnVideoSizeChangedListener {
    /**
     * Passed unchanged as the last argument to every AVLocalSource that startUri creates.
     */
    public static final float defaultRate = 0.25F;
    /**
     * 缓存目录名
     */
    public static final String CACHE_DIR_NAME = "ACME_AVPLAYER";
    /**
     * 日志前缀
     */
    private static final String TAG_PREFIX = "AcmeAvPlayer";
    /**
     * Points at updateProgress; the same instance is posted and removed so that removeCallbacks
     * can cancel a pending tick.
     */
    private final Runnable progressRunnable;
    private AVPlayer player;
    private TextureView textureView;
    /**
     * First texture handed out by a TextureView, kept so a rebuilt TextureView can be re-pointed
     * at it and the player's surface does not have to change.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * 缓存路径
     */
    private String cachePath = "";
    /**
     * 缓存进度
     */
    private long bufferedPosition;

    /**
     * Last duration reported by updateProgress, already divided by 1000; stays 0 until the first
     * tick while playing.
     */
    private long duration;
    /**
     * 当前进度
     */
    private long currentPosition;
    /**
     * 开始准备时间
     */
    private long startTime;
    /**
     * 执行时间
     */
    private long elapsedSinceStart;

    /**
     * Bound to the main looper, so progress ticks and the onProgress callbacks run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 构造方法中初始化AVPlayer实例，并添加相关监听
     *
     * @param context 上下文
     */
    public AvVideoPlayer(Context context) {
        // The super constructor must run first because the cache path below reads this.context.
        super(context);
        // If AVPlayer creation or the cache-path lookup throws, the error is only logged and
        // player may stay null, so later calls depend on this succeeding.
        try {
            player = new AVPlayer(context);
            cachePath = this.context.getCacheDir().getCanonicalPath() + File.separator + CACHE_DIR_NAME;
            File file = new File(cachePath);
            if (!file.exists()) {
                boolean bo = file.mkdirs();
                Logger2.d(getLogTag(), "create cache file:" + bo);
            }
            player.setOnPlaybackStateChangedListener(this);
            player.setOnVideoSizeChanged(this);
            player.setOnVolumeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
        } catch (Exception e) {
            Logger2.i(getLogTag(), "AdMediaPlayer, init media player error msg is " + e.getMessage());
        }

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // Created after the TextureView so the progress loop always has a view to check for
        // visibility.
        progressRunnable = this::updateProgress;
    }

    private String getLogTag() {
        // Adds the instance hash so log lines from several players can be told apart.
        return TAG_PREFIX + hashCode();
    }

    private int getPlayerState() {
        return player.getState();
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // 播放器View不可见时停止进度刷新
        if (textureView.getVisibility() != View.VISIBLE) {
            // Returning here without reposting ends the progress loop; only resume or a later
            // playback-state callback starts it again.
            Logger2.e(getLogTag(), "updateProgress#player view is invisible");
            return;
        }
        try {
            if (isPlaying()) {
                long currentPositionTmp = player.getCurrentPosition();
                // The player's duration is divided by 1000 while the position is not, e.g. a raw
                // duration of 15000 is reported as 15.
                long durationTmp = player.getDuration() / 1000;
                // The next tick is scheduled before the fields and listener are updated, so an
                // exception thrown by onProgress is caught below and does not stop the loop.
                handler.postDelayed(progressRunnable, 1000);

                duration = durationTmp;
                currentPosition = currentPositionTmp;
                onProgress(currentPositionTmp, bufferedPosition, durationTmp);
            }
        } catch (Exception e) {
            Logger2.e(getLogTag(), "updateProgress error msg is " + e.getMessage());
        }
    }

    /**
     * 获取缓存百分比
     *
     * @return 百分比
     */
    @Override
    public int getBufferedPercentage() {
        // Always 0; this player gives no buffered percentage.
        return 0;
    }

    /**
     * 获取已缓存进度
     *
     * @return 已缓存进度
     */
    @Override
    public long getBufferedPosition() {
        return player.getDownloadProgress();
    }

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        // Returns the value cached by the last progress tick, not a live query, so it can lag the
        // player by up to a second.
        return currentPosition;
    }

    /**
     * 获取总时长
     *
     * @return 总时长
     */
    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * 获取播放器视图
     *
     * @return 播放器视图
     */
    @Override
    public View getPlayerView() {
        // A TextureView whose surface is gone is replaced by a new one, so callers should re-add
        // the returned view instead of holding the old instance.
        if (!textureView.isAvailable() && null != context) {
            // 重建TextureView，并重新设置监听器
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        return textureView;
    }

    /**
     * 获取当前播放状态
     *
     * @return 当前播放状态
     */
    @Override
    public int getState() {
        // Converts the AVPlayer's raw state number into the base class's PlayerState value.
        return PlayerState.fromAvState(getPlayerState());
    }

    /**
     * 播放信息回调
     *
     * @param what 信息类型
     * @param extra 描述信息
     */
    @Override
    public void onInfo(int what, String extra) {
        try {
            Logger2.d(getLogTag(), "onInfo.what=%s, extra=%s", what, extra);
            // For what == 3 an extra line is logged; no other handling is done for any info code.
            if (3 == what) {
                Logger2.d(getLogTag(), "AV_EVENT_VIDEO_RENDERING_START" + extra);
            }
        } catch (Exception e) {
            Logger2.i(getLogTag(), "mediaPlayer onInfo error msg is " + e.getMessage());
        }
    }

    /**
     * 播放结束回调
     */
    public void onCompletion() {
        Logger2.d(getLogTag(), "onCompletion.");
        Logger2.i("RewardActivityTAG", "onCompletion.");
        // The flag is set before onCompleted so listeners already see the finished state.
        completed = true;
        onCompleted();
    }

    /**
     * 是否正在播放
     *
     * @return 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        try {
            // Any exception from the player, including when it was never created, is read as not
            // playing.
            return player.isPlaying();
        } catch (Exception e) {
            Logger2.i(getLogTag(), "isPlaying, isPlaying error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 监听 TextureView 创建
     *
     * @param surfaceTexture 创建好的SurfaceTexture
     * @param width          SurfaceTexture宽
     * @param height         SurfaceTexture高
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width,
        int height) {
        Logger2.d(getLogTag(),
            "onSurfaceTextureAvailable,width: " + width + "height: " + height);
        try {
            // The first texture is handed to the player once; later TextureViews are pointed at
            // that stored texture instead of replacing it, so the player keeps drawing to the same
            // surface.
            if (null == this.surfaceTexture) {
                this.surfaceTexture = surfaceTexture;
                if (null == surface) {
                    surface = new Surface(this.surfaceTexture);
                }
                player.setAndroidSurfaceDirect(surface);
            } else {
                if (null != textureView && textureView.getSurfaceTexture() != this.surfaceTexture) {

                    textureView.setSurfaceTexture(this.surfaceTexture);
                }
            }
        } catch (Exception e) {
            Logger2.e(getLogTag(),
                "onSurfaceTextureAvailable#set Surface Texture exception! msg is %s"
                    + e.getMessage());
        }
    }

    /**
     * Returning false while a texture is stored tells the TextureView not to release it, so it
     * survives for reattachment; release() frees it instead.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        Logger2.d(getLogTag(), "onSurfaceTextureDestroyed");
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width,
        int height) {
        Logger2.d(getLogTag(),
            "onSurfaceTextureSizeChanged,width: " + width + ",height: " + height);
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }

    /**
     * 此播放器不处理该设置
     *
     * @param cacheEnable 缓存状态
     */
    @Override
    public void setCacheEnable(boolean cacheEnable) {

    }

    /**
     * 设置视频view大小
     *
     * @param videoSize 视频view大小
     * @param width 播放器容纳视频的宽度
     * @param height 播放器容纳视频的高度
     */
    @Override
    public void setVideoViewSize(AdVideoSize videoSize, int width, int height) {
        // Only stores the values in base-class fields; this class does not apply them to the view
        // or the player.
        this.videoSize = videoSize;
        videoHeight = height;
        videoWidth = width;
    }

    /**
     * 开始播放
     */
    @Override
    public void startUri(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.d(getLogTag(), "handleVideoUrl path is null");
            return;
        }
        // The state is read only for the log; the check below reads it again.
        int type = getPlayerState();
        Logger2.e(getLogTag(), "------start uri:" + type);
        completed = false;
        // A player in state 1 is not stopped; in any other state it is stopped before the new
        // source is set.
        if (getPlayerState() != 1) {
            player.stop();
        }
        uri = url;
        try {
            // Caching goes into the folder made in the constructor, so repeated plays of the same
            // URL can reuse downloaded data.
            AVLocalSource source = new AVLocalSource(context,uri,cachePath,defaultRate);
            player.setDataSource(source,context);
            player.prepare();
            Logger2.i(getLogTag(), "has prepare: " + getPlayerState());
            // Time is taken after prepare returns; onPlaybackStateChanged uses it to compute the
            // time until playback starts.
            startTime = SystemClock.elapsedRealtime();
            onPrepared();
        } catch (Exception ex) {
            Logger2.e(getLogTag(), "start path ex. msg = " + ex.getMessage());
            // Failure is reported with errorCode 0 and code 30054, through the same base-class
            // path that the player's own errors use.
            onError(30054, "set data source error.", 0);
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        Logger2.e(getLogTag(), "------pause status:" + getPlayerState());
        player.pause();
        // Cancels a pending tick so the progress loop stops while paused.
        handler.removeCallbacks(progressRunnable);
    }


    /**
     * 重新播放
     */
    @Override
    public void replay() {
        Logger2.e(getLogTag(), "------replay:" + getPlayerState());
        try {
            // Only states 7 and above restart playback, by running startUri again with the stored
            // uri; in any lower state replay does nothing.
            if (getPlayerState() >= 7) {
                startUri(uri);
            }
        } catch (Exception ex) {
            Logger2.d(getLogTag(), "resume#player resume exception msg is %s", ex.getMessage());
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void resume() {
        Logger2.e(getLogTag(), "------resume#player:" + getPlayerState());
        if (getPlayerState() == 5
            || getPlayerState() == 6) {
            player.start();
            // Removing before posting keeps a single progress chain, since resume may be called
            // while a tick is already queued.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        Logger2.e(getLogTag(), "------release:" + getPlayerState());
        try {
            if (null != player) {

                player.stop();
                // Listeners are detached after the release call so late callbacks do not reach
                // this object.
                player.releaseAsync();
                player.setOnPlaybackStateChangedListener(null);
                player.setOnVideoSizeChanged(null);
                player.setOnVolumeChangedListener(null);
                player.setOnErrorListener(null);
                player.setOnInfoListener(null);
                handler.removeCallbacks(progressRunnable);
            }
        } catch (Exception ex) {
            Logger2.e(getLogTag(),
                "release error, current player not init.mes is " + ex.getMessage());
        }

        // Each resource is freed in its own try block so a failure on one does not skip the
        // others.
        try {
            if (null != surfaceTexture) {
                surfaceTexture.release();
            }
        } catch (Exception ex) {
            Logger2.e(getLogTag(),
                "release error, current mSurfaceTexture not init.mes is " + ex.getMessage());
        }

        try {
            if (null != surface) {
                surface.release();
                surface = null;
            }
        } catch (Exception ex) {
            Logger2.e(getLogTag(),
                "release error, current mSurface not init.mes is " + ex.getMessage());
        }
    }

    /**
     * 异常错误回调
     *
     * @param what  错误码
     * @param extra 错误描述信息
     */
    @Override
    public void onError(int what, String extra) {
        // States 4 and above yield errorCode 1, lower states 0; e.g. an error raised in state 5 is
        // passed on with errorCode 1.
        boolean running = player.getState() >= 4;
        int errorCode = running ? 1 : 0;
        String errMsg = String.format("onError.what=%s, extra=%s", what, extra);
        Logger2.i(getLogTag(), errMsg);
        onError(what, errMsg, errorCode);
    }

    /**
     * 设置静音
     * @param muted 是否静音
     */
    @Override
    public void setMuted(boolean muted) {
        // The base class is updated first, so the muted field read in onPlaybackStateChanged
        // matches this call.
        super.setMuted(muted);
        Logger2.e(getLogTag(), "setMuted:" + muted);
        try {
            if (muted) {
                player.setVolume(0.0f);
            } else {
                player.setVolume(1.0f);
            }
            // Listeners hear of the mute change only while playing; the new volume is set either
            // way.
            if (player.isPlaying()) {
                onMutedChanged(muted);
            }
        } catch (Exception e) {
            Logger2.i(getLogTag(), "setMuted call mediaPlayer set Volume error msg is " + e.getMessage());
        }
    }

    /**
     * 跳转播放
     *
     * @param position 位置
     */
    @Override
    public void seekTo(long position) {
        Logger2.e(getLogTag(), "------seekTo:" + position);
        // Goes straight to the player with mode 2; the cached position updates only on the next
        // progress tick.
        player.seekTo(position, 2);
    }

    /**
     * 播放状态回调
     *
     * @param state 播放状态
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Logger2.i(getLogTag(), "onPlaybackStateChanged ——> state：" + state + "/" + getPlayerState());
        switch (state) {
            case 5:
                // 暂停回调
                onPaused();
                break;

            // Volume is applied before start so the current mute setting holds from the first
            // frame.
            case 3:
                try {
                    if (muted) {
                        player.setVolume(0.0f);
                    } else {
                        player.setVolume(1.0f);
                    }
                    player.start();
                    // Time from the end of prepare to the start call; if start throws, the value
                    // from an earlier play is kept.
                    elapsedSinceStart = SystemClock.elapsedRealtime() - startTime;
                } catch (Exception e) {
                    Logger2.e(getLogTag(), "onPrepared#player start exception msg is %s", e.getMessage());
                }

                // 渲染状态回调
                onRenderingStart(elapsedSinceStart, SystemClock.elapsedRealtime() - startTime, 0);
                break;
            // onReady runs first, then the direct updateProgress call starts the loop that reposts
            // itself every second.
            case 4:
                onReady();
                // 进度上报
                updateProgress();
                break;
            // States 7 and 8 both count as completion; replay accepts these same states.
            case 7:
            case 8:
                onCompletion();
                break;
            default:
                break;
        }
    }

    /**
     * 视频尺寸改变回调
     *
     * @param width  视频宽
     * @param height 视频高
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Only logs; the stored video size in setVideoViewSize is not changed here.
        Logger2.d(getLogTag(), "onVideoSizeChanged ——> width：" + width + "， height：" + height);
    }

    /**
     * 音量改变回调
     *
     * @param volume 变化后的音量
     */
    @Override
    public void onVolumeChanged(float volume) {
        // Only logs; mute state is tracked through setMuted, not through this callback.
        Logger2.d(getLogTag(), "onVolumeChanged ——>" + volume);
    }
}
