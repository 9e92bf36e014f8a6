/*
 * Converts any object to the given type by writing it to a JSON string with fastjson and parsing
 * that string back into the type.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class JsonUtil {
    public static <T> T objectToMap(Object obj, Type type) {
        String json = JSON.toJSONString(obj);
        return JSON.parseObject(json, type);
    }
}
