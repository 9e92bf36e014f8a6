/*
 * Defines an immutable message with five fields (face id, md5 and url strings, an int face type
 * and raw face body bytes) and its mutable Builder, using the protobuf runtime to read and write
 * the standard wire format. Incoming data goes through PARSER, which fills a Builder via
 * mergeFrom(CodedInputStream) and then calls buildPartial. Builder setters and merges mark each
 * set field in bitField0_, and buildPartial0 copies only those fields into the new message.
 * Outgoing data goes through getSerializedSize and writeTo, which both skip every field holding
 * its default value. Each string field holds either a String or a UTF-8 ByteString, and the
 * getters convert and cache it on demand.
 */
package common.face;

import com.google.protobuf.AbstractMessage;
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

public final class FaceV2
        extends GeneratedMessageV3
        implements FaceV2OrBuilder {
    /**
     * Field numbers of the wire format. Each is combined with a wire type to form the tags matched
     * in Builder.mergeFrom; for example, field 5 with length-delimited type 2 gives 5*8+2 = 42.
     */
    public static final int FACE_BODY_FIELD_NUMBER = 5;
    public static final int FACE_ID_FIELD_NUMBER = 1;
    public static final int FACE_TYPE_FIELD_NUMBER = 4;
    public static final int MD5_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 3;
    /**
     * Shared empty message returned by getDefaultInstance. toBuilder and Builder.mergeFrom compare
     * against it by reference to skip needless work.
     */
    private static final FaceV2 DEFAULT_INSTANCE = new FaceV2();
    private static final long serialVersionUID = 0L;
    /**
     * Reads a message without an initialization check. On any failure, the partly filled message
     * is attached to the thrown exception so callers can see what was read before the error.
     */
    private static final Parser<FaceV2> PARSER =
            new AbstractParser<FaceV2>() {
                @Override
                public FaceV2 parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    // Each failure path rethrows as InvalidProtocolBufferException carrying
                    // builder.buildPartial(), so the fields read before the error are kept.
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };
    /**
     * Holds either a String or a ByteString. The getters swap in the other form on first use, and
     * volatile makes that cached replacement visible to other threads.
     */
    private volatile Object faceId_ = "";
    private volatile Object md5_ = "";
    private volatile Object url_ = "";
    private int faceType_ = 0;
    /**
     * Set in both constructors so a message never exposes a null body. The empty ByteString is the
     * default and is never written.
     */
    private ByteString faceBody_;
    /**
     * -1 means not yet checked and 1 means initialized; see isInitialized.
     */
    private byte memoizedIsInitialized;

    /**
     * String fields keep their initial empty values unless buildPartial0 later overwrites them
     * with the builder's flagged values.
     */
    private FaceV2(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.faceBody_ = ByteString.EMPTY;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, with every field at its default.
     */
    private FaceV2() {
        this.faceBody_ = ByteString.EMPTY;
        this.memoizedIsInitialized = -1;
        this.faceId_ = "";
        this.md5_ = "";
        this.url_ = "";
        this.faceBody_ = ByteString.EMPTY;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return faceProto.internal_static_FaceV2_descriptor;
    }

    public static FaceV2 parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The stream overloads go through parseWithIOException, so read errors from the stream surface
     * as IOException.
     */
    public static FaceV2 parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FaceV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Starts from the default instance, which toBuilder turns into a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FaceV2 prototype) {
        // Copies every non-default field of prototype into a new empty Builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static FaceV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FaceV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FaceV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FaceV2 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Parser<FaceV2> parser() {
        return PARSER;
    }

    public static FaceV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, and reads only that many bytes of
     * the stream for this message.
     */
    public static FaceV2 parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static FaceV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FaceV2 parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FaceV2 parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public FaceV2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Builder tied to a parent builder, for editing this message inside another message's
        // builder.
        return new Builder(parent);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects that are not FaceV2 fall back to the base class comparison.
        if (!(obj instanceof FaceV2)) {
            return super.equals(obj);
        }
        FaceV2 other = (FaceV2) obj;
        // Compares decoded string values, so a field held as a String equals the same text held as
        // a ByteString.
        if (!getFaceId().equals(other.getFaceId())) {
            return false;
        }
        if (!getMd5().equals(other.getMd5())) {
            return false;
        }
        if (!getUrl().equals(other.getUrl())) {
            return false;
        }
        if (getFaceType() != other.getFaceType()) {
            return false;
        }
        if (!getFaceBody().equals(other.getFaceBody())) {
            return false;
        }
        // Unknown fields kept from parsing also count. Two messages with equal known fields but
        // different unparsed data are therefore not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    public ByteString getFaceBody() {
        return this.faceBody_;
    }

    /**
     * If the field holds bytes from parsing, decodes them as UTF-8 once and caches the String in
     * place of the bytes.
     */
    public String getFaceId() {
        Object ref = this.faceId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.faceId_ = s;
        return s;
    }

    /**
     * Reverse of getFaceId: encodes the String to UTF-8 once and caches the bytes, so later calls
     * return the same ByteString without re-encoding.
     */
    public ByteString getFaceIdBytes() {
        Object ref = this.faceId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.faceId_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public int getFaceType() {
        return this.faceType_;
    }

    /**
     * Same lazy decode-and-cache as getFaceId.
     */
    public String getMd5() {
        Object ref = this.md5_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.md5_ = s;
        return s;
    }

    /**
     * Same lazy encode-and-cache as getFaceIdBytes.
     */
    public ByteString getMd5Bytes() {
        Object ref = this.md5_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.md5_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    @Override
    public Parser<FaceV2> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The size is cached after the first call, which relies on the
        // message never changing.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Fields at their default (empty string, 0, empty bytes) are omitted, matching writeTo;
        // both methods must test the same conditions or the declared size won't match the bytes
        // written. For a faceId of "abc": 1 tag byte + 1 length byte + 3 data bytes = 5.
        if (!GeneratedMessageV3.isStringEmpty(this.faceId_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.faceId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.md5_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.md5_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.url_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.url_);
        }
        // Int32 values are varint-encoded and negative values are sign-extended. A faceType of 5
        // costs 2 bytes (tag plus value), while -1 costs 1 + 10 = 11.
        if (this.faceType_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.faceType_);
        }

        if (!this.faceBody_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, this.faceBody_);
        }
        // Unknown fields kept from parsing are written back too, so they add to the size.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Same lazy decode-and-cache as getFaceId.
     */
    public String getUrl() {
        Object ref = this.url_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.url_ = s;
        return s;
    }

    /**
     * Same lazy encode-and-cache as getFaceIdBytes.
     */
    public ByteString getUrlBytes() {
        Object ref = this.url_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.url_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    @Override
    public int hashCode() {
        // 0 marks a hash not yet computed, so a hash that happens to be 0 is recomputed on every
        // call.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        hash = 779;
        // Each field is mixed in after its field number, so equal values in different fields shift
        // the hash differently. It covers the same fields and unknown fields that equals compares.
        hash += getDescriptor().hashCode();
        hash = 53 * (37 * hash + 1) + getFaceId().hashCode();
        hash = 53 * (37 * hash + 2) + getMd5().hashCode();
        hash = 53 * (37 * hash + 3) + getUrl().hashCode();
        hash = 53 * (37 * hash + 4) + getFaceType();
        hash = 53 * (37 * hash + 5) + getFaceBody().hashCode();
        hash = 29 * hash + getUnknownFields().hashCode();

        this.memoizedHashCode = hash;
        return hash;
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return faceProto.internal_static_FaceV2_fieldAccessorTable.ensureFieldAccessorsInitialized(FaceV2.class, Builder.class);
    }

    /**
     * Nothing is checked: the first call records 1 and every call returns true, so build() never
     * throws for this message.
     */
    public final boolean isInitialized() {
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

    /**
     * Gives the base class a fresh empty message; the parameter only selects this overload.
     */
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new FaceV2();
    }

    /**
     * Writes fields in ascending field number, each only when non-default, then the unknown
     * fields. The conditions mirror getSerializedSize.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.faceId_)) {
            GeneratedMessageV3.writeString(output, 1, this.faceId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.md5_)) {
            GeneratedMessageV3.writeString(output, 2, this.md5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.url_)) {
            GeneratedMessageV3.writeString(output, 3, this.url_);
        }
        if (this.faceType_ != 0) {
            output.writeInt32(4, this.faceType_);
        }
        if (!this.faceBody_.isEmpty()) {
            output.writeBytes(5, this.faceBody_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart used to assemble or parse a FaceV2. It has no synchronization, and it
     * can still be changed after build because each build creates a new message from the current
     * field values.
     */
    public static final class Builder
            extends GeneratedMessageV3.Builder<Builder>
            implements FaceV2OrBuilder {
        /**
         * One bit per field marks it as set or merged: 0x1 faceId, 0x2 md5, 0x4 url, 0x8 faceType,
         * 0x10 faceBody. buildPartial0 copies only the flagged fields.
         */
        private int bitField0_;
        private int faceType_;
        private Object faceId_ = "";
        private Object md5_ = "";
        private Object url_ = "";
        private ByteString faceBody_ = ByteString.EMPTY;

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return faceProto.internal_static_FaceV2_descriptor;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return faceProto.internal_static_FaceV2_descriptor;
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Since isInitialized always returns true here, build returns the same result as
         * buildPartial and never throws.
         */
        public FaceV2 build() {
            FaceV2 result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public FaceV2 buildPartial() {
            FaceV2 result = new FaceV2(this);
            // With no bits set, every field is at its default, which the new message already
            // holds, so the copy is skipped.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        /**
         * Resets every field and flag; super.clear also drops the unknown fields.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.faceId_ = "";
            this.md5_ = "";
            this.url_ = "";
            this.faceType_ = 0;
            this.faceBody_ = ByteString.EMPTY;
            return this;
        }

        public Builder clone() {
            return super.clone();
        }

        /**
         * A string field moves across in whichever form the builder holds, String or ByteString,
         * without conversion.
         */
        private void buildPartial0(FaceV2 result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 0x1) != 0) {
                result.faceId_ = this.faceId_;
            }
            if ((from_bitField0_ & 0x2) != 0) {
                result.md5_ = this.md5_;
            }
            if ((from_bitField0_ & 0x4) != 0) {
                result.url_ = this.url_;
            }
            if ((from_bitField0_ & 0x8) != 0) {
                result.faceType_ = this.faceType_;
            }
            if ((from_bitField0_ & 0x10) != 0) {
                result.faceBody_ = this.faceBody_;
            }
        }

        public Builder clearFaceBody() {
            // -17 is ~0x10, so this clears only the faceBody bit and a later build leaves the body
            // at its default.
            this.bitField0_ &= -17;
            this.faceBody_ = FaceV2.getDefaultInstance().getFaceBody();
            onChanged();
            return this;
        }

        /**
         * -2 is ~0x1, which clears only the faceId bit.
         */
        public Builder clearFaceId() {
            this.faceId_ = FaceV2.getDefaultInstance().getFaceId();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        public Builder clearFaceType() {
            // -9 is ~0x8, which clears only the faceType bit.
            this.bitField0_ &= -9;
            this.faceType_ = 0;
            onChanged();
            return this;
        }

        /**
         * -3 is ~0x2, which clears only the md5 bit.
         */
        public Builder clearMd5() {
            this.md5_ = FaceV2.getDefaultInstance().getMd5();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * -5 is ~0x4, which clears only the url bit.
         */
        public Builder clearUrl() {
            this.url_ = FaceV2.getDefaultInstance().getUrl();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        public FaceV2 getDefaultInstanceForType() {
            return FaceV2.getDefaultInstance();
        }

        public ByteString getFaceBody() {
            return this.faceBody_;
        }

        /**
         * Same lazy decode-and-cache as the message getter, with the branches reversed.
         */
        public String getFaceId() {
            Object ref = this.faceId_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref).toStringUtf8();
                this.faceId_ = s;
                return s;
            }
            return (String) ref;
        }

        public ByteString getFaceIdBytes() {
            Object ref = this.faceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.faceId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getFaceType() {
            return this.faceType_;
        }

        public String getMd5() {
            Object ref = this.md5_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref).toStringUtf8();
                this.md5_ = s;
                return s;
            }
            return (String) ref;
        }

        public ByteString getMd5Bytes() {
            Object ref = this.md5_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.md5_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getUrl() {
            Object ref = this.url_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref).toStringUtf8();
                this.url_ = s;
                return s;
            }
            return (String) ref;
        }

        public ByteString getUrlBytes() {
            Object ref = this.url_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.url_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return faceProto.internal_static_FaceV2_fieldAccessorTable.ensureFieldAccessorsInitialized(FaceV2.class, Builder.class);
        }

        /**
         * Always true, matching the message's isInitialized.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * A FaceV2 takes the typed field-by-field merge. Any other message type goes through the
         * base class merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof FaceV2) {
                return mergeFrom((FaceV2) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Reads tags until the end of input, replacing each known field and setting its bit. A
         * field repeated in the input keeps its last value.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before anything is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 once the input is exhausted.
                        case 0:
                            done = true;
                            break;
                        // A tag is fieldNumber*8 + wireType: 10 = 1*8+2 (length-delimited faceId),
                        // 18 and 26 for md5 and url, 32 = 4*8+0 (varint faceType) and 42 = 5*8+2
                        // (faceBody).
                        case 10:
                            // Rejects bytes that aren't valid UTF-8 instead of storing them.
                            this.faceId_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 1;

                            break;
                        case 18:
                            this.md5_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 2;

                            break;
                        case 26:
                            this.url_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 4;

                            break;
                        case 32:
                            this.faceType_ = input.readInt32();
                            this.bitField0_ |= 8;

                            break;
                        case 42:
                            this.faceBody_ = input.readBytes();
                            this.bitField0_ |= 16;

                            break;
                        // Unrecognized tags are stored as unknown fields. parseUnknownField
                        // returns false on an end-group tag, which ends this message.
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;

                            }
                            break;
                    }
                }
                return this;
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the fields already read are reported as
                // changed.
                onChanged();
            }
        }

        public Builder mergeFrom(FaceV2 other) {
            // Merging the default instance changes nothing.
            if (other == FaceV2.getDefaultInstance()) {
                return this;
            }
            // Only non-default source values overwrite this builder, so an empty string, 0 or
            // empty body in other never clears a value already set here. The raw field object is
            // copied, which avoids a decode.
            if (!other.getFaceId().isEmpty()) {
                this.faceId_ = other.faceId_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (!other.getMd5().isEmpty()) {
                this.md5_ = other.md5_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (!other.getUrl().isEmpty()) {
                this.url_ = other.url_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (other.getFaceType() != 0) {
                setFaceType(other.getFaceType());
            }
            if (other.getFaceBody() != ByteString.EMPTY) {
                setFaceBody(other.getFaceBody());
            }
            // Unknown fields from other are merged into this builder's set rather than replacing
            // it.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public Builder setFaceBody(ByteString value) {
            // getClass() throws NullPointerException on null before any state changes.
            value.getClass();
            this.faceBody_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder setFaceId(String value) {
            value.getClass();
            this.faceId_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setFaceIdBytes(ByteString value) {
            value.getClass();
            // Throws IllegalArgumentException if value isn't valid UTF-8, so the String getters
            // can always decode it.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.faceId_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Any int is accepted. 0 is the default and is neither written nor merged.
         */
        public Builder setFaceType(int value) {
            this.faceType_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setMd5(String value) {
            value.getClass();
            this.md5_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setMd5Bytes(ByteString value) {
            value.getClass();
            // Same UTF-8 check as setFaceIdBytes.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.md5_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder setUrl(String value) {
            value.getClass();
            this.url_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setUrlBytes(ByteString value) {
            value.getClass();
            // Same UTF-8 check as setFaceIdBytes.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.url_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }
    }
}
