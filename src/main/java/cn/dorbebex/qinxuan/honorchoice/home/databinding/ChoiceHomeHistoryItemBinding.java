/*
 * Binds a layout that is just one HwTextView: the root is also the only view, so rootView and
 * historyText refer to the same object. bind therefore does no child lookup, only a null check and
 * a cast.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ChoiceHomeHistoryItemBinding implements ViewBinding {
  @NonNull
  public final HwTextView rootView;

  @NonNull
  public final HwTextView historyText;

  public ChoiceHomeHistoryItemBinding(@NonNull HwTextView rootView,
      @NonNull HwTextView historyText) {
    this.rootView = rootView;
    this.historyText = historyText;
  }

  @Override
  @NonNull
  public HwTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choice_home_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeHistoryItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no lookup that could fail; a null root throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not an HwTextView.
    HwTextView historyText = (HwTextView) rootView;

    return new ChoiceHomeHistoryItemBinding((HwTextView) rootView, historyText);
  }
}
