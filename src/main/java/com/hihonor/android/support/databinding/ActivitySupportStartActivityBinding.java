/*
 * Binds the start-page layout, whose LinearLayout root is also exposed as startPage, to typed
 * fields. It needs a single child lookup, for a loading progress bar. inflate builds the tree
 * detached and delegates to bind. bind throws a NullPointerException naming
 * ota_progressbar_loading_config when that child is absent, and otherwise builds the binding.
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
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * A view binding class for the layout R.layout.activity_support_start_activity.
 */
public final class ActivitySupportStartActivityBinding implements ViewBinding {
    /**
     * Same object as startPage, since bind assigns the cast root to both fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwProgressBar otaProgressbarLoadingConfig;

    @NonNull
    public final LinearLayout startPage;

    private ActivitySupportStartActivityBinding(@NonNull LinearLayout rootView,
            @NonNull HwProgressBar otaProgressbarLoadingConfig, @NonNull LinearLayout startPage) {
        this.rootView = rootView;
        this.otaProgressbarLoadingConfig = otaProgressbarLoadingConfig;
        this.startPage = startPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate view binding object.
     * @param inflater inflater
     *
     * @return ActivitySupportStartActivityBinding ActivitySupportStartActivityBinding
     */
    @NonNull
    public static ActivitySupportStartActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params, and the caller must attach
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    /**
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     *
     * @return ActivitySupportStartActivityBinding ActivitySupportStartActivityBinding
     */
    @NonNull
    public static ActivitySupportStartActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root. A true attachToParent with a null parent
        // throws at addView.
        View root =  inflater.inflate(R.layout.activity_support_start_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @param rootView rootView
     *
     * @return ActivitySupportStartActivityBinding ActivitySupportStartActivityBinding
     */
    @NonNull
    public static ActivitySupportStartActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ota_progressbar_loading_config;
            HwProgressBar otaProgressbarLoadingConfig = ViewBindings.findChildViewById(rootView, id);
            if (otaProgressbarLoadingConfig == null) {
                break missingId;
            }

            // The cast comes after the progress-bar lookup, so a missing progress bar is reported
            // before a wrong root type is detected.
            LinearLayout startPage = (LinearLayout) rootView;

            return new ActivitySupportStartActivityBinding((LinearLayout) rootView, otaProgressbarLoadingConfig,
                    startPage);
        }
        // The progress-bar lookup is the only one that breaks, so the message always names that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
