/*
 * Converts between JSON text and plain Java collections with the platform org.json classes, and
 * builds request bodies that carry a process-wide CSRF pair. Incoming text first passes through
 * extractJson, which Unicode-normalizes it and cuts out the outermost object or array. getJsonType
 * then classifies it by trial parsing, and fromJsonObject and fromJsonArray recurse into HashMap
 * and ArrayList trees. getErrorCode reads errcode, and the loadJsonTo helpers attach that code to
 * the parsed result. The toJson builders wrap a payload under data with csrf and optional action
 * keys, and updateCsrf refreshes the stored pair from a response.
 */
package com.hihonor.comp.common.lib.json;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the constructor is private, so the class is used only through its
 * static methods.
 */
public class JsonParser extends Parser {
    /**
     * This is the response field that getErrorCode reads; it differs from the errorCode key that
     * the loadJsonTo methods write into their results.
     */
    public static final String ERROR_CODE = "errcode";
    public static final int SUCCESS_RESULT = 0;
    /**
     * getErrorCode returns this when the text holds no parseable JSON or when errcode is not an
     * integer.
     */
    private static final int DEFAULT_ERROR_VALUE = -1;
    /**
     * loadJsonToMapPwd still parses the body for this error code, as it does for success.
     */
    private static final int ERROR_CODE_INPUT_ERROR = 9003;
    private static final int INIT_TOKEN_MAP_SIZE = 2;
    private static final int INIT_SIZE = 8;
    private static final int SUBSTRING_INDEX = 1;
    /**
     * 编码格式
     */
    public static final String NORMALIZER_TYPE_NFD = "NFD";
    /**
     * response data key
     */
    private static final String JSON_DATA_KEY = "data";
    /**
     * 从流中读取数据的buffer长度
     */
    private static final int READ_SIZE_BYTES = 1024 * 4;
    /**
     * 预估的文件大小（读取数据）
     */
    private static final int EXPECTED_BUFFER_DATA = 1024;
    private static final String LEFT_BRACE = "{";
    private static final String LEFT_BRACKET = "[";
    private static final String RIGHT_BRACE = "}";
    private static final String RIGHT_BRACKET = "]";
    /**
     * csrf
     */
    private static final String CSRF_JSON_DATA = "csrf";
    /**
     * csrf
     */
    private static final String CSRF_PARAM = "csrf_param";
    /**
     * csrf
     */
    private static final String CSRF_TOKEN = "csrf_token";
    private static final String TAG = "JsonParser";
    /**
     * Shared static state for the whole process: the setters, clearCsrf and updateCsrf write
     * these, and every builder that adds csrf reads them, so a change here affects all later
     * requests. They start as empty strings, not null.
     */
    private static String sCsrfParamValue = "";
    private static String sCsrfTokenValue = "";
    /**
     * Held apart from the csrf pair: clearCsrf and updateCsrf never touch it, and no builder reads
     * it.
     */
    private static String sCurrentToken = "";

    private JsonParser() {
    }

    /**
     * json type
     */
    public enum JsonType {
        /**
         * {}
         */
        JSON_TYPE_OBJECT,
        /**
         * []
         */
        JSON_TYPE_ARRAY,
        /**
         * an exception
         */
        JSON_TYPE_ERROR
    }

    private static String extractJson(String json) {
        // An empty typeName selects the NFKC form, as any typeName other than NFD does.
        return extractJson(json, "");
    }

    private static Object fromJson(Object json) {
        // Only nested JSONObject and JSONArray values are converted, by serializing them back to
        // text and reparsing with the default NFKC form; strings, numbers, booleans and
        // JSONObject.NULL pass through unchanged.
        if (json instanceof JSONObject) {
            json = fromJsonObject(json.toString());
        } else if (json instanceof JSONArray) {
            json = fromJsonArray(json.toString());
        }
        return json;
    }

    private static List<Object> fromJsonArray(String json) {
        List<Object> objects = new ArrayList<>(16);
        if (TextUtils.isEmpty(json)) {
            return objects;
        }
        json = extractJson(json);
        // Returns an empty list for empty input or when the extracted text is not an array; if a
        // JSONException occurs mid-loop, the elements added so far are kept.
        if (json != null && getJsonType(json) == JsonType.JSON_TYPE_ARRAY) {
            try {
                JSONArray jsonArray = new JSONArray(json.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = jsonArray.get(i);
                    objects.add(fromJson(object));
                }
            } catch (JSONException e) {
                LogUtil.warn(TAG, "Error Json Parse: JSONException");
            }
        }
        return objects;
    }

