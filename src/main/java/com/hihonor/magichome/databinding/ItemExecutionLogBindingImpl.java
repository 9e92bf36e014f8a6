/*
 * Binds one DaySceneLog to an execution-log item view. It shows the scene name, the trigger time,
 * a trigger-type icon and background, and an execution-result text, and it uses the log's
 * hasExpand value to show or hide a list and turn an arrow. Setting the log through setVariable or
 * setDaySceneLog registers it as observed field 0, so later property changes arrive in
 * onFieldChange. Every entry point only ORs bits into mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose masks match.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ItemExecutionLogBindingImpl extends ItemExecutionLogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are keyed here to their slot in the
        // 11-entry array that mapBindings fills. Slots 0 to 7 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 8);
        sViewsWithIds.put(R.id.linearlayout_log_item_list, 9);
        sViewsWithIds.put(R.id.divider_line, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemExecutionLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array with one entry per slot, 11 in all.
        // The private constructor then casts those entries into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemExecutionLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. Field 0 is the DaySceneLog.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find the bound views, once each view is held in
        // a field.
        this.expandImageView.setTag(null);
        this.imageLogo.setTag(null);
        this.imageLogoBackground.setTag(null);
        this.linearlayoutLogItem.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textBody.setTag(null);
        this.textViewTitle.setTag(null);
        this.textViewWeek.setTag(null);
        setRootTag(root);
        // The first pass then fills every view, even before any log is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because it lies inside both the 0x7 and the 0x5 masks tested
                // in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the bits, and becomes true
            // again after any setter call or observed change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.daySceneLog == variableId) {
            setDaySceneLog((com.hihonor.magichome.scene.data.DaySceneLog) variable);
        }
        else {
            // Ids of other variables return false, so a caller can tell this layout does not
            // declare them. An object of the wrong type for daySceneLog fails at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDaySceneLog(@Nullable com.hihonor.magichome.scene.data.DaySceneLog DaySceneLog) {
        // Observation moves to the new log as local field 0 before the log is stored, so change
        // callbacks come from the object now held.
        updateRegistration(0, DaySceneLog);
        this.mDaySceneLog = DaySceneLog;
        synchronized(this) {
            // Bit 0x1 means the whole log changed. It falls inside both masks, so texts, icons,
            // visibility and rotation all refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.daySceneLog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDaySceneLog((com.hihonor.magichome.scene.data.DaySceneLog) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id of the observed log to a dirty bit. Returning true asks for a rebind, and
     * false ignores the change.
     */
    private boolean onChangeDaySceneLog(com.hihonor.magichome.scene.data.DaySceneLog DaySceneLog, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hasExpand) {
            synchronized(this) {
                    // A hasExpand change sets only 0x2, which is inside 0x7 but not inside 0x5.
                    // Only the list visibility and the arrow rotation are redone, and the texts
                    // and icons stay as they are.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other properties, such as sceneName, have no bit of their own. They reach the views only
        // through a BR._all notification or a new setDaySceneLog call.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView0HasExpandViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSdkIntGreaterThanOrEqual11 = 0;
        java.lang.String daySceneLogSceneName = null;
        java.lang.String daySceneLogSceneTriggerTime = null;
        com.hihonor.magichome.scene.data.DaySceneLog daySceneLog = mDaySceneLog;
        int daySceneLogSceneExecResult = 0;
        java.lang.String daySceneLogSceneTriggerType = null;
        boolean daySceneLogHasExpand = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no log, hasExpand stays false, so the list is shown and the arrow sits at
                // 180 degrees.
                if (daySceneLog != null) {
                    // read daySceneLog.hasExpand
                    daySceneLogHasExpand = daySceneLog.isHasExpand();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(daySceneLogHasExpand) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read hasExpand ? View.GONE : View.VISIBLE
                mboundView0HasExpandViewGONEViewVISIBLE = ((daySceneLogHasExpand) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read hasExpand ? 0 : 180
                androidxDatabindingViewDataBindingSdkIntGreaterThanOrEqual11 = ((daySceneLogHasExpand) ? (0) : (180));

            if ((dirtyFlags & 0x5L) != 0) {

                    // With a null log the strings stay null and the result stays 0, and these
                    // defaults are still passed to the adapters below.
                    if (daySceneLog != null) {
                        // read daySceneLog.sceneName
                        daySceneLogSceneName = daySceneLog.getSceneName();
                        // read daySceneLog.sceneTriggerTime
                        daySceneLogSceneTriggerTime = daySceneLog.getSceneTriggerTime();
                        // read daySceneLog.sceneExecResult
                        daySceneLogSceneExecResult = daySceneLog.getSceneExecResult();
                        // read daySceneLog.sceneTriggerType
                        daySceneLogSceneTriggerType = daySceneLog.getSceneTriggerType();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // View.setRotation first exists in API level 11, so older builds skip the rotation and
            // get only the visibility change.
            if (getBuildSdkInt() >= 11) {
                this.expandImageView.setRotation(androidxDatabindingViewDataBindingSdkIntGreaterThanOrEqual11);
            }
            this.linearlayoutLogItem.setVisibility(mboundView0HasExpandViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The icon and the background are both chosen from the trigger type alone. The status
            // text for textViewWeek uses both the trigger type and the execution result.
            com.hihonor.magichome.utils.SceneBindingAdapterHelper.bindSceneTypeIcon(this.imageLogo, daySceneLogSceneTriggerType);
            com.hihonor.magichome.utils.SceneBindingAdapterHelper.bindSceneTypeBackground(this.imageLogoBackground, daySceneLogSceneTriggerType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBody, daySceneLogSceneTriggerTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, daySceneLogSceneName);
            com.hihonor.magichome.utils.SceneBindingAdapterHelper.bindSceneExecText(this.textViewWeek, daySceneLogSceneTriggerType, daySceneLogSceneExecResult);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): daySceneLog
        flag 1 (0x2L): daySceneLog.hasExpand
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): daySceneLog.hasExpand is false
        flag 4 (0x10L), flag 6 (0x40L): daySceneLog.hasExpand is true
    flag mapping end*/
}
