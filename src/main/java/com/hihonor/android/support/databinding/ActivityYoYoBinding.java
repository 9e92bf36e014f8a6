/*
 * Binds the activity_yo_yo layout to typed fields: a RelativeLayout root, also exposed as rlYoyo,
 * a FrameLayout, a LinearLayout under the web_view id and a progress bar. Both inflate overloads
 * build the tree detached and delegate to bind. bind checks common_web_fl, web_view and
 * wvProgressbar in that order and builds the binding only if all three resolve. Otherwise it
 * throws a NullPointerException naming the first one that failed.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

/**
 * A view binding class for the layout R.layout.activity_yo_yo.
 */
public final class ActivityYoYoBinding implements ViewBinding {

    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout commonWebFl;

    /**
     * Holds the same object as rootView, because bind stores the cast root here rather than
     * looking up a child.
     */
    @NonNull
    public final RelativeLayout rlYoyo;

    @NonNull
    public final LinearLayout webView;

    @NonNull
    public final HwProgressBar wvProgressbar;

    private ActivityYoYoBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout commonWebFl,
            @NonNull RelativeLayout rlYoyo, @NonNull LinearLayout webView, @NonNull HwProgressBar wvProgressbar) {
        this.rootView = rootView;
        this.commonWebFl = commonWebFl;
        this.rlYoyo = rlYoyo;
        this.webView = webView;
        this.wvProgressbar = wvProgressbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * @param inflater inflater
     *
     * @return ActivityYoYoBinding ActivityYoYoBinding
     */
    @NonNull
    public static ActivityYoYoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() to a container.
        return inflate(inflater, null, false);
    }

    /**
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     *
     * @return ActivityYoYoBinding ActivityYoYoBinding
     */
    @NonNull
    public static ActivityYoYoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the layout root, which bind expects. Attachment is done by
        // hand, and needs a non-null parent when attachToParent is true.
        View root =  inflater.inflate(R.layout.activity_yo_yo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @param rootView rootView
     *
     * @return ActivityYoYoBinding ActivityYoYoBinding
     */
    @NonNull
    public static ActivityYoYoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.common_web_fl;
            FrameLayout commonWebFl = ViewBindings.findChildViewById(rootView, id);
            if (commonWebFl == null) {
                break missingId;
            }

            // The cast comes after the first lookup, so a missing common_web_fl is reported before
            // a wrong root type.
            RelativeLayout rlYoyo = (RelativeLayout) rootView;

            id = R.id.web_view;
            LinearLayout webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.wvProgressbar;
            // The progress bar is resolved last, so its absence is reported only when
            // common_web_fl and web_view were both found.
            HwProgressBar wvProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (wvProgressbar == null) {
                break missingId;
            }

            return new ActivityYoYoBinding((RelativeLayout) rootView, commonWebFl, rlYoyo, webView, wvProgressbar);
        }
        // Reached only through a break. For example, with web_view and wvProgressbar both missing,
        // the message names web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
