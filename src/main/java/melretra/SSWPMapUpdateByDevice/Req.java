/*
 * Defines an immutable protobuf message with six fields (two UTF-8 strings did and did signkey, a
 * data bytes field, a map name string, a dmap bytes field and a 64-bit map id) and a mutable
 * Builder that assembles it. Bytes come in through PARSER, which feeds a Builder's stream
 * mergeFrom and then calls buildPartial. Values go out through writeTo, whose output length
 * getSerializedSize predicts and caches. The Builder flags each assigned field in a bit mask, and
 * buildPartial copies only the flagged fields onto a fresh Req whose constructor has already set
 * defaults. String fields are held as either String or ByteString and converted lazily, caching
 * whichever form was last requested.
 */
package melretra.SSWPMapUpdateByDevice;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A built Req changes only in its caches: the String or ByteString form of each string field, plus
 * the memoized size, hash and initialized flag. DEFAULT_INSTANCE, with every field at its default,
 * backs newBuilder and lets merges and toBuilder skip work.
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int DID_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a ByteString. getDid and getDidBytes swap in the converted form,
    * which is why the field is typed Object and declared volatile.
    */
   private volatile Object did_ = "";
   public static final int DID_SIGNKEY_FIELD_NUMBER = 2;
   private volatile Object didSignkey_ = "";
   public static final int DATA_FIELD_NUMBER = 3;
   /**
    * Set to ByteString.EMPTY by both constructors and only replaced by non-null values, so it is
    * never null on a built message.
    */
   private ByteString data_;
   public static final int MAP_NAME_FIELD_NUMBER = 4;
   private volatile Object mapName_;
   public static final int DMAP_FIELD_NUMBER = 5;
   private ByteString dmap_;
   public static final int MAP_ID_FIELD_NUMBER = 6;
   /**
    * Zero is the default and counts as absent: writeTo omits it and mergeFrom does not copy it.
    */
   private long mapId_;
   /**
    * -1 means not yet checked and 1 means initialized; see isInitialized.
    */
   private byte memoizedIsInitialized;
   private static final Req DEFAULT_INSTANCE = new Req();
   /**
    * Every parseFrom overload routes here. Each failure kind is turned into an
    * InvalidProtocolBufferException that carries whatever the builder had read so far, so callers
    * can inspect the partial message.
    */
   private static final Parser<Req> PARSER = new AbstractParser<Req>() {
      public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = Req.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // With no required fields, buildPartial gives the same message build would.
         return builder.buildPartial();
      }
   };

   /**
    * Used by Builder.buildPartial. It defaults the fields that lack initializers, and
    * buildPartial0 then overwrites the ones the builder flagged.
    */
   private Req(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.data_ = ByteString.EMPTY;
      this.mapName_ = "";
      this.dmap_ = ByteString.EMPTY;
      this.memoizedIsInitialized = -1;
   }

   /**
    * Produces DEFAULT_INSTANCE and the blank objects from newInstance, with every field empty or
    * zero.
    */
   private Req() {
      this.data_ = ByteString.EMPTY;
      this.mapName_ = "";
      this.dmap_ = ByteString.EMPTY;
      this.memoizedIsInitialized = -1;
      this.did_ = "";
      this.didSignkey_ = "";
      this.data_ = ByteString.EMPTY;
      this.mapName_ = "";
      this.dmap_ = ByteString.EMPTY;
   }

   /**
    * Called by the protobuf runtime to get a blank instance; the parameter only selects this
    * overload.
    */
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Req();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return SSWPMapUpdateByDeviceProto.internal_static_SSWPMapUpdateByDevice_Req_descriptor;
   }

   /**
    * ensureFieldAccessorsInitialized binds the reflective accessors to Req and its Builder on
    * first use, so reflective calls such as setField work.
    */
   public FieldAccessorTable internalGetFieldAccessorTable() {
      return SSWPMapUpdateByDeviceProto.internal_static_SSWPMapUpdateByDevice_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
   }

   /**
    * If the field holds a ByteString, decodes it as UTF-8 once and stores the String, so later
    * calls skip the decoding.
    */
   public String getDid() {
      Object ref = this.did_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.did_ = s;
         return s;
      }
   }

   /**
    * Reverse of getDid: encodes a held String as UTF-8 and stores the ByteString in its place for
    * later byte-level calls.
    */
   public ByteString getDidBytes() {
      Object ref = this.did_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.did_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same lazy decode-and-cache as getDid, applied to didSignkey_.
    */
   public String getDidSignkey() {
      Object ref = this.didSignkey_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.didSignkey_ = s;
         return s;
      }
   }

   /**
    * Same encode-and-cache as getDidBytes, applied to didSignkey_.
    */
   public ByteString getDidSignkeyBytes() {
      Object ref = this.didSignkey_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.didSignkey_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Empty, never null, when the field was not sent.
    */
   public ByteString getData() {
      return this.data_;
   }

   /**
    * Same lazy decode-and-cache as getDid, applied to mapName_.
    */
   public String getMapName() {
      Object ref = this.mapName_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.mapName_ = s;
         return s;
      }
   }

   /**
    * Same encode-and-cache as getDidBytes, applied to mapName_.
    */
   public ByteString getMapNameBytes() {
      Object ref = this.mapName_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.mapName_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public ByteString getDmap() {
      return this.dmap_;
   }

   public long getMapId() {
      return this.mapId_;
   }

   /**
    * No field is required and nothing sets the cache to 0, so the first call records 1 and every
    * call answers true.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes fields in field-number order and skips each one still at its default (empty string,
    * empty bytes or zero). It then appends unknown fields kept from parsing, so they survive a
    * round trip. For example, a message with only mapId 7 writes the tag byte 48 (field 6, varint)
    * followed by 7.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      // isStringEmpty and writeString accept either held form, so serialising forces no
      // String/ByteString conversion.
      if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
         GeneratedMessageV3.writeString(output, 1, this.did_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.didSignkey_)) {
         GeneratedMessageV3.writeString(output, 2, this.didSignkey_);
      }

      if (!this.data_.isEmpty()) {
         output.writeBytes(3, this.data_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.mapName_)) {
         GeneratedMessageV3.writeString(output, 4, this.mapName_);
      }

      if (!this.dmap_.isEmpty()) {
         output.writeBytes(5, this.dmap_);
      }

      // Written as a varint, so a negative id takes the full ten bytes.
      if (this.mapId_ != 0L) {
         output.writeInt64(6, this.mapId_);
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * Uses exactly the same skip rules as writeTo; if the two diverged, length-prefixed output
    * sized from this value would be corrupt. The result is cached in memoizedSize, where -1 means
    * not computed, which holds because a built message's fields stay fixed.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            // Covers the tag, the length prefix and the UTF-8 bytes. For example, did "ab" costs 1
            // + 1 + 2 = 4 bytes.
            size += GeneratedMessageV3.computeStringSize(1, this.did_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.didSignkey_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.didSignkey_);
         }

         if (!this.data_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, this.data_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.mapName_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.mapName_);
         }

         if (!this.dmap_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, this.dmap_);
         }

         if (this.mapId_ != 0L) {
            // Tag plus varint. For example, mapId 300 needs two varint bytes, so it costs 1 + 2 =
            // 3.
            size += CodedOutputStream.computeInt64Size(6, this.mapId_);
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares through the getters, so a String and a ByteString holding the same UTF-8 text
    * compare equal. Objects that are not Req go to the superclass comparison. Unknown fields must
    * match too, so messages differing only in unrecognised data are unequal.
    */
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Req)) {
         return super.equals(obj);
      } else {
         Req other = (Req)obj;
         if (!this.getDid().equals(other.getDid())) {
            return false;
         } else if (!this.getDidSignkey().equals(other.getDidSignkey())) {
            return false;
         } else if (this.getMapId() != other.getMapId()) {
            return false;
         } else if (!this.getData().equals(other.getData())) {
            return false;
         } else if (!this.getMapName().equals(other.getMapName())) {
            return false;
         } else if (!this.getDmap().equals(other.getDmap())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * Cached in memoizedHashCode, where 0 means not computed, so a hash that happens to come out as
    * 0 is recomputed on each call. Starting from 779 and the descriptor, each field adds its
    * number times 37 and then its value times 53. Fields are visited in the order 1, 2, 6, 3, 4,
    * 5, matching equals.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 779;
         hash = hash * 37 + getDescriptor().hashCode();
         hash = hash * 37 + 1;
         hash = hash * 53 + this.getDid().hashCode();
         hash = hash * 37 + 2;
         hash = hash * 53 + this.getDidSignkey().hashCode();
         hash = hash * 37 + 6;
         hash = hash * 53 + Internal.hashLong(this.getMapId());
         hash = hash * 37 + 3;
         hash = hash * 53 + this.getData().hashCode();
         hash = hash * 37 + 4;
         hash = hash * 53 + this.getMapName().hashCode();
         hash = hash * 37 + 5;
         hash = hash * 53 + this.getDmap().hashCode();
         // Unknown fields are folded in with multiplier 29 instead of the 37/53 pair.
         hash = hash * 29 + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * The ByteBuffer, ByteString and byte[] overloads throw InvalidProtocolBufferException directly
    * on malformed input.
    */
   public static Req parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Req)PARSER.parseFrom(data);
   }

   public static Req parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Req)PARSER.parseFrom(data, extensionRegistry);
   }

   public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Req)PARSER.parseFrom(data);
   }

   public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Req)PARSER.parseFrom(data, extensionRegistry);
   }

   public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Req)PARSER.parseFrom(data);
   }

   public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Req)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads go through parseWithIOException, so a plain read failure surfaces as
    * IOException rather than a wrapped protocol error.
    */
   public static Req parseFrom(InputStream input) throws IOException {
      return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then only that many bytes, so several messages can share one
    * stream; it pairs with writeDelimitedTo and returns null when the stream is already at its
    * end.
    */
   public static Req parseDelimitedFrom(InputStream input) throws IOException {
      return (Req)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Req)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static Req parseFrom(CodedInputStream input) throws IOException {
      return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts from the default instance, for which toBuilder hands back an empty Builder without
    * merging.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies every non-default field of prototype into a fresh Builder.
    */
   public static Builder newBuilder(Req prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // The identity check skips a pointless merge of the all-default message.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * Used when this message is nested inside a parent builder, which is then told of changes
    * through onChanged.
    */
   public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static Req getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Req> parser() {
      return PARSER;
   }

   public Parser<Req> getParserForType() {
      return PARSER;
   }

   public Req getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Collects values through setters, merges or parsing and turns them into Req with build or
    * buildPartial. Later changes to the builder do not reach an already built Req, because the
    * copied field values are immutable strings and ByteStrings.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
      /**
       * Assigned-field flags: 1 did, 2 didSignkey, 4 mapId, 8 data, 16 mapName and 32 dmap. This
       * order differs from the field numbers.
       */
      private int bitField0_;
      /**
       * Holds a String or a ByteString, converted in place by the getters just as in Req.
       */
      private Object did_;
      private Object didSignkey_;
      private ByteString data_;
      private Object mapName_;
      private ByteString dmap_;
      private long mapId_;

      public static final Descriptors.Descriptor getDescriptor() {
         return SSWPMapUpdateByDeviceProto.internal_static_SSWPMapUpdateByDevice_Req_descriptor;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return SSWPMapUpdateByDeviceProto.internal_static_SSWPMapUpdateByDevice_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Req.Builder.class);
      }

      /**
       * Defaults match Req's, so an untouched builder builds a message equal to the default
       * instance.
       */
      private Builder() {
         this.did_ = "";
         this.didSignkey_ = "";
         this.data_ = ByteString.EMPTY;
         this.mapName_ = "";
         this.dmap_ = ByteString.EMPTY;
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.did_ = "";
         this.didSignkey_ = "";
         this.data_ = ByteString.EMPTY;
         this.mapName_ = "";
         this.dmap_ = ByteString.EMPTY;
      }

      /**
       * Resets the bit mask along with the values, so a following buildPartial copies nothing and
       * yields all defaults.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.did_ = "";
         this.didSignkey_ = "";
         this.mapId_ = 0L;
         this.data_ = ByteString.EMPTY;
         this.mapName_ = "";
         this.dmap_ = ByteString.EMPTY;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return SSWPMapUpdateByDeviceProto.internal_static_SSWPMapUpdateByDevice_Req_descriptor;
      }

      public Req getDefaultInstanceForType() {
         return Req.getDefaultInstance();
      }

      /**
       * isInitialized always answers true here, so build never throws and returns the same message
       * buildPartial does.
       */
      public Req build() {
         Req result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Req(this) starts every field at its default and buildPartial0 copies only the flagged
       * ones; when no bit is set, the copy is skipped entirely.
       */
      public Req buildPartial() {
         Req result = new Req(this);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * Reads bitField0_ once into a local and tests each bit. For example, a mask of 5 (1 + 4)
       * copies did and mapId and leaves the rest at their defaults. Strings pass over in whichever
       * form the builder holds.
       */
      private void buildPartial0(Req result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            result.did_ = this.did_;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.didSignkey_ = this.didSignkey_;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.mapId_ = this.mapId_;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.data_ = this.data_;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.mapName_ = this.mapName_;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.dmap_ = this.dmap_;
         }

      }

      /**
       * These overrides only narrow the return type to Builder so calls can be chained; the work
       * happens in the superclass.
       */
      public Builder clone() {
         return (Builder)super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

      /**
       * Uses the typed merge for Req and falls back to the reflective superclass merge for any
       * other message type.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof Req) {
            return this.mergeFrom((Req)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Each non-empty string and a non-zero mapId from other overwrite this builder's values, and
       * bytes fields are copied when they are not ByteString.EMPTY. Default values leave the
       * builder untouched, so a merge cannot reset a field to empty. Unknown fields are merged,
       * not replaced, and merging the default instance returns at once.
       */
      public Builder mergeFrom(Req other) {
         if (other == Req.getDefaultInstance()) {
            return this;
         } else {
            if (!other.getDid().isEmpty()) {
               // Copies the raw held form without converting it; the getDid call just above may
               // already have cached a String in other.
               this.did_ = other.did_;
               this.bitField0_ |= 1;
               this.onChanged();
            }

            if (!other.getDidSignkey().isEmpty()) {
               this.didSignkey_ = other.didSignkey_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            if (other.getMapId() != 0L) {
               this.setMapId(other.getMapId());
            }

            if (other.getData() != ByteString.EMPTY) {
               // setData also sets bit 8 and calls onChanged.
               this.setData(other.getData());
            }

            if (!other.getMapName().isEmpty()) {
               this.mapName_ = other.mapName_;
               this.bitField0_ |= 16;
               this.onChanged();
            }

            if (other.getDmap() != ByteString.EMPTY) {
               this.setDmap(other.getDmap());
            }

            // The trailing onChanged also covers the unknown-field merge.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * No field is required, so a builder is always ready to build.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tag after tag, assigning known fields and flagging their bits; a field that occurs
       * again overwrites the earlier value, so the last one wins. Each tag is field number times 8
       * plus wire type, so 10 is field 1 length-delimited and 48 is field 6 varint. Tag 0 marks
       * the end of input.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            // A null registry is rejected up front, even though the loop reads no extensions.
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     // readStringRequireUtf8 fails the parse on invalid UTF-8 instead of
                     // substituting characters.
                     this.did_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 1;
                     break;
                  case 18:
                     this.didSignkey_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 2;
                     break;
                  case 26:
                     this.data_ = input.readBytes();
                     this.bitField0_ |= 8;
                     break;
                  case 34:
                     this.mapName_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 16;
                     break;
                  case 42:
                     this.dmap_ = input.readBytes();
                     this.bitField0_ |= 32;
                     break;
                  case 48:
                     // Only varint field 6 lands here; field 6 sent length-delimited has tag 50
                     // and falls to the default branch as unknown.
                     this.mapId_ = input.readInt64();
                     this.bitField0_ |= 4;
                     break;
                  default:
                     // parseUnknownField keeps unrecognised fields for re-serialisation, and its
                     // false result on an end-group tag stops the loop.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // unwrapIOException rethrows the underlying IOException when the protocol exception
               // only wrapped one, so stream errors keep their type.
               throw e.unwrapIOException();
            } finally {
               // Runs even on failure, so a parent builder learns of fields already assigned
               // before the error.
               this.onChanged();
            }

            return this;
         }
      }

      public String getDid() {
         Object ref = this.did_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getDidBytes() {
         Object ref = this.did_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.did_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null. The empty string is accepted and sets bit 1, but writeTo still omits it as a
       * default.
       */
      public Builder setDid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.did_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      /**
       * -2 has every bit but 1 set, so only the did flag drops; the value reverts to the default
       * instance's empty string.
       */
      public Builder clearDid() {
         this.did_ = Req.getDefaultInstance().getDid();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      /**
       * checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, so getDid can
       * always decode the stored bytes.
       */
      public Builder setDidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.did_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      public String getDidSignkey() {
         Object ref = this.didSignkey_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.didSignkey_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getDidSignkeyBytes() {
         Object ref = this.didSignkey_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.didSignkey_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Same null rule as setDid, flagging bit 2.
       */
      public Builder setDidSignkey(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.didSignkey_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      /**
       * -3 clears only bit 2, the didSignkey flag.
       */
      public Builder clearDidSignkey() {
         this.didSignkey_ = Req.getDefaultInstance().getDidSignkey();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setDidBytes, flagging bit 2.
       */
      public Builder setDidSignkeyBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.didSignkey_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      public ByteString getData() {
         return this.data_;
      }

      /**
       * Empty bytes are accepted and flagged, but writeTo omits them.
       */
      public Builder setData(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.data_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
         }
      }

      /**
       * -9 clears only bit 8, the data flag.
       */
      public Builder clearData() {
         this.bitField0_ &= -9;
         this.data_ = Req.getDefaultInstance().getData();
         this.onChanged();
         return this;
      }

      public String getMapName() {
         Object ref = this.mapName_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.mapName_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getMapNameBytes() {
         Object ref = this.mapName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.mapName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setMapName(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.mapName_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      /**
       * -17 clears only bit 16, the mapName flag.
       */
      public Builder clearMapName() {
         this.mapName_ = Req.getDefaultInstance().getMapName();
         this.bitField0_ &= -17;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setDidBytes, flagging bit 16.
       */
      public Builder setMapNameBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mapName_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      public ByteString getDmap() {
         return this.dmap_;
      }

      public Builder setDmap(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.dmap_ = value;
            this.bitField0_ |= 32;
            this.onChanged();
            return this;
         }
      }

      /**
       * -33 clears only bit 32, the dmap flag.
       */
      public Builder clearDmap() {
         this.bitField0_ &= -33;
         this.dmap_ = Req.getDefaultInstance().getDmap();
         this.onChanged();
         return this;
      }

      public long getMapId() {
         return this.mapId_;
      }

      /**
       * Zero is accepted and flagged, but writeTo omits a zero id.
       */
      public Builder setMapId(long value) {
         this.mapId_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      /**
       * -5 clears only bit 4, the mapId flag.
       */
      public Builder clearMapId() {
         this.bitField0_ &= -5;
         this.mapId_ = 0L;
         this.onChanged();
         return this;
      }

      /**
       * Narrows the return type for chaining; the superclass stores the set.
       */
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
