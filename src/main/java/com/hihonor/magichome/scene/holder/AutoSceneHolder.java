/*
 * Shows one card of automatic scenes as a grid of inner rows, each with its conditions, up to two
 * actions, an on/off switch and a state icon. The outer holder owns the scene list, the three
 * execution-state sets and the hidden and edit flags. MyAdapter reads all of these when it binds
 * each SceneBean into an ItemHolder. The state icon is picked by checking the scene ID against the
 * executing set, then the finish set, then the timeout set. Row clicks, switch changes, detail
 * taps, rename and delete all go to the FragmentListener. A confirmed delete also asks
 * SceneAbilityProxy to delete the scene on a ThreadPoolManager thread.
 */
package com.hihonor.magichome.scene.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.SLayoutItemAutoSceneInnerBinding;
import com.hihonor.magichome.databinding.SLayoutItemMySceneBinding;
import com.hihonor.magichome.devicemanager.view.DevicePopMenu;
import com.hihonor.magichome.fragment.ScenarioFragment;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.OnAdpterClickListener;
import com.hihonor.magichome.scene.bean.SceneBean;
import com.hihonor.magichome.scene.data.scene.SceneExecuteItem;
import com.hihonor.magichome.scene.infrastructure.sdk.SceneAbilityListener;
import com.hihonor.magichome.scene.infrastructure.sdk.SceneAbilityProxy;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Outer holder for the card; the inner RecyclerView in its binding shows the rows through the
 * adapter held here.
 */
