/*
 * A platform SeekBar shifted by a minimum. The bar's own progress runs from 0 to max minus min,
 * and getValue adds mMin back before reporting. ConfigBuilder collects the settings, and build()
 * calls config, which sets the range, resets progress and applies any non-zero track colours. The
 * bar's internal change listener passes the value to OnProgressChangedListener on every change and
 * when each touch ends.
 */
package com.hihonor.crowdtestsdk.task.widget.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar over a range from min to max in whole sections, set up through its ConfigBuilder; the
 * listener hears the value (min plus the bar's progress) while it moves and when the touch ends.
 */
public class BubbleSeekBar extends SeekBar {
    /**
     * Created in the constructor, so getConfigBuilder never returns null for a constructed bar.
     */
    public ConfigBuilder mConfigBuilder;
    public int mMin;
    public OnProgressChangedListener mProgressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConfigBuilder = new ConfigBuilder(this);
        // The bar installs its own change listener. A later setOnSeekBarChangeListener call would
        // replace it and stop the callbacks to mProgressListener.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mProgressListener != null) {
                    // Both callbacks get the same integer value, as the progress and as the float.
                    // They fire back to back on every change, including changes made from code,
                    // where fromUser is false.
                    mProgressListener.onProgressChanged(BubbleSeekBar.this, getValue(), getValue(), fromUser);
                    mProgressListener.getProgressOnFinally(BubbleSeekBar.this, getValue(), getValue(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mProgressListener != null) {
                    // Reports the value the thumb rests on when the finger lifts.
                    mProgressListener.getProgressOnActionUp(BubbleSeekBar.this, getValue(), getValue());
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return mConfigBuilder;
    }

    /**
     * Example: with min 10 and max 20 the bar's max is 10, so progress 4 reports 14.
     */
    private int getValue() {
        return mMin + getProgress();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mProgressListener = listener;
    }

    void config(ConfigBuilder builder) {
        // min and max are cast to int, which drops fractions: min 1.5 and max 9.9 give mMin 1 and
        // a bar max of (int) 8.4 = 8.
        mMin = (int) builder.min;
        // The bar counts from 0; with seekBySection each step is one section of the range.
        setMax((int) (builder.max - builder.min));
        // Progress resets to 0, so after each build the reported value starts again at min.
        setProgress(0);
        // A colour of 0 counts as unset, so fully transparent black cannot be chosen as a track
        // colour.
        if (builder.trackColor != 0) {
            setProgressBackgroundTintList(ColorStateList.valueOf(builder.trackColor));
        }
        if (builder.secondTrackColor != 0) {
            setProgressTintList(ColorStateList.valueOf(builder.secondTrackColor));
        }
    }

    /**
     * Hears the value while the bar moves, when the touch ends, and after each change.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * Collects the bar's settings; build() applies them.
     */
    public static class ConfigBuilder {
        float min;
        /**
         * With these defaults, calling only build() gives a range of 0 to 100.
         */
        float max = 100;
        int sectionCount = 10;
        int sectionTextInterval = 1;
        int sectionTextPosition;
        int trackColor;
        int secondTrackColor;
        boolean touchToSeek;
        boolean seekBySection;
        boolean hideBubble;
        boolean showSectionText;
        /**
         * The builder belongs to one bar, and build() applies the settings to that bar.
         */
        private final BubbleSeekBar mBubbleSeekBar;

        ConfigBuilder(BubbleSeekBar bubbleSeekBar) {
            mBubbleSeekBar = bubbleSeekBar;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder touchToSeek() {
            this.touchToSeek = true;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder sectionTextInterval(int sectionTextInterval) {
            this.sectionTextInterval = sectionTextInterval;
            return this;
        }

        public ConfigBuilder trackColor(int trackColor) {
            this.trackColor = trackColor;
            return this;
        }

        public ConfigBuilder secondTrackColor(int secondTrackColor) {
            this.secondTrackColor = secondTrackColor;
            return this;
        }

        public ConfigBuilder seekBySection() {
            this.seekBySection = true;
            return this;
        }

        public ConfigBuilder hideBubble() {
            this.hideBubble = true;
            return this;
        }

        public ConfigBuilder showSectionText() {
            this.showSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextPosition(int sectionTextPosition) {
            this.sectionTextPosition = sectionTextPosition;
            return this;
        }

        public void build() {
            // build() can be called again after changing values; each call reapplies the range and
            // resets progress.
            mBubbleSeekBar.config(this);
        }
    }
}
