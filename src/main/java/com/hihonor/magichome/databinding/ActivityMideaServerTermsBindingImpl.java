/*
 * Concrete binding for the same layout. It maps the inflated views into a seven-slot array, hands
 * six of them to the parent and keeps the root. Its bind cycle has nothing to apply. One dirty
 * flag under the instance lock tracks whether a bind is pending: invalidateAll sets it and
 * requests a rebind, executeBindings clears it and hasPendingBindings reads it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityMideaServerTermsBindingImpl extends ActivityMideaServerTermsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 go to mapped ids; slot 0 is the root, which gives the 7 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.bind_protocol_1, 3);
        sViewsWithIds.put(R.id.bind_protocol_2, 4);
        sViewsWithIds.put(R.id.bind_protocol_5, 5);
        sViewsWithIds.put(R.id.bind_protocol_6, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMideaServerTermsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMideaServerTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent lists the container after the four text views. So slots 3 to 6 fill the text
        // view parameters in turn, and slot 2 (dialog content id) is passed last.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[4]
            , (HwTextView) bindings[5]
            , (HwTextView) bindings[6]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value is replaced by the
        // single flag and a first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable or field has a flag of its own.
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the parent was given 0 local
        // fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is the whole bind step; no view changes here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
