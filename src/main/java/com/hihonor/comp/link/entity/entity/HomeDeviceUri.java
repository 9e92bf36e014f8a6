/*
 * Collects, as public static final String constants, the request paths of a device's local HTTP
 * interface, grouped by leading segments such as /api/system, /api/ntwk, /api/hilink, /api/sdcard,
 * /api/app and /api/openee. The class has no state and no behaviour: each value is a compile-time
 * constant that javac copies into every class reading it, so a changed path reaches callers only
 * after they are recompiled. Some values already carry a query string, a few end in '=' and need a
 * value appended, one holds a %s placeholder for String.format, and several names map to the very
 * same string.
 */
package com.hihonor.comp.link.entity.entity;

/**
 * 设备接口地址
 */
public class HomeDeviceUri {
    /**
     * Ends with 'item=' and no value, so the caller must append the item name; for an item x the
     * full path is /api/system/autoupdate_state?item=x, while appending nothing sends an empty
     * item parameter.
     */
    public static final String API_GET_AUTO_UPDATE = "/api/system/autoupdate_state?item=";

    /**
     * Differs from the path above in resource name, autoupdate versus autoupdate_state, and not
     * only in its query, so neither can be built from the other by trimming or adding a suffix.
     */
    public static final String API_POST_AUTO_UPDATE = "/api/system/autoupdate";

    /**
     * Holds exactly the same string as API_SYSTEM_CAPACITY further down; because identical string
     * literals are interned, both names even refer to one String object.
     */
    public static final String API_SYSTEM_DEVICE_CAPACITY = "/api/system/devcapacity";

    /**
     * Has no query string; other paths here address a second line by adding '?line=2', the same
     * text API_SUFFIX_LINE2 holds, as in /api/ntwk/ethinfo?line=2.
     */
    public static final String API_SYSTEM_DEVICE_INFO = "/api/system/deviceinfo";

    /**
     * 获取副网线信息
     */
    public static final String API_SYSTEM_INFO_LINE = "/api/ntwk/ethinfo?line=2";

    /**
     * 获取主WLAN上网方式.
     */
    public static final String API_SYSTEM_WLAN_TYPE = "/api/ntwk/wan?type=active";

    /**
     * 获取副WLAN上网方式.
     */
    public static final String API_SYSTEM_WLAN_TYPE_SECOND = "/api/ntwk/wan?line=2";

    /**
     * 获取用户协议信息
     */
    public static final String API_SYSTEM_USER_PROTOCOL = "/api/system/userprotocal";

    /**
     * 事件确认
     */
    public static final String API_SYSTEM_EVENT_CONFIRM = "/api/system/eventconfirm";

    /**
     * 查询过滤列表.
     */
    public static final String API_SYSTEM_WEAK_FILTER = "/api/system/weakfilter";

    /**
     * 删除消息
     */
    public static final String API_SYSTEM_DELETE_MESSAGE = "/api/system/deletemessage";

    /**
     * 诊断
     */
    public static final String API_SMART_DIAGNOSE_FAST = "/api/system/fast_shoot";

    /**
     * 诊断结果
     */
    public static final String API_SMART_DIAGNOSE_RESULT = "/api/system/get_shoot_result";

    /**
     * 设置诊断相关配置
     */
    public static final String API_SMART_DIAGNOSE_SET_SHOOT = "/api/system/set_shoot_type";

    /**
     * 用于获取和设置端口限速.
     */
    public static final String APP_NET_PORT_RATE = "/api/ntwk/ethnegotiation";

    /**
     * 获取路由器信息
     */
    public static final String ROUTER_INFO = "/api/app/routeinfo";

    /**
     * 全设备断网和恢复
     */
    public static final String ALL_DEVICE_OUTAGE = "/api/ntwk/urlManage";

    /**
     * 获取来客宝剩余时间
     */
    public static final String GUEST_WIFI_REST_TIME = "/api/ntwk/guest_network_resttime";

    /**
     * 获取来客宝限速
     */
    public static final String API_GUEST_WIFI_SPEED_LIMIT = "/api/ntwk/guest_network_limitrate";

    /**
     * 获取通道范围.
     */
    public static final String API_CHANNEL_INFO = "/api/ntwk/channelinfo";

    /**
     * 设置设备加速器开关
     */
    public static final String API_DEVICE_GREEN_CHANNEL_SWITCH = "/api/ntwk/greenchannel";

    /**
     * 获取孩子APP反馈结果
     */
    public static final String CHILD_APP_FEEDBACK_MANAGE = "/api/ntwk/childAppFeedback";

    /**
     * 获取孩子特殊放行应用列表
     */
    public static final String CHILD_CONTROL_APPS_GET = "/api/ntwk/childAppControl";

    /**
     * 保存孩子特殊放行应用列表
     */
    public static final String CHILD_CONTROL_APPS_POST = "/api/ntwk/childAppControl";

    /**
     * 获取孩子成长档案的信息
     * 保存孩子成长档案的信息
     */
    public static final String CHILD_GROWTH_PLAN = "/api/ntwk/babyinfo";

    /**
     * 获取孩子模式应用黑名单.
     * 保存孩子模式应用黑名单
     */
    public static final String CHILD_MODEL_APPS_POST = "/api/ntwk/childModelApps";

    /**
     * 获取设备时间段信息
     */
    public static final String CHILD_SAFE_TIME_FRAME = "/api/ntwk/childFrame";

