/*
 * Abstract base for a layout binding whose constructor accepts an app bar, a frame layout and a
 * button but passes only the binding component, root and field count to ViewDataBinding, keeping
 * no view references.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public abstract class ActivityEffectiveSetBinding extends ViewDataBinding {
  public ActivityEffectiveSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, FrameLayout flEffectiveSetContain,
      HwButton nextButtonForEffectiveTime) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
