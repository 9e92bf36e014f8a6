/*
 * Declares the data-binding holder for item_volume_action_detail, exposing a seek bar and four
 * text views as typed fields. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the Object-typed versions. Those pass the layout id to
 * ViewDataBinding, which inflates or binds the view and returns the concrete binding subclass. The
 * root view has no field here and is reached through the binding's getRoot.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public abstract class ItemVolumeActionDetailBinding extends ViewDataBinding {
  /**
   * Seek bar from the layout. The subclass supplies it from its mapped view slots.
   */
  @NonNull
  public final HwSeekBar hwSeekBarValueRange;

  @NonNull
  public final HwTextView tvTips;

  @NonNull
  public final HwTextView txtDesc;

  @NonNull
  public final HwTextView txtUnit;

  @NonNull
  public final HwTextView unablePlayTips;

  /**
   * The five views go in as seek bar, tips, description, unit, then unable-play tips. Callers must
   * keep that order, because every text view has the same type and a swap would not fail to
   * compile.
   */
  public ItemVolumeActionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwSeekBar hwSeekBarValueRange, HwTextView tvTips, HwTextView txtDesc,
      HwTextView txtUnit, HwTextView unablePlayTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwSeekBarValueRange = hwSeekBarValueRange;
    this.tvTips = tvTips;
    this.txtDesc = txtDesc;
    this.txtUnit = txtUnit;
    this.unablePlayTips = unablePlayTips;
  }

  @NonNull
  public static ItemVolumeActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater attaches nothing and applies no parent layout params,
    // whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVolumeActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVolumeActionDetailBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated item_volume_action_detail layout. The default
    // component is filled in before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemVolumeActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the result comes back
    // typed as this class.
    return ViewDataBinding.<ItemVolumeActionDetailBinding>inflateInternal(inflater, R.layout.item_volume_action_detail, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemVolumeActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVolumeActionDetailBinding>inflateInternal(inflater, R.layout.item_volume_action_detail, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemVolumeActionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a ViewDataBinding for the given layout id, and the cast narrows it to
    // this type.
    return (ItemVolumeActionDetailBinding)bind(component, view, R.layout.item_volume_action_detail);
  }
}
