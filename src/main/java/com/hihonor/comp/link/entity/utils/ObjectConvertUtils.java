/*
 * Narrows untyped Object values to concrete types without throwing. convertToGenerics is the core:
 * it returns the value cast to the given class when Class.isInstance holds and null otherwise, so
 * it never parses or converts a value, only checks its runtime type. The list and map helpers
 * apply this check to each element and drop those that fail, and the map helpers also drop entries
 * whose keys are not Strings. The scalar wrappers replace a null result with fixed fallbacks (-1,
 * false, ""), and the primitive methods at the end are plain Java widening or narrowing casts.
 */
package com.hihonor.comp.link.entity.utils;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 将Object高效类型转换
 */
public class ObjectConvertUtils<T> {
    /**
     * Fallback of convertToInteger when the value is null or not an Integer.
     */
    private static final int COMMON_INTEGER_VALUE = -1;

    /**
     * Fallback of convertToString.
     */
    private static final String EMPTY_STRING_VALUE = "";

    /**
     * Capacity of the empty collections returned when the input cannot be converted.
     */
    private static final int INITIAL_CAPACITY = 1;

    private static final String TAG = "ObjectConvertUtils";

    /**
     * 泛型转型工具接口方法
     */
    public static <T> T convertToGenerics(Object objectValue, Class<T> className) {
        // A null class gives null. A null value also ends up as null, because isInstance(null) is
        // false.
        if (className == null) {
            return null;
        }
        if (className.isInstance(objectValue)) {
            try {
                // isInstance has already passed, so the cast matches it; the catch only guards the
                // conversion.
                return className.cast(objectValue);
            } catch (ClassCastException exception) {
                LogUtil.error(TAG, "ClassCastException convert exception");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 泛型转型工具接口方法,适用于list
     */
    public static <T> ArrayList<T> convertToListT(Object objectValue, Class<T> className) {
        List<?> list = null;
        // Any input that is not a List, including null, leads to the empty list at the end, so
        // callers never get null.
        if (objectValue instanceof List) {
            list = (List<?>) objectValue;
        }

        if ((list != null) && (className != null)) {
            // Keeps only elements of the requested type, in their order. Example: [1, "a", null,
            // 2] with Integer.class gives [1, 2]; null elements are dropped because
            // isInstance(null) is false.
            ArrayList<T> resultList = new ArrayList<>(list.size());
            for (Object value : list) {
                if (className.isInstance(value)) {
                    try {
                        resultList.add(className.cast(value));
                    } catch (ClassCastException exception) {
                        LogUtil.error(TAG, "convertToListT ClassCastException");
                    }
                }
            }
            return resultList;
        }
        // Returned for a null class or a non-list value; it is a new, modifiable empty list on
        // each call.
        ArrayList<T> list1 = new ArrayList<>(INITIAL_CAPACITY);
        return list1;
    }

    /**
     * 泛型转型工具接口方法,适用于Map
     */
    private static <T> Map<String, T> convertToMapGenerics(Object objectValue, Class<T> className) {
        // Null input is logged and gives null; a value that is not a Map gives null without a log.
        if (objectValue == null) {
            LogUtil.error(TAG, "convertToMapInteger object is null");
            return null;
        } else if (objectValue instanceof Map) {
            Set<?> entrySet = ((Map<?, ?>) objectValue).entrySet();
            Map<String, T> map = new HashMap<>(entrySet.size());
            for (Object temp : entrySet) {
                // Elements of entrySet() are always Map.Entry, so this cast holds for any Map.
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) temp;
                Object tempKey = entry.getKey();
                T tempValue = convertToGenerics(entry.getValue(), className);
                // Entries are dropped when the key is not a String or the value fails the type
                // check. Example: {"a":1, 2:3, "b":"x"} with Integer.class gives {"a":1}; null
                // values are dropped even with Object.class.
                if ((tempKey instanceof String) && (tempValue != null)) {
                    map.put((String) tempKey, tempValue);
                }
            }
            return map;
        } else {
            return null;
        }
    }

    /**
     * 泛型转型工具接口方法,适用于Map
     */
    private static <T> Map<String, T> convertToNotEmptyMapGenerics(Object objectValue, Class<T>
            className) {
        // Uses the same filtering as convertToMapGenerics, but returns this empty map instead of
        // null for null or non-Map input.
        Map<String, T> map = new HashMap<>(INITIAL_CAPACITY);
        if (objectValue == null) {
            LogUtil.error(TAG, "convertToMapInteger object is null");
            return map;
        } else if (objectValue instanceof Map) {
            Set<?> entrySet = ((Map<?, ?>) objectValue).entrySet();
            map = new HashMap<>(entrySet.size());
            for (Object temp : entrySet) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) temp;
                Object tempKey = entry.getKey();
                T tempValue = convertToGenerics(entry.getValue(), className);
                if ((tempKey instanceof String) && (tempValue != null)) {
                    map.put((String) tempKey, tempValue);
                }
            }
            return map;
        } else {
            return map;
        }
    }

