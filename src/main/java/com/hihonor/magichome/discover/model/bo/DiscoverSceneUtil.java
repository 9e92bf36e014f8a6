/*
 * Provides static helpers that adapt template scene data to the current home. convertPrdIds
 * flattens a JSON array of product ids into a comma-separated string, and the two format methods
 * build the placeholder strings used to name device actions and conditions.
 * fillDeviceInfoForTemplate and getDeviceInfoListForPrdIds both read the current home from
 * HomeDataCacher. They look up each device whose shareType is 0 in HomeRepository and match its
 * product id against a template's ids: the first fills in one device, the second collects all
 * matches. getWifiType supplies localized labels for guest Wi-Fi property ids.
 */
package com.hihonor.magichome.discover.model.bo;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.FolderInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DiscoverSceneUtil {
    private static final String TAG = "DiscoverSceneUtil";

    /**
     * Null or empty input returns null. Text that is not a JSON array returns an empty string,
     * because a parse failure is replaced by an empty array. Example: ["a1","b2","c3"] yields
     * "a1,b2,c3".
     */
    public static String convertPrdIds(String prdIds) {
        if (TextUtils.isEmpty(prdIds)) {
            return null;
        } else {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(prdIds);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }

            StringBuilder sb = new StringBuilder();

            // The comma goes before every element except the first, so the result never ends with
            // a separator.
            for(int index = 0; index < jsonArray.length(); ++index) {
                if (index == 0) {
                    sb.append(jsonArray.optString(index));
                } else {
                    sb.append("," + jsonArray.optString(index));
                }
            }

            return sb.toString();
        }
    }

    //碰一碰和启动关联场景设备动作场景名拼接规则 大括号里先加一个0，和devId拼成listvalue|0
    public static String covertActionFormat(DiscoverDeviceActionBO actionBO) {
        // With no properties, the BO's own actionFormat is returned unchanged. Otherwise index 0
        // contributes only "@listValue|0", and each later property i adds " &01", its label and "
        // @listValue|i". Example: three properties with ids X, WifiSsid and ValidTime give
        // "{@deviceName @listValue|0 &01<ssid label> @listValue|1 &01<valid-time label>
        // @listValue|2}". The first property's id is never looked up.
        List<DiscoverDevicePropertyBO> propertyList = actionBO.getPropertyList();
        if(ArrayUtils.isEmptyCollection(propertyList)){
            return actionBO.getActionFormat();
        }else {
            int num = propertyList.size();
            String s = "{@deviceName @listValue|0";
            if(num > 1){
                for(int i=1;i<propertyList.size();i++){
                    // An id that getWifiType does not recognize gives an empty label, leaving "
                    // &01 @listValue|i" in the string.
                    String type = getWifiType(propertyList.get(i).getPropertyId());
                    s += " &01"+type+" @listValue|"+i;
                }
            }
            s += "}";
            return s;
        }
    }

    /**
     * 碰一碰和启动关联场景设备条件场景名拼接规则
     * @param conditionBO
     * @return
     */
    public static String covertConditionFormat(DiscoverDeviceConditionBO conditionBO){
        // The argument is not read, so every device condition gets the same single-placeholder
        // format.
        String s = "{@deviceName @listValue|0}";
        return s;
    }

    //碰一碰和启动关联场景设备删除兼容
    public static DeviceCaPropertyInfo fillDeviceInfoForTemplate(DeviceCaPropertyInfo propertyInfo){
        Context context = HonorApplication.getInstance().getApplicationContext();
        // The map is keyed by product id, with device id as the value. When two devices share a
        // product id, the later one in folder order overwrites the earlier, so at most one device
        // per product is kept.
        HashMap<String,String> maps = new HashMap<>();
        //首先判断homeDetailInfo不为空
        HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(
            WallpaperConfig.getCurrentHomeId());
        //遍历所有硬件和devId 从表中查找product_id关联相关产品并记录
        if(homeDetailInfo!=null && ListUtil.isNotEmpty(homeDetailInfo.getFolderList())){
            for (FolderInfo folderInfo : homeDetailInfo.getFolderList()) {
                if(ListUtil.isNotEmpty(folderInfo.getFolderDevList())){
                    for (DeviceInfo deviceInfo : folderInfo.getFolderDevList()) {
                        // Only the current home's folder lists are walked. Devices whose shareType
                        // is not 0 are skipped, and each remaining device costs one product lookup
                        // in HomeRepository.
                        if(deviceInfo.getShareType() == 0){
                            ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context).getProductInfoByDevId(deviceInfo.getDevId());
                            if(productInfoEntity!=null){
                                maps.put(productInfoEntity.prodId,deviceInfo.getDevId());
                            }
                        }
                    }
                }
            }
        }
        //根据后台返回数据填充prd_id和dev_id
        String sameDev = maps.get(propertyInfo.getPrdId());
        // The template's own prdId is tried first; prdIds is consulted only when prdId has no
        // device, and it must then be non-null because it is split directly. The first listed
        // product with a device wins and also replaces prdId. Example: prdIds "p1,p2,p3" with
        // devices only for p2 and p3 sets prdId to p2. If nothing matches, devId and prdId keep
        // their earlier values.
        if(TextUtils.isEmpty(sameDev)){
            String ids = propertyInfo.getPrdIds();
            String[] id = ids.split(",");
            for(String ii: id){
                sameDev = maps.get(ii);
                if(!TextUtils.isEmpty(sameDev)){
                    propertyInfo.setDevId(sameDev);
                    propertyInfo.setPrdId(ii);
                    break;
                }
            }
        }else {
            propertyInfo.setDevId(sameDev);
        }
        //设备名称存在时更新设备名称
        String devId = propertyInfo.getDevId();
        if(!TextUtils.isEmpty(devId)){
            String nodeId = HomeRepository.getInstance(context).getNodeIdByDevId(devId);
            String dev = HomeRepository.getInstance(context).getDevName(nodeId);
            if(!TextUtils.isEmpty(dev)){
                propertyInfo.setDevName(dev);
            }
        }
        // The object passed in is modified in place and returned.
        return propertyInfo;
    }

    /**
     * 返回prdIds内的所有设备
     * @param deviceInfo
     * @return
     */
    public static List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> getDeviceInfoListForPrdIds(DeviceCaPropertyInfo deviceInfo){
        Context context = HonorApplication.getInstance().getApplicationContext();
        HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(
            WallpaperConfig.getCurrentHomeId());
        // Null input or empty prdIds is logged and yields a new empty list rather than null. A
        // missing home or room list also yields an empty list.
        if(deviceInfo == null || StringUtil.isNullOrEmpty(deviceInfo.getPrdIds())){
            LogUtil.logError(TAG,"deviceInfo is null or prdId is empty");
            return new ArrayList<>();
        }
        String[] prdId = deviceInfo.getPrdIds().split(",");
        // The set gives a single membership test per device, and duplicate ids in prdIds collapse
        // into one. Ids are not trimmed, so "p1, p2" holds " p2" with a leading space, which does
        // not equal p2.
        Set<String> keyId = new HashSet<>(Arrays.asList(prdId));
        List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceinfoList = new ArrayList<>();
        if(homeDetailInfo == null || homeDetailInfo.getRoomList()==null){
            return deviceinfoList;
        }
        // Unlike fillDeviceInfoForTemplate, this walks rooms rather than folders. It returns every
        // matching device in room order, not one per product.
        for(RoomInfo roomInfo : homeDetailInfo.getRoomList()){
            if(roomInfo.getRoomDevList()==null){
                continue;
            }
            for (DeviceInfo device : roomInfo.getRoomDevList()) {
                if (device.getShareType() != 0) {
                    continue;
                }
                ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context).getProductInfoByDevId(device.getDevId());
                if(productInfoEntity!=null){
                    if (keyId.contains(productInfoEntity.prodId)) {
                        String nodeId = HomeRepository.getInstance(context).getNodeIdByDevId(device.getDevId());
                        // Each match costs two more repository calls: the device id becomes a node
                        // id, and the view-model DeviceInfo is built from that node and its room
                        // with both boolean flags false.
                        deviceinfoList.add(HomeRepository.getInstance(context).getDeviceInfo(nodeId,roomInfo,false,false));
                    }
                }
            }
        }
        return deviceinfoList;
    }

    /**
     * Maps three guest Wi-Fi property ids to localized labels from the app's resources. The
     * comparison is exact and case-sensitive, and any other id, including null, gives an empty
     * string.
     */
    private static String getWifiType(String wifiType){
        if(TextUtils.equals(wifiType,"WifiSsid")){
            return HonorApplication.getAppContext().getResources().getString(R.string.set_guest_wifi_name);
        }else if(TextUtils.equals(wifiType,"ValidTime")){
            return HonorApplication.getAppContext().getResources().getString(R.string.set_guest_wifi_valid_time);
        }else if(TextUtils.equals(wifiType,"WpaPreSharedKey")){
            return HonorApplication.getAppContext().getResources().getString(R.string.set_guest_wifi_password);
        }
        return "";
    }
}
