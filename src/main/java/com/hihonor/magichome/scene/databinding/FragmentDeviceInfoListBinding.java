/*
 * Holds typed references for the fragment_device_info_list layout: the root RelativeLayout, a
 * DeviceSelectLayout child and a container field. The container field is the root itself. Both
 * inflate overloads end in bind, which looks up the one required child by ID and throws if it is
 * absent.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.selectDevice.DeviceSelectLayout;

public final class FragmentDeviceInfoListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DeviceSelectLayout deviceSelectView;

  @NonNull
  public final RelativeLayout containerLayout;

  public FragmentDeviceInfoListBinding(@NonNull RelativeLayout rootView,
      @NonNull DeviceSelectLayout deviceSelectView, @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.deviceSelectView = deviceSelectView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, which must be non-null when attachToParent is
    // true, only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.fragment_device_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so when the break fires the message names device_select_view.
    missingId: {
      id = R.id.device_select_view;
      DeviceSelectLayout deviceSelectView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectView == null) {
        break missingId;
      }

      // The root layout itself also serves as the container
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // The root is cast twice, once for rootView and once for containerLayout, so both fields
      // refer to the same RelativeLayout; a root of another type fails here with
      // ClassCastException.
      return new FragmentDeviceInfoListBinding((RelativeLayout) rootView, deviceSelectView,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
