/*
 * Binds the manual PIN-code entry layout to two variables, enableClick and listener, which drive
 * the add-device button. The constructor maps the inflated view tree into an 8-slot array, passes
 * the typed views to the superclass and schedules a first full bind. Each setter stores its value,
 * sets its own bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the object lock and pushes only the changed values onto btnAddDevice. Clicks go
 * through one cached OnClickListenerImpl that forwards to the listener activity.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.ManualInputPinCodeActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ActivityManualInputPinCodeBindingImpl
    extends ActivityManualInputPinCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 (the root LinearLayout)
        // and slot 1 (btnAddDevice) are not listed because they are located by their view tags,
        // which is why the constructor clears those two tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.tv_operate_guide, 3);
        sViewsWithIds.put(R.id.tv_operate_guide_detail, 4);
        sViewsWithIds.put(R.id.tv_hint_text, 5);
        sViewsWithIds.put(R.id.iv_hint_icon, 6);
        sViewsWithIds.put(R.id.edt_device_pin_code, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    public ActivityManualInputPinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must cover the highest slot used below, index 7 for the PIN edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityManualInputPinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. Slots 3 and 4 are cast to a different HwTextView
        // class from slot 5.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[2]
            , (HwButton) bindings[1]
            , (HwEditText) bindings[7]
            , (HwImageView) bindings[6]
            , (HwTextView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            );
        this.btnAddDevice.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last so that the first rebind finds btnAddDevice and mboundView0 already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 falls inside both masks used in
                // executeBindings (0x5 and 0x6), so the next pass reapplies both the enabled state
                // and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true before the constructor calls invalidateAll, because mDirtyFlags
            // starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The method returns false for an id this layout does not declare, so callers can tell the
        // variable was not accepted. A value of the wrong type throws ClassCastException from the
        // cast.
        if (BR.enableClick == variableId) {
            setEnableClick((java.lang.Boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((ManualInputPinCodeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnableClick(@Nullable java.lang.Boolean EnableClick) {
        // The field is written before the flag is set, so the rebind that reads it sees the new
        // value.
        this.mEnableClick = EnableClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enableClick);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable ManualInputPinCodeActivity Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
            // Taking a snapshot and clearing the flags under the lock means a setter that runs
            // during this pass sets a fresh bit for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enableClick = mEnableClick;
        ManualInputPinCodeActivity listener = mListener;
        boolean enableClickUnboxed = false;
        OnClickListenerImpl listenerOnClickAndroidViewViewOnClickListener = null;
        // The mask 0x5 is the enableClick bit plus the full-invalidate bit. safeUnbox turns a null
        // Boolean into false, so a null enableClick disables the button.
        if ((dirtyFlags & 0x5L) != 0) {
            enableClickUnboxed = ViewDataBinding.safeUnbox(enableClick);
        }
        // The mask 0x6 is the listener bit plus the full-invalidate bit. When listener is null the
        // local stays null, and the button's click listener is removed.
        if ((dirtyFlags & 0x6L) != 0) {
            if (listener != null) {
                // reuse the cached click listener wrapper
                listenerOnClickAndroidViewViewOnClickListener = (mListenerOnClickAndroidViewViewOnClickListener == null) ? (mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickAndroidViewViewOnClickListener;
                // setListener returns the wrapper itself here because listener was checked for
                // null just above.
                listenerOnClickAndroidViewViewOnClickListener = listenerOnClickAndroidViewViewOnClickListener.setListener(listener);
            }
            this.btnAddDevice.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // For example, after only setEnableClick(true), dirtyFlags is 0x1. Since 0x1 & 0x5 is
            // nonzero, setEnabled(true) runs. Since 0x1 & 0x6 is 0, the click listener is left
            // alone.
            this.btnAddDevice.setEnabled(enableClickUnboxed);
        }
    }
    @NBSInstrumented
    public static class OnClickListenerImpl implements View.OnClickListener{
        public ManualInputPinCodeActivity value;
        public OnClickListenerImpl setListener(ManualInputPinCodeActivity value) {
            this.value = value;
            // A null value gives null, so the caller attaches no listener rather than a wrapper
            // with no target.
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click is bracketed by the NBSActionInstrumentation enter and exit hooks around
            // the forwarded call.
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.onClick(arg0);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enableClick
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
