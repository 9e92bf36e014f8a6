package com.hihonor.hm.networkkit.listener;

/**
 * 标记接口
 */
public interface MetricsAppendable {
}
