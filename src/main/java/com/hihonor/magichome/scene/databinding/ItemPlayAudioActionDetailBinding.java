/*
 * Exposes the views of the item_play_audio_action_detail layout as typed public fields, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory ends in one of the two ViewDataBinding helpers with that same layout id. The
 * overloads without a component argument first supply DataBindingUtil's default component. The
 * helpers pick the concrete binding for the layout and each factory casts it to this type, so the
 * views reach the fields through a subclass constructor rather than through any lookup here.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemPlayAudioActionDetailBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView audioName;

  @NonNull
  public final HwTextView choose;

  @NonNull
  public final RelativeLayout chooseLayout;

  @NonNull
  public final ImageView nextStep;

  @NonNull
  public final HwImageView playIcon;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final HwTextView playSourceText;

  @NonNull
  public final HwRadioButton radioButton;

  @NonNull
  public final RelativeLayout selectLayout;

  /**
   * Receives views that a subclass has already located; _localFieldCount goes to ViewDataBinding,
   * which sizes its tracking of observable fields by it.
   */
  public ItemPlayAudioActionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView audioName, HwTextView choose, RelativeLayout chooseLayout, ImageView nextStep,
      HwImageView playIcon, FrameLayout playLayout, HwTextView playSourceText,
      HwRadioButton radioButton, RelativeLayout selectLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioName = audioName;
    this.choose = choose;
    this.chooseLayout = chooseLayout;
    this.nextStep = nextStep;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.playSourceText = playSourceText;
    this.radioButton = radioButton;
    this.selectLayout = selectLayout;
  }

  public static ItemPlayAudioActionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlayAudioActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayAudioActionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of item_play_audio_action_detail, because the library
    // resolves the binding from that layout id and the result is cast to this type.
    return (ItemPlayAudioActionDetailBinding) bind(component, view, R.layout.item_play_audio_action_detail);
  }

  @Deprecated
  @NonNull
  public static ItemPlayAudioActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters; with
    // attachToRoot true the inflated view is also added to it.
    return (ItemPlayAudioActionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_play_audio_action_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlayAudioActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlayAudioActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated view gets no parent and no parent layout parameters.
    return (ItemPlayAudioActionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_play_audio_action_detail, null, false, component);
  }
}
