/*
 * Shows one row of device usage: a name, a duration text built from a time value, and a colored
 * dot. The data model is created only through its builder, which also carries the layout fields
 * outRect and spanSize.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpPtUsageDeviceInfoBinding;
import com.hihonor.magichome.utils.TimeUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_pt_usage_device_info")
public class PtUsageDeviceInfoVH extends LVH<PtUsageDeviceInfoVH.ItemViewData> {
    public final VhCardSpPtUsageDeviceInfoBinding binding;

    /**
     * 实例化 PtUsageDeviceInfoVH
     *
     * @param itemView 视图布局
     */
    public PtUsageDeviceInfoVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }


    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.ptDfName.setText(data.name);
        // The duration text comes from TimeUtil.formatDurationMillis, and the color fills the
        // dot's card background.
        binding.ptDfTime.setText(TimeUtil.formatDurationMillis(data.time, getContext()));
        binding.ptDfPoint.setCardBackgroundColor(data.color);
    }


    /**
     * 数据模型
     */
    @Keep
    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String devId;
        @Content
        public String name;
        @Content
        public long time;
        @Content
        public @ColorInt int color;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The constructor is private, so instances come only from Builder.build. outRect and
         * spanSize are inherited fields copied from the builder.
         */
        private ItemViewData(Builder builder) {
            outRect = builder.outRect;
            spanSize = builder.spanSize;

            devId = builder.devId;
            name = builder.name;
            time = builder.time;
            color = builder.color;
        }

        public static final class Builder {
            public Rect outRect;
            public int spanSize;
            public String devId;
            public String name;
            public long time;
            /**
             * This field has no setter, so it stays 0, a fully transparent color, unless the
             * public field is set before build.
             */
            public  @ColorInt int color;

            public Builder() {
                // Span defaults to 1; outRect has no setter and stays null unless the public field
                // is assigned.
                spanSize = 1;
            }


            public Builder setDevId(String devId) {
                this.devId = devId;
                return this;
            }


            public Builder setName(String name) {
                this.name = name;
                return this;
            }


            public Builder setTime(long time) {
                this.time = time;
                return this;
            }


            /**
             * Each call makes a new item from the builder's current values, so one builder can
             * produce several items.
             */
            public ItemViewData build() {
                return new ItemViewData(this);
            }
        }
    }
}
