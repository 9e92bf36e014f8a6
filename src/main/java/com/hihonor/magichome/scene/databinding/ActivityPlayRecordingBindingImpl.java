/*
 * Concrete binding for the play-recording layout. mapBindings fills a sixteen-slot array, with the
 * root RelativeLayout at slot 0 and fifteen id-mapped views at slots 1 to 15. The private
 * constructor hands these to the parent in its name-sorted parameter order. Because the layout
 * binds no data, the binding then only tracks a single dirty bit, which executeBindings clears.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class ActivityPlayRecordingBindingImpl extends ActivityPlayRecordingBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers follow this table, while the constructor's argument order follows the parent's
    // parameters; the two orders differ.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.hwlistpattern_layout_linear, 2);
    sViewsWithIds.put(R.id.hwlistpattern_icon, 3);
    sViewsWithIds.put(R.id.hwlistpattern_text1, 4);
    sViewsWithIds.put(R.id.hwlistpattern_text2, 5);
    sViewsWithIds.put(R.id.ll_play_music, 6);
    sViewsWithIds.put(R.id.music_icon, 7);
    sViewsWithIds.put(R.id.music_text1, 8);
    sViewsWithIds.put(R.id.music_text2, 9);
    sViewsWithIds.put(R.id.local_music_tips, 10);
    sViewsWithIds.put(R.id.ll_play_video, 11);
    sViewsWithIds.put(R.id.video_icon, 12);
    sViewsWithIds.put(R.id.video_text1, 13);
    sViewsWithIds.put(R.id.video_text2, 14);
    sViewsWithIds.put(R.id.local_video_tips, 15);
  }

  public ActivityPlayRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots: the root at 0 plus the fifteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityPlayRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, hwlistpatternIcon is the second argument but comes from slot 3, while
    // hwlistpatternLayoutLinear is the third argument and comes from slot 2.
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[11]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
        , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
        , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[12]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[14]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // viewRoot is slot 0, the root, so this clears the root's tag; the root is reached through
    // viewRoot, so no private root field is kept.
    this.viewRoot.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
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
    // Accepts every variable id without storing anything, since this layout reads no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (count 0), so there is no field change to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass; there are no view values to update.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
