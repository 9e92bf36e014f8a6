/*
 * Builds and controls the shadow drawable for a view. Styled attributes are read into the public
 * fields, either as explicit values or as an entry from a preset table, and the drawable is built
 * from those fields. Most later getters and setters then go straight to the drawable. With
 * drawOutside true, the drawable's bounds extend past the view, and a one-shot attach listener
 * turns off the parent's clipping. With drawOutside false, the view is padded so the shadow fits
 * inside it. After construction the fields keep their initial values, because setters change only
 * the drawable.
 */
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hweffect.R;

/**
 * 控制阴影层（就是{@link HnShadowDrawable}）的类
 *
 */
public class HnShadow implements HnShadowInterface {

    /**
     * HnShadowDrawable
     */
    public HnShadowDrawable shadowDrawable;

    /**
     * context
     */
    public Context context;

    /**
     * view
     */
    public View view;

    /**
     * 阴影的基本类型
     *
     * <p>
     * 0是基于{@link HnShadowDrawable#SHADOW_TYPES}列表的shadow，1是基于{@link HnShadowDrawable#SHADOW_LEVELS}列表的shadow
     */
    public int shadowBaseType = 0;

    /**
     * 阴影类型
     */
    public int shadowType = -1;

    /**
     * 是否绘制阴影
     */
    public boolean showShadow = true;

    /**
     * 阴影高度
     */
    public float elevation;

    /**
     * 阴影圆角
     */
    public float cornerRadius;

    /**
     * 阴影水平偏移
     */
    public float offsetX;

    /**
     * 阴影垂直偏移
     */
    public float offsetY;

    /**
     * 阴影颜色
     */
    public int shadowColor;

    /**
     * 是否绘制圆角
     */
    public boolean useRoundCorner;

    /**
     * 阴影绘制的边
     */
    public int shadowDrawnSide;

    /**
     * 阴影是否绘制在view外，true为绘制在view外，false为绘制在view内
     */
    public boolean drawOutside;

