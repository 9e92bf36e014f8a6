/*
 * Binds one SceneLog to an expandable execution-log group. Two texts show the log date and the
 * week value, and hasExpand shows or hides a recycler view and turns an arrow. The log is watched
 * as observable field 0, and onChangeSceneLog turns property notifications into dirty bits.
 * Setters and change callbacks only mark bits and request a rebind. executeBindings then takes the
 * bits and updates only the views whose mask matches.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemExecutionLogLayoutBindingImpl extends ItemExecutionLogLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. Slots 1 to 4 hold the bound views located through
        // their tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.item_linear_layout, 5);
        sViewsWithIds.put(R.id.linearlayout, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final HwTextView mboundView1;
    @NonNull
    private final HwTextView mboundView2;

    public ItemExecutionLogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemExecutionLogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field, the SceneLog.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            );
        this.itemExecutionRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.sceneLogArrow.setTag(null);
        setRootTag(root);
        // Sets only the invalidate bit 0x8, which is part of every mask in executeBindings, so the
        // first pass fills all four views.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.sceneLog == variableId) {
            setSceneLog((com.hihonor.magichome.scene.data.SceneLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSceneLog(@Nullable com.hihonor.magichome.scene.data.SceneLog SceneLog) {
        // Observation moves to the new log before it is stored as field 0.
        updateRegistration(0, SceneLog);
        this.mSceneLog = SceneLog;
        synchronized(this) {
            // Bit 0x1 is in all three masks (0x9, 0xb and 0xd), so a new log refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sceneLog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSceneLog((com.hihonor.magichome.scene.data.SceneLog) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id of the observed log to one dirty bit and returns true so that a rebind is
     * scheduled.
     */
    private boolean onChangeSceneLog(com.hihonor.magichome.scene.data.SceneLog SceneLog, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dateWeek) {
            synchronized(this) {
                    // For example, a dateWeek notification sets 0x2. Of the three masks only 0xb
                    // contains it, so only mboundView2's text is rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.hasExpand) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // sceneLogDate has no bit of its own. A notification for it alone returns false, and that
        // text changes only after BR._all or a new setSceneLog call.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing under the lock means notifications during this pass land
            // in fresh bits.
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSdkIntGreaterThanOrEqual11 = 0;
        int mboundView0HasExpandViewVISIBLEViewGONE = 0;
        com.hihonor.magichome.scene.data.SceneLog sceneLog = mSceneLog;
        java.lang.String sceneLogSceneLogDate = null;
        java.lang.String sceneLogDateWeek = null;
        boolean sceneLogHasExpand = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 covers a replaced log or invalidate-all, because the date text has no bit of its
            // own.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (sceneLog != null) {
                        // read sceneLog.sceneLogDate
                        sceneLogSceneLogDate = sceneLog.getSceneLogDate();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (sceneLog != null) {
                        // read sceneLog.dateWeek
                        sceneLogDateWeek = sceneLog.getDateWeek();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    // A null log leaves hasExpand false, which gives the list GONE and the arrow 0
                    // degrees.
                    if (sceneLog != null) {
                        // read sceneLog.hasExpand
                        sceneLogHasExpand = sceneLog.isHasExpand();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(sceneLogHasExpand) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read hasExpand ? 180 : 0
                    androidxDatabindingViewDataBindingSdkIntGreaterThanOrEqual11 = ((sceneLogHasExpand) ? (180) : (0));
                    // read hasExpand ? View.VISIBLE : View.GONE
                    mboundView0HasExpandViewVISIBLEViewGONE = ((sceneLogHasExpand) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            this.itemExecutionRecyclerView.setVisibility(mboundView0HasExpandViewVISIBLEViewGONE);
            // setRotation needs API level 11 or higher, so older builds get only the visibility
            // change.
            if (getBuildSdkInt() >= 11) {
                this.sceneLogArrow.setRotation(androidxDatabindingViewDataBindingSdkIntGreaterThanOrEqual11);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Values left null by a missing log are still written to the text views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sceneLogSceneLogDate);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, sceneLogDateWeek);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sceneLog
        flag 1 (0x2L): sceneLog.dateWeek
        flag 2 (0x4L): sceneLog.hasExpand
        flag 3 (0x8L): null
        flag 4 (0x10L), flag 6 (0x40L): sceneLog.hasExpand is false
        flag 5 (0x20L), flag 7 (0x80L): sceneLog.hasExpand is true
    flag mapping end*/
}
