/*
 * Holds one immutable record with the fields did, nat, p2p, relay, req_time and sign_key, and
 * converts it to and from the protobuf wire format. A nested mutable Builder assembles or merges
 * values. PARSER fills a Builder from a CodedInputStream and calls buildPartial, which copies only
 * the Builder fields whose presence bits are set. The message and the Builder keep different
 * bitField0_ layouts: the message has bits only for the three sub-messages, while the Builder has
 * one bit for each of the six fields. String fields are held as either a String or a ByteString,
 * converted on first access in the other form and cached in place. Serialization leaves out empty
 * strings, a zero req_time and unset sub-messages, and hashCode and getSerializedSize memoize
 * their results because the field values never change once built.
 */
package glbs.GetConnServersByUser;

/**
 * Protobuf type {@code GetConnServersByUser.Conninfo}
 */
public final class Conninfo extends
        com.google.protobuf.GeneratedMessageV3 implements
        ConninfoOrBuilder {
    /**
     * Field numbers from the message schema. They fix the wire tags read in Builder.mergeFrom and
     * written in writeTo, and hashCode mixes each one in ahead of its value.
     */
    public static final int DID_FIELD_NUMBER = 1;
    public static final int NAT_FIELD_NUMBER = 2;
    public static final int P2P_FIELD_NUMBER = 3;
    public static final int RELAY_FIELD_NUMBER = 4;
    public static final int REQ_TIME_FIELD_NUMBER = 9;
    public static final int SIGN_KEY_FIELD_NUMBER = 10;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance with empty strings, req_time 0 and no sub-message set. newBuilder
     * starts from it, and mergeFrom(Conninfo) returns at once when handed this exact object.
     */
    private static final Conninfo DEFAULT_INSTANCE;
    private static final com.google.protobuf.Parser<Conninfo> PARSER;

    static {
        // DEFAULT_INSTANCE must be assigned before any parse runs, because parsePartialFrom calls
        // newBuilder, which reads DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new Conninfo();
        PARSER = new com.google.protobuf.AbstractParser<Conninfo>() {
            @Override
            public Conninfo parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                Builder builder = newBuilder();
                // On each failure path below, the thrown exception carries buildPartial of
                // whatever was read so far, so a caller can inspect the partly decoded message.
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (com.google.protobuf.UninitializedMessageException e) {
                    // A missing-field error is turned into the checked protocol exception, so this
                    // method only ever throws InvalidProtocolBufferException.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    // Any other I/O failure from the stream is wrapped the same way, keeping the
                    // partial message.
                    throw new com.google.protobuf.InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the isInitialized check. With no required fields here, that
                // check would pass anyway.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Presence bits for sub-messages only: 0x1 nat, 0x2 p2p, 0x4 relay. Strings and req_time have
     * no bit and count as absent when empty or zero.
     */
    private int bitField0_;

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return GetConnServersByUserProto.internal_static_GetConnServersByUser_Conninfo_descriptor;
    }

    /**
     * <code>string did = 1;</code>
     */
    private volatile java.lang.Object did_ = "";

    public static Conninfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <code>.common.ftconn.Natinfo nat = 2;</code>
     */
    private common.ftconn.Natinfo nat_;

    public static com.google.protobuf.Parser<Conninfo> parser() {
        return PARSER;
    }

    /**
     * Compares field by field. Sub-messages must first agree on presence, so an unset nat is not
     * equal to a nat set to its default value. Unknown fields are compared too, and an object of
     * another type goes to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Conninfo)) {
            return super.equals(obj);
        }
        Conninfo other = (Conninfo) obj;

        if (!getDid()
                .equals(other.getDid())) return false;
        if (hasNat() != other.hasNat()) return false;
        if (hasNat()) {
            if (!getNat()
                    .equals(other.getNat())) return false;
        }
        if (hasP2P() != other.hasP2P()) return false;
        if (hasP2P()) {
            if (!getP2P()
                    .equals(other.getP2P())) return false;
        }
        if (hasRelay() != other.hasRelay()) return false;
        if (hasRelay()) {
            if (!getRelay()
                    .equals(other.getRelay())) return false;
        }
        // req_time is a primitive long, so it is compared by value with != and needs no presence
        // check.
        if (getReqTime()
                != other.getReqTime()) return false;
        if (!getSignKey()
                .equals(other.getSignKey())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * Caches the result in memoizedHashCode, where 0 means not yet computed, so a hash that works
     * out to exactly 0 is recomputed on every call. Each present field mixes in its number times
     * 37 and then its value times 53. Swapping values between fields therefore changes the hash,
     * and absent sub-messages add nothing, which keeps it consistent with equals. The first step,
     * for example, gives 19 * 41 = 779 plus the descriptor's hash.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        if (hasNat()) {
            hash = (37 * hash) + NAT_FIELD_NUMBER;
            hash = (53 * hash) + getNat().hashCode();
        }
        if (hasP2P()) {
            hash = (37 * hash) + P2P_FIELD_NUMBER;
            hash = (53 * hash) + getP2P().hashCode();
        }
        if (hasRelay()) {
            hash = (37 * hash) + RELAY_FIELD_NUMBER;
            hash = (53 * hash) + getRelay().hashCode();
        }
        hash = (37 * hash) + REQ_TIME_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XOR-ing its high and low halves.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getReqTime());
        hash = (37 * hash) + SIGN_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getSignKey().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * When did_ still holds the ByteString read off the wire, this decodes it as UTF-8 once and
     * stores the String back, so later calls skip the decode. did_ is volatile, so the cached
     * reference one thread writes is visible to others. Both forms hold the same text, so a race
     * only repeats the conversion.
     */
    @Override
    public java.lang.String getDid() {
        java.lang.Object ref = did_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
        }
    }

    /**
     * <code>string did = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getDidBytes() {
        // Mirror of getDid: encodes a stored String to UTF-8 once and keeps the ByteString. The
        // field's held form therefore depends on which getter ran last.
        java.lang.Object ref = did_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            did_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    @Override
    public boolean hasNat() {
        // Presence comes only from bit 0x1, not from nat_ being non-null.
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public common.ftconn.Natinfo getNat() {
        // An unset nat reads as the Natinfo default instance, never null. Call hasNat to tell
        // unset from default.
        return nat_ == null ? common.ftconn.Natinfo.getDefaultInstance() : nat_;
    }

    @Override
    public common.ftconn.NatinfoOrBuilder getNatOrBuilder() {
        return nat_ == null ? common.ftconn.Natinfo.getDefaultInstance() : nat_;
    }

    /**
     * <code>.common.ftconn.P2pSrv p2p = 3;</code>
     */
    private common.ftconn.P2pSrv p2P_;

    @Override
    public boolean hasP2P() {
        // Bit 0x2 marks p2p as present. getP2P below falls back to the default instance the same
        // way getNat does.
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public common.ftconn.P2pSrv getP2P() {
        return p2P_ == null ? common.ftconn.P2pSrv.getDefaultInstance() : p2P_;
    }

    @Override
    public common.ftconn.P2pSrvOrBuilder getP2POrBuilder() {
        return p2P_ == null ? common.ftconn.P2pSrv.getDefaultInstance() : p2P_;
    }

    /**
     * <code>.common.ftconn.RelaySrv relay = 4;</code>
     */
    private common.ftconn.RelaySrv relay_;

    @Override
    public boolean hasRelay() {
        // Bit 0x4 marks relay as present. An unset relay reads as the RelaySrv default instance.
        return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public common.ftconn.RelaySrv getRelay() {
        return relay_ == null ? common.ftconn.RelaySrv.getDefaultInstance() : relay_;
    }

    @Override
    public common.ftconn.RelaySrvOrBuilder getRelayOrBuilder() {
        return relay_ == null ? common.ftconn.RelaySrv.getDefaultInstance() : relay_;
    }

    /**
     * <code>int64 req_time = 9;</code>
     */
    private long reqTime_ = 0L;

    @Override
    public long getReqTime() {
        // Zero stands for absent: writeTo leaves it out, and mergeFrom(Conninfo) does not copy it.
        return reqTime_;
    }

    /**
     * <code>string sign_key = 10;</code>
     */
    private volatile java.lang.Object signKey_ = "";

    @Override
    public java.lang.String getSignKey() {
        // Same lazy String/ByteString caching as getDid, applied to sign_key.
        java.lang.Object ref = signKey_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            signKey_ = s;
            return s;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getSignKeyBytes() {
        // Same as getDidBytes: the UTF-8 bytes are cached in signKey_ on first call.
        java.lang.Object ref = signKey_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            signKey_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Cache for isInitialized: -1 means unknown, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    private Conninfo(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Used by Builder.buildPartial. The superclass takes the Builder's unknown fields, and
        // buildPartial0 then copies the set fields.
        super(builder);
    }

    private Conninfo() {
        // Empty strings for DEFAULT_INSTANCE and newInstance. Sub-messages stay null and reqTime_
        // stays 0, with no presence bits set.
        did_ = "";
        signKey_ = "";
    }

    @Override
    public Object newInstance(
            com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Gives the protobuf runtime a fresh empty message. The unused parameter only limits who
        // can call this overload.
        return new Conninfo();
    }

    @Override
    public com.google.protobuf.Parser<Conninfo> getParserForType() {
        return PARSER;
    }

    @Override
    public Conninfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Supplies the descriptor-based accessors behind reflective calls such as setField and
        // clearField. ensureFieldAccessorsInitialized binds the table to this class and its
        // Builder on first use.
        return GetConnServersByUserProto.internal_static_GetConnServersByUser_Conninfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Conninfo.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields. The only value ever stored is 1, so every call returns
        // true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Writes fields in number order 1, 2, 3, 4, 9, 10, then the unknown fields kept from
        // parsing. isStringEmpty takes either held form, so no String/ByteString conversion
        // happens here. A default message writes nothing apart from unknown fields, while a
        // sub-message is written whenever its bit is set, even if it equals its default.
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(did_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 1, did_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(2, getNat());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(3, getP2P());
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            output.writeMessage(4, getRelay());
        }
        if (reqTime_ != 0L) {
            output.writeInt64(9, reqTime_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(signKey_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 10, signKey_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Must total exactly the bytes writeTo emits, using the same skip rules. The sum is cached
        // in memoizedSize, where -1 means not yet computed. For example, did "ab" with every other
        // field at default costs 4 bytes: one tag byte, one length byte and two data bytes.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(did_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, did_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getNat());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getP2P());
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getRelay());
        }
        // A zero req_time adds nothing. A negative one costs 11 bytes, one tag byte plus ten
        // varint bytes, because int64 values are sign-extended to 64 bits on the wire.
        if (reqTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(9, reqTime_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(signKey_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(10, signKey_);
        }
        // Unknown fields kept from parsing count toward the size, matching the last step of
        // writeTo.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    public static Conninfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Each parseFrom overload delegates to PARSER. The byte-based ones fail with
        // InvalidProtocolBufferException, while the stream-based ones below go through
        // parseWithIOException, so plain I/O failures surface as IOException.
        return PARSER.parseFrom(data);
    }

    public static Conninfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Conninfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Conninfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Conninfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Conninfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Conninfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Conninfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Conninfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read back to back from one stream. A stream already at its end yields null.
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Conninfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Conninfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Conninfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance skips the merge, so this returns an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Conninfo prototype) {
        // Copies prototype through mergeFrom(Conninfo), so its empty strings and zero req_time
        // stay unset in the new Builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging from the default instance would add nothing, so that case gets a plain new
        // Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // Builder attached to a parent builder, for editing this message as a nested field of
        // another. Its changes are reported to that parent.
        return new Builder(parent);
    }

    /**
     * Protobuf type {@code GetConnServersByUser.Conninfo}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            ConninfoOrBuilder {
        /**
         * One presence bit per field: 0x1 did, 0x2 nat, 0x4 p2p, 0x8 relay, 0x10 req_time, 0x20
         * sign_key. buildPartial0 maps the sub-message bits to the message's narrower layout.
         */
        private int bitField0_;

        /**
         * Holds either a String or a ByteString, like the message field. setDidBytes stores the
         * ByteString as given.
         */
        private Object did_ = "";

        /**
         * Only one holder is active for each sub-message: the plain value nat_ until
         * getNatFieldBuilder runs, after which natBuilder_ owns the value and nat_ is set to null.
         * The p2p and relay pairs below follow the same rule.
         */
        private common.ftconn.Natinfo nat_;
        private com.google.protobuf.SingleFieldBuilderV3<
                common.ftconn.Natinfo, common.ftconn.Natinfo.Builder, common.ftconn.NatinfoOrBuilder> natBuilder_;

        /**
         * <code>.common.ftconn.Natinfo nat = 2;</code>
         */
        public Builder setNat(common.ftconn.Natinfo value) {
            // Replaces nat outright and sets bit 0x2. The explicit null check covers only the
            // plain path; when natBuilder_ exists, the value goes to setMessage instead.
            if (natBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                nat_ = value;
            } else {
                natBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private common.ftconn.P2pSrv p2P_;

        /**
         * <code>.common.ftconn.P2pSrv p2p = 3;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                common.ftconn.P2pSrv, common.ftconn.P2pSrv.Builder, common.ftconn.P2pSrvOrBuilder> p2PBuilder_;

        /**
         * Same replace rules as setNat, using bit 0x4.
         */
        public Builder setP2P(common.ftconn.P2pSrv value) {
            if (p2PBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                p2P_ = value;
            } else {
                p2PBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private common.ftconn.RelaySrv relay_;

        /**
         * <code>.common.ftconn.RelaySrv relay = 4;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                common.ftconn.RelaySrv, common.ftconn.RelaySrv.Builder, common.ftconn.RelaySrvOrBuilder> relayBuilder_;

        /**
         * Same replace rules as setNat, using bit 0x8.
         */
        public Builder setRelay(common.ftconn.RelaySrv value) {
            if (relayBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                relay_ = value;
            } else {
                relayBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Kept apart from its 0x10 bit, so setReqTime(0) still marks req_time as set in the
         * Builder. The built message has no such bit and treats 0 as absent.
         */
        private long reqTime_;

        /**
         * <code>int64 req_time = 9;</code>
         */
        @Override
        public long getReqTime() {
            return reqTime_;
        }

        private java.lang.Object signKey_ = "";

        /**
         * <code>string sign_key = 10;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getSignKeyBytes() {
            // Same caching as the message's getSignKeyBytes: a stored String is encoded once and
            // replaced by its ByteString.
            java.lang.Object ref = signKey_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                signKey_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        private Builder() {

            // With the library flag off, no field builder exists yet, and the sub-message values
            // live in nat_, p2P_ and relay_.
            maybeForceBuilderInitialization();
        }

        private Builder(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            // The parent is notified through onChanged when this Builder changes.
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return GetConnServersByUserProto.internal_static_GetConnServersByUser_Conninfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GetConnServersByUserProto.internal_static_GetConnServersByUser_Conninfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Conninfo.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            // When the library's alwaysUseFieldBuilders flag is on, all three sub-message field
            // builders are created now. Otherwise each is created on first need, by a getXBuilder
            // call or by parsing.
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getNatFieldBuilder();
                getP2PFieldBuilder();
                getRelayFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields. The lines below reset every field and bit,
            // and dispose and drop the field builders instead of clearing them, so the next use
            // starts from a fresh holder seeded with the default.
            super.clear();
            bitField0_ = 0;
            did_ = "";
            nat_ = null;
            if (natBuilder_ != null) {
                natBuilder_.dispose();
                natBuilder_ = null;
            }
            p2P_ = null;
            if (p2PBuilder_ != null) {
                p2PBuilder_.dispose();
                p2PBuilder_ = null;
            }
            relay_ = null;
            if (relayBuilder_ != null) {
                relayBuilder_.dispose();
                relayBuilder_ = null;
            }
            reqTime_ = 0L;
            signKey_ = "";
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return GetConnServersByUserProto.internal_static_GetConnServersByUser_Conninfo_descriptor;
        }

        @Override
        public Conninfo getDefaultInstanceForType() {
            return Conninfo.getDefaultInstance();
        }

        @Override
        public Conninfo build() {
            // Conninfo.isInitialized always returns true, so this never throws and acts like
            // buildPartial.
            Conninfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Conninfo buildPartial() {
            // Fields are copied only when some bit is set. With bitField0_ at 0, the result keeps
            // its field initializers: empty strings, req_time 0 and no sub-message. onBuilt then
            // updates the change tracking used with a parent builder.
            Conninfo result = new Conninfo(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(Conninfo result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // did is copied only with bit 0x1. The String or ByteString moves over in whatever
                // form it is held.
                result.did_ = did_;
            }
            // The built message uses its own presence bits: nat, p2p and relay map to 1, 2 and 4
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // The value comes from the field builder's build() when one exists, otherwise from
                // the plain nat_.
                result.nat_ = natBuilder_ == null
                        ? nat_
                        : natBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.p2P_ = p2PBuilder_ == null
                        ? p2P_
                        : p2PBuilder_.build();
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.relay_ = relayBuilder_ == null
                        ? relay_
                        : relayBuilder_.build();
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                // Copied whenever bit 0x10 is set, even when the value is 0. The message then
                // treats that 0 as absent.
                result.reqTime_ = reqTime_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.signKey_ = signKey_;
            }
            // The fresh result starts at 0, so the OR acts as an assignment. For example, Builder
            // bits 0x0A (nat and relay) become message bits 0x05.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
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
            // A Conninfo takes the typed merge below. Any other message goes through the
            // superclass's descriptor-based merge.
            if (other instanceof Conninfo) {
                return mergeFrom((Conninfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Conninfo other) {
            // The shared default instance has nothing to contribute, so this returns without
            // touching the Builder or calling onChanged.
            if (other == Conninfo.getDefaultInstance()) return this;
            // Merges in proto3 style: a string or req_time from other overwrites this Builder only
            // when it is non-empty or non-zero, so defaults in other never erase values already
            // here. Sub-messages present in other are merged into any existing value instead of
            // replacing it.
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasNat()) {
                mergeNat(other.getNat());
            }
            if (other.hasP2P()) {
                mergeP2P(other.getP2P());
            }
            if (other.hasRelay()) {
                mergeRelay(other.getRelay());
            }
            if (other.getReqTime() != 0L) {
                setReqTime(other.getReqTime());
            }
            if (!other.getSignKey().isEmpty()) {
                signKey_ = other.signKey_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            // Unknown fields from other are added to those already held. onChanged then runs once
            // more, even if nothing above changed.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the Builder can always be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new java.lang.NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is the field number shifted left by 3, plus the wire type. For
                    // example, 10 = 1<<3|2 for did as length-delimited and 72 = 9<<3|0 for
                    // req_time as a varint. readTag returns 0 at the end of input. A repeated
                    // scalar keeps the last value read.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            // Reads straight into the nested builder that getNatFieldBuilder
                            // creates on demand, so a repeated nat field merges instead of
                            // replacing. This also moves the value out of nat_.
                            input.readMessage(
                                    getNatFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            input.readMessage(
                                    getP2PFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            input.readMessage(
                                    getRelayFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 72: {
                            reqTime_ = input.readInt64();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 72
                        case 82: {
                            signKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 82
                        default: {
                            // parseUnknownField keeps the field for re-serialization and returns
                            // false only for an end-group tag.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException turns a wrapped plain I/O error back into an IOException, so
                // the caller sees the original cause.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure as well as success, because fields read before an error have
                // already been merged into this Builder.
                onChanged();
            } // finally
            return this;
        }

        /**
         * <code>string did = 1;</code>
         */
        @Override
        public java.lang.String getDid() {
            // Decodes a held ByteString once and caches the String, as the message's getDid does.
            java.lang.Object ref = did_;
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                did_ = s;
                return s;
            } else {
                return (java.lang.String) ref;
            }
        }

        /**
         * <code>string did = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getDidBytes() {
            // Encodes a held String once and caches the ByteString.
            java.lang.Object ref = did_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                did_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>string did = 1;</code>
         */
        public Builder setDid(
                java.lang.String value) {
            // An empty string still sets bit 0x1, although writeTo later leaves empty strings out.
            if (value == null) {throw new NullPointerException();}
            did_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>string did = 1;</code>
         */
        public Builder clearDid() {
            // Restores the default instance's empty string and clears bit 0x1.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <code>string did = 1;</code>
         */
        public Builder setDidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Throws IllegalArgumentException when the bytes are not valid UTF-8, before the field
            // or its bit changes.
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        @Override
        public boolean hasNat() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public common.ftconn.Natinfo getNat() {
            // Reads through the field builder while one exists, since nat_ is null from then on.
            if (natBuilder_ == null) {
                return nat_ == null ? common.ftconn.Natinfo.getDefaultInstance() : nat_;
            } else {
                return natBuilder_.getMessage();
            }
        }

        /**
         * <code>.common.ftconn.Natinfo nat = 2;</code>
         */
        public Builder setNat(common.ftconn.Natinfo.Builder builderForValue) {
            // builderForValue is built at once, so later edits to it do not reach this field.
            if (natBuilder_ == null) {
                nat_ = builderForValue.build();
            } else {
                natBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>.common.ftconn.Natinfo nat = 2;</code>
         */
        public Builder mergeNat(common.ftconn.Natinfo value) {
            // With no field builder, a nat that is set and not the default instance is merged by
            // switching to a nested builder. An unset or default nat is simply replaced by value.
            // When a field builder already exists, the merge goes straight to it.
            if (natBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0) &&
                        nat_ != null &&
                        nat_ != common.ftconn.Natinfo.getDefaultInstance()) {
                    getNatBuilder().mergeFrom(value);
                } else {
                    nat_ = value;
                }
            } else {
                natBuilder_.mergeFrom(value);
            }
            if (nat_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        /**
         * <code>.common.ftconn.Natinfo nat = 2;</code>
         */
        public Builder clearNat() {
            // Clears the bit, the value and the field builder together, so hasNat and getNat agree
            // afterwards.
            bitField0_ = (bitField0_ & ~0x00000002);
            nat_ = null;
            if (natBuilder_ != null) {
                natBuilder_.dispose();
                natBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.common.ftconn.Natinfo nat = 2;</code>
         */
        public common.ftconn.Natinfo.Builder getNatBuilder() {
            // Marks nat as present before handing out the nested builder, because edits made
            // through it must reach the built message. Merely calling this makes hasNat true.
            bitField0_ |= 0x00000002;
            onChanged();
            return getNatFieldBuilder().getBuilder();
        }

        /**
         * <code>.common.ftconn.Natinfo nat = 2;</code>
         */
        @Override
        public common.ftconn.NatinfoOrBuilder getNatOrBuilder() {
            // Returns a live view while a field builder exists, otherwise the stored or default
            // message. Unlike getNatBuilder, it does not set the bit.
            if (natBuilder_ != null) {
                return natBuilder_.getMessageOrBuilder();
            } else {
                return nat_ == null ?
                        common.ftconn.Natinfo.getDefaultInstance() : nat_;
            }
        }

        private com.google.protobuf.SingleFieldBuilderV3<
                common.ftconn.Natinfo, common.ftconn.Natinfo.Builder, common.ftconn.NatinfoOrBuilder>
        getNatFieldBuilder() {
            // Creates the holder lazily, seeded with the current nat or its default. Through
            // getParentForChildren, nested edits call this Builder's onChanged. nat_ is then
            // nulled, leaving the holder as the only source of the value.
            if (natBuilder_ == null) {
                natBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        common.ftconn.Natinfo, common.ftconn.Natinfo.Builder, common.ftconn.NatinfoOrBuilder>(
                        getNat(),
                        getParentForChildren(),
                        isClean());
                nat_ = null;
            }
            return natBuilder_;
        }

        @Override
        public boolean hasP2P() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public common.ftconn.P2pSrv getP2P() {
            // Reads through the field builder while one exists, as getNat does.
            if (p2PBuilder_ == null) {
                return p2P_ == null ? common.ftconn.P2pSrv.getDefaultInstance() : p2P_;
            } else {
                return p2PBuilder_.getMessage();
            }
        }

        /**
         * <code>.common.ftconn.P2pSrv p2p = 3;</code>
         */
        public Builder setP2P(common.ftconn.P2pSrv.Builder builderForValue) {
            // Builds builderForValue at once and sets bit 0x4.
            if (p2PBuilder_ == null) {
                p2P_ = builderForValue.build();
            } else {
                p2PBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>.common.ftconn.P2pSrv p2p = 3;</code>
         */
        public Builder mergeP2P(common.ftconn.P2pSrv value) {
            // Same merge rules as mergeNat, keyed on bit 0x4.
            if (p2PBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0) &&
                        p2P_ != null &&
                        p2P_ != common.ftconn.P2pSrv.getDefaultInstance()) {
                    getP2PBuilder().mergeFrom(value);
                } else {
                    p2P_ = value;
                }
            } else {
                p2PBuilder_.mergeFrom(value);
            }
            if (p2P_ != null) {
                bitField0_ |= 0x00000004;
                onChanged();
            }
            return this;
        }

        /**
         * <code>.common.ftconn.P2pSrv p2p = 3;</code>
         */
        public Builder clearP2P() {
            // Clears p2p's bit, value and field builder together.
            bitField0_ = (bitField0_ & ~0x00000004);
            p2P_ = null;
            if (p2PBuilder_ != null) {
                p2PBuilder_.dispose();
                p2PBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.common.ftconn.P2pSrv p2p = 3;</code>
         */
        public common.ftconn.P2pSrv.Builder getP2PBuilder() {
            // Sets bit 0x4 before returning the nested builder, so calling this alone makes hasP2P
            // true.
            bitField0_ |= 0x00000004;
            onChanged();
            return getP2PFieldBuilder().getBuilder();
        }

        /**
         * <code>.common.ftconn.P2pSrv p2p = 3;</code>
         */
        @Override
        public common.ftconn.P2pSrvOrBuilder getP2POrBuilder() {
            // A live view while a field builder exists; the bit is left untouched.
            if (p2PBuilder_ != null) {
                return p2PBuilder_.getMessageOrBuilder();
            } else {
                return p2P_ == null ?
                        common.ftconn.P2pSrv.getDefaultInstance() : p2P_;
            }
        }

        private com.google.protobuf.SingleFieldBuilderV3<
                common.ftconn.P2pSrv, common.ftconn.P2pSrv.Builder, common.ftconn.P2pSrvOrBuilder>
        getP2PFieldBuilder() {
            // Lazy holder seeded with the current p2p; p2P_ is nulled afterwards.
            if (p2PBuilder_ == null) {
                p2PBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        common.ftconn.P2pSrv, common.ftconn.P2pSrv.Builder, common.ftconn.P2pSrvOrBuilder>(
                        getP2P(),
                        getParentForChildren(),
                        isClean());
                p2P_ = null;
            }
            return p2PBuilder_;
        }

        @Override
        public boolean hasRelay() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public common.ftconn.RelaySrv getRelay() {
            // Reads through the field builder while one exists, as getNat does.
            if (relayBuilder_ == null) {
                return relay_ == null ? common.ftconn.RelaySrv.getDefaultInstance() : relay_;
            } else {
                return relayBuilder_.getMessage();
            }
        }

        /**
         * <code>.common.ftconn.RelaySrv relay = 4;</code>
         */
        public Builder setRelay(common.ftconn.RelaySrv.Builder builderForValue) {
            // Builds builderForValue at once and sets bit 0x8.
            if (relayBuilder_ == null) {
                relay_ = builderForValue.build();
            } else {
                relayBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>.common.ftconn.RelaySrv relay = 4;</code>
         */
        public Builder mergeRelay(common.ftconn.RelaySrv value) {
            // Same merge rules as mergeNat, keyed on bit 0x8.
            if (relayBuilder_ == null) {
                if (((bitField0_ & 0x00000008) != 0) &&
                        relay_ != null &&
                        relay_ != common.ftconn.RelaySrv.getDefaultInstance()) {
                    getRelayBuilder().mergeFrom(value);
                } else {
                    relay_ = value;
                }
            } else {
                relayBuilder_.mergeFrom(value);
            }
            if (relay_ != null) {
                bitField0_ |= 0x00000008;
                onChanged();
            }
            return this;
        }

        /**
         * <code>.common.ftconn.RelaySrv relay = 4;</code>
         */
        public Builder clearRelay() {
            // Clears relay's bit, value and field builder together.
            bitField0_ = (bitField0_ & ~0x00000008);
            relay_ = null;
            if (relayBuilder_ != null) {
                relayBuilder_.dispose();
                relayBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.common.ftconn.RelaySrv relay = 4;</code>
         */
        public common.ftconn.RelaySrv.Builder getRelayBuilder() {
            // Sets bit 0x8 before returning the nested builder, so calling this alone makes
            // hasRelay true.
            bitField0_ |= 0x00000008;
            onChanged();
            return getRelayFieldBuilder().getBuilder();
        }

        /**
         * <code>.common.ftconn.RelaySrv relay = 4;</code>
         */
        @Override
        public common.ftconn.RelaySrvOrBuilder getRelayOrBuilder() {
            // A live view while a field builder exists; the bit is left untouched.
            if (relayBuilder_ != null) {
                return relayBuilder_.getMessageOrBuilder();
            } else {
                return relay_ == null ?
                        common.ftconn.RelaySrv.getDefaultInstance() : relay_;
            }
        }

        private com.google.protobuf.SingleFieldBuilderV3<
                common.ftconn.RelaySrv, common.ftconn.RelaySrv.Builder, common.ftconn.RelaySrvOrBuilder>
        getRelayFieldBuilder() {
            // Lazy holder seeded with the current relay; relay_ is nulled afterwards.
            if (relayBuilder_ == null) {
                relayBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        common.ftconn.RelaySrv, common.ftconn.RelaySrv.Builder, common.ftconn.RelaySrvOrBuilder>(
                        getRelay(),
                        getParentForChildren(),
                        isClean());
                relay_ = null;
            }
            return relayBuilder_;
        }

        /**
         * <code>int64 req_time = 9;</code>
         */
        public Builder setReqTime(long value) {
            // Sets bit 0x10 for any value, 0 included.
            reqTime_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>int64 req_time = 9;</code>
         */
        public Builder clearReqTime() {
            // Clears bit 0x10 and resets the value to 0.
            bitField0_ = (bitField0_ & ~0x00000010);
            reqTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <code>string sign_key = 10;</code>
         */
        @Override
        public java.lang.String getSignKey() {
            // Decodes a held ByteString once and caches the String.
            java.lang.Object ref = signKey_;
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                signKey_ = s;
                return s;
            } else {
                return (java.lang.String) ref;
            }
        }

        /**
         * <code>string sign_key = 10;</code>
         */
        public Builder setSignKey(
                java.lang.String value) {
            // An empty string still sets bit 0x20.
            if (value == null) {throw new NullPointerException();}
            signKey_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>string sign_key = 10;</code>
         */
        public Builder clearSignKey() {
            // Restores the default instance's empty string and clears bit 0x20.
            signKey_ = getDefaultInstance().getSignKey();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * <code>string sign_key = 10;</code>
         */
        public Builder setSignKeyBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Rejects bytes that are not valid UTF-8 before the field or its bit changes.
            checkByteStringIsUtf8(value);
            signKey_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces the whole set of unknown fields that buildPartial passes to the message.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Adds to the held unknown fields; mergeFrom(Conninfo) uses this for other's unknown
            // fields.
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
