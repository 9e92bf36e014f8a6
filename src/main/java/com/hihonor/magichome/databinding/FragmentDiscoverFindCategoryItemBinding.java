/*
 * Declares the typed handle for a discover category item: two text views for count and title, a
 * background image, a card root and a wrapper layout, plus the bindable DiscoverItem a subclass
 * applies to them. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_discover_find_category_item. Overloads with no component argument use
 * DataBindingUtil's default one.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.DiscoverItem;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentDiscoverFindCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView count;

  @NonNull
  public final HwImageView imgBg;

  @NonNull
  public final HwCardView itemRoot;

  @NonNull
  public final RelativeLayout itemWrapper;

  @NonNull
  public final HwTextView title;

  /**
   * Null until setDiscoverItem is called; getDiscoverItem returns it unchanged.
   */
  @Bindable
  protected DiscoverItem mDiscoverItem;

  /**
   * Views are stored in the public final fields in argument order, so a subclass must pass them
   * from matching slots.
   */
  public FragmentDiscoverFindCategoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwTextView count, HwImageView imgBg, HwCardView itemRoot,
      RelativeLayout itemWrapper, HwTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.imgBg = imgBg;
    this.itemRoot = itemRoot;
    this.itemWrapper = itemWrapper;
    this.title = title;
  }

  /**
   * The concrete subclass decides how the item is stored and when the views are refreshed.
   */
  public abstract void setDiscoverItem(@Nullable DiscoverItem discoverItem);

  @Nullable
  public DiscoverItem getDiscoverItem() {
    return mDiscoverItem;
  }

  @NonNull
  public static FragmentDiscoverFindCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root gives the item no parent and no parent layout params; attachToRoot only has an
    // effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiscoverFindCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoverFindCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so each overload inflates the same item layout.
    return ViewDataBinding.<FragmentDiscoverFindCategoryItemBinding>inflateInternal(inflater, R.layout.fragment_discover_find_category_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoverFindCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the view.
    return ViewDataBinding.<FragmentDiscoverFindCategoryItemBinding>inflateInternal(inflater, R.layout.fragment_discover_find_category_item, null, false, component);
  }

  public static FragmentDiscoverFindCategoryItemBinding bind(@NonNull View view) {
    // Uses the default component; the deprecated overload below takes one explicitly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscoverFindCategoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view passed in must come from the category item
    // layout.
    return (FragmentDiscoverFindCategoryItemBinding)bind(component, view, R.layout.fragment_discover_find_category_item);
  }
}
