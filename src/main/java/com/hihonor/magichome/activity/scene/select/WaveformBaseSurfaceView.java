/*
 * Draws a scrolling audio waveform with a time ruler, a centre cursor, a running timer, an
 * explanation line and an optional quality badge on a transparent SurfaceView, rendering on a
 * background HandlerThread. While drawingState is the recording-or-playing value, WorkHandler runs
 * a draw message that re-queues itself. Each frame reads time from the AudioSampler, recentres
 * scrollStartMs on currentTimeMs, locks the surface canvas and paints the layers in a fixed order.
 * surfaceChanged computes the vertical layout and recalculateScale the horizontal scale, and both
 * feed the shared time-to-pixel conversion. surfaceCreated and surfaceDestroyed start and stop
 * drawing, with surfaceValid guarded by the same lock that drawFrame holds.
 */
package com.hihonor.magichome.activity.scene.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;
import com.hihonor.magichome.activity.scene.select.sample.DataSource;
import com.hihonor.magichome.activity.scene.select.util.MathCompute;
import com.hihonor.magichome.activity.scene.select.util.ScreenUtils;
import com.hihonor.magichome.activity.scene.select.util.TimeUtils;
import com.hihonor.magichome.activity.scene.select.view.speech.SpeechManager;
import com.hihonor.magichome.activity.scene.select.view.speech.widget.RateCalculator;
import com.hihonor.magichome.activity.scene.select.wave.common.EventObserver;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class WaveformBaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback, EventObserver {

    private static final String TAG = WaveformBaseSurfaceView.class.getName();

    /**
     * Message codes handled by handleUiMessage; MSG_DRAW_FRAME is the self-rescheduling frame
     * loop, MSG_ZOOM_OUT redraws once.
     */
    private static final int MSG_DRAW_FRAME = 1;
    private static final int MSG_ZOOM_OUT = 2;

    /**
     * Values of drawingState; only STATE_RECORDING_OR_PLAYING lets a MSG_DRAW_FRAME draw and queue
     * the next frame.
     */
    private static final int STATE_IDLE_STOPPED = 0;
    private static final int STATE_RECORDING_OR_PLAYING = 1;

    /**
     * Frame budget is MS_PER_SECOND / DEFAULT_FPS = 33 ms in integer division, minus the measured
     * average draw cost.
     */
    private static final int DEFAULT_FPS = 30;
    private static final int MS_PER_SECOND = 1000;

    /**
     * drawVolumes re-derives sampleSpacing only when the summed bar width is off by more than this
     * many current spacings.
     */
    private static final long MIN_ZOOM_SAMPLE_DIFF = 3;
    /**
     * Half-height of the tallest bar as a fraction of the waveform band, so a full-scale bar spans
     * 90% of the band.
     */
    private static final float SIMULATION_SIZE = 0.45f;

    /**
     * A labelled major tick falls on every fourth tick; the three ticks between are short minor
     * lines.
     */
    private static final int GRADUATION_TICKS_EACH_NUMBER = 4;

    /**
     * Colours read from XML styled attributes; a missing attribute yields 0, which is fully
     * transparent.
     */
    public int backgroundColor;
    public int waveformBackgroundColor;

    public int graduationLineColor;
    public int graduationLineShortColor;

    public int graduationTimeColor;
    public int graduationTimeColorInEditMode;
    public int graduationTextSize;

    public int waveLineColor;
    public int waveLineHandleColor;

    public int tagColor;
    public int cursorColor;
    public int handleColor;
    public int handleTimeColor;
    public int handleTimeStillColor;
    public int timerTextColor;
    public int explainTextColor;

    public int durationSize;
    public int explainTextSize;

    public int textPadding;

    public Paint backgroundPaint;
    public Paint graduationLinePaint;
    public Paint timeTextPaint;
    public Paint volumePaint;
    public Paint tagPaint;
    public Paint cursorPaint;
    public Paint handlePaint;
    public Paint durationPaint;
    public TextPaint explainTextPaint;
    public Paint highQualityTextPaint;
    public Paint highQualityBackgroundPaint;
    public Path tagPath;

    public int viewWidth;
    public int viewHeight;

    // 波形范围
    public int waveformTop;
    public int waveformBottom;
    public int extendedWaveformBottom;

    // 刻度尺范围
    public int graduationTop;
    public int graduationBottom;
    public int timeTextBaseline;

    public int handleY;

    // 时间范围
    public int timerBaseline;

    // 解释文字范围
    public int explainBottom;

    // 波形高度的六分之一
    public int volumeStep;

    // 流逝刻度间隔
    public int cellWidth;
    /**
     * cellWidth multiplied by zoomScale, recomputed in recalculateScale.
     */
    public float scaledCellWidth;
    // 流逝时间
    public int cellTimeSeconds;
    // 每个音量柱对应的时长 ms
    public float timeScale = 1.0f;
    // 样本间隔
    public int sampleStep = 1;
    // 像素间隔
    public float sampleSpacing;
    // 缩放倍数
    public float zoomScale = 1.0f;

    public float minZoomScale = 1.0f;
    public float maxZoomScale = 1.0f;
    public float defaultZoomScale = 1.0f;

    // 刻度线间距
    public float pixelsPerTick;
    /**
     * Time per tick, a quarter of cellDurationMs by integer division; timeToPixel and pixelToTime
     * divide by it.
     */
    public long tickDurationMs;

    // 代表文字范围居中位置
    public float centerX;
    /**
     * Horizontal position of the cursor line, set to the view centre in surfaceChanged, which is
     * where refreshScrollPosition places currentTimeMs.
     */
    public float cursorX;
    public float waveCenterY;
    /**
     * Also the Y used for bar centres: the midpoint between waveformTop and waveformBottom.
     */
    public float scrollOffsetPx;
    // 刻度范围时长: ms
    public long cellDurationMs;
    // 视图时长: ms
    public long viewDurationMs;

    public int paddingTop;
    public int marginXs;
    public int explainMargin;
    public int belowWaveformSpacing;
    public int graduationLineHeight;
    public int graduationShortLineHeight;

    // 滚动偏移
    public long scrollStartMs;
    /**
     * +1 draws time left to right from originX 0; -1 with originX at viewWidth mirrors the
     * timeline so it runs right to left (see surfaceChanged).
     */
    public int directionSign;
    public int originX;

    public String timeText;
    public String explainText;
    public StaticLayout explainLayout;
    public Rect explainBounds;

    public int frameLineWidth;
    public int frameWidth;
    public int minVolumeHeight;

    public float tagHalfWidth;
    public int tagImageSize;
    public int handleSpaceWidth;
    public int touchSpaceWidth;
    public int handleHalfWidth;
    public int cursorLineWidth;

    public int cornerRadius;
    public int explainMinSize;
    public int explainMaxWidth;

    /**
     * Canvas held between lockCanvas and unlockCanvasAndPost inside drawFrame; only valid while
     * that synchronized block runs.
     */
    public Canvas lockedCanvas;
    public SurfaceHolder surfaceHolder;
    /**
     * Recorded length drives the total waveform width in drawVolumes, while currentTimeMs drives
     * scrolling and the timer.
     */
    public long recordedTimeMs;
    public long currentTimeMs;
    /**
     * Written by start/stop calls and read by the handler thread in handleUiMessage.
     */
    public int drawingState = STATE_IDLE_STOPPED;
    /**
     * Cleared in surfaceDestroyed under the instance lock, so drawFrame, which checks it under the
     * same lock, never locks a destroyed surface.
     */
    public boolean surfaceValid = true;
    public HandlerThread handlerThread;
    public WorkHandler workHandler;
    public DataSource volumeData;
    public AudioSampler audioSampler;
    public WaveCallback waveCallback;

    public float maxAmplitude;
    /**
     * Divisor turning a raw peak into a bar half-height in pixels; set in surfaceChanged so a peak
     * of 32768 maps to maxAmplitude.
     */
    public float amplitudeScale;

    /**
     * Keeps recent frame costs so handleUiMessage can shorten the next delay by the average cost.
     */
    public RateCalculator rateCalculator = new RateCalculator();
    /**
     * Starts from device support; setIsHighRecord can only switch it off, never back on.
     */
    public Boolean highRecordEnabled = RecorderUtils.isHighRecordSupported();
    public int currentExplainTextSize;

    public WaveformBaseSurfaceView(Context context) {
        this(context, null);
    }

    public WaveformBaseSurfaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads colours and sizes from the styled attributes, recycles the TypedArray, then derives
     * the remaining dimensions, paints, surface callback and worker thread in initDimensions.
     */
    public WaveformBaseSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveformBaseSurfaceView, defStyleAttr, 0);
        backgroundColor = a.getColor(R.styleable.WaveformBaseSurfaceView_backgroundColor, 0);
        waveformBackgroundColor = a.getColor(R.styleable.WaveformBaseSurfaceView_waveformBackgroundColor, 0);
        graduationLineColor = a.getColor(R.styleable.WaveformBaseSurfaceView_graduationLineColor, 0);
        graduationLineShortColor = a.getColor(R.styleable.WaveformBaseSurfaceView_graduationLineShortColor, 0);
        graduationTimeColor = a.getColor(R.styleable.WaveformBaseSurfaceView_graduationTimeColor, 0);
        graduationTimeColorInEditMode = a.getColor(R.styleable.WaveformBaseSurfaceView_graduationTimeColorInEditMode, 0);
        graduationTextSize = a.getDimensionPixelOffset(R.styleable.WaveformBaseSurfaceView_graduationTextSize, 0);
        waveLineColor = a.getColor(R.styleable.WaveformBaseSurfaceView_waveLineColor, 0);
        waveLineHandleColor = a.getColor(R.styleable.WaveformBaseSurfaceView_waveLineHandleColor, 0);
        tagColor = a.getColor(R.styleable.WaveformBaseSurfaceView_tagColor, 0);
        cursorColor = a.getColor(R.styleable.WaveformBaseSurfaceView_cursorColor, 0);
        handleColor = a.getColor(R.styleable.WaveformBaseSurfaceView_handleColor, 0);
        handleTimeColor = a.getColor(R.styleable.WaveformBaseSurfaceView_handleTimeColor, 0);
        handleTimeStillColor = a.getColor(R.styleable.WaveformBaseSurfaceView_handleTimeStillColor, 0);
        timerTextColor = a.getColor(R.styleable.WaveformBaseSurfaceView_timerTextColor, 0);
        explainTextColor = a.getColor(R.styleable.WaveformBaseSurfaceView_explainTextColor, 0);

        durationSize = a.getDimensionPixelOffset(R.styleable.WaveformBaseSurfaceView_durationSize, 0);
        explainTextSize = a.getDimensionPixelOffset(R.styleable.WaveformBaseSurfaceView_explainTimeSize, 0);
        textPadding = a.getDimensionPixelOffset(R.styleable.WaveformBaseSurfaceView_textPadding, 0);
        a.recycle();
        initDimensions();
    }

    /**
     * 瀑布流区域距离表面底部高度个性化
     *
     */
    private int getHeightBelowWaveform() {
        return belowWaveformSpacing + durationSize + marginXs + explainTextSize + explainMargin;
    }

    /**
     * Dimensions must be read before initPaints, which uses paddingTop and frameLineWidth; the
     * surface callback and handler thread are set up last.
     */
    private void initDimensions() {
        marginXs = getResources().getDimensionPixelSize(R.dimen.margin_xs);
        belowWaveformSpacing = getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        paddingTop = getResources().getDimensionPixelSize(R.dimen.wave_view_padding_top);

        graduationLineHeight = getResources().getDimensionPixelSize(R.dimen.wave_view_graduation_vertical_line_height);
        graduationShortLineHeight = getResources().getDimensionPixelSize(R.dimen.wave_view_graduation_vertical_short_line_height);
        frameLineWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_frame_line_width);
        minVolumeHeight = getResources().getDimensionPixelSize(R.dimen.wave_min_volume_height);

        cursorLineWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_cursor_line_width);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.magic_corner_radius_xsmal);
        // 音量柱宽度、间隔
        frameWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_frame_width);
        // 音量柱与左线间距
        handleSpaceWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_handle_space_width);
        touchSpaceWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_touch_space_width);
        // 刻度线间距
        cellWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_cell_width);
        // 几秒一个刻度
        cellTimeSeconds = getResources().getInteger(R.integer.wave_cell_time_length);
        // 时间比例
        timeScale = (float) (frameWidth * cellTimeSeconds * TimeUnit.SECONDS.toMillis(1)) / cellWidth;

        initPaints();
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        initHandlerThread();
    }

    public void startWaveform() {
        startDrawing();
    }

    /**
     * Marks drawing active and queues one frame only if none is pending, so repeated calls never
     * start a second frame loop.
     */
    public void startDrawing() {
        drawingState = STATE_RECORDING_OR_PLAYING;
        if (!workHandler.hasMessages(MSG_DRAW_FRAME)) {
            workHandler.sendEmptyMessage(MSG_DRAW_FRAME);
        }
    }

    public void stop() {
        LogUtil.logInfo(TAG, "stop");
        stopDrawing();
    }

    /**
     * Clearing the state also stops a frame already being handled from re-queuing, since
     * handleUiMessage only reschedules in the active state.
     */
    public void stopDrawing() {
        LogUtil.logInfo(TAG, "stopDrawing");
        drawingState = STATE_IDLE_STOPPED;
        removePendingMessage(MSG_DRAW_FRAME);
    }

    /**
     * Linear scale from time to pixels, e.g. pixelsPerTick 10 and tickDurationMs 2 map t = 6 to 30
     * px.
     */
    public float timeToPixel(long t) {
        return t * pixelsPerTick / tickDurationMs;
    }

    /**
     * Offsets by the scroll start, then mirrors and shifts; with directionSign -1 and originX
     * viewWidth, scrollStartMs lands on the right edge and later times move left.
     */
    public float timeToX(long t) {
        return timeToPixel(t - scrollStartMs) * directionSign + originX;
    }

    /**
     * Only a positive sampler start offset overrides both times; the callback fires on every call
     * once a sampler is set, even when the times did not change.
     */
    public void updateTimeFromSampler() {
        if (audioSampler != null) {
            final long startOffset = audioSampler.getStartOffset();
            if (startOffset > 0) {
                recordedTimeMs = startOffset;
                currentTimeMs = startOffset;
            }
            if(this.waveCallback != null){
                this.waveCallback.onTimeUpdated();
            }
        }
    }

    /**
     * The band takes a sixth of the real screen height on scaled landscape tablets or in PC cast
     * mode, otherwise a third, plus the fixed space below the band; e.g. a 2400 px screen gives
     * 800 px plus getHeightBelowWaveform().
     */
    public void updateLayoutHeight() {
        // 波形区域占屏幕高度的比例
        float ratio = (ScreenUtils.isLandscapeScaledTablet() || ScreenUtils.isPcCastMode())
            ? 1.0f / 6
            : 1.0f / 3;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (ScreenUtils.getRealHeightPixels() * ratio + getHeightBelowWaveform());
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the horizontal scale from zoomScale and sampleStep, e.g. cellWidth 40 at zoom 1
     * gives pixelsPerTick 10, and cellTimeSeconds 8 with sampleStep 1 gives cellDurationMs 8 and
     * tickDurationMs 2. viewDurationMs must come last because pixelToTime uses the new tick
     * values; this also resets any sampleSpacing adjusted by drawVolumes.
     */
    public void recalculateScale() {
        scaledCellWidth = cellWidth * zoomScale;
        sampleSpacing = frameWidth * zoomScale;
        cellDurationMs = (long) cellTimeSeconds * sampleStep;
        pixelsPerTick = scaledCellWidth / (GRADUATION_TICKS_EACH_NUMBER);
        tickDurationMs = cellDurationMs / GRADUATION_TICKS_EACH_NUMBER;
        viewDurationMs = pixelToTime(viewWidth);
    }

    /**
     * Stops drawing, drops the data source and paints, then quits the handler thread through
     * releaseResources.
     */
    public void clearResources() {
        LogUtil.logInfo(TAG, "clear");
        drawingState = STATE_IDLE_STOPPED;
        volumeData = null;
        backgroundPaint = null;
        graduationLinePaint = null;
        timeTextPaint = null;
        volumePaint = null;
        tagPaint = null;
        cursorPaint = null;
        handlePaint = null;
        durationPaint = null;
        explainTextPaint = null;
        tagPath = null;
        releaseResources();
    }

    /**
     * Fills the whole surface with backgroundColor first, then the waveform band between
     * waveformTop and waveformBottom with the separate waveform background colour held by
     * backgroundPaint.
     */
    public void drawBackground(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // 画背景
        canvas.drawColor(backgroundColor);
        canvas.drawRect(0, waveformTop, viewWidth, waveformBottom, backgroundPaint);
    }

    /**
     * The line runs from the ruler top to the band bottom; the circle is centred one cornerRadius
     * below the band, so its top touches the line end.
     */
    public void drawCursor(Canvas canvas, float x) {
        if (canvas == null) {
            return;
        }
        canvas.drawLine(x, graduationTop, x, waveformBottom, cursorPaint);
        canvas.drawCircle(x, waveformBottom + cornerRadius, cornerRadius, cursorPaint);
    }

    /**
     * One frame step: pull the latest time from the sampler, then recentre and draw.
     */
    public void refreshWaveform() {
        updateTimeFromSampler();
        refreshScrollPosition();
    }

    /**
     * A wrapped StaticLayout exists only when setExplainText had to fall back to the minimum size;
     * otherwise one centred line is drawn.
     */
    public void drawExplainText(Canvas canvas) {
        if (canvas == null || TextUtils.isEmpty(explainText)) {
            return;
        }

        if (explainLayout != null) {
            canvas.save();
            explainTextPaint.setTextAlign(Paint.Align.LEFT);
            // Moves the layout origin to the left text padding and up from explainBottom by the
            // margin and current text size, since StaticLayout draws from its top-left corner.
            canvas.translate(textPadding, explainBottom - explainMargin - currentExplainTextSize);
            explainLayout.draw(canvas);
            canvas.restore();
        } else {
            explainTextPaint.setTextAlign(Paint.Align.CENTER);
            int textY1 = explainBottom;
            // When the text was shrunk, the baseline moves up by the size difference, e.g. size 14
            // shrunk to 10 puts the baseline 4 px above explainBottom.
            if (currentExplainTextSize != explainTextSize) {
                textY1 = textY1 - explainTextSize + currentExplainTextSize;
            }
            canvas.drawText(explainText, centerX, textY1, explainTextPaint);
        }
    }

    public String getExplainText() {
        return explainText;
    }

    /**
     * Event names this view registers for through SpeechManager in onAttachedToWindow.
     */
    @Override
    public String[] getObserverEventType() {
        return new String[] {
            "record_on_start", "record_on_pause", "record_on_reset", "record_on_stop",
            "refresh_invalidate", "play_on_start", "play_on_pause", "play_on_reset",
            "play_on_stop"
        };
    }

    public String getTimerText() {
        return TimeUtils.formatClock(currentTimeMs);
    }

    public int getWaveformBottom() {
        return waveformBottom;
    }

    /**
     * Walks one tick at a time across the view from the first tick boundary at or after
     * scrollStartMs, drawing long labelled lines on every fourth tick and short lines elsewhere.
     */
    public void drawGraduations(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (pixelsPerTick <= 0) {
            return;
        }
        // Number of tick slots that fit across the view; the loop below runs while i is below this
        // fractional count.
        float tickCount = viewWidth / pixelsPerTick;
        // Time from scrollStartMs to the next tick boundary, taken modulo the tick again so an
        // aligned start gives 0, e.g. tick 250: scroll 1100 gives 150 and a first tick at 1250,
        // scroll 1000 gives 0 and 1000, and scroll -100 (Java keeps the sign) gives 100 and 0.
        final long startCorrection = tickDurationMs - (scrollStartMs % tickDurationMs);
        final long startCorrectionTimeMs = scrollStartMs + (startCorrection % tickDurationMs);
        final float baselineOffsetPx = timeToPixel(startCorrection % tickDurationMs);

        for (int i = 0; i < tickCount; ++i) {
            // Absolute tick number, so the every-fourth-tick pattern stays tied to time rather
            // than to screen position while scrolling.
            long tickIndex = (startCorrectionTimeMs + i * tickDurationMs) / tickDurationMs;
            float tickXPx = (i * pixelsPerTick + baselineOffsetPx) * directionSign + originX;
            if (tickIndex % GRADUATION_TICKS_EACH_NUMBER == 0) {
                // Labels are skipped for ticks before time zero, which appear when scrollStartMs
                // is negative near the start of a recording.
                if ((startCorrectionTimeMs + i * tickDurationMs) >= 0) {
                    canvas.drawText(
                        TimeUtils.formatClockOptionalHours(startCorrectionTimeMs + i * tickDurationMs, false),
                        tickXPx, timeTextBaseline, timeTextPaint);
                }
                    // Major lines run from the ruler top all the way down to waveformTop, while
                    // minor lines stop at graduationBottom.
                    graduationLinePaint.setColor(graduationLineColor);
                    canvas.drawLine(tickXPx, graduationTop, tickXPx, waveformTop, graduationLinePaint);
            } else {
                graduationLinePaint.setColor(graduationLineShortColor);
                canvas.drawLine(tickXPx, graduationTop, tickXPx, graduationBottom, graduationLinePaint);
            }
        }
    }

    /**
     * Unboxes highRecordEnabled, which comes from device support combined with setIsHighRecord.
     */
    public void drawHighQualityLabelIfEnabled(Canvas canvas) {
        if (highRecordEnabled) {
            drawHighQualityBadge(canvas);
        }
    }

    /**
     * Draws a rounded label right-aligned margin pixels from the edge just above the band bottom;
     * a resource lookup failure reported as IllegalArgumentException is logged and the badge
     * skipped for this frame.
     */
    public void drawHighQualityBadge(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        try {
            String str = AppUtils.getResources2().getString(R.string.high_quality_short);
            float labelTextWidth = highQualityTextPaint.measureText(str);
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_l);
            int paddingLabel = getResources().getDimensionPixelSize(R.dimen.margin_m);
            float labelWidth = labelTextWidth + paddingLabel;
            int r = getResources().getDimensionPixelSize(R.dimen.radius_s);
            canvas.drawRoundRect(
                viewWidth - labelWidth - margin, waveformBottom - paddingLabel - margin,
                viewWidth - margin, waveformBottom - paddingLabel,
                r, r, highQualityBackgroundPaint);

            float baseY = margin - Math.abs(
                highQualityTextPaint.ascent() + highQualityTextPaint.descent()) / 2;
            // The text paint keeps the default left alignment, so the X is the label centre minus
            // half the text width, centring the text in the rounded rectangle.
            canvas.drawText(str, viewWidth - (labelWidth / 2 + margin + labelTextWidth / 2),
                waveformBottom - baseY, highQualityTextPaint);
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "IllegalArgumentException e:");
        }
    }

    /**
     * Runs on the handler thread; the lock on this pairs with surfaceDestroyed so a frame never
     * starts after the surface was marked invalid.
     */
    public void drawFrame() {
        synchronized (this) {
            if (!surfaceValid) {
                return;
            }
            lockedCanvas = null;
            try {
                lockedCanvas = surfaceHolder.lockCanvas();
                // lockCanvas can return null when the surface is not ready, in which case the
                // frame is simply skipped.
                if (lockedCanvas == null) {
                    return;
                }
                drawFrameContents(lockedCanvas);
            } catch (Exception ex) {
                LogUtil.logError(TAG, "draw Exception");
            } finally {
                // Posts only when a canvas was locked and the surface is still valid; failures
                // while posting are logged rather than thrown out of the draw loop.
                if (lockedCanvas != null) {
                    try {
                        if (surfaceHolder.getSurface().isValid()) {
                            surfaceHolder.unlockCanvasAndPost(lockedCanvas);
                        }
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        LogUtil.logError(TAG, "UnlockCanvasAndPost Exception e:" + e.getClass());
                    }
                }
            }
        }
    }

    /**
     * Also stores the formatted string in timeText; the text is drawn centred horizontally just
     * above timerBaseline.
     */
    public void drawTimer(Canvas canvas, long timeMs) {
        timeText = TimeUtils.formatWithCentiseconds(timeMs, true);
        if(canvas != null){
            canvas.drawText(timeText, centerX, timerBaseline - cornerRadius, durationPaint);
        }
    }

    /**
     * Centres currentTimeMs in the view, e.g. currentTimeMs 10000 with viewDurationMs 6000 gives
     * scrollStartMs 7000, so the cursor at the centre marks the current time.
     */
    public void refreshScrollPosition() {
        scrollStartMs = currentTimeMs - viewDurationMs / 2;
        drawFrame();
    }

    /**
     * Draws one vertical bar per group of sampleStep samples within the visible range, each bar
     * using the loudest sample of its group.
     */
    public void drawVolumes(Canvas canvas) {
        if (volumeData == null || canvas == null || volumeData.length() <= 0) {
            return;
        }
        if (recordedTimeMs <= 0) {
            return;
        }
        // Stretches or squeezes bar spacing so the bars span the recorded duration, e.g. 100
        // samples over 500 px gives target 5; with frameWidth 4 and spacing 4 the gap is |400 -
        // 500| = 100 > 12, so spacing becomes 5. The target must also lie between 1 and twice
        // frameWidth.
        float totalWidthPx = timeToPixel(recordedTimeMs);
        float targetSamplePx = totalWidthPx / volumeData.length();
        float diffPx = Math.abs(volumeData.length() * sampleSpacing - totalWidthPx);
        if (targetSamplePx < frameWidth * 2 && targetSamplePx > 1 && diffPx > sampleSpacing * MIN_ZOOM_SAMPLE_DIFF) {
            sampleSpacing = targetSamplePx;
        }

        float scrollPx = timeToPixel(scrollStartMs);
        // First and last sample indices that can fall inside the view, clamped to 0 and to the
        // data length.
        int minSamplesToProcess = MathCompute.max((int) (scrollPx / sampleSpacing), 0);
        int maxSamplesToProcess = MathCompute.min((int) ((scrollPx + viewWidth) * sampleStep / sampleSpacing),
            volumeData.length());

        for (int sampleIndex = minSamplesToProcess; sampleIndex < maxSamplesToProcess; sampleIndex += sampleStep) {
            int peak = volumeData.get(sampleIndex);
            // Takes the maximum over this sample and up to sampleStep - 1 preceding samples,
            // stopping at index 0.
            for (int sampleIndexForLess = 1;
                sampleIndexForLess < sampleStep && (sampleIndex - sampleIndexForLess) >= 0; ++sampleIndexForLess) {
                int nextIdx = sampleIndex - sampleIndexForLess;
                int compareValue = volumeData.get(nextIdx);
                peak = peak > compareValue ? peak : compareValue;
            }
            float volume;
            // Half-height in pixels, clamped so silence still shows a minimum bar and loud peaks
            // stay within maxAmplitude.
            volume = peak / amplitudeScale;
            if (volume < minVolumeHeight) {
                volume = minVolumeHeight;
            }
            if (volume > maxAmplitude) {
                volume = maxAmplitude;
            }
            // Bar position in timeline pixels, then shifted by the scroll and mirrored through
            // directionSign and originX like timeToX.
            float sampleX = sampleSpacing * sampleIndex / sampleStep;
            float x = (sampleX - scrollPx) * directionSign + originX;
            volumePaint.setColor(waveLineColor);
            canvas.drawLine(x, waveCenterY - volume, x, waveCenterY + volume, volumePaint);
        }
    }

    /**
     * Called on the handler thread. A draw frame measures its own cost and re-queues itself after
     * 33 ms minus the average cost (never below 0), e.g. an 8 ms average gives a 25 ms delay. A
     * zoom message redraws once without rescheduling.
     */
    public void handleUiMessage(Message msg) {
        if (msg.what == MSG_DRAW_FRAME && drawingState == STATE_RECORDING_OR_PLAYING) {
            long frameStartMs = System.currentTimeMillis();
            refreshWaveform();
            long costMs = System.currentTimeMillis() - frameStartMs;
            rateCalculator.addSample(costMs);
            sendDelayedMessage(MSG_DRAW_FRAME, Math.max(MS_PER_SECOND / DEFAULT_FPS - rateCalculator.average(), 0));
        } else if (msg.what == MSG_ZOOM_OUT) {
            refreshScrollPosition();
        } else {
            LogUtil.logDebug(TAG, "handleUiMessage: do nothing");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logInfo(TAG, "onAttachedToWindow");
        // Registers for the event names from getObserverEventType for as long as the view is
        // attached.
        SpeechManager.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtil.logInfo(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        SpeechManager.getInstance().removeObserver(this);
        // Detaching stops the frame loop, but the handler thread keeps running until
        // releaseResources.
        stop();
    }

    public boolean hasPendingMessage(int msg) {
        if (workHandler == null) {
            return false;
        }
        return workHandler.hasMessages(msg);
    }

    /**
     * Creates the single worker thread and its handler once; a second call only logs, keeping the
     * existing thread.
     */
    public final void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            workHandler = new WorkHandler(handlerThread.getLooper(), this);
        } else {
            LogUtil.logError(TAG, "initHandlerThread mHandlerThread != null");
        }
    }

    /**
     * Puts this surface above the window and makes it transparent, so uncovered pixels show what
     * lies beneath.
     */
    public final void configureSurface() {
        if (getHolder() != null) {
            setZOrderOnTop(true);
            getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Fits the text to explainMaxWidth: at full size if it fits, otherwise scaled down
     * proportionally, e.g. max 300, size 14 and width 420 give 10; below explainMinSize it uses
     * the minimum size and wraps with a centred StaticLayout. It redraws immediately only when
     * idle, because the running loop redraws on its own.
     */
    public void setExplainText(String text) {
        explainText = text;
        setContentDescription(explainText);
        if (!TextUtils.isEmpty(explainText)) {
            if (explainBounds == null) {
                explainBounds = new Rect();
            }
            explainLayout = null;
            explainTextPaint.setTextSize(explainTextSize);
            explainTextPaint.getTextBounds(explainText, 0, explainText.length(), explainBounds);
            int textLen = explainBounds.width();
            if (explainMaxWidth < textLen) {
                currentExplainTextSize = explainMaxWidth * explainTextSize / textLen;
                if (currentExplainTextSize >= explainMinSize) {
                    explainTextPaint.setTextSize(currentExplainTextSize);
                } else {
                    explainTextPaint.setTextSize(explainMinSize);
                    explainLayout =
                        new StaticLayout(explainText, explainTextPaint, explainMaxWidth,
                            Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
                }
            } else {
                currentExplainTextSize = explainTextSize;
                explainTextPaint.setTextSize(currentExplainTextSize);
            }
        }
        if (drawingState == STATE_IDLE_STOPPED) {
            refreshScrollPosition();
        }
    }

    /**
     * AND-ing with the current value means a device without support, or an earlier false, keeps
     * the badge off.
     */
    public void setIsHighRecord(boolean value) {
        highRecordEnabled = value & highRecordEnabled;
    }

    /**
     * A null sampler is logged and ignored, keeping any previous data; otherwise the sampler is
     * given the per-bar period from timeScale and its returned data source becomes the bar data.
     */
    public void setVolumes(AudioSampler audioSampler) {
        if (audioSampler == null) {
            LogUtil.logError(TAG, "AudioSampler is null");
            return;
        }
        this.audioSampler = audioSampler;
        volumeData = audioSampler.setSamplePeriod(timeScale).startSampling();
    }

    public void setWaveCallback(WaveCallback waveCallback) {
        this.waveCallback = waveCallback;
    }

    /**
     * Lays out the regions from the bottom up: explanation, timer, spacing, then the band bottom.
     * It then derives the amplitude scale, the horizontal scale and the drawing direction, and
     * draws once.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        centerX = width / 2.0f;
        cursorX = centerX;

        waveformTop = paddingTop;
        graduationTop = waveformTop - graduationLineHeight;
        graduationBottom = graduationTop + graduationShortLineHeight;
        explainBottom = height - explainMargin;
        timerBaseline = explainBottom - marginXs - explainTextSize;
        waveformBottom = timerBaseline - belowWaveformSpacing - durationSize;

        waveCenterY = (waveformBottom + waveformTop) / 2.0f;
        // The tallest half-bar is 45% of the band height, and amplitudeScale maps a peak of 32768
        // to exactly that height.
        maxAmplitude = (waveformBottom - waveformTop) * SIMULATION_SIZE;
        amplitudeScale = 32768.0f / maxAmplitude / 1;
        extendedWaveformBottom = waveformBottom + 2 * cornerRadius;
        handleY = graduationTop + 3 * tagImageSize;
        explainMaxWidth = width - textPadding * 2;
        volumeStep = (waveformBottom - waveformTop) / 6;
        recalculateScale();
        // The large layout mirrors the timeline so time runs from the right edge leftwards.
        boolean isHdl = RecorderUtils.shouldUseLargeLayout();
        originX = isHdl ? viewWidth : 0;
        directionSign = isHdl ? -1 : 1;
        refreshWaveform();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.logInfo(TAG, "surfaceCreated");
        surfaceValid = true;
        sendDelayedMessage(MSG_DRAW_FRAME, 0);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.logInfo(TAG, "surfaceDestroyed");
        stopDrawing();
        synchronized (this) {
            surfaceValid = false;
        }
    }

    /**
     * Builds every paint from the colours read in the constructor; also places the ruler labels at
     * half of paddingTop, inside the padding above the band.
     */
    public final void initPaints() {
        // 背景
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(waveformBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // 刻度
        int graduationLineWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_horizontal_line_height);
        graduationLinePaint = new Paint();
        graduationLinePaint.setStrokeWidth(graduationLineWidth);
        graduationLinePaint.setColor(graduationLineColor);
        graduationLinePaint.setStyle(Paint.Style.STROKE);
        timeTextBaseline = paddingTop >> 1;
        timeTextPaint = new Paint();
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(graduationTextSize);
        timeTextPaint.setTextAlign(Paint.Align.CENTER);
        timeTextPaint.setColor(graduationTimeColor);
        timeTextPaint.setStyle(Paint.Style.FILL);

        // 音量
        volumePaint = new Paint();
        volumePaint.setStrokeWidth(frameLineWidth);
        volumePaint.setColor(waveLineColor);
        volumePaint.setStyle(Paint.Style.STROKE);
        // 角标
        int tagLineWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_tag_line_width);
        // Half widths are taken by a right shift, so odd pixel widths round down.
        tagHalfWidth = tagLineWidth >> 1;
        tagImageSize = getResources().getDimensionPixelSize(R.dimen.wave_view_tag_image_size);
        tagPath = new Path();
        tagPaint = new Paint();
        tagPaint.setAntiAlias(true);
        tagPaint.setStrokeWidth(tagLineWidth);
        tagPaint.setColor(tagColor);
        tagPaint.setStyle(Paint.Style.FILL);
        // 游标
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStrokeWidth(cursorLineWidth);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.FILL);
        // 分割线
        int handleLineWidth = getResources().getDimensionPixelSize(R.dimen.wave_view_handle_line_width);
        handleHalfWidth = handleLineWidth >> 1;
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeWidth(frameLineWidth);
        handlePaint.setColor(handleColor);
        handlePaint.setStyle(Paint.Style.FILL);

        initTextPaints();
        configureSurface();
    }

    /**
     * Sets explainTextSize and currentExplainTextSize from a dimension resource, together with the
     * minimum size and margin that setExplainText and drawExplainText use.
     */
    public final void initTextPaints() {
        durationPaint = new Paint();
        RecorderUtils.applyTypeface(getContext(), durationPaint, RecorderUtils.LIGHT_TYPEFACE);
        durationPaint.setAntiAlias(true);
        durationPaint.setTextSize(durationSize);
        durationPaint.setTextAlign(Paint.Align.CENTER);
        durationPaint.setColor(timerTextColor);
        durationPaint.setStyle(Paint.Style.FILL);

        currentExplainTextSize = explainTextSize =
            getResources().getDimensionPixelOffset(R.dimen.record_duration_explain_time);
        explainMinSize = getResources().getDimensionPixelOffset(R.dimen.record_duration_explain_min_size);
        explainMargin = getResources().getDimensionPixelOffset(R.dimen.margin_m);
        explainTextPaint = new TextPaint();
        explainTextPaint.setTextAlign(Paint.Align.CENTER);
        explainTextPaint.setTextSize(explainTextSize);
        explainTextPaint.setAntiAlias(true);
        explainTextPaint.setStyle(Paint.Style.FILL);
        explainTextPaint.setColor(explainTextColor);

        highQualityTextPaint = new TextPaint();
        highQualityTextPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.magic_text_size_caption));
        highQualityTextPaint.setColor(AppUtils.getApplication().getColor(R.color.magic_color_bg));
        highQualityTextPaint.setAntiAlias(true);
        highQualityTextPaint.setStyle(Paint.Style.FILL);

        highQualityBackgroundPaint = new Paint();
        highQualityBackgroundPaint.setAntiAlias(true);
        highQualityBackgroundPaint.setColor(AppUtils.getApplication().getColor(R.color.high_text_bg));
        highQualityBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Inverse of timeToPixel, truncated to whole units, e.g. 1080 px at 10 px and 2 per tick gives
     * 216.
     */
    public long pixelToTime(float p) {
        return (long) (p * tickDurationMs / pixelsPerTick);
    }

    /**
     * Layer order matters: background first, then ruler, timer and text, bars, and the cursor and
     * badge on top.
     */
    public void drawFrameContents(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        drawBackground(canvas);
        drawGraduations(canvas);
        drawTimer(canvas, currentTimeMs);
        drawExplainText(canvas);
        drawVolumes(canvas);
        drawCursor(canvas, cursorX);
        drawHighQualityLabelIfEnabled(canvas);
    }

    /**
     * Queues only when the same message is not already pending, so at most one message of each
     * kind waits at a time.
     */
    public void sendDelayedMessage(int msg, long delay) {
        if (workHandler != null && !workHandler.hasMessages(msg)) {
            workHandler.sendEmptyMessageDelayed(msg, delay);
        }
    }

    /**
     * Stopping first removes pending frames, then the looper is quit and the thread reference
     * cleared so initHandlerThread could create a new one.
     */
    public final void releaseResources() {
        stopDrawing();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    public void removePendingMessage(int msg) {
        if (workHandler != null && workHandler.hasMessages(msg)) {
            workHandler.removeMessages(msg);
        }
    }

    /**
     * Wave callback
     */
    public interface WaveCallback {
        /**
         * 时间更新
         */
        void onTimeUpdated();
    }

    /**
     * 将消息转交给视图处理的 Handler
     */
    public static class WorkHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a detached view alive; messages arriving
         * after it is collected are dropped.
         */
        WeakReference<WaveformBaseSurfaceView> mReference;

        public WorkHandler(Looper looper, WaveformBaseSurfaceView reference) {
            super(looper);
            this.mReference = new WeakReference<>(reference);
        }

        /**
         * Runs on the looper passed in, which initHandlerThread sets to the worker thread, so all
         * drawing triggered here happens off the main thread.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            WaveformBaseSurfaceView instance = this.mReference.get();
            if (instance == null) {
                return;
            }
            instance.handleUiMessage(msg);
        }
    }
}
