/*
 * Defines an immutable protobuf request message and its mutable Builder. The message holds three
 * UTF-8 string fields (accessToken, did, sdid), two int32 paging fields (page, pageSize) and two
 * int64 fields (userRole, userType). Data comes in through the Builder setters, or through PARSER,
 * which feeds a CodedInputStream into Builder.mergeFrom and dispatches on wire tags. buildPartial
 * then copies only the fields whose presence bit is set into a fresh Req. Output goes through
 * getSerializedSize and writeTo, which skip default values and append preserved unknown fields.
 * String fields are stored as either String or ByteString and swapped lazily on access, and size
 * and hash are memoized on the message.
 */
package smartlock.SLProUserList;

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
import java.nio.ByteBuffer;

/**
 * Fields are written only by the Builder's buildPartial0 and by the lazy String/ByteString swaps
 * in the getters, which keep the same text. Equality, hashing and serialization all cover the same
 * seven fields plus unknown fields.
 */
public final class Req extends
        GeneratedMessageV3 implements
        ReqOrBuilder {

    /**
     * Wire field numbers, which are encoded into tags: field 11 (page) becomes tag 88 and field 14
     * (userType) becomes tag 112. Changing any of them breaks compatibility with data already
     * serialized.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int DID_FIELD_NUMBER = 2;
    public static final int PAGE_FIELD_NUMBER = 11;
    public static final int PAGE_SIZE_FIELD_NUMBER = 12;
    public static final int SDID_FIELD_NUMBER = 3;
    public static final int USER_ROLE_FIELD_NUMBER = 13;
    public static final int USER_TYPE_FIELD_NUMBER = 14;
    private static final long serialVersionUID = 0L;
    /**
     * Shared all-default instance built with the private no-arg constructor. toBuilder, mergeFrom
     * and the clear methods compare against it or read from it, so it must stay empty.
     */
    private static final Req DEFAULT_INSTANCE = new Req();
    /**
     * Parses by merging into a fresh Builder and returning buildPartial, so it does not enforce
     * initialization itself; the inherited AbstractParser parseFrom methods add that check on top.
     */
    private static final Parser<Req> PARSER = new AbstractParser<>() {
        @Override
        public Req parsePartialFrom(final CodedInputStream input,
                                    final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, the fields read so far are attached to the exception as the
                // unfinished message, so callers can inspect what was decoded before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that every failure out of this parser is an
                // InvalidProtocolBufferException, matching the declared throws clause.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped rather than rethrown, for the same reason, and also
                // carry the partial message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Builder newBuilder() {
        // Goes through the default instance's toBuilder, which returns a fresh empty Builder
        // without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Expects a varint length prefix before the message bytes and reads only that many bytes, so
     * several messages can follow one another on one stream.
     */
    public static Req parseDelimitedFrom(final java.io.InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    /**
     * Each parseFrom overload delegates to PARSER. Malformed bytes or invalid UTF-8 in a string
     * field raise InvalidProtocolBufferException.
     */
    public static Req parseFrom(
            final ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder(final Req prototype) {
        // Copies the prototype's non-default fields and its unknown fields into a new builder;
        // later builder changes do not touch the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Req parseFrom(final ByteBuffer data,
                                final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseDelimitedFrom(final java.io.InputStream input,
                                         final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(
            final ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(final ByteString data,
                                final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(
            final byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(final byte[] data,
                                final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException, so a genuine I/O failure from the stream
     * surfaces as IOException rather than as a parse error.
     */
    public static Req parseFrom(final java.io.InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(final java.io.InputStream input,
                                final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(final CodedInputStream input,
                                final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // Comes from the generated descriptor holder class; reflection, the field accessor table
        // and hashCode all depend on it.
        return SLProUserListProto.internal_static_SLProUserList_Req_descriptor;
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // The default instance holds only defaults, so a new Builder already matches it and the
        // merge is skipped.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        // Used when this message sits inside another builder; the parent is told of changes
        // through onChanged.
        return new Builder(parent);
    }

    /**
     * Used only for DEFAULT_INSTANCE and newInstance. The string fields get empty strings and the
     * numeric fields keep zero.
     */
    private Req() {
        accessToken_ = "";
        did_ = "";
        sdid_ = "";
    }

    private Req(final GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields; the declared fields keep their
        // initial values until buildPartial0 fills in the set ones.
        super(builder);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof final Req other)) {
            // A non-Req argument falls back to the base class's descriptor-driven comparison
            // instead of returning false outright.
            return super.equals(o);
        }
        if (!getAccessToken()
                .equals(other.getAccessToken())) {
            return false;
        }
        if (!getDid()
                .equals(other.getDid())) {
            return false;
        }
        if (!getSdid()
                .equals(other.getSdid())) {
            return false;
        }
        if (getPage() != other.getPage()) {
            return false;
        }
        if (getPageSize() != other.getPageSize()) {
            return false;
        }
        if (getUserRole() != other.getUserRole()) {
            return false;
        }
        if (getUserType() != other.getUserType()) {
            return false;
        }
        // Unknown fields count as well: two messages with the same known values but different
        // unrecognized input are not equal.
        return getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public String getAccessToken() {
        // Reads the volatile field once into a local, so the instanceof check and the cast see the
        // same object even if another thread swaps the stored form.
        final Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final var bs = (ByteString) ref;
            final var s = bs.toStringUtf8();
            // Caches the decoded text so later calls skip UTF-8 decoding; the bytes and the text
            // stand for the same value either way.
            accessToken_ = s;
            return s;
        }
    }

    @Override
    public ByteString getAccessTokenBytes() {
        final Object ref = accessToken_;
        if (ref instanceof String) {
            final var b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getDid() {
        // Same decode-and-cache pattern as getAccessToken, applied to did_.
        final Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final var bs = (ByteString) ref;
            final var s = bs.toStringUtf8();
            did_ = s;
            return s;
        }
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

    @Override
    public ByteString getDidBytes() {
        // Same encode-and-cache pattern as getAccessTokenBytes, applied to did_.
        final Object ref = did_;
        if (ref instanceof String) {
            final var b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            did_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getSdid() {
        // Same decode-and-cache pattern, applied to sdid_.
        final Object ref = sdid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final var bs = (ByteString) ref;
            final var s = bs.toStringUtf8();
            sdid_ = s;
            return s;
        }
    }

    @Override
    public ByteString getSdidBytes() {
        // Same encode-and-cache pattern, applied to sdid_.
        final Object ref = sdid_;
        if (ref instanceof String) {
            final var b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            sdid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSize of -1 means the size has not been computed yet. The fields do not change
        // after building, so the first result is reused.
        var size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Each field contributes tag plus payload only when it is non-default, mirroring writeTo.
        // For example, accessToken "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in
        // all; page 5 adds 2 bytes, tag 88 and the varint 5.
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(2, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            size += GeneratedMessageV3.computeStringSize(3, sdid_);
        }
        // A negative page or pageSize is encoded as a sign-extended 10-byte varint, so it costs
        // far more than its magnitude suggests.
        if (page_ != 0) {
            size += CodedOutputStream.computeInt32Size(11, page_);
        }
        if (pageSize_ != 0) {
            size += CodedOutputStream.computeInt32Size(12, pageSize_);
        }
        // userRole and userType are int64 varints; zero is skipped just like the int32 fields.
        if (userRole_ != 0L) {
            size += CodedOutputStream.computeInt64Size(13, userRole_);
        }
        if (userType_ != 0L) {
            size += CodedOutputStream.computeInt64Size(14, userType_);
        }
        // Unknown fields kept from parsing are counted, so they survive a parse-and-write round
        // trip.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public long getUserRole() {
        return userRole_;
    }

    @Override
    public long getUserType() {
        return userType_;
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed". If the mixed value itself comes out as zero, it is simply
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number and value with fixed primes, over the
        // same fields as equals, so equal messages hash equally.
        var hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken()
                .hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid()
                .hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid()
                .hashCode();
        hash = (37 * hash) + PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getPage();
        hash = (37 * hash) + PAGE_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getPageSize();
        hash = (37 * hash) + USER_ROLE_FIELD_NUMBER;
        // hashLong folds the 64-bit value into an int, so the high bits of userRole still affect
        // the hash.
        hash = (53 * hash) + Internal.hashLong(
                getUserRole());
        hash = (37 * hash) + USER_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getUserType());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective accessor table to this class and its Builder on first use.
        return SLProUserListProto.internal_static_SLProUserList_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(
                Req.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // -1 means unknown and 1 means initialized. With no required fields to check, the first
        // call records 1 and returns true.
        final byte isInitialized = memoizedIsInitialized;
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
            final UnusedPrivateParameter unused) {
        // Library hook for reflective creation of an empty message; the parameter type only limits
        // who can call it.
        return new Req();
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 2, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            GeneratedMessageV3.writeString(output, 3, sdid_);
        }
        if (page_ != 0) {
            output.writeInt32(11, page_);
        }
        if (pageSize_ != 0) {
            output.writeInt32(12, pageSize_);
        }
        if (userRole_ != 0L) {
            output.writeInt64(13, userRole_);
        }
        if (userType_ != 0L) {
            output.writeInt64(14, userType_);
        }
        getUnknownFields().writeTo(output);
    }

    // String fields hold either a String or a ByteString, converted lazily.
    private volatile Object accessToken_ = "";

    /**
     * Lazily converted like accessToken_; empty text counts as absent and is never written.
     */
    private volatile Object did_ = "";

    /**
     * Zero is both the default and "not present" on the wire.
     */
    private int page_;

    private int pageSize_;

    private volatile Object sdid_ = "";

    /**
     * Signed 64-bit value, read and written as int64.
     */
    private long userRole_;

    private long userType_;

    /**
     * Cached isInitialized result: -1 means unknown and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Mutable counterpart used for both hand-built requests and parsing. A bit in bitField0_ marks
     * each field assigned since creation or the last clear, and buildPartial copies only those.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {

        /**
         * Same dual String/ByteString form as the message field, but not volatile.
         */
        private Object accessToken_ = "";

        // One bit per field that has been set on this builder.
        private int bitField0_;

        private Object did_ = "";

        private int page_;

        private int pageSize_;

        private Object sdid_ = "";

        private long userRole_;

        private long userType_;

        private Builder() {
            super();
        }

        private Builder(final GeneratedMessageV3.BuilderParent parent) {
            // Builder nested under a parent builder, which hears of changes through onChanged.
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SLProUserListProto.internal_static_SLProUserList_Req_descriptor;
        }

        /**
         * This override and the other reflective overrides below only delegate to the base
         * builder, which resolves fields through the field accessor table.
         */
        @Override
        public Builder addRepeatedField(
                final Descriptors.FieldDescriptor field,
                final Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Req build() {
            // Req declares no required fields, so isInitialized returns true and build behaves
            // like buildPartial.
            final var result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // The result starts from declared defaults and the builder's unknown fields; if no bit
            // is set, there is nothing more to copy.
            final var result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        @Override
        public Builder clearField(
                final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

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

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public Builder clearOneof(
                final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder clear() {
            // super.clear resets the base builder state, including unknown fields. Then every
            // presence bit and value goes back to its default, matching DEFAULT_INSTANCE.
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            did_ = "";
            sdid_ = "";
            page_ = 0;
            pageSize_ = 0;
            userRole_ = 0L;
            userType_ = 0L;
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder mergeFrom(final Message other) {
            // A Req is merged field by field through the typed overload; any other Message goes
            // through the base builder's reflective merge.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder clearAccessToken() {
            // Takes the empty string from the default instance and drops bit 0x01, so buildPartial
            // leaves the result's field at its initial empty value.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        public Builder clearDid() {
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        public Builder clearPage() {
            // page uses bit 0x08 although its field number is 11. Bits follow ascending
            // field-number order, not the numbers themselves.
            bitField0_ = (bitField0_ & ~0x00000008);
            page_ = 0;
            onChanged();
            return this;
        }

        public Builder clearPageSize() {
            bitField0_ = (bitField0_ & ~0x00000010);
            pageSize_ = 0;
            onChanged();
            return this;
        }

        public Builder clearSdid() {
            sdid_ = getDefaultInstance().getSdid();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        public Builder clearUserRole() {
            bitField0_ = (bitField0_ & ~0x00000020);
            userRole_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearUserType() {
            bitField0_ = (bitField0_ & ~0x00000040);
            userType_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public String getAccessToken() {
            final Object ref = accessToken_;
            // Same decode-and-cache as the message getter, working on the builder's own copy.
            if (!(ref instanceof String)) {
                final var bs = (ByteString) ref;
                final var s = bs.toStringUtf8();
                accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccessTokenBytes() {
            final Object ref = accessToken_;
            if (ref instanceof String) {
                final var b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return SLProUserListProto.internal_static_SLProUserList_Req_descriptor;
        }

        @Override
        public String getDid() {
            final Object ref = did_;
            if (!(ref instanceof String)) {
                final var bs = (ByteString) ref;
                final var s = bs.toStringUtf8();
                did_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getDidBytes() {
            final Object ref = did_;
            if (ref instanceof String) {
                final var b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                did_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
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
        public String getSdid() {
            final Object ref = sdid_;
            if (!(ref instanceof String)) {
                final var bs = (ByteString) ref;
                final var s = bs.toStringUtf8();
                sdid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getSdidBytes() {
            final Object ref = sdid_;
            if (ref instanceof String) {
                final var b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sdid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public long getUserRole() {
            return userRole_;
        }

        @Override
        public long getUserType() {
            return userType_;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return SLProUserListProto.internal_static_SLProUserList_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Reads tags until the end of input or until parseUnknownField reports an
                // end-group tag. A field that appears more than once keeps its last value.
                while (!done) {
                    // Tag is (field number << 3) | wire type.
                    final var tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        case 0 -> {
                            done = true;
                        }
                        // Tag 10 is field 1 with wire type 2 (length-delimited), and 18 and 26 are
                        // fields 2 and 3 in the same way. readStringRequireUtf8 throws on
                        // malformed UTF-8.
                        case 10 -> {
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                        }
                        case 18 -> {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                        }
                        case 26 -> {
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                        }
                        // Tag 88 is field 11 with wire type 0 (varint), and 96, 104 and 112 are
                        // fields 12, 13 and 14.
                        case 88 -> {
                            page_ = input.readInt32();
                            bitField0_ |= 0x00000008;
                        }
                        case 96 -> {
                            pageSize_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                        }
                        case 104 -> {
                            userRole_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                        }
                        case 112 -> {
                            userType_ = input.readInt64();
                            bitField0_ |= 0x00000040;
                        }
                        // Every other tag is stored as an unknown field and written back on
                        // serialization. This includes a known field number with an unexpected
                        // wire type, such as tag 11 for field 1. A false return means an end-group
                        // tag closed the message.
                        default -> {
                            if (!super.parseUnknownField(input,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps, so an I/O failure from the stream surfaces as its original IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so parents are notified of the partial data already stored
                // in the builder.
                onChanged();
            }
            return this;
        }

        public Builder mergeFrom(
                final Req other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == getDefaultInstance()) {
                return this;
            }
            // Only non-empty strings and non-zero numbers are copied, so a merge can never reset a
            // set field to its default; the clear methods do that.
            if (!other.getAccessToken()
                    .isEmpty()) {
                // Copies the stored object as is. The getAccessToken call just above has already
                // turned it into a String.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getDid()
                    .isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getSdid()
                    .isEmpty()) {
                sdid_ = other.sdid_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (other.getPage() != 0) {
                // Numeric fields go through the setters, which also set the presence bit and call
                // onChanged.
                setPage(other.getPage());
            }
            if (other.getPageSize() != 0) {
                setPageSize(other.getPageSize());
            }
            if (other.getUserRole() != 0L) {
                setUserRole(other.getUserRole());
            }
            if (other.getUserType() != 0L) {
                setUserType(other.getUserType());
            }
            // Unknown fields from other are merged into this builder's, not swapped in wholesale.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public Builder setAccessToken(
                final String value) {
            // Null is rejected; clearAccessToken returns the field to the empty default.
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setAccessTokenBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 bytes are rejected here, so later decoding in getAccessToken and
            // serialization only ever see valid text.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setDid(
                final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder setDidBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setAccessTokenBytes, applied to did.
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Any int is accepted, including zero and negatives. Zero still sets the presence bit but
         * is omitted when serialized.
         */
        public Builder setPage(final int value) {

            page_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder setPageSize(final int value) {

            pageSize_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        public Builder setSdid(
                final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder setSdidBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check, applied to sdid.
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Any long is accepted with no range check; zero sets the bit but is not serialized.
         */
        public Builder setUserRole(final long value) {

            userRole_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        public Builder setUserType(final long value) {

            userType_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * Bit map: 0x01 accessToken, 0x02 did, 0x04 sdid, 0x08 page, 0x10 pageSize, 0x20 userRole,
         * 0x40 userType. For example, after setDid("x") and setPage(3), bitField0_ is 0x0A and
         * only did_ and page_ are copied.
         */
        private void buildPartial0(final Req result) {
            // The bits are read once into a local and that snapshot drives all seven checks.
            final int from_bitField0_ = bitField0_;
            if ((from_bitField0_ & 0x00000001) != 0) {
                result.accessToken_ = accessToken_;
            }
            if ((from_bitField0_ & 0x00000002) != 0) {
                result.did_ = did_;
            }
            if ((from_bitField0_ & 0x00000004) != 0) {
                result.sdid_ = sdid_;
            }
            if ((from_bitField0_ & 0x00000008) != 0) {
                result.page_ = page_;
            }
            if ((from_bitField0_ & 0x00000010) != 0) {
                result.pageSize_ = pageSize_;
            }
            if ((from_bitField0_ & 0x00000020) != 0) {
                result.userRole_ = userRole_;
            }
            if ((from_bitField0_ & 0x00000040) != 0) {
                result.userType_ = userType_;
            }
        }
    }
}
