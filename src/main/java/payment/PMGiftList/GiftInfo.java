/*
 * Holds one gift record as an immutable protocol buffer message with eleven single-valued fields
 * and one repeated int field, plus a mutable Builder that gathers values and produces instances.
 * Data comes in through the Builder setters or through Builder.mergeFrom(CodedInputStream), which
 * the static PARSER drives for every parseFrom and parseDelimitedFrom overload. Data goes out
 * through writeTo, which relies on getSerializedSize having run first so the packed length of
 * spu_type is cached. The Builder records assigned fields in a bit mask, and buildPartial copies
 * only those fields into the new message. String fields are held as either a String or a UTF-8
 * ByteString and are converted on demand, with the converted form cached in place.
 */
package payment.PMGiftList;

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
import java.util.List;

/**
 * Protobuf type {@code PMGiftList.GiftInfo}
 */
public final class GiftInfo extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:PMGiftList.GiftInfo)
        GiftInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use GiftInfo.newBuilder() to construct.
    private GiftInfo(GeneratedMessageV3.Builder<?> builder) {
        // The field initializers have already set every field to its default, so a message built
        // here starts empty; buildPartial0 then overwrites only the fields whose builder bits are
        // set.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance: every string starts empty, every number starts
     * at zero and spu_type starts as an empty list, which is the state that writeTo encodes as
     * zero bytes.
     */
    private GiftInfo() {
        giftId_ = "";
        skuId_ = "";
        title_ = "";
        remarks_ = "";
        spuType_ = emptyIntList();
    }

    /**
     * Reflection hook through which the protobuf runtime obtains a blank instance without going
     * through a Builder.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new GiftInfo();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in PMGiftListProto and is shared by the message and its Builder, so
        // both report the same type to reflection-based code.
        return PMGiftListProto.internal_static_PMGiftList_GiftInfo_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective getters and setters to this class
        // and Builder on first use, so later calls return the already-prepared table.
        return PMGiftListProto.internal_static_PMGiftList_GiftInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        GiftInfo.class, Builder.class);
    }

    /**
     * Field-number constants match the wire tags read in Builder.mergeFrom and are also mixed into
     * hashCode; changing one breaks compatibility with previously encoded data.
     */
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString holding UTF-8; volatile, so a form cached by one
     * getter call is visible to reads on other threads.
     */
    private volatile Object giftId_ = "";

    /**
     * <pre>
     *礼物ID
     * </pre>
     *
     * <code>string gift_id = 1;</code>
     *
     * @return The giftId.
     */
    @Override
    public String getGiftId() {
        // Reading the field once into a local means the type test and the cast act on the same
        // reference even if another call swaps the cached form in between.
        Object ref = giftId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes the bytes once and stores the String back, so later getGiftId calls return
            // it without decoding again.
            String s = bs.toStringUtf8();
            giftId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *礼物ID
     * </pre>
     *
     * <code>string gift_id = 1;</code>
     *
     * @return The bytes for giftId.
     */
    @Override
    public ByteString
    getGiftIdBytes() {
        // Does the reverse of getGiftId: encodes the String and caches the bytes. Alternating
        // calls to the two getters therefore convert on every call, because each one replaces the
        // form the other cached.
        Object ref = giftId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            giftId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int GIFT_TYPE_FIELD_NUMBER = 2;
    /**
     * Zero is the proto3 default and writeTo skips it, so after a round trip a gift_type of 0
     * cannot be told apart from one that was never set.
     */
    private int giftType_ = 0;

    /**
     * <pre>
     *礼物类型
     * </pre>
     *
     * <code>int32 gift_type = 2;</code>
     *
     * @return The giftType.
     */
    @Override
    public int getGiftType() {
        return giftType_;
    }

    public static final int BIND_TYPE_FIELD_NUMBER = 3;
    private int bindType_ = 0;

    /**
     * <pre>
     *礼物是否绑定
     * </pre>
     *
     * <code>int32 bind_type = 3;</code>
     *
     * @return The bindType.
     */
    @Override
    public int getBindType() {
        return bindType_;
    }

    public static final int SKU_ID_FIELD_NUMBER = 4;
    /**
     * Same String-or-ByteString storage as giftId_, converted lazily by getSkuId and
     * getSkuIdBytes.
     */
    private volatile Object skuId_ = "";

    /**
     * <pre>
     *礼物SkuId
     * </pre>
     *
     * <code>string sku_id = 4;</code>
     *
     * @return The skuId.
     */
    @Override
    public String getSkuId() {
        // Same lazy decode-and-cache as getGiftId, applied to sku_id.
        Object ref = skuId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            skuId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *礼物SkuId
     * </pre>
     *
     * <code>string sku_id = 4;</code>
     *
     * @return The bytes for skuId.
     */
    @Override
    public ByteString
    getSkuIdBytes() {
        // Encodes and caches sku_id as bytes; each call after getSkuId converts again.
        Object ref = skuId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            skuId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TITLE_FIELD_NUMBER = 5;
    /**
     * Same String-or-ByteString storage as giftId_, for title.
     */
    private volatile Object title_ = "";

    /**
     * <pre>
     *礼物title
     * </pre>
     *
     * <code>string title = 5;</code>
     *
     * @return The title.
     */
    @Override
    public String getTitle() {
        // Decodes a cached ByteString title once and stores the String for later calls.
        Object ref = title_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            title_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *礼物title
     * </pre>
     *
     * <code>string title = 5;</code>
     *
     * @return The bytes for title.
     */
    @Override
    public ByteString
    getTitleBytes() {
        Object ref = title_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            title_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int START_TIME_FIELD_NUMBER = 6;
    /**
     * int64 values are written as varints, so a negative start time always takes ten bytes on the
     * wire while small positive values take one or two.
     */
    private long startTime_ = 0L;

    /**
     * <pre>
     *开始时间
     * </pre>
     *
     * <code>int64 start_time = 6;</code>
     *
     * @return The startTime.
     */
    @Override
    public long getStartTime() {
        return startTime_;
    }

    public static final int END_TIME_FIELD_NUMBER = 7;
    /**
     * Encoded like startTime_; zero means absent and is not written.
     */
    private long endTime_ = 0L;

    /**
     * <pre>
     *结束时间或到期时间
     * </pre>
     *
     * <code>int64 end_time = 7;</code>
     *
     * @return The endTime.
     */
    @Override
    public long getEndTime() {
        return endTime_;
    }

    public static final int REMARKS_FIELD_NUMBER = 8;
    /**
     * Same String-or-ByteString storage as giftId_, for remarks.
     */
    private volatile Object remarks_ = "";

    /**
     * <pre>
     *礼物备注
     * </pre>
     *
     * <code>string remarks = 8;</code>
     *
     * @return The remarks.
     */
    @Override
    public String getRemarks() {
        // Decodes remarks lazily and keeps the String form cached.
        Object ref = remarks_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            remarks_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *礼物备注
     * </pre>
     *
     * <code>string remarks = 8;</code>
     *
     * @return The bytes for remarks.
     */
    @Override
    public ByteString
    getRemarksBytes() {
        Object ref = remarks_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            remarks_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int IS_TEST_FIELD_NUMBER = 9;
    /**
     * Any int is stored as given; nothing here limits it to 0 or 1 despite the name.
     */
    private int isTest_ = 0;

    /**
     * <pre>
     *礼物是否测试用礼物
     * </pre>
     *
     * <code>int32 is_test = 9;</code>
     *
     * @return The isTest.
     */
    @Override
    public int getIsTest() {
        return isTest_;
    }

    public static final int SPU_TYPE_FIELD_NUMBER = 10;
    /**
     * Holds the list the builder froze in buildPartial0, or the empty default when no element was
     * ever set.
     */
    private Internal.IntList spuType_ = emptyIntList();
    /**
     * -1 until getSerializedSize runs; after that it holds the byte length of the packed spu_type
     * values alone, without the tag or the length prefix, and writeTo uses it as the prefix.
     */
    private int spuTypeMemoizedSerializedSize = -1;

    /**
     * <pre>
     *礼物适配 spu类型
     * </pre>
     *
     * <code>repeated int32 spu_type = 10;</code>
     *
     * @return A list containing the spuType.
     */
    @Override
    public List<Integer>
    getSpuTypeList() {
        // Returns the internal list itself, with no copy; it has already been frozen, so callers
        // cannot change the message through it.
        return spuType_;
    }

    /**
     * <pre>
     *礼物适配 spu类型
     * </pre>
     *
     * <code>repeated int32 spu_type = 10;</code>
     *
     * @return The count of spuType.
     */
    @Override
    public int getSpuTypeCount() {
        return spuType_.size();
    }

    /**
     * <pre>
     *礼物适配 spu类型
     * </pre>
     *
     * <code>repeated int32 spu_type = 10;</code>
     *
     * @param index The index of the element to return.
     * @return The spuType at the given index.
     */
    @Override
    public int getSpuType(int index) {
        // Reads straight from the primitive list; an index outside 0 to count minus one makes the
        // list throw.
        return spuType_.getInt(index);
    }

    public static final int SERVICE_TYPE_FIELD_NUMBER = 11;
    private int serviceType_ = 0;

    /**
     * <pre>
     *礼物适配服务
     * </pre>
     *
     * <code>int32 service_type = 11;</code>
     *
     * @return The serviceType.
     */
    @Override
    public int getServiceType() {
        return serviceType_;
    }

    public static final int SERVICE_GROUP_FIELD_NUMBER = 12;
    private int serviceGroup_ = 0;

    /**
     * <pre>
     *礼物适配服务分组
     * </pre>
     *
     * <code>int32 service_group = 12;</code>
     *
     * @return The serviceGroup.
     */
    @Override
    public int getServiceGroup() {
        return serviceGroup_;
    }

    /**
     * -1 means not yet checked, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Copied into a local so the two comparisons see one consistent value.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field here is required, so the first check stores 1 and every later call returns true
        // from the cache.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills spuTypeMemoizedSerializedSize, which the packed
        // length prefix below reads. Without this call a freshly parsed message would write the
        // stale -1 as the prefix.
        getSerializedSize();
        // isStringEmpty accepts either stored form, so checking for an empty value never forces a
        // conversion.
        if (!isStringEmpty(giftId_)) {
            // Writes the tag for field 1, the byte length, then the UTF-8 bytes, using whichever
            // form is currently cached.
            writeString(output, 1, giftId_);
        }
        // Fields go out in ascending field-number order, and zero numbers are skipped the same way
        // getSerializedSize skips them, so the cached size matches the bytes written.
        if (giftType_ != 0) {
            output.writeInt32(2, giftType_);
        }
        if (bindType_ != 0) {
            output.writeInt32(3, bindType_);
        }
        if (!isStringEmpty(skuId_)) {
            writeString(output, 4, skuId_);
        }
        if (!isStringEmpty(title_)) {
            writeString(output, 5, title_);
        }
        if (startTime_ != 0L) {
            output.writeInt64(6, startTime_);
        }
        if (endTime_ != 0L) {
            output.writeInt64(7, endTime_);
        }
        if (!isStringEmpty(remarks_)) {
            writeString(output, 8, remarks_);
        }
        if (isTest_ != 0) {
            output.writeInt32(9, isTest_);
        }
        // spu_type is written packed: a single tag 82, which is field 10 shifted left by three
        // with wire type 2, then the payload length, then each value as a bare varint. For the
        // list [1, 300] the output is 82, 3, 1, 172, 2.
        if (getSpuTypeList().size() > 0) {
            output.writeUInt32NoTag(82);
            output.writeUInt32NoTag(spuTypeMemoizedSerializedSize);
        }
        // For an empty list this loop does nothing and the header above was skipped as well, so an
        // empty list produces no bytes.
        for (int i = 0; i < spuType_.size(); i++) {
            output.writeInt32NoTag(spuType_.getInt(i));
        }
        if (serviceType_ != 0) {
            output.writeInt32(11, serviceType_);
        }
        if (serviceGroup_ != 0) {
            output.writeInt32(12, serviceGroup_);
        }
        // Unknown fields kept from parsing are written back after the known ones, so data from
        // newer writers is passed along unchanged.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; the message is immutable, so the cached total
        // stays valid for its lifetime.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!isStringEmpty(giftId_)) {
            // computeStringSize counts the tag, the varint length and the UTF-8 byte count for
            // field 1.
            size += computeStringSize(1, giftId_);
        }
        if (giftType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, giftType_);
        }
        if (bindType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, bindType_);
        }
        if (!isStringEmpty(skuId_)) {
            size += computeStringSize(4, skuId_);
        }
        if (!isStringEmpty(title_)) {
            size += computeStringSize(5, title_);
        }
        if (startTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, startTime_);
        }
        if (endTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, endTime_);
        }
        if (!isStringEmpty(remarks_)) {
            size += computeStringSize(8, remarks_);
        }
        if (isTest_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(9, isTest_);
        }
        {
            // Sums the varint width of each element: 1 takes one byte, 300 takes two, and any
            // negative int32 takes ten, so [1, 300] gives a dataSize of 3.
            int dataSize = 0;
            for (int i = 0; i < spuType_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(spuType_.getInt(i));
            }
            size += dataSize;
            // For a non-empty list, adds one byte for tag 82 and the varint width of dataSize; in
            // the [1, 300] example that is 3 + 1 + 1 = 5 bytes in total.
            if (!getSpuTypeList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty (as 0), so writeTo never sees -1 once this method
            // has run.
            spuTypeMemoizedSerializedSize = dataSize;
        }
        if (serviceType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(11, serviceType_);
        }
        if (serviceGroup_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(12, serviceGroup_);
        }
        // Unknown fields count toward the total because writeTo also emits them.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The same reference is equal to itself without any field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GiftInfo)) {
            // Objects of any other type are passed to the base class comparison.
            return super.equals(obj);
        }
        GiftInfo other = (GiftInfo) obj;

        // The getters decode cached bytes, so a message holding a ByteString and one holding the
        // equal String compare equal.
        if (!getGiftId()
                .equals(other.getGiftId())) return false;
        if (getGiftType()
                != other.getGiftType()) return false;
        if (getBindType()
                != other.getBindType()) return false;
        if (!getSkuId()
                .equals(other.getSkuId())) return false;
        if (!getTitle()
                .equals(other.getTitle())) return false;
        if (getStartTime()
                != other.getStartTime()) return false;
        if (getEndTime()
                != other.getEndTime()) return false;
        if (!getRemarks()
                .equals(other.getRemarks())) return false;
        if (getIsTest()
                != other.getIsTest()) return false;
        // List equality is element by element and in order, so [1, 2] and [2, 1] are different.
        if (!getSpuTypeList()
                .equals(other.getSpuTypeList())) return false;
        if (getServiceType()
                != other.getServiceType()) return false;
        if (getServiceGroup()
                != other.getServiceGroup()) return false;
        // Unknown fields take part too, so two messages that differ only in unrecognised data are
        // not equal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not yet computed"; if the mix below happens to produce 0, it is recomputed on
        // every call but always gives the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from the descriptor's hash, then for each field mixes in its number times 37
        // followed by its value times 53, so the same value in two different fields adds
        // differently.
        int hash = 779;
        hash = (37 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + GIFT_ID_FIELD_NUMBER;
        hash = (53 * hash) + getGiftId().hashCode();
        hash = (37 * hash) + GIFT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getGiftType();
        hash = (37 * hash) + BIND_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getBindType();
        hash = (37 * hash) + SKU_ID_FIELD_NUMBER;
        hash = (53 * hash) + getSkuId().hashCode();
        hash = (37 * hash) + TITLE_FIELD_NUMBER;
        hash = (53 * hash) + getTitle().hashCode();
        hash = (37 * hash) + START_TIME_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int so both halves of start_time affect
        // the hash.
        hash = (53 * hash) + Internal.hashLong(
                getStartTime());
        hash = (37 * hash) + END_TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getEndTime());
        hash = (37 * hash) + REMARKS_FIELD_NUMBER;
        hash = (53 * hash) + getRemarks().hashCode();
        hash = (37 * hash) + IS_TEST_FIELD_NUMBER;
        hash = (53 * hash) + getIsTest();
        // An empty list is left out entirely; this stays consistent with equals because two empty
        // lists are equal.
        if (getSpuTypeCount() > 0) {
            hash = (37 * hash) + SPU_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getSpuTypeList().hashCode();
        }
        hash = (37 * hash) + SERVICE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getServiceType();
        hash = (37 * hash) + SERVICE_GROUP_FIELD_NUMBER;
        hash = (53 * hash) + getServiceGroup();
        // Unknown fields are mixed last, matching their part in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands the bytes to PARSER; malformed input surfaces as
     * InvalidProtocolBufferException carrying whatever had been read.
     */
    public static GiftInfo parseFrom(
            ByteBuffer data
    )
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GiftInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry
    )
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GiftInfo parseFrom(
            ByteString data
    )
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GiftInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry
    )
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Parses the whole array as a single message; a tag that belongs to no field is kept as an
     * unknown field, not rejected.
     */
    public static GiftInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GiftInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry
    )
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Reads to the end of the stream; parseWithIOException lets failures of the underlying stream
     * surface as IOException, not wrapped in a protocol exception.
     */
    public static GiftInfo parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GiftInfo parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry
    )
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * one after another with a delimiter can be read back from one stream in sequence.
     */
    public static GiftInfo parseDelimitedFrom(
            java.io.InputStream input
    )
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static GiftInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry
    )
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Parses until tag 0 or the end of the input as bounded by the caller's CodedInputStream.
     */
    public static GiftInfo parseFrom(
            CodedInputStream input
    )
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GiftInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry
    )
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Same as the static newBuilder; the instance it is called on plays no part.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance takes the branch that returns a plain new Builder, so
        // no merge work is done.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(
            GiftInfo prototype) {
        // Starts empty and copies only the prototype's non-default fields; see mergeFrom(GiftInfo)
        // for how strings, numbers and the list are copied.
        return DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // For any message other than the default, mergeFrom copies its set fields and unknown
        // fields into the new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder()
                .mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent
    ) {
        // The parent receives change notifications when this builder is nested inside another
        // builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code PMGiftList.GiftInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:PMGiftList.GiftInfo)
            GiftInfoOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return PMGiftListProto.internal_static_PMGiftList_GiftInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PMGiftListProto.internal_static_PMGiftList_GiftInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GiftInfo.class, Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Passes the parent to the base class so onChanged calls reach it.
            super(parent);

        }

        @Override
        public Builder clear() {
            // super.clear drops unknown fields; zeroing bitField0_ afterwards makes buildPartial
            // copy nothing, so the next built message equals the default.
            super.clear();
            bitField0_ = 0;
            giftId_ = "";
            giftType_ = 0;
            bindType_ = 0;
            skuId_ = "";
            title_ = "";
            startTime_ = 0L;
            endTime_ = 0L;
            remarks_ = "";
            isTest_ = 0;
            // Replaced, not emptied in place, because the old list may already be shared with a
            // built message.
            spuType_ = emptyIntList();
            serviceType_ = 0;
            serviceGroup_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return PMGiftListProto.internal_static_PMGiftList_GiftInfo_descriptor;
        }

        @Override
        public GiftInfo getDefaultInstanceForType() {
            // Returns the same shared DEFAULT_INSTANCE that the message class exposes.
            return GiftInfo.getDefaultInstance();
        }

        @Override
        public GiftInfo build() {
            GiftInfo result = buildPartial();
            // The message's isInitialized always returns true, so build never throws here and
            // returns the same result as buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public GiftInfo buildPartial() {
            // The base constructor takes the builder's unknown fields; known fields still hold
            // their defaults at this point.
            GiftInfo result = new GiftInfo(this);
            // With no bits set there is nothing to copy, and the new message already equals the
            // default.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // Marks the builder as built so the runtime knows the next change needs fresh work.
            onBuilt();
            return result;
        }

        private void buildPartial0(
                GiftInfo result
        ) {
            // Example: after setTitle and addSpuType the mask is 0x10 | 0x200 = 0x210, so only
            // title_ and spuType_ are copied and every other field keeps its default.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The string is copied in whichever form the builder caches, String or ByteString;
                // the message getters convert it later if needed.
                result.giftId_ = giftId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.giftType_ = giftType_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.bindType_ = bindType_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.skuId_ = skuId_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.title_ = title_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.startTime_ = startTime_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.endTime_ = endTime_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.remarks_ = remarks_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.isTest_ = isTest_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                // The list is frozen before it is shared: the message and the builder then point
                // at the same object, and the next builder edit goes through
                // ensureSpuTypeIsMutable, which copies first, so the built message never changes
                // afterwards.
                spuType_.makeImmutable();
                result.spuType_ = spuType_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.serviceType_ = serviceType_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.serviceGroup_ = serviceGroup_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * This override and the ones that follow only narrow the return type to Builder so calls
         * can be chained; the work is done by the base class.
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
            // A GiftInfo goes to the typed merge below; any other message type uses the base
            // class's reflective field-by-field merge.
            if (other instanceof GiftInfo) {
                return mergeFrom((GiftInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(GiftInfo other) {
            // Merging the shared default would change nothing, so it returns at once.
            if (other == GiftInfo.getDefaultInstance()) return this;
            // Only non-empty strings and non-zero numbers are copied, so a merge can never reset a
            // field to its default; clearGiftId and the other clear methods do that.
            if (!other.getGiftId().isEmpty()) {
                // The other message's raw field is copied after getGiftId has cached the String,
                // so no further conversion happens here.
                giftId_ = other.giftId_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.getGiftType() != 0) {
                // The setters also set the field's bit and call onChanged, which the string
                // branches above do by hand.
                setGiftType(other.getGiftType());
            }
            if (other.getBindType() != 0) {
                setBindType(other.getBindType());
            }
            if (!other.getSkuId().isEmpty()) {
                skuId_ = other.skuId_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.getTitle().isEmpty()) {
                title_ = other.title_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (other.getStartTime() != 0L) {
                setStartTime(other.getStartTime());
            }
            if (other.getEndTime() != 0L) {
                setEndTime(other.getEndTime());
            }
            if (!other.getRemarks().isEmpty()) {
                remarks_ = other.remarks_;
                bitField0_ |= 0x00000080;
                onChanged();
            }
            if (other.getIsTest() != 0) {
                setIsTest(other.getIsTest());
            }
            if (!other.spuType_.isEmpty()) {
                // When this builder's list is empty it shares the other message's list without
                // copying, and freezes it so a later add makes a private copy first.
                if (spuType_.isEmpty()) {
                    spuType_ = other.spuType_;
                    spuType_.makeImmutable();
                    bitField0_ |= 0x00000200;
                } else {
                    // Otherwise the elements are appended: a builder holding [1, 2] merged with
                    // [3] ends with [1, 2, 3], unlike single fields, which are overwritten.
                    ensureSpuTypeIsMutable();
                    spuType_.addAll(other.spuType_);
                }
                onChanged();
            }
            if (other.getServiceType() != 0) {
                setServiceType(other.getServiceType());
            }
            if (other.getServiceGroup() != 0) {
                setServiceGroup(other.getServiceGroup());
            }
            // Unknown fields from the other message are combined with this builder's own.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry
        )
                throws IOException {
            // A null registry is rejected before any input is read, so the builder stays
            // unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or at the current limit, which
                    // ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each case label is the field number shifted left by three, ORed with the
                        // wire type: 10 is field 1 with type 2 (length-delimited) and 16 is field
                        // 2 with type 0 (varint).
                        case 10: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                            // that are not valid UTF-8, so invalid text never reaches the field.
                            giftId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            // If the same field appears twice in the input, the later value
                            // overwrites the earlier one.
                            giftType_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            bindType_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 34: {
                            skuId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            title_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 48: {
                            startTime_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            endTime_ = input.readInt64();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        case 66: {
                            remarks_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 66
                        case 72: {
                            isTest_ = input.readInt32();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 72
                        // Tag 80 is field 10 with wire type 0: a single unpacked element. Readers
                        // accept this form as well as the packed one that writeTo emits.
                        case 80: {
                            int v = input.readInt32();
                            ensureSpuTypeIsMutable();
                            spuType_.addInt(v);
                            break;
                        } // case 80
                        case 82: {
                            // The packed form carries its byte length first; pushLimit caps reads
                            // at that length so the loop stops exactly at the end of the block,
                            // and popLimit restores the outer limit.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureSpuTypeIsMutable();
                            // Both forms append, so input that mixes packed and unpacked runs of
                            // field 10 yields all elements in the order they appear.
                            while (input.getBytesUntilLimit() > 0) {
                                spuType_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 82
                        case 88: {
                            serviceType_ = input.readInt32();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 88
                        case 96: {
                            serviceGroup_ = input.readInt32();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 96
                        default: {
                            // Unrecognised tags are kept in the unknown field set; false comes
                            // back only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protocol exception wraps an I/O failure, that IOException is rethrown in
                // its place.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so the fields read before the error stay in the builder;
                // PARSER builds the partial message from them.
                onChanged();
            } // finally
            return this;
        }

        /**
         * One bit per field in field-number order: 0x1 for gift_id through 0x800 for
         * service_group, with 0x200 for the spu_type list. buildPartial0 copies a field only when
         * its bit is set.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString storage as the message field, but not volatile.
         */
        private Object giftId_ = "";

        /**
         * <pre>
         *礼物ID
         * </pre>
         *
         * <code>string gift_id = 1;</code>
         *
         * @return The giftId.
         */
        @Override
        public String getGiftId() {
            // Decodes a cached ByteString and keeps the String, so repeated reads while editing do
            // not decode again.
            Object ref = giftId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                giftId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *礼物ID
         * </pre>
         *
         * <code>string gift_id = 1;</code>
         *
         * @return The bytes for giftId.
         */
        @Override
        public ByteString
        getGiftIdBytes() {
            // Encodes and caches the bytes; the next getGiftId converts back again.
            Object ref = giftId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                giftId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *礼物ID
         * </pre>
         *
         * <code>string gift_id = 1;</code>
         *
         * @param value The giftId to set.
         * @return This builder for chaining.
         */
        public Builder setGiftId(
                String value
        ) {
            // Null is refused; an empty string is accepted, is still marked as set, and writeTo
            // later leaves it out.
            if (value == null) {
                throw new NullPointerException();
            }
            giftId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物ID
         * </pre>
         *
         * <code>string gift_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGiftId() {
            // Takes the default instance's value (an empty string) and clears the bit, so
            // buildPartial leaves the message's default in place.
            giftId_ = getDefaultInstance().getGiftId();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物ID
         * </pre>
         *
         * <code>string gift_id = 1;</code>
         *
         * @param value The bytes for giftId to set.
         * @return This builder for chaining.
         */
        public Builder setGiftIdBytes(
                ByteString value
        ) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here, so an invalid value is never
            // stored for later encoding.
            checkByteStringIsUtf8(value);
            giftId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Builder copy of gift_type; assigned by setGiftType, mergeFrom and the stream parser.
         */
        private int giftType_;

        /**
         * <pre>
         *礼物类型
         * </pre>
         *
         * <code>int32 gift_type = 2;</code>
         *
         * @return The giftType.
         */
        @Override
        public int getGiftType() {
            return giftType_;
        }

        /**
         * <pre>
         *礼物类型
         * </pre>
         *
         * <code>int32 gift_type = 2;</code>
         *
         * @param value The giftType to set.
         * @return This builder for chaining.
         */
        public Builder setGiftType(int value) {

            // Any int is accepted with no check; setting 0 still sets the bit, but the built
            // message then writes nothing for this field.
            giftType_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物类型
         * </pre>
         *
         * <code>int32 gift_type = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGiftType() {
            // Clears the bit and restores 0, so a later buildPartial leaves the message's default
            // in place.
            bitField0_ = (bitField0_ & ~0x00000002);
            giftType_ = 0;
            onChanged();
            return this;
        }

        private int bindType_;

        /**
         * <pre>
         *礼物是否绑定
         * </pre>
         *
         * <code>int32 bind_type = 3;</code>
         *
         * @return The bindType.
         */
        @Override
        public int getBindType() {
            return bindType_;
        }

        /**
         * <pre>
         *礼物是否绑定
         * </pre>
         *
         * <code>int32 bind_type = 3;</code>
         *
         * @param value The bindType to set.
         * @return This builder for chaining.
         */
        public Builder setBindType(int value) {

            // Stored without a range check; every write to a field goes through the bit mask so
            // buildPartial0 knows to copy it.
            bindType_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物是否绑定
         * </pre>
         *
         * <code>int32 bind_type = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBindType() {
            bitField0_ = (bitField0_ & ~0x00000004);
            bindType_ = 0;
            onChanged();
            return this;
        }

        /**
         * Builder copy of sku_id in either String or ByteString form.
         */
        private Object skuId_ = "";

        /**
         * <pre>
         *礼物SkuId
         * </pre>
         *
         * <code>string sku_id = 4;</code>
         *
         * @return The skuId.
         */
        @Override
        public String getSkuId() {
            // Decodes a cached ByteString sku_id and keeps the String for later reads.
            Object ref = skuId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                skuId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *礼物SkuId
         * </pre>
         *
         * <code>string sku_id = 4;</code>
         *
         * @return The bytes for skuId.
         */
        @Override
        public ByteString
        getSkuIdBytes() {
            Object ref = skuId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                skuId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *礼物SkuId
         * </pre>
         *
         * <code>string sku_id = 4;</code>
         *
         * @param value The skuId to set.
         * @return This builder for chaining.
         */
        public Builder setSkuId(
                String value
        ) {
            // Null is refused before the field or its bit changes.
            if (value == null) {
                throw new NullPointerException();
            }
            skuId_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物SkuId
         * </pre>
         *
         * <code>string sku_id = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSkuId() {
            // Restores the default instance's empty sku_id and clears bit 0x8.
            skuId_ = getDefaultInstance().getSkuId();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物SkuId
         * </pre>
         *
         * <code>string sku_id = 4;</code>
         *
         * @param value The bytes for skuId to set.
         * @return This builder for chaining.
         */
        public Builder setSkuIdBytes(
                ByteString value
        ) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them.
            checkByteStringIsUtf8(value);
            skuId_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Builder copy of title in either String or ByteString form.
         */
        private Object title_ = "";

        /**
         * <pre>
         *礼物title
         * </pre>
         *
         * <code>string title = 5;</code>
         *
         * @return The title.
         */
        @Override
        public String getTitle() {
            // Same lazy decode-and-cache as getGiftId, for title.
            Object ref = title_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                title_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *礼物title
         * </pre>
         *
         * <code>string title = 5;</code>
         *
         * @return The bytes for title.
         */
        @Override
        public ByteString
        getTitleBytes() {
            Object ref = title_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                title_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *礼物title
         * </pre>
         *
         * <code>string title = 5;</code>
         *
         * @param value The title to set.
         * @return This builder for chaining.
         */
        public Builder setTitle(
                String value
        ) {
            // Null is refused; setting the bit makes buildPartial0 copy title_.
            if (value == null) {
                throw new NullPointerException();
            }
            title_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物title
         * </pre>
         *
         * <code>string title = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTitle() {
            // Restores the empty default title and clears bit 0x10.
            title_ = getDefaultInstance().getTitle();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物title
         * </pre>
         *
         * <code>string title = 5;</code>
         *
         * @param value The bytes for title to set.
         * @return This builder for chaining.
         */
        public Builder setTitleBytes(
                ByteString value
        ) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing the title.
            checkByteStringIsUtf8(value);
            title_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        private long startTime_;

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>int64 start_time = 6;</code>
         *
         * @return The startTime.
         */
        @Override
        public long getStartTime() {
            return startTime_;
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>int64 start_time = 6;</code>
         *
         * @param value The startTime to set.
         * @return This builder for chaining.
         */
        public Builder setStartTime(long value) {

            // Any long is accepted; 0 is stored and marked as set, but writeTo leaves it out.
            startTime_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>int64 start_time = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStartTime() {
            bitField0_ = (bitField0_ & ~0x00000020);
            startTime_ = 0L;
            onChanged();
            return this;
        }

        private long endTime_;

        /**
         * <pre>
         *结束时间或到期时间
         * </pre>
         *
         * <code>int64 end_time = 7;</code>
         *
         * @return The endTime.
         */
        @Override
        public long getEndTime() {
            return endTime_;
        }

        /**
         * <pre>
         *结束时间或到期时间
         * </pre>
         *
         * <code>int64 end_time = 7;</code>
         *
         * @param value The endTime to set.
         * @return This builder for chaining.
         */
        public Builder setEndTime(long value) {

            // No check ties end_time to start_time; an end before the start is stored as given.
            endTime_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *结束时间或到期时间
         * </pre>
         *
         * <code>int64 end_time = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEndTime() {
            bitField0_ = (bitField0_ & ~0x00000040);
            endTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Builder copy of remarks in either String or ByteString form.
         */
        private Object remarks_ = "";

        /**
         * <pre>
         *礼物备注
         * </pre>
         *
         * <code>string remarks = 8;</code>
         *
         * @return The remarks.
         */
        @Override
        public String getRemarks() {
            // Same lazy decode-and-cache as getGiftId, for remarks.
            Object ref = remarks_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                remarks_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *礼物备注
         * </pre>
         *
         * <code>string remarks = 8;</code>
         *
         * @return The bytes for remarks.
         */
        @Override
        public ByteString
        getRemarksBytes() {
            Object ref = remarks_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                remarks_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *礼物备注
         * </pre>
         *
         * <code>string remarks = 8;</code>
         *
         * @param value The remarks to set.
         * @return This builder for chaining.
         */
        public Builder setRemarks(
                String value
        ) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the String form; getRemarksBytes encodes it only when asked.
            remarks_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物备注
         * </pre>
         *
         * <code>string remarks = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRemarks() {
            // Restores the empty default remarks and clears bit 0x80.
            remarks_ = getDefaultInstance().getRemarks();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物备注
         * </pre>
         *
         * <code>string remarks = 8;</code>
         *
         * @param value The bytes for remarks to set.
         * @return This builder for chaining.
         */
        public Builder setRemarksBytes(
                ByteString value
        ) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            remarks_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        private int isTest_;

        /**
         * <pre>
         *礼物是否测试用礼物
         * </pre>
         *
         * <code>int32 is_test = 9;</code>
         *
         * @return The isTest.
         */
        @Override
        public int getIsTest() {
            return isTest_;
        }

        /**
         * <pre>
         *礼物是否测试用礼物
         * </pre>
         *
         * <code>int32 is_test = 9;</code>
         *
         * @param value The isTest to set.
         * @return This builder for chaining.
         */
        public Builder setIsTest(int value) {

            // Stored without checks; any int is kept as given.
            isTest_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物是否测试用礼物
         * </pre>
         *
         * <code>int32 is_test = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsTest() {
            bitField0_ = (bitField0_ & ~0x00000100);
            isTest_ = 0;
            onChanged();
            return this;
        }

        /**
         * Builder copy of the spu_type list; it may be shared and frozen, so every change goes
         * through ensureSpuTypeIsMutable first.
         */
        private Internal.IntList spuType_ = emptyIntList();

        private void ensureSpuTypeIsMutable() {
            // A frozen or shared list is replaced with a private modifiable copy, so a message
            // built earlier or a list handed out by getSpuTypeList never changes.
            if (!spuType_.isModifiable()) {
                spuType_ = makeMutableCopy(spuType_);
            }
            // Sets the list's bit on every path that may add elements, including the stream
            // parser, so buildPartial0 always copies the list after such a call.
            bitField0_ |= 0x00000200;
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @return A list containing the spuType.
         */
        @Override
        public List<Integer>
        getSpuTypeList() {
            // Freezes the list before handing it out, so callers cannot change the builder through
            // it. Example: take the list, then call addSpuType(5); the builder copies first, and
            // the list already taken still shows the old contents.
            spuType_.makeImmutable();
            return spuType_;
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @return The count of spuType.
         */
        @Override
        public int getSpuTypeCount() {
            return spuType_.size();
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @param index The index of the element to return.
         * @return The spuType at the given index.
         */
        @Override
        public int getSpuType(int index) {
            // Reads without freezing; an out-of-range index makes the list throw.
            return spuType_.getInt(index);
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @param index The index to set the value at.
         * @param value The spuType to set.
         * @return This builder for chaining.
         */
        public Builder setSpuType(
                int index, int value) {
            // Replaces an existing element only; an index at or beyond the current count makes the
            // list throw and does not grow it.
            ensureSpuTypeIsMutable();
            spuType_.setInt(index, value);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @param value The spuType to add.
         * @return This builder for chaining.
         */
        public Builder addSpuType(int value) {
            ensureSpuTypeIsMutable();
            // Appends at the end; duplicates are kept, so adding 3 twice leaves two entries.
            spuType_.addInt(value);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @param values The spuType to add.
         * @return This builder for chaining.
         */
        public Builder addAllSpuType(
                Iterable<? extends Integer> values) {
            ensureSpuTypeIsMutable();
            // Appends the values in iteration order after any existing elements.
            AbstractMessageLite.Builder.addAll(
                    values, spuType_);
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物适配 spu类型
         * </pre>
         *
         * <code>repeated int32 spu_type = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSpuType() {
            // Replaces the list rather than emptying it, because the old one may be shared with a
            // built message.
            spuType_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000200);
            onChanged();
            return this;
        }

        private int serviceType_;

        /**
         * <pre>
         *礼物适配服务
         * </pre>
         *
         * <code>int32 service_type = 11;</code>
         *
         * @return The serviceType.
         */
        @Override
        public int getServiceType() {
            return serviceType_;
        }

        /**
         * <pre>
         *礼物适配服务
         * </pre>
         *
         * <code>int32 service_type = 11;</code>
         *
         * @param value The serviceType to set.
         * @return This builder for chaining.
         */
        public Builder setServiceType(int value) {

            serviceType_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物适配服务
         * </pre>
         *
         * <code>int32 service_type = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearServiceType() {
            // Clears bit 0x400 and restores 0, so buildPartial leaves the default in place.
            bitField0_ = (bitField0_ & ~0x00000400);
            serviceType_ = 0;
            onChanged();
            return this;
        }

        private int serviceGroup_;

        /**
         * <pre>
         *礼物适配服务分组
         * </pre>
         *
         * <code>int32 service_group = 12;</code>
         *
         * @return The serviceGroup.
         */
        @Override
        public int getServiceGroup() {
            return serviceGroup_;
        }

        /**
         * <pre>
         *礼物适配服务分组
         * </pre>
         *
         * <code>int32 service_group = 12;</code>
         *
         * @param value The serviceGroup to set.
         * @return This builder for chaining.
         */
        public Builder setServiceGroup(int value) {

            // Stored without checks, like the other int fields.
            serviceGroup_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *礼物适配服务分组
         * </pre>
         *
         * <code>int32 service_group = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearServiceGroup() {
            bitField0_ = (bitField0_ & ~0x00000800);
            serviceGroup_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields
        ) {
            // Replaces the builder's unknown fields completely; the override narrows the return
            // type to Builder for chaining.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields
        ) {
            // Combines the given unknown fields with the existing ones; the override narrows the
            // return type to Builder.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:PMGiftList.GiftInfo)
    }

    // @@protoc_insertion_point(class_scope:PMGiftList.GiftInfo)
    private static final GiftInfo DEFAULT_INSTANCE;

    static {
        // Created once when the class loads and shared by newBuilder, toBuilder, mergeFrom and the
        // clear methods as the all-defaults reference.
        DEFAULT_INSTANCE = new GiftInfo();
    }

    public static GiftInfo getDefaultInstance() {
        // Always returns the same instance, so callers may compare against it by reference as
        // mergeFrom(GiftInfo) does.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<GiftInfo>
            PARSER = new AbstractParser<GiftInfo>() {
        @Override
        public GiftInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry
        )
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh empty builder, so no state carries over from one
            // parse to the next.
            Builder builder = newBuilder();
            try {
                // Fills the builder from the stream; the message is built without any
                // required-field check.
                builder.mergeFrom(
                        input,
                        extensionRegistry
                );
            } catch (InvalidProtocolBufferException e) {
                // On malformed input, attaches the partly filled message to the exception so the
                // caller can inspect what was read.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to the protocol exception type with the partial message attached, so
                // callers only need to handle one exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain I/O failure is wrapped the same way, again with whatever was read before
                // the error.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<GiftInfo> parser() {
        // The one shared parser that every static parseFrom and parseDelimitedFrom overload
        // delegates to.
        return PARSER;
    }

    @Override
    public Parser<GiftInfo> getParserForType() {
        // Gives runtime code that only holds an instance the same shared PARSER.
        return PARSER;
    }

    @Override
    public GiftInfo getDefaultInstanceForType() {
        // Same instance as getDefaultInstance, reached through an existing message.
        return DEFAULT_INSTANCE;
    }

}
