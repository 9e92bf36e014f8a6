/*
 * Keeps the set of devices with unread messages and a stream of per-device dot states that cards
 * can observe. Ids are added to the set from outside, and triggerCheckUnreadForDevice then pushes
 * whether that device's dot shows, which needs both the set entry and the cloud switch. Turning
 * the switch off hides every known dot and empties the set.
 */
package com.hihonor.magichome.launcher;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.launcher.model.BadgeComponent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 桌面卡片设备未读消息红点控制器：记录有未读消息的设备，按设备推送红点状态
 */
public class WidgetBadgeDotController {
    private static final WidgetBadgeDotController INSTANCE = new WidgetBadgeDotController();

    /**
     * A concurrent set, so threads can add ids while others read or iterate it.
     */
    private final Set<String> unreadDevIds = ConcurrentHashMap.newKeySet();
    /**
     * A PublishSubject delivers only to current subscribers, so states pushed before a card
     * subscribes are lost to it.
     */
    private final PublishSubject<BadgeComponent> badgeSubject = PublishSubject.create();
    /**
     * Starts as true, so dots can show before the cloud switch has been read.
     */
    private volatile boolean badgeEnabled = true;

    public static WidgetBadgeDotController getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live set itself, and callers add to it directly.
     */
    public Set<String> getUnreadDevIds() {
        return unreadDevIds;
    }

    public Observable<BadgeComponent> getBadgeObservable() {
        return badgeSubject;
    }

    /**
     * 推送设备当前的红点状态（开关关闭时不显示）
     */
    public void triggerCheckUnreadForDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // Example: with the switch on and devId in the set, the pushed state is true. With the
        // switch off, it is false even for an unread device.
        badgeSubject.onNext(new BadgeComponent(devId, badgeEnabled && unreadDevIds.contains(devId)));
    }

    /**
     * 重新读取云控红点开关，关闭时清除所有设备红点
     */
    public void refreshBadgeSwitchConfig() {
        // Only the exact string "0" turns dots off. A missing value or any other string keeps them
        // on.
        badgeEnabled = !"0".equals(CloudControlConfigSdk.getInstance().getConfigValue("widget_badge_config", "switch"));
        if (!badgeEnabled) {
            // A hidden state is pushed for each stored device before the set is cleared, so cards
            // that showed a dot remove it.
            for (String devId : unreadDevIds) {
                badgeSubject.onNext(new BadgeComponent(devId, false));
            }
            unreadDevIds.clear();
        }
    }
}
