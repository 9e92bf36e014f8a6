/*
 * Holds one face-data record as an immutable protobuf message with four UTF-8 string fields (fid,
 * url_fid, md5, save_path), plus a mutable nested Builder that creates and edits it. Bytes enter
 * through PARSER, which runs Builder.mergeFrom to read tags into the builder's fields and presence
 * bits, and buildPartial then copies the set fields into a new message. Going the other way,
 * writeTo and getSerializedSize emit only non-empty fields plus any retained unknown fields. Each
 * string field is stored as an Object holding either a String or a ByteString, and the getters
 * convert between the two lazily and cache the result. Descriptors and the reflective accessor
 * table come from faceProto and are shared by the message and its Builder.
 */
package common.face;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * <pre>
 * 人脸数据信息
 * </pre>
 *
 * Protobuf type {@code FaceInfo}
 */
public  final class FaceInfo extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:FaceInfo)
        FaceInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use FaceInfo.newBuilder() to construct.
    private FaceInfo(GeneratedMessageV3.Builder<?> builder) {
        // The base class takes the builder's unknown fields here; the four strings keep their
        // empty defaults until buildPartial0 copies in the values whose presence bits are set.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; every field starts as the empty string, so no
     * getter ever returns null.
     */
    private FaceInfo() {
        fid_ = "";
        urlFid_ = "";
        md5_ = "";
        savePath_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Lets the base runtime create a blank instance; the argument is ignored.
        return new FaceInfo();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // The message and its Builder both return this same descriptor, so reflective access on
        // either sees one schema.
        return faceProto.internal_static_FaceInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and Builder
        // on first use and returns the same table on later calls.
        return faceProto.internal_static_FaceInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FaceInfo.class, Builder.class);
    }

    /**
     * Field numbers 1 to 4 are what goes on the wire; they determine the tag values matched in
     * Builder.mergeFrom and are mixed into hashCode, so they must match the schema.
     */
    public static final int FID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString, whichever form the builder held at build time;
     * each getter swaps in the form it returns. volatile makes a swapped value visible to other
     * threads, and either form carries the same text.
     */
    private volatile Object fid_ = "";
    /**
     * <code>string fid = 1;</code>
     * @return The fid.
     */
    @Override
    public String getFid() {
        Object ref = fid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Reached when the field holds a ByteString, for example after setFidBytes on the
            // builder; the string is decoded once and cached so later getFid calls take the fast
            // path.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            fid_ = s;
            return s;
        }
    }
    /**
     * <code>string fid = 1;</code>
     * @return The bytes for fid.
     */
    @Override
    public ByteString
    getFidBytes() {
        Object ref = fid_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes in place of the String; a later getFid decodes
            // again and swaps back, so alternating the two getters keeps converting.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            fid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int URL_FID_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString scheme as fid_, converted lazily by the two getters below.
     */
    private volatile Object urlFid_ = "";
    /**
     * <p>
     *url_fid
     * </p>
     *
     * <code>string url_fid = 2;</code>
     * @return The urlFid.
     */
    @Override
    public String getUrlFid() {
        Object ref = urlFid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Decodes and caches the text on first String read.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            urlFid_ = s;
            return s;
        }
    }
    /**
     * <p>
     *url_fid
     * </p>
     *
     * <code>string url_fid = 2;</code>
     * @return The bytes for urlFid.
     */
    @Override
    public ByteString
    getUrlFidBytes() {
        Object ref = urlFid_;
        if (ref instanceof String) {
            // Encodes and caches the bytes on first byte read.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            urlFid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MD5_FIELD_NUMBER = 3;
    /**
     * Same dual-form holder as fid_.
     */
    private volatile Object md5_ = "";
    /**
     * <code>string md5 = 3;</code>
     * @return The md5.
     */
    @Override
    public String getMd5() {
        Object ref = md5_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Decodes and caches the text on first String read.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            md5_ = s;
            return s;
        }
    }
    /**
     * <code>string md5 = 3;</code>
     * @return The bytes for md5.
     */
    @Override
    public ByteString
    getMd5Bytes() {
        Object ref = md5_;
        if (ref instanceof String) {
            // Encodes and caches the bytes on first byte read.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            md5_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SAVE_PATH_FIELD_NUMBER = 4;
    /**
     * Same dual-form holder as fid_.
     */
    private volatile Object savePath_ = "";
    /**
     * <code>string save_path = 4;</code>
     * @return The savePath.
     */
    @Override
    public String getSavePath() {
        Object ref = savePath_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Decodes and caches the text on first String read.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            savePath_ = s;
            return s;
        }
    }
    /**
     * <code>string save_path = 4;</code>
     * @return The bytes for savePath.
     */
    @Override
    public ByteString
    getSavePathBytes() {
        Object ref = savePath_;
        if (ref instanceof String) {
            // Encodes and caches the bytes on first byte read.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            savePath_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Caches the isInitialized result: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no required fields to check, so the first call records true and every later
        // call returns at the first test.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings are skipped as proto3 defaults; for example, a message with only md5 =
        // "abc" writes just tag 26, length 3 and the three bytes.
        if (!GeneratedMessageV3.isStringEmpty(fid_)) {
            GeneratedMessageV3.writeString(output, 1, fid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(urlFid_)) {
            GeneratedMessageV3.writeString(output, 2, urlFid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(md5_)) {
            GeneratedMessageV3.writeString(output, 3, md5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(savePath_)) {
            GeneratedMessageV3.writeString(output, 4, savePath_);
        }
        // Unknown fields retained from parsing are written after the known ones, so they survive a
        // parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class; any other value is an earlier result, which
        // stays valid because a built message cannot change.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(fid_)) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes: md5 = "abc"
            // gives 1 + 1 + 3 = 5 bytes.
            size += GeneratedMessageV3.computeStringSize(1, fid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(urlFid_)) {
            size += GeneratedMessageV3.computeStringSize(2, urlFid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(md5_)) {
            size += GeneratedMessageV3.computeStringSize(3, md5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(savePath_)) {
            size += GeneratedMessageV3.computeStringSize(4, savePath_);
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
        if (!(obj instanceof FaceInfo)) {
            // Objects of any other type are left to the inherited comparison.
            return super.equals(obj);
        }
        FaceInfo other = (FaceInfo) obj;

        // Compares decoded strings, so a message holding a ByteString and one holding a String
        // with the same text still match.
        if (!getFid()
                .equals(other.getFid())) return false;
        if (!getUrlFid()
                .equals(other.getUrlFid())) return false;
        if (!getMd5()
                .equals(other.getMd5())) return false;
        if (!getSavePath()
                .equals(other.getSavePath())) return false;
        // Retained unknown fields count too: two messages with equal strings but different unknown
        // data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A value of 0 means not yet computed, so a hash that happens to come out as 0 is
        // recomputed on every call without changing the result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor, then each field number and value in schema order, then the
        // unknown fields; it uses the same getters as equals, so equal messages get equal hashes.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + FID_FIELD_NUMBER;
        hash = (53 * hash) + getFid().hashCode();
        hash = (37 * hash) + URL_FID_FIELD_NUMBER;
        hash = (53 * hash) + getUrlFid().hashCode();
        hash = (37 * hash) + MD5_FIELD_NUMBER;
        hash = (53 * hash) + getMd5().hashCode();
        hash = (37 * hash) + SAVE_PATH_FIELD_NUMBER;
        hash = (53 * hash) + getSavePath().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static FaceInfo parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every buffer-based overload hands the data to PARSER and throws
        // InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }
    public static FaceInfo parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FaceInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static FaceInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FaceInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static FaceInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FaceInfo parseFrom(java.io.InputStream input)
            throws IOException {
        // The stream-based forms go through parseWithIOException, so an IOException raised by the
        // stream reaches the caller as itself rather than wrapped.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static FaceInfo parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static FaceInfo parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first, so several messages can be read one after another
        // from one stream; it returns null when the stream is already at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static FaceInfo parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static FaceInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from an existing CodedInputStream, leaving its position just past this message.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static FaceInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Called by the runtime to get a blank builder of this type.
        return newBuilder();
    }
    public static Builder newBuilder() {
        // The default instance holds nothing, so toBuilder gives it a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FaceInfo prototype) {
        // Copies only the prototype's non-empty fields and its unknown fields into the new
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance because it has nothing to copy.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is edited.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * 人脸数据信息
     * </pre>
     *
     * Protobuf type {@code FaceInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:FaceInfo)
            FaceInfoOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // The same descriptor as the message's, from faceProto.
            return faceProto.internal_static_FaceInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return faceProto.internal_static_FaceInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FaceInfo.class, Builder.class);
        }

        // Construct using common.face.FaceInfo.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent that receives change notifications.
            super(parent);

        }
        @Override
        public Builder clear() {
            // Resets the unknown fields in the base class, then the presence bits and all four
            // strings, so a build right after this equals the default instance.
            super.clear();
            bitField0_ = 0;
            fid_ = "";
            urlFid_ = "";
            md5_ = "";
            savePath_ = "";
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            // Lets reflective code on the builder see the FaceInfo schema.
            return faceProto.internal_static_FaceInfo_descriptor;
        }

        @Override
        public FaceInfo getDefaultInstanceForType() {
            // Used by the runtime when it needs the empty message for this builder.
            return FaceInfo.getDefaultInstance();
        }

        @Override
        public FaceInfo build() {
            FaceInfo result = buildPartial();
            // isInitialized on a FaceInfo always returns true, so this branch never throws for
            // this type.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FaceInfo buildPartial() {
            // The new message starts with empty strings; when no presence bit is set nothing is
            // copied and the result equals the default instance.
            FaceInfo result = new FaceInfo(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            // Tells the base class that a message was produced from the current state.
            onBuilt();
            return result;
        }

        private void buildPartial0(FaceInfo result) {
            // Bits are 0x1 fid, 0x2 url_fid, 0x4 md5 and 0x8 save_path; for example, after setFid
            // and setMd5 bitField0_ is 0x5 and only fid_ and md5_ are copied.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // Copies the held object as it is, String or ByteString; both are immutable, so
                // the message and the builder can share it.
                result.fid_ = fid_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.urlFid_ = urlFid_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.md5_ = md5_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.savePath_ = savePath_;
            }
        }

        @Override
        public Builder clone() {
            // This and the overrides below only narrow the return type to Builder for chaining;
            // their behaviour is the base class's.
            return super.clone();
        }
        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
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
            // A FaceInfo argument takes the field-by-field path below; any other Message goes
            // through the base class's reflective merge.
            if (other instanceof FaceInfo) {
                return mergeFrom((FaceInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(FaceInfo other) {
            // Merging the default instance (checked by identity) changes nothing, so the method
            // returns at once.
            if (other == FaceInfo.getDefaultInstance()) return this;
            // Only non-empty values overwrite, so a merge never blanks a field: merging md5 ""
            // onto a builder holding "abc" keeps "abc", while merging "xyz" replaces it.
            if (!other.getFid().isEmpty()) {
                // Copies the raw holder without converting it; the getter call just above may
                // already have turned it into a String.
                fid_ = other.fid_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getUrlFid().isEmpty()) {
                urlFid_ = other.urlFid_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getMd5().isEmpty()) {
                md5_ = other.md5_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getSavePath().isEmpty()) {
                savePath_ = other.savePath_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // Unknown fields are merged with this builder's own rather than replacing them, and
            // onChanged runs again even if no field changed.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, a builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                // A null registry is rejected before reading, even though these fields need no
                // extension lookup.
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or of the current length limit,
                    // which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each tag is the field number shifted left by 3, OR the length-delimited
                        // wire type 2: 1<<3|2 = 10, and fields 2, 3 and 4 give 18, 26 and 34.
                        case 10: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // invalid UTF-8. If a field appears twice, the later value overwrites
                            // the earlier one; the presence bit is set even for an empty string.
                            fid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            urlFid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            md5_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            savePath_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        default: {
                            // Any other tag, including a known field number sent with a different
                            // wire type, is kept as an unknown field; parseUnknownField returns
                            // false only on an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one, and the
                // parse error itself otherwise.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure as well, so a parent builder still learns of fields read before
                // the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Holds one presence bit per field, using the masks listed in buildPartial0; a setter, a
         * non-empty merge or a parse sets a bit, and only the matching clear method or clear()
         * removes it.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString holder as the message field, but not volatile.
         */
        private Object fid_ = "";
        /**
         * <code>string fid = 1;</code>
         * @return The fid.
         */
        public String getFid() {
            Object ref = fid_;
            if (!(ref instanceof String)) {
                // Decodes and caches without checking UTF-8 again; setFidBytes has already
                // validated the bytes.
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                fid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string fid = 1;</code>
         * @return The bytes for fid.
         */
        public ByteString
        getFidBytes() {
            Object ref = fid_;
            if (ref instanceof String) {
                // Encodes and caches so repeated byte reads reuse one ByteString.
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                fid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string fid = 1;</code>
         * @param value The fid to set.
         * @return This builder for chaining.
         */
        public Builder setFid(
                String value) {
            // Null is rejected; clearFid returns the field to empty. Setting "" still sets the
            // presence bit, but the built message then holds "", the same as unset.
            if (value == null) { throw new NullPointerException(); }
            fid_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>string fid = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearFid() {
            // Restores the empty default and drops the presence bit, so buildPartial0 leaves this
            // field at its default.
            fid_ = getDefaultInstance().getFid();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        /**
         * <code>string fid = 1;</code>
         * @param value The bytes for fid to set.
         * @return This builder for chaining.
         */
        public Builder setFidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so the
            // stored bytes can always be decoded by getFid.
            checkByteStringIsUtf8(value);
            fid_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Builder-side holder for url_fid, handled the same way as fid_.
         */
        private Object urlFid_ = "";
        /**
         * <p>
         *url_fid
         * </p>
         *
         * <code>string url_fid = 2;</code>
         * @return The urlFid.
         */
        public String getUrlFid() {
            Object ref = urlFid_;
            if (!(ref instanceof String)) {
                // Decodes and caches the text on first String read.
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                urlFid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <p>
         *url_fid
         * </p>
         *
         * <code>string url_fid = 2;</code>
         * @return The bytes for urlFid.
         */
        public ByteString
        getUrlFidBytes() {
            Object ref = urlFid_;
            if (ref instanceof String) {
                // Encodes and caches the bytes on first byte read.
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                urlFid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <p>
         *url_fid
         * </p>
         *
         * <code>string url_fid = 2;</code>
         * @param value The urlFid to set.
         * @return This builder for chaining.
         */
        public Builder setUrlFid(
                String value) {
            // Null is rejected; an empty string still sets bit 0x2.
            if (value == null) { throw new NullPointerException(); }
            urlFid_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <p>
         *url_fid
         * </p>
         *
         * <code>string url_fid = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearUrlFid() {
            // Restores "" and clears bit 0x2.
            urlFid_ = getDefaultInstance().getUrlFid();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <p>
         *url_fid
         * </p>
         *
         * <code>string url_fid = 2;</code>
         * @param value The bytes for urlFid to set.
         * @return This builder for chaining.
         */
        public Builder setUrlFidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects invalid UTF-8 before storing, with the same IllegalArgumentException as
            // setFidBytes.
            checkByteStringIsUtf8(value);
            urlFid_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Builder-side holder for md5, handled the same way as fid_.
         */
        private Object md5_ = "";
        /**
         * <code>string md5 = 3;</code>
         * @return The md5.
         */
        public String getMd5() {
            Object ref = md5_;
            if (!(ref instanceof String)) {
                // Decodes and caches the text on first String read.
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                md5_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string md5 = 3;</code>
         * @return The bytes for md5.
         */
        public ByteString
        getMd5Bytes() {
            Object ref = md5_;
            if (ref instanceof String) {
                // Encodes and caches the bytes on first byte read.
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                md5_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string md5 = 3;</code>
         * @param value The md5 to set.
         * @return This builder for chaining.
         */
        public Builder setMd5(
                String value) {
            // Null is rejected; an empty string still sets bit 0x4.
            if (value == null) { throw new NullPointerException(); }
            md5_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>string md5 = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearMd5() {
            // Restores "" and clears bit 0x4.
            md5_ = getDefaultInstance().getMd5();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <code>string md5 = 3;</code>
         * @param value The bytes for md5 to set.
         * @return This builder for chaining.
         */
        public Builder setMd5Bytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects invalid UTF-8 before storing.
            checkByteStringIsUtf8(value);
            md5_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Builder-side holder for save_path, handled the same way as fid_.
         */
        private Object savePath_ = "";
        /**
         * <code>string save_path = 4;</code>
         * @return The savePath.
         */
        public String getSavePath() {
            Object ref = savePath_;
            if (!(ref instanceof String)) {
                // Decodes and caches the text on first String read.
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                savePath_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string save_path = 4;</code>
         * @return The bytes for savePath.
         */
        public ByteString
        getSavePathBytes() {
            Object ref = savePath_;
            if (ref instanceof String) {
                // Encodes and caches the bytes on first byte read.
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                savePath_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string save_path = 4;</code>
         * @param value The savePath to set.
         * @return This builder for chaining.
         */
        public Builder setSavePath(
                String value) {
            // Null is rejected; an empty string still sets bit 0x8.
            if (value == null) { throw new NullPointerException(); }
            savePath_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>string save_path = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearSavePath() {
            // Restores "" and clears bit 0x8.
            savePath_ = getDefaultInstance().getSavePath();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>string save_path = 4;</code>
         * @param value The bytes for savePath to set.
         * @return This builder for chaining.
         */
        public Builder setSavePathBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects invalid UTF-8 before storing.
            checkByteStringIsUtf8(value);
            savePath_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces all unknown fields held by this builder.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Adds to the unknown fields already held instead of replacing them.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:FaceInfo)
    }

    // @@protoc_insertion_point(class_scope:FaceInfo)
    private static final FaceInfo DEFAULT_INSTANCE;
    static {
        // Created once when the class loads, with every field empty; newBuilder, toBuilder and
        // mergeFrom compare against this exact object.
        DEFAULT_INSTANCE = new FaceInfo();
    }

    public static FaceInfo getDefaultInstance() {
        // The same shared empty instance is returned on every call.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FaceInfo>
            PARSER = new AbstractParser<FaceInfo>() {
        @Override
        public FaceInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder; on any failure the fields read so far are attached to
            // the exception through setUnfinishedMessage.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to InvalidProtocolBufferException like the other failures, so
                // parsePartialFrom throws only that type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Stream failures are wrapped as well; parseWithIOException unwraps them again for
                // stream callers.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns the parsed message without a completeness check, which this message never
            // needs since it has no required fields.
            return builder.buildPartial();
        }
    };

    public static Parser<FaceInfo> parser() {
        // Exposes the shared parser for callers that parse FaceInfo values directly.
        return PARSER;
    }

    @Override
    public Parser<FaceInfo> getParserForType() {
        // Lets code that holds a message instance reach the same parser.
        return PARSER;
    }

    @Override
    public FaceInfo getDefaultInstanceForType() {
        // Returns the shared empty instance, the same one getDefaultInstance gives.
        return DEFAULT_INSTANCE;
    }

}
