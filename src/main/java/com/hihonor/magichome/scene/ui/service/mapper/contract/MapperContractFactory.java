/*
 * Returns the panel mapper contract for a capability type. The three connection types share one
 * WLAN contract, and an unlisted type gets null.
 */
package com.hihonor.magichome.scene.ui.service.mapper.contract;

public final class MapperContractFactory {
    public static PanelMapperContract createContract(String capabilityType) {
        // Switching on a String throws NullPointerException when capabilityType is null, so
        // callers must pass a non-null type.
        switch (capabilityType) {
            case "singleChoice":
                return new SingleChoiceMapperContract();
            case "connectedBluetooth":
            case "connectedWlan":
            case "connectedBluetoothWithSwitch":
                return new WlanConnectionMapperContract();
            case "valueRange":
                return new ValueRangeMapperContract();
            // Callers must check for null before they call toDto or toVo.
            default:
                return null;
        }
    }
}
