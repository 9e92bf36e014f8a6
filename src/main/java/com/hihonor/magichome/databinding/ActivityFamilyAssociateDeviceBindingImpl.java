/*
 * Concrete binding for the loading and failure layout. mapBindings collects the root and eight
 * id-matched views into a nine-slot array, and the array constructor casts all nine, root
 * included, into the base class. After super returns, the root's tag is cleared, the binding is
 * stored on the root and a first rebind is requested. No variables exist, so only dirtyFlags
 * changes.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityFamilyAssociateDeviceBindingImpl extends ActivityFamilyAssociateDeviceBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 8, and slot 0 stays reserved for the root.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.rl_loading, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.tv_loading, 4);
        sViewsWithIds.put(R.id.rl_load_fail, 5);
        sViewsWithIds.put(R.id.ic_wifi, 6);
        sViewsWithIds.put(R.id.tv_fail_desc, 7);
        sViewsWithIds.put(R.id.btn_set_network, 8);
    }
    /**
     * No rootLayout field is declared here because the base class already holds the root.
     */
    public long dirtyFlags = -1L;
    public ActivityFamilyAssociateDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots, the root plus eight ids, with btn_set_network at slot 8 as the
        // highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityFamilyAssociateDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the base rootLayout parameter, so it is cast here before the base
        // constructor stores it. For example, bindings[8] becomes setNetworkButton, the second
        // argument.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HwButton) bindings[8]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[0]
            , (HwProgressBar) bindings[3]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (HwTextView) bindings[4]
            );
        // This reads the base-class field assigned during super, so the root tag used by
        // mapBindings is cleared before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
