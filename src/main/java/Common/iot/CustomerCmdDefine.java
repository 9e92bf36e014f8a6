/*
 * Holds a protobuf message with an int32 cid, a string name, three repeated lists of ArgInt,
 * ArgFloat and ArgString messages, and a bytes field pbs, together with the nested Builder that
 * assembles it. Messages are immutable. Data enters either through Builder setters or through the
 * static parseFrom methods, and every parseFrom runs PARSER, which feeds a CodedInputStream
 * through Builder.mergeFrom and then calls buildPartial. Serialization goes the other way through
 * writeTo and getSerializedSize, which skip every field still at its default. The Builder records
 * set scalars and privately owned lists in one bit mask, bitField0_, and buildPartial reads that
 * mask to decide what to copy into the new message.
 */
package common.iot;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.RepeatedFieldBuilderV3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A message keeps the list objects it was built or parsed with. buildPartial hands those lists
 * over wrapped as unmodifiable or produced by a RepeatedFieldBuilderV3, so all changes have to go
 * through a Builder.
 */
public final class CustomerCmdDefine extends
        GeneratedMessageV3 implements CustomerCmdDefineOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CustomerCmdDefine.newBuilder() to construct.
  private CustomerCmdDefine(GeneratedMessageV3.Builder<?> builder) {
    // The builder argument only sets up the superclass. Field values are filled in afterwards by
    // Builder.buildPartial, and any scalar the builder never set keeps the default from its
    // declaration.
    super(builder);
  }
  private CustomerCmdDefine() {
    // Used for the default instance and for newInstance. Every list starts as the shared immutable
    // empty list and pbs as the empty ByteString, so each field is at its default and writeTo
    // skips all of them.
    name_ = "";
    dint_ = java.util.Collections.emptyList();
    dfloat_ = java.util.Collections.emptyList();
    dstr_ = java.util.Collections.emptyList();
    pbs_ = com.google.protobuf.ByteString.EMPTY;
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a fresh instance with every field at its default, exactly as the no-argument
    // constructor sets them.
    return new CustomerCmdDefine();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor comes from iotProto's static data, so every reflective operation on this type
    // depends on that class.
    return iotProto.internal_static_CustomerCmdDefine_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use, and returns the same table on later calls.
    return iotProto.internal_static_CustomerCmdDefine_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CustomerCmdDefine.class, CustomerCmdDefine.Builder.class);
  }

  /**
   * Field numbers are the keys used on the wire and are also mixed into hashCode. Changing one
   * breaks compatibility with data that is already encoded.
   */
  public static final int CID_FIELD_NUMBER = 1;
  /**
   * Zero is both the default and the value writeTo omits, so a cid of 0 cannot be told apart from
   * one that was never set.
   */
  private int cid_ = 0;
  /**
   * <code>int32 cid = 1;</code>
   * @return The cid.
   */
  @Override
  public int getCid() {
    return cid_;
  }

  public static final int NAME_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a UTF-8 ByteString. Each getter converts on demand and stores the
   * converted form back into this field, which is why the field is typed Object and marked
   * volatile: another thread sees either the old form or the complete new one.
   */
  @SuppressWarnings("serial")
  private volatile Object name_ = "";
  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    // The field is read once into a local, so the type check and the cast see the same object even
    // if another thread caches the other form in between.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      // For example, the bytes 0x68 0x69 decode to "hi". That String then replaces the ByteString,
      // so later calls skip decoding.
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 2;</code>
   * @return The bytes for name.
   */
  @Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      // The encoded bytes are cached the same way, so later getNameBytes calls return them without
      // encoding again.
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int DINT_FIELD_NUMBER = 3;
  /**
   * Immutable once the message exists: it is the shared empty list, an unmodifiable wrapper, or a
   * list built by a RepeatedFieldBuilderV3.
   */
  @SuppressWarnings("serial")
  private List<ArgInt> dint_;
  /**
   * <code>repeated .ArgInt dint = 3;</code>
   */
  @Override
  public List<ArgInt> getDintList() {
    // Returns the internal list itself, not a copy. Callers get whatever immutability buildPartial
    // gave it.
    return dint_;
  }
  /**
   * <code>repeated .ArgInt dint = 3;</code>
   */
  @Override
  public List<? extends ArgIntOrBuilder> 
      getDintOrBuilderList() {
    // The same list as getDintList, exposed through the read-only OrBuilder element type.
    return dint_;
  }
  /**
   * <code>repeated .ArgInt dint = 3;</code>
   */
  @Override
  public int getDintCount() {
    return dint_.size();
  }
  /**
   * <code>repeated .ArgInt dint = 3;</code>
   */
  @Override
  public ArgInt getDint(int index) {
    // Throws IndexOutOfBoundsException for any index outside 0 to getDintCount()-1, as List.get
    // does.
    return dint_.get(index);
  }
  /**
   * <code>repeated .ArgInt dint = 3;</code>
   */
  @Override
  public ArgIntOrBuilder getDintOrBuilder(
      int index) {
    return dint_.get(index);
  }

  public static final int DFLOAT_FIELD_NUMBER = 4;
  /**
   * dfloat is handled exactly like dint: one shared immutable list, with the accessors below
   * reading it directly.
   */
  @SuppressWarnings("serial")
  private List<ArgFloat> dfloat_;
  /**
   * <code>repeated .ArgFloat dfloat = 4;</code>
   */
  @Override
  public List<ArgFloat> getDfloatList() {
    return dfloat_;
  }
  /**
   * <code>repeated .ArgFloat dfloat = 4;</code>
   */
  @Override
  public List<? extends ArgFloatOrBuilder> 
      getDfloatOrBuilderList() {
    return dfloat_;
  }
  /**
   * <code>repeated .ArgFloat dfloat = 4;</code>
   */
  @Override
  public int getDfloatCount() {
    return dfloat_.size();
  }
  /**
   * <code>repeated .ArgFloat dfloat = 4;</code>
   */
  @Override
  public ArgFloat getDfloat(int index) {
    return dfloat_.get(index);
  }
  /**
   * <code>repeated .ArgFloat dfloat = 4;</code>
   */
  @Override
  public ArgFloatOrBuilder getDfloatOrBuilder(
      int index) {
    return dfloat_.get(index);
  }

  public static final int DSTR_FIELD_NUMBER = 5;
  /**
   * dstr follows the same pattern as the other two repeated fields.
   */
  @SuppressWarnings("serial")
  private List<ArgString> dstr_;
  /**
   * <code>repeated .ArgString dstr = 5;</code>
   */
  @Override
  public List<ArgString> getDstrList() {
    return dstr_;
  }
  /**
   * <code>repeated .ArgString dstr = 5;</code>
   */
  @Override
  public List<? extends ArgStringOrBuilder> 
      getDstrOrBuilderList() {
    return dstr_;
  }
  /**
   * <code>repeated .ArgString dstr = 5;</code>
   */
  @Override
  public int getDstrCount() {
    return dstr_.size();
  }
  /**
   * <code>repeated .ArgString dstr = 5;</code>
   */
  @Override
  public ArgString getDstr(int index) {
    return dstr_.get(index);
  }
  /**
   * <code>repeated .ArgString dstr = 5;</code>
   */
  @Override
  public ArgStringOrBuilder getDstrOrBuilder(
      int index) {
    return dstr_.get(index);
  }

  public static final int PBS_FIELD_NUMBER = 6;
  /**
   * The default is the shared empty ByteString, and writeTo omits this field whenever it holds no
   * bytes.
   */
  private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes pbs = 6;</code>
   * @return The pbs.
   */
  @Override
  public com.google.protobuf.ByteString getPbs() {
    return pbs_;
  }

  /**
   * Caches isInitialized in three states: -1 means not yet checked, 0 means known false, and 1
   * means known true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is required, so the check always succeeds and the first call only
    // records 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order, and each one only when it differs from
    // its default. Repeated fields write one tagged entry per element. Unknown fields kept from
    // parsing go last, so they survive a round trip.
    if (cid_ != 0) {
      // Emits tag 8 (field 1, wire type 0) followed by the value as a varint. A negative cid takes
      // ten bytes because it is sign-extended.
      output.writeInt32(1, cid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      // writeString accepts name_ in either its String or its ByteString form.
      GeneratedMessageV3.writeString(output, 2, name_);
    }
    for (int i = 0; i < dint_.size(); i++) {
      output.writeMessage(3, dint_.get(i));
    }
    for (int i = 0; i < dfloat_.size(); i++) {
      output.writeMessage(4, dfloat_.get(i));
    }
    for (int i = 0; i < dstr_.size(); i++) {
      output.writeMessage(5, dstr_.get(i));
    }
    if (!pbs_.isEmpty()) {
      output.writeBytes(6, pbs_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. After that the cached value is returned, which is
    // sound only because the message never changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each term must mirror the matching branch of writeTo exactly. If one side writes a field the
    // other does not count, any length prefix computed from this size will be wrong.
    if (cid_ != 0) {
      // For example, cid 1 costs one tag byte plus one varint byte, which is 2. A cid of 300 needs
      // a two-byte varint, so it costs 1 + 2 = 3.
      size += CodedOutputStream
        .computeInt32Size(1, cid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      size += GeneratedMessageV3.computeStringSize(2, name_);
    }
    for (int i = 0; i < dint_.size(); i++) {
      // Counts the tag, the length prefix and the element's own size. An element that serializes
      // to 0 bytes still costs 2.
      size += CodedOutputStream
        .computeMessageSize(3, dint_.get(i));
    }
    for (int i = 0; i < dfloat_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(4, dfloat_.get(i));
    }
    for (int i = 0; i < dstr_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(5, dstr_.get(i));
    }
    if (!pbs_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(6, pbs_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Checks identity first, then the type. An object of any other type goes to the superclass
    // comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof CustomerCmdDefine)) {
      return super.equals(obj);
    }
    CustomerCmdDefine other = (CustomerCmdDefine) obj;

    if (getCid()
        != other.getCid()) return false;
    // Compares decoded strings, so a name held as bytes equals the same name held as a String.
    if (!getName()
        .equals(other.getName())) return false;
    // List equality goes element by element in order, so the same elements in a different order
    // make the messages unequal.
    if (!getDintList()
        .equals(other.getDintList())) return false;
    if (!getDfloatList()
        .equals(other.getDfloatList())) return false;
    if (!getDstrList()
        .equals(other.getDstrList())) return false;
    if (!getPbs()
        .equals(other.getPbs())) return false;
    // Unknown fields take part as well, so two messages that differ only in unrecognised data are
    // unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means the hash is not yet computed. A hash that really comes out as 0 is recomputed on
    // every call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field adds its field number and then its value, each step through a fixed multiplier.
    // Repeated fields only join when they are non-empty, so two messages with empty lists hash
    // alike, which agrees with equals.
    int hash = 41;
    // Mixing in the descriptor makes it less likely that messages of different types with equal
    // field values hash alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CID_FIELD_NUMBER;
    hash = (53 * hash) + getCid();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    if (getDintCount() > 0) {
      hash = (37 * hash) + DINT_FIELD_NUMBER;
      hash = (53 * hash) + getDintList().hashCode();
    }
    if (getDfloatCount() > 0) {
      hash = (37 * hash) + DFLOAT_FIELD_NUMBER;
      hash = (53 * hash) + getDfloatList().hashCode();
    }
    if (getDstrCount() > 0) {
      hash = (37 * hash) + DSTR_FIELD_NUMBER;
      hash = (53 * hash) + getDstrList().hashCode();
    }
    hash = (37 * hash) + PBS_FIELD_NUMBER;
    hash = (53 * hash) + getPbs().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static CustomerCmdDefine parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The ByteBuffer, ByteString and byte-array overloads all go straight to PARSER. It throws
    // InvalidProtocolBufferException on malformed input and on input that ends in the middle of a
    // field.
    return PARSER.parseFrom(data);
  }
  public static CustomerCmdDefine parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CustomerCmdDefine parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CustomerCmdDefine parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CustomerCmdDefine parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CustomerCmdDefine parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CustomerCmdDefine parseFrom(java.io.InputStream input)
      throws IOException {
    // The stream overloads go through parseWithIOException, so real I/O failures surface as
    // IOException rather than as protocol errors.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CustomerCmdDefine parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static CustomerCmdDefine parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read in turn from one stream. If the stream is already at its end, it returns null.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static CustomerCmdDefine parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CustomerCmdDefine parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CustomerCmdDefine parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, whose toBuilder returns a fresh, empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CustomerCmdDefine prototype) {
    // Copies the prototype's non-default fields into a fresh builder. Later changes to the builder
    // never affect the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance skips mergeFrom because there would be nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is passed to the superclass so that changes to this nested builder can be
    // reported upward through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code CustomerCmdDefine}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:CustomerCmdDefine)
      CustomerCmdDefineOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // The same descriptor the message class returns, so the Builder can answer reflective
      // queries before any message exists.
      return iotProto.internal_static_CustomerCmdDefine_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return iotProto.internal_static_CustomerCmdDefine_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CustomerCmdDefine.class, CustomerCmdDefine.Builder.class);
    }

    // Construct using CustomerCmdDefine.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets every field and the bit mask. A repeated field that has already switched to a
      // RepeatedFieldBuilderV3 keeps that builder and empties it, because its plain list is null
      // in that mode and must stay null.
      super.clear();
      bitField0_ = 0;
      cid_ = 0;
      name_ = "";
      if (dintBuilder_ == null) {
        dint_ = java.util.Collections.emptyList();
      } else {
        dint_ = null;
        dintBuilder_.clear();
      }
      // With its bit cleared, the next add first copies the empty list into a fresh ArrayList
      // instead of writing into Collections.emptyList, which would throw.
      bitField0_ = (bitField0_ & ~0x00000004);
      if (dfloatBuilder_ == null) {
        dfloat_ = java.util.Collections.emptyList();
      } else {
        dfloat_ = null;
        dfloatBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000008);
      if (dstrBuilder_ == null) {
        dstr_ = java.util.Collections.emptyList();
      } else {
        dstr_ = null;
        dstrBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000010);
      // pbs goes back to the shared empty value, and its bit 0x20 was already cleared together
      // with the rest of the mask above.
      pbs_ = com.google.protobuf.ByteString.EMPTY;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return iotProto.internal_static_CustomerCmdDefine_descriptor;
    }

    @Override
    public CustomerCmdDefine getDefaultInstanceForType() {
      return CustomerCmdDefine.getDefaultInstance();
    }

    @Override
    public CustomerCmdDefine build() {
      // build adds the required-field check on top of buildPartial. For this type the check never
      // fails, because isInitialized always returns true.
      CustomerCmdDefine result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CustomerCmdDefine buildPartial() {
      // Repeated fields are handed over first. Scalar fields are copied only if some bit in
      // bitField0_ is set, so fields that were never set keep the message's declared defaults.
      CustomerCmdDefine result = new CustomerCmdDefine(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      // onBuilt marks the builder as clean once its state has been captured in result.
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(CustomerCmdDefine result) {
      // In plain-list mode the list is wrapped as unmodifiable and its bit is cleared. Message and
      // builder then share one read-only list, and the builder's next edit copies it first instead
      // of changing the built message.
      if (dintBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          dint_ = java.util.Collections.unmodifiableList(dint_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.dint_ = dint_;
      } else {
        // In field-builder mode, the RepeatedFieldBuilderV3 produces the element list itself.
        result.dint_ = dintBuilder_.build();
      }
      if (dfloatBuilder_ == null) {
        if (((bitField0_ & 0x00000008) != 0)) {
          dfloat_ = java.util.Collections.unmodifiableList(dfloat_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.dfloat_ = dfloat_;
      } else {
        result.dfloat_ = dfloatBuilder_.build();
      }
      if (dstrBuilder_ == null) {
        if (((bitField0_ & 0x00000010) != 0)) {
          dstr_ = java.util.Collections.unmodifiableList(dstr_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.dstr_ = dstr_;
      } else {
        result.dstr_ = dstrBuilder_.build();
      }
    }

    private void buildPartial0(CustomerCmdDefine result) {
      // Bit 0x01 is cid, 0x02 is name and 0x20 is pbs. The bits 0x04, 0x08 and 0x10 belong to the
      // lists and were handled in buildPartialRepeatedFields. For example, after setCid(5) alone
      // the mask is 0x01, so only cid_ is copied and name stays empty.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.cid_ = cid_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.name_ = name_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.pbs_ = pbs_;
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
      // A message of this same type takes the field-by-field path below. Any other Message type
      // falls back to the superclass merge, which matches fields through their descriptors.
      if (other instanceof CustomerCmdDefine) {
        return mergeFrom((CustomerCmdDefine)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CustomerCmdDefine other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == CustomerCmdDefine.getDefaultInstance()) return this;
      // Scalars merge by proto3 rules: a non-default value in other overwrites this builder's
      // value, and a default value leaves it alone. So merging a message with cid 0 cannot clear
      // an existing cid.
      if (other.getCid() != 0) {
        setCid(other.getCid());
      }
      if (!other.getName().isEmpty()) {
        // Copies the raw field, whether String or ByteString, without converting it. getName has
        // already decoded it to check that it is non-empty.
        name_ = other.name_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      // Lists concatenate: other's elements are appended after this builder's own elements.
      if (dintBuilder_ == null) {
        if (!other.dint_.isEmpty()) {
          if (dint_.isEmpty()) {
            // When this side is empty, it borrows other's list outright instead of copying it.
            // Clearing the bit marks the list as not owned, so ensureDintIsMutable copies it
            // before any later write.
            dint_ = other.dint_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureDintIsMutable();
            dint_.addAll(other.dint_);
          }
          onChanged();
        }
      } else {
        if (!other.dint_.isEmpty()) {
          if (dintBuilder_.isEmpty()) {
            // An empty field builder is disposed of and replaced by other's list, so no element
            // gets wrapped in a builder. A new field builder is created only when
            // alwaysUseFieldBuilders is on.
            dintBuilder_.dispose();
            dintBuilder_ = null;
            dint_ = other.dint_;
            bitField0_ = (bitField0_ & ~0x00000004);
            dintBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getDintFieldBuilder() : null;
          } else {
            // Otherwise other's elements are appended after the existing ones inside the field
            // builder.
            dintBuilder_.addAllMessages(other.dint_);
          }
        }
      }
      // dfloat and dstr below use the same borrow-or-append steps as dint, with mutable bits 0x08
      // and 0x10.
      if (dfloatBuilder_ == null) {
        if (!other.dfloat_.isEmpty()) {
          if (dfloat_.isEmpty()) {
            dfloat_ = other.dfloat_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureDfloatIsMutable();
            dfloat_.addAll(other.dfloat_);
          }
          onChanged();
        }
      } else {
        if (!other.dfloat_.isEmpty()) {
          if (dfloatBuilder_.isEmpty()) {
            dfloatBuilder_.dispose();
            dfloatBuilder_ = null;
            dfloat_ = other.dfloat_;
            bitField0_ = (bitField0_ & ~0x00000008);
            dfloatBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getDfloatFieldBuilder() : null;
          } else {
            dfloatBuilder_.addAllMessages(other.dfloat_);
          }
        }
      }
      if (dstrBuilder_ == null) {
        if (!other.dstr_.isEmpty()) {
          if (dstr_.isEmpty()) {
            dstr_ = other.dstr_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureDstrIsMutable();
            dstr_.addAll(other.dstr_);
          }
          onChanged();
        }
      } else {
        if (!other.dstr_.isEmpty()) {
          if (dstrBuilder_.isEmpty()) {
            dstrBuilder_.dispose();
            dstrBuilder_ = null;
            dstr_ = other.dstr_;
            bitField0_ = (bitField0_ & ~0x00000010);
            dstrBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getDstrFieldBuilder() : null;
          } else {
            dstrBuilder_.addAllMessages(other.dstr_);
          }
        }
      }
      // pbs is copied whenever other's value is not the shared EMPTY instance, and setPbs also
      // sets bit 0x20.
      if (other.getPbs() != com.google.protobuf.ByteString.EMPTY) {
        setPbs(other.getPbs());
      }
      // Unknown fields from other are merged too, so data this type does not recognise is carried
      // along.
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tag after tag until readTag returns 0, which it does at the end of the input or at
        // the current length limit.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each case label is a wire tag: the field number shifted left by 3, plus the wire
            // type. So 8 = 1<<3|0 for the varint cid, 18 = 2<<3|2 for the length-delimited name,
            // and 26, 34, 42 and 50 are fields 3 to 6, all length-delimited.
            case 8: {
              // If a scalar field occurs more than once, each occurrence overwrites the last, so
              // the final one on the wire wins.
              cid_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // Invalid UTF-8 makes this throw InvalidProtocolBufferException, which is caught
              // below.
              name_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              // Each occurrence of tag 26 appends one element, so elements keep their wire order
              // even when occurrences are spread through the stream.
              ArgInt m =
                  input.readMessage(
                      ArgInt.parser(),
                      extensionRegistry);
              if (dintBuilder_ == null) {
                ensureDintIsMutable();
                dint_.add(m);
              } else {
                dintBuilder_.addMessage(m);
              }
              break;
            } // case 26
            case 34: {
              ArgFloat m =
                  input.readMessage(
                      ArgFloat.parser(),
                      extensionRegistry);
              if (dfloatBuilder_ == null) {
                ensureDfloatIsMutable();
                dfloat_.add(m);
              } else {
                dfloatBuilder_.addMessage(m);
              }
              break;
            } // case 34
            case 42: {
              ArgString m =
                  input.readMessage(
                      ArgString.parser(),
                      extensionRegistry);
              if (dstrBuilder_ == null) {
                ensureDstrIsMutable();
                dstr_.add(m);
              } else {
                dstrBuilder_.addMessage(m);
              }
              break;
            } // case 42
            case 50: {
              // A later occurrence of tag 50 replaces this value rather than being appended to it.
              pbs_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            default: {
              // Unrecognised tags are kept in the unknown-field set. A false return means an
              // end-group tag, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException turns a protocol exception that only wraps an I/O error back into that
        // IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still learns about the fields merged
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x01 means cid is set and 0x02 means name is set. Bits 0x04, 0x08 and 0x10 mean the
     * dint, dfloat and dstr lists are private mutable ArrayLists. Bit 0x20 means pbs is set.
     */
    private int bitField0_;

    private int cid_ ;
    /**
     * <code>int32 cid = 1;</code>
     * @return The cid.
     */
    @Override
    public int getCid() {
      return cid_;
    }
    /**
     * <code>int32 cid = 1;</code>
     * @param value The cid to set.
     * @return This builder for chaining.
     */
    public Builder setCid(int value) {

      // Setting 0 still sets the bit, so buildPartial copies the value. It then equals the default
      // and is not written on the wire.
      cid_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 cid = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearCid() {
      // Clearing the bit means buildPartial no longer copies cid, so the message keeps its default
      // of 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      cid_ = 0;
      onChanged();
      return this;
    }

    /**
     * Like the message's name_, holds a String or a ByteString and caches whichever form was asked
     * for last.
     */
    private Object name_ = "";
    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    public String getName() {
      Object ref = name_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string name = 2;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // Null is rejected. An empty string is accepted and serializes as nothing.
      if (value == null) { throw new NullPointerException(); }
      name_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      // Resets to the default instance's name, which is the empty string.
      name_ = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string name = 2;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them, so getName can always decode
      // the field.
      checkByteStringIsUtf8(value);
      name_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared empty list, and ensureDintIsMutable swaps in a private ArrayList on the
     * first write. While dintBuilder_ is non-null, this field is null and unused.
     */
    private List<ArgInt> dint_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: bit 0x04 says dint_ is this builder's own ArrayList. Without this copy, a
     * write would hit the shared empty list and throw, or change a list borrowed from another
     * message or already given to a built one.
     */
    private void ensureDintIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        dint_ = new ArrayList<ArgInt>(dint_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Created lazily by getDintFieldBuilder. Once it is non-null it owns all the elements, and
     * every accessor below uses it instead of dint_.
     */
    private RepeatedFieldBuilderV3<
        ArgInt, ArgInt.Builder, ArgIntOrBuilder> dintBuilder_;

    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public List<ArgInt> getDintList() {
      if (dintBuilder_ == null) {
        // The list is wrapped as unmodifiable so callers cannot get around the mutable bit and
        // onChanged.
        return java.util.Collections.unmodifiableList(dint_);
      } else {
        return dintBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public int getDintCount() {
      if (dintBuilder_ == null) {
        return dint_.size();
      } else {
        return dintBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public ArgInt getDint(int index) {
      if (dintBuilder_ == null) {
        return dint_.get(index);
      } else {
        return dintBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder setDint(
        int index, ArgInt value) {
      // Both branches replace the element at index. In list mode a null value is rejected before
      // the list is copied.
      if (dintBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDintIsMutable();
        dint_.set(index, value);
        onChanged();
      } else {
        dintBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder setDint(
        int index, ArgInt.Builder builderForValue) {
      if (dintBuilder_ == null) {
        ensureDintIsMutable();
        // The builder passed in is built immediately, so later changes to it do not reach this
        // list.
        dint_.set(index, builderForValue.build());
        onChanged();
      } else {
        dintBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder addDint(ArgInt value) {
      if (dintBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDintIsMutable();
        dint_.add(value);
        onChanged();
      } else {
        dintBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder addDint(
        int index, ArgInt value) {
      if (dintBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDintIsMutable();
        // Inserts at index and shifts later elements one place up. An index equal to the count
        // appends.
        dint_.add(index, value);
        onChanged();
      } else {
        dintBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder addDint(
        ArgInt.Builder builderForValue) {
      if (dintBuilder_ == null) {
        ensureDintIsMutable();
        dint_.add(builderForValue.build());
        onChanged();
      } else {
        dintBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder addDint(
        int index, ArgInt.Builder builderForValue) {
      if (dintBuilder_ == null) {
        ensureDintIsMutable();
        dint_.add(index, builderForValue.build());
        onChanged();
      } else {
        dintBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder addAllDint(
        Iterable<? extends ArgInt> values) {
      if (dintBuilder_ == null) {
        ensureDintIsMutable();
        // addAll copies the values into the now-owned list and rejects null elements.
        AbstractMessageLite.Builder.addAll(
            values, dint_);
        onChanged();
      } else {
        dintBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder clearDint() {
      if (dintBuilder_ == null) {
        // Drops back to the shared empty list and clears the owned bit, rather than clearing in
        // place. This works whether or not the old list was borrowed.
        dint_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        dintBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public Builder removeDint(int index) {
      if (dintBuilder_ == null) {
        ensureDintIsMutable();
        // An index out of range throws IndexOutOfBoundsException.
        dint_.remove(index);
        onChanged();
      } else {
        dintBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public ArgInt.Builder getDintBuilder(
        int index) {
      // Forces field-builder mode. The returned builder edits the element in place, and its
      // changes appear in the next build.
      return getDintFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public ArgIntOrBuilder getDintOrBuilder(
        int index) {
      // In list mode the stored message itself serves as its read-only view.
      if (dintBuilder_ == null) {
        return dint_.get(index);  } else {
        return dintBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public List<? extends ArgIntOrBuilder> 
         getDintOrBuilderList() {
      if (dintBuilder_ != null) {
        return dintBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(dint_);
      }
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public ArgInt.Builder addDintBuilder() {
      // Appends an element seeded from the default ArgInt and returns its builder for editing.
      // This also switches the field to field-builder mode.
      return getDintFieldBuilder().addBuilder(
          ArgInt.getDefaultInstance());
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public ArgInt.Builder addDintBuilder(
        int index) {
      return getDintFieldBuilder().addBuilder(
          index, ArgInt.getDefaultInstance());
    }
    /**
     * <code>repeated .ArgInt dint = 3;</code>
     */
    public List<ArgInt.Builder> 
         getDintBuilderList() {
      return getDintFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        ArgInt, ArgInt.Builder, ArgIntOrBuilder> 
        getDintFieldBuilder() {
      if (dintBuilder_ == null) {
        // Hands over the current list together with whether this builder owns it, so the field
        // builder knows to copy it before writing. dint_ is then set to null so the old list is
        // never used again.
        dintBuilder_ = new RepeatedFieldBuilderV3<
            ArgInt, ArgInt.Builder, ArgIntOrBuilder>(
                dint_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        dint_ = null;
      }
      return dintBuilder_;
    }

    private List<ArgFloat> dfloat_ =
      java.util.Collections.emptyList();
    /**
     * The same copy-on-write as ensureDintIsMutable, guarded by bit 0x08.
     */
    private void ensureDfloatIsMutable() {
      if (!((bitField0_ & 0x00000008) != 0)) {
        dfloat_ = new ArrayList<ArgFloat>(dfloat_);
        bitField0_ |= 0x00000008;
       }
    }

    private RepeatedFieldBuilderV3<
        ArgFloat, ArgFloat.Builder, ArgFloatOrBuilder> dfloatBuilder_;

    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public List<ArgFloat> getDfloatList() {
      if (dfloatBuilder_ == null) {
        // As with dint, callers get an unmodifiable view so every change goes through the methods
        // that keep the mutable bit in step.
        return java.util.Collections.unmodifiableList(dfloat_);
      } else {
        return dfloatBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public int getDfloatCount() {
      if (dfloatBuilder_ == null) {
        return dfloat_.size();
      } else {
        return dfloatBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public ArgFloat getDfloat(int index) {
      if (dfloatBuilder_ == null) {
        return dfloat_.get(index);
      } else {
        return dfloatBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder setDfloat(
        int index, ArgFloat value) {
      if (dfloatBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDfloatIsMutable();
        dfloat_.set(index, value);
        onChanged();
      } else {
        dfloatBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder setDfloat(
        int index, ArgFloat.Builder builderForValue) {
      if (dfloatBuilder_ == null) {
        ensureDfloatIsMutable();
        dfloat_.set(index, builderForValue.build());
        onChanged();
      } else {
        dfloatBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder addDfloat(ArgFloat value) {
      if (dfloatBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDfloatIsMutable();
        dfloat_.add(value);
        onChanged();
      } else {
        dfloatBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder addDfloat(
        int index, ArgFloat value) {
      if (dfloatBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDfloatIsMutable();
        dfloat_.add(index, value);
        onChanged();
      } else {
        dfloatBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder addDfloat(
        ArgFloat.Builder builderForValue) {
      if (dfloatBuilder_ == null) {
        ensureDfloatIsMutable();
        dfloat_.add(builderForValue.build());
        onChanged();
      } else {
        dfloatBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder addDfloat(
        int index, ArgFloat.Builder builderForValue) {
      if (dfloatBuilder_ == null) {
        ensureDfloatIsMutable();
        dfloat_.add(index, builderForValue.build());
        onChanged();
      } else {
        dfloatBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder addAllDfloat(
        Iterable<? extends ArgFloat> values) {
      if (dfloatBuilder_ == null) {
        ensureDfloatIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, dfloat_);
        onChanged();
      } else {
        dfloatBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder clearDfloat() {
      if (dfloatBuilder_ == null) {
        // Returns to the shared empty list and gives up ownership, in the same way clearDint does.
        dfloat_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
      } else {
        dfloatBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public Builder removeDfloat(int index) {
      if (dfloatBuilder_ == null) {
        ensureDfloatIsMutable();
        dfloat_.remove(index);
        onChanged();
      } else {
        dfloatBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public ArgFloat.Builder getDfloatBuilder(
        int index) {
      return getDfloatFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public ArgFloatOrBuilder getDfloatOrBuilder(
        int index) {
      if (dfloatBuilder_ == null) {
        return dfloat_.get(index);  } else {
        return dfloatBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public List<? extends ArgFloatOrBuilder> 
         getDfloatOrBuilderList() {
      if (dfloatBuilder_ != null) {
        return dfloatBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(dfloat_);
      }
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public ArgFloat.Builder addDfloatBuilder() {
      return getDfloatFieldBuilder().addBuilder(
          ArgFloat.getDefaultInstance());
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public ArgFloat.Builder addDfloatBuilder(
        int index) {
      return getDfloatFieldBuilder().addBuilder(
          index, ArgFloat.getDefaultInstance());
    }
    /**
     * <code>repeated .ArgFloat dfloat = 4;</code>
     */
    public List<ArgFloat.Builder> 
         getDfloatBuilderList() {
      return getDfloatFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        ArgFloat, ArgFloat.Builder, ArgFloatOrBuilder> 
        getDfloatFieldBuilder() {
      if (dfloatBuilder_ == null) {
        // As with dint, the list and its ownership bit move into the field builder, and dfloat_
        // becomes null.
        dfloatBuilder_ = new RepeatedFieldBuilderV3<
            ArgFloat, ArgFloat.Builder, ArgFloatOrBuilder>(
                dfloat_,
                ((bitField0_ & 0x00000008) != 0),
                getParentForChildren(),
                isClean());
        dfloat_ = null;
      }
      return dfloatBuilder_;
    }

    private List<ArgString> dstr_ =
      java.util.Collections.emptyList();
    /**
     * The same copy-on-write as ensureDintIsMutable, guarded by bit 0x10.
     */
    private void ensureDstrIsMutable() {
      if (!((bitField0_ & 0x00000010) != 0)) {
        dstr_ = new ArrayList<ArgString>(dstr_);
        bitField0_ |= 0x00000010;
       }
    }

    private RepeatedFieldBuilderV3<
        ArgString, ArgString.Builder, ArgStringOrBuilder> dstrBuilder_;

    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public List<ArgString> getDstrList() {
      if (dstrBuilder_ == null) {
        return java.util.Collections.unmodifiableList(dstr_);
      } else {
        return dstrBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public int getDstrCount() {
      if (dstrBuilder_ == null) {
        return dstr_.size();
      } else {
        return dstrBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public ArgString getDstr(int index) {
      if (dstrBuilder_ == null) {
        return dstr_.get(index);
      } else {
        return dstrBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder setDstr(
        int index, ArgString value) {
      if (dstrBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDstrIsMutable();
        dstr_.set(index, value);
        onChanged();
      } else {
        dstrBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder setDstr(
        int index, ArgString.Builder builderForValue) {
      if (dstrBuilder_ == null) {
        ensureDstrIsMutable();
        dstr_.set(index, builderForValue.build());
        onChanged();
      } else {
        dstrBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder addDstr(ArgString value) {
      if (dstrBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDstrIsMutable();
        dstr_.add(value);
        onChanged();
      } else {
        dstrBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder addDstr(
        int index, ArgString value) {
      if (dstrBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDstrIsMutable();
        dstr_.add(index, value);
        onChanged();
      } else {
        dstrBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder addDstr(
        ArgString.Builder builderForValue) {
      if (dstrBuilder_ == null) {
        ensureDstrIsMutable();
        dstr_.add(builderForValue.build());
        onChanged();
      } else {
        dstrBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder addDstr(
        int index, ArgString.Builder builderForValue) {
      if (dstrBuilder_ == null) {
        ensureDstrIsMutable();
        dstr_.add(index, builderForValue.build());
        onChanged();
      } else {
        dstrBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder addAllDstr(
        Iterable<? extends ArgString> values) {
      if (dstrBuilder_ == null) {
        ensureDstrIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, dstr_);
        onChanged();
      } else {
        dstrBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder clearDstr() {
      if (dstrBuilder_ == null) {
        // Returns to the shared empty list and clears bit 0x10, so the next add makes a fresh
        // private copy.
        dstr_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        onChanged();
      } else {
        dstrBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public Builder removeDstr(int index) {
      if (dstrBuilder_ == null) {
        ensureDstrIsMutable();
        dstr_.remove(index);
        onChanged();
      } else {
        dstrBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public ArgString.Builder getDstrBuilder(
        int index) {
      return getDstrFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public ArgStringOrBuilder getDstrOrBuilder(
        int index) {
      if (dstrBuilder_ == null) {
        return dstr_.get(index);  } else {
        return dstrBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public List<? extends ArgStringOrBuilder> 
         getDstrOrBuilderList() {
      if (dstrBuilder_ != null) {
        return dstrBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(dstr_);
      }
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public ArgString.Builder addDstrBuilder() {
      return getDstrFieldBuilder().addBuilder(
          ArgString.getDefaultInstance());
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public ArgString.Builder addDstrBuilder(
        int index) {
      return getDstrFieldBuilder().addBuilder(
          index, ArgString.getDefaultInstance());
    }
    /**
     * <code>repeated .ArgString dstr = 5;</code>
     */
    public List<ArgString.Builder> 
         getDstrBuilderList() {
      return getDstrFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        ArgString, ArgString.Builder, ArgStringOrBuilder> 
        getDstrFieldBuilder() {
      if (dstrBuilder_ == null) {
        // The dstr list and its ownership bit move into the new field builder, and dstr_ is set to
        // null.
        dstrBuilder_ = new RepeatedFieldBuilderV3<
            ArgString, ArgString.Builder, ArgStringOrBuilder>(
                dstr_,
                ((bitField0_ & 0x00000010) != 0),
                getParentForChildren(),
                isClean());
        dstr_ = null;
      }
      return dstrBuilder_;
    }

    /**
     * Empty by default. Only setPbs, mergeFrom and parsing replace it.
     */
    private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes pbs = 6;</code>
     * @return The pbs.
     */
    @Override
    public com.google.protobuf.ByteString getPbs() {
      return pbs_;
    }
    /**
     * <code>bytes pbs = 6;</code>
     * @param value The pbs to set.
     * @return This builder for chaining.
     */
    public Builder setPbs(com.google.protobuf.ByteString value) {
      // Null is rejected. An empty ByteString is stored and sets bit 0x20, but writeTo still omits
      // it.
      if (value == null) { throw new NullPointerException(); }
      pbs_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>bytes pbs = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearPbs() {
      bitField0_ = (bitField0_ & ~0x00000020);
      // Resets to the default instance's empty ByteString.
      pbs_ = getDefaultInstance().getPbs();
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Declared final, so the way unknown fields are set cannot be changed any further down.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  // @@protoc_insertion_point(class_scope:CustomerCmdDefine)
  private static final CustomerCmdDefine DEFAULT_INSTANCE;
  static {
    // Built once when the class loads. newBuilder, toBuilder and mergeFrom's early return all
    // start from or compare against this one object.
    DEFAULT_INSTANCE = new CustomerCmdDefine();
  }

  public static CustomerCmdDefine getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<CustomerCmdDefine>
      PARSER = new com.google.protobuf.AbstractParser<CustomerCmdDefine>() {
    @Override
    public CustomerCmdDefine parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder and builds without the required-field check. On any failure
      // the exception carries whatever was read so far, through setUnfinishedMessage.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converted into a protocol exception, so parsePartialFrom only ever throws
        // InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O errors are wrapped the same way. The stream overloads above unwrap them again.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // The partial build keeps every field read before the terminating 0 tag.
      return builder.buildPartial();
    }
  };

  /**
   * The parser holds no state, and this one instance backs every parseFrom overload.
   */
  public static com.google.protobuf.Parser<CustomerCmdDefine> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<CustomerCmdDefine> getParserForType() {
    return PARSER;
  }

  @Override
  public CustomerCmdDefine getDefaultInstanceForType() {
    // Returns the same object as getDefaultInstance, and the Builder's getDefaultInstanceForType
    // returns it too.
    return DEFAULT_INSTANCE;
  }

}
