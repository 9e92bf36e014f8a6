/*
 * Declares the binding for the family member item layout: public final references to its views,
 * including headerLayout, which is a nested binding for an included header, plus two bindable
 * values, a role name and a FamilyMember. Static inflate methods build the views from
 * R.layout.family_member_item, and bind attaches to views that already exist; both return a
 * subclass that implements the abstract setters. The getters return whatever a setter last stored,
 * and the setters are what schedule the views to refresh.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FamilyMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView btnAddMember;

  /**
   * Holds a binding for the included header rather than a plain view.
   */
  @NonNull
  public final HomeDetailHeaderBinding headerLayout;

  @NonNull
  public final HwImageView itemArrow;

  @NonNull
  public final HwTextView itemDesc;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final HwImageView itemIcon;

  @NonNull
  public final HwTextView itemTitle;

  @NonNull
  public final LinearLayout llAddMember;

  @NonNull
  public final LinearLayout memberLayout;

  /**
   * getRoleName reads this field; assigning it directly requests no rebind, which the subclass
   * setter does.
   */
  @Bindable
  protected String mRoleName;

  @Bindable
  protected FamilyMember mMemberBean;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the views arrive in the
   * order the subclass reads them from its bindings array.
   */
  public FamilyMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView btnAddMember, HomeDetailHeaderBinding headerLayout, HwImageView itemArrow,
      HwTextView itemDesc, View itemDivider, HwImageView itemIcon, HwTextView itemTitle,
      LinearLayout llAddMember, LinearLayout memberLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddMember = btnAddMember;
    this.headerLayout = headerLayout;
    this.itemArrow = itemArrow;
    this.itemDesc = itemDesc;
    this.itemDivider = itemDivider;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.llAddMember = llAddMember;
    this.memberLayout = memberLayout;
  }

  public abstract void setRoleName(@Nullable String roleName);

  @Nullable
  public String getRoleName() {
    return mRoleName;
  }

  public abstract void setMemberBean(@Nullable FamilyMember memberBean);

  @Nullable
  public FamilyMember getMemberBean() {
    return mMemberBean;
  }

  @NonNull
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMemberItemBinding>inflateInternal(inflater, R.layout.family_member_item, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached to nor sized by a container.
    return ViewDataBinding.<FamilyMemberItemBinding>inflateInternal(inflater, R.layout.family_member_item, null, false, component);
  }

  public static FamilyMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMemberItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the view to family_member_item when the binding is made.
    return (FamilyMemberItemBinding)bind(component, view, R.layout.family_member_item);
  }
}
