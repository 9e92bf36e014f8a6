/*
 * Binds the activity_email_tips layout, whose root RelativeLayout contains an email HwTextView and
 * a main_content_view LinearLayout, into typed fields. inflate produces the view tree from the
 * layout resource and delegates to bind. bind resolves the children in order and throws a
 * NullPointerException naming the first ID it cannot find. emailTips and rootView both point at
 * the same root view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * ActivityEmailTipsBinding
 *
 */
public final class ActivityEmailTipsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwTextView email;

    @NonNull
    public final RelativeLayout emailTips;

    @NonNull
    public final LinearLayout mainContentView;

    private ActivityEmailTipsBinding(@NonNull RelativeLayout relativeLayout, @NonNull HwTextView hwTextView,
        @NonNull RelativeLayout relativeLayout1, @NonNull LinearLayout linearLayout) {
        this.rootView = relativeLayout;
        this.email = hwTextView;
        this.emailTips = relativeLayout1;
        this.mainContentView = linearLayout;
    }

    @NonNull
    public static ActivityEmailTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailTipsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup viewGroup, boolean isAttach) {
        // Passing viewGroup with attachToRoot false gives the inflated root layout parameters from
        // the parent without attaching it. Only the addView below attaches it, so isAttach true
        // with a null viewGroup fails.
        View view = inflater.inflate(R.layout.activity_email_tips, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailTipsBinding bind(@NonNull View value) {
        // The email lookup comes first. Only if it succeeds does id move on to main_content_view,
        // which keeps the error message tied to the first missing view.
        int id = R.id.email;
        HwTextView email = (HwTextView) ViewBindings.findChildViewById(value, id);
        if (email != null) {
            // The root is reused as emailTips and must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout emailTips = (RelativeLayout) value;
            id = R.id.main_content_view;
            LinearLayout mainContentView = (LinearLayout) ViewBindings.findChildViewById(value, id);
            if (mainContentView != null) {
                return new ActivityEmailTipsBinding((RelativeLayout) value, email, emailTips, mainContentView);
            }
        }
        // getResourceName turns the numeric ID into its full resource name, so the message reports
        // a readable ID instead of a raw integer.
        String missingId = value.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
