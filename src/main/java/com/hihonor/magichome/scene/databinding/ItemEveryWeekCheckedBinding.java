/*
 * Holds typed references to the views of the item_every_week_checked layout: a linear layout root,
 * a check box and a text view. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up both children by id in order, then either returns a binding or throws naming the
 * first missing id.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public final class ItemEveryWeekCheckedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwCheckBox checkBox;

    @NonNull
    public final TextView text;

    public ItemEveryWeekCheckedBinding(@NonNull LinearLayout rootView,
                                        @NonNull HwCheckBox checkBox,
                                        @NonNull TextView text) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEveryWeekCheckedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEveryWeekCheckedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, which bind needs. The
        // root is added to parent afterwards only when requested.
        View root = inflater.inflate(R.layout.item_every_week_checked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEveryWeekCheckedBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The check box is checked before the text view, so if both ids are absent the error
            // names item_every_week_checkbox_btn.
            id = R.id.item_every_week_checkbox_btn;
            HwCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.item_every_week_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ItemEveryWeekCheckedBinding((LinearLayout) rootView, checkBox, text);
        }
        // id still holds whichever lookup broke out of the block above. getResourceName turns it
        // into the full package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
