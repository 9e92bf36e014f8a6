/*
 * Binds a BottomDateDialog to the bottom date layout. The dialog's dateText drives the month
 * label, its backVisible enables the month-add button, and its scrollToPrevious and scrollToNext
 * become click handlers of the reduce and add buttons. Setters and field callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. A text watcher on the label writes edits
 * back into dateText.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.library.widget.BR;
import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.widget.date.BottomDateDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class DialogBottomDateBindingImpl extends DialogBottomDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have no binding tag and are found by id; the numbers are their indexes in
        // the bindings array, after the tagged views 0 to 3.
        sViewsWithIds.put(R.id.columnLinearLayout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private OnClickListenerImpl mDialogPreviousClickAndroidViewViewOnClickListener;
    /**
     * Listener objects are cached and reused across rebinds; setValue only swaps the dialog they
     * call.
     */
    private OnClickListenerImpl1 mDialogNextClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogBottomDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: 0 is the root FrameLayout, 1 to 3 are the tagged
        // reduce button, label and add button, and 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBottomDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for dialog.dateText and 1 for dialog.backVisible, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[3]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.dialogMonthAdd.setTag(null);
        this.dialogMonthReduce.setTag(null);
        this.dialogMonthTextView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full rebind and is inside every mask in executeBindings; the other
                // bits are 0x1 dateText changed, 0x2 backVisible changed and 0x4 dialog replaced.
                // Assigning the whole word also drops the all-ones start value.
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
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((com.hihonor.magichome.widget.date.BottomDateDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.hihonor.magichome.widget.date.BottomDateDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // 0x4 lies in the masks 0xd, 0xc and 0xe, so every dialog-derived value is reread; the
            // dialog object itself is not observed, only its two fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true makes the
        // framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogTextDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDialogRightClickEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogTextDate(androidx.databinding.ObservableField<java.lang.String> Dialog_textDate, int fieldId) {
        // ObservableField reports changes with BR._all, so any set() on dateText marks bit 0x1;
        // other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogRightClickEnabled(androidx.databinding.ObservableField<java.lang.Boolean> Dialog_rightClickEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared together under the lock, so a change arriving while
            // views update sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextDialogTextDate = null;
        boolean androidEnabledDialogRightClickEnabled = false;
        java.lang.Boolean DialogRightClickEnabledGet = null;
        com.hihonor.magichome.widget.date.BottomDateDialog Dialog = mDialog;
        com.hihonor.magichome.library.widget.databinding.DialogBottomDateBindingImpl.OnClickListenerImpl1 DialogNextClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> DialogTextDate = null;
        androidx.databinding.ObservableField<java.lang.Boolean> DialogRightClickEnabled = null;
        com.hihonor.magichome.library.widget.databinding.DialogBottomDateBindingImpl.OnClickListenerImpl DialogPreviousClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: after setDialog the flags are 0x4; 0x4 & 0xd is nonzero, so the label text
            // is reread.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read Dialog.dateText
                    DialogTextDate = (Dialog != null) ? Dialog.dateText : null;

                    // Moves the slot-0 listener from any earlier dateText field to this one; with
                    // a null dialog the slot is emptied.
                    updateRegistration(0, DialogTextDate);

                    // read Dialog.dateText.get()
                    androidTextDialogTextDate = (DialogTextDate != null) ? DialogTextDate.get() : null;
            }
            if ((dirtyFlags & 0xcL) != 0) {

                        // With no dialog both listeners stay null, so the buttons receive null
                        // click listeners below.
                        if (Dialog != null) {
                            // read (Dialog)::scrollToPrevious
                            DialogPreviousClickAndroidViewViewOnClickListener = (((mDialogPreviousClickAndroidViewViewOnClickListener == null) ? (mDialogPreviousClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogPreviousClickAndroidViewViewOnClickListener).setValue(Dialog));

                            // read (Dialog)::scrollToNext
                            DialogNextClickAndroidViewViewOnClickListener = (((mDialogNextClickAndroidViewViewOnClickListener == null) ? (mDialogNextClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDialogNextClickAndroidViewViewOnClickListener).setValue(Dialog));
                        }
            }
            // 0xe covers backVisible, dialog and full rebind; a dateText change alone (0x1) skips
            // this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read Dialog.backVisible
                    DialogRightClickEnabled = (Dialog != null) ? Dialog.backVisible : null;

                    // A null dialog, field or value unboxes to false through safeUnbox, leaving
                    // the add button disabled.
                    updateRegistration(1, DialogRightClickEnabled);

                    // read Dialog.backVisible.get()
                    DialogRightClickEnabledGet = (DialogRightClickEnabled != null) ? DialogRightClickEnabled.get() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(Dialog.backVisible.get())
                    androidEnabledDialogRightClickEnabled = androidx.databinding.ViewDataBinding.safeUnbox(DialogRightClickEnabledGet);
            }
        }
        // View writes reuse the read masks, so a view is touched only when its value was
        // recomputed.
        if ((dirtyFlags & 0xeL) != 0) {

            this.dialogMonthAdd.setEnabled(androidEnabledDialogRightClickEnabled);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.dialogMonthAdd.setOnClickListener(DialogNextClickAndroidViewViewOnClickListener);
            this.dialogMonthReduce.setOnClickListener(DialogPreviousClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText skips an unchanged text, which keeps the watcher's
            // write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogMonthTextView, androidTextDialogTextDate);
        }
        // Only invalidateAll sets 0x8, so the watcher is attached at the first binding and not on
        // each dialog change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogMonthTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogMonthTextViewandroidTextAttrChanged);
        }
    }
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public BottomDateDialog value;
        /**
         * Returns null for a null dialog so the view gets no listener; otherwise it returns this
         * cached instance with the new target.
         */
        public OnClickListenerImpl setValue(BottomDateDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
        this.value.scrollToPrevious(arg0); 

            NBSActionInstrumentation.onClickEventExit();}
      }
    @NBSInstrumented
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public BottomDateDialog value;
        public OnClickListenerImpl1 setValue(BottomDateDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
        this.value.scrollToNext(arg0); 

            NBSActionInstrumentation.onClickEventExit();}
      }
    // Inverse Binding Event Handlers
    private InverseBindingListener dialogMonthTextViewandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the label's current text into dialog.dateText and does nothing when the dialog or
        // field is null; the set fires onChangeDialogTextDate, whose rebind finds the text already
        // current.
        @Override
        public void onChange() {
            // Inverse of Dialog.dateText.get()
            //         is Dialog.dateText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dialogMonthTextView);
            // Dialog != null
            boolean DialogJavaLangObjectNull = false;
            // Dialog.dateText != null
            boolean DialogTextDateJavaLangObjectNull = false;
            // Dialog
            com.hihonor.magichome.widget.date.BottomDateDialog Dialog = mDialog;
            // Dialog.dateText
            androidx.databinding.ObservableField<java.lang.String> DialogTextDate = null;



            DialogJavaLangObjectNull = (Dialog) != (null);
            if (DialogJavaLangObjectNull) {


                DialogTextDate = Dialog.dateText;

                DialogTextDateJavaLangObjectNull = (DialogTextDate) != (null);
                if (DialogTextDateJavaLangObjectNull) {




                    DialogTextDate.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): Dialog.dateText
        flag 1 (0x2L): Dialog.backVisible
        flag 2 (0x4L): Dialog
        flag 3 (0x8L): null
    flag mapping end*/

}
