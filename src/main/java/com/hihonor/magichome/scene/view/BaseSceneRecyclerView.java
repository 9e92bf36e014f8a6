/*
 * Base for scene grids that fill one LAdapter from a SimpleFeedSource keyed by SceneFeedType.
 * Callers put or remove feed groups (auto scenes, manual scenes, titles, bottom entries) and then
 * call refreshAdapter, which collects the items of every group into the adapter and redraws the
 * whole list. A SceneCommonParam is set as the adapter's tag at construction, so settings made
 * later through getSceneCommonParam go with the adapter. Subclasses choose the GridLayoutManager
 * through getManager.
 */
package com.hihonor.magichome.scene.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.bean.SceneFeedType;
import com.hihonor.magichome.scene.holder.AutoSceneCardVH;
import com.hihonor.magichome.scene.holder.ManualSceneCardVH;
import com.hihonor.magichome.scene.holder.SdkSceneBottomVH;
import com.hihonor.magichome.scene.holder.SdkSceneHeaderVH;
import com.hihonor.magichome.scene.holder.SubSceneHeaderTitleVH;
import com.hihonor.magichome.scene.model.AutoSceneGroup;
import com.hihonor.magichome.scene.model.ManualSceneGroup;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public abstract class BaseSceneRecyclerView<T extends GridLayoutManager> extends RecyclerView {

    private static final String TAG = "BaseSceneRecyclerView";

    /**
     * Public so subclasses and callers can reach them; feedSource holds the groups, and adapter
     * shows only what the last refreshAdapter collected.
     */
    public Context context;
    public SceneCommonParam commonParam;
    public SimpleFeedSource<SceneFeedType> feedSource;
    public LAdapter adapter;

    public BaseSceneRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseSceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: context is stored before getManager runs, because subclass getManager uses
     * it, and getManager runs here before any subclass field initializers.
     */
    public BaseSceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        // The feed source is given every SceneFeedType value, in declaration order.
        feedSource = new SimpleFeedSource<>(Arrays.asList(SceneFeedType.values()));
        commonParam = new SceneCommonParam();
        adapter = new LAdapter();
        adapter.setTag(commonParam);

        setLayoutManager(getManager());
        setAdapter(adapter);
    }

    /**
     * Wraps a scene in an auto-card view model; createAutoCardItem below builds the same kind of
     * object.
     */
    public static AutoSceneCardVH.ItemViewData createAutoItem(SceneBean sceneBean) {
        AutoSceneCardVH.ItemViewData itemViewData = new AutoSceneCardVH.ItemViewData();
        itemViewData.mSceneBean = sceneBean;
        return itemViewData;
    }

    public static ManualSceneCardVH.ItemViewData createManualItem(SceneBean sceneBean) {
        ManualSceneCardVH.ItemViewData itemViewData = new ManualSceneCardVH.ItemViewData();
        itemViewData.mSceneBean = sceneBean;
        return itemViewData;
    }

    public static AutoSceneCardVH.ItemViewData createAutoCardItem(SceneBean sceneBean) {
        AutoSceneCardVH.ItemViewData itemViewData = new AutoSceneCardVH.ItemViewData();
        itemViewData.mSceneBean = sceneBean;
        return itemViewData;
    }

    @Nullable
    @Override
    public LAdapter getAdapter() {
        return adapter;
    }

    /**
     * Drops the two title groups and the two scene groups and redraws at once, unlike removeFeed,
     * which leaves the redraw to the caller.
     */
    public void resetFeeds() {
        feedSource.removeGroup(SceneFeedType.TYPE_MANUAL_TITLE);
        feedSource.removeGroup(SceneFeedType.TYPE_MANUAL_SCENE);
        feedSource.removeGroup(SceneFeedType.TYPE_AUTO_TITLE);
        feedSource.removeGroup(SceneFeedType.TYPE_AUTO_SCENE);
        refreshAdapter();
    }

    public void removeFeed(SceneFeedType target) {
        feedSource.removeGroup(target);
    }

    /**
     * Replaces any group under target with a new AutoSceneGroup and fills it with one item per
     * scene, in list order; sceneList must be non-null. If getGroup yields null, the new group
     * stays empty. Nothing is redrawn until refreshAdapter.
     */
    public void setAutoScenes(SceneFeedType target, List<SceneBean> sceneList) {
        feedSource.putGroup(target, new AutoSceneGroup());

        List<AutoSceneCardVH.ItemViewData> recommendItems = sceneList.stream()
                .map(scene -> createAutoItem(scene)).collect(Collectors.toList());

        AutoSceneGroup targetGroup = feedSource.getGroup(target, AutoSceneGroup.class);
        if (targetGroup == null) {
            return;
        }
        targetGroup.getItemList().clear();
        targetGroup.getItemList().addAll(recommendItems);
    }

    /**
     * Same steps as setAutoScenes, but with a ManualSceneGroup and manual-card items.
     */
    public void setManualScenes(SceneFeedType target, List<SceneBean> sceneList) {
        feedSource.putGroup(target, new ManualSceneGroup());

        List<ManualSceneCardVH.ItemViewData> recommendItems = sceneList.stream()
                .map(scene -> createManualItem(scene)).collect(Collectors.toList());

        ManualSceneGroup targetGroup = feedSource.getGroup(target, ManualSceneGroup.class);
        if (targetGroup == null) {
            return;
        }
        targetGroup.getItemList().clear();
        targetGroup.getItemList().addAll(recommendItems);
    }

    public void setAutoScenesFromCards(SceneFeedType target, List<SceneBean> cardAutoList) {
        feedSource.putGroup(target, new AutoSceneGroup());

        List<AutoSceneCardVH.ItemViewData> recommendItems = cardAutoList.stream()
            .map(
                card -> createAutoCardItem(card)).collect(Collectors.toList());

        AutoSceneGroup targetGroup = feedSource.getGroup(target, AutoSceneGroup.class);
        if (targetGroup == null) {
            return;
        }
        targetGroup.getItemList().clear();
        targetGroup.getItemList().addAll(recommendItems);
    }

    /**
     * Adds a header row to target's group, built from two string resources.
     */
    public void setSdkTitle(SceneFeedType target) {
        SdkSceneHeaderVH.ItemViewData itemViewData = SdkSceneHeaderVH.ItemViewData.create(
            context.getString(R.string.my_scene),
            context.getString(R.string.mine_item_setting));
        feedSource.addData(target, itemViewData);
    }

    /**
     * Adds a bottom row whose title joins two string resources with no separator, and which
     * carries the caller's type and params.
     */
    public void addMoreEntry(SceneFeedType target, String mType, String mSdkParams) {
        SdkSceneBottomVH.ItemViewData bottom = new SdkSceneBottomVH.ItemViewData();
        bottom.title = context.getString(R.string.more) + context.getString(R.string.scene_add_scene);
        bottom.type = mType;
        bottom.mSdkParams = mSdkParams;
        feedSource.addData(target, bottom);
    }

    /**
     * A null or empty title adds nothing.
     */
    public void setSubTitle(SceneFeedType target, String title) {
        if (!TextUtils.isEmpty(title)) {
            SubSceneHeaderTitleVH.ItemViewData headerTitle = SubSceneHeaderTitleVH.ItemViewData.create(title);
            feedSource.addData(target, headerTitle);
        }
    }

    /**
     * Rebuilds the adapter's data from all groups in the feed source and redraws every row.
     */
    public void refreshAdapter() {
        adapter.setData(feedSource.collectItems());
        adapter.notifyDataSetChanged();
    }

    public abstract T getManager();

    /**
     * Recreates the parameters if the field was cleared; a new object is not the adapter's tag,
     * which still points at the earlier one.
     */
    public SceneCommonParam getSceneCommonParam() {
        if (commonParam == null) {
            commonParam = new SceneCommonParam();
        }
        return commonParam;
    }
}
