/*
 * Wraps the item_system_capability_empty layout, whose root is a Space, so callers get that root
 * back typed. Both inflate overloads end in bind, which checks for null and casts the view.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magichome.scene.R;

@SuppressWarnings("unchecked")
public final class ItemSystemCapabilityEmptyBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  public ItemSystemCapabilityEmptyBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemCapabilityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemCapabilityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached but still takes layout params from parent when one is given. Attaching,
    // if requested, happens through addView below.
    View root = inflater.inflate(R.layout.item_system_capability_empty, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemCapabilityEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Space fails this cast with ClassCastException.
    return new ItemSystemCapabilityEmptyBinding((Space) rootView);
  }
}
