/*
 * Binds the function list layout, rooted in a ConstraintLayout, to its two parent fields and
 * tracks pending rebinds under the lock on this. Construction maps the tree once, hands the views
 * upward and calls invalidateAll. executeBindings later only clears the flag, because no variable
 * or field feeds the views.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpFunctionListBindingImpl extends VhCardSpFunctionListBinding {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
        static {
            // f_list takes slot 1 and disable_container takes slot 2. With slot 0 for the root,
            // mapBindings is asked for 3 slots.
            sViewsWithIds.put(R.id.f_list, 1);
            sViewsWithIds.put(R.id.disable_container, 2);
        }
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        public VhCardSpFunctionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private VhCardSpFunctionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The parent takes disableContainer before fList, so slot 2 is passed first and slot 1
            // second.
            super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (com.hihonor.operation.view.HorizontalRecycleView) bindings[1]
                );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            synchronized(this) {
                // Any nonzero flag counts. After construction only bit 0x1 is ever set, and
                // executeBindings resets it to 0.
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
            // With local field count 0 passed to the parent, nothing is observed, so this always
            // returns false.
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
