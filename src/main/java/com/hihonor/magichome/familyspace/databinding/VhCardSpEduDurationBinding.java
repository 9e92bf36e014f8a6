/*
 * Exposes the duration card layout as a binding with twenty references: nineteen views and one
 * nested binding object. Static factories either inflate R.layout.vh_card_sp_edu_duration through
 * ViewDataBinding.inflateInternal or attach to a view already inflated from that layout. Overloads
 * without a component argument pass DataBindingUtil's default component, and a concrete subclass
 * supplies all references through the constructor.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpEduDurationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cTAll;

  @NonNull
  public final ConstraintLayout cYAll;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final View disableContainer;

  @NonNull
  public final HwTextView eTHour;

  @NonNull
  public final HwTextView eTMinute;

  @NonNull
  public final HwTextView eYHour;

  @NonNull
  public final HwTextView eYMinute;

  @NonNull
  public final HwTextView htDurationDes;

  @NonNull
  public final HwTextView htDurationNoData;

  @NonNull
  public final HwTextView htTName;

  @NonNull
  public final HwTextView htYName;

  @NonNull
  public final LinearLayout lT;

  @NonNull
  public final LinearLayout lY;

  @NonNull
  public final LinearLayout llDurationData;

  /**
   * A nested binding object rather than a View, so its views are reached through that binding's
   * own fields.
   */
  @NonNull
  public final VhCardSpEduTaskTitleBinding tETitle;

  @NonNull
  public final View vTLeft;

  @NonNull
  public final View vTRight;

  @NonNull
  public final View vYLeft;

  @NonNull
  public final View vYRight;

  /**
   * Parameters follow the fields' order, which is by name in character order with uppercase before
   * lowercase, so cTAll and cYAll precede clAll. A caller must pass each view in that position;
   * same-typed views in the wrong slot still compile.
   */
  public VhCardSpEduDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cTAll, ConstraintLayout cYAll, ConstraintLayout clAll, View disableContainer,
      HwTextView eTHour, HwTextView eTMinute, HwTextView eYHour, HwTextView eYMinute,
      HwTextView htDurationDes, HwTextView htDurationNoData, HwTextView htTName, HwTextView htYName,
      LinearLayout lT, LinearLayout lY, LinearLayout llDurationData, VhCardSpEduTaskTitleBinding tETitle,
      View vTLeft, View vTRight, View vYLeft, View vYRight) {
    // Fields are assigned only after super returns, so they are null while the base constructor
    // runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.cTAll = cTAll;
    this.cYAll = cYAll;
    this.clAll = clAll;
    this.disableContainer = disableContainer;
    this.eTHour = eTHour;
    this.eTMinute = eTMinute;
    this.eYHour = eYHour;
    this.eYMinute = eYMinute;
    this.htDurationDes = htDurationDes;
    this.htDurationNoData = htDurationNoData;
    this.htTName = htTName;
    this.htYName = htYName;
    this.lT = lT;
    this.lY = lY;
    this.llDurationData = llDurationData;
    this.tETitle = tETitle;
    this.vTLeft = vTLeft;
    this.vTRight = vTRight;
    this.vYLeft = vYLeft;
    this.vYRight = vYRight;
  }

  @NonNull
  public static VhCardSpEduDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpEduDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's tETitle is the nested binding, not a plain view.
    return ViewDataBinding.<VhCardSpEduDurationBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_duration, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSpEduDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpEduDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEduDurationBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_duration, null, false, component);
  }

  public static VhCardSpEduDurationBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpEduDurationBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardSpEduDurationBinding) ViewDataBinding.bind(component, view, R.layout.vh_card_sp_edu_duration);
  }
}
