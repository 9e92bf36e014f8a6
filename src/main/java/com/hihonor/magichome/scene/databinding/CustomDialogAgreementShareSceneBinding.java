/*
 * Binds the custom_dialog_agreement_share_scene layout to one typed field plus its root. Both
 * inflate overloads expand the layout and pass the result to bind. bind looks up the single
 * required text view under the root and wraps it, together with the root scroll view, in a new
 * binding. If the text view is absent, bind throws instead of returning a partly filled object.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Declare a CustomDialogAgreementShareSceneBinding.
 *
 * <p>xml文件为：custom_dialog_agreement_share_scene
 *
 * @OriginXml R.layout.custom_dialog_agreement_share_scene
 */
public final class CustomDialogAgreementShareSceneBinding implements ViewBinding {
    /**
     * The same object bind received as rootView, cast to MagicHomeHwScrollView; getRoot hands it
     * back unchanged.
     */
    @NonNull public final MagicHomeHwScrollView rootScrollView;

    /** View的Id为：R.id.dialog_top_text. */
    @NonNull public final HwTextView dialogTopText;

    public CustomDialogAgreementShareSceneBinding(@NonNull MagicHomeHwScrollView rootScrollView,
                                                  @NonNull HwTextView dialogTopText) {
        this.rootScrollView = rootScrollView;
        this.dialogTopText = dialogTopText;
    }

    @NonNull
    @Override
    public MagicHomeHwScrollView getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static CustomDialogAgreementShareSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogAgreementShareSceneBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached even when attachToParent is true, because inflating
        // with attach returns the parent rather than the layout root, and bind needs the root. The
        // parent must be non-null whenever attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.custom_dialog_agreement_share_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogAgreementShareSceneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before the lookup so that after a break it still holds the id that
            // failed, and the exception text below names that resource.
            id = R.id.dialog_top_text;
            HwTextView dialogTopText = ViewBindings.findChildViewById(rootView, id);
            if (dialogTopText == null) {
                break missingId;
            }

            return new CustomDialogAgreementShareSceneBinding((MagicHomeHwScrollView) rootView,
                    dialogTopText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
