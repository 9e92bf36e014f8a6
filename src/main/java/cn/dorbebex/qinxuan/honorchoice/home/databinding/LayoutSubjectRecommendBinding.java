/*
 * Binds the subject recommend layout: a LinearLayout root holding two LinearLayout containers and
 * four images. bind finds images one to four and then the two containers, breaking out at the
 * first id that is not found and throwing a NullPointerException with that id's resource name. The
 * inflate overloads create the layout_subject_recommend resource and return whatever bind
 * produces, so both paths share the same checks.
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

import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class LayoutSubjectRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HwImageView image1;

  @NonNull
  public final HwImageView image2;

  @NonNull
  public final HwImageView image3;

  @NonNull
  public final HwImageView image4;

  /**
   * Looked up by the ll_1 id; unlike some bindings in this package, neither container here is the
   * root itself.
   */
  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container2;

  public LayoutSubjectRecommendBinding(@NonNull LinearLayout rootArg,
      @NonNull HwImageView image1Arg, @NonNull HwImageView image2Arg,
      @NonNull HwImageView image3Arg, @NonNull HwImageView image4Arg,
      @NonNull LinearLayout container1Arg, @NonNull LinearLayout container2Arg) {
    root = rootArg;
    image1 = image1Arg;
    image2 = image2Arg;
    image3 = image3Arg;
    image4 = image4Arg;
    container1 = container1Arg;
    container2 = container2Arg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSubjectRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubjectRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is always the layout root, then attaches by
    // hand if asked.
    View root = inflater.inflate(R.layout.layout_subject_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubjectRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Leaving this block early skips the constructor and goes straight to the exception below.
    missingId: {
      id = R.id.iv_image_1;
      HwImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      HwImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.iv_image_3;
      HwImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.iv_image_4;
      HwImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new LayoutSubjectRecommendBinding((LinearLayout) rootView, image1, image2, image3,
          image4, container1, container2);
    }
    // For example, if iv_image_3 is missing, images one and two were found, id was set to
    // iv_image_3 and the message ends in ":id/iv_image_3"; image four and both containers are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
