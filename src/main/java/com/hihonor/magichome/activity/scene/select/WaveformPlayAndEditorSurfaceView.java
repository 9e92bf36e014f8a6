/*
 * Draws an audio waveform on a transparent SurfaceView for playback, and after enterEditorMode it
 * also lets the user trim a selection with start and end handles. Touches go through
 * dispatchTouchEvent. In editor mode handleEditorTouch drags a handle or the cursor, or runs a
 * pinch zoom. Otherwise a gesture either scrolls the waveform, and a fast release starts a fling
 * driven by delayed messages in handleUiMessage, or drags the parent panel up and down. Playback
 * goes to an outside MediaController. The AudioSampler fills volumeData while
 * SampleProgressListener keeps redraws going. Hover hit tests expose up to five virtual
 * accessibility nodes.
 */
package com.hihonor.magichome.activity.scene.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.select.accessibility.WaveformAccessibilityDelegate;
import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;
import com.hihonor.magichome.activity.scene.select.sample.DataSource;
import com.hihonor.magichome.activity.scene.select.util.MathCompute;
import com.hihonor.magichome.activity.scene.select.util.TalkbackUtils;
import com.hihonor.magichome.activity.scene.select.util.TimeUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Optional;

// 音频波形图的播放编辑界面
public class WaveformPlayAndEditorSurfaceView extends WaveformBaseSurfaceView
    implements ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "WaveformPlayAndEditorSurfaceView";

    /**
     * Touch modes of the editor. TOUCH_MODE_CURRENT_TIME is 0x01 | 0x02 = 3, so it stays apart
     * from the start handle (1), the end handle (2) and the non-editor modes 4, 5 and 6.
     */
    private static final int TOUCH_MODE_START_HANDLE = 0x01;

    private static final int TOUCH_MODE_DURATION_HANDLE = 0x02;

    private static final int TOUCH_MODE_CURRENT_TIME = TOUCH_MODE_START_HANDLE | TOUCH_MODE_DURATION_HANDLE;

    /**
     * Smallest gap in milliseconds kept between the start and end handles. Each handle clamp uses
     * it, so a 5000 ms end handle keeps the start handle at 4000 ms or earlier.
     */
    private static final int DEFAULT_MIN_CLICK_DURATION = 1000;

    /**
     * Virtual view ids for the accessibility nodes. getChildIds, getVirtualViewBounds and the
     * hover hit test share these ids.
     */
    private static final int COMPONENT_ALREADY_PLAYED = 100113;

    private static final int COMPONENT_MID_TEXT = 100114;

    private static final int COMPONENT_START_LINE = 100110;

    private static final int COMPONENT_PRESENT_LINE = 100111;

    private static final int COMPONENT_END_LINE = 100112;

    private static final int TOUCH_MODE_WAVEFORM_MOVE = 4;

    private static final int TOUCH_MODE_PANEL_MOVE = 5;

    private static final int TOUCH_MODE_SCALE = 6;

    /**
     * 33 ms between waveform redraws while samples load. The same delay is used before the first
     * fling frame.
     */
    private static final int PLAYING_UPDATE_INTERVAL = 33;

    /**
     * Later fling frames are rescheduled every 5 ms by updateFling.
     */
    private static final int FLING_FRAME_INTERVAL = 5;

    /**
     * Length of the window used to measure velocity. handleScrollTouch restarts velocityStartTime
     * and touchDownRawX every 200 ms, so a release measures only the most recent movement.
     */
    private static final int VELOCITY_SAMPLE_INTERVAL = 200;

    private static final int PANEL_ANIMATION_DURATION = 280;

    /**
     * The fling deceleration is velocity / 320, clamped to ±0.001 px per ms², in
     * handleFlingRelease.
     */
    private static final double FLING_INERTIA_FORCE = 320d;

    /**
     * A release slower than 0.5 px per ms does not start a fling, and updateFling stops at this
     * speed.
     */
    private static final double FLING_START_VELOCITY = 0.5;

    /**
     * Added before updateZoom truncates 1 / maxZoomScale, so the step rounds up once the fraction
     * reaches 0.2. For example 1 / 0.3 = 3.33 + 0.8 gives 4, and 1 / 0.45 = 2.22 + 0.8 gives 3.
     */
    private static final float HIGH_ZOOM_THRESHOLD = 0.8f;

    private static final float GESTURE_MOVE_THRESHOLD = 10f;

    private static final float TWO_FOLD = 2F;

    /**
     * A tap inside the selection moves the cursor only if the finger is lifted within 300 ms of
     * the down event.
     */
    private static final float DOUBLE_CLICK_INTERVAL = 300F;

    /**
     * Releases less than 800 ms after the previous release raise flingCount, which speeds up later
     * flings.
     */
    public static final int DOUBLE_CLICK_WINDOW = 800;

    /**
     * These two values are compared against drawingState. animatePanel also takes them as its
     * mode, where 0 slides the panel into view and 1 hides it.
     */
    private static final int STATE_FLING = 0;

    private static final int STATE_PLAYING = 1;

    private static final int STATE_FLING_DELAYED_MESSAGE = 2001;

    private static final int STATE_PLAYING_DELAYED_MESSAGE = 2002;

    public Paint timeLabelPaint;

    public Paint selectionPaint;

    public Paint zoomLabelPaint;

    public Paint guidePaint;

    public Paint.Align explainAlign;

    public Paint.Align durationAlign;

    public float textPadding;

    public float zoomLabelBaseline;

    public float textHeight;

    /**
     * Screen x of the handles, cached by updateHandlePositions from the handle times at the
     * current scroll and zoom.
     */
    public float startHandleX;

    public float endHandleX;

    /**
     * Selection bounds in milliseconds. Handle drags keep startHandleTime within [0, endHandleTime
     * - 1000] and endHandleTime within [startHandleTime + 1000, recordedTimeMs].
     */
    public long startHandleTime;

    public long endHandleTime;

    public String sizeText;

    public String durationLabel;

    public MediaController mediaController;

    /**
     * 0 means no gesture is active. Otherwise it holds one of the TOUCH_MODE_ constants and
     * decides which handler the following move and up events reach.
     */
    public int touchMode = 0;

    /**
     * Raw x of the last editor touch event. The distance passed to handleMove and handleTouchUp is
     * measured from it.
     */
    public float lastTouchX;

    /**
     * Raw x at the start of the current velocity window. handleFlingRelease divides the distance
     * from it by the time since velocityStartTime.
     */
    public float touchDownRawX;

    public float downTouchX;

    /**
     * Fling state, set when the fling starts. updateFling measures elapsed time from
     * flingStartTime and moves either the cursor from flingTargetTime or the scroll from
     * flingBaseOffset.
     */
    public long flingStartTime;

    public long flingTargetTime;

    public double flingVelocity;

    public double flingDeceleration;

    public float flingBaseOffset;

    /**
     * Start of the current velocity window, or 0 when no window is open. handleFlingRelease resets
     * it to 0 so that a second release event is ignored.
     */
    public long velocityStartTime;

    public ScaleGestureDetector scaleDetector;

    public long downTouchTime;

    public float downRawX;

    /**
     * Turned off by enterEditorMode, which makes handlePanelDrag and the panel branch of
     * dispatchTouchEvent do nothing.
     */
    public boolean panelDraggable = true;

    /**
     * Pixel margin before time zero in editor mode. It is subtracted from scrollOffset and counted
     * twice in the scroll limit.
     */
    public int timelineStartOffset;

    public boolean editorMode = false;

    /**
     * Number of releases in a row, each within DOUBLE_CLICK_WINDOW of the one before. updateFling
     * multiplies the velocity by n(n-1) once this is above 2.
     */
    public int flingCount = 0;

    public long lastTapTime;

    public DecimalFormat percentFormat = new DecimalFormat("####0%");

    /**
     * Editor scroll position in pixels. setScrollOffset keeps it within [0, content width + 2 *
     * timelineStartOffset - viewWidth].
     */
    public float scrollOffset = 0f;

    public long cursorTimeMs;

    /**
     * Width in pixels of the whole recording at the current scale, refreshed by recalculateScale.
     * setScrollOffset uses it as the scroll limit.
     */
    public float cellWidthRatio;

    public float editorScrollOffset;

    /**
     * True while the sampler is still producing volumes. handleUiMessage keeps posting the 33 ms
     * redraw until onCompletion clears it.
     */
    public boolean volumesLoading = false;

    /**
     * Raw y at the down event and at the last move of a panel drag. snapPanel decides between a
     * swipe and a tap from the total distance.
     */
    public float downPanelY;

    public float lastPanelY;

    public float lastRawX;

    /**
     * Limits for the parent's top margin during a drag, set in surfaceChanged. With viewHeight 900
     * they are -899 and 300.
     */
    public int minTopMargin;

    public int maxTopMargin;

    public long fileSize;

    public SuspensionAnimation suspensionAnimation;

    public boolean quickEditMode = false;

    public boolean mirrored = false;

    /**
     * Id of the virtual accessibility node under the hover pointer, or -1 when none.
     */
    public int hoveredNodeId = -1;

    public SampleProgressListener sampleListener;

    public boolean talkBackActive = false; // 无障碍模式是否开启

    public String fileName;

    /**
     * Each constructor runs initDimensions only after the base constructor, because it copies
     * paints and colours that the base class sets up.
     */
    public WaveformPlayAndEditorSurfaceView(Context context) {
        super(context);
        initDimensions();
    }

    public WaveformPlayAndEditorSurfaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public WaveformPlayAndEditorSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    /**
     * In editor mode a cursor outside [start, end) is moved back to the start handle before
     * playback. With start 2000, end 5000 and cursor 5000, playback begins at 2000, and the
     * controller is told to seek there first.
     */
    @Override
    public void startDrawing() {
        if (editorMode && (cursorTimeMs >= endHandleTime || cursorTimeMs < startHandleTime)) {
            cursorTimeMs = startHandleTime;
        }
        if (mediaController != null) {
            mediaController.seekTo(cursorTimeMs);
        }
        super.startDrawing();

    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        LogUtil.logInfo(TAG, "stop");
        stopDrawing();
    }

    @Override
    public void stopDrawing() {
        // The extra work runs only when a fling frame is still pending. Outside the editor the
        // player is sent to where the fling left the cursor, then the pending frame is removed so
        // updateFling does not move the cursor again.
        super.stopDrawing();
        if (!hasPendingMessage(STATE_FLING_DELAYED_MESSAGE)) {
            return;
        }
        if (!editorMode && mediaController != null) {
            mediaController.seekTo(cursorTimeMs);
        }
        removePendingMessage(STATE_FLING_DELAYED_MESSAGE);
    }

    // 时间轴刷新
    @Override
    public void updateTimeFromSampler() {
        // Positions of 0 or less are ignored, so the cursor is not sent back to zero before the
        // player reports a real position.
        if (mediaController != null) {
            long position = mediaController.position();
            if (position > 0) {
                setCursorTime(position);
            }
        }
    }

    /**
     * Builds the paints and metrics this class adds on top of the base class. It copies tagPaint,
     * timeTextPaint and durationPaint, so those must exist when this runs. textHeight is |ascent +
     * descent| of the explain text, which sets the height of the guide line drawn between the two
     * labels.
     */
    public final void initDimensions() {
        timelineStartOffset = getResources().getDimensionPixelSize(R.dimen.wave_view_offset_start);
        explainTextSize = getResources().getDimensionPixelOffset(R.dimen.record_duration_explain_size);
        currentExplainTextSize = explainTextSize;
        explainTextPaint.setTextSize(explainTextSize);

        selectionPaint = new Paint(tagPaint);
        selectionPaint.setAlpha(10);
        timeLabelPaint = new Paint(timeTextPaint);

        int zoomLabelTextSize = getResources().getDimensionPixelSize(R.dimen.wave_view_scale_text_size);
        zoomLabelPaint = new Paint(durationPaint);
        zoomLabelPaint.setTextSize(zoomLabelTextSize);

        textPadding = getResources().getDimensionPixelOffset(R.dimen.padding_m);

        scaleDetector = new ScaleGestureDetector(getContext(), this);

        guidePaint = new Paint();
        guidePaint.setStrokeWidth(1);
        guidePaint.setColor(graduationLineColor);
        guidePaint.setStyle(Paint.Style.STROKE);

        Paint.FontMetrics fm = explainTextPaint.getFontMetrics();
        textHeight = Math.abs(fm.ascent + fm.descent);
        // 无障碍
        setAccessibilityDelegate(new PlaybackDelegateImpl());
        setupTransparentSurface();
    }

    /**
     * A translucent pixel format with the surface kept below the window lets the views behind the
     * waveform show through.
     */
    public final void setupTransparentSurface() {
        if (getHolder() != null) {
            setZOrderOnTop(false);
            // 设置背景透明
            getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    // 设置长度
    public void setDuration(long duration) {
        // Stores the total length in milliseconds and prebuilds the centisecond label that
        // drawExplainText shows outside editor mode.
        LogUtil.logInfo(TAG, "setDuration : " + duration);
        recordedTimeMs = duration;
        durationLabel = TimeUtils.formatWithCentiseconds(duration, true);
    }

    /**
     * 设置媒体数据
     *
     * @param sampler 音频采样器
     */
    @Override
    public void setVolumes(AudioSampler sampler) {
        // A null sampler is logged and ignored, so volumeData keeps its old value.
        if (sampler == null) {
            LogUtil.logError(TAG, "AudioSampler is null");
            return;
        }
        // One listener is created and reused. It holds the view weakly, so the sampler does not
        // keep a detached view alive.
        if (sampleListener == null) {
            sampleListener = new SampleProgressListener(this);
        }
        // Starts the redraw loop. handleUiMessage reposts every 33 ms while volumesLoading stays
        // true, and onCompletion clears it.
        volumesLoading = true;
        volumeData = sampler.setSamplePeriod(timeScale).startSamplingWith(sampleListener);
        sendDelayedMessage(STATE_PLAYING_DELAYED_MESSAGE, PLAYING_UPDATE_INTERVAL);
    }

    public void setFile(File file) {
        // A null file only clears fileSize. fileName and sizeText keep their earlier values.
        if (file == null) {
            fileSize = 0;
            return;
        }
        fileSize = file.length();
        fileName = file.getName();
        // The size estimate uses the current handles and recordedTimeMs, so it reflects the
        // selection only if setDuration has already run.
        sizeText = RecorderUtils.getCutMemoryText(startHandleTime, endHandleTime, recordedTimeMs, fileSize);
    }

    /**
     * 设置播放控制器接口
     *
     * @param callback 播放控制器
     */
    public void setMediaController(MediaController callback) {
        mediaController = callback;
    }

    /**
     * Runs when the surface gets its size, which is when everything that depends on view height
     * can be set.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.surfaceChanged(surfaceHolder, format, width, height);
        // On a large screen the two alignments swap, and drawExplainText mirrors its offsets
        // around centerX to match.
        mirrored = RecorderUtils.isLargeScreen();
        explainAlign = mirrored ? Paint.Align.RIGHT : Paint.Align.LEFT;
        durationAlign = mirrored ? Paint.Align.LEFT : Paint.Align.RIGHT;
        maxTopMargin = viewHeight / 3;
        minTopMargin = 1 - viewHeight;
        Paint.FontMetrics fontMetrics = zoomLabelPaint.getFontMetrics();
        // Baseline that centres the zoom label vertically in the waveform band. With top 100,
        // bottom 300, ascent -30 and descent 8 it is (400 + 22) / 2 = 211.
        zoomLabelBaseline = (waveformBottom + waveformTop - fontMetrics.descent - fontMetrics.ascent) / 2;

        // A quick-edit request is held until the surface has a size and then handled once, because
        // enterEditorMode needs viewWidth.
        if (quickEditMode && !editorMode) {
            quickEditMode = false;
            enterEditorMode();
        }
    }

    /**
     * Moves one fling frame with constant deceleration. For elapsed t ms the displacement is v·t −
     * a·t² and the remaining speed is |v| − 2|a|·t. For example v = 1.6 px/ms gives a = 0.001, so
     * at t = 100 the view has moved 150 px and the speed is 1.4, and the fling stops at t = 800.
     */
    public final void updateFling() {
        if (Math.abs(flingVelocity) <= FLING_START_VELOCITY) {
            return;
        }
        long duration = System.currentTimeMillis() - flingStartTime;

        double dynamicVelocity = flingVelocity;
        // From the third quick release on, the speed is multiplied by n(n-1). flingCount 3 gives
        // ×6.
        if (flingCount > TWO_FOLD) {
            dynamicVelocity *= flingCount;
            dynamicVelocity *= flingCount - 1;
        }

        float displacement = (float) ((dynamicVelocity * duration) - (duration * duration * flingDeceleration));
        // 浮动力度
        double nextStepVelocity = Math.abs(dynamicVelocity) - (Math.abs(flingDeceleration) * duration * TWO_FOLD);
        if (!editorMode) {
            // Outside the editor the cursor moves against the finger. setCursorTime returns false
            // once it hits 0 or the end, which ends the fling and seeks the player to the
            // estimated time.
            long timeDelta = pixelToTime(displacement) * directionSign;
            long estimatedCurrent = flingTargetTime - timeDelta;
            if (!setCursorTime(estimatedCurrent) || nextStepVelocity <= 0) {
                removePendingMessage(STATE_FLING_DELAYED_MESSAGE);
                if (mediaController != null) {
                    mediaController.seekTo(estimatedCurrent);
                }
                startWaveform();
                return;
            }
        } else {
            // In the editor the scroll offset moves instead. A false return from setScrollOffset
            // at either limit ends the fling early.
            if (!setScrollOffset(flingBaseOffset - displacement * directionSign) || nextStepVelocity <= 0) {
                removePendingMessage(STATE_FLING_DELAYED_MESSAGE);
                startWaveform();
                return;
            }
            updateTimeFromSampler();
        }
        // Redraws this frame and posts the next one in 5 ms. The chain stops only through the
        // returns above or through stopDrawing.
        refreshScrollPosition();
        sendDelayedMessage(STATE_FLING_DELAYED_MESSAGE, FLING_FRAME_INTERVAL);
    }

    @Override
    public void handleUiMessage(Message msg) {
        // Fling frames run only while drawingState equals STATE_FLING, so a stray message after
        // the state changes does nothing.
        if (msg.what == STATE_FLING_DELAYED_MESSAGE && drawingState == STATE_FLING) {
            updateFling();
        } else if (msg.what == STATE_PLAYING_DELAYED_MESSAGE) {
            // A loading redraw happens only when neither a fling frame nor a message with what
            // equal to STATE_PLAYING is pending, so it does not draw a second frame alongside
            // them.
            if (drawingState == STATE_FLING
                && !hasPendingMessage(STATE_FLING_DELAYED_MESSAGE)
                && !hasPendingMessage(STATE_PLAYING)) {
                drawFrame();
            }
            if (volumesLoading) {
                sendDelayedMessage(STATE_PLAYING_DELAYED_MESSAGE, PLAYING_UPDATE_INTERVAL);
            }
        } else {
            super.handleUiMessage(msg);
        }
    }

    /**
     * Handles an editor move and returns false for modes it does not own, so dispatchTouchEvent
     * can go on with them. Handle times move by the pixel delta converted to time and are clamped
     * to keep the 1000 ms gap.
     */
    public final boolean handleMove(float distanceX, long estimatedCurrent) {
        switch (touchMode) {
            case TOUCH_MODE_START_HANDLE:
                startHandleTime = MathCompute.clampLong(startHandleTime + pixelToTime(distanceX) * directionSign, 0,
                    endHandleTime - DEFAULT_MIN_CLICK_DURATION);
                refreshWaveform();
                break;
            case TOUCH_MODE_DURATION_HANDLE:
                endHandleTime = MathCompute.clampLong(endHandleTime + pixelToTime(distanceX) * directionSign,
                    startHandleTime + DEFAULT_MIN_CLICK_DURATION, recordedTimeMs);
                refreshWaveform();
                break;
            // Dragging the cursor stops playback and stores the unclamped estimate.
            // updateHandlePositions then pulls it back into the selection.
            case TOUCH_MODE_CURRENT_TIME:
                stopDrawing();
                cursorTimeMs = estimatedCurrent;
                updateHandlePositions();
                drawFrame();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Turns the handle and cursor times into x positions and forces the cursor into [start, end].
     * A cursor strictly outside the selection also stops drawing. A cursor at or past the end
     * pauses the player, and the player is sent to the end when it is not playing.
     */
    public final void updateHandlePositions() {
        startHandleX = timeToX(startHandleTime);
        endHandleX = timeToX(endHandleTime);
        cursorX = 0;

        long cursorTime = cursorTimeMs;
        if (startHandleTime >= cursorTime) {
            // 游标吸附到开始手柄
            cursorX = startHandleX;
            // 游标在开始手柄之前时停止播放
            if (startHandleTime > cursorTime) {
                stopDrawing();
            }
            // Seeks only when no gesture is active and the player is idle. The seek uses
            // cursorTimeMs as it was before the snap below replaces it.
            if (touchMode == 0 && mediaController != null && !mediaController.isPlaying()) {
                mediaController.seekTo(cursorTimeMs);
            }
            cursorTime = startHandleTime;
        } else if (endHandleTime > cursorTime) {
            cursorX = timeToX(cursorTime);
        } else {
            // 游标吸附到结束手柄
            cursorX = endHandleX;
            // 游标在结束手柄之后时停止播放
            if (endHandleTime < cursorTime) {
                stopDrawing();
            }
            if (mediaController != null) {
                mediaController.pause();
                if (!mediaController.isPlaying()) {
                    mediaController.seekTo(endHandleTime);
                }
            }
            cursorTime = endHandleTime;
        }
        cursorTimeMs = cursorTime;
    }

    /**
     * Called on up or cancel after a waveform scroll. Velocity is raw pixels per ms over the last
     * window. A fast release starts a fling and returns true. A slow one commits the scrolled
     * cursor and seeks, but only in playback mode.
     */
    public final boolean handleFlingRelease(float distanceX, float upRawX) {
        if (System.currentTimeMillis() - lastTapTime < DOUBLE_CLICK_WINDOW) {
            flingCount += 1;
        } else {
            flingCount = 0;
        }
        lastTapTime = System.currentTimeMillis();

        // velocityStartTime is non-zero only after a down event, so a second release in the same
        // gesture skips all of this.
        if (velocityStartTime > 0) {
            long velocityDelta = System.currentTimeMillis() - velocityStartTime;
            velocityStartTime = 0;
            long estimatedCurrent =
                cursorTimeMs + (-1) * pixelToTime(distanceX) * directionSign;
            if (velocityDelta > 0) {
                flingVelocity = (upRawX - touchDownRawX) / velocityDelta;
                if (editorMode) {
                    flingBaseOffset = scrollOffset;
                } else {
                    flingTargetTime = estimatedCurrent;
                }
                if (Math.abs(flingVelocity) > FLING_START_VELOCITY) {
                    flingStartTime = System.currentTimeMillis();
                    stopDrawing();
                    drawingState = STATE_FLING;
                    // Deceleration keeps the sign of the velocity and is capped at 0.001. A 1.6
                    // px/ms release gives 0.005, which is clamped to 0.001.
                    flingDeceleration =
                        MathCompute.clampDouble(flingVelocity / FLING_INERTIA_FORCE, -0.001, 0.001);
                    sendDelayedMessage(STATE_FLING_DELAYED_MESSAGE, PLAYING_UPDATE_INTERVAL);
                    touchMode = 0;
                    return true;
                } else if (!editorMode && mediaController != null) {
                    setCursorTime(estimatedCurrent);
                    mediaController.seekTo(cursorTimeMs);
                }
            }
            startWaveform();
        }
        touchMode = 0;
        return false;
    }

    @Override
    public void recalculateScale() {
        super.recalculateScale();
        // Caches the full recording width at the new scale, so setScrollOffset and flings stop at
        // the right edge.
        cellWidthRatio = timeToPixel(recordedTimeMs);
    }

    // 按下时命中手柄或游标返回true
    public final boolean handleTouchDown(float currentX) {
        // Hit tests run in order start handle, end handle, cursor, so when targets overlap the
        // earlier one wins. Each handle's target is centred half a touch width outside its line
        // and accepts ±touchSpaceWidth. With width 40 and the start handle at 100, x from 40 to
        // 120 hits it. The cursor accepts only ±20.
        lastTouchX = currentX;
        downTouchX = currentX;
        downTouchTime = System.currentTimeMillis();
        if (Math.abs(
            timeToX(startHandleTime) - touchSpaceWidth / 2F - currentX) <= touchSpaceWidth) {
            // 单次点击额外多扩展点击范围
            touchMode = TOUCH_MODE_START_HANDLE;
        } else if (Math.abs(timeToX(endHandleTime) + touchSpaceWidth / 2F - currentX)
            <= touchSpaceWidth) {
            // 单次点击额外多扩展点击范围
            touchMode = TOUCH_MODE_DURATION_HANDLE;
        } else if (Math.abs(timeToX(cursorTimeMs) - currentX) <= touchSpaceWidth / 2F) {
            // 单次点击额外多扩展点击范围
            touchMode = TOUCH_MODE_CURRENT_TIME;
            stopDrawing();
        } else {
            touchMode = 0;
            return false;
        }
        return true;
    }

    @Override
    public void clearResources() {
        // drawEditorHandles, drawZoomLabel and the down branch of dispatchTouchEvent use these
        // fields directly.
        selectionPaint = null;
        timeLabelPaint = null;
        scaleDetector = null;
        zoomLabelPaint = null;
        suspensionAnimation = null;
        mediaController = null;
        super.clearResources();
    }

    /**
     * Finishes an editor gesture by applying the last delta once more and clamping. A cursor
     * release seeks the player. A short, still tap inside the selection moves the cursor under the
     * finger. Events that match nothing return false.
     */
    public final boolean handleTouchUp(float upRawX, float distanceX, long estimatedCurrent) {
        switch (touchMode) {
            case TOUCH_MODE_START_HANDLE:
                startHandleTime = MathCompute.clampLong(startHandleTime + pixelToTime(distanceX) * directionSign, 0,
                    endHandleTime - DEFAULT_MIN_CLICK_DURATION);
                // The start handle now covers the cursor, so the player is sent to
                // estimatedCurrent, which is the cursor time moved by the last drag delta.
                if (startHandleTime >= cursorTimeMs && mediaController != null) {
                    mediaController.seekTo(estimatedCurrent);
                }
                announceHandle(TOUCH_MODE_START_HANDLE);
                break;
            case TOUCH_MODE_DURATION_HANDLE:
                endHandleTime = MathCompute.clampLong(endHandleTime + pixelToTime(distanceX) * directionSign,
                    startHandleTime + DEFAULT_MIN_CLICK_DURATION, recordedTimeMs);
                if (endHandleTime <= cursorTimeMs && mediaController != null) {
                    mediaController.pause();
                }
                announceHandle(TOUCH_MODE_DURATION_HANDLE);
                break;
            case TOUCH_MODE_CURRENT_TIME:
                cursorTimeMs = estimatedCurrent;
                announceHandle(TOUCH_MODE_CURRENT_TIME);
                // Optional.map gives a present value for any non-null controller, including when
                // isPlaying returns false. So this branch seeks and starts drawing whenever a
                // controller is set, and refreshScrollPosition runs only when there is none.
                if (Optional.ofNullable(mediaController)
                    .map(this::seekAndCheckPlaying)
                    .isPresent()) {
                    startDrawing();
                    touchMode = 0;
                    return true;
                }
                refreshScrollPosition();
                break;
            default:
                if (isInSelection(upRawX) // 在所选区间内
                    && Math.abs(downTouchX - upRawX) < GESTURE_MOVE_THRESHOLD // 手指未移动
                    && System.currentTimeMillis() - downTouchTime < DOUBLE_CLICK_INTERVAL) { // 单击时间间隔
                    // Converts the tapped screen x back into a timeline time by undoing the
                    // mirroring and origin, then adding the time at the left edge of the scroll.
                    setCursorTime(pixelToTime(upRawX * directionSign + originX) + scrollStartMs);
                    if (mediaController != null) {
                        mediaController.seekTo(cursorTimeMs);
                    }
                    break;
                }
                return false;
        }
        // The shared exit clears the mode and calls the base startDrawing, which skips this
        // class's reset of the cursor into the selection and its seek.
        touchMode = 0;
        super.startDrawing();
        return true;
    }

    /**
     * Speaks the new time of the handle or cursor just released, and only when TalkBack is active.
     * An unknown mode is logged and an empty string is announced.
     */
    public final void announceHandle(int mode) {
        if (!talkBackActive) {
            return;
        }
        String text;
        switch (mode) {
            case TOUCH_MODE_START_HANDLE:
                text = TimeUtils.formatDurationText(startHandleTime);
                break;
            case TOUCH_MODE_DURATION_HANDLE:
                text = TimeUtils.formatDurationText(endHandleTime);
                break;
            case TOUCH_MODE_CURRENT_TIME:
                text = TimeUtils.formatDurationText(cursorTimeMs);
                break;
            default:
                LogUtil.logWarn(TAG, "handleActionUpTalkBack: do nothing");
                text = "";
                break;
        }
        TalkbackUtils.announce(getContext(), text);
    }

    /**
     * Seeks through the field and reads isPlaying from the argument. In handleTouchUp both are the
     * same controller.
     */
    public final Boolean seekAndCheckPlaying(MediaController controller) {
        mediaController.seekTo(cursorTimeMs);
        return controller.isPlaying();
    }

    /**
     * Returns false and clamps when the time is out of range. recordedTimeMs 60000 with a request
     * of 61000 stores 60000 and returns false. While the duration is still 0, any non-negative
     * time is accepted. prepareSeek runs only on success and receives the time held before this
     * call.
     */
    public final boolean setCursorTime(long cursorTime) {
        if (recordedTimeMs > 0 && cursorTime > recordedTimeMs) {
            cursorTimeMs = recordedTimeMs;
            return false;
        } else if (cursorTime < 0) {
            cursorTimeMs = 0;
            return false;
        } else {
            LogUtil.logDebug(TAG, "setCursorTime: do nothing");
        }

        if (mediaController != null) {
            mediaController.prepareSeek(cursorTimeMs);
        }
        cursorTimeMs = cursorTime;
        return true;
    }

    /**
     * The limit is content width plus the margin on both sides minus the view width. 3000 + 2·40 −
     * 1080 gives 2000. Content narrower than the view gives a negative limit, and the offset stays
     * at 0. A false return means the value was clamped.
     */
    public final boolean setScrollOffset(float offset) {
        float maxOffset = cellWidthRatio + timelineStartOffset * TWO_FOLD - viewWidth;

        if (offset < 0 || maxOffset < 0) {
            scrollOffset = 0F;
            return false;
        } else if (offset > maxOffset) {
            scrollOffset = maxOffset;
            return false;
        }

        scrollOffset = offset;
        return true;
    }

    /**
     * 进入剪辑模式
     */
    public void enterEditorMode() {
        // Switches to trimming. It stops playback, slides the panel fully into view, selects the
        // whole recording, scrolls to the start and locks panel dragging.
        LogUtil.logInfo(TAG, "enterEditorMode");

        stopDrawing();
        animatePanel(STATE_FLING);

        timeTextPaint.setColor(graduationTimeColorInEditMode);

        startHandleTime = 0;
        endHandleTime = recordedTimeMs;
        scrollOffset = 0F;
        // Recording time that fits in the width between the side margins at the current zoom. It
        // is used to find the zoom at which the whole recording fits.
        long minEditorDuration = (long) (pixelToTime(viewWidth - timelineStartOffset * TWO_FOLD) * maxZoomScale);
        editorMode = true;
        panelDraggable = false;

        // When the recording is shorter than one screen the scale stays at 1. Otherwise it is the
        // fitting ratio, for example 20000 / 80000 = 0.25. The view starts fully zoomed out
        // because maxZoomScale is set equal to it.
        if (minEditorDuration > recordedTimeMs) {
            minZoomScale = 1.0f;
        } else {
            // 最小放大需要完整容纳
            minZoomScale = minEditorDuration / (float) recordedTimeMs;
        }
        maxZoomScale = minZoomScale;

        updateZoom();
    }

    /**
     * Draws one bar for every sampleStep samples so that bar spacing stays usable when zoomed out,
     * and zoomScale makes up for the rounding. At maxZoomScale 0.25 the step is 4 and zoomScale is
     * 1.0. At 0.3 the step is 4 and zoomScale is 1.2.
     */
    public final void updateZoom() {
        sampleStep = (int) (1 / maxZoomScale + HIGH_ZOOM_THRESHOLD);
        zoomScale = sampleStep * maxZoomScale;

        recalculateScale();
        refreshWaveform();
    }

    /**
     * Takes the player position first, so the scroll and cursor redraw from a current time.
     */
    @Override
    public void refreshWaveform() {
        updateTimeFromSampler();
        refreshScrollPosition();
    }

    @Override
    public void refreshScrollPosition() {
        // In the editor, scrolling is in pixels. The time at the left edge is derived from
        // scrollOffset minus the leading margin. The cursor and handles are then repositioned and
        // a frame is drawn.
        if (editorMode) {
            editorScrollOffset = scrollOffset - timelineStartOffset;
            scrollStartMs = pixelToTime(scrollOffset - timelineStartOffset);

            updateTimeFromSampler();
            updateHandlePositions();
            drawFrame();
        } else {
            super.refreshScrollPosition();
        }
    }

    @Override
    public void drawVolumes(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logWarn(TAG, "drawWaveform --> canvas is null!");
            return;
        }
        if (!editorMode) {
            super.drawVolumes(canvas);
            return;
        }

        // Visible sample range. The start index comes from the scroll pixel, and the end index is
        // capped at the number of samples loaded so far, so a partly sampled file draws only what
        // exists.
        final float currentOffetPixel = timeToPixel(scrollStartMs);
        final int startOffset =
            MathCompute.max((int) (currentOffetPixel / sampleSpacing), 0);

        final int endOffset = MathCompute.min(
            (int) ((currentOffetPixel + viewWidth) * sampleStep / sampleSpacing),
            volumeData.length());

        // Rounding the start down to a multiple of sampleStep keeps each bar on the same samples
        // while scrolling. With step 4 and start 10 the loop begins at 8.
        final int alignedStart =
            sampleStep > 1 ? (startOffset - startOffset % sampleStep) : startOffset;

        int visualTerminateLevel;
        int visualLevel2Draw;
        float visualX2Draw;
        float visualY2Draw;

        for (int offset = alignedStart; offset < endOffset; offset += sampleStep) {
            visualTerminateLevel = volumeData.get(offset);
            // Each bar shows the loudest of the sampleStep samples ending at its index, without
            // going below index 0. The bar at 8 with step 4 uses samples 5 to 8.
            for (int i = 1; i < sampleStep && offset - i >= 0; i++) {
                visualLevel2Draw = volumeData.get(offset - i);
                if (visualTerminateLevel < visualLevel2Draw) {
                    visualTerminateLevel = visualLevel2Draw;
                }
            }

            // Bar x in screen space. The index is scaled to pixels, shifted by the editor scroll,
            // mirrored by directionSign and moved to originX.
            visualX2Draw = (sampleSpacing * offset / sampleStep - editorScrollOffset) * directionSign + originX;
            visualY2Draw = visualTerminateLevel / amplitudeScale;

            // Height is the level divided by amplitudeScale, kept between minVolumeHeight and
            // maxAmplitude. Bars inside the selection use waveLineColor and the others
            // waveLineHandleColor.
            if (visualY2Draw < minVolumeHeight) {
                visualY2Draw = minVolumeHeight;
            }
            if (visualY2Draw > maxAmplitude) {
                visualY2Draw = maxAmplitude;
            }
            if (isInSelection(visualX2Draw)) {
                volumePaint.setColor(waveLineColor);
            } else {
                volumePaint.setColor(waveLineHandleColor);
            }
            // 绘制波形
            canvas.drawLine(visualX2Draw, waveCenterY - visualY2Draw, visualX2Draw,
                waveCenterY + visualY2Draw, volumePaint);
        }
    }

    @Override
    public void drawFrameContents(Canvas canvas) {
        // Handles and the zoom label are drawn after the base content, so they appear on top of
        // the waveform.
        super.drawFrameContents(canvas);
        if (editorMode) {
            drawEditorHandles(canvas);
            drawZoomLabel(canvas);
        }
    }

    @Override
    public void drawHighQualityLabelIfEnabled(Canvas canvas) {
        // The high-quality badge appears only for file names ending exactly in ".wav". The check
        // is case-sensitive.
        if (fileName != null && fileName.endsWith(".wav")) {
            drawHighQualityBadge(canvas);
        }
    }

    @Override
    public void drawExplainText(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // In the editor the labels show the selection length and an estimated trimmed size. An
        // empty estimate keeps the previous sizeText. Outside the editor the size is cleared and
        // the full duration label is used.
        if (editorMode) {
            String cutMemoryText = RecorderUtils.getCutMemoryText(startHandleTime, endHandleTime,
                recordedTimeMs, fileSize);
            // 如果文件没有大小，则继续使用原来的大小
            sizeText = TextUtils.isEmpty(cutMemoryText) ? sizeText : cutMemoryText;
            explainText = TimeUtils.formatWithCentiseconds(endHandleTime - startHandleTime, true);
        } else {
            explainText = durationLabel;
            sizeText = null;
        }

        // The base layout is used unless the editor has a size to show. Otherwise the size and the
        // duration sit on either side of centerX, split by a guide line of textHeight.
        if (!(editorMode && !TextUtils.isEmpty(sizeText))) {
            super.drawExplainText(canvas);
            return;
        }

        // Left to right, the size is drawn left-aligned from centerX + padding and the duration
        // right-aligned ending at centerX − padding. Mirroring swaps both sides together with
        // their alignment.
        int mirror = mirrored ? -1 : 1;
        explainTextPaint.setTextAlign(explainAlign);
        canvas.drawText(this.sizeText, centerX + textPadding * mirror, explainBottom, explainTextPaint);

        explainTextPaint.setTextAlign(durationAlign);
        canvas.drawText(this.explainText, centerX - textPadding * mirror, explainBottom, explainTextPaint);
        canvas.drawLine(centerX, explainBottom, centerX, explainBottom - textHeight, guidePaint);
    }

    /**
     * The handle being dragged has its time label drawn in handleTimeColor, and a resting handle
     * in handleTimeStillColor. Each grip is a rounded rect set handleSpaceWidth outside its line
     * and 2·volumeStep tall. The selection gets a faint tint of alpha 10 from paddingTop down to
     * the waveform bottom.
     */
    public final void drawEditorHandles(Canvas canvas) {
        // 起始时间
        timeLabelPaint.setColor(
            (touchMode == TOUCH_MODE_START_HANDLE) ? handleTimeColor : handleTimeStillColor);
        canvas.drawLine(startHandleX, waveformTop, startHandleX, waveformBottom, handlePaint);

        canvas.drawRoundRect(startHandleX - handleSpaceWidth * directionSign - handleHalfWidth,
            waveCenterY - volumeStep, startHandleX - handleSpaceWidth * directionSign + handleHalfWidth,
            waveCenterY + volumeStep, handleHalfWidth, handleHalfWidth, handlePaint);

        canvas.drawText(TimeUtils.formatClockOptionalHours(startHandleTime, false), startHandleX,
            timeTextBaseline, timeLabelPaint);
        // 结束时间
        timeLabelPaint.setColor(
            (touchMode == TOUCH_MODE_DURATION_HANDLE) ? handleTimeColor : handleTimeStillColor);
        canvas.drawLine(endHandleX, waveformTop, endHandleX, waveformBottom, handlePaint);

        canvas.drawRoundRect(handleSpaceWidth * directionSign + endHandleX - handleHalfWidth,
            waveCenterY - volumeStep, endHandleX + handleSpaceWidth * directionSign + handleHalfWidth,
            waveCenterY + volumeStep, handleHalfWidth, handleHalfWidth, handlePaint);
        canvas.drawText(TimeUtils.formatClockOptionalHours(endHandleTime, false), endHandleX, timeTextBaseline,
            timeLabelPaint);

        canvas.drawRect(startHandleX, paddingTop, endHandleX, waveformBottom, selectionPaint);
    }

    // 绘制缩放比例
    public final void drawZoomLabel(Canvas canvas) {
        // The percentage appears only while a pinch is in progress. A scale of 0.25 is shown as
        // "25%".
        if (!scaleDetector.isInProgress()) {
            return;
        }
        canvas.drawText(percentFormat.format(maxZoomScale), centerX, zoomLabelBaseline,
            zoomLabelPaint);
    }

    /**
     * Works only when the parent is a View with RelativeLayout.LayoutParams, and otherwise does
     * nothing. startOffset is the current top margin plus the panel height, which lets
     * SuspensionAnimation begin at the current margin. One animation object is reused and given
     * fresh values each time.
     */
    public final void animatePanel(int mode) {
        ViewParent parentView = getParent();
        if (!(parentView instanceof View)) {
            return;
        }
        View parent = (View) parentView;
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        int startOffset = ((RelativeLayout.LayoutParams) params).topMargin + extendedWaveformBottom + 1;
        if (suspensionAnimation == null) {
            suspensionAnimation = new SuspensionAnimation();
        }

        suspensionAnimation.setTarget(parent);
        suspensionAnimation.setHeight(extendedWaveformBottom + 1);
        suspensionAnimation.setStartOffset(startOffset);
        suspensionAnimation.setMode(mode);
        suspensionAnimation.setDuration(PANEL_ANIMATION_DURATION);
        startAnimation(suspensionAnimation);
    }

    /**
     * Multiplying by directionSign makes one comparison work in both layout directions. With sign
     * −1, start 800 and end 300, x = 500 becomes −500, which lies between −800 and −300, so it is
     * inside.
     */
    public final boolean isInSelection(float positionX) {
        return positionX * directionSign >= startHandleX * directionSign
            && positionX * directionSign <= endHandleX * directionSign;
    }

    public DataSource getVolumes() {
        return volumeData;
    }

    public long getCurrentTime() {
        return cursorTimeMs;
    }

    public long getEndHandleTime() {
        return endHandleTime;
    }

    public long getStartHandleTime() {
        return startHandleTime;
    }

    /**
     * Returns timeScale, the period that setVolumes passes to the sampler.
     */
    public float getVolumeFrameTime() {
        return timeScale;
    }

    /**
     * Scrolls the waveform outside the editor. Movement counts only after 10 px from the down
     * point. The cursor moves against the finger in playback, or scrollOffset changes in the
     * editor. Up and cancel hand over to handleFlingRelease. Every event is consumed.
     */
    public final boolean handleScrollTouch(int action, float currentRawX) {
        // The delta is taken from lastRawX before lastRawX is updated, so each move applies only
        // its own step.
        float distanceX = currentRawX - lastRawX;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                lastRawX = currentRawX;
                if (Math.abs(currentRawX - downRawX) > GESTURE_MOVE_THRESHOLD) {
                    if (!editorMode) {
                        setCursorTime(cursorTimeMs - pixelToTime(distanceX) * directionSign);
                    } else {
                        setScrollOffset(scrollOffset - distanceX * directionSign);
                    }
                    stopDrawing();
                    refreshScrollPosition();
                }
                // Restarts the velocity window every 200 ms, so a finger that paused and then
                // flicked is measured only over the flick.
                if (velocityStartTime > 0
                    && velocityStartTime + VELOCITY_SAMPLE_INTERVAL
                    < System.currentTimeMillis()) {
                    velocityStartTime = System.currentTimeMillis();
                    touchDownRawX = currentRawX;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handleFlingRelease(distanceX, currentRawX);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 处理拖动
     *
     * @param action     动作
     * @param currentRaw 当前值
     * @return 是否消费
     */
    public final boolean handlePanelDrag(int action, float currentRaw) {
        // While dragging is locked, which is the case in editor mode, panel events are still
        // consumed but ignored.
        if (!panelDraggable) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float actionDistanceY = currentRaw - lastPanelY;
                lastPanelY = currentRaw;
                // After the 10 px slop, each move shifts the margin by its own step rather than by
                // the total distance.
                if (Math.abs(currentRaw - downPanelY) > GESTURE_MOVE_THRESHOLD) {
                    // 移动容器
                    movePanel(actionDistanceY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                snapPanel(currentRaw);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * up事件时处理松手判断滑动还是静止
     *
     * @param currentRaw 当前值
     */
    public final void snapPanel(float currentRaw) {
        // A vertical move of more than 10 px is a swipe. Down slides the panel into view and up
        // hides it. Otherwise it snaps by how much is visible. With panel height 400, a margin of
        // −150 shows it because 400 > 300, and −250 hides it because 400 < 500.
        float differenceY = currentRaw - downPanelY;
        if (Math.abs(differenceY) > GESTURE_MOVE_THRESHOLD) { // 认为是滑动
            animatePanel(differenceY > 0 ? STATE_FLING : STATE_PLAYING); // 有动画
            return;
        }
        // 认为是静止
        ViewParent parentView = getParent();
        if (!(parentView instanceof View)) {
            LogUtil.logWarn(TAG, "onMoveVerticalUp: not view");
            return;
        }
        View parent = (View) parentView;
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            LogUtil.logWarn(TAG, "onMoveVerticalUp: not RelativeLayout.LayoutParams");
            return;
        }

        int visibleBottom = extendedWaveformBottom + 1;
        if (visibleBottom > Math.abs(((RelativeLayout.LayoutParams) params).topMargin) * 2) {
            animatePanel(STATE_FLING); // 有动画
        } else {
            animatePanel(STATE_PLAYING); // 有动画
        }
    }

    public final void movePanel(float offset) {
        ViewParent parentView = getParent();
        if (!(parentView instanceof View)) {
            return;
        }
        View parent = (View) parentView;
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        // The (int) cast drops the fraction of each step, so deltas under 1 px move nothing. The
        // result is clamped to [minTopMargin, maxTopMargin], for example −899 to 300 when
        // viewHeight is 900.
        int topMargin = ((RelativeLayout.LayoutParams) params).topMargin + (int) offset;

        // 上部 波形显示完全的极限值
        if (topMargin > maxTopMargin) {
            topMargin = maxTopMargin;
        }
        //下部 波形隐藏完全的极限值
        if (topMargin < minTopMargin) {
            topMargin = minTopMargin;
        }
        ((RelativeLayout.LayoutParams) params).topMargin = topMargin;
        parent.setLayoutParams(params);
    }

    /**
     * Routes editor touches. A down event below the waveform by more than the touch slop returns
     * false, so dispatchTouchEvent handles it instead.
     */
    public final boolean handleEditorTouch(@NonNull MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN
            && event.getY() > waveformBottom + touchSpaceWidth) {
            return false;
        }
        // The pinch detector sees every event unless TalkBack is on. While a pinch is in progress
        // it consumes the event before any handle logic.
        if (scaleDetector != null && !talkBackActive) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        // 绝对位置
        float upRawX = event.getRawX();
        float distanceX = upRawX - lastTouchX;
        // Unlike scrolling, a dragged cursor follows the finger, so the delta is added.
        long estimatedCurrent = cursorTimeMs + pixelToTime(distanceX) * directionSign;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return handleTouchDown(upRawX);
            case MotionEvent.ACTION_MOVE:
                // lastTouchX is updated before handleMove, so the next move measures only its own
                // step. On up the delta since the last move is applied once more.
                lastTouchX = upRawX;
                return handleMove(distanceX, estimatedCurrent);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return handleTouchUp(upRawX, distanceX, estimatedCurrent);
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }

        if (editorMode && handleEditorTouch(event)) {
            return true;
        }

        // 绝对位置
        float currentRaw = event.getRawY();
        float currentRawX = event.getRawX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == TOUCH_MODE_WAVEFORM_MOVE) {
                    return handleScrollTouch(action, currentRawX);
                } else if (touchMode == TOUCH_MODE_PANEL_MOVE) {
                    return handlePanelDrag(action, currentRaw);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 判断值
                downPanelY = currentRaw;
                lastPanelY = currentRaw;
                downRawX = currentRawX;
                lastRawX = currentRawX;
                float actionY = event.getY();
                // The down position chooses the gesture. Below the waveform it drags the panel,
                // and only while dragging is allowed. Above it the waveform scrolls unless a pinch
                // is running. The down also opens the first velocity window.
                if (actionY >= waveformBottom && actionY <= viewHeight && panelDraggable) {
                    touchMode = TOUCH_MODE_PANEL_MOVE;
                }
                if (actionY < waveformBottom && !scaleDetector.isInProgress()) {
                    touchMode = TOUCH_MODE_WAVEFORM_MOVE;
                }
                velocityStartTime = System.currentTimeMillis();
                touchDownRawX = currentRawX;
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover handling runs only while accessibility is on and the node provider is the
        // delegate's own type. Otherwise the event is not handled here.
        AccessibilityManager accessibilityManager = AppUtils.getAccessibilityManager();
        if (accessibilityManager == null || !accessibilityManager.isEnabled() || event == null) {
            return false;
        }

        final float y = event.getY();
        final float x = event.getX();

        AccessibilityNodeProvider accessibilityNodeProvider = getAccessibilityNodeProvider();
        if (!(accessibilityNodeProvider instanceof WaveformAccessibilityDelegate.NodeProvider)) {
            LogUtil.logWarn(TAG, "dispatchHoverEvent: nodeProvider not instance of NodeProvider");
            return false;
        }

        int next;
        Rect alreadyPlayedRect = getVirtualViewBounds(COMPONENT_ALREADY_PLAYED);
        Rect midTextRect = getVirtualViewBounds(COMPONENT_MID_TEXT);
        Rect startMarkRect = getVirtualViewBounds(COMPONENT_START_LINE);
        Rect cursorMarkRect = getVirtualViewBounds(COMPONENT_PRESENT_LINE);
        Rect endMarkRect = getVirtualViewBounds(COMPONENT_END_LINE);
        // The two text bands are tested before the handle and cursor rects, so they win where the
        // areas overlap.
        if (isPointInRect(y, x, alreadyPlayedRect)) {
            next = COMPONENT_ALREADY_PLAYED;
        } else if (isPointInRect(y, x, midTextRect)){
            next = COMPONENT_MID_TEXT;
        } else if (isPointInRect(y, x, startMarkRect)) { //指针落入了开始点范围
            next = COMPONENT_START_LINE;
        } else if (isPointInRect(y, x, cursorMarkRect)) { // 指针落入了当前线范围内
            next = COMPONENT_PRESENT_LINE;
        } else if (isPointInRect(y, x, endMarkRect)) { // 指针落入了结束点范围内
            next = COMPONENT_END_LINE;
        } else {
            // Outside every node, a pointer that had been over a node gets its event changed to a
            // hover exit, so that node is left and hoveredNodeId is cleared. The changed event is
            // then passed to the base dispatch.
            next = hoveredNodeId;
            if (next == -1) {
                return super.dispatchHoverEvent(event);
            }
            event.setAction(MotionEvent.ACTION_HOVER_EXIT);
        }
        WaveformAccessibilityDelegate.NodeProvider nodeProvider =
            (WaveformAccessibilityDelegate.NodeProvider) accessibilityNodeProvider;
        updateHoverFocus(event, next, nodeProvider);

        return super.dispatchHoverEvent(event);
    }

    /**
     * Sends exit and enter accessibility events as the pointer crosses nodes and keeps
     * hoveredNodeId in step. A move within the same node sends nothing.
     */
    public final void updateHoverFocus(MotionEvent event, int next,
        WaveformAccessibilityDelegate.NodeProvider provider) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_HOVER_MOVE:
                if (hoveredNodeId != next) {
                    // 从上一个节点流出
                    provider.sendEventForVirtualView(hoveredNodeId,
                        AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
                    // 进入新节点
                    provider.sendEventForVirtualView(next,
                        AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    hoveredNodeId = next;
                }
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                provider.sendEventForVirtualView(next,
                    AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                hoveredNodeId = next;
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                hoveredNodeId = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Edges count as inside. Note the order of the arguments, y before x.
     */
    public final boolean isPointInRect(float y, float x, Rect rect) {
        return y >= rect.top && y <= rect.bottom
            && x >= rect.left && x <= rect.right;
    }

    /**
     * Bounds of one virtual node in view coordinates. The handle rects follow the drawn grips,
     * with one or two pixels of extra room. The cursor gets ±2 px from the graduation top to just
     * below the waveform. The two text bands span the full width. An unknown id is logged and
     * returns an empty Rect.
     */
    @NonNull
    public final Rect getVirtualViewBounds(int virtualViewId) {
        Rect bounds = new Rect();
        switch (virtualViewId) {
            case COMPONENT_START_LINE:
                bounds.left = (int) (startHandleX - handleSpaceWidth * directionSign
                    - handleHalfWidth - 1);
                bounds.top = (int) waveformTop;
                bounds.right = (int) (startHandleX - handleSpaceWidth * directionSign
                    + handleHalfWidth + 2);
                bounds.bottom = (int) waveformBottom;
                break;
            case COMPONENT_PRESENT_LINE:
                bounds.left = (int) (cursorX - 2);
                bounds.top = (int) (graduationTop);
                bounds.right = (int) (cursorX + 2);
                bounds.bottom = (int) (waveformBottom + cornerRadius * 2);
                break;
            case COMPONENT_END_LINE:
                bounds.left = (int) (endHandleX + handleSpaceWidth * directionSign - handleHalfWidth - 2);
                bounds.top = (int) (waveformTop);
                bounds.right = (int) (endHandleX + handleSpaceWidth * directionSign + handleHalfWidth + 1);
                bounds.bottom = (int) waveformBottom;
                break;
            case COMPONENT_ALREADY_PLAYED: // 已播放
                bounds.left = 0;
                bounds.top = waveformBottom + belowWaveformSpacing;
                bounds.right = (int) viewWidth;
                bounds.bottom = (int) timerBaseline;
                break;
            case COMPONENT_MID_TEXT: // 内容时长
                bounds.left = 0;
                bounds.top = (int) timerBaseline;
                bounds.right = (int) viewWidth;
                bounds.bottom = (int) viewHeight;
                break;
            default:
                LogUtil.logWarn(TAG, "onPopulateNodeForVirtualView: do nothing.");
                break;
        }
        return bounds;
    }

    @Override
    public boolean onScale(@NonNull ScaleGestureDetector scaleGestureDetector) {
        float scale = scaleGestureDetector.getScaleFactor();
        float newScale =
            MathCompute.clampFloat(maxZoomScale * scale, minZoomScale, 1.0F);
        float focusOffset = scaleGestureDetector.getPreviousSpanX();
        setScrollOffset((scrollOffset + focusOffset) * newScale / maxZoomScale - focusOffset);
        maxZoomScale = newScale;
        updateZoom();
        return true;
    }

    /**
     * Remembers the starting scale so onScaleEnd can log the direction. The mode is set to scale,
     * so handleMove and handleTouchUp treat later events as belonging to no handle.
     */
    @Override public boolean onScaleBegin(@NonNull ScaleGestureDetector scaleGestureDetector) {
        defaultZoomScale = maxZoomScale;
        touchMode = TOUCH_MODE_SCALE;
        return true;
    }

    /**
     * Logs whether the pinch zoomed in, out or not at all, then restarts drawing, which also pulls
     * the cursor back into the selection.
     */
    @Override public void onScaleEnd(@NonNull ScaleGestureDetector scaleGestureDetector) {
        if (maxZoomScale > defaultZoomScale) {
            LogUtil.logDebug(TAG, "onScaleEnd: event_id_two_finger_scale_up");
        } else if (maxZoomScale < defaultZoomScale) {
            LogUtil.logDebug(TAG, "onScaleEnd: event_id_two_finger_scale_down");
        } else {
            LogUtil.logDebug(TAG, "onScaleEnd: do nothing");
        }
        startDrawing();
    }

    /**
     * Replaces any text already in the event, so each announcement carries only this text.
     */
    public final void setEventText(@NonNull AccessibilityEvent accessibilityEvent, String text) {
        accessibilityEvent.getText().clear();
        accessibilityEvent.getText().add(text);
        accessibilityEvent.setContentDescription(text);
    }

    /**
     * When true, pinch zoom is skipped in handleEditorTouch and handle releases are announced.
     */
    public void setTalkBackActive(boolean talkBackActive) {
        this.talkBackActive = talkBackActive;
    }

    /**
     * Read once on the next surfaceChanged, which enters editor mode then.
     */
    public void setQuickEditMode(boolean quickEdit) {
        quickEditMode = quickEdit;
    }

    /**
     * Player operations the view calls. All times are in milliseconds. prepareSeek is called from
     * setCursorTime whenever a cursor change is accepted.
     */
    public interface MediaController {
        void seekTo(long time);

        boolean isPlaying();

        void pause();

        long position();

        void prepareSeek(long time);
    }

    /**
     * Reports the end of sampling through a weak reference, so the sampler never keeps the view
     * alive.
     */
    public static class SampleProgressListener implements AudioSampler.ProgressListener {
        public final WeakReference<WaveformPlayAndEditorSurfaceView> viewRef;

        public SampleProgressListener(WaveformPlayAndEditorSurfaceView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override public void onCompletion() {
            WaveformPlayAndEditorSurfaceView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Stops the 33 ms loading redraw loop and recomputes the zoom now that every sample is
            // present.
            view.volumesLoading = false;
            view.removePendingMessage(STATE_PLAYING_DELAYED_MESSAGE);
            view.updateZoom();
        }
    }

    /**
     * Animates the parent's top margin between its current value and fully shown (0) or fully
     * hidden (−height). setTarget, setHeight, setStartOffset and setMode must all run before each
     * start.
     */
    public static class SuspensionAnimation extends Animation {
        public View target;

        public int mode;

        public int height;

        public int startOffset;

        public SuspensionAnimation() {}

        public void setTarget(View target) {
            this.target = target;
        }

        /**
         * Show mode starts at −(height − startOffset), which is the current margin, and moves to
         * 0. Hide mode starts there too and moves to −height. With height 400 and margin −100,
         * startOffset is 300, so hiding goes from −100 to −400. The last frame sets the exact end
         * value.
         */
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (!(params instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            if (interpolatedTime < 1) {
                if (mode == STATE_FLING) {
                    // 显示面板
                    ((ViewGroup.MarginLayoutParams) params).topMargin = (int) (-(height - startOffset) * (1 - interpolatedTime));
                } else {
                    // 隐藏面板
                    int topMarginStart = -height + startOffset;
                    ((ViewGroup.MarginLayoutParams) params).topMargin = (int) (topMarginStart - startOffset * (interpolatedTime));
                }
            } else {
                if (mode == STATE_FLING) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = 0; // 显示完毕
                } else {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = -height;
                }
            }
            target.setLayoutParams(params);
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = startOffset;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * An inner class, so it can read the handle times, the cursor and editorMode of the enclosing
     * view.
     */
    public class PlaybackDelegateImpl extends WaveformAccessibilityDelegate {

        public PlaybackDelegateImpl() {}

        /**
         * Handle nodes are listed only in editor mode. The cursor and the two text bands are
         * always listed.
         */
        @Override
        public void getChildIds(@NonNull List<Integer> childIds) {
            if (childIds == null) {
                return;
            }
            // add ids
            if (editorMode) {
                childIds.add(COMPONENT_START_LINE);
            }
            childIds.add(COMPONENT_PRESENT_LINE);
            if (editorMode) {
                childIds.add(COMPONENT_END_LINE);
            }
            childIds.add(COMPONENT_ALREADY_PLAYED);
            childIds.add(COMPONENT_MID_TEXT);
        }

        @Override public void populateEventForChild(int virtualViewId,
            @NonNull AccessibilityEvent accessibilityEvent) {
            // isInEditMode is the View flag for layout previews, not editorMode, so this returns
            // only in a layout tool.
            if (WaveformPlayAndEditorSurfaceView.this.isInEditMode() || accessibilityEvent == null) {
                return;
            }
            String text;
            switch (virtualViewId) {
                case COMPONENT_START_LINE:
                    text = AppUtils.getResources2().getString(R.string.selected_beginning_and_swipe_to_edit,
                        TimeUtils.formatDurationText(startHandleTime));
                    break;
                case COMPONENT_PRESENT_LINE:
                    text = AppUtils.getResources2().getString(R.string.current_location_and_swipe_to_change_play_position,
                        TimeUtils.formatDurationText(cursorTimeMs));
                    break;
                case COMPONENT_END_LINE:
                    text = AppUtils.getResources2().getString(R.string.selected_end_and_swipe_to_edit,
                        TimeUtils.formatDurationText(endHandleTime));
                    break;
                case COMPONENT_ALREADY_PLAYED:
                    text = AppUtils.getResources2().getString(R.string.content_already_played,
                        TimeUtils.formatDurationText(cursorTimeMs));
                    break;
                case COMPONENT_MID_TEXT:
                    // The event text for the middle node uses the total recording length and a
                    // null size even in editor mode. The node info below uses the selection length
                    // and sizeText.
                    String durationText = TimeUtils.formatDurationText(recordedTimeMs);
                    text = editorMode
                        ? AppUtils.getResources2().getString(R.string.selected_duration_and_size,
                        durationText, null)
                        : AppUtils.getResources2().getString(R.string.content_total_duration,
                            durationText);
                    break;
                default:
                    LogUtil.logWarn(TAG, "onPopulateEventForVirtualView: do nothing.");
                    return;
            }

            setEventText(accessibilityEvent, text);
        }

        @SuppressLint({}) @Override public void populateNodeInfoForChild(int virtualViewId,
            @NonNull AccessibilityNodeInfo accessibilityNodeInfo) {
            // Builds the same kind of spoken text as the event path and attaches it to the node
            // with its bounds.
            if (WaveformPlayAndEditorSurfaceView.this.isInEditMode() || accessibilityNodeInfo == null) {
                return;
            }
            // 播报信息
            String contentInfo;
            switch (virtualViewId) {
                case COMPONENT_START_LINE:
                    contentInfo = AppUtils.getResources2().getString(R.string.selected_beginning_and_swipe_to_edit,
                        TimeUtils.formatDurationText(startHandleTime));
                    break;
                case COMPONENT_PRESENT_LINE:
                    contentInfo = AppUtils.getResources2().getString(R.string.current_location_and_swipe_to_change_play_position,
                        TimeUtils.formatDurationText(cursorTimeMs));
                    break;
                case COMPONENT_END_LINE:
                    contentInfo = AppUtils.getResources2().getString(R.string.selected_end_and_swipe_to_edit,
                        TimeUtils.formatDurationText(endHandleTime));
                    break;
                case COMPONENT_ALREADY_PLAYED:
                    contentInfo = AppUtils.getResources2().getString(R.string.content_already_played,
                        TimeUtils.formatDurationText(cursorTimeMs));
                    break;
                case COMPONENT_MID_TEXT:
                    contentInfo = editorMode
                        ? AppUtils.getResources2().getString(R.string.selected_duration_and_size,
                        TimeUtils.formatDurationText((endHandleTime - startHandleTime)), sizeText)
                        : AppUtils.getResources2().getString(R.string.content_total_duration,
                            TimeUtils.formatDurationText(recordedTimeMs));
                    break;
                default:
                    LogUtil.logWarn(TAG, "onPopulateNodeForVirtualView: do nothing.");
                    return;
            }

            initNodeInfo(accessibilityNodeInfo, virtualViewId, contentInfo);
        }

        /**
         * Empty content leaves the node unpopulated. Screen bounds are the parent-relative bounds
         * moved by the view's position on screen. The class name comes from getClass() inside this
         * inner class, so it names the delegate class.
         */
        public final void initNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo, int virtualViewId,
            String contentInfo) {
            if (TextUtils.isEmpty(contentInfo)) {
                LogUtil.logWarn(TAG, "initNodeInfo failed: content is empty.");
                return;
            }
            accessibilityNodeInfo.setText(contentInfo);
            accessibilityNodeInfo.setContentDescription(contentInfo);
            accessibilityNodeInfo.setClassName(getClass().getName());

            Rect bounds = getVirtualViewBounds(virtualViewId);
            accessibilityNodeInfo.setBoundsInParent(bounds);
            int[] position = new int[2];
            getLocationOnScreen(position);

            Rect boundsInScreen = new Rect(bounds);
            boundsInScreen.offset(position[0], position[1]);
            accessibilityNodeInfo.setBoundsInScreen(boundsInScreen);
            // 可见给用户
            accessibilityNodeInfo.setVisibleToUser(true);
        }
    }
}
