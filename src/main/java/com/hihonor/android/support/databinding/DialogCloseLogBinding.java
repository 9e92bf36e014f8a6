/*
 * Wraps the dialog_close_log layout, whose root is a LinearLayout, and exposes one HwTextView from
 * it as a typed field. Either inflate overload inflates the layout and passes the result to bind.
 * bind resolves the text view by id, and if it is missing it throws a NullPointerException naming
 * the id instead of returning a partly filled binding.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class DialogCloseLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwTextView payErrorText;

  @NonNull
  public static DialogCloseLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only shapes layout params; the manual addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_close_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    missingId: {
      id = R.id.pay_error_text;
      HwTextView payErrorText = ViewBindings.findChildViewById(rootView, id);
      if (payErrorText == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogCloseLogBinding((LinearLayout) rootView, payErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DialogCloseLogBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView payErrorText) {
    this.rootView = rootView;
    this.payErrorText = payErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
