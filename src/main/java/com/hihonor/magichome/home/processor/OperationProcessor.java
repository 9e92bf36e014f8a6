/*
 * Fills the home screen's operation container with one view per floor of the operation info. Two
 * observers work together: enabling operations calls loadOperationInfo and disabling clears the
 * container. Each operation info update rebuilds the container from its floor list.
 */
package com.hihonor.magichome.home.processor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.home.helper.LVHHelper;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.litembean.OperationInfoLItemData;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class OperationProcessor extends HomeViewProcessor {
    public static final String TAG = "OperationProcessor";

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        homeViewModel.getOperationInfo().observe(lifecycleOwner,
            (OperationInfoLItemData data) -> {
                // Views are cleared before the empty check, so an empty floor list leaves the
                // container empty.
                binding.operationContainer.removeAllViews();
                if (CollectionUtils.isEmpty(data.getFloorList())) {
                    return;
                }
                data.getFloorList().forEach((FloorInfoLItemData item) -> {
                    LogUtil.info(TAG, "OperationInfo add " + item.getBean().getFloorId() + " " + item
                        .getCode() + " " + item.getOperationId());
                     // LVHHelper creates and binds each floor view, and the views are added with
                     // zero margins in list order.
                     View view = LVHHelper.getInstance().createView(binding.operationContainer, item);
                    //设置边距
                    binding.operationContainer.addView(view, ViewUtils.createMarginParams(0, 0, 0, 0));
                });
            });

        // Both observers are registered with the lifecycleOwner field, not with the owner
        // parameter.
        homeViewModel.getOperationEnabled().observe(lifecycleOwner,
            shouldShow -> {
                if (shouldShow) {
                    homeViewModel.loadOperationInfo();
                } else {
                    binding.operationContainer.removeAllViews();
                }
            });
    }
}
