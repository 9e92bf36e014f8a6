/*
 * Abstract holder for a member-editing layout with an app bar, avatar and nickname areas, a role
 * list and a delete row. Its constructor forwards the base arguments to ViewDataBinding and keeps
 * seven of the views as public final fields, set once and never reassigned.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityEditFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final View avatarContent;

  @NonNull
  public final HwColumnRelativeLayout nicknameLayout;

  @NonNull
  public final HwButton deleteButton;

  @NonNull
  public final HwRecyclerView memberRoleRecyclerView;

  @NonNull
  public final View nicknameContent;

  @NonNull
  public final HwColumnRelativeLayout deleteLayout;

  /**
   * Arguments follow the cast order in ActivityEditFamilyMemberBindingImpl. avatarContent and
   * nicknameContent are typed as plain View, so callers must cast them to use any subclass
   * methods.
   */
  public ActivityEditFamilyMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, View avatarContent,
      HwColumnRelativeLayout nicknameLayout, HwButton deleteButton,
      HwColumnLinearLayout deleteButtonContainer, HwRecyclerView memberRoleRecyclerView,
      View nicknameContent, HwColumnRelativeLayout deleteLayout, FrameLayout pickLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarContent = avatarContent;
    this.nicknameLayout = nicknameLayout;
    this.deleteButton = deleteButton;
    this.memberRoleRecyclerView = memberRoleRecyclerView;
    this.nicknameContent = nicknameContent;
    this.deleteLayout = deleteLayout;
  }
}
