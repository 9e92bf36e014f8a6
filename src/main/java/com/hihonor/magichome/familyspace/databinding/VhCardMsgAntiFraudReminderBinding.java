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

/**
 * View references for vh_card_msg_anti_fraud_reminder. The subclass fills them from mapped slots, so the
 * constructor's parameter order must match the order of its casts.
 */
public abstract class VhCardMsgAntiFraudReminderBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView cImg;

  @NonNull
  public final HwTextView cText;

  @NonNull
  public final VhCardMsgCommonHeaderBinding commonHeader;

  public VhCardMsgAntiFraudReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView cImg, HwTextView cText, VhCardMsgCommonHeaderBinding commonHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cImg = cImg;
    this.cText = cText;
    this.commonHeader = commonHeader;
  }

  @NonNull
  public static VhCardMsgAntiFraudReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardMsgAntiFraudReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardMsgAntiFraudReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<VhCardMsgAntiFraudReminderBinding>inflateInternal(inflater, R.layout.vh_card_msg_anti_fraud_reminder, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VhCardMsgAntiFraudReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<VhCardMsgAntiFraudReminderBinding>inflateInternal(inflater, R.layout.vh_card_msg_anti_fraud_reminder, null, false, bindingComponent);
  }

  /**
   * view must be the root of a vh_card_msg_anti_fraud_reminder layout. The default binding component is
   * used.
   */
  public static VhCardMsgAntiFraudReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardMsgAntiFraudReminderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (VhCardMsgAntiFraudReminderBinding)bind(bindingComponent, view, R.layout.vh_card_msg_anti_fraud_reminder);
  }
}