    /**
     * ConcurrentHashMap转型工具接口方法,适用于Map
     */
    public static ConcurrentHashMap<String, Boolean> convertToConcurrentHashMapObject(Object
                                                                                              objectValue) {
        // Null input is logged and gets a new empty map, so this method never returns null.
        if (objectValue == null) {
            LogUtil.error(TAG, "convertToMapObject object is null");
            ConcurrentHashMap<String, Boolean> concurrentHashMap = new ConcurrentHashMap<>
                    (INITIAL_CAPACITY);
            return concurrentHashMap;
        } else if (objectValue instanceof ConcurrentHashMap) {
            Set<?> entrySet = ((ConcurrentHashMap<?, ?>) objectValue).entrySet();
            ConcurrentHashMap<String, Boolean> map = new ConcurrentHashMap<>(entrySet.size());
            for (Object temp : entrySet) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) temp;
                Object tempKey = entry.getKey();
                Object tempValue = entry.getValue();
                // Keeps only String-to-Boolean entries; for example {"a":true, "b":"true"} gives
                // {"a":true}.
                if ((tempKey instanceof String) && (tempValue instanceof Boolean)) {
                    map.put((String) tempKey, (Boolean) tempValue);
                }
            }
            return map;
        } else {
            ConcurrentHashMap<String, Boolean> concurrentHashMap = new ConcurrentHashMap<>
                    (INITIAL_CAPACITY);
            return concurrentHashMap;
        }
    }

    /**
     * 构造函数私有化
     */
    private ObjectConvertUtils() {
        // 隐藏构造函数
    }

    /**
     * Object转换int，异常类型返回-1
     *
     * @param objectValue 待转换的对象
     * @return 整型
     */
    public static int convertToInteger(Object objectValue) {
        // Only an actual Integer passes. A Long 5L or the string "5" gives -1; NumberParser is the
        // class that parses text.
        if (objectValue == null) {
            return COMMON_INTEGER_VALUE;
        }
        Integer convertValue = convertToGenerics(objectValue, Integer.class);
        if (convertValue == null) {
            return COMMON_INTEGER_VALUE;
        }
        return convertValue;
    }

    /**
     * Object转换Boolean
     *
     * @param objectValue object对象
     * @return Boolean : 转换失败返回false
     */
    public static Boolean convertToBoolean(Object objectValue) {
        // Never returns null. The string "true" is not a Boolean, so it gives false.
        Boolean convertValue = convertToGenerics(objectValue, Boolean.class);
        if (convertValue == null) {
            return false;
        }
        return convertValue;
    }

    /**
     * Object转换String
     *
     * @param objectValue object对象
     * @return String : 转换失败返回空字符串
     */
    public static String convertToString(Object objectValue) {
        // Non-String values are not converted with toString(); for example, Integer 5 gives ""
        // rather than "5".
        String convertValue = convertToGenerics(objectValue, String.class);
        if (convertValue == null) {
            return EMPTY_STRING_VALUE;
        }
        return convertValue;
    }

    /**
     * Object转换LinearLayoutParams
     *
     * @param objectValue object对象
     * @return LinearLayoutParams : 转换失败返回null
     */
    public static LinearLayout.LayoutParams convertToLinearLayoutParams(Object objectValue) {
        // Gives null unless the value is a LinearLayout.LayoutParams or a subclass of it.
        return convertToGenerics(objectValue, LinearLayout.LayoutParams.class);
    }

    /**
     * Object转换 convertToRelativeLayoutParams
     *
     * @param objectValue object对象
     * @return RelativeLayoutParams : 转换失败返回null
     */
    public static RelativeLayout.LayoutParams convertToRelativeLayoutParams(Object objectValue) {
        return convertToGenerics(objectValue, RelativeLayout.LayoutParams.class);
    }

    /**
     * Object转换byte[]
     *
     * @param objectValue object对象
     * @return byte[] : 转换失败返回null
     */
    public static byte[] convertToByteArray(Object objectValue) {
        // Returns the same array instance, so changes through the result are visible to the holder
        // of the original.
        if (objectValue instanceof byte[]) {
            return (byte[]) objectValue;
        }
        return null;
    }

    /**
     * Object转换Map
     *
     * @param objectValue 传入的对象
     * @return 转换后的map : 转换失败返回null
     */
    public static Map<String, String> convertToMapString(Object objectValue) {
        // Non-String values are dropped, so {"a":1} gives an empty map, and a non-Map input gives
        // null.
        return convertToMapGenerics(objectValue, String.class);
    }

    /**
     * Object转换Map
     *
     * @param objectValue 传入的对象
     * @return 转换后的map : 转换失败返回null
     */
    public static Map<String, Object> convertToMapObject(Object objectValue) {
        // With Object.class, every non-null value passes, so only null values and non-String keys
        // are removed.
        return convertToMapGenerics(objectValue, Object.class);
    }

    /**
     * Object转换Map
     *
     * @param objectValue 传入的对象
     * @return map 转换后的map : 转换失败返回空map
     */
    public static Map<String, Object> convertToNotEmptyMapObject(Object objectValue) {
        // Same filtering as convertToMapObject, but the result is never null, so callers can
        // iterate it directly.
        return convertToNotEmptyMapGenerics(objectValue, Object.class);
    }

    /**
     * Object转换Map
     *
     * @param objectValue 传入的对象
     * @return map 转换后的map : 转换失败返回null
     */
    public static Map<String, Integer> convertToMapInteger(Object objectValue) {
        // Only Integer values survive; "1" or 1L values are dropped.
        return convertToMapGenerics(objectValue, Integer.class);
    }

    /**
     * int转float
     *
     * @param intValue int值
     * @return float
     */
    public static float intToFloat(int intValue) {
        // A float has a 24-bit mantissa, so ints above 2^24 can round; for example, 16777217
        // becomes 16777216.0.
        return intValue;
    }

    /**
     * int转long
     *
     * @param intValue int值
     * @return long
     */
    public static long intToLong(int intValue) {
        // Widening from int to long is exact for every int.
        return intValue;
    }

    /**
     * long转float
     *
     * @param longValue long值
     * @return float
     */
    public static float longToFloat(long longValue) {
        // Large longs lose precision in the same way, keeping only about 7 significant decimal
        // digits.
        return longValue;
    }

    /**
     * long转int
     *
     * @param longValue long值
     * @return int
     */
    public static int longToInt(long longValue) {
        // Narrowing keeps the low 32 bits, so 4294967297L becomes 1 and 2147483648L becomes
        // -2147483648.
        return (int) longValue;
    }

    /**
     * float转long
     *
     * @param floatValue float值
     * @return long
     */
    public static long floatToLong(float floatValue) {
        // Truncates toward zero; NaN gives 0, and values beyond the long range clamp to
        // Long.MIN_VALUE or Long.MAX_VALUE.
        return (long) floatValue;
    }

    /**
     * float转int
     *
     * @param floatValue float值
     * @return int
     */
    public static int floatToInt(float floatValue) {
        // Truncates toward zero, so 2.9f gives 2 and -2.9f gives -2; NaN gives 0, and out-of-range
        // values clamp to the int limits.
        return (int) floatValue;
    }

    /**
     * double转int
     *
     * @param doubleValue double值
     * @return int
     */
    public static int doubleToInt(double doubleValue) {
        // Same truncation and clamping as floatToInt; for example, 3e10 gives Integer.MAX_VALUE.
        return (int) doubleValue;
    }

    /**
     * double转float
     *
     * @param doubleValue double值
     * @return float
     */
    public static float doubleToFloat(double doubleValue) {
        // Rounds to float precision, and magnitudes beyond the float range become infinity.
        return (float) doubleValue;
    }
}
