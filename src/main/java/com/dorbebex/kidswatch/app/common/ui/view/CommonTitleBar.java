/*
 * Composite title bar that reads its colours, text sizes, button sizes, texts and button drawables
 * from XML attributes, falling back to resource defaults, then inflates its layout into itself and
 * applies them. A side's button or text with no drawable or text is set to GONE. Clicks on the
 * left and right areas go to one OnTitleBarClickListener. The public setters and getters change
 * the inflated children afterwards, so they assume init has run. The left text view also acts as
 * the title: the max-lines and auto-size settings only touch it.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 公共标题栏
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * Clickable left area; its click is forwarded to onLeftClick.
     */
    private View mLeftView;
    private HwTextView mLeftTv;
    private Button mLeftBtn;

    /**
     * Clickable right area; its click is forwarded to onRightClick.
     */
    private View mRightView;
    private WatchTextView mRightTv;
    private Button mRightBtn;

    /**
     * 标题栏点击监听器
     */
    private OnTitleBarClickListener mListener;

    /**
     * Does not run init, so nothing is inflated and the view fields stay unset; the setters and
     * getters below assume one of the attribute constructors was used.
     */
    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each attribute read below takes its own fallback, so an attribute missing from XML uses
        // the named colour or dimension resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        int backgroundColor = typedArray.getColor(R.styleable.CommonTitleBar_backgroundColor,
                context.getColor(R.color.kidswatch_common_page_background_color));

        int leftTextColor = typedArray.getColor(R.styleable.CommonTitleBar_leftTextColor,
                context.getColor(R.color.common_white));
        int rightTextColor = typedArray.getColor(R.styleable.CommonTitleBar_rightTextColor,
                context.getColor(R.color.common_white));

        // getDimensionPixelSize yields whole pixels; the float is later applied with a pixel unit
        // in setText, so no second scaling happens.
        float leftTextSize = (float) typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_leftTextSize,
                context.getResources().getDimensionPixelSize(R.dimen.common_20dp));
        float rightTextSize = (float) typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_rightTextSize,
                context.getResources().getDimensionPixelSize(R.dimen.common_20dp));

        // Buttons default to 24dp squares, converted to pixels here and written straight into
        // their layout params.
        int leftBtnHeight = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_leftBtnHeight,
                context.getResources().getDimensionPixelSize(R.dimen.common_24dp));
        int leftBtnWidth = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_leftBtnWidth,
                context.getResources().getDimensionPixelSize(R.dimen.common_24dp));

        int rightBtnHeight = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_rightBtnHeight,
                context.getResources().getDimensionPixelSize(R.dimen.common_24dp));
        int rightBtnWidth = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_rightBtnWidth,
                context.getResources().getDimensionPixelSize(R.dimen.common_24dp));

        // getString returns null when the attribute is absent, which makes setText hide that text
        // view.
        String leftText = typedArray.getString(R.styleable.CommonTitleBar_leftText);
        String rightText = typedArray.getString(R.styleable.CommonTitleBar_rightText);

        Drawable leftBtnSrc = typedArray.getDrawable(R.styleable.CommonTitleBar_leftBtnSrc);
        Drawable rightBtnSrc = typedArray.getDrawable(R.styleable.CommonTitleBar_rightBtnSrc);

        // Inflating with this bar as root attaches the layout and returns the bar itself, so the
        // background colour and the findViewById lookups apply to the bar.
        View view = inflate(context, R.layout.kidswatch_common_titlebar_layout, this);
        view.setBackgroundColor(backgroundColor);

        mLeftView = view.findViewById(R.id.ll_bar_left);
        mRightView = view.findViewById(R.id.ll_bar_right);

        mLeftBtn = view.findViewById(R.id.btn_bar_left);
        mRightBtn = view.findViewById(R.id.btn_bar_right);

        mLeftTv = view.findViewById(R.id.tv_bar_left);
        mRightTv = view.findViewById(R.id.tv_bar_right);

        // Size is written before visibility is decided, so a hidden button still keeps the
        // configured size if shown later.
        setButton(leftBtnSrc, mLeftBtn, leftBtnHeight, leftBtnWidth);
        setButton(rightBtnSrc, mRightBtn, rightBtnHeight, rightBtnWidth);

        setText(leftText, mLeftTv, leftTextColor, leftTextSize);
        setText(rightText, mRightTv, rightTextColor, rightTextSize);

        // The listener is read at click time, so it may be set after construction; clicks before
        // that are ignored.
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the dispatch and the exit runs
                // even when no listener is set.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mListener != null) {
                    mListener.onLeftClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mListener != null) {
                    mListener.onRightClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Default title settings: at most two lines, and auto-size with granularity 14, max size
        // 20, preset type 2 and unit 2; callers may override them by calling these methods again.
        setTitleMaxLines(2);
        setTitleAutoSize(14, 20, 2, 2);
    }

    /**
     * Shared by both sides despite the parameter names. The drawable is set as the background, so
     * it is stretched to imgWidth by imgHeight rather than drawn as an icon.
     */
    private void setButton(Drawable leftBtnSrc, Button leftButton, int imgHeight, int imgWidth) {
        ViewGroup.LayoutParams layoutParams = leftButton.getLayoutParams();
        layoutParams.height = imgHeight;
        layoutParams.width = imgWidth;
        if (leftBtnSrc != null) {
            leftButton.setBackground(leftBtnSrc);
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }
    }

    /**
     * Shared by both sides; the size is taken as raw pixels, and null or empty text makes the view
     * GONE so it takes no space.
     */
    private void setText(String left, TextView leftView, int textColor, float textSize) {
        leftView.setTextColor(textColor);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (!TextUtils.isEmpty(left)) {
            leftView.setText(left);
            leftView.setVisibility(VISIBLE);
        } else {
            leftView.setVisibility(GONE);
        }
    }

    /**
     * Unlike init, always shows the view, even for null or empty text.
     */
    public void setLeftText(String text) {
        mLeftTv.setText(text);
        mLeftTv.setVisibility(VISIBLE);
    }

    /**
     * An id of 0 is ignored, leaving the current text and visibility unchanged.
     */
    public void setLeftText(int id) {
        if (id != 0) {
            mLeftTv.setText(id);
            mLeftTv.setVisibility(VISIBLE);
        }
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(VISIBLE);
    }

    public void setRightText(int id) {
        if (id != 0) {
            mRightTv.setText(id);
            mRightTv.setVisibility(VISIBLE);
        }
    }

    /**
     * colorId goes straight to setTextColor, so it must be a resolved colour value, not a resource
     * id; textSize is in pixels.
     */
    public void setRightText(String text, int colorId, float textSize) {
        mRightTv.setText(text);
        mRightTv.setTextColor(colorId);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mRightTv.setVisibility(VISIBLE);
    }

    /**
     * Same size-then-visibility logic as setButton, for the right button only; a null drawable
     * hides it.
     */
    public void setRightButton(Drawable src, int imgHeight, int imgWidth) {
        ViewGroup.LayoutParams layoutParams = mRightBtn.getLayoutParams();
        layoutParams.height = imgHeight;
        layoutParams.width = imgWidth;
        if (src != null) {
            mRightBtn.setBackground(src);
            mRightBtn.setVisibility(VISIBLE);
        } else {
            mRightBtn.setVisibility(GONE);
        }
    }

    /**
     * Only -1 hides the button; any other value, 0 included, is passed to setBackgroundResource
     * and shows it.
     */
    public void setRightButton(int resId, int imgHeight, int imgWidth) {
        ViewGroup.LayoutParams layoutParams = mRightBtn.getLayoutParams();
        layoutParams.height = imgHeight;
        layoutParams.width = imgWidth;
        if (resId != -1) {
            mRightBtn.setBackgroundResource(resId);
            mRightBtn.setVisibility(VISIBLE);
        } else {
            mRightBtn.setVisibility(GONE);
        }
    }

    /**
     * Getters return the live children, so callers can change them directly.
     */
    public Button getLeftButton() {
        return mLeftBtn;
    }

    public Button getRightButton() {
        return mRightBtn;
    }

    public View getRightView() {
        return mRightView;
    }

    /**
     * Only the left text view is affected; the null check makes this a no-op before init has run.
     */
    public void setTitleAutoSize(int granularity, int maxTextSize, int presetType, int unit) {
        if (mLeftTv != null) {
            mLeftTv.setAutoTextInfo(granularity, presetType, unit);
            mLeftTv.setAutoTextSize(unit, maxTextSize);
        }
    }

    /**
     * One listener is kept; a new one replaces the old, and null turns both callbacks off.
     */
    public void setTitleBarClickListener(OnTitleBarClickListener listener) {
        mListener = listener;
    }

    /**
     * Values below 1 are ignored.
     */
    public void setTitleMaxLines(int lines) {
        if (lines >= 1 && mLeftTv != null) {
            mLeftTv.setMaxLines(lines);
        }
    }

    /**
     * 设置右侧按钮是否可见
     *
     * @param visible true为显示，false为隐藏
     */
    public void showRightBtn(boolean visible) {
        // Only the button is affected; the right text and clickable area keep their state.
        mRightBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A GONE view gets no touches, so hiding the right area also stops onRightClick.
     */
    public void showRightView(boolean visible) {
        mRightView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 标题栏点击监听器
     */
    public interface OnTitleBarClickListener {
        /**
         * 左侧按钮或文字点击事件回调
         */
        void onLeftClick();

        /**
         * 右侧按钮或文字点击事件回调
         */
        void onRightClick();
    }
}
