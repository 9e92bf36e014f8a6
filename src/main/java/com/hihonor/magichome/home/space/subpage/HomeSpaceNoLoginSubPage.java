/*
 * Builds the signed-out home space feed: a family entry card, a pet entry card and a group of
 * operation floors, each stored under a FeedType key in one feed source. onCreate fills the cards
 * from the family space service, then observes the view model's bottom operation and floor list
 * and asks it to load. Each update rebuilds the OPERATION group and calls refreshCallback so the
 * host re-reads getItems. Tapping a card starts a login from the top activity with the shared
 * account listener. onResume drops pending plugin downloads and, after the first resume, refreshes
 * the floor list.
 */
package com.hihonor.magichome.home.space.subpage;

import android.app.Activity;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV3;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV3;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.helper.OperationWrapperLItemData;
import com.hihonor.magichome.home.usual.element.OperationGroup;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.HonorAccountListenerAdaptee;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class HomeSpaceNoLoginSubPage extends HomeSpaceSubPage {
    private static final String TAG = "HomeSpaceNoLoginSubPage";

    /**
     * Wraps one floor for the feed and sets its page to this class's TAG before appending it, so
     * every floor in the group carries the same page value.
     */
    public static void addFloorToGroup(OperationGroup group, FloorInfoLItemData floor) {
        OperationWrapperLItemData d = new OperationWrapperLItemData(floor);
        d.page = TAG;
        group.items.add(d);
    }

    public enum FeedType {
        FAMILY_NO_LOGIN_SPACE, PETS_NO_LOGIN_SPACE, OPERATION,
    }

    /**
     * The enum's declaration order is the key list handed to the feed source; addData and putGroup
     * then store cards and the operation group under these keys.
     */
    public final SimpleFeedSource<FeedType> feedSource = new SimpleFeedSource<>(Arrays.asList(
            FeedType.values()
    ));
    /**
     * True until the first onResume, which follows onCreate's own loadBottomOperation call; that
     * resume only clears the flag, so the floor list is not fetched a second time right away.
     */
    public boolean skipResumeRefresh = true;
    public final HonorAccountListener accountListener = new HonorAccountListenerAdaptee() {
        @Override
        public void onRegionNotSupport(String targetPackage) {
            super.onRegionNotSupport(targetPackage);
            // Shows the region dialog over the activity currently on top and passes this listener
            // along; nothing is shown when no activity is tracked.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                BusinessDialogUtil.showAccountRegionDialog(activity, this);
            }
        }
    };

    @Override
    public List<LItemData> getItems() {
        // Copies the feed source's items into a new list, so callers can modify the result without
        // changing the source.
        return new ArrayList<>(feedSource.collectItems());
    }

    @Override
    public void setupRecyclerView(RecyclerView list) {
        list.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        // Keeps the existing manager only when it is a plain linear one. A null manager, a grid
        // (GridLayoutManager extends LinearLayoutManager, hence the second check) or any other
        // kind is replaced with a vertical LinearLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager instanceof GridLayoutManager) {
            list.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Both card handlers do the same thing: start login from the top activity, or do nothing when
     * no activity is on top.
     */
    public final void loginFromFamilyCard() {
        final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            LoginManager.getInstance().doLogin(topActivity, accountListener);
        }
    }

    public final void loginFromPetCard() {
        final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            LoginManager.getInstance().doLogin(topActivity, accountListener);
        }
    }

    /**
     * Observer for the bottom operation. It calls refreshCallback even when the value is null or
     * has no floors and buildOperationGroup leaves the previous group in place.
     */
    public final void refreshOperation(OperationInfoLItemData it) {
        buildOperationGroup(it);
        refreshCallback.run();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Card margins in Rect order: start padding on the left, middle vertical spacing on top,
        // end padding on the right and large vertical spacing below.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int paddingTypeBottom = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        int paddingType = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);

        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        // The family card needs both the feature switch and the service; when the service is null,
        // neither card is built.
        if (Feature.isFamilyModuleEnabled()) {
            if (familySpaceService != null) {
                EnterCardItemViewDataV3 data = familySpaceService.getNoLoginEnterCardItemViewData();
                data.outRect = new Rect(padding, paddingType, paddingEnd, paddingTypeBottom);
                data.mOnClick = this::loginFromFamilyCard;
                feedSource.addData(FeedType.FAMILY_NO_LOGIN_SPACE, data);
            }
        }
        if (familySpaceService != null) {
            EnterPetCardItemViewDataV3 petData = familySpaceService.getNoLoginEnterPetCardItemViewData();
            petData.outRect = new Rect(padding, paddingType, paddingEnd, paddingTypeBottom);
            petData.mOnClick = this::loginFromPetCard;

            // The pet card data is prepared whenever the service exists, but it enters the feed
            // only when this switch is on.
            if (Feature.isWidgetEnabled()) {
                LogUtil.logInfo(TAG, "pet space CloudControl is open");
                feedSource.addData(FeedType.PETS_NO_LOGIN_SPACE, petData);
            } else {
                LogUtil.logInfo(TAG, "pet space CloudControl is close");
            }
        }
        // Refreshes right away so the cards show before any operation data arrives.
        refreshCallback.run();

        // Both observers use this sub page as their owner, so they only receive values while its
        // own lifecycle is at least started.
        viewModel.getBottomOperation().observe(this, this::refreshOperation);
        viewModel.getBottomFloorList().observe(this, this::mergeFloorList);
        viewModel.loadBottomOperation();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        LogUtil.logInfo(TAG, "onResume: ");

        // Pending home space plugin download entries are dropped on every resume.
        if (!PluginToDownloadInfoManager.getInstance().isHomeSpaceEmpty()) {
            LogUtil.logWarn(TAG, "HomeSpaceNoLoginSubPage, " +
                    "handleNeedDownloadPluginList, needDownloadPluginList not empty, clearAll");
            PluginToDownloadInfoManager.getInstance().clear();
        }
        if (skipResumeRefresh) {
            skipResumeRefresh = false;
        } else {
            viewModel.refreshBottomFloorList();
        }
    }

    public final void mergeFloorList(OperationInfoLItemData data) {
        if (data == null || ListUtil.isEmpty(data.getFloorList())) {
            return;
        }
        // A merge needs the last full operation value. Partial updates that arrive before it
        // exists, or while it has no floors, are ignored.
        OperationInfoLItemData origin = viewModel.getBottomOperation().getValue();
        if (origin == null || ListUtil.isEmpty(origin.getFloorList())) {
            return;
        }

        List<FloorInfoLItemData> newFloors = data.getFloorList();
        // Indexes the new floors by floor id; when ids repeat, the later floor wins.
        Map<String, FloorInfoLItemData> floorId2Item = new HashMap<>();
        for (FloorInfoLItemData i : newFloors) {
            floorId2Item.put(i.getBean().getFloorId(), i);
        }

        List<FloorInfoLItemData> floors = origin.getFloorList();
        if (Optional.ofNullable(floors).map(List::size).orElse(0) > 0) {
            // Replaces matching floors position by position and keeps the order and any unmatched
            // floors. Example: origin A, B, C merged with new B2 and D gives A, B2, C, because D
            // has no slot in origin.
            for (int i = 0; i < floors.size(); i++) {
                FloorInfoLItemData floor = floors.get(i);
                String floorId = floor.getBean().getFloorId();
                if (floorId2Item.containsKey(floorId)) {
                    floors.set(i, floorId2Item.get(floorId));
                }
            }
        }
        // The group is rebuilt from origin rather than from data, so the whole floor set is shown,
        // not only the updated floors.
        buildOperationGroup(origin);
        refreshCallback.run();
    }

    public final void buildOperationGroup(OperationInfoLItemData data) {
        if (data == null || ListUtil.isEmpty(data.getFloorList())) {
            return;
        }
        // A fresh group replaces any previous OPERATION group. The early return above guarantees
        // at least one floor, so the last-item lookup below stays in range.
        OperationGroup group = new OperationGroup();
        group.items.clear();
        data.getFloorList().forEach(floor -> addFloorToGroup(group, floor));

        int paddingV = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        Rect textOnly = new Rect(0, 0, 0, paddingV);
        // Only the last floor gets spacing: a large vertical gap below it and none on the other
        // sides.
        group.items.get(group.items.size() - 1).outRect = textOnly;
        feedSource.putGroup(FeedType.OPERATION, group);
    }
}
