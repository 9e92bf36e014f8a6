/*
 * Holds typed references to the four views of the vh_boutique_action_list layout. It provides
 * static entry points that inflate that layout or wrap a view already inflated from it. No data
 * variable is declared, so these fields are the only link between callers and the views. Every
 * path ends in ViewDataBinding.inflateInternal or bind with R.layout.vh_boutique_action_list. The
 * shorter overloads only add DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public abstract class VhBoutiqueActionListBinding extends ViewDataBinding {
  @NonNull
  public final CapsuleTextViewV2 actionItemContent;

  @NonNull
  public final HwCheckBox checkBox;

  @NonNull
  public final LinearLayout itemActionBackground;

  @NonNull
  public final HwCardView parentView;

  /**
   * parentView, the HwCardView, is the layout's root. The subclass passes 0 for _localFieldCount
   * because nothing is observed.
   */
  public VhBoutiqueActionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CapsuleTextViewV2 actionItemContent, HwCheckBox checkBox, LinearLayout itemActionBackground,
      HwCardView parentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionItemContent = actionItemContent;
    this.checkBox = checkBox;
    this.itemActionBackground = itemActionBackground;
    this.parentView = parentView;
  }

  @NonNull
  public static VhBoutiqueActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhBoutiqueActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root with attachToRoot false lets the parent provide layout params without the
    // view being added to it.
    return ViewDataBinding.<VhBoutiqueActionListBinding>inflateInternal(inflater, R.layout.vh_boutique_action_list, root, attachToRoot, component);
  }

  @NonNull
  public static VhBoutiqueActionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhBoutiqueActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<VhBoutiqueActionListBinding>inflateInternal(inflater, R.layout.vh_boutique_action_list, null, false, component);
  }

  /**
   * Returns the binding for a view that was already inflated from vh_boutique_action_list.
   */
  public static VhBoutiqueActionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhBoutiqueActionListBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhBoutiqueActionListBinding)bind(component, view, R.layout.vh_boutique_action_list);
  }
}
