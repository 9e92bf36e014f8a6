/*
 * Decides whether a property write may go ahead by checking the value against the property model
 * of the target device's product. The first isPropertyAllowedToSetByProfileModel overload turns a
 * node ID into a ManagedDevice, picks a static or per-node dynamic PropertyModel through
 * DeviceProductModelGetter, and passes it to the second overload. That overload runs the access,
 * type, range, length and valid-value checks in turn and stops at the first failure. A rejected
 * write is reported as false with the reason logged, never as an exception.
 */
package com.hihonor.devicemanager.control.setproperty;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限校验
 */
public class SetPropertyAuthorityChecker {
    private static final String TAG = "SetPropAuthCheck";

    private final ServiceProviderHelper serviceProviderHelper;

    public SetPropertyAuthorityChecker(ServiceProviderHelper provider) {
        serviceProviderHelper = provider;
    }

    /**
     * 服务提供方鉴权，当前始终允许
     *
     * @param nodeId   节点设备ID
     * @param serviceId       服务ID
     * @param property 属性
     * @param callerId 调用者
     * @return 始终为true
     */
    public boolean isPropertyAllowedToSetByServiceProvider(String nodeId, String serviceId,
        Property property, String callerId) {
        return true;
    }

    /**
     * 属性值验证
     *
     * @param nodeId   节点设备ID
     * @param serviceId       服务ID
     * @param propertyId      属性ID
     * @param value    属性值
     * @param isInner  设置属性是否来自远端，为true时校验属性是否允许远端设置
     * @return boolean true:成功 false:失败
     */
    public boolean isPropertyAllowedToSetByProfileModel(String nodeId, String serviceId,
        String propertyId, Object value, boolean isInner) {
        // An empty string or null for any input rejects the write before any device or model
        // lookup.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId)
            || value == null) {
            DMLog.w(TAG, "isPropAllToSetByModel: invalid params.");
            return false;
        }
        // The node must already be known to DeviceInfoStorage; an unknown node ID gives false and
        // no default model is tried.
        ManagedDevice nodeDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (nodeDev == null) {
            DMLog.e(TAG, "nodeDev is null with nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
            return false;
        }
        String productId = nodeDev.getProdId();
        DeviceProductModelGetter productModelGetter = DeviceProductModelGetter.getInstance();
        PropertyModel propertyModel;
        // When Utils.isInDevice() is true the product's static model is used directly and the
        // adjustable-product branch below is skipped.
        if (Utils.isInDevice()) {
            propertyModel = productModelGetter.getPropertyModel(productId, serviceId, propertyId);
        } else {
            ProductModel productModel = productModelGetter.getProductModel(productId);
            if (productModel == null) {
                DMLog.e(TAG, "productModel null prodId:" + productId);
                return false;
            }
            // For adjustable products the model is first looked up per node, so two nodes of the
            // same product can carry different models; if that lookup returns null the product's
            // static model is used.
            if (productModel.getAdjustable()) {
                DMLog.i(TAG, "adjustable prodId:" + productId);
                propertyModel = productModelGetter.getDynamicPropertyModel(nodeId, serviceId, propertyId);
                if (propertyModel == null) {
                    DMLog.w(TAG, "get dyn model failed use ori:" + productId);
                    propertyModel = productModelGetter.getPropertyModel(productId, serviceId, propertyId);
                }
            } else {
                propertyModel = productModelGetter.getPropertyModel(productId, serviceId, propertyId);
            }
        }
        // A null propertyModel is passed on unchanged and is rejected by the overload below.
        return isPropertyAllowedToSetByProfileModel(serviceId, propertyModel, value, isInner);
    }

