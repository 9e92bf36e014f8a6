/*
 * Declares the data-binding holder for the item_notice_action_detail layout, which exposes nine
 * child views as final fields: a capsule text view, an image view, a frame layout, a progress bar,
 * a radio button, two text views, a relative layout and a recycler view. The layout root is not
 * among them; ItemNoticeActionDetailBindingImpl keeps it privately. The static bind and inflate
 * overloads go through the ViewDataBinding helpers with this layout's id. Those without a
 * component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemNoticeActionDetailBinding extends ViewDataBinding {
  @NonNull
  public final CapsuleTextViewV2 content;

  @NonNull
  public final HwImageView playIcon;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final HwProgressBar progress;

  @NonNull
  public final HwRadioButton radioButton;

  @NonNull
  public final HwTextView remindTxt;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final HwTextView tvDesc;

  @NonNull
  public final HwRecyclerView voiceRecylcer;

  /**
   * The parameters follow field-name order, and the subclass matches each one to its mapBindings
   * slot; for example, content comes from slot 8 and tvDesc from slot 1. Both classes must change
   * together when a view is added.
   */
  public ItemNoticeActionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CapsuleTextViewV2 content, HwImageView playIcon, FrameLayout playLayout,
      HwProgressBar progress, HwRadioButton radioButton, HwTextView remindTxt,
      RelativeLayout selectLayout, HwTextView tvDesc, HwRecyclerView voiceRecylcer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.progress = progress;
    this.radioButton = radioButton;
    this.remindTxt = remindTxt;
    this.selectLayout = selectLayout;
    this.tvDesc = tvDesc;
    this.voiceRecylcer = voiceRecylcer;
  }

  public static ItemNoticeActionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoticeActionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by item_notice_action_detail, and the cast assumes the view came from
    // that layout.
    return (ItemNoticeActionDetailBinding)bind(component, view, R.layout.item_notice_action_detail);
  }

  @NonNull
  public static ItemNoticeActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through the library so that the concrete subclass is built.
    // attachToRoot decides whether the new view joins root.
    return (ItemNoticeActionDetailBinding)inflateInternal(inflater, R.layout.item_notice_action_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoticeActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null parent with attachToRoot false, which leaves the new view detached.
    return (ItemNoticeActionDetailBinding)inflateInternal(inflater, R.layout.item_notice_action_detail, null, false, component);
  }
}
