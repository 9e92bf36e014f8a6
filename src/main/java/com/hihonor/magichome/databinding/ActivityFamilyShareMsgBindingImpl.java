/*
 * Creates the family-share-message binding from an inflated tree: mapBindings fills a 13-slot
 * array, and the typed slots go to the parent constructor. The remaining methods run the data
 * binding pending-rebind bookkeeping. The binding has no variables or observed fields, so
 * executeBindings only resets the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityFamilyShareMsgBindingImpl extends ActivityFamilyShareMsgBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Every non-root view, slots 1 to 12, is found by id; only slot 0, the root, is left to
     * mapBindings' tag lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.honor_account, 2);
        sViewsWithIds.put(R.id.phone_num, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.share_people, 5);
        sViewsWithIds.put(R.id.share_name, 6);
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.desc, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
        sViewsWithIds.put(R.id.btn_check, 11);
        sViewsWithIds.put(R.id.btn_cancel, 12);
    }
    /**
     * All bits are set at start, so hasPendingBindings is true even before invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityFamilyShareMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus slots 1 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFamilyShareMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.avatar maps to 7, so bindings[7] fills the avatar parameter, second after
        // appBar; the 0 declares no observable fields.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            );
        // Only the root's tag is cleared, as every other slot was found by id. setRootTag then
        // ties this binding to root, and invalidateAll queues the first rebind.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized because the deferred executeBindings that requestRebind arranges also
        // writes mDirtyFlags.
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
        // Any id is reported as handled, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so false is returned and nothing rebinds.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