    /**
     * 获取孩子管理首页数据
     */
    public static final String CHILD_SAFE_MAIN_MESSAGE = "/api/ntwk/childHomepage";

    /**
     * 保存孩子管理计划信息
     */
    public static final String CHILD_SAFE_PLAN_SETTING = "/api/ntwk/childManage";

    /**
     * 获取URL设置.
     */
    public static final String CHILD_SAFE_URL_CONTROL_SETTING = "/api/ntwk/childUrlControl";

    /**
     * 获取在线教育信息
     */
    public static final String API_ONLINE_COURSE = "/api/app/online_course";

    /**
     * The only value rooted at /trs/v1 instead of /api, so any code that recognises these paths by
     * an /api prefix will not match it.
     */
    public static final String APP_ROUTE_SELECT = "/trs/v1/app/route/select";

    /**
     * 获取最新智慧测速服务器节点
     */
    public static final String API_SPEED_TEST = "/api/app/speedtest";

    /**
     * 获取新迅雷信息
     */
    public static final String API_THUNDER_INFO = "/api/app/thunderinfo";

    /**
     * 查询热点学习的ap信息
     */
    public static final String API_WLAN_SCAN_RESULT = "/api/ntwk/wifiscanresult";

    /**
     * 设置MAC过滤
     */
    public static final String API_MAC_FILTER = "/api/ntwk/macfilter";

    /**
     * 组网模式切换
     */
    public static final String API_PLC_MODEL_CHANGE = "/api/ntwk/plc_web_switch_siso";

    /**
     * 组网模式切换
     */
    public static final String API_PLC_MODEL_OLD_CHANGE = "/api/ntwk/plcenableall";

    /**
     * Sits under /api/system although most Wi-Fi paths in this class sit under /api/ntwk, so
     * grouping paths by their second segment files it with the system ones.
     */
    public static final String API_WLAN_MODE = "/api/system/wlanmode";

    /**
     * The changehostinfo resource is a separate string from the HostInfo path used by
     * API_SYSTEM_ALL_HOST_INFO and API_SYSTEM_HOST_INFO and cannot be derived from them.
     */
    public static final String API_CHANGE_HOST_INFO = "/api/system/changehostinfo";

    /**
     * 设置时间控制
     */
    public static final String API_TIME_CONTROL = "/api/ntwk/timecontrol";

    /**
     * Belongs with the other /api/hilink values such as API_HILINK_SESSION and API_HILINK_CONTROL,
     * and like them carries no query string.
     */
    public static final String API_HILINK_WIFI_CONFIG = "/api/hilink/smartconfig";

    /**
     * 获取畅玩游戏历史记录.
     */
    public static final String HI_GAME_RECORD = "/api/hilink/higame_history_v2";

    /**
     * 畅玩游戏列表获取
     */
    public static final String HI_GAME_V2 = "/api/hilink/higame_games_v2";

    /**
     * 获取设备设备支持各种业务的能力分值
     */
    public static final String API_HILINK_SCORE = "/api/hilink/ntwkcap_compare";

    /**
     * Plain path with no query; the login and logout paths in this class live under /api/system
     * rather than beside it.
     */
    public static final String API_HILINK_SESSION = "/api/hilink/session";

    /**
     * 获取能组网设备列表和从网列表
     */
    public static final String API_HILINK_SETUP_INFO = "/api/hilink/setup_info";

    /**
     * 获取中继扫描结果
     */
    public static final String API_HILINK_SETUP_SCAN_RESULT = "/api/hilink/setup_scanresult";

    /**
     * 组网开始
     */
    public static final String API_HILINK_CONTROL = "/api/hilink/control";

    /**
     * 获取组网状态
     */
    public static final String API_GET_SETUP_STATUS = "/api/hilink/setup_progress";

    /**
     * 删除设备
     */
    public static final String API_HILINK_DELMPSDEVICE = "/api/hilink/delmpsdevice";

    /**
     * 获取openEE第三方应用信息
     */
    public static final String API_GET_PLUGIN_INFO = "/api/openee/plugin/infos";

    /**
     * 获取插件统计信息
     */
    public static final String API_PLUGIN_BI_STATISTICS = "/api/openee/plugin/bi_statistics";

    /**
     * 获取网络安全信息
     */
    public static final String API_SAFE_MESSAGE = "/api/ntwk/urlsec";

    /**
     * Shares the /api/openee/plugin/ prefix with the confirm, delete and perms paths below; none
     * is built from another, so a change to that prefix must be made in each literal.
     */
    public static final String API_GET_PLUGIN_MARKET_LIST = "/api/openee/plugin/marketlist";

    /**
     * 插件安装/卸载授权
     */
    public static final String API_SET_PLUGIN_CONFIRM = "/api/openee/plugin/confirm";

    /**
     * 主动卸载插件
     */
    public static final String API_SET_PLUGIN_DELETE = "/api/openee/plugin/delete";

    /**
     * 应用权限更新
     */
    public static final String API_SET_PLUGIN_PERMS = "/api/openee/plugin/perms";

    /**
     * Same string as API_SYSTEM_PLUGIN_CAPACITY_OPEN; the modcap resource is picked per module
     * through mod=, and this class also holds mod=wifi, mod=hilink and mod=websd variants.
     */
    public static final String API_HILINK_PLUGIN_AUTO_UPGRADE = "/api/system/modcap?mod=openee";

