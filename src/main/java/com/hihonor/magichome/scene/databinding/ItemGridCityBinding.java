/*
 * Holds typed references to the views of the item_grid_city layout: a relative layout root and one
 * toggle button found by the id toggle_location. inflate produces the root and passes it to bind,
 * which checks for that child and throws with its resource name when it is absent.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

public final class ItemGridCityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwToggleButton toggleButton;

    public ItemGridCityBinding(@NonNull RelativeLayout rootView,
                                @NonNull HwToggleButton toggleButton) {
        this.rootView = rootView;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGridCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridCityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the return value as the layout root for bind. Adding it to
        // parent is done separately when attachToParent is true.
        View root = inflater.inflate(R.layout.item_grid_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridCityBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and reaches the throw below.
        missingId:
        {
            id = R.id.toggle_location;
            HwToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            // The passed view must be a RelativeLayout; any other root fails this cast with
            // ClassCastException.
            return new ItemGridCityBinding((RelativeLayout) rootView, toggleButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
