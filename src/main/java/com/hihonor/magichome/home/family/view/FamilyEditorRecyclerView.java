/*
 * Extends HwRecyclerView so its height is measured against a very large AT_MOST bound instead of
 * the parent's constraint, which lets it grow to fit all its rows.
 */
package com.hihonor.magichome.home.family.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class FamilyEditorRecyclerView extends HwRecyclerView {

    public FamilyEditorRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FamilyEditorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyEditorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Shifting Integer.MAX_VALUE right by 2 keeps the size within MeasureSpec's 30-bit size
        // field, because the top two bits hold the mode.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
