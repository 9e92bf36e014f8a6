/*
 * Carries scene-filter settings that the constructor fills from the device's scene capability, on
 * top of the fields inherited from DiscoverDetailSceneBean. With the new scene ability enabled, it
 * sets filterSceneService to 2, stores the version code of a fixed scene service package as a
 * string, and copies the cloud-sync scene codes into boutiqueSceneTypeList. Otherwise it only sets
 * filterSceneService to 1.
 */
package com.hihonor.magichome.subject.model;

import androidx.annotation.Keep;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.discover.DiscoverDetailSceneBean;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SubjectDetailBean extends DiscoverDetailSceneBean {

    /**
     * Starts as an empty list, so the getter is non-null unless setBoutiqueSceneTypeList is given
     * null.
     */
    private List<String> boutiqueSceneTypeList = new ArrayList<>();
    private String baseServiceVersionNum;
    private int filterSceneService;

    public SubjectDetailBean() {
        if (SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext())) {
            setFilterSceneService(2);
            try {
                setBaseServiceVersionNum(
                        String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.sceneservice")));
            } catch (Exception ex) {
                // If the version lookup throws, an empty string is stored, so the enabled path
                // never leaves this field null.
                setBaseServiceVersionNum("");
            }
            List<String> sceneTypes = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
            if (null != sceneTypes) {
                boutiqueSceneTypeList.addAll(sceneTypes);
            }
        } else {
            // On this path baseServiceVersionNum stays null and the list stays empty.
            setFilterSceneService(1);
        }
    }

    public String getBaseServiceVersionNum() {
        return baseServiceVersionNum;
    }

    /**
     * 精品场景类型的集合
     *
     * @return 精品场景类型集合
     */
    public List<String> getBoutiqueSceneTypeList() {
        return boutiqueSceneTypeList;
    }

    public int getFilterSceneService() {
        return filterSceneService;
    }

    public void setBaseServiceVersionNum(String baseServiceVersionNum) {
        this.baseServiceVersionNum = baseServiceVersionNum;
    }

    public void setBoutiqueSceneTypeList(List<String> boutiqueSceneTypeList) {
        this.boutiqueSceneTypeList = boutiqueSceneTypeList;
    }

    public void setFilterSceneService(int filterSceneService) {
        this.filterSceneService = filterSceneService;
    }
}
