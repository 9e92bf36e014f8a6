/*
 * Converts between JSON and Java objects, mostly through one shared Gson kept in a nested holder
 * class, with every call going through the NBSGsonInstrumentation wrappers. The four bean
 * converters are synchronized on the class and return null after logging any exception. GsonToList
 * catches its errors and returns the elements it had converted before the failure. The map
 * converters, both string converters and JsonToList do not catch, so parse errors reach the
 * caller, and JsonToList builds its own Gson instead of the shared one.
 */
package com.hihonor.phoneservice.faq.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public final class GsonUtil {

    public static final String TAG = "GsonUtil";

    /**
     * exe 将对象转换成bean
     *
     * @param gsonString 包含类中声明的字段的json字符串
     * @param cls        类
     * @param <T>        类
     * @return javabean
     */
    public static synchronized <T>  T gonToBean(String gsonString, Class<T> cls) {
        try {
            Gson g = getInstance();
            // Malformed JSON or a type mismatch throws JsonSyntaxException, which is caught below
            // and turned into a null result.
            return g != null ? NBSGsonInstrumentation.fromJson(g,gsonString, cls) : null;
        } catch (Exception e) {
            FaqLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * 将对象转换成bean
     */
    public static synchronized <T> T GsonToBeanByType(String gsonString, Type type) {
        try {
            Gson g = getInstance();
            return g != null ? NBSGsonInstrumentation.fromJson(g,gsonString, type) : null;
        } catch (Exception e) {
            FaqLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * 将对象转换成bean
     */
    public static synchronized <T> T GsonToBeanByType(JsonElement gsonElement, Type type) {
        try {
            Gson g = getInstance();
            // JsonTreeReader lets Gson read an already parsed element tree directly, without
            // turning it back into text first.
            return g != null ? NBSGsonInstrumentation.fromJson(g,new JsonTreeReader(gsonElement), type) : null;
        } catch (Exception e) {
            FaqLogger.e(TAG, e);
            return null;
        }
    }


    /**
     * 将对象转换成bean
     */
    public static synchronized <T> T GsonToBeanByType(JsonElement gsonElement, Class<T> cls) {
        Gson g;
        try {
            g = getInstance();
            return g != null ? NBSGsonInstrumentation.fromJson(g,new JsonTreeReader(gsonElement), cls) : null;
        } catch (Exception e) {
            FaqLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * exe 将对象转换成List<>
     *
     * @param gsonString 包含类中声明的字段的json字符串集合
     * @param cls        类
     * @param <T>        类
     * @return ArrayList<>
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            // The text must be a JSON array: "[{...},{...}]" yields two beans, while a top-level
            // object makes getAsJsonArray throw, and the empty list is returned.
            JsonArray jsonArray = new JsonParser().parse(gsonString).getAsJsonArray();
            Gson g;
            for (JsonElement element : jsonArray) {
                g = getInstance();
                if (g != null) {
                    // Each element is converted on its own, so an error in the third element still
                    // returns the first two converted beans.
                    list.add(NBSGsonInstrumentation.fromJson(g,element, cls));
                }
            }
        } catch (Exception e) {
            // Only the localized message is logged, not the stack trace.
            FaqLogger.e(TAG, e.getLocalizedMessage());
        }
        return list;
    }

    /**
     * exe 将对象转换成List<Map<String, T>>
     *
     * @param gsonString gsonString
     * @param <T>        类
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> Maps;
        Gson g = getInstance();
        if (g != null) {
            // T is erased at runtime, so Gson treats map values as Object and uses its default
            // mapping: a value 1 becomes the Double 1.0, and nested objects become maps.
            Maps = NBSGsonInstrumentation.fromJson(g,gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
            return Maps;
        } else {
            return null;
        }
    }

    /**
     * exe 将对象转换成Map<String, T>
     *
     * @param gsonString gsonString
     * @param <T>        类
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> Maps;
        Gson g = getInstance();
        if (g != null) {
            // The same erasure applies here: values come back as Gson's default types, not as
            // instances of the caller's T.
            Maps = NBSGsonInstrumentation.fromJson(g,gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
            return Maps;
        } else {
            return null;
        }
    }

    /**
     * exe 将对象转换成String
     *
     * @param object object
     * @return String
     */
    public static String GsonToString(Object object) {
        String gsonString = null;
        Gson g = getInstance();
        if (g != null) {
            // Gson writes a null object as the text "null" rather than returning null.
            gsonString = NBSGsonInstrumentation.toJson(g,object);
        }
        return gsonString;
    }


    /**
     * 将json格式转换成list对象，并准确的指定 list中对象的类型
     *
     * @param json json
     * @param cls  cls
     * @param <T>  javabean spe
     * @return List<T>
     */
    public static <T> List<T> JsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // Unlike GsonToList, a parse failure or a non-array input throws straight to the caller.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(NBSGsonInstrumentation.fromJson(gson,elem, cls));
        }
        return list;
    }

    /**
     * spe 将bean转Json
     *
     * <p>
     * Comments：将对象转换成GSON字符串
     *
     * @param object 对象
     * @return Gson json str<p/>
     */
    public static String beanToJson(Object object) {

        // Same conversion as GsonToString, without the null check on the instance.
        return NBSGsonInstrumentation.toJson(getInstance(),object);
    }

    /**
     * exe 获取单例
     */
    public static Gson getInstance() {
        // Holder idiom: GsonHolder is initialised on first access, and JVM class initialisation
        // creates the Gson exactly once, even when several threads call at the same time.
        return GsonHolder.gson;
    }

    /**
     * The class is public, so callers can also read GsonHolder.gson directly and share the same
     * instance.
     */
    public static class GsonHolder {
        public static final Gson gson = new Gson();
    }

}
