/*
 * Holds the view references of a family dialog data-source row: icons, a container, title and
 * subtitle texts, and a divider. A layout-specific subclass passes the views by position through
 * the constructor; nothing is bound to data, and no inflate or bind helper is declared.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemFamilyDialogDataSourcesBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;
  @NonNull
  public final HwImageView sourceIcon;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final HwTextView titleText;
  @NonNull
  public final HwTextView subtitleText;
  @NonNull
  public final View divider;

  /**
   * Arguments are matched by position, and the three HwTextView parameters share a type, so a
   * reordering at the caller compiles but wires the wrong text view.
   */
  public ItemFamilyDialogDataSourcesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, HwImageView sourceIcon, LinearLayout container,
      HwTextView titleText, HwTextView textView, HwTextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.sourceIcon = sourceIcon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
