/*
 * Parcelable holder of session options: a type, an async flag, a connection policy, a minimum
 * bandwidth, and a map from int keys to int arrays. writeToParcel emits the type, the entry count,
 * then each key and array pair, then async as 0 or 1 and finally the policy. The minimum bandwidth
 * is not written, so a receiver sees 0. The parcel constructor reads the fields in that same
 * order.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SessionAttribute
 */
public class SessionAttribute implements Parcelable {
    private static final String TAG = "SessionAttribute";
    /**
     * Caps both setAttribute and the entry count accepted from a parcel.
     */
    private static final int MAX_ATTRIBUTE_LIST_LEN = 64;

    /**
     * DEFAULT_POLICY
     */
    public static final int DEFAULT_POLICY = 0;
    /**
     * DYNAMIC_POLICY
     */
    public static final int DYNAMIC_POLICY = 1;
    /**
     * CONCURRENT_POLICY
     */
    public static final int CONCURRENT_POLICY = 2;
    /**
     * REUSABLE_POLICY
     */
    public static final int REUSABLE_POLICY = 3;
    /**
     * KEY_PREFERRED_LINK_LIST
     */
    public static final int KEY_PREFERRED_LINK_LIST = 1;
    /**
     * KEY_TIMEOUT_AUTO_CLOSE
     */
    public static final int KEY_TIMEOUT_AUTO_CLOSE = 2;
    /**
     * KEY_BLE_MAC_ADDRESS
     */
    public static final int KEY_BLE_MAC_ADDRESS = 3;
    /**
     * LINK_TYPE_WIFI_WLAN_5G
     */
    public static final int LINK_TYPE_WIFI_WLAN_5G = 1;
    /**
     * LINK_TYPE_WIFI_WLAN_2G
     */
    public static final int LINK_TYPE_WIFI_WLAN_2G = 2;
    /**
     * LINK_TYPE_WIFI_P2P
     */
    public static final int LINK_TYPE_WIFI_P2P = 3;
    /**
     * LINK_TYPE_BR
     */
    public static final int LINK_TYPE_BR = 4;
    /**
     * LINK_TYPE_BLE
     */
    public static final int LINK_TYPE_BLE = 5;

    public static final int LINK_TYPE_MAGICLINK_AP = 6;

    public static final int LINK_TYPE_MAGICLINK_COAP = 7;
    /**
     * LINK_TYPE_MQTT
     */
    public static final int LINK_TYPE_MQTT  = 8;
    /**
     * LINK_TYPE_MQTT_THRID_DEV
     */
    public static final int LINK_TYPE_MQTT_THRID_DEV = 9;
    /**
     * LINK_TYPE_MLINK_BLE
     */
    public static final int LINK_TYPE_MLINK_BLE = 10;
    /**
     * LINK_TYPE_SHELF_BLE
     */
    public static final int LINK_TYPE_SHELF_BLE = 11;
    /**
     * LINK_TYPE_CONTROL_DEV
     */
    public static final int LINK_TYPE_CONTROL_DEV = 12;
    /**
     * LINK_TYPE_MESH
     */
    public static final int LINK_TYPE_MESH = 13;
    /**
     * LINK_TYPE_MLINK_TCP
     */
    public static final int LINK_TYPE_MLINK_TCP = 14;
    /**
     * LINK_TYPE_MLINK_BLE_PROXY
     */
    public static final int LINK_TYPE_MLINK_BLE_PROXY = 15;
    /**
     * LINK_TYPE_MLINK_MATTER
     */
    public static final int LINK_TYPE_MLINK_MATTER = 16;
    /**
     * KEY_EX_NOTIFICATION_TIMEOUT
     */
    public static final int KEY_EX_NOTIFICATION_TIMEOUT = 17;

    /**
     * attributeList
     */
    private ConcurrentHashMap<Integer, Integer[]> attributeList;
    private boolean isAsync = false;
    private int type;
    private int policy = DEFAULT_POLICY;
    /**
     * Not parceled, so an instance rebuilt from a parcel always starts at 0.
     */
    private int minBindwidth = 0;

    /**
     * the constructor of the class.
     *
     * @param type type
     */
    public SessionAttribute(int type) {
        this(type, false);
    }

