/*
 * Exposes an app bar and a RecyclerView, plus two @Bindable slots for a SystemCapabilityAdapter
 * and a SystemCapabilityViewModel. Their setters are abstract, so the subclass stores each value,
 * marks it dirty and rebinds. getAdapter returns the stored adapter, which is null before the
 * first setAdapter call; the view model has no getter here.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.ui.system.SystemCapabilityAdapter;
import com.hihonor.magichome.scene.ui.system.SystemCapabilityViewModel;
import com.hihonor.magichome.widget.HonorAppBar;

@SuppressWarnings("unused")
public abstract class  ActivitySystemCapabilityBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public SystemCapabilityAdapter mAdapter;

  @Bindable
  public SystemCapabilityViewModel mViewModel;

  /**
   * The views arrive already found by the subclass, in this parameter order.
   */
  public ActivitySystemCapabilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  /**
   * The implementation stores the adapter in mAdapter and schedules a rebind so the list picks it
   * up.
   */
  public abstract void setAdapter(@Nullable SystemCapabilityAdapter adapter);

  @Nullable
  public SystemCapabilityAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable SystemCapabilityViewModel viewModel);
}
