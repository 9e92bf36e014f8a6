/*
 * Queries the device capability endpoint and parses the JSON reply into a
 * GlobalModuleSwitchIoEntityModel holding hardware, software and module capability maps plus
 * scalar settings. The public constants are decimal string keys for individual switches. Several
 * pairs hold the same string, such as KEY_WIFI_5G and KEY_GUEST_NETWORK ("2") or KEY_MCONTROL and
 * KEY_HDMI ("11"), so they are interchangeable wherever the keys are compared. The request has no
 * body. makeResponseEntity checks errorCode before filling the model and ends with updateMbbData,
 * which derives the power save flag from the parsed value.
 */
package com.hihonor.comp.link.entity.entity.builder.json.global;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.util.Map;

/**
 * 功能描述  &lt;br&gt;
 * 开关参数表使用*
 */
public class GlobalModuleSwitchBuilder extends BaseBuilder {
    /**
     * KEY_USB
     */
    public static final String KEY_USB = "0";

    /**
     * KEY_WIFI
     */
    public static final String KEY_WIFI = "1";

    /**
     * KEY_WIFI_5G
     */
    public static final String KEY_WIFI_5G = "2";

    /**
     * KEY_GUEST_NETWORK
     */
    public static final String KEY_GUEST_NETWORK = "2";

    /**
     * KEY_POWER_SAVE
     */
    public static final String KEY_POWER_SAVE = "3";

    /**
     * KEY_ETH
     */
    public static final String KEY_ETH = "3";

    /**
     * KEY_DSL
     */
    public static final String KEY_DSL = "4";

    /**
     * KEY_PARENTAL_CONTROL
     */
    public static final String KEY_PARENTAL_CONTROL = "5";

    /**
     * KEY_VOICE
     */
    public static final String KEY_VOICE = "5";

    /**
     * KEY_DECT
     */
    public static final String KEY_DECT = "6";

    /**
     * KEY_FILE_MANAGER
     */
    public static final String KEY_FILE_MANAGER = "6";

    /**
     * KEY_RESET_BTN
     */
    public static final String KEY_RESET_BTN = "7";

    /**
     * KEY_RUMATE
     */
    public static final String KEY_RUMATE = "7";

    /**
     * KEY_WLAN_BTN
     */
    public static final String KEY_WLAN_BTN = "8";

    /**
     * KEY_WPS_BTN
     */
    public static final String KEY_WPS_BTN = "9";

    /**
     * KEY_HELP
     */
    public static final String KEY_HELP = "9";

    /**
     * KEY_RUMATE_STATUS
     */
    public static final String KEY_RUMATE_STATUS = "8";

    /**
     * KEY_MCONTROL
     */
    public static final String KEY_MCONTROL = "11";

    /**
     * KEY_HDMI
     */
    public static final String KEY_HDMI = "11";

    /**
     * KEY_HOTA
     */
    public static final String KEY_HOTA = "10";

    /**
     * KEY_WIFI_POWER
     */
    public static final String KEY_WIFI_POWER = "14";

    /**
     * KEY_WIFI_CHANNAL
     */
    public static final String KEY_WIFI_CHANNAL = "15";

    /**
     * KEY_QOS
     */
    public static final String KEY_QOS = "16";

    /**
     * KEY_DISK_MANAGE
     */
    public static final String KEY_DISK_MANAGE = "17";

    /**
     * KEY_WPS_BUTTON
     */
    public static final String KEY_WPS_BUTTON = "18";

    /**
     * KEY_WAN_RATE
     */
    public static final String KEY_WAN_RATE = "19";

    /**
     * KEY_LAN_RATE
     */
    public static final String KEY_LAN_RATE = "20";

    /**
     * KEY_MULTI_GET
     */
    public static final String KEY_MULTI_GET = "22";

    /**
     * KEY_WLAN_CONN
     */
    public static final String KEY_WLAN_CONN = "23";

    /**
     * KEY_CLOUD
     */
    public static final String KEY_CLOUD = "13";

    /**
     * KEY_WIFI_TIME
     */
    public static final String KEY_WIFI_TIME = "32";

    /**
     * KEY_SHOPASSIST
     */
    public static final String KEY_SHOPASSIST = "29";

