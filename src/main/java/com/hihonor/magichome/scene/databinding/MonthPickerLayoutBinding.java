/*
 * Binds the month picker layout. inflate builds R.layout.month_picker_layout, and bind collects
 * the title toolbar and the number picker, throwing if either is absent. The toolbar is exposed as
 * a nested TitleToolbarLayoutBinding rather than a raw view, so its own children are reached
 * through that object.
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
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public final class MonthPickerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built from the view with ID dialog_title, not from an ID named after this field.
   */
  @NonNull
  public final TitleToolbarLayoutBinding titleToolbar;

  @NonNull
  public final HwAdvancedNumberPicker monthPicker;

  public MonthPickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TitleToolbarLayoutBinding titleToolbar,
      @NonNull HwAdvancedNumberPicker monthPicker) {
    this.rootView = rootView;
    this.titleToolbar = titleToolbar;
    this.monthPicker = monthPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout root; attaching, when asked for, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.month_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar view is found first and then handed to TitleToolbarLayoutBinding.bind; any
      // exception from that call comes from that class, not from the missingId path here.
      id = R.id.dialog_title;
      View titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }
      TitleToolbarLayoutBinding binding_titleToolbar = TitleToolbarLayoutBinding.bind(titleToolbar);

      id = R.id.month_picker;
      HwAdvancedNumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      return new MonthPickerLayoutBinding((LinearLayout) rootView, binding_titleToolbar,
          monthPicker);
    }
    // Reports the last ID tried: R.id.dialog_title if the toolbar is absent, otherwise
    // R.id.month_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
