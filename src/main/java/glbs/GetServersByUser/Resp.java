/*
 * Holds a response made of a list of common.ftconn.ResSrv entries and two int64 values, req_timems
 * and srv_timems, and converts it to and from the protobuf wire format. Parsing goes through
 * PARSER, which feeds a fresh Builder through Builder.mergeFrom(CodedInputStream) and returns
 * buildPartial. Building copies the builder's list and its flagged scalars into a Resp that is not
 * changed afterwards. The Builder holds the list in one of two modes: as a plain list, or inside a
 * RepeatedFieldBuilderV3 once any nested-builder accessor is called, and every srvs method
 * branches on which mode is active. The bit set bitField0_ records whether the builder owns its
 * list and which scalars were set, which ties mergeFrom, the setters and buildPartial together.
 * The message caches its serialized size and hash code after first use.
 */
package glbs.GetServersByUser;

import com.google.protobuf.Parser;

import java.util.List;

/**
 * Protobuf type {@code GetServersByUser.Resp}
 */
public final class Resp extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:GetServersByUser.Resp)
        RespOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Empty message shared by newBuilder, getDefaultInstance and the merge shortcut in
     * Builder.mergeFrom; it is created in the static block below, before any call can use it.
     */
    private static final glbs.GetServersByUser.Resp DEFAULT_INSTANCE;
    /**
     * Shared parser; every static parseFrom and parseDelimitedFrom overload delegates to it,
     * either directly or through the GeneratedMessageV3 helpers.
     */
    private static final com.google.protobuf.Parser<Resp>
            PARSER = new com.google.protobuf.AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Each parse starts from an empty builder, so fields from earlier parses never carry
            // over into the result.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On malformed input the exception carries whatever was read so far, built without
                // the initialization check, so a caller can still inspect the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Converted so that callers see a single exception type,
                // InvalidProtocolBufferException, for every parse failure.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Plain I/O failures are wrapped the same way and also carry the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial instead of build; for this type the two give the same result, because
            // isInitialized always reports true.
            return builder.buildPartial();
        }
    };

    static {
        // The no-argument constructor gives an empty srvs list and zero for both int64 fields.
        DEFAULT_INSTANCE = new glbs.GetServersByUser.Resp();
    }

    /**
     * These numbers match the tags used in writeTo and getSerializedSize and are mixed into
     * hashCode; changing one changes the wire format.
     */
    public static final int SRVS_FIELD_NUMBER = 1;

    public static final int REQ_TIMEMS_FIELD_NUMBER = 11;
    public static final int SRV_TIMEMS_FIELD_NUMBER = 12;
    /**
     * Zero means unset: writeTo omits the field when it is 0, so an explicit zero and an absent
     * value cannot be told apart after a round trip.
     */
    private long reqTimems_ = 0L;
    private long srvTimems_ = 0L;
    /**
     * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used by Builder.buildPartial; srvs_ stays null here until buildPartialRepeatedFields assigns
     * it, so the message must not be read before that step.
     */
    private Resp(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for the default instance and by newInstance; both int64 fields keep their 0
     * initializers.
     */
    private Resp() {
        srvs_ = java.util.Collections.emptyList();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return GetServersByUserProto.internal_static_GetServersByUser_Resp_descriptor;
    }

    public static com.google.protobuf.Parser<Resp> parser() {
        return PARSER;
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static glbs.GetServersByUser.Resp parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static glbs.GetServersByUser.Resp parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The declared IOException lets stream read errors reach the caller; malformed data still
        // arrives as InvalidProtocolBufferException, which is a subclass of IOException.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a length prefix and then that many bytes, so several messages can be read back to back
     * from one stream.
     */
    public static glbs.GetServersByUser.Resp parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static glbs.GetServersByUser.Resp parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static glbs.GetServersByUser.Resp parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Goes through toBuilder, which for the default instance skips the merge and returns an
        // empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(glbs.GetServersByUser.Resp prototype) {
        // Starts empty and copies the prototype's fields with mergeFrom, so later builder changes
        // do not alter the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static glbs.GetServersByUser.Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a fresh empty message; the parameter only limits who can call this and is
        // ignored.
        return new glbs.GetServersByUser.Resp();
    }

    @Override
    public Parser<Resp> getParserForType() {
        return PARSER;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class and its Builder for reflective get and set;
        // the binding is made once and then reused.
        return GetServersByUserProto.internal_static_GetServersByUser_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        glbs.GetServersByUser.Resp.class, Builder.class);
    }

    /**
     * <code>int64 req_timems = 11;</code>
     *
     * @return The reqTimems.
     */
    @Override
    public long getReqTimems() {
        return reqTimems_;
    }

    /**
     * <code>int64 srv_timems = 12;</code>
     *
     * @return The srvTimems.
     */
    @Override
    public long getSrvTimems() {
        return srvTimems_;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent builderParent) {
        // The new builder is tied to a parent, so edits are reported upward through onChanged, as
        // happens when this message sits inside another builder.
        return new Builder(builderParent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain new Builder is enough; any other
        // message is merged field by field.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public glbs.GetServersByUser.Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
     */
    private List<common.ftconn.ResSrv>
            srvs_;

    /**
     * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
     */
    @Override
    public List<common.ftconn.ResSrv> getSrvsList() {
        // Returns the list the message holds; buildPartial makes a builder-owned list unmodifiable
        // before handing it over, or hands over the list built by the field builder.
        return srvs_;
    }

    /**
     * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
     */
    @Override
    public List<? extends common.ftconn.ResSrvOrBuilder>
    getSrvsOrBuilderList() {
        return srvs_;
    }

    /**
     * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
     */
    @Override
    public int getSrvsCount() {
        return srvs_.size();
    }

    /**
     * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
     */
    @Override
    public common.ftconn.ResSrv getSrvs(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getSrvsCount() minus 1.
        return srvs_.get(index);
    }

    /**
     * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
     */
    @Override
    public common.ftconn.ResSrvOrBuilder getSrvsOrBuilder(
            int index) {
        return srvs_.get(index);
    }

    @Override
    public final boolean isInitialized() {
        // A cached 1 or 0 is returned at once; this type has no required fields, so the first call
        // stores 1 and every call answers true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order: each srvs entry as its own length-delimited
        // record under field 1, then the two int64 fields, then any unknown fields kept from
        // parsing.
        for (int i = 0; i < srvs_.size(); i++) {
            output.writeMessage(1, srvs_.get(i));
        }
        // Zero is the proto3 default and is skipped; for example, a Resp with reqTimems 0 and
        // srvTimems 42 writes only field 12.
        if (reqTimems_ != 0L) {
            output.writeInt64(11, reqTimems_);
        }
        if (srvTimems_ != 0L) {
            output.writeInt64(12, srvTimems_);
        }
        // Unknown fields are written back, so fields this type does not declare survive a parse
        // followed by a write.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; any other value is the size from an earlier call, which stays
        // valid because the message is not changed after it is built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Must apply exactly the same skip rules as writeTo, or the length prefixes written for
        // nested or delimited messages will not match the bytes that follow.
        for (int i = 0; i < srvs_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, srvs_.get(i));
        }
        if (reqTimems_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(11, reqTimems_);
        }
        if (srvTimems_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(12, srvTimems_);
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
        if (!(obj instanceof glbs.GetServersByUser.Resp)) {
            // Objects that are not a Resp go to the superclass comparison instead of being
            // rejected outright.
            return super.equals(obj);
        }
        glbs.GetServersByUser.Resp other = (glbs.GetServersByUser.Resp) obj;

        // Lists are compared element by element in order, so the same entries in a different order
        // are unequal; the int64 fields compare by value, and unknown fields must match as well.
        if (!getSrvsList()
                .equals(other.getSrvsList())) return false;
        if (getReqTimems()
                != other.getReqTimems()) return false;
        if (getSrvTimems()
                != other.getSrvTimems()) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks a hash that has not been computed yet; a computed hash of exactly zero is
        // simply recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // srvs is mixed in only when it is non-empty, while both int64 fields are always mixed in;
        // equal messages still hash equally, because equals checks the same fields.
        if (getSrvsCount() > 0) {
            hash = (37 * hash) + SRVS_FIELD_NUMBER;
            hash = (53 * hash) + getSrvsList().hashCode();
        }
        hash = (37 * hash) + REQ_TIMEMS_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getReqTimems());
        hash = (37 * hash) + SRV_TIMEMS_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getSrvTimems());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Protobuf type {@code GetServersByUser.Resp}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:GetServersByUser.Resp)
            RespOrBuilder {
        /**
         * Bit 0x1 means srvs_ is a private ArrayList this builder may change; bit 0x2 means
         * reqTimems_ was set; bit 0x4 means srvTimems_ was set. For example, after setSrvTimems(5)
         * and one addSrvs call in list mode, the value is 0x5.
         */
        private int bitField0_;
        /**
         * Starts as the shared immutable empty list; ensureSrvsIsMutable copies it before the
         * first change.
         */
        private List<common.ftconn.ResSrv> srvs_ =
                java.util.Collections.emptyList();
        /**
         * Null until a nested-builder accessor needs it; once it is set, srvs_ is null and every
         * srvs method goes through this object instead.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<
                common.ftconn.ResSrv, common.ftconn.ResSrv.Builder, common.ftconn.ResSrvOrBuilder> srvsBuilder_;
        private long reqTimems_;
        private long srvTimems_;

        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return GetServersByUserProto.internal_static_GetServersByUser_Resp_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GetServersByUserProto.internal_static_GetServersByUser_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            glbs.GetServersByUser.Resp.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // Resets the unknown fields in the superclass, then every field here, keeping the list
            // in whichever mode is active.
            super.clear();
            bitField0_ = 0;
            // In list mode the list is replaced with the shared empty list; in field-builder mode
            // that builder is emptied and srvs_ stays null.
            if (srvsBuilder_ == null) {
                srvs_ = java.util.Collections.emptyList();
            } else {
                srvs_ = null;
                srvsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000001);
            reqTimems_ = 0L;
            srvTimems_ = 0L;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return GetServersByUserProto.internal_static_GetServersByUser_Resp_descriptor;
        }

        @Override
        public glbs.GetServersByUser.Resp getDefaultInstanceForType() {
            return glbs.GetServersByUser.Resp.getDefaultInstance();
        }

        @Override
        public glbs.GetServersByUser.Resp build() {
            // This check cannot fail for this type, since Resp.isInitialized always returns true.
            glbs.GetServersByUser.Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public glbs.GetServersByUser.Resp buildPartial() {
            // The list is carried over on every call; the scalars only when some bit is set, so a
            // builder with no flags leaves both int64 fields at 0.
            glbs.GetServersByUser.Resp result = new glbs.GetServersByUser.Resp(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // Lets the superclass mark the builder clean after building, so later changes are
            // reported to a parent again.
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(glbs.GetServersByUser.Resp result) {
            if (srvsBuilder_ == null) {
                // Freezes the list the builder owns and drops ownership, so a later change in this
                // builder first copies the list instead of altering the one the new Resp now
                // holds.
                if (((bitField0_ & 0x00000001) != 0)) {
                    srvs_ = java.util.Collections.unmodifiableList(srvs_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.srvs_ = srvs_;
            } else {
                // In field-builder mode, the list is produced from the nested builders.
                result.srvs_ = srvsBuilder_.build();
            }
        }

        private void buildPartial0(glbs.GetServersByUser.Resp result) {
            int from_bitField0_ = bitField0_;
            // A scalar is copied only if its setter or the parser flagged it; a set bit is copied
            // even when the value is 0, which leaves the same result as the default.
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.reqTimems_ = reqTimems_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.srvTimems_ = srvTimems_;
            }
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
            // Messages of this same type take the typed path below; any other message is merged
            // through descriptors by the superclass.
            if (other instanceof glbs.GetServersByUser.Resp) {
                return mergeFrom((glbs.GetServersByUser.Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(glbs.GetServersByUser.Resp other) {
            // Merging the default instance changes nothing, so this returns at once without
            // calling onChanged.
            if (other == glbs.GetServersByUser.Resp.getDefaultInstance()) return this;
            if (srvsBuilder_ == null) {
                if (!other.srvs_.isEmpty()) {
                    // When this builder holds no entries, it adopts the other message's list by
                    // reference and clears the ownership bit, so the first later change copies
                    // that list.
                    if (srvs_.isEmpty()) {
                        srvs_ = other.srvs_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise the list is made private first, and the other message's
                        // entries are appended after the existing ones.
                        ensureSrvsIsMutable();
                        srvs_.addAll(other.srvs_);
                    }
                    onChanged();
                }
            } else {
                if (!other.srvs_.isEmpty()) {
                    // An empty field builder is discarded and the other list is adopted as in list
                    // mode; a new field builder is made only when alwaysUseFieldBuilders is set,
                    // otherwise the builder returns to list mode.
                    if (srvsBuilder_.isEmpty()) {
                        srvsBuilder_.dispose();
                        srvsBuilder_ = null;
                        srvs_ = other.srvs_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        srvsBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSrvsFieldBuilder() : null;
                    } else {
                        srvsBuilder_.addAllMessages(other.srvs_);
                    }
                }
            }
            // Scalars overwrite only when the other value is non-zero: with this reqTimems at 5,
            // merging an other reqTimems of 0 keeps 5, while merging 7 gives 7.
            if (other.getReqTimems() != 0L) {
                setReqTimems(other.getReqTimems());
            }
            if (other.getSrvTimems() != 0L) {
                setSrvTimems(other.getSrvTimems());
            }
            // Unknown fields from both sides are combined.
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
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // An explicit null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is the field number shifted left by three, plus the wire type: 10
                    // is field 1 length-delimited, 88 is field 11 varint, 96 is field 12 varint,
                    // and 0 means the input is used up.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Each occurrence of field 1 appends one entry, so repeated records
                            // pile up in stream order.
                            common.ftconn.ResSrv m =
                                    input.readMessage(
                                            common.ftconn.ResSrv.parser(),
                                            extensionRegistry);
                            if (srvsBuilder_ == null) {
                                ensureSrvsIsMutable();
                                srvs_.add(m);
                            } else {
                                srvsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        case 88: {
                            // A later occurrence of the same field overwrites an earlier one, so
                            // the last value in the stream wins.
                            reqTimems_ = input.readInt64();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 88
                        case 96: {
                            srvTimems_ = input.readInt64();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 96
                        default: {
                            // Unrecognized tags are kept in the unknown field set; a false result
                            // means an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the parse error wraps an IOException from the stream, that IOException itself
                // is thrown.
                throw e.unwrapIOException();
            } finally {
                // Runs on both success and failure, so fields read before an error stay in the
                // builder and the change is reported.
                onChanged();
            } // finally
            return this;
        }

        private void ensureSrvsIsMutable() {
            // Copy-on-write: the first change after adopting a shared or frozen list copies it
            // into an ArrayList and marks it as owned; later changes skip the copy.
            if (!((bitField0_ & 0x00000001) != 0)) {
                srvs_ = new java.util.ArrayList<common.ftconn.ResSrv>(srvs_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        @Override
        public List<common.ftconn.ResSrv> getSrvsList() {
            if (srvsBuilder_ == null) {
                // In list mode this is a read-only view; changes must go through the builder's
                // methods.
                return java.util.Collections.unmodifiableList(srvs_);
            } else {
                return srvsBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        @Override
        public int getSrvsCount() {
            if (srvsBuilder_ == null) {
                return srvs_.size();
            } else {
                return srvsBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        @Override
        public common.ftconn.ResSrv getSrvs(int index) {
            if (srvsBuilder_ == null) {
                return srvs_.get(index);
            } else {
                return srvsBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder setSrvs(
                int index, common.ftconn.ResSrv value) {
            if (srvsBuilder_ == null) {
                // Null is rejected here in list mode; in field-builder mode the value goes
                // straight to RepeatedFieldBuilderV3.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSrvsIsMutable();
                srvs_.set(index, value);
                onChanged();
            } else {
                srvsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder setSrvs(
                int index, common.ftconn.ResSrv.Builder builderForValue) {
            if (srvsBuilder_ == null) {
                ensureSrvsIsMutable();
                // The nested builder is built at call time, so later edits to builderForValue do
                // not reach this list.
                srvs_.set(index, builderForValue.build());
                onChanged();
            } else {
                srvsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder addSrvs(common.ftconn.ResSrv value) {
            if (srvsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSrvsIsMutable();
                srvs_.add(value);
                onChanged();
            } else {
                srvsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder addSrvs(
                int index, common.ftconn.ResSrv value) {
            if (srvsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSrvsIsMutable();
                srvs_.add(index, value);
                onChanged();
            } else {
                srvsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder addSrvs(
                common.ftconn.ResSrv.Builder builderForValue) {
            if (srvsBuilder_ == null) {
                ensureSrvsIsMutable();
                srvs_.add(builderForValue.build());
                onChanged();
            } else {
                srvsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder addSrvs(
                int index, common.ftconn.ResSrv.Builder builderForValue) {
            if (srvsBuilder_ == null) {
                ensureSrvsIsMutable();
                srvs_.add(index, builderForValue.build());
                onChanged();
            } else {
                srvsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder addAllSrvs(
                Iterable<? extends common.ftconn.ResSrv> values) {
            if (srvsBuilder_ == null) {
                ensureSrvsIsMutable();
                // Makes the list private, then appends every element of values in iteration order.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, srvs_);
                onChanged();
            } else {
                srvsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder clearSrvs() {
            if (srvsBuilder_ == null) {
                // Goes back to the shared empty list and drops ownership instead of clearing the
                // old list, which a built Resp may still hold.
                srvs_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                srvsBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public Builder removeSrvs(int index) {
            if (srvsBuilder_ == null) {
                ensureSrvsIsMutable();
                srvs_.remove(index);
                onChanged();
            } else {
                srvsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public common.ftconn.ResSrv.Builder getSrvsBuilder(
                int index) {
            // Switches the builder into field-builder mode for good, even when it only reads one
            // entry; index must lie within 0 to getSrvsCount() minus 1.
            return getSrvsFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        @Override
        public common.ftconn.ResSrvOrBuilder getSrvsOrBuilder(
                int index) {
            if (srvsBuilder_ == null) {
                return srvs_.get(index);
            } else {
                return srvsBuilder_.
                        getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        @Override
        public List<? extends common.ftconn.ResSrvOrBuilder>
        getSrvsOrBuilderList() {
            if (srvsBuilder_ != null) {
                return srvsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(srvs_);
            }
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public common.ftconn.ResSrv.Builder addSrvsBuilder() {
            // Appends an empty ResSrv and returns its builder; edits made through that builder
            // show up in this builder's srvs list.
            return getSrvsFieldBuilder().addBuilder(
                    common.ftconn.ResSrv.getDefaultInstance());
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public common.ftconn.ResSrv.Builder addSrvsBuilder(
                int index) {
            return getSrvsFieldBuilder().addBuilder(
                    index, common.ftconn.ResSrv.getDefaultInstance());
        }

        /**
         * <code>repeated .common.ftconn.ResSrv srvs = 1;</code>
         */
        public List<common.ftconn.ResSrv.Builder>
        getSrvsBuilderList() {
            return getSrvsFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                common.ftconn.ResSrv, common.ftconn.ResSrv.Builder, common.ftconn.ResSrvOrBuilder>
        getSrvsFieldBuilder() {
            if (srvsBuilder_ == null) {
                // Hands over the current list and whether it is owned, plus this builder's parent
                // link and clean state, so that nested edits propagate upward.
                srvsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        common.ftconn.ResSrv, common.ftconn.ResSrv.Builder, common.ftconn.ResSrvOrBuilder>(
                        srvs_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // From here on srvs_ is null, which is why every srvs method tests srvsBuilder_
                // before touching srvs_.
                srvs_ = null;
            }
            return srvsBuilder_;
        }

        /**
         * <code>int64 req_timems = 11;</code>
         *
         * @return The reqTimems.
         */
        @Override
        public long getReqTimems() {
            return reqTimems_;
        }

        /**
         * <code>int64 req_timems = 11;</code>
         *
         * @param value The reqTimems to set.
         * @return This builder for chaining.
         */
        public Builder setReqTimems(long value) {

            reqTimems_ = value;
            // The bit is set even for 0, so buildPartial copies the value; writeTo still omits a
            // 0.
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>int64 req_timems = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearReqTimems() {
            // Clearing drops the bit and restores 0, so buildPartial leaves the result at its
            // default.
            bitField0_ = (bitField0_ & ~0x00000002);
            reqTimems_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <code>int64 srv_timems = 12;</code>
         *
         * @return The srvTimems.
         */
        @Override
        public long getSrvTimems() {
            return srvTimems_;
        }

        /**
         * <code>int64 srv_timems = 12;</code>
         *
         * @param value The srvTimems to set.
         * @return This builder for chaining.
         */
        public Builder setSrvTimems(long value) {

            srvTimems_ = value;
            // Same flagging as setReqTimems, using bit 0x4 for field 12.
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>int64 srv_timems = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSrvTimems() {
            // Same as clearReqTimems, for field 12 and bit 0x4.
            bitField0_ = (bitField0_ & ~0x00000004);
            srvTimems_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces, rather than merges, the unknown fields that writeTo will later emit.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:GetServersByUser.Resp)
    }
}
