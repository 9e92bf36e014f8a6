package com.hihonor.magichome.deviceconnecting.bean;

/**
 * 配网失败的额外数据
 */
public interface ConnectFailReasonExtraInfo {
}
