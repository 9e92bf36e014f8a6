/*
 * Draws an animated radar: a cross of lines, three rings, a filled centre disc showing a seconds
 * countdown, up to five random dots, and a rotating sweep gradient on top. Two self-rescheduling
 * messages on the inner handler drive it. The rotation message bumps scanAngel and rebuilds the
 * rotation matrix with a 1 ms delay between steps. The countdown message lowers scanTime once a
 * second until it ends the scan and calls the listener. The draw helpers share the view-level
 * paints and viewCenter, so each one resets the style, colour and alpha it needs, and
 * startRadarScan must be called before either loop runs.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.SecureRandomUtil;
import com.hihonor.routerplugin.R;

import java.util.Random;

public class RadarScanView extends View {
    private static final String TAG = "RadarScanView";

    // 主颜色（边框、中心小圆颜色,扫描器颜色）
    private static final int MAIN_COLOR = Color.parseColor("#90007DFF");

    // 扫描器颜色
    private static final int SHADER_COLOR = Color.parseColor("#55007DFF");

    // 扫描器颜色放置数组
    private static final int[] SHADER_COLORS =
        new int[] {Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, SHADER_COLOR};

    // 扫描器开始到结束渐变颜色比例
    private static final float[] COLOR_POSITION = new float[] {0f, .2f, .3f, 1f};

    // 文本颜色
    private static final int TEXT_COLOR = Color.parseColor("#FFFFFFFF");

    /**
     * 扫描方向
     */
    public enum RadarScanDirection {
        /**
         * 顺时针
         */
        CLOCK_WISE,

        /**
         * 逆时针
         */
        ANTI_CLOCK_WISE
    }

    // 扫描方向-逆时针
    private static final int DIRECTION_ANTI_CLOCK_WISE = -1;

    // 扫描方向-顺时针
    private static final int DIRECTION_CLOCK_WISE = 1;

    // 最小扫描时间
    private static final int MIN_SCAN_TIME = -1;

    // 默认扫描时间
    private static final int DEFAULT_SCAN_TIME = 59;

    // 扫描器刷新时间
    private static final int SCANNER_REFRESH_TIME = 1;

    // 扫描时间刷新时间
    private static final int SCAN_TIME_REFRESH_TIME = 1000;

    // 扫描点圆半径
    private static final int POINT_CIRCLE_RADIUS = 10;

    // 默认view大小
    private static final int VIEW_MIN_SIZE = 250;

    // view padding 预留显示空间
    private static final int VIEW_PADDING = 15;

    // 内部填充圆半径占整体比例
    private static final float INNER_FILL_CIRCLE_RADIUS_PERCENT = 0.25F;

    // 内部第二圆占整体比例
    private static final float INNER_CIRCLE_SECOND_RADIUS_PERCENT = 0.5F;

    // 内部第一圆占整体比例
    private static final float INNER_CIRCLE_FIRST_RADIUS_PERCENT = 0.75F;

    // view区域padding占比
    private static final float VIEW_PADDING_PERCENT = 0.93F;

    // 判断扫描到位置的角度
    private static final int SCAN_ANGEL_LEVEL_ONE = 100;

    // 判断扫描到位置的角度
    private static final int SCAN_ANGEL_LEVEL_TWO = 200;

    // 判断扫描到位置的角度
    private static final int SCAN_ANGEL_LEVEL_THREE = 300;

    // 判断扫描到位置的角度
    private static final int SCAN_ANGEL_LEVEL_FOUR = 400;

    // 判断扫描到位置的角度
    private static final int SCAN_ANGEL_LEVEL_FIVE = 500;

    // 设置显示的风险随机点个数
    private static final int POINT_SIZE = 5;

    // 随机数组最多放置点个数
    private static final int MAX_RANDOM_ARRAY_SIZE = 15;

    // 基数2
    private static final int NUMBER_TWO = 2;

    // 第一个点的下标
    private static final int POINT_ONE = 0;

    // 第二个点的下标
    private static final int POINT_TWO = 1;

    // 第三个点的下标
    private static final int POINT_THREE = 2;

    // 第四个点的下标
    private static final int POINT_FOUR = 3;

    // 第五个点的下标
    private static final int POINT_FIVE = 4;

    /**
     * Outer ring alpha on the 0 to 255 scale, set after setColor because setColor also replaces
     * the alpha channel.
     */
    private static final int OUT_CIRCLE_ALPHA = 120;

    /**
     * Alpha for the two inner rings, about 30 percent of full opacity.
     */
    private static final int INNER_CIRCLE_ALPHA = 76;

    /**
     * Stroke width in pixels for the two inner rings and the cross lines.
     */
    private static final int INNER_CIRCLE_STROKE_WIDTH = 3;

    /**
     * Stroke width for the outer ring and for the edge of the filled centre disc.
     */
    private static final int OUT_CIRCLE_STROKE_WIDTH = 4;

    private static final int TEXT_PAINT_STROKE_WIDTH = 4;

    /**
     * Countdown text size, in pixels as Paint.setTextSize takes it.
     */
    private static final int TEXT_PAINT_TEXT_SIZE = 45;

    // 刷新扫描器的handler消息
    private static final int MSG_REFRESH_SCANNER = 2;

    // 刷新扫描时间的handler消息
    private static final int MSG_REFRESH_SCAN_TIME = 1;

    // 内边框填充圆画笔
    private Paint circlePaint;

    // 边框线画笔
    private Paint linePaint;

    // 扫描器画笔
    private Paint scanPaint;

    // 和扫描器配置的渐变，可以设置渐变颜色
    private Shader scanPaintShader;

    // 扫描器旋转过程中的矩阵
    private Matrix matrix;

    // 当前view大小
    private int viewSize = VIEW_MIN_SIZE;

    // 当前view的center
    private int viewCenter = viewSize / NUMBER_TWO;

    // 当前扫描角度
    private int scanAngel = 0;

    // 默认顺时针
    private RadarScanDirection direction = RadarScanDirection.CLOCK_WISE;

    // 随机点相对中心的x偏移
    private int[] pointX;

    // 随机点相对中心的y偏移
    private int[] pointY;

    // 点的画笔
    private Paint pointPaint;

    // 文本画笔
    private Paint textPaint;

    // 剩余扫描时间
    private int scanTime = DEFAULT_SCAN_TIME;

    // 是否启动了扫描器
    private boolean isStart;

    /**
     * Kept only to look up the seconds suffix string when drawing the countdown.
     */
    private Context context;

    // handler控制扫描器旋转
    private Handler scanHandler = new RadarScanHandler(this);

    // 扫描结束监听
    private OnScanEndListener onScanEndListener;

    /**
     * Every constructor stores the context and calls initData, so the paints and random dots exist
     * before the first measure or draw.
     */
    public RadarScanView(@Nullable Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public RadarScanView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    public RadarScanView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
    }

    /**
     * Draws one vertical and one horizontal line through viewCenter, each spanning the whole
     * viewSize, which splits the radar into quadrants.
     */
    private void drawBoundaryLine(Canvas canvas) {
        linePaint.setStrokeWidth(INNER_CIRCLE_STROKE_WIDTH);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAlpha(INNER_CIRCLE_ALPHA);
        linePaint.setColor(MAIN_COLOR);
        canvas.drawLine(viewCenter, 0, viewCenter, viewSize, linePaint);
        canvas.drawLine(0, viewCenter, viewSize, viewCenter, linePaint);
    }

    /**
     * Fills the centre disc at a quarter of the outer radius. onDraw calls it after the rings and
     * dots so the disc covers them, and before the text so the countdown sits on top. setColor
     * brings back MAIN_COLOR's own alpha, overriding whatever alpha the ring methods left on
     * circlePaint.
     */
    private void drawInnerFillCircle(Canvas canvas) {
        circlePaint.setStrokeWidth(OUT_CIRCLE_STROKE_WIDTH);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(MAIN_COLOR);
        canvas.drawCircle(viewCenter, viewCenter, viewCenter * INNER_FILL_CIRCLE_RADIUS_PERCENT,
            circlePaint);
    }

    /**
     * Strokes the ring at three quarters of the outer radius; with a viewSize of 300 that is 150 *
     * 0.75 = 112.5 pixels.
     */
    private void drawInnerFirstCircle(Canvas canvas) {
        circlePaint.setStrokeWidth(INNER_CIRCLE_STROKE_WIDTH);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(MAIN_COLOR);
        circlePaint.setAlpha(INNER_CIRCLE_ALPHA);
        canvas.drawCircle(viewCenter, viewCenter, viewCenter * INNER_CIRCLE_FIRST_RADIUS_PERCENT,
            circlePaint);
    }

    /**
     * Strokes the middle ring at half the outer radius, with the same width and alpha as the first
     * inner ring.
     */
    private void drawInnerSecondCircle(Canvas canvas) {
        circlePaint.setStrokeWidth(INNER_CIRCLE_STROKE_WIDTH);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(MAIN_COLOR);
        circlePaint.setAlpha(INNER_CIRCLE_ALPHA);
        canvas.drawCircle(viewCenter, viewCenter, viewCenter * INNER_CIRCLE_SECOND_RADIUS_PERCENT,
            circlePaint);
    }

    /**
     * The radius equals viewCenter, so this ring spans the full viewSize.
     */
    private void drawOutCircle(Canvas canvas) {
        circlePaint.setStrokeWidth(OUT_CIRCLE_STROKE_WIDTH);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(MAIN_COLOR);
        circlePaint.setAlpha(OUT_CIRCLE_ALPHA);
        canvas.drawCircle(viewCenter, viewCenter, viewCenter, circlePaint);
    }

    /**
     * Reveals the dots one by one as the sweep angle grows. Dot i is drawn once scanAngel passes
     * (i + 1) * 100, so at one degree per rotation step the fifth dot appears only after 500
     * steps, during the second turn. Each index is checked against both arrays, so shorter arrays
     * just draw fewer dots.
     */
    private void drawPoints(Canvas canvas) {
        if (pointX == null || pointY == null) {
            return;
        }
        if (scanAngel > SCAN_ANGEL_LEVEL_ONE && pointX.length >= 1 && pointY.length >= 1) {
            canvas.drawCircle(viewCenter + pointX[POINT_ONE], viewCenter + pointY[POINT_ONE],
                POINT_CIRCLE_RADIUS, pointPaint);
        }
        if (scanAngel > SCAN_ANGEL_LEVEL_TWO && pointX.length > POINT_TWO
            && pointY.length > POINT_TWO) {
            canvas.drawCircle(viewCenter + pointX[POINT_TWO], viewCenter + pointY[POINT_TWO],
                POINT_CIRCLE_RADIUS, pointPaint);
        }
        if (scanAngel > SCAN_ANGEL_LEVEL_THREE && pointX.length > POINT_THREE
            && pointY.length > POINT_THREE) {
            canvas.drawCircle(viewCenter + pointX[POINT_THREE], viewCenter + pointY[POINT_THREE],
                POINT_CIRCLE_RADIUS, pointPaint);
        }
        if (scanAngel > SCAN_ANGEL_LEVEL_FOUR && pointX.length > POINT_FOUR
            && pointY.length > POINT_FOUR) {
            canvas.drawCircle(viewCenter + pointX[POINT_FOUR], viewCenter + pointY[POINT_FOUR],
                POINT_CIRCLE_RADIUS, pointPaint);
        }
        if (scanAngel > SCAN_ANGEL_LEVEL_FIVE && pointX.length > POINT_FIVE
            && pointY.length > POINT_FIVE) {
            canvas.drawCircle(viewCenter + pointX[POINT_FIVE], viewCenter + pointY[POINT_FIVE],
                POINT_CIRCLE_RADIUS, pointPaint);
        }
    }

    /**
     * Applies the rotation matrix to the canvas and then fills a full-size circle with a sweep
     * gradient. Because this is the last step of onDraw, it is the only layer that turns. Until
     * the first rotation step, matrix is still null, which Canvas.setMatrix treats as identity.
     */
    private void drawScanCircle(Canvas canvas) {
        canvas.setMatrix(matrix);
        scanPaint.setStyle(Paint.Style.FILL);
        // Rebuilt on each draw so the gradient stays centred when viewCenter changes. The colours
        // stay transparent up to 0.3 of the turn, then ramp up to SHADER_COLOR at the full turn.
        scanPaintShader = new SweepGradient(viewCenter, viewCenter, SHADER_COLORS, COLOR_POSITION);
        scanPaint.setShader(scanPaintShader);
        canvas.drawCircle(viewCenter, viewCenter, viewCenter, scanPaint);
    }

    /**
     * Centres the countdown text in both directions: CENTER alignment handles x, and the baseline
     * is shifted by half the font's top plus bottom.
     */
    private void drawScanTimeText(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative. With top -40 and bottom 10, the baseline lands at viewCenter + 20 - 5,
        // which is 15 pixels below the centre, so the middle of the text sits on the centre.
        int textY = (int) (viewCenter - fontMetrics.top / 2f - fontMetrics.bottom / 2f);
        canvas.drawText(scanTime + context.getString(R.string.IDS_plugin_settings_second_numbers),
            viewCenter, textY, textPaint);
    }

    /**
     * Returns the given number of random offsets from -max to just under max. It scales nextDouble
     * from [0, 1) to [-1, 1), multiplies by max, and truncates toward zero.
     */
    private static int[] getRandomArray(int size, int max) {
        int tSize = size;
        // A size of zero, a negative size, or a size above 15 falls back to 15 entries.
        if (tSize <= 0 || tSize > MAX_RANDOM_ARRAY_SIZE) {
            tSize = MAX_RANDOM_ARRAY_SIZE;
        }
        int[] result = new int[tSize];
        Random rand = SecureRandomUtil.getDrbg();
        for (int i = 0; i < tSize; i++) {
            result[i] = (int) (max * (rand.nextDouble() * NUMBER_TWO - 1));
        }
        return result;
    }

    /**
     * Runs once per countdown message. While scanTime is above zero, it decrements and re-posts
     * itself after a second. At zero, it sets scanTime to -1 and, if a listener is set and a scan
     * is running, calls onScanEnd and then stop. Started with 3, the ticks give 2, 1, 0 and then
     * the end, so the callback comes about four seconds after startRadarScan. Without a listener,
     * the loop only stops re-posting and isStart stays true.
     */
    private void handleScanTime() {
        if (scanTime > MIN_SCAN_TIME + 1) {
            scanTime = scanTime - 1;
            scanHandler.sendEmptyMessageDelayed(MSG_REFRESH_SCAN_TIME, SCAN_TIME_REFRESH_TIME);
        } else {
            scanTime = MIN_SCAN_TIME;
            if (onScanEndListener != null && isStart) {
                LogUtil.debug(TAG, "onScanEnd");
                onScanEndListener.onScanEnd();
                stop();
            }
        }
    }

    /**
     * Creates every paint and the first gradient while viewSize is still the 250 default, so this
     * first gradient is centred at 125.
     */
    private void initData() {
        setBackgroundColor(Color.TRANSPARENT);
        linePaint = new Paint();
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        linePaint.setAlpha(76);
        linePaint.setColor(MAIN_COLOR);
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(4);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(MAIN_COLOR);
        scanPaint = new Paint();
        scanPaint.setColor(MAIN_COLOR);
        scanPaint.setAntiAlias(true);

        scanPaintShader = new SweepGradient(viewCenter, viewCenter, SHADER_COLORS, COLOR_POSITION);
        scanPaint.setShader(scanPaintShader);

        textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TEXT_PAINT_TEXT_SIZE);
        textPaint.setStrokeWidth(TEXT_PAINT_STROKE_WIDTH);

        pointPaint = new Paint();
        pointPaint.setColor(MAIN_COLOR);
        pointPaint.setStyle(Paint.Style.FILL);
        // The dot offsets are drawn once here with a max of 125. They are not recalculated when
        // the view is later measured larger or smaller.
        pointX = getRandomArray(POINT_SIZE, viewSize / NUMBER_TWO);
        pointY = getRandomArray(POINT_SIZE, viewSize / NUMBER_TWO);
    }

    /**
     * Advances the sweep by one degree per message and builds a fresh rotation about the centre;
     * the direction sign turns anticlockwise scans into negative angles. scanAngel keeps growing
     * past 360, which the later thresholds in drawPoints rely on. The method re-posts its own
     * message with a 1 ms delay, so once started the chain repeats by itself.
     */
    private void rotateTheScanner() {
        scanAngel = scanAngel + 1;
        matrix = new Matrix();
        matrix.preRotate(scanAngel * (direction == RadarScanDirection.CLOCK_WISE
            ? DIRECTION_CLOCK_WISE : DIRECTION_ANTI_CLOCK_WISE), viewCenter, viewCenter);
        invalidate();
        scanHandler.sendEmptyMessageDelayed(MSG_REFRESH_SCANNER, SCANNER_REFRESH_TIME);
    }

    /**
     * Layer order matters: lines and rings first, then the dots, then the centre disc over them,
     * then the countdown text. The sweep goes last because drawScanCircle changes the canvas
     * matrix for everything drawn after it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Recomputed on each draw because onMeasure and onSizeChanged update viewSize but not
        // viewCenter.
        viewCenter = viewSize / NUMBER_TWO;
        drawBoundaryLine(canvas);
        drawOutCircle(canvas);
        drawInnerFirstCircle(canvas);
        drawInnerSecondCircle(canvas);
        drawPoints(canvas);
        drawInnerFillCircle(canvas);
        drawScanTimeText(canvas);
        drawScanCircle(canvas);
        super.onDraw(canvas);
    }

    /**
     * If either dimension is EXACTLY, the view becomes square at the smaller of the two sizes;
     * otherwise it uses 250. Both measured sides add 15 pixels, so an exact 300 by 400 request
     * measures 315 by 315. If one side is exact and the other is unspecified with size 0, viewSize
     * becomes 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        if (wMode == MeasureSpec.EXACTLY || hMode == MeasureSpec.EXACTLY) {
            viewSize = Math.min(wSize, hSize);
        } else {
            viewSize = VIEW_MIN_SIZE;
        }
        setMeasuredDimension(viewSize + VIEW_PADDING, viewSize + VIEW_PADDING);
    }

    /**
     * Replaces viewSize with the smaller actual side. If the parent grants the measured 315 by
     * 315, drawing uses 315 rather than the 300 picked in onMeasure.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = Math.min(w, h);
    }

    /**
     * 设置扫描方向
     *
     * @param scanDirection RadarScanDirection
     */
    public void setDirection(RadarScanDirection scanDirection) {
        // rotateTheScanner reads this on its next step, so no restart is needed. scanAngel is not
        // reset, so the sweep jumps to the mirrored angle.
        this.direction = scanDirection;
    }

    /**
     * 设置监听器
     *
     * @param onScanEndListener OnScanEndListener
     */
    public void setOnScanEndListener(OnScanEndListener onScanEndListener) {
        this.onScanEndListener = onScanEndListener;
    }

    /**
     * 开启扫描
     *
     * @param time 扫描时间
     */
    public void startRadarScan(int time) {
        // A time of zero or less ends the scan at once, but only if a listener is set; otherwise
        // it returns without starting. A positive time starts rotation immediately and the first
        // countdown tick one second later. Each call posts a new rotation message, which adds
        // another self-repeating chain.
        if (time <= 0) {
            if (onScanEndListener != null) {
                LogUtil.debug(TAG, "time is 0,no need to scan");
                onScanEndListener.onScanEnd();
                stop();
            }
            return;
        }
        isStart = true;
        scanTime = time;
        scanHandler.sendEmptyMessage(MSG_REFRESH_SCANNER);
        scanHandler.sendEmptyMessageDelayed(MSG_REFRESH_SCAN_TIME, SCAN_TIME_REFRESH_TIME);
    }

    /**
     * 停止扫描
     */
    public void stop() {
        // Clears isStart, which handleScanTime checks before calling the listener. It removes only
        // the pending countdown message; rotation messages already queued stay in place.
        if (isStart) {
            isStart = false;
        }
        scanHandler.removeMessages(MSG_REFRESH_SCAN_TIME);
    }

    /**
     * 扫描结束 Listener
     */
    public interface OnScanEndListener {
        /**
         * scan end
         */
        void onScanEnd();
    }

    /**
     * Routes the two message codes to the view's rotation and countdown methods. It requests a
     * redraw after each non-null message, including messages with unknown codes.
     */
    public static class RadarScanHandler extends StaticHandler<RadarScanView> {
        /**
         * 初始化handler
         *
         * @param object RadarScanView
         */
        public RadarScanHandler(RadarScanView object) {
            super(object);
        }

        @Override
        public void handleMessage(RadarScanView radarScanView, Message msg) {
            if (msg == null || radarScanView == null) {
                LogUtil.debug(TAG, "msg or radarScanView is null");
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_SCANNER:
                    radarScanView.rotateTheScanner();
                    break;
                case MSG_REFRESH_SCAN_TIME:
                    LogUtil.debug(TAG, "current scanTime=", (radarScanView.scanTime));
                    radarScanView.handleScanTime();
                    break;
                default:
                    LogUtil.debug(TAG, "other case");
                    break;
            }
            // Runs in addition to the invalidate inside rotateTheScanner, so countdown ticks also
            // redraw the text.
            radarScanView.postInvalidate();
        }
    }

}
