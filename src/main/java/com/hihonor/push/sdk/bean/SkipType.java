/*
 * Declaration order gives the ordinals 0, 1 and 2 named above.
 */
package com.hihonor.push.sdk.bean;

/**
 * 跳转类型，0：跳intent，1：跳转到action，2：跳转到应用首页
 */
public enum SkipType {
    TYPE_INTENT,
    TYPE_ACTION,
    TYPE_LAUNCHER,
}
