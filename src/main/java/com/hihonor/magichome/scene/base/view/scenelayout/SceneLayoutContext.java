/*
 * Holds state shared by the scene lists through adapter tags: the scene dto, the wi string, a
 * boutique flag, a type, a current play index and the conditions currently shown. It also fans out
 * change notifications: setHasChange calls every registered OnChangeCallBack, and setDeviceChange
 * calls the single DeviceDataChangeCallBack.
 */
package com.hihonor.magichome.scene.base.view.scenelayout;

import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneLayoutContext {

    /**
     * A copy-on-write list, so setHasChange can iterate while callbacks are added, without a
     * ConcurrentModificationException.
     */
    private final List<OnChangeCallBack> onChangeCallBacks = new CopyOnWriteArrayList<>();
    private boolean isBoutiqueScene = false;
    private SceneDetailDto sceneDetailDto;
    private TYPE type;
    /**
     * Final and returned by reference, so callers change this list directly instead of replacing
     * it.
     */
    private final List<AbstractConditionBO> conditionList = new ArrayList<>();

    /**
     * Starts at -1 until setCurrentPlayIndex is called.
     */
    private int mCurrentPlayIndex = -1;

    private String wi;

    /**
     * Only one device callback is held; setting another replaces it.
     */
    private DeviceDataChangeCallBack deviceDataChangeCallBack = null;

    public void setSceneDetailDto(SceneDetailDto sceneDetailDto, OnChangeCallBack onChangeCallBack) {
        this.sceneDetailDto = sceneDetailDto;
        setOnChangeCallBack(onChangeCallBack);
    }

    /**
     * Unlike the two-argument overload, this registers no callback.
     */
    public void setSceneDetailDto(SceneDetailDto sceneDetailDto) {
        this.sceneDetailDto = sceneDetailDto;
    }

    public List<AbstractConditionBO> getConditionList() {
        return conditionList;
    }

    public int getCurrentPlayIndex() {
        return mCurrentPlayIndex;
    }


    public SceneDetailDto getSceneDetailDto() {
        return sceneDetailDto;
    }

    public TYPE getType() {
        return type;
    }

    public String getWi() {
        return wi;
    }

    public boolean isBoutiqueScene() {
        return isBoutiqueScene;
    }

    public void setBoutiqueScene(boolean boutiqueScene) {
        isBoutiqueScene = boutiqueScene;
    }


    public void setCurrentPlayIndex(int currentPlayIndex) {
        mCurrentPlayIndex = currentPlayIndex;
    }

    /**
     * Does nothing but log when no device callback is set.
     */
    public void setDeviceChange() {
        if (this.deviceDataChangeCallBack != null) {
            this.deviceDataChangeCallBack.onChange();
        }
        LogUtil.logDebug("setDeviceChange=====");
    }

    public void setDeviceDataChangeCallBack(
            DeviceDataChangeCallBack deviceDataChangeCallBack) {
        this.deviceDataChangeCallBack = deviceDataChangeCallBack;
    }

    /**
     * Null entries are skipped; registration allows at most one null, since it is compared by
     * identity.
     */
    public void setHasChange() {
        for (OnChangeCallBack callBack : onChangeCallBacks) {
            if (callBack != null) {
                callBack.onChange();
            }
        }
        LogUtil.logDebug("setHasChange=====");
    }

    /**
     * Registration compares by identity and is ignored if the same instance is already present, so
     * repeated data loads add it only once.
     */
    public void setOnChangeCallBack(OnChangeCallBack onChangeCallBack) {
        for (OnChangeCallBack callBack : onChangeCallBacks) {
            if (callBack == onChangeCallBack) {
                return;
            }
        }
        onChangeCallBacks.add(onChangeCallBack);
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public enum TYPE {
        TYPE_DETAIL, TYPE_CREATE
    }
}
