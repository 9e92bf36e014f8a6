/*
 * Holds one message of ten scalar fields (two int64s, two int32s and six strings) and converts it
 * between Java objects and protobuf wire bytes. Callers fill a Builder through setters, mergeFrom
 * or parsing, and build() or buildPartial() copies the fields whose presence bits are set into an
 * immutable FaceDetectInfo. The static parseFrom methods all run the Builder's tag loop through
 * PARSER, so parsing and building share one path. writeTo and getSerializedSize emit only
 * non-zero, non-empty fields in ascending field-number order, followed by any unknown fields kept
 * from parsing. Each string field is stored as either a String or a ByteString, and its getters
 * convert it lazily and cache the converted form.
 */
package common.face;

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
 * Protobuf type {@code FaceDetectInfo}
 */
public final class FaceDetectInfo extends
        GeneratedMessageV3 implements
        FaceDetectInfoOrBuilder {
    /**
     * Fixed version number for Java serialization of this class.
     */
    private static final long serialVersionUID = 0L;

    // Use FaceDetectInfo.newBuilder() to construct.
    private FaceDetectInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets every string field to the empty string, leaving the numbers at 0. DEFAULT_INSTANCE and
     * newInstance are created this way, so getDefaultInstance() returns a message whose getters
     * yield 0 and "".
     */
    private FaceDetectInfo() {
        xcuid_ = "";
        faceFid_ = "";
        rawFid_ = "";
        videoFid_ = "";
        camerId_ = "";
        uid_ = "";
    }

    /**
     * Static descriptor lookup held by faceProto. hashCode mixes this descriptor's hash in before
     * any field value.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return faceProto.internal_static_FaceDetectInfo_descriptor;
    }

    /**
     * Mutable collector of field values. Each setter, clear method and parsed tag updates one
     * field together with its presence bit in bitField0_. buildPartial then copies only the
     * flagged fields into a new message.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            FaceDetectInfoOrBuilder {
        /**
         * Presence bits, one per field in declaration order: 0x1 userId, 0x2 xcuid, 0x4 flag, 0x8
         * direction, 0x10 faceFid, 0x20 rawFid, 0x40 videoFid, 0x80 camerId, 0x100 uid, 0x200
         * createTimesec. A set bit means the builder's value is copied into the built message.
         */
        private int bitField0_;
        private long userId_;
        /**
         * Each string field in the builder holds either a String or a ByteString. The paired
         * getters switch it to whichever form was last requested and keep that form.
         */
        private Object xcuid_ = "";
        private int flag_;
        private int direction_;
        private Object faceFid_ = "";
        private Object rawFid_ = "";
        private Object videoFid_ = "";
        private Object camerId_ = "";
        private Object uid_ = "";
        private long createTimesec_;

        /**
         * Builder with no parent, reached through newBuilder() and toBuilder().
         */
        private Builder() {

        }

        /**
         * Builder tied to a parent builder, created by newBuilderForType(BuilderParent). Its
         * onChanged() calls then notify that parent, which matters when this message is nested
         * inside another one.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return faceProto.internal_static_FaceDetectInfo_descriptor;
        }

        /**
         * Reflective accessor table used by the descriptor-based overrides such as setField and
         * clearField. ensureFieldAccessorsInitialized binds the table to FaceDetectInfo and
         * Builder before it is returned.
         */
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return faceProto.internal_static_FaceDetectInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FaceDetectInfo.class, Builder.class);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Zeroing the presence bits makes a following buildPartial skip buildPartial0
            // entirely. The value resets below keep the builder's own getters consistent with
            // that.
            bitField0_ = 0;
            userId_ = 0L;
            xcuid_ = "";
            flag_ = 0;
            direction_ = 0;
            faceFid_ = "";
            rawFid_ = "";
            videoFid_ = "";
            camerId_ = "";
            uid_ = "";
            createTimesec_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return faceProto.internal_static_FaceDetectInfo_descriptor;
        }

        @Override
        public FaceDetectInfo getDefaultInstanceForType() {
            return FaceDetectInfo.getDefaultInstance();
        }

        @Override
        public FaceDetectInfo build() {
            FaceDetectInfo result = buildPartial();
            // The message's isInitialized always ends in true, because no field is required and
            // the cached flag is only ever set to 1. So with this type, build() behaves like
            // buildPartial().
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Creates the message from this builder and copies over the flagged fields. Fields whose
         * bits are clear keep the message's own defaults of 0 or "".
         */
        @Override
        public FaceDetectInfo buildPartial() {
            FaceDetectInfo result = new FaceDetectInfo(this);
            // When no bit is set there is nothing to copy. A fresh builder, or one after clear(),
            // therefore yields a message with every field at its default.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies each field whose bit is set. Example: after setFlag(3) and setUid("a"),
         * bitField0_ is 0x4 | 0x100 = 0x104, so only flag_ and uid_ are assigned and the other
         * eight fields stay at their defaults. String fields are copied in whichever String or
         * ByteString form the builder holds.
         */
        private void buildPartial0(FaceDetectInfo result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.userId_ = userId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.xcuid_ = xcuid_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.flag_ = flag_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.direction_ = direction_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.faceFid_ = faceFid_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.rawFid_ = rawFid_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.videoFid_ = videoFid_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.camerId_ = camerId_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.uid_ = uid_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.createTimesec_ = createTimesec_;
            }
        }

        /**
         * This override and the descriptor-based ones below only delegate to the superclass,
         * narrowing the return type to Builder so calls can be chained.
         */
        @Override
        public Builder clone() {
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
         * A message of this type goes to the typed overload below. Any other Message is merged
         * reflectively by the superclass, field by field through the descriptor.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof FaceDetectInfo) {
                return mergeFrom((FaceDetectInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * A field of other overwrites this builder's value only when it is non-zero or non-empty,
         * so merging can set fields but never reset them to 0 or "". For example, merging a
         * message with flag 0 into a builder holding flag 5 leaves 5. Unknown fields of other are
         * added to this builder's unknown fields.
         */
        public Builder mergeFrom(FaceDetectInfo other) {
            // Identity check against the shared default instance. Every field there is zero or
            // empty, so there is nothing to merge and even onChanged is skipped.
            if (other == FaceDetectInfo.getDefaultInstance()) return this;
            // Numeric fields go through their setters, which raise the matching bit and call
            // onChanged.
            if (other.getUserId() != 0L) {
                setUserId(other.getUserId());
            }
            // String fields are assigned directly instead of through setXcuid, with the bit and
            // onChanged updated by hand. The getXcuid call in the condition has already cached a
            // String in other.xcuid_, so that String is what gets copied.
            if (!other.getXcuid().isEmpty()) {
                xcuid_ = other.xcuid_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.getFlag() != 0) {
                setFlag(other.getFlag());
            }
            if (other.getDirection() != 0) {
                setDirection(other.getDirection());
            }
            if (!other.getFaceFid().isEmpty()) {
                faceFid_ = other.faceFid_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (!other.getRawFid().isEmpty()) {
                rawFid_ = other.rawFid_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (!other.getVideoFid().isEmpty()) {
                videoFid_ = other.videoFid_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (!other.getCamerId().isEmpty()) {
                camerId_ = other.camerId_;
                bitField0_ |= 0x00000080;
                onChanged();
            }
            if (!other.getUid().isEmpty()) {
                uid_ = other.uid_;
                bitField0_ |= 0x00000100;
                onChanged();
            }
            if (other.getCreateTimesec() != 0L) {
                setCreateTimesec(other.getCreateTimesec());
            }
            // Unknown fields are merged even when no known field changed. One more onChanged then
            // covers the whole merge.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field is required, so a builder always counts as complete.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input or an end-group tag, storing each known field; when a
         * field repeats, the last occurrence wins. Each tag is (field number << 3) | wire type, so
         * field 1 as a varint is 1<<3|0 = 8 and field 2 as length-delimited is 2<<3|2 = 18. A
         * known number with another wire type, such as field 1 with tag 10, falls to default and
         * is kept as an unknown field.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any byte is read. It is only passed on to
            // parseUnknownField.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Fields stored before a failing tag stay in the builder. PARSER relies on
                    // this when it attaches a partial message to the exception.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // Field 1 as a varint: 1<<3|0 = 8. readInt64 accepts the full signed
                        // range.
                        case 8: {
                            userId_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8, so a bad string aborts the parse rather than
                        // storing garbled text.
                        case 18: {
                            xcuid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        // Fields 3 and 4 are varints: 3<<3 = 24 and 4<<3 = 32. readInt32 keeps
                        // only the low 32 bits of the varint.
                        case 24: {
                            flag_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 32: {
                            direction_ = input.readInt32();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        // Field 6, length-delimited: 6<<3|2 = 50. The numbers jump from 4 to 6 and
                        // later from 9 to 14, so tags for numbers 5 and 10 to 13 take the default
                        // branch.
                        case 50: {
                            faceFid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 50
                        case 58: {
                            rawFid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 58
                        case 66: {
                            videoFid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 66
                        case 74: {
                            camerId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 74
                        // Field 14, length-delimited: 14<<3|2 = 114. The tag still fits in one
                        // varint byte because it is below 128.
                        case 114: {
                            uid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 114
                        // Field 15 as a varint: 15<<3|0 = 120, the largest tag handled here.
                        case 120: {
                            createTimesec_ = input.readInt64();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 120
                        // Unrecognised tags are stored in the builder's unknown fields, so writeTo
                        // can emit them again. parseUnknownField returns false for an end-group
                        // tag, which ends this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the protobuf
                // exception wraps one, so stream failures reach callers as plain IOExceptions.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so a parent builder is told about fields
                // that were stored before an exception.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Builder getters return the builder's pending value, which stays 0 until it is set,
         * merged or parsed.
         */
        @Override
        public long getUserId() {
            return userId_;
        }

        /**
         * <code>int64 USER_ID = 1;</code>
         *
         * @param value The userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserId(long value) {

            // Any long is accepted, including 0. Setting 0 still raises bit 0x1 so buildPartial
            // copies it, although writeTo will then leave the zero value out.
            userId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>int64 USER_ID = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUserId() {
            // Dropping bit 0x1 means buildPartial leaves the message's userId_ at its default of
            // 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <code>string XCUID = 2;</code>
         *
         * @return The xcuid.
         */
        public String getXcuid() {
            // Lazy decode: a ByteString from parsing or setXcuidBytes is turned into a String
            // once, and that String replaces it so later calls skip the decoding.
            Object ref = xcuid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                xcuid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string XCUID = 2;</code>
         *
         * @return The bytes for xcuid.
         */
        public ByteString
        getXcuidBytes() {
            // The reverse of getXcuid: encodes the String as UTF-8 once and caches the ByteString.
            // Alternating calls therefore flip the stored form back and forth.
            Object ref = xcuid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                xcuid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string XCUID = 2;</code>
         *
         * @param value The xcuid to set.
         * @return This builder for chaining.
         */
        public Builder setXcuid(
                String value) {
            // Null is rejected with NullPointerException. clearXcuid is the way back to the empty
            // default.
            if (value == null) {throw new NullPointerException();}
            xcuid_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string XCUID = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearXcuid() {
            // The default instance holds the empty string set by the private constructor, so
            // clearing restores "" and drops bit 0x2.
            xcuid_ = getDefaultInstance().getXcuid();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string XCUID = 2;</code>
         *
         * @param value The bytes for xcuid to set.
         * @return This builder for chaining.
         */
        public Builder setXcuidBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, which keeps
            // the field decodable by getXcuid. Valid bytes are stored as given, without
            // conversion.
            checkByteStringIsUtf8(value);
            xcuid_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>int32 FLAG = 3;</code>
         *
         * @return The flag.
         */
        @Override
        public int getFlag() {
            return flag_;
        }

        /**
         * <code>int32 FLAG = 3;</code>
         *
         * @param value The flag to set.
         * @return This builder for chaining.
         */
        public Builder setFlag(int value) {

            // Negative values are allowed. On the wire a negative int32 is sign-extended and takes
            // ten bytes, while 0 to 127 takes one.
            flag_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>int32 FLAG = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFlag() {
            // Clears bit 0x4 and zeroes the value together, so buildPartial and the builder's
            // getter agree on 0.
            bitField0_ = (bitField0_ & ~0x00000004);
            flag_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>int32 DIRECTION = 4;</code>
         *
         * @return The direction.
         */
        @Override
        public int getDirection() {
            return direction_;
        }

        /**
         * <code>int32 DIRECTION = 4;</code>
         *
         * @param value The direction to set.
         * @return This builder for chaining.
         */
        public Builder setDirection(int value) {

            // Follows the same pattern as setFlag, with bit 0x8. A zero is stored and flagged, but
            // the built message then writes nothing for it.
            direction_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>int32 DIRECTION = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDirection() {
            bitField0_ = (bitField0_ & ~0x00000008);
            direction_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>string FACE_FID = 6;</code>
         *
         * @return The faceFid.
         */
        public String getFaceFid() {
            // The same String/ByteString swap as getXcuid, applied to faceFid_.
            Object ref = faceFid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                faceFid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string FACE_FID = 6;</code>
         *
         * @return The bytes for faceFid.
         */
        public ByteString
        getFaceFidBytes() {
            Object ref = faceFid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                faceFid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string FACE_FID = 6;</code>
         *
         * @param value The faceFid to set.
         * @return This builder for chaining.
         */
        public Builder setFaceFid(
                String value) {
            // Bit 0x10 marks faceFid for copying in buildPartial0.
            if (value == null) {throw new NullPointerException();}
            faceFid_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>string FACE_FID = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFaceFid() {
            // Restores "" and drops bit 0x10, so a later build leaves faceFid empty.
            faceFid_ = getDefaultInstance().getFaceFid();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * <code>string FACE_FID = 6;</code>
         *
         * @param value The bytes for faceFid to set.
         * @return This builder for chaining.
         */
        public Builder setFaceFidBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Invalid UTF-8 is rejected here just as readStringRequireUtf8 rejects it during
            // parsing, so both input paths follow the same rule.
            checkByteStringIsUtf8(value);
            faceFid_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>string RAW_FID = 7;</code>
         *
         * @return The rawFid.
         */
        public String getRawFid() {
            Object ref = rawFid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                rawFid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string RAW_FID = 7;</code>
         *
         * @return The bytes for rawFid.
         */
        public ByteString
        getRawFidBytes() {
            Object ref = rawFid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                rawFid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string RAW_FID = 7;</code>
         *
         * @param value The rawFid to set.
         * @return This builder for chaining.
         */
        public Builder setRawFid(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Bit 0x20 marks rawFid, field number 7, for copying.
            rawFid_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>string RAW_FID = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRawFid() {
            // Restores "" and drops bit 0x20.
            rawFid_ = getDefaultInstance().getRawFid();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * <code>string RAW_FID = 7;</code>
         *
         * @param value The bytes for rawFid to set.
         * @return This builder for chaining.
         */
        public Builder setRawFidBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            rawFid_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>string VIDEO_FID = 8;</code>
         *
         * @return The videoFid.
         */
        public String getVideoFid() {
            Object ref = videoFid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                videoFid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string VIDEO_FID = 8;</code>
         *
         * @return The bytes for videoFid.
         */
        public ByteString
        getVideoFidBytes() {
            Object ref = videoFid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                videoFid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string VIDEO_FID = 8;</code>
         *
         * @param value The videoFid to set.
         * @return This builder for chaining.
         */
        public Builder setVideoFid(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Bit 0x40 marks videoFid, field number 8, for copying.
            videoFid_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>string VIDEO_FID = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearVideoFid() {
            videoFid_ = getDefaultInstance().getVideoFid();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * <code>string VIDEO_FID = 8;</code>
         *
         * @param value The bytes for videoFid to set.
         * @return This builder for chaining.
         */
        public Builder setVideoFidBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            videoFid_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>string CAMER_ID = 9;</code>
         *
         * @return The camerId.
         */
        public String getCamerId() {
            Object ref = camerId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                camerId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string CAMER_ID = 9;</code>
         *
         * @return The bytes for camerId.
         */
        public ByteString
        getCamerIdBytes() {
            Object ref = camerId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                camerId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string CAMER_ID = 9;</code>
         *
         * @param value The camerId to set.
         * @return This builder for chaining.
         */
        public Builder setCamerId(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Bit 0x80 marks camerId, field number 9, for copying.
            camerId_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>string CAMER_ID = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCamerId() {
            camerId_ = getDefaultInstance().getCamerId();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }

        /**
         * <code>string CAMER_ID = 9;</code>
         *
         * @param value The bytes for camerId to set.
         * @return This builder for chaining.
         */
        public Builder setCamerIdBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            camerId_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>string UID = 14;</code>
         *
         * @return The uid.
         */
        public String getUid() {
            Object ref = uid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                uid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string UID = 14;</code>
         *
         * @return The bytes for uid.
         */
        public ByteString
        getUidBytes() {
            Object ref = uid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string UID = 14;</code>
         *
         * @param value The uid to set.
         * @return This builder for chaining.
         */
        public Builder setUid(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Bit 0x100 marks uid, field number 14, for copying.
            uid_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>string UID = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUid() {
            uid_ = getDefaultInstance().getUid();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
            return this;
        }

        /**
         * <code>string UID = 14;</code>
         *
         * @param value The bytes for uid to set.
         * @return This builder for chaining.
         */
        public Builder setUidBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            uid_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>int64 CREATE_TIMESEC = 15;</code>
         *
         * @return The createTimesec.
         */
        @Override
        public long getCreateTimesec() {
            return createTimesec_;
        }

        /**
         * <code>int64 CREATE_TIMESEC = 15;</code>
         *
         * @param value The createTimesec to set.
         * @return This builder for chaining.
         */
        public Builder setCreateTimesec(long value) {

            // Bit 0x200 marks createTimesec, field number 15, for copying. Any long, negative ones
            // included, is stored unchanged.
            createTimesec_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>int64 CREATE_TIMESEC = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCreateTimesec() {
            bitField0_ = (bitField0_ & ~0x00000200);
            createTimesec_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Both unknown-field methods only delegate to the superclass and return this Builder for
         * chaining.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Field numbers as they appear on the wire and in hashCode. Each equals its tag shifted right
     * by three; for example, USER_ID's tag 8 >> 3 = 1.
     */
    public static final int USER_ID_FIELD_NUMBER = 1;
    public static final int XCUID_FIELD_NUMBER = 2;
    public static final int FLAG_FIELD_NUMBER = 3;
    public static final int DIRECTION_FIELD_NUMBER = 4;
    public static final int FACE_FID_FIELD_NUMBER = 6;
    public static final int RAW_FID_FIELD_NUMBER = 7;
    public static final int VIDEO_FID_FIELD_NUMBER = 8;
    public static final int CAMER_ID_FIELD_NUMBER = 9;
    public static final int UID_FIELD_NUMBER = 14;
    public static final int CREATE_TIMESEC_FIELD_NUMBER = 15;
    /**
     * Parser behind every parseFrom and parseDelimitedFrom method. Each call creates its own
     * Builder, so PARSER itself keeps no parse state.
     */
    @SuppressWarnings("serial")
    private static final Parser<FaceDetectInfo>
            PARSER = new AbstractParser<FaceDetectInfo>() {
        @Override
        public FaceDetectInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // newBuilder() goes through DEFAULT_INSTANCE.toBuilder(), which returns an empty
            // Builder.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // For malformed input, the exception carries a partial message built from whatever
                // was read so far, which callers can get through getUnfinishedMessage.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to the protobuf exception type, again with the partial message
                // attached, so callers see a single checked exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O failures are wrapped the same way, with the partial message attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the required-field check. The parseFrom wrappers of
            // AbstractParser run that check on the result afterwards.
            return builder.buildPartial();
        }
    };
    /**
     * Created once, during class initialization. newBuilder, toBuilder, the builder clear methods
     * and mergeFrom all read or compare against this shared instance.
     */
    private static final FaceDetectInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FaceDetectInfo();
    }
    /**
     * <code>int64 USER_ID = 1;</code>
     */
    private long userId_ = 0L;
    /**
     * <code>string XCUID = 2;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object xcuid_ = "";
    /**
     * <code>int32 FLAG = 3;</code>
     */
    private int flag_ = 0;
    /**
     * <code>int32 DIRECTION = 4;</code>
     */
    private int direction_ = 0;
    /**
     * <code>string FACE_FID = 6;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object faceFid_ = "";
    /**
     * <code>string RAW_FID = 7;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object rawFid_ = "";
    /**
     * <code>string VIDEO_FID = 8;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object videoFid_ = "";
    /**
     * <code>string CAMER_ID = 9;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object camerId_ = "";
    /**
     * <code>string UID = 14;</code>
     */
    @SuppressWarnings("serial")
    private volatile Object uid_ = "";
    /**
     * <code>int64 CREATE_TIMESEC = 15;</code>
     */
    private long createTimesec_ = 0L;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Use {@link FaceDetectInfo#newBuilder()} to construct.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * DEFAULT_INSTANCE.toBuilder() takes the identity branch in toBuilder and returns an empty
     * Builder without merging anything.
     */
    public static Builder newBuilder() {return DEFAULT_INSTANCE.toBuilder();}
    public static FaceDetectInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FaceDetectInfo> parser() {
        return PARSER;
    }

    /**
     * Use {@link FaceDetectInfo#newBuilder(FaceDetectInfo)} to create a builder.
     */
    public static Builder newBuilder(FaceDetectInfo prototype) {return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);}

    /**
     * Builder whose changes are reported to the given parent.
     */
    @Override
    public FaceDetectInfo.Builder newBuilderForType(BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * The ByteBuffer, ByteString and byte-array variants parse one complete buffer and throw
     * InvalidProtocolBufferException on malformed data. The stream variants below can also throw
     * plain IOException.
     */
    public static FaceDetectInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceDetectInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FaceDetectInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceDetectInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FaceDetectInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceDetectInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * parseWithIOException unwraps an IOException held inside an InvalidProtocolBufferException,
     * so stream errors surface as IOException.
     */
    public static FaceDetectInfo parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FaceDetectInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream. It returns null if the stream ends before a prefix.
     */
    public static FaceDetectInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static FaceDetectInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FaceDetectInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FaceDetectInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public FaceDetectInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // The default instance has no values to copy, so it gets an empty Builder. Any other
        // message is merged into a new Builder, which copies only its non-zero and non-empty
        // fields plus its unknown fields.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Parser<FaceDetectInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return faceProto.internal_static_FaceDetectInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FaceDetectInfo.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields, the only possible outcome is true; the cache just saves the
        // branch on later calls.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {return true;}
        if (isInitialized == 0) {return false;}

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public long getUserId() {
        return userId_;
    }

    @Override
    public String getXcuid() {
        // Message getters check for a String first. A ByteString from parsing is decoded once and
        // stored back into the volatile field. If threads race, the conversion may run more than
        // once, but each run produces the same text.
        Object ref = xcuid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            xcuid_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getXcuidBytes() {
        // Encodes the String as UTF-8 and caches the bytes. writeTo and getSerializedSize work
        // from whichever form is stored, without calling these getters.
        Object ref = xcuid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            xcuid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public int getFlag() {
        return flag_;
    }

    @Override
    public int getDirection() {
        return direction_;
    }

    @Override
    public String getFaceFid() {
        Object ref = faceFid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            faceFid_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getFaceFidBytes() {
        Object ref = faceFid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            faceFid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getRawFid() {
        Object ref = rawFid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            rawFid_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getRawFidBytes() {
        Object ref = rawFid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            rawFid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getVideoFid() {
        Object ref = videoFid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            videoFid_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getVideoFidBytes() {
        Object ref = videoFid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            videoFid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getCamerId() {
        Object ref = camerId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            camerId_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getCamerIdBytes() {
        Object ref = camerId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            camerId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getUid() {
        Object ref = uid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            uid_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getUidBytes() {
        Object ref = uid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            uid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public long getCreateTimesec() {
        return createTimesec_;
    }

    /**
     * Writes the fields in ascending field-number order and leaves out any field at its default.
     * The default instance therefore serializes to nothing beyond its unknown fields. Each field
     * is a tag followed by its value; for example, userId 5 becomes the two bytes 08 05.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (userId_ != 0L) {
            output.writeInt64(1, userId_);
        }
        // isStringEmpty accepts either stored form, so a field is skipped whether it holds "" or
        // an empty ByteString.
        if (!isStringEmpty(xcuid_)) {
            GeneratedMessageV3.writeString(output, 2, xcuid_);
        }
        // A negative flag or direction is written as a ten-byte sign-extended varint.
        if (flag_ != 0) {
            output.writeInt32(3, flag_);
        }
        if (direction_ != 0) {
            output.writeInt32(4, direction_);
        }
        if (!isStringEmpty(faceFid_)) {
            GeneratedMessageV3.writeString(output, 6, faceFid_);
        }
        if (!isStringEmpty(rawFid_)) {
            GeneratedMessageV3.writeString(output, 7, rawFid_);
        }
        if (!isStringEmpty(videoFid_)) {
            GeneratedMessageV3.writeString(output, 8, videoFid_);
        }
        if (!isStringEmpty(camerId_)) {
            GeneratedMessageV3.writeString(output, 9, camerId_);
        }
        if (!isStringEmpty(uid_)) {
            GeneratedMessageV3.writeString(output, 14, uid_);
        }
        if (createTimesec_ != 0L) {
            output.writeInt64(15, createTimesec_);
        }
        // Unknown fields kept from parsing are written last, after all known fields.
        getUnknownFields().writeTo(output);
    }

    /**
     * Returns a new instance with every field at its default. The unused marker parameter only
     * restricts who can call this.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new FaceDetectInfo();
    }

    /**
     * The result must match what writeTo produces, byte for byte, and each branch mirrors one
     * there. Example: userId 5 and xcuid "ab" give 2 bytes (tag 08, value 05) plus 4 bytes (tag
     * 0x12, length 02, two characters), 6 in total.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. The message cannot change, so the first computed size is
        // cached and returned from then on.
        int size = memoizedSize;
        if (size != -1) {return size;}

        size = 0;
        if (userId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, userId_);
        }
        // computeStringSize counts the tag, the length varint and the UTF-8 byte length, whichever
        // form the field holds.
        if (!isStringEmpty(xcuid_)) {
            size += GeneratedMessageV3.computeStringSize(2, xcuid_);
        }
        if (flag_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, flag_);
        }
        if (direction_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, direction_);
        }
        if (!isStringEmpty(faceFid_)) {
            size += GeneratedMessageV3.computeStringSize(6, faceFid_);
        }
        if (!isStringEmpty(rawFid_)) {
            size += GeneratedMessageV3.computeStringSize(7, rawFid_);
        }
        if (!isStringEmpty(videoFid_)) {
            size += GeneratedMessageV3.computeStringSize(8, videoFid_);
        }
        if (!isStringEmpty(camerId_)) {
            size += GeneratedMessageV3.computeStringSize(9, camerId_);
        }
        if (!isStringEmpty(uid_)) {
            size += GeneratedMessageV3.computeStringSize(14, uid_);
        }
        if (createTimesec_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(15, createTimesec_);
        }
        // Unknown fields add their own encoded size, matching the final line of writeTo.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field values through the getters, so two messages are equal whether their strings
     * are held as String or ByteString. Unknown fields must match too: a message parsed with one
     * extra unknown tag is not equal to the same message without it.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects that are not FaceDetectInfo go to the superclass comparison instead of returning
        // false directly.
        if (!(obj instanceof FaceDetectInfo)) {
            return super.equals(obj);
        }
        FaceDetectInfo other = (FaceDetectInfo) obj;

        if (getUserId()
                != other.getUserId()) {return false;}
        if (!getXcuid()
                .equals(other.getXcuid())) {return false;}
        if (getFlag()
                != other.getFlag()) {return false;}
        if (getDirection()
                != other.getDirection()) {return false;}
        if (!getFaceFid()
                .equals(other.getFaceFid())) {return false;}
        if (!getRawFid()
                .equals(other.getRawFid())) {return false;}
        if (!getVideoFid()
                .equals(other.getVideoFid())) {return false;}
        if (!getCamerId()
                .equals(other.getCamerId())) {return false;}
        if (!getUid()
                .equals(other.getUid())) {return false;}
        if (getCreateTimesec()
                != other.getCreateTimesec()) {return false;}
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A memoizedHashCode of 0 means not yet computed. A hash that really comes out as 0 is
        // recomputed on each call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and the descriptor hash (factor 19). Each field then mixes in its number
        // (factor 37) and its value (factor 53); the first step gives 19 * 41 = 779 plus the
        // descriptor hash. int overflow wraps without error. Longs are folded to an int by
        // Internal.hashLong, which XORs their high and low 32 bits.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + USER_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getUserId());
        hash = (37 * hash) + XCUID_FIELD_NUMBER;
        hash = (53 * hash) + getXcuid().hashCode();
        hash = (37 * hash) + FLAG_FIELD_NUMBER;
        hash = (53 * hash) + getFlag();
        hash = (37 * hash) + DIRECTION_FIELD_NUMBER;
        hash = (53 * hash) + getDirection();
        hash = (37 * hash) + FACE_FID_FIELD_NUMBER;
        hash = (53 * hash) + getFaceFid().hashCode();
        hash = (37 * hash) + RAW_FID_FIELD_NUMBER;
        hash = (53 * hash) + getRawFid().hashCode();
        hash = (37 * hash) + VIDEO_FID_FIELD_NUMBER;
        hash = (53 * hash) + getVideoFid().hashCode();
        hash = (37 * hash) + CAMER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getCamerId().hashCode();
        hash = (37 * hash) + UID_FIELD_NUMBER;
        hash = (53 * hash) + getUid().hashCode();
        hash = (37 * hash) + CREATE_TIMESEC_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCreateTimesec());
        // Unknown fields join last, with factor 29, matching equals, which compares them as well.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }
}
