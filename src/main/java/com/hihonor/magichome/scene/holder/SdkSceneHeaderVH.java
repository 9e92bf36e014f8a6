package com.hihonor.magichome.scene.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.databinding.SLayoutItemSdkSceneHeaderBinding;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * SdkSceneHeaderVH
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "s_layout_item_sdk_scene_header")
public class SdkSceneHeaderVH extends LVH<SdkSceneHeaderVH.ItemViewData> {
    /**
     * Header Title and MoreText Item ViewData
     */
    public static class ItemViewData extends SimpleLItemData {
        public String title;
        public String more;

        /**
         * Factory method for creating a new ItemViewData instance
         *
         * @param title String header title
         * @param more String header More text
         * @return the new item data
         */
        public static ItemViewData create(String title, String more) {
            ItemViewData data = new ItemViewData();
            data.title = title;
            data.more = more;
            return data;
        }
    }

    public SLayoutItemSdkSceneHeaderBinding binding;

    /**
     * Constructor for a new SdkSceneHeaderVH instance
     *
     * @param itemView View View view of the item
     */
    public SdkSceneHeaderVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * @param data ItemViewData Header Title and MoreText ItemViewData
     */
    @Override
    public void bind(@NonNull ItemViewData data) {
        super.bind(data);
        // Runs pending binding expressions now, before the texts below are set, so a later binding
        // pass cannot overwrite them.
        binding.executePendingBindings();
        binding.hwsubheaderTitleLeft.setText(data.title);
        binding.hwsubheaderMoreText.setText(data.more);
        // The click target does not depend on data. Every header opens the same scenes page.
        binding.hwsubheaderRightContainer.setOnClickListener(view ->
            navigateToMainScenes(view));
    }

    /**
     * Closes the current top activity, then opens the main page on its scene sub-page. CLEAR_TOP
     * makes an existing main page instance come forward, and the activities above it are closed.
     */
    private static void navigateToMainScenes(View view) {
        // Enter and Exit bracket the click for instrumentation and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(view);
        // The stack may have no top activity. An activity that is already destroyed is not
        // finished a second time.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
        ARouter.getInstance().build("/HomePage/main")
            .withString("main_sub_page_path", "/main/scene")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation();
        NBSActionInstrumentation.onClickEventExit();
    }
}
