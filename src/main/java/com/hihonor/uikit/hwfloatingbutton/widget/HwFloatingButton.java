/*
 * Extends an image button with a drawn gradient shadow, an optional light effect layered over the
 * icon, and an optional background blur. The style's system elevation is taken once into
 * shadowSize and then held at 0, and a blur drawable is painted under the icon in onDraw. Press
 * and hover events, plus the attached FloatingActionButtonDrawable's animation callbacks, feed
 * scale, shadowSize and blurRadius. Those values in turn reshape the shadow and the blur clip.
 * Blur tinting reads tintStateList first, then tintResId, then the background tint list.
 */
package com.hihonor.uikit.hwfloatingbutton.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageButton;

import com.hihonor.hwfabengine.FloatingActionButtonAnimationListener;
import com.hihonor.hwfabengine.FloatingActionButtonDrawable;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HnFabAnimOnHoverListener;
import com.hihonor.uikit.hwcommon.utils.HnHoverUtil;
import com.hihonor.uikit.hwfloatingbutton.R;
import com.hihonor.uikit.hwgradientroundblurdrawable.drawable.HwGradientRoundBlurDrawable;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.dorbebex.vieweffect.hnvisualeffect.EffectBuilder;
import com.dorbebex.vieweffect.hnvisualeffect.VisualEffect;

import java.util.Arrays;

/**
 * 简介：悬浮按钮，支持阴影、光效和背景模糊
 */
public class HwFloatingButton extends AppCompatImageButton {
    /**
     * 简介：TAG
     */
    private static final String TAG = "HwFloatingButton";
    /**
     * 简介：shadowSize 的初始值
     *
     */
    private static final int INIT_SHADOW_SIZE = 38;

    /**
     * 简介：悬停缩放时 shadowSize 与 blurRadius 的变化幅度
     *
     */
    private static final int SHADOW_SIZE_RANGE = 22;

    /**
     * 简介：blurRadius 的初始值
     *
     */
    private static final int INIT_SHADOW_BLUR_RADIUS = 28;

    /**
     * 简介：阴影颜色
     *
     */
    public int[] shadowColors = {0, 0};

    /**
     * 简介：禁用状态下的阴影颜色
     *
     */
    public int[] disabledShadowColors = {0, 0};

    /**
     * 简介：阴影尺寸，来源于 elevation
     *
     */
    public int shadowSize = INIT_SHADOW_SIZE;

    /**
     * 简介：是否变为半透明
     *
     */
    public boolean translucent;

    // 阴影图像旋转的角度，单位度

    public float rotation = 0.0f;

    /**
     * Shadow zoom factor set from animatorValueListener; drawShadow scales the blur drawable
     * around the view centre by it, and updateBlurBounds shrinks or grows the blur circle by it.
     */
    public float scale = 1.0f;

    /**
     * Reused by updateBlurBounds on every animation frame; it holds the square around the view
     * centre whose half side is the scaled radius.
     */
    public Rect clipRect = new Rect();

    // 高斯模糊功能对象
    public HnBlurSwitch blurSwitch;

    /**
     * 阴影使用的渐变圆角 blurDrawable
     */
    public HwGradientRoundBlurDrawable blurDrawable;

    /**
     * 高斯模糊开启
     */
    public boolean blurEnabled;

    // 阴影模糊半径
    public int blurRadius = INIT_SHADOW_BLUR_RADIUS;

    /**
     * Chosen on each applyViewBlur call, but it is handed to HnBlurSwitch only when blurSwitch is
     * first created.
     */
    public int blurType;

    /**
     * Background alpha captured by applyTint before the background is set to alpha 0;
     * applyViewBlur(false) writes it back.
     */
    public int savedBackgroundAlpha;

    /**
     * 背景模糊的染色颜色
     */
    public int tintResId;

    /**
     * Tint list read from the resource given to applyViewBlur; when present, applyTint and
     * drawableStateChanged use it ahead of tintResId and the background tint list.
     */
    public ColorStateList tintStateList;

