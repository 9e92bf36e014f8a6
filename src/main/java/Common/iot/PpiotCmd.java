/*
 * Holds one protobuf message of nine fields and converts it to and from the wire format. The
 * fields are an int t, strings did, sdid and class code, a bytes bitmap, a repeated list of
 * BaseCmd entries, an int seq, a long timestamp and a boolean ans. Instances other than the
 * default one come from the nested Builder: setters store values and mark bits in bitField0_, and
 * buildPartial copies the marked values into a new PpiotCmd. Parsing through PARSER fills a fresh
 * Builder with mergeFrom(CodedInputStream) and returns its partial build. writeTo and
 * getSerializedSize skip fields at their default value, and the size, hash and init flag are
 * cached on the instance after first use.
 */
package common.iot;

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
 * Callers do not change an instance after it is built; only cached forms change later: string
 * fields switch between String and ByteString, and the size, hash and init results are stored on
 * first use.
 */
public final class PpiotCmd extends GeneratedMessageV3 implements PpiotCmdOrBuilder {

   private static final long serialVersionUID = 0L;

   /**
    * Each number is the field number placed in that field's wire tag, and it matches the number
    * passed to writeTo and getSerializedSize, for example 7 for ans.
    */
   public static final int ANS_FIELD_NUMBER = 7;

   public static final int CLASS_CODE_FIELD_NUMBER = 9;

   public static final int CMDS_FIELD_NUMBER = 4;

   public static final int DID_FIELD_NUMBER = 2;

   public static final int SDID_BITMAP_FIELD_NUMBER = 8;

   public static final int SDID_FIELD_NUMBER = 3;

   public static final int SEQ_FIELD_NUMBER = 5;

   public static final int TIMESTAMP_FIELD_NUMBER = 6;

   public static final int T_FIELD_NUMBER = 1;

   /**
    * Has every field at its default value; newBuilder starts from it, and toBuilder and mergeFrom
    * compare against it by reference to skip work.
    */
   private static final PpiotCmd DEFAULT_INSTANCE = new PpiotCmd();

