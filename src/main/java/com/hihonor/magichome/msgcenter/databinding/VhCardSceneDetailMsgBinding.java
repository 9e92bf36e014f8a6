/*
 * Exposes the eight views of the vh_card_scene_detail_msg layout: a check box, an icon, title and
 * summary labels, an arrow, the root ConstraintLayout, a FrameLayout, and an HwRecyclerView. It
 * also provides static factories that inflate the layout or bind to an existing view tree. Each
 * overload passes R.layout.vh_card_scene_detail_msg to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and the library supplies the concrete subclass. All fields are final and
 * assigned once in the constructor, so callers configure each view directly.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class VhCardSceneDetailMsgBinding extends ViewDataBinding {
  @NonNull
  public final HwCheckBox checkBox;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwTextView hwlistpatternSummary;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView hwsubheaderMoreArrow;

  @NonNull
  public final ConstraintLayout msgContainer;

  @NonNull
  public final FrameLayout rightIconContainer;

  @NonNull
  public final HwRecyclerView rlLogCard;

  /**
   * Arguments must arrive in the same order as the fields: checkBox, icon, summary, title, arrow,
   * container, frame, list.
   */
  public VhCardSceneDetailMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwCheckBox checkBox, HwImageView hwlistpatternIcon, HwTextView hwlistpatternSummary,
      HwTextView hwlistpatternTitle,
      com.hihonor.uikit.phone.hwimageview.widget.HwImageView hwsubheaderMoreArrow,
      ConstraintLayout msgContainer, FrameLayout rightIconContainer, HwRecyclerView rlLogCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternSummary = hwlistpatternSummary;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.hwsubheaderMoreArrow = hwsubheaderMoreArrow;
    this.msgContainer = msgContainer;
    this.rightIconContainer = rightIconContainer;
    this.rlLogCard = rlLogCard;
  }

  @NonNull
  public static VhCardSceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only provides
    // layout params.
    return ViewDataBinding.<VhCardSceneDetailMsgBinding>inflateInternal(inflater, R.layout.vh_card_scene_detail_msg, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view with no parent layout params, because no parent is given.
    return ViewDataBinding.<VhCardSceneDetailMsgBinding>inflateInternal(inflater, R.layout.vh_card_scene_detail_msg, null, false, component);
  }

  public static VhCardSceneDetailMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSceneDetailMsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view's tree was inflated from vh_card_scene_detail_msg.
    return (VhCardSceneDetailMsgBinding)bind(component, view, R.layout.vh_card_scene_detail_msg);
  }
}
