/*
 * Exposes typed references to the views of the activity_play_local_music layout, plus static
 * factories that either inflate that layout or wrap a view already inflated from it. Each short
 * inflate and bind overload fills in DataBindingUtil's default component and calls its deprecated
 * counterpart. That counterpart hands this layout's id to ViewDataBinding. The constructor only
 * stores the views it receives, so a subclass must resolve them first.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityPlayLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final LinearLayout llNoMusic;

  @NonNull
  public final HwTextView localMusicTips;

  @NonNull
  public final HwRecyclerView musicList;

  /**
   * _localFieldCount is forwarded to ViewDataBinding. The four views arrive already resolved and
   * are stored as given, so their non-null guarantee rests on the caller.
   */
  public ActivityPlayLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, LinearLayout llNoMusic, HwTextView localMusicTips,
      HwRecyclerView musicList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.llNoMusic = llNoMusic;
    this.localMusicTips = localMusicTips;
    this.musicList = musicList;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; the new root view is not added
   * to it.
   */
  @NonNull
  public static ActivityPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayLocalMusicBinding>inflateInternal(inflater, R.layout.activity_play_local_music, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null and false to the three-argument form.
   */
  @NonNull
  public static ActivityPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayLocalMusicBinding>inflateInternal(inflater, R.layout.activity_play_local_music, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one. The view must come from
   * activity_play_local_music, because that layout id is passed along to pick the binding.
   */
  public static ActivityPlayLocalMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayLocalMusicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlayLocalMusicBinding)bind(component, view, R.layout.activity_play_local_music);
  }
}
