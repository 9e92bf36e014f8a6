/*
 * Plain public-field record of a product id, device type and icon id.
 */
package com.hihonor.magichome.scene.event.device.cacommon;

/**
 * 客户不同id的设备对应MH支持的设备id
 */
public class SceneProductInfo {

    public String prodId;

    public String devType;

    public String iconId;
}
