/*
 * Binds the support web-view screen, R.layout.support_activity_web_view, whose root is a
 * RelativeLayout. bind finds five children in order: the progress-bar container, the
 * online-service area, the progress bar, the scroll view and its content. It reuses the root as
 * supportWebViewActivity. Construction happens only after all five lookups succeed, so each public
 * field is non-null for the life of the binding.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public final class SupportActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layoutProgressBar;

    @NonNull
    public final LinearLayout onlineServiceLayout;

    /**
     * This HwProgressBar is the com.hihonor.uikit.phone class, a different type from the one in
     * SupportActivityHomeBinding, so the layout must declare this exact class or bind throws
     * ClassCastException.
     */
    @NonNull
    public final HwProgressBar otaProgressbar;

    /**
     * Held together with its content container below; each is looked up by its own ID rather than
     * by position in the tree.
     */
    @NonNull
    public final ScrollView supportKnowledgeDetailView;

    @NonNull
    public final LinearLayout supportKnowledgeDetailViewContent;

    /**
     * The same object as rootView.
     */
    @NonNull
    public final RelativeLayout supportWebViewActivity;

    /**
     * Private, and bind is its only caller. Parameter order matters because two RelativeLayout and
     * two LinearLayout parameters would accept swapped arguments without a compile error.
     */
    private SupportActivityWebViewBinding(@NonNull RelativeLayout rootView,
                                          @NonNull RelativeLayout layoutProgressBar,
                                          @NonNull LinearLayout onlineServiceLayout,
                                          @NonNull HwProgressBar otaProgressbar,
                                          @NonNull ScrollView supportKnowledgeDetailView,
                                          @NonNull LinearLayout supportKnowledgeDetailViewContent,
                                          @NonNull RelativeLayout supportWebViewActivity) {
        this.rootView = rootView;
        this.layoutProgressBar = layoutProgressBar;
        this.onlineServiceLayout = onlineServiceLayout;
        this.otaProgressbar = otaProgressbar;
        this.supportKnowledgeDetailView = supportKnowledgeDetailView;
        this.supportKnowledgeDetailViewContent = supportKnowledgeDetailViewContent;
        this.supportWebViewActivity = supportWebViewActivity;
    }

    @NonNull
    public static SupportActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        int viewType = R.layout.support_activity_web_view;
        // attachToRoot is false so the returned view is the layout root; parent, when given, only
        // supplies layout params.
        View inflatedView = inflater.inflate(viewType, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    @NonNull
    public static SupportActivityWebViewBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that a failure reports the view that was not found.
        int id = R.id.layout_progress_bar;
        RelativeLayout layoutProgressBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutProgressBar != null) {
            id = R.id.online_service_layout;
            LinearLayout onlineServiceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (onlineServiceLayout != null) {
                id = R.id.ota_progressbar;
                HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (otaProgressbar != null) {
                    id = R.id.support_knowledge_detail_view;
                    ScrollView supportKnowledgeDetailView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (supportKnowledgeDetailView != null) {
                        id = R.id.support_knowledge_detail_view_content;
                        LinearLayout supportKnowledgeDetailViewContent = (LinearLayout) ViewBindings
                                .findChildViewById(rootView, id);
                        if (supportKnowledgeDetailViewContent != null) {
                            // A root that is not a RelativeLayout throws ClassCastException here,
                            // after all the children were found.
                            RelativeLayout supportWebViewActivity = (RelativeLayout) rootView;

                            return new SupportActivityWebViewBinding((RelativeLayout) rootView, layoutProgressBar,
                                    onlineServiceLayout, otaProgressbar, supportKnowledgeDetailView,
                                    supportKnowledgeDetailViewContent, supportWebViewActivity);
                        }
                    }
                }
            }
        }
        // For example, if the scroll view exists but its content container does not, id holds
        // R.id.support_knowledge_detail_view_content and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
