/*
 * Binds the input text dialog layout: a linear root holding an edit field and an error-tip layout.
 * inflate creates the layout detached, attaches it only when asked, and hands the layout root to
 * bind. bind finds the edit field and then the error-tip layout, and throws naming the first one
 * that is absent.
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
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwedittext.widget.HwErrorTipTextLayout;

public final class InputTextDlgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwEditText dialogEditText;

    @NonNull
    public final HwErrorTipTextLayout dialogErrorTipLayout;

    public InputTextDlgBinding(@NonNull LinearLayout rootView,
        @NonNull HwEditText dialogEditText,
        @NonNull HwErrorTipTextLayout dialogErrorTipLayout) {
        this.rootView = rootView;
        this.dialogEditText = dialogEditText;
        this.dialogErrorTipLayout = dialogErrorTipLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputTextDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputTextDlgBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes root the layout root, which bind requires; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.input_text_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputTextDlgBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name
        int id;
        // For example, if only the error-tip layout is missing, the edit field lookup has passed
        // and the exception names dialog_error_tip_layout.
        missingId: {
            id = R.id.dialog_edit_text;
            HwEditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
            if (dialogEditText == null) {
                break missingId;
            }

            id = R.id.dialog_error_tip_layout;
            HwErrorTipTextLayout dialogErrorTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogErrorTipLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a different root type throws ClassCastException
            // after both lookups succeed.
            return new InputTextDlgBinding((LinearLayout) rootView, dialogEditText,
                dialogErrorTipLayout);
        }
        // This is reached only by a break, so id still names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
