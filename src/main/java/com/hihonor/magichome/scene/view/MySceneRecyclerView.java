/*
 * Grid of the user's manual and automatic scenes inside an outer NestedScrollView.
 * setMySceneListInfo builds the title and scene feed groups, keeps a parallel sceneList whose
 * indexes are used as adapter positions, sets a span lookup so title rows fill the width, and then
 * refreshes. After each layout, the callback set in setCommonParam scrolls the outer view once to
 * the scene named by setSceneListId. scrollToScene, updateExecutor and removeScene look scenes up
 * by id in sceneList and redraw rows.
 */
package com.hihonor.magichome.scene.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneFeedType;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MySceneRecyclerView extends BaseSceneRecyclerView<ViewUtils.InnerGridLayoutManager> {

    private static final String TAG = "MySceneRecyclerView";

    /**
     * Created lazily by getManager, which the base constructor calls; the field has no
     * initializer, so it keeps that instance after construction.
     */
    public ViewUtils.InnerGridLayoutManager innerManager;
    /**
     * One blank entry for each title row, followed by that section's scenes, so an index here is
     * used as an adapter position.
     */
    public List<SceneBean> sceneList = new ArrayList<>();
    public int manualCount = 0;
    public int autoCount = 0;
    public String sceneListId;

    public MySceneRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MySceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns one shared manager and matches its span count to RasterizedUI on each call, so a
     * changed compact span count is applied on the next call.
     */
    @Override
    public ViewUtils.InnerGridLayoutManager getManager() {
        if (innerManager == null) {
            innerManager = new ViewUtils.InnerGridLayoutManager(context, RasterizedUI.getInstance().getCompactSpanCount());
        }
        if (innerManager.getSpanCount() != RasterizedUI.getInstance().getCompactSpanCount()) {
            innerManager.setSpanCount(RasterizedUI.getInstance().getCompactSpanCount());
        }
        return innerManager;
    }

    /**
     * Runs after each layout pass; it does nothing unless an id is pending and the list has
     * entries.
     */
    public final void scrollToSceneList(NestedScrollView scrollView, RecyclerView.State state) {
        LogUtil.logInfo(TAG, "onLayoutCompleted() sceneListId:" + SecurityUtil.maskContact(sceneListId));
        boolean isEmpty = !ArrayUtils.isNotEmptyList(sceneList);
        if (TextUtils.isEmpty(sceneListId) || isEmpty) {
            return;
        }

        for (int index = 0; index < sceneList.size(); index++) {
            if (TextUtils.equals(sceneListId, sceneList.get(index).getSceneId())) {
                // findViewByPosition returns null for positions that are not laid out; the id is
                // cleared either way, so a target whose view was missing is not tried again.
                View view = getManager().findViewByPosition(index);
                if (view != null) {
                    // Scrolls the outer view to the row's top offset inside this list.
                    scrollView.smoothScrollTo(0, view.getTop());
                }
                sceneListId = null;
                break;
            }
        }
    }

    /**
     * Marks the shared parameters visible and not cancelable, and turns off nested scrolling so
     * the outer view does the scrolling; the consumer keeps scrollView for every later layout.
     */
    public void setCommonParam(NestedScrollView scrollView) {
        SceneCommonParam sceneCommonParam = getSceneCommonParam();
        sceneCommonParam.setVisible(true);
        sceneCommonParam.setCancelable(false);
        setNestedScrollingEnabled(false);
        getManager().setLayoutCompletedConsumer(state -> {
            scrollToSceneList(scrollView, state);
        });
    }

    /**
     * Example: 3 manual and 2 auto scenes give sceneList [blank, m1, m2, m3, blank, a1, a2], a
     * span count value of 4 and a layout type value of 3. An empty section gets its count and
     * value set to 0 and its groups removed.
     */
    public void setMySceneListInfo(MySceneListInfo data) {
        sceneList.clear();

        SceneCommonParam sceneCommonParam = getSceneCommonParam();

        List<SceneBean> manualList = data.getManualList();
        List<SceneBean> autoList = data.getAutoList();

        if (ArrayUtils.isNotEmptyList(manualList)) {
            manualCount = manualList.size();
            setSubTitle(SceneFeedType.TYPE_MANUAL_TITLE, getContext().getString(R.string.my_scene));
            setManualScenes(SceneFeedType.TYPE_MANUAL_SCENE, manualList);
            sceneCommonParam.setSpanCount(manualCount + 1);

            // The blank placeholder stands in for the section title row.
            sceneList.add(new SceneBean());
            sceneList.addAll(manualList);
        } else {
            manualCount = 0;
            removeFeed(SceneFeedType.TYPE_MANUAL_TITLE);
            removeFeed(SceneFeedType.TYPE_MANUAL_SCENE);
            sceneCommonParam.setSpanCount(0);
        }

        if (ArrayUtils.isNotEmptyList(autoList)) {
            autoCount = autoList.size();
            setSubTitle(SceneFeedType.TYPE_AUTO_TITLE, getContext().getString(R.string.auto_execute_scene));
            setAutoScenes(SceneFeedType.TYPE_AUTO_SCENE, autoList);
            sceneCommonParam.setLayoutType(autoCount + 1);

            sceneList.add(new SceneBean());
            sceneList.addAll(autoList);
        } else {
            autoCount = 0;
            removeFeed(SceneFeedType.TYPE_AUTO_TITLE);
            removeFeed(SceneFeedType.TYPE_AUTO_SCENE);
            sceneCommonParam.setLayoutType(0);
        }

        // Position 0 and the auto title fill the whole row, and every other item takes one span.
        // isAutoTitlePosition treats manualCount + 1 as the auto title, for example 4 with 3
        // manual scenes, and only when both sections exist.
        getManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == 0 || isAutoTitlePosition(i)) {
                    return RasterizedUI.getInstance().getCompactSpanCount();
                } else {
                    return 1;
                }
            }
        });

        refreshAdapter();
    }

    public final boolean isAutoTitlePosition(int i) {
        return manualCount != 0 && autoCount != 0 && i == (manualCount + 1);
    }

    public void setSceneListId(String sceneListId) {
        this.sceneListId = sceneListId;
    }

    /**
     * Finds the first index whose id matches. The update is posted so it runs after the current UI
     * work, and it redraws only the execute icon through a payload.
     */
    public void scrollToScene(String sceneId) {
        boolean isEmpty = ArrayUtils.isEmptyCollection(sceneList);
        if (TextUtils.isEmpty(sceneId) || isEmpty) {
            return;
        }

        boolean isSceneIn = sceneList
                .stream()
                .map(scene -> scene.getSceneId())
                .anyMatch(id -> TextUtils.equals(id, sceneId));
        if (!isSceneIn) {
            return;
        }

        int index = -1;
        for (int i = 0; i < sceneList.size(); i++) {
            if (TextUtils.equals(sceneList.get(i).getSceneId(), sceneId)) {
                index = i;
                break;
            }
        }

        int finalIndex = index;

        this.post(() -> {
            notifyExecuteIcon(finalIndex);
        });

    }

    public final void notifyExecuteIcon(int position) {
        adapter.notifyItemChanged(position, R.id.scene_execute_icon);
    }

    /**
     * Stamps the first matching scene with the current executor id, turns off batch setting for it
     * and redraws all rows.
     */
    public void updateExecutor(String sceneId) {
        if (StringUtil.isNullOrEmpty(sceneId)) {
            return;
        }
        if (!ArrayUtils.isEmptyCollection(sceneList)) {
            String executorId = SceneUtil.getExecutorId();
            for (SceneBean s : sceneList) {
                if (sceneId.equals(s.getSceneId())) {
                    s.setExecutorId(executorId);
                    s.setSupportBatchSet(false);
                    refreshData();
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first matching entry from sceneList; the indexes of later entries shift
     * down by one.
     */
    public void removeScene(String sceneId) {
        if (sceneList == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(sceneId)) {
            return;
        }
        if (!ArrayUtils.isEmptyCollection(sceneList)) {
            for (Iterator<SceneBean> iterator = sceneList.iterator(); iterator.hasNext(); ) {
                SceneBean s = iterator.next();
                if (sceneId.equals(s.getSceneId())) {
                    iterator.remove();
                    refreshData();
                    break;
                }
            }
        }
    }

    /**
     * Redraws all rows from the adapter's current data without collecting the feed groups again.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
