/*
 * Binds a toolbar list item to typed fields: a LinearLayout root, also exposed as rlMainItem, plus
 * an icon ImageView and a title TextView. inflate builds the item detached and passes it to bind.
 * bind casts the root first, then checks tv_icon and tv_title in that order, and throws a
 * NullPointerException naming the first one missing.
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
 * A view binding class for the layout R.layout.activity_toolbar_item_list.
 */
public final class ActivityToolbarItemListBinding implements ViewBinding {
    /**
     * Same object as rlMainItem. bind casts its argument once and stores it in both fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rlMainItem;

    @NonNull
    public final ImageView tvIcon;

    @NonNull
    public final TextView tvTitle;

    private ActivityToolbarItemListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlMainItem,
            @NonNull ImageView tvIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rlMainItem = rlMainItem;
        this.tvIcon = tvIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate view binding object.
     * @param inflater inflater
     *
     * @return ActivityToolbarItemListBinding ActivityToolbarItemListBinding
     */
    @NonNull
    public static ActivityToolbarItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller, for example a list adapter, must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    /**
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     * @return ActivityToolbarItemListBinding ActivityToolbarItemListBinding
     */
    @NonNull
    public static ActivityToolbarItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the root item view, not parent, comes back for bind. A
        // true attachToParent needs a non-null parent, or addView throws.
        View root =  inflater.inflate(R.layout.activity_toolbar_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @param rootView rootView
     * @return ActivityToolbarItemListBinding
     */
    @NonNull
    public static ActivityToolbarItemListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before id is ever set. A wrong root type leaves the method with a
            // ClassCastException directly, never through the break path that reads id.
            LinearLayout rlMainItem = (LinearLayout) rootView;

            id = R.id.tv_icon;
            ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ActivityToolbarItemListBinding((LinearLayout) rootView, rlMainItem, tvIcon, tvTitle);
        }
        // For example, if both tv_icon and tv_title are absent, the message names tv_icon, because
        // the lookups stop at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
