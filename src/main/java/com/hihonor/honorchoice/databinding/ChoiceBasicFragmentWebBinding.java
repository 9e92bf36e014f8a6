/*
 * Binds the choice_basic_fragment_web layout, a ConstraintLayout root with one required
 * SafeWebView child, to final fields. inflate produces the view tree, and bind resolves the web
 * view or throws naming its id.
 */
package com.hihonor.honorchoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.honorchoice.R;
import com.hihonor.secure.android.common.webview.SafeWebView;

public final class ChoiceBasicFragmentWebBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SafeWebView webView;

    @NonNull
    public static ChoiceBasicFragmentWebBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceBasicFragmentWebBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // The parent is used only to build layout params; the root is attached by hand below, so
        // attachToRoot true needs a non-null viewGroup or addView throws.
        View root = inflater.inflate(R.layout.choice_basic_fragment_web, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ChoiceBasicFragmentWebBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull SafeWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceBasicFragmentWebBinding bind(@NonNull View rootView) {
        // The lookup searches below rootView. A null result means the layout lacks R.id.webView,
        // which is reported by full resource name rather than returned.
        SafeWebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        if (webView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.webView)));
        }

        // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
        // is thrown.
        return new ChoiceBasicFragmentWebBinding((ConstraintLayout) rootView, webView);
    }
}
