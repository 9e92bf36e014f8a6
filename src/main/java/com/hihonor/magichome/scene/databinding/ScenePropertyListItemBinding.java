/*
 * Binds scene_property_list_item, a LinearLayout row with a card line, a confirm radio button, a
 * next-step layout and a title text. bind checks four child ids in a fixed order and exposes the
 * root twice, as rootView and as itemView. The inflate methods produce a root and route it through
 * bind.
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
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ViewBinding for {@code scene_property_list_item}.
 */
public final class ScenePropertyListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardLine;

    @NonNull
    public final HwRadioButton confirmButton;

    /**
     * itemView is not a separate child: bind sets it to the same object as rootView.
     */
    @NonNull
    public final LinearLayout itemView;

    @NonNull
    public final LinearLayout nextStepLayout;

    @NonNull
    public final HwTextView titleView;

    public ScenePropertyListItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardLine, @NonNull HwRadioButton confirmButton,
            @NonNull LinearLayout itemView, @NonNull LinearLayout nextStepLayout,
            @NonNull HwTextView titleView) {
        this.rootView = rootView;
        this.cardLine = cardLine;
        this.confirmButton = confirmButton;
        this.itemView = itemView;
        this.nextStepLayout = nextStepLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScenePropertyListItemBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order card_line, confirm_btn, next_step, title. If both confirm_btn
        // and title are absent, the exception names confirm_btn, because the first failure breaks
        // out of the block.
        missingId: {
            id = R.id.card_line;
            LinearLayout cardLine = ViewBindings.findChildViewById(rootView, id);
            if (cardLine == null) {
                break missingId;
            }

            id = R.id.confirm_btn;
            HwRadioButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // This casts the root itself. Because the cast sits between lookups, a root that is
            // not a LinearLayout throws a ClassCastException only after card_line and confirm_btn
            // were found.
            LinearLayout itemView = (LinearLayout) rootView;

            id = R.id.next_step;
            LinearLayout nextStepLayout = ViewBindings.findChildViewById(rootView, id);
            if (nextStepLayout == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The rootView and itemView arguments are the same instance here.
            return new ScenePropertyListItemBinding((LinearLayout) rootView, cardLine, confirmButton,
                    itemView, nextStepLayout, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScenePropertyListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScenePropertyListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for layout params but is not attached. When
        // attachToParent is true, parent must not be null for the addView below.
        View root = inflater.inflate(R.layout.scene_property_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ScenePropertyListItemBinding.bind(root);
    }
}
