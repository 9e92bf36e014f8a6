/*
 * Holds the icon and title views of the task-square title layout and provides static ways to
 * obtain them. The inflate overloads either take a parent and an attach flag or take none. Each
 * fills in the default DataBindingComponent before reaching inflateInternal with
 * vh_card_sp_edu_task_square_title, and bind forwards an already built root the same way. The
 * constructor is public, so code outside the package can build one from views it already has.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.vh_card_sp_edu_task_square_title: the icon and title of the task-square
 * card.
 */
public abstract class VhCardSpEduTaskSquareTitleBinding extends ViewDataBinding {
  /**
   * Final, so the same view instance is returned for the binding's lifetime.
   */
  @NonNull
  public final HwImageView eTIcon;

  @NonNull
  public final HwTextView eTText;

  /**
   * eTIcon and eTText are stored in the order given, from slots 1 and 2.
   */
  public VhCardSpEduTaskSquareTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwImageView eTIcon, HwTextView eTText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eTIcon = eTIcon;
    this.eTText = eTText;
  }

  @NonNull
  public static VhCardSpEduTaskSquareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's parent supplies layout_* parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpEduTaskSquareTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes are not applied, and the view stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpEduTaskSquareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding whose root is the inflated view; when attachToRoot is true, that view is
    // also added to root.
    return ViewDataBinding.<VhCardSpEduTaskSquareTitleBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_square_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpEduTaskSquareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and no attach.
    return ViewDataBinding.<VhCardSpEduTaskSquareTitleBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_square_title, null, false, component);
  }

  public static VhCardSpEduTaskSquareTitleBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpEduTaskSquareTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root inflated from vh_card_sp_edu_task_square_title.
    return (VhCardSpEduTaskSquareTitleBinding)bind(component, view, R.layout.vh_card_sp_edu_task_square_title);
  }
}
