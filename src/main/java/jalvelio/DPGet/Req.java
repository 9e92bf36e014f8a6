/*
 * Holds a request message in the protobuf wire format, with string fields, a packed int list, two
 * booleans and a 64-bit field, as an immutable message class plus a mutable nested Builder.
 * Callers fill a Builder through its setters or its stream mergeFrom, then buildPartial copies
 * only the fields whose presence bit is set into a new message. PARSER decodes bytes along that
 * same Builder path. To encode, the message first computes and memoizes its size, because writeTo
 * needs the packed-list length stored during that pass. String fields switch lazily between String
 * and UTF-8 ByteString forms and cache whichever form was last asked for, in both the message and
 * the Builder.
 */
package jalvelio.DPGet;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial. The superclass takes the builder's unknown fields, and the
     * field initializers give each field its default until buildPartial0 overwrites the fields the
     * builder marked as set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Builds the default-valued instance kept in DEFAULT_INSTANCE and returned by newInstance; the
     * assignments give the same values as the field initializers.
     */
    private Req() {
        accessToken_ = "";
        did_ = "";
        sdid_ = "";
        dpid_ = emptyIntList();
    }

    /**
     * The runtime calls this to get a fresh default-valued Req; the parameter is ignored.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return DPGetProto.internal_static_DPGet_Req_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds the reflective accessors to Req and Req.Builder on
     * first use, so reflective get and set calls work without further setup.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return DPGetProto.internal_static_DPGet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Req.Builder.class);
    }

    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString of UTF-8 bytes for the same text. It is volatile, so a
     * form cached by one thread's getter is seen as a whole object by other threads.
     */
    private volatile Object accessToken_ = "";

    /**
     * Decodes a ByteString to text once and stores the String back, so later calls return it
     * without decoding. The field starts as a ByteString when the Builder received it through
     * setAccessTokenBytes.
     */
    public String getAccessToken() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }

    /**
     * Mirror of getAccessToken: it encodes the text to UTF-8 once and caches the ByteString, which
     * replaces the String until getAccessToken converts it back.
     */
    public ByteString getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6 is written with wire tag 50 (6 << 3 | 2, length-delimited), the tag the Builder's
     * stream parser matches; its getters use the same String/ByteString caching as the access
     * token.
     */
    public static final int DID_FIELD_NUMBER = 6;
    private volatile Object did_ = "";

    public String getDid() {
        Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            did_ = s;
            return s;
        }
    }

    public ByteString getDidBytes() {
        Object ref = did_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            did_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 7 uses wire tag 58 (7 << 3 | 2).
     */
    public static final int SDID_FIELD_NUMBER = 7;
    private volatile Object sdid_ = "";

    public String getSdid() {
        Object ref = sdid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            sdid_ = s;
            return s;
        }
    }

    public ByteString getSdidBytes() {
        Object ref = sdid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            sdid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int DPID_FIELD_NUMBER = 8;
    /**
     * In a built message this is either the shared empty list or a list the Builder froze before
     * handing it over, so getDpidList returns it without copying.
     */
    private Internal.IntList dpid_ = emptyIntList();

    public List<Integer> getDpidList() {
        return dpid_;
    }

    public int getDpidCount() {
        return dpid_.size();
    }

    /**
     * The index must be in 0 to getDpidCount() - 1; the list's getInt rejects any other value.
     */
    public int getDpid(int index) {
        return dpid_.getInt(index);
    }

    /**
     * Byte length of the packed dpid payload, without its tag or length prefix. getSerializedSize
     * sets it and writeTo reads it; it is -1 until the first size computation.
     */
    private int dpidMemoizedSerializedSize = -1;

    /**
     * Booleans are varints, so field 9 uses tag 72 (9 << 3 | 0).
     */
    public static final int REAL_TIME_FIELD_NUMBER = 9;
    private boolean realTime_ = false;

    public boolean getRealTime() {
        return realTime_;
    }

    /**
     * Field 10 is a plain varint (tag 80) that is not zigzag-encoded, so any negative value takes
     * 10 bytes on the wire.
     */
    public static final int CHAN_NUM_FIELD_NUMBER = 10;
    private long chanNum_ = 0L;

    public long getChanNum() {
        return chanNum_;
    }

    /**
     * Field 11 uses tag 88 (11 << 3 | 0).
     */
    public static final int NEED_DEFAULT_FIELD_NUMBER = 11;
    private boolean needDefault_ = false;

    public boolean getNeedDefault() {
        return needDefault_;
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No field is checked, so the first call stores 1 and returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Emits fields in field-number order and skips any field equal to its default (empty string,
     * empty list, false or 0), so a default message writes only its unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Must run first, because it fills dpidMemoizedSerializedSize, which becomes the length
        // prefix of the packed list below; the returned size itself is discarded.
        getSerializedSize();
        if (!isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 6, did_);
        }
        if (!isStringEmpty(sdid_)) {
            GeneratedMessageV3.writeString(output, 7, sdid_);
        }
        // 66 is field 8 with the length-delimited wire type (8 << 3 | 2), which is the packed
        // form: one tag and one length, followed by the values with no per-element tags.
        if (getDpidList().size() > 0) {
            output.writeUInt32NoTag(66);
            output.writeUInt32NoTag(dpidMemoizedSerializedSize);
        }
        // With an empty list this loop writes nothing, which matches the header skipped above.
        for (int i = 0; i < dpid_.size(); i++) {
            output.writeInt32NoTag(dpid_.getInt(i));
        }
        if (realTime_ != false) {
            output.writeBool(9, realTime_);
        }
        if (chanNum_ != 0L) {
            output.writeInt64(10, chanNum_);
        }
        if (needDefault_ != false) {
            output.writeBool(11, needDefault_);
        }
        // Unknown fields kept from parsing are written last, so unrecognized data survives a
        // parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * Computed once and cached in memoizedSize, which holds because a built message's field values
     * don't change.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(6, did_);
        }
        if (!isStringEmpty(sdid_)) {
            size += GeneratedMessageV3.computeStringSize(7, sdid_);
        }
        {
            // Example: dpid [1, 300] gives 1 + 2 = 3 payload bytes; adding the one-byte tag 66 and
            // a one-byte length prefix makes the field cost 5 bytes. A negative id costs 10 bytes,
            // because int32 negatives are sign-extended to 64-bit varints.
            int dataSize = 0;
            for (int i = 0; i < dpid_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(dpid_.getInt(i));
            }
            size += dataSize;
            if (!getDpidList().isEmpty()) {
                // One byte for tag 66, since any varint below 128 fits in a single byte.
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even for an empty list (as 0), so writeTo never reads the -1 sentinel after a
            // size pass.
            dpidMemoizedSerializedSize = dataSize;
        }
        if (realTime_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(9, realTime_);
        }
        if (chanNum_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(10, chanNum_);
        }
        if (needDefault_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(11, needDefault_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded string values, so a message holding a ByteString equals one holding the
     * same text as a String. Objects that are not Req fall back to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (!getDid()
                .equals(other.getDid())) return false;
        if (!getSdid()
                .equals(other.getSdid())) return false;
        if (!getDpidList()
                .equals(other.getDpidList())) return false;
        if (getRealTime()
                != other.getRealTime()) return false;
        if (getChanNum()
                != other.getChanNum()) return false;
        if (getNeedDefault()
                != other.getNeedDefault()) return false;
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    /**
     * Mixes in the descriptor, then each field number and value with fixed multipliers; dpid
     * contributes only when it is non-empty, the same condition under which it is serialized. The
     * result is cached in memoizedHashCode with 0 meaning not yet computed, so a hash that happens
     * to be 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        if (getDpidCount() > 0) {
            hash = (37 * hash) + DPID_FIELD_NUMBER;
            hash = (53 * hash) + getDpidList().hashCode();
        }
        hash = (37 * hash) + REAL_TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getRealTime());
        hash = (37 * hash) + CHAN_NUM_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChanNum());
        hash = (37 * hash) + NEED_DEFAULT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getNeedDefault());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All the parseFrom overloads delegate to PARSER. The byte, buffer and ByteString forms report
     * malformed input as InvalidProtocolBufferException, while the stream forms let a plain
     * IOException through via parseWithIOException.
     */
    public static Req parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can be read back to back from one stream.
     */
    public static Req parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into a blank Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The result holds the prototype's non-default fields, copied through mergeFrom(Req).
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to merge, so it gets a fresh Builder directly; any other
     * instance has its non-default fields merged in.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A Builder created with a parent reports its changes to that parent through onChanged, as
     * builders of nested messages need.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of Req. bitField0_ records which fields were touched, one bit per field
     * in declaration order from 0x01 (access token) to 0x40 (needDefault), and building copies
     * only the marked fields.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return DPGetProto.internal_static_DPGet_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DPGetProto.internal_static_DPGet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Req.Builder.class);
        }

        // Construct using jalvelio.DPGet.Req.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * Resets every value and clears all presence bits, leaving the builder equivalent to a new
         * one; super.clear also drops unknown fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            did_ = "";
            sdid_ = "";
            dpid_ = emptyIntList();
            realTime_ = false;
            chanNum_ = 0L;
            needDefault_ = false;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return DPGetProto.internal_static_DPGet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        /**
         * Req.isInitialized always returns true, so this never throws and gives the same result as
         * buildPartial.
         */
        @Override
        public Req build() {
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * When no bit is set, the result keeps its field-initializer defaults and the copy step is
         * skipped.
         */
        @Override
        public Req buildPartial() {
            Req result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.sdid_ = sdid_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                // The list is frozen before it is shared, so the builder and the message hold the
                // same object. A later change through the builder goes through
                // ensureDpidIsMutable, which copies the frozen list first, so the built message is
                // unchanged.
                dpid_.makeImmutable();
                result.dpid_ = dpid_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.realTime_ = realTime_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.chanNum_ = chanNum_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.needDefault_ = needDefault_;
            }
        }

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
         * Only another Req takes the typed path below; other message types go through the
         * reflective superclass merge.
         */
        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * String and scalar fields overwrite only when the other message's value is non-default,
         * and dpid values are appended rather than replaced. Example: this builder holds dpid [1]
         * and other holds [2, 3], giving [1, 2, 3]; an empty access token in other leaves this
         * builder's token as it was.
         */
        public Builder mergeFrom(Req other) {
            if (other == Req.getDefaultInstance())
                return this;
            if (!other.getAccessToken().isEmpty()) {
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                sdid_ = other.sdid_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.dpid_.isEmpty()) {
                // When this list is empty, the other message's list is adopted without copying and
                // frozen; the next add makes a private copy.
                if (dpid_.isEmpty()) {
                    dpid_ = other.dpid_;
                    dpid_.makeImmutable();
                    bitField0_ |= 0x00000008;
                } else {
                    ensureDpidIsMutable();
                    dpid_.addAll(other.dpid_);
                }
                onChanged();
            }
            // The setters are used for scalars so that the presence bit and onChanged are applied
            // the same way as for callers.
            if (other.getRealTime() != false) {
                setRealTime(other.getRealTime());
            }
            if (other.getChanNum() != 0L) {
                setChanNum(other.getChanNum());
            }
            if (other.getNeedDefault() != false) {
                setNeedDefault(other.getNeedDefault());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is passed on to parseUnknownField, so a null registry is rejected
            // before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input or at a pushed limit, which ends the
                    // loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with an
                            // InvalidProtocolBufferException, which is the same rule the Bytes
                            // setters enforce with checkByteStringIsUtf8.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 50: {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 50
                        case 58: {
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 58
                        // Tag 64 is field 8 as a single unpacked varint (8 << 3 | 0). Both this
                        // form and the packed form 66 are accepted, and both append to the list.
                        case 64: {
                            int v = input.readInt32();
                            ensureDpidIsMutable();
                            dpid_.addInt(v);
                            break;
                        } // case 64
                        // The length prefix bounds a sub-range with pushLimit; values are read
                        // until it is used up, then popLimit restores the outer limit. Several
                        // chunks of either form are appended in the order they arrive.
                        case 66: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureDpidIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                dpid_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 66
                        case 72: {
                            realTime_ = input.readBool();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 72
                        case 80: {
                            chanNum_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 80
                        case 88: {
                            needDefault_ = input.readBool();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 88
                        // Unrecognized tags are kept as unknown fields for writeTo.
                        // parseUnknownField returns false only for an end-group tag, which ends
                        // this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns an exception that wraps an IOException back into that
                // IOException for the caller.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder sees any fields already read.
                onChanged();
            } // finally
            return this;
        }

        /**
         * One presence bit per field. The setters, both mergeFrom methods and ensureDpidIsMutable
         * set bits, the clear methods reset them, and buildPartial0 reads them.
         */
        private int bitField0_;

        private Object accessToken_ = "";

        public String getAccessToken() {
            Object ref = accessToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected up front. An empty string is accepted and sets the presence bit, but
         * the built message still leaves it out of the encoding.
         */
        public Builder setAccessToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder clearAccessToken() {
            // Resets the field to the default instance's value, which is the empty string.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * The bytes must be valid UTF-8 before they are stored, the same rule the stream parser
         * applies.
         */
        public Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private Object did_ = "";

        public String getDid() {
            Object ref = did_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                did_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getDidBytes() {
            Object ref = did_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                did_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setDid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder clearDid() {
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        public Builder setDidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private Object sdid_ = "";

        public String getSdid() {
            Object ref = sdid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                sdid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getSdidBytes() {
            Object ref = sdid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                sdid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setSdid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder clearSdid() {
            sdid_ = getDefaultInstance().getSdid();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        public Builder setSdidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private Internal.IntList dpid_ = emptyIntList();

        /**
         * Copies the list only when it is frozen: the shared empty list, a list adopted in
         * mergeFrom, or one frozen by getDpidList or buildPartial0. It then marks the field
         * present.
         */
        private void ensureDpidIsMutable() {
            if (!dpid_.isModifiable()) {
                dpid_ = makeMutableCopy(dpid_);
            }
            bitField0_ |= 0x00000008;
        }

        /**
         * Freezes the list before returning it, so callers can't change builder state through the
         * view; the next mutating call makes a private copy.
         */
        public List<Integer> getDpidList() {
            dpid_.makeImmutable();
            return dpid_;
        }

        public int getDpidCount() {
            return dpid_.size();
        }

        public int getDpid(int index) {
            return dpid_.getInt(index);
        }

        /**
         * The index must already exist; setInt fails for an out-of-range index instead of growing
         * the list.
         */
        public Builder setDpid(
                int index, int value) {

            ensureDpidIsMutable();
            dpid_.setInt(index, value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder addDpid(int value) {

            ensureDpidIsMutable();
            dpid_.addInt(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Appends the values in iteration order after whatever the list already holds.
         */
        public Builder addAllDpid(
                Iterable<? extends Integer> values) {
            ensureDpidIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, dpid_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Replaces the list with the shared empty list rather than clearing it in place, because
         * the current list may be shared with a built message.
         */
        public Builder clearDpid() {
            dpid_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        private boolean realTime_;

        public boolean getRealTime() {
            return realTime_;
        }


        public Builder setRealTime(boolean value) {

            realTime_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Also clears the presence bit, so a later buildPartial leaves the message's default of
         * false.
         */
        public Builder clearRealTime() {
            bitField0_ = (bitField0_ & ~0x00000010);
            realTime_ = false;
            onChanged();
            return this;
        }

        private long chanNum_;

        public long getChanNum() {
            return chanNum_;
        }


        /**
         * Any long is accepted. A value of 0 is stored and marks presence but is omitted on the
         * wire, since 0 is the default.
         */
        public Builder setChanNum(long value) {

            chanNum_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        public Builder clearChanNum() {
            bitField0_ = (bitField0_ & ~0x00000020);
            chanNum_ = 0L;
            onChanged();
            return this;
        }

        private boolean needDefault_;

        public boolean getNeedDefault() {
            return needDefault_;
        }


        public Builder setNeedDefault(boolean value) {

            needDefault_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        public Builder clearNeedDefault() {
            bitField0_ = (bitField0_ & ~0x00000040);
            needDefault_ = false;
            onChanged();
            return this;
        }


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
     * Shared default-valued instance. getDefaultInstance returns it, newBuilder starts from it,
     * and mergeFrom(Req) and toBuilder compare against it by identity.
     */
    private static final Req DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom does not check isInitialized. On any failure it attaches the fields read so
     * far as the unfinished message, and it wraps a plain IOException in an
     * InvalidProtocolBufferException.
     */
    private static final Parser<Req>
            PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing goes through a fresh Builder, so a decoded message gets the same presence
            // handling as one assembled by hand.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Returns the shared PARSER, which keeps no state between calls.
     */
    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
