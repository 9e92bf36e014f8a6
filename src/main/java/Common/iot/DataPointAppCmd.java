/*
 * Holds one immutable message with eight single-valued fields and a repeated list of
 * DataPointDefine entries, and converts it to and from the Protocol Buffers wire format. Instances
 * come from the shared PARSER, which fills a Builder from a CodedInputStream and calls
 * buildPartial, or from user code that sets fields on a Builder and calls build. The Builder
 * records in bitField0_ which fields were set, and buildPartial0 copies only those into the new
 * message. The repeated list is handed over as a read-only list, or through a
 * RepeatedFieldBuilderV3 once sub-builders were requested. Serialization skips fields that hold
 * their default value, and the size and hash are computed once and then reused.
 */
package common.iot;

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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields are assigned only in the constructors and by the Builder's buildPartial path, so a
 * returned instance keeps its values. getDid and getSdid can still swap the cached form of a
 * string between String and ByteString.
 */
public final class DataPointAppCmd extends com.google.protobuf.GeneratedMessageV3 implements DataPointAppCmdOrBuilder {
   private static final long serialVersionUID = 0;

   /**
    * Used only by Builder.buildPartial. Every field starts at its default, so any field whose bit
    * is clear in the builder keeps that default. dps_ is assigned afterwards by
    * buildPartialRepeatedFields. memoizedIsInitialized is -1, meaning not yet checked.
    */
   private DataPointAppCmd(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.selectBitmap_ = ByteString.EMPTY;
      this.seq_ = 0;
      this.timestamp_ = 0L;
      this.ans_ = false;
      this.dpvCount_ = 0;
      this.memoizedIsInitialized = -1;
   }

   /**
    * Builds DEFAULT_INSTANCE and the instances returned by newInstance. Every field is at its
    * default and dps_ is an empty immutable list, so such a message serializes to zero bytes.
    */
   private DataPointAppCmd() {
      this.selectBitmap_ = ByteString.EMPTY;
      this.seq_ = 0;
      this.timestamp_ = 0L;
      this.ans_ = false;
      this.dpvCount_ = 0;
      this.memoizedIsInitialized = -1;
      this.did_ = "";
      this.sdid_ = "";
      this.selectBitmap_ = ByteString.EMPTY;
      this.dps_ = Collections.emptyList();
   }

