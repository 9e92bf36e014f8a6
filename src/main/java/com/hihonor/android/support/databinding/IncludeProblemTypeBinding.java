/*
 * Inflates the include_problem_type layout and holds typed references to its LinearLayout root, an
 * arrow image and three text views. Both inflate overloads funnel into bind, which looks up each
 * required child id under the root, stops at the first one that is absent, and otherwise builds
 * the binding through the private constructor. The root is stored twice, once as rootView for
 * getRoot and once as problemType.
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

public final class IncludeProblemTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView problemArrow;

    @NonNull
    public final LinearLayout problemType;

    @NonNull
    public final TextView problemTypeCheck;

    @NonNull
    public final TextView problemTypeName;

    @NonNull
    public final TextView tvProblemId;

    private IncludeProblemTypeBinding(
            @NonNull LinearLayout rootView,
            @NonNull HwImageView problemArrow,
            @NonNull LinearLayout problemType,
            @NonNull TextView problemTypeCheck,
            @NonNull TextView problemTypeName,
            @NonNull TextView tvProblemId) {
        this.rootView = rootView;
        this.problemArrow = problemArrow;
        this.problemType = problemType;
        this.problemTypeCheck = problemTypeCheck;
        this.problemTypeName = problemTypeName;
        this.tvProblemId = tvProblemId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeProblemTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so no layout params come from a container and the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeProblemTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here; attaching happens below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.include_problem_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeProblemTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // problem_arrow is checked before the root cast, so a root lacking it is reported as a
            // missing view even when it is not a LinearLayout.
            id = R.id.problem_arrow;
            HwImageView problemArrow = ViewBindings.findChildViewById(rootView, id);
            if (problemArrow == null) {
                break missingId;
            }

            LinearLayout problemType = (LinearLayout) rootView;

            // The later checks run in this order; with problem_type_name and tv_problem_id both
            // absent, the message names problem_type_name.
            id = R.id.problem_type_check;
            TextView problemTypeCheck = ViewBindings.findChildViewById(rootView, id);
            if (problemTypeCheck == null) {
                break missingId;
            }

            id = R.id.problem_type_name;
            TextView problemTypeName = ViewBindings.findChildViewById(rootView, id);
            if (problemTypeName == null) {
                break missingId;
            }

            id = R.id.tv_problem_id;
            TextView tvProblemId = ViewBindings.findChildViewById(rootView, id);
            if (tvProblemId == null) {
                break missingId;
            }

            return new IncludeProblemTypeBinding((LinearLayout) rootView, problemArrow, problemType,
                    problemTypeCheck, problemTypeName, tvProblemId);
        }
        // Builds the message from the resource name of the id the failed check left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
