/*
 * Holds one rule record as an immutable protobuf message: several string identifiers, a set of int
 * settings, and two repeated lists of ExprInfo and RhsInfo entries, with a mutable Builder that
 * assembles it. Every parseFrom and parseDelimitedFrom method goes through PARSER, which fills a
 * fresh Builder through its tag-reading mergeFrom and returns buildPartial, so decoding has one
 * path. writeTo and getSerializedSize walk the fields in the same order and skip default values in
 * the same way. Size, hash code and initialization state are memoized on the message. The Builder
 * records set fields and list ownership in bitField0_, and buildPartial reads those bits to decide
 * what to copy.
 */
package common.place;

import com.google.protobuf.AbstractMessageLite;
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
 * Field values are assigned only by the constructors, by the Builder's copy steps in buildPartial,
 * and by the lazy string getters, which swap a field's representation without changing its text.
 */
public final class RuleInfo extends GeneratedMessageV3 implements RuleInfoOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Holds either a String or a UTF-8 ByteString, whichever was last needed. It is volatile so
    * that a form swapped in by one thread's getter is seen whole by other threads. An empty value
    * means unset, and writeTo omits it.
    */
   private volatile Object ruleId_ = "";
   /**
    * The Builder's stream mergeFrom matches field 1 by the literal tag (1 << 3) | 2 = 10, which is
    * this number combined with the length-delimited wire type.
    */
   public static final int RULE_ID_FIELD_NUMBER = 1;
   private volatile Object did_ = "";
   public static final int DID_FIELD_NUMBER = 2;
   private volatile Object ruleName_ = "";
   public static final int RULE_NAME_FIELD_NUMBER = 3;
   /**
    * Zero is the default and is never written, so a reader cannot tell an explicit 0 from an
    * absent field. The same holds for enable_, onlyTime_, isEnd_ and ruleType_.
    */
   private int prio_ = 0;
   public static final int PRIO_FIELD_NUMBER = 4;
   private int enable_ = 0;
   public static final int ENABLE_FIELD_NUMBER = 5;
   private int onlyTime_ = 0;
   public static final int ONLY_TIME_FIELD_NUMBER = 6;
   /**
    * The constructor starts this as the shared empty list. buildPartial then stores either the
    * Builder's list wrapped as unmodifiable, another message's list it adopted, or the field
    * builder's built list.
    */
   private List<ExprInfo> lhs_;
   public static final int LHS_FIELD_NUMBER = 8;
   private List<RhsInfo> rhs_;
   public static final int RHS_FIELD_NUMBER = 9;
   private int isEnd_ = 0;
   public static final int IS_END_FIELD_NUMBER = 10;
   private int ruleType_ = 0;
   public static final int RULE_TYPE_FIELD_NUMBER = 11;
   private volatile Object placeId_ = "";
   public static final int PLACE_ID_FIELD_NUMBER = 12;
   private volatile Object uid_ = "";
   public static final int UID_FIELD_NUMBER = 13;
   /**
    * -1 means not yet checked and 1 means checked and valid; isInitialized fills it on first call.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty message with every field at its default. newBuilder starts from it, and
    * mergeFrom(RuleInfo) returns at once when given it.
    */
   private static final RuleInfo DEFAULT_INSTANCE = new RuleInfo();
   /**
    * Parses by filling a new Builder, so the tag loop in Builder.mergeFrom(CodedInputStream,
    * ExtensionRegistryLite) does all decoding for the static parse methods.
    */
   private static final Parser<RuleInfo> PARSER = new AbstractParser<RuleInfo>() {
      // Partial means no initialization check is made at this point; the public parse methods
      // apply that check afterward.
      public RuleInfo parsePartialFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = RuleInfo.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         return builder.buildPartial();
      }
   };

   /**
    * Used by Builder.buildPartial. Fields start at their declared defaults and are then
    * overwritten by buildPartialRepeatedFields and buildPartial0.
    */
   private RuleInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Builds DEFAULT_INSTANCE and blank instances for newInstance. Both lists point at the shared
    * immutable empty list, so an empty message allocates no list.
    */
   private RuleInfo() {
      this.ruleId_ = "";
      this.did_ = "";
      this.ruleName_ = "";
      this.lhs_ = Collections.emptyList();
      this.rhs_ = Collections.emptyList();
      this.placeId_ = "";
      this.uid_ = "";
   }

   /**
    * Hook the protobuf runtime calls to get a blank instance; the parameter is ignored.
    */
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new RuleInfo();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return placeProto.internal_static_RuleInfo_descriptor;
   }

   /**
    * Binds the descriptor's fields to the accessor methods of this class and of Builder on first
    * use, which reflective field access depends on.
    */
   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return placeProto.internal_static_RuleInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(RuleInfo.class, Builder.class);
   }

   /**
    * A ByteString read from the wire is decoded once and the String replaces it in the field, so
    * later calls skip the UTF-8 decode. A field already holding a String is returned as is.
    */
   public String getRuleId() {
      Object ref = this.ruleId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.ruleId_ = s;
         return s;
      }
   }

   /**
    * Inverse of getRuleId: a String is encoded to UTF-8 once and the ByteString is cached for
    * writeTo and later byte access. The field may flip between the two forms across calls while
    * its text stays the same.
    */
   public ByteString getRuleIdBytes() {
      Object ref = this.ruleId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.ruleId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same lazy String caching as getRuleId, applied to field 2.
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
    * Same lazy byte caching as getRuleIdBytes, for did_.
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
    * Same lazy String caching, for field 3.
    */
   public String getRuleName() {
      Object ref = this.ruleName_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.ruleName_ = s;
         return s;
      }
   }

   /**
    * Same lazy byte caching, for ruleName_.
    */
   public ByteString getRuleNameBytes() {
      Object ref = this.ruleName_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.ruleName_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public int getPrio() {
      return this.prio_;
   }

   public int getEnable() {
      return this.enable_;
   }

   public int getOnlyTime() {
      return this.onlyTime_;
   }

   /**
    * Returned without copying. The Builder wraps its own ArrayList as unmodifiable before handing
    * it over, so callers cannot change the message through this list.
    */
   public List<ExprInfo> getLhsList() {
      return this.lhs_;
   }

   /**
    * Same list as getLhsList, typed as the read-only interface that also covers builders.
    */
   public List<? extends ExprInfoOrBuilder> getLhsOrBuilderList() {
      return this.lhs_;
   }

   public int getLhsCount() {
      return this.lhs_.size();
   }

   /**
    * Index must lie in 0 to getLhsCount() - 1; otherwise List.get throws
    * IndexOutOfBoundsException.
    */
   public ExprInfo getLhs(int index) {
      return (ExprInfo)this.lhs_.get(index);
   }

   public ExprInfoOrBuilder getLhsOrBuilder(int index) {
      return (ExprInfoOrBuilder)this.lhs_.get(index);
   }

   /**
    * Returned without copying, under the same unmodifiable handover as getLhsList.
    */
   public List<RhsInfo> getRhsList() {
      return this.rhs_;
   }

   public List<? extends RhsInfoOrBuilder> getRhsOrBuilderList() {
      return this.rhs_;
   }

   public int getRhsCount() {
      return this.rhs_.size();
   }

   /**
    * Index must lie in 0 to getRhsCount() - 1, as for getLhs.
    */
   public RhsInfo getRhs(int index) {
      return (RhsInfo)this.rhs_.get(index);
   }

   public RhsInfoOrBuilder getRhsOrBuilder(int index) {
      return (RhsInfoOrBuilder)this.rhs_.get(index);
   }

   public int getIsEnd() {
      return this.isEnd_;
   }

   public int getRuleType() {
      return this.ruleType_;
   }

   /**
    * Same lazy String caching, for field 12.
    */
   public String getPlaceId() {
      Object ref = this.placeId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.placeId_ = s;
         return s;
      }
   }

   /**
    * Same lazy byte caching, for placeId_.
    */
   public ByteString getPlaceIdBytes() {
      Object ref = this.placeId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.placeId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same lazy String caching, for field 13.
    */
   public String getUid() {
      Object ref = this.uid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.uid_ = s;
         return s;
      }
   }

   /**
    * Same lazy byte caching, for uid_.
    */
   public ByteString getUidBytes() {
      Object ref = this.uid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.uid_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * No field is required, so the first call records 1 and returns true. After that a call is a
    * single byte read.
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
    * Writes fields in ascending field-number order and skips empty strings and zero ints, so a
    * default field costs no bytes. For example, prio 0 writes nothing, while prio 5 writes tag 32
    * and then the varint 5. This method must stay in step with getSerializedSize, because nested
    * length prefixes and buffers are sized from it before writing.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(this.ruleId_)) {
         GeneratedMessageV3.writeString(output, 1, this.ruleId_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
         GeneratedMessageV3.writeString(output, 2, this.did_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.ruleName_)) {
         GeneratedMessageV3.writeString(output, 3, this.ruleName_);
      }

      if (this.prio_ != 0) {
         output.writeInt32(4, this.prio_);
      }

      if (this.enable_ != 0) {
         output.writeInt32(5, this.enable_);
      }

      if (this.onlyTime_ != 0) {
         output.writeInt32(6, this.onlyTime_);
      }

      // Each entry is written as its own length-delimited field 8, in list order. An empty list
      // writes nothing.
      for(int i = 0; i < this.lhs_.size(); ++i) {
         output.writeMessage(8, this.lhs_.get(i));
      }

      // Same for rhs_, as repeated field 9 after all lhs entries.
      for(int i = 0; i < this.rhs_.size(); ++i) {
         output.writeMessage(9, this.rhs_.get(i));
      }

      if (this.isEnd_ != 0) {
         output.writeInt32(10, this.isEnd_);
      }

      if (this.ruleType_ != 0) {
         output.writeInt32(11, this.ruleType_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.placeId_)) {
         GeneratedMessageV3.writeString(output, 12, this.placeId_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.uid_)) {
         GeneratedMessageV3.writeString(output, 13, this.uid_);
      }

      // Unknown fields kept from parsing go out last, so fields this class does not define survive
      // a parse and rewrite.
      this.getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize starts at -1. The first call sums the per-field sizes with the same skip tests
    * as writeTo and caches the total, which stays valid because a built message's content does not
    * change.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.ruleId_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.ruleId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.did_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.ruleName_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.ruleName_);
         }

         if (this.prio_ != 0) {
            // A negative int32 is encoded as a sign-extended 10-byte varint, so a prio of -1 costs
            // 10 bytes plus a 1-byte tag, 11 in all.
            size += CodedOutputStream.computeInt32Size(4, this.prio_);
         }

         if (this.enable_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.enable_);
         }

         if (this.onlyTime_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.onlyTime_);
         }

         for(int i = 0; i < this.lhs_.size(); ++i) {
            // Counts the tag, the length prefix and the nested ExprInfo's own serialized size.
            size += CodedOutputStream.computeMessageSize(8, this.lhs_.get(i));
         }

         for(int i = 0; i < this.rhs_.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(9, this.rhs_.get(i));
         }

         if (this.isEnd_ != 0) {
            size += CodedOutputStream.computeInt32Size(10, this.isEnd_);
         }

         if (this.ruleType_ != 0) {
            size += CodedOutputStream.computeInt32Size(11, this.ruleType_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.placeId_)) {
            size += GeneratedMessageV3.computeStringSize(12, this.placeId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.uid_)) {
            size += GeneratedMessageV3.computeStringSize(13, this.uid_);
         }

         // Includes the unknown fields, which writeTo also emits.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares field by field through the getters, so a String and a ByteString holding the same
    * text are equal. Lists compare element by element in order, and unknown fields must match as
    * well. An argument that is not a RuleInfo falls back to the superclass comparison.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof RuleInfo)) {
         return super.equals(obj);
      } else {
         RuleInfo other = (RuleInfo)obj;
         if (!this.getRuleId().equals(other.getRuleId())) {
            return false;
         } else if (!this.getDid().equals(other.getDid())) {
            return false;
         } else if (!this.getRuleName().equals(other.getRuleName())) {
            return false;
         } else if (this.getPrio() != other.getPrio()) {
            return false;
         } else if (this.getEnable() != other.getEnable()) {
            return false;
         } else if (this.getOnlyTime() != other.getOnlyTime()) {
            return false;
         } else if (!this.getLhsList().equals(other.getLhsList())) {
            return false;
         } else if (!this.getRhsList().equals(other.getRhsList())) {
            return false;
         } else if (this.getIsEnd() != other.getIsEnd()) {
            return false;
         } else if (this.getRuleType() != other.getRuleType()) {
            return false;
         } else if (!this.getPlaceId().equals(other.getPlaceId())) {
            return false;
         } else if (!this.getUid().equals(other.getUid())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that happens to be 0 is
    * recomputed on each call. The descriptor is mixed in first. Then each field adds its number
    * with multiplier 37 and its value with multiplier 53, so the same value in two different
    * fields hashes differently.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getRuleId().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getDid().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getRuleName().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getPrio();
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getEnable();
         hash = 37 * hash + 6;
         hash = 53 * hash + this.getOnlyTime();
         // Lists are mixed in only when non-empty. This still agrees with equals, because an empty
         // list has a single form.
         if (this.getLhsCount() > 0) {
            hash = 37 * hash + 8;
            hash = 53 * hash + this.getLhsList().hashCode();
         }

         if (this.getRhsCount() > 0) {
            hash = 37 * hash + 9;
            hash = 53 * hash + this.getRhsList().hashCode();
         }

         hash = 37 * hash + 10;
         hash = 53 * hash + this.getIsEnd();
         hash = 37 * hash + 11;
         hash = 53 * hash + this.getRuleType();
         hash = 37 * hash + 12;
         hash = 53 * hash + this.getPlaceId().hashCode();
         hash = 37 * hash + 13;
         hash = 53 * hash + this.getUid().hashCode();
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * All parseFrom overloads delegate to PARSER. The overloads that take a registry pass it on to
    * the parsing of nested ExprInfo and RhsInfo entries.
    */
   public static RuleInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (RuleInfo)PARSER.parseFrom(data);
   }

   public static RuleInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (RuleInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   public static RuleInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (RuleInfo)PARSER.parseFrom(data);
   }

   public static RuleInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (RuleInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   public static RuleInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (RuleInfo)PARSER.parseFrom(data);
   }

   public static RuleInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (RuleInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * Stream variants report read failures as IOException rather than only as
    * InvalidProtocolBufferException.
    */
   public static RuleInfo parseFrom(InputStream input) throws IOException {
      return (RuleInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static RuleInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (RuleInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then parses exactly that many bytes, so several messages can
    * be read back to back from one stream. Returns null when the stream is already at its end.
    */
   public static RuleInfo parseDelimitedFrom(InputStream input) throws IOException {
      return (RuleInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static RuleInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (RuleInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static RuleInfo parseFrom(CodedInputStream input) throws IOException {
      return (RuleInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static RuleInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (RuleInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Goes through toBuilder on the default instance, which returns an empty Builder without any
    * merge.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts empty and merges the prototype, so only its non-default fields and its list entries
    * are copied.
    */
   public static Builder newBuilder(RuleInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * The default instance has nothing non-default to copy, so the merge is skipped for it.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * Creates a Builder with a parent, used when this message is edited as a nested field of
    * another builder.
    */
   public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static RuleInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<RuleInfo> parser() {
      return PARSER;
   }

   public Parser<RuleInfo> getParserForType() {
      return PARSER;
   }

   public RuleInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable assembly area mirroring the message's fields. Setters chain by returning this, and
    * buildPartial snapshots the current state into a new RuleInfo.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RuleInfoOrBuilder {
      /**
       * Bits 1, 2, 4, 8, 16, 32, 256, 512, 1024 and 2048 mark ruleId, did, ruleName, prio, enable,
       * onlyTime, isEnd, ruleType, placeId and uid as set. Bits 64 and 128 mean something else:
       * lhs_ and rhs_ are this Builder's own ArrayList and may be changed in place.
       */
      private int bitField0_;
      private Object ruleId_;
      private Object did_;
      private Object ruleName_;
      private int prio_;
      private int enable_;
      private int onlyTime_;
      /**
       * Used only while lhsBuilder_ is null. Once the field builder exists this is set to null and
       * the entries live there, so exactly one of the two holds them.
       */
      private List<ExprInfo> lhs_;
      /**
       * Created on demand by getLhsFieldBuilder when a nested ExprInfo.Builder is requested. Each
       * lhs method branches on whether it exists.
       */
      private RepeatedFieldBuilderV3<ExprInfo, ExprInfo.Builder, ExprInfoOrBuilder> lhsBuilder_;
      /**
       * Same two-store scheme for rhs, with rhsBuilder_ and ownership bit 128.
       */
      private List<RhsInfo> rhs_;
      private RepeatedFieldBuilderV3<RhsInfo, RhsInfo.Builder, RhsInfoOrBuilder> rhsBuilder_;
      private int isEnd_;
      private int ruleType_;
      private Object placeId_;
      private Object uid_;

      public static final Descriptors.Descriptor getDescriptor() {
         return placeProto.internal_static_RuleInfo_descriptor;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return placeProto.internal_static_RuleInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(RuleInfo.class, Builder.class);
      }

      /**
       * Strings start empty, lists start as the shared empty list and bitField0_ starts at zero,
       * so building at once yields a message equal to the default instance.
       */
      private Builder() {
         this.ruleId_ = "";
         this.did_ = "";
         this.ruleName_ = "";
         this.lhs_ = Collections.emptyList();
         this.rhs_ = Collections.emptyList();
         this.placeId_ = "";
         this.uid_ = "";
      }

      /**
       * Same defaults, plus a parent builder that this one reports changes to.
       */
      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.ruleId_ = "";
         this.did_ = "";
         this.ruleName_ = "";
         this.lhs_ = Collections.emptyList();
         this.rhs_ = Collections.emptyList();
         this.placeId_ = "";
         this.uid_ = "";
      }

      /**
       * Resets every field to its default and drops all set and ownership bits. An existing field
       * builder is kept but emptied, and lhs_ or rhs_ is left null to keep the one-store rule.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.ruleId_ = "";
         this.did_ = "";
         this.ruleName_ = "";
         this.prio_ = 0;
         this.enable_ = 0;
         this.onlyTime_ = 0;
         if (this.lhsBuilder_ == null) {
            this.lhs_ = Collections.emptyList();
         } else {
            this.lhs_ = null;
            this.lhsBuilder_.clear();
         }

         // -65 is ~64, so this clears only the lhs ownership bit and the next edit starts a new
         // ArrayList.
         this.bitField0_ &= -65;
         if (this.rhsBuilder_ == null) {
            this.rhs_ = Collections.emptyList();
         } else {
            this.rhs_ = null;
            this.rhsBuilder_.clear();
         }

         // -129 is ~128, the rhs ownership bit.
         this.bitField0_ &= -129;
         this.isEnd_ = 0;
         this.ruleType_ = 0;
         this.placeId_ = "";
         this.uid_ = "";
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return placeProto.internal_static_RuleInfo_descriptor;
      }

      public RuleInfo getDefaultInstanceForType() {
         return RuleInfo.getDefaultInstance();
      }

      /**
       * RuleInfo.isInitialized always returns true here, so build returns the same message
       * buildPartial would.
       */
      public RuleInfo build() {
         RuleInfo result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Lists are handled first; in list mode this clears bits 64 and 128 before the test below.
       * buildPartial0 runs only when some bit remains set. With none set, the message keeps the
       * defaults from its constructor.
       */
      public RuleInfo buildPartial() {
         RuleInfo result = new RuleInfo(this);
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * In list mode the Builder's ArrayList is wrapped as unmodifiable and shared with the
       * message. The ownership bit is then cleared, so the next edit copies first and never
       * changes the list the message holds. For example, add two entries, build, then add a third:
       * the built message still has two.
       */
      private void buildPartialRepeatedFields(RuleInfo result) {
         if (this.lhsBuilder_ == null) {
            if ((this.bitField0_ & 64) != 0) {
               this.lhs_ = Collections.unmodifiableList(this.lhs_);
               this.bitField0_ &= -65;
            }

            result.lhs_ = this.lhs_;
         } else {
            // In field-builder mode the field builder produces the list, including any edits made
            // through nested ExprInfo builders.
            result.lhs_ = this.lhsBuilder_.build();
         }

         if (this.rhsBuilder_ == null) {
            if ((this.bitField0_ & 128) != 0) {
               this.rhs_ = Collections.unmodifiableList(this.rhs_);
               this.bitField0_ &= -129;
            }

            result.rhs_ = this.rhs_;
         } else {
            result.rhs_ = this.rhsBuilder_.build();
         }

      }

      /**
       * Copies only fields whose set bit is on, so an unset field keeps the message's default.
       * Bits 64 and 128 are not checked here, because the lists were already handled.
       */
      private void buildPartial0(RuleInfo result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            // Copied in whichever form it is stored, String or ByteString; the message converts
            // lazily on read.
            result.ruleId_ = this.ruleId_;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.did_ = this.did_;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.ruleName_ = this.ruleName_;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.prio_ = this.prio_;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.enable_ = this.enable_;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.onlyTime_ = this.onlyTime_;
         }

         if ((from_bitField0_ & 256) != 0) {
            result.isEnd_ = this.isEnd_;
         }

         if ((from_bitField0_ & 512) != 0) {
            result.ruleType_ = this.ruleType_;
         }

         if ((from_bitField0_ & 1024) != 0) {
            result.placeId_ = this.placeId_;
         }

         if ((from_bitField0_ & 2048) != 0) {
            result.uid_ = this.uid_;
         }

      }

      /**
       * Copies through the superclass; the cast narrows the return type for chaining.
       */
      public Builder clone() {
         return (Builder)super.clone();
      }

      /**
       * These reflective overrides delegate to the superclass and narrow the return type to
       * Builder so calls can be chained.
       */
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

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      /**
       * Another RuleInfo takes the typed merge below; any other message goes through the
       * superclass's descriptor-based merge.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof RuleInfo) {
            return this.mergeFrom((RuleInfo)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * A non-empty string or non-zero int in other overwrites this Builder's value, a default in
       * other leaves it alone, and list entries are appended. For example, if this has prio 3 and
       * other has prio 0, prio stays 3; if other has prio 7, prio becomes 7.
       */
      public Builder mergeFrom(RuleInfo other) {
         if (other == RuleInfo.getDefaultInstance()) {
            return this;
         } else {
            if (!other.getRuleId().isEmpty()) {
               // Takes other's stored form directly, so no String or ByteString conversion is
               // needed. The isEmpty test above may already have cached a String in other.
               this.ruleId_ = other.ruleId_;
               this.bitField0_ |= 1;
               this.onChanged();
            }

            if (!other.getDid().isEmpty()) {
               this.did_ = other.did_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            if (!other.getRuleName().isEmpty()) {
               this.ruleName_ = other.ruleName_;
               this.bitField0_ |= 4;
               this.onChanged();
            }

            if (other.getPrio() != 0) {
               // Goes through setPrio, so the set bit and change notice are the same as for a
               // direct call.
               this.setPrio(other.getPrio());
            }

            if (other.getEnable() != 0) {
               this.setEnable(other.getEnable());
            }

            if (other.getOnlyTime() != 0) {
               this.setOnlyTime(other.getOnlyTime());
            }

            if (this.lhsBuilder_ == null) {
               // When this list is empty, it adopts other's unmodifiable list without copying and
               // clears the ownership bit so a later edit copies first. Otherwise it makes its own
               // list private and appends. For example, [a] merged with [b, c] gives [a, b, c].
               if (!other.lhs_.isEmpty()) {
                  if (this.lhs_.isEmpty()) {
                     this.lhs_ = other.lhs_;
                     this.bitField0_ &= -65;
                  } else {
                     this.ensureLhsIsMutable();
                     this.lhs_.addAll(other.lhs_);
                  }

                  this.onChanged();
               }
            } else if (!other.lhs_.isEmpty()) {
               // An empty field builder is disposed of so that other's list can be adopted without
               // copying. A new field builder is created only when the runtime flag
               // alwaysUseFieldBuilders is set.
               if (this.lhsBuilder_.isEmpty()) {
                  this.lhsBuilder_.dispose();
                  this.lhsBuilder_ = null;
                  this.lhs_ = other.lhs_;
                  this.bitField0_ &= -65;
                  this.lhsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getLhsFieldBuilder() : null;
               } else {
                  this.lhsBuilder_.addAllMessages(other.lhs_);
               }
            }

            if (this.rhsBuilder_ == null) {
               // Same adopt-or-append rule for rhs entries, keyed on bit 128.
               if (!other.rhs_.isEmpty()) {
                  if (this.rhs_.isEmpty()) {
                     this.rhs_ = other.rhs_;
                     this.bitField0_ &= -129;
                  } else {
                     this.ensureRhsIsMutable();
                     this.rhs_.addAll(other.rhs_);
                  }

                  this.onChanged();
               }
            } else if (!other.rhs_.isEmpty()) {
               // Same disposal of an empty rhs field builder before adopting other's list.
               if (this.rhsBuilder_.isEmpty()) {
                  this.rhsBuilder_.dispose();
                  this.rhsBuilder_ = null;
                  this.rhs_ = other.rhs_;
                  this.bitField0_ &= -129;
                  this.rhsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getRhsFieldBuilder() : null;
               } else {
                  this.rhsBuilder_.addAllMessages(other.rhs_);
               }
            }

            if (other.getIsEnd() != 0) {
               this.setIsEnd(other.getIsEnd());
            }

            if (other.getRuleType() != 0) {
               this.setRuleType(other.getRuleType());
            }

            if (!other.getPlaceId().isEmpty()) {
               this.placeId_ = other.placeId_;
               this.bitField0_ |= 1024;
               this.onChanged();
            }

            if (!other.getUid().isEmpty()) {
               this.uid_ = other.uid_;
               this.bitField0_ |= 2048;
               this.onChanged();
            }

            // Other's unknown fields are merged in too, so they survive into the built message.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * No field is required, so any Builder state can be built.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags until readTag returns 0 at end of input. Each tag is (field number << 3) | wire
       * type, so 10 is field 1 length-delimited and 32 is field 4 varint. A scalar seen twice
       * keeps its last value, and each occurrence of field 8 or 9 appends one entry.
       */
      public Builder mergeFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            // A null registry is rejected before any bytes are consumed.
            throw new NullPointerException();
         } else {
            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        // Input that is not valid UTF-8 fails with InvalidProtocolBufferException
                        // and is not stored.
                        this.ruleId_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 1;
                        break;
                     case 18:
                        this.did_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 2;
                        break;
                     case 26:
                        this.ruleName_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 4;
                        break;
                     case 32:
                        this.prio_ = input.readInt32();
                        this.bitField0_ |= 8;
                        break;
                     case 40:
                        this.enable_ = input.readInt32();
                        this.bitField0_ |= 16;
                        break;
                     case 48:
                        this.onlyTime_ = input.readInt32();
                        this.bitField0_ |= 32;
                        break;
                     case 66:
                        // Tag 66 is (8 << 3) | 2: one nested ExprInfo, parsed with the same
                        // registry and appended to whichever store is active.
                        ExprInfo m = (ExprInfo)input.readMessage(ExprInfo.parser(), extensionRegistry);
                        if (this.lhsBuilder_ == null) {
                           this.ensureLhsIsMutable();
                           this.lhs_.add(m);
                        } else {
                           this.lhsBuilder_.addMessage(m);
                        }
                        break;
                     case 74:
                        // Tag 74 is (9 << 3) | 2: one RhsInfo entry, appended the same way.
                        RhsInfo m1 = (RhsInfo)input.readMessage(RhsInfo.parser(), extensionRegistry);
                        if (this.rhsBuilder_ == null) {
                           this.ensureRhsIsMutable();
                           this.rhs_.add(m1);
                        } else {
                           this.rhsBuilder_.addMessage(m1);
                        }
                        break;
                     case 80:
                        // Tag 80 is (10 << 3) | 0, a varint.
                        this.isEnd_ = input.readInt32();
                        this.bitField0_ |= 256;
                        break;
                     case 88:
                        this.ruleType_ = input.readInt32();
                        this.bitField0_ |= 512;
                        break;
                     case 98:
                        this.placeId_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 1024;
                        break;
                     case 106:
                        this.uid_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 2048;
                        break;
                     default:
                        // Unrecognized tags are kept as unknown fields. A false return ends the
                        // loop without an error.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // An IOException carried inside the protobuf exception is rethrown as the original
               // IOException.
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, so the fields read before the error are still
               // reported as a change.
               this.onChanged();
            }

            return this;
         }
      }

      /**
       * Same lazy String caching as the message's getRuleId, applied to the Builder's own field.
       */
      public String getRuleId() {
         Object ref = this.ruleId_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.ruleId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Same lazy byte caching, on the Builder's field.
       */
      public ByteString getRuleIdBytes() {
         Object ref = this.ruleId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.ruleId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Null throws NullPointerException. An empty string is accepted and marks bit 1, but the
       * built message still omits it on write because it equals the default.
       */
      public Builder setRuleId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ruleId_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      /**
       * Restores the default instance's empty value and clears bit 1 (-2 is ~1), so buildPartial0
       * leaves the message's default in place.
       */
      public Builder clearRuleId() {
         this.ruleId_ = RuleInfo.getDefaultInstance().getRuleId();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      /**
       * Checks that the bytes are valid UTF-8 before storing them, so getRuleId can decode them
       * later. Invalid bytes throw and leave the field unchanged.
       */
      public Builder setRuleIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ruleId_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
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
       * Null throws; bit 2 marks did as set.
       */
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

      /**
       * -3 is ~2, clearing did's set bit.
       */
      public Builder clearDid() {
         this.did_ = RuleInfo.getDefaultInstance().getDid();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setRuleIdBytes, for did.
       */
      public Builder setDidBytes(ByteString value) {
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

      public String getRuleName() {
         Object ref = this.ruleName_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.ruleName_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getRuleNameBytes() {
         Object ref = this.ruleName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.ruleName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Null throws; bit 4 marks ruleName as set.
       */
      public Builder setRuleName(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ruleName_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      /**
       * -5 is ~4, clearing ruleName's set bit.
       */
      public Builder clearRuleName() {
         this.ruleName_ = RuleInfo.getDefaultInstance().getRuleName();
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check, for ruleName.
       */
      public Builder setRuleNameBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ruleName_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      public int getPrio() {
         return this.prio_;
      }

      /**
       * Setting 0 still marks bit 8 and copies 0, which equals the default, so the built message
       * is the same as if prio had never been set.
       */
      public Builder setPrio(int value) {
         this.prio_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      /**
       * -9 is ~8, clearing prio's set bit.
       */
      public Builder clearPrio() {
         this.bitField0_ &= -9;
         this.prio_ = 0;
         this.onChanged();
         return this;
      }

      public int getEnable() {
         return this.enable_;
      }

      /**
       * Bit 16 marks enable as set.
       */
      public Builder setEnable(int value) {
         this.enable_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      /**
       * -17 is ~16.
       */
      public Builder clearEnable() {
         this.bitField0_ &= -17;
         this.enable_ = 0;
         this.onChanged();
         return this;
      }

      public int getOnlyTime() {
         return this.onlyTime_;
      }

      /**
       * Bit 32 marks onlyTime as set.
       */
      public Builder setOnlyTime(int value) {
         this.onlyTime_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      /**
       * -33 is ~32.
       */
      public Builder clearOnlyTime() {
         this.bitField0_ &= -33;
         this.onlyTime_ = 0;
         this.onChanged();
         return this;
      }

      /**
       * Copy-on-write. While bit 64 is clear, lhs_ may be the shared empty list or a list shared
       * with a built message, so it is copied into a new ArrayList the Builder owns before any
       * change.
       */
      private void ensureLhsIsMutable() {
         if ((this.bitField0_ & 64) == 0) {
            this.lhs_ = new ArrayList(this.lhs_);
            this.bitField0_ |= 64;
         }

      }

      /**
       * In list mode this returns a read-only view over the current list rather than a copy.
       */
      public List<ExprInfo> getLhsList() {
         return this.lhsBuilder_ == null ? Collections.unmodifiableList(this.lhs_) : this.lhsBuilder_.getMessageList();
      }

      public int getLhsCount() {
         return this.lhsBuilder_ == null ? this.lhs_.size() : this.lhsBuilder_.getCount();
      }

      public ExprInfo getLhs(int index) {
         return this.lhsBuilder_ == null ? (ExprInfo)this.lhs_.get(index) : (ExprInfo)this.lhsBuilder_.getMessage(index);
      }

      /**
       * Replaces an existing entry, so the index must already be in range or List.set throws
       * IndexOutOfBoundsException. In list mode a null value is rejected here.
       */
      public Builder setLhs(int index, ExprInfo value) {
         if (this.lhsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureLhsIsMutable();
            this.lhs_.set(index, value);
            this.onChanged();
         } else {
            this.lhsBuilder_.setMessage(index, value);
         }

         return this;
      }

      /**
       * The given builder is built at call time, so later changes to it do not reach this list.
       */
      public Builder setLhs(int index, ExprInfo.Builder builderForValue) {
         if (this.lhsBuilder_ == null) {
            this.ensureLhsIsMutable();
            this.lhs_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.lhsBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Appends after making the list private. In list mode a null value is rejected.
       */
      public Builder addLhs(ExprInfo value) {
         if (this.lhsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureLhsIsMutable();
            this.lhs_.add(value);
            this.onChanged();
         } else {
            this.lhsBuilder_.addMessage(value);
         }

         return this;
      }

      /**
       * Inserts at index and shifts later entries up; an index equal to getLhsCount() appends.
       */
      public Builder addLhs(int index, ExprInfo value) {
         if (this.lhsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureLhsIsMutable();
            this.lhs_.add(index, value);
            this.onChanged();
         } else {
            this.lhsBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addLhs(ExprInfo.Builder builderForValue) {
         if (this.lhsBuilder_ == null) {
            this.ensureLhsIsMutable();
            this.lhs_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.lhsBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addLhs(int index, ExprInfo.Builder builderForValue) {
         if (this.lhsBuilder_ == null) {
            this.ensureLhsIsMutable();
            this.lhs_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.lhsBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Adds every element in iteration order through the superclass's addAll helper, after making
       * the list private.
       */
      public Builder addAllLhs(Iterable<? extends ExprInfo> values) {
         if (this.lhsBuilder_ == null) {
            this.ensureLhsIsMutable();
            addAll(values, this.lhs_);
            this.onChanged();
         } else {
            this.lhsBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * In list mode this drops back to the shared empty list and clears bit 64. In field-builder
       * mode it empties the field builder, which stays in use.
       */
      public Builder clearLhs() {
         if (this.lhsBuilder_ == null) {
            this.lhs_ = Collections.emptyList();
            this.bitField0_ &= -65;
            this.onChanged();
         } else {
            this.lhsBuilder_.clear();
         }

         return this;
      }

      /**
       * Removes the entry at index and shifts later ones down, copying the list first if it is
       * shared.
       */
      public Builder removeLhs(int index) {
         if (this.lhsBuilder_ == null) {
            this.ensureLhsIsMutable();
            this.lhs_.remove(index);
            this.onChanged();
         } else {
            this.lhsBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Switches lhs to field-builder mode and returns an editable nested builder for the entry.
       * Its edits appear when this Builder is next built.
       */
      public ExprInfo.Builder getLhsBuilder(int index) {
         return (ExprInfo.Builder)this.getLhsFieldBuilder().getBuilder(index);
      }

      public ExprInfoOrBuilder getLhsOrBuilder(int index) {
         return this.lhsBuilder_ == null ? (ExprInfoOrBuilder)this.lhs_.get(index) : (ExprInfoOrBuilder)this.lhsBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends ExprInfoOrBuilder> getLhsOrBuilderList() {
         return this.lhsBuilder_ != null ? this.lhsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.lhs_);
      }

      /**
       * Appends a default ExprInfo and returns its builder, switching to field-builder mode.
       */
      public ExprInfo.Builder addLhsBuilder() {
         return (ExprInfo.Builder)this.getLhsFieldBuilder().addBuilder(ExprInfo.getDefaultInstance());
      }

      public ExprInfo.Builder addLhsBuilder(int index) {
         return (ExprInfo.Builder)this.getLhsFieldBuilder().addBuilder(index, ExprInfo.getDefaultInstance());
      }

      public List<ExprInfo.Builder> getLhsBuilderList() {
         return this.getLhsFieldBuilder().getBuilderList();
      }

      /**
       * Moves the entries into a new RepeatedFieldBuilderV3. It passes bit 64 so the field builder
       * knows whether it may change the list in place, then nulls lhs_ so the field builder is the
       * only store.
       */
      private RepeatedFieldBuilderV3<ExprInfo, ExprInfo.Builder, ExprInfoOrBuilder> getLhsFieldBuilder() {
         if (this.lhsBuilder_ == null) {
            this.lhsBuilder_ = new RepeatedFieldBuilderV3(this.lhs_, (this.bitField0_ & 64) != 0, this.getParentForChildren(), this.isClean());
            this.lhs_ = null;
         }

         return this.lhsBuilder_;
      }

      /**
       * Same copy-on-write for rhs_, keyed on bit 128.
       */
      private void ensureRhsIsMutable() {
         if ((this.bitField0_ & 128) == 0) {
            this.rhs_ = new ArrayList(this.rhs_);
            this.bitField0_ |= 128;
         }

      }

      public List<RhsInfo> getRhsList() {
         return this.rhsBuilder_ == null ? Collections.unmodifiableList(this.rhs_) : this.rhsBuilder_.getMessageList();
      }

      public int getRhsCount() {
         return this.rhsBuilder_ == null ? this.rhs_.size() : this.rhsBuilder_.getCount();
      }

      public RhsInfo getRhs(int index) {
         return this.rhsBuilder_ == null ? (RhsInfo)this.rhs_.get(index) : (RhsInfo)this.rhsBuilder_.getMessage(index);
      }

      /**
       * Same replace rules as setLhs, for rhs entries.
       */
      public Builder setRhs(int index, RhsInfo value) {
         if (this.rhsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureRhsIsMutable();
            this.rhs_.set(index, value);
            this.onChanged();
         } else {
            this.rhsBuilder_.setMessage(index, value);
         }

         return this;
      }

      public Builder setRhs(int index, RhsInfo.Builder builderForValue) {
         if (this.rhsBuilder_ == null) {
            this.ensureRhsIsMutable();
            this.rhs_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.rhsBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Appends after making the list private; in list mode a null value is rejected.
       */
      public Builder addRhs(RhsInfo value) {
         if (this.rhsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureRhsIsMutable();
            this.rhs_.add(value);
            this.onChanged();
         } else {
            this.rhsBuilder_.addMessage(value);
         }

         return this;
      }

      public Builder addRhs(int index, RhsInfo value) {
         if (this.rhsBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureRhsIsMutable();
            this.rhs_.add(index, value);
            this.onChanged();
         } else {
            this.rhsBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addRhs(RhsInfo.Builder builderForValue) {
         if (this.rhsBuilder_ == null) {
            this.ensureRhsIsMutable();
            this.rhs_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.rhsBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addRhs(int index, RhsInfo.Builder builderForValue) {
         if (this.rhsBuilder_ == null) {
            this.ensureRhsIsMutable();
            this.rhs_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.rhsBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addAllRhs(Iterable<? extends RhsInfo> values) {
         if (this.rhsBuilder_ == null) {
            this.ensureRhsIsMutable();
            addAll(values, this.rhs_);
            this.onChanged();
         } else {
            this.rhsBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * Same two-mode clearing as clearLhs, using bit 128.
       */
      public Builder clearRhs() {
         if (this.rhsBuilder_ == null) {
            this.rhs_ = Collections.emptyList();
            this.bitField0_ &= -129;
            this.onChanged();
         } else {
            this.rhsBuilder_.clear();
         }

         return this;
      }

      public Builder removeRhs(int index) {
         if (this.rhsBuilder_ == null) {
            this.ensureRhsIsMutable();
            this.rhs_.remove(index);
            this.onChanged();
         } else {
            this.rhsBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Switches rhs to field-builder mode, as getLhsBuilder does for lhs.
       */
      public RhsInfo.Builder getRhsBuilder(int index) {
         return (RhsInfo.Builder)this.getRhsFieldBuilder().getBuilder(index);
      }

      public RhsInfoOrBuilder getRhsOrBuilder(int index) {
         return this.rhsBuilder_ == null ? (RhsInfoOrBuilder)this.rhs_.get(index) : (RhsInfoOrBuilder)this.rhsBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends RhsInfoOrBuilder> getRhsOrBuilderList() {
         return this.rhsBuilder_ != null ? this.rhsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.rhs_);
      }

      public RhsInfo.Builder addRhsBuilder() {
         return (RhsInfo.Builder)this.getRhsFieldBuilder().addBuilder(RhsInfo.getDefaultInstance());
      }

      public RhsInfo.Builder addRhsBuilder(int index) {
         return (RhsInfo.Builder)this.getRhsFieldBuilder().addBuilder(index, RhsInfo.getDefaultInstance());
      }

      public List<RhsInfo.Builder> getRhsBuilderList() {
         return this.getRhsFieldBuilder().getBuilderList();
      }

      /**
       * Same handover as getLhsFieldBuilder, passing ownership bit 128 and nulling rhs_.
       */
      private RepeatedFieldBuilderV3<RhsInfo, RhsInfo.Builder, RhsInfoOrBuilder> getRhsFieldBuilder() {
         if (this.rhsBuilder_ == null) {
            this.rhsBuilder_ = new RepeatedFieldBuilderV3(this.rhs_, (this.bitField0_ & 128) != 0, this.getParentForChildren(), this.isClean());
            this.rhs_ = null;
         }

         return this.rhsBuilder_;
      }

      public int getIsEnd() {
         return this.isEnd_;
      }

      /**
       * Bit 256 marks isEnd as set.
       */
      public Builder setIsEnd(int value) {
         this.isEnd_ = value;
         this.bitField0_ |= 256;
         this.onChanged();
         return this;
      }

      /**
       * -257 is ~256.
       */
      public Builder clearIsEnd() {
         this.bitField0_ &= -257;
         this.isEnd_ = 0;
         this.onChanged();
         return this;
      }

      public int getRuleType() {
         return this.ruleType_;
      }

      /**
       * Bit 512 marks ruleType as set.
       */
      public Builder setRuleType(int value) {
         this.ruleType_ = value;
         this.bitField0_ |= 512;
         this.onChanged();
         return this;
      }

      /**
       * -513 is ~512.
       */
      public Builder clearRuleType() {
         this.bitField0_ &= -513;
         this.ruleType_ = 0;
         this.onChanged();
         return this;
      }

      public String getPlaceId() {
         Object ref = this.placeId_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.placeId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getPlaceIdBytes() {
         Object ref = this.placeId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.placeId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Null throws; bit 1024 marks placeId as set.
       */
      public Builder setPlaceId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.placeId_ = value;
            this.bitField0_ |= 1024;
            this.onChanged();
            return this;
         }
      }

      /**
       * -1025 is ~1024, clearing placeId's set bit.
       */
      public Builder clearPlaceId() {
         this.placeId_ = RuleInfo.getDefaultInstance().getPlaceId();
         this.bitField0_ &= -1025;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check, for placeId.
       */
      public Builder setPlaceIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.placeId_ = value;
            this.bitField0_ |= 1024;
            this.onChanged();
            return this;
         }
      }

      public String getUid() {
         Object ref = this.uid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.uid_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getUidBytes() {
         Object ref = this.uid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.uid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Null throws; bit 2048 marks uid as set.
       */
      public Builder setUid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.uid_ = value;
            this.bitField0_ |= 2048;
            this.onChanged();
            return this;
         }
      }

      /**
       * -2049 is ~2048, clearing uid's set bit.
       */
      public Builder clearUid() {
         this.uid_ = RuleInfo.getDefaultInstance().getUid();
         this.bitField0_ &= -2049;
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check, for uid.
       */
      public Builder setUidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.uid_ = value;
            this.bitField0_ |= 2048;
            this.onChanged();
            return this;
         }
      }
   }
}
