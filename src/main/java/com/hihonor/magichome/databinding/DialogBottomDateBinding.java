/*
 * Holds the views of a bottom date dialog layout: a ViewPager2 named datePager, two
 * HwRadioButtons, a title HwTextView and an HwColumnLinearLayout, plus a @Bindable
 * BottomDateDialog slot. setDialog is abstract, so a subclass decides how the dialog value is
 * stored and applied to the views.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.widget.date.BottomDateDialog;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unused")
public abstract class  DialogBottomDateBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 datePager;

  @NonNull
  public final HwColumnLinearLayout columnLayout;

  @NonNull
  public final HwRadioButton radioFirst;

  @NonNull
  public final HwRadioButton radioSecond;

  @NonNull
  public final HwTextView titleView;

  @Bindable
  public BottomDateDialog mDialog;

  /**
   * The ViewPager2 comes last in the parameters but is assigned first; the subclass must pass
   * views in this parameter order, not in field order.
   */
  public DialogBottomDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnLinearLayout columnLayout, HwRadioButton radioFirst, HwRadioButton radioSecond,
      HwTextView titleView, ViewPager2 datePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePager = datePager;
    this.columnLayout = columnLayout;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.titleView = titleView;
  }

  public abstract void setDialog(@Nullable BottomDateDialog dialog);
}
