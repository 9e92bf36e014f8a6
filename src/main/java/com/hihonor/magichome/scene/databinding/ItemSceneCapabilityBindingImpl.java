/*
 * Concrete binding for the scene capability item: it finds the four views, then copies the title
 * and subtitle strings into their text views whenever they change. Each setter stores the value,
 * sets its bit in mDirtyFlags under the object lock, notifies property observers and requests a
 * rebind. executeBindings later takes and clears the bits and updates only the views whose own
 * bit, or the invalidate-all bit, is set. The constructor calls invalidateAll so that the first
 * pass writes both texts.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;

public class ItemSceneCapabilityBindingImpl extends ItemSceneCapabilityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the image gets an id-based slot (index 3); mapBindings fills the other slots from the
    // layout's bound views, as the casts in the private constructor show.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_view, 3);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with the single
   * invalidate bit 0x4.
   */
  private long mDirtyFlags = -1L;
  public ItemSceneCapabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: index 0 is the root layout, 1 the title, 2 the subtitle and 3 the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSceneCapabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (android.widget.LinearLayout) bindings[0]
      , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    // Clears the tags that identified the bound views during mapping; setRootTag then stores this
    // binding on the root so it can be found from the view.
    this.main.setTag(null);
    this.subTitleText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is enough, because both masks in executeBindings include it, so every bound
        // text is rewritten.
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
    // Returns false for any id other than the two string variables, so callers can tell that the
    // variable does not belong to this layout.
    if (BR.subTitleText == variableId) {
      setSubTitleText((String) variable);
    }
    else if (BR.titleText == variableId) {
      setTitleText((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSubTitleText(@Nullable String SubTitleText) {
    this.mSubTitleText = SubTitleText;
    synchronized(this) {
      // OR-ing keeps any bits already pending, so two setter calls before a frame produce one pass
      // that updates both views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.subTitleText);
    super.requestRebind();
  }
  @Override
  public void setTitleText(@Nullable String TitleText) {
    this.mTitleText = TitleText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.titleText);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock; a setter that runs after this point sets its bit again
      // and requests another pass, so its change is not lost.
      mDirtyFlags = 0;
    }
    java.lang.String subTitleText = mSubTitleText;
    java.lang.String titleText = mTitleText;
    // 0x5 is the subtitle bit plus the invalidate bit. Example: after only setTitleText the flags
    // are 0x2, so 0x2 & 0x5 is 0 and the subtitle is left alone, while 0x2 & 0x6 is 2 and the
    // title is written.
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, subTitleText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleText);
    }
  }
  /* flag mapping
      flag 0 (0x1L): subTitleText
      flag 1 (0x2L): titleText
      flag 2 (0x4L): null
    flag mapping end*/
}
