/*
 * Holds a paginated service-list request as a protocol-buffers message with fourteen fields: two
 * UTF-8 strings, eleven integers and one nested BindInfo message. Instances are immutable. They
 * come either from parsing bytes through PARSER, which fills a Builder with its stream-reading
 * mergeFrom and then calls buildPartial, or from setting fields on a Builder and calling build.
 * The Builder records which fields were set with one bit per field in its bitField0_, and
 * buildPartial0 copies only those fields into the new message, whose own bitField0_ keeps just the
 * bind-info presence bit. Serialization skips zero and empty values, and the serialized size, hash
 * code and initialization result are each computed once and then cached on the instance.
 */
package payment.PMServiceList;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import common.pay.BindInfo;
import common.pay.BindInfoOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code PMServiceList.Req}
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    /**
     * Wire field numbers, declared in alphabetical order rather than numeric order. Each number
     * forms the tag that starts a field on the wire as (number << 3) | wire type. Field 1 as a
     * string gives 10, and field 12 as a message gives 98; these are the values the Builder's
     * stream mergeFrom switches on.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int BIND_INFO_FIELD_NUMBER = 12;
    public static final int CAN_BIND_FIELD_NUMBER = 10;
    public static final int GRADE_FIELD_NUMBER = 11;
    public static final int IS_GIFT_FIELD_NUMBER = 7;
    public static final int IS_SKU_MODEL_ENABLED_FIELD_NUMBER = 14;
    public static final int NO_EXPIRED_FIELD_NUMBER = 8;
    public static final int PAGE_FIELD_NUMBER = 2;
    public static final int PAGE_SIZE_FIELD_NUMBER = 3;
    public static final int SERVICEQUERYTYPE_FIELD_NUMBER = 13;
    public static final int SERVICE_GROUP_FIELD_NUMBER = 6;
    public static final int SERVICE_ID_FIELD_NUMBER = 4;
    public static final int SERVICE_TYPE_FIELD_NUMBER = 5;
    public static final int STATUS_FIELD_NUMBER = 9;
    private static final long serialVersionUID = 0L;
    /**
     * Shared all-default instance returned by getDefaultInstance. newBuilder starts from it, and
     * Builder.mergeFrom(Req) returns at once when handed it, because it holds nothing to copy.
     */
    private static final Req DEFAULT_INSTANCE = new Req();
    /**
     * Parses by filling a fresh Builder and calling buildPartial, so no initialization check runs.
     * Each failure is rethrown as InvalidProtocolBufferException carrying the fields read before
     * it, so callers can inspect the partial message. This covers a malformed-input error, a
     * missing-field error and a plain I/O error.
     */
    private static final Parser<Req> PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = Req.newBuilder();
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
    /**
     * Holds either a String or the raw ByteString read from the wire. The getters convert on first
     * use and cache the other form back here, and volatile makes that cached form visible to other
     * threads.
     */
    private volatile Object accessToken_;
    private int page_;
    private int pageSize_;
    private volatile Object serviceId_;
    private int serviceType_;
    private int serviceGroup_;
    private int isGift_;
    private int noExpired_;
    private int status_;
    private int canBind_;
    private int grade_;
    /**
     * Null when unset, in which case getBindInfo returns BindInfo's default instance rather than
     * null.
     */
    private BindInfo bindInfo_;
    private int serviceQueryType_;
    private int isSkuModelEnabled_;
    /**
     * Only bit 0x1 is used here, and it marks bindInfo as present. String and integer fields have
     * no presence bit on the message and count as unset when empty or zero.
     */
    private int bitField0_;
    /**
     * -1 means not yet checked and 1 means initialized. isInitialized stores 1 on its first call,
     * and nothing here ever stores 0.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by Builder.buildPartial. Every field starts at its default here, then buildPartial0
     * overwrites only those fields the builder flagged as set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.accessToken_ = "";
        this.page_ = 0;
        this.pageSize_ = 0;
        this.serviceId_ = "";
        this.serviceType_ = 0;
        this.serviceGroup_ = 0;
        this.isGift_ = 0;
        this.noExpired_ = 0;
        this.status_ = 0;
        this.canBind_ = 0;
        this.grade_ = 0;
        this.serviceQueryType_ = 0;
        this.isSkuModelEnabled_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Builds the all-default instance used for DEFAULT_INSTANCE and returned fresh by newInstance.
     */
    private Req() {
        this.accessToken_ = "";
        this.page_ = 0;
        this.pageSize_ = 0;
        this.serviceId_ = "";
        this.serviceType_ = 0;
        this.serviceGroup_ = 0;
        this.isGift_ = 0;
        this.noExpired_ = 0;
        this.status_ = 0;
        this.canBind_ = 0;
        this.grade_ = 0;
        this.serviceQueryType_ = 0;
        this.isSkuModelEnabled_ = 0;
        this.memoizedIsInitialized = -1;
        this.accessToken_ = "";
        this.serviceId_ = "";
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return PMServiceListProto.internal_static_PMServiceList_Req_descriptor;
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() takes the this == DEFAULT_INSTANCE branch, so this yields an
     * empty Builder without running a merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype. Only its non-zero integers, non-empty
     * strings, a present bindInfo and its unknown fields are copied.
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on the same stream.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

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
     * These stream variants let an underlying IOException reach the caller as itself, rather than
     * only as InvalidProtocolBufferException.
     */
    public static Req parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference; an object of
     * another type goes to the library's reflective equality instead. bindInfo is compared by
     * presence first, so a message with no bindInfo never equals one that has bindInfo set, even
     * to an empty value. Unknown fields kept from parsing also take part, so two messages with
     * equal known fields but different unknown bytes are unequal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken().equals(other.getAccessToken()))
            return false;
        if (getPage() != other.getPage())
            return false;
        if (getPageSize() != other.getPageSize())
            return false;
        if (!getServiceId().equals(other.getServiceId()))
            return false;
        if (getServiceType() != other.getServiceType())
            return false;
        if (getServiceGroup() != other.getServiceGroup())
            return false;
        if (getIsGift() != other.getIsGift())
            return false;
        if (getNoExpired() != other.getNoExpired())
            return false;
        if (getStatus() != other.getStatus())
            return false;
        if (getCanBind() != other.getCanBind())
            return false;
        if (getGrade() != other.getGrade())
            return false;
        if (hasBindInfo() != other.hasBindInfo())
            return false;
        if (hasBindInfo()) {
            if (!getBindInfo()
                .equals(other.getBindInfo()))
                return false;
        }
        if (getServiceQueryType() != other.getServiceQueryType())
            return false;
        if (getIsSkuModelEnabled() != other.getIsSkuModelEnabled())
            return false;
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    /**
     * On the first call after parsing the field holds a ByteString. It is decoded as UTF-8 once
     * and the String is stored back, so later calls return it directly without decoding.
     */
    @Override
    public String getAccessToken() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }

    /**
     * Encodes the String as UTF-8 and caches the ByteString in its place, so repeated
     * serialization reuses the bytes. A later getAccessToken decodes and swaps the String back in.
     */
    @Override
    public ByteString getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Never returns null. With no bindInfo set it returns BindInfo's default instance, so
     * hasBindInfo is the way to tell unset from set-but-empty.
     */
    @Override
    public BindInfo getBindInfo() {
        return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
    }

    @Override
    public BindInfoOrBuilder getBindInfoOrBuilder() {
        return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
    }

    @Override
    public int getCanBind() {
        return canBind_;
    }

    @Override
    public int getGrade() {
        return grade_;
    }

    @Override
    public int getIsGift() {
        return isGift_;
    }

    @Override
    public int getIsSkuModelEnabled() {
        return isSkuModelEnabled_;
    }

    @Override
    public int getNoExpired() {
        return noExpired_;
    }

    @Override
    public int getPage() {
        return page_;
    }

    @Override
    public int getPageSize() {
        return pageSize_;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    /**
     * Sums the encoded size of each field writeTo would write, using the same skip rules, adds the
     * unknown fields and caches the total in memoizedSize, where -1 means not yet computed. For
     * example, accessToken "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5, and page 300
     * costs 1 tag byte + 2 varint bytes = 3. That gives 8 bytes in all.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // isStringEmpty checks whichever form is stored, String or ByteString, without converting
        // it.
        if (!isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (page_ != 0) {
            // page and pageSize use unsigned 32-bit varints, so a negative int is sized as its
            // unsigned 32-bit value, at most five bytes.
            size += CodedOutputStream.computeUInt32Size(2, page_);
        }
        if (pageSize_ != 0) {
            size += CodedOutputStream
                .computeUInt32Size(3, pageSize_);
        }
        if (!isStringEmpty(serviceId_)) {
            size += GeneratedMessageV3.computeStringSize(4, serviceId_);
        }
        // The remaining integers use signed int32 encoding, where a negative value is
        // sign-extended to 64 bits and takes ten bytes. Zero is skipped because it is the default.
        if (serviceType_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(5, serviceType_);
        }
        if (serviceGroup_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(6, serviceGroup_);
        }
        if (isGift_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, isGift_);
        }
        if (noExpired_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(8, noExpired_);
        }
        if (status_ != 0) {
            size += CodedOutputStream.computeInt32Size(9, status_);
        }
        if (canBind_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(10, canBind_);
        }
        if (grade_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(11, grade_);
        }
        // bindInfo counts whenever its presence bit is set, even if the nested message is empty,
        // because presence comes from the bit rather than the value.
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(12, getBindInfo());
        }
        if (serviceQueryType_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(13, serviceQueryType_);
        }
        if (isSkuModelEnabled_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(14, isSkuModelEnabled_);
        }
        // Unknown fields kept from parsing are included so that they round-trip through
        // serialization.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public int getServiceGroup() {
        return serviceGroup_;
    }

    @Override
    public String getServiceId() {
        Object ref = serviceId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            serviceId_ = s;
            return s;
        }
    }

    @Override
    public ByteString getServiceIdBytes() {
        Object ref = serviceId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            serviceId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public int getServiceQueryType() {
        return serviceQueryType_;
    }

    @Override
    public int getServiceType() {
        return serviceType_;
    }

    @Override
    public int getStatus() {
        return status_;
    }

    @Override
    public boolean hasBindInfo() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * Starts from 41 and the descriptor's hash. Then, for each field in declaration order, it
     * folds in the field number times 37 and the value times 53; bindInfo is skipped when absent.
     * Unknown fields are folded in last with 29. For example, from a running value h with page 5,
     * the two page steps give 53 * (37 * h + 2) + 5. The result is cached in memoizedHashCode; 0
     * means not computed, so a hash that comes out as 0 is recomputed on each call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getPage();
        hash = (37 * hash) + PAGE_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getPageSize();
        hash = (37 * hash) + SERVICE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getServiceId().hashCode();
        hash = (37 * hash) + SERVICE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getServiceType();
        hash = (37 * hash) + SERVICE_GROUP_FIELD_NUMBER;
        hash = (53 * hash) + getServiceGroup();
        hash = (37 * hash) + IS_GIFT_FIELD_NUMBER;
        hash = (53 * hash) + getIsGift();
        hash = (37 * hash) + NO_EXPIRED_FIELD_NUMBER;
        hash = (53 * hash) + getNoExpired();
        hash = (37 * hash) + STATUS_FIELD_NUMBER;
        hash = (53 * hash) + getStatus();
        hash = (37 * hash) + CAN_BIND_FIELD_NUMBER;
        hash = (53 * hash) + getCanBind();
        hash = (37 * hash) + GRADE_FIELD_NUMBER;
        hash = (53 * hash) + getGrade();
        if (hasBindInfo()) {
            hash = (37 * hash) + BIND_INFO_FIELD_NUMBER;
            hash = (53 * hash) + getBindInfo().hashCode();
        }
        hash = (37 * hash) + SERVICEQUERYTYPE_FIELD_NUMBER;
        hash = (53 * hash) + getServiceQueryType();
        hash = (37 * hash) + IS_SKU_MODEL_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + getIsSkuModelEnabled();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Binds the reflective field accessors to Req and its Builder on first use; later calls return
     * the same table.
     */
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return PMServiceListProto.internal_static_PMServiceList_Req_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Req.class, Req.Builder.class);
    }

    /**
     * No field is required, so nothing is checked. The first call stores 1 and every call returns
     * true, which is why build never throws for missing fields.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Creates a builder attached to parent, for use when this message is edited as a field inside
     * another builder.
     */
    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * The default instance needs only a fresh Builder. Any other instance yields a builder that
     * merges this message's non-default fields.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Called by the library with an unused marker argument. It returns a new all-default message,
     * not the shared DEFAULT_INSTANCE.
     */
    @Override
    public Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Req();
    }

    /**
     * Writes fields in ascending field-number order, skipping zero integers, empty strings and an
     * absent bindInfo, then appends unknown fields. The byte count matches getSerializedSize
     * because both apply the same conditions in the same order.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (page_ != 0) {
            output.writeUInt32(2, page_);
        }
        if (pageSize_ != 0) {
            output.writeUInt32(3, pageSize_);
        }
        if (!isStringEmpty(serviceId_)) {
            GeneratedMessageV3.writeString(output, 4, serviceId_);
        }
        if (serviceType_ != 0) {
            output.writeInt32(5, serviceType_);
        }
        if (serviceGroup_ != 0) {
            output.writeInt32(6, serviceGroup_);
        }
        if (isGift_ != 0) {
            output.writeInt32(7, isGift_);
        }
        if (noExpired_ != 0) {
            output.writeInt32(8, noExpired_);
        }
        if (status_ != 0) {
            output.writeInt32(9, status_);
        }
        if (canBind_ != 0) {
            output.writeInt32(10, canBind_);
        }
        if (grade_ != 0) {
            output.writeInt32(11, grade_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            // writeMessage emits tag 98, a varint length taken from BindInfo's serialized size,
            // and then the nested bytes.
            output.writeMessage(12, getBindInfo());
        }
        if (serviceQueryType_ != 0) {
            output.writeInt32(13, serviceQueryType_);
        }
        if (isSkuModelEnabled_ != 0) {
            output.writeInt32(14, isSkuModelEnabled_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Protobuf type {@code PMServiceList.Req}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ReqOrBuilder {
        /**
         * Mutable counterparts of the message fields. The string fields again hold either a String
         * or a ByteString.
         */
        private Object accessToken_;
        private int page_;
        private int pageSize_;
        private Object serviceId_;
        private int serviceType_;
        private int serviceGroup_;
        private int isGift_;
        private int noExpired_;
        private int status_;
        private int canBind_;
        private int grade_;
        private int serviceQueryType_;
        private int isSkuModelEnabled_;
        /**
         * Holds the nested value until a field builder is needed. Once getBindInfoFieldBuilder
         * runs, this is null and bindInfoBuilder_ holds the value instead, so every reader checks
         * bindInfoBuilder_ first.
         */
        private BindInfo bindInfo_;
        private SingleFieldBuilderV3<
            BindInfo, BindInfo.Builder,
            BindInfoOrBuilder> bindInfoBuilder_;
        /**
         * One bit per field set on this builder, using bit 1 << (n - 1) for field number n. Field
         * 1 (accessToken) is 0x1, field 12 (bindInfo) is 0x800 and field 14 (isSkuModelEnabled) is
         * 0x2000. buildPartial0 copies only flagged fields.
         */
        private int bitField0_;

        /**
         * Starts with every field at its default. maybeForceBuilderInitialization may create the
         * nested bind-info builder at once.
         */
        private Builder() {
            this.accessToken_ = "";
            this.page_ = 0;
            this.pageSize_ = 0;
            this.serviceId_ = "";
            this.serviceType_ = 0;
            this.serviceGroup_ = 0;
            this.isGift_ = 0;
            this.noExpired_ = 0;
            this.status_ = 0;
            this.canBind_ = 0;
            this.grade_ = 0;
            this.serviceQueryType_ = 0;
            this.isSkuModelEnabled_ = 0;
            this.maybeForceBuilderInitialization();
        }

        /**
         * Variant attached to a parent builder, so that onChanged calls on this builder are
         * reported to that parent.
         */
        private Builder(
            GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.accessToken_ = "";
            this.page_ = 0;
            this.pageSize_ = 0;
            this.serviceId_ = "";
            this.serviceType_ = 0;
            this.serviceGroup_ = 0;
            this.isGift_ = 0;
            this.noExpired_ = 0;
            this.status_ = 0;
            this.canBind_ = 0;
            this.grade_ = 0;
            this.serviceQueryType_ = 0;
            this.isSkuModelEnabled_ = 0;
            this.maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PMServiceListProto.internal_static_PMServiceList_Req_descriptor;
        }

        @Override
        public Builder addRepeatedField(
            final Descriptors.FieldDescriptor field,
            final Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Builds and then checks initialization. Req requires no field, so the check passes for
         * any builder state.
         */
        @Override
        public Req build() {
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Creates the message with defaults and calls buildPartial0 only when at least one bit is
         * set. With no bits set, the result already equals the default values. The builder keeps
         * its state, so it can be changed and built again.
         */
        @Override
        public Req buildPartial() {
            Req result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            this.onBuilt();
            return result;
        }

        /**
         * Resets every field and presence bit to its default, and disposes of any nested bind-info
         * builder so the next access starts from a null bindInfo_. super.clear also drops unknown
         * fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            accessToken_ = "";
            page_ = 0;
            pageSize_ = 0;
            serviceId_ = "";
            serviceType_ = 0;
            serviceGroup_ = 0;
            isGift_ = 0;
            noExpired_ = 0;
            status_ = 0;
            canBind_ = 0;
            grade_ = 0;
            bindInfo_ = null;
            if (bindInfoBuilder_ != null) {
                bindInfoBuilder_.dispose();
                bindInfoBuilder_ = null;
            }
            serviceQueryType_ = 0;
            isSkuModelEnabled_ = 0;
            return this;
        }

        @Override
        public Builder clearField(
            final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
            final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        /**
         * Reflective setters pass through to the library, which finds the accessor for the given
         * field in the table from internalGetFieldAccessorTable.
         */
        @Override
        public Builder setField(
            final Descriptors.FieldDescriptor field,
            final Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder setRepeatedField(
            final Descriptors.FieldDescriptor field,
            final int index,
            final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        /**
         * Restores the default instance's value, an empty string. It also clears bit 0x1, so
         * buildPartial0 leaves the message's field at its default.
         */
        public Builder clearAccessToken() {
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            this.onChanged();
            return this;
        }

        /**
         * Clears bit 0x800 and drops both the stored value and any nested builder, so hasBindInfo
         * becomes false and a built message carries no bindInfo.
         */
        public Builder clearBindInfo() {
            bitField0_ = (bitField0_ & ~0x00000800);
            bindInfo_ = null;
            if (bindInfoBuilder_ != null) {
                bindInfoBuilder_.dispose();
                bindInfoBuilder_ = null;
            }
            this.onChanged();
            return this;
        }

        /**
         * Zeroes the value and clears its presence bit. The integer clear methods that follow work
         * the same way, each with the bit for its own field number.
         */
        public Builder clearCanBind() {
            bitField0_ = (bitField0_ & ~0x00000200);
            canBind_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearGrade() {
            bitField0_ = (bitField0_ & ~0x00000400);
            grade_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearIsGift() {
            bitField0_ = (bitField0_ & ~0x00000040);
            isGift_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearIsSkuModelEnabled() {
            bitField0_ = (bitField0_ & ~0x00002000);
            isSkuModelEnabled_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearNoExpired() {
            bitField0_ = (bitField0_ & ~0x00000080);
            noExpired_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearPage() {
            bitField0_ = (bitField0_ & ~0x00000002);
            page_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearPageSize() {
            bitField0_ = (bitField0_ & ~0x00000004);
            pageSize_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearServiceGroup() {
            bitField0_ = (bitField0_ & ~0x00000020);
            serviceGroup_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * Restores the empty default string and clears bit 0x8, the bit for field 4.
         */
        public Builder clearServiceId() {
            serviceId_ = getDefaultInstance().getServiceId();
            bitField0_ = (bitField0_ & ~0x00000008);
            this.onChanged();
            return this;
        }

        public Builder clearServiceQueryType() {
            bitField0_ = (bitField0_ & ~0x00001000);
            serviceQueryType_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearServiceType() {
            bitField0_ = (bitField0_ & ~0x00000010);
            serviceType_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clearStatus() {
            bitField0_ = (bitField0_ & ~0x00000100);
            status_ = 0;
            this.onChanged();
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return PMServiceListProto.internal_static_PMServiceList_Req_descriptor;
        }

        /**
         * Decodes a ByteString left by parsing or by setAccessTokenBytes once, then caches the
         * String in its place.
         */
        @Override
        public String getAccessToken() {
            Object ref = accessToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Reads from the nested builder when one exists, because bindInfo_ is nulled once it does.
         * Otherwise it returns the stored value or BindInfo's default instance.
         */
        @Override
        public BindInfo getBindInfo() {
            if (bindInfoBuilder_ == null) {
                return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
            } else {
                return bindInfoBuilder_.getMessage();
            }
        }

        /**
         * Marks bindInfo as present before returning the nested builder. An untouched builder
         * therefore still makes the built message carry an empty bindInfo, written as tag 98 with
         * a zero length, 2 bytes.
         */
        public BindInfo.Builder getBindInfoBuilder() {
            bitField0_ |= 0x00000800;
            this.onChanged();
            return getBindInfoFieldBuilder().getBuilder();
        }

        /**
         * Gives a read-only view and, unlike getBindInfoBuilder, neither creates a nested builder
         * nor sets the presence bit.
         */
        @Override
        public BindInfoOrBuilder getBindInfoOrBuilder() {
            if (bindInfoBuilder_ != null) {
                return bindInfoBuilder_.getMessageOrBuilder();
            } else {
                return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
            }
        }

        @Override
        public int getCanBind() {
            return canBind_;
        }

        @Override
        public int getGrade() {
            return grade_;
        }

        @Override
        public int getIsGift() {
            return isGift_;
        }

        @Override
        public int getIsSkuModelEnabled() {
            return isSkuModelEnabled_;
        }

        @Override
        public int getNoExpired() {
            return noExpired_;
        }

        @Override
        public int getPage() {
            return page_;
        }

        @Override
        public int getPageSize() {
            return pageSize_;
        }

        @Override
        public int getServiceGroup() {
            return serviceGroup_;
        }

        @Override
        public String getServiceId() {
            Object ref = serviceId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                serviceId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getServiceIdBytes() {
            Object ref = serviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                serviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public int getServiceQueryType() {
            return serviceQueryType_;
        }

        @Override
        public int getServiceType() {
            return serviceType_;
        }

        @Override
        public int getStatus() {
            return status_;
        }

        /**
         * Tests the builder's own bindInfo bit, 0x800, not the message's bit 0x1.
         */
        @Override
        public boolean hasBindInfo() {
            return ((bitField0_ & 0x00000800) != 0);
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PMServiceListProto.internal_static_PMServiceList_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Req.class,
                    Req.Builder.class);
        }

        /**
         * Always true, since Req has no required field.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * When a non-default bindInfo is already present and no nested builder exists, value is
         * merged into it field by field through a newly created nested builder. Otherwise value is
         * stored outright. If a nested builder already exists, the merge goes straight to it.
         */
        public Builder mergeBindInfo(BindInfo value) {
            if (bindInfoBuilder_ == null) {
                if (((bitField0_ & 0x00000800) != 0) &&
                    bindInfo_ != null &&
                    bindInfo_ != BindInfo.getDefaultInstance()) {
                    getBindInfoBuilder().mergeFrom(value);
                } else {
                    bindInfo_ = value;
                }
            } else {
                bindInfoBuilder_.mergeFrom(value);
            }
            if (bindInfo_ != null) {
                bitField0_ |= 0x00000800;
                this.onChanged();
            }
            return this;
        }

        /**
         * Copies only fields of other that differ from their defaults, so a merge can set a field
         * but never reset it to zero or empty. For example, a builder with page 3 merged with a
         * message holding page 0 and pageSize 20 keeps page 3 and takes pageSize 20. A present
         * bindInfo is merged rather than replaced, and unknown fields are appended.
         */
        public Builder mergeFrom(final Req other) {
            if (other == Req.getDefaultInstance())
                return this;
            if (!other.getAccessToken().isEmpty()) {
                // The stored form, String or ByteString, is copied as is, with no conversion.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                this.onChanged();
            }
            if (other.getPage() != 0) {
                setPage(other.getPage());
            }
            if (other.getPageSize() != 0) {
                setPageSize(other.getPageSize());
            }
            if (!other.getServiceId().isEmpty()) {
                serviceId_ = other.serviceId_;
                bitField0_ |= 0x00000008;
                this.onChanged();
            }
            if (other.getServiceType() != 0) {
                setServiceType(other.getServiceType());
            }
            if (other.getServiceGroup() != 0) {
                setServiceGroup(other.getServiceGroup());
            }
            if (other.getIsGift() != 0) {
                setIsGift(other.getIsGift());
            }
            if (other.getNoExpired() != 0) {
                setNoExpired(other.getNoExpired());
            }
            if (other.getStatus() != 0) {
                setStatus(other.getStatus());
            }
            if (other.getCanBind() != 0) {
                setCanBind(other.getCanBind());
            }
            if (other.getGrade() != 0) {
                setGrade(other.getGrade());
            }
            if (other.hasBindInfo()) {
                mergeBindInfo(other.getBindInfo());
            }
            if (other.getServiceQueryType() != 0) {
                setServiceQueryType(other.getServiceQueryType());
            }
            if (other.getIsSkuModelEnabled() != 0) {
                setIsSkuModelEnabled(other.getIsSkuModelEnabled());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
        }

        /**
         * A Req takes the typed path above. Any other message goes to the library's reflective
         * merge, which matches fields by descriptor.
         */
        @Override
        public Builder mergeFrom(final Message other) {
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Reads tags until the end of input (tag 0) or an end-group tag. Each known tag is sent to
         * its field, and that field's presence bit is set. A later occurrence of a string or
         * integer field overwrites the earlier value.
         */
        @Override
        public Builder mergeFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number with the wire type. 16 is field 2 as a varint
                    // (2 << 3 | 0), and 34 is field 4 length-delimited (4 << 3 | 2).
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Invalid UTF-8 makes readStringRequireUtf8 throw, which ends the
                            // parse with the fields read so far kept in the builder.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            // readUInt32 returns the raw 32 bits, so a wire value above
                            // Integer.MAX_VALUE lands in page_ as a negative int.
                            page_ = input.readUInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            pageSize_ = input.readUInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 34: {
                            serviceId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 40: {
                            serviceType_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        case 48: {
                            serviceGroup_ = input.readInt32();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            isGift_ = input.readInt32();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        case 64: {
                            noExpired_ = input.readInt32();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 64
                        case 72: {
                            status_ = input.readInt32();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 72
                        case 80: {
                            canBind_ = input.readInt32();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 80
                        case 88: {
                            grade_ = input.readInt32();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 88
                        case 98: {
                            // Reads into the nested builder, so a second occurrence of field 12
                            // merges into the earlier value rather than replacing it.
                            input.readMessage(
                                getBindInfoFieldBuilder().getBuilder(),
                                extensionRegistry);
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 98
                        case 104: {
                            serviceQueryType_ = input.readInt32();
                            bitField0_ |= 0x00001000;
                            break;
                        } // case 104
                        case 112: {
                            isSkuModelEnabled_ = input.readInt32();
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 112
                        default: {
                            // Unrecognized tags are kept as unknown fields. parseUnknownField
                            // returns false only for an end-group tag, which ends this message's
                            // loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf error wraps an IOException, that IOException is rethrown itself;
                // otherwise the error is rethrown unchanged.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so fields read before an error stay in the builder and any
                // parent still hears of the change.
                this.onChanged();
            } // finally
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Null throws NullPointerException. An empty string is accepted and sets the bit, but it
         * is the default and so is not serialized.
         */
        public Builder setAccessToken(
            String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            this.onChanged();
            return this;
        }

        /**
         * Stores the bytes as given after checkByteStringIsUtf8 rejects invalid UTF-8, so a later
         * getAccessToken can decode them.
         */
        public Builder setAccessTokenBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            this.onChanged();
            return this;
        }

        /**
         * With no nested builder, null throws and the value is stored directly. Otherwise the
         * nested builder's message is replaced. Either way bit 0x800 marks the field present.
         */
        public Builder setBindInfo(
            BindInfo value) {
            if (bindInfoBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bindInfo_ = value;
            } else {
                bindInfoBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000800;
            this.onChanged();
            return this;
        }

        /**
         * builderForValue is built at call time, so later changes to that builder do not reach
         * this field.
         */
        public Builder setBindInfo(
            BindInfo.Builder builderForValue) {
            if (bindInfoBuilder_ == null) {
                bindInfo_ = builderForValue.build();
            } else {
                bindInfoBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000800;
            this.onChanged();
            return this;
        }

        /**
         * Any int is accepted. Setting 0 still sets the presence bit, but 0 is the default and is
         * neither copied by mergeFrom nor serialized.
         */
        public Builder setCanBind(int value) {

            canBind_ = value;
            bitField0_ |= 0x00000200;
            this.onChanged();
            return this;
        }

        public Builder setGrade(int value) {

            grade_ = value;
            bitField0_ |= 0x00000400;
            this.onChanged();
            return this;
        }

        public Builder setIsGift(int value) {

            isGift_ = value;
            bitField0_ |= 0x00000040;
            this.onChanged();
            return this;
        }

        public Builder setIsSkuModelEnabled(int value) {

            isSkuModelEnabled_ = value;
            bitField0_ |= 0x00002000;
            this.onChanged();
            return this;
        }

        public Builder setNoExpired(int value) {

            noExpired_ = value;
            bitField0_ |= 0x00000080;
            this.onChanged();
            return this;
        }

        /**
         * A negative value is written as its unsigned 32-bit form and reads back through
         * readUInt32 as the same int.
         */
        public Builder setPage(int value) {

            page_ = value;
            bitField0_ |= 0x00000002;
            this.onChanged();
            return this;
        }

        public Builder setPageSize(int value) {

            pageSize_ = value;
            bitField0_ |= 0x00000004;
            this.onChanged();
            return this;
        }

        public Builder setServiceGroup(int value) {

            serviceGroup_ = value;
            bitField0_ |= 0x00000020;
            this.onChanged();
            return this;
        }

        public Builder setServiceId(
            String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            serviceId_ = value;
            bitField0_ |= 0x00000008;
            this.onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setAccessTokenBytes, applied to field 4.
         */
        public Builder setServiceIdBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            serviceId_ = value;
            bitField0_ |= 0x00000008;
            this.onChanged();
            return this;
        }

        public Builder setServiceQueryType(int value) {

            serviceQueryType_ = value;
            bitField0_ |= 0x00001000;
            this.onChanged();
            return this;
        }

        public Builder setServiceType(int value) {

            serviceType_ = value;
            bitField0_ |= 0x00000010;
            this.onChanged();
            return this;
        }

        /**
         * Replaces the stored unknown fields outright, while mergeUnknownFields adds to them.
         */
        @Override
        public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public Builder setStatus(int value) {

            status_ = value;
            bitField0_ |= 0x00000100;
            this.onChanged();
            return this;
        }

        /**
         * Copies each flagged builder field into the message; unflagged fields keep the defaults
         * set by Req's constructor. The builder's bit 0x800 becomes the message's bit 0x1, and a
         * nested builder, if present, is built to supply the value.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.page_ = page_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.pageSize_ = pageSize_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.serviceId_ = serviceId_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.serviceType_ = serviceType_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.serviceGroup_ = serviceGroup_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.isGift_ = isGift_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.noExpired_ = noExpired_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.status_ = status_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.canBind_ = canBind_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.grade_ = grade_;
            }
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.bindInfo_ = bindInfoBuilder_ == null
                    ? bindInfo_
                    : bindInfoBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                result.serviceQueryType_ = serviceQueryType_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.isSkuModelEnabled_ = isSkuModelEnabled_;
            }
            // ORed into the message's bits, which start at 0 in a freshly constructed Req.
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Creates the nested builder lazily, seeded with the current value and with this builder
         * as its parent. It then nulls bindInfo_, so the nested builder is the only holder of the
         * value from then on.
         */
        private SingleFieldBuilderV3<
            BindInfo, BindInfo.Builder,
            BindInfoOrBuilder> getBindInfoFieldBuilder() {
            if (bindInfoBuilder_ == null) {
                bindInfoBuilder_ = new SingleFieldBuilderV3<>(
                    getBindInfo(), getParentForChildren(), isClean());
                bindInfo_ = null;
            }
            return bindInfoBuilder_;
        }

        /**
         * When the library-wide alwaysUseFieldBuilders flag is on, the nested builder is created
         * during construction instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getBindInfoFieldBuilder();
            }
        }
    }
}
