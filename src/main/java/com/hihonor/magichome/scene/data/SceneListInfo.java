/*
 * Observable holder for a list of SceneBriefInfo, with Room pointed at the nested
 * SceneBriefInfoConverter. Its setter sends no change notification.
 */
package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@Keep
@TypeConverters(SceneListInfo.SceneBriefInfoConverter.class)
public class SceneListInfo extends BaseObservable {
    public List<SceneBriefInfo> mySceneList;

    /**
     * Returns mySceneList despite the getter's name. It is null until setMySceneList is called.
     */
    public List<SceneBriefInfo> getHomeList() {
        return mySceneList;
    }

    public void setMySceneList(List<SceneBriefInfo> mySceneList) {
        this.mySceneList = mySceneList;
    }

    @NBSInstrumented
    public static class SceneBriefInfoConverter {
    }
}
