/*
 * Fills the two views of the enter v2 card from a tree rooted in a ConstraintLayout and tracks
 * whether a rebind is pending. Construction maps the tree once, then calls invalidateAll, which
 * sets the dirty bit and queues a rebind. executeBindings later clears that bit without touching
 * any view.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpEnterV2BindingImpl extends VhCardSpEnterV2Binding {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
        static {
            // The two ids map to slots 1 and 2 of the array built by mapBindings, and slot 0 is
            // taken by the root, hence the count 3 below.
            sViewsWithIds.put(R.id.sp_enter_bg, 1);
            sViewsWithIds.put(R.id.sp_enter_rv, 2);
        }
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        public VhCardSpEnterV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private VhCardSpEnterV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            // Clears the plain tag that was read during mapping; setRootTag then attaches this
            // binding to the root view.
            this.rootLayout.setTag(null);
            setRootTag(root);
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
            // This stays true from construction until the first executeBindings, because the
            // constructor leaves the flag at 0x1.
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
            // No observable field is registered, since the local field count passed upward is 0,
            // so there is never a change to react to.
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
