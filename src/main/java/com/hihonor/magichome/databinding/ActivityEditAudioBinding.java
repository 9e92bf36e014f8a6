/*
 * Exposes the views of the activity_edit_audio layout, among them a
 * WaveformPlayAndEditorSurfaceView, a play image and a save text, as final fields set once in the
 * constructor. The static inflate and bind overloads resolve the layout through ViewDataBinding
 * with R.layout.activity_edit_audio, filling in the default component where the caller passes
 * none.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.select.WaveformPlayAndEditorSurfaceView;
import com.hihonor.magichome.scenes.view.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityEditAudioBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appTitleBar;

  @NonNull
  public final RelativeLayout clSelectAudioContainer;

  /**
   * includeSceneLoading and includeSceneNoData are typed as plain View, so reaching anything
   * beyond View methods needs a cast.
   */
  @NonNull
  public final View includeSceneLoading;

  @NonNull
  public final View includeSceneNoData;

  @NonNull
  public final HwImageView ivSelectAudioPlay;

  @NonNull
  public final RelativeLayout rlEditAudioBottom;

  @NonNull
  public final HwTextView tvEditSaveAudio;

  @NonNull
  public final WaveformPlayAndEditorSurfaceView waveformView;

  /**
   * Each argument lands in the field of the same name; the caller must pass the views in this
   * order, as nothing is checked for null.
   */
  public ActivityEditAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appTitleBar, RelativeLayout clSelectAudioContainer, View includeSceneLoading,
      View includeSceneNoData, HwImageView ivSelectAudioPlay, RelativeLayout rlEditAudioBottom,
      HwTextView tvEditSaveAudio, WaveformPlayAndEditorSurfaceView waveformView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appTitleBar = appTitleBar;
    this.clSelectAudioContainer = clSelectAudioContainer;
    this.includeSceneLoading = includeSceneLoading;
    this.includeSceneNoData = includeSceneNoData;
    this.ivSelectAudioPlay = ivSelectAudioPlay;
    this.rlEditAudioBottom = rlEditAudioBottom;
    this.tvEditSaveAudio = tvEditSaveAudio;
    this.waveformView = waveformView;
  }

  @NonNull
  public static ActivityEditAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, if attachToRoot is true, also receives the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library builds for R.layout.activity_edit_audio after inflating it.
    return ViewDataBinding.<ActivityEditAudioBinding>inflateInternal(inflater, R.layout.activity_edit_audio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditAudioBinding>inflateInternal(inflater, R.layout.activity_edit_audio, null, false, component);
  }

  public static ActivityEditAudioBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_edit_audio, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id; the cast assumes
    // the view came from that layout.
    return (ActivityEditAudioBinding)bind(component, view, R.layout.activity_edit_audio);
  }
}
