/*
 * Binds scene_scene_add_capability_vh, a LinearLayout root containing an add-button layout, an
 * HwCardView and a description text. Inflating creates the root and calls bind. bind looks up
 * add_button_1, card_view and tv_add_desc in that order, reuses the root as itemView and builds
 * the binding, or throws naming the first id it could not find.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ViewBinding for {@code scene_scene_add_capability_vh}.
 */
public final class SceneSceneAddCapabilityVhBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * addButton is a LinearLayout found by id add_button_1, not a button widget.
     */
    @NonNull
    public final LinearLayout addButton;

    @NonNull
    public final HwCardView cardView;

    /**
     * The same object as rootView; no separate view is looked up for it.
     */
    @NonNull
    public final LinearLayout itemView;

    @NonNull
    public final HwTextView addDescText;

    public SceneSceneAddCapabilityVhBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addButton, @NonNull HwCardView cardView,
            @NonNull LinearLayout itemView, @NonNull HwTextView addDescText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.cardView = cardView;
        this.itemView = itemView;
        this.addDescText = addDescText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneSceneAddCapabilityVhBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break leaves the failing id for the message below.
        // For example, a layout lacking card_view throws with card_view's name, and tv_add_desc is
        // never searched.
        missingId: {
            id = R.id.add_button_1;
            LinearLayout addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.card_view;
            HwCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a LinearLayout. It runs only
            // after add_button_1 and card_view were found.
            LinearLayout itemView = (LinearLayout) rootView;

            id = R.id.tv_add_desc;
            HwTextView addDescText = ViewBindings.findChildViewById(rootView, id);
            if (addDescText == null) {
                break missingId;
            }

            return new SceneSceneAddCapabilityVhBinding((LinearLayout) rootView, addButton, cardView,
                    itemView, addDescText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneSceneAddCapabilityVhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneSceneAddCapabilityVhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The attach happens in the next step and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.scene_scene_add_capability_vh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SceneSceneAddCapabilityVhBinding.bind(root);
    }
}
