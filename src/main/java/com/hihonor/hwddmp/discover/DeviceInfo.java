/*
 * Holds one discovered device's identity, connection addresses, capabilities and broadcast fields,
 * and carries a subset of them across Android Parcels. Instances are assembled through the nested
 * Builder. The Builder writes most fields directly, but it edits the composite device name string
 * piece by piece. The getters later parse the display name, product ids, sub-product id and
 * partner id back out of that string. The Parcel constructor must read the same fields, in the
 * same order, that writeToParcel writes, so a field added to one has to go at the same position in
 * the other. equals and hashCode use the same seven fields, so broadcast values such as RSSI or
 * battery never make two instances differ.
 */
package com.hihonor.hwddmp.discover;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 设备对象实体. <br>
 */
public class DeviceInfo implements Parcelable, Cloneable {
    /**
     * Separates the partner id from the rest of the device name. The name getters and the
     * Builder's name setters split on this marker first, and only then split the partner-free
     * remainder on "::".
     */
    private static final String PARTNER_DELIMITER = "##";

    /**
     * Discovery type values are single-bit flags (0x1 through 0x20), so they can be combined with
     * bitwise OR. getCommunicationDiscoveryType returns one of them per call, and the BR and shelf
     * CoAP values are not among those it returns.
     */
    public static final int COMMUNICATION_DISCOVERY_TYPE_BLE = 0x1;
    public static final int COMMUNICATION_DISCOVERY_TYPE_BR = 0x2;
    public static final int COMMUNICATION_DISCOVERY_TYPE_SOFT_AP = 0x4;
    public static final int COMMUNICATION_DISCOVERY_TYPE_MDNS = 0x8;
    public static final int COMMUNICATION_DISCOVERY_TYPE_THIRD_PARTY_SDK = 0x10;
    public static final int COMMUNICATION_DISCOVERY_TYPE_SHELF_COAP = 0x20;
    /**
     * Printer protocol values are also bit flags, stored together in mPrinterSupportProtocols, so
     * a printer that supports both has the value 0x03.
     */
    public static final int PRINTER_PROTOCOL_MOPRIA = 0x01;
    public static final int PRINTER_PROTOCOL_SDK = 0x02;
    /**
     * Indexes into the array produced by splitting the partner-free name on "::". Position 0 is
     * the display name, 1 holds the comma-separated product ids and 2 holds the sub-product id.
     */
    private static final int DEV_NAME = 0;
    private static final int PROD_ID = 1;
    private static final int SUB_PROD_ID = 2;
    /**
     * Index of the partner id after splitting the full name on "##". It shares the value 1 with
     * PROD_ID but applies to a different split.
     */
    private static final int PARTNER_ID = 1;
    /**
     * Accepted lengths of the "::" split. A length of 2 means a name and product ids, and 3 adds a
     * sub-product id. The product getters treat any other length as having no product part.
     */
    private static final int WITH_PROD_ID = 2;
    private static final int WITH_SUB_PROD_ID = 3;
    /**
     * A "##" split must have length exactly 2 for a partner id to count. A second "##" gives
     * length 3, and the partner id is then reported as absent.
     */
    private static final int WITH_PARTNER_ID = 2;


    /**
     * Primary identity. It is compared in equals, written first to the Parcel, and kept by
     * Builder.combineConnectAddrs unless it is null or empty.
     */
    private String mDevIdHash;
    private DeviceType mDeviceType;
    private String mDeviceName;     //格式 {name}::{prodId}##{partnerId} 如:"hilink::xxxxx##yyyyy"

    private int mDiscriminator; //设备关键信息
    private String mMatterModel; //设备关键信息
    private boolean mIsSupportJoinRing;
    private int mNearDiscoveryDeviceType;

    private String mSsid;
    private String mHwAccountHash;

    /**
     * Ordered list of ways to reach the device. Its first entry alone decides
     * getCommunicationDiscoveryType, and combineConnectAddr merges into an entry of the same
     * connect type instead of appending.
     */
    private List<ConnectAddr> mConnectAddrs;
    private List<Capability> mCapabilityList;
    /**
     * Per-capability custom payloads. They are parcelled as a count followed by ordinal and
     * byte-array pairs, with -1 standing for a null map.
     */
    private HashMap<Capability, byte[]> mCustDataMap;

    /**
     * RSSI and the broadcast bytes below are copied by fromDeviceInfo but not written by
     * writeToParcel, so an unparcelled copy holds zero for each.
     */
    private byte mRssi;
    private byte mIconnect;
    private byte[] mModeId;  //经典蓝牙modelId
    private byte mSubModelId;
    private byte[] mPairedDeviceId;
    private byte mConnectedDeviceNum;
    private byte mPairedDeviceNum;
    private byte mMaxConnectNum;
    private byte mMaxPairedNum;
    //广播部分
    private byte[] mDeviceIcon;
    private byte[] mNewModelId; //BLE modelId
    private byte netProtocolType;
    private byte[] mDualModeDeviceCode; //双模设备的HiCode
    private byte[] mCustdata;
    private byte mTotalBattery;
    private byte mLeftEarBattery;
    private byte mRightEarBattery;
    private byte mChargingBoxPower;
    private byte mBthBasicFeatures;
    private byte mBroadcastSeqNum;
    private byte mMacroAdvPower;
    // 设备连接时校验结果表
    private String cloudDevId;
    private String existRootKeyIdx;
    private String authCodeId;
    /**
     * Free-form key/value store filled by the Builder and read back one key at a time by
     * getExtraInfo. It is not written to the Parcel.
     */
    private Map<Object, Object> extraInfo;

    private String deviceState;//设备绑定状态
    private String deviceIdentity;//设备归属身份
    //Mdns发现
    private String hostName;
    private String mManufacturer;
    private String mDeviceModel;

    /**
     * Bitwise OR of the PRINTER_PROTOCOL_* flags.
     */
    private int mPrinterSupportProtocols;


    /**
     * 构造函数.
     */
    public DeviceInfo() {
        // Do Nothing
    }

