/*
 * Binds the choice_home_search_activity_card layout, whose root is an HwCardView holding two
 * HwImageViews and two HwTextViews. bind uses the root card both as the root and as the cardView
 * field, then looks up the four children in order. It either builds the binding or throws a
 * NullPointerException naming the first missing id. Because rootCard and cardView are the same
 * object, changes made through either field affect the same card.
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
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ChoiceHomeSearchActivityCardBinding implements ViewBinding {
  @NonNull
  public final HwCardView rootCard;

  /**
   * Holds the same HwCardView as rootCard, because bind passes the root for both.
   */
  @NonNull
  public final HwCardView cardView;

  @NonNull
  public final HwImageView ivActivity;

  @NonNull
  public final HwImageView ivActivityArrow;

  @NonNull
  public final HwTextView tvActivityDetail;

  @NonNull
  public final HwTextView tvActivityName;

  public ChoiceHomeSearchActivityCardBinding(@NonNull HwCardView rootCard,
      @NonNull HwCardView cardView, @NonNull HwImageView ivActivity,
      @NonNull HwImageView ivActivityArrow, @NonNull HwTextView tvActivityDetail,
      @NonNull HwTextView tvActivityName) {
    this.rootCard = rootCard;
    this.cardView = cardView;
    this.ivActivity = ivActivity;
    this.ivActivityArrow = ivActivityArrow;
    this.tvActivityDetail = tvActivityDetail;
    this.tvActivityName = tvActivityName;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ChoiceHomeSearchActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSearchActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes LayoutParams from parent but is added to it only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.choice_home_search_activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSearchActivityCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any children are checked; the card needs no id of its own.
      HwCardView card = (HwCardView) rootView;

      id = R.id.iv_activity;
      HwImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.id.iv_activity_arrow;
      HwImageView ivActivityArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityArrow == null) {
        break missingId;
      }

      id = R.id.tv_activity_detail;
      HwTextView tvActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityDetail == null) {
        break missingId;
      }

      // Checked last, so this id is reported only when the other three views exist.
      id = R.id.tv_activity_name;
      HwTextView tvActivityName = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityName == null) {
        break missingId;
      }

      // The root is cast a second time for the rootCard field; it is the same object as card.
      return new ChoiceHomeSearchActivityCardBinding((HwCardView) rootView, card, ivActivity,
          ivActivityArrow, tvActivityDetail, tvActivityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
