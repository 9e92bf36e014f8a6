/*
 * Holds the views of the web page screen: the back icon, the title text and the web view. inflate
 * builds the layout with no parent and finds the three views by id in that order. It hands them to
 * the private constructor, and getRoot returns the LinearLayout root for the activity to show.
 */
package com.hihonor.hshop.mymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.hshop.mymall.R;
import com.hihonor.secure.android.common.webview.SafeWebView;

/**
 * Binds mall_activity_web: the back icon and page title above the web view.
 */
public final class MallActivityWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView webViewTitle;

    @NonNull
    public final SafeWebView webView;

    private MallActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
        @NonNull TextView webViewTitle, @NonNull SafeWebView webView) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.webViewTitle = webViewTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MallActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.mall_activity_web, null, false);
        // The layout root must be a LinearLayout, else the cast throws ClassCastException; all
        // three ids must be inside this layout.
        return new MallActivityWebBinding((LinearLayout) root, root.findViewById(R.id.back_icon),
            root.findViewById(R.id.web_view_title), root.findViewById(R.id.web_view));
    }
}
