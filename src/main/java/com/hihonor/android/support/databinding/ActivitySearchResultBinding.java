/*
 * Binds the activity_search_result layout. inflate builds the tree from the resource and passes
 * its root to bind, which casts the root to RelativeLayout, then resolves four children by id and
 * returns a binding holding them. A missing child stops bind with a NullPointerException naming
 * the first absent id in lookup order. The root is stored twice: as rootView for getRoot and as
 * the public flSearchResult field.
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

public final class ActivitySearchResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled with the root itself by cast rather than found by id, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout flSearchResult;

    @NonNull
    public final LinearLayout llSearchArea;

    @NonNull
    public final RelativeLayout mainContentView;

    @NonNull
    public final HwProgressBar otaProgressbar;

    @NonNull
    public final RecyclerView rvSearchResultList;

    private ActivitySearchResultBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flSearchResult,
                                       @NonNull LinearLayout llSearchArea, @NonNull RelativeLayout mainContentView,
                                       @NonNull HwProgressBar otaProgressbar,
                                       @NonNull RecyclerView rvSearchResultList) {
        this.rootView = rootView;
        this.flSearchResult = flSearchResult;
        this.llSearchArea = llSearchArea;
        this.mainContentView = mainContentView;
        this.otaProgressbar = otaProgressbar;
        this.rvSearchResultList = rvSearchResultList;
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout root that bind expects; a
        // true attachToParent needs a non-null parent for the addView that follows.
        View root = inflater.inflate(R.layout.activity_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View rootView) {

        // The root cast runs before the labelled block, so a root of the wrong type fails with
        // ClassCastException before any child lookup.
        RelativeLayout flSearchResult = (RelativeLayout) rootView;

        // Holds the id of the view being looked up, reported if it is missing
        int id;
        // Each failed lookup breaks out of this block with id naming the missing view; only when
        // all four are found does the return inside the block run.
        missingId: {
            id = R.id.ll_search_area;

            LinearLayout llSearchArea = ViewBindings.findChildViewById(rootView, id);
            if (llSearchArea == null) {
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

            id = R.id.rv_search_result_list;
            RecyclerView rvSearchResultList = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResultList == null) {
                break missingId;
            }

            return new ActivitySearchResultBinding((RelativeLayout) rootView, flSearchResult, llSearchArea,
                mainContentView, otaProgressbar, rvSearchResultList);
        }
        String msg = "Missing required view with ID: ";
        throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
