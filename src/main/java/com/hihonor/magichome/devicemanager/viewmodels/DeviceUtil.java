package com.hihonor.magichome.devicemanager.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.bluetooth.BatteryUtils;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.databinding.DeviceItemDetailBinding;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.help_feedback_api.service.IGetIconUrl;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.AccessoryInfo;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceFamilySpaceEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceMultipleEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceSingleEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceTempEditActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class DeviceUtil {
    public static final String JUMP_TYPE_DETAIL = "detail";
    public static final String JUMP_TYPE_LEARNING = "Learning";
    public static final String PRD_ID_BOX_M1 = "L523";
    public static final String PRD_ID_BOX_AI = "U3MD";
    public static final String PRD_ID_BOX_TDE = "AMBD";
    public static final String PRD_ID_BOX_BLUETOOTH_3 = "R3YG";
    public static final String PRD_ID_MAGIC_CUBE = "BPSZ";
    public static final String PRD_ID_MAGIC_CUBE_NEW = "IP06";
    public static final String PRD_ID_X6E = "CBUO";
    public static final String PRD_ID_X6S = "W2M2";
    public static final String PRD_ID_HAOXUN_CPE = "A501";
    public static final String PRD_ID_X3_LITE = "L010";
    public static final String PRD_ID_X3 = "L008";
    public static final String PRD_ID_SEAGULL = "L521";
    public static final String PRD_ID_SONY_E53K = "E53K";
    public static final String PRD_ID_TV_65Q7D = "IYX0";
    public static final String PRD_ID_YUEMI = "RF00";
    public static final String WLAN_NAME = "WLAN_NAME";
    public static final String WLAN_PSWD = "WLAN_PSWD";
    public static final String WLAN_BSSID = "WLAN_BSSID";
    public static final String DEVICE_BLE_PROFILE = "0601";
    /**
     * Upper-cased once at class load with the default locale, so names must be upper-cased the
     * same way before comparing.
     */
    public static final String DEVICE_WATCH_NAME_US_UPPER_CASE =
            "Honor Watch GS".toUpperCase(Locale.getDefault());
    public static final String DEVICE_WATCH_NAME_CN_UPPER_CASE = "荣耀 GS".toUpperCase(Locale.getDefault());
    public static final String DEVICE_BLE_PASS_THROUGH = "0602";
    public static final String DEVICE_BODY_FAT_SCALE = "YESW";
    public static final String DEVICE_TYPE_YUEMI = "13H";
    // 超级设备
    public static final String DEVICE_SUPER_DEV_PHONE = "N001";
    public static final String DEVICE_SUPER_DEV_PAD = "L006";
    public static final String DEVICE_EARBUS = "L001";
    public static final String DEVICE_HD = "L002";
    public static final String DEVICE_ROUTER = "A001";
    public static final String DEVICE_THIRD_ROUTER = "BAD0";
    public static final String PRD_ID_QX_TOOTHBRUSH_NORMAL = "MS3J";
    public static final String PRD_ID_QX_TOOTHBRUSH_PRO = "KBI2";
    public static final String PRD_ID_SWEEPER_R2S = "Q4VI";
    public static final String PRD_ID_SWEEPER_LOW = "GTD6";
    public static final String PRD_ID_SWEEPER_HIGH = "DPIZ";
    public static final String PRD_ID_SWEEPER_R2S_LITE = "DHCP";
    public static final String PRD_ID_SWEEPER_R2S_PLUS = "O9WZ";
    public static final String PRD_ID_FAMILY_PHONE_ID = "RGCE";
    public static final String PRD_ID_FAMILY_PAD_ID = "SW7F";
    public static final String PRD_ID_SHAVER_OVIK = "QYNR";
    public static final String PRD_ID_SWEEPER_ROB03 = "QEAU";
    public static final String PRD_ID_QX_PROJECTOR = "UVAZ";
    // 设备图片后缀默认为S，也作为默认mode
    public static final String ICON_MODE_A = "Icon_S.png";

    private static final String BATTERY = "BluBattery";
    public static final String DEVICE_TYPE_BLUETOOTH_BOX = "00A";
    private static final int INVALID_RES_ID = 0;
    private static boolean isClickOn = false;
    public static final String IS_BLE = "BLE_DEV";
    private static final String TAG = DeviceUtil.class.getSimpleName();
    // 设备图片后缀
    public static final String ICON_MODE_B = "Icon_XS.png";
    /**
     * Same value as PRD_ID_YUEMI; isSupportSharePairModeBothDevice accepts it without any config
     * entry.
     */
    public static final String PRO_ID_PAIR_MODE_BOTH_YUEMI_MICRO = "RF00";

    public static final int ACCESS_MODE_LITE = 0;
    public static final int ACCESS_MODE_MBB = 1;
    public static final int ACCESS_MODE_SDK = 2;

    public static final String DEVICE_TYPE_HD = "09C";

    public static final String ICON_MODE_C = "Icon_XXL.png";
    public static final String ICON_MODE_C_WHITE = "Icon_XXL_white.png";
    public static final String ICON_MODE_C_GREY = "Icon_XXL_grey.png";
    public static final String ICON_MODE_D = "Icon_M.png";
    public static final String ICON_MODE_E = "Icon_XL.png";
    public static final String ICON_MODE_F = "Icon_L.png";
    public static final String ICON_MODE_F1 = "Icon_L1.png";
    public static final String ICON_MODE_F2 = "Icon_L2.png";
    public static final String ICON_SUB_DEV_TYPE_DEFAULT = "0";

    public static final String COMMA = ",";

    public static final int ACCESS_MODE_SHELF = 3;

    public static final String DEVICE_TYPE_AIR = "101";
    public static final String DEVICE_TYPE_BLACK_HD = "02F";
    public static final String DEVICE_TYPE_CAMERA = "104";
    public static final String DEVICE_TYPE_CPE = "108";
    public static final String DEVICE_TYPE_EDU = "EdU_PLUGIN";
    public static final String DEVICE_TYPE_FAMILY = "FAMILY";
    public static final String DEVICE_TYPE_HEADSET = "082";
    public static final String DEVICE_TYPE_ICE_BOX = "11L";
    public static final String DEVICE_TYPE_INFRARED = "INFRARED";
    public static final String DEVICE_TYPE_LAMP = "103";
    public static final String DEVICE_TYPE_LAMP_B517 = "B517";
    public static final String DEVICE_TYPE_PRINT = "13I";
    public static final String DEVICE_TYPE_ROUTER = "001";
    public static final String DEVICE_TYPE_SHAVER = "13N";
    public static final String DEVICE_TYPE_SWEEPER = "106";
    public static final String DEVICE_TYPE_SWEEPER_OLD = "110";
    public static final String DEVICE_TYPE_THIRD_PART_HD = "02E";
    public static final String DEVICE_TYPE_TOOTHBRUSH = "132";
    public static final String DEVICE_TYPE_WATCH = "10Q";
    public static final String SWITCHOFF = "_switchoff";
    public static final int THIRD_NAME_KEEP_LEAST_SIX_WORDS = 6;
    /**
     * Cached by getFamilyHelperDeviceUrl.
     */
    private static String parentHelperImgPrefix;

    private DeviceUtil() {
    }

    /**
     * Matches on dev id only. Set entries with an empty id never match, and a null set or device
     * gives false.
     */
    public static boolean isContains(Set<DeviceInfo> devices, DeviceInfo dev) {
        if (devices == null || dev == null) {
            return false;
        }
        for (DeviceInfo other : devices) {
            if (!TextUtils.isEmpty(other.getDevId())
                    && other.getDevId().equals(dev.getDevId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the device's own name, then the product name. Returns null when neither is set or
     * the device is null.
     */
    public static String getDevName(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "getDevName error, info is null");
            return null;
        } else if (!TextUtils.isEmpty(deviceInfo.getDevName())) {
            return deviceInfo.getDevName();
        } else {
            if (deviceInfo.getProdInfo() == null) {
                LogUtil.logWarn(TAG, "getDevName getProdInfo error, ProdInfo is null");
                return null;
            } else if (TextUtils.isEmpty(deviceInfo.getProdInfo().prodName)) {
                LogUtil.logWarn(TAG, "getDevName error, prodName is null");
                return null;
            } else {
                return deviceInfo.getProdInfo().prodName;
            }
        }
    }


    public static boolean isOldHeadsetDevice(String prodId) {
        return StringUtil.isEqual(DeviceUtil.PRD_ID_X3, prodId)
                || StringUtil.isEqual(DeviceUtil.PRD_ID_X3_LITE, prodId);
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID，使用";"拼接
     */
    public static String getDeviceIds(List<String> iotIds) {
        if (iotIds == null) {
            return null;
        }
        // Every id is followed by ";", so ["a", "b"] gives "a;b;" and an empty list gives "". A
        // null id is written as "null".
        StringBuffer buffer = new StringBuffer();
        for (String iotId : iotIds) {
            buffer.append(iotId);
            buffer.append(";");
        }
        return buffer.toString();
    }

    /**
     * 获取设备相关的DevId
     *
     * @return devIds：设备相关的DevId，使用";"拼接
     */
    public static String getDeviceIdsByBaseInfo(List<DeviceBaseInfo> devIdList) {
        if (devIdList == null) {
            return null;
        }
        // Same format as getDeviceIds, including the trailing ";".
        StringBuffer buffer = new StringBuffer();
        for (DeviceBaseInfo baseInfo : devIdList) {
            buffer.append(baseInfo.getDevId());
            buffer.append(";");
        }
        return buffer.toString();
    }

    /**
     * roomId serves as both id and name of the relation passed to the repository;
     * getDeviceInfoByDevId passes a node id here.
     */
    public static DeviceInfo getDeviceInfo(@NonNull Context context, String roomId,
                                           boolean patch, boolean dataFromDb) {
        RoomInfo roomDevRelation = new RoomInfo();
        roomDevRelation.setRoomId(roomId);
        roomDevRelation.setRoomName(roomId);
        return HomeRepository.getInstance(context).getDeviceInfo(roomId, roomDevRelation, patch,
                dataFromDb);
    }

    /**
     * 根据devId查询设备信息
     */
    public static DeviceInfo getDeviceInfoByDevId(@NonNull Context context, String devId,
                                                  boolean patch, boolean dataFromDb) {
        // Returns null when the dev id has no node id. Removed devices are not found here;
        // getDeviceInfoByDevIdIncludeRemoved covers them.
        String nodeId = HomeRepository.getInstance(context).getNodeIdByDevId(devId);
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "find nodeId for devId failed," + SecurityUtil.maskEdges(devId));
            return null;
        }
        return getDeviceInfo(context, nodeId, patch, dataFromDb);
    }

    /**
     * 包含已删除的设备
     */
    public static DeviceInfo getDeviceInfoIncludeRemoved(@NonNull Context context, String roomId,
                                                         boolean patch, boolean dataFromDb) {
        RoomInfo roomDevRelation = new RoomInfo();
        roomDevRelation.setRoomId(roomId);
        roomDevRelation.setRoomName(roomId);
        return HomeRepository.getInstance(context).getDeviceInfoIncludeRemoved(roomId,
                roomDevRelation, patch, dataFromDb);
    }

    /**
     * 根据devId查询，包含已删除的设备
     */
    public static DeviceInfo getDeviceInfoByDevIdIncludeRemoved(@NonNull Context context,
                                                                String devId,
                                                                boolean patch, boolean dataFromDb) {
        String nodeId = HomeRepository.getInstance(context).getNodeIdByDevIdIncludeRemoved(devId);
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "find nodeId for devId failed," + SecurityUtil.maskEdges(devId));
            return null;
        }
        return getDeviceInfoIncludeRemoved(context, nodeId, patch, dataFromDb);
    }

    /**
     * An empty list from the repository is returned as null, so callers need only a null check.
     */
    public static List<DeviceInfo> getAllDeviceInfo(@NonNull Context context) {
        HomeRepository homeRepository = HomeRepository.getInstance(context);
        List<DeviceInfo> deviceInfo =
                homeRepository.getAllDeviceInfos();
        if (deviceInfo == null || deviceInfo.size() == 0) {
            LogUtil.logWarn(TAG, "getAllDeviceInfo deviceInfo.size() = 0");
            return null;
        }
        return deviceInfo;
    }

    /**
     * 根据NodeId查询devInfo
     *
     * @param context 上下文
     * @param devId   devId
     * @return devInfo
     */
    public static DeviceInfo getDevInfoByNodeId(@NonNull Context context, List<HomeDetailInfo> homeDetailInfo,
                                                String devId) {
        // Lookup order is the device bound to a user by node id, then the personal device, then
        // the homes' room and shared lists. A match in a home's shared list returns at once with
        // the share room and patch true. A room match is used only after all homes are scanned.
        String nodeId = HomeRepository.getInstance(context).getNodeIdByDevId(devId);
        if ((homeDetailInfo == null) || TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "getDevInfoByNodeId failed, nodeId is " + SecurityUtil.maskEdges(nodeId)
                    + " or homeDetailInfo list is null");
            return null;
        }
        DeviceInfo deviceInfo = HomeRepository.getInstance(context).getDeviceByBindUserId(nodeId);
        if (deviceInfo != null) {
            LogUtil.logInfo(TAG, "getDevInfoByNodeId family device");
            return deviceInfo;
        }
        deviceInfo = HomeRepository.getInstance(context).getPersonalDeviceByNodeId(nodeId);
        if (deviceInfo != null) {
            return deviceInfo;
        }
        RoomInfo devRoomInfo = null;
        RoomInfo tempRoomInfo;
        for (HomeDetailInfo tempHomeInfo : homeDetailInfo) {
            if (tempHomeInfo.getRoomList() == null) {
                continue;
            }
            for (RoomInfo roomInfo : tempHomeInfo.getRoomList()) {
                if (roomInfo.getRoomDevList() == null) {
                    continue;
                }
                for (com.hihonor.magichome.homemanager.DeviceInfo device : roomInfo.getRoomDevList()) {
                    if (devId.equals(device.getDevId())) {
                        devRoomInfo = roomInfo;
                        break;
                    }
                }
            }
            if (tempHomeInfo.getShareDeviceList() == null) {
                continue;
            }
            for (com.hihonor.magichome.homemanager.DeviceInfo device : tempHomeInfo.getShareDeviceList()) {
                if (devId.equals(device.getDevId())) {
                    tempRoomInfo = RoomUtil.getSharedRoom(context);
                    return HomeRepository.getInstance(context).getDeviceInfo(nodeId, tempRoomInfo, true, false);
                }
            }
        }
        if (devRoomInfo != null) {
            return HomeRepository.getInstance(context).getDeviceInfo(nodeId, devRoomInfo, false, false);
        }
        LogUtil.logWarn(TAG, "getDevInfoByNodeId, invalid devRoomInfo.");
        return null;
    }

    /**
     * Devices that need a rights check get the disabled image and a false quick-menu tag, whatever
     * onLine is. Otherwise onLine picks the on or off image. context is not used.
     */
    public static void setSwitchInfo(@NonNull Context context, boolean onLine, DeviceInfo deviceInfo,
                                     DeviceItemDetailBinding detailBinding) {
        int resId = onLine ? R.drawable.ic_shap_switch_on : R.drawable.icsvg_shape_switch_off;
        if (deviceInfo != null && deviceInfo.needCheckRights()) {
            detailBinding.quickmenuLayout.setTag(false);
            detailBinding.switchinfo.setImageResource(R.drawable.icsvg_shape_switch_unoff);
        } else {
            detailBinding.switchinfo.setImageResource(resId);
        }
    }

    /**
     * Offline devices always show the disabled image. For online HD types 09C and 02F, switch
     * value "2" shows it too; any other online device goes on to setSwitchInfo.
     */
    public static void setHDSwitchInfo(@NonNull Context context, boolean onLine, DeviceInfo deviceInfo,
                                       DeviceItemDetailBinding detailBinding) {
        boolean isOn = false;
        if (deviceInfo != null && isStatusOn(deviceInfo)) {
            boolean isTvDev = isHDDevice(deviceInfo.getDevType());
            if (isTvDev || isThirdHDDevice(deviceInfo.getDevType())) {
                isOn = !"2".equals(deviceInfo.getSwitchValue());
            } else {
                isOn = true;
            }
        }
        if (!isOn) {
            detailBinding.switchinfo.setImageResource(R.drawable.icsvg_shape_switch_unoff);
        } else {
            setSwitchInfo(context, onLine, deviceInfo, detailBinding);
        }
    }

    /**
     * Status picks the enabled or disabled image pair, and onLine picks on or off within it. A
     * null info counts as offline.
     */
    public static void setMideaSwitchInfo(boolean onLine, DeviceInfo info,
                                          DeviceItemDetailBinding detailBinding) {
        boolean isOnline = isStatusOn(info);
        if (isOnline) {
            int resId = onLine ? R.drawable.ic_shap_switch_on : R.drawable.icsvg_shape_switch_off;
            detailBinding.switchinfo.setImageResource(resId);
        } else {
            int resId = onLine ? R.drawable.icsvg_shape_switch_unon : R.drawable.icsvg_shape_switch_unoff;
            detailBinding.switchinfo.setImageResource(resId);
        }
    }

    public static boolean isStatusOn(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "isStatusOn deviceInfo is null");
            return false;
        }
        return "Online".equals(deviceInfo.getStatus());
    }

    public static boolean isRouterDevice(String devType) {
        if (TextUtils.isEmpty(devType)) {
            return false;
        }
        return DEVICE_TYPE_ROUTER.equals(devType);
    }

    public static boolean isThirdRouterDevice(String devType) {
        return "THIRD_ROUTER".equals(devType);
    }

    public static boolean isThirdAudioDevice(String devType) {
        return "THIRD_AUDIO".equals(devType);
    }

    public static boolean isChildWatchDevice(String devType) {
        return DEVICE_TYPE_WATCH.equals(devType);
    }

    public static boolean isInfraredDevice(String devType) {
        return DEVICE_TYPE_INFRARED.equals(devType);
    }

    /**
     * Same set as isBluetoothDevice: headset 082 and Bluetooth box 00A.
     */
    public static boolean isAccessory(String devType) {
        //耳机
        return TextUtils.equals(devType, DEVICE_TYPE_HEADSET)
                //音箱
                || TextUtils.equals(devType, DEVICE_TYPE_BLUETOOTH_BOX);
    }

    public static boolean isUnbondDevice(String state) {
        return "Unbind".equals(state);
    }

    public static boolean isFamilyDevice(String devType) {
        return DEVICE_TYPE_FAMILY.equals(devType);
    }

    public static boolean isAirConDevice(String devType) {
        if (TextUtils.isEmpty(devType)) {
            return false;
        }
        return DEVICE_TYPE_AIR.equals(devType);
    }

    public static boolean isCamerasDevice(String devType) {
        if (TextUtils.isEmpty(devType)) {
            return false;
        }
        return DEVICE_TYPE_CAMERA.equals(devType);
    }

    private static void setBindingElse(DeviceItemDetailBinding detailBinding) {
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
    }

    /**
     * Reads baseInfo/supportNetCfg from the cached product profile. Only an Integer value is used;
     * anything else, or a missing product, gives 0. modelInfo must be non-null once the product is
     * found.
     */
    public static int getPinMode(Context context, String prdId) {
        LogUtil.logInfo(TAG, "getPinMode, prdId:" + prdId);
        ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context).queryProductInfo(prdId);
        int pinModel = 0;
        if (productInfoEntity != null) {
            String key = "baseInfo";
            String name = "supportNetCfg";
            Object propertyValue = ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(), key, name);
            if (propertyValue != null) {
                if (propertyValue instanceof Integer) {
                    pinModel = (int) propertyValue;
                }

            } else {
                LogUtil.logError(TAG, "getPinMode, pinModel is null");
            }
        } else {
            LogUtil.logError(TAG, "mProductInfoEntity is null!");
        }
        LogUtil.logInfo(TAG, "getPinMode, result:" + pinModel);
        return pinModel;
    }

    /**
     * Builds the bit mask of entries for a device card's pop-up menu, where -1 means no menu at
     * all. Bit 0 is the share entry, as the folder loop and the Matter branch show. Callers must
     * check for -1 before testing bits, because -1 has every bit set.
     */
    public static int getPopMenuMode(Context context, Folder room, int roomType) {
        int result = 0;
        if (room == null) {
            LogUtil.logDebug(TAG, "no menu for null folder");
            return -1;
        }

        boolean isFolder = room.isFolder();

        if (isFolder) {
            // roomType 1 is the shared-home case, in which folders get no menu.
            if (roomType == 1) {
                LogUtil.logDebug(TAG, "no menu for device folder in shared home");
                return -1;
            }
            // 只要有一个设备可以分享，就显示分享项
            for (DeviceInfo dev : room.getDeviceInfoList()) {
                // A device is ruled out when it is shared, personal, or in pair mode 3 without
                // share support. The first device not ruled out sets the mask to 1 and stops the
                // scan. An empty folder keeps 0.
                int pairMode = BluetoothUtil.getPairMode(dev.getProdId());
                if (!(dev.isSharedDevice() || dev.isPersonalDevice() || (BluetoothUtil.isPairModeThree(pairMode)
                        && !isSupportSharePairModeBothDevice(dev.getProdId())))) {
                    result = 1;
                    break;
                }
            }
        } else {
            // A non-folder entry must carry a main device; its type and status decide everything
            // below.
            DeviceInfo devInfo = room.getMainDeviceInfo();
            String devType = devInfo.getDevType();
            String devStatus = devInfo.getStatus();
            LogUtil.logInfo(TAG, "dev type: " + devType + ",devStatus: "
                    + devStatus + ",partnerId: " + SecurityUtil.maskContact(devInfo.getPartnerId()));
            if (isInfraredDevice(devType) || isUnbondDevice(devStatus)) {
                LogUtil.logDebug(TAG, "infrared device or unbond device");
                return -1;
            } else {
                if (devInfo.isSharedDevice()) {
                    // Shared devices get 290 (0x122) and skip every adjustment below except the
                    // Matter, variant and SysUtil.isHonorDevice clears.
                    result = 290;
                } else {
                    if (isFamilyDevice(devType)) {
                        result = 386;
                    } else if (isRouterDevice(devType)) {
                        result = 450;
                    } else {
                        result = 390;
                    }
                    // Worked masks from the 390 (0x186) base: third router or audio gives 0x186 &
                    // ~0x102 = 0x084 (132), health wear gives 0x186 & ~0x182 = 0x004 (4), and
                    // CardViewHelper.isSonyDevice gives 0x186 & ~0x100 = 0x086 (134). The same
                    // clears apply to the 386 and 450 bases.
                    if (isThirdRouterDevice(devType) || isThirdAudioDevice(devType)) {
                        //取消一些属性
                        result &= ~0x102;
                    } else if (ProductManager.getInstance().devIsHealthWear(devInfo.getProdId())) {
                        result &= ~0x182;
                    } else if (CardViewHelper.isSonyDevice(devInfo.getProdId())) {
                        result &= ~0x100;
                    } else if (devInfo.isPersonalDevice()
                            || ProductManager.getInstance().devIsPersonal(devInfo.getProdId())
                            || isChildWatchDevice(devType)) {
                        LogUtil.logDebug(TAG, "personal, watch, third device not support sharing.");
                    } else {
                        // Only here can bit 0 be added. In roomType 0 the mask gains it (390 | 1 =
                        // 391). Any other room type replaces the whole mask with 258 (0x102),
                        // dropping the family, router or default base.
                        if (TextUtils.isEmpty(devInfo.getPartnerId()) && !notShare(devInfo.getProdId())) {
                            if (roomType == 0) {
                                result |= 1;
                            } else {
                                result = 258;
                            }

                        } else {
                            LogUtil.logDebug(TAG, "personal, watch, third device not support sharing.");
                        }
                    }
                }
            }
            // Matter设备去掉分享项
            if (devInfo.getDevice() != null && devInfo.getDevice().isMatterDevice()) {
                result &= ~1;
            }

        }

        // These two clears run after all branches and apply to folders too. A package variant
        // loses 0x181, which includes the share bit, so 391 becomes 0x187 & ~0x181 = 0x006 (6).
        // When SysUtil.isHonorDevice() is false the mask loses 0x100, so 391 becomes 135.
        if (PackageUtils.isPackageVariant()) {
            result &= ~0x181;
        }
        if (!SysUtil.isHonorDevice()) {
            result &= ~0x100;
        }
        LogUtil.logInfo(TAG, "pop menu mode: " + result);
        return result;
    }

    private static void setBinding(DeviceItemDetailBinding detailBinding) {
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
        detailBinding.cardSubtitle.setText(R.string.adddevice_connected);
    }

    /**
     * Chooses the transfit or normal image set through TransFitUtil; only the family-layout
     * battery icon is changed.
     */
    private static void getBatteryIcon(int currentBattery,
                                       DeviceItemDetailBinding binding, boolean isCharging) {
        if (TransFitUtil.isTransfit()) {
            binding.singleBatteryIconFamily.setImageResource(
                    isCharging ? getTransfitDrawableResource(currentBattery, true)
                            : getTransfitDrawableResource(currentBattery, false));
        } else {
            binding.singleBatteryIconFamily.setImageResource(
                    isCharging ? getNormalDrawableResource(currentBattery, true)
                            : getNormalDrawableResource(currentBattery, false));
        }
    }

    /**
     * Maps a level down to the lower bucket. Below 5 uses the 5 icon, 47 uses 40, 95 to 99 use 95,
     * and 100 or more uses 100. Negative levels fall into the 5 bucket.
     */
    private static int getNormalDrawableResource(int battery, boolean isCharging) {
        return battery < 5 ? isCharging ? R.drawable.ic_charging_battery_5
                : R.drawable.ic_statusbar_battery_5
                : battery < 10 ? isCharging ? R.drawable.ic_charging_battery_10
                        : R.drawable.ic_statusbar_battery_10
                        : battery < 20 ? isCharging ? R.drawable.ic_charging_battery_20
                                : R.drawable.ic_statusbar_battery_20
                                : battery < 30 ? isCharging ? R.drawable.ic_charging_battery_30
                                        : R.drawable.ic_statusbar_battery_30
                                        : battery < 40 ? isCharging ? R.drawable.ic_charging_battery_40
                                                : R.drawable.ic_statusbar_battery_40
                                                : battery < 50 ? isCharging ? R.drawable.ic_charging_battery_50
                                                        : R.drawable.ic_statusbar_battery_50
                                                        : battery < 60 ? isCharging ? R.drawable.ic_charging_battery_60
                                                                : R.drawable.ic_statusbar_battery_60
                                                                : battery < 70 ? isCharging ? R.drawable.ic_charging_battery_70
                                                                        : R.drawable.ic_statusbar_battery_70
                                                                        : battery < 80 ? isCharging ? R.drawable.ic_charging_battery_80
                                                                                : R.drawable.ic_statusbar_battery_80
                                                                                : battery < 90 ? isCharging ? R.drawable.ic_charging_battery_90
                                                                                        : R.drawable.ic_statusbar_battery_90
                                                                                        : battery < 100 ? isCharging ? R.drawable.ic_charging_battery_95
                                                                                                : R.drawable.ic_statusbar_battery_95
                                                                                                : isCharging ? R.drawable.ic_charging_battery_100
                                                                                                        : R.drawable.ic_statusbar_battery_100;
    }

    /**
     * Same buckets as getNormalDrawableResource with the transfit images; both ladders must stay
     * in step.
     */
    private static int getTransfitDrawableResource(int battery, boolean isCharging) {
        return battery < 5 ? isCharging ? R.drawable.ic_charging_battery_5_transfit
                : R.drawable.ic_statusbar_battery_5_transfit
                : battery < 10 ? isCharging ? R.drawable.ic_charging_battery_10_transfit
                        : R.drawable.ic_statusbar_battery_10_transfit
                        : battery < 20 ? isCharging ? R.drawable.ic_charging_battery_20_transfit
                                : R.drawable.ic_statusbar_battery_20_transfit
                                : battery < 30 ? isCharging ? R.drawable.ic_charging_battery_30_transfit
                                        : R.drawable.ic_statusbar_battery_30_transfit
                                        : battery < 40 ? isCharging ? R.drawable.ic_charging_battery_40_transfit
                                                : R.drawable.ic_statusbar_battery_40_transfit
                                                : battery < 50 ? isCharging ? R.drawable.ic_charging_battery_50_transfit
                                                        : R.drawable.ic_statusbar_battery_50_transfit
                                                        : battery < 60 ? isCharging ? R.drawable.ic_charging_battery_60_transfit
                                                                : R.drawable.ic_statusbar_battery_60_transfit
                                                                : battery < 70 ? isCharging ? R.drawable.ic_charging_battery_70_transfit
                                                                        : R.drawable.ic_statusbar_battery_70_transfit
                                                                        : battery < 80 ? isCharging ? R.drawable.ic_charging_battery_80_transfit
                                                                                : R.drawable.ic_statusbar_battery_80_transfit
                                                                                : battery < 90 ? isCharging ? R.drawable.ic_charging_battery_90_transfit
                                                                                        : R.drawable.ic_statusbar_battery_90_transfit
                                                                                        : battery < 100 ? isCharging ? R.drawable.ic_charging_battery_95_transfit
                                                                                                : R.drawable.ic_statusbar_battery_95_transfit
                                                                                                : isCharging ? R.drawable.ic_charging_battery_100_transfit
                                                                                                        : R.drawable.ic_statusbar_battery_100_transfit;
    }

    /**
     * Shrinks the battery row on narrow screens, where uiRatio is the width in dp divided by 156.
     * 390 px at density 3 is 130 dp, giving 0.83, so icons and text are scaled. 468 px at density
     * 3 gives exactly 1.0, and nothing changes. Dimension resources are divided by density so the
     * helper receives dp values.
     */
    public static void refreshBatteryView(Context cx, int screenWidth, DeviceItemDetailBinding binding) {
        if (cx == null) {
            LogUtil.logWarn(TAG, "refreshBatteryView context is null!");
            return;
        }

        if (binding == null) {
            LogUtil.logWarn(TAG, "refreshBatteryView detailBinding is null!");
            return;
        }

        RasterizedUI rasterizedUI = RasterizedUI.getInstance();
        float density = rasterizedUI.getDensity();
        float uiRatio = screenWidth / density / 156.0F;
        if (uiRatio >= 1.0F) {
            return;
        }
        int size = (int) (cx.getResources().getDimensionPixelSize(
                R.dimen.homepage_devicecard_status_icon_width) / density);
        int text = (int) (cx.getResources().getDimensionPixelSize(
                R.dimen.textSizeCaption) / density);
        int space8 = (int) (cx.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_small) / density);
        int space4 = (int) (cx.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_xsmall) / density);
        rasterizedUI.applyLayoutParams(binding.batteryIconLeft, uiRatio, size, size, 0, 0, 0, 0);
        rasterizedUI.applyLayoutParams(binding.batteryIconRight, uiRatio, size, size, space8, 0, 0, 0);
        rasterizedUI.applyLayoutParams(binding.batteryIconBox, uiRatio, size, size, space8, 0, 0, 0);
        rasterizedUI.scaleTextView(binding.batteryTextLeft, uiRatio, null, null, space4, 0, 0, 0, text);
        rasterizedUI.scaleTextView(binding.batteryTextRight, uiRatio, null, null, space4, 0, 0, 0, text);
        rasterizedUI.scaleTextView(binding.batteryTextBox, uiRatio, null, null, space4, 0, 0, 0, text);
    }

    /**
     * Without product info or iconId, the default is looked up with a null prodId, which always
     * resolves to device_load_failed.
     */
    public static void loadIcon(Context context, ImageView headsetImag, ProductInfoEntity productInfoEntity,
                                String mode, String subDevTypeStr, String nodeId) {
        if (context == null) {
            LogUtil.logWarn(TAG, "context is null");
            return;
        }
        if (headsetImag == null) {
            LogUtil.logWarn(TAG, "view is null");
            return;
        }
        if (productInfoEntity == null || StringUtil.isEmpty(productInfoEntity.iconId)) {
            LogUtil.logWarn(TAG, "icon id is null, use default icon");
            headsetImag.setImageResource(getDefaultIcon(null, mode, null));
        } else {
            LogUtil.logInfo(TAG, "loadIcon, info.devType = " + productInfoEntity.devType + ",subDevType = " + subDevTypeStr);
            loadIcon(context, headsetImag, productInfoEntity.prodId, productInfoEntity.iconId, mode, subDevTypeStr, productInfoEntity.devType, nodeId);
        }
    }

    public static boolean isShareDevice(int deviceState) {
        return deviceState == 2
                || deviceState == 6;
    }

    /**
     * Empty or non-numeric text is not shared; numeric text follows the int overload, so "6" is
     * shared.
     */
    public static boolean isShareDevice(String deviceState) {
        if (TextUtils.isEmpty(deviceState)) {
            return false;
        }
        int state;
        try {
            state = Integer.parseInt(deviceState);
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, "isShareDevice parseInt error:", e.getMessage());
            return false;
        }
        return isShareDevice(state);
    }

    /**
     * Async counterpart: the device is supported only when the value's text is "1", so Integer 1
     * and String "1" both count. A missing product or value reports false.
     */
    public static void isSupportNetCfg(Context context, String prdId, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "isSupportNetCfg, prdId:" + prdId);
        HomeRepository.getInstance(context).queryProductInfoAsync(prdId, new DeviceCallback<ProductInfoEntity>() {
            @Override
            public void onSuccess(ProductInfoEntity productInfoEntity) {
                LogUtil.logInfo(TAG, "isSupportNetCfg, onSuccess");
                boolean isSupported = false;
                if (productInfoEntity != null) {
                    String key = "baseInfo";
                    String name = "supportNetCfg";
                    Object propertyValue = ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(), key, name);
                    if (propertyValue == null) {
                        LogUtil.logError(TAG, "propertyValue is null!");
                        callback.onSuccess(isSupported);
                        return;
                    }
                    LogUtil.logInfo(TAG, "isSupportNetCfg, supportNetCfg:" + propertyValue.toString());
                    isSupported = "1".equals(propertyValue.toString());
                } else {
                    LogUtil.logError(TAG, "mProductInfoEntity is null!");
                }
                LogUtil.logInfo(TAG, "isSupportNetCfg, result:" + isSupported);
                if (callback != null) {
                    callback.onSuccess(isSupported);
                }
            }

            @Override
            public void onFail(String error, String errorMessage) {
                LogUtil.logInfo(TAG, "isSupportNetCfg, onFail, errorInfo = " + errorMessage);
                if (callback != null) {
                    callback.onFail(error, errorMessage);
                }
            }
        });
    }

    /**
     * Passes no device type and an empty node id, so E501 products take the fixed 220 path.
     */
    public static void loadIcon(Context context,
                                ImageView headsetImag, String prodId, String iconId,
                                String mode, String subDevTypeStr) {
        if (context == null) {
            LogUtil.logWarn(TAG, "context is null");
        }

        loadIcon(context, headsetImag, prodId, iconId, mode, subDevTypeStr, null, "");
    }

    /**
     * Defaults isCharging to true, so in the sub-type path the product default icon is applied to
     * the request manager.
     */
    public static void loadIcon(Context context, ImageView headsetImag,
                                String prodId, String iconId,
                                String mode, String subDevTypeStr, String devType, String nodeId) {
        loadIcon(context, headsetImag, prodId, iconId, mode,
                subDevTypeStr, devType, nodeId, true);
    }

    /**
     * Central icon loader. A missing context or iconId shows the product default. A finishing or
     * destroyed activity aborts. Product E501 takes the device-platform path. An iconId starting
     * with "/" is a remote path under the content base URL, and any other iconId is a local
     * drawable name.
     */
    public static void loadIcon(Context context, ImageView headsetImag,
                                String prodId, String iconId,
                                String mode, String subDevTypeStr, String devType, String nodeId, boolean isCharging) {
        LogUtil.logInfo(TAG, "loadIcon proid==" + prodId + "  subDevTypeStr=" + subDevTypeStr + "   iconid=" + iconId + ", devType = " + devType);
        // A null or non-numeric subDevTypeStr counts as 0, which still takes the sub-type URL path
        // below. Negative values skip that path: -2 uses device_load_failed as default, and any
        // other negative value uses the product default.
        int subDevType;
        try {
            subDevType = Integer.parseInt(subDevTypeStr);
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "subDevTypeStr is not number " + subDevTypeStr);
            subDevType = 0;
        }
        if (headsetImag == null) {
            LogUtil.logWarn(TAG, "view is null");
            return;
        }
        // A finishing or destroyed activity returns before any load and leaves the view's current
        // image in place.
        if (context != null && !StringUtil.isEmpty(iconId)) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                LogUtil.logInfo("context is finishing or destroyed");
                return;
            } else if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                LogUtil.logInfo("context is finishing or destroyed");
                return;
            }
            if ("E501".equals(prodId)) {
                // scan_node builds the URL from the content base URL with a "/0" segment before
                // iconId. An empty node id uses the fixed 220 path. Any other node id asks the
                // repository for the third-party sub type first and falls back to the 220 path if
                // that fails.
                if ("scan_node".equals(nodeId)) {
                    final String uri = ConfigManager.getInstance().getContentBaseUrl(prodId) +
                            "/" + prodId + "/0" + iconId + "/" + mode;
                    loadThrIcon(context, uri, headsetImag, R.drawable.device_load_failed);
                } else if (TextUtils.isEmpty(nodeId)) {
                    final String uri = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() +
                            "/220/" + prodId + "/icon/" + mode;
                    loadThrIcon(context, uri, headsetImag, R.drawable.device_load_failed);
                } else {
                    final String uri = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() +
                            "/220/" + prodId + "/icon/" + mode;
                    HomeRepository.getInstance(context).getThrSubDevType(nodeId,
                            new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                                @Override
                                public void onSuccess(String thrSubDevType) {
                                    LogUtil.logInfo(TAG, "loadThrIcon, getThrSubDevType, onSuccess, thrSubDevType = " + thrSubDevType);
                                    String tempType = "220";
                                    if (!TextUtils.isEmpty(thrSubDevType)
                                            && thrSubDevType.startsWith("222")) {
                                        tempType = "222";
                                    }
                                    String resourceUrl = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() +
                                            "/" + tempType + "/" + prodId + "/icon/" + mode;
                                    LogUtil.logDebug(TAG, "loadThrIcon subDevType resource uri = " + resourceUrl);
                                    loadThrIcon(context, resourceUrl, headsetImag, R.drawable.device_load_failed);
                                }

                                @Override
                                public void onFail(String error, String errorMessage) {
                                    LogUtil.logInfo(TAG, "loadThrIcon, onFail, errorInfo = " + errorMessage);
                                    loadThrIcon(context, uri, headsetImag, R.drawable.device_load_failed);
                                }
                            })
                    );
                }
            } else {
                if (iconId.startsWith("/")) {
                    String uri = ConfigManager.getInstance().getContentBaseUrl(prodId) +
                            "/" + prodId + iconId + "/" + mode;
                    LogUtil.logDebug(TAG, "loadIcon, uri:" + SecurityUtil.maskLeadingSixtyPercent(uri));
                    if (subDevType >= 0) {
                        loadIconWithSubDevType(context, iconId, prodId, subDevType, mode, uri,
                                headsetImag, isCharging);
                    } else {
                        LogUtil.logDebug(TAG, "resource uri = " + uri);
                        // Clearing the tag makes a sub-type fallback still pending from an earlier
                        // bind stop matching this view.
                        headsetImag.setTag(R.id.headset_icon_url, "");
                        int iconResId;
                        if (subDevType == -2) {
                            iconResId = R.drawable.device_load_failed;
                        } else {
                            iconResId = getDefaultIcon(prodId, mode, devType);
                        }
                        loadImageAndOverride(context, uri, iconResId, headsetImag);
                    }
                } else {
                    // A non-path iconId is a drawable name; 0 from ApkUtil marks an unknown name.
                    int iconResId = ApkUtil.getDrawableResId(iconId);
                    if (iconResId == INVALID_RES_ID) {
                        if (subDevType == -2) {
                            LogUtil.logInfo(TAG, "load to defaultIcon");
                            iconResId = R.drawable.device_load_failed;
                        } else {
                            LogUtil.logWarn(TAG, "invalid iconId:", iconId);
                            iconResId = getDefaultIcon(prodId, mode, devType);
                        }
                    } else {
                        LogUtil.logInfo(TAG, "loadicon other dev icon proid" + prodId + " res=" + iconId);
                    }
                    // Tagging with the resource id makes any pending sub-type fallback for this
                    // view stop matching.
                    headsetImag.setTag(R.id.headset_icon_url, iconResId);
                    try {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(iconResId);
                        requestBuilder = requestBuilder.placeholder(iconResId);
                        requestBuilder = requestBuilder.signature(ImageUtil.getKey());
                        requestBuilder.into(headsetImag);
                    } catch (Throwable e) {
                        LogUtil.logErrorWithThrowable(TAG, "loadIcon", e);
                    }
                }
            }
        } else {
            headsetImag.setImageResource(getDefaultIcon(prodId, mode, devType));
            LogUtil.logWarn(TAG, "icon id or context is null, use default icon");
        }
    }

    /**
     * Returns the local default for a product and icon mode and never returns 0, falling back to
     * device_load_failed. With an empty prodId or mode the result is always device_load_failed.
     */
    public static int getDefaultIcon(String prodId, String mode, String devType) {
        LogUtil.logInfo(TAG, "getDefaultIcon prodId =" + prodId + ",mode =" + mode + ", devType = " + devType);
        int resId = getNoNetWorkIconFromLocal(prodId, mode, devType);
        if (resId == 0) {
            resId = R.drawable.device_load_failed;
        }
        return resId;
    }

    /**
     * 加载带子设备类型的图片Icon，失败时加载不带子设备类型的图片
     */
    private static void loadIconWithSubDevType(Context context, String iconId,
                                               String prodId, int subDevType,
                                               String mode, String uri,
                                               ImageView headsetImag, boolean isCharging) {
        // Base B, prodId "P1", subDevType 3, iconId "/icon" and mode Icon_S.png give
        // B/P1/3/icon/Icon_S.png. The fallback uri passed in lacks the "/3" segment.
        String iconUri = ConfigManager.getInstance().getContentBaseUrl(prodId) + "/" + prodId
                + "/" + subDevType + iconId + "/" + mode;
        LogUtil.logInfo(TAG, "resource uri with subDevType= " + subDevType + "  prodId=" + prodId);
        // The old tag is read before it is overwritten, so a rebind to the same URL can be
        // recognised below. The new tag is what the failure handler compares against later.
        Object headsetResId = headsetImag.getTag(R.id.headset_icon_url);
        headsetImag.setTag(R.id.headset_icon_url, iconUri);
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            LogUtil.logInfo("context is finishing or destroyed");
            return;
        }
        int resId = getDefaultIcon(prodId, mode, null);
        RequestManager requestManager = Glide.with(context);

        // For the same URL as last time, the view's current drawable seeds the manager's request
        // options instead of the product default. Otherwise the product default is applied only
        // when isCharging is true.
        if (Objects.equals(iconUri, headsetResId)) {
            requestManager.applyDefaultRequestOptions(new RequestOptions().placeholder(headsetImag.getDrawable()));
        } else {
            if (isCharging) {
                requestManager.applyDefaultRequestOptions(new RequestOptions().placeholder(resId));
            }
        }

        //先加载子类数据
        RequestBuilder<Drawable> requestBuilder = requestManager.load(iconUri)
                .override(Target.SIZE_ORIGINAL).dontAnimate();
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                LogUtil.logInfo(TAG, "loadIconWithSubDevType default resource uri");
                //加载默认图片
                Single.create(emitter -> {
                    int defaultResId = getDefaultIcon(prodId, mode, null);
                    emitter.onSuccess(defaultResId);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                            LogUtil.logDebug(TAG, "default resource uri = " + uri);
                            Object viewTag = headsetImag.getTag(R.id.headset_icon_url);
                            // The tag check drops this fallback if the view was given another icon
                            // URL meanwhile. isContextValid skips it once the activity is
                            // finishing or destroyed.
                            if (Objects.equals(iconUri, viewTag) && isContextValid(context)) {
                                loadImage(context, uri, (Integer) o, headsetImag);
                            }
                        });
                // Returning true tells Glide the failure is handled, so Glide does not apply its
                // own failure handling to the view; the fallback load replaces the image instead.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the drawable on the view as usual.
                return false;
            }
        }).into(headsetImag);
    }

    /**
     * 同步加载设备图标
     */
    public static Bitmap loadIconSync(@NonNull Context context, DeviceInfo devInfo,
                                      String type) {
        LogUtil.logInfo(TAG, "loadIconSync...");
        if (devInfo == null) {
            LogUtil.logInfo(TAG, "loadIconSync devInfo null");
            return null;
        }

        ProductInfoEntity prodInfo = devInfo.getProdInfo();
        if (prodInfo == null) {
            LogUtil.logWarn(TAG, "ProdInfo is null, use default icon");
            return BitmapUtils.decodeResourceSafely(context.getResources(), ApkUtil.getDrawableResId(null));
        }
        String iconId = prodInfo.iconId;
        String prodId = devInfo.getProdId();
        String nodeId = devInfo.getNodeId();
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())
                && !(context instanceof WidgetDeviceSingleEditActivity)
                && !(context instanceof WidgetDeviceMultipleEditActivity)
                && !(context instanceof WidgetDeviceTempEditActivity)
                && !(context instanceof WidgetDeviceFamilySpaceEditActivity)) {
            LogUtil.logInfo("context is finishing or destroyed");
            return null;
        }
        // A missing iconId decodes the drawable that ApkUtil resolves for a null id, the same as
        // missing product info.
        if (StringUtil.isEmpty(iconId)) {
            LogUtil.logWarn(TAG, "icon is null, use default icon");
            int resId = ApkUtil.getDrawableResId(null);
            return BitmapUtils.decodeResourceSafely(context.getResources(), resId);
        }
        // E501 reads the sub type from the device first, then from the deviceInfo/subDevType
        // property. The 220/222 rule matches loadIcon, but here iconId follows the product id.
        if ("E501".equals(prodId)) {
            String subDevType = devInfo.getSubDevType();
            if (TextUtils.isEmpty(subDevType)) {
                DeviceProperty property =
                        DeviceProfileManager.findProperty(devInfo.getDevice(), "deviceInfo", "subDevType");
                if (property != null && !TextUtils.isEmpty(property.getValue())) {
                    subDevType = property.getValue();
                } else {
                    LogUtil.logInfo(TAG, "loadIconSync air subDevType is null");
                }
            }
            String tempType = "220";
            if (!TextUtils.isEmpty(subDevType)
                && subDevType.startsWith("222")) {
                tempType = "222";
            }
            final String uri = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() +
                    "/" + tempType + "/" + prodId + iconId + "/" + type;
            try {
                return Glide.with(context).asBitmap().
                        placeholder(getNoNetWorkIconFromLocal(prodId, type, devInfo.getDevType()))
                        .load(uri).submit().get();
            } catch (ExecutionException | InterruptedException e) {
                LogUtil.logError(TAG, "loadIconSync air bitmap load icon exception");
                LogUtil.logInfo(TAG, "loadIconSync air property is null");
                return BitmapUtils.decodeResourceSafely(context.getResources(), getDefaultIcon(prodId, type, null));
            }
        }
        if (iconId.startsWith("/")) {
            // The BLE manager's sub model, looked up by node id, wins. If it is negative, the
            // stored sub type string is parsed; a null or non-numeric string gives -1, which means
            // no sub-type segment.
            int subDevType = BleDeviceManager.getInstance(context).getDeviceSubModelIdByMac(nodeId);
            if (subDevType < 0) {
                try {
                    subDevType = Integer.parseInt(devInfo.getSubDevType());
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, "loadIconSync parse subDevType error = " + e.getMessage());
                    subDevType = -1;
                }
            }
            LogUtil.logInfo(TAG, "loadIconSync subDevType==" + subDevType);
            String uri;
            if (subDevType >= 0) {
                uri = ConfigManager.getInstance().getContentBaseUrl(prodId) +
                        "/" + prodId + "/" + subDevType + iconId + "/" + type;
            } else {
                uri = ConfigManager.getInstance().getContentBaseUrl(prodId) +
                        "/" + prodId + iconId + "/" + type;
            }
            try {
                return Glide.with(context).asBitmap().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(getNoNetWorkIconFromLocal(prodId, type, devInfo.getDevType()))
                        .load(uri).submit().get();
            } catch (ExecutionException | InterruptedException e) {
                LogUtil.logError(TAG, "loadIconSync bitmap load icon exception! uri=",
                        SecurityUtil.maskContact(uri), e.getMessage());
                //如果第一次加载子设备类型图片失败，加载默认图片
                if (subDevType >= 0) {
                    uri = ConfigManager.getInstance().getContentBaseUrl(prodId) +
                            "/" + prodId + iconId + "/" + type;
                    try {
                        return Glide.with(context).asBitmap().
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(getNoNetWorkIconFromLocal(prodId, type, devInfo.getDevType()))
                                .load(uri).submit().get();
                    } catch (ExecutionException | InterruptedException e2) {
                        LogUtil.logError(TAG, "loadIconSync load icon headset default exception uri=",
                                SecurityUtil.maskContact(uri), e.getMessage());
                    }
                }
                // Reached after any failed network load. The product default is decoded so the
                // caller still gets a bitmap unless decoding fails.
                int resId = getDefaultIcon(prodId, type, null);
                return BitmapUtils.decodeResourceSafely(context.getResources(), resId);
            }
        }
        // A non-path iconId is a local drawable name; an unknown name falls back to the product
        // default.
        int resId = ApkUtil.getDrawableResId(iconId);
        Bitmap bitmap;
        if (resId == INVALID_RES_ID) {
            LogUtil.logWarn(TAG, "invalid iconId:", iconId);
            resId = getDefaultIcon(prodId, type, null);
            bitmap = BitmapUtils.decodeResourceSafely(context.getResources(), resId);
        } else {
            bitmap = BitmapUtils.decodeResourceSafely(context.getResources(), resId);
        }
        return bitmap;
    }

    /**
     * 根据subType获取图标地址
     */
    public static String getIconUrl(String prodId, String iconId, String device_type, String subDevTypeStr) {
        String uri;
        String url = ConfigManager.getInstance().getContentBaseUrl(prodId);
        int subDevType = 0;
        if (!TextUtils.isEmpty(subDevTypeStr)) {
            try {
                subDevType = SysUtil.parseInt(subDevTypeStr, 0);
            } catch (NumberFormatException e) {
                LogUtil.logErrorWithThrowable(TAG, "subDevTypeStr is not number ", e);
            }
            uri = url +
                    "/" + prodId + "/" + subDevType + iconId + "/" + device_type;
        } else {
            uri = url + "/" + prodId + iconId + "/" + device_type;
        }
        return uri;
    }

    /**
     * Reports one URL through getIconUrl, possibly after an async sub-type lookup. "" means no
     * remote icon: a missing context or iconId, a finishing activity, or a local drawable name. A
     * null getIconUrl makes the call only log.
     */
    public static void getIconUrl(Context context, String prodId, String iconId, String deviceType, String subDevType,
                                  String thrDevType, String nodeId, IGetIconUrl getIconUrl) {
        LogUtil.logInfo(TAG, "loadIcon proid==" + prodId + "  subDevTypeStr=" + subDevType + "   iconid=" + iconId + ", devType = " + thrDevType);

        int subDevTypeInt;
        try {
            subDevTypeInt = Integer.parseInt(subDevType);
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "subDevTypeStr is not number " + subDevType);
            subDevTypeInt = 0;
        }
        // subDevType is parsed before the null checks, so a non-numeric value is only logged and
        // read as 0.
        if (context == null || StringUtil.isEmpty(iconId)) {
            if (getIconUrl != null) {
                getIconUrl.onIconUrlReady("");
            }
            LogUtil.logWarn(TAG, "icon id or context is null, use default icon");
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (getIconUrl != null) {
                getIconUrl.onIconUrlReady("");
            }
            LogUtil.logInfo("context is finishing or destroyed");
            return;
        } else if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            if (getIconUrl != null) {
                getIconUrl.onIconUrlReady("");
            }
            LogUtil.logInfo("context is finishing or destroyed");
            return;
        }
        // Without a node id the 220 URL is reported at once. Otherwise the third-party sub type
        // may switch it to 222, and a failed lookup reports the 220 URL.
        if ("E501".equals(prodId)) {
            final String uri = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() +
                    "/220/" + prodId + "/icon/" + deviceType;
            if (TextUtils.isEmpty(nodeId)) {
                if (getIconUrl != null) {
                    getIconUrl.onIconUrlReady(uri);
                }
            } else {
                HomeRepository.getInstance(context).getThrSubDevType(nodeId,
                        new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                            @Override
                            public void onSuccess(String thrSubDevType) {
                                LogUtil.logInfo(TAG, "loadThrIcon, getThrSubDevType, onSuccess, thrSubDevType = " + thrSubDevType);
                                String tempType = "220";
                                if (!TextUtils.isEmpty(thrSubDevType)
                                        && thrSubDevType.startsWith("222")) {
                                    tempType = "222";
                                }
                                String resourceUrl = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() +
                                        "/" + tempType + "/" + prodId + "/icon/" + deviceType;
                                LogUtil.logDebug(TAG, "loadThrIcon subDevType resource uri = "
                                        + SecurityUtil.maskContact(resourceUrl));
                                if (getIconUrl != null) {
                                    getIconUrl.onIconUrlReady(resourceUrl);
                                }
                            }

                            @Override
                            public void onFail(String error, String errorMessage) {
                                LogUtil.logInfo(TAG, "loadThrIcon, onFail, errorInfo = " + errorMessage);
                                if (getIconUrl != null) {
                                    getIconUrl.onIconUrlReady(uri);
                                }
                            }
                        })
                );
            }
        } else {
            // Base B, "P1", "/icon" and mode Icon_S.png give B/P1/icon/Icon_S.png before any
            // sub-type handling.
            if (iconId.startsWith("/")) {
                String uri = ConfigManager.getInstance().getContentBaseUrl(prodId) +
                        "/" + prodId + iconId + "/" + deviceType;
                LogUtil.logDebug(TAG, "loadIcon, uri:" + SecurityUtil.maskLeadingSixtyPercent(uri));
                // Products accepted by MideaUtils.isSupportedProdId always use the plain URL.
                // Others add the sub-type segment only for a sub type above 0, whereas loadIcon
                // adds it for 0 as well.
                if (MideaUtils.isSupportedProdId(prodId)) {
                    if (getIconUrl != null) {
                        getIconUrl.onIconUrlReady(uri);
                    }
                } else if (subDevTypeInt > 0) {
                    if (getIconUrl != null) {
                        getIconUrl.onIconUrlReady(loadIconWithSubDevType(context, iconId, prodId, subDevTypeInt, deviceType, uri));
                    }
                } else {
                    LogUtil.logDebug(TAG, "resource uri = " + uri);
                    if (getIconUrl != null) {
                        getIconUrl.onIconUrlReady(uri);
                    }
                }
            } else {
                if (getIconUrl != null) {
                    getIconUrl.onIconUrlReady("");
                }
            }
        }
    }

    /**
     * 获取带子设备类型的图片地址
     *
     * @return 图片地址，context不可用时返回空字符串
     */
    private static String loadIconWithSubDevType(Context context, String iconId,
                                                 String prodId, int subDevType,
                                                 String mode, String uri
    ) {
        String iconUri = ConfigManager.getInstance().getContentBaseUrl(prodId) + "/" + prodId
                + "/" + subDevType + iconId + "/" + mode;
        LogUtil.logInfo(TAG, "resource uri with subDevType= " + subDevType + "  prodId=" + prodId);
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            LogUtil.logInfo("context is finishing or destroyed");
            return "";
        }
        return iconUri;
    }

    /**
     * Tags the view with the URL before loading, so a sub-type fallback pending for the view no
     * longer matches. Any exception from Glide is logged and swallowed.
     */
    private static void loadThrIcon(Context context, String uri, ImageView headsetImag, int defaultResId) {
        try {
            if (!isContextValid(context)) {
                return;
            }
            headsetImag.setTag(R.id.headset_icon_url, uri);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri).dontAnimate();
            requestBuilder = requestBuilder.placeholder(defaultResId);
            requestBuilder = requestBuilder.error(defaultResId);
            requestBuilder = requestBuilder.signature(ImageUtil.getKey());
            requestBuilder.into(headsetImag);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "loadThrIcon exception", e);
        }
    }

    /**
     * Used by the sub-type fallback. It leaves the view tag untouched so a later rebind can still
     * be detected.
     */
    private static void loadImage(@NonNull Context context, String uri, int defaultResId, @NonNull ImageView headsetImag) {
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri).placeholder(defaultResId).dontAnimate();
            requestBuilder = requestBuilder.error(defaultResId);
            requestBuilder.into(headsetImag);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "loadImage", e);
        }
    }

    /**
     * Requests the image at Target.SIZE_ORIGINAL and uses defaultResId for both defaults;
     * exceptions are logged only.
     */
    private static void loadImageAndOverride(Context context, String uri, int defaultResId, ImageView headsetImag) {
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri).override(Target.SIZE_ORIGINAL).placeholder(defaultResId).dontAnimate();
            requestBuilder = requestBuilder.error(defaultResId);
            requestBuilder = requestBuilder.signature(ImageUtil.getKey());
            requestBuilder.into(headsetImag);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "loadImageAndOverride: ", e);
        }
    }

    /**
     * Starts the request without a view, so nothing is shown. Returns early for a finishing or
     * destroyed activity.
     */
    public static void preLoadIcon(Context context, String baseUrl, String prodId, String iconId, String deviceType) {
        LogUtil.logInfo(TAG, "preLoadIcon proid==" + prodId + "   iconid=" + iconId);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            LogUtil.logInfo("context is finishing or destroyed");
            return;
        } else if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            LogUtil.logInfo("context is finishing or destroyed");
            return;
        }
        String uri = baseUrl +
                "/" + prodId + iconId + "/" + deviceType;
        LogUtil.logDebug(TAG, "preLoadIcon uri " + SecurityUtil.maskLeadingSixtyPercent(uri));
        Context appContext = context;
        Glide.with(appContext).load(uri).submit();
    }

    /**
     * The mode must be non-null, because switching on a null String throws; the only caller checks
     * for empty first. Icon_L.png and Icon_L1.png are not listed and get the xl default.
     */
    private static int getDefaultIcon(String deviceType) {
        int resId;
        switch (deviceType) {
            case ICON_MODE_C:
            case ICON_MODE_F2:
            case ICON_MODE_C_GREY:
                resId = R.mipmap.default_device_icon_xxl;
                break;
            case ICON_MODE_E:
                resId = R.mipmap.default_device_icon_xl;
                break;
            case ICON_MODE_B:
                resId = R.mipmap.default_device_icon_xs;
                break;
            case ICON_MODE_D:
                resId = R.mipmap.default_device_icon_m;
                break;
            case ICON_MODE_A:
                resId = R.mipmap.default_device_icon_s;
                break;
            default:
                LogUtil.logWarn(TAG, "getDefaultIcon, default xl, mode:" + deviceType);
                resId = R.mipmap.default_device_icon_xl;
                break;
        }
        LogUtil.logInfo(TAG, "getDefaultIcon, resId:" + resId);
        return resId;
    }

    /**
     * Returns 0 for modes without a headset image, such as the grey and white XXL variants;
     * callers treat 0 as no local icon.
     */
    private static int getDefaultHeadsetIcon(String deviceType) {
        int resId = 0;
        switch (deviceType) {
            case ICON_MODE_A:
                resId = R.mipmap.earphone_icon_s;
                break;
            case ICON_MODE_B:
                resId = R.mipmap.earphone_icon_xs;
                break;
            case ICON_MODE_D:
                resId = R.mipmap.earphone_icon_m;
                break;
            case ICON_MODE_E:
                resId = R.mipmap.earphone_icon_xl;
                break;
            case ICON_MODE_F2:
                resId = R.mipmap.earphone_icon_l2;
                break;
            case ICON_MODE_F:
            case ICON_MODE_F1:
                resId = R.mipmap.earphone_icon_l;
                break;
            case ICON_MODE_C:
                resId = R.mipmap.earphone_icon_xxl;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Never returns 0: unknown modes, Icon_L.png and Icon_L1.png included, get the xl family icon.
     * A null mode throws in the switch.
     */
    public static int getDefaultFamilyIcon(String deviceType) {
        int resId;
        switch (deviceType) {
            case ICON_MODE_A:
                resId = R.drawable.family_icon_s;
                break;
            case ICON_MODE_B:
                resId = R.drawable.family_icon_xs;
                break;
            case ICON_MODE_C:
            case ICON_MODE_F2:
            case ICON_MODE_C_GREY:
                resId = R.drawable.family_icon_xxl;
                break;
            case ICON_MODE_D:
                resId = R.drawable.family_icon_m;
                break;
            case ICON_MODE_E:
                resId = R.drawable.family_icon_xl;
                break;
            default:
                LogUtil.logWarn(TAG, "getDefaultFamilyIcon, default xl, mode:" + deviceType);
                resId = R.drawable.family_icon_xl;
                break;
        }
        LogUtil.logInfo(TAG, "getDefaultFamilyIcon, resId:" + resId);
        return resId;
    }

    /**
     * Returns 0 for modes without a TV image, such as the grey and white XXL variants.
     */
    private static int getDefaultHdIcon(String deviceType) {
        int resId = 0;
        switch (deviceType) {
            case ICON_MODE_A:
                resId = R.mipmap.tv_icon_s;
                break;
            case ICON_MODE_B:
                resId = R.mipmap.tv_icon_xs;
                break;
            case ICON_MODE_D:
                resId = R.mipmap.tv_icon_m;
                break;
            case ICON_MODE_E:
                resId = R.mipmap.tv_icon_xl;
                break;
            case ICON_MODE_F2:
                resId = R.mipmap.tv_icon_l2;
                break;
            case ICON_MODE_F1:
            case ICON_MODE_F:
                resId = R.mipmap.tv_icon_l;
                break;
            case ICON_MODE_C:
                resId = R.mipmap.tv_icon_xxl;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Icon_L.png and Icon_L1.png both map to router_icon_l1; unsupported modes return 0.
     */
    private static int getDefaultRouterIcon(String deviceType) {
        int resId = 0;
        switch (deviceType) {
            case ICON_MODE_A:
                resId = R.mipmap.router_icon_s;
                break;
            case ICON_MODE_B:
                resId = R.mipmap.router_icon_xs;
                break;
            case ICON_MODE_D:
                resId = R.mipmap.router_icon_m;
                break;
            case ICON_MODE_E:
                resId = R.mipmap.router_icon_xl;
                break;
            case ICON_MODE_F2:
                resId = R.mipmap.router_icon_l2;
                break;
            case ICON_MODE_F1:
            case ICON_MODE_F:
                resId = R.mipmap.router_icon_l1;
                break;
            case ICON_MODE_C:
            case ICON_MODE_C_GREY:
                resId = R.mipmap.router_icon_xxl;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Returns the first connect address, or null when there is none; getConnectAddrs must not
     * return null.
     */
    public static String getMac(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        List<String> addresses = new ArrayList<>();
        for (ConnectAddr addr : connectAddrs) {
            String address = addr.getAddress();
            addresses.add(address);
        }
        String mac = null;
        if (addresses.size() > 0) {
            mac = addresses.get(0);
        }
        LogUtil.logInfo(TAG, "getMac, mac:" + SecurityUtil.maskLeadingSixtyPercent(mac));
        return mac;
    }

    public static boolean isSuperDevice(String prdId) {
        return (DeviceUtil.DEVICE_SUPER_DEV_PHONE.equals(prdId) || DeviceUtil.DEVICE_SUPER_DEV_PAD.equals(prdId));
    }

    public static boolean isThirdHDDevice(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return DEVICE_TYPE_BLACK_HD.equals(deviceType);
    }

    public static boolean isHDDevice(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return DEVICE_TYPE_HD.equals(deviceType);
    }

    /**
     * Picks a bundled icon by device type and mode, and returns 0 (INVALID_RES_ID) when nothing
     * fits. Only routers, headsets, HD devices and lamps have bundled sets; other types give 0.
     */
    public static int getNoNetWorkIconFromLocal(String prodId, String mode, String devType) {
        LogUtil.logInfo(TAG, "getNoNetWorkIconFromLoacl prodId =" + prodId + ",mode =" + mode);
        if (TextUtils.isEmpty(prodId) || TextUtils.isEmpty(mode)) {
            LogUtil.logWarn(TAG, "getNoNetWorkIconFromLoacl prodId or mode is null");
            return INVALID_RES_ID;
        }
        String deviceType = devType;
        // Without a device type, the cached product info is tried first. DeviceManager is asked
        // only off the main thread and while DeviceProfileManager is connected.
        if (TextUtils.isEmpty(deviceType)) {
            ProductInfoEntity productInfo = HomeRepository.getInstance(HonorApplication.getAppContext()).getProductInfoByProdId(prodId);
            if (productInfo != null) {
                deviceType = productInfo.devType;
            }
            if (TextUtils.isEmpty(deviceType) && !SysUtil.isMainThread()
                    && DeviceProfileManager.getInstance(HonorApplication.getAppContext()).isConnected()) {
                deviceType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
            }
        }
        if (TextUtils.isEmpty(deviceType)) {
            LogUtil.logInfo(TAG, "getNoNetWorkIconFromLoacl deviceType is null");
            return INVALID_RES_ID;
        }

        LogUtil.logInfo(TAG, "getNoNetWorkIconFromLocal, deviceType:" + deviceType);

        int resId = INVALID_RES_ID;
        switch (deviceType) {
            case DeviceUtil.DEVICE_TYPE_ROUTER:
                resId = getDefaultRouterIcon(mode);
                break;
            case DeviceUtil.DEVICE_TYPE_HEADSET:
                resId = getDefaultHeadsetIcon(mode);
                break;
            case DeviceUtil.DEVICE_TYPE_HD:
                resId = getDefaultHdIcon(mode);
                break;
            case DeviceUtil.DEVICE_TYPE_LAMP:
                // Lamps use the generic set, which falls back to the xl icon for an unknown mode.
                // The router, headset and HD tables return 0 for a mode they lack, such as
                // Icon_XXL_white.png.
                resId = getDefaultIcon(mode);
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * 判断是否可以加载图片
     *
     * @param context context
     * @return boolean
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || (!((Activity) context).isDestroyed()
                && !((Activity) context).isFinishing());
    }

    /**
     * True for router type "001" and external router type "14N"; the "THIRD_ROUTER" type is not
     * included.
     */
    public static boolean isRouterByDevType(String devType) {
        return isRouterDevice(devType)
                || isExternalRouterDevice(devType);
    }

    /**
     * 绑定数据赋给view的tag
     *
     * @param binding    binding
     * @param deviceInfo deviceInfo
     */
    public static void bindData(DeviceItemDetailBinding binding, DeviceInfo deviceInfo) {
        // The headset_temp_measure id is the tag key, and isBindDataChanged reads the same key, so
        // both must change together.
        binding.getRoot().setTag(R.id.headset_temp_measure, deviceInfo.getDevId());
    }

    /**
     * Fills a device card and must run on the main thread, since it touches views directly.
     * deviceInfo must be non-null. Family, third-party router and audio, child watch, health wear
     * and 14G cards return early and skip the temperature refresh and the quick menu below.
     */
    public static void bindView(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null");
            return;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.logInfo("context is finishing or destroyed");
                return;
            }
        }

        DeviceCardItem card = getDeviceCardItem(detailBinding, deviceInfo);

        // The status event is reported on every bind, before any early return.
        reportDeviceEvent(deviceInfo);
        detailBinding.batteryLayoutFamily.setVisibility(View.GONE);
        // 3 is the default card state passed to TempUtils; the accessory path may change it to 4.
        int tempStatus = 3;
        if (isAccessory(deviceInfo.getDevType())) {
            LogUtil.logInfo(TAG, "bindView2(), headset ", deviceInfo.getProdId(),
                    deviceInfo.getStatus());
            tempStatus = getStatus(detailBinding, deviceInfo, tempStatus);
        } else if (isInfraredDevice(deviceInfo.getDevType())) {
            infraredDeviceSetBinding(detailBinding);
        } else if (isFamilyDevice(deviceInfo.getDevType())) {
            familyDeviceSetBinding(context, detailBinding, deviceInfo);
            return;
        } else if (isThirdRouterDevice(deviceInfo.getDevType())) {
            thirdRouterDeviceSetBinding(context, detailBinding, deviceInfo);
            return;
        } else if (isThirdAudioDevice(deviceInfo.getDevType())) {
            thirdAudioDeviceSetBinding(context, detailBinding, deviceInfo);
            return;
        } else if (isChildWatchDevice(deviceInfo.getDevType())) {
            childWatchDeviceSetBinding(context, detailBinding, deviceInfo);
            loadIcon(context, detailBinding.devicon, deviceInfo.getProdId(), deviceInfo.getProdInfo().iconId,
                    ICON_MODE_A, deviceInfo.getSubDevType(), null, deviceInfo.getNodeId());
            return;
        } else if (ProductManager.getInstance().devIsHealthWear(deviceInfo.getProdId())) {
            healthWearDeviceSetBinding(context, detailBinding, deviceInfo);
            loadIcon(context, detailBinding.devicon, deviceInfo.getProdId(), deviceInfo.getProdInfo().iconId,
                    ICON_MODE_A, deviceInfo.getSubDevType(), null, deviceInfo.getNodeId());
            return;
        } else if ("14G".equals(deviceInfo.getDevType())) {
            thirdEarPicKDeviceSetBinding(context, detailBinding, deviceInfo);
            return;
        } else {
            updateStatusViewBinding(context, detailBinding, deviceInfo, card);
        }
        TempUtils.getInstance().refreshCardState(context, detailBinding, deviceInfo, tempStatus);
        if (isThirdRouterDevice(deviceInfo.getDevType())) {
            final int defaultRouterIcon = R.drawable.icsvg_cdm_router;
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context).load(defaultRouterIcon).apply(requestOptions).into(detailBinding.devicon);
        } else if (isThirdAudioDevice(deviceInfo.getDevType())) {
            int defaultDrawable = R.mipmap.lab_audio_logo;
            detailBinding.devicon.setImageResource(defaultDrawable);
        } else {
            loadIcon(context, detailBinding.devicon, deviceInfo.getProdId(), deviceInfo.getProdInfo().iconId,
                    ICON_MODE_A, deviceInfo.getSubDevType(), null, deviceInfo.getNodeId());
        }
        LogUtil.logInfo(TAG, "card.isSupportQuickMenu() = " + card.isSupportQuickMenu());
        if (card.isSupportQuickMenu()) {
            supportQuickMenuBinding(context, detailBinding, deviceInfo);
        } else {
            detailBinding.quickmenuLayout.setVisibility(View.GONE);
        }
        if (TempUtils.getInstance().hasAbilityOfMeasure(deviceInfo)) {
            TempUtils.getInstance().showTempMeasureBtn(detailBinding);
        }
    }

    /**
     * The quick menu tag holds the switch state that DeviceControlTask later flips.
     */
    private static void supportQuickMenuBinding(Context context, DeviceItemDetailBinding detailBinding,
                                                DeviceInfo deviceInfo) {
        detailBinding.quickmenuLayout.setVisibility(View.VISIBLE);
        LogUtil.logInfo(TAG, "dev.switchOn = " + deviceInfo.switchOn);
        detailBinding.quickmenuLayout.setTag(deviceInfo.switchOn);
        setHDSwitchInfo(context, deviceInfo.switchOn, deviceInfo, detailBinding);
    }

    /**
     * 判断绑定到view上的数据是否已变化
     *
     * @param detailBinding DeviceItemDetailBinding
     * @param tempDeviceInfo 当前deviceInfo
     * @return boolean 是否已变化
     */
    public static boolean isBindDataChanged(DeviceItemDetailBinding detailBinding, DeviceInfo tempDeviceInfo) {
        // The tag is written by bindData. A card never bound compares null with the device id and
        // counts as changed unless that id is null too.
        Object deviceId = detailBinding.getRoot().getTag(R.id.headset_temp_measure);
        return !Objects.equals(deviceId, tempDeviceInfo.getDevId());
    }

    public static boolean isAPVideoDevice(
            com.hihonor.hwddmp.discover.DeviceInfo deviceInfo
    ) {
        return com.hihonor.magichome.utils.DeviceUtil.isApVideoDevice(deviceInfo);
    }

    /**
     * The battery appears only when the device is Online with at least one level. The room name is
     * then shortened with truncateWithEllipsis to 3 and the online label hidden. Offline, or no
     * levels, keeps the online or offline text.
     */
    private static void childWatchDeviceSetBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.quickmenuLayout.setVisibility(View.GONE);
        detailBinding.batteryLayoutFamily.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(deviceInfo.getRealRoomName())) {
            detailBinding.singleRoleFamily.setVisibility(View.GONE);
            detailBinding.singleIntervalFamily.setVisibility(View.GONE);
        } else {
            detailBinding.singleRoleFamily.setText(deviceInfo.getRealRoomName());
            detailBinding.singleRoleFamily.setVisibility(View.VISIBLE);
            detailBinding.singleIntervalFamily.setVisibility(View.VISIBLE);
        }
        detailBinding.singleOnlineFamily.setVisibility(View.VISIBLE);
        String onLineText = StringUtil.getLocalizedString(context, R.string.IDS_plugin_devicelist_remote_state_online);
        String offLineText = StringUtil.getLocalizedString(context, R.string.IDS_plugin_devicelist_remote_state_outline);
        boolean isOnline = isStatusOn(deviceInfo);
        detailBinding.singleOnlineFamily.setText(isOnline ? onLineText : offLineText);
        int[] batteryLevels = deviceInfo.getBatteryLevels();

        if ("Online".equals(deviceInfo.getStatus())
                && batteryLevels != null && batteryLevels.length > 0) {
            int batlevel = batteryLevels[0];
            detailBinding.singleBatteryIconFamily.setVisibility(View.VISIBLE);
            detailBinding.singleBatteryTextFamily.setVisibility(View.VISIBLE);
            detailBinding.singleBatteryTextFamily.setText(String.format(Locale.getDefault(), "%d%%", batlevel));
            getBatteryIcon(batlevel, detailBinding, false);
            detailBinding.singleRoleFamily.setText(SecurityUtil.truncateWithEllipsis(deviceInfo.getRealRoomName(), 3));
            detailBinding.singleOnlineFamily.setVisibility(View.GONE);
        } else {
            detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
            detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
        }
    }

    /**
     * Returns -1 for a null array or an index past the end.
     */
    private static int getIntValueInArray(int[] values, int index) {
        if (values == null) {
            return -1;
        }
        if (values.length > index) {
            return values[index];
        }
        return -1;
    }

    /**
     * Always loads from getDeviceUrl, which must be non-null, with the small family icon as
     * default. Both listeners return false, so Glide keeps its usual handling and they only log.
     */
    private static void familyDeviceSetBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.quickmenuLayout.setVisibility(View.GONE);
        detailBinding.batteryLayoutFamily.setVisibility(View.VISIBLE);
        detailBinding.singleIntervalFamily.setVisibility(View.GONE);
        detailBinding.singleOnlineFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
        detailBinding.singleRoleFamily.setText(deviceInfo.getRoomName());
        detailBinding.singleRoleFamily.setVisibility(StringUtil.isEmpty(deviceInfo
                .getRoomName()) ? View.GONE : View.VISIBLE);
        int defIcon = getDefaultFamilyIcon(ICON_MODE_A);
        if (deviceInfo.getDeviceUrl().isEmpty()) {
            LogUtil.logInfo(TAG, "deviceUrl is empty");
        } else {
            LogUtil.logInfo(TAG, "deviceUrl not empty");
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(deviceInfo.getDeviceUrl()).placeholder(defIcon);
        requestBuilder = requestBuilder.error(defIcon);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                LogUtil.logInfo(TAG, "deviceUrl onLoadFailed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                LogUtil.logInfo(TAG, "deviceUrl onResourceReady");
                return false;
            }
        }).into(detailBinding.devicon);
    }

    /**
     * Offline shows the disconnected label. Online shows the battery only when the first level is
     * above 0. Charging means chargingState[0] == 1, and a missing array reads as -1, not
     * charging.
     */
    private static void healthWearDeviceSetBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.quickmenuLayout.setVisibility(View.GONE);
        detailBinding.batteryLayoutFamily.setVisibility(View.VISIBLE);
        detailBinding.singleRoleFamily.setVisibility(View.GONE);
        detailBinding.singleIntervalFamily.setVisibility(View.GONE);
        detailBinding.singleOnlineFamily.setVisibility(View.GONE);
        String offLineText = StringUtil.getLocalizedString(context, R.string.device_accessory_disconnected);
        boolean isOnline = isStatusOn(deviceInfo);
        if (!isOnline) {
            detailBinding.singleOnlineFamily.setVisibility(View.VISIBLE);
            detailBinding.singleOnlineFamily.setText(offLineText);
            detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
            detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
        } else {
            int[] batteryLevels = deviceInfo.getBatteryLevels();
            if ("Online".equals(deviceInfo.getStatus())
                    && batteryLevels != null && batteryLevels.length > 0 && batteryLevels[0] > 0) {
                int batlevel = batteryLevels[0];
                detailBinding.singleBatteryIconFamily.setVisibility(View.VISIBLE);
                detailBinding.singleBatteryTextFamily.setVisibility(View.VISIBLE);
                detailBinding.singleBatteryTextFamily.setText(String.format(Locale.getDefault(), "%d%%", batlevel));
                int isCharging = getIntValueInArray(deviceInfo.getChargingState(), 0);
                getBatteryIcon(batlevel, detailBinding, isCharging == 1);
            } else {
                detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
                detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null lab list counts as one device, and more than one shows the count and the group title.
     * With one, an offline device shows disconnected. Otherwise the first lab device's battery is
     * used, or the stored level for the device MAC when that is 0 or less; if it is still 0 or
     * less, the connected label shows instead.
     */
    private static void thirdAudioDeviceSetBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo entityDeviceInfo) {
        int size = 1;
        if (entityDeviceInfo.getLabDevList() != null) {
            size = ArrayUtils.sizeOf(entityDeviceInfo.getLabDevList());
        }
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.quickmenuLayout.setVisibility(View.GONE);
        detailBinding.batteryLayoutFamily.setVisibility(View.VISIBLE);
        detailBinding.singleIntervalFamily.setVisibility(View.GONE);
        detailBinding.singleOnlineFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
        detailBinding.singleRoleFamily.setText(SecurityUtil.truncateWithEllipsis(entityDeviceInfo.getRoomName(), 6));
        detailBinding.singleRoleFamily.setVisibility(TextUtils.isEmpty(entityDeviceInfo
                .getRoomName()) ? View.GONE : View.VISIBLE);
        if (size > 1) {
            detailBinding.itemDetailRouter.setVisibility(View.VISIBLE);
            detailBinding.singleIntervalFamily.setVisibility(View.GONE);
            detailBinding.singleOnlineFamily.setVisibility(View.GONE);
            detailBinding.itemDetailRouterCount.setText(String.valueOf(size));
            detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
            detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
            detailBinding.cardTitle.setText(context.getResources().getString(R.string.home_lab_headset_device_label));
        } else {
            detailBinding.itemDetailRouter.setVisibility(View.GONE);
            detailBinding.singleIntervalFamily.setVisibility(View.VISIBLE);
            if ("Offline".equals(entityDeviceInfo.getStatus())) {
                detailBinding.singleOnlineFamily.setText(R.string.device_accessory_disconnected);
                detailBinding.singleOnlineFamily.setVisibility(View.VISIBLE);
                detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
                detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
            } else {
                detailBinding.singleOnlineFamily.setText(R.string.adddevice_connected);
                LabDeviceEntity labDevice = ArrayUtils.getItemAt(entityDeviceInfo.getLabDevList(), 0);
                if (labDevice != null) {
                    detailBinding.singleOnlineFamily.setVisibility(View.GONE);
                    //有电池电量
                    int battery = labDevice.battery;
                    if (battery <= 0) {
                        battery = BatteryUtils.getAudioBatteryLevelFromSp(entityDeviceInfo.getDevMac());
                    }
                    if (battery > 0) {
                        detailBinding.singleBatteryIconFamily.setVisibility(View.VISIBLE);
                        detailBinding.singleBatteryTextFamily.setVisibility(View.VISIBLE);
                        detailBinding.singleBatteryTextFamily.setText(String.format(Locale.getDefault(), "%d%%", battery));
                        getBatteryIcon(battery, detailBinding, false);
                    } else {
                        detailBinding.singleOnlineFamily.setVisibility(View.VISIBLE);
                        detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
                        detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
                    }
                } else {
                    detailBinding.singleOnlineFamily.setVisibility(View.VISIBLE);
                    detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
                    detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
                }
            }
        }
        // The icon is tagged with its resource id so a pending remote icon load for this view
        // stops matching.
        int devIconRes = R.mipmap.lab_audio_logo;
        detailBinding.devicon.setTag(R.id.headset_icon_url, devIconRes);
        detailBinding.devicon.setImageResource(devIconRes);
    }

    /**
     * Cards of type 14G show the "my devices" subtitle instead of status or battery.
     */
    private static void thirdEarPicKDeviceSetBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.quickmenuLayout.setVisibility(View.GONE);
        detailBinding.batteryLayoutFamily.setVisibility(View.GONE);
        detailBinding.singleIntervalFamily.setVisibility(View.GONE);
        detailBinding.singleOnlineFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
        detailBinding.singleRoleFamily.setVisibility(View.GONE);
        detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
        String onLineText = StringUtil.getLocalizedString(context, R.string.category_my_devices);
        //显示“我的设备”
        detailBinding.cardSubtitle.setText(onLineText);
        loadIcon(context, detailBinding.devicon, deviceInfo.getProdId(), deviceInfo.getProdInfo().iconId,
            DeviceUtil.ICON_MODE_A, deviceInfo.getSubDevType(), null, deviceInfo.getNodeId());
    }

    /**
     * Same layout rule as the third-party audio card, without battery. More than one lab device
     * shows the count and group title; otherwise a connected or disconnected label is shown, and
     * only "Offline" counts as disconnected.
     */
    private static void thirdRouterDeviceSetBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        int size = 1;
        if (deviceInfo.getLabDevList() != null) {
            size = deviceInfo.getLabDevList().size();
        }
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.quickmenuLayout.setVisibility(View.GONE);
        detailBinding.batteryLayoutFamily.setVisibility(View.VISIBLE);
        detailBinding.singleIntervalFamily.setVisibility(View.GONE);
        detailBinding.singleOnlineFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
        detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);
        detailBinding.singleRoleFamily.setText(SecurityUtil.truncateWithEllipsis(deviceInfo.getRoomName(), 6));
        detailBinding.singleRoleFamily.setVisibility(TextUtils.isEmpty(deviceInfo
                .getRoomName()) ? View.GONE : View.VISIBLE);
        if (size > 1) {
            detailBinding.itemDetailRouter.setVisibility(View.VISIBLE);
            detailBinding.singleIntervalFamily.setVisibility(View.GONE);
            detailBinding.singleOnlineFamily.setVisibility(View.GONE);
            detailBinding.itemDetailRouterCount.setText(String.valueOf(size));
            detailBinding.cardTitle.setText(context.getResources().getString(R.string.home_lab_network_device_label));
        } else {
            detailBinding.itemDetailRouter.setVisibility(View.GONE);
            detailBinding.singleIntervalFamily.setVisibility(View.VISIBLE);
            detailBinding.singleOnlineFamily.setVisibility(View.VISIBLE);
            if ("Offline".equals(deviceInfo.getStatus())) {
                detailBinding.singleOnlineFamily.setText(R.string.device_accessory_disconnected);
            } else {
                detailBinding.singleOnlineFamily.setText(R.string.IDS_plugin_devicelist_remote_state_online);
            }
        }
        int devIconRes = R.drawable.icsvg_cdm_router;
        detailBinding.devicon.setTag(R.id.headset_icon_url, devIconRes);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(devIconRes).apply(requestOptions).into(detailBinding.devicon);
    }

    /**
     * Personal devices get no room text. The subtitle tag is set to the node id before any async
     * work, and updateStatusView drops results whose tag no longer matches. HD types get their
     * status at once from the switch value, while others wait for DeviceCardItem.getStatus, whose
     * results are ignored once the root view's device id changes.
     */
    private static void updateStatusViewBinding(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo, DeviceCardItem card) {
        String roomText;
        if (!deviceInfo.isPersonalDevice()) {
            roomText = card.getRoomName();
        } else {
            roomText = null;
        }

        isClickOn = isStatusOn(deviceInfo);
        detailBinding.cardSubtitle.setTag(deviceInfo.getNodeId());
        if ((DeviceUtil.isHDDevice(deviceInfo.getDevType()) || DeviceUtil.isThirdHDDevice(deviceInfo.getDevType()))) {
            String status = DeviceCardItem.getHDStatus(context, deviceInfo.getStatus(), deviceInfo.getSwitchValue());
            String extraText = roomText;
            DeviceUtil.updateStatusView(context, detailBinding, deviceInfo, status, extraText);
        } else {
            DeviceCardItem.getStatus(context, deviceInfo, new DeviceCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!isBindDataChanged(detailBinding, deviceInfo)) {
                        LogUtil.logInfo(TAG, "bindView, onSuccess, data = " + data);
                        updateStatusView(context, detailBinding, deviceInfo, data, roomText);
                    }
                }

                @Override
                public void onFail(String error, String errorMessage) {
                    if (!isBindDataChanged(detailBinding, deviceInfo)) {
                        LogUtil.logInfo(TAG, "bindView, onFail, errorInfo = " + errorMessage);
                        updateStatusView(context, detailBinding, deviceInfo, null, roomText);
                    }
                }
            });
        }
    }

    /**
     * Null or empty fields are sent as "", and devIsShared is always "true" or "false". The
     * LinkedHashMap keeps the insertion order in the report.
     */
    private static void reportDeviceEvent(DeviceInfo deviceInfo) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("eventTag", "020000145");
        dataMap.put("eventDesc", "bleDevStatus");
        dataMap.put("operName", "bleDevStatus");
        String devStatus = StringUtil.isEmpty(deviceInfo.getStatus()) ? "" : deviceInfo.getStatus();
        dataMap.put("devStatus", devStatus);
        String devName = StringUtil.isEmpty(deviceInfo.getDevName()) ? "" : deviceInfo.getDevName();
        dataMap.put("devName", devName);
        String devType = StringUtil.isEmpty(deviceInfo.getDevType()) ? "" : deviceInfo.getDevType();
        dataMap.put("devType", devType);
        String devId = StringUtil.isEmpty(deviceInfo.getDevId()) ? "" : deviceInfo.getDevId();
        dataMap.put("devId", devId);
        String proId = StringUtil.isEmpty(deviceInfo.getProdId()) ? "" : deviceInfo.getProdId();
        dataMap.put("prd_id", proId);
        String mac = StringUtil.isEmpty(deviceInfo.getDevMac()) ? "" : deviceInfo.getDevMac();
        dataMap.put("mac", mac);
        String devIsShared = StringUtil.isEmpty(String.valueOf(deviceInfo.isSharedDevice()))
                ? "" : String.valueOf(deviceInfo.isSharedDevice());
        dataMap.put("devIsShared", devIsShared);
        HAUtil.reportEvent880012100(dataMap);
    }

    private static void infraredDeviceSetBinding(DeviceItemDetailBinding detailBinding) {
        detailBinding.cardSubtitle.setVisibility(View.GONE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the temperature view first, then sets the title and shared badge. The card built here
     * also drives the quick menu decision in bindView.
     */
    @NonNull
    private static DeviceCardItem getDeviceCardItem(DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo) {
        TempUtils.getInstance().hideTempView(detailBinding, false, 2);

        DeviceCardItem card = DeviceCardItem.buildFrom(false, deviceInfo);
        LogUtil.logInfo(TAG, "bindView2(), earphone-mark-, proId = " + deviceInfo.getProdId());
        detailBinding.cardTitle.setText(card.getName());
        if (deviceInfo.isSharedDevice()) {
            detailBinding.sharedText.setVisibility(View.VISIBLE);
        } else {
            detailBinding.sharedText.setVisibility(View.GONE);
        }
        return card;
    }

    /**
     * Entry point for list binding. The device id is stored on the root view first, so async
     * status callbacks started below can tell when the card was recycled. An empty pluginStatus
     * runs the full bind; otherwise the card shows the plugin status with a reduced layout.
     */
    public static void bindView(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo, String pluginStatus) {

        LogUtil.logInfo(TAG, "onBindViewHolder(), earphone-mark-, proId = " + deviceInfo.getProdId()
                + ", pluginStatus = " + pluginStatus + ", status = " + deviceInfo.getStatus());

        bindData(detailBinding, deviceInfo);

        detailBinding.redPoint.setVisibility(deviceInfo.showRedPoint() ? View.VISIBLE : View.GONE);
        detailBinding.itemDetailRouter.setVisibility(View.GONE);
        if (StringUtil.isEmpty(pluginStatus)) {
            detailBinding.pluginStatusTitle.setVisibility(View.GONE);

            bindView(context, detailBinding, deviceInfo);
        } else {
            if (detailBinding.pluginStatusTitle.getVisibility() == View.GONE) {
                detailBinding.pluginStatusTitle.setVisibility(View.VISIBLE);
            }
            detailBinding.pluginStatusTitle.setText(pluginStatus);
            DeviceCardItem card = DeviceCardItem.buildFrom(false, deviceInfo);
            detailBinding.cardTitle.setText(card.getName());
            if (detailBinding.cardSubtitle.getVisibility() == View.VISIBLE) {
                detailBinding.cardSubtitle.setVisibility(View.GONE);
            }
            // The TempUtils refresh with state 3 runs only when the battery row had been visible.
            if (detailBinding.batteryLayout1.getVisibility() == View.VISIBLE) {
                detailBinding.batteryLayout1.setVisibility(View.GONE);
                TempUtils.getInstance().refreshCardState(context, detailBinding, deviceInfo, 3);
            }
            TempUtils.getInstance().hideTempView(detailBinding, true, 1);
            if (deviceInfo.isSharedDevice()) {
                detailBinding.sharedText.setVisibility(View.VISIBLE);
            } else {
                detailBinding.sharedText.setVisibility(View.GONE);
            }
            detailBinding.singleBatteryLayout.setVisibility(View.GONE);
            detailBinding.quickmenuLayout.setVisibility(View.GONE);
            detailBinding.batteryLayoutFamily.setVisibility(View.GONE);
            detailBinding.singleRoleFamily.setVisibility(View.GONE);
            detailBinding.singleIntervalFamily.setVisibility(View.GONE);
            detailBinding.singleOnlineFamily.setVisibility(View.GONE);
            detailBinding.singleBatteryIconFamily.setVisibility(View.GONE);
            detailBinding.singleBatteryTextFamily.setVisibility(View.GONE);

            if (isThirdRouterDevice(deviceInfo.getDevType())) {
                int devIconRes = R.drawable.icsvg_cdm_router;
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                Glide.with(context).load(devIconRes).apply(requestOptions).into(detailBinding.devicon);
                // The group title for third routers and audio is set only for more than one lab
                // device, the same as in the full bind.
                if (deviceInfo.getLabDevList() != null && deviceInfo.getLabDevList().size() > 1) {
                    detailBinding.cardTitle.setText(context.getResources().getString(R.string.home_lab_network_device_label));
                }
            } else if (isThirdAudioDevice(deviceInfo.getDevType())) {
                int defaultDrawable = R.mipmap.lab_audio_logo;
                detailBinding.devicon.setImageResource(defaultDrawable);
                if (deviceInfo.getLabDevList() != null && deviceInfo.getLabDevList().size() > 1) {
                    detailBinding.cardTitle.setText(context.getResources().getString(R.string.home_lab_headset_device_label));
                }
            } else if (isFamilyDevice(deviceInfo.getDevType())) {
                LogUtil.logInfo(TAG, "isFamilyDevice");
                familyDeviceSetBinding(context, detailBinding, deviceInfo);
            } else {
                loadIcon(context, detailBinding.devicon, deviceInfo.getProdId(), deviceInfo.getProdInfo().iconId,
                        ICON_MODE_A, deviceInfo.getSubDevType(), null, deviceInfo.getNodeId());
            }
            isClickOn = isStatusOn(deviceInfo);
            LogUtil.logInfo(TAG, "card.isSupportQuickMenu() = " + card.isSupportQuickMenu());
            if (card.isSupportQuickMenu()) {
                detailBinding.quickmenuLayout.setVisibility(View.VISIBLE);
                LogUtil.logInfo(TAG, "dev.switchOn = " + deviceInfo.switchOn);
                detailBinding.quickmenuLayout.setTag(deviceInfo.switchOn);
                setHDSwitchInfo(context, deviceInfo.switchOn, deviceInfo, detailBinding);
            } else {
                detailBinding.quickmenuLayout.setVisibility(View.GONE);
            }
            if (TempUtils.getInstance().hasAbilityOfMeasure(deviceInfo)) {
                TempUtils.getInstance().showTempMeasureBtn(detailBinding);
            }
        }
    }

    /**
     * 获取三方设备的附加状态文字，拼接到原有文字后
     *
     * @param context    Context
     * @param deviceInfo DeviceInfo
     * @param text       text
     */
    private static void getThirdPartDevExtratText(Context context, DeviceInfo deviceInfo, String text, DeviceCallback<String> callback) {
        if (context == null || deviceInfo == null) {
            LogUtil.logInfo(TAG, "getThirdPartDevExtratText, params have null");
            if (callback != null) {
                callback.onSuccess(text);
            }
            return;
        }
        // 设备离线不用请求其他组件，直接返回原有状态
        if ("Offline".equals(deviceInfo.getStatus())) {
            callback.onSuccess(text);
            return;
        }
        LogUtil.logInfo(TAG, "getThirdPartDevExtratText, prdId:" + deviceInfo.getProdId());
        HomePageStatusUtil.resolve(context, deviceInfo, new DeviceCallback<String>() {
            @Override
            public void onSuccess(String extraTxt) {
                // Only the part before the first " | " is kept, and the extra text replaces the
                // rest. "Kitchen | Online" plus "25°C" gives "Kitchen | 25°C", "Kitchen" gives
                // "Kitchen | 25°C", and empty text gives "25°C". Text ending in " | " with nothing
                // after it splits into one part and is left as is. An empty extra leaves the text
                // unchanged.
                String latestTxt = text;
                if (!StringUtil.isEmpty(extraTxt)) {
                    if (!TextUtils.isEmpty(latestTxt) && latestTxt.contains(" | ")) {
                        String[] strs = latestTxt.split(" \\| ");
                        if (strs.length > 1) {
                            latestTxt = strs[0] + " | " + extraTxt;
                        }
                    } else if (!TextUtils.isEmpty(latestTxt)) {
                        latestTxt += " | " + extraTxt;
                    } else {
                        latestTxt = extraTxt;
                    }
                }
                LogUtil.logInfo(TAG, "getThirdPartDevExtratText, onSuccess, extraTxt = " + extraTxt
                        + ", latest text = " + latestTxt);
                if (callback != null) {
                    callback.onSuccess(latestTxt);
                }
            }

            @Override
            public void onFail(String error, String errorMessage) {
                // A failed lookup is not an error for the caller; the original text is passed on
                // through onSuccess.
                LogUtil.logInfo(TAG, "getThirdPartDevExtratText, onFail, " + errorMessage);
                if (callback != null) {
                    callback.onSuccess(text);
                }
            }
        });
    }

    /**
     * Three-part battery row. For each level, 255 hides that text and icon, and 0 or -1 shows
     * "--". Any other value is shown in the default locale's percent format of value / 100, so 57
     * formats 0.57 as 57%.
     */
    private static void leftAndRightAndBoxBinding(DeviceItemDetailBinding detailBinding,
                                                  DeviceInfo deviceInfo, int leftBattery, int rightBattery, int boxBattery) {
        detailBinding.batteryLayout1.setVisibility(View.VISIBLE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.batteryTextLeft.setVisibility(View.VISIBLE);
        detailBinding.batteryIconLeft.setVisibility(View.VISIBLE);
        detailBinding.batteryTextRight.setVisibility(View.VISIBLE);
        detailBinding.batteryIconRight.setVisibility(View.VISIBLE);
        detailBinding.batteryTextBox.setVisibility(View.VISIBLE);
        detailBinding.batteryIconBox.setVisibility(View.VISIBLE);

        if (leftBattery == 0 || leftBattery == 255 || leftBattery == -1) {

            if (leftBattery == 255) {
                detailBinding.batteryTextLeft.setVisibility(View.GONE);
                detailBinding.batteryIconLeft.setVisibility(View.GONE);
            } else {
                detailBinding.batteryTextLeft.setText("--");
            }
        } else {
            detailBinding.batteryTextLeft.setText(NumberFormat.getPercentInstance()
                    .format(leftBattery / 100.0));
        }

        if (rightBattery == 0 || rightBattery == 255 || rightBattery == -1) {
            if (rightBattery == 255) {
                detailBinding.batteryTextRight.setVisibility(View.GONE);
                detailBinding.batteryIconRight.setVisibility(View.GONE);
            } else {
                detailBinding.batteryTextRight.setText("--");
            }
        } else {
            detailBinding.batteryTextRight.setText(NumberFormat.getPercentInstance()
                    .format(rightBattery / 100.0));
        }

        // The case icon reflects charging state index 2 and needs at least three entries; left and
        // right charging are not shown in this row.
        if (deviceInfo.getChargingState() != null && deviceInfo.getChargingState().length >= 3
                && deviceInfo.getChargingState()[2] == 1) {
            detailBinding.batteryIconBox.setImageResource(R.drawable.ic_earphone_box_charging);
        } else {
            detailBinding.batteryIconBox.setImageResource(R.drawable.ic_earphone_box);
        }
        if (boxBattery == 0 || boxBattery == 255 || boxBattery == -1) {
            if (boxBattery == 255) {
                detailBinding.batteryTextBox.setVisibility(View.GONE);
                detailBinding.batteryIconBox.setVisibility(View.GONE);
            } else {
                detailBinding.batteryTextBox.setText("--");
            }
        } else {
            detailBinding.batteryTextBox.setText(NumberFormat.getPercentInstance()
                    .format(boxBattery / 100.0));
        }
    }

    /**
     * Single-level row for devices reporting only the left value; the charging image comes from
     * chargingState[0].
     */
    private static void rightBinding(DeviceItemDetailBinding detailBinding,
                                     DeviceInfo deviceInfo, int leftBattery) {
        detailBinding.singleBatteryLayout.setVisibility(View.VISIBLE);
        detailBinding.batteryLayout1.setVisibility(View.GONE);

        if (deviceInfo.getChargingState() != null && deviceInfo.getChargingState().length >= 1
                && deviceInfo.getChargingState()[0] == 1) {
            detailBinding.singleBatteryIcon.setImageResource(DeviceCommonUtil.getChargingBatteryIcon(leftBattery));
        } else {
            detailBinding.singleBatteryIcon.setImageResource(DeviceCommonUtil.getStatusBarBatteryIconAdaptive(leftBattery));
        }

        detailBinding.singleBatteryText.setText(NumberFormat.getPercentInstance()
                .format(leftBattery / 100.0));
    }

    /**
     * Speaker-pair row with the case parts hidden, where 0 or -1 shows "--". Both charging checks
     * need at least two entries, even the one reading index 0.
     */
    private static void deviceTypeBoxbinding(DeviceItemDetailBinding detailBinding,
                                             DeviceInfo deviceInfo, int leftBattery, int rightBattery) {
        detailBinding.batteryLayout1.setVisibility(View.VISIBLE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
        detailBinding.batteryTextBox.setVisibility(View.GONE);
        detailBinding.batteryIconBox.setVisibility(View.GONE);
        if (leftBattery == 0 || leftBattery == -1) {
            detailBinding.batteryTextLeft.setText("--");
        } else {
            detailBinding.batteryTextLeft.setText(NumberFormat.getPercentInstance().format(leftBattery / 100.0));
        }
        if (deviceInfo.getChargingState() != null && deviceInfo.getChargingState().length >= 2
                && deviceInfo.getChargingState()[0] == 1) {
            detailBinding.batteryIconLeft.setImageResource(R.drawable.ic_loudspeaker_charge);
        } else {
            detailBinding.batteryIconLeft.setImageResource(R.drawable.ic_loudspeaker_left_filled);
        }
        if (rightBattery == 0 || rightBattery == -1) {
            detailBinding.batteryTextRight.setText("--");
        } else {
            detailBinding.batteryTextRight.setText(NumberFormat.getPercentInstance().format(rightBattery / 100.0));
        }
        if (deviceInfo.getChargingState() != null && deviceInfo.getChargingState().length >= 2
                && deviceInfo.getChargingState()[1] == 1) {
            detailBinding.batteryIconRight.setImageResource(R.drawable.ic_loudspeaker_charge);
        } else {
            detailBinding.batteryIconRight.setImageResource(R.drawable.ic_loudspeaker_right_filled);
        }
    }

    /**
     * Sets up the accessory card for Offline, Unbind or Online and returns the temperature card
     * state. The state is unchanged unless the online battery branch runs, which returns 4. The
     * status must be non-null, and any other status changes nothing.
     */
    private static int getStatus(DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo, int tempStatus) {
        LogUtil.logInfo(TAG, "devGetStatus:" + deviceInfo.getStatus());
        if (deviceInfo.getStatus().equals("Offline")) {
            // Pair mode 3 devices without offline display support hide the subtitle instead of
            // showing disconnected.
            if (3 == deviceInfo.getPairMode() && !DeviceCommonUtil.isSupportOfflineDisplay(deviceInfo.getProdId())) {
                setBindingElse(detailBinding);
            } else {
                deviceStatusOfflineBinding(detailBinding);
            }
        } else if (deviceInfo.getStatus().equals("Unbind")) {
            deviceStatusUnbindBinding(detailBinding);
        } else if (deviceInfo.getStatus().equals("Online")) {
            detailBinding.cardSubtitle.setVisibility(View.GONE);
            AccessoryInfo accessoryInfo = null;
            if (deviceInfo.getProdInfo() != null && deviceInfo.getProdInfo().modelInfo != null) {
                ProductProfile profile = deviceInfo.getProdInfo().modelInfo.getProfile();
                accessoryInfo = ProfileUtil.getFirstAccessoryInfo(profile);
            }
            LogUtil.logDebug(TAG, JSON.toJSONString(accessoryInfo));
            // displayBatteriesDevices is a comma-separated product id list, and listed products
            // show batteries even without matching accessory info. "A1,B2" with prodId "B2" sets
            // isSpecialDevice.
            String prdId = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("displayBatteriesDevices");
            String[] ids = null;
            boolean isSpecialDevice = false;
            if (prdId != null) {
                ids = prdId.split(",");
            }
            if (ids != null) {
                List<String> prdIds = Arrays.asList(ids);
                isSpecialDevice = prdIds.contains(deviceInfo.getProdId());
            }
            LogUtil.logInfo(TAG, "isDisplayBatteries = " + isSpecialDevice + ", prdId = " + deviceInfo.getProdId());
            boolean isDisplayBatteries = isSpecialDevice;
            tempStatus = getEarpieceStatus(detailBinding, deviceInfo, tempStatus,
                    accessoryInfo, isDisplayBatteries);
        } else {
            LogUtil.logInfo(BATTERY, "no other status");
        }
        return tempStatus;
    }

    /**
     * Listed devices and profiles with connection 1 take the battery branch and report state 4.
     * When isDisplayBatteries is false, the first check has already ensured accessoryInfo is
     * non-null before it is dereferenced.
     */
    private static int getEarpieceStatus(DeviceItemDetailBinding detailBinding, DeviceInfo deviceInfo, int tempStatus,
                                         AccessoryInfo accessoryInfo, boolean isDisplayBatteries) {
        if (isDisplayBatteries || (accessoryInfo != null && accessoryInfo.getConnection() == 1)) {
            // Battery display needs exactly three levels in the order left, right, case. The
            // profile path also requires battery 3 and type "audio".
            if ((isDisplayBatteries || ((accessoryInfo.getBattery() == 3)
                    && (accessoryInfo.getType().equals("audio")))) &&
                    ((deviceInfo.getBatteryLevels() != null)
                            && (deviceInfo.getBatteryLevels().length == 3))) {
                int leftBattery = deviceInfo.getBatteryLevels()[0];
                int rightBattery = deviceInfo.getBatteryLevels()[1];
                int boxBattery = deviceInfo.getBatteryLevels()[2];
                LogUtil.logInfo(TAG, "left = " + leftBattery + ", right = " + rightBattery
                        + ", box = " + boxBattery);

                // Order matters: left only (right and case 255) comes first, then a speaker pair
                // (type 00A with only the case at 255), then all three at 0 or less, which hides
                // the row, and otherwise the full row. 80, 255, 255 shows a single 80%; 0, 0, -1
                // hides the row.
                if (leftBattery != 255 && rightBattery == 255 && boxBattery == 255) {
                    rightBinding(detailBinding, deviceInfo, leftBattery);
                } else if (TextUtils.equals(deviceInfo.getDevType(), DEVICE_TYPE_BLUETOOTH_BOX)
                        && leftBattery != 255 && rightBattery != 255 && boxBattery == 255) {
                    deviceTypeBoxbinding(detailBinding, deviceInfo, leftBattery, rightBattery);
                } else if (leftBattery <= 0 && rightBattery <= 0 && boxBattery <= 0) {
                    setBindingElse(detailBinding);
                } else {
                    leftAndRightAndBoxBinding(detailBinding, deviceInfo, leftBattery,
                            rightBattery, boxBattery);
                }
            } else {
                setBindingElse(detailBinding);
            }
            tempStatus = 4;
        } else {
            setBindingElse(detailBinding);
        }
        return tempStatus;
    }

    private static void deviceStatusUnbindBinding(DeviceItemDetailBinding detailBinding) {
        detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
        detailBinding.cardSubtitle.setText(R.string.device_status_unbind);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
    }

    private static void deviceStatusOfflineBinding(DeviceItemDetailBinding detailBinding) {
        detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
        detailBinding.cardSubtitle.setText(R.string.device_accessory_disconnected);
        detailBinding.batteryLayout1.setVisibility(View.GONE);
        detailBinding.singleBatteryLayout.setVisibility(View.GONE);
    }

    /**
     * Builds and shows a card's subtitle. It first moves itself onto the thread pool, so the
     * DeviceManager and HomeRepository lookups below never run on the main thread. Every view
     * change then goes back through a post on the root view or a UI-thread callback.
     */
    private static void updateStatusView(Context context, DeviceItemDetailBinding detailBinding, DeviceInfo dev,
                                         String statusText, String roomText) {
        if (SysUtil.isMainThread()) {
            String finalRoomText = roomText;
            ThreadPoolManager.getInstance().execute(() -> updateStatusView(context, detailBinding, dev, statusText, finalRoomText));
            return;
        }

        if (detailBinding == null || dev == null) {
            LogUtil.logInfo(TAG, "updateStatusView, key params have null");
            return;
        }
        // The subtitle tag holds the node id set in updateStatusViewBinding. A mismatch means the
        // card was rebound to another device while this call waited, so the stale text is dropped.
        Object tag = detailBinding.cardSubtitle.getTag();
        if (!(tag instanceof String)
                || !TextUtils.equals((String) tag, dev.getNodeId())) {
            LogUtil.logInfo(TAG, "updateStatusView, tag is not right or has changed");
            return;
        }
        LogUtil.logInfo(TAG, "updateStatusView needCheck= "
                + dev.getNeedCheck() + ", " + dev.getProdId());
        // Devices pending a rights check show only the wait-affirm text, without room or status.
        if (dev.needCheckRights()) {
            detailBinding.getRoot().post(() -> {
                String waitAffirmText = context.getResources().
                    getString(R.string.device_status_wait_affirm);
                detailBinding.cardSubtitle.setText(waitAffirmText);
                detailBinding.batteryLayout1.setVisibility(View.GONE);
                detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
            });
            return;
        }
        String devType = DeviceManager.getInstance().getDevTypeByProdId(dev.getProdId());
        // Room and status are joined only for products not stored as local BLE devices and not of
        // the print type 13I. Room "Kitchen" with status "Online" gives "Kitchen | Online". With
        // no room the status alone is used, and with neither the text becomes "".
        if (!HomeRepository.getInstance(context).isBleDeviceLocal(dev.getProdId()) && !DEVICE_TYPE_PRINT.equals(devType)) {
            if (StringUtil.isEmpty(roomText) && !StringUtil.isEmpty(statusText)) {
                roomText = statusText;
            } else if (!StringUtil.isEmpty(roomText) && !StringUtil.isEmpty(statusText)) {
                roomText += " | " + statusText;
            } else if (StringUtil.isEmpty(roomText) && StringUtil.isEmpty(statusText)) {
                roomText = "";
            }
        }

        // A status ending in _switchoff skips the extra-text lookup. Every _switchoff in the
        // joined text is removed before display, so "Kitchen | Off_switchoff" shows "Kitchen |
        // Off".
        if (!StringUtil.isEmpty(statusText) && statusText.endsWith(SWITCHOFF)) {
            LogUtil.logInfo(TAG, "updateStatusView, switchoff");
            String finalRoomText = roomText;
            detailBinding.getRoot().post(() -> {
                if (TextUtils.isEmpty(finalRoomText)) {
                    detailBinding.cardSubtitle.setText("");
                } else {
                    String substring = finalRoomText.replace(SWITCHOFF, "");
                    detailBinding.cardSubtitle.setText(substring);
                }
                detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
                detailBinding.batteryLayout1.setVisibility(View.GONE);
                detailBinding.singleBatteryLayout.setVisibility(View.GONE);
            });
            return;
        }
        // finalText keeps the joined text for the failure path; success shows whatever
        // getThirdPartDevExtratText produced instead.
        String finalText = roomText;
        getThirdPartDevExtratText(context, dev, roomText, new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Both callbacks drop the result when the root view's device id tag no longer
                // matches, because the card may have been recycled meanwhile.
                if (!isBindDataChanged(detailBinding, dev)) {
                    LogUtil.logInfo(TAG, "updateStatusView, onSuccess, data = " + data);
                    detailBinding.cardSubtitle.setText(data);
                    detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
                    detailBinding.batteryLayout1.setVisibility(View.GONE);
                    detailBinding.singleBatteryLayout.setVisibility(View.GONE);
                    detailBinding.cardSubtitle.requestFocus();
                }
            }

            @Override
            public void onFail(String error, String errorMessage) {
                if (!isBindDataChanged(detailBinding, dev)) {
                    LogUtil.logInfo(TAG, "updateStatusView, onFail, errorInfo = " + errorMessage);
                    detailBinding.cardSubtitle.setText(finalText);
                    detailBinding.cardSubtitle.setVisibility(View.VISIBLE);
                    detailBinding.batteryLayout1.setVisibility(View.GONE);
                    detailBinding.singleBatteryLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    public static boolean isBluetoothDevice(String devType) {
        return StringUtil.isEqual(DEVICE_TYPE_HEADSET, devType)
                || StringUtil.isEqual(DEVICE_TYPE_BLUETOOTH_BOX, devType);
    }

    public static boolean isExternalRouterDevice(String devType) {
        if (TextUtils.isEmpty(devType)) {
            return false;
        }
        return "14N".equals(devType);
    }

    /**
     * supportSharePairModeBothDevice 是否支持共享的并且模式3的设备
     *
     * @param prdId 设备prdId
     */
    public static boolean isSupportSharePairModeBothDevice(String prdId) {
        // Needs pair mode 3, plus either an entry in supportSharePairModeBothDevice or the
        // built-in id PRO_ID_PAIR_MODE_BOTH_YUEMI_MICRO, which needs no config.
        int pairMode = BluetoothUtil.getPairMode(prdId);
        String prdIds = ConfigInfoApiManager.getInstance()
                .getConfigContentApi().getContentByKey("supportSharePairModeBothDevice");
        String[] ids = null;
        if (prdIds != null) {
            ids = prdIds.split(",");
        }
        return BluetoothUtil.isPairModeThree(pairMode) && ((ids != null && Arrays.asList(ids).contains(prdId))
                || TextUtils.equals(prdId, DeviceUtil.PRO_ID_PAIR_MODE_BOTH_YUEMI_MICRO));

    }

    /**
     * 是否是不支持共享的模式3的设备
     *
     * @param prdId 设备prdId
     */
    public static boolean notShare(String prdId) {
        int pairMode = BluetoothUtil.getPairMode(prdId);
        String prdIds = ConfigInfoApiManager.getInstance()
                .getConfigContentApi().getContentByKey("supportSharePairModeBothDevice");
        String[] ids = null;
        if (prdIds != null) {
            ids = prdIds.split(",");
        }
        boolean notSharePrdId = BluetoothUtil.isPairModeThree(pairMode)
                && ((ids == null || !Arrays.asList(ids).contains(prdId))
                || !TextUtils.equals(DeviceUtil.PRO_ID_PAIR_MODE_BOTH_YUEMI_MICRO, prdId));
        LogUtil.logInfo(TAG, "notShare pairMode:" + pairMode + "prodIdnotShare:" + notSharePrdId);
        return notSharePrdId;
    }

    /**
     * 过滤云端ProdId数据
     *
     * @param extendInfo extendInfo
     * @return boolean
     */
    public static boolean isExistProdId(String extendInfo) {
        // A set commonBluetoothDevices list replaces the built-in pair PRD_ID_SEAGULL and
        // PRD_ID_BOX_M1. A config made only of commas splits to nothing and falls back to that
        // pair too.
        String allowedNetConfigLightProID = ConfigInfoApiManager.getInstance()
                .getConfigContentApi().getContentByKey("commonBluetoothDevices");

        String[] allowedNetConfigLightProIDs = null;
        if (allowedNetConfigLightProID != null) {
            allowedNetConfigLightProIDs = allowedNetConfigLightProID.split(",");
        }

        LogUtil.logInfo(TAG, "prdId = " + extendInfo);
        if (allowedNetConfigLightProIDs == null) {
            LogUtil.logInfo(TAG, "deviceArr is null!");
            return StringUtil.isEqual(PRD_ID_SEAGULL, extendInfo) || StringUtil.isEqual(PRD_ID_BOX_M1, extendInfo);
        } else {
            LogUtil.logInfo(TAG, "deviceArr is not null!");
            List<String> prodIdList = Arrays.asList(allowedNetConfigLightProIDs);
            if (ArrayUtils.isEmptyCollection(prodIdList)) {
                LogUtil.logInfo(TAG, "prodIdList is null!");
                return StringUtil.isEqual(PRD_ID_SEAGULL, extendInfo) || StringUtil.isEqual(PRD_ID_BOX_M1, extendInfo);
            } else {
                LogUtil.logInfo(TAG, "prodIdList is not null!");
                return prodIdList.contains(extendInfo);
            }
        }
    }

    /**
     * Looks up modelId in the jumpTypeDevices JSON list. The first matching entry's open page
     * wins, and null entries are skipped. Null means no config or no match.
     */
    public static String getJumpTypeByModelId(String modelId) {
        LogUtil.logInfo(TAG, "getJumpTypeByModelId!");

        if (StringUtil.isEmpty(modelId)) {
            LogUtil.logWarn(TAG, "getJumpTypeByModelId modelId is null!");
            return null;
        }

        String jumpTypeDevices = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("jumpTypeDevices");
        ArrayList<JumpTypeInfo> JumpTypeInfos = GsonUtil.fromJsonType(jumpTypeDevices, new GsonUtil.MyTypeToken<ArrayList<JumpTypeInfo>>() {
        }.getType());

        if (ArrayUtils.isEmptyCollection(JumpTypeInfos)) {
            LogUtil.logWarn(TAG, "getJumpTypeByModelId JumpTypeInfos is null!");
            return null;
        }

        for (JumpTypeInfo jumpTypeInfo : JumpTypeInfos) {
            if (jumpTypeInfo == null) {
                continue;
            }

            if (StringUtil.isEqual(jumpTypeInfo.getModelId(), modelId)) {
                LogUtil.logInfo(TAG, "getJumpTypeByModelId! OpenPage = " + jumpTypeInfo.getOpenPage());
                return jumpTypeInfo.getOpenPage();
            }
        }
        LogUtil.logInfo(TAG, "getJumpTypeByModelId end!");
        return null;
    }

    /**
     * Always returns the same keys, and a null device gives empty strings. Family devices report a
     * fixed product id plus a dev_model entry: model id "1" maps to PRD_ID_FAMILY_PHONE_ID,
     * anything else to PRD_ID_FAMILY_PAD_ID.
     */
    public static LinkedHashMap<String, String> getDevDataMap(DeviceInfo deviceInfo) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        if (deviceInfo != null) {
            dataMap.put("devName", StringUtil.isEmpty(deviceInfo.getDevName()) ? "" : deviceInfo.getDevName());
            dataMap.put("devType", StringUtil.isEmpty(deviceInfo.getDevType()) ? "" : deviceInfo.getDevType());
            dataMap.put("devId", StringUtil.isEmpty(deviceInfo.getDevId()) ? "" : deviceInfo.getDevId());
            if (DEVICE_TYPE_FAMILY.equals(deviceInfo.getDevType())) {
                dataMap.put("prd_id", TextUtils.equals(deviceInfo.getModelId(), "1")
                        ? PRD_ID_FAMILY_PHONE_ID : PRD_ID_FAMILY_PAD_ID);
                dataMap.put("dev_model", deviceInfo.getFamilyDevModel());
            } else {
                dataMap.put("prd_id", StringUtil.isEmpty(deviceInfo.getProdId()) ? "" : deviceInfo.getProdId());
            }
            dataMap.put("mac", StringUtil.isEmpty(deviceInfo.getDevMac()) ? "" : deviceInfo.getDevMac());
            dataMap.put("devIsShared", String.valueOf(deviceInfo.isSharedDevice()));
        } else {
            dataMap.put("devName", "");
            dataMap.put("devType", "");
            dataMap.put("devId", "");
            dataMap.put("prd_id", "");
            dataMap.put("mac", "");
            dataMap.put("devIsShared", "");
        }
        return dataMap;
    }

    /**
     * Maps Online, Offline and Unbind to localized text; any other status, or a null device, gives
     * "".
     */
    public static String getDevStatus(@NonNull Context context, DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "getDevStatus error, info is null");
            return "";
        }
        if ("Online".equals(deviceInfo.getStatus())) {
            return context.getString(R.string.device_status_online);
        }
        if ("Offline".equals(deviceInfo.getStatus())) {
            return context.getString(R.string.device_status_offline);
        }
        if ("Unbind".equals(deviceInfo.getStatus())) {
            return context.getString(R.string.device_status_unbind);
        }
        return "";
    }

    /**
     * The metadata prefix is cached in a static on first use and read again while it stays empty.
     * Prefix "p/" and model "M1" give "p/M1_xxl.webp".
     */
    public static String getFamilyHelperDeviceUrl(String modelName) {
        if (StringUtil.isEmpty(parentHelperImgPrefix)) {
            parentHelperImgPrefix = MetaDataUtil.getMetaData("parent_helper_img_prefix");
        }
        return parentHelperImgPrefix + modelName + "_xxl.webp";
    }

    /**
     * values[0] is the UI type, following the key order UI_TYPE, PLUGIN_NAME. callback must be
     * non-null.
     */
    public static void getUiType(Context context, String prdId, DeviceCallback<String> callback) {
        LogUtil.logInfo(TAG, "getUiType, prdId:" + prdId);
        getUITypeWithPluginName(context, prdId, new DeviceCallback<String[]>() {
            @Override
            public void onSuccess(String[] values) {
                callback.onSuccess(values[0]);
            }

            @Override
            public void onFail(String error, String errorMessage) {
                callback.onFail(error, errorMessage);
            }
        });
    }

    /**
     * Synchronous: the display config comes first, then the product profile's baseInfo/uiType. A
     * non-String profile value is ignored, and with neither source the config's empty result is
     * returned.
     */
    public static String getUiTypeLocal(Context context, String prdId) {
        LogUtil.logInfo(TAG, "getUiType, prdId:" + prdId);
        String uiType = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                .getValueFromLocal(prdId, DisplayConfigKey.UI_TYPE);
        if (!StringUtil.isEmpty(uiType)) {
            return uiType;
        }
        ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context).getProductInfoByProdId(prdId);
        if (productInfoEntity != null) {
            ProductModelInfo modelInfo = productInfoEntity.modelInfo;
            if (modelInfo != null) {
                ProductProfile profile = modelInfo.getProfile();
                if (profile != null) {
                    Object propertyValue = ProfileUtil.getPropertyValue4(profile, "baseInfo", "uiType");
                    if (propertyValue != null) {
                        if (propertyValue instanceof String) {
                            uiType = (String) propertyValue;
                        }
                    } else {
                        LogUtil.logError(TAG, "getUiTypeLocal getUiType, uiType is null");
                    }
                }
            }
        } else {
            LogUtil.logError(TAG, "getUiTypeLocal productInfoEntity is null!");
        }
        LogUtil.logInfo(TAG, "getUiTypeLocal getUiType, result:" + uiType);
        return uiType;
    }

    public static void getUiTypeWithPluginName(Context context, String prdId, DeviceCallback<String[]> callback) {
        LogUtil.logInfo(TAG, "getUiTypeWithPluginName, prdId:" + prdId);
        getUITypeWithPluginName(context, prdId, callback);
    }

    /**
     * Runs the config query on the thread pool. If any value is non-null, the whole array is
     * passed on with its null entries. Only an all-null or empty result falls back to the product
     * profile.
     */
    private static void getUITypeWithPluginName(Context context, String prdId, DeviceCallback<String[]> callback) {
        LogUtil.logInfo(TAG, "prepare getUiTypeOrPluginName, prdId:" + prdId);
        ThreadPoolManager.getInstance().execute(() -> ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                .getValuesAsync(prdId, new DisplayConfigKey[]{DisplayConfigKey.UI_TYPE, DisplayConfigKey.PLUGIN_NAME},
                        StringUtil.concat("DeviceUtil", "getUITypeWithPluginName"),
                        new ConfigInfoCallback<String[]>() {
                            @Override
                            public void onSuccess(int code, String[] values) {
                                for (String value : values) {
                                    if (value == null) {
                                        continue;
                                    }
                                    if (callback != null) {
                                        LogUtil.logInfo(TAG, "getUITypeWithPluginName, onSuccess, uiTypeWithPluginName: "
                                                + Arrays.toString(values));
                                        callback.onSuccess(values);
                                    }
                                    return;
                                }
                                // 配置中没有数据时从产品profile中获取
                                LogUtil.logError(TAG, "getUITypeWithPluginName, onFail");
                                getUITypeWithPluginNameFromProfile(context, prdId, callback);
                            }
                        }));
    }

    /**
     * Always answers with a two-element array {uiType, pluginName}, where a missing or non-String
     * value becomes "". Only a failed product query reaches onFail.
     */
    private static void getUITypeWithPluginNameFromProfile(Context context, String prdId,
                                                           DeviceCallback<String[]> callback) {
        HomeRepository.getInstance(context).queryProductInfoAsync(prdId, new DeviceCallback<ProductInfoEntity>() {
            @Override
            public void onSuccess(ProductInfoEntity productInfoEntity) {
                String uiType = "";
                String pluginName = "";
                if (productInfoEntity != null) {
                    ProductModelInfo modelInfo = productInfoEntity.modelInfo;
                    if (modelInfo != null) {
                        ProductProfile profile = modelInfo.getProfile();
                        if (profile != null) {
                            Object uiTypeValue = ProfileUtil.getPropertyValue4(profile, "baseInfo", "uiType");
                            Object pluginNameValue = ProfileUtil.getPropertyValue4(profile, "baseInfo", "pluginName");
                            if (uiTypeValue != null) {
                                if (uiTypeValue instanceof String) {
                                    uiType = (String) uiTypeValue;
                                }
                            } else {
                                LogUtil.logError(TAG,
                                        "getUITypeWithPluginNameFromProfile, getUiType, uiType is null");
                            }
                            if (pluginNameValue != null) {
                                if (pluginNameValue instanceof String) {
                                    pluginName = (String) pluginNameValue;
                                }
                            } else {
                                LogUtil.logError(TAG,
                                        "getUITypeWithPluginNameFromProfile, getPluginName, pluginName is null");
                            }
                        }
                    }
                } else {
                    LogUtil.logError(TAG, "getUITypeWithPluginNameFromProfile productInfoEntity is null!");
                }
                LogUtil.logInfo(TAG, "getUITypeWithPluginNameFromProfile, result:"
                        + Arrays.toString(new String[]{uiType, pluginName}));
                if (callback != null) {
                    callback.onSuccess(new String[]{uiType, pluginName});
                }
            }

            @Override
            public void onFail(String error, String errorMessage) {
                if (callback != null) {
                    callback.onFail(error, errorMessage);
                }
            }
        });
    }

    /**
     * Sends a switch command for a card in the background and updates the card afterwards.
     * params[0] must be the DeviceInfo to control; anything else yields -1. Result 0 is success,
     * while 202003 and 201011 are passed through as the result so onPostExecute can treat them as
     * an expired third-party account.
     */
    public static class DeviceControlTask extends AsyncTask<Object, Void, Integer> {
        private static int RESULT_CODE_ABNORMAL = -1;
        private static final int RESULT_CODE_NORMAL = 0;
        private long currentTime = 0L;
        private Context context;
        private DeviceItemDetailBinding binding;
        private boolean isSwitch;
        private DeviceInfo deviceInfo;

        public DeviceControlTask(Context context, DeviceItemDetailBinding binding, boolean isSwitch,
                                 DeviceInfo deviceInfo) {
            this.context = context;
            this.binding = binding;
            this.isSwitch = isSwitch;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public Integer doInBackground(Object... params) {
            if (!(params[0] instanceof DeviceInfo)) {
                return RESULT_CODE_ABNORMAL;
            }
            currentTime = System.currentTimeMillis();
            boolean[] result = new boolean[1];
            DeviceInfo info = (DeviceInfo) params[0];
            ProfileUtil.controlDevice(info, isSwitch, "control_home_card", new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    result[0] = true;
                    LogUtil.logInfo(TAG, "<DeviceManager> controlDevice received, consume "
                            + (System.currentTimeMillis() - currentTime));
                    // On success the repository switch status is updated with the requested state.
                    HomeRepository.getInstance(context)
                            .updateSwitchByNodeId(info.getNodeId(), info.getDevType(), isSwitch, false);
                }

                @Override
                public void onFail(String error, String errorMessage) {
                    LogUtil.logInfo(TAG, "home control switch errorInfo:" + errorMessage);
                    // Only these two error codes are kept as numbers; every other failure maps to
                    // -1.
                    if (!TextUtils.equals(error, "202003") && !TextUtils.equals(error, "201011")) {
                        RESULT_CODE_ABNORMAL = -1;
                    } else {
                        RESULT_CODE_ABNORMAL = Integer.parseInt(error);
                    }
                    result[0] = false;
                }
            });
            return result[0] ? RESULT_CODE_NORMAL : RESULT_CODE_ABNORMAL;
        }

        @Override
        public void onPostExecute(Integer result) {
            // On expiry the switch image is redrawn for the old state, and the partner account
            // handler is called.
            if (TextUtils.equals(String.valueOf(result), "202003")
                    || TextUtils.equals(String.valueOf(result), "201011")) {
                LogUtil.logInfo(TAG, "<DeviceManager> controlDevice Thr Account At Expired");
                DeviceUtil.setHDSwitchInfo(context, deviceInfo.switchOn, deviceInfo, binding);
                PubImpiUtils.handleThirdAccountExpired(context, deviceInfo.getPartnerId());
            } else if (result == RESULT_CODE_NORMAL) {
                LogUtil.logInfo(TAG, "<DeviceManager> controlDevice SUCCESS.");
                // Success redraws for the new state before flipping switchOn, then syncs the quick
                // menu tag with it.
                DeviceUtil.setHDSwitchInfo(context, !deviceInfo.switchOn, deviceInfo, binding);
                deviceInfo.setSwitchOn(!deviceInfo.switchOn);
                binding.quickmenuLayout.setTag(deviceInfo.switchOn);
            } else {
                LogUtil.logInfo(TAG, "<DeviceManager> controlDevice FAIL.");
                DeviceUtil.setHDSwitchInfo(context, deviceInfo.switchOn, deviceInfo, binding);
            }
            // The switch's loading state ends on every path.
            binding.switchinfo.cancelAnimation();
        }
    }

}
