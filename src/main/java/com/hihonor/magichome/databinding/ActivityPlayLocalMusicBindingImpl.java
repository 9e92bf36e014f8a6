/*
 * Concrete binding for the local-music layout with no variables. The constructor resolves the
 * id-bearing views once into an array and passes them to the abstract parent. It then tags the
 * root and schedules a first binding pass. A dirty-flag word records whether that pass is still
 * pending; executeBindings only clears it, since nothing is bound to data.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityPlayLocalMusicBindingImpl extends ActivityPlayLocalMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 is
        // kept for the root view, so the array needs 5 slots for four ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.local_music_tips, 2);
        sViewsWithIds.put(R.id.music_list, 3);
        sViewsWithIds.put(R.id.ll_no_music, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPlayLocalMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPlayLocalMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow parameter order: llNoMusic is slot 4 and localMusicTips is
        // slot 2, matching the table above. The 0 is the local field count, because nothing is
        // observed.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the resolved root, then tags the root with this binding so a
        // later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the binding dirty; requestRebind then schedules executeBindings,
                // which resets the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings, because only that method
        // sets the flag to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
