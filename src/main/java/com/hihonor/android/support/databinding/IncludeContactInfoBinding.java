/*
 * Holds typed references to the contact section of the include_contact_info layout: a divider, an
 * AccessibilityHwEditText input, a RelativeLayout container, and title, subtitle and contact-id
 * text views. The inflate overloads inflate the layout and pass its root to bind. bind resolves
 * six children one after another and returns a holder only if all six exist; otherwise it throws.
 * The ConstraintLayout root is kept both as rootView, returned by getRoot, and as feedbackContact.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.android.support.view.AccessibilityHwEditText;

public final class IncludeContactInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View contactDivider;

    @NonNull
    public final AccessibilityHwEditText contactInputEt;

    @NonNull
    public final ConstraintLayout feedbackContact;

    @NonNull
    public final RelativeLayout feedbackContactInfo;

    @NonNull
    public final TextView feedbackContactSubtitle;

    @NonNull
    public final TextView feedbackContactTitle;

    @NonNull
    public final TextView tvContactId;

    @NonNull
    public static IncludeContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeContactInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent is passed so the root gets layout parameters suited
        // to it, and addView below does the attaching, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.include_contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IncludeContactInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull View contactDivider, @NonNull AccessibilityHwEditText contactInputEt,
            @NonNull ConstraintLayout feedbackContact, @NonNull RelativeLayout feedbackContactInfo,
            @NonNull TextView feedbackContactSubtitle, @NonNull TextView feedbackContactTitle,
            @NonNull TextView tvContactId) {
        this.rootView = rootView;
        this.contactDivider = contactDivider;
        this.contactInputEt = contactInputEt;
        this.feedbackContact = feedbackContact;
        this.feedbackContactInfo = feedbackContactInfo;
        this.feedbackContactSubtitle = feedbackContactSubtitle;
        this.feedbackContactTitle = feedbackContactTitle;
        this.tvContactId = tvContactId;
    }

    @NonNull
    public static IncludeContactInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so falling out of this labeled block leaves id at the
        // first child that was not found; if contact_input_et and tv_contact_id are both absent,
        // the error names contact_input_et because it is checked earlier.
        missingId:
        {
            id = R.id.contact_divider;
            View contactDivider = ViewBindings.findChildViewById(rootView, id);
            if (contactDivider != null) {
                id = R.id.contact_input_et;
                AccessibilityHwEditText contactInputEt =
                    (AccessibilityHwEditText) ViewBindings.findChildViewById(rootView, id);
                if (contactInputEt != null) {
                    // feedbackContact is the root view itself rather than a child, so it is taken
                    // without a lookup; a root that is not a ConstraintLayout fails here with
                    // ClassCastException.
                    ConstraintLayout feedbackContact = (ConstraintLayout) rootView;
                    // These ids mix upper and lower case (feedback_Contact_info,
                    // feedback_Contact_title) and must match the layout's ids exactly, or the
                    // lookup returns null and bind throws.
                    id = R.id.feedback_Contact_info;
                    RelativeLayout feedbackContactInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (feedbackContactInfo != null) {
                        id = R.id.feedback_contact_subtitle;
                        TextView feedbackContactSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (feedbackContactSubtitle != null) {
                            id = R.id.feedback_Contact_title;
                            TextView feedbackContactTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (feedbackContactTitle != null) {
                                id = R.id.tv_contact_id;
                                TextView tvContactId = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvContactId != null) {
                                    return new IncludeContactInfoBinding((ConstraintLayout) rootView,
                                        contactDivider, contactInputEt, feedbackContact,
                                        feedbackContactInfo, feedbackContactSubtitle,
                                        feedbackContactTitle, tvContactId);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its package:type/entry form, so the message
        // points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
