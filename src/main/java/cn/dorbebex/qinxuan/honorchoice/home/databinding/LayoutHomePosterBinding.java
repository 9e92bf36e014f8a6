/*
 * Gives typed access to the home poster layout, a card that holds a single image. The inflate
 * overloads create the layout_home_poster resource and delegate to bind, which requires a child
 * with the iv_image id and throws naming that id if it is absent; otherwise it stores the card
 * root and the image.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class LayoutHomePosterBinding implements ViewBinding {
  @NonNull
  public final HwCardView root;

  @NonNull
  public final HwImageView image;

  public LayoutHomePosterBinding(@NonNull HwCardView rootArg, @NonNull HwImageView imageArg) {
    root = rootArg;
    image = imageArg;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHomePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's own layout_ attributes are not applied until it is added to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomePosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_image;
      HwImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be an HwCardView; the cast runs only after the image is found, so a missing
      // image is reported before a wrong root type would be.
      return new LayoutHomePosterBinding((HwCardView) rootView, image);
    }
    // With only one lookup, id here is always the iv_image id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
