/*
 * View binding for the fragment_single_choice layout, whose LinearLayout root holds a list, a
 * nested toolbar binding, an empty-state group, a switch row and several texts. inflate builds the
 * view tree and passes its root to bind. bind resolves each required child by id in a fixed order
 * and either returns a populated binding or throws, naming the first id it could not find. All
 * fields are final, so a binding is a fixed snapshot of one inflated tree.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragmentSingleChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomPanelRecyclerView;

  /**
   * This is not a view but the binding of the layout found under dialog_title, built by
   * SingleChoiceToolbarLayoutBinding.bind during bind.
   */
  @NonNull
  public final SingleChoiceToolbarLayoutBinding dialogTitle;

  @NonNull
  public final TextView hwlistpatternText;

  @NonNull
  public final HwImageView noDeviceImg;

  @NonNull
  public final HwTextView noDeviceText;

  @NonNull
  public final RelativeLayout noDeviceView;

  @NonNull
  public final LinearLayout rlBlueSwitch;

  @NonNull
  public final HwTextView singleChoiceSubTitle;

  @NonNull
  public final HwSwitch swOpenBlue;

  @NonNull
  public final HwTextView tips;

  public FragmentSingleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomPanelRecyclerView,
      @NonNull SingleChoiceToolbarLayoutBinding dialogTitle, @NonNull TextView hwlistpatternText,
      @NonNull HwImageView noDeviceImg, @NonNull HwTextView noDeviceText,
      @NonNull RelativeLayout noDeviceView, @NonNull LinearLayout rlBlueSwitch,
      @NonNull HwTextView singleChoiceSubTitle, @NonNull HwSwitch swOpenBlue,
      @NonNull HwTextView tips) {
    this.rootView = rootView;
    this.bottomPanelRecyclerView = bottomPanelRecyclerView;
    this.dialogTitle = dialogTitle;
    this.hwlistpatternText = hwlistpatternText;
    this.noDeviceImg = noDeviceImg;
    this.noDeviceText = noDeviceText;
    this.noDeviceView = noDeviceView;
    this.rlBlueSwitch = rlBlueSwitch;
    this.singleChoiceSubTitle = singleChoiceSubTitle;
    this.swOpenBlue = swOpenBlue;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as the rootView field.
    return rootView;
  }

  @NonNull
  public static FragmentSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so its layout parameters are applied, but always inflates detached;
    // attaching is done on the next lines instead. With attachToParent true the parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even a freshly inflated tree goes through bind, so a layout missing any required id fails
    // here with the same exception.
    return bind(root);
  }

  @NonNull
  public static FragmentSingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id in id before its lookup, so when a lookup returns null and breaks
    // out of this block, id still holds the missing one. The code after the block turns that id
    // into the error message.
    missingId: {
      id = R.id.bottom_panel_recycler_view;
      RecyclerView bottomPanelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's own bind, which resolves the toolbar's
      // children itself.
      SingleChoiceToolbarLayoutBinding binding_dialogTitle = SingleChoiceToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.hwlistpattern_text;
      TextView hwlistpatternText = ViewBindings.findChildViewById(rootView, id);
      if (hwlistpatternText == null) {
        break missingId;
      }

      id = R.id.no_device_img;
      HwImageView noDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceImg == null) {
        break missingId;
      }

      id = R.id.no_device_text;
      HwTextView noDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceText == null) {
        break missingId;
      }

      id = R.id.no_device_view;
      RelativeLayout noDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceView == null) {
        break missingId;
      }

      id = R.id.rl_blue_switch;
      LinearLayout rlBlueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlBlueSwitch == null) {
        break missingId;
      }

      id = R.id.single_choice_sub_title;
      HwTextView singleChoiceSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceSubTitle == null) {
        break missingId;
      }

      id = R.id.sw_open_blue;
      HwSwitch swOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (swOpenBlue == null) {
        break missingId;
      }

      id = R.id.tips;
      HwTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type raises ClassCastException rather
      // than the missing-id exception.
      return new FragmentSingleChoiceBinding((LinearLayout) rootView, bottomPanelRecyclerView,
          binding_dialogTitle, hwlistpatternText, noDeviceImg, noDeviceText, noDeviceView,
          rlBlueSwitch, singleChoiceSubTitle, swOpenBlue, tips);
    }
    // getResourceName gives the package-qualified name. For example, if no_device_img is absent,
    // the lookups from no_device_text onward never run and the message ends with a name of the
    // form package:id/no_device_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
