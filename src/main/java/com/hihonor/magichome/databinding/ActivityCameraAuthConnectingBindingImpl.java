/*
 * Binds two variables onto actionButton: a Boolean drives setEnabled, and an activity becomes its
 * click handler through a reusable listener. Setters store the value, set their dirty bit and
 * request a rebind. executeBindings then snapshots and clears the bits, and for each one checks
 * whether it or the invalidate-all bit is set. Only views whose inputs changed are updated. The
 * listener object persists across passes and is only repointed at the current activity.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.CameraAuthConnectingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressWarnings("unchecked")
public class ActivityCameraAuthConnectingBindingImpl extends ActivityCameraAuthConnectingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root (slot 0) and actionButton (slot 1) are not in this table. mapBindings finds
        // them by their layout tags, and the constructor then clears those tags.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.tv_operate_guide, 3);
        sViewsWithIds.put(R.id.tv_operate_guide_detail, 4);
        sViewsWithIds.put(R.id.iv_device_pin_code, 5);
        sViewsWithIds.put(R.id.edt_device_pin_code, 6);
    }
    // views
    @NonNull
    public final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout mboundView0;
    // listeners
    public OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityCameraAuthConnectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityCameraAuthConnectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[2]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[1]
            , (com.hihonor.uikit.hwedittext.widget.HwEditText) bindings[6]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit is the invalidate-all flag. It falls inside both masks used in
                // executeBindings (0x5 and 0x6), so the next pass updates both the enabled state
                // and the listener.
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
        // These are the same ids the setters pass to notifyPropertyChanged. Any other id returns
        // false, meaning the variable is not part of this layout.
        if (26 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (49 == variableId) {
            setActivity((CameraAuthConnectingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Only the 0x1 bit is set, so the next pass updates the enabled state and leaves the
            // listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable CameraAuthConnectingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only the 0x2 bit is set, so the next pass rebuilds the listener but not the enabled
            // state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a setter that runs during this
            // pass sets a fresh bit for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = mEnabled;
        OnClickListenerImpl activityOnClickListener = null;
        com.hihonor.magichome.adddevice.CameraAuthConnectingActivity activity = mActivity;
        boolean enabledGet = false;

        // Example: after only setEnabled(null), dirtyFlags is 0x1. Since 0x1 & 0x5 is nonzero,
        // enabled is unboxed, and safeUnbox turns null into false. Since 0x1 & 0x6 is 0, the
        // listener is not touched.
        if ((dirtyFlags & 0x5L) != 0) {
                enabledGet = ViewDataBinding.safeUnbox(enabled);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // If activity is null, activityOnClickListener stays null and the
                // setOnClickListener call below removes any click handler.
                if (activity != null) {
                    // reuse the listener instance, pointing it at the current activity
                    OnClickListenerImpl listener = mActivityOnClickAndroidViewViewOnClickListener;
                    if (listener == null) {
                        listener = new OnClickListenerImpl();
                        mActivityOnClickAndroidViewViewOnClickListener = listener;
                    }
                    activityOnClickListener = listener.setValue(activity);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionButton.setOnClickListener(activityOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionButton.setEnabled(enabledGet);
        }
    }
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.hihonor.magichome.adddevice.CameraAuthConnectingActivity value;
        public OnClickListenerImpl setValue(com.hihonor.magichome.adddevice.CameraAuthConnectingActivity value) {
            this.value = value;
            // Returning null when value is null lets executeBindings install no listener, rather
            // than one whose onClick would call a null activity.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The enter and exit calls bracket the forwarded click for the NBS instrumentation
            // agent.
            NBSActionInstrumentation.onClickEventEnter(arg0, this);
            this.value.onClick(arg0);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
