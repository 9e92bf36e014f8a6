/*
 * Binds the item_remind_voice_item_capability layout as a plain ViewBinding: there is no
 * observable state and no rebind cycle, only typed references to views found once by id. inflate
 * always inflates without attaching and then adds the view itself. bind looks up each required
 * child in turn and fails with the resource name of the first one it cannot find.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.VirgoCircleProcessBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ItemRemindVoiceItemCapabilityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HwRadioButton btnSelect;

  @NonNull
  public final VirgoCircleProcessBar circleBar;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final HwImageView ivRecord;

  @NonNull
  public final HwTextView tvName;

  @NonNull
  public final HwTextView tvTime;

  public ItemRemindVoiceItemCapabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwRadioButton btnSelect, @NonNull VirgoCircleProcessBar circleBar,
      @NonNull ConstraintLayout itemContainer, @NonNull HwImageView ivRecord,
      @NonNull HwTextView tvName, @NonNull HwTextView tvTime) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.circleBar = circleBar;
    this.itemContainer = itemContainer;
    this.ivRecord = ivRecord;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindVoiceItemCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindVoiceItemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets parent supply layout
    // parameters while keeping bind's input the layout root. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_remind_voice_item_capability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindVoiceItemCapabilityBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id holding the lookup that failed; e.g. a missing tv_name breaks with id
    // set to R.id.tv_name, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.btn_select;
      HwRadioButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.circleBar;
      VirgoCircleProcessBar circleBar = ViewBindings.findChildViewById(rootView, id);
      if (circleBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first two
      // lookups have already passed.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_record;
      HwImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.tv_name;
      HwTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      HwTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemRemindVoiceItemCapabilityBinding((ConstraintLayout) rootView, btnSelect,
          circleBar, itemContainer, ivRecord, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
