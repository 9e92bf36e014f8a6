/*
 * Wraps the end layout, binding no child views and exposing only its LinearLayout root. bind
 * performs no id lookups, so its only failures are a null view or a root of another type.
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

public final class NewEndLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public NewEndLayoutBinding(@NonNull LinearLayout rootArg) {
    root = rootArg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewEndLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEndLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEndLayoutBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException with the message "rootView", because the
    // @NonNull annotation is not checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new NewEndLayoutBinding((LinearLayout) rootView);
  }
}
