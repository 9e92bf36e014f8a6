/*
 * Holds, per activity, the request and response LiveData for a text-identification run and passes
 * them to the shared TextIdentifyRepository. The getters must be called before requestIdentify:
 * each one replaces the repository's LiveData with a new object and stores it here, and
 * requestIdentify hands on whatever is stored. Without them, doTextIdentify4 receives null and
 * returns null.
 */
package com.hihonor.magichome.riskManage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * 提供“文本识别”的功能。
 * <p>
 * 主要职责：
 * 获取在当前{@link android.app.Activity}最近的“文本识别”的结果状态。
 *      退出{@link android.app.Activity}对应的界面后，资源自动销毁。
 */
public class TextIdentifyViewModel extends ViewModel {
    private static final String TAG = "TextIdentifyViewModel";

    public LiveData<String> requestLiveData = null;
    public LiveData responseLiveData = null;
    public TextIdentifyRepository repository;

    public TextIdentifyViewModel() {
        repository = TextIdentifyRepository.getInstance();
    }

    /**
     * “敏感词”或者“可识别”的请求。
     *
     * @param content 检测的文本
     * @return 检测结果，成功或者失败。
     */
    public LiveData requestIdentify(final String content) {
        return repository.doTextIdentify4(requestLiveData, responseLiveData, content);
    }

    /**
     * 重置请求，每次调用都会重新生成请求的LiveData。
     *
     * @return 重置的请求对象。
     */
    public LiveData<String> getRequestLiveData() {
        requestLiveData = repository.resetRequestLiveData();
        return requestLiveData;
    }

    public LiveData getResponseLiveData() {
        responseLiveData = repository.resetResponseLiveData();
        return responseLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
