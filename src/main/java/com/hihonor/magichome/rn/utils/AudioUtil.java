/*
 * Switches audio output to a route of the requested type. On Android R and later it lists the
 * MediaRouter2 routes and reads each route's type reflectively through invokeRouteGetter. For type
 * 8 it also reads the route's address, and it transfers to every route that matches. When there
 * are fewer than two routes, or nothing matched, it falls back to selectLegacyRoute, which scans
 * the older MediaRouter routes by device type. Below R the legacy path is used directly. Both
 * routers are reached through the application context, and the class keeps no state beyond its log
 * tag.
 */
package com.hihonor.magichome.rn.utils;

import android.content.Context;
import android.media.MediaRoute2Info;
import android.media.MediaRouter;
import android.media.MediaRouter2;
import android.os.Build;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AudioUtil {


    private static final String TAG = "AudioUtil";

    /**
     * change output to target type
     */
    public static void switchAudioOutput(int changeTo) {
        LogUtil.logInfo(TAG, "changeTo =  " + changeTo);
        // MediaRouter2 exists only from API 30 (R). Older releases take the else branch, which
        // passes changeTo unchanged, without mapping 8 to 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean isChange = false;

            MediaRouter2 mr2 = MediaRouter2.getInstance(HonorApplication.getAppContext());
            List<MediaRoute2Info> mediaRoute2InfoList = mr2.getRoutes();

            LogUtil.logInfo(TAG, "mediaRoute2InfoList size = " + ArrayUtils.sizeOf(mediaRoute2InfoList));
            // With zero or one route the loop below is skipped and the legacy router takes the
            // request.
            if (ArrayUtils.sizeOf(mediaRoute2InfoList) < 2) {
                // route type 8 maps to the legacy router's device type 3
                selectLegacyRoute(changeTo == 8 ? 3 : changeTo);
                return;
            }
            for (MediaRoute2Info mediaRoute2Info : mediaRoute2InfoList) {
                Object typeGetResult = invokeRouteGetter(mediaRoute2Info, "getType");
                // A failed lookup or a non-Integer result gives type 0, which matches only a
                // request for 0.
                int type = typeGetResult instanceof Integer ? (int) typeGetResult : 0;
                LogUtil.logInfo(TAG, " type is " + type);
                if (changeTo == 8) {
                    // only transfer to the route whose address matches the recording device
                    Object addressResult = invokeRouteGetter(mediaRoute2Info, "getAddress");
                    String routeAddress = addressResult instanceof String ? (String) addressResult : "";
                    // A missing or empty route address counts as a match. Otherwise the address
                    // must agree with the recording helper's deviceMac under
                    // StringUtil.isSameString.
                    boolean isSameDevice = StringUtil.isNullOrEmpty(routeAddress) || StringUtil.isSameString(
                            RNAudioRecordHelper.getInstance(HonorApplication.getAppContext()).deviceMac, routeAddress);
                    if (type != changeTo || !isSameDevice) {
                        continue;
                    }
                } else {
                    if (type != changeTo) {
                        continue;
                    }
                }
                LogUtil.logInfo(TAG, "transferTo = " + changeTo);
                // The loop does not stop at the first match, so every route passing the filter
                // gets its own transferTo call.
                mr2.transferTo(mediaRoute2Info);
                isChange = true;
            }
            LogUtil.logInfo(TAG, "changeTo isChange = " + isChange);
            // Reached when no route passed the filter. For example, changeTo 8 with no matching
            // type-8 route ends in selectLegacyRoute(3).
            if (!isChange) {
                selectLegacyRoute(changeTo == 8 ? 3 : changeTo);
            }
        } else {
            selectLegacyRoute(changeTo);
        }
    }

    /**
     * select the legacy media route of the given device type
     **/
    public static void selectLegacyRoute(int type) {
        // Copies the non-null routes into a list, then selects each one that fits with
        // ROUTE_TYPE_LIVE_AUDIO. A request for 2 also accepts device type 0, and any other request
        // needs an exact device-type match.
        LogUtil.logInfo(TAG, "changeToMediaRouter deviceType is " + type);
        MediaRouter mediaRouter =
                (MediaRouter) HonorApplication.getAppContext().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        List<MediaRouter.RouteInfo> infoList = new ArrayList<>();
        int routeCount = mediaRouter.getRouteCount();
        for (int i = 0; i < routeCount; i++) {
            MediaRouter.RouteInfo routeInfo = mediaRouter.getRouteAt(i);
            if (routeInfo != null) {
                infoList.add(routeInfo);
            }
        }
        for (MediaRouter.RouteInfo info : infoList) {
            int deviceType = info.getDeviceType();
            LogUtil.logInfo(TAG, "changeToMediaRouter type is " + deviceType);
            if (type == 2) {
                LogUtil.logInfo(TAG, "changeToMediaRouter deviceType is SPEAKER");
                // speaker (2) or unknown (0) device types
                if (deviceType == 2 || deviceType == 0) {
                    LogUtil.logInfo(TAG, "selectRoute " + type);
                    mediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, info);
                    continue;
                }
            } else {
                LogUtil.logInfo(TAG, "changeToMediaRouter deviceType is BLUETOOTH");
                if (deviceType == type) {
                    LogUtil.logInfo(TAG, "selectRoute " + type);
                    mediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, info);
                    continue;
                }
            }
        }
    }

    /**
     * The getter is found by name with getMethod, so only a public no-argument method qualifies. A
     * lookup or invocation failure is logged and replaced by a plain Object. The callers'
     * instanceof checks then turn that Object into 0 or an empty string.
     */
    public static Object invokeRouteGetter(MediaRoute2Info model, String methodGet) {
        Object gettedObj = null;
        try {
            Method getter = model.getClass().getMethod(methodGet);
            gettedObj = getter.invoke(model);
        } catch (Exception e) {
            LogUtil.logError(TAG, "get media route attr failed e = " + e.getMessage());
            gettedObj = new Object();
        }
        return gettedObj;
    }
}
