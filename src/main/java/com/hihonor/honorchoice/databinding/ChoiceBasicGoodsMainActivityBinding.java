/*
 * Binds choice_basic_goods_main_activity, a ConstraintLayout root with a TextView and a platform
 * WebView, to final fields. inflate builds the tree and hands it to bind, which looks up textView
 * and then webView and throws naming the first one missing.
 */
package com.hihonor.honorchoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.honorchoice.R;

public final class ChoiceBasicGoodsMainActivityBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final WebView webView;

    @NonNull
    public static ChoiceBasicGoodsMainActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceBasicGoodsMainActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // The parent supplies layout params only; attaching is done below by hand, so attachToRoot
        // true needs a non-null viewGroup.
        View root = inflater.inflate(R.layout.choice_basic_goods_main_activity, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ChoiceBasicGoodsMainActivityBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull TextView textView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.textView = textView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceBasicGoodsMainActivityBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the error path after the labelled block reports the view
        // that was actually missing. If textView is absent, webView is never searched.
        int id;
        missingId:
        {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // This line is reached only when both lookups returned non-null; the cast requires a
            // ConstraintLayout root.
            return new ChoiceBasicGoodsMainActivityBinding((ConstraintLayout) rootView, textView,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
