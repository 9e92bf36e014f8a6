/*
 * Static entry point that puts the link backend behind one lazily created MagicLinkService. One of
 * the init methods must run first; until then every other method logs and returns, isLocalLink
 * answers false, and remoteControl never invokes its callback. Only init(CommonCallback) calls
 * initSession; the no-argument init just creates the service.
 */
package com.hihonor.comp.common.lib.linkservice;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonCallback;

public class HostServiceUtil {
    private static final String TAG = "HostServiceUtil";

    private static final String STATUS_ONLINE_VALUE = "online";

    private static final String PROPERTY_MAC = "mac";

    /**
     * Shared by all static methods; created on the first init and reused by later ones.
     */
    private static MagicLinkService sMagicLinkService;

    public static void init(CommonCallback callBack) {
        if(sMagicLinkService == null) {
            sMagicLinkService = new MagicLinkService();
        }
        if(sMagicLinkService == null) {
            LogUtil.debug(TAG,"host service not exist.");
            return;
        }
        // Runs on every call, not only the first, so each repeated init forwards its callback and
        // asks for session setup again.
        sMagicLinkService.initSession(callBack);
    }

    /**
     * Creates the service without opening a session.
     */
    public static void init() {
        if(sMagicLinkService == null) {
            sMagicLinkService = new MagicLinkService();
        }
        if(sMagicLinkService == null) {
            LogUtil.debug(TAG,"host service not exist.");
        }
    }

    private HostServiceUtil() {
    }

    public static void guideBiPoint(String tag, String desc, String subEvent) {
        if(sMagicLinkService == null) {
            LogUtil.debug(TAG,"not bind host service yet.");
            return;
        }
        sMagicLinkService.guideBiPoint(tag,desc,subEvent);
    }

    public static boolean isLocalLink(String deviceId) {
        if(sMagicLinkService == null) {
            LogUtil.debug(TAG,"not bind host service yet.");
            return false;
        }
        LinkServiceParam param = new LinkServiceParam();
        param.setDeviceId(deviceId);
        return sMagicLinkService.isLocalLink(param);
    }

    public static void remoteControl(String deviceId, String propertyName,
                                String roomName, String value, IHostServiceCallback callback) {
        if(sMagicLinkService == null) {
            LogUtil.debug(TAG,"not bind host service yet.");
            return;
        }
        LinkServiceParam param = new LinkServiceParam();
        param.setDeviceId(deviceId);
        // Room, property and value travel inside the RemoteControlRequest; the param's own
        // roomName and propertyName fields stay unset.
        param.setRemoteControlRequest(new RemoteControlRequest(roomName, propertyName, value, ""));
        sMagicLinkService.remoteControl(param, callback);
    }

    public static void unInitSession() {
        if(sMagicLinkService == null) {
            LogUtil.debug(TAG,"not bind host service yet.");
            return;
        }
        sMagicLinkService.unInitSession();
    }
}
