/*
 * Holds the views of the search bar layout: the text field, its frame container, the search icon
 * and a ViewSwitcher for hot words. Both inflate overloads inflate layout_search_bar and finish in
 * bind. bind checks the four children in the order edit text, frame, icon, switcher, stops at the
 * first absent one and throws with its resource name, or else builds the binding around the
 * LinearLayout root.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ViewSwitcher hotWordSwitcher;

  public LayoutSearchBarBinding(@NonNull LinearLayout rootArg, @NonNull EditText searchEditArg,
      @NonNull FrameLayout searchContainerArg, @NonNull ImageView searchIconArg,
      @NonNull ViewSwitcher hotWordSwitcherArg) {
    root = rootArg;
    searchEdit = searchEditArg;
    searchContainer = searchContainerArg;
    searchIcon = searchIconArg;
    hotWordSwitcher = hotWordSwitcherArg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that pass no parent
    // must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing at
      // once.
      id = R.id.et_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.vs_hot_word;
      ViewSwitcher hotWordSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (hotWordSwitcher == null) {
        break missingId;
      }

      // Every lookup has succeeded by now; the root is cast to LinearLayout, so a different root
      // type throws ClassCastException.
      return new LayoutSearchBarBinding((LinearLayout) rootView, searchEdit, searchContainer,
          searchIcon, hotWordSwitcher);
    }
    // For example, if the icon and the switcher are both absent, id was last set to iv_search, so
    // the message ends in ":id/iv_search" and the vs_hot_word lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
