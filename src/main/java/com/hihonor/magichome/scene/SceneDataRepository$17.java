/*
 * Success consumer for a request to stop a scene run. It first posts the response's error code to
 * messageData, then gives resultData an ErrorInfo. For error code "100000", it builds that
 * ErrorInfo itself from sceneLogId, the scene_execute_stop string and code "4", instead of using
 * the response data. Any other code passes the response's data through unchanged.
 */
package com.hihonor.magichome.scene;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * Handles the response of stopping a scene execution.
 */
class SceneDataRepository$17 extends InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>> {
    public MutableLiveData<String> messageData;
    public String sceneLogId;
    public MutableLiveData<ErrorInfo> resultData;
    public SceneDataRepository repository;

    @Override
    public void accept(ResponseEntity<ErrorInfo> entity) throws Exception {
        LogUtil.logDebug(SceneDataRepository.getTag(), entity.toString());
        SceneDataRepository.forwardMessage(repository, messageData, entity.getErrorCode());

        ErrorInfo errorInfo;
        if (StringUtil.isSameString("100000", entity.getErrorCode())) {
            errorInfo = new ErrorInfo();
            errorInfo.setSceneLogId(sceneLogId);
            errorInfo.setMessage(
                    HonorApplication.getAppContext().getString(R.string.scene_execute_stop));
            errorInfo.setCode("4");
        } else {
            errorInfo = entity.getData();
        }

        // resultData is read into a local and null-checked, so leaving it unset drops only the
        // result. setValue requires the main thread.
        MutableLiveData<ErrorInfo> resultData = this.resultData;
        if (resultData != null) {
            resultData.setValue(errorInfo);
        }
    }
}
