/*
 * Concrete binding for vh_card_family_member_select, which has no variables. Its constructor maps
 * the view tree into five slots and passes them to the parent in its parameter order. It then
 * clears the root tag through fMemberContainer and queues one rebind. Afterwards, invalidateAll
 * sets mDirtyFlags, hasPendingBindings reads it and executeBindings clears it, all under the
 * instance lock.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class VhCardFamilyMemberSelectBindingImpl extends VhCardFamilyMemberSelectBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hwlistpattern_icon, 1);
    sViewsWithIds.put(R.id.hwlistpattern_title, 2);
    sViewsWithIds.put(R.id.switch_container, 3);
    sViewsWithIds.put(R.id.hwlistpattern_switch, 4);
  }

  public VhCardFamilyMemberSelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses five slots: the root at 0 and the four ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VhCardFamilyMemberSelectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The radio button comes from slot 4 and switchContainer from slot 3, so the order differs
    // from the mapping above.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[1]
        , (com.hihonor.uikit.hwradiobutton.widget.HwRadioButton) bindings[4]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
        , (com.hihonor.magichome.familyspace.helper.ConstraintLayout2) bindings[3]
        );
    // Placed after super(), because fMemberContainer is assigned there.
    this.fMemberContainer.setTag(null);
    setRootTag(root);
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
    boolean variableSet = true;
      // Any id is reported as set, and nothing is stored.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag without changing any view.
      mDirtyFlags = 0;
    }
  }
}
