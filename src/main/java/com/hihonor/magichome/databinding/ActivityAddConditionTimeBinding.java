/*
 * Abstract binding holder that exposes an app bar and a TimeSettingLayout as public final fields.
 * ActivityAddConditionTimeBindingImpl fills them by casting entries of the slot array that
 * ViewDataBinding.mapBindings builds from the inflated layout, then passing those entries to this
 * constructor in parameter order.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.TimeSettingLayout;

public abstract class ActivityAddConditionTimeBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final TimeSettingLayout timeSettingLayout;

  public ActivityAddConditionTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, TimeSettingLayout timeSettingLayout, RelativeLayout timeSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.timeSettingLayout = timeSettingLayout;
  }
}
