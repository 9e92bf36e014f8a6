/*
 * Wraps the fragment_category layout, whose root is a FrameLayout, and exposes four children as
 * typed fields: a LinearLayout, an IndicatorView, a PageMenuLayout and a TextView. The inflate
 * overloads inflate the layout and call bind. bind resolves each child by id in a fixed order and
 * throws a NullPointerException naming the first id that is absent. A returned binding therefore
 * has every field non-null.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.view.IndicatorView;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categoryTitle;

  @NonNull
  public final IndicatorView mainHomeEntranceIndicator;

  @NonNull
  public final PageMenuLayout pagemenu;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params from the XML are dropped, because the inflater has
    // no container to build them with.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; a true attachToParent then adds
    // the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed; for
    // example, if pagemenu and tv_category_title are both absent, the error names pagemenu.
    missingId: {
      id = R.id.category_title;
      LinearLayout categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.main_home_entrance_indicator;
      IndicatorView mainHomeEntranceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeEntranceIndicator == null) {
        break missingId;
      }

      id = R.id.pagemenu;
      PageMenuLayout pagemenu = ViewBindings.findChildViewById(rootView, id);
      if (pagemenu == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // Requires a FrameLayout root, otherwise ClassCastException; the argument order must match
      // the constructor's parameter order.
      return new FragmentCategoryBinding((FrameLayout) rootView, categoryTitle,
          mainHomeEntranceIndicator, pagemenu, tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categoryTitle, @NonNull IndicatorView mainHomeEntranceIndicator,
      @NonNull PageMenuLayout pagemenu, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.mainHomeEntranceIndicator = mainHomeEntranceIndicator;
    this.pagemenu = pagemenu;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
