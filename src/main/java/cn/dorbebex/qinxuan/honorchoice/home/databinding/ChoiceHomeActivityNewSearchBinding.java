/*
 * Binds the choice_home_activity_new_search layout, whose root must be a LinearLayout, to a typed
 * reference for its one required child, a SearchView. The inflate overloads create the tree and
 * defer to bind. bind fails with a NullPointerException naming sv_searchView if that child is
 * absent.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.search.SearchView;

public final class ChoiceHomeActivityNewSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchView svSearchView;

  public ChoiceHomeActivityNewSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView svSearchView) {
    this.rootView = rootView;
    this.svSearchView = svSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach. The
    // addView below does that only on request, and it requires a non-null parent then.
    View root = inflater.inflate(R.layout.choice_home_activity_new_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeActivityNewSearchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, a break here always leaves id equal to R.id.sv_searchView for the
      // error message.
      id = R.id.sv_searchView;
      SearchView svSearchView = ViewBindings.findChildViewById(rootView, id);
      if (svSearchView == null) {
        break missingId;
      }

      return new ChoiceHomeActivityNewSearchBinding((LinearLayout) rootView, svSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
