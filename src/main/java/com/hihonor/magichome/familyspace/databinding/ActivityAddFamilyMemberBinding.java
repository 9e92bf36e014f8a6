/*
 * Holds typed references to the add-member screen's views (app bar, avatar and camera images, role
 * list, nickname field and pick container) and offers static entry points that either bind an
 * existing view or inflate the activity_add_family_member layout. Each bind and inflate overload
 * ends in the library's bind or inflateInternal call with that layout id. Overloads without a
 * component argument supply DataBindingUtil's default component. A concrete subclass finds the
 * views and passes them to the constructor.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 添加家庭成员
 *
 */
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

  @NonNull
  public final FrameLayout pickLayout;

  /**
   * Receives views that the subclass has already looked up and stores them as-is; the local field
   * count goes to the base class unchanged.
   */
  public ActivityAddFamilyMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwImageView avatarIv, HwImageView cameraIv,
      HwRecyclerView memberRoleRv, HwEditText nickname, FrameLayout pickLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarIv = avatarIv;
    this.cameraIv = cameraIv;
    this.memberRoleRv = memberRoleRv;
    this.nickname = nickname;
    this.pickLayout = pickLayout;
  }

  public static ActivityAddFamilyMemberBinding bind(@NonNull View view) {
    // The default component is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityAddFamilyMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of activity_add_family_member, because the
    // base bind call picks the binding class by this layout id.
    return (ActivityAddFamilyMemberBinding)bind(component, view, R.layout.activity_add_family_member);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so whether the root is attached to the parent
    // follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root, adding it
    // to root only when attachToRoot is true.
    return (ActivityAddFamilyMemberBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_family_member, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload called with a null root and attachToRoot false.
    return (ActivityAddFamilyMemberBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_family_member, null, false, component);
  }
}
