/*
 * Binds a list-item layout whose seven views with ids carry no binding expressions. The binding
 * only locates those views and hands them to the base class. Construction maps the layout into an
 * eight-slot array and passes slots 1 to 7 in the order the base constructor expects. It then
 * marks everything dirty, and because nothing is bound, a later executeBindings just clears that
 * mark.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemFamilyDialogDataSourcesBindingImpl extends ItemFamilyDialogDataSourcesBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the
        // seven ids take slots 1 through 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_device_image, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.linearlayout_more, 4);
        sViewsWithIds.put(R.id.tv_more, 5);
        sViewsWithIds.put(R.id.image_ic_arrow, 6);
        sViewsWithIds.put(R.id.view_line, 7);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ItemFamilyDialogDataSourcesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must equal the root slot plus the seven mapped ids, or a slot index would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemFamilyDialogDataSourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; the casts follow the base constructor's
        // parameter order, not slot order, so slot 6 goes first and slot 1 second.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (HwImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[5]
            , (HwTextView) bindings[2]
            , (View) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating last makes the first pass run executeBindings even though no variable is
        // ever set.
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
            // Returns true for any id and stores nothing, since the layout declares no variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound in this layout, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag, 0x1L: invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
