/*
 * View binding for the GPS range select bar: inflate adds the layout's views straight into a
 * required parent and binds against that parent, so the parent becomes rootView. bind finds the
 * seekbar by ID and throws a NullPointerException naming the resource if it is missing.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwlistpattern.widget.HwListSeekBar;

public final class ViewGpsRangeSelectBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final HwListSeekBar seekbar;

  public ViewGpsRangeSelectBarBinding(@NonNull View rootView, @NonNull HwListSeekBar seekbar) {
    this.rootView = rootView;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpsRangeSelectBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the attach target and the root of the binding, so a null parent is rejected
    // at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent,
    // which is why bind then searches parent.
    inflater.inflate(R.layout.view_gps_range_select_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGpsRangeSelectBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the lookup, so after a break the error message names R.id.seekbar.
      id = R.id.seekbar;
      HwListSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      return new ViewGpsRangeSelectBarBinding(rootView, seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
