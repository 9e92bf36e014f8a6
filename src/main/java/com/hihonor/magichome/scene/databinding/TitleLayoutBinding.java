/*
 * Binds the title_layout resource: a LinearLayout row holding cancel and confirm HwImageViews, an
 * HwTextView title and a title HwImageView. inflate creates the views and passes them to bind.
 * bind looks up the four child IDs in order and throws a NullPointerException naming the first one
 * that is missing. The root view is stored twice, as root and as titleLayout.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class TitleLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * HwImageView found under R.id.cancel, the first ID bind checks.
     */
    @NonNull
    public final HwImageView cancelImage;

    /**
     * HwImageView found under R.id.confirm.
     */
    @NonNull
    public final HwImageView confirmImage;

    /**
     * Set in bind from the root view itself, not from a child lookup, so it is the same object as
     * root.
     */
    @NonNull
    public final LinearLayout titleLayout;

    /**
     * HwTextView found under R.id.title; the field name adds Text to the ID.
     */
    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwImageView titleImage;

    public TitleLayoutBinding(@NonNull LinearLayout root, @NonNull HwImageView cancelImage,
            @NonNull HwImageView confirmImage, @NonNull LinearLayout titleLayout, @NonNull HwTextView titleText,
            @NonNull HwImageView titleImage) {
        this.root = root;
        this.cancelImage = cancelImage;
        this.confirmImage = confirmImage;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.titleImage = titleImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters only, since attachToRoot is false. The addView below
        // does the attaching and fails if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel;
            HwImageView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
            if (cancel != null) {
                id = R.id.confirm;
                HwImageView confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
                if (confirm != null) {
                    // The root is cast here, after cancel and confirm are found. If the layout's
                    // top view is not a LinearLayout, the cast throws ClassCastException instead
                    // of the missing-ID error. No ID is recorded for this step.
                    LinearLayout titleLayout = (LinearLayout) rootView;
                    id = R.id.title;
                    HwTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                    if (title != null) {
                        id = R.id.title_image;
                        HwImageView titleImage = ViewBindings.findChildViewById(rootView, R.id.title_image);
                        if (titleImage != null) {
                            // rootView fills both the root and the titleLayout parameters, and the
                            // argument order must match the constructor.
                            return new TitleLayoutBinding((LinearLayout) rootView, cancel, confirm, titleLayout, title,
                                    titleImage);
                        }
                    }
                }
            }
        }
        // Example: if cancel and confirm exist but R.id.title does not, id was last set to
        // R.id.title and title_image is never looked up, so the message names title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
