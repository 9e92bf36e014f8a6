/*
 * Binds a fixed layout whose root is a LinearLayout to typed view references. The layout has no
 * bindable variables, so the rebind cycle only sets and clears one dirty bit. The constructor has
 * mapBindings walk the root into a 19-slot array, and sViewsWithIds puts each id-tagged view into
 * a slot from 3 to 18. Those slots then go to the superclass constructor. Slot 0 holds the root,
 * slot 1 a tagged LinearLayout, and slot 2 a divider view wrapped in its own binding.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class FragmentAddSceneDeviceLoBindingImpl extends FragmentAddSceneDeviceLoBinding {

    /**
     * Null, so mapBindings gets no table of included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots. Slots 0 to 2 are taken by views found through binding
        // tags, so id-only views start at 3. The highest slot, 18, must stay below the array size
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_scene_app_bar, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.smart_devices_process_step1, 5);
        sViewsWithIds.put(R.id.smart_devices_subTitle_spinner, 6);
        sViewsWithIds.put(R.id.smart_devices_subTitle, 7);
        sViewsWithIds.put(R.id.select_bar, 8);
        sViewsWithIds.put(R.id.smart_devices_endTitle, 9);
        sViewsWithIds.put(R.id.spinner_down_image, 10);
        sViewsWithIds.put(R.id.scene_device_list, 11);
        sViewsWithIds.put(R.id.smart_devices_process_step2, 12);
        sViewsWithIds.put(R.id.device_service_list, 13);
        sViewsWithIds.put(R.id.smart_devices_process_step3, 14);
        sViewsWithIds.put(R.id.listEnumItem, 15);
        sViewsWithIds.put(R.id.add_scene_edit_msg_title, 16);
        sViewsWithIds.put(R.id.scene_notify_text_edit, 17);
        sViewsWithIds.put(R.id.smart_devices_nextButton, 18);
    }
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding boundDevideLine;

    public FragmentAddSceneDeviceLoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one more than the highest slot used (18). A smaller count would put slot 18 past
        // the end of the array that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentAddSceneDeviceLoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this layout has no observed local fields. Each cast must
        // match the view actually in that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ListView) bindings[15]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings read from the root.
        this.boundRoot.setTag(null);
        // Slot 2 is null when no divider view is found in the tree, and then no nested binding is
        // created.
        this.boundDevideLine = (bindings[2] != null) ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[2]) : null;
        this.smartDevicesProcessStep4.setTag(null);
        // Ties this binding to the root view so the library can look it up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has; setting it stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so this only clears the flags; the views keep
        // whatever the layout gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
