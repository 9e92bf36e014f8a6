/*
 * Gives typed, final access to the views of the activity_lab_main layout, and offers static
 * factories that either inflate that layout or wrap a tree built from it. Every factory ends in
 * ViewDataBinding, which builds the concrete binding for this layout id and passes the resolved
 * views into the constructor. No variables are declared, so after construction the object holds
 * only view references and its root.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract, so instances come only from the inflate and bind methods, which resolve to the
 * concrete subclass ViewDataBinding builds for activity_lab_main.
 */
public abstract class ActivityLabMainBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView labMainAddTip;

  @NonNull
  public final LinearLayout labMainContentLayout;

  @NonNull
  public final LinearLayout labMainContentNone;

  @NonNull
  public final HwTextView labMainFeedbackBtn;

  @NonNull
  public final HwTextView labMainFeedbackTip;

  @NonNull
  public final HwImageView labMainIllustration;

  @NonNull
  public final HwTextView labMainItemTip;

  @NonNull
  public final HiPreferenceSwitchView labMainSwitchAudioDevice;

  /**
   * Typed as a plain View because the subclass casts its slot to android.view.View, so no
   * widget-specific methods are available here.
   */
  @NonNull
  public final View labMainSwitchLine;

  @NonNull
  public final HiPreferenceSwitchView labMainSwitchNetworkDevice;

  /**
   * Assigns the views in the order the subclass passes them; reordering parameters without
   * changing that call would swap views, e.g. labMainContentNone must stay bound to slot 11.
   */
  public ActivityLabMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwTextView labMainAddTip, LinearLayout labMainContentLayout,
      LinearLayout labMainContentNone, HwTextView labMainFeedbackBtn,
      HwTextView labMainFeedbackTip, HwImageView labMainIllustration,
      HwTextView labMainItemTip, HiPreferenceSwitchView labMainSwitchAudioDevice,
      View labMainSwitchLine, HiPreferenceSwitchView labMainSwitchNetworkDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.labMainAddTip = labMainAddTip;
    this.labMainContentLayout = labMainContentLayout;
    this.labMainContentNone = labMainContentNone;
    this.labMainFeedbackBtn = labMainFeedbackBtn;
    this.labMainFeedbackTip = labMainFeedbackTip;
    this.labMainIllustration = labMainIllustration;
    this.labMainItemTip = labMainItemTip;
    this.labMainSwitchAudioDevice = labMainSwitchAudioDevice;
    this.labMainSwitchLine = labMainSwitchLine;
    this.labMainSwitchNetworkDevice = labMainSwitchNetworkDevice;
  }

  /**
   * Supplies the default binding component; root gives layout parameters, and attachToRoot decides
   * whether the new tree is added to it.
   */
  @NonNull
  public static ActivityLabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands R.layout.activity_lab_main to inflateInternal, which inflates it and returns the binding
   * for that layout.
   */
  @Deprecated
  @NonNull
  public static ActivityLabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLabMainBinding>inflateInternal(inflater, R.layout.activity_lab_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, leaving the caller to place getRoot() in a view
   * hierarchy.
   */
  @Deprecated
  @NonNull
  public static ActivityLabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLabMainBinding>inflateInternal(inflater, R.layout.activity_lab_main, null, false, component);
  }

  /**
   * For a view already inflated from activity_lab_main: builds the binding around the existing
   * tree, with the default component.
   */
  public static ActivityLabMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLabMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind receives the same layout id used for inflation.
    return (ActivityLabMainBinding)bind(component, view, R.layout.activity_lab_main);
  }
}
