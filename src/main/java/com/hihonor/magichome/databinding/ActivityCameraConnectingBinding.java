/*
 * Abstract binding holder for a layout with a connecting area, a status image and two buttons,
 * five of whose views are kept as public final fields. It declares three bindable variables, an
 * activity and two Boolean states, and requires a subclass to implement a setter for each. The
 * Boolean fields are boxed, so they stay null until a value is set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.adddevice.GetPinActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityCameraConnectingBinding extends ViewDataBinding {
  @NonNull
  public final HwButton primaryButton;

  @NonNull
  public final HwButton secondaryButton;

  @NonNull
  public final HwImageView statusImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HwColumnRelativeLayout connectingLayout;

  /**
   * The activity object bound into the layout, set through setActivity.
   */
  @Bindable
  public GetPinActivity mActivity;

  /**
   * A boxed flag for the success state; it may be null.
   */
  @Bindable
  public Boolean mSuccess;

  /**
   * A boxed flag for the connecting state; it may be null.
   */
  @Bindable
  public Boolean mConnecting;

  /**
   * The constructor takes eleven views but keeps only the two buttons, the status image, the
   * content layout and the connecting layout as fields.
   */
  public ActivityCameraConnectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, View connectingBg, HwButton primaryButton,
      HwButton secondaryButton, HwImageView statusImage, TextView connectingBgText,
      LinearLayout contentLayout, HwProgressBar progressBar,
      HwColumnRelativeLayout connectingLayout, RelativeLayout bottomLayout,
      HwTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.statusImage = statusImage;
    this.contentLayout = contentLayout;
    this.connectingLayout = connectingLayout;
  }

  public abstract void setActivity(@Nullable GetPinActivity activity);

  public abstract void setSuccess(@Nullable Boolean success);

  public abstract void setConnecting(@Nullable Boolean connecting);
}
