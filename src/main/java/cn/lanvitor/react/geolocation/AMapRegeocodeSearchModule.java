/*
 * Exposes three promise-based helpers to React Native JavaScript: forward geocoding of an address,
 * reverse geocoding of a coordinate, and a check of whether AMap data covers a coordinate. Each
 * reads a JSON string of parameters through parseJSONObject and the small getters, rejects with
 * code 12 when the input is unusable, and otherwise resolves with a JSON string holding status 0
 * and msg SUCCESS. The two geocoding calls set the AMap privacy flags, build a GeocodeSearch and
 * settle the promise later from its listener. isInChina answers synchronously. Failures reject
 * with a string code and a status/msg JSON body, using AMapErrorMessageUtils for SDK codes and
 * "100" for JSON-building errors.
 */
package cn.lanvitor.react.geolocation;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from constants, the only field is the React context, so calls share no mutable state.
 */
public class AMapRegeocodeSearchModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RegeocodeSearchModule";
    /**
     * Passed to ServiceSettings and to every GeocodeSearch.
     */
    private final ReactApplicationContext mReactContext;
    /**
     * Rejection code used when building a success JSON throws JSONException.
     */
    public static final String STATUS_ERROR_STR = "100";
    private static final String MSG_HONORCONNECT_INVALID_ARGUMENT = "HONORCONNECT_INVALID_ARGUMENT";
    /**
     * The code and message used when input is unusable: empty text, text that does not parse, or
     * an empty address.
     */
    private static final int CODE_HONORCONNECT_INVALID_ARGUMENT = 12;
    /**
     * Message used when the SDK reports success but returns no address.
     */
    private static final String MSG_NO_RESULT = "对不起，没有搜索到相关数据！";

    public AMapRegeocodeSearchModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    /**
     * Parses a JSON string.
     *
     * @param jsonStr json text
     * @return JSONObject, or null when the text is empty or invalid
     */
    public static JSONObject parseJSONObject(String jsonStr) {
        // TextUtils.isEmpty treats null and "" alike, so both return null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(jsonStr);
            return jsonData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null only when the text is empty or does not parse as a JSON object. A parsed object
     * without coordinates still yields a point, because optDouble gives NaN for a missing key;
     * {"latitude":30} becomes (30, NaN).
     */
    public static LatLonPoint getLanLonFromParam(String address) {
        LatLonPoint latLonPoint = null;
        JSONObject jsonData = parseJSONObject(address);
        if (jsonData != null) {
            double latitude = jsonData.optDouble("latitude");
            double longitude = jsonData.optDouble("longitude");
            latLonPoint = new LatLonPoint(latitude, longitude);
        }
        return latLonPoint;
    }

    /**
     * Always returns a two-slot array holding address and then city. Both slots stay null when
     * parsing fails, and optString turns a missing key into "", so {"address":"x"} gives {"x",
     * ""}.
     */
    public static String[] getAddressFromParam(String address) {
        String[] addressGroup = new String[2];
        JSONObject jsonData = parseJSONObject(address);
        if (jsonData != null) {
            addressGroup[0] = jsonData.optString("address");
            addressGroup[1] = jsonData.optString("city");
        }
        return addressGroup;
    }

    /**
     * Builds the same status/msg rejection body as the POI module; put errors are swallowed.
     */
    private String getJsonString(int status, String msg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", status);
            jsonData.put("msg", msg);
        } catch (Exception ignore) {

        }
        return TextUtils.isEmpty(jsonData.toString()) ? "" : jsonData.toString();
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches the module under this simple class name.
        return AMapRegeocodeSearchModule.class.getSimpleName();
    }

    /**
     * Turns null into "" so that every string key in a result is present and holds a string.
     */
    public static String getStringValue(String stringValue) {
        return stringValue == null ? "" : stringValue;
    }

    /**
     * Geocodes an address (optionally within a city) into a coordinate.
     *
     * @param jsonStr jsonStr
     */
    @ReactMethod
    public void getGeocodeSearchResultWithAddress(String jsonStr, final Promise promise) {
        String[] addressArr = getAddressFromParam(jsonStr);
        // A null or empty address covers both unparseable input and a missing address key, and
        // rejects with code 12 before any SDK call.
        if (TextUtils.isEmpty(addressArr[0]) || addressArr.length < 2) {
            promise.reject(String.valueOf(CODE_HONORCONNECT_INVALID_ARGUMENT),
                    getJsonString(CODE_HONORCONNECT_INVALID_ARGUMENT, MSG_HONORCONNECT_INVALID_ARGUMENT));
            return;
        }
        // The privacy flags are set on every call, before GeocodeSearch is constructed.
        ServiceSettings.updatePrivacyShow(mReactContext, true, true);
        ServiceSettings.updatePrivacyAgree(mReactContext, true);
        // The city can be "" when it was omitted from the input.
        GeocodeQuery query = new GeocodeQuery(addressArr[0], addressArr[1]);
        GeocodeSearch geocoderSearch;
        try {
            // An AMapException from the constructor rejects with the SDK's own code and message,
            // not with the lookup table.
            geocoderSearch = new GeocodeSearch(mReactContext);
        } catch (AMapException e) {
            promise.reject(String.valueOf(e.getErrorCode()),
                    getJsonString(e.getErrorCode(), e.getErrorMessage()));
            return;
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // On success with at least one match, only the first address is used. Its
                // coordinate and formatted address become latitude, longitude and title.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // 返回响应成功, 发送结果
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        if (address != null) {
                            double latitude = address.getLatLonPoint().getLatitude();
                            double longitude = address.getLatLonPoint().getLongitude();
                            String title = address.getFormatAddress();
                            final JSONObject jsonResult = new JSONObject();
                            try {
                                jsonResult.put("msg", "SUCCESS");
                                jsonResult.put("status", 0);
                                jsonResult.put("latitude", latitude);
                                jsonResult.put("longitude", longitude);
                                jsonResult.put("title", title);
                            } catch (JSONException e) {
                                // Same rejection code, "100", as the other result builders.
                                promise.reject(STATUS_ERROR_STR, "JSONException");
                                return;
                            }
                            promise.resolve(jsonResult.toString());
                        }
                    } else {
                        // A success code with a null or empty list still rejects, passing that
                        // code along with the no-result message.
                        promise.reject(String.valueOf(rCode),
                                getJsonString(rCode, MSG_NO_RESULT));
                    }
                } else {
                    // 返回错误码失败, 发送错误结果
                    promise.reject(String.valueOf(rCode),
                            getJsonString(rCode, AMapErrorMessageUtils.getErrorMessage(rCode)));
                }
            }
        });
        // Asynchronous; onGeocodeSearched settles the promise.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * com.amap.api.maps.CoordinateConverter#isAMapDataAvailable(double, double)
     *
     * @param jsonStr String
     * @param promise Promise
     */
    @ReactMethod
    public void isInChina(String jsonStr, Promise promise) {
        // Only unparseable text gives null here. Missing coordinates arrive as NaN and are passed
        // on unchanged.
        LatLonPoint latLonPoint = getLanLonFromParam(jsonStr);
        if (latLonPoint == null) {
            promise.reject(String.valueOf(CODE_HONORCONNECT_INVALID_ARGUMENT),
                    getJsonString(CODE_HONORCONNECT_INVALID_ARGUMENT, MSG_HONORCONNECT_INVALID_ARGUMENT));
            return;
        }
        // The check runs synchronously, so the promise settles before this method returns.
        boolean isInChina = CoordinateConverter.isAMapDataAvailable(latLonPoint.getLatitude(), latLonPoint.getLongitude());

        final JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("status", 0);
            jsonResult.put("msg", "SUCCESS");
            jsonResult.put("isInChina", isInChina);
        } catch (JSONException e) {
            // Logs the JSON failure, then rejects with "100".
            Log.e(TAG, "isInChina, JSONException: " + e.getMessage());
            promise.reject(STATUS_ERROR_STR, "JSONException");
            return;
        }
        promise.resolve(jsonResult.toString());
    }

    @ReactMethod
    public void getReGeocodeSearchResultWithCoordinate(String jsonStr, final Promise promise) {
        // Same null rule as isInChina, so NaN coordinates reach the query unchanged.
        LatLonPoint latLonPoint = getLanLonFromParam(jsonStr);
        if (latLonPoint == null) {
            promise.reject(String.valueOf(CODE_HONORCONNECT_INVALID_ARGUMENT),
                    getJsonString(CODE_HONORCONNECT_INVALID_ARGUMENT, MSG_HONORCONNECT_INVALID_ARGUMENT));
            return;
        }
        ServiceSettings.updatePrivacyShow(mReactContext, true, true);
        ServiceSettings.updatePrivacyAgree(mReactContext, true);
        GeocodeSearch mGeocodeSearch;
        // Reverse query with a radius of 1000 and the "autonavi" coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
        // "all" asks for the extended result rather than the base one, so the AOI and other detail
        // fields read below can be filled.
        query.setExtensions("all");
        try {
            mGeocodeSearch = new GeocodeSearch(mReactContext);
        } catch (AMapException e) {
            promise.reject(String.valueOf(e.getErrorCode()),
                    getJsonString(e.getErrorCode(), e.getErrorMessage()));
            return;
        }
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Success with a non-null address resolves. Success without one rejects with the
                // no-result message. Any other code rejects with its mapped message.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                        String title = regeocodeAddress.getFormatAddress();

                        // AOI names are copied in the SDK's order. A null or empty list gives an
                        // empty aois array, never a missing key.
                        List<String> aoisName = new ArrayList<>();
                        List<AoiItem> aois = regeocodeAddress.getAois();
                        if (aois != null && aois.size() > 0) {
                            for (AoiItem aoiItem : aois) {
                                aoisName.add(aoiItem.getAoiName());
                            }
                        }

                        String building = regeocodeAddress.getBuilding();

                        // Street and number are nested under the streetnumber key of the output.
                        String street = regeocodeAddress.getStreetNumber().getStreet();
                        String number = regeocodeAddress.getStreetNumber().getNumber();

                        String neighborhood = regeocodeAddress.getNeighborhood();
                        String township = regeocodeAddress.getTownship();
                        String district = regeocodeAddress.getDistrict();
                        String city = regeocodeAddress.getCity();
                        String province = regeocodeAddress.getProvince();

                        // The result holds title, aois, building, streetnumber, neighborhood,
                        // township, district, city and province, next to status and msg.
                        final JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("status", 0);
                            jsonResult.put("msg", "SUCCESS");
                            // Each string field goes through getStringValue, so JavaScript always
                            // gets a string, never null.
                            jsonResult.put("title", getStringValue(title));
                            final JSONArray aoisArray = new JSONArray();
                            for (String str : aoisName) {
                                aoisArray.put(str);
                            }
                            jsonResult.put("aois", aoisArray);
                            jsonResult.put("building", getStringValue(building));
                            final JSONObject streetNumber = new JSONObject();
                            streetNumber.put("street", getStringValue(street));
                            streetNumber.put("number", getStringValue(number));
                            jsonResult.put("streetnumber", streetNumber);
                            jsonResult.put("neighborhood", getStringValue(neighborhood));
                            jsonResult.put("township", getStringValue(township));
                            jsonResult.put("district", getStringValue(district));
                            jsonResult.put("city", getStringValue(city));
                            jsonResult.put("province", getStringValue(province));
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException: " + e.getMessage());
                            promise.reject(STATUS_ERROR_STR, "JSONException");
                            return;
                        }
                        promise.resolve(jsonResult.toString());

                    } else {
                        // Passes the success code along with the no-result message.
                        promise.reject(String.valueOf(rCode),
                                getJsonString(rCode, MSG_NO_RESULT));
                    }
                } else {
                    // 发送错误的返回码
                    promise.reject(String.valueOf(rCode),
                            getJsonString(rCode, AMapErrorMessageUtils.getErrorMessage(rCode)));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Asynchronous; onRegeocodeSearched settles the promise.
        mGeocodeSearch.getFromLocationAsyn(query);
    }
}
