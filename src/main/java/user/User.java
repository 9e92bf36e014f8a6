/*
 * Entry point for the package's native bindings. Loading the class loads the shared libraries
 * through go.Seq and runs the native _init, and the other proxy classes in the package call
 * User.touch in their static blocks to force that first. Beyond this it offers static native
 * functions for network checks, discovery, connection setup, encoding and decoding, and logging.
 * It also has factories returning the package's proxy types, proxy classes that let Go-side
 * objects stand in for callback interfaces, and integer constants. Config and ConnCache objects
 * made here are passed on to functions such as natDetect and newFTConn.
 */
package user;

public abstract class User {
    private User() {} // uninstantiable

    /**
     * The body is empty, but a call still triggers class initialization, which runs the static
     * block below once.
     */
    public static void touch() {}

    private static native void _init();

    static {
        // Must come before _init: the native libraries have to be loaded before any native method,
        // _init included, can be linked, or the call fails with UnsatisfiedLinkError.
        go.Seq.touch(); // for loading the shared libraries
        _init();
    }

    public static native byte[] appConvertDpToDataPointDefine(byte[] sharedData) throws Exception;

    public static native boolean autoDetectNetwork();

    public static native boolean checkNetwork();

    public static native byte[] convertDpid4ToEventlist(byte[] datapacket) throws Exception;

    public static native void deinitUpnp();

    /**
     * Its Config can come from either newConfig or newUserConfig, since both return that type.
     */
    public static native void fastLocalSearch(Config cfg);

    // Use |ConnCache| to attempt a direct connection to the local device. If the connection fails,
    // notify |userCallback| to trigger natDetect. If successful, store the connection in |ConnCache|.
    // 使用 |ConnCache| 尝试对本机进行直连 如果连接失败 则通过 |userCallbck| 通知触发natDetect 连接成功 则连接保存到 |ConnCache|
    public static native void fastNatDetect(ConnCache cache, Config cfg, String _localip, String did, String ppiot);

    public static native String getCcNum();

    public static native String getDefaultApIpaddr();

    public static native String getDefaultBroadcast();

    public static native boolean getDiscoveryInterface();

    public static native String getFixScode(String _did, String _scode);

    public static native long getInitMs();

    public static native String getIpv4Prefix(String ipaddr);

    public static native String getLocalIPAddr();

    public static native String getModelCode(String did) throws Exception;

    public static native int getSeq();

    /**
     * iotPBMarshalJSON and iotPBUnMarshalJSON convert between a JSON String and a byte array, in
     * opposite directions.
     */
    public static native byte[] iotPBMarshalJSON(String inJson) throws Exception;

    public static native String iotPBUnMarshalJSON(byte[] inData) throws Exception;

    public static native boolean ipaddrPrefixMatch(String _ipaddr, String _prefix);

    // namespace linklemo
    public static native String linklemoGetwifilist(String did, long seq, long timeout) throws Exception;

    public static native void linklemoSetwifi(String did, long seq, long timeout, String ssid, String passwd, String bssid, String encryption, long channel, long freq, boolean hidden) throws Exception;

    public static native byte[] lz4Compress(byte[] data) throws Exception;

    // @brief  : LZ4解压缩
    // @param  : data - lz4压缩后的数据
    // @param  : dict_size - 解压缩后的数据大小
    public static native byte[] lz4Uncompress(byte[] data, long dict_size) throws Exception;

    /**
     * Takes the same arguments as fastNatDetect.
     */
    public static native void natDetect(ConnCache cache, Config cfg, String _localip, String did, String ppiot);

    public static native AVSection newAVSection();

    public static native Binpkt newBinpkt();

    public static native BroadcastDiscovery newBroadcastDiscovery();

    public static native CallAVPacket newCallAVPacket();

    public static native CloudsOss newCloudOss(String _file, long _start, long _end, long _buffer, Config _cfg);

    /**
     * newConfig and newUserConfig both return Config but take different callback interfaces: as
     * the proxies below show, XCSdkCB methods receive a did, while XCSdkUserCB methods receive a
     * did and a uid.
     */
    public static native Config newConfig(XCSdkCB cb);

    // The following functions are designed to store the original connection and pass it to other tasks,
    // such as file download/upload or real-time audio/video, to ensure fast connection.
    // 以下函数负责将原来连接保存并传递给其他任务 例如文件下载/上传,实时音视频等 保证快速连接
    public static native ConnCache newConnCache(Config _cfg);

    public static native DefaultCb newDefaultCb(XCSdkCB cb);

    /**
     * Needs a Config, a ConnCache such as one from newConnCache, and an FTConnCB whose closeCB
     * reports a did and a uid.
     */
    public static native FTConn newFTConn(Config _cfg, ConnCache _conncache, String _did, FTConnCB cb);

