/*
 * Shows a set of manual scenes as a nested grid inside one row of an enclosing list. The holder
 * keeps its own copy of the scene list, filled by setScenes, and an inner adapter binds each scene
 * to an ItemHolder. Each inner row shows the scene's conditions, up to two actions and a status
 * icon. The icon comes from looking up the scene id in three shared sets, which setExecutionSets
 * can replace. Unless read-only, a tap runs the scene on a worker thread and a long press opens a
 * rename/delete menu. The detail area and the auto-execute switch forward their events to the
 * fragment listener.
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
import com.hihonor.magichome.databinding.SLayoutItemManualSceneInnerBinding;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 手动场景Holder.
 */
public class ManualSceneHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ManualSceneHolder";

    /**
     * Binding of the enclosing row; its sceneRecyclerView hosts the inner grid that MyAdapter
     * fills.
     */
    private SLayoutItemMySceneBinding binding;

    /**
     * Obtained from the context at construction and used only by MyAdapter.onCreateViewHolder to
     * inflate inner rows.
     */
    private LayoutInflater inflater;

    /**
     * Backing list of the inner adapter; setScenes clears and refills this same instance, so the
     * adapter keeps reading one list reference for its whole life.
     */
    private List<SceneBean> sceneBeans = new ArrayList<>();

    private Context context;

    private MyAdapter adapter;

    /**
     * Set only by the first constructor; the content-area tap handler in ItemHolder.bind checks it
     * for null before forwarding.
     */
    private OnAdpterClickListener clickListener;

    /**
     * Page type passed unchanged to onSceneItemClick; stays 0 when the second constructor is used.
     */
    private int mode;

    /**
     * Receives detail, auto-execute, rename and delete requests raised from the inner rows and the
     * long-press menu.
     */
    private ScenarioFragment.FragmentListener fragmentListener;

    /**
     * Handed to SceneAbilityProxy.executeScene each time a row is tapped.
     */
    private SceneAbilityListener abilityListener;

    /**
     * Applies only to the last inner row, and only when that row is next bound.
     */
    private boolean footerVisible = false;

    /**
     * When true, onBindViewHolder installs no click, long-click or switch listeners, disables the
     * switch and hides the detail area.
     */
    private boolean readOnly = false;

    /**
     * Executing, shown and timed-out sets start as private synchronized sets and may be replaced
     * by caller-owned sets; onBindViewHolder checks them in that order to pick the status icon.
     */
    private Set<SceneExecuteItem> executingItems = Collections.synchronizedSet(new HashSet<>());

    private Set<SceneExecuteItem> shownItems = Collections.synchronizedSet(new HashSet<>());

    private Set<SceneExecuteItem> timeOutItems = Collections.synchronizedSet(new HashSet<>());

    /**
     * Builds the read-only-aware variant: a plain grid whose column count is read once from
     * RasterizedUI, and a hidden title when readOnly is true.
     */
    public ManualSceneHolder(@NonNull SLayoutItemMySceneBinding itemBing,
        Context context, boolean readOnly, int pageType, OnAdpterClickListener clickListener
        , ScenarioFragment.FragmentListener fragmentListener
        , SceneAbilityListener abilityListener) {
        super(itemBing.getRoot());
        this.binding = itemBing;
        this.inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.adapter = new MyAdapter();
        // The column count is read only here; nothing in this class updates the layout manager
        // later.
        GridLayoutManager gridLayoutManager =
            new GridLayoutManager(context, RasterizedUI.getInstance().getColumnCount());
        this.binding.sceneRecyclerView.setLayoutManager(gridLayoutManager);
        this.binding.sceneRecyclerView.setAdapter(this.adapter);
        if (readOnly) {
            itemBing.titleLayout.setVisibility(View.GONE);
        }
        this.clickListener = clickListener;
        this.mode = pageType;
        this.readOnly = readOnly;
        this.fragmentListener = fragmentListener;
        this.abilityListener = abilityListener;
    }

    /**
     * Builds the embedded variant: mode stays 0, clickListener stays null and readOnly stays
     * false. The grid gets side margins and cannot scroll, so touch scrolling is left to the
     * enclosing list.
     */
    public ManualSceneHolder(@NonNull SLayoutItemMySceneBinding itemBing,
        Context context, ScenarioFragment.FragmentListener fragmentListener,
        SceneAbilityListener abilityListener) {
        super(itemBing.getRoot());
        this.binding = itemBing;
        this.inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.adapter = new MyAdapter();

        int iconInnerMargin = this.context.getResources().getDimensionPixelSize(R.dimen.scene_icon_inner_size_20);
        // The cast requires the grid's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) this.binding.sceneRecyclerView.getLayoutParams();
        // The same pixel margin is applied on both sides, with no top or bottom margin.
        layoutParams.setMargins(iconInnerMargin, 0, iconInnerMargin, 0);
        this.binding.sceneRecyclerView.setLayoutParams(layoutParams);

        GridLayoutManager gridLayoutManager =
            new GridLayoutManager(context, RasterizedUI.getInstance().getColumnCount())
            {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
        this.binding.sceneRecyclerView.setLayoutManager(gridLayoutManager);
        this.binding.sceneRecyclerView.setAdapter(this.adapter);


        this.fragmentListener = fragmentListener;
        this.abilityListener = abilityListener;

    }

    public SLayoutItemMySceneBinding getBinding() {
        return binding;
    }

    /**
     * Only stores the flag; the adapter is not notified, so the footer changes when the last row
     * is next bound.
     */
    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    /**
     * 设置执行动画集合. Item使用
     */
    public void setExecutionSets(Set<SceneExecuteItem> executingItemsParam,
        Set<SceneExecuteItem> shownItemsParam,
        Set<SceneExecuteItem> timeOutItemsParam) {
        // Keeps the caller's sets by reference, so ids the caller adds or removes later are seen
        // on the next bind. Nothing is refreshed here.
        this.executingItems = executingItemsParam;
        this.shownItems = shownItemsParam;
        this.timeOutItems = timeOutItemsParam;
    }

    /**
     * Idle or finished look: an arrow icon sized to 10dp square; the size is reset each time
     * because recycled rows may still hold the 7dp circle size.
     */
    private void setArrowIcon(ItemHolder holder) {
        holder.binding.executeStatusIcon.
            setImageResource(R.drawable.icsvg_arrow_right_scene);
        ViewGroup.LayoutParams layoutParams = holder.binding.executeStatusIcon.getLayoutParams();
        layoutParams.width = UxUtils.dpToPx(context.getResources(), 10);
        layoutParams.height = UxUtils.dpToPx(context.getResources(), 10);
        holder.binding.executeStatusIcon.setLayoutParams(layoutParams);
    }

    /**
     * Executing or timed-out look: a circle icon sized to 7dp square, set by bind lookups and
     * directly on tap.
     */
    private void setCircleIcon(ItemHolder holder) {
        holder.binding.executeStatusIcon.
            setImageResource(R.drawable.ic_circle_scene);
        ViewGroup.LayoutParams layoutParams = holder.binding.executeStatusIcon.getLayoutParams();
        layoutParams.width = UxUtils.dpToPx(context.getResources(), 7);
        layoutParams.height = UxUtils.dpToPx(context.getResources(), 7);
        holder.binding.executeStatusIcon.setLayoutParams(layoutParams);
    }

    /**
     * 设置数据源.
     *
     * @param sceneBeans1 数据源
     */
    public void setScenes(List<SceneBean> sceneBeans1) {
        // Null or empty input is ignored, so the previously shown scenes stay; this method cannot
        // clear the list.
        if (sceneBeans1 != null && sceneBeans1.size() > 0) {
            this.sceneBeans.clear();
            this.sceneBeans.addAll(sceneBeans1);
            // A full refresh rebinds every inner row, which also re-evaluates each status icon
            // against the execution sets.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * View holder for one inner row; bind fills the condition, action and switch views from a
     * SceneBean.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        SLayoutItemManualSceneInnerBinding binding;

        ItemHolder(@NonNull SLayoutItemManualSceneInnerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Bind scene.
         */
        public void bind(SceneBean sceneBeanParam) {
            // A null bean leaves the recycled row's views as they were.
            if (sceneBeanParam == null) {
                return;
            }
            SceneUtil.setConditionView(context, sceneBeanParam.getConditions(),
                binding.conditionIcon,
                binding.conditionName);

            // The action count picks the layout. Zero or null hides both action rows, one shows
            // only the first, and two or more show the first two. For example, three actions
            // display items 0 and 1 only.
            if (sceneBeanParam.getActions() == null || sceneBeanParam.getActions().size() <= 0) {
                binding.firstActionLayout.setVisibility(View.GONE);
                binding.secondActionLayout.setVisibility(View.GONE);
            } else if (sceneBeanParam.getActions().size() == 1) {
                binding.firstActionLayout.setVisibility(View.VISIBLE);
                binding.secondActionLayout.setVisibility(View.GONE);
                SceneUtil.setActionView(context, sceneBeanParam.getActions().get(0).getActionType()
                    , sceneBeanParam.getActions().get(0).getDevId()
                    , binding.firstActionIcon, binding.firstActionName,
                    binding.firstActionDesc);
            } else {
                binding.firstActionLayout.setVisibility(View.VISIBLE);
                binding.secondActionLayout.setVisibility(View.VISIBLE);
                SceneUtil.setActionView(context, sceneBeanParam.getActions().get(0).getActionType()
                    , sceneBeanParam.getActions().get(0).getDevId()
                    , binding.firstActionIcon, binding.firstActionName,
                    binding.firstActionDesc);
                SceneUtil.setActionView(context, sceneBeanParam.getActions().get(1).getActionType()
                    , sceneBeanParam.getActions().get(1).getDevId()
                    , binding.secondActionIcon, binding.secondActionName,
                    binding.secondActionDesc);
            }
            // The tap handler reads the bean from the binding at click time, so it reports
            // whatever bean was last bound to this recycled row.
            binding.sceneContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    if (clickListener != null) {
                        SceneBean bean = binding.getSceneBean();
                        String sceneId = bean.getSceneId();
                        String sceneName = bean.getSceneName();
                        int status = bean.getStatus();
                        clickListener.onSceneItemClick(sceneId, sceneName, mode, status);
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The switch is hidden by default and shown only when some condition equals
            // "daily_timer" or "device_data". The loop stops at the first match, so several
            // matching conditions give the same result.
            binding.autoExecuteSwitch.setVisibility(View.GONE);
            if (sceneBeanParam.getConditions() != null) {
                for (int i = 0; i < sceneBeanParam.getConditions().size(); i++) {
                    if ("daily_timer".equals(sceneBeanParam.getConditions().get(i))
                        || "device_data".equals(sceneBeanParam.getConditions().get(i))) {
                        binding.autoExecuteSwitch.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adapter over sceneBeans. onBindViewHolder does the data binding, footer and divider, status
     * icon and listeners in one pass per position.
     */
    class MyAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        @NonNull
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            SLayoutItemManualSceneInnerBinding inner = DataBindingUtil.inflate(
                inflater, R.layout.s_layout_item_manual_scene_inner, parent,
                false);

            ItemHolder itemHolder = new ItemHolder(inner);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            // The old listener is dropped first, so any change made to the switch while binding
            // the new bean does not reach a listener left from the row's previous position.
            holder.binding.autoExecuteSwitch.setOnCheckedChangeListener(null);
            if (sceneBeans != null) {
                // executePendingBindings applies the bean to the views immediately, so bind() and
                // later getSceneBean() calls in the listeners see this position's bean.
                holder.binding.setSceneBean(sceneBeans.get(position));
                holder.binding.executePendingBindings();
                holder.bind(sceneBeans.get(position));
                // Only the last row shows the footer, and only if footerVisible is set, and it
                // hides the divider. For example, with three scenes, position 2 gets the footer
                // treatment and positions 0 and 1 get dividers.
                if (position == sceneBeans.size() - 1) {
                    holder.binding.footerView.setVisibility(footerVisible ? View.VISIBLE :
                        View.GONE);
                    holder.binding.itemDivider.setVisibility(View.GONE);
                } else {
                    holder.binding.footerView.setVisibility(View.GONE);
                    holder.binding.itemDivider.setVisibility(View.VISIBLE);
                }
                // Under right-to-left layout the status icon is rotated half a turn, so the arrow
                // points toward the row's end.
                if (SysUtil.isRtl()) {
                    holder.binding.executeStatusIcon.setRotation(180);
                }
            }
            // The id read here is matched against the execution sets below and is also used by the
            // switch listener.
            String sceneId = sceneBeans.get(position).getSceneId();
            LogUtil.info(TAG, "manualSceneHolder position  = " + position);
            LogUtil.info(TAG, "manualSceneHolder sceneId = " + sceneId);
            //先查看手动场景是否在执行中
            boolean isExecuting = false;
            // Icon precedence: executing gives a circle; otherwise shown gives an arrow; otherwise
            // timed out gives a circle; otherwise an arrow. An id in both the shown and timed-out
            // sets gets the arrow, because shown is checked first. Null items and empty ids never
            // match.
            for (SceneExecuteItem sceneExecuteItem : executingItems) {
                if (sceneExecuteItem != null && !TextUtils.isEmpty(sceneExecuteItem.getSceneId())
                    && sceneExecuteItem.getSceneId().equals(sceneId)) {
                    isExecuting = true;
                    break;
                }
            }
            if (!isExecuting) {
                //查看是否在已执行队列中
                boolean isShown = false;
                for (SceneExecuteItem sceneExecuteItem : shownItems) {
                    if (sceneExecuteItem != null && !TextUtils.isEmpty(sceneExecuteItem.getSceneId())
                        && sceneExecuteItem.getSceneId().equals(sceneId)) {
                        isShown = true;
                        break;
                    }
                }
                if (isShown) {
                    LogUtil.info(TAG, "manualSceneHolder id in has shown set finish");
                    setArrowIcon(holder);
                } else {
                    //查看是否在超时队列中
                    boolean isTimeOut = false;
                    for (SceneExecuteItem sceneExecuteItem : timeOutItems) {
                        if (sceneExecuteItem != null && !TextUtils.isEmpty(sceneExecuteItem.getSceneId())
                            && sceneExecuteItem.getSceneId().equals(sceneId)) {
                            isTimeOut = true;
                            break;
                        }
                    }
                    if (isTimeOut) {
                        LogUtil.info(TAG, "manualSceneHolder id in time out set Executing");
                        setCircleIcon(holder);
                    } else {
                        LogUtil.info(TAG, "manualSceneHolder id not in time out set finish");
                        setArrowIcon(holder);
                    }
                }
            } else {
                LogUtil.info(TAG, "manualSceneHolder id in executing set Executing");
                setCircleIcon(holder);
            }
            if (!readOnly) {
                // The position is captured when the row is bound; the handler reads sceneBeans at
                // that index when tapped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);

                        final String sceneId = sceneBeans.get(position).getSceneId();
                        final String subSceneId = sceneBeans.get(position).getSubSceneId();
                        // The scene runs on the shared thread pool, so the main thread is not
                        // blocked; its outcome is delivered through abilityListener.
                        ThreadPoolManager.getInstance().execute(
                            ()->SceneAbilityProxy.getInstance(context).executeScene(sceneId, subSceneId,
                                1, context, abilityListener));

                        // Without execute animation support the icon is left unchanged until the
                        // row is next bound against the execution sets.
                        if (SysUtil.isExecuteAnimSupported()) {
                            setCircleIcon(holder);
                        }
                        // LinkedHashMap keeps the keys in insertion order for the report; userId
                        // is added only when account info is available.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("eventTag", "020000508");
                        map.put("eventDesc", "exectue");
                        map.put("operName", "itemClick");
                        map.put("sceneId", sceneBeans.get(position).getSceneId());
                        map.put("sceneName", sceneBeans.get(position).getSceneName());
                        LoginManager instance = LoginManager.getInstance();
                        HonorAccountInfo honorAccountInfo = instance.getAccountInfo();
                        if (honorAccountInfo != null) {
                            map.put("userId", honorAccountInfo.getUserId());
                        }
                        HAUtil.reportEvent(map);

                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Returning true consumes the long press, so the row's click handler does not also
                // run; haptic feedback and a report come before the menu.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        NBSActionInstrumentation.onLongClickEventEnter(view, this);

                        LogUtil.info(TAG, "onLongClick item manual");
                        TouchFeedbackUtil.performLongClickFeedback(context, holder.itemView);
                        String sceneName = sceneBeans.get(position).getSceneName();
                        String subSceneId = sceneBeans.get(position).getSubSceneId();
                        String sceneId = sceneBeans.get(position).getSceneId();
                        HAUtil.reportClick("010001902", null, "itemLongClick");
                        showMenu(view, sceneName, subSceneId, sceneId);
                        NBSActionInstrumentation.onLongClickEventExit();

                        return true;
                    }
                });
                // The detail tap sends two reports, then forwards the scene id only when the
                // listener and the bean at this position are non-null.
                holder.binding.flSceneDetail.setOnClickListener(view -> {
                    HAUtil.reportClick("010001901", null, "fl_scene_detail");
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("eventTag", "020000529");
                    map.put("eventDesc", "gotoMineSceneDetail");
                    map.put("operName", "gotoMineSceneDetail");
                    map.put("sceneId", sceneBeans.get(position).getSceneId());
                    map.put("sceneName", sceneBeans.get(position).getSceneName());
                    LoginManager instance = LoginManager.getInstance();
                    HonorAccountInfo honorAccountInfo = instance.getAccountInfo();
                    if (honorAccountInfo != null) {
                        map.put("userId", honorAccountInfo.getUserId());
                    }
                    HAUtil.reportEvent(map);
                    if (fragmentListener != null && sceneBeans != null && sceneBeans.get(position) != null) {
                        fragmentListener.onSceneDetail(sceneBeans.get(position).getSceneId());
                    }
                });
                holder.binding.autoExecuteSwitch
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Offline, the toggle is refused: a toast is shown and the switch is
                            // set back to match the stored status, where 1 counts as on.
                            if (!SysUtil.isNetworkAvailable(context)) {
                                ToastUtil.showToast(context, R.string.network_error);
                                boolean isOn = holder.binding.getSceneBean().getStatus() == 1;

                                holder.binding.autoExecuteSwitch.setChecked(isOn);
                                return;
                            }
                            // Online, the stored status flips between 1 and 0 and the new value is
                            // forwarded. For example, status 1 becomes 0 and 0 is sent with the
                            // sceneId read at bind time.
                            boolean on = holder.binding.getSceneBean().getStatus() == 1;
                            holder.binding.getSceneBean().setStatus(on ? 0 : 1);
                            fragmentListener.onAutoExecuteChanged(sceneId, on ? 0 : 1);

                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            // The report tag is chosen from the status as it was before the flip.
                            if (on) {
                                map.put("eventTag", "020000521");
                                map.put("eventDesc", "AutoExecuteScene open");

                            } else {
                                map.put("eventTag", "020000522");
                                map.put("eventDesc", "AutoExecuteScene close");
                            }
                            map.put("operName", "switchButton");
                            map.put("operResult", "");
                            map.put("sceneId", sceneId);
                            HAUtil.reportEvent(map);
                        }
                    });
            } else {
                // In read-only mode the switch cannot be toggled and the detail area is hidden.
                holder.binding.autoExecuteSwitch.setClickable(false);
                holder.binding.autoExecuteSwitch.setEnabled(false);
                holder.binding.flSceneDetail.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list; with the list initialized at declaration this is normally
            // just its size.
            return sceneBeans == null ? 0 : sceneBeans.size();
        }
    }

    /**
     * Rename is handled entirely by the fragment listener, which gets the current id and name.
     */
    private void renameScene(String sceneId, String sceneName) {
        fragmentListener.onRenameScene(sceneId, sceneName);
    }

    /**
     * On confirm, the fragment is told first, then the scene is deleted on the thread pool. The
     * result of deleteScene is not awaited here, and cancel does nothing.
     */
    private void confirmDelete(final String sceneId, final String subSceneId) {
        DialogUtil.showConfirmDialog(context, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                fragmentListener.onDeleteScene(sceneId);

                ThreadPoolManager.getInstance().execute(
                    ()-> SceneAbilityProxy.getInstance(context)
                .deleteScene(sceneId, subSceneId, context));
            }
        }, null,
            context.getString(R.string.scene_delete_scene),
            context.getString(R.string.cancel), context.getString(R.string.delete), true);
    }

    /**
     * Option id 8 reports an event and starts a rename, id 16 reports an event and asks to confirm
     * deletion, and any other id is ignored.
     */
    private void showMenu(View anchor, final String sceneName,
        String subSceneId, final String sceneId) {
        DevicePopMenu menu = new DevicePopMenu(context, 0);
        menu.setFromTag("fromTagScene");
        menu.show(anchor, new DevicePopMenu.OptionListener() {
            @Override
            public void onOptionClick(int id, Object clickAction) {
                switch (id) {
                    case 8:
                        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
                        map1.put("eventTag", "020000509");
                        map1.put("eventDesc", "reNameScene");
                        map1.put("operName", "reName");
                        map1.put("sceneId", sceneId);
                        HAUtil.reportEvent(map1);
                        renameScene(sceneId, sceneName);
                        break;
                    case 16:
                        LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
                        map2.put("eventTag", "020000510");
                        map2.put("eventDesc", "deleteScene");
                        map2.put("operName", "delete");
                        map2.put("sceneId", sceneId);
                        map2.put("sceneName", sceneName);
                        LoginManager instance = LoginManager.getInstance();
                        HonorAccountInfo honorAccountInfo = instance.getAccountInfo();
                        if (honorAccountInfo != null) {
                            map2.put("userId", honorAccountInfo.getUserId());
                        }
                        HAUtil.reportEvent(map2);
                        confirmDelete(sceneId, subSceneId);
                        break;
                    default:
                        break;
                }
            }
        }, null, 24);
    }
}
