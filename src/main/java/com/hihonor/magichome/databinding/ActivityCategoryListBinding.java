/*
 * Exposes typed references to the views of the category list layout
 * (R.layout.activity_category_list) and one bindable RoomDataBinding value. Callers get an
 * instance through inflate, which builds a new view tree, or through bind, which wraps a tree that
 * is already inflated. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, and that overload calls
 * into ViewDataBinding with the layout id. The constructor fills the view fields once and they
 * never change. mRoomInfo is written only through the abstract setRoomInfo, which the concrete
 * subclass implements.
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
import com.hihonor.magichome.activity.home.RoomDataBinding;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityCategoryListBinding extends ViewDataBinding {

  /**
   * This field has the same name as its type. Where a simple name could mean either, Java reads it
   * as the variable, so static members of the widget class need the qualified class name inside
   * this class.
   */
  @NonNull
  public final HwColumnFrameLayout HwColumnFrameLayout;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwRecyclerView categoryList;

  @NonNull
  public final HwImageView categoryMenuAdd;

  @NonNull
  public final RelativeLayout categoryMenuAddContainer;

  @NonNull
  public final HwTextView categoryMenuAddText;

  @NonNull
  public final LinearLayout categoryMenuContainer;

  @NonNull
  public final HwImageView categoryMenuDelete;

  @NonNull
  public final RelativeLayout categoryMenuDeleteContainer;

  @NonNull
  public final HwTextView categoryMenuDeleteText;

  @NonNull
  public final HwImageView categoryMenuSort;

  @NonNull
  public final RelativeLayout categoryMenuSortContainer;

  @NonNull
  public final HwTextView categoryMenuSortText;

  @NonNull
  public final RelativeLayout emptyPage;

  @NonNull
  public final HwImageView errorIcon;

  @NonNull
  public final HwTextView errorText;

  @NonNull
  public final HnBlurBasePattern hnBlurBasePattern;

  @NonNull
  public final HnBlurBottomContainer hnBlurBottom;

  /**
   * Backing field for the bindable roomInfo variable. It is null until setRoomInfo stores a value,
   * and getRoomInfo reads it back.
   */
  @Bindable
  protected RoomDataBinding mRoomInfo;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sets how many observable local fields
   * it tracks. The view arguments arrive already located in the inflated tree, and each is stored
   * as given.
   */
  public ActivityCategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnFrameLayout HwColumnFrameLayout, HonorAppBar appBar, HwRecyclerView categoryList,
      HwImageView categoryMenuAdd, RelativeLayout categoryMenuAddContainer,
      HwTextView categoryMenuAddText, LinearLayout categoryMenuContainer,
      HwImageView categoryMenuDelete, RelativeLayout categoryMenuDeleteContainer,
      HwTextView categoryMenuDeleteText, HwImageView categoryMenuSort,
      RelativeLayout categoryMenuSortContainer, HwTextView categoryMenuSortText,
      RelativeLayout emptyPage, HwImageView errorIcon, HwTextView errorText,
      HnBlurBasePattern hnBlurBasePattern, HnBlurBottomContainer hnBlurBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnFrameLayout = HwColumnFrameLayout;
    this.appBar = appBar;
    this.categoryList = categoryList;
    this.categoryMenuAdd = categoryMenuAdd;
    this.categoryMenuAddContainer = categoryMenuAddContainer;
    this.categoryMenuAddText = categoryMenuAddText;
    this.categoryMenuContainer = categoryMenuContainer;
    this.categoryMenuDelete = categoryMenuDelete;
    this.categoryMenuDeleteContainer = categoryMenuDeleteContainer;
    this.categoryMenuDeleteText = categoryMenuDeleteText;
    this.categoryMenuSort = categoryMenuSort;
    this.categoryMenuSortContainer = categoryMenuSortContainer;
    this.categoryMenuSortText = categoryMenuSortText;
    this.emptyPage = emptyPage;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.hnBlurBasePattern = hnBlurBasePattern;
    this.hnBlurBottom = hnBlurBottom;
  }

  /**
   * Inflates a new tree for the layout under parent. When attachToParent is false, the parent only
   * supplies layout params and the root is not added to it.
   */
  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add
   * binding.getRoot() to a container.
   */
  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate shortcuts end here. inflateInternal inflates R.layout.activity_category_list and
   * returns the binding object made for it, typed by the explicit type argument.
   */
  @NonNull
  @Deprecated
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryListBinding>inflateInternal(inflater, R.layout.activity_category_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag give a detached root with no container layout params.
    return ViewDataBinding.<ActivityCategoryListBinding>inflateInternal(inflater, R.layout.activity_category_list, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout's tree instead of inflating one. The view should
   * be that layout's root.
   */
  public static ActivityCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for the view and layout id. The cast
    // relies on this layout id resolving to this binding class.
    return (ActivityCategoryListBinding)bind(component, view, R.layout.activity_category_list);
  }

  /**
   * Returns whatever setRoomInfo last stored, or null if it was never called.
   */
  @Nullable
  public RoomDataBinding getRoomInfo() {
    return mRoomInfo;
  }

  /**
   * The subclass decides what storing a new room value does to its dirty flags and to rebinding.
   */
  public abstract void setRoomInfo(@Nullable RoomDataBinding roomInfo);
}
