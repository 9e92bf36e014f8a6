/*
 * Abstract data-binding type for the voice timbre card layout. It exposes the root card
 * cvSetTimbre and seven child views as final fields. The three non-deprecated factories fill in
 * DataBindingUtil's default component and delegate to deprecated overloads. Those overloads call
 * ViewDataBinding's bind or inflateInternal with the vh_voice_timbre_card layout ID.
 * VhVoiceTimbreCardBindingImpl fills the fields and holds the pending-rebind state.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhVoiceTimbreCardBinding extends ViewDataBinding {
  @NonNull
  public final HwCardView cvSetTimbre;

  @NonNull
  public final HwImageView ivSexArrow;

  @NonNull
  public final LinearLayout layoutAddDevice;

  @NonNull
  public final LinearLayout llSelectTimbre;

  @NonNull
  public final LinearLayout selectTimbre;

  @NonNull
  public final HwTextView tvSetTimbre;

  @NonNull
  public final HwTextView tvTimbre;

  @NonNull
  public final HwTextView tvVoiceSub;

  /**
   * Each view argument becomes a public final field as passed. _localFieldCount tells the base
   * class how many observable fields it may track.
   */
  public VhVoiceTimbreCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwCardView cvSetTimbre, HwImageView ivSexArrow, LinearLayout layoutAddDevice,
      LinearLayout llSelectTimbre, LinearLayout selectTimbre, HwTextView tvSetTimbre,
      HwTextView tvTimbre, HwTextView tvVoiceSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSetTimbre = cvSetTimbre;
    this.ivSexArrow = ivSexArrow;
    this.layoutAddDevice = layoutAddDevice;
    this.llSelectTimbre = llSelectTimbre;
    this.selectTimbre = selectTimbre;
    this.tvSetTimbre = tvSetTimbre;
    this.tvTimbre = tvTimbre;
    this.tvVoiceSub = tvVoiceSub;
  }

  public static VhVoiceTimbreCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhVoiceTimbreCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the view's layout to be vh_voice_timbre_card; the base bind chooses the
    // binding class from the layout ID given here.
    return (VhVoiceTimbreCardBinding)bind(component, view, R.layout.vh_voice_timbre_card);
  }

  @NonNull
  public static VhVoiceTimbreCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the deprecated two-argument overload, so the card is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhVoiceTimbreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhVoiceTimbreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with no attach means the XML layout params of the card's root are not
    // applied.
    return (VhVoiceTimbreCardBinding)inflateInternal(inflater, R.layout.vh_voice_timbre_card, null, false, component);
  }

  @NonNull
  @Deprecated
  public static VhVoiceTimbreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflation and the binding together; root and attachToRoot behave as
    // in LayoutInflater.inflate.
    return (VhVoiceTimbreCardBinding)inflateInternal(inflater, R.layout.vh_voice_timbre_card, root, attachToRoot, component);
  }
}
