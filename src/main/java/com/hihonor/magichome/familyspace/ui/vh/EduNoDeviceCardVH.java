/*
 * Hosts a view built elsewhere inside the card. bind clears operationContainerReal, detaches the
 * item's childView from its current parent, then adds it to the container, so one view object can
 * move between holders.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardNoDeviceBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

/**
 * 无设备卡片
 */
@LVHImpl(layoutIdStr = "vh_card_no_device")
public class EduNoDeviceCardVH extends LVH<EduNoDeviceCardVH.ItemViewData> {
    public final VhCardNoDeviceBinding binding;

    public EduNoDeviceCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // Clearing first keeps earlier child views from piling up across rebinds.
        binding.operationContainerReal.removeAllViews();
        // 先从原父布局移除，再加入容器
        ViewParent parent = data.childView.getParent();
        // addView throws IllegalStateException for a child that still has a parent, so it is
        // removed first. A null parent skips this step.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(data.childView);
        }
        binding.operationContainerReal.addView(data.childView);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        /**
         * This view must be non-null, because bind dereferences it.
         */
        public View childView;
    }
}
