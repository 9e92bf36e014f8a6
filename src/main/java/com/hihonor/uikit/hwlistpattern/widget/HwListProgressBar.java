package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwlistpattern.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

import java.util.Locale;

/**
 * The type listpattern progressbar
 */
public class HwListProgressBar extends FrameLayout {
    public TextView titleView;

    public TextView subtitleView;

    public ImageView iconView;

    public HwProgressBar progressBar;

    public int type;

    /**
     * HwListProgressBar constructor method
     *
     * @param context is Context
     */
    public HwListProgressBar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwListProgressBar constructor method
     *
     * @param context is Context
     * @param attrs is AttributeSet
     */
    public HwListProgressBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditPreview();
    }

    /**
     * HwListProgressBar constructor method
     *
     * @param context is Context
     * @param attrs   when inflater java code,attrs is null or default it.
     * @param defStyle is default style
     */
    public HwListProgressBar(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditPreview();
    }

    public String getHonorWidgetName() {
        return HwListProgressBar.class.getName();
    }

    /**
     * Type 0 selects the small layout and any other value the large one. Inflating with this as
     * the root attaches the layout and returns this, so the lookups search the whole view.
     */
    private void setTypeInternal(int type) {
        this.type = type;
        View view;
        if (type == 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.hwlistpattern_progressbar_small, this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.hwlistpattern_progressbar_large, this);
        }
        titleView = (TextView) view.findViewById(R.id.hwlistpattern_progressbar_title);
        subtitleView = (TextView) view.findViewById(R.id.hwlistpattern_progressbar_subtitle);
        iconView = (ImageView) view.findViewById(R.id.hwlistpattern_progressbar_icon);
        progressBar = (HwProgressBar) view.findViewById(R.id.hwlistpattern_progressbar);
        // For Urdu the title is set to start gravity and the subtitle to end gravity.
        if (isUrLocale()) {
            titleView.setGravity(Gravity.START);
            subtitleView.setGravity(Gravity.END);
        }
    }

    /**
     * Only fills in a sample in layout-editor preview. At runtime the views stay null until
     * setType, and the setters do nothing before then.
     */
    public final void initEditPreview() {
        if (!isInEditMode()) {
            return;
        }
        setTypeInternal(0);
        setTextAt("Title", 0);
        setTextAt("Progress", 1);
    }

    /**
     * set the title or subtitle text
     *
     * @param text is string
     * @param index is int to mark title or subtitle
     */
    public final void setTextAt(CharSequence text, int index) {
        if (titleView == null || subtitleView == null) {
            return;
        }
        // Index 0 is the title and 1 the subtitle; other values are ignored.
        if (index == 0) {
            titleView.setText(text);
        }
        if (index == 1) {
            subtitleView.setText(text);
        }
    }

    public final boolean isUrLocale() {
        // Compares only the language code, so any Urdu region also matches.
        return "ur".equals(Locale.getDefault().getLanguage());
    }

    /**
     * set the image drawable to the imageView
     *
     * @param drawable the pictrue to display
     */
    public void setImageDrawable(Drawable drawable) {
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * set the image resource whose id is resId
     *
     * @param resId the resource id
     */
    public void setImageResource(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * set the carrent progress
     *
     * @param progress To set the integer for Progress.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * set the progress bar type
     *
     * @param type To set the type to object
     */
    public void setType(int type) {
        setTypeInternal(type);
    }
}
