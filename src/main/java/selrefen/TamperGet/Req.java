/*
 * Holds a message with an access token string (field 1) and a repeated list of QueryInfo messages
 * (field 2), together with the mutable Builder that assembles it. Parsed data enters through the
 * static parseFrom overloads, which go through PARSER into Builder.mergeFrom(CodedInputStream,
 * ...). Hand-built data enters through the Builder setters. Builder.buildPartial then moves the
 * builder's fields into a new Req. The token is kept as either a String or a UTF-8 ByteString and
 * is converted lazily on access. Builder tracks its state with bit 1 (token set) and bit 2 (list
 * is a private mutable copy).
 */
package selrefen.TamperGet;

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

public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a ByteString; the getters swap in the converted form, and volatile
    * makes that cached swap visible to other threads reading the same message.
    */
   private volatile Object accessToken_;
   public static final int QUERYS_FIELD_NUMBER = 2;
   /**
    * Whatever list the builder handed over in buildPartialRepeatedFields; the message only reads
    * it and returns it without copying.
    */
   private List<QueryInfo> querys_;
   /**
    * -1 means not yet computed and 1 means initialized; isInitialized only ever stores 1.
    */
   private byte memoizedIsInitialized;
   private static final Req DEFAULT_INSTANCE = new Req();
   /**
    * Parses through a fresh Builder and, on any failure, attaches what was read so far via
    * buildPartial so callers can inspect the partial message; plain IOExceptions are wrapped into
    * InvalidProtocolBufferException.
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

         // buildPartial skips the initialization check; AbstractParser's parseFrom methods run
         // that check on the returned message.
         return builder.buildPartial();
      }
   };

   /**
    * Used only by Builder.buildPartial, which overwrites querys_ right after construction and
    * accessToken_ when bit 1 is set; until then querys_ is null.
    */
   private Req(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.accessToken_ = "";
      this.memoizedIsInitialized = -1;
   }

   /**
    * Builds the empty message used as DEFAULT_INSTANCE, with an empty token and the shared empty
    * list.
    */
   private Req() {
      this.accessToken_ = "";
      this.memoizedIsInitialized = -1;
      this.accessToken_ = "";
      this.querys_ = Collections.emptyList();
   }

   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Req();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return TamperGetProto.internal_static_TamperGet_Req_descriptor;
   }

   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return TamperGetProto.internal_static_TamperGet_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
   }

   /**
    * Bytes from parsing are decoded as UTF-8 once and the String is cached back into the field, so
    * later calls skip decoding; for example, bytes 0x61 0x62 become "ab" and accessToken_ then
    * holds "ab".
    */
   public String getAccessToken() {
      Object ref = this.accessToken_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.accessToken_ = s;
         return s;
      }
   }

   /**
    * The reverse of getAccessToken: encodes a stored String to UTF-8 once and caches the bytes, so
    * the field holds whichever form was requested last.
    */
   public ByteString getAccessTokenBytes() {
      Object ref = this.accessToken_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.accessToken_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Returns the stored list itself, without copying.
    */
   public List<QueryInfo> getQuerysList() {
      return this.querys_;
   }

   public List<? extends QueryInfoOrBuilder> getQuerysOrBuilderList() {
      return this.querys_;
   }

   public int getQuerysCount() {
      return this.querys_.size();
   }

   public QueryInfo getQuerys(int index) {
      return this.querys_.get(index);
   }

   public QueryInfoOrBuilder getQuerysOrBuilder(int index) {
      return this.querys_.get(index);
   }

   /**
    * The message has no required fields, so nothing can be missing; the first call stores 1 and
    * later calls return from the cache.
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
    * The token is omitted when empty. Each query is written as its own length-delimited field-2
    * entry in list order. Unknown fields kept from parsing are appended last, so they survive a
    * round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
         GeneratedMessageV3.writeString(output, 1, this.accessToken_);
      }

      for(int i = 0; i < this.querys_.size(); ++i) {
         output.writeMessage(2, this.querys_.get(i));
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * Cached in memoizedSize because the message does not change; -1 marks not yet computed.
    * Example: token "ab", no queries and no unknown fields gives 1 tag byte + 1 length byte + 2
    * bytes = 4.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.accessToken_);
         }

         for(int i = 0; i < this.querys_.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(2, this.querys_.get(i));
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Tokens are compared as decoded Strings, so a message holding the token as bytes equals one
    * holding it as a String; objects that are not a Req fall back to the superclass check.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Req)) {
         return super.equals(obj);
      } else {
         Req other = (Req)obj;
         if (!this.getAccessToken().equals(other.getAccessToken())) {
            return false;
         } else if (!this.getQuerysList().equals(other.getQuerysList())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * A stored 0 means not yet computed, so a hash that really is 0 is recomputed on every call.
    * Field 1 is always mixed in, even when empty. Field 2 is mixed in only when the list is
    * non-empty.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getAccessToken().hashCode();
         if (this.getQuerysCount() > 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getQuerysList().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Each byte-source overload hands the data straight to PARSER, which throws
    * InvalidProtocolBufferException on malformed input.
    */
   public static Req parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Req parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * parseWithIOException lets errors from the underlying stream surface as IOException instead of
    * being wrapped.
    */
   public static Req parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix before the message, so several messages written with
    * writeDelimitedTo can be read back one after another from one stream.
    */
   public static Req parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static Req parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      // DEFAULT_INSTANCE.toBuilder() takes the first branch of toBuilder, so this returns a blank
      // Builder without any merge.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(Req prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // Merging from the default instance would add nothing, so that case skips mergeFrom.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * The parent passed here is notified through onChanged whenever this builder changes, which
    * lets a containing message's builder track nested edits.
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
    * In bitField0_, value 1 means the token was set and must be copied by buildPartial0, and value
    * 2 means querys_ is a private ArrayList this builder may mutate in place. The list lives in
    * querys_ until getQuerysFieldBuilder moves it into querysBuilder_ and sets querys_ to null.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
      private int bitField0_;
      private Object accessToken_;
      private List<QueryInfo> querys_;
      private RepeatedFieldBuilderV3<QueryInfo, QueryInfo.Builder, QueryInfoOrBuilder> querysBuilder_;

      public static final Descriptors.Descriptor getDescriptor() {
         return TamperGetProto.internal_static_TamperGet_Req_descriptor;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return TamperGetProto.internal_static_TamperGet_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
      }

      private Builder() {
         this.accessToken_ = "";
         this.querys_ = Collections.emptyList();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.accessToken_ = "";
         this.querys_ = Collections.emptyList();
      }

      /**
       * When a field builder exists, it is kept and emptied and querys_ stays null, as that mode
       * requires; otherwise the list goes back to the shared empty list.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.accessToken_ = "";
         if (this.querysBuilder_ == null) {
            this.querys_ = Collections.emptyList();
         } else {
            this.querys_ = null;
            this.querysBuilder_.clear();
         }

         this.bitField0_ &= -3;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return TamperGetProto.internal_static_TamperGet_Req_descriptor;
      }

      public Req getDefaultInstanceForType() {
         return Req.getDefaultInstance();
      }

      /**
       * result.isInitialized always returns true for this message, so this returns the same result
       * as buildPartial.
       */
      public Req build() {
         Req result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Repeated fields go first because buildPartialRepeatedFields clears bit 2, leaving only bit
       * 1 to decide whether buildPartial0 runs. Example: a builder given only queries has bits 2,
       * which drop to 0, so buildPartial0 is skipped and the result keeps the empty token.
       */
      public Req buildPartial() {
         Req result = new Req(this);
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * The mutable list is wrapped as unmodifiable and bit 2 is cleared, so the next edit on this
       * builder copies the list instead of changing the one the result now shares.
       */
      private void buildPartialRepeatedFields(Req result) {
         if (this.querysBuilder_ == null) {
            if ((this.bitField0_ & 2) != 0) {
               this.querys_ = Collections.unmodifiableList(this.querys_);
               this.bitField0_ &= -3;
            }

            result.querys_ = this.querys_;
         } else {
            result.querys_ = this.querysBuilder_.build();
         }

      }

      /**
       * Copies the token only when bit 1 is set; otherwise the empty string from the Req
       * constructor stays.
       */
      private void buildPartial0(Req result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            result.accessToken_ = this.accessToken_;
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
       * A Req takes the typed field-by-field merge below; any other message type goes to the
       * superclass's descriptor-based merge.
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
       * An empty token in other counts as unset and does not overwrite this one. Queries are
       * appended. Example: this holds [a] and other holds [b, c], so ensureQuerysIsMutable copies
       * [a] and addAll gives [a, b, c].
       */
      public Builder mergeFrom(Req other) {
         if (other == Req.getDefaultInstance()) {
            return this;
         } else {
            if (!other.getAccessToken().isEmpty()) {
               this.accessToken_ = other.accessToken_;
               this.bitField0_ |= 1;
               this.onChanged();
            }

            if (this.querysBuilder_ == null) {
               if (!other.querys_.isEmpty()) {
                  // An empty list adopts other's list by reference, and bit 2 is cleared so a
                  // later edit copies it before mutating.
                  if (this.querys_.isEmpty()) {
                     this.querys_ = other.querys_;
                     this.bitField0_ &= -3;
                  } else {
                     this.ensureQuerysIsMutable();
                     this.querys_.addAll(other.querys_);
                  }

                  this.onChanged();
               }
            } else if (!other.querys_.isEmpty()) {
               // An empty field builder is discarded in favour of sharing other's list; it is
               // recreated only when alwaysUseFieldBuilders is set.
               if (this.querysBuilder_.isEmpty()) {
                  this.querysBuilder_.dispose();
                  this.querysBuilder_ = null;
                  this.querys_ = other.querys_;
                  this.bitField0_ &= -3;
                  this.querysBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getQuerysFieldBuilder() : null;
               } else {
                  this.querysBuilder_.addAllMessages(other.querys_);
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

      /**
       * Each tag is the field number shifted left 3 bits ORed with the wire type: 10 is field 1
       * and 18 is field 2, both length-delimited, and 0 marks end of input. A repeated token tag
       * replaces the earlier value, each field-2 entry is appended, and any other tag is stored as
       * an unknown field. The finally block runs onChanged even when parsing fails, so a parent
       * sees the partial changes.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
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
                     // Invalid UTF-8 here raises InvalidProtocolBufferException rather than being
                     // stored.
                     this.accessToken_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 1;
                     break;
                  case 18:
                     QueryInfo m = input.readMessage(QueryInfo.parser(), extensionRegistry);
                     if (this.querysBuilder_ == null) {
                        this.ensureQuerysIsMutable();
                        this.querys_.add(m);
                     } else {
                        this.querysBuilder_.addMessage(m);
                     }
                     break;
                  default:
                     // parseUnknownField returns false on an end-group tag, which ends the loop
                     // just as tag 0 does.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // If the protobuf exception wraps a stream IOException, that IOException is thrown
               // instead.
               throw e.unwrapIOException();
            } finally {
               this.onChanged();
            }

            return this;
         }
      }

      public String getAccessToken() {
         Object ref = this.accessToken_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.accessToken_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getAccessTokenBytes() {
         Object ref = this.accessToken_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.accessToken_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * An empty string is accepted and still sets bit 1, but writeTo omits it because it is
       * empty.
       */
      public Builder setAccessToken(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.accessToken_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      /**
       * Restores the default empty token and clears bit 1, so buildPartial0 skips the copy.
       */
      public Builder clearAccessToken() {
         this.accessToken_ = Req.getDefaultInstance().getAccessToken();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      /**
       * The bytes are checked as UTF-8 up front, and invalid input throws, so getAccessToken can
       * later decode them without loss.
       */
      public Builder setAccessTokenBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.accessToken_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      /**
       * Copy-on-write: the first mutation copies a shared or unmodifiable list into a new
       * ArrayList and sets bit 2; later mutations reuse that copy until buildPartial hands it off.
       */
      private void ensureQuerysIsMutable() {
         if ((this.bitField0_ & 2) == 0) {
            this.querys_ = new ArrayList<>(this.querys_);
            this.bitField0_ |= 2;
         }

      }

      /**
       * In list mode, callers get a read-only view, so they cannot bypass ensureQuerysIsMutable.
       */
      public List<QueryInfo> getQuerysList() {
         return this.querysBuilder_ == null ? Collections.unmodifiableList(this.querys_) : this.querysBuilder_.getMessageList();
      }

      public int getQuerysCount() {
         return this.querysBuilder_ == null ? this.querys_.size() : this.querysBuilder_.getCount();
      }

      public QueryInfo getQuerys(int index) {
         return this.querysBuilder_ == null ? this.querys_.get(index) : this.querysBuilder_.getMessage(index);
      }

      /**
       * The index must already exist in the list; in list mode a null value is rejected before any
       * copy is made.
       */
      public Builder setQuerys(int index, QueryInfo value) {
         if (this.querysBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureQuerysIsMutable();
            this.querys_.set(index, value);
            this.onChanged();
         } else {
            this.querysBuilder_.setMessage(index, value);
         }

         return this;
      }

      /**
       * builderForValue is built immediately, so later edits to that builder do not reach this
       * list.
       */
      public Builder setQuerys(int index, QueryInfo.Builder builderForValue) {
         if (this.querysBuilder_ == null) {
            this.ensureQuerysIsMutable();
            this.querys_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.querysBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addQuerys(QueryInfo value) {
         if (this.querysBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureQuerysIsMutable();
            this.querys_.add(value);
            this.onChanged();
         } else {
            this.querysBuilder_.addMessage(value);
         }

         return this;
      }

      /**
       * Inserts at index and shifts later entries right; index may equal the current count to
       * append.
       */
      public Builder addQuerys(int index, QueryInfo value) {
         if (this.querysBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureQuerysIsMutable();
            this.querys_.add(index, value);
            this.onChanged();
         } else {
            this.querysBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addQuerys(QueryInfo.Builder builderForValue) {
         if (this.querysBuilder_ == null) {
            this.ensureQuerysIsMutable();
            this.querys_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.querysBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addQuerys(int index, QueryInfo.Builder builderForValue) {
         if (this.querysBuilder_ == null) {
            this.ensureQuerysIsMutable();
            this.querys_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.querysBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * The list is made mutable first, so the added values never touch a list shared with a built
       * message.
       */
      public Builder addAllQuerys(Iterable<? extends QueryInfo> values) {
         if (this.querysBuilder_ == null) {
            this.ensureQuerysIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.querys_);
            this.onChanged();
         } else {
            this.querysBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * Returns to the shared empty list and clears bit 2, so the next add copies it before
       * mutating.
       */
      public Builder clearQuerys() {
         if (this.querysBuilder_ == null) {
            this.querys_ = Collections.emptyList();
            this.bitField0_ &= -3;
            this.onChanged();
         } else {
            this.querysBuilder_.clear();
         }

         return this;
      }

      /**
       * The list is made mutable before removing; the index must exist in the list.
       */
      public Builder removeQuerys(int index) {
         if (this.querysBuilder_ == null) {
            this.ensureQuerysIsMutable();
            this.querys_.remove(index);
            this.onChanged();
         } else {
            this.querysBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Switches this builder into field-builder mode for the rest of its life and returns a
       * nested builder whose edits flow back into this list.
       */
      public QueryInfo.Builder getQuerysBuilder(int index) {
         return (QueryInfo.Builder)this.getQuerysFieldBuilder().getBuilder(index);
      }

      public QueryInfoOrBuilder getQuerysOrBuilder(int index) {
         return this.querysBuilder_ == null ? this.querys_.get(index) : this.querysBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends QueryInfoOrBuilder> getQuerysOrBuilderList() {
         return this.querysBuilder_ != null ? this.querysBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.querys_);
      }

      /**
       * Appends a new default QueryInfo entry and returns its builder for in-place editing.
       */
      public QueryInfo.Builder addQuerysBuilder() {
         return (QueryInfo.Builder)this.getQuerysFieldBuilder().addBuilder(QueryInfo.getDefaultInstance());
      }

      public QueryInfo.Builder addQuerysBuilder(int index) {
         return (QueryInfo.Builder)this.getQuerysFieldBuilder().addBuilder(index, QueryInfo.getDefaultInstance());
      }

      public List<QueryInfo.Builder> getQuerysBuilderList() {
         return this.getQuerysFieldBuilder().getBuilderList();
      }

      /**
       * Hands the current list, and whether this builder owns it (bit 2), to
       * RepeatedFieldBuilderV3, then sets querys_ to null; after this, every list method takes its
       * querysBuilder_ branch.
       */
      private RepeatedFieldBuilderV3<QueryInfo, QueryInfo.Builder, QueryInfoOrBuilder> getQuerysFieldBuilder() {
         if (this.querysBuilder_ == null) {
            this.querysBuilder_ = new RepeatedFieldBuilderV3<>(this.querys_, (this.bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean());
            this.querys_ = null;
         }

         return this.querysBuilder_;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
