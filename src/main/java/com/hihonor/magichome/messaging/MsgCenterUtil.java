/*
 * Turns a raw message-center record into display text and fields for the message list.
 * buildMsgCenterMessage parses the record through MQTTMsgManager, resolves the current user id,
 * and then branches on notifyType. Type "2" covers home membership, device sharing and home
 * deletion, and the wording depends on whether the current user is the member or the owner. Type
 * "1" covers device events and adds product data from HomeRepository. Results are written into the
 * passed MsgCenterInfo in place, and the parsed MQTTMsgInfo is returned. pickNonEmpty and
 * getFirstDeviceName supply fallback names for the format strings.
 */
package com.hihonor.magichome.messaging;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.DevEventMsg;
import com.hihonor.magichome.messaging.MQTT.DevShareConfirmMsg;
import com.hihonor.magichome.messaging.MQTT.DeviceAccessData;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo;
import com.hihonor.magichome.messaging.MQTT.DeviceServiceInfo;
import com.hihonor.magichome.messaging.MQTT.DeviceShareMsg;
import com.hihonor.magichome.messaging.MQTT.HomeCreateMsg;
import com.hihonor.magichome.messaging.MQTT.HomeShareMsg;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgInfo;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.MQTT.WifiAttacker;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;

public class MsgCenterUtil {
    public static final String TAG = "MsgCenterUtil";

    /**
     * Public and static, and rewritten by every call that gets past the early checks, so it holds
     * the id resolved for the latest call. It stays null or empty when neither source has an id.
     */
    public static String currentUserId;

