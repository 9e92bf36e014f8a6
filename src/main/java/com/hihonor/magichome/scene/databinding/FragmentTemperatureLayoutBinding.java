/*
 * View binding for the fragment_temperature_layout layout, pairing a LinearLayout root with a
 * nested title toolbar binding and a temperature picker. inflate builds the tree and calls bind.
 * bind finds the toolbar, binds it through its own binding class, then finds the picker, and
 * throws with the resource name of whichever required id is missing first.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.TemperaturePickerLayout;

public final class FragmentTemperatureLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding of the included toolbar, not its root view.
   */
  @NonNull
  public final SceneTitleToolbarLayoutBinding dialogTitle;

  @NonNull
  public final TemperaturePickerLayout temperaturePicker;

  public FragmentTemperatureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SceneTitleToolbarLayoutBinding dialogTitle,
      @NonNull TemperaturePickerLayout temperaturePicker) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.temperaturePicker = temperaturePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with the parent used only for layout parameters. With
    // attachToParent true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_temperature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The nested bind runs before the picker is looked up, so any failure inside the toolbar
      // surfaces first.
      SceneTitleToolbarLayoutBinding binding_dialogTitle = SceneTitleToolbarLayoutBinding.bind(dialogTitle);

      // The picker field is looked up under the fragment_temperation_picker id, which differs from
      // the field name.
      id = R.id.fragment_temperation_picker;
      TemperaturePickerLayout temperaturePicker = ViewBindings.findChildViewById(rootView, id);
      if (temperaturePicker == null) {
        break missingId;
      }

      return new FragmentTemperatureLayoutBinding((LinearLayout) rootView, binding_dialogTitle,
          temperaturePicker);
    }
    // id holds whichever lookup failed, and it is turned into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
