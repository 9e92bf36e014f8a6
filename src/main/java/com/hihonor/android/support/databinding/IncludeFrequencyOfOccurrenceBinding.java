/*
 * Binds the include_frequency_of_occurrence layout, a LinearLayout row with a name text, a check
 * text and an HwImageView arrow, to typed fields. The inflate overloads inflate the layout and
 * delegate to bind, which finds the three children in order and builds the holder only when all
 * are present. The root serves as both rootView, returned by getRoot, and problemProbability.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class IncludeFrequencyOfOccurrenceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout problemProbability;

    @NonNull
    public final HwImageView problemProbabilityArrow;

    @NonNull
    public final TextView problemProbabilityCheck;

    @NonNull
    public final TextView problemProbabilityName;

    @NonNull
    public static IncludeFrequencyOfOccurrenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeFrequencyOfOccurrenceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; parent lends its layout parameters and addView
        // below attaches, so attachToParent must not be true while parent is null.
        View root = inflater.inflate(R.layout.include_frequency_of_occurrence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private IncludeFrequencyOfOccurrenceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout problemProbability,
            @NonNull HwImageView problemProbabilityArrow,
            @NonNull TextView problemProbabilityCheck, @NonNull TextView problemProbabilityName) {
        this.rootView = rootView;
        this.problemProbability = problemProbability;
        this.problemProbabilityArrow = problemProbabilityArrow;
        this.problemProbabilityCheck = problemProbabilityCheck;
        this.problemProbabilityName = problemProbabilityName;
    }

    @NonNull
    public static IncludeFrequencyOfOccurrenceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // problemProbability is the root itself, cast before any lookup, so a root that is not
            // a LinearLayout throws ClassCastException before any missing-child check can run.
            LinearLayout problemProbability = (LinearLayout) rootView;
            // id is set ahead of each lookup. If the arrow is found but the check text is not, the
            // block is left with id equal to problem_probability_check, and the message names that
            // view.
            id = R.id.problem_probability_arrow;
            HwImageView problemProbabilityArrow = (HwImageView) ViewBindings.findChildViewById(rootView, id);
            if (problemProbabilityArrow != null) {
                id = R.id.problem_probability_check;
                TextView problemProbabilityCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (problemProbabilityCheck != null) {
                    id = R.id.problem_probability_name;
                    TextView problemProbabilityName = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (problemProbabilityName != null) {
                        return new IncludeFrequencyOfOccurrenceBinding((LinearLayout) rootView,
                            problemProbability, problemProbabilityArrow, problemProbabilityCheck,
                            problemProbabilityName);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
