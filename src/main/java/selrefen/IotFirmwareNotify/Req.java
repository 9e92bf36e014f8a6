/*
 * Defines an immutable protocol-buffer message with six string fields and two int64 fields,
 * together with a mutable Builder that produces it. Data comes in through the Builder setters, or
 * through PARSER, which feeds a CodedInputStream into Builder.mergeFrom and then calls
 * buildPartial. Data goes out through writeTo, whose byte count getSerializedSize computes in
 * advance using the same skip rules. Each string field holds either a String or a UTF-8
 * ByteString, and the getters convert between the two on demand and cache the result back into the
 * field. The Builder records every field it touches in bitField0_, and buildPartial copies only
 * those fields onto a fresh message, so untouched fields keep their empty or zero defaults.
 */
package selrefen.IotFirmwareNotify;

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

/**
 * Firmware notify request message.
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {

  /**
   * Field-number constants that match the wire numbers used by writeTo, getSerializedSize and the
   * tag cases in Builder.mergeFrom. hashCode mixes them in, so equal values in different fields
   * still contribute differently.
   */
  public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
  public static final int CHAN_FIELD_NUMBER = 7;
  public static final int DID_FIELD_NUMBER = 5;
  public static final int ROM_MD5_FIELD_NUMBER = 9;
  public static final int ROM_SIZE_FIELD_NUMBER = 8;
  public static final int ROM_URL_FIELD_NUMBER = 11;
  public static final int ROM_VER_FIELD_NUMBER = 10;
  public static final int SDID_FIELD_NUMBER = 6;
  private static final long serialVersionUID = 0L;
  /**
   * Shared empty instance with every string "" and both numbers 0. getDefaultInstance returns it,
   * and toBuilder and Builder.mergeFrom(Req) test against it to take a fast path.
   */
  private static final Req DEFAULT_INSTANCE = new Req();
  /**
   * Parser behind every static parseFrom overload. It drives a fresh Builder through mergeFrom and
   * returns buildPartial, so no required-field check happens on this path.
   */
  private static final Parser<Req> PARSER =
      new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // On malformed input the exception carries whatever fields were read before the
            // failure, so a caller can inspect the partial message through getUnfinishedMessage.
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            // Converted so that callers of the parser only ever see
            // InvalidProtocolBufferException, still carrying the partial message.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
          } catch (IOException e) {
            // Plain I/O failures from the stream are wrapped the same way and keep the partial
            // message attached.
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          return builder.buildPartial();
        }
      };
  /**
   * Each string field holds either a String or a UTF-8 ByteString, and the getters below swap in
   * whichever form was last requested. volatile makes that cached replacement visible to other
   * threads reading the same message.
   */
  private volatile Object accessToken_ = "";
  private volatile Object did_ = "";
  private volatile Object sdid_ = "";
  /**
   * Numeric fields default to 0, which is also the value that writeTo leaves off the wire.
   */
  private long chan_ = 0L;
  private long romSize_ = 0L;
  private volatile Object romMd5_ = "";
  private volatile Object romVer_ = "";
  private volatile Object romUrl_ = "";
  /**
   * Memo for isInitialized: -1 means not yet computed, 1 means initialized and 0 means not
   * initialized.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * Used by Builder.buildPartial. The field initializers first give every field its empty default,
   * and buildPartial0 then overwrites only the fields the builder flagged.
   */
  private Req(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used for DEFAULT_INSTANCE and newInstance; it repeats the empty-string defaults already set by
   * the initializers.
   */
  private Req() {
    accessToken_ = "";
    did_ = "";
    sdid_ = "";
    romMd5_ = "";
    romVer_ = "";
    romUrl_ = "";
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return IotFirmwareNotifyProto.internal_static_IotFirmwareNotify_Req_descriptor;
  }

  public static Req getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Req> parser() {
    return PARSER;
  }

  /**
   * Every parseFrom overload delegates to PARSER. The byte-based overloads throw
   * InvalidProtocolBufferException, while the stream overloads below go through
   * parseWithIOException so that stream errors surface as IOException.
   */
  public static Req parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Req parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static Req parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Req parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static Req parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Req parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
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
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * back to back from one stream.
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

  public static Req parseFrom(CodedInputStream input)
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

  /**
   * Same as toBuilder on the default instance, which yields a fresh empty Builder without any
   * merge work.
   */
  public static Req.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Starts empty and merges prototype, so only the prototype's non-empty strings and non-zero
   * numbers are copied (see Builder.mergeFrom(Req)).
   */
  public static Req.Builder newBuilder(Req prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Req getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips mergeFrom; any other instance is
    // copied field by field.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public Builder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    // A builder created with a parent reports its changes to that parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Anything that is not a Req is handed to the base-class comparison.
    if (!(obj instanceof Req)) {
      return super.equals(obj);
    }
    Req other = (Req) obj;

    // Strings are compared through the getters, so a field stored as ByteString on one side and as
    // String on the other still compares by its decoded text. The getter calls also cache the
    // String form on both messages.
    if (!getAccessToken()
        .equals(other.getAccessToken())) {
      return false;
    }
    if (!getDid()
        .equals(other.getDid())) {
      return false;
    }
    if (!getSdid()
        .equals(other.getSdid())) {
      return false;
    }
    // Numbers compare with !=, so an explicitly set 0 and an untouched field are
    // indistinguishable.
    if (getChan()
        != other.getChan()) {
      return false;
    }
    if (getRomSize()
        != other.getRomSize()) {
      return false;
    }
    if (!getRomMd5()
        .equals(other.getRomMd5())) {
      return false;
    }
    if (!getRomVer()
        .equals(other.getRomVer())) {
      return false;
    }
    if (!getRomUrl()
        .equals(other.getRomUrl())) {
      return false;
    }
    // Unknown fields kept from parsing take part in equality, so two messages with equal known
    // fields but different extra wire data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  /**
   * <code>string access_token = 1;</code>
   *
   * @return The accessToken.
   */
  public String getAccessToken() {
    // Returns the String form. If the field currently holds bytes, they are decoded as UTF-8 once
    // and the String is stored back, so later calls skip the decoding.
    Object ref = accessToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      accessToken_ = s;
      return s;
    }
  }

  /**
   * <code>string access_token = 1;</code>
   *
   * @return The bytes for accessToken.
   */
  public ByteString
  getAccessTokenBytes() {
    // The reverse of getAccessToken: a stored String is encoded to UTF-8 bytes once, and the
    // ByteString is cached in the field. Calls that alternate between the two getters therefore
    // convert on every call.
    Object ref = accessToken_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      accessToken_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * <code>int64 chan = 7;</code>
   *
   * @return The chan.
   */
  public long getChan() {
    return chan_;
  }

  /**
   * <pre>
   * 设备did
   * </pre>
   *
   * <code>string did = 5;</code>
   *
   * @return The did.
   */
  public String getDid() {
    // Same decode-and-cache pattern as getAccessToken, applied to did; it returns "" when did was
    // never set.
    Object ref = did_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      did_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * 设备did
   * </pre>
   *
   * <code>string did = 5;</code>
   *
   * @return The bytes for did.
   */
  public ByteString
  getDidBytes() {
    // Same encode-and-cache pattern as getAccessTokenBytes, applied to did.
    Object ref = did_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      did_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  @Override
  public Parser<Req> getParserForType() {
    return PARSER;
  }

  /**
   * <pre>
   * 校验md5
   * </pre>
   *
   * <code>string rom_md5 = 9;</code>
   *
   * @return The romMd5.
   */
  public String getRomMd5() {
    // Decoded and cached like the other string getters, with "" as the unset value.
    Object ref = romMd5_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      romMd5_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * 校验md5
   * </pre>
   *
   * <code>string rom_md5 = 9;</code>
   *
   * @return The bytes for romMd5.
   */
  public ByteString
  getRomMd5Bytes() {
    Object ref = romMd5_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      romMd5_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * <pre>
   * 文件大小
   * </pre>
   *
   * <code>int64 rom_size = 8;</code>
   *
   * @return The romSize.
   */
  public long getRomSize() {
    return romSize_;
  }

  /**
   * <pre>
   * rom url
   * </pre>
   *
   * <code>string rom_url = 11;</code>
   *
   * @return The romUrl.
   */
  public String getRomUrl() {
    Object ref = romUrl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      romUrl_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * rom url
   * </pre>
   *
   * <code>string rom_url = 11;</code>
   *
   * @return The bytes for romUrl.
   */
  public ByteString
  getRomUrlBytes() {
    Object ref = romUrl_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      romUrl_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * <pre>
   * 版本
   * </pre>
   *
   * <code>string rom_ver = 10;</code>
   *
   * @return The romVer.
   */
  public String getRomVer() {
    Object ref = romVer_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      romVer_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * 版本
   * </pre>
   *
   * <code>string rom_ver = 10;</code>
   *
   * @return The bytes for romVer.
   */
  public ByteString
  getRomVerBytes() {
    Object ref = romVer_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      romVer_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * <pre>
   * sub device did
   * </pre>
   *
   * <code>string sdid = 6;</code>
   *
   * @return The sdid.
   */
  public String getSdid() {
    Object ref = sdid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      sdid_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * sub device did
   * </pre>
   *
   * <code>string sdid = 6;</code>
   *
   * @return The bytes for sdid.
   */
  public ByteString
  getSdidBytes() {
    Object ref = sdid_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      sdid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize stays -1 until the first call. The result is cached because a built message's
    // fields do not change afterwards.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each string is counted only when non-empty, matching writeTo. For example, did = "ab" adds 1
    // tag byte (42 fits in one varint byte), 1 length byte and 2 data bytes, 4 bytes in total.
    if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
      size += GeneratedMessageV3.computeStringSize(1, accessToken_);
    }
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      size += GeneratedMessageV3.computeStringSize(5, did_);
    }
    if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
      size += GeneratedMessageV3.computeStringSize(6, sdid_);
    }
    // Zero numbers are skipped. int64 is a plain varint, so chan = 300 costs 1 tag byte plus 2
    // value bytes, 3 in total, while any negative value costs 1 + 10 = 11 bytes.
    if (chan_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(7, chan_);
    }
    if (romSize_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(8, romSize_);
    }
    if (!GeneratedMessageV3.isStringEmpty(romMd5_)) {
      size += GeneratedMessageV3.computeStringSize(9, romMd5_);
    }
    if (!GeneratedMessageV3.isStringEmpty(romVer_)) {
      size += GeneratedMessageV3.computeStringSize(10, romVer_);
    }
    if (!GeneratedMessageV3.isStringEmpty(romUrl_)) {
      size += GeneratedMessageV3.computeStringSize(11, romUrl_);
    }
    // Unknown fields kept from parsing are written back out by writeTo, so their bytes count
    // toward the size too.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public int hashCode() {
    // A value of 0 means the hash is not yet computed; a hash that really works out to 0 is simply
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from 41 and mixes in the descriptor. For each field it multiplies by 37 and adds the
    // field number, then multiplies by 53 and adds the value's hash. Every field that equals
    // compares is included, so equal messages get equal hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
    hash = (53 * hash) + getAccessToken().hashCode();
    hash = (37 * hash) + DID_FIELD_NUMBER;
    hash = (53 * hash) + getDid().hashCode();
    hash = (37 * hash) + SDID_FIELD_NUMBER;
    hash = (53 * hash) + getSdid().hashCode();
    hash = (37 * hash) + CHAN_FIELD_NUMBER;
    // Internal.hashLong folds the 64-bit value into an int in the same way Long.hashCode does.
    hash = (53 * hash) + Internal.hashLong(
        getChan());
    hash = (37 * hash) + ROM_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getRomSize());
    hash = (37 * hash) + ROM_MD5_FIELD_NUMBER;
    hash = (53 * hash) + getRomMd5().hashCode();
    hash = (37 * hash) + ROM_VER_FIELD_NUMBER;
    hash = (53 * hash) + getRomVer().hashCode();
    hash = (37 * hash) + ROM_URL_FIELD_NUMBER;
    hash = (53 * hash) + getRomUrl().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public GeneratedMessageV3.FieldAccessorTable
  internalGetFieldAccessorTable() {
    // Reflection table that binds the descriptor's fields to this class and its Builder;
    // ensureFieldAccessorsInitialized fills it in on first use.
    return IotFirmwareNotifyProto.internal_static_IotFirmwareNotify_Req_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Req.class, Req.Builder.class);
  }

  @Override
  public final boolean isInitialized() {
    // The message declares no required fields, so the first call caches 1 and every call returns
    // true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Hook that the base class uses to create a fresh empty instance reflectively.
    return new Req();
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields are written in ascending field-number order with the same skip rules as
    // getSerializedSize. If one of the two methods changes without the other, the precomputed size
    // no longer matches the bytes written.
    if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
      GeneratedMessageV3.writeString(output, 1, accessToken_);
    }
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      GeneratedMessageV3.writeString(output, 5, did_);
    }
    if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
      GeneratedMessageV3.writeString(output, 6, sdid_);
    }
    if (chan_ != 0L) {
      // writeInt64 emits the tag (7 << 3 | 0 = 56) followed by the value as a varint.
      output.writeInt64(7, chan_);
    }
    if (romSize_ != 0L) {
      output.writeInt64(8, romSize_);
    }
    if (!GeneratedMessageV3.isStringEmpty(romMd5_)) {
      GeneratedMessageV3.writeString(output, 9, romMd5_);
    }
    if (!GeneratedMessageV3.isStringEmpty(romVer_)) {
      GeneratedMessageV3.writeString(output, 10, romVer_);
    }
    if (!GeneratedMessageV3.isStringEmpty(romUrl_)) {
      GeneratedMessageV3.writeString(output, 11, romUrl_);
    }
    // Unknown fields go last, after all known fields.
    getUnknownFields().writeTo(output);
  }

  /**
   * Mutable builder for Req. Setters, clears and parsing record each touched field in bitField0_,
   * and buildPartial copies the flagged fields onto a new message.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ReqOrBuilder {

    /**
     * One bit per field: 0x01 accessToken, 0x02 did, 0x04 sdid, 0x08 chan, 0x10 romSize, 0x20
     * romMd5, 0x40 romVer, 0x80 romUrl. A set bit means the builder's value is copied at build
     * time.
     */
    private int bitField0_;
    /**
     * Same String-or-ByteString storage as in the message, but without volatile.
     */
    private Object accessToken_ = "";
    private Object did_ = "";
    private Object sdid_ = "";
    private long chan_;
    private long romSize_;
    private Object romMd5_ = "";
    private Object romVer_ = "";
    private Object romUrl_ = "";

    private Builder() {
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      return IotFirmwareNotifyProto.internal_static_IotFirmwareNotify_Req_descriptor;
    }

    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public Req build() {
      // The message's isInitialized returns true for every instance, so this check does not throw
      // for Req and build behaves like buildPartial.
      Req result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Req buildPartial() {
      // When no bit is set, the new message keeps all its empty defaults and the copy step is
      // skipped.
      Req result = new Req(this);
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      // Marks this builder clean, so that its next change is reported to a parent builder if there
      // is one.
      onBuilt();
      return result;
    }

    @Override
    public Builder clear() {
      // Resets the base state, including unknown fields, first, and then every field and all bits,
      // so a following buildPartial yields an empty message.
      super.clear();
      bitField0_ = 0;
      accessToken_ = "";
      did_ = "";
      sdid_ = "";
      chan_ = 0L;
      romSize_ = 0L;
      romMd5_ = "";
      romVer_ = "";
      romUrl_ = "";
      return this;
    }

    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    public Builder clearAccessToken() {
      // Resets the field to the default "" and clears bit 0x01, so buildPartial leaves the
      // message's own empty default in place.
      accessToken_ = getDefaultInstance().getAccessToken();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     * <code>int64 chan = 7;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearChan() {
      // Clears bit 0x08 and zeros chan_. A built message then carries chan 0, which is not written
      // to the wire.
      bitField0_ = (bitField0_ & ~0x00000008);
      chan_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 设备did
     * </pre>
     *
     * <code>string did = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearDid() {
      did_ = getDefaultInstance().getDid();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    /**
     * <pre>
     * 校验md5
     * </pre>
     *
     * <code>string rom_md5 = 9;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRomMd5() {
      romMd5_ = getDefaultInstance().getRomMd5();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 文件大小
     * </pre>
     *
     * <code>int64 rom_size = 8;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRomSize() {
      // Clears bit 0x10 and zeros romSize_, with the same effect on the built message as
      // clearChan.
      bitField0_ = (bitField0_ & ~0x00000010);
      romSize_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * rom url
     * </pre>
     *
     * <code>string rom_url = 11;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRomUrl() {
      romUrl_ = getDefaultInstance().getRomUrl();
      bitField0_ = (bitField0_ & ~0x00000080);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 版本
     * </pre>
     *
     * <code>string rom_ver = 10;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRomVer() {
      romVer_ = getDefaultInstance().getRomVer();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * sub device did
     * </pre>
     *
     * <code>string sdid = 6;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSdid() {
      sdid_ = getDefaultInstance().getSdid();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Req getDefaultInstanceForType() {
      return Req.getDefaultInstance();
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return IotFirmwareNotifyProto.internal_static_IotFirmwareNotify_Req_descriptor;
    }

    /**
     * <code>string access_token = 1;</code>
     *
     * @return The accessToken.
     */
    public String getAccessToken() {
      // Same lazy decode as the message getter, with the test inverted. Bytes stored by a setter
      // ending in Bytes, or copied in by a merge, are decoded on first read and the String is
      // cached.
      Object ref = accessToken_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        accessToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <code>string access_token = 1;</code>
     *
     * @return The bytes for accessToken.
     */
    public ByteString
    getAccessTokenBytes() {
      // Encodes once and caches the bytes. A later getAccessToken decodes them back, so calls that
      // alternate between the two getters convert on every call.
      Object ref = accessToken_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        accessToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>int64 chan = 7;</code>
     *
     * @return The chan.
     */
    public long getChan() {
      return chan_;
    }

    /**
     * <pre>
     * 设备did
     * </pre>
     *
     * <code>string did = 5;</code>
     *
     * @return The did.
     */
    public String getDid() {
      Object ref = did_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        did_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * 设备did
     * </pre>
     *
     * <code>string did = 5;</code>
     *
     * @return The bytes for did.
     */
    public ByteString
    getDidBytes() {
      Object ref = did_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        did_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 校验md5
     * </pre>
     *
     * <code>string rom_md5 = 9;</code>
     *
     * @return The romMd5.
     */
    public String getRomMd5() {
      Object ref = romMd5_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        romMd5_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * 校验md5
     * </pre>
     *
     * <code>string rom_md5 = 9;</code>
     *
     * @return The bytes for romMd5.
     */
    public ByteString
    getRomMd5Bytes() {
      Object ref = romMd5_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        romMd5_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 文件大小
     * </pre>
     *
     * <code>int64 rom_size = 8;</code>
     *
     * @return The romSize.
     */
    public long getRomSize() {
      return romSize_;
    }

    /**
     * <pre>
     * rom url
     * </pre>
     *
     * <code>string rom_url = 11;</code>
     *
     * @return The romUrl.
     */
    public String getRomUrl() {
      Object ref = romUrl_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        romUrl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * rom url
     * </pre>
     *
     * <code>string rom_url = 11;</code>
     *
     * @return The bytes for romUrl.
     */
    public ByteString
    getRomUrlBytes() {
      Object ref = romUrl_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        romUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 版本
     * </pre>
     *
     * <code>string rom_ver = 10;</code>
     *
     * @return The romVer.
     */
    public String getRomVer() {
      Object ref = romVer_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        romVer_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * 版本
     * </pre>
     *
     * <code>string rom_ver = 10;</code>
     *
     * @return The bytes for romVer.
     */
    public ByteString
    getRomVerBytes() {
      Object ref = romVer_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        romVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * sub device did
     * </pre>
     *
     * <code>string sdid = 6;</code>
     *
     * @return The sdid.
     */
    public String getSdid() {
      Object ref = sdid_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sdid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * sub device did
     * </pre>
     *
     * <code>string sdid = 6;</code>
     *
     * @return The bytes for sdid.
     */
    public ByteString
    getSdidBytes() {
      Object ref = sdid_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sdid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return IotFirmwareNotifyProto.internal_static_IotFirmwareNotify_Req_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Req.class, Req.Builder.class);
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Req instances take the typed path below; other messages go through the descriptor-based
      // merge of the base class.
      if (other instanceof Req) {
        return mergeFrom((Req) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Req other) {
      // Merging the default instance would change nothing, so it returns early without calling
      // onChanged.
      if (other == Req.getDefaultInstance()) {
        return this;
      }
      // Only non-empty strings and non-zero numbers from other overwrite this builder, so an empty
      // or zero field in other never clears a value already set here. The getter call leaves
      // other's field in String form, and that String is what gets copied.
      if (!other.getAccessToken().isEmpty()) {
        accessToken_ = other.accessToken_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getDid().isEmpty()) {
        did_ = other.did_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (!other.getSdid().isEmpty()) {
        sdid_ = other.sdid_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (other.getChan() != 0L) {
        // Numbers go through the setters, which set the bit and call onChanged themselves.
        setChan(other.getChan());
      }
      if (other.getRomSize() != 0L) {
        setRomSize(other.getRomSize());
      }
      if (!other.getRomMd5().isEmpty()) {
        romMd5_ = other.romMd5_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (!other.getRomVer().isEmpty()) {
        romVer_ = other.romVer_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (!other.getRomUrl().isEmpty()) {
        romUrl_ = other.romUrl_;
        bitField0_ |= 0x00000080;
        onChanged();
      }
      // Unknown fields from other are merged in whether or not any known field was copied.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 设备did
     * </pre>
     *
     * <code>string did = 5;</code>
     *
     * @param value The did to set.
     * @return This builder for chaining.
     */
    public Builder setDid(
        String value) {
      // Null is rejected up front. An empty string is accepted and still sets the bit, though the
      // built message then omits the field on the wire.
      if (value == null) {
        throw new NullPointerException();
      }
      did_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 设备did
     * </pre>
     *
     * <code>string did = 5;</code>
     *
     * @param value The bytes for did to set.
     * @return This builder for chaining.
     */
    public Builder setDidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
      // so every stored ByteString can be decoded by the getters.
      checkByteStringIsUtf8(value);
      did_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    public Builder setAccessToken(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      accessToken_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    public Builder setAccessTokenBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      accessToken_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * <code>int64 chan = 7;</code>
     *
     * @param value The chan to set.
     * @return This builder for chaining.
     */
    public Builder setChan(long value) {

      // Any long is accepted, including 0 and negative values. A value of 0 sets the bit, but the
      // built message then omits chan from the wire.
      chan_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }

    /**
     * <pre>
     * 校验md5
     * </pre>
     *
     * <code>string rom_md5 = 9;</code>
     *
     * @param value The romMd5 to set.
     * @return This builder for chaining.
     */
    public Builder setRomMd5(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      romMd5_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 校验md5
     * </pre>
     *
     * <code>string rom_md5 = 9;</code>
     *
     * @param value The bytes for romMd5 to set.
     * @return This builder for chaining.
     */
    public Builder setRomMd5Bytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      romMd5_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 文件大小
     * </pre>
     *
     * <code>int64 rom_size = 8;</code>
     *
     * @param value The romSize to set.
     * @return This builder for chaining.
     */
    public Builder setRomSize(long value) {

      // Stored as given with no range check, so a negative size is kept and costs ten varint bytes
      // when written.
      romSize_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * rom url
     * </pre>
     *
     * <code>string rom_url = 11;</code>
     *
     * @param value The romUrl to set.
     * @return This builder for chaining.
     */
    public Builder setRomUrl(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Stored as the given String. It is encoded to bytes only when the built message is
      // serialized or getRomUrlBytes is called.
      romUrl_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * rom url
     * </pre>
     *
     * <code>string rom_url = 11;</code>
     *
     * @param value The bytes for romUrl to set.
     * @return This builder for chaining.
     */
    public Builder setRomUrlBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      romUrl_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 版本
     * </pre>
     *
     * <code>string rom_ver = 10;</code>
     *
     * @param value The romVer to set.
     * @return This builder for chaining.
     */
    public Builder setRomVer(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      romVer_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 版本
     * </pre>
     *
     * <code>string rom_ver = 10;</code>
     *
     * @param value The bytes for romVer to set.
     * @return This builder for chaining.
     */
    public Builder setRomVerBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      romVer_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * sub device did
     * </pre>
     *
     * <code>string sdid = 6;</code>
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
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * sub device did
     * </pre>
     *
     * <code>string sdid = 6;</code>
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
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before anything is read. Within this loop the registry is
      // passed only to parseUnknownField.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as number << 3 | type. Strings use type
          // 2 and int64 uses type 0, so access_token is 1 << 3 | 2 = 10, did is 42, chan is 56 and
          // rom_url is 11 << 3 | 2 = 90.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, which ends the loop normally.
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 rejects invalid UTF-8 with InvalidProtocolBufferException.
              // If a field appears more than once, the last occurrence wins because each read
              // overwrites the previous one.
              accessToken_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 42: {
              did_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 42
            case 50: {
              sdid_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 50
            case 56: {
              // The int64 value is read as a varint. The same field number sent with another wire
              // type, such as tag 58, matches no case and is stored with the unknown fields.
              chan_ = input.readInt64();
              bitField0_ |= 0x00000008;
              break;
            } // case 56
            case 64: {
              romSize_ = input.readInt64();
              bitField0_ |= 0x00000010;
              break;
            } // case 64
            case 74: {
              romMd5_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000020;
              break;
            } // case 74
            case 82: {
              romVer_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 82
            case 90: {
              romUrl_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000080;
              break;
            } // case 90
            default: {
              // Unrecognised tags are kept as unknown fields. parseUnknownField returns false only
              // for an end-group tag, which also stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the protocol error wraps one, and otherwise
        // rethrows the protocol error itself.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure. Fields assigned before the error stay in the builder, and that is
        // what lets PARSER attach a partial message.
        onChanged();
      } // finally
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    private void buildPartial0(Req result) {
      // Copies each flagged field onto result; unflagged fields keep the empty or zero defaults
      // from the Req constructor. For example, with bitField0_ = 0x0A (0x08 | 0x02) only did and
      // chan are copied.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.accessToken_ = accessToken_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.did_ = did_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.sdid_ = sdid_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.chan_ = chan_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.romSize_ = romSize_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.romMd5_ = romMd5_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.romVer_ = romVer_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.romUrl_ = romUrl_;
      }
    }
  }
}
