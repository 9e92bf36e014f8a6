/*
 * Applies a batch of property writes to the local device and refuses the whole batch if any single
 * property fails validation. setProperty looks up the stored device, then
 * isAllPropertiesAllowedToSet checks each property against the product model and two authority
 * checks. Under a lock it computes the changed services and properties and stores the write with a
 * new report id. It then hands the changed properties to the near-notify handler and, only when
 * other devices are present, posts a service upload message carrying the report id and the near
 * responses.
 */
package com.hihonor.devicemanager.control.setproperty;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.control.PropertyUtils;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.ServiceUploadMessage;
import com.hihonor.devicemanager.utils.CollectionUtil;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.List;
import java.util.Map;

/**
 * 设置本机属性的处理类
 */
public class LocalSetPropertyHandler {
    private static final String TAG = "LocSetPropHdl";
    /**
     * Value PropertyUtils.setReportIdChangeToStorage returns when it could not store the write;
     * setProperty maps it to NO_DEVICE_EXCEPTION.
     */
    private static final int INVALID_REPORT_ID = -1;

    /**
     * Guards the diff-and-store step in setProperty so that two calls on this handler cannot
     * interleave between computing the diffs and storing the report id.
     */
    private final Object lock = new Object();

    private final SetPropertyAuthorityChecker authorityChecker;

    private NearNotifyPropertySetHandler nearNotifyPropertySetHandler;

    public LocalSetPropertyHandler(SetPropertyAuthorityChecker authorityChecker,
        NearNotifyPropertySetHandler nearNotifyPropertySetHandler) {
        this.authorityChecker = authorityChecker;
        this.nearNotifyPropertySetHandler = nearNotifyPropertySetHandler;
    }

    // 要检查所有properties，全部allowed才返回true
    private boolean isAllPropertiesAllowedToSet(ManagedDevice cloneDevice, String callingPkgName,
        Map<String, List<Property>> svcIdProperties) {
        // Without a product model for the device's product id nothing can be validated, so the
        // whole request is refused.
        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(cloneDevice.getProdId());
        if (productModel == null) {
            DMLog.e(TAG, "product model is null, refuse:" + cloneDevice.getProdId());
            return false;
        }
        // Indexes the model's services by service id so each requested service is found with one
        // map lookup.
        Map<String, ServiceModel> serviceModelMap = CollectionUtil.
            getMap(productModel.getServiceModelList(), ServiceModel::getServiceId);
        for (Map.Entry<String, List<Property>> entry : svcIdProperties.entrySet()) {
            // check if service can set.
            String svcId = entry.getKey();
            ServiceModel serviceModel = serviceModelMap.get(svcId);
            // A requested service id that the product model does not declare refuses the whole
            // request, not just that service.
            if (serviceModel == null) {
                DMLog.e(TAG, "service model is null, refuse:" + svcId);
                return false;
            }
            Map<String, PropertyModel> propertyModelMap = CollectionUtil.
                getMap(serviceModel.getPropertyModelList(), PropertyModel::getPropertyId);
            List<Property> properties = entry.getValue();
            DMLog.i(TAG, "svcId: " + svcId + ", properties size: " + properties.size());

            for (Property property : properties) {
                if (property == null) {
                    return false;
                }
                PropertyModel propertyModel = propertyModelMap.get(property.getPropertyId());
                if (propertyModel == null) {
                    DMLog.w(TAG, "no such property.");
                    return false;
                }
                // A null value is accepted only for properties whose model type is "string". The
                // caller's Property object is rewritten to "" in place, so every later step sees
                // the empty string.
                if (property.getPropertyValue() == null) {
                    DMLog.w(TAG, "val is null.");
                    if (!"string".equals(propertyModel.getType())) {
                        return false;
                    }
                    property.setPropertyValue("");
                }
                // check if property is allowed by profilemodel.
                if (!authorityChecker.isPropertyAllowedToSetByProfileModel(svcId, propertyModel
                    , property.getPropertyValue(), false)) {
                    DMLog.w(TAG, "set property request is rejected by profile model.");
                    return false;
                }
                // check if allowed by service provider.
                if (!authorityChecker.isPropertyAllowedToSetByServiceProvider(cloneDevice.getNodeId(),
                    svcId, property, callingPkgName)) {
                    DMLog.w(TAG, "don't allow to set property[svcId:" + svcId
                        + ", propertyId:" + property.getPropertyId() + "].");
                    return false;
                }
            }
        }
        // Reached only when every property of every service passed both checks. An empty map
        // passes without any check beyond the product model lookup.
        return true;
    }

    /**
     * setProperty
     * 设置本机属性
     *
     * @param deviceNodeId 本机nodeId
     * @param svcIdProperties svcId->properties
     * @param callingPkgName 调用者包名
     * @return 设置结果错误码
     */
    public ErrorCode setProperty(String deviceNodeId, Map<String, List<Property>>
        svcIdProperties, String callingPkgName) {
        // The stored device is passed straight to the validation, which mutates request properties
        // but only reads the device's product id and node id.
        ManagedDevice myDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(deviceNodeId);
        if (myDevice == null) {
            DMLog.e(TAG, "setProperty: local device not in storage, nodeId: "
                + PrivacyPrintUtils.getPriPrintId(deviceNodeId));
            return ErrorCode.NO_DEVICE_EXCEPTION;
        }
        // All-or-nothing: one disallowed property returns PERMISSION_DENIED before anything is
        // diffed or stored.
        if (!isAllPropertiesAllowedToSet(myDevice, callingPkgName, svcIdProperties)) {
            DMLog.i(TAG, "not all properties allowed to set, refuse all directly.");
            return ErrorCode.PERMISSION_DENIED;
        }
        List<Service> changedService;
        Map<String, List<Property>> changeProperties;
        long setReportId;
        synchronized (lock) {
            // Both diffs and the store run inside one locked block, so no other setProperty on
            // this handler can store between them.
            changedService = DeviceUtils.getChangedService(deviceNodeId,
                svcIdProperties);
            changeProperties = DeviceUtils.getChangeProperties(deviceNodeId,
                svcIdProperties);
            // 存储本机设备changeProperties的变化，首先使用新的reportId。
            setReportId = PropertyUtils.setReportIdChangeToStorage(deviceNodeId, svcIdProperties);
        }

        // A failed store discards the computed diffs, and nothing is sent to nearby devices.
        if (setReportId == INVALID_REPORT_ID) {
            return ErrorCode.NO_DEVICE_EXCEPTION;
        }

        DMLog.i(TAG, "set prop for local:" + PrivacyPrintUtils.getPriPrintId(deviceNodeId)
            + ",repId:" + setReportId);

        // 根据changeProperties进行设置。
        List<String> nearProfileRspList = nearNotifyPropertySetHandler.setPropertyByMqttOrNear(deviceNodeId,
            callingPkgName, setReportId, changeProperties);
        List<ManagedDevice> redDevices = DeviceInfoStorage.getRedDevices();
        List<ManagedDevice> greenDevices = DeviceInfoStorage.getGreenDevices();
        // The upload is posted only if there is more than one red device or at least one green
        // device. With exactly one red device and no green ones, no message is sent but the call
        // still succeeds.
        if (redDevices.size() > 1 || !greenDevices.isEmpty()) {
            DMLog.i(TAG, "setProperty redDevs > 1");
            MessageCenter.getDefault().post(new ServiceUploadMessage(changedService,
                setReportId, callingPkgName, nearProfileRspList));
        }
        // SUCCESS does not depend on the near send result or on whether the upload was posted.
        return ErrorCode.SUCCESS;
    }
}
