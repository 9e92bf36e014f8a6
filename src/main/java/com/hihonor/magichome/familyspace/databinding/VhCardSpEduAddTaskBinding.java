/*
 * Exposes the add-task card layout as a binding holding a button and its frame container, with
 * static factories to create it. The inflate overloads inflate R.layout.vh_card_sp_edu_add_task
 * through ViewDataBinding.inflateInternal, and the bind overloads attach to a view already
 * inflated from that layout. Overloads without a component argument fill in DataBindingUtil's
 * default component before delegating. The concrete subclass supplies both views through the
 * constructor.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public abstract class VhCardSpEduAddTaskBinding extends ViewDataBinding {
  @NonNull
  public final HwButton addTask;

  /**
   * Root view of the layout; the subclass passes mapped slot 0 here.
   */
  @NonNull
  public final FrameLayout addTaskContainer;

  public VhCardSpEduAddTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton addTask, FrameLayout addTaskContainer) {
    // Fields are assigned only after super returns, so they are still null while the base
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTask = addTask;
    this.addTaskContainer = addTaskContainer;
  }

  @NonNull
  public static VhCardSpEduAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpEduAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEduAddTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_add_task, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSpEduAddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpEduAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEduAddTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_add_task, null, false, component);
  }

  public static VhCardSpEduAddTaskBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpEduAddTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardSpEduAddTaskBinding) ViewDataBinding.bind(component, view, R.layout.vh_card_sp_edu_add_task);
  }
}
