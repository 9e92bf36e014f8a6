package push.NotifyMessage;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * <pre>
 *  推送消息请求
 * </pre>
 *
 * Protobuf type {@code NotifyMessage.Req}
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * Fields start at their initializer defaults, and buildPartial0 then copies only the fields
   * marked as set.
   */
  private Req(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used for the default instance and for newInstance, so every field starts empty or zero.
   */
  private Req() {
    toUsers_ = LazyStringArrayList.emptyList();
    msgTitle_ = "";
    msgContent_ = "";
    msgCustom_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new Req();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return NotifyMessageProto.internal_static_NotifyMessage_Req_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Sets up the reflective accessors on first use, so descriptor-based getters and setters can
    // reach this class.
    return NotifyMessageProto.internal_static_NotifyMessage_Req_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Req.class, Builder.class);
  }

  public static final int TO_USERS_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private LazyStringArrayList toUsers_ =
      LazyStringArrayList.emptyList();
  /**
   * <pre>
   * 目标user设备列表
   * </pre>
   *
   * <code>repeated string to_users = 1;</code>
   * @return A list containing the toUsers.
   */
  public ProtocolStringList
      getToUsersList() {
    return toUsers_;
  }
  /**
   * <pre>
   * 目标user设备列表
   * </pre>
   *
   * <code>repeated string to_users = 1;</code>
   * @return The count of toUsers.
   */
  public int getToUsersCount() {
    return toUsers_.size();
  }
  /**
   * <pre>
   * 目标user设备列表
   * </pre>
   *
   * <code>repeated string to_users = 1;</code>
   * @param index The index of the element to return.
   * @return The toUsers at the given index.
   */
  public String getToUsers(int index) {
    return toUsers_.get(index);
  }
  /**
   * <pre>
   * 目标user设备列表
   * </pre>
   *
   * <code>repeated string to_users = 1;</code>
   * @param index The index of the value to return.
   * @return The bytes of the toUsers at the given index.
   */
  public ByteString
      getToUsersBytes(int index) {
    return toUsers_.getByteString(index);
  }

  /**
   * The getter is named getClass_ because getClass() without arguments is Object's final method
   * and cannot be declared again.
   */
  public static final int CLASS_FIELD_NUMBER = 2;
  private int class_ = 0;
  /**
   * <pre>
   * 消息类别标识
   * </pre>
   *
   * <code>int32 class = 2;</code>
   * @return The class.
   */
  @Override public int getClass_() {
    return class_;
  }

  public static final int MSG_TITLE_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private volatile Object msgTitle_ = "";
  /**
   * <pre>
   * 消息标题
   * </pre>
   *
   * <code>string msg_title = 3;</code>
   * @return The msgTitle.
   */
  @Override
  public String getMsgTitle() {
    // Decodes the bytes only once and caches the String. The field is volatile, so a thread that
    // reads the cached value sees a complete object. Two threads racing here both store equal
    // strings.
    Object ref = msgTitle_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      msgTitle_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 消息标题
   * </pre>
   *
   * <code>string msg_title = 3;</code>
   * @return The bytes for msgTitle.
   */
  @Override
  public ByteString
      getMsgTitleBytes() {
    // Encodes to UTF-8 once and caches the bytes, so later byte reads reuse them.
    Object ref = msgTitle_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      msgTitle_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int MSG_CONTENT_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile Object msgContent_ = "";
  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>string msg_content = 4;</code>
   * @return The msgContent.
   */
  @Override
  public String getMsgContent() {
    Object ref = msgContent_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      msgContent_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>string msg_content = 4;</code>
   * @return The bytes for msgContent.
   */
  @Override
  public ByteString
      getMsgContentBytes() {
    Object ref = msgContent_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      msgContent_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int MSG_CUSTOM_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private volatile Object msgCustom_ = "";
  /**
   * <pre>
   * 自定义消息
   * </pre>
   *
   * <code>string msg_custom = 5;</code>
   * @return The msgCustom.
   */
  @Override
  public String getMsgCustom() {
    Object ref = msgCustom_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      msgCustom_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 自定义消息
   * </pre>
   *
   * <code>string msg_custom = 5;</code>
   * @return The bytes for msgCustom.
   */
  @Override
  public ByteString
      getMsgCustomBytes() {
    Object ref = msgCustom_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      msgCustom_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not computed, 0 means false and 1 means true. This type has no required fields, so
   * the answer is always true.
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
    for (int i = 0; i < toUsers_.size(); i++) {
      // getRaw yields the stored String or ByteString as it is, so serializing does not force a
      // conversion.
      GeneratedMessageV3.writeString(output, 1, toUsers_.getRaw(i));
    }
    // Default values are never written: 0 and "" are omitted. A parse then restores the same
    // defaults, so the round trip is unchanged.
    if (class_ != 0) {
      output.writeInt32(2, class_);
    }
    if (!GeneratedMessageV3.isStringEmpty(msgTitle_)) {
      GeneratedMessageV3.writeString(output, 3, msgTitle_);
    }
    if (!GeneratedMessageV3.isStringEmpty(msgContent_)) {
      GeneratedMessageV3.writeString(output, 4, msgContent_);
    }
    if (!GeneratedMessageV3.isStringEmpty(msgCustom_)) {
      GeneratedMessageV3.writeString(output, 5, msgCustom_);
    }
    // Unrecognised fields from an earlier parse are written last, so they survive a round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. Caching is valid because a built
    // message never changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < toUsers_.size(); i++) {
        dataSize += computeStringSizeNoTag(toUsers_.getRaw(i));
      }
      size += dataSize;
      // Each to_users element costs one tag byte, because field 1 with wire type 2 gives tag 10,
      // which fits in a single varint byte. For example, the values "a" and "bc" give dataSize
      // (1+1)+(1+2)=5, plus 2 tag bytes, for a total of 7.
      size += 1 * getToUsersList().size();
    }
    if (class_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, class_);
    }
    if (!GeneratedMessageV3.isStringEmpty(msgTitle_)) {
      size += GeneratedMessageV3.computeStringSize(3, msgTitle_);
    }
    if (!GeneratedMessageV3.isStringEmpty(msgContent_)) {
      size += GeneratedMessageV3.computeStringSize(4, msgContent_);
    }
    if (!GeneratedMessageV3.isStringEmpty(msgCustom_)) {
      size += GeneratedMessageV3.computeStringSize(5, msgCustom_);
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
    if (!(obj instanceof Req)) {
      // A message of another type falls back to the inherited comparison.
      return super.equals(obj);
    }
    Req other = (Req) obj;

    // Compares decoded text, so a field held as bytes equals one held as a String with the same
    // content.
    if (!getToUsersList()
        .equals(other.getToUsersList())) return false;
    if (getClass_() != other.getClass_()) return false;
    if (!getMsgTitle()
        .equals(other.getMsgTitle())) return false;
    if (!getMsgContent()
        .equals(other.getMsgContent())) return false;
    if (!getMsgCustom()
        .equals(other.getMsgCustom())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A hash of 0 counts as not yet computed, so a message whose real hash is 0 recomputes it on
    // every call. The result is the same each time.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // to_users adds to the hash only when it is non-empty, while the other fields always
    // contribute. Messages that are equal still get equal hashes.
    if (getToUsersCount() > 0) {
      hash = (37 * hash) + TO_USERS_FIELD_NUMBER;
      hash = (53 * hash) + getToUsersList().hashCode();
    }
    hash = (37 * hash) + CLASS_FIELD_NUMBER;
    hash = (53 * hash) + getClass_();
    hash = (37 * hash) + MSG_TITLE_FIELD_NUMBER;
    hash = (53 * hash) + getMsgTitle().hashCode();
    hash = (37 * hash) + MSG_CONTENT_FIELD_NUMBER;
    hash = (53 * hash) + getMsgContent().hashCode();
    hash = (37 * hash) + MSG_CUSTOM_FIELD_NUMBER;
    hash = (53 * hash) + getMsgCustom().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Req parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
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
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static Req parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static Req parseDelimitedFrom(
      java.io.InputStream input,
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
    // Every new builder starts from the empty default instance.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Req prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a fresh builder without a merge.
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
   *  推送消息请求
   * </pre>
   *
   * Protobuf type {@code NotifyMessage.Req}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:NotifyMessage.Req)
      ReqOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return NotifyMessageProto.internal_static_NotifyMessage_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return NotifyMessageProto.internal_static_NotifyMessage_Req_fieldAccessorTable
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
      super.clear();
      // Clearing every bit means a following buildPartial copies nothing, and every field keeps
      // its default.
      bitField0_ = 0;
      toUsers_ =
          LazyStringArrayList.emptyList();
      class_ = 0;
      msgTitle_ = "";
      msgContent_ = "";
      msgCustom_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return NotifyMessageProto.internal_static_NotifyMessage_Req_descriptor;
    }

    @Override
    public Req getDefaultInstanceForType() {
      return Req.getDefaultInstance();
    }

    @Override
    public Req build() {
      Req result = buildPartial();
      // isInitialized is always true for this type, so build never throws here and gives the same
      // result as buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Req buildPartial() {
      Req result = new Req(this);
      // With no bits set, the result keeps its field initializers, so every field is at its
      // default.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(Req result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // The list is frozen before it is handed to the message, so the builder and the message
        // share one instance. Any later edit on the builder goes through ensureToUsersIsMutable,
        // which copies first, so the built message never sees it.
        toUsers_.makeImmutable();
        result.toUsers_ = toUsers_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.class_ = class_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.msgTitle_ = msgTitle_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.msgContent_ = msgContent_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.msgCustom_ = msgCustom_;
      }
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
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A Req takes the typed path. Any other message is merged field by field through its
     * descriptor.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof Req) {
        return mergeFrom((Req)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Req other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == Req.getDefaultInstance()) return this;
      // Merge rules: to_users is appended, while the scalar fields overwrite only when the other
      // value is non-default. Merging therefore can never reset a field back to 0 or "".
      if (!other.toUsers_.isEmpty()) {
        if (toUsers_.isEmpty()) {
          // Adopts the other message's list without copying it, and sets the bit so buildPartial0
          // passes it on. A later add copies it first, because a message's list is never
          // modifiable.
          toUsers_ = other.toUsers_;
          bitField0_ |= 0x00000001;
        } else {
          ensureToUsersIsMutable();
          toUsers_.addAll(other.toUsers_);
        }
        onChanged();
      }
      // setClass_ also sets the presence bit, so buildPartial0 copies the value.
      if (other.getClass_() != 0) {
        setClass_(other.getClass_());
      }
      if (!other.getMsgTitle().isEmpty()) {
        // Copies the raw String or ByteString as it is, without converting it.
        msgTitle_ = other.msgTitle_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (!other.getMsgContent().isEmpty()) {
        msgContent_ = other.msgContent_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (!other.getMsgCustom().isEmpty()) {
        msgCustom_ = other.msgCustom_;
        bitField0_ |= 0x00000010;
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
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags are (field number << 3) | wire type. Here 10 is field 1 as length-delimited, 16
            // is field 2 as varint, and 26, 34 and 42 are fields 3 to 5 as length-delimited. A tag
            // of 0 means the input has run out.
            case 10: {
              // Rejects bytes that are not valid UTF-8 with InvalidProtocolBufferException.
              String s = input.readStringRequireUtf8();
              ensureToUsersIsMutable();
              toUsers_.add(s);
              break;
            } // case 10
            case 16: {
              // When a scalar field appears more than once, the last value wins. Repeated to_users
              // entries accumulate instead.
              class_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              msgTitle_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              msgContent_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              msgCustom_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            default: {
              // parseUnknownField keeps any unrecognised field so it can be written out again. It
              // returns false only for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When the parse exception wraps an underlying stream failure, unwrapIOException rethrows
        // that IOException instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is told about fields that were merged
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private LazyStringArrayList toUsers_ =
        LazyStringArrayList.emptyList();
    /**
     * Copy-on-write: a list taken from a message, from the shared empty list, or from
     * getToUsersList is not modifiable, so it is copied before any change. It also marks to_users
     * as set.
     */
    private void ensureToUsersIsMutable() {
      if (!toUsers_.isModifiable()) {
        toUsers_ = new LazyStringArrayList(toUsers_);
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @return A list containing the toUsers.
     */
    public ProtocolStringList
        getToUsersList() {
      // The list is frozen before it is returned, so callers cannot change it through this view.
      // The next edit through the builder copies it instead of mutating what was returned.
      toUsers_.makeImmutable();
      return toUsers_;
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @return The count of toUsers.
     */
    public int getToUsersCount() {
      return toUsers_.size();
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @param index The index of the element to return.
     * @return The toUsers at the given index.
     */
    public String getToUsers(int index) {
      return toUsers_.get(index);
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the toUsers at the given index.
     */
    public ByteString
        getToUsersBytes(int index) {
      return toUsers_.getByteString(index);
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @param index The index to set the value at.
     * @param value The toUsers to set.
     * @return This builder for chaining.
     */
    public Builder setToUsers(
        int index, String value) {
      // Null is rejected before the list is copied or changed.
      if (value == null) { throw new NullPointerException(); }
      ensureToUsersIsMutable();
      toUsers_.set(index, value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @param value The toUsers to add.
     * @return This builder for chaining.
     */
    public Builder addToUsers(
        String value) {
      // Null is rejected before the list is copied or changed.
      if (value == null) { throw new NullPointerException(); }
      ensureToUsersIsMutable();
      toUsers_.add(value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @param values The toUsers to add.
     * @return This builder for chaining.
     */
    public Builder addAllToUsers(
        Iterable<String> values) {
      // The inherited helper checks each element for null while it adds them.
      ensureToUsersIsMutable();
      addAll(
          values, toUsers_);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearToUsers() {
      toUsers_ =
        LazyStringArrayList.emptyList();
      // Clearing the bit means buildPartial0 leaves the message's own empty list in place.
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 目标user设备列表
     * </pre>
     *
     * <code>repeated string to_users = 1;</code>
     * @param value The bytes of the toUsers to add.
     * @return This builder for chaining.
     */
    public Builder addToUsersBytes(
        ByteString value) {
      // Null is rejected before the UTF-8 check and before the list is touched.
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before anything is
      // stored.
      checkByteStringIsUtf8(value);
      ensureToUsersIsMutable();
      toUsers_.add(value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int class_ ;
    /**
     * <pre>
     * 消息类别标识
     * </pre>
     *
     * <code>int32 class = 2;</code>
     * @return The class.
     */
    @Override public int getClass_() {
      return class_;
    }
    /**
     * <pre>
     * 消息类别标识
     * </pre>
     *
     * <code>int32 class = 2;</code>
     * @param value The class to set.
     * @return This builder for chaining.
     */
    public Builder setClass_(int value) {
      class_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息类别标识
     * </pre>
     *
     * <code>int32 class = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearClass_() {
      bitField0_ = (bitField0_ & ~0x00000002);
      class_ = 0;
      onChanged();
      return this;
    }

    private Object msgTitle_ = "";
    /**
     * <pre>
     * 消息标题
     * </pre>
     *
     * <code>string msg_title = 3;</code>
     * @return The msgTitle.
     */
    public String getMsgTitle() {
      Object ref = msgTitle_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        msgTitle_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 消息标题
     * </pre>
     *
     * <code>string msg_title = 3;</code>
     * @return The bytes for msgTitle.
     */
    public ByteString
        getMsgTitleBytes() {
      Object ref = msgTitle_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        msgTitle_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * 消息标题
     * </pre>
     *
     * <code>string msg_title = 3;</code>
     * @param value The msgTitle to set.
     * @return This builder for chaining.
     */
    public Builder setMsgTitle(
        String value) {
      // Null is rejected, and "" is the way to store an empty title.
      if (value == null) { throw new NullPointerException(); }
      msgTitle_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息标题
     * </pre>
     *
     * <code>string msg_title = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgTitle() {
      // The default instance holds "", so this resets the field to empty.
      msgTitle_ = getDefaultInstance().getMsgTitle();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息标题
     * </pre>
     *
     * <code>string msg_title = 3;</code>
     * @param value The bytes for msgTitle to set.
     * @return This builder for chaining.
     */
    public Builder setMsgTitleBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as for to_users, so getMsgTitle can always decode the stored bytes.
      checkByteStringIsUtf8(value);
      msgTitle_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object msgContent_ = "";
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string msg_content = 4;</code>
     * @return The msgContent.
     */
    public String getMsgContent() {
      Object ref = msgContent_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        msgContent_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string msg_content = 4;</code>
     * @return The bytes for msgContent.
     */
    public ByteString
        getMsgContentBytes() {
      Object ref = msgContent_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        msgContent_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string msg_content = 4;</code>
     * @param value The msgContent to set.
     * @return This builder for chaining.
     */
    public Builder setMsgContent(
        String value) {
      // Null is rejected, and "" is the way to store empty content.
      if (value == null) { throw new NullPointerException(); }
      msgContent_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string msg_content = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgContent() {
      // Resets to the default instance's empty value.
      msgContent_ = getDefaultInstance().getMsgContent();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string msg_content = 4;</code>
     * @param value The bytes for msgContent to set.
     * @return This builder for chaining.
     */
    public Builder setMsgContentBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes must be valid UTF-8 before they are stored.
      checkByteStringIsUtf8(value);
      msgContent_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private Object msgCustom_ = "";
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>string msg_custom = 5;</code>
     * @return The msgCustom.
     */
    public String getMsgCustom() {
      Object ref = msgCustom_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        msgCustom_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>string msg_custom = 5;</code>
     * @return The bytes for msgCustom.
     */
    public ByteString
        getMsgCustomBytes() {
      Object ref = msgCustom_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        msgCustom_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>string msg_custom = 5;</code>
     * @param value The msgCustom to set.
     * @return This builder for chaining.
     */
    public Builder setMsgCustom(
        String value) {
      // Null is rejected, and "" is the way to store an empty custom value.
      if (value == null) { throw new NullPointerException(); }
      msgCustom_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>string msg_custom = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgCustom() {
      // Resets to the default instance's empty value.
      msgCustom_ = getDefaultInstance().getMsgCustom();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>string msg_custom = 5;</code>
     * @param value The bytes for msgCustom to set.
     * @return This builder for chaining.
     */
    public Builder setMsgCustomBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes must be valid UTF-8 before they are stored.
      checkByteStringIsUtf8(value);
      msgCustom_ = value;
      bitField0_ |= 0x00000010;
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


    // @@protoc_insertion_point(builder_scope:NotifyMessage.Req)
  }

  // @@protoc_insertion_point(class_scope:NotifyMessage.Req)
  private static final Req DEFAULT_INSTANCE;
  static {
    // Created once when the class loads, and shared by every getDefaultInstance call.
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
      // A fresh builder is used for every parse, so the parser itself holds no state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure carries whatever was read before it, so callers can inspect the partial
        // message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is enough here because no field is required.
      return builder.buildPartial();
    }
  };

  public static Parser<Req> parser() {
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
