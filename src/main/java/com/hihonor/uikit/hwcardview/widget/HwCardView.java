/*
 * Card view that can swap CardView's own background for an HnSimpleCurvatureRoundDrawable, and
 * that draws and clips for an HnShadow. When roundType is 1, the constructor creates that drawable
 * from the XML corner radius and background color. After that, the color and radius setters update
 * the drawable instead of CardView. onSizeChanged rebuilds mClipPath from the view size and
 * getRadius(), and dispatchDraw clips children to that path only while the shadow is shown.
 * setViewBlurGrade only stores a blur type; setViewBlurEnable later uses it to build a new
 * HnBlurSwitch and hides or restores the drawable's alpha.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hncurvatureround.widget.HnSimpleCurvatureRoundDrawable;
import com.hihonor.uikit.hwcardview.R;
import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * Card view that can replace CardView's own background with an HnSimpleCurvatureRoundDrawable
 * (round type 1), and that clips its children to mClipPath whenever mShadow.isShowShadow() is true.
 */
public class HwCardView extends CardView {
    public HnSimpleCurvatureRoundDrawable mCurvatureDrawable;
    public HnBlurSwitch mBlurSwitch;
    public float mCornerRadius;
    public int mCardBackgroundColor;

    public int mRoundType;
    public RectF mCardBounds = new RectF();
    public Path mClipPath = new Path();
    public HnShadow mShadow;

    /**
     * -1 means no grade has been chosen; setViewBlurEnable then replaces it with a default for the
     * current night mode, and setViewBlurGrade sets it to 100–107 or back to -1.
     */
    public int mBlurType = -1;
    /**
     * Stays -1 until blur is first enabled with a curvature drawable present; the disable path
     * restores alpha only when this is not -1.
     */
    public int mSavedAlpha = -1;

    public HwCardView(@NonNull Context context) {
        this(context, null);
    }

