/*
 * Declares a contract that connects to a server and hands an integer and string pair to a
 * consumer.
 */
package com.hihonor.magichome.app_api.net;

import android.util.Pair;

import com.melmerix.aroute_extension.service.IService;

import java.util.function.Consumer;

public interface NetConnectService extends IService {
    void getConnect(String server, Consumer<Pair<Integer, String>> consumer);
}
