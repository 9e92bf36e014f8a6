/*
 * Holds typed references to the add-family screen's views: app bar, feed list, bottom text with
 * its container, an exception hook container, a mask view and the ConstraintLayout that forms the
 * layout root. Static bind and inflate overloads connect these references to an existing view or
 * inflate activity_fa_sp_add_family. Each overload without a component argument uses
 * DataBindingUtil's default component. The concrete subclass finds the views and passes them
 * through the constructor in declaration order.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 添加家庭
 *
 */
public abstract class ActivityFaSpAddFamilyBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView bottomText;

  @NonNull
  public final FrameLayout bottomTextContainer;

  @NonNull
  public final FrameLayout exceptionHookView;

  @NonNull
  public final RecyclerView feedView;

  /**
   * This is the layout's root view, so it also serves as the root of the binding.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Typed as a plain View, with no widget-specific API exposed.
   */
  @NonNull
  public final View maskView;

  /**
   * Stores the seven given views without checks; the order of the parameters has to match the
   * casts in the subclass.
   */
  public ActivityFaSpAddFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwTextView bottomText, FrameLayout bottomTextContainer,
      FrameLayout exceptionHookView, RecyclerView feedView, ConstraintLayout mainContent,
      View maskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomText = bottomText;
    this.bottomTextContainer = bottomTextContainer;
    this.exceptionHookView = exceptionHookView;
    this.feedView = feedView;
    this.mainContent = mainContent;
    this.maskView = maskView;
  }

  public static ActivityFaSpAddFamilyBinding bind(@NonNull View view) {
    // The default component is null unless one was registered with DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityFaSpAddFamilyBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of activity_fa_sp_add_family, because the base bind call chooses the
    // binding by this layout id and the cast would fail otherwise.
    return (ActivityFaSpAddFamilyBinding)bind(component, view, R.layout.activity_fa_sp_add_family);
  }

  @NonNull
  public static ActivityFaSpAddFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFaSpAddFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent; the caller must place its root in the view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityFaSpAddFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library and returns the root's binding, attaching to root only when
    // attachToRoot is true.
    return (ActivityFaSpAddFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fa_sp_add_family, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFaSpAddFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return (ActivityFaSpAddFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fa_sp_add_family, null, false, component);
  }
}