    /**
     * 构造函数.
     *
     * @param parcel Parcel
     */
    public DeviceInfo(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them. Parcel values carry no
        // names, so a change in order or type on one side shifts every later read onto the wrong
        // field.
        mDevIdHash = parcel.readString();
        mSsid = parcel.readString();
        mHwAccountHash = parcel.readString();

        // Device type travels as an int, with -1 meaning null. Any other value is masked to its
        // low byte and turned back into a DeviceType through fromByte.
        int deviceType = parcel.readInt();
        if (deviceType != -1) {
            mDeviceType = DeviceType.fromByte((byte) (deviceType & 0xff));
        }

        mDeviceName = parcel.readString();
        mDiscriminator = parcel.readInt();
        mMatterModel = parcel.readString();
        // The boolean is stored as 1 or 0, and any value other than 1 reads back as false.
        mIsSupportJoinRing = parcel.readInt() == 1;
        mPrinterSupportProtocols = parcel.readInt();
        mDeviceModel = parcel.readString();
        mManufacturer = parcel.readString();
        // The list fields are null in a freshly constructed object, so lists are created before
        // readList fills them. After this constructor both lists are therefore non-null.
        if (mConnectAddrs == null) {
            mConnectAddrs = new ArrayList<>();
        }
        parcel.readList(mConnectAddrs, ConnectAddr.class.getClassLoader());

        if (mCapabilityList == null) {
            mCapabilityList = new ArrayList<>();
        }
        parcel.readList(mCapabilityList, Capability.class.getClassLoader());
        // A count of -1 (a null map on the writing side) or 0 leaves mCustDataMap null. A count
        // larger than the number of Capability constants is also treated as no map.
        int custDataListSize = parcel.readInt();
        if (custDataListSize > 0 && custDataListSize <= Capability.values().length) {
            mCustDataMap = new HashMap<>();
            for (int i = 0; i < custDataListSize; i++) {
                // Keys travel as enum ordinals, so each one is range-checked before values()[key]
                // maps it back. For example, ordinal 2 becomes the third declared Capability
                // constant.
                int key = parcel.readInt();
                if (key >= 0 && key < Capability.values().length) {
                    mCustDataMap.put(Capability.values()[key], parcel.createByteArray());
                }
            }
        }
    }

    /**
     * Parcelable factory the framework uses to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * 克隆.
     *
     * @return DeviceInfo
     */
    @Override
    public DeviceInfo clone() {
        // Object.clone makes a field-by-field copy, so the clone shares the address list,
        // capability list, maps and byte arrays with this instance. Null is returned if cloning
        // fails.
        DeviceInfo info = null;
        try {
            info = (DeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.d("DeviceInfo", "Clone not support");
        }
        return info;
    }

    /**
     * 描述对象信号掩码.
     *
     * @return int
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 判断两个对象是否相同.
     *
     * @param other 与此实例进行比较的另一个实例对象
     * @return true表示相同
     */
    @Override
    public boolean equals(Object other) {
        // Compares only identity fields: id hash, SSID, account hash, device type, full name
        // string, address list and capability list. The raw name is compared, so "hilink::A" and
        // "hilink::A##P" differ. The exact-class check means a subclass instance is never equal to
        // a plain DeviceInfo.
        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            if (!(other instanceof DeviceInfo)) {
                return false;
            }
            DeviceInfo info = (DeviceInfo) other;
            // List comparison is order-sensitive, so the same addresses in a different order make
            // two instances unequal.
            return Objects.equals(mDevIdHash, info.mDevIdHash)
                    && Objects.equals(mSsid, info.mSsid)
                    && Objects.equals(mHwAccountHash, info.mHwAccountHash)
                    && mDeviceType == info.mDeviceType
                    && Objects.equals(mDeviceName, info.mDeviceName)
                    && Objects.equals(mConnectAddrs, info.mConnectAddrs)
                    && Objects.equals(mCapabilityList, info.mCapabilityList);
        }
        return false;
    }

    /**
     * 获取authCodeId.
     *
     * @return String
     */
    public String getAuthCodeId() {
        return authCodeId;
    }

    /**
     * 获取广播序号.
     *
     * @return byte
     */
    public byte getBroadcastSeqNum() {
        return mBroadcastSeqNum;
    }

    /**
     * 获取基础特性.
     *
     * @return byte
     */
    public byte getBthBasicFeatures() {
        return mBthBasicFeatures;
    }

    /**
     * 获取Capability列表.
     *
     * @return List<Capability>
     */
    public List<Capability> getCapabilityList() {
        // Returns the stored list itself, not a copy, so caller changes show up in this instance.
        // It is null when no capability was ever set on a Builder-made instance.
        return mCapabilityList;
    }

    /**
     * 获取充电盒电量.
     *
     * @return byte
     */
    public byte getChargingBoxPower() {
        return mChargingBoxPower;
    }

    /**
     * 获取clouDevId.
     *
     * @return String
     */
    public String getCloudDevId() {
        return cloudDevId;
    }

    /**
     * 获取近场发现类型.
     *
     * @return int NearDiscoverType
     */
    public int getCommunicationDiscoveryType() {
        // Maps the connect type of the first address to a discovery flag, and the four IPP, IPPS,
        // USCAN and USCANS types all count as mDNS. The result is -1 when there is no address or
        // the type has no mapping. For example, a first address of MAGICLINK_AP gives 0x4 even if
        // a later address is BLE.
        int discoveryType = -1;
        if (mConnectAddrs == null || mConnectAddrs.size() == 0) {
            return discoveryType;
        }
        ConnectType connectType = mConnectAddrs.get(0).getConnectType();
        switch (connectType) {
            case TRANSPARENT_BLE:
                discoveryType = COMMUNICATION_DISCOVERY_TYPE_BLE;
                break;
            case MAGICLINK_AP:
                discoveryType = COMMUNICATION_DISCOVERY_TYPE_SOFT_AP;
                break;
            case MAGICLINK_IPPS:
            case MAGICLINK_IPP:
            case MAGICLINK_USCAN:
            case MAGICLINK_USCANS:
                discoveryType = COMMUNICATION_DISCOVERY_TYPE_MDNS;
                break;
            case THIRD_PART_SDK:
                discoveryType = COMMUNICATION_DISCOVERY_TYPE_THIRD_PARTY_SDK;
                break;
            default:
                // do nothing
                break;
        }
        return discoveryType;
    }

    /**
     * 获取连接地址列表.
     *
     * @return List<ConnectAddr>
     */
    public List<ConnectAddr> getConnectAddrs() {
        // Returns the live list, so adding to it here changes which address
        // getCommunicationDiscoveryType inspects.
        return mConnectAddrs;
    }

    /**
     * 获取已连接设备数量.
     *
     * @return byte
     */
    public byte getConnectedDeviceNum() {
        return mConnectedDeviceNum;
    }

    /**
     * Returns the live map, not a copy, so caller changes reach this instance and whatever
     * writeToParcel later sends.
     */
    public HashMap<Capability, byte[]> getCustDataMap() {
        return mCustDataMap;
    }

    /**
     * 获取设备iD哈希序列.
     *
     * @return String
     */
    public String getDevIdHash() {
        return mDevIdHash;
    }

    /**
     * 获取设备归属身份.
     *
     * @return String
     */
    public String getDeviceIdentity() {
        return deviceIdentity;
    }

    /**
     * 获取设备系列.
     *
     * @return String
     */
    public String getDeviceModel() {
        return mDeviceModel;
    }

