/*
 * Binds the vh_card_sp_function views, rooted in a LinearLayout, to the three parent fields and
 * tracks pending rebinds. The public constructor maps the tree and forwards slots 1 to 3 in order.
 * It then clears the root tag, stores the binding on the root and queues a first rebind.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpFunctionBindingImpl extends VhCardSpFunctionBinding {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
        static {
            // f_icon, f_icon_2 and f_name take slots 1, 2 and 3. mapBindings needs 4 slots because
            // slot 0 is the root.
            sViewsWithIds.put(R.id.f_icon, 1);
            sViewsWithIds.put(R.id.f_icon_2, 2);
            sViewsWithIds.put(R.id.f_name, 3);
        }
        @NonNull
        private final android.widget.LinearLayout rootLayout;

        public VhCardSpFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
        private VhCardSpFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The slot order here matches the parent's parameter order fIcon, fIcon2, fName, so
            // slot 2 (f_icon_2) lands in fIcon2.
            super(bindingComponent, root, 0
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[1]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
                );
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Sets a single dirty bit before requestRebind, so hasPendingBindings sees the
                    // pending rebind even before it runs.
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
            // Accepts any variable id and value by returning true, but keeps nothing, so setting a
            // variable has no effect on the views.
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
