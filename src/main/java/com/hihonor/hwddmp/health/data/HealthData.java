/*
 * Holds a set of typed features as three parallel string lists, where position i in keyList,
 * dataTypeList and valueList together describe one entry, and moves them between processes as a
 * Parcelable. Each typed getter finds the first index of the key and checks that the type tag at
 * that index is the exact string it expects. It then parses the value string, using the boxed
 * types' parse methods for scalars and org.json for list and map JSON text. A missing key, a
 * different tag or an unparsable value yields the caller's default, an empty collection or null
 * instead of an exception. The lists must be set, through the constructor, the setters or a
 * Parcel, before any getter runs.
 */
package com.hihonor.hwddmp.health.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HealthData is a class for storing health features
 *
 */
public class HealthData implements Parcelable {
    private static final String TAG = "HealthData";

    public static final Parcelable.Creator<HealthData> CREATOR = new Parcelable.Creator<HealthData>() {
        @Override
        public HealthData createFromParcel(Parcel in) {
            return new HealthData(in);
        }

        @Override
        public HealthData[] newArray(int size) {
            return new HealthData[size];
        }
    };

    /**
     * This is a free-form label carried alongside the entries and takes no part in key lookups.
     */
    private String category;

    /**
     * 特征集key列表
     */
    private List<String> keyList;

    /**
     * 特征集key数据类型 列表
     */
    private List<String> dataTypeList;

    /**
     * 特征集value 列表
     */
    private List<String> valueList;

    public HealthData() {

    }

    /**
     * The caller's lists are stored as given, with no copy and no check that the three have equal
     * length. Getters later index dataTypeList and valueList with keyList positions, so those two
     * lists need at least as many entries as keyList.
     */
    public HealthData(String category, List<String> keyList, List<String> dataTypeList, List<String> valueList) {
        this.category = category;
        this.keyList = keyList;
        this.dataTypeList = dataTypeList;
        this.valueList = valueList;
    }

    /**
     * Reads category and then the three lists, the same order writeToParcel writes them.
     */
    public HealthData(Parcel in) {
        category = in.readString();
        keyList = in.createStringArrayList();
        dataTypeList = in.createStringArrayList();
        valueList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the exact lowercase strings "true" and "false" change the result. A "boolean" tag with
     * value "TRUE" or "1" still returns defaultValue, and so does any other tag.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }

