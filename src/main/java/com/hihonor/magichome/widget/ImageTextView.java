/*
 * Builds a single-row list item by inflating list_item_singleline_with_icon into this LinearLayout
 * and keeping references to its icon, label, dot, arrow, divider and content container. Every
 * constructor calls initView. initView binds those views, reads the optional itemLabel, itemTint
 * and itemSrc attributes, and turns the arrow 180 degrees in right-to-left layouts. The setters
 * and getters that follow only work on views bound by initView, so they rely on it having run.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ImageTextView for single line
 *
 */
public class ImageTextView extends LinearLayout {
    /**
     * The tag comes from DeviceProfileManager's simple name, so log lines from this class appear
     * under that name.
     */
    private static final String TAG = DeviceProfileManager.class.getSimpleName();

    public HwImageView icon;

    public HwTextView label;

    public View dot;

    public HwImageView arrow;

    public View divider;

    public ConstraintLayout content;

    /**
     * structure method
     *
     * @param context context
     */
    public ImageTextView(Context context) {
        super(context);

        // Built from code, the view has null attrs. obtainStyledAttributes then returns defaults:
        // the label stays empty and no icon drawable is set.
        initView(context, null);
    }

    /**
     * update text
     *
     * @param res res id
     */
    public void setText(int res) {
        this.label.setText(res);
    }

    /**
     * update text
     *
     * @param text text
     */
    public void setText(String text) {
        this.label.setText(text);
    }

    /**
     * structure method
     *
     * @param context context
     * @param attrs attr
     */
    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    /**
     * structure method
     *
     * @param context context
     * @param attrs attr
     * @param defStyleAttr defStyleAttr
     */
    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * Initialize view
     *
     * @param context context for getArray
     * @param attrs drawing data source
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.list_item_singleline_with_icon, this, true);

        icon = findViewById(R.id.item_icon);
        label = findViewById(R.id.item_label);
        content = findViewById(R.id.cl_content);
        dot = findViewById(R.id.item_dot);
        arrow = findViewById(R.id.item_arrow);
        // Turning the arrow 180 degrees makes it point the other way under right-to-left layout.
        if (SysUtil.isRtl()) {
            arrow.setRotation(180);
        }
        divider = findViewById(R.id.item_divider);

        try {
            TypedArray typedArray;
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
            label.setText(typedArray.getText(R.styleable.ImageTextView_itemLabel));
            // When itemTint is absent, the tint falls back to colorPrimary.
            int tint = typedArray.getColor(R.styleable.ImageTextView_itemTint,
                    getResources().getColor(R.color.colorPrimary));
            int resId = typedArray.getResourceId(R.styleable.ImageTextView_itemSrc, 0);
            // The values are already copied into locals, so the array can be recycled before the
            // drawable is built.
            typedArray.recycle();
            // A resId of 0 means itemSrc was not given; the icon then keeps whatever the layout
            // set, and the tint is not applied.
            if (resId > 0) {
                // The drawable is wrapped so that DrawableCompat.setTint tints it consistently
                // across API levels.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId));
                DrawableCompat.setTint(drawable, tint);
                icon.setImageDrawable(drawable);
            }
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, "RuntimeException,", e.getMessage());
        }
        if (SysUtil.isRtl()) {
            arrow.setRotation(180);
        }
    }

    public void setArrowVisible(boolean isVisible) {
        arrow.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDotVisible(boolean isVisible) {
        dot.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public ConstraintLayout getClContent() {
        return content;
    }

    public HwImageView getItemIcon() {
        return icon;
    }

    /**
     * set divider show status
     *
     * @param isShow boolean
     */
    public void setDividerShow(boolean isShow) {
        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change.
        // The arrow and dot, by contrast, use GONE.
        divider.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIcon(int resourceId) {
        icon.setImageResource(resourceId);
    }

}
