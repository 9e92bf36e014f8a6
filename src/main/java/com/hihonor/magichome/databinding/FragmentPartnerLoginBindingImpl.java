/*
 * Concrete binding for the partner login layout. A static table assigns each of the ten id'd views
 * a slot from 1 to 10, and mapBindings collects them into an 11-slot array. The constructor passes
 * the slots to the superclass in its parameter order and keeps slot 0, the HwColumnRelativeLayout
 * root, in a private field. With no variables or observed fields, the only state is the dirty
 * flag, set at construction and cleared by executeBindings.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

public class FragmentPartnerLoginBindingImpl extends FragmentPartnerLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each R.id to its slot; slot 0 is left for the root, which is found by its tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.auto_auth_layout, 1);
    sViewsWithIds.put(R.id.icon_iv, 2);
    sViewsWithIds.put(R.id.title_tv, 3);
    sViewsWithIds.put(R.id.honor_account_tv, 4);
    sViewsWithIds.put(R.id.mutual_authorization, 5);
    sViewsWithIds.put(R.id.ll_bottom, 6);
    sViewsWithIds.put(R.id.other_phone_layout, 7);
    sViewsWithIds.put(R.id.user_protocol_layout, 8);
    sViewsWithIds.put(R.id.user_protocol_cb, 9);
    sViewsWithIds.put(R.id.user_protocol_tv, 10);
  }

  /**
   * Slot 0 of the bindings array; no superclass field refers to the root.
   */
  @NonNull
  private final HwColumnRelativeLayout rootLayout;

  /**
   * -1 sets every bit, so the binding reports pending work until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  public FragmentPartnerLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the highest slot (10) plus one; a smaller count would put user_protocol_tv outside the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentPartnerLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order: slot 1
    // (auto_auth_layout) first, slot 4 (honor_account_tv) second and slot 2 (icon_iv) third.
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2], (android.widget.LinearLayout) bindings[6], (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3], (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[9], (android.widget.LinearLayout) bindings[8], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]);
    this.rootLayout = (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[0];
    // Resets the root's lookup tag now that the reference is held, before setRootTag stores this
    // binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // A single bit marks the whole layout dirty because there are no variables to track
            // separately.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is stored; the method returns true for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No expressions exist, so executing bindings only clears the flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
