/*
 * Error consumer for the stop request that logs the throwable's message and posts it to
 * messageData through repository. repository must be set. A null messageData skips the post.
 */
package com.hihonor.magichome.scene;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Forwards an error's message to the given live data.
 */
class SceneDataRepository$18 extends InnerClassUtil.InnerConsumer<Throwable> {
    public MutableLiveData<String> messageData;
    public SceneDataRepository repository;

    @Override
    public void accept(Throwable e) throws Exception {
        LogUtil.logDebug(SceneDataRepository.getTag(), e.getMessage());
        SceneDataRepository.forwardMessage(repository, messageData, e.getMessage());
    }
}
