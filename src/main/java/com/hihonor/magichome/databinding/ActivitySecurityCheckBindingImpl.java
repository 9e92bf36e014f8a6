/*
 * Two-way binding between the switch view's checked state and the activity's tipsEnabled
 * observable field. setActivity marks flag 0x2 and requests a rebind. executeBindings then
 * registers on that field in local slot 0, reads and unboxes its Boolean, and passes the value to
 * HiPreferenceSwitchView.bindSwitchChecked together with the inverse listener. When the switch
 * reports a change, the listener reads the state back and writes it into the same field. A later
 * change to the field arrives through onFieldChange as flag 0x1.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ActivitySecurityCheckBindingImpl extends ActivitySecurityCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 come from ids. Slot 1, the switch view, is not listed and is read by the
        // constructor, as is slot 0, the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.HwColumnLinearLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener HiPreferenceSwitchviewCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch reports a change. The new state is written only when both the
        // activity and its tipsEnabled field are non-null; otherwise it is dropped. For example,
        // with tipsEnabled holding false, turning the switch on leads to set(true).
        @Override
        public void onChange() {
            // Inverse of activity.switchViewCheck
            java.lang.Boolean callbackArg_0 = com.hihonor.magichome.widget.HiPreferenceSwitchView.getSwitchCheckedState(HiPreferenceSwitchView2);
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity
            com.hihonor.magichome.activity.setting.SecurityCheckActivity activity = mActivity;
            // activity.switchViewCheck != null
            boolean activitySwitchViewCheckJavaLangObjectNull = false;
            // activity.switchViewCheck
            androidx.databinding.ObservableField<java.lang.Boolean> activitySwitchViewCheck = null;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {



                activitySwitchViewCheck = activity.tipsEnabled;

                activitySwitchViewCheckJavaLangObjectNull = (activitySwitchViewCheck) != (null);
                if (activitySwitchViewCheckJavaLangObjectNull) {




                    // When the stored value changes, the field notifies its callbacks, which
                    // include this binding through registration slot 0.
                    activitySwitchViewCheck.set(callbackArg_0);
                }
            }
        }
    };

    public ActivitySecurityCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array for slots 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySecurityCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single local field slot, slot 0, which executeBindings uses for the
        // tipsEnabled registration.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[1]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[2]
            );
        // The switch view's tag is reset to null after mapping.
        this.HiPreferenceSwitchView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) lies inside the 0x7 mask, so this forces executeBindings to read
                // the field and update the switch even though no variable has been set.
                mDirtyFlags = 0x4L;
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
        // Only BR.activity is accepted; any other id returns false. A value that is not a
        // SecurityCheckActivity throws ClassCastException.
        if (BR.activity == variableId) {
            setActivity((com.hihonor.magichome.activity.setting.SecurityCheckActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.hihonor.magichome.activity.setting.SecurityCheckActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 1 (0x2) marks the activity as changed. Listeners on BR.activity then hear that the
            // activity changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        // Requests a pass so executeBindings re-registers on the new activity's field and pushes
        // its value to the switch.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other localFieldId returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActivitySwitchViewCheck((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivitySwitchViewCheck(androidx.databinding.ObservableField<java.lang.Boolean> ActivitySwitchViewCheck, int fieldId) {
        // Only a BR._all change marks flag 0. Any other fieldId returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so flags set while the pass runs
            // stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.activity.setting.SecurityCheckActivity activity = mActivity;
        boolean androidxDatabindingViewDataBindingSafeUnboxActivitySwitchViewCheck = false;
        androidx.databinding.ObservableField<java.lang.Boolean> activitySwitchViewCheck = null;
        java.lang.Boolean activitySwitchViewCheckGet = null;

        // The mask 0x7 covers all three flags, so any change reruns the read. For example,
        // setActivity sets 0x2, and 0x2 & 0x7 = 2, which is not 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (activity != null) {
                    // read activity.switchViewCheck
                    activitySwitchViewCheck = activity.tipsEnabled;
                }
                // Passing null drops the listener on the previous field. Passing a field registers
                // on it, so its later changes reach onFieldChange with local id 0.
                updateRegistration(0, activitySwitchViewCheck);


                if (activitySwitchViewCheck != null) {
                    // read activity.switchViewCheck.get()
                    activitySwitchViewCheckGet = activitySwitchViewCheck.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(activity.switchViewCheck.get())
                androidxDatabindingViewDataBindingSafeUnboxActivitySwitchViewCheck = androidx.databinding.ViewDataBinding.safeUnbox(activitySwitchViewCheckGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The inverse listener is passed on every pass, which lets the switch report user
            // changes back into tipsEnabled.
            com.hihonor.magichome.widget.HiPreferenceSwitchView.bindSwitchChecked(this.HiPreferenceSwitchView2, androidxDatabindingViewDataBindingSafeUnboxActivitySwitchViewCheck, (androidx.databinding.InverseBindingListener) HiPreferenceSwitchviewCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.switchViewCheck
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
