/*
 * Each time the fragment starts, it resizes the dialog's bottom sheet view to getDisplayedHeight
 * and drives the view's BottomSheetBehavior into the expanded state. Sizing happens in onStart,
 * after the dialog and its views exist.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that opens fully expanded at a fixed height, by default the screen's height;
 * subclasses return another height from getDisplayedHeight.
 */
public class FixedBottomSheetFragment extends BottomSheetDialogFragment {

    public int getDisplayedHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // The sheet is the Material container with id design_bottom_sheet inside the dialog. When
        // the dialog has no such view, nothing is sized.
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        int height = getDisplayedHeight();
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = height;
        sheet.setLayoutParams(params);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // With the peek height equal to the full height and the collapsed state skipped, there is
        // no partly open position between expanded and hidden.
        behavior.setPeekHeight(height);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
