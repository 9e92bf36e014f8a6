/*
 * Binds a selection dialog's layout, R.layout.support_dialog_select. bind finds the RecyclerView
 * list under the RelativeLayout root and throws if the list is missing, so any binding holds a
 * non-null list.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

public final class SupportDialogSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView dialogSelectList;

    private SupportDialogSelectBinding(@NonNull RelativeLayout rootView,
                                       @NonNull RecyclerView dialogSelectList) {
        this.rootView = rootView;
        this.dialogSelectList = dialogSelectList;
    }

    @NonNull
    public static SupportDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        int viewType = R.layout.support_dialog_select;
        // Inflates without attaching so bind receives the layout root; a true attachToParent then
        // adds that root to parent, which must be non-null.
        View inflatedView = inflater.inflate(viewType, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    @NonNull
    public static SupportDialogSelectBinding bind(@NonNull View rootView) {
        int id = R.id.dialog_select_list;
        RecyclerView dialogSelectList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        // With only one lookup there is no nesting, and the check fails at once; the message ends
        // with the resource name of R.id.dialog_select_list.
        if (dialogSelectList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes after the lookup, so a root that is not a RelativeLayout but does
        // contain the list throws ClassCastException rather than the missing-view error.
        return new SupportDialogSelectBinding((RelativeLayout) rootView, dialogSelectList);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
