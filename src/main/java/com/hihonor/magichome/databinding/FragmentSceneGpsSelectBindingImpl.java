/*
 * Creates the fragment_scene_gps_select binding by collecting the layout's views into a 15-slot
 * array and casting each slot into the base class fields. Views found by id get slots 2 to 14 from
 * sViewsWithIds, while slots 0 and 1, the root FrameLayout and the ConstraintLayout, come from
 * their binding tags, which are cleared afterwards. No variables are bound: one dirty bit, 0x1, is
 * set by invalidateAll and cleared by executeBindings, which writes no view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.location.view.GpsNestedScrollContainer;
import com.hihonor.magichome.scene.ui.location.view.GpsRangeSelectBar;
import com.hihonor.magichome.scene.ui.location.view.GpsSceneMapView;
import com.hihonor.magichome.scene.ui.location.view.GpsSearchViewGroup;
import com.hihonor.magichome.scene.ui.location.view.GpsSelectNestedScrollView;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public class FragmentSceneGpsSelectBindingImpl extends FragmentSceneGpsSelectBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; each slot here must match the index cast
   * in the second constructor, and the count 15 passed to mapBindings must exceed the highest
   * slot, 14.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.dialog_title, 2);
    sViewsWithIds.put(R.id.view_map, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.ll_container, 5);
    sViewsWithIds.put(R.id.view_empty, 6);
    sViewsWithIds.put(R.id.img_zoom_in, 7);
    sViewsWithIds.put(R.id.img_zoom_out, 8);
    sViewsWithIds.put(R.id.img_cur, 9);
    sViewsWithIds.put(R.id.vg_search, 10);
    sViewsWithIds.put(R.id.seekBarRange, 11);
    sViewsWithIds.put(R.id.search_view, 12);
    sViewsWithIds.put(R.id.ll_refresh, 13);
    sViewsWithIds.put(R.id.rv_addr, 14);
  }

  public FragmentSceneGpsSelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public FragmentSceneGpsSelectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are taken out of order to fit the base constructor's parameter list; for example
    // imgCur comes from slot 9, after the zoom images at 7 and 8, yet it is passed before them.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (View) bindings[2]
        , (ImageView) bindings[9]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (GpsNestedScrollContainer) bindings[5]
        , (HiRefreshLayoutView) bindings[13]
        , (HwRecyclerView) bindings[14]
        , (GpsSelectNestedScrollView) bindings[4]
        , (HwSearchView) bindings[12]
        , (GpsRangeSelectBar) bindings[11]
        , (GpsSearchViewGroup) bindings[10]
        , (View) bindings[6]
        , (GpsSceneMapView) bindings[3]
        , (FrameLayout) bindings[0]
        );
    // Drops the binding tags that marked slots 0 and 1; setRootTag then stores this binding on the
    // root so the library can find it from that view.
    this.rootLayout.setTag(null);
    this.dialogRoot.setTag(null);
    setRootTag(root);
    // Schedules a first binding pass; with no expressions that pass only clears the dirty bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing under the lock pairs with the locked read in hasPendingBindings, so both see a
    // consistent value across threads.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
