/*
 * Declares the typed view references for the activity_fa_sp_member_summary layout: twenty public
 * final fields, one of which is the nested binding of an included bottom-button layout. The static
 * bind and inflate overloads all end in the library's bind or inflateInternal with this layout id,
 * and the result is cast to this type. The overloads without a component argument pass
 * DataBindingUtil's default component. The constructor receives the views already resolved by a
 * concrete subclass and only stores them.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.helper.CollapsibleToolbar;
import com.hihonor.magichome.widget.HwSpinner2;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public abstract class ActivityFaSpMemberSummaryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * This holds a nested binding for an included layout rather than a View, so its own views are
   * reached through it.
   */
  @NonNull
  public final VhButtonCommonBottomBinding bottomButton;

  @NonNull
  public final HwRadioButton btnCare;

  @NonNull
  public final HwRadioButton btnEdu;

  @NonNull
  public final FrameLayout commonTips;

  @NonNull
  public final HnRadioGroup eventOperationRadioGroup;

  @NonNull
  public final FrameLayout exceptionHookView;

  @NonNull
  public final HwEventBadge flIconMsg;

  @NonNull
  public final HwColumnFrameLayout homeContainer;

  @NonNull
  public final HwImageView iconBack;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final HwImageView iconMsg;

  @NonNull
  public final HwImageView iconSetting;

  /**
   * This field uses the hwimageview widget class, while iconBack, iconMsg and iconSetting use the
   * phone variant; the two types cannot be swapped.
   */
  @NonNull
  public final com.hihonor.uikit.hwimageview.widget.HwImageView memberAvatar;

  /**
   * The member name is shown in an HwSpinner2 here, not in a text view.
   */
  @NonNull
  public final HwSpinner2 memberName;

  @NonNull
  public final FrameLayout msgTips;

  @NonNull
  public final FrameLayout myOperationContainer;

  @NonNull
  public final LinearLayout tipsContainer;

  @NonNull
  public final CollapsibleToolbar titleBarMotionLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static ActivityFaSpMemberSummaryBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaSpMemberSummaryBinding bind(@NonNull View rootView, @Nullable Object component) {
    // The cast means rootView must be the root of activity_fa_sp_member_summary; otherwise the
    // returned binding is not of this type.
    return (ActivityFaSpMemberSummaryBinding)bind(component, rootView, R.layout.activity_fa_sp_member_summary);
  }

  @NonNull
  public static ActivityFaSpMemberSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaSpMemberSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false leaves the inflated root detached, so the caller must
    // add binding.getRoot() to a view tree.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ActivityFaSpMemberSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component, so callers can attach to a parent without supplying one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaSpMemberSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout into the given parent and returns the binding created
    // for it, which is then cast to this type.
    return (ActivityFaSpMemberSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fa_sp_member_summary, parent, attachToParent, component);
  }

  /**
   * The subclass must pass the views in exactly this parameter order. Swapping two arguments of
   * the same type, such as the three FrameLayouts or the two radio buttons, still compiles but
   * wires the wrong views.
   */
  public ActivityFaSpMemberSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, VhButtonCommonBottomBinding bottomButton, HwRadioButton btnCare,
      HwRadioButton btnEdu, FrameLayout commonTips, HnRadioGroup eventOperationRadioGroup,
      FrameLayout exceptionHookView, HwEventBadge flIconMsg, HwColumnFrameLayout homeContainer,
      HwImageView iconBack, ConstraintLayout iconContainer, HwImageView iconMsg,
      HwImageView iconSetting, com.hihonor.uikit.hwimageview.widget.HwImageView memberAvatar,
      HwSpinner2 memberName, FrameLayout msgTips,
      FrameLayout myOperationContainer, LinearLayout tipsContainer,
      CollapsibleToolbar titleBarMotionLayout, ViewPager2 viewPager) {
    // _localFieldCount tells the base class how many observed local fields the subclass tracks.
    // The concrete subclass passes 1, for bottomButton.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomButton = bottomButton;
    this.btnCare = btnCare;
    this.btnEdu = btnEdu;
    this.commonTips = commonTips;
    this.eventOperationRadioGroup = eventOperationRadioGroup;
    this.exceptionHookView = exceptionHookView;
    this.flIconMsg = flIconMsg;
    this.homeContainer = homeContainer;
    this.iconBack = iconBack;
    this.iconContainer = iconContainer;
    this.iconMsg = iconMsg;
    this.iconSetting = iconSetting;
    this.memberAvatar = memberAvatar;
    this.memberName = memberName;
    this.msgTips = msgTips;
    this.myOperationContainer = myOperationContainer;
    this.tipsContainer = tipsContainer;
    this.titleBarMotionLayout = titleBarMotionLayout;
    this.viewPager = viewPager;
  }
}
