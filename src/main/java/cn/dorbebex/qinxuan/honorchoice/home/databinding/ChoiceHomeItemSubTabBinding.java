/*
 * Binds the sub-tab item layout, a RelativeLayout containing an icon ImageView and a title
 * TextView, to typed fields. inflate creates the layout detached, attaches it on request and hands
 * the root to bind. bind looks up both children and throws if either one is missing.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomeItemSubTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView tabSub;

  @NonNull
  public final TextView tabTitle;

  public ChoiceHomeItemSubTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabSub,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabSub = tabSub;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeItemSubTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeItemSubTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.choice_home_item_sub_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeItemSubTabBinding bind(@NonNull View rootView) {
    int id;
    // Suppose tab_sub exists but tab_title does not. Then id is R.id.tab_title at the break, and
    // the message reads "Missing required view with ID: " followed by the full resource name
    // ending in id/tab_title.
    missingId: {
      id = R.id.tab_sub;
      ImageView tabSub = ViewBindings.findChildViewById(rootView, id);
      if (tabSub == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ChoiceHomeItemSubTabBinding((RelativeLayout) rootView, tabSub, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
