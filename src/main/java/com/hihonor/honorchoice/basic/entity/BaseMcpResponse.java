/*
 * Turns a service reply into a ResponseBean: on success the reply's data is adapted into the bean,
 * and otherwise the error code and message are copied into it instead.
 */
package com.hihonor.honorchoice.basic.entity;

/**
 * 基础mcp返回的数据格式基类，code和msg字段放在与data同级
 *
 * @param <T> 目前用于补充data里面数据类型，换句话说Data是什么类型，ResponseBean<T>里面传什么类型
 */
public abstract class BaseMcpResponse<T> extends BaseMcpResp {
    /**
     * 将API接口专有异常转为成基础数据类型的异常标识类
     *
     * @return
     */
    public ResponseBean<T> adapt() {
        return adapt(null);
    }

    /**
     * 将API接口专有异常转为成基础数据类型的异常标识类
     *
     * @param responseBean
     * @return
     */
    public ResponseBean<T> adapt(ResponseBean<T> responseBean) {
        // adapt() passes null here, so it always works on a new, empty bean.
        if (null == responseBean) {
            responseBean = new ResponseBean<T>();
        }

        // getErrorCode returns code when it is positive and resultCode otherwise; for example,
        // code 0 with resultCode 7 gives 7, so the error branch runs even though isSuccess is
        // true.
        if (isSuccess() && this.getErrorCode() == 0) {
            // adaptData receives the bean's current data, which is null for a new bean, and its
            // result replaces that data.
            responseBean.setData(adaptData(responseBean.getData()));

        } else {
            responseBean.setErrorcode(this.getErrorCode());

            responseBean.setMsg(this.getMsg());

        }
        return responseBean;
    }

    /**
     * 在这里把请求返回的数据字段里面的数据适配到newData里面去
     *
     * @param newData
     * @return
     */
    public abstract T adaptData(final T newData);


}
