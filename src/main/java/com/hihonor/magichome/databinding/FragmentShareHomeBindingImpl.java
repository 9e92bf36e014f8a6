/*
 * Concrete binding for the share-home layout, and it has no variables. It maps five id'd views to
 * slots 1 to 5, lets mapBindings fill a six-slot array with the root in slot 0, and passes the
 * slots to the superclass. Its only state is a dirty flag: invalidateAll sets it to 0x1 and
 * executeBindings clears it without touching any view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class FragmentShareHomeBindingImpl extends FragmentShareHomeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices must stay below the six slots passed at 355 and must line up with the casts at
        // 358. For example, btn_new is slot 5 and becomes btnNew.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_header, 1);
        sViewsWithIds.put(R.id.header_name, 2);
        sViewsWithIds.put(R.id.home_list, 3);
        sViewsWithIds.put(R.id.new_btn_bar_out, 4);
        sViewsWithIds.put(R.id.btn_new, 5);
    }

    public FragmentShareHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five id'd views plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentShareHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is bound.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[3]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[4]
            , (com.hihonor.magichome.widget.MagicHomeHwScrollView) bindings[0]
            );
        // setRootTag links this binding to the root view.
        this.scrollBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag, so hasPendingBindings reports true until the next
                // executeBindings.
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
        // Only clears the flag, because there are no expressions to evaluate.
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
