/*
 * Builds and publishes the GATT service that peers connect to. It holds one service with two
 * characteristics, each with its own notification configuration descriptor, and is registered on
 * the given BluetoothGattServer. addService replaces any earlier service with the same UUID and
 * keeps the new one for getService and shutdown. Static helpers map UUIDs to type codes and
 * channel types to the characteristic used. sendResponse acknowledges requests; shutdown removes
 * the service and closes the server.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.UUID;

/**
 * BLE 服务端service管理
 */
class BleGattServer {
    private static final String TAG = "bleconn";
    private static final String STRING_UUID_BLENET_SERVICE = "11c8b310-80e4-4276-afc0-f81590b2177f";
    private static final String STRING_UUID_CHARACTERISTIC_BLENET = "00002B00-0000-1000-8000-00805F9B34FB";
    private static final String STRING_UUID_CHARACTERISTIC_BLECONN = "00002B01-0000-1000-8000-00805F9B34FB";
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor that peers write to
     * turn notifications on.
     */
    private static final String STRING_UUID_CHAR_CONFIGURE_DESCRIPTOR = "00002902-0000-1000-8000-00805F9B34FB";

    static final UUID UUID_BLENET_SERVICE = UUID.fromString(STRING_UUID_BLENET_SERVICE);
    static final UUID UUID_CHARACTERISTIC_BLENET = UUID.fromString(STRING_UUID_CHARACTERISTIC_BLENET);
    static final UUID UUID_CHARACTERISTIC_BLECONN = UUID.fromString(STRING_UUID_CHARACTERISTIC_BLECONN);
    static final UUID UUID_CHARACTERISTIC_CONFIGURE_DESCRIPTOR = UUID.fromString(STRING_UUID_CHAR_CONFIGURE_DESCRIPTOR);

    /**
     * SERVICE_TYPE is both the BluetoothGattService type argument, where 0 means primary, and the
     * code getCharType returns for the service UUID.
     */
    static final int SERVICE_TYPE = 0;
    static final int CHAR_TYPE_BLENET = 1;
    static final int CHAR_TYPE_BLECONN = 2;

    private BluetoothGattServer bluetoothGattServer;
    private BluetoothGattService gattService;

    public BleGattServer(BluetoothGattServer gattServer) {
        Log.v(TAG, "BleGattServer init");
        this.bluetoothGattServer = gattServer;
    }

    /**
     * uuid must be non-null; any UUID other than the service and the two characteristics gives -1.
     */
    public static int getCharType(UUID uuid) {
        if (uuid.equals(UUID_BLENET_SERVICE)) {
            return BleGattServer.SERVICE_TYPE;
        } else if (uuid.equals(UUID_CHARACTERISTIC_BLENET)) {
            return BleGattServer.CHAR_TYPE_BLENET;
        } else if (uuid.equals(UUID_CHARACTERISTIC_BLECONN)) {
            return BleGattServer.CHAR_TYPE_BLECONN;
        } else {
            return -1;
        }
    }

    /**
     * Only 100 selects the BLENET characteristic; 11, 101 and every other value fall to BLECONN.
     */
    public static UUID getUsedCharUuid(int channelType) {
        switch (channelType) {
            case 100:
                return UUID_CHARACTERISTIC_BLENET;
            case 11:
            case 101:
                return UUID_CHARACTERISTIC_BLECONN;
            default:
                return UUID_CHARACTERISTIC_BLECONN;
        }
    }

    /**
     * Returns false at the first failed step and leaves gattService as it was. An existing service
     * is removed before anything is built, so a later failure leaves no service registered. The
     * BLENET characteristic also allows write without response; BLECONN does not.
     */
    public boolean addService() {
        BluetoothGattService synergyService = new BluetoothGattService(UUID_BLENET_SERVICE, SERVICE_TYPE);
        BluetoothGattService serviceExist = bluetoothGattServer.getService(UUID_BLENET_SERVICE);
        if (serviceExist != null) {
            if (!bluetoothGattServer.removeService(serviceExist)) {
                Log.w(TAG, "remove service failed");
                return false;
            }
        }

        //characteristicBlenet
        BluetoothGattCharacteristic characteristicBlenet = new BluetoothGattCharacteristic(UUID_CHARACTERISTIC_BLENET,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ |
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // CCCD descriptor
        BluetoothGattDescriptor descriptorSynergy = new BluetoothGattDescriptor(UUID_CHARACTERISTIC_CONFIGURE_DESCRIPTOR,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Starts the descriptor with notifications enabled, so a read of it shows them on before
        // any peer writes it.
        descriptorSynergy.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!characteristicBlenet.addDescriptor(descriptorSynergy)) {
            Log.e(TAG, "characteristicBlenet.addDescriptor UUID_CHARACTERISTIC_SYNERGY_NOTIFY fail");
            return false;
        }
        if (!synergyService.addCharacteristic(characteristicBlenet)) {
            Log.e(TAG, "add characteristic fail " + characteristicBlenet.getUuid());
            return false;
        } else {
            Log.i(TAG, "add characteristic succ " + characteristicBlenet.getUuid());
        }


        //characteristicBleConn
        BluetoothGattCharacteristic characteristicBleConn = new BluetoothGattCharacteristic(UUID_CHARACTERISTIC_BLECONN,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // CCCD descriptor
        descriptorSynergy = new BluetoothGattDescriptor(UUID_CHARACTERISTIC_CONFIGURE_DESCRIPTOR,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // A separate descriptor object is created here, so the two characteristics do not share
        // one.
        descriptorSynergy.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!characteristicBleConn.addDescriptor(descriptorSynergy)) {
            Log.e(TAG, "characteristicBleConn.addDescriptor UUID_CHARACTERISTIC_SYNERGY_NOTIFY fail");
            return false;
        }
        Log.i(TAG, "characteristicBleConn add descriptor succ");

        if (!synergyService.addCharacteristic(characteristicBleConn)) {
            Log.e(TAG, "add characteristic bleconn fail " + characteristicBleConn.getUuid());
            return false;
        } else {
            Log.i(TAG, "add characteristic bleconn succ " + characteristicBleConn.getUuid());
        }


        //add services
        if (!bluetoothGattServer.addService(synergyService)) {
            Log.e(TAG, "add service failed");
            return false;
        }
        Log.i(TAG, "add service succ " + synergyService.getUuid());
        // Stored only after the server accepts the service, so getService returns null until
        // addService first succeeds.
        gattService = synergyService;
        return true;
    }

    public BluetoothGattService getService() {
        return gattService;
    }

    /**
     * Replies GATT_SUCCESS with offset 0 and no value, an empty acknowledgment for the given
     * request.
     */
    public void sendResponse(BluetoothDevice bluetoothDevice, int requestId) {
        bluetoothGattServer.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
    }

    /**
     * Removes the stored service, which is null if addService never succeeded, then closes the
     * server. A NullPointerException from close is logged and not rethrown.
     */
    public void shutdown() {
        Log.i(TAG, "remove service " + gattService);
        if (!bluetoothGattServer.removeService(gattService)) {
            Log.w(TAG, "remove service failed");
        }
        Log.i(TAG, "closing server");
        try {
            bluetoothGattServer.close();
        } catch (NullPointerException e) {
            Log.w(TAG, "bluetoothGattServer.close " + e.getMessage());
        }
    }
}
