/*
 * Binds the refresh footer layout: a progress indicator and a text view inside a LinearLayout
 * root. bind casts the root first, then finds the progress bar and the text in that order,
 * throwing with the first missing id's resource name. The constructor receives the cast root
 * twice, so the root and container fields always refer to the same object.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public final class NewRefreshFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  /**
   * Uses the HwProgressBar from the phone uikit package, so the view with the iv_refresh_footer id
   * must be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HwProgressBar footerProgressBar;

  @NonNull
  public final TextView footerText;

  public NewRefreshFooterBinding(@NonNull LinearLayout rootArg,
      @NonNull LinearLayout containerArg, @NonNull HwProgressBar footerProgressBarArg,
      @NonNull TextView footerTextArg) {
    root = rootArg;
    container = containerArg;
    footerProgressBar = footerProgressBarArg;
    footerText = footerTextArg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRefreshFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even when children are also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_refresh_footer;
      HwProgressBar footerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (footerProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // container is passed for both root and container, matching the cast above.
      return new NewRefreshFooterBinding(container, container, footerProgressBar, footerText);
    }
    // If both children are absent, only the iv_refresh_footer id is reported, since the text
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
