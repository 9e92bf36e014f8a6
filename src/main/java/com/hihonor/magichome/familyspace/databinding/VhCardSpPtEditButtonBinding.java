/*
 * Declares the edit-button layout's single text view, plus static ways to inflate
 * vh_card_sp_pt_edit_button or bind to a view already built from it. Overloads without a component
 * fill in the default one and pass through to those that take it, which call ViewDataBinding with
 * that layout id.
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
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpPtEditButtonBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView editBtn;

  /**
   * Stores the button as a final field; the local field count goes to ViewDataBinding unchanged.
   */
  public VhCardSpPtEditButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView editBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editBtn = editBtn;
  }

  @NonNull
  public static VhCardSpPtEditButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root supplies layout params, and attachToRoot decides
    // whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpPtEditButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtEditButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<VhCardSpPtEditButtonBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_edit_button, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtEditButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpPtEditButtonBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_edit_button, root, attachToRoot, component);
  }

  @Deprecated
  public static VhCardSpPtEditButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding for a view already inflated from this layout; the layout id selects which
    // binding is built.
    return (VhCardSpPtEditButtonBinding) ViewDataBinding.<VhCardSpPtEditButtonBinding>bind(component, view, R.layout.vh_card_sp_pt_edit_button);
  }

  public static VhCardSpPtEditButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
