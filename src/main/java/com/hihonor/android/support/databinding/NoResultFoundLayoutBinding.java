/*
 * Binds R.layout.no_result_found_layout, whose only exposed view is its LinearLayout root. No
 * children are searched, so bind succeeds for any non-null LinearLayout root.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.android.support.R;

public final class NoResultFoundLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root itself, held a second time under the layout's own ID name.
     */
    @NonNull
    public final LinearLayout noResultFound;

    private NoResultFoundLayoutBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout noResultFound) {
        this.rootView = rootView;
        this.noResultFound = noResultFound;
    }

    @NonNull
    public static NoResultFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoResultFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        int viewType = R.layout.no_result_found_layout;
        View inflatedView = inflater.inflate(viewType, parent, false);
        // A true value requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    @NonNull
    public static NoResultFoundLayoutBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null root is rejected here with a
        // NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another class throws ClassCastException here.
        LinearLayout noResultFound = (LinearLayout) rootView;

        return new NoResultFoundLayoutBinding((LinearLayout) rootView, noResultFound);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
