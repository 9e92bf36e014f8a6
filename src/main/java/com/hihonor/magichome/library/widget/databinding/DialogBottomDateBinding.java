/*
 * Declares the binding for the dialog_bottom_date layout. It exposes five views a caller can
 * reach: the column layout, the two month radio buttons, the month label and the pager. It also
 * holds the BottomDateDialog bound as the dialog variable. Every static inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.dialog_bottom_date. The concrete
 * subclass fills the view fields and applies updates once setDialog is called.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.widget.date.BottomDateDialog;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DialogBottomDateBinding extends ViewDataBinding {
  @NonNull
  public final HwColumnLinearLayout columnLinearLayout;

  @NonNull
  public final HwRadioButton dialogMonthAdd;

  @NonNull
  public final HwRadioButton dialogMonthReduce;

  @NonNull
  public final HwTextView dialogMonthTextView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written only by the subclass's setDialog; getDialog just returns it, so it is null until a
   * dialog is bound.
   */
  @Bindable
  protected BottomDateDialog mDialog;

  /**
   * The local field count goes straight to ViewDataBinding and must match the number of observable
   * slots the subclass registers.
   */
  public DialogBottomDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnLinearLayout columnLinearLayout, HwRadioButton dialogMonthAdd,
      HwRadioButton dialogMonthReduce, HwTextView dialogMonthTextView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.columnLinearLayout = columnLinearLayout;
    this.dialogMonthAdd = dialogMonthAdd;
    this.dialogMonthReduce = dialogMonthReduce;
    this.dialogMonthTextView = dialogMonthTextView;
    this.viewPager = viewPager;
  }

  public abstract void setDialog(@Nullable BottomDateDialog dialog);

  @Nullable
  public BottomDateDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogBottomDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false the root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBottomDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root gets no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomDateBinding>inflateInternal(inflater, R.layout.dialog_bottom_date, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogBottomDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBottomDateBinding>inflateInternal(inflater, R.layout.dialog_bottom_date, null, false, component);
  }

  public static DialogBottomDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_bottom_date, since the layout id decides
    // which binding class is built.
    return (DialogBottomDateBinding)bind(component, view, R.layout.dialog_bottom_date);
  }
}
