/*
 * Holds an immutable protobuf message named DPDeviceList.Resp and the Builder that assembles it.
 * The message has an int64 total (field 1), a repeated DPDeviceInfo list dids (field 2), a
 * repeated ModelConfig list confs (field 5), and any unknown fields. Data enters in one of two
 * ways. Builder setters and adders change the builder directly. PARSER runs
 * Builder.mergeFrom(CodedInputStream) over wire tags 8, 18 and 42 and then calls buildPartial.
 * Inside the Builder, each list is held in one of two forms: a plain List whose ownership is
 * tracked by a bit in bitField0_, or a RepeatedFieldBuilderV3 once a nested-builder view is
 * requested. Every list method branches on which form is active. The built message caches its
 * serialized size and hash code, which is valid because it never changes after build.
 */
package userdevice.DPDeviceList;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import common.device.ModelConfig;
import common.device.ModelConfigOrBuilder;
import common.iot.DPDeviceInfo;
import common.iot.DPDeviceInfoOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code DPDeviceList.Resp}
 */
public final class Resp extends GeneratedMessageV3 implements RespOrBuilder {

  private static final long serialVersionUID = 0L;

  /**
   * Only Builder.buildPartial calls this. It assigns dids_, confs_ and possibly total_ after this
   * returns, so total_ keeps its initializer of 0 unless bit 0x1 was set in the builder.
   */
  private Resp(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used for DEFAULT_INSTANCE and newInstance. Both lists start as the shared immutable empty
   * list, so the getters never return null.
   */
  private Resp() {
    dids_ = Collections.emptyList();
    confs_ = Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Reflection hook that the protobuf runtime uses to create a blank instance. The parameter
    // exists only to select this overload.
    return new Resp();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return DPDeviceListProto.internal_static_DPDeviceList_Resp_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return DPDeviceListProto.internal_static_DPDeviceList_Resp_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Resp.class, Builder.class);
  }

  public static final int TOTAL_FIELD_NUMBER = 1;
  /**
   * Zero is both the default and the value meaning "absent". writeTo skips it, and mergeFrom(Resp)
   * never copies it over a non-zero value.
   */
  private long total_ = 0L;
  /**
   * <code>int64 total = 1;</code>
   * @return The total.
   */
  @Override
  public long getTotal() {
    return total_;
  }

  public static final int DIDS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private List<DPDeviceInfo> dids_;
  /**
   * <code>repeated DPDeviceInfo dids = 2;</code>
   */
  @Override
  public List<DPDeviceInfo> getDidsList() {
    // Returns the field itself. No copy is made on each call.
    return dids_;
  }
  /**
   * <code>repeated DPDeviceInfo dids = 2;</code>
   */
  @Override
  public List<? extends DPDeviceInfoOrBuilder>
      getDidsOrBuilderList() {
    // Returns the same list typed by the OrBuilder interface. Callers can read elements but cannot
    // add through the wildcard type.
    return dids_;
  }
  /**
   * <code>repeated DPDeviceInfo dids = 2;</code>
   */
  @Override
  public int getDidsCount() {
    return dids_.size();
  }
  /**
   * <code>repeated DPDeviceInfo dids = 2;</code>
   */
  @Override
  public DPDeviceInfo getDids(int index) {
    // Throws IndexOutOfBoundsException when index is outside 0 to getDidsCount() - 1.
    return dids_.get(index);
  }
  /**
   * <code>repeated DPDeviceInfo dids = 2;</code>
   */
  @Override
  public DPDeviceInfoOrBuilder getDidsOrBuilder(
      int index) {
    return dids_.get(index);
  }

  public static final int CONFS_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private List<ModelConfig> confs_;
  /**
   * <code>repeated ModelConfig confs = 5;</code>
   */
  @Override
  public List<ModelConfig> getConfsList() {
    // Returns the field itself, uncopied, as getDidsList does for dids_.
    return confs_;
  }
  /**
   * <code>repeated ModelConfig confs = 5;</code>
   */
  @Override
  public List<? extends ModelConfigOrBuilder>
      getConfsOrBuilderList() {
    return confs_;
  }
  /**
   * <code>repeated ModelConfig confs = 5;</code>
   */
  @Override
  public int getConfsCount() {
    return confs_.size();
  }
  /**
   * <code>repeated ModelConfig confs = 5;</code>
   */
  @Override
  public ModelConfig getConfs(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to getConfsCount() - 1.
    return confs_.get(index);
  }
  /**
   * <code>repeated ModelConfig confs = 5;</code>
   */
  @Override
  public ModelConfigOrBuilder getConfsOrBuilder(
      int index) {
    return confs_.get(index);
  }

