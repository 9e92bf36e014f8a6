/*
 * Holds a scheduled-task record (an id, two repeated int lists, start/end/interval seconds, an
 * enable flag and one nested PpiotCmd) and converts it to and from the protobuf wire format.
 * Instances are immutable once built: they come from Builder, which collects values and tracks
 * which fields were set in its own bit mask, or from PARSER, which feeds stream bytes through
 * Builder.mergeFrom. Serialization needs getSerializedSize to run before writeTo, because it
 * caches the packed list lengths that writeTo then emits. The serialized size, hash code and
 * initialization check are each computed once and cached in the instance.
 */
package common.iot;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class TimetaskCmd extends GeneratedMessageV3 implements TimetaskCmdOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Only bit 1 is used in the message: it marks that ttcmd was set, because a nested message has
    * no zero value to test against.
    */
   private int bitField0_;
   public static final int TTID_FIELD_NUMBER = 1;
   private int ttid_ = 0;
   public static final int DAYS_FIELD_NUMBER = 2;
   private Internal.IntList days_ = emptyIntList();
   /**
    * Byte length of the packed days payload, without tag or length prefix; stays -1 until
    * getSerializedSize fills it, and writeTo reads it as the length prefix.
    */
   private int daysMemoizedSerializedSize = -1;
   public static final int WEEK_DAY_FIELD_NUMBER = 3;
   private Internal.IntList weekDay_ = emptyIntList();
   /**
    * Same cache as daysMemoizedSerializedSize, for the packed weekDay payload.
    */
   private int weekDayMemoizedSerializedSize = -1;
   public static final int START_SEC_FIELD_NUMBER = 4;
   private int startSec_ = 0;
   public static final int END_SEC_FIELD_NUMBER = 5;
   private int endSec_ = 0;
   public static final int TTCMD_FIELD_NUMBER = 6;
   private PpiotCmd ttcmd_;
   public static final int ENABLE_FIELD_NUMBER = 7;
   private boolean enable_ = false;
   public static final int INTERVAL_SEC_FIELD_NUMBER = 8;
   private int intervalSec_ = 0;
   /**
    * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty instance; newBuilder starts from it and toBuilder tests identity against it.
    */
   private static final TimetaskCmd DEFAULT_INSTANCE = new TimetaskCmd();
   /**
    * Every parse goes through a fresh Builder, so the decoding rules live in Builder.mergeFrom
    * alone.
    */
   private static final Parser<TimetaskCmd> PARSER = new AbstractParser<TimetaskCmd>() {
      public TimetaskCmd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         TimetaskCmd.Builder builder = TimetaskCmd.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On a decode error the fields read so far are attached to the exception as a partial
            // message, so callers can inspect what arrived.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O failures are wrapped so that callers only see
            // InvalidProtocolBufferException, still carrying the partial message.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial skips the initialization check; this message has no required fields, so
         // nothing is lost by it.
         return builder.buildPartial();
      }
   };

   private TimetaskCmd(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Only the default instance and newInstance use this constructor; every scalar stays at its
    * zero value and ttcmd_ stays null.
    */
   private TimetaskCmd() {
      this.days_ = emptyIntList();
      this.weekDay_ = emptyIntList();
   }

   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new TimetaskCmd();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return iotProto.internal_static_TimetaskCmd_descriptor;
   }

   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return iotProto.internal_static_TimetaskCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(TimetaskCmd.class, TimetaskCmd.Builder.class);
   }

   /**
    * Scalars are never null: an unset field reads as 0 or false, the same as a field explicitly
    * set to zero.
    */
   public int getTtid() {
      return this.ttid_;
   }

   /**
    * The returned list is the message's own immutable list, not a copy.
    */
   public List<Integer> getDaysList() {
      return this.days_;
   }

   public int getDaysCount() {
      return this.days_.size();
   }

   public int getDays(int index) {
      return this.days_.getInt(index);
   }

   public List<Integer> getWeekDayList() {
      return this.weekDay_;
   }

   public int getWeekDayCount() {
      return this.weekDay_.size();
   }

   public int getWeekDay(int index) {
      return this.weekDay_.getInt(index);
   }

   public int getStartSec() {
      return this.startSec_;
   }

   public int getEndSec() {
      return this.endSec_;
   }

   public boolean hasTtcmd() {
      return (this.bitField0_ & 1) != 0;
   }

   /**
    * Falls back to the shared default PpiotCmd when unset, so callers never get null; use hasTtcmd
    * to tell unset from an empty command.
    */
   public PpiotCmd getTtcmd() {
      return this.ttcmd_ == null ? PpiotCmd.getDefaultInstance() : this.ttcmd_;
   }

   public PpiotCmdOrBuilder getTtcmdOrBuilder() {
      return this.ttcmd_ == null ? PpiotCmd.getDefaultInstance() : this.ttcmd_;
   }

   public boolean getEnable() {
      return this.enable_;
   }

   public int getIntervalSec() {
      return this.intervalSec_;
   }

   /**
    * Nothing in this message can make it uninitialized, so the first call stores 1 and every later
    * call returns true from the cache.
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

   public void writeTo(CodedOutputStream output) throws IOException {
      // Called for its side effect: it fills daysMemoizedSerializedSize and
      // weekDayMemoizedSerializedSize, which the packed length prefixes below need; skipping it
      // would write -1 as a length.
      this.getSerializedSize();
      // Scalars equal to zero and a false enable are left out of the output entirely, so a reader
      // cannot tell them from unset fields.
      if (this.ttid_ != 0) {
         output.writeInt32(1, this.ttid_);
      }

      if (this.getDaysList().size() > 0) {
         // 18 is the key for field 2 with the length-delimited wire type ((2 << 3) | 2), so all
         // days values go out as one packed block.
         output.writeUInt32NoTag(18);
         output.writeUInt32NoTag(this.daysMemoizedSerializedSize);
      }

      int i;
      // Values follow the length prefix with no per-element tags; an empty list writes neither key
      // nor length.
      for(i = 0; i < this.days_.size(); ++i) {
         output.writeInt32NoTag(this.days_.getInt(i));
      }

      if (this.getWeekDayList().size() > 0) {
         // 26 is the key for field 3 packed ((3 << 3) | 2).
         output.writeUInt32NoTag(26);
         output.writeUInt32NoTag(this.weekDayMemoizedSerializedSize);
      }

      for(i = 0; i < this.weekDay_.size(); ++i) {
         output.writeInt32NoTag(this.weekDay_.getInt(i));
      }

      if (this.startSec_ != 0) {
         output.writeInt32(4, this.startSec_);
      }

      if (this.endSec_ != 0) {
         output.writeInt32(5, this.endSec_);
      }

      if ((this.bitField0_ & 1) != 0) {
         output.writeMessage(6, this.getTtcmd());
      }

      if (this.enable_) {
         output.writeBool(7, this.enable_);
      }

      if (this.intervalSec_ != 0) {
         output.writeInt32(8, this.intervalSec_);
      }

      // Fields this class did not recognize while parsing are written back out, so the message
      // round-trips data it does not understand.
      this.getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize is -1 until the first call; the cached value stays valid because the message
    * cannot change after it is built.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.ttid_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.ttid_);
         }

         int dataSize = 0;
         int i;
         // Each int32 is sized as a varint: for example days [1, 300] gives 1 + 2 = 3 data bytes,
         // and a negative value always takes 10 bytes.
         for(i = 0; i < this.days_.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.days_.getInt(i));
         }

         size += dataSize;
         // A non-empty list adds a one-byte key and a varint length; for [1, 300] that is 1 + 1 +
         // 3 = 5 bytes in total.
         if (!this.getDaysList().isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }

         // Stored even when the list is empty (0), since writeTo checks the list size, not this
         // cache, before writing the prefix.
         this.daysMemoizedSerializedSize = dataSize;
         dataSize = 0;

         for(i = 0; i < this.weekDay_.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.weekDay_.getInt(i));
         }

         size += dataSize;
         if (!this.getWeekDayList().isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }

         this.weekDayMemoizedSerializedSize = dataSize;
         if (this.startSec_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.startSec_);
         }

         if (this.endSec_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.endSec_);
         }

         if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeMessageSize(6, this.getTtcmd());
         }

         if (this.enable_) {
            size += CodedOutputStream.computeBoolSize(7, this.enable_);
         }

         if (this.intervalSec_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, this.intervalSec_);
         }

         // Unknown fields count toward the size because writeTo emits them too.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares field by field with the same rules the serializer uses, so zero and unset scalars
    * compare equal; unknown fields must match as well.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof TimetaskCmd)) {
         // An object of another type is handed to the superclass comparison instead of returning
         // false directly.
         return super.equals(obj);
      } else {
         TimetaskCmd other = (TimetaskCmd)obj;
         if (this.getTtid() != other.getTtid()) {
            return false;
         } else if (!this.getDaysList().equals(other.getDaysList())) {
            return false;
         } else if (!this.getWeekDayList().equals(other.getWeekDayList())) {
            return false;
         } else if (this.getStartSec() != other.getStartSec()) {
            return false;
         } else if (this.getEndSec() != other.getEndSec()) {
            return false;
         } else if (this.getIntervalSec() != other.getIntervalSec()) {
            return false;
         } else if (this.hasTtcmd() != other.hasTtcmd()) {
            return false;
         } else if (this.hasTtcmd() && !this.getTtcmd().equals(other.getTtcmd())) {
            return false;
         } else if (this.getEnable() != other.getEnable()) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * A memoized value of 0 is read as not computed, so a hash that really came out as 0 is
    * recomputed on each call, with the same result.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         // Each field mixes in its field number before its value, so equal values in different
         // fields add different amounts; lists and ttcmd are mixed in only when present.
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getTtid();
         if (this.getDaysCount() > 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getDaysList().hashCode();
         }

         if (this.getWeekDayCount() > 0) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getWeekDayList().hashCode();
         }

         hash = 37 * hash + 4;
         hash = 53 * hash + this.getStartSec();
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getEndSec();
         // intervalSec (field 8) is mixed in before fields 6 and 7; the order only has to stay the
         // same between calls, not follow the field numbers.
         hash = 37 * hash + 8;
         hash = 53 * hash + this.getIntervalSec();
         if (this.hasTtcmd()) {
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getTtcmd().hashCode();
         }

         hash = 37 * hash + 7;
         hash = 53 * hash + Internal.hashBoolean(this.getEnable());
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Every parseFrom overload hands off to PARSER; byte-based ones throw
    * InvalidProtocolBufferException, while stream-based ones may also throw IOException.
    */
   public static TimetaskCmd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (TimetaskCmd)PARSER.parseFrom(data);
   }

   public static TimetaskCmd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (TimetaskCmd)PARSER.parseFrom(data, extensionRegistry);
   }

   public static TimetaskCmd parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (TimetaskCmd)PARSER.parseFrom(data);
   }

   public static TimetaskCmd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (TimetaskCmd)PARSER.parseFrom(data, extensionRegistry);
   }

   public static TimetaskCmd parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (TimetaskCmd)PARSER.parseFrom(data);
   }

   public static TimetaskCmd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (TimetaskCmd)PARSER.parseFrom(data, extensionRegistry);
   }

   public static TimetaskCmd parseFrom(InputStream input) throws IOException {
      return (TimetaskCmd)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static TimetaskCmd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (TimetaskCmd)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix before the message, so several messages can be read one after
    * another from one stream.
    */
   public static TimetaskCmd parseDelimitedFrom(InputStream input) throws IOException {
      return (TimetaskCmd)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static TimetaskCmd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (TimetaskCmd)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static TimetaskCmd parseFrom(CodedInputStream input) throws IOException {
      return (TimetaskCmd)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static TimetaskCmd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (TimetaskCmd)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public TimetaskCmd.Builder newBuilderForType() {
      return newBuilder();
   }

   public static TimetaskCmd.Builder newBuilder() {
      // Starts from the empty default, so the builder holds no values and has no field bits set.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static TimetaskCmd.Builder newBuilder(TimetaskCmd prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public TimetaskCmd.Builder toBuilder() {
      // The default instance has nothing to copy, so it skips mergeFrom; any other instance is
      // copied in through mergeFrom(TimetaskCmd).
      return this == DEFAULT_INSTANCE ? new TimetaskCmd.Builder() : (new TimetaskCmd.Builder()).mergeFrom(this);
   }

   public TimetaskCmd.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      TimetaskCmd.Builder builder = new TimetaskCmd.Builder(parent);
      return builder;
   }

   public static TimetaskCmd getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<TimetaskCmd> parser() {
      return PARSER;
   }

   public Parser<TimetaskCmd> getParserForType() {
      return PARSER;
   }

   public TimetaskCmd getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart used to assemble or edit a TimetaskCmd; each setter returns this so calls
    * can be chained.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<TimetaskCmd.Builder> implements TimetaskCmdOrBuilder {
      /**
       * Builder presence bits, which differ from the message's: 1 ttid, 2 days, 4 weekDay, 8
       * startSec, 16 endSec, 32 intervalSec, 64 ttcmd, 128 enable.
       */
      private int bitField0_;
      private int ttid_;
      private Internal.IntList days_ = emptyIntList();
      private Internal.IntList weekDay_ = emptyIntList();
      private int startSec_;
      private int endSec_;
      private PpiotCmd ttcmd_;
      /**
       * Created lazily; once it exists, it rather than ttcmd_ holds the nested command.
       */
      private SingleFieldBuilderV3<PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder> ttcmdBuilder_;
      private boolean enable_;
      private int intervalSec_;

      public static final Descriptors.Descriptor getDescriptor() {
         return iotProto.internal_static_TimetaskCmd_descriptor;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return iotProto.internal_static_TimetaskCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(TimetaskCmd.class, TimetaskCmd.Builder.class);
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      /**
       * When the library-wide alwaysUseFieldBuilders flag is on, the nested ttcmd builder is
       * created up front rather than on first use.
       */
      private void maybeForceBuilderInitialization() {
         if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            this.getTtcmdFieldBuilder();
         }

      }

      /**
       * Resets every field to its zero value and drops the nested builder after disposing it, so
       * it no longer reports changes to this builder.
       */
      public TimetaskCmd.Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.ttid_ = 0;
         this.days_ = emptyIntList();
         this.weekDay_ = emptyIntList();
         this.startSec_ = 0;
         this.endSec_ = 0;
         this.intervalSec_ = 0;
         this.ttcmd_ = null;
         if (this.ttcmdBuilder_ != null) {
            this.ttcmdBuilder_.dispose();
            this.ttcmdBuilder_ = null;
         }

         this.enable_ = false;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return iotProto.internal_static_TimetaskCmd_descriptor;
      }

      public TimetaskCmd getDefaultInstanceForType() {
         return TimetaskCmd.getDefaultInstance();
      }

      /**
       * Cannot throw in practice, because isInitialized always returns true for this type.
       */
      public TimetaskCmd build() {
         TimetaskCmd result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public TimetaskCmd buildPartial() {
         TimetaskCmd result = new TimetaskCmd(this);
         // With no bits set the result keeps the constructor's zero values, so the copy step is
         // skipped.
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      private void buildPartial0(TimetaskCmd result) {
         int from_bitField0_ = this.bitField0_;
         int to_bitField0_ = 0;
         // Only fields whose builder bit is set are copied; the rest keep the result's zero
         // values.
         if ((from_bitField0_ & 1) != 0) {
            result.ttid_ = this.ttid_;
         }

         if ((from_bitField0_ & 2) != 0) {
            // The list is frozen and shared with the result instead of copied; a later edit on
            // this builder goes through ensureDaysIsMutable, which copies it first, so the built
            // message never changes.
            this.days_.makeImmutable();
            result.days_ = this.days_;
         }

         if ((from_bitField0_ & 4) != 0) {
            this.weekDay_.makeImmutable();
            result.weekDay_ = this.weekDay_;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.startSec_ = this.startSec_;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.endSec_ = this.endSec_;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.intervalSec_ = this.intervalSec_;
         }

         if ((from_bitField0_ & 64) != 0) {
            // Builder bit 64 becomes message bit 1, which is what the message's hasTtcmd reads.
            result.ttcmd_ = this.ttcmdBuilder_ == null ? this.ttcmd_ : (PpiotCmd)this.ttcmdBuilder_.build();
            to_bitField0_ |= 1;
         }

         if ((from_bitField0_ & 128) != 0) {
            result.enable_ = this.enable_;
         }

         result.bitField0_ |= to_bitField0_;
      }

      public TimetaskCmd.Builder clone() {
         return (TimetaskCmd.Builder)super.clone();
      }

      public TimetaskCmd.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (TimetaskCmd.Builder)super.setField(field, value);
      }

      public TimetaskCmd.Builder clearField(Descriptors.FieldDescriptor field) {
         return (TimetaskCmd.Builder)super.clearField(field);
      }

      public TimetaskCmd.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (TimetaskCmd.Builder)super.clearOneof(oneof);
      }

      public TimetaskCmd.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (TimetaskCmd.Builder)super.setRepeatedField(field, index, value);
      }

      public TimetaskCmd.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (TimetaskCmd.Builder)super.addRepeatedField(field, value);
      }

      /**
       * A message of any other type takes the slower reflective merge in the superclass.
       */
      public TimetaskCmd.Builder mergeFrom(Message other) {
         if (other instanceof TimetaskCmd) {
            return this.mergeFrom((TimetaskCmd)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public TimetaskCmd.Builder mergeFrom(TimetaskCmd other) {
         // Merging the shared default would change nothing, so it returns at once.
         if (other == TimetaskCmd.getDefaultInstance()) {
            return this;
         } else {
            // Scalars overwrite only when the other value is non-zero, so a merge can never reset
            // a field back to 0.
            if (other.getTtid() != 0) {
               this.setTtid(other.getTtid());
            }

            if (!other.days_.isEmpty()) {
               // An empty target just shares the other list, frozen; the first later write copies
               // it. A non-empty target appends, so merging [1,2] into [3] gives [3,1,2].
               if (this.days_.isEmpty()) {
                  this.days_ = other.days_;
                  this.days_.makeImmutable();
                  this.bitField0_ |= 2;
               } else {
                  this.ensureDaysIsMutable();
                  this.days_.addAll(other.days_);
               }

               this.onChanged();
            }

            if (!other.weekDay_.isEmpty()) {
               if (this.weekDay_.isEmpty()) {
                  this.weekDay_ = other.weekDay_;
                  this.weekDay_.makeImmutable();
                  this.bitField0_ |= 4;
               } else {
                  this.ensureWeekDayIsMutable();
                  this.weekDay_.addAll(other.weekDay_);
               }

               this.onChanged();
            }

            if (other.getStartSec() != 0) {
               this.setStartSec(other.getStartSec());
            }

            if (other.getEndSec() != 0) {
               this.setEndSec(other.getEndSec());
            }

            if (other.getIntervalSec() != 0) {
               this.setIntervalSec(other.getIntervalSec());
            }

            // The nested command is merged field by field through mergeTtcmd rather than replaced.
            if (other.hasTtcmd()) {
               this.mergeTtcmd(other.getTtcmd());
            }

            // Only true is carried over, so merging cannot turn enable off.
            if (other.getEnable()) {
               this.setEnable(other.getEnable());
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tag by tag until tag 0 (end of input); each case value is (field number << 3) | wire
       * type.
       */
      public TimetaskCmd.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            // A null registry is rejected before any bytes are read.
            throw new NullPointerException();
         } else {
            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  int tmpLimit;
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.ttid_ = input.readInt32();
                     this.bitField0_ |= 1;
                     break;
                  // The unpacked form of field 2, one value per tag; tmpLimit here holds the value
                  // read, not a limit.
                  case 16:
                     tmpLimit = input.readInt32();
                     this.ensureDaysIsMutable();
                     this.days_.addInt(tmpLimit);
                     break;
                  case 18:
                     // Packed form: the length limits reading to this block, values are read until
                     // it is used up, and popLimit restores the outer limit that pushLimit
                     // returned.
                     tmpLimit = input.pushLimit(input.readRawVarint32());
                     this.ensureDaysIsMutable();

                     while(input.getBytesUntilLimit() > 0) {
                        this.days_.addInt(input.readInt32());
                     }

                     input.popLimit(tmpLimit);
                     break;
                  case 24:
                     tmpLimit = input.readInt32();
                     this.ensureWeekDayIsMutable();
                     this.weekDay_.addInt(tmpLimit);
                     break;
                  case 26:
                     tmpLimit = input.pushLimit(input.readRawVarint32());
                     this.ensureWeekDayIsMutable();

                     while(input.getBytesUntilLimit() > 0) {
                        this.weekDay_.addInt(input.readInt32());
                     }

                     input.popLimit(tmpLimit);
                     break;
                  case 32:
                     this.startSec_ = input.readInt32();
                     this.bitField0_ |= 8;
                     break;
                  case 40:
                     this.endSec_ = input.readInt32();
                     this.bitField0_ |= 16;
                     break;
                  case 50:
                     // Decodes into the nested field builder, so a repeated field 6 merges into
                     // the command already read instead of replacing it.
                     input.readMessage(this.getTtcmdFieldBuilder().getBuilder(), extensionRegistry);
                     this.bitField0_ |= 64;
                     break;
                  case 56:
                     this.enable_ = input.readBool();
                     this.bitField0_ |= 128;
                     break;
                  // Field 8 sets bit 32, matching the bit that buildPartial0 tests for
                  // intervalSec.
                  case 64:
                     this.intervalSec_ = input.readInt32();
                     this.bitField0_ |= 32;
                     break;
                  default:
                     // Unknown tags are kept in the unknown-field set; a false return, such as for
                     // an end-group tag, ends the loop.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Any IOException wrapped inside the parse error is rethrown as the IOException
               // itself.
               throw e.unwrapIOException();
            } finally {
               // Runs even on failure, so a parent builder still learns of the fields merged
               // before the error.
               this.onChanged();
            }

            return this;
         }
      }

      /**
       * Lists shared from a built message or a merge are immutable; this swaps in a mutable copy
       * before the first write and marks the field as set.
       */
      private void ensureDaysIsMutable() {
         if (!this.days_.isModifiable()) {
            this.days_ = makeMutableCopy(this.days_);
         }

         this.bitField0_ |= 2;
      }

      /**
       * Freezes the list before returning it, so the caller's view does not change; the next edit
       * copies the list first.
       */
      public List<Integer> getDaysList() {
         this.days_.makeImmutable();
         return this.days_;
      }

      public int getDaysCount() {
         return this.days_.size();
      }

      public int getDays(int index) {
         return this.days_.getInt(index);
      }

      public TimetaskCmd.Builder setDays(int index, int value) {
         this.ensureDaysIsMutable();
         this.days_.setInt(index, value);
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder addDays(int value) {
         this.ensureDaysIsMutable();
         this.days_.addInt(value);
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder addAllDays(Iterable<? extends Integer> values) {
         this.ensureDaysIsMutable();
         addAll(values, this.days_);
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      /**
       * Swapping in the empty list is enough; -3 is ~2 and clears the days presence bit.
       */
      public TimetaskCmd.Builder clearDays() {
         this.days_ = emptyIntList();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      /**
       * Same copy-on-write guard as ensureDaysIsMutable, for weekDay and bit 4.
       */
      private void ensureWeekDayIsMutable() {
         if (!this.weekDay_.isModifiable()) {
            this.weekDay_ = makeMutableCopy(this.weekDay_);
         }

         this.bitField0_ |= 4;
      }

      public List<Integer> getWeekDayList() {
         this.weekDay_.makeImmutable();
         return this.weekDay_;
      }

      public int getWeekDayCount() {
         return this.weekDay_.size();
      }

      public int getWeekDay(int index) {
         return this.weekDay_.getInt(index);
      }

      public TimetaskCmd.Builder setWeekDay(int index, int value) {
         this.ensureWeekDayIsMutable();
         this.weekDay_.setInt(index, value);
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder addWeekDay(int value) {
         this.ensureWeekDayIsMutable();
         this.weekDay_.addInt(value);
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder addAllWeekDay(Iterable<? extends Integer> values) {
         this.ensureWeekDayIsMutable();
         addAll(values, this.weekDay_);
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      /**
       * -5 is ~4, clearing the weekDay presence bit.
       */
      public TimetaskCmd.Builder clearWeekDay() {
         this.weekDay_ = emptyIntList();
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder setStartSec(int value) {
         this.startSec_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder setEndSec(int value) {
         this.endSec_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder setTtid(int value) {
         this.ttid_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      public boolean hasTtcmd() {
         return (this.bitField0_ & 64) != 0;
      }

      /**
       * Reads from the nested builder once it exists, since ttcmd_ is null from then on.
       */
      public PpiotCmd getTtcmd() {
         if (this.ttcmdBuilder_ == null) {
            return this.ttcmd_ == null ? PpiotCmd.getDefaultInstance() : this.ttcmd_;
         } else {
            return (PpiotCmd)this.ttcmdBuilder_.getMessage();
         }
      }

      /**
       * A null value is rejected on this path; with a nested builder present the null check is
       * left to setMessage.
       */
      public TimetaskCmd.Builder setTtcmd(PpiotCmd value) {
         if (this.ttcmdBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ttcmd_ = value;
         } else {
            this.ttcmdBuilder_.setMessage(value);
         }

         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      /**
       * Builds the given builder's current state at once, so later changes to that builder are not
       * seen here.
       */
      public TimetaskCmd.Builder setTtcmd(PpiotCmd.Builder builderForValue) {
         if (this.ttcmdBuilder_ == null) {
            this.ttcmd_ = builderForValue.build();
         } else {
            this.ttcmdBuilder_.setMessage(builderForValue.build());
         }

         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      /**
       * An existing non-default command is merged field by field; an unset or default one is
       * simply replaced by the value.
       */
      public TimetaskCmd.Builder mergeTtcmd(PpiotCmd value) {
         if (this.ttcmdBuilder_ == null) {
            if ((this.bitField0_ & 64) != 0 && this.ttcmd_ != null && this.ttcmd_ != PpiotCmd.getDefaultInstance()) {
               this.getTtcmdBuilder().mergeFrom(value);
            } else {
               this.ttcmd_ = value;
            }
         } else {
            this.ttcmdBuilder_.mergeFrom(value);
         }

         // In the branch that goes through getTtcmdBuilder, that call has already set bit 64 and
         // moved the value into ttcmdBuilder_, leaving ttcmd_ null.
         if (this.ttcmd_ != null) {
            this.bitField0_ |= 64;
            this.onChanged();
         }

         return this;
      }

      /**
       * -65 is ~64; the nested builder is disposed so it stops reporting changes to this builder.
       */
      public TimetaskCmd.Builder clearTtcmd() {
         this.bitField0_ &= -65;
         this.ttcmd_ = null;
         if (this.ttcmdBuilder_ != null) {
            this.ttcmdBuilder_.dispose();
            this.ttcmdBuilder_ = null;
         }

         this.onChanged();
         return this;
      }

      /**
       * Asking for the builder marks ttcmd as present even if nothing is then set on it.
       */
      public PpiotCmd.Builder getTtcmdBuilder() {
         this.bitField0_ |= 64;
         this.onChanged();
         return (PpiotCmd.Builder)this.getTtcmdFieldBuilder().getBuilder();
      }

      public PpiotCmdOrBuilder getTtcmdOrBuilder() {
         if (this.ttcmdBuilder_ != null) {
            return (PpiotCmdOrBuilder)this.ttcmdBuilder_.getMessageOrBuilder();
         } else {
            return this.ttcmd_ == null ? PpiotCmd.getDefaultInstance() : this.ttcmd_;
         }
      }

      /**
       * On first use, hands the current value to a new field builder and nulls ttcmd_, so from
       * then on only one place holds the nested command.
       */
      private SingleFieldBuilderV3<PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder> getTtcmdFieldBuilder() {
         if (this.ttcmdBuilder_ == null) {
            this.ttcmdBuilder_ = new SingleFieldBuilderV3<>(this.getTtcmd(), this.getParentForChildren(), this.isClean());
            this.ttcmd_ = null;
         }

         return this.ttcmdBuilder_;
      }

      public boolean getEnable() {
         return this.enable_;
      }

      public int getTtid() {
         return this.ttid_;
      }

      public int getStartSec() {
         return this.startSec_;
      }

      public int getEndSec() {
         return this.endSec_;
      }

      public int getIntervalSec() {
         return this.intervalSec_;
      }

      public TimetaskCmd.Builder setEnable(boolean value) {
         this.enable_ = value;
         this.bitField0_ |= 128;
         this.onChanged();
         return this;
      }

      /**
       * -129 is ~128, clearing the enable presence bit.
       */
      public TimetaskCmd.Builder clearEnable() {
         this.bitField0_ &= -129;
         this.enable_ = false;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder setIntervalSec(int value) {
         this.intervalSec_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      /**
       * -9, -17, -33 and -2 in the clear methods are the complements of bits 8, 16, 32 and 1.
       */
      public TimetaskCmd.Builder clearStartSec() {
         this.bitField0_ &= -9;
         this.startSec_ = 0;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder clearEndSec() {
         this.bitField0_ &= -17;
         this.endSec_ = 0;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder clearIntervalSec() {
         this.bitField0_ &= -33;
         this.intervalSec_ = 0;
         this.onChanged();
         return this;
      }

      public TimetaskCmd.Builder clearTtid() {
         this.bitField0_ &= -2;
         this.ttid_ = 0;
         this.onChanged();
         return this;
      }

      public final TimetaskCmd.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (TimetaskCmd.Builder)super.setUnknownFields(unknownFields);
      }

      public final TimetaskCmd.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (TimetaskCmd.Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
