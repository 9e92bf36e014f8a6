/*
 * Wraps the fragment_toolbar layout, whose root is a FrameLayout, and exposes an IndicatorView, a
 * PageMenuLayout, a LinearLayout and a TextView as typed fields. It looks up the same
 * main_home_entrance_indicator and pagemenu ids as the category layout's binding, but with
 * toolbar_title and tv_toolbar_title for the title. The inflate overloads inflate detached and
 * call bind. bind resolves each id in turn and throws with the first missing id's name, so every
 * field of a returned binding is non-null.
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

public final class FragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndicatorView mainHomeEntranceIndicator;

  @NonNull
  public final PageMenuLayout pagemenu;

  @NonNull
  public final LinearLayout toolbarTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so the root's XML layout attributes
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens afterwards by hand and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    // id always holds the id being looked up, so a break reports the first absent view; for
    // example, if toolbar_title and tv_toolbar_title are both missing, the error names
    // toolbar_title.
    missingId: {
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

      id = R.id.toolbar_title;
      LinearLayout toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, and the argument order must match the constructor's.
      return new FragmentToolbarBinding((FrameLayout) rootView, mainHomeEntranceIndicator, pagemenu,
          toolbarTitle, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull IndicatorView mainHomeEntranceIndicator, @NonNull PageMenuLayout pagemenu,
      @NonNull LinearLayout toolbarTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.mainHomeEntranceIndicator = mainHomeEntranceIndicator;
    this.pagemenu = pagemenu;
    this.toolbarTitle = toolbarTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
