/*
 * Abstract binding for the vh_card_sp_device_function_title layout that exposes its icon and two
 * text views as public fields. It also serves as the included title inside
 * VhCardSpDeviceFunctionBinding, which holds it in tETitle. The inflate overloads go to
 * ViewDataBinding.inflateInternal with this layout id and the bind overloads go to
 * ViewDataBinding.bind. When no component is given, DataBindingUtil.getDefaultComponent() is used.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpDeviceFunctionTitleBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView dFIcon;

  @NonNull
  public final HwTextView leftTText;

  @NonNull
  public final HwTextView rightTText;

  /**
   * All three views arrive already found in the inflated tree, and the constructor only stores
   * them.
   */
  public VhCardSpDeviceFunctionTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwImageView dFIcon, HwTextView leftTText, HwTextView rightTText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dFIcon = dFIcon;
    this.leftTText = leftTText;
    this.rightTText = rightTText;
  }

  @NonNull
  public static VhCardSpDeviceFunctionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpDeviceFunctionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpDeviceFunctionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpDeviceFunctionTitleBinding>inflateInternal(inflater, R.layout.vh_card_sp_device_function_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpDeviceFunctionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpDeviceFunctionTitleBinding>inflateInternal(inflater, R.layout.vh_card_sp_device_function_title, null, false, component);
  }

  public static VhCardSpDeviceFunctionTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpDeviceFunctionTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of an inflated vh_card_sp_device_function_title layout, such as the
    // one included in the outer card's container.
    return (VhCardSpDeviceFunctionTitleBinding)bind(component, view, R.layout.vh_card_sp_device_function_title);
  }
}
