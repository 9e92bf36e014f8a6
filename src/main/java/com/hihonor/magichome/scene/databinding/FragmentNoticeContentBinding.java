/*
 * Holds typed references to the notice content screen: the column layout root, a title and an add
 * button, a delete button, a nested title binding, a custom text field and the row that holds it.
 * inflate builds the view tree and then calls bind. bind looks up six children in a fixed order
 * and stops at the first one that is absent, throwing an error with that view's resource name. The
 * root is exposed twice, as rootView and as contentLayout.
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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragmentNoticeContentBinding implements ViewBinding {
  @NonNull
  public final HwColumnLinearLayout rootView;

  @NonNull
  public final HwTextView addSceneEditMsgTitle;

  @NonNull
  public final HwTextView btnAddCustomization;

  @NonNull
  public final HwImageView deleteButton;

  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final HwEditText customEditText;

  @NonNull
  public final RelativeLayout customItemLayout;

  @NonNull
  public final HwColumnLinearLayout contentLayout;

  public FragmentNoticeContentBinding(@NonNull HwColumnLinearLayout rootView,
      @NonNull HwTextView addSceneEditMsgTitle, @NonNull HwTextView btnAddCustomization,
      @NonNull HwImageView deleteButton, @NonNull TitleLayoutBinding titleLayout,
      @NonNull HwEditText customEditText, @NonNull RelativeLayout customItemLayout,
      @NonNull HwColumnLinearLayout contentLayout) {
    this.rootView = rootView;
    this.addSceneEditMsgTitle = addSceneEditMsgTitle;
    this.btnAddCustomization = btnAddCustomization;
    this.deleteButton = deleteButton;
    this.titleLayout = titleLayout;
    this.customEditText = customEditText;
    this.customItemLayout = customItemLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public HwColumnLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and the inflater does not attach; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notice_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id pointing at the missing view; for example,
      // if only the etCustom view is absent, the message names that ID.
      id = R.id.add_scene_edit_msg_title;
      HwTextView addSceneEditMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSceneEditMsgTitle == null) {
        break missingId;
      }

      id = R.id.btnAddCustomization;
      HwTextView btnAddCustomization = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCustomization == null) {
        break missingId;
      }

      id = R.id.delete;
      HwImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The title area is an included layout found under this ID, and TitleLayoutBinding then
      // resolves the views inside it.
      id = R.id.dialog_title;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      id = R.id.etCustom;
      HwEditText customEditText = ViewBindings.findChildViewById(rootView, id);
      if (customEditText == null) {
        break missingId;
      }

      id = R.id.rl_item_custom;
      RelativeLayout customItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (customItemLayout == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root layout is taken by casting;
      // the cast throws if the layout's root is not a column layout.
      HwColumnLinearLayout contentLayout = (HwColumnLinearLayout) rootView;

      return new FragmentNoticeContentBinding((HwColumnLinearLayout) rootView,
          addSceneEditMsgTitle, btnAddCustomization, deleteButton, binding_titleLayout,
          customEditText, customItemLayout, contentLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