    /**
     * 获取设备名字.
     *
     * @return String
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * 获取DeviceMdns设备状态.
     *
     * @return String
     */
    public String getDeviceState() {
        return deviceState;
    }

    /**
     * 获取设备类型.
     *
     * @return DeviceType
     */
    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    /**
     * 获取鉴别器.
     *
     * @return int
     */
    public int getDiscriminator() {
        return mDiscriminator;
    }

    /**
     * 获取双模式设备代码.
     *
     * @return byte[]
     */
    public byte[] getDualModeDeviceCode() {
        return mDualModeDeviceCode;
    }


    /**
     * 获取当前根密钥索引.
     *
     * @return String
     */
    public String getExistRootKeyIdx() {
        return existRootKeyIdx;
    }

    /**
     * Returns null both when no extra info was ever added and when the key is absent, so callers
     * cannot tell these cases apart.
     */
    public Object getExtraInfo(Object key) {
        if (extraInfo == null) {
            return null;
        }

        return extraInfo.get(key);
    }

    /**
     * 获取mdns host name.
     *
     * @return String
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * 获取Hw帐户哈希序列.
     *
     * @return String
     */
    public String getHwAccountHash() {
        return mHwAccountHash;
    }

    /**
     * 获取连接标识.
     *
     * @return byte
     */
    public byte getIconnect() {
        return mIconnect;
    }

    /**
     * 获取getIsSupportJoinRing.
     *
     * @return boolean
     */
    public boolean getIsSupportJoinRing() {
        return mIsSupportJoinRing;
    }

    /**
     * 获取左耳电量.
     *
     * @return byte
     */
    public byte getLeftEarBattery() {
        return mLeftEarBattery;
    }

    /**
     * 获取宏广播功率.
     *
     * @return byte
     */
    public byte getMacroAdvPower() {
        return mMacroAdvPower;
    }

    /**
     * 获取产品ID.
     *
     * @return String
     */
    public String getManuProductId() {
        // Returns a constant and reads no field. The product id parsed from the device name comes
        // from getProductId instead.
        return "";
    }

    /**
     * 获取制造商信息.
     *
     * @return String
     */
    public String getManufacturer() {
        return mManufacturer;
    }

    /**
     * 获取Matter型号.
     *
     * @return String
     */
    public String getMatterModel() {
        return mMatterModel;
    }

    /**
     * 获取最大连接数量.
     *
     * @return byte
     */
    public byte getMaxConnectNum() {
        return mMaxConnectNum;
    }

    /**
     * 获取最大配对数量.
     *
     * @return byte
     */
    public byte getMaxPairedNum() {
        return mMaxPairedNum;
    }

    /**
     * 获取modeId.
     *
     * @return byte[]
     */
    public byte[] getModelId() {
        return mModeId;
    }

    /**
     * 获取近距离发现类型.
     *
     * @return int
     */
    public int getNearDiscoveryDeviceType() {
        return mNearDiscoveryDeviceType;
    }

    /**
     * 获取网络协议类型.
     *
     * @return byte
     */
    public byte getNetProtocolType() {
        return netProtocolType;
    }

    /**
     * 获取新的ModelId.
     *
     * @return byte[]
     */
    public byte[] getNewModelId() {
        return mNewModelId;
    }

    /**
     * 获取配对设备Id.
     *
     * @return byte[]
     */
    public byte[] getPairedDeviceId() {
        return mPairedDeviceId;
    }

    /**
     * 获取配对设备数量.
     *
     * @return byte
     */
    public byte getPairedDeviceNum() {
        return mPairedDeviceNum;
    }

    /**
     * 获取合作伙伴Id.
     *
     * @return String
     */
    public String getPartnerId() {
        // Splits the whole name on "##" and returns the second piece only when there are exactly
        // two. "hilink::A##P" yields "P", while "hilink::A" or a name with two "##" markers yields
        // null.
        if (mDeviceName == null) {
            return null;
        }
        String[] deviceNameInfos = mDeviceName.split(PARTNER_DELIMITER);
        if (deviceNameInfos.length == WITH_PARTNER_ID) {
            return deviceNameInfos[PARTNER_ID];
        } else {
            return null;
        }
    }

    /**
     * 获取打印机支持的协议.
     *
     * @return int
     */
    public int getPrinterSupportProtocols() {
        return mPrinterSupportProtocols;
    }

    /**
     * 获取产品Id.
     *
     * @return String
     */
    public String getProductId() {
        //删除partnerId部分再分割
        if (mDeviceName == null) {
            return null;
        }
        // Drops the partner part, splits the rest on "::" and returns the first comma-separated
        // product id. For "hilink::A,B::S##P" the pieces are hilink, A,B and S, so the result is
        // "A". A name without "::" gives null.
        String[] deviceNameInfos = mDeviceName.split(PARTNER_DELIMITER)[DEV_NAME].split("::");
        if (deviceNameInfos.length == WITH_PROD_ID || deviceNameInfos.length == WITH_SUB_PROD_ID) {
            String[] prodIds = deviceNameInfos[PROD_ID].split(",");
            return prodIds[0];
        } else {
            return null;
        }
    }

    /**
     * 获取产品Id列表.
     *
     * @return 产品Id列表
     */
    public List<String> getProductIdList() {
        //删除partnerId部分再分割
        if (mDeviceName == null) {
            return null;
        }
        // Uses the same parsing as getProductId but returns every comma-separated id, so
        // "hilink::A,B##P" gives [A, B]. The list comes from Arrays.asList, so it is fixed-size:
        // add or remove throws UnsupportedOperationException.
        String[] deviceNameInfos = mDeviceName.split(PARTNER_DELIMITER)[DEV_NAME].split("::");
        if (deviceNameInfos.length == WITH_PROD_ID || deviceNameInfos.length == WITH_SUB_PROD_ID) {
            String[] prodIds = deviceNameInfos[PROD_ID].split(",");
            return Arrays.asList(prodIds);
        } else {
            return null;
        }
    }

    /**
     * 获取发布名称.
     *
     * @return String
     */
    public String getPublishName() {
        if (mDeviceName == null) {
            return null;
        }
        //删除partnerId部分再分割
        String deviceNameNoPartner = mDeviceName.split(PARTNER_DELIMITER)[DEV_NAME];
        // Unlike the product getters, this does not return null for a non-null name. With a
        // product part it returns the text before the first "::"; otherwise it returns the whole
        // partner-free name. "hilink::A##P" gives "hilink" and "phone##P" gives "phone".
        String[] deviceNameInfos = deviceNameNoPartner.split("::");
        if (deviceNameInfos.length == WITH_PROD_ID || deviceNameInfos.length == WITH_SUB_PROD_ID) {
            return deviceNameInfos[DEV_NAME];
        } else {
            return deviceNameNoPartner;
        }
    }

