/*
 * Implements the row binding by mapping the inflated views into a fixed array and mirroring the
 * two string variables into the title and subtitle text views. Each setter stores its value, marks
 * a dirty bit under the instance lock and asks for a rebind. executeBindings later takes and
 * clears the bits, then writes only the texts whose own bit or the full-rebind bit is set. No
 * observable fields are tracked, so the views change only through the setters or invalidateAll.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SelectDeviceItemBindingImpl extends SelectDeviceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the ten-entry bindings array. Slots 0 to 2 (root, title text
        // and subtitle text) have no entry here, so mapBindings fills them by other means, and
        // their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start, 3);
        sViewsWithIds.put(R.id.img_button, 4);
        sViewsWithIds.put(R.id.device_img, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.radio_button_layout, 7);
        sViewsWithIds.put(R.id.radio_button, 8);
        sViewsWithIds.put(R.id.card_line, 9);
    }

    public SelectDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SelectDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, matching onFieldChange, which ignores every change. The slot
        // numbers here must agree with the id table; for example, slot 9 is cardLine and slot 1 is
        // the title text.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (HwImageView) bindings[5]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (HwRadioButton) bindings[8]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[3]
            , (HwTextView) bindings[2]
            , (LinearLayout) bindings[6]
            , (HwTextView) bindings[1]
            );
        this.main.setTag(null);
        this.subTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, replacing the all-ones starting value with 0x4,
        // so the first executeBindings writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x4 alone still covers both texts through the
                // 0x5 and 0x6 masks.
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
        if (BR.subTitleText == variableId) {
            setSubTitleText((java.lang.String) variable);
        }
        else if (BR.titleText == variableId) {
            setTitleText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            // false tells the caller the id belongs to neither variable. Values are cast to
            // String, so a non-String object throws ClassCastException.
            return variableSet;
    }

    @Override
    public void setSubTitleText(@Nullable java.lang.String SubTitleText) {
        this.mSubTitleText = SubTitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subTitleText);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable java.lang.String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleText);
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
            // The flags are read and cleared in one locked step, so a setter that runs during the
            // writes below marks a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subTitleText = mSubTitleText;
        java.lang.String titleText = mTitleText;
        // 0x5 is the subtitle bit plus the full bit. After only setTitleText, the flags are 0x2:
        // 0x2 & 0x5 is 0, so the subtitle view is left alone, while 0x2 & 0x6 rewrites the title.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subTitleText, subTitleText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }
    // bit 0: subTitleText, bit 1: titleText, bit 2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
