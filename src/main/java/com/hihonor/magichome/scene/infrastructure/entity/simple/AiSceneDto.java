/*
 * Describes an AI scene for list display and extends the data-binding BaseObservable class. The
 * adapter annotations mark name as the shown content and sceneId as the item key, and subSceneList
 * holds its AiSubScene entries.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;

import java.util.List;

@Keep
public class AiSceneDto extends BaseObservable {
    @Content
    private String name;
    private String executor;
    private String executorId;
    private String homeId;
    @Key
    private String sceneId;
    private int order;
    private int shortcut;
    private String businessType;
    private String subBusinessType;
    private String status;
    private String timeZone;
    private boolean fromTemplate;
    private String userId;
    private List<AiSubScene> subSceneList;
}
