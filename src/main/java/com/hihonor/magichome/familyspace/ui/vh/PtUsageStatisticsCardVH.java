/*
 * Shows a usage-statistics card with a formatted total time, a lowTime text, a coloured proportion
 * bar, a task title and a grid of per-device items fed through a nested LAdapter. The constructor
 * binds the layout and sets up the grid with the main-page span count. The grid reads each item's
 * span size from the data bound at the time of the lookup. bind() writes every device item's
 * spanSize before it hands the list to the adapter, so later lookups see the new sizes. A click on
 * the card root runs the data's onClick between the network instrumentation enter and exit calls.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtUsageStatisticsBinding;
import com.hihonor.magichome.familyspace.helper.CardTitleUtils;
import com.hihonor.magichome.familyspace.helper.LItemDataUtils;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimeUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_pt_usage_statistics")
public class PtUsageStatisticsCardVH extends LVH<PtUsageStatisticsCardVH.ItemViewData> {
    private static final String TAG = "PtUsageStatisticsCardVH";
    public final VhCardSpPtUsageStatisticsBinding binding;
    public final LAdapter deviceAdapter = new LAdapter();
    /**
     * Read once, in the constructor. bind() checks whether it equals 2 to choose the device span
     * sizes.
     */
    public int spanCount;

    public PtUsageStatisticsCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // When no binding is produced, the grid and adapter setup below is skipped.
        if (binding == null) {
            return;
        }

        spanCount = RasterizedUI.getInstance().getMainPageSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        binding.deviceInfoList.setLayoutManager(layoutManager);
        // Looks up the device item at the same adapter position in the bound data. This relies on
        // deviceAdapter holding the same devInfoList that bind() passes to it. Before any data is
        // bound, each position takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemViewData itemViewData = getItemData();
                if (itemViewData == null) {
                    return 1;
                }
                return itemViewData.devInfoList.get(position).spanSize;
            }
        });

        binding.deviceInfoList.setAdapter(deviceAdapter);
    }

    /**
     * Used as a forEach target in bind(). A span size of 1 lets several devices share a grid row.
     */
    public static void setSingleSpan(PtUsageDeviceInfoVH.ItemViewData itemViewData) {
        itemViewData.spanSize = 1;
    }

    /**
     * A span size of 2 fills a two-column grid, so each device gets a row of its own.
     */
    public static void setDoubleSpan(PtUsageDeviceInfoVH.ItemViewData itemViewData) {
        itemViewData.spanSize = 2;
    }

    /**
     * The exit call runs whether or not a callback is set, so the enter/exit pair stays matched
     * when onClick is null.
     */
    public static void dispatchClick(ItemViewData itemViewData, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (itemViewData.onClick != null) {
            itemViewData.onClick.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        LogUtil.logInfo(TAG, "bind: update");

        // allTime is a duration in milliseconds, turned into display text by TimeUtil using this
        // holder's context.
        binding.ptAllTime.setText(TimeUtil.formatDurationMillis(data.allTime, getContext()));
        binding.lowTime.setText(data.lowTime);
        // In right-to-left layouts the time image is turned 180 degrees so it points the other
        // way.
        if (SysUtil.isRtl()) {
            binding.ptAllTimeImg.setRotation(180f);
        }

        int total = data.devInfoList.size();
        // With a two-column grid and one or two devices, each device spans both columns. For
        // example, spanCount 2 and total 2 gives spanSize 2 for both. Three devices, or a
        // spanCount of 4, gives span 1 each.
        if (spanCount == 2 && (total == 1 || total == 2)) {
            data.devInfoList.forEach(PtUsageStatisticsCardVH::setDoubleSpan);
        } else {
            data.devInfoList.forEach(PtUsageStatisticsCardVH::setSingleSpan);
        }
        // The spans are set before the list is handed over, so the span lookup built in the
        // constructor reads the updated sizes.
        deviceAdapter.setData(data.devInfoList);

        bindProportion(this.getContext(), data.progressPercent);
        CardTitleUtils.bindTaskTitle(binding.tETitle, data.getCard());
        binding.ptUContainer.disableAnimation = true;//取消动画
        // A new listener is installed on every bind. It captures the current data, so a recycled
        // holder runs the latest item's onClick.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> dispatchClick(data, v)));
        // data is passed as the IDisableCard, whose isDisableCard() returns its disable field.
        DisableCardUtils.applyCardState(binding.disableContainer, data, binding.getRoot());
    }

    /**
     * The colours pair up by index, main[i] with sub[i]. progressPercent is passed to
     * proportionView unchanged.
     */
    public final void bindProportion(Context context, float[] progressPercent) {
        int[] mainColors = new int[]{context.getColor(R.color.magic_color_2_300), context.getColor(R.color.magic_color_11_400), context.getColor(R.color.magic_color_5_400)};
        int[] subColors = new int[]{context.getColor(R.color.magic_color_1_600), context.getColor(R.color.magic_color_10_500), context.getColor(R.color.magic_color_4_500)};
        binding.proportionView.setBgColor(context.getColor(R.color.magic_control_normal_2));//所有设备视图底色
        binding.proportionView.setColors(mainColors, subColors);
        binding.proportionView.updateProportions(progressPercent, false);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        @Content
        public long allTime;
        @Content
        public String lowTime;
        public float[] progressPercent;
        public List<PtUsageDeviceInfoVH.ItemViewData> devInfoList;
        @Content
        public boolean disable;
        public Runnable onClick;

        @Override
        public Card getCard() {
            return Card.USAGE_STATISTICS;
        }

        @Override
        public boolean contentSameWith(@NonNull LItemData itemData) {
            // When the other item is of another type, devList is null and isListContentSame
            // receives null for that side. The result also requires the superclass comparison to
            // hold.
            List<PtUsageDeviceInfoVH.ItemViewData> devList = (itemData instanceof ItemViewData) ? ((ItemViewData) itemData).devInfoList : null;
            return super.contentSameWith(itemData) && LItemDataUtils.isListContentSame(devList, this.devInfoList);
        }

        @Override
        public boolean isDisableCard() {
            return disable;
        }
    }
}