public class AutoSceneHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "AutoSceneHolder";
    public LayoutInflater inflater;
    public ScenarioFragment.FragmentListener fragmentListener;
    /**
     * Starts empty and keeps its identity: setSceneBeans copies into this list rather than
     * replacing it, so the adapter always reads the same instance.
     */
    public List<SceneBean> sceneBeans = new ArrayList<>();
    public Context context;
    public OnAdpterClickListener clickListener;
    /**
     * Passed unchanged to clickListener.onItemClick; only the second constructor sets it, so it
     * stays 0 with the first one.
     */
    public int mode;
    public MyAdapter adapter;
    /**
     * When true, rows get no click, long-click, switch or detail handlers, and their switch is
     * disabled.
     */
    public boolean hidden = false;
    /**
     * Read only when a row is bound, to decide whether the last row shows its bottom line;
     * changing it does not refresh the adapter by itself.
     */
    public boolean editMode = false;
    /**
     * Scene IDs found in this set and the next two decide each row's state icon; setExecutionSets
     * swaps in the caller's set objects, so later changes by the caller show up at the next bind.
     */
    public Set<SceneExecuteItem> executingItems = Collections.synchronizedSet(new HashSet<>());
    public Set<SceneExecuteItem> finishItems = Collections.synchronizedSet(new HashSet<>());
    public Set<SceneExecuteItem> timeoutItems = Collections.synchronizedSet(new HashSet<>());
    public SLayoutItemMySceneBinding binding;
    /**
     * Rebuilt on every long press by showPopMenu; it holds only the most recent menu.
     */
    public DevicePopMenu popMenu;

    public interface SetSceneListener {
    }


    /**
     * constructor of AutoSceneHolder
     *
     * @param manualBinding binding
     * @param context         context
     * @param fl              home fl listener
     */
    public AutoSceneHolder(@NonNull SLayoutItemMySceneBinding manualBinding, Context context,
                           ScenarioFragment.FragmentListener fl, SceneAbilityListener listener) {
        super(manualBinding.getRoot());
        this.binding = manualBinding;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Both side margins of the inner grid use the same dimension, so rows are inset equally
        // left and right.
        int xmargin = context.getResources().getDimensionPixelSize(R.dimen.scene_icon_inner_size_20);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        layoutParams.setMargins(xmargin, 0, xmargin, 0);
        binding.recyclerView.setLayoutParams(layoutParams);

        adapter = new MyAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Column count comes from RasterizedUI at construction and is not updated later; both
        // scroll directions are turned off, so the inner grid never scrolls by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, RasterizedUI.getInstance().getColumnCount()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // This constructor leaves clickListener null, mode 0 and hidden false, so taps on a row's
        // content area do nothing while the other handlers are still attached.
        this.fragmentListener = fl;
    }

    /**
     * constructor of AutoSceneHolder
     *
     * @param manualBinding binding
     * @param context       context
     * @param isHidden      hidden
     * @param clickListener listener
     * @param scene         scenemode
     * @param fl            home fl listener
     */
    public AutoSceneHolder(@NonNull SLayoutItemMySceneBinding manualBinding, Context context,
                           boolean isHidden, int scene, OnAdpterClickListener clickListener,
                           ScenarioFragment.FragmentListener fl, SceneAbilityListener listener) {
        super(manualBinding.getRoot());
        this.binding = manualBinding;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        adapter = new MyAdapter();
        manualBinding.recyclerView.setAdapter(adapter);
        // Unlike the first constructor, this grid keeps the default scrolling behaviour and sets
        // no side margins.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, RasterizedUI.getInstance().getColumnCount());
        manualBinding.recyclerView.setLayoutManager(gridLayoutManager);
        // A hidden card collapses its whole item layout with GONE, not just the interactive parts.
        if (isHidden) {
            manualBinding.itemLayout.setVisibility(View.GONE);
        }
        this.clickListener = clickListener;
        this.fragmentListener = fl;
        this.mode = scene;
        this.hidden = isHidden;
    }

    public SLayoutItemMySceneBinding getBinding() {
        return binding;
    }


    /**
     * enter edit mode
     *
     * @param isEdit edit mode
     */
    public void setEditMode(boolean isEdit) {
        // Callers must rebind or notify the adapter for the new value to reach rows that are
        // already bound.
        editMode = isEdit;
    }

    /**
     * show arrow icon
     *
     * @param itemHolder viewholder
     */
    public final void applyArrowIcon(ItemHolder itemHolder) {
        // Arrow state: a 10dp square icon, converted to pixels for the current screen density.
        itemHolder.binding.stateIcon.setImageResource(R.drawable.icsvg_arrow_right_scene);
        ViewGroup.LayoutParams layoutParams = itemHolder.binding.stateIcon.getLayoutParams();
        layoutParams.width = UxUtils.dpToPx(context.getResources(), 10);
        layoutParams.height = UxUtils.dpToPx(context.getResources(), 10);
        itemHolder.binding.stateIcon.setLayoutParams(layoutParams);
    }

    /**
     * set scenes' execution state
     *
     * @param executing executing state
     * @param finish    finish state
     * @param timeout   timeout state
     */
    public void setExecutionSets(Set<SceneExecuteItem> executing, Set<SceneExecuteItem> finish, Set<SceneExecuteItem> timeout) {
        // Replaces references, not contents; nothing is redrawn until rows are bound again.
        executingItems = executing;
        finishItems = finish;
        timeoutItems = timeout;
    }


    public class MyAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SLayoutItemAutoSceneInnerBinding manualBinding =
                    DataBindingUtil.inflate(inflater, R.layout.s_layout_item_auto_scene_inner, parent, false);
            return new ItemHolder(manualBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Cleared first so the switch state applied during binding cannot reach a listener
            // left over from the row this recycled holder showed before.
            holder.binding.sceneSwitch.setOnCheckedChangeListener(null);
            // list not null
            if (sceneBeans != null) {
                holder.binding.setScene(sceneBeans.get(position));
                // Forces the data binding to apply right away, so the views are current before
                // bindScene and the line and icon logic below run.
                holder.binding.executePendingBindings();
                holder.bindScene(sceneBeans.get(position));
                // last item to hide lines
                if (position == sceneBeans.size() - 1) {
                    holder.binding.bottomLine.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    holder.binding.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.binding.bottomLine.setVisibility(View.GONE);
                    holder.binding.dividerLine.setVisibility(View.VISIBLE);
                }
                // rotate the arrow for right-to-left layout
                if (SysUtil.isRtl()) {
                    holder.binding.stateIcon.setRotation(180);
                }
            }
            //set the scene execution state
            String sceneId = sceneBeans.get(position).getSceneId();
            LogUtil.info(TAG, "autoSceneHolder position  = " + position);
            LogUtil.info(TAG, "autoSceneHolder sceneId = " + sceneId);
            boolean isIn = false;
            // A match here stops the search, and the progress circle is shown whatever the other
            // two sets hold.
            Iterator iterator = executingItems.iterator();
            while (iterator.hasNext()) {
                SceneExecuteItem executeItem = (SceneExecuteItem) iterator.next();
                // Entries that are null or have an empty scene ID are skipped and can never match.
                if (executeItem != null && !TextUtils.isEmpty(executeItem.getSceneId())
                    && executeItem.getSceneId().equals(sceneId)) {
                    isIn = true;
                    break;
                }
            }
            // Reached only when the scene is not executing; the finish set is checked before the
            // timeout set.
            if (!isIn) {
                iterator = finishItems.iterator();
                while (iterator.hasNext()) {
                    SceneExecuteItem executeItem = (SceneExecuteItem) iterator.next();
                    if (executeItem != null && !TextUtils.isEmpty(executeItem.getSceneId())
                        && executeItem.getSceneId().equals(sceneId)) {
                        isIn = true;
                        break;
                    }
                }
                // in the finish set,arrow show
                if (isIn) {
                    LogUtil.info(TAG, "autoSceneHolder id in has shown set finish");
                    applyArrowIcon(holder);
                    // not finish should be timeout
                } else {
                    iterator = timeoutItems.iterator();
                    while (iterator.hasNext()) {
                        SceneExecuteItem executeItem = (SceneExecuteItem) iterator.next();
                        if (executeItem != null && !TextUtils.isEmpty(executeItem.getSceneId())
                            && executeItem.getSceneId().equals(sceneId)) {
                            isIn = true;
                            break;
                        }
                    }
                    // in the timeout set, progress circle show
                    if (isIn) {
                        LogUtil.info(TAG, "autoSceneHolder id in time out set executing");
                        applyCircleIcon(holder);
                        // finish,arrow show
                    } else {
                        LogUtil.info(TAG, "autoSceneHolder id not in time out set finish");
                        applyArrowIcon(holder);
                    }
                }
                // in the executing set, progress circle show
            } else {
                LogUtil.info(TAG, "autoSceneHolder id in executing set executing");
                applyCircleIcon(holder);
            }

            if (!hidden) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The execute request goes to the fragment even when offline; the circle
                        // is shown only when the network is available, and it stays until the row
                        // is bound again.
                        fragmentListener.executeScene(sceneId);
                        if (SysUtil.isNetworkAvailable()) {
                            applyCircleIcon(holder);
                        }
                        LinkedHashMap hashMap = new LinkedHashMap();
                        hashMap.put("eventTag", "020000516");
                        hashMap.put("eventDesc", "executeAutoScene");
                        hashMap.put("operName", "itemClick");
                        // Uses the position captured when this row was bound, not the holder's
                        // current position.
                        hashMap.put("sceneId", sceneBeans.get(position).getSceneId());
                        HAUtil.onEvent(hashMap);
                    }
                });
                // long click auto scene
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        LogUtil.info(TAG, "onLongClick item auto");
                        TouchFeedbackUtil.performHapticFeedback(context, holder.itemView);
                        // Name, ID and sub-scene ID are read at long-press time and passed on to
                        // the menu, which forwards them to rename or delete.
                        String sceneName = sceneBeans.get(position).getSceneName();
                        String sceneId = sceneBeans.get(position).getSceneId();
                        String subSceneId = sceneBeans.get(position).getSubSceneId();
                        HAUtil.onClickEvent("010001904", null,
                                "itemLongClick");
                        showPopMenu(view, sceneName, sceneId, subSceneId);
                        return true;
                    }
                });
                holder.binding.sceneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        boolean isNetConnected = SysUtil.isNetworkConnected(context);
                        // When offline the toggle is undone: the switch is set back to the stored
                        // status, where 1 means on.
                        if (!isNetConnected) {
                            ToastUtil.showToast(context, R.string.network_error);
                            final boolean isOpen = holder.binding.getScene().getStatus() == 1;
                            holder.binding.sceneSwitch.setChecked(isOpen);
                            return;
                        }
                        String itemId = sceneBeans.get(position).getSceneId();
                        // Flips the stored status from the value before the tap: status 1 gives
                        // isOpen true, the bean becomes 0, and the fragment is told 0. The event
                        // tag below is chosen from that earlier state.
                        boolean isOpen = holder.binding.getScene().getStatus() == 1;
                        // The bean is updated before the fragment is notified, so later reads of
                        // binding.getScene() already see the new status.
                        holder.binding.getScene().setStatus(isOpen ? 0 : 1);
                        // notify fragment to update the scene status
                        fragmentListener.changeSceneStatus(itemId, isOpen ? 0 : 1);
                        LinkedHashMap hashMap = new LinkedHashMap();
                        if (isOpen) {
                            hashMap.put("eventTag", "020000511");
                            hashMap.put("eventDesc", "AutoExecuteScene open");
                        } else {
                            hashMap.put("eventTag", "020000517");
                            hashMap.put("eventDesc", "AutoExecuteScene close");
                        }
                        hashMap.put("operName", "switchButton");
                        hashMap.put("operResult", "");
                        hashMap.put("sceneId", itemId);
                        HAUtil.onEvent(hashMap);
                    }
                });
                holder.binding.flSceneDetail.setOnClickListener(v -> {
                    HAUtil.onClickEvent("010001903", null, "fl_scene_detail");
                    LinkedHashMap hashMap = new LinkedHashMap();
                    hashMap.put("eventTag", "020000530");
                    hashMap.put("eventDesc", "gotoAutoSceneDetail");
                    hashMap.put("operName", "gotoAutoSceneDetail");
                    hashMap.put("sceneId", sceneBeans.get(position).getSceneId());
                    hashMap.put("sceneName", sceneBeans.get(position).getSceneName());

                    // The user ID is added to the analytics event only when LoginManager returns
                    // account info.
                    HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                    if (honorAccountInfo != null) {
                        hashMap.put("userId", honorAccountInfo.getUserId());
                    }
                    HAUtil.onEvent(hashMap);
                    // The detail screen is opened only when the listener, the list and the bean at
                    // this position are all non-null.
                    if (fragmentListener != null && sceneBeans != null && sceneBeans.get(position) != null) {
                        fragmentListener.showSceneDetail(sceneBeans.get(position).getSceneId());
                    }
                });
            } else {
                // Hidden cards show the switch as disabled and drop the detail entry instead of
                // attaching handlers.
                holder.binding.sceneSwitch.setClickable(false);
                holder.binding.sceneSwitch.setEnabled(false);
                holder.binding.flSceneDetail.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return sceneBeans == null ? 0 : sceneBeans.size();
        }
    }

    /**
     * item viewholder
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public SLayoutItemAutoSceneInnerBinding binding;

        public ItemHolder(@NonNull SLayoutItemAutoSceneInnerBinding manualBinding) {
            super(manualBinding.getRoot());
            this.binding = manualBinding;
        }

        /**
         * set data for items
         */
        public void bindScene(SceneBean scene) {
            // A null scene leaves the row's condition and action views as they were from any
            // earlier bind.
            if (scene == null) {
                return;
            }

            // Conditions are always drawn by SceneUtil; only the action area depends on how many
            // actions there are.
            SceneUtil.showConditions(context, scene.getConditions(), binding.conditionIcon, binding.conditionName);
            // At most two actions are drawn: one action hides the second slot, two or more fill
            // both, and any after the second are not shown.
            if (scene.getActions() != null && scene.getActions().size() > 0) {
                if (scene.getActions().size() == 1) {
                    binding.firstActionLayout.setVisibility(View.VISIBLE);
                    binding.secondActionLayout.setVisibility(View.GONE);

                    SceneUtil.showAction(context, scene.getActions().get(0).getActionType(),
                            scene.getActions().get(0).getDevId(), binding.firstActionIcon, binding.firstActionName,
                            binding.firstActionDevice);
                } else {
                    binding.firstActionLayout.setVisibility(View.VISIBLE);
                    binding.secondActionLayout.setVisibility(View.VISIBLE);

                    SceneUtil.showAction(context, scene.getActions().get(0).getActionType(),
                            scene.getActions().get(0).getDevId(), binding.firstActionIcon, binding.firstActionName,
                            binding.firstActionDevice);

                    SceneUtil.showAction(context, scene.getActions().get(1).getActionType(),
                            scene.getActions().get(1).getDevId(), binding.secondActionIcon, binding.secondActionName,
                            binding.secondActionDevice);
                }
            } else {
                // Null or empty actions hide both action slots.
                binding.firstActionLayout.setVisibility(View.GONE);
                binding.secondActionLayout.setVisibility(View.GONE);
            }
            binding.sceneContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reads the scene from the binding at click time, so the values match
                        // whatever bean the row currently shows.
                        SceneBean sceneBean = binding.getScene();
                        String sceneId = sceneBean.getSceneId();
                        String sceneName = sceneBean.getSceneName();
                        int type = sceneBean.getStatus();
                        clickListener.onItemClick(sceneId, sceneName, mode, type);
                    }
                }
            });
        }
    }

    /**
     * Progress state: a 7dp square circle icon, smaller than the 10dp arrow.
     */
    public final void applyCircleIcon(ItemHolder holder) {
        holder.binding.stateIcon.setImageResource(R.drawable.ic_circle_scene);
        ViewGroup.LayoutParams layoutParams = holder.binding.stateIcon.getLayoutParams();
        layoutParams.width = UxUtils.dpToPx(context.getResources(), 7);
        layoutParams.height = UxUtils.dpToPx(context.getResources(), 7);
        holder.binding.stateIcon.setLayoutParams(layoutParams);
    }

    // 自动场景的点击事件，显示popMenu
    public final void showPopMenu(View anchorView, String sceneName, String sceneId, String subSceneId) {
        // A new menu is made per long press with 0 as its second argument and tagged as coming
        // from a scene.
        popMenu = new DevicePopMenu(context, 0);
        popMenu.setFromTag("fromTagScene");
        // 24: rename (8) and delete (16) options
        popMenu.show(anchorView, new DevicePopMenu.OptionListener() {
            @Override
            public void onOptionSelected(int position, Object param) {
                // The option codes match the 8 and 16 bits of the mask passed to show; other codes
                // are ignored.
                switch (position) {
                    case 8:
                        LinkedHashMap hashMap = new LinkedHashMap();
                        hashMap.put("eventTag", "020000512");
                        hashMap.put("eventDesc", "reNameScene");
                        hashMap.put("operName", "reName");
                        hashMap.put("sceneId", sceneId);
                        HAUtil.onEvent(hashMap);
                        // Rename is handed to the fragment with the current name; nothing is
                        // renamed in this class.
                        dispatchToFragment(sceneId, sceneName);
                        break;

                    case 16:
                        hashMap = new LinkedHashMap();
                        hashMap.put("eventTag", "020000513");
                        hashMap.put("eventDesc", "deleteScene");
                        hashMap.put("operName", "delete");
                        hashMap.put("sceneId", sceneId);
                        HAUtil.onEvent(hashMap);
                        // delete自动场景
                        confirmDelete(sceneId, subSceneId);
                        break;

                    default:
                        break;
                }
            }
        }, null, 24);
    }

    public final void confirmDelete(String sceneId, String subSceneId) {
        // Delete happens only after the user confirms; cancelling does nothing. The dialog uses
        // the delete-scene prompt with cancel and delete labels.
        DialogUtil.showConfirmDialog(context, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The fragment is told first, on the thread running the dialog callback; the SDK
                // deletion then runs later on a pool thread, so the UI update does not wait for
                // it.
                fragmentListener.onSceneDelete(sceneId);
                // 给homeFragment回调，已经触发删除场景动作
                ThreadPoolManager.getInstance().execute(() -> {
                    // 终端自动化删除场景
                    SceneAbilityProxy.getInstance(context).deleteScene(sceneId, subSceneId, context);
                });
            }
        }, null,
                context.getString(R.string.scene_delete_scene), context.getString(R.string.cancel),
                context.getString(R.string.delete), true);
    }

    public final void dispatchToFragment(String sceneId, String sceneName) {
        // Thin forwarder so the rename menu path goes through one place to the fragment listener.
        fragmentListener.renameScene(sceneId, sceneName);
    }

    /**
     * replace scene list
     *
     * @param scenes scene list
     */
    public void setSceneBeans(List<SceneBean> scenes) {
        // A null or empty input is ignored, so the current rows stay; this method cannot clear the
        // card.
        if (scenes == null || scenes.size() <= 0) {
            return;
        }
        // Contents are copied into the holder's own list, so later changes to the caller's list do
        // not affect the adapter until it is called again.
        sceneBeans.clear();
        sceneBeans.addAll(scenes);
        adapter.notifyDataSetChanged();
    }


}
