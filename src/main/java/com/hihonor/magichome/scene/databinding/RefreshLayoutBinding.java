/*
 * Inflates a refresh screen layout and keeps its FrameLayout root, a content FrameLayout, a
 * no-data LinearLayout, a hint HwTextView and a SmartRefreshLayout in final fields. Both inflate
 * overloads end in bind. bind finds the four children in a fixed order and throws
 * NullPointerException naming the first one missing. Callers then work with these views directly;
 * the binding itself holds no other state.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RefreshLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final LinearLayout linearlayoutNoData;

  @NonNull
  public final HwTextView refreshLayoutTextHint;

  /**
   * The SmartRefreshLayout is from the scwang smartrefresh library; bind returns it as that type
   * without any further checks.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public RefreshLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutContent, @NonNull LinearLayout linearlayoutNoData,
      @NonNull HwTextView refreshLayoutTextHint,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.frameLayoutContent = frameLayoutContent;
    this.linearlayoutNoData = linearlayoutNoData;
    this.refreshLayoutTextHint = refreshLayoutTextHint;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the return value rather than parent. If attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order frame_layout_content, linearlayout_no_data,
    // refresh_layout_text_hint, smartRefreshLayout. id holds the current one, so a break reports
    // the first id not found. For example, if only the hint is missing, the message names
    // refresh_layout_text_hint and smartRefreshLayout is never searched.
    missingId: {
      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.linearlayout_no_data;
      LinearLayout linearlayoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutNoData == null) {
        break missingId;
      }

      id = R.id.refresh_layout_text_hint;
      HwTextView refreshLayoutTextHint = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutTextHint == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new RefreshLayoutBinding((FrameLayout) rootView, frameLayoutContent,
          linearlayoutNoData, refreshLayoutTextHint, smartRefreshLayout);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
