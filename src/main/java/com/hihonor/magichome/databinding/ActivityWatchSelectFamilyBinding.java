/*
 * Declares typed, final view fields for the activity_watch_select_family layout, plus static
 * factories that inflate that layout or bind an existing view to it. Each factory without a
 * component passes DataBindingUtil's default component to its deprecated counterpart. That
 * counterpart hands the layout id to ViewDataBinding, which creates the concrete subclass. The
 * subclass supplies all 31 views through the constructor, and the fields never change after that.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityWatchSelectFamilyBinding extends ViewDataBinding {
  /**
   * Fields, and the constructor parameters that fill them, run in alphabetical name order. A
   * subclass must pass views in exactly this order, because many parameters share a type: a swap
   * of two HwImageView arguments would compile and put the wrong view in a field.
   */
  @NonNull
  public final HwImageView addBg;

  @NonNull
  public final HwCheckBox addCheck;

  @NonNull
  public final HwTextView addTv;

  @NonNull
  public final HwImageView addWidgetBg;

  @NonNull
  public final HwCheckBox addWidgetCheck;

  @NonNull
  public final HwTextView addWidgetTv;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwImageView birthButton;

  @NonNull
  public final HwTextView birthTv;

  @NonNull
  public final HwButton btFinish;

  @NonNull
  public final HwEditText callEt;

  @NonNull
  public final HwImageView deleteIv;

  @NonNull
  public final HwImageView deviceNameButton;

  @NonNull
  public final HwTextView deviceNameTitle;

  @NonNull
  public final HwTextView deviceNameValue;

  @NonNull
  public final HwImageView familyButton;

  @NonNull
  public final HwImageView headButton;

  @NonNull
  public final HwImageView headIv;

  @NonNull
  public final HwTextView hwsubheaderTitleLeft;

  @NonNull
  public final HwEditText nickEt;

  @NonNull
  public final FrameLayout pickLayout;

  @NonNull
  public final RelativeLayout rlAddFamily;

  @NonNull
  public final RelativeLayout rlAddFamilyToWidget;

  @NonNull
  public final RelativeLayout rlBirth;

  @NonNull
  public final HwColumnRelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlDevName;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final HwRecyclerView selectBodyList;

  @NonNull
  public final MagicHomeHwScrollView selectFamilyScrollView;

  /**
   * sexBoy and sexGirl are two independent check boxes. Nothing in this class links their checked
   * states.
   */
  @NonNull
  public final HwCheckBox sexBoy;

  @NonNull
  public final HwCheckBox sexGirl;

  public ActivityWatchSelectFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView addBg, HwCheckBox addCheck, HwTextView addTv, HwImageView addWidgetBg,
      HwCheckBox addWidgetCheck, HwTextView addWidgetTv, HonorAppBar appBar,
      HwImageView birthButton, HwTextView birthTv, HwButton btFinish, HwEditText callEt,
      HwImageView deleteIv, HwImageView deviceNameButton, HwTextView deviceNameTitle,
      HwTextView deviceNameValue, HwImageView familyButton, HwImageView headButton,
      HwImageView headIv, HwTextView hwsubheaderTitleLeft, HwEditText nickEt,
      FrameLayout pickLayout, RelativeLayout rlAddFamily, RelativeLayout rlAddFamilyToWidget,
      RelativeLayout rlBirth, HwColumnRelativeLayout rlBottom, RelativeLayout rlDevName,
      RelativeLayout rlHead, HwRecyclerView selectBodyList,
      MagicHomeHwScrollView selectFamilyScrollView, HwCheckBox sexBoy, HwCheckBox sexGirl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBg = addBg;
    this.addCheck = addCheck;
    this.addTv = addTv;
    this.addWidgetBg = addWidgetBg;
    this.addWidgetCheck = addWidgetCheck;
    this.addWidgetTv = addWidgetTv;
    this.appBar = appBar;
    this.birthButton = birthButton;
    this.birthTv = birthTv;
    this.btFinish = btFinish;
    this.callEt = callEt;
    this.deleteIv = deleteIv;
    this.deviceNameButton = deviceNameButton;
    this.deviceNameTitle = deviceNameTitle;
    this.deviceNameValue = deviceNameValue;
    this.familyButton = familyButton;
    this.headButton = headButton;
    this.headIv = headIv;
    this.hwsubheaderTitleLeft = hwsubheaderTitleLeft;
    this.nickEt = nickEt;
    this.pickLayout = pickLayout;
    this.rlAddFamily = rlAddFamily;
    this.rlAddFamilyToWidget = rlAddFamilyToWidget;
    this.rlBirth = rlBirth;
    this.rlBottom = rlBottom;
    this.rlDevName = rlDevName;
    this.rlHead = rlHead;
    this.selectBodyList = selectBodyList;
    this.selectFamilyScrollView = selectFamilyScrollView;
    this.sexBoy = sexBoy;
    this.sexGirl = sexGirl;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityWatchSelectFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as the parent and false for attaching. The component, which may be null, goes to
   * inflateInternal unchanged.
   */
  @Deprecated
  @NonNull
  public static ActivityWatchSelectFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchSelectFamilyBinding>inflateInternal(inflater, R.layout.activity_watch_select_family, null, false, component);
  }

  /**
   * Use this overload when the root should get layout params from root. With attachToRoot true,
   * the inflated tree is also added to root.
   */
  @NonNull
  public static ActivityWatchSelectFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same path as the two-argument form, except that root and attachToRoot are passed through
   * instead of null and false.
   */
  @Deprecated
  @NonNull
  public static ActivityWatchSelectFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchSelectFamilyBinding>inflateInternal(inflater, R.layout.activity_watch_select_family, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ActivityWatchSelectFamilyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on ViewDataBinding.bind returning a binding made for
   * activity_watch_select_family.
   */
  @Deprecated
  public static ActivityWatchSelectFamilyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWatchSelectFamilyBinding)bind(component, view, R.layout.activity_watch_select_family);
  }
}
