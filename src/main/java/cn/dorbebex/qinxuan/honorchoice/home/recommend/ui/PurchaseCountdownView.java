/*
 * Countdown view that draws hours, minutes and seconds as three rounded-background blocks
 * separated by colons. setCountdownTimes stores the deadlines as elapsed-realtime timestamps;
 * refreshCountdown turns the remaining seconds into text through formatTime, notifies the callback
 * and adapter, and triggers a redraw. A once-a-second tick runs only while start has been called,
 * the window is visible and the view is shown, and updateRunning, called on each visibility
 * change, posts or removes tickRunnable when that state flips. Before the start time it can show
 * the time until start instead of the time to the end. Refreshes are skipped while
 * RecommendFragment reports scrolling unless it flags a needed refresh.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendFragment;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter.LimitedPageIndicatorAdapter;

import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class PurchaseCountdownView extends View {
    /**
     * Set by start and not cleared in this class; one of the three conditions for ticking.
     */
    public boolean started;
    /**
     * True while the window is VISIBLE; forced false on detach.
     */
    public boolean windowVisible;
    /**
     * Last state applied by updateRunning; tickRunnable stops rescheduling itself once this is
     * false.
     */
    public boolean running;
    public final Paint backgroundPaint = new Paint();
    public final TextPaint textPaint = new TextPaint();
    public final TextPaint colonPaint = new TextPaint();
    public final RectF backgroundRect = new RectF();
    public LimitedPageIndicatorAdapter adapter;
    /**
     * Replaced in initPaints by 1dp in pixels; used as text inset, block spacing and vertical
     * margin.
     */
    public int padding = 2;
    public CountDownCallBack callBack;
    /**
     * Absolute SystemClock.elapsedRealtime() value in milliseconds, set by setCountdownTimes.
     */
    public long endTime; // 倒计时结束时间
    public long startTime; // 倒计时开始时间
    /**
     * Reused buffer for the formatted text; its length drives measurement and whether formatTime
     * requests a layout.
     */
    public StringBuilder timeBuilder = new StringBuilder("00:00:00");
    /**
     * Hour, minute and second strings cut from timeBuilder, drawn left to right by onDraw.
     */
    public final String[] timeParts = new String[]{"00", "00", "00"};
    // 是否显示未开始
    public boolean showNotStart = false;

    public void setAdapter(LimitedPageIndicatorAdapter adapter) {
        this.adapter = adapter;
    }

    public PurchaseCountdownView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public PurchaseCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    /**
     * Draws one block at the canvas origin, then translates the canvas right past the block and
     * any colon, so successive calls lay blocks out left to right; onDraw's save and restore undo
     * the shifts. Returns the distance advanced.
     */
    public final float drawTimeSegment(Canvas canvas, String timePart, boolean hasColon) {
        // 获取每个时间元素的高度，画笔深度等
        float textBottom = -textPaint.getFontMetricsInt().top + padding;
        int segmentWidth = (int) textPaint.measureText(timePart);
        int segmentTextPadding = padding;
        // 背景高度
        int withoutPadding = getMeasuredHeight();
        // 圆角
        int rx = UIUtils.dpToPx(getContext(), 2.0F);

        // 背景宽高,计算每个时间元素块的背景占比
        backgroundRect.right = segmentWidth + segmentTextPadding + segmentTextPadding;
        backgroundRect.bottom = withoutPadding;
        backgroundRect.top = 3;

        // 绘制背景
        canvas.drawRoundRect(backgroundRect, rx, rx, backgroundPaint);

        // 绘制时间
        canvas.drawText(timePart, padding, textBottom, textPaint);
        float translation = backgroundRect.right;

        // 需要时绘制分隔符 ：
        if (hasColon) {
            // The colon is drawn padding to the right of the block.
            canvas.drawText(":", backgroundRect.width() + padding, textBottom, colonPaint);
            // Example: a 14 px wide "05" with padding 3 gives a 20 px block; with a 4 px colon the
            // canvas advances 20 + 3 + 3 + 4 = 30 px.
            translation += padding + padding + colonPaint.measureText(":");
        }
        canvas.translate(translation, 0);

        return translation;
    }

    // 格式化时间
    public final void formatTime(long currentSeconds) {
        int lastLength = timeBuilder.length();
        long hourRemain = 0;
        long minuteRemain = 0;

        // 小时取整
        if (currentSeconds >= 3600) {
            hourRemain = currentSeconds / 3600;
            currentSeconds -= 3600 * hourRemain;
        }

        // 分钟取整
        if (currentSeconds >= 60) {
            minuteRemain = currentSeconds / 60;
            currentSeconds -= 60 * minuteRemain;
        }

        // 清空builder
        if (timeBuilder.length() > 0) {
            timeBuilder.delete(0, timeBuilder.length());
        }

        // 时间格式化成00:00:00形式
        if (hourRemain < 10) {
            timeBuilder.append(0);
        }

        // 小时
        timeBuilder.append(hourRemain).append(':');
        // indexEnd is just past the hour colon and hourEnd is the colon itself, so the hour
        // substring fits any hour width.
        int indexEnd = timeBuilder.length();
        int hourEnd = indexEnd - 1;

        if (minuteRemain < 10) {
            timeBuilder.append(0);
        }
        // 分钟
        timeBuilder.append(minuteRemain).append(':');

        // 秒
        if (currentSeconds < 10) {
            timeBuilder.append(0);
        }
        timeBuilder.append(currentSeconds);
        timeParts[0] = timeBuilder.substring(0, hourEnd);
        // Minutes and seconds are two characters here, so their offsets are fixed from indexEnd:
        // for "01:02:05", indexEnd is 3, minutes span 3–5 and seconds 6–8.
        timeParts[1] = timeBuilder.substring(indexEnd, indexEnd + 2);
        timeParts[2] = timeBuilder.substring(indexEnd + 3, indexEnd + 5);
        // 需要重新请求render与draw
        if (lastLength != timeBuilder.length()) {
            requestLayout();
        }
        invalidate();
    }

    public final void initPaints(Context context, AttributeSet attrs) {
        // 字体大小设置
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.choice_home_text_white));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.honor_regular));

        // 背景色
        backgroundPaint.setColor(getResources().getColor(R.color.choice_home_text_black));
        backgroundPaint.setAntiAlias(true);
        colonPaint.setTextSize(textSize);
        colonPaint.setColor((getResources().getColor(R.color.choice_home_honor_black)));
        colonPaint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoiceHome_LimitedCountDown);
            textPaint.setColor(typedArray.getColor(R.styleable.ChoiceHome_LimitedCountDown_ChoiceHome_timeTextColor,
                    getResources().getColor(R.color.choice_home_text_white)));
            backgroundPaint.setColor(typedArray.getColor(R.styleable.ChoiceHome_LimitedCountDown_ChoiceHome_timeBackgroundColor,
                    getResources().getColor(R.color.choice_home_text_black)));
            colonPaint.setColor(typedArray.getColor(R.styleable.ChoiceHome_LimitedCountDown_ChoiceHome_timeBackgroundColor,
                    getResources().getColor(R.color.choice_home_honor_black)));
            typedArray.recycle();
        }
        // 1dp rounded to the nearest pixel, e.g. density 2.75 gives (int) 3.25 = 3.
        padding = (int) ((1 * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        final String[] parts = timeParts;
        // Every part but the last is followed by a colon.
        int n = parts.length - 1;
        for (int i = 0; i < n; i++) {
            drawTimeSegment(canvas, parts[i], true);
        }
        drawTimeSegment(canvas, parts[n], false);
        canvas.restore();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    public void start() {
        started = true;
        updateRunning();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowVisible = false;
        updateRunning();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == VISIBLE);
        updateRunning();
    }

    public final void updateRunning() {
        // isShown also requires every ancestor to be visible and attached.
        boolean running = windowVisible && started && isShown();
        if (running != this.running) {
            if (running) {
                // On becoming active the display is refreshed at once and the first tick is
                // scheduled one second later.
                refreshCountdown();
                postDelayed(tickRunnable, 1000);
            } else {
                removeCallbacks(tickRunnable);
            }
            this.running = running;
        }
    }

    public final void refreshCountdown() {
        // needRefresh and isScrolling are static fields of RecommendFragment; while scrolling,
        // refreshes are skipped unless needRefresh is set, and a refresh that runs clears it.
        if (RecommendFragment.isScrolling && !RecommendFragment.needRefresh) {
            return;
        }
        RecommendFragment.needRefresh = false;
        // Integer division truncates toward zero, so 1.9 s remaining shows as 1 and -0.5 s gives
        // 0, not yet counted as finished.
        long endTimeSeconds = (long) ((endTime - SystemClock.elapsedRealtime()) / 1000);
        long startTimeRemainSeconds = (long) ((startTime - SystemClock.elapsedRealtime()) / 1000);
        // The time until start is shown only when showNotStart is set; otherwise the end countdown
        // is used even before the start time.
        if (startTimeRemainSeconds > 0 && showNotStart) {
            if (callBack != null) {
                callBack.onWaitingStart();
            }
            formatTime(startTimeRemainSeconds);
        } else {
            // Once past the end, onFinished and the adapter fire on each refresh while ticking,
            // and the display is held at 00:00:00.
            if (endTimeSeconds < 0) {
                if (callBack != null) {
                    callBack.onFinished();
                }
                if (adapter != null) {
                    adapter.onCountdownFinished();
                }
                endTimeSeconds = 0;
            } else {
                if (callBack != null) {
                    callBack.onTick();
                }
            }
            formatTime(endTimeSeconds);
        }
    }

    public interface CountDownCallBack {
        void onTick();

        void onWaitingStart();

        void onFinished();
    }

    /**
     * 计时循环器
     */
    public final Runnable tickRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (running) {
                // 刷新时间
                refreshCountdown();
                // 更新时间后再添加下一次添加
                postDelayed(PurchaseCountdownView.this.tickRunnable, 1000);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * 设置计时器
     */
    public void setCountdownTimes(long startTimeMills, long endTimeMills) {
        // Arguments are durations from now in milliseconds, turned into elapsed-realtime
        // deadlines; the display is refreshed at once, but ticking still waits for start.
        this.endTime = SystemClock.elapsedRealtime() + endTimeMills;
        this.startTime = SystemClock.elapsedRealtime() + startTimeMills;
        refreshCountdown();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are not consulted: width is the whole text plus four paddings per
        // part, height is the font's top-to-bottom span plus padding above and below.
        String timeText = timeBuilder.toString();
        String[] time = timeParts;
        int n = time.length;
        final TextPaint textPaint = this.textPaint;
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // 测量文字
        int textWidth = (int) textPaint.measureText(timeText);
        final int withoutPadding = metrics.bottom - metrics.top;
        int padding = this.padding;
        // 更新组件尺寸
        setMeasuredDimension(textWidth + n * 4 * padding, withoutPadding + padding + padding);
    }

    /**
     * 设置回调信息
     */
    public void setCountDownCallBack(CountDownCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置是否显示未开始倒计时
     */
    public void setShowNotStart(boolean showNotStart) {
        this.showNotStart = showNotStart;
    }
}
