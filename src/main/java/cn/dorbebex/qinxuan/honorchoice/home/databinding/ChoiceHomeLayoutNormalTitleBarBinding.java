/*
 * Binds the normal title bar layout to typed fields: a LinearLayout root containing a top View, a
 * RelativeLayout title bar, a back ImageView and a title TextView. inflate creates the layout
 * detached, attaches it on request and hands the root to bind. bind finds the four children by id
 * and builds the binding only if all of them exist, throwing with the name of the first missing id
 * otherwise.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomeLayoutNormalTitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View topView;

  public ChoiceHomeLayoutNormalTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon, @NonNull RelativeLayout titleBar, @NonNull TextView titleText,
      @NonNull View topView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeLayoutNormalTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeLayoutNormalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand when requested; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_layout_normal_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeLayoutNormalTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // If rl_titileBar is missing, id holds that id at the break, tv_qx_normal_title and v_top are
    // never looked up, and the exception names rl_titileBar.
    missingId: {
      id = R.id.iv_qx_normal_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.rl_titileBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_qx_normal_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws a
      // ClassCastException here.
      return new ChoiceHomeLayoutNormalTitleBarBinding((LinearLayout) rootView, backIcon, titleBar,
          titleText, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
