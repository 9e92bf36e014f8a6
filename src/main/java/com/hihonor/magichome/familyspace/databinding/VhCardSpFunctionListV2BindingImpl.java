/*
 * Binds a layout whose root view is itself the RecyclerView, so the whole tree maps to a single
 * slot. Construction maps the root, stores it as fList, moves the binding onto the root's tag and
 * queues a rebind through invalidateAll.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VhCardSpFunctionListV2BindingImpl extends VhCardSpFunctionListV2Binding {
        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * Null because no inner view needs an id mapping. The root alone fills slot 0, which is
         * why mapBindings is asked for 1 slot.
         */
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = null;

        public VhCardSpFunctionListV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        private VhCardSpFunctionListV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[0]
                );
            // The list is the root here, so its tag is the one cleared before setRootTag.
            this.fList.setTag(null);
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
                // There is nothing else to apply, since no variable is stored and no field is
                // observed, so a rebind only resets the flag.
                mDirtyFlags = 0;
            }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