    /**
     * 获取右耳电量.
     *
     * @return byte
     */
    public byte getRightEarBattery() {
        return mRightEarBattery;
    }

    /**
     * 获取信号强度指示值.
     *
     * @return byte
     */
    public byte getRssi() {
        return mRssi;
    }

    /**
     * 获取SSID.
     *
     * @return String
     */
    public String getSsid() {
        return mSsid;
    }

    /**
     * 获取子机型号.
     *
     * @return byte
     */
    public byte getSubModelId() {
        return mSubModelId;
    }

    /**
     * 获取子产品Id.
     *
     * @return String
     */
    public String getSubProductId() {
        if (mDeviceName == null) {
            return null;
        }
        //删除partnerId部分再分割
        String[] deviceNameInfos = mDeviceName.split(PARTNER_DELIMITER)[DEV_NAME].split("::");
        // A sub-product id exists only when the partner-free name splits into exactly three "::"
        // pieces. "hilink::A::S##P" gives "S", and "hilink::A" gives null.
        if (deviceNameInfos.length == WITH_SUB_PROD_ID) {
            return deviceNameInfos[SUB_PROD_ID];
        } else {
            return null;
        }
    }

    /**
     * 获取总电量.
     *
     * @return byte
     */
    public byte getTotalBattery() {
        return mTotalBattery;
    }

    /**
     * 获取的mCustdata.
     *
     * @return byte[]
     */
    public byte[] getmCustdata() {
        return mCustdata;
    }

    /**
     * 获取设备图标.
     *
     * @return byte[]
     */
    public byte[] getmDeviceIcon() {
        return mDeviceIcon;
    }

    /**
     * 获取哈希码.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects get equal hash
        // codes. Mutating the lists after an instance is used as a HashMap key or HashSet element
        // changes its hash.
        return Objects
                .hash(mDevIdHash, mSsid, mHwAccountHash, mDeviceType, mDeviceName, mConnectAddrs, mCapabilityList);
    }

    /**
     *  设置连接地址列表.
     * @param connectAddrs 连接地址列表
     */
    public void setConnectAddrs(List<ConnectAddr> connectAddrs) {
        // Stores the caller's list itself, so later addConnectAddr calls append to that same list.
        this.mConnectAddrs = connectAddrs;
    }

    /**
     * 添加连接地址.
     *
     * @param connectAddr 连接地址
     */
    public void addConnectAddr(ConnectAddr connectAddr) {
        // Creates the list lazily so adding works on an instance built without addresses. Unlike
        // Builder.combineConnectAddr, this does not check for duplicate connect types.
        if (mConnectAddrs == null) {
            mConnectAddrs = new ArrayList<>();
        }
        mConnectAddrs.add(connectAddr);
    }

    /**
     * 指定地址添加连接地址.
     *
     * @param index       插入地址列表位置
     * @param connectAddr 连接地址
     */
    public void addConnectAddr(int index, ConnectAddr connectAddr) {
        if (mConnectAddrs == null) {
            mConnectAddrs = new ArrayList<>();
        }
        // The index must lie between 0 and the current size inclusive, as List.add(int, E)
        // requires, or IndexOutOfBoundsException is thrown. Index 0 makes the new address the one
        // getCommunicationDiscoveryType looks at.
        mConnectAddrs.add(index, connectAddr);
    }

    /**
     * 设置自定义数据表.
     *
     * @param mCustDataMap 自定义数据表
     */
    public void setCustDataMap(Map<Capability, byte[]> mCustDataMap) {
        // Copies the map so later changes to the caller's map do not reach this instance. The byte
        // arrays inside it are still shared.
        this.mCustDataMap = mCustDataMap == null ? null : new HashMap<>(mCustDataMap);
    }

    /**
     * 获取对象转换为字符串.
     *
     * @return String
     */
    @Override
    public String toString() {
        // Prints only five fields. The id hash and device name are passed through CommonUtils
        // helpers rather than printed as stored.
        return "DeviceInfo{"
                + "mDevIdHash='" + CommonUtils.toSecureStringDeviceID(mDevIdHash) + '\''
                + ", mDeviceType=" + mDeviceType
                + ", mDeviceName='" + CommonUtils.convertAnonymousStr(mDeviceName) + '\''
                + ", mConnectAddrs=" + mConnectAddrs
                + ", mCapabilityList=" + mCapabilityList
                + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order defines the layout the Parcel constructor reads back. Only the fields
        // written here survive a Parcel round trip, so extraInfo, the host name and the broadcast
        // and battery bytes arrive as null or zero.
        parcel.writeString(mDevIdHash);
        parcel.writeString(mSsid);
        parcel.writeString(mHwAccountHash);
        // Writing -1 for a null type lets the reader skip fromByte.
        if (mDeviceType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(mDeviceType.toByte());
        }

        parcel.writeString(mDeviceName);
        parcel.writeInt(mDiscriminator);
        parcel.writeString(mMatterModel);
        parcel.writeInt(mIsSupportJoinRing ? 1 : 0);
        parcel.writeInt(mPrinterSupportProtocols);
        parcel.writeString(mDeviceModel);
        parcel.writeString(mManufacturer);
        parcel.writeList(mConnectAddrs);
        parcel.writeList(mCapabilityList);
        // Each entry is written as its enum ordinal followed by the byte array, so both sides must
        // declare the Capability constants in the same order.
        if (mCustDataMap != null) {
            parcel.writeInt(mCustDataMap.size());
            for (Map.Entry<Capability, byte[]> entry : mCustDataMap.entrySet()) {
                parcel.writeInt(entry.getKey().ordinal());
                parcel.writeByteArray(entry.getValue());
            }
        } else {
            // -1 tells the reader there is no map, and the reader then leaves mCustDataMap null.
            parcel.writeInt(-1);
        }
    }


    /**
     * builder类.
     */
    public static class Builder {
        /**
         * The instance under construction. Every setter writes straight into it, and build hands
         * out this same object, so calling setters after build keeps changing the returned
         * DeviceInfo.
         */
        DeviceInfo deviceInfo;

        /**
         * 初始化builder.
         */
        public Builder() {
            deviceInfo = new DeviceInfo();
        }

        /**
         * 添加其他信息.
         * @param key   其他信息键
         * @param value 其他信息值
         * @return Builder
         */
        public Builder addExtraInfo(Object key, Object value) {
            // The map is created on first use, so extraInfo stays null until something is added.
            if (deviceInfo.extraInfo == null) {
                deviceInfo.extraInfo = new HashMap<>();
            }
            deviceInfo.extraInfo.put(key, value);
            return this;
        }

