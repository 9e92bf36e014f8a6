/*
 * View binding for the item_single_choice_radio layout, which has no child views looked up by id,
 * so the binding holds only its linear-layout root.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magichome.scene.R;

public final class ItemSingleChoiceRadioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemSingleChoiceRadioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChoiceRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleChoiceRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating passes the layout root to bind; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_single_choice_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChoiceRadioBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because, with no child lookups, nothing else would reject a
    // null view before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or the cast throws.
    return new ItemSingleChoiceRadioBinding((LinearLayout) rootView);
  }
}
