/*
 * Holds one query request (a string token, two paging numbers, a list of QueryDevice messages, a
 * start and end time, packed lists of int32 cids and int64 eventId, and a pick_up int) and
 * converts it to and from the protobuf wire format. A Req is read-only once built: callers fill a
 * nested Builder, whose bitField0_ records which fields were set and which lists it owns, and
 * buildPartial copies only those into a fresh Req. writeTo depends on byte counts for the packed
 * lists that getSerializedSize stores, so it calls that method first. PARSER runs
 * Builder.mergeFrom over a CodedInputStream and, on failure, attaches whatever was read so far to
 * the exception. Size and hash are memoized in the message, and one default instance is shared for
 * the all-default state.
 */
package selrefen.IotMixList;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Protobuf type {@code IotMixList.Req}
 */
public final class Req extends GeneratedMessageV3 implements
        ReqOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Req.newBuilder() to construct.
    private Req(GeneratedMessageV3.Builder<?> builder) {
        // Only Builder.buildPartial uses this constructor; that method assigns the field values to
        // the new object afterwards.
        super(builder);
    }

    private Req() {
        // Used for the shared default instance and for newInstance, so every list starts as an
        // empty immutable list that many messages can share without copying.
        accessToken_ = "";
        dids_ = java.util.Collections.emptyList();
        cids_ = emptyIntList();
        eventId_ = emptyLongList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Reflection-based creation gets a new default-valued Req rather than the shared
        // DEFAULT_INSTANCE.
        return new Req();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return IotMixListProto.internal_static_IotMixList_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table binds descriptor-based reflection to Req and Req.Builder, and
        // ensureFieldAccessorsInitialized sets it up on first use.
        return IotMixListProto.internal_static_IotMixList_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Req.Builder.class);
    }

    /**
     * These field numbers are mixed into hashCode, and each wire tag in writeTo and mergeFrom is
     * computed from them as (number << 3) | wireType.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";

    /**
     * <code>string access_token = 1;</code>
     *
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
        // If the field still holds bytes, they are decoded once and the String is stored back, so
        // later calls return the same String without decoding again.
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }

    /**
     * <code>string access_token = 1;</code>
     *
     * @return The bytes for accessToken.
     */
    @Override
    public com.google.protobuf.ByteString
    getAccessTokenBytes() {
        // This is the reverse of getAccessToken: a String is encoded to UTF-8 once and the bytes
        // are cached. Either getter may change which form is stored, but never the text it stands
        // for.
        Object ref = accessToken_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int PAGE_FIELD_NUMBER = 5;
    /**
     * Like every scalar here, a zero value is never written by writeTo, so an explicit 0 from a
     * sender and an absent field decode the same way.
     */
    private int page_ = 0;

    /**
     * <pre>
     *分页页号
     * </pre>
     *
     * <code>int32 page = 5;</code>
     *
     * @return The page.
     */
    @Override
    public int getPage() {
        return page_;
    }

    public static final int PAGE_SIZE_FIELD_NUMBER = 6;
    private int pageSize_ = 0;

    /**
     * <pre>
     *分页每页数量
     * </pre>
     *
     * <code>int32 page_size = 6;</code>
     *
     * @return The pageSize.
     */
    @Override
    public int getPageSize() {
        return pageSize_;
    }

    public static final int DIDS_FIELD_NUMBER = 7;
    @SuppressWarnings("serial")
    private List<QueryDevice> dids_;

    /**
     * <pre>
     *设备集合
     * </pre>
     *
     * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
     */
    @Override
    public List<QueryDevice> getDidsList() {
        return dids_;
    }

    /**
     * <pre>
     *设备集合
     * </pre>
     *
     * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
     */
    @Override
    public List<? extends QueryDeviceOrBuilder>
    getDidsOrBuilderList() {
        // Returns the same list, typed as the read-only interface that each QueryDevice element
        // also implements.
        return dids_;
    }

    /**
     * <pre>
     *设备集合
     * </pre>
     *
     * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
     */
    @Override
    public int getDidsCount() {
        return dids_.size();
    }

    /**
     * <pre>
     *设备集合
     * </pre>
     *
     * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
     */
    @Override
    public QueryDevice getDids(int index) {
        // The index must be from 0 to getDidsCount() - 1; any other index makes the list throw
        // IndexOutOfBoundsException.
        return dids_.get(index);
    }

    /**
     * <pre>
     *设备集合
     * </pre>
     *
     * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
     */
    @Override
    public QueryDeviceOrBuilder getDidsOrBuilder(
            int index) {
        return dids_.get(index);
    }

    public static final int START_TIME_FIELD_NUMBER = 8;
    private long startTime_ = 0L;

    /**
     * <pre>
     *查询起始时间
     * </pre>
     *
     * <code>int64 start_time = 8;</code>
     *
     * @return The startTime.
     */
    @Override
    public long getStartTime() {
        return startTime_;
    }

    public static final int END_TIME_FIELD_NUMBER = 9;
    private long endTime_ = 0L;

    /**
     * <pre>
     *查询结束时间
     * </pre>
     *
     * <code>int64 end_time = 9;</code>
     *
     * @return The endTime.
     */
    @Override
    public long getEndTime() {
        return endTime_;
    }

    public static final int CIDS_FIELD_NUMBER = 10;
    @SuppressWarnings("serial")
    private Internal.IntList cids_ =
            emptyIntList();

    /**
     * <pre>
     *通道号集合
     * </pre>
     *
     * <code>repeated int32 cids = 10;</code>
     *
     * @return A list containing the cids.
     */
    @Override
    public List<Integer>
    getCidsList() {
        return cids_;
    }

    /**
     * <pre>
     *通道号集合
     * </pre>
     *
     * <code>repeated int32 cids = 10;</code>
     *
     * @return The count of cids.
     */
    @Override
    public int getCidsCount() {
        return cids_.size();
    }

    /**
     * <pre>
     *通道号集合
     * </pre>
     *
     * <code>repeated int32 cids = 10;</code>
     *
     * @param index The index of the element to return.
     * @return The cids at the given index.
     */
    @Override
    public int getCids(int index) {
        return cids_.getInt(index);
    }

    /**
     * Byte length of the packed cids payload, not counting its tag and length prefix.
     * getSerializedSize stores it and writeTo writes it as the length prefix; it stays -1 until
     * sizing has run.
     */
    private int cidsMemoizedSerializedSize = -1;

    public static final int EVENT_ID_FIELD_NUMBER = 11;
    @SuppressWarnings("serial")
    private Internal.LongList eventId_ =
            emptyLongList();

    /**
     * <pre>
     *事件ID集合
     * </pre>
     *
     * <code>repeated int64 eventId = 11;</code>
     *
     * @return A list containing the eventId.
     */
    @Override
    public List<Long>
    getEventIdList() {
        return eventId_;
    }

    /**
     * <pre>
     *事件ID集合
     * </pre>
     *
     * <code>repeated int64 eventId = 11;</code>
     *
     * @return The count of eventId.
     */
    @Override
    public int getEventIdCount() {
        return eventId_.size();
    }

    /**
     * <pre>
     *事件ID集合
     * </pre>
     *
     * <code>repeated int64 eventId = 11;</code>
     *
     * @param index The index of the element to return.
     * @return The eventId at the given index.
     */
    @Override
    public long getEventId(int index) {
        return eventId_.getLong(index);
    }

    /**
     * Same role as cidsMemoizedSerializedSize, for the packed eventId payload.
     */
    private int eventIdMemoizedSerializedSize = -1;

    public static final int PICK_UP_FIELD_NUMBER = 12;
    private int pickUp_ = 0;

    /**
     * <code>int32 pick_up = 12;</code>
     *
     * @return The pickUp.
     */
    @Override
    public int getPickUp() {
        return pickUp_;
    }

    /**
     * Tri-state cache: -1 not yet checked, 0 known invalid, 1 known valid.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // No field is checked here, so the first call stores 1 and every later call returns true.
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
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called only for its side effect of filling cidsMemoizedSerializedSize and
        // eventIdMemoizedSerializedSize. Without it, a newly built message would write the -1
        // placeholder as the packed length prefixes.
        getSerializedSize();
        // Fields go out in ascending field number. Each default (an empty token or a zero number)
        // is skipped, matching the same checks in getSerializedSize, so the two methods agree on
        // the byte count.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (page_ != 0) {
            output.writeInt32(5, page_);
        }
        if (pageSize_ != 0) {
            output.writeInt32(6, pageSize_);
        }
        for (int i = 0; i < dids_.size(); i++) {
            // Each QueryDevice becomes its own length-delimited record under tag 7, one record per
            // element in list order.
            output.writeMessage(7, dids_.get(i));
        }
        if (startTime_ != 0L) {
            output.writeInt64(8, startTime_);
        }
        if (endTime_ != 0L) {
            output.writeInt64(9, endTime_);
        }
        if (getCidsList().size() > 0) {
            // 82 is (10 << 3) | 2, the length-delimited tag for field 10. Packed form is this tag,
            // then the payload byte length, then each value as a bare varint.
            output.writeUInt32NoTag(82);
            output.writeUInt32NoTag(cidsMemoizedSerializedSize);
        }
        // Runs zero times when the list is empty, which matches the guard above that emits the tag
        // and length only for a non-empty list.
        for (int i = 0; i < cids_.size(); i++) {
            output.writeInt32NoTag(cids_.getInt(i));
        }
        if (getEventIdList().size() > 0) {
            // 90 is (11 << 3) | 2, the packed tag for field 11.
            output.writeUInt32NoTag(90);
            output.writeUInt32NoTag(eventIdMemoizedSerializedSize);
        }
        for (int i = 0; i < eventId_.size(); i++) {
            output.writeInt64NoTag(eventId_.getLong(i));
        }
        if (pickUp_ != 0) {
            output.writeInt32(12, pickUp_);
        }
        // Unknown fields kept from parsing are written last, so fields this class does not define
        // survive a parse and re-serialize round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. Because a built Req never changes, the first computed value
        // stays valid for good.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (page_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, page_);
        }
        if (pageSize_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, pageSize_);
        }
        for (int i = 0; i < dids_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(7, dids_.get(i));
        }
        if (startTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, startTime_);
        }
        if (endTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(9, endTime_);
        }
        {
            // Each value costs its varint width. For cids [1, 300], 1 takes one byte and 300 takes
            // two, so dataSize is 3; the tag and a one-byte length then make the field 5 bytes in
            // total.
            int dataSize = 0;
            for (int i = 0; i < cids_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(cids_.getInt(i));
            }
            size += dataSize;
            if (!getCidsList().isEmpty()) {
                // The tag 82 is below 128, so it fits in a single varint byte, which is why one
                // byte is added instead of calling a size function.
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even for an empty list, where it is 0; writeTo reads it only when the list is
            // non-empty.
            cidsMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            // For int64 values, computeInt64SizeNoTag gives the varint width, which ranges from 1
            // byte for small non-negative values up to 10 bytes for negative ones.
            for (int i = 0; i < eventId_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(eventId_.getLong(i));
            }
            size += dataSize;
            if (!getEventIdList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            eventIdMemoizedSerializedSize = dataSize;
        }
        if (pickUp_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(12, pickUp_);
        }
        // Bytes of any preserved unknown fields are counted too, matching what writeTo appends.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same instance is equal at once. A non-Req argument is passed to the superclass
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        // The token is compared through the decoded String, so one message holding bytes and
        // another holding a String with the same text compare equal.
        if (!getAccessToken()
                .equals(other.getAccessToken())) {
            return false;
        }
        if (getPage()
                != other.getPage()) {
            return false;
        }
        if (getPageSize()
                != other.getPageSize()) {
            return false;
        }
        // Lists are compared with List.equals, which checks order; [1, 2] and [2, 1] are unequal.
        if (!getDidsList()
                .equals(other.getDidsList())) {
            return false;
        }
        if (getStartTime()
                != other.getStartTime()) {
            return false;
        }
        if (getEndTime()
                != other.getEndTime()) {
            return false;
        }
        if (!getCidsList()
                .equals(other.getCidsList())) {
            return false;
        }
        if (!getEventIdList()
                .equals(other.getEventIdList())) {
            return false;
        }
        if (getPickUp()
                != other.getPickUp()) {
            return false;
        }
        // Unknown fields are part of equality, so two messages with the same known fields but
        // different preserved unknown data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. If the real hash happens to be 0 it is recomputed on each
        // call, but the result is still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field mixes in its field number and then its value. Scalars are always mixed, zeros
        // included, while a repeated field is mixed only when non-empty, which keeps hashing
        // consistent with equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getPage();
        hash = (37 * hash) + PAGE_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getPageSize();
        if (getDidsCount() > 0) {
            hash = (37 * hash) + DIDS_FIELD_NUMBER;
            hash = (53 * hash) + getDidsList().hashCode();
        }
        hash = (37 * hash) + START_TIME_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int, so both halves affect the hash.
        hash = (53 * hash) + Internal.hashLong(
                getStartTime());
        hash = (37 * hash) + END_TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getEndTime());
        if (getCidsCount() > 0) {
            hash = (37 * hash) + CIDS_FIELD_NUMBER;
            hash = (53 * hash) + getCidsList().hashCode();
        }
        if (getEventIdCount() > 0) {
            hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
            hash = (53 * hash) + getEventIdList().hashCode();
        }
        hash = (37 * hash) + PICK_UP_FIELD_NUMBER;
        hash = (53 * hash) + getPickUp();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Req parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER. Malformed input raises
        // InvalidProtocolBufferException, and the stream overloads can also raise IOException from
        // the stream itself.
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can be written back to back on one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Because toBuilder on the default instance skips merging, this returns an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Req prototype) {
        // Merge rules apply here: only non-default scalars from prototype are copied, and its
        // lists are appended.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would copy nothing, so the empty-builder path skips that
        // work.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes through onChanged, so an enclosing builder
        // knows it has been modified.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code IotMixList.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {
        /**
         * Bit 0x1 is the token, 0x2 page, 0x4 pageSize, 0x10 startTime, 0x20 endTime, 0x40 cids,
         * 0x80 eventId and 0x100 pickUp, each meaning "set, copy into the message". Bit 0x8
         * instead means dids_ is a private ArrayList this builder owns and may modify.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return IotMixListProto.internal_static_IotMixList_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotMixListProto.internal_static_IotMixList_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Req.Builder.class);
        }

        // Construct using Req.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            page_ = 0;
            pageSize_ = 0;
            // Once a dids field builder exists it is kept and emptied rather than dropped, and
            // dids_ stays null for as long as that builder exists.
            if (didsBuilder_ == null) {
                dids_ = java.util.Collections.emptyList();
            } else {
                dids_ = null;
                didsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000008);
            startTime_ = 0L;
            endTime_ = 0L;
            cids_ = emptyIntList();
            eventId_ = emptyLongList();
            pickUp_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return IotMixListProto.internal_static_IotMixList_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // isInitialized on Req always returns true, so this check never throws and build
            // returns the same result as buildPartial.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            Req result =
                    new Req(this);
            // Repeated messages are handled first. buildPartialRepeatedFields clears bit 0x8
            // before the test below, so a builder whose only change is dids skips buildPartial0,
            // and fields whose bits are clear keep Req's field defaults.
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt marks this builder clean for its parent, if it has one, so the next edit
            // notifies that parent again.
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(
                Req result) {
            if (didsBuilder_ == null) {
                // An owned list is wrapped unmodifiable and ownership is dropped, so the next
                // builder edit copies into a new ArrayList and the built Req never sees later
                // changes. A list that is not owned is already shared and is handed over as is.
                if (((bitField0_ & 0x00000008) != 0)) {
                    dids_ = java.util.Collections.unmodifiableList(dids_);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.dids_ = dids_;
            } else {
                // The field builder builds each nested builder it holds and returns a list of the
                // finished messages.
                result.dids_ = didsBuilder_.build();
            }
        }

        private void buildPartial0(
                Req result) {
            // Copying from a local snapshot of the bits, each set bit transfers one field to the
            // result.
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
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.startTime_ = startTime_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.endTime_ = endTime_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                // The list is frozen before it is shared with the message, so a later builder edit
                // goes through ensureCidsIsMutable, which makes a copy instead of changing the
                // message.
                cids_.makeImmutable();
                result.cids_ = cids_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                eventId_.makeImmutable();
                result.eventId_ = eventId_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.pickUp_ = pickUp_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            // The reflective setters and clearers below only pass through to the superclass, which
            // uses the accessor table to reach the typed methods of this class.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A Req argument takes the typed merge below. Any other message goes through the
            // superclass's descriptor-based merge.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Req other) {
            // Merging the default instance would change nothing, so this returns at once.
            if (other == Req.getDefaultInstance()) {
                return this;
            }
            // A value from other overrides this builder's value only when it is not the default.
            // For example, if this builder has page 3 and other has page 0, page stays 3.
            if (!other.getAccessToken().isEmpty()) {
                // The stored form (String or ByteString) is copied directly, so no encoding or
                // decoding is done.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.getPage() != 0) {
                setPage(other.getPage());
            }
            if (other.getPageSize() != 0) {
                setPageSize(other.getPageSize());
            }
            if (didsBuilder_ == null) {
                // If this list is empty, other's list is adopted without copying and bit 0x8 is
                // cleared, so a later addDids copies it before writing. Otherwise the list is made
                // owned and other's elements are appended.
                if (!other.dids_.isEmpty()) {
                    if (dids_.isEmpty()) {
                        dids_ = other.dids_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureDidsIsMutable();
                        dids_.addAll(other.dids_);
                    }
                    onChanged();
                }
            } else {
                if (!other.dids_.isEmpty()) {
                    // In field-builder mode with no elements, the field builder is disposed and
                    // other's list adopted directly. A new field builder is created again only if
                    // alwaysUseFieldBuilders is set.
                    if (didsBuilder_.isEmpty()) {
                        didsBuilder_.dispose();
                        didsBuilder_ = null;
                        dids_ = other.dids_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        didsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getDidsFieldBuilder() : null;
                    } else {
                        didsBuilder_.addAllMessages(other.dids_);
                    }
                }
            }
            if (other.getStartTime() != 0L) {
                setStartTime(other.getStartTime());
            }
            if (other.getEndTime() != 0L) {
                setEndTime(other.getEndTime());
            }
            // An empty list adopts other's list, freezes it, and sets 0x40 so buildPartial0
            // transfers it. A non-empty list is copied if needed and other's values are appended
            // after the existing ones.
            if (!other.cids_.isEmpty()) {
                if (cids_.isEmpty()) {
                    cids_ = other.cids_;
                    cids_.makeImmutable();
                    bitField0_ |= 0x00000040;
                } else {
                    ensureCidsIsMutable();
                    cids_.addAll(other.cids_);
                }
                onChanged();
            }
            if (!other.eventId_.isEmpty()) {
                if (eventId_.isEmpty()) {
                    eventId_ = other.eventId_;
                    eventId_.makeImmutable();
                    bitField0_ |= 0x00000080;
                } else {
                    ensureEventIdIsMutable();
                    eventId_.addAll(other.eventId_);
                }
                onChanged();
            }
            if (other.getPickUp() != 0) {
                setPickUp(other.getPickUp());
            }
            // Unknown fields from other are merged with any this builder already holds rather than
            // replacing them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There is nothing to validate, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is passed into the nested QueryDevice parse and into parseUnknownField,
            // so null is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop. Every other tag is
                    // (field number << 3) | wire type; for example 10 is field 1 length-delimited,
                    // and 40 is field 5 varint.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Invalid UTF-8 in the token makes readStringRequireUtf8 throw
                            // InvalidProtocolBufferException, which ends the parse.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 40: {
                            page_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 40
                        case 48: {
                            pageSize_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 48
                        case 58: {
                            // Each tag-58 record is parsed as a separate QueryDevice and appended,
                            // so repeated records add up in the order they arrive.
                            QueryDevice m =
                                    input.readMessage(
                                            QueryDevice.parser(),
                                            extensionRegistry);
                            if (didsBuilder_ == null) {
                                ensureDidsIsMutable();
                                dids_.add(m);
                            } else {
                                didsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 58
                        case 64: {
                            // For a scalar seen more than once, each read overwrites the previous
                            // value, so the last occurrence wins.
                            startTime_ = input.readInt64();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 64
                        case 72: {
                            endTime_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 72
                        case 80: {
                            // Tag 80 is one unpacked cids value (wire type 0). Accepting both this
                            // and the packed tag 82 lets either encoding parse into the same list.
                            int v = input.readInt32();
                            ensureCidsIsMutable();
                            cids_.addInt(v);
                            break;
                        } // case 80
                        case 82: {
                            // pushLimit confines reads to the packed payload, and popLimit
                            // restores the outer limit. For a payload of length 3 holding 1 and
                            // 300, the loop reads two ints and stops when no bytes are left before
                            // the limit.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureCidsIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                cids_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 82
                        case 88: {
                            // Tag 88 is one unpacked eventId value, the counterpart of the packed
                            // tag 90 below.
                            long v = input.readInt64();
                            ensureEventIdIsMutable();
                            eventId_.addLong(v);
                            break;
                        } // case 88
                        case 90: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureEventIdIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                eventId_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 90
                        case 96: {
                            pickUp_ = input.readInt32();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 96
                        default: {
                            // Tags this class does not know are kept in the unknown field set. A
                            // false return means an end-group tag, which ends this message's loop.
                            if (!super.parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an IOException from the underlying stream, that
                // IOException is rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs whether parsing finished or failed, so fields read before an error stay in
                // the builder; PARSER depends on this when it builds the partial message for the
                // exception.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Same String-or-ByteString storage as the message field, with the same conversion caching
         * in the two getters below.
         */
        private Object accessToken_ = "";

        /**
         * <code>string access_token = 1;</code>
         *
         * @return The accessToken.
         */
        public String getAccessToken() {
            Object ref = accessToken_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string access_token = 1;</code>
         *
         * @return The bytes for accessToken.
         */
        public com.google.protobuf.ByteString
        getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>string access_token = 1;</code>
         *
         * @param value The accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessToken(
                String value) {
            // Null is rejected here; to reset the token, use clearAccessToken.
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>string access_token = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAccessToken() {
            // Takes the default instance's token and clears bit 0x1, so buildPartial leaves the
            // message's own default in place.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <code>string access_token = 1;</code>
         *
         * @param value The bytes for accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected with an exception, so the field only
            // ever holds text that getAccessToken can decode.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private int page_;

        /**
         * <pre>
         *分页页号
         * </pre>
         *
         * <code>int32 page = 5;</code>
         *
         * @return The page.
         */
        @Override
        public int getPage() {
            return page_;
        }

        /**
         * <pre>
         *分页页号
         * </pre>
         *
         * <code>int32 page = 5;</code>
         *
         * @param value The page to set.
         * @return This builder for chaining.
         */
        public Builder setPage(int value) {

            // Setting 0 still sets the bit, so the 0 is copied into the message, but writeTo omits
            // it just like an unset page.
            page_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *分页页号
         * </pre>
         *
         * <code>int32 page = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPage() {
            bitField0_ = (bitField0_ & ~0x00000002);
            page_ = 0;
            onChanged();
            return this;
        }

        private int pageSize_;

        /**
         * <pre>
         *分页每页数量
         * </pre>
         *
         * <code>int32 page_size = 6;</code>
         *
         * @return The pageSize.
         */
        @Override
        public int getPageSize() {
            return pageSize_;
        }

        /**
         * <pre>
         *分页每页数量
         * </pre>
         *
         * <code>int32 page_size = 6;</code>
         *
         * @param value The pageSize to set.
         * @return This builder for chaining.
         */
        public Builder setPageSize(int value) {

            pageSize_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *分页每页数量
         * </pre>
         *
         * <code>int32 page_size = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPageSize() {
            bitField0_ = (bitField0_ & ~0x00000004);
            pageSize_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared immutable empty list. Whether this builder owns it is recorded in
         * bit 0x8, not in the list itself.
         */
        private List<QueryDevice> dids_ =
                java.util.Collections.emptyList();

        private void ensureDidsIsMutable() {
            // Copy on write: a shared or adopted list is copied into a new ArrayList before the
            // first change. For example, after mergeFrom adopts another message's list, the first
            // addDids copies it, so that message is left untouched.
            if (!((bitField0_ & 0x00000008) != 0)) {
                dids_ = new ArrayList<QueryDevice>(dids_);
                bitField0_ |= 0x00000008;
            }
        }

        /**
         * Null until getDidsFieldBuilder runs. Once set, it alone holds the elements and dids_ is
         * null, which is why every dids method branches on it.
         */
        private RepeatedFieldBuilderV3<
                QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder> didsBuilder_;

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public List<QueryDevice> getDidsList() {
            if (didsBuilder_ == null) {
                // The list is wrapped so callers cannot modify the builder's own list through the
                // return value.
                return java.util.Collections.unmodifiableList(dids_);
            } else {
                return didsBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public int getDidsCount() {
            if (didsBuilder_ == null) {
                return dids_.size();
            } else {
                return didsBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public QueryDevice getDids(int index) {
            if (didsBuilder_ == null) {
                return dids_.get(index);
            } else {
                return didsBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder setDids(
                int index, QueryDevice value) {
            if (didsBuilder_ == null) {
                // The null check guards only the plain-list path; in field-builder mode the value
                // is handed to didsBuilder_ unchecked here.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.set(index, value);
                onChanged();
            } else {
                didsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder setDids(
                int index, QueryDevice.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // The passed builder is built once at this point, so later changes to it do not
                // reach this list.
                dids_.set(index, builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder addDids(QueryDevice value) {
            if (didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.add(value);
                onChanged();
            } else {
                didsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder addDids(
                int index, QueryDevice value) {
            if (didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.add(index, value);
                onChanged();
            } else {
                didsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder addDids(
                QueryDevice.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder addDids(
                int index, QueryDevice.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(index, builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder addAllDids(
                Iterable<? extends QueryDevice> values) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // The values are appended in iteration order, and a null element raises
                // NullPointerException.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, dids_);
                onChanged();
            } else {
                didsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder clearDids() {
            if (didsBuilder_ == null) {
                // Resets to the shared empty list and gives up ownership, so the next add copies
                // again.
                dids_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
            } else {
                didsBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public Builder removeDids(int index) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.remove(index);
                onChanged();
            } else {
                didsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public QueryDevice.Builder getDidsBuilder(
                int index) {
            // Switches this builder to field-builder mode for good. The returned
            // QueryDevice.Builder edits the element in place, and those edits appear in the next
            // build.
            return getDidsFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public QueryDeviceOrBuilder getDidsOrBuilder(
                int index) {
            if (didsBuilder_ == null) {
                return dids_.get(index);
            } else {
                return didsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public List<? extends QueryDeviceOrBuilder>
        getDidsOrBuilderList() {
            if (didsBuilder_ != null) {
                return didsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(dids_);
            }
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public QueryDevice.Builder addDidsBuilder() {
            // Appends a default QueryDevice and returns its builder, so the caller fills the new
            // element in place.
            return getDidsFieldBuilder().addBuilder(
                    QueryDevice.getDefaultInstance());
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public QueryDevice.Builder addDidsBuilder(
                int index) {
            return getDidsFieldBuilder().addBuilder(
                    index, QueryDevice.getDefaultInstance());
        }

        /**
         * <pre>
         *设备集合
         * </pre>
         *
         * <code>repeated .IotMixList.QueryDevice dids = 7;</code>
         */
        public List<QueryDevice.Builder>
        getDidsBuilderList() {
            return getDidsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder>
        getDidsFieldBuilder() {
            if (didsBuilder_ == null) {
                // The field builder gets the current list, whether this builder owns it (which
                // decides if it may modify that list or must copy it), a parent link so nested
                // edits mark this builder changed, and the current clean state.
                didsBuilder_ = new RepeatedFieldBuilderV3<
                        QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder>(
                        dids_,
                        ((bitField0_ & 0x00000008) != 0),
                        getParentForChildren(),
                        isClean());
                // From now on only didsBuilder_ holds the elements, and clearing dids_ keeps the
                // list from being used through both paths.
                dids_ = null;
            }
            return didsBuilder_;
        }

        private long startTime_;

        /**
         * <pre>
         *查询起始时间
         * </pre>
         *
         * <code>int64 start_time = 8;</code>
         *
         * @return The startTime.
         */
        @Override
        public long getStartTime() {
            return startTime_;
        }

        /**
         * <pre>
         *查询起始时间
         * </pre>
         *
         * <code>int64 start_time = 8;</code>
         *
         * @param value The startTime to set.
         * @return This builder for chaining.
         */
        public Builder setStartTime(long value) {

            startTime_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *查询起始时间
         * </pre>
         *
         * <code>int64 start_time = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStartTime() {
            bitField0_ = (bitField0_ & ~0x00000010);
            startTime_ = 0L;
            onChanged();
            return this;
        }

        private long endTime_;

        /**
         * <pre>
         *查询结束时间
         * </pre>
         *
         * <code>int64 end_time = 9;</code>
         *
         * @return The endTime.
         */
        @Override
        public long getEndTime() {
            return endTime_;
        }

        /**
         * <pre>
         *查询结束时间
         * </pre>
         *
         * <code>int64 end_time = 9;</code>
         *
         * @param value The endTime to set.
         * @return This builder for chaining.
         */
        public Builder setEndTime(long value) {

            endTime_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *查询结束时间
         * </pre>
         *
         * <code>int64 end_time = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEndTime() {
            bitField0_ = (bitField0_ & ~0x00000020);
            endTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Unlike dids, whether this list can be modified is tracked by the list itself through
         * isModifiable. Bit 0x40 only means the list is transferred to the message at build time.
         */
        private Internal.IntList cids_ = emptyIntList();

        private void ensureCidsIsMutable() {
            // A frozen list, whether the shared empty one, one adopted in mergeFrom, or one frozen
            // by getCidsList or buildPartial, is copied before writing. The bit is set in every
            // case because a write is about to follow.
            if (!cids_.isModifiable()) {
                cids_ =
                        makeMutableCopy(cids_);
            }
            bitField0_ |= 0x00000040;
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @return A list containing the cids.
         */
        public List<Integer>
        getCidsList() {
            // The list is frozen before it is returned, so the caller's list never changes
            // afterwards; the next builder edit copies it first.
            cids_.makeImmutable();
            return cids_;
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @return The count of cids.
         */
        public int getCidsCount() {
            return cids_.size();
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @param index The index of the element to return.
         * @return The cids at the given index.
         */
        public int getCids(int index) {
            return cids_.getInt(index);
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @param index The index to set the value at.
         * @param value The cids to set.
         * @return This builder for chaining.
         */
        public Builder setCids(
                int index, int value) {

            ensureCidsIsMutable();
            cids_.setInt(index, value);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @param value The cids to add.
         * @return This builder for chaining.
         */
        public Builder addCids(int value) {

            ensureCidsIsMutable();
            cids_.addInt(value);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @param values The cids to add.
         * @return This builder for chaining.
         */
        public Builder addAllCids(
                Iterable<? extends Integer> values) {
            ensureCidsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, cids_);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *通道号集合
         * </pre>
         *
         * <code>repeated int32 cids = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCids() {
            // Puts back the shared immutable empty list and clears bit 0x40, so the built message
            // keeps its own empty default.
            cids_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        private Internal.LongList eventId_ = emptyLongList();

        /**
         * Same copy-on-write rule as ensureCidsIsMutable, applied to the int64 eventId list.
         */
        private void ensureEventIdIsMutable() {
            if (!eventId_.isModifiable()) {
                eventId_ =
                        makeMutableCopy(eventId_);
            }
            bitField0_ |= 0x00000080;
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @return A list containing the eventId.
         */
        public List<Long>
        getEventIdList() {
            // Frozen for the same reason as getCidsList: the returned list stays fixed, and later
            // edits copy first.
            eventId_.makeImmutable();
            return eventId_;
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @return The count of eventId.
         */
        public int getEventIdCount() {
            return eventId_.size();
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @param index The index of the element to return.
         * @return The eventId at the given index.
         */
        public long getEventId(int index) {
            return eventId_.getLong(index);
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @param index The index to set the value at.
         * @param value The eventId to set.
         * @return This builder for chaining.
         */
        public Builder setEventId(
                int index, long value) {

            ensureEventIdIsMutable();
            eventId_.setLong(index, value);
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @param value The eventId to add.
         * @return This builder for chaining.
         */
        public Builder addEventId(long value) {

            ensureEventIdIsMutable();
            eventId_.addLong(value);
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @param values The eventId to add.
         * @return This builder for chaining.
         */
        public Builder addAllEventId(
                Iterable<? extends Long> values) {
            ensureEventIdIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, eventId_);
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *事件ID集合
         * </pre>
         *
         * <code>repeated int64 eventId = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEventId() {
            // Like clearCids, this restores the shared empty list and clears bit 0x80.
            eventId_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }

        private int pickUp_;

        /**
         * <code>int32 pick_up = 12;</code>
         *
         * @return The pickUp.
         */
        @Override
        public int getPickUp() {
            return pickUp_;
        }

        /**
         * <code>int32 pick_up = 12;</code>
         *
         * @param value The pickUp to set.
         * @return This builder for chaining.
         */
        public Builder setPickUp(int value) {

            // As with the other scalars, 0 sets the bit but is never written on the wire.
            pickUp_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>int32 pick_up = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPickUp() {
            bitField0_ = (bitField0_ & ~0x00000100);
            pickUp_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // The unknown-field overrides only narrow the return type to Builder, so calls can be
            // chained.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * One shared all-default instance, created when the class loads. newBuilder, toBuilder and
     * mergeFrom compare against it by identity.
     */
    private static final Req DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Req>
            PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse uses a new builder, so concurrent parses through the shared PARSER do not
            // share state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The fields read before the error are attached, and callers can get them from
                // getUnfinishedMessage on the thrown exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so callers see a single exception type, still with the partial message
                // attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other IOException is wrapped in InvalidProtocolBufferException along with
                // the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the isInitialized check that build performs; here the result is
            // the same because that check always passes.
            return builder.buildPartial();
        }
    };

    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        // The same shared PARSER is returned for every instance.
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
