/*
 * Exposes the views of the activity_home_meber layout as typed, final fields and offers static
 * factories that produce them. The inflate overloads build a new view tree from the layout, and
 * the bind overloads wrap a tree that already exists. Both routes end in ViewDataBinding, which
 * builds the concrete binding and hands every view to the constructor here. The layout declares no
 * variables, so the object acts as a fixed set of view references plus the root that getRoot
 * returns.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract, so callers get instances only through the static inflate and bind methods, which
 * return the concrete subclass that ViewDataBinding builds for this layout id.
 */
public abstract class ActivityHomeMeberBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton btnRemove;

  @NonNull
  public final HwColumnLinearLayout llBtnBar;

  /**
   * A preference switch view, kept apart from memberHonorAccount below, which is a column layout
   * with a nearly identical name.
   */
  @NonNull
  public final HiPreferenceSwitchView meberHonorAccount;

  /**
   * Fully qualified because the imported HwColumnLinearLayout belongs to the uikit.phone package
   * and is used by llBtnBar, while this field uses a different class of the same simple name.
   */
  @NonNull
  public final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout memberHonorAccount;

  @NonNull
  public final HwImageView memberNameGotoButton;

  @NonNull
  public final LinearLayout memberNameLayout;

  @NonNull
  public final HwTextView memberNameTitle;

  @NonNull
  public final HwTextView memberNameValue;

  @NonNull
  public final LinearLayout memberNameValueLayout;

  /**
   * Stores the views it receives without checking them, and the argument order must match the
   * subclass call; for example, appBar arrives as slot 1 of the mapped bindings array.
   */
  public ActivityHomeMeberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwButton btnRemove, HwColumnLinearLayout llBtnBar,
      HiPreferenceSwitchView meberHonorAccount,
      com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout memberHonorAccount,
      HwImageView memberNameGotoButton, LinearLayout memberNameLayout,
      HwTextView memberNameTitle, HwTextView memberNameValue,
      LinearLayout memberNameValueLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnRemove = btnRemove;
    this.llBtnBar = llBtnBar;
    this.meberHonorAccount = meberHonorAccount;
    this.memberHonorAccount = memberHonorAccount;
    this.memberNameGotoButton = memberNameGotoButton;
    this.memberNameLayout = memberNameLayout;
    this.memberNameTitle = memberNameTitle;
    this.memberNameValue = memberNameValue;
    this.memberNameValueLayout = memberNameValueLayout;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot true the inflated tree is
   * added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityHomeMeberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.activity_home_meber to inflateInternal, which inflates that layout and returns
   * the binding created for it.
   */
  @Deprecated
  @NonNull
  public static ActivityHomeMeberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeMeberBinding>inflateInternal(inflater, R.layout.activity_home_meber, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeMeberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to a
   * hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static ActivityHomeMeberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeMeberBinding>inflateInternal(inflater, R.layout.activity_home_meber, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, instead of
   * inflating a new tree.
   */
  public static ActivityHomeMeberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeMeberBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is untyped and takes the expected layout id; the cast is correct because that
    // id is activity_home_meber.
    return (ActivityHomeMeberBinding)bind(component, view, R.layout.activity_home_meber);
  }
}
