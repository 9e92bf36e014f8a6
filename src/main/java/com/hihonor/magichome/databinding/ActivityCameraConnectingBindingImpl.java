/*
 * Binds a connecting screen whose root is a FrameLayout. Two Boolean variables control whether the
 * buttons in binding slots 1 and 2 are shown, and an activity variable supplies the click handler
 * both buttons share. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The constructor ends with invalidateAll so the first pass applies
 * every value, nulls included.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ActivityCameraConnectingBindingImpl extends ActivityCameraConnectingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its index in the bindings array that mapBindings fills. Indices 3
        // to 11 are looked up by ID; 0 to 2 are the root and the two buttons, which the
        // constructor casts directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.normal_layout, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.rl_icon_group, 5);
        sViewsWithIds.put(R.id.camera_info_img, 6);
        sViewsWithIds.put(R.id.tv_camera_connect_notice, 7);
        sViewsWithIds.put(R.id.btn_divider, 8);
        sViewsWithIds.put(R.id.loading_layout, 9);
        sViewsWithIds.put(R.id.loading_progress, 10);
        sViewsWithIds.put(R.id.load_fail_desc_tv, 11);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * A click adapter created once in executeBindings, then pointed at each new activity instead
     * of being allocated again.
     */
    public OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks connecting, 0x2 success, 0x4 activity and 0x8 a full invalidation. During
     * construction, invalidateAll replaces the starting value of -1 with 0x8.
     */
    public long mDirtyFlags = -1L;

    /**
     * 根据根视图创建绑定
     * @param bindingComponent 组件
     * @param root root
     */
    public ActivityCameraConnectingBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Twelve is the size of the bindings array, matching indices 0 through 11 used by the
        // other constructor.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12,
                        sIncludes, sViewsWithIds));
    }

    public ActivityCameraConnectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                View root, Object[] bindings) {
        // Zero local fields means this binding observes no LiveData, which is why onFieldChange
        // always returns false. The positional casts must follow the order in which the parent
        // constructor declares its views.
        super(bindingComponent, root, 0
                , (com.hihonor.magichome.widget.HonorAppBar) bindings[4]
                , (android.view.View) bindings[8]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[1]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[2]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (com.hihonor.uikit.hwprogressbar.widget.HwProgressBar) bindings[10]
                , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
                );
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit is in all three masks used by executeBindings (0x9, 0xa, 0xc), so
                // the next pass recomputes every input.
                mDirtyFlags = 0x8L;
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
        // Any ID other than 69, 70 or 49 returns false, so the caller can tell the variable does
        // not belong to this layout.
        boolean variableSet = true;
        if (69 == variableId) {
            setConnecting((java.lang.Boolean) variable);
        }
        else if (70 == variableId) {
            setSuccess((java.lang.Boolean) variable);
        }
        else if (49 == variableId) {
            setActivity((com.hihonor.magichome.adddevice.GetPinActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnecting(@Nullable java.lang.Boolean Connecting) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also sees the
        // new value. requestRebind then schedules executeBindings.
        this.mConnecting = Connecting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setSuccess(@Nullable java.lang.Boolean Success) {
        this.mSuccess = Success;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.hihonor.magichome.adddevice.GetPinActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter called during this pass
            // sets a fresh bit and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean connecting = mConnecting;
        java.lang.Boolean success = mSuccess;
        OnClickListenerImpl activityOnClickListener = null;
        com.hihonor.magichome.adddevice.GetPinActivity activity = mActivity;

        boolean androidBooleanSafeUnboxConnecting0 = false;
        int androidBooleanConnectingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSuccess = false;
        int androidBooleanSuccessViewVISIBLEViewGONE = 0;

        // Connecting or a full invalidation (mask 0x9) recomputes the first button's visibility.
        // safeUnbox turns null into false, so connecting = null gives View.GONE and true gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(connecting)
                    androidBooleanSafeUnboxConnecting0 = androidx.databinding.ViewDataBinding.safeUnbox(connecting);
                if((dirtyFlags & 0x9L) != 0) {
                    if(androidBooleanSafeUnboxConnecting0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(connecting) ? View.VISIBLE : View.GONE
                    androidBooleanConnectingViewVISIBLEViewGONE = ((androidBooleanSafeUnboxConnecting0) ? (View.VISIBLE) : (View.GONE));
        }
        // The same rule, under mask 0xa, applies to success and the second button.
        if ((dirtyFlags & 0xaL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(success)
                androidxDatabindingViewDataBindingSafeUnboxSuccess = androidx.databinding.ViewDataBinding.safeUnbox(success);
                if((dirtyFlags & 0xaL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSuccess) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(success) ? View.VISIBLE : View.GONE
                androidBooleanSuccessViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSuccess) ? (View.VISIBLE) : (View.GONE));
        }

        // When the activity is null the listener stays null, so both buttons have their click
        // handler removed rather than keeping the previous one.
        if ((dirtyFlags & 0xcL) != 0 && activity != null) {

                // read activity::onClick
                if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                    mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setPinActivity returns the cached adapter itself, because the activity is
                // non-null here.
                activityOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setPinActivity(activity);
        }
        // Both buttons get the same listener, so a click on either reaches the activity's onClick
        // with the clicked view.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnClickListener(activityOnClickListener);
            this.mboundView2.setOnClickListener(activityOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibility(androidBooleanConnectingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setVisibility(androidBooleanSuccessViewVISIBLEViewGONE);
        }
    }

    /**
     * Forwards clicks to the activity held in value, wrapping each call in instrumentation enter
     * and exit hooks.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.hihonor.magichome.adddevice.GetPinActivity value;
        public OnClickListenerImpl setPinActivity(com.hihonor.magichome.adddevice.GetPinActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {NBSActionInstrumentation.onClickEventEnter(view, this);
            this.value.onClick(view);
NBSActionInstrumentation.onClickEventExit();
        }
    }
}
