/*
 * Exposes two promise-based POI searches to React Native JavaScript: one by category around a
 * coordinate, and one by keyword with an optional city. Each takes a JSON string of parameters,
 * builds a PoiSearchV2 query and starts an asynchronous search; the listener later settles the
 * promise. On success the promise resolves with a JSON string from parseResponse that holds status
 * 0, msg SUCCESS and a poi array. On failure it rejects with the numeric code as a string and a
 * status/msg JSON body from getJsonString, with the text taken from AMapErrorMessageUtils.
 */
package cn.lanvitor.react.geolocation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds its own query and search object, and the only field is the context, so calls
 * share no mutable state.
 */
public class AMapPoiSearchModule extends ReactContextBaseJavaModule {

    /**
     * Passed to every PoiSearchV2 as its Android context.
     */
    private final ReactApplicationContext mReactContext;

    public AMapPoiSearchModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    /**
     * Builds the body of a rejection, for example a JSON object with status 1200 and the 1200
     * message. Any exception from put is swallowed, so a partly filled object is serialized
     * instead of an error being raised.
     */
    private String getJsonString(int status, String msg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", status);
            jsonData.put("msg", msg);
        } catch (Exception ignore) {

        }
        return jsonData.toString();
    }

    /**
     * Parses a JSON string.
     *
     * @param jsonStr json text
     * @return JSONObject, or null when the text is empty or invalid
     */
    private static JSONObject parseJSONObject(String jsonStr) {
        // TextUtils.isEmpty treats null and "" the same way, so both return null, and the search
        // methods turn that into code 1200.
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
     * Converts a POI search result into a JSON string.
     *
     * @param result poi result
     * @return jsonStr
     */
    private static String parseResponse(PoiResultV2 result) {
        ArrayList<PoiItemV2> poiList = result.getPois();
        final JSONObject jsonResult = new JSONObject();
        try {
            // msg and status are added first, so a JSONException further down still returns an
            // object that looks like a success.
            jsonResult.put("msg", "SUCCESS");
            jsonResult.put("status", 0);
            // When getPois returns null, the poi key is left out altogether rather than set to an
            // empty array.
            if (poiList != null) {
                final JSONArray jsonArray = new JSONArray();
                for (PoiItemV2 model : poiList) {
                    // Null entries are skipped, so the JSON array can be shorter than the list the
                    // SDK returned.
                    if (model == null) {
                        continue;
                    }
                    final JSONObject jsonData = new JSONObject();
                    jsonData.put("name", model.getTitle());
                    jsonData.put("poiID", model.getPoiId());
                    jsonData.put("address", model.getSnippet());
                    final LatLonPoint latLonPoint = model.getLatLonPoint();
                    // An item without a coordinate keeps name, poiID and address but has no
                    // latLonPoint key.
                    if (latLonPoint != null) {
                        final JSONObject jsoLatLng = new JSONObject();
                        jsoLatLng.put("latitude", latLonPoint.getLatitude());
                        jsoLatLng.put("longitude", latLonPoint.getLongitude());
                        jsonData.put("latLonPoint", jsoLatLng);
                    }
                    jsonArray.put(jsonData);
                }
                jsonResult.put("poi", jsonArray);
            }

        } catch (JSONException e) {
            // Returns the object as it stood before the put that failed.
            return jsonResult.toString();
        }

        return jsonResult.toString();
    }

    @NonNull
    @Override
    public String getName() {
        // React registers the module under this simple class name, so JavaScript reaches it as
        // AMapPoiSearchModule.
        return AMapPoiSearchModule.class.getSimpleName();
    }

    /**
     * Searches POIs of a category around a coordinate; resolves with a JSON string.
     *
     * @param jsonStr jsonStr
     */
    @ReactMethod
    public void searchPoiByAround(String jsonStr, final Promise promise) {
        try {
            // Null here covers empty and malformed text. A key that is missing or has the wrong
            // type shows up later as a JSONException.
            final JSONObject searchParam = parseJSONObject(jsonStr);
            if (searchParam == null) {
                promise.reject(String.valueOf(1200),
                        getJsonString(1200, AMapErrorMessageUtils.getErrorMessage(1200)));
                return;
            }
            // category, latitude, longitude and radius are required. getString, getDouble and
            // getInt throw JSONException when a key is missing or cannot be converted, and the
            // catch turns that into 1200.
            final String poiType = searchParam.getString("category");
            final double latitude = searchParam.getDouble("latitude");
            final double longitude = searchParam.getDouble("longitude");
            final int radius = searchParam.getInt("radius");
            // Paging keys are optional. pageSize defaults to 20, and the 1-based pageNum becomes a
            // 0-based index: a missing pageNum or pageNum 1 gives 0, and pageNum 3 gives 2.
            final int pageSize = searchParam.optInt("pageSize", 20);
            final int pageIndex = searchParam.optInt("pageNum", 1) - 1;
            // The keyword and city are empty, so only the category, the bound set below and paging
            // narrow the search.
            PoiSearchV2.Query query = new PoiSearchV2.Query("", poiType, "");
            PoiSearchV2 poiSearch = new PoiSearchV2(mReactContext, query);
            // A latitude of exactly 0 skips the bound, so the category search has no centre or
            // radius. Any other latitude sets a circle of radius around the point, even when
            // longitude is 0.
            if (latitude != 0) {
                poiSearch.setBound(new PoiSearchV2.SearchBound(
                        new LatLonPoint(latitude, longitude), radius)
                );
            }
            // Paging is set on the query after it has been handed to PoiSearchV2, but before the
            // search starts.
            query.setPageSize(pageSize);
            query.setPageNum(pageIndex);
            // Each callback settles the promise captured from this call.
            poiSearch.setOnPoiSearchListener(new PoiSearchV2.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResultV2 poiResult, int rcode) {
                    // Only the SDK success code resolves. Every other code rejects with the code
                    // as a string and its mapped message, and a code missing from the table gets
                    // Unknown Error.
                    if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                        promise.resolve(parseResponse(poiResult));
                    } else {
                        promise.reject(String.valueOf(rcode),
                                getJsonString(rcode, AMapErrorMessageUtils.getErrorMessage(rcode)));
                    }
                }

                // Only list searches are started here, so the single-item callback is left empty.
                @Override
                public void onPoiItemSearched(PoiItemV2 poiItem, int rcode) {

                }
            });
            // Returns at once, and the promise stays pending until onPoiSearched runs.
            poiSearch.searchPOIAsyn();
        } catch (JSONException e) {
            promise.reject(String.valueOf(1200),
                    getJsonString(1200, AMapErrorMessageUtils.getErrorMessage(1200)));
        } catch (Exception e) {
            // Any other exception during setup is reported as 1900, after the JSONException case
            // above has been checked.
            promise.reject(String.valueOf(1900),
                    getJsonString(1900, AMapErrorMessageUtils.getErrorMessage(1900)));
        }
    }

    /**
     * Searches POIs by keyword, optionally within a city; resolves with a JSON string.
     *
     * @param jsonStr jsonStr
     */
    @ReactMethod
    public void searchPoiByKeyword(String jsonStr, final Promise promise) {
        try {
            final JSONObject searchParam = parseJSONObject(jsonStr);
            if (searchParam == null) {
                promise.reject(String.valueOf(1200),
                        getJsonString(1200, AMapErrorMessageUtils.getErrorMessage(1200)));
                return;
            }

            // keywords is required: a missing key throws JSONException, which becomes 1200. city
            // is optional, and optString gives "" when it is absent.
            final String keyword = searchParam.getString("keywords");
            final String city = searchParam.optString("city");

            final int pageSize = searchParam.optInt("pageSize", 20);
            final int pageIndex = searchParam.optInt("pageNum", 1) - 1;
            // Keyword and city with an empty category and no bound, so only the keyword, the city
            // and paging narrow the search.
            PoiSearchV2.Query query = new PoiSearchV2.Query(keyword, "", city);
            PoiSearchV2 poiSearch = new PoiSearchV2(mReactContext, query);
            // Uses the same 1-based to 0-based paging conversion as searchPoiByAround.
            query.setPageSize(pageSize);
            query.setPageNum(pageIndex);
            poiSearch.setOnPoiSearchListener(new PoiSearchV2.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResultV2 poiResult, int rcode) {
                    if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                        promise.resolve(parseResponse(poiResult));
                    } else {
                        promise.reject(String.valueOf(rcode),
                                getJsonString(rcode, AMapErrorMessageUtils.getErrorMessage(rcode)));
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {
                }
            });
            // Asynchronous; the listener above settles the promise.
            poiSearch.searchPOIAsyn();
        } catch (JSONException e) {
            promise.reject(String.valueOf(1200),
                    getJsonString(1200, AMapErrorMessageUtils.getErrorMessage(1200)));
        } catch (Exception e) {
            promise.reject(String.valueOf(1900),
                    getJsonString(1900, AMapErrorMessageUtils.getErrorMessage(1900)));
        }
    }

}