        /**
         * 合并连接地址.
         *
         * @param connectAddr 需要处理的连接地址
         * @return this
         */
        public Builder combineConnectAddr(ConnectAddr connectAddr) {
            // Merges one address by connect type: every existing entry of the same type gets the
            // new address and port written into it in place. The new object is appended only if no
            // type matched, and a null address is ignored. Entries are updated in place, so any
            // other holder of those ConnectAddr objects sees the new values, including a source
            // whose list fromDeviceInfo took over.
            if (connectAddr == null) {
                return this;
            }
            if (this.deviceInfo.mConnectAddrs == null) {
                this.deviceInfo.mConnectAddrs = new ArrayList<>();
                this.deviceInfo.mConnectAddrs.add(connectAddr);
            } else {
                boolean contain = false;
                for (ConnectAddr addr : this.deviceInfo.mConnectAddrs) {
                    if (connectAddr.getConnectType() == addr.getConnectType()) {
                        addr.setAddress(connectAddr.getAddress());
                        addr.setPort(connectAddr.getPort());
                        contain = true;
                    }
                }
                if (!contain) {
                    this.deviceInfo.mConnectAddrs.add(connectAddr);
                }
            }
            return this;
        }

        /**
         * 合并地址.
         * @param connectAddrs 需要处理的新地址列表
         * @return this
         */
        public Builder combineConnectAddrs(List<ConnectAddr> connectAddrs) {
            // Merges each address in order, so when two inputs share a connect type, the later
            // one's address and port win.
            if (connectAddrs == null) {
                return this;
            }
            for (ConnectAddr connectAddr : connectAddrs) {
                combineConnectAddr(connectAddr);
            }
            return this;
        }

        /**
         * 合并连接地址列表.
         *
         * @param deviceInfo 需要处理的DeviceInfo
         * @return this
         */
        public Builder combineConnectAddrs(DeviceInfo deviceInfo) {
            if (deviceInfo == null) {
                return this;
            }
            // Keeps the builder's own id hash unless it is null or empty, in which case the other
            // device's hash is adopted before its addresses are merged.
            this.deviceInfo.mDevIdHash = TextUtils.isEmpty(this.deviceInfo.mDevIdHash) ? deviceInfo.mDevIdHash
                    : this.deviceInfo.mDevIdHash;
            // The hash update above still stands if the other device has a null address list,
            // because the list overload then just returns.
            return combineConnectAddrs(deviceInfo.mConnectAddrs);
        }

        /**
         * 添加其他信息.
         * @param extraInfo 其他信息表
         * @return Builder
         */
        public Builder addExtraInfo(Map<?, ?> extraInfo) {
            if (deviceInfo.extraInfo == null) {
                deviceInfo.extraInfo = new HashMap<>();
            }
            // HashMap.putAll throws NullPointerException on a null argument, so unlike the
            // single-entry overload, this needs a non-null map.
            deviceInfo.extraInfo.putAll(extraInfo);
            return this;
        }

        /**
         * 添加Capability.
         *
         * @param capability Capability
         * @return Builder
         */
        public Builder addCapability(Capability capability) {
            // Capabilities are deduplicated with contains, so adding the same capability twice
            // leaves one entry.
            if (deviceInfo.mCapabilityList == null) {
                deviceInfo.mCapabilityList = new ArrayList<>();
            }
            if (!deviceInfo.mCapabilityList.contains(capability)) {
                deviceInfo.mCapabilityList.add(capability);
            }
            return this;
        }

        /**
         * 添加连接地址.
         *
         * @param connectAddr ConnectAddr
         * @return Builder
         */
        public Builder addConnectAddr(ConnectAddr connectAddr) {
            // Appends without merging, so two addresses of the same connect type can coexist when
            // added this way.
            if (deviceInfo.mConnectAddrs == null) {
                deviceInfo.mConnectAddrs = new ArrayList<>();
            }
            deviceInfo.mConnectAddrs.add(connectAddr);
            return this;
        }

        /**
         * 添加自定义数据.
         *
         * @param capability 能力
         * @param custData   自定义数据
         * @return Builder
         */
        public Builder addCustData(Capability capability, byte[] custData) {
            if (deviceInfo.mCustDataMap == null) {
                deviceInfo.mCustDataMap = new HashMap<>();
            }
            deviceInfo.mCustDataMap.put(capability, custData);
            return this;
        }

        /**
         * 构造DeviceInfo.
         *
         * @return DeviceInfo
         */
        public DeviceInfo build() {
            // Returns the builder's own instance rather than a copy.
            return deviceInfo;
        }

        /**
         * 从DeviceInfo构造方法.
         *
         * @param deviceInfo DeviceInfo
         * @return DeviceInfo.Builder
         */
        public Builder fromDeviceInfo(DeviceInfo deviceInfo) {
            // Copies field values one by one. Lists, maps and arrays are shared by reference with
            // the source, so later Builder edits such as addCapability or combineConnectAddr
            // change the source's collections too.
            if (deviceInfo == null) {
                return this;
            }
            this.deviceInfo.mDevIdHash = deviceInfo.mDevIdHash;
            this.deviceInfo.mSsid = deviceInfo.mSsid;
            this.deviceInfo.mHwAccountHash = deviceInfo.mHwAccountHash;
            this.deviceInfo.mDeviceType = deviceInfo.mDeviceType;
            this.deviceInfo.mDeviceName = deviceInfo.mDeviceName;
            this.deviceInfo.mDiscriminator = deviceInfo.mDiscriminator;
            this.deviceInfo.mMatterModel = deviceInfo.mMatterModel;
            this.deviceInfo.mIsSupportJoinRing = deviceInfo.mIsSupportJoinRing;
            this.deviceInfo.mPrinterSupportProtocols = deviceInfo.mPrinterSupportProtocols;
            this.deviceInfo.mConnectAddrs = deviceInfo.mConnectAddrs;
            this.deviceInfo.mCapabilityList = deviceInfo.mCapabilityList;
            this.deviceInfo.mCustDataMap = deviceInfo.mCustDataMap;
            this.deviceInfo.mIconnect = deviceInfo.mIconnect;
            this.deviceInfo.mRssi = deviceInfo.mRssi;
            this.deviceInfo.mModeId = deviceInfo.mModeId;
            this.deviceInfo.mSubModelId = deviceInfo.mSubModelId;
            this.deviceInfo.mPairedDeviceId = deviceInfo.mPairedDeviceId;
            this.deviceInfo.mConnectedDeviceNum = deviceInfo.mConnectedDeviceNum;
            this.deviceInfo.mPairedDeviceNum = deviceInfo.mPairedDeviceNum;
            this.deviceInfo.mMaxConnectNum = deviceInfo.mMaxConnectNum;
            this.deviceInfo.mMaxPairedNum = deviceInfo.mMaxPairedNum;
            this.deviceInfo.mDualModeDeviceCode = deviceInfo.mDualModeDeviceCode;
            this.deviceInfo.mTotalBattery = deviceInfo.mTotalBattery;
            this.deviceInfo.mLeftEarBattery = deviceInfo.mLeftEarBattery;
            this.deviceInfo.mRightEarBattery = deviceInfo.mRightEarBattery;
            this.deviceInfo.mChargingBoxPower = deviceInfo.mChargingBoxPower;
            this.deviceInfo.mBthBasicFeatures = deviceInfo.mBthBasicFeatures;
            this.deviceInfo.mBroadcastSeqNum = deviceInfo.mBroadcastSeqNum;
            this.deviceInfo.mMacroAdvPower = deviceInfo.mMacroAdvPower;
            this.deviceInfo.mNewModelId = deviceInfo.mNewModelId;
            this.deviceInfo.mDeviceIcon = deviceInfo.mDeviceIcon;
            this.deviceInfo.mCustdata = deviceInfo.mCustdata;
            this.deviceInfo.mNearDiscoveryDeviceType = deviceInfo.mNearDiscoveryDeviceType;  //近场发现设备类型
            this.deviceInfo.cloudDevId = deviceInfo.cloudDevId;
            this.deviceInfo.existRootKeyIdx = deviceInfo.existRootKeyIdx;
            this.deviceInfo.authCodeId = deviceInfo.authCodeId;
            this.deviceInfo.extraInfo = deviceInfo.extraInfo;

            this.deviceInfo.deviceState = deviceInfo.deviceState;
            this.deviceInfo.deviceIdentity = deviceInfo.deviceIdentity;
            this.deviceInfo.hostName = deviceInfo.hostName;
            this.deviceInfo.mManufacturer = deviceInfo.mManufacturer;
            this.deviceInfo.mDeviceModel = deviceInfo.mDeviceModel;
            return this;
        }

