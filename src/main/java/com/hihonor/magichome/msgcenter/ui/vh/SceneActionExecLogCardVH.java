/*
 * Holds one action-log row inside a scene log card. bind sets the title and summary, and a tap on
 * the row passes the item's scene id, sub-business type and existence flag to the item's callback,
 * with NBS click markers around it.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhCardSceneActionExecLogBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * 场景执行日志卡片中的一行动作日志：动作名与执行结果，点击打开场景
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_scene_action_exec_log")
public class SceneActionExecLogCardVH extends LVH<SceneActionExecLogCardVH.ItemViewData> {
    public final VhCardSceneActionExecLogBinding binding;

    public SceneActionExecLogCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        binding.hwlistpatternTitle.setText(item.title);
        binding.hwlistpatternSummary.setText(item.summary);
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        binding.actionLogContainer.setOnClickListener(new SafeOnClickListener(view -> onLogClick(item, view)));
    }

    public static void onLogClick(ItemViewData item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // With a null callback the tap does nothing beyond the click markers.
        if (item.onSceneItemClick != null) {
            item.onSceneItemClick.accept(new Pair<>(item.sceneId, item.subBusinessType), item.sceneIsExist);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * key: 日志id + "_act_log" + 序号
     */
    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String key;
        @Content
        public String title;
        @Content
        public String summary;
        /**
         * sceneId, subBusinessType and sceneIsExist are only passed on to the click callback; bind
         * never shows them.
         */
        public String sceneId;
        public String subBusinessType;
        public int sceneIsExist;

        // 点击回调：(场景id, 子业务类型), 场景是否存在
        public BiConsumer<Pair<String, String>, Integer> onSceneItemClick;
    }
}
