/*
 * Models one order-update request as a protocol buffer message with five fields: an access token,
 * an order id, an int sub value, a nested SkuInfo message and an extension string. Messages come
 * from two paths. One is parsing bytes through the shared PARSER, which feeds a Builder's stream
 * mergeFrom and then calls buildPartial. The other is setting fields on a Builder from newBuilder
 * or toBuilder. The Builder records set fields in its own bit mask and copies only those into the
 * message. Serialization, size, equality and hashing skip default-valued fields, and size and hash
 * are cached once computed.
 */
package order.OrderUpdate;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Req extends
        GeneratedMessageV3 implements
        ReqOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Wire field numbers. Numbers 3 to 5 have no case in the Builder's stream parser, so tags
     * carrying them end up in the unknown-field set and are written back out unchanged.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int ORDER_ID_FIELD_NUMBER = 2;
    public static final int SUB_FIELD_NUMBER = 6;
    public static final int SKUS_FIELD_NUMBER = 7;
    public static final int ORDER_EXT_FIELD_NUMBER = 8;
    /**
     * Shared empty message returned by getDefaultInstance and used as the starting point of
     * newBuilder; toBuilder compares against it by identity.
     */
    private static final Req DEFAULT_INSTANCE;
    private static final Parser<Req> PARSER;
    /**
     * Only bit 0x1 is used here, and it means skus is present; string and int fields have no
     * presence bit and count as set only when they differ from "" or 0.
     */
    private int bitField0_;
    /**
     * String fields hold either a String or a ByteString, whichever form the last accessor cached;
     * volatile makes a cached conversion written by one thread visible to others.
     */
    private volatile Object accessToken_ = "";
    private volatile Object orderId_ = "";
    private int sub_ = 0;
    /**
     * May stay null when skus was never set; the getters substitute SkuInfo's default instance, so
     * callers never see null.
     */
    private SkuInfo skus_;
    private volatile Object orderExt_ = "";
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Fields start at their initializer defaults here; Builder.buildPartial0 then overwrites only
     * the ones the builder marked as set.
     */
    private Req(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, giving a message with every field at its default.
     */
    private Req() {
        accessToken_ = "";
        orderId_ = "";
        orderExt_ = "";
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return OrderUpdateProto.internal_static_OrderUpdate_Req_descriptor;
    }

    /**
     * Binds the descriptor's fields to this class and its Builder for reflection-based access;
     * initialization happens on first use.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return OrderUpdateProto.internal_static_OrderUpdate_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(
                Req.class, Req.Builder.class);
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parseFrom overload hands the work to PARSER, so all of them apply the same field
     * handling and partial-message reporting on error.
     */
    public static Req parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            ByteBuffer data,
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
     * The delimited forms first read a varint length prefix and then parse exactly that many
     * bytes, so several messages can be read one after another from one stream.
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

    /**
     * Because DEFAULT_INSTANCE takes the identity branch in toBuilder, this returns a fresh empty
     * Builder without doing a merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's non-default fields into a fresh builder through mergeFrom(Req).
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * After parsing, the field holds the raw ByteString; the first call decodes it as UTF-8 and
     * stores the String back, so later calls skip the decoding.
     */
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
     * The reverse conversion: encodes the String once and caches the ByteString, which
     * serialization can then reuse.
     */
    public ByteString getAccessTokenBytes() {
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
     * Same lazy String caching as getAccessToken, applied to orderId_.
     */
    public String getOrderId() {
        Object ref = orderId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            orderId_ = s;
            return s;
        }
    }

    /**
     * Same lazy ByteString caching as getAccessTokenBytes.
     */
    public ByteString getOrderIdBytes() {
        Object ref = orderId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            orderId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public int getSub() {
        return sub_;
    }

    /**
     * True only when the builder had its skus bit (0x8) set at build time; a present but empty
     * SkuInfo still counts.
     */
    public boolean hasSkus() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    public SkuInfo getSkus() {
        return skus_ == null ? SkuInfo.getDefaultInstance() : skus_;
    }

    public SkuInfoOrBuilder getSkusOrBuilder() {
        return skus_ == null ? SkuInfo.getDefaultInstance() : skus_;
    }

    /**
     * Same lazy String caching as getAccessToken, applied to orderExt_.
     */
    public String getOrderExt() {
        Object ref = orderExt_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            orderExt_ = s;
            return s;
        }
    }

    /**
     * Same lazy ByteString caching as getAccessTokenBytes.
     */
    public ByteString getOrderExtBytes() {
        Object ref = orderExt_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            orderExt_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * This message declares no required fields to check here, so the first call stores 1 and later
     * calls return the cached answer.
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
     * Writes fields in ascending field-number order and skips each field at its default. For
     * example, sub_ = 5 with all else default writes only the tag byte 48 followed by the varint
     * 5. Unknown fields go last, so data read from a newer schema survives a round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(orderId_)) {
            GeneratedMessageV3.writeString(output, 2, orderId_);
        }
        if (sub_ != 0) {
            // A negative int32 is encoded as a 10-byte varint, so negative sub values cost far
            // more bytes than small positive ones.
            output.writeInt32(6, sub_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            // Presence decides here rather than content: an empty SkuInfo still writes tag 58
            // followed by a zero length.
            output.writeMessage(7, getSkus());
        }
        if (!GeneratedMessageV3.isStringEmpty(orderExt_)) {
            GeneratedMessageV3.writeString(output, 8, orderExt_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Applies the same skip rules as writeTo, so the total matches the bytes actually written. For
     * example, accessToken "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all. The
     * result is stored in memoizedSize, where -1 means not yet computed.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(orderId_)) {
            size += GeneratedMessageV3.computeStringSize(2, orderId_);
        }
        if (sub_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, sub_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream
                    .computeMessageSize(7, getSkus());
        }
        if (!GeneratedMessageV3.isStringEmpty(orderExt_)) {
            size += GeneratedMessageV3.computeStringSize(8, orderExt_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Strings are compared through their String getters, so two messages holding the same text as
     * String in one and ByteString in the other still compare equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A different message type goes to the superclass comparison rather than simply returning
        // false.
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (!getOrderId()
                .equals(other.getOrderId())) return false;
        if (getSub()
                != other.getSub()) return false;
        // Presence must match, so a message with an empty SkuInfo set is not equal to one with
        // skus absent.
        if (hasSkus() != other.hasSkus()) return false;
        if (hasSkus()) {
            if (!getSkus()
                    .equals(other.getSkus())) return false;
        }
        if (!getOrderExt()
                .equals(other.getOrderExt())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    /**
     * Mixes the descriptor, then each field number followed by its value, and finally the unknown
     * fields. Skus is included only when present, matching equals. The result is cached, and 0
     * means not yet computed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + ORDER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getOrderId().hashCode();
        hash = (37 * hash) + SUB_FIELD_NUMBER;
        hash = (53 * hash) + getSub();
        if (hasSkus()) {
            hash = (37 * hash) + SKUS_FIELD_NUMBER;
            hash = (53 * hash) + getSkus().hashCode();
        }
        hash = (37 * hash) + ORDER_EXT_FIELD_NUMBER;
        hash = (53 * hash) + getOrderExt().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Gives a builder tied to a parent, so its edits notify the enclosing builder when this
     * message sits nested inside another.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Req();
    }

    /**
     * The default instance gets an empty builder directly; any other message is copied in through
     * mergeFrom(Req).
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    static {
        DEFAULT_INSTANCE = new Req();
        // Parses by filling a Builder and then calling buildPartial, which skips the isInitialized
        // check. On any failure, the fields read so far are attached to the thrown exception as an
        // unfinished message.
        PARSER = new AbstractParser<Req>() {
            @Override
            public Req parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Turns a missing-required-field error into the parse exception type that
                    // callers of parseFrom expect.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Wraps plain I/O errors so every failure reaches the caller as
                    // InvalidProtocolBufferException.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
    }


    /**
     * Mutable builder for Req. Its bit mask marks set fields: 0x1 accessToken, 0x2 orderId, 0x4
     * sub, 0x8 skus, 0x10 orderExt. Once skusBuilder_ exists, it holds the skus value and skus_ is
     * kept null.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {
        private int bitField0_;
        private Object accessToken_ = "";
        private Object orderId_ = "";
        private int sub_;
        private SkuInfo skus_;
        /**
         * Created lazily by getSkusFieldBuilder; until then, skus lives in skus_ as a plain
         * message.
         */
        private SingleFieldBuilderV3<
                SkuInfo, SkuInfo.Builder, SkuInfoOrBuilder> skusBuilder_;
        private Object orderExt_ = "";

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return OrderUpdateProto.internal_static_OrderUpdate_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OrderUpdateProto.internal_static_OrderUpdate_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    Req.class, Req.Builder.class);
        }

        /**
         * When the library flag alwaysUseFieldBuilders is set, the nested skus builder is created
         * up front instead of on first need.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getSkusFieldBuilder();
            }
        }

        /**
         * Disposing skusBuilder_ detaches it so it no longer reports changes to this builder, and
         * a later skus access starts a new one.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            orderId_ = "";
            sub_ = 0;
            skus_ = null;
            if (skusBuilder_ != null) {
                skusBuilder_.dispose();
                skusBuilder_ = null;
            }
            orderExt_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return OrderUpdateProto.internal_static_OrderUpdate_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * When no bit is set, nothing is copied and the result keeps the defaults from its
         * constructor.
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

        /**
         * Moves the builder's set fields into the message. Only skus keeps a presence bit, moved
         * from 0x8 to 0x1. For example, builder bits 0x0C (sub and skus) copy sub_ and skus_ and
         * leave result.bitField0_ at 0x1.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.orderId_ = orderId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.sub_ = sub_;
            }
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000008) != 0)) {
                // When a nested builder exists, it is built here so the message gets its own
                // SkuInfo rather than the live builder.
                result.skus_ = skusBuilder_ == null
                        ? skus_
                        : skusBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.orderExt_ = orderExt_;
            }
            result.bitField0_ |= to_bitField0_;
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
         * A Req takes the typed fast path; any other message type is merged field by field through
         * reflection in the superclass.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * A field overwrites this builder only when it is non-default in other; skus merges field
         * by field and unknown fields are appended. For example, with this sub = 3, other sub = 0
         * keeps 3, while other sub = 7 sets 7.
         */
        public Builder mergeFrom(Req other) {
            if (other == Req.getDefaultInstance()) return this;
            if (!other.getAccessToken().isEmpty()) {
                // Copies the stored object as is, String or ByteString, with no conversion.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getOrderId().isEmpty()) {
                orderId_ = other.orderId_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.getSub() != 0) {
                setSub(other.getSub());
            }
            if (other.hasSkus()) {
                mergeSkus(other.getSkus());
            }
            if (!other.getOrderExt().isEmpty()) {
                orderExt_ = other.orderExt_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tag after tag until tag 0 (end of input) or an end-group tag. Each tag is the
         * field number shifted left by 3, combined with the wire type: field 1 as length-delimited
         * gives 10, and field 6 as varint gives 48. A repeated scalar or string field keeps the
         * last value read.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Bytes that are not valid UTF-8 make the parse fail instead of being
                            // stored.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            orderId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 48: {
                            sub_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 48
                        case 58: {
                            // Reads into the existing nested builder, so a second occurrence of
                            // field 7 merges into the first instead of replacing it.
                            input.readMessage(
                                    getSkusFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 58
                        case 66: {
                            orderExt_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 66
                        default: {
                            // Unrecognized tags are kept in the unknown-field set; false comes
                            // back only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse exception wraps an underlying IOException, that original exception
                // is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so listeners hear about fields that were already
                // stored before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Same lazy caching as in the message: a parsed ByteString is decoded once and replaced by
         * its String.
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

        public ByteString getAccessTokenBytes() {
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
         * Null is rejected; an empty string still sets the bit, but writeTo omits it because it
         * equals the default.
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

        /**
         * Restores "" and clears the bit, so buildPartial0 leaves the message's own default in
         * place.
         */
        public Builder clearAccessToken() {
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * Rejects byte sequences that are not valid UTF-8, keeping the same guarantee the stream
         * parser gives for this field.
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

        /**
         * Same lazy String caching as getAccessToken, applied to orderId_.
         */
        public String getOrderId() {
            Object ref = orderId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                orderId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getOrderIdBytes() {
            Object ref = orderId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                orderId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same null check and bit handling as setAccessToken, using bit 0x2.
         */
        public Builder setOrderId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            orderId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder clearOrderId() {
            orderId_ = getDefaultInstance().getOrderId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        public Builder setOrderIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            orderId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public int getSub() {
            return sub_;
        }

        /**
         * Any int is accepted; setting 0 marks the bit, but the value is still left out when
         * written because it equals the default.
         */
        public Builder setSub(int value) {

            sub_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Clears bit 0x4 and resets sub_ to 0.
         */
        public Builder clearSub() {
            bitField0_ = (bitField0_ & ~0x00000004);
            sub_ = 0;
            onChanged();
            return this;
        }

        public boolean hasSkus() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * Once a nested builder exists, the current value comes from it, since skus_ is null from
         * then on.
         */
        public SkuInfo getSkus() {
            if (skusBuilder_ == null) {
                return skus_ == null ? SkuInfo.getDefaultInstance() : skus_;
            } else {
                return skusBuilder_.getMessage();
            }
        }

        /**
         * Null is checked here only when there is no nested builder; otherwise the value goes to
         * setMessage.
         */
        public Builder setSkus(SkuInfo value) {
            if (skusBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                skus_ = value;
            } else {
                skusBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * The given builder is built immediately, so later edits to it do not reach this message.
         */
        public Builder setSkus(
                SkuInfo.Builder builderForValue) {
            if (skusBuilder_ == null) {
                skus_ = builderForValue.build();
            } else {
                skusBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * With a non-default skus already set, the value is merged field by field through the
         * nested builder. Otherwise it replaces skus_ outright: with no skus yet, the value is
         * stored as is.
         */
        public Builder mergeSkus(SkuInfo value) {
            if (skusBuilder_ == null) {
                if (((bitField0_ & 0x00000008) != 0) &&
                        skus_ != null &&
                        skus_ != SkuInfo.getDefaultInstance()) {
                    getSkusBuilder().mergeFrom(value);
                } else {
                    skus_ = value;
                }
            } else {
                skusBuilder_.mergeFrom(value);
            }
            if (skus_ != null) {
                bitField0_ |= 0x00000008;
                onChanged();
            }
            return this;
        }

        /**
         * Drops the value and detaches any nested builder, so hasSkus turns false and the built
         * message has no skus.
         */
        public Builder clearSkus() {
            bitField0_ = (bitField0_ & ~0x00000008);
            skus_ = null;
            if (skusBuilder_ != null) {
                skusBuilder_.dispose();
                skusBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets the presence bit even if the caller changes nothing, so the built message carries
         * an empty SkuInfo and writes it.
         */
        public SkuInfo.Builder getSkusBuilder() {
            bitField0_ |= 0x00000008;
            onChanged();
            return getSkusFieldBuilder().getBuilder();
        }

        /**
         * Gives a read view without forcing a nested builder into existence.
         */
        public SkuInfoOrBuilder getSkusOrBuilder() {
            if (skusBuilder_ != null) {
                return skusBuilder_.getMessageOrBuilder();
            } else {
                return skus_ == null ?
                        SkuInfo.getDefaultInstance() : skus_;
            }
        }

        /**
         * The first call seeds the nested builder with the current value and nulls skus_, leaving
         * the builder as the only holder. isClean decides whether its first change is reported
         * upward.
         */
        private SingleFieldBuilderV3<
                SkuInfo, SkuInfo.Builder, SkuInfoOrBuilder>
        getSkusFieldBuilder() {
            if (skusBuilder_ == null) {
                skusBuilder_ = new SingleFieldBuilderV3<
                        SkuInfo, SkuInfo.Builder, SkuInfoOrBuilder>(
                        getSkus(),
                        getParentForChildren(),
                        isClean());
                skus_ = null;
            }
            return skusBuilder_;
        }

        /**
         * Same lazy String caching as getAccessToken, applied to orderExt_.
         */
        public String getOrderExt() {
            Object ref = orderExt_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                orderExt_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getOrderExtBytes() {
            Object ref = orderExt_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                orderExt_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same null check and bit handling as setAccessToken, using bit 0x10.
         */
        public Builder setOrderExt(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            orderExt_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Restores "" and clears bit 0x10.
         */
        public Builder clearOrderExt() {
            orderExt_ = getDefaultInstance().getOrderExt();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * Applies the same UTF-8 check as setAccessTokenBytes before storing the bytes.
         */
        public Builder setOrderExtBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            orderExt_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Replaces rather than merges the unknown fields that writeTo appends after the known
         * ones.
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

}
