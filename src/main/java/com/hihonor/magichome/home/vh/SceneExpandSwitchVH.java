/*
 * Renders the switch row that expands or collapses a scene list. bind picks the arrow icon from
 * mIsExpand and routes both a tap on the arrow and a fling on its host to a static handler. Each
 * handler passes the requested next state to the item's mOnClick consumer. An expanded row sends
 * false to ask for collapse, and a collapsed row sends true to ask for expand. A click and a fling
 * in the same state therefore do exactly the same thing.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeSceneExpandSwithBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * 场景标签页收起与展开的switch类，实现Expand和Collapse的View工作
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_home_scene_expand_swith")
public class SceneExpandSwitchVH extends LVH<SceneExpandSwitchVH.ItemViewData> {

    /**
     * Set once in the constructor and read by bind to reach expandSwitch and expandSwitchHost.
     */
    public VhHomeSceneExpandSwithBinding binding;

    public SceneExpandSwitchVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Each handler sits inside the instrumentation enter/exit pair, and mOnClick must be non-null
     * or the call throws before the exit is recorded.
     */
    public static void onExpandArrowClick(ItemViewData itemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        itemViewData.mOnClick.accept(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onExpandedFling(ItemViewData itemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        itemViewData.mOnClick.accept(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onCollapseArrowClick(ItemViewData itemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        itemViewData.mOnClick.accept(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onCollapsedFling(ItemViewData itemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        itemViewData.mOnClick.accept(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // Both listeners are replaced on every bind, so a recycled holder drops the previous
        // item's handlers and data.
        if (data.mIsExpand) {//表示当前已经展开
            binding.expandSwitch.setImageResource(R.drawable.icsvg_handel_up);
            binding.expandSwitch.setOnClickListener(new SafeOnClickListener((View view) -> {
                onExpandArrowClick(data, view);
            }));

            binding.expandSwitchHost.setOnFling(new SafeOnClickListener((View view) -> {
                onExpandedFling(data, view);
            }));
        } else {//当前是收起状态
            binding.expandSwitch.setImageResource(R.drawable.icsvg_handel);
            binding.expandSwitch.setOnClickListener(new SafeOnClickListener((View view) -> {
                onCollapseArrowClick(data, view);
            }));

            binding.expandSwitchHost.setOnFling(new SafeOnClickListener((View view) -> {
                onCollapsedFling(data, view);
            }));
        }
    }


    @Unique
    public static class ItemViewData extends SimpleLItemData {
        @Content
        public boolean mIsExpand;
        /**
         * Called with true to request expanding and false to request collapsing.
         */
        public Consumer<Boolean> mOnClick;
    }

}
