/*
 * Binds the support_feedback_top_bar layout to typed, final view fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up six required children by id in a
 * fixed order and builds an instance only when all are found. The first id not found is reported
 * by resource name in a NullPointerException, so an instance never holds a null view.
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
 * A view binding class representing XML layout file support_feedback_top_bar.xml.
 */
public final class SupportFeedbackTopBarBinding implements ViewBinding {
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
  public final TextView topBarEndTitle;

  @NonNull
  public final TextView tvTopbarTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private SupportFeedbackTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView imgTopbarBack, @NonNull RelativeLayout layoutTopbar,
      @NonNull LinearLayout lowVersionTopBar, @NonNull HwTextView pageTitle,
      @NonNull HwToolbar supportToolbar, @NonNull TextView topBarEndTitle,
      @NonNull TextView tvTopbarTitle) {
    this.rootView = rootView;
    this.imgTopbarBack = imgTopbarBack;
    this.layoutTopbar = layoutTopbar;
    this.lowVersionTopBar = lowVersionTopBar;
    this.pageTitle = pageTitle;
    this.supportToolbar = supportToolbar;
    this.topBarEndTitle = topBarEndTitle;
    this.tvTopbarTitle = tvTopbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFeedbackTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFeedbackTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when a parent is given. The parent still supplies layout
    // params, while the call returns the layout's root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.support_feedback_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFeedbackTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried.
    // For example, if img_topbar_back is found but low_version_top_bar is not, id holds
    // low_version_top_bar's id when the block ends.
    missingId: {
      id = R.id.img_topbar_back;
      HwImageView imgTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgTopbarBack == null) {
        break missingId;
      }

      // layoutTopbar is not a child lookup: it is the root itself cast to RelativeLayout, so this
      // field and getRoot return the same object. A root of another type throws ClassCastException
      // here.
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

      return new SupportFeedbackTopBarBinding((RelativeLayout) rootView, imgTopbarBack,
          layoutTopbar, lowVersionTopBar, pageTitle, supportToolbar, topBarEndTitle, tvTopbarTitle);
    }
    // Reached only through a break; the int id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
