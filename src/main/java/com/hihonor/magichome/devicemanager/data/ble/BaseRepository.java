package com.hihonor.magichome.devicemanager.data.ble;

/**
 * Declares no methods; it only tags implementing repositories with two type arguments.
 */
public interface BaseRepository<T, K> {
}
