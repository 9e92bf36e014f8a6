/*
 * Binds the activity_default layout, a root ConstraintLayout holding a no_country_image ImageView,
 * into typed fields. inflate builds the tree from the layout resource and passes it to bind. bind
 * casts the root and looks up the one required child, throwing with that child's resource name if
 * it is missing. defaultActivity and rootView refer to the same root view object.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

/**
 * ActivityDefaultBinding
 *
 */
public final class ActivityDefaultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout defaultActivity;

    @NonNull
    public final ImageView noCountryImage;

    private ActivityDefaultBinding(@NonNull ConstraintLayout constraintLayout,
        @NonNull ConstraintLayout constraintLayout1,
        @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.defaultActivity = constraintLayout1;
        this.noCountryImage = imageView;
    }

    @NonNull
    public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup viewGroup,
        boolean isAttach) {
        // attachToRoot is false, so the view is added to viewGroup only through the explicit
        // addView when isAttach is set; the parent still supplies layout parameters during
        // inflation.
        View view = inflater.inflate(R.layout.activity_default, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDefaultBinding bind(@NonNull View rootView) {
        // The root itself serves as defaultActivity. A root that is not a ConstraintLayout
        // therefore fails with a ClassCastException before any child lookup is made.
        ConstraintLayout defaultActivity = (ConstraintLayout) rootView;
        int id = R.id.no_country_image;
        ImageView noCountryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (noCountryImage != null) {
            return new ActivityDefaultBinding((ConstraintLayout) rootView, defaultActivity, noCountryImage);
        }
        // The only way to reach this line is a null result for no_country_image, so id names that
        // view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
