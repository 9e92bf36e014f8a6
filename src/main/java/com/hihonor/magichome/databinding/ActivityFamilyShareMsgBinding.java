/*
 * Holds twelve views of the activity_family_share_msg layout as final fields, set once by the
 * constructor. The inflate overloads reach ViewDataBinding.inflateInternal and the bind overloads
 * reach ViewDataBinding.bind, each with R.layout.activity_family_share_msg, so every binding these
 * factories return wraps that layout. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityFamilyShareMsgBinding extends ViewDataBinding {
  /**
   * HonorAppBar here is the com.hihonor.magichome.widget class, not the scenes.view one used by
   * the edit-audio binding.
   */
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwImageView avatar;

  @NonNull
  public final HwTextView btnCancel;

  @NonNull
  public final HwTextView btnCheck;

  @NonNull
  public final HwTextView btnConfirm;

  @NonNull
  public final HwTextView desc;

  /**
   * divider is a plain View; only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView honorAccount;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView shareName;

  @NonNull
  public final TextView sharePeople;

  @NonNull
  public final HwTextView title;

  public ActivityFamilyShareMsgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwImageView avatar, HwTextView btnCancel,
      HwTextView btnCheck, HwTextView btnConfirm, HwTextView desc, View divider,
      TextView honorAccount, TextView phoneNum, TextView shareName, TextView sharePeople,
      HwTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatar = avatar;
    this.btnCancel = btnCancel;
    this.btnCheck = btnCheck;
    this.btnConfirm = btnConfirm;
    this.desc = desc;
    this.divider = divider;
    this.honorAccount = honorAccount;
    this.phoneNum = phoneNum;
    this.shareName = shareName;
    this.sharePeople = sharePeople;
    this.title = title;
  }

  @NonNull
  public static ActivityFamilyShareMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFamilyShareMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFamilyShareMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for that id.
    return ViewDataBinding.<ActivityFamilyShareMsgBinding>inflateInternal(inflater, R.layout.activity_family_share_msg, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFamilyShareMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilyShareMsgBinding>inflateInternal(inflater, R.layout.activity_family_share_msg, null, false, component);
  }

  public static ActivityFamilyShareMsgBinding bind(@NonNull View view) {
    // For a tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamilyShareMsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_family_share_msg.
    return (ActivityFamilyShareMsgBinding)bind(component, view, R.layout.activity_family_share_msg);
  }
}
