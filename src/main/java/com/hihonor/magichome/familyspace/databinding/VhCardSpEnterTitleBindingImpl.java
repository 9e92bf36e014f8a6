/*
 * Connects a card layout rooted in a LinearLayout to three HwTextView views and keeps its rebind
 * state. The public constructor walks the view tree once through mapBindings, passes the found
 * views upward, then marks everything dirty. The dirty flags, read and written under the lock on
 * this, are the only state.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpEnterTitleBindingImpl extends VhCardSpEnterTitleBinding {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
        static {
            // Each number is a slot in the array that mapBindings fills, and slot 0 is kept for
            // the root. That is why the count 4 passed below must exceed the highest slot, 3.
            sViewsWithIds.put(R.id.sp_enter_title2, 1);
            sViewsWithIds.put(R.id.sp_enter_desc2, 2);
            sViewsWithIds.put(R.id.family_download_progress, 3);
        }
        @NonNull
        private final android.widget.LinearLayout rootLayout;

        public VhCardSpEnterTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
        private VhCardSpEnterTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Slots go in reverse, 3 then 2 then 1, so family_download_progress, sp_enter_desc2
            // and sp_enter_title2 fill the parent's three text views in that order. Swapping these
            // casts would swap the widgets.
            super(bindingComponent, root, 0
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
                );
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // The field initializer sets all 64 bits, but it runs after the parent
                    // constructor. The constructor's call here then narrows the flags to the
                    // single bit 0x1, which is enough for hasPendingBindings to report true.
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
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