    /**
     * Json string parsed into Map
     *
     * @param jsonString json string
     * @return Map
     */
    public static Map<String, Object> fromJsonObject(String jsonString) {
        return fromJsonObject(jsonString, "");
    }

    /**
     * Get Json error code
     *
     * @param json json string
     * @return 0/error code
     */
    public static int getErrorCode(String json) {
        return getErrorCode(json, "");
    }

    /**
     * Json String Type
     */
    public static JsonType getJsonType(String json, String typeName) {
        json = extractJson(json, typeName);
        if (TextUtils.isEmpty(json)) {
            return JsonType.JSON_TYPE_ERROR;
        }
        // The object parse is tried first and the array parse only after it fails: x{"a":1}
        // extracts to an object and gives OBJECT, [1,2] gives ARRAY, and abc extracts to empty
        // text and gives ERROR.
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Not is JsonObject Type: JSONException");
            try {
                new JSONArray(json);
            } catch (JSONException ex) {
                LogUtil.warn(TAG, "Not is JsonArray Type: JSONException");
                return JsonType.JSON_TYPE_ERROR;
            }
            return JsonType.JSON_TYPE_ARRAY;
        }
        return JsonType.JSON_TYPE_OBJECT;
    }

    /**
     * Json string is parsed into an array
     *
     * @param jsonString json string
     * @return List
     */
    public static List<Object> loadJsonToList(String jsonString) {
        return loadJsonToList(jsonString, "");
    }

    /**
     * Json string is parsed into Map
     *
     * @param jsonString json string
     * @return Map
     */
    public static Map<String, Object> loadJsonToMap(String jsonString) {
        return loadJsonToMap(jsonString, "");
    }

    /**
     * add CSRF to Json
     *
     * @param json json
     */
    public static void setCsrfValue(JSONObject json) {
        JSONObject temp = new JSONObject();
        try {
            // The csrf object, shaped like {"csrf_param":"p","csrf_token":"t"}, is added only when
            // both stored values are non-null; after clearCsrf they are empty strings, so an
            // object with two empty values is still added.
            if (json != null && getCsrfParam() != null && getCsrfToken() != null) {
                temp.put(CSRF_PARAM, getCsrfParam());
                temp.put(CSRF_TOKEN, getCsrfToken());
                json.put(CSRF_JSON_DATA, temp);
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error The increase of CSRF and action attribute failure: JSONException");
        }
    }

    /**
     * Converts string parameters to a data standard Json
     *
     * @param param  Params
     * @param action Action
     * @return JsonObject
     */
    public static JSONObject toJson(String param, String action) {
        JSONObject jsonMap = new JSONObject();
        setCsrfValue(jsonMap, action);
        // param is parsed as an object; if it is not valid JSON the data key is left out while
        // csrf and action remain, so the caller still gets a non-null object.
        try {
            jsonMap.put(JSON_DATA_KEY, new JSONObject(param));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error Map Package Into Json: JSONException");
        }
        return jsonMap;
    }

    /**
     * extract the Json part of a string
     *
     * @param jsonString json string
     * @param typeName   NFD/NFKC
     * @return target data
     */
    public static String extractJson(String jsonString, String typeName) {
        // Null input yields an empty string; no path in this method returns null.
        if (jsonString == null) {
            LogUtil.error(TAG, " json == null !!!");
            return "";
        }
        String json;
        // Any typeName other than exactly NFD, including empty or null, selects NFKC, which also
        // folds compatibility characters such as full-width braces into ASCII ones before the
        // searches below.
        if (TextUtils.equals(NORMALIZER_TYPE_NFD, typeName)) {
            json = Normalizer.normalize(jsonString, Normalizer.Form.NFD);
        } else {
            json = Normalizer.normalize(jsonString, Normalizer.Form.NFKC);
        }
        try {
            // When both openers occur, the earlier one decides the slice: in abc[1,{"a":2}]x the
            // '[' at index 3 comes before the '{' at index 6, so the result is [1,{"a":2}], from
            // the first '[' through the last ']'.
            if (json.contains(LEFT_BRACE) && json.contains(LEFT_BRACKET)) {
                if (json.indexOf(LEFT_BRACE) > json.indexOf(LEFT_BRACKET)) {
                    return json.substring(json.indexOf(LEFT_BRACKET), json.lastIndexOf(RIGHT_BRACKET) + 1);
                }

                return json.substring(json.indexOf(LEFT_BRACE), json.lastIndexOf(RIGHT_BRACE) + 1);
            }

            if (!json.contains(LEFT_BRACE) && json.contains(LEFT_BRACKET)) {
                return json.substring(json.indexOf(LEFT_BRACKET), json.lastIndexOf(RIGHT_BRACKET) + 1);
            }

            if (!json.contains(LEFT_BRACKET) && json.contains(LEFT_BRACE)) {
                return json.substring(json.indexOf(LEFT_BRACE), json.lastIndexOf(RIGHT_BRACE) + 1);
            }
        } catch (StringIndexOutOfBoundsException e) {
            // If the closer is missing, lastIndexOf gives -1 and the end index becomes 0, so
            // substring throws unless the opener is at index 0, where it yields an empty string; a
            // closer that appears only before the opener, as in }x{, also throws. In every such
            // case the result is empty, as it is for text with neither opener.
            LogUtil.warn(TAG, "StringIndexOutOfBoundsException");
        }
        return "";
    }

    /**
     * Json string parsed into Map
     *
     * @param jsonString json string
     * @param typeName   EncodeType
     * @return Map
     */
    public static Map<String, Object> fromJsonObject(String jsonString, String typeName) {
        Map<String, Object> map = new HashMap<>(16);
        jsonString = extractJson(jsonString, typeName);
        if (TextUtils.isEmpty(jsonString)) {
            return map;
        }
        // An extracted part that is an array or is invalid returns the empty map instead of
        // failing.
        if (getJsonType(jsonString, typeName) != JsonType.JSON_TYPE_OBJECT) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString.trim());
            // names() returns null for an empty object, so {} gives the empty map.
            JSONArray keys = jsonObject.names();
            if (keys != null && keys.length() > 0) {
                for (int i = 0; i < keys.length(); i++) {
                    // Each value is converted with the caller's typeName, so nested objects become
                    // HashMaps and nested arrays ArrayLists; HashMap does not keep the key order
                    // of the source.
                    map.put(keys.getString(i), fromJson(jsonObject.get(keys.getString(i)), typeName));
                }
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error Json Parse:JSONException");
        }
        return map;
    }

    /**
     * Get Json error code
     *
     * @param json     json string
     * @param typeName EncodeType
     * @return 0/error code
     */
    public static int getErrorCode(String json, String typeName) {
        // Three outcomes: an object with errcode returns that value, and getInt throwing on a
        // non-numeric value leads to -1; invalid text returns -1; an array, or an object without
        // errcode, returns 0. For example {"errcode":9003} gives 9003, [1] gives 0 and abc gives
        // -1.
        try {
            JSONObject jsonObject = null;
            if (getJsonType(json, typeName) == JsonType.JSON_TYPE_OBJECT) {
                String jsonString = extractJson(json, typeName);
                if (jsonString != null) {
                    jsonObject = new JSONObject(jsonString);
                }
                if (jsonObject != null && jsonObject.has(ERROR_CODE)) {
                    return jsonObject.getInt(ERROR_CODE);
                }
            }

            if (getJsonType(json, typeName) == JsonType.JSON_TYPE_ERROR) {
                return DEFAULT_ERROR_VALUE;
            }

        } catch (JSONException e) {
            LogUtil.warn(TAG, "Not is Json format");
            return DEFAULT_ERROR_VALUE;
        }
        return SUCCESS_RESULT;
    }

    /**
     * Json string parsed into List
     *
     * @param json     json string
     * @param typeName EncodeType
     * @return List
     */
    public static List<Object> loadJsonToList(String json, String typeName) {
        List<Object> list;
        // The error code always becomes the last list element: a successful [5,6] gives [5,6,0],
        // and an object without errcode gives [0] because fromJsonArray rejects objects. Callers
        // must drop that trailing element before using the data.
        int errorCode = getErrorCode(json, typeName);
        if (errorCode == SUCCESS_RESULT) {
            list = fromJsonArray(json, typeName);
            list.add(errorCode);
        } else {
            list = new ArrayList<>();
            list.add(errorCode);
        }
        return list;
    }

    /**
     * Json string parsed into Map
     *
     * @param json     json string
     * @param typeName EncodeType
     * @return Map
     */
    public static Map<String, Object> loadJsonToMap(String json, String typeName) {
        Map<String, Object> data;
        // The code is stored under errorCode and overwrites any key of that name from the JSON. On
        // failure the map holds only that key, so {"errcode":5} gives {errorCode=5}.
        int errorCode = getErrorCode(json, typeName);
        if (errorCode == SUCCESS_RESULT) {
            data = fromJsonObject(json, typeName);
            data.put("errorCode", errorCode);
        } else {
            data = new HashMap<>(16);
            data.put("errorCode", errorCode);
        }
        return data;
    }

    private static Object fromJson(Object json, String typeName) {
        // Works like the one-argument form but keeps the caller's normalization form for nested
        // values.
        if (json instanceof JSONObject) {
            json = fromJsonObject(json.toString(), typeName);
        } else if (json instanceof JSONArray) {
            json = fromJsonArray(json.toString(), typeName);
        }
        return json;
    }

    /**
     * Converts a map parameter to a data standard Json
     *
     * @param objectMap params
     * @return JsonObject
     */
    public static JSONObject toJson(Map<?, ?> objectMap) {
        JSONObject jsonMap = new JSONObject();
        // Unlike the action overloads, this uses the public setCsrfValue and adds no action key; a
        // null map yields an empty data object.
        setCsrfValue(jsonMap);
        try {
            jsonMap.put(JSON_DATA_KEY, toJsonObject(objectMap));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "toJson Error Map to JSONObject: JSONException");
        }
        return jsonMap;
    }

    /**
     * Json stream is parsed into an array
     *
     * @param jsonStream json stream
     * @return List
     */
    public static List<Object> loadJsonToList(InputStream jsonStream) {
        // inputStreamToString reads the stream fully and closes it; the extracted text then goes
        // through loadJsonToList(String) with the default NFKC form.
        String jsonString = inputStreamToString(jsonStream);
        jsonString = extractJson(jsonString);
        return loadJsonToList(jsonString);
    }

    /**
     * csrf values in the HTTP header add Json
     *
     * @param json   json object
     * @param action action
     */
    private static void setCsrfValue(JSONObject json, String action) {
        JSONObject temp = new JSONObject();
        try {
            // Unlike the public overload, this has no null check on json; every caller in this
            // class passes a newly created object. The action key is added whether or not the csrf
            // pair is, but only when action is non-empty.
            if (getCsrfParam() != null && getCsrfToken() != null) {
                temp.put(CSRF_PARAM, getCsrfParam());
                temp.put(CSRF_TOKEN, getCsrfToken());
                json.put(CSRF_JSON_DATA, temp);
            }

            if (!TextUtils.isEmpty(action)) {
                json.put("action", action);
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error The increase of CSRF and action attribute failure: JSONException");
        }
    }

    /**
     * Json stream is parsed into Map
     *
     * @param jsonStream json stream
     * @return Map
     */
    public static Map<String, Object> loadJsonToMap(InputStream jsonStream) {
        String jsonString = inputStreamToString(jsonStream);
        jsonString = extractJson(jsonString);
        return loadJsonToMap(jsonString);
    }

    /**
     * Converts a map and an API parameter to a data standard Json
     *
     * @param objectMap map
     * @param action    action
     * @return Json
     */
    public static JSONObject toJson(Map<?, ?> objectMap, String action) {
        JSONObject jsonMap = new JSONObject();
        setCsrfValue(jsonMap, action);
        try {
            jsonMap.put(JSON_DATA_KEY, toJsonObject(objectMap));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "toJson Error Map and action to JSONObject: JSONException");
        }
        return jsonMap;
    }

    /**
     * Json string is parsed into an array
     *
     * @param jsonString json string
     * @param typeName   EncodeType
     * @return List
     */
    private static List<Object> fromJsonArray(String jsonString, String typeName) {
        List<Object> objects = new ArrayList<Object>(INIT_SIZE);
        if (TextUtils.isEmpty(jsonString)) {
            return objects;
        }
        jsonString = extractJson(jsonString, typeName);
        // The array check here always uses the default normalization form, while extraction and
        // nested conversion use typeName.
        if (jsonString != null && getJsonType(jsonString) == JsonType.JSON_TYPE_ARRAY) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = jsonArray.get(i);
                    objects.add(fromJson(object, typeName));
                }
            } catch (JSONException e) {
                LogUtil.warn(TAG, "Error Json Parse:JSONException");
            }
        }
        return objects;
    }

    /**
     * Converts a list parameter to a data standard Json
     *
     * @param objectList list
     * @return Json
     */
    public static JSONObject toJson(List<?> objectList) {
        JSONObject jsonMap = new JSONObject();
        setCsrfValue(jsonMap);
        try {
            // A null list yields an empty data array.
            jsonMap.put(JSON_DATA_KEY, toJsonArray(objectList));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "toJson Error jsonList to JSONObject: JSONException");
        }

        return jsonMap;
    }

    /**
     * Converts a list and an API parameter to a data standard Json
     *
     * @param objectList list
     * @param action     action
     * @return Json
     */
    public static JSONObject toJson(List<?> objectList, String action) {
        JSONObject jsonMap = new JSONObject();
        setCsrfValue(jsonMap, action);
        try {
            jsonMap.put(JSON_DATA_KEY, toJsonArray(objectList));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "toJson Error List and action to JSONObject: JSONException");
        }
        return jsonMap;
    }

    /**
     * Converts string parameters to a data standard Json
     *
     * @param param Params
     * @return JsonObject
     */
    public static JSONObject toJson(String param) {
        JSONObject jsonMap = new JSONObject();
        setCsrfValue(jsonMap);
        try {
            // Here param is stored as a plain string value and is not parsed, so {"a":1} ends up
            // as an escaped string under data; toJson(String, String) and toJsonString parse it
            // into an object instead.
            jsonMap.put(JSON_DATA_KEY, param);
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error Map Package Into Json: JSONException");
        }
        return jsonMap;
    }

    /**
     * clear csrf param/token
     */
    public static void clearCsrf() {
        // Resets to empty strings, not null, so the builders keep adding a csrf object with empty
        // values.
        setCsrfToken("");
        setCsrfParam("");
    }

    /**
     * Get Json specified value
     *
     * @param field    Field
     * @param json     Json
     * @param typeName EncodeType
     * @return string
     */
    public static String extractFieldToJson(String field, String json, String typeName) {
        try {
            // Returns an empty string for invalid text, for an array, for a missing field and on a
            // parse error.
            JsonType jsonType = getJsonType(json, typeName);
            if (jsonType == JsonType.JSON_TYPE_ERROR) {
                return "";
            }
            JSONObject jsonObject;
            String jsonString = extractJson(json, typeName);
            if (getJsonType(json, typeName) == JsonType.JSON_TYPE_OBJECT) {
                if (jsonString != null) {
                    jsonObject = new JSONObject(jsonString);
                } else {
                    jsonObject = null;
                }

                if (jsonObject != null && jsonObject.has(field)) {
                    return jsonObject.getString(field);
                }
            }

        } catch (JSONException e) {
            LogUtil.error(TAG, "extractFieldToJson is Json format exception");
        }
        return "";
    }

    /**
     * Get Json Object
     *
     * @param json     json string
     * @param typeName EncodeType
     * @return json
     */
    public static Object extractStringToJson(String json, String typeName) {
        // The result is a JSONObject, a JSONArray, or, for invalid text or a parse failure, a
        // plain new Object() and never null, so callers tell the cases apart with instanceof.
        Object jsonObject = new Object();
        json = extractJson(json, typeName);
        try {
            if (getJsonType(json, typeName) == JsonType.JSON_TYPE_OBJECT) {
                String jsonString = json;
                jsonObject = new JSONObject(jsonString.trim());
            } else if (getJsonType(json, typeName) == JsonType.JSON_TYPE_ARRAY) {
                jsonObject = new JSONArray(json.trim());
            } else {
                LogUtil.debug(TAG, "error json type");
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error Json Parse:JSONException");
        }
        return jsonObject;
    }

    /**
     * Json string type
     *
     * @param json Json
     * @return JsonType
     */
    public static JsonType getJsonType(String json) {
        return getJsonType(json, "");
    }

    /**
     * Json stream type
     *
     * @param jsonStream json stream
     * @return JsonType
     */
    public static JsonType getJsonType(InputStream jsonStream) {
        // Consumes and closes the stream, so the stream cannot be read again afterwards.
        String jsonString = inputStreamToString(jsonStream);
        jsonString = extractJson(jsonString);
        return getJsonType(jsonString);
    }

    /**
     * Current csrf param and token as a map
     *
     * @return Map
     */
    public static Map<String, String> getCsrfMap() {
        // Builds a new map on each call from the current values, so later changes to the stored
        // pair do not alter a map that was already returned.
        Map<String, String> map = new HashMap<String, String>(INIT_TOKEN_MAP_SIZE);
        map.put(CSRF_PARAM, getCsrfParam());
        map.put(CSRF_TOKEN, getCsrfToken());
        return map;
    }

    public static String getCsrfParam() {
        return sCsrfParamValue;
    }

    public static String getCsrfToken() {
        return sCsrfTokenValue;
    }

    public static String getCurrentToken() {
        return sCurrentToken;
    }

    private static Object getValueType(Object object) {
        // Recursing through nested Map and List values lets toJsonObject and toJsonArray produce
        // nested JSONObject and JSONArray values; null and other values come back unchanged, and
        // callers then skip nulls.
        if (object instanceof Map<?, ?>) {
            return toJsonObject((Map<?, ?>) object);
        }
        if (object instanceof List<?>) {
            return toJsonArray((List<?>) object);
        }
        return object;
    }

    /**
     * Converts an input stream to a string
     *
     * @param in Input Stream
     * @return String
     */
    private static String inputStreamToString(InputStream in) {
        if (in == null) {
            return "";
        }
        // Reads in 4096-byte chunks and decodes each chunk as UTF-8. The finally block closes the
        // stream in every case, and an IOException mid-read returns the text gathered so far.
        byte[] oneByte = new byte[READ_SIZE_BYTES];
        StringBuffer outStream = new StringBuffer(EXPECTED_BUFFER_DATA);
        try {
            int length;
            while ((length = in.read(oneByte)) != -1) {
                outStream.append(new String(oneByte, 0, length, "UTF-8"));
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "Error InputStream To String");
        } finally {
            try {
                in.close();
            } catch (IOException ioException) {
                LogUtil.warn(TAG, "Error InputStream close");
            }
        }
        return outStream.toString();
    }

    /**
     * Returns a Map corresponding to the current Json string
     *
     * @param json Json string
     * @return Map
     */
    public static Map<String, Object> loadJsonToMapPwd(String json) {
        Map<String, Object> data;
        int errorCode = getErrorCode(json);
        // Besides success, the 9003 code also keeps the parsed body, so callers see both the
        // fields and errorCode=9003; any other code gives a map holding only errorCode.
        if (errorCode == SUCCESS_RESULT || errorCode == ERROR_CODE_INPUT_ERROR) {
            data = fromJsonObject(json);
            data.put("errorCode", errorCode);
        } else {
            data = new HashMap<>(16);
            data.put("errorCode", errorCode);
        }
        return data;
    }

    public static void setCsrfParam(String csrfParam) {
        sCsrfParamValue = csrfParam;
    }

    public static void setCsrfToken(String csrfToken) {
        sCsrfTokenValue = csrfToken;
    }

    public static void setCurrentToken(String csrfToken) {
        // Writes only sCurrentToken; the token put into request bodies is set by setCsrfToken.
        sCurrentToken = csrfToken;
    }

    private static JSONArray toJsonArray(List<?> objectList) {
        JSONArray json = new JSONArray();
        if (objectList == null) {
            return json;
        }
        try {
            for (int i = 0; i < objectList.size(); i++) {
                Object temp = getValueType(objectList.get(i));
                // Null elements are skipped, but put uses the source index and org.json pads
                // missing positions with nulls. So [a, null, b] gives three elements with null in
                // the middle, while a trailing null is simply dropped.
                if (temp != null) {
                    json.put(i, temp);
                }
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error List Package Into Json: JSONException");
        }
        return json;
    }

    public static JSONObject toJsonForGet(Map<?, ?> objectMap) {
        JSONObject jsonMap = new JSONObject();
        try {
            // Wraps the map under data without any csrf or action keys.
            jsonMap.put(JSON_DATA_KEY, toJsonObject(objectMap));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "toJsonForGet Error Map to JSONObject: JSONException");
        }
        return jsonMap;
    }

    /**
     * Converts a map parameter to a data standard Json
     *
     * @param objectMap Map
     * @return JsonObject
     */
    public static JSONObject toJsonObject(Map<?, ?> objectMap) {
        JSONObject json = new JSONObject();
        if (objectMap == null) {
            return json;
        }
        Object temp;
        try {
            for (Map.Entry<?, ?> mapEntry : objectMap.entrySet()) {
                if (mapEntry == null) {
                    continue;
                }
                Object key = mapEntry.getKey();
                // Null keys are skipped, and so are values that are still null after conversion.
                // Keys are stored by toString, so the keys 1 and "1" collide and the entry that
                // comes later in iteration wins.
                if (key == null || !objectMap.containsKey(key)) {
                    continue;
                }
                temp = getValueType(mapEntry.getValue());
                if (temp != null) {
                    json.put(key.toString(), temp);
                }
            }
        } catch (JSONException e) {
            // A JSONException from put, for example on a NaN or infinite number, ends the loop and
            // returns the entries added so far.
            LogUtil.warn(TAG, "toJsonObject Error Map to JSONObject: JSONException");
        }
        return json;
    }

    /**
     * Converts string parameters to a data standard Json string
     *
     * @param param Params
     * @return Json string
     */
    public static String toJsonString(String param) {
        JSONObject jsonMap = new JSONObject();
        setCsrfValue(jsonMap);
        try {
            // Unlike toJson(String), param is parsed as an object; an invalid param leaves data
            // out, while the string still holds the csrf object.
            jsonMap.put(JSON_DATA_KEY, new JSONObject(param));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Error Map Package Into Json JSONException");
        }
        return jsonMap.toString();
    }

    /**
     * update csrf from the response data
     *
     * @param response data
     */
    public static void updateCsrf(String response) {
        if (TextUtils.isEmpty(response)) {
            LogUtil.warn(TAG, "update csrf result is empty");
            return;
        }
        try {
            String temCsrfParam = "";
            String temCsrfToken = "";
            JsonType jsonType = JsonParser.getJsonType(response);
            // Classification runs on the extracted text while the parses below use the raw
            // response, so text around the JSON makes the constructor throw and leaves the stored
            // pair unchanged.
            if (jsonType == JsonType.JSON_TYPE_ARRAY) {
                JSONArray jsonArray = new JSONArray(response);
                // Each object element is scanned in order, and a later element's value replaces an
                // earlier one; elements that are not objects are ignored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = jsonArray.get(i);
                    if (object instanceof JSONObject) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        if (obj.has(CSRF_PARAM)) {
                            temCsrfParam = obj.getString(CSRF_PARAM);
                        }
                        if (obj.has(CSRF_TOKEN)) {
                            temCsrfToken = obj.getString(CSRF_TOKEN);
                        }
                    }
                }
            } else if (jsonType == JsonType.JSON_TYPE_OBJECT) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(CSRF_PARAM)) {
                    temCsrfParam = jsonObject.getString(CSRF_PARAM);
                }
                if (jsonObject.has(CSRF_TOKEN)) {
                    temCsrfToken = jsonObject.getString(CSRF_TOKEN);
                }
            } else {
                // Unparseable text clears the stored pair, whereas a valid response that lacks
                // either field leaves it as it was.
                clearCsrf();
                LogUtil.warn(TAG, "not valid csrf ", jsonType);
            }
            // Both values must be non-empty to be stored, so {"csrf_token":"t"} on its own keeps
            // the previous pair.
            if (!TextUtils.isEmpty(temCsrfParam) && !TextUtils.isEmpty(temCsrfToken)) {
                setCsrfParam(temCsrfParam);
                setCsrfToken(temCsrfToken);
            }
        } catch (JSONException exception) {
            LogUtil.error(TAG, "update csrf exception");
        }
    }
}
