/*
 * Builds the daily-tab feed shown before login: a login card, then operation floors taken from the
 * view model. onCreate adds the login card, subscribes to the bottom banner and bottom floor
 * LiveData, and requests the bottom operation data. A banner update rebuilds the OPERATION group
 * from its own floors. A floor update first patches matching floors into the current banner list
 * and then rebuilds the group. Each rebuild puts the group into the shared feed source and calls
 * onRefresh to notify the host, and every resume after the first asks the view model to re-query
 * the floors.
 */
package com.hihonor.magichome.home.usual.subpage;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.OperationWrapperLItemData;
import com.hihonor.magichome.home.usual.element.OperationGroup;
import com.hihonor.magichome.home.vh.LoginCardVH;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 首页-日常，未登录子页
 */
public class HomeUsualNoLoginSubPage extends HomeUsualSubPage {
    private static final String TAG = "HomeUsualNoLoginSubPage";
    /**
     * Created with every FeedType in declaration order, LOGIN then OPERATION, and filled by type
     * through addData and putGroup.
     */
    public final SimpleFeedSource<FeedType> feedSource =
            new SimpleFeedSource<>(Arrays.asList(FeedType.values()));
    /**
     * True until the first onResume, which is skipped because onCreate has just requested the
     * operation data.
     */
    public boolean firstResume = true;

    /**
     * Feed类型
     */
    public enum FeedType {
        LOGIN,
        OPERATION,
        ;
    }

    @Override
    public List<LItemData> getItems() {
        // Copies the collected items into a new list, so the caller gets its own list object.
        return new ArrayList<>(feedSource.collectItems());
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        // 设置Feed式的间隔
        recyclerView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));

        // 设置布局管理器，如果没有想要的布局管理器，这用用默认的就可以
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is excluded explicitly: a null
        // manager or a grid is replaced by a vertical LinearLayoutManager, while any other
        // LinearLayoutManager is kept.
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager instanceof GridLayoutManager) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    private void refreshOperationFloors(int bottomMargin, OperationInfoLItemData operationInfoLItemData) {
        // Stopping on null or empty floors also guarantees that the group built below has at least
        // one item before its last item gets the bottom margin.
        if (operationInfoLItemData == null || ListUtil.isEmpty(operationInfoLItemData.getFloorList())) {
            return;
        }
        // 构造LItem类
        OperationGroup operationGroup = new OperationGroup();
        operationGroup.items.clear();
        // 添加各楼层
        operationInfoLItemData.getFloorList().forEach(bottomFloor -> {
            addFloorItem(operationGroup, bottomFloor);
        });
        // 添加底部间距
        operationGroup.items.get(operationGroup.items.size() - 1).outRect = new Rect(0, 0, 0, bottomMargin);
        // 添加Feed
        feedSource.putGroup(FeedType.OPERATION, operationGroup);

        onRefresh.run();
    }

    private void mergeOperationFloors(int bottomMargin, OperationInfoLItemData operationInfoLItemData) {
        if (operationInfoLItemData == null || ListUtil.isEmpty(operationInfoLItemData.getFloorList())) {
            return;
        }
        // Merging needs banner data that has already arrived; if there is none, or it has no
        // floors, the floor update is dropped.
        OperationInfoLItemData currentData = viewModel.getBottomBannerLiveData().getValue();
        if (currentData == null || ListUtil.isEmpty(currentData.getFloorList())) {
            return;
        }
        List<FloorInfoLItemData> newList = operationInfoLItemData.getFloorList();
        // Indexes the new floors by floor id; when ids repeat, the later floor wins.
        Map<String, FloorInfoLItemData> map = new HashMap<>();
        for (FloorInfoLItemData data : newList) {
            map.put(data.getBean().getFloorId(), data);
        }
        List<FloorInfoLItemData> dataList = currentData.getFloorList();
        int size = Optional.ofNullable(dataList).map(List::size).orElse(0);
        if (size > 0) {
            // Replaces matching floors in place inside the current banner list, keeping its order
            // and length, and ignores new floors with unknown ids. Example: current floors A, B, C
            // and new floors B' and D give A, B', C.
            for (int i = 0; i < dataList.size(); i++) {
                String id = dataList.get(i).getBean().getFloorId();
                if (map.containsKey(id)) {
                    dataList.set(i, map.get(id));
                }
            }
        }
        // 构造LItem类
        OperationGroup operationGroup = new OperationGroup();
        operationGroup.items.clear();
        // 添加各楼层
        currentData.getFloorList().forEach(bottomFloor -> {
            addFloorItemForUpdate(operationGroup, bottomFloor);
        });
        // 添加底部间距
        operationGroup.items.get(operationGroup.items.size() - 1).outRect = new Rect(0, 0, 0, bottomMargin);
        // 添加Feed
        feedSource.putGroup(FeedType.OPERATION, operationGroup);

        onRefresh.run();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        int paddingStart = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int bottomMargin = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_middle_2);
        int bottomSpacing = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        // 设置登录卡片
        SimpleLItemData data = new LoginCardVH.ItemViewData();
        // The login card gets side padding plus equal top and bottom margins.
        data.outRect = new Rect(paddingStart, bottomMargin, paddingEnd, bottomMargin);
        feedSource.addData(FeedType.LOGIN, data);

        // Refreshes at once so the login card shows before any operation data arrives.
        onRefresh.run();
        // 观察数据
        viewModel.getBottomBannerLiveData().observe(this,
                bottomBanner -> refreshOperationFloors(bottomSpacing, bottomBanner));
        // Both observers are bound to this sub page's own lifecycle, so they are removed when
        // detach pushes ON_DESTROY.
        viewModel.getBottomFloorLiveData().observe(this,
                floor -> mergeOperationFloors(bottomSpacing, floor));
        // 拉取Floor数据
        viewModel.refreshBottomOperation();
    }

    /**
     * Wraps a floor for the feed and tags it with this class's simple name as its page, exactly as
     * addFloorItem does.
     */
    public static void addFloorItemForUpdate(OperationGroup operationGroup, FloorInfoLItemData data) {
        OperationWrapperLItemData itemData = new OperationWrapperLItemData(data);
        itemData.page = HomeUsualNoLoginSubPage.class.getSimpleName();
        operationGroup.items.add(itemData);
    }

    public static void addFloorItem(OperationGroup operationGroup, FloorInfoLItemData data) {
        OperationWrapperLItemData itemData = new OperationWrapperLItemData(data);
        itemData.page = HomeUsualNoLoginSubPage.class.getSimpleName();
        operationGroup.items.add(itemData);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        LogUtil.logInfo(TAG, "onResume: ");
        // 刷新底部运营数据
        if (!firstResume) {
            viewModel.queryBottomFloorList();
        } else {
            firstResume = false;
        }
    }
}
