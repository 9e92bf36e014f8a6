/*
 * Custom view that shows a scene's global conditions, triggers and actions in three vertical
 * lists. Every constructor inflates the layout into this view, wires an activity-scoped
 * DiscoverSceneDetailViewModel and a PanelHandler, and installs one adapter per list; setData then
 * fills the adapters from a DiscoverSceneDetailVo. Capsule clicks in every list go to the
 * PanelHandler. Each panel LiveData emission redraws all three lists and asks the view model to
 * refresh, so the view works only inside a FragmentActivity.
 */
package com.hihonor.magichome.discover.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.scene.ui.common.PanelHandler;
import com.hihonor.magichome.scene.ui.create.DeviceCapsuleHandler;
import com.hihonor.magichome.scene.ui.detail.ActionDetailAdapter;
import com.hihonor.magichome.scene.ui.detail.ConditionDetailAdapter;
import com.hihonor.magichome.scene.ui.detail.TriggerDetailAdapter;
import com.hihonor.magichome.scene.ui.widget.SpaceItemDecoration;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.Objects;

public class DiscoverSceneDetailLayout extends ConstraintLayout {
    public HwRecyclerView conditionRecyclerView;
    public HwRecyclerView triggerRecyclerView;
    public HwRecyclerView actionRecyclerView;
    /**
     * Created with the view and bound to the host activity in initView; every capsule listener and
     * the panel observer use it.
     */
    public final PanelHandler panelHandler = new PanelHandler();
    public DiscoverSceneDetailViewModel viewModel;

    public DiscoverSceneDetailLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public DiscoverSceneDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscoverSceneDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor. The layout is inflated with this view as its attached root,
     * so the ids below are looked up inside it.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.discover_scene_detail, this, true);
        conditionRecyclerView = findViewById(R.id.global_condition_recyclerview);
        triggerRecyclerView = findViewById(R.id.trigger_recyclerview);
        actionRecyclerView = findViewById(R.id.action_recyclerview);
        // Checked after inflation but before any cast, so a plain Context such as the application
        // context fails here with a RuntimeException.
        if (!(getContext() instanceof FragmentActivity)) {
            throw new RuntimeException("context should be FragmentActivity");
        }
        // Scoped to the activity, so every view or fragment of that activity asking its provider
        // for this class gets the same instance.
        viewModel = new ViewModelProvider((FragmentActivity) getContext()).get(DiscoverSceneDetailViewModel.class);
        panelHandler.bindActivity((FragmentActivity) getContext());
        // Registered before setupRecyclerViews sets adapters. If the panel LiveData already has a
        // value and the activity is started, this runs at once, which is why each adapter is
        // null-checked.
        panelHandler.getPanelLiveData().observe((FragmentActivity) getContext(), integer -> {
            if (conditionRecyclerView.getAdapter() != null) {
                conditionRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (actionRecyclerView.getAdapter() != null) {
                actionRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (triggerRecyclerView.getAdapter() != null) {
                triggerRecyclerView.getAdapter().notifyDataSetChanged();
            }
            viewModel.refreshData();
        });
        setupRecyclerViews();
    }

    public final void setupRecyclerViews() {
        conditionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getContext(), R.dimen.magic_dimens_element_vertical_middle_2);
        conditionRecyclerView.addItemDecoration(itemDecoration);
        ConditionDetailAdapter conditionDetailAdapter = new ConditionDetailAdapter();
        // Each list routes capsule clicks to the shared panelHandler together with the host
        // activity.
        conditionDetailAdapter.setOnCapsuleClickListener(capsuleBean -> this.panelHandler.handleCapsuleClick(capsuleBean, (FragmentActivity) getContext()));
        conditionRecyclerView.setAdapter(conditionDetailAdapter);
        conditionRecyclerView.b(false);

        triggerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        triggerRecyclerView.b(false);
        SpaceItemDecoration itemDecoration1 = new SpaceItemDecoration(getContext(), R.dimen.magic_dimens_element_vertical_middle_2);
        triggerRecyclerView.addItemDecoration(itemDecoration1);
        TriggerDetailAdapter adapter = new TriggerDetailAdapter();
        adapter.setOnCapsuleClickListener(capsuleBean -> this.panelHandler.handleCapsuleClick(capsuleBean, (FragmentActivity) getContext()));
        // A manual trigger click only shows a tips dialog whose confirm callback is empty.
        adapter.setManualClickListener(() -> DialogUtil.showTipsDialog(getContext(),
                () -> {
                },
                getContext().getString(R.string.manul_click_tips),
                getContext().getString(R.string.confirm)));
        // The capsule handler gets this adapter's notifyDataSetChanged as its callback, so it can
        // redraw the trigger list itself.
        adapter.setDeviceCapsuleHandler(new DeviceCapsuleHandler((FragmentActivity) getContext(), adapter::notifyDataSetChanged, true));
        triggerRecyclerView.setAdapter(adapter);

        // The action list gets no SpaceItemDecoration, unlike the condition and trigger lists.
        actionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        actionRecyclerView.b(false);
        ActionDetailAdapter actionDetailAdapter = new ActionDetailAdapter();
        actionDetailAdapter.setOnCapsuleClickListener(capsuleBean -> this.panelHandler.handleCapsuleClick(capsuleBean, (FragmentActivity) getContext()));
        actionDetailAdapter.setDeviceCapsuleHandler(new DeviceCapsuleHandler((FragmentActivity) getContext(), actionDetailAdapter::notifyDataSetChanged, true));
        actionRecyclerView.setAdapter(actionDetailAdapter);
    }

    /**
     * Adds an outside observer to the same panel LiveData, tied to the given activity's lifecycle,
     * alongside the one registered in initView.
     */
    public void observePanel(FragmentActivity activity, Observer<Integer> observer) {
        panelHandler.getPanelLiveData().observe(activity, observer);
    }

    /**
     * Each adapter is cast to the type set in setupRecyclerViews, so changing an adapter type
     * there throws ClassCastException here; a null vo throws NullPointerException.
     */
    public void setData(DiscoverSceneDetailVo vo) {
        ((ConditionDetailAdapter) Objects.requireNonNull(conditionRecyclerView.getAdapter())).setDataList(vo.getGlobalConditionList());
        ((TriggerDetailAdapter) Objects.requireNonNull(triggerRecyclerView.getAdapter())).setDataList(vo.getTriggerList());
        ((ActionDetailAdapter) Objects.requireNonNull(actionRecyclerView.getAdapter())).setDataList(vo.getActionList());
    }
}
