/*
 * Binds the choice_home_pad_banner_layout layout, whose FrameLayout root also serves as the
 * container around a ViewPager. Only the ViewPager is found by id. The container field is the root
 * cast again, so rootView and bannerContainer reference the same object.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomePadBannerLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager bannerViewPager;

  /**
   * The same object as rootView; changes through either field affect the same FrameLayout.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  public ChoiceHomePadBannerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager bannerViewPager, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomePadBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomePadBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutParams come from parent, but attaching happens only below and needs a non-null parent.
    View root = inflater.inflate(R.layout.choice_home_pad_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomePadBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_viewPager;
      ViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      // No lookup is needed here, because the root itself is the container; this step can fail
      // only with ClassCastException when the root is not a FrameLayout.
      FrameLayout bannerContainer = (FrameLayout) rootView;

      return new ChoiceHomePadBannerLayoutBinding((FrameLayout) rootView, bannerViewPager,
          bannerContainer);
    }
    // Reached only when banner_viewPager is missing, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
