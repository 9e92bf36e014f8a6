/*
 * Exposes five views of the vh_card_sp_guide_device layout, plus static helpers to inflate that
 * layout or bind an existing view of it. The views are dividerLine as a plain View, two
 * HwImageView fields, an HwTextView and a ConstraintLayout. The constructor forwards the binding
 * component, root and local field count to ViewDataBinding and stores each view reference. The
 * inflate and bind helpers all key on the one layout id.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpGuideDeviceBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwImageView hwlistpatternRightIcon;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final ConstraintLayout msgContainer;

  /**
   * Arguments must come in this order: dividerLine, both image views, the title, then the
   * container. A caller that swapped the two HwImageView arguments would still compile but would
   * swap the two image fields.
   */
  public VhCardSpGuideDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, HwImageView hwlistpatternIcon, HwImageView hwlistpatternRightIcon,
      HwTextView hwlistpatternTitle, ConstraintLayout msgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternRightIcon = hwlistpatternRightIcon;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.msgContainer = msgContainer;
  }

  @NonNull
  public static VhCardSpGuideDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpGuideDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpGuideDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends either here or in the no-parent form below, and both are tied to
    // vh_card_sp_guide_device.
    return ViewDataBinding.<VhCardSpGuideDeviceBinding>inflateInternal(inflater, R.layout.vh_card_sp_guide_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpGuideDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpGuideDeviceBinding>inflateInternal(inflater, R.layout.vh_card_sp_guide_device, null, false, component);
  }

  public static VhCardSpGuideDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpGuideDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from vh_card_sp_guide_device.
    return (VhCardSpGuideDeviceBinding)bind(component, view, R.layout.vh_card_sp_guide_device);
  }
}
