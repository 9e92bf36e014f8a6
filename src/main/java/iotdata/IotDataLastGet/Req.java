/*
 * Holds a request with three fields: a UTF-8 text accessToken (field 1), a repeated list of Query
 * messages named dids (field 2) and an int32 cid (field 3). It converts that request to and from
 * the protobuf wire format. A built Req has no setters. The nested Builder collects values,
 * records in the bit mask bitField0_ which ones were set, and copies them into a fresh Req in
 * buildPartial. Every parseFrom overload runs through the static PARSER, which feeds a new Builder
 * through the tag loop in mergeFrom(CodedInputStream, ...). Serialization skips fields still at
 * their default, and the encoded size and hash are computed once and cached.
 */
package iotdata.IotDataLastGet;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * 数据查询请求
 * </pre>
 *
 * Protobuf type {@code IotDataLastGet.Req}
 */
public final class Req extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:IotDataLastGet.Req)
        ReqOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Req.newBuilder() to construct.
    private Req(GeneratedMessageV3.Builder<?> builder) {
        // The base-class constructor takes the builder's unknown fields; the builder's
        // buildPartial fills the declared fields afterwards.
        super(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE and newInstance, so both start with an empty token, the
     * shared empty list and cid 0.
     */
    private Req() {
        accessToken_ = "";
        dids_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // The protobuf runtime calls this to get an empty message without reflection.
        return new Req();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Reflection-based APIs such as TextFormat and JSON printing read field names and numbers
        // from this descriptor.
        return IotDataLastGetProto.internal_static_IotDataLastGet_Req_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the accessor table to Req and Builder the first
        // time it is used, so later calls reuse the same bindings.
        return IotDataLastGetProto.internal_static_IotDataLastGet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Builder.class);
    }

    /**
     * The field-number constants match the wire tags used in writeTo and mergeFrom and are also
     * mixed into hashCode.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Each getter swaps in the form it produced, and the
     * field is volatile so other threads see the swapped reference. Both forms stand for the same
     * text, so a race only repeats the conversion.
     */
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";

    /**
     * <pre>
     *访问令牌
     * </pre>
     *
     * <code>string accessToken = 1;</code>
     *
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
        // If the field still holds bytes from parsing, they are decoded once and the String
        // replaces them, so later calls skip the UTF-8 decode.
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
     * <pre>
     *访问令牌
     * </pre>
     *
     * <code>string accessToken = 1;</code>
     *
     * @return The bytes for accessToken.
     */
    @Override
    public ByteString
    getAccessTokenBytes() {
        // The reverse cache: a String is encoded once and the ByteString is kept for the next
        // serialization or bytes call.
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

    public static final int DIDS_FIELD_NUMBER = 2;
    /**
     * Holds either Collections.emptyList() or the list handed over by the builder. When the
     * builder owned a mutable copy, that list arrives wrapped unmodifiable, so callers of
     * getDidsList cannot change a built message.
     */
    @SuppressWarnings("serial")
    private List<Query> dids_;

    /**
     * <pre>
     *要查询的设备信息
     * </pre>
     *
     * <code>repeated .IotDataLastGet.Query dids = 2;</code>
     */
    @Override
    public List<Query> getDidsList() {
        return dids_;
    }

    /**
     * <pre>
     *要查询的设备信息
     * </pre>
     *
     * <code>repeated .IotDataLastGet.Query dids = 2;</code>
     */
    @Override
    public List<? extends QueryOrBuilder>
    getDidsOrBuilderList() {
        // Returns the same list as getDidsList; the assignment compiles because Query is a
        // QueryOrBuilder.
        return dids_;
    }

    /**
     * <pre>
     *要查询的设备信息
     * </pre>
     *
     * <code>repeated .IotDataLastGet.Query dids = 2;</code>
     */
    @Override
    public int getDidsCount() {
        return dids_.size();
    }

    /**
     * <pre>
     *要查询的设备信息
     * </pre>
     *
     * <code>repeated .IotDataLastGet.Query dids = 2;</code>
     */
    @Override
    public Query getDids(int index) {
        // Out-of-range indexes throw IndexOutOfBoundsException from the underlying list.
        return dids_.get(index);
    }

    /**
     * <pre>
     *要查询的设备信息
     * </pre>
     *
     * <code>repeated .IotDataLastGet.Query dids = 2;</code>
     */
    @Override
    public QueryOrBuilder getDidsOrBuilder(
            int index) {
        return dids_.get(index);
    }

    public static final int CID_FIELD_NUMBER = 3;
    /**
     * Zero is both the default and the value that writeTo leaves out, so an explicit 0 and an
     * unset cid look the same on the wire.
     */
    private int cid_ = 0;

    /**
     * <code>int32 cid = 3;</code>
     *
     * @return The cid.
     */
    @Override
    public int getCid() {
        return cid_;
    }

    /**
     * -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message has no required fields, so the first check always stores and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and default values (empty token,
        // empty list, zero cid) are skipped, as proto3 encoding requires. Unknown fields kept from
        // parsing go last.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        // Each element becomes its own length-delimited record with tag 2; an empty list writes
        // nothing.
        for (int i = 0; i < dids_.size(); i++) {
            output.writeMessage(2, dids_.get(i));
        }
        if (cid_ != 0) {
            output.writeInt32(3, cid_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the library base class. A built Req cannot change, so the
        // first computed size stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            // The count includes the tag and the length prefix. For a token "abc" it is 1 tag byte
            // + 1 length byte + 3 data bytes = 5.
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        for (int i = 0; i < dids_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, dids_.get(i));
        }
        if (cid_ != 0) {
            // cid 5 costs 1 tag byte + 1 value byte = 2. Any negative cid is sign-extended to ten
            // varint bytes, so cid -1 costs 11.
            size += CodedOutputStream
                    .computeInt32Size(3, cid_);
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
        if (!(obj instanceof Req)) {
            // A non-Req argument falls back to the base-class comparison instead of returning
            // false at once.
            return super.equals(obj);
        }
        Req other = (Req) obj;

        // Comparing decoded Strings makes a message holding the token as bytes equal to one
        // holding it as a String.
        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (!getDidsList()
                .equals(other.getDidsList())) return false;
        if (getCid()
                != other.getCid()) return false;
        // Unknown fields count too, so two requests parsed from inputs with different extra fields
        // are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed; a hash that happens to come out as 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field mixes its number and value into the running hash. dids contributes only when
        // non-empty, matching equals, where an empty list equals the default list. The token and
        // cid are always mixed in.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        if (getDidsCount() > 0) {
            hash = (37 * hash) + DIDS_FIELD_NUMBER;
            hash = (53 * hash) + getDidsList().hashCode();
        }
        hash = (37 * hash) + CID_FIELD_NUMBER;
        hash = (53 * hash) + getCid();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Req parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each in-memory overload delegates to PARSER. A malformed encoding throws
        // InvalidProtocolBufferException, with whatever had been read attached as the unfinished
        // message.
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
        // parseWithIOException lets stream read failures surface as plain IOException instead of
        // wrapped parse errors.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from one stream. It returns null when the stream is
        // already at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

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
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Going through toBuilder on the default instance skips merging and returns an empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Req prototype) {
        // Copies only the prototype's non-default fields and its unknown fields, following the
        // rules in mergeFrom(Req).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so that case gets a bare Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The parent builder is notified through onChanged when this nested builder changes, so an
        // enclosing message builder knows it must rebuild.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 数据查询请求
     * </pre>
     *
     * Protobuf type {@code IotDataLastGet.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:IotDataLastGet.Req)
            ReqOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the same descriptor as the message class, so reflection works on a builder
            // without building it first.
            return IotDataLastGetProto.internal_static_IotDataLastGet_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotDataLastGetProto.internal_static_IotDataLastGet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }

        // Construct using Req.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * Resets every field and bit. Once a field builder exists, it is cleared in place and
         * dids_ stays null, keeping the rule that only one of dids_ and didsBuilder_ holds the
         * list.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            if (didsBuilder_ == null) {
                dids_ = Collections.emptyList();
            } else {
                dids_ = null;
                didsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            cid_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return IotDataLastGetProto.internal_static_IotDataLastGet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // The check can never fail for this type, since isInitialized always returns true.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // The repeated field is copied on every build, but the scalars only when a bit is set.
            // With only dids added, bitField0_ is 0x2; buildPartialRepeatedFields clears that bit,
            // so buildPartial0 is skipped and the Req keeps "" and 0 from its constructor.
            Req result = new Req(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Req result) {
            if (didsBuilder_ == null) {
                // Bit 0x2 means the builder owns a private ArrayList. The list is wrapped and
                // handed to the message, and the bit is cleared, so the next builder change copies
                // it first and the built Req never sees later edits.
                if (((bitField0_ & 0x00000002) != 0)) {
                    dids_ = Collections.unmodifiableList(dids_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.dids_ = dids_;
            } else {
                // The field builder produces its own list of built Query messages for the result.
                result.dids_ = didsBuilder_.build();
            }
        }

        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            // Bits 0x1 and 0x4 mark the token and cid as set; unset fields keep the values the Req
            // constructor gave them.
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The raw reference is copied, String or ByteString, so no conversion happens at
                // build time.
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.cid_ = cid_;
            }
        }

        @Override
        public Builder clone() {
            // This override and the ones below only narrow the return type to Builder so calls can
            // be chained.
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
            // A Req argument takes the typed path below; any other message goes through the
            // reflective merge in the base class.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Scalars are overwritten only when the other message's value is not the default, while
         * list elements are appended. Merging {token "a", cid 0} into {token "b", cid 7} gives
         * token "a" and cid 7.
         */
        public Builder mergeFrom(Req other) {
            // Identity check against the default instance, which has nothing to merge.
            if (other == Req.getDefaultInstance())
                return this;
            if (!other.getAccessToken().isEmpty()) {
                // Copies the other message's raw reference, so bytes stay bytes and no decoding is
                // done.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (didsBuilder_ == null) {
                if (!other.dids_.isEmpty()) {
                    // An empty local list just shares the other message's list without copying.
                    // Bit 0x2 is cleared so a later change copies it: sharing [a, b] and then
                    // calling addDids(c) makes a new ArrayList [a, b, c] and leaves the other
                    // message untouched.
                    if (dids_.isEmpty()) {
                        dids_ = other.dids_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureDidsIsMutable();
                        dids_.addAll(other.dids_);
                    }
                    onChanged();
                }
            } else {
                if (!other.dids_.isEmpty()) {
                    // An empty field builder is dropped in favor of the shared list. It is
                    // recreated at once only when the library flag alwaysUseFieldBuilders is set;
                    // otherwise it is made again lazily by getDidsFieldBuilder.
                    if (didsBuilder_.isEmpty()) {
                        didsBuilder_.dispose();
                        didsBuilder_ = null;
                        dids_ = other.dids_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        didsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getDidsFieldBuilder() : null;
                    } else {
                        didsBuilder_.addAllMessages(other.dids_);
                    }
                }
            }
            if (other.getCid() != 0) {
                // setCid also sets bit 0x4 and calls onChanged.
                setCid(other.getCid());
            }
            // Unknown fields from both messages are combined rather than replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input. Each tag is (field number << 3) | wire
                    // type: 1<<3|2 = 10 for the token, 2<<3|2 = 18 for a Query, and 3<<3|0 = 24
                    // for cid as a varint.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Invalid UTF-8 in the token throws InvalidProtocolBufferException
                            // here instead of being kept as bytes.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            // Each tag-18 record appends one element, so repeated records build
                            // the list in wire order.
                            Query m =
                                    input.readMessage(
                                            Query.parser(),
                                            extensionRegistry);
                            if (didsBuilder_ == null) {
                                ensureDidsIsMutable();
                                dids_.add(m);
                            } else {
                                didsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 18
                        case 24: {
                            // If cid appears more than once, the last value read wins.
                            cid_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        default: {
                            // Unrecognized tags are kept in the unknown-field set, so
                            // re-serializing keeps them. A false result means an end-group tag,
                            // which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wrapped an IOException from the stream, the IOException
                // itself is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder still hears about fields that
                // were merged before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 means the token was set, bit 0x2 means dids_ is a mutable list owned by this
         * builder, and bit 0x4 means cid was set.
         */
        private int bitField0_;

        /**
         * Like the message field it holds a String or a ByteString, but it is not volatile.
         */
        private Object accessToken_ = "";

        /**
         * <pre>
         *访问令牌
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         *
         * @return The accessToken.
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
         * <pre>
         *访问令牌
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         *
         * @return The bytes for accessToken.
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

        /**
         * <pre>
         *访问令牌
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         *
         * @param value The accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessToken(
                String value) {
            // Null is rejected, while an empty string is accepted and simply left out when
            // serialized.
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *访问令牌
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAccessToken() {
            // Takes the value from the default instance and clears bit 0x1, so buildPartial0 does
            // not copy it.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *访问令牌
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         *
         * @param value The bytes for accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for bytes that are not valid UTF-8, so
            // getAccessToken can later decode them without loss.
            AbstractMessageLite.checkByteStringIsUtf8(value);

            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared immutable empty list; ensureDidsIsMutable copies it before the
         * first write.
         */
        private List<Query> dids_ =
                Collections.emptyList();

        /**
         * Copy-on-write: without bit 0x2 the list may be shared with a built Req or another
         * message, so it is copied into a new ArrayList before any change.
         */
        private void ensureDidsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                dids_ = new ArrayList<Query>(dids_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Null until getDidsFieldBuilder first runs; from then on every list operation goes
         * through it and dids_ stays null.
         */
        private RepeatedFieldBuilderV3<
                Query, Query.Builder, QueryOrBuilder> didsBuilder_;

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public List<Query> getDidsList() {
            if (didsBuilder_ == null) {
                // The view is live: later builder changes show through it, but callers cannot
                // change the list through it.
                return Collections.unmodifiableList(dids_);
            } else {
                return didsBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public int getDidsCount() {
            if (didsBuilder_ == null) {
                return dids_.size();
            } else {
                return didsBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Query getDids(int index) {
            if (didsBuilder_ == null) {
                return dids_.get(index);
            } else {
                return didsBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder setDids(
                int index, Query value) {
            if (didsBuilder_ == null) {
                // Only the plain-list path checks for null here; on the field-builder path
                // RepeatedFieldBuilderV3 does its own check.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.set(index, value);
                onChanged();
            } else {
                didsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder setDids(
                int index,
                Query.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // Building the Query here stores a snapshot, so later edits to builderForValue do
                // not reach this list.
                dids_.set(index, builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder addDids(Query value) {
            if (didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.add(value);
                onChanged();
            } else {
                didsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder addDids(
                int index, Query value) {
            if (didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                // Valid indexes run from 0 to the current size; later elements shift up one place.
                dids_.add(index, value);
                onChanged();
            } else {
                didsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder addDids(
                Query.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder addDids(
                int index,
                Query.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(index, builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder addAllDids(
                Iterable<? extends Query> values) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // addAll rejects null elements, so the list never holds a null Query.
                AbstractMessageLite.Builder.addAll(
                        values, dids_);
                onChanged();
            } else {
                didsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder clearDids() {
            if (didsBuilder_ == null) {
                // The reference is replaced rather than cleared, because the old list may be
                // shared with a built Req.
                dids_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                didsBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Builder removeDids(int index) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // The copy made by ensureDidsIsMutable keeps a shared list unchanged when an
                // element is removed.
                dids_.remove(index);
                onChanged();
            } else {
                didsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Query.Builder getDidsBuilder(
                int index) {
            // Asking for a nested builder switches storage to the field builder for good, and
            // edits to the returned builder show up in this list.
            return getDidsFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public QueryOrBuilder getDidsOrBuilder(
                int index) {
            if (didsBuilder_ == null) {
                return dids_.get(index);
            } else {
                return didsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public List<? extends QueryOrBuilder>
        getDidsOrBuilderList() {
            if (didsBuilder_ != null) {
                return didsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(dids_);
            }
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Query.Builder addDidsBuilder() {
            // Appends a new element that starts from Query's default instance and returns its
            // builder for editing in place.
            return getDidsFieldBuilder().addBuilder(
                    Query.getDefaultInstance());
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public Query.Builder addDidsBuilder(
                int index) {
            return getDidsFieldBuilder().addBuilder(
                    index, Query.getDefaultInstance());
        }

        /**
         * <pre>
         *要查询的设备信息
         * </pre>
         *
         * <code>repeated .IotDataLastGet.Query dids = 2;</code>
         */
        public List<Query.Builder>
        getDidsBuilderList() {
            return getDidsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                Query, Query.Builder, QueryOrBuilder>
        getDidsFieldBuilder() {
            if (didsBuilder_ == null) {
                // The current list is passed with a flag saying whether this builder owns it, so
                // RepeatedFieldBuilderV3 can copy a shared list before changing it. isClean tells
                // it whether changes must be reported to the parent.
                didsBuilder_ = new RepeatedFieldBuilderV3<
                        Query, Query.Builder, QueryOrBuilder>(
                        dids_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                // The field builder now owns the elements, so dids_ is dropped to keep a single
                // source of truth.
                dids_ = null;
            }
            return didsBuilder_;
        }

        private int cid_;

        /**
         * <code>int32 cid = 3;</code>
         *
         * @return The cid.
         */
        @Override
        public int getCid() {
            return cid_;
        }

        /**
         * <code>int32 cid = 3;</code>
         *
         * @param value The cid to set.
         * @return This builder for chaining.
         */
        public Builder setCid(int value) {

            cid_ = value;
            // The bit is set even for 0, so an explicit 0 is copied at build time; it is still
            // left out of the encoding.
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>int32 cid = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCid() {
            // Clears the bit as well as the value, so buildPartial0 skips cid and the Req keeps
            // its default 0.
            bitField0_ = (bitField0_ & ~0x00000004);
            cid_ = 0;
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


        // @@protoc_insertion_point(builder_scope:IotDataLastGet.Req)
    }

    // @@protoc_insertion_point(class_scope:IotDataLastGet.Req)
    private static final Req DEFAULT_INSTANCE;

    static {
        // Built with the private no-arg constructor, so all fields hold their defaults; newBuilder
        // and mergeFrom compare against this exact instance.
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
            // Each parse starts a fresh Builder, so PARSER keeps no state between calls and one
            // instance serves every caller.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches what was read before the error to the exception, so a caller can
                // inspect a partial request.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other stream failure is wrapped as InvalidProtocolBufferException, which is
                // the only checked exception this method may throw.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check here; AbstractParser's non-partial
            // methods run that check themselves.
            return builder.buildPartial();
        }
    };

    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
