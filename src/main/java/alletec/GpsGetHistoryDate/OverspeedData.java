/*
 * Holds one overspeed record as an immutable message with seven string fields and one optional
 * nested LngLat, together with the mutable Builder that produces it. Data comes in through the
 * Builder's setters or through PARSER, which runs Builder.mergeFrom over a CodedInputStream and
 * then buildPartial; it goes out through writeTo, whose byte count getSerializedSize computes
 * ahead of time. The Builder keeps one presence bit per field, while the message keeps a single
 * bit for lnglat, and buildPartial0 maps one layout onto the other. String fields hold either a
 * String or a ByteString and convert lazily, caching whichever form was last asked for. The hash
 * code, serialized size and initialization state are each computed once and memoized.
 */
package alletec.GpsGetHistoryDate;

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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code GpsGetHistoryDate.OverspeedData}
 */
public final class OverspeedData extends GeneratedMessageV3
        implements OverspeedDataOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Field numbers mixed into hashCode. writeTo, getSerializedSize and the tags in
     * Builder.mergeFrom spell the same numbers as literals, so renumbering a field means changing
     * it in all of those places together.
     */
    public static final int ENDADDR_FIELD_NUMBER = 6;
    // Use OverspeedData.newBuilder() to construct.
    private OverspeedData(GeneratedMessageV3.Builder<?> builder) {
        // Used only by buildPartial. The base constructor takes the builder's unknown fields; the
        // field values themselves are copied afterwards by buildPartial0, and only for fields
        // whose builder bit is set.
        super(builder);
    }
    public static final int ENDTIME_FIELD_NUMBER = 2;

    /**
     * Used for DEFAULT_INSTANCE and newInstance. Every string starts empty, lnglat_ stays null and
     * bitField0_ stays zero, so each getter of such an instance returns an empty value and
     * hasLnglat returns false.
     */
    private OverspeedData() {
        startTime_ = "";
        endTime_ = "";
        long_ = "";
        mile_ = "";
        startAddr_ = "";
        endAddr_ = "";
        maxSpeed_ = "";
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_OverspeedData_descriptor;
    }

    public static final int LNGLAT_FIELD_NUMBER = 8;

    public static final int LONG_FIELD_NUMBER = 3;

    public static final int MAXSPEED_FIELD_NUMBER = 7;

    public static final int MILE_FIELD_NUMBER = 4;

    public static final int STARTADDR_FIELD_NUMBER = 5;

    public static final int STARTTIME_FIELD_NUMBER = 1;

    public static OverspeedData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<OverspeedData> parser() {
        // One shared stateless parser instance; every static parse method and getParserForType
        // hand out this same object.
        return PARSER;
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * written back to back on one stream; at end of stream it returns null instead of throwing.
     */
    public static OverspeedData parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static OverspeedData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * All parseFrom overloads route through PARSER, so malformed input raises
     * InvalidProtocolBufferException carrying whatever was read before the failure; the
     * InputStream and CodedInputStream forms also let plain I/O errors through as IOException.
     */
    public static OverspeedData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static OverspeedData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static OverspeedData parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static OverspeedData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static OverspeedData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static OverspeedData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static OverspeedData parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static OverspeedData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static OverspeedData parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static OverspeedData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance skips the merge, so this is a cheap way to get an
        // empty Builder with all bits clear.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(OverspeedData prototype) {
        // The merge copies only the prototype's non-empty strings and its lnglat if present, so
        // empty strings in the prototype leave the new builder's empty defaults as they are.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a bare Builder is returned rather than
        // running mergeFrom over eight empty fields.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // Gives the new builder a parent, so edits to it propagate upward through onChanged when
        // this message is nested inside another builder.
        return new Builder(parent);
    }

    /**
     * Shared empty instance compared by identity in Builder.mergeFrom and toBuilder; it is created
     * in the static block below and is never modified afterwards.
     */
    private static final OverspeedData DEFAULT_INSTANCE;

    private static final Parser<OverspeedData>
            PARSER = new AbstractParser<OverspeedData>() {
        @Override
        public OverspeedData parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A fresh Builder per call, so concurrent parses through the shared PARSER do not
            // share mutable state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each catch attaches the fields read so far as the unfinished message, letting a
                // caller inspect partial data; the other two exception kinds are first converted
                // to InvalidProtocolBufferException so callers only handle one type.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returned without an initialization check; the public parse methods apply that check
            // themselves.
            return builder.buildPartial();
        }
    };

    static {
        DEFAULT_INSTANCE = new OverspeedData();
    }

    /**
     * Only bit 0x01 is used here, and it means lnglat was set; the string fields have no presence
     * bit in the message and count as absent when empty.
     */
    private int bitField0_;
    /**
     * Null means lnglat was never set; getters then substitute LngLat's default instance.
     */
    private LngLat lnglat_;
    /**
     * Each string field holds either a String or a ByteString. The fields are volatile so that the
     * converted form a getter stores back is visible to other threads that read the same message.
     */
    private volatile Object startTime_ = "";
    private volatile Object endTime_ = "";
    private volatile Object long_ = "";
    private volatile Object mile_ = "";
    private volatile Object startAddr_ = "";
    private volatile Object endAddr_ = "";
    private volatile Object maxSpeed_ = "";
    /**
     * Three-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * <pre>
     *结束位置
     * </pre>
     *
     * <code>string endAddr = 6;</code>
     *
     * @return The endAddr.
     */
    @Override
    public String getEndAddr() {
        // A parsed or setter-supplied String is returned directly. A ByteString, which appears
        // after setEndAddrBytes or a prior getEndAddrBytes, is decoded as UTF-8 once and the
        // String replaces it, so repeated calls do not decode again.
        Object ref = endAddr_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            endAddr_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *结束位置
     * </pre>
     *
     * <code>string endAddr = 6;</code>
     *
     * @return The bytes for endAddr.
     */
    @Override
    public ByteString
    getEndAddrBytes() {
        // The reverse of getEndAddr: a String is encoded to UTF-8 once and the ByteString cached
        // in its place. Alternating calls between the two getters therefore convert each time.
        Object ref = endAddr_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            endAddr_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     *结束时间
     * </pre>
     *
     * <code>string endTime = 2;</code>
     *
     * @return The endTime.
     */
    @Override
    public String getEndTime() {
        // Same lazy String and ByteString caching as getEndAddr, applied to endTime_.
        Object ref = endTime_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            endTime_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *结束时间
     * </pre>
     *
     * <code>string endTime = 2;</code>
     *
     * @return The bytes for endTime.
     */
    @Override
    public ByteString
    getEndTimeBytes() {
        // Same encode-and-cache step as getEndAddrBytes, applied to endTime_.
        Object ref = endTime_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            endTime_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     *经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
     *
     * @return The lnglat.
     */
    @Override
    public LngLat getLnglat() {
        // Never returns null. An unset field and a field set to an empty LngLat both return an
        // empty-looking value here, so hasLnglat is the only way to tell them apart.
        return lnglat_ == null ? LngLat.getDefaultInstance() : lnglat_;
    }

    /**
     * <pre>
     *经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
     */
    @Override
    public LngLatOrBuilder getLnglatOrBuilder() {
        return lnglat_ == null ? LngLat.getDefaultInstance() : lnglat_;
    }

    /**
     * <code>string long = 3;</code>
     *
     * @return The long.
     */
    @Override
    public String getLong() {
        // Same lazy decode-and-cache as getEndAddr, on long_.
        Object ref = long_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            long_ = s;
            return s;
        }
    }

    /**
     * <code>string long = 3;</code>
     *
     * @return The bytes for long.
     */
    @Override
    public ByteString
    getLongBytes() {
        Object ref = long_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            long_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     *最大速度
     * </pre>
     *
     * <code>string maxSpeed = 7;</code>
     *
     * @return The maxSpeed.
     */
    @Override
    public String getMaxSpeed() {
        // Same lazy decode-and-cache as getEndAddr, on maxSpeed_.
        Object ref = maxSpeed_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            maxSpeed_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *最大速度
     * </pre>
     *
     * <code>string maxSpeed = 7;</code>
     *
     * @return The bytes for maxSpeed.
     */
    @Override
    public ByteString
    getMaxSpeedBytes() {
        Object ref = maxSpeed_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            maxSpeed_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>string mile = 4;</code>
     *
     * @return The mile.
     */
    @Override
    public String getMile() {
        // Same lazy decode-and-cache as getEndAddr, on mile_.
        Object ref = mile_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            mile_ = s;
            return s;
        }
    }

    /**
     * <code>string mile = 4;</code>
     *
     * @return The bytes for mile.
     */
    @Override
    public ByteString
    getMileBytes() {
        Object ref = mile_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            mile_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public Parser<OverspeedData> getParserForType() {
        return PARSER;
    }

    @Override
    public OverspeedData getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <pre>
     *开始位置
     * </pre>
     *
     * <code>string startAddr = 5;</code>
     *
     * @return The startAddr.
     */
    @Override
    public String getStartAddr() {
        // Same lazy decode-and-cache as getEndAddr, on startAddr_.
        Object ref = startAddr_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            startAddr_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *开始位置
     * </pre>
     *
     * <code>string startAddr = 5;</code>
     *
     * @return The bytes for startAddr.
     */
    @Override
    public ByteString
    getStartAddrBytes() {
        Object ref = startAddr_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            startAddr_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     *开始时间
     * </pre>
     *
     * <code>string startTime = 1;</code>
     *
     * @return The startTime.
     */
    @Override
    public String getStartTime() {
        // Same lazy decode-and-cache as getEndAddr, on startTime_.
        Object ref = startTime_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            startTime_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *开始时间
     * </pre>
     *
     * <code>string startTime = 1;</code>
     *
     * @return The bytes for startTime.
     */
    @Override
    public ByteString
    getStartTimeBytes() {
        Object ref = startTime_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            startTime_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     *经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
     *
     * @return Whether the lnglat field is set.
     */
    @Override
    public boolean hasLnglat() {
        // The message tests bit 0x01 for lnglat, whereas the Builder tests 0x80; buildPartial0
        // performs the translation.
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A hash that really comes out as zero is recomputed on every
        // call, but the result is the same each time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor keeps two different message types with identical field values
        // from hashing alike.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each field number goes in before its value, with separate prime multipliers, so the same
        // text placed in startTime or in endTime changes the hash differently.
        hash = (37 * hash) + STARTTIME_FIELD_NUMBER;
        hash = (53 * hash) + getStartTime().hashCode();
        hash = (37 * hash) + ENDTIME_FIELD_NUMBER;
        hash = (53 * hash) + getEndTime().hashCode();
        hash = (37 * hash) + LONG_FIELD_NUMBER;
        hash = (53 * hash) + getLong().hashCode();
        hash = (37 * hash) + MILE_FIELD_NUMBER;
        hash = (53 * hash) + getMile().hashCode();
        hash = (37 * hash) + STARTADDR_FIELD_NUMBER;
        hash = (53 * hash) + getStartAddr().hashCode();
        hash = (37 * hash) + ENDADDR_FIELD_NUMBER;
        hash = (53 * hash) + getEndAddr().hashCode();
        hash = (37 * hash) + MAXSPEED_FIELD_NUMBER;
        hash = (53 * hash) + getMaxSpeed().hashCode();
        // lnglat contributes only when present, matching equals, which compares presence before
        // content.
        if (hasLnglat()) {
            hash = (37 * hash) + LNGLAT_FIELD_NUMBER;
            hash = (53 * hash) + getLnglat().hashCode();
        }
        // Unknown fields count as well, so two records that differ only in fields this type does
        // not recognise hash differently, just as they compare unequal.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Reflection table used by the base class for generic field access;
        // ensureFieldAccessorsInitialized is idempotent, so calling it every time is only a cheap
        // check after the first call.
        return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_OverspeedData_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        OverspeedData.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // No field in this type is required. The first call therefore stores 1, and because
        // nothing in this class assigns 0, every call returns true.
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
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Lets the runtime create blank instances through the private constructor, with the same
        // empty defaults as DEFAULT_INSTANCE.
        return new OverspeedData();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings are skipped entirely, so an empty value and an unset one produce identical
        // bytes and both read back as an empty string. Fields are written in ascending field
        // number, 1 through 8. isStringEmpty works on either the String or the ByteString form.
        if (!isStringEmpty(startTime_)) {
            GeneratedMessageV3.writeString(output, 1, startTime_);
        }
        if (!isStringEmpty(endTime_)) {
            GeneratedMessageV3.writeString(output, 2, endTime_);
        }
        if (!isStringEmpty(long_)) {
            GeneratedMessageV3.writeString(output, 3, long_);
        }
        if (!isStringEmpty(mile_)) {
            GeneratedMessageV3.writeString(output, 4, mile_);
        }
        if (!isStringEmpty(startAddr_)) {
            GeneratedMessageV3.writeString(output, 5, startAddr_);
        }
        if (!isStringEmpty(endAddr_)) {
            GeneratedMessageV3.writeString(output, 6, endAddr_);
        }
        if (!isStringEmpty(maxSpeed_)) {
            GeneratedMessageV3.writeString(output, 7, maxSpeed_);
        }
        // lnglat is written whenever its bit is set, even if the LngLat is empty; an empty one
        // costs two bytes (tag 66 and length 0), and this is what preserves hasLnglat across a
        // round trip.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(8, getLnglat());
        }
        // Unknown fields collected during parsing are emitted last, so data from fields this type
        // does not define is preserved when re-serializing.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. The sum below must match writeTo field for field;
        // if a field is written in one but not counted in the other, the length prefixes of
        // enclosing messages will be wrong.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Example: startTime "ab" costs 1 tag byte plus 1 length byte plus 2 data bytes, so
        // computeStringSize(1, "ab") adds 4.
        if (!isStringEmpty(startTime_)) {
            size += GeneratedMessageV3.computeStringSize(1, startTime_);
        }
        if (!isStringEmpty(endTime_)) {
            size += GeneratedMessageV3.computeStringSize(2, endTime_);
        }
        if (!isStringEmpty(long_)) {
            size += GeneratedMessageV3.computeStringSize(3, long_);
        }
        if (!isStringEmpty(mile_)) {
            size += GeneratedMessageV3.computeStringSize(4, mile_);
        }
        if (!isStringEmpty(startAddr_)) {
            size += GeneratedMessageV3.computeStringSize(5, startAddr_);
        }
        if (!isStringEmpty(endAddr_)) {
            size += GeneratedMessageV3.computeStringSize(6, endAddr_);
        }
        if (!isStringEmpty(maxSpeed_)) {
            size += GeneratedMessageV3.computeStringSize(7, maxSpeed_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            // Includes the tag and the varint length prefix of the nested message, not just its
            // body.
            size += CodedOutputStream.computeMessageSize(8, getLnglat());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other type is handed to the base comparison rather than simply returning false.
        if (!(obj instanceof OverspeedData)) {
            return super.equals(obj);
        }
        OverspeedData other = (OverspeedData) obj;

        // Comparison goes through the getters, so a String and a ByteString holding the same text
        // compare equal; as a side effect, the getters may convert and cache either instance's
        // stored form.
        if (!getStartTime()
                .equals(other.getStartTime())) {
            return false;
        }
        if (!getEndTime()
                .equals(other.getEndTime())) {
            return false;
        }
        if (!getLong()
                .equals(other.getLong())) {
            return false;
        }
        if (!getMile()
                .equals(other.getMile())) {
            return false;
        }
        if (!getStartAddr()
                .equals(other.getStartAddr())) {
            return false;
        }
        if (!getEndAddr()
                .equals(other.getEndAddr())) {
            return false;
        }
        if (!getMaxSpeed()
                .equals(other.getMaxSpeed())) {
            return false;
        }
        // Presence is checked before content, so an unset lnglat and a set empty LngLat make the
        // records unequal even though their getters return equal values.
        if (hasLnglat() != other.hasLnglat()) {
            return false;
        }
        if (hasLnglat()) {
            if (!getLnglat()
                    .equals(other.getLnglat())) {
                return false;
            }
        }
        // Records that match on every known field but carry different unknown fields are still
        // unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Protobuf type {@code GpsGetHistoryDate.OverspeedData}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder>
            implements
            OverspeedDataOrBuilder {
        /**
         * Bits 0x01 to 0x40 mark the seven strings in field-number order, from startTime to
         * maxSpeed, and 0x80 marks lnglat. Example: after setEndTime and setLnglat, bitField0_ is
         * 0x02 | 0x80 = 0x82.
         */
        private int bitField0_;
        private Object startTime_ = "";
        private Object endTime_ = "";
        private Object long_ = "";
        private Object mile_ = "";
        private Object startAddr_ = "";
        private Object endAddr_ = "";
        private Object maxSpeed_ = "";
        /**
         * At most one of lnglat_ and lnglatBuilder_ holds the value. Once the field builder
         * exists, lnglat_ is nulled and all reads and writes go through lnglatBuilder_.
         */
        private LngLat lnglat_;
        private SingleFieldBuilderV3<
                LngLat, LngLat.Builder, LngLatOrBuilder> lnglatBuilder_;

        // Construct using alletec.GpsGetHistoryDate.OverspeedData.newBuilder()
        private Builder() {
            // Both constructors run the same eager-initialization check, so the nested field
            // builder behaves the same with or without a parent.
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When this library-wide flag is set, the nested field builder is created up front
            // instead of on first use.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getLnglatFieldBuilder();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_OverspeedData_descriptor;
        }

        /**
         * <pre>
         *结束位置
         * </pre>
         *
         * <code>string endAddr = 6;</code>
         *
         * @param value The endAddr to set.
         * @return This builder for chaining.
         */
        public Builder setEndAddr(
                String value) {
            // Null is rejected before any state changes. Bit 0x20 makes buildPartial0 copy
            // endAddr_, and onChanged lets a parent builder know this one was modified.
            if (value == null) {
                throw new NullPointerException();
            }
            endAddr_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *结束位置
         * </pre>
         *
         * <code>string endAddr = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEndAddr() {
            // Resets to the default instance's empty string and clears bit 0x20, so buildPartial0
            // skips the field and the built message keeps its own empty default.
            endAddr_ = getDefaultInstance().getEndAddr();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *结束位置
         * </pre>
         *
         * <code>string endAddr = 6;</code>
         *
         * @param value The bytes for endAddr to set.
         * @return This builder for chaining.
         */
        public Builder setEndAddrBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here, before they are stored; a stored
            // ByteString is decoded only when getEndAddr is first called.
            checkByteStringIsUtf8(value);
            endAddr_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *结束时间
         * </pre>
         *
         * <code>string endTime = 2;</code>
         *
         * @param value The endTime to set.
         * @return This builder for chaining.
         */
        public Builder setEndTime(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            endTime_ = value;
            // endTime uses bit 0x02, one position above startTime.
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *结束时间
         * </pre>
         *
         * <code>string endTime = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEndTime() {
            endTime_ = getDefaultInstance().getEndTime();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *结束时间
         * </pre>
         *
         * <code>string endTime = 2;</code>
         *
         * @param value The bytes for endTime to set.
         * @return This builder for chaining.
         */
        public Builder setEndTimeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            endTime_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         */
        public Builder setLnglat(LngLat value) {
            // With a field builder present, the value is handed to it so that any outstanding
            // nested builder sees the replacement; otherwise the value is stored directly after
            // its own null check.
            if (lnglatBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lnglat_ = value;
            } else {
                lnglatBuilder_.setMessage(value);
            }
            // Sets the builder's lnglat bit 0x80, not the message's 0x01.
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         */
        public Builder setLnglat(
                LngLat.Builder builderForValue) {
            if (lnglatBuilder_ == null) {
                // The builder is built at this point, so later changes to builderForValue do not
                // reach this field.
                lnglat_ = builderForValue.build();
            } else {
                lnglatBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        @Override
        public OverspeedData build() {
            // isInitialized on the result always returns true for this type, so build yields the
            // same message as buildPartial.
            OverspeedData result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public OverspeedData buildPartial() {
            OverspeedData result = new OverspeedData(this);
            // With no bits set, the whole copy is skipped and the result keeps the empty defaults
            // from its constructor.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        // The builder tracks lnglat in bit 0x80, the message in bit 0x01.
        private void buildPartial0(OverspeedData result) {
            // Each field is copied only if its bit is set. Example: with bits 0x82, only endTime_
            // and lnglat_ are copied, and the result gets bit 0x01.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The raw String or ByteString object is shared rather than converted; both are
                // immutable, so sharing them between the builder and the message is sound.
                result.startTime_ = startTime_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.endTime_ = endTime_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.long_ = long_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.mile_ = mile_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.startAddr_ = startAddr_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.endAddr_ = endAddr_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.maxSpeed_ = maxSpeed_;
            }
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000080) != 0)) {
                // If a nested builder is live, its current state is built now; later edits to that
                // nested builder do not alter this result.
                result.lnglat_ = lnglatBuilder_ == null
                        ? lnglat_
                        : lnglatBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            // OR-ed in rather than assigned, so any bits the result already carries are kept.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clear() {
            // The base clear drops unknown fields; every field here then returns to its initial
            // empty state and all presence bits are cleared.
            super.clear();
            bitField0_ = 0;
            startTime_ = "";
            endTime_ = "";
            long_ = "";
            mile_ = "";
            startAddr_ = "";
            endAddr_ = "";
            maxSpeed_ = "";
            lnglat_ = null;
            // dispose detaches the nested builder from this parent before it is dropped, so later
            // edits through an old reference are no longer reported here.
            if (lnglatBuilder_ != null) {
                lnglatBuilder_.dispose();
                lnglatBuilder_ = null;
            }
            return this;
        }

        @Override
        public Builder clone() {
            // This and the overrides below only delegate to the base builder, narrowing the return
            // type to Builder so chained calls stay typed.
            return super.clone();
        }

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

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         */
        public Builder clearLnglat() {
            // The bit is cleared first, then both storage slots are emptied, so neither the direct
            // value nor a nested builder survives to be copied by buildPartial0.
            bitField0_ = (bitField0_ & ~0x00000080);
            lnglat_ = null;
            if (lnglatBuilder_ != null) {
                lnglatBuilder_.dispose();
                lnglatBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>string long = 3;</code>
         *
         * @param value The long to set.
         * @return This builder for chaining.
         */
        public Builder setLong(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // long uses bit 0x04.
            long_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string long = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLong() {
            long_ = getDefaultInstance().getLong();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>string long = 3;</code>
         *
         * @param value The bytes for long to set.
         * @return This builder for chaining.
         */
        public Builder setLongBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            long_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *最大速度
         * </pre>
         *
         * <code>string maxSpeed = 7;</code>
         *
         * @param value The maxSpeed to set.
         * @return This builder for chaining.
         */
        public Builder setMaxSpeed(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            maxSpeed_ = value;
            // maxSpeed uses bit 0x40, the last of the string bits.
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *最大速度
         * </pre>
         *
         * <code>string maxSpeed = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMaxSpeed() {
            maxSpeed_ = getDefaultInstance().getMaxSpeed();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *最大速度
         * </pre>
         *
         * <code>string maxSpeed = 7;</code>
         *
         * @param value The bytes for maxSpeed to set.
         * @return This builder for chaining.
         */
        public Builder setMaxSpeedBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            maxSpeed_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>string mile = 4;</code>
         *
         * @param value The mile to set.
         * @return This builder for chaining.
         */
        public Builder setMile(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            mile_ = value;
            // mile uses bit 0x08.
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string mile = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMile() {
            mile_ = getDefaultInstance().getMile();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>string mile = 4;</code>
         *
         * @param value The bytes for mile to set.
         * @return This builder for chaining.
         */
        public Builder setMileBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            mile_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始位置
         * </pre>
         *
         * <code>string startAddr = 5;</code>
         *
         * @param value The startAddr to set.
         * @return This builder for chaining.
         */
        public Builder setStartAddr(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            startAddr_ = value;
            // startAddr uses bit 0x10.
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始位置
         * </pre>
         *
         * <code>string startAddr = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStartAddr() {
            startAddr_ = getDefaultInstance().getStartAddr();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始位置
         * </pre>
         *
         * <code>string startAddr = 5;</code>
         *
         * @param value The bytes for startAddr to set.
         * @return This builder for chaining.
         */
        public Builder setStartAddrBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            startAddr_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>string startTime = 1;</code>
         *
         * @param value The startTime to set.
         * @return This builder for chaining.
         */
        public Builder setStartTime(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            startTime_ = value;
            // startTime uses the lowest bit, 0x01; in the builder this bit means startTime, while
            // in the message it means lnglat.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>string startTime = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStartTime() {
            startTime_ = getDefaultInstance().getStartTime();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>string startTime = 1;</code>
         *
         * @param value The bytes for startTime to set.
         * @return This builder for chaining.
         */
        public Builder setStartTimeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            startTime_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        @Override
        public OverspeedData getDefaultInstanceForType() {
            return OverspeedData.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_OverspeedData_descriptor;
        }

        /**
         * <pre>
         *结束位置
         * </pre>
         *
         * <code>string endAddr = 6;</code>
         *
         * @return The endAddr.
         */
        @Override
        public String getEndAddr() {
            // Same decode-and-cache logic as the message getter, but builder fields are plain, not
            // volatile.
            Object ref = endAddr_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                endAddr_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *结束位置
         * </pre>
         *
         * <code>string endAddr = 6;</code>
         *
         * @return The bytes for endAddr.
         */
        @Override
        public ByteString
        getEndAddrBytes() {
            Object ref = endAddr_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                endAddr_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *结束时间
         * </pre>
         *
         * <code>string endTime = 2;</code>
         *
         * @return The endTime.
         */
        @Override
        public String getEndTime() {
            Object ref = endTime_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                endTime_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *结束时间
         * </pre>
         *
         * <code>string endTime = 2;</code>
         *
         * @return The bytes for endTime.
         */
        @Override
        public ByteString
        getEndTimeBytes() {
            Object ref = endTime_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                endTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         *
         * @return The lnglat.
         */
        @Override
        public LngLat getLnglat() {
            // With a nested builder live, getMessage builds its current state; otherwise the
            // stored value, or the empty default when unset.
            if (lnglatBuilder_ == null) {
                return lnglat_ == null ? LngLat.getDefaultInstance() : lnglat_;
            } else {
                return lnglatBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         */
        public LngLat.Builder getLnglatBuilder() {
            // Marks lnglat present even if the caller never edits the returned builder, so an
            // empty LngLat will be serialized and hasLnglat will report true.
            bitField0_ |= 0x00000080;
            onChanged();
            return getLnglatFieldBuilder().getBuilder();
        }

        private SingleFieldBuilderV3<
                LngLat, LngLat.Builder, LngLatOrBuilder>
        getLnglatFieldBuilder() {
            // Created lazily and seeded with the current value, or the empty default when unset;
            // isClean tells it whether this builder has unreported changes.
            if (lnglatBuilder_ == null) {
                lnglatBuilder_ = new SingleFieldBuilderV3<>(
                        getLnglat(),
                        getParentForChildren(),
                        isClean());
                // Nulling the direct slot leaves the field builder as the only holder of the
                // value, keeping the rule that at most one slot is in use.
                lnglat_ = null;
            }
            return lnglatBuilder_;
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         */
        @Override
        public LngLatOrBuilder getLnglatOrBuilder() {
            // Returns the live nested builder's view without building a message, which makes it
            // cheaper than getLnglat while editing is in progress.
            if (lnglatBuilder_ != null) {
                return lnglatBuilder_.getMessageOrBuilder();
            } else {
                return lnglat_ == null ?
                        LngLat.getDefaultInstance() : lnglat_;
            }
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         */
        public Builder mergeLnglat(LngLat value) {
            if (lnglatBuilder_ == null) {
                // Merging only matters when a real, non-default value is already present. Example:
                // with lnglat set and non-empty, incoming fields are merged into it; when it is
                // unset or still the default instance, merging would give the same result as
                // replacing it.
                if (((bitField0_ & 0x00000080) != 0) &&
                        lnglat_ != null &&
                        lnglat_ != LngLat.getDefaultInstance()) {
                    // getLnglatBuilder moves the value into a field builder and sets bit 0x80
                    // itself, leaving lnglat_ null afterwards.
                    getLnglatBuilder().mergeFrom(value);
                } else {
                    lnglat_ = value;
                }
            } else {
                lnglatBuilder_.mergeFrom(value);
            }
            // When the value was stored directly, the presence bit is raised and the parent
            // notified here.
            if (lnglat_ != null) {
                bitField0_ |= 0x00000080;
                onChanged();
            }
            return this;
        }

        /**
         * <code>string long = 3;</code>
         *
         * @return The long.
         */
        @Override
        public String getLong() {
            Object ref = long_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                long_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string long = 3;</code>
         *
         * @return The bytes for long.
         */
        @Override
        public ByteString
        getLongBytes() {
            Object ref = long_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                long_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *最大速度
         * </pre>
         *
         * <code>string maxSpeed = 7;</code>
         *
         * @return The maxSpeed.
         */
        @Override
        public String getMaxSpeed() {
            Object ref = maxSpeed_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                maxSpeed_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *最大速度
         * </pre>
         *
         * <code>string maxSpeed = 7;</code>
         *
         * @return The bytes for maxSpeed.
         */
        @Override
        public ByteString
        getMaxSpeedBytes() {
            Object ref = maxSpeed_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                maxSpeed_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string mile = 4;</code>
         *
         * @return The mile.
         */
        @Override
        public String getMile() {
            Object ref = mile_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                mile_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string mile = 4;</code>
         *
         * @return The bytes for mile.
         */
        @Override
        public ByteString
        getMileBytes() {
            Object ref = mile_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                mile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *开始位置
         * </pre>
         *
         * <code>string startAddr = 5;</code>
         *
         * @return The startAddr.
         */
        @Override
        public String getStartAddr() {
            Object ref = startAddr_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                startAddr_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *开始位置
         * </pre>
         *
         * <code>string startAddr = 5;</code>
         *
         * @return The bytes for startAddr.
         */
        @Override
        public ByteString
        getStartAddrBytes() {
            Object ref = startAddr_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                startAddr_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>string startTime = 1;</code>
         *
         * @return The startTime.
         */
        @Override
        public String getStartTime() {
            Object ref = startTime_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                startTime_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *开始时间
         * </pre>
         *
         * <code>string startTime = 1;</code>
         *
         * @return The bytes for startTime.
         */
        @Override
        public ByteString
        getStartTimeBytes() {
            Object ref = startTime_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                startTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *经纬度
         * </pre>
         *
         * <code>.GpsGetHistoryDate.LngLat lnglat = 8;</code>
         *
         * @return Whether the lnglat field is set.
         */
        @Override
        public boolean hasLnglat() {
            // Builder-side presence uses 0x80, distinct from the message's 0x01.
            return ((bitField0_ & 0x00000080) != 0);
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_OverspeedData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            OverspeedData.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder in any state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // The same concrete type takes the typed, field-by-field path below; any other Message
            // is merged by the base class through reflection.
            if (other instanceof OverspeedData) {
                return mergeFrom((OverspeedData) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(OverspeedData other) {
            // Identity check on the shared empty instance skips all work, since it has no content
            // and no unknown fields to merge.
            if (other == OverspeedData.getDefaultInstance()) {
                return this;
            }
            // Only non-empty strings overwrite, so an empty value in other never clears a value
            // already in this builder. Example: this holds startTime "a" and other holds an empty
            // string, so "a" is kept. The raw stored object is copied, so no UTF-8 conversion
            // takes place.
            if (!other.getStartTime()
                    .isEmpty()) {
                startTime_ = other.startTime_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getEndTime()
                    .isEmpty()) {
                endTime_ = other.endTime_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getLong()
                    .isEmpty()) {
                long_ = other.long_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getMile()
                    .isEmpty()) {
                mile_ = other.mile_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.getStartAddr()
                    .isEmpty()) {
                startAddr_ = other.startAddr_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (!other.getEndAddr()
                    .isEmpty()) {
                endAddr_ = other.endAddr_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (!other.getMaxSpeed()
                    .isEmpty()) {
                maxSpeed_ = other.maxSpeed_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            // lnglat is merged field by field through mergeLnglat rather than replaced outright.
            if (other.hasLnglat()) {
                mergeLnglat(other.getLnglat());
            }
            // Unknown fields from other are added to this builder's own, not substituted for them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before anything is read, so the builder is left
            // unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left three bits OR-ed with the wire type;
                    // all eight fields are length-delimited (type 2). Example: field 3 gives 3 * 8
                    // + 2 = 26, and field 8 gives 66.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means the input is exhausted or a limit was reached, ending the
                        // loop normally.
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Invalid UTF-8 raises an exception here instead of being stored. If a
                            // field occurs more than once, the last occurrence wins.
                            startTime_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            endTime_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            long_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            mile_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            startAddr_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 50: {
                            endAddr_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 58: {
                            maxSpeed_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 58
                        case 66: {
                            // The nested message is read into the field builder, so repeated
                            // occurrences of field 8 merge into one value instead of replacing
                            // each other.
                            input.readMessage(
                                    getLnglatFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 66
                        default: {
                            // Unrecognised tags are kept in the unknown field set for
                            // re-serialization; a false result means an end-group tag, which also
                            // stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse exception wraps an underlying IOException, that original exception
                // is rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is told about the fields that
                // were read before the error; those fields stay in this builder.
                onChanged();
            } // finally
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Delegates to the base builder; the override is final and only narrows the return
            // type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
