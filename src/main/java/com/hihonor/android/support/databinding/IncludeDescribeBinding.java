/*
 * Binds the include_describe layout, a RelativeLayout holding a details EditText and an HwTextView
 * counter, to typed fields. Inflation goes through the inflate overloads into bind, which finds
 * the counter and then the details field and throws if either is absent.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class IncludeDescribeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwTextView feedbackCounter;

    @NonNull
    public final EditText feedbackDetails;

    @NonNull
    public static IncludeDescribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDescribeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; parent only shapes the layout parameters. When
        // attachToParent is true the root is added below, so parent cannot be null then.
        View root = inflater.inflate(R.layout.include_describe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private IncludeDescribeBinding(@NonNull RelativeLayout rootView,
            @NonNull HwTextView feedbackCounter, @NonNull EditText feedbackDetails) {
        this.rootView = rootView;
        this.feedbackCounter = feedbackCounter;
        this.feedbackDetails = feedbackDetails;
    }

    @NonNull
    public static IncludeDescribeBinding bind(@NonNull View rootView) {
        int id;
        // The counter is checked before the details field, and id is set before each lookup, so if
        // both views are missing the exception names feedback_counter.
        missingId:
        {
            id = R.id.feedback_counter;
            HwTextView feedbackCounter = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackCounter != null) {
                id = R.id.feedback_details;
                EditText feedbackDetails = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (feedbackDetails != null) {
                    // The cast requires the layout root to be a RelativeLayout; any other root
                    // type throws ClassCastException.
                    return new IncludeDescribeBinding((RelativeLayout) rootView, feedbackCounter,
                        feedbackDetails);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
