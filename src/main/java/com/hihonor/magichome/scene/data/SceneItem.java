/*
 * Holds one smart-scene entry for the home page: a name, two ids, an icon type and a run status,
 * all plain strings filled through setters. Equality and hashing both use all five fields, so two
 * items are equal only when every field matches. The icon resource id is not stored; it is looked
 * up from the icon type on each call.
 */
package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.util.SceneUtil;

import java.util.Objects;

/**
 * 首页面智能场景数据类
 */
@Keep
public class SceneItem
{
    // 场景名称
    private String sceneName;
    
    // 场景Id
    private String sceneId;
    
    // 子场景Id
    private String subSceneId;
    
    // 自定义场景图标类型
    private String sceneIconType;
    
    // 场景运行状态
    private String status;
    
    /**
     * Uses getClass rather than instanceof, so a subclass instance is never equal to a SceneItem.
     * Objects.equals lets a null field match only another null.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }
        SceneItem sceneItem = (SceneItem)o;
        return Objects.equals(sceneName, sceneItem.sceneName)
            && Objects.equals(sceneId, sceneItem.sceneId)
            && Objects.equals(subSceneId, sceneItem.subSceneId)
            && Objects.equals(sceneIconType, sceneItem.sceneIconType)
            && Objects.equals(status, sceneItem.status);
    }
    
    /**
     * Looks the icon up through SceneUtil.getSceneIcon on every call, so a later setSceneIconType
     * changes the result and no cached value needs resetting.
     */
    public int getIconId()
    {
        return SceneUtil.getSceneIcon(sceneIconType);
    }
    
    public String getSceneIconType()
    {
        return sceneIconType;
    }
    
    public String getSceneId()
    {
        return sceneId;
    }
    
    public String getSceneName()
    {
        return sceneName;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    public String getSubSceneId()
    {
        return subSceneId;
    }
    
    @Override
    public int hashCode()
    {
        // Covers the same five fields as equals, so equal items hash alike. Changing any field
        // while the item sits in a HashSet or HashMap changes its hash.
        return Objects.hash(sceneName, sceneId, subSceneId, sceneIconType, status);
    }
    
    public void setSceneIconType(String sceneIconType)
    {
        this.sceneIconType = sceneIconType;
    }
    
    public void setSceneId(String sceneId)
    {
        this.sceneId = sceneId;
    }
    
    public void setSceneName(String sceneName)
    {
        this.sceneName = sceneName;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public void setSubSceneId(String subSceneId)
    {
        this.subSceneId = subSceneId;
    }
}