    public HwCardView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwCardViewStyle);
    }

    public HwCardView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr);
        // mShadow is assigned only after the super constructor returns, so any override it calls
        // before then sees null; setRadius checks for this.
        mShadow = new HnShadow(this, attrs, defStyleAttr, 0);
        if (mShadow.isShowShadow()) {
            setClipToOutline(false);
        }
        TypedArray cardRadius = context.obtainStyledAttributes(attrs,
                R.styleable.HnCurvatureRoundCardViewStyle);
        // Defaults to 0; only the value 1 makes setRoundType create the curvature drawable.
        int roundTypeAttr = cardRadius.getInteger(R.styleable.HnCurvatureRoundCardViewStyle_roundType, 0);
        TypedArray cardArray = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        mCornerRadius = cardArray.getDimensionPixelSize(R.styleable.CardView_cardCornerRadius, 0);
        mCardBackgroundColor = cardArray.getColor(R.styleable.CardView_cardBackgroundColor, 0);
        // Must run after mCornerRadius and mCardBackgroundColor are read, because setRoundType
        // passes both into the drawable's constructor.
        setRoundType(roundTypeAttr);
        cardRadius.recycle();
        cardArray.recycle();
    }

    @Override
    public void setCardBackgroundColor(int color) {
        // Once the curvature drawable exists, colors go to it and CardView's own background color
        // is left unchanged.
        if (mCurvatureDrawable != null) {
            mCurvatureDrawable.setColorList(ColorStateList.valueOf(color));
            return;
        }
        super.setCardBackgroundColor(color);
    }

    @Override
    public void setCardBackgroundColor(@Nullable ColorStateList color) {
        if (mCurvatureDrawable != null) {
            mCurvatureDrawable.setColorList(color);
            return;
        }
        super.setCardBackgroundColor(color);
    }

    private static Context createThemedContext(@NonNull Context context, int defStyleAttr) {
        return HwWidgetCompat.f(context, defStyleAttr, R.style.Theme_Magic_HwCardView);
    }

    /**
     * 重写此方法,在展示子类控件前,根据HnShadow是否有阴影 进行 设置剪切圆角半径
     *
     * @param canvas 当前canvas
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mShadow.isShowShadow()) {
            int width = getWidth();
            int height = getHeight();
            // onSizeChanged builds mClipPath only for non-zero sizes, so clipping is skipped while
            // either dimension is zero.
            if (width == 0 || height == 0) {
                super.dispatchDraw(canvas);
            } else {
                canvas.save();
                canvas.clipPath(mClipPath);
                super.dispatchDraw(canvas);
                canvas.restore();
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    public String getHonorWidgetName() {
        return HwCardView.class.getName();
    }

    @Override
    public float getRadius() {
        // With the curvature drawable present, this is the drawable's radius, and onSizeChanged
        // uses it to shape the clip path.
        if (mCurvatureDrawable != null) {
            return mCurvatureDrawable.getCornerRadius();
        } else {
            return super.getRadius();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mShadow.drawShadow(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        // The path is rebuilt only here, so a later setRadius call changes the clip shape only
        // after the next size change.
        if (w != oldw || h != oldh) {
            mShadow.setShadowBounds(w, h);
            mCardBounds.set(0, 0, w, h);
            HnCurvatureRoundUtils.createClipPath(getContext(), mClipPath, HnCurvatureRoundUtils.getWidgetsRoundType(this),
                    mCardBounds, getRadius());
        }
    }

    @Override
    public void setRadius(float radius) {
        if (mShadow != null && mShadow.isShowShadow()) {
            // The shadow takes an int, so a radius of 12.7 becomes 12.
            mShadow.setCornerRadius((int) radius);
        }
        if (mCurvatureDrawable != null) {
            // Skips setCornerRadius when the value is unchanged.
            if (radius != mCurvatureDrawable.getCornerRadius()) {
                mCurvatureDrawable.setCornerRadius(radius);
            }
        } else {
            super.setRadius(radius);
        }
    }

    public void setRoundType(int roundType) {
        mRoundType = roundType;
        // The drawable is created only the first time the type is 1; later calls with other values
        // change mRoundType but leave the drawable as the background.
        if (mRoundType == 1
                && mCurvatureDrawable == null) {
            mCurvatureDrawable = new HnSimpleCurvatureRoundDrawable(
                    mCardBackgroundColor,
                    mCornerRadius, getContext());
            setBackgroundDrawable(mCurvatureDrawable);
        }
    }

    /**
     * 设置背景毛玻璃效果。
     *
     * @param enable boolean true 启用毛玻璃效果，false 关闭毛玻璃效果
     */
    public void setViewBlurEnable(boolean enable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Returns without changing anything when HnBlurSwitch.r(context) is false.
        if (!HnBlurSwitch.r(context)) {
            return;
        }
        if (mBlurType == -1) {
            // 根据深色/浅色模式选择默认的毛玻璃类型
            int uiMode = context.getResources().getConfiguration().uiMode;
            context.getResources().getConfiguration();
            // For example, a night uiMode gives 106 and any other mode gives 102; the value is
            // kept until setViewBlurGrade resets it to -1.
            int systemUiModeNight = (uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES ? 106 : 102;
            mBlurType = systemUiModeNight;
        }
        // 启用时隐藏背景drawable并保存其透明度，关闭时恢复
        if (mCurvatureDrawable != null) {
            // Enabling stores the drawable's current alpha, for example 255, and sets it to 0;
            // disabling puts the stored value back.
            if (enable) {
                mSavedAlpha = mCurvatureDrawable.getAlpha();
                mCurvatureDrawable.setAlpha(0);
            } else {
                if (mSavedAlpha != -1) {
                    mCurvatureDrawable.setAlpha(mSavedAlpha);
                }
            }
            mCurvatureDrawable.invalidateSelf();
        }
        // A new switch is built on each call from the current mBlurType, so a grade set through
        // setViewBlurGrade takes effect only on the next call here.
        mBlurSwitch = new HnBlurSwitch(context, this, mBlurType);
        if (enable) {
            // The card color is passed only when enabling.
            int color = context.getResources().getColor(R.color.magic_card_bg);
            mBlurSwitch.H(color);
        }
        mBlurSwitch.K(enable);
    }

    /**
     * 设置毛玻璃层级，超出范围时恢复默认类型
     *
     * @param blurGrade 从 100 到 107的 层级
     */
    public void setViewBlurGrade(int blurGrade) {
        // For example, 105 is kept, while 99 or 108 resets the type to -1 so the night-mode
        // default is picked again.
        if (100 <= blurGrade && blurGrade <= 107) {
            mBlurType = blurGrade;
        } else {
            mBlurType = -1;
        }
    }
}
