/*
 * Concrete binding for the plugin item row. A static table gives each of the 12 named views a
 * slot. mapBindings fills a 13-slot array from the row's view tree, and the constructor casts the
 * slots into the superclass fields before marking the binding dirty. setVariable sends the one
 * known variable id to setAppUpdatePluginInfoEntity. executeBindings writes nothing to the views
 * and only clears the dirty flag that invalidateAll and hasPendingBindings share.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ActivityMyAppUpdatePluginItemBindingImpl extends ActivityMyAppUpdatePluginItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 1 through 12 to the named views, leaving slot 0 for the root layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_update_plugin_icon, 1);
        sViewsWithIds.put(R.id.app_update_plugin_update_layout, 2);
        sViewsWithIds.put(R.id.app_update_plugin_update, 3);
        sViewsWithIds.put(R.id.app_update_plugin_update_wait_progress, 4);
        sViewsWithIds.put(R.id.app_update_plugin_title, 5);
        sViewsWithIds.put(R.id.app_update_plugin_new_version, 6);
        sViewsWithIds.put(R.id.app_update_plugin_size, 7);
        sViewsWithIds.put(R.id.app_update_plugin_detail_btn, 8);
        sViewsWithIds.put(R.id.app_update_plugin_detail_rl, 9);
        sViewsWithIds.put(R.id.app_update_app_icon1, 10);
        sViewsWithIds.put(R.id.app_update_plugin_detail_title, 11);
        sViewsWithIds.put(R.id.app_update_plugin_detail_tv, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityMyAppUpdatePluginItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the highest slot, 12, so every id in sViewsWithIds fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMyAppUpdatePluginItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, the first field,
        // appUpdateAppIcon1, comes from bindings[10], the slot that R.id.app_update_app_icon1 gets
        // in the table.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[4]
            );
        // Slot 0 holds the row's root LinearLayout, which has no field in the superclass.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the row dirty right away, so a rebind is requested as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value here makes hasPendingBindings report true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs this read with the writes in invalidateAll and executeBindings.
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
        // Only BR.appUpdatePluginInfoEntity is accepted. Any other id returns false, so the caller can tell the variable
        // was not taken. A non-null value of another type throws ClassCastException at the cast,
        // while null is stored as is.
        if (BR.appUpdatePluginInfoEntity == variableId) {
            setAppUpdatePluginInfoEntity((com.hihonor.magichome.database.PluginInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppUpdatePluginInfoEntity(@Nullable com.hihonor.magichome.database.PluginInfoEntity AppUpdatePluginInfoEntity) {
        // Only stores the reference. It does not touch mDirtyFlags or call requestRebind, and
        // executeBindings does not read it, so setting it changes no view through this class.
        this.mAppUpdatePluginInfoEntity = AppUpdatePluginInfoEntity;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated from the entity here, so binding only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