    /**
     * KEY_SMART_HOME
     */
    public static final String KEY_SMART_HOME = "25";

    /**
     * KEY_THOUGH_WALL
     */
    public static final String KEY_THOUGH_WALL = "26";

    /**
     * KEY_TOPOLOGY_ENABLE
     */
    public static final String KEY_TOPOLOGY_ENABLE = "27";

    /**
     * KEY_MEDIA_SHARE
     */
    public static final String KEY_MEDIA_SHARE = "31";

    /**
     * KEY_UNBIND_THUNDER
     */
    public static final String KEY_UNBIND_THUNDER = "33";

    /**
     * KEY_PASS_ENCODE
     */
    public static final String KEY_PASS_ENCODE = "34";

    /**
     * KEY_SPEED_LIMIT
     */
    public static final String KEY_SPEED_LIMIT = "36";

    /**
     * KEY_SMART_ROUTER
     */
    public static final String KEY_SMART_ROUTER = "49";

    /**
     * KEY_SPEED_TEST
     */
    public static final String KEY_SPEED_TEST = "48";

    /**
     * KEY_TGP_GAME_SWITCH
     */
    public static final String KEY_TGP_GAME_SWITCH = "50";

    /**
     * KEY_WAN_LEARN_CONFIG_SWITCH
     */
    public static final String KEY_WAN_LEARN_CONFIG_SWITCH = "51";

    /**
     * KEY_SCARM_LOGIN_SWITCH
     */
    public static final String KEY_SCARM_LOGIN_SWITCH = "52";

    /**
     * KEY_WIFI_EXTENDER_SWITCH
     */
    public static final String KEY_WIFI_EXTENDER_SWITCH = "53";

    /**
     * KEY_USER_IMPROVE_SWITCH
     */
    public static final String KEY_USER_IMPROVE_SWITCH = "54";

    /**
     * KEY_RESTORE_STATE_SWITCH
     */
    public static final String KEY_RESTORE_STATE_SWITCH = "55";

    /**
     * KEY_SECURITY_SWITCH
     */
    public static final String KEY_SECURITY_SWITCH = "56";

    /**
     * KEY_PLUGIN
     */
    public static final String KEY_PLUGIN = "57";

    /**
     * 模块开关中的远程更新
     */
    public static final String KEY_REMOTE_UPDATE = "59";

    /**
     * 登录失败次数
     */
    public static final String KEY_LOGIN_BREAK_COUNT = "60";

    /**
     * 家长控制
     */
    public static final String KEY_PARENT_CONTROL = "61";

    /**
     * 后台新开第二账户的密码登录开启/关闭
     */
    public static final String KEY_DOUBLE_PASS = "62";

    /**
     * wan,lan口速度自适应开启 / 关闭
     */
    public static final String KEY_WAN_LAN_SELF_ADAPTION = "63";

    /**
     * 导航页增加wifi模式设置信息
     */
    public static final String KEY_GUIDE_WIFI_MODE_SETTING = "64";

    /**
     * 增加欧盟隐私协议开关
     */
    public static final String KEY_GDPR_SWITCH = "65";

    /**
     * 增加IPV6
     */
    public static final String KEY_IPV6 = "66";

    /**
     * 导航页支持老旧路由学习与升级
     */
    public static final String KEY_GUIDE_ONE_LINE_OLD_ROUTER_LEARN = "67";

    /**
     * 导航页WAN口探测信息是否支持PPPOE、HTTP探测.
     */
    public static final String KEY_GUIDE_SUPPORT_PPPOE_HTTP_DETECT = "69";

    /**
     * 一线城市是否支持AWIFI
     */
    public static final String KEY_GUIDE_ONE_LINE_SUPPORT_AWIFI = "70";

    /**
     * KEY_SECURE_SETTING
     */
    public static final String KEY_SECURE_SETTING = "71";

    /**
     * KEY_LED_COLOR
     */
    public static final String KEY_LED_COLOR = "72";

    /**
     * 漫游
     */
    public static final String KEY_WIFI_ROAM_SWITCH = "73";

    /**
     * 绿色隧道
     */
    public static final String KEY_GREEN_TUNNEL = "74";