    /**
     * 查询插件如何自动升级.
     * 设置插件自动升级
     */
    public static final String API_GET_PLUGIN_AUTO_UPGRADE = "/api/system/pluginsautoupg";

    /**
     * 获取设备列表
     */
    public static final String API_GET_DEVICE_LIST = "/api/shp/devices";

    /**
     * 获取升级包下载进度
     */
    public static final String API_GET_PLUGIN_QUEUE_STATUS = "/api/openee/plugin_queues/infos";

    /**
     * 获取os_apilevel
     */
    public static final String API_GET_OS_API_LEVEL = "/api/openee/plugin/os/apilevel";

    /**
     * Differs from API_GET_PLUGIN_INFO only in its last segment, allinfos versus infos, so an
     * endsWith("infos") check matches both.
     */
    public static final String API_GET_PLUGIN_ALL_DATA = "/api/openee/plugin/allinfos";

    /**
     * 设置升级包AB测队列
     * 设置升级包普通队列
     */
    public static final String API_SET_PLUGIN_QUEUE_ADD = "/api/openee/plugin_queues/add";

    /**
     * 商超证上网统计接口
     */
    public static final String API_SHOP_ASSIST = "/api/app/shopassist";

    /**
     * 获取网络类型信息.
     * 设置网络类型
     */
    public static final String API_SYSTEM_WAN = "/api/ntwk/wan";

    public static final String API_SYSTEM_WELFARE_STATE = "/api/system/welfarestate";

    /**
     * 自助体检.
     */
    public static final String HEALTH_CHECK_RESULT = "/api/system/health_check";

    /**
     * 设备安全防护能力接口.
     */
    public static final String API_SYSTEM_DEFENSE_INFO = "/api/system/abfainfo";

    /**
     * Pairs with API_SYSTEM_DEFENSE_INFO above: same abfa stem under /api/system, with count in
     * place of info.
     */
    public static final String API_SYSTEM_DEFENSE_COUNT = "/api/system/abfacount";

    /**
     * 自助体检详细信息
     */
    public static final String API_SYSTEM_DIAGNOSE_INTERNET = "/api/system/diagnose_internet";

    /**
     * 查询路由器登录信息.
     */
    public static final String API_SYSTEM_LOGIN_BREAK_COUNT = "/api/system/loginbreakcount";

    /**
     * The homesec_ prefix groups this with most FIREWALL_ constants under /api/ntwk, though
     * FIREWALL_PASSWORD_PROTECT_MODEL uses anti_leakage instead.
     */
    public static final String FIREWALL_CRACK_DEFENSE = "/api/ntwk/homesec_abfa";

    /**
     * Each homesec_ path is a full literal, so renaming that prefix means editing every FIREWALL_
     * constant one by one.
     */
    public static final String FIREWALL_HEALTHY_NET = "/api/ntwk/homesec_healthynet";

    /**
     * 恶意劫持模式信息获取地址.
     * 打开/关闭恶意劫持模式.
     */
    public static final String FIREWALL_HIJACK_NET = "/api/ntwk/homesec_hijacknet";

    /**
     * The state path of the homesec group; like the rest of that group it carries no query.
     */
    public static final String FIREWALL_HOME_INFO = "/api/ntwk/homesec_state";

    /**
     * 防盗密码保护模式设置地址.
     */
    public static final String FIREWALL_PASSWORD_PROTECT_MODEL = "/api/ntwk/anti_leakage";

    /**
     * 获取安全箱连接设备详细信息.
     */
    public static final String FIREWALL_SAFE_BOX_DEVICE_INFO = "/api/ntwk/homesec_safebox";

    /**
     * 获取安全箱异常日志信息.
     * 保存安全箱异常日志信息.
     */
    public static final String FIREWALL_SAFE_BOX_ABNORMAL_INFO = "/api/ntwk/homesec_safeboxillegalflow";

    /**
     * 窃网防护模式设置地址.
     */
    public static final String FIREWALL_STEAL_NET_MODEL = "/api/ntwk/homesec_stealnet";

    /**
     * Base form of the scram guide path; API_GUIDE_SCRAM_WIFI_MODE below is this exact string plus
     * '?type=notshowpassall'.
     */
    public static final String API_GUIDE_BASIC_SCRAM = "/api/ntwk/WlanGuideBasic_scram";

    /**
     * Adds to the scram path the same type query that API_GUIDE_WIFI_MODE adds to the plain
     * WlanGuideBasic path; further parameters must be joined with '&' since a query is already
     * present.
     */
    public static final String API_GUIDE_SCRAM_WIFI_MODE = "/api/ntwk/WlanGuideBasic_scram?type=notshowpassall";

    /**
     * Device parental control url
     */
    public static final String API_PARENT_CONTROL = "/api/ntwk/parentControl";

    /**
     * LAN host path under /api/ntwk; the host list paths API_SYSTEM_ALL_HOST_INFO and
     * API_SYSTEM_HOST_INFO sit under /api/system instead.
     */
    public static final String API_LAN_HOST = "/api/ntwk/lan_host";

    /**
     * Base form for API_WLAN_REPEATER_WIFI_ONLY, which appends '?type=wifi_only'; the counterpart
     * without _scram is API_WLAN_REPEATER_DIAL.
     */
    public static final String API_WLAN_REPEATER_DIAL_SCRAM = "/api/ntwk/RepeaterDial_scram";

