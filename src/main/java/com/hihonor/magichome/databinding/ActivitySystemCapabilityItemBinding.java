/*
 * Holds an app bar, a RecyclerView and a tip container view, plus a @Bindable
 * SystemCapabilityItemAdapter slot. setAdapter is abstract, so the subclass stores the adapter,
 * flags it dirty and rebinds. getAdapter returns whatever was last stored, which is null before
 * the first call.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.ui.system.SystemCapabilityItemAdapter;
import com.hihonor.magichome.widget.HonorAppBar;

@SuppressWarnings("unused")
public abstract class  ActivitySystemCapabilityItemBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View tipContainer;

  @Bindable
  public SystemCapabilityItemAdapter mAdapter;

  /**
   * The views are passed in already found; the subclass must keep to this parameter order when
   * casting from its mapped array.
   */
  public ActivitySystemCapabilityItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, RecyclerView recyclerView, View tipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.tipContainer = tipContainer;
  }

  public abstract void setAdapter(@Nullable SystemCapabilityItemAdapter adapter);

  @Nullable
  public SystemCapabilityItemAdapter getAdapter() {
    return mAdapter;
  }
}
