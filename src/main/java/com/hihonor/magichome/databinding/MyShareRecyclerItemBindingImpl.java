/*
 * Binds the my-share recycler item layout to view fields. A static id-to-slot table lets
 * mapBindings gather the layout's views into an array. The private constructor passes slots 1–9 to
 * the superclass and keeps slot 0, the root LinearLayout, here. Rebinding is tracked by one
 * dirty-flag word guarded by this object's lock: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class MyShareRecyclerItemBindingImpl extends MyShareRecyclerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is left for the
        // root, so the highest slot, 9, fits the array size of 10 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_share_item_layout, 1);
        sViewsWithIds.put(R.id.my_share_item_icon, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.my_share_item_title, 4);
        sViewsWithIds.put(R.id.my_share_item_desc, 5);
        sViewsWithIds.put(R.id.my_share_item_divider, 6);
        sViewsWithIds.put(R.id.my_share_item_arrow, 7);
        sViewsWithIds.put(R.id.ll_add_share_devices, 8);
        sViewsWithIds.put(R.id.btn_add_share_device, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public MyShareRecyclerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 10-element array. For example, the
        // view with id btn_add_share_device lands in bindings[9], which the private constructor
        // passes as the first view argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyShareRecyclerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observable local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag before setRootTag leaves only this binding recorded on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, replaces that value with 0x2,
        // and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. setMyShareDevBean sets no bit, so a rebind becomes pending
                // only through this call or the initial field value.
                mDirtyFlags = 0x2L;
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
        // Only BR.myShareDevBean is accepted; any other id returns false. The cast throws ClassCastException
        // for a non-null value that is not a MyShareDevInfo.
        if (BR.myShareDevBean == variableId) {
            setMyShareDevBean((com.hihonor.magichome.homemanager.MyShareDevInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyShareDevBean(@Nullable com.hihonor.magichome.homemanager.MyShareDevInfo MyShareDevBean) {
        // Only stores the bean: no dirty bit is set, no rebind is requested, and executeBindings
        // reads nothing from it.
        this.mMyShareDevBean = MyShareDevBean;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so a rebind just clears the flags.
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