    /**
     * True while shadowSize should still be re-read from getElevation(); applyBlurColors reads it
     * and then clears it, and setElevation sets it back only while the custom shadow is off.
     */
    public boolean elevationPending = true;

    /**
     * Turned on when both XML shadow colors are non-zero or when setShadowColors succeeds; while
     * false, drawShadow, applyBlurColors and updateShadowColors do nothing and setElevation passes
     * values to the system.
     */
    public boolean shadowEnabled = false;

    /**
     * The context given to the constructor, before theming; setLightColors reads its resources.
     */
    public Context context;

    /**
     * 简介：视效对象
     */
    public VisualEffect visualEffect;

    /**
     * 简介：光效颜色
     */
    public int[] lightColors;

    /**
     * Last FloatingActionButtonDrawable set as the image; onTouchEvent calls n() on it at press
     * and o() on it at release or cancel.
     */
    public FloatingActionButtonDrawable fabDrawable;

    // drawable 原有的动画监听回调接口
    public FloatingActionButtonAnimationListener animationListener;

    /**
     * 悬停缩放动画监听
     */
    public HnFabAnimOnHoverListener hoverListener;

    /**
     * Built by onHoverEvent when the pointer enters; returned by onResolvePointerIcon only when no
     * pointer icon is set explicitly.
     */
    public PointerIcon hoverIcon;

    /**
     * description HwFloatingButton Construction param Context
     * @param context the param context
     */
    public HwFloatingButton(@NonNull Context context) {
        // Chains down to the three-argument constructor with hwFloatingButtonStyle as the default
        // style attribute.
        this(context, null);
    }

