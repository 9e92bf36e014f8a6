/*
 * Concrete binding for vh_card_common_v3, whose root is a LinearLayout kept in mboundView0. The
 * constructor fills a four-slot array through mapBindings, hands slots 1 to 3 to the parent and
 * clears the root tag. The dirty-flag methods then only queue and clear a rebind, since the layout
 * declares no variables.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class VhCardCommonV3BindingImpl extends VhCardCommonV3Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1, so the binding counts as pending even before invalidateAll sets the flag to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // These slot numbers index the array returned by mapBindings, where slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hwlistpattern_icon, 1);
    sViewsWithIds.put(R.id.hwlistpattern_title, 2);
    sViewsWithIds.put(R.id.hwlistpattern_summary, 3);
  }

  public VhCardCommonV3BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VhCardCommonV3BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Summary comes from slot 3 and title from slot 2, which is the reverse of the order in which
    // they are mapped above.
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[1]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and queues executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so any id is accepted and nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the pending state without writing to any view.
      mDirtyFlags = 0;
    }
  }
}
