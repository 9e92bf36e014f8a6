/*
 * Binds the choice_home_squared_adapter_layout resource, a ConstraintLayout holding one image and
 * one text view. bind requires both squared_image and squared_text, throws naming the first one
 * absent, and otherwise wraps them with the root.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ChoiceHomeSquaredAdapterLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so the root passed to bind must be that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both children use the platform HwImageView and HwTextView types, which the found views must
   * match.
   */
  @NonNull
  public final HwImageView squaredImage;

  @NonNull
  public final HwTextView squaredText;

  public ChoiceHomeSquaredAdapterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwImageView squaredImage, @NonNull HwTextView squaredText) {
    this.rootView = rootView;
    this.squaredImage = squaredImage;
    this.squaredText = squaredText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeSquaredAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSquaredAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params without
    // adding it.
    View root = inflater.inflate(R.layout.choice_home_squared_adapter_layout, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSquaredAdapterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.squared_image;
      HwImageView squaredImage = ViewBindings.findChildViewById(rootView, id);
      if (squaredImage == null) {
        break missingId;
      }

      id = R.id.squared_text;
      HwTextView squaredText = ViewBindings.findChildViewById(rootView, id);
      if (squaredText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ChoiceHomeSquaredAdapterLayoutBinding((ConstraintLayout) rootView, squaredImage,
          squaredText);
    }
    // Reports the id that was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
