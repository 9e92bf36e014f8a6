package common.device;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DeviceBaseinfo extends
		GeneratedMessageV3 implements
		DeviceBaseinfoOrBuilder {
	private static final long serialVersionUID = 0L;

	// Use DeviceBaseinfo.newBuilder() to construct.
	private DeviceBaseinfo(
			GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Gives every string field the empty string, which is the value readers see when the field was
	 * never set.
	 */
	private DeviceBaseinfo() {
		did_ = "";
		sdid_ = "";
		hwVer_ = "";
		swVer_ = "";
		sdkVer_ = "";
		iccid_ = "";
		imei_ = "";
		imsi_ = "";
		timeZone_ = "";
		config_ = "";
		localSlat_ = "";
	}

	/**
	 * Lets the runtime create an empty instance without a builder.
	 */
	@Override
	@SuppressWarnings({ "unused" })
	public Object newInstance(
			UnusedPrivateParameter unused) {
		return new DeviceBaseinfo();
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return deviceProto
				.internal_static_DeviceBaseinfo_descriptor;
	}

	@Override
	public FieldAccessorTable internalGetFieldAccessorTable() {
		// Binds reflective accessors to this class and its Builder on first use. Later calls reuse
		// the same table.
		return deviceProto
				.internal_static_DeviceBaseinfo_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						DeviceBaseinfo.class,
						Builder.class);
	}

	public static final int DID_FIELD_NUMBER = 1;
	/**
	 * The field type is Object so it can hold either the decoded String or the raw ByteString.
	 */
	@SuppressWarnings("serial")
	private volatile Object did_ = "";

	/**
	 * <pre>
	 *设备ID
	 * </pre>
	 *
	 * <code>string did = 1;</code>
	 *
	 * @return The did.
	 */
	@Override
	public String getDid() {
		// did_ holds either a String or a ByteString. The first String read decodes the bytes and
		// stores the String back. The field is volatile, so the stored value is visible to other
		// threads, and racing calls only ever store equal values. Every string getter in this
		// class follows the same pattern.
		Object ref = did_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			did_ = s;
			return s;
		}
	}

	/**
	 * <pre>
	 *设备ID
	 * </pre>
	 *
	 * <code>string did = 1;</code>
	 *
	 * @return The bytes for did.
	 */
	@Override
	public ByteString getDidBytes() {
		// The reverse cache: the String is encoded to UTF-8 once and the ByteString is stored. The
		// field then holds bytes, so calls that alternate between getDid and getDidBytes convert
		// again each time.
		Object ref = did_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			did_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * sdid is declared second but carries field number 14. Wire order and hash order go by field
	 * number, while presence bits go by declaration order.
	 */
	public static final int SDID_FIELD_NUMBER = 14;
	@SuppressWarnings("serial")
	private volatile Object sdid_ = "";

	/**
	 * <pre>
	 *子设备ID
	 * </pre>
	 *
	 * <code>string sdid = 14;</code>
	 *
	 * @return The sdid.
	 */
	@Override
	public String getSdid() {
		Object ref = sdid_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			sdid_ = s;
			return s;
		}
	}

	/**
	 * <pre>
	 *子设备ID
	 * </pre>
	 *
	 * <code>string sdid = 14;</code>
	 *
	 * @return The bytes for sdid.
	 */
	@Override
	public ByteString getSdidBytes() {
		Object ref = sdid_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			sdid_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int HW_VER_FIELD_NUMBER = 2;
	@SuppressWarnings("serial")
	private volatile Object hwVer_ = "";

	/**
	 * <pre>
	 *硬件版本
	 * </pre>
	 *
	 * <code>string hw_ver = 2;</code>
	 *
	 * @return The hwVer.
	 */
	@Override
	public String getHwVer() {
		Object ref = hwVer_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			hwVer_ = s;
			return s;
		}
	}

	/**
	 * <pre>
	 *硬件版本
	 * </pre>
	 *
	 * <code>string hw_ver = 2;</code>
	 *
	 * @return The bytes for hwVer.
	 */
	@Override
	public ByteString getHwVerBytes() {
		Object ref = hwVer_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			hwVer_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int SW_VER_FIELD_NUMBER = 3;
	@SuppressWarnings("serial")
	private volatile Object swVer_ = "";

	/**
	 * <code>string sw_ver = 3;</code>
	 *
	 * @return The swVer.
	 */
	@Override
	public String getSwVer() {
		Object ref = swVer_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			swVer_ = s;
			return s;
		}
	}

	/**
	 * <code>string sw_ver = 3;</code>
	 *
	 * @return The bytes for swVer.
	 */
	@Override
	public ByteString getSwVerBytes() {
		Object ref = swVer_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			swVer_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int SDK_VER_FIELD_NUMBER = 4;
	@SuppressWarnings("serial")
	private volatile Object sdkVer_ = "";

	/**
	 * <code>string sdk_ver = 4;</code>
	 *
	 * @return The sdkVer.
	 */
	@Override
	public String getSdkVer() {
		Object ref = sdkVer_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			sdkVer_ = s;
			return s;
		}
	}

	/**
	 * <code>string sdk_ver = 4;</code>
	 *
	 * @return The bytes for sdkVer.
	 */
	@Override
	public ByteString getSdkVerBytes() {
		Object ref = sdkVer_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			sdkVer_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int ICCID_FIELD_NUMBER = 5;
	@SuppressWarnings("serial")
	private volatile Object iccid_ = "";

	/**
	 * <code>string iccid = 5;</code>
	 *
	 * @return The iccid.
	 */
	@Override
	public String getIccid() {
		Object ref = iccid_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			iccid_ = s;
			return s;
		}
	}

	/**
	 * <code>string iccid = 5;</code>
	 *
	 * @return The bytes for iccid.
	 */
	@Override
	public ByteString getIccidBytes() {
		Object ref = iccid_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			iccid_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int IMEI_FIELD_NUMBER = 6;
	@SuppressWarnings("serial")
	private volatile Object imei_ = "";

	/**
	 * <code>string imei = 6;</code>
	 *
	 * @return The imei.
	 */
	@Override
	public String getImei() {
		Object ref = imei_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			imei_ = s;
			return s;
		}
	}

	/**
	 * <code>string imei = 6;</code>
	 *
	 * @return The bytes for imei.
	 */
	@Override
	public ByteString getImeiBytes() {
		Object ref = imei_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			imei_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int IMSI_FIELD_NUMBER = 7;
	@SuppressWarnings("serial")
	private volatile Object imsi_ = "";

	/**
	 * <code>string imsi = 7;</code>
	 *
	 * @return The imsi.
	 */
	@Override
	public String getImsi() {
		Object ref = imsi_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			imsi_ = s;
			return s;
		}
	}

	/**
	 * <code>string imsi = 7;</code>
	 *
	 * @return The bytes for imsi.
	 */
	@Override
	public ByteString getImsiBytes() {
		Object ref = imsi_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			imsi_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int BUTTERY_FIELD_NUMBER = 8;
	private int buttery_ = 0;

	/**
	 * <pre>
	 *电量
	 * </pre>
	 *
	 * <code>int32 buttery = 8;</code>
	 *
	 * @return The buttery.
	 */
	@Override
	public int getButtery() {
		return buttery_;
	}

	public static final int NET_QUALITY_FIELD_NUMBER = 9;
	private int netQuality_ = 0;

	/**
	 * <pre>
	 *网络质量，信号强度
	 * </pre>
	 *
	 * <code>int32 net_quality = 9;</code>
	 *
	 * @return The netQuality.
	 */
	@Override
	public int getNetQuality() {
		return netQuality_;
	}

	public static final int TIME_ZONE_FIELD_NUMBER = 10;
	@SuppressWarnings("serial")
	private volatile Object timeZone_ = "";

	/**
	 * <code>string time_zone = 10;</code>
	 *
	 * @return The timeZone.
	 */
	@Override
	public String getTimeZone() {
		Object ref = timeZone_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			timeZone_ = s;
			return s;
		}
	}

	/**
	 * <code>string time_zone = 10;</code>
	 *
	 * @return The bytes for timeZone.
	 */
	@Override
	public ByteString getTimeZoneBytes() {
		Object ref = timeZone_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			timeZone_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int CONFIG_FIELD_NUMBER = 11;
	@SuppressWarnings("serial")
	private volatile Object config_ = "";

	/**
	 * <pre>
	 *配置信息
	 * </pre>
	 *
	 * <code>string config = 11;</code>
	 *
	 * @return The config.
	 */
	@Override
	public String getConfig() {
		Object ref = config_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			config_ = s;
			return s;
		}
	}

	/**
	 * <pre>
	 *配置信息
	 * </pre>
	 *
	 * <code>string config = 11;</code>
	 *
	 * @return The bytes for config.
	 */
	@Override
	public ByteString getConfigBytes() {
		Object ref = config_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			config_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int LOCAL_SLAT_FIELD_NUMBER = 12;
	@SuppressWarnings("serial")
	private volatile Object localSlat_ = "";

	/**
	 * <code>string local_slat = 12;</code>
	 *
	 * @return The localSlat.
	 */
	@Override
	public String getLocalSlat() {
		Object ref = localSlat_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			localSlat_ = s;
			return s;
		}
	}

	/**
	 * <code>string local_slat = 12;</code>
	 *
	 * @return The bytes for localSlat.
	 */
	@Override
	public ByteString getLocalSlatBytes() {
		Object ref = localSlat_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8(
							(String) ref);
			localSlat_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int POWER_STATE_FIELD_NUMBER = 13;
	private int powerState_ = 0;

	/**
	 * <pre>
	 *供电状态
	 * </pre>
	 *
	 * <code>int32 power_state = 13;</code>
	 *
	 * @return The powerState.
	 */
	@Override
	public int getPowerState() {
		return powerState_;
	}

	public static final int PUT_ON_FIELD_NUMBER = 15;
	private int putOn_ = 0;

	/**
	 * <code>int32 put_on = 15;</code>
	 *
	 * @return The putOn.
	 */
	@Override
	public int getPutOn() {
		return putOn_;
	}

	/**
	 * -1 means unknown, 0 means false and 1 means true. This type has no required fields, so the
	 * check always settles on true.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(
			CodedOutputStream output)
			throws IOException {
		// Fields are written in ascending field number, not declaration order, so sdid (14) goes
		// out after powerState (13). Empty strings and zero ints are skipped, so on the wire a
		// field set to "" or 0 looks the same as one never set.
		if (!isStringEmpty(did_)) {
			GeneratedMessageV3.writeString(output, 1, did_);
		}
		if (!isStringEmpty(hwVer_)) {
			GeneratedMessageV3.writeString(output, 2, hwVer_);
		}
		if (!isStringEmpty(swVer_)) {
			GeneratedMessageV3.writeString(output, 3, swVer_);
		}
		if (!isStringEmpty(sdkVer_)) {
			GeneratedMessageV3.writeString(output, 4, sdkVer_);
		}
		if (!isStringEmpty(iccid_)) {
			GeneratedMessageV3.writeString(output, 5, iccid_);
		}
		if (!isStringEmpty(imei_)) {
			GeneratedMessageV3.writeString(output, 6, imei_);
		}
		if (!isStringEmpty(imsi_)) {
			GeneratedMessageV3.writeString(output, 7, imsi_);
		}
		if (buttery_ != 0) {
			output.writeInt32(8, buttery_);
		}
		if (netQuality_ != 0) {
			output.writeInt32(9, netQuality_);
		}
		if (!isStringEmpty(timeZone_)) {
			GeneratedMessageV3.writeString(output, 10, timeZone_);
		}
		if (!isStringEmpty(config_)) {
			GeneratedMessageV3.writeString(output, 11, config_);
		}
		if (!isStringEmpty(localSlat_)) {
			GeneratedMessageV3.writeString(output, 12, localSlat_);
		}
		if (powerState_ != 0) {
			output.writeInt32(13, powerState_);
		}
		if (!isStringEmpty(sdid_)) {
			GeneratedMessageV3.writeString(output, 14, sdid_);
		}
		if (putOn_ != 0) {
			output.writeInt32(15, putOn_);
		}
		// Unknown fields kept from parsing are written last, after all known fields.
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// -1 means the size is not yet computed. The message is immutable, so the first result
		// stays valid. Each condition below must match writeTo exactly, or the precomputed size
		// and the bytes written will disagree.
		int size = memoizedSize;
		if (size != -1)
			return size;

		size = 0;
		if (!isStringEmpty(did_)) {
			// A string costs tag plus length prefix plus its UTF-8 bytes. For example, did "abc"
			// gives 1 + 1 + 3 = 5 bytes.
			size += GeneratedMessageV3.computeStringSize(1, did_);
		}
		if (!isStringEmpty(hwVer_)) {
			size += GeneratedMessageV3.computeStringSize(2, hwVer_);
		}
		if (!isStringEmpty(swVer_)) {
			size += GeneratedMessageV3.computeStringSize(3, swVer_);
		}
		if (!isStringEmpty(sdkVer_)) {
			size += GeneratedMessageV3.computeStringSize(4, sdkVer_);
		}
		if (!isStringEmpty(iccid_)) {
			size += GeneratedMessageV3.computeStringSize(5, iccid_);
		}
		if (!isStringEmpty(imei_)) {
			size += GeneratedMessageV3.computeStringSize(6, imei_);
		}
		if (!isStringEmpty(imsi_)) {
			size += GeneratedMessageV3.computeStringSize(7, imsi_);
		}
		if (buttery_ != 0) {
			// A varint int32 costs one byte per 7 bits. buttery 80 takes 1 + 1 = 2 bytes and 200
			// takes 1 + 2 = 3. A negative value is sign-extended to 10 bytes, so -1 takes 11.
			size += CodedOutputStream.computeInt32Size(8, buttery_);
		}
		if (netQuality_ != 0) {
			size += CodedOutputStream.computeInt32Size(9, netQuality_);
		}
		if (!isStringEmpty(timeZone_)) {
			size += GeneratedMessageV3.computeStringSize(10, timeZone_);
		}
		if (!isStringEmpty(config_)) {
			size += GeneratedMessageV3.computeStringSize(11, config_);
		}
		if (!isStringEmpty(localSlat_)) {
			size += GeneratedMessageV3.computeStringSize(12, localSlat_);
		}
		if (powerState_ != 0) {
			size += CodedOutputStream.computeInt32Size(13, powerState_);
		}
		if (!isStringEmpty(sdid_)) {
			size += GeneratedMessageV3.computeStringSize(14, sdid_);
		}
		if (putOn_ != 0) {
			size += CodedOutputStream.computeInt32Size(15, putOn_);
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(
			final Object obj) {
		if (obj == this) {
			return true;
		}
		// Anything not of this class is handed to the superclass comparison.
		if (!(obj instanceof DeviceBaseinfo)) {
			return super.equals(obj);
		}
		DeviceBaseinfo other = (DeviceBaseinfo) obj;

		// The getters decode to String, so a field held as ByteString in one message and as String
		// in the other still compares equal.
		if (!getDid()
				.equals(other.getDid()))
			return false;
		if (!getSdid()
				.equals(other.getSdid()))
			return false;
		if (!getHwVer()
				.equals(other.getHwVer()))
			return false;
		if (!getSwVer()
				.equals(other.getSwVer()))
			return false;
		if (!getSdkVer()
				.equals(other.getSdkVer()))
			return false;
		if (!getIccid()
				.equals(other.getIccid()))
			return false;
		if (!getImei()
				.equals(other.getImei()))
			return false;
		if (!getImsi()
				.equals(other.getImsi()))
			return false;
		if (getButtery() != other
				.getButtery())
			return false;
		if (getNetQuality() != other
				.getNetQuality())
			return false;
		if (!getTimeZone()
				.equals(other.getTimeZone()))
			return false;
		if (!getConfig()
				.equals(other.getConfig()))
			return false;
		if (!getLocalSlat()
				.equals(other.getLocalSlat()))
			return false;
		if (getPowerState() != other
				.getPowerState())
			return false;
		if (getPutOn() != other
				.getPutOn())
			return false;
		// Unknown fields take part in equality. Two messages with equal known fields but different
		// unparsed data are not equal.
		if (!getUnknownFields()
				.equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// 0 doubles as "not computed", so a hash that happens to come out as 0 is recomputed on
		// every call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// The descriptor hash keeps messages of different types with equal values apart.
		hash = (19 * hash) + getDescriptor().hashCode();
		// Mixing each field number in before its value makes two messages that swap values between
		// fields hash differently.
		hash = (37 * hash) + DID_FIELD_NUMBER;
		hash = (53 * hash) + getDid().hashCode();
		hash = (37 * hash) + SDID_FIELD_NUMBER;
		hash = (53 * hash) + getSdid().hashCode();
		hash = (37 * hash) + HW_VER_FIELD_NUMBER;
		hash = (53 * hash) + getHwVer().hashCode();
		hash = (37 * hash) + SW_VER_FIELD_NUMBER;
		hash = (53 * hash) + getSwVer().hashCode();
		hash = (37 * hash) + SDK_VER_FIELD_NUMBER;
		hash = (53 * hash) + getSdkVer().hashCode();
		hash = (37 * hash) + ICCID_FIELD_NUMBER;
		hash = (53 * hash) + getIccid().hashCode();
		hash = (37 * hash) + IMEI_FIELD_NUMBER;
		hash = (53 * hash) + getImei().hashCode();
		hash = (37 * hash) + IMSI_FIELD_NUMBER;
		hash = (53 * hash) + getImsi().hashCode();
		hash = (37 * hash) + BUTTERY_FIELD_NUMBER;
		hash = (53 * hash) + getButtery();
		hash = (37 * hash) + NET_QUALITY_FIELD_NUMBER;
		hash = (53 * hash) + getNetQuality();
		hash = (37 * hash) + TIME_ZONE_FIELD_NUMBER;
		hash = (53 * hash) + getTimeZone().hashCode();
		hash = (37 * hash) + CONFIG_FIELD_NUMBER;
		hash = (53 * hash) + getConfig().hashCode();
		hash = (37 * hash) + LOCAL_SLAT_FIELD_NUMBER;
		hash = (53 * hash) + getLocalSlat().hashCode();
		hash = (37 * hash) + POWER_STATE_FIELD_NUMBER;
		hash = (53 * hash) + getPowerState();
		hash = (37 * hash) + PUT_ON_FIELD_NUMBER;
		hash = (53 * hash) + getPutOn();
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static DeviceBaseinfo parseFrom(
			ByteBuffer data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DeviceBaseinfo parseFrom(
			ByteBuffer data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DeviceBaseinfo parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DeviceBaseinfo parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DeviceBaseinfo parseFrom(
			byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DeviceBaseinfo parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	/**
	 * Stream IOExceptions reach the caller as they are, not wrapped in
	 * InvalidProtocolBufferException.
	 */
	public static DeviceBaseinfo parseFrom(
			InputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}

	public static DeviceBaseinfo parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix and then exactly that many bytes, so several messages can share
	 * one stream. Returns null when the stream is already at its end.
	 */
	public static DeviceBaseinfo parseDelimitedFrom(
			InputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input);
	}

	public static DeviceBaseinfo parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static DeviceBaseinfo parseFrom(
			CodedInputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}

	public static DeviceBaseinfo parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder() {
		// DEFAULT_INSTANCE takes the bare-Builder branch of toBuilder, so this is the same as a
		// fresh Builder.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(
			DeviceBaseinfo prototype) {
		return DEFAULT_INSTANCE.toBuilder()
				.mergeFrom(prototype);
	}

	@Override
	public Builder toBuilder() {
		// The default instance has nothing to copy, so a bare Builder is returned.
		return this == DEFAULT_INSTANCE ? new Builder()
				: new Builder().mergeFrom(this);
	}

	@Override
	public Builder newBuilderForType(
			BuilderParent parent) {
		Builder builder = new Builder(parent);
		return builder;
	}

	public static final class Builder extends
			GeneratedMessageV3.Builder<Builder> implements
			// @@protoc_insertion_point(builder_implements:DeviceBaseinfo)
			DeviceBaseinfoOrBuilder {
		public static final Descriptors.Descriptor getDescriptor() {
			return deviceProto
					.internal_static_DeviceBaseinfo_descriptor;
		}

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			return deviceProto
					.internal_static_DeviceBaseinfo_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							DeviceBaseinfo.class,
							Builder.class);
		}

		// Construct using DeviceBaseinfo.newBuilder()
		private Builder() {

		}

		/**
		 * A builder nested under a parent reports each change to it through onChanged.
		 */
		private Builder(
				BuilderParent parent) {
			super(parent);

		}

		@Override
		public Builder clear() {
			super.clear();
			// Zeroing the bits means a following buildPartial copies no field, and the result has
			// every default.
			bitField0_ = 0;
			did_ = "";
			sdid_ = "";
			hwVer_ = "";
			swVer_ = "";
			sdkVer_ = "";
			iccid_ = "";
			imei_ = "";
			imsi_ = "";
			buttery_ = 0;
			netQuality_ = 0;
			timeZone_ = "";
			config_ = "";
			localSlat_ = "";
			powerState_ = 0;
			putOn_ = 0;
			return this;
		}

		@Override
		public Descriptors.Descriptor getDescriptorForType() {
			return deviceProto
					.internal_static_DeviceBaseinfo_descriptor;
		}

		@Override
		public DeviceBaseinfo getDefaultInstanceForType() {
			return DeviceBaseinfo.getDefaultInstance();
		}

		@Override
		public DeviceBaseinfo build() {
			DeviceBaseinfo result = buildPartial();
			// This never throws for this type, since isInitialized is always true.
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public DeviceBaseinfo buildPartial() {
			DeviceBaseinfo result = new DeviceBaseinfo(
					this);
			// With no bit set, every field of the result is already at its default, so the copy is
			// skipped.
			if (bitField0_!=0)
				buildPartial0(result);
			onBuilt();
			return result;
		}

		/**
		 * Copies only fields whose presence bit is set. An unset field keeps its initializer value
		 * of "" or 0. Bits: 0x1 did, 0x2 sdid, 0x4 hwVer, 0x8 swVer, 0x10 sdkVer, 0x20 iccid, 0x40
		 * imei, 0x80 imsi, 0x100 buttery, 0x200 netQuality, 0x400 timeZone, 0x800 config, 0x1000
		 * localSlat, 0x2000 powerState, 0x4000 putOn.
		 */
		private void buildPartial0(
				DeviceBaseinfo result) {
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_
					& 0x00000001)!=0)) {
				// The stored object is handed over as is, String or ByteString. It is converted
				// only when the other form is first asked for.
				result.did_ = did_;
			}
			if (((from_bitField0_
					& 0x00000002)!=0)) {
				result.sdid_ = sdid_;
			}
			if (((from_bitField0_
					& 0x00000004)!=0)) {
				result.hwVer_ = hwVer_;
			}
			if (((from_bitField0_
					& 0x00000008)!=0)) {
				result.swVer_ = swVer_;
			}
			if (((from_bitField0_
					& 0x00000010)!=0)) {
				result.sdkVer_ = sdkVer_;
			}
			if (((from_bitField0_
					& 0x00000020)!=0)) {
				result.iccid_ = iccid_;
			}
			if (((from_bitField0_
					& 0x00000040)!=0)) {
				result.imei_ = imei_;
			}
			if (((from_bitField0_
					& 0x00000080)!=0)) {
				result.imsi_ = imsi_;
			}
			if (((from_bitField0_
					& 0x00000100)!=0)) {
				result.buttery_ = buttery_;
			}
			if (((from_bitField0_
					& 0x00000200)!=0)) {
				result.netQuality_ = netQuality_;
			}
			if (((from_bitField0_
					& 0x00000400)!=0)) {
				result.timeZone_ = timeZone_;
			}
			if (((from_bitField0_
					& 0x00000800)!=0)) {
				result.config_ = config_;
			}
			if (((from_bitField0_
					& 0x00001000)!=0)) {
				result.localSlat_ = localSlat_;
			}
			if (((from_bitField0_
					& 0x00002000)!=0)) {
				result.powerState_ = powerState_;
			}
			if (((from_bitField0_
					& 0x00004000)!=0)) {
				result.putOn_ = putOn_;
			}
		}

		@Override
		public Builder clone() {
			return super.clone();
		}

		/**
		 * These overrides only narrow the return type to Builder, so calls can be chained.
		 */
		@Override
		public Builder setField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.setField(field, value);
		}

		@Override
		public Builder clearField(
				Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public Builder clearOneof(
				Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public Builder setRepeatedField(
				Descriptors.FieldDescriptor field,
				int index,
				Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public Builder addRepeatedField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public Builder mergeFrom(
				Message other) {
			// Messages of any other class go to the generic superclass merge.
			if (other instanceof DeviceBaseinfo) {
				return mergeFrom(
						(DeviceBaseinfo) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(
				DeviceBaseinfo other) {
			// Merging the shared default instance would change nothing, so it returns at once
			// without calling onChanged.
			if (other == DeviceBaseinfo
					.getDefaultInstance())
				return this;
			// Only non-empty strings and non-zero ints are copied. A merge can never reset a field
			// to "" or 0; use the matching clear method for that.
			if (!other.getDid().isEmpty()) {
				// Takes the field object as stored in other, String or ByteString, without
				// converting it.
				did_ = other.did_;
				bitField0_ |= 0x00000001;
				onChanged();
			}
			if (!other.getSdid().isEmpty()) {
				sdid_ = other.sdid_;
				bitField0_ |= 0x00000002;
				onChanged();
			}
			if (!other.getHwVer().isEmpty()) {
				hwVer_ = other.hwVer_;
				bitField0_ |= 0x00000004;
				onChanged();
			}
			if (!other.getSwVer().isEmpty()) {
				swVer_ = other.swVer_;
				bitField0_ |= 0x00000008;
				onChanged();
			}
			if (!other.getSdkVer().isEmpty()) {
				sdkVer_ = other.sdkVer_;
				bitField0_ |= 0x00000010;
				onChanged();
			}
			if (!other.getIccid().isEmpty()) {
				iccid_ = other.iccid_;
				bitField0_ |= 0x00000020;
				onChanged();
			}
			if (!other.getImei().isEmpty()) {
				imei_ = other.imei_;
				bitField0_ |= 0x00000040;
				onChanged();
			}
			if (!other.getImsi().isEmpty()) {
				imsi_ = other.imsi_;
				bitField0_ |= 0x00000080;
				onChanged();
			}
			if (other.getButtery() != 0) {
				// Int fields go through their setters, which set the same presence bit and call
				// onChanged.
				setButtery(other.getButtery());
			}
			if (other.getNetQuality() != 0) {
				setNetQuality(
						other.getNetQuality());
			}
			if (!other.getTimeZone()
					.isEmpty()) {
				timeZone_ = other.timeZone_;
				bitField0_ |= 0x00000400;
				onChanged();
			}
			if (!other.getConfig()
					.isEmpty()) {
				config_ = other.config_;
				bitField0_ |= 0x00000800;
				onChanged();
			}
			if (!other.getLocalSlat()
					.isEmpty()) {
				localSlat_ = other.localSlat_;
				bitField0_ |= 0x00001000;
				onChanged();
			}
			if (other.getPowerState() != 0) {
				setPowerState(
						other.getPowerState());
			}
			if (other.getPutOn() != 0) {
				setPutOn(other.getPutOn());
			}
			this.mergeUnknownFields(
					other.getUnknownFields());
			// Called even when other carried only unknown fields.
			onChanged();
			return this;
		}

		/**
		 * No field is required, so a builder is always complete.
		 */
		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			// A null registry is refused up front, even for input that needs no extensions.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					// Each tag packs the field number and wire type as (number << 3) | type. So 10
					// is field 1 with type 2 (length-delimited), and 64 is field 8 with type 0
					// (varint). If a field number changes, its case label here, its write in
					// writeTo and its size term in getSerializedSize must all change together.
					switch (tag) {
					// readTag returns 0 at the end of the input, and this ends the loop normally.
					// No real field can encode to tag 0.
					case 0:
						done = true;
						break;
					case 10: {
						// readStringRequireUtf8 rejects malformed UTF-8 with
						// InvalidProtocolBufferException instead of substituting characters. If a
						// field appears more than once in the input, the last value read wins.
						did_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000001;
						break;
					} // case 10
					case 18: {
						hwVer_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000004;
						break;
					} // case 18
					case 26: {
						swVer_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000008;
						break;
					} // case 26
					case 34: {
						sdkVer_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000010;
						break;
					} // case 34
					case 42: {
						iccid_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000020;
						break;
					} // case 42
					case 50: {
						imei_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000040;
						break;
					} // case 50
					case 58: {
						imsi_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000080;
						break;
					} // case 58
					case 64: {
						buttery_ = input
								.readInt32();
						bitField0_ |= 0x00000100;
						break;
					} // case 64
					case 72: {
						netQuality_ = input
								.readInt32();
						bitField0_ |= 0x00000200;
						break;
					} // case 72
					case 82: {
						timeZone_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000400;
						break;
					} // case 82
					case 90: {
						config_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000800;
						break;
					} // case 90
					case 98: {
						localSlat_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00001000;
						break;
					} // case 98
					case 104: {
						powerState_ = input
								.readInt32();
						bitField0_ |= 0x00002000;
						break;
					} // case 104
					// Tag 114 is field 14 (14 << 3 | 2). sdid sets bit 0x2, not a bit tied to its
					// field number, because builder bits follow declaration order: did, sdid,
					// hwVer and so on, up to putOn at 0x4000.
					case 114: {
						sdid_ = input
								.readStringRequireUtf8();
						bitField0_ |= 0x00000002;
						break;
					} // case 114
					// Tag 120 is field 15 as a varint (15 << 3 | 0). Every tag up to 127 fits in
					// one byte, so all fields here have a one-byte tag.
					case 120: {
						putOn_ = input.readInt32();
						bitField0_ |= 0x00004000;
						break;
					} // case 120
					// Unlisted tags are kept in the unknown-field set, so they are written out
					// again by writeTo. This includes a known field number arriving with a
					// different wire type.
					default: {
						if (!super.parseUnknownField(
								input,
								extensionRegistry,
								tag)) {
							done = true; // was an endgroup tag
						}
						break;
					} // default:
					} // switch (tag)
				} // while (!done)
			} catch (InvalidProtocolBufferException e) {
				// When the parse failure was caused by an IOException, unwrapIOException rethrows
				// that original stream error.
				throw e.unwrapIOException();
			} finally {
				// This runs even when parsing fails. Fields read before the error stay in the
				// builder, and a parent builder is still told about the change.
				onChanged();
			} // finally
			return this;
		}

		/**
		 * One presence bit per field, in declaration order rather than field-number order; see
		 * buildPartial0 for the full map.
		 */
		private int bitField0_;

		/**
		 * Builder copy of field 1, kept as String or ByteString like the message field.
		 */
		private Object did_ = "";

		/**
		 * <pre>
		 *设备ID
		 * </pre>
		 *
		 * <code>string did = 1;</code>
		 *
		 * @return The did.
		 */
		@Override
		public String getDid() {
			// Same lazy conversion as in the message, but the builder field is not volatile.
			Object ref = did_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				did_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <pre>
		 *设备ID
		 * </pre>
		 *
		 * <code>string did = 1;</code>
		 *
		 * @return The bytes for did.
		 */
		@Override
		public ByteString getDidBytes() {
			Object ref = did_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				did_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <pre>
		 *设备ID
		 * </pre>
		 *
		 * <code>string did = 1;</code>
		 *
		 * @param value The did to set.
		 * @return This builder for chaining.
		 */
		public Builder setDid(
				String value) {
			// Null is refused. To unset the field, use clearDid, which restores "".
			if (value == null) {
				throw new NullPointerException();
			}
			did_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *设备ID
		 * </pre>
		 *
		 * <code>string did = 1;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearDid() {
			// Restores the default instance's value, the empty string, and drops the presence bit.
			did_ = getDefaultInstance()
					.getDid();
			bitField0_ = (bitField0_
					& ~0x00000001);
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *设备ID
		 * </pre>
		 *
		 * <code>string did = 1;</code>
		 *
		 * @param value The bytes for did to set.
		 * @return This builder for chaining.
		 */
		public Builder setDidBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Bytes that are not valid UTF-8 are refused with IllegalArgumentException before
			// anything changes. The field therefore only holds text that getDid can decode.
			checkByteStringIsUtf8(value);

			did_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		private Object sdid_ = "";

		/**
		 * <pre>
		 *子设备ID
		 * </pre>
		 *
		 * <code>string sdid = 14;</code>
		 *
		 * @return The sdid.
		 */
		@Override
		public String getSdid() {
			Object ref = sdid_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				sdid_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <pre>
		 *子设备ID
		 * </pre>
		 *
		 * <code>string sdid = 14;</code>
		 *
		 * @return The bytes for sdid.
		 */
		@Override
		public ByteString getSdidBytes() {
			Object ref = sdid_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				sdid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <pre>
		 *子设备ID
		 * </pre>
		 *
		 * <code>string sdid = 14;</code>
		 *
		 * @param value The sdid to set.
		 * @return This builder for chaining.
		 */
		public Builder setSdid(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			sdid_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *子设备ID
		 * </pre>
		 *
		 * <code>string sdid = 14;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearSdid() {
			sdid_ = getDefaultInstance()
					.getSdid();
			bitField0_ = (bitField0_
					& ~0x00000002);
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *子设备ID
		 * </pre>
		 *
		 * <code>string sdid = 14;</code>
		 *
		 * @param value The bytes for sdid to set.
		 * @return This builder for chaining.
		 */
		public Builder setSdidBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			sdid_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		private Object hwVer_ = "";

		/**
		 * <pre>
		 *硬件版本
		 * </pre>
		 *
		 * <code>string hw_ver = 2;</code>
		 *
		 * @return The hwVer.
		 */
		@Override
		public String getHwVer() {
			Object ref = hwVer_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				hwVer_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <pre>
		 *硬件版本
		 * </pre>
		 *
		 * <code>string hw_ver = 2;</code>
		 *
		 * @return The bytes for hwVer.
		 */
		@Override
		public ByteString getHwVerBytes() {
			Object ref = hwVer_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				hwVer_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <pre>
		 *硬件版本
		 * </pre>
		 *
		 * <code>string hw_ver = 2;</code>
		 *
		 * @param value The hwVer to set.
		 * @return This builder for chaining.
		 */
		public Builder setHwVer(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			hwVer_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *硬件版本
		 * </pre>
		 *
		 * <code>string hw_ver = 2;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearHwVer() {
			hwVer_ = getDefaultInstance()
					.getHwVer();
			bitField0_ = (bitField0_
					& ~0x00000004);
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *硬件版本
		 * </pre>
		 *
		 * <code>string hw_ver = 2;</code>
		 *
		 * @param value The bytes for hwVer to set.
		 * @return This builder for chaining.
		 */
		public Builder setHwVerBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			hwVer_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		private Object swVer_ = "";

		/**
		 * <code>string sw_ver = 3;</code>
		 *
		 * @return The swVer.
		 */
		@Override
		public String getSwVer() {
			Object ref = swVer_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				swVer_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string sw_ver = 3;</code>
		 *
		 * @return The bytes for swVer.
		 */
		@Override
		public ByteString getSwVerBytes() {
			Object ref = swVer_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				swVer_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string sw_ver = 3;</code>
		 *
		 * @param value The swVer to set.
		 * @return This builder for chaining.
		 */
		public Builder setSwVer(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			swVer_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * <code>string sw_ver = 3;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearSwVer() {
			swVer_ = getDefaultInstance()
					.getSwVer();
			bitField0_ = (bitField0_
					& ~0x00000008);
			onChanged();
			return this;
		}

		/**
		 * <code>string sw_ver = 3;</code>
		 *
		 * @param value The bytes for swVer to set.
		 * @return This builder for chaining.
		 */
		public Builder setSwVerBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			swVer_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		private Object sdkVer_ = "";

		/**
		 * <code>string sdk_ver = 4;</code>
		 *
		 * @return The sdkVer.
		 */
		@Override
		public String getSdkVer() {
			Object ref = sdkVer_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				sdkVer_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string sdk_ver = 4;</code>
		 *
		 * @return The bytes for sdkVer.
		 */
		@Override
		public ByteString getSdkVerBytes() {
			Object ref = sdkVer_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				sdkVer_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string sdk_ver = 4;</code>
		 *
		 * @param value The sdkVer to set.
		 * @return This builder for chaining.
		 */
		public Builder setSdkVer(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			sdkVer_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * <code>string sdk_ver = 4;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearSdkVer() {
			sdkVer_ = getDefaultInstance()
					.getSdkVer();
			bitField0_ = (bitField0_
					& ~0x00000010);
			onChanged();
			return this;
		}

		/**
		 * <code>string sdk_ver = 4;</code>
		 *
		 * @param value The bytes for sdkVer to set.
		 * @return This builder for chaining.
		 */
		public Builder setSdkVerBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			sdkVer_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		private Object iccid_ = "";

		/**
		 * <code>string iccid = 5;</code>
		 *
		 * @return The iccid.
		 */
		@Override
		public String getIccid() {
			Object ref = iccid_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				iccid_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string iccid = 5;</code>
		 *
		 * @return The bytes for iccid.
		 */
		@Override
		public ByteString getIccidBytes() {
			Object ref = iccid_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				iccid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string iccid = 5;</code>
		 *
		 * @param value The iccid to set.
		 * @return This builder for chaining.
		 */
		public Builder setIccid(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			iccid_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * <code>string iccid = 5;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearIccid() {
			iccid_ = getDefaultInstance()
					.getIccid();
			bitField0_ = (bitField0_
					& ~0x00000020);
			onChanged();
			return this;
		}

		/**
		 * <code>string iccid = 5;</code>
		 *
		 * @param value The bytes for iccid to set.
		 * @return This builder for chaining.
		 */
		public Builder setIccidBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			iccid_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		private Object imei_ = "";

		/**
		 * <code>string imei = 6;</code>
		 *
		 * @return The imei.
		 */
		@Override
		public String getImei() {
			Object ref = imei_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				imei_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string imei = 6;</code>
		 *
		 * @return The bytes for imei.
		 */
		@Override
		public ByteString getImeiBytes() {
			Object ref = imei_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				imei_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string imei = 6;</code>
		 *
		 * @param value The imei to set.
		 * @return This builder for chaining.
		 */
		public Builder setImei(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			imei_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <code>string imei = 6;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearImei() {
			imei_ = getDefaultInstance()
					.getImei();
			bitField0_ = (bitField0_
					& ~0x00000040);
			onChanged();
			return this;
		}

		/**
		 * <code>string imei = 6;</code>
		 *
		 * @param value The bytes for imei to set.
		 * @return This builder for chaining.
		 */
		public Builder setImeiBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			imei_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		private Object imsi_ = "";

		/**
		 * <code>string imsi = 7;</code>
		 *
		 * @return The imsi.
		 */
		@Override
		public String getImsi() {
			Object ref = imsi_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				imsi_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string imsi = 7;</code>
		 *
		 * @return The bytes for imsi.
		 */
		@Override
		public ByteString getImsiBytes() {
			Object ref = imsi_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				imsi_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string imsi = 7;</code>
		 *
		 * @param value The imsi to set.
		 * @return This builder for chaining.
		 */
		public Builder setImsi(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			imsi_ = value;
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * <code>string imsi = 7;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearImsi() {
			imsi_ = getDefaultInstance()
					.getImsi();
			bitField0_ = (bitField0_
					& ~0x00000080);
			onChanged();
			return this;
		}

		/**
		 * <code>string imsi = 7;</code>
		 *
		 * @param value The bytes for imsi to set.
		 * @return This builder for chaining.
		 */
		public Builder setImsiBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			imsi_ = value;
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		private int buttery_;

		/**
		 * <pre>
		 *电量
		 * </pre>
		 *
		 * <code>int32 buttery = 8;</code>
		 *
		 * @return The buttery.
		 */
		@Override
		public int getButtery() {
			return buttery_;
		}

		/**
		 * <pre>
		 *电量
		 * </pre>
		 *
		 * <code>int32 buttery = 8;</code>
		 *
		 * @param value The buttery to set.
		 * @return This builder for chaining.
		 */
		public Builder setButtery(
				int value) {

			// Any int is accepted, including negatives, which cost 10 bytes on the wire. Setting 0
			// marks the field present, but writeTo still leaves it out.
			buttery_ = value;
			bitField0_ |= 0x00000100;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *电量
		 * </pre>
		 *
		 * <code>int32 buttery = 8;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearButtery() {
			// Dropping the bit and zeroing the value together leave the field as if never set.
			bitField0_ = (bitField0_
					& ~0x00000100);
			buttery_ = 0;
			onChanged();
			return this;
		}

		private int netQuality_;

		/**
		 * <pre>
		 *网络质量，信号强度
		 * </pre>
		 *
		 * <code>int32 net_quality = 9;</code>
		 *
		 * @return The netQuality.
		 */
		@Override
		public int getNetQuality() {
			return netQuality_;
		}

		/**
		 * <pre>
		 *网络质量，信号强度
		 * </pre>
		 *
		 * <code>int32 net_quality = 9;</code>
		 *
		 * @param value The netQuality to set.
		 * @return This builder for chaining.
		 */
		public Builder setNetQuality(
				int value) {

			netQuality_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *网络质量，信号强度
		 * </pre>
		 *
		 * <code>int32 net_quality = 9;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearNetQuality() {
			bitField0_ = (bitField0_
					& ~0x00000200);
			netQuality_ = 0;
			onChanged();
			return this;
		}

		private Object timeZone_ = "";

		/**
		 * <code>string time_zone = 10;</code>
		 *
		 * @return The timeZone.
		 */
		@Override
		public String getTimeZone() {
			Object ref = timeZone_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				timeZone_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string time_zone = 10;</code>
		 *
		 * @return The bytes for timeZone.
		 */
		@Override
		public ByteString getTimeZoneBytes() {
			Object ref = timeZone_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				timeZone_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string time_zone = 10;</code>
		 *
		 * @param value The timeZone to set.
		 * @return This builder for chaining.
		 */
		public Builder setTimeZone(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			timeZone_ = value;
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		/**
		 * <code>string time_zone = 10;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearTimeZone() {
			timeZone_ = getDefaultInstance()
					.getTimeZone();
			bitField0_ = (bitField0_
					& ~0x00000400);
			onChanged();
			return this;
		}

		/**
		 * <code>string time_zone = 10;</code>
		 *
		 * @param value The bytes for timeZone to set.
		 * @return This builder for chaining.
		 */
		public Builder setTimeZoneBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			timeZone_ = value;
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		private Object config_ = "";

		/**
		 * <pre>
		 *配置信息
		 * </pre>
		 *
		 * <code>string config = 11;</code>
		 *
		 * @return The config.
		 */
		@Override
		public String getConfig() {
			Object ref = config_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				config_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <pre>
		 *配置信息
		 * </pre>
		 *
		 * <code>string config = 11;</code>
		 *
		 * @return The bytes for config.
		 */
		@Override
		public ByteString getConfigBytes() {
			Object ref = config_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				config_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <pre>
		 *配置信息
		 * </pre>
		 *
		 * <code>string config = 11;</code>
		 *
		 * @param value The config to set.
		 * @return This builder for chaining.
		 */
		public Builder setConfig(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			config_ = value;
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *配置信息
		 * </pre>
		 *
		 * <code>string config = 11;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearConfig() {
			config_ = getDefaultInstance()
					.getConfig();
			bitField0_ = (bitField0_
					& ~0x00000800);
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *配置信息
		 * </pre>
		 *
		 * <code>string config = 11;</code>
		 *
		 * @param value The bytes for config to set.
		 * @return This builder for chaining.
		 */
		public Builder setConfigBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			config_ = value;
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}

		private Object localSlat_ = "";

		/**
		 * <code>string local_slat = 12;</code>
		 *
		 * @return The localSlat.
		 */
		@Override
		public String getLocalSlat() {
			Object ref = localSlat_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				localSlat_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string local_slat = 12;</code>
		 *
		 * @return The bytes for localSlat.
		 */
		@Override
		public ByteString getLocalSlatBytes() {
			Object ref = localSlat_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8(
								(String) ref);
				localSlat_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string local_slat = 12;</code>
		 *
		 * @param value The localSlat to set.
		 * @return This builder for chaining.
		 */
		public Builder setLocalSlat(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			localSlat_ = value;
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}

		/**
		 * <code>string local_slat = 12;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearLocalSlat() {
			localSlat_ = getDefaultInstance()
					.getLocalSlat();
			bitField0_ = (bitField0_
					& ~0x00001000);
			onChanged();
			return this;
		}

		/**
		 * <code>string local_slat = 12;</code>
		 *
		 * @param value The bytes for localSlat to set.
		 * @return This builder for chaining.
		 */
		public Builder setLocalSlatBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);

			localSlat_ = value;
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}

		private int powerState_;

		/**
		 * <pre>
		 *供电状态
		 * </pre>
		 *
		 * <code>int32 power_state = 13;</code>
		 *
		 * @return The powerState.
		 */
		@Override
		public int getPowerState() {
			return powerState_;
		}

		/**
		 * <pre>
		 *供电状态
		 * </pre>
		 *
		 * <code>int32 power_state = 13;</code>
		 *
		 * @param value The powerState to set.
		 * @return This builder for chaining.
		 */
		public Builder setPowerState(
				int value) {

			powerState_ = value;
			bitField0_ |= 0x00002000;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *供电状态
		 * </pre>
		 *
		 * <code>int32 power_state = 13;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearPowerState() {
			bitField0_ = (bitField0_
					& ~0x00002000);
			powerState_ = 0;
			onChanged();
			return this;
		}

		private int putOn_;

		/**
		 * <code>int32 put_on = 15;</code>
		 *
		 * @return The putOn.
		 */
		@Override
		public int getPutOn() {
			return putOn_;
		}

		/**
		 * <code>int32 put_on = 15;</code>
		 *
		 * @param value The putOn to set.
		 * @return This builder for chaining.
		 */
		public Builder setPutOn(
				int value) {

			putOn_ = value;
			bitField0_ |= 0x00004000;
			onChanged();
			return this;
		}

		/**
		 * <code>int32 put_on = 15;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearPutOn() {
			bitField0_ = (bitField0_
					& ~0x00004000);
			putOn_ = 0;
			onChanged();
			return this;
		}

		/**
		 * Narrows the return type to Builder; behavior is the superclass's.
		 */
		@Override
		public final Builder setUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.setUnknownFields(
					unknownFields);
		}

		@Override
		public final Builder mergeUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(
					unknownFields);
		}

		// @@protoc_insertion_point(builder_scope:DeviceBaseinfo)
	}

	// @@protoc_insertion_point(class_scope:DeviceBaseinfo)
	private static final DeviceBaseinfo DEFAULT_INSTANCE;
	static {
		// Built with the no-argument constructor, so every string is "" and every int is 0. It
		// backs getDefaultInstance, newBuilder, toBuilder and the merge shortcut.
		DEFAULT_INSTANCE = new DeviceBaseinfo();
	}

	public static DeviceBaseinfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The single parser used by all parseFrom overloads and exposed through parser().
	 */
	private static final Parser<DeviceBaseinfo> PARSER = new AbstractParser<DeviceBaseinfo>() {
		@Override
		public DeviceBaseinfo parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Each call starts from a fresh builder, so calls share no parsing state.
			Builder builder = newBuilder();
			try {
				builder.mergeFrom(input,
						extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				// The fields read before the failure are attached to the exception as an
				// unfinished message.
				throw e.setUnfinishedMessage(
						builder.buildPartial());
			} catch (UninitializedMessageException e) {
				throw e.asInvalidProtocolBufferException()
						.setUnfinishedMessage(
								builder.buildPartial());
			} catch (IOException e) {
				// Any other IOException is wrapped, so callers of this parser only ever see
				// InvalidProtocolBufferException.
				throw new InvalidProtocolBufferException(
						e)
								.setUnfinishedMessage(
										builder.buildPartial());
			}
			// buildPartial is enough here because the type has no required fields.
			return builder.buildPartial();
		}
	};

	public static Parser<DeviceBaseinfo> parser() {
		return PARSER;
	}

	@Override
	public Parser<DeviceBaseinfo> getParserForType() {
		return PARSER;
	}

	@Override
	public DeviceBaseinfo getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

}
