package com.hihonor.operation.Util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 主要为一些List提供的公共方法
 */
public final class ListUtil {
    /**
     * 判断两个List的内容是否相同
     *
     * @param oldList 原来的List
     * @param newList 最新的List
     * @param <T>     泛型
     * @return true相同 false不相同
     */
    public static <T> boolean isSameList(List<T> oldList, List<T> newList) {
        // Same reference, including both null, is equal without serializing.
        if (oldList == newList) {
            return true;
        }

        // Size is checked first so lists of different length skip the Gson work.
        if (oldList == null || newList == null || oldList.size() != newList.size()) {
            return false;
        }

        // Compares the JSON form, not element equals(): order matters, and two elements match when
        // their serialized fields match.
        return TextUtils.equals(new Gson().toJson(oldList), new Gson().toJson(newList));
    }

    /**
     * 获取List的长度
     *
     * @param list 要获取长度的List
     * @param <T>  泛型
     * @return List的长度
     */
    public static <T> int size(List<T> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 判断List是否不为空
     *
     * @param list 要判断的List
     * @param <T>  泛型
     * @return true:不为空 false:为空
     */
    public static <T> boolean isNotEmpty(List<T> list) {
        return !isEmpty(list);
    }

    /**
     * 判断List是否为空
     *
     * @param list 要判断的List
     * @param <T>  泛型
     * @return true:为空 false:不为空
     */
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
