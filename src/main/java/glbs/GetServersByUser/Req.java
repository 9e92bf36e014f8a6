/*
 * Defines an immutable protobuf message with the strings access_key, access_signkey and
 * raw_ipaddr, the int64 fields req_time and req_timems, and a repeated int32 res_srv, plus a
 * mutable Builder that creates it. Data enters either through Builder setters or through PARSER,
 * which drives Builder.mergeFrom over a CodedInputStream; either way the Builder records which
 * fields were set in bitField0_, and buildPartial copies those fields into a new Req. String
 * fields hold either a String or UTF-8 ByteString and switch form lazily when read. Serialized
 * sizes are cached on the message, and writeTo relies on getSerializedSize having filled the
 * packed res_srv length before it writes.
 */
package glbs.GetServersByUser;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code GetServersByUser.Req}
 */
public final class Req extends
    GeneratedMessageV3 implements
    ReqOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Req.newBuilder() to construct.
  private Req(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes the builder's unknown fields; field values are copied in
    // afterwards by Builder.buildPartial0.
    super(builder);
  }
  /**
   * Sets the field state used by DEFAULT_INSTANCE: empty strings and the shared empty int list,
   * with both longs left at 0.
   */
  private Req() {
    accessKey_ = "";
    accessSignkey_ = "";
    rawIpaddr_ = "";
    resSrv_ = emptyIntList();
  }

  /**
   * Lets the base class create a blank instance reflectively; the parameter type only restricts
   * who can call it.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new Req();
  }

  /**
   * The descriptor is held by GetServersByUserProto and drives the base class's reflective field
   * access.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return GetServersByUserProto.internal_static_GetServersByUser_Req_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the accessors lazily on first use, then returns the
    // same table.
    return GetServersByUserProto.internal_static_GetServersByUser_Req_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Req.class, Builder.class);
  }

  public static final int ACCESS_KEY_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString for the same value; volatile so a converted form
   * stored by one thread is seen whole by others.
   */
  private volatile Object accessKey_;
  /**
   * <code>string access_key = 1;</code>
   * @return The accessKey.
   */
  @Override
  public String getAccessKey() {
    // When the field holds bytes, decodes them once and stores the String back, so later calls
    // return it without decoding again.
    Object ref = accessKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      accessKey_ = s;
      return s;
    }
  }
  /**
   * <code>string access_key = 1;</code>
   * @return The bytes for accessKey.
   */
  @Override
  public ByteString
      getAccessKeyBytes() {
    // Mirror of getAccessKey: encodes the String once and caches the ByteString, so serialization
    // can reuse the bytes.
    Object ref = accessKey_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      accessKey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REQ_TIME_FIELD_NUMBER = 2;
  private long reqTime_;
  /**
   * <code>int64 req_time = 2;</code>
   * @return The reqTime.
   */
  @Override
  public long getReqTime() {
    return reqTime_;
  }

  public static final int ACCESS_SIGNKEY_FIELD_NUMBER = 3;
  /**
   * Same lazy String-or-ByteString holder as accessKey_, for access_signkey.
   */
  private volatile Object accessSignkey_;
  /**
   * <code>string access_signkey = 3;</code>
   * @return The accessSignkey.
   */
  @Override
  public String getAccessSignkey() {
    Object ref = accessSignkey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      accessSignkey_ = s;
      return s;
    }
  }
  /**
   * <code>string access_signkey = 3;</code>
   * @return The bytes for accessSignkey.
   */
  @Override
  public ByteString
      getAccessSignkeyBytes() {
    Object ref = accessSignkey_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      accessSignkey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int RAW_IPADDR_FIELD_NUMBER = 5;
  /**
   * Same lazy String-or-ByteString holder as accessKey_, for raw_ipaddr.
   */
  private volatile Object rawIpaddr_;
  /**
   * <code>string raw_ipaddr = 5;</code>
   * @return The rawIpaddr.
   */
  @Override
  public String getRawIpaddr() {
    Object ref = rawIpaddr_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      rawIpaddr_ = s;
      return s;
    }
  }
  /**
   * <code>string raw_ipaddr = 5;</code>
   * @return The bytes for rawIpaddr.
   */
  @Override
  public ByteString
      getRawIpaddrBytes() {
    Object ref = rawIpaddr_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      rawIpaddr_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int RES_SRV_FIELD_NUMBER = 10;
  /**
   * The list stored here is the immutable empty list or a list made immutable in buildPartial0 or
   * mergeFrom, so getResSrvList can return it directly.
   */
  private Internal.IntList resSrv_;
  /**
   * <code>repeated int32 res_srv = 10;</code>
   * @return A list containing the resSrv.
   */
  @Override
  public List<Integer>
      getResSrvList() {
    return resSrv_;
  }
  /**
   * <code>repeated int32 res_srv = 10;</code>
   * @return The count of resSrv.
   */
  public int getResSrvCount() {
    return resSrv_.size();
  }
  /**
   * <code>repeated int32 res_srv = 10;</code>
   * @param index The index of the element to return.
   * @return The resSrv at the given index.
   */
  public int getResSrv(int index) {
    // Throws IndexOutOfBoundsException when index is outside 0 to getResSrvCount() - 1.
    return resSrv_.getInt(index);
  }
  /**
   * Byte length of the packed res_srv values alone, excluding tag and length prefix; -1 until
   * getSerializedSize sets it, and writeTo reads it.
   */
  private int resSrvMemoizedSerializedSize = -1;

  public static final int REQ_TIMEMS_FIELD_NUMBER = 11;
  private long reqTimems_;
  /**
   * <code>int64 req_timems = 11;</code>
   * @return The reqTimems.
   */
  @Override
  public long getReqTimems() {
    return reqTimems_;
  }

  /**
   * -1 means not yet checked, 1 true, 0 false; this message has no required fields, so the check
   * always settles on 1.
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
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Must run first: it fills resSrvMemoizedSerializedSize, which is written as the packed length
    // below; on a fresh message that field would otherwise still be -1.
    getSerializedSize();
    // Fields go out in ascending field number; empty strings and zero longs are skipped, so a
    // default Req writes only its unknown fields.
    if (!isStringEmpty(accessKey_)) {
      GeneratedMessageV3.writeString(output, 1, accessKey_);
    }
    if (reqTime_ != 0L) {
      output.writeInt64(2, reqTime_);
    }
    if (!isStringEmpty(accessSignkey_)) {
      GeneratedMessageV3.writeString(output, 3, accessSignkey_);
    }
    if (!isStringEmpty(rawIpaddr_)) {
      GeneratedMessageV3.writeString(output, 5, rawIpaddr_);
    }
    if (getResSrvList().size() > 0) {
      // 82 is the tag for field 10 with the length-delimited wire type, (10 << 3) | 2; the values
      // that follow are bare varints, the packed form.
      output.writeUInt32NoTag(82);
      output.writeUInt32NoTag(resSrvMemoizedSerializedSize);
    }
    for (int i = 0; i < resSrv_.size(); i++) {
      output.writeInt32NoTag(resSrv_.getInt(i));
    }
    if (reqTimems_ != 0L) {
      output.writeInt64(11, reqTimems_);
    }
    // Unknown fields kept from parsing are written back at the end, so data from other field
    // numbers survives a round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; the message never changes, so the cached value stays
    // valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!isStringEmpty(accessKey_)) {
      size += GeneratedMessageV3.computeStringSize(1, accessKey_);
    }
    if (reqTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, reqTime_);
    }
    if (!isStringEmpty(accessSignkey_)) {
      size += GeneratedMessageV3.computeStringSize(3, accessSignkey_);
    }
    if (!isStringEmpty(rawIpaddr_)) {
      size += GeneratedMessageV3.computeStringSize(5, rawIpaddr_);
    }
    {
      // Example: res_srv [1, 300] gives dataSize 1 + 2 = 3, then 1 tag byte and 1 length byte make
      // 5 bytes; each negative value costs 10 bytes, since int32 is sign-extended to a 64-bit
      // varint.
      int dataSize = 0;
      for (int i = 0; i < resSrv_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(resSrv_.getInt(i));
      }
      size += dataSize;
      if (!getResSrvList().isEmpty()) {
        // The tag 82 fits in one varint byte.
        size += 1;
        size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty (0), because writeTo reads it without rechecking.
      resSrvMemoizedSerializedSize = dataSize;
    }
    if (reqTimems_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(11, reqTimems_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Compares through the getters, so a field held as a ByteString in one message and a String in
    // the other still compares by decoded text; the lists compare element by element, in order.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Req)) {
      // Non-Req arguments fall back to the base class comparison.
      return super.equals(obj);
    }
    Req other = (Req) obj;

    if (!getAccessKey()
        .equals(other.getAccessKey())) return false;
    if (getReqTime()
        != other.getReqTime()) return false;
    if (!getAccessSignkey()
        .equals(other.getAccessSignkey())) return false;
    if (!getRawIpaddr()
        .equals(other.getRawIpaddr())) return false;
    if (!getResSrvList()
        .equals(other.getResSrvList())) return false;
    if (getReqTimems()
        != other.getReqTimems()) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not computed, so a hash that really is 0 is recomputed on each call,
    // with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field number followed by its value; res_srv adds nothing
    // when empty, which keeps the hash consistent with equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ACCESS_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getAccessKey().hashCode();
    hash = (37 * hash) + REQ_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getReqTime());
    hash = (37 * hash) + ACCESS_SIGNKEY_FIELD_NUMBER;
    hash = (53 * hash) + getAccessSignkey().hashCode();
    hash = (37 * hash) + RAW_IPADDR_FIELD_NUMBER;
    hash = (53 * hash) + getRawIpaddr().hashCode();
    if (getResSrvCount() > 0) {
      hash = (37 * hash) + RES_SRV_FIELD_NUMBER;
      hash = (53 * hash) + getResSrvList().hashCode();
    }
    hash = (37 * hash) + REQ_TIMEMS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getReqTimems());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload delegates to PARSER; byte-based inputs report bad data as
   * InvalidProtocolBufferException, and stream-based ones surface it as IOException.
   */
  public static Req parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
   * each other on one stream; returns null if the stream is already at its end.
   */
  public static Req parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static Req parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Req parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the no-merge branch of toBuilder, so this yields an empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Req prototype) {
    // Copies only the prototype's non-empty and non-zero fields, following mergeFrom(Req).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes through onChanged, so the enclosing builder
    // knows it has changed.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code GetServersByUser.Req}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ReqOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return GetServersByUserProto.internal_static_GetServersByUser_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return GetServersByUserProto.internal_static_GetServersByUser_Req_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Req.class, Builder.class);
    }

    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear resets the unknown fields; every presence bit is dropped, so buildPartial0
      // copies nothing until a field is set again.
      super.clear();
      bitField0_ = 0;
      accessKey_ = "";
      reqTime_ = 0L;
      accessSignkey_ = "";
      rawIpaddr_ = "";
      resSrv_ = emptyIntList();
      reqTimems_ = 0L;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return GetServersByUserProto.internal_static_GetServersByUser_Req_descriptor;
    }

    @Override
    public Req getDefaultInstanceForType() {
      return Req.getDefaultInstance();
    }

    @Override
    public Req build() {
      // isInitialized is always true here, so build never throws and returns the same kind of
      // result as buildPartial.
      Req result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Req buildPartial() {
      Req result = new Req(this);
      // buildPartial0 runs only if at least one presence bit is set.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Bits map to fields: 0x1 access_key, 0x2 req_time, 0x4 access_signkey, 0x8 raw_ipaddr, 0x10
     * res_srv, 0x20 req_timems. The res_srv list is frozen before it is shared, so a later builder
     * change copies it instead of altering the built message.
     */
    private void buildPartial0(Req result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.accessKey_ = accessKey_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.reqTime_ = reqTime_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.accessSignkey_ = accessSignkey_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.rawIpaddr_ = rawIpaddr_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        resSrv_.makeImmutable();
        result.resSrv_ = resSrv_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.reqTimems_ = reqTimems_;
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides only narrow the return type to Builder so calls can chain.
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
        int index, Object value) {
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
      // A Req argument takes the typed merge below; any other message goes through the base
      // class's descriptor-driven merge.
      if (other instanceof Req) {
        return mergeFrom((Req)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Req other) {
      // Merging the default instance changes nothing, so it returns at once.
      if (other == Req.getDefaultInstance()) return this;
      // Only non-empty strings and non-zero longs overwrite, so merging a message with req_time 0
      // leaves this builder's req_time as it was. The raw holder is copied, so its String or
      // ByteString form carries over without conversion.
      if (!other.getAccessKey().isEmpty()) {
        accessKey_ = other.accessKey_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getReqTime() != 0L) {
        setReqTime(other.getReqTime());
      }
      if (!other.getAccessSignkey().isEmpty()) {
        accessSignkey_ = other.accessSignkey_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (!other.getRawIpaddr().isEmpty()) {
        rawIpaddr_ = other.rawIpaddr_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      // Lists append: [1, 2] merged with [3] gives [1, 2, 3]. An empty list here instead adopts
      // the other list as is, frozen, so the next addition copies it first.
      if (!other.resSrv_.isEmpty()) {
        if (resSrv_.isEmpty()) {
          resSrv_ = other.resSrv_;
          resSrv_.makeImmutable();
          bitField0_ |= 0x00000010;
        } else {
          ensureResSrvIsMutable();
          resSrv_.addAll(other.resSrv_);
        }
        onChanged();
      }
      if (other.getReqTimems() != 0L) {
        setReqTimems(other.getReqTimems());
      }
      // Unknown fields of both messages are combined.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is (field number << 3) | wire type: 10, 26 and 42 are the length-delimited
          // fields 1, 3 and 5; 16 and 88 are the varint fields 2 and 11. 0 means the input has
          // ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 rejects malformed UTF-8 with InvalidProtocolBufferException.
              accessKey_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              reqTime_ = input.readInt64();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              accessSignkey_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 42: {
              rawIpaddr_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 42
            // res_srv is accepted both unpacked (tag 80, one value per tag) and packed (tag 82);
            // both forms may appear in one input, and values are appended in the order read.
            case 80: {
              int v = input.readInt32();
              ensureResSrvIsMutable();
              resSrv_.addInt(v);
              break;
            } // case 80
            case 82: {
              int length = input.readRawVarint32();
              // pushLimit confines reads to the packed length, and popLimit restores the outer
              // limit. Example: length 3 followed by bytes 01 AC 02 yields [1, 300].
              int limit = input.pushLimit(length);
              ensureResSrvIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                resSrv_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 82
            case 88: {
              reqTimems_ = input.readInt64();
              bitField0_ |= 0x00000020;
              break;
            } // case 88
            default: {
              // Unrecognized tags are kept in the unknown field set; a false return means an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the exception wraps an IOException, that one is rethrown; otherwise the same
        // exception is.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, because fields may already have changed by then.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One presence bit per field, in the layout listed at buildPartial0.
     */
    private int bitField0_;

    /**
     * The same String-or-ByteString scheme as the message field, starting as an empty String.
     */
    private Object accessKey_ = "";
    /**
     * <code>string access_key = 1;</code>
     * @return The accessKey.
     */
    public String getAccessKey() {
      Object ref = accessKey_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        accessKey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string access_key = 1;</code>
     * @return The bytes for accessKey.
     */
    public ByteString
        getAccessKeyBytes() {
      Object ref = accessKey_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        accessKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string access_key = 1;</code>
     * @param value The accessKey to set.
     * @return This builder for chaining.
     */
    public Builder setAccessKey(
        String value) {
      // null is rejected; an empty string is accepted and sets the bit, but is still skipped when
      // the message is written.
      if (value == null) { throw new NullPointerException(); }
      accessKey_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string access_key = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccessKey() {
      // Takes the default instance's value and drops the bit, so buildPartial0 copies nothing for
      // this field.
      accessKey_ = getDefaultInstance().getAccessKey();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string access_key = 1;</code>
     * @param value The bytes for accessKey to set.
     * @return This builder for chaining.
     */
    public Builder setAccessKeyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, so stored bytes
      // always decode.
      checkByteStringIsUtf8(value);

      accessKey_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private long reqTime_ ;
    /**
     * <code>int64 req_time = 2;</code>
     * @return The reqTime.
     */
    @Override
    public long getReqTime() {
      return reqTime_;
    }
    /**
     * <code>int64 req_time = 2;</code>
     * @param value The reqTime to set.
     * @return This builder for chaining.
     */
    public Builder setReqTime(long value) {

      // Any value, 0 included, sets the bit; a 0 is still not written on serialization.
      reqTime_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int64 req_time = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearReqTime() {
      // Drops the bit and restores 0.
      bitField0_ = (bitField0_ & ~0x00000002);
      reqTime_ = 0L;
      onChanged();
      return this;
    }

    private Object accessSignkey_ = "";
    /**
     * <code>string access_signkey = 3;</code>
     * @return The accessSignkey.
     */
    public String getAccessSignkey() {
      Object ref = accessSignkey_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        accessSignkey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string access_signkey = 3;</code>
     * @return The bytes for accessSignkey.
     */
    public ByteString
        getAccessSignkeyBytes() {
      Object ref = accessSignkey_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        accessSignkey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string access_signkey = 3;</code>
     * @param value The accessSignkey to set.
     * @return This builder for chaining.
     */
    public Builder setAccessSignkey(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      accessSignkey_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>string access_signkey = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccessSignkey() {
      accessSignkey_ = getDefaultInstance().getAccessSignkey();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>string access_signkey = 3;</code>
     * @param value The bytes for accessSignkey to set.
     * @return This builder for chaining.
     */
    public Builder setAccessSignkeyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      accessSignkey_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object rawIpaddr_ = "";
    /**
     * <code>string raw_ipaddr = 5;</code>
     * @return The rawIpaddr.
     */
    public String getRawIpaddr() {
      Object ref = rawIpaddr_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        rawIpaddr_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string raw_ipaddr = 5;</code>
     * @return The bytes for rawIpaddr.
     */
    public ByteString
        getRawIpaddrBytes() {
      Object ref = rawIpaddr_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        rawIpaddr_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string raw_ipaddr = 5;</code>
     * @param value The rawIpaddr to set.
     * @return This builder for chaining.
     */
    public Builder setRawIpaddr(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      rawIpaddr_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>string raw_ipaddr = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearRawIpaddr() {
      rawIpaddr_ = getDefaultInstance().getRawIpaddr();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>string raw_ipaddr = 5;</code>
     * @param value The bytes for rawIpaddr to set.
     * @return This builder for chaining.
     */
    public Builder setRawIpaddrBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      rawIpaddr_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list; ensureResSrvIsMutable copies it before the first
     * write.
     */
    private Internal.IntList resSrv_ = emptyIntList();
    private void ensureResSrvIsMutable() {
      // Copies only when the current list cannot be modified, which also protects lists shared
      // with built messages or handed out by getResSrvList. The bit is set in every case.
      if (!resSrv_.isModifiable()) {
        resSrv_ = makeMutableCopy(resSrv_);
      }
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @return A list containing the resSrv.
     */
    public List<Integer>
        getResSrvList() {
      // Freezes the current list so the returned view cannot change under the caller; the next
      // modification works on a copy. Alternating reads and additions therefore copy the list each
      // time.
      resSrv_.makeImmutable();
      return resSrv_;
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @return The count of resSrv.
     */
    public int getResSrvCount() {
      return resSrv_.size();
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @param index The index of the element to return.
     * @return The resSrv at the given index.
     */
    public int getResSrv(int index) {
      return resSrv_.getInt(index);
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @param index The index to set the value at.
     * @param value The resSrv to set.
     * @return This builder for chaining.
     */
    public Builder setResSrv(
        int index, int value) {
      ensureResSrvIsMutable();
      // setInt throws IndexOutOfBoundsException for an index outside the current list.
      resSrv_.setInt(index, value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @param value The resSrv to add.
     * @return This builder for chaining.
     */
    public Builder addResSrv(int value) {
      ensureResSrvIsMutable();
      resSrv_.addInt(value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @param values The resSrv to add.
     * @return This builder for chaining.
     */
    public Builder addAllResSrv(
        Iterable<? extends Integer> values) {
      ensureResSrvIsMutable();
      // The base class helper appends each value in iteration order.
      addAll(
          values, resSrv_);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 res_srv = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearResSrv() {
      // Goes back to the shared empty list rather than emptying the current one, which may be
      // shared.
      resSrv_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }

    private long reqTimems_ ;
    /**
     * <code>int64 req_timems = 11;</code>
     * @return The reqTimems.
     */
    @Override
    public long getReqTimems() {
      return reqTimems_;
    }
    /**
     * <code>int64 req_timems = 11;</code>
     * @param value The reqTimems to set.
     * @return This builder for chaining.
     */
    public Builder setReqTimems(long value) {

      // Like setReqTime: 0 sets the bit but is not written.
      reqTimems_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int64 req_timems = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearReqTimems() {
      bitField0_ = (bitField0_ & ~0x00000020);
      reqTimems_ = 0L;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Overridden as final to return Builder for chaining.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  private static final Req DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so it holds every field's default; newBuilder,
    // toBuilder and mergeFrom test for it by identity.
    DEFAULT_INSTANCE = new Req();
  }

  public static Req getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Req>
      PARSER = new AbstractParser<Req>() {
    // On failure the partly filled builder is built and attached to the thrown exception, so
    // callers can see what was read; plain IOExceptions and UninitializedMessageExceptions are
    // turned into InvalidProtocolBufferException.
    @Override
    public Req parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns without an initialization check; AbstractParser's parseFrom methods run that check
      // afterwards.
      return builder.buildPartial();
    }
  };

  public static Parser<Req> parser() {
    // One shared parser instance serves all parseFrom overloads and callers.
    return PARSER;
  }

  @Override
  public Parser<Req> getParserForType() {
    return PARSER;
  }

  @Override
  public Req getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
