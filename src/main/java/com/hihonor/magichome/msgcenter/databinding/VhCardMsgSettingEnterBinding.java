/*
 * Exposes the arrow ImageView, the root ConstraintLayout and the TextView of the
 * vh_card_msg_setting_enter layout. It also offers static factories that inflate that layout or
 * bind to an existing view tree. Each overload passes R.layout.vh_card_msg_setting_enter to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the library resolves the concrete
 * subclass from that id. These are plain framework widgets rather than the HwTextView and
 * HwImageView used by the neighbouring card bindings.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;

public abstract class VhCardMsgSettingEnterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hwlistpatternArrow;

  @NonNull
  public final ConstraintLayout hwlistpatternContainer;

  @NonNull
  public final TextView hwlistpatternText;

  /**
   * Views are passed in field order (arrow, container, text), which is not the order of their
   * mapped slots.
   */
  public VhCardMsgSettingEnterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView hwlistpatternArrow,
      ConstraintLayout hwlistpatternContainer, TextView hwlistpatternText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwlistpatternArrow = hwlistpatternArrow;
    this.hwlistpatternContainer = hwlistpatternContainer;
    this.hwlistpatternText = hwlistpatternText;
  }

  @NonNull
  public static VhCardMsgSettingEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardMsgSettingEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. Otherwise root only provides layout
    // params.
    return ViewDataBinding.<VhCardMsgSettingEnterBinding>inflateInternal(inflater, R.layout.vh_card_msg_setting_enter, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardMsgSettingEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardMsgSettingEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false returns a detached view that has no parent layout
    // params.
    return ViewDataBinding.<VhCardMsgSettingEnterBinding>inflateInternal(inflater, R.layout.vh_card_msg_setting_enter, null, false, component);
  }

  public static VhCardMsgSettingEnterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardMsgSettingEnterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view tree inflated from vh_card_msg_setting_enter; another layout would
    // fail the cast.
    return (VhCardMsgSettingEnterBinding)bind(component, view, R.layout.vh_card_msg_setting_enter);
  }
}
