/*
 * Binds the color-selection layout: a RelativeLayout root holding a color bar, a color picker and
 * a toolbar wrapped as a nested SingleChoiceToolbarLayoutBinding. inflate builds the tree and
 * delegates to bind. bind resolves the three ids in a fixed order and either returns the binding
 * or throws a NullPointerException naming the first missing one.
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
import com.hihonor.magichome.widget.colorpicker.ColorBarView;
import com.hihonor.magichome.widget.colorpicker.ColorPickerView;

public final class SceneCaColorSelectViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ColorBarView colorBarView;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final SingleChoiceToolbarLayoutBinding toolbar;

  public SceneCaColorSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorBarView colorBarView, @NonNull ColorPickerView colorPickerView,
      @NonNull SingleChoiceToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.colorBarView = colorBarView;
    this.colorPickerView = colorPickerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCaColorSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCaColorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, it must be non-null,
    // because the root is added to it by addView.
    View root = inflater.inflate(R.layout.scene_ca_color_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneCaColorSelectViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in the order cbv_color, colorPicker, dialog_title, so when several ids are
      // absent the message names the earliest of them.
      id = R.id.cbv_color;
      ColorBarView colorBarView = ViewBindings.findChildViewById(rootView, id);
      if (colorBarView == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The dialog_title view is wrapped by the toolbar binding's own bind, which checks that
      // subtree and can throw for views inside it.
      SingleChoiceToolbarLayoutBinding toolbar = SingleChoiceToolbarLayoutBinding.bind(dialogTitle);

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new SceneCaColorSelectViewBinding((RelativeLayout) rootView, colorBarView,
          colorPickerView, toolbar);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
