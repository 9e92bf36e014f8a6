/*
 * Converts between JSON text and the bus's typed values using org.json. A single value travels as
 * an object whose "type" key holds a Java class name and whose "value" key holds the value as a
 * string. serializeObject writes that shape, and parseObject reads it back: type2Class resolves
 * the name to a class, then primitives are parsed, enum constants are matched by name, and
 * RSerializable types are filled through a reflective unserialize call. Arrays are JSON arrays
 * whose elements are such object strings. Failures are logged and become null, an empty object, an
 * empty array or a null TypedObject instead of being thrown.
 */
package com.hihonor.hwddmp;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type JsonParser
 */
public class JsonParser implements RSerializer<JSONObject> {
    private static final String TAG = "CtrlBus";
    /**
     * Used only when parseRSerializable builds an RObjectStub, whose constructor needs a Context.
     */
    private final Context context;

    /**
     * the function to get a string for the key in the JSONObject
     *
     * @param obj JSONObject
     * @param key the key to be searched in the JSONObject
     * @return a string value corresponding to the specific key
     */
    @Override
    public String get(JSONObject obj, String key) {
        // A present, non-null value comes back as its string form, so a stored number 5 returns
        // "5". A missing key makes org.json throw and gives null, and an explicit JSON null also
        // gives null.
        try {
            if (obj != null) {
                Object raw = obj.get(key);
                if (raw != JSONObject.NULL) {
                    return raw.toString();
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "json field not found," + key);
        }
        return null;
    }

    /**
     * parse a JSON string into corresponding JSONObject
     *
     * @param json a json string
     * @return JSONObject
     */
    @Override
    public JSONObject parse(String json) {
        if (json == null) {
            Log.e(TAG, "parse json null");
            return null;
        }

        // Malformed text leaves this empty object in place, so callers get an object with no keys
        // rather than null, and get then returns null for every key.
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "parsing json occurs JSONException: " + e.getMessage());
        }
        return obj;
    }

    /**
     * JsonParser construct function
     *
     * @param context the android context
     */
    public JsonParser(Context context) {
        this.context = context;
    }

    /**
     * Matches constants by name in a linear scan; unlike Enum.valueOf, an unknown name gives null
     * instead of throwing.
     */
    private static Enum<?> enumValueOf(Class<? extends Enum<?>> clazz, String name) {
        Enum<?>[] es = clazz.getEnumConstants();
        if (es == null) {
            return null;
        }

        for (Enum<?> e : es) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Builds an instance and fills it by reflectively calling its unserialize(String). RObjectStub
     * is built with the parser's Context, and every other class needs a public no-argument
     * constructor. The return value of unserialize is ignored, so the instance itself is returned.
     * If a reflective step fails after construction, the instance comes back unfilled; if
     * construction fails, the result is null.
     */
    private Object parseRSerializable(Class<?> clazz, String json) {
        Object object = null;
        try {
            if (clazz.equals(RObjectStub.class)) {
                Constructor<?> constr = clazz.getConstructor(Context.class);
                object = constr.newInstance(context);
            } else {
                object = clazz.newInstance();
            }
            Method unserialize = clazz.getMethod("unserialize", String.class);
            unserialize.invoke(object, json);
        } catch (IllegalAccessException | InvocationTargetException
                | InstantiationException | NoSuchMethodException e) {
            Log.e(TAG, "parseObject: reflect failed, " + e.getMessage());
        }
        return object;
    }

    /**
     * The eight primitive names such as "int", as written by Class.getName, are matched directly
     * because Class.forName cannot load them. Every other name is loaded without running static
     * initializers. Null, empty, the "Null" marker written by serializeObject, and an unknown
     * class all give null.
     */
    private Class<?> type2Class(String typename) {
        Class<?> clazz = null;
        if (typename == null || typename.isEmpty() || typename.equals("Null")) {
            return clazz;
        }

        if (typename.equals(byte.class.getName())) {
            clazz = byte.class;
        } else if (typename.equals(short.class.getName())) {
            clazz = short.class;
        } else if (typename.equals(int.class.getName())) {
            clazz = int.class;
        } else if (typename.equals(long.class.getName())) {
            clazz = long.class;
        } else if (typename.equals(float.class.getName())) {
            clazz = float.class;
        } else if (typename.equals(double.class.getName())) {
            clazz = double.class;
        } else if (typename.equals(char.class.getName())) {
            clazz = char.class;
        } else if (typename.equals(boolean.class.getName())) {
            clazz = boolean.class;
        } else {
            try {
                clazz = Class.forName(typename, false, JsonParser.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "ClassNotFoundException" + e.getMessage());
            }
        }
        return clazz;
    }

    /**
     * Parse a json string into the corresponding TypedObject
     *
     * @param json the json string
     * @return TypedObject
     */
    @Override
    public TypedObject parseObject(String json) {
        if (json == null) {
            Log.e(TAG, "input json is empty");
            return TypedObject.nullValue();
        }
        JSONObject object = parse(json);
        // A malformed string parses to an empty object, so typename is null here and the result is
        // a null TypedObject.
        String typename = get(object, "type");
        Class<?> clazz = type2Class(typename);

        if (clazz == null) {
            return TypedObject.nullValue();
        }

        String jsonvalue = get(object, "value");

        Object objvalue = null;
        // A missing or null value still yields a TypedObject carrying the resolved class with a
        // null object. For example, type "int" with value "42" resolves int.class, and
        // Integer.parseInt gives 42.
        if (jsonvalue != null) {
            if (clazz.equals(String.class)) {
                objvalue = jsonvalue;
            } else if (clazz.equals(byte.class) || clazz.equals(Byte.class)) {
                objvalue = Byte.parseByte(jsonvalue);
            } else if (clazz.equals(short.class) || clazz.equals(Short.class)) {
                objvalue = Short.parseShort(jsonvalue);
            } else if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
                objvalue = Integer.parseInt(jsonvalue);
            } else if (clazz.equals(long.class) || clazz.equals(Long.class)) {
                objvalue = Long.parseLong(jsonvalue);
            } else if (clazz.equals(float.class) || clazz.equals(Float.class)) {
                objvalue = Float.parseFloat(jsonvalue);
            } else if (clazz.equals(double.class) || clazz.equals(Double.class)) {
                objvalue = Double.parseDouble(jsonvalue);
            } else if (clazz.equals(char.class) || clazz.equals(Character.class)) {
                // Only the first character is kept; an empty string gives null.
                objvalue = jsonvalue.length() > 0 ? jsonvalue.charAt(0) : null;
            } else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
                objvalue = Boolean.parseBoolean(jsonvalue);
            } else if (clazz.isEnum()) {
                objvalue = enumValueOf((Class<? extends Enum<?>>) clazz, jsonvalue);
            } else if (RSerializable.class.isAssignableFrom(clazz)) {
                objvalue = parseRSerializable(clazz, jsonvalue);
            } else {
                // A class that resolved but fits none of the groups above still gives a null
                // TypedObject.
                return TypedObject.nullValue();
            }
        }
        return new TypedObject(objvalue, clazz);
    }

    /**
     * Parse a json string into an array of TypedObject type
     *
     * @param json the json string
     * @return array of TypedObject
     */
    @Override
    public TypedObject[] parseObjectArray(String json) {
        if (json == null) {
            Log.e(TAG, "parseObjectArray json null");
            return new TypedObject[0];
        }

        // Elements are read with getString because serializeObjectArray stores each item as a
        // nested JSON string. Each element is decoded on its own, and any JSONException discards
        // the whole array, returning an empty one rather than a partial result.
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length();
            TypedObject[] types = new TypedObject[size];
            for (int i = 0; i < size; ++i) {
                String raw = array.getString(i);
                TypedObject type = parseObject(raw);
                types[i] = type;
            }
            return types;
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: parse object array failed, " + e.getMessage());
            return new TypedObject[0];
        }
    }

    /**
     * serialize pairs of values {key, value} by a JSONObject
     *
     * @param objs values
     * @return a json string
     */
    @Override
    public String serialize(Object... objs) {
        JSONObject root = new JSONObject();
        int i = 0;
        // Arguments are read as key, value pairs: with ("a", 1, "b"), the pair a=1 is stored and
        // the trailing unpaired "b" is dropped by the break. A null value is stored as
        // JSONObject.NULL so that its key is kept. Keys must be non-null because toString is
        // called on them.
        while (i < objs.length) {
            if (i + 1 < objs.length) {
                try {
                    if (objs[i + 1] == null) {
                        root.put(objs[i].toString(), JSONObject.NULL);
                    } else {
                        root.put(objs[i].toString(), objs[i + 1]);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "serialization occurs JSONException: " + e.getMessage());
                }
            } else {
                break;
            }
            i += 2;
        }
        return root.toString();
    }

    /**
     * serialize a TypedObject to json string
     *
     * @param typedObject the TypedObject
     * @return a json string
     */
    @Override
    public String serializeObject(TypedObject typedObject) {
        String objstr = null;
        if (typedObject != null && typedObject.type != null) {
            if (typedObject.obj != null) {
                // Basic types go out as their toString text, which parseObject parses back, and
                // RSerializable objects supply their own JSON string. Any other type, or a null
                // object, leaves objstr null, so the output carries the type name with a JSON null
                // value.
                if (CtrlBus.isBasicType(typedObject.type)) {
                    objstr = typedObject.obj.toString();
                } else if (CtrlBus.isSerializable(typedObject.type)) {
                    if (typedObject.obj instanceof RSerializable) {
                        objstr = ((RSerializable) typedObject.obj).serialize();
                    } else {
                        Log.e(TAG, "the type can not be serialized");
                    }
                } else {
                    Log.e(TAG, "the type can not be serialized");
                }
            }
            // For example, an Integer 7 typed as int gives an object with type "int" and value
            // "7".
            return serialize("type", typedObject.type.getName(), "value", objstr);
        } else {
            // type2Class maps the "Null" marker back to null, so this round-trips to a null
            // TypedObject.
            return serialize("type", "Null", "value", null);
        }
    }

    /**
     * serialize the array of TypedObject to json string
     *
     * @param typedObjects the array of TypedObject
     * @return a json string
     */
    @Override
    public String serializeObjectArray(TypedObject[] typedObjects) {
        JSONArray array = new JSONArray();
        // Each element is added as a string holding its own JSON object, not as a nested object,
        // which matches the getString reads in parseObjectArray.
        for (TypedObject t : typedObjects) {
            String s = serializeObject(t);
            array.put(s);
        }
        return array.toString();
    }
}
