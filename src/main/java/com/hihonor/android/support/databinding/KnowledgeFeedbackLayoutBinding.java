/*
 * Inflates the knowledge_feedback_layout resource and keeps typed references to its LinearLayout
 * root and eleven child views. These are image and text pairs for the resolved and not-resolved
 * choices, their container rows, a tips text, an area layout, an online-service row with its
 * button, and a plain spacer view. Both inflate overloads end in bind, which looks up each child
 * id in a fixed order and throws on the first one not found. Only a complete set reaches the
 * private constructor. The root is exposed both through getRoot and as supportKnowledgeFeedback.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public final class KnowledgeFeedbackLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View blank;

    @NonNull
    public final RelativeLayout feedbackArea;

    @NonNull
    public final HwButton knoledgeBtnOnline;

    @NonNull
    public final ImageView knowledgeFeedbackNotSolved;

    @NonNull
    public final TextView knowledgeFeedbackNotSolvedText;

    @NonNull
    public final LinearLayout knowledgeFeedbackOnlineService;

    @NonNull
    public final ImageView knowledgeFeedbackResolved;

    @NonNull
    public final TextView knowledgeFeedbackResolvedText;

    @NonNull
    public final TextView knowledgeFeedbackTips;

    @NonNull
    public final LinearLayout layoutNotResolve;

    @NonNull
    public final LinearLayout layoutResolved;

    @NonNull
    public final LinearLayout supportKnowledgeFeedback;

    private KnowledgeFeedbackLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull View blank,
            @NonNull RelativeLayout feedbackArea,
            @NonNull HwButton knoledgeBtnOnline,
            @NonNull ImageView knowledgeFeedbackNotSolved,
            @NonNull TextView knowledgeFeedbackNotSolvedText,
            @NonNull LinearLayout knowledgeFeedbackOnlineService,
            @NonNull ImageView knowledgeFeedbackResolved,
            @NonNull TextView knowledgeFeedbackResolvedText,
            @NonNull TextView knowledgeFeedbackTips,
            @NonNull LinearLayout layoutNotResolve,
            @NonNull LinearLayout layoutResolved,
            @NonNull LinearLayout supportKnowledgeFeedback) {
        this.rootView = rootView;
        this.blank = blank;
        this.feedbackArea = feedbackArea;
        this.knoledgeBtnOnline = knoledgeBtnOnline;
        this.knowledgeFeedbackNotSolved = knowledgeFeedbackNotSolved;
        this.knowledgeFeedbackNotSolvedText = knowledgeFeedbackNotSolvedText;
        this.knowledgeFeedbackOnlineService = knowledgeFeedbackOnlineService;
        this.knowledgeFeedbackResolved = knowledgeFeedbackResolved;
        this.knowledgeFeedbackResolvedText = knowledgeFeedbackResolvedText;
        this.knowledgeFeedbackTips = knowledgeFeedbackTips;
        this.layoutNotResolve = layoutNotResolve;
        this.layoutResolved = layoutResolved;
        this.supportKnowledgeFeedback = supportKnowledgeFeedback;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params, and the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.knowledge_feedback_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFeedbackLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Eleven ids are checked top to bottom. With both feedback_area and layout_resolved
            // missing, feedback_area is reported, because the first break wins.
            id = R.id.blank;
            View blank = ViewBindings.findChildViewById(rootView, id);
            if (blank == null) {
                break missingId;
            }

            id = R.id.feedback_area;
            // The generic lookup is cast on assignment, so a feedback_area view that is not a
            // RelativeLayout throws a ClassCastException rather than the missing-view error.
            RelativeLayout feedbackArea = ViewBindings.findChildViewById(rootView, id);
            if (feedbackArea == null) {
                break missingId;
            }

            id = R.id.knoledge_btn_online;
            HwButton knoledgeBtnOnline = ViewBindings.findChildViewById(rootView, id);
            if (knoledgeBtnOnline == null) {
                break missingId;
            }

            id = R.id.knowledge_feedback_not_solved;
            ImageView knowledgeFeedbackNotSolved = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeFeedbackNotSolved == null) {
                break missingId;
            }

            id = R.id.knowledge_feedback_not_solved_text;
            TextView knowledgeFeedbackNotSolvedText = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeFeedbackNotSolvedText == null) {
                break missingId;
            }

            id = R.id.knowledge_feedback_online_service;
            LinearLayout knowledgeFeedbackOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeFeedbackOnlineService == null) {
                break missingId;
            }

            id = R.id.knowledge_feedback_resolved;
            ImageView knowledgeFeedbackResolved = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeFeedbackResolved == null) {
                break missingId;
            }

            id = R.id.knowledge_feedback_resolved_text;
            TextView knowledgeFeedbackResolvedText = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeFeedbackResolvedText == null) {
                break missingId;
            }

            id = R.id.knowledge_feedback_tips;
            TextView knowledgeFeedbackTips = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeFeedbackTips == null) {
                break missingId;
            }

            // The two container rows are checked last; a layout that has every image and text but
            // lacks layout_not_resolve still fails here.
            id = R.id.layout_not_resolve;
            LinearLayout layoutNotResolve = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotResolve == null) {
                break missingId;
            }

            id = R.id.layout_resolved;
            LinearLayout layoutResolved = ViewBindings.findChildViewById(rootView, id);
            if (layoutResolved == null) {
                break missingId;
            }

            // The root cast comes only after all eleven lookups, so a root of the wrong type is
            // only detected once every child was found.
            LinearLayout supportKnowledgeFeedback = (LinearLayout) rootView;

            return new KnowledgeFeedbackLayoutBinding((LinearLayout) rootView, blank, feedbackArea,
                    knoledgeBtnOnline, knowledgeFeedbackNotSolved, knowledgeFeedbackNotSolvedText,
                    knowledgeFeedbackOnlineService, knowledgeFeedbackResolved,
                    knowledgeFeedbackResolvedText, knowledgeFeedbackTips, layoutNotResolve,
                    layoutResolved, supportKnowledgeFeedback);
        }
        // Maps the numeric id left by the failing check to its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