        boolean value = defaultValue;
        // indexOf yields the first match, so if a key appears twice only its first entry is ever
        // consulted. This holds for every getter.
        int index = keyList.indexOf(key);
        if ("boolean".equals(dataTypeList.get(index))) {
            if ("false".equals(valueList.get(index))) {
                value = false;
            } else if ("true".equals(valueList.get(index))) {
                value = true;
            }
        }
        return value;
    }

    /**
     * Expects JSON array text under the "booleanList" tag and returns one entry per array element.
     * Any element optBoolean cannot read as a boolean becomes defaultValue. A missing key or a
     * different tag gives an empty list.
     */
    public List<Boolean> getBooleanList(String key, boolean defaultValue) {
        List<Boolean> list = new ArrayList<>();
        if (!keyList.contains(key)) {
            return list;
        }
        int index = keyList.indexOf(key);
        if ("booleanList".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONArray jsonArray = new JSONArray(valueStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optBoolean(i, defaultValue));
                }
            } catch (JSONException e) {
                Log.e(TAG, "getBooleanList, JSONException: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * Works the same way for a JSON object under "booleanMap". Every object key becomes a map key,
     * and any value optBoolean cannot read is replaced by defaultValue. The HashMap does not keep
     * the key order of the JSON text.
     */
    public Map<String, Boolean> getBooleanMap(String key, boolean defaultValue) {
        Map<String, Boolean> map = new HashMap<>();
        if (!keyList.contains(key)) {
            return map;
        }
        int index = keyList.indexOf(key);
        if ("booleanMap".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONObject jsonObject = new JSONObject(valueStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Boolean v = jsonObject.optBoolean(k, defaultValue);
                    map.put(k, v);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getBooleanMap, JSONException: " + e.getMessage());
            }
        }
        return map;
    }

    /**
     * Range errors count as parse failures. For example, "300" under the "byte" tag makes
     * parseByte throw NumberFormatException, and the method returns defaultValue.
     */
    public byte getByte(String key, byte defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }
        int index = keyList.indexOf(key);
        if ("byte".equals(dataTypeList.get(index))) {
            try {
                return Byte.parseByte(valueList.get(index));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public String getCategory() {
        return category;
    }

    public List<String> getDataTypeList() {
        return dataTypeList;
    }

    /**
     * Returns defaultValue unless the tag is exactly "double". An entry tagged "float" or "int" is
     * not widened, even though its text would parse.
     */
    public double getDouble(String key, double defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }
        int index = keyList.indexOf(key);
        if ("double".equals(dataTypeList.get(index))) {
            try {
                return Double.parseDouble(valueList.get(index));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Example: value text [1.5, "abc", 2] under "doubleList" with defaultValue 0 gives 1.5, then
     * 0.0 for the string optDouble cannot convert, then 2.0. The result is [1.5, 0.0, 2.0].
     */
    public List<Double> getDoubleList(String key, double defaultValue) {
        List<Double> list = new ArrayList<>();
        if (!keyList.contains(key)) {
            return list;
        }
        int index = keyList.indexOf(key);
        if ("doubleList".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONArray jsonArray = new JSONArray(valueStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optDouble(i, defaultValue));
                }
            } catch (JSONException e) {
                Log.e(TAG, "getDoubleList, JSONException: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * This is the map form of getDoubleList, keyed by the JSON object's own keys. If the JSON is
     * malformed, the exception is logged and the map stays empty.
     */
    public Map<String, Double> getDoubleMap(String key, double defaultValue) {
        Map<String, Double> map = new HashMap<>();
        if (!keyList.contains(key)) {
            return map;
        }
        int index = keyList.indexOf(key);
        if ("doubleMap".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONObject jsonObject = new JSONObject(valueStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Double v = jsonObject.optDouble(k, defaultValue);
                    map.put(k, v);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getDoubleMap, JSONException: " + e.getMessage());
            }
        }
        return map;
    }

    /**
     * Float.parseFloat accepts decimal text such as "36.5". Any tag other than "float", or text it
     * rejects, returns defaultValue.
     */
    public float getFloat(String key, float defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }
        int index = keyList.indexOf(key);
        if ("float".equals(dataTypeList.get(index))) {
            try {
                return Float.parseFloat(valueList.get(index));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * A value beyond int range, such as "3000000000", or a decimal such as "72.0" makes parseInt
     * fail, and the method falls back to defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }
        int index = keyList.indexOf(key);
        if ("int".equals(dataTypeList.get(index))) {
            try {
                return Integer.parseInt(valueList.get(index));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * The tag checked is "intList". optInt truncates numeric elements, so 2.7 becomes 2, and
     * elements it cannot convert become defaultValue.
     */
    public List<Integer> getIntegerList(String key, int defaultValue) {
        List<Integer> list = new ArrayList<>();
        if (!keyList.contains(key)) {
            return list;
        }
        int index = keyList.indexOf(key);
        if ("intList".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONArray jsonArray = new JSONArray(valueStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optInt(i, defaultValue));
                }
            } catch (JSONException e) {
                Log.e(TAG, "getIntegerList, JSONException: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * Uses the "intMap" tag. Like the other map getters, it returns an empty map when the key is
     * absent or carries a different tag.
     */
    public Map<String, Integer> getIntegerMap(String key, int defaultValue) {
        Map<String, Integer> map = new HashMap<>();
        if (!keyList.contains(key)) {
            return map;
        }
        int index = keyList.indexOf(key);
        if ("intMap".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONObject jsonObject = new JSONObject(valueStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Integer v = jsonObject.optInt(k, defaultValue);
                    map.put(k, v);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getIntegerMap, JSONException: " + e.getMessage());
            }
        }
        return map;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    /**
     * The tag must be "long". Text with a trailing "L" or a decimal point fails parseLong and
     * yields defaultValue.
     */
    public long getLong(String key, long defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }
        int index = keyList.indexOf(key);
        if ("long".equals(dataTypeList.get(index))) {
            try {
                return Long.parseLong(valueList.get(index));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Reads the "longList" tag and returns one entry per JSON array element. defaultValue replaces
     * any element optLong cannot convert.
     */
    public List<Long> getLongList(String key, long defaultValue) {
        List<Long> list = new ArrayList<>();
        if (!keyList.contains(key)) {
            return list;
        }
        int index = keyList.indexOf(key);
        if ("longList".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONArray jsonArray = new JSONArray(valueStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optLong(i, defaultValue));
                }
            } catch (JSONException e) {
                Log.e(TAG, "getLongList, JSONException: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * Reads the "longMap" tag into a map from each object key to its optLong value, using
     * defaultValue for each entry that cannot be converted.
     */
    public Map<String, Long> getLongMap(String key, long defaultValue) {
        Map<String, Long> map = new HashMap<>();
        if (!keyList.contains(key)) {
            return map;
        }
        int index = keyList.indexOf(key);
        if ("longMap".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONObject jsonObject = new JSONObject(valueStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    Long v = jsonObject.optLong(k, defaultValue);
                    map.put(k, v);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getLongMap, JSONException: " + e.getMessage());
            }
        }
        return map;
    }

    /**
     * A short ranges from -32768 to 32767, so "70000" under the "short" tag fails parseShort and
     * returns defaultValue.
     */
    public short getShort(String key, short defaultValue) {
        if (!keyList.contains(key)) {
            return defaultValue;
        }
        int index = keyList.indexOf(key);
        if ("short".equals(dataTypeList.get(index))) {
            try {
                return Short.parseShort(valueList.get(index));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Uses the "strList" tag and returns one entry per JSON array element, with defaultValue
     * passed to optString as the fallback.
     */
    public List<String> getStrList(String key, String defaultValue) {
        List<String> list = new ArrayList<>();
        if (!keyList.contains(key)) {
            return list;
        }
        int index = keyList.indexOf(key);
        if ("strList".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONArray jsonArray = new JSONArray(valueStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i, defaultValue));
                }
            } catch (JSONException e) {
                Log.e(TAG, "getStringList, JSONException: " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * Reads the "strMap" tag as a JSON object and takes each value through optString with
     * defaultValue as the fallback. Malformed text leaves the map empty.
     */
    public Map<String, String> getStrMap(String key, String defaultValue) {
        Map<String, String> map = new HashMap<>();
        if (!keyList.contains(key)) {
            return map;
        }
        int index = keyList.indexOf(key);
        if ("strMap".equals(dataTypeList.get(index))) {
            String valueStr = valueList.get(index);
            try {
                JSONObject jsonObject = new JSONObject(valueStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    String v = jsonObject.optString(k, defaultValue);
                    map.put(k, v);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getStrMap JSONException: " + e.getMessage());
            }
        }
        return map;
    }

    /**
     * There is no default parameter, so a missing key or a tag other than "string" returns null
     * and callers must check for it. The value text is returned as stored, without parsing.
     */
    public String getString(String key) {
        if (!keyList.contains(key)) {
            return null;
        }
        int index = keyList.indexOf(key);
        if ("string".equals(dataTypeList.get(index))) {
            return valueList.get(index);
        } else {
            return null;
        }
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDataTypeList(List<String> dataTypeList) {
        this.dataTypeList = dataTypeList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    /**
     * Writes category and then the three lists. The Parcel constructor reads them in this order,
     * so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeStringList(keyList);
        dest.writeStringList(dataTypeList);
        dest.writeStringList(valueList);
    }
}
