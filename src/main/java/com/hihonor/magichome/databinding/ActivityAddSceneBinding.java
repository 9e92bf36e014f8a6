/*
 * Abstract binding holder for a layout whose views are grouped into a name field, a condition
 * section and an action section. Ten of them, including cards, recycler views, edit containers,
 * the app bar, a hint text and the name edit text, are exposed as public final fields.
 * ActivityAddSceneBindingImpl supplies the views by casting entries of the mapBindings array into
 * this constructor's parameters.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityAddSceneBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView actionAddText;

  @NonNull
  public final HwCardView addActionCard;

  @NonNull
  public final HwRecyclerView addActionCardResult;

  @NonNull
  public final LinearLayout addActionEdit;

  @NonNull
  public final HwCardView addConditionCard;

  @NonNull
  public final HwRecyclerView addConditionCardResult;

  @NonNull
  public final LinearLayout addConditionEdit;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView conditionHintText;

  @NonNull
  public final HwEditText sceneNameEdit;

  /**
   * The constructor takes twenty-one views, one for each of the Impl's mapped slots 1 to 21, but
   * keeps ten of them as fields. The rest reach this class only as arguments, so code needing them
   * must find them under the root view.
   */
  public ActivityAddSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView actionAddText, LinearLayout actionButton, HwTextView actionEditText,
      HwCardView addActionCard, HwRecyclerView addActionCardResult, LinearLayout addActionEdit,
      HwTextView actionText, LinearLayout addActionButton, LinearLayout conditionButton,
      HwCardView addConditionCard, HwRecyclerView addConditionCardResult,
      HwTextView conditionText, LinearLayout addConditionEdit, HonorAppBar appBar,
      HwTextView conditionEditText, HwColumnLinearLayout baseContent,
      HwTextView conditionHintText, LinearLayout conditionCardNormal,
      HwTextView previewPlaceholder, LinearLayout actionCardNormal,
      HwEditText sceneNameEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionAddText = actionAddText;
    this.addActionCard = addActionCard;
    this.addActionCardResult = addActionCardResult;
    this.addActionEdit = addActionEdit;
    this.addConditionCard = addConditionCard;
    this.addConditionCardResult = addConditionCardResult;
    this.addConditionEdit = addConditionEdit;
    this.appBar = appBar;
    this.conditionHintText = conditionHintText;
    this.sceneNameEdit = sceneNameEdit;
  }
}
