/*
 * Holds the UUID strings used for the Bluetooth LE GATT lookups and the BR SPP sockets. Two SPP
 * ids are also parsed once into UUID and ParcelUuid constants when the class loads.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import android.os.ParcelUuid;

import java.util.UUID;

public class MbbConstants {

    /**
     * Standard Client Characteristic Configuration Descriptor UUID, written to turn on
     * characteristic notifications or indications.
     */
    public static final String BLE_C_CFG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String BLE_N_UUID = "a563d757-b216-48bc-8a0f-e8dde1f916aa";

    /**
     * The upper-case ids ending in 0000-1000-8000-00805F9B34FB are 16-bit short values placed in
     * the Bluetooth Base UUID. UUID.fromString accepts either letter case.
     */
    public static final String BLE_N_UUID_B0 = "00000202-0000-1000-8000-00805F9B34FB";

    public static final String BLE_SEV_UUID = "c5f0ad48-cc27-48fd-9f67-8dc8e8f4a9cb";

    public static final String BLE_SEV_UUID_B0 = "00000200-0000-1000-8000-00805F9B34FB";

    public static final String BLE_W_UUID = "2a5fc8bd-3de4-43cb-9449-354bcdeccc70";

    public static final String BLE_W_UUID_B0 = "00000203-0000-1000-8000-00805F9B34FB";

    public static final String BR_SPP_UUID_B1 = "82ff3820-8411-400c-b85a-55bdb32cf056";

    public static final String BR_SPP_UUID_B2 = "82ff3820-8411-400c-b85a-55bdb32cf057";

    public static final String BR_SPP_UUID_B3 = "82ff3820-8411-400c-b85a-55bdb32cf060";

    public static final UUID UUID_BR_SPP_UUID_B3 = UUID.fromString(BR_SPP_UUID_B3);

    /**
     * Static fields start up in the order written, so UUID_BR_SPP_UUID_B3 must stay above this
     * line or the ParcelUuid would wrap null.
     */
    public static final ParcelUuid PARCEL_UUID_BR_SPP_UUID_B3 = new ParcelUuid(UUID_BR_SPP_UUID_B3);

    public static final String BR_SPP_UUID_HONOR = "c9770a18-4c3d-453a-8aaf-d7ec7bbd2785";

    public static final UUID UUID_BR_SPP_UUID_HONOR = UUID.fromString(BR_SPP_UUID_HONOR);

    /**
     * Same ordering rule: it depends on UUID_BR_SPP_UUID_HONOR being set first.
     */
    public static final ParcelUuid PARCEL_UUID_BR_SPP_UUID_HONOR = new ParcelUuid(
        UUID_BR_SPP_UUID_HONOR);

    public static final String BR_SPP_UUID_N1 = "82ff3820-8411-400c-b85a-55bdb32cf059";

    public static final String MAGICLINK_BLE_SVC_UUID = "11c8b310-80e4-4276-afc0-f81590b2177f";

    public static final String MAGICLINK_BLE_W_N_UUID = "00002B01-0000-1000-8000-00805F9B34FB";
}
