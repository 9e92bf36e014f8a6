/*
 * Receives a product icon id and turns one device record into a feedback device entry. accept
 * first overwrites the caller's one-element arrays: model, serial and firmware come from the
 * profile, and the product id and the category looked up from it come from the entity. The product
 * name fills in only when no device name is set. It then builds the entry from these values, the
 * product info and the entity, appends it to the shared list and runs the optional callback. The
 * arrays and the list belong to the caller, so the caller sees the updated values after accept
 * returns.
 */
package com.hihonor.kitassistant;

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;
import java.util.function.Consumer;

/**
 * Completes one feedback device entry once the product icon id is known: the profile's device
 * values fill the one-element arrays, the entry goes into the list, then the callback runs.
 */
public class FeedBackDeviceInfoCallback implements Consumer<String> {
    private final HomeRepository repository;
    private final ProductInfoEntity productInfo;
    /**
     * One-element arrays shared with the caller, so each must have at least one slot. accept
     * writes index 0, and the caller reads the final values through its own references.
     */
    private final String[] deviceModel;
    private final String[] deviceSn;
    private final String[] deviceVersion;
    private final String[] deviceName;
    private final String[] devicePid;
    private final String[] deviceCategory;
    private final String offeringCode;
    private final DevInfoEntity entity;
    private final List<FeedBackDeviceInfo> infos;
    private final Runnable callBack;

    public FeedBackDeviceInfoCallback(HomeRepository repository, ProductInfoEntity productInfo, String[] deviceModel,
            String[] deviceSn, String[] deviceVersion, String[] deviceName, String[] devicePid,
            String[] deviceCategory, String offeringCode, DevInfoEntity entity, List<FeedBackDeviceInfo> infos,
            Runnable callBack) {
        this.repository = repository;
        this.productInfo = productInfo;
        this.deviceModel = deviceModel;
        this.deviceSn = deviceSn;
        this.deviceVersion = deviceVersion;
        this.deviceName = deviceName;
        this.devicePid = devicePid;
        this.deviceCategory = deviceCategory;
        this.offeringCode = offeringCode;
        this.entity = entity;
        this.infos = infos;
        this.callBack = callBack;
    }

    @Override
    public void accept(String iconId) {
        // Each profile lookup keeps the value already in the array unless the profile holds a
        // String for that property.
        deviceModel[0] = profileValue("devModel", deviceModel[0]);
        deviceSn[0] = profileValue("sn", deviceSn[0]);
        deviceVersion[0] = profileValue("firmwareVersion", deviceVersion[0]);
        devicePid[0] = entity.prodId;
        deviceCategory[0] = DeviceManager.getInstance().getDevTypeByProdId(entity.prodId);
        // A device name that is already set is kept, and only a null or empty one is replaced by
        // the product name.
        if (StringUtil.isNullOrEmpty(deviceName[0])) {
            deviceName[0] = productInfo.modelInfo.getProdName();
        }
        FeedBackDeviceInfo info = new FeedBackDeviceInfo();
        info.setOfferingCode(offeringCode);
        info.setDeviceTitle(deviceName[0]);
        info.setDeviceIconBaseUrl(productInfo.baseUrl);
        info.setDeviceIconId(iconId);
        info.setProdId(devicePid[0]);
        info.setProdType(deviceCategory[0]);
        info.setDevId(entity.devId);
        info.setDevModel(deviceModel[0]);
        info.setDevVersion(deviceVersion[0]);
        info.setNodeId(repository.getNodeIdByDevId(entity.devId));
        info.setType("2");
        info.setSubModId(entity.subModelId);
        info.setDevInfo(entity.devJson);
        info.setManufactureId(productInfo.manufactureId);
        info.setPartnerId(entity.partnerId);
        // The entry is added before the callback runs, so the callback already finds it in the
        // list.
        infos.add(info);
        if (callBack != null) {
            callBack.run();
        }
    }

    /**
     * Reads a property from the deviceInfo section of the product's local profile. A missing or
     * non-String value, such as a number, yields the fallback.
     */
    private String profileValue(String propertyId, String fallback) {
        Object value = ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", propertyId);
        return value instanceof String ? (String) value : fallback;
    }
}
