/*
 * Gives typed access to the views of the vh_card_family_member_select layout: the member row
 * container, an icon, a title, a radio button and the ConstraintLayout2 that holds the radio
 * button. The inflate overloads create the layout, and the bind overloads wrap an already inflated
 * root. Both go through ViewDataBinding, which builds the subclass and passes these views into the
 * constructor. Each field is final, so a binding stays tied to the views of one inflated row.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.helper.ConstraintLayout2;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardFamilyMemberSelectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fMemberContainer;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwRadioButton hwlistpatternSwitch;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  /**
   * Uses the project's ConstraintLayout2 helper rather than the standard ConstraintLayout, so the
   * layout must declare that class for the cast in the subclass to succeed.
   */
  @NonNull
  public final ConstraintLayout2 switchContainer;

  /**
   * The subclass passes views in this parameter order, so adding a view means changing both
   * classes.
   */
  public VhCardFamilyMemberSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout fMemberContainer, HwImageView hwlistpatternIcon,
      HwRadioButton hwlistpatternSwitch, HwTextView hwlistpatternTitle,
      ConstraintLayout2 switchContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fMemberContainer = fMemberContainer;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternSwitch = hwlistpatternSwitch;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.switchContainer = switchContainer;
  }

  @NonNull
  public static VhCardFamilyMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default component before forwarding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardFamilyMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardFamilyMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardFamilyMemberSelectBinding>inflateInternal(inflater, R.layout.vh_card_family_member_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardFamilyMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned unattached.
    return ViewDataBinding.<VhCardFamilyMemberSelectBinding>inflateInternal(inflater, R.layout.vh_card_family_member_select, null, false, component);
  }

  public static VhCardFamilyMemberSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardFamilyMemberSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of a vh_card_family_member_select layout, because the result is
    // cast to this type.
    return (VhCardFamilyMemberSelectBinding)bind(component, view, R.layout.vh_card_family_member_select);
  }
}
