/*
 * Binds the auto-update layout by finding its views once at construction and then keeping only a
 * dirty-flag word. No variable is stored, and executeBindings only clears the flags. The
 * constructor maps the root into a four-slot array and gives slots 1 to 3 to the parent's fields.
 * It then calls invalidateAll to schedule the first pass, and hasPendingBindings reports true
 * until that pass has run.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public class ActivityMyOtaMcuAutoUpdateBindingImpl extends ActivityMyOtaMcuAutoUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is tied to its slot in the array that mapBindings builds. For example,
        // R.id.app_bar lands in slot 1, which the constructor casts and passes as appBar. Slot 0
        // is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.preference_firmware_auto_update, 2);
        sViewsWithIds.put(R.id.firmware_auto_update_list, 3);
    }
    @NonNull
    private final HwColumnLinearLayout mboundView0;

    public ActivityMyOtaMcuAutoUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three mapped ids; this count must grow whenever an id is added to
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyOtaMcuAutoUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView) bindings[3]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[2]
            );
        this.mboundView0 = (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done. setRootTag then stores this
        // binding on the root, so later bind calls on that view can retrieve it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any non-zero value counts as pending
                // work.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Every id is reported as accepted, and nothing is kept.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so clearing the flags is the whole pass, and
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
