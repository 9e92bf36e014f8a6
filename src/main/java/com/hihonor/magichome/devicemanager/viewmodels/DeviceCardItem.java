/*
 * Builds the home-screen card model for a device and works out the status text shown for it.
 * buildFrom copies id, name, room, online flag and product id from a DeviceInfo and decides
 * whether the card gets a quick switch. getStatus and getHDStatus pick a localized status string,
 * and getStatus hands its result to a callback. Custom text comes from the product profile:
 * content items of the first quick-menu entry are matched against device properties, and the
 * chosen item's text is expanded by parseContentExpression, which replaces @{service.property}
 * placeholders with raw values, enum descriptions or scaled numbers.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.R;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.ConditionInfo;
import com.hihonor.magichome.profile.ContentInfo;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.OfflineInfo;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.profile.QuickMenuInfo;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页设备卡数据项
 */
public class DeviceCardItem {
    /**
     * Status codes compared with the custom-text result in getStatus and with the status argument
     * of getHDStatus: "0" selects the screen-off text, "1" the online text and "2" the offline
     * text.
     */
    public static final String HD_STANDBY = "0";
    public static final String HD_ONLINE = "1";
    public static final String HD_OUTLINE = "2";

    /**
     * 不支持快捷开关
     */
    public static final int SWITCH_STATUS_NA = -1;

    /**
     * 关
     */
    public static final int SWITCH_STATUS_OFF = 0;

    /**
     * 开
     */
    public static final int SWITCH_STATUS_ON = 1;

    private static final String TAG = DeviceCardItem.class.getSimpleName();
    private String mDeviceId;

    /**
     * Source device for this card; buildFrom sets it on every path except a null input.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * 快捷菜单开关状态
     */
    public int switchStatus = SWITCH_STATUS_NA;

    /**
     * 图标
     */
    public String mIcon = "";

    /**
     * 设备是否在线
     */
    private boolean mIsOnline;

    /**
     * 设备名称
     */
    private String mName;

    /**
     * 所属产品类型id
     */
    private String mProductId;

    /**
     * 卡片底部的文字
     */
    public String mText = "";

    /**
     * 设备所在房间名称
     */
    private String mRoomName;
    
    /**
     * 设备排序索引
     */
    private int mSort;
    
    /**
     * 是否为共享设备
     */
    private boolean mIsShareDevice;

    /**
     * get DeviceCustomText
     *
     * @param deviceInfo     DeviceInfo
     * @return string
     */
    public static String getDeviceCustomText(DeviceInfo deviceInfo) {
        // Returns null when the device, its product info, model info or profile is missing, when
        // the profile has no quick menu, or when no content item matches; otherwise returns the
        // expanded text of the first matching item.
        String source = null;
        if (deviceInfo == null
                || deviceInfo.getProdInfo() == null
                || deviceInfo.getProdInfo().modelInfo == null
                || deviceInfo.getProdInfo().modelInfo.getProfile() == null) {
            return source;
        }
        ProductProfile profile = deviceInfo.getProdInfo().modelInfo.getProfile();
        if (profile.getMenuInfoList() == null || profile.getMenuInfoList().size() == 0) {
            return source;
        }
        // Only the first quick-menu entry is consulted; any later entries are ignored here.
        QuickMenuInfo menuInfo = profile.getMenuInfoList().get(0);
        LogUtil.info(TAG, "menuInfo=" + menuInfo);
        if (menuInfo == null || menuInfo.getContent() == null) {
            return source;
        }
        List<ContentInfo> contents = menuInfo.getContent();
        // Content items are tried in list order and the first match wins. An item without
        // conditions matches unconditionally, so items after it are never reached, and an item
        // whose logic is neither "and" nor "or" never matches.
        for (ContentInfo c : contents) {
            List<ConditionInfo> conditions = c.getConditions();
            if (conditions == null || conditions.size() == 0) {
                //if there is no condition, return defaut string
                source = parseContentExpression(deviceInfo, c.getText());
                LogUtil.debug(TAG, "source =", c.getText(), ",result=", source);
                LogUtil.debug(TAG, "device card is ", deviceInfo.getNodeId(), ",result=", source);
                break;
            } else if ("and".equals(c.getLogic()) && ProfileUtil.matchAllConditions(c.getConditions(), deviceInfo.getDevice())) {
                source = parseContentExpression(deviceInfo, c.getText());
                LogUtil.debug(TAG, "source =", c.getText(), ",result=", source);
                break;
            } else if ("or".equals(c.getLogic()) && ProfileUtil.matchAnyCondition(c.getConditions(), deviceInfo.getDevice())) {
                source = parseContentExpression(deviceInfo, c.getText());
                LogUtil.debug(TAG, "source =", c.getText(), ",result=", source);
                break;
            }
        }
        return source;
    }

