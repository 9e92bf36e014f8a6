/*
 * Sends a game reservation with the given parameter string through the shared API service. The
 * result is delivered asynchronously to the Retrofit callback. The single instance is built when
 * InstanceHolder is first loaded, which the JVM does once and thread-safely, with no locking here.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.net.ApiClient2;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;

import retrofit2.Callback;

/**
 * 游戏预约请求实现类
 *
 */
public class GameReserveManager {
    private GameReserveManager() {
    }

    /**
     * @return instance of GameReserveManager
     */
    public static GameReserveManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 游戏预约
     *
     * @param params   请求参数
     * @param callback 异步回调
     */
    public void reserveGame(String params, Callback<GameReserveResult> callback) {
        // Returns right after enqueueing, and callback gets the response or failure later.
        ApiClient2.getInstance().getApiService().reserveGame(params)
            .enqueue(callback);
    }

    /**
     * 内部类实现单例
     */
    public static final class InstanceHolder {
        private static final GameReserveManager INSTANCE = new GameReserveManager();

        private InstanceHolder() {
        }

        public static GameReserveManager getInstance() {
            return INSTANCE;
        }
    }


}
