/*
 * Binds the health-recommend screen: inflate builds the tree from its layout, and bind resolves
 * the toolbar, the top view and the pager by ID. The LinearLayout root is exposed twice, as
 * rootView and as contentLayout, so both fields point at the same object. A missing ID throws
 * before any binding is created, so a returned binding has every field set.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.NoScrollViewPager;

public final class ChoiceHomeHealthRecommendActivityLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbarTitle;

  @NonNull
  public final View vTop;

  @NonNull
  public final NoScrollViewPager viewpager;

  public ChoiceHomeHealthRecommendActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbarTitle, @NonNull View vTop,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbarTitle = toolbarTitle;
    this.vTop = vTop;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeHealthRecommendActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached, and its declared layout params wait until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeHealthRecommendActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than parent; attaching by hand
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_health_recommend_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeHealthRecommendActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Lookups run toolbar, then top view, then pager; the first one not found is the one named in
    // the exception.
    missingId: {
      // No lookup is needed for contentLayout because the root itself fills that role, so this
      // step cannot report a missing ID; it throws ClassCastException only if the root is not a
      // LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.toolbar_title;
      Toolbar toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ChoiceHomeHealthRecommendActivityLayoutBinding((LinearLayout) rootView,
          contentLayout, toolbarTitle, vTop, viewpager);
    }
    // Turns the numeric ID into a readable name; for example, a missing top view is reported as
    // <package>:id/v_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
