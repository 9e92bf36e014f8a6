/*
 * Holds the measurements gathered for one network request: request identity (URL, host, interface
 * name, method, content type), outcome (code and error message), four durations, two boolean flags
 * and a String-to-Long event time map. Fields are plain mutable properties with getters and
 * setters and no validation, so callers fill them in step by step. initAttr returns an instance to
 * its empty state so one object can be reused across requests. The map is created once in the
 * constructor and afterwards only cleared, never replaced.
 */
package com.hihonor.magichome.network.listener.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求信息类
 */
public class NetworkRequestInfo implements Serializable {
    /**
     * Final and created once, so a reference obtained through getEventsTimeMap stays valid after
     * initAttr, which only clears it.
     */
    private final Map<String, Long> eventsTimeMap;

    private String contentType;

    private String method;

    private String url;

    private String host;

    private String interfaceName;

    private String errMsg;

    private int code;

    private long duration;

    private long dnsDuration;

    private long connectDuration;

    private long waitDuration;

    private boolean callStartFront;

    private boolean callEndFront;

    /**
     * 构造方法
     */
    public NetworkRequestInfo() {
        eventsTimeMap = new HashMap<>();
    }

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
     * Returns the live map itself, so entries a caller puts or removes change this object's state
     * directly.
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
     * 初始化
     */
    public void initAttr() {
        // Strings are reset to empty rather than null, so after a reset the getters return "" and
        // 0, and the map is emptied in place.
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
