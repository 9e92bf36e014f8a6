/*
 * Declares the typed view fields and factory entry points for the GPS location selection screen,
 * which combines a map view, zoom and current-location controls, a range bar, a search box, a
 * refresh area and an address list. The class is abstract and only stores views. Every inflate and
 * bind overload routes into the data binding library for the fragment_scene_gps_select layout.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent(), while the
 * deprecated ones take the component explicitly as an Object. All fields are final and set once by
 * the constructor.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsNestedScrollContainer;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsRangeSelectBar;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsSceneMapView;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsSearchViewGroup;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsSelectNestedScrollView;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public abstract class FragmentSceneGpsSelectBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TitleToolbarLayoutBinding dialogTitle;

    @NonNull
    public final ImageView imgCur;

    @NonNull
    public final ImageView imgZoomIn;

    @NonNull
    public final ImageView imgZoomOut;

    @NonNull
    public final GpsNestedScrollContainer llContainer;

    @NonNull
    public final HwCardView llCur;

    @NonNull
    public final HiRefreshLayoutView llRefresh;

    @NonNull
    public final HwCardView llZoom;

    @NonNull
    public final HwRecyclerView rvAddr;

    @NonNull
    public final GpsSelectNestedScrollView scrollView;

    @NonNull
    public final HwSearchView searchView;

    @NonNull
    public final GpsRangeSelectBar seekBarRange;

    @NonNull
    public final GpsSearchViewGroup vgSearch;

    @NonNull
    public final View viewEmpty;

    @NonNull
    public final GpsSceneMapView viewMap;

    @NonNull
    public final FrameLayout viewRoot;

    /**
     * The first three arguments go straight to ViewDataBinding: the binding component, the root
     * view and the count of observed local fields. The rest are the already resolved views, in the
     * same order as the fields they fill.
     */
    public FragmentSceneGpsSelectBinding(Object obj, View view, int i,
            ConstraintLayout constraintLayout, TitleToolbarLayoutBinding titleToolbarLayoutBinding,
            ImageView imageView, ImageView imageView2, ImageView imageView3,
            GpsNestedScrollContainer gpsNestedScrollContainer, HwCardView hwCardView,
            HiRefreshLayoutView hiRefreshLayoutView, HwCardView hwCardView2,
            HwRecyclerView hwRecyclerView, GpsSelectNestedScrollView gpsSelectNestedScrollView,
            HwSearchView hwSearchView, GpsRangeSelectBar gpsRangeSelectBar,
            GpsSearchViewGroup gpsSearchViewGroup, View view2, GpsSceneMapView gpsSceneMapView,
            FrameLayout frameLayout) {
        super(obj, view, i);
        this.container = constraintLayout;
        this.dialogTitle = titleToolbarLayoutBinding;
        this.imgCur = imageView;
        this.imgZoomIn = imageView2;
        this.imgZoomOut = imageView3;
        this.llContainer = gpsNestedScrollContainer;
        this.llCur = hwCardView;
        this.llRefresh = hiRefreshLayoutView;
        this.llZoom = hwCardView2;
        this.rvAddr = hwRecyclerView;
        this.scrollView = gpsSelectNestedScrollView;
        this.searchView = hwSearchView;
        this.seekBarRange = gpsRangeSelectBar;
        this.vgSearch = gpsSearchViewGroup;
        this.viewEmpty = view2;
        this.viewMap = gpsSceneMapView;
        this.viewRoot = frameLayout;
    }

    @Deprecated
    @NonNull
    public static FragmentSceneGpsSelectBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Inflates the layout and binds it in one step; z decides whether the inflated tree is
        // attached to viewGroup.
        return (FragmentSceneGpsSelectBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_scene_gps_select, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentSceneGpsSelectBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // Supplies the default component, so callers need not pass one.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSceneGpsSelectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Chains to the two-argument Object overload rather than the three-argument one, which
        // gives a null parent and no attach.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSceneGpsSelectBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        return (FragmentSceneGpsSelectBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_scene_gps_select, null, false, obj);
    }

    @Deprecated
    public static FragmentSceneGpsSelectBinding bind(@NonNull View view,
            @Nullable Object obj) {
        // Binds a view that is already inflated, identifying the layout by its id so the library
        // can pick the matching binding.
        return (FragmentSceneGpsSelectBinding) ViewDataBinding.bind(obj, view,
                R.layout.fragment_scene_gps_select);
    }

    public static FragmentSceneGpsSelectBinding bind(@NonNull View view) {
        // Same as the overload above, with the default component filled in.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
