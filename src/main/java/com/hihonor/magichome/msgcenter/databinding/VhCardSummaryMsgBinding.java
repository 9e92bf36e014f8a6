/*
 * Declares the typed view fields of the summary card layout and the static entry points that
 * create or attach a binding for it. Each overload without a component delegates to its
 * counterpart, passing the default binding component. Those counterparts inflate
 * R.layout.vh_card_summary_msg, or bind an existing view, through the library, which builds the
 * concrete subclass. The fields are final and are set once in the constructor, in the order the
 * subclass passes them.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public abstract class VhCardSummaryMsgBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final LinearLayout hwlistpatternLayoutLinear;

  @NonNull
  public final HwTextView hwlistpatternSummary;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final RedDotView itemDot;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view argument is
   * stored exactly as given, so passing views in the wrong position would mislabel them without
   * any compile error where the types match, as with the two HwTextView parameters.
   */
  public VhCardSummaryMsgBinding(@Nullable Object _bindingComponent, @Nullable View _root,
      int _localFieldCount, HwImageView hwlistpatternIcon, LinearLayout hwlistpatternLayoutLinear,
      HwTextView hwlistpatternSummary, HwTextView hwlistpatternTitle, RedDotView itemDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
    this.hwlistpatternSummary = hwlistpatternSummary;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.itemDot = itemDot;
  }

  @NonNull
  public static VhCardSummaryMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    // Otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhCardSummaryMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the library instantiates, and the type argument
    // fixes the return type.
    return ViewDataBinding.<VhCardSummaryMsgBinding>inflateInternal(inflater, R.layout.vh_card_summary_msg, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSummaryMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhCardSummaryMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false returns a detached view that has no parent layout
    // parameters.
    return ViewDataBinding.<VhCardSummaryMsgBinding>inflateInternal(inflater, R.layout.vh_card_summary_msg, null, false, component);
  }

  public static VhCardSummaryMsgBinding bind(@NonNull View view) {
    // The view must be the root of a vh_card_summary_msg layout, since the library matches the
    // view against that layout id before this cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhCardSummaryMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardSummaryMsgBinding)ViewDataBinding.bind(component, view, R.layout.vh_card_summary_msg);
  }
}
