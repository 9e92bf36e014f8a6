/*
 * Declares the views of the usage statistics card: a circle proportion chart, two image views, two
 * text views, a RecyclerView, a plain view, the root ConstraintLayout2 and an included title
 * binding. Static inflate and bind entry points build it from vh_card_sp_pt_usage_statistics. The
 * entry points without a component add the default one and defer to those that take it. The title
 * field holds a nested binding rather than a view, so callers reach the title's views through that
 * binding's own fields.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.helper.ConstraintLayout2;
import com.hihonor.uikit.hnprogresschart.widget.HnCircleProportionChart;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpPtUsageStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView cProgressBg;

  @NonNull
  public final RecyclerView deviceInfoList;

  @NonNull
  public final View disableContainer;

  @NonNull
  public final HwTextView lowTime;

  @NonNull
  public final HnCircleProportionChart proportionView;

  @NonNull
  public final HwTextView ptAllTime;

  @NonNull
  public final HwImageView ptAllTimeImg;

  @NonNull
  public final ConstraintLayout2 ptUContainer;

  /**
   * Holds the binding of the included title layout, so its views are reached as tETitle's fields,
   * not as views of this layout.
   */
  @NonNull
  public final VhCardSpEduTaskTitleBinding tETitle;

  /**
   * Nine values follow the count in a fixed order. Several share a type (two HwImageView, two
   * HwTextView), so a caller that swaps them still compiles but binds the wrong view.
   */
  public VhCardSpPtUsageStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwImageView cProgressBg, RecyclerView deviceInfoList,
      View disableContainer, HwTextView lowTime, HnCircleProportionChart proportionView,
      HwTextView ptAllTime, HwImageView ptAllTimeImg, ConstraintLayout2 ptUContainer,
      VhCardSpEduTaskTitleBinding tETitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cProgressBg = cProgressBg;
    this.deviceInfoList = deviceInfoList;
    this.disableContainer = disableContainer;
    this.lowTime = lowTime;
    this.proportionView = proportionView;
    this.ptAllTime = ptAllTime;
    this.ptAllTimeImg = ptAllTimeImg;
    this.ptUContainer = ptUContainer;
    this.tETitle = tETitle;
  }

  @NonNull
  public static VhCardSpPtUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; when attachToRoot is true, the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpPtUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no root and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no root, so the returned view has no parent until the caller adds it.
    return ViewDataBinding.<VhCardSpPtUsageStatisticsBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_usage_statistics, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpPtUsageStatisticsBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_usage_statistics, root, attachToRoot, component);
  }

  @Deprecated
  public static VhCardSpPtUsageStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout, selected by the layout id.
    return (VhCardSpPtUsageStatisticsBinding) ViewDataBinding.<VhCardSpPtUsageStatisticsBinding>bind(component, view, R.layout.vh_card_sp_pt_usage_statistics);
  }

  public static VhCardSpPtUsageStatisticsBinding bind(@NonNull View view) {
    // The only bind path not marked deprecated; it passes the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