    /**
     * Identical to API_SYSTEM_CHANNEL_DETECT; both query modcap with mod=wifi, so either name
     * sends the same request.
     */
    public static final String API_WLAN_MODE_CAPACITY = "/api/system/modcap?mod=wifi";

    /**
     * Unlike most values here this names a .cgi endpoint, under /api/service, alongside
     * API_DEVICE_RESTORE.
     */
    public static final String API_SERVICE_REBOOT = "/api/service/reboot.cgi";

    /**
     * The second of the two /api/service .cgi paths; API_SYSTEM_RESTORE_STATE is the /api/system
     * path whose comment ties it to checking that the restore has finished.
     */
    public static final String API_DEVICE_RESTORE = "/api/service/restoredefcfg.cgi";

    /**
     * 获取APP备份配置返回数据
     */
    public static final String API_ROUTER_CONFIG = "/api/system/backupcfg";

    /**
     * 获取APP配置设备是否支持备份
     */
    public static final String API_ROUTER_CONFIG_STATE = "/api/system/backupstate";

    /**
     * Shares the backup prefix with API_ROUTER_CONFIG (backupcfg), API_ROUTER_CONFIG_STATE
     * (backupstate) and API_NEW_BACKUP_CFG (backupcfgenc).
     */
    public static final String API_ROUTER_CONFIG_SSID = "/api/system/backupssid";

    /**
     * Plain /api/system path; it writes remote_cfg with an underscore where the backup paths above
     * run their words together.
     */
    public static final String API_ROUTER_REMOTE = "/api/system/remote_cfg";

    /**
     * 检测恢复出厂是否完成.
     */
    public static final String API_SYSTEM_RESTORE_STATE = "/api/system/restorestate";

    /**
     * System heartbeat under /api/system; API_HILINK_HEART_BEAT is a different string,
     * client_heartbeat under /api/ntwk.
     */
    public static final String API_SYSTEM_HEARTBEAT = "/api/system/heartbeat";

    /**
     * Shares the trailing new with API_SYSTEM_USER_THIRD_BUNDLE_NEW; both sit under /api/system
     * with no query.
     */
    public static final String API_SYSTEM_HILINK_NEW = "/api/system/hilinknew";

    public static final String API_WLAN_RADIO = "/api/ntwk/wlanradio";

    public static final String API_AWIFI_GUIDE_SET = "/api/ntwk/awifi";

    /**
     * Same value as API_WLAN_MODE_CAPACITY; the names differ but the request path is identical.
     */
    public static final String API_SYSTEM_CHANNEL_DETECT = "/api/system/modcap?mod=wifi";

    public static final String API_SYSTEM_USER_THIRD_BUNDLE_NEW = "/api/system/bundlenew";

    /**
     * Shares the /api/app/qos stem with API_NET_NODE_MESSAGE below, so a startsWith test on that
     * constant also matches this one.
     */
    public static final String API_NET_NODE_CLASS = "/api/app/qosclass_host";

    public static final String API_NET_NODE_MESSAGE = "/api/app/qos";

    /**
     * 设置IPV6
     */
    public static final String IPV6_INFO = "/api/ntwk/ipv6_enable";

    /**
     * The mod=hilink variant of the modcap query; only the value after mod= tells these capability
     * constants apart.
     */
    public static final String API_FREE_CONTROL_CAPACITY = "/api/system/modcap?mod=hilink";

    /**
     * 获取APP查询安全箱显示列表
     */
    public static final String API_SDCARD_DETAIL = "/api/sdcard/detail";

    /**
     * 获取APP到网盘的文件路径
     */
    public static final String API_SDCARD_GET_PATH = "/api/sdcard/getpath";

    /**
     * API_SDCARD_FILE_STATE extends this sdfile resource to sdfilestate, so a startsWith check on
     * this value matches both.
     */
    public static final String API_SDCARD_FILE = "/api/sdcard/sdfile";

    /**
     * 获取sdcard-u盘同步
     */
    public static final String API_SDCARD_COPY_STATUS = "/api/sdcard/copystatus";

    /**
     * 获取安全箱同步模式
     */
    public static final String API_SDCARD_USB_MODE = "/api/system/usbchangemode";

    /**
     * 获取安全箱容量
     */
    public static final String API_SDCARD_CAPACITY = "/api/sdcard/sdcapacity";

    /**
     * sdcard管理页
     */
    public static final String API_SDCARD_SDCARD = "/api/sdcard/sdcard";

    /**
     * 同步状态
     */
    public static final String API_SDCARD_USB_BUSY = "/api/sdcard/usbbusy";

    /**
     * 获取APP返回是否是以同步模式复制
     */
    public static final String API_SDCARD_COPY_FLAG = "/api/sdcard/copyflag";

    /**
     * 重置文件上传标识
     */
    public static final String API_SDCARD_RESET_UPLOAD_FLAG = "/api/sdcard/resetuploadflag";

    /**
     *   查询文件缓存状态
     *   上报文件状态
     */
    public static final String API_SDCARD_FILE_STATE = "/api/sdcard/sdfilestate";

    /**
     * 文件上传请求
     */
    public static final String API_SDCARD_UPLOAD_FLAG = "/api/sdcard/uploadflag";

    /**
     * 检测文件是否可读
     */
    public static final String API_SDCARD_CHECK_PATH_READ = "/api/sdcard/check_path_read";

