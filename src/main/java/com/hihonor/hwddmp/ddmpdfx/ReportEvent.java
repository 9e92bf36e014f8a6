/*
 * Describes one reportable event for a module and collects the codes it may carry. An instance
 * holds one event: a ReportType from setReportEventType and a set of detail fields, each filled by
 * its own setter. Two static values, the bus version and the nearby version, are set once through
 * static setters and shared by every instance. ReportItemKey gives the string key for each detail.
 * The remaining nested enums each pair a description with an int code for one kind of failure or
 * event.
 */
package com.hihonor.hwddmp.ddmpdfx;

/**
 * started with a public class name "ReportEvent"
 * contains all report types of ddmp module
 * and all methods to report
 */
public class ReportEvent {
    /**
     * Private constant holding the class's simple name; only code inside this class can read it.
     */
    private static final String TAG = "ReportEvent";

    /**
     * Top-level event category; each constant carries the fixed int returned by getDfxCode.
     * Declaration order does not follow the codes. OPEN_SESSION_DELAY has ordinal 31 and code
     * 906006042, while CONNECT_DELAY just before it has ordinal 30 and the larger code 906006063.
     * So ordinal() or a sort on constants does not give code order; use getDfxCode.
     */
    public enum ReportType {
        SELF_FINDING_ALARM_EXCEPTION(906006001),                 // 自动找回feature 异常
        SELF_FINDING_NODE_INFO_EXCEPTION(906006002),             // 自动找回feature 异常
        SELF_FINDING_PATH_EXCEPTION(906006003),                  // 自动找回feature 异常
        SELF_FINDING_GROUP_EVENT(906006004),                     // 自动找回feature 异常
        COAP_DISCOVERY_FAILED(906006011),                        // COAP发现失败上报
        DISCOVERY_FAILED(950000590),                             // 业务发现服务异常
        START_BLE_BROADCAST_FAILED(950000010),                   // ble broadcast start flow exception
        START_SCAN_FAILED(950000012),                            // Scan nearby device failed
        CALL_SYSTEM_API_FAILED(950000014),                       // failed to call system api
        SOCKET_CONNECTED_EXCEPTION(950000104),                   // socket connect exception
        DEVICEINFO_EXCHANGE_FAILED(950000584),                   // device information exchange failed
        DISTRIBUTED_NET_INTERFACE_INVALID(950000381),            // distributed network interface invalid
        ACCOUNT_SYSTEM_EXCEPTION(950000501),                     // account system exception
        DEVICE_COUNT_LIMITATION(950000480),                      // device count limitation exception
        ONLINE_EXCEPTION(950000402),                             // online exception
        OFFLINE_EXCEPTION(950000403),                            // off-line exception
        DISTRIBUTED_NET_SERVICE_RUNNING_STATUS(950000301),       // Distributed network service running status
        SERVICE_EXCEPTION_EVENTID(950000801),                    // connservice bind failed
        NETWORK_LISTEN_EVENTID(950000802),                       // some network service listen failed
        SEND_AND_RECV_EVENTID(950000803),                        // some network send and receive exceptions
        SECURITY_EXCEPTION_EVENTID(950000804),                   // Device onlining identity verification failed
        CONFILICT_INTERFACE_CALL(950000380),                     // Conflict interface call exception
        DEVICE_BLE_BROADCAST_EVENT(950000297),                   // ble broadcast event
        VERIFY_ELAPSED_TIME(906006021),                          // Cloud verification over time
        ACCOUNT_VERIFY_FAILED(906006022),                        // Cloud verification failed
        SUPER_BROADCAST_EVENT(906006031),                        // super broadcast event
        SUPER_BROADCAST_ERROR(906006032),                        // super broadcast error
        OPENSESSION_EVENT(906006041),                            // open session event
        MULTIPLE_CONNECT_EXCEPTION(906006061),                   // multiple connect exception
        CONNECT_EXCEPTION(906006062),                            // connect exception
        CONNECT_DELAY(906006063),                                // connect delay
        OPEN_SESSION_DELAY(906006042),                           // open session delay
        TRANS_DATA_DELAY(906006043),                             // transDataTask run delay
        TRANS_DATA_IPC_DELAY(906006044),                         // transDataTask run delay
        FILE_TRANS_RATE(906006045),                              // file transfer rate
        TRANS_NEGO_DELAY(906006046),                             // transDataTask run delay
        DMSG_TRANS_REPT(906006052),                              // DMSG transfer repeated count
        DMSG_TRANS_DELAY(906006053),                             // DMSG transfer delay
        DMSG_TRANS_DROP(906006054),                              // DMSG transfer drop count
        DMSG_SETTING_DELAY(906006055);                           // DMSG setting delay