    /**
     * parse text
     *
     * @param deviceInfo     DeviceInfo
     * @param text           text
     * @return string
     */
    public static String parseContentExpression(DeviceInfo deviceInfo, String text) {
        // Scans left to right: literal text before each @{ is copied, the expression up to the
        // next } is replaced by its value, and the rest is scanned again until no complete
        // placeholder is left. Handled forms are @{svc.prop} for the raw value, @{svc.prop%E} for
        // an enum description, and @{svc.prop%res} or @{svc.prop%res%scale} for the value divided
        // by res. text must be non-null.
        String temp = text;
        StringBuilder builder = new StringBuilder();
        while (true) {
            int startIdx = temp.indexOf("@{");
            LogUtil.debug(TAG, "startIdx=" + startIdx + ", temp=" + temp);
            // The first } in the remaining text closes the expression, so placeholders cannot nest
            // and the closing } has to come after the @{.
            int endIdx = temp.indexOf("}");
            // Once either marker is missing, the remaining text, including any lone @{ or }, is
            // appended unchanged and the expansion is finished.
            if (startIdx == -1 || endIdx == -1) {
                builder.append(temp);
                break;
            }
            if (startIdx > 0) {
                builder.append(temp.substring(0, startIdx));
            }
            String exp = temp.substring(startIdx + 2, endIdx);
            //check operator
            if (exp.indexOf("%") > 0) {
                String[] tokens = exp.split("%");
                LogUtil.debug(TAG, "tokens=" + Arrays.toString(tokens));
                // An expression like "a.b%" splits into one token, because split drops trailing
                // empty strings, so it adds nothing to the output.
                if (tokens.length >= 2) {
                    // The property part must be exactly service.property with one dot; any other
                    // shape is skipped.
                    String[] properties = tokens[0].split("\\.");
                    if (properties.length != 2) {
                        // skip a malformed expression instead of parsing it again
                        if (temp.length() > endIdx + 1) {
                            temp = temp.substring(endIdx + 1);
                            continue;
                        }
                        break;
                    }
                    Object obj = ProfileUtil
                            .getLocalPropertyValue(deviceInfo.getDevice(), properties[0], properties[1]);
                    // With the E operator, the profile's enum description for the raw value is
                    // used when both the profile and the value exist; otherwise the value's string
                    // form is appended, and a null value adds nothing.
                    if ("E".equals(tokens[1])) {
                        if (deviceInfo.getProdInfo() != null
                                && deviceInfo.getProdInfo().modelInfo != null
                                && deviceInfo.getProdInfo().modelInfo.getProfile() != null
                                && obj != null) {
                            LogUtil.verbose(TAG, "parse deviceProperty=" + obj);
                            builder.append(ProfileUtil.findEnumDescription(
                                    deviceInfo.getProdInfo().modelInfo.getProfile(),
                                    properties[0],
                                    properties[1],
                                    obj.toString()));
                        } else if (obj instanceof String) {
                            LogUtil.info(TAG, "parse deviceProperty string =" + obj);
                            builder.append((String) obj);
                        } else if (obj instanceof Integer) {
                            LogUtil.info(TAG, "parse deviceProperty int =" + obj);
                            builder.append(obj.toString());
                        } else if (obj != null) {
                            LogUtil.info(TAG, "parse deviceProperty other =" + obj);
                            builder.append(obj.toString());
                        } else {
                            LogUtil.verbose(TAG, "parse deviceProperty other is null.");
                        }
                    } else {
                        // math
                        if (obj != null) {
                            LogUtil.verbose(TAG, "parse deviceProperty=" + obj);
                            try {
                                // Example: value 255 with @{svc.prop%10%1} gives 255 / 10 = 25.5,
                                // which is set to one decimal place with HALF_UP as 25.5; with
                                // @{svc.prop%10}, Math.round gives 26. The quotient is a float, so
                                // scaling rounds its binary value.
                                float temperature = Float.parseFloat(obj.toString());
                                float resolution = Float.parseFloat(tokens[1]);
                                if (tokens.length == 3) {
                                    // The scale token is parsed with 0 as the fallback, which
                                    // gives a whole number with HALF_UP rounding.
                                    int scale = SysUtil.parseIntOrDefault(tokens[2], 0);
                                    BigDecimal decimal = new BigDecimal(temperature / resolution);
                                    builder.append(decimal.setScale(scale, RoundingMode.HALF_UP));
                                } else {
                                    long ret = Math.round(temperature / resolution);
                                    builder.append(ret);
                                }
                            } catch (NumberFormatException e) {
                                LogUtil.verbose(TAG, "format exception: text=", text);
                            }
                        }
                    }
                }
            } else {
                String[] properties = exp.split("\\.");
                if (properties.length != 2) {
                    // skip a malformed expression instead of parsing it again
                    if (temp.length() > endIdx + 1) {
                        temp = temp.substring(endIdx + 1);
                        continue;
                    }
                    break;
                }
                // The plain form appends the value from getPropertyValue4 as it is; a null value
                // leaves the placeholder out entirely.
                Object obj = ProfileUtil.getPropertyValue4(deviceInfo.getDevice(), properties[0], properties[1]);
                if (obj != null) {
                    builder.append(obj);
                }
            }
            // Moves past the consumed }; when the expression ended the text, the loop stops
            // instead of scanning an empty remainder.
            if (temp.length() > endIdx + 1) {
                temp = temp.substring(endIdx + 1);
            } else {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * getStatus
     *
     * @param productInfoEntity ProductInfoEntity
     * @param deviceProfile deviceProfile
     * @return String
     */
    public static String getDeviceCustomText(ProductInfoEntity productInfoEntity, DeviceProfile deviceProfile) {
        // Follows the same matching as the DeviceInfo overload, but tests conditions against the
        // given DeviceProfile and returns the first match at once. null means there is no profile,
        // no quick menu or no matching content item.
        if (productInfoEntity == null || productInfoEntity.modelInfo == null || productInfoEntity.modelInfo.getProfile() == null) {
            return null;
        }
        ProductProfile profile = productInfoEntity.modelInfo.getProfile();
        if (profile.getMenuInfoList() == null || profile.getMenuInfoList().size() == 0) {
            return null;
        }
        QuickMenuInfo menuInfo = profile.getMenuInfoList().get(0);
        if (menuInfo == null || menuInfo.getContent() == null) {
            return null;
        }
        List<ContentInfo> contents = menuInfo.getContent();
        // Items are tried in order; an item without conditions returns at once, and an item with
        // logic other than "and" or "or" is passed over.
        for (ContentInfo c : contents) {
            List<ConditionInfo> conditions = c.getConditions();
            if (conditions == null || conditions.size() == 0) {
                //if there is no condition, return defaut string
                return parseContentExpression(deviceProfile, profile, c.getText());
            } else if ("and".equals(c.getLogic()) && ProfileUtil.matchAllConditions(c.getConditions(), deviceProfile)) {
                String text = parseContentExpression(deviceProfile, profile, c.getText());;
                LogUtil.debug(TAG, "source =", c.getText(), ",result=", text);
                return text;
            } else if ("or".equals(c.getLogic()) && ProfileUtil.matchAnyCondition(c.getConditions(), deviceProfile)) {
                String text = parseContentExpression(deviceProfile, profile, c.getText());;
                LogUtil.debug(TAG, "source =", c.getText(), ",result=", text);
                return text;
            }
        }
        return null;
    }

    /**
     * parse text
     *
     * @param deviceProfile     DeviceProfile
     * @param productProfile    ProductProfile
     * @param text              text
     * @return string
     */
    public static String parseContentExpression(DeviceProfile deviceProfile, ProductProfile productProfile, String text) {
        // Uses the same expansion rules as the DeviceInfo overload, but values come from the given
        // DeviceProfile and enum descriptions from the given ProductProfile.
        String temp = text;
        StringBuilder builder = new StringBuilder();
        while (true) {
            int startIdx = temp.indexOf("@{");
            LogUtil.verbose(TAG, "startIdx=" + startIdx + ", temp=" + temp);
            int endIdx = temp.indexOf("}");
            if (startIdx == -1 || endIdx == -1) {
                builder.append(temp);
                break;
            }
            if (startIdx > 0) {
                builder.append(temp.substring(0, startIdx));
            }
            String exp = temp.substring(startIdx + 2, endIdx);
            //check operator
            if (exp.indexOf("%") > 0) {
                String[] tokens = exp.split("%");
                LogUtil.verbose(TAG, "tokens=" + Arrays.toString(tokens));
                if (tokens.length >= 2) {
                    String[] properties = tokens[0].split("\\.");
                    if (properties.length != 2) {
                        // skip a malformed expression instead of parsing it again
                        if (temp.length() > endIdx + 1) {
                            temp = temp.substring(endIdx + 1);
                            continue;
                        }
                        break;
                    }
                    Object obj = ProfileUtil
                            .getLocalPropertyValue(deviceProfile, properties[0], properties[1]);
                    if ("E".equals(tokens[1])) {
                        // A null productProfile makes the E operator fall back to the raw value's
                        // string form, as a missing profile does in the other overload.
                        if (productProfile != null && obj != null) {
                            LogUtil.verbose(TAG, "parse deviceProperty=" + obj);
                            builder.append(ProfileUtil.findEnumDescription(
                                    productProfile,
                                    properties[0],
                                    properties[1],
                                    obj.toString()));
                        } else if (obj instanceof String) {
                            LogUtil.info(TAG, "parse deviceProperty string =" + obj);
                            builder.append((String) obj);
                        } else if (obj instanceof Integer) {
                            LogUtil.info(TAG, "parse deviceProperty int =" + obj);
                            builder.append(obj.toString());
                        } else if (obj != null) {
                            LogUtil.info(TAG, "parse deviceProperty other =" + obj);
                            builder.append(obj.toString());
                        } else {
                            LogUtil.verbose(TAG, "parse deviceProperty other is null.");
                        }
                    } else {
                        // math
                        if (obj != null) {
                            LogUtil.verbose(TAG, "parse deviceProperty=" + obj);
                            try {
                                float temperature = Float.parseFloat(obj.toString());
                                float resolution = Float.parseFloat(tokens[1]);
                                // Example: value 3.0 with @{svc.prop%0.5%2} gives 6.00; without
                                // the scale token it gives 6.
                                if (tokens.length == 3) {
                                    int scale = SysUtil.parseIntOrDefault(tokens[2], 0);
                                    BigDecimal decimal = new BigDecimal(temperature / resolution);
                                    builder.append(decimal.setScale(scale, RoundingMode.HALF_UP));
                                } else {
                                    long ret = Math.round(temperature / resolution);
                                    builder.append(ret);
                                }
                            } catch (NumberFormatException e) {
                                LogUtil.verbose(TAG, "format exception: text=", text);
                            }
                        }
                    }
                }
            } else {
                String[] properties = exp.split("\\.");
                if (properties.length != 2) {
                    // skip a malformed expression instead of parsing it again
                    if (temp.length() > endIdx + 1) {
                        temp = temp.substring(endIdx + 1);
                        continue;
                    }
                    break;
                }
                Object obj = ProfileUtil.getPropertyValue4(deviceProfile, properties[0], properties[1]);
                if (obj != null) {
                    builder.append(obj);
                }
            }
            if (temp.length() > endIdx + 1) {
                temp = temp.substring(endIdx + 1);
            } else {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 根据DeviceInfo生成DeviceCardItem
     *
     * @param isShareDevice 是否是共享设备
     * @param deviceInfo deviceInfo
     * @return DeviceCardItem
     */
    public static DeviceCardItem buildFrom(boolean isShareDevice, DeviceInfo deviceInfo) {
        // A null DeviceInfo yields a card with only field defaults: no id, name or device,
        // offline, switch status NA, and empty icon and text.
        DeviceCardItem card = new DeviceCardItem();
        if (deviceInfo == null) {
            return card;
        }
        card.setDeviceId(deviceInfo.getDevId());
        final String sDeviceName = deviceInfo.getDevName();
        String devName = sDeviceName;
        // An empty device name falls back to the product name; without product info, the null or
        // empty name is kept.
        if (TextUtils.isEmpty(sDeviceName) && deviceInfo.getProdInfo() != null) {
            devName = deviceInfo.getProdInfo().prodName;
        }
        card.setName(devName);
        card.setRoomName(deviceInfo.getRoomName());
        card.setIsShareDevice(deviceInfo.isSharedDevice());
        final String status = deviceInfo.getStatus();
        // 在线或待配置都视为在线
        if ("Online".equals(status)
                || "un_configured".equals(status)) {
            card.setIsOnline(true);
        } else {
            // Any other status, including null, marks the card offline.
            card.setIsOnline(false);
        }

        card.setProductId(deviceInfo.getProdId());
        if (isLocalDevice(deviceInfo.getDevId())) {
            if ("INFARED_01".equals(deviceInfo.getDevId())) {
                card.mText = "";
            } else {
                card.mText = deviceInfo.getStatus();
                card.setIsOnline(true);
            }
        } else {
            // 如果是配件，就不判断快捷菜单開关了
            if (!DeviceUtil.isAccessory(deviceInfo.getDevType())) {
                // Shared devices return here with switch status left at NA, so isSupportQuickMenu
                // is false for them, whether or not they have a switch.
                if (isShareDevice) {
                    card.setDeviceInfo(deviceInfo);
                    return card;
                }
                // A switchable device starts at OFF; buildFrom never sets ON, so isQuickMenuOn
                // stays false until switchStatus is assigned directly.
                if (!ProfileUtil.hasSwitch(deviceInfo)) {
                    card.switchStatus = SWITCH_STATUS_NA;
                } else {
                    card.switchStatus = SWITCH_STATUS_OFF;
                }
            }
        }
        card.setDeviceInfo(deviceInfo);
        return card;
    }

    /**
     * 获取HD设备状态文案
     *
     * @param context 入参 context
     * @param deviceState 入参 设备配置状态
     * @param status 入参 设备状态
     * @return deviceStatus设备状态
     */
    public static String getHDStatus(Context context, String deviceState, String status) {
        // deviceState takes precedence over status. "Unbind" gives the unconfigured text and
        // reports the unbind-shown event with no product, type or scan fields; "Offline" gives the
        // offline text.
        if (!TextUtils.isEmpty(deviceState) && "Unbind".equals(deviceState)) {
            String onlineState = StringUtil.getLocalizedString(context, R.string.device_status_unconfig);
            reportHomeUnbindShowHA(null, null, null);
            return onlineState;
        } else if (!TextUtils.isEmpty(deviceState) && "Offline".equals(deviceState)) {
            return StringUtil.getLocalizedString(context,
                    R.string.IDS_plugin_devicelist_remote_state_outline);
        }
        String onlineState = StringUtil.getLocalizedString(context,
                R.string.IDS_plugin_devicelist_remote_state_online);

        // An empty status, or any value other than the three HD codes, keeps the default online
        // text.
        if (TextUtils.isEmpty(status)) {
            LogUtil.info(TAG, "getHDDeviceCustomText but status is null");
            return onlineState;
        }
        if (status.equals(HD_STANDBY)) {
            onlineState = StringUtil.getLocalizedString(context,
                    R.string.IDS_plugin_devicelist_remote_state_off_screen);
        } else if (status.equals(HD_ONLINE)) {
            onlineState = StringUtil.getLocalizedString(context,
                    R.string.IDS_plugin_devicelist_remote_state_online);
        } else if (status.equals(HD_OUTLINE)) {
            onlineState = StringUtil.getLocalizedString(context,
                    R.string.IDS_plugin_devicelist_remote_state_outline);
        }
        LogUtil.info(TAG, "getHDDeviceCustomText:" + onlineState);
        return onlineState;
    }

    /**
     * 获取状态文案
     *
     * @param context context
     * @param deviceInfo 设备信息
     * @param callback 状态回调
     */
    public static void getStatus(Context context, DeviceInfo deviceInfo, final DeviceCallback<String> callback) {
        // Each path calls onSuccess once, directly in this call, and only when callback is
        // non-null. A null DeviceInfo yields the standby text.
        if (deviceInfo == null) {
            if (callback != null) {
                callback.onSuccess(StringUtil.getLocalizedString(context, R.string.device_list_item_standby));
            }
            return;
        }

        final String deviceType = deviceInfo.getDevType();
        final String status = deviceInfo.getStatus();
        LogUtil.info(TAG, "status =" + status + "deviceType =" + deviceType);

        // An empty status yields an empty string before any product data is read.
        if (TextUtils.isEmpty(status)) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        // Unbind gives the unconfigured text for device type "09C" and the unbind text for any
        // other type. The unbind-shown event carries the product id, the type and MAGICLINK_COAP
        // as its scan type.
        if ("Unbind".equals(status)) {
            if (StringUtil.isSameString(deviceType, "09C")) {
                reportHomeUnbindShowHA(deviceInfo.getProdId(), deviceType,
                        ConnectType.MAGICLINK_COAP.toString());
                if (callback != null) {
                    callback.onSuccess(StringUtil.getLocalizedString(context, R.string.device_status_unconfig));
                }
                return;
            } else if (callback != null) {
                reportHomeUnbindShowHA(deviceInfo.getProdId(), deviceType,
                        ConnectType.MAGICLINK_COAP.toString());
                callback.onSuccess(StringUtil.getLocalizedString(context, R.string.device_status_unbind));
            }
            return;
        }
        ProductInfoEntity productInfoEntity = deviceInfo.getProdInfo();
        // The special-id check is given the product info's manufactureId, or an empty string when
        // product info is missing. A special id always gets the generic offline or online text.
        final String productId = productInfoEntity != null ? productInfoEntity.manufactureId : "";
        final boolean isSpecialProductId = MideaUtils.isSpecialProdId(productId);
        // The offline text comes from the OfflineInfo of the first quick-menu entry. The generic
        // offline string is used when the profile, the menu list or that text is missing.
        if ("Offline".equals(status)) {
            String text = StringUtil.getLocalizedString(context,
                    R.string.IDS_plugin_devicelist_remote_state_outline);
            if (isSpecialProductId) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
                return;
            }
            ProductInfoEntity productInfo = deviceInfo.getProdInfo();
            if (productInfo == null || productInfo.modelInfo == null || productInfo.modelInfo.getProfile() == null) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
                return;
            }
            ProductProfile profile = productInfo.modelInfo.getProfile();
            List<QuickMenuInfo> menuInfoList = profile.getMenuInfoList();
            if (menuInfoList == null || menuInfoList.size() == 0) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
                return;
            }

            OfflineInfo offlineInfo = menuInfoList.get(0).getOfflineInfo();
            if (offlineInfo == null || offlineInfo.getText() == null) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(offlineInfo.getText());
            }
        } else {
            // Every status other than empty, Unbind and Offline is treated as online from here on.
            String text = StringUtil.getLocalizedString(context,
                    R.string.IDS_plugin_devicelist_remote_state_online);
            if (isSpecialProductId) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
            } else {
                // Device type "001" gets the online text without any custom-text evaluation.
                if (!"001".equals(deviceType)) {
                    // A device that has no switch and also reports its switch off gets the plain
                    // online text, and the profile is not evaluated.
                    if (!ProfileUtil.hasSwitch(deviceInfo) && !deviceInfo.isSwitchOn()) {
                        if (callback != null) {
                            callback.onSuccess(text);
                        }
                        return;
                    }
                    LogUtil.info(TAG, "<deviceLog> getStateInfo start getDeviceCustomText");
                    // The custom text is never shown here. It is only compared with the HD codes
                    // "0", "1" and "2" to choose the screen-off, online or offline string.
                    final String hdStatus = getDeviceCustomText(deviceInfo);
                    LogUtil.debug(TAG, "<deviceLog> getStateInfo getDeviceCustomText:" + hdStatus);
                    if (hdStatus == null) {
                        text = StringUtil.getLocalizedString(context,
                                R.string.IDS_plugin_devicelist_remote_state_online);
                    } else if (hdStatus.equals(HD_STANDBY)) {
                        text = StringUtil.getLocalizedString(context,
                                R.string.IDS_plugin_devicelist_remote_state_off_screen);
                    } else if (hdStatus.equals(HD_ONLINE)) {
                        text = StringUtil.getLocalizedString(context,
                                R.string.IDS_plugin_devicelist_remote_state_online);
                    } else if (hdStatus.equals(HD_OUTLINE)) {
                        text = StringUtil.getLocalizedString(context,
                                R.string.IDS_plugin_devicelist_remote_state_outline);
                    } else {
                        // For any other custom text, a type "103" device whose switch is off gets
                        // the switch-off string with "_switchoff" appended. All other devices get
                        // the online text.
                        if (StringUtil.isSameString(deviceType, "103")
                                && !deviceInfo.isSwitchOn()) {
                            if (callback != null) {
                                LogUtil.info(TAG, "swich is off, productId:" + deviceInfo.getProdId());
                                callback.onSuccess(StringUtil.getLocalizedString(context,
                                        R.string.device_card_switch_off) + "_switchoff");
                                return;
                            }
                        }
                        text = StringUtil.getLocalizedString(context,
                                R.string.IDS_plugin_devicelist_remote_state_online);
                    }
                    if (callback != null) {
                        callback.onSuccess(text);
                    }
                } else {
                    if (isLocalDevice(deviceInfo.getDevId())) {
                        if (callback != null) {
                            callback.onSuccess(status);
                        }
                    } else if (callback != null) {
                        callback.onSuccess(text);
                    }
                }
            }
        }
    }

    private static boolean isLocalDevice(String deviceId) {
        return false;
    }

    private static void reportHomeUnbindShowHA(String prdId, String devType, String unconfigType) {
        // Builds an ordered map of event fields: null or empty arguments are left out, the
        // description and tag are always added after them, and the map is reported under the fixed
        // event id.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(prdId)) {
            linkedHashMap.put("prdId", prdId);
        }
        if (!TextUtils.isEmpty(devType)) {
            linkedHashMap.put("devType", devType);
        }
        if (!TextUtils.isEmpty(unconfigType)) {
            linkedHashMap.put("scanType", unconfigType);
        }
        linkedHashMap.put("eventDesc", "home_unbind_show");
        linkedHashMap.put("eventTag", "030000158");
        HAOpsUtil.reportEventMap("880012100", linkedHashMap);
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /**
     * 获取支持快捷菜单
     */
    public boolean isSupportQuickMenu() {
        // True for both OFF and ON; only NA means the card has no quick switch.
        return switchStatus != SWITCH_STATUS_NA;
    }

    /**
     * 获取快捷菜单开关
     */
    public boolean isQuickMenuOn() {
        return switchStatus == SWITCH_STATUS_ON;
    }

    public boolean isShareDevice() {
        return mIsShareDevice;
    }

    public void setIsShareDevice(boolean isShareDevice) {
        mIsShareDevice = isShareDevice;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        mIsOnline = isOnline;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomName(String roomName) {
        this.mRoomName = roomName;
    }

    public int getSort() {
        // buildFrom never sets the sort index, so it stays 0 until setSort is called.
        return mSort;
    }
    
    public void setSort(int sort) {
        this.mSort = sort;
    }
}
