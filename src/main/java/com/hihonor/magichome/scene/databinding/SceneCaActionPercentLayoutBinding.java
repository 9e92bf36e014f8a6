/*
 * Holds direct references to the views of the percent-action layout: a LinearLayout root with a
 * toolbar, two seek bars and a scale text view. inflate creates the view tree and passes it to
 * bind, which looks up each required id beneath the root. bind then either builds the binding or
 * throws, naming the first id it could not find. The toolbar is a nested
 * SingleChoiceToolbarLayoutBinding built from the view with id dialog_title, not a plain view.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.ScaleTextView;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;

public final class SceneCaActionPercentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SingleChoiceToolbarLayoutBinding toolbar;

  @NonNull
  public final HwSeekBar seekBarCct;

  @NonNull
  public final HwSeekBar seekBarValueRange;

  @NonNull
  public final ScaleTextView scaleTextView;

  public SceneCaActionPercentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SingleChoiceToolbarLayoutBinding toolbar, @NonNull HwSeekBar seekBarCct,
      @NonNull HwSeekBar seekBarValueRange, @NonNull ScaleTextView scaleTextView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.seekBarCct = seekBarCct;
    this.seekBarValueRange = seekBarValueRange;
    this.scaleTextView = scaleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCaActionPercentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCaActionPercentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Adding happens separately
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_ca_action_percent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneCaActionPercentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that failed.
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own required views, and it may throw for them before
      // the seek bar lookups below run.
      SingleChoiceToolbarLayoutBinding toolbar = SingleChoiceToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.hw_seekBar_cct;
      HwSeekBar seekBarCct = ViewBindings.findChildViewById(rootView, id);
      if (seekBarCct == null) {
        break missingId;
      }

      id = R.id.hw_seekBar_value_range;
      HwSeekBar seekBarValueRange = ViewBindings.findChildViewById(rootView, id);
      if (seekBarValueRange == null) {
        break missingId;
      }

      id = R.id.scale_text_tv;
      ScaleTextView scaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scaleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new SceneCaActionPercentLayoutBinding((LinearLayout) rootView, toolbar, seekBarCct,
          seekBarValueRange, scaleTextView);
    }
    // getResourceName gives the full name in the form package:id/name, for example ending in
    // id/hw_seekBar_cct, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
