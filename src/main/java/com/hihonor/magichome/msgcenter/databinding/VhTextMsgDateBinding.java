/*
 * Typed holder for the date header layout. The only view it exposes is the title text; the
 * subclass keeps the root LinearLayout and does not expose it. All inflate and bind overloads go
 * through ViewDataBinding, which creates the generated subclass for vh_text_msg_date. The
 * overloads without a component use DataBindingUtil's default one.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.vh_text_msg_date: the date header of a message group.
 */
public abstract class VhTextMsgDateBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView hwsubheaderTitleMiddle;

  /**
   * The text view is the one mapped by id; the field count goes to ViewDataBinding, and the
   * subclass passes 0.
   */
  public VhTextMsgDateBinding(@Nullable Object _bindingComponent, @Nullable View _root, int _localFieldCount,
      HwTextView hwsubheaderTitleMiddle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwsubheaderTitleMiddle = hwsubheaderTitleMiddle;
  }

  @NonNull
  public static VhTextMsgDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the header is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhTextMsgDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhTextMsgDateBinding>inflateInternal(inflater, R.layout.vh_text_msg_date, root, attachToRoot, component);
  }

  @NonNull
  public static VhTextMsgDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhTextMsgDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns the header detached, with no parent layout params.
    return ViewDataBinding.<VhTextMsgDateBinding>inflateInternal(inflater, R.layout.vh_text_msg_date, null, false, component);
  }

  public static VhTextMsgDateBinding bind(@NonNull View view) {
    // Uses the default component, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhTextMsgDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from vh_text_msg_date.
    return (VhTextMsgDateBinding) ViewDataBinding.bind(component, view, R.layout.vh_text_msg_date);
  }
}