    /**
     * the constructor of the class.
     *
     * @param type    type
     * @param isAsync isAsync
     */
    public SessionAttribute(int type, boolean isAsync) {
        this.type = type;
        this.isAsync = isAsync;
        attributeList = new ConcurrentHashMap<>();
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    private SessionAttribute(Parcel source) {
        type = source.readInt();
        int attrListSize = source.readInt();
        attributeList = new ConcurrentHashMap<>();
        // A count outside 0..64, e.g. 65 or -1, is logged and nothing after it is read.
        if (attrListSize >= 0 && attrListSize <= MAX_ATTRIBUTE_LIST_LEN) {
            for (int i = 0; i < attrListSize; ++i) {
                int key = source.readInt();
                Integer[] value;
                // createIntArray returns null for a written length of -1; such a key is dropped,
                // so the map can end up smaller than the count.
                int[] valueVector = source.createIntArray();
                if (valueVector != null) {
                    value = new Integer[valueVector.length];
                    for (int j = 0; j < valueVector.length; ++j) {
                        value[j] = valueVector[j];
                    }
                    attributeList.put(key, value);
                }
            }
            // Read only in the valid-count branch; on a bad count, isAsync and policy keep their
            // defaults of false and DEFAULT_POLICY.
            setIsAsync(source.readInt() != 0);
            setConnectionStrategy(source.readInt());

        } else {
            LogUtil.e(TAG, "SessionAttribute: size = " + attrListSize);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getAttribute
     *
     * @param key key
     * @return int[]
     */
    public int[] getAttribute(int key) {
        Integer[] value = attributeList.get(key);
        // An empty stored array is reported as null, just like a missing key; otherwise a fresh
        // int copy is returned, so callers cannot alter stored values.
        if (value == null || value.length == 0) {
            return null;
        }
        int[] valueVector = new int[value.length];
        for (int i = 0; i < value.length; ++i) {
            valueVector[i] = value[i];
        }
        return valueVector;
    }

    /**
     * getConnectionStrategy
     *
     * @return int
     */
    public int getConnectionStrategy() {
        return policy;
    }

    /**
     * getMinBandwidth
     *
     * @return int
     */
    public int getMinBandwidth() {
        return minBindwidth;
    }

    /**
     * getType
     *
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * isAsync
     *
     * @return boolean
     */
    public boolean isAsync() {
        return isAsync;
    }

    /**
     * setAttribute
     *
     * @param key   key
     * @param value value
     */
    public void setAttribute(int key, int[] value) {
        // Null is ignored silently, so every stored array is non-null when writeToParcel reads its
        // length.
        if (value == null) {
            return;
        }
        // Size is checked before put, so at 64 entries even replacing an existing key is refused.
        if (attributeList.size() >= MAX_ATTRIBUTE_LIST_LEN) {
            LogUtil.e(TAG, "setAttribute error");
            return;
        }
        // Copies into a boxed array, so later changes to the caller's int[] do not affect the
        // attribute.
        Integer[] valueVector = new Integer[value.length];
        for (int i = 0; i < value.length; ++i) {
            valueVector[i] = value[i];
        }
        attributeList.put(key, valueVector);
    }

    /**
     * setConnectionStrategy
     *
     * @param connectionStrategy connectionStrategy
     */
    public void setConnectionStrategy(int connectionStrategy) {
        // Not validated; any int is kept and parceled.
        this.policy = connectionStrategy;
    }

    /**
     * setIsAsync
     *
     * @param isAsync isAsync
     */
    public void setIsAsync(boolean isAsync) {
        this.isAsync = isAsync;
    }

    /**
     * setMinBandwidth
     *
     * @param minBandwidth minBandwidth
     */
    public void setMinBandwidth(int minBandwidth) {
        this.minBindwidth = minBandwidth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(attributeList.size());
        for (Map.Entry<Integer, Integer[]> item : attributeList.entrySet()) {
            dest.writeInt(item.getKey());
            Integer[] value = item.getValue();
            int[] valueVector = new int[value.length];
            for (int i = 0; i < value.length; ++i) {
                valueVector[i] = value[i];
            }
            dest.writeIntArray(valueVector);
        }
        // Async is written as 1 or 0, followed by the policy.
        dest.writeInt(isAsync() ? 1 : 0);
        dest.writeInt(policy);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<SessionAttribute> CREATOR = new Creator<SessionAttribute>() {
        @Override
        public SessionAttribute createFromParcel(Parcel source) {
            return new SessionAttribute(source);
        }

        @Override
        public SessionAttribute[] newArray(int size) {
            return new SessionAttribute[size];
        }
    };
}
