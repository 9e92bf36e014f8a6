/*
 * Bundles the listeners and display settings handed to scene list code into one mutable object. It
 * carries six listener references, three flags, three ints and two strings. Every field is public,
 * so callers may write it directly or through the matching setter. Nothing here checks, copies or
 * validates a value, and any listener left unset reads as null.
 */
package com.hihonor.magichome.scene.model;

import com.hihonor.magichome.fragment.ScenarioFragment;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.scene.ability.SceneStopAbilityListener;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.view.SdkSceneRecyclerView;

/**
 * Only accountListener, sceneId and wi have setters without getters, so readers reach those three
 * through the public fields.
 */
public class SceneCommonParam {
    /**
     * 智慧场景接口点击监听
     */
    public OnAdpterClickListener adapterClickListener;

    /**
     * 滑动布局监听
     */
    public SdkSceneRecyclerView.ItemListener itemListener;
    /**
     * Starts as true, while cancelable and enabled start as false until set.
     */
    public boolean visible = true;
    /**
     * Starts at 0, and setPosition stores any int, negatives included, without a range check.
     */
    public int position = 0;
    public ScenarioFragment.FragmentListener fragmentListener;

    public boolean cancelable = false;

    /**
     * Stays 0 unless setLayoutType is called, and this class enforces no set of allowed values.
     */
    public int layoutType;

    /**
     * Written by setAccountListener, but with no getter it is read only through this public field.
     */
    public HonorAccountListener accountListener;

    /**
     * 手动执行监听
     */
    public ManualExecuteHelper.ManualExecuteListener manualExecuteListener;
    /**
     * 自动化场景是否生效
     */
    public boolean enabled;

    /**
     * Starts at 0 until setSpanCount is called, so code reading it before then sees zero.
     */
    public int spanCount;
    public SceneStopAbilityListener stopAbilityListener;
    /**
     * sceneId and wi start as null and stay null until their setters are called.
     */
    public String sceneId;
    public String wi;

    public int getPosition() {
        return position;
    }


    public int getLayoutType() {
        return layoutType;
    }


    public ScenarioFragment.FragmentListener getFragmentListener() {
        return fragmentListener;
    }

    public ManualExecuteHelper.ManualExecuteListener getManualExecuteListener() {
        return manualExecuteListener;
    }


    public int getSpanCount() {
        return spanCount;
    }


    public OnAdpterClickListener getAdapterClickListener() {
        return adapterClickListener;
    }

    public SceneStopAbilityListener getStopAbilityListener() {
        return stopAbilityListener;
    }



    public SdkSceneRecyclerView.ItemListener getItemListener() {
        return itemListener;
    }



    public boolean isVisible() {
        return visible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccountListener(HonorAccountListener accountListener) {
        this.accountListener = accountListener;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setFragmentListener(ScenarioFragment.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setManualExecuteListener(ManualExecuteHelper.ManualExecuteListener manualExecuteListener) {
        this.manualExecuteListener = manualExecuteListener;
    }


    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * The setter name differs from the field and getter names, but it writes the same
     * adapterClickListener field that getAdapterClickListener returns.
     */
    public void setOnAdapterClickListener(OnAdpterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStopAbilityListener(SceneStopAbilityListener stopAbilityListener) {
        this.stopAbilityListener = stopAbilityListener;
    }

    public void setItemListener(SdkSceneRecyclerView.ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The page's entry code ("wi"), kept with the list's shared parameters.
     */
    public void setWi(String wi) {
        this.wi = wi;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
