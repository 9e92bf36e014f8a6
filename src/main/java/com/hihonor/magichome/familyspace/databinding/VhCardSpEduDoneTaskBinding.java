/*
 * Exposes the done-task card layout as a binding with nine view references: four text views, two
 * LinearLayouts, two ConstraintLayouts (one being the root) and a card view. Static factories
 * either inflate R.layout.vh_card_sp_edu_done_task through ViewDataBinding.inflateInternal or
 * attach to an already inflated view. Overloads without a component argument pass
 * DataBindingUtil's default component. The concrete subclass supplies every view through the
 * constructor.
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
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpEduDoneTaskBinding extends ViewDataBinding {

  @NonNull
  public final HwTextView eTime;

  @NonNull
  public final ConstraintLayout eTxtContainer;

  @NonNull
  public final LinearLayout sContainer;

  @NonNull
  public final HwTextView sTime;

  @NonNull
  public final LinearLayout starContainer;

  @NonNull
  public final HwCardView tDiv;

  /**
   * Root of the layout; the subclass passes mapped slot 0 here.
   */
  @NonNull
  public final ConstraintLayout taskContainer;

  @NonNull
  public final HwTextView taskName;

  @NonNull
  public final HwTextView taskStatus;

  /**
   * Parameters follow the fields' alphabetical order, not layout order, so a caller must pass each
   * view in its matching position; swapping two views of the same type would compile but bind the
   * wrong view.
   */
  public VhCardSpEduDoneTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView eTime, ConstraintLayout eTxtContainer, LinearLayout sContainer, HwTextView sTime,
      LinearLayout starContainer, HwCardView tDiv, ConstraintLayout taskContainer,
      HwTextView taskName, HwTextView taskStatus) {
    // Fields are set after super returns, so they are null while the base constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.eTime = eTime;
    this.eTxtContainer = eTxtContainer;
    this.sContainer = sContainer;
    this.sTime = sTime;
    this.starContainer = starContainer;
    this.tDiv = tDiv;
    this.taskContainer = taskContainer;
    this.taskName = taskName;
    this.taskStatus = taskStatus;
  }

  @NonNull
  public static VhCardSpEduDoneTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpEduDoneTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEduDoneTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_done_task, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSpEduDoneTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpEduDoneTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEduDoneTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_done_task, null, false, component);
  }

  public static VhCardSpEduDoneTaskBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpEduDoneTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardSpEduDoneTaskBinding) ViewDataBinding.bind(component, view, R.layout.vh_card_sp_edu_done_task);
  }
}
