package com.hihonor.hwddmp.discover;

/**
 * Discovery mode: ACTIVE sends probes, PASSIVE only listens to broadcasts. Sent by ordinal.
 */
public enum DiscoverMode {
    ACTIVE,
    PASSIVE
}
