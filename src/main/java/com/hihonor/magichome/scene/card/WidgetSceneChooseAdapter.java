/*
 * Binds lite scene entries into grid cells, each showing the scene name, an icon chosen from its
 * action type and a corner badge whose tap reports the entry to an OnItemClickListener. An
 * instance in remove mode shows a remove badge and one without it shows an add badge; the caller
 * decides what a badge tap does. setData stores a limit flag that dims every cell to the theme's
 * disabled alpha, and the base class holds the item list that bindItem reads by position.
 */
package com.hihonor.magichome.scene.card;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo.LiteSceneInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 配置无感一键执行桌面widget scene选择Adapter
 */
@NBSInstrumented
public class WidgetSceneChooseAdapter extends BaseRecyclerBindingAdapter<LiteSceneInfo> {
    private static final String TAG = WidgetSceneChooseAdapter.class.getSimpleName();

    public final Context mContext;
    public final OnItemClickListener listener;

    /**
     * Fixed at construction; picks the remove badge when true and the add badge when false.
     */
    public boolean removeMode;

    /**
     * Changed only through setData; when true every bound cell is drawn at the theme's
     * disabledAlpha instead of full opacity.
     */
    public boolean limitReached;

    /**
     * Adapter的构造函数
     *
     * @param context  mContext
     * @param layoutId layoutId
     * @param variableId variableId
     * @param listener OnItemClickListener
     * @param removeMode isShowRemoveMode
     */
    public WidgetSceneChooseAdapter(@NonNull Context context, int layoutId, int variableId,
                                    OnItemClickListener listener, boolean removeMode) {
        super(layoutId, variableId);
        this.mContext = context;
        this.listener = listener;
        this.removeMode = removeMode;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        // Each guard below logs and returns without touching the cell's views.
        final List<LiteSceneInfo> list = getItems();
        if (list == null) {
            LogUtil.warn(TAG, "WidgetSceneChooseAdapter null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.warn(TAG, "WidgetSceneChooseAdapter list size 0");
            return;
        }
        if (mContext == null) {
            LogUtil.warn(TAG, "WidgetSceneChooseAdapter bindItem mContext is null");
            return;
        }
        LiteSceneInfo liteSceneInfo = list.get(position);
        if (liteSceneInfo == null) {
            LogUtil.warn(TAG, "bindItem LiteSceneInfo is null");
            return;
        }
        final View rootView = binding.getRoot();
        // 初始化名称
        ((HwTextView) rootView.findViewById(R.id.tv_name)).setText(liteSceneInfo.getName());
        // 初始化普通模式图标
        AppCompatImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.drawable.logo_small_round);
        // 初始化右上角角标
        AppCompatImageView ivBadge = rootView.findViewById(R.id.iv_badge);
        ivBadge.setImageResource(removeMode ? R.drawable.ic_widget_scene_remove : R.drawable.ic_widget_scene_add);
        // The drawable resource comes from SceneUtil for the entry's action type.
        ivIcon.setImageResource(SceneUtil.getSceneActionIcon(liteSceneInfo.getActionType()));
        // 初始化透明度
        rootView.setAlpha(limitReached
                ? UxUtils.getThemeFloatAttr(mContext, android.R.attr.disabledAlpha) : 1f);
        // 存tag
        rootView.setTag(position);
        View badgeContainerView = rootView.findViewById(R.id.rl_badge_container);
        // The lambda captures this entry rather than the position, so a tap reports the scene
        // object itself.
        badgeContainerView.setOnClickListener(v -> onBadgeClick(liteSceneInfo, v));
    }

    /**
     * Wraps the listener call in the instrumentation enter and exit pair; with a null listener
     * only those two calls run.
     */
    public final void onBadgeClick(LiteSceneInfo liteSceneInfo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (listener != null) {
            listener.onItemClick(liteSceneInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 用以更新数据.
     *
     * @param infos List infos
     */
    public void setData(List<LiteSceneInfo> infos, boolean limitReached) {
        // The flag is stored before the items reach the base class so that binding triggered by
        // setItems already sees the new value.
        this.limitReached = limitReached;
        super.setItems(infos);
    }

    public interface OnItemClickListener {
        void onItemClick(LiteSceneInfo liteSceneInfo);
    }
}
