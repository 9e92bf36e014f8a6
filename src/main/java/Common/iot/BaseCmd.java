/*
 * Defines a protocol buffer message with an int32 cid (field 1), packed repeated int64 pint (2),
 * packed repeated float pfloat (3), repeated string pstr (4) and bytes pbs (5), together with a
 * mutable Builder. Parsing goes through the static PARSER, which runs a fresh Builder's
 * mergeFrom(CodedInputStream) tag loop and returns buildPartial, so every parseFrom overload ends
 * in that loop. Builders record the fields they have touched in bitField0_, and on build they hand
 * their lists to the immutable message, copying them again only when edited later. The message
 * memoizes its serialized size, hash code and initialization state, and writeTo relies on
 * getSerializedSize having stored the packed payload lengths first.
 */
package common.iot;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Instances come only from the private constructors, so callers obtain one through newBuilder,
 * getDefaultInstance or the parse methods.
 */
public final class BaseCmd extends GeneratedMessageV3 implements BaseCmdOrBuilder {
    /**
     * Shared empty message returned by getDefaultInstance; toBuilder and Builder.mergeFrom compare
     * against it by identity to skip work.
     */
    private static final BaseCmd DEFAULT_INSTANCE = new BaseCmd();
    public static final int CID_FIELD_NUMBER = 1;
    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates here. On failure the thrown
     * exception carries whatever the builder had read so far through setUnfinishedMessage, so a
     * caller can inspect a truncated message.
     */
    private static final Parser<BaseCmd> PARSER = new AbstractParser<BaseCmd>() {
        public BaseCmd parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder builder = BaseCmd.newBuilder();
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // A missing required field is reported as an InvalidProtocolBufferException, like
                // the other errors.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O errors from the stream are wrapped so that the parser's exception type
                // stays InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used rather than build, so no required-field check is made on
            // success.
            return builder.buildPartial();
        }
    };
    /**
     * Each field number combines with a wire type into the tags read by Builder.mergeFrom as
     * number * 8 + wire type; field 5 with the length-delimited type 2 gives 42.
     */
    public static final int PBS_FIELD_NUMBER = 5;
    public static final int PFLOAT_FIELD_NUMBER = 3;
    public static final int PINT_FIELD_NUMBER = 2;
    public static final int PSTR_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0;
    private int cid_ = 0;
    private ByteString pbs_ = ByteString.EMPTY;
    /**
     * Byte length of the packed pfloat payload, cached by getSerializedSize so writeTo can emit it
     * as the length prefix; -1 until first computed.
     */
    private int pfloatMemoizedSerializedSize = -1;
    private Internal.FloatList pfloat_ = GeneratedMessageV3.emptyFloatList();
    /**
     * Byte length of the packed pint payload, set by getSerializedSize for writeTo's length
     * prefix; -1 until first computed.
     */
    private int pintMemoizedSerializedSize = -1;
    private Internal.LongList pint_ = GeneratedMessageV3.emptyLongList();
    private LazyStringArrayList pstr_ = LazyStringArrayList.emptyList();
    /**
     * Tri-state cache for isInitialized: -1 unknown, 1 true, 0 false.
     */
    private byte memoizedIsInitialized;

    public static final Descriptors.Descriptor getDescriptor() {
        return iotProto.internal_static_BaseCmd_descriptor;
    }

    /**
     * Each new builder starts from the default instance, which toBuilder turns into a blank
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the given message's non-default fields into a blank builder.
     */
    public static Builder newBuilder(BaseCmd baseCmd) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(baseCmd);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static BaseCmd parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static BaseCmd parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<BaseCmd> parser() {
        return PARSER;
    }

    /**
     * Called by Builder.buildPartial. Fields keep their initializer defaults until buildPartial0
     * copies over the ones the builder marked.
     */
    private BaseCmd(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.pbs_ = ByteString.EMPTY;
        this.memoizedIsInitialized = -1;
    }

    public static BaseCmd getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BaseCmd parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream,
                extensionRegistryLite);
    }

    public static BaseCmd parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public BaseCmd getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; every field holds its protobuf default.
     */
    private BaseCmd() {
        this.memoizedIsInitialized = -1;
        this.pint_ = GeneratedMessageV3.emptyLongList();
        this.pfloat_ = GeneratedMessageV3.emptyFloatList();
        this.pstr_ = LazyStringArrayList.emptyList();
        this.pbs_ = ByteString.EMPTY;
    }

    public static BaseCmd parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    /**
     * The default instance has nothing to copy, so a fresh builder is returned without the merge
     * pass.
     */
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    public static BaseCmd parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static BaseCmd parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    /**
     * Creates a builder nested under a parent, so that its edits notify the parent builder.
     */
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static BaseCmd parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static BaseCmd parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public int getCid() {
        return this.cid_;
    }

    public static BaseCmd parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BaseCmd parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public Parser<BaseCmd> getParserForType() {
        return PARSER;
    }

    public ByteString getPbs() {
        return this.pbs_;
    }

    public float getPfloat(int i) {
        return this.pfloat_.getFloat(i);
    }

    public int getPfloatCount() {
        return this.pfloat_.size();
    }

    /**
     * Returns the internal list itself; once handed over by a builder it has been made immutable,
     * so callers cannot change the message through it.
     */
    public List<Float> getPfloatList() {
        return this.pfloat_;
    }

    public long getPint(int i) {
        return this.pint_.getLong(i);
    }

    public int getPintCount() {
        return this.pint_.size();
    }

    public List<Long> getPintList() {
        return this.pint_;
    }

    public String getPstr(int i) {
        return this.pstr_.get(i);
    }

    /**
     * Returns the element's UTF-8 bytes; the list may store each element as a String or a
     * ByteString and converts on demand.
     */
    public ByteString getPstrBytes(int i) {
        return this.pstr_.getByteString(i);
    }

    public int getPstrCount() {
        return this.pstr_.size();
    }

    public ProtocolStringList getPstrList() {
        return this.pstr_;
    }

    /**
     * Computes the encoded length once and stores it in memoizedSize; as a side effect it records
     * the packed payload lengths for writeTo. Worked example: cid 5, pint [1, 300], pfloat [2.0]
     * and nothing else give 2 (tag, varint 5) + 5 (tag, length, then 1 and 2 bytes of varints) + 6
     * (tag, length, 4 bytes) = 13.
     */
    public int getSerializedSize() {
        int i;
        int i2 = this.memoizedSize;
        if (i2 != -1) {
            return i2;
        }
        int i3 = this.cid_;
        // A zero cid is not written at all, so it adds nothing to the size.
        if (i3 != 0) {
            i = CodedOutputStream.computeInt32Size(1, i3) + 0;
        } else {
            i = 0;
        }
        int i4 = 0;
        for (int i5 = 0; i5 < this.pint_.size(); i5++) {
            // Varint size of each int64 without a tag; a negative value takes ten bytes.
            i4 += CodedOutputStream.computeInt64SizeNoTag(this.pint_.getLong(i5));
        }
        int i6 = i + i4;
        // Packed encoding adds one tag byte and a varint length prefix only when there is at least
        // one element; an empty list is left out entirely.
        if (!getPintList().isEmpty()) {
            i6 = i6 + 1 + CodedOutputStream.computeInt32SizeNoTag(i4);
        }
        this.pintMemoizedSerializedSize = i4;
        // Floats are fixed 32-bit values, so the payload is exactly four bytes per element.
        int size = getPfloatList().size() * 4;
        int i7 = i6 + size;
        if (!getPfloatList().isEmpty()) {
            i7 = i7 + 1 + CodedOutputStream.computeInt32SizeNoTag(size);
        }
        this.pfloatMemoizedSerializedSize = size;
        int i8 = 0;
        for (int i9 = 0; i9 < this.pstr_.size(); i9++) {
            // getRaw measures stored elements in whatever form they hold, avoiding a conversion
            // back to String.
            i8 += GeneratedMessageV3.computeStringSizeNoTag(this.pstr_.getRaw(i9));
        }
        // Strings are not packed: each element carries its own one-byte tag, hence the element
        // count is added.
        int size2 = i7 + i8 + getPstrList().size();
        if (!this.pbs_.isEmpty()) {
            size2 += CodedOutputStream.computeBytesSize(5, this.pbs_);
        }
        // Unknown fields kept from parsing are written back too, so they count toward the size.
        int serializedSize = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    public static BaseCmd parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return iotProto.internal_static_BaseCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(BaseCmd.class, Builder.class);
    }

    /**
     * No field is required, so the first call settles the cache at 1 and later calls return true
     * straight away.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new BaseCmd();
    }

    /**
     * Fields are written in field-number order.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect: it fills pintMemoizedSerializedSize and
        // pfloatMemoizedSerializedSize, which the length prefixes below need.
        getSerializedSize();
        int i = this.cid_;
        if (i != 0) {
            codedOutputStream.writeInt32(1, i);
        }
        if (getPintList().size() > 0) {
            // 18 is field 2 with wire type 2 (length-delimited), the packed form; the elements
            // that follow have no per-element tags.
            codedOutputStream.writeUInt32NoTag(18);
            codedOutputStream.writeUInt32NoTag(this.pintMemoizedSerializedSize);
        }
        for (int i2 = 0; i2 < this.pint_.size(); i2++) {
            codedOutputStream.writeInt64NoTag(this.pint_.getLong(i2));
        }
        if (getPfloatList().size() > 0) {
            // 26 is field 3 in packed form, followed by the byte length, which is four times the
            // element count.
            codedOutputStream.writeUInt32NoTag(26);
            codedOutputStream.writeUInt32NoTag(this.pfloatMemoizedSerializedSize);
        }
        for (int i3 = 0; i3 < this.pfloat_.size(); i3++) {
            codedOutputStream.writeFloatNoTag(this.pfloat_.getFloat(i3));
        }
        for (int i4 = 0; i4 < this.pstr_.size(); i4++) {
            // Each string gets its own field-4 tag; getRaw lets stored bytes be written without
            // re-encoding.
            GeneratedMessageV3.writeString(codedOutputStream, 4, this.pstr_.getRaw(i4));
        }
        if (!this.pbs_.isEmpty()) {
            codedOutputStream.writeBytes(5, this.pbs_);
        }
        // Unknown fields are written last, after all known ones.
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * A memoizedHashCode of 0 means not yet computed, so a hash that really comes out as 0 is
     * recomputed on every call. cid and pbs are always mixed in, while the repeated fields count
     * only when non-empty.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + getCid();
        if (getPintCount() > 0) {
            hashCode = (((hashCode * 37) + 2) * 53) + getPintList().hashCode();
        }
        if (getPfloatCount() > 0) {
            hashCode = (((hashCode * 37) + 3) * 53) + getPfloatList().hashCode();
        }
        if (getPstrCount() > 0) {
            hashCode = (((hashCode * 37) + 4) * 53) + getPstrList().hashCode();
        }
        this.memoizedHashCode = (((((hashCode * 37) + 5) * 53) + getPbs().hashCode()) * 29) + getUnknownFields().hashCode();
        return this.memoizedHashCode;
    }

    /**
     * Compares field by field, including unknown fields; an object that is not a BaseCmd falls
     * through to the superclass comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseCmd)) {
            return super.equals(obj);
        }
        BaseCmd baseCmd = (BaseCmd) obj;
        if (getCid() != baseCmd.getCid() || !getPintList().equals(baseCmd.getPintList()) || !getPfloatList().equals(baseCmd.getPfloatList()) || !getPstrList().equals(baseCmd.getPstrList()) || !getPbs().equals(baseCmd.getPbs()) || !getUnknownFields().equals(baseCmd.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Mutable counterpart of the message. The bits of bitField0_ mark which fields have been set
     * or touched: 1 cid, 2 pint, 4 pfloat, 8 pstr, 16 pbs.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BaseCmdOrBuilder {
        private int bitField0_;
        private int cid_;
        private ByteString pbs_ = ByteString.EMPTY;
        private Internal.FloatList pfloat_ = GeneratedMessageV3.emptyFloatList();
        private Internal.LongList pint_ = GeneratedMessageV3.emptyLongList();
        private LazyStringArrayList pstr_ = LazyStringArrayList.emptyList();

        public static final Descriptors.Descriptor getDescriptor() {
            return iotProto.internal_static_BaseCmd_descriptor;
        }

        /**
         * Copies only fields whose bit is set. Lists are frozen and then shared with the message
         * rather than copied, so the builder's ensure...IsMutable methods must copy them again
         * before the next edit.
         */
        private void buildPartial0(BaseCmd baseCmd) {
            int i = this.bitField0_;
            if ((i & 1) != 0) {
                baseCmd.cid_ = this.cid_;
            }
            if ((i & 2) != 0) {
                this.pint_.makeImmutable();
                baseCmd.pint_ = this.pint_;
            }
            if ((i & 4) != 0) {
                this.pfloat_.makeImmutable();
                baseCmd.pfloat_ = this.pfloat_;
            }
            if ((i & 8) != 0) {
                this.pstr_.makeImmutable();
                baseCmd.pstr_ = this.pstr_;
            }
            if ((i & 16) != 0) {
                baseCmd.pbs_ = this.pbs_;
            }
        }

        private Builder() {
        }

        /**
         * Reads tags until the end of input (tag 0) or until an end-group tag that
         * parseUnknownField declines. It appends repeated values to existing ones and overwrites
         * scalars, and it accepts both packed and unpacked forms of pint and pfloat.
         */
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Fails fast with a NullPointerException when the registry is null.
            extensionRegistryLite.getClass();
            boolean z = false;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag != 8) {
                                if (readTag != 16) {
                                    if (readTag != 18) {
                                        if (readTag != 26) {
                                            if (readTag != 29) {
                                                if (readTag != 34) {
                                                    if (readTag != 42) {
                                                        // Unrecognized tags are kept as unknown fields; a
                                                        // false result means an end-group tag, which ends
                                                        // this message.
                                                        if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                                            z = true;
                                                        }
                                                    } else {
                                                        this.pbs_ = codedInputStream.readBytes();
                                                        this.bitField0_ |= 16;
                                                    }
                                                } else {
                                                    // Field 4 must be valid UTF-8; invalid bytes throw
                                                    // InvalidProtocolBufferException.
                                                    String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                                                    ensurePstrIsMutable();
                                                    this.pstr_.add(readStringRequireUtf8);
                                                }
                                            } else {
                                                // Tag 29 is field 3 as a single fixed32 float, the
                                                // unpacked form.
                                                float readFloat = codedInputStream.readFloat();
                                                ensurePfloatIsMutable();
                                                this.pfloat_.addFloat(readFloat);
                                            }
                                        } else {
                                            // Tag 26 is a length-prefixed run of floats; pushLimit
                                            // confines reads to that run and returns the outer
                                            // limit so it can be restored afterwards.
                                            int readRawVarint32 = codedInputStream.readRawVarint32();
                                            int pushLimit = codedInputStream.pushLimit(readRawVarint32);
                                            // Cap the initial capacity reserved for the packed floats
                                            if (readRawVarint32 > 4096) {
                                                readRawVarint32 = 4096;
                                            }
                                            // When the list still has to be copied, a declared
                                            // length of 40 reserves room for 10 floats, while
                                            // 100000 is cut to 4096 and reserves 1024, with the
                                            // list growing as more floats arrive.
                                            ensurePfloatIsMutable(readRawVarint32 / 4);
                                            // Reads until the pushed limit is reached; a run whose
                                            // length is not a multiple of four fails on its last,
                                            // partial float.
                                            while (codedInputStream.getBytesUntilLimit() > 0) {
                                                this.pfloat_.addFloat(codedInputStream.readFloat());
                                            }
                                            codedInputStream.popLimit(pushLimit);
                                        }
                                    } else {
                                        // Tag 18 is a packed run of int64 varints; their count
                                        // cannot be told from the byte length, so no capacity is
                                        // reserved.
                                        int pushLimit2 = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                                        ensurePintIsMutable();
                                        while (codedInputStream.getBytesUntilLimit() > 0) {
                                            this.pint_.addLong(codedInputStream.readInt64());
                                        }
                                        codedInputStream.popLimit(pushLimit2);
                                    }
                                } else {
                                    // Tag 16 is a single unpacked int64.
                                    long readInt64 = codedInputStream.readInt64();
                                    ensurePintIsMutable();
                                    this.pint_.addLong(readInt64);
                                }
                            } else {
                                this.cid_ = codedInputStream.readInt32();
                                this.bitField0_ |= 1;
                            }
                        } else {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException surfaces the underlying IOException when the protobuf
                        // exception only wraps one.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Notifies any parent builder even when parsing fails, because fields may
                    // already have changed.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        public Builder clone() {
            return super.clone();
        }

        /**
         * Skips buildPartial0 when no bit is set, leaving every field at its default.
         */
        public BaseCmd buildPartial() {
            BaseCmd baseCmd = new BaseCmd(this);
            if (this.bitField0_ != 0) {
                buildPartial0(baseCmd);
            }
            onBuilt();
            return baseCmd;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return iotProto.internal_static_BaseCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(BaseCmd.class, Builder.class);
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Copy-on-write guard: a list shared with a built message or returned by getPfloatList is
         * immutable, so it is copied before editing. It also marks the field as set.
         */
        private void ensurePfloatIsMutable() {
            if (!this.pfloat_.isModifiable()) {
                this.pfloat_ = GeneratedMessageV3.makeMutableCopy(this.pfloat_);
            }
            this.bitField0_ |= 4;
        }

        private void ensurePintIsMutable() {
            if (!this.pint_.isModifiable()) {
                this.pint_ = GeneratedMessageV3.makeMutableCopy(this.pint_);
            }
            this.bitField0_ |= 2;
        }

        /**
         * The LazyStringArrayList copy constructor gives a modifiable list holding the same
         * elements.
         */
        private void ensurePstrIsMutable() {
            if (!this.pstr_.isModifiable()) {
                this.pstr_ = new LazyStringArrayList(this.pstr_);
            }
            this.bitField0_ |= 8;
        }

        public Builder addAllPfloat(Iterable<? extends Float> iterable) {
            ensurePfloatIsMutable();
            // Elements are appended in iteration order; a null element is rejected with a
            // NullPointerException.
            AbstractMessageLite.Builder.addAll(iterable, this.pfloat_);
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder addAllPint(Iterable<? extends Long> iterable) {
            ensurePintIsMutable();
            AbstractMessageLite.Builder.addAll(iterable, this.pint_);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addAllPstr(Iterable<String> iterable) {
            ensurePstrIsMutable();
            AbstractMessageLite.Builder.addAll(iterable, this.pstr_);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder addPfloat(float f) {
            ensurePfloatIsMutable();
            this.pfloat_.addFloat(f);
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder addPint(long j) {
            ensurePintIsMutable();
            this.pint_.addLong(j);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addPstr(String str) {
            // Rejects null with a NullPointerException before anything is changed.
            str.getClass();
            ensurePstrIsMutable();
            this.pstr_.add(str);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder addPstrBytes(ByteString byteString) {
            byteString.getClass();
            // Bytes that are not valid UTF-8 throw IllegalArgumentException, so every stored
            // element stays a valid string.
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            ensurePstrIsMutable();
            this.pstr_.add(byteString);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        /**
         * Resets every field and bit to its default; the empty lists are shared immutable
         * instances, so the next add copies them first.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.cid_ = 0;
            this.pint_ = GeneratedMessageV3.emptyLongList();
            this.pfloat_ = GeneratedMessageV3.emptyFloatList();
            this.pstr_ = LazyStringArrayList.emptyList();
            this.pbs_ = ByteString.EMPTY;
            return this;
        }

        public Builder clearCid() {
            // The mask -2 clears bit 1 only; the masks -3, -5, -9 and -17 below clear bits 2, 4, 8
            // and 16 in the same way.
            this.bitField0_ &= -2;
            this.cid_ = 0;
            onChanged();
            return this;
        }

        public Builder clearPbs() {
            this.bitField0_ &= -17;
            // Takes the empty pbs value from the default message.
            this.pbs_ = BaseCmd.getDefaultInstance().getPbs();
            onChanged();
            return this;
        }

        public Builder clearPfloat() {
            this.pfloat_ = GeneratedMessageV3.emptyFloatList();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        public Builder clearPint() {
            this.pint_ = GeneratedMessageV3.emptyLongList();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        public Builder clearPstr() {
            this.pstr_ = LazyStringArrayList.emptyList();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        public int getCid() {
            return this.cid_;
        }

        public BaseCmd getDefaultInstanceForType() {
            return BaseCmd.getDefaultInstance();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return iotProto.internal_static_BaseCmd_descriptor;
        }

        public ByteString getPbs() {
            return this.pbs_;
        }

        public float getPfloat(int i) {
            return this.pfloat_.getFloat(i);
        }

        public int getPfloatCount() {
            return this.pfloat_.size();
        }

        /**
         * Freezes the list before returning it, so callers cannot alter the builder through it;
         * the next edit makes a fresh copy.
         */
        public List<Float> getPfloatList() {
            this.pfloat_.makeImmutable();
            return this.pfloat_;
        }

        public long getPint(int i) {
            return this.pint_.getLong(i);
        }

        public int getPintCount() {
            return this.pint_.size();
        }

        public List<Long> getPintList() {
            this.pint_.makeImmutable();
            return this.pint_;
        }

        public String getPstr(int i) {
            return this.pstr_.get(i);
        }

        public ByteString getPstrBytes(int i) {
            return this.pstr_.getByteString(i);
        }

        public int getPstrCount() {
            return this.pstr_.size();
        }

        public ProtocolStringList getPstrList() {
            this.pstr_.makeImmutable();
            return this.pstr_;
        }

        public Builder setCid(int i) {
            this.cid_ = i;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        /**
         * Rejects null; an empty ByteString is accepted and is then left out when serialized.
         */
        public Builder setPbs(ByteString byteString) {
            byteString.getClass();
            this.pbs_ = byteString;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        /**
         * The index must already exist, because set does not extend the list.
         */
        public Builder setPfloat(int i, float f) {
            ensurePfloatIsMutable();
            this.pfloat_.setFloat(i, f);
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setPint(int i, long j) {
            ensurePintIsMutable();
            this.pint_.setLong(i, j);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setPstr(int i, String str) {
            str.getClass();
            ensurePstrIsMutable();
            this.pstr_.set(i, str);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        /**
         * BaseCmd.isInitialized has no required fields to check, so this returns the same message
         * that buildPartial produces.
         */
        public BaseCmd build() {
            BaseCmd buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Routes a BaseCmd to the typed merge below; other message types go through the reflective
         * merge in the superclass.
         */
        public Builder mergeFrom(Message message) {
            if (message instanceof BaseCmd) {
                return mergeFrom((BaseCmd) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Scalars are overwritten only when the source holds a non-default value, and repeated
         * fields append. When this builder's list is empty it adopts the source's list directly
         * instead of copying it, leaving the copy to the next edit. For example, merging pint [1,
         * 2] into an empty builder shares that list, while merging it into [7] yields [7, 1, 2].
         */
        public Builder mergeFrom(BaseCmd baseCmd) {
            if (baseCmd == BaseCmd.getDefaultInstance()) {
                return this;
            }
            // A zero cid in the source leaves this builder's cid unchanged.
            if (baseCmd.getCid() != 0) {
                setCid(baseCmd.getCid());
            }
            if (!baseCmd.pint_.isEmpty()) {
                if (this.pint_.isEmpty()) {
                    this.pint_ = baseCmd.pint_;
                    this.pint_.makeImmutable();
                    this.bitField0_ |= 2;
                } else {
                    ensurePintIsMutable();
                    this.pint_.addAll(baseCmd.pint_);
                }
                onChanged();
            }
            if (!baseCmd.pfloat_.isEmpty()) {
                if (this.pfloat_.isEmpty()) {
                    this.pfloat_ = baseCmd.pfloat_;
                    this.pfloat_.makeImmutable();
                    this.bitField0_ |= 4;
                } else {
                    ensurePfloatIsMutable();
                    this.pfloat_.addAll(baseCmd.pfloat_);
                }
                onChanged();
            }
            if (!baseCmd.pstr_.isEmpty()) {
                if (this.pstr_.isEmpty()) {
                    this.pstr_ = baseCmd.pstr_;
                    this.bitField0_ |= 8;
                } else {
                    ensurePstrIsMutable();
                    this.pstr_.addAll(baseCmd.pstr_);
                }
                onChanged();
            }
            // An identity comparison against the shared EMPTY constant decides whether pbs is
            // copied.
            if (baseCmd.getPbs() != ByteString.EMPTY) {
                setPbs(baseCmd.getPbs());
            }
            // Unknown fields from the source are merged with this builder's, not put in their
            // place.
            mergeUnknownFields(baseCmd.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Variant used by packed-float parsing: when a copy is needed, it reserves capacity for i
         * elements up front.
         */
        private void ensurePfloatIsMutable(int i) {
            if (!this.pfloat_.isModifiable()) {
                this.pfloat_ = GeneratedMessageV3.makeMutableCopy(this.pfloat_, i);
            }
            this.bitField0_ |= 4;
        }
    }
}
