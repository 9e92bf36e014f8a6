/*
 * Abstract view binding for the item_execution_log layout, holding ten of its views as final
 * fields and one bindable DaySceneLog variable. Callers get an instance through the static bind or
 * inflate shortcuts. These add DataBindingUtil's default component and reach ViewDataBinding's
 * bind or inflateInternal with R.layout.item_execution_log. setDaySceneLog is abstract and
 * implemented by a concrete subclass. getDaySceneLog reads mDaySceneLog, so it returns null until
 * a value is stored there.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.data.DaySceneLog;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemExecutionLogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout dividerLine;

  @NonNull
  public final HwImageView expandImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final HwImageView imageLogo;

  @NonNull
  public final FrameLayout imageLogoBackground;

  @NonNull
  public final LinearLayout linearlayoutLogItem;

  @NonNull
  public final LinearLayout linearlayoutLogItemList;

  @NonNull
  public final HwTextView textBody;

  @NonNull
  public final HwTextView textViewTitle;

  @NonNull
  public final HwTextView textViewWeek;

  @Bindable
  protected DaySceneLog mDaySceneLog;

  /**
   * Views arrive in alphabetical field order, each already resolved from the inflated layout by
   * the concrete subclass.
   */
  public ItemExecutionLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dividerLine, HwImageView expandImageView, FrameLayout frameLayout,
      HwImageView imageLogo, FrameLayout imageLogoBackground, LinearLayout linearlayoutLogItem,
      LinearLayout linearlayoutLogItemList, HwTextView textBody, HwTextView textViewTitle,
      HwTextView textViewWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.expandImageView = expandImageView;
    this.frameLayout = frameLayout;
    this.imageLogo = imageLogo;
    this.imageLogoBackground = imageLogoBackground;
    this.linearlayoutLogItem = linearlayoutLogItem;
    this.linearlayoutLogItemList = linearlayoutLogItemList;
    this.textBody = textBody;
    this.textViewTitle = textViewTitle;
    this.textViewWeek = textViewWeek;
  }

  public static ItemExecutionLogBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExecutionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExecutionLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemExecutionLogBinding)bind(component, view, R.layout.item_execution_log);
  }

  @Deprecated
  @NonNull
  public static ItemExecutionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemExecutionLogBinding)inflateInternal(inflater, R.layout.item_execution_log, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExecutionLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExecutionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return (ItemExecutionLogBinding)inflateInternal(inflater, R.layout.item_execution_log, null, false, component);
  }

  public abstract void setDaySceneLog(@Nullable DaySceneLog daySceneLog);

  /**
   * Returns whatever mDaySceneLog currently holds, or null if nothing has been set.
   */
  @Nullable
  public DaySceneLog getDaySceneLog() {
    return mDaySceneLog;
  }
}
