/*
 * Renders a card holding a grid of function entries and reports an exposure event for each entry
 * whenever the card is bound. The constructor fixes spanCount from the main-page span count in
 * RasterizedUI. It wires the inner list to one LAdapter and to a FeedItemDecoration that reads
 * itemDataList. bind refills that shared list from infoList, builds a grid layout manager whose
 * span comes from the item count, and applies the disabled card state. It then runs
 * exposeFunctions on the io scheduler and only logs completion or error.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionListBinding;
import com.hihonor.magichome.familyspace.helper.LItemDataUtils;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_function_list")
public class FunctionListCardVH extends LVH<FunctionListCardVH.FunctionItemViewData> {
    public final VhCardSpFunctionListBinding binding;
    public final LAdapter adapter = new LAdapter();
    /**
     * Owned by this holder and read by the FeedItemDecoration; bind clears and refills this same
     * instance, so the decoration always sees the current items.
     */
    public final List<SimpleLItemData> itemDataList = new ArrayList<>();
    public final int spanCount;

    public FunctionListCardVH(@NotNull View itemView) {
        super(itemView);

        spanCount = RasterizedUI.getInstance().getMainPageSpanCount();
        binding = DataBindingUtil.bind(itemView);

        if (binding == null) {
            return;
        }

        binding.fList.addItemDecoration(new FeedItemDecoration(itemDataList));
        binding.fList.setAdapter(adapter);
    }

    @Override
    public void bind(@NotNull FunctionItemViewData itemData) {
        super.bind(itemData);

        itemDataList.clear();

        // A new GridLayoutManager is built on each bind because the span depends on how many
        // functions this card has, combined with the page span in getAdapterSpanCount; infoList
        // must be non-null here.
        binding.fList.setLayoutManager(new GridLayoutManager(getContext(), FunctionVH.FunctionItemViewData.getAdapterSpanCount(itemData.infoList.size(), spanCount)));
        itemDataList.addAll(itemData.infoList);

        adapter.setData(itemDataList);

        // itemData is passed as an IDisableCard, whose isDisableCard returns the disable flag.
        DisableCardUtils.applyCardState(binding.disableContainer, itemData);

        // Reporting runs on an io thread, so bind returns before the events are sent; the outcome
        // is only logged.
        Completable.create(emitter -> exposeFunctions(itemData, emitter)).subscribeOn(Schedulers.io())
                .subscribe(FunctionListCardVH::onExposeComplete, FunctionListCardVH::onExposeError);
    }

    public static void onExposeComplete() throws Throwable {
        LogUtil.logInfo("FunctionListCardVH", "interceptorLaunchWatchAlbum: end");
    }

    public static void onExposeError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable("FunctionListCardVH", "interceptorLaunchWatchAlbum: throwable ", throwable);
    }

    /**
     * Reports one exposure per entry in infoList order, then completes; an empty list completes at
     * once, and anything thrown while reporting reaches onExposeError through RxJava.
     */
    public final void exposeFunctions(FunctionItemViewData itemData, CompletableEmitter emitter) throws Throwable {
        for (FunctionVH.FunctionItemViewData infoData : itemData.infoList) {
            reportExpose(infoData.name);
        }
        emitter.onComplete();
    }

    private void reportExpose(String typeName) {
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "010003185");
        reportMap.put("eventDesc", "FamilySpaceFunctionVHExpose");
        // A null or empty name is sent as an empty string, so the map holds no null value.
        reportMap.put("familyCardName", StringUtil.isNullOrEmpty(typeName) ? "" : typeName);
        HAUtil.reportEventWithContext(getContext(), reportMap);
    }

    @Unique
    public static class FunctionItemViewData extends SimpleLItemData implements IDisableCard {
        public List<FunctionVH.FunctionItemViewData> infoList;

        @Content
        public boolean disable;

        @Override
        public boolean contentSameWith(@NonNull LItemData anotherItem) {
            List<FunctionVH.FunctionItemViewData> anotherItemList = (anotherItem instanceof FunctionItemViewData) ? ((FunctionItemViewData) anotherItem).infoList : null;
            return super.contentSameWith(anotherItem) && LItemDataUtils.isListContentSame(anotherItemList, infoList);
        }

        @Override
        public boolean isDisableCard() {
            return disable;
        }
    }
}
