package com.hihonor.android.support.global;

/**
 * Jumps into the host app that the host hands to the support SDK.
 */
public interface UIJump {
}
