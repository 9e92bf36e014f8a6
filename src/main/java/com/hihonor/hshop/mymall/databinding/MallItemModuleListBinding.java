/*
 * Holds the views of one row in the module list: a name text, a right arrow and a divider under a
 * LinearLayout root. inflate is the only entry point, as the constructor is private. It inflates
 * the row against the parent, adds it to the parent only when asked, and finds the three child
 * views by id.
 */
package com.hihonor.hshop.mymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.hshop.mymall.R;

/**
 * Binds mall_item_module_list: one module row with its name, arrow and divider.
 */
public final class MallItemModuleListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final View divider;

    private MallItemModuleListBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
        @NonNull ImageView arrowRight, @NonNull View divider) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.arrowRight = arrowRight;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MallItemModuleListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the row layout params that fit it without attaching;
        // the row is added below only if attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.mall_item_module_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MallItemModuleListBinding((LinearLayout) root, root.findViewById(R.id.name_text),
            root.findViewById(R.id.arrow_right), root.findViewById(R.id.divider));
    }
}
