package com.hihonor.hwddmp.ddmpdfx;

import java.util.Objects;

/**
 * traceId、stage、module组合确定唯一
 */
public class WiFiReportKey implements IReportKey {
    /**
     * Identity is the triple traceid, stage and module, and any of them may be null.
     */
    private String traceid;
    private String stage;
    private String module;

    /**
     * WiFiReportKey
     *
     * @param traceId traceId
     * @param stage stage
     */
    public WiFiReportKey(String traceId, String stage) {
        // The two-argument form fixes module to "wifi".
        this(traceId, stage, "wifi");
    }

    /**
     * WiFiReportKey
     *
     * @param traceId traceId
     * @param stage stage
     * @param module module
     */
    public WiFiReportKey(String traceId, String stage, String module) {
        this.traceid = traceId;
        this.stage = stage;
        this.module = module;
    }

    /**
     * 是否相等
     *
     * @param obj obj
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // 如果两个地址相同，那么内容一定相同
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance is never equal to a WiFiReportKey.
        if (getClass() != obj.getClass()) {
            return false;
        }
        WiFiReportKey other = (WiFiReportKey) obj;
        return Objects.equals(traceid, other.traceid) && Objects.equals(stage, other.stage)
            && Objects.equals(module, other.module);
    }

    /**
     * 获取模块
     *
     * @return 模块
     */
    @Override
    public String getModule() {
        return module;
    }

    /**
     * 获取阶段
     *
     * @return stage
     */
    @Override
    public String getStage() {
        return stage;
    }

    /**
     * 获取穿透信息
     *
     * @return 穿透信息
     */
    @Override
    public String getTraceid() {
        return traceid;
    }

    /**
     * 获取哈希值
     *
     * @return hashcode
     */
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares. If a setter changes one while the key
        // sits in a hash-based collection, that entry can no longer be found by lookup.
        return Objects.hash(traceid, stage, module);
    }

    /**
     * 设置模块
     *
     * @param module 模块
     */
    @Override
    public void setModule(String module) {
        this.module = module;
    }

    /**
     * 设置阶段
     *
     * @param stage 阶段
     */
    @Override
    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * 设置穿透信息
     *
     * @param traceid 穿透信息
     */
    @Override
    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }
}