        /**
         * Assigned only in the constructor, and no setter exists, so each constant's code stays
         * fixed once the enum class is loaded.
         */
        private int dfxCode;
        ReportType(int dfxCode) {
            this.dfxCode = dfxCode;
        }

        /**
         * Returns the int given to this constant; for example DMSG_SETTING_DELAY returns
         * 906006055.
         */
        public int getDfxCode() {
            return dfxCode;
        }
    }

    /**
     * Static, so one value is shared by every ReportEvent; it stays 0 until setBusVersion is
     * called, and each later call replaces it for all instances at once.
     */
    private static int busVersion;
    /**
     * Static and shared like busVersion; it stays null until setNearbyVersion is called.
     */
    private static String nearbyVersion;

    /**
     * Per-event details. Each field is written only by its matching setter, with no check. Any
     * field never set keeps the Java default: 0 for int, 0.0f for the float duration, null for
     * String and for type. A stored 0 or null therefore looks the same as a field never set.
     */
    private int brLinkConnectDelay;
    private String callerName;
    private String devID;
    private int deviceCount;
    /**
     * Only float field of the event; setDuration stores whatever float it is given, including
     * negative values or NaN.
     */
    private float duration;
    private int errorCode;
    private int errorType;
    private int eventCode;
    private int linkType;
    private String mySessionName;
    private String nodeID;
    private String nodeInfo;
    private int p2pLinkConnectDelay;
    private String packageName;
    private String param;
    private String peerSessionName;
    private String reason;
    /**
     * Stays 0 unless setSeq is called; the setter stores any int, including negative ones.
     */
    private int seq;
    private String serviceName;
    private int sessionType;
    private int statusType;
    /**
     * Event category; null until setReportEventType is called, and the setter also accepts null.
     */
    private ReportType type;

    /**
     * Writes the static field, so it changes the bus version for every existing and future
     * instance, not just one event.
     */
    public static void setBusVersion(int version) {
        ReportEvent.busVersion = version;
    }

    /**
     * String key for each reported detail; getKey returns the text exactly as declared. The key
     * texts do not follow one casing style: some are upper case like "ERROR_TYPE", others mixed
     * like "ErrorCode". Keep each text as it is when editing.
     */
    public enum ReportItemKey {
        /**
         * "version" here and "Version" on BUS_VERSION differ only in letter case. As Java strings
         * they are distinct keys, so a case change would make the two the same.
         */
        NEARBY_VERSION("version"),
        ERROR_TYPE("ERROR_TYPE"),
        SERVICE_NAME("SERVICE_NAME"),
        CALLER_NAME("CALLER_NAME"),
        COUNT("COUNT"),
        STATUS_TYPE("STATUS_TYPE"),
        BUS_VERSION("Version"),
        ERROR_CODE("ErrorCode"),
        PACKAGE_NAME("PackageName"),
        /**
         * Key text "NODEID" has no underscore, unlike the constant name NODE_ID; the name and the
         * text differ for several constants.
         */
        NODE_ID("NODEID"),
        NODE_INFO("NODEINFO"),
        FAILED_REASON("REASON"),
        DURATION("DURATION"),
        EVENT("EVENT"),
        DEV_ID("DEVID"),
        SEQ("SEQ"),
        MY_SESSION_NAME("MySessionName"),
        PEER_SESSION_NAME("PeerSessionName"),
        PARAM("Param"),
        LINKTYPE("LinkType"),
        /**
         * The constant names say SETUP while the key texts say only LINKDELAY; the texts, not the
         * names, are what getKey returns.
         */
        P2PLINKSETUPDELAY("P2PLINKDELAY"),
        BRLINKSETUPDELAY("BRLINKDELAY"),
        SESSION_TYPE("SessionType");

