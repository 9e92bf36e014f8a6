// Stand-in for the DvKit SDK's TypeConverter: DMSDP engine service types and states to the kit's.
package com.hihonor.dmsdpsdk.common;

public final class TypeConverter {
    private TypeConverter() {
    }

    /**
     * The capability of a DMSDP service type (bit flags of the engine), null for an unknown type.
     */
    public static Capability convertServiceType(int serviceType) {
        switch (serviceType) {
            case 1: return Capability.CAMERA;
            case 2: return Capability.MIC;
            case 4: return Capability.SPEAKER;
            case 8: return Capability.DISPLAY;
            case 2048: return Capability.SENSOR;
            case 4096: return Capability.VIBRATE;
            case 8192: return Capability.NOTIFICATION;
            case 524288: return Capability.AIRMOUSE;
            default: return null;
        }
    }

    /**
     * The kit's service state of an engine state: engine states count from 1, kit states from 201
     * (201 requested ... 204 started, 205 stopped).
     */
    public static int convertServiceState(int engineState) {
        return engineState > 0 && engineState < 100 ? 200 + engineState : engineState;
    }
}
