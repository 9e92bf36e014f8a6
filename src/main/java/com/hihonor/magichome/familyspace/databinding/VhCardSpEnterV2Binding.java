/*
 * Holds the two views of the vh_card_sp_enter_v2 layout, an HwImageView and a RecyclerView, and
 * offers static ways to inflate that layout or bind a view already made from it. Every inflate
 * overload ends in inflateInternal with this layout id, and a missing component is filled with
 * DataBindingUtil's default.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class VhCardSpEnterV2Binding extends ViewDataBinding {
  @NonNull
  public final HwImageView spEnterBg;

  @NonNull
  public final RecyclerView spEnterRv;

  public VhCardSpEnterV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView spEnterBg, RecyclerView spEnterRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spEnterBg = spEnterBg;
    this.spEnterRv = spEnterRv;
  }

  @NonNull
  public static VhCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEnterV2Binding>inflateInternal(inflater, R.layout.vh_card_sp_enter_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is not attached anywhere
    // until the caller adds it.
    return ViewDataBinding.<VhCardSpEnterV2Binding>inflateInternal(inflater, R.layout.vh_card_sp_enter_v2, null, false, component);
  }

  public static VhCardSpEnterV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpEnterV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as this layout. The cast to VhCardSpEnterV2Binding relies on the view
    // coming from vh_card_sp_enter_v2.
    return (VhCardSpEnterV2Binding)bind(component, view, R.layout.vh_card_sp_enter_v2);
  }
}
