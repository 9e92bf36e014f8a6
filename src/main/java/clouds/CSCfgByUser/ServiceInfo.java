/*
 * Holds one record of scalar, text and nested-message fields and converts it to and from the
 * protobuf binary format. Built instances are never changed; every edit goes through the nested
 * Builder, which records each field it sets in its own bit mask and copies those fields into a
 * fresh message in buildPartial. Parsing runs the other way: PARSER creates a Builder, lets its
 * stream-reading mergeFrom consume tags until the input ends, then builds. Serialized size and
 * hash code are computed once per message and cached, which holds only because a built message
 * never changes.
 */
package clouds.CSCfgByUser;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceInfo extends com.google.protobuf.GeneratedMessageV3
        implements ServiceInfoOrBuilder {

    /**
     * Wire field numbers. The tag for each field is its number shifted left three bits, plus the
     * wire type. hashCode also mixes these numbers in, so equal values held in different fields
     * hash differently.
     */
    public static final int AES_KEY_FIELD_NUMBER = 7;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    public static final int FILE_TYPE_FIELD_NUMBER = 8;
    public static final int ORDER_FIELD_NUMBER = 9;
    public static final int SERVICEPARAMSEXT_FIELD_NUMBER = 10;
    public static final int SERVICEPARAMS_FIELD_NUMBER = 6;
    public static final int SERVICE_EXPIRED_TIMESEC_FIELD_NUMBER = 5;
    public static final int SERVICE_STARTTIME_FIELD_NUMBER = 3;
    public static final int SERVICE_TIMESEC_FIELD_NUMBER = 4;
    public static final int SERVICE_TYPE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message. getDefaultInstance returns it, and so do the getters for unset
     * sub-messages; toBuilder checks for it by identity so it can skip copying.
     */
    private static final ServiceInfo DEFAULT_INSTANCE = new ServiceInfo();
    private static final Parser<ServiceInfo> PARSER = new com.google.protobuf.AbstractParser<ServiceInfo>() {
        @Override
        public ServiceInfo parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            // A fresh builder is made for each call, so the parser keeps no state between parses
            // and one instance can serve every caller.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Whatever fails, the rethrown exception carries buildPartial() of the fields read
                // before the error, so callers can inspect a partial result.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Missing-field and plain I/O failures are both turned into
                // InvalidProtocolBufferException, so callers of parsePartialFrom handle a single
                // failure type.
                throw e.asInvalidProtocolBufferException()
                    .setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build; for this type the two give the same result
            // because isInitialized has nothing to check.
            return builder.buildPartial();
        }
    };
    /**
     * Message-side presence bits: 1 means serviceParams_ was set and 2 means order_ was set.
     * Scalar and text fields have no bit here; their zero or empty value stands for unset.
     */
    private int bitField0_;
    /**
     * Holds either a String or a ByteString. The getters swap in whichever form was last asked
     * for, so each conversion runs once until the other form is requested. Being volatile, the
     * swapped reference becomes visible to other threads.
     */
    private volatile Object deviceId_;
    private int serviceType_;
    private long serviceStarttime_;
    private long serviceTimesec_;
    private long serviceExpiredTimesec_;
    /**
     * Null when unset. The getters substitute the shared default instance, so callers never
     * receive null.
     */
    private ServiceParams serviceParams_;
    private volatile Object aesKey_;
    private int fileType_;
    private OrderInfo order_;
    /**
     * In a built message this is either the shared immutable empty list or the list handed over by
     * the builder in buildPartialRepeatedFields.
     */
    private List<ServiceParams> serviceParamsExt_;
    /**
     * -1 means not yet checked, 1 means checked and true, and 0 would mean false.
     */
    private byte memoizedIsInitialized;

    /**
     * Only defaults are assigned here. buildPartial fills in the real values afterwards, including
     * serviceParamsExt_, which is set through buildPartialRepeatedFields.
     */
    private ServiceInfo(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.deviceId_ = "";
        this.serviceType_ = 0;
        this.serviceStarttime_ = 0L;
        this.serviceTimesec_ = 0L;
        this.serviceExpiredTimesec_ = 0L;
        this.aesKey_ = "";
        this.fileType_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Backs the default instance and newInstance. Every field starts at its proto3 default, and
     * the list starts as the immutable empty list.
     */
    private ServiceInfo() {
        this.deviceId_ = "";
        this.serviceType_ = 0;
        this.serviceStarttime_ = 0L;
        this.serviceTimesec_ = 0L;
        this.serviceExpiredTimesec_ = 0L;
        this.aesKey_ = "";
        this.fileType_ = 0;
        this.memoizedIsInitialized = -1;
        this.deviceId_ = "";
        this.aesKey_ = "";
        this.serviceParamsExt_ = Collections.emptyList();
    }

    /**
     * Every in-memory parse overload delegates to PARSER and throws InvalidProtocolBufferException
     * on malformed input, for example a truncated varint or invalid UTF-8 in a text field.
     */
    public static ServiceInfo parseFrom(ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ServiceInfo parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ServiceInfo parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ServiceInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ServiceInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ServiceInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException, so a failure of the underlying stream
     * reaches the caller as a plain IOException instead of a wrapped one.
     */
    public static ServiceInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static ServiceInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * back to back can be read one at a time from the same stream.
     */
    public static ServiceInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
    }

    public static ServiceInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ServiceInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static ServiceInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ServiceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ServiceInfo> parser() {
        return PARSER;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return CSCfgByUserProto.internal_static_CSCfgByUser_ServiceInfo_descriptor;
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() takes the identity branch in toBuilder, so this returns an
     * empty Builder without running any merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype in. Since mergeFrom skips only zero
     * and empty values, which the empty builder already holds, the result equals the prototype.
     */
    public static Builder newBuilder(ServiceInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ServiceInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ServiceInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies this message's fields into a new builder. The default instance needs no copy because
     * a new Builder already holds every default.
     */
    @Override
    public Builder toBuilder() {
        return (this == DEFAULT_INSTANCE)
            ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Returns a builder tied to a parent builder, so edits made in it mark the parent as changed.
     */
    @Override
    public Builder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Returns a fresh blank message rather than the shared default instance.
     */
    @Override
    public Object newInstance(UnusedPrivateParameter unused) {
        return new ServiceInfo();
    }

    @Override
    public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and its Builder on first use; later calls
        // reuse the bound table.
        return CSCfgByUserProto.internal_static_CSCfgByUser_ServiceInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ServiceInfo.class, Builder.class);
    }

    @Override
    public String getAesKey() {
        // Reads the field once into a local, so a concurrent swap of aesKey_ cannot change its
        // type between the instanceof check and the cast.
        final Object ref = this.aesKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
            // Decodes the bytes as UTF-8 and caches the resulting String, so later calls take the
            // fast branch until getAesKeyBytes switches the field back.
            final String s = bs.toStringUtf8();
            this.aesKey_ = s;
            return s;
        }
    }

    @Override
    public com.google.protobuf.ByteString getAesKeyBytes() {
        final Object ref = this.aesKey_;
        if (ref instanceof String) {
            // Encodes the String as UTF-8 and caches the bytes, which serialization can then reuse
            // without encoding again.
            final com.google.protobuf.ByteString b =
                com.google.protobuf.ByteString.copyFromUtf8(
                    (String) ref);
            this.aesKey_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    @Override
    public String getDeviceId() {
        // Uses the same lazy String-to-ByteString swap as getAesKey, applied to deviceId_.
        final Object ref = this.deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
            final String s = bs.toStringUtf8();
            this.deviceId_ = s;
            return s;
        }
    }

    @Override
    public com.google.protobuf.ByteString getDeviceIdBytes() {
        final Object ref = this.deviceId_;
        if (ref instanceof String) {
            final com.google.protobuf.ByteString b =
                com.google.protobuf.ByteString.copyFromUtf8(
                    (String) ref);
            this.deviceId_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    @Override
    public int getFileType() {
        return this.fileType_;
    }

    @Override
    public OrderInfo getOrder() {
        // Never returns null. When the field is unset it returns the shared default, so callers
        // must use hasOrder to tell an unset order from a set but empty one.
        return (this.order_ == null) ? OrderInfo.getDefaultInstance() : this.order_;
    }

    @Override
    public OrderInfoOrBuilder getOrderOrBuilder() {
        return (this.order_ == null) ? OrderInfo.getDefaultInstance() : this.order_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; any other value is the cached total from an
        // earlier call.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        // Adds up the encoded length of each field that writeTo would emit, using the same skip
        // rules. For example, with only serviceType_ = 5 set: 1 tag byte plus 1 varint byte, 2 in
        // total.
        size = 0;
        // Empty text is skipped entirely, as the proto3 default. A value of "abc" costs 1 tag
        // byte, 1 length byte and 3 data bytes, 5 in total.
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(this.deviceId_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, this.deviceId_);
        }
        // A negative int32 is sign-extended to a 10-byte varint, so serviceType_ = -1 adds 11
        // bytes including the tag.
        if (this.serviceType_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(2, this.serviceType_);
        }
        if (this.serviceStarttime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, this.serviceStarttime_);
        }
        if (this.serviceTimesec_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(4, this.serviceTimesec_);
        }
        if (this.serviceExpiredTimesec_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(5, this.serviceExpiredTimesec_);
        }
        // Sub-messages are counted by their presence bit, not by their content. A set but empty
        // ServiceParams still adds its tag and a zero length, 2 bytes.
        if (((this.bitField0_ & 0x00000001) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(6, getServiceParams());
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(this.aesKey_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, this.aesKey_);
        }
        if (this.fileType_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(8, this.fileType_);
        }
        if (((this.bitField0_ & 0x00000002) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(9, getOrder());
        }
        // Each list element is encoded as its own field-10 entry, with its own tag and length
        // prefix.
        for (int i = 0; i < this.serviceParamsExt_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(10, this.serviceParamsExt_.get(i));
        }
        // Unknown fields kept from parsing are written back by writeTo, so their size must be part
        // of the total.
        size += getUnknownFields().getSerializedSize();
        // Caching is sound here because a built message never changes after construction.
        this.memoizedSize = size;
        return size;
    }

    @Override
    public long getServiceExpiredTimesec() {
        return this.serviceExpiredTimesec_;
    }

    @Override
    public ServiceParams getServiceParams() {
        return (this.serviceParams_ == null)
            ? ServiceParams.getDefaultInstance() : this.serviceParams_;
    }

    @Override
    public ServiceParams getServiceParamsExt(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count minus 1.
        return this.serviceParamsExt_.get(index);
    }

    @Override
    public int getServiceParamsExtCount() {
        return this.serviceParamsExt_.size();
    }

    @Override
    public List<ServiceParams> getServiceParamsExtList() {
        // Returns the stored list itself rather than a copy.
        return this.serviceParamsExt_;
    }

    @Override
    public ServiceParamsOrBuilder getServiceParamsExtOrBuilder(int index) {
        return this.serviceParamsExt_.get(index);
    }

    @Override
    public List<? extends ServiceParamsOrBuilder> getServiceParamsExtOrBuilderList() {
        return this.serviceParamsExt_;
    }

    @Override
    public ServiceParamsOrBuilder getServiceParamsOrBuilder() {
        return (this.serviceParams_ == null)
            ? ServiceParams.getDefaultInstance() : this.serviceParams_;
    }

    @Override
    public long getServiceStarttime() {
        return this.serviceStarttime_;
    }

    @Override
    public long getServiceTimesec() {
        return this.serviceTimesec_;
    }

    @Override
    public int getServiceType() {
        return this.serviceType_;
    }

    @Override
    public boolean hasOrder() {
        return ((this.bitField0_ & 0x00000002) != 0);
    }

    @Override
    public boolean hasServiceParams() {
        return ((this.bitField0_ & 0x00000001) != 0);
    }

    @Override
    public final boolean isInitialized() {
        // No field of this type is required, so the first call has nothing to check. It stores 1,
        // and every later call returns true from the cache; no shown code ever stores 0.
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares fields in field-number order and stops at the first difference. Text fields are
        // compared as decoded Strings, so a side holding bytes still matches a side holding a
        // String.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ServiceInfo)) {
            // Leaves the decision for any object that is not a ServiceInfo to the superclass.
            return super.equals(obj);
        }
        ServiceInfo other = (ServiceInfo) obj;

        if (!getDeviceId()
            .equals(other.getDeviceId())) {
            return false;
        }
        if (getServiceType() != other.getServiceType()) {
            return false;
        }
        if (getServiceStarttime()
            != other.getServiceStarttime()) {
            return false;
        }
        if (getServiceTimesec()
            != other.getServiceTimesec()) {
            return false;
        }
        if (getServiceExpiredTimesec()
            != other.getServiceExpiredTimesec()) {
            return false;
        }
        // An unset sub-message counts as different from a set but empty one, even though both
        // getters return the same default.
        if (hasServiceParams() != other.hasServiceParams()) {
            return false;
        }
        if (hasServiceParams()) {
            if (!getServiceParams()
                .equals(other.getServiceParams())) {
                return false;
            }
        }
        if (!getAesKey()
            .equals(other.getAesKey())) {
            return false;
        }
        if (getFileType() != other.getFileType()) {
            return false;
        }
        if (hasOrder() != other.hasOrder()) {
            return false;
        }
        if (hasOrder()) {
            if (!getOrder()
                .equals(other.getOrder())) {
                return false;
            }
        }
        // List equality depends on order, so the same elements in a different order make the two
        // messages unequal.
        if (!getServiceParamsExtList()
            .equals(other.getServiceParamsExtList())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet cached. A hash that truly computes to 0 is therefore
        // recomputed on every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Mixes in the descriptor, then for each field its number times 37 and its value times 53.
        // Unset sub-messages and an empty list add nothing, so absent and unset values hash alike.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getDeviceId()
            .hashCode();
        hash = (37 * hash) + SERVICE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getServiceType();
        hash = (37 * hash) + SERVICE_STARTTIME_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getServiceStarttime());
        hash = (37 * hash) + SERVICE_TIMESEC_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getServiceTimesec());
        hash = (37 * hash) + SERVICE_EXPIRED_TIMESEC_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getServiceExpiredTimesec());
        if (hasServiceParams()) {
            hash = (37 * hash) + SERVICEPARAMS_FIELD_NUMBER;
            hash = (53 * hash) + getServiceParams()
                .hashCode();
        }
        hash = (37 * hash) + AES_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getAesKey()
            .hashCode();
        hash = (37 * hash) + FILE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getFileType();
        if (hasOrder()) {
            hash = (37 * hash) + ORDER_FIELD_NUMBER;
            hash = (53 * hash) + getOrder()
                .hashCode();
        }
        if (getServiceParamsExtCount() > 0) {
            hash = (37 * hash) + SERVICEPARAMSEXT_FIELD_NUMBER;
            hash = (53 * hash) + getServiceParamsExtList()
                .hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Writes fields in field-number order with the same skip rules as getSerializedSize. The two
     * methods must stay in step, because the library's toByteArray sizes its buffer from
     * getSerializedSize before calling this.
     */
    @Override
    public void writeTo(final com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
        // writeString accepts either stored form and writes UTF-8 bytes without converting the
        // cached field.
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(this.deviceId_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(
                output, 1, this.deviceId_);
        }
        if (this.serviceType_ != 0) {
            output.writeInt32(2, this.serviceType_);
        }
        if (this.serviceStarttime_ != 0L) {
            output.writeInt64(3, this.serviceStarttime_);
        }
        if (this.serviceTimesec_ != 0L) {
            output.writeInt64(4, this.serviceTimesec_);
        }
        if (this.serviceExpiredTimesec_ != 0L) {
            output.writeInt64(5, this.serviceExpiredTimesec_);
        }
        if (((this.bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(6, getServiceParams());
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(this.aesKey_)) {
            com.google.protobuf.GeneratedMessageV3
                .writeString(output, 7, this.aesKey_);
        }
        if (this.fileType_ != 0) {
            output.writeInt32(8, this.fileType_);
        }
        if (((this.bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(9, getOrder());
        }
        // Repeated messages are written one tag and length per element, in list order, so a reader
        // rebuilds the list in the same order.
        for (int i = 0; i < this.serviceParamsExt_.size(); i++) {
            output.writeMessage(10, this.serviceParamsExt_.get(i));
        }
        // Unknown fields are written last, after every known field.
        getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart of the message. bitField0_ records which fields were set: 1 deviceId, 2
     * serviceType, 4 serviceStarttime, 8 serviceTimesec, 16 serviceExpiredTimesec, 32
     * serviceParams, 64 aesKey, 128 fileType, 256 order. Bit 512 means something else:
     * serviceParamsExt_ is a list this builder owns and may change in place.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements ServiceInfoOrBuilder {
        private Object aesKey_;
        private int bitField0_;
        private Object deviceId_;
        private int fileType_;
        /**
         * For each sub-message, exactly one of the plain field and its field builder holds the
         * value. Creating the field builder moves the value into it and nulls the plain field.
         */
        private SingleFieldBuilderV3<OrderInfo, OrderInfo.Builder, OrderInfoOrBuilder> orderBuilder_;
        private OrderInfo order_;
        private List<ServiceParams> serviceParamsExt_;
        private RepeatedFieldBuilderV3<ServiceParams, ServiceParams.Builder, ServiceParamsOrBuilder> serviceParamsExtBuilder_;
        private long serviceExpiredTimesec_;
        private SingleFieldBuilderV3<ServiceParams, ServiceParams.Builder, ServiceParamsOrBuilder> serviceParamsBuilder_;
        private ServiceParams serviceParams_;
        private long serviceStarttime_;
        private long serviceTimesec_;
        private int serviceType_;

        /**
         * Builder for a child: the parent is notified whenever this builder changes.
         */
        private Builder(BuilderParent parent) {
            super(parent);
            this.deviceId_ = "";
            this.aesKey_ = "";
            this.serviceParamsExt_ = Collections.emptyList();
            // Field builders are created up front only when the library's alwaysUseFieldBuilders
            // flag is on; otherwise each one appears on the first nested edit.
            maybeForceBuilderInitialization();
        }

        private Builder() {
            this.deviceId_ = "";
            this.aesKey_ = "";
            this.serviceParamsExt_ = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public ServiceInfo build() {
            // Same as buildPartial plus the initialization check. For this type the check always
            // passes, so the exception on the next line is never thrown.
            ServiceInfo result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        @Override
        public ServiceInfo buildPartial() {
            // The constructor only assigns defaults; the two helper calls then copy the builder's
            // values across.
            ServiceInfo result = new ServiceInfo(this);
            // Runs first because it clears ownership bit 512. With that bit gone, buildPartial0
            // runs only when some real field bit is set; a builder with nothing set skips it and
            // yields a message of defaults.
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // Marks the builder as clean for the library's change tracking.
            onBuilt();
            return result;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public ServiceInfo getDefaultInstanceForType() {
            return ServiceInfo.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return CSCfgByUserProto.internal_static_CSCfgByUser_ServiceInfo_descriptor;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder clear() {
            // Resets every field and bit and disposes the sub-message field builders so they stop
            // reporting to this builder. The repeated field builder, if present, is kept but
            // emptied.
            super.clear();
            bitField0_ = 0;
            deviceId_ = "";
            serviceType_ = 0;
            serviceStarttime_ = 0L;
            serviceTimesec_ = 0L;
            serviceExpiredTimesec_ = 0L;
            serviceParams_ = null;
            if (serviceParamsBuilder_ != null) {
                serviceParamsBuilder_.dispose();
                serviceParamsBuilder_ = null;
            }
            aesKey_ = "";
            fileType_ = 0;
            order_ = null;
            if (orderBuilder_ != null) {
                orderBuilder_.dispose();
                orderBuilder_ = null;
            }
            if (serviceParamsExtBuilder_ == null) {
                serviceParamsExt_ = Collections.emptyList();
            } else {
                // While a repeated field builder exists, it holds the elements and the plain list
                // stays null.
                serviceParamsExt_ = null;
                serviceParamsExtBuilder_.clear();
            }
            this.bitField0_ = this.bitField0_ & ~0x00000200;
            return this;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof ServiceInfo) {
                return mergeFrom((ServiceInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merges field by field: scalars and text only when the other value is non-zero or
         * non-empty, sub-messages recursively when set, list elements by appending. For example,
         * with serviceType 3 here, other 0 keeps 3, while other 7 gives 7.
         */
        public Builder mergeFrom(ServiceInfo other) {
            // Merging the default instance would change nothing, so the method returns before any
            // onChanged call.
            if (other == ServiceInfo.getDefaultInstance()) {
                return this;
            }
            if (!other.getDeviceId().isEmpty()) {
                // Copies the raw stored form, String or ByteString, so the merge causes no
                // conversion.
                this.deviceId_ = other.deviceId_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (other.getServiceType() != 0) {
                setServiceType(other.getServiceType());
            }
            if (other.getServiceStarttime() != 0L) {
                setServiceStarttime(other.getServiceStarttime());
            }
            if (other.getServiceTimesec() != 0L) {
                setServiceTimesec(other.getServiceTimesec());
            }
            if (other.getServiceExpiredTimesec() != 0L) {
                setServiceExpiredTimesec(other.getServiceExpiredTimesec());
            }
            if (other.hasServiceParams()) {
                mergeServiceParams(other.getServiceParams());
            }
            if (!other.getAesKey().isEmpty()) {
                this.aesKey_ = other.aesKey_;
                this.bitField0_ |= 64;
                onChanged();
            }
            if (other.getFileType() != 0) {
                setFileType(other.getFileType());
            }
            if (other.hasOrder()) {
                mergeOrder(other.getOrder());
            }
            if (this.serviceParamsExtBuilder_ == null) {
                if (!other.serviceParamsExt_.isEmpty()) {
                    // An empty local list is replaced by other's list outright, with no copy.
                    // Clearing bit 512 marks the list as not owned, so the next edit copies it
                    // first instead of changing other's list.
                    if (this.serviceParamsExt_.isEmpty()) {
                        this.serviceParamsExt_ = other.serviceParamsExt_;
                        this.bitField0_ &= -513;
                    } else {
                        // A non-empty local list gets other's elements appended after its own,
                        // with order kept.
                        ensureServiceParamsExtIsMutable();
                        this.serviceParamsExt_.addAll(other.serviceParamsExt_);
                    }
                    onChanged();
                }
            } else if (!other.serviceParamsExt_.isEmpty()) {
                // An empty field builder is disposed and replaced by other's list, as in the plain
                // path. The field builder is rebuilt at once only when alwaysUseFieldBuilders is
                // on.
                if (this.serviceParamsExtBuilder_.isEmpty()) {
                    this.serviceParamsExtBuilder_.dispose();
                    this.serviceParamsExtBuilder_ = null;
                    this.serviceParamsExt_ = other.serviceParamsExt_;
                    this.bitField0_ &= -513;
                    this.serviceParamsExtBuilder_ =
                        GeneratedMessageV3.alwaysUseFieldBuilders ?
                            getServiceParamsExtFieldBuilder() : null;
                } else {
                    this.serviceParamsExtBuilder_.addAllMessages(other.serviceParamsExt_);
                }
            }
            // Unknown fields from other are merged in as well.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            // Fails fast on a null registry, before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                // Reads tags until the input ends. A repeated scalar or text field keeps its last
                // value, a repeated sub-message merges into what is already here, and each
                // field-10 entry is appended to the list.
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left three bits, combined with the wire
                    // type. A tag of 0 means the input is exhausted.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = 1<<3 | 2: field 1, length-delimited. readStringRequireUtf8 fails
                        // the parse on invalid UTF-8.
                        case 10: {
                            this.deviceId_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x00000001;
                            continue;
                        }
                        // 16 = 2<<3 | 0: field 2 as a varint. Tags 24, 32 and 40 below follow the
                        // same pattern for fields 3 to 5.
                        case 16: {
                            this.serviceType_ = input.readInt32();
                            this.bitField0_ |= 0x00000002;
                            continue;
                        }
                        case 24: {
                            this.serviceStarttime_ = input.readInt64();
                            this.bitField0_ |= 0x00000004;
                            continue;
                        }
                        case 32: {
                            this.serviceTimesec_ = input.readInt64();
                            this.bitField0_ |= 0x00000008;
                            continue;
                        }
                        case 40: {
                            this.serviceExpiredTimesec_ = input.readInt64();
                            this.bitField0_ |= 0x00000010;
                            continue;
                        }
                        // 50 = 6<<3 | 2. Reading into the field builder's own builder means a
                        // second field-6 entry merges with the first rather than replacing it.
                        case 50: {
                            input.readMessage(
                                getServiceParamsFieldBuilder()
                                    .getBuilder(),
                                extensionRegistry);
                            this.bitField0_ |= 0x00000020;
                            continue;
                        }
                        case 58: {
                            this.aesKey_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x00000040;
                            continue;
                        }
                        case 64: {
                            this.fileType_ = input.readInt32();
                            this.bitField0_ |= 0x00000080;
                            continue;
                        }
                        // 74 = 9<<3 | 2. The order sub-message is merged the same way as field 6.
                        case 74: {
                            input.readMessage(getOrderFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 0x00000100;
                            continue;
                        }
                        // 82 = 10<<3 | 2. Each entry is parsed as a standalone message and
                        // appended; the list is copied first if this builder does not own it.
                        case 82: {
                            ServiceParams p = input.readMessage(ServiceParams.parser(), extensionRegistry);
                            if (this.serviceParamsExtBuilder_ == null) {
                                ensureServiceParamsExtIsMutable();
                                this.serviceParamsExt_.add(p);
                                continue;
                            }
                            this.serviceParamsExtBuilder_.addMessage(p);
                            continue;
                        }
                        // Any other tag, including a known number with an unexpected wire type, is
                        // kept as an unknown field. parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // When the parse failure was caused by an I/O error, that underlying IOException
                // is the one rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, because fields read before the error have already been
                // stored in this builder.
                onChanged();
            }
            return this;
        }

        // Builder bits 0x20 and 0x100 become the message's presence bits 1 and 2.
        private void buildPartial0(ServiceInfo result) {
            // Each value is copied only when its bit is set, so fields never set keep the defaults
            // from the constructor.
            int bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((bitField0_ & 1) != 0) {
                result.deviceId_ = deviceId_;
            }
            if ((bitField0_ & 2) != 0) {
                result.serviceType_ = serviceType_;
            }
            if ((bitField0_ & 4) != 0) {
                result.serviceStarttime_ = serviceStarttime_;
            }
            if ((bitField0_ & 8) != 0) {
                result.serviceTimesec_ = serviceTimesec_;
            }
            if ((bitField0_ & 16) != 0) {
                result.serviceExpiredTimesec_ = serviceExpiredTimesec_;
            }
            if ((bitField0_ & 32) != 0) {
                // Takes the value from whichever holder is active: the field builder, which builds
                // it now, or the plain field.
                result.serviceParams_ = (serviceParamsBuilder_ == null) ? this.serviceParams_ : this.serviceParamsBuilder_.build();
                to_bitField0_ |= 1;
            }
            if ((bitField0_ & 64) != 0) {
                result.aesKey_ = this.aesKey_;
            }
            if ((bitField0_ & 128) != 0) {
                result.fileType_ = this.fileType_;
            }
            if ((bitField0_ & 256) != 0) {
                result.order_ = (orderBuilder_ == null) ? this.order_ : this.orderBuilder_.build();
                to_bitField0_ |= 2;
            }
            // Uses OR rather than assignment, so presence bits already on result are kept.
            result.bitField0_ |= to_bitField0_;
        }

        private void buildPartialRepeatedFields(ServiceInfo result) {
            // Without a field builder, the list is wrapped unmodifiable and shared with the
            // message, and the ownership bit is cleared. The builder's next edit then copies the
            // list, so neither side changes the other's list.
            if (this.serviceParamsExtBuilder_ == null) {
                if ((this.bitField0_ & 512) != 0) {
                    this.serviceParamsExt_ = Collections.unmodifiableList(this.serviceParamsExt_);
                    this.bitField0_ &= -513;
                }
                result.serviceParamsExt_ = this.serviceParamsExt_;
            } else {
                // The repeated field builder builds its own list of finished messages for the
                // result.
                result.serviceParamsExt_ = this.serviceParamsExtBuilder_.build();
            }
        }

        /**
         * Copy-on-write: while bit 512 is clear, the list may be shared with a message or be the
         * immutable empty list. It is copied into a new ArrayList once and the bit is set, so
         * later edits change that copy in place.
         */
        private void ensureServiceParamsExtIsMutable() {
            if ((this.bitField0_ & 512) == 0) {
                this.serviceParamsExt_ = new ArrayList<>(this.serviceParamsExt_);
                this.bitField0_ |= 512;
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CSCfgByUserProto.internal_static_CSCfgByUser_ServiceInfo_descriptor;
        }

        private SingleFieldBuilderV3<OrderInfo, OrderInfo.Builder, OrderInfoOrBuilder> getOrderFieldBuilder() {
            if (this.orderBuilder_ == null) {
                // Created on first need and seeded with the current value or the default. order_
                // is nulled right after, so from then on the field builder is the only holder.
                this.orderBuilder_ = new SingleFieldBuilderV3<>(getOrder(), getParentForChildren(), isClean());
                this.order_ = null;
            }
            return this.orderBuilder_;
        }

        private RepeatedFieldBuilderV3<ServiceParams, ServiceParams.Builder, ServiceParamsOrBuilder> getServiceParamsExtFieldBuilder() {
            if (this.serviceParamsExtBuilder_ == null) {
                // The second argument tells the field builder whether it owns the list it
                // receives. The reference then moves to it and the plain field is nulled.
                this.serviceParamsExtBuilder_ = new RepeatedFieldBuilderV3<>(this.serviceParamsExt_, (this.bitField0_ & 512) != 0, getParentForChildren(), isClean());
                this.serviceParamsExt_ = null;
            }
            return this.serviceParamsExtBuilder_;
        }

        private SingleFieldBuilderV3<ServiceParams, ServiceParams.Builder, ServiceParamsOrBuilder> getServiceParamsFieldBuilder() {
            if (this.serviceParamsBuilder_ == null) {
                this.serviceParamsBuilder_ = new SingleFieldBuilderV3<>(getServiceParams(), getParentForChildren(), isClean());
                this.serviceParams_ = null;
            }
            return this.serviceParamsBuilder_;
        }

        private void maybeForceBuilderInitialization() {
            // Under this flag all three field builders exist from the start, so the plain
            // sub-message fields stay null throughout.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getServiceParamsFieldBuilder();
                getOrderFieldBuilder();
                getServiceParamsExtFieldBuilder();
            }
        }

        /**
         * Appends every element of values in iteration order, through whichever holder is active.
         */
        public Builder addAllServiceParamsExt(Iterable<? extends ServiceParams> values) {
            if (this.serviceParamsExtBuilder_ == null) {
                ensureServiceParamsExtIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.serviceParamsExt_);
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearAesKey() {
            // Restores the default instance's value and clears bit 64; -65 is the complement of
            // 64.
            this.aesKey_ = ServiceInfo.getDefaultInstance().getAesKey();
            this.bitField0_ &= -65;
            onChanged();
            return this;
        }

        public Builder clearDeviceId() {
            this.deviceId_ = ServiceInfo.getDefaultInstance().getDeviceId();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        public Builder clearFileType() {
            // -129 is the complement of 128, so only fileType's bit is cleared.
            this.bitField0_ &= -129;
            this.fileType_ = 0;
            onChanged();
            return this;
        }

        public Builder clearOrder() {
            // Drops both holders of the value and disposes the field builder so it no longer
            // reports to this builder.
            this.bitField0_ &= -257;
            this.order_ = null;
            if (this.orderBuilder_ != null) {
                this.orderBuilder_.dispose();
                this.orderBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public Builder clearServiceExpiredTimesec() {
            this.bitField0_ &= -17;
            this.serviceExpiredTimesec_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearServiceParams() {
            this.bitField0_ &= -33;
            this.serviceParams_ = null;
            if (this.serviceParamsBuilder_ != null) {
                this.serviceParamsBuilder_.dispose();
                this.serviceParamsBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public Builder clearServiceParamsExt() {
            // Without a field builder, the list becomes the shared immutable empty list and bit
            // 512 is cleared, so the next add makes a fresh copy. With one, clearing goes through
            // it.
            if (this.serviceParamsExtBuilder_ == null) {
                this.serviceParamsExt_ = Collections.emptyList();
                this.bitField0_ &= -513;
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.clear();
            }
            return this;
        }

        public Builder clearServiceStarttime() {
            this.bitField0_ &= -5;
            this.serviceStarttime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearServiceTimesec() {
            this.bitField0_ &= -9;
            this.serviceTimesec_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearServiceType() {
            this.bitField0_ &= -3;
            this.serviceType_ = 0;
            onChanged();
            return this;
        }

        @Override
        public String getAesKey() {
            Object ref = this.aesKey_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref).toStringUtf8();
                this.aesKey_ = s;
                return s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getAesKeyBytes() {
            Object ref = this.aesKey_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.aesKey_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDeviceId() {
            Object ref = this.deviceId_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref).toStringUtf8();
                this.deviceId_ = s;
                return s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getDeviceIdBytes() {
            Object ref = this.deviceId_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getFileType() {
            return this.fileType_;
        }

        @Override
        public OrderInfo getOrder() {
            // Reads from whichever holder is active. With no value it returns the shared default,
            // never null.
            if (this.orderBuilder_ == null) {
                return this.order_ == null ? OrderInfo.getDefaultInstance() : this.order_;
            }
            return this.orderBuilder_.getMessage();
        }

        public OrderInfo.Builder getOrderBuilder() {
            // Marks order as set on the call itself, so even an untouched nested builder makes
            // hasOrder true and the field is written as an empty message.
            this.bitField0_ |= 256;
            onChanged();
            return (OrderInfo.Builder) getOrderFieldBuilder().getBuilder();
        }

        @Override
        public OrderInfoOrBuilder getOrderOrBuilder() {
            if (this.orderBuilder_ != null) {
                return this.orderBuilder_.getMessageOrBuilder();
            }
            return this.order_ == null ? OrderInfo.getDefaultInstance() : this.order_;
        }

        @Override
        public long getServiceExpiredTimesec() {
            return this.serviceExpiredTimesec_;
        }

        @Override
        public ServiceParams getServiceParams() {
            if (this.serviceParamsBuilder_ == null) {
                return this.serviceParams_ == null ? ServiceParams.getDefaultInstance() : this.serviceParams_;
            }
            return this.serviceParamsBuilder_.getMessage();
        }

        public ServiceParams.Builder getServiceParamsBuilder() {
            // Marks serviceParams as set immediately, so the field is written even if the returned
            // builder is never edited.
            this.bitField0_ |= 32;
            onChanged();
            return (ServiceParams.Builder) getServiceParamsFieldBuilder().getBuilder();
        }

        @Override
        public ServiceParams getServiceParamsExt(int index) {
            if (this.serviceParamsExtBuilder_ == null) {
                return this.serviceParamsExt_.get(index);
            }
            return this.serviceParamsExtBuilder_.getMessage(index);
        }

        public ServiceParams.Builder getServiceParamsExtBuilder(int index) {
            // Switches the list to its field-builder form; from then on the plain list is null and
            // every list operation goes through the builder.
            return (ServiceParams.Builder) getServiceParamsExtFieldBuilder().getBuilder(index);
        }

        public List<ServiceParams.Builder> getServiceParamsExtBuilderList() {
            return getServiceParamsExtFieldBuilder().getBuilderList();
        }

        @Override
        public int getServiceParamsExtCount() {
            if (this.serviceParamsExtBuilder_ == null) {
                return this.serviceParamsExt_.size();
            }
            return this.serviceParamsExtBuilder_.getCount();
        }

        @Override
        public List<ServiceParams> getServiceParamsExtList() {
            if (this.serviceParamsExtBuilder_ == null) {
                // Read-only view; changes must go through the add, set and remove methods.
                return Collections.unmodifiableList(this.serviceParamsExt_);
            }
            return this.serviceParamsExtBuilder_.getMessageList();
        }

        @Override
        public ServiceParamsOrBuilder getServiceParamsExtOrBuilder(int index) {
            if (this.serviceParamsExtBuilder_ == null) {
                return this.serviceParamsExt_.get(index);
            }
            return this.serviceParamsExtBuilder_.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends ServiceParamsOrBuilder> getServiceParamsExtOrBuilderList() {
            if (this.serviceParamsExtBuilder_ != null) {
                return this.serviceParamsExtBuilder_.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.serviceParamsExt_);
        }

        @Override
        public ServiceParamsOrBuilder getServiceParamsOrBuilder() {
            if (this.serviceParamsBuilder_ != null) {
                return this.serviceParamsBuilder_.getMessageOrBuilder();
            }
            return this.serviceParams_ == null ? ServiceParams.getDefaultInstance() : this.serviceParams_;
        }

        @Override
        public long getServiceStarttime() {
            return this.serviceStarttime_;
        }

        @Override
        public long getServiceTimesec() {
            return this.serviceTimesec_;
        }

        @Override
        public int getServiceType() {
            return this.serviceType_;
        }

        @Override
        public boolean hasOrder() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public boolean hasServiceParams() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return CSCfgByUserProto.internal_static_CSCfgByUser_ServiceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(ServiceInfo.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        public Builder mergeOrder(OrderInfo value) {
            if (this.orderBuilder_ == null) {
                // If a non-default order is already held here, the incoming value is merged into
                // it field by field; otherwise the incoming value simply becomes the stored order.
                if (((this.bitField0_ & 256) != 0) && this.order_ != null && this.order_ != OrderInfo.getDefaultInstance()) {
                    getOrderBuilder().mergeFrom(value);
                } else {
                    this.order_ = value;
                }
            } else {
                this.orderBuilder_.mergeFrom(value);
            }
            if (this.order_ != null) {
                this.bitField0_ |= 256;
                onChanged();
            }
            return this;
        }

        public Builder mergeServiceParams(ServiceParams value) {
            if (this.serviceParamsBuilder_ == null) {
                // Follows the same rule as mergeOrder: a held non-default value is merged into,
                // otherwise replaced.
                if (((this.bitField0_ & 32) != 0) && this.serviceParams_ != null && this.serviceParams_ != ServiceParams.getDefaultInstance()) {
                    getServiceParamsBuilder().mergeFrom(value);
                } else {
                    this.serviceParams_ = value;
                }
            } else {
                this.serviceParamsBuilder_.mergeFrom(value);
            }
            if (this.serviceParams_ != null) {
                this.bitField0_ |= 32;
                onChanged();
            }
            return this;
        }

        public Builder removeServiceParamsExt(int index) {
            // Removes the element at index and shifts later elements down; an out-of-range index
            // throws from List.remove.
            if (this.serviceParamsExtBuilder_ == null) {
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.remove(index);
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.remove(index);
            }
            return this;
        }

        public Builder setAesKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.aesKey_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder setAesKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Checks that the bytes are valid UTF-8 before storing them, so a bad sequence fails
            // here rather than at a later decode.
            checkByteStringIsUtf8(value);
            this.aesKey_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder setDeviceId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceId_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setDeviceIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.deviceId_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setFileType(int value) {
            // Zero is accepted and sets the bit, but it is still left off the wire like any
            // default scalar.
            this.fileType_ = value;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        public Builder setOrder(OrderInfo value) {
            // When a field builder is active, the value is handed to it instead of the plain
            // field.
            if (this.orderBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.order_ = value;
            } else {
                this.orderBuilder_.setMessage(value);
            }
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder setOrder(OrderInfo.Builder builderForValue) {
            if (this.orderBuilder_ == null) {
                // builderForValue is built immediately, so later edits to that builder do not
                // reach this one.
                this.order_ = builderForValue.build();
            } else {
                this.orderBuilder_.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder setServiceExpiredTimesec(long value) {
            this.serviceExpiredTimesec_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder setServiceParams(ServiceParams value) {
            if (this.serviceParamsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.serviceParams_ = value;
            } else {
                this.serviceParamsBuilder_.setMessage(value);
            }
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder setServiceParams(ServiceParams.Builder builderForValue) {
            if (this.serviceParamsBuilder_ == null) {
                this.serviceParams_ = builderForValue.build();
            } else {
                this.serviceParamsBuilder_.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        /**
         * Replaces the element at index; the index must already exist in the list.
         */
        public Builder setServiceParamsExt(int index, ServiceParams value) {
            if (this.serviceParamsExtBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.set(index, value);
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setServiceParamsExt(int index, ServiceParams.Builder builderForValue) {
            if (this.serviceParamsExtBuilder_ == null) {
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.set(index,
                    builderForValue.build());
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder setServiceStarttime(long value) {
            this.serviceStarttime_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setServiceTimesec(long value) {
            this.serviceTimesec_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setServiceType(int value) {
            this.serviceType_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addServiceParamsExt(ServiceParams value) {
            if (this.serviceParamsExtBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.add(value);
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * Appends a default element and returns its nested builder, whose later edits appear in
         * this builder's list. It also switches the list to field-builder form.
         */
        public ServiceParams.Builder addServiceParamsExtBuilder() {
            return (ServiceParams.Builder) getServiceParamsExtFieldBuilder().addBuilder(
                ServiceParams.getDefaultInstance());
        }

        /**
         * Inserts at index and shifts later elements along; an index equal to the count appends.
         */
        public Builder addServiceParamsExt(int index, ServiceParams value) {
            if (this.serviceParamsExtBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.add(index, value);
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addServiceParamsExt(ServiceParams.Builder builderForValue) {
            if (this.serviceParamsExtBuilder_ == null) {
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.add(builderForValue.build());
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addServiceParamsExt(int index, ServiceParams.Builder builderForValue) {
            if (this.serviceParamsExtBuilder_ == null) {
                ensureServiceParamsExtIsMutable();
                this.serviceParamsExt_.add(index, builderForValue.build());
                onChanged();
            } else {
                this.serviceParamsExtBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Works like addServiceParamsExtBuilder() but inserts the new element at index instead of
         * appending.
         */
        public ServiceParams.Builder addServiceParamsExtBuilder(int index) {
            return (ServiceParams.Builder) getServiceParamsExtFieldBuilder().addBuilder(index, ServiceParams.getDefaultInstance());
        }
    }
}
