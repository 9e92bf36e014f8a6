/*
 * Binds the error-state layout: inflate creates the tree from R.layout.choice_home_fragment_error,
 * and bind resolves the image, container and message views by ID before passing them with the
 * RelativeLayout root to the constructor. Both inflate overloads end in bind, and a missing ID
 * ends in an exception rather than a partly filled object.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ChoiceHomeFragmentErrorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView ivErrorLoad;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final HwTextView tvErrorMsg;

  public ChoiceHomeFragmentErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView ivErrorLoad, @NonNull LinearLayout llError,
      @NonNull HwTextView tvErrorMsg) {
    this.rootView = rootView;
    this.ivErrorLoad = ivErrorLoad;
    this.llError = llError;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root that bind expects; the manual addView
    // below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeFragmentErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found; for
    // example, it holds R.id.ll_error when the image exists but the container does not.
    missingId: {
      id = R.id.iv_error_load;
      HwImageView ivErrorLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorLoad == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      HwTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if a view with a different root type
      // is passed in.
      return new ChoiceHomeFragmentErrorBinding((RelativeLayout) rootView, ivErrorLoad, llError,
          tvErrorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
