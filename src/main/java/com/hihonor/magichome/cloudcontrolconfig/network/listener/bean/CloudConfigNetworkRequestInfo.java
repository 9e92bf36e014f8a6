/*
 * Holds the measurements of one network request: its URL, host, interface name, method and content
 * type, a status code and error message, several durations, two start/end flags, and a map from
 * event names to times. Fields start at Java defaults, so strings are null until set or reset.
 * initAttr puts every field back to an empty or zero state so that one instance can be reused for
 * the next request.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.listener.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求信息
 */
@Keep
public class CloudConfigNetworkRequestInfo implements Serializable {

	private boolean callEndFront;
	private boolean callStartFront;
	private int code;
	private long connectDuration;
	private String contentType;
	private long dnsDuration;
	private long duration;
	private String errMsg;

	/**
	 * Final, so initAttr empties this map rather than replacing it, and any reference a caller got
	 * from getEventsTimeMap stays valid across resets.
	 */
	private final Map<String, Long> eventsTimeMap = new HashMap<>();
	private String host;
	private String interfaceName;

	private String method;
	private String url;

	private long waitDuration;

	public int getCode() {
		return code;
	}

	public long getConnectDuration() {
		return connectDuration;
	}

	public String getContentType() {
		return contentType;
	}

	public long getDnsDuration() {
		return dnsDuration;
	}

	public long getDuration() {
		return duration;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Returns the live map, not a copy, so callers record event times by putting entries straight
	 * into it.
	 */
	public Map<String, Long> getEventsTimeMap() {
		return eventsTimeMap;
	}

	public String getHost() {
		return host;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public long getWaitDuration() {
		return waitDuration;
	}

	/**
	 * Resets strings to "" rather than null, so after this call the string getters return empty
	 * text instead of null, and code and all durations read 0.
	 */
	public void initAttr() {
		setUrl("");
		setHost("");
		setInterfaceName("");
		setMethod("");
		setContentType("");
		setCode(0);
		setErrMsg("");
		setDuration(0L);
		setDnsDuration(0L);
		setConnectDuration(0L);
		setWaitDuration(0L);
		setCallStartFront(false);
		setCallEndFront(false);
		eventsTimeMap.clear();
	}

	public boolean isCallEndFront() {
		return callEndFront;
	}

	public boolean isCallStartFront() {
		return callStartFront;
	}

	public void setCallEndFront(boolean callEndFront) {
		this.callEndFront = callEndFront;
	}

	public void setCallStartFront(boolean callStartFront) {
		this.callStartFront = callStartFront;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setConnectDuration(long connectDuration) {
		this.connectDuration = connectDuration;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDnsDuration(long dnsDuration) {
		this.dnsDuration = dnsDuration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWaitDuration(long waitDuration) {
		this.waitDuration = waitDuration;
	}
}
