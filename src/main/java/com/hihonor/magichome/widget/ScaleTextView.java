/*
 * Draws a row of labels spaced evenly across the view's width, inset by a margin on each side, on
 * top of the normal text drawing. setStepText stores the labels and requests layout. onMeasure
 * then computes each label's width, the baseline and the usable width, and onDraw centres label i
 * on margin plus i times the interval. The constructor sets the paint to 14sp and anti-aliased,
 * taking its font family and colour from resources.
 */
package com.hihonor.magichome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 刻度文本
 */
public class ScaleTextView extends HwTextView {
    // 每个刻度文本的宽度
    public float[] textWidths;
    // 文本绘制的基线
    public float textBaselineY;

    // 刻度文本
    public List<String> stepTexts;
    // 绘制区域宽度
    public float drawWidth;

    public ScaleTextView(@NonNull Context context) {
        this(context, null);
    }

    public ScaleTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScaleTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setTextSize(DensityUtils.spToPx(context, 14.0F));
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setAntiAlias(true);
        getPaint().setTypeface(Typeface.create(getContext().getString(R.string.text_font_family_regular),
                Typeface.NORMAL));
        getPaint().setColor(ResourcesCompat.getColor(getResources(), R.color.hwseekbar_step_text, null));
    }

    /**
     * Gives the same inset for both sides; it sets both drawWidth and the x of the first label.
     */
    private float getMargin() {
        return getResources().getDimension(R.dimen.hwseekbar_padding_left);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> stepText = stepTexts;
        if (!CollectionUtils.isEmpty(stepText)) {
            // Spreads n labels over n-1 gaps. For example, drawWidth 300 with 4 labels gives an
            // interval of 100, so the centres sit at margin, margin+100, margin+200 and
            // margin+300.
            float mInterval = drawWidth / (stepText.size() - 1f);
            float margin = getMargin();
            for (int i = 0; i < stepText.size(); i++) {
                // Subtracts half of each label's measured width so the label is centred on its
                // tick.
                canvas.drawText(stepText.get(i), margin + mInterval * i - textWidths[i] / 2f, textBaselineY,
                        getPaint());
            }
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        List<String> stepText = this.stepTexts;
        if (!CollectionUtils.isEmpty(stepText)) {
            // Rebuilds the widths on every measure so they line up with stepTexts; onDraw reads
            // this array by the same index.
            textWidths = new float[stepText.size()];
            for (int i = 0; i < stepText.size(); i++) {
                textWidths[i] = getPaint().measureText(stepText.get(i));
            }
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Centres the text vertically in a 20dp band. For example, with ascent -30, descent 8 and
        // a 20dp band of 60px, the baseline is 19 + (30 - 8) = 41.
        textBaselineY = (fontMetrics.descent - fontMetrics.ascent) / 2f
                + (UxUtils.dpToPx(getResources(), 20) / 2f - fontMetrics.descent);
        // Sets the usable width to the measure-spec width minus both margins.
        drawWidth = View.MeasureSpec.getSize(widthMeasureSpec) - (2 * getMargin());
    }

    /**
     * 设置刻度
     *
     * @param stepText 文本
     */
    public void setStepText(List<String> stepText) {
        this.stepTexts = stepText;
        // Calls requestLayout so that onMeasure rebuilds textWidths before the next onDraw uses
        // the new labels.
        requestLayout();
    }
}
