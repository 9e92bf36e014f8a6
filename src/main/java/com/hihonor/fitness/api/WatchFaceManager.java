package com.hihonor.fitness.api;

import java.util.List;

/**
 * Watch faces of a wearable: what it supports, and sending image faces to it.
 */
public interface WatchFaceManager {
    Response<Integer> getMaxImageWfCount(String deviceUuid);

    Response<Integer> getMemoryWfStatus(String deviceUuid);

    Response<String> getResolution(String deviceUuid);

    Response<Boolean> isSupportMemoryWf(String deviceUuid);

    int setWatchFace(String deviceUuid, int type, List<WatchFaceImage> list, boolean isAppend,
            SendWfCallBack callBack);

    /**
     * Progress and results of sending watch-face files.
     */
    interface SendWfCallBack {
        void onComplete(int uploadSource, int result, List<String> list);

        void onResult(int uploadSource, int errorCode, String errorMsg, String info);

        void onProgress(int uploadSource, int currentIndex, int totalNum, int percent);
    }
}