        /**
         * 设置authCodeId字段.
         *
         * @param authCodeId authCodeId
         * @return DeviceInfo.Builder
         */
        public Builder setAuthCodeId(String authCodeId) {
            deviceInfo.authCodeId = authCodeId;
            return this;
        }

        /**
         * 设置广播Seq号.
         *
         * @param seqNum HiCode广播Seq号
         * @return Builder
         */
        public Builder setBroadCastSeqNum(byte seqNum) {
            deviceInfo.mBroadcastSeqNum = seqNum;
            return this;
        }

        /**
         * 设置基础的Bth特性.
         *
         * @param bthBasicFeatures 基础的Bth特性
         * @return Builder
         */
        public Builder setBthBasicFeatures(byte bthBasicFeatures) {
            deviceInfo.mBthBasicFeatures = bthBasicFeatures;
            return this;
        }

        /**
         * 设置CapabilityList.
         *
         * @param capabilityList Capability列表
         * @return Builder
         */
        public Builder setCapabilityList(List<Capability> capabilityList) {
            // Stores the caller's list, so a later addCapability on this builder appends to the
            // caller's list.
            deviceInfo.mCapabilityList = capabilityList;
            return this;
        }

        /**
         * 设置充电盒电量.
         *
         * @param chargingBoxPower 充电盒电量
         * @return Builder
         */
        public Builder setChargingBoxPower(byte chargingBoxPower) {
            deviceInfo.mChargingBoxPower = chargingBoxPower;
            return this;
        }

        /**
         * 设置下发cloudDevId字段.
         *
         * @param cloudDevId cloudDevId
         * @return DeviceInfo.Builder
         */
        public Builder setCloudDevId(String cloudDevId) {
            deviceInfo.cloudDevId = cloudDevId;
            return this;
        }

        /**
         * 设置ConnectAddrList.
         *
         * @param connectAddrList ConnectAddrList
         * @return Builder
         */
        public Builder setConnectAddrs(List<ConnectAddr> connectAddrList) {
            deviceInfo.mConnectAddrs = connectAddrList;
            return this;
        }

        /**
         * 设置已链接设备数.
         *
         * @param connectedDeviceNum 已链接设备数
         * @return Builder
         */
        public Builder setConnectedDeviceNum(byte connectedDeviceNum) {
            deviceInfo.mConnectedDeviceNum = connectedDeviceNum;
            return this;
        }

        /**
         * 设置custDataMap.
         *
         * @param custDataMap custDataMap
         * @return Builder
         */
        public Builder setCustDataMap(Map<Capability, byte[]> custDataMap) {
            // Takes a shallow copy of the map, unlike setCapabilityList and setConnectAddrs, which
            // keep the caller's list.
            deviceInfo.mCustDataMap = custDataMap == null ? null : new HashMap<>(custDataMap);
            return this;
        }

        /**
         * 设置设备图标.
         *
         * @param mDeviceIcon mDeviceIcon
         * @return Builder
         */
        public Builder setDeviceIcon(byte[] mDeviceIcon) {
            deviceInfo.mDeviceIcon = mDeviceIcon;
            return this;
        }

        /**
         * 设置DeviceId哈希.
         *
         * @param deviceIdHash DeviceIdHash
         * @return Builder
         */
        public Builder setDeviceIdHash(String deviceIdHash) {
            deviceInfo.mDevIdHash = deviceIdHash;
            return this;
        }

        /**
         * 设置DeviceIdentity.
         *
         * @param deviceIdentity DeviceIdentity
         * @return DeviceInfo.Builder
         */
        public Builder setDeviceIdentity(String deviceIdentity) {
            deviceInfo.deviceIdentity = deviceIdentity;
            return this;
        }

        /**
         * 设置设备系列.
         *
         * @param deviceModel 设备系列
         * @return DeviceInfo.Builder
         */
        public Builder setDeviceModel(String deviceModel) {
            deviceInfo.mDeviceModel = deviceModel;
            return this;
        }

