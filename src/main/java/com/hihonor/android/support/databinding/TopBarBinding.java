/*
 * Binds the top_bar layout to typed final fields under a RelativeLayout root: a back image, the
 * fallback top bar, titles, a toolbar and an end icon. It matches SupportFeedbackTopBarBinding
 * except for the extra topBarEndIcon, which is also required. Both inflate overloads hand the root
 * to bind. bind checks seven children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * A view binding class representing XML layout file top_bar.xml.
 */
public final class TopBarBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; layoutTopbar holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HwImageView imgTopbarBack;

  @NonNull
  public final RelativeLayout layoutTopbar;

  @NonNull
  public final LinearLayout lowVersionTopBar;

  @NonNull
  public final HwTextView pageTitle;

  @NonNull
  public final HwToolbar supportToolbar;

  @NonNull
  public final HwImageView topBarEndIcon;

  @NonNull
  public final TextView topBarEndTitle;

  @NonNull
  public final TextView tvTopbarTitle;

  private TopBarBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView imgTopbarBack,
      @NonNull RelativeLayout layoutTopbar, @NonNull LinearLayout lowVersionTopBar,
      @NonNull HwTextView pageTitle, @NonNull HwToolbar supportToolbar,
      @NonNull HwImageView topBarEndIcon, @NonNull TextView topBarEndTitle,
      @NonNull TextView tvTopbarTitle) {
    this.rootView = rootView;
    this.imgTopbarBack = imgTopbarBack;
    this.layoutTopbar = layoutTopbar;
    this.lowVersionTopBar = lowVersionTopBar;
    this.pageTitle = pageTitle;
    this.supportToolbar = supportToolbar;
    this.topBarEndIcon = topBarEndIcon;
    this.topBarEndTitle = topBarEndTitle;
    this.tvTopbarTitle = tvTopbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false so the call returns the layout root rather than the parent. The
    // parent still shapes layout params, and addView attaches the root when asked.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found.
    // For example, if everything up to support_toolbar is found but top_bar_end_icon is not, the
    // error names top_bar_end_icon.
    missingId: {
      id = R.id.img_topbar_back;
      HwImageView imgTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgTopbarBack == null) {
        break missingId;
      }

      // Not a child lookup: the root itself is cast here. A root that is not a RelativeLayout
      // throws ClassCastException at this point, after img_topbar_back was found.
      RelativeLayout layoutTopbar = (RelativeLayout) rootView;

      id = R.id.low_version_top_bar;
      LinearLayout lowVersionTopBar = ViewBindings.findChildViewById(rootView, id);
      if (lowVersionTopBar == null) {
        break missingId;
      }

      id = R.id.page_title;
      HwTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.support_toolbar;
      HwToolbar supportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbar == null) {
        break missingId;
      }

      id = R.id.top_bar_end_icon;
      HwImageView topBarEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (topBarEndIcon == null) {
        break missingId;
      }

      id = R.id.top_bar_end_title;
      TextView topBarEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      return new TopBarBinding((RelativeLayout) rootView, imgTopbarBack, layoutTopbar,
          lowVersionTopBar, pageTitle, supportToolbar, topBarEndIcon, topBarEndTitle,
          tvTopbarTitle);
    }
    // Reached only by a break; getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