    /**
     * Checks run in a fixed order: model present, value non-null, remote-access bit, exact Java
     * class, int range or string length, then membership in the valid-value list; a value passes
     * only if every applicable check passes.
     */
    public boolean isPropertyAllowedToSetByProfileModel(String serviceId, PropertyModel model,
        Object value, boolean isInner) {
        if (model == null) {
            DMLog.w(TAG, "no such property.");
            return false;
        }

        if (value == null) {
            DMLog.w(TAG, "val is null.");
            return false;
        }

        int pemission = model.getAccess();

        // Remote writes need bit 1 of the access value. For example, access 3 (binary 11) or 2
        // (binary 10) passes, while access 1 (binary 01) is refused; local writes (isInner false)
        // skip this test.
        if (isInner && ((pemission >> 1) & 0x01) != 0x01) {
            DMLog.w(TAG, "property access is " + pemission + ", refuse to set by remote.");
            return false;
        }

        String type = model.getType();
        Class<?> clazz = translateTypeToClass(type);
        // The test is exact class identity, not assignability: an "int" model rejects a Long or
        // Double value, and a type with no mapping skips the class check entirely.
        if (clazz != null && clazz != value.getClass()) {
            DMLog.w(TAG,
                "expected Class:" + clazz.getSimpleName() + ", real value Class:" + value.getClass());
            return false;
        }
        // Only the exact strings "int" and "string" trigger the range and length checks; a model
        // typed "String" passes the class check but skips the length check.
        if (type.equals("int") && !checkPropertyMaxMinValid(model, value)) {
            return false;
        }
        if (type.equals("string") && !checkPropertyMaxLengthValid(serviceId, model, value)) {
            return false;
        }

        List<Object> validValues = getPropertyValidValues(model);

        // An empty valid-value list accepts any value that passed the earlier checks; otherwise
        // contains() uses equals, so the value and the list entries must be of the same class.
        if (!validValues.isEmpty() && !validValues.contains(value)) {
            DMLog.w(
                TAG,
                "val:"
                    + value
                    + " isn't valid. Valid value list:"
                    + validValues);
            return false;
        }

        return true;
    }

    /**
     * An overlong string is logged and reported to FaultReporter, but the method still returns
     * true for every String value; it returns false only when the value is not a String.
     */
    private boolean checkPropertyMaxLengthValid(String sId, PropertyModel model, Object value) {
        if (value.getClass() == String.class) {
            int maxLength = model.getMaxLength();
            // A maxLength of 0 means no length limit is set.
            if (maxLength == 0) {
                return true;
            }
            String strVal = (String) value;
            if (strVal.length() > maxLength) {
                DMLog.e(TAG, "svcId:" + sId + ",propId:" + model.getPropertyId()
                    + "propValLen:" + strVal.length() + ",maxLen:" + maxLength);
                FaultReporter.reportRuntimeFault(new FaultInfo.Builder()
                    .setModuleName("SetPropertyAuthorityChecker")
                    .setFunctionName("checkPropertyMaxLengthValid")
                    .setErrorDesc("sId:" + sId + ",pid:" + model.getPropertyId()
                        + ",pSize:" + strVal.length())
                    .build());
            }
            return true;
        }
        DMLog.e(TAG, "illegal property value type");
        return false;
    }

    /**
     * Rejects a non-Integer value or one outside the inclusive range [minValue, maxValue]; with
     * min 0 and max 100, 100 passes and 101 fails.
     */
    private boolean checkPropertyMaxMinValid(PropertyModel model, Object value) {
        if (value.getClass() == Integer.class) {
            int minValue = model.getMinValue();
            int maxValue = model.getMaxValue();
            // Both bounds 0 means no range is set, so any Integer, such as 5 or -7, passes.
            if (minValue == 0 && maxValue == 0) {
                return true;
            }
            Integer intVal = (Integer) value;
            if (intVal < minValue || intVal > maxValue) {
                DMLog.e(TAG, "illegal property value range");
                return false;
            }
            return true;
        }
        DMLog.e(TAG, "illegal property value type");
        return false;
    }

    /**
     * For "int" models returns a new list in which Double entries become Integer, so the caller's
     * contains() can match an Integer value; for other types the model's list is returned as is.
     */
    private List<Object> getPropertyValidValues(PropertyModel model) {
        List<Object> validValues = model.getValidValues();
        if ("int".equals(model.getType())) {
            ArrayList<Object> icVV = new ArrayList<>();
            validValues.forEach(vv -> {
                if (vv instanceof Double) {
                    // setProperty传入的属性值的类型是Integer, 做类型兼容转换
                    DMLog.i(TAG, "transform double type to int type for property valid value list.");
                    // intValue() truncates toward zero, so 3.0 becomes 3 and 2.9 becomes 2.
                    icVV.add(((Double) vv).intValue());
                } else {
                    icVV.add(vv);
                }
            });
            return icVV;
        }
        return validValues;
    }

    @Nullable
    private Class<?> translateTypeToClass(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "long":
                return Long.class;
            case "int":
                return Integer.class;
            case "String":
            case "string":
                return String.class;
            default:
                return null;
        }
    }
}
