/*
 * View binding for the fragment_time_delay layout: a RelativeLayout root that is also exposed as
 * container, plus a delay time layout found by id. inflate builds the tree and calls bind, which
 * needs only that one child lookup to succeed.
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
import com.hihonor.magichome.scene.widget.DelayTimeLayout;

public final class FragmentTimeDelayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DelayTimeLayout delayTimeLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout container;

  public FragmentTimeDelayBinding(@NonNull RelativeLayout rootView,
      @NonNull DelayTimeLayout delayTimeLayout, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.delayTimeLayout = delayTimeLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The view is added to it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_time_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeDelayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delay_time_layout;
      DelayTimeLayout delayTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (delayTimeLayout == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than looked up; a root of another type
      // raises ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentTimeDelayBinding((RelativeLayout) rootView, delayTimeLayout, container);
    }
    // Reached only when delay_time_layout is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
