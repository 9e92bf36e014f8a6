/*
 * Draws a row of step labels spread evenly across the view, on top of what the HwTextView base
 * draws. The constructor fixes the paint's size, style, font and color. setStepText stores the
 * labels and requests layout; onMeasure then caches each label's width, the text baseline and the
 * usable width, and onDraw positions the labels from those cached values. Both side margins come
 * from the hwseekbar_padding_left dimension.
 */
package com.hihonor.magichome.scene.base.view;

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
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class ScaleTextView extends HwTextView {
    private List<String> textList;
    private float height;
    private float textWidth;
    private float[] textWidthArray;

    private static final int DEFAULT_STYLE_ATTR = -1;
    private static final float TEXT_SIZE = 14f;
    private static final int MARGIN = 32;
    private static final float DOUBLE = 2f;

    public ScaleTextView(@NonNull Context context) {
        this(context, null);
    }

    public ScaleTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public ScaleTextView(@NonNull Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        getPaint().setTextSize(DensityUtils.spToPx(context, TEXT_SIZE));
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setAntiAlias(true);
        getPaint().setTypeface(Typeface.create(getContext().getString(R.string.text_font_family_regular), Typeface.NORMAL));
        getPaint().setColor(ResourcesCompat.getColor(getResources(), R.color.hwseekbar_step_text, null));
    }

    private float getMargin() {
        return getResources().getDimension(R.dimen.hwseekbar_padding_left);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!CollectionUtils.isEmpty(textList)) {
            // Spacing between label centres: usable width split into size - 1 gaps, so 400 px and
            // 5 labels give 100 px.
            float interval = textWidth / (textList.size() - 1);
            float leftMargin = getMargin();
            for (int i = 0, size = textList.size(); i < size; ++i) {
                // Label i is centred on leftMargin + i * interval by shifting left half its
                // measured width.
                canvas.drawText(textList.get(i), leftMargin + i * interval - textWidthArray[i] / DOUBLE,
                    height, getPaint());
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        List<String> tempList = textList;
        if (!CollectionUtils.isEmpty(tempList)) {
            textWidthArray = new float[tempList.size()];
            for (int i = 0, size = tempList.size(); i < size; ++i) {
                // Measured with the same paint onDraw uses, so the centring matches the drawn
                // text.
                textWidthArray[i] = getPaint().measureText(tempList.get(i));
            }
        }
        final Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Baseline that centres the text in a 20 dp band: half the text height, plus half the
        // band, minus the descent.
        height = (metrics.descent - metrics.ascent) / DOUBLE +
            (UxUtils.dpToPx(getResources(), 20) / DOUBLE - metrics.descent);
        // Usable width is the measured width less one margin on each side.
        textWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getMargin() * DOUBLE;
    }

    public void setStepText(List<String> steps) {
        textList = steps;
        requestLayout();
    }
}
