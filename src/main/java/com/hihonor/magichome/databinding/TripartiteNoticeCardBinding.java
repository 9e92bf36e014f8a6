/*
 * Abstract binding for a third-party notice card that exposes the button bar, the cancel, confirm
 * and not-remind buttons, the card and the notice text as final fields, with no bindable variable.
 * Static inflate and bind methods create a binding for the tripartite_notice_card layout or attach
 * one to an existing view. The overloads without a component forward to the component-taking ones
 * with DataBindingUtil's default component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class TripartiteNoticeCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBar;

  @NonNull
  public final HwTextView btnCancel;

  @NonNull
  public final HwTextView btnConfirm;

  @NonNull
  public final HwTextView btnNotRemind;

  /**
   * In the concrete binding this is the layout's root view, slot 0.
   */
  @NonNull
  public final RelativeLayout noticeCard;

  @NonNull
  public final HwTextView noticeText;

  /**
   * The subclass passes 0 for _localFieldCount because the card has no observable fields.
   */
  public TripartiteNoticeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBar, HwTextView btnCancel, HwTextView btnConfirm, HwTextView btnNotRemind,
      RelativeLayout noticeCard, HwTextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBar = btnBar;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNotRemind = btnNotRemind;
    this.noticeCard = noticeCard;
    this.noticeText = noticeText;
  }

  @NonNull
  public static TripartiteNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TripartiteNoticeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TripartiteNoticeCardBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripartiteNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding class registered for it.
    return ViewDataBinding.<TripartiteNoticeCardBinding>inflateInternal(inflater, R.layout.tripartite_notice_card, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static TripartiteNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached.
    return ViewDataBinding.<TripartiteNoticeCardBinding>inflateInternal(inflater, R.layout.tripartite_notice_card, null, false, component);
  }

  @Deprecated
  public static TripartiteNoticeCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class built for the view before the cast.
    return (TripartiteNoticeCardBinding)bind(component, view, R.layout.tripartite_notice_card);
  }
}
