/*
 * Binds the activity_problem_item_list layout, whose root is a RelativeLayout with one required
 * child, tv_title. inflate builds the tree and passes its root to bind, which casts the root,
 * looks up the title and stores both.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

public final class ActivityProblemItemListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set from the root by cast, never by id, so it is the same object as rootView and getRoot.
     */
    @NonNull
    public final RelativeLayout rlMainItem;

    @NonNull
    public final TextView tvTitle;

    private ActivityProblemItemListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlMainItem,
                                          @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rlMainItem = rlMainItem;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityProblemItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProblemItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is false even when attaching, since a true value would make LayoutInflater
        // return the parent and bind would cast that instead.
        View root = inflater.inflate(R.layout.activity_problem_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProblemItemListBinding bind(@NonNull View rootView) {

        RelativeLayout rlMainItem = (RelativeLayout) rootView;

        int tvTitleId = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, tvTitleId);
        // With only one required child no labelled block is needed; a missing tv_title throws at
        // once, naming its resource.
        if (tvTitle == null) {
            String msg = "Missing required view with ID: ";
            throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(tvTitleId)));
        }

        return new ActivityProblemItemListBinding((RelativeLayout) rootView, rlMainItem, tvTitle);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
