/*
 * Holds typed references to the multi-device list screen: the relative layout root, the device
 * selection view inside it, and the same root again as the content layout. inflate builds the view
 * tree and passes it to bind. bind throws an error with the resource name when the selection view
 * is absent.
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
import com.hihonor.magichome.scene.action.devicemulti.selectDevice.MultiDeviceSelectLayout;

public final class FragmentMultiDeviceInfoListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MultiDeviceSelectLayout deviceSelectView;

  @NonNull
  public final RelativeLayout contentLayout;

  public FragmentMultiDeviceInfoListBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiDeviceSelectLayout deviceSelectView,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.deviceSelectView = deviceSelectView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiDeviceInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiDeviceInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; it is added below only on request,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multi_device_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiDeviceInfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, and if it is missing, id already names it for the error
      // message.
      id = R.id.device_select_view;
      MultiDeviceSelectLayout deviceSelectView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectView == null) {
        break missingId;
      }

      // The content layout is the root itself rather than a looked-up child, so rootView and
      // contentLayout are the same object.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new FragmentMultiDeviceInfoListBinding((RelativeLayout) rootView, deviceSelectView,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
