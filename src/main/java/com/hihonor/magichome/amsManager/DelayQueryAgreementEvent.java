package com.hihonor.magichome.amsManager;

/**
 * 用于延迟协议查询事件的模块.
 */
public class DelayQueryAgreementEvent {
}
