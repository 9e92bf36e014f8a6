/*
 * Fills in the scene row binding: it locates the row's views once, keeps the title and subtitle
 * strings, and pushes them into their text views when a rebind runs. Each setter records its
 * string, sets its own dirty bit under the lock, notifies property observers and schedules a
 * rebind. executeBindings later takes and clears all bits at once and writes only the text views
 * whose bits are set. invalidateAll sets a third bit that both update masks include, so a full
 * rebind rewrites both texts.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AddSceneItemBindingImpl extends AddSceneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists only views without bound expressions. Slot 0 (the root) and slots 1 and 2 (the
        // title and subtitle text views) are filled by mapBindings from the tags on those views,
        // which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.img_button, 4);
        sViewsWithIds.put(R.id.device_img, 5);
        sViewsWithIds.put(R.id.img_view, 6);
        sViewsWithIds.put(R.id.next, 7);
    }

    public AddSceneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 8 slots: the root at 0, the text views at 1 and 2, and the rest from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddSceneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (HwImageView) bindings[6]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[7]
            , (HwTextView) bindings[2]
            , (HwTextView) bindings[1]
            );
        // Clears the tags mapBindings used to find these three views, so they no longer hold
        // binding markers.
        this.main.setTag(null);
        this.subTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first executeBindings writes both texts, even while both strings are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, and both masks in executeBindings include it.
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
        // Routes the BR ids of the two bindable strings to their setters; any other id returns
        // false and changes nothing. A non-String value for either id fails the cast with
        // ClassCastException.
        if (BR.subTitleText == variableId) {
            setSubTitleText((String) variable);
        }
        else if (BR.titleText == variableId) {
            setTitleText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubTitleText(@Nullable String SubTitleText) {
        this.mSubTitleText = SubTitleText;
        synchronized(this) {
            // The OR keeps any bit already pending, so setting the title before a rebind does not
            // drop a pending subtitle update.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for this property before the rebind is queued.
        notifyPropertyChanged(BR.subTitleText);
        // Several setter calls before the next frame lead to a single executeBindings.
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable String TitleText) {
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
            // Takes and clears the flags in one locked step. A setter racing with this run
            // therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields after the flags are cleared, so the value written is the latest one set
        // by this point.
        String subTitleText = mSubTitleText;
        String titleText = mTitleText;
        // Example: after setTitleText alone the flags are 0x2. Since 0x2 & 0x5 is 0, the subtitle
        // view is left alone; since 0x2 & 0x6 is 2, the title is written. After invalidateAll the
        // flags are 0x4 and both checks pass.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subTitleText, subTitleText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }
    // bit 0: subtitle changed, bit 1: title changed, bit 2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
