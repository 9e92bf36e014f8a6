/*
 * Pairs a notification method name with a payload of any type; RNViewRequestResponseProxy
 * serialises an instance to JSON and sends it to React Native under the "response" key.
 */
package com.hihonor.magichome.rn.airmouse.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 通知参数
 *
 */

@Keep
public class NotifyParam<T> implements Serializable {
	private static final long serialVersionUID = 3190923263514517492L;

	/**
	 * 通知函数名
	 * 见 {@link com.hihonor.magichome.rn.airmouse.NotifyFunctionName} class
	 */
	private String method;

	/**
	 * 通知参数
	 */
	private T data;

	public NotifyParam(String method, T data) {
		this.method = method;
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public String getMethod() {
		return method;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