    /**
     * description HwFloatingButton Construction param Context
     * @param context the param context
     * @param attrs the param attrs
     */
    public HwFloatingButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwFloatingButtonStyle);
    }

    /**
     * description HwFloatingButton Construction param Context
     * @param context the param context
     * @param attrs the param attrs
     * @param defStyleAttr the param defStyleAttr
     */
    public HwFloatingButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // super gets the themed context, so getContext() below returns it, while this.context
        // keeps the caller's context; the field must be set before initAttributes, which may reach
        // setLightColors.
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr);
        this.context = context;
        Context contextNew = getContext();
        initAttributes(contextNew, attrs, defStyleAttr);
    }

    /**
     * Static so it can run inside the super(...) argument before the instance exists; the result
     * comes from HwWidgetCompat.f with defAttr and the Theme_Magic_HwFloatingButton style.
     */
    public static Context createThemedContext(Context parentContext, int defAttr) {
        return HwWidgetCompat.f(parentContext, defAttr, R.style.Theme_Magic_HwFloatingButton);
    }

    /**
     * Runs only after layout, because it sizes the blur from getWidth() and getHeight(); the
     * corner radius of half the width makes the blurred area a circle, for example radius 50 on a
     * 100 px wide button.
     */
    private void applyTint() {
        int color;
        ColorStateList colors = tintStateList;
        if (colors == null) {
            if (tintResId != 0) {
                // A non-zero tintResId is passed to H here; colors stays null, so only the bounds
                // and enable steps below follow.
                blurSwitch.H(tintResId);
            } else if (getBackgroundTintList() != null) {
                colors = getBackgroundTintList();
            }
        }

        // 染色
        if (colors != null) {
            color = colors.getColorForState(getDrawableState(), colors.getDefaultColor());
            // 调用接口 对blurSwitch 染色
            blurSwitch.H(color);
        }
        blurSwitch.z(0, 0, getWidth(), getHeight(), getWidth() / 2.0f);

        if (getBackground() != null) {
            savedBackgroundAlpha = getBackground().getAlpha();
            getBackground().setAlpha(0);
        }

        // 启动模糊渲染
        blurSwitch.K(true);

        // 禁止按 outline 裁剪
        setClipToOutline(false);

    }

    /**
     * Wraps one color as a one-entry array so XML can give a single light color.
     */
    private void setSingleLightColor(int color) {
        setLightColors(new int[]{color});
    }

    /**
     * 读取 xml 属性并初始化阴影、悬停监听和光效
     *
     * @param context  主题化后的上下文
     * @param attrs    属性集
     * @param defStyle 默认样式属性
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        // Falls back to the Widget_Magic_HwFloatingButton style when neither attrs nor defStyle
        // supply a value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwFloatingButton, defStyle,
                R.style.Widget_Magic_HwFloatingButton);
        translucent = typedArray.getBoolean(R.styleable.HwFloatingButton_hnFloatingButtonIsTranslucent, false);
        readShadowColors(typedArray);

        // The hover listener gets zoomListener, so each hover zoom frame rewrites shadowSize and
        // blurRadius.
        hoverListener = new HnFabAnimOnHoverListener(this);
        hoverListener.setOnAnimatorListener(zoomListener);
        setOnHoverListener(hoverListener);
        // Zero means no light color, so no visual effect is built at inflation.
        int result = typedArray.getInt(R.styleable.HwFloatingButton_hwFloatingButtonLightColor, 0);
        if (result != 0) {
            setSingleLightColor(result);
        }
        // Recycled only after every read, including those inside readShadowColors.
        typedArray.recycle();
    }

    public final void readShadowColors(TypedArray attributes) {
        shadowColors[0] = attributes.getColor(R.styleable.HwFloatingButton_hwFloatingButtonShadowStartColor, 0);
        shadowColors[1] = attributes.getColor(R.styleable.HwFloatingButton_hwFloatingButtonShadowEndColor, 0);
        // Both XML shadow colors must be non-zero to turn the shadow on; when either is 0, the
        // disabled colors are not read either and stay at their prior values.
        if (shadowColors[0] != 0 && shadowColors[1] != 0) {
            shadowEnabled = true;

            // Called before the disabled colors are read; on this first call it takes shadowSize
            // from the style elevation and drops the system elevation to 0.
            applyBlurColors(shadowColors);

            disabledShadowColors[0] =
                    attributes.getColor(R.styleable.HwFloatingButton_hwFloatingButtonDisabledShadowStartColor, 0);
            disabledShadowColors[1] =
                    attributes.getColor(R.styleable.HwFloatingButton_hwFloatingButtonDisabledShadowEndColor, 0);
        }
    }

    public final void drawShadow(Canvas canvas) {
        if (!shadowEnabled) {
            return;
        }
        // Bounds stay empty when applyBlurColors ran before measurement, so they are set lazily at
        // the first draw with the same size, the view plus shadowSize on each axis.
        if (blurDrawable.getBounds().isEmpty()) {
            blurDrawable.setBounds(new Rect(0, 0, getWidth() + shadowSize, getHeight() + shadowSize));
        }

        int adjCenterX = 0;
        int adjCenterY = 0;
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;

        // With a rotation, the origin moves to the view centre and rotates the other way; the
        // translate below subtracts that centre again so the shadow keeps its place.
        if (rotation != 0) {
            adjCenterX = centerX;
            adjCenterY = centerY;

            canvas.translate(centerX, centerY);
            canvas.rotate(-rotation);
        }

        canvas.save();
        // Shifts left by half of shadowSize so the wider drawable sits centred, for example -19 px
        // when shadowSize is 38, and up by 3 dp rounded to pixels.
        canvas.translate(-shadowSize / 2.0f - adjCenterX, -dpToPx(3f) - adjCenterY);
        canvas.scale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);

        blurDrawable.draw(canvas);

        canvas.restore();

        // Undoes the rotate and translate done before save(), in reverse order, so the canvas
        // matrix is back where it was for super.onDraw.
        if (rotation != 0) {
            canvas.rotate(rotation);
            canvas.translate(-centerX, -centerY);
        }
    }
    
    /**
     * disableClipping
     *
     * @param parent 父View
     */
    public final void disableClipping(ViewParent parent) {
        // Only the direct parent is changed; grandparents can still clip a shadow drawn past this
        // view's bounds.
        if (parent == null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;

            // 禁止ViewGroup 的clip 操作
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);

        }
    }

    /**
     * Picks the enabled or disabled color pair; both reach the drawable through applyBlurColors.
     */
    private void updateShadowColors(boolean enabled) {
        if (!shadowEnabled) {
            return;
        }

        if (enabled) {
            applyBlurColors(shadowColors);
        } else {
            applyBlurColors(disabledShadowColors);
        }
    }

    /**
     * Also reached from zoom frames, setShadowColors and readShadowColors, so it must be cheap to
     * repeat: it recreates the drawable once and after that updates it in place through b.
     */
    public final void applyBlurColors(int[] colors) {
        if (!shadowEnabled) {
            return;
        }

        // 移除系统原生 elevation属性，shadowSize 取自 elevation
        if (elevationPending) {
            shadowSize = (int) getElevation();
        }

        // 第一次为 0 后面设置无变化。
        elevationPending = false;

        setElevation(0.0f);

        if (blurDrawable == null) {
            // The third argument is half of shadowSize truncated, for example 19 when shadowSize
            // is 38.
            blurDrawable = new HwGradientRoundBlurDrawable(colors, 4, (int) (shadowSize / 2.0f));
        } else {
            blurDrawable.b(colors, 4, (int) (shadowSize / 2.0f));
        }
        blurDrawable.a(dpToPx(3f));
        blurDrawable.c(blurRadius);

        // Before measurement both sizes are 0, so bounds are left for drawShadow to set.
        if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            blurDrawable.setBounds(new Rect(0, 0, getMeasuredWidth() + shadowSize, getMeasuredHeight() + shadowSize));
        }
    }

    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;

        float pxFloat = dp * density;
        // Rounds half away from zero: with density 2.75, 3 dp gives 8.25 + 0.5 = 8.75 and casts to
        // 8, and -3 dp gives -8.75 and casts to -8.
        int px = (int) ((dp >= 0) ? (pxFloat + 0.5f) : (pxFloat - 0.5f));

        return px;
    }

    @Override
    public void onAttachedToWindow() {
        // getParent() is non-null once attached, so clipping can be turned off here and not in the
        // constructor.
        super.onAttachedToWindow();
        // 父View禁止 clip 操作，避免阴影被裁剪
        disableClipping(getParent());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 必须放在父View之前调用，否则阴影层会遮挡掉View原始drawable，导致不显示
        if (canvas == null) {
            HnLogger.k(TAG, "onDraw canvas is null");
            return;
        }
        // Drawn before super so the shadow lies under the icon and background, and after it the
        // light effect goes on top.
        drawShadow(canvas);

        super.onDraw(canvas);

        if (null != visualEffect && null != lightColors) {
            // The effect is resized every frame, so layout changes need no extra hook; the radius
            // of half the width keeps it round.
            HnLogger.c(TAG, "width=" + getWidth() + "height=" + getHeight());
            visualEffect.resize(getWidth(), getHeight());
            visualEffect.setRadius(getWidth() / 2);
            visualEffect.draw(canvas);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets alpha changes skip the offscreen layer for overlapping content.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hover exit and enter share the 150 ms duration set here, so a press inside a
                // hover shrinks the button back and a release grows it again.
                if (isHovered() && hoverListener != null) {
                    // 仅在 onTouchEvent 修改时间，hover和恢复都使用该时间
                    hoverListener.setDuration(150);
                    hoverListener.startHoverExitAnim();
                }

                // press 开始动画
                if (fabDrawable != null) {
                    fabDrawable.n();
                }
                break;
            case MotionEvent.ACTION_UP:
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (fabDrawable != null) {
                    fabDrawable.o();
                }
                if (isHovered() && hoverListener != null) {
                    // 仅在 onTouchEvent 修改时间，hover和恢复都使用该时间
                    hoverListener.setDuration(150);
                    hoverListener.startHoverEnterAnim();
                }
                break;
            default:
                break;
        }
        // The super result is always returned, so click handling is unchanged by the shadow and
        // animation steps above.
        return super.onTouchEvent(event);
    }

    /**
     * 悬停进入时生成指针图标
     * @param event the param event
     * @return true if the event was handled, false otherwise.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Only ACTION_HOVER_ENTER, or a null event, reaches the icon step; each other action goes
        // straight to super.
        if (event != null && event.getAction() != MotionEvent.ACTION_HOVER_ENTER) {
            return super.onHoverEvent(event);
        }

        // The icon comes from HnHoverUtil with factor 1.1 and the view centre, for example (50,
        // 50) on a 100 px square.
        hoverIcon = HnHoverUtil.getAnimateFabIcon(this, 1.1f, getWidth() / 2, getHeight() / 2,
                0, 0);
        return super.onHoverEvent(event);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // An explicit setPointerIcon, or a disabled or unclickable state, makes this fall through
        // to the default icon.
        if (getPointerIcon() == null && isClickable() && isEnabled()) {
            if (hoverIcon != null) {
                return hoverIcon;
            }
        }
        return super.onResolvePointerIcon(event, pointerIndex);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {

        Drawable oldDrawable = getDrawable();
        // Calls m(null) on the outgoing FAB drawable before the new one gets
        // animatorValueListener.
        if (oldDrawable instanceof FloatingActionButtonDrawable) {
            FloatingActionButtonDrawable compatDrawable = (FloatingActionButtonDrawable) oldDrawable;
            compatDrawable.m(null);
        }

        if (drawable instanceof FloatingActionButtonDrawable) {
            FloatingActionButtonDrawable compatDrawable = (FloatingActionButtonDrawable) drawable;

            // 关联 drawable
            fabDrawable = compatDrawable;

            // 关联监听器
            animationListener = compatDrawable.l();
            compatDrawable.m(animatorValueListener);
        }

        super.setImageDrawable(drawable);

    }

    /**
     * Example: width 100 and scale 0.9 give radius 50 and scaled radius 45, so the clip is (5, 5,
     * 95, 95) with corner radius 45.
     */
    public final void updateBlurBounds(float scale) {
        if (blurSwitch == null || !blurEnabled) {
            return;
        }
        float radiusF = getWidth() / 2f;
        float changeRadius = radiusF * scale;

        clipRect.set((int) (radiusF - changeRadius), (int) (radiusF - changeRadius),
                (int) (radiusF + changeRadius), (int) (radiusF + changeRadius));

        blurSwitch.z(
                clipRect.left,
                clipRect.top,
                clipRect.right,
                clipRect.bottom, clipRect.width() / 2f);
    }

    /**
     * Drives both the shadow scale and the blur clip from one animation value, then invalidates so
     * drawShadow uses the new scale.
     */
    private void setAnimatorValue(float value) {
        scale = value;
        updateBlurBounds(value);
        invalidate();
    }

    /**
     * 设置 elevation；启用自定义阴影时系统 elevation 保持为 0
     *
     * @param radius elevation 值
     */
    @Override
    public void setElevation(float radius) {
        // Once the elevation has been captured, a near-zero value, including applyBlurColors' own
        // setElevation(0), keeps the system elevation at 0 and leaves shadowSize as it was.
        if (!elevationPending && Math.abs(radius) <= 1e-05f) {
            super.setElevation(0.0f);
            return;
        }

        // Example: setElevation(12.7f) with the shadow off gives shadowSize 12, keeps the system
        // elevation 12.7 and marks it pending, so a later setShadowColors re-reads 12 from
        // getElevation().
        shadowSize = (int) radius;

        if (shadowEnabled) {
            elevationPending = false;
            super.setElevation(0.0f);
            return;
        }

        elevationPending = true;
        super.setElevation(radius);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Runs after super so the shadow color follows the new enabled state at once.
        updateShadowColors(enabled);
    }

    @Override
    public void drawableStateChanged() {

        super.drawableStateChanged();

        if (blurSwitch != null && blurEnabled) {

            int color;
            // Same order as applyTint, except a set tintResId with no state list returns below
            // without recoloring on state changes.
            ColorStateList colors = tintStateList;
            if (colors == null) {
                if (tintResId == 0) {
                    colors = getBackgroundTintList();

                }
            }

            if (colors == null) {
                return;
            }

            color = colors.getColorForState(getDrawableState(), colors.getDefaultColor());
            blurSwitch.H(color);
            // Re-enabled after each state tint, as applyTint does.
            blurSwitch.K(true);
        }
    }

    /**
     * Wired to each FloatingActionButtonDrawable in setImageDrawable; update frames go to the
     * drawable's own listener first and then into scale and blur bounds, while end events are only
     * forwarded.
     */
    public final FloatingActionButtonAnimationListener animatorValueListener =
            new FloatingActionButtonAnimationListener() {
                @Override
                public void onAnimationUpdate(float animatedValue) {
                    if (animationListener != null) {
                        animationListener.onAnimationUpdate(animatedValue);
                    }
                    setAnimatorValue(animatedValue);
                }

                @Override
                public void onAnimationEnd() {
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                }
            };

    /**
     * 悬停缩放时更新阴影尺寸和模糊半径
     */
    public final HnFabAnimOnHoverListener.OnZoomAnimatorListener zoomListener =
            new HnFabAnimOnHoverListener.OnZoomAnimatorListener() {
                @Override
                public void onZoomOutUpdate(float ratio) {
                    // Grows from 38 at ratio 0 to 60 at ratio 1; at ratio 0.5, shadowSize is 49
                    // and blurRadius is 39.
                    shadowSize = (int) (INIT_SHADOW_SIZE + ratio * SHADOW_SIZE_RANGE);
                    blurRadius = (int) (INIT_SHADOW_BLUR_RADIUS + ratio * SHADOW_SIZE_RANGE);
                    applyBlurColors(shadowColors);
                    if(blurDrawable != null){
                        invalidateDrawable(blurDrawable);
                    }
                }

                @Override
                public void onZoomResetUpdate(float ratio) {
                    // The reverse ramp: ratio 0 starts at 60 and 50, and ratio 1 returns to the
                    // initial 38 and 28.
                    shadowSize = (int) ((INIT_SHADOW_SIZE + SHADOW_SIZE_RANGE) - ratio * SHADOW_SIZE_RANGE);
                    blurRadius =
                            (int) ((INIT_SHADOW_BLUR_RADIUS + SHADOW_SIZE_RANGE) - ratio * SHADOW_SIZE_RANGE);
                    applyBlurColors(shadowColors);
                    // invalidateDrawable works here because verifyDrawable accepts blurDrawable.
                    if(blurDrawable != null){
                        invalidateDrawable(blurDrawable);
                    }
                }
            };

    /**
     * 设置FAB光效颜色
     *
     * @param lightColors 光效颜色，为 null 时不绘制光效
     */
    public void setLightColors(int[] lightColors) {

        // When EffectBuilder.g rejects this context's resources, the method returns before storing
        // the colors, so lightColors and visualEffect keep their prior values.
        if (!EffectBuilder.g(context.getResources())) {
            return;
        }
        HnLogger.b(TAG + "  setLightColors");
        Outline outline = new Outline();
        Rect rect = new Rect();
        float[] radius = new float[8];
        if (getBackground() != null) {
            getBackground().getOutline(outline);
        }
        outline.getRect(rect);
        Arrays.fill(radius, outline.getRadius());

        this.lightColors = lightColors;
        // A null array still invalidates so onDraw, which needs lightColors, stops drawing the
        // effect; visualEffect is kept but not drawn.
        if (null == this.lightColors) {
            invalidate();
            return;
        }
        // A new effect with an OvalShape and the given colors is built on each non-null call.
        visualEffect = new EffectBuilder()
                .c(4)
                .k(new OvalShape())
                .d(null)
                .h(lightColors)
                .a();

        invalidate();
    }

    public void setShadowColors(int[] colors) {
        // The array written depends on the enabled state at call time: the enabled pair when
        // enabled, the disabled pair otherwise.
        if (isEnabled()) {
            // Input must match the stored length, two entries by default; a null or other-length
            // array is ignored and the shadow stays as it was.
            if (colors == null || colors.length != shadowColors.length) {
                return;
            }

            // Copied, so later changes to the caller's array do not reach the shadow.
            shadowColors = Arrays.copyOf(colors, colors.length);

            // 设置了阴影颜色后，该功能自动开启
            shadowEnabled = true;
            applyBlurColors(shadowColors);
        } else {
            if (colors == null || colors.length != disabledShadowColors.length) {
                return;
            }
            disabledShadowColors = Arrays.copyOf(colors, colors.length);

            // 设置了阴影颜色后，该功能自动开启
            shadowEnabled = true;
            applyBlurColors(disabledShadowColors);
        }

    }

    /**
     * setViewBlurEnable
     *
     * @param enable 是否开启背景模糊
     */
    public void setViewBlurEnable(boolean enable) {

        // Blurs with no tint resource, so tinting falls back to the background tint list.
        this.applyViewBlur(enable, 0);
    }

    /**
     * applyViewBlur
     *
     * @param enable 是否开启背景模糊
     * @param mode   染色颜色资源，0 表示使用背景的 TintList
     */
    public void applyViewBlur(boolean enable, int mode) {

        // Below API level 34 the method logs and returns without touching blurEnabled.
        if (Build.VERSION.SDK_INT < 34) {
            HnLogger.e(TAG, "SDK version below U is temporary unsupported for this widget!");
            return;
        }

        if (!HnBlurSwitch.r(getContext())) {
            return;
        }

        // 根据深色模式和半透明设置选择模糊类型
        int nightModeFlags = getContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        getContext().getResources().getConfiguration();

        // 105 only for a non-translucent button in night mode; every other case uses 101.
        if (!translucent && nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            blurType = 105;
        } else {
            blurType = 101;
        }

        // blurSwitch is made once; later calls reuse it, and J(false) runs only on creation.
        if (blurSwitch == null) {
            blurSwitch = new HnBlurSwitch(getContext(), this, blurType);
            blurSwitch.J(false);
        }

        // 染色颜色：优先使用 ColorStateList，否则按单一颜色读取
        this.tintStateList = null;
        this.tintResId = 0;
        if (mode != 0) {
            try {
                // A color state list is tried first; when the resource is not found as one,
                // getColor(mode) goes into tintResId.
                tintStateList = getContext().getColorStateList(mode);
            } catch (Resources.NotFoundException ex) {
                tintResId = getContext().getColor(mode);
            }

        }

        Runnable applyTintTask = () -> applyTint();

        if (enable) {
            if (isLaidOut()) {
                applyTintTask.run();
            } else {
                HnLogger.h(TAG, "not laid out");
                // Not laid out yet, so the tint waits for the first layout; the listener removes
                // itself at once, and blurEnabled is read then, so a later applyViewBlur(false)
                // cancels it.
                addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        removeOnLayoutChangeListener(this);

                        if (!blurEnabled) {
                            return;
                        }

                        applyTintTask.run();
                    }
                });
            }
        } else {
            // Restores the alpha applyTint saved; if applyTint never ran, savedBackgroundAlpha is
            // still 0.
            if (getBackground() != null) {
                getBackground().setAlpha(savedBackgroundAlpha);

            }
        }

        // Set last, so the pending layout listener and drawableStateChanged see the latest
        // request.
        blurEnabled = enable;
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        // Lets blurDrawable, which is not the background or image, pass invalidation checks.
        return blurDrawable == who || super.verifyDrawable(who);
    }

    public String getHonorWidgetName() {
        // Returns the fully qualified class name.
        return HwFloatingButton.class.getName();
    }
}
