package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class VhDiscoverDetailTemplateSceneCardListBindingImpl extends VhDiscoverDetailTemplateSceneCardListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root FrameLayout; each id here gets a distinct slot from 1 to 6.
    sViewsWithIds.put(R.id.tvType, 1);
    sViewsWithIds.put(R.id.scene_title, 2);
    sViewsWithIds.put(R.id.scene_subtitle, 3);
    sViewsWithIds.put(R.id.rlCardList, 4);
    sViewsWithIds.put(R.id.add_button_frame, 5);
    sViewsWithIds.put(R.id.add_scene_btn, 6);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public VhDiscoverDetailTemplateSceneCardListBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the root plus the six mapped ids, and it must track the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private VhDiscoverDetailTemplateSceneCardListBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each cast index must equal the slot put for that id; for example, rlCardList is at 4 and
    // add_scene_btn is at 6.
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[5]
        , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[6]
        , (com.hihonor.magichome.scene.base.view.scenelayout.SceneDetailLayoutV2) bindings[4]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the mapping marker tag before setRootTag attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules an initial rebind; hasPendingBindings stays true until executeBindings runs.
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing to evaluate, so the pending state is simply cleared.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
