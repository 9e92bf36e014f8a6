/*
 * Holds one report event as string fields plus an arbitrary content object, filled through setters
 * and turned into JSON by OkHttpClientUtils.report. at and os start with fixed defaults, and every
 * other field starts null until it is set. It implements Serializable, and toString gives a
 * readable dump of the fields for logging.
 */
package com.hihonor.bd.accesscloud.bean;

import java.io.Serializable;

/**
 * 上报参数bean类
 */
public class ReportData implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable as long as the field
     * layout stays compatible; change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 6134750215533909578L;
    private String actionCode;
    private String actionName;
    private String path;
    private String referer;
    private String idsite;
    private String uid;
    private String deviceType;
    private String deviceId;
    private String appVersionName;
    private String tid;
    /**
     * The default "10" is sent unless setAt replaces it.
     */
    private String at = "10";
    private String cpsId;
    private String wi;
    private String channel;         // 应用下载渠道码
    private String time;
    /**
     * Typed as Object so callers can attach any structure; fastjson writes it as nested JSON
     * according to its runtime type, and Java serialization of a ReportData fails with
     * NotSerializableException if this value is not Serializable.
     */
    private Object content;  // 上报内容
    private String co;      // 国家码
    private String dm; // 设备模式
    /**
     * Defaults to "Android"; setOs can overwrite it, including with null.
     */
    private String os = "Android";
    private String osv;         // os 版本
    private String ouv;
    private String sr; // 屏幕分辨率
    private String ia;
    private String dat;
    private String ln;            // 语言码
    private String wf; // 标识具体业务流程
    private String nt;         // 网络类型
    private String nn;         // 网络运营商类型
    private String ac;     // 广告渠道码
    private String udid;
    private String strategies;      // 统计控制字段
    private String oaid;
    private String sn;
    private String appPath;         // 应用包名
    private String pageId;          // 页面编码

    private String eventType;

    private String elementSign;

    private String elementValue;

    private String appModel;

    private String dc;      // 数据中心

    /**
     * The public no-argument constructor lets callers and JSON parsers create an empty instance
     * and fill it through the setters.
     */
    public ReportData() {

    }

    /**
     * fastjson derives each JSON key from a getter name, so getAc yields the key "ac"; renaming a
     * getter changes the key the server receives.
     */
    public String getAc() {
        return ac;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getActionName() {
        return actionName;
    }

    public String getAppModel() {
        return appModel;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAt() {
        return at;
    }

    public String getChannel() {
        return channel;
    }

    public String getCo() {
        return co;
    }

    /**
     * Returns the stored object itself, so changes the caller makes to it afterwards show up in
     * the next serialization.
     */
    public Object getContent() {
        return content;
    }

    public String getCpsId() {
        return cpsId;
    }

    public String getDat() {
        return dat;
    }

    public String getDc() {
        return dc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDm() {
        return dm;
    }

    public String getElementSign() {
        return elementSign;
    }

    public String getElementValue() {
        return elementValue;
    }

    public String getEventType() {
        return eventType;
    }

    public String getIa() {
        return ia;
    }

    public String getIdsite() {
        return idsite;
    }

    public String getLn() {
        return ln;
    }

    public String getNn() {
        return nn;
    }

    public String getNt() {
        return nt;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public String getOuv() {
        return ouv;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPath() {
        return path;
    }

    public String getReferer() {
        return referer;
    }

    public String getSn() {
        return sn;
    }

    public String getSr() {
        return sr;
    }

    public String getStrategies() {
        return strategies;
    }

    public String getTid() {
        return tid;
    }

    public String getTime() {
        return time;
    }

    public String getUdid() {
        return udid;
    }

    public String getUid() {
        return uid;
    }

    public String getWf() {
        return wf;
    }

    public String getWi() {
        return wi;
    }

    // setter方法

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * Overwrites the "10" default; passing null leaves the field out of fastjson output, which
     * skips null values by default.
     */
    public void setAt(String at) {
        this.at = at;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCo(String co) {
        this.co = co;
    }

    /**
     * Stores the reference as given; nothing here checks its type or copies it.
     */
    public void setContent(Object content) {
        this.content = content;
    }

    public void setCpsId(String cpsId) {
        this.cpsId = cpsId;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public void setElementSign(String elementSign) {
        this.elementSign = elementSign;
    }

    public void setElementValue(String elementValue) {
        this.elementValue = elementValue;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public void setIdsite(String idsite) {
        this.idsite = idsite;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setOuv(String ouv) {
        this.ouv = ouv;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setStrategies(String strategies) {
        this.strategies = strategies;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWf(String wf) {
        this.wf = wf;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, content uses its own toString without
        // quotes, and null values print as null; dc is not included.
        return "ReportData{" + "actionCode='" + actionCode + '\'' + ", actionName='" + actionName + '\'' + ", path='" + path
            + '\'' + ", referer='" + referer + '\'' + ", idsite='" + idsite + '\'' + ", uid='" + uid + '\'' + ", deviceType='"
            + deviceType + '\'' + ", deviceId='" + deviceId + '\'' + ", appVersionName='" + appVersionName + '\'' + ", tid='" + tid
            + '\'' + ", at='" + at + '\'' + ", cpsId='" + cpsId + '\'' + ", wi='" + wi + '\'' + ", channel='"
            + channel + '\'' + ", time='" + time + '\'' + ", content=" + content + ", co='" + co + '\'' + ", dm='"
            + dm + '\'' + ", os='" + os + '\'' + ", osv='" + osv + '\'' + ", ouv='" + ouv + '\'' + ", sr='"
            + sr + '\'' + ", ia='" + ia + '\'' + ", dat='" + dat + '\'' + ", ln='" + ln
            + '\'' + ", wf='" + wf + '\'' + ", nt='" + nt + '\'' + ", nn='" + nn + '\'' + ", udid='"
            + udid + '\'' + ", ac='" + ac + '\'' + ", strategies='" + strategies + '\'' + ", oaid='" + oaid + '\''
            + ", sn='" + sn + '\'' + ", appPath='" + appPath + '\'' + ", pageId='" + pageId + '\''
            + ", eventType='" + eventType + '\'' + ", elementSign='" + elementSign + '\'' + ", elementValue='" + elementValue
            + '\'' + ", appModel='" + appModel + '\'' + '}';
    }
}
