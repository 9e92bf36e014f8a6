/*
 * Connects the add-action screen's inflated views to a typed holder. The constructor walks the
 * view tree once through mapBindings, then hands the four included add_scene_item cards, the app
 * bar and the column container to the base class, and keeps the other layouts in private fields.
 * One long of dirty bits holds the pending work: invalidateAll and onFieldChange set bits,
 * hasPendingBindings reads them along with each card's own state, and executeBindings clears them.
 * executeBindings sets no view values itself and only runs each card's pending bindings.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;

public class ActivityAddActionBindingImpl extends ActivityAddActionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 slots match the size passed to mapBindings. Slot 0 is the root, 1 to 7 are views
        // marked in the layout, 8 to 11 are the included cards and 12 is the app bar found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // All four includes sit inside the view at slot 1, which is the column container given to
        // the base class.
        sIncludes.setIncludes(1, 
            new String[] {"add_scene_item", "add_scene_item", "add_scene_item", "add_scene_item"},
            new int[] {8, 9, 10, 11},
            new int[] {com.hihonor.magichome.scene.R.layout.add_scene_item, com.hihonor.magichome.scene.R.layout.add_scene_item,
                com.hihonor.magichome.scene.R.layout.add_scene_item, com.hihonor.magichome.scene.R.layout.add_scene_item});
        // Views reached by resource id rather than by a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.R.id.add_scene_app_bar, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView41;

    /**
     * mapBindings fills the 13-entry array from root, and the private constructor unpacks it. Both
     * static tables must agree with the casts there, or a cast or index fails.
     */
    public ActivityAddActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAddActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per card, matching the four cases of
        // onFieldChange. Card slots 9, 10, 8 and 11 follow the base constructor's parameter order,
        // not slot order.
        super(bindingComponent, root, 4
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[9]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[10]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[8]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[12]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[11]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[1]
            );
        // Links each included card to this binding as its container.
        setContainedBinding(this.addActionCard);
        setContainedBinding(this.addControlCard);
        setContainedBinding(this.addDeviceCard);
        setContainedBinding(this.addSystemCapability);
        // Clearing tags removes the binding markers that mapBindings read from the layout.
        this.defaultAction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The divider binding is made only when mapBindings found a view in slot 5; otherwise the
        // field stays null, which is why these fields are @Nullable.
        this.mboundView21 = bindings[5] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = bindings[6] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = bindings[7] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[7]) : null;
        // Stores this binding on the root view, then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x10, just above the card bits 0x1 to 0x8, so a full invalidation stays apart from
     * any single card change. It then invalidates each card before asking for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        addDeviceCard.invalidateAll();
        addActionCard.invalidateAll();
        addControlCard.invalidateAll();
        addSystemCapability.invalidateAll();
        requestRebind();
    }

    /**
     * The lock guards only the flag read; the cards are asked outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addDeviceCard.hasPendingBindings()) {
            return true;
        }
        if (addActionCard.hasPendingBindings()) {
            return true;
        }
        if (addControlCard.hasPendingBindings()) {
            return true;
        }
        if (addSystemCapability.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.addDeviceCard.setLifecycleOwner(lifecycleOwner);
        this.addActionCard.setLifecycleOwner(lifecycleOwner);
        this.addControlCard.setLifecycleOwner(lifecycleOwner);
        this.addSystemCapability.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0 to 3 map to the control, system capability, device and action cards, with bits 0x1,
     * 0x2, 0x4 and 0x8. Any other id returns false. Example: id 2 with BR._all sets 0x4 and
     * returns true.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddControlCard((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 1 :
                return onChangeAddSystemCapability((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 2 :
                return onChangeAddDeviceCard((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 3 :
                return onChangeAddActionCard((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddControlCard(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddControlCard, int fieldId) {
        // Only a BR._all change marks the card dirty. Any other field returns false, so no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the control card, using bit 0x2.
     */
    private boolean onChangeAddSystemCapability(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddSystemCapability, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddDeviceCard(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddDeviceCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddActionCard(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddActionCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are cleared before the cards run, so a change that arrives during the pass sets a bit
     * again and is not lost.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(addDeviceCard);
        executeBindingsOn(addActionCard);
        executeBindingsOn(addControlCard);
        executeBindingsOn(addSystemCapability);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
