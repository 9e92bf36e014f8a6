/*
 * Flattens a SceneCardInfo into one serializable entry per widget, each with the widget id and its
 * scenes reduced to id and name.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class SceneCardHaInfo implements Serializable {

    /**
     * 小部件id
     */
    private int widgetId;

    /**
     * 列表
     */
    private List<LiteSceneHaInfo> sceneList;

    @Keep
    public static class LiteSceneHaInfo implements Serializable {
        /**
         * 场景名
         */
        private String name;

        /**
         * 场景id
         */
        private String sceneId;

        public LiteSceneHaInfo(String sceneId, String name) {
            this.sceneId = sceneId;
            this.name = name;
        }
    }

    /**
     * Returns an empty list for null input. Otherwise it walks the info map in the map's own
     * iteration order and, for each key, copies every lite scene's id and name in list order. A
     * map with widgets 3 and 7 gives two entries, with widgetId 3 and 7.
     */
    public static List<SceneCardHaInfo> transFrom(SceneCardInfo cardInfo){
        List<SceneCardHaInfo> list = new ArrayList<>();
        if (cardInfo == null) {
            return list;
        }
        Map<Integer, SceneCardInfo.Info> infoMap = cardInfo.getInfoMap();
        infoMap.entrySet().stream().forEach(orgInfo -> {
            SceneCardHaInfo haInfo = new SceneCardHaInfo();
            ArrayList<LiteSceneHaInfo> tempList = new ArrayList<>();
            haInfo.widgetId = orgInfo.getKey();
            orgInfo.getValue().getLiteSceneInfoList()
                    .forEach(sce -> tempList.add(new LiteSceneHaInfo(sce.getSceneId(), sce.getName())));
            haInfo.sceneList = tempList;
            list.add(haInfo);
        });
        return list;
    }
}
