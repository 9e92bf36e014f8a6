/*
 * Concrete binding for the local music layout. A static table gives the five id'd views slots 1 to
 * 5, and mapBindings fills a 6-slot array. The constructor passes the slots to the superclass in
 * parameter order and keeps slot 0, the root RelativeLayout, privately. No variables or
 * observables are bound, so a dirty flag set at construction and cleared by executeBindings is the
 * only state.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class FragmentPlayLocalMusicBindingImpl extends FragmentPlayLocalMusicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each R.id to its slot; slot 0 stays free for the root, which is located by its tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rl_top, 1);
    sViewsWithIds.put(R.id.title_image, 2);
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.music_list, 4);
    sViewsWithIds.put(R.id.ll_no_music, 5);
  }

  /**
   * Slot 0 of the bindings array, held here because the superclass has no root field.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * -1 sets every bit, so pending bindings are reported from creation onward.
   */
  private long mDirtyFlags = -1;

  public FragmentPlayLocalMusicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the highest slot (5) plus one, the array length needed for ll_no_music.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentPlayLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to match the superclass parameters: 3 (app_bar), 5 (ll_no_music), 4
    // (music_list), 1 (rl_top), 2 (title_image).
    super(bindingComponent, root, 0, (com.hihonor.magichome.widget.HonorAppBar) bindings[3], (android.widget.LinearLayout) bindings[5], (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[4], (android.widget.RelativeLayout) bindings[1], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's lookup tag before setRootTag records this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // One bit stands for the whole layout since no variables are tracked separately.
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
    // Nothing is stored; true is returned for every variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With no expressions to evaluate, executing bindings only resets the flag, so
    // hasPendingBindings turns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
