package common.alert;

public final class AlertInfo extends
    com.google.protobuf.GeneratedMessageV3 implements
    AlertInfoOrBuilder {
  private AlertInfo(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Repeated and bytes fields start as shared empty instances, so the default instance and fresh
   * messages allocate nothing for them.
   */
  private AlertInfo() {
    pint_ =
        emptyLongList();
    pfloat_ =
        emptyFloatList();
    pstr_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    pbs_ = com.google.protobuf.ByteString.EMPTY;
  }

  /**
   * Used by the runtime to create an empty instance through reflection.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new AlertInfo();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return alertProto.internal_static_AlertInfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return alertProto.internal_static_AlertInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AlertInfo.class, Builder.class);
  }

  /**
   * Field numbers are part of the wire format. The tag constants in writeTo and in the parse
   * switch are derived from them as (number << 3) | wire type, for example 96 = (12 << 3) | 0, so
   * all of these must change together.
   */
  public static final int CID_FIELD_NUMBER = 1;
  private int cid_ = 0;
  /**
   * <pre> 媒体源 id </pre>
   *
   * <code>int32 cid = 1;</code>
   * @return The cid.
   */
  @Override
  public int getCid() {
    return cid_;
  }

  public static final int PINT_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private com.google.protobuf.Internal.LongList pint_ =
      emptyLongList();
  /**
   * <code>repeated int64 pint = 2;</code>
   * @return A list containing the pint.
   */
  @Override
  public java.util.List<Long>
      getPintList() {
    return pint_;
  }
  /**
   * <code>repeated int64 pint = 2;</code>
   * @return The count of pint.
   */
  public int getPintCount() {
    return pint_.size();
  }
  /**
   * <code>repeated int64 pint = 2;</code>
   * @param index The index of the element to return.
   * @return The pint at the given index.
   */
  public long getPint(int index) {
    return pint_.getLong(index);
  }
  /**
   * -1 until getSerializedSize runs; after that it is the byte count of the packed pint values,
   * without the tag and length prefix.
   */
  private int pintMemoizedSerializedSize = -1;

  public static final int PFLOAT_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private com.google.protobuf.Internal.FloatList pfloat_ =
      emptyFloatList();
  /**
   * <code>repeated float pfloat = 3;</code>
   * @return A list containing the pfloat.
   */
  @Override
  public java.util.List<Float>
      getPfloatList() {
    return pfloat_;
  }
  /**
   * <code>repeated float pfloat = 3;</code>
   * @return The count of pfloat.
   */
  public int getPfloatCount() {
    return pfloat_.size();
  }
  /**
   * <code>repeated float pfloat = 3;</code>
   * @param index The index of the element to return.
   * @return The pfloat at the given index.
   */
  public float getPfloat(int index) {
    return pfloat_.getFloat(index);
  }
  /**
   * Same rule as pintMemoizedSerializedSize, for the packed pfloat block.
   */
  private int pfloatMemoizedSerializedSize = -1;

  public static final int PSTR_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringArrayList pstr_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string pstr = 4;</code>
   * @return A list containing the pstr.
   */
  public com.google.protobuf.ProtocolStringList
      getPstrList() {
    return pstr_;
  }
  /**
   * <code>repeated string pstr = 4;</code>
   * @return The count of pstr.
   */
  public int getPstrCount() {
    return pstr_.size();
  }
  /**
   * <code>repeated string pstr = 4;</code>
   * @param index The index of the element to return.
   * @return The pstr at the given index.
   */
  public String getPstr(int index) {
    return pstr_.get(index);
  }
  /**
   * <code>repeated string pstr = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the pstr at the given index.
   */
  public com.google.protobuf.ByteString
      getPstrBytes(int index) {
    return pstr_.getByteString(index);
  }

  public static final int PBS_FIELD_NUMBER = 5;
  private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes pbs = 5;</code>
   * @return The pbs.
   */
  @Override
  public com.google.protobuf.ByteString getPbs() {
    return pbs_;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 6;
  private long timestamp_ = 0L;
  /**
   * <pre>
   * 毫秒时间戳
   * </pre>
   *
   * <code>int64 timestamp = 6;</code>
   * @return The timestamp.
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }

  public static final int CS_STATE_FIELD_NUMBER = 7;
  private int csState_ = 0;
  /**
   * <pre>
   *方圆状态
   * </pre>
   *
   * <code>int32 cs_state = 7;</code>
   * @return The csState.
   */
  @Override
  public int getCsState() {
    return csState_;
  }

  public static final int VIDEO_DURATION_FIELD_NUMBER = 8;
  private long videoDuration_ = 0L;
  /**
   * <pre>
   *录像时长
   * </pre>
   *
   * <code>int64 video_duration = 8;</code>
   * @return The videoDuration.
   */
  @Override
  public long getVideoDuration() {
    return videoDuration_;
  }

  public static final int PICK_UP_FIELD_NUMBER = 9;
  private int pickUp_ = 0;
  /**
   * <pre>
   *拾取到物体
   * </pre>
   *
   * <code>int32 pick_up = 9;</code>
   * @return The pickUp.
   */
  @Override
  public int getPickUp() {
    return pickUp_;
  }

  public static final int IMG_LENGTH_FIELD_NUMBER = 10;
  private int imgLength_ = 0;
  /**
   * <code>int32 img_length = 10;</code>
   * @return The imgLength.
   */
  @Override
  public int getImgLength() {
    return imgLength_;
  }

  public static final int CLOUDS_SIZE_FIELD_NUMBER = 11;
  private int cloudsSize_ = 0;
  /**
   * <code>int32 clouds_size = 11;</code>
   * @return The cloudsSize.
   */
  @Override
  public int getCloudsSize() {
    return cloudsSize_;
  }

  public static final int IMG_FACE_FIELD_NUMBER = 12;
  private int imgFace_ = 0;
  /**
   * <code>int32 img_face = 12;</code>
   * @return The imgFace.
   */
  @Override
  public int getImgFace() {
    return imgFace_;
  }

  /**
   * -1 means not yet checked, 0 false, 1 true. There are no required fields, so it always settles
   * at 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // This call must stay first: it fills pintMemoizedSerializedSize and
    // pfloatMemoizedSerializedSize, which are written below as the packed length prefixes. Without
    // it those fields still hold -1 and the output is corrupt.
    getSerializedSize();
    // A zero scalar is never written, so a reader cannot tell an explicit 0 from an unset field.
    // The same applies to every scalar check below.
    if (cid_ != 0) {
      output.writeInt32(1, cid_);
    }
    if (getPintList().size() > 0) {
      // 18 is field 2 with wire type 2, (2 << 3) | 2: all pint values go into one length-delimited
      // block, followed by their byte count.
      output.writeUInt32NoTag(18);
      output.writeUInt32NoTag(pintMemoizedSerializedSize);
    }
    // The values follow the single header with no per-element tag. When the list is empty, neither
    // the header nor any value is written.
    for (int i = 0; i < pint_.size(); i++) {
      output.writeInt64NoTag(pint_.getLong(i));
    }
    if (getPfloatList().size() > 0) {
      // 26 is field 3 with wire type 2, (3 << 3) | 2. The length that follows is always 4 times
      // the element count, because each float is fixed 4 bytes.
      output.writeUInt32NoTag(26);
      output.writeUInt32NoTag(pfloatMemoizedSerializedSize);
    }
    for (int i = 0; i < pfloat_.size(); i++) {
      output.writeFloatNoTag(pfloat_.getFloat(i));
    }
    for (int i = 0; i < pstr_.size(); i++) {
      // Strings are not packed: each element carries its own tag 4, so an empty list writes
      // nothing and an empty string still writes a tag and a zero length.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 4, pstr_.getRaw(i));
    }
    // An empty byte string is left out, the same as an unset field.
    if (!pbs_.isEmpty()) {
      output.writeBytes(5, pbs_);
    }
    if (timestamp_ != 0L) {
      output.writeInt64(6, timestamp_);
    }
    if (csState_ != 0) {
      output.writeInt32(7, csState_);
    }
    if (videoDuration_ != 0L) {
      output.writeInt64(8, videoDuration_);
    }
    if (pickUp_ != 0) {
      output.writeInt32(9, pickUp_);
    }
    if (imgLength_ != 0) {
      output.writeInt32(10, imgLength_);
    }
    if (cloudsSize_ != 0) {
      output.writeInt32(11, cloudsSize_);
    }
    if (imgFace_ != 0) {
      output.writeInt32(12, imgFace_);
    }
    // Unknown fields kept from parsing are written back after the known ones, so they survive a
    // parse and write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; afterwards the cached value is returned, which
    // relies on the message never changing after it is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (cid_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, cid_);
    }
    {
      // Varint sizes vary per value: 0 to 127 take 1 byte, 300 takes 2, and any negative int64
      // takes 10. For example, pint [1, 300] gives dataSize 3, plus 1 tag byte and 1 length byte,
      // so 5 bytes in all.
      int dataSize = 0;
      for (int i = 0; i < pint_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt64SizeNoTag(pint_.getLong(i));
      }
      size += dataSize;
      if (!getPintList().isEmpty()) {
        // One byte for tag 18, which fits a single varint byte. This must match the header written
        // in writeTo.
        size += 1;
        size += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty (as 0), so writeTo never sees -1 after this method has
      // run.
      pintMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      // Floats are fixed 4 bytes, so no per-element loop is needed. For example, 3 floats give
      // dataSize 12 and 14 bytes in all with the tag and the 1-byte length.
      dataSize = 4 * getPfloatList().size();
      size += dataSize;
      if (!getPfloatList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      pfloatMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < pstr_.size(); i++) {
        dataSize += computeStringSizeNoTag(pstr_.getRaw(i));
      }
      size += dataSize;
      // One tag byte per string, because tag 34 fits in one varint byte. The length prefix is
      // already counted by computeStringSizeNoTag.
      size += 1 * getPstrList().size();
    }
    if (!pbs_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(5, pbs_);
    }
    if (timestamp_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(6, timestamp_);
    }
    if (csState_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, csState_);
    }
    if (videoDuration_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(8, videoDuration_);
    }
    if (pickUp_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(9, pickUp_);
    }
    if (imgLength_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(10, imgLength_);
    }
    if (cloudsSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(11, cloudsSize_);
    }
    if (imgFace_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(12, imgFace_);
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
    if (!(obj instanceof AlertInfo)) {
      // Any object that is not an AlertInfo is handed to the superclass comparison.
      return super.equals(obj);
    }
    AlertInfo other = (AlertInfo) obj;

    if (getCid()
        != other.getCid()) return false;
    if (!getPintList()
        .equals(other.getPintList())) return false;
    if (!getPfloatList()
        .equals(other.getPfloatList())) return false;
    if (!getPstrList()
        .equals(other.getPstrList())) return false;
    if (!getPbs()
        .equals(other.getPbs())) return false;
    if (getTimestamp()
        != other.getTimestamp()) return false;
    if (getCsState()
        != other.getCsState()) return false;
    if (getVideoDuration()
        != other.getVideoDuration()) return false;
    if (getPickUp()
        != other.getPickUp()) return false;
    if (getImgLength()
        != other.getImgLength()) return false;
    if (getCloudsSize()
        != other.getCloudsSize()) return false;
    if (getImgFace()
        != other.getImgFace()) return false;
    // Unknown fields take part in equality, so two messages with equal known fields can still
    // differ.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed. A hash that happens to come out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The field number is mixed in before each value, so the same value in different fields gives
    // different hashes.
    hash = (37 * hash) + CID_FIELD_NUMBER;
    hash = (53 * hash) + getCid();
    // Repeated fields add to the hash only when non-empty, while scalars always do. Equal messages
    // still hash equally.
    if (getPintCount() > 0) {
      hash = (37 * hash) + PINT_FIELD_NUMBER;
      hash = (53 * hash) + getPintList().hashCode();
    }
    if (getPfloatCount() > 0) {
      hash = (37 * hash) + PFLOAT_FIELD_NUMBER;
      hash = (53 * hash) + getPfloatList().hashCode();
    }
    if (getPstrCount() > 0) {
      hash = (37 * hash) + PSTR_FIELD_NUMBER;
      hash = (53 * hash) + getPstrList().hashCode();
    }
    hash = (37 * hash) + PBS_FIELD_NUMBER;
    hash = (53 * hash) + getPbs().hashCode();
    hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getTimestamp());
    hash = (37 * hash) + CS_STATE_FIELD_NUMBER;
    hash = (53 * hash) + getCsState();
    hash = (37 * hash) + VIDEO_DURATION_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getVideoDuration());
    hash = (37 * hash) + PICK_UP_FIELD_NUMBER;
    hash = (53 * hash) + getPickUp();
    hash = (37 * hash) + IMG_LENGTH_FIELD_NUMBER;
    hash = (53 * hash) + getImgLength();
    hash = (37 * hash) + CLOUDS_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getCloudsSize();
    hash = (37 * hash) + IMG_FACE_FIELD_NUMBER;
    hash = (53 * hash) + getImgFace();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AlertInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AlertInfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AlertInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AlertInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AlertInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AlertInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AlertInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AlertInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first, then exactly that many bytes. Returns null when the stream
   * is already at its end.
   */
  public static AlertInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static AlertInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AlertInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AlertInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AlertInfo prototype) {
    // Starts from a cleared builder and merges prototype in, following the same non-zero-overrides
    // rule as mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance gets a fresh builder with no merge, since it carries nothing to copy.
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
   * Protobuf type {@code AlertInfo}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      AlertInfoOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return alertProto.internal_static_AlertInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return alertProto.internal_static_AlertInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AlertInfo.class, Builder.class);
    }

    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing every bit means a later buildPartial copies nothing and returns defaults.
      bitField0_ = 0;
      cid_ = 0;
      pint_ = emptyLongList();
      pfloat_ = emptyFloatList();
      pstr_ = com.google.protobuf.LazyStringArrayList.emptyList();
      pbs_ = com.google.protobuf.ByteString.EMPTY;
      timestamp_ = 0L;
      csState_ = 0;
      videoDuration_ = 0L;
      pickUp_ = 0;
      imgLength_ = 0;
      cloudsSize_ = 0;
      imgFace_ = 0;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return alertProto.internal_static_AlertInfo_descriptor;
    }

    @Override
    public AlertInfo getDefaultInstanceForType() {
      return AlertInfo.getDefaultInstance();
    }

    @Override
    public AlertInfo build() {
      AlertInfo result = buildPartial();
      // Never throws here, because isInitialized is always true.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AlertInfo buildPartial() {
      AlertInfo result = new AlertInfo(this);
      // With no bit set, nothing is copied and the result keeps the constructor defaults.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Bit layout of bitField0_: 0x1 cid, 0x2 pint, 0x4 pfloat, 0x8 pstr, 0x10 pbs, 0x20 timestamp,
     * 0x40 csState, 0x80 videoDuration, 0x100 pickUp, 0x200 imgLength, 0x400 cloudsSize, 0x800
     * imgFace.
     */
    private void buildPartial0(AlertInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.cid_ = cid_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // The list is frozen before the message shares it. A later edit on this builder goes
        // through ensurePintIsMutable, which copies it, so the built message does not change.
        pint_.makeImmutable();
        result.pint_ = pint_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        pfloat_.makeImmutable();
        result.pfloat_ = pfloat_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        pstr_.makeImmutable();
        result.pstr_ = pstr_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.pbs_ = pbs_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.timestamp_ = timestamp_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.csState_ = csState_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.videoDuration_ = videoDuration_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.pickUp_ = pickUp_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.imgLength_ = imgLength_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.cloudsSize_ = cloudsSize_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.imgFace_ = imgFace_;
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof AlertInfo) {
        return mergeFrom((AlertInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AlertInfo other) {
      // Merging the default instance changes nothing, so it returns without calling onChanged.
      if (other == AlertInfo.getDefaultInstance()) return this;
      // Only non-zero scalars from other overwrite this builder. A zero in other can never reset a
      // value that is already set here.
      if (other.getCid() != 0) {
        setCid(other.getCid());
      }
      // Repeated fields are concatenated, this builder's elements first. When this list is empty,
      // other's list is shared and frozen instead of copied.
      if (!other.pint_.isEmpty()) {
        if (pint_.isEmpty()) {
          pint_ = other.pint_;
          pint_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          ensurePintIsMutable();
          pint_.addAll(other.pint_);
        }
        onChanged();
      }
      if (!other.pfloat_.isEmpty()) {
        if (pfloat_.isEmpty()) {
          pfloat_ = other.pfloat_;
          pfloat_.makeImmutable();
          bitField0_ |= 0x00000004;
        } else {
          ensurePfloatIsMutable();
          pfloat_.addAll(other.pfloat_);
        }
        onChanged();
      }
      if (!other.pstr_.isEmpty()) {
        if (pstr_.isEmpty()) {
          pstr_ = other.pstr_;
          bitField0_ |= 0x00000008;
        } else {
          ensurePstrIsMutable();
          pstr_.addAll(other.pstr_);
        }
        onChanged();
      }
      // Compared by reference with EMPTY, so an empty ByteString that is a different object is
      // still copied. pbs_ ends up empty in both cases.
      if (other.getPbs() != com.google.protobuf.ByteString.EMPTY) {
        setPbs(other.getPbs());
      }
      if (other.getTimestamp() != 0L) {
        setTimestamp(other.getTimestamp());
      }
      if (other.getCsState() != 0) {
        setCsState(other.getCsState());
      }
      if (other.getVideoDuration() != 0L) {
        setVideoDuration(other.getVideoDuration());
      }
      if (other.getPickUp() != 0) {
        setPickUp(other.getPickUp());
      }
      if (other.getImgLength() != 0) {
        setImgLength(other.getImgLength());
      }
      if (other.getCloudsSize() != 0) {
        setCloudsSize(other.getCloudsSize());
      }
      if (other.getImgFace() != 0) {
        setImgFace(other.getImgFace());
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected up front, even when the input holds no unknown fields.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the end of the input.
            case 0:
              done = true;
              break;
            // Scalar tags may repeat in the input; the last value read wins. Repeated fields
            // append instead.
            case 8: {
              cid_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // Field 2 is accepted both unpacked (tag 16, one varint per tag) and packed (tag 18).
            // Both forms append to the same list.
            case 16: {
              long v = input.readInt64();
              ensurePintIsMutable();
              pint_.addLong(v);
              break;
            } // case 16
            case 18: {
              // pushLimit returns the outer limit, and popLimit restores it. The packed block is
              // read until its declared byte count is used up.
              int limit = input.pushLimit(input.readRawVarint32());
              ensurePintIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                pint_.addLong(input.readInt64());
              }
              input.popLimit(limit);
              break;
            } // case 18
            // 29 is field 3 as a single fixed32, (3 << 3) | 5. Tag 26 below is the packed form,
            // and both append to pfloat_.
            case 29: {
              float v = input.readFloat();
              ensurePfloatIsMutable();
              pfloat_.addFloat(v);
              break;
            } // case 29
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              // The preallocation is capped at 4096 bytes, which is 1024 floats, so a large
              // declared length does not reserve memory before the bytes arrive. The list still
              // grows as needed.
              int alloc = length > 4096 ? 4096 : length;
              ensurePfloatIsMutable(alloc / 4);
              while (input.getBytesUntilLimit() > 0) {
                pfloat_.addFloat(input.readFloat());
              }
              input.popLimit(limit);
              break;
            } // case 26
            case 34: {
              // Rejects strings that are not valid UTF-8 and aborts the parse.
              String s = input.readStringRequireUtf8();
              ensurePstrIsMutable();
              pstr_.add(s);
              break;
            } // case 34
            case 42: {
              pbs_ = input.readBytes();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 48: {
              timestamp_ = input.readInt64();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              csState_ = input.readInt32();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 64: {
              videoDuration_ = input.readInt64();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              pickUp_ = input.readInt32();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            case 80: {
              imgLength_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 88: {
              cloudsSize_ = input.readInt32();
              bitField0_ |= 0x00000400;
              break;
            } // case 88
            case 96: {
              imgFace_ = input.readInt32();
              bitField0_ |= 0x00000800;
              break;
            } // case 96
            // Unrecognised tags are kept as unknown fields. false means an end-group tag, which
            // ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // When the exception wraps an IOException, the underlying IOException is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure too, so fields read before an error stay in the builder. The parser then
        // attaches them as the unfinished message.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private int cid_ ;
    /**
     * <pre> 媒体源 id </pre>
     *
     * <code>int32 cid = 1;</code>
     * @return The cid.
     */
    @Override
    public int getCid() {
      return cid_;
    }
    /**
     * <pre> 媒体源 id </pre>
     *
     * <code>int32 cid = 1;</code>
     * @param value The cid to set.
     * @return This builder for chaining.
     */
    public Builder setCid(int value) {

      cid_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre> 媒体源 id </pre>
     *
     * <code>int32 cid = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearCid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      cid_ = 0;
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.LongList pint_ =
        emptyLongList();
    /**
     * Copies only when the current list is frozen, for example after build, getPintList or a merge
     * that shared another message's list. The bit is set even if nothing is added afterwards.
     */
    private void ensurePintIsMutable() {
      if (!pint_.isModifiable()) {
        pint_ = makeMutableCopy(pint_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @return A list containing the pint.
     */
    public java.util.List<Long>
        getPintList() {
      // Freezes the builder's own list before handing it out, so the caller cannot change the
      // builder through it. The next builder edit works on a copy, so a list returned earlier does
      // not show later changes.
      pint_.makeImmutable();
      return pint_;
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @return The count of pint.
     */
    public int getPintCount() {
      return pint_.size();
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @param index The index of the element to return.
     * @return The pint at the given index.
     */
    public long getPint(int index) {
      return pint_.getLong(index);
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @param index The index to set the value at.
     * @param value The pint to set.
     * @return This builder for chaining.
     */
    public Builder setPint(
        int index, long value) {

      ensurePintIsMutable();
      pint_.setLong(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @param value The pint to add.
     * @return This builder for chaining.
     */
    public Builder addPint(long value) {

      ensurePintIsMutable();
      pint_.addLong(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @param values The pint to add.
     * @return This builder for chaining.
     */
    public Builder addAllPint(
        Iterable<? extends Long> values) {
      ensurePintIsMutable();
      addAll(
          values, pint_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearPint() {
      // Replaces the list with the shared empty list instead of clearing it in place, because the
      // current list may be shared with a built message.
      pint_ = emptyLongList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.FloatList pfloat_ =
        emptyFloatList();
    private void ensurePfloatIsMutable() {
      if (!pfloat_.isModifiable()) {
        pfloat_ = makeMutableCopy(pfloat_);
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * Used only by the packed-float parse, to presize the copy with the capped capacity.
     */
    private void ensurePfloatIsMutable(int capacity) {
      if (!pfloat_.isModifiable()) {
        pfloat_ = makeMutableCopy(pfloat_, capacity);
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @return A list containing the pfloat.
     */
    public java.util.List<Float>
        getPfloatList() {
      // Same freeze-before-return rule as getPintList.
      pfloat_.makeImmutable();
      return pfloat_;
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @return The count of pfloat.
     */
    public int getPfloatCount() {
      return pfloat_.size();
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @param index The index of the element to return.
     * @return The pfloat at the given index.
     */
    public float getPfloat(int index) {
      return pfloat_.getFloat(index);
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @param index The index to set the value at.
     * @param value The pfloat to set.
     * @return This builder for chaining.
     */
    public Builder setPfloat(
        int index, float value) {

      ensurePfloatIsMutable();
      pfloat_.setFloat(index, value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @param value The pfloat to add.
     * @return This builder for chaining.
     */
    public Builder addPfloat(float value) {

      ensurePfloatIsMutable();
      pfloat_.addFloat(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @param values The pfloat to add.
     * @return This builder for chaining.
     */
    public Builder addAllPfloat(
        Iterable<? extends Float> values) {
      ensurePfloatIsMutable();
      addAll(
          values, pfloat_);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPfloat() {
      pfloat_ = emptyFloatList();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringArrayList pstr_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Copies into a new LazyStringArrayList only when the current one is frozen.
     */
    private void ensurePstrIsMutable() {
      if (!pstr_.isModifiable()) {
        pstr_ = new com.google.protobuf.LazyStringArrayList(pstr_);
      }
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @return A list containing the pstr.
     */
    public com.google.protobuf.ProtocolStringList
        getPstrList() {
      // Same freeze-before-return rule as getPintList.
      pstr_.makeImmutable();
      return pstr_;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @return The count of pstr.
     */
    public int getPstrCount() {
      return pstr_.size();
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param index The index of the element to return.
     * @return The pstr at the given index.
     */
    public String getPstr(int index) {
      return pstr_.get(index);
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the pstr at the given index.
     */
    public com.google.protobuf.ByteString
        getPstrBytes(int index) {
      return pstr_.getByteString(index);
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param index The index to set the value at.
     * @param value The pstr to set.
     * @return This builder for chaining.
     */
    public Builder setPstr(
        int index, String value) {
      // Null elements are rejected. Empty strings are allowed and are written with a zero length.
      if (value == null) { throw new NullPointerException(); }
      ensurePstrIsMutable();
      pstr_.set(index, value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param value The pstr to add.
     * @return This builder for chaining.
     */
    public Builder addPstr(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensurePstrIsMutable();
      pstr_.add(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param values The pstr to add.
     * @return This builder for chaining.
     */
    public Builder addAllPstr(
        Iterable<String> values) {
      ensurePstrIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, pstr_);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearPstr() {
      pstr_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param value The bytes of the pstr to add.
     * @return This builder for chaining.
     */
    public Builder addPstrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before they enter the list.
      checkByteStringIsUtf8(value);
      ensurePstrIsMutable();
      pstr_.add(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes pbs = 5;</code>
     * @return The pbs.
     */
    @Override
    public com.google.protobuf.ByteString getPbs() {
      return pbs_;
    }
    /**
     * <code>bytes pbs = 5;</code>
     * @param value The pbs to set.
     * @return This builder for chaining.
     */
    public Builder setPbs(com.google.protobuf.ByteString value) {
      // null is rejected. To reset the field, use clearPbs.
      if (value == null) { throw new NullPointerException(); }
      pbs_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>bytes pbs = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPbs() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Resets to the default instance's value, which is ByteString.EMPTY.
      pbs_ = getDefaultInstance().getPbs();
      onChanged();
      return this;
    }

    private long timestamp_ ;
    /**
     * <pre>
     * 毫秒时间戳
     * </pre>
     *
     * <code>int64 timestamp = 6;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
      return timestamp_;
    }
    /**
     * <pre>
     * 毫秒时间戳
     * </pre>
     *
     * <code>int64 timestamp = 6;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {

      timestamp_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 毫秒时间戳
     * </pre>
     *
     * <code>int64 timestamp = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000020);
      timestamp_ = 0L;
      onChanged();
      return this;
    }

    private int csState_ ;
    /**
     * <pre>
     *方圆状态
     * </pre>
     *
     * <code>int32 cs_state = 7;</code>
     * @return The csState.
     */
    @Override
    public int getCsState() {
      return csState_;
    }
    /**
     * <pre>
     *方圆状态
     * </pre>
     *
     * <code>int32 cs_state = 7;</code>
     * @param value The csState to set.
     * @return This builder for chaining.
     */
    public Builder setCsState(int value) {

      csState_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *方圆状态
     * </pre>
     *
     * <code>int32 cs_state = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearCsState() {
      bitField0_ = (bitField0_ & ~0x00000040);
      csState_ = 0;
      onChanged();
      return this;
    }

    private long videoDuration_ ;
    /**
     * <pre>
     *录像时长
     * </pre>
     *
     * <code>int64 video_duration = 8;</code>
     * @return The videoDuration.
     */
    @Override
    public long getVideoDuration() {
      return videoDuration_;
    }
    /**
     * <pre>
     *录像时长
     * </pre>
     *
     * <code>int64 video_duration = 8;</code>
     * @param value The videoDuration to set.
     * @return This builder for chaining.
     */
    public Builder setVideoDuration(long value) {

      videoDuration_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *录像时长
     * </pre>
     *
     * <code>int64 video_duration = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearVideoDuration() {
      bitField0_ = (bitField0_ & ~0x00000080);
      videoDuration_ = 0L;
      onChanged();
      return this;
    }

    private int pickUp_ ;
    /**
     * <pre>
     *拾取到物体
     * </pre>
     *
     * <code>int32 pick_up = 9;</code>
     * @return The pickUp.
     */
    @Override
    public int getPickUp() {
      return pickUp_;
    }
    /**
     * <pre>
     *拾取到物体
     * </pre>
     *
     * <code>int32 pick_up = 9;</code>
     * @param value The pickUp to set.
     * @return This builder for chaining.
     */
    public Builder setPickUp(int value) {

      pickUp_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *拾取到物体
     * </pre>
     *
     * <code>int32 pick_up = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearPickUp() {
      bitField0_ = (bitField0_ & ~0x00000100);
      pickUp_ = 0;
      onChanged();
      return this;
    }

    private int imgLength_ ;
    /**
     * <code>int32 img_length = 10;</code>
     * @return The imgLength.
     */
    @Override
    public int getImgLength() {
      return imgLength_;
    }
    /**
     * <code>int32 img_length = 10;</code>
     * @param value The imgLength to set.
     * @return This builder for chaining.
     */
    public Builder setImgLength(int value) {

      imgLength_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 img_length = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearImgLength() {
      bitField0_ = (bitField0_ & ~0x00000200);
      imgLength_ = 0;
      onChanged();
      return this;
    }

    private int cloudsSize_ ;
    /**
     * <code>int32 clouds_size = 11;</code>
     * @return The cloudsSize.
     */
    @Override
    public int getCloudsSize() {
      return cloudsSize_;
    }
    /**
     * <code>int32 clouds_size = 11;</code>
     * @param value The cloudsSize to set.
     * @return This builder for chaining.
     */
    public Builder setCloudsSize(int value) {

      cloudsSize_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>int32 clouds_size = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearCloudsSize() {
      bitField0_ = (bitField0_ & ~0x00000400);
      cloudsSize_ = 0;
      onChanged();
      return this;
    }

    private int imgFace_ ;
    /**
     * <code>int32 img_face = 12;</code>
     * @return The imgFace.
     */
    @Override
    public int getImgFace() {
      return imgFace_;
    }
    /**
     * <code>int32 img_face = 12;</code>
     * @param value The imgFace to set.
     * @return This builder for chaining.
     */
    public Builder setImgFace(int value) {

      imgFace_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>int32 img_face = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearImgFace() {
      bitField0_ = (bitField0_ & ~0x00000800);
      imgFace_ = 0;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  private static final AlertInfo DEFAULT_INSTANCE;
  static {
    // The default instance has every field at zero or empty. mergeFrom and toBuilder compare
    // against it by reference.
    DEFAULT_INSTANCE = new AlertInfo();
  }

  public static AlertInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<AlertInfo>
      PARSER = new com.google.protobuf.AbstractParser<AlertInfo>() {
    @Override
    public AlertInfo parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The error carries whatever was read before the failure, built without the initialization
        // check.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converted so that callers of the parser only see InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped, with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check. This message has no required fields.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<AlertInfo> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<AlertInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public AlertInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
