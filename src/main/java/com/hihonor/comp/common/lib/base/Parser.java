/*
 * Fills an object's fields by reflection from a string-keyed map, matching keys to field names
 * case-insensitively and converting values by the field's primitive type. setEntityValue and
 * setLoginEntityValue first set an errorCode field that is declared on the object's direct
 * superclass. setEntityValue then stops if the code is non-zero, while setLoginEntityValue goes on
 * to fill the fields either way. setJsonEntityValue skips the error code and only fills fields.
 * All three read fields through getFields and write them through setFieldsValue and setFieldValue.
 */
package com.hihonor.comp.common.lib.base;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * parse data
 */
public class Parser {

    /**
     * base error value.
     */
    public static final String ERROR_CODE = "errorCode";

    /**
     * Code written to errorCode when the map has none or has 0.
     */
    private static final int CODE_SUCCESS = 0;

    private static final String TAG = "Parser";

    /**
     * Get the class attribute
     *
     * @param object <T>
     * @param <T>
     * @return the attribute
     */
    private static <T> Field[] getFields(T object) {
        // Only fields declared on the runtime class itself are returned, not inherited ones. The
        // superclass errorCode is therefore handled separately by the callers.
        Field[] fields = object.getClass().getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                if (field != null && field.isAccessible() == false) {
                    field.setAccessible(true);
                }
            }
        }
        return fields;
    }

    /**
     * Parse the errorCode
     *
     * @param map    map
     * @param object object
     * @param <T>    T
     */
    public static <T> void setEntityValue(Map<String, Object> map, T object) {
        if (map != null && object != null) {
            Class<?> superClass = object.getClass().getSuperclass();
            if (superClass == null) {
                LogUtil.error(TAG, "setEntityValue() superclass is null.");
                return;
            }
            try {
                // Looks up errorCode on the direct superclass only. A deeper ancestor declaring it
                // throws NoSuchFieldException, which is logged, and the fields are still filled.
                Field fieldCode = superClass.getDeclaredField(ERROR_CODE);
                // A value of "500" sets errorCode to 500 and returns with no other field filled. A
                // missing value or "0" sets 0 and the fill continues. A non-numeric value such as
                // "abc" throws, is logged, and the fill still runs.
                if (map.get(ERROR_CODE) != null && Integer.parseInt(map.get(ERROR_CODE).toString()) != CODE_SUCCESS) {
                    fieldCode.setInt(object, Integer.parseInt(map.get(ERROR_CODE).toString()));
                    return;
                } else {
                    fieldCode.setInt(object, CODE_SUCCESS);
                }
            } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException ex) {
                LogUtil.warn(TAG, "setEntityValue: exception.");
            }
            Field[] fields = getFields(object);
            if (fields != null && fields.length != 0) {
                setFieldsValue(fields, map, object);
            }
        }
    }

    /**
     * Dispatches on the field type's simple name. Each primitive is parsed from the value's
     * toString, so the value 42 or "42" both set an int to 42.
     */
    private static <T> void setFieldValue(Field field, String typeString, Map.Entry<String, Object> entry, T object) {
        try {
            if ("int".equalsIgnoreCase(typeString)) {
                field.setInt(object, Integer.parseInt(entry.getValue().toString()));
            } else if ("short".equalsIgnoreCase(typeString)) {
                field.setShort(object, Short.parseShort(entry.getValue().toString()));
            } else if ("boolean".equalsIgnoreCase(typeString)) {
                // Boolean.parseBoolean is true only for "true" in any case. Any other text, such
                // as "yes", sets false.
                field.setBoolean(object, Boolean.parseBoolean(entry.getValue().toString()));
            } else if ("char".equalsIgnoreCase(typeString)) {
                // A char field takes the first character of the text. An empty string leaves the
                // field unchanged.
                if (!TextUtils.isEmpty(entry.getValue().toString())) {
                    field.setChar(object, entry.getValue().toString().charAt(0));
                }
            } else if ("long".equalsIgnoreCase(typeString)) {
                field.setLong(object, Long.parseLong(entry.getValue().toString()));
            } else if ("byte".equalsIgnoreCase(typeString)) {
                field.setByte(object, Byte.parseByte(entry.getValue().toString()));
            } else if ("double".equalsIgnoreCase(typeString)) {
                field.setDouble(object, Double.parseDouble(entry.getValue().toString()));
            } else if ("float".equalsIgnoreCase(typeString)) {
                field.setFloat(object, Float.parseFloat(entry.getValue().toString()));
            } else {
                // Non-primitive fields get the map value as-is. A type mismatch throws
                // IllegalArgumentException, which is logged, and the field keeps its value.
                field.set(object, entry.getValue());
            }
        } catch (IllegalArgumentException | IllegalAccessException | ClassCastException ex) {
            LogUtil.warn(TAG, "setFieldValue() exception.");
        }
    }

    private static <T> void setFieldsValue(Field[] fields, Map<String, Object> map, T object) {
        // Each map entry is tested against every field, so the cost is entries × fields. Null keys
        // are skipped, and null values leave a matched field untouched.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry != null && entry.getKey() != null) {
                for (Field field : fields) {
                    if (field != null) {
                        String fieldFName = field.getName();
                        if (entry.getKey().equalsIgnoreCase(fieldFName)) {
                            String typeString = field.getType().getSimpleName();
                            if (entry.getValue() != null) {
                                setFieldValue(field, typeString, entry, object);
                            }
                            // Accessibility is switched off again after each matched key, whether
                            // or not a value was written.
                            field.setAccessible(false);
                        }
                    }

                }
            }
        }
    }

    /**
     * Parse the parameters
     *
     * @param map  map
     * @param obj  obj
     * @param <T > T
     */
    public static <T> void setJsonEntityValue(Map<String, Object> map, T obj) {
        // Fills only the object's own declared fields, with no errorCode handling. A null map or
        // object does nothing.
        if (map == null || obj == null) {
            return;
        }

        Field[] fields = getFields(obj);

        if (fields == null || fields.length == 0) {
            return;
        }

        setFieldsValue(fields, map, obj);
    }

    /**
     * Parse the error message
     *
     * @param map    map
     * @param object object
     * @param <T>    T
     */
    public static <T> void setLoginEntityValue(Map<String, Object> map, T object) {
        if (map != null && object != null) {
            Class<?> superClass = object.getClass().getSuperclass();
            if (superClass == null) {
                LogUtil.error(TAG, "setLoginEntityValue() superclass is null.");
                return;
            }
            try {
                Field fieldCode = superClass.getDeclaredField(ERROR_CODE);
                // Unlike setEntityValue, a non-zero code does not stop processing. The remaining
                // fields are filled after errorCode is set.
                if ((map.get(ERROR_CODE) != null) && Integer.parseInt(map.get(ERROR_CODE).toString()) != CODE_SUCCESS) {
                    fieldCode.setInt(object, Integer.parseInt(map.get(ERROR_CODE).toString()));
                } else {
                    fieldCode.setInt(object, CODE_SUCCESS);
                }
            } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException ex) {
                LogUtil.warn(TAG, "setLoginEntityValue() exception.");
            }

            Field[] fields = getFields(object);

            if (fields == null || fields.length == 0) {
                return;
            }

            setFieldsValue(fields, map, object);
        }
    }
}
