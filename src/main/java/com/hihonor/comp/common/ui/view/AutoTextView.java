/*
 * Shrinks a TextView's font so that its single-line text width fits the measured width. Before
 * each measure, autoText clamps the spec size to any max width or height and subtracts the
 * padding. It takes the displayed text from TextView's mTransformed field, falling back to
 * getText(). It then lowers the size by sizeStep until the text fits or the size reaches minSize,
 * and applies the result in pixels. When more than one line is allowed, measureHeight may then
 * lower maxLines. A text change requests layout, so the size is fitted again.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;

import java.lang.reflect.Field;

/**
 * 自适应
 *
 */
public class AutoTextView extends AppCompatTextView {
    private static final String TAG = "AutoTextView";

    private static final int MIN_TEXT_SIZE = 9;

    /**
     * Compared with getMaxWidth() and getMaxHeight() to treat that value as "no limit".
     */
    private static final int DEFAULT_VALUE_SIZE = -1;

    /**
     * Pixel size that each shrink pass starts from; every setTextSize call updates it, including
     * the one autoText makes with the shrunk size.
     */
    private float textSize;

    private float minSize;

    /**
     * Pixels removed from the size on each shrink step; shrinking happens only when both this and
     * minSize are above zero.
     */
    private float sizeStep;

    private TextPaint textPaint;

    /**
     * @param context 上下文
     */
    public AutoTextView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public AutoTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 风格
     */
    public AutoTextView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialise(context, attrs, defStyle);
    }

    /**
     * 最小尺寸
     *
     * @param minSize minSize
     */
    public void setMinSize(float minSize) {
        // Converts from sp using the application context, not this view's context.
        this.minSize = DensityUtils.spToPx(App.getAppContext(), minSize);
    }

    /**
     * 设置文字大小
     *
     * @param textSize textSize
     */
    @Override
    public void setTextSize(float textSize) {
        // A size with no unit is treated as sp and goes through the two-argument override, so
        // textSize stays in sync.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 设置文字单位
     *
     * @param unit unit
     * @param size size
     */
    @Override
    public void setTextSize(int unit, float size) {
        //按单位将文字大小换算为像素
        if (unit == TypedValue.COMPLEX_UNIT_DIP) {
            textSize = DensityUtils.dipToPx(getContext(), size);
        } else if (unit == TypedValue.COMPLEX_UNIT_SP) {
            textSize = DensityUtils.spToPx(getContext(), size);
        } else {
            // Any other unit, including the PX size applied by autoText, is stored unchanged.
            textSize = size;
        }
        super.setTextSize(unit, size);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are used; the mode is ignored, so an UNSPECIFIED spec passes its
        // size as given.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //自适应
        autoText(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    private void autoText(int width, int height) {
        int realWidth = width;
        int realHeight = height;
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        // The smaller of the spec size and a set maximum is used as the limit.
        if (maxWidth != DEFAULT_VALUE_SIZE && maxWidth < realWidth) {
            realWidth = maxWidth;
        }
        if (maxHeight != DEFAULT_VALUE_SIZE && maxHeight < realHeight) {
            realHeight = maxHeight;
        }

        int availableWidth = realWidth - getTotalPaddingLeft() - getTotalPaddingRight();
        // Padding larger than the width leaves nothing to fit, so the current size is kept.
        if (availableWidth < 0) {
            return;
        }
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        // A copy of the view's paint is used, so trial sizes don't change the paint used for
        // drawing.
        textPaint.set(getPaint());
        if (minSize > 0 && sizeStep > 0) {
            float currentSize = textSize;
            CharSequence text = null;
            // The transformed text is what is displayed, for example after a transformation method
            // such as a password mask, so it is measured in preference to the raw text.
            Object transObj = getObject(this, TextView.class);
            if (transObj instanceof CharSequence) {
                text = (CharSequence) transObj;
            }
            if (text == null) {
                text = getText();
            }

            textPaint.setTextSize(currentSize);

            float textWidth = textPaint.measureText(text.toString());
            // The size is checked before each step, so it can end just under minSize: from 20 px
            // with step 4 and minimum 9, it goes 20, 16, 12, 8 and stops at 8.
            while ((int) textWidth > availableWidth && currentSize > minSize) {
                currentSize -= sizeStep;
                textPaint.setTextSize(currentSize);
                textWidth = textPaint.measureText(text.toString());
            }
            // Applied in pixels, so this also becomes the new textSize that the next pass starts
            // from.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
            measureHeight(realHeight, realWidth);
        }
    }

    private Object getObject(Object source, Class<?> classType) {
        if (source == null) {
            LogUtil.warn(TAG, "reflect getObject instance is null");
            return null;
        }
        Object transObj = null;
        Field field = null;
        try {
            // Looks the field up only on TextView itself; when the field is missing, the error is
            // logged and null is returned, so the caller falls back to getText().
            field = classType.getDeclaredField("mTransformed");
            field.setAccessible(true);
            transObj = field.get(source);
        } catch (NoSuchFieldException fieldException) {
            LogUtil.error(TAG, "no field mTransformed in reflect");
        } catch (IllegalAccessException accessException) {
            LogUtil.error(TAG, "IllegalAccessException in reflect mTransformed");
        } finally {
            //反射结束后需要设置回去
            if (field != null) {
                // Accessibility is switched back off even when reading the field has thrown.
                field.setAccessible(false);
            }
        }
        return transObj;
    }

    private void initialise(
            Context context, AttributeSet attrs, int defStyle) {
        if (context == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AutoTextView, defStyle, 0);
        // The minimum defaults to 9 sp in pixels and the step defaults to 1 px when the attributes
        // are absent.
        minSize = typedArray.getDimension(R.styleable.AutoTextView_hwAutoSizeMinTextSize,
                DensityUtils.spToPx(context, MIN_TEXT_SIZE));
        sizeStep = typedArray.getDimension(R.styleable.AutoTextView_hwAutoSizeStepGranularity, 1);
        typedArray.recycle();

        textPaint = new TextPaint();
        textPaint.set(getPaint());
        textSize = getTextSize();
    }

    private void measureHeight(int height, int width) {
        int maxLines = getMaxLines();
        //只有测量多行才需要进行自动缩小最大可显示行数
        if (maxLines <= 1) {
            return;
        }

        int textWidth = width - getTotalPaddingLeft() - getTotalPaddingRight();
        int textHeight = height - getExtendedPaddingBottom() - getExtendedPaddingTop();
        if (textHeight <= 0) {
            return;
        }
        // Lays out the full text at the size just applied, to count how many lines it wraps to.
        StaticLayout staticLayout = new StaticLayout(
                getText(),
                getPaint(),
                textWidth,
                Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                false);

        int lineCount = staticLayout.getLineCount();
        // Example: maxLines 3, and the text wraps to 3 lines that are taller than the space;
        // maxLines becomes 2, and it stays lowered for later passes.
        if (staticLayout.getHeight() > textHeight && lineCount > 1 && lineCount <= maxLines + 1) {
            setMaxLines(lineCount - 1);
        }
    }
}
