/*
 * Holds a message with two UTF-8 string fields, did (field 1) and sdid (field 2), and converts it
 * to and from the protobuf wire format. A message is not changed once built: the nested Builder
 * collects field values plus a bit mask of which fields were set, and buildPartial copies only the
 * marked fields into a new message. Parsing goes through the shared PARSER, which feeds the input
 * into Builder.mergeFrom and builds the result. Each string field stores either a String or a
 * ByteString and switches to whichever form was last asked for, so repeated calls skip
 * re-encoding. Serialized size and hash code are cached after their first computation.
 */
package dataarchive.UserGetDataarchive;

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

public final class QueryDevice extends GeneratedMessageV3 implements QueryDeviceOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Field numbers used by writeTo and getSerializedSize; the tags 10 and 18 in Builder.mergeFrom
     * are these numbers shifted left three bits plus wire type 2 (length-delimited).
     */
    public static final int DID_FIELD_NUMBER = 1;
    public static final int SDID_FIELD_NUMBER = 2;
    private static final Parser<QueryDevice> PARSER;
    private static final QueryDevice DEFAULT_INSTANCE;
    /**
     * Holds either a String or a UTF-8 ByteString of the same text; volatile so a form swapped in
     * by one thread's getter is visible to other threads.
     */
    private volatile Object did_;
    private volatile Object sdid_;
    /**
     * -1 means not yet checked and 1 means initialized; only these two values are ever stored.
     */
    private byte memoizedIsInitialized;

    /**
     * Both fields start empty; Builder.buildPartial then overwrites only the fields marked in its
     * bit mask.
     */
    private QueryDevice(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.did_ = "";
        this.sdid_ = "";
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; both fields end up as empty strings.
     */
    private QueryDevice() {
        this.did_ = "";
        this.sdid_ = "";
        this.memoizedIsInitialized = -1;
        this.did_ = "";
        this.sdid_ = "";
    }

    /**
     * Returns a new empty message; the parameter is ignored.
     */
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new QueryDevice();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return UserGetDataarchiveProto.internal_static_UserGetDataarchive_QueryDevice_descriptor;
    }

    /**
     * Binds the descriptor's field accessors to this class and its Builder, so descriptor-based
     * reflective get and set calls work.
     */
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return UserGetDataarchiveProto.internal_static_UserGetDataarchive_QueryDevice_fieldAccessorTable.ensureFieldAccessorsInitialized(QueryDevice.class, QueryDevice.Builder.class);
    }

    /**
     * After parsing, did_ holds a ByteString; the first call decodes it as UTF-8 and stores the
     * String, so later calls return it directly, e.g. bytes 'a','b' become "ab" and did_ then
     * holds "ab".
     */
    public String getDid() {
        Object ref = this.did_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
        }
    }

    /**
     * The reverse of getDid: encodes a stored String once and keeps the ByteString, so
     * serialization and string access may swap the stored form back and forth without changing its
     * text.
     */
    public ByteString getDidBytes() {
        Object ref = this.did_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.did_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * Same decode-and-cache rule as getDid, applied to sdid_.
     */
    public String getSdid() {
        Object ref = this.sdid_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.sdid_ = s;
            return s;
        }
    }

    /**
     * Same encode-and-cache rule as getDidBytes, applied to sdid_.
     */
    public ByteString getSdidBytes() {
        Object ref = this.sdid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.sdid_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * The message has no required fields, so the first call records 1 and returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Empty strings are skipped, as proto3 defaults are, so an all-empty message writes only its
     * unknown fields; field 1 goes before field 2, then any unknown fields kept from parsing.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(this.did_)) {
            GeneratedMessageV3.writeString(output, 1, this.did_);
        }

        if (!isStringEmpty(this.sdid_)) {
            GeneratedMessageV3.writeString(output, 2, this.sdid_);
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; caching is valid because the message does not change. Example:
     * did "ab" and sdid empty gives 1 tag byte + 1 length byte + 2 data bytes = 4.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!isStringEmpty(this.did_)) {
                size += GeneratedMessageV3.computeStringSize(1, this.did_);
            }

            if (!isStringEmpty(this.sdid_)) {
                size += GeneratedMessageV3.computeStringSize(2, this.sdid_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares through the getters, which decode ByteString forms, so a parsed message equals a
     * built one holding the same text; objects of another type go to the superclass comparison.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof QueryDevice)) {
            return super.equals(obj);
        } else {
            QueryDevice other = (QueryDevice)obj;
            if (!this.getDid().equals(other.getDid())) {
                return false;
            } else if (!this.getSdid().equals(other.getSdid())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * 0 means not yet computed, so a hash that happens to be 0 is recomputed on each call; it
     * mixes the descriptor, each field number and value, and the unknown fields, matching what
     * equals compares.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getDid().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getSdid().hashCode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Every parseFrom overload passes its input straight to PARSER; bytes that are not a valid
     * message raise InvalidProtocolBufferException.
     */
    public static QueryDevice parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static QueryDevice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryDevice parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static QueryDevice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryDevice parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static QueryDevice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants let read failures surface as IOException, not wrapped in a parse exception.
     */
    public static QueryDevice parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static QueryDevice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
     * can sit back to back on one stream.
     */
    public static QueryDevice parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static QueryDevice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static QueryDevice parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static QueryDevice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public QueryDevice.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from DEFAULT_INSTANCE, so the builder begins with both fields empty and no bits set.
     */
    public static QueryDevice.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static QueryDevice.Builder newBuilder(QueryDevice prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance gets a fresh builder, since merging it would change nothing; any other
     * message has its non-empty fields and unknown fields merged in.
     */
    public QueryDevice.Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new QueryDevice.Builder() : (new QueryDevice.Builder()).mergeFrom(this);
    }

    /**
     * The parent is passed to the superclass builder, which handles change notification to that
     * parent.
     */
    public QueryDevice.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        QueryDevice.Builder builder = new QueryDevice.Builder(parent);
        return builder;
    }

    public static QueryDevice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<QueryDevice> parser() {
        return PARSER;
    }

    public Parser<QueryDevice> getParserForType() {
        return PARSER;
    }

    public QueryDevice getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Created first; newBuilder, which the parser calls, starts from this instance.
        DEFAULT_INSTANCE = new QueryDevice();
        PARSER = new AbstractParser<QueryDevice>() {
            // Builds the result with buildPartial, so no initialization check runs; on any failure
            // the thrown exception carries the fields read so far as its unfinished message.
            public QueryDevice parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                QueryDevice.Builder builder = QueryDevice.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
    }

    /**
     * Mutable builder; bit 1 of bitField0_ marks did as set and bit 2 marks sdid, and only marked
     * fields are copied at build time.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<QueryDevice.Builder> implements QueryDeviceOrBuilder {
        /**
         * Bit mask of fields assigned since creation or the last clear; cleared bits make
         * buildPartial leave that field at its empty default.
         */
        private int bitField0_;
        private Object did_;
        private Object sdid_;

        public static final Descriptors.Descriptor getDescriptor() {
            return UserGetDataarchiveProto.internal_static_UserGetDataarchive_QueryDevice_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserGetDataarchiveProto.internal_static_UserGetDataarchive_QueryDevice_fieldAccessorTable.ensureFieldAccessorsInitialized(QueryDevice.class, QueryDevice.Builder.class);
        }

        private Builder() {
            this.did_ = "";
            this.sdid_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.did_ = "";
            this.sdid_ = "";
        }

        /**
         * Resets both values and the mask, so a build right after yields an all-empty message.
         */
        public QueryDevice.Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.did_ = "";
            this.sdid_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return UserGetDataarchiveProto.internal_static_UserGetDataarchive_QueryDevice_descriptor;
        }

        public QueryDevice getDefaultInstanceForType() {
            return QueryDevice.getDefaultInstance();
        }

        /**
         * Same as buildPartial plus the initialization check; with no required fields that check
         * passes.
         */
        public QueryDevice build() {
            QueryDevice result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * A zero mask skips copying, leaving the new message's constructor defaults of empty
         * strings.
         */
        public QueryDevice buildPartial() {
            QueryDevice result = new QueryDevice(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Example: after setSdid("x") alone the mask is 2, so result.did_ stays "" and
         * result.sdid_ becomes "x"; the stored String or ByteString object is shared with the
         * message as is.
         */
        private void buildPartial0(QueryDevice result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.did_ = this.did_;
            }

            if ((from_bitField0_ & 2) != 0) {
                result.sdid_ = this.sdid_;
            }

        }

        public QueryDevice.Builder clone() {
            return super.clone();
        }

        public QueryDevice.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public QueryDevice.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public QueryDevice.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public QueryDevice.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public QueryDevice.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public final QueryDevice.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final QueryDevice.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * A QueryDevice goes to the typed merge; any other Message is merged field by field by the
         * superclass.
         */
        public QueryDevice.Builder mergeFrom(Message other) {
            if (other instanceof QueryDevice) {
                return this.mergeFrom((QueryDevice)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Empty strings in other do not overwrite values already in this builder, matching proto3
         * merge rules; merging the default instance returns at once. Values are copied in their
         * stored form without decoding.
         */
        public QueryDevice.Builder mergeFrom(QueryDevice other) {
            if (other == QueryDevice.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getDid().isEmpty()) {
                    this.did_ = other.did_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                if (!other.getSdid().isEmpty()) {
                    this.sdid_ = other.sdid_;
                    this.bitField0_ |= 2;
                    this.onChanged();
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until 0 (end of input) or until parseUnknownField declines a tag; 10 is field
         * 1 and 18 is field 2. A repeated field overwrites its earlier value, invalid UTF-8
         * throws, and other tags are kept as unknown fields. onChanged runs in finally, so partial
         * changes are reported even when parsing fails.
         */
        public QueryDevice.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.did_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                this.sdid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 2;
                                break;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Rethrows the underlying IOException when the parse error wraps one;
                    // otherwise the same exception goes on.
                    throw e.unwrapIOException();
                } finally {
                    this.onChanged();
                }

                return this;
            }
        }

        /**
         * Same decode-and-cache rule as the message's getDid, applied to the builder's value.
         */
        public String getDid() {
            Object ref = this.did_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.did_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        /**
         * Same encode-and-cache rule as the message's getDidBytes.
         */
        public ByteString getDidBytes() {
            Object ref = this.did_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.did_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Rejects null; sets bit 1 even for an empty string, which then builds to the same result
         * as leaving did unset.
         */
        public QueryDevice.Builder setDid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.did_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * Restores the empty default and clears bit 1 (-2 has every bit set except the lowest), so
         * buildPartial leaves did at its default.
         */
        public QueryDevice.Builder clearDid() {
            this.did_ = QueryDevice.getDefaultInstance().getDid();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        /**
         * Validates the bytes as UTF-8 before any state changes, so a call that throws on invalid
         * bytes leaves the builder as it was.
         */
        public QueryDevice.Builder setDidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.did_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * Same decode-and-cache rule as getDid, applied to sdid_.
         */
        public String getSdid() {
            Object ref = this.sdid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.sdid_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        /**
         * Same encode-and-cache rule as getDidBytes, applied to sdid_.
         */
        public ByteString getSdidBytes() {
            Object ref = this.sdid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sdid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Rejects null and sets bit 2, so the value is copied at build time even when empty.
         */
        public QueryDevice.Builder setSdid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.sdid_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }

        /**
         * Restores the empty default and clears bit 2 (-3 has every bit set except the second), so
         * buildPartial skips sdid.
         */
        public QueryDevice.Builder clearSdid() {
            this.sdid_ = QueryDevice.getDefaultInstance().getSdid();
            this.bitField0_ &= -3;
            this.onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setDidBytes; invalid bytes throw before sdid_ or the mask change.
         */
        public QueryDevice.Builder setSdidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.sdid_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }
    }
}
