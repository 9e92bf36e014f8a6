/*
 * Represents a request with an access token string, an optional nested QueryDevice, a list of
 * int32 ids and a boolean flag, and converts it to and from the protobuf wire format. Parsing goes
 * through PARSER, which fills a Builder with its stream mergeFrom and returns buildPartial.
 * Building goes through buildPartial0, which copies only the fields whose builder presence bits
 * are set. writeTo calls getSerializedSize first because it needs the packed-list byte count that
 * the size computation caches. Built messages cache their size, hash and initialization state, and
 * share the qcid list with the builder only after it has been made immutable.
 */
package elrevik.DSGetConfigByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;

import common.device.QueryDevice;
import common.device.QueryDeviceOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Req extends GeneratedMessageV3
        implements ReqOrBuilder {
    private static final Req DEFAULT_INSTANCE;
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int NEED_DEFAULT_FIELD_NUMBER = 5;
    public static final int QCID_FIELD_NUMBER = 4;
    public static final int QDI_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    @SuppressWarnings("serial")
    private static final Parser<Req> PARSER;

    static {
        // Created before PARSER because parsing starts from newBuilder, which calls
        // DEFAULT_INSTANCE.toBuilder.
        DEFAULT_INSTANCE = new Req();
        PARSER = new com.google.protobuf.AbstractParser<Req>() {
            @Override
            public Req parsePartialFrom(com.google.protobuf.CodedInputStream input,
                                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Each failure path below attaches the partially built message to the exception,
                // so a caller can see what was read before the error.
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                // Skips the initialization check; for this message that check would always pass
                // anyway.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Only bit 0x1 is used here, and it records that qdi was set; the other fields show presence
     * by having a non-default value.
     */
    private int bitField0_;
    /**
     * Holds either a String or a UTF-8 ByteString; each accessor caches the form it last produced,
     * and volatile makes that swap visible to other threads.
     */
    private volatile Object accessToken_ = "";
    private QueryDevice qdi_;
    private com.google.protobuf.Internal.IntList qcid_ = emptyIntList();
    /**
     * Byte count of the packed qcid payload, which writeTo uses as the length prefix; it stays -1
     * until getSerializedSize runs.
     */
    private int qcidMemoizedSerializedSize = -1;
    private boolean needDefault_ = false;
    /**
     * Tri-state cache: -1 not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    private Req() {
        accessToken_ = "";
        qcid_ = emptyIntList();
    }

    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static Builder newBuilder() {
        // toBuilder hands back a blank Builder for the default instance, so each call gets a
        // fresh, independent builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Req parseFrom(ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(ByteBuffer data,
                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The delimited forms first read a varint length prefix, so several messages can be read one
     * after another from a single stream.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(ByteString data,
                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(byte[] data,
                                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream forms let an underlying IOException through rather than wrapping it as a protocol
     * error.
     */
    public static Req parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return DSGetConfigByUserProto.internal_static_DSGetConfigByUser_Req_descriptor;
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects that are not Req fall back to the superclass comparison.
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        // Presence is compared before value, so an unset qdi and an explicitly set empty qdi are
        // unequal even though getQdi returns the same default for both.
        if (hasQdi() != other.hasQdi()) return false;
        if (hasQdi()) {
            if (!getQdi()
                    .equals(other.getQdi())) return false;
        }
        // List equality is order-sensitive, so [1, 2] and [2, 1] differ.
        if (!getQcidList()
                .equals(other.getQcidList())) return false;
        if (getNeedDefault()
                != other.getNeedDefault()) return false;
        // Unknown fields count too, so a message parsed from input with unrecognised fields
        // differs from one built without them.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public String getAccessToken() {
        // Decodes lazily and stores the String back, so later calls skip the UTF-8 decode.
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            // Encodes once and caches the ByteString, so repeated serialization does not re-encode
            // the string.
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    @Override
    public boolean getNeedDefault() {
        return needDefault_;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getQcid(int index) {
        return qcid_.getInt(index);
    }

    @Override
    public int getQcidCount() {
        return qcid_.size();
    }

    @Override
    public List<Integer> getQcidList() {
        // Returns the internal list directly; it was made immutable when buildPartial0 handed it
        // over, so callers cannot change the message through it.
        return qcid_;
    }

    @Override
    public QueryDevice getQdi() {
        // An unset qdi reads as the default instance and never as null; use hasQdi to tell unset
        // apart from empty.
        return qdi_ == null ? QueryDevice.getDefaultInstance() : qdi_;
    }

    @Override
    public QueryDeviceOrBuilder getQdiOrBuilder() {
        return qdi_ == null ? QueryDevice.getDefaultInstance() : qdi_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the message cannot change after building, so computing the
        // size once is enough.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // An empty token is left off the wire entirely, matching writeTo.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(3, getQdi());
        }
        {
            // Packed encoding is one tag byte, a varint length, then the untagged values. For
            // example, qcid [1, 300] gives dataSize 1 + 2 = 3 and adds 1 + 1 + 3 = 5 bytes; a
            // negative value takes 10 bytes.
            int dataSize = 0;
            for (int i = 0; i < qcid_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(qcid_.getInt(i));
            }
            size += dataSize;
            if (!getQcidList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty, where it is 0, so writeTo always finds a
            // computed value after this runs.
            qcidMemoizedSerializedSize = dataSize;
        }
        // False is the default and is not written.
        if (needDefault_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(5, needDefault_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean hasQdi() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The descriptor seeds the hash; each contributing field mixes in its field number and
        // then its value. qdi and qcid contribute only when present or non-empty, matching how
        // equals treats them.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        if (hasQdi()) {
            hash = (37 * hash) + QDI_FIELD_NUMBER;
            hash = (53 * hash) + getQdi().hashCode();
        }
        if (getQcidCount() > 0) {
            hash = (37 * hash) + QCID_FIELD_NUMBER;
            hash = (53 * hash) + getQcidList().hashCode();
        }
        hash = (37 * hash) + NEED_DEFAULT_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getNeedDefault());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return DSGetConfigByUserProto.internal_static_DSGetConfigByUser_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields, so the check always ends in true and is cached as 1.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Req();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The new builder is attached to a parent, so its changes are reported upward through
        // onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public Builder toBuilder() {
        // The default instance gets a plain new Builder, which skips merging in nothing.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Must run before any bytes are written: it fills qcidMemoizedSerializedSize, which is the
        // length prefix written below.
        getSerializedSize();
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            // Fields are written in ascending field-number order, each only when present or
            // non-default, mirroring getSerializedSize.
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(3, getQdi());
        }
        if (getQcidList().size() > 0) {
            // Writes tag 34 (field 4, length-delimited) and the payload length; the values that
            // follow carry no tags of their own.
            output.writeUInt32NoTag(34);
            output.writeUInt32NoTag(qcidMemoizedSerializedSize);
        }
        // An empty list makes this loop run zero times, so no stray bytes follow the skipped
        // header.
        for (int i = 0; i < qcid_.size(); i++) {
            output.writeInt32NoTag(qcid_.getInt(i));
        }
        if (needDefault_ != false) {
            output.writeBool(5, needDefault_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart of Req. Its bitField0_ uses 0x1 for accessToken, 0x2 for qdi, 0x4 for
     * qcid and 0x8 for needDefault, and buildPartial0 reads those bits.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {
        private int bitField0_;
        private Object accessToken_ = "";
        private QueryDevice qdi_;
        /**
         * Once created, this owns the qdi value and qdi_ is null, so every qdi accessor checks it
         * first.
         */
        private SingleFieldBuilderV3<
                QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder> qdiBuilder_;
        /**
         * May be an immutable list shared with a built or merged message; ensureQcidIsMutable
         * copies it before any write.
         */
        private com.google.protobuf.Internal.IntList qcid_ = emptyIntList();
        private boolean needDefault_;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return DSGetConfigByUserProto.internal_static_DSGetConfigByUser_Req_descriptor;
        }

        public Builder addAllQcid(
                Iterable<? extends Integer> values) {
            ensureQcidIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, qcid_);
            // The bit is already set by ensureQcidIsMutable; it is set again here to no effect.
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder addQcid(int value) {
            ensureQcidIsMutable();
            qcid_.addInt(value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        public Builder clearAccessToken() {
            // Restores the empty default and drops the presence bit, so buildPartial0 leaves the
            // result's token at its default.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        public Builder clearNeedDefault() {
            bitField0_ = (bitField0_ & ~0x00000008);
            needDefault_ = false;
            onChanged();
            return this;
        }

        public Builder clearQcid() {
            // Swaps in a new empty list instead of clearing in place, because the current list may
            // be shared with a built message.
            qcid_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        public Builder clearQdi() {
            // Disposing the nested builder detaches it, so later edits to it no longer reach this
            // builder.
            bitField0_ = (bitField0_ & ~0x00000002);
            qdi_ = null;
            if (qdiBuilder_ != null) {
                qdiBuilder_.dispose();
                qdiBuilder_ = null;
            }
            onChanged();
            return this;
        }

        @Override
        public Req build() {
            Req result = buildPartial();
            // isInitialized always returns true here, so in practice build behaves like
            // buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // The new message starts with its fields at their defaults; when no bit is set,
            // skipping buildPartial0 leaves it equal to the default in every field.
            Req result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            // Resets every field and bit; the nested qdi builder is dropped rather than cleared so
            // it stops reporting to this builder.
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            qdi_ = null;
            if (qdiBuilder_ != null) {
                qdiBuilder_.dispose();
                qdiBuilder_ = null;
            }
            qcid_ = emptyIntList();
            needDefault_ = false;
            return this;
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
        public Builder clone() {
            return super.clone();
        }

        private void ensureQcidIsMutable() {
            // Copies only a frozen list; the shared original stays untouched, so messages already
            // built from it never change.
            if (!qcid_.isModifiable()) {
                qcid_ = makeMutableCopy(qcid_);
            }
            // Setting the bit here means that merely preparing the list marks qcid as present for
            // buildPartial0.
            bitField0_ |= 0x00000004;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DSGetConfigByUserProto.internal_static_DSGetConfigByUser_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        private void maybeForceBuilderInitialization() {
            // When this library flag is set, the nested qdi builder is created up front instead of
            // on first use.
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getQdiFieldBuilder();
            }
        }

        private void buildPartial0(Req result) {
            // Translates builder bits into message bits. For example, builder bits 0x6 (qdi and
            // qcid set) copy both fields and set only 0x1 on the result, the message's
            // qdi-presence bit.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // Prefers the nested builder's current state when one exists, because qdi_ is null
                // in that case.
                result.qdi_ = qdiBuilder_ == null
                        ? qdi_ : qdiBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                // Freezing before sharing means the next builder write triggers a copy instead of
                // changing the built message.
                qcid_.makeImmutable();
                result.qcid_ = qcid_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.needDefault_ = needDefault_;
            }
            // ORed in, so any bits the result already carries are kept.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public String getAccessToken() {
            Object ref = accessToken_;
            // Same lazy decode and cache as the message accessor, though this field is not
            // volatile.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public com.google.protobuf.ByteString
        getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return DSGetConfigByUserProto.internal_static_DSGetConfigByUser_Req_descriptor;
        }

        @Override
        public boolean getNeedDefault() {
            return needDefault_;
        }

        @Override
        public int getQcid(int index) {
            return qcid_.getInt(index);
        }

        @Override
        public int getQcidCount() {
            return qcid_.size();
        }

        @Override
        public List<Integer> getQcidList() {
            // Freezes the list before returning it, so the caller gets a read-only view and the
            // next add in this builder works on a copy.
            qcid_.makeImmutable();
            return qcid_;
        }

        @Override
        public QueryDevice getQdi() {
            // The nested builder, when present, holds the live value.
            if (qdiBuilder_ == null) {
                return qdi_ == null ? QueryDevice.getDefaultInstance() : qdi_;
            } else {
                return qdiBuilder_.getMessage();
            }
        }

        public QueryDevice.Builder getQdiBuilder() {
            // Marks qdi present before handing out the builder, so even an untouched nested
            // builder makes hasQdi true and builds an empty qdi.
            bitField0_ |= 0x00000002;
            onChanged();
            return getQdiFieldBuilder().getBuilder();
        }

        @Override
        public QueryDeviceOrBuilder getQdiOrBuilder() {
            if (qdiBuilder_ != null) {
                return qdiBuilder_.getMessageOrBuilder();
            } else {
                return qdi_ == null ?
                        QueryDevice.getDefaultInstance() : qdi_;
            }
        }

        @Override
        public boolean hasQdi() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Req is merged field by field; any other message type is handled by the generic
            // superclass merge.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Req other) {
            // Identity check: merging the default instance changes nothing, so the method returns
            // early.
            if (other == Req.getDefaultInstance())
                return this;
            // Only a non-empty token overrides ours; the raw String or ByteString is copied as-is,
            // which avoids a conversion.
            if (!other.getAccessToken().isEmpty()) {
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasQdi()) {
                mergeQdi(other.getQdi());
            }
            // Lists are appended, not replaced: merging [1, 2] into [3] gives [3, 1, 2]. When ours
            // is empty, the other list is adopted directly and frozen.
            if (!other.qcid_.isEmpty()) {
                if (qcid_.isEmpty()) {
                    qcid_ = other.qcid_;
                    qcid_.makeImmutable();
                    bitField0_ |= 0x00000004;
                } else {
                    ensureQcidIsMutable();
                    qcid_.addAll(other.qcid_);
                }
                onChanged();
            }
            // Only true propagates, so merging a false never overrides a true already set here.
            if (other.getNeedDefault() != false) {
                setNeedDefault(other.getNeedDefault());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
                                 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop. Each tag is (field
                    // number << 3) | wire type: 10 is field 1 length-delimited, 26 is field 3
                    // length-delimited, 32 is field 4 varint, 34 is field 4 packed, and 40 is
                    // field 5 varint.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Invalid UTF-8 makes the read fail instead of storing a malformed
                            // string.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 26: {
                            // Reads into the existing nested builder, so repeated occurrences of
                            // field 3 merge together rather than replace each other.
                            input.readMessage(
                                    getQdiFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 32: {
                            // Unpacked form, one value per tag; the packed form is handled below,
                            // and the two forms may be mixed in one input.
                            int v = input.readInt32();
                            ensureQcidIsMutable();
                            qcid_.addInt(v);
                            break;
                        }
                        case 34: {
                            int length = input.readRawVarint32();
                            // pushLimit confines the reads to the packed run, and popLimit
                            // restores the outer limit afterwards.
                            int limit = input.pushLimit(length);
                            ensureQcidIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                qcid_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 40: {
                            needDefault_ = input.readBool();
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        default: {
                            // Unrecognised tags are kept as unknown fields; a false return ends
                            // parsing.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Unwrapping lets an underlying I/O failure surface as its original IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even after a failure, so the parent is told about the fields that were read
                // before it.
                onChanged();
            }
            return this;
        }

        public Builder mergeQdi(QueryDevice value) {
            if (qdiBuilder_ == null) {
                // Merges field by field only into an explicitly set, non-default qdi; otherwise
                // the value is stored outright, so merging into an unset qdi simply keeps the
                // given message.
                if (((bitField0_ & 0x00000002) != 0) &&
                        qdi_ != null &&
                        qdi_ != QueryDevice.getDefaultInstance()) {
                    getQdiBuilder().mergeFrom(value);
                } else {
                    qdi_ = value;
                }
            } else {
                qdiBuilder_.mergeFrom(value);
            }
            if (qdi_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        public Builder setAccessToken(
                String value) {
            // Null is rejected; an empty string is accepted and is later omitted from the wire.
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setAccessTokenBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8, so the field always decodes to a string.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setNeedDefault(boolean value) {

            // Setting false still marks the bit, but false is omitted from the wire either way.
            needDefault_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder setQcid(
                int index, int value) {

            // The index must already exist; this replaces one value and never appends.
            ensureQcidIsMutable();
            qcid_.setInt(index, value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder setQdi(QueryDevice value) {
            // With a nested builder, the null check is left to setMessage.
            if (qdiBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                qdi_ = value;
            } else {
                qdiBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder setQdi(
                QueryDevice.Builder builderForValue) {
            if (qdiBuilder_ == null) {
                // Builds a snapshot, so later changes to builderForValue do not reach this
                // builder.
                qdi_ = builderForValue.build();
            } else {
                qdiBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private SingleFieldBuilderV3<
                QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder>
        getQdiFieldBuilder() {
            // Created lazily and seeded with the current qdi; qdi_ is then nulled so the nested
            // builder is the single owner of the value.
            if (qdiBuilder_ == null) {
                qdiBuilder_ = new SingleFieldBuilderV3<
                        QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder>(
                        getQdi(),
                        getParentForChildren(),
                        isClean());
                qdi_ = null;
            }
            return qdiBuilder_;
        }
    }
}
