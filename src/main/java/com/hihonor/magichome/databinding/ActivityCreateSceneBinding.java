/*
 * Declares the view fields and bindable variables of the create-scene screen: a view model plus
 * three list adapters for triggers, conditions and actions. The subclass implements the setters,
 * which also mark the binding dirty and request a rebind. The getters here only return the last
 * value a setter stored.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.ui.create.ActionAdapter;
import com.hihonor.magichome.scene.ui.create.ConditionAdapter;
import com.hihonor.magichome.scene.ui.create.CreateSceneViewModel;
import com.hihonor.magichome.scene.ui.create.TriggerAdapter;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityCreateSceneBinding extends ViewDataBinding {
  /**
   * Written by the subclass setters and read once per rebind pass in its executeBindings.
   */
  @Bindable
  public CreateSceneViewModel mViewModel;
  @Bindable
  public ConditionAdapter mConditionAdapter;
  @Bindable
  public TriggerAdapter mTriggerAdapter;
  @Bindable
  public ActionAdapter mActionAdapter;
  @NonNull
  public final HwTextView actionTitle;
  @NonNull
  public final HwCardView actionEmptyView;
  @NonNull
  public final HwRecyclerView actionList;
  @NonNull
  public final LinearLayout actionLayout;
  @NonNull
  public final HwCardView conditionEmptyView;
  @NonNull
  public final HwRecyclerView conditionList;
  @NonNull
  public final LinearLayout conditionLayout;
  @NonNull
  public final HwRecyclerView triggerList;
  @NonNull
  public final HonorAppBar sceneAppBar;
  @NonNull
  public final HwEditText sceneNameEdit;
  @NonNull
  public final HwTextView conditionTitle;

  /**
   * The views arrive by position from the subclass's bindings array, so this parameter order must
   * match the casts in the subclass constructor. Only the views declared as fields above are kept.
   */
  public ActivityCreateSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView actionTitle, LinearLayout actionCardNormal, HwTextView actionEdit,
      HwCardView actionEmptyView, HwRecyclerView actionList, LinearLayout actionLayout,
      HwTextView addActionText, LinearLayout addButton1, LinearLayout addButton2,
      HwCardView conditionEmptyView, HwRecyclerView conditionList, HwTextView addConditionText,
      LinearLayout conditionLayout, HwTextView addSceneEditNameDes, HwRecyclerView triggerList,
      HwColumnLinearLayout baseContent, LinearLayout condtionCardNormal, HwTextView condtionEdit,
      HonorAppBar sceneAppBar, HwEditText sceneNameEdit, HwTextView conditionTitle) {
    // The local field count is the number of LiveData observation slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTitle = actionTitle;
    this.actionEmptyView = actionEmptyView;
    this.actionList = actionList;
    this.actionLayout = actionLayout;
    this.conditionEmptyView = conditionEmptyView;
    this.conditionList = conditionList;
    this.conditionLayout = conditionLayout;
    this.triggerList = triggerList;
    this.sceneAppBar = sceneAppBar;
    this.sceneNameEdit = sceneNameEdit;
    this.conditionTitle = conditionTitle;
  }

  /**
   * Implementations store the model, set its dirty bit and request a rebind, so its LiveData are
   * read and observed on the next pass.
   */
  public abstract void setViewModel(@Nullable CreateSceneViewModel viewModel);

  /**
   * Replaces the trigger list's adapter on the next pass without re-reading any LiveData.
   */
  public abstract void setTriggerAdapter(@Nullable TriggerAdapter triggerAdapter);

  @Nullable
  public TriggerAdapter getTriggerAdapter() {
    return mTriggerAdapter;
  }

  public abstract void setConditionAdapter(@Nullable ConditionAdapter conditionAdapter);

  @Nullable
  public ConditionAdapter getConditionAdapter() {
    return mConditionAdapter;
  }

  public abstract void setActionAdapter(@Nullable ActionAdapter actionAdapter);

  @Nullable
  public ActionAdapter getActionAdapter() {
    return mActionAdapter;
  }
}