        /**
         * Set once by the constructor and never reassigned in this file.
         */
        private String key;

        ReportItemKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * 设置nearby版本号信息到埋点
     * @param version nearby版本
     */
    public static void setNearbyVersion(String version) {
        // Static like setBusVersion: one call changes the value seen by every instance, and
        // passing null puts the field back to its initial state.
        ReportEvent.nearbyVersion = version;
    }

    public void report() {
    }

    /**
     * Every setter below stores its argument directly, with no range or null check, and returns
     * nothing. Calling one twice keeps only the last value, and the setters may be called in any
     * order.
     */
    public void setBrLinkConnectDelay(int brLinkConnectDelay) {
        this.brLinkConnectDelay = brLinkConnectDelay;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    /**
     * Stores into eventCode; the method name drops the word Code, and it is the only setter whose
     * name does not match its field's.
     */
    public void setEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMySessionName(String mySessionName) {
        this.mySessionName = mySessionName;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void setP2pLinkConnectDelay(int p2pLinkConnectDelay) {
        this.p2pLinkConnectDelay = p2pLinkConnectDelay;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPeerSessionName(String peerSessionName) {
        this.peerSessionName = peerSessionName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Holds the category that this event's details belong to; the setter is named ReportEventType
     * but writes the field type.
     */
    public void setReportEventType(ReportType type) {
        this.type = type;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }


    /**
     * 云端账号验证异常，coap错误码为0，1
     */
    public enum AccountVerifyFailed {
        /**
         * Codes 0 and 1 tell BLE from WLAN. getErrorCode returns the field named errorType, so
         * "type" and "code" refer to the same number in these enums.
         */
        BLE_VERIFY_FAILED("Ble account verify failed", 0),
        WLAN_VERIFY_FAILED("Wlan account verify failed", 1);

        private String errorDescription;
        private int errorType;

        /**
         * Stores both values once; neither field has a setter, so each constant's description and
         * code are fixed.
         */
        AccountVerifyFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        /**
         * Returns the number given in the constant's declaration, e.g. WLAN_VERIFY_FAILED returns
         * 1.
         */
        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 云端账号验证时长，只记录时长，不区分成功或失败
     */
    public enum AccountVerifyDuration {
        /**
         * Measures time taken, not failures, yet reuses the errorDescription and errorType names
         * and the getErrorCode accessor. BLE is 0 and WLAN is 1, the same split as
         * AccountVerifyFailed.
         */
        BLE_VERIFY_DURATION("Ble verify duration", 0),
        WLAN_VERIFY_DURATION("Wlan verify duration", 1);

        private String errorDescription;
        private int errorType;

        AccountVerifyDuration(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 组内发现异常，coap错误码为0，1，2
     */
    public enum SelfFindingGroupErrorCode {
        /**
         * Codes 0 to 2: BLE only, WLAN only, or both. The both case has its own code 2, which is
         * not the sum or combination of 0 and 1.
         */
        TICK_OUT_BLE_NODE("Tick out ble found node", 0),
        TICK_OUT_WLAN_NODE("Tick out wlan found node", 1),
        TICK_OUT_BOTH_NODE("Tick out both ble and wlan found node", 2);

        private String errorDescription;
        private int errorType;

        SelfFindingGroupErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 自发现路径异常，coap错误码为0,1
     */
    public enum SelfFindingPathErrorCode {
        /**
         * Two codes, 0 and 1, one for each monitor that could not be obtained.
         */
        CANNOT_GET_COAP_MONITOR("Cannot get coap monitor", 0),
        CANNOT_GET_BLE_MONITOR("Cannot get ble monitor", 1);

        private String errorDescription;
        private int errorType;

        SelfFindingPathErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 自发现找节点信息异常，coap错误码为0，1，2
     */
    public enum GetSelfFindingNodeInfoFailed {
        /**
         * Codes start at 0 here, as in the other self-finding enums above, while most enums
         * further down start at 1.
         */
        CANNOT_GET_LOCAL_HONOR_ACCOUNT("Fail to get local honor account", 0),
        CANNOT_GET_PEERS_IP("Fail to get peer's ip", 1),
        CANNOT_GET_PEERS_UUID("Fail to get peer's uuid", 2);

        private String errorDescription;
        private int errorType;

        GetSelfFindingNodeInfoFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 自发现闹钟触发异常,coap 错误码为 0
     */
    public enum SelfFindingAlarmFailed {
        /**
         * Only constant in this enum, so getErrorCode always returns 0 for this type.
         */
        CANNOT_GET_ALARM_MANAGER("Alarm object cannot access", 0);

        private String errorDescription;
        private int errorType;

        SelfFindingAlarmFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 超级广播错误码
     */
    public enum SuperBroadcastErrorCode {
        /**
         * Codes run 1 to 4 with no 0, so 0 is not a value this enum produces.
         */
        DECRYPT_ERROR("decrpyt boradcast msg error", 1),
        BIND_SERVICE_FAILED("bind service failed", 2),
        CALLBACK_APP_DATA_ERROR("callback the app data failed", 3),
        START_BROADCAST_ERROR("start broadcast failed", 4);

        private String errorDescription;
        private int errorType;

        SuperBroadcastErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 超级广播事件码
     */
    public enum SuperBroadcastEventCode {
        /**
         * Uses eventType, getEventCode and getEventDescription instead of the error-named members
         * the other enums use. Codes 1 to 4 cover BLE and CoAP, each for start and receive.
         */
        START_BLE_BROADCAST("start super broadcast by ble", 1),
        START_COAP_BROADCAST("start super broadcast by coap", 2),
        RECEIVE_BLE_BROADCAST("receive super broadcast by ble", 3),
        RECEIVE_COAP_BROADCAST("receive super broadcast by coap", 4);

        private String eventDescription;
        private int eventType;

        SuperBroadcastEventCode(String eventDescription, int eventType) {
            this.eventDescription = eventDescription;
            this.eventType = eventType;
        }

        /**
         * Returns the declared event number, e.g. RECEIVE_COAP_BROADCAST returns 4.
         */
        public int getEventCode() {
            return eventType;
        }

        public String getEventDescription() {
            return eventDescription;
        }
    }

    /**
     * 连接或收发数据失败，coap错误码为1，2，3
     */
    public enum SendOrRevFailed {
        /**
         * Codes 1 to 3 name the stage that failed: connecting, sending or receiving.
         */
        CONNECT_DEVICE_FAILED("connect remote device failed", 1),
        SEND_DATA_FAILED("send data faild", 2),
        RECV_DATA_FAILED("receive data faild", 3);

        private String errorDescription;
        private int errorType;

        SendOrRevFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 服务启动异常，coap错误码为1，2
     */
    public enum ServiceExceptionErrorCode {
        /**
         * Two codes, 1 and 2, for the two service start-up failures described.
         */
        BIND_CONNSERVICE_FAILED("bind ConnService faild", 1),
        PUBLISH_SERVICE_FAILED("publish service, register pkg to hicom fail", 2);

        private String errorDescription;
        private int errorType;

        ServiceExceptionErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 安全异常，coap错误码为 1，2
     */
    public enum SecurityExceptionErrorCode {
        /**
         * Code 1 covers device verification and code 2 covers the calling app's package name
         * check.
         */
        DEVICE_VERIFY_FAILED("verifyDevice return is failed", 1),
        CALLAPP_PACKNAME_VERIFY_FAILED("verify calling app package name return is failed", 2);

        private String errorDescription;
        private int errorType;

        SecurityExceptionErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 分布式网络服务状态
     */
    public enum DistributedNetServiceRunningStatus {
        /**
         * Codes are a running state, 1 for STARTED and 2 for CLOSED, not failures, even though
         * they are read through getErrorCode and getErrorDescription.
         */
        STARTED("STARTED", 1),
        CLOSED("CLOSED", 2);

        private String errorDescription;
        private int errorType;

        DistributedNetServiceRunningStatus(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 离线异常，coap参数 1-离线消息无法到达对端；2-KeepAlive机制异常；3-传输层断链
     */
    public enum OfflineException {
        /**
         * Codes 1 to 3 follow the order in the comment above: unreachable peer, keep-alive, then
         * transport layer.
         */
        OFFLINE_MESSAGE_NOT_REACH_REMOTE("offline message can not reach remote device", 1),
        KEEPALIVE_EXCEPTION("keep alive mechanism problem", 2),
        TRANSPORT_DISCONNECT("transport layer", 3);

        private String errorDescription;
        private int errorType;

        OfflineException(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 上线异常，coap参数 1-上线消息无法到达对端；2-创建socket失败；3-设备信息交换失败；4-wifi认证连接失败；
     * 5-ble认证连接失败；6-br认证连接失败；7-P2P连接失败
     */
    public enum OnlineException {
        /**
         * Seven constants with codes 1 to 7 in declaration order, so for this enum the code equals
         * ordinal() plus one.
         */
        ONLINE_MESSAGE_NOT_REACH_REMOTE("online message can not reach remote device", 1),
        CREATE_SOCKET_FAILED("can not create socket to remote device", 2),
        EXCHANGE_DEVICE_INFO_FAILED("device info exchange failed", 3),
        USE_WIFI_AUTH_CONNECT_FAILED("try use wifi auth connect failed", 4),
        USE_BLE_AUTH_CONNECT_FAILED("use ble auth connect failed", 5),
        USE_BR_AUTH_CONNECT_FAILED("use ble auth connect failed", 6),
        CONNECT_P2P_FAILED("connect P2P failed", 7);

        private String errorDescription;
        private int errorType;

        OnlineException(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 连接上设备数量上限, coap参数，1：devices reach max number   2：low memory
     */
    public enum DeviceCountLimitation {
        /**
         * Two causes: 1 when the device count hits its limit, 2 when memory is low.
         */
        DEVICE_COUNT_REACH_MAX_NUMBER("devices reach max number", 1),
        LOW_MEMORY("low memory", 2);

        private String errorDescription;
        private int errorType;

        DeviceCountLimitation(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 账号系统异常，coap参数，1：can not get account info from account system  2：failed to call account manager  3：account aborted
     */
    public enum AccountSystemException {
        /**
         * Codes 1 to 3: account info unavailable, account manager call failed, account ended
         * abnormally.
         */
        GET_ACCOUNT_INFO_FAILED("can not get account info from account system", 1),
        CALL_ACCOUNT_MANAGER_FAILED("failed to call account manager", 2),
        ACCOUNT_QUIT_ABMORMAL("account aborted", 3);

        private String errorDescription;
        private int errorType;

        AccountSystemException(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 调用分布式组网提供的系统接口失败，coap参数，1：get network nodes list failed  2：get local network node failed  3：Register online/offline notification failed
     * 4: unregister on/offline notification failed          5:query group info failed        6:sync account info failed    7:get node info failed
     */
    public enum DistrutedNetInterfaceInvalid {
        /**
         * Seven interface failures with codes 1 to 7 in declaration order, matching the numbered
         * list in the comment above.
         */
        GET_NODE_LIST_FAILED("get network nodes list failed", 1),
        GET_LOCAL_NODE_FAILED("get local network node failed", 2),
        REG_ON_OFF_LINE_INTERFACE_FAILED("register on/offline notification failed", 3),
        UNREG_ON_OFF_LINE_INTERFACE_FAILED("unregister on/offline notification failed", 4),
        CALL_GROUP_INFO_INTERFACE_FAILED("query group info failed", 5),
        CALL_SYNC_ACCOUNT_FAILED("sync account info failed", 6),
        CALL_NODE_ID_INTERFACE_FAILED("network node info failed", 7);

        private String errorDescription;
        private int errorType;

        DistrutedNetInterfaceInvalid(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 设备信息异常，coap参数，1：can not parse remote device info received  2：get local device id failed  3：get local device name failed  4：get local device type failed
     */
    public enum DeviceInfoExchangeFailed {
        /**
         * Codes 1 to 4: code 1 is for parsing the remote info, codes 2 to 4 for reading a local
         * id, name or type.
         */
        PARSE_REMOTE_DEVICE_INFO_FAILED("can not parse remote device info received", 1),
        GET_DEVICE_ID_FAILED("get local device id failed", 2),
        GET_DEVICE_NAME_FAILED("get local device name failed", 3),
        GET_DEVICE_TYPE_FAILED("get local device type failed", 4);

        private String errorDescription;
        private int errorType;

        DeviceInfoExchangeFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * socket连接异常
     */
    public enum SocketConnectedException {
        /**
         * Field and accessor are both named errorCode here, unlike most enums, which store the
         * value in errorType. Codes run from 1 to 12.
         */
        BLE_CONNECT_TIMEOUT("ble connect timeout", 1),
        GATT_SERVICE_REFRESH_FAILURE("gatt refreshGattService fail", 2),
        GATT_REQUEST_MTU_FAILURE("gatt requestMtu fail", 3),
        BLE_CONNECT_FAILURE("ble connect fail", 4),
        NOT_SUPPORT_CREATE_P2P_GROUP("can not create p2p group", 5),
        MAGIC_LINK_EXCEPTION("magiclink connect exception", 6),
        CONNECT_P2P_TIMEOUT("cmd connect p2p timeout", 7),
        CCMP_CHECK_TIMEOUT("CCMP check time out", 9),
        CCMP_RECEIVE_DATA_EXCEPTION("ccmp receive data is too large", 10),
        CMD_SOCKET_NOT_INIT("cmd socket not init", 11),
        RECV_DATA_SOCKET_TIMEOUT("data socket connect timeout", 12);

        private String errorDescription;
        private int errorCode;

        SocketConnectedException(String errorDescription, int errorCode) {
            this.errorDescription = errorDescription;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 调用系统接口失败,coap参数  1：get udid failed  2：get device name failed   3：get device type failed    4：get device ip failed
     */
    public enum CallSystemApiFailed {
        GET_UDID_FAILED("failed to get udid", 1),
        GET_DEVICE_NAME_FAILED("failed to get device name", 2),
        GET_DEVICE_TYPE_FAILED("failed to get device type", 3),
        GET_DEVICE_IP_FAILED("failed to get device ip address", 4);

        private String errorDescription;
        private int errorType;

        CallSystemApiFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 扫描接口失败, coap参数，1，bussiness name错误  2:调用nearby订阅接口失败  3：invalid scan setting
     */
    public enum StartScanFailed {
        ERROR_BUSSINESS_NAME("error bussiness name", 1),
        CALL_NEARBY_FUNC_FAILED("failed to call nearby subscribe device function", 2),
        INVALID_SCAN_SETTING("invalid scan setting", 3);

        private String errorDescription;
        private int errorType;

        StartScanFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 设备广播公共异常的错误码,coap参数  1：buss name不符  2：调用nearby publish接口失败
     * 3：接收ble广播信息异常  4：Discovery广播已发送  5：ble广播数据过大  6：ble广播过多  7：advertiser正在启动，尚未启动完成
     */
    public enum BleBroadcastFailed {
        ERROR_BUSSINESS_NAME("error bussiness name", 1),
        CALL_NEARBY_FUNC_FAILED("failed to call nearby publish function", 2),
        CATCH_BLE_BROADCAST_INFO_EXCEPTION("Receive ble broadcast info exception", 3),
        BLE_BROADCAST_SEND("discover ble braodcast is sent", 4),
        BLE_BROADCAST_TOO_LARGE("ble broadcast data too large", 5),
        TOO_MANY_BLE_BROADCAST("too many ble broadcast", 6),
        BLE_ADVERTISER_INITIALIZING("advertiser is starting, not started yet", 7);

        private String errorDescription;
        private int errorType;

        BleBroadcastFailed(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }


    /**
     * 连接异常的错误码，wlan、br、p2p各自使用一组负数错误码
     */
    public enum ConnectExceptionCode {
        /**
         * Constants are grouped by the prefix WLAN_, BR_ or P2P_, and each group counts down from
         * -1. The same number therefore appears in several groups: WLAN_NO_SUITABLE_CONNECTION,
         * BR_CONNECT_ERROR and P2P_CONNECTED_WITH_MISMATCHED_ROLE all return -1. Only the constant
         * itself, not the bare number, identifies the case.
         */
        WLAN_NO_SUITABLE_CONNECTION("no suitable connection", -1),
        WLAN_ERROR_REMOTE_INFO("error remotedevInfo", -2),
        BR_CONNECT_ERROR("connect error", -1),
        BR_CONNECT_TIMEOUT("connect timeout", -2),
        /**
         * The P2P group runs from -1 down to -15 in declaration order, so for P2P constants the
         * code is minus the position within the group.
         */
        P2P_CONNECTED_WITH_MISMATCHED_ROLE("device is already connected with a mismatch role", -1),
        P2P_GC_CONNECTED_TO_ANOTHER_DEVICE("device is already be GC", -2),
        P2P_MISMATCHED_ROLE("device cannot be connected with the specified role", -3),
        P2P_PEER_GC_CONNECTED_TO_ANOTHER_DEVICE("remote device is already be GC", -4),
        P2P_BOTH_GO("both the devices are GO", -5),
        P2P_CONNECTED_MISMATCHED_MAC("device is connected to another device with a mismatched mac", -6),
        P2P_CONNECT_TIMEOUT("connect timeout", -7),
        P2P_REUSE_FAILED("reuse p2p link failed", -8),
        P2P_LINK_USED_BY_ANOTHER_SERVICE("p2p link is used by another service", -9),
        P2P_WRONG_GO_INFO("GOInfo is wrong", -10),
        P2P_WRONG_GC_INFO("GCInfo is wrong", -11),
        P2P_POST_MESSAGE_FAILED("post message via AuthConnection has failed", -12),
        P2P_RESOURCE_OCCUPIED_BY_AP("resource occupied by AP", -13),
        P2P_OPEN_AUTHCONN_FAILED("open auth conn failed", -14),
        P2P_ERROR_INTERNAL("internal error", -15);

        private String errorDescription;
        private int errorCode;

        ConnectExceptionCode(String errorDescription, int errorCode) {
            this.errorDescription = errorDescription;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 多连接异常（建链接口调用的异常）， coap参数，1：no permission   2：null deviceInfo list  3：empty nodeId  4：empty linkType  5：error linkType  6：unhandled linkType
     * 7：empty deviceInfo   8：duplicate device   9：device count reach max number   10：requestId count reach max number   11：requestId already exists  12 no suitable connection
     */
    public enum MultipleConnExcepCode {
        /**
         * Checks on a connection request, with codes 1 to 12 in declaration order, matching the
         * numbered list in the comment above.
         */
        NO_PERMISSION("no permission", 1),
        NULL_DEVICEINFO_LIST("null deviceInfo list", 2),
        EMPTY_NODEID("empty nodeId", 3),
        EMPTY_LINKTYPE("empty linkType", 4),
        ERROR_LINKTYPE("error linkType", 5),
        UNHANDLE_LINKTYPE("unhandled linkType", 6),
        EMPTY_DEVICEINFO("empty deviceInfo", 7),
        DUPLICATE_DEVICE("duplicate device", 8),
        DEVICE_COUNT_REACH_MAX_NUMBER("device count reach max number", 9),
        REQUESTID_COUNT_REACH_MAX_NUMBER("requestId count reach max number", 10),
        REQUESTID_ALREADY_EXISTS("requestId already exists", 11),
        NO_SUITABLE_CONNECTION("no suitable connection", 12);
        /**
         * Stored under the name errorCode, as in SocketConnectedException and
         * ConnectExceptionCode, and read back through getErrorCode.
         */
        private String errorDescription;
        private int errorCode;

        MultipleConnExcepCode(String errorDescription, int errorCode) {
            this.errorDescription = errorDescription;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * Discovery results, with success included as code 0. The other values are a mix of positive
     * and negative numbers, and the sign is part of the stored value.
     */
    public enum DiscoveryErrorCode {
        /**
         * Code 0 is the success result; every other constant in this enum has a nonzero code.
         */
        DISCOVEY_SUCCESS("Discovery success", 0),
        DISTRIBUTE_SWITCH_OFF("Distribute switch is not turned on", 1),
        COAP_DISCOVERY_FAILED("Fail to coap discovery", 2),
        WIFI_SWITCHING("Wi-Fi switching", 3),
        BLUETOOTH_SWITCH_OFF("Distribute switch is not turned on", 4),
        COAP_SENDUNICAST_FAILED("Fail to send coap unicast", 5),
        BR_SENDUNICAST_FAILED("Fail to send br unicast", 6),
        BR_RECVUNICAST_FAILED("Fail to receive br unicast error message", 7),
        /**
         * Stored as -8; getErrorCode returns the negative value unchanged.
         */
        DISCOVER_SERVICE_NOT_INITIAL("Not initial discovery service", -8),
        ILLEGAL_PARAMETERS("Illegal parameters", -9),
        CHECK_PERMISSION_FAILED("Check permission failed", 10),
        LINK_TO_DEATH_FAILED("Link to death failed", 10),
        DISCOVERY_TIMEOUT("Discovery timeout", 11),
        DISCOVERY_NULL_POINTER("Discovery null pointer error", 12),
        UPDATE_SUBSCRIBE_INFO_FAILED("Failed to update subscribeInfo", -13),
        BUILD_REQUEST_FAILED("Failed to build request", -14),
        NATIVE_START_DISCOVERY_FAILED("native start discovery failed", -15),
        NATIVE_RESET_DISCOVERY_FAILED("native reset discovery failed", 16),
        SCAN_FROM_WIFI_MANAGER_FAILED("Scan wifi manager fail, TOO_OFTEN_SYSTEM_REJECT", 17),
        DISCOVERY_TYPE_NOT_SUPPORT_PROD_ID("Product id can't get discovery type", 18),
        MQTT_CONNECTION_UNAVAILABLE("Mqtt connection unavailable", 19),
        REPEAT_DISCOVERY_TASK("Repeat discovery task", 20),
        DISCOVERY_TASK_BUSINESS_STOP("discovery task business stop initiative", 21),
        START_DISCOVERY_SN_ILLEGAL("Illegal parameters", 22),
        COAP_MANAGER_RULE_CONFIG_FAIL("product rules config fail", -23),
        COAP_LIST_ELEMENT_INVALID_FAIL("listElementInvalid fail", -24);
        private String errorDescription;
        private int errorType;

        DiscoveryErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * CoAP discovery steps with codes 1 to 3: init, broadcast send, then unicast send.
     */
    public enum CoapDiscoveryFailedErrorCode {
        COAP_INIT_FAIL("failed to init coap service", 1),
        COAP_SEND_BROADCAST_FAILED("faild to send coap broadcast", 2),
        COAP_SEND_UNICAST_FAILED("faild to send coap unicast", 3);

        private String errorDescription;
        private int errorType;

        CoapDiscoveryFailedErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * 接口调用异常（远程服务连接、binder、权限）的错误码
     */
    public enum CofilictInterfaceCallErrorCode {
        /**
         * Failures when calling through a remote service connection; codes begin at 3, not at 1 or
         * 0.
         */
        SERVICE_IS_DISCONNECT("remote service connection is closed", 3),
        BINDER_NOT_READY("binder is not ready now, call interface failed", 4),
        PERMISSION_DENIED("this calling is not allowed, beacause it has no permission", 4),
        SERVICE_IS_BINDING_DIED("remote service connection is onBindingDied", 6),
        SERVICE_IS_NULL_BINDING("remote service connection is onNullBinding", 7);

        private String errorDescription;
        private int errorType;

        CofilictInterfaceCallErrorCode(String errorDescription, int errorType) {
            this.errorDescription = errorDescription;
            this.errorType = errorType;
        }

        /**
         * Returns the number from the constant's declaration, e.g. SERVICE_IS_NULL_BINDING returns
         * 7.
         */
        public int getErrorCode() {
            return errorType;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }
}
