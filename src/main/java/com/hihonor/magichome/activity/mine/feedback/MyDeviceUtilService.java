/*
 * Supplies the feedback module with device helpers from the device manager. Icon loading and
 * device lookups delegate to DeviceUtil, and the MAC-to-node lookup goes to BleDeviceManager. Each
 * remaining method returns a fixed product id, device type code or file name string, so callers
 * read those values through the service. The DeviceInfo returned here is the devicemanager
 * viewmodels type, not the help_feedback_api bean used by DeviceListServiceImp.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.help_feedback_api.service.IGetIconUrl;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ServiceImpl
public class MyDeviceUtilService implements DeviceUtilService {

    @Override
    public void getIconUrl(Context context, ImageView imageView, String nodeId, String productId, String deviceIconId,
            String deviceIconBaseUrl) { }

    @Override
    public void loadIcon(
            Context context, ImageView imageView, String imageUrl, String sn, String imgMac, String deviceModelName,
            String pluginName, String extraInfo) {
        // This eight-argument overload does the same as the six-argument loadIcon below, but also
        // passes pluginName and extraInfo to DeviceUtil.loadIcon.
        DeviceUtil.loadIcon(context, imageView, imageUrl, sn, imgMac, deviceModelName, pluginName, extraInfo);
    }

    @Override
    public void getIconUrl(Context context, FeedBackDeviceInfo device, String devId, String productId,
            String devModel, String defPluginName, IGetIconUrl callback) {
        // device must be non-null, because its prodId and deviceIconId are read first and passed
        // before the separate devId and productId arguments. The method returns nothing, so any
        // URL has to come back through callback.
        DeviceUtil.getIconUrl(context,device.getProdId(),device.getDeviceIconId(),devId,productId, devModel,defPluginName, callback);
    }

    @Override
    public void loadIcon(Context context, ImageView imageView, String imageUrl, String sn, String imgMac,
            String deviceModelName) {
        DeviceUtil.loadIcon(context, imageView, imageUrl, sn, imgMac, deviceModelName);
    }

    @Override
    public String PRD_ID_BOX_AI() {
        // Fixed product id strings follow, and each call returns the same literal; for example,
        // PRD_ID_BOX_AI always yields U3MD.
        return "U3MD";
    }

    @Override
    public String PRD_ID_BOX_BLE_3() {
        return "R3YG";
    }

    @Override
    public String PRD_ID_BOX_M1() {
        return "L523";
    }

    @Override
    public String PRD_ID_BOX_TDE() {
        return "AMBD";
    }

    @Override
    public String PRD_ID_HAOXUN_CPE() {
        return "A501";
    }

    @Override
    public String PRD_ID_SEAGULL() {
        return "L521";
    }

    @Override
    public String PRD_ID_SWEEPER_HIGH() {
        return "DPIZ";
    }

    @Override
    public String PRD_ID_SWEEPER_LOW() {
        return "GTD6";
    }

    @Override
    public String PRD_ID_X6E() {
        return "CBUO";
    }

    @Override
    public String PRD_ID_X6S() {
        return "W2M2";
    }

    @Override
    public String PRD_ID_YUEMI() {
        return "RF00";
    }

    @Override
    public List<DeviceInfo> getAllDeviceInfo(@NonNull Context context) {
        // Returns whatever DeviceUtil.getAllDeviceInfo yields for this context, with no extra
        // filtering.
        return DeviceUtil.getAllDeviceInfo(context);
    }

    @Override
    public DeviceInfo getDeviceInfo(
            @NonNull Context context, String nodeId,
            boolean isCloudNotUpdateToCache, boolean isQueryDevCidFromCloud) {
        // Both boolean flags go to DeviceUtil unchanged. getDeviceInfoByDevId below does the same
        // but looks the device up by devId instead of nodeId.
        return DeviceUtil.getDeviceInfo(context, nodeId, isCloudNotUpdateToCache, isQueryDevCidFromCloud);
    }

    @Override
    public DeviceInfo getDeviceInfoByDevId(
            @NonNull Context context, String devId,
            boolean isCloudNotUpdateToCache, boolean isQueryDevCidFromCloud) {
        return DeviceUtil.getDeviceInfoByDevId(context, devId, isCloudNotUpdateToCache, isQueryDevCidFromCloud);
    }

    @Override
    public String getDeviceTYPE_SWEEPER() {
        // Device type codes are three characters each. Of these, 001, 09C and 082 (from
        // getDeviceTypeRouter, getTypeHD and getHeadSetType) are the prodType values that
        // DeviceListServiceImp.getDeviceList handles specially.
        return "110";
    }

    @Override
    public String getDeviceTypeBluetoothBox() {
        return "00A";
    }

    @Override
    public String getDeviceTypeCPE() {
        return "108";
    }

    @Override
    public String getDeviceTypeCamera() {
        return "104";
    }

    @Override
    public String getDeviceTypeLamp() {
        return "103";
    }

    @Override
    public String getDeviceTypeRouter() {
        return "001";
    }

    @Override
    public String getDeviceTypeWatch() {
        return "10Q";
    }

    @Override
    public String getDeviceTypeYueMi() {
        return "13H";
    }

    @Override
    public String getHeadSetType() {
        return "082";
    }

    @Override
    public String getIconModeB() {
        // This is a file name, not a product id or type code.
        return "Icon_XS.png";
    }

    @Override
    public String getMagicCube() {
        return "BPSZ";
    }

    @Override
    public String getMagicCubeNew() {
        return "IP06";
    }

    @Override
    public Map<String, String> getNodeIdByMac(@NonNull Context context, String mac) {
        // The result is a new HashMap with the single key nodeId, holding whatever getNodeIdByMac
        // returned for mac. HashMap accepts null, so if that lookup returns null the key is still
        // present with a null value.
        BleDeviceManager deviceManager = BleDeviceManager.getInstance(context);
        String nodeId = deviceManager.getNodeIdByMac(mac);
        Map<String, String> result = new HashMap<>();
        result.put("nodeId", nodeId);
        return result;
    }

    @Override
    public String getQxProjector() {
        return "UVAZ";
    }

    @Override
    public String getQxToothbrushNormal() {
        return "MS3J";
    }

    @Override
    public String getQxToothbrushPor() {
        return "KBI2";
    }

    @Override
    public String getShaverDevType() {
        return "13N";
    }

    @Override
    public String getShaverOvik() {
        return "QYNR";
    }

    @Override
    public String getSweeperR2SPlus() {
        return "O9WZ";
    }

    @Override
    public String getSweeperR2s() {
        return "Q4VI";
    }

    @Override
    public String getSweeperR2sDevType() {
        return "106";
    }

    @Override
    public String getSweeperR2sLite() {
        return "DHCP";
    }

    @Override
    public String getSweeperROB03() {
        return "QEAU";
    }

    @Override
    public String getTV65Q7D() {
        return "IYX0";
    }

    @Override
    public String getToothbrushDevType() {
        return "132";
    }

    @Override
    public String getTypeHD() {
        return "09C";
    }
}
