/*
 * Holds a protobuf message with an int64 `total` (field 1) and a repeated list of
 * `FaceDetectInfoV2` messages (field 2), plus the code to parse, serialize, compare and build it.
 * A `Resp` is not changed after it is built; the nested `Builder` collects values and
 * `buildPartial` moves them into a new `Resp`. `PARSER` runs wire bytes through a fresh
 * `Builder`'s `mergeFrom` and returns `buildPartial`, attaching whatever was read to any parse
 * error. Serialization writes `total` only when non-zero, then each list element, then unknown
 * fields. Size and hash results are cached in memo fields from the base class.
 */
package faceUser.PeoplePassList;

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

import common.face.FaceDetectInfoV2;
import common.face.FaceDetectInfoV2OrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Resp extends GeneratedMessageV3 implements RespOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int TOTAL_FIELD_NUMBER = 1;
   /**
    * Field 1. Zero is the default and is never written, so a zero `total` and an absent one read
    * back the same after a round trip.
    */
   private long total_;
   public static final int FDI_FIELD_NUMBER = 2;
   /**
    * Field 2. A built message may share this list with the builder that made it. The builder wraps
    * the list as unmodifiable and clears its private-copy bit first, so later builder edits copy
    * before they write.
    */
   private List<FaceDetectInfoV2> fdi_;
   /**
    * Holds -1 until `isInitialized` first runs, then 1.
    */
   private byte memoizedIsInitialized;
   /**
    * An empty message with `total` 0 and an empty list. `newBuilder` starts from it, and
    * `toBuilder` treats it specially.
    */
   private static final Resp DEFAULT_INSTANCE = new Resp();
   private static final Parser<Resp> PARSER = new AbstractParser<Resp>() {
      public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Resp.Builder builder = Resp.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // Attaches the fields read before the error, so a caller catching the exception can
            // still inspect the partial message.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // Turns the unchecked missing-field exception into the checked parse exception type
            // this parser declares.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         return builder.buildPartial();
      }
   };

   /**
    * Leaves `fdi_` unset. `buildPartial` fills it in right after this constructor through
    * `buildPartialRepeatedFields`, so nothing else may call this constructor alone.
    */
   private Resp(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.total_ = 0L;
      this.memoizedIsInitialized = -1;
   }

   private Resp() {
      this.total_ = 0L;
      this.memoizedIsInitialized = -1;
      this.fdi_ = Collections.emptyList();
   }

   public Object newInstance(UnusedPrivateParameter unused) {
      return new Resp();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return PeoplePassListProto.internal_static_PeoplePassList_Resp_descriptor;
   }

   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return PeoplePassListProto.internal_static_PeoplePassList_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Resp.Builder.class);
   }

   public long getTotal() {
      return this.total_;
   }

   public List<FaceDetectInfoV2> getFdiList() {
      return this.fdi_;
   }

   public List<? extends FaceDetectInfoV2OrBuilder> getFdiOrBuilderList() {
      return this.fdi_;
   }

   public int getFdiCount() {
      return this.fdi_.size();
   }

   public FaceDetectInfoV2 getFdi(int index) {
      return this.fdi_.get(index);
   }

   public FaceDetectInfoV2OrBuilder getFdiOrBuilder(int index) {
      return this.fdi_.get(index);
   }

   /**
    * No field is checked, so the cached value is set to 1 on the first call and the result is
    * true.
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
    * Fields are written in ascending field order, and `total` is skipped when 0. Each list element
    * is written with tag 2 as a length-delimited message. Unknown fields go last, so data from
    * fields this class does not know survives a round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.total_ != 0L) {
         output.writeInt64(1, this.total_);
      }

      for(int i = 0; i < this.fdi_.size(); ++i) {
         output.writeMessage(2, this.fdi_.get(i));
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * `memoizedSize` of -1 means not yet computed. Example: with `total` 5 and an empty list,
    * `computeInt64Size(1, 5)` counts one tag byte and one varint byte, giving 2.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.total_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.total_);
         }

         for(int i = 0; i < this.fdi_.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(2, this.fdi_.get(i));
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * A non-`Resp` is handed to the base-class comparison. Otherwise the totals, the lists element
    * by element (via `List.equals`) and the unknown fields must all match.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Resp)) {
         return super.equals(obj);
      } else {
         Resp other = (Resp)obj;
         if (this.getTotal() != other.getTotal()) {
            return false;
         } else if (!this.getFdiList().equals(other.getFdiList())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * A memo value of 0 means not computed, so a hash that happens to come out 0 is recomputed on
    * each call. `total` is always mixed in, but the list only when it has elements.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getTotal());
         if (this.getFdiCount() > 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getFdiList().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Every `parseFrom` overload hands the input to `PARSER`. On malformed bytes it throws
    * `InvalidProtocolBufferException` carrying the partial message.
    */
   public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads go through `parseWithIOException`, so a failure reading the stream
    * surfaces as an `IOException` rather than only as a parse exception.
    */
   public static Resp parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then only that many bytes, so several messages can be read
    * one after another from the same stream.
    */
   public static Resp parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static Resp parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from an empty builder and merges `prototype` into it. A zero `total` in `prototype` is
    * therefore not copied, which equals the default anyway.
    */
   public static Builder newBuilder(Resp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // The default instance has nothing to merge, so it gets a bare builder. Any other instance
      // has its fields merged into a new builder.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * The parent passed here is told of changes through `onChanged`, so an enclosing builder sees
    * edits to this nested one.
    */
   public Builder newBuilderForType(BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static Resp getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Resp> parser() {
      return PARSER;
   }

   public Parser<Resp> getParserForType() {
      return PARSER;
   }

   public Resp getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart of `Resp`. Field 2 lives either in `fdi_` (list mode) or in `fdiBuilder_`
    * (field-builder mode). Each list accessor checks which mode is active.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RespOrBuilder {
      // bit 0: total_ set; bit 1: fdi_ is a private mutable copy
      private int bitField0_;
      private long total_;
      /**
       * In list mode this may be a shared, unmodifiable list until `ensureFdiIsMutable` copies it.
       * After `getFdiFieldBuilder` runs, this is null.
       */
      private List<FaceDetectInfoV2> fdi_;
      /**
       * Null until a nested element builder is requested. It then owns the elements and accessors
       * route to it.
       */
      private RepeatedFieldBuilderV3<FaceDetectInfoV2, FaceDetectInfoV2.Builder, FaceDetectInfoV2OrBuilder> fdiBuilder_;

      public static final Descriptors.Descriptor getDescriptor() {
         return PeoplePassListProto.internal_static_PeoplePassList_Resp_descriptor;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return PeoplePassListProto.internal_static_PeoplePassList_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
      }

      private Builder() {
         this.fdi_ = Collections.emptyList();
      }

      private Builder(BuilderParent parent) {
         super(parent);
         this.fdi_ = Collections.emptyList();
      }

      /**
       * Resets both fields. In field-builder mode the field builder is kept and emptied, so the
       * builder stays in that mode after `clear`.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.total_ = 0L;
         if (this.fdiBuilder_ == null) {
            this.fdi_ = Collections.emptyList();
         } else {
            this.fdi_ = null;
            this.fdiBuilder_.clear();
         }

         this.bitField0_ &= -3;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return PeoplePassListProto.internal_static_PeoplePassList_Resp_descriptor;
      }

      public Resp getDefaultInstanceForType() {
         return Resp.getDefaultInstance();
      }

      /**
       * Uses `Resp.isInitialized` on the freshly built message to decide whether to throw.
       */
      public Resp build() {
         Resp result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Repeated fields are handled first, and that step clears bit 1. So `bitField0_ != 0`
       * afterwards means only that `total` was set, and `buildPartial0` is skipped when it was
       * not, leaving the constructor's 0.
       */
      public Resp buildPartial() {
         Resp result = new Resp(this);
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * Freezing the list and clearing bit 1 lets the result share the builder's list. The next
       * builder edit then goes through `ensureFdiIsMutable`, which copies first, so the built
       * `Resp` never changes under its holder.
       */
      private void buildPartialRepeatedFields(Resp result) {
         if (this.fdiBuilder_ == null) {
            if ((this.bitField0_ & 2) != 0) {
               this.fdi_ = Collections.unmodifiableList(this.fdi_);
               this.bitField0_ &= -3;
            }

            result.fdi_ = this.fdi_;
         } else {
            result.fdi_ = this.fdiBuilder_.build();
         }

      }

      /**
       * Copies `total` only when bit 0 is set, for example after `setTotal` or after reading tag
       * 8.
       */
      private void buildPartial0(Resp result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            result.total_ = this.total_;
         }

      }

      public Builder clone() {
         return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Each tag is `(field << 3) | wireType`: 8 is field 1 as a varint, 18 is field 2
       * length-delimited, and 0 marks end of input. Other tags are kept as unknown fields.
       * `parseUnknownField` returning false ends the loop early. `onChanged` runs in `finally`, so
       * a parent is notified even when parsing fails partway. `unwrapIOException` rethrows the
       * underlying I/O error when there is one.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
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
                     case 8:
                        // If tag 8 appears more than once, the last value wins.
                        this.total_ = input.readInt64();
                        this.bitField0_ |= 1;
                        break;
                     case 18:
                        // Each occurrence of tag 18 appends one element, so elements accumulate in
                        // wire order.
                        FaceDetectInfoV2 m = input.readMessage(FaceDetectInfoV2.parser(), extensionRegistry);
                        if (this.fdiBuilder_ == null) {
                           this.ensureFdiIsMutable();
                           this.fdi_.add(m);
                        } else {
                           this.fdiBuilder_.addMessage(m);
                        }
                        break;
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.unwrapIOException();
            } finally {
               this.onChanged();
            }

            return this;
         }
      }

      /**
       * A `Resp` takes the typed merge below. Any other message goes through the base class's
       * descriptor-based merge.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof Resp) {
            return this.mergeFrom((Resp)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * `total` is copied only when non-zero, so merging a message whose `total` is 0 keeps this
       * builder's value. Lists are concatenated: this `[a]` merged with `[b, c]` gives `[a, b,
       * c]`. When this list is empty, `other`'s list is adopted and shared, with bit 1 cleared so
       * a later add copies it first.
       */
      public Builder mergeFrom(Resp other) {
         if (other == Resp.getDefaultInstance()) {
            return this;
         } else {
            if (other.getTotal() != 0L) {
               this.setTotal(other.getTotal());
            }

            if (this.fdiBuilder_ == null) {
               if (!other.fdi_.isEmpty()) {
                  if (this.fdi_.isEmpty()) {
                     this.fdi_ = other.fdi_;
                     this.bitField0_ &= -3;
                  } else {
                     this.ensureFdiIsMutable();
                     this.fdi_.addAll(other.fdi_);
                  }

                  this.onChanged();
               }
            } else if (!other.fdi_.isEmpty()) {
               if (this.fdiBuilder_.isEmpty()) {
                  // An empty field builder is dropped so `other`'s list can be adopted directly.
                  // It is recreated only when `alwaysUseFieldBuilders` demands field-builder mode.
                  this.fdiBuilder_.dispose();
                  this.fdiBuilder_ = null;
                  this.fdi_ = other.fdi_;
                  this.bitField0_ &= -3;
                  this.fdiBuilder_ = Resp.alwaysUseFieldBuilders ? this.getFdiFieldBuilder() : null;
               } else {
                  this.fdiBuilder_.addAllMessages(other.fdi_);
               }
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      public long getTotal() {
         return this.total_;
      }

      /**
       * Sets bit 0 even for 0, so `buildPartial0` copies the value. The result equals the default.
       */
      public Builder setTotal(long value) {
         this.total_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * Clearing bit 0 makes `buildPartial0` skip `total`, leaving the constructor's 0.
       */
      public Builder clearTotal() {
         this.bitField0_ &= -2;
         this.total_ = 0L;
         this.onChanged();
         return this;
      }

      /**
       * Copy-on-write step. When bit 1 is clear, `fdi_` may be shared with a built message or be
       * the empty list, so it is copied into a fresh `ArrayList` before any write.
       */
      private void ensureFdiIsMutable() {
         if ((this.bitField0_ & 2) == 0) {
            this.fdi_ = new ArrayList(this.fdi_);
            this.bitField0_ |= 2;
         }

      }

      public List<FaceDetectInfoV2> getFdiList() {
         // In list mode callers get an unmodifiable view, so changes must go through the builder
         // methods.
         return this.fdiBuilder_ == null ? Collections.unmodifiableList(this.fdi_) : this.fdiBuilder_.getMessageList();
      }

      public int getFdiCount() {
         return this.fdiBuilder_ == null ? this.fdi_.size() : this.fdiBuilder_.getCount();
      }

      public FaceDetectInfoV2 getFdi(int index) {
         return this.fdiBuilder_ == null ? this.fdi_.get(index) : this.fdiBuilder_.getMessage(index);
      }

      /**
       * In list mode, null is rejected before the copy, and an index outside `0..size-1` makes
       * `ArrayList.set` throw.
       */
      public Builder setFdi(int index, FaceDetectInfoV2 value) {
         if (this.fdiBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureFdiIsMutable();
            this.fdi_.set(index, value);
            this.onChanged();
         } else {
            this.fdiBuilder_.setMessage(index, value);
         }

         return this;
      }

      /**
       * `builderForValue` is built at once, so later edits to that builder do not reach this list.
       */
      public Builder setFdi(int index, FaceDetectInfoV2.Builder builderForValue) {
         if (this.fdiBuilder_ == null) {
            this.ensureFdiIsMutable();
            this.fdi_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.fdiBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addFdi(FaceDetectInfoV2 value) {
         if (this.fdiBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureFdiIsMutable();
            this.fdi_.add(value);
            this.onChanged();
         } else {
            this.fdiBuilder_.addMessage(value);
         }

         return this;
      }

      /**
       * Inserts at `index` and shifts later elements up. In list mode `index` may equal the size,
       * which appends.
       */
      public Builder addFdi(int index, FaceDetectInfoV2 value) {
         if (this.fdiBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureFdiIsMutable();
            this.fdi_.add(index, value);
            this.onChanged();
         } else {
            this.fdiBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addFdi(FaceDetectInfoV2.Builder builderForValue) {
         if (this.fdiBuilder_ == null) {
            this.ensureFdiIsMutable();
            this.fdi_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.fdiBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addFdi(int index, FaceDetectInfoV2.Builder builderForValue) {
         if (this.fdiBuilder_ == null) {
            this.ensureFdiIsMutable();
            this.fdi_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.fdiBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Appends the values in iteration order after the current elements.
       */
      public Builder addAllFdi(Iterable<? extends FaceDetectInfoV2> values) {
         if (this.fdiBuilder_ == null) {
            this.ensureFdiIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.fdi_);
            this.onChanged();
         } else {
            this.fdiBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * Puts back the shared empty list and clears bit 1, so the next add starts a fresh private
       * `ArrayList`.
       */
      public Builder clearFdi() {
         if (this.fdiBuilder_ == null) {
            this.fdi_ = Collections.emptyList();
            this.bitField0_ &= -3;
            this.onChanged();
         } else {
            this.fdiBuilder_.clear();
         }

         return this;
      }

      /**
       * In list mode, later elements shift down by one, and an index outside the list makes
       * `ArrayList.remove` throw.
       */
      public Builder removeFdi(int index) {
         if (this.fdiBuilder_ == null) {
            this.ensureFdiIsMutable();
            this.fdi_.remove(index);
            this.onChanged();
         } else {
            this.fdiBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Switches this builder to field-builder mode for good. Edits made through the returned
       * builder appear in the next `build`.
       */
      public FaceDetectInfoV2.Builder getFdiBuilder(int index) {
         return this.getFdiFieldBuilder().getBuilder(index);
      }

      public FaceDetectInfoV2OrBuilder getFdiOrBuilder(int index) {
         return this.fdiBuilder_ == null ? this.fdi_.get(index) : this.fdiBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends FaceDetectInfoV2OrBuilder> getFdiOrBuilderList() {
         return this.fdiBuilder_ != null ? this.fdiBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.fdi_);
      }

      public FaceDetectInfoV2.Builder addFdiBuilder() {
         // Appends a default element and returns its builder. The element is materialized from
         // that builder when `build` runs.
         return this.getFdiFieldBuilder().addBuilder(FaceDetectInfoV2.getDefaultInstance());
      }

      public FaceDetectInfoV2.Builder addFdiBuilder(int index) {
         return this.getFdiFieldBuilder().addBuilder(index, FaceDetectInfoV2.getDefaultInstance());
      }

      public List<FaceDetectInfoV2.Builder> getFdiBuilderList() {
         return this.getFdiFieldBuilder().getBuilderList();
      }

      /**
       * Hands over the current list, whether it is already a private copy (bit 1), the parent for
       * change notices, and the clean state. `fdi_` is then nulled, so the list-mode branches must
       * no longer run.
       */
      private RepeatedFieldBuilderV3<FaceDetectInfoV2, FaceDetectInfoV2.Builder, FaceDetectInfoV2OrBuilder> getFdiFieldBuilder() {
         if (this.fdiBuilder_ == null) {
            this.fdiBuilder_ = new RepeatedFieldBuilderV3(this.fdi_, (this.bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean());
            this.fdi_ = null;
         }

         return this.fdiBuilder_;
      }
   }
}
