/*
 * Plays a video whose frames carry the colour picture in the left half and a mask in the right
 * half, and draws the combined translucent image onto a GLSurfaceView. The constructor sets up the
 * view and the quad buffers. Once the GL surface exists, onSurfaceCreated compiles the shaders,
 * creates an external texture, wraps it in a SurfaceTexture and builds a MediaPlayer that decodes
 * into it. Each decoded frame raises a flag in onFrameAvailable and requests a render, and
 * onDrawFrame latches and draws it. MediaPlayer callbacks and the public controls move the shared
 * playState through numeric states and notify listeners, while targetState keeps pause or resume
 * requests made too early and applies them at the first rendered frame.
 */
package com.hihonor.adsdk.splash.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.EarphoneController;
import com.hihonor.adsdk.common.video.AdVideoPlayerBase;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.common.video.VideoPlayState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AlphaVideoPlayer extends AdVideoPlayerBase implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener, SurfaceTexture.OnFrameAvailableListener {

	private static final String TAG = "AlphaVideoPlayer";
	private static final int ERROR_CODE = 99;
	/**
	 * Bound to the main looper; progressUpdater is re-posted on it every second while playback
	 * runs.
	 */
	private final Handler handler;
	private final Runnable progressUpdater;
	private final GLSurfaceView glView;
	private MediaPlayer mediaPlayer;
	private SurfaceTexture surfaceTexture;
	/**
	 * Stays -1 until onSurfaceCreated has linked the shader program.
	 */
	private int glProgId = -1;
	private int textureLocation;
	private int texCoordLocation;
	private int positionLocation;
	private int transformLocation;
	private int textureId;
	/**
	 * Set from onFrameAvailable and cleared on the GL thread in onDrawFrame; both sides hold the
	 * lock on this so that a frame is not lost between the check and the clear.
	 */
	private boolean isFrameAvailable = false;
	/**
	 * Identity until the first frame is latched, then replaced by the SurfaceTexture transform
	 * that is uploaded to the vertex shader.
	 */
	private final float[] mSTMatrix = new float[16];
	private final VideoPlayState playState;
	/**
	 * Receives the raw percent from onBufferingUpdate and is handed on unchanged by
	 * getBufferedPosition and notifyProgress.
	 */
	private long bufferedPosition;
	/**
	 * Starts from the constructor argument and is later replaced by half the decoded width in
	 * onVideoSizeChanged.
	 */
	private int videoWidth;
	private int videoHeight;
	private int surfaceWidth;
	private int surfaceHeight;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	/**
	 * 0 at start and after release, 4 once startVideo has queued preparation or resume was called
	 * early, and 5 when pause was called early; onInfo reads it at the first rendered frame.
	 */
	private int targetState;
	/**
	 * startTime is stamped when prepareAsync is issued, and startDelay is the time from then until
	 * start() in onPrepared; both feed notifyVideoStart.
	 */
	private long startTime;
	private long startDelay;
	/**
	 * Last position sampled by updateProgress, so getCurrentPosition returns a value up to one
	 * second old.
	 */
	private long currentPosition;


	public AlphaVideoPlayer(Context context, GLSurfaceView view, String url, String uuid, int width, int height
			, OnVideoStatusChangeListener onVideoStatusChangeListener) {
		super(context);
		// A single Runnable instance is kept so that release can remove exactly the pending
		// callback with removeCallbacks.
		progressUpdater = () -> updateProgress();
		playState = new VideoPlayState();
		targetState = 0;
		handler = new Handler(Looper.getMainLooper());

		addOnAdVideoListener(uuid, onVideoStatusChangeListener);
		videoUrl = url;
		videoWidth = width;
		videoHeight = height;
		glView = view;
		try {
			// Asks for 8 bits per RGBA channel with a 16-bit depth buffer and a translucent
			// holder, so the shader's alpha output shows what lies behind the view; GLSurfaceView
			// requires these config calls before setRenderer.
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
			glView.setEGLContextClientVersion(2);
			glView.setRenderer(this);
			// Frames are drawn only when onFrameAvailable calls requestRender, not continuously.
			glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			// Direct buffers in native byte order with 4 bytes per float, rewound to position 0 so
			// glVertexAttribPointer reads from the first coordinate.
			vertexBuffer = ByteBuffer.allocateDirect(BaseActivity2.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			vertexBuffer.put(BaseActivity2.VERTEX_COORDS).position(0);
			texCoordBuffer = ByteBuffer.allocateDirect(BaseActivity2.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			texCoordBuffer.put(BaseActivity2.TEXTURE_COORDS).position(0);
			Matrix.setIdentityM(mSTMatrix, 0);
		} catch (Throwable e) {
			Logger2.error("AlphaVideoPlayer", "AlphaVideoPlayer init exception, error = " + e);
			// A setup failure is reported with retryType 0 and leaves the player in state -1.
			handleError(99, "init AlphaVideoPlayer error.", 0);
		}
	}

	/**
	 * Reports the error and then marks state -1, which makes isStateValid false and makes
	 * onCompletion return early.
	 */
	private void handleError(int errorCode, String errorMessage, int retryType) {
		notifyError(errorCode, errorMessage, retryType);
		playState.setState(-1);
	}

	/**
	 * True only with a player in a state other than -1, 0, 1 or 8; otherwise pause and resume just
	 * record a targetState.
	 */
	private boolean isStateValid() {
		return mediaPlayer != null && playState.getState() != -1 &&
				playState.getState() != 0 &&
				playState.getState() != 8 &&
				playState.getState() != 1;
	}

	private void updateViewport() {
		Logger2.info(TAG, "setGlViewPort " + "mVideoWidth = " + videoWidth + ", mVideoHeight = " + videoHeight + ", mSurfaceWidth = " + surfaceWidth + ", mSurfaceHeight = " + surfaceHeight);
		// Skipped until both the video and the surface sizes are known; sizes stored by
		// onVideoSizeChanged take effect only at the next onSurfaceChanged.
		if (videoWidth <= 0 || videoHeight <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
			return;
		}
		// Width follows the surface and height follows the video ratio: a 540x960 video on a
		// 1080x2340 surface gives a ratio of 0.5625 and a 1080x1920 viewport, anchored at GL's
		// lower-left origin.
		float videoRatio = videoWidth / (videoHeight * 1.0f);
		//读取SurfaceView宽高
		int width = surfaceWidth;
		int height = (int) (width / videoRatio);
		try {
			GLES20.glViewport(0, 0, width, height);
		} catch (Throwable e) {
			Logger2.error(TAG, "setGlViewPort exception, error = " + e);
			handleError(ERROR_CODE, "setGlViewPort exception.", 1);
		}
	}

	/**
	 * Runs only while the player is active, its view is visible and the MediaPlayer is playing; it
	 * re-posts itself every 1000 ms, so the loop stops the first time any of these checks fails.
	 */
	private void updateProgress() {
		if (isActive && glView.getVisibility() == View.VISIBLE) {
			try {
				if (isPlaying()) {
					long position = mediaPlayer.getCurrentPosition();
					long duration = mediaPlayer.getDuration();
					// Falls back to reading the duration from file metadata when the player
					// reports none.
					if (duration <= 0) {
						duration = parseMediaDuration();
					}
					handler.postDelayed(progressUpdater, 1000);
					// Each tick forces state 4 and refreshes the cached duration and position
					// before notifying listeners.
					playState.setState(4);
					videoDuration = duration;
					currentPosition = position;
					notifyProgress(position, bufferedPosition, duration);
				}
			} catch (Throwable e) {
				Logger2.warn(TAG, "updateProgress error msg is " + e.getMessage());
			}
		} else {
			Logger2.warn(TAG, "updateProgress#player view is invisible");
		}
	}

	/**
	 * Called from onSurfaceCreated; it binds a new MediaPlayer to the texture-backed surface,
	 * routes all player callbacks to this object and starts preparation through startVideo.
	 */
	private void configurePlayer(Surface surface) {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setLooping(false);
			startVideo(videoUrl);
		} catch (Throwable e) {
			Logger2.warn(TAG, "configPlayer error. msg = " + e.getMessage());
			// Reports through notifyError only and does not change playState; startVideo catches
			// its own failures separately.
			notifyError(30054, "set data source error.", 0);
		}
	}

	/**
	 * release() has already cleared the field, so only this task still holds the player it hands
	 * to VideoTaskExecutor.
	 */
	private void releasePlayerAsync(MediaPlayer mediaPlayerTmp) {
		com.hihonor.adsdk.common.video.VideoTaskExecutor.execute(() -> releasePlayer(mediaPlayerTmp));
	}

	/**
	 * Reads the duration in milliseconds from the URL's metadata; an empty value or any exception
	 * yields 0.
	 */
	private long parseMediaDuration() {
		try {
			MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(videoUrl);
			String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (TextUtils.isEmpty(duration)) {
				return 0;
			}
			return EarphoneController.parseLong(duration, true);
		} catch (Throwable e) {
			Logger2.warn(TAG, "getMediaDuration, parse duration ex. error = " + e.getMessage());
			return 0;
		}
	}

	private void startVideo(String url) {
		Logger2.info(TAG, "start video");
		isCompleted = false;
		videoUrl = url;
		try {
			Logger2.info(TAG, "currentStatus:" + playState.getState());
			// reset puts the player back into the idle state that MediaPlayer requires before
			// setDataSource, whether the player is fresh or was already used.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			// State 1 marks preparation in progress and keeps isStateValid false until rendering
			// starts.
			playState.setState(1);
			mediaPlayer.prepareAsync();
			startTime = SystemClock.elapsedRealtime();
			notifyStartLoading();
			// Playback is requested by default, so the first rendered frame starts it unless a
			// later pause changes targetState to 5.
			targetState = 4;
		} catch (Throwable e) {
			Logger2.warn(TAG, "start path ex. msg = " + e.getMessage());
			handleError(30054, "set data source error.", 0);
		}
	}

	/**
	 * Static so that it touches only the player passed in, never the instance fields; failures are
	 * logged and swallowed.
	 */
	private static void releasePlayer(MediaPlayer mediaPlayerTmp) {
		Logger2.info(TAG, "sub release");
		if (mediaPlayerTmp != null) {
			try {
				mediaPlayerTmp.release();
			} catch (Exception e) {
				Logger2.warn(TAG, "release error, current player not init.mes is " + e.getMessage());
			}
		}
	}

	@Override
	public int getBufferedPercentage() {
		return 0;
	}

	@Override
	public long getBufferedPosition() {
		return bufferedPosition;
	}

	@Override
	public long getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public long getDuration() {
		return videoDuration;
	}

	@Override
	public View getPlayerView() {
		return glView;
	}

	@Override
	public int getState() {
		return playState.getState();
	}

	/**
	 * Returns false when the player is null (the exception is caught) or when MediaPlayer throws
	 * because of its own state.
	 */
	@Override
	public boolean isPlaying() {
		try {
			return mediaPlayer.isPlaying();
		} catch (Throwable e) {
			Logger2.error(TAG, "isPlaying, isPlaying error: " + e.getMessage());
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		bufferedPosition = percent;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Logger2.info(TAG, "onCompletion.");
		// After an error the state stays -1; otherwise state 8 is set, which is the only state
		// replay accepts.
		if (playState.getState() == -1) {
			Logger2.warn(TAG, "onCompletion,current state is error");
			return;
		}
		playState.setState(8);
		isCompleted = true;
		notifyCompletion();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		try {
			synchronized (this) {
				if (isFrameAvailable) {
					// update texture
					if (surfaceTexture != null) {
						// updateTexImage has to run on the thread that owns the GL context, which
						// is why onFrameAvailable only sets a flag.
						surfaceTexture.updateTexImage();
						surfaceTexture.getTransformMatrix(mSTMatrix);
						isFrameAvailable = false;
					}
				}
			}
			// Clears to fully transparent, so pixels outside the viewport and masked-out pixels
			// show the content behind the view.
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glUseProgram(glProgId);
			BaseActivity2.checkGlError("glUseProgram");
			// Enable the "position" vertex attribute.
			GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false,
					0, vertexBuffer);
			GLES20.glEnableVertexAttribArray(positionLocation);
			// Connect texCoordBuffer to "inputTextureCoordinate".
			GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false,
					0, texCoordBuffer);
			GLES20.glEnableVertexAttribArray(texCoordLocation);
			BaseActivity2.checkGlError("1111");
			GLES20.glUniformMatrix4fv(transformLocation, 1, false, mSTMatrix, 0);
			BaseActivity2.checkGlError("2222");
			// Set the texture.
			if (textureId != -1) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
				GLES20.glUniform1i(textureLocation, 0);
			}
			BaseActivity2.checkGlError("3333");

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			BaseActivity2.checkGlError("4444");
			// Done -- disable vertex array and texture.
			GLES20.glDisableVertexAttribArray(positionLocation);
			GLES20.glDisableVertexAttribArray(texCoordLocation);
			GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

			GLES20.glFinish();
			BaseActivity2.checkGlError("5555");
		} catch (Throwable e) {
			Logger2.error(TAG, "onDrawFrame exception, error = " + e);
			// GL failures during drawing are reported with retryType 1.
			handleError(ERROR_CODE, "onDrawFrame exception.", 1);
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// The retry flag is 1 only with a player in a state other than -1, 0, 1, 2 or 8; for
		// example, state 4 gives 1 and state 2 gives 0. The extra code is reported as the error
		// code.
		int retryCount = 0;
		if (this.mediaPlayer != null && (playState.getState() != -1) && playState.getState() != 0) {
			boolean isPlaying = playState.getState() != 1
					&& playState.getState() != 8
					&& playState.getState() != 2;
			if (isPlaying) {
				retryCount = 1;
			}
		}
		String msg = String.format("onError.what=%s, extra=%s", what, extra);
		Logger2.info(TAG, msg);
		handleError(extra, msg, retryCount);
		// Returning false makes MediaPlayer also call onCompletion, which then returns early
		// because handleError has already set state -1.
		return false;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		try {
			synchronized (this) {
				isFrameAvailable = true;
				glView.requestRender();
			}
		} catch (Throwable e) {
			Logger2.error(TAG, "onFrameAvailable exception, error = " + e);
			handleError(99, "onFrameAvailable exception.", 0);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		// what 3 is the first rendered frame, and 701 and 702 mark the start and end of buffering.
		Logger2.info(TAG, "onInfo what = " + what + ", extra = " + extra);
		try {
			Logger2.info(TAG, "onInfo.width=%s, height=%s", mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
			int videoStatus = playState.getState();
			// At the first frame the state becomes 2 and the load time is reported, then
			// targetState decides: 4 moves to state 3 and starts the progress loop, and 5 pauses
			// the player that onPrepared already started.
			if (what == 3) {
				playState.setState(2);
				notifyVideoStart(startDelay, SystemClock.elapsedRealtime() - startTime, 0);
				if (targetState == 4) {
					playState.setState(3);
					notifyPlayStart();
					updateProgress();
				} else if (5 == targetState) {
					try {
						this.mediaPlayer.pause();
					} catch (Exception e) {
						Logger2.warn(TAG, "onInfo#player pause exception msg is %s", e.getMessage());
					}
				}
			} else if (what == 701) {
				// Buffering while in state 5 or 7 gives 7, and from any other state it gives 6.
				playState.setState((videoStatus == 5 || videoStatus == 7) ? 7 : 6);
				notifyBuffering(true);
			} else if (what == 702) {
				// Ending buffering maps 6 back to 4 and 7 back to 5, so a pause made during
				// buffering survives; other states are kept.
				videoStatus = videoStatus == 6 ? 4 : videoStatus;
				videoStatus = videoStatus == 7 ? 5 : videoStatus;
				playState.setState(videoStatus);
				notifyBuffering(false);
			} else {
				Logger2.debug(TAG, (Object) ("onInfo ——> what：" + what));
			}
		} catch (Throwable e) {
			Logger2.error(TAG, "onInfo error msg is " + e.getMessage());
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logger2.info(TAG, "onPrepared mTargetState:" + targetState);
		if (this.mediaPlayer == null) {
			Logger2.warn(TAG, "onPrepared mMediaPlayer is null.");
			return;
		}
		try {
			if (isMuted) {
				this.mediaPlayer.setVolume(0.0f, 0.0f);
			} else {
				this.mediaPlayer.setVolume(1.0f, 1.0f);
			}
			this.mediaPlayer.start();
			startDelay = SystemClock.elapsedRealtime() - startTime;
		} catch (Exception e) {
			Logger2.warn(TAG, "onPrepared#player start exception msg is %s", e.getMessage());
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Logger2.info(TAG, "onSurfaceChanged width = " + width + ", height = " + height);
		surfaceWidth = width;
		surfaceHeight = height;
		// Called by GLSurfaceView on the GL thread after creation and on every resize.
		updateViewport();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger2.info(TAG, "onSurfaceCreated.");
		try {
			// The vertex shader maps each texture x into the left half for colour (x/2) and the
			// right half for the mask (x/2 + 0.5); x = 1.0 gives 0.5 and 1.0. The fragment shader
			// multiplies the colour by the mask's green channel and uses that channel as the
			// alpha.
			glProgId = BaseActivity2.loadProgram("uniform mat4 surfaceTransformMatrix;\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 rgbTextureCoordinate;\nvarying vec2 alphaTextureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    float rgbXOrigin = 0.0;\n    float alphaXOrigin = 0.5;\n    float channelScale = 2.0;\n\n    float rgbX = inputTextureCoordinate.x / channelScale + rgbXOrigin;\n    float alphaX = inputTextureCoordinate.x / channelScale + alphaXOrigin;\n\n    vec4 positionInRgbTexture = vec4(rgbX, inputTextureCoordinate.y, inputTextureCoordinate.zw);\n    vec4 positionInAlphaTexture = vec4(alphaX, inputTextureCoordinate.y , inputTextureCoordinate.zw);\n\n    rgbTextureCoordinate = (surfaceTransformMatrix * positionInRgbTexture).xy;\n    alphaTextureCoordinate = (surfaceTransformMatrix * positionInAlphaTexture).xy;\n}",
					"#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 rgbTextureCoordinate;\nvarying vec2 alphaTextureCoordinate;\n\n uniform samplerExternalOES inputImageTexture;\n \n void main()\n {\n   vec4 rgbColor = texture2D(inputImageTexture, rgbTextureCoordinate);\n   float alphaColor = texture2D(inputImageTexture, alphaTextureCoordinate).g;\n\n   gl_FragColor = vec4(rgbColor.rgb * alphaColor, alphaColor);\n }");
			BaseActivity2.checkGlError("loadProgram");
			transformLocation = GLES20.glGetUniformLocation(glProgId, "surfaceTransformMatrix");
			BaseActivity2.checkGlError("glGetUniformLocation surfaceTransformMatrix");
			positionLocation = GLES20.glGetAttribLocation(glProgId, "position");
			BaseActivity2.checkGlError("glGetUniformLocation position");
			texCoordLocation = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate");
			BaseActivity2.checkGlError("glGetUniformLocation inputTextureCoordinate");
			textureLocation = GLES20.glGetUniformLocation(glProgId, "inputImageTexture");
			BaseActivity2.checkGlError("glGetUniformLocation inputImageTexture");
			Logger2.info(TAG, "--onSurfaceCreated--glProgId : " + glProgId + "--" + transformLocation + "--" + positionLocation + "--" + texCoordLocation + "--" + textureLocation);
			//create texture
			textureId = BaseActivity2.createTexture();
			BaseActivity2.checkGlError("createTexture");
			Logger2.info(TAG, "--onSurfaceCreated--texture : " + textureId);
			// Create the SurfaceTexture that will feed this textureId,
			// and pass it to the MediaPlayer
			surfaceTexture = new SurfaceTexture(textureId);
			surfaceTexture.setOnFrameAvailableListener(this);
			Surface surface = new Surface(surfaceTexture);
			configurePlayer(surface);
			surface.release();
			Logger2.info(TAG, "--onSurfaceCreated--finish");
		} catch (Throwable e) {
			Logger2.error(TAG, "onSurfaceCreated exception, error = " + e);
			// A failure here means no player was built, and it is reported with retryType 0.
			handleError(ERROR_CODE, "onSurfaceCreated error.", 0);
		}

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		Logger2.info(TAG, "onVideoSizeChanged width = " + width + ", height = " + height);
		// The frame holds the RGB and alpha halves side by side
		videoWidth = width / 2;
		videoHeight = height;
	}

	@Override
	public void pause() {
		Logger2.info(TAG, "pause status:" + playState.getState());
		// A valid player is paused only if it is actually playing; before that point the request
		// is kept in targetState for onInfo.
		if (isStateValid()) {
			if (isPlaying()) {
				try {
					mediaPlayer.pause();
					playState.setState(5);
					notifyPause();
				} catch (Throwable e) {
					Logger2.warn(TAG, "pause#player pause exception msg is %s", e.getMessage());
				}
			}
		} else {
			targetState = 5;
		}
	}

	@Override
	public void release() {
		Logger2.info(TAG, "release");
		try {
			if (mediaPlayer != null) {
				// Listeners are detached before stop so that no further callbacks reach this
				// object while it is torn down.
				mediaPlayer.setOnPreparedListener(null);
				mediaPlayer.setOnVideoSizeChangedListener(null);
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.setOnErrorListener(null);
				mediaPlayer.setOnInfoListener(null);
				mediaPlayer.setOnBufferingUpdateListener(null);
				mediaPlayer.stop();
				// The field is cleared before the release is handed off, so later calls see no
				// player.
				MediaPlayer tmp = mediaPlayer;
				mediaPlayer = null;
				releasePlayerAsync(tmp);
				playState.setState(0);
			}
		} catch (Throwable e) {
			Logger2.warn(TAG, "release error, current player not init.mes is " + e.getMessage());
		}
		try {
			if (surfaceTexture != null) {
				surfaceTexture.release();
				surfaceTexture = null;
			}
		} catch (Throwable e) {
			Logger2.warn(TAG, "release error, current mSurfaceTexture not init.mes is " + e.getMessage());
		}
		// Stops the progress loop and resets the pending request so that a later start begins from
		// a clean target.
		handler.removeCallbacks(progressUpdater);
		targetState = 0;
	}

	@Override
	public void replay() {
		Logger2.info(TAG, "resume#player resume status:" + playState.getState());
		// Works only from state 8; start() on a completed MediaPlayer plays again from the
		// beginning.
		if (playState.getState() == 8) {
			try {
				mediaPlayer.start();
				playState.setState(4);
				notifyPlayStart();
				updateProgress();
			} catch (Throwable e) {
				Logger2.info(TAG, "resume#player resume exception msg is %s", e.getMessage());
			}
		}
	}

	@Override
	public void resume() {
		Logger2.info(TAG, "resume#player resume status:" + playState.getState());
		if (isStateValid()) {
			try {
				// States 5 and 7 resume to state 4 with notifyResume, state 2 starts playback with
				// notifyPlayStart, and any other valid state is left as it is.
				if (getState() == 5 || getState() == 7) {
					mediaPlayer.start();
					playState.setState(4);
					updateProgress();
					notifyResume();
				} else if (getState() == 2) {
					mediaPlayer.start();
					playState.setState(3);
					notifyPlayStart();
					updateProgress();
				}
			} catch (Throwable e) {
				Logger2.info(TAG, "resume#player resume exception msg is %s", e.getMessage());
			}
		} else {
			// Before the player is valid, the request is stored so that the first rendered frame
			// starts playback.
			targetState = 4;
		}
	}

	@Override
	public void seekTo(long position) {
	}

	@Override
	public void setCacheEnable(boolean enable) {
	}

	@Override
	public void setMuted(boolean muted) {
		// The base class stores the flag first, so onPrepared applies it if the player is not
		// ready yet.
		super.setMuted(muted);
		// States -1, 0 and 1 are below 2, so the volume is not touched and no change is notified.
		if (playState.getState() < 2) {
			Logger2.info(TAG, "player not prepared,return");
			return;
		}
		try {

			if (muted) {
				mediaPlayer.setVolume(0.0f, 0.0f);
			} else {
				mediaPlayer.setVolume(1.0f, 1.0f);
			}
			notifyMuteChanged(muted);
		} catch (Throwable e) {
			Logger2.error(TAG, "setMuted call mediaPlayer set Volume error msg is " + e.getMessage());
		}
	}

	@Override
	public void setVideoViewSize(AdVideoSize sizeType, int width, int height) {
		videoSize = sizeType;
		viewHeight = height;
		viewWidth = width;
	}

	@Override
	public void startUri(String url) {
		Logger2.info(TAG, "start uri.");
		startVideo(url);
	}
}
