/*
 * Abstract binding for the vh_card_sp_device_function layout. It exposes the button group
 * container, two lists, two text buttons with their divider, the disableContainer view, the
 * ConstraintLayout2 container and a nested title binding. As in the sibling bindings, the inflate
 * overloads reach ViewDataBinding.inflateInternal with this layout id and the bind overloads reach
 * ViewDataBinding.bind, with DataBindingUtil.getDefaultComponent() used when no component is
 * given. All references are fixed at construction, so callers read the public fields instead of
 * searching the view tree.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.helper.ConstraintLayout2;
import com.hihonor.operation.view.HorizontalRecycleView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpDeviceFunctionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnGroupContainer;

  @NonNull
  public final HorizontalRecycleView deviceButtonGroupRv;

  @NonNull
  public final View disableContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final HwRecyclerView fList;

  @NonNull
  public final HwTextView leftTTextBtn;

  @NonNull
  public final ConstraintLayout2 ptUContainer;

  @NonNull
  public final HwTextView rightTTextBtn;

  /**
   * This is the binding of the included title layout rather than a view. Its own fields give the
   * icon and the two title texts.
   */
  @NonNull
  public final VhCardSpDeviceFunctionTitleBinding tETitle;

  /**
   * Subclasses supply every view already located in the inflated tree, and _localFieldCount covers
   * observed children such as the title binding.
   */
  public VhCardSpDeviceFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnGroupContainer,
      HorizontalRecycleView deviceButtonGroupRv, View disableContainer, View divider,
      HwRecyclerView fList, HwTextView leftTTextBtn, ConstraintLayout2 ptUContainer,
      HwTextView rightTTextBtn, VhCardSpDeviceFunctionTitleBinding tETitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGroupContainer = btnGroupContainer;
    this.deviceButtonGroupRv = deviceButtonGroupRv;
    this.disableContainer = disableContainer;
    this.divider = divider;
    this.fList = fList;
    this.leftTTextBtn = leftTTextBtn;
    this.ptUContainer = ptUContainer;
    this.rightTTextBtn = rightTTextBtn;
    this.tETitle = tETitle;
  }

  @NonNull
  public static VhCardSpDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case no parent layout params are applied and attachToRoot has no
    // effect.
    return ViewDataBinding.<VhCardSpDeviceFunctionBinding>inflateInternal(inflater, R.layout.vh_card_sp_device_function, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpDeviceFunctionBinding>inflateInternal(inflater, R.layout.vh_card_sp_device_function, null, false, component);
  }

  public static VhCardSpDeviceFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpDeviceFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated vh_card_sp_device_function layout. The included title
    // binding is mapped along with the rest of that tree.
    return (VhCardSpDeviceFunctionBinding)bind(component, view, R.layout.vh_card_sp_device_function);
  }
}
