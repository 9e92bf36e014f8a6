package com.hihonor.magichome.bluetooth;

/**
 * SppStateChangeListener
 */
public interface SppStateChangeListener {
    /**
     * 状态变化
     *
     * @param mac mac
     * @param channelState state
     */
    void stateChange(String mac, int channelState);
}
