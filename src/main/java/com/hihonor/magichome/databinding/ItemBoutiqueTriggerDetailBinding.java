/*
 * Holds references to the views of the item_boutique_trigger_detail layout, and builds them by
 * inflating that layout or by binding a view already inflated from it. The two capsule text views
 * are of different classes, and the layout's root is exposed as parentView. Each factory resolves
 * through ViewDataBinding by layout id to the implementation below, which fills the fields once
 * from its view array.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ItemBoutiqueTriggerDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnManual;

  @NonNull
  public final CapsuleTextView desTv;

  @NonNull
  public final HwImageView manualTriggerImg;

  /**
   * The layout's root, which the implementation takes from slot 0.
   */
  @NonNull
  public final RelativeLayout parentView;

  /**
   * Declared as the V2 capsule class, unlike desTv, so the implementation's cast only succeeds if
   * the view in the layout is of that class.
   */
  @NonNull
  public final CapsuleTextViewV2 triggerItemContent;

  /**
   * Stores the resolved views unchanged; a local field count of zero leaves nothing observed.
   */
  public ItemBoutiqueTriggerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnManual, CapsuleTextView desTv,
      HwImageView manualTriggerImg, RelativeLayout parentView,
      CapsuleTextViewV2 triggerItemContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnManual = btnManual;
    this.desTv = desTv;
    this.manualTriggerImg = manualTriggerImg;
    this.parentView = parentView;
    this.triggerItemContent = triggerItemContent;
  }

  /**
   * Uses the default component.
   */
  public static ItemBoutiqueTriggerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBoutiqueTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the views to root only when attachToRoot is true; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBoutiqueTriggerDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this class's implementation.
    return (ItemBoutiqueTriggerDetailBinding)bind(component, view, R.layout.item_boutique_trigger_detail);
  }

  @Deprecated
  @NonNull
  public static ItemBoutiqueTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemBoutiqueTriggerDetailBinding)ViewDataBinding.<ItemBoutiqueTriggerDetailBinding>inflateInternal(inflater, R.layout.item_boutique_trigger_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBoutiqueTriggerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBoutiqueTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller must add the returned root view.
    return (ItemBoutiqueTriggerDetailBinding)ViewDataBinding.<ItemBoutiqueTriggerDetailBinding>inflateInternal(inflater, R.layout.item_boutique_trigger_detail, null, false, component);
  }
}
