/*
 * Exposes the three views of the vh_card_empty_msg layout: the root ConstraintLayout, an
 * HwTextView and an HwImageView. It also offers static factories that inflate that layout or bind
 * to a view already inflated from it. All overloads pass R.layout.vh_card_empty_msg to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the library returns the matching
 * concrete subclass. The fields are final and filled once in the constructor, so callers set text
 * and images on them directly.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhCardEmptyMsgBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout msgContainer;

  @NonNull
  public final HwTextView msgContent;

  @NonNull
  public final HwImageView msgIcon;

  /**
   * Parameters after the field count follow the field order, so a subclass must pass views in that
   * same order.
   */
  public VhCardEmptyMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout msgContainer, HwTextView msgContent, HwImageView msgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgContainer = msgContainer;
    this.msgContent = msgContent;
    this.msgIcon = msgIcon;
  }

  @NonNull
  public static VhCardEmptyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardEmptyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout params for the inflated view.
    return ViewDataBinding.<VhCardEmptyMsgBinding>inflateInternal(inflater, R.layout.vh_card_empty_msg, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardEmptyMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardEmptyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so no parent layout params are applied.
    return ViewDataBinding.<VhCardEmptyMsgBinding>inflateInternal(inflater, R.layout.vh_card_empty_msg, null, false, component);
  }

  public static VhCardEmptyMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardEmptyMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view tree inflated from vh_card_empty_msg.
    return (VhCardEmptyMsgBinding)bind(component, view, R.layout.vh_card_empty_msg);
  }
}
