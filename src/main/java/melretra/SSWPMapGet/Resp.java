/*
 * Defines an immutable protobuf response message that holds an int64 total (field 1) and an
 * ordered list of MapInfo entries (field 2), with wire serialization, parsing, equality and
 * hashing. The nested Builder collects values and records state in bitField0_: bit 0x1 means total
 * was set, and bit 0x2 means its maps_ list is a private mutable copy. buildPartial freezes that
 * list before handing it to the new message. Parsing goes from the static parseFrom overloads
 * through PARSER into Builder.mergeFrom(CodedInputStream), which reads tags until the input ends.
 * The builder holds maps either as a plain list or, once a nested builder is requested, in a
 * RepeatedFieldBuilderV3, never both at once.
 */
package melretra.SSWPMapGet;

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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code SSWPMapGet.Resp}
 */
public final class Resp extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:SSWPMapGet.Resp)
    RespOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Resp.newBuilder() to construct.
  private Resp(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used for the default instance and newInstance; it starts with total zero and a shared
   * immutable empty list, so the message reads as empty without allocating a list.
   */
  private Resp() {
    total_ = 0L;
    maps_ = Collections.emptyList();
  }

  /**
   * The protobuf runtime calls this to get a blank instance; the argument is ignored.
   */
  @Override
  public Object newInstance(UnusedPrivateParameter unused) {
    return new Resp();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return SSWPMapGetProto.internal_static_SSWPMapGet_Resp_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds reflective field accessors to this class and Builder on first use; later calls return
    // the same initialized table.
    return SSWPMapGetProto.internal_static_SSWPMapGet_Resp_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Resp.class, Builder.class);
  }

  /**
   * These field numbers also feed into hashCode below.
   */
  public static final int TOTAL_FIELD_NUMBER = 1;
  private long total_ = 0L;
  /**
   * <code>int64 total = 1;</code>
   */
  public long getTotal() {
    return total_;
  }

  public static final int MAPS_FIELD_NUMBER = 2;
  /**
   * Set only by the constructor or by Builder.buildPartial, which passes a frozen or shared list;
   * the message itself only reads it.
   */
  private List<MapInfo> maps_;
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  public List<MapInfo> getMapsList() {
    return maps_;
  }
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  public List<? extends MapInfoOrBuilder> 
      getMapsOrBuilderList() {
    return maps_;
  }
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  public int getMapsCount() {
    return maps_.size();
  }
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  public MapInfo getMaps(int index) {
    return maps_.get(index);
  }
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  public MapInfoOrBuilder getMapsOrBuilder(
      int index) {
    return maps_.get(index);
  }

  /**
   * Caches the result of isInitialized: -1 means unknown, 1 true, 0 false. With no required fields
   * the check always settles on true at the first call.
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
    // A zero total is not written, so a message with no maps and no unknown fields serializes to
    // zero bytes.
    if (total_ != 0L) {
      output.writeInt64(1, total_);
    }
    // Each entry becomes its own length-delimited field 2 record in list order, and parsing
    // appends them back in that same order.
    for (int i = 0; i < maps_.size(); i++) {
      output.writeMessage(2, maps_.get(i));
    }
    // Unknown fields kept from parsing are written after the known ones, so fields this class does
    // not declare survive a round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until computed; caching is valid because a built message does not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // This must mirror writeTo exactly. For example, total 5 costs 1 tag byte plus 1 varint byte,
    // which is 2 bytes. A negative total such as -1 is sign-extended to a 10-byte varint, which
    // gives 11 bytes.
    if (total_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, total_);
    }
    for (int i = 0; i < maps_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, maps_.get(i));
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
    // An object of another type falls back to the superclass comparison instead of returning false
    // directly.
    if (!(obj instanceof Resp)) {
      return super.equals(obj);
    }
    Resp other = (Resp) obj;

    boolean result = true;
    result = result && (getTotal()
        == other.getTotal());
    // Lists are compared in order, so the same entries in a different order are not equal.
    result = result && getMapsList()
        .equals(other.getMapsList());
    result = result && getUnknownFields().equals(other.getUnknownFields());
    return result;
  }

  @Override
  public int hashCode() {
    // Zero means the hash is not yet computed; a hash that really is 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TOTAL_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getTotal());
    // Maps are mixed in only when the list is nonempty, while total is always mixed in, even at
    // zero. This keeps the hash consistent with equals.
    if (getMapsCount() > 0) {
      hash = (37 * hash) + MAPS_FIELD_NUMBER;
      hash = (53 * hash) + getMapsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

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
  /**
   * The InputStream and CodedInputStream variants go through parseWithIOException, so I/O failures
   * surface as IOException rather than as a protobuf parse exception.
   */
  public static Resp parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream.
   */
  public static Resp parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static Resp parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Resp parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from the default instance gives a builder with total 0 and no maps.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Resp prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() {
    // The default instance skips the merge because it has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * A builder made with a parent reports its changes upward through onChanged, so an enclosing
   * builder sees edits made to this nested message.
   */
  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code SSWPMapGet.Resp}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:SSWPMapGet.Resp)
      RespOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return SSWPMapGetProto.internal_static_SSWPMapGet_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SSWPMapGetProto.internal_static_SSWPMapGet_Resp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Resp.class, Builder.class);
    }

    // Construct using SSWPMapGet.Resp.newBuilder()
    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    /**
     * Resets both forms of maps. A plain list goes back to the shared empty list, while an
     * existing field builder is cleared in place and stays active.
     */
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      total_ = 0L;
      if (mapsBuilder_ == null) {
        maps_ = Collections.emptyList();
      } else {
        maps_ = null;
        mapsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return SSWPMapGetProto.internal_static_SSWPMapGet_Resp_descriptor;
    }

    @Override
    public Resp getDefaultInstanceForType() {
      return Resp.getDefaultInstance();
    }

    @Override
    public Resp build() {
      // Because Resp.isInitialized always ends true, this check does not throw and build acts like
      // buildPartial.
      Resp result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Resp buildPartial() {
      // The Builder constructor carries over unknown fields. Repeated fields go first because
      // buildPartialRepeatedFields clears bit 0x2, which leaves only the total bit for the test
      // below.
      Resp result = new Resp(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    /**
     * Freezing the builder's own ArrayList and clearing bit 0x2 makes the next edit on this
     * builder copy the list through ensureMapsIsMutable. As a result, the list that the built
     * message holds is not changed afterwards.
     */
    private void buildPartialRepeatedFields(Resp result) {
      if (mapsBuilder_ == null) {
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          maps_ = Collections.unmodifiableList(maps_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.maps_ = maps_;
      } else {
        result.maps_ = mapsBuilder_.build();
      }
    }

    /**
     * Total is copied only if it was set by setTotal, parsing or a merge; otherwise the message
     * keeps its field default of 0.
     */
    private void buildPartial0(Resp result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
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
      if (other instanceof Resp) {
        return mergeFrom((Resp)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Resp other) {
      // Merging the default instance returns at once, without even calling onChanged.
      if (other == Resp.getDefaultInstance()) return this;
      // A zero total in other cannot be told apart from unset, so it never overwrites a value
      // here. For example, merging total 0 into a builder holding 7 keeps 7.
      if (other.getTotal() != 0L) {
        setTotal(other.getTotal());
      }
      if (mapsBuilder_ == null) {
        if (!other.maps_.isEmpty()) {
          // An empty builder list adopts other's list without copying it. Bit 0x2 is cleared so
          // that a later add copies the list first instead of writing into other's list.
          if (maps_.isEmpty()) {
            maps_ = other.maps_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            // A nonempty list gets a private copy first, and then other's entries are appended
            // after the existing ones, so merging 2 entries into 3 gives 5.
            ensureMapsIsMutable();
            maps_.addAll(other.maps_);
          }
          onChanged();
        }
      } else {
        if (!other.maps_.isEmpty()) {
          // When the field builder is empty, the code drops it and adopts the list; the field
          // builder is created again only if alwaysUseFieldBuilders requires it.
          if (mapsBuilder_.isEmpty()) {
            mapsBuilder_.dispose();
            mapsBuilder_ = null;
            maps_ = other.maps_;
            bitField0_ = (bitField0_ & ~0x00000002);
            mapsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getMapsFieldBuilder() : null;
          } else {
            mapsBuilder_.addAllMessages(other.maps_);
          }
        }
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
      // A registry is required even though Resp declares no extensions; passing null fails at
      // once.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3 bits plus the wire type. So 8 is field 1
          // as a varint, 18 is field 2 length-delimited, and 0 marks the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // If total appears more than once, each occurrence overwrites the last, so the final
              // one wins.
              total_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            }
            case 18: {
              // Each occurrence parses one nested message and appends it, so entries keep their
              // wire order.
              MapInfo mapInfo =
                  input.readMessage(MapInfo.parser(), extensionRegistry);
              if (mapsBuilder_ == null) {
                ensureMapsIsMutable();
                maps_.add(mapInfo);
              } else {
                mapsBuilder_.addMessage(mapInfo);
              }
              break;
            }
            default: {
              // Unrecognized tags are stored in the unknown field set; a false return, such as for
              // an end-group tag, stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Turns an IOException that was wrapped during parsing back into its original type.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder learns about partly merged data.
        onChanged();
      }
      return this;
    }
    /**
     * Bit 0x1 means total was set explicitly. Bit 0x2 means maps_ is this builder's own mutable
     * ArrayList.
     */
    private int bitField0_;

    private long total_ ;
    /**
     * <code>int64 total = 1;</code>
     */
    public long getTotal() {
      return total_;
    }
    /**
     * <code>int64 total = 1;</code>
     */
    public Builder setTotal(long value) {
      total_ = value;
      // Setting the bit makes buildPartial copy the value even when it is 0.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int64 total = 1;</code>
     */
    public Builder clearTotal() {
      bitField0_ = (bitField0_ & ~0x00000001);
      total_ = 0L;
      onChanged();
      return this;
    }

    private List<MapInfo> maps_ =
      Collections.emptyList();
    /**
     * Copy-on-write: the first change after adopting a shared or frozen list copies it into a new
     * ArrayList. Later changes reuse that copy until the bit is cleared again.
     */
    private void ensureMapsIsMutable() {
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        maps_ = new ArrayList<MapInfo>(maps_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Created on demand by getMapsFieldBuilder. While it is non-null it owns every entry and maps_
     * is null, which is why each accessor below branches on it.
     */
    private RepeatedFieldBuilderV3<
        MapInfo, MapInfo.Builder, MapInfoOrBuilder> mapsBuilder_;

    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public List<MapInfo> getMapsList() {
      if (mapsBuilder_ == null) {
        return Collections.unmodifiableList(maps_);
      } else {
        return mapsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public int getMapsCount() {
      if (mapsBuilder_ == null) {
        return maps_.size();
      } else {
        return mapsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public MapInfo getMaps(int index) {
      if (mapsBuilder_ == null) {
        return maps_.get(index);
      } else {
        return mapsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder setMaps(
        int index, MapInfo value) {
      if (mapsBuilder_ == null) {
        // The list path rejects null itself before changing anything; the field-builder path
        // passes the value on as given.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMapsIsMutable();
        maps_.set(index, value);
        onChanged();
      } else {
        mapsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder setMaps(
        int index, MapInfo.Builder builderForValue) {
      if (mapsBuilder_ == null) {
        ensureMapsIsMutable();
        // The given builder is built right away, so later edits to it do not change the stored
        // entry.
        maps_.set(index, builderForValue.build());
        onChanged();
      } else {
        mapsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder addMaps(MapInfo value) {
      if (mapsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMapsIsMutable();
        maps_.add(value);
        onChanged();
      } else {
        mapsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder addMaps(
        int index, MapInfo value) {
      if (mapsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMapsIsMutable();
        maps_.add(index, value);
        onChanged();
      } else {
        mapsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder addMaps(
        MapInfo.Builder builderForValue) {
      if (mapsBuilder_ == null) {
        ensureMapsIsMutable();
        maps_.add(builderForValue.build());
        onChanged();
      } else {
        mapsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder addMaps(
        int index, MapInfo.Builder builderForValue) {
      if (mapsBuilder_ == null) {
        ensureMapsIsMutable();
        maps_.add(index, builderForValue.build());
        onChanged();
      } else {
        mapsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder addAllMaps(
        Iterable<? extends MapInfo> values) {
      if (mapsBuilder_ == null) {
        ensureMapsIsMutable();
        // Makes the list private first, then appends the values in iteration order after the
        // existing entries.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, maps_);
        onChanged();
      } else {
        mapsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder clearMaps() {
      if (mapsBuilder_ == null) {
        // Goes back to the shared empty list instead of clearing in place, because the current
        // list may be shared with a built message or with another message.
        maps_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        mapsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public Builder removeMaps(int index) {
      if (mapsBuilder_ == null) {
        ensureMapsIsMutable();
        maps_.remove(index);
        onChanged();
      } else {
        mapsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public MapInfo.Builder getMapsBuilder(
        int index) {
      // Asking for a nested builder switches this builder into field-builder mode; the index must
      // be within the current count.
      return getMapsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public MapInfoOrBuilder getMapsOrBuilder(
        int index) {
      if (mapsBuilder_ == null) {
        return maps_.get(index);  } else {
        return mapsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public List<? extends MapInfoOrBuilder> 
         getMapsOrBuilderList() {
      if (mapsBuilder_ != null) {
        return mapsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(maps_);
      }
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public MapInfo.Builder addMapsBuilder() {
      // Appends a new entry that starts from the default MapInfo and returns its builder for
      // editing in place.
      return getMapsFieldBuilder().addBuilder(
          MapInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public MapInfo.Builder addMapsBuilder(
        int index) {
      return getMapsFieldBuilder().addBuilder(
          index, MapInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
     */
    public List<MapInfo.Builder> 
         getMapsBuilderList() {
      return getMapsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        MapInfo, MapInfo.Builder, MapInfoOrBuilder> 
        getMapsFieldBuilder() {
      // Hands over the current list together with whether it is privately owned, so the field
      // builder knows whether it may change the list in place. It then drops maps_, keeping the
      // two forms exclusive.
      if (mapsBuilder_ == null) {
        mapsBuilder_ = new RepeatedFieldBuilderV3<
            MapInfo, MapInfo.Builder, MapInfoOrBuilder>(
                maps_,
                ((bitField0_ & 0x00000002) == 0x00000002),
                getParentForChildren(),
                isClean());
        maps_ = null;
      }
      return mapsBuilder_;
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

  }

  // @@protoc_insertion_point(class_scope:SSWPMapGet.Resp)
  private static final Resp DEFAULT_INSTANCE;
  static {
    // The default instance has total 0 and no maps; toBuilder and mergeFrom(Resp) compare against
    // it by identity.
    DEFAULT_INSTANCE = new Resp();
  }

  public static Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Resp>
      PARSER = new AbstractParser<Resp>() {
    @Override
    public Resp parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh builder, and every failure path attaches whatever was read so far
      // as the unfinished message.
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
      // This path skips the initialization check; AbstractParser's public parseFrom methods run
      // that check afterwards.
      return builder.buildPartial();
    }
  };

  public static Parser<Resp> parser() {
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
