/*
 * Drives the home page's notice-card area: it gathers notices from EventBus events and LiveData
 * observers, turns each into a HomeNoticeHandler through HomeNoticeHandlerFactory, and asks that
 * handler to show itself. It also draws its own tips card in the same container, tracking the
 * current tips type, whether a tips card is showing, and whether the router or permission tips
 * were shown. The params stored by bind are passed to every handler and tips card, so bind must
 * run before notices arrive. onCreate registers with EventBus, fetches the three view models and
 * starts observing, while onDestroy unregisters and clears the MQTT message list. While
 * cardShowing is set, third-party and scene-execute handlers are not shown over a tips card.
 */
package com.hihonor.magichome.home.homepage.homenotice.main;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.bean.MsgNotifyBean;
import com.hihonor.magichome.SimpleEventBus.events.MsgNotifyTipEvent;
import com.hihonor.magichome.SimpleEventBus.events.SceneExecuteNotifyEvent;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.family.receiver.FamilyNotifyMsgEvent;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeInfo;
import com.hihonor.magichome.home.homepage.homenotice.familyspacenotice.FamilyNoticeUtils;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.SceneExecuteNoticeMsgBean;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.home.processor.notify.TipsNotifyMsgCard;
import com.hihonor.magichome.messaging.MQTT.MQTTSupplier;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNoticeProcessor extends HomeViewProcessor {
    private static final String TAG = "HomeNoticeProcessor";
    /**
     * Set in onCreate from the fragment-scoped provider and null before that; it is passed to
     * every handler the factory builds.
     */
    public MsgCenterViewModel msgCenterViewModel;
    /**
     * Also fragment-scoped. Its notice LiveData feeds observeViewModels, and each handler receives
     * it in show.
     */
    public HomeNoticeViewModel noticeViewModel;
    public MainViewModel mainViewModel;
    public Params params;
    /**
     * 当前展示的消息卡类型
     */
    public int tipsType;
    /**
     * True while a tips card built by showTipsCard is in the container. It is cleared on close or
     * by either card callback, and while it is true, third-party and scene notices are not shown.
     */
    public boolean cardShowing = false;

    /**
     * Becomes the card's device name unless msgNotifyBean is set, in which case the bean's router
     * name replaces it.
     */
    public String cardText;
    /**
     * 是否展示过路由tips卡片
     */
    public boolean routerTipShown = false;
    /**
     * 是否展示过权限申请卡片
     */
    public boolean permissionTipShown = false;
    /**
     * The last bean that opened tips type 11 or 12. It supplies names to every later tips card and
     * the MAC pair that persistRouterMacs saves, and it is never reset in this class.
     */
    public MsgNotifyBean msgNotifyBean;

    /**
     * 设置卡片外部空间边距
     */
    public static void setCardMargins(ViewGroup.MarginLayoutParams params, Resources resources) {
        // Start and end margins come from the default paddings, the top margin is zero, and the
        // middle vertical gap goes below the card.
        params.setMargins(
                resources.getDimensionPixelSize(R.dimen.defaultPaddingStart),
                0, resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    public void setRouterTipShown(boolean shown) {
        this.routerTipShown = shown;
    }

    public void setPermissionTipShown(boolean shown) {
        this.permissionTipShown = shown;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }


    @Override
    public void bind(Params params) {
        super.bind(params);
        // Stored so that event and observer callbacks, which run later, can pass the same params
        // to handlers and tips cards.
        this.params = params;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        EventBus.getDefault().register(this);
        msgCenterViewModel = new ViewModelProvider(fragment).get(MsgCenterViewModel.class);
        noticeViewModel = new ViewModelProvider(fragment).get(HomeNoticeViewModel.class);
        mainViewModel = new ViewModelProvider(activity).get(MainViewModel.class);//获取viewModel
        noticeViewModel.registerListener();
        observeViewModels();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        EventBus.getDefault().unregister(this);
        // Clearing the shared MQTT list means the factory's count check rejects deviceShare,
        // homeDelete and homeShare until new messages arrive.
        MQTTSupplier.getMsg().clear();
    }

    /**
     * EventBus delivers this on the main thread, so the handler can show its card directly. Family
     * events are always routed through the familySpaceNotify key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyNotifyMsgEvent event) {
        LogUtil.info(TAG, "showFamilyMsgCard received FamilyNotifyMsgEvent");
        HomeNoticeHandler handler;
        // A null entity means there is nothing to show, so the factory is not called.
        FamilyNotifyMsgEntity msgEntity = FamilyNoticeUtils.resolveFamilyNotifyEntity(event);
        if (msgEntity == null) {
            LogUtil.info(TAG, "msgEntity is null.");
            return;
        }
        HomeNoticeInfo homeDialogInfo = new HomeNoticeInfo();
        homeDialogInfo.setNoticeKey("familySpaceNotify");
        homeDialogInfo.setFamilyMsg(msgEntity);

        // Unlike the third-party and scene paths, a family notice is shown even while a tips card
        // is up.
        handler = HomeNoticeHandlerFactory.createResultHandler(params, viewModel, msgCenterViewModel, homeDialogInfo);
        if (handler == null) {
            LogUtil.info(TAG, "homeDialogInfo is null");
        } else {
            handler.show(fragment, noticeViewModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MsgNotifyTipEvent event) {
        LogUtil.info(TAG, "onMsgEvent MsgNotifyTipEvent received");


        if (event == null) {
            LogUtil.info(TAG, "onMsgEvent MsgNotifyTipEvent return: null event");
            return;
        }

        MsgNotifyBean msgNotifyBean = event.mMsgNotifyBean;

        if (msgNotifyBean == null) {
            LogUtil.info(TAG, "onMsgEvent MsgNotifyTipEvent return: null bean");
            return;
        }
        // Only show events with tips type 11 or 12 open a card and store their bean. A hide event
        // closes the card, through type 4, only when its type matches the current one: with 12
        // showing, hiding 12 closes it and hiding 11 does nothing.
        int tipsType = msgNotifyBean.getTipsType();
        if (msgNotifyBean.isShowCard()) {
            if (tipsType == 11 || tipsType == 12) {
                this.msgNotifyBean = msgNotifyBean;
                showTipsCard(tipsType);
            }
        } else if (tipsType == this.tipsType) {
            showTipsCard(4);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        LogUtil.info(TAG, "onResume()");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneExecuteMsgEvent(SceneExecuteNotifyEvent event) {
        LogUtil.info(TAG, "onSceneExecuteMsgEvent SceneExecuteNotifyEvent received");
        if (event == null) {
            LogUtil.info(TAG, "onSceneExecuteMsgEvent SceneExecuteNotifyEvent return: null event");
            return;
        }

        viewModel.tryUpdateSceneExecuteMsg();
    }

    /**
     * 通知的卡片类型与当前展示的一致时，关闭卡片
     *
     * @param type 卡片类型
     */
    public void hideCardIfMatches(int type) {
        LogUtil.info(TAG, "deviceLog_msg card hide, current " + tipsType + " ,notify " + type);
        if (type == tipsType) {
            showTipsCard(4);
        }
    }

    /**
     * 展示卡片，类型4表示关闭卡片
     *
     * @param tipsType 卡片类型
     */
    public void showTipsCard(int tipsType) {
        // The type is recorded before branching, so after a close tipsType is 4 and a later hide
        // request for the old type no longer matches.
        this.tipsType = tipsType;
        if (4 == tipsType) {
            cardShowing = false;
            hideMessageCard();
        } else {
            // This uses the params field from bind, because the local layout-params variable of
            // the same name is declared further down.
            TipsNotifyMsgCard tipsNotifyMsgCard = new TipsNotifyMsgCard(params, new Runnable() {
                @Override
                public void run() {
                    // On dismiss, this clears the shown flag for its group of types. For 5 and 6
                    // it also hides the diamond and records the permission card in prefs, for 11
                    // and 12 it saves the router MAC pair, and in every case it then empties the
                    // container.
                    if (1 == tipsType || 2 == tipsType) {
                        setRouterTipShown(false);
                    }
                    if (6 == tipsType || 5 == tipsType) {
                        setPermissionTipShown(false);
                        mainViewModel.diamondVisibleLiveData.setValue(false);
                        PrefManager.putBooleanPref(context, PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD, true);
                    }
                    if (11 == tipsType || 12 == tipsType) {
                        persistRouterMacs();
                    }
                    cardShowing = false;
                    hideMessageCard();
                }
            }, new BiConsumer<String, HABean>() {

                @Override
                public void accept(String id, HABean haBean) {
                    // This callback clears cardShowing but leaves the view in place. For types 5
                    // and 6 it records the permission card in prefs and shows the diamond only
                    // when the id is request_permission.
                    cardShowing = false;
                    if (6 == tipsType || 5 == tipsType) {
                        if ("request_permission".equals(id)) {
                            mainViewModel.diamondVisibleLiveData.setValue(true);
                        }
                        PrefManager.putBooleanPref(context, PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD, true);
                    }
                }

            });
            // The container holds one card at a time, so anything already in it is removed first.
            binding.getNoticeCardContainer().removeAllViews();
            // This local params shadows the field from here on. setCardMargins runs through
            // KExt.ifPresent on the activity's resources.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            KExt.ifPresent(activity.getResources(), resources -> setCardMargins(params, resources));
            binding.getNoticeCardContainer().addView(tipsNotifyMsgCard.createView(), params);

            // The card is given a one-item list holding a fresh MessageEntity with only its
            // message type set to tipsType.
            List<MessageEntity> messageEntityList = new ArrayList<>();
            MessageEntity entity = new MessageEntity();
            entity.setMessageType(tipsType);
            messageEntityList.add(entity);
            cardShowing = true;
            // cardText is applied first and replaced when a bean exists. The device-name setter
            // receives the bean's router name and the router-name setter receives its mobile name.
            tipsNotifyMsgCard.setDeviceName(this.cardText);
            if (msgNotifyBean != null) {
                tipsNotifyMsgCard.setDeviceName(msgNotifyBean.getRouterName());
                tipsNotifyMsgCard.setRouterName(msgNotifyBean.getMobileName());
            }
            tipsNotifyMsgCard.bindMessages(messageEntityList);
            // The shown flags are set after binding and stay true until the dismiss callback or a
            // setter clears them.
            if (1 == tipsType || 2 == tipsType) {
                this.routerTipShown = true;
            }
            if (6 == tipsType || 5 == tipsType) {
                this.permissionTipShown = true;
            }
        }
    }

    /**
     * 通知类卡片（类型1、2）展示过且未关闭
     */
    public boolean isNotificationCardShowing() {
        // Reads the same field as isRouterTipShown, and setNotificationCardShowing writes that
        // field too.
        return routerTipShown;
    }

    public void setNotificationCardShowing(boolean showing) {
        routerTipShown = showing;
    }

    /**
     * 权限申请卡片（类型5、6）展示过且未关闭
     */
    public boolean isPermissionCardShowing() {
        // Reads the same field as isPermissionTipShown, and setPermissionCardShowing writes that
        // field too.
        return permissionTipShown;
    }

    public void setPermissionCardShowing(boolean showing) {
        permissionTipShown = showing;
    }

    /**
     * 隐藏当前消息卡片
     */
    public final void hideMessageCard() {
        LogUtil.info(TAG, "hideMessageCard,removeAllViews");
        // Empties the whole container whatever card is in it. It leaves cardShowing alone, so
        // callers reset that flag themselves.
        binding.getNoticeCardContainer().removeAllViews();
    }

    public final void observeViewModels() {
        /*
         * 观察NoticeViewModel的HomeNoticeInfo，显示对应的handler
         */
        noticeViewModel.getNoticeInfo().observe(fragment, new Observer<HomeNoticeInfo>() {
            @Override
            public void onChanged(HomeNoticeInfo homeNoticeInfo) {
                LogUtil.info(TAG, "notifyID/content value is homeNoticeInfo");
                if (homeNoticeInfo != null) {
                    HomeNoticeHandler handler = HomeNoticeHandlerFactory.createResultHandler(params, viewModel, msgCenterViewModel, homeNoticeInfo);
                    if (handler == null) {
                        LogUtil.info(TAG, "homeDialogInfo is null");
                    } else {
                        handler.show(fragment, noticeViewModel);
                    }
                } else {
                    LogUtil.info(TAG, "homeDialogInfo is null.");
                }
            }
        });

        /*
         * 观察HomeNewViewModel的第三方消息变化，显示第三方消息卡片
         */
        viewModel.getPartnerMsgList().observe(lifecycleOwner, this::onTripartiteMsgChanged);

        /*
        观察HomeNewViewModel的场景执行通知变化，显示场景执行通知消息卡片
         */
        viewModel.getSceneExecuteNotice().observe(lifecycleOwner, this::onSceneExecuteNoticeChanged);

        // 监听是否刷新第三方消息
        viewModel.getRefreshing().observe(lifecycleOwner, this::onTripartiteStatusChanged);
    }

    public boolean isRouterTipShown() {
        return routerTipShown;
    }

    public boolean isPermissionTipShown() {
        return permissionTipShown;
    }

    public final void onTripartiteMsgChanged(List<PartnerMsgInfo> partnerMsgInfos) {
        LogUtil.info(TAG, "getTripartiteMsgState observe start.");
        // A null or empty list returns before the factory is called, so the factory's partner-list
        // check never sees an empty list from here.
        if (ArrayUtils.isEmptyCollection(partnerMsgInfos)) {
            LogUtil.info(TAG, "Tripartite Msg partnerMsgInfos null ");
            return;
        }
        HomeNoticeHandler handler;
        HomeNoticeInfo homeDialogInfo = new HomeNoticeInfo();
        homeDialogInfo.setNoticeKey("homeThirdAppNotify");
        homeDialogInfo.setPartnerMsgs(partnerMsgInfos);

        handler = HomeNoticeHandlerFactory.createResultHandler(params, viewModel, msgCenterViewModel, homeDialogInfo);
        if (handler == null) {
            LogUtil.info(TAG, "homeDialogInfo is null");
        } else {
            // The cardShowing check comes after the handler is built, so a handler may be created
            // and then dropped while a tips card is up.
            if (cardShowing) {
                return;
            }
            handler.show(fragment, noticeViewModel);
        }
    }

    public final void onSceneExecuteNoticeChanged(SceneExecuteNoticeMsgBean sceneExecuteNoticeMsgBean) {
        LogUtil.info(TAG, "getSceneExecuteNoticeMsgState observe start.");
        if (sceneExecuteNoticeMsgBean == null) {
            LogUtil.info(TAG, "getSceneExecuteNoticeMsgState sceneExecuteNoticeMsgBean null ");
            return;
        }

        HomeNoticeHandler handler;
        HomeNoticeInfo homeDialogInfo = new HomeNoticeInfo();
        homeDialogInfo.setNoticeKey("sceneExecuteNotify");
        homeDialogInfo.setSceneMsg(sceneExecuteNoticeMsgBean);

        handler = HomeNoticeHandlerFactory.createResultHandler(params, viewModel, msgCenterViewModel, homeDialogInfo);
        if (handler == null) {
            LogUtil.info(TAG, "homeDialogInfo is null");
        } else {
            if (cardShowing) {
                return;
            }
            handler.show(fragment, noticeViewModel);
        }
    }

    public final void onTripartiteStatusChanged(Boolean refreshing) {
        LogUtil.info(TAG, "refresh Tripartite Msg status:" + refreshing);
        // Runs for every refreshing value, true or false; the value itself is only logged.
        viewModel.checkThirdAppMsg();
    }

    /**
     * 保存路由器MAC与手机MAC的对应记录
     */
    public final void persistRouterMacs() {
        if (msgNotifyBean != null) {
            // This is a read-modify-write of one JSON map kept in the old MMKV file under the
            // router dialog record key. Each router MAC maps to the latest mobile MAC, so a
            // repeated save for the same router overwrites the earlier entry.
            String routerRecord = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(
                    PrefType.PREF_ROUTER_DIALOG_RECORD.getPrefKey(), PrefType.PREF_ROUTER_DIALOG_RECORD.getDefaultStringValue());
            LogUtil.debug(TAG, "deviceLog_routerIdentify routerRecord: " + routerRecord);

            Map<String, String> map;
            if (TextUtils.isEmpty(routerRecord)) {
                map = new HashMap<>();
            } else {
                // A record that parses to null falls back to an empty map, so the stored string is
                // replaced by a map holding only the new pair.
                map = GsonUtil.fromJson5(routerRecord, Map.class);
                if (map == null) {
                    map = new HashMap<>();
                }
            }

            // The pair is added only when both MACs are non-empty, but the map is written back
            // either way, which rewrites the existing record unchanged.
            if (!TextUtils.isEmpty(msgNotifyBean.getMobileMac()) && !TextUtils.isEmpty(msgNotifyBean.getRouterMac())) {
                map.put(msgNotifyBean.getRouterMac(), msgNotifyBean.getMobileMac());
            }
            LogUtil.info(TAG, "deviceLog_routerIdentify save this record");
            String result = GsonUtil.toJson5(map);
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                    .putString(PrefType.PREF_ROUTER_DIALOG_RECORD.getPrefKey(), result);
        }
    }
}