    /**
     * 同步设备
     */
    public static final String API_SDCARD_COPY = "/api/sdcard/copy";

    /**
     * 删除文件
     */
    public static final String API_SDCARD_DELETE_FILE = "/api/sdcard/deletefile";

    /**
     * 开启关闭设备加速.
     */
    public static final String API_GREEN_CHANNEL_SWITCH = "/api/ntwk/greenchannelcontrol";

    /**
     * 获取按键配置.
     * 设置按键配置.
     */
    public static final String API_WLAN_WPS = "/api/ntwk/wlanwps";

    /**
     * 获取上网配置
     */
    public static final String API_GUIDE_BASIC = "/api/ntwk/WlanGuideBasic";

    /**
     * 设置上网配置（老版下发）
     */
    public static final String API_GUIDE_WIFI_MODE = "/api/ntwk/WlanGuideBasic?type=notshowpassall";

    /**
     * API_WLAN_SCAN_RESULT's wifiscanresult begins with this same text, so a startsWith test on
     * this constant also matches that path.
     */
    public static final String API_WLAN_WIFI_SCAN = "/api/ntwk/wifiscan";

    /**
     * 设置已配置上网方式的通道
     */
    public static final String API_WLAN_LINK = "/api/ntwk/link";

    /**
     * 中继开始拨号
     */
    public static final String API_WLAN_REPEATER_DIAL = "/api/ntwk/RepeaterDial";

    /**
     * Equals API_WLAN_REPEATER_DIAL_SCRAM plus '?type=wifi_only'; extra parameters need '&', not
     * '?', because a query is already present.
     */
    public static final String API_WLAN_REPEATER_WIFI_ONLY = "/api/ntwk/RepeaterDial_scram?type=wifi_only";

    /**
     * 获取拨号状态
     * 二级WiFi拨号
     */
    public static final String API_WLAN_WIFI_DIAL = "/api/ntwk/wifidial";

    /**
     * Plain /api/ntwk path, distinct from the wlanwps and wifidial resources despite the shared
     * wlan and wifi words.
     */
    public static final String API_WIFI_SYNC = "/api/ntwk/wlanwifisync";

    /**
     * 来宾网络上下行限速设置
     */
    public static final String API_GUEST_NETWORK = "/api/ntwk/guest_network";

    /**
     * Extends API_WLAN_FILTER's wlanfilter with enhance, so a startsWith check on that constant
     * matches this path as well.
     */
    public static final String API_WLAN_FILTER_MAC = "/api/ntwk/wlanfilterenhance";

    /**
     * Same resource as CHILD_DAILY_UPDATE_GET, which adds '?devid=' with no value; this form
     * carries no query.
     */
    public static final String CHILD_DAILY_UPDATE_POST = "/api/ntwk/childDailyUpdate";

    /**
     * Ends in 'devid=' so a device id must be appended, e.g. id 12 gives
     * /api/ntwk/childDailyUpdate?devid=12; with nothing appended the request carries an empty
     * devid.
     */
    public static final String CHILD_DAILY_UPDATE_GET = "/api/ntwk/childDailyUpdate?devid=";

    /**
     * Same string as API_DEVICE_GREEN_CHANNEL_SWITCH; API_GREEN_CHANNEL_SWITCH is a different
     * resource, greenchannelcontrol, despite its similar name.
     */
    public static final String API_GREEN_CHANNEL_DEVICE = "/api/ntwk/greenchannel";

    /**
     * Carries a fixed 'sceneType=all' query; any further parameter must be joined with '&'.
     */
    public static final String API_SCENE_ACCELERATE_SPEED = "/api/app/scene_accelerspeed?sceneType=all";

    /**
     * A different resource from the one above, scene_accelerate versus scene_accelerspeed, so
     * neither comes from the other by changing the query.
     */
    public static final String API_SCENE_ACC = "/api/app/scene_accelerate";

    public static final String API_SMART_QOS = "/api/app/smartqos";

    /**
     * Sits beside API_PLC_MODEL_CHANGE (plc_web_switch_siso) and API_PLC_MODEL_OLD_CHANGE
     * (plcenableall); the three are separate resources under /api/ntwk.
     */
    public static final String API_ROUTER_MODEL_CHANGE = "/api/ntwk/plc_switch_to_siso";

    /**
     * 发起获取向导规则校验请求
     */
    public static final String API_SYSTEM_WAN_GUIDE_RULES = "/api/system/wanguiderules";

    /**
     * 获取是否检测到网线
     */
    public static final String API_SYSTEM_WAN_DETECT = "/api/ntwk/wandetect";

    /**
     * Fixed query 'type=notshowpass', which is a different value from the 'notshowpassall' used by
     * the WlanGuideBasic paths; the two are not interchangeable.
     */
    public static final String API_WAN_LEARN_CONFIG = "/api/ntwk/wanlearnconfig?type=notshowpass";

    /**
     * Shares the repeater prefix with API_SYSTEM_REPEATER_STATE, which also lives under /api/ntwk
     * despite the SYSTEM in its name.
     */
    public static final String API_REPEATER_INFO = "/api/ntwk/repeaterinfo";

    /**
     * Base resource for API_WLAN_FILTER_MAC's wlanfilterenhance; a startsWith check on this value
     * matches both.
     */
    public static final String API_WLAN_FILTER = "/api/ntwk/wlanfilter";

