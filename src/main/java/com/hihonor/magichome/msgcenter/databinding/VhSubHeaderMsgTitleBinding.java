/*
 * Exposes the title text view of the message-title subheader layout as a typed field. It also
 * provides the static inflate and bind entry points that return a binding for
 * R.layout.vh_sub_header_msg_title. Each overload without a component delegates to its deprecated
 * counterpart, passing the library's default binding component.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public abstract class VhSubHeaderMsgTitleBinding extends ViewDataBinding {
  /**
   * This is the only view this binding exposes, and it is set once in the constructor.
   */
  @NonNull
  public final HwTextView hwsubheaderTitleLeft;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks, and the text view is
   * stored exactly as passed.
   */
  public VhSubHeaderMsgTitleBinding(@Nullable Object _bindingComponent, @Nullable View _root,
      int _localFieldCount, HwTextView hwsubheaderTitleLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwsubheaderTitleLeft = hwsubheaderTitleLeft;
  }

  @NonNull
  public static VhSubHeaderMsgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the view is attached to root. Otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSubHeaderMsgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete binding class from the layout id.
    return ViewDataBinding.<VhSubHeaderMsgTitleBinding>inflateInternal(inflater, R.layout.vh_sub_header_msg_title, root, attachToRoot, component);
  }

  @NonNull
  public static VhSubHeaderMsgTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSubHeaderMsgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached view that has no parent layout parameters.
    return ViewDataBinding.<VhSubHeaderMsgTitleBinding>inflateInternal(inflater, R.layout.vh_sub_header_msg_title, null, false, component);
  }

  public static VhSubHeaderMsgTitleBinding bind(@NonNull View view) {
    // The view must be the root of vh_sub_header_msg_title for the cast below to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhSubHeaderMsgTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhSubHeaderMsgTitleBinding)ViewDataBinding.bind(component, view, R.layout.vh_sub_header_msg_title);
  }
}
