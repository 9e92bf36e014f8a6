package com.hihonor.comp.link.entity.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 基础实体请求callback。
 *
 * @param <Type> 范型
 * <p>
 * 当APP请求服务器数据，如成功回调onSuccess或onSuccessList，如失败回调onFail
 */
public abstract class OnWebReqCallback<Type> {
    /**
     * 第一条数据索引值
     */
    private static final int FIRST_DATA_INDEX = 0;

    /**
     * 返回数据的解析类型
     */
    @NonNull
    private Class<Type> mResultClazz;

    /**
     * 构造函数
     *
     * @param resultClazz 解析类型Class
     */
    public OnWebReqCallback(@NonNull Class<Type> resultClazz) {
        // Callers read this class back through getTypeReference to parse the response.
        this.mResultClazz = resultClazz;
    }

    /**
     * 返回字符串数据中对象类对应的Class类
     *
     * @return {@link Type}类（必须）
     */
    @NonNull
    public Class<Type> getTypeReference() {
        return mResultClazz;
    }

    /**
     * 请求成功
     *
     * @param bean   Type
     * @param result 统一请求返回结果
     *               <p>
     *               统一成功接口，在该接口中直接处理bean对象
     */
    public void onSuccess(@Nullable Type bean, ReqResult result) {
    }

    /**
     * 请求成功，此时返回的是数组类型
     *
     * @param list   Type List集合
     * @param result 统一请求返回结果
     *               <p>
     *               默认返回第一条的数据，列表为空时返回null
     */
    public void onSuccessList(@NonNull List<Type> list, ReqResult result) {
        // A null or empty list gives onSuccess(null). Otherwise only the first element is passed
        // and the rest are dropped; override this to receive the whole list. The base onSuccess
        // does nothing.
        if (list == null || list.isEmpty()) {
            onSuccess(null, result);
        } else {
            onSuccess(list.get(FIRST_DATA_INDEX), result);
        }
    }

    /**
     * 请求失败
     *
     * @param errInfo    错误描述
     * @param statusCode 错误码
     * @param result     统一请求返回结果
     */
    public abstract void onFail(String errInfo, int statusCode, ReqResult result);
}
