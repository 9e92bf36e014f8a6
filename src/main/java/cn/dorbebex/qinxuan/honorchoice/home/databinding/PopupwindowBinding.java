/*
 * Wraps the popupwindow layout's LinearLayout root without looking up any child ids. bind rejects
 * a null view, casts it, and passes it as both root and container, so the two fields always refer
 * to the same view.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class PopupwindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  public PopupwindowBinding(@NonNull LinearLayout rootArg, @NonNull LinearLayout containerArg) {
    root = rootArg;
    container = containerArg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind then casts;
    // attaching follows only on request.
    View root = inflater.inflate(R.layout.popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowBinding bind(@NonNull View rootView) {
    // Makes a null view fail with the message "rootView" instead of at the cast, since @NonNull is
    // not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout container = (LinearLayout) rootView;

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new PopupwindowBinding((LinearLayout) rootView, container);
  }
}
