/*
 * Plain mutable holder for one recording request's device and scene fields.
 */
package com.hihonor.audioai;

public final class RecordRequest {
    public String productId;
    public String mac;
    public boolean fromDeviceTrigger;
    public int sceneType;
}
