/*
 * Holds a list of RecommendSceneBean entries with plain get and set access, and a toString that
 * prints the whole list. The @TypeConverters annotation points Room at the nested
 * SceneInfoConverter class for this type.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.room.TypeConverters;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@Keep
@TypeConverters(ExclusiveSceneInfo.SceneInfoConverter.class)
public class ExclusiveSceneInfo {
    /**
     * No initializer, so it stays null until setExclusiveList is called.
     */
    public List<RecommendSceneBean> exclusiveList;

    public List<RecommendSceneBean> getExclusiveList() {
        return exclusiveList;
    }

    public void setExclusiveList(List<RecommendSceneBean> exclusiveList) {
        this.exclusiveList = exclusiveList;
    }

    @NBSInstrumented
    public static class SceneInfoConverter {
    }

    @Override
    public String toString() {
        return "ExclusiveSceneInfo{" +
                "exclusiveList=" + exclusiveList +
                '}';
    }
}
