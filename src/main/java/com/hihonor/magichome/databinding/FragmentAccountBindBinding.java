/*
 * Abstract binding for the fragment_account_bind layout. It exposes eight views as public final
 * fields and holds two bindable variables, a presenter and an AccountBindData. The static
 * factories either inflate the layout or wrap a view already inflated from it, and each one
 * resolves to the overload that passes a binding component. The subclass passes in the concrete
 * views through the constructor. It also implements the two setters, which must record dirty state
 * and request a rebind.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.mvvm.base.BasePresenter;
import com.hihonor.magichome.thirdplatforms.viewmodel.AccountBindViewModel;
import com.hihonor.magichome.widget.OneThirdLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentAccountBindBinding extends ViewDataBinding {

  @NonNull
  public final HwButton accountBind;

  @NonNull
  public final HwColumnRelativeLayout accountBindBtn;

  @NonNull
  public final HwTextView accountBindDes;

  @NonNull
  public final OneThirdLayout accountBindLogo;

  @NonNull
  public final HwTextView accountBindSubtitle;

  @NonNull
  public final HwTextView accountBindTitle;

  @NonNull
  public final HwColumnLinearLayout llValue;

  @NonNull
  public final HwButton takeLookSupport;

  @Bindable
  protected BasePresenter mPresenter;

  /**
   * Holds the LiveData sources for the texts, logo and button mode; replacing it forces every one
   * of them to be re-read.
   */
  @Bindable
  protected AccountBindViewModel.AccountBindData mData;

  /**
   * Short form that inflates with no parent and the default component.
   */
  @NonNull
  public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached, so the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account_bind, null, false, component);
  }

  @NonNull
  public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root for layout parameters and, when attachToRoot is true, also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account_bind, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root inflated from fragment_account_bind.
   */
  public static FragmentAccountBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed to bind is this class's own layout.
    return (FragmentAccountBindBinding)bind(component, view, R.layout.fragment_account_bind);
  }

  /**
   * localFieldCount tells the base class how many observable slots the subclass tracks. The eight
   * views arrive in alphabetical field order.
   */
  public FragmentAccountBindBinding(Object component, View root, int localFieldCount,
      HwButton accountBind, HwColumnRelativeLayout accountBindBtn, HwTextView accountBindDes,
      OneThirdLayout accountBindLogo, HwTextView accountBindSubtitle, HwTextView accountBindTitle,
      HwColumnLinearLayout llValue, HwButton takeLookSupport) {
    super(component, root, localFieldCount);
    this.accountBind = accountBind;
    this.accountBindBtn = accountBindBtn;
    this.accountBindDes = accountBindDes;
    this.accountBindLogo = accountBindLogo;
    this.accountBindSubtitle = accountBindSubtitle;
    this.accountBindTitle = accountBindTitle;
    this.llValue = llValue;
    this.takeLookSupport = takeLookSupport;
  }

  @Nullable
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Nullable
  public AccountBindViewModel.AccountBindData getData() {
    return mData;
  }

  /**
   * Abstract so the implementation can set its dirty bit and schedule a rebind when the presenter
   * changes.
   */
  public abstract void setPresenter(@Nullable BasePresenter presenter);

  public abstract void setData(@Nullable AccountBindViewModel.AccountBindData data);
}
