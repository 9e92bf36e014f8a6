/*
 * Builds the concrete binding for activity_add_secen_select_property. The constructor has the
 * library walk the inflated tree into a 13-slot array, using a static id-to-slot table, then casts
 * the slots into the parent's fields. With no variables, binding work reduces to a single
 * synchronized dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityAddSecenSelectPropertyBindingImpl extends ActivityAddSecenSelectPropertyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids cover slots 3 to 12; slots 0 to 2 are filled from binding tags instead. For example,
        // R.id.smart_devices_nextButton maps to 12, and bindings[12] becomes
        // smartDevicesNextButton.
        sViewsWithIds.put(R.id.add_scene_app_bar, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.smart_devices_process_step2, 5);
        sViewsWithIds.put(R.id.device_service_list, 6);
        sViewsWithIds.put(R.id.smart_devices_process_step3, 7);
        sViewsWithIds.put(R.id.listEnumItem, 8);
        sViewsWithIds.put(R.id.add_scene_edit_msg_title, 9);
        sViewsWithIds.put(R.id.scene_notify_text_edit, 10);
        sViewsWithIds.put(R.id.nextButton_parent, 11);
        sViewsWithIds.put(R.id.smart_devices_nextButton, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding devideLineBinding;

    public ActivityAddSecenSelectPropertyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the array length, covering indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAddSecenSelectPropertyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[6]
            , (android.widget.ListView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[10]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's binding tag is cleared once mapping has used it.
        this.rootLayout.setTag(null);
        Object _tmpContainerLine = (Object) bindings[2];
        // devideLineBinding is null whenever slot 2 is null, so callers must check it.
        this.devideLineBinding = (_tmpContainerLine != null) ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) _tmpContainerLine) : null;
        // This view came from tagged slot 1 rather than an id, so its tag is cleared as well.
        this.smartDevicesProcessStep4.setTag(null);
        // Stores the binding on the root view for later lookup by the library.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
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
            // The all-ones initial value and 0x1 both count as pending; only executeBindings
            // brings the flag to 0.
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
        // Always false, matching the local field count of 0 passed to the parent.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing depends on variables, so clearing the flag completes the bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
