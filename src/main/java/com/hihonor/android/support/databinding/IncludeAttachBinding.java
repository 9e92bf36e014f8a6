/*
 * Holds typed references to the views of the include_attach layout: a divider, a title, a
 * RecyclerView of feedback pictures with its tips text, and an attach-id text view. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each child in a fixed
 * order and builds the holder only when every one is found. The root LinearLayout is stored twice,
 * as rootView for getRoot and as problemAttach, so both fields refer to the same view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

public final class IncludeAttachBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View attachIdDivide;

    @NonNull
    public final TextView attachedTitleName;

    @NonNull
    public final RecyclerView feedbackPics;

    @NonNull
    public final TextView feedbackPicsTips;

    @NonNull
    public final LinearLayout problemAttach;

    @NonNull
    public final TextView tvAttachId;

    @NonNull
    public static IncludeAttachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeAttachBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; parent only supplies layout parameters
        // and the root is added by hand below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.include_attach, parent, false);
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

    private IncludeAttachBinding(@NonNull LinearLayout rootView, @NonNull View attachIdDivide,
            @NonNull TextView attachedTitleName, @NonNull RecyclerView feedbackPics,
            @NonNull TextView feedbackPicsTips, @NonNull LinearLayout problemAttach,
            @NonNull TextView tvAttachId) {
        this.rootView = rootView;
        this.attachIdDivide = attachIdDivide;
        this.attachedTitleName = attachedTitleName;
        this.feedbackPics = feedbackPics;
        this.feedbackPicsTips = feedbackPicsTips;
        this.problemAttach = problemAttach;
        this.tvAttachId = tvAttachId;
    }

    @NonNull
    public static IncludeAttachBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned just before each lookup, so when a lookup returns null and control
        // falls out of this labeled block, id names the first view that was missing; with both
        // feedback_pics and tv_attach_id absent, the message names feedback_pics.
        missingId:
        {
            id = R.id.attach_id_divide;
            View attachIdDivide = ViewBindings.findChildViewById(rootView, id);
            if (attachIdDivide != null) {
                id = R.id.attached_title_name;
                TextView attachedTitleName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (attachedTitleName != null) {
                    id = R.id.feedback_pics;
                    RecyclerView feedbackPics = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (feedbackPics != null) {
                        id = R.id.feedback_pics_tips;
                        TextView feedbackPicsTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (feedbackPicsTips != null) {
                            // The root itself serves as problemAttach, so it needs no lookup; the
                            // cast throws ClassCastException if bind is given a root that is not a
                            // LinearLayout.
                            LinearLayout problemAttach = (LinearLayout) rootView;
                            id = R.id.tv_attach_id;
                            TextView tvAttachId = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvAttachId != null) {
                                return new IncludeAttachBinding(problemAttach, attachIdDivide,
                                    attachedTitleName, feedbackPics, feedbackPicsTips,
                                    problemAttach, tvAttachId);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
