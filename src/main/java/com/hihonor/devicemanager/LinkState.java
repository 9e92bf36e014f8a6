package com.hihonor.devicemanager;

/**
 * Link state of a device; the ordinal is the int state of LinkStateManager (0 not linked,
 * 1 linking, 2 linked)
 */
public enum LinkState {
    NOT_LINK,
    LINKING,
    LINK_SUCCESS
}
