/*
 * Holds typed references to the seven views of the accepted_share_recycler_item layout and offers
 * static factories that create them. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, while bind attaches to a view already inflated from that
 * layout. The overloads without a component argument pass DataBindingUtil's default component. A
 * concrete subclass supplies the view instances to the constructor, so every field is fixed once
 * the binding is built.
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AcceptedShareRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final HwButton btnRemove;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final HwTextView itemDesc;

  @NonNull
  public final HwImageView itemIcon;

  @NonNull
  public final HwTextView itemTitle;

  @NonNull
  public final RelativeLayout memberLayout;

  @NonNull
  public final View myShareItemDivider;

  /**
   * Each view argument is stored unchanged in a final field, and _localFieldCount tells the base
   * class how many observable fields the subclass tracks.
   */
  public AcceptedShareRecyclerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwButton btnRemove, RelativeLayout contentContainer,
      HwTextView itemDesc, HwImageView itemIcon, HwTextView itemTitle,
      RelativeLayout memberLayout, View myShareItemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.contentContainer = contentContainer;
    this.itemDesc = itemDesc;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.memberLayout = memberLayout;
    this.myShareItemDivider = myShareItemDivider;
  }

  @NonNull
  public static AcceptedShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcceptedShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root gets no layout params
    // from a parent and the caller must add it to a hierarchy.
    return ViewDataBinding.<AcceptedShareRecyclerItemBinding>inflateInternal(inflater, R.layout.accepted_share_recycler_item, null, false, component);
  }

  @NonNull
  public static AcceptedShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcceptedShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is true, the inflated view is added to root; otherwise
    // root only supplies layout params.
    return ViewDataBinding.<AcceptedShareRecyclerItemBinding>inflateInternal(inflater, R.layout.accepted_share_recycler_item, root, attachToRoot, component);
  }

  public static AcceptedShareRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcceptedShareRecyclerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from accepted_share_recycler_item, whose id
    // is passed so the library can pick the matching binding class.
    return (AcceptedShareRecyclerItemBinding)bind(component, view, R.layout.accepted_share_recycler_item);
  }
}
