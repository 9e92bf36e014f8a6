/*
 * Binds the activity_problem_list layout. inflate creates the view tree from the resource and
 * always passes the inflated root to bind, which resolves five children by id in order and wraps
 * them with the root in a binding. A missing child stops bind with a NullPointerException naming
 * that child's id. The root must be a RelativeLayout, as it is cast and stored both as rootView
 * and as the public problems field. The constructor is private, so bind and the two inflate
 * overloads are the only sources of instances.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public final class ActivityProblemListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llSearchAreaLocal;

    @NonNull
    public final RelativeLayout mainContentView;

    @NonNull
    public final HwProgressBar otaProgressbar;

    /**
     * Holds the root view itself, not a child, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout problems;

    @NonNull
    public final RecyclerView rvProblemList;

    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;

    private ActivityProblemListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llSearchAreaLocal,
                                      @NonNull RelativeLayout mainContentView, @NonNull HwProgressBar otaProgressbar,
                                      @NonNull RelativeLayout problems, @NonNull RecyclerView rvProblemList,
                                      @NonNull HwSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.llSearchAreaLocal = llSearchAreaLocal;
        this.mainContentView = mainContentView;
        this.otaProgressbar = otaProgressbar;
        this.problems = problems;
        this.rvProblemList = rvProblemList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static ActivityProblemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProblemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root. Attachment, which
        // needs a non-null parent, follows explicitly when requested.
        View root = inflater.inflate(R.layout.activity_problem_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProblemListBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int id;
        // Labelled block: a null lookup breaks out with id still set to the failed resource, while
        // full success returns from inside, so the throw below runs only for a missing view.
        missingId: {
            id = R.id.ll_search_area_local;
            LinearLayout llSearchAreaLocal = ViewBindings.findChildViewById(rootView, id);
            if (llSearchAreaLocal == null) {
                break missingId;
            }

            id = R.id.main_content_view;
            RelativeLayout mainContentView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentView == null) {
                break missingId;
            }

            id = R.id.ota_progressbar;
            HwProgressBar otaProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (otaProgressbar == null) {
                break missingId;
            }

            // Cast between the third and fourth lookups. A non-RelativeLayout root throws
            // ClassCastException here only if ll_search_area_local, main_content_view and
            // ota_progressbar were all found first.
            RelativeLayout problems = (RelativeLayout) rootView;

            id = R.id.rv_problem_list;
            RecyclerView rvProblemList = ViewBindings.findChildViewById(rootView, id);
            if (rvProblemList == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            HwSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new ActivityProblemListBinding((RelativeLayout) rootView, llSearchAreaLocal, mainContentView,
                otaProgressbar, problems, rvProblemList, swipeRefreshLayout);
        }
        // For example, if rv_problem_list is absent, id holds R.id.rv_problem_list and the message
        // ends with its full resource name.
        String msg = "Missing required view with ID: ";
        throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
