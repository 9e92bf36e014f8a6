package clouds.CSCfgByDevice;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * <pre>
 *   表示订阅数据
 * </pre>
 *
 * CSCfgByDevice.ServiceInfo
 */
public final class ServiceInfo extends GeneratedMessageV3
    implements
    // @@protoc_insertion_point(message_implements:CSCfgByDevice.ServiceInfo)
    ServiceInfoOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use ServiceInfo.newBuilder() to construct.
  private ServiceInfo(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used for DEFAULT_INSTANCE and by newInstance. Every field is set to its default, and the lists
   * share the immutable empty list.
   */
  private ServiceInfo() {
    deviceId_ = "";
    aesKey_ = "";
    alertEvent_ = emptyIntList();
    statusEvent_ = emptyIntList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(UnusedPrivateParameter unused) {
    return new ServiceInfo();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceInfo_descriptor;
  }

  @Override
  public FieldAccessorTable internalGetFieldAccessorTable() {
    return CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(
            ServiceInfo.class, Builder.class);
  }

  private int bitField0_;
  public static final int DEVICE_ID_FIELD_NUMBER = 1;

  @SuppressWarnings("serial")
  private volatile Object deviceId_ = "";

  /**
   * <pre>
   * 设备唯一标识
   * </pre>
   *
   * <code>string device_id = 1;</code>
   *
   * @return The deviceId.
   */
  @Override
  public String getDeviceId() {
    // deviceId_ holds either a String or a ByteString. Parsing stores bytes, and the first String
    // read decodes them once and caches the result. The field is volatile so the cached value is
    // seen by other threads; two threads racing here both store equal values.
    Object ref = deviceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      deviceId_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * 设备唯一标识
   * </pre>
   *
   * <code>string device_id = 1;</code>
   *
   * @return The bytes for deviceId.
   */
  @Override
  public ByteString getDeviceIdBytes() {
    // The reverse of getDeviceId: the String is encoded once and the ByteString is cached for
    // later writes.
    Object ref = deviceId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      deviceId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SERVICE_TYPE_FIELD_NUMBER = 2;

  private int serviceType_ = 0;

  /**
   * <pre>
   *订阅服务类型
   * </pre>
   *
   * <code>int32 service_type = 2;</code>
   *
   * @return The serviceType.
   */
  @Override
  public int getServiceType() {
    return serviceType_;
  }

  public static final int SERVICE_STARTTIME_FIELD_NUMBER = 3;

  private long serviceStarttime_ = 0L;

  /**
   * <pre>
   *服务起始时间
   * </pre>
   *
   * <code>int64 service_starttime = 3;</code>
   *
   * @return The serviceStarttime.
   */
  @Override
  public long getServiceStarttime() {
    return serviceStarttime_;
  }

  public static final int SERVICE_TIMESEC_FIELD_NUMBER = 4;

  private long serviceTimesec_ = 0L;

  /**
   * <pre>
   *服务时长，单位[秒]
   * </pre>
   *
   * <code>int64 service_timesec = 4;</code>
   *
   * @return The serviceTimesec.
   */
  @Override
  public long getServiceTimesec() {
    return serviceTimesec_;
  }

  public static final int SERVICE_EXPIRED_TIMESEC_FIELD_NUMBER = 5;

  private long serviceExpiredTimesec_ = 0L;

  /**
   * <pre>
   *服务过期时间
   * </pre>
   *
   * <code>int64 service_expired_timesec = 5;</code>
   *
   * @return The serviceExpiredTimesec.
   */
  @Override
  public long getServiceExpiredTimesec() {
    return serviceExpiredTimesec_;
  }

  public static final int SERVICEPARAMS_FIELD_NUMBER = 6;

  private ServiceParams serviceParams_;

  /**
   * <pre>
   *服务的参数配置，如果没有配置，则使用默认值
   * </pre>
   *
   * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
   *
   * @return Whether the serviceParams field is set.
   */
  @Override
  public boolean hasServiceParams() {
    // This bit is set only by buildPartial0, when the builder had serviceParams set. A submessage
    // explicitly set to its default still counts as present.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <pre>
   *服务的参数配置，如果没有配置，则使用默认值
   * </pre>
   *
   * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
   *
   * @return The serviceParams.
   */
  @Override
  public ServiceParams getServiceParams() {
    // Never returns null. An unset field reads as the default ServiceParams, so callers must use
    // hasServiceParams() to tell unset from empty.
    return serviceParams_ == null
        ? ServiceParams.getDefaultInstance() : serviceParams_;
  }

  /**
   * <pre>
   *服务的参数配置，如果没有配置，则使用默认值
   * </pre>
   *
   * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
   */
  @Override
  public ServiceParamsOrBuilder getServiceParamsOrBuilder() {
    return serviceParams_ == null
        ? ServiceParams.getDefaultInstance() : serviceParams_;
  }

  public static final int AES_KEY_FIELD_NUMBER = 7;

  @SuppressWarnings("serial")
  private volatile Object aesKey_ = "";

  /**
   * <pre>
   *加密因子，使用aes算法
   * </pre>
   *
   * <code>string aes_key = 7;</code>
   *
   * @return The aesKey.
   */
  @Override
  public String getAesKey() {
    // Same lazy String/ByteString caching as deviceId_.
    Object ref = aesKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      aesKey_ = s;
      return s;
    }
  }

  /**
   * <pre>
   *加密因子，使用aes算法
   * </pre>
   *
   * <code>string aes_key = 7;</code>
   *
   * @return The bytes for aesKey.
   */
  @Override
  public ByteString getAesKeyBytes() {
    Object ref = aesKey_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      aesKey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int FILE_TYPE_FIELD_NUMBER = 8;

  private int fileType_ = 0;

  /**
   * <pre>
   *文件类型
   * </pre>
   *
   * <code>int32 file_type = 8;</code>
   *
   * @return The fileType.
   */
  @Override
  public int getFileType() {
    return fileType_;
  }

  public static final int ALERT_EVENT_FIELD_NUMBER = 9;

  @SuppressWarnings("serial")
  private Internal.IntList alertEvent_ =
      emptyIntList();

  /**
   * <pre>
   *报警所订阅的事件
   * </pre>
   *
   * <code>repeated int32 alert_event = 9;</code>
   *
   * @return A list containing the alertEvent.
   */
  @Override
  public List<Integer>
      getAlertEventList() {
    return alertEvent_;
  }

  /**
   * <pre>
   *报警所订阅的事件
   * </pre>
   *
   * <code>repeated int32 alert_event = 9;</code>
   *
   * @return The count of alertEvent.
   */
  public int getAlertEventCount() {
    return alertEvent_.size();
  }

  /**
   * <pre>
   *报警所订阅的事件
   * </pre>
   *
   * <code>repeated int32 alert_event = 9;</code>
   *
   * @param index The index of the element to return.
   * @return The alertEvent at the given index.
   */
  public int getAlertEvent(int index) {
    return alertEvent_.getInt(index);
  }

  private int alertEventMemoizedSerializedSize = -1;

  public static final int STATUS_EVENT_FIELD_NUMBER = 10;

  @SuppressWarnings("serial")
  private Internal.IntList statusEvent_ =
      emptyIntList();

  /**
   * <pre>
   *状态所订阅的事件
   * </pre>
   *
   * <code>repeated int32 status_event = 10;</code>
   *
   * @return A list containing the statusEvent.
   */
  @Override
  public List<Integer>
      getStatusEventList() {
    return statusEvent_;
  }

  /**
   * <pre>
   *状态所订阅的事件
   * </pre>
   *
   * <code>repeated int32 status_event = 10;</code>
   *
   * @return The count of statusEvent.
   */
  public int getStatusEventCount() {
    return statusEvent_.size();
  }

  /**
   * <pre>
   *状态所订阅的事件
   * </pre>
   *
   * <code>repeated int32 status_event = 10;</code>
   *
   * @param index The index of the element to return.
   * @return The statusEvent at the given index.
   */
  public int getStatusEvent(int index) {
    return statusEvent_.getInt(index);
  }

  private int statusEventMemoizedSerializedSize = -1;

  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    // Memoized: 1 means initialized, 0 not, -1 not yet checked. This message has no required
    // fields, so the result is always true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1)
      return true;
    if (isInitialized == 0)
      return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // The size pass must run first. It fills alertEventMemoizedSerializedSize and
    // statusEventMemoizedSerializedSize, which the packed fields below write as length prefixes.
    // Without it, a fresh message would write -1 as the length.
    getSerializedSize();
    if (!GeneratedMessageV3.isStringEmpty(deviceId_)) {
      // proto3 fields without presence are skipped at their default ("" or 0). A reader gets the
      // same defaults back, so nothing is lost.
      GeneratedMessageV3.writeString(output, 1, deviceId_);
    }
    if (serviceType_ != 0) {
      output.writeInt32(2, serviceType_);
    }
    if (serviceStarttime_ != 0L) {
      output.writeInt64(3, serviceStarttime_);
    }
    if (serviceTimesec_ != 0L) {
      output.writeInt64(4, serviceTimesec_);
    }
    if (serviceExpiredTimesec_ != 0L) {
      output.writeInt64(5, serviceExpiredTimesec_);
    }
    // serviceParams is written whenever present, even if all its fields are default. It then takes
    // only its tag and a zero length.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(6, getServiceParams());
    }
    if (!GeneratedMessageV3.isStringEmpty(aesKey_)) {
      GeneratedMessageV3.writeString(output, 7, aesKey_);
    }
    if (fileType_ != 0) {
      output.writeInt32(8, fileType_);
    }
    if (getAlertEventList().size() > 0) {
      // 74 is the wire tag for field 9 with wire type 2 (length-delimited): (9 << 3) | 2 = 74. The
      // whole list goes out as one packed block: tag, byte length, then the values back to back.
      output.writeUInt32NoTag(74);
      output.writeUInt32NoTag(alertEventMemoizedSerializedSize);
    }
    // The loop does nothing for an empty list, matching the skipped tag above.
    for (int i = 0; i < alertEvent_.size(); i++) {
      output.writeInt32NoTag(alertEvent_.getInt(i));
    }
    if (getStatusEventList().size() > 0) {
      // 82 is the packed tag for field 10: (10 << 3) | 2 = 82.
      output.writeUInt32NoTag(82);
      output.writeUInt32NoTag(statusEventMemoizedSerializedSize);
    }
    for (int i = 0; i < statusEvent_.size(); i++) {
      output.writeInt32NoTag(statusEvent_.getInt(i));
    }
    // Unknown fields are written last, so data from fields this message does not know survives a
    // parse and write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed. A built message does not change, so the first
    // result is reused; this also keeps the two memoized list sizes stable for writeTo.
    int size = memoizedSize;
    if (size != -1)
      return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(deviceId_)) {
      size += GeneratedMessageV3.computeStringSize(1, deviceId_);
    }
    if (serviceType_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, serviceType_);
    }
    if (serviceStarttime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(3, serviceStarttime_);
    }
    if (serviceTimesec_ != 0L) {
      size += CodedOutputStream.computeInt64Size(4, serviceTimesec_);
    }
    if (serviceExpiredTimesec_ != 0L) {
      size += CodedOutputStream.computeInt64Size(5, serviceExpiredTimesec_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(6, getServiceParams());
    }
    if (!GeneratedMessageV3.isStringEmpty(aesKey_)) {
      size += GeneratedMessageV3.computeStringSize(7, aesKey_);
    }
    if (fileType_ != 0) {
      size += CodedOutputStream.computeInt32Size(8, fileType_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < alertEvent_.size(); i++) {
        dataSize += CodedOutputStream
              .computeInt32SizeNoTag(alertEvent_.getInt(i));
      }
      size += dataSize;
      if (!getAlertEventList().isEmpty()) {
        // One byte for the tag 74, since any tag below 128 fits in a single varint byte. The next
        // line adds the varint size of the length prefix.
        size += 1;
        size += CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
      }
      // Only the payload bytes are stored here, without tag or length prefix, because writeTo
      // emits them as the length. For example, values 1 and 300 take 1 + 2 = 3 bytes. A negative
      // int32 is sign-extended and always takes 10 bytes.
      alertEventMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < statusEvent_.size(); i++) {
        dataSize += CodedOutputStream
              .computeInt32SizeNoTag(statusEvent_.getInt(i));
      }
      size += dataSize;
      if (!getStatusEventList().isEmpty()) {
        size += 1;
        size += CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
      }
      statusEventMemoizedSerializedSize = dataSize;
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Anything other than a ServiceInfo falls back to the superclass comparison.
    if (!(obj instanceof ServiceInfo)) {
      return super.equals(obj);
    }
    ServiceInfo other = (ServiceInfo) obj;

    if (!getDeviceId()
        .equals(other.getDeviceId()))
      return false;
    if (getServiceType() != other.getServiceType())
      return false;
    if (getServiceStarttime() != other.getServiceStarttime())
      return false;
    if (getServiceTimesec() != other.getServiceTimesec())
      return false;
    if (getServiceExpiredTimesec() != other.getServiceExpiredTimesec())
      return false;
    // Presence is compared first, so a set-but-empty serviceParams is not equal to an unset one.
    if (hasServiceParams() != other.hasServiceParams())
      return false;
    if (hasServiceParams()) {
      if (!getServiceParams()
          .equals(other.getServiceParams()))
        return false;
    }
    if (!getAesKey()
        .equals(other.getAesKey()))
      return false;
    if (getFileType() != other.getFileType())
      return false;
    if (!getAlertEventList()
        .equals(other.getAlertEventList()))
      return false;
    if (!getStatusEventList()
        .equals(other.getStatusEventList()))
      return false;
    if (!getUnknownFields().equals(other.getUnknownFields()))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed. A message whose hash really is 0 is recomputed on each call, but
    // gets the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getDeviceId().hashCode();
    hash = (37 * hash) + SERVICE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getServiceType();
    hash = (37 * hash) + SERVICE_STARTTIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getServiceStarttime());
    hash = (37 * hash) + SERVICE_TIMESEC_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getServiceTimesec());
    hash = (37 * hash) + SERVICE_EXPIRED_TIMESEC_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getServiceExpiredTimesec());
    // serviceParams is mixed in only when present, and each list only when non-empty. This matches
    // equals, so equal messages hash alike.
    if (hasServiceParams()) {
      hash = (37 * hash) + SERVICEPARAMS_FIELD_NUMBER;
      hash = (53 * hash) + getServiceParams().hashCode();
    }
    hash = (37 * hash) + AES_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getAesKey().hashCode();
    hash = (37 * hash) + FILE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getFileType();
    if (getAlertEventCount() > 0) {
      hash = (37 * hash) + ALERT_EVENT_FIELD_NUMBER;
      hash = (53 * hash) + getAlertEventList().hashCode();
    }
    if (getStatusEventCount() > 0) {
      hash = (37 * hash) + STATUS_EVENT_FIELD_NUMBER;
      hash = (53 * hash) + getStatusEventList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ServiceInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServiceInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServiceInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServiceInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServiceInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServiceInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServiceInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ServiceInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ServiceInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ServiceInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ServiceInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ServiceInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Goes through toBuilder on the default instance, which returns a new empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * The prototype's non-default fields, presence of serviceParams and unknown fields are copied in
   * by mergeFrom.
   */
  public static Builder newBuilder(ServiceInfo prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance holds only defaults, so a fresh builder is enough and the merge is
    // skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * <pre>
   *   表示订阅数据
   * </pre>
   *
   * Protobuf type {@code CSCfgByDevice.ServiceInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:CSCfgByDevice.ServiceInfo)
      ServiceInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(
              ServiceInfo.class, Builder.class);
    }

    // Construct using ServiceInfo.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    /**
     * alwaysUseFieldBuilders is a library-wide switch. When it is on, the serviceParams field
     * builder is created eagerly instead of on first use.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getServiceParamsFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      // Resets every field to its default and clears all presence bits. The sub-builder is
      // disposed and dropped, so it no longer reports changes to this builder.
      super.clear();
      bitField0_ = 0;
      deviceId_ = "";
      serviceType_ = 0;
      serviceStarttime_ = 0L;
      serviceTimesec_ = 0L;
      serviceExpiredTimesec_ = 0L;
      serviceParams_ = null;
      if (serviceParamsBuilder_ != null) {
        serviceParamsBuilder_.dispose();
        serviceParamsBuilder_ = null;
      }
      aesKey_ = "";
      fileType_ = 0;
      alertEvent_ = emptyIntList();
      statusEvent_ = emptyIntList();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceInfo_descriptor;
    }

    @Override
    public ServiceInfo getDefaultInstanceForType() {
      return ServiceInfo.getDefaultInstance();
    }

    @Override
    public ServiceInfo build() {
      ServiceInfo result = buildPartial();
      // isInitialized is always true for this type, so build never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ServiceInfo buildPartial() {
      ServiceInfo result = new ServiceInfo(this);
      // With no bits set, the result keeps its field initializers, which are the defaults.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(ServiceInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.deviceId_ = deviceId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.serviceType_ = serviceType_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.serviceStarttime_ = serviceStarttime_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.serviceTimesec_ = serviceTimesec_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.serviceExpiredTimesec_ = serviceExpiredTimesec_;
      }
      // Builder bits track every field, but the message keeps a presence bit only for
      // serviceParams. The builder's 0x20 becomes bit 0x1 in the message, which is the bit
      // hasServiceParams, writeTo and getSerializedSize test.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.serviceParams_ = serviceParamsBuilder_ == null
            ? serviceParams_ : serviceParamsBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.aesKey_ = aesKey_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.fileType_ = fileType_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        // The list is frozen before the built message shares it. A later add on this builder then
        // finds it unmodifiable and copies it first, so the built message never changes.
        alertEvent_.makeImmutable();
        result.alertEvent_ = alertEvent_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        statusEvent_.makeImmutable();
        result.statusEvent_ = statusEvent_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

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
    public Builder mergeFrom(Message other) {
      if (other instanceof ServiceInfo) {
        return mergeFrom((ServiceInfo) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ServiceInfo other) {
      // Merging the default instance changes nothing, so this returns early. The default instance
      // also has no unknown fields to merge.
      if (other == ServiceInfo.getDefaultInstance())
        return this;
      // Scalars and strings merge only when the other side holds a non-default value. Merging a
      // message whose field is "" or 0 therefore cannot clear a field here.
      if (!other.getDeviceId().isEmpty()) {
        // The raw field is copied, which may be a String or a ByteString, so no UTF-8 conversion
        // happens during the merge.
        deviceId_ = other.deviceId_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getServiceType() != 0) {
        setServiceType(other.getServiceType());
      }
      if (other.getServiceStarttime() != 0L) {
        setServiceStarttime(other.getServiceStarttime());
      }
      if (other.getServiceTimesec() != 0L) {
        setServiceTimesec(other.getServiceTimesec());
      }
      if (other.getServiceExpiredTimesec() != 0L) {
        setServiceExpiredTimesec(other.getServiceExpiredTimesec());
      }
      if (other.hasServiceParams()) {
        mergeServiceParams(other.getServiceParams());
      }
      if (!other.getAesKey().isEmpty()) {
        aesKey_ = other.aesKey_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (other.getFileType() != 0) {
        setFileType(other.getFileType());
      }
      // If this builder's list is empty, the other message's list is shared instead of copied; it
      // is frozen so neither side can change it. Otherwise the other's values are appended to a
      // mutable copy. Duplicates are kept and order is this builder's values, then the other's.
      if (!other.alertEvent_.isEmpty()) {
        if (alertEvent_.isEmpty()) {
          alertEvent_ = other.alertEvent_;
          alertEvent_.makeImmutable();
          bitField0_ |= 0x00000100;
        } else {
          ensureAlertEventIsMutable();
          alertEvent_.addAll(other.alertEvent_);
        }
        onChanged();
      }
      if (!other.statusEvent_.isEmpty()) {
        if (statusEvent_.isEmpty()) {
          statusEvent_ = other.statusEvent_;
          statusEvent_.makeImmutable();
          bitField0_ |= 0x00000200;
        } else {
          ensureStatusEventIsMutable();
          statusEvent_.addAll(other.statusEvent_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
          // Tag 0 is returned at the end of input and ends the loop.
          case 0:
            done = true;
            break;
          case 10: {
            // readStringRequireUtf8 throws on invalid UTF-8, so a bad device_id fails the parse
            // instead of producing a damaged string.
            deviceId_ = input.readStringRequireUtf8();
            bitField0_ |= 0x00000001;
            break;
          } // case 10
          case 16: {
            serviceType_ = input.readInt32();
            bitField0_ |= 0x00000002;
            break;
          } // case 16
          case 24: {
            serviceStarttime_ = input.readInt64();
            bitField0_ |= 0x00000004;
            break;
          } // case 24
          case 32: {
            serviceTimesec_ = input.readInt64();
            bitField0_ |= 0x00000008;
            break;
          } // case 32
          case 40: {
            serviceExpiredTimesec_ = input.readInt64();
            bitField0_ |= 0x00000010;
            break;
          } // case 40
          case 50: {
            input.readMessage(
                getServiceParamsFieldBuilder().getBuilder(),
                extensionRegistry);
            bitField0_ |= 0x00000020;
            break;
          } // case 50
          case 58: {
            aesKey_ = input.readStringRequireUtf8();
            bitField0_ |= 0x00000040;
            break;
          } // case 58
          case 64: {
            fileType_ = input.readInt32();
            bitField0_ |= 0x00000080;
            break;
          } // case 64
          // The unpacked form of alert_event, one value per tag. Both forms are accepted, and
          // values from several occurrences, packed or not, are appended in stream order.
          case 72: {
            int v = input.readInt32();
            ensureAlertEventIsMutable();
            alertEvent_.addInt(v);
            break;
          } // case 72
          // The packed form of alert_event. The length is read first and pushed as a limit, so
          // values are read only up to the block's end. popLimit then restores the outer limit for
          // the remaining fields.
          case 74: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            ensureAlertEventIsMutable();
            // If the last varint is cut off at the limit, readInt32 throws rather than reading
            // past the block.
            while (input.getBytesUntilLimit() > 0) {
              alertEvent_.addInt(input.readInt32());
            }
            input.popLimit(limit);
            break;
          } // case 74
          case 80: {
            int v = input.readInt32();
            ensureStatusEventIsMutable();
            statusEvent_.addInt(v);
            break;
          } // case 80
          // The packed form of status_event, read the same way as case 74.
          case 82: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            ensureStatusEventIsMutable();
            while (input.getBytesUntilLimit() > 0) {
              statusEvent_.addInt(input.readInt32());
            }
            input.popLimit(limit);
            break;
          } // case 82
          default: {
            // parseUnknownField keeps fields this message does not know so they can be written
            // back. It returns false only at an end-group tag, which ends this message.
            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
              done = true; // was an endgroup tag
            }
            break;
          } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When a parse error wraps an underlying IOException, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs even when parsing fails part way, so a parent builder sees the fields
        // that were read.
        onChanged();
      } // finally
      return this;
    }

    private int bitField0_;

    private Object deviceId_ = "";

    /**
     * <pre>
     * 设备唯一标识
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @return The deviceId.
     */
    public String getDeviceId() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        deviceId_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 设备唯一标识
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @return The bytes for deviceId.
     */
    public ByteString getDeviceIdBytes() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        deviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 设备唯一标识
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @param value The deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceId(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      deviceId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 设备唯一标识
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearDeviceId() {
      // Resets to the default instance's value, which is the empty string.
      deviceId_ = getDefaultInstance().getDeviceId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 设备唯一标识
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @param value The bytes for deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes that are not valid UTF-8 are rejected here, so the field always decodes as a string.
      checkByteStringIsUtf8(value);
      deviceId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int serviceType_;

    /**
     * <pre>
     *订阅服务类型
     * </pre>
     *
     * <code>int32 service_type = 2;</code>
     *
     * @return The serviceType.
     */
    @Override
    public int getServiceType() {
      return serviceType_;
    }

    /**
     * <pre>
     *订阅服务类型
     * </pre>
     *
     * <code>int32 service_type = 2;</code>
     *
     * @param value The serviceType to set.
     * @return This builder for chaining.
     */
    public Builder setServiceType(int value) {

      serviceType_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *订阅服务类型
     * </pre>
     *
     * <code>int32 service_type = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearServiceType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      serviceType_ = 0;
      onChanged();
      return this;
    }

    private long serviceStarttime_;

    /**
     * <pre>
     *服务起始时间
     * </pre>
     *
     * <code>int64 service_starttime = 3;</code>
     *
     * @return The serviceStarttime.
     */
    @Override
    public long getServiceStarttime() {
      return serviceStarttime_;
    }

    /**
     * <pre>
     *服务起始时间
     * </pre>
     *
     * <code>int64 service_starttime = 3;</code>
     *
     * @param value The serviceStarttime to set.
     * @return This builder for chaining.
     */
    public Builder setServiceStarttime(long value) {

      serviceStarttime_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *服务起始时间
     * </pre>
     *
     * <code>int64 service_starttime = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearServiceStarttime() {
      bitField0_ = (bitField0_ & ~0x00000004);
      serviceStarttime_ = 0L;
      onChanged();
      return this;
    }

    private long serviceTimesec_;

    /**
     * <pre>
     *服务时长，单位[秒]
     * </pre>
     *
     * <code>int64 service_timesec = 4;</code>
     *
     * @return The serviceTimesec.
     */
    @Override
    public long getServiceTimesec() {
      return serviceTimesec_;
    }

    /**
     * <pre>
     *服务时长，单位[秒]
     * </pre>
     *
     * <code>int64 service_timesec = 4;</code>
     *
     * @param value The serviceTimesec to set.
     * @return This builder for chaining.
     */
    public Builder setServiceTimesec(long value) {

      serviceTimesec_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *服务时长，单位[秒]
     * </pre>
     *
     * <code>int64 service_timesec = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearServiceTimesec() {
      bitField0_ = (bitField0_ & ~0x00000008);
      serviceTimesec_ = 0L;
      onChanged();
      return this;
    }

    private long serviceExpiredTimesec_;

    /**
     * <pre>
     *服务过期时间
     * </pre>
     *
     * <code>int64 service_expired_timesec = 5;</code>
     *
     * @return The serviceExpiredTimesec.
     */
    @Override
    public long getServiceExpiredTimesec() {
      return serviceExpiredTimesec_;
    }

    /**
     * <pre>
     *服务过期时间
     * </pre>
     *
     * <code>int64 service_expired_timesec = 5;</code>
     *
     * @param value The serviceExpiredTimesec to set.
     * @return This builder for chaining.
     */
    public Builder setServiceExpiredTimesec(long value) {

      serviceExpiredTimesec_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *服务过期时间
     * </pre>
     *
     * <code>int64 service_expired_timesec = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearServiceExpiredTimesec() {
      bitField0_ = (bitField0_ & ~0x00000010);
      serviceExpiredTimesec_ = 0L;
      onChanged();
      return this;
    }

    private ServiceParams serviceParams_;
    private SingleFieldBuilderV3<
        ServiceParams, ServiceParams.Builder, ServiceParamsOrBuilder> serviceParamsBuilder_;

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     *
     * @return Whether the serviceParams field is set.
     */
    public boolean hasServiceParams() {
      return ((bitField0_ & 0x00000020) != 0);
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     *
     * @return The serviceParams.
     */
    public ServiceParams getServiceParams() {
      if (serviceParamsBuilder_ == null) {
        return serviceParams_ == null
            ? ServiceParams.getDefaultInstance() : serviceParams_;
      } else {
        return serviceParamsBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    public Builder setServiceParams(ServiceParams value) {
      // With a field builder present, the value goes through it so that parent notification keeps
      // working.
      if (serviceParamsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        serviceParams_ = value;
      } else {
        serviceParamsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    public Builder setServiceParams(
        ServiceParams.Builder builderForValue) {
      if (serviceParamsBuilder_ == null) {
        serviceParams_ = builderForValue.build();
      } else {
        serviceParamsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    public Builder mergeServiceParams(ServiceParams value) {
      if (serviceParamsBuilder_ == null) {
        // The value is merged into the existing one only when a non-default submessage is already
        // set. Otherwise the incoming value simply replaces it, with no copy.
        if (((bitField0_ & 0x00000020) != 0) &&
            serviceParams_ != null &&
            serviceParams_ != ServiceParams.getDefaultInstance()) {
          getServiceParamsBuilder().mergeFrom(value);
        } else {
          serviceParams_ = value;
        }
      } else {
        serviceParamsBuilder_.mergeFrom(value);
      }
      if (serviceParams_ != null) {
        bitField0_ |= 0x00000020;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    public Builder clearServiceParams() {
      bitField0_ = (bitField0_ & ~0x00000020);
      serviceParams_ = null;
      if (serviceParamsBuilder_ != null) {
        serviceParamsBuilder_.dispose();
        serviceParamsBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    public ServiceParams.Builder getServiceParamsBuilder() {
      // Asking for the sub-builder marks the field present even if nothing is then changed.
      // hasServiceParams() becomes true, and an empty submessage will be written.
      bitField0_ |= 0x00000020;
      onChanged();
      return getServiceParamsFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    public ServiceParamsOrBuilder getServiceParamsOrBuilder() {
      // Returns the live builder view when one exists, so later edits show through it.
      if (serviceParamsBuilder_ != null) {
        return serviceParamsBuilder_.getMessageOrBuilder();
      } else {
        return serviceParams_ == null ? ServiceParams.getDefaultInstance() : serviceParams_;
      }
    }

    /**
     * <pre>
     *服务的参数配置，如果没有配置，则使用默认值
     * </pre>
     *
     * <code>.CSCfgByDevice.ServiceParams serviceParams = 6;</code>
     */
    private SingleFieldBuilderV3<
        ServiceParams, ServiceParams.Builder, ServiceParamsOrBuilder>
        getServiceParamsFieldBuilder() {
      if (serviceParamsBuilder_ == null) {
        // Once the field builder exists it owns the value, and serviceParams_ is nulled so there
        // is only one source. getServiceParams() must be read before the null assignment, or the
        // current value would be lost.
        serviceParamsBuilder_ = new SingleFieldBuilderV3<>(
            getServiceParams(),
            getParentForChildren(),
            isClean());
        serviceParams_ = null;
      }
      return serviceParamsBuilder_;
    }

    private Object aesKey_ = "";

    /**
     * <pre>
     *加密因子，使用aes算法
     * </pre>
     *
     * <code>string aes_key = 7;</code>
     *
     * @return The aesKey.
     */
    public String getAesKey() {
      Object ref = aesKey_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        aesKey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     *加密因子，使用aes算法
     * </pre>
     *
     * <code>string aes_key = 7;</code>
     *
     * @return The bytes for aesKey.
     */
    public ByteString getAesKeyBytes() {
      Object ref = aesKey_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        aesKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     *加密因子，使用aes算法
     * </pre>
     *
     * <code>string aes_key = 7;</code>
     *
     * @param value The aesKey to set.
     * @return This builder for chaining.
     */
    public Builder setAesKey(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      aesKey_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *加密因子，使用aes算法
     * </pre>
     *
     * <code>string aes_key = 7;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearAesKey() {
      // Resets to the default instance's value, which is the empty string.
      aesKey_ = getDefaultInstance().getAesKey();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }

    /**
     * <pre>
     *加密因子，使用aes算法
     * </pre>
     *
     * <code>string aes_key = 7;</code>
     *
     * @param value The bytes for aesKey to set.
     * @return This builder for chaining.
     */
    public Builder setAesKeyBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not UTF-8, as for device_id.
      checkByteStringIsUtf8(value);
      aesKey_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private int fileType_;

    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>int32 file_type = 8;</code>
     *
     * @return The fileType.
     */
    @Override
    public int getFileType() {
      return fileType_;
    }

    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>int32 file_type = 8;</code>
     *
     * @param value The fileType to set.
     * @return This builder for chaining.
     */
    public Builder setFileType(int value) {

      fileType_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>int32 file_type = 8;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearFileType() {
      bitField0_ = (bitField0_ & ~0x00000080);
      fileType_ = 0;
      onChanged();
      return this;
    }

    private Internal.IntList alertEvent_ = emptyIntList();

    private void ensureAlertEventIsMutable() {
      // The list is copied only when it is frozen or is the shared empty list. The presence bit is
      // set even if the caller then adds nothing.
      if (!alertEvent_.isModifiable()) {
        alertEvent_ = makeMutableCopy(alertEvent_);
      }
      bitField0_ |= 0x00000100;
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @return A list containing the alertEvent.
     */
    public List<Integer>
        getAlertEventList() {
      // Returning the list freezes it, so the caller's view cannot change under it. The next add
      // or set goes through ensureAlertEventIsMutable and copies first.
      alertEvent_.makeImmutable();
      return alertEvent_;
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @return The count of alertEvent.
     */
    public int getAlertEventCount() {
      return alertEvent_.size();
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @param index The index of the element to return.
     * @return The alertEvent at the given index.
     */
    public int getAlertEvent(int index) {
      return alertEvent_.getInt(index);
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @param index The index to set the value at.
     * @param value The alertEvent to set.
     * @return This builder for chaining.
     */
    public Builder setAlertEvent(
        int index, int value) {

      // Copies a frozen list first. An index outside the list throws.
      ensureAlertEventIsMutable();
      alertEvent_.setInt(index, value);
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @param value The alertEvent to add.
     * @return This builder for chaining.
     */
    public Builder addAlertEvent(int value) {

      ensureAlertEventIsMutable();
      alertEvent_.addInt(value);
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @param values The alertEvent to add.
     * @return This builder for chaining.
     */
    public Builder addAllAlertEvent(
        Iterable<? extends Integer> values) {
      ensureAlertEventIsMutable();
      // Values are appended in iteration order. A null element throws before the list changes.
      AbstractMessageLite.Builder.addAll(
          values, alertEvent_);
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *报警所订阅的事件
     * </pre>
     *
     * <code>repeated int32 alert_event = 9;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearAlertEvent() {
      // The list is swapped for the shared empty list rather than cleared in place. Lists already
      // handed out, or held by built messages, keep their contents.
      alertEvent_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000100);
      onChanged();
      return this;
    }

    private Internal.IntList statusEvent_ = emptyIntList();

    private void ensureStatusEventIsMutable() {
      if (!statusEvent_.isModifiable()) {
        statusEvent_ = makeMutableCopy(statusEvent_);
      }
      bitField0_ |= 0x00000200;
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @return A list containing the statusEvent.
     */
    public List<Integer>
        getStatusEventList() {
      statusEvent_.makeImmutable();
      return statusEvent_;
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @return The count of statusEvent.
     */
    public int getStatusEventCount() {
      return statusEvent_.size();
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @param index The index of the element to return.
     * @return The statusEvent at the given index.
     */
    public int getStatusEvent(int index) {
      return statusEvent_.getInt(index);
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @param index The index to set the value at.
     * @param value The statusEvent to set.
     * @return This builder for chaining.
     */
    public Builder setStatusEvent(
        int index, int value) {

      ensureStatusEventIsMutable();
      statusEvent_.setInt(index, value);
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @param value The statusEvent to add.
     * @return This builder for chaining.
     */
    public Builder addStatusEvent(int value) {

      ensureStatusEventIsMutable();
      statusEvent_.addInt(value);
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @param values The statusEvent to add.
     * @return This builder for chaining.
     */
    public Builder addAllStatusEvent(
        Iterable<? extends Integer> values) {
      ensureStatusEventIsMutable();
      // Values are appended in iteration order. A null element throws before the list changes.
      AbstractMessageLite.Builder.addAll(
          values, statusEvent_);
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    /**
     * <pre>
     *状态所订阅的事件
     * </pre>
     *
     * <code>repeated int32 status_event = 10;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearStatusEvent() {
      // As with alert_event, the list is replaced rather than cleared, so shared copies are
      // untouched.
      statusEvent_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000200);
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:CSCfgByDevice.ServiceInfo)
  }

  // @@protoc_insertion_point(class_scope:CSCfgByDevice.ServiceInfo)
  private static final ServiceInfo DEFAULT_INSTANCE;
  static {
    // Created once at class load. All fields hold defaults, and it is shared by every caller of
    // getDefaultInstance.
    DEFAULT_INSTANCE = new ServiceInfo();
  }

  public static ServiceInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ServiceInfo>
      PARSER = new AbstractParser<ServiceInfo>() {
    @Override
    public ServiceInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The fields read so far are attached to the exception, so a caller can inspect the
        // partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other IOException is wrapped so that this method throws only
        // InvalidProtocolBufferException, still carrying the partial message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check. This message has no required fields, so that
      // check would pass anyway.
      return builder.buildPartial();
    }
  };

  public static Parser<ServiceInfo> parser() {
    return PARSER;
  }

  @Override
  public Parser<ServiceInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public ServiceInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
