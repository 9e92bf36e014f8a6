/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view of the layout's own. The layout holds action, condition
 * and global-condition groups. Each group has a text view, a recycler view and a tips
 * RelativeLayout, and the condition list uses the event_recyclerview id. inflate always attaches
 * and then binds the parent, and bind checks nine ids in order, throwing for the first one
 * missing.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class SceneDetailLayoutV2Binding implements ViewBinding {
  /**
   * Typed as View because it is whatever view bind received, which after inflate is the caller's
   * parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HwTextView actionEdit;

  @NonNull
  public final HwRecyclerView actionRecyclerView;

  @NonNull
  public final RelativeLayout actionTipsLayout;

  @NonNull
  public final RelativeLayout conditionTipsLayout;

  @NonNull
  public final HwTextView conditionEdit;

  @NonNull
  public final HwRecyclerView eventRecyclerView;

  @NonNull
  public final HwTextView globalConditionEdit;

  @NonNull
  public final HwRecyclerView globalConditionRecyclerView;

  @NonNull
  public final RelativeLayout globalConditionTipsLayout;

  public SceneDetailLayoutV2Binding(@NonNull View rootView, @NonNull HwTextView actionEdit,
      @NonNull HwRecyclerView actionRecyclerView, @NonNull RelativeLayout actionTipsLayout,
      @NonNull RelativeLayout conditionTipsLayout, @NonNull HwTextView conditionEdit,
      @NonNull HwRecyclerView eventRecyclerView, @NonNull HwTextView globalConditionEdit,
      @NonNull HwRecyclerView globalConditionRecyclerView,
      @NonNull RelativeLayout globalConditionTipsLayout) {
    this.rootView = rootView;
    this.actionEdit = actionEdit;
    this.actionRecyclerView = actionRecyclerView;
    this.actionTipsLayout = actionTipsLayout;
    this.conditionTipsLayout = conditionTipsLayout;
    this.conditionEdit = conditionEdit;
    this.eventRecyclerView = eventRecyclerView;
    this.globalConditionEdit = globalConditionEdit;
    this.globalConditionRecyclerView = globalConditionRecyclerView;
    this.globalConditionTipsLayout = globalConditionTipsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the inflated views must be placed into one.
   */
  @NonNull
  public static SceneDetailLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a plain message when a caller passes null despite the annotation, instead
    // of failing inside LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they become descendants
    // of parent and can be found from it.
    inflater.inflate(R.layout.scene_detail_layout_v2, parent);
    // Lookups start from parent. If parent already holds views with the same ids, the first match
    // found is the one bound.
    return bind(parent);
  }

  @NonNull
  public static SceneDetailLayoutV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The nine lookups run in a fixed order, and id is set before each one, so the exception
      // below names the first missing view.
      id = R.id.action_edit;
      HwTextView actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_recyclerview;
      HwRecyclerView actionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionRecyclerView == null) {
        break missingId;
      }

      id = R.id.action_tips_layout;
      RelativeLayout actionTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionTipsLayout == null) {
        break missingId;
      }

      id = R.id.condition_tips_layout;
      RelativeLayout conditionTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionTipsLayout == null) {
        break missingId;
      }

      id = R.id.condtion_edit;
      HwTextView conditionEdit = ViewBindings.findChildViewById(rootView, id);
      if (conditionEdit == null) {
        break missingId;
      }

      id = R.id.event_recyclerview;
      HwRecyclerView eventRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventRecyclerView == null) {
        break missingId;
      }

      id = R.id.global_condition_edit;
      HwTextView globalConditionEdit = ViewBindings.findChildViewById(rootView, id);
      if (globalConditionEdit == null) {
        break missingId;
      }

      id = R.id.global_condition_recyclerview;
      HwRecyclerView globalConditionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (globalConditionRecyclerView == null) {
        break missingId;
      }

      id = R.id.global_condition_tips_layout;
      RelativeLayout globalConditionTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalConditionTipsLayout == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View works as root, including the parent from inflate.
      return new SceneDetailLayoutV2Binding(rootView, actionEdit, actionRecyclerView,
          actionTipsLayout, conditionTipsLayout, conditionEdit, eventRecyclerView,
          globalConditionEdit, globalConditionRecyclerView, globalConditionTipsLayout);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