    /**
     * Returns null with msgCenterInfo unchanged when the input is null, parsing fails, notifyType
     * is empty or there is no application context. A later null return from the device-event path
     * can still leave msgCenterInfo partly filled.
     */
    public static MQTTMsgInfo buildMsgCenterMessage(MsgCenterInfo msgCenterInfo) {
        if (msgCenterInfo == null) {
            LogUtil.error(TAG, "msgCenterInfo is null");
            return null;
        }

        // Parsing runs before the notifyType check. A record with an empty notifyType is therefore
        // still parsed and only then rejected.
        MQTTMsgManager mqttMsgManager = MQTTMsgManager.getInstance();
        MQTTMsgInfo mqttMsgInfo = mqttMsgManager.parseMsg(msgCenterInfo);
        if (mqttMsgInfo == null) {
            LogUtil.error(TAG, "mqttMsgInfo is null");
            return null;
        }
        String notifyType = msgCenterInfo.getNotifyType();
        if (TextUtils.isEmpty(notifyType)) {
            LogUtil.error(TAG, "msgCenterInfo notifyType is null");
            return null;
        }
        Context context = HonorApplication.getContext();
        if (context == null) {
            LogUtil.error(TAG, "HonorApplication is null");
            return null;
        }

        // 获取当前用户id，缓存为空时从登录账号信息中获取
        currentUserId = HomeDataCacher.getInstance().getUserId();
        // The cached home user id comes first. Only when it is null or empty is the logged-in
        // account's id used, and with no account the empty value is kept.
        if (TextUtils.isEmpty(currentUserId)) {
            HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
            if (null != honorAccountInfo) {
                currentUserId = honorAccountInfo.getUserId();
            }
        }

        // notifyType is compared as a string: "2" is a membership or sharing notice, "1" is a
        // device event, and any other value shows only the notify ID.
        if (notifyType.equals("2")) {
            if (mqttMsgInfo.getContent() instanceof HomeShareMsg) { // 家庭成员相关操作
                HomeShareMsg content = (HomeShareMsg) mqttMsgInfo.getContent();
                // Branches are tested in order, so when the member and owner ids both equal the
                // current user, the member wording wins. getResultCode() and the compared ids must
                // be non-null where equals is called on them; the "1".equals form accepts a null
                // code.
                if (mqttMsgInfo.getNotifyID().equals("HOME_MEM_ADD")) {
                    if (content.getResultCode().equals("0") && content.getUserId().equals(currentUserId)) {
                        msgCenterInfo.setMsgDes(
                            context.getString(R.string.mine_msg_parse_have_joined, content.getHomeName()));
                    } else if (content.getResultCode().equals("0") && content.getOwnerId().equals(currentUserId)) {
                        // In the owner's view the joiner is shown by nickname, falling back to the
                        // account name.
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_joined_your_home,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount()), content.getHomeName()));
                    } else if ("1".equals(content.getResultCode()) && content.getUserId().equals(currentUserId)) {
                        msgCenterInfo.setMsgDes(
                            context.getString(R.string.mine_msg_parse_have_refused_joined, content.getHomeName()));
                    } else if ("1".equals(content.getResultCode()) && content.getOwnerId().equals(currentUserId)) {
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_joined_refused_your_home,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount()), content.getHomeName()));
                    } else if (content.getResultCode().equals("0")) {
                        // Reached when neither party is the current user, including when the
                        // current user id is unknown; a neutral third-person line is used.
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_joined,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount()), content.getHomeName()));
                    } else if ("1".equals(content.getResultCode())) {
                        // A refusal seen by someone who is neither party reuses the owner's
                        // refusal string.
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_joined_refused_your_home,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount()), content.getHomeName()));
                    } else {
                        // Result codes other than "0" and "1" fall back to the raw notify ID as
                        // text.
                        msgCenterInfo.setMsgDes(mqttMsgInfo.getNotifyID());
                    }
                } else if (mqttMsgInfo.getNotifyID().equals("HOME_MEM_DEL")) {
                    // Any removal whose result code is not "0" shows the message's own result
                    // description instead of a composed line.
                    if (!(content.getResultCode().equals("0"))) {
                        msgCenterInfo.setMsgDes(content.getResultDesc());
                    } else if ("1".equals(content.getExitType()) && content.getOwnerId().equals(currentUserId)) {
                        // exitType "1" seen by the owner reads as the member leaving the owner's
                        // home.
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_left_your_home,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount()), content.getHomeName()));
                    } else if ("0".equals(content.getExitType()) && content.getUserId().equals(currentUserId)) {
                        // exitType "0" seen by the removed member reads as being removed, with the
                        // owner named by nickname or account.
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_been_exited_home,
                            pickNonEmpty(content.getOwnerNickname(), content.getOwnerAccount()), content.getHomeName()));
                    } else {
                        // All other combinations, including an unknown current user, fall back to
                        // the member-left wording with the member's name.
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_left_your_home,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount()), content.getHomeName()));
                    }
                } else {
                    // Unknown notify IDs for this content type show the ID itself.
                    msgCenterInfo.setMsgDes(mqttMsgInfo.getNotifyID());
                }
            } else if (mqttMsgInfo.getContent() instanceof DevShareConfirmMsg) { // 设备共享确认
                DevShareConfirmMsg content = (DevShareConfirmMsg) mqttMsgInfo.getContent();
                // A null device list counts as zero devices. It then takes the single-device
                // wording with an empty device name.
                int deviceSize = 0;
                if (content.getDevInfoList() != null) {
                    deviceSize = content.getDevInfoList().size();
                }
                if (mqttMsgInfo.getNotifyID().equals("HOME_DEV_SHR_CONFIRM")) {
                    String devOwerName = pickNonEmpty(content.getOwnerNickname(), content.getOwnerAccount());
                    // Zero or one device gives the single wording with the first device's name.
                    // Three devices give the multi-device wording with the count 3.
                    if (deviceSize <= 1) {
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_shared_with_you,
                            devOwerName, getFirstDeviceName(content)));
                    } else {
                        msgCenterInfo.setMsgDes(
                            context.getString(R.string.mine_msg_parse_shared_with_you_devices, devOwerName,
                                deviceSize));
                    }
                    // Only the share-confirm notice copies an expiry onto the record.
                    msgCenterInfo.setExpireAt(content.getExpireAt());
                } else {
                    msgCenterInfo.setMsgDes(mqttMsgInfo.getNotifyID());
                }
            } else if (mqttMsgInfo.getContent() instanceof DeviceShareMsg) { // 设备共享相关操作
                DeviceShareMsg content = (DeviceShareMsg) mqttMsgInfo.getContent();
                // HOME_DEV_SHR answers a share request. The text depends on accept ("0") or refuse
                // ("1"), and on whether the current user is the recipient (userId) or the owner.
                if (mqttMsgInfo.getNotifyID().equals("HOME_DEV_SHR")) {
                    int deviceSize = 0;
                    if (content.getDevIdList() != null) {
                        deviceSize = content.getDevIdList().size();
                    }
                    if (content.getResultCode().equals("0") && content.getUserId().equals(currentUserId)) {
                        String devOwerName = pickNonEmpty(content.getOwnerNickName(), content.getOwnerAccount());
                        if (deviceSize <= 1) {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_has_accepted, devOwerName));
                        } else {
                            // getQuantityString gets deviceSize both as the quantity that picks
                            // the plural form and as a format argument after the owner name.
                            msgCenterInfo.setMsgDes(context.getResources().getQuantityString(
                                R.plurals.mine_msg_parse_has_accepted_devices, deviceSize, devOwerName, deviceSize));
                        }
                        // operateType 2 is set only for an accepted share seen by its recipient;
                        // no other branch sets it.
                        msgCenterInfo.setOperateType(2);
                    } else if (content.getResultCode().equals("0") && content.getOwnerId().equals(currentUserId)) {
                        String userName = pickNonEmpty(content.getUserNickname(), content.getUserAccount());
                        if (deviceSize <= 1) {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_accepted_your_shared, userName));
                        } else {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_accepted_your_shared_devices, userName,
                                    deviceSize));
                        }
                    } else if ("1".equals(content.getResultCode()) && content.getUserId().equals(currentUserId)) {
                        String devOwerName = pickNonEmpty(content.getOwnerNickName(), content.getOwnerAccount());
                        if (deviceSize <= 1) {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_have_refused_device, devOwerName));
                        } else {
                            msgCenterInfo.setMsgDes(context.getResources().getQuantityString(
                                R.plurals.mine_msg_parse_have_refused_devices, deviceSize, devOwerName, deviceSize));
                        }
                    } else if ("1".equals(content.getResultCode()) && content.getOwnerId().equals(currentUserId)) {
                        String userName = pickNonEmpty(content.getUserNickname(), content.getUserAccount());
                        if (deviceSize <= 1) {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_refused_your_shared_device, userName));
                        } else {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_refused_your_shared_devices, userName,
                                    deviceSize));
                        }
                    } else {
                        // This fallback reads the notify ID from msgCenterInfo rather than from
                        // the parsed message.
                        msgCenterInfo.setMsgDes(msgCenterInfo.getNotifyID());
                    }
                } else if (mqttMsgInfo.getNotifyID().equals("HOME_DEL_SHR")) {
                    // For a removed share, the owner sees the recipient's name. Anyone else sees
                    // the owner's name with the permission-removed wording.
                    if (content.getOwnerId().equals(currentUserId)) {
                        msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_remove_your_shared,
                            pickNonEmpty(content.getUserNickname(), content.getUserAccount())));
                    } else {
                        msgCenterInfo.setMsgDes(
                            context.getString(R.string.mine_msg_parse_remove_your_shared_permission,
                                pickNonEmpty(content.getOwnerNickName(), content.getOwnerAccount())));
                    }
                } else {
                    msgCenterInfo.setMsgDes(mqttMsgInfo.getNotifyID());
                }
            } else if (mqttMsgInfo.getContent() instanceof HomeCreateMsg) { // 家庭被删除
                // This content type is always shown as the home-deleted line, whatever its notify
                // ID is.
                HomeCreateMsg content = (HomeCreateMsg) mqttMsgInfo.getContent();
                String messageDes = context.getString(R.string.mine_msg_parse_home_delete,
                    pickNonEmpty(content.getOwnerNickname(), content.getOwnerAccount()), content.getHomeName());
                msgCenterInfo.setMsgDes(messageDes);
            } else {
                msgCenterInfo.setMsgDes(msgCenterInfo.getNotifyID());
            }
        } else if (notifyType.equals("1")) { // 设备事件上报
            // getInstance is called with a null context. When it yields no repository, the build
            // stops and returns null before the record is changed.
            HomeRepository homeRepository = HomeRepository.getInstance((Context) null);
            if (null == homeRepository) {
                return null;
            }
            if (mqttMsgInfo.getContent() instanceof DevEventMsg) {
                DevEventMsg content = (DevEventMsg) mqttMsgInfo.getContent();
                LogUtil.info(TAG, "dev evt msg dev id " + SecurityUtil.anonymize(content.getDevId()));

                // Product info and node id are looked up by the event's device id. If either is
                // missing, the matching record fields keep their earlier values.
                ProductInfoEntity productInfoEntity = homeRepository.getProductInfo(content.getDevId());
                String nodeId = homeRepository.getNodeId(content.getDevId());

                if (nodeId != null) {
                    LogUtil.info(TAG, "dev evt msg node id " + nodeId);
                    msgCenterInfo.setNodeId(nodeId);
                }

                // Product data supplies the base URL, icon, product id and the device name shown
                // for the message.
                if (null != productInfoEntity) {
                    LogUtil.info(TAG, "dev evt msg icon " + productInfoEntity.iconId + ",prod name "
                        + productInfoEntity.prodName);
                    msgCenterInfo.setBaseUrl(productInfoEntity.baseUrl);
                    msgCenterInfo.setIconId(productInfoEntity.iconId);
                    msgCenterInfo.setProdId(productInfoEntity.prodId);
                    msgCenterInfo.setDevName(productInfoEntity.prodName);
                }

                List<DeviceServiceInfo> services = content.getServices();
                // An event with no services still gets a placeholder description and any product
                // and node fields set above, but the method returns null.
                if (services == null || services.size() == 0) {
                    LogUtil.error(TAG, "null service list");
                    msgCenterInfo.setMsgDes("services is null or zero!!!");
                    return null;
                }
                // Only the first service is read. Its payloads are checked in a fixed order: power
                // data, then access data, then the third kind. The first non-null one decides the
                // message.
                DeviceServiceInfo deviceServiceInfo = content.getServices().get(0);
                if (deviceServiceInfo.getWiFiPowerData() != null) { // 路由信号服务
                    // powerMode 1 maps to the general label and 2 to the walls label. Any other
                    // value, such as 0 or 3, maps to the sleep label.
                    int currentStatus = deviceServiceInfo.getWiFiPowerData().getPowerMode();
                    // The origin label passed to the hint is always the walls label, whatever the
                    // current mode is.
                    String originStatus = context.getString(R.string.mine_msg_parse_power_change_model_walls);
                    String newStatus;
                    if (currentStatus == 1) {
                        newStatus = context.getString(R.string.mine_msg_parse_power_change_model_general);
                    } else if (currentStatus == 2) {
                        newStatus = context.getString(R.string.mine_msg_parse_power_change_model_walls);
                    } else {
                        newStatus = context.getString(R.string.mine_msg_parse_power_change_model_sleep);
                    }
                    msgCenterInfo.setMsgTitle(context.getString(R.string.mine_msg_parse_home_wifi_power));
                    msgCenterInfo.setMsgDes(
                        context.getString(R.string.mine_msg_parse_power_change_hint, newStatus, originStatus));
                    msgCenterInfo.setMsgRedirectText(context.getString(R.string.mine_msg_parse_power_change));
                    // Redirect type 2 marks the power-mode message; the third payload kind below
                    // uses type 1.
                    msgCenterInfo.setMsgRedirectType(2);
                } else if (deviceServiceInfo.getDeviceAccessData() != null) { // 设备接入服务
                    DeviceAccessData deviceAccessData = deviceServiceInfo.getDeviceAccessData();
                    if (deviceAccessData != null) {
                        // An empty name from the payload is replaced by the unknown-device label.
                        String accessDeviceName = deviceAccessData.getName();
                        if (TextUtils.isEmpty(accessDeviceName)) {
                            accessDeviceName = context.getString(R.string.mine_msg_parse_online_device_unknown);
                        }
                        // Type 2 uses the online wording; every other type uses the access
                        // wording.
                        if (deviceAccessData.getType() == 2) {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_online_device, accessDeviceName));
                        } else {
                            msgCenterInfo.setMsgDes(
                                context.getString(R.string.mine_msg_parse_access_device, accessDeviceName));
                        }
                        // The MAC from the payload is stored on the record alongside the text.
                        msgCenterInfo.setDesMac(deviceAccessData.getMac());
                    } else {
                        msgCenterInfo.setMsgDes("DeviceAccessData is null !!!");
                    }
                } else if (deviceServiceInfo.getWifiAttacker() != null) { // 攻击防御服务
                    // This payload sets the MAC, a title, a description built from its frequency
                    // value, and redirect text with type 1.
                    WifiAttacker wifiAttacker = deviceServiceInfo.getWifiAttacker();
                    msgCenterInfo.setDesMac(wifiAttacker.getMac());
                    msgCenterInfo.setMsgTitle(context.getString(R.string.mine_msg_parse_attacker_device));
                    msgCenterInfo.setMsgDes(context.getString(R.string.mine_msg_parse_attacker_device_desc,
                        wifiAttacker.getFrequency()));
                    msgCenterInfo.setMsgRedirectText(context.getString(R.string.mine_msg_parse_attacker_block));
                    msgCenterInfo.setMsgRedirectType(1);
                } else {
                    // A service with none of the three payloads gets a fixed placeholder
                    // description.
                    msgCenterInfo.setMsgDes("other event!!!");
                }
            } else {
                // Non-event content clears any product fields already on the record and sets the
                // device name to the literal "NULL".
                msgCenterInfo.setBaseUrl(null);
                msgCenterInfo.setIconId(null);
                msgCenterInfo.setProdId(null);
                msgCenterInfo.setDevName("NULL");
                msgCenterInfo.setMsgDes(msgCenterInfo.getNotifyID());
            }
        } else {
            msgCenterInfo.setMsgDes(msgCenterInfo.getNotifyID());
        }
        // The returned value is the parsed message. The display text lives on msgCenterInfo, which
        // the caller has to read afterwards.
        return mqttMsgInfo;
    }

    /**
     * Returns str unless it is null or empty, and otherwise returns other unchanged, which may
     * itself be empty. ("", "acct1") gives "acct1"; ("nick", "acct1") gives "nick".
     */
    public static String pickNonEmpty(String str, String other) {
        if (TextUtils.isEmpty(str)) {
            return other;
        } else {
            return str;
        }
    }

    /**
     * Returns the first listed device's name. It returns "" when the list is null or empty or that
     * name is null or empty. The message passed in must be non-null.
     */
    public static String getFirstDeviceName(DevShareConfirmMsg devShareConfirmMsg) {
        String deviceName = "";
        List<DeviceBaseInfo> deviceBaseInfoList = devShareConfirmMsg.getDevInfoList();
        if (null != deviceBaseInfoList && deviceBaseInfoList.size() != 0) {
            deviceName = deviceBaseInfoList.get(0).getDevName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = "";
            }
        }
        return deviceName;
    }
}
