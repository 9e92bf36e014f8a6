/*
 * Concrete binding for activity_log_upload1 that finds its nine mapped views once and keeps a
 * one-bit dirty flag for the rebind cycle. sViewsWithIds maps resource ids to slots 1 to 8, and
 * mapBindings fills a 9-slot array from it. The private constructor casts the slots into the
 * parent fields and keeps the ConstraintLayout root from slot 0 for itself. The layout has no
 * binding variables, so the flag methods only mark, test and clear pending work, and a pass never
 * changes a view.
 */
package com.hihonor.magichome.feedback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

public class ActivityLogUpload1BindingImpl extends ActivityLogUpload1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, which is found by its binding tag. The values here must
        // stay unique and below 9.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.columnRelativeLayout, 2);
        sViewsWithIds.put(R.id.ll_progress, 3);
        sViewsWithIds.put(R.id.horizontal_progress, 4);
        sViewsWithIds.put(R.id.text_progress, 5);
        sViewsWithIds.put(R.id.ll_pb, 6);
        sViewsWithIds.put(R.id.text_block, 7);
        sViewsWithIds.put(R.id.text_tip, 8);
    }
    /**
     * Holds the root from slot 0 so its tag can be cleared. No public field exposes it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityLogUpload1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLogUpload1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: horizontalProgress takes slot 4 because R.id.horizontal_progress maps to 4. A
        // mismatch would fail the cast or bind the wrong view.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HwColumnRelativeLayout) bindings[2]
            , (ProgressBar) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
        );
        // The cast requires the layout's root element to be a ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag used to find the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which resets the all-ones initial flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag, 0x1. hasPendingBindings reports true until executeBindings
                // resets it.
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
        // No variables exist, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound from expressions, so a pass only clears the flags under the lock.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
