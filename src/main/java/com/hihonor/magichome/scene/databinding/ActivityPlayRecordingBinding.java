/*
 * Declares the typed handle for the play-recording activity layout: an app bar, a list-pattern
 * group with an icon and two texts, music views and video views that each have an icon, two texts
 * and a tips text, and the RelativeLayout root. It holds no binding variables, only final view
 * references set once in the constructor. The static inflate and bind overloads reach
 * R.layout.activity_play_recording through ViewDataBinding, using DataBindingUtil's default
 * component unless a component is passed.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityPlayRecordingBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final ImageView hwlistpatternIcon;

  @NonNull
  public final LinearLayout hwlistpatternLayoutLinear;

  @NonNull
  public final TextView hwlistpatternText1;

  @NonNull
  public final TextView hwlistpatternText2;

  @NonNull
  public final LinearLayout llPlayMusic;

  @NonNull
  public final LinearLayout llPlayVideo;

  @NonNull
  public final HwTextView localMusicTips;

  @NonNull
  public final HwTextView localVideoTips;

  @NonNull
  public final HwImageView musicIcon;

  @NonNull
  public final HwTextView musicText1;

  @NonNull
  public final HwTextView musicText2;

  @NonNull
  public final HwImageView videoIcon;

  @NonNull
  public final HwTextView videoText1;

  @NonNull
  public final HwTextView videoText2;

  /**
   * Receives slot 0 of the subclass's bindings array, which is the layout's root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  /**
   * Parameters are sorted by name, not by layout order, so the subclass must pass each view in the
   * matching position; a view in the wrong position fails its cast or fills the wrong field if the
   * types match.
   */
  public ActivityPlayRecordingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, ImageView hwlistpatternIcon,
      LinearLayout hwlistpatternLayoutLinear, TextView hwlistpatternText1,
      TextView hwlistpatternText2, LinearLayout llPlayMusic, LinearLayout llPlayVideo,
      HwTextView localMusicTips, HwTextView localVideoTips, HwImageView musicIcon,
      HwTextView musicText1, HwTextView musicText2, HwImageView videoIcon, HwTextView videoText1,
      HwTextView videoText2, RelativeLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
    this.hwlistpatternText1 = hwlistpatternText1;
    this.hwlistpatternText2 = hwlistpatternText2;
    this.llPlayMusic = llPlayMusic;
    this.llPlayVideo = llPlayVideo;
    this.localMusicTips = localMusicTips;
    this.localVideoTips = localVideoTips;
    this.musicIcon = musicIcon;
    this.musicText1 = musicText1;
    this.musicText2 = musicText2;
    this.videoIcon = videoIcon;
    this.videoText1 = videoText1;
    this.videoText2 = videoText2;
    this.viewRoot = viewRoot;
  }

  /**
   * Shortest form: no parent, and the default component.
   */
  @NonNull
  public static ActivityPlayRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlayRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlayRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads end in inflateInternal with this layout's id; the
    // component is handed on for binding-adapter lookup.
    return ViewDataBinding.<ActivityPlayRecordingBinding>inflateInternal(inflater, R.layout.activity_play_recording, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPlayRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayRecordingBinding>inflateInternal(inflater, R.layout.activity_play_recording, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes it came from activity_play_recording.
   */
  public static ActivityPlayRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // Deprecated form that takes an explicit component instead of the default one.
    return (ActivityPlayRecordingBinding)bind(component, view, R.layout.activity_play_recording);
  }
}
