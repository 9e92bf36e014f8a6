/*
 * Binds the choice_home_search_title_bar resource, a LinearLayout title bar holding a search
 * button, an HChoiceSearchView and a top view. bind finds bt_search, search_view and v_top below
 * the root and throws on the first one that is absent, while titleBar is the root itself taken by
 * cast.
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
import cn.dorbebex.qinxuan.widget.HChoiceSearchView;

public final class ChoiceHomeSearchTitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btSearch;

  @NonNull
  public final HChoiceSearchView searchView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final View vTop;

  /**
   * Accepts the views unchecked; bind supplies them after verifying each lookup.
   */
  public ChoiceHomeSearchTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btSearch, @NonNull HChoiceSearchView searchView,
      @NonNull LinearLayout titleBar, @NonNull View vTop) {
    this.rootView = rootView;
    this.btSearch = btSearch;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeSearchTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSearchTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding the view to it happens in
    // the next step.
    View root = inflater.inflate(R.layout.choice_home_search_title_bar, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSearchTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_search;
      TextView btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.search_view;
      HChoiceSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // No lookup is needed because the title bar is the root; titleBar and rootView end up as the
      // same object, and a non-LinearLayout root fails at this cast.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new ChoiceHomeSearchTitleBarBinding((LinearLayout) rootView, btSearch, searchView,
          titleBar, vTop);
    }
    // id still holds the lookup that broke out of the block, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
