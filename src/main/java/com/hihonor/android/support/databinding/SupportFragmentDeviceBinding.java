/*
 * Binds the support_fragment_device layout to typed final fields: a FrameLayout root holding a
 * category title row, an indicator view and a page menu layout. Inflation always ends in bind,
 * which requires all three children and stops at the first missing id with a NullPointerException
 * naming it.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.view.IndicatorView;

/**
 * A view binding class representing XML layout file support_fragment_device.xml.
 */
public final class SupportFragmentDeviceBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout only at construction. A root of another type
   * throws ClassCastException, but only after all three lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categoryTitle;

  @NonNull
  public final IndicatorView mainHomeEntranceIndicator;

  @NonNull
  public final PageMenuLayout pagemenuDevice;

  private SupportFragmentDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categoryTitle, @NonNull IndicatorView mainHomeEntranceIndicator,
      @NonNull PageMenuLayout pagemenuDevice) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.mainHomeEntranceIndicator = mainHomeEntranceIndicator;
    this.pagemenuDevice = pagemenuDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so inflate returns the layout root, not the parent. When attaching
    // is requested, the root is added to the parent by hand instead.
    View root = inflater.inflate(R.layout.support_fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: category_title, main_home_entrance_indicator, pagemenu_device. A
    // break leaves id at the first one missing, which the message then names.
    missingId: {
      id = R.id.category_title;
      LinearLayout categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.main_home_entrance_indicator;
      IndicatorView mainHomeEntranceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeEntranceIndicator == null) {
        break missingId;
      }

      id = R.id.pagemenu_device;
      PageMenuLayout pagemenuDevice = ViewBindings.findChildViewById(rootView, id);
      if (pagemenuDevice == null) {
        break missingId;
      }

      return new SupportFragmentDeviceBinding((FrameLayout) rootView, categoryTitle,
          mainHomeEntranceIndicator, pagemenuDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
