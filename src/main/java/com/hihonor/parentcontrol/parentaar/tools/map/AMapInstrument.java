/*
 * Turns a latitude/longitude pair into an address through the AMap GeocodeSearch service, either
 * blocking (getReGeocodeSync) or through a ResultCallback2 (getReGeocode with ReGeocodeListener).
 * Creating an instance switches the AMap ServiceSettings singleton to HTTPS, and that setting then
 * holds for later service calls in the process. Both paths mark privacy consent for the context
 * and query a radius of 200 with extensions "all". Both hand the RegeocodeAddress to
 * buildLocationData, which builds the full address, a shortened name and the district-to-building
 * string. The blocking path also reports each lookup to ReporterUtils with flag "1" or "0".
 */
package com.hihonor.parentcontrol.parentaar.tools.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultCallback2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

/**
 * 高德插桩工具类。
 */
public class AMapInstrument {
    private static final String TAG = "AMapInstrument";

    /**
     * 构造函数，定义初始化条件。
     */
    public AMapInstrument() {
        ServiceSettings.getInstance().setProtocol(ServiceSettings.HTTPS);
    }

    /**
     * 经纬度转地址。
     *
     * @param context  context
     * @param latitude latitude
     * @param longitude longitude
     * @return 地址属性
     */
    @Nullable
    public LocationData getReGeocodeSync(Context context, double latitude, double longitude) {
        // A null context gives an empty LocationData rather than null, while a geocoding miss or
        // an AMapException gives null, so callers must handle both shapes.
        if (context == null) {
            Logger2.error(TAG, "getReoCodeSyn() -> context is wrong !!");
            return new LocationData();
        }
        // Privacy notice and consent are marked for this context before GeocodeSearch is created;
        // getReGeocode does the same in the same order.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            query.setExtensions("all");
            // getFromLocation waits for the network answer on the calling thread, so this method
            // belongs off the UI thread.
            RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
            if (regeocodeAddress == null) {
                Logger2.error(TAG, "getReoCodeSyn() -> regeocodeAddress is null");
                // A missing address is reported with flag "0", and the method returns null without
                // building any LocationData.
                ReporterUtils.reportApiCall("GeocodeSearch.getFromLocation",
                        "reverse AMap syn geocoding API", "AMapInstrument reGeocoding", "0");
                return null;
            }
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            LocationData locationData = buildLocationData(regeocodeAddress, point);

            // The flag becomes "1" only when the built data has the success error code and a
            // non-empty address; any other outcome is still reported, as "0".
            String flag = "0";
            if (locationData != null && locationData.getErrorCode() == AMapException.CODE_AMAP_SUCCESS &&
                    locationData.getAddress() != null && !locationData.getAddress().isEmpty()) {
                flag = "1";
            }
            ReporterUtils.reportApiCall("GeocodeSearch.getFromLocation",
                    "reverse AMap syn geocoding API","AMapInstrument reGeocoding", flag);
            return locationData;
        } catch (AMapException e) {
            Logger2.error(TAG, "getReoCodeSyn: "
                    + e.getErrorCode() + " ,errorMsg:" + e.getErrorMessage());
        }
        return null;
    }

    /**
     * 经纬度转地址。
     *
     * @param context  context
     * @param latitude latitude
     * @param longitude longitude
     * @param callback callback
     * @return 参数是否有效
     */
    public boolean getReGeocode(Context context, double latitude, double longitude,
            ResultCallback2<LocationData> callback) {
        // Returns false only for a null context or callback. Every later path returns true, even
        // when GeocodeSearch cannot be built; in that case no query is sent and the callback is
        // not invoked.
        if (context == null || callback == null) {
            Logger2.error(TAG, "getReoCode() -> getReoCode param is wrong !!");
            return false;
        }

        // 隐私合规
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(context);
        } catch (AMapException e) {
            Log.d(TAG, "getReoCode: error");
        }

        if (geocoderSearch != null) {
            // The listener is attached before getFromLocationAsyn so that the answer to this query
            // reaches callback through ReGeocodeListener.
            geocoderSearch.setOnGeocodeSearchListener(new ReGeocodeListener(callback));
            LatLng gps = new LatLng(latitude, longitude);
            LatLonPoint latLonPoint = new LatLonPoint(gps.latitude, gps.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            query.setExtensions("all");
            geocoderSearch.getFromLocationAsyn(query);
        }
        return true;
    }

    /**
     * RegeocodeAddress转为LocationData
     *
     * @param regeocodeAddr RegeocodeAddress
     * @param latLonPoint LatLonPoint
     * @return 地址属性
     */
    public static LocationData toLocationData(RegeocodeAddress regeocodeAddr,
                                              LatLonPoint latLonPoint) {
        // Public entry to buildLocationData, used by ReGeocodeListener for async results.
        return buildLocationData(regeocodeAddr, latLonPoint);
    }

    private static String buildAddressString(RegeocodeAddress addr) {
        // Joins district, township, neighborhood and building with no separator, with nulls turned
        // into empty strings. For example, district "D", township null, neighborhood "N" and
        // building "B" give "DNB".
        return nullToEmpty(addr.getDistrict()) + nullToEmpty(addr.getTownship())
                + nullToEmpty(addr.getNeighborhood()) + nullToEmpty(addr.getBuilding());
    }

    /**
     * 空字符串转为空串。
     *
     * @param addr 原始字符串
     * @return 转换后字符串
     */
    private static String nullToEmpty(String addr) {
        return addr != null ? addr : "";
    }

    private static LocationData buildLocationData(RegeocodeAddress addr, LatLonPoint point) {
        LocationData locationData;
        // A null address still produces an object, marked with error code -1, so this method never
        // returns null itself.
        if (addr == null) {
            Logger2.error(TAG, "addr is null");
            locationData = new LocationData();
            locationData.setErrorCode(-1);
            return locationData;
        }
        // newName is requestLocation with one substring cut out: province+city+district followed by
        // addressStr with every district removed. For example, if that substring is "PQ", then "PQ-x"
        // becomes "-x".
        String requestLocation = addr.getFormatAddress();
        String addressStr = buildAddressString(addr);
        String deleteStr = addr.getProvince() + addr.getCity() + addr.getDistrict();
        String newName = requestLocation.replace(deleteStr + addressStr
                .replace(addr.getDistrict(), ""), "");
        // If the cut removes the whole formatted address, the short name falls back to that
        // address. For example, a formatted address "PQ" whose cut substring is also "PQ" keeps
        // "PQ" rather than "".
        if (TextUtils.isEmpty(newName)) {
            newName = requestLocation;
        }
        // The coordinates come from point, not from the address, so the caller decides which point
        // the result carries.
        return LocationData.create(point.getLatitude(), point.getLongitude(),
                requestLocation, newName, addressStr);
    }

    /**
     * 监听回调。
     */
    public static class ReGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
        /**
         * Receives one LocationData per regeocode result, on success or failure.
         */
        private ResultCallback2<LocationData> callback;

        /**
         * 构造函数
         *
         * @param callback callback
         */
        public ReGeocodeListener(ResultCallback2<LocationData> callback) {
            this.callback = callback;
        }

        /**
         * Forward geocoding results are ignored; this listener only serves regeocode queries.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Success needs the AMap success code, a result and an address; anything else goes to
            // the -1 branch.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null
                    && result.getRegeocodeAddress() != null) {
                RegeocodeAddress regeocodeAddr = result.getRegeocodeAddress();
                if (regeocodeAddr != null && regeocodeAddr.getFormatAddress() != null) {
                    // Only the length of the formatted address is logged, not its text.
                    Logger2.debug(TAG, "regeocodeAddr size is: "
                            + regeocodeAddr.getFormatAddress().length());
                } else {
                    Logger2.error(TAG, "regeocodeAddr is null");
                }
                // The point is read back from the query echoed in the result, which is the point
                // that getReGeocode sent.
                LocationData locationData = AMapInstrument.toLocationData(
                        regeocodeAddr, result.getRegeocodeQuery().getPoint());
                // The success code is set explicitly after conversion, because buildLocationData
                // sets an error code only for a null address.
                locationData.setErrorCode(AMapException.CODE_AMAP_SUCCESS);
                callback.onResult(locationData);
            } else {
                // Every failure, whatever rCode was, reaches the callback as an empty LocationData
                // with error code -1.
                LocationData locationData = new LocationData();
                locationData.setErrorCode(-1);
                callback.onResult(locationData);
            }
        }
    }
}
