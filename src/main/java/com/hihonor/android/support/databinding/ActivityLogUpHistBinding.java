/*
 * Binds the activity_log_up_hist layout into typed fields. The root RelativeLayout holds a bottom
 * divider, a progress bar, a history recycler list, a tail text view and a nested scroll view.
 * inflate builds the tree from the layout resource and hands it to bind. bind checks the five
 * required children one after another and constructs the binding only when all of them are
 * present. If any child is missing, it throws with the resource name of the first absent ID, so a
 * caller never receives a binding with a null field. logUploadHistActivity and rootView are the
 * same root object.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * ActivityLogUpHistBinding
 *
 */
public final class ActivityLogUpHistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout logUploadHistActivity;

    @NonNull
    public final HwProgressBar otaProgressbar;

    @NonNull
    public final HwRecyclerView rvHistList;

    @NonNull
    public final TextView tvListTail;

    @NonNull
    public final NestedScrollView uploadHistList;

    private ActivityLogUpHistBinding(@NonNull RelativeLayout relativeLayout,
        @NonNull View view,
        @NonNull RelativeLayout relativeLayout1,
        @NonNull HwProgressBar hwProgressBar,
        @NonNull HwRecyclerView hwRecyclerView,
        @NonNull TextView textView,
        @NonNull NestedScrollView nestedScrollView) {
        this.rootView = relativeLayout;
        this.bottomDivider = view;
        this.logUploadHistActivity = relativeLayout1;
        this.otaProgressbar = hwProgressBar;
        this.rvHistList = hwRecyclerView;
        this.tvListTail = textView;
        this.uploadHistList = nestedScrollView;
    }

    @NonNull
    public static ActivityLogUpHistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogUpHistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup viewGroup,
        boolean isAttach) {
        // The inflater only receives the parent to derive layout parameters and never attaches the
        // view. Attachment is left to addView when isAttach is true, which then needs a non-null
        // viewGroup.
        View view = inflater.inflate(R.layout.activity_log_up_hist, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogUpHistBinding bind(@NonNull View rootView) {
        // Lookup order is bottom_divider, ota_progressbar, rv_hist_list, tv_list_tail,
        // upload_hist_list, with id reassigned just before each lookup. For example, if the first
        // three are found and tv_list_tail is absent, id still holds R.id.tv_list_tail when
        // control falls through, and the exception names that ID.
        int id = R.id.bottom_divider;
        // bottomDivider is kept as a plain View, so no cast is applied and any view type with this
        // ID is accepted.
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            // The root doubles as logUploadHistActivity; a root that is not a RelativeLayout
            // throws ClassCastException here, before the later children are checked.
            RelativeLayout logUploadHistActivity = (RelativeLayout) rootView;
            id = R.id.ota_progressbar;
            HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (otaProgressbar != null) {
                id = R.id.rv_hist_list;
                HwRecyclerView rvHistList = (HwRecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (rvHistList != null) {
                    id = R.id.tv_list_tail;
                    TextView tvListTail = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvListTail != null) {
                        id = R.id.upload_hist_list;
                        NestedScrollView uploadHistList = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                        if (uploadHistList != null) {
                            return new ActivityLogUpHistBinding((RelativeLayout) rootView, bottomDivider, logUploadHistActivity,
                                otaProgressbar,
                                rvHistList, tvListTail, uploadHistList);
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to this line, so id is always the one whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
