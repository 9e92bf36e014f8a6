/*
 * Implements HomeMenuItem1Binding, where only title1 reaches a view: executeBindings passes it to
 * homeItem.setTitle. setTitle1 sets bit 0x2 and requests a rebind, while setHomeBean1 only stores
 * its reference. The root LinearLayout is itself homeItemLl.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.scene.widget.RadioTextView;

public class HomeMenuItem1BindingImpl extends HomeMenuItem1Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the line view is found by id. Slot 0 is the root and slot 1 is the tagged homeItem.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.line, 2);
  }
  /**
   * Bits follow the flag mapping at the end of the class; the constructor narrows the all-ones
   * start value to 0x4.
   */
  private long mDirtyFlags = -1L;

  public HomeMenuItem1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root, homeItem and line.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HomeMenuItem1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root, so homeItemLl and the root view are the same LinearLayout.
    super(bindingComponent, root, 1
        , (RadioTextView) bindings[1]
        , (LinearLayout) bindings[0]
        , (View) bindings[2]
        );
    this.homeItem.setTag(null);
    this.homeItemLl.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is inside the update mask 0x6, so the first pass writes the title even if none was
      // set, leaving it null.
      mDirtyFlags = 0x4L;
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
      // Checks homeBean1 first, then title1; any other id returns false with no change.
      if (BR.homeBean1 == variableId) {
        setHomeBean1((HomeBriefInfo) variable);
      }
      else if (BR.title1 == variableId) {
        setTitle1((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setHomeBean1(@Nullable HomeBriefInfo HomeBean1) {
    // Sets no flag and requests no rebind; executeBindings never reads mHomeBean1, so the views do
    // not change.
    this.mHomeBean1 = HomeBean1;
  }

  @Override
  public void setTitle1(@Nullable String Title1) {
    this.mTitle1 = Title1;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Tells observers of this binding that title1 changed before the rebind runs.
    notifyPropertyChanged(BR.title1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHomeBean1((HomeBriefInfo) object, fieldId);
    }
    return false;
  }

  /**
   * An _all notification sets 0x1, which lies outside the update mask 0x6, so by itself it writes
   * nothing to the views.
   */
  private boolean onChangeHomeBean1(HomeBriefInfo HomeBean1, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String Title1 = mTitle1;

    // 0x6 is the title bit plus the full-refresh bit. Example: after setTitle1, the flags are 0x2,
    // which passes the mask, so homeItem gets the new title.
    if ((dirtyFlags & 0x6L) != 0) {
      this.homeItem.setTitle(Title1);
    }
  }
  /* flag mapping
      flag 0 (0x1L): HomeBean1
      flag 1 (0x2L): Title1
      flag 2 (0x4L): null
  flag mapping end*/
}