  /**
   * The cache encodes -1 as not yet checked, 0 as false and 1 as true. The shown code only ever
   * stores 1, because the message has no required fields.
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
    // A zero total writes nothing. A parser reading the output therefore sees total as 0 either
    // way.
    if (total_ != 0L) {
      output.writeInt64(1, total_);
    }
    // Elements are written in list order, each as a length-delimited record under field number 2.
    // Parsing appends them back in the same order.
    for (int i = 0; i < dids_.size(); i++) {
      output.writeMessage(2, dids_.get(i));
    }
    for (int i = 0; i < confs_.size(); i++) {
      output.writeMessage(5, confs_.get(i));
    }
    // Unknown fields go last, so fields this class could not interpret survive a parse-and-write
    // round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. Caching is sound only because a built message never
    // changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (total_ != 0L) {
      // For example, total 5 costs 1 tag byte plus 1 varint byte, which is 2. Any negative total
      // is encoded as a 10-byte varint, so it costs 11.
      size += CodedOutputStream
        .computeInt64Size(1, total_);
    }
    for (int i = 0; i < dids_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, dids_.get(i));
    }
    for (int i = 0; i < confs_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(5, confs_.get(i));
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
    // Anything that is not a Resp is handed to the superclass's generic descriptor-based
    // comparison instead of returning false directly.
    if (!(obj instanceof Resp)) {
      return super.equals(obj);
    }
    Resp other = (Resp) obj;

    if (getTotal()
        != other.getTotal()) return false;
    // List equality is element by element and depends on order. The same devices in a different
    // order make the messages unequal.
    if (!getDidsList()
        .equals(other.getDidsList())) return false;
    if (!getConfsList()
        .equals(other.getConfsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored 0 means "not computed". A message whose real hash happens to be 0 is simply
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Total is always mixed in, even when 0, while each list is mixed in only when non-empty.
    // Equal messages still hash alike, because equals also treats an absent list as empty.
    hash = (37 * hash) + TOTAL_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getTotal());
    if (getDidsCount() > 0) {
      hash = (37 * hash) + DIDS_FIELD_NUMBER;
      hash = (53 * hash) + getDidsList().hashCode();
    }
    if (getConfsCount() > 0) {
      hash = (37 * hash) + CONFS_FIELD_NUMBER;
      hash = (53 * hash) + getConfsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-source overload delegates to PARSER. Malformed input raises
   * InvalidProtocolBufferException, which carries whatever part was read as the unfinished
   * message.
   */
  public static Resp parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(InputStream input)
      throws IOException {
    // Reads the stream to its end. parseWithIOException lets a stream failure surface as a plain
    // IOException instead of a protocol exception.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Resp parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read one after another from one stream. It returns null when the stream is already at end
    // of input.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static Resp parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Resp parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the shortcut in toBuilder and returns a fresh empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Resp prototype) {
    // Copies by merging. The prototype's lists are adopted by reference and copied only when the
    // new builder first changes them.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder made with a parent notifies that parent through onChanged, so an enclosing message
    // builder sees edits made here.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code DPDeviceList.Resp}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:DPDeviceList.Resp)
      RespOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DPDeviceListProto.internal_static_DPDeviceList_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DPDeviceListProto.internal_static_DPDeviceList_Resp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Resp.class, Builder.class);
    }

    // Construct using userdevice.DPDeviceList.Resp.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // Registers the parent so that onChanged calls travel upward.
      super(parent);

    }
    /**
     * Resets total and all ownership bits. When a field builder exists, it is cleared in place and
     * the plain list is set to null, because the field builder owns the elements while it is
     * active.
     */
    @Override
    public Builder clear() {
      super.clear();
      // The bits of bitField0_ are: 0x1 means total was set, 0x2 means dids_ is a private mutable
      // ArrayList, and 0x4 means confs_ is such a list.
      bitField0_ = 0;
      total_ = 0L;
      if (didsBuilder_ == null) {
        dids_ = Collections.emptyList();
      } else {
        dids_ = null;
        didsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      if (confsBuilder_ == null) {
        confs_ = Collections.emptyList();
      } else {
        confs_ = null;
        confsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return DPDeviceListProto.internal_static_DPDeviceList_Resp_descriptor;
    }

    @Override
    public Resp getDefaultInstanceForType() {
      return Resp.getDefaultInstance();
    }

    @Override
    public Resp build() {
      // result.isInitialized() always returns true here, so build never throws and behaves like
      // buildPartial.
      Resp result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Resp buildPartial() {
      // The message object is created first so that the helper methods can write the builder's
      // fields into it.
      Resp result = new Resp(this);
      buildPartialRepeatedFields(result);
      // When bitField0_ is 0, nothing was set and neither list is private. result.total_ then
      // keeps its initializer of 0, and buildPartial0 is skipped.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * This keeps copy-on-write between the builder and its built messages. For example, after two
     * addDids calls, bit 0x2 is set and dids_ is an ArrayList. Building wraps it as unmodifiable
     * and clears the bit. A later addDids copies the two elements into a new ArrayList first, so
     * the built message still has two.
     */
    private void buildPartialRepeatedFields(Resp result) {
      if (didsBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          dids_ = Collections.unmodifiableList(dids_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.dids_ = dids_;
      } else {
        // In field-builder mode, the field builder produces the list from its current elements and
        // builders.
        result.dids_ = didsBuilder_.build();
      }
      if (confsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          confs_ = Collections.unmodifiableList(confs_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.confs_ = confs_;
      } else {
        result.confs_ = confsBuilder_.build();
      }
    }

    private void buildPartial0(Resp result) {
      // Only total is tracked by a presence bit. setTotal(0) sets the bit and copies 0, which
      // matches the default.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.total_ = total_;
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
    @Override
    public Builder mergeFrom(Message other) {
      // A Resp takes the fast typed path. Any other Message is merged reflectively by the
      // superclass, field by field through descriptors.
      if (other instanceof Resp) {
        return mergeFrom((Resp)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Resp other) {
      // Merging the default instance adds nothing, so it returns at once by identity check.
      if (other == Resp.getDefaultInstance()) return this;
      // Because a zero total counts as absent, merging never overwrites a non-zero total with 0. A
      // non-zero total from other wins.
      if (other.getTotal() != 0L) {
        setTotal(other.getTotal());
      }
      if (didsBuilder_ == null) {
        if (!other.dids_.isEmpty()) {
          // An empty local list simply adopts other's list by reference. The ownership bit is
          // cleared so that the next change copies it first. For example, if other has 3 entries,
          // a later addDids copies those 3 into a new ArrayList and then appends a fourth.
          if (dids_.isEmpty()) {
            dids_ = other.dids_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureDidsIsMutable();
            // When both lists have entries, other's elements are appended after the local ones,
            // keeping both orders.
            dids_.addAll(other.dids_);
          }
          onChanged();
        }
      } else {
        if (!other.dids_.isEmpty()) {
          // An empty field builder is discarded so that other's list can be shared instead of
          // copied element by element.
          if (didsBuilder_.isEmpty()) {
            didsBuilder_.dispose();
            didsBuilder_ = null;
            dids_ = other.dids_;
            bitField0_ = (bitField0_ & ~0x00000002);
            // The field builder is recreated at once only when the library flag
            // alwaysUseFieldBuilders is on. Otherwise it is created lazily by getDidsFieldBuilder.
            didsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getDidsFieldBuilder() : null;
          } else {
            didsBuilder_.addAllMessages(other.dids_);
          }
        }
      }
      if (confsBuilder_ == null) {
        if (!other.confs_.isEmpty()) {
          // Same adopt-or-append rule as for dids, using bit 0x4.
          if (confs_.isEmpty()) {
            confs_ = other.confs_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureConfsIsMutable();
            confs_.addAll(other.confs_);
          }
          onChanged();
        }
      } else {
        if (!other.confs_.isEmpty()) {
          if (confsBuilder_.isEmpty()) {
            confsBuilder_.dispose();
            confsBuilder_ = null;
            confs_ = other.confs_;
            bitField0_ = (bitField0_ & ~0x00000004);
            confsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getConfsFieldBuilder() : null;
          } else {
            confsBuilder_.addAllMessages(other.confs_);
          }
        }
      }
      // Unknown fields from other are merged too, so a merge keeps data this class cannot
      // interpret.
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
      // A null registry is rejected before any input is read, so the builder is left untouched.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // The loop runs until tag 0, which marks end of input, or until an end-group tag ends an
        // enclosing group.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A tag is the field number shifted left by 3, ORed with the wire type. Here 8 is
            // field 1 with type 0 (varint), 18 is field 2 with type 2 (length-delimited), and 42
            // is field 5 with type 2.
            case 8: {
              // If total appears more than once in the input, the last value read wins.
              total_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // Each occurrence of field 2 appends one element, so the wire order becomes the list
              // order.
              DPDeviceInfo m =
                  input.readMessage(
                      DPDeviceInfo.parser(),
                      extensionRegistry);
              if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(m);
              } else {
                didsBuilder_.addMessage(m);
              }
              break;
            } // case 18
            case 42: {
              // Each occurrence of field 5 appends one ModelConfig in input order, in whichever
              // list form is active.
              ModelConfig m =
                  input.readMessage(
                      ModelConfig.parser(),
                      extensionRegistry);
              if (confsBuilder_ == null) {
                ensureConfsIsMutable();
                confs_.add(m);
              } else {
                confsBuilder_.addMessage(m);
              }
              break;
            } // case 42
            default: {
              // Every other tag is kept as an unknown field. This includes fields 3 and 4, and
              // field 1 sent with an unexpected wire type. parseUnknownField returns false only
              // for an end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the exception wraps an IOException from the underlying stream, that original
        // exception is rethrown.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure too, because fields may already be partly changed and the parent must
        // still be told.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence and ownership bits; see the layout described in clear().
     */
    private int bitField0_;

    private long total_ ;
    /**
     * <code>int64 total = 1;</code>
     * @return The total.
     */
    @Override
    public long getTotal() {
      return total_;
    }
    /**
     * <code>int64 total = 1;</code>
     * @param value The total to set.
     * @return This builder for chaining.
     */
    public Builder setTotal(long value) {

      // Any long is accepted, including negative values, with no range check.
      total_ = value;
      // The bit is set even for 0, which only makes buildPartial copy the value across.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int64 total = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotal() {
      // Clears the bit and restores 0, so this builder writes no total.
      bitField0_ = (bitField0_ & ~0x00000001);
      total_ = 0L;
      onChanged();
      return this;
    }

    private List<DPDeviceInfo> dids_ =
      Collections.emptyList();
    private void ensureDidsIsMutable() {
      // Copy-on-write guard. If the list is shared, such as the empty singleton, another message's
      // list, or one handed to a built message, it is copied into a private ArrayList before its
      // first change.
      if (!((bitField0_ & 0x00000002) != 0)) {
        dids_ = new ArrayList<DPDeviceInfo>(dids_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Null until a method that needs nested builders is called. From then on it owns the elements
     * and dids_ is null, so every dids method checks this field first.
     */
    private RepeatedFieldBuilderV3<
        DPDeviceInfo, DPDeviceInfo.Builder, DPDeviceInfoOrBuilder> didsBuilder_;

    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public List<DPDeviceInfo> getDidsList() {
      if (didsBuilder_ == null) {
        // Returns a read-only view over the current list, not a copy.
        return Collections.unmodifiableList(dids_);
      } else {
        return didsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public int getDidsCount() {
      if (didsBuilder_ == null) {
        return dids_.size();
      } else {
        return didsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public DPDeviceInfo getDids(int index) {
      if (didsBuilder_ == null) {
        return dids_.get(index);
      } else {
        return didsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder setDids(
        int index, DPDeviceInfo value) {
      if (didsBuilder_ == null) {
        // Null is rejected before the list is copied or touched.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDidsIsMutable();
        // Throws IndexOutOfBoundsException unless 0 <= index < size.
        dids_.set(index, value);
        onChanged();
      } else {
        didsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder setDids(
        int index, DPDeviceInfo.Builder builderForValue) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        // The given builder is built at call time. Later edits to that builder do not reach this
        // list.
        dids_.set(index, builderForValue.build());
        onChanged();
      } else {
        didsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder addDids(DPDeviceInfo value) {
      if (didsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDidsIsMutable();
        dids_.add(value);
        onChanged();
      } else {
        didsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder addDids(
        int index, DPDeviceInfo value) {
      if (didsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDidsIsMutable();
        // index may equal the size, which appends at the end. Any larger index throws
        // IndexOutOfBoundsException.
        dids_.add(index, value);
        onChanged();
      } else {
        didsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder addDids(
        DPDeviceInfo.Builder builderForValue) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        dids_.add(builderForValue.build());
        onChanged();
      } else {
        didsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder addDids(
        int index, DPDeviceInfo.Builder builderForValue) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        dids_.add(index, builderForValue.build());
        onChanged();
      } else {
        didsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder addAllDids(
        Iterable<? extends DPDeviceInfo> values) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        // Appends every element of values, in iteration order, to the now-private list.
        AbstractMessageLite.Builder.addAll(
            values, dids_);
        onChanged();
      } else {
        didsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder clearDids() {
      if (didsBuilder_ == null) {
        // Swaps in the shared empty list instead of calling clear(). The old list may be shared
        // with a built message or another builder, and clearing it would change their contents.
        dids_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        didsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public Builder removeDids(int index) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        // Throws IndexOutOfBoundsException for an index outside the list. Later elements shift
        // down by one.
        dids_.remove(index);
        onChanged();
      } else {
        didsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public DPDeviceInfo.Builder getDidsBuilder(
        int index) {
      // Switches this field to field-builder mode for the rest of this builder's life. The
      // returned builder edits the element in place.
      return getDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public DPDeviceInfoOrBuilder getDidsOrBuilder(
        int index) {
      // Reads from whichever form currently holds the elements.
      if (didsBuilder_ == null) {
       return dids_.get(index);  } else {
       return didsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public List<? extends DPDeviceInfoOrBuilder>
         getDidsOrBuilderList() {
      if (didsBuilder_ != null) {
        return didsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(dids_);
      }
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public DPDeviceInfo.Builder addDidsBuilder() {
      // Appends a new element that starts from DPDeviceInfo.getDefaultInstance(). Edits through
      // the returned builder show up in this builder.
      return getDidsFieldBuilder().addBuilder(
          DPDeviceInfo.getDefaultInstance());
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public DPDeviceInfo.Builder addDidsBuilder(
        int index) {
      return getDidsFieldBuilder().addBuilder(
          index, DPDeviceInfo.getDefaultInstance());
    }
    /**
     * <code>repeated DPDeviceInfo dids = 2;</code>
     */
    public List<DPDeviceInfo.Builder>
         getDidsBuilderList() {
      // Forces field-builder mode and returns builders for every element.
      return getDidsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        DPDeviceInfo, DPDeviceInfo.Builder, DPDeviceInfoOrBuilder>
        getDidsFieldBuilder() {
      // Hands over the current list together with whether it is privately owned (bit 0x2), so the
      // field builder knows whether it must copy before changing it.
      if (didsBuilder_ == null) {
        didsBuilder_ = new RepeatedFieldBuilderV3<
            DPDeviceInfo, DPDeviceInfo.Builder, DPDeviceInfoOrBuilder>(
                dids_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        // The plain list is dropped so that no code path reads a stale copy once the field builder
        // owns the elements.
        dids_ = null;
      }
      return didsBuilder_;
    }

    private List<ModelConfig> confs_ =
      Collections.emptyList();
    private void ensureConfsIsMutable() {
      // Same copy-on-write guard as for dids, using bit 0x4.
      if (!((bitField0_ & 0x00000004) != 0)) {
        confs_ = new ArrayList<ModelConfig>(confs_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Null until nested builders are needed. Afterwards confs_ is null and every confs method
     * consults this field first.
     */
    private RepeatedFieldBuilderV3<
        ModelConfig, ModelConfig.Builder, ModelConfigOrBuilder> confsBuilder_;

    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public List<ModelConfig> getConfsList() {
      if (confsBuilder_ == null) {
        return Collections.unmodifiableList(confs_);
      } else {
        return confsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public int getConfsCount() {
      if (confsBuilder_ == null) {
        return confs_.size();
      } else {
        return confsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public ModelConfig getConfs(int index) {
      if (confsBuilder_ == null) {
        return confs_.get(index);
      } else {
        return confsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder setConfs(
        int index, ModelConfig value) {
      if (confsBuilder_ == null) {
        // Null is rejected before any copy is made.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureConfsIsMutable();
        // Throws IndexOutOfBoundsException unless 0 <= index < size.
        confs_.set(index, value);
        onChanged();
      } else {
        confsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder setConfs(
        int index, ModelConfig.Builder builderForValue) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        // Captures the builder's state at call time. Later edits to builderForValue are not
        // reflected.
        confs_.set(index, builderForValue.build());
        onChanged();
      } else {
        confsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder addConfs(ModelConfig value) {
      if (confsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureConfsIsMutable();
        confs_.add(value);
        onChanged();
      } else {
        confsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder addConfs(
        int index, ModelConfig value) {
      if (confsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureConfsIsMutable();
        // index may equal the size, which appends. A larger index throws
        // IndexOutOfBoundsException.
        confs_.add(index, value);
        onChanged();
      } else {
        confsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder addConfs(
        ModelConfig.Builder builderForValue) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        confs_.add(builderForValue.build());
        onChanged();
      } else {
        confsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder addConfs(
        int index, ModelConfig.Builder builderForValue) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        confs_.add(index, builderForValue.build());
        onChanged();
      } else {
        confsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder addAllConfs(
        Iterable<? extends ModelConfig> values) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        // Appends every element of values, in order, to the private list.
        AbstractMessageLite.Builder.addAll(
            values, confs_);
        onChanged();
      } else {
        confsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder clearConfs() {
      if (confsBuilder_ == null) {
        // Replaces the list instead of clearing it, because it may be shared with a built message.
        confs_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        confsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public Builder removeConfs(int index) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        confs_.remove(index);
        onChanged();
      } else {
        confsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public ModelConfig.Builder getConfsBuilder(
        int index) {
      // Switches confs to field-builder mode. The returned builder edits the element in place.
      return getConfsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public ModelConfigOrBuilder getConfsOrBuilder(
        int index) {
      if (confsBuilder_ == null) {
       return confs_.get(index);  } else {
       return confsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public List<? extends ModelConfigOrBuilder>
         getConfsOrBuilderList() {
      if (confsBuilder_ != null) {
        return confsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(confs_);
      }
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public ModelConfig.Builder addConfsBuilder() {
      // Appends an element that starts from ModelConfig.getDefaultInstance(). Edits through the
      // returned builder are live.
      return getConfsFieldBuilder().addBuilder(
          ModelConfig.getDefaultInstance());
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public ModelConfig.Builder addConfsBuilder(
        int index) {
      return getConfsFieldBuilder().addBuilder(
          index, ModelConfig.getDefaultInstance());
    }
    /**
     * <code>repeated ModelConfig confs = 5;</code>
     */
    public List<ModelConfig.Builder>
         getConfsBuilderList() {
      return getConfsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        ModelConfig, ModelConfig.Builder, ModelConfigOrBuilder>
        getConfsFieldBuilder() {
      if (confsBuilder_ == null) {
        // Passes ownership (bit 0x4) so the field builder copies a shared list before changing it.
        confsBuilder_ = new RepeatedFieldBuilderV3<
            ModelConfig, ModelConfig.Builder, ModelConfigOrBuilder>(
                confs_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        // Set to null so that only the field builder holds confs from now on.
        confs_ = null;
      }
      return confsBuilder_;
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


    // @@protoc_insertion_point(builder_scope:DPDeviceList.Resp)
  }

  // @@protoc_insertion_point(class_scope:DPDeviceList.Resp)
  private static final Resp DEFAULT_INSTANCE;
  static {
    // Built once during class initialization with total 0 and empty lists. mergeFrom and toBuilder
    // compare against it by identity.
    DEFAULT_INSTANCE = new Resp();
  }

  public static Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Resp>
      PARSER = new AbstractParser<Resp>() {
    // Parses into a fresh builder. The result comes from buildPartial, with no initialization
    // check.
    @Override
    public Resp parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Whatever was read before the failure is attached as the unfinished message, so callers
        // can inspect the partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An uninitialized-message failure is turned into a protocol exception that carries the
        // same partial result.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other IOException is wrapped, so this method only ever throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<Resp> parser() {
    // The same stateless parser instance is shared by all callers.
    return PARSER;
  }

  @Override
  public Parser<Resp> getParserForType() {
    return PARSER;
  }

  @Override
  public Resp getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
