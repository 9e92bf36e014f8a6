/*
 * Touch pad view that draws a white dot grid inside a rounded clip, with a centred hint text, and
 * lights up dots around the finger. onTouchEvent records the touch point and a status (none, down,
 * move, up), then startAnimation runs an AnimatorSet that drives the percent fields. onDraw reads
 * those fields and the status on every frame to fade the grid, draw a glow bitmap and pull nearby
 * dots toward the touch point. onSizeChanged sets the clip path and centre that drawing relies on.
 * After a release animation ends or is cancelled, the status returns to none and the touch point
 * to -1.
 */
package com.hihonor.magichome.airmouse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AirMouseView extends View {
    private static final String TAG = "AirMouseView";
    // touch status
    private static final int TOUCH_STATUS_NONE = -1;
    private static final int TOUCH_STATUS_DOWN = 0;
    private static final int TOUCH_STATUS_MOVE = 1;
    /**
     * UP lasts only through the release animation; its end or cancel handler moves the status back
     * to NONE.
     */
    private static final int TOUCH_STATUS_UP = 2;

    // background layer
    private Paint dotPaint;             // 背景点画笔
    private Paint textPaint;            // 提示文本画笔
    private float touchX;               // 触摸点坐标x值
    private float touchY;               // 触摸点坐标y值
    private float spacing;              // 背景点间距
    private float bgDotSize;            // 背景点大小
    /**
     * Goes from 1 down to 0 on a press and back up on release, so the grid fades out while
     * touched; it is ignored in the idle state.
     */
    private float bgDotAlphaPercent;      // 背景点透明度百分比

    private int bgDotMinAlpha;          // 背景点的最小透明度
    /**
     * Both come from integer resources, and getBgDotAlpha interpolates between them by distance
     * from the centre.
     */
    private int bgDotMaxAlpha;          // 背景点的最大透明度
    /**
     * Recorded by onDraw at grid cell (0,0) and used as the reference distance in getBgDotAlpha.
     */
    private float firstDotX;            // 背景点最左上的那个点的x值
    private float firstDotY;            // 背景点最左上的那个点的y值

    // current click status
    private int currentTouchStatus = TOUCH_STATUS_NONE;

    // clip path of the rounded content area
    private Path path;

    /**
     * The three press-dot multipliers start at 0 and are set only by startAnimation. On a press,
     * size goes from 0.6 to 1, alpha from 0.6 to 1 and offset from 1 to 0.8. A release reverses
     * each one and then zeroes the alpha.
     */
    private float pressDotSizePercent;    // 点击点大小百分比
    private float pressDotOffsetPercent;  // 点击点位置百分比
    private float pressDotAlphaPercent;   // 点击点透明度百分比

    // center point(for calculate distance)
    private float centerX;

    /**
     * Together with centerX, set in onSizeChanged to the middle of the padded content area.
     */
    private float centerY;

    private int pressDotMinAlpha;       // 点击点最小透明度
    private int pressDotMaxAlpha;       // 点击点最大透明度
    /**
     * Press dot radii in px, 1.5dp and 5dp; each dot is scaled between them by how close it is to
     * the touch.
     */
    private float pressMinDotSize;      // 点击点最小尺寸
    private float pressMaxDotSize;      // 点击点最大尺寸
    /**
     * Radius around the touch point, 70dp, inside which press dots are drawn; the glow bitmap is
     * drawn five times this wide.
     */
    private float maxDistance;

    /**
     * Kept so that the next touch event can cancel the animation that is still running.
     */
    private AnimatorSet pressDotAnimatorSet;
    private Bitmap pressBgBitmap;
    private Paint pressBgPaint;
    /**
     * Holds an alpha on the 0 to 255 scale rather than a fraction; it is animated between 0 and
     * 255 and passed straight to setAlpha.
     */
    private float pressBgAlphaPercent;
    public AirMouseView(Context context) {
        this(context, null);
    }
    public AirMouseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initParam runs once however the view is created.
     */
    public AirMouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParam();
    }

    /**
     * Cancelling a running set fires each child's onAnimationCancel and then onAnimationEnd, so
     * the handlers in startAnimation snap values and may reset the touch state.
     */
    private void cancelAnimation() {
        if (pressDotAnimatorSet != null && pressDotAnimatorSet.isRunning()) {
            pressDotAnimatorSet.cancel();
        }
    }

    /**
     * Scales by densityDpi over 160 and truncates: at 480 dpi, 1.5dp gives 4.5 and then 4 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * (((float) getContext().getResources().getDisplayMetrics().densityDpi)
                / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The paint is shared with drawDot, so its alpha is set again before every circle; outside the
     * idle state the distance-based alpha is scaled by bgDotAlphaPercent.
     */
    private void drawBgDot(Canvas canvas, float dotX, float dotY) {
        if (isInitStatus()) {
            dotPaint.setAlpha(getBgDotAlpha(dotX, dotY));
            canvas.drawCircle(dotX, dotY, bgDotSize, dotPaint);
        } else {
            dotPaint.setAlpha((int) (getBgDotAlpha(dotX, dotY) * bgDotAlphaPercent));
            canvas.drawCircle(dotX, dotY, bgDotSize, dotPaint);
        }
    }

    private void drawDot(Canvas canvas, float dotX, float dotY) {
        if (isInitStatus()) {
            return;
        }

        // The distance from this grid point to the touch point decides both where the press dot
        // sits and whether it is drawn at all.
        double hypot = Math.hypot(Math.abs(dotX - touchX), Math.abs(dotY - touchY));
        boolean inMaxDistance = hypot <= maxDistance;

        // An extra pull that shrinks with distance, in steps of a third of maxDistance. With
        // maxDistance 70 px the step is 23, so a dot 23 px away gets (3 - 1) x 0.05 = 0.1, a dot
        // at the touch point gets 0.15, and a dot 69 px away gets 0.
        float xOffsetPercent = (float) ((3 - (hypot / (int) (maxDistance / 3))) * 0.05f);

        float distanceX = Math.abs(touchX - dotX);

        float xOffset;
        if (dotX <= touchX) {
            // The dot moves toward the touch point by the fraction 1 - offset + pull; at offset
            // 0.8 and pull 0.1 it covers 30% of the gap.
            xOffset = dotX + (distanceX * (1 - pressDotOffsetPercent + xOffsetPercent));
        } else {
            xOffset = dotX - (distanceX * (1 - pressDotOffsetPercent + xOffsetPercent));
        }

        float distanceY = Math.abs(touchY - dotY);

        float yOffset;
        if (dotY <= touchY) {
            yOffset = dotY + (distanceY * (1 - pressDotOffsetPercent + xOffsetPercent));
        } else {
            yOffset = dotY - (distanceY * (1 - pressDotOffsetPercent + xOffsetPercent));
        }

        // Points beyond maxDistance draw nothing.
        if (!inMaxDistance) {
            return;
        }

        // percent is 1 at the touch point and 0 at maxDistance; with radii of 1 and 5 px, a dot
        // halfway out gets radius 3.
        double percent = 1 - (hypot / (maxDistance));
        float sizePercent = (float) ((pressMaxDotSize - pressMinDotSize) * percent + pressMinDotSize);
        int alphaPercent = (int) ((pressDotMaxAlpha - pressDotMinAlpha) * percent + pressDotMinAlpha);

        // While moving, the press multipliers are ignored; during the press and release animations
        // they scale size and alpha.
        if (isMoving()) {
            dotPaint.setAlpha(alphaPercent);
            canvas.drawCircle(xOffset, yOffset, sizePercent, dotPaint);
        } else {
            // Points within pressMaxDotSize of the touch are drawn at full size and peak alpha,
            // scaled only by the alpha multiplier.
            if (hypot <= pressMaxDotSize) {
                dotPaint.setAlpha((int) (pressDotMaxAlpha * pressDotAlphaPercent));
                canvas.drawCircle(xOffset, yOffset, pressMaxDotSize, dotPaint);
            } else {
                dotPaint.setAlpha((int) (alphaPercent * pressDotAlphaPercent));
                canvas.drawCircle(xOffset, yOffset, sizePercent * pressDotSizePercent, dotPaint);
            }
        }
    }

    /**
     * Skips drawing when the bitmap could not be decoded.
     */
    private void drawPressBg(Canvas canvas) {
        if (null == pressBgBitmap) {
            return;
        }

        // A square with sides of 5 x maxDistance, centred on the touch point; the whole bitmap is
        // scaled into it.
        Rect rect = new Rect(
                (int) (touchX - 2.5f * maxDistance),
                (int) (touchY - 2.5f * maxDistance),
                (int) (touchX + 2.5f * maxDistance),
                (int) (touchY + 2.5f * maxDistance));
        pressBgPaint.setAlpha((int) (pressBgAlphaPercent));
        canvas.drawBitmap(pressBgBitmap, null, rect, pressBgPaint);
    }

    /**
     * Centres the hint in the content area: Align.CENTER handles x, and y is shifted so the box
     * from the top metric to the bottom metric sits on the centre.
     */
    private void drawText(Canvas canvas) {
        int width = (int) getContentWidth();
        int height = (int) getContentHeight();
        String hint = getContext().getString(com.hihonor.magichome.airmouse.R.string.slide_click_area);
        float textHeight = -textPaint.getFontMetrics().top + textPaint.getFontMetrics().bottom;
        // Baseline = centre + (bottom - top) / 2 - bottom. With top -20 and bottom 5 this is
        // centre + 7.5, so the box spans centre ± 12.5.
        canvas.drawText(hint, width / 2f + getOriginDotX(), height / 2f + textHeight / 2
                - textPaint.getFontMetrics().bottom + getOriginDotY(), textPaint);
    }

    /**
     * setBgDotAlphaPercent
     *
     * @param airMouseView airMouseView
     * @param bgDotAlphaPercent bgDotAlphaPercent
     */
    public static void setBgDotAlphaPercent(AirMouseView airMouseView, float bgDotAlphaPercent) {
        // Static setters like this one are called from the anonymous listeners in startAnimation
        // to snap values when an animation stops.
        airMouseView.bgDotAlphaPercent = bgDotAlphaPercent;
    }

    /**
     * setPressBgAlphaPercent
     *
     * @param airMouseView airMouseView
     * @param pressBgAlphaPercent pressBgAlphaPercent
     */
    public static void setPressBgAlphaPercent(AirMouseView airMouseView, float pressBgAlphaPercent) {
        airMouseView.pressBgAlphaPercent = pressBgAlphaPercent;
    }

    private int getBgDotAlpha(float dotX, float dotY) {
        // The first grid dot's distance from the centre sets the scale: a dot at the centre gets
        // the minimum alpha, a dot as far out as the first dot gets the maximum, and a dot halfway
        // gets their average.
        double allDistance = Math.hypot(Math.abs(firstDotX - centerX), Math.abs(firstDotY - centerY));
        double calcDistance = Math.hypot(Math.abs(dotX - centerX), Math.abs(dotY - centerY));
        double percent = calcDistance / allDistance;
        return (int) (percent * (bgDotMaxAlpha - bgDotMinAlpha) + bgDotMinAlpha);
    }

    private float getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The content area starts after the padding, so the grid, the text and the clip path are all
     * offset by it.
     */
    private float getOriginDotX() {
        return getPaddingLeft();
    }

    private float getOriginDotY() {
        return getPaddingTop();
    }

    /**
     * setPressDotAlphaPercent
     *
     * @param airMouseView airMouseView
     * @param pressDotAlphaPercent pressDotAlphaPercent
     */
    public static void setPressDotAlphaPercent(AirMouseView airMouseView, float pressDotAlphaPercent) {
        airMouseView.pressDotAlphaPercent = pressDotAlphaPercent;
    }

    /**
     * setTouchX
     *
     * @param airMouseView airMouseView
     * @param touchX touchX
     */
    public static void setTouchX(AirMouseView airMouseView, float touchX) {
        airMouseView.touchX = touchX;
    }

    /**
     * init parameter
     */
    private void initParam() {
        // Sizes are truncated to whole pixels by dpToPx.
        bgDotSize = dpToPx(1.5f);
        pressMinDotSize = dpToPx(1.5f);
        pressMaxDotSize = dpToPx(5f);
        bgDotMinAlpha = getResources().getInteger(com.hihonor.magichome.airmouse.R.integer.air_mouse_view_bg_dot_min_alpha);
        bgDotMaxAlpha = getResources().getInteger(com.hihonor.magichome.airmouse.R.integer.air_mouse_view_bg_dot_max_alpha);
        pressDotMinAlpha = getResources().getInteger(com.hihonor.magichome.airmouse.R.integer.air_mouse_view_press_dot_min_alpha);
        pressDotMaxAlpha = getResources().getInteger(com.hihonor.magichome.airmouse.R.integer.air_mouse_view_press_dot_max_alpha);

        maxDistance = dpToPx(70);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

        spacing = dpToPx(40);
        // -1 marks that no touch point is set; the release handlers restore this value.
        touchX = -1;
        touchY = -1;

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), com.hihonor.magichome.airmouse.R.color.air_mouse_view_text_color));
        textPaint.setTextSize(dpToPx(14));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Decoded once here and reused on every frame by drawPressBg.
        pressBgBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                com.hihonor.magichome.airmouse.R.drawable.ic_air_mouse_press_bg);
        pressBgPaint = new Paint();

        setBackgroundResource(
                com.hihonor.magichome.airmouse.R.drawable.ic_air_mouse_bg);
        // Stays empty until onSizeChanged adds the rounded content rectangle.
        path = new Path();
    }

    private boolean isInitStatus() {
        return currentTouchStatus == TOUCH_STATUS_NONE;
    }

    private boolean isMoving() {
        return currentTouchStatus == TOUCH_STATUS_MOVE;
    }

    private boolean isTouching() {
        return currentTouchStatus == TOUCH_STATUS_DOWN || currentTouchStatus == TOUCH_STATUS_MOVE;
    }

    private boolean isUpping() {
        return currentTouchStatus == TOUCH_STATUS_UP;
    }

    /**
     * setTouchY
     *
     * @param airMouseView airMouseView
     * @param touchY touchY
     */
    public static void setTouchY(AirMouseView airMouseView, float touchY) {
        airMouseView.touchY = touchY;
    }

    /**
     * isViewUpping
     *
     * @param airMouseView airMouseView
     *
     * @return boolean
     */
    public static boolean isViewUpping(AirMouseView airMouseView) {
        return airMouseView.isUpping();
    }

    /**
     * resetViewTouchStatus
     *
     * @param airMouseView airMouseView
     */
    public static void resetViewTouchStatus(AirMouseView airMouseView) {
        airMouseView.resetTouchStatus();
    }

    private void resetTouchStatus() {
        currentTouchStatus = TOUCH_STATUS_NONE;
    }

    private void setTouchStatus(int touchStatus) {
        currentTouchStatus = touchStatus;
    }

    /**
     * Builds five animators for a press (isDown true) or a release and plays them together,
     * replacing any set that is still running.
     */
    private void startAnimation(boolean isDown) {
        // Cancelling first lets the old set's handlers run while currentTouchStatus already holds
        // the new status, so a finishing release cannot reset a new press.
        cancelAnimation();
        final ValueAnimator pressDotOffsetAnimator = ValueAnimator.ofFloat(isDown ? 1.0f : 0.8f,
                isDown ? 0.8f : 1.0f);
        pressDotOffsetAnimator.addUpdateListener(animation -> pressDotOffsetPercent = (float) animation.getAnimatedValue());

        final ValueAnimator pressDotAlphaAnimator = ValueAnimator.ofFloat(isDown ? 0.6f : 1.0f,
                isDown ? 1.0f : 0.6f);
        pressDotAlphaAnimator.addUpdateListener(animation -> pressDotAlphaPercent = (float) animation.getAnimatedValue());
        pressDotAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a release ends with the press dots fully transparent.
                if (!isDown) {
                    setPressDotAlphaPercent(AirMouseView.this, 0.0f);
                }
            }
        });

        final ValueAnimator pressDotBigSmallAnimator = ValueAnimator.ofFloat(isDown ? 0.6f : 1.0f,
                isDown ? 1.0f : 0.6f);
        pressDotBigSmallAnimator.addUpdateListener(animation -> pressDotSizePercent = (float) animation.getAnimatedValue());

        final float maxValue = 255.0f;
        final float minValue = 0.0f;
        final ValueAnimator bgAlphaAnimator = ValueAnimator.ofFloat(isDown ? minValue : maxValue,
                isDown ? maxValue : minValue);

        bgAlphaAnimator.addUpdateListener(animation -> pressBgAlphaPercent = (float) animation.getAnimatedValue());

        bgAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel, jumps to the target of the interrupted animation: full glow for a
                // press, none for a release.
                setPressBgAlphaPercent(AirMouseView.this, isDown ? 255 : 0);
            }
        });

        bgAlphaAnimator.setDuration(100);

        final ValueAnimator bgDotAlphaAnimator = ValueAnimator.ofFloat(isDown ? 1.0f : 0.0f,
                isDown ? 0.0f : 1.0f);
        // This is the only listener that calls invalidate; since all five animators run together,
        // one redraw per frame picks up every updated field.
        bgDotAlphaAnimator.addUpdateListener(animation -> {
            bgDotAlphaPercent = (float) animation.getAnimatedValue();
            invalidate();
        });

        bgDotAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setBgDotAlphaPercent(AirMouseView.this, isDown ? 0.0f : 1.0f);
                invalidate();
                // The reset happens only in the UP status, so it never clears a touch that has
                // started since.
                if (isViewUpping(AirMouseView.this)) {
                    resetViewTouchStatus(AirMouseView.this);
                    setTouchX(AirMouseView.this, -1);
                    setTouchY(AirMouseView.this, -1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A release that finishes normally returns the view to idle and clears the touch
                // point.
                if (isViewUpping(AirMouseView.this)) {
                    resetViewTouchStatus(AirMouseView.this);
                    setTouchX(AirMouseView.this, -1);
                    setTouchY(AirMouseView.this, -1);
                }
            }
        });

        pressDotAnimatorSet = new AnimatorSet();
        pressDotAnimatorSet.playTogether(bgDotAlphaAnimator, pressDotOffsetAnimator, pressDotAlphaAnimator,
                pressDotBigSmallAnimator, bgAlphaAnimator);
        pressDotAnimatorSet.setDuration(200);
        pressDotAnimatorSet.start();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Everything drawn in this frame is clipped to the rounded content rectangle built in
        // onSizeChanged.
        canvas.clipPath(path);

        float contentWidth = getContentWidth();
        float contentHeight = getHeight();
        // 背景点阵有个点的那个方向的数量
        int countGrid = (int) (contentWidth / spacing);
        // Rows are counted from the full view height, and columns from the padded width.
        int rowGrid = (int) (contentHeight / spacing);

        // 背景点阵有个点的那个方向的偏移量
        float offsetX = (contentWidth - (countGrid - 1) * spacing) / 2;
        // The offsets centre the grid: a width of 1000 and spacing of 120 give 8 columns spanning
        // 840, leaving 80 on each side.
        float offsetY = (contentHeight - (rowGrid - 1) * spacing) / 2;

        // The text goes first so the dots paint over it; the glow appears only while a touch or
        // release is in progress.
        drawText(canvas);
        if (!isInitStatus()) {
            drawPressBg(canvas);
        }

        for (int i = 0; i < countGrid; i++) {
            for (int y = 0; y < rowGrid; y++) {
                // 正常背景点
                float dotX = spacing * i + offsetX + getOriginDotX();
                float dotY = spacing * y + offsetY + getOriginDotY();
                // Saved before drawBgDot runs, so getBgDotAlpha already uses this frame's first
                // dot.
                if (i == 0 && y == 0) {
                    firstDotX = dotX;
                    firstDotY = dotY;
                }
                drawBgDot(canvas, dotX, dotY);
                drawDot(canvas, dotX, dotY);

                // In-between dots sit at the centre of each square of four grid dots. They appear
                // only while touched and skip the first row and column so they stay inside the
                // grid.
                if (isInitStatus() || i == 0 || y == 0) {
                    continue;
                }
                // 间隔点
                drawDot(canvas, dotX - spacing / 2, dotY - spacing / 2);
            }
        }
        canvas.restore();
    }

    /**
     * Rebuilds the clip as a rounded rectangle with 28dp corners over the content area and
     * recomputes the centre used for alpha.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRoundRect(getOriginDotX(), getOriginDotY(), getOriginDotX() + getContentWidth(),
                getOriginDotY() + getContentHeight(), dpToPx(28), dpToPx(28), Path.Direction.CW);

        centerX = getOriginDotX() + getContentWidth() / 2;
        centerY = getOriginDotY() + getContentHeight() / 2;
    }

    /**
     * Uses view-relative coordinates and always returns true, so the view keeps receiving the rest
     * of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The status is set before startAnimation so that the cancelled set's handlers see
                // DOWN and do not reset the new touch.
                setTouchStatus(TOUCH_STATUS_DOWN);
                touchX = event.getX();
                touchY = event.getY();
                startAnimation(true);
                break;
            case MotionEvent.ACTION_MOVE:
                double hypot = Math.hypot(Math.abs(touchX - event.getX()), Math.abs(touchY - event.getY()));
                // A move to the same point changes nothing and leaves any running animation alone.
                if (hypot == 0) {
                    return true;
                }

                // The first real move stops the press animation. Its cancel handlers snap the grid
                // fade to 0 and the glow to full, while the other multipliers keep their current
                // values.
                if (!isMoving()) {
                    cancelAnimation();
                }

                setTouchStatus(TOUCH_STATUS_MOVE);
                touchX = event.getX();
                touchY = event.getY();

                // No animator runs while moving, so each move must request its own redraw.
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is treated as a release.
            case MotionEvent.ACTION_UP:
                setTouchStatus(TOUCH_STATUS_UP);
                startAnimation(false);
                break;
            // Other actions, including secondary-pointer events, leave the state unchanged.
            default:
                break;
        }
        return true;
    }
}
