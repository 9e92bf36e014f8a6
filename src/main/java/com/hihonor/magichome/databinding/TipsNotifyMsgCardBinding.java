/*
 * Abstract binding for a tips notice card that exposes the button bar, check and known buttons,
 * card body, notice text and title as final fields, with no bindable variable. Static inflate and
 * bind methods create a binding for the tips_notify_msg_card layout or attach one to an existing
 * view. The overloads without a component forward to the component-taking ones with
 * DataBindingUtil's default component. The concrete subclass supplies every view through the
 * constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class TipsNotifyMsgCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBar;

  @NonNull
  public final HwTextView btnCheck;

  @NonNull
  public final HwTextView btnKnown;

  @NonNull
  public final RelativeLayout noticeCard;

  @NonNull
  public final HwTextView noticeText;

  /**
   * Its text view type comes from a different package than the imported HwTextView used by the
   * other text fields, so the two types are not interchangeable.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView titleText;

  /**
   * The subclass passes 0 for _localFieldCount because the card has no observable fields.
   */
  public TipsNotifyMsgCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBar, HwTextView btnCheck, HwTextView btnKnown, RelativeLayout noticeCard,
      HwTextView noticeText, com.hihonor.uikit.hwtextview.widget.HwTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBar = btnBar;
    this.btnCheck = btnCheck;
    this.btnKnown = btnKnown;
    this.noticeCard = noticeCard;
    this.noticeText = noticeText;
    this.titleText = titleText;
  }

  @NonNull
  public static TipsNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipsNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TipsNotifyMsgCardBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TipsNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding class registered for it.
    return ViewDataBinding.<TipsNotifyMsgCardBinding>inflateInternal(inflater, R.layout.tips_notify_msg_card, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static TipsNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached.
    return ViewDataBinding.<TipsNotifyMsgCardBinding>inflateInternal(inflater, R.layout.tips_notify_msg_card, null, false, component);
  }

  @Deprecated
  public static TipsNotifyMsgCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class built for the view before the cast.
    return (TipsNotifyMsgCardBinding)bind(component, view, R.layout.tips_notify_msg_card);
  }
}
