/*
 * Defines the Req message: four string fields (accessToken, did, sdid, lockSlat) and two int32
 * fields (totpType, expiredNum), each with a protobuf field number, plus any unknown fields read
 * from the wire. A Req cannot be changed once built. Callers fill a Builder, which uses bitField0_
 * to record which fields were set. buildPartial then copies only those fields into a new Req.
 * Parsing runs through the same path: PARSER creates a Builder, Builder.mergeFrom reads tags from
 * a CodedInputStream, and buildPartial produces the result. Serialization leaves out fields still
 * at "" or 0, and string fields keep whichever of String or ByteString was last needed.
 */
package smartlock.SLTotpGet;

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

/**
 * Read-only message type; every getter here also exists on Builder through ReqOrBuilder, so code
 * that reads fields can accept either.
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Used only by buildPartial; the field initializers first set every value to its default, and
     * buildPartial0 then overwrites the fields whose bits are set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Builds the all-default instance held in DEFAULT_INSTANCE and returned by newInstance, with
     * every string "" and both ints 0.
     */
    private Req() {
        accessToken_ = "";
        did_ = "";
        sdid_ = "";
        lockSlat_ = "";
    }

    /**
     * The protobuf runtime calls this to make a blank instance reflectively; the parameter only
     * selects this overload.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Descriptor shared with Builder.getDescriptor and getDescriptorForType; reflective access
        // and hashCode depend on it.
        return SLTotpGetProto.internal_static_SLTotpGet_Req_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflection accessor table to Req and Builder on first use; later calls return
        // the table already bound.
        return SLTotpGetProto.internal_static_SLTotpGet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Builder.class);
    }

    /**
     * Field numbers appear in the wire tags: tag = number << 3 | wire type, so field 1 as a
     * length-delimited string has tag 10.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";
    public static final int DID_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object did_ = "";
    public static final int SDID_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object sdid_ = "";
    public static final int LOCK_SLAT_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object lockSlat_ = "";
    public static final int TOTP_TYPE_FIELD_NUMBER = 6;
    /**
     * Plain int with default 0; proto3-style scalars have no presence bit on the built message, so
     * an unset value and an explicit 0 look the same.
     */
    private int totpType_ = 0;
    public static final int EXPIRED_NUM_FIELD_NUMBER = 7;
    private int expiredNum_ = 0;

    /**
     * If the field holds bytes from parsing, decodes them as UTF-8 once and stores the String, so
     * later calls return it without decoding again.
     */
    @Override
    public String getAccessToken() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }
    /**
     * Reverse of getAccessToken: encodes the String to UTF-8 once and stores the ByteString, so
     * writeTo and later byte access reuse it.
     */
    @Override
    public ByteString
    getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            ByteString b = 
                    ByteString.copyFromUtf8(
                            (String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same lazy String/ByteString caching as getAccessToken, applied to did_.
     */
    @Override
    public String getDid() {
        Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            did_ = s;
            return s;
        }
    }
    @Override
    public ByteString
    getDidBytes() {
        Object ref = did_;
        if (ref instanceof String) {
            ByteString b = 
                    ByteString.copyFromUtf8(
                            (String) ref);
            did_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same lazy caching as getAccessToken, applied to sdid_.
     */
    @Override
    public String getSdid() {
        Object ref = sdid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            sdid_ = s;
            return s;
        }
    }
    @Override
    public ByteString
    getSdidBytes() {
        Object ref = sdid_;
        if (ref instanceof String) {
            ByteString b = 
                    ByteString.copyFromUtf8(
                            (String) ref);
            sdid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same lazy caching as getAccessToken, applied to lockSlat_.
     */
    @Override
    public String getLockSlat() {
        Object ref = lockSlat_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            lockSlat_ = s;
            return s;
        }
    }
    @Override
    public ByteString
    getLockSlatBytes() {
        Object ref = lockSlat_;
        if (ref instanceof String) {
            ByteString b = 
                    ByteString.copyFromUtf8(
                            (String) ref);
            lockSlat_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Returns 0 both when the field was never set and when it was set to 0.
     */
    @Override
    public int getTotpType() {
        return totpType_;
    }

    @Override
    public int getExpiredNum() {
        return expiredNum_;
    }

    /**
     * Three-state cache: -1 means not yet checked, 1 means initialized, 0 means not; no field is
     * required, so the check always ends at 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and empty strings and zero ints are
        // left out, so a default Req serializes to zero bytes apart from unknown fields.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 2, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            GeneratedMessageV3.writeString(output, 3, sdid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(lockSlat_)) {
            GeneratedMessageV3.writeString(output, 5, lockSlat_);
        }
        if (totpType_ != 0) {
            // int32 goes out as a varint; a negative value takes ten bytes because it is
            // sign-extended to 64 bits.
            output.writeInt32(6, totpType_);
        }
        if (expiredNum_ != 0) {
            output.writeInt32(7, expiredNum_);
        }
        // Unknown fields kept from parsing are written last, so a message parsed and written again
        // keeps data this class does not declare.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; a Req never changes after it is built, so the first computed
        // size stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            // For example, accessToken "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5;
            // adding totpType 1 adds 2 more, for a total of 7.
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(2, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            size += GeneratedMessageV3.computeStringSize(3, sdid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(lockSlat_)) {
            size += GeneratedMessageV3.computeStringSize(5, lockSlat_);
        }
        if (totpType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, totpType_);
        }
        if (expiredNum_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, expiredNum_);
        }
        // Must match exactly what writeTo emits, including the same empty and zero checks;
        // otherwise length-prefixed output would be wrong.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identical references take the fast path; the field checks below compare decoded Strings,
        // so a Req holding ByteString data equals one holding the same text as String.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            // A non-Req argument is handed to the base class, which compares reflectively by
            // descriptor and fields.
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (!getDid()
                .equals(other.getDid())) return false;
        if (!getSdid()
                .equals(other.getSdid())) return false;
        if (!getLockSlat()
                .equals(other.getLockSlat())) return false;
        if (getTotpType()
                != other.getTotpType()) return false;
        if (getExpiredNum()
                != other.getExpiredNum()) return false;
        // Unknown fields count toward equality, so two messages with the same declared values but
        // different extra wire data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed; if a hash really comes out as 0 it is recomputed
        // on each call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each value is mixed in after its field number, so the same value in two different fields
        // changes the hash differently; the descriptor hash separates message types.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        hash = (37 * hash) + LOCK_SLAT_FIELD_NUMBER;
        hash = (53 * hash) + getLockSlat().hashCode();
        hash = (37 * hash) + TOTP_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getTotpType();
        hash = (37 * hash) + EXPIRED_NUM_FIELD_NUMBER;
        hash = (53 * hash) + getExpiredNum();
        // Unknown fields are included, which keeps hashCode consistent with equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte[] overloads all hand off to PARSER and throw
     * InvalidProtocolBufferException on malformed input.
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
    /**
     * The stream overloads report a failing stream as an IOException instead of wrapping it in a
     * protobuf exception.
     */
    public static Req parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static Req parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from a single stream.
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
    /**
     * Reads directly from a CodedInputStream the caller supplies, sharing its position and limits.
     */
    public static Req parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static Req parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starting from the default instance gives a Builder with nothing set, through the
        // shortcut in toBuilder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Req prototype) {
        // Only non-empty strings and non-zero ints of prototype are copied, following
        // mergeFrom(Req).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance because it would copy nothing.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    
    /**
     * Mutable counterpart of Req that also serves as the parse target. It is not meant to be
     * shared across threads, which is why its fields are not volatile.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {
        public static final Descriptors.Descriptor
                getDescriptor() {
            return SLTotpGetProto.internal_static_SLTotpGet_Req_descriptor;
        }
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SLTotpGetProto.internal_static_SLTotpGet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }
        
        /**
         * Used by newBuilder and toBuilder; every field starts at its default with no bits set.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent is passed to the superclass so it can be notified when this builder
            // changes.
            super(parent);

        }
        @Override
        public Builder clear() {
            super.clear();
            // Clearing every bit means a later buildPartial skips buildPartial0 and returns an
            // all-default Req.
            bitField0_ = 0;
            accessToken_ = "";
            did_ = "";
            sdid_ = "";
            lockSlat_ = "";
            totpType_ = 0;
            expiredNum_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
                getDescriptorForType() {
            return SLTotpGetProto.internal_static_SLTotpGet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // isInitialized is always true here, so build never throws and returns the same result
            // as buildPartial.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            Req result = new Req(this);
            // When no field has been set, the copy step is skipped and the new Req keeps its
            // constructor defaults.
            if (bitField0_ != 0) { buildPartial0(result); }
            // Marks this builder as built so later changes notify the parent again.
            onBuilt();
            return result;
        }

        /**
         * Bit layout: 0x01 accessToken, 0x02 did, 0x04 sdid, 0x08 lockSlat, 0x10 totpType, 0x20
         * expiredNum; for example bitField0_ = 0x11 copies only accessToken_ and totpType_.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The stored object moves over as it is, String or ByteString, with no conversion.
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.sdid_ = sdid_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.lockSlat_ = lockSlat_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.totpType_ = totpType_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.expiredNum_ = expiredNum_;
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
        @Override
        public Builder mergeFrom(Message other) {
            // A Req takes the typed merge below; any other Message goes through the reflective
            // merge in the base class.
            if (other instanceof Req) {
                return mergeFrom((Req)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Req other) {
            // Comparing by reference against the default instance skips all work when nothing
            // could be copied.
            if (other == Req.getDefaultInstance()) return this;
            // Only non-empty values overwrite, so merging can never reset a field to "": if this
            // builder has did "x" and other has did "", did stays "x".
            if (!other.getAccessToken().isEmpty()) {
                // Copies other's raw field object instead of the decoded String, so bytes are not
                // converted unless someone reads them later.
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
            if (!other.getLockSlat().isEmpty()) {
                lockSlat_ = other.lockSlat_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // The setters set the presence bit; a 0 in other is treated as not set and leaves this
            // builder's value alone.
            if (other.getTotpType() != 0) {
                setTotpType(other.getTotpType());
            }
            if (other.getExpiredNum() != 0) {
                setExpiredNum(other.getExpiredNum());
            }
            // Unknown fields from other are combined with this builder's own.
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
            // A null registry is rejected before anything is read, so the builder is left
            // untouched.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = field 1 << 3 | 2, meaning length-delimited.
                        case 10: {
                            // Invalid UTF-8 makes this throw, so bad text is rejected while
                            // parsing and not later on access.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 42: {
                            lockSlat_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 42
                        // 48 = field 6 << 3 | 0, meaning varint; expiredNum uses 56 = 7 << 3 | 0.
                        case 48: {
                            totpType_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 48
                        case 56: {
                            expiredNum_ = input.readInt32();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 56
                        default: {
                            // Unrecognized tags, or known numbers with an unexpected wire type,
                            // are kept as unknown fields; parseUnknownField returns false on an
                            // end-group tag, and that stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; 
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an IOException from the stream, the original
                // IOException is thrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent is still told about the fields that
                // were read before the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * One bit per field, laid out as listed at buildPartial0; clear and the clearX methods
         * unset bits, and the setters and parser set them.
         */
        private int bitField0_;

        /**
         * Holds a String or a ByteString like the field in Req, starting as "".
         */
        private Object accessToken_ = "";
        
        /**
         * Decodes stored bytes once and keeps the String for later calls.
         */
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
        
        /**
         * Encodes the String once and keeps the ByteString for later calls.
         */
        public ByteString
                getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        public Builder setAccessToken(
                String value) {
            // null is refused; "" is accepted and still sets the bit, which buildPartial then
            // copies as "", the same as the default.
            if (value == null) { throw new NullPointerException(); }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        
        public Builder clearAccessToken() {
            // Resets to the default instance's value ("") and clears the bit so buildPartial does
            // not copy this field.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        
        public Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes that are not valid UTF-8 are refused, so the field always holds decodable
            // text.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Same String/ByteString storage as accessToken_, for field 2.
         */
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
        
        public ByteString
                getDidBytes() {
            Object ref = did_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                did_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * Same null check and bit handling as setAccessToken, using bit 0x02.
         */
        public Builder setDid(
                String value) {
            if (value == null) { throw new NullPointerException(); }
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
        
        /**
         * Same UTF-8 check as setAccessTokenBytes before storing.
         */
        public Builder setDidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Same storage pattern for field 3, whose bit is 0x04.
         */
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
        
        public ByteString
                getSdidBytes() {
            Object ref = sdid_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                sdid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * Same null check and bit handling as setAccessToken, using bit 0x04.
         */
        public Builder setSdid(
                String value) {
            if (value == null) { throw new NullPointerException(); }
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
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Same storage pattern for field 5, whose bit is 0x08.
         */
        private Object lockSlat_ = "";
        
        public String getLockSlat() {
            Object ref = lockSlat_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                lockSlat_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        
        public ByteString
                getLockSlatBytes() {
            Object ref = lockSlat_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                lockSlat_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        
        /**
         * Same null check and bit handling as setAccessToken, using bit 0x08.
         */
        public Builder setLockSlat(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            lockSlat_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        
        public Builder clearLockSlat() {
            lockSlat_ = getDefaultInstance().getLockSlat();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        
        /**
         * Refuses null and non-UTF-8 bytes before storing them.
         */
        public Builder setLockSlatBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            lockSlat_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private int totpType_ ;
        
        public int getTotpType() {
            return totpType_;
        }
        
        /**
         * Accepts any int, 0 and negatives included, and sets bit 0x10; a negative value still
         * serializes as ten bytes.
         */
        public Builder setTotpType(int value) {

            totpType_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        
        public Builder clearTotpType() {
            // Clears bit 0x10 and resets the value to 0, so buildPartial leaves the Req default in
            // place.
            bitField0_ = (bitField0_ & ~0x00000010);
            totpType_ = 0;
            onChanged();
            return this;
        }

        private int expiredNum_ ;
        
        public int getExpiredNum() {
            return expiredNum_;
        }
        
        /**
         * Accepts any int and sets bit 0x20.
         */
        public Builder setExpiredNum(int value) {

            expiredNum_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        
        /**
         * Clears bit 0x20 and resets the value to 0.
         */
        public Builder clearExpiredNum() {
            bitField0_ = (bitField0_ & ~0x00000020);
            expiredNum_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set instead of merging it.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with the ones already held; mergeFrom(Req) uses
            // this.
            return super.mergeUnknownFields(unknownFields);
        }


        
    }

    /**
     * Shared all-default Req; newBuilder starts from it, and mergeFrom compares against it by
     * reference, so it must stay the single default instance.
     */
    private static final Req DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Req>
            PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every parse starts from a fresh, empty Builder, so nothing carries over between
            // parses.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was read before the error, so callers can inspect the partial
                // message from the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Turned into an InvalidProtocolBufferException so callers only need to handle one
                // failure type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other stream errors are wrapped in the same way, again with the partial message
                // attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which cannot fail here because no field
            // is required.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the single shared parser that every parseFrom overload uses.
     */
    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        // Returns the same PARSER, for code that parses through the Message interface.
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        // Returns the shared default instance, the same one getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}