    /**
     * No query here; API_WIFI_STATUS_ALL is this same path with '?band=all' added.
     */
    public static final String API_WIFI_STATUS = "/api/ntwk/wifistatus";

    /**
     * API_WIFI_STATUS plus 'band=all'; further parameters must follow with '&'.
     */
    public static final String API_WIFI_STATUS_ALL = "/api/ntwk/wifistatus?band=all";

    public static final String API_NTWK_MAIN_ROUTER_SSID = "/api/ntwk/main_router_ssid";

    /**
     * Same resource as API_SYSTEM_HOST_INFO but without its 'filterAndroid=true' query; HostInfo
     * is capitalised, unlike most resources here.
     */
    public static final String API_SYSTEM_ALL_HOST_INFO = "/api/system/HostInfo";

    /**
     * Uses slavedevinfo, while API_HILINK_SLAVE_SETUP below uses slave_setup; both sit under
     * /api/hilink.
     */
    public static final String API_HILINK_SLAVE_INFO = "/api/hilink/slavedevinfo";

    /**
     * 获取组网后已组网成功的从网的具体信息
     */
    public static final String API_HILINK_SLAVE_SETUP = "/api/hilink/slave_setup";

    /**
     * Identical to API_SYSTEM_LOGOUT, so either name sends the same logout path.
     */
    public static final String API_USER_LOGOUT = "/api/system/user_logout";

    /**
     * WlanBasic is capitalised like the WlanGuideBasic paths but is a separate string, and a
     * startsWith check on one does not match the other.
     */
    public static final String API_SYSTEM_WLAN_BASIC = "/api/ntwk/WlanBasic";

    /**
     * Same path as API_SYSTEM_DIAGNOSE_CRASH_UPLOAD, so anything that tells the two uses apart
     * must lie outside the path, such as the HTTP method or body.
     */
    public static final String API_SYSTEM_DIAGNOSE_CRASH = "/api/system/diagnose_crash";

    /**
     * Extends the diagnose_crash stem with _resultdownload, so a startsWith check on the crash
     * path matches this one too.
     */
    public static final String API_CRASH_RESULT_DOWNLOAD = "/api/system/diagnose_crash_resultdownload";

    /**
     * Identical to API_SYSTEM_DIAGNOSE_CRASH.
     */
    public static final String API_SYSTEM_DIAGNOSE_CRASH_UPLOAD = "/api/system/diagnose_crash";

    public static final String API_GET_APP_SERVICE_CLASSIFY = "/api/ntwk/serviceclassify";

    /**
     * Shares the tgpgame stem with API_APP_TGP_GAME_SWITCH below, both under /api/app.
     */
    public static final String API_APP_TGP_GAME_INFO = "/api/app/tgpgameinfo";

    public static final String API_APP_TGP_GAME_SWITCH = "/api/app/tgpgameswitch";

    /**
     * The mod=websd variant of the modcap capability query.
     */
    public static final String API_SDCARD_WEB_CAPACITY = "/api/system/modcap?mod=websd";

    public static final String NETWORK_IPTV = "/api/ntwk/iptv";

    // 迅雷帐号绑定解绑合并使用接口
    public static final String API_UNBIND_THUNDER_ACCOUNT = "/api/app/unbindthunderaccount";

    /**
     * 用于获取APP关于迅游接口XY游戏数据
     */
    public static final String XY_GAME_LIST = "/api/openee/3d/com.xunyou.acc.rplugin/index/gameList";

    /**
     * 用于调用异步玩加速接口时，立刻调用这个发送token等数据给迅游。
     */
    public static final String XY_USER_STATE = "/api/openee/3d/com.xunyou.acc.rplugin/index/userInfo";

    /**
     * 关于迅游接口，当客户点击关闭按钮的时候需要实时调用该接口与迅游通讯。
     */
    public static final String XY_CHANGE_GAME_STATE = "/api/openee/3d/com.xunyou.acc.rplugin/index/gameState";

    /**
     * Opens the /api/smartsrvc/mine group with API_HUNT_STATUS, API_HUNT_ACCELERATE and
     * API_HUNT_OPERATE; only the last segment differs.
     */
    public static final String API_OPEN_HUNT = "/api/smartsrvc/mine/switch";

    public static final String API_LOOP_MAC = "/api/ntwk/wanlearntrigerloopmac";

    /**
     * The name speaks of scram, but the path has no scram segment; it is /api/system/pwd, under
     * /api/system rather than /api/ntwk.
     */
    public static final String API_WLAN_SCRAM_HOME_SETTINGS = "/api/system/pwd";

    /**
     * API_MULTIPLE_GET
     * 获取多个接口数据，用于减少App接口调用次数
     */
    public static final String API_MULTIPLE_GET = "/api/device/pipe";

    /**
     * Same /api/smartsrvc/mine prefix as API_OPEN_HUNT, with status as its last segment.
     */
    public static final String API_HUNT_STATUS = "/api/smartsrvc/mine/status";

    /**
     * One of several paths under one /api/openee/3d/.../index/ prefix; only the last segment, here
     * accStep, differs between them.
     */
    public static final String XY_GAME_STATE = "/api/openee/3d/com.xunyou.acc.rplugin/index/accStep";

    /**
     * Same value as API_HILINK_PLUGIN_AUTO_UPGRADE.
     */
    public static final String API_SYSTEM_PLUGIN_CAPACITY_OPEN = "/api/system/modcap?mod=openee";

