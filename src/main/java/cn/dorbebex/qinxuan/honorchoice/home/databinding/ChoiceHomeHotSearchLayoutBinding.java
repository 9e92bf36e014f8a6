/*
 * Binds the hot-search entry layout: inflate builds the tree from
 * R.layout.choice_home_hot_search_layout, and bind resolves an ImageView and two TextViews beneath
 * the RelativeLayout root. Both inflate overloads feed bind, which either returns a binding with
 * every field set or throws, naming the first ID it could not find.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomeHotSearchLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView hotSearchImageView;

  @NonNull
  public final TextView hotSearchNum;

  @NonNull
  public final TextView hotSearchTextView;

  public ChoiceHomeHotSearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView hotSearchImageView, @NonNull TextView hotSearchNum,
      @NonNull TextView hotSearchTextView) {
    this.rootView = rootView;
    this.hotSearchImageView = hotSearchImageView;
    this.hotSearchNum = hotSearchNum;
    this.hotSearchTextView = hotSearchTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeHotSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached, and its declared layout params are not applied
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeHotSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the manual attach below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_hot_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeHotSearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // The order is image, number, text; if both TextViews are missing, the message names
    // hot_search_num because it is checked first.
    missingId: {
      id = R.id.hot_search_imageView;
      ImageView hotSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchImageView == null) {
        break missingId;
      }

      id = R.id.hot_search_num;
      TextView hotSearchNum = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchNum == null) {
        break missingId;
      }

      id = R.id.hot_search_textView;
      TextView hotSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast still requires a
      // RelativeLayout.
      return new ChoiceHomeHotSearchLayoutBinding((RelativeLayout) rootView, hotSearchImageView,
          hotSearchNum, hotSearchTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
