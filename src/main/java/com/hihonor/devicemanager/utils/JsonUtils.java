/*
 * Converts between JSON text and device-model objects. Gson checks that input is a JSON object,
 * fastjson parses and serializes, and org.json handles small single-key reads and writes. The
 * service readers start from readMapFromJson, which turns text into a Map (empty on bad input).
 * They then walk the keys serviceList, propertyList, actionList, eventList and event, building
 * Service objects that hold Property, Action and Event entries. Each list item may be either a
 * nested JSON string, parsed again through readMapFromJson, or an already parsed Map.
 */
package com.hihonor.devicemanager.utils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.EventModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    static {
        // Registering on the global ParserConfig affects every later fastjson parse in the process
        // that targets Integer, not only the parses made in this class.
        EventModel.EventModelDeserializer eventModelDeserializer = new EventModel.EventModelDeserializer();
        ParserConfig.getGlobalInstance().putDeserializer(Integer.class, eventModelDeserializer);
    }

    private static final String TAG = "JsonUtils";

    /**
     * Gson checks the text first, so only JSON objects reach fastjson. A JSON array, a bare value,
     * a null string or a parse error all yield null, and parse exceptions are logged rather than
     * thrown.
     */
    @Nullable
    public static <T> T readObjectFromJson(String jsonStr, Class<T> clazz) {
        if (!isJsonString(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonStr, clazz);
        } catch (Exception exception) {
            DMLog.e(TAG, "read object from json catch exception:" + exception.getMessage());
        }
        return null;
    }

    /**
     * Same checks as the Class overload, but takes a reflective Type so generic targets such as
     * Map<String, Object> keep their type arguments.
     */
    @Nullable
    public static <T> T readObjectFromJson(String jsonStr, Type type) {
        if (!isJsonString(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonStr, type);
        } catch (Exception exception) {
            DMLog.e(TAG, "read object from json catch exception:" + exception.getMessage());
        }
        return null;
    }

    /**
     * Builds a one-entry object; for example key "a" with value "b" gives {"a":"b"}. Returns an
     * empty string if org.json rejects the key.
     */
    public static String generateJsonString(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            return jsonObject.toString();
        } catch (JSONException jsonException) {
            DMLog.e(TAG, "generateJsonString: catch exception: " + jsonException.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Unlike most readers here, this throws JSONException when the text is not a JSON object; a
     * missing key gives an empty string through optString.
     */
    public static String getJsonContentByKey(String jsonString, String key) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return jsonObject.optString(key);
    }

    /**
     * True only when Gson parses the text and the root is an object, so "[1]" or "5" return false.
     */
    public static boolean isJsonString(String json) {
        boolean result = false;
        if (json == null) {
            return false;
        }
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(json);
        } catch (Exception e) {
            return false;
        }

        if (jsonElement != null && jsonElement.isJsonObject()) {
            result = true;
        }
        return result;
    }

    /**
     * Null and empty return false; otherwise the pattern must match the whole string, so "123"
     * passes but "-1" or "1.5" fail.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Reparses an object and reserializes it in Gson's compact form. Invalid syntax, or a root
     * that is not an object (getAsJsonObject throws IllegalStateException), gives an empty string.
     */
    public static String parseStringToJsonString(String jsonObjectString) {
        try {
            return new JsonParser()
                    .parse(jsonObjectString)
                    .getAsJsonObject()
                    .toString();
        } catch (JsonSyntaxException | IllegalStateException illegalStateException) {
            return "";
        }
    }

    private static Action readActionFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        return readActionFromMap(map);
    }

    /**
     * An action needs only a string id; any other id type drops the item.
     */
    @Nullable
    private static Action readActionFromMap(Map map) {
        Object id = map.get("id");
        if (!(id instanceof String)) {
            return null;
        }
        return new Action((String) id);
    }

    /**
     * Unlike readObjectFromJson there is no pre-check, so malformed input reaches fastjson and its
     * exceptions propagate to the caller.
     */
    public static <T> List<T> readArrayFromJson(String jsonStr, Class<T> clazz) {
        return JSON.parseArray(jsonStr, clazz);
    }

    public static BleDevice readBleDeviceFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        return readBleDeviceFromMap(map);
    }

    /**
     * Returns null unless blePairInfo is present. bleDevId is read by a cast, so a non-string
     * value there throws ClassCastException.
     */
    @Nullable
    private static BleDevice readBleDeviceFromMap(Map map) {
        if (!map.containsKey("blePairInfo")) {
            return null;
        }
        String bleDevId = (String) map.get("bleDevId");
        BleDevice bleDevice = new BleDevice(bleDevId);
        if (map.containsKey("prdId")) {
            bleDevice.setBlePairJson((String) map.get("blePairInfo"));
        }
        if (map.containsKey("prdId")) {
            bleDevice.setPrdId((String) map.get("prdId"));
        }
        return bleDevice;
    }

    private static Event readEventFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        return readEventFromMap(map);
    }

    /**
     * Requires a string id; the description is copied only when it is a string.
     */
    @Nullable
    private static Event readEventFromMap(Map map) {
        Object id = map.get("id");
        if (!(id instanceof String)) {
            return null;
        }
        Event event = new Event((String) id);
        Object description = map.get("description");
        if (description instanceof String) {
            event.setEventDesc((String) description);
        }

        Object dataList = map.get("outDataList");
        if (dataList instanceof List) {
            // Merges every map in outDataList into one map. On a duplicate key the later item
            // wins, so [{1:a},{1:b,2:c}] becomes {1:b,2:c}.
            List<Map<Integer, Object>> listList = (List<Map<Integer, Object>>) dataList;
            Map<Integer, Object> mapGroup = new HashMap<>();
            for (Map<Integer, Object> listItem : listList) {
                mapGroup.putAll(listItem);
            }
            event.setOutDataList(mapGroup);
        }
        return event;
    }

    public static String readJsonFromMap(Map map) {
        return JSON.toJSONString(map);
    }

    public static String readJsonFromObject(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Never returns null. Text that is not a JSON object, or a fastjson failure, gives the
     * immutable empty map, so callers can call get without checks but must not put into the
     * result.
     */
    public static Map readMapFromJson(String jsonString) {
        if (!isJsonString(jsonString)) {
            return Collections.emptyMap();
        }
        Map map = readObjectFromJson(jsonString, new TypeToken<Map<String, Object>>() {}.getType());
        if (map == null) {
            map = Collections.emptyMap();
        }
        return map;
    }

    private static Property readPropertyFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        return readPropertyFromMap(map);
    }

    @Nullable
    private static Property readPropertyFromMap(Map map) {
        Object id = map.get("id");
        if (!(id instanceof String)) {
            return null;
        }
        Object value = map.get("value");
        return new Property((String) id, value);
    }

    private static Service readServiceFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        return readServiceFromMap(map);
    }

    /**
     * A string id is required. Each list below accepts both nested JSON strings and maps, and
     * items that parse to null are skipped.
     */
    @Nullable
    private static Service readServiceFromMap(Map map) {
        Object id = map.get("id");
        if (!(id instanceof String)) {
            return null;
        }
        Service service = new Service((String) id);

        Object propertyList = map.get("propertyList");
        if (propertyList instanceof List) {
            List list = (List) propertyList;
            for (Object item : list) {
                Property property = null;
                if (item instanceof String) {
                    property = readPropertyFromJson((String) item);
                } else if (item instanceof Map) {
                    property = readPropertyFromMap((Map) item);
                }
                if (property != null) {
                    service.setProperty(property.getPropertyId(), property);
                }
            }
        }

        Object actionList = map.get("actionList");
        if (actionList instanceof List) {
            List list = (List) actionList;
            for (Object item : list) {
                Action action = null;
                if (item instanceof String) {
                    action = readActionFromJson((String) item);
                } else if (item instanceof Map) {
                    action = readActionFromMap((Map) item);
                }
                if (action != null) {
                    service.setActions(action.getActionId(), action);
                }
            }
        }

        Object eventList = map.get("eventList");
        if (eventList instanceof List) {
            List list = (List) eventList;
            for (Object item : list) {
                Event event = null;
                if (item instanceof String) {
                    event = readEventFromJson((String) item);
                } else if (item instanceof Map) {
                    event = readEventFromMap((Map) item);
                }
                if (event != null) {
                    service.setEvent(event.getEventId(), event);
                }
            }
        }

        // A single event object outside eventList is also accepted and stored through the same
        // setEvent path.
        Object eventObj = map.get("event");
        if (eventObj instanceof Map) {
            Event event = readEventFromMap((Map) eventObj);
            if (event != null) {
                service.setEvent(event.getEventId(), event);
            }
        }

        return service;
    }

    public static List<Service> readServiceListFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        return readServiceListFromMap(map);
    }

    /**
     * Items that are neither strings nor maps are ignored; an absent or non-list serviceList gives
     * an empty list.
     */
    private static List<Service> readServiceListFromMap(Map map) {
        List<Service> serviceList = new ArrayList<>();
        Object serviceListObj = map.get("serviceList");
        if (serviceListObj instanceof List) {
            List list = (List) serviceListObj;
            for (Object item : list) {
                if (item instanceof String) {
                    Service service = readServiceFromJson((String) item);
                    serviceList.add(service);
                } else if (item instanceof Map) {
                    Service service = readServiceFromMap((Map) item);
                    serviceList.add(service);
                }
            }
        }
        return serviceList;
    }

    /**
     * Keyed by service id; if two services share an id, HashMap.put keeps the later one. Null
     * results are skipped, and a missing serviceList gives an empty map.
     */
    public static Map<String, Service> readServiceMapFromJson(String jsonString) {
        Map map = readMapFromJson(jsonString);
        Map<String, Service> serviceMap = new HashMap<>();
        Object serviceList = map.get("serviceList");
        if (!(serviceList instanceof List)) {
            return serviceMap;
        }
        List list = (List) serviceList;
        for (Object item : list) {
            Service service = null;
            if (item instanceof String) {
                service = readServiceFromJson((String) item);
            } else if (item instanceof Map) {
                service = readServiceFromMap((Map) item);
            }
            if (service != null) {
                serviceMap.put(service.getServiceId(), service);
            }
        }
        return serviceMap;
    }
}