    /**
     * Draws the shadow outside the view by default.
     */
    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(view, attrs, defStyleAttr, defStyleRes, true);
    }

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean drawOutside) {
        this.view = view;
        this.context = view.getContext();
        this.drawOutside = drawOutside;
        // readAttributes must build shadowDrawable here, because the padding code and setCallback
        // below dereference it.
        TypedArray typedArray =
                this.context.obtainStyledAttributes(attrs, R.styleable.HnShadowLayout, defStyleAttr, defStyleRes);
        readAttributes(typedArray);
        typedArray.recycle();
        if (drawOutside) {
            this.view.addOnAttachStateChangeListener(attachStateListener);
        } else {
            // Sizes are truncated toward zero before abs. For example, a shadow size of 12.7 and
            // an offsetY of -3.4 give 12 and 3, so a drawn top side gets 15 px of padding.
            int shadowSize = (int) getShadowSize();
            int shadowOffsetX = Math.abs((int) getOffsetX());
            int shadowOffsetY = Math.abs((int) getOffsetY());
            int left = shadowDrawable.isLeftSideDrawn() ? (shadowSize + shadowOffsetX) : 0;
            int top = shadowDrawable.isTopSideDrawn() ? (shadowSize + shadowOffsetY) : 0;
            int right = shadowDrawable.isRightSideDrawn() ? (shadowSize + shadowOffsetX) : 0;
            int bottom = shadowDrawable.isBottomSideDrawn() ? (shadowSize + shadowOffsetY) : 0;
            // Any padding set on the view earlier is replaced.
            this.view.setPadding(left, top, right, bottom);
        }
        // Invalidation requests from the drawable redraw the owning view, while scheduling
        // requests are ignored.
        shadowDrawable.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(@NonNull Drawable who) {
                getView(HnShadow.this).invalidate();
            }

            @Override
            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            }
        });
    }

    /**
     * This path sets no view, attach listener, padding or drawable callback, so view stays null
     * and getView returns null for this instance.
     */
    public HnShadow(Context context, AttributeSet attrs) {
        this.context = context;
        this.drawOutside = false;
        initFromAttributes(attrs);
    }

    // 构造ShadowDrawable
    public final void buildDrawable() {
        // The builder reads the current field values, so this must run after the attributes have
        // filled them.
        this.shadowDrawable = new HnShadowDrawable.Builder(context).setShadowBaseType(shadowBaseType)
                .setShadowType(shadowType).setElevation(elevation)
                .setCornerRadius(cornerRadius).setOffsetX(offsetX).setOffsetY(offsetY).setShowShadow(showShadow)
                .setUseRoundCorner(useRoundCorner).setShadowColor(shadowColor)
                .setShadowDrawnSide(shadowDrawnSide).build();
    }

    // 根据预设表设置阴影的垂直偏移、高度和颜色
    public final void applyShadowLevel(int shadowTypeOrLevel) {
        // Base type 0 checks the index against SHADOW_TYPES and base type 1 against SHADOW_LEVELS,
        // and negative indexes always throw.
        boolean typeOutOfRange = shadowBaseType == 0 && shadowTypeOrLevel >= HnShadowDrawable.SHADOW_TYPES.length;
        boolean levelOutOfRange = shadowBaseType == 1 && shadowTypeOrLevel >= HnShadowDrawable.SHADOW_LEVELS.length;
        if (shadowTypeOrLevel < 0 || typeOutOfRange || levelOutOfRange) {
            throw new IllegalArgumentException("Shadow's type or level is out of range!");
        }
        // Columns 0 and 1 of a table row are offsetY and elevation in dp, scaled here to pixels,
        // and column 2 is a color resource id. For example, an offset of 2 on a density of 3 gives
        // 6 px.
        float densityScale = context.getResources().getDisplayMetrics().density;
        // Any base type other than 1 reads SHADOW_TYPES.
        if (shadowBaseType != 1) {
            this.offsetY = HnShadowDrawable.SHADOW_TYPES[shadowTypeOrLevel][0] * densityScale;
            this.elevation = HnShadowDrawable.SHADOW_TYPES[shadowTypeOrLevel][1] * densityScale;
            this.shadowColor =
                    context.getResources().getColor(HnShadowDrawable.SHADOW_TYPES[shadowTypeOrLevel][2]);
        } else {
            this.offsetY = HnShadowDrawable.SHADOW_LEVELS[shadowTypeOrLevel][0] * densityScale;
            this.elevation = HnShadowDrawable.SHADOW_LEVELS[shadowTypeOrLevel][1] * densityScale;
            this.shadowColor =
                    context.getResources().getColor(HnShadowDrawable.SHADOW_LEVELS[shadowTypeOrLevel][2]);
        }
    }

    // 读取用户设置的style&自定义属性
    public final void readAttributes(TypedArray typedArray) {
        // Fields are filled first, then the drawable is built from them.
        applyTypedArray(typedArray);
        buildDrawable();
    }

    public final void initFromAttributes(AttributeSet attrs) {
        obtainAttributes(attrs);
        buildDrawable();
    }

    // 从TypedArray读取阴影属性
    public final void applyTypedArray(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }
        // offsetX is never read from attributes, so it stays 0 unless set on the field before
        // building.
        this.cornerRadius = typedArray.getDimension(R.styleable.HnShadowLayout_cornerRadius, 0f);
        this.shadowBaseType = typedArray.getInt(R.styleable.HnShadowLayout_shadowBaseType, 0);
        // Base type 2 takes offsetY, elevation and color directly from attributes in pixels and
        // skips the preset tables.
        if (this.shadowBaseType == 2) {
            this.offsetY = typedArray.getDimension(R.styleable.HnShadowLayout_shadowOffsetY, 0f);
            this.elevation = typedArray.getDimension(R.styleable.HnShadowLayout_shadowElevation, 0f);
            this.shadowColor = typedArray.getColor(R.styleable.HnShadowLayout_shadowColor, 0);
        } else {
            // A set shadowLevel wins over shadowType, which defaults to 0. The chosen index goes
            // through applyShadowLevel, so an out-of-range value throws during construction.
            int shadowLevelOrType = typedArray.getInt(R.styleable.HnShadowLayout_shadowLevel, -1);
            if (shadowLevelOrType == -1) {
                this.shadowType = typedArray.getInt(R.styleable.HnShadowLayout_shadowType, 0);
            } else {
                this.shadowType = shadowLevelOrType;
            }
            applyShadowLevel(this.shadowType);
        }
        this.showShadow = typedArray.getBoolean(R.styleable.HnShadowLayout_showShadow, true);
        this.useRoundCorner = typedArray.getBoolean(R.styleable.HnShadowLayout_useRoundCorner, true);
        // When the attribute is absent, the drawn-side value defaults to 0x000F.
        this.shadowDrawnSide = typedArray.getInt(R.styleable.HnShadowLayout_shadowDrawnSide, 0x000F);
    }

    public final void obtainAttributes(AttributeSet attrs) {
        // No default style is applied on this path. The finally block recycles the array even when
        // applyShadowLevel throws.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.HnShadowLayout);
        if (typedArray == null) {
            return;
        }
        try {
            applyTypedArray(typedArray);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 获得阴影高度
     *
     * @return 返回阴影高度 float
     */
    @Override
    public float getElevation() {
        // Reads from the drawable rather than the field, so it reflects later setter calls.
        return this.shadowDrawable.getElevation();
    }

    /**
     * 获得shadow drawable
     *
     * @return 返回shadow drawable类 HnShadowDrawable
     */
    public HnShadowDrawable getShadowDrawable() {
        return this.shadowDrawable;
    }

    /**
     * 获得阴影大小
     *
     * @return 返回阴影大小 float
     */
    public float getShadowSize() {
        // Used for both padding and outside bounds.
        return this.shadowDrawable.getShadowSize();
    }

    /**
     * 获取阴影水平偏移
     *
     * @return 返回阴影水平偏移 float
     */
    @Override
    public float getOffsetX() {
        return this.shadowDrawable.getOffsetX();
    }

    /**
     * 获取阴影垂直偏移
     *
     * @return 返回阴影垂直偏移 float
     */
    @Override
    public float getOffsetY() {
        return this.shadowDrawable.getOffsetY();
    }

    /**
     * 判断是否绘制阴影
     *
     * @return 绘制阴影为真，否则为false boolean
     */
    @Override
    public boolean isShowShadow() {
        return this.shadowDrawable.isShowShadow();
    }

    /**
     * 设置新边界
     *
     * @param width 变化后的宽度 int
     * @param height 变化后的高度 int
     */
    public void setShadowBounds(int width, int height) {
        // In outside mode each edge grows by the truncated shadow size. For example, width 100
        // with a size of 12.6 gives bounds from -12 to 112. Drawing past the view relies on the
        // parent's clipping having been turned off.
        if (this.drawOutside) {
            this.shadowDrawable.setBounds((int) (-getShadowSize()), (int) (-getShadowSize()),
                    width + (int) (getShadowSize()), height + (int) (getShadowSize()));
        } else {
            // In inside mode the drawable fills the view, and the padding from the constructor
            // leaves room for the shadow.
            this.shadowDrawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * 绘制阴影层
     *
     * @param canvas 画布 Canvas
     */
    public void drawShadow(Canvas canvas) {
        // Bounds must have been set with setShadowBounds first, or the drawable draws with
        // whatever bounds it already has.
        this.shadowDrawable.draw(canvas);
    }

    /**
     * 设置圆角
     *
     * @param cornerRadius 圆角 float
     */
    @Override
    public void setCornerRadius(float cornerRadius) {
        // This and the other setters change only the drawable. Calling buildDrawable again would
        // rebuild from the unchanged fields and drop these changes.
        this.shadowDrawable.setCornerRadius(cornerRadius);
    }

    /**
     * 设置阴影类型
     *
     * @param shadowType 阴影类型 int
     */
    @Override
    public void setShadowType(int shadowType) {
        this.shadowDrawable.setShadowType(shadowType);
    }

    @Override
    public void setShadowLevel(int shadowLevel) {
        // Forwards the level to the drawable without the range check that applyShadowLevel
        // performs.
        this.shadowDrawable.setShadowLevel(shadowLevel);
    }

    /**
     * 设置阴影高度
     *
     * @param elevation 阴影高度 float
     */
    public void setShadowElevation(float elevation) {
        // Updates the drawable's elevation only; padding set in the constructor is not
        // recalculated.
        this.shadowDrawable.setShadowElevation(elevation);
    }

    /**
     * 设置绘制边
     *
     * @param selectPosition 绘制边 int
     */
    @Override
    public void setShadowDrawnSide(int selectPosition) {
        // Padding in inside mode was computed from the drawn sides at construction and is not
        // updated here.
        this.shadowDrawable.setShadowDrawnSide(selectPosition);
    }

    /**
     * 设置阴影水平偏移
     *
     * @param offsetX 阴影水平偏移 float
     */
    public void setOffsetX(float offsetX) {
        this.shadowDrawable.setOffsetX(offsetX);
    }

    /**
     * 设置阴影垂直偏移
     *
     * @param offsetY 阴影垂直偏移 float
     */
    public void setOffsetY(float offsetY) {
        this.shadowDrawable.setOffsetY(offsetY);
    }

    /**
     * 设置阴影颜色
     *
     * @param shadowColor 阴影颜色 int
     */
    @Override
    public void setShadowColor(int shadowColor) {
        this.shadowDrawable.setShadowColor(shadowColor);
    }

    /**
     * 设置圆角
     *
     * @param useRoundCorner 设置圆角 boolean
     */
    public void setUseRoundCorner(boolean useRoundCorner) {
        this.shadowDrawable.setUseRoundCorner(useRoundCorner);
    }

    /**
     * Static accessor that the anonymous callback and listener use to reach the owning view.
     */
    public static View getView(HnShadow hnShadow) {
        return hnShadow.view;
    }

    /**
     * Registered only in outside mode.
     */
    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // view所在的父ViewGroup需要将clipChildren、clipToPadding设为false，否则阴影会被剪切
            if (v.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) v.getParent();
                // Turns both flags off when either one is on, since either can cut off a shadow
                // drawn beyond the view.
                if (parent.getClipToPadding() || parent.getClipChildren()) {
                    parent.setClipChildren(false);
                    parent.setClipToPadding(false);
                }
            }
            // The listener removes itself, so the parent is adjusted only on the first attach. A
            // later re-attach to another parent leaves that parent's clipping as it is.
            getView(HnShadow.this).removeOnAttachStateChangeListener(this);
        }

        // Detaching restores nothing; the parent keeps clipping off.
        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };
}
