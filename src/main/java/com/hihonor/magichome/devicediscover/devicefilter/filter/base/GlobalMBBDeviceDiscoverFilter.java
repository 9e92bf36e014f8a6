/*
 * Turns Bluetooth discovery results into EarPhone discovery records for a
 * GlobalDeviceDiscoverFilterListener. handleScanResult keeps only BLE scan records with near-by
 * discover service data and resolves the product from the new model id, or else the old one.
 * handleBluetoothDevice resolves the product from the device name alone. Both need a listener and
 * a device address, drop devices with no product or an empty product id, and call
 * dispatchAddDevice. That runs the inherited doCommonFilter with addDeviceIfSupported as its
 * callback, which checks the local profile and pairMode, picks a display name and reports the
 * record.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicediscover.GlobalDeviceDiscoverFilterListener;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.InterconnectProtocol;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;

public class GlobalMBBDeviceDiscoverFilter extends AbsGlobalDeviceDiscoverFilter {

    /**
     * Built from the runtime class, so subclasses log under their own simple name.
     */
    public final String logTag = "DeviceDiscover_" + this.getClass().getSimpleName();

    /**
     * 处理双模耳机发现逻辑
     */
    public void handleScanResult(ScanResult aResult,GlobalDeviceDiscoverFilterListener deviceDiscoverStatusListenerOutside) {
        // Checks run in order: listener, scan result, device and its address, then scan record. A
        // failure at any step logs and returns without reporting.
        LogUtil.logInfo(logTag, "filterAndPrehandle, start");
        if (deviceDiscoverStatusListenerOutside == null) {
            LogUtil.logInfo(logTag, "filterAndPrehandle, deviceDiscoverStatusListenerOutside is null");
            return;
        }
        if (aResult == null) {
            LogUtil.logInfo(logTag, " handleAddDevice result == null return");
            return;
        }
        BluetoothDevice device = aResult.getDevice();
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            LogUtil.logInfo(logTag, " handleAddDevice device == null return");
            return;
        }
        LogUtil.logInfo(logTag, "handleAddDevice mac =" + SysUtil.convertMac(device.getAddress()));
        if (aResult.getScanRecord() == null) {
            LogUtil.logInfo(logTag, "handleAddDevice scanRecord is null!!!");
            return;
        }
        // 解析serviceData
        SparseArray<byte[]> seviceDataSprarsesArry = InterconnectProtocol.getServiceDataSparesArray(aResult, InterconnectProtocol.getServiceData(aResult));
        if (seviceDataSprarsesArry != null && seviceDataSprarsesArry.size() > 0) {

            // 仅处理近场发现服务
            if (!InterconnectProtocol.isNearByDiscoverService(seviceDataSprarsesArry))
            {
                LogUtil.logInfo(logTag, "handleAddDevice ** service is not nearby!!!");
                return;
            }

            String productId = null;
            ProductBase product = null;
            //old 处理产品ID
            String modelId;
            //new 处理新划分的产品ID
            String prodId = InterconnectProtocol.getNewModelId(seviceDataSprarsesArry);
            LogUtil.logInfo(logTag, "handleAddDevice ** productId(newModelId):" + prodId);
            if (TextUtils.isEmpty(prodId)) {
                modelId = InterconnectProtocol.getOldModelId(seviceDataSprarsesArry);
                LogUtil.logInfo(logTag, " handleAddDevice ** modelId:" + modelId);
                product = BluetoothUtil.getProductByModelId(modelId);
                if (product != null) {
                    //针对老耳机，不上报prodId,从BluetoothUtil取productId
                    if (TextUtils.isEmpty(prodId)) {
                        productId = product.getProdId();
                        LogUtil.logInfo(logTag, "handleAddDevice ** productId from base=" + productId);
                    } else {
                        productId = prodId;
                        LogUtil.logInfo(logTag, "handleAddDevice ** productId=" + productId);
                    }

                }
            }
            else
            {
                productId = prodId;
                String finalProductId = productId;
                product = BluetoothUtil.getProductByOldProdId(finalProductId);
            }



            // Either path may leave product null, meaning the device is not a recognised product,
            // so it is dropped.
            if (product == null) {
                LogUtil.logInfo(logTag, "handleAddDevice ** Only support honor device, return");
                return;
            }

            LogUtil.logInfoFormatted(logTag, true,
                    "finalProductId is {}", productId);

            // A resolved product can still carry an empty product id, which is also dropped.
            if (TextUtils.isEmpty(productId)) {
                LogUtil.logWarn(logTag, "productId invalid");
                return;
            }
            // The parsed service data is passed on so the sub model id can be read from it when
            // the record is built.
            dispatchAddDevice(deviceDiscoverStatusListenerOutside, productId, device, product, seviceDataSprarsesArry);
        }
        else
        {
            LogUtil.logInfo(logTag, "handleAddDevice ** serviceData is abnormal!!!");
        }

    }

    /**
     * 处理双模耳机发现逻辑
     */
    public void handleBluetoothDevice(BluetoothDevice device,GlobalDeviceDiscoverFilterListener deviceDiscoverStatusListenerOutside) {
        // Unlike handleScanResult, this path has no scan record: the product is found from the
        // device name via getProductByBondedName.
        LogUtil.logInfo(logTag, "filterAndPrehandle, start");
        if (deviceDiscoverStatusListenerOutside == null) {
            LogUtil.logInfo(logTag, "filterAndPrehandle, deviceDiscoverStatusListenerOutside is null");
            return;
        }
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            LogUtil.logInfo(logTag, " handleAddDevice device == null return");
            return;
        }
        LogUtil.logInfo(logTag, "handleAddDevice mac =" + SysUtil.convertMac(device.getAddress()));
        String productId = null;
        ProductBase product = BluetoothUtil.getProductByBondedName(device.getName());
        if (product == null) {
            LogUtil.logInfo(logTag, "handleAddDevice ** Only support honor device, return");
            return;
        }
        productId = product.getProdId();


        LogUtil.logInfoFormatted(logTag, true,
                "finalProductId is {}", productId);
        if (TextUtils.isEmpty(productId)) {
            LogUtil.logWarn(logTag, "productId invalid");
            return;
        }

        // Null is passed as service data because this path parsed none.
        dispatchAddDevice(deviceDiscoverStatusListenerOutside, productId, device, product, null);

    }

    /**
     * The common filter gets no DeviceInfo, only the product id; the report itself is made by
     * addDeviceIfSupported through the callback.
     */
    public final void dispatchAddDevice(GlobalDeviceDiscoverFilterListener reportDeviceDiscoverStatusListener, String productId, BluetoothDevice device, ProductBase product, SparseArray<byte[]> mapServiceDatas) {
        //统一处理上报过滤
        doCommonFilter(productId, null, () -> addDeviceIfSupported(productId, device, product, mapServiceDatas, reportDeviceDiscoverStatusListener));
    }

    /**
     * Drops the device unless local product info with model info exists for the id, pairMode is
     * absent or 1, and a display name can be found. Otherwise it builds an EarPhone record and
     * hands it to the listener.
     */
    public final void addDeviceIfSupported(String productId, BluetoothDevice device, ProductBase product, SparseArray<byte[]> mapServiceDatas, GlobalDeviceDiscoverFilterListener reportDeviceDiscoverStatusListener) {
        //不支持则丢弃
        ProductInfoEntity info = AppProxyUtil.getProxy().getProductInfoLocal(productId);
        ProductModelInfo productModelInfo = null;
        if (info != null) {
            productModelInfo = info.modelInfo;
        }

        if (productModelInfo == null) {
            LogUtil.logInfo(logTag, "handleAddDevice. not honor supported device, return");
            return;
        }

        //配置了pairMode且不为1时不上报
        int pairMode = 0;
        // pairMode sits under baseInfo in the profile and is unboxed by an int cast, so a present
        // value must be an Integer. For example, pairMode 2 drops the device, while 1 or no value
        // lets it through.
        Object pairModeObj = ProfileUtil.getPropertyValue4(productModelInfo.getProfile(), "baseInfo", "pairMode");
        if (pairModeObj != null) {
            pairMode = (int) pairModeObj;
            LogUtil.logInfo(logTag, "pairMode:" + pairMode);
            if (pairMode != 1) {
                return;
            }
        } else {
            LogUtil.logInfo(logTag, "pairMode null.");
        }


        //获取设备友好名称
        String deviceName = DeviceManager.getInstance().getDevNameByProdId(productId);
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = DeviceManager.getInstance().getPrdNameByProdId(productId);
        }
        if (TextUtils.isEmpty(deviceName) && PackageUtils.isPackageVariant()) {
            deviceName = BluetoothPermissionUtil.getDeviceAlias(HonorApplicationUtil.getContext(), device);
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = BluetoothPermissionUtil.getDeviceName(HonorApplicationUtil.getContext(), device);
            }
        }
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.logInfo(logTag, "handleAddDevice ** deviceName == null , return ;");
            return;
        } else {
            LogUtil.logDebug(logTag, "handleAddDevice: find deviceName " + deviceName);
        }

        // The device type is set to the fixed code 082; the model type comes from the resolved
        // product and the MAC from the Bluetooth device.
        DeviceDiscoverInfo discoverInfo = new EarPhone();
        discoverInfo.setProductId(productId);
        discoverInfo.setModleType(product.getModelId());
        discoverInfo.setMac(device.getAddress());
        discoverInfo.setName(deviceName);
        discoverInfo.setSubModelId(InterconnectProtocol.getSubModelId(mapServiceDatas));
        discoverInfo.setDeviceType("082");
        LogUtil.logInfo(logTag, "handleAddDevice ** mac :" + SysUtil.convertMac(device.getAddress()) + "deviceName :" + SecurityUtil.maskFirstAndLast(deviceName));
        //上报
        if (reportDeviceDiscoverStatusListener != null) {
            reportDeviceDiscoverStatusListener.onDiscoverInfoFiltered(discoverInfo);
            return;
        }
    }


}