    /**
     * Unlike every other constant this is a relative fragment with no leading slash; it forms a
     * full path only when appended to a base ending in '/', e.g. a base ending '/rplugin/' gives
     * '/rplugin/index/stopAcc'.
     */
    public static final String API_H5_STOP_GAME_REQUEST = "index/stopAcc";

    /**
     * Written Check_file_exist with a capital C, unlike the lower-case check_path_read path; it is
     * sent exactly as written.
     */
    public static final String API_SDCARD_CHECK_FILE_EXIST = "/api/sdcard/Check_file_exist";

    /**
     * XY_GAME_RECORD
     * 关于迅游接口，当客户要求查看游戏记录时，调用
     */
    public static final String XY_GAME_RECORD = "/api/openee/3d/com.xunyou.acc.rplugin/index/histInfo";

    /**
     * API_WLAN_TIME_SWITCH_DEVICE below uses wlan_time_switch_list with underscores, so the two
     * strings share no prefix beyond /api/ntwk/wlan.
     */
    public static final String API_WLAN_TIME_SWITCH = "/api/ntwk/wlantimeswitch";

    public static final String API_WLAN_TIME_SWITCH_DEVICE = "/api/ntwk/wlan_time_switch_list";

    /**
     * Identical to API_SYSTEM_USER_LOGIN; user_login_nonce, user_login_proof and
     * user_login_smallsys all start with this text, so a startsWith check on it matches all of
     * them.
     */
    public static final String API_SYSTEM_LOGIN = "/api/system/user_login";

    // 记录日志
    public static final String API_SYSTEM_USER_BEHAVIOR = "/api/system/userbehavior";

    // admin首次登陆下行
    public static final String API_SYSTEM_USER_LOGIN_NONCE = "/api/system/user_login_nonce";

    // admin首次登陆上行
    public static final String API_SYSTEM_USER_LOGIN_PROOF = "/api/system/user_login_proof";

    // AI场景调用的接口
    // 处理AI导入和手机删除的插件,加载已下载的插件数据
    public static final String AI_SCENE_ADD_PLUGIN = "/api/acelite/hap_add";

    // 删除应用
    public static final String AI_SCENE_DELETE = "/api/acelite/hap_delete";

    // 开启应用或关闭应用
    public static final String AI_SCENE_OPEN_OR_CLOSE = "/api/acelite/3rd/%s/setEnable";

    // 手机端应用市场获取小盾记录下来的正在安装的应用
    public static final String AI_SCENE_INSTALLING_INFO = "/api/hap/installing_infos";

    /**
     * 手机端应用市场获取小盾记录下来的安装完成和未安装的应用.
     */
    public static final String AI_SCENE_INSTALLED_INFOS = "/api/hap/installed_infos";

    /**
     * Under the same /api/hap/ prefix as the installing_infos and installed_infos paths, with
     * all_infos as its last segment.
     */
    public static final String AI_SCENE_INSTALLING_AND_INSTALLED_PLUGIN = "/api/hap/all_infos";

    public static final String API_ALLOW_THIRD_PART_APP = "/api/app/allow3rdpartapp";

    public static final String API_APP_CMD = "/api/app/appcmd";

    public static final String API_APP_COUNT = "/api/app/appscount";

    public static final String API_APP_DISK_STATUS = "/api/app/diskstatus";

    public static final String API_APP_GUIDE_WIZARDS = "/api/app/wizards";

    public static final String API_APP_HARD_DISK = "/api/app/harddisk";

    public static final String API_APP_ICON = "/api/app/appicon";

    public static final String API_APP_INSTALL_STATUS = "/api/app/appinstallstatus";

    /**
     * API_APP_LIST_STATUS extends appslist to appsliststatus, so a startsWith test on this value
     * matches both.
     */
    public static final String API_APP_LIST_INDEX = "/api/app/appslist";

    public static final String API_APP_LIST_STATUS = "/api/app/appsliststatus";

    public static final String API_APP_PRIVACY_POLICY = "/api/app/privacypolicy";

    public static final String API_APP_SMART_PUSH = "/api/app/smartpush";

    public static final String API_APP_STATUS = "/api/app/appstatus";

    public static final String API_AUTH_DEVICES = "/api/ntwk/access_auth";

    /**
     * Shares /api/device/ with control, topology, unbind and the pipe path of API_MULTIPLE_GET.
     */
    public static final String API_DEVICE_BIND = "/api/device/bind";

    public static final String API_DEVICE_CONTROL = "/api/device/control";

    public static final String API_DEVICE_TIME_SYNC = "/api/ntwk/sntp";

    public static final String API_DEVICE_TOPOLOGY = "/api/device/topology";

    /**
     * Ends in bind like API_DEVICE_BIND, so endsWith("bind") matches both, while endsWith("/bind")
     * matches only that one.
     */
    public static final String API_DEVICE_UNBIND = "/api/device/unbind";

    public static final String API_FIRE_WALL = "/api/ntwk/firewall";

    public static final String API_GET_CHILD_CARE_EXPLAIN = "/api/ntwk/childCareExplain";

    public static final String API_GUIDE_WIFI_TEST_STATUS = "/api/ntwk/WlanTestStatus";

    /**
     * Client heartbeat under /api/ntwk; the system heartbeat is API_SYSTEM_HEARTBEAT under
     * /api/system.
     */
    public static final String API_HILINK_HEART_BEAT = "/api/ntwk/client_heartbeat";

