/*
 * Abstract data-binding holder for the fragment_select_target layout. It keeps final references to
 * six views and offers static inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that one layout id, and both bind overloads end in the base
 * bind lookup, so the object returned is the concrete subclass the data binding library picks for
 * the layout. Overloads without a component argument fill it from
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentSelectTargetBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView cancel;

  @NonNull
  public final View radioDivider;

  @NonNull
  public final RadioTextView remindNoticeAll;

  @NonNull
  public final RadioTextView remindNoticeInself;

  @NonNull
  public final HwTextView title;

  @NonNull
  public final HwImageView titleImage;

  /**
   * Subclasses pass in the views they have already pulled from the inflated layout; each field is
   * assigned once here and never changes afterwards.
   */
  public FragmentSelectTargetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView cancel, View radioDivider, RadioTextView remindNoticeAll,
      RadioTextView remindNoticeInself, HwTextView title, HwImageView titleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.radioDivider = radioDivider;
    this.remindNoticeAll = remindNoticeAll;
    this.remindNoticeInself = remindNoticeInself;
    this.title = title;
    this.titleImage = titleImage;
  }

  @NonNull
  public static FragmentSelectTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters; attachToRoot decides whether inflateInternal
    // also adds the new view to it.
    return ViewDataBinding.<FragmentSelectTargetBinding>inflateInternal(inflater, R.layout.fragment_select_target, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSelectTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectTargetBinding>inflateInternal(inflater, R.layout.fragment_select_target, null, false, component);
  }

  public static FragmentSelectTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base lookup resolving this layout id to a subclass of this type.
    return (FragmentSelectTargetBinding)bind(component, view, R.layout.fragment_select_target);
  }
}