   /**
    * Parses by merging the input into a fresh builder. On any failure it attaches whatever was
    * read so far as the unfinished message, so a caller can inspect the partial result from the
    * exception.
    */
   private static final Parser<PpiotCmd> PARSER = new AbstractParser<PpiotCmd>() {
      public PpiotCmd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // Converted so that every parse failure leaves this method as the same exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial rather than build, so no initialization check runs; isInitialized has
         // nothing to reject here anyway.
         return builder.buildPartial();
      }
   };

   private boolean ans_;

   /**
    * Holds either a String or its UTF-8 ByteString, and the getters replace it with whichever form
    * was last asked for; it is volatile so a cached form written by one thread is seen by others.
    * did_ and sdid_ work the same way.
    */
   private volatile Object classCode_;

   /**
    * Assigned once, by the no-argument constructor or by the builder's buildPartialRepeatedFields,
    * and never modified afterwards; the builder hands over only lists it will no longer change.
    */
   private List<BaseCmd> cmds_;

   private volatile Object did_;

   /**
    * -1 means not yet computed and 1 means initialized; this class stores only those two values.
    */
   private byte memoizedIsInitialized;

   private ByteString sdidBitmap_;

   private volatile Object sdid_;

   private int seq_;

   private long timestamp_;

   private int t_;

   /**
    * Used for DEFAULT_INSTANCE and newInstance, so every field starts at its protobuf default,
    * including an empty cmds list.
    */
   private PpiotCmd() {
      this.t_ = 0;
      this.did_ = "";
      this.sdid_ = "";
      this.sdidBitmap_ = ByteString.EMPTY;
      this.classCode_ = "";
      this.seq_ = 0;
      this.timestamp_ = 0L;
      this.ans_ = false;
      this.memoizedIsInitialized = -1;
      this.did_ = "";
      this.sdid_ = "";
      this.sdidBitmap_ = ByteString.EMPTY;
      this.classCode_ = "";
      this.cmds_ = Collections.emptyList();
   }

   /**
    * Scalars are set to defaults here; buildPartial then overwrites the ones the builder marked.
    * cmds_ stays unset until buildPartialRepeatedFields assigns it, so that step must run before
    * the instance is used.
    */
   private PpiotCmd(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.t_ = 0;
      this.did_ = "";
      this.sdid_ = "";
      this.sdidBitmap_ = ByteString.EMPTY;
      this.classCode_ = "";
      this.seq_ = 0;
      this.timestamp_ = 0L;
      this.ans_ = false;
      this.memoizedIsInitialized = -1;
   }

   public static PpiotCmd getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return iotProto.internal_static_PpiotCmd_descriptor;
   }

   /**
    * toBuilder on the default instance returns an empty Builder without any merge.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Because this merges, only the prototype's non-default fields, its cmds and its unknown fields
    * are copied.
    */
   public static Builder newBuilder(PpiotCmd prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * Reads a varint length prefix and then that many bytes, so several messages can share one
    * stream; at a clean end of stream it returns null instead of throwing.
    */
   public static PpiotCmd parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static PpiotCmd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * The byte array, ByteString and ByteBuffer overloads report malformed data as
    * InvalidProtocolBufferException.
    */
   public static PpiotCmd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static PpiotCmd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static PpiotCmd parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static PpiotCmd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads report failures as IOException, unwrapping the parser's exception where
    * it wraps an I/O error.
    */
   public static PpiotCmd parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PpiotCmd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static PpiotCmd parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PpiotCmd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static PpiotCmd parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static PpiotCmd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Parser<PpiotCmd> parser() {
      return PARSER;
   }

   /**
    * Compares through the getters, so string fields held as String on one side and ByteString on
    * the other still compare by text. Unknown fields must match too, so two messages with equal
    * known fields but different unread extras are unequal. A different type goes to the superclass
    * comparison.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof PpiotCmd)) {
         return super.equals(obj);
      } else {
         PpiotCmd other = (PpiotCmd) obj;
         if (this.getT() != other.getT()) {
            return false;
         } else if (!this.getDid().equals(other.getDid())) {
            return false;
         } else if (!this.getSdid().equals(other.getSdid())) {
            return false;
         } else if (!this.getSdidBitmap().equals(other.getSdidBitmap())) {
            return false;
         } else if (!this.getClassCode().equals(other.getClassCode())) {
            return false;
         } else if (!this.getCmdsList().equals(other.getCmdsList())) {
            return false;
         } else if (this.getSeq() != other.getSeq()) {
            return false;
         } else if (this.getTimestamp() != other.getTimestamp()) {
            return false;
         } else if (this.getAns() != other.getAns()) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   public boolean getAns() {
      return this.ans_;
   }

   /**
    * On first read of bytes it decodes them once and caches the String, so later calls skip
    * decoding; the next getClassCodeBytes will encode again.
    */
   public String getClassCode() {
      Object ref = this.classCode_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         this.classCode_ = s;
         return s;
      }
   }

   /**
    * Mirror of getClassCode: encodes the String once and keeps the ByteString in its place.
    */
   public ByteString getClassCodeBytes() {
      Object ref = this.classCode_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         this.classCode_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * An index outside 0 to count minus 1 throws from the underlying list.
    */
   public BaseCmd getCmds(int index) {
      return this.cmds_.get(index);
   }

   public int getCmdsCount() {
      return this.cmds_.size();
   }

   /**
    * Returned as is, without copying; callers should treat it as read-only.
    */
   public List<BaseCmd> getCmdsList() {
      return this.cmds_;
   }

   /**
    * Each BaseCmd is also a BaseCmdOrBuilder, so the same list serves both views.
    */
   public BaseCmdOrBuilder getCmdsOrBuilder(int index) {
      return this.cmds_.get(index);
   }

   public List<? extends BaseCmdOrBuilder> getCmdsOrBuilderList() {
      return this.cmds_;
   }

   /**
    * Same lazy String and ByteString caching as getClassCode.
    */
   public String getDid() {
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

   public PpiotCmd getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public Parser<PpiotCmd> getParserForType() {
      return PARSER;
   }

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

   /**
    * Raw bytes, never decoded as text, so any byte values are allowed.
    */
   public ByteString getSdidBitmap() {
      return this.sdidBitmap_;
   }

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

   public int getSeq() {
      return this.seq_;
   }

   /**
    * memoizedSize is -1 until first computed. Each non-default scalar adds a tag byte plus its
    * varint: t = 5 costs computeInt32Size(1, 5) = 2 bytes, while a negative t costs 11 because
    * int32 negatives are sign-extended to ten varint bytes.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         int total = 0;
         if (this.t_ != 0) {
            total += CodedOutputStream.computeInt32Size(1, this.t_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            total += GeneratedMessageV3.computeStringSize(2, this.did_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
            total += GeneratedMessageV3.computeStringSize(3, this.sdid_);
         }

         // Every element counts, even one with all default fields, because each costs a tag, a
         // length prefix and its own size.
         for (int i = 0; i < this.cmds_.size(); ++i) {
            total += CodedOutputStream.computeMessageSize(4, this.cmds_.get(i));
         }

         if (this.seq_ != 0) {
            total += CodedOutputStream.computeInt32Size(5, this.seq_);
         }

         if (this.timestamp_ != 0L) {
            total += CodedOutputStream.computeInt64Size(6, this.timestamp_);
         }

         if (this.ans_) {
            total += CodedOutputStream.computeBoolSize(7, this.ans_);
         }

         if (!this.sdidBitmap_.isEmpty()) {
            total += CodedOutputStream.computeBytesSize(8, this.sdidBitmap_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.classCode_)) {
            total += GeneratedMessageV3.computeStringSize(9, this.classCode_);
         }

         // Unknown fields kept from parsing are counted, so writing the message again reproduces
         // them.
         total += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = total;
         return total;
      }
   }

   public int getT() {
      return this.t_;
   }

   public long getTimestamp() {
      return this.timestamp_;
   }

   /**
    * 0 means not computed, so a hash that happens to be 0 is worked out again on every call. Each
    * field mixes its number times 37 and its value times 53, in the order shown; cmds take part
    * only when non-empty.
    */
   public int hashCode() {
      int memoizedHashCode = this.memoizedHashCode;
      if (memoizedHashCode != 0) {
         return memoizedHashCode;
      } else {
         memoizedHashCode = 779 + getDescriptor().hashCode();
         memoizedHashCode = (37 * memoizedHashCode) + 1;
         memoizedHashCode = (53 * memoizedHashCode) + this.getT();
         memoizedHashCode = (37 * memoizedHashCode) + 2;
         memoizedHashCode = (53 * memoizedHashCode) + this.getDid().hashCode();
         memoizedHashCode = (37 * memoizedHashCode) + 3;
         memoizedHashCode = (53 * memoizedHashCode) + this.getSdid().hashCode();
         memoizedHashCode = (37 * memoizedHashCode) + 8;
         memoizedHashCode = (53 * memoizedHashCode) + this.getSdidBitmap().hashCode();
         memoizedHashCode = (37 * memoizedHashCode) + 9;
         memoizedHashCode = (53 * memoizedHashCode) + this.getClassCode().hashCode();
         if (this.getCmdsCount() > 0) {
            memoizedHashCode = (37 * memoizedHashCode) + 4;
            memoizedHashCode = (53 * memoizedHashCode) + this.getCmdsList().hashCode();
         }

         memoizedHashCode = (37 * memoizedHashCode) + 5;
         memoizedHashCode = (53 * memoizedHashCode) + this.getSeq();
         memoizedHashCode = (37 * memoizedHashCode) + 6;
         memoizedHashCode = (53 * memoizedHashCode) + Internal.hashLong(this.getTimestamp());
         memoizedHashCode = (37 * memoizedHashCode) + 7;
         memoizedHashCode = (53 * memoizedHashCode) + Internal.hashBoolean(this.getAns());
         memoizedHashCode = (29 * memoizedHashCode) + this.getUnknownFields().hashCode();
         this.memoizedHashCode = memoizedHashCode;
         return memoizedHashCode;
      }
   }

   /**
    * No field is required, so the first call stores 1 and every call returns true.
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

   public Builder newBuilderForType() {
      return newBuilder();
   }

   public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   /**
    * Lets the protobuf runtime create an empty instance through reflection.
    */
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new PpiotCmd();
   }

   /**
    * A non-default message is copied into the new builder by mergeFrom, which keeps only its
    * non-default fields.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
   }

   /**
    * Binds reflection accessors for this class and Builder on first use; later calls reuse the
    * same table.
    */
   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return iotProto.internal_static_PpiotCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(PpiotCmd.class, Builder.class);
   }

   /**
    * Writes fields in field-number order and skips exactly the defaults that getSerializedSize
    * skips. The two must agree, because a parent message writes this one behind a length prefix
    * taken from getSerializedSize. A default field writes nothing, so after parsing it cannot be
    * told apart from one never set.
    */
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

      for (int i = 0; i < this.cmds_.size(); ++i) {
         output.writeMessage(4, this.cmds_.get(i));
      }

      if (this.seq_ != 0) {
         output.writeInt32(5, this.seq_);
      }

      if (this.timestamp_ != 0L) {
         output.writeInt64(6, this.timestamp_);
      }

      if (this.ans_) {
         output.writeBool(7, this.ans_);
      }

      if (!this.sdidBitmap_.isEmpty()) {
         output.writeBytes(8, this.sdidBitmap_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.classCode_)) {
         GeneratedMessageV3.writeString(output, 9, this.classCode_);
      }

      // Appended after the known fields so data this version could not read still survives a round
      // trip.
      this.getUnknownFields().writeTo(output);
   }

   /**
    * The repeated cmds field lives in one of two forms: a plain list in cmds_, or, once any nested
    * builder is asked for, a RepeatedFieldBuilderV3 in cmdsBuilder_. Every cmds method branches on
    * which form is active.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PpiotCmdOrBuilder {

      private boolean ans_;

      /**
       * Bits 1, 2, 4, 8, 16, 64, 128 and 256 mark t, did, sdid, sdidBitmap, classCode, seq,
       * timestamp and ans as set. Bit 32 marks cmds_ as a private ArrayList this builder may
       * change in place.
       */
      private int bitField0_;

      private Object classCode_ = "";

      /**
       * Null until a nested builder is requested; after that it owns the list and cmds_ stays null
       * until clear or mergeFrom resets it.
       */
      private RepeatedFieldBuilderV3<BaseCmd, BaseCmd.Builder, BaseCmdOrBuilder> cmdsBuilder_;

      /**
       * Without bit 32 this may be an empty list or a list shared with a built message, so it must
       * not be changed in place.
       */
      private List<BaseCmd> cmds_ = Collections.emptyList();

      private Object did_ = "";

      /**
       * Assigned in both constructors, so it is never null.
       */
      private ByteString sdidBitmap_;

      private Object sdid_ = "";

      private int seq_;

      private long timestamp_;

      private int t_;

      private Builder() {
         this.did_ = "";
         this.sdid_ = "";
         this.sdidBitmap_ = ByteString.EMPTY;
         this.classCode_ = "";
      }

      /**
       * Used when this builder is nested in another, so that changes here notify the parent
       * builder.
       */
      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.did_ = "";
         this.sdid_ = "";
         this.sdidBitmap_ = ByteString.EMPTY;
         this.classCode_ = "";
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return iotProto.internal_static_PpiotCmd_descriptor;
      }

      /**
       * Copies the list into a private ArrayList first if needed, then appends every value in
       * order.
       */
      public Builder addAllCmds(Iterable<? extends BaseCmd> values) {
         if (this.cmdsBuilder_ == null) {
            this.ensureCmdsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.cmds_);
            this.onChanged();
         } else {
            this.cmdsBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * In list mode a null value is rejected before the list is touched.
       */
      public Builder addCmds(BaseCmd value) {
         if (this.cmdsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureCmdsIsMutable();
            this.cmds_.add(value);
            this.onChanged();
         } else {
            this.cmdsBuilder_.addMessage(value);
         }

         return this;
      }

      /**
       * The nested builder is built at once, so later edits to builderForValue do not reach this
       * list.
       */
      public Builder addCmds(BaseCmd.Builder builderForValue) {
         if (this.cmdsBuilder_ == null) {
            this.ensureCmdsIsMutable();
            this.cmds_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.cmdsBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      /**
       * Inserts before index, shifting later entries; an index greater than the current count
       * throws from the list.
       */
      public Builder addCmds(int index, BaseCmd value) {
         if (this.cmdsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureCmdsIsMutable();
            this.cmds_.add(index, value);
            this.onChanged();
         } else {
            this.cmdsBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addCmds(int index, BaseCmd.Builder builderForValue) {
         if (this.cmdsBuilder_ == null) {
            this.ensureCmdsIsMutable();
            this.cmds_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.cmdsBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Switches this builder to field-builder mode for good; the returned builder stays live, so
       * edits to it show up in the next build.
       */
      public BaseCmd.Builder addCmdsBuilder() {
         return (getCmdsFieldBuilder()).addBuilder(BaseCmd.getDefaultInstance());
      }

      public BaseCmd.Builder addCmdsBuilder(int index) {
         return (getCmdsFieldBuilder()).addBuilder(index, BaseCmd.getDefaultInstance());
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * The check cannot fail for this type, because PpiotCmd.isInitialized returns true for every
       * value this class stores.
       */
      public PpiotCmd build() {
         PpiotCmd result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         }

         return result;
      }

      /**
       * The repeated field is handed over first, which clears bit 32; if no other bit was set, the
       * bitField0_ test then skips buildPartial0. onBuilt marks the builder clean so that its next
       * change notifies a parent again.
       */
      public PpiotCmd buildPartial() {
         PpiotCmd result = new PpiotCmd(this);
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * In field-builder mode the field builder object is kept but emptied, and cmds_ stays null.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.t_ = 0;
         this.did_ = "";
         this.sdid_ = "";
         this.sdidBitmap_ = ByteString.EMPTY;
         this.classCode_ = "";
         if (this.cmdsBuilder_ == null) {
            this.cmds_ = Collections.emptyList();
         } else {
            this.cmds_ = null;
            this.cmdsBuilder_.clear();
         }

         this.bitField0_ &= -33;
         this.seq_ = 0;
         this.timestamp_ = 0L;
         this.ans_ = false;
         return this;
      }

      /**
       * Each clear method drops the field's bit, so buildPartial0 leaves the constructor default
       * in the new message, and it also resets the builder copy so the getters agree. For example,
       * -257 is the complement of 256, the ans bit.
       */
      public Builder clearAns() {
         this.bitField0_ &= -257;
         this.ans_ = false;
         this.onChanged();
         return this;
      }

      /**
       * Takes the default instance's value rather than a literal, so it stays consistent with
       * getDefaultInstance.
       */
      public Builder clearClassCode() {
         this.classCode_ = getDefaultInstance().getClassCode();
         this.bitField0_ &= -17;
         this.onChanged();
         return this;
      }

      /**
       * In list mode it drops bit 32 along with the list, so the next add allocates a new
       * ArrayList.
       */
      public Builder clearCmds() {
         if (this.cmdsBuilder_ == null) {
            this.cmds_ = Collections.emptyList();
            this.bitField0_ &= -33;
            this.onChanged();
         } else {
            this.cmdsBuilder_.clear();
         }

         return this;
      }

      public Builder clearDid() {
         this.did_ = getDefaultInstance().getDid();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public Builder clearSdid() {
         this.sdid_ = getDefaultInstance().getSdid();
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      public Builder clearSdidBitmap() {
         this.bitField0_ &= -9;
         this.sdidBitmap_ = getDefaultInstance().getSdidBitmap();
         this.onChanged();
         return this;
      }

      public Builder clearSeq() {
         this.bitField0_ &= -65;
         this.seq_ = 0;
         this.onChanged();
         return this;
      }

      public Builder clearT() {
         this.bitField0_ &= -2;
         this.t_ = 0;
         this.onChanged();
         return this;
      }

      public Builder clearTimestamp() {
         this.bitField0_ &= -129;
         this.timestamp_ = 0L;
         this.onChanged();
         return this;
      }

      public Builder clone() {
         return (Builder) super.clone();
      }

      public boolean getAns() {
         return this.ans_;
      }

      /**
       * Same caching as the message getter, except the field here is not volatile.
       */
      public String getClassCode() {
         Object ref = this.classCode_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.classCode_ = s;
            return s;
         }

         return (String) ref;
      }

      public ByteString getClassCodeBytes() {
         Object ref = this.classCode_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.classCode_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      /**
       * Reads from whichever form of the field is active.
       */
      public BaseCmd getCmds(int index) {
         return this.cmdsBuilder_ == null ? this.cmds_.get(index) : this.cmdsBuilder_.getMessage(index);
      }

      /**
       * Switches to field-builder mode; the returned builder edits the entry in place.
       */
      public BaseCmd.Builder getCmdsBuilder(int index) {
         return (getCmdsFieldBuilder()).getBuilder(index);
      }

      public List<BaseCmd.Builder> getCmdsBuilderList() {
         return getCmdsFieldBuilder().getBuilderList();
      }

      public int getCmdsCount() {
         return this.cmdsBuilder_ == null ? this.cmds_.size() : this.cmdsBuilder_.getCount();
      }

      /**
       * In list mode it returns a read-only view, so callers cannot bypass ensureCmdsIsMutable.
       */
      public List<BaseCmd> getCmdsList() {
         return this.cmdsBuilder_ == null ? Collections.unmodifiableList(this.cmds_) : this.cmdsBuilder_.getMessageList();
      }

      public BaseCmdOrBuilder getCmdsOrBuilder(int index) {
         return this.cmdsBuilder_ == null ? this.cmds_.get(index) : this.cmdsBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends BaseCmdOrBuilder> getCmdsOrBuilderList() {
         return this.cmdsBuilder_ != null ? this.cmdsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.cmds_);
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return iotProto.internal_static_PpiotCmd_descriptor;
      }

      public String getDid() {
         Object ref = this.did_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
         }

         return (String) ref;
      }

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

      public PpiotCmd getDefaultInstanceForType() {
         return PpiotCmd.getDefaultInstance();
      }

      public String getSdid() {
         Object ref = this.sdid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.sdid_ = s;
            return s;
         }

         return (String) ref;
      }

      public ByteString getSdidBitmap() {
         return this.sdidBitmap_;
      }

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

      public int getSeq() {
         return this.seq_;
      }

      public int getT() {
         return this.t_;
      }

      public long getTimestamp() {
         return this.timestamp_;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return iotProto.internal_static_PpiotCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(PpiotCmd.class, Builder.class);
      }

      /**
       * No field is required, so a builder is always ready to build.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Follows protobuf merge rules: scalars and strings are copied only when other holds a
       * non-default value, cmds are appended, and unknown fields are merged. Strings are copied in
       * their stored form, so a ByteString is not decoded.
       */
      public Builder mergeFrom(PpiotCmd other) {
         if (other == PpiotCmd.getDefaultInstance()) {
            return this;
         } else {
            if (other.getT() != 0) {
               this.setT(other.getT());
            }

            if (!other.getDid().isEmpty()) {
               this.did_ = other.did_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            if (!other.getSdid().isEmpty()) {
               this.sdid_ = other.sdid_;
               this.bitField0_ |= 4;
               this.onChanged();
            }

            // Compares by reference with the shared empty instance; a bitmap held as any other
            // object is copied.
            if (other.getSdidBitmap() != ByteString.EMPTY) {
               this.setSdidBitmap(other.getSdidBitmap());
            }

            if (!other.getClassCode().isEmpty()) {
               this.classCode_ = other.classCode_;
               this.bitField0_ |= 16;
               this.onChanged();
            }

            if (this.cmdsBuilder_ == null) {
               if (!other.cmds_.isEmpty()) {
                  // If this builder has no cmds yet, it takes other's list without copying and
                  // drops bit 32, so a later add copies before changing anything.
                  if (this.cmds_.isEmpty()) {
                     this.cmds_ = other.cmds_;
                     this.bitField0_ &= -33;
                  } else {
                     this.ensureCmdsIsMutable();
                     this.cmds_.addAll(other.cmds_);
                  }

                  this.onChanged();
               }
            } else if (!other.cmds_.isEmpty()) {
               // An empty field builder is dropped in favour of sharing other's list, which avoids
               // wrapping each entry.
               if (this.cmdsBuilder_.isEmpty()) {
                  this.cmdsBuilder_.dispose();
                  this.cmdsBuilder_ = null;
                  this.cmds_ = other.cmds_;
                  this.bitField0_ &= -33;
                  // alwaysUseFieldBuilders is a runtime flag; when it is set, the field builder is
                  // created again at once over the shared list.
                  this.cmdsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getCmdsFieldBuilder() : null;
               } else {
                  this.cmdsBuilder_.addAllMessages(other.cmds_);
               }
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

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public Builder mergeFrom(Message other) {
         if (other instanceof PpiotCmd) {
            return this.mergeFrom((PpiotCmd) other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Reads tags until the end of input or an end-group tag. A field that repeats in the input
       * overwrites the earlier value, and cmds entries are appended.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Forces a NullPointerException at once if no registry was passed.
         extensionRegistry.getClass();
         boolean done = false;

         try {
            for (; !done; ) {
               // readTag returns 0 at the end of input, which ends the loop.
               int tag = input.readTag();
               if (tag != 0) {
                  // Each tag is the field number shifted left by three, combined with the wire
                  // type: 8, 40, 48 and 56 are varints for fields 1, 5, 6 and 7, and 18, 26, 34,
                  // 66 and 74 are length-delimited fields 2, 3, 4, 8 and 9.
                  if (tag != 8 && tag != 18 && tag != 26) {
                     if (tag == 34) {
                        BaseCmd m = input.readMessage(BaseCmd.parser(), extensionRegistry);
                        if (this.cmdsBuilder_ == null) {
                           this.ensureCmdsIsMutable();
                           this.cmds_.add(m);
                        } else {
                           this.cmdsBuilder_.addMessage(m);
                        }
                     } else if (tag != 40 && tag != 48 && tag != 56 && tag != 66 && tag != 74) {
                        // Unrecognized tags are kept as unknown fields; a false return marks an
                        // end-group tag and stops parsing.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                     } else if (tag == 40) {
                        this.seq_ = input.readInt32();
                        this.bitField0_ |= 64;
                     } else if (tag == 48) {
                        this.timestamp_ = input.readInt64();
                        this.bitField0_ |= 128;
                     } else if (tag == 56) {
                        this.ans_ = input.readBool();
                        this.bitField0_ |= 256;
                     } else if (tag != 66) {
                        if (tag == 74) {
                           // Rejects bytes that are not valid UTF-8 with an exception, as it does
                           // for did and sdid.
                           this.classCode_ = input.readStringRequireUtf8();
                           this.bitField0_ |= 16;
                        }
                     } else {
                        this.sdidBitmap_ = input.readBytes();
                        this.bitField0_ |= 8;
                     }
                  } else if (tag == 8) {
                     this.t_ = input.readInt32();
                     this.bitField0_ |= 1;
                  } else if (tag == 18) {
                     this.did_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 2;
                  } else if (tag == 26) {
                     this.sdid_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 4;
                  }
               } else {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // If the parse error wraps an I/O error, that I/O error is rethrown instead.
            throw e.unwrapIOException();
         } finally {
            // Runs on failure too, so a parent is told about the fields merged before the error.
            this.onChanged();
         }

         return this;
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      /**
       * Removing shifts later entries down; an index outside 0 to count minus 1 throws.
       */
      public Builder removeCmds(int index) {
         if (this.cmdsBuilder_ == null) {
            this.ensureCmdsIsMutable();
            this.cmds_.remove(index);
            this.onChanged();
         } else {
            this.cmdsBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Setting false still marks the bit, so buildPartial0 copies it; the result equals the
       * default either way.
       */
      public Builder setAns(boolean value) {
         this.ans_ = value;
         this.bitField0_ |= 256;
         this.onChanged();
         return this;
      }

      public Builder setClassCode(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.classCode_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      /**
       * Rejects bytes that are not valid UTF-8, so getClassCode can always decode them;
       * setDidBytes and setSdidBytes check the same way.
       */
      public Builder setClassCodeBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.classCode_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      /**
       * Replaces the entry at index, which must already exist.
       */
      public Builder setCmds(int index, BaseCmd value) {
         if (this.cmdsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureCmdsIsMutable();
            this.cmds_.set(index, value);
            this.onChanged();
         } else {
            this.cmdsBuilder_.setMessage(index, value);
         }

         return this;
      }

      public Builder setCmds(int index, BaseCmd.Builder builderForValue) {
         if (this.cmdsBuilder_ == null) {
            this.ensureCmdsIsMutable();
            this.cmds_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.cmdsBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder setDid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.did_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      public Builder setDidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.did_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public Builder setSdid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.sdid_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      /**
       * No UTF-8 check here, because this field holds raw bytes.
       */
      public Builder setSdidBitmap(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.sdidBitmap_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
         }
      }

      public Builder setSdidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.sdid_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      public Builder setSeq(int value) {
         this.seq_ = value;
         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      public Builder setT(int value) {
         this.t_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      public Builder setTimestamp(long value) {
         this.timestamp_ = value;
         this.bitField0_ |= 128;
         this.onChanged();
         return this;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      /**
       * Copies only fields whose bit is set and leaves the rest at constructor defaults. String
       * fields move in their stored form, so any cached conversion carries over.
       */
      private void buildPartial0(PpiotCmd result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            result.t_ = this.t_;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.did_ = this.did_;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.sdid_ = this.sdid_;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.sdidBitmap_ = this.sdidBitmap_;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.classCode_ = this.classCode_;
         }

         if ((from_bitField0_ & 64) != 0) {
            result.seq_ = this.seq_;
         }

         if ((from_bitField0_ & 128) != 0) {
            result.timestamp_ = this.timestamp_;
         }

         if ((from_bitField0_ & 256) != 0) {
            result.ans_ = this.ans_;
         }

      }

      /**
       * In list mode the private list is wrapped read-only and bit 32 is dropped, so the builder's
       * next change copies it instead of altering the list the built message now holds. In
       * field-builder mode the field builder produces the list.
       */
      private void buildPartialRepeatedFields(PpiotCmd result) {
         if (this.cmdsBuilder_ == null) {
            if ((this.bitField0_ & 32) != 0) {
               this.cmds_ = Collections.unmodifiableList(this.cmds_);
               this.bitField0_ &= -33;
            }

            result.cmds_ = this.cmds_;
         } else {
            result.cmds_ = this.cmdsBuilder_.build();
         }

      }

      /**
       * Copy on write: after mergeFrom has shared another message's list, the first add copies it
       * into a new ArrayList, so the other message never changes.
       */
      private void ensureCmdsIsMutable() {
         if ((this.bitField0_ & 32) == 0) {
            this.cmds_ = new ArrayList<>(this.cmds_);
            this.bitField0_ |= 32;
         }

      }

      /**
       * Passes the current list together with whether this builder owns it, then nulls cmds_ so
       * that only the field builder holds the entries from then on.
       */
      private RepeatedFieldBuilderV3<BaseCmd, BaseCmd.Builder, BaseCmdOrBuilder> getCmdsFieldBuilder() {
         if (this.cmdsBuilder_ == null) {
            this.cmdsBuilder_ = new RepeatedFieldBuilderV3<>(this.cmds_, (this.bitField0_ & 32) != 0, this.getParentForChildren(), this.isClean());
            this.cmds_ = null;
         }

         return this.cmdsBuilder_;
      }
   }
}
