/*
 * Carries one immutable flag; subscribers read the public final field directly.
 */
package com.hihonor.magichome.discover.util;

/**
 * 金刚位红点变化事件：visible 为 true 时发现页签显示红点
 */
public class DiamondPositionUpdateEvent {
    public final boolean visible;

    public DiamondPositionUpdateEvent(boolean visible) {
        this.visible = visible;
    }
}
