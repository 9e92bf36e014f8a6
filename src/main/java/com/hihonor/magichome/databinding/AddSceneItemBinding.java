/*
 * Holds a row's root LinearLayout, an image-button LinearLayout, an HwImageView, and title and
 * subtitle HwTextViews, plus @Bindable mTitle and mSubtitle strings. Subclass setters write the
 * strings and then rebind so the text views show them. Both strings start as null.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unused")
public abstract class  AddSceneItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout imgButton;

  @NonNull
  public final HwImageView imgView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HwTextView subtitleView;

  @NonNull
  public final HwTextView titleView;

  @Bindable
  public String mTitle;

  @Bindable
  public String mSubtitle;

  /**
   * The arguments arrive in the order the subclass casts them from its mapped array.
   */
  public AddSceneItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView deviceImage, LinearLayout imgButton, HwImageView imgView,
      LinearLayout rootLayout, LinearLayout nextLayout, HwTextView subtitleView,
      HwTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgButton = imgButton;
    this.imgView = imgView;
    this.rootLayout = rootLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
}
