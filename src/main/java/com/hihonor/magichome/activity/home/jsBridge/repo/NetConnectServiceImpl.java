/*
 * Implements NetConnectService by passing the JSON request and the result consumer to
 * ParentHelperConncetNet.handleRequest, together with the Context held by Server.appInfo. The
 * consumer receives a code and text pair, where 0 means success.
 */
package com.hihonor.magichome.activity.home.jsBridge.repo;

import android.util.Pair;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.net.NetConnectService;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.function.Consumer;

@ServiceImpl
public class NetConnectServiceImpl implements NetConnectService {
    private static final String TAG = "NetConnectServiceImpl";
    @Override
    public void getConnect(String requestJs, Consumer<Pair<Integer, String>> consumer) {
        LogUtil.logInfo(TAG, "start getConnect");
        ParentHelperConncetNet.handleRequest(requestJs, consumer, Server.appInfo.get().getContext());
    }
}
