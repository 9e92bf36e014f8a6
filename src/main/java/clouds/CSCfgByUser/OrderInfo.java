/*
 * Defines a message with three UTF-8 string fields and three int32 fields, numbered 1 to 6, in
 * proto3 style: empty strings and zeros are left out of the encoding. The Builder collects values
 * and records each field it sets in a bitmask, and buildPartial copies only the flagged fields
 * into a new message. PARSER drives Builder.mergeFrom over a CodedInputStream, and every static
 * parseFrom and parseDelimitedFrom overload goes through it. Each string field holds either a
 * String or a ByteString and is converted lazily and cached by whichever accessor last asked. The
 * message memoizes its serialized size and hash code.
 */
package clouds.CSCfgByUser;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class OrderInfo extends GeneratedMessageV3 implements OrderInfoOrBuilder {

   private static final long serialVersionUID = 0L;

   /**
    * Used by Builder.buildPartial. The string fields start empty so that fields the builder never
    * flagged keep their defaults; buildPartial0 then overwrites only the flagged ones.
    */
   private OrderInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.orderId_ = "";
      this.skuCode_ = "";
      this.saleCode_ = "";
   }

   /**
    * Builds the all-default instance used for DEFAULT_INSTANCE and newInstance.
    */
   private OrderInfo() {
      this.orderId_ = "";
      this.skuCode_ = "";
      this.saleCode_ = "";
   }

   /**
    * The protobuf runtime calls this reflectively to get a fresh empty message; the argument is
    * not used.
    */
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new OrderInfo();
   }

   /**
    * One descriptor, held in CSCfgByUserProto, is shared by the message and its Builder for
    * reflection and for hashing.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return CSCfgByUserProto.internal_static_CSCfgByUser_OrderInfo_descriptor;
   }

   /**
    * ensureFieldAccessorsInitialized binds the reflective accessors to OrderInfo and Builder on
    * first use and returns the same table afterwards.
    */
   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CSCfgByUserProto.internal_static_CSCfgByUser_OrderInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(OrderInfo.class, Builder.class);
   }

   /**
    * Holds either a String or a UTF-8 ByteString. Being volatile, a representation cached by one
    * thread's getter is visible to other threads.
    */
   private volatile Object orderId_;
   /**
    * Field 1 with length-delimited wire type 2 gives tag (1<<3)|2 = 10, the value
    * Builder.mergeFrom matches.
    */
   public static final int ORDER_ID_FIELD_NUMBER = 1;

   /**
    * A parsed message holds the ByteString form here. The first call decodes it as UTF-8 and
    * stores the String back, so later calls return it without decoding.
    */
   public String getOrderId() {
      Object ref = this.orderId_;
      if((ref instanceof String)) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String str = bytes.toStringUtf8();
         this.orderId_ = str;
         return str;
      }
   }

   /**
    * Does the reverse of getOrderId: it encodes the String once and caches the ByteString. The
    * field switches form according to whichever accessor ran last, but the value stays the same.
    */
   public com.google.protobuf.ByteString getOrderIdBytes() {
      Object ref = this.orderId_;
      if((ref instanceof String)) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.orderId_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   private volatile Object skuCode_;
   /**
    * Tag in mergeFrom is (2<<3)|2 = 18.
    */
   public static final int SKU_CODE_FIELD_NUMBER = 2;

   /**
    * Same lazy String caching as getOrderId.
    */
   public String getSkuCode() {
      Object ref = this.skuCode_;
      if((ref instanceof String)) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String str = bytes.toStringUtf8();
         this.skuCode_ = str;
         return str;
      }
   }

   public com.google.protobuf.ByteString getSkuCodeBytes() {
      Object ref = this.skuCode_;
      if((ref instanceof String)) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.skuCode_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   private volatile Object saleCode_;
   /**
    * Tag in mergeFrom is (3<<3)|2 = 26.
    */
   public static final int SALE_CODE_FIELD_NUMBER = 3;

   public String getSaleCode() {
      Object ref = this.saleCode_;
      if((ref instanceof String)) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String str = bytes.toStringUtf8();
         this.saleCode_ = str;
         return str;
      }
   }

   public com.google.protobuf.ByteString getSaleCodeBytes() {
      Object ref = this.saleCode_;
      if((ref instanceof String)) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.saleCode_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Varint wire type 0, so the tag is (4<<3)|0 = 32.
    */
   public static final int SKU_BAN_FIELD_NUMBER = 4;
   private int skuBan_ = 0;

   public int getSkuBan() {
      return this.skuBan_;
   }

   /**
    * Tag is (5<<3)|0 = 40.
    */
   public static final int SALE_BAN_FIELD_NUMBER = 5;
   private int saleBan_ = 0;

   public int getSaleBan() {
      return this.saleBan_;
   }

   /**
    * Tag is (6<<3)|0 = 48.
    */
   public static final int ORDER_TYPE_FIELD_NUMBER = 6;
   private int orderType_ = 0;

   public int getOrderType() {
      return this.orderType_;
   }

   /**
    * -1 means not yet checked, 0 means false and 1 means true.
    */
   private byte memoizedIsInitialized = -1;

   public final boolean isInitialized() {
      byte b = this.memoizedIsInitialized;
      if(b == 1) return true;
      if(b == 0) return false;
      // Nothing here can be missing, so the first check stores 1 and this method never returns
      // false.
      this.memoizedIsInitialized = 1;
      return true;
   }

   /**
    * Writes fields in number order and skips empty strings and zeros, since a proto3 reader treats
    * absent fields as defaults. Unknown fields kept from parsing are written last, so they survive
    * a round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if(!GeneratedMessageV3.isStringEmpty(this.orderId_)) GeneratedMessageV3.writeString(output, 1, this.orderId_);
      if(!GeneratedMessageV3.isStringEmpty(this.skuCode_)) GeneratedMessageV3.writeString(output, 2, this.skuCode_);
      if(!GeneratedMessageV3.isStringEmpty(this.saleCode_)) GeneratedMessageV3.writeString(output, 3, this.saleCode_);
      // writeInt32 sign-extends a negative value, so it always takes ten varint bytes on the wire.
      if(this.skuBan_ != 0) output.writeInt32(4, this.skuBan_);
      if(this.saleBan_ != 0) output.writeInt32(5, this.saleBan_);
      if(this.orderType_ != 0) output.writeInt32(6, this.orderType_);
      getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize comes from the base class and is -1 until first computed. Caching is possible
    * because a built message's values do not change.
    */
   public int getSerializedSize() {
      int i = this.memoizedSize;
      if(i != -1) return i;
      i = 0;
      // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For example,
      // orderId "A12" costs 1 + 1 + 3 = 5 bytes.
      if(!GeneratedMessageV3.isStringEmpty(this.orderId_)) i += GeneratedMessageV3.computeStringSize(1, this.orderId_);
      if(!GeneratedMessageV3.isStringEmpty(this.skuCode_)) i += GeneratedMessageV3.computeStringSize(2, this.skuCode_);
      if(!GeneratedMessageV3.isStringEmpty(this.saleCode_)) i += GeneratedMessageV3.computeStringSize(3, this.saleCode_);
      if(this.skuBan_ != 0) i += CodedOutputStream.computeInt32Size(4, this.skuBan_);
      if(this.saleBan_ != 0) i += CodedOutputStream.computeInt32Size(5, this.saleBan_);
      if(this.orderType_ != 0) i += CodedOutputStream.computeInt32Size(6, this.orderType_);
      // Unknown fields are counted so that the size matches what writeTo emits.
      i += getUnknownFields().getSerializedSize();
      this.memoizedSize = i;
      return i;
   }

   /**
    * Compares through the getters, so String versus ByteString storage does not affect the result.
    * Objects that are not OrderInfo fall back to the base class comparison.
    */
   public boolean equals(Object obj) {
      if(obj == this) return true;
      if(!(obj instanceof OrderInfo)) return super.equals(obj);
      OrderInfo other = (OrderInfo)obj;
      if(!getOrderId().equals(other.getOrderId())) return false;
      if(!getSkuCode().equals(other.getSkuCode())) return false;
      if(!getSaleCode().equals(other.getSaleCode())) return false;
      if(getSkuBan() != other.getSkuBan()) return false;
      if(getSaleBan() != other.getSaleBan()) return false;
      if(getOrderType() != other.getOrderType()) return false;
      if(!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
   }

   /**
    * A memoized value of 0 means "not computed", so a hash that happens to be 0 is recomputed on
    * every call. Each field mixes in its field number and then its value, and every compared field
    * takes part, which keeps the hash consistent with equals.
    */
   public int hashCode() {
      if(this.memoizedHashCode != 0) return this.memoizedHashCode;
      int i = 41;
      i = 19 * i + getDescriptor().hashCode();
      i = 37 * i + 1;
      i = 53 * i + getOrderId().hashCode();
      i = 37 * i + 2;
      i = 53 * i + getSkuCode().hashCode();
      i = 37 * i + 3;
      i = 53 * i + getSaleCode().hashCode();
      i = 37 * i + 4;
      i = 53 * i + getSkuBan();
      i = 37 * i + 5;
      i = 53 * i + getSaleBan();
      i = 37 * i + 6;
      i = 53 * i + getOrderType();
      i = 29 * i + getUnknownFields().hashCode();
      this.memoizedHashCode = i;
      return i;
   }

   /**
    * The byte-source overloads delegate to PARSER, which throws InvalidProtocolBufferException on
    * malformed input.
    */
   public static OrderInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (OrderInfo)PARSER.parseFrom(data);
   }

   public static OrderInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (OrderInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   public static OrderInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (OrderInfo)PARSER.parseFrom(data);
   }

   public static OrderInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (OrderInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   public static OrderInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (OrderInfo)PARSER.parseFrom(data);
   }

   public static OrderInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (OrderInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads use parseWithIOException so that a failure in the stream itself reaches
    * the caller as an IOException.
    */
   public static OrderInfo parseFrom(InputStream input) throws IOException {
      return (OrderInfo)GeneratedMessageV3.parseWithIOException(PARSER, (InputStream)input);
   }

   public static OrderInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (OrderInfo)GeneratedMessageV3.parseWithIOException(PARSER, (InputStream)input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first, so several messages can share one stream. Returns null
    * when the stream is already at its end.
    */
   public static OrderInfo parseDelimitedFrom(InputStream input) throws IOException {
      return (OrderInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, (InputStream)input);
   }

   public static OrderInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (OrderInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, (InputStream)input, extensionRegistry);
   }

   public static OrderInfo parseFrom(CodedInputStream input) throws IOException {
      return (OrderInfo)GeneratedMessageV3.parseWithIOException(PARSER, (CodedInputStream)input);
   }

   public static OrderInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (OrderInfo)GeneratedMessageV3.parseWithIOException(PARSER, (CodedInputStream)input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * The default instance's toBuilder returns a fresh empty Builder.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Merging copies only the prototype's non-empty and non-zero fields. Since the builder starts
    * empty, the result equals the prototype.
    */
   public static Builder newBuilder(OrderInfo prototype) {
      return (Builder)(DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // The default instance has nothing to copy, so the merge is skipped for it.
      return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
   }

   /**
    * The Builder is tied to its parent, so its onChanged calls notify the enclosing builder.
    */
   public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static OrderInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private static final OrderInfo DEFAULT_INSTANCE  = new OrderInfo();
   /**
    * Parses by merging into a Builder. On each failure path it attaches whatever was read so far
    * through setUnfinishedMessage, so callers can inspect the partial message from the exception.
    */
   private static final Parser<OrderInfo> PARSER  = new AbstractParser<OrderInfo>() {
         public OrderInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = OrderInfo.newBuilder();
            try {
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               // Other I/O failures are wrapped so that parsePartialFrom only ever throws
               // InvalidProtocolBufferException.
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is enough here because the message has no required fields to check.
            return builder.buildPartial();
         }
      };

   public static Parser<OrderInfo> parser() {
      return PARSER;
   }

   public Parser<OrderInfo> getParserForType() {
      return PARSER;
   }

   public OrderInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * A mutable counterpart of OrderInfo. bitField0_ bits 1, 2, 4, 8, 16 and 32 mark fields 1 to 6
    * as set, and buildPartial copies only the marked fields.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements OrderInfoOrBuilder {
      public static final Descriptors.Descriptor getDescriptor() {
         return CSCfgByUserProto.internal_static_CSCfgByUser_OrderInfo_descriptor;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return CSCfgByUserProto.internal_static_CSCfgByUser_OrderInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(OrderInfo.class, Builder.class);
      }

      /**
       * Starts with empty strings, matching the message defaults.
       */
      private Builder() {
         this.orderId_ = "";
         this.skuCode_ = "";
         this.saleCode_ = "";
      }

      /**
       * Used by newBuilderForType(parent) so that changes propagate to an enclosing builder.
       */
      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.orderId_ = "";
         this.skuCode_ = "";
         this.saleCode_ = "";
      }

      /**
       * Also resets the bitmask, so a following buildPartial copies nothing and yields an
       * all-default message.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.orderId_ = "";
         this.skuCode_ = "";
         this.saleCode_ = "";
         this.skuBan_ = 0;
         this.saleBan_ = 0;
         this.orderType_ = 0;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return CSCfgByUserProto.internal_static_CSCfgByUser_OrderInfo_descriptor;
      }

      public OrderInfo getDefaultInstanceForType() {
         return OrderInfo.getDefaultInstance();
      }

      /**
       * result.isInitialized() is always true for this message, so in practice build never throws.
       */
      public OrderInfo build() {
         OrderInfo result = this.buildPartial();
         if(result.isInitialized()) return result;
         throw newUninitializedMessageException(result);
      }

      /**
       * When no bit is set the copy step is skipped and the result keeps its constructor defaults.
       * For example, after only setSkuBan(3), bitField0_ is 8 and just skuBan_ is copied.
       */
      public OrderInfo buildPartial() {
         OrderInfo result = new OrderInfo(this);
         int i = this.bitField0_;
         if(i != 0) this.buildPartial0(result);
         this.onBuilt();
         return result;
      }

      /**
       * Tests each bit separately. For example, bitField0_ = 5 (1 | 4) copies orderId_ and
       * saleCode_ and leaves the other four fields at their defaults.
       */
      private void buildPartial0(OrderInfo result) {
         int i = this.bitField0_;
         // Copies the reference as stored, whether it is a String or a ByteString, without
         // converting it.
         if((i & 1) != 0) result.orderId_ = this.orderId_;
         if((i & 2) != 0) result.skuCode_ = this.skuCode_;
         if((i & 4) != 0) result.saleCode_ = this.saleCode_;
         if((i & 8) != 0) result.skuBan_ = this.skuBan_;
         if((i & 16) != 0) result.saleBan_ = this.saleBan_;
         if((i & 32) != 0) result.orderType_ = this.orderType_;
      }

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
       * An OrderInfo takes the typed path below; any other Message goes through the base class's
       * reflective merge.
       */
      public Builder mergeFrom(Message other) {
         if(other instanceof OrderInfo) return this.mergeFrom((OrderInfo)other);
         super.mergeFrom(other);
         return this;
      }

      public Builder mergeFrom(OrderInfo other) {
         // An identity check against the default instance, which has nothing to contribute.
         if(other == OrderInfo.getDefaultInstance()) return this;
         // Follows proto3 merge rules: non-empty or non-zero values overwrite, and defaults never
         // clear. For example, if this builder has skuBan 7 and other has 0, skuBan stays 7.
         if(!other.getOrderId().isEmpty()) {
            // Copies the raw representation, avoiding a decode and re-encode.
            this.orderId_ = other.orderId_;
            this.bitField0_ |= 1;
            this.onChanged();
         }
         if(!other.getSkuCode().isEmpty()) {
            this.skuCode_ = other.skuCode_;
            this.bitField0_ |= 2;
            this.onChanged();
         }
         if(!other.getSaleCode().isEmpty()) {
            this.saleCode_ = other.saleCode_;
            this.bitField0_ |= 4;
            this.onChanged();
         }
         // Going through the setter also sets the field's bit, so buildPartial copies the merged
         // value.
         if(other.getSkuBan() != 0) this.setSkuBan(other.getSkuBan());
         if(other.getSaleBan() != 0) this.setSaleBan(other.getSaleBan());
         if(other.getOrderType() != 0) this.setOrderType(other.getOrderType());
         // Unknown fields from other are added to this builder's set so that they are kept on
         // output.
         this.mergeUnknownFields(other.getUnknownFields());
         this.onChanged();
         return this;

      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags until readTag returns 0 at the end of input. Each tag is the field number
       * shifted left by 3, OR'd with the wire type. Fields may repeat, and a later value
       * overwrites an earlier one.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A null registry is rejected up front.
         if(extensionRegistry == null) throw new NullPointerException();
         boolean forever = false;
         try {
            while(!forever) {
               int i = input.readTag();
               if(i == 0) {
                  forever = true;
               } else {
                  if(i == 10) {
                     // readStringRequireUtf8 rejects invalid UTF-8 by throwing
                     // InvalidProtocolBufferException.
                     this.orderId_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 1;
                  } else if(i == 18) {
                     this.skuCode_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 2;
                  } else if(i == 26) {
                     this.saleCode_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 4;
                  } else if(i == 32) {
                     // Reads a varint and keeps its low 32 bits as a signed int.
                     this.skuBan_ = input.readInt32();
                     this.bitField0_ |= 8;
                  } else if(i == 40) {
                     this.saleBan_ = input.readInt32();
                     this.bitField0_ |= 16;
                  } else if(i == 48) {
                     this.orderType_ = input.readInt32();
                     this.bitField0_ |= 32;
                  } else {
                     // Unrecognised tags are stored in the unknown field set. A false return, such
                     // as for an end-group tag, stops the loop.
                     if(!super.parseUnknownField(input, extensionRegistry, i)) {
                        forever = true;
                     }
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // If the parse error wraps an underlying IOException, that IOException is rethrown
            // instead.
            throw e.unwrapIOException();
         } finally {
            // Runs in finally so that a parent builder is notified even when parsing stops partway
            // through.
            this.onChanged();
         }
         return this;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }

      /**
       * Bitmask of fields set on this builder; see the bit layout on the class.
       */
      private int bitField0_;
      private Object orderId_;

      /**
       * Same lazy conversion and caching as the message's getter.
       */
      public String getOrderId() {
         Object ref = this.orderId_;
         if(!(ref instanceof String)) {
            ByteString bytes = (ByteString)ref;
            String str = bytes.toStringUtf8();
            this.orderId_ = str;
            return str;
         } else {
            return (String)ref;
         }
      }

      public com.google.protobuf.ByteString getOrderIdBytes() {
         Object ref = this.orderId_;
         if((ref instanceof String)) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.orderId_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null and sets bit 1 so that buildPartial copies the value.
       */
      public Builder setOrderId(String value) {
         if(value == null) throw new NullPointerException();
         this.orderId_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * Restores the empty default and clears bit 1 (-2 is ~1), so buildPartial leaves the
       * message's own default.
       */
      public Builder clearOrderId() {
         this.orderId_ = OrderInfo.getDefaultInstance().getOrderId();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      /**
       * checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, so the later String
       * conversion stays lossless.
       */
      public Builder setOrderIdBytes(com.google.protobuf.ByteString value) {
         if(value == null) throw new NullPointerException();
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.orderId_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      private Object skuCode_;

      public String getSkuCode() {
         Object ref = this.skuCode_;
         if(!(ref instanceof String)) {
            ByteString bytes = (ByteString)ref;
            String str = bytes.toStringUtf8();
            this.skuCode_ = str;
            return str;
         } else {
            return (String)ref;
         }
      }

      public com.google.protobuf.ByteString getSkuCodeBytes() {
         Object ref = this.skuCode_;
         if((ref instanceof String)) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.skuCode_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setSkuCode(String value) {
         if(value == null) throw new NullPointerException();
         this.skuCode_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public Builder clearSkuCode() {
         this.skuCode_ = OrderInfo.getDefaultInstance().getSkuCode();
         // -3 is ~2, which clears only the skuCode bit.
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      public Builder setSkuCodeBytes(com.google.protobuf.ByteString value) {
         if(value == null) throw new NullPointerException();
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.skuCode_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      private Object saleCode_;

      public String getSaleCode() {
         Object ref = this.saleCode_;
         if(!(ref instanceof String)) {
            ByteString bytes = (ByteString)ref;
            String str = bytes.toStringUtf8();
            this.saleCode_ = str;
            return str;
         } else {
            return (String)ref;
         }
      }

      public com.google.protobuf.ByteString getSaleCodeBytes() {
         Object ref = this.saleCode_;
         if((ref instanceof String)) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.saleCode_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setSaleCode(String value) {
         if(value == null) throw new NullPointerException();
         this.saleCode_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public Builder clearSaleCode() {
         this.saleCode_ = OrderInfo.getDefaultInstance().getSaleCode();
         // -5 is ~4, which clears only the saleCode bit.
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      public Builder setSaleCodeBytes(com.google.protobuf.ByteString value) {
         if(value == null) throw new NullPointerException();
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.saleCode_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      private int skuBan_;

      public int getSkuBan() {
         return this.skuBan_;
      }

      /**
       * Setting 0 still sets bit 8. buildPartial then copies a 0, which encodes the same as the
       * default because writeTo skips zeros.
       */
      public Builder setSkuBan(int value) {
         this.skuBan_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public Builder clearSkuBan() {
         // -9 is ~8, which clears only the skuBan bit.
         this.bitField0_ &= -9;
         this.skuBan_ = 0;
         this.onChanged();
         return this;
      }

      private int saleBan_;

      public int getSaleBan() {
         return this.saleBan_;
      }

      public Builder setSaleBan(int value) {
         this.saleBan_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      public Builder clearSaleBan() {
         // -17 is ~16, which clears only the saleBan bit.
         this.bitField0_ &= -17;
         this.saleBan_ = 0;
         this.onChanged();
         return this;
      }

      private int orderType_;

      public int getOrderType() {
         return this.orderType_;
      }

      public Builder setOrderType(int value) {
         this.orderType_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      public Builder clearOrderType() {
         // -33 is ~32, which clears only the orderType bit.
         this.bitField0_ &= -33;
         this.orderType_ = 0;
         this.onChanged();
         return this;
      }
   }
}
