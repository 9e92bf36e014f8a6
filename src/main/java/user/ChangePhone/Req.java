/*
 * Defines the Req message of the ChangePhone protobuf schema: an immutable value holding seven
 * string fields (access_token and fields numbered 4 to 9), plus any unknown fields kept from
 * parsing. Each string is stored as an Object that is either a String or a UTF-8 ByteString, and
 * each getter converts it in the needed direction on first use and caches the result. New values
 * are assembled in the nested Builder, which records set fields in a bitmask that buildPartial
 * uses to copy them into a fresh Req. The shared PARSER turns bytes into a Req by running
 * Builder.mergeFrom over a CodedInputStream, and writeTo and getSerializedSize emit only non-empty
 * strings, in field-number order.
 */
package user.ChangePhone;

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

/**
 * Once built, a Req changes only when a getter swaps a stored String for an equal ByteString or
 * back, so its text content stays fixed. Descriptors and accessors come from ChangePhoneProto, so
 * this class and that file must describe the same fields and numbers.
 */
public final class Req extends GeneratedMessageV3 implements
    ReqOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Req.newBuilder() to construct.
  private Req(GeneratedMessageV3.Builder<?> builder) {
    // Field values begin as their empty-string initializers, and Builder.buildPartial0 then
    // overwrites only the fields whose presence bit is set in the builder.
    super(builder);
  }
  /**
   * Called only for DEFAULT_INSTANCE and from newInstance; every field is the empty string, which
   * is also the proto3 default that writeTo skips.
   */
  private Req() {
    accessToken_ = "";
    oldCc_ = "";
    oldMobile_ = "";
    oldVcode_ = "";
    newMobile_ = "";
    newVcode_ = "";
    newCc_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new Req();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Static schema lookup shared by the message and its Builder; the descriptor is held by
    // ChangePhoneProto, not built here.
    return ChangePhoneProto.internal_static_ChangePhone_Req_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to Req and Builder, so
    // reflection calls such as getField and setField resolve to the methods of these two classes.
    return ChangePhoneProto.internal_static_ChangePhone_Req_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Req.class, Builder.class);
  }

  /**
   * Field number 1; with wire type 2 (length-delimited) its tag is 1 << 3 | 2 = 10, the case
   * handled in Builder.mergeFrom.
   */
  public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString carrying the same UTF-8 text. Being volatile, a form
   * cached by one thread's getter is visible to others, and two threads converting at once only
   * repeat the same conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object accessToken_ = "";
  /**
   * <code>string access_token = 1;</code>
   * @return The accessToken.
   */
  @Override
  public String getAccessToken() {
    // Reads the field once into a local so the type check and the cast act on the same object even
    // if another call replaces the cached form meanwhile.
    Object ref = accessToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Parsed input arrives as bytes; the decoded String replaces them so later calls return it
      // without decoding again.
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      accessToken_ = s;
      return s;
    }
  }
  /**
   * <code>string access_token = 1;</code>
   * @return The bytes for accessToken.
   */
  @Override
  public ByteString
      getAccessTokenBytes() {
    Object ref = accessToken_;
    if (ref instanceof String) {
      // Encodes the String once and stores the bytes, so later calls to this getter return them
      // without re-encoding; an empty string yields an empty ByteString.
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
   * Field 4: tag 4 << 3 | 2 = 34. Numbers 2 and 3 are not declared by this class, so their tags 18
   * and 26 reach the unknown-field branch when parsing.
   */
  public static final int OLD_CC_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile Object oldCc_ = "";
  /**
   * <code>string old_cc = 4;</code>
   * @return The oldCc.
   */
  @Override
  public String getOldCc() {
    // Same lazy decode as getAccessToken: bytes become a cached String on first call.
    Object ref = oldCc_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      oldCc_ = s;
      return s;
    }
  }
  /**
   * <code>string old_cc = 4;</code>
   * @return The bytes for oldCc.
   */
  @Override
  public ByteString
      getOldCcBytes() {
    // Same lazy encode as getAccessTokenBytes: a String becomes cached bytes on first call.
    Object ref = oldCc_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      oldCc_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 5: tag 5 << 3 | 2 = 42.
   */
  public static final int OLD_MOBILE_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private volatile Object oldMobile_ = "";
  /**
   * <code>string old_mobile = 5;</code>
   * @return The oldMobile.
   */
  @Override
  public String getOldMobile() {
    // Decodes and caches on first call, as for the other string fields.
    Object ref = oldMobile_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      oldMobile_ = s;
      return s;
    }
  }
  /**
   * <code>string old_mobile = 5;</code>
   * @return The bytes for oldMobile.
   */
  @Override
  public ByteString
      getOldMobileBytes() {
    // Encodes and caches on first call.
    Object ref = oldMobile_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      oldMobile_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 6: tag 6 << 3 | 2 = 50.
   */
  public static final int OLD_VCODE_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  private volatile Object oldVcode_ = "";
  /**
   * <code>string old_vcode = 6;</code>
   * @return The oldVcode.
   */
  @Override
  public String getOldVcode() {
    // Decodes and caches on first call.
    Object ref = oldVcode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      oldVcode_ = s;
      return s;
    }
  }
  /**
   * <code>string old_vcode = 6;</code>
   * @return The bytes for oldVcode.
   */
  @Override
  public ByteString
      getOldVcodeBytes() {
    // Encodes and caches on first call.
    Object ref = oldVcode_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      oldVcode_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 7: tag 7 << 3 | 2 = 58.
   */
  public static final int NEW_MOBILE_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile Object newMobile_ = "";
  /**
   * <code>string new_mobile = 7;</code>
   * @return The newMobile.
   */
  @Override
  public String getNewMobile() {
    // Decodes and caches on first call.
    Object ref = newMobile_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      newMobile_ = s;
      return s;
    }
  }
  /**
   * <code>string new_mobile = 7;</code>
   * @return The bytes for newMobile.
   */
  @Override
  public ByteString
      getNewMobileBytes() {
    // Encodes and caches on first call.
    Object ref = newMobile_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      newMobile_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 8: tag 8 << 3 | 2 = 66.
   */
  public static final int NEW_VCODE_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile Object newVcode_ = "";
  /**
   * <code>string new_vcode = 8;</code>
   * @return The newVcode.
   */
  @Override
  public String getNewVcode() {
    // Decodes and caches on first call.
    Object ref = newVcode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      newVcode_ = s;
      return s;
    }
  }
  /**
   * <code>string new_vcode = 8;</code>
   * @return The bytes for newVcode.
   */
  @Override
  public ByteString
      getNewVcodeBytes() {
    // Encodes and caches on first call.
    Object ref = newVcode_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      newVcode_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 9: tag 9 << 3 | 2 = 74, the highest field number here.
   */
  public static final int NEW_CC_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private volatile Object newCc_ = "";
  /**
   * <code>string new_cc = 9;</code>
   * @return The newCc.
   */
  @Override
  public String getNewCc() {
    // Decodes and caches on first call.
    Object ref = newCc_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      newCc_ = s;
      return s;
    }
  }
  /**
   * <code>string new_cc = 9;</code>
   * @return The bytes for newCc.
   */
  @Override
  public ByteString
      getNewCcBytes() {
    // Encodes and caches on first call.
    Object ref = newCc_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      newCc_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Cache for isInitialized: -1 means not yet computed and 1 means true. The message declares no
   * required fields, so the first call has nothing to check and records 1.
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

  /**
   * Writes fields in ascending field-number order and omits every empty string, the proto3
   * default; a Req with all fields empty and no unknown fields writes zero bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
      // writeString accepts the stored String or ByteString directly, so writing does not go
      // through the getters or change which form is cached.
      GeneratedMessageV3.writeString(output, 1, accessToken_);
    }
    if (!GeneratedMessageV3.isStringEmpty(oldCc_)) {
      GeneratedMessageV3.writeString(output, 4, oldCc_);
    }
    if (!GeneratedMessageV3.isStringEmpty(oldMobile_)) {
      GeneratedMessageV3.writeString(output, 5, oldMobile_);
    }
    if (!GeneratedMessageV3.isStringEmpty(oldVcode_)) {
      GeneratedMessageV3.writeString(output, 6, oldVcode_);
    }
    if (!GeneratedMessageV3.isStringEmpty(newMobile_)) {
      GeneratedMessageV3.writeString(output, 7, newMobile_);
    }
    if (!GeneratedMessageV3.isStringEmpty(newVcode_)) {
      GeneratedMessageV3.writeString(output, 8, newVcode_);
    }
    if (!GeneratedMessageV3.isStringEmpty(newCc_)) {
      GeneratedMessageV3.writeString(output, 9, newCc_);
    }
    // Unknown fields captured while parsing are written after the declared ones, so a
    // parse-then-write round trip keeps data for field numbers this class does not declare.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Cached in the inherited memoizedSize, where -1 means not yet computed; the cache holds
    // because a built Req's text never changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
      // Example: accessToken "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
      size += GeneratedMessageV3.computeStringSize(1, accessToken_);
    }
    if (!GeneratedMessageV3.isStringEmpty(oldCc_)) {
      size += GeneratedMessageV3.computeStringSize(4, oldCc_);
    }
    if (!GeneratedMessageV3.isStringEmpty(oldMobile_)) {
      size += GeneratedMessageV3.computeStringSize(5, oldMobile_);
    }
    if (!GeneratedMessageV3.isStringEmpty(oldVcode_)) {
      size += GeneratedMessageV3.computeStringSize(6, oldVcode_);
    }
    if (!GeneratedMessageV3.isStringEmpty(newMobile_)) {
      size += GeneratedMessageV3.computeStringSize(7, newMobile_);
    }
    if (!GeneratedMessageV3.isStringEmpty(newVcode_)) {
      size += GeneratedMessageV3.computeStringSize(8, newVcode_);
    }
    if (!GeneratedMessageV3.isStringEmpty(newCc_)) {
      size += GeneratedMessageV3.computeStringSize(9, newCc_);
    }
    // Unknown fields count as well, matching what writeTo appends, so the size equals the number
    // of bytes writeTo produces.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Same reference short-circuits before any string decoding.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Req)) {
      // An object that is not a Req goes to the superclass comparison instead of returning false
      // here.
      return super.equals(obj);
    }
    Req other = (Req) obj;

    // Compares through the getters, so one side holding a ByteString and the other a String with
    // the same text still count as equal.
    if (!getAccessToken()
        .equals(other.getAccessToken())) return false;
    if (!getOldCc()
        .equals(other.getOldCc())) return false;
    if (!getOldMobile()
        .equals(other.getOldMobile())) return false;
    if (!getOldVcode()
        .equals(other.getOldVcode())) return false;
    if (!getNewMobile()
        .equals(other.getNewMobile())) return false;
    if (!getNewVcode()
        .equals(other.getNewVcode())) return false;
    if (!getNewCc()
        .equals(other.getNewCc())) return false;
    // Unknown fields take part: two messages with the same seven strings but different retained
    // unknown data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Cached in the inherited memoizedHashCode with 0 as the unset marker, so a hash that happens
    // to compute to 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor's hash separates this type from another message type with the same
    // field values; each field then adds its number and its text's hash. The fields hashed here
    // match those compared in equals, so equal messages hash equally.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
    hash = (53 * hash) + getAccessToken().hashCode();
    hash = (37 * hash) + OLD_CC_FIELD_NUMBER;
    hash = (53 * hash) + getOldCc().hashCode();
    hash = (37 * hash) + OLD_MOBILE_FIELD_NUMBER;
    hash = (53 * hash) + getOldMobile().hashCode();
    hash = (37 * hash) + OLD_VCODE_FIELD_NUMBER;
    hash = (53 * hash) + getOldVcode().hashCode();
    hash = (37 * hash) + NEW_MOBILE_FIELD_NUMBER;
    hash = (53 * hash) + getNewMobile().hashCode();
    hash = (37 * hash) + NEW_VCODE_FIELD_NUMBER;
    hash = (53 * hash) + getNewVcode().hashCode();
    hash = (37 * hash) + NEW_CC_FIELD_NUMBER;
    hash = (53 * hash) + getNewCc().hashCode();
    // Unknown fields are hashed last, in step with equals, which also compares them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Req parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload hands off to PARSER; the byte-based ones throw
    // InvalidProtocolBufferException on malformed or non-UTF-8 input.
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      java.nio.ByteBuffer data,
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
  public static Req parseFrom(java.io.InputStream input)
      throws IOException {
    // Stream variants go through parseWithIOException so a failure of the underlying stream
    // reaches the caller as its own IOException rather than a protocol error.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Req parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages written
    // with a length prefix can be read one after another from one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static Req parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Req parseFrom(
      CodedInputStream input)
      throws IOException {
    // Reads from a CodedInputStream the caller already holds, with the same exception handling as
    // the InputStream overloads.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE takes the branch in toBuilder that returns an empty Builder
    // without merging.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Req prototype) {
    // Copies the prototype's non-empty fields and its unknown fields into a fresh Builder through
    // mergeFrom(Req).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Only the default instance gets a Builder without a merge; any other Req is merged in, which
    // copies its non-empty strings and unknown fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is passed to the superclass, which reports this builder's changes to it through
    // onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code ChangePhone.Req}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ReqOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor the message returns, so the message and its Builder agree on the schema.
      return ChangePhoneProto.internal_static_ChangePhone_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Same accessor table as the message, bound to both classes.
      return ChangePhoneProto.internal_static_ChangePhone_Req_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Req.class, Builder.class);
    }

    // Construct using user.ChangePhone.Req.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // Used by newBuilderForType(BuilderParent) for builders that report changes to a parent.
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets the superclass state, including unknown fields, and every field here. Clearing
      // bitField0_ matters because buildPartial copies only fields whose bit is set.
      super.clear();
      bitField0_ = 0;
      accessToken_ = "";
      oldCc_ = "";
      oldMobile_ = "";
      oldVcode_ = "";
      newMobile_ = "";
      newVcode_ = "";
      newCc_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return ChangePhoneProto.internal_static_ChangePhone_Req_descriptor;
    }

    @Override
    public Req getDefaultInstanceForType() {
      // Returns the shared empty message used as a reference by mergeFrom and toBuilder.
      return Req.getDefaultInstance();
    }

    @Override
    public Req build() {
      // Adds the isInitialized check on top of buildPartial; Req's isInitialized returns true in
      // every case, so no exception is thrown here.
      Req result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Req buildPartial() {
      // The constructor passes the Builder to the superclass, which takes its unknown fields;
      // declared fields are copied only when at least one bit is set, so a fresh or cleared
      // Builder yields a Req whose strings are all empty.
      Req result = new Req(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(Req result) {
      // Example: after setOldMobile and setNewCc, bitField0_ is 0x04 | 0x40 = 0x44, so only
      // oldMobile_ and newCc_ are copied and the other five keep their empty initializers.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // Hands over the stored String or ByteString as is, so no conversion happens while
        // building.
        result.accessToken_ = accessToken_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.oldCc_ = oldCc_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.oldMobile_ = oldMobile_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.oldVcode_ = oldVcode_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.newMobile_ = newMobile_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.newVcode_ = newVcode_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.newCc_ = newCc_;
      }
    }

    @Override
    public Builder clone() {
      // This override and the reflective ones below only narrow the return type to Builder for
      // chaining and add nothing to the superclass behaviour.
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
      // A Req takes the typed merge below; any other Message falls back to the superclass's
      // descriptor-driven merge.
      if (other instanceof Req) {
        return mergeFrom((Req)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Req other) {
      // The default instance has nothing to contribute, so the early return skips every field
      // check.
      if (other == Req.getDefaultInstance()) return this;
      // Proto3 merge rule: only a non-empty string replaces this builder's value. Example: builder
      // oldCc "x" merged with other oldCc "" keeps "x", while other oldCc "y" replaces it and sets
      // bit 0x02.
      if (!other.getAccessToken().isEmpty()) {
        // Takes other's stored object, String or ByteString, without conversion; the getter call
        // above may already have turned bytes into a String.
        accessToken_ = other.accessToken_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getOldCc().isEmpty()) {
        oldCc_ = other.oldCc_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (!other.getOldMobile().isEmpty()) {
        oldMobile_ = other.oldMobile_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (!other.getOldVcode().isEmpty()) {
        oldVcode_ = other.oldVcode_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (!other.getNewMobile().isEmpty()) {
        newMobile_ = other.newMobile_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (!other.getNewVcode().isEmpty()) {
        newVcode_ = other.newVcode_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (!other.getNewCc().isEmpty()) {
        newCc_ = other.newCc_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      // Other's unknown fields are combined with this builder's own rather than replacing them.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Req declares no required fields, so a Builder in any state can be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front rather than failing later inside parseUnknownField.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop through case 0; any other
          // tag is field number << 3 | wire type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A repeated occurrence of the same tag overwrites the earlier value, so the last one
            // in the input wins.
            case 10: {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8,
              // leaving fields read before it in the builder.
              accessToken_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 34: {
              oldCc_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 34
            case 42: {
              oldMobile_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 42
            case 50: {
              oldVcode_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 50
            case 58: {
              newMobile_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 58
            case 66: {
              newVcode_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000020;
              break;
            } // case 66
            case 74: {
              newCc_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 74
            default: {
              // parseUnknownField keeps a tag this class does not declare in the unknown-field
              // set; it returns false for an end-group tag, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the protocol exception wraps an IOException, that IOException is rethrown so callers
        // see the original stream failure.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and failure alike, so the change notification still happens when parsing
        // stops partway through.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits for the seven fields in declaration order, 0x01 (accessToken_) up to 0x40
     * (newCc_). Setters, merges and parsing set them; clear and the clearX methods drop them;
     * buildPartial reads them.
     */
    private int bitField0_;

    /**
     * Builder copy of field 1, String or ByteString like the message field, but not volatile.
     */
    private Object accessToken_ = "";
    /**
     * <code>string access_token = 1;</code>
     * @return The accessToken.
     */
    public String getAccessToken() {
      // Same lazy decode as the message getter, with the branches in the opposite order.
      Object ref = accessToken_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        accessToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string access_token = 1;</code>
     * @return The bytes for accessToken.
     */
    public ByteString
        getAccessTokenBytes() {
      // Same lazy encode as the message getter; the cached bytes are what buildPartial0 hands to
      // the Req.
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
     * <code>string access_token = 1;</code>
     * @param value The accessToken to set.
     * @return This builder for chaining.
     */
    public Builder setAccessToken(
        String value) {
      // Null is rejected; clearAccessToken is the way back to the empty default.
      if (value == null) { throw new NullPointerException(); }
      accessToken_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string access_token = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccessToken() {
      // Restores the empty string from the default instance and drops bit 0x01, so buildPartial
      // leaves the field at its empty initializer.
      accessToken_ = getDefaultInstance().getAccessToken();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string access_token = 1;</code>
     * @param value The bytes for accessToken to set.
     * @return This builder for chaining.
     */
    public Builder setAccessTokenBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected before storing, so getAccessToken later
      // decodes text that was checked here.
      checkByteStringIsUtf8(value);

      accessToken_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 4, presence bit 0x02.
     */
    private Object oldCc_ = "";
    /**
     * <code>string old_cc = 4;</code>
     * @return The oldCc.
     */
    public String getOldCc() {
      // Decodes and caches on first call.
      Object ref = oldCc_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        oldCc_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string old_cc = 4;</code>
     * @return The bytes for oldCc.
     */
    public ByteString
        getOldCcBytes() {
      // Encodes and caches on first call.
      Object ref = oldCc_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        oldCc_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string old_cc = 4;</code>
     * @param value The oldCc to set.
     * @return This builder for chaining.
     */
    public Builder setOldCc(
        String value) {
      // Null is rejected; sets presence bit 0x02.
      if (value == null) { throw new NullPointerException(); }
      oldCc_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string old_cc = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearOldCc() {
      // Restores the empty default and drops bit 0x02.
      oldCc_ = getDefaultInstance().getOldCc();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string old_cc = 4;</code>
     * @param value The bytes for oldCc to set.
     * @return This builder for chaining.
     */
    public Builder setOldCcBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them and setting bit 0x02.
      checkByteStringIsUtf8(value);

      oldCc_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 5, presence bit 0x04.
     */
    private Object oldMobile_ = "";
    /**
     * <code>string old_mobile = 5;</code>
     * @return The oldMobile.
     */
    public String getOldMobile() {
      // Decodes and caches on first call.
      Object ref = oldMobile_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        oldMobile_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string old_mobile = 5;</code>
     * @return The bytes for oldMobile.
     */
    public ByteString
        getOldMobileBytes() {
      // Encodes and caches on first call.
      Object ref = oldMobile_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        oldMobile_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string old_mobile = 5;</code>
     * @param value The oldMobile to set.
     * @return This builder for chaining.
     */
    public Builder setOldMobile(
        String value) {
      // Null is rejected; sets presence bit 0x04.
      if (value == null) { throw new NullPointerException(); }
      oldMobile_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>string old_mobile = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearOldMobile() {
      // Restores the empty default and drops bit 0x04.
      oldMobile_ = getDefaultInstance().getOldMobile();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>string old_mobile = 5;</code>
     * @param value The bytes for oldMobile to set.
     * @return This builder for chaining.
     */
    public Builder setOldMobileBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them and setting bit 0x04.
      checkByteStringIsUtf8(value);

      oldMobile_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 6, presence bit 0x08.
     */
    private Object oldVcode_ = "";
    /**
     * <code>string old_vcode = 6;</code>
     * @return The oldVcode.
     */
    public String getOldVcode() {
      // Decodes and caches on first call.
      Object ref = oldVcode_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        oldVcode_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string old_vcode = 6;</code>
     * @return The bytes for oldVcode.
     */
    public ByteString
        getOldVcodeBytes() {
      // Encodes and caches on first call.
      Object ref = oldVcode_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        oldVcode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string old_vcode = 6;</code>
     * @param value The oldVcode to set.
     * @return This builder for chaining.
     */
    public Builder setOldVcode(
        String value) {
      // Null is rejected; sets presence bit 0x08.
      if (value == null) { throw new NullPointerException(); }
      oldVcode_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>string old_vcode = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearOldVcode() {
      // Restores the empty default and drops bit 0x08.
      oldVcode_ = getDefaultInstance().getOldVcode();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>string old_vcode = 6;</code>
     * @param value The bytes for oldVcode to set.
     * @return This builder for chaining.
     */
    public Builder setOldVcodeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them and setting bit 0x08.
      checkByteStringIsUtf8(value);

      oldVcode_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 7, presence bit 0x10.
     */
    private Object newMobile_ = "";
    /**
     * <code>string new_mobile = 7;</code>
     * @return The newMobile.
     */
    public String getNewMobile() {
      // Decodes and caches on first call.
      Object ref = newMobile_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        newMobile_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string new_mobile = 7;</code>
     * @return The bytes for newMobile.
     */
    public ByteString
        getNewMobileBytes() {
      // Encodes and caches on first call.
      Object ref = newMobile_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        newMobile_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string new_mobile = 7;</code>
     * @param value The newMobile to set.
     * @return This builder for chaining.
     */
    public Builder setNewMobile(
        String value) {
      // Null is rejected; sets presence bit 0x10.
      if (value == null) { throw new NullPointerException(); }
      newMobile_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>string new_mobile = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewMobile() {
      // Restores the empty default and drops bit 0x10.
      newMobile_ = getDefaultInstance().getNewMobile();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <code>string new_mobile = 7;</code>
     * @param value The bytes for newMobile to set.
     * @return This builder for chaining.
     */
    public Builder setNewMobileBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them and setting bit 0x10.
      checkByteStringIsUtf8(value);

      newMobile_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 8, presence bit 0x20.
     */
    private Object newVcode_ = "";
    /**
     * <code>string new_vcode = 8;</code>
     * @return The newVcode.
     */
    public String getNewVcode() {
      // Decodes and caches on first call.
      Object ref = newVcode_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        newVcode_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string new_vcode = 8;</code>
     * @return The bytes for newVcode.
     */
    public ByteString
        getNewVcodeBytes() {
      // Encodes and caches on first call.
      Object ref = newVcode_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        newVcode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string new_vcode = 8;</code>
     * @param value The newVcode to set.
     * @return This builder for chaining.
     */
    public Builder setNewVcode(
        String value) {
      // Null is rejected; sets presence bit 0x20.
      if (value == null) { throw new NullPointerException(); }
      newVcode_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>string new_vcode = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewVcode() {
      // Restores the empty default and drops bit 0x20.
      newVcode_ = getDefaultInstance().getNewVcode();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>string new_vcode = 8;</code>
     * @param value The bytes for newVcode to set.
     * @return This builder for chaining.
     */
    public Builder setNewVcodeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them and setting bit 0x20.
      checkByteStringIsUtf8(value);

      newVcode_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 9, presence bit 0x40, the highest bit in use.
     */
    private Object newCc_ = "";
    /**
     * <code>string new_cc = 9;</code>
     * @return The newCc.
     */
    public String getNewCc() {
      // Decodes and caches on first call.
      Object ref = newCc_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        newCc_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string new_cc = 9;</code>
     * @return The bytes for newCc.
     */
    public ByteString
        getNewCcBytes() {
      // Encodes and caches on first call.
      Object ref = newCc_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        newCc_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string new_cc = 9;</code>
     * @param value The newCc to set.
     * @return This builder for chaining.
     */
    public Builder setNewCc(
        String value) {
      // Null is rejected; sets presence bit 0x40.
      if (value == null) { throw new NullPointerException(); }
      newCc_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>string new_cc = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewCc() {
      // Restores the empty default and drops bit 0x40.
      newCc_ = getDefaultInstance().getNewCc();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <code>string new_cc = 9;</code>
     * @param value The bytes for newCc to set.
     * @return This builder for chaining.
     */
    public Builder setNewCcBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them and setting bit 0x40.
      checkByteStringIsUtf8(value);

      newCc_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * Final overrides that only narrow the return type to Builder.
     */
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
  }

  /**
   * Shared empty message; toBuilder and mergeFrom(Req) compare against it by reference to skip
   * work.
   */
  private static final Req DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Req();
  }

  public static Req getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Req>
      PARSER = new AbstractParser<Req>() {
    @Override
    public Req parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse fills a new local Builder, so parses running at once do not write to the same
      // builder.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches whatever was read before the failure, so callers can get the partial message
        // from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted to InvalidProtocolBufferException so every failure reaches callers as one
        // exception type, each carrying the partial message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other IOException is wrapped the same way, with the partial message attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial rather than build, so parsing does not run the initialization check.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the same PARSER for callers that parse through the Parser interface instead of the
   * static parseFrom methods.
   */
  public static Parser<Req> parser() {
    return PARSER;
  }

  @Override
  public Parser<Req> getParserForType() {
    return PARSER;
  }

  @Override
  public Req getDefaultInstanceForType() {
    // Instance-level access to the shared empty message, as used through the Message interface.
    return DEFAULT_INSTANCE;
  }

}
