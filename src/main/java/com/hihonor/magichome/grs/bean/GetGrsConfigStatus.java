/*
 * States a config load can report; SupportCountriesBean starts in INIT.
 */
package com.hihonor.magichome.grs.bean;

public enum GetGrsConfigStatus {
    INIT, PRESET, REMOTE_SUCCESS, REMOTE_FAIL
}
