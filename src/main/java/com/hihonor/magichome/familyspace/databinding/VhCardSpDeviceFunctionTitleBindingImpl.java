/*
 * Concrete binding for vh_card_sp_device_function_title with no variables or expressions, so its
 * binding work is limited to a dirty flag. The constructor maps four views, keeps the root
 * LinearLayout privately and hands the icon and texts to the parent constructor. It then records
 * itself on the root and marks itself dirty. When the title is nested in
 * VhCardSpDeviceFunctionBindingImpl, the outer binding drives invalidation, pending checks and
 * execution through these same methods.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class VhCardSpDeviceFunctionTitleBindingImpl extends VhCardSpDeviceFunctionTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.d_f_icon, 1);
        sViewsWithIds.put(R.id.left_t_text, 2);
        // The icon, left text and right text take slots 1 to 3 after the root in slot 0, which is
        // why mapBindings receives four slots.
        sViewsWithIds.put(R.id.right_t_text, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public VhCardSpDeviceFunctionTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VhCardSpDeviceFunctionTitleBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwImageView) bindings[1]
            , (HwTextView) bindings[2]
            , (HwTextView) bindings[3]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single flag bit makes hasPendingBindings return true until
            // executeBindings sets the flag back to zero.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