    public static native void newHold();

    public static native LocalConnData newLocalConnData();

    public static native PPMQClient newMQ(Config _config);

    public static native NetworkDetect newNetworkDetect();

    public static native Pinger newPinger(String _host) throws Exception;

    /**
     * Takes the same arguments as the SimpleBraveVik constructor, which builds its instance
     * through a different native call.
     */
    public static native SimpleBraveVik newSimpleBraveVik(String _did, String _uid, int _ppiotFlag);

    public static native SswpMap newSswpMap();

    public static native Config newUserConfig(XCSdkUserCB cb);

    public static native WifiAP newWifiAP();

    public static native Xcdp newXcdp();

    public static native XsppDpcmd newXsppDpcmd(String _did, String _uid);

    public static native UserXcpp newxcpp();

    // 对 domain 做域名解析
    public static native String nslookup(String _domain) throws Exception;

    // RTC时间戳 ->UTC时间戳
    public static native long rtcIntToUtc(long msecond);

    public static native String sbmsDecodeFuncHighParametersToJson(byte[] protocolNumber) throws Exception;

    // 解析SBMS设备上报的低功耗模式下的功能参数
    // 低功耗指令上报和设置的功能参数
    public static native String sbmsDecodeFuncLowParametersToJson(byte[] protocolNumber) throws Exception;

    // 解析正常功耗指令下发的数据返回格式 可以直接判断CMD值进行区分
    public static native String sbmsDecodeProHighParametersByCmdpbsToJson(byte[] cmdPbs) throws Exception;

    public static native String sbmsDecodeProHighParametersToJson(byte[] protocolNumber) throws Exception;

    public static native String sbmsDecodeProLowParametersByCmdpbsToJson(byte[] cmdPbs) throws Exception;

    public static native String sbmsDecodeProLowParametersToJson(byte[] protocolNumber) throws Exception;

    public static native String sbmsDecodeToJson(byte[] cmdPbs) throws Exception;

    public static native byte[] sbmsEncodeFuncHighParametersByJson(String json) throws Exception;

    public static native byte[] sbmsEncodeFuncLowParametersByJson(String json) throws Exception;

    /**
     * Takes the same json and seq as sbmsEncodeProHighParametersToCmdpbs but returns an OutJson
     * rather than raw bytes; the Low pair below follows the same split.
     */
    public static native OutJson sbmsEncodeProHighParametersByJson(String json, long seq) throws Exception;

    // 将json转换为0xbb55ff01指令   protocolNumber=0时使用
    public static native byte[] sbmsEncodeProHighParametersToCmdpbs(String json, long seq) throws Exception;

    public static native OutJson sbmsEncodeProLowParametersByJson(String json, long seq) throws Exception;

    // 将json转换为0xbb55ff02指令   protocolNumber=1时使用
    public static native byte[] sbmsEncodeProLowParametersToCmdpbs(String json, long seq) throws Exception;

    public static native DeviceInfo searchDid(String did);

    /**
     * Each setter from setCcNum to setInitMs pairs with a no-argument getter above of the same
     * type: String for CcNum, DefaultApIpaddr and DefaultBroadcast, boolean for
     * DiscoveryInterface, and long for InitMs.
     */
    public static native void setCcNum(String ccNum);

    public static native void setDefaultApIpaddr(String ipaddr);

    public static native void setDefaultBroadcast(String address);

    public static native void setDiscoveryInterface(boolean enable);

    public static native void setInitMs(long ms);

    // @macro BOX_LOGGER_LEVEL_NONE 0 //默认配置，级别关闭
    // @macro BOX_LOGGER_LEVEL_DEBUG 1 //记录详细信息功能调试使用
    // @macro BOX_LOGGER_LEVEL_INFO 2 //普通信息
    // @macro BOX_LOGGER_LEVEL_WARN 3 //警告信息
    // @macro BOX_LOGGER_LEVEL_ERROR 4 //错误信息
    // @macro BOX_LOGGER_LEVEL_CRITIC 5 //致命错误信息
    // @macro BOX_LOGGER_LEVEL_ALL 6 //所有信息
    // @brief : 设置XCSDK 日志设置
    // @param : level [0,6]
    // @param : absoluteDictPath Android 填写app内沙盒路径 ios 填写 相对app路径 前面带个斜杠链接符like"/logs.txt"
    // @param : globalLevle 不设置 按默认业务日志记录
    public static native void setLogConf(int level, String absoluteDictPath, boolean globalLevle) throws Exception;

