/*
 * Builds and drives the scene-execution reminder card. The constructor inflates the card layout
 * unattached and wires default button listeners, each of which runs the inherited onRetry
 * callback. bindMessages fills in the tip text for the first message, shows the card and replaces
 * both button listeners. Not remind hides the card, records the scene as not to be reminded
 * through the DAO outside the click handler, and runs onRetry. Confirm hides the card and runs
 * onRetry without saving anything.
 */
package com.hihonor.magichome.home.homepage.homenotice.sceneexecute;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.SceneExeTipsNotRemindDao;
import com.hihonor.magichome.database.SceneExeTipsNotRemindDaoImpl;
import com.hihonor.magichome.database.SceneExeTipsNotRemindEntity;
import com.hihonor.magichome.databinding.SceneExecuteNoticeCardBinding;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * 通知卡片-场景执行提醒消息
 */
@NBSInstrumented
public class SceneExecuteNotifyMsgCard extends NotifyMsgCard<SceneExecuteNoticeMsgBean> {
    private static final String TAG = "SceneExecuteNotifyMsgCard";
    public final SceneExecuteNoticeCardBinding binding;
    public final SceneExeTipsNotRemindDao notRemindDao;

    /**
     * @param onHide  在隐藏卡片时被回调
     */
    public SceneExecuteNotifyMsgCard(HomeViewProcessor.Params params,
                                     HomeNoticeViewModel homeNoticeViewModel,
                                     Runnable onHide,
                                     BiConsumer<String, HABean> onRetry) {
        super(params, onHide, onRetry);
        // Inflated with no parent and attachToRoot false, so the caller must add createView's root
        // to a container with its own layout params.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(params.activity),
                R.layout.scene_execute_notice_card, null, false);
        final SafeOnClickListener gotoDeviceMgmtTab = new SafeOnClickListener(this::handleNotRemindClick);
        final SafeOnClickListener confirmBtnTap = new SafeOnClickListener(this::handleConfirmClick);
        final SafeOnClickListener gotoScenesTab = new SafeOnClickListener(this::handleConfirmTapClick);

        binding.btnNotRemind.setOnClickListener(gotoDeviceMgmtTab);
        binding.btnConfirm.setOnClickListener(confirmBtnTap);
        binding.btnConfirm.setOnClickListener(gotoScenesTab);
        // Built from the activity held in the inherited params and used only by
        // saveNotRemindRecord.
        notRemindDao = new SceneExeTipsNotRemindDaoImpl(this.params.activity);
    }

    /**
     * Each default handler brackets the onRetry call with the NBS click enter and exit hooks;
     * these handlers stay in effect only until bindMessages succeeds.
     */
    private void handleNotRemindClick(View it) {
        NBSActionInstrumentation.onClickEventEnter(it);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleConfirmClick(View it) {
        NBSActionInstrumentation.onClickEventEnter(it);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleConfirmTapClick(View it) {
        NBSActionInstrumentation.onClickEventEnter(it);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void bindMessages(List<SceneExecuteNoticeMsgBean> messages) {
        // An empty list, a null first element or a missing scene ID or name returns early, leaving
        // the card's visibility and the constructor's listeners unchanged.
        if (ListUtil.isEmpty(messages)) {
            return;
        }
        SceneExecuteNoticeMsgBean sceneExecuteNoticeMsgBean = messages.get(0);
        if (sceneExecuteNoticeMsgBean == null) {
            return;
        }
        String sceneId = sceneExecuteNoticeMsgBean.getSceneId();
        String sceneName = sceneExecuteNoticeMsgBean.getSceneName();
        if (StringUtil.isNullOrEmpty(sceneId) || StringUtil.isNullOrEmpty(sceneName)) {
            LogUtil.logInfo(TAG, "sceneId or sceneName null");
            return;
        }
        // The scene name is substituted into the scene_execute_tips_2 format string.
        String tips = params.activity.getString(R.string.scene_execute_tips_2, sceneName);
        LogUtil.logDebug(TAG, "tips value is " + tips);
        ViewUtils.setVisible(binding.noticeCard, true);
        // 设置文字
        binding.noticeText.setText(tips);
        //不再提醒
        binding.btnNotRemind.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.logInfo(TAG, "btnNotRemind onClick.");
            ViewUtils.setVisible(binding.noticeCard, false);
            // sceneId and the bean are captured from this bind call, so the record refers to the
            // message that was shown when this listener was set.
            ThreadPoolManager.getInstance().execute(() -> {
                //保存不再执行提醒记录
                saveNotRemindRecord(sceneId, sceneExecuteNoticeMsgBean);
            });
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        });
        //我知道了
        binding.btnConfirm.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.logInfo(TAG, "btnConfirm onClick.");
            ViewUtils.setVisible(binding.noticeCard, false);
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Stores the scene ID, the bean's home ID and the current wall-clock time in epoch
     * milliseconds as a not-remind entry through the DAO.
     */
    public final void saveNotRemindRecord(String sceneId, SceneExecuteNoticeMsgBean sceneExecuteNoticeMsgBean) {
        //保存不再执行提醒记录
        SceneExeTipsNotRemindEntity entity = new SceneExeTipsNotRemindEntity();
        entity.sceneId = sceneId;
        entity.homeId = sceneExecuteNoticeMsgBean.getHomeId();
        entity.notRemindTime = System.currentTimeMillis();
        notRemindDao.insert(entity);
    }
}
