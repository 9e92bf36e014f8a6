/*
 * Holds typed references to the eleven views of the system-detail message card and offers the
 * static ways to obtain a binding for it. Overloads without a component pass the default binding
 * component to their deprecated counterparts. Those counterparts inflate
 * R.layout.vh_card_system_detail_msg, or bind an existing view, through the library, which
 * supplies the concrete subclass. Every field is final and is assigned once in the constructor.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public abstract class VhCardSystemDetailMsgBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView avatar;

  @NonNull
  public final LinearLayout btnGroup;

  @NonNull
  public final HwCheckBox checkBox;

  @NonNull
  public final HwTextView desc;

  @NonNull
  public final HwImageView ivIcon;

  @NonNull
  public final HwImageView ivMainpic;

  @NonNull
  public final HwTextView knowBtn;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final HwTextView queryBtn;

  /**
   * This is the layout's root container, and the concrete subclass passes slot 0 here.
   */
  @NonNull
  public final ConstraintLayout sDContainer;

  @NonNull
  public final HwTextView title;

  /**
   * The parameters follow alphabetical field order, not layout order. Several share a type (four
   * HwTextView, three HwImageView, two LinearLayout), so a subclass that swaps two of them still
   * compiles and silently mislabels the views.
   */
  public VhCardSystemDetailMsgBinding(@Nullable Object _bindingComponent, @Nullable View _root,
      int _localFieldCount, HwImageView avatar, LinearLayout btnGroup, HwCheckBox checkBox,
      HwTextView desc, HwImageView ivIcon, HwImageView ivMainpic, HwTextView knowBtn,
      LinearLayout llTitle, HwTextView queryBtn, ConstraintLayout sDContainer, HwTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.btnGroup = btnGroup;
    this.checkBox = checkBox;
    this.desc = desc;
    this.ivIcon = ivIcon;
    this.ivMainpic = ivMainpic;
    this.knowBtn = knowBtn;
    this.llTitle = llTitle;
    this.queryBtn = queryBtn;
    this.sDContainer = sDContainer;
    this.title = title;
  }

  @NonNull
  public static VhCardSystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the new view is added to root. Otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhCardSystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the binding class the library instantiates for this card.
    return ViewDataBinding.<VhCardSystemDetailMsgBinding>inflateInternal(inflater, R.layout.vh_card_system_detail_msg, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhCardSystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a view that has no parent layout parameters.
    return ViewDataBinding.<VhCardSystemDetailMsgBinding>inflateInternal(inflater, R.layout.vh_card_system_detail_msg, null, false, component);
  }

  public static VhCardSystemDetailMsgBinding bind(@NonNull View view) {
    // The view must be the root of the vh_card_system_detail_msg layout for the lookup and cast
    // below to yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhCardSystemDetailMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardSystemDetailMsgBinding)ViewDataBinding.bind(component, view, R.layout.vh_card_system_detail_msg);
  }
}
