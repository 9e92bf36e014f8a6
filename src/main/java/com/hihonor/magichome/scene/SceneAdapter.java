/*
 * Adapter for a RecyclerView that shows the exclusive-scene entries first and the user's own scene
 * groups after them. Positions below exclusiveSceneCount index into exclusiveSceneList; higher
 * positions are shifted down by that count into mySceneList. Each bean's view type picks one of
 * three holder kinds: exclusive, manual or auto. The three execution sets are shared with every
 * manual and auto holder at bind time. The listeners are read when a holder is created, so they
 * have to be set before the list is first laid out.
 */
package com.hihonor.magichome.scene;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.SLayoutItemExclusiveSceneBinding;
import com.hihonor.magichome.databinding.SLayoutItemMySceneBinding;
import com.hihonor.magichome.fragment.ScenarioFragment;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.scene.bean.IBindSceneAdapterBean;
import com.hihonor.magichome.scene.bean.SceneBean;
import com.hihonor.magichome.scene.bean.SceneListBean;
import com.hihonor.magichome.scene.data.scene.SceneExecuteItem;
import com.hihonor.magichome.scene.holder.AutoSceneHolder;
import com.hihonor.magichome.scene.holder.ExclusiveSceneHolder;
import com.hihonor.magichome.scene.holder.ManualSceneHolder;
import com.hihonor.magichome.scene.infrastructure.sdk.SceneAbilityListener;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SceneAdapter extends RecyclerView.Adapter {

    public static final String TAG = "SceneAdapter";

    public List<IBindSceneAdapterBean> mySceneList = new ArrayList<>();

    public List<IBindSceneAdapterBean> exclusiveSceneList = new ArrayList<>();

    public OnAdpterClickListener clickListener;

    public Activity activity;

    public Context context;

    public LayoutInflater layoutInflater;

    public boolean showDeviceInfo = false;

    public int displayMode = 0;

    /**
     * Cached size of exclusiveSceneList, updated only by setExclusiveSceneList. It stays 0 until
     * that method gets a non-null list, which until then routes every position to mySceneList.
     */
    public int exclusiveSceneCount = 0;

    public boolean normalMode = true;

    /**
     * Synchronized because the same set instances are shared by reference with the holders.
     * setSceneItemSets can swap any of them out for sets owned by the caller.
     */
    public Set<SceneExecuteItem> selectedSceneItems = Collections.synchronizedSet(new HashSet<>());
    public Set<SceneExecuteItem> runningSceneItems = Collections.synchronizedSet(new HashSet<>());
    public Set<SceneExecuteItem> pendingSceneItems = Collections.synchronizedSet(new HashSet<>());

    public ScenarioFragment.FragmentListener fragmentListener;

    public SceneAbilityListener abilityListener;

    public HonorAccountListener accountListener;

    /**
     * Leaves clickListener null, showDeviceInfo false and both lists empty until the setters fill
     * them.
     */
    public SceneAdapter(@NonNull Activity context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.activity = context;
    }

    /**
     * This constructor never assigns the activity field, so exclusive holders created through it
     * receive a null activity.
     */
    public SceneAdapter(@NonNull Activity activity, @NonNull List<IBindSceneAdapterBean> mySceneList,
                        boolean showDeviceInfo, int displayMode, OnAdpterClickListener clickListener) {
        this.mySceneList = mySceneList;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = activity;
        this.showDeviceInfo = showDeviceInfo;
        this.clickListener = clickListener;
        this.displayMode = displayMode;
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    public void setAccountListener(HonorAccountListener listener) {
        this.accountListener = listener;
    }

    public void setExclusiveSceneList(List<IBindSceneAdapterBean> exclusiveSceneList) {
        if (null == exclusiveSceneList) {
            return;
        }
        this.exclusiveSceneList = exclusiveSceneList;
        exclusiveSceneCount = this.exclusiveSceneList.size();
        notifyDataSetChanged();
    }

    /**
     * Example: with exclusiveSceneCount 2, position 1 reads exclusiveSceneList[1] and position 3
     * reads mySceneList[1]. Every bean in either list must be a SceneListBean, or the cast throws.
     */
    public final SceneListBean getSceneItem(int position) {
        if (position < exclusiveSceneCount) {
            return (SceneListBean) exclusiveSceneList.get(position);
        }

        return (SceneListBean) mySceneList.get(position - exclusiveSceneCount);
    }

    @Override
    public int getItemCount() {
        // After clearMySceneList, only the exclusive entries are counted.
        if (mySceneList == null) {
            return exclusiveSceneCount;
        }
        return mySceneList.size() + exclusiveSceneCount;
    }

    public void setFragmentListener(ScenarioFragment.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public void setAbilityListener(SceneAbilityListener listener) {
        this.abilityListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < exclusiveSceneCount) {
            return exclusiveSceneList.get(position).getViewType();
        }
        // Positions past the exclusive block only exist while mySceneList is non-null, because
        // getItemCount limits them, so this read is reached only when the list exists.
        return mySceneList.get(position - exclusiveSceneCount).getViewType();
    }

    /**
     * Null is the only way to clear the list here, since setMySceneList ignores a null argument.
     * Every other method checks for null before touching mySceneList.
     */
    public void clearMySceneList() {
        mySceneList = null;
        notifyDataSetChanged();
    }

    public boolean hasOnlyExclusiveScenes() {
        // True only when the own-scene list exists and is empty while the exclusive list has
        // entries. A cleared (null) own list returns false.
        if (mySceneList != null && mySceneList.size() == 0) {
            if (exclusiveSceneList != null && exclusiveSceneList.size() != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ExclusiveSceneHolder) {
            ExclusiveSceneHolder exclusiveSceneHolder = (ExclusiveSceneHolder) viewHolder;
            SceneListBean item = getSceneItem(position);
            exclusiveSceneHolder.getBinding().setItem(item);
            exclusiveSceneHolder.setSceneList(item.getItems());
        } else if (viewHolder instanceof ManualSceneHolder) {
            ManualSceneHolder manualSceneHolder = (ManualSceneHolder) viewHolder;
            SceneListBean item = getSceneItem(position);
            manualSceneHolder.getBinding().setItem(item);
            // The two holder kinds show their footers in opposite modes: manual scenes only
            // outside normal mode, auto scenes only in it.
            manualSceneHolder.setFooterVisible(!normalMode);
            manualSceneHolder.setExecutionSets(selectedSceneItems, runningSceneItems, pendingSceneItems);
            manualSceneHolder.setScenes(item.getItems());
        } else if (viewHolder instanceof AutoSceneHolder) {
            AutoSceneHolder autoSceneHolder = (AutoSceneHolder) viewHolder;
            SceneListBean item = getSceneItem(position);
            autoSceneHolder.getBinding().setItem(item);
            autoSceneHolder.setFooterVisible(normalMode);
            autoSceneHolder.setExecutionSets(selectedSceneItems, runningSceneItems, pendingSceneItems);
            autoSceneHolder.setScenes(item.getItems());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup view, int viewType) {
        // 1: exclusive scene, 2: manual scene, anything else: auto scene
        if (viewType == 1) {
            SLayoutItemExclusiveSceneBinding exclusiveSceneBinding = DataBindingUtil
                    .inflate(layoutInflater, R.layout.s_layout_item_exclusive_scene, view, false);
            return new ExclusiveSceneHolder(exclusiveSceneBinding, activity, accountListener);
        }

        if (viewType == 2) {
            SLayoutItemMySceneBinding manualSceneBinding = DataBindingUtil
                    .inflate(layoutInflater, R.layout.s_layout_item_my_scene, view, false);
            // With showDeviceInfo set, the holder also gets displayMode and clickListener.
            // Otherwise neither is passed to it.
            if (showDeviceInfo) {
                return new ManualSceneHolder(manualSceneBinding, context,
                        true, displayMode, clickListener, fragmentListener, abilityListener);
            }
            return new ManualSceneHolder(manualSceneBinding, context, fragmentListener, abilityListener);
        }
        SLayoutItemMySceneBinding autoSceneBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.s_layout_item_my_scene, view, false);

        if (showDeviceInfo) {
            return new AutoSceneHolder(autoSceneBinding, context, true, displayMode,
                    clickListener, fragmentListener, abilityListener);
        }
        return new AutoSceneHolder(autoSceneBinding, context, fragmentListener, abilityListener);
    }

    /**
     * A null argument is ignored and leaves the current list in place. exclusiveSceneCount is not
     * touched here.
     */
    public void setMySceneList(List<IBindSceneAdapterBean> mySceneList) {
        if (mySceneList == null) {
            return;
        }
        this.mySceneList = mySceneList;
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current set. No refresh is triggered, so holders pick up the new
     * sets only when they are next bound.
     */
    public void setSceneItemSets(Set<SceneExecuteItem> selectedSets,
                                 Set<SceneExecuteItem> runningSets, Set<SceneExecuteItem> pendingSets) {
        if (selectedSets != null) {
            this.selectedSceneItems = selectedSets;
        }
        if (runningSets != null) {
            this.runningSceneItems = runningSets;
        }
        if (pendingSets != null) {
            this.pendingSceneItems = pendingSets;
        }
    }

    /**
     * Searches only mySceneList and skips groups of view type 1. It removes the first SceneBean
     * whose id matches, then leaves both loops through the labelled break. The group that held it
     * stays in the list even when its item list ends up empty.
     */
    public void removeScene(String sceneId) {
        if (mySceneList == null) {
            return;
        }
        if (StringUtil.isEmpty(sceneId)) {
            return;
        }
        Iterator<IBindSceneAdapterBean> iterator = mySceneList.listIterator();
        WHILE:
        while (iterator.hasNext()) {
            SceneListBean sceneListBean = (SceneListBean) iterator.next();
            if (sceneListBean.getViewType() == 1) {
                continue;
            }

            List<SceneBean> list = sceneListBean.getItems();
            if (ArrayUtils.isEmptyCollection(list)) {
                continue;
            }
            Iterator<SceneBean> iterator1 = list.iterator();
            while (iterator1.hasNext()) {
                SceneBean sceneBean = iterator1.next();
                if (sceneId.equals(sceneBean.getSceneId())) {
                    iterator1.remove();
                    notifyDataSetChanged();
                    break WHILE;
                }
            }
        }
    }

}