    // log奔溃回调上传Tag =[-128,127]都行 无需向CCM获取
    public static native void userlogfilePut(String userCCMTag, String sdkCCMTag, String did) throws Exception;

    /**
     * Counterpart of rtcIntToUtc; its parameter is named second, while the one in rtcIntToUtc is
     * named msecond.
     */
    public static native long utcToRtcInt(long second);

    /**
     * Lets a Go-side FTConnCB implementation serve as a Java FTConnCB: it is built around an
     * existing refnum, and closeCB is native, so Java calls on the interface run in Go.
     */
    public static final class proxyFTConnCB implements go.Seq.Proxy, FTConnCB {
        private final int refnum;

        public proxyFTConnCB(int refnum) {
            this.refnum = refnum;
            go.Seq.trackGoRef(refnum, this);
        }

        public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override public native void closeCB(String did, String uid);
    }

    /**
     * Same pattern for IotgwCB, whose only method is stopCB.
     */
    public static final class proxyIotgwCB implements go.Seq.Proxy, IotgwCB {
        private final int refnum;

        public proxyIotgwCB(int refnum) {
            this.refnum = refnum;
            go.Seq.trackGoRef(refnum, this);
        }

        public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override public native void stopCB(String did, String uid);
    }

    /**
     * Forwards each of its nine overrides to Go; every one takes a did but no uid.
     */
    public static final class proxyXCSdkCB implements go.Seq.Proxy, XCSdkCB {
        private final int refnum;

        public proxyXCSdkCB(int refnum) {
            this.refnum = refnum;
            go.Seq.trackGoRef(refnum, this);
        }

        public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override public native void audioVideoCB(String did, CallAVPacket pkt);

        /**
         * connPpiotCmdCB and customerCmdCB return a String to the caller, unlike the other
         * callbacks, which return void.
         */
        @Override public native String connPpiotCmdCB(String did, String protobufRequest);

        @Override public native void customerCB(String did, byte[] buf);

        @Override public native String customerCmdCB(String did, String request);

        @Override public native void fileCB(String did, CallFilePacket pkt);

        @Override public native void fileRecvRateCB(String did, long fid, long dataSize);

        @Override public native void firewareRateCB(String did, int rate, int status);

        @Override public native void ppiotCmdCB(String did);

        @Override public native void storageFormatRateCB(String did, int rate, int status);
    }

    /**
     * Mirrors proxyXCSdkCB with a uid after each did; here only audioVideoCB declares throws
     * Exception.
     */
    public static final class proxyXCSdkUserCB implements go.Seq.Proxy, XCSdkUserCB {
        private final int refnum;

        public proxyXCSdkUserCB(int refnum) {
            this.refnum = refnum;
            go.Seq.trackGoRef(refnum, this);
        }

        public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override public native void audioVideoCB(String did, String uid, CallAVPacket pkt) throws Exception;

        @Override public native String connPpiotCmdCB(String did, String uid, String protobufRequest);

        @Override public native void customerCB(String did, String uid, byte[] buf);

        @Override public native String customerCmdCB(String did, String uid, String request);

        @Override public native void fileCB(String did, String uid, CallFilePacket pkt);

        @Override public native void fileRecvRateCB(String did, String uid, long fid, long dataSize);

        @Override public native void firewareRateCB(String did, String uid, int rate, int status);

        @Override public native void ppiotCmdCB(String did, String uid);

        @Override public native void storageFormatRateCB(String did, String uid, int rate, int status);
    }

    public static final long RtcStaratms = 20250701050607123L;

    /**
     * Each S-suffixed code equals its base code plus 100, for example RESAPIGWHTTP 5 and
     * RESAPIGWHTTPS 105. The remaining codes are distinct values between 1 and 16, and 7 and 12
     * are not assigned here.
     */
    public static final int RESAPIGWGRPC = 4;

    public static final int RESAPIGWGRPCS = 104;

    public static final int RESAPIGWHTTP = 5;

    public static final int RESAPIGWHTTPS = 105;

    public static final int RESAPIGWPPRPC = 6;

    public static final int RESAPIGWPPRPCS = 106;

    public static final int RESFTRECORD = 15;

    public static final int RESGLBSTCP = 13;

    public static final int RESGLBSUDP = 14;

    public static final int RESLIVE = 11;

    public static final int RESNAT = 8;

    public static final int RESP2P = 10;

    public static final int RESPPMQDMQTT = 3;

    public static final int RESPPMQDTCP = 1;

    public static final int RESPPMQDUDP = 2;

    public static final int RESRELAY = 9;

    public static final int RESSEELOG = 16;

    public static final int CloudPlay = 0;

    public static final int CloudPause = 1;

    public static final int CloudStop = 2;
}
