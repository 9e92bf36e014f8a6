/*
 * Holds typed references to the edit-member screen's views: app bar, avatar and nickname rows with
 * their content views, member selector text, role list, pick container, and a delete button inside
 * its own container. Static bind and inflate overloads attach these references to an existing view
 * or inflate activity_edit_family_member. Overloads without a component fall back to
 * DataBindingUtil's default component before calling the component-taking variants. The concrete
 * subclass locates each view and hands it to the constructor, whose parameter order must match the
 * subclass's casts.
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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 编辑家庭成员
 *
 */
public abstract class ActivityEditFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  /**
   * Typed only as View, so callers needing a specific widget must cast it.
   */
  @NonNull
  public final View avatarContent;

  @NonNull
  public final HwColumnRelativeLayout avatarLayout;

  @NonNull
  public final HwButton delete;

  @NonNull
  public final HwColumnFrameLayout deleteButtonContainer;

  @NonNull
  public final HwRecyclerView memberRoleRv;

  /**
   * Typed only as View, like avatarContent.
   */
  @NonNull
  public final View nicknameContent;

  @NonNull
  public final HwColumnRelativeLayout nicknameLayout;

  @NonNull
  public final FrameLayout pickLayout;

  @NonNull
  public final HwTextView selectMemberTv;

  /**
   * Stores the ten views it is given, unchecked. Swapping two arguments of the same type, such as
   * avatarLayout and nicknameLayout, would still compile but bind the wrong rows.
   */
  public ActivityEditFamilyMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, View avatarContent, HwColumnRelativeLayout avatarLayout,
      HwButton delete, HwColumnFrameLayout deleteButtonContainer, HwRecyclerView memberRoleRv,
      View nicknameContent, HwColumnRelativeLayout nicknameLayout, FrameLayout pickLayout,
      HwTextView selectMemberTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarContent = avatarContent;
    this.avatarLayout = avatarLayout;
    this.delete = delete;
    this.deleteButtonContainer = deleteButtonContainer;
    this.memberRoleRv = memberRoleRv;
    this.nicknameContent = nicknameContent;
    this.nicknameLayout = nicknameLayout;
    this.pickLayout = pickLayout;
    this.selectMemberTv = selectMemberTv;
  }

  public static ActivityEditFamilyMemberBinding bind(@NonNull View view) {
    // Uses the default component, which stays null unless one has been registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityEditFamilyMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call looks up the binding by this layout id; a view that is not the root of
    // activity_edit_family_member makes the cast fail.
    return (ActivityEditFamilyMemberBinding)bind(component, view, R.layout.activity_edit_family_member);
  }

  @NonNull
  public static ActivityEditFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument variant with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither given a parent nor attached; adding it to the screen is the caller's
    // job.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityEditFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the library and returns the binding for its root, attaching to
    // root only if attachToRoot is true.
    return (ActivityEditFamilyMemberBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_family_member, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return (ActivityEditFamilyMemberBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_family_member, null, false, component);
  }
}
