/*
 * Binds the choice_home_pad_home_viewpager layout: a LinearLayout root holding an HwCardView and
 * an ImageView. inflate creates the view tree and hands its root to bind. bind requires both
 * children, item_card first and then pad_home_image, and throws a NullPointerException naming the
 * first absent one.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public final class ChoiceHomePadHomeViewpagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwCardView itemCard;

  @NonNull
  public final ImageView padHomeImage;

  public ChoiceHomePadHomeViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull HwCardView itemCard, @NonNull ImageView padHomeImage) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.padHomeImage = padHomeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomePadHomeViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomePadHomeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its LayoutParams but added only when attachToParent
    // is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.choice_home_pad_home_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomePadHomeViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_card;
      HwCardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      // Reached only after item_card was found, so when both are missing the error names item_card
      // rather than pad_home_image.
      id = R.id.pad_home_image;
      ImageView padHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (padHomeImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ChoiceHomePadHomeViewpagerBinding((LinearLayout) rootView, itemCard,
          padHomeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
