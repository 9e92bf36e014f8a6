/*
 * Wraps the views of the activity_category_item layout in typed fields, so callers reach the row's
 * icon, title and root layout without repeated lookups. Both inflate overloads build the view tree
 * from the layout resource and hand it to bind. bind looks up each required child by ID and fails
 * fast if one is absent. bind can also be called directly on a view that was inflated elsewhere.
 * The root LinearLayout is held twice: as rootView for getRoot and as rlMainItem.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

/**
 * ActivityCategoryItemBinding
 *
 */
public final class ActivityCategoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout rlMainItem;

    @NonNull
    public final TextView tvTitle;

    private ActivityCategoryItemBinding(@NonNull LinearLayout linearLayout,
        @NonNull ImageView imageView,
        @NonNull LinearLayout linearLayout1,
        @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivIcon = imageView;
        this.rlMainItem = linearLayout1;
        this.tvTitle = textView;
    }

    @NonNull
    public static ActivityCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup viewGroup,
        boolean isAttach) {
        // The parent is passed only so the inflater can build layout parameters for it; attachment
        // happens solely through the addView below, so isAttach set to true requires a non-null
        // viewGroup.
        View view = inflater.inflate(R.layout.activity_category_item, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCategoryItemBinding bind(@NonNull View rootView) {
        // id always holds the ID most recently looked up. If iv_icon is found but tv_title is not,
        // the exception below names tv_title.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            // rlMainItem is the root view itself rather than a child, so a root that is not a
            // LinearLayout fails here with a ClassCastException.
            LinearLayout rlMainItem = (LinearLayout) rootView;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                return new ActivityCategoryItemBinding((LinearLayout) rootView, ivIcon, rlMainItem, tvTitle);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
