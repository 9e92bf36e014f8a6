/*
 * Holds typed references to the views of the item_capability_sub_tilte layout: a constraint layout
 * root and one text view. Callers either call inflate, which inflates the layout and then calls
 * bind, or pass an existing view straight to bind. bind looks up the required child by id and
 * throws at once if it is absent.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;

public final class ItemCapabilitySubTilteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subTitle;

    public ItemCapabilitySubTilteBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCapabilitySubTilteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCapabilitySubTilteBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the inflater returns the layout's own root rather
        // than the parent, which bind needs. The root is then added to parent separately when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_capability_sub_tilte, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCapabilitySubTilteBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a missing child break out while id still holds the id that
        // failed, so the code below can name it.
        missingId:
        {
            id = R.id.tv_sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            // The passed view must itself be a ConstraintLayout; any other root type makes this
            // cast throw ClassCastException.
            return new ItemCapabilitySubTilteBinding((ConstraintLayout) rootView, subTitle);
        }
        // getResourceName returns the package:type/entry form, so the message ends in
        // id/tv_sub_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
