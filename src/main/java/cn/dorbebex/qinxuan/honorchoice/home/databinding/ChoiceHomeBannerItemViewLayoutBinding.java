/*
 * Wraps the choice_home_banner_item_view_layout tree, a LinearLayout holding one required
 * HwImageView under the ID banner_item. Inflating goes through bind, which returns a binding only
 * when that image view is found and otherwise throws a NullPointerException naming banner_item.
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

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ChoiceHomeBannerItemViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The image view found by banner_item; it is non-null whenever construction went through bind.
   */
  @NonNull
  public final HwImageView bannerItem;

  public ChoiceHomeBannerItemViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView bannerItem) {
    this.rootView = rootView;
    this.bannerItem = bannerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeBannerItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeBannerItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below if requested, and the parent
    // must then not be null.
    View root = inflater.inflate(R.layout.choice_home_banner_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeBannerItemViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_item;
      HwImageView bannerItem = ViewBindings.findChildViewById(rootView, id);
      if (bannerItem == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChoiceHomeBannerItemViewLayoutBinding((LinearLayout) rootView, bannerItem);
    }
    // Reached only when banner_item was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
