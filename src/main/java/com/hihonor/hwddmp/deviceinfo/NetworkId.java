package com.hihonor.hwddmp.deviceinfo;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * The local node's network id: a random id that stands for this device on the soft bus instead of
 * its hardware ids, drawn once per process, plus the random keys that protect its broadcasts.
 * Auth sessions count themselves as holders of the id while they run.
 */
public final class NetworkId {
    private static final int NETWORK_ID_BYTES = 32;

    private static final int RANDOM_KEY_BYTES = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Object LOCK = new Object();

    private static String networkId;

    private static int holdCounter;

    private NetworkId() {
    }

    /**
     * @param context context
     * @return the network id, drawn on first use
     */
    public static String getNetworkId(Context context) {
        synchronized (LOCK) {
            if (networkId == null) {
                byte[] bytes = new byte[NETWORK_ID_BYTES];
                RANDOM.nextBytes(bytes);
                StringBuilder builder = new StringBuilder();
                for (byte value : bytes) {
                    builder.append(String.format(Locale.ENGLISH, "%02X", value));
                }
                networkId = builder.toString();
            }
            return networkId;
        }
    }

    /**
     * @return a fresh random 16-byte key
     */
    public static byte[] getRandomKey() {
        byte[] key = new byte[RANDOM_KEY_BYTES];
        RANDOM.nextBytes(key);
        return key;
    }

    public static void increaseHoldCounter() {
        synchronized (LOCK) {
            holdCounter++;
        }
    }

    public static void decreaseHoldCounter() {
        synchronized (LOCK) {
            if (holdCounter > 0) {
                holdCounter--;
            }
        }
    }
}
