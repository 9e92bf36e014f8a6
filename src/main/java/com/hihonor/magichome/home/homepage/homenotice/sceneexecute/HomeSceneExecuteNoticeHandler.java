/*
 * Shows the scene-execution reminder card in the home page's notice container. show clears a
 * stored secure preference, then passes the bean held by the UI model to showSceneExecuteCard.
 * That method checks the bean, removes any card already in the container, adds a new
 * SceneExecuteNotifyMsgCard with start, end and bottom margins, and binds the single bean to it.
 * The hide and accept callbacks handed to the card only log.
 */
package com.hihonor.magichome.home.homepage.homenotice.sceneexecute;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知处理类-场景执行提醒消息处理
 */
public class HomeSceneExecuteNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "HomeThirdAppNoticeHandler";
    public final HomeViewProcessor.Params params;
    public final HomeSceneExecuteUIModel uiModel;

    public HomeSceneExecuteNoticeHandler(HomeViewProcessor.Params params, HomeSceneExecuteUIModel homeThirdAppUIModel) {
        this.params = params;
        this.uiModel = homeThirdAppUIModel;
    }


    public static void onHideClick() {
        LogUtil.logInfo(TAG, "showSceneExecuteMsgCard bt click, hide");
    }

    /**
     * Margins are left = defaultPaddingStart, top = 0, right = defaultPaddingEnd, bottom =
     * magic_dimens_element_vertical_middle, each rounded to whole pixels by getDimensionPixelSize.
     */
    public static void applyMargins(ViewGroup.MarginLayoutParams layoutParams, Resources resources) {
        int margin = resources.getDimensionPixelSize(R.dimen.defaultPaddingStart);
        layoutParams.setMargins(margin, 0,
                resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    /**
     * 卡片被点击
     */
    private void onCardAccepted(String source, HABean haBean) {
        LogUtil.logInfo(TAG, "showTripartiteMsgCard accept BiConsumer");
    }

    @Override
    public void show(Fragment fragment, HomeNoticeViewModel model) {
        LogUtil.logInfo(TAG, "show start.");

        // The pref is overwritten with an empty string before the bean is checked, so it is
        // cleared even when no card ends up shown.
        PrefManager.putSecureStringPref(params.activity, PrefType.PREF_LAST_EXECUTE_TERMINAL_DEVICE_SCENE_MSG, "");
        showSceneExecuteCard(uiModel.getSceneExecuteBean(), model);
    }

    /**
     * 显示云对端被执行消息卡片
     */
    public final void showSceneExecuteCard(SceneExecuteNoticeMsgBean noticeMsgBean, HomeNoticeViewModel model) {
        // A null bean, or a missing or empty scene ID or name, returns early and leaves the
        // container's current views in place.
        if (noticeMsgBean == null) {
            LogUtil.logInfo(TAG, "show sceneExecuteNoticeMsgBean null");
            return;
        }
        String sceneId = noticeMsgBean.getSceneId();
        String sceneName = noticeMsgBean.getSceneName();
        if (StringUtil.isNullOrEmpty(sceneId) || StringUtil.isNullOrEmpty(sceneName)) {
            LogUtil.logInfo(TAG, "sceneId or sceneName null");
            return;
        }
        final SceneExecuteNotifyMsgCard msgCardView = new SceneExecuteNotifyMsgCard(params, model,
                HomeSceneExecuteNoticeHandler::onHideClick, this::onCardAccepted);
        // Clearing first keeps at most one notice card in the container.
        params.binding.getNoticeCardContainer().removeAllViews();
        final ViewGroup.MarginLayoutParams rlp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        KExt.ifPresent(params.activity.getResources(), r -> applyMargins(rlp, r));
        params.binding.getNoticeCardContainer().addView(msgCardView.createView(), rlp);
        // The card binds from a list but reads only its first element, so the bean is wrapped in a
        // one-element list.
        List<SceneExecuteNoticeMsgBean> bindMessages = new ArrayList<>();
        bindMessages.add(noticeMsgBean);
        msgCardView.bindMessages(bindMessages);
    }
}
