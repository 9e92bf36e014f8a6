/*
 * Abstract binding for a system-notification list row that exposes the row container and five text
 * views as final fields and holds one bindable MsgEntity. Static inflate and bind methods create a
 * binding for the system_notify_recycle_item layout or attach one to an existing view. The
 * overloads without a component argument forward to the component-taking ones with
 * DataBindingUtil's default component. The concrete subclass fills the view fields through this
 * constructor and implements setSystemNotifyInfo to store the entity and schedule a rebind.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SystemNotifyRecycleItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deviceMessageItemLl;

  @NonNull
  public final HwTextView systemNotifyItemAccept;

  @NonNull
  public final HwTextView systemNotifyItemMsg;

  @NonNull
  public final HwTextView systemNotifyItemRefuse;

  @NonNull
  public final HwTextView systemNotifyItemSee;

  @NonNull
  public final HwTextView systemNotifyItemTime;

  /**
   * Written by the subclass's setSystemNotifyInfo and returned by getSystemNotifyInfo; it is null
   * until an entity is set.
   */
  @Bindable
  protected MsgEntity mSystemNotifyInfo;

  /**
   * The view arguments arrive in name order, not layout order, and _localFieldCount is the number
   * of observable fields the library tracks, which the subclass passes as 0.
   */
  public SystemNotifyRecycleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deviceMessageItemLl, HwTextView systemNotifyItemAccept, HwTextView systemNotifyItemMsg,
      HwTextView systemNotifyItemRefuse, HwTextView systemNotifyItemSee, HwTextView systemNotifyItemTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceMessageItemLl = deviceMessageItemLl;
    this.systemNotifyItemAccept = systemNotifyItemAccept;
    this.systemNotifyItemMsg = systemNotifyItemMsg;
    this.systemNotifyItemRefuse = systemNotifyItemRefuse;
    this.systemNotifyItemSee = systemNotifyItemSee;
    this.systemNotifyItemTime = systemNotifyItemTime;
  }

  public abstract void setSystemNotifyInfo(@Nullable MsgEntity systemNotifyInfo);

  @Nullable
  public MsgEntity getSystemNotifyInfo() {
    // Returns the last entity set, or null if none has been set.
    return mSystemNotifyInfo;
  }

  @NonNull
  public static SystemNotifyRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; parent may be null when
    // attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SystemNotifyRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static SystemNotifyRecycleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemNotifyRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding class registered for it,
    // passing along the component.
    return ViewDataBinding.<SystemNotifyRecycleItemBinding>inflateInternal(inflater, R.layout.system_notify_recycle_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SystemNotifyRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is not attached to anything.
    return ViewDataBinding.<SystemNotifyRecycleItemBinding>inflateInternal(inflater, R.layout.system_notify_recycle_item, null, false, component);
  }

  @Deprecated
  public static SystemNotifyRecycleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the result is
    // cast to this type.
    return (SystemNotifyRecycleItemBinding)bind(component, view, R.layout.system_notify_recycle_item);
  }
}