    /**
     * USB模式切换
     */
    public static final String KEY_USB_MODE_CHANGE = "75";

    /**
     * KEY_SUPPORT_HOSTINFO_ZIP
     */
    public static final String KEY_SUPPORT_HOSTINFO_ZIP = "76";

    /**
     * 手游加速
     */
    public static final String KEY_MOBILE_GAME_SPEED_UP = "77";

    /**
     * 增加BASE64 RSA加密方式
     */
    public static final String KEY_BASE64_RSA_ENCRYPT = "39";

    /**
     * 增加首次修改管理密码信息
     */
    public static final String KEY_FIRST_MODIFY_CIPHER_INFO = "40";

    /**
     * 增加主动上报渠道
     */
    public static final String KEY_ACTIVE_REPORTING = "41";

    /**
     * 一键升级
     */
    public static final String KEY_ONE_BUTTON_UPGRADE = "42";

    /**
     * kEY_AUTO_UP_GRADE
     */
    public static final String KEY_AUTO_UP_GRADE = "45";

    /**
     * 增加远程下载功能
     */
    public static final String KEY_REMOTE_DOWNLOAD = "28";

    /**
     * kEY_SDCARD_UNINSTALL
     */
    public static final String KEY_SDCARD_UNINSTALL = "44";

    /**
     * KEY_ANDROID_APP_MNG
     */
    public static final String KEY_ANDROID_APP_MNG = "12";

    /**
     * SD卡文件管理
     */
    public static final String KEY_SDCARD_FILE_MANAGE = "37";

    /**
     * 增加专享版周报管理
     */
    public static final String KEY_WEEKLY_REPORT = "47";

    /**
     * 设备模式变更信息
     */
    public static final String DEVICE_MODE_CHANGE_INFO = "81";

    /**
     * 新上网设备请求
     */
    public static final String DEVICE_NEW_REQUEST = "82";

    /**
     * 设备认证方式
     */
    public static final String DEVICE_AUTH_MODE = "83";

    /**
     * 设备模式切换
     */
    public static final String DEVICE_MODE_SWITCH = "88";

    /**
     * 儿童成长计划开关
     */
    public static final String KEY_CHILD_GROWTH_PLAN = "89";

    /**
     * 网口速率
     */
    public static final String KEY_NET_PORT_RATIO = "90";

    /**
     * 增加路由器支持服务端配置开关
     */
    public static final String ROUTER_SUPPORT_CFG = "92";

    /**
     * 增加路由器支持轻插件
     */
    public static final String KEY_SMALL_PLUGIN = "93";

    /**
     * 在线课程加速开关
     */
    public static final String KEY_ONLINE_COURSE_ACCELERATE = "95";

    /**
     * 是否支持家长控制3.0版本
     */
    public static final String KEY_CHILD_THIRD_VERSION = "96";

    /**
     * Like every key here this is a string, not an int, so lookups must compare by string value.
     * "97" sits between KEY_CHILD_THIRD_VERSION ("96") and KEY_GUEST_NETWORK_LIMIT ("98").
     */
    public static final String KEY_WEIXIN_OFFICIAL = "97";

    /**
     * 访客网络限流
     */
    public static final String KEY_GUEST_NETWORK_LIMIT = "98";

    /**
     * 防火墙
     */
    public static final String KEY_FIREWALL = "99";

    /**
     * 是否支持tr069配置
     */
    public static final String KEY_SUPPORT_TR069 = "100";

    /**
     * 是否支持二级账户远程访问开关
     */
    public static final String KEY_SECOND_ACCPUNT_REMOTE_ACCESS = "101";

    /**
     * 迅游加速开关
     */
    public static final String KEY_XUNYOU_ACCELERATE_PLUGIN = "102";

    /**
     * 是否支持管理密码和WiFi登录密码同步
     */
    public static final String KEY_SUPPORT_SYNCHRONIZE_LOGIN_CIPHER = "103";

    /**
     * 是否支持新的设备配置
     */
    public static final String ROUTER_SUPPORT_NEW_CFG = "104";

    /**
     * 上行链路探测开关
     */
    public static final String KEY_CONNECT_WAN_DETECT = "105";

