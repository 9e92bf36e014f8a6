/*
 * Concrete binding for the QR-code capture layout that turns listener and showInput into click
 * handlers and visibility on two buttons. The constructor maps 14 view slots (0 to 13), passes 13
 * of them to the abstract parent and keeps slot 0 as the root FrameLayout, then calls
 * invalidateAll. Each setter records its own bit in mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings then copies and clears those bits and updates only the views
 * that depend on them. Bit 0x2 stands for showInput, 0x4 for listener and 0x8 for everything; the
 * higher bits are scratch values inside one binding pass.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.ViewfinderView;
import com.google.zxing.view.ScanFrameView;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class QrcodeCaptureLayoutBindingImpl extends QrcodeCaptureLayoutBinding {

    /**
     * Null because this layout embeds no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot numbers in the bindings array. Slots 0, 1 and 2 have no entry here,
     * and the constructor reads them as the root FrameLayout and the two buttons.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.preview_view, 3);
        sViewsWithIds.put(R.id.viewfinder_view, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.qrcode_hint_ll, 6);
        sViewsWithIds.put(R.id.qrcode_hint, 7);
        sViewsWithIds.put(R.id.qrcode_hint_2, 8);
        sViewsWithIds.put(R.id.scanframe_view, 9);
        sViewsWithIds.put(R.id.qrcode_torch_ll, 10);
        sViewsWithIds.put(R.id.qrcode_torch_icon, 11);
        sViewsWithIds.put(R.id.ll_more_group, 12);
        sViewsWithIds.put(R.id.qrcode_no_find, 13);
    }

    // views
    @NonNull
    private final FrameLayout frameLayout;
    // variables
    private OnClickListenerImpl onClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public QrcodeCaptureLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 14 slots using
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private QrcodeCaptureLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so
        // tvInputCodeManual comes from slot 2 and tvSelectFromAlbum from slot 1. The count of 0
        // means no observable fields are watched.
        super(bindingComponent, root, 0
                , (HonorAppBar) bindings[5]
                , (HwColumnLinearLayout) bindings[12]
                , (SurfaceView) bindings[3]
                , (HwTextView) bindings[7]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[8]
                , (LinearLayout) bindings[6]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[13]
                , (Switch) bindings[11]
                , (LinearLayout) bindings[10]
                , (ScanFrameView) bindings[9]
                , (HwButton) bindings[2]
                , (HwButton) bindings[1]
                , (ViewfinderView) bindings[4]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the tags on the three views this class addresses by slot, so the only binding tag
        // left is the root tag set next.
        this.frameLayout.setTag(null);
        this.tvInputCodeManual.setTag(null);
        this.tvSelectFromAlbum.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the buttons get their visibility and click state even
        // if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks that executeBindings tests (0xa = 0x8|0x2, 0xc = 0x8|0x4),
            // so one full invalidation refreshes both the showInput and the listener views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the BR id and returns false for ids this layout does not declare. A value
        // of the wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.content == variableId) {
            setContent((String) variable);
        } else if (BR.showInput == variableId) {
            setShowInput((Boolean) variable);
        } else if (BR.listener == variableId) {
            setListener((QRCodeScanActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContent(@Nullable String Content) {
        // Stores the value only, with no dirty bit and no rebind, because no view in this class
        // reads content.
        this.mContent = Content;
    }

    @Override
    public void setListener(@Nullable QRCodeScanActivity Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Marks the click listeners as stale; the rebind request coalesces with any other
            // setter called before the next frame.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setShowInput(@Nullable Boolean ShowInput) {
        this.mShowInput = ShowInput;
        synchronized (this) {
            // Marks the manual-input button's visibility as stale.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showInput);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever require a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock means that a setter running during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showInput = mShowInput;
        com.hihonor.magichome.activity.QRCodeScanActivity listener = mListener;
        // showInput
        boolean showInputBoolean = false;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // Default 0 equals View.VISIBLE, but it is applied only when the showInput mask matches,
        // and in that case it is always recomputed first.
        int showInputViewVISIBLEViewGONE = 0;
        // listener
        OnClickListenerImpl listenerOnClickViewAndroidViewViewOnClickListener = null;

        // Runs when showInput changed (0x2) or on a full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            // read showInput
            showInputBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showInput);
            if ((dirtyFlags & 0xaL) != 0) {
                if (showInputBoolean) {
                    // The 0x20 and 0x10 branch bits are set for this pass only and nothing later
                    // in this method reads them.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read showInput ? View.VISIBLE : View.GONE
            showInputViewVISIBLEViewGONE = ((showInputBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {


            // read listener != null
            listenerJavaLangObjectNull = (listener) != (null);
            if ((dirtyFlags & 0xcL) != 0) {
                if (listenerJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read listener
            listenerOnClickViewAndroidViewViewOnClickListener = (((dirtyFlags & 0x40L) != 0) && (listener != null)) ? ((onClickListener == null) ? (onClickListener = new OnClickListenerImpl()) : onClickListener).setActivity(listener) : null;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both buttons share one listener, so the activity has to tell them apart by the View
            // it receives.
            this.tvInputCodeManual.setOnClickListener(listenerOnClickViewAndroidViewViewOnClickListener);
            this.tvSelectFromAlbum.setOnClickListener(listenerOnClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Only the manual-input button follows showInput; the album button's visibility is
            // never changed here.
            this.tvInputCodeManual.setVisibility(showInputViewVISIBLEViewGONE);
        }
    }

    // Listener Stub Implementations
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        public QRCodeScanActivity activity;

        /**
         * Returns null rather than this for a null activity, so the caller installs no listener at
         * all instead of one that would dereference null in onClick.
         */
        public OnClickListenerImpl setActivity(QRCodeScanActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Wraps the forwarded click in the monitoring agent's enter and exit calls, so the
            // time spent in the activity's onClick is measured.
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.activity.onClick(arg0);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
