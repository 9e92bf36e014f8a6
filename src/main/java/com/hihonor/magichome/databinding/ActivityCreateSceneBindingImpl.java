/*
 * Binds the create-scene screen. A view model exposes LiveData for the scene name, triggers,
 * actions and global conditions, and three adapters feed the three lists. Setters and LiveData
 * change callbacks each set one bit in mDirtyFlags. executeBindings snapshots those bits, re-reads
 * and re-observes the affected LiveData, derives visibilities from which lists are empty, then
 * writes only the views whose masks match. The scene-name edit works both ways: typed text flows
 * into the view model through sceneNameAddsceneEdit, and LiveData changes flow back into the edit.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.entity.ConditionVO;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.entity.TriggerVO;

import java.util.List;

public class ActivityCreateSceneBindingImpl extends ActivityCreateSceneBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by ID fill indices 11 to 21 of the bindings array. The constructor casts
        // indices 0 to 10 directly as the root and the data-bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.create_scene_app_bar, 11);
        sViewsWithIds.put(R.id.baseContent, 12);
        sViewsWithIds.put(R.id.add_scene_edit_name_des, 13);
        sViewsWithIds.put(R.id.condtion_edit, 14);
        sViewsWithIds.put(R.id.condtion_card_normal, 15);
        sViewsWithIds.put(R.id.add_button_1, 16);
        sViewsWithIds.put(R.id.add_condition_text, 17);
        sViewsWithIds.put(R.id.action_edit, 18);
        sViewsWithIds.put(R.id.action_card_normal, 19);
        sViewsWithIds.put(R.id.add_button_2, 20);
        sViewsWithIds.put(R.id.add_action_text, 21);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * This is the inverse half of the scene-name binding: it reads the edit's current text and
     * writes it into the view model's name LiveData, doing nothing when either is null. That
     * setValue fires the slot 1 callback, which sets bit 0x2 and leads to setText. The library's
     * setText leaves the edit alone when the text already matches, so the round trip stops there.
     */
    public androidx.databinding.InverseBindingListener sceneNameAddsceneEdit = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sceneNameLiveData.getValue()
            //         is viewModel.sceneNameLiveData.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(sceneNameEdit);
            // localize variables for thread safety
            com.hihonor.magichome.scene.ui.create.CreateSceneViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSceneNameLiveData = viewModel.getSceneNameLiveData();
                if (viewModelSceneNameLiveData != null) {
                    viewModelSceneNameLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x8 mark changes in LiveData slots 0 to 3 (triggers, scene name, actions, global
     * conditions). Bits 0x10, 0x20 and 0x40 mark the trigger, condition and action adapters, 0x80
     * the view model and 0x100 a full invalidation. Higher bits are only set on the local copy
     * inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * 根据根视图创建绑定
     * @param bindingComponent 组件
     * @param root root
     */
    public ActivityCreateSceneBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 22 is the size of the bindings array, covering indices 0 through 21.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22,
                        sIncludes, sViewsWithIds));
    }

    public ActivityCreateSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                View root, Object[] bindings) {
        // The four local fields are the LiveData observation slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. The casts must follow the parent
        // constructor's parameter order.
        super(bindingComponent, root, 4
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[19]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
                , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[9]
                , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[21]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[20]
                , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[4]
                , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[5]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[17]
                , (android.widget.LinearLayout) bindings[2]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
                , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[6]
                , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[15]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[14]
                , (com.hihonor.magichome.widget.HonorAppBar) bindings[11]
                , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[1]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
                );
        this.actionTitle.setTag(null);
        this.actionEmptyView.setTag(null);
        this.actionList.setTag(null);
        this.actionLayout.setTag(null);
        this.conditionEmptyView.setTag(null);
        this.conditionList.setTag(null);
        this.conditionLayout.setTag(null);
        this.triggerList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sceneNameEdit.setTag(null);
        this.conditionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is included in every mask built from the stored bits. The next pass
                // therefore reads and observes all four LiveData, sets the three adapters and
                // attaches the text watcher.
                mDirtyFlags = 0x100L;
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
        // Unknown IDs return false. Each known ID goes to its typed setter, so a value of the
        // wrong type throws ClassCastException at the cast.
        if (81 == variableId) {
            setTriggerAdapter((com.hihonor.magichome.scene.ui.create.TriggerAdapter) variable);
        }
        else if (13 == variableId) {
            setConditionAdapter((com.hihonor.magichome.scene.ui.create.ConditionAdapter) variable);
        }
        else if (1 == variableId) {
            setActionAdapter((com.hihonor.magichome.scene.ui.create.ActionAdapter) variable);
        }
        else if (82 == variableId) {
            setViewModel((com.hihonor.magichome.scene.ui.create.CreateSceneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTriggerAdapter(@Nullable com.hihonor.magichome.scene.ui.create.TriggerAdapter TriggerAdapter) {
        // Bit 0x10 only matches masks 0x110 and 0x18f-free paths, so a new trigger adapter just
        // replaces the trigger list's adapter.
        this.mTriggerAdapter = TriggerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setConditionAdapter(@Nullable com.hihonor.magichome.scene.ui.create.ConditionAdapter ConditionAdapter) {
        this.mConditionAdapter = ConditionAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setActionAdapter(@Nullable com.hihonor.magichome.scene.ui.create.ActionAdapter ActionAdapter) {
        this.mActionAdapter = ActionAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.hihonor.magichome.scene.ui.create.CreateSceneViewModel ViewModel) {
        // Bit 0x80 is in every LiveData mask, so a new view model makes the next pass fetch its
        // LiveData and move each observer slot to the new objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 triggers, 1 scene name,
        // 2 actions, 3 global conditions. Returning true lets the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTriggerList((androidx.lifecycle.MutableLiveData<java.util.List<com.hihonor.magichome.scene.ui.entity.TriggerVO<com.hihonor.magichome.scene.ui.entity.EventCapability>>>) object, fieldId);
            case 1 :
                return onChangeViewModelSceneNameLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelActionsLiveData((androidx.lifecycle.LiveData<java.util.List<com.hihonor.magichome.scene.ui.entity.ActionVO<com.hihonor.magichome.scene.ui.entity.ActionCapability>>>) object, fieldId);
            case 3 :
                return onChangeViewModelGlobalConditionsLiveData((androidx.lifecycle.MutableLiveData<java.util.List<com.hihonor.magichome.scene.ui.entity.ConditionVO<com.hihonor.magichome.scene.ui.entity.ConditionCapability>>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTriggerList(androidx.lifecycle.MutableLiveData<java.util.List<com.hihonor.magichome.scene.ui.entity.TriggerVO<com.hihonor.magichome.scene.ui.entity.EventCapability>>> ViewModelTriggerList, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit; any other ID is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSceneNameLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSceneNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelActionsLiveData(androidx.lifecycle.LiveData<java.util.List<com.hihonor.magichome.scene.ui.entity.ActionVO<com.hihonor.magichome.scene.ui.entity.ActionCapability>>> ViewModelActionsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelGlobalConditionsLiveData(androidx.lifecycle.MutableLiveData<java.util.List<com.hihonor.magichome.scene.ui.entity.ConditionVO<com.hihonor.magichome.scene.ui.entity.ConditionCapability>>> ViewModelGlobalConditionsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means changes arriving during this pass set
            // fresh bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.scene.ui.create.TriggerAdapter triggerAdapter = mTriggerAdapter;
        com.hihonor.magichome.scene.ui.create.ConditionAdapter conditionAdapter = mConditionAdapter;
        com.hihonor.magichome.scene.ui.create.ActionAdapter actionAdapter = mActionAdapter;
        com.hihonor.magichome.scene.ui.create.CreateSceneViewModel viewModel = mViewModel;

        // These defaults stand for empty lists and VISIBLE (0) views. Each one is only used when
        // the section computing it runs.
        boolean actionsNotEmpty = false;
        boolean triggersNotEmpty = false;
        boolean conditionsNotEmpty = false;
        int actionEmptyViewVisibility = 0;
        int actionListVisibility = 0;
        int actionTitleVisibility = 0;
        int conditionListVisibility = 0;
        java.lang.String viewModelSceneNameLiveDataGetValue = null;
        LiveData<List<ConditionVO<ConditionCapability>>> viewModelGlobalConditionsLiveData = null;
        List<ConditionVO<ConditionCapability>> viewModelGlobalConditionsLiveDataGetValue = null;
        int conditionsSize = 0;

        // A change to any LiveData, the view model or a full invalidation (mask 0x18f) re-reads
        // the view model's LiveData.
        if ((dirtyFlags & 0x18fL) != 0) {

            // Triggers and actions are read whenever any of the three lists, the view model or
            // everything changed (0x18d), because the section visibilities below combine all three
            // lists.
            if ((dirtyFlags & 0x18dL) != 0) {
                LiveData<List<TriggerVO<EventCapability>>> viewModelTriggerList = null;
                LiveData<List<ActionVO<ActionCapability>>> viewModelActionsLiveData = null;
                if (viewModel != null) {
                    // read viewModel.triggerList
                    viewModelTriggerList = viewModel.getTriggersLiveData();
                    // read viewModel.actionsLiveData
                    viewModelActionsLiveData = viewModel.getActionsLiveData();
                }

                // Registering slots 0 and 2 routes later value changes to onFieldChange. Passing
                // null drops the observer held in that slot.
                updateLiveDataRegistration(0, viewModelTriggerList);
                updateLiveDataRegistration(2, viewModelActionsLiveData);

                List<TriggerVO<EventCapability>> viewModelTriggerListGetValue = null;
                if (viewModelTriggerList != null) {
                    viewModelTriggerListGetValue = viewModelTriggerList.getValue();
                }
                List<ActionVO<ActionCapability>> viewModelActionsLiveDataGetValue = null;
                if (viewModelActionsLiveData != null) {
                    viewModelActionsLiveDataGetValue = viewModelActionsLiveData.getValue();
                }
                // A null LiveData or a null value counts as an empty list, size 0.
                int triggersSize = viewModelTriggerListGetValue != null ? viewModelTriggerListGetValue.size() : 0;
                int actionsSize = viewModelActionsLiveDataGetValue != null ? viewModelActionsLiveDataGetValue.size() : 0;
                triggersNotEmpty = triggersSize != 0;
                actionsNotEmpty = actionsSize != 0;

                // These local bits drive the later re-read of conditions. 0x80000000 (no triggers)
                // and 0x2000 (no actions, set below) are the two bits tested by mask 0x80002000.
                dirtyFlags |= triggersNotEmpty ? 0x100000000L : 0x80000000L;
                if ((dirtyFlags & 0x184L) != 0) {
                    if (actionsNotEmpty) {
                        dirtyFlags |= 0x1000L | 0x40000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x18dL) != 0) {
                    dirtyFlags |= actionsNotEmpty ? 0x4000L : 0x2000L;
                }
                // Action views depend only on actions, the view model or a full pass (0x184). With
                // 0 actions, the list and title become GONE and the empty card VISIBLE; with 3
                // actions it is the reverse.
                if ((dirtyFlags & 0x184L) != 0) {
                    actionListVisibility = actionsNotEmpty ? View.VISIBLE : View.GONE;
                    actionTitleVisibility = actionsNotEmpty ? View.VISIBLE : View.GONE;
                    boolean actionsEmpty = actionsSize == 0;
                    dirtyFlags |= actionsEmpty ? 0x100000L : 0x80000L;
                    actionEmptyViewVisibility = actionsEmpty ? View.VISIBLE : View.GONE;
                }
            }

            if ((dirtyFlags & 0x182L) != 0) {
                MutableLiveData<String> viewModelSceneNameLiveData = null;
                if (viewModel != null) {
                    // read viewModel.sceneNameLiveData
                    viewModelSceneNameLiveData = viewModel.getSceneNameLiveData();
                }

                // Observing slot 1 here is what brings text written by sceneNameAddsceneEdit back
                // as bit 0x2.
                updateLiveDataRegistration(1, viewModelSceneNameLiveData);

                if (viewModelSceneNameLiveData != null) {
                    viewModelSceneNameLiveDataGetValue = viewModelSceneNameLiveData.getValue();
                }
            }

            // Conditions are read here only for condition, trigger, view-model or full changes
            // (0x189). A change to actions alone skips this block.
            if ((dirtyFlags & 0x189L) != 0) {
                if (viewModel != null) {
                    // read viewModel.globalConditionsLiveData
                    viewModelGlobalConditionsLiveData = viewModel.getGlobalConditionsLiveData();
                }

                updateLiveDataRegistration(3, viewModelGlobalConditionsLiveData);

                if (viewModelGlobalConditionsLiveData != null) {
                    viewModelGlobalConditionsLiveDataGetValue = viewModelGlobalConditionsLiveData.getValue();
                }
                conditionsSize = viewModelGlobalConditionsLiveDataGetValue != null ? viewModelGlobalConditionsLiveDataGetValue.size() : 0;
                conditionsNotEmpty = conditionsSize != 0;
                dirtyFlags |= conditionsNotEmpty ? 0x10000L : 0x8000L;
                // The condition list's own visibility is applied only for condition, view-model or
                // full changes (0x188).
                if ((dirtyFlags & 0x188L) != 0) {
                    dirtyFlags |= conditionsNotEmpty ? 0x1000000L : 0x800000L;
                    conditionListVisibility = conditionsNotEmpty ? View.VISIBLE : View.GONE;
                }
            }
        }

        // 触发器或动作为空时, 需要再读取条件列表的状态
        if ((dirtyFlags & 0x80002000L) != 0) {
            if (viewModel != null) {
                viewModelGlobalConditionsLiveData = viewModel.getGlobalConditionsLiveData();
            }
            updateLiveDataRegistration(3, viewModelGlobalConditionsLiveData);
            if (viewModelGlobalConditionsLiveData != null) {
                viewModelGlobalConditionsLiveDataGetValue = viewModelGlobalConditionsLiveData.getValue();
            }
            // If the LiveData value is null, conditionsSize from the earlier read is reused. It is
            // still 0 when that read did not run.
            conditionsNotEmpty = (viewModelGlobalConditionsLiveDataGetValue != null ? viewModelGlobalConditionsLiveDataGetValue.size() : conditionsSize) != 0;
            if ((dirtyFlags & 0x189L) != 0) {
                dirtyFlags |= conditionsNotEmpty ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                dirtyFlags |= conditionsNotEmpty ? 0x1000000L : 0x800000L;
            }
        }

        boolean actionsOrConditions = false;
        boolean triggersOrConditions = false;
        int conditionTitleVisibility = 0;
        // Title and section visibilities combine the lists, so they are recomputed whenever any
        // list, the view model or everything changed.
        if ((dirtyFlags & 0x18dL) != 0) {
            actionsOrConditions = actionsNotEmpty || conditionsNotEmpty;
            triggersOrConditions = triggersNotEmpty || conditionsNotEmpty;
            dirtyFlags |= actionsOrConditions ? 0x10000000L : 0x8000000L;
            if ((dirtyFlags & 0x189L) != 0) {
                dirtyFlags |= triggersOrConditions ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x18dL) != 0) {
                dirtyFlags |= triggersOrConditions ? 0x400000L : 0x200000L;
            }
            // The condition title is GONE only when mask 0x189 matched and there are neither
            // triggers nor conditions; otherwise it is VISIBLE.
            conditionTitleVisibility = (dirtyFlags & 0x189L) != 0 && !triggersOrConditions ? View.GONE : View.VISIBLE;
        }

        int conditionEmptyViewVisibility = 0;
        if ((dirtyFlags & 0x189L) != 0) {
            boolean conditionsOrTriggers = conditionsNotEmpty || triggersNotEmpty;
            dirtyFlags |= conditionsOrTriggers ? 0x4000000L : 0x2000000L;
            // The condition empty card shows only when both conditions and triggers are empty. For
            // example, 0 triggers and 0 conditions gives VISIBLE, while 1 trigger gives GONE.
            conditionEmptyViewVisibility = conditionsOrTriggers ? View.GONE : View.VISIBLE;
        }

        int conditionLayoutVisibility = 0;
        int actionLayoutVisibility = 0;
        if ((dirtyFlags & 0x18dL) != 0) {
            // Both tests reduce to "at least one of triggers, actions and conditions is
            // non-empty". With all three empty both layouts are GONE; with a single trigger both
            // are VISIBLE.
            boolean conditionSectionShown = actionsNotEmpty || triggersOrConditions;
            boolean actionSectionShown = triggersNotEmpty || actionsOrConditions;
            dirtyFlags |= conditionSectionShown ? 0x400000000L : 0x200000000L;
            if ((dirtyFlags & 0x18dL) != 0) {
                dirtyFlags |= actionSectionShown ? 0x40000000L : 0x20000000L;
            }
            conditionLayoutVisibility = conditionSectionShown ? View.VISIBLE : View.GONE;
            actionLayoutVisibility = actionSectionShown ? View.VISIBLE : View.GONE;
        }

        // Views are written only after every value is computed, each group under the mask that
        // guarded its computation.
        if ((dirtyFlags & 0x184L) != 0) {
                this.actionTitle.setVisibility(actionTitleVisibility);
                this.actionEmptyView.setVisibility(actionEmptyViewVisibility);
                this.actionList.setVisibility(actionListVisibility);
        }
        // Adapters are set only when their own setter ran or on a full pass, independent of list
        // contents.
        if ((dirtyFlags & 0x140L) != 0) {
            this.actionList.setAdapter(actionAdapter);
        }
        if ((dirtyFlags & 0x18dL) != 0) {
            this.actionLayout.setVisibility(actionLayoutVisibility);
            this.conditionLayout.setVisibility(conditionLayoutVisibility);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            this.conditionEmptyView.setVisibility(conditionEmptyViewVisibility);
            this.conditionTitle.setVisibility(conditionTitleVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.conditionList.setVisibility(conditionListVisibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.conditionList.setAdapter(conditionAdapter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.triggerList.setAdapter(triggerAdapter);
        }
        // Runs on a scene-name change, a new view model or a full pass. It passes null text when
        // the view model or its LiveData is null.
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sceneNameEdit, viewModelSceneNameLiveDataGetValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The watcher that feeds sceneNameAddsceneEdit is attached only when bit 0x100 is set,
            // as in the constructor's first pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sceneNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sceneNameAddsceneEdit);
        }
    }
}