        /**
         * 设置设备名字.
         *
         * @param deviceName 设备名字
         * @return Builder
         */
        public Builder setDeviceName(String deviceName) {
            // A plain name without "::" replaces only the display part and keeps the stored
            // product ids. With "old::A::S" stored, setDeviceName("new") gives "new::A::S". With
            // "old::A##P" stored it gives "new::A##P", because the partner text stays attached to
            // the product piece.
            if (deviceName != null &&
                    !deviceName.contains("::") && deviceInfo.mDeviceName != null &&
                    deviceInfo.mDeviceName.contains("::")) {
                String[] splitDevName = deviceInfo.mDeviceName.split("::");
                String prodDev = splitDevName[PROD_ID];
                if (splitDevName.length == WITH_PROD_ID) {
                    deviceInfo.mDeviceName = deviceName + "::" + prodDev;
                } else if (splitDevName.length == WITH_SUB_PROD_ID) {
                    String subPorID = splitDevName[SUB_PROD_ID];
                    deviceInfo.mDeviceName = deviceName + "::" + prodDev + "::" + subPorID;
                }
            } else if (deviceName != null && !deviceName.contains(PARTNER_DELIMITER) && deviceInfo.mDeviceName != null
                    && deviceInfo.mDeviceName.contains(PARTNER_DELIMITER)) {
                // Reached when the new name has no "##" and the stored name has a partner but no
                // product part. For example, "old##P" with new name "new" becomes "new##P".
                String[] splitDevName = deviceInfo.mDeviceName.split(PARTNER_DELIMITER);
                if (splitDevName.length == WITH_PARTNER_ID) {
                    deviceInfo.mDeviceName = deviceName + PARTNER_DELIMITER + splitDevName[PARTNER_ID];
                }
            } else {
                // Otherwise the argument replaces the whole stored name. This happens when it is
                // null, when nothing is stored yet, or when it carries its own "::" and the stored
                // name has no "##".
                this.deviceInfo.mDeviceName = deviceName;
            }
            return this;
        }

        /**
         * 设置设备状态.
         *
         * @param deviceState 设备状态
         * @return DeviceInfo.Builder
         */
        public Builder setDeviceSate(String deviceState) {
            deviceInfo.deviceState = deviceState;
            return this;
        }

        /**
         * 设置设备类型.
         *
         * @param deviceType DeviceType
         * @return Builder
         */
        public Builder setDeviceType(DeviceType deviceType) {
            deviceInfo.mDeviceType = deviceType;
            return this;
        }

        /**
         * 设置Discriminator.
         *
         * @param discriminator 关键信息
         * @return Builder
         */
        public Builder setDiscriminator(int discriminator) {
            deviceInfo.mDiscriminator = discriminator;
            return this;
        }

        /**
         * 设置DualModeDeviceCode.
         *
         * @param dualModeDeviceCode DualModeDeviceCode
         * @return Builder
         */
        public Builder setDualModeDeviceCode(byte[] dualModeDeviceCode) {
            deviceInfo.mDualModeDeviceCode = dualModeDeviceCode;
            return this;
        }

        /**
         * 设置下发existRootKeyIdx字段.
         *
         * @param existRootKeyIdx existRootKeyIdx
         * @return DeviceInfo.Builder
         */
        public Builder setExistRootKeyIdx(String existRootKeyIdx) {
            deviceInfo.existRootKeyIdx = existRootKeyIdx;
            return this;
        }

        /**
         * 设置其他信息.
         *
         * @param extraInfo 其他信息对象
         * @return Builder
         */
        public Builder setExtraInfo(Map<Object, Object> extraInfo) {
            deviceInfo.extraInfo = extraInfo;
            return this;
        }

        /**
         * 设置mdns host name.
         *
         * @param hostName host name
         * @return Builder
         */
        public Builder setHostName(String hostName) {
            deviceInfo.hostName = hostName;
            return this;
        }

        /**
         * 设置HwAccountHash.
         *
         * @param hwAccountHash HwAccountHash
         * @return Builder
         */
        public Builder setHwAccountHash(String hwAccountHash) {
            deviceInfo.mHwAccountHash = hwAccountHash;
            return this;
        }

        /**
         * 设置Iconnect.
         *
         * @param iconnect 连接标识
         * @return Builder
         */
        public Builder setIconnect(byte iconnect) {
            deviceInfo.mIconnect = iconnect;
            return this;
        }

        /**
         * 设置是否支持加群.
         *
         * @param supportJoinRing isSupportJoinRing
         * @return Builder
         */
        public Builder setIsSupportJoinRing(boolean supportJoinRing) {
            deviceInfo.mIsSupportJoinRing = supportJoinRing;
            return this;
        }

        /**
         * 设置左耳电量.
         *
         * @param leftEarBattery 左耳电量
         * @return Builder
         */
        public Builder setLeftEarBattery(byte leftEarBattery) {
            deviceInfo.mLeftEarBattery = leftEarBattery;
            return this;
        }

        /**
         * 设置宏广播功率.
         *
         * @param macroAdvPower 宏广播功率
         * @return Builder
         */
        public Builder setMacroAdvPower(byte macroAdvPower) {
            deviceInfo.mMacroAdvPower = macroAdvPower;
            return this;
        }

        /**
         * 设置制造商的信息.
         *
         * @param manufacturer 制造商的信息
         * @return DeviceInfo.Builder
         */
        public Builder setManufacturer(String manufacturer) {
            deviceInfo.mManufacturer = manufacturer;
            return this;
        }

        /**
         * 设置MatterModel.
         *
         * @param matterModel matterModel
         * @return Builder
         */
        public Builder setMatterModel(String matterModel) {
            deviceInfo.mMatterModel = matterModel;
            return this;
        }

        /**
         * 设置最大连接数量.
         *
         * @param maxConnectNum 最大连接数量
         * @return Builder
         */
        public Builder setMaxConnectNum(byte maxConnectNum) {
            deviceInfo.mMaxConnectNum = maxConnectNum;
            return this;
        }

        /**
         * 设置最大配对数据.
         *
         * @param maxPairNum 最大配对数据
         * @return Builder
         */
        public Builder setMaxPairedNum(byte maxPairNum) {
            deviceInfo.mMaxPairedNum = maxPairNum;
            return this;
        }

        /**
         * 设置ModelId.
         *
         * @param modelId ModelId
         * @return Builder
         */
        public Builder setModelId(byte[] modelId) {
            deviceInfo.mModeId = modelId;
            return this;
        }

        /**
         * 设置近场发现类型.
         *
         * @param nearDiscoveryDeviceType 近场发现类型
         * @return Builder
         */
        public Builder setNearDiscoveryDeviceType(int nearDiscoveryDeviceType) {
            deviceInfo.mNearDiscoveryDeviceType = nearDiscoveryDeviceType;
            return this;
        }

        /**
         * 设置网络协议类型.
         *
         * @param netProtocolType 网络协议类型
         * @return Builder
         */
        public Builder setNetProtocolType(byte netProtocolType) {
            deviceInfo.netProtocolType = netProtocolType;
            return this;
        }

        /**
         * 设置ModelId.
         *
         * @param newModelId NewModelId
         * @return Builder
         */
        public Builder setNewModelId(byte[] newModelId) {
            deviceInfo.mNewModelId = newModelId;
            return this;
        }

        /**
         * 设置配对设备Id.
         *
         * @param pairedDeviceId pairedDeviceId
         * @return Builder
         */
        public Builder setPairedDeviceId(byte[] pairedDeviceId) {
            deviceInfo.mPairedDeviceId = pairedDeviceId;
            return this;
        }

