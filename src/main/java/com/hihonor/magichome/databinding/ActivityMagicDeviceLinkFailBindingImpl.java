/*
 * Concrete binding for the link failure screen that makes the bound activity the click handler of
 * both the cancel and retry buttons. setListener stores the activity, sets dirty bit 0x4 and
 * requests a rebind, while invalidateAll sets bit 0x8. executeBindings takes and clears the flags
 * under the lock. When either bit is set, it gives both buttons one shared OnClickListenerImpl, or
 * null when no activity is bound. Tips and title are only stored; executeBindings never reads
 * them.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.MagicDeviceLinkFailActivity;
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ActivityMagicDeviceLinkFailBindingImpl extends ActivityMagicDeviceLinkFailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.connect_normal_view, 4);
        sViewsWithIds.put(R.id.bottom_button_group, 5);
        sViewsWithIds.put(R.id.btn_divider, 6);
    }
    // listeners
    private OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    public ActivityMagicDeviceLinkFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMagicDeviceLinkFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[3]
            , (HwColumnLinearLayout) bindings[5]
            , (View) bindings[6]
            , (HwButton) bindings[1]
            , (HwButton) bindings[2]
            , (ConnectNormalView) bindings[4]
            , (HwColumnRelativeLayout) bindings[0]
            );
        this.btnLinkCancel.setTag(null);
        this.btnLinkRetry.setTag(null);
        this.normalLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout; known ids are cast to their declared type, so a value of the wrong type throws
        // ClassCastException.
        if (BR.tips == variableId) {
            setTips((String) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.listener == variableId) {
            setListener((MagicDeviceLinkFailActivity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTips(@Nullable String tips) {
        this.mTips = tips;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
    }

    @Override
    public void setListener(@Nullable MagicDeviceLinkFailActivity listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            // Copying then zeroing the flags inside one lock means a setter running after this
            // point marks the binding dirty again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener bindingVarListener  = null;
        MagicDeviceLinkFailActivity bindingVarListenerNull  = mListener;

        // Example: right after construction the flags are 0x8, and 0x8 & 0xc is 8, so the buttons
        // are updated even if no listener was set; with mListener null the result stays null and
        // their click listeners are cleared.
        if ((dirtyFlags & 0xcL) != 0) {
            if (bindingVarListenerNull != null) {
                if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                    mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The stub is created once and reused; setValue swaps in the new activity and
                // returns the stub, or null if the activity is null.
                bindingVarListener = mListenerOnClickAndroidViewViewOnClickListener.setValue(bindingVarListenerNull);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnLinkCancel.setOnClickListener(bindingVarListener);
            this.btnLinkRetry.setOnClickListener(bindingVarListener);
        }
    }
    // Listener Stub Implementations
    @NBSInstrumented
    public static class OnClickListenerImpl implements View.OnClickListener{
        public MagicDeviceLinkFailActivity value;
        public OnClickListenerImpl setValue(MagicDeviceLinkFailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            // Both buttons share this one stub, so the activity's onClick must tell them apart by
            // the view it receives; the calls before and after report the click to the
            // instrumentation agent.
            this.value.onClick(arg0);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    // dirty flag: 0x4L listener, 0x8L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
