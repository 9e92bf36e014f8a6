/*
 * Turns JSON strings of the form {errorCode, success, data} into lists and Response objects, using
 * org.json to read fields and Gson to build typed objects. parseListResponse first tries data as
 * an array of plain values with parseSimpleList. When that gives nothing, it retries as an array
 * of objects with parseObjectList. jsonToResponse reads integer payloads field by field and hands
 * every other case to Gson.
 */
package com.hihonor.fitness.service;

import com.google.gson.Gson;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseHelper
 */
public class ResponseHelper {
    private static final String TAG = "ResponseHelper";

    /**
     * @param json json string
     * @return ArrayList
     */
    public static ArrayList parseSimpleList(String json) {
        ArrayList list = new ArrayList();
        if (json == null) {
            LogUtil.warn(TAG, "null json string");
            return list;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("data");
            // Since getJSONArray throws when "data" is missing or not an array, such input reaches
            // the catch and yields null, not an empty list.
            if ((arr == null) || (arr.length() == 0)) {
                LogUtil.warn(TAG, "null list");
                return list;
            }
            int count = arr.length();
            Object data = arr.get(0);
            // Only the first element is inspected: {"data":[1,2,3]} gives [1, 2, 3], while
            // {"data":[{"a":1}]} gives an empty list so the caller can fall back to object
            // parsing.
            if (data instanceof Integer) {
                list = new ArrayList(count);
            } else if (data instanceof Long) {
                list = new ArrayList(count);
            } else if (data instanceof Double) {
                list = new ArrayList(count);
            } else if (data instanceof String) {
                list = new ArrayList(count);
            } else if (data instanceof Boolean) {
                list = new ArrayList(count);
            } else {
                LogUtil.warn(TAG, "not simple type list");
                return list;
            }
            for (int i = 0; i < count; i++) {
                list.add(arr.get(i));
            }
        } catch (JSONException | NullPointerException e) {
            LogUtil.error(TAG, e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * @param json json string
     * @param clazz class metadata
     * @return ArrayList
     */
    public static ArrayList parseObjectList(String json, Class clazz) {
        ArrayList list = new ArrayList();
        if (json == null) {
            LogUtil.warn(TAG, "null json string");
            return list;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("data");
            // Every element must be a JSON object; a non-object element throws, and the list built
            // so far is returned from the catch below.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (obj == null) {
                    return list;
                }
                list.add(new Gson().fromJson(obj.toString(), clazz));
            }
        } catch (JSONException | NullPointerException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * @param json json string
     * @param clazz class metadata
     * @return Response
     */
    public static <T> Response<T> parseResponse(String json, Class<T> clazz) {
        if (json == null) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }
        // On a parse error the response keeps the fields already set, e.g. a missing "data" object
        // still leaves errorCode and success filled in.
        Response response = new Response();
        try {
            JSONObject root = new JSONObject(json);
            response.setErrorCode(root.getInt("errorCode"));
            response.setSuccess(root.getBoolean("success"));
            JSONObject obj = root.getJSONObject("data");
            response.setData(new Gson().fromJson(obj.toString(), clazz));
        } catch (JSONException | NullPointerException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        return response;
    }

    /**
     * @param json json string
     * @param clazz class metadata
     * @return Response
     */
    public static <T> Response<List<T>> parseListResponse(String json, Class<T> clazz) {
        if (json == null) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }
        Response response = new Response();
        try {
            JSONObject root = new JSONObject(json);
            response.setErrorCode(root.getInt("errorCode"));
            response.setSuccess(root.getBoolean("success"));
            // parseSimpleList gives null or an empty list for arrays of objects, which triggers
            // the parseObjectList fallback; an empty array in both forms leaves data null.
            List data = parseSimpleList(json);
            if ((data == null) || (data.size() == 0)) {
                data = parseObjectList(json, clazz);
                if (data.size() == 0) {
                    data = null;
                }
            }
            response.setData(data);
        } catch (JSONException | NullPointerException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        return response;
    }

    /**
     * @param json json string
     * @param clazz class metadata
     * @return Response
     */
    public static <T> Response<T> jsonToResponse(String json, Class<T> clazz) {
        Response<T> response = null;
        // For Integer, data is read only when success is true, so a failed reply keeps null data;
        // any parse error makes the whole result null.
        if (clazz == Integer.class) {
            if (json == null) {
                LogUtil.warn(TAG, "null json string");
                return null;
            }
            try {
                response = new Response<>();
                JSONObject root = new JSONObject(json);
                response.setErrorCode(root.getInt("errorCode"));
                boolean success = root.getBoolean("success");
                response.setSuccess(success);
                if (success) {
                    response.setData((T) Integer.valueOf(root.getInt("data")));
                }
            } catch (JSONException | NullPointerException e) {
                ExceptionLogger.logException(e, new StringBuilder("json convert error. "), TAG);
                response = null;
            }
        } else {
            // clazz is not handed to Gson here, so data is built without knowing its target type;
            // a null json yields null from Gson.
            response = new Gson().fromJson(json, Response.class);
        }
        return (response != null) ? response : null;
    }
}
