/*
 * Holds the views of the my_share_recycler_item layout and one bindable MyShareDevInfo variable,
 * and supplies the static factories for both. The inflate overloads end in inflateInternal with
 * that layout id, using DataBindingUtil's default component when none is given. The bind overloads
 * resolve an existing view against the same id. Subclasses implement setMyShareDevBean, and
 * getMyShareDevBean only reads back the protected field.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.MyShareDevInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class MyShareRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView btnAddShareDevice;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final LinearLayout llAddShareDevices;

  @NonNull
  public final HwImageView myShareItemArrow;

  @NonNull
  public final HwTextView myShareItemDesc;

  @NonNull
  public final View myShareItemDivider;

  @NonNull
  public final HwImageView myShareItemIcon;

  @NonNull
  public final RelativeLayout myShareItemLayout;

  @NonNull
  public final HwTextView myShareItemTitle;

  /**
   * Stored by the subclass's setter. Java leaves it null until then, and getMyShareDevBean returns
   * it as is.
   */
  @Bindable
  protected MyShareDevInfo mMyShareDevBean;

  /**
   * Parameters follow the field order. Same-typed pairs, such as the two RelativeLayouts and the
   * two HwImageViews, rely on the caller's casts to land in the right field.
   */
  public MyShareRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView btnAddShareDevice, RelativeLayout contentContainer,
      LinearLayout llAddShareDevices, HwImageView myShareItemArrow, HwTextView myShareItemDesc,
      View myShareItemDivider, HwImageView myShareItemIcon, RelativeLayout myShareItemLayout,
      HwTextView myShareItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddShareDevice = btnAddShareDevice;
    this.contentContainer = contentContainer;
    this.llAddShareDevices = llAddShareDevices;
    this.myShareItemArrow = myShareItemArrow;
    this.myShareItemDesc = myShareItemDesc;
    this.myShareItemDivider = myShareItemDivider;
    this.myShareItemIcon = myShareItemIcon;
    this.myShareItemLayout = myShareItemLayout;
    this.myShareItemTitle = myShareItemTitle;
  }

  /**
   * Abstract, so the concrete subclass defines how the value is stored and rebound; null is
   * accepted.
   */
  public abstract void setMyShareDevBean(@Nullable MyShareDevInfo myShareDevBean);

  @Nullable
  public MyShareDevInfo getMyShareDevBean() {
    return mMyShareDevBean;
  }

  @NonNull
  public static MyShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the component overload, which passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyShareRecyclerItemBinding>inflateInternal(inflater, R.layout.my_share_recycler_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MyShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyShareRecyclerItemBinding>inflateInternal(inflater, R.layout.my_share_recycler_item, null, false, component);
  }

  public static MyShareRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyShareRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view through the base bind with this layout id and casts the
    // result.
    return (MyShareRecyclerItemBinding)bind(component, view, R.layout.my_share_recycler_item);
  }
}
