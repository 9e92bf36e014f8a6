/*
 * Connects a date-picking bottom dialog layout to a BottomDateDialog object. The dialog's
 * observable title text is bound both ways to a title view, and its observable firstEnabled flag
 * controls whether the first radio button is enabled. Its onSelectFirst and onSelectSecond methods
 * become click handlers for the two radio buttons. Setters and observable-field callbacks only OR
 * bits into mDirtyFlags and request a rebind. Later, executeBindings takes and clears those bits
 * under the object lock, then pushes to the views only the values whose bits are set. Edits typed
 * into the title view flow back into dialog.titleText through textChangeListener.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.hihonor.magichome.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class DialogBottomDateBindingImpl extends DialogBottomDateBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps view ids to slots in the bindings array for views found by id. Here that is slots 4 and
     * 5. Slots 1 to 3 are the views whose tags the constructor clears, and slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.columnLinearLayout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    // listeners
    public OnClickListenerImpl selectSecondListener;
    /**
     * Both listener objects are created on first need in executeBindings and then reused, each
     * rebind pointing them at the current dialog.
     */
    public OnClickListenerImpl1 selectFirstListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener textChangeListener = new InverseBindingListener() {
        // Copies the title view's current text into dialog.titleText. If the dialog or its
        // titleText field is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of dialog.titleText
            //         is dialog.titleText.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleView);
            // dialog.titleText
            androidx.databinding.ObservableField<java.lang.String> dialogTitleText = null;
            // dialog
            com.hihonor.magichome.widget.date.BottomDateDialog dialog = mDialog;
            // dialog != null
            boolean dialogJavaLangObjectNull = false;



            dialogJavaLangObjectNull = (dialog) != (null);
            if (dialogJavaLangObjectNull) {


                dialogTitleText = dialog.titleText;
                // dialog.titleText != null
                boolean dialogTitleTextJavaLangObjectNull = false;

                dialogTitleTextJavaLangObjectNull = (dialogTitleText) != (null);
                if (dialogTitleTextJavaLangObjectNull) {




                    // Setting the field notifies its observers, including this binding's
                    // registration on local field 0. That can mark flag 0x1 and schedule another
                    // rebind of the title.
                    dialogTitleText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public DialogBottomDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five views mapped by tag or by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogBottomDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches: titleText at local field
        // 0 and firstEnabled at local field 1, both registered in executeBindings.
        super(bindingComponent, root, 2
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[3]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // Clears the tags used to locate these views once they have been mapped.
        this.radioFirst.setTag(null);
        this.radioSecond.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings runs every step, including
        // installing the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag the mapping labels null. Every mask tested in executeBindings
                // (0xf, 0xd, 0xe, 0xc, 0x8) contains it, so a full invalidation reruns every step.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the same id setDialog announces. Any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (24 == variableId) {
            setDialog((com.hihonor.magichome.widget.date.BottomDateDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.hihonor.magichome.widget.date.BottomDateDialog Dialog) {
        // Flag 0x4 is contained in masks 0xd, 0xe and 0xc. Replacing the dialog therefore re-reads
        // the title, the enabled state and the click targets.
        mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Local field ids match the slots passed to updateRegistration: 0 for titleText, 1 for
            // firstEnabled. Unknown ids report no change.
            switch (localFieldId) {
                case 0 :
                    return onTextFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 1 :
                    return onEnableFieldChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            }
            return false;
        }
        public final boolean onTextFieldChange(androidx.databinding.ObservableField<java.lang.String> titleText, int fieldId) {
            // Only fieldId 0 marks the title dirty; any other id is ignored and returns false.
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        public final boolean onEnableFieldChange(androidx.databinding.ObservableField<java.lang.Boolean> firstEnabled, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags inside the lock means a change arriving while views are
        // updated sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialogTitleTextGet = null;
        boolean dialogFirstEnabledGetBoolean = false;
        OnClickListenerImpl dialogSelectSecondAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 dialogSelectFirstAndroidViewViewOnClickListener = null;
        java.lang.Boolean dialogFirstEnabledGet = null;
        androidx.databinding.ObservableField<java.lang.String> dialogTitleText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dialogFirstEnabled = null;
        com.hihonor.magichome.widget.date.BottomDateDialog dialog = mDialog;

        // 0xf covers all four flags.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is title (0x1), dialog (0x4) and the full-invalidation flag (0x8). For
                // example, if only firstEnabled changed, dirtyFlags is 0x2. Then 0x2 & 0xd is 0,
                // so the title is skipped, while 0x2 & 0xe is 0x2, so the enabled state is reread.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (dialog != null) {
                            // read dialog.titleText
                            dialogTitleText = dialog.titleText;
                        }
                        // Passing the current field, possibly null, moves the observer: the
                        // previously watched field is dropped and the new one, if any, is watched.
                        updateRegistration(0, dialogTitleText);


                        if (dialogTitleText != null) {
                            // read dialog.titleText.get()
                            dialogTitleTextGet = dialogTitleText.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (dialog != null) {
                            // read dialog.firstEnabled
                            dialogFirstEnabled = dialog.firstEnabled;
                        }
                        // Same re-registration for firstEnabled on local field 1.
                        updateRegistration(1, dialogFirstEnabled);


                        if (dialogFirstEnabled != null) {
                            // read dialog.firstEnabled.get()
                            dialogFirstEnabledGet = dialogFirstEnabled.get();
                        }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(dialog.firstEnabled.get())
                    dialogFirstEnabledGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(dialogFirstEnabledGet);
                }
                // 0xc is dialog (0x4) plus full invalidation (0x8). The click targets depend only
                // on which dialog is set, not on the observable fields.
                if ((dirtyFlags & 0xcL) != 0) {
                    // When the dialog is null, both listener locals stay null, and the radio
                    // buttons get null click listeners below.
                    if (dialog != null) {
                        // read dialog::onSelectSecond
                        dialogSelectSecondAndroidViewViewOnClickListener = (((selectSecondListener == null) ? (selectSecondListener = new OnClickListenerImpl()) : selectSecondListener).setValue(dialog));
                        // read dialog::onSelectFirst
                        dialogSelectFirstAndroidViewViewOnClickListener = (((selectFirstListener == null) ? (selectFirstListener = new OnClickListenerImpl1()) : selectFirstListener).setValue(dialog));
                    }
                }
        }
        // The click listeners are cross-wired by method: radioFirst gets the listener calling
        // onSelectFirst, and radioSecond the one calling onSelectSecond.
        if ((dirtyFlags & 0xcL) != 0) {

            this.radioFirst.setOnClickListener(dialogSelectFirstAndroidViewViewOnClickListener);
            this.radioSecond.setOnClickListener(dialogSelectSecondAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.radioFirst.setEnabled(dialogFirstEnabledGetBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The title text is null when the dialog or its titleText field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dialogTitleTextGet);
        }
        // The watcher does not depend on any data, so it is installed only on a full invalidation.
        // Afterwards it routes every edit to textChangeListener.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.hihonor.magichome.widget.date.BottomDateDialog value;
        /**
         * Returns this when a dialog is given and null otherwise, so a null dialog yields no click
         * listener.
         */
        public OnClickListenerImpl setValue(com.hihonor.magichome.widget.date.BottomDateDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0, this);
            // Forwards the click to onSelectSecond of the dialog stored by the last setValue,
            // wrapped in the instrumentation enter and exit calls.
            this.value.onSelectSecond(arg0); 
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    @NBSInstrumented
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.widget.date.BottomDateDialog value;
        public OnClickListenerImpl1 setValue(com.hihonor.magichome.widget.date.BottomDateDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0, this);
            // Forwards the click to onSelectFirst of the stored dialog, wrapped in the same
            // instrumentation calls.
            this.value.onSelectFirst(arg0); 
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog.titleText
        flag 1 (0x2L): dialog.firstEnabled
        flag 2 (0x4L): dialog
        flag 3 (0x8L): null
    flag mapping end*/
}
