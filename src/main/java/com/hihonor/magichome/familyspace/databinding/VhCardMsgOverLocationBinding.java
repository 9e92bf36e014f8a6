/*
 * Declares the view handles of the over-location card layout: an image, three text views and the
 * included common header binding. It also declares the static factories that produce them. The
 * two-argument and three-argument inflate overloads add the default binding component, then call
 * deprecated overloads that inflate R.layout.vh_card_msg_over_location through ViewDataBinding.
 * bind follows the same pattern for a view that already exists.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardMsgOverLocationBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView cImg;

  @NonNull
  public final HwTextView cTitle;

  @NonNull
  public final HwTextView cTitle2;

  @NonNull
  public final HwTextView cTitle3;

  /**
   * Binding of the included header layout; its views are accessed through this object.
   */
  @NonNull
  public final VhCardMsgCommonHeaderBinding commonHeader;

  /**
   * The views arrive already looked up; the base only stores the component, root and count of
   * observed local fields.
   */
  public VhCardMsgOverLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView cImg, HwTextView cTitle, HwTextView cTitle2, HwTextView cTitle3,
      VhCardMsgCommonHeaderBinding commonHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cImg = cImg;
    this.cTitle = cTitle;
    this.cTitle2 = cTitle2;
    this.cTitle3 = cTitle3;
    this.commonHeader = commonHeader;
  }

  @NonNull
  public static VhCardMsgOverLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set through DataBindingUtil.setDefaultComponent, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardMsgOverLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardMsgOverLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot controls whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<VhCardMsgOverLocationBinding>inflateInternal(inflater, R.layout.vh_card_msg_over_location, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VhCardMsgOverLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The inflated view has no parent, so it gets no parent-based layout params and is not
    // attached.
    return ViewDataBinding.<VhCardMsgOverLocationBinding>inflateInternal(inflater, R.layout.vh_card_msg_over_location, null, false, bindingComponent);
  }

  public static VhCardMsgOverLocationBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardMsgOverLocationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id chooses the binding class for the view, and the cast depends on that class.
    return (VhCardMsgOverLocationBinding)bind(bindingComponent, view, R.layout.vh_card_msg_over_location);
  }
}