    public static final String API_HILINK_HYBRID_INFO = "/api/hilink/hybridinfo";

    public static final String API_HILINK_IS_HYBRID = "/api/hilink/ishybrid";

    public static final String API_HILINK_LED_STATUS = "/api/hilink/ledstatus";

    public static final String API_HUNT_ACCELERATE = "/api/smartsrvc/mine/click";

    public static final String API_HUNT_OPERATE = "/api/smartsrvc/mine/operate";

    /**
     * backupcfgenc starts with the backupcfg text of API_ROUTER_CONFIG, so a startsWith check on
     * that constant also matches this one.
     */
    public static final String API_NEW_BACKUP_CFG = "/api/system/backupcfgenc";

    /**
     * Same string as API_SYSTEM_WAN_DETECT.
     */
    public static final String API_NTWK_WANDETECT = "/api/ntwk/wandetect";

    public static final String API_PLUGIN_THIRD_PARTY = "/api/openee/thirdparty";

    /**
     * Same string as API_HILINK_CONTROL.
     */
    public static final String API_POST_DEVICE_CONTROL = "/api/hilink/control";

    public static final String API_SDCARD_CREATE_DIR = "/api/sdcard/createdir";

    public static final String API_SDCARD_RENAME = "/api/sdcard/rename";

    public static final String API_SDCARD_UNINSTALL = "/api/sdcard/uninstall";

    public static final String API_SDCARD_USB_DEVICE = "/api/sdcard/usbdevice";

    /**
     * The name holds HILINK, but the path lives under /api/ntwk, not /api/hilink.
     */
    public static final String API_SET_HILINK_MPS_POSITION_ADJUST = "/api/ntwk/mpspositionadjust";

    /**
     * The name speaks of a smart house, while the path is /api/system/heatmap; requests use the
     * path as written.
     */
    public static final String API_SMART_HOUSE_INFO = "/api/system/heatmap";

    /**
     * routerspeedtest sits under the same /api/app prefix as API_SPEED_TEST's speedtest, so
     * endsWith("speedtest") matches both.
     */
    public static final String API_SPEED_TEST_WAN = "/api/app/routerspeedtest";

    // 查询副线时追加的参数
    public static final String API_SUFFIX_LINE2 = "?line=2";

    /**
     * autoupgrade under /api/system, a separate resource from the autoupdate and pluginsautoupg
     * paths.
     */
    public static final String API_SYSTEM_AUTO_UPGRADE = "/api/system/autoupgrade";

    public static final String API_SYSTEM_BETA_PLAN = "/api/system/betaplan";

    /**
     * Same value as API_SYSTEM_DEVICE_CAPACITY.
     */
    public static final String API_SYSTEM_CAPACITY = "/api/system/devcapacity";

    public static final String API_SYSTEM_GUIDE = "/api/system/guide";

    public static final String API_SYSTEM_HILINK_MESSAGE = "/api/system/hilinkmessage";

    /**
     * API_SYSTEM_ALL_HOST_INFO with a 'filterAndroid=true' query; more parameters must follow with
     * '&'.
     */
    public static final String API_SYSTEM_HOST_INFO = "/api/system/HostInfo?filterAndroid=true";

    /**
     * Same value as API_USER_LOGOUT.
     */
    public static final String API_SYSTEM_LOGOUT = "/api/system/user_logout";

    public static final String API_SYSTEM_ONLINE_STATE = "/api/system/onlinestate";

    public static final String API_SYSTEM_ONLINE_UPDATE = "/api/system/onlineupg";

    public static final String API_SYSTEM_PUBLIC_KEY = "/api/system/encpubkey";

    /**
     * The name holds SYSTEM, but the path is rooted at /api/ntwk.
     */
    public static final String API_SYSTEM_REPEATER_STATE = "/api/ntwk/repeaterstate";

    public static final String API_SYSTEM_USER_ACCOUNT = "/api/system/useraccount";

    /**
     * useraccount plus _scram, so a startsWith check on API_SYSTEM_USER_ACCOUNT matches this path
     * as well.
     */
    public static final String API_SYSTEM_USER_ACCOUNT_SCRAM = "/api/system/useraccount_scram";

    /**
     * Same value as API_SYSTEM_LOGIN.
     */
    public static final String API_SYSTEM_USER_LOGIN = "/api/system/user_login";

    /**
     * user_login plus _smallsys, matched by any startsWith check on the plain login path.
     */
    public static final String API_SYSTEM_USER_LOGIN_SMALL = "/api/system/user_login_smallsys";

    public static final String API_WIFI_TOPOLOGY_INFO = "/api/system/get_hilink_ap_list";

    /**
     * The name speaks of a failed dial, while the path names repeaterdiag.
     */
    public static final String API_WLAN_DIAL_FAILED = "/api/ntwk/repeaterdiag";

    /**
     * Camel case wlanWpsStart, a separate string from API_WLAN_WPS's lower-case wlanwps.
     */
    public static final String API_WLAN_WPS_START = "/api/ntwk/wlanWpsStart";

    public static final String CHILD_DEVICE_CUSTOM_MANAGE = "/api/ntwk/childDeviceDetail";

    /**
     * Private and empty, so no instance can be created from outside; every member is static and is
     * read through the class name, as in HomeDeviceUri.API_SYSTEM_WAN.
     */
    private HomeDeviceUri() {}
}
