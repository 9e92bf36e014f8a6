/*
 * Binds the choice_basic_activity_web_main layout to final fields: a LinearLayout root holding a
 * back icon, top bar, toolbar, title text, a top view and a SafeWebView. Both inflate overloads
 * lead into bind. bind resolves the six children in a fixed order and either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.hihonor.honorchoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.honorchoice.R;
import com.hihonor.secure.android.common.webview.SafeWebView;

public final class ChoiceBasicActivityWebMainBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View topView;

    @NonNull
    public final SafeWebView webView;

    @NonNull
    public static ChoiceBasicActivityWebMainBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceBasicActivityWebMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // The parent only supplies layout params here; attaching happens by hand below, so
        // attachToRoot true requires a non-null viewGroup or addView throws.
        View root = inflater.inflate(R.layout.choice_basic_activity_web_main, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ChoiceBasicActivityWebMainBinding(@NonNull LinearLayout rootView,
                                             @NonNull ImageView ivBack,
                                             @NonNull RelativeLayout topBar,
                                             @NonNull Toolbar toolbar,
                                             @NonNull TextView titleText,
                                             @NonNull View topView,
                                             @NonNull SafeWebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.topBar = topBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.topView = topView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceBasicActivityWebMainBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a lookup fails and control breaks out of the
        // labelled block, it still holds the id that was missing.
        int id;
        // The labelled block stands in for nested ifs: each null result breaks to the error path
        // below, and only a full set of six views reaches the constructor call.
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rl_top_bar;
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Example: if tv_title is absent, the first three lookups succeed and id is set to
            // R.id.tv_title. The lookup then returns null, and the thrown message names tv_title;
            // v_top and webView are never searched.
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.v_top;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.webView;
            SafeWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root throws
            // ClassCastException here.
            return new ChoiceBasicActivityWebMainBinding((LinearLayout) rootView, ivBack, topBar,
                    toolbar, titleText, topView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
