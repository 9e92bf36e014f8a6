/*
 * Concrete binding for the scene device item that writes the title and subtitle strings into their
 * text views. Each setter records its value, sets a per-variable dirty bit under the lock,
 * notifies listeners and requests a rebind. executeBindings later snapshots and clears the mask
 * and calls TextViewBindingAdapter.setText only for views whose own bit, or the all-dirty bit, is
 * set. Bit 0x1 is the subtitle, 0x2 is the title and 0x4 is everything.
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

public class AddSceneDeviceItemBindingImpl extends AddSceneDeviceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no binding expression to slots 3 to 8. Slots 0 to 2 are filled
     * from layout tags on the root, the title and the subtitle.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_button, 3);
        sViewsWithIds.put(R.id.device_img, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.next, 6);
        sViewsWithIds.put(R.id.add_scene_device_arrow, 7);
        sViewsWithIds.put(R.id.card_line, 8);
    }
    private long mDirtyFlags = -1L;
    public AddSceneDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for nine slots, one for each view the base constructor takes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddSceneDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        // These three views carried binding tags, and clearing them leaves a null tag after
        // mapping has used them.
        this.main.setTag(null);
        this.subTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits one bit above the two variable bits, so the first pass writes both
                // texts.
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
            return variableSet;
    }

    @Override
    public void setSubTitleText(@Nullable java.lang.String SubTitleText) {
        this.mSubTitleText = SubTitleText;
        // The lock guards the mask, because setters may run on a different thread from the binding
        // pass.
        synchronized(this) {
                    mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding before the view itself is
        // updated.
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

    /**
     * Always false, because the local field count of 0 registers no observable fields.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step. A setter that runs during this pass sets a
        // fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the snapshot. A value set in between is written now and again on
        // the following pass.
        java.lang.String SubTitleText = mSubTitleText;
        java.lang.String TitleText = mTitleText;
        long dirtyFlagsOr = dirtyFlags & 0x6L;

        // 0x5 means subtitle or all. After only setTitleText the mask is 0x2: 0x2 & 0x5 is 0, so
        // the subtitle is skipped, while 0x2 & 0x6 is 2, so the title is written.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, SubTitleText);
        }
        if (dirtyFlagsOr != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, TitleText);
        }
    }
}
