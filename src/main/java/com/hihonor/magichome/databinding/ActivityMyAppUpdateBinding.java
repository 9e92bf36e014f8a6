/*
 * Holds typed references to the views of an app update screen and offers static ways to inflate
 * that layout or attach to an inflated one. The constructor only stores the views it is given, in
 * the order of its parameters. It has no listeners, data or logic of its own. The inflate and bind
 * overloads without a component use DataBindingUtil's default component. The deprecated overloads
 * then hand this layout resource to ViewDataBinding's inflateInternal or bind helper, which build
 * the concrete binding.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityMyAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  /**
   * From here to appUpdateAppUpdateCount, and again in the sceneService fields, two sets of fields
   * have matching types. Each set has a detail button and detail row, a detail title and text, two
   * icons, new version and size text, and a progress button.
   */
  @NonNull
  public final HwImageView appUpdateAppDetailBtn;

  @NonNull
  public final RelativeLayout appUpdateAppDetailRl;

  @NonNull
  public final HwTextView appUpdateAppDetailTitle;

  @NonNull
  public final HwTextView appUpdateAppDetailTv;

  @NonNull
  public final HwImageView appUpdateAppIcon;

  @NonNull
  public final HwImageView appUpdateAppIcon1;

  @NonNull
  public final LinearLayout appUpdateAppLl;

  @NonNull
  public final HwTextView appUpdateAppNewVersion;

  @NonNull
  public final HwTextView appUpdateAppSize;

  @NonNull
  public final HwTextView appUpdateAppTitle;

  /**
   * A progress button, unlike appUpdateCheck, which is a plain HwButton; they expose different
   * methods.
   */
  @NonNull
  public final HwProgressButton appUpdateAppUpdate;

  @NonNull
  public final HwTextView appUpdateAppUpdateCount;

  @NonNull
  public final HwButton appUpdateCheck;

  /**
   * Comes from the uikit hwcolumnlayout package. publicBetaLayout uses a class of the same simple
   * name from another package, so that field is written with its full name to avoid an import
   * clash.
   */
  @NonNull
  public final HwColumnFrameLayout appUpdateCheckFrame;

  @NonNull
  public final LinearLayout appUpdateContainer;

  @NonNull
  public final NestedScrollView appUpdateContent;

  /**
   * Declared as RoundedImageView, so only image view methods are available on it, whatever the
   * name suggests.
   */
  @NonNull
  public final RoundedImageView appUpdateExpereBtn;

  @NonNull
  public final HwImageView appUpdatePluginDetailTips;

  @NonNull
  public final HwTextView appUpdatePluginUpdateCount;

  /**
   * Only the view is held; no adapter or layout manager is set in this class, so the caller
   * supplies them before the list shows rows.
   */
  @NonNull
  public final HwRecyclerView appUpdatePluginUpdateList;

  /**
   * Also a RoundedImageView despite the Tv suffix, so it cannot be handed to code that expects a
   * text view.
   */
  @NonNull
  public final RoundedImageView appUpdatePublicTestTipTv;

  @NonNull
  public final HwColumnRelativeLayout columnRelativeLayout;

  @NonNull
  public final HwImageView icWifi;

  @NonNull
  public final HwTextView loadFailDescTv;

  @NonNull
  public final LinearLayout loadFailLayout;

  @NonNull
  public final HwProgressBar loadingProgress;

  /**
   * Uses the fully qualified phone hwcolumnlayout class, a different type from
   * appUpdateCheckFrame's HwColumnFrameLayout, so the two cannot be swapped.
   */
  @NonNull
  public final com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout publicBetaLayout;

  @NonNull
  public final RelativeLayout rlMsgEmpty;

  @NonNull
  public final HwImageView sceneServiceDetailBtn;

  @NonNull
  public final RelativeLayout sceneServiceDetailRl;

  @NonNull
  public final HwTextView sceneServiceDetailTitle;

  @NonNull
  public final HwTextView sceneServiceDetailTv;

  @NonNull
  public final HwImageView sceneServiceIcon;

  @NonNull
  public final HwImageView sceneServiceIcon1;

  @NonNull
  public final HwTextView sceneServiceNewVersion;

  @NonNull
  public final HwTextView sceneServiceSize;

  /**
   * Same HwProgressButton type as appUpdateAppUpdate, so code driving one update button's progress
   * can take either.
   */
  @NonNull
  public final HwProgressButton sceneServiceUpdate;

  @NonNull
  public final LinearLayout sceneServiceUpdateContainer;

  @NonNull
  public final HwTextView sceneServiceUpdateTitle;

  @NonNull
  public final HwTextView tvFailDesc;

  @NonNull
  public final HwTextView updateTips;

  public ActivityMyAppUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwImageView appUpdateAppDetailBtn,
      RelativeLayout appUpdateAppDetailRl, HwTextView appUpdateAppDetailTitle,
      HwTextView appUpdateAppDetailTv, HwImageView appUpdateAppIcon, HwImageView appUpdateAppIcon1,
      LinearLayout appUpdateAppLl, HwTextView appUpdateAppNewVersion, HwTextView appUpdateAppSize,
      HwTextView appUpdateAppTitle, HwProgressButton appUpdateAppUpdate,
      HwTextView appUpdateAppUpdateCount, HwButton appUpdateCheck,
      HwColumnFrameLayout appUpdateCheckFrame, LinearLayout appUpdateContainer,
      NestedScrollView appUpdateContent, RoundedImageView appUpdateExpereBtn,
      HwImageView appUpdatePluginDetailTips, HwTextView appUpdatePluginUpdateCount,
      HwRecyclerView appUpdatePluginUpdateList, RoundedImageView appUpdatePublicTestTipTv,
      HwColumnRelativeLayout columnRelativeLayout, HwImageView icWifi, HwTextView loadFailDescTv,
      LinearLayout loadFailLayout, HwProgressBar loadingProgress,
      com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout publicBetaLayout, RelativeLayout rlMsgEmpty,
      HwImageView sceneServiceDetailBtn, RelativeLayout sceneServiceDetailRl,
      HwTextView sceneServiceDetailTitle, HwTextView sceneServiceDetailTv,
      HwImageView sceneServiceIcon, HwImageView sceneServiceIcon1,
      HwTextView sceneServiceNewVersion, HwTextView sceneServiceSize,
      HwProgressButton sceneServiceUpdate, LinearLayout sceneServiceUpdateContainer,
      HwTextView sceneServiceUpdateTitle, HwTextView tvFailDesc, HwTextView updateTips) {
    // _localFieldCount tells the superclass how many observed fields to track for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appUpdateAppDetailBtn = appUpdateAppDetailBtn;
    this.appUpdateAppDetailRl = appUpdateAppDetailRl;
    this.appUpdateAppDetailTitle = appUpdateAppDetailTitle;
    this.appUpdateAppDetailTv = appUpdateAppDetailTv;
    this.appUpdateAppIcon = appUpdateAppIcon;
    this.appUpdateAppIcon1 = appUpdateAppIcon1;
    this.appUpdateAppLl = appUpdateAppLl;
    this.appUpdateAppNewVersion = appUpdateAppNewVersion;
    this.appUpdateAppSize = appUpdateAppSize;
    this.appUpdateAppTitle = appUpdateAppTitle;
    this.appUpdateAppUpdate = appUpdateAppUpdate;
    this.appUpdateAppUpdateCount = appUpdateAppUpdateCount;
    this.appUpdateCheck = appUpdateCheck;
    this.appUpdateCheckFrame = appUpdateCheckFrame;
    this.appUpdateContainer = appUpdateContainer;
    this.appUpdateContent = appUpdateContent;
    this.appUpdateExpereBtn = appUpdateExpereBtn;
    this.appUpdatePluginDetailTips = appUpdatePluginDetailTips;
    this.appUpdatePluginUpdateCount = appUpdatePluginUpdateCount;
    this.appUpdatePluginUpdateList = appUpdatePluginUpdateList;
    this.appUpdatePublicTestTipTv = appUpdatePublicTestTipTv;
    this.columnRelativeLayout = columnRelativeLayout;
    this.icWifi = icWifi;
    this.loadFailDescTv = loadFailDescTv;
    this.loadFailLayout = loadFailLayout;
    this.loadingProgress = loadingProgress;
    this.publicBetaLayout = publicBetaLayout;
    this.rlMsgEmpty = rlMsgEmpty;
    this.sceneServiceDetailBtn = sceneServiceDetailBtn;
    this.sceneServiceDetailRl = sceneServiceDetailRl;
    this.sceneServiceDetailTitle = sceneServiceDetailTitle;
    this.sceneServiceDetailTv = sceneServiceDetailTv;
    this.sceneServiceIcon = sceneServiceIcon;
    this.sceneServiceIcon1 = sceneServiceIcon1;
    this.sceneServiceNewVersion = sceneServiceNewVersion;
    this.sceneServiceSize = sceneServiceSize;
    this.sceneServiceUpdate = sceneServiceUpdate;
    this.sceneServiceUpdateContainer = sceneServiceUpdateContainer;
    this.sceneServiceUpdateTitle = sceneServiceUpdateTitle;
    this.tvFailDesc = tvFailDesc;
    this.updateTips = updateTips;
  }

  @NonNull
  public static ActivityMyAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is in no hierarchy
    // until the caller adds it, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyAppUpdateBinding bind(@NonNull View view) {
    // Gets the default component, then follows the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, and the binding is made for the added
    // view rather than for root.
    return ViewDataBinding.<ActivityMyAppUpdateBinding>inflateInternal(inflater, R.layout.activity_my_app_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout params on the layout root have no parent to resolve against.
    return ViewDataBinding.<ActivityMyAppUpdateBinding>inflateInternal(inflater, R.layout.activity_my_app_update, null, false, component);
  }

  @Deprecated
  public static ActivityMyAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass helper returns ViewDataBinding, so the result is cast to this type.
    return (ActivityMyAppUpdateBinding)bind(component, view, R.layout.activity_my_app_update);
  }
}
