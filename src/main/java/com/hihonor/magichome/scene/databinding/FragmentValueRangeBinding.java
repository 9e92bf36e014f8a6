/*
 * Binds the value range fragment layout: a linear root with an included single-choice toolbar, a
 * seek bar, a scale text view, and a tips panel with its text. inflate creates the layout detached
 * and attaches it only on request. bind then looks up the five views in a fixed order, wraps the
 * toolbar in its nested binding, and throws with the resource name of the first missing view.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.ScaleTextView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragmentValueRangeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwSeekBar valueRangeSeekBar;

    @NonNull
    public final ScaleTextView scaleTextView;

    @NonNull
    public final HwColumnLinearLayout tipsLayout;

    @NonNull
    public final HwTextView tipsText;

    /**
     * Found under the dialog_title id, the same id the title toolbar uses in the other fragment
     * layouts here, but bound as a single-choice toolbar.
     */
    @NonNull
    public final SingleChoiceToolbarLayoutBinding singleChoiceToolbar;

    public FragmentValueRangeBinding(@NonNull LinearLayout rootView,
        @NonNull SingleChoiceToolbarLayoutBinding singleChoiceToolbar,
        @NonNull HwSeekBar valueRangeSeekBar, @NonNull ScaleTextView scaleTextView,
        @NonNull HwColumnLinearLayout tipsLayout, @NonNull HwTextView tipsText) {
        this.rootView = rootView;
        this.valueRangeSeekBar = valueRangeSeekBar;
        this.scaleTextView = scaleTextView;
        this.tipsLayout = tipsLayout;
        this.tipsText = tipsText;
        this.singleChoiceToolbar = singleChoiceToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentValueRangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentValueRangeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root as the layout root rather than the parent; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_value_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentValueRangeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name
        int id;
        // For example, if tips_text is missing, the four earlier lookups have already succeeded,
        // and the exception names tips_text.
        missingId: {
            id = R.id.dialog_title;
            View singleChoiceToolbar = ViewBindings.findChildViewById(rootView, id);
            if (singleChoiceToolbar == null) {
                break missingId;
            }
            // The toolbar view is handed to its own binding class, so its children are reached
            // through singleChoiceToolbar.
            SingleChoiceToolbarLayoutBinding binding_singleChoiceToolbar = SingleChoiceToolbarLayoutBinding.bind(singleChoiceToolbar);

            id = R.id.hw_seekBar_value_range;
            HwSeekBar valueRangeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (valueRangeSeekBar == null) {
                break missingId;
            }

            id = R.id.scale_text_tv;
            ScaleTextView scaleTextView = ViewBindings.findChildViewById(rootView, id);
            if (scaleTextView == null) {
                break missingId;
            }

            id = R.id.tips_layout;
            HwColumnLinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.tips_text;
            HwTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Arguments follow the constructor
            // order, with the toolbar first and the tips text last.
            return new FragmentValueRangeBinding((LinearLayout) rootView, binding_singleChoiceToolbar,
                valueRangeSeekBar, scaleTextView, tipsLayout, tipsText);
        }
        // This runs only after a break, with id still set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
