/*
 * Binds the choice_home_squared_layout resource, a ConstraintLayout whose one required child is
 * the squared_recyclerview list. bind either returns a holder with that RecyclerView or throws
 * naming its id.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomeSquaredLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child reference kept; any other views in the layout are not exposed.
   */
  @NonNull
  public final RecyclerView squaredRecyclerview;

  public ChoiceHomeSquaredLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView squaredRecyclerview) {
    this.rootView = rootView;
    this.squaredRecyclerview = squaredRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeSquaredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSquaredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, provides layout params, and attaching is a separate step.
    View root = inflater.inflate(R.layout.choice_home_squared_layout, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSquaredLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a miss always reports squared_recyclerview.
      id = R.id.squared_recyclerview;
      RecyclerView squaredRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (squaredRecyclerview == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws.
      return new ChoiceHomeSquaredLayoutBinding((ConstraintLayout) rootView, squaredRecyclerview);
    }
    // Expands the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
