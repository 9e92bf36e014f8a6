package com.hihonor.magichome.cloudcontrolconfig.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;

import java.util.List;

/**
 * 当前类说明：Json解析工具类
 */
public class JsonUtil {

    /**
     * 使用FastJson解析，得到一个{@link List}
     *
     * @param <T>   类
     * @param text  待解析的Json字符串
     * @param clazz clazz类
     * @return 对象
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        try {
            // Every failure, whether malformed JSON, a bad number or anything else, is logged and
            // ends as null, so callers must check for it.
            return JSON.parseArray(text, clazz);
        } catch (JSONException e) {
            LogUtil.logErrorMessage("JsonUtil"," FastJson parseObject error ,the reason is JSONException");
        } catch (NumberFormatException e) {
            LogUtil.logErrorMessage("JsonUtil"," FastJson parseObject error ,the reason is NumberFormatException");
        } catch (Exception e) {
            LogUtil.logErrorMessage("JsonUtil"," FastJson parseObject error： " + e);
        }
        return null;
    }

    /**
     * 使用Gson解析Json字符串
     *
     * @param text  待解析的Json字符串
     * @param clazz clazz类
     * @param <T>   类
     * @return 对象
     */
    public static <T> T parseWithGson(String text, Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        // Unlike GsonUtil, parse exceptions propagate here, and a fresh default Gson with HTML
        // escaping is built on each call.
        return new Gson().fromJson(text, clazz);
    }
}
