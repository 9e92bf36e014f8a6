/*
 * Concrete binding for the locate card. It finds seven id'd views plus the root card in one tree
 * walk and passes them, cast, to the parent's fields. Nothing is bound to data. The only state it
 * keeps is a dirty bit, set by invalidateAll and cleared by executeBindings.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhFamilySpaceCardLocateBindingImpl extends VhFamilySpaceCardLocateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 7, and slot 0 is the root, so mapBindings is asked for 8 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pt_u_container, 1);
        sViewsWithIds.put(R.id.iv_title, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.listpattern_text1, 4);
        sViewsWithIds.put(R.id.listpattern_text2, 5);
        sViewsWithIds.put(R.id.map, 6);
        sViewsWithIds.put(R.id.disable_container, 7);
    }

    public VhFamilySpaceCardLocateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * disable_container in slot 7 stays a plain View, and slot 6 is the map view. Each cast must
     * match the type the layout declares.
     */
    private VhFamilySpaceCardLocateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.amap.api.maps.TextureMapView) bindings[6]
            , (com.hihonor.magichome.familyspace.helper.ConstraintLayout2) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            );
        // Clears the root card's plain tag, then records this binding on root.
        this.itemCardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The lock covers the flag write; requestRebind leaves scheduling of the pass to the library.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings resets the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps nothing and accepts any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag only; no view changes.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
