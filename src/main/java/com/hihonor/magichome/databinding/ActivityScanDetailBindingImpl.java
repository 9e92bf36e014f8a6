/*
 * Concrete binding for the scan-detail layout that locates views but binds no variables. The
 * constructor maps the tree into five slots: four found by id through sViewsWithIds, and the root
 * LinearLayout in slot 0. It then invalidates, and since executeBindings only clears the dirty
 * bit, each rebind does no view work.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityScanDetailBindingImpl extends ActivityScanDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the bindings indices cast in the private constructor: 1
        // the failure panel, 2 the icon, 3 the description, 4 the web view.
        sViewsWithIds.put(R.id.load_fail, 1);
        sViewsWithIds.put(R.id.ic_wifi, 2);
        sViewsWithIds.put(R.id.tv_fail_desc, 3);
        sViewsWithIds.put(R.id.bridgeWebView, 4);
    }

    public ActivityScanDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityScanDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.activity.home.jsBridge.BridgeWebView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            );
        // Only the root carries a binding tag to clear; the other four views were found by id.
        this.faqCategoryRoot.setTag(null);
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
        // Accepts any id and value and reports true, yet stores nothing, as no variable is handled
        // here.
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
            // Clearing the flag is the whole pass, so hasPendingBindings turns false after one
            // rebind.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
