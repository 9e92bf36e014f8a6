/*
 * Declares the binding type for the local music playback layout. It exposes a top RelativeLayout,
 * a title image, an HonorAppBar, the HwRecyclerView for the music list and the LinearLayout named
 * for the no-music state. The inflate overloads all reach inflateInternal with
 * R.layout.fragment_play_local_music, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component use DataBindingUtil's default. The fields are assigned only in the
 * constructor and never change afterwards.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class FragmentPlayLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final LinearLayout llNoMusic;

  @NonNull
  public final HwRecyclerView musicList;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final HwImageView titleImage;

  /**
   * Stores each view in the field of the same name; the subclass passes them positionally, so
   * appBar, first here, receives slot 3.
   */
  public FragmentPlayLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, LinearLayout llNoMusic, HwRecyclerView musicList, RelativeLayout rlTop,
      HwImageView titleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.llNoMusic = llNoMusic;
    this.musicList = musicList;
    this.rlTop = rlTop;
    this.titleImage = titleImage;
  }

  @NonNull
  public static FragmentPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent with attach false yields a detached tree without parent layout params.
    return ViewDataBinding.<FragmentPlayLocalMusicBinding>inflateInternal(inflater, R.layout.fragment_play_local_music, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the tree is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentPlayLocalMusicBinding>inflateInternal(inflater, R.layout.fragment_play_local_music, root, attachToRoot, _bindingComponent);
  }

  public static FragmentPlayLocalMusicBinding bind(@NonNull View view) {
    // The view must already come from fragment_play_local_music; the default component is
    // supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayLocalMusicBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on the library choosing the binding class from the view's layout.
    return (FragmentPlayLocalMusicBinding)bind(_bindingComponent, view, R.layout.fragment_play_local_music);
  }
}
