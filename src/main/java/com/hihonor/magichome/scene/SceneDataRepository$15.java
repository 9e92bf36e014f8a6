/*
 * Success consumer that sends a response's error code to messageData and its data to resultData.
 * All fields must be set before accept runs, except messageData, which may be null. Because it
 * calls setValue, it must run on the main thread.
 */
package com.hihonor.magichome.scene;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Forwards a response's error code and data to the given live data.
 */
class SceneDataRepository$15 extends InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>> {
    public MutableLiveData<String> messageData;
    public MutableLiveData<ErrorInfo> resultData;
    public SceneDataRepository repository;

    @Override
    public void accept(ResponseEntity<ErrorInfo> entity) {
        LogUtil.logDebug(SceneDataRepository.getTag(), entity.toString());
        SceneDataRepository.forwardMessage(repository, messageData, entity.getErrorCode());
        resultData.setValue(entity.getData());
    }
}
