/*
 * Holds typed references to the views of the fragment_scene_gps_select layout, such as the map
 * view, zoom and current-position images, the range bar and the search group, for the code that
 * drives the screen. bind looks up the binding for an already inflated view through the data
 * binding library, and the layout-specific subclass casts each bindings slot and passes it to the
 * constructor. No bindable variables are declared, so the class carries views only.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.location.view.GpsNestedScrollContainer;
import com.hihonor.magichome.scene.ui.location.view.GpsRangeSelectBar;
import com.hihonor.magichome.scene.ui.location.view.GpsSceneMapView;
import com.hihonor.magichome.scene.ui.location.view.GpsSearchViewGroup;
import com.hihonor.magichome.scene.ui.location.view.GpsSelectNestedScrollView;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public abstract class FragmentSceneGpsSelectBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final View dialogTitle;
  @NonNull
  public final ImageView imgCur;
  @NonNull
  public final ImageView imgZoomIn;
  @NonNull
  public final ImageView imgZoomOut;
  @NonNull
  public final GpsSelectNestedScrollView scrollView;
  @NonNull
  public final GpsRangeSelectBar seekBarRange;
  @NonNull
  public final GpsSearchViewGroup vgSearch;
  @NonNull
  public final GpsSceneMapView mapView;
  @NonNull
  public final FrameLayout dialogRoot;

  /**
   * The subclass passes slots by position, so parameter order must match its casts; swapping two
   * arguments of the same type, such as the three ImageView ones, still compiles but wires the
   * wrong view.
   */
  public FragmentSceneGpsSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View dialogTitle, ImageView imgCur, ImageView imgZoomIn,
      ImageView imgZoomOut, GpsNestedScrollContainer scrollViewLayout,
      HiRefreshLayoutView refreshLayout, HwRecyclerView rvLocation,
      GpsSelectNestedScrollView scrollView, HwSearchView hwSearchView, GpsRangeSelectBar seekBarRange,
      GpsSearchViewGroup vgSearch, View viewEmpty, GpsSceneMapView mapView,
      FrameLayout dialogRoot) {
    // _localFieldCount is the number of observable fields the subclass watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dialogTitle = dialogTitle;
    this.imgCur = imgCur;
    this.imgZoomIn = imgZoomIn;
    this.imgZoomOut = imgZoomOut;
    this.scrollView = scrollView;
    this.seekBarRange = seekBarRange;
    this.vgSearch = vgSearch;
    this.mapView = mapView;
    this.dialogRoot = dialogRoot;
  }

  public static FragmentSceneGpsSelectBinding bind(@NonNull View view) {
    // Uses the library's default DataBindingComponent when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSceneGpsSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for view.
    return bind(component, view, R.layout.fragment_scene_gps_select);
  }
}
