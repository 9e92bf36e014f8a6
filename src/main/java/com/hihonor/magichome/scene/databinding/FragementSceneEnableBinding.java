/*
 * Holds typed references to the views of the fragement_scene_enable layout. These are a title
 * toolbar, an enable row and a disable row (each a container with a radio button and a text), a
 * selection group and a divider line. bind looks each view up by id in declaration order, wraps
 * the title's included layout in its own binding, and throws naming the first id it cannot find.
 * The inflate methods only create the tree and defer to bind.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragementSceneEnableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding over the included title toolbar; views inside the toolbar are reached through
   * it, not through fields here.
   */
  @NonNull
  public final TitleToolbarLayoutBinding dialogTitle;

  @NonNull
  public final RelativeLayout disable;

  @NonNull
  public final HwRadioButton disableBtn;

  @NonNull
  public final HwTextView disableText;

  @NonNull
  public final RelativeLayout enable;

  @NonNull
  public final HwRadioButton enableBtn;

  @NonNull
  public final HwTextView enableText;

  @NonNull
  public final LinearLayout sceneEnableSelection;

  /**
   * Held as a plain View, so any view class under the view_line id is accepted.
   */
  @NonNull
  public final View viewLine;

  public FragementSceneEnableBinding(@NonNull LinearLayout rootView,
      @NonNull TitleToolbarLayoutBinding dialogTitle, @NonNull RelativeLayout disable,
      @NonNull HwRadioButton disableBtn, @NonNull HwTextView disableText,
      @NonNull RelativeLayout enable, @NonNull HwRadioButton enableBtn,
      @NonNull HwTextView enableText,
      @NonNull LinearLayout sceneEnableSelection, @NonNull View viewLine) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.disable = disable;
    this.disableBtn = disableBtn;
    this.disableText = disableText;
    this.enable = enable;
    this.enableBtn = enableBtn;
    this.enableText = enableText;
    this.sceneEnableSelection = sceneEnableSelection;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementSceneEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementSceneEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root, not parent, comes back because attachToRoot is false. parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragement_scene_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementSceneEnableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The title root is checked above before the nested bind sees it, so its absence is reported
      // here as dialog_title.
      TitleToolbarLayoutBinding binding_dialogTitle = TitleToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.disable;
      // Lookups run in declaration order and stop at the first miss, so if both disable and enable
      // are absent only disable is reported.
      RelativeLayout disable = ViewBindings.findChildViewById(rootView, id);
      if (disable == null) {
        break missingId;
      }

      id = R.id.disable_btn;
      HwRadioButton disableBtn = ViewBindings.findChildViewById(rootView, id);
      if (disableBtn == null) {
        break missingId;
      }

      id = R.id.disable_text;
      HwTextView disableText = ViewBindings.findChildViewById(rootView, id);
      if (disableText == null) {
        break missingId;
      }

      id = R.id.enable;
      RelativeLayout enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.enable_btn;
      HwRadioButton enableBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableBtn == null) {
        break missingId;
      }

      id = R.id.enable_text;
      HwTextView enableText = ViewBindings.findChildViewById(rootView, id);
      if (enableText == null) {
        break missingId;
      }

      id = R.id.scene_enable_selection;
      LinearLayout sceneEnableSelection = ViewBindings.findChildViewById(rootView, id);
      if (sceneEnableSelection == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragementSceneEnableBinding((LinearLayout) rootView, binding_dialogTitle, disable,
          disableBtn, disableText, enable, enableBtn, enableText, sceneEnableSelection,
          viewLine);
    }
    // getResourceName turns the int id into a package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
