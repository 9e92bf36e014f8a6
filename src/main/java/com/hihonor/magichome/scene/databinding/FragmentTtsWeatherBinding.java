/*
 * Binds the weather fragment layout: a linear root with an included title toolbar, a search view
 * with its result list, a location grid, a selection panel, an empty-state view, and a real-time
 * location toggle with its progress bar. inflate creates the layout detached, attaches it only on
 * request, and passes the layout root to bind. bind searches for the eight views in a fixed order
 * and wraps the toolbar in its nested binding. It throws naming the first missing view, so a
 * binding is returned only when all eight exist.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

public final class FragmentTtsWeatherBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GridView locationGrid;

    @NonNull
    public final HwToggleButton realTimeLocationToggle;

    @NonNull
    public final HwProgressBar realTimeLocationProgressBar;

    @NonNull
    public final LinearLayout selectLayout;

    /**
     * Typed as a plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final View noData;

    @NonNull
    public final RecyclerView searchResultList;

    @NonNull
    public final HwSearchView searchView;

    @NonNull
    public final TitleToolbarLayoutBinding titleToolbar;

    public FragmentTtsWeatherBinding(@NonNull LinearLayout rootView,
        @NonNull TitleToolbarLayoutBinding titleToolbar, @NonNull GridView locationGrid,
        @NonNull LinearLayout selectLayout, @NonNull View noData,
        @NonNull RecyclerView searchResultList, @NonNull HwSearchView searchView,
        @NonNull HwToggleButton realTimeLocationToggle,
        @NonNull HwProgressBar realTimeLocationProgressBar) {
        this.rootView = rootView;
        this.locationGrid = locationGrid;
        this.realTimeLocationToggle = realTimeLocationToggle;
        this.realTimeLocationProgressBar = realTimeLocationProgressBar;
        this.selectLayout = selectLayout;
        this.noData = noData;
        this.searchResultList = searchResultList;
        this.searchView = searchView;
        this.titleToolbar = titleToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTtsWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTtsWeatherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root, not the parent. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_tts_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTtsWeatherBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name
        int id;
        // For example, with the search view missing, the first five lookups succeed and the
        // exception names search_view.
        missingId: {
            id = R.id.dialog_title;
            View titleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (titleToolbar == null) {
                break missingId;
            }
            // The included toolbar's view is passed to its own binding class, so its children are
            // reached through titleToolbar; this happens before the remaining lookups.
            TitleToolbarLayoutBinding binding_titleToolbar = TitleToolbarLayoutBinding.bind(titleToolbar);

            id = R.id.gv_location;
            GridView locationGrid = ViewBindings.findChildViewById(rootView, id);
            if (locationGrid == null) {
                break missingId;
            }

            id = R.id.ll_select;
            LinearLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectLayout == null) {
                break missingId;
            }

            id = R.id.no_data;
            View noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.rv_search_result;
            RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
            if (searchResultList == null) {
                break missingId;
            }

            id = R.id.search_view;
            HwSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.toggle_real_time_location;
            HwToggleButton realTimeLocationToggle = ViewBindings.findChildViewById(rootView, id);
            if (realTimeLocationToggle == null) {
                break missingId;
            }

            // This is the final lookup; passing it means all eight views were found and the
            // binding can be built.
            id = R.id.toggle_real_time_location_progress_bar;
            HwProgressBar realTimeLocationProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (realTimeLocationProgressBar == null) {
                break missingId;
            }

            // Constructor parameters run toolbar, grid, select panel, empty view, result list,
            // search view, toggle, progress bar, which differs from the order of the field
            // declarations.
            return new FragmentTtsWeatherBinding((LinearLayout) rootView, binding_titleToolbar,
                locationGrid, selectLayout, noData, searchResultList, searchView,
                realTimeLocationToggle, realTimeLocationProgressBar);
        }
        // getResourceName converts the stored id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
