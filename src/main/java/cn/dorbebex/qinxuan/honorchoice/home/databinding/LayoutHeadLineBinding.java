/*
 * Binds the head line layout's title text and marquee view to fields of one object. The inflate
 * overloads inflate the layout_head_line resource and pass its root to bind, which looks up the
 * title first and then the marquee, throwing a NullPointerException that names the first id it
 * cannot find. On success the RelativeLayout root and both children are stored by the constructor.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.ui.MarqueeView;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class LayoutHeadLineBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final MarqueeView marqueeView;

  public LayoutHeadLineBinding(@NonNull RelativeLayout rootArg, @NonNull HwTextView titleTextArg,
      @NonNull MarqueeView marqueeViewArg) {
    root = rootArg;
    titleText = titleTextArg;
    marqueeView = marqueeViewArg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHeadLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build fitting layout params; attachment happens below so
    // the returned view stays the inflated root.
    View root = inflater.inflate(R.layout.layout_head_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.line_title;
      HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.marqueeview;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException even
      // when both children were found.
      return new LayoutHeadLineBinding((RelativeLayout) rootView, titleText, marqueeView);
    }
    // Reached only through a break, when id still holds the failed lookup, such as the marqueeview
    // id if the title exists but the marquee does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
