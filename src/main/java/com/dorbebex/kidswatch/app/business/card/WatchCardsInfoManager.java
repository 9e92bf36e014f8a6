/*
 * Keeps one shared instance that turns the repository's watch list into WatchCardBean cards and
 * pushes them to registered listeners, and opens watch plug-in pages for a card's node, product
 * and device ids. requestCardInfo does its work on the RxJava io scheduler, so listeners are
 * called on that background thread, not on the caller's thread. Every navigation method except
 * startCall goes through openWatchPage and differs only in the function type string it passes.
 * startCall instead hands the number to the system dialer.
 */
package com.dorbebex.kidswatch.app.business.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.base.bean.WatchHomeInfo;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home cards of the family's child watches. requestCardInfo rebuilds them from the watches the
 * device repository holds and tells every registered listener; the navigation calls take a
 * watch's node, product and device id and open its page in the watch plug-in, with the function
 * to show in StartPluginParam.functionType (none for the home page).
 */
public final class WatchCardsInfoManager {
    private static final String TAG = "WatchCardsInfoManager";

    /**
     * Sent as the device type in every plug-in start parameter, whatever type the watch itself
     * reported in its card.
     */
    private static final String WATCH_DEV_TYPE = "10Q";

    private static final WatchCardsInfoManager INSTANCE = new WatchCardsInfoManager();

    /**
     * Copy-on-write, so the loop in requestCardInfo iterates a snapshot: listeners added or
     * removed during a notification pass do not throw ConcurrentModificationException and only
     * take effect on the next request.
     */
    private final List<ICardInfoListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 卡片信息监听
     */
    public interface ICardInfoListener {
        void onDataGetOrChanged(List<WatchCardBean> list);

        void onGetEmptyData();
    }

    private WatchCardsInfoManager() {
    }

    public static WatchCardsInfoManager getInstance() {
        return INSTANCE;
    }

    public void registerInfoChangeListener(ICardInfoListener listener) {
        // Null listeners and ones already present are skipped, so each listener gets at most one
        // callback per request.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterInfoChangeListener(ICardInfoListener listener) {
        // Removing a listener that was never registered, or null, just leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * Builds the cards on the io scheduler and hands them to the listeners.
     */
    public void requestCardInfo(Context context) {
        // Each call schedules its own task; the repository read and all listener callbacks happen
        // on an io thread, so a listener that touches views must switch to the main thread itself.
        Schedulers.io().scheduleDirect(() -> {
            List<RelatedDeviceItemBean> watches = HomeRepository.getInstance(context).getWatchDeviceList();
            List<WatchCardBean> cards = new ArrayList<>();
            // A null list from the repository is treated like an empty one and ends in
            // onGetEmptyData.
            if (watches != null) {
                for (RelatedDeviceItemBean watch : watches) {
                    WatchCardBean card = new WatchCardBean();
                    card.nodeId = watch.getNodeId();
                    card.productId = watch.getProdId();
                    card.deviceId = watch.getDeviceId();
                    card.deviceName = watch.getDeviceName();
                    // The watch's own type is kept on the card, while openWatchPage sends
                    // WATCH_DEV_TYPE instead.
                    card.deviceType = watch.getDevType();
                    cards.add(card);
                }
            }
            LogUtil.logInfo(TAG, "requestCardInfo: cards " + cards.size());
            // Each listener gets exactly one of the two callbacks. All of them receive the same
            // list instance, so a listener that changes it changes what later listeners see. With
            // no listeners the cards are built and dropped.
            for (ICardInfoListener listener : listeners) {
                if (cards.isEmpty()) {
                    listener.onGetEmptyData();
                } else {
                    listener.onDataGetOrChanged(cards);
                }
            }
        });
    }

    /**
     * Opens the dialer with the watch's number.
     */
    public void startCall(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the activity start even when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    public void startVideoCall(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, "videoCall");
    }

    public void goToHomePage(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, null);
    }

    public void goToWechat(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, "wechat");
    }

    public void goToCallRecord(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, "callRecord");
    }

    public void goToMsgMoment(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, "msgMoment");
    }

    public void goToMsgGuard(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, "msgGuard");
    }

    public void goToForbidPage(String nodeId, String productId, String deviceId) {
        openWatchPage(nodeId, productId, deviceId, "classForbid");
    }

    private void openWatchPage(String nodeId, String productId, String deviceId, String functionType) {
        WatchHomeInfo watchHomeInfo = new WatchHomeInfo();
        watchHomeInfo.setNodeId(nodeId);
        watchHomeInfo.setProductId(productId);
        watchHomeInfo.setDeviceId(deviceId);
        // The home id is whichever home is cached as default at call time, not one read from the
        // watch.
        watchHomeInfo.setHomeId(HomeDataCacher.getInstance().getDefaultHomeId());
        StartPluginParam param = StartPluginParam.newBuilder().setWatchHomeInfo(watchHomeInfo)
                .setNodeId(nodeId).setDevType(WATCH_DEV_TYPE).setProdId(productId)
                .setFunctionType(functionType).build();
        // Uses the application-wide context, so the navigation methods need no Context from the
        // caller.
        Context context = Server.appInfo.get().getContext();
        // The launch result is only logged; the caller is not told whether the page opened.
        WatchChildHomePageLauncher.launchWithUploadWatchInfo(context, param,
                result -> LogUtil.logInfo(TAG, "openWatchPage " + functionType + ": " + result));
    }
}
