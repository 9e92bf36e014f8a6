/*
 * Groups four empty nested interfaces, Tag, Desc, Key and Value, under one name.
 */
package com.hihonor.magichome.msgcenter.ha;

/**
 * description MsgHAEvent
 */
public interface MsgHAEvent {
    interface Tag {}
    interface Desc {}
    interface Key {}
    interface Value {}
}
