/*
 * Defines an immutable record of nine fields (five text fields, three 32-bit integers and one
 * 64-bit integer) plus a mutable Builder that produces it, and reads and writes that record in the
 * protocol buffers wire format. Data enters through the Builder's setters or through PARSER, which
 * decodes wire tags into a fresh Builder and then calls buildPartial. buildPartial copies only the
 * fields whose bits are set in the Builder's bitField0_. Each text field holds either a String or
 * a ByteString, and the first read in the other form converts it and caches the result back into
 * the field. Serialization skips empty strings and zero numbers, and the serialized size and hash
 * code are computed once and kept, which relies on the message never changing after it is built.
 */
package push.GetMsgList;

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

/**
 * Protobuf type {@code GetMsgList.MsgInfo}
 */
public final class MsgInfo extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:GetMsgList.MsgInfo)
        MsgInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Shared empty message whose text fields are "" and numbers 0. toBuilder and
     * mergeFrom(MsgInfo) compare against it by identity to skip work.
     */
    private static final MsgInfo DEFAULT_INSTANCE = new MsgInfo();
    /**
     * Wire field numbers. writeTo and getSerializedSize use the same literals 1 to 9, and hashCode
     * mixes these constants in, so the two must stay in step.
     */
    public static final int MSG_ID_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object msgId_ = "";
    /**
     * Single parser shared by every parseFrom overload and by getParserForType. On any failure it
     * attaches whatever was read so far as the unfinished message, so a caller catching the
     * exception can still inspect the partial record.
     */
    private static final Parser<MsgInfo>
            PARSER = new AbstractParser<MsgInfo>() {
        @Override
        public MsgInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                // Reads tags until the end of input or an end-group tag. Later occurrences of a
                // field overwrite earlier ones.
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Turned into the same InvalidProtocolBufferException type as the other failures,
                // so callers need to handle only one exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped so that parsePartialFrom keeps its declared
                // exception.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check. Because isInitialized is always true
            // for this type, the result equals what build would return.
            return builder.buildPartial();
        }
    };
    public static final int MSG_TITLE_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object msgTitle_ = "";
    public static final int MSG_CONTENT_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object msgContent_ = "";
    public static final int MSG_EXTINFO_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object msgExtinfo_ = "";
    public static final int MSG_STATUS_FIELD_NUMBER = 5;
    /**
     * Stored as a plain int with a default of 0. A value of 0 is never written to the wire, so a
     * parsed 0 and an absent field look the same.
     */
    private int msgStatus_ = 0;
    public static final int MSG_URL_FIELD_NUMBER = 6;
    @SuppressWarnings("serial")
    private volatile Object msgUrl_ = "";
    public static final int MSG_TYPE_FIELD_NUMBER = 7;
    private int msgType_ = 0;
    public static final int TIMESTAMP_FIELD_NUMBER = 8;
    /**
     * 64-bit field, encoded in writeTo as an int64 varint under field number 8.
     */
    private long timestamp_ = 0L;
    public static final int EVENT_ID_FIELD_NUMBER = 9;
    private int eventId_ = 0;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false. Only 1 is
     * ever stored.
     */
    private byte memoizedIsInitialized = -1;

    // Use MsgInfo.newBuilder() to construct.
    private MsgInfo(GeneratedMessageV3.Builder<?> builder) {
        // The field initializers have already set every field to "" or 0 by this point.
        // Builder.buildPartial0 then overwrites only the fields the builder marked as set.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance. It leaves every field at its empty value.
     */
    private MsgInfo() {
        msgId_ = "";
        msgTitle_ = "";
        msgContent_ = "";
        msgExtinfo_ = "";
        msgUrl_ = "";
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from GetMsgListProto. hashCode mixes it in, so messages of
        // different types with equal field values hash differently.
        return GetMsgListProto.internal_static_GetMsgList_MsgInfo_descriptor;
    }

    public static MsgInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // For the default instance, toBuilder returns an empty Builder without a merge, so this
        // yields a Builder with every field unset.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MsgInfo prototype) {
        // Only the prototype's non-empty strings and non-zero numbers are copied, because
        // mergeFrom(MsgInfo) skips default values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<MsgInfo> parser() {
        return PARSER;
    }

    /**
     * Every parseFrom overload hands the whole input to PARSER and throws
     * InvalidProtocolBufferException on malformed data, for example invalid UTF-8 in a text field.
     * The overloads that take an extension registry pass it on unchanged.
     */
    public static MsgInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MsgInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MsgInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MsgInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MsgInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MsgInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MsgInfo parseFrom(InputStream input)
            throws IOException {
        // Consumes the stream to its end. I/O errors from the stream surface as IOException
        // instead of being wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static MsgInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static MsgInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes. This lets several
        // records sit back to back in one stream and be read one call at a time.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static MsgInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static MsgInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from the CodedInputStream's current position, so the caller controls where the
        // record starts.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static MsgInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to MsgInfo and Builder on first use.
        // Descriptor-based reads and the Builder's setField go through this table.
        return GetMsgListProto.internal_static_GetMsgList_MsgInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MsgInfo.class, Builder.class);
    }

    /**
     * <code>string msgId = 1;</code>
     *
     * @return The msgId.
     */
    @Override
    public String getMsgId() {
        // If the field still holds the ByteString from parsing, the bytes are decoded as UTF-8
        // once and the String replaces the ByteString. Later calls then take the first branch and
        // return the cached String directly.
        Object ref = msgId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            msgId_ = s;
            return s;
        }
    }

    /**
     * <code>string msgId = 1;</code>
     *
     * @return The bytes for msgId.
     */
    @Override
    public ByteString
    getMsgIdBytes() {
        // The reverse of getMsgId: a String is encoded to UTF-8 bytes once and cached, so repeated
        // serialization does not re-encode. Calling both getters in turn swaps the stored form
        // back and forth.
        Object ref = msgId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            msgId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>string msgTitle = 2;</code>
     *
     * @return The msgTitle.
     */
    @Override
    public String getMsgTitle() {
        // Same lazy decode-and-cache as getMsgId, applied to the title field.
        Object ref = msgTitle_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            msgTitle_ = s;
            return s;
        }
    }

    /**
     * <code>string msgTitle = 2;</code>
     *
     * @return The bytes for msgTitle.
     */
    @Override
    public ByteString
    getMsgTitleBytes() {
        // Encodes and caches the title's bytes on first use.
        Object ref = msgTitle_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            msgTitle_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>string msgContent = 3;</code>
     *
     * @return The msgContent.
     */
    @Override
    public String getMsgContent() {
        // Decodes the content bytes on first read and keeps the String.
        Object ref = msgContent_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            msgContent_ = s;
            return s;
        }
    }

    /**
     * <code>string msgContent = 3;</code>
     *
     * @return The bytes for msgContent.
     */
    @Override
    public ByteString
    getMsgContentBytes() {
        // Encodes and caches the content's UTF-8 bytes.
        Object ref = msgContent_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            msgContent_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>string msgExtinfo = 4;</code>
     *
     * @return The msgExtinfo.
     */
    @Override
    public String getMsgExtinfo() {
        // Decodes the extinfo bytes on first read and keeps the String.
        Object ref = msgExtinfo_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            msgExtinfo_ = s;
            return s;
        }
    }

    /**
     * <code>string msgExtinfo = 4;</code>
     *
     * @return The bytes for msgExtinfo.
     */
    @Override
    public ByteString
    getMsgExtinfoBytes() {
        // Encodes and caches the extinfo's UTF-8 bytes.
        Object ref = msgExtinfo_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            msgExtinfo_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>int32 msgStatus = 5;</code>
     *
     * @return The msgStatus.
     */
    @Override
    public int getMsgStatus() {
        // Returns 0 when the field was absent from parsed input or never set.
        return msgStatus_;
    }

    /**
     * <code>string msgUrl = 6;</code>
     *
     * @return The msgUrl.
     */
    @Override
    public String getMsgUrl() {
        // Decodes the msgUrl bytes on first read and keeps the String.
        Object ref = msgUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            msgUrl_ = s;
            return s;
        }
    }

    /**
     * <code>string msgUrl = 6;</code>
     *
     * @return The bytes for msgUrl.
     */
    @Override
    public ByteString
    getMsgUrlBytes() {
        // Encodes and caches the msgUrl's UTF-8 bytes.
        Object ref = msgUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            msgUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>int32 msgType = 7;</code>
     *
     * @return The msgType.
     */
    @Override
    public int getMsgType() {
        return msgType_;
    }

    /**
     * <code>int64 timestamp = 8;</code>
     *
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int32 eventId = 9;</code>
     *
     * @return The eventId.
     */
    @Override
    public int getEventId() {
        return eventId_;
    }

    @Override
    public final boolean isInitialized() {
        // Reads the cache into a local so that a concurrent write between the checks cannot mix
        // two states.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field here is required, so the answer is always true and is stored to skip the checks
        // next time.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in ascending field-number order, and each is skipped when empty or zero,
        // so a default instance writes nothing but its unknown fields. isStringEmpty accepts
        // either stored form, so no conversion is forced here.
        if (!GeneratedMessageV3.isStringEmpty(msgId_)) {
            GeneratedMessageV3.writeString(output, 1, msgId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgTitle_)) {
            GeneratedMessageV3.writeString(output, 2, msgTitle_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgContent_)) {
            GeneratedMessageV3.writeString(output, 3, msgContent_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgExtinfo_)) {
            GeneratedMessageV3.writeString(output, 4, msgExtinfo_);
        }
        if (msgStatus_ != 0) {
            output.writeInt32(5, msgStatus_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgUrl_)) {
            GeneratedMessageV3.writeString(output, 6, msgUrl_);
        }
        if (msgType_ != 0) {
            output.writeInt32(7, msgType_);
        }
        // Only this field uses the 64-bit varint encoding. A negative value still takes ten bytes
        // after the tag.
        if (timestamp_ != 0L) {
            output.writeInt64(8, timestamp_);
        }
        if (eventId_ != 0) {
            output.writeInt32(9, eventId_);
        }
        // Fields that were parsed but not recognised are written back after the known ones, so a
        // read-then-write round trip keeps them.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. Any other value is the cached result, which stays valid only
        // because the message never changes.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // The same skip conditions as writeTo must apply here, or the precomputed length used for
        // delimited or nested output would disagree with the bytes actually written.
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(msgId_)) {
            size += GeneratedMessageV3.computeStringSize(1, msgId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgTitle_)) {
            size += GeneratedMessageV3.computeStringSize(2, msgTitle_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgContent_)) {
            size += GeneratedMessageV3.computeStringSize(3, msgContent_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgExtinfo_)) {
            size += GeneratedMessageV3.computeStringSize(4, msgExtinfo_);
        }
        if (msgStatus_ != 0) {
            // Counts one tag byte plus the varint length. For example, msgStatus_ = 5 gives 1 + 1
            // = 2 bytes, while msgStatus_ = -1 gives 1 + 10 = 11 bytes, because negative int32
            // values are sign-extended to 64 bits.
            size += CodedOutputStream
                    .computeInt32Size(5, msgStatus_);
        }
        if (!GeneratedMessageV3.isStringEmpty(msgUrl_)) {
            size += GeneratedMessageV3.computeStringSize(6, msgUrl_);
        }
        if (msgType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, msgType_);
        }
        if (timestamp_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, timestamp_);
        }
        if (eventId_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(9, eventId_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity check first, so comparing a record with itself costs nothing.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MsgInfo)) {
            // A non-MsgInfo argument is handed to the superclass comparison instead of simply
            // returning false.
            return super.equals(obj);
        }
        MsgInfo other = (MsgInfo) obj;

        // Compares through the getters, so a field stored as a ByteString in one record and as a
        // String in the other still compares equal once decoded. These calls may also rewrite the
        // cached form in both objects.
        if (!getMsgId()
                .equals(other.getMsgId())) {
            return false;
        }
        if (!getMsgTitle()
                .equals(other.getMsgTitle())) {
            return false;
        }
        if (!getMsgContent()
                .equals(other.getMsgContent())) {
            return false;
        }
        if (!getMsgExtinfo()
                .equals(other.getMsgExtinfo())) {
            return false;
        }
        if (getMsgStatus()
                != other.getMsgStatus()) {
            return false;
        }
        if (!getMsgUrl()
                .equals(other.getMsgUrl())) {
            return false;
        }
        if (getMsgType()
                != other.getMsgType()) {
            return false;
        }
        if (getTimestamp()
                != other.getTimestamp()) {
            return false;
        }
        if (getEventId()
                != other.getEventId()) {
            return false;
        }
        // Two records with equal known fields but different unrecognised wire data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed". If the real hash happens to be 0, it is recomputed on
        // every call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each field adds its number times 37 and then its value times 53, so the field's position
        // affects the result. For example, after the seed 41 the descriptor step gives 19 * 41 =
        // 779 plus the descriptor's hash.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + MSG_ID_FIELD_NUMBER;
        hash = (53 * hash) + getMsgId().hashCode();
        hash = (37 * hash) + MSG_TITLE_FIELD_NUMBER;
        hash = (53 * hash) + getMsgTitle().hashCode();
        hash = (37 * hash) + MSG_CONTENT_FIELD_NUMBER;
        hash = (53 * hash) + getMsgContent().hashCode();
        hash = (37 * hash) + MSG_EXTINFO_FIELD_NUMBER;
        hash = (53 * hash) + getMsgExtinfo().hashCode();
        hash = (37 * hash) + MSG_STATUS_FIELD_NUMBER;
        hash = (53 * hash) + getMsgStatus();
        hash = (37 * hash) + MSG_URL_FIELD_NUMBER;
        hash = (53 * hash) + getMsgUrl().hashCode();
        hash = (37 * hash) + MSG_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getMsgType();
        hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
        // Folds the 64-bit timestamp into an int so that both halves affect the hash.
        hash = (53 * hash) + Internal.hashLong(
                getTimestamp());
        hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
        hash = (53 * hash) + getEventId();
        // Unknown fields are mixed in last, matching equals, which also compares them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {
        // Returns an empty Builder through the default instance's toBuilder.
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder created with a parent reports its changes through onChanged to that enclosing
        // builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public MsgInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped. Any other record is
        // copied field by field into a fresh Builder through mergeFrom(MsgInfo).
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Parser<MsgInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Lets the protobuf runtime create an empty instance through the private constructor.
        return new MsgInfo();
    }

    /**
     * Protobuf type {@code GetMsgList.MsgInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder>
            implements
            // @@protoc_insertion_point(builder_implements:GetMsgList.MsgInfo)
            MsgInfoOrBuilder {
        /**
         * One bit per field, marking which fields buildPartial0 copies: 0x1 msgId, 0x2 msgTitle,
         * 0x4 msgContent, 0x8 msgExtinfo, 0x10 msgStatus, 0x20 msgUrl, 0x40 msgType, 0x80
         * timestamp, 0x100 eventId. For example, setting only the title and the timestamp leaves
         * 0x2 | 0x80 = 0x82.
         */
        private int bitField0_;
        /**
         * Like the message's fields, each text field may hold a String or a ByteString. Here they
         * are not volatile.
         */
        private Object msgId_ = "";
        private Object msgTitle_ = "";
        private Object msgContent_ = "";
        private Object msgExtinfo_ = "";
        private int msgStatus_;
        private Object msgUrl_ = "";
        private int msgType_;
        private long timestamp_;
        private int eventId_;

        // Construct using push.GetMsgList.MsgInfo.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent receives change notifications from onChanged.
            super(parent);

        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return GetMsgListProto.internal_static_GetMsgList_MsgInfo_descriptor;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return GetMsgListProto.internal_static_GetMsgList_MsgInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GetMsgListProto.internal_static_GetMsgList_MsgInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MsgInfo.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // super.clear also drops any unknown fields. Resetting bitField0_ to 0 means a
            // following buildPartial copies nothing.
            super.clear();
            bitField0_ = 0;
            msgId_ = "";
            msgTitle_ = "";
            msgContent_ = "";
            msgExtinfo_ = "";
            msgStatus_ = 0;
            msgUrl_ = "";
            msgType_ = 0;
            timestamp_ = 0L;
            eventId_ = 0;
            return this;
        }

        @Override
        public MsgInfo getDefaultInstanceForType() {
            return MsgInfo.getDefaultInstance();
        }

        @Override
        public MsgInfo build() {
            MsgInfo result =
                    buildPartial();
            // Never throws for this type, since isInitialized is always true. The check remains
            // for the generic Builder contract.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MsgInfo buildPartial() {
            // The new record starts with all defaults from its field initializers.
            MsgInfo result =
                    new MsgInfo(this);
            // With no bits set, every field would be copied as its default anyway, so the copy is
            // skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // Marks the Builder as built, so later changes are reported to a parent again.
            onBuilt();
            return result;
        }

        private void buildPartial0(MsgInfo result) {
            // Copies the bits to a local so that every test reads one snapshot.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.msgId_ = msgId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.msgTitle_ = msgTitle_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.msgContent_ = msgContent_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.msgExtinfo_ = msgExtinfo_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.msgStatus_ = msgStatus_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.msgUrl_ = msgUrl_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.msgType_ = msgType_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.timestamp_ = timestamp_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.eventId_ = eventId_;
            }
        }

        @Override
        public Builder clone() {
            // Delegates to the superclass copy and returns it as a Builder for chaining.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective set through the field accessor table, with the return type narrowed to
            // Builder.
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
            // A MsgInfo goes to the typed merge below. Any other Message is merged reflectively by
            // the superclass.
            if (other instanceof MsgInfo) {
                return mergeFrom((MsgInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(MsgInfo other) {
            // Merging the empty default instance changes nothing, so it returns at once without
            // calling onChanged.
            if (other == MsgInfo.getDefaultInstance()) {
                return this;
            }
            // Only non-empty strings and non-zero numbers overwrite this Builder's values. An
            // empty field in other never clears a value already set here. getMsgId has just cached
            // other's String, so that String is the reference copied.
            if (!other.getMsgId().isEmpty()) {
                msgId_ = other.msgId_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getMsgTitle().isEmpty()) {
                msgTitle_ = other.msgTitle_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getMsgContent().isEmpty()) {
                msgContent_ = other.msgContent_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getMsgExtinfo().isEmpty()) {
                msgExtinfo_ = other.msgExtinfo_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.getMsgStatus() != 0) {
                // Goes through the setter, which also sets bit 0x10 and calls onChanged.
                setMsgStatus(other.getMsgStatus());
            }
            if (!other.getMsgUrl().isEmpty()) {
                msgUrl_ = other.msgUrl_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (other.getMsgType() != 0) {
                setMsgType(other.getMsgType());
            }
            if (other.getTimestamp() != 0L) {
                setTimestamp(other.getTimestamp());
            }
            if (other.getEventId() != 0) {
                setEventId(other.getEventId());
            }
            // Unknown fields from other are added to this Builder's own, not substituted for them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a Builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // An explicit null check, so a null registry fails at once rather than only when an
            // unknown field is met.
            if (extensionRegistry == null) {
                throw new java.lang.NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop through case
                    // 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left by 3, OR'd with the wire type.
                        // Field 1 with wire type 2 (length-delimited) gives (1 << 3) | 2 = 10.
                        // Fields 2, 3, 4 and 6 give 18, 26, 34 and 50 the same way.
                        case 10: {
                            // Rejects bytes that are not valid UTF-8, so the stored ByteString can
                            // later be decoded safely.
                            msgId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            msgTitle_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            msgContent_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            msgExtinfo_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        // Field 5 with wire type 0 (varint) gives (5 << 3) | 0 = 40. Fields 7, 8
                        // and 9 give 56, 64 and 72.
                        case 40: {
                            msgStatus_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        case 50: {
                            msgUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 56: {
                            msgType_ = input.readInt32();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        case 64: {
                            // Read as a 64-bit varint. A matching field number with any other wire
                            // type produces a different tag and falls to the default branch.
                            timestamp_ = input.readInt64();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 64
                        case 72: {
                            eventId_ = input.readInt32();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 72
                        default: {
                            // Unrecognised tags are stored as unknown fields so they survive
                            // re-serialization. A false result means an end-group tag was read,
                            // which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one. Otherwise
                // the parse error itself propagates.
                throw e.unwrapIOException();
            } finally {
                // Runs even after a failure, so a parent is told about any fields read before the
                // error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * <code>string msgId = 1;</code>
         *
         * @return The msgId.
         */
        public String getMsgId() {
            // Mirrors the message getter: ByteString contents are decoded once and replaced by the
            // String.
            Object ref = msgId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msgId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string msgId = 1;</code>
         *
         * @return The bytes for msgId.
         */
        public ByteString
        getMsgIdBytes() {
            // Encodes and caches the String so that buildPartial hands over the byte form.
            Object ref = msgId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msgId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string msgId = 1;</code>
         *
         * @param value The msgId to set.
         * @return This builder for chaining.
         */
        public Builder setMsgId(
                String value) {
            // Null is rejected because writeTo and the getters expect a String or a ByteString.
            // Passing "" is allowed and sets the bit, but an empty value is never written to the
            // wire.
            if (value == null) {
                throw new NullPointerException();
            }
            msgId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>string msgId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgId() {
            // Resets to the default instance's value, which is "", and clears bit 0x1, so
            // buildPartial leaves the record's own "" in place.
            msgId_ = getDefaultInstance().getMsgId();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <code>string msgId = 1;</code>
         *
         * @param value The bytes for msgId to set.
         * @return This builder for chaining.
         */
        public Builder setMsgIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws if the bytes are not valid UTF-8, keeping the same rule that parsing applies
            // to this field.
            checkByteStringIsUtf8(value);
            msgId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>string msgTitle = 2;</code>
         *
         * @return The msgTitle.
         */
        public String getMsgTitle() {
            // Lazily decodes a ByteString title and caches the String.
            Object ref = msgTitle_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msgTitle_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string msgTitle = 2;</code>
         *
         * @return The bytes for msgTitle.
         */
        public ByteString
        getMsgTitleBytes() {
            // Lazily encodes a String title and caches the bytes.
            Object ref = msgTitle_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msgTitle_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string msgTitle = 2;</code>
         *
         * @param value The msgTitle to set.
         * @return This builder for chaining.
         */
        public Builder setMsgTitle(
                String value) {
            // Rejects null, then stores the value and marks bit 0x2.
            if (value == null) {
                throw new NullPointerException();
            }
            msgTitle_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string msgTitle = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgTitle() {
            // Resets the title to "" and clears bit 0x2.
            msgTitle_ = getDefaultInstance().getMsgTitle();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string msgTitle = 2;</code>
         *
         * @param value The bytes for msgTitle to set.
         * @return This builder for chaining.
         */
        public Builder setMsgTitleBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the bytes as UTF-8 before storing the title.
            checkByteStringIsUtf8(value);
            msgTitle_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string msgContent = 3;</code>
         *
         * @return The msgContent.
         */
        public String getMsgContent() {
            // Decodes the content bytes once and keeps the String.
            Object ref = msgContent_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msgContent_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string msgContent = 3;</code>
         *
         * @return The bytes for msgContent.
         */
        public ByteString
        getMsgContentBytes() {
            // Encodes the content once and keeps the bytes.
            Object ref = msgContent_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msgContent_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string msgContent = 3;</code>
         *
         * @param value The msgContent to set.
         * @return This builder for chaining.
         */
        public Builder setMsgContent(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the content and marks bit 0x4 so buildPartial0 copies it.
            msgContent_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string msgContent = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgContent() {
            // Resets the content to "" and clears bit 0x4.
            msgContent_ = getDefaultInstance().getMsgContent();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>string msgContent = 3;</code>
         *
         * @param value The bytes for msgContent to set.
         * @return This builder for chaining.
         */
        public Builder setMsgContentBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the content bytes as UTF-8 before storing them.
            checkByteStringIsUtf8(value);
            msgContent_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string msgExtinfo = 4;</code>
         *
         * @return The msgExtinfo.
         */
        public String getMsgExtinfo() {
            // Decodes the extinfo bytes once and keeps the String.
            Object ref = msgExtinfo_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msgExtinfo_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string msgExtinfo = 4;</code>
         *
         * @return The bytes for msgExtinfo.
         */
        public ByteString
        getMsgExtinfoBytes() {
            // Encodes the extinfo once and keeps the bytes.
            Object ref = msgExtinfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msgExtinfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string msgExtinfo = 4;</code>
         *
         * @param value The msgExtinfo to set.
         * @return This builder for chaining.
         */
        public Builder setMsgExtinfo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the extinfo and marks bit 0x8.
            msgExtinfo_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string msgExtinfo = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgExtinfo() {
            // Resets the extinfo to "" and clears bit 0x8.
            msgExtinfo_ = getDefaultInstance().getMsgExtinfo();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>string msgExtinfo = 4;</code>
         *
         * @param value The bytes for msgExtinfo to set.
         * @return This builder for chaining.
         */
        public Builder setMsgExtinfoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the extinfo bytes as UTF-8 before storing them.
            checkByteStringIsUtf8(value);
            msgExtinfo_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>int32 msgStatus = 5;</code>
         *
         * @return The msgStatus.
         */
        @Override
        public int getMsgStatus() {
            return msgStatus_;
        }

        /**
         * <code>int32 msgStatus = 5;</code>
         *
         * @param value The msgStatus to set.
         * @return This builder for chaining.
         */
        public Builder setMsgStatus(int value) {

            // Any int is accepted, including 0, which sets bit 0x10 but is then skipped by
            // writeTo.
            msgStatus_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>int32 msgStatus = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgStatus() {
            // Clearing the bit and resetting to 0 together leave the built record at its default
            // 0.
            bitField0_ = (bitField0_ & ~0x00000010);
            msgStatus_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>string msgUrl = 6;</code>
         *
         * @return The msgUrl.
         */
        public String getMsgUrl() {
            // Decodes the msgUrl bytes once and keeps the String.
            Object ref = msgUrl_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msgUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string msgUrl = 6;</code>
         *
         * @return The bytes for msgUrl.
         */
        public ByteString
        getMsgUrlBytes() {
            // Encodes the msgUrl once and keeps the bytes.
            Object ref = msgUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msgUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string msgUrl = 6;</code>
         *
         * @param value The msgUrl to set.
         * @return This builder for chaining.
         */
        public Builder setMsgUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the msgUrl and marks bit 0x20.
            msgUrl_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>string msgUrl = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgUrl() {
            // Resets the msgUrl to "" and clears bit 0x20.
            msgUrl_ = getDefaultInstance().getMsgUrl();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * <code>string msgUrl = 6;</code>
         *
         * @param value The bytes for msgUrl to set.
         * @return This builder for chaining.
         */
        public Builder setMsgUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the msgUrl bytes as UTF-8 before storing them.
            checkByteStringIsUtf8(value);
            msgUrl_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>int32 msgType = 7;</code>
         *
         * @return The msgType.
         */
        @Override
        public int getMsgType() {
            return msgType_;
        }

        /**
         * <code>int32 msgType = 7;</code>
         *
         * @param value The msgType to set.
         * @return This builder for chaining.
         */
        public Builder setMsgType(int value) {

            // Any int is accepted. Negative values cost ten varint bytes on the wire, and 0 is not
            // written at all.
            msgType_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>int32 msgType = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgType() {
            // Clears bit 0x40 and resets the value to 0.
            bitField0_ = (bitField0_ & ~0x00000040);
            msgType_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>int64 timestamp = 8;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * <code>int64 timestamp = 8;</code>
         *
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {

            // Stores the long unchanged and marks bit 0x80. writeTo omits 0L.
            timestamp_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>int64 timestamp = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            // Clears bit 0x80 and resets the timestamp to 0L.
            bitField0_ = (bitField0_ & ~0x00000080);
            timestamp_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <code>int32 eventId = 9;</code>
         *
         * @return The eventId.
         */
        @Override
        public int getEventId() {
            return eventId_;
        }

        /**
         * <code>int32 eventId = 9;</code>
         *
         * @param value The eventId to set.
         * @return This builder for chaining.
         */
        public Builder setEventId(int value) {

            // Stores the value and marks bit 0x100, the highest bit this Builder uses.
            eventId_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>int32 eventId = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEventId() {
            // Clears bit 0x100 and resets the value to 0.
            bitField0_ = (bitField0_ & ~0x00000100);
            eventId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set, whereas mergeUnknownFields below adds to it.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Used by mergeFrom(MsgInfo) to combine the other record's unrecognised fields with
            // this Builder's own.
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:GetMsgList.MsgInfo)
    }
}
