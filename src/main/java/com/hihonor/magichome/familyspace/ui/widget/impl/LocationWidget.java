/*
 * Fills location items for child watches and parent devices, and provides the reverse-geocoding
 * helper that LocationCardWidget also calls. getAddress turns a LatLonPoint into a formatted
 * address with the AMap GeocodeSearch SDK. It reports the request outcome through HAUtil, using
 * metadata that includes a masked form of the app's AMap API key read by getMaskedApiKey. The fill
 * methods set a description only when several devices are shown, then attach a tap action. Child
 * watches open the kid-watch detail, and parent devices open page 3 through
 * ParentDeviceNavigateManager.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.LocationExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.LocationInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.qihoo360.replugin.base.IPC;

import java.util.LinkedHashMap;

public class LocationWidget extends IMultiDeviceWidget<LocationInfo, MultiDeviceWidgetContext> {

    private static final String TAG = "LocationWidget";
    /**
     * Shared instance; every getInfo caller gets this object.
     */
    public final LocationInfo info = new LocationInfo();

    @Override
    public LocationInfo getInfo() {
        return info;
    }

    /**
     * Yields the AMap key only in masked form, or an empty string when the key is absent or the
     * package lookup fails.
     */
    public static String getMaskedApiKey(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // The meta-data is read for the package named by IPC.getPackageName.
            Bundle metaData = packageManager.getApplicationInfo(IPC.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String amapApiKey = metaData.getString("com.amap.api.v2.apikey");
            if (TextUtils.isEmpty(amapApiKey)) return "";
            // Keys longer than 8 characters go to maskSpan with 4 and 4, and keys of 1 to 8
            // characters use maskLeadingSixtyPercent. For example, a 32-character key takes the
            // first branch and a 6-character key the second.
            if (amapApiKey.length() > 8) {
                return SecurityUtil.maskSpan(amapApiKey, 4, 4);
            } else {
                return SecurityUtil.maskLeadingSixtyPercent(amapApiKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives the same empty result as a missing key.
            return "";
        }
    }

    /**
     * Return contract: null for a null point, for exactly (0.0, 0.0), when the lookup gives no
     * address, or when AMap throws. An empty string for a ChildWatch point outside AMap coverage.
     * Otherwise the formatted address, which callers pass straight to setDescription.
     */
    public static String getAddress(Context context, LatLonPoint latLng, String tag) {
        // Only the exact pair (0.0, 0.0) counts as missing; a point with a single zero coordinate,
        // such as (0.0, 116.4), goes on to the lookup.
        if (latLng == null || (latLng.getLatitude() == 0.0 && latLng.getLongitude() == 0.0)) {
            LogUtil.logInfo(TAG, "getAddress: latLng is null ");
            return null;
        } else if (!CoordinateConverter.isAMapDataAvailable(latLng.getLatitude(), latLng.getLongitude())
            && "ChildWatch".equals(tag)) {
            // Reached only when tag equals "ChildWatch", and returns "" rather than the null used
            // for a missing point.
            LogUtil.logInfo(TAG, "getAddress: DataAvailable is false");
            return "";
        }

        // A LinkedHashMap keeps the report keys in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String uri = "geocodeSearch.getFromLocation";
        String desc = context.getString(R.string.geocodeSearch_desc);
        String tag1 = "locationCardClick";
        // The caller's tag is formatted into the request description, so ChildWatch and
        // ParentDevice requests are reported apart.
        String requestDesc = context.getString(R.string.location_geocodeSearch_desc, tag);
        // Only the masked form of the key enters the report map.
        String requestKey = getMaskedApiKey(context);
        String packageName = "com.example.app";
        String ownerId = "1001";
        String productId = "0";
        map.put("req_api_uri", uri);
        map.put("req_api_desc", desc);
        map.put("req_owner", ownerId);
        map.put("req_tag", tag1);
        map.put("req_desc", requestDesc);
        map.put("req_prdid", productId);
        map.put("req_api_key", requestKey);
        map.put("req_bundle_id", packageName);
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            // Searches within radius 10.0 of the point, using the autonavi coordinate type.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLng, 10.0F, "autonavi");
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            // The result of this call decides both the return value and the reported outcome.
            RegeocodeAddress address = geocodeSearch.getFromLocation(regeocodeQuery);
            if (address != null) {
                String result = address.getFormatAddress();
                // res_result "1" is reported only for a non-null address; a null address without
                // an exception returns null and sends no event.
                map.put("res_result", "1");
                HAUtil.reportTaggedEvent("010003306", "map_recoder_qps_gaode_api_req", map);
                return result;
            }
        } catch (AMapException e) {
            LogUtil.logErrorWithThrowable(TAG, "dealLocationDesc: AMapException ", e);
            // On AMapException the failure is reported with res_result "0", and the method then
            // falls through to return null.
            map.put("res_result", "0");
            HAUtil.reportTaggedEvent("010003306", "map_recoder_qps_gaode_api_req", map);
        }
        return null;
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder builder) {
        LocationExtra data = (LocationExtra) context.getData();
        // The description is set only when more than one device is shown; the ChildWatch tag
        // enables the coverage check in getAddress.
        if (multiDeviceWidgetContext.devices.size() > 1) {
            builder.setDescription(getAddress(multiDeviceWidgetContext.context, data.location, "ChildWatch"));
        }

        builder.setAction(() -> jumpToKidWatch(multiDeviceWidgetContext, context));
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder builder) {
        // The cast requires LocationExtra as the context data.
        LocationExtra data = (LocationExtra) context.getData();

        if (multiDeviceWidgetContext.devices.size() > 1) {
            // Same as the child-watch case, but the ParentDevice tag skips the coverage check.
            builder.setDescription(getAddress(multiDeviceWidgetContext.context, data.location, "ParentDevice"));
        }

        builder.setAction(() -> navigateToParentLocation(multiDeviceWidgetContext, context));
    }

    private static void jumpToKidWatch(MultiDeviceWidgetContext multiDeviceWidgetContext, ChildWatchContext<?> context) {
        IFamilySpaceOutService service = IFamilySpaceOutService.get();

        // Forwards the widget title and the watch's node, product and device ids.
        service.jumpToKidWatchDetail(multiDeviceWidgetContext.title, context.nodeId, context.productId, context.deviceId);
    }

    /**
     * The widget context comes first here, the reverse of
     * LocationCardWidget.navigateToParentLocation, which falls back to page 12 when feature 3 is
     * unsupported; this version has no fallback.
     */
    public static void navigateToParentLocation(MultiDeviceWidgetContext multiDeviceWidgetContext,
        ParentDeviceContext<?> context) {
        // 3 selects the location page
        ParentDeviceNavigateManager.navigate(multiDeviceWidgetContext.context, context.bindUserId, 3);
    }
}
