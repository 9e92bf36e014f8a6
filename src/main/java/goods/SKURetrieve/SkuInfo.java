/*
 * Holds one record of seventeen fields (string codes and texts, a repeated country list, a price,
 * integer and long counters, and one nested Sale message) as an immutable protobuf message, with a
 * nested mutable Builder that assembles, merges and parses it. Data comes in through the Builder's
 * setters or its mergeFrom on a CodedInputStream, and buildPartial copies the touched fields into
 * a new message. Data goes out through writeTo, whose byte count getSerializedSize computes by the
 * same rules. Each string field holds either a String or a ByteString, and a getter converts it on
 * first use and stores the converted form back in the same field. The Builder tracks one presence
 * bit per field, while the message keeps only one bit, for whether sales is present.
 */
package goods.SKURetrieve;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Once built, a field changes only by the getters swapping a String for its ByteString form or
 * back. A field never given a value reads as its default: empty string, zero, empty list, or the
 * default Sale.
 */
public final class SkuInfo extends GeneratedMessageV3 implements SkuInfoOrBuilder {
   /**
    * These numbers identify fields on the wire. A wire tag is (number << 3) | wire type, so field
    * 1, a length-delimited string, appears as tag 10, and field 6, a fixed 64-bit double, appears
    * as tag 49 in the Builder's parser.
    */
   public static final int ORG_CODE_FIELD_NUMBER = 1;
   public static final int SKU_CODE_FIELD_NUMBER = 2;
   public static final int SPU_CODE_FIELD_NUMBER = 3;
   public static final int NAME_FIELD_NUMBER = 4;
   public static final int COUNTRY_FIELD_NUMBER = 5;
   public static final int PRICE_FIELD_NUMBER = 6;
   public static final int UNIT_FIELD_NUMBER = 7;
   public static final int SERVICE_TIMESEC_FIELD_NUMBER = 8;
   public static final int BASE_INFO_FIELD_NUMBER = 9;
   public static final int DETAILS_INFO_FIELD_NUMBER = 10;
   public static final int SALES_FIELD_NUMBER = 11;
   public static final int REVIEW_FIELD_NUMBER = 12;
   public static final int REVIEW_USER_ID_FIELD_NUMBER = 13;
   public static final int REVIEW_TIME_FIELD_NUMBER = 14;
   public static final int DISABLE_FIELD_NUMBER = 15;
   public static final int BIND_TYPE_FIELD_NUMBER = 16;
   public static final int BIND_NUM_FIELD_NUMBER = 17;
   private static final long serialVersionUID = 0L;
   /**
    * Only bit 1 is used here, and it records whether sales was set. Scalars and strings have no
    * presence bit in the message, so for them a default value and an absent value look the same.
    */
   private int bitField0_;
   /**
    * Holds either a String or a ByteString of the same text. The field is volatile so that when a
    * getter replaces one form with the other, other threads see the whole new reference.
    */
   private volatile Object orgCode_ = "";
   private volatile Object skuCode_ = "";
   private volatile Object spuCode_ = "";
   private volatile Object name_ = "";
   /**
    * In a built message this is either the shared empty list or a list that buildPartial0 froze.
    * That lets getCountryList return it directly without copying.
    */
   private LazyStringArrayList country_ = LazyStringArrayList.emptyList();
   private double price_ = 0.0D;
   private volatile Object unit_ = "";
   private int serviceTimesec_ = 0;
   private volatile Object baseInfo_ = "";
   private volatile Object detailsInfo_ = "";
   /**
    * Null means the field is absent. getSales and getSalesOrBuilder then return the Sale default
    * instance, so callers never see null.
    */
   private Sale sales_;
   private int review_ = 0;
   private volatile Object reviewUserId_ = "";
   private long reviewTime_ = 0L;
   private int disable_ = 0;
   private int bindType_ = 0;
   private int bindNum_ = 0;
   /**
    * -1 means not yet checked and 1 means initialized. isInitialized caches its answer here.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * This empty message is shared. newBuilder starts from it, and toBuilder compares against it by
    * identity to skip a merge that would copy nothing.
    */
   private static final SkuInfo DEFAULT_INSTANCE = new SkuInfo();
   /**
    * Parses by merging the input into a fresh Builder. If anything fails, the thrown exception
    * carries the fields read so far as its unfinished message, so a caller can still inspect the
    * partial data.
    */
   private static final Parser<SkuInfo> PARSER = new AbstractParser<SkuInfo>() {
      public SkuInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = SkuInfo.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // A plain I/O error is wrapped, so every failure leaves this parser as an
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // Uses buildPartial rather than build, because the shared Builder's isInitialized check
         // returns true for this type and would not reject anything.
         return builder.buildPartial();
      }
   };

   /**
    * Used by buildPartial. The field initializers give every field its default first, and
    * buildPartial0 then overwrites only the fields the builder touched.
    */
   private SkuInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Creates the default instance and the blank messages that newInstance returns. The assignments
    * repeat the field initializers, so every field starts at its default.
    */
   private SkuInfo() {
      this.orgCode_ = "";
      this.skuCode_ = "";
      this.spuCode_ = "";
      this.name_ = "";
      this.country_ = LazyStringArrayList.emptyList();
      this.unit_ = "";
      this.baseInfo_ = "";
      this.detailsInfo_ = "";
      this.reviewUserId_ = "";
   }

   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new SkuInfo();
   }

   /**
    * The descriptor lives in SKURetrieveProto. Reflection uses it, and hashCode mixes in its hash,
    * so messages of different types hash apart.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return SKURetrieveProto.internal_static_SKURetrieve_SkuInfo_descriptor;
   }

   /**
    * Binds the reflective accessor table to this class and its Builder on first use. Later calls
    * reuse the binding.
    */
   public FieldAccessorTable internalGetFieldAccessorTable() {
      return SKURetrieveProto.internal_static_SKURetrieve_SkuInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(SkuInfo.class, Builder.class);
   }

   /**
    * If the field still holds bytes read from the wire, the bytes are decoded as UTF-8 once and
    * the String is stored back, so later calls skip the decoding. getOrgCodeBytes may swap the
    * field back to bytes, but both forms always describe the same text.
    */
   public String getOrgCode() {
      Object ref = this.orgCode_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.orgCode_ = s;
         return s;
      }
   }

   /**
    * The reverse conversion: the String is encoded to UTF-8 once and the ByteString is cached.
    * Repeated byte-level reads then avoid encoding again.
    */
   public ByteString getOrgCodeBytes() {
      Object ref = this.orgCode_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.orgCode_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Uses the same lazy String caching as getOrgCode, here for field 2.
    */
   public String getSkuCode() {
      Object ref = this.skuCode_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.skuCode_ = s;
         return s;
      }
   }

   public ByteString getSkuCodeBytes() {
      Object ref = this.skuCode_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.skuCode_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Uses the same lazy String caching as getOrgCode, here for field 3.
    */
   public String getSpuCode() {
      Object ref = this.spuCode_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.spuCode_ = s;
         return s;
      }
   }

   public ByteString getSpuCodeBytes() {
      Object ref = this.spuCode_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.spuCode_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getName() {
      Object ref = this.name_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.name_ = s;
         return s;
      }
   }

   public ByteString getNameBytes() {
      Object ref = this.name_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.name_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Returns the internal list itself, not a copy. In a built message that list is frozen, so a
    * caller cannot change the message through it.
    */
   public ProtocolStringList getCountryList() {
      return this.country_;
   }

   public int getCountryCount() {
      return this.country_.size();
   }

   /**
    * The index must be between 0 and getCountryCount() - 1. The list converts a stored ByteString
    * element to a String when it is read.
    */
   public String getCountry(int index) {
      return (String)this.country_.get(index);
   }

   public ByteString getCountryBytes(int index) {
      return this.country_.getByteString(index);
   }

   /**
    * The default is 0.0, and writeTo omits it.
    */
   public double getPrice() {
      return this.price_;
   }

   public String getUnit() {
      Object ref = this.unit_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.unit_ = s;
         return s;
      }
   }

   public ByteString getUnitBytes() {
      Object ref = this.unit_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.unit_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public int getServiceTimesec() {
      return this.serviceTimesec_;
   }

   public String getBaseInfo() {
      Object ref = this.baseInfo_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.baseInfo_ = s;
         return s;
      }
   }

   public ByteString getBaseInfoBytes() {
      Object ref = this.baseInfo_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.baseInfo_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getDetailsInfo() {
      Object ref = this.detailsInfo_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.detailsInfo_ = s;
         return s;
      }
   }

   public ByteString getDetailsInfoBytes() {
      Object ref = this.detailsInfo_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.detailsInfo_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * This is the only presence check in the message. getSales cannot tell an absent sales from an
    * empty Sale, because both return an empty value.
    */
   public boolean hasSales() {
      return (this.bitField0_ & 1) != 0;
   }

   public Sale getSales() {
      return this.sales_ == null ? Sale.getDefaultInstance() : this.sales_;
   }

   public SaleOrBuilder getSalesOrBuilder() {
      return this.sales_ == null ? Sale.getDefaultInstance() : this.sales_;
   }

   /**
    * Returns the int stored as field 12. Zero is both the default and the value that writeTo
    * omits.
    */
   public int getReview() {
      return this.review_;
   }

   public String getReviewUserId() {
      Object ref = this.reviewUserId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.reviewUserId_ = s;
         return s;
      }
   }

   public ByteString getReviewUserIdBytes() {
      Object ref = this.reviewUserId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.reviewUserId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Returns a 64-bit value written as field 14 with writeInt64. Zero is never written.
    */
   public long getReviewTime() {
      return this.reviewTime_;
   }

   public int getDisable() {
      return this.disable_;
   }

   public int getBindType() {
      return this.bindType_;
   }

   public int getBindNum() {
      return this.bindNum_;
   }

   /**
    * No field here can be missing, so the first call stores 1 and returns true. Later calls only
    * read the cached byte.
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
    * Writes the fields in ascending field-number order and skips each one that holds its default.
    * An all-default message therefore writes no bytes except its unknown fields, and a reader gets
    * the defaults back for every skipped field.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(this.orgCode_)) {
         GeneratedMessageV3.writeString(output, 1, this.orgCode_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.skuCode_)) {
         GeneratedMessageV3.writeString(output, 2, this.skuCode_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.spuCode_)) {
         GeneratedMessageV3.writeString(output, 3, this.spuCode_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
         GeneratedMessageV3.writeString(output, 4, this.name_);
      }

      // Each country is written as its own field-5 record, empty strings included. This keeps the
      // order and any duplicates across a write and re-parse.
      for(int i = 0; i < this.country_.size(); ++i) {
         GeneratedMessageV3.writeString(output, 5, this.country_.getRaw(i));
      }

      // Tests the raw bits rather than comparing with zero. Positive 0.0 is skipped, but -0.0
      // (only the sign bit set) and NaN are both written.
      if (Double.doubleToRawLongBits(this.price_) != 0L) {
         output.writeDouble(6, this.price_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.unit_)) {
         GeneratedMessageV3.writeString(output, 7, this.unit_);
      }

      if (this.serviceTimesec_ != 0) {
         output.writeInt32(8, this.serviceTimesec_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.baseInfo_)) {
         GeneratedMessageV3.writeString(output, 9, this.baseInfo_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.detailsInfo_)) {
         GeneratedMessageV3.writeString(output, 10, this.detailsInfo_);
      }

      // Sales is written whenever its presence bit is set. An explicitly set empty Sale therefore
      // still goes out as a zero-length field 11.
      if ((this.bitField0_ & 1) != 0) {
         output.writeMessage(11, this.getSales());
      }

      if (this.review_ != 0) {
         output.writeInt32(12, this.review_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.reviewUserId_)) {
         GeneratedMessageV3.writeString(output, 13, this.reviewUserId_);
      }

      if (this.reviewTime_ != 0L) {
         output.writeInt64(14, this.reviewTime_);
      }

      if (this.disable_ != 0) {
         output.writeInt32(15, this.disable_);
      }

      if (this.bindType_ != 0) {
         output.writeInt32(16, this.bindType_);
      }

      if (this.bindNum_ != 0) {
         output.writeInt32(17, this.bindNum_);
      }

      // Fields this type does not recognize were kept during parsing, and they are written again
      // after the known fields.
      this.getUnknownFields().writeTo(output);
   }

   /**
    * A memoizedSize of -1 means not yet computed. The result is cached because the message does
    * not change. This method must test exactly the same conditions as writeTo, or a length prefix
    * written from it would not match the bytes that follow.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.orgCode_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.orgCode_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.skuCode_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.skuCode_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.spuCode_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.spuCode_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.name_);
         }

         // A repeated string is sized in two parts: each element's payload with its length prefix,
         // then one tag byte per element. For example, ["DE", "FR"] gives 2 × (1 + 2) = 6 data
         // bytes plus 2 tag bytes, 8 in all.
         int dataSize = 0;

         for(int i = 0; i < this.country_.size(); ++i) {
            dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.country_.getRaw(i));
         }

         size = size + dataSize;
         // One byte per tag is enough because field 5 with wire type 2 encodes as 42, which is
         // below 128.
         size = size + 1 * this.getCountryList().size();
         if (Double.doubleToRawLongBits(this.price_) != 0L) {
            size += CodedOutputStream.computeDoubleSize(6, this.price_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.unit_)) {
            size += GeneratedMessageV3.computeStringSize(7, this.unit_);
         }

         // computeInt32Size counts a negative int as a 10-byte varint, so negative values make the
         // message much larger.
         if (this.serviceTimesec_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, this.serviceTimesec_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.baseInfo_)) {
            size += GeneratedMessageV3.computeStringSize(9, this.baseInfo_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.detailsInfo_)) {
            size += GeneratedMessageV3.computeStringSize(10, this.detailsInfo_);
         }

         if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeMessageSize(11, this.getSales());
         }

         if (this.review_ != 0) {
            size += CodedOutputStream.computeInt32Size(12, this.review_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.reviewUserId_)) {
            size += GeneratedMessageV3.computeStringSize(13, this.reviewUserId_);
         }

         if (this.reviewTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(14, this.reviewTime_);
         }

         if (this.disable_ != 0) {
            size += CodedOutputStream.computeInt32Size(15, this.disable_);
         }

         if (this.bindType_ != 0) {
            size += CodedOutputStream.computeInt32Size(16, this.bindType_);
         }

         if (this.bindNum_ != 0) {
            size += CodedOutputStream.computeInt32Size(17, this.bindNum_);
         }

         // Unknown fields are counted too, because writeTo emits them.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares decoded values rather than stored forms, so a message holding bytes equals one
    * holding the same text as Strings. An argument that is not a SkuInfo goes to the superclass
    * comparison.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof SkuInfo)) {
         return super.equals(obj);
      } else {
         SkuInfo other = (SkuInfo)obj;
         if (!this.getOrgCode().equals(other.getOrgCode())) {
            return false;
         } else if (!this.getSkuCode().equals(other.getSkuCode())) {
            return false;
         } else if (!this.getSpuCode().equals(other.getSpuCode())) {
            return false;
         } else if (!this.getName().equals(other.getName())) {
            return false;
         } else if (!this.getCountryList().equals(other.getCountryList())) {
            return false;
         } else if (Double.doubleToLongBits(this.getPrice()) != Double.doubleToLongBits(other.getPrice())) {
            return false;
         } else if (!this.getUnit().equals(other.getUnit())) {
            return false;
         } else if (this.getServiceTimesec() != other.getServiceTimesec()) {
            return false;
         } else if (!this.getBaseInfo().equals(other.getBaseInfo())) {
            return false;
         } else if (!this.getDetailsInfo().equals(other.getDetailsInfo())) {
            return false;
         } else if (this.hasSales() != other.hasSales()) {
            return false;
         } else if (this.hasSales() && !this.getSales().equals(other.getSales())) {
            return false;
         } else if (this.getReview() != other.getReview()) {
            return false;
         } else if (!this.getReviewUserId().equals(other.getReviewUserId())) {
            return false;
         } else if (this.getReviewTime() != other.getReviewTime()) {
            return false;
         } else if (this.getDisable() != other.getDisable()) {
            return false;
         } else if (this.getBindType() != other.getBindType()) {
            return false;
         } else if (this.getBindNum() != other.getBindNum()) {
            return false;
         } else {
            // Unknown fields must match as well, so two messages parsed from inputs with different
            // unrecognized data are not equal.
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * A memoizedHashCode of 0 means not computed, so a hash that really comes out as 0 is
    * recomputed on every call. Each field is mixed in as 37 * hash + number, then 53 * hash +
    * value, so the same value in two different fields adds different amounts.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getOrgCode().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getSkuCode().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getSpuCode().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getName().hashCode();
         // Countries and sales are mixed in only when present. That matches equals, where an empty
         // list or an absent sales adds nothing to compare.
         if (this.getCountryCount() > 0) {
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getCountryList().hashCode();
         }

         hash = 37 * hash + 6;
         // Hashes the double through its bit pattern, in line with how equals compares price.
         hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getPrice()));
         hash = 37 * hash + 7;
         hash = 53 * hash + this.getUnit().hashCode();
         hash = 37 * hash + 8;
         hash = 53 * hash + this.getServiceTimesec();
         hash = 37 * hash + 9;
         hash = 53 * hash + this.getBaseInfo().hashCode();
         hash = 37 * hash + 10;
         hash = 53 * hash + this.getDetailsInfo().hashCode();
         if (this.hasSales()) {
            hash = 37 * hash + 11;
            hash = 53 * hash + this.getSales().hashCode();
         }

         hash = 37 * hash + 12;
         hash = 53 * hash + this.getReview();
         hash = 37 * hash + 13;
         hash = 53 * hash + this.getReviewUserId().hashCode();
         hash = 37 * hash + 14;
         hash = 53 * hash + Internal.hashLong(this.getReviewTime());
         hash = 37 * hash + 15;
         hash = 53 * hash + this.getDisable();
         hash = 37 * hash + 16;
         hash = 53 * hash + this.getBindType();
         hash = 37 * hash + 17;
         hash = 53 * hash + this.getBindNum();
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Each buffer variant parses the whole input as exactly one message and throws
    * InvalidProtocolBufferException on malformed data.
    */
   public static SkuInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (SkuInfo)PARSER.parseFrom(data);
   }

   public static SkuInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SkuInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   public static SkuInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (SkuInfo)PARSER.parseFrom(data);
   }

   public static SkuInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SkuInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   public static SkuInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (SkuInfo)PARSER.parseFrom(data);
   }

   public static SkuInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SkuInfo)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream variants report read failures as IOException instead of wrapping them.
    */
   public static SkuInfo parseFrom(InputStream input) throws IOException {
      return (SkuInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static SkuInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SkuInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first, then only that many bytes. This lets several messages be
    * read one after another from one stream.
    */
   public static SkuInfo parseDelimitedFrom(InputStream input) throws IOException {
      return (SkuInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static SkuInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SkuInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static SkuInfo parseFrom(CodedInputStream input) throws IOException {
      return (SkuInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static SkuInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SkuInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Returns a builder with every field at its default and no presence bits set.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies the prototype's non-default fields into a fresh builder, following the rules of
    * mergeFrom(SkuInfo).
    */
   public static Builder newBuilder(SkuInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * Skips the merge for the default instance, since it would copy nothing. Any other instance
    * seeds a new builder with its values.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * Creates a builder tied to a parent builder, so edits made here notify the enclosing builder
    * through onChanged.
    */
   public Builder newBuilderForType(BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static SkuInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<SkuInfo> parser() {
      return PARSER;
   }

   public Parser<SkuInfo> getParserForType() {
      return PARSER;
   }

   public SkuInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * The mutable counterpart of SkuInfo, and not thread-safe. Each setter records its field in
    * bitField0_, so that buildPartial0 copies only touched fields, and calls onChanged so any
    * parent builder learns of the edit.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SkuInfoOrBuilder {
      /**
       * Bit n-1 marks field n. For example, field 1 orgCode is 1, field 5 country is 16, field 11
       * sales is 1 << 10 = 1024, and field 17 bindNum is 65536.
       */
      private int bitField0_;
      private Object orgCode_ = "";
      private Object skuCode_ = "";
      private Object spuCode_ = "";
      private Object name_ = "";
      private LazyStringArrayList country_;
      private double price_;
      private Object unit_;
      private int serviceTimesec_;
      private Object baseInfo_;
      private Object detailsInfo_;
      private Sale sales_;
      /**
       * Once created, this sub-builder owns the sales value and sales_ stays null. Before that,
       * sales_ holds the value directly, so every sales accessor first checks which of the two is
       * live.
       */
      private SingleFieldBuilderV3<Sale, Sale.Builder, SaleOrBuilder> salesBuilder_;
      private int review_;
      private Object reviewUserId_;
      private long reviewTime_;
      private int disable_;
      private int bindType_;
      private int bindNum_;

      public static final Descriptors.Descriptor getDescriptor() {
         return SKURetrieveProto.internal_static_SKURetrieve_SkuInfo_descriptor;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return SKURetrieveProto.internal_static_SKURetrieve_SkuInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(SkuInfo.class, Builder.class);
      }

      private Builder() {
         this.country_ = LazyStringArrayList.emptyList();
         this.unit_ = "";
         this.baseInfo_ = "";
         this.detailsInfo_ = "";
         this.reviewUserId_ = "";
         this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
         super(parent);
         this.country_ = LazyStringArrayList.emptyList();
         this.unit_ = "";
         this.baseInfo_ = "";
         this.detailsInfo_ = "";
         this.reviewUserId_ = "";
         this.maybeForceBuilderInitialization();
      }

      /**
       * When the library's alwaysUseFieldBuilders switch is on, the sales sub-builder is created
       * at once instead of on first need.
       */
      private void maybeForceBuilderInitialization() {
         if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            this.getSalesFieldBuilder();
         }

      }

      /**
       * Resets every field and every bit. The sales sub-builder is disposed so it stops reporting
       * changes to this builder.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.orgCode_ = "";
         this.skuCode_ = "";
         this.spuCode_ = "";
         this.name_ = "";
         this.country_ = LazyStringArrayList.emptyList();
         this.price_ = 0.0D;
         this.unit_ = "";
         this.serviceTimesec_ = 0;
         this.baseInfo_ = "";
         this.detailsInfo_ = "";
         this.sales_ = null;
         if (this.salesBuilder_ != null) {
            this.salesBuilder_.dispose();
            this.salesBuilder_ = null;
         }

         this.review_ = 0;
         this.reviewUserId_ = "";
         this.reviewTime_ = 0L;
         this.disable_ = 0;
         this.bindType_ = 0;
         this.bindNum_ = 0;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return SKURetrieveProto.internal_static_SKURetrieve_SkuInfo_descriptor;
      }

      public SkuInfo getDefaultInstanceForType() {
         return SkuInfo.getDefaultInstance();
      }

      /**
       * Throws only if the new message reports itself uninitialized. The message's own
       * isInitialized returns true for a fresh instance.
       */
      public SkuInfo build() {
         SkuInfo result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * When no bit is set, the copy step is skipped and the result keeps every default. onBuilt
       * is the library hook that runs after each build.
       */
      public SkuInfo buildPartial() {
         SkuInfo result = new SkuInfo(this);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * String fields are copied in whatever form they hold, String or ByteString, without
       * conversion.
       */
      private void buildPartial0(SkuInfo result) {
         int from_bitField0_ = this.bitField0_;
         int to_bitField0_ = 0;
         if ((from_bitField0_ & 1) != 0) {
            result.orgCode_ = this.orgCode_;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.skuCode_ = this.skuCode_;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.spuCode_ = this.spuCode_;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.name_ = this.name_;
         }

         if ((from_bitField0_ & 16) != 0) {
            // The list is frozen before it is shared, so the message and this builder can hold the
            // same list. A later edit here goes through ensureCountryIsMutable, which copies the
            // list first.
            this.country_.makeImmutable();
            result.country_ = this.country_;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.price_ = this.price_;
         }

         if ((from_bitField0_ & 64) != 0) {
            result.unit_ = this.unit_;
         }

         if ((from_bitField0_ & 128) != 0) {
            result.serviceTimesec_ = this.serviceTimesec_;
         }

         if ((from_bitField0_ & 256) != 0) {
            result.baseInfo_ = this.baseInfo_;
         }

         if ((from_bitField0_ & 512) != 0) {
            result.detailsInfo_ = this.detailsInfo_;
         }

         if ((from_bitField0_ & 1024) != 0) {
            // If a sub-builder is live, its current state is built into a Sale. The message's bit
            // 1 then records that sales is present.
            result.sales_ = this.salesBuilder_ == null ? this.sales_ : (Sale)this.salesBuilder_.build();
            to_bitField0_ |= 1;
         }

         if ((from_bitField0_ & 2048) != 0) {
            result.review_ = this.review_;
         }

         if ((from_bitField0_ & 4096) != 0) {
            result.reviewUserId_ = this.reviewUserId_;
         }

         if ((from_bitField0_ & 8192) != 0) {
            result.reviewTime_ = this.reviewTime_;
         }

         if ((from_bitField0_ & 16384) != 0) {
            result.disable_ = this.disable_;
         }

         if ((from_bitField0_ & 32768) != 0) {
            result.bindType_ = this.bindType_;
         }

         if ((from_bitField0_ & 65536) != 0) {
            result.bindNum_ = this.bindNum_;
         }

         result.bitField0_ |= to_bitField0_;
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
       * Another SkuInfo takes the typed path below. Any other message goes to the reflective merge
       * in the superclass.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof SkuInfo) {
            return this.mergeFrom((SkuInfo)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * A string or scalar in other overwrites this builder only if it is non-default. Countries
       * are appended, sales merges field by field, and unknown fields are combined. For example,
       * if this builder has name "A" and other has name "" and price 2.5, the name stays "A" and
       * the price becomes 2.5.
       */
      public Builder mergeFrom(SkuInfo other) {
         if (other == SkuInfo.getDefaultInstance()) {
            return this;
         } else {
            if (!other.getOrgCode().isEmpty()) {
               // Copies other's stored form directly. The getOrgCode call above has already made
               // it a String if it was bytes.
               this.orgCode_ = other.orgCode_;
               this.bitField0_ |= 1;
               this.onChanged();
            }

            if (!other.getSkuCode().isEmpty()) {
               this.skuCode_ = other.skuCode_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            if (!other.getSpuCode().isEmpty()) {
               this.spuCode_ = other.spuCode_;
               this.bitField0_ |= 4;
               this.onChanged();
            }

            if (!other.getName().isEmpty()) {
               this.name_ = other.name_;
               this.bitField0_ |= 8;
               this.onChanged();
            }

            if (!other.country_.isEmpty()) {
               // An empty builder list simply takes other's frozen list, and any later edit copies
               // it first. This path does not call ensureCountryIsMutable, so bit 16 is set here
               // by hand.
               if (this.country_.isEmpty()) {
                  this.country_ = other.country_;
                  this.bitField0_ |= 16;
               } else {
                  this.ensureCountryIsMutable();
                  this.country_.addAll(other.country_);
               }

               this.onChanged();
            }

            // Both 0.0 and -0.0 compare equal to 0.0D, so a -0.0 price is not carried over, even
            // though writeTo would write it.
            if (other.getPrice() != 0.0D) {
               this.setPrice(other.getPrice());
            }

            if (!other.getUnit().isEmpty()) {
               this.unit_ = other.unit_;
               this.bitField0_ |= 64;
               this.onChanged();
            }

            if (other.getServiceTimesec() != 0) {
               this.setServiceTimesec(other.getServiceTimesec());
            }

            if (!other.getBaseInfo().isEmpty()) {
               this.baseInfo_ = other.baseInfo_;
               this.bitField0_ |= 256;
               this.onChanged();
            }

            if (!other.getDetailsInfo().isEmpty()) {
               this.detailsInfo_ = other.detailsInfo_;
               this.bitField0_ |= 512;
               this.onChanged();
            }

            // Merges into any existing Sale field by field instead of replacing it.
            if (other.hasSales()) {
               this.mergeSales(other.getSales());
            }

            if (other.getReview() != 0) {
               this.setReview(other.getReview());
            }

            if (!other.getReviewUserId().isEmpty()) {
               this.reviewUserId_ = other.reviewUserId_;
               this.bitField0_ |= 4096;
               this.onChanged();
            }

            if (other.getReviewTime() != 0L) {
               this.setReviewTime(other.getReviewTime());
            }

            if (other.getDisable() != 0) {
               this.setDisable(other.getDisable());
            }

            if (other.getBindType() != 0) {
               this.setBindType(other.getBindType());
            }

            if (other.getBindNum() != 0) {
               this.setBindNum(other.getBindNum());
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * Every state of this builder counts as complete, so build never throws for missing fields.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tag after tag until end of input (tag 0) or until parseUnknownField reports an
       * end-group tag. A later record for a string or scalar field overwrites an earlier one. A
       * null registry is rejected at once.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        // readStringRequireUtf8 fails the parse with
                        // InvalidProtocolBufferException on invalid UTF-8. A malformed string
                        // therefore never reaches a field.
                        this.orgCode_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 1;
                        break;
                     case 18:
                        this.skuCode_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 2;
                        break;
                     case 26:
                        this.spuCode_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 4;
                        break;
                     case 34:
                        this.name_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 8;
                        break;
                     // Each field-5 record appends one country, so repeated records accumulate
                     // rather than replace each other.
                     case 42:
                        String s = input.readStringRequireUtf8();
                        this.ensureCountryIsMutable();
                        this.country_.add(s);
                        break;
                     // Tag 49 is field 6 with wire type 1, a fixed 8-byte little-endian double.
                     case 49:
                        this.price_ = input.readDouble();
                        this.bitField0_ |= 32;
                        break;
                     case 58:
                        this.unit_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 64;
                        break;
                     // Tag 64 is field 8 with wire type 0, a varint.
                     case 64:
                        this.serviceTimesec_ = input.readInt32();
                        this.bitField0_ |= 128;
                        break;
                     case 74:
                        this.baseInfo_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 256;
                        break;
                     case 82:
                        this.detailsInfo_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 512;
                        break;
                     // Parses into the sales sub-builder, so two field-11 records in one input
                     // merge instead of the second replacing the first.
                     case 90:
                        input.readMessage(this.getSalesFieldBuilder().getBuilder(), extensionRegistry);
                        this.bitField0_ |= 1024;
                        break;
                     case 96:
                        this.review_ = input.readInt32();
                        this.bitField0_ |= 2048;
                        break;
                     case 106:
                        this.reviewUserId_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 4096;
                        break;
                     case 112:
                        this.reviewTime_ = input.readInt64();
                        this.bitField0_ |= 8192;
                        break;
                     case 120:
                        this.disable_ = input.readInt32();
                        this.bitField0_ |= 16384;
                        break;
                     // Tags for fields 16 and 17 (128 and 136) take two bytes on the wire. readTag
                     // returns the decoded number, so the cases still match.
                     case 128:
                        this.bindType_ = input.readInt32();
                        this.bitField0_ |= 32768;
                        break;
                     case 136:
                        this.bindNum_ = input.readInt32();
                        this.bitField0_ |= 65536;
                        break;
                     // An unrecognized tag is kept as an unknown field for later writing. A false
                     // return means an end-group tag, which ends this message.
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // If the protobuf exception wraps an IOException, that IOException is rethrown
               // instead.
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, because fields may already have changed and the
               // parent must be told.
               this.onChanged();
            }

            return this;
         }
      }

      /**
       * Uses the same lazy conversion as the message's getter, with the branches in the other
       * order.
       */
      public String getOrgCode() {
         Object ref = this.orgCode_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.orgCode_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getOrgCodeBytes() {
         Object ref = this.orgCode_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.orgCode_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null. An empty string is accepted and sets the bit, but the built message still
       * leaves it out of writeTo.
       */
      public Builder setOrgCode(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.orgCode_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      /**
       * Resets the field to the default, which is empty, and clears bit 1. The mask -2 is ~1.
       */
      public Builder clearOrgCode() {
         this.orgCode_ = SkuInfo.getDefaultInstance().getOrgCode();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      /**
       * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
       * before the field is touched.
       */
      public Builder setOrgCodeBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.orgCode_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      public String getSkuCode() {
         Object ref = this.skuCode_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.skuCode_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getSkuCodeBytes() {
         Object ref = this.skuCode_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.skuCode_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setSkuCode(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.skuCode_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      /**
       * The mask -3 is ~2 and clears the skuCode bit.
       */
      public Builder clearSkuCode() {
         this.skuCode_ = SkuInfo.getDefaultInstance().getSkuCode();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      public Builder setSkuCodeBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.skuCode_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      public String getSpuCode() {
         Object ref = this.spuCode_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.spuCode_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getSpuCodeBytes() {
         Object ref = this.spuCode_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.spuCode_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setSpuCode(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.spuCode_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      /**
       * The mask -5 is ~4 and clears the spuCode bit.
       */
      public Builder clearSpuCode() {
         this.spuCode_ = SkuInfo.getDefaultInstance().getSpuCode();
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      public Builder setSpuCodeBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.spuCode_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      public String getName() {
         Object ref = this.name_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getNameBytes() {
         Object ref = this.name_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.name_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setName(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.name_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
         }
      }

      /**
       * The mask -9 is ~8 and clears the name bit.
       */
      public Builder clearName() {
         this.name_ = SkuInfo.getDefaultInstance().getName();
         this.bitField0_ &= -9;
         this.onChanged();
         return this;
      }

      public Builder setNameBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
         }
      }

      /**
       * Copy-on-write. If the list is frozen, shared with a built message or handed out by
       * getCountryList, it is replaced with a modifiable copy before any change. It always sets
       * bit 16.
       */
      private void ensureCountryIsMutable() {
         if (!this.country_.isModifiable()) {
            this.country_ = new LazyStringArrayList(this.country_);
         }

         this.bitField0_ |= 16;
      }

      /**
       * Freezes the list before returning it. A later add here copies first, so the caller's list
       * keeps its contents and cannot be changed through it.
       */
      public ProtocolStringList getCountryList() {
         this.country_.makeImmutable();
         return this.country_;
      }

      public int getCountryCount() {
         return this.country_.size();
      }

      public String getCountry(int index) {
         return (String)this.country_.get(index);
      }

      public ByteString getCountryBytes(int index) {
         return this.country_.getByteString(index);
      }

      /**
       * The index must already exist. Setting past the end fails in the list instead of growing
       * it.
       */
      public Builder setCountry(int index, String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureCountryIsMutable();
            this.country_.set(index, value);
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      public Builder addCountry(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureCountryIsMutable();
            this.country_.add(value);
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      /**
       * Appends every element of values in iteration order after the existing ones.
       */
      public Builder addAllCountry(Iterable<String> values) {
         this.ensureCountryIsMutable();
         AbstractMessageLite.Builder.addAll(values, this.country_);
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      /**
       * Replaces the list with the shared empty list rather than clearing it in place, because the
       * current list may be shared with a built message.
       */
      public Builder clearCountry() {
         this.country_ = LazyStringArrayList.emptyList();
         this.bitField0_ &= -17;
         this.onChanged();
         return this;
      }

      /**
       * Stores the bytes as-is after the UTF-8 check. getCountry converts them to a String when
       * read.
       */
      public Builder addCountryBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ensureCountryIsMutable();
            this.country_.add(value);
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      public double getPrice() {
         return this.price_;
      }

      /**
       * Any double is accepted, including NaN and -0.0, and the bit is set even for 0.0.
       */
      public Builder setPrice(double value) {
         this.price_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      /**
       * The mask -33 is ~32 and clears the price bit.
       */
      public Builder clearPrice() {
         this.bitField0_ &= -33;
         this.price_ = 0.0D;
         this.onChanged();
         return this;
      }

      public String getUnit() {
         Object ref = this.unit_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.unit_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getUnitBytes() {
         Object ref = this.unit_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.unit_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setUnit(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.unit_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
         }
      }

      public Builder clearUnit() {
         this.unit_ = SkuInfo.getDefaultInstance().getUnit();
         this.bitField0_ &= -65;
         this.onChanged();
         return this;
      }

      public Builder setUnitBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.unit_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
         }
      }

      public int getServiceTimesec() {
         return this.serviceTimesec_;
      }

      /**
       * Negative values are accepted, and writeTo then spends ten bytes on the varint.
       */
      public Builder setServiceTimesec(int value) {
         this.serviceTimesec_ = value;
         this.bitField0_ |= 128;
         this.onChanged();
         return this;
      }

      /**
       * The mask -129 is ~128 and clears bit 128.
       */
      public Builder clearServiceTimesec() {
         this.bitField0_ &= -129;
         this.serviceTimesec_ = 0;
         this.onChanged();
         return this;
      }

      public String getBaseInfo() {
         Object ref = this.baseInfo_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.baseInfo_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getBaseInfoBytes() {
         Object ref = this.baseInfo_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.baseInfo_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setBaseInfo(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.baseInfo_ = value;
            this.bitField0_ |= 256;
            this.onChanged();
            return this;
         }
      }

      /**
       * The mask -257 is ~256 and clears bit 256.
       */
      public Builder clearBaseInfo() {
         this.baseInfo_ = SkuInfo.getDefaultInstance().getBaseInfo();
         this.bitField0_ &= -257;
         this.onChanged();
         return this;
      }

      public Builder setBaseInfoBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.baseInfo_ = value;
            this.bitField0_ |= 256;
            this.onChanged();
            return this;
         }
      }

      public String getDetailsInfo() {
         Object ref = this.detailsInfo_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.detailsInfo_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getDetailsInfoBytes() {
         Object ref = this.detailsInfo_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.detailsInfo_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setDetailsInfo(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.detailsInfo_ = value;
            this.bitField0_ |= 512;
            this.onChanged();
            return this;
         }
      }

      /**
       * The mask -513 is ~512 and clears the detailsInfo bit.
       */
      public Builder clearDetailsInfo() {
         this.detailsInfo_ = SkuInfo.getDefaultInstance().getDetailsInfo();
         this.bitField0_ &= -513;
         this.onChanged();
         return this;
      }

      public Builder setDetailsInfoBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.detailsInfo_ = value;
            this.bitField0_ |= 512;
            this.onChanged();
            return this;
         }
      }

      /**
       * Bit 1024 is set by setSales, mergeSales, getSalesBuilder or parsing field 11, and cleared
       * by clearSales or clear.
       */
      public boolean hasSales() {
         return (this.bitField0_ & 1024) != 0;
      }

      /**
       * Reads from the sub-builder when one is live. Otherwise it returns the stored message, or
       * the default when none is stored.
       */
      public Sale getSales() {
         if (this.salesBuilder_ == null) {
            return this.sales_ == null ? Sale.getDefaultInstance() : this.sales_;
         } else {
            return (Sale)this.salesBuilder_.getMessage();
         }
      }

      /**
       * Rejects null on the direct path. With a live sub-builder, the value goes to setMessage
       * instead.
       */
      public Builder setSales(Sale value) {
         if (this.salesBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.sales_ = value;
         } else {
            this.salesBuilder_.setMessage(value);
         }

         this.bitField0_ |= 1024;
         this.onChanged();
         return this;
      }

      /**
       * Builds builderForValue immediately, so later changes to that builder do not show up here.
       */
      public Builder setSales(Sale.Builder builderForValue) {
         if (this.salesBuilder_ == null) {
            this.sales_ = builderForValue.build();
         } else {
            this.salesBuilder_.setMessage(builderForValue.build());
         }

         this.bitField0_ |= 1024;
         this.onChanged();
         return this;
      }

      /**
       * Merges field by field only when a non-default Sale is already present. Otherwise the value
       * simply becomes the stored sales.
       */
      public Builder mergeSales(Sale value) {
         if (this.salesBuilder_ == null) {
            if ((this.bitField0_ & 1024) != 0 && this.sales_ != null && this.sales_ != Sale.getDefaultInstance()) {
               this.getSalesBuilder().mergeFrom(value);
            } else {
               this.sales_ = value;
            }
         } else {
            this.salesBuilder_.mergeFrom(value);
         }

         if (this.sales_ != null) {
            this.bitField0_ |= 1024;
            this.onChanged();
         }

         return this;
      }

      /**
       * The mask -1025 is ~1024. The sub-builder is disposed so it detaches from this builder.
       */
      public Builder clearSales() {
         this.bitField0_ &= -1025;
         this.sales_ = null;
         if (this.salesBuilder_ != null) {
            this.salesBuilder_.dispose();
            this.salesBuilder_ = null;
         }

         this.onChanged();
         return this;
      }

      /**
       * Marks sales present as soon as the sub-builder is requested, even if no field is then set.
       * The built message then reports hasSales true with an empty Sale.
       */
      public Sale.Builder getSalesBuilder() {
         this.bitField0_ |= 1024;
         this.onChanged();
         return (Sale.Builder)this.getSalesFieldBuilder().getBuilder();
      }

      public SaleOrBuilder getSalesOrBuilder() {
         if (this.salesBuilder_ != null) {
            return (SaleOrBuilder)this.salesBuilder_.getMessageOrBuilder();
         } else {
            return this.sales_ == null ? Sale.getDefaultInstance() : this.sales_;
         }
      }

      /**
       * Switches sales to sub-builder mode on first call, seeding it with the current value. It
       * then nulls sales_ so only one holder is live, and passes isClean so the sub-builder knows
       * whether changes must notify the parent.
       */
      private SingleFieldBuilderV3<Sale, Sale.Builder, SaleOrBuilder> getSalesFieldBuilder() {
         if (this.salesBuilder_ == null) {
            this.salesBuilder_ = new SingleFieldBuilderV3<>(this.getSales(), this.getParentForChildren(), this.isClean());
            this.sales_ = null;
         }

         return this.salesBuilder_;
      }

      public int getReview() {
         return this.review_;
      }

      /**
       * The bit is set even for zero, though the built message still omits a zero review from
       * writeTo.
       */
      public Builder setReview(int value) {
         this.review_ = value;
         this.bitField0_ |= 2048;
         this.onChanged();
         return this;
      }

      public Builder clearReview() {
         this.bitField0_ &= -2049;
         this.review_ = 0;
         this.onChanged();
         return this;
      }

      public String getReviewUserId() {
         Object ref = this.reviewUserId_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.reviewUserId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getReviewUserIdBytes() {
         Object ref = this.reviewUserId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.reviewUserId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setReviewUserId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.reviewUserId_ = value;
            this.bitField0_ |= 4096;
            this.onChanged();
            return this;
         }
      }

      public Builder clearReviewUserId() {
         this.reviewUserId_ = SkuInfo.getDefaultInstance().getReviewUserId();
         this.bitField0_ &= -4097;
         this.onChanged();
         return this;
      }

      public Builder setReviewUserIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.reviewUserId_ = value;
            this.bitField0_ |= 4096;
            this.onChanged();
            return this;
         }
      }

      public long getReviewTime() {
         return this.reviewTime_;
      }

      /**
       * Any long is accepted and stored as field 14.
       */
      public Builder setReviewTime(long value) {
         this.reviewTime_ = value;
         this.bitField0_ |= 8192;
         this.onChanged();
         return this;
      }

      public Builder clearReviewTime() {
         this.bitField0_ &= -8193;
         this.reviewTime_ = 0L;
         this.onChanged();
         return this;
      }

      public int getDisable() {
         return this.disable_;
      }

      /**
       * The bit is set even for zero, which writeTo will not write.
       */
      public Builder setDisable(int value) {
         this.disable_ = value;
         this.bitField0_ |= 16384;
         this.onChanged();
         return this;
      }

      public Builder clearDisable() {
         this.bitField0_ &= -16385;
         this.disable_ = 0;
         this.onChanged();
         return this;
      }

      public int getBindType() {
         return this.bindType_;
      }

      public Builder setBindType(int value) {
         this.bindType_ = value;
         this.bitField0_ |= 32768;
         this.onChanged();
         return this;
      }

      public Builder clearBindType() {
         this.bitField0_ &= -32769;
         this.bindType_ = 0;
         this.onChanged();
         return this;
      }

      public int getBindNum() {
         return this.bindNum_;
      }

      /**
       * The bit is set even for zero, which writeTo will not write.
       */
      public Builder setBindNum(int value) {
         this.bindNum_ = value;
         this.bitField0_ |= 65536;
         this.onChanged();
         return this;
      }

      /**
       * The mask -65537 is ~65536 and clears the bindNum bit.
       */
      public Builder clearBindNum() {
         this.bitField0_ &= -65537;
         this.bindNum_ = 0;
         this.onChanged();
         return this;
      }

      /**
       * Only narrows the return type so calls can keep chaining on this Builder.
       */
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
