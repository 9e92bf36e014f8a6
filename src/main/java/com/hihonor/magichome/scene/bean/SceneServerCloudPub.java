/*
 * Carries one public-key string in a BaseObservable bean, and @Keep keeps the class and its
 * members through code shrinking.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

/**
 * 服务端公钥 bean.
 */
@Keep
public class SceneServerCloudPub extends BaseObservable {
    private String cloudPublicKey;

    public String getCloudPublicKey() {
        return cloudPublicKey;
    }

    public void setCloudPublicKey(String cloudPublicKey) {
        this.cloudPublicKey = cloudPublicKey;
    }
}
