/*
 * Holds one IotAlertDel.Req protocol buffer message with three UTF-8 string fields (access_token,
 * did, sdid), two int64 scalars (start_time, end_time) and two packed repeated int64 lists
 * (point_time, event_id). Values are set on the nested Builder, which marks each field it touches
 * in bitField0_. buildPartial0 copies only those marked fields into a new Req, which has no
 * setters of its own. getSerializedSize computes and caches the total byte count and the two
 * packed payload lengths, and writeTo depends on those cached lengths. Parsing goes through the
 * static PARSER, which runs Builder.mergeFrom(CodedInputStream) over the wire tags.
 */
package selrefen.IotAlertDel;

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
 * Protobuf type {@code IotAlertDel.Req}
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used only by Builder.buildPartial. The superclass constructor takes the builder's unknown
     * fields. Every other field keeps its initializer default until buildPartial0 copies in the
     * builder's marked fields.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Creates the empty message kept as DEFAULT_INSTANCE, with empty strings and empty lists. The
     * timestamps keep their 0L initializers. writeTo skips all of these values, so this message
     * serializes to zero bytes.
     */
    private Req() {
        this.accessToken_ = "";
        this.did_ = "";
        this.sdid_ = "";
        this.pointTime_ = emptyLongList();
        this.eventId_ = emptyLongList();
    }

    /**
     * Called by the protobuf runtime when it needs a fresh, empty Req without going through a
     * builder.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // Both the descriptor and the accessor table come from static fields of IotAlertDelProto.
        // Reflection calls such as getField and setField rely on them.
        return IotAlertDelProto.internal_static_IotAlertDel_Req_descriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to the Req and Builder
        // classes the first time it is called. Later calls return the table that is already bound.
        return IotAlertDelProto.internal_static_IotAlertDel_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Req.Builder.class);
    }

    /**
     * Each field number, together with a wire type, forms the tag bytes used in writeTo and
     * mergeFrom: tag = (number << 3) | wireType. hashCode also mixes these numbers in, so
     * renumbering a field changes both the wire format and the hash values.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int DID_FIELD_NUMBER = 2;
    public static final int SDID_FIELD_NUMBER = 3;
    public static final int POINT_TIME_FIELD_NUMBER = 4;
    public static final int START_TIME_FIELD_NUMBER = 5;
    public static final int END_TIME_FIELD_NUMBER = 6;
    public static final int EVENT_ID_FIELD_NUMBER = 7;
    /**
     * <pre>
     * 用户TOKEN
     * </pre>
     *
     * <code>string access_token = 1;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";

    /**
     * <pre>
     * 设备的ID
     * </pre>
     *
     * <code>string did = 2;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object did_ = "";

    /**
     * <pre>
     * 网关下子设备ID
     * </pre>
     *
     * <code>string sdid = 3;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object sdid_ = "";

    /**
     * <code>repeated int64 point_time = 4;</code>
     */
    @SuppressWarnings("serial")
    private Internal.LongList pointTime_ = emptyLongList();

    /**
     * Byte length of the packed point_time payload, excluding its tag and length prefix.
     * getSerializedSize sets it, and writeTo uses it as the length prefix. It stays -1 until the
     * first size computation.
     */
    private int pointTimeMemoizedSerializedSize = -1;

    /**
     * <code>int64 start_time = 5;</code>
     */
    private long startTime_ = 0L;

    /**
     * <code>int64 end_time = 6;</code>
     */
    private long endTime_ = 0L;

    /**
     * <code>repeated int64 event_id = 7;</code>
     */
    @SuppressWarnings("serial")
    private Internal.LongList eventId_ = emptyLongList();

    /**
     * Byte length of the packed event_id payload, the same as pointTimeMemoizedSerializedSize. It
     * is filled by getSerializedSize and read by writeTo.
     */
    private int eventIdMemoizedSerializedSize = -1;

    /**
     * Three-state cache for isInitialized: -1 means not yet checked, 1 means initialized and 0
     * means not initialized. This class only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * <code>string access_token = 1;</code>
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
        // The field holds either a String or a ByteString, depending on how it was set and which
        // getter ran last. A ByteString is decoded once and the String replaces it, so later calls
        // return the cached String without decoding again. The value is UTF-8 checked on the way
        // in, so the decoding loses nothing.
        Object ref = this.accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.accessToken_ = s;
            return s;
        }
    }

    /**
     * <code>string access_token = 1;</code>
     * @return The bytes for accessToken.
     */
    @Override
    public ByteString getAccessTokenBytes() {
        // This is the reverse of getAccessToken: it encodes the String once and caches the
        // ByteString in the same field. The field can switch form on each call, but its content
        // stays the same, and writeTo and getSerializedSize accept either form.
        Object ref = this.accessToken_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>string did = 2;</code>
     * @return The did.
     */
    @Override
    public String getDid() {
        // Uses the same String/ByteString caching as getAccessToken, here for did.
        Object ref = this.did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
        }
    }

    /**
     * <code>string did = 2;</code>
     * @return The bytes for did.
     */
    @Override
    public ByteString getDidBytes() {
        // Caches the UTF-8 bytes of did in place of the String, the same way getAccessTokenBytes
        // does.
        Object ref = this.did_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.did_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>string sdid = 3;</code>
     * @return The sdid.
     */
    @Override
    public String getSdid() {
        // Uses the same String/ByteString caching as getAccessToken, here for sdid.
        Object ref = this.sdid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.sdid_ = s;
            return s;
        }
    }

    /**
     * <code>string sdid = 3;</code>
     * @return The bytes for sdid.
     */
    @Override
    public ByteString getSdidBytes() {
        // Caches the UTF-8 bytes of sdid in place of the String, the same way getAccessTokenBytes
        // does.
        Object ref = this.sdid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.sdid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>repeated int64 point_time = 4;</code>
     * @return A list containing the pointTime.
     */
    @Override
    public List<Long> getPointTimeList() {
        // Returns the internal list itself rather than a copy. In a built Req that list is either
        // the empty default or was frozen with makeImmutable in buildPartial0, so callers cannot
        // change the message through it.
        return this.pointTime_;
    }

    /**
     * <code>repeated int64 point_time = 4;</code>
     * @return The count of pointTime.
     */
    @Override
    public int getPointTimeCount() {
        return this.pointTime_.size();
    }

    /**
     * <code>repeated int64 point_time = 4;</code>
     * @param index The index of the element to return.
     * @return The pointTime at the given index.
     */
    @Override
    public long getPointTime(int index) {
        // The index must be in 0..getPointTimeCount()-1, or the list throws
        // IndexOutOfBoundsException.
        return this.pointTime_.getLong(index);
    }

    /**
     * <code>int64 start_time = 5;</code>
     * @return The startTime.
     */
    @Override
    public long getStartTime() {
        // Returns 0 when start_time was never set. An unset field and an explicit 0 look the same,
        // and neither is written to the wire.
        return this.startTime_;
    }

    /**
     * <code>int64 end_time = 6;</code>
     * @return The endTime.
     */
    @Override
    public long getEndTime() {
        return this.endTime_;
    }

    /**
     * <code>repeated int64 event_id = 7;</code>
     * @return A list containing the eventId.
     */
    @Override
    public List<Long> getEventIdList() {
        // Also returns the internal list without copying. Like point_time, it is either the empty
        // default or was frozen before the builder handed it over.
        return this.eventId_;
    }

    /**
     * <code>repeated int64 event_id = 7;</code>
     * @return The count of eventId.
     */
    @Override
    public int getEventIdCount() {
        return this.eventId_.size();
    }

    /**
     * <code>repeated int64 event_id = 7;</code>
     * @param index The index of the element to return.
     * @return The eventId at the given index.
     */
    @Override
    public long getEventId(int index) {
        // The index must be in 0..getEventIdCount()-1, or the list throws
        // IndexOutOfBoundsException.
        return this.eventId_.getLong(index);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and returns true, and
        // every later call returns the cached true.
        byte isInitialized = this.memoizedIsInitialized;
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
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must come first: it fills pointTimeMemoizedSerializedSize and
        // eventIdMemoizedSerializedSize, which the packed length prefixes below use. Without it
        // those prefixes could be -1 and the output could not be parsed.
        getSerializedSize();
        // Empty strings are the proto3 default, so they are left out. A Req with only a did writes
        // just the tag 18 record.
        if (!isStringEmpty(this.accessToken_)) {
            writeString(output, 1, this.accessToken_);
        }
        if (!isStringEmpty(this.did_)) {
            writeString(output, 2, this.did_);
        }
        if (!isStringEmpty(this.sdid_)) {
            writeString(output, 3, this.sdid_);
        }
        if (getPointTimeList().size() > 0) {
            // 34 = (4 << 3) | 2: field 4 with the length-delimited wire type. In the packed form,
            // one tag and one byte length are followed by all the elements as back-to-back
            // varints.
            output.writeUInt32NoTag(34);
            output.writeUInt32NoTag(this.pointTimeMemoizedSerializedSize);
        }
        // When the list is empty, this loop writes nothing, which keeps it consistent with the
        // skipped header above.
        for (int i = 0; i < this.pointTime_.size(); i++) {
            output.writeInt64NoTag(this.pointTime_.getLong(i));
        }
        if (this.startTime_ != 0L) {
            // Writes tag 40 = (5 << 3) | 0 and then the value as a varint. Negative values always
            // take 10 bytes, because int64 does not use zigzag encoding.
            output.writeInt64(5, this.startTime_);
        }
        if (this.endTime_ != 0L) {
            output.writeInt64(6, this.endTime_);
        }
        if (getEventIdList().size() > 0) {
            // 58 = (7 << 3) | 2: the packed, length-delimited header for event_id.
            output.writeUInt32NoTag(58);
            output.writeUInt32NoTag(this.eventIdMemoizedSerializedSize);
        }
        for (int i = 0; i < this.eventId_.size(); i++) {
            output.writeInt64NoTag(this.eventId_.getLong(i));
        }
        // Unknown fields kept from parsing are written after the known fields. Data from a newer
        // schema therefore survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is held by the superclass and is -1 until computed. A built Req does not
        // change, so the first result stays valid for every later call.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!isStringEmpty(this.accessToken_)) {
            // computeStringSize counts the one-byte tag, the length varint and the UTF-8 bytes. It
            // accepts the field in either its String or ByteString form.
            size += computeStringSize(1, this.accessToken_);
        }
        if (!isStringEmpty(this.did_)) {
            size += computeStringSize(2, this.did_);
        }
        if (!isStringEmpty(this.sdid_)) {
            size += computeStringSize(3, this.sdid_);
        }
        {
            // Example: point_time [1, 300] takes 1 + 2 varint bytes, so dataSize = 3. Adding one
            // tag byte and one length byte gives 5 bytes. A value of -1 alone takes 10 bytes.
            int dataSize = 0;
            for (int i = 0; i < this.pointTime_.size(); i++) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(this.pointTime_.getLong(i));
            }
            size += dataSize;
            if (!getPointTimeList().isEmpty()) {
                // One byte for tag 34, which fits in a single varint byte because the field number
                // is below 16.
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty (0), but writeTo only reads it when the list has
            // elements.
            this.pointTimeMemoizedSerializedSize = dataSize;
        }
        if (this.startTime_ != 0L) {
            // computeInt64Size includes the tag byte. For example, start_time 1000 costs 1 tag
            // byte + 2 varint bytes = 3 bytes.
            size += CodedOutputStream.computeInt64Size(5, this.startTime_);
        }
        if (this.endTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, this.endTime_);
        }
        {
            // Sizes event_id the same way as point_time. For example, [7] gives dataSize 1 and
            // adds 3 bytes in total.
            int dataSize = 0;
            for (int i = 0; i < this.eventId_.size(); i++) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(this.eventId_.getLong(i));
            }
            size += dataSize;
            if (!getEventIdList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            this.eventIdMemoizedSerializedSize = dataSize;
        }
        // The unknown fields are counted here so this total matches exactly what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares field by field through the getters, so a String field and a ByteString field
        // with the same text compare as equal. Unknown fields also take part in the comparison.
        // Any other message type goes to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;
        if (!getAccessToken().equals(other.getAccessToken())) {
            return false;
        }
        if (!getDid().equals(other.getDid())) {
            return false;
        }
        if (!getSdid().equals(other.getSdid())) {
            return false;
        }
        if (!getPointTimeList().equals(other.getPointTimeList())) {
            return false;
        }
        if (getStartTime() != other.getStartTime()) {
            return false;
        }
        if (getEndTime() != other.getEndTime()) {
            return false;
        }
        if (!getEventIdList().equals(other.getEventIdList())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A stored 0 means "not yet computed". A hash that works out to exactly 0 is recomputed on
        // every call, but still gives the same value.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Every field is mixed in, in order, each with its field number. The lists are mixed in
        // only when they are non-empty, while strings and scalars are always included. Equal
        // messages read the same getters and so get equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        if (getPointTimeCount() > 0) {
            hash = (37 * hash) + POINT_TIME_FIELD_NUMBER;
            hash = (53 * hash) + getPointTimeList().hashCode();
        }
        hash = (37 * hash) + START_TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(getStartTime());
        hash = (37 * hash) + END_TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(getEndTime());
        if (getEventIdCount() > 0) {
            hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
            hash = (53 * hash) + getEventIdList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands the work to PARSER. The byte-array, ByteString and ByteBuffer
     * versions report malformed input as InvalidProtocolBufferException.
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
     * The stream versions run PARSER through parseWithIOException, so an I/O error from the stream
     * reaches the caller as a plain IOException.
     */
    public static Req parseFrom(InputStream input) throws IOException {
        return parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on one stream. It returns null if the stream is already at its end.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(CodedInputStream input) throws IOException {
        return parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Calling toBuilder on DEFAULT_INSTANCE takes its shortcut and returns a new empty Builder
     * without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Req prototype) {
        // Merges the prototype into a fresh builder. Only its non-empty strings, non-zero scalars,
        // non-empty lists and unknown fields are copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The identity check skips merging the default instance, because merging it would add
        // nothing. Any other Req is copied through mergeFrom(Req).
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Builds a child builder tied to a parent. onChanged calls then let the parent know this
        // nested value changed.
        return new Builder(parent);
    }

    /**
     * Protobuf type {@code IotAlertDel.Req}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
        /**
         * One bit per field: 0x1 access_token, 0x2 did, 0x4 sdid, 0x8 point_time, 0x10 start_time,
         * 0x20 end_time and 0x40 event_id. A setter, an add or a parse sets the bit, and the
         * matching clear method removes it. buildPartial0 copies only the fields whose bits are
         * set.
         */
        private int bitField0_;

        private Object accessToken_ = "";

        private Object did_ = "";

        private Object sdid_ = "";

        /**
         * Starts as the shared empty immutable list. ensurePointTimeIsMutable replaces it with a
         * private copy before the first write.
         */
        private Internal.LongList pointTime_ = emptyLongList();

        private long startTime_;

        private long endTime_;

        private Internal.LongList eventId_ = emptyLongList();

        public static final Descriptors.Descriptor getDescriptor() {
            return IotAlertDelProto.internal_static_IotAlertDel_Req_descriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return IotAlertDelProto.internal_static_IotAlertDel_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Req.Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // Resets every field and all bits. The lists are replaced rather than cleared in
            // place, because a Req built earlier may still share the old list object.
            super.clear();
            this.bitField0_ = 0;
            this.accessToken_ = "";
            this.did_ = "";
            this.sdid_ = "";
            this.pointTime_ = emptyLongList();
            this.startTime_ = 0L;
            this.endTime_ = 0L;
            this.eventId_ = emptyLongList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IotAlertDelProto.internal_static_IotAlertDel_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // Req.isInitialized always returns true, so this never throws, and build gives the
            // same result as buildPartial.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // If no bit is set, the new Req keeps the defaults from its field initializers and
            // takes only the unknown fields.
            Req result = new Req(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the superclass record that a message was built from this builder.
            onBuilt();
            return result;
        }

        /**
         * Scalars and strings are copied by value or by reference. The lists are frozen first and
         * then shared with the result, so the Req and this builder hold the same list object. Any
         * later builder write finds the list unmodifiable and copies it first, so the built
         * message never changes.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 0x00000001) != 0) {
                result.accessToken_ = this.accessToken_;
            }
            if ((from_bitField0_ & 0x00000002) != 0) {
                result.did_ = this.did_;
            }
            if ((from_bitField0_ & 0x00000004) != 0) {
                result.sdid_ = this.sdid_;
            }
            if ((from_bitField0_ & 0x00000008) != 0) {
                this.pointTime_.makeImmutable();
                result.pointTime_ = this.pointTime_;
            }
            if ((from_bitField0_ & 0x00000010) != 0) {
                result.startTime_ = this.startTime_;
            }
            if ((from_bitField0_ & 0x00000020) != 0) {
                result.endTime_ = this.endTime_;
            }
            if ((from_bitField0_ & 0x00000040) != 0) {
                this.eventId_.makeImmutable();
                result.eventId_ = this.eventId_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            // This reflective setter and the others below hand off to the superclass. The
            // superclass reaches this builder's typed setters and getters through the table from
            // internalGetFieldAccessorTable.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Req takes the typed merge path below. Any other message type is merged field by
            // field by the superclass through its descriptor.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Req other) {
            // Merging the shared empty instance cannot change anything, so it returns right away.
            if (other == Req.getDefaultInstance()) {
                return this;
            }
            // Uses proto3 merge rules: a non-empty string or a non-zero scalar in other overwrites
            // this builder's value, while an empty string or a 0 never clears it. For example, if
            // this builder has start_time 5 and other has 0, the result stays 5.
            if (!other.getAccessToken().isEmpty()) {
                // Copies other's raw field object, String or ByteString, as it is, with no UTF-8
                // conversion.
                this.accessToken_ = other.accessToken_;
                this.bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                this.did_ = other.did_;
                this.bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                this.sdid_ = other.sdid_;
                this.bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.pointTime_.isEmpty()) {
                // If this builder's list is empty, it takes other's list by reference and freezes
                // it, avoiding a copy, and a later add then copies it. Otherwise the elements are
                // appended: [1, 2] merged with [3] gives [1, 2, 3].
                if (this.pointTime_.isEmpty()) {
                    this.pointTime_ = other.pointTime_;
                    this.pointTime_.makeImmutable();
                    this.bitField0_ |= 0x00000008;
                } else {
                    ensurePointTimeIsMutable();
                    this.pointTime_.addAll(other.pointTime_);
                }
                onChanged();
            }
            if (other.getStartTime() != 0L) {
                // Goes through the setter so that the 0x10 bit and onChanged are handled in one
                // place.
                setStartTime(other.getStartTime());
            }
            if (other.getEndTime() != 0L) {
                setEndTime(other.getEndTime());
            }
            if (!other.eventId_.isEmpty()) {
                // Merges event_id the same way as point_time: it either adopts other's frozen list
                // or appends to a private copy of its own.
                if (this.eventId_.isEmpty()) {
                    this.eventId_ = other.eventId_;
                    this.eventId_.makeImmutable();
                    this.bitField0_ |= 0x00000040;
                } else {
                    ensureEventIdIsMutable();
                    this.eventId_.addAll(other.eventId_);
                }
                onChanged();
            }
            // Unknown fields from other are merged into this builder's set, so they are kept in
            // the next built message.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder can always be built.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or at the current pushed limit,
                    // and the case 0 below ends the loop there.
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 = field 1, length-delimited. readStringRequireUtf8 throws
                        // InvalidProtocolBufferException on invalid UTF-8, and the same check
                        // applies to tags 18 and 26. A repeated tag overwrites the earlier value.
                        case 10:
                            {
                                this.accessToken_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 0x00000001;
                                break;
                            }
                        // case 10
                        case 18:
                            {
                                this.did_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 0x00000002;
                                break;
                            }
                        // case 18
                        case 26:
                            {
                                this.sdid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 0x00000004;
                                break;
                            }
                        // case 26
                        case 32:
                            {
                                long v = input.readInt64();
                                ensurePointTimeIsMutable();
                                this.pointTime_.addLong(v);
                                break;
                            }
                        // case 32
                        case 34:
                            {
                                // Packed form. pushLimit confines reads to the declared length,
                                // and the loop reads varints until that length is used up.
                                // popLimit then restores the outer limit. For example, the bytes
                                // 34 3 1 172 2 append 1 and 300.
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                ensurePointTimeIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.pointTime_.addLong(input.readInt64());
                                }
                                input.popLimit(limit);
                                break;
                            }
                        // case 34
                        case 40:
                            {
                                // Tag 40. If start_time appears more than once, the last value
                                // read wins.
                                this.startTime_ = input.readInt64();
                                this.bitField0_ |= 0x00000010;
                                break;
                            }
                        // case 40
                        case 48:
                            {
                                // Tag 48. As with start_time, a later occurrence replaces an
                                // earlier one.
                                this.endTime_ = input.readInt64();
                                this.bitField0_ |= 0x00000020;
                                break;
                            }
                        // case 48
                        case 56:
                            {
                                // Tag 56: one unpacked event_id element, appended to whatever was
                                // parsed before.
                                long v = input.readInt64();
                                ensureEventIdIsMutable();
                                this.eventId_.addLong(v);
                                break;
                            }
                        // case 56
                        case 58:
                            {
                                // Tag 58: packed event_id, read under a pushed limit exactly like
                                // tag 34.
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                ensureEventIdIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.eventId_.addLong(input.readInt64());
                                }
                                input.popLimit(limit);
                                break;
                            }
                        // case 58
                        default:
                            {
                                // Unrecognized tags are kept in the unknown field set.
                                // parseUnknownField returns false on an end-group tag, which stops
                                // the loop.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Converts an exception that only wraps a stream IOException back into that
                // IOException. Other parse errors are rethrown as they are.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is told about any fields read
                // before the error, which stay in this builder.
                onChanged();
            }
            return this;
        }

        /**
         * <pre>
         * 用户TOKEN
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @return The accessToken.
         */
        @Override
        public String getAccessToken() {
            // Same String/ByteString caching as Req.getAccessToken, but on the builder's
            // unsynchronized field.
            Object ref = this.accessToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 用户TOKEN
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @return The bytes for accessToken.
         */
        @Override
        public ByteString getAccessTokenBytes() {
            // Caches the encoded bytes in the builder's field, so a later getAccessToken decodes
            // them again.
            Object ref = this.accessToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 用户TOKEN
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @param value The accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessToken(String value) {
            // Null is rejected. An empty string still sets the bit, but it is left out of the wire
            // output because writeTo skips empty strings.
            if (value == null) {
                throw new NullPointerException();
            }
            this.accessToken_ = value;
            this.bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 用户TOKEN
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearAccessToken() {
            // Restores the default "" and clears the bit, so buildPartial0 leaves the Req's own
            // default in place.
            this.accessToken_ = getDefaultInstance().getAccessToken();
            this.bitField0_ = (this.bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 用户TOKEN
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @param value The bytes for accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8. This ensures
            // that a later String decoding is exact.
            checkByteStringIsUtf8(value);
            this.accessToken_ = value;
            this.bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 设备的ID
         * </pre>
         *
         * <code>string did = 2;</code>
         * @return The did.
         */
        @Override
        public String getDid() {
            Object ref = this.did_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.did_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 设备的ID
         * </pre>
         *
         * <code>string did = 2;</code>
         * @return The bytes for did.
         */
        @Override
        public ByteString getDidBytes() {
            Object ref = this.did_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.did_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 设备的ID
         * </pre>
         *
         * <code>string did = 2;</code>
         * @param value The did to set.
         * @return This builder for chaining.
         */
        public Builder setDid(String value) {
            // Null is rejected. An empty did still sets the bit, but it serializes to nothing.
            if (value == null) {
                throw new NullPointerException();
            }
            this.did_ = value;
            this.bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 设备的ID
         * </pre>
         *
         * <code>string did = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearDid() {
            // Restores the default empty did and clears its bit.
            this.did_ = getDefaultInstance().getDid();
            this.bitField0_ = (this.bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 设备的ID
         * </pre>
         *
         * <code>string did = 2;</code>
         * @param value The bytes for did to set.
         * @return This builder for chaining.
         */
        public Builder setDidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 bytes are accepted, the same rule as for setAccessTokenBytes.
            checkByteStringIsUtf8(value);
            this.did_ = value;
            this.bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 网关下子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         * @return The sdid.
         */
        @Override
        public String getSdid() {
            Object ref = this.sdid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.sdid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 网关下子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         * @return The bytes for sdid.
         */
        @Override
        public ByteString getSdidBytes() {
            Object ref = this.sdid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.sdid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 网关下子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         * @param value The sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdid(String value) {
            // Null is rejected. An empty sdid still sets the bit, but it serializes to nothing.
            if (value == null) {
                throw new NullPointerException();
            }
            this.sdid_ = value;
            this.bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 网关下子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearSdid() {
            // Restores the default empty sdid and clears its bit.
            this.sdid_ = getDefaultInstance().getSdid();
            this.bitField0_ = (this.bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 网关下子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         * @param value The bytes for sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 bytes are accepted, the same rule as for setAccessTokenBytes.
            checkByteStringIsUtf8(value);
            this.sdid_ = value;
            this.bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Copies the list when it is the shared empty list, was adopted from another Req or was
         * frozen by a getter or a build. It sets bit 0x8 even if nothing ends up being added.
         */
        private void ensurePointTimeIsMutable() {
            if (!this.pointTime_.isModifiable()) {
                this.pointTime_ = makeMutableCopy(this.pointTime_);
            }
            this.bitField0_ |= 0x00000008;
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @return A list containing the pointTime.
         */
        @Override
        public List<Long> getPointTimeList() {
            // Freezes the builder's own list before returning it, so the caller cannot change it.
            // The next add or set then copies it, so calling this getter between writes costs one
            // copy each time.
            this.pointTime_.makeImmutable();
            return this.pointTime_;
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @return The count of pointTime.
         */
        @Override
        public int getPointTimeCount() {
            // Reads the size directly without freezing the list, so it does not trigger a copy
            // later.
            return this.pointTime_.size();
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @param index The index of the element to return.
         * @return The pointTime at the given index.
         */
        @Override
        public long getPointTime(int index) {
            return this.pointTime_.getLong(index);
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @param index The index to set the value at.
         * @param value The pointTime to set.
         * @return This builder for chaining.
         */
        public Builder setPointTime(int index, long value) {
            ensurePointTimeIsMutable();
            // The index must already exist in 0..size-1, otherwise setLong throws
            // IndexOutOfBoundsException and the value is not stored.
            this.pointTime_.setLong(index, value);
            this.bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @param value The pointTime to add.
         * @return This builder for chaining.
         */
        public Builder addPointTime(long value) {
            ensurePointTimeIsMutable();
            // Appends to the end, after ensurePointTimeIsMutable has made the list private to this
            // builder.
            this.pointTime_.addLong(value);
            this.bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @param values The pointTime to add.
         * @return This builder for chaining.
         */
        public Builder addAllPointTime(Iterable<? extends Long> values) {
            ensurePointTimeIsMutable();
            // A null iterable or a null element causes a NullPointerException.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.pointTime_);
            this.bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 point_time = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearPointTime() {
            // Replaces the list with the shared empty list instead of clearing it in place, so a
            // Req built earlier that shares the old list is left as it was.
            this.pointTime_ = emptyLongList();
            this.bitField0_ = (this.bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>int64 start_time = 5;</code>
         * @return The startTime.
         */
        @Override
        public long getStartTime() {
            return this.startTime_;
        }

        /**
         * <code>int64 start_time = 5;</code>
         * @param value The startTime to set.
         * @return This builder for chaining.
         */
        public Builder setStartTime(long value) {
            // Setting 0 still sets bit 0x10, but the value is not written to the wire, just like
            // an unset start_time.
            this.startTime_ = value;
            this.bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>int64 start_time = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearStartTime() {
            // Clears the bit and resets the value to 0, so a Req built from this builder keeps its
            // default 0.
            this.bitField0_ = (this.bitField0_ & ~0x00000010);
            this.startTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <code>int64 end_time = 6;</code>
         * @return The endTime.
         */
        @Override
        public long getEndTime() {
            return this.endTime_;
        }

        /**
         * <code>int64 end_time = 6;</code>
         * @param value The endTime to set.
         * @return This builder for chaining.
         */
        public Builder setEndTime(long value) {
            // Setting 0 still sets bit 0x20, but like an unset end_time it serializes to nothing.
            this.endTime_ = value;
            this.bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>int64 end_time = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearEndTime() {
            // Clears the bit and resets end_time to 0.
            this.bitField0_ = (this.bitField0_ & ~0x00000020);
            this.endTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Same copy-on-write rule as ensurePointTimeIsMutable, using bit 0x40.
         */
        private void ensureEventIdIsMutable() {
            if (!this.eventId_.isModifiable()) {
                this.eventId_ = makeMutableCopy(this.eventId_);
            }
            this.bitField0_ |= 0x00000040;
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @return A list containing the eventId.
         */
        @Override
        public List<Long> getEventIdList() {
            // Freezes and returns the builder's own event_id list, so the next write makes a fresh
            // copy.
            this.eventId_.makeImmutable();
            return this.eventId_;
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @return The count of eventId.
         */
        @Override
        public int getEventIdCount() {
            return this.eventId_.size();
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @param index The index of the element to return.
         * @return The eventId at the given index.
         */
        @Override
        public long getEventId(int index) {
            return this.eventId_.getLong(index);
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @param index The index to set the value at.
         * @param value The eventId to set.
         * @return This builder for chaining.
         */
        public Builder setEventId(int index, long value) {
            ensureEventIdIsMutable();
            // The index must be in 0..size-1, or setLong throws IndexOutOfBoundsException.
            this.eventId_.setLong(index, value);
            this.bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @param value The eventId to add.
         * @return This builder for chaining.
         */
        public Builder addEventId(long value) {
            ensureEventIdIsMutable();
            // Appends one id after making the list private to this builder.
            this.eventId_.addLong(value);
            this.bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @param values The eventId to add.
         * @return This builder for chaining.
         */
        public Builder addAllEventId(Iterable<? extends Long> values) {
            ensureEventIdIsMutable();
            // Rejects a null iterable or a null element with NullPointerException.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.eventId_);
            this.bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 event_id = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearEventId() {
            // Replaces the list with the shared empty list instead of clearing it, so any Req
            // built earlier is not affected.
            this.eventId_ = emptyLongList();
            this.bitField0_ = (this.bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // Replaces the whole unknown field set. mergeUnknownFields below adds to the existing
            // set instead.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * A single shared empty Req. toBuilder and mergeFrom compare against it by identity to skip
     * work.
     */
    private static final Req DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom returns the message without an isInitialized check. Each failure is turned
     * into an InvalidProtocolBufferException that carries buildPartial() of whatever was read, so
     * callers can look at the partial message through getUnfinishedMessage.
     */
    private static final Parser<Req> PARSER = new AbstractParser<Req>() {

        @Override
        public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An UninitializedMessageException is converted to the same checked exception type
                // as the other parse failures, with the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain I/O failure is wrapped as well, so callers of the parser only need to
                // handle InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<Req> parser() {
        // Every parseFrom and parseDelimitedFrom overload above uses this same stateless parser
        // instance.
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        // The runtime uses this when it only has a message instance and needs a parser for the
        // same type.
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        // Returns the same shared empty instance as getDefaultInstance, for callers that only have
        // a message instance.
        return DEFAULT_INSTANCE;
    }
}