    /**
     * 是否支持智能QOS
     */
    public static final String KEY_SMART_QOS = "106";

    /**
     * 网络管控
     */
    public static final String KEY_NET_CONTROL = "114";

    /**
     * wifi6的测速
     */
    public static final String WIFI6_SPEED_TEST = "107";

    /**
     * DNS域名预置解析开关
     */
    public static final String DNS_DOMAIN_NAME_PRESET_RESOLUTION = "108";

    /**
     * 是否支持修改登录密码
     */
    public static final String IS_SUPPORT_MODIFY_LOGIN_CIPHER = "109";

    /**
     * 导航是否支持测速
     */
    public static final String GUIDE_SPEED_TEST = "110";

    /**
     * 备份部分加密
     */
    public static final String BACKUP_PART_ENCRYPT = "111";

    /**
     * 路由器密码
     */
    public static final String ROUTER_CIPHER = "112";

    /**
     * 是否支持连接类型统一
     */
    public static final String CONNECT_TYPE_UNIFY = "113";

    /**
     * 是否支持智能诊断
     */
    public static final String KEY_SMART_DIAGNOSE = "116";

    /**
     * 首页是否支持发现面板
     */
    public static final String INDEX_SUPPORT_FIND_PANEL = "121";

    /**
     * 无线wifi独立定时开关
     */
    public static final String KEY_WLAN_TIME_SWITCH_ALONE = "124";

    /**
     * Medusa WiFi信道
     */
    public static final String MEDUSA_WIFI_CHANNEL = "125";

    /**
     * Beta计划
     */
    public static final String KEY_BETA_PLAN = "126";

    /**
     *  隐藏wifi 开关
     */
    public static final String KEY_SUPPORT_HIDE_WIFI_SWITCH = "127";

    /**
     * 是否支持智能存储功能
     */
    public static final String KEY_SUPPORT_SMART_STORAGE = "128";

    /**
     * 是否支持套装管理
     */
    public static final String SUPPORT_SUITS_MANAGER = "129";

    /**
     * WIFI加密保护开关
     */
    public static final String KEY_SUPPORT_WIFI_CIPHER_PROTECT = "131";

    /**
     * 引导页优化开关
     */
    public static final String KEY_SUPPORT_WIZARD_OPTIMIZATION = "120";

    /**
     * KEY_SMART_DIAGNOSE_V2
     */
    public static final String KEY_SMART_DIAGNOSE_V2 = "123";

    /**
     * KEY_SUPPORT_IPTV
     */
    public static final String KEY_SUPPORT_IPTV = "122";

    /**
     * 向导免输登录密码开启
     */
    public static final String PWD_FREE_LOGIN_IN_GUIDE = "119";

    /**
     * Distinct from KEY_SPEED_TEST ("48"), WIFI6_SPEED_TEST ("107") and GUIDE_SPEED_TEST ("110");
     * these four speed test keys do not stand in for one another.
     */
    public static final String SPEED_TEST = "86";

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8648345224978430788L;

    /**
     * TAG
     */
    private static final String TAG = "GlobalModuleSwitchBuilder";

    /**
     * successCode
     */
    private static final int SUCCESS_CODE = 0;

    /**
     * 构造方法
     */
    public GlobalModuleSwitchBuilder() {
        // Assigned straight to the inherited uri field, with no normalization, so the leading
        // slash has to be written here.
        uri = "/api/system/devcapacity";
    }

