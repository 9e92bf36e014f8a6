package com.hihonor.membercard.location;

/**
 * Positioning state
 *
 */
public interface ILocateState {
}
