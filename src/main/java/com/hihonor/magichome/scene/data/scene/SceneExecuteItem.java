/*
 * Pairs a scene log id with a scene id as a value object; there are no setters, so both stay as
 * they were passed to the constructor.
 */
package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * 场景执行参数
 */
@Keep
public class SceneExecuteItem {
    private String sceneLogId;
    private String sceneId;

    public SceneExecuteItem(String sceneLogId, String sceneId) {
        this.sceneLogId = sceneLogId;
        this.sceneId = sceneId;
    }

    /**
     * Two items are equal only when both ids match and the classes are exactly the same, with
     * Objects.equals treating two nulls as equal; hashCode hashes the same two fields, so equal
     * items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SceneExecuteItem that = (SceneExecuteItem) o;
        return Objects.equals(sceneLogId, that.sceneLogId) && Objects.equals(sceneId, that.sceneId);
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneLogId() {
        return sceneLogId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sceneLogId, sceneId);
    }

    @Override
    public String toString() {
        return "SceneExecuteItem{" + "sceneLogId='" + sceneLogId + '\'' + ", sceneId='" + sceneId + '\'' + '}';
    }
}
