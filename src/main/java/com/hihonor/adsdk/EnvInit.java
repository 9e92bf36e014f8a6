/*
 * Both static hooks do nothing here: the builder stays unchanged and setPlayerType always returns
 * false.
 */
package com.hihonor.adsdk;

import androidx.annotation.Keep;

import okhttp3.OkHttpClient;

public class EnvInit {
    public static void configureHttpClient(OkHttpClient.Builder builder) {
    }
    @Keep
    public static boolean setPlayerType(int playerType) {
        return false;
    }
}
