/*
 * Binds a card layout with a title image, a name, a help icon, two text lines and a map view,
 * through a seven-slot array. Since it declares no variables, the binding methods only track and
 * clear one dirty flag. The constructor ends by invalidating, so one rebind is always scheduled
 * after creation.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardLocateBindingImpl extends VhFamilySpaceCardLocateBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Six ids take slots 1 to 6. Slot 0 holds the root card, so mapBindings is given a length of
     * 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_title, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_help, 3);
        sViewsWithIds.put(R.id.listpattern_text1, 4);
        sViewsWithIds.put(R.id.listpattern_text2, 5);
        sViewsWithIds.put(R.id.map, 6);
    }

    /**
     * Starts with every bit set, so a new binding counts as pending until its first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;


    public VhFamilySpaceCardLocateBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks the whole binding dirty. requestRebind then asks the base class to run
            // executeBindings later.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every call returns true.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public VhFamilySpaceCardLocateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the layout: slot 3 must be an image view for helpIcon and slot 6 a
        // map view for mapView. Any other type there throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
                , (com.amap.api.maps2d.MapView) bindings[6]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
        );
        // Drops the tag read by mapBindings from the root card, and setRootTag ties this binding
        // to the root view.
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
