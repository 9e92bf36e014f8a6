/*
 * Carries a protobuf response with an int64 total (field 1) and a repeated list of PlaceInfo
 * messages (field 2), and builds, parses and serializes it. Data enters through the inner
 * Builder's setters or through PARSER, which runs a CodedInputStream through Builder.mergeFrom and
 * then buildPartial to produce a Resp; writeTo and getSerializedSize turn a Resp back into bytes.
 * The Builder holds the places either in a plain list or, once a nested builder is requested, in a
 * RepeatedFieldBuilderV3, and every list method branches on which of the two is active. In
 * bitField0_, bit 0x1 records that total was set and bit 0x2 records that the plain list is the
 * Builder's own mutable copy. Serialized size and hash code are cached on the message after their
 * first computation.
 */
package place.PlaceList;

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

import common.place.PlaceInfo;
import common.place.PlaceInfoOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code PlaceList.Resp}
 */
public final class Resp extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:PlaceList.Resp)
    RespOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Resp.newBuilder() to construct.
  private Resp(GeneratedMessageV3.Builder<?> builder) {
    // Used by Builder.buildPartial, which then assigns places_ and, if its bits say so, total_
    // directly on the new object, so total_ stays 0 unless the Builder set it.
    super(builder);
  }
  private Resp() {
    // Starts from the shared immutable empty list so the getters below never see null, even on
    // DEFAULT_INSTANCE.
    places_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a fresh empty message: total 0 and no places.
    return new Resp();
  }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Same descriptor the Builder returns, so messages and builders agree on the field layout.
      return PlaceListProto.internal_static_PlaceList_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds the reflective field accessors to Resp and Resp.Builder; the reflective setField,
      // clearField and mergeFrom(Message) paths in the Builder rely on this table.
      return PlaceListProto.internal_static_PlaceList_Resp_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Resp.class, place.PlaceList.Resp.Builder.class);
    }

    /**
     * Field 1 with varint wire type gives tag (1 << 3) | 0 = 8, the case that mergeFrom matches
     * for total.
     */
    public static final int TOTAL_FIELD_NUMBER = 1;
    private long total_;
    /**
     * <code>int64 total = 1;</code>
     * @return The total.
     */
    @Override
    public long getTotal() {
      return total_;
    }

    /**
     * Field 2 with length-delimited wire type gives tag (2 << 3) | 2 = 18, the case that mergeFrom
     * matches for each place.
     */
    public static final int PLACES_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private List<PlaceInfo> places_;
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    @Override
    public List<PlaceInfo> getPlacesList() {
      // No copy is made: this is the list object buildPartial handed over, which is an
      // unmodifiable wrapper, a RepeatedFieldBuilderV3 result, or a list adopted as is from
      // another message by mergeFrom.
      return places_;
    }
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    @Override
    public List<? extends PlaceInfoOrBuilder>
    getPlacesOrBuilderList() {
      // Same list as getPlacesList, seen through the read-only PlaceInfoOrBuilder type.
      return places_;
    }
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    @Override
    public int getPlacesCount() {
      return places_.size();
    }
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    @Override
    public PlaceInfo getPlaces(int index) {
      // Indexes into the stored list, so any index outside 0 to getPlacesCount() - 1 throws
      // IndexOutOfBoundsException.
      return places_.get(index);
    }
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    @Override
    public PlaceInfoOrBuilder getPlacesOrBuilder(
            int index) {
      return places_.get(index);
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field needs checking, so the first call stores 1 and every later call returns true from
      // the cache.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // A total of 0 is not written, so an absent field and an explicit 0 read back the same; a
      // message with total 0, no places and no unknown fields serializes to zero bytes.
      if (total_ != 0L) {
        output.writeInt64(1, total_);
      }
      // Each place becomes its own tag-18 record in list order, and parsing appends them in that
      // same order.
      for (int i = 0; i < places_.size(); i++) {
        output.writeMessage(2, places_.get(i));
      }
      // Unknown fields kept from an earlier parse are written last, so they survive a parse and
      // write round trip.
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize is -1 until the first call; the message does not change after it is built, so
      // the cached value stays valid.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // These conditions must match writeTo exactly, because enclosing messages use this size as a
      // length prefix. For total 5 this adds 1 tag byte plus 1 varint byte = 2; a negative total
      // takes a 10-byte varint, so 11.
      if (total_ != 0L) {
        size += CodedOutputStream
                .computeInt64Size(1, total_);
      }
      for (int i = 0; i < places_.size(); i++) {
        // Each entry counts its tag, its length prefix and the nested message's own size.
        size += CodedOutputStream
                .computeMessageSize(2, places_.get(i));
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
      if (!(obj instanceof Resp)) {
        // Any other type goes to the base class comparison.
        return super.equals(obj);
      }
      Resp other = (Resp) obj;

      if (getTotal()
              != other.getTotal()) return false;
      // List equality is order-sensitive, so the same places in a different order make two
      // messages unequal.
      if (!getPlacesList()
              .equals(other.getPlacesList())) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Zero means not yet computed, so a hash that happens to come out as 0 is computed again on
      // every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Total is always mixed in, even when 0, while the places list is mixed in only when
      // non-empty; equal messages therefore still produce equal hashes.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + TOTAL_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
              getTotal());
      if (getPlacesCount() > 0) {
        hash = (37 * hash) + PLACES_FIELD_NUMBER;
        hash = (53 * hash) + getPlacesList().hashCode();
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static place.PlaceList.Resp parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      // Every parseFrom overload delegates to PARSER; a malformed input throws
      // InvalidProtocolBufferException carrying whatever was parsed before the failure.
      return PARSER.parseFrom(data);
    }

  public static place.PlaceList.Resp parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static place.PlaceList.Resp parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static place.PlaceList.Resp parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static place.PlaceList.Resp parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static place.PlaceList.Resp parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static place.PlaceList.Resp parseFrom(InputStream input)
          throws IOException {
    // The stream overloads declare IOException so read errors from the stream surface as
    // IOException rather than as a protobuf parse error.
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static place.PlaceList.Resp parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several Resp messages
   * written one after another can be read back from one stream in turn.
   */
  public static place.PlaceList.Resp parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
  }

  public static place.PlaceList.Resp parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static place.PlaceList.Resp parseFrom(
          CodedInputStream input)
          throws IOException {
    // Reads until the input ends or an end-group tag is met, following the loop in
    // Builder.mergeFrom.
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static place.PlaceList.Resp parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // toBuilder on DEFAULT_INSTANCE takes the branch that skips merging, so this yields an empty
      // Builder.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(place.PlaceList.Resp prototype) {
      // Copies the prototype through mergeFrom(Resp): a zero total is not copied, and a non-empty
      // places list is shared until the Builder first changes it.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance holds nothing, so merging it would be wasted work.
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
      // A Builder with a parent reports its changes to that parent through onChanged, used when
      // this message is edited inside an enclosing builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code PlaceList.Resp}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:PlaceList.Resp)
            place.PlaceList.RespOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return PlaceListProto.internal_static_PlaceList_Resp_descriptor;
      }

      @Override
      public FieldAccessorTable
      internalGetFieldAccessorTable() {
        return PlaceListProto.internal_static_PlaceList_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        place.PlaceList.Resp.class, place.PlaceList.Resp.Builder.class);
      }

      /**
       * Reached only through newBuilder and toBuilder, which start it empty.
       */
      private Builder() {

      }

      private Builder(
              BuilderParent parent) {
        super(parent);

      }
      @Override
      public Builder clear() {
        super.clear();
        // Zeroing the bits marks total as unset and the plain list as not owned, so the next list
        // edit makes a fresh copy.
        bitField0_ = 0;
        total_ = 0L;
        if (placesBuilder_ == null) {
          places_ = java.util.Collections.emptyList();
        } else {
          // In field-builder mode the RepeatedFieldBuilderV3 holds the entries, so it is kept and
          // emptied while places_ stays null.
          places_ = null;
          placesBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return PlaceListProto.internal_static_PlaceList_Resp_descriptor;
      }

      @Override
      public place.PlaceList.Resp getDefaultInstanceForType() {
        return place.PlaceList.Resp.getDefaultInstance();
      }

      @Override
      public place.PlaceList.Resp build() {
        place.PlaceList.Resp result = buildPartial();
        // isInitialized on Resp has no fields to check and returns true, so build returns the same
        // result as buildPartial.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public place.PlaceList.Resp buildPartial() {
        place.PlaceList.Resp result = new place.PlaceList.Resp(this);
        // Repeated fields go first because that step clears bit 0x2; when only places were set,
        // bitField0_ then becomes 0 and the scalar copy is skipped.
        buildPartialRepeatedFields(result);
        if (bitField0_ != 0) {
          buildPartial0(result);
        }
        // Notifies the base class that a message was built from this Builder.
        onBuilt();
        return result;
      }

      private void buildPartialRepeatedFields(place.PlaceList.Resp result) {
        if (placesBuilder_ == null) {
          // If the Builder owns a mutable copy, the message gets an unmodifiable wrapper and the
          // bit is cleared, so the Builder's next edit copies again and never changes the built
          // message's list.
          if (((bitField0_ & 0x00000002) != 0)) {
            places_ = java.util.Collections.unmodifiableList(places_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.places_ = places_;
        } else {
          // In field-builder mode the list comes from RepeatedFieldBuilderV3.build.
          result.places_ = placesBuilder_.build();
        }
      }

      private void buildPartial0(place.PlaceList.Resp result) {
        int from_bitField0_ = bitField0_;
        // total_ is copied only if bit 0x1 is set; setTotal(0) also sets the bit, which copies the
        // same 0 the message already has.
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.total_ = total_;
        }
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * The reflective overrides below delegate to the base class, which finds the field through
       * the accessor table.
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
        // A Resp takes the typed merge below; any other Message is merged field by field through
        // the base class's reflective path.
        if (other instanceof place.PlaceList.Resp) {
          return mergeFrom((place.PlaceList.Resp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(place.PlaceList.Resp other) {
        // Identity check only: an equal but distinct empty Resp still goes through the merge,
        // which then changes nothing.
        if (other == place.PlaceList.Resp.getDefaultInstance()) return this;
        // A nonzero total overwrites ours and a zero total leaves ours alone: ours 7 and other 0
        // stays 7, while other 3 gives 3.
        if (other.getTotal() != 0L) {
          setTotal(other.getTotal());
        }
        if (placesBuilder_ == null) {
          if (!other.places_.isEmpty()) {
            // With no entries of our own, the other message's list is adopted without copying;
            // clearing bit 0x2 makes the first later edit copy it, so the other message is never
            // changed.
            if (places_.isEmpty()) {
              places_ = other.places_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensurePlacesIsMutable();
              // Otherwise the other message's places are appended after ours, in their order.
              places_.addAll(other.places_);
            }
            onChanged();
          }
        } else {
          if (!other.places_.isEmpty()) {
            // An empty field builder is dropped so the other list can be adopted the same way; a
            // new field builder is created only when alwaysUseFieldBuilders is set, and plain-list
            // mode resumes otherwise.
            if (placesBuilder_.isEmpty()) {
              placesBuilder_.dispose();
              placesBuilder_ = null;
              places_ = other.places_;
              bitField0_ = (bitField0_ & ~0x00000002);
              placesBuilder_ =
                      GeneratedMessageV3.alwaysUseFieldBuilders ?
                              getPlacesFieldBuilder() : null;
            } else {
              placesBuilder_.addAllMessages(other.places_);
            }
          }
        }
        // Unknown fields of the other message are combined with ours.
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
            // readTag returns 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                // A repeated tag 8 overwrites the earlier value: input total 3 then total 9 leaves
                // 9.
                total_ = input.readInt64();
                bitField0_ |= 0x00000001;
                break;
              } // case 8
              case 18: {
                // Each tag-18 record is read as one whole PlaceInfo and appended, so entries keep
                // their order in the input.
                PlaceInfo m =
                        input.readMessage(
                                PlaceInfo.parser(),
                                extensionRegistry);
                if (placesBuilder_ == null) {
                  ensurePlacesIsMutable();
                  places_.add(m);
                } else {
                  placesBuilder_.addMessage(m);
                }
                break;
              } // case 18
              default: {
                // Any other tag is kept as an unknown field; a false result means an end-group
                // tag, which stops this message.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // If the parse error wraps an IOException from the stream, that original IOException is
          // rethrown.
          throw e.unwrapIOException();
        } finally {
          // Runs on failure too, so fields parsed before an error stay in the Builder and its
          // parent is still notified; PARSER uses this to attach the unfinished message.
          onChanged();
        } // finally
        return this;
      }
      /**
       * Bit 0x1: total was set. Bit 0x2: places_ is this Builder's own mutable ArrayList.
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

        total_ = value;
        // The bit is set even for 0, which only makes buildPartial copy the 0 across.
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * <code>int64 total = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTotal() {
        // Clearing the bit makes buildPartial leave the message's total at its default of 0.
        bitField0_ = (bitField0_ & ~0x00000001);
        total_ = 0L;
        onChanged();
        return this;
      }

      /**
       * The shared immutable empty list; while bit 0x2 is clear, places_ must be copied before it
       * is changed in place.
       */
      private List<PlaceInfo> places_ =
              java.util.Collections.emptyList();
      private void ensurePlacesIsMutable() {
        // Copy-on-write: if places_ holds 3 entries adopted by mergeFrom, the first addPlaces
        // copies those 3 into a new ArrayList and adds the fourth, leaving the source message
        // untouched.
        if (!((bitField0_ & 0x00000002) != 0)) {
          places_ = new java.util.ArrayList<PlaceInfo>(places_);
          bitField0_ |= 0x00000002;
        }
      }

      /**
       * Once created, this owns the entries and places_ is null, so each list method checks it
       * first.
       */
      private RepeatedFieldBuilderV3<
              PlaceInfo, PlaceInfo.Builder, PlaceInfoOrBuilder> placesBuilder_;

      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public List<PlaceInfo> getPlacesList() {
        if (placesBuilder_ == null) {
          // A read-only view, so callers cannot change the Builder's list through it.
          return java.util.Collections.unmodifiableList(places_);
        } else {
          return placesBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public int getPlacesCount() {
        if (placesBuilder_ == null) {
          return places_.size();
        } else {
          return placesBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public PlaceInfo getPlaces(int index) {
        if (placesBuilder_ == null) {
          return places_.get(index);
        } else {
          return placesBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder setPlaces(
              int index, PlaceInfo value) {
        if (placesBuilder_ == null) {
          // Null is rejected before the list is copied or changed.
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePlacesIsMutable();
          places_.set(index, value);
          onChanged();
        } else {
          placesBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder setPlaces(
              int index, PlaceInfo.Builder builderForValue) {
        if (placesBuilder_ == null) {
          ensurePlacesIsMutable();
          // The builder is built at call time, so later edits to builderForValue do not reach this
          // list.
          places_.set(index, builderForValue.build());
          onChanged();
        } else {
          placesBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder addPlaces(PlaceInfo value) {
        if (placesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePlacesIsMutable();
          places_.add(value);
          onChanged();
        } else {
          placesBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder addPlaces(
              int index, PlaceInfo value) {
        if (placesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePlacesIsMutable();
          places_.add(index, value);
          onChanged();
        } else {
          placesBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder addPlaces(
              PlaceInfo.Builder builderForValue) {
        if (placesBuilder_ == null) {
          ensurePlacesIsMutable();
          places_.add(builderForValue.build());
          onChanged();
        } else {
          placesBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder addPlaces(
              int index, PlaceInfo.Builder builderForValue) {
        if (placesBuilder_ == null) {
          ensurePlacesIsMutable();
          places_.add(index, builderForValue.build());
          onChanged();
        } else {
          placesBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder addAllPlaces(
              Iterable<? extends PlaceInfo> values) {
        if (placesBuilder_ == null) {
          ensurePlacesIsMutable();
          // Appends the values after the current entries, in iteration order.
          AbstractMessageLite.Builder.addAll(
                  values, places_);
          onChanged();
        } else {
          placesBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder clearPlaces() {
        if (placesBuilder_ == null) {
          // Returns to the shared empty list and clears bit 0x2, so the next edit copies again.
          places_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          placesBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public Builder removePlaces(int index) {
        if (placesBuilder_ == null) {
          ensurePlacesIsMutable();
          // Later entries shift down by one; an index out of range throws
          // IndexOutOfBoundsException.
          places_.remove(index);
          onChanged();
        } else {
          placesBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public PlaceInfo.Builder getPlacesBuilder(
              int index) {
        // Switches the Builder into field-builder mode; edits made through the returned builder
        // appear in the next build.
        return getPlacesFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public PlaceInfoOrBuilder getPlacesOrBuilder(
              int index) {
        if (placesBuilder_ == null) {
          return places_.get(index);  } else {
          return placesBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public List<? extends PlaceInfoOrBuilder>
      getPlacesOrBuilderList() {
        if (placesBuilder_ != null) {
          return placesBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(places_);
        }
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public PlaceInfo.Builder addPlacesBuilder() {
        // Appends a default PlaceInfo and returns its builder, switching the Builder into
        // field-builder mode.
        return getPlacesFieldBuilder().addBuilder(
                PlaceInfo.getDefaultInstance());
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public PlaceInfo.Builder addPlacesBuilder(
              int index) {
        return getPlacesFieldBuilder().addBuilder(
                index, PlaceInfo.getDefaultInstance());
      }
      /**
       * <code>repeated .PlaceInfo places = 2;</code>
       */
      public List<PlaceInfo.Builder>
      getPlacesBuilderList() {
        return getPlacesFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilderV3<
              PlaceInfo, PlaceInfo.Builder, PlaceInfoOrBuilder>
      getPlacesFieldBuilder() {
        if (placesBuilder_ == null) {
          // Hands over the current list together with bit 0x2, which tells the field builder
          // whether the list is already its own mutable copy, plus the parent and clean state for
          // change notices.
          placesBuilder_ = new RepeatedFieldBuilderV3<
                  PlaceInfo, PlaceInfo.Builder, PlaceInfoOrBuilder>(places_,
                  ((bitField0_ & 0x00000002) != 0),
                  getParentForChildren(),
                  isClean());
          // From here on places_ stays null and every list method goes through placesBuilder_.
          places_ = null;
        }
        return placesBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Delegates to the base class and returns this Builder for chaining.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:PlaceList.Resp)
    }

    // @@protoc_insertion_point(class_scope:PlaceList.Resp)
    private static final place.PlaceList.Resp DEFAULT_INSTANCE;
    static {
      // Built with the private no-arg constructor: total 0 and no places; getDefaultInstance,
      // newBuilder and the mergeFrom shortcut all use this one object.
      DEFAULT_INSTANCE = new place.PlaceList.Resp();
    }

    public static place.PlaceList.Resp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Resp>
            PARSER = new AbstractParser<Resp>() {
      @Override
      public Resp parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        // Each parse starts from a new empty Builder, so no state is shared between calls.
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Each failure type becomes an InvalidProtocolBufferException carrying buildPartial's
          // result: if the input ends inside the second place, the unfinished message holds the
          // total and the first place.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
        }
        // No initialization check is made here; the parse entry points call this method, and for
        // Resp that check always passes.
        return builder.buildPartial();
      }
    };

    /**
     * Returns the one shared parser that every parseFrom overload uses.
     */
    public static Parser<Resp> parser() {
      return PARSER;
    }

    @Override
    public Parser<Resp> getParserForType() {
      return PARSER;
    }

    @Override
    public place.PlaceList.Resp getDefaultInstanceForType() {
      // Returns the same object as getDefaultInstance.
      return DEFAULT_INSTANCE;
    }

  }
