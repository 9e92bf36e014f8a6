/*
 * Inflates the include_suggestion_type layout and keeps typed references to its LinearLayout root,
 * an arrow image and three text views. The two inflate overloads both end in bind, which searches
 * the root for each required id in a fixed order and throws on the first gap. Only when every
 * lookup succeeds does it call the private constructor. getRoot returns the same root object that
 * is also exposed as suggestionType.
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

public final class IncludeSuggestionTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView suggestionArrow;

    @NonNull
    public final LinearLayout suggestionType;

    @NonNull
    public final TextView suggestionTypeCheck;

    @NonNull
    public final TextView suggestionTypeName;

    @NonNull
    public final TextView tvSuggestionId;

    private IncludeSuggestionTypeBinding(
            @NonNull LinearLayout rootView,
            @NonNull HwImageView suggestionArrow,
            @NonNull LinearLayout suggestionType,
            @NonNull TextView suggestionTypeCheck,
            @NonNull TextView suggestionTypeName,
            @NonNull TextView tvSuggestionId) {
        this.rootView = rootView;
        this.suggestionArrow = suggestionArrow;
        this.suggestionType = suggestionType;
        this.suggestionTypeCheck = suggestionTypeCheck;
        this.suggestionTypeName = suggestionTypeName;
        this.tvSuggestionId = tvSuggestionId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSuggestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSuggestionTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the manual addView below runs when attachToParent is
        // true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.include_suggestion_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSuggestionTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The arrow is checked before the root is cast, so a root missing suggestion_arrow
            // fails with the missing-view error instead of a ClassCastException.
            id = R.id.suggestion_arrow;
            HwImageView suggestionArrow = ViewBindings.findChildViewById(rootView, id);
            if (suggestionArrow == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws a ClassCastException here, after the arrow
            // was found.
            LinearLayout suggestionType = (LinearLayout) rootView;

            // Checked in this order; if suggestion_type_check and tv_suggestion_id are both
            // absent, the message names suggestion_type_check.
            id = R.id.suggestion_type_check;
            TextView suggestionTypeCheck = ViewBindings.findChildViewById(rootView, id);
            if (suggestionTypeCheck == null) {
                break missingId;
            }

            id = R.id.suggestion_type_name;
            TextView suggestionTypeName = ViewBindings.findChildViewById(rootView, id);
            if (suggestionTypeName == null) {
                break missingId;
            }

            id = R.id.tv_suggestion_id;
            TextView tvSuggestionId = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggestionId == null) {
                break missingId;
            }

            return new IncludeSuggestionTypeBinding((LinearLayout) rootView, suggestionArrow,
                    suggestionType, suggestionTypeCheck, suggestionTypeName, tvSuggestionId);
        }
        // Converts the id of the first missing view into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
