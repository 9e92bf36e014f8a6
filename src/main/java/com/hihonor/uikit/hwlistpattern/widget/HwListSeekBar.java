package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwlistpattern.R;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

import java.util.Locale;

/**
 * The type HwListSeekBar
 */
public class HwListSeekBar extends FrameLayout {
    public TextView titleView;

    public TextView subtitleView;

    public ImageView iconLeft;

    public ImageView iconRight;

    public HwSeekBar seekBar;

    public int type;

    /**
     * HwListSeekBar constructor method
     *
     * @param context is Context
     */
    public HwListSeekBar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwListSeekBar constructor method
     *
     * @param context is Context
     * @param attrs    when inflater java code,attrs is null or default it.
     */
    public HwListSeekBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditPreview();
    }

    /**
     * HwListSeekBar constructor method
     *
     * @param context is Context
     * @param attrs    when inflater java code,attrs is null or default it.
     * @param defStyle is default style
     */
    public HwListSeekBar(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditPreview();
    }

    public String getHonorWidgetName() {
        return HwListSeekBar.class.getName();
    }

    /**
     * Each type inflates its own layout and binds only the views that layout has. Fields it does
     * not bind keep earlier values or stay null, and an unknown type only stores the number.
     */
    private void setTypeInternal(int type) {
        this.type = type;
        View view;
        switch (type) {
            // Title, left icon and seek bar.
            case 0:
                view = LayoutInflater.from(getContext()).inflate(R.layout.hwlistpattern_seekbar_one, this);
                titleView = (TextView) view.findViewById(R.id.hwlistpattern_seekbar_title);
                iconLeft = (ImageView) view.findViewById(R.id.hwlistpattern_seekbar_icon_left);
                seekBar = (HwSeekBar) view.findViewById(R.id.hwlistpattern_seekbar);
                if (isUrLocale()) {
                    titleView.setGravity(Gravity.START);
                }
                break;
            // Title, subtitle and seek bar.
            case 1:
                view = LayoutInflater.from(getContext()).inflate(R.layout.hwlistpattern_seekbar_two, this);
                titleView = (TextView) view.findViewById(R.id.hwlistpattern_seekbar_title);
                subtitleView = (TextView) view.findViewById(R.id.hwlistpattern_seekbar_subtitle);
                seekBar = (HwSeekBar) view.findViewById(R.id.hwlistpattern_seekbar);
                if (isUrLocale()) {
                    titleView.setGravity(Gravity.START);
                    subtitleView.setGravity(Gravity.END);
                }
                break;
            // Same views as type 1 with a different layout.
            case 2:
                view = LayoutInflater.from(getContext()).inflate(R.layout.hwlistpattern_seekbar_three, this);
                titleView = (TextView) view.findViewById(R.id.hwlistpattern_seekbar_title);
                subtitleView = (TextView) view.findViewById(R.id.hwlistpattern_seekbar_subtitle);
                seekBar = (HwSeekBar) view.findViewById(R.id.hwlistpattern_seekbar);
                if (isUrLocale()) {
                    titleView.setGravity(Gravity.START);
                    subtitleView.setGravity(Gravity.END);
                }
                break;
            // Two icons and the seek bar, with no text, so no Urdu gravity is applied.
            case 3:
                view = LayoutInflater.from(getContext()).inflate(R.layout.hwlistpattern_seekbar_four, this);
                iconLeft = (ImageView) view.findViewById(R.id.hwlistpattern_seekbar_icon_left);
                iconRight = (ImageView) view.findViewById(R.id.hwlistpattern_seekbar_icon_right);
                seekBar = (HwSeekBar) view.findViewById(R.id.hwlistpattern_seekbar);
                break;
            default:
                break;
        }
    }

    /**
     * Only populates a sample in layout-editor preview; at runtime views stay null until setType.
     */
    public final void initEditPreview() {
        if (!isInEditMode()) {
            return;
        }
        setTypeInternal(0);
        applyText("Title", 0);
    }

    /**
     * set the title or subtitle text
     *
     * @param text is string
     * @param index is int to mark title or subtitle
     */
    public final void applyText(CharSequence text, int index) {
        // Index 0 is the title and 1 the subtitle. Any other index, or a view the current type did
        // not bind, does nothing.
        TextView index2View = null;
        if (index == 0) {
            index2View = titleView;
        }
        if (index == 1) {
            index2View = subtitleView;
        }
        if (index2View != null) {
            index2View.setText(text);
        }
    }

    public final boolean isUrLocale() {
        return "ur".equals(Locale.getDefault().getLanguage());
    }

    /**
     * hide the progress text location on the seekBar header
     */
    public void hideTipText() {
        // Does nothing before setType has bound a seek bar.
        if (seekBar != null) {
            seekBar.setShowTipText(false);
        }
    }

    /**
     * set the title or subtitle text
     *
     * @param text is string
     * @param index is int to mark title or subtitle
     */
    public void setText(CharSequence text, int index) {
        applyText(text, index);
    }

    /**
     * set the seek bar activate or deactivate
     *
     * @param enable to mark seekbar activate or not
     * @param progress to set progress for seekbar
     * @param definite to mark display definitely or not
     */
    public void updateSeekBar(boolean enable, int progress, boolean definite) {
        if (seekBar != null) {
            seekBar.updateState(enable, progress, definite);
        }
    }

    /**
     * Register a callback to be invoked when the progress level changes or the user moves the seek bar
     *
     * @param onSeekBarChangeListener To set Listener for the seek bar
     */
    public void setOnSeekBarChangeListener(HwSeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // A null listener is ignored, so this cannot clear an existing one.
        if (seekBar != null && onSeekBarChangeListener != null) {
            seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
    }

    /**
     * Set the progress however for the seekBar
     *
     * @param progress To set the integer for Progress.
     */
    public void setProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * set the seek bar type
     *
     * @param type To set the type to object
     */
    public void setType(int type) {
        setTypeInternal(type);
    }
}
