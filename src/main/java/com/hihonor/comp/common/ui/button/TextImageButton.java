/*
 * Lays out an icon view and then a text view horizontally, both wrap-content and vertically
 * centred. Setters forward to these children, and the enabled state is copied to both so their
 * state-dependent drawables and colours follow the button.
 */
package com.hihonor.comp.common.ui.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar button: an icon with an optional text beside it.
 */
public class TextImageButton extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;

    public TextImageButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        // Added first, so the icon sits before the text in the horizontal order.
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        // A null drawable hides the icon with GONE, so it takes no space and the text moves to the
        // edge.
        mIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /**
     * Sets the background of the whole button layout, not of the icon.
     */
    public void setBackgroundDra(Drawable drawable) {
        setBackground(drawable);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    /**
     * resId is read as a string resource id.
     */
    public void setText(int resId) {
        mText.setText(resId);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setTextVisibility(int visibility) {
        mText.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // The state is set on each child explicitly so that the icon and text show the enabled or
        // disabled look.
        super.setEnabled(isEnabled);
        mIcon.setEnabled(isEnabled);
        mText.setEnabled(isEnabled);
    }
}
