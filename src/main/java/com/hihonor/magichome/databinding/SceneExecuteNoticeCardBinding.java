/*
 * Typed handle for the scene execution notice card. Five public final views are filled once by the
 * constructor, and static factories either inflate scene_execute_notice_card or wrap an inflated
 * view and cast the result. Every factory reaches the library's inflateInternal or bind with that
 * layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class SceneExecuteNoticeCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBar;

  @NonNull
  public final HwTextView btnConfirm;

  @NonNull
  public final HwTextView btnNotRemind;

  /**
   * The card's root RelativeLayout, which fills slot 0 of the subclass's binding array.
   */
  @NonNull
  public final RelativeLayout noticeCard;

  @NonNull
  public final HwTextView noticeText;

  /**
   * Parameters are in alphabetical field order. btnConfirm, btnNotRemind and noticeText share the
   * HwTextView type, so a misordered call compiles but binds the wrong view.
   */
  public SceneExecuteNoticeCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBar, HwTextView btnConfirm, HwTextView btnNotRemind,
      RelativeLayout noticeCard, HwTextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBar = btnBar;
    this.btnConfirm = btnConfirm;
    this.btnNotRemind = btnNotRemind;
    this.noticeCard = noticeCard;
    this.noticeText = noticeText;
  }

  @NonNull
  public static SceneExecuteNoticeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneExecuteNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SceneExecuteNoticeCardBinding>inflateInternal(inflater, R.layout.scene_execute_notice_card, null, false, component);
  }

  @NonNull
  public static SceneExecuteNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params, and attachToRoot decides whether the inflated
    // card is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneExecuteNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SceneExecuteNoticeCardBinding>inflateInternal(inflater, R.layout.scene_execute_notice_card, root, attachToRoot, component);
  }

  public static SceneExecuteNoticeCardBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from scene_execute_notice_card for the
    // library to return this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneExecuteNoticeCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (SceneExecuteNoticeCardBinding)bind(component, view, R.layout.scene_execute_notice_card);
  }
}
