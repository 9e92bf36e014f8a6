/*
 * Holds typed references to an app bar, two GpsItemView rows and a root RelativeLayout, all passed
 * in by a subclass constructor that has already found them in the inflated hierarchy. Code holding
 * the binding reaches these views through the final fields instead of searching the view tree.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.ui.location.view.GpsItemView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;

@SuppressWarnings("unused")
public abstract class  ActivitySceneGpsSelectBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final GpsItemView gpsInItem;

  @NonNull
  public final GpsItemView gpsOutItem;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The subclass supplies the views in this parameter order, so it must match the casts the
   * subclass makes from its mapped array.
   */
  public ActivitySceneGpsSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwColumnFrameLayout container, GpsItemView gpsInItem,
      GpsItemView gpsOutItem, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.gpsInItem = gpsInItem;
    this.gpsOutItem = gpsOutItem;
    this.rootLayout = rootLayout;
  }
}
