/*
 * List view holder for the bottom row of the SDK scene list. bind shows the item's title and makes
 * the title area open RemoteMoreScenesActivity, passing the item's type and SDK parameter string
 * as extras.
 */
package com.hihonor.magichome.scene.holder;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.SLayoutItemSdkSceneBottomBinding;
import com.hihonor.magichome.scene.remote.RemoteMoreScenesActivity;
import com.hihonor.magichome.utils.IntentHelper;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
 * 文件名: SdkSceneBottomVH
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "s_layout_item_sdk_scene_bottom")
public class SdkSceneBottomVH extends LVH<SdkSceneBottomVH.ItemViewData> {
    public static class ItemViewData extends SimpleLItemData {
        public String title;
        public String type;
        public String mSdkParams;
    }

    public SLayoutItemSdkSceneBottomBinding binding;

    /**
     * 构造函数
     *
     * @param itemView view
     */
    public SdkSceneBottomVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * 绑定数据
     *
     * @param data data
     */
    @Override
    public void bind(@NonNull ItemViewData data) {
        super.bind(data);
        binding.bottomTitle.setText(data.title);
        // The listener is replaced on every bind, so a recycled holder always opens the scenes for
        // the data it currently shows.
        binding.titleLay.setOnClickListener(view -> openMoreScenes(data, view));
    }

    public final void openMoreScenes(ItemViewData data, View v) {
        // The enter and exit calls bracket the whole click handler for the click-tracking
        // instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v);
        Intent i = new Intent(getContext(), RemoteMoreScenesActivity.class);
        i.putExtra("type", data.type);
        i.putExtra("sdkParams", data.mSdkParams);
        // NEW_TASK lets the start succeed even when the holder's context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(getContext(), i, "SdkSceneBottomVH");
        NBSActionInstrumentation.onClickEventExit();
    }
}
