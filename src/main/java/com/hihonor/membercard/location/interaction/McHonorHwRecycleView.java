/*
 * Recycler view that reads two boolean XML attributes at construction, both defaulting to false,
 * and turns over-scroll and physical fling on or off with them. All constructors chain down to the
 * three-argument one, which applies the settings once.
 */
package com.hihonor.membercard.location.interaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * HonorHwRecycleView
 *
 */
public class McHonorHwRecycleView extends HwRecyclerView {
    /**
     * Changing these fields later has no effect until applyScrollSettings is called with them.
     */
    public boolean overScrollEnabled;
    public boolean physicalFlingEnabled;

    public McHonorHwRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public McHonorHwRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public McHonorHwRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Because it is final, the call from the constructor can never run subclass code before that
     * subclass is initialised.
     */
    public final void applyScrollSettings(boolean overScrollEnabled, boolean physicalFlingEnabled) {
        super.enableOverScroll(overScrollEnabled);
        super.enablePhysicalFling(physicalFlingEnabled);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MbHonorHwRecycleView, defStyleAttr, 0);
        overScrollEnabled = typedArray.getBoolean(R.styleable.MbHonorHwRecycleView_enableOverScroll, false);
        physicalFlingEnabled = typedArray.getBoolean(R.styleable.MbHonorHwRecycleView_enablePhysicalFling, false);
        // The typed array must be recycled after the reads and before it is discarded; the values
        // were already copied into the fields.
        typedArray.recycle();
        applyScrollSettings(overScrollEnabled, physicalFlingEnabled);
    }
}
