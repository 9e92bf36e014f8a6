/*
 * Holds a read-only protocol buffer request with an access token, page, page size, needMconf flag
 * and a repeated qdpids integer field, plus a Builder that collects values and a parser that fills
 * a Builder from the wire. PARSER calls Builder.mergeFrom on a CodedInputStream, then
 * buildPartial, which copies into a new Req only the fields whose bitField0_ bits are set. writeTo
 * first calls getSerializedSize, because it writes the packed qdpids length that call caches.
 * Serialized size and hash code are cached in the message after first use.
 */
package userdevice.DPDeviceList;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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

public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    /**
     * Each tag the builder's parser matches is the field number shifted left three bits, ORed with
     * the wire type: field 1 with length-delimited type 2 gives 10, fields 5, 6 and 7 with varint
     * type 0 give 40, 48 and 56, and field 8 gives 64 unpacked or 66 packed.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int NEED_MCONF_FIELD_NUMBER = 7;
    public static final int PAGE_FIELD_NUMBER = 5;
    public static final int PAGE_SIZE_FIELD_NUMBER = 6;
    public static final int QDPIDS_FIELD_NUMBER = 8;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message. toBuilder and Builder.mergeFrom compare against it by identity to skip
     * work.
     */
    private static final Req DEFAULT_INSTANCE = new Req();
    /**
     * Parses by filling a fresh builder, so the parse rules live in Builder.mergeFrom.
     */
    private static final Parser<Req> PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = Req.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // On each failure path, whatever the builder had read so far is built and attached
                // to the thrown exception. Plain IOExceptions and uninitialized-message errors are
                // converted to InvalidProtocolBufferException first.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    /**
     * Holds either a String or a UTF-8 ByteString. Each getter converts to the form it needs and
     * caches that form here, so the field's type flips between reads.
     */
    private volatile Object accessToken_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    private boolean needMconf_;
    private int page_;
    private int pageSize_;
    private Internal.IntList qdpids_;
    /**
     * Byte length of the packed qdpids payload without tag or length prefix. It stays -1 until
     * getSerializedSize fills it, and writeTo depends on it.
     */
    private int qdpidsMemoizedSerializedSize;

    /**
     * Starts every field at its default. buildPartial0 then overwrites only the fields whose
     * builder bits are set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.accessToken_ = "";
        this.page_ = 0;
        this.pageSize_ = 0;
        this.needMconf_ = false;
        this.qdpids_ = GeneratedMessageV3.emptyIntList();
        this.qdpidsMemoizedSerializedSize = -1;
        this.memoizedIsInitialized = (byte) -1;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DPDeviceListProto.internal_static_DPDeviceList_Req_descriptor;
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    /**
     * Copies the prototype's non-default fields and unknown fields into a fresh builder.
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    private Req() {
        this.accessToken_ = "";
        this.page_ = 0;
        this.pageSize_ = 0;
        this.needMconf_ = false;
        this.qdpids_ = GeneratedMessageV3.emptyIntList();
        this.qdpidsMemoizedSerializedSize = -1;
        this.memoizedIsInitialized = (byte) -1;
    }

    @Override
    public final boolean isInitialized() {
        // No field is checked here, so an uncomputed cache becomes 1 and true is returned.
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DPDeviceListProto.internal_static_DPDeviceList_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
    }

    @Override
    public String getAccessToken() {
        // Bytes read from the wire are decoded on first use, and the String replaces them so later
        // calls skip decoding.
        Object obj = this.accessToken_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.accessToken_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getAccessTokenBytes() {
        // Mirror of getAccessToken: a String is encoded once to UTF-8 and the bytes are cached for
        // later serialization.
        Object obj = this.accessToken_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.accessToken_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public int getPage() {
        return this.page_;
    }

    @Override
    public int getPageSize() {
        return this.pageSize_;
    }

    @Override
    public boolean getNeedMconf() {
        return this.needMconf_;
    }

    @Override
    public List<Integer> getQdpidsList() {
        return this.qdpids_;
    }

    @Override
    public int getQdpidsCount() {
        return this.qdpids_.size();
    }

    @Override
    public int getQdpids(int index) {
        return this.qdpids_.getInt(index);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called only for its side effect of filling qdpidsMemoizedSerializedSize, which the
        // packed length prefix below needs. Skipping it would write -1 as the length.
        getSerializedSize();
        // Fields equal to their defaults (empty token, zero numbers, false) are left out of the
        // output, so the reader sees defaults for them.
        if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, this.accessToken_);
        }
        int page = this.page_;
        if (page != 0) {
            // Page and page size are written as unsigned 32-bit varints, so a negative int costs
            // five bytes.
            output.writeUInt32(5, page);
        }
        int pageSize = this.pageSize_;
        if (pageSize != 0) {
            output.writeUInt32(6, pageSize);
        }
        boolean needMconf = this.needMconf_;
        if (needMconf) {
            output.writeBool(7, needMconf);
        }
        if (getQdpidsList().size() > 0) {
            // For a non-empty list, writes tag 66 (field 8, length-delimited) and then the payload
            // length. The elements follow with no tags of their own.
            output.writeUInt32NoTag(66);
            output.writeUInt32NoTag(this.qdpidsMemoizedSerializedSize);
        }
        for (int i = 0; i < this.qdpids_.size(); i++) {
            // Each element is a signed int32 varint: values 0 to 127 take one byte, and any
            // negative value takes ten.
            output.writeInt32NoTag(this.qdpids_.getInt(i));
        }
        // Fields the parser did not recognise are kept and written back after the known fields.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. After that the cached total is returned without
        // walking the fields.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int fieldsSize = 0;
        if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            fieldsSize = 0 + GeneratedMessageV3.computeStringSize(1, this.accessToken_);
        }
        int page = this.page_;
        if (page != 0) {
            fieldsSize += CodedOutputStream.computeUInt32Size(5, page);
        }
        int pageSize = this.pageSize_;
        if (pageSize != 0) {
            fieldsSize += CodedOutputStream.computeUInt32Size(6, pageSize);
        }
        boolean needMconf = this.needMconf_;
        if (needMconf) {
            fieldsSize += CodedOutputStream.computeBoolSize(7, needMconf);
        }
        // Sum of the element varint sizes. For qdpids [1, 300] this is 1 + 2 = 3.
        int qdpidsSize = 0;
        for (int i = 0; i < this.qdpids_.size(); i++) {
            qdpidsSize += CodedOutputStream.computeInt32SizeNoTag(this.qdpids_.getInt(i));
        }
        int size = fieldsSize + qdpidsSize;
        if (!getQdpidsList().isEmpty()) {
            // Adds one byte for tag 66 plus the varint size of the payload length. For [1, 300]
            // this gives 1 + 1 + 3 = 5 bytes in total.
            size = size + 1 + CodedOutputStream.computeInt32SizeNoTag(qdpidsSize);
        }
        // Cached here so writeTo can write the packed length without recomputing it.
        this.qdpidsMemoizedSerializedSize = qdpidsSize;
        int serializedSize = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            // Another message type is not a Req, so comparison falls to the inherited equals.
            return super.equals(obj);
        }
        Req req = (Req) obj;
        // Two requests are equal when every field matches and their unknown fields match too, so
        // decoded and raw tokens with the same text compare equal.
        return getAccessToken().equals(req.getAccessToken()) && getPage() == req.getPage() && getPageSize() == req.getPageSize() && getNeedMconf() == req.getNeedMconf() && getQdpidsList().equals(req.getQdpidsList()) && getUnknownFields().equals(req.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a real hash of 0 would be recomputed on
        // every call.
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        // Starts from 779 plus the descriptor hash, then mixes each field in as field number times
        // 37 and value times 53, in field-number order.
        int hashCode = ((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getAccessToken().hashCode()) * 37) + 5) * 53) + getPage()) * 37) + 6) * 53) + getPageSize()) * 37) + 7) * 53) + Internal.hashBoolean(getNeedMconf());
        // qdpids is mixed in only when non-empty, so an empty list hashes the same as one never
        // set.
        if (getQdpidsCount() > 0) {
            hashCode = (((hashCode * 37) + 8) * 53) + getQdpidsList().hashCode();
        }
        // The unknown-field hash is folded in last with multiplier 29.
        int result = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    /**
     * Every parseFrom overload hands its input to PARSER. The InputStream and CodedInputStream
     * forms rethrow plain IOExceptions from the stream.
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

    public static Req parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one Req.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The shared default has nothing to copy, so it gets a bare builder. Any other message is
        // merged into a new one.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    /**
     * Mutable counterpart of Req. Setters record which fields were touched in bitField0_, and
     * buildPartial reads those bits to decide what to copy.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
        private Object accessToken_;
        /**
         * Bit 1 accessToken, 2 page, 4 pageSize, 8 needMconf, 16 qdpids. The clear methods remove
         * a bit with its complement: -2, -3, -5, -9 and -17.
         */
        private int bitField0_;
        private boolean needMconf_;
        private int pageSize_;
        private int page_;
        private Internal.IntList qdpids_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DPDeviceListProto.internal_static_DPDeviceList_Req_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DPDeviceListProto.internal_static_DPDeviceList_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
        }

        private Builder() {
            this.accessToken_ = "";
            this.qdpids_ = GeneratedMessageV3.emptyIntList();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.accessToken_ = "";
            this.qdpids_ = GeneratedMessageV3.emptyIntList();
        }

        /**
         * Resets every field and all set bits, so a later build yields a message equal to the
         * default.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.accessToken_ = "";
            this.page_ = 0;
            this.pageSize_ = 0;
            this.needMconf_ = false;
            this.qdpids_ = GeneratedMessageV3.emptyIntList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DPDeviceListProto.internal_static_DPDeviceList_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // Nothing in this message is required, so the uninitialized-message exception is not
            // reached by the shown isInitialized.
            Req result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public Req buildPartial() {
            // The new Req starts at defaults and gets builder values only where bits are set. With
            // no bits set, the copy step is skipped.
            Req result = new Req(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // Lets the base builder react to a completed build before the result is returned.
            onBuilt();
            return result;
        }

        private void buildPartial0(Req result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.accessToken_ = this.accessToken_;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.page_ = this.page_;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.pageSize_ = this.pageSize_;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.needMconf_ = this.needMconf_;
            }
            if ((from_bitField0_ & 16) != 0) {
                // The list is frozen and shared with the result rather than copied. A later
                // builder mutation copies it first through ensureQdpidsIsMutable, so the built
                // message never changes.
                this.qdpids_.makeImmutable();
                result.qdpids_ = this.qdpids_;
            }
        }

        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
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
            // A Req goes through the field-by-field merge below. Other messages use the reflective
            // merge of the base builder.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Req other) {
            // Merging the shared default adds nothing, so it returns at once and skips onChanged.
            if (other == Req.getDefaultInstance()) {
                return this;
            }
            // Only non-default values overwrite. For example, merging a message with page 0 leaves
            // a builder page of 3 unchanged, because 0 cannot be told apart from unset.
            if (!other.getAccessToken().isEmpty()) {
                // Copies whichever form, String or ByteString, the other message holds, without
                // decoding it.
                this.accessToken_ = other.accessToken_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (other.getPage() != 0) {
                setPage(other.getPage());
            }
            if (other.getPageSize() != 0) {
                setPageSize(other.getPageSize());
            }
            if (other.getNeedMconf()) {
                setNeedMconf(other.getNeedMconf());
            }
            // Repeated values are appended, not replaced. When this builder's list is empty, it
            // shares the other's list frozen instead of copying, and the first later mutation
            // makes a copy.
            if (!other.qdpids_.isEmpty()) {
                if (this.qdpids_.isEmpty()) {
                    this.qdpids_ = other.qdpids_;
                    this.qdpids_.makeImmutable();
                    this.bitField0_ |= 16;
                } else {
                    ensureQdpidsIsMutable();
                    this.qdpids_.addAll(other.qdpids_);
                }
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Dereferences the registry so that a null registry fails with NullPointerException
            // before any bytes are read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                this.accessToken_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                            } else if (tag == 40) {
                                this.page_ = input.readUInt32();
                                this.bitField0_ |= 2;
                            } else if (tag == 48) {
                                this.pageSize_ = input.readUInt32();
                                this.bitField0_ |= 4;
                            } else if (tag == 56) {
                                this.needMconf_ = input.readBool();
                                this.bitField0_ |= 8;
                            } else if (tag == 64) {
                                // Unpacked form of qdpids: one tagged varint per element, appended
                                // in order.
                                int v = input.readInt32();
                                ensureQdpidsIsMutable();
                                this.qdpids_.addInt(v);
                            } else if (tag == 66) {
                                // Packed form: the limit confines reads to the declared length, so
                                // the loop stops at the end of this field's bytes. Popping the
                                // limit restores the outer bound.
                                int length = input.pushLimit(input.readRawVarint32());
                                ensureQdpidsIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.qdpids_.addInt(input.readInt32());
                                }
                                input.popLimit(length);
                            } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows an IOException that was wrapped inside the protobuf exception
                        // as itself.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Listeners are notified even when parsing fails, because fields read before
                    // the error have already changed the builder.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public String getAccessToken() {
            Object ref = this.accessToken_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref).toStringUtf8();
                this.accessToken_ = s;
                return s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getAccessTokenBytes() {
            Object ref = this.accessToken_;
            if (ref instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.accessToken_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) ref;
        }

        public Builder setAccessToken(String value) {
            if (value != null) {
                this.accessToken_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearAccessToken() {
            // Takes the token value from the default instance and clears bit 1, so buildPartial
            // leaves the result's default in place.
            this.accessToken_ = Req.getDefaultInstance().getAccessToken();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        public Builder setAccessTokenBytes(ByteString value) {
            if (value != null) {
                // Rejects bytes that are not valid UTF-8, so getAccessToken can later decode them.
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.accessToken_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public int getPage() {
            return this.page_;
        }

        /**
         * Any int is stored and bit 2 is set, but a value of 0 is still left out when the built
         * message is serialized.
         */
        public Builder setPage(int value) {
            this.page_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearPage() {
            // -3 is the complement of 2, so only the page bit is cleared.
            this.bitField0_ &= -3;
            this.page_ = 0;
            onChanged();
            return this;
        }

        @Override
        public int getPageSize() {
            return this.pageSize_;
        }

        public Builder setPageSize(int value) {
            this.pageSize_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearPageSize() {
            // -5 clears only the page-size bit, 4.
            this.bitField0_ &= -5;
            this.pageSize_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean getNeedMconf() {
            return this.needMconf_;
        }

        public Builder setNeedMconf(boolean value) {
            this.needMconf_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearNeedMconf() {
            // -9 clears only the needMconf bit, 8.
            this.bitField0_ &= -9;
            this.needMconf_ = false;
            onChanged();
            return this;
        }

        /**
         * Copies the list when it is frozen or shared, for example after buildPartial,
         * getQdpidsList or a sharing merge. It also marks bit 16 so the list is carried into the
         * next build.
         */
        private void ensureQdpidsIsMutable() {
            if (!this.qdpids_.isModifiable()) {
                this.qdpids_ = GeneratedMessageV3.makeMutableCopy(this.qdpids_);
            }
            this.bitField0_ |= 16;
        }

        @Override
        public List<Integer> getQdpidsList() {
            // Freezes the list before handing it out, so callers cannot mutate it and the next
            // builder change makes a private copy.
            this.qdpids_.makeImmutable();
            return this.qdpids_;
        }

        @Override
        public int getQdpidsCount() {
            return this.qdpids_.size();
        }

        @Override
        public int getQdpids(int index) {
            return this.qdpids_.getInt(index);
        }

        public Builder setQdpids(int index, int value) {
            ensureQdpidsIsMutable();
            // The index must already exist, from 0 to count minus 1. This replaces a value and
            // never grows the list.
            this.qdpids_.setInt(index, value);
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder addQdpids(int value) {
            ensureQdpidsIsMutable();
            this.qdpids_.addInt(value);
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder addAllQdpids(Iterable<? extends Integer> values) {
            ensureQdpidsIsMutable();
            // Appends each value in iteration order after making the list private to this builder.
            AbstractMessageLite.Builder.addAll(values, this.qdpids_);
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearQdpids() {
            // Points back at the shared empty list and clears bit 16 instead of emptying the
            // current list, which may be shared with a built message.
            this.qdpids_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -17;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