    /**
     * makeRequestStream
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        // The capability query sends no payload; everything the device returns is chosen by the
        // URI alone.
        return "";
    }

    /**
     * makeResponseEntity
     *
     * @param result String
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String result) {
        // The model is created before any checks, so every exit path returns a non-null model,
        // even for an empty reply.
        GlobalModuleSwitchIoEntityModel entityModel = new GlobalModuleSwitchIoEntityModel();
        // 返回值数据
        if (TextUtils.isEmpty(result)) {
            // An empty or null reply returns the fresh model untouched; errorCode then keeps
            // whatever default the model class gives it, because this method never assigns it
            // here.
            return entityModel;
        }
        Map<String, Object> response;
        // The try guards the casts done while reading the map. If one fails partway, the setters
        // that already ran keep their values, the rest stay at defaults, and updateMbbData is
        // skipped.
        try {
            response = JsonParser.loadJsonToMap(result);
            // The reply's errorCode is copied onto the model before the success check, so callers
            // always see the device's code. For example, {"errorCode":0,...} continues to the
            // field parsing, while any nonzero code returns at once with only errorCode filled.
            int errCode = NumberParser.parseObjectNum(response.get("errorCode"));
            entityModel.errorCode = errCode;
            // Stopping on failure keeps error replies from overwriting capability fields with
            // values parsed from an error body.
            if (entityModel.errorCode != SUCCESS_CODE) {
                return entityModel;
            }
            // Each capability block is converted into a map of Integer values. The key names are
            // case sensitive and must match the reply exactly: "HardwareCapability" and
            // "SoftwareCapability" are capitalized, but "modcap" is lower case.
            entityModel.setHardwareCapability(ObjectConvertUtils.convertToMapInteger(response.get("HardwareCapability")));
            entityModel.setSoftwareCapability(ObjectConvertUtils.convertToMapInteger(response.get("SoftwareCapability")));
            entityModel.setModCap(ObjectConvertUtils.convertToMapInteger(response.get("modcap")));
            // Vendor, WifiAreaCode and Version are taken as strings; the other scalar fields go
            // through NumberParser to become ints.
            entityModel.setVendor(ObjectConvertUtils.convertToString(response.get("Vendor")));
            // The upper-case keys "USB" and "WIFI" differ in casing from the mixed-case keys
            // around them; a reply that uses other casing would not match these lookups.
            entityModel.setUsb(NumberParser.parseObjectNum(response.get("USB")));
            entityModel.setArea(NumberParser.parseObjectNum(response.get("Area")));
            entityModel.setGuestNetwork(NumberParser.parseObjectNum(response.get("GuestNetwork")));
            entityModel.setRebootTime(NumberParser.parseObjectNum(response.get("RebootTime")));
            entityModel.setWifiAreaCode(ObjectConvertUtils.convertToString(response.get("WifiAreaCode")));
            entityModel.setVersion(ObjectConvertUtils.convertToString(response.get("Version")));
            // The value stored here is what updateMbbData later copies into the power save enabled
            // flag, so with "PowerSave":1 in the reply, getPowerSave returns 1 and that same value
            // reaches setPowerSaveEnabled.
            entityModel.setPowerSave(NumberParser.parseObjectNum(response.get("PowerSave")));
            entityModel.setWifi(NumberParser.parseObjectNum(response.get("WIFI")));
            // The WLAN capability model is filled from the same modcap map, and only when the
            // conversion produced one; without a modcap map it stays unset.
            if (entityModel.getModCap() != null) {
                Map<String, Integer> modcap = entityModel.getModCap();
                entityModel.setWlanModelCapModel(modcap);
            }
            // Called only after every field above has been set, because it reads getPowerSave from
            // the model; a ClassCastException earlier means this step never runs.
            updateMbbData(entityModel);
        } catch (ClassCastException exception) {
            // The exception is logged by type only, without the reply text, and the partly filled
            // model still falls through to the return below.
            LogUtil.error(TAG, "ClassCastException");
        }
        // Both success and a caught cast failure reach this return, so callers must check
        // errorCode and the fields themselves rather than rely on an exception.
        return entityModel;
    }

    /**
     * 更新mbb外部配置信息
     *
     * @param entityModel BaseEntityModel
     */
    @Override
    public void updateMbbData(BaseEntityModel entityModel) {
        // Being an override, this can receive any BaseEntityModel; models of other types, and
        // null, fail the instanceof test and are left unchanged.
        if (entityModel instanceof GlobalModuleSwitchIoEntityModel) {
            // The cast is safe only because of the check above; the derived flag is the single
            // field this hook sets, and it depends on powerSave having been parsed first.
            GlobalModuleSwitchIoEntityModel model = (GlobalModuleSwitchIoEntityModel) entityModel;
            // Wifi省电开关
            model.setPowerSaveEnabled(model.getPowerSave());
        }
    }
}
