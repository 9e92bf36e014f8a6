/*
 * Abstract binding holder that exposes an app bar, two HwImageViews, an HwRecyclerView and an
 * HwEditText as public final fields. ActivityAddFamilyMemberBindingImpl casts entries of the
 * mapBindings array and passes them to this constructor, which stores five of the six views it
 * receives.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityAddFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwImageView avatarIv;

  @NonNull
  public final HwImageView cameraIv;

  @NonNull
  public final HwRecyclerView memberRoleRv;

  @NonNull
  public final HwEditText nickname;

  /**
   * Parameter order, not slot order, decides which view lands in which field.
   */
  public ActivityAddFamilyMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwImageView avatarIv, HwImageView cameraIv, HwRecyclerView memberRoleRv,
      HwEditText nickname, FrameLayout pickLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarIv = avatarIv;
    this.cameraIv = cameraIv;
    this.memberRoleRv = memberRoleRv;
    this.nickname = nickname;
  }
}
