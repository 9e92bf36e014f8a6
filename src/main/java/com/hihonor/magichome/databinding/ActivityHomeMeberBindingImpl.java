/*
 * Concrete binding for activity_home_meber. It resolves each view once at construction by mapping
 * layout ids to slots in an array, and passes those slots to the abstract parent. It then marks
 * itself dirty and asks for a rebind. The binding has no variables and observes no fields, so a
 * rebind only clears the dirty flag; mDirtyFlags is the only state shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityHomeMeberBindingImpl extends ActivityHomeMeberBinding {

    /**
     * Null because the layout includes no other layouts with bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so ids
     * start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.member_honor_account, 2);
        sViewsWithIds.put(R.id.meber_honor_account, 3);
        sViewsWithIds.put(R.id.member_name_layout, 4);
        sViewsWithIds.put(R.id.member_name_title, 5);
        sViewsWithIds.put(R.id.member_name_value_layout, 6);
        sViewsWithIds.put(R.id.member_name_goto_button, 7);
        sViewsWithIds.put(R.id.member_name_value, 8);
        sViewsWithIds.put(R.id.ll_btn_bar, 9);
        sViewsWithIds.put(R.id.btn_remove, 10);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityHomeMeberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover the root in slot 0 plus the ten ids in the table, so the highest index
        // read below is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityHomeMeberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; each cast index matches the slot assigned
        // to that id in the table, e.g. btn_remove is slot 10.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[10]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[9]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[3]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has finished reading the tree.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later lookups on that view return this object.
        setRootTag(root);
        // Raises the dirty flag so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; zero means the last executeBindings has run.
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
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