        /**
         * 设置配对设备数量.
         *
         * @param pairedDeviceNum 配对设备数量
         * @return Builder
         */
        public Builder setPairedDeviceNum(byte pairedDeviceNum) {
            deviceInfo.mPairedDeviceNum = pairedDeviceNum;
            return this;
        }

        /**
         * 设置合作伙伴Id.
         *
         * @param partnerId partnerId
         * @return Builder
         */
        public Builder setPartnerId(String partnerId) {
            // A null or empty partner id changes nothing. Otherwise any existing partner part is
            // dropped and the new one appended: a null name gives "##P", "hilink::A##old" gives
            // "hilink::A##P", and "hilink" gives "hilink##P".
            if (TextUtils.isEmpty(partnerId)) {
                return this;
            }
            if (deviceInfo.mDeviceName == null) {
                deviceInfo.mDeviceName = PARTNER_DELIMITER + partnerId;
                return this;
            }
            if (deviceInfo.mDeviceName.contains(PARTNER_DELIMITER)) {
                String[] deviceInfos = deviceInfo.mDeviceName.split(PARTNER_DELIMITER);
                deviceInfo.mDeviceName = deviceInfos[DEV_NAME];
            }
            deviceInfo.mDeviceName += PARTNER_DELIMITER;
            deviceInfo.mDeviceName += partnerId;
            return this;
        }

        /**
         * 设置产品Id.
         *
         * @param productId productId
         * @return Builder
         */
        public Builder setProductId(String productId) {
            // Rebuilds the name around a new product id while keeping the display name, any
            // sub-product id and any partner id. A null or empty id changes nothing.
            if (TextUtils.isEmpty(productId)) {
                return this;
            }
            if (deviceInfo.mDeviceName == null) {
                // With no stored name the display part is empty, so "::A" later parses as publish
                // name "" and product id "A".
                deviceInfo.mDeviceName = "::" + productId;
                return this;
            }
            String[] partnerItems = deviceInfo.mDeviceName.split(PARTNER_DELIMITER);
            // Here "hilink::old::S##P" becomes "hilink::A::S##P". A stored name without "::", such
            // as "phone##P", takes the else branch and becomes "phone::A##P".
            if (partnerItems[DEV_NAME].contains("::")) {
                String[] prodIds = partnerItems[DEV_NAME].split("::");
                deviceInfo.mDeviceName = prodIds[DEV_NAME];
                deviceInfo.mDeviceName += "::";
                deviceInfo.mDeviceName += productId;
                if (prodIds.length == WITH_SUB_PROD_ID) {
                    String subPorID = prodIds[SUB_PROD_ID];
                    deviceInfo.mDeviceName += "::";
                    deviceInfo.mDeviceName += subPorID;
                }
            } else {
                deviceInfo.mDeviceName = partnerItems[DEV_NAME] + "::";
                deviceInfo.mDeviceName += productId;
            }
            // The partner id is re-appended only when the stored name had exactly one "##" marker.
            if (partnerItems.length == WITH_PARTNER_ID) {
                deviceInfo.mDeviceName += PARTNER_DELIMITER;
                deviceInfo.mDeviceName += partnerItems[PARTNER_ID];
            }
            return this;
        }

        /**
         * 设置产品Id列表.
         *
         * @param productIdList 产品Id列表
         * @return Builder
         */
        public Builder setProductIdList(List<String> productIdList) {
            if (productIdList == null) {
                return this;
            }
            // Joins the ids with commas into one product field, the form getProductIdList splits
            // apart again. [A, B] becomes "A,B", while an empty list joins to an empty string,
            // which setProductId ignores.
            String productId = String.join(",", productIdList);
            return setProductId(productId);
        }

        /**
         * 设置右耳电量.
         *
         * @param rightEarBattery 右耳电量
         * @return Builder
         */
        public Builder setRightEarBattery(byte rightEarBattery) {
            deviceInfo.mRightEarBattery = rightEarBattery;
            return this;
        }

        /**
         * 设置Rssi.
         *
         * @param rssi Rssi
         * @return Builder
         */
        public Builder setRssi(byte rssi) {
            deviceInfo.mRssi = rssi;
            return this;
        }

        /**
         * 设置Ssid.
         *
         * @param ssid Ssid
         * @return Builder
         */
        public Builder setSsid(String ssid) {
            deviceInfo.mSsid = ssid;
            return this;
        }

        /**
         * 设置SubModeId.
         *
         * @param subModeId SubModeId
         * @return Builder
         */
        public Builder setSubModeId(byte subModeId) {
            deviceInfo.mSubModelId = subModeId;
            return this;
        }

        /**
         * 设置子的ProductId.
         *
         * @param subProductId SubProductId
         * @return Builder
         */
        public Builder setSubProductId(String subProductId) {
            // mDeviceName 需要有productId
            if (deviceInfo.mDeviceName == null) {
                android.util.Log.e("DeviceInfo", "setSubProductId: mDeviceName null");
                return this;
            }
            if (!deviceInfo.mDeviceName.contains("::")) {
                android.util.Log.e("DeviceInfo", "setSubProductId: mDeviceName without prodId");
                return this;
            }
            // Keeps the display name and the product field, replaces any sub-product id, and
            // re-adds the partner. "hilink::A##P" with "S" gives "hilink::A::S##P". A null
            // subProductId is appended as the text "null" by string concatenation.
            String[] partnerItems = deviceInfo.mDeviceName.split(PARTNER_DELIMITER);
            String[] prodItems = partnerItems[DEV_NAME].split("::");
            deviceInfo.mDeviceName = prodItems[DEV_NAME];
            deviceInfo.mDeviceName += "::";
            deviceInfo.mDeviceName += prodItems[PROD_ID];
            deviceInfo.mDeviceName += "::";
            deviceInfo.mDeviceName += subProductId;
            if (partnerItems.length == WITH_PARTNER_ID) {
                deviceInfo.mDeviceName += PARTNER_DELIMITER;
                deviceInfo.mDeviceName += partnerItems[PARTNER_ID];
            }
            return this;
        }

        /**
         * 设置打印机支持的协议.
         *
         * @param protocols 打印机支持的协议
         * @return Builder
         */
        public Builder setSupportPrinterProtocols(int protocols) {
            // Replaces the whole flag set rather than OR-ing in one protocol.
            deviceInfo.mPrinterSupportProtocols = protocols;
            return this;
        }

        /**
         * 设置总的电量.
         *
         * @param totalBattery 总的电量
         * @return Builder
         */
        public Builder setTotalBattery(byte totalBattery) {
            deviceInfo.mTotalBattery = totalBattery;
            return this;
        }

        /**
         * 设置数据.
         *
         * @param custData CustData数据
         * @return Builder
         */
        public Builder setmCustData(byte[] custData) {
            deviceInfo.mCustdata = custData;
            return this;
        }
    }
}
