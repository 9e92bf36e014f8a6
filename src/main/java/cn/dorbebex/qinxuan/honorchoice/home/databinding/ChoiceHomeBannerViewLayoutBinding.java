/*
 * Collects the views of choice_home_banner_view_layout: a RelativeLayout root holding one
 * HomeBannerView, two PadHomeBannerView instances and a BannerBgCardWidget. bind looks them up in
 * that order and throws a NullPointerException naming the first one that is missing, so all four
 * are present in any instance. Both inflate overloads build the tree and then call bind on its
 * root.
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
import cn.dorbebex.qinxuan.widget.BannerBgCardWidget;
import cn.dorbebex.qinxuan.widget.HomeBannerView;
import cn.dorbebex.qinxuan.widget.PadHomeBannerView;

public final class ChoiceHomeBannerViewLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HomeBannerView homeBannerView;

  /**
   * Two fields share the PadHomeBannerView type and are told apart only by their IDs,
   * homeLanBannerView and homePorBannerView, so swapping the IDs would still compile.
   */
  @NonNull
  public final PadHomeBannerView homeLanBannerView;

  @NonNull
  public final PadHomeBannerView homePorBannerView;

  @NonNull
  public final BannerBgCardWidget vBgTop;

  /**
   * Performs no checks; only the values coming from bind are guaranteed non-null.
   */
  public ChoiceHomeBannerViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeBannerView homeBannerView, @NonNull PadHomeBannerView homeLanBannerView,
      @NonNull PadHomeBannerView homePorBannerView, @NonNull BannerBgCardWidget vBgTop) {
    this.rootView = rootView;
    this.homeBannerView = homeBannerView;
    this.homeLanBannerView = homeLanBannerView;
    this.homePorBannerView = homePorBannerView;
    this.vBgTop = vBgTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeBannerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeBannerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with the parent's layout params; the addView below attaches only on
    // request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.choice_home_banner_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeBannerViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.homeBannerView;
      HomeBannerView homeBannerView = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerView == null) {
        break missingId;
      }

      id = R.id.homeLanBannerView;
      PadHomeBannerView homeLanBannerView = ViewBindings.findChildViewById(rootView, id);
      if (homeLanBannerView == null) {
        break missingId;
      }

      // If this lookup is the first to fail, the error names homePorBannerView even though
      // homeLanBannerView, of the same type, was found.
      id = R.id.homePorBannerView;
      PadHomeBannerView homePorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (homePorBannerView == null) {
        break missingId;
      }

      id = R.id.v_bg_top;
      BannerBgCardWidget vBgTop = ViewBindings.findChildViewById(rootView, id);
      if (vBgTop == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException.
      return new ChoiceHomeBannerViewLayoutBinding((RelativeLayout) rootView, homeBannerView,
          homeLanBannerView, homePorBannerView, vBgTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
