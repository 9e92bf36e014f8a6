package com.hihonor.magichome.scene.event.iot.base;

/**
 * 默认的缺省兜底条件部分
 */
public class DefaultIotEvent extends IOTEvent {
}