   /**
    * Lets the base class create an empty instance reflectively. The parameter only selects this
    * overload.
    */
   @Override
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new DataPointAppCmd();
   }

   /**
    * The descriptor lives in iotProto. It is shared by this class and its Builder for reflection
    * and field lookup.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return iotProto.internal_static_DataPointAppCmd_descriptor;
   }

   /**
    * Binds reflective access, as used by setField, clearField and similar Builder calls, to this
    * class and its Builder. The table is filled lazily on the first call.
    */
   @Override
   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return iotProto.internal_static_DataPointAppCmd_fieldAccessorTable
         .ensureFieldAccessorsInitialized(DataPointAppCmd.class, DataPointAppCmd.Builder.class);
   }

   public static final int T_FIELD_NUMBER = 1;
   /**
    * Field number 1, written as an int32 varint. The default 0 is never serialized.
    */
   private int t_ = 0;

   @Override
   public int getT() {
      return this.t_;
   }

   public static final int DID_FIELD_NUMBER = 2;
   /**
    * Holds either a String or a ByteString of UTF-8 bytes. Each getter converts on demand and
    * stores the converted form back, so repeated calls to the same getter skip the work. volatile
    * publishes the swapped reference to other threads.
    */
   @SuppressWarnings("serial")
   private volatile Object did_ = "";

   @Override
   public String getDid() {
      // A ByteString is present here when the value came from setDidBytes. The first getDid
      // decodes it and replaces did_ with the String; a later getDidBytes encodes it again into a
      // new ByteString.
      Object ref = this.did_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         this.did_ = s;
         return s;
      }
   }

   @Override
   public ByteString getDidBytes() {
      Object ref = this.did_;
      if (ref instanceof String) {
         // Encoding once and caching the result lets writeTo and getSerializedSize reuse the bytes
         // through writeString and computeStringSize.
         ByteString b = ByteString.copyFromUtf8((String) ref);
         this.did_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   public static final int SDID_FIELD_NUMBER = 3;
   /**
    * Same String or ByteString caching as did_, used for field number 3.
    */
   @SuppressWarnings("serial")
   private volatile Object sdid_ = "";

   @Override
   public String getSdid() {
      Object ref = this.sdid_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         this.sdid_ = s;
         return s;
      }
   }

   @Override
   public ByteString getSdidBytes() {
      Object ref = this.sdid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         this.sdid_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   public static final int SELECT_BITMAP_FIELD_NUMBER = 4;
   /**
    * Raw bytes with no UTF-8 check. The empty ByteString is the default and is not serialized.
    */
   private ByteString selectBitmap_;

   @Override
   public ByteString getSelectBitmap() {
      return this.selectBitmap_;
   }

   public static final int SEQ_FIELD_NUMBER = 6;
   private int seq_ = 0;

   @Override
   public int getSeq() {
      return this.seq_;
   }

   public static final int TIMESTAMP_FIELD_NUMBER = 7;
   private long timestamp_ = 0L;

   @Override
   public long getTimestamp() {
      return this.timestamp_;
   }

   public static final int ANS_FIELD_NUMBER = 8;
   private boolean ans_ = false;

   @Override
   public boolean getAns() {
      return this.ans_;
   }

   public static final int DPV_COUNT_FIELD_NUMBER = 9;
   private int dpvCount_ = 0;

   @Override
   public int getDpvCount() {
      return this.dpvCount_;
   }

   public static final int DPS_FIELD_NUMBER = 10;
   /**
    * On a built message this list comes from buildPartialRepeatedFields. The getters return it
    * directly, without copying.
    */
   @SuppressWarnings("serial")
   private List<DataPointDefine> dps_;

   @Override
   public List<DataPointDefine> getDpsList() {
      return this.dps_;
   }

   /**
    * Returns the same list as getDpsList. Each DataPointDefine also serves as its own OrBuilder
    * view.
    */
   @Override
   public List<? extends DataPointDefineOrBuilder> getDpsOrBuilderList() {
      return this.dps_;
   }

   @Override
   public int getDpsCount() {
      return this.dps_.size();
   }

   /**
    * An index outside 0 to count-1 throws IndexOutOfBoundsException from the list.
    */
   @Override
   public DataPointDefine getDps(int index) {
      return this.dps_.get(index);
   }

   @Override
   public DataPointDefineOrBuilder getDpsOrBuilder(int index) {
      return this.dps_.get(index);
   }

   private byte memoizedIsInitialized;

   /**
    * memoizedIsInitialized starts at -1 and is only ever set to 1 here, so this always returns
    * true. As a result Builder.build never throws for an uninitialized result.
    */
   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = (byte) 1;
         return true;
      }
   }

   /**
    * Writes the fields in ascending field-number order, skipping any that hold a default (0, false
    * or empty), then appends unknown fields kept from parsing. The skip conditions must match
    * getSerializedSize, because a length prefix computed there must equal the bytes written here.
    */
   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.t_ != 0) {
         output.writeInt32(1, this.t_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
         GeneratedMessageV3.writeString(output, 2, this.did_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
         GeneratedMessageV3.writeString(output, 3, this.sdid_);
      }
      if (!this.selectBitmap_.isEmpty()) {
         output.writeBytes(4, this.selectBitmap_);
      }
      if (this.seq_ != 0) {
         output.writeInt32(6, this.seq_);
      }
      if (this.timestamp_ != 0L) {
         output.writeInt64(7, this.timestamp_);
      }
      if (this.ans_) {
         output.writeBool(8, this.ans_);
      }
      if (this.dpvCount_ != 0) {
         output.writeInt32(9, this.dpvCount_);
      }
      // Each list entry is written as its own length-delimited record under field number 10. An
      // empty list writes nothing.
      for (int i = 0; i < this.dps_.size(); i++) {
         output.writeMessage(10, this.dps_.get(i));
      }
      this.getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize is -1 until the first call. The message does not change after build, so the
    * first result is cached.
    */
   @Override
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // With only t_ = 5 set, the size is 2: one tag byte plus a one-byte varint. With t_ = -1
         // it is 11, because a negative int32 is sign-extended to a ten-byte varint.
         if (this.t_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.t_);
         }
         if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.did_);
         }
         if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.sdid_);
         }
         if (!this.selectBitmap_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(4, this.selectBitmap_);
         }
         if (this.seq_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.seq_);
         }
         if (this.timestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, this.timestamp_);
         }
         if (this.ans_) {
            size += CodedOutputStream.computeBoolSize(8, this.ans_);
         }
         if (this.dpvCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(9, this.dpvCount_);
         }
         for (int i = 0; i < this.dps_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(10, this.dps_.get(i));
         }
         size += this.getUnknownFields().getSerializedSize();
         return this.memoizedSize = size;
      }
   }

   /**
    * Compares every field by value, the list element by element, and the unknown fields. An object
    * of another class is passed to the base-class comparison rather than rejected outright.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof DataPointAppCmd)) {
         return super.equals(obj);
      } else {
         DataPointAppCmd other = (DataPointAppCmd) obj;
         if (this.getT() != other.getT()) {
            return false;
         }
         if (!this.getDid().equals(other.getDid())) {
            return false;
         }
         if (!this.getSdid().equals(other.getSdid())) {
            return false;
         }
         if (!this.getSelectBitmap().equals(other.getSelectBitmap())) {
            return false;
         }
         if (this.getSeq() != other.getSeq()) {
            return false;
         }
         if (this.getTimestamp() != other.getTimestamp()) {
            return false;
         }
         if (this.getAns() != other.getAns()) {
            return false;
         }
         if (this.getDpvCount() != other.getDpvCount()) {
            return false;
         }
         if (!this.getDpsList().equals(other.getDpsList())) {
            return false;
         }
         return this.getUnknownFields().equals(other.getUnknownFields());
      }
   }

   /**
    * memoizedHashCode 0 means not yet computed, so a hash that happens to be 0 is recomputed on
    * every call. Each field mixes in its field number times 37, then its value times 53. Scalars
    * are mixed in even at their defaults, but the list only when it is non-empty. The fields match
    * those compared in equals, so equal messages hash alike.
    */
   @Override
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         hash = (37 * hash) + 1;
         hash = (53 * hash) + this.getT();
         hash = (37 * hash) + 2;
         hash = (53 * hash) + this.getDid().hashCode();
         hash = (37 * hash) + 3;
         hash = (53 * hash) + this.getSdid().hashCode();
         hash = (37 * hash) + 4;
         hash = (53 * hash) + this.getSelectBitmap().hashCode();
         hash = (37 * hash) + 6;
         hash = (53 * hash) + this.getSeq();
         hash = (37 * hash) + 7;
         hash = (53 * hash) + Internal.hashLong(this.getTimestamp());
         hash = (37 * hash) + 8;
         hash = (53 * hash) + Internal.hashBoolean(this.getAns());
         hash = (37 * hash) + 9;
         hash = (53 * hash) + this.getDpvCount();
         if (this.getDpsCount() > 0) {
            hash = (37 * hash) + 10;
            hash = (53 * hash) + this.getDpsList().hashCode();
         }
         hash = (29 * hash) + this.getUnknownFields().hashCode();
         return this.memoizedHashCode = hash;
      }
   }

   /**
    * Every parseFrom overload delegates to PARSER. The byte-based ones throw
    * InvalidProtocolBufferException on malformed input. The stream ones report I/O failures as
    * IOException.
    */
   public static DataPointAppCmd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DataPointAppCmd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DataPointAppCmd parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DataPointAppCmd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DataPointAppCmd parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DataPointAppCmd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DataPointAppCmd parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static DataPointAppCmd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix, then exactly that many bytes, so several messages can be read
    * back to back from one stream. Returns null when the stream is already at its end.
    */
   public static DataPointAppCmd parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static DataPointAppCmd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static DataPointAppCmd parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static DataPointAppCmd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   @Override
   public DataPointAppCmd.Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Calling toBuilder on DEFAULT_INSTANCE skips the merge, giving a fresh Builder with every
    * field at its default.
    */
   public static DataPointAppCmd.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from the defaults and merges prototype, so only its non-default scalars, its list
    * entries and its unknown fields are copied.
    */
   public static DataPointAppCmd.Builder newBuilder(DataPointAppCmd prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * A non-default message is merged into a new Builder, so later builder changes never touch this
    * instance.
    */
   @Override
   public DataPointAppCmd.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new DataPointAppCmd.Builder() : new DataPointAppCmd.Builder().mergeFrom(this);
   }

   /**
    * The builder reports its changes to parent, so an enclosing builder learns that its nested
    * field changed.
    */
   @Override
   public DataPointAppCmd.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      DataPointAppCmd.Builder builder = new DataPointAppCmd.Builder(parent);
      return builder;
   }

   public static DataPointAppCmd getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Returned by getDefaultInstance. Builder.mergeFrom compares against it by reference to skip
    * merging an empty message.
    */
   private static final DataPointAppCmd DEFAULT_INSTANCE = new DataPointAppCmd();

   /**
    * Parses into a fresh Builder and returns buildPartial, so no initialization check is made. On
    * any failure, the fields read so far are attached to the thrown exception with
    * setUnfinishedMessage. A plain IOException is wrapped, so callers only ever see
    * InvalidProtocolBufferException.
    */
   private static final Parser<DataPointAppCmd> PARSER = new AbstractParser<DataPointAppCmd>() {
      @Override
      public DataPointAppCmd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         DataPointAppCmd.Builder builder = DataPointAppCmd.newBuilder();
         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
         }
         return builder.buildPartial();
      }
   };

   public static Parser<DataPointAppCmd> parser() {
      return PARSER;
   }

   @Override
   public Parser<DataPointAppCmd> getParserForType() {
      return PARSER;
   }

   @Override
   public DataPointAppCmd getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * A mutable staging object with no synchronization. Bits 1, 2, 4 up to 128 of bitField0_ mark
    * which scalar fields were set, so buildPartial0 copies only those. Bit 256 marks that dps_ is
    * a private ArrayList this builder may change in place.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DataPointAppCmdOrBuilder {
      public static final Descriptors.Descriptor getDescriptor() {
         return iotProto.internal_static_DataPointAppCmd_descriptor;
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return iotProto.internal_static_DataPointAppCmd_fieldAccessorTable
            .ensureFieldAccessorsInitialized(DataPointAppCmd.class, DataPointAppCmd.Builder.class);
      }

      /**
       * Starts with an empty immutable list and bit 256 clear, so the first add copies it into an
       * ArrayList.
       */
      private Builder() {
         this.did_ = "";
         this.sdid_ = "";
         this.selectBitmap_ = ByteString.EMPTY;
         this.dps_ = Collections.emptyList();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.did_ = "";
         this.sdid_ = "";
         this.selectBitmap_ = ByteString.EMPTY;
         this.dps_ = Collections.emptyList();
      }

      /**
       * Resets every field and every bit. In sub-builder mode the RepeatedFieldBuilderV3 is
       * emptied and kept, and dps_ stays null as that mode requires.
       */
      @Override
      public DataPointAppCmd.Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.t_ = 0;
         this.did_ = "";
         this.sdid_ = "";
         this.selectBitmap_ = ByteString.EMPTY;
         this.seq_ = 0;
         this.timestamp_ = 0L;
         this.ans_ = false;
         this.dpvCount_ = 0;
         if (this.dpsBuilder_ == null) {
            this.dps_ = Collections.emptyList();
         } else {
            this.dps_ = null;
            this.dpsBuilder_.clear();
         }
         this.bitField0_ &= -257;
         return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return iotProto.internal_static_DataPointAppCmd_descriptor;
      }

      @Override
      public DataPointAppCmd getDefaultInstanceForType() {
         return DataPointAppCmd.getDefaultInstance();
      }

      /**
       * Calls buildPartial, then runs the initialization check; see isInitialized for why this
       * check cannot fail.
       */
      @Override
      public DataPointAppCmd build() {
         DataPointAppCmd result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * The repeated list is always handed over. Scalars are copied only when some bit is set, so
       * an untouched builder yields a message with all defaults. onBuilt records that the current
       * state has been built.
       */
      @Override
      public DataPointAppCmd buildPartial() {
         DataPointAppCmd result = new DataPointAppCmd(this);
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }
         this.onBuilt();
         return result;
      }

      /**
       * Without sub-builders, the list is wrapped read-only and bit 256 is cleared, so the next
       * add copies it instead of changing the list the message now holds. Example: addDps(a), then
       * build, gives a message holding [a]. A later addDps(b) copies to [a, b], and the built
       * message still holds [a].
       */
      private void buildPartialRepeatedFields(DataPointAppCmd result) {
         if (this.dpsBuilder_ == null) {
            if ((this.bitField0_ & 256) != 0) {
               this.dps_ = Collections.unmodifiableList(this.dps_);
               this.bitField0_ &= -257;
            }
            result.dps_ = this.dps_;
         } else {
            result.dps_ = this.dpsBuilder_.build();
         }
      }

      /**
       * The masks match the setters: 1 t_, 2 did_, 4 sdid_, 8 selectBitmap_, 16 seq_, 32
       * timestamp_, 64 ans_, 128 dpvCount_. Any field whose bit is clear keeps the default set by
       * the message constructor.
       */
      private void buildPartial0(DataPointAppCmd result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            result.t_ = this.t_;
         }
         if ((from_bitField0_ & 2) != 0) {
            // The stored reference is copied as is, whether String or ByteString, with no
            // conversion.
            result.did_ = this.did_;
         }
         if ((from_bitField0_ & 4) != 0) {
            result.sdid_ = this.sdid_;
         }
         if ((from_bitField0_ & 8) != 0) {
            result.selectBitmap_ = this.selectBitmap_;
         }
         if ((from_bitField0_ & 16) != 0) {
            result.seq_ = this.seq_;
         }
         if ((from_bitField0_ & 32) != 0) {
            result.timestamp_ = this.timestamp_;
         }
         if ((from_bitField0_ & 64) != 0) {
            result.ans_ = this.ans_;
         }
         if ((from_bitField0_ & 128) != 0) {
            result.dpvCount_ = this.dpvCount_;
         }
      }

      @Override
      public DataPointAppCmd.Builder clone() {
         return super.clone();
      }

      /**
       * These reflective mutators route through the base class and the field accessor table. The
       * casts only narrow the return type so calls can be chained.
       */
      @Override
      public DataPointAppCmd.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (DataPointAppCmd.Builder) super.setField(field, value);
      }

      @Override
      public DataPointAppCmd.Builder clearField(Descriptors.FieldDescriptor field) {
         return (DataPointAppCmd.Builder) super.clearField(field);
      }

      @Override
      public DataPointAppCmd.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (DataPointAppCmd.Builder) super.clearOneof(oneof);
      }

      @Override
      public DataPointAppCmd.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (DataPointAppCmd.Builder) super.setRepeatedField(field, index, value);
      }

      @Override
      public DataPointAppCmd.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (DataPointAppCmd.Builder) super.addRepeatedField(field, value);
      }

      @Override
      public final DataPointAppCmd.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      @Override
      public final DataPointAppCmd.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      /**
       * A message of this exact class takes the typed path below. Any other Message is merged
       * reflectively by the base class.
       */
      @Override
      public DataPointAppCmd.Builder mergeFrom(Message other) {
         if (other instanceof DataPointAppCmd) {
            return this.mergeFrom((DataPointAppCmd) other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * A scalar in other overwrites this one only when other's value is not the default. Example:
       * other with seq 0 merged into a builder with seq 5 leaves 5, while other with seq 7 sets 7.
       * List entries are appended after the existing ones, and unknown fields are merged.
       */
      public DataPointAppCmd.Builder mergeFrom(DataPointAppCmd other) {
         // Merging the shared default instance changes nothing, so it returns before onChanged is
         // called.
         if (other == DataPointAppCmd.getDefaultInstance()) {
            return this;
         }
         if (other.getT() != 0) {
            this.setT(other.getT());
         }
         if (!other.getDid().isEmpty()) {
            // Assigns the stored reference directly and sets bit 2, as setDid would.
            this.did_ = other.did_;
            this.bitField0_ |= 2;
            this.onChanged();
         }
         if (!other.getSdid().isEmpty()) {
            this.sdid_ = other.sdid_;
            this.bitField0_ |= 4;
            this.onChanged();
         }
         if (other.getSelectBitmap() != ByteString.EMPTY) {
            this.setSelectBitmap(other.getSelectBitmap());
         }
         if (other.getSeq() != 0) {
            this.setSeq(other.getSeq());
         }
         if (other.getTimestamp() != 0L) {
            this.setTimestamp(other.getTimestamp());
         }
         if (other.getAns()) {
            this.setAns(other.getAns());
         }
         if (other.getDpvCount() != 0) {
            this.setDpvCount(other.getDpvCount());
         }
         if (this.dpsBuilder_ == null) {
            if (!other.dps_.isEmpty()) {
               // When this list is empty, other's list is shared rather than copied. Bit 256 is
               // cleared so any later change first copies it in ensureDpsIsMutable.
               if (this.dps_.isEmpty()) {
                  this.dps_ = other.dps_;
                  this.bitField0_ &= -257;
               } else {
                  this.ensureDpsIsMutable();
                  this.dps_.addAll(other.dps_);
               }
               this.onChanged();
            }
         } else if (!other.dps_.isEmpty()) {
            // An empty sub-builder is dropped and replaced by other's shared list. A field builder
            // is created again only when alwaysUseFieldBuilders is set.
            if (this.dpsBuilder_.isEmpty()) {
               this.dpsBuilder_.dispose();
               this.dpsBuilder_ = null;
               this.dps_ = other.dps_;
               this.bitField0_ &= -257;
               this.dpsBuilder_ = (GeneratedMessageV3.alwaysUseFieldBuilders ? this.getDpsFieldBuilder() : null);
            } else {
               this.dpsBuilder_.addAllMessages(other.dps_);
            }
         }
         this.mergeUnknownFields(other.getUnknownFields());
         this.onChanged();
         return this;
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags until tag 0, which readTag returns at the end of input. Each tag is the field
       * number shifted left by 3, plus the wire type. Examples: 8 is 1<<3|0 (varint), 18 is 2<<3|2
       * (length-delimited), 82 is 10<<3|2. A repeated scalar tag overwrites the earlier value,
       * while each tag 82 appends one entry.
       */
      @Override
      public DataPointAppCmd.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException {
         // A null registry is rejected before any input is read.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            try {
               boolean done = false;
               while (!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        this.t_ = input.readInt32();
                        this.bitField0_ |= 1;
                        break;
                     case 18:
                        // Bytes that are not valid UTF-8 fail here with
                        // InvalidProtocolBufferException, so a parsed did_ or sdid_ can always be
                        // decoded.
                        this.did_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 2;
                        break;
                     case 26:
                        this.sdid_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 4;
                        break;
                     case 34:
                        this.selectBitmap_ = input.readBytes();
                        this.bitField0_ |= 8;
                        break;
                     case 48:
                        this.seq_ = input.readInt32();
                        this.bitField0_ |= 16;
                        break;
                     case 56:
                        this.timestamp_ = input.readInt64();
                        this.bitField0_ |= 32;
                        break;
                     case 64:
                        this.ans_ = input.readBool();
                        this.bitField0_ |= 64;
                        break;
                     case 72:
                        this.dpvCount_ = input.readInt32();
                        this.bitField0_ |= 128;
                        break;
                     case 82:
                        // The entry is parsed by DataPointDefine's own parser within a pushed
                        // length limit. It is then added to whichever list storage is active.
                        DataPointDefine m = input.readMessage(DataPointDefine.parser(), extensionRegistry);
                        if (this.dpsBuilder_ == null) {
                           this.ensureDpsIsMutable();
                           this.dps_.add(m);
                        } else {
                           this.dpsBuilder_.addMessage(m);
                        }
                        break;
                     // Unrecognized fields go into the unknown-field set, so they survive
                     // re-serialization. parseUnknownField returns false for an end-group tag,
                     // which also ends the loop.
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // If the parse error only wrapped an IOException, unwrapIOException returns that
               // underlying exception, so stream failures keep their original type.
               throw e.unwrapIOException();
            } finally {
               // Runs even on failure, so a parent builder learns about fields merged before the
               // error.
               this.onChanged();
            }

            return this;
         }
      }

      private int bitField0_;
      private int t_;
      private Object did_;
      private Object sdid_;
      private ByteString selectBitmap_;
      private int seq_;
      private long timestamp_;
      private boolean ans_;
      private int dpvCount_;
      private List<DataPointDefine> dps_;
      /**
       * Null until a sub-builder view is requested. Once it exists it owns the list and dps_ is
       * null, so every list method checks which of the two is active.
       */
      private RepeatedFieldBuilderV3<DataPointDefine, DataPointDefine.Builder, DataPointDefineOrBuilder> dpsBuilder_;

      @Override
      public int getT() {
         return this.t_;
      }

      /**
       * Each setter sets its bit so buildPartial0 copies the value, even when that value is the
       * default. Each clear method drops the bit, so the message constructor's default is used
       * instead.
       */
      public DataPointAppCmd.Builder setT(int value) {
         this.t_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      public DataPointAppCmd.Builder clearT() {
         // -2 is ~1, which clears only bit 1. The other clear methods use -3, -5, -9, -17, -33,
         // -65 and -129 in the same way for bits 2 to 128.
         this.bitField0_ &= -2;
         this.t_ = 0;
         this.onChanged();
         return this;
      }

      @Override
      public String getDid() {
         Object ref = this.did_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      @Override
      public ByteString getDidBytes() {
         Object ref = this.did_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.did_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      /**
       * Null is rejected with NullPointerException before any field or bit changes.
       */
      public DataPointAppCmd.Builder setDid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.did_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      public DataPointAppCmd.Builder clearDid() {
         this.did_ = DataPointAppCmd.getDefaultInstance().getDid();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      /**
       * Rejects bytes that are not valid UTF-8, so getDid can decode them later. The ByteString is
       * stored as given and decoded only on demand.
       */
      public DataPointAppCmd.Builder setDidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.did_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      @Override
      public String getSdid() {
         Object ref = this.sdid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.sdid_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      @Override
      public ByteString getSdidBytes() {
         Object ref = this.sdid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.sdid_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public DataPointAppCmd.Builder setSdid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.sdid_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      public DataPointAppCmd.Builder clearSdid() {
         this.sdid_ = DataPointAppCmd.getDefaultInstance().getSdid();
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setDidBytes, applied to field 3.
       */
      public DataPointAppCmd.Builder setSdidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sdid_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      @Override
      public ByteString getSelectBitmap() {
         return this.selectBitmap_;
      }

      /**
       * Accepts any bytes; only null is rejected.
       */
      public DataPointAppCmd.Builder setSelectBitmap(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.selectBitmap_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
         }
      }

      public DataPointAppCmd.Builder clearSelectBitmap() {
         this.bitField0_ &= -9;
         this.selectBitmap_ = DataPointAppCmd.getDefaultInstance().getSelectBitmap();
         this.onChanged();
         return this;
      }

      @Override
      public int getSeq() {
         return this.seq_;
      }

      public DataPointAppCmd.Builder setSeq(int value) {
         this.seq_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      public DataPointAppCmd.Builder clearSeq() {
         this.bitField0_ &= -17;
         this.seq_ = 0;
         this.onChanged();
         return this;
      }

      @Override
      public long getTimestamp() {
         return this.timestamp_;
      }

      public DataPointAppCmd.Builder setTimestamp(long value) {
         this.timestamp_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      public DataPointAppCmd.Builder clearTimestamp() {
         this.bitField0_ &= -33;
         this.timestamp_ = 0L;
         this.onChanged();
         return this;
      }

      @Override
      public boolean getAns() {
         return this.ans_;
      }

      public DataPointAppCmd.Builder setAns(boolean value) {
         this.ans_ = value;
         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      public DataPointAppCmd.Builder clearAns() {
         this.bitField0_ &= -65;
         this.ans_ = false;
         this.onChanged();
         return this;
      }

      @Override
      public int getDpvCount() {
         return this.dpvCount_;
      }

      public DataPointAppCmd.Builder setDpvCount(int value) {
         this.dpvCount_ = value;
         this.bitField0_ |= 128;
         this.onChanged();
         return this;
      }

      public DataPointAppCmd.Builder clearDpvCount() {
         this.bitField0_ &= -129;
         this.dpvCount_ = 0;
         this.onChanged();
         return this;
      }

      /**
       * When bit 256 is clear, the list may be the shared empty list or one shared with a built or
       * merged message. It is then copied into a new ArrayList once, and the bit is set so later
       * calls change it in place.
       */
      private void ensureDpsIsMutable() {
         if ((this.bitField0_ & 256) == 0) {
            this.dps_ = new ArrayList<>(this.dps_);
            this.bitField0_ |= 256;
         }
      }

      /**
       * Returned read-only, so callers cannot change the list without going through
       * ensureDpsIsMutable and the bit-256 bookkeeping.
       */
      @Override
      public List<DataPointDefine> getDpsList() {
         if (this.dpsBuilder_ == null) {
            return Collections.unmodifiableList(this.dps_);
         } else {
            return this.dpsBuilder_.getMessageList();
         }
      }

      @Override
      public int getDpsCount() {
         if (this.dpsBuilder_ == null) {
            return this.dps_.size();
         } else {
            return this.dpsBuilder_.getCount();
         }
      }

      @Override
      public DataPointDefine getDps(int index) {
         if (this.dpsBuilder_ == null) {
            return this.dps_.get(index);
         } else {
            return this.dpsBuilder_.getMessage(index);
         }
      }

      /**
       * The index must be within 0 to count-1; otherwise the list throws
       * IndexOutOfBoundsException.
       */
      public DataPointAppCmd.Builder setDps(int index, DataPointDefine value) {
         if (this.dpsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.ensureDpsIsMutable();
            this.dps_.set(index, value);
            this.onChanged();
         } else {
            this.dpsBuilder_.setMessage(index, value);
         }
         return this;
      }

      /**
       * builderForValue is built at call time, so later changes to that builder do not reach this
       * list.
       */
      public DataPointAppCmd.Builder setDps(int index, DataPointDefine.Builder builderForValue) {
         if (this.dpsBuilder_ == null) {
            this.ensureDpsIsMutable();
            this.dps_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.dpsBuilder_.setMessage(index, builderForValue.build());
         }
         return this;
      }

      public DataPointAppCmd.Builder addDps(DataPointDefine value) {
         if (this.dpsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.ensureDpsIsMutable();
            this.dps_.add(value);
            this.onChanged();
         } else {
            this.dpsBuilder_.addMessage(value);
         }
         return this;
      }

      /**
       * The index may equal the current count, which appends the entry.
       */
      public DataPointAppCmd.Builder addDps(int index, DataPointDefine value) {
         if (this.dpsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.ensureDpsIsMutable();
            this.dps_.add(index, value);
            this.onChanged();
         } else {
            this.dpsBuilder_.addMessage(index, value);
         }
         return this;
      }

      public DataPointAppCmd.Builder addDps(DataPointDefine.Builder builderForValue) {
         if (this.dpsBuilder_ == null) {
            this.ensureDpsIsMutable();
            this.dps_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.dpsBuilder_.addMessage(builderForValue.build());
         }
         return this;
      }

      public DataPointAppCmd.Builder addDps(int index, DataPointDefine.Builder builderForValue) {
         if (this.dpsBuilder_ == null) {
            this.ensureDpsIsMutable();
            this.dps_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.dpsBuilder_.addMessage(index, builderForValue.build());
         }
         return this;
      }

      /**
       * Values are appended after the existing entries, copying a shared list first.
       */
      public DataPointAppCmd.Builder addAllDps(Iterable<? extends DataPointDefine> values) {
         if (this.dpsBuilder_ == null) {
            this.ensureDpsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.dps_);
            this.onChanged();
         } else {
            this.dpsBuilder_.addAllMessages(values);
         }
         return this;
      }

      /**
       * Drops the reference instead of clearing it in place, since the list may be shared with a
       * built message.
       */
      public DataPointAppCmd.Builder clearDps() {
         if (this.dpsBuilder_ == null) {
            this.dps_ = Collections.emptyList();
            this.bitField0_ &= -257;
            this.onChanged();
         } else {
            this.dpsBuilder_.clear();
         }
         return this;
      }

      /**
       * Copies a shared list before removing, so the removal never affects a built message.
       */
      public DataPointAppCmd.Builder removeDps(int index) {
         if (this.dpsBuilder_ == null) {
            this.ensureDpsIsMutable();
            this.dps_.remove(index);
            this.onChanged();
         } else {
            this.dpsBuilder_.remove(index);
         }
         return this;
      }

      /**
       * Switches this builder into sub-builder mode for good. Later edits to the returned builder
       * change this field.
       */
      public DataPointDefine.Builder getDpsBuilder(int index) {
         return this.getDpsFieldBuilder().getBuilder(index);
      }

      @Override
      public DataPointDefineOrBuilder getDpsOrBuilder(int index) {
         if (this.dpsBuilder_ == null) {
            return this.dps_.get(index);
         } else {
            return this.dpsBuilder_.getMessageOrBuilder(index);
         }
      }

      /**
       * In sub-builder mode the elements may be live builders rather than built messages.
       */
      @Override
      public List<? extends DataPointDefineOrBuilder> getDpsOrBuilderList() {
         if (this.dpsBuilder_ != null) {
            return this.dpsBuilder_.getMessageOrBuilderList();
         } else {
            return Collections.unmodifiableList(this.dps_);
         }
      }

      /**
       * Appends a default DataPointDefine entry and returns its builder for in-place editing.
       */
      public DataPointDefine.Builder addDpsBuilder() {
         return this.getDpsFieldBuilder().addBuilder(DataPointDefine.getDefaultInstance());
      }

      public DataPointDefine.Builder addDpsBuilder(int index) {
         return this.getDpsFieldBuilder().addBuilder(index, DataPointDefine.getDefaultInstance());
      }

      public List<DataPointDefine.Builder> getDpsBuilderList() {
         return this.getDpsFieldBuilder().getBuilderList();
      }

      /**
       * Hands the current list to a RepeatedFieldBuilderV3 along with the ownership flag from bit
       * 256, so a shared list is copied before any change. dps_ is then set to null and all list
       * access goes through dpsBuilder_. The parent and isClean let nested edits notify this
       * builder.
       */
      private RepeatedFieldBuilderV3<DataPointDefine, DataPointDefine.Builder, DataPointDefineOrBuilder> getDpsFieldBuilder() {
         if (this.dpsBuilder_ == null) {
            this.dpsBuilder_ = new RepeatedFieldBuilderV3<>(
               this.dps_, (this.bitField0_ & 256) != 0, this.getParentForChildren(), this.isClean()
            );
            this.dps_ = null;
         }
         return this.dpsBuilder_;
      }
   }
}
