/*
 * Wraps the hist_item layout so callers reach its one HwTextView through the tvHist field. Both
 * inflate overloads end in bind, which can also take a view that is already inflated. bind checks
 * that tv_hist exists under the root and builds the holder, whose getRoot returns the LinearLayout
 * root.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class HistItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwTextView tvHist;

    @NonNull
    public static HistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; parent is passed only for its layout parameters,
        // and addView below does the attaching, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.hist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private HistItemBinding(@NonNull LinearLayout rootView, @NonNull HwTextView tvHist) {
        this.rootView = rootView;
        this.tvHist = tvHist;
    }

    @NonNull
    public static HistItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_hist;
            HwTextView tvHist = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHist != null) {
                return new HistItemBinding((LinearLayout) rootView, tvHist);
            }
        }
        // Reached only when tv_hist was not found; id still holds that view's id, which is turned
        // into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
