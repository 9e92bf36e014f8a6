/*
 * Binds a layout whose LinearLayout root holds one TransformersLayout: inflate builds the tree,
 * and bind finds that child under R.id.transformersLayout. The binding stores only the two
 * references and does nothing else with the TransformersLayout.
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
import cn.dorbebex.qinxuan.widget.transformersLayout.TransformersLayout;

public final class ChoiceHomeHealthSquaredLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TransformersLayout transformersLayout;

  public ChoiceHomeHealthSquaredLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TransformersLayout transformersLayout) {
    this.rootView = rootView;
    this.transformersLayout = transformersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeHealthSquaredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeHealthSquaredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root for bind; when attachToParent is true, parent must be
    // non-null for the manual addView.
    View root = inflater.inflate(R.layout.choice_home_health_squared_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeHealthSquaredLayoutBinding bind(@NonNull View rootView) {
    // There is a single required child, so one null check replaces the labeled block; if the
    // layout drops this ID, bind throws a NullPointerException naming
    // <package>:id/transformersLayout.
    int id = R.id.transformersLayout;
    TransformersLayout transformersLayout = ViewBindings.findChildViewById(rootView, id);
    if (transformersLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException when the view passed in is not a LinearLayout.
    return new ChoiceHomeHealthSquaredLayoutBinding((LinearLayout) rootView, transformersLayout);
  }
}
