/*
 * Holds a message with five scalar fields (action_class, scene_id, delay_sec, run_sec,
 * security_mode) and an optional nested PpiotCmd, and converts it to and from the protobuf wire
 * format. Every parse entry point goes through PARSER, which runs the Builder's tag loop and then
 * buildPartial, which copies only the fields the builder flagged as set. The builder and the
 * message use different presence-bit layouts, and buildPartial0 is the only place that translates
 * between them. Serialized size and hash code are computed once and cached, which is sound only
 * because a built message never changes.
 */
package common.place;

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

import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code RhsInfo}
 */
public final class RhsInfo extends GeneratedMessageV3 implements RhsInfoOrBuilder {
    private static final long serialVersionUID = 0;

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so those instances have every scalar at zero, an
     * empty scene id and no cmd.
     */
    private RhsInfo() {
        sceneId_ = "";
    }

    /**
     * Leaves every field at its initializer value; buildPartial fills in the fields the builder
     * marked as set right after this returns.
     */
    private RhsInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return placeProto.internal_static_RhsInfo_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class and Builder so reflective access such as
        // setField and getField can find the accessors.
        return placeProto.internal_static_RhsInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RhsInfo.class, RhsInfo.Builder.class);
    }

    public static RhsInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RhsInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RhsInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RhsInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RhsInfo parseFrom(InputStream input) throws IOException {
        // Unlike the byte-based overloads, this reports stream failures as plain IOException
        // rather than wrapping them.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static RhsInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static RhsInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RhsInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RhsInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static RhsInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<RhsInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<RhsInfo> getParserForType() {
        return PARSER;
    }

    public static RhsInfo parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and parses only that many bytes, so several messages
        // can be read one after another from one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static RhsInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Shared immutable empty message; toBuilder and mergeFrom(RhsInfo) recognise it by identity to
     * skip work.
     */
    private static final RhsInfo DEFAULT_INSTANCE = new RhsInfo();

    public static RhsInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public RhsInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static RhsInfo.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RhsInfo.Builder newBuilder(RhsInfo info) {
        // Only non-zero scalars, a non-empty scene id and a present cmd are copied from the
        // argument, as mergeFrom(RhsInfo) shows.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(info);
    }

    @Override
    public RhsInfo.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public RhsInfo.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new RhsInfo.Builder(parent);
    }

    /**
     * Every parseFrom overload ends here; on any failure the exception carries the partly filled
     * message via setUnfinishedMessage so callers can inspect what was read.
     */
    @SuppressWarnings("serial")
    private static final Parser<RhsInfo> PARSER =
            new AbstractParser<RhsInfo>() {
                @Override
                public RhsInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();

                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Cannot fire in practice, because the builder's isInitialized always
                        // returns true, but it is mapped to InvalidProtocolBufferException so the
                        // parser throws only one exception type.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                    }

                    // buildPartial is enough because this type has no required fields to check.
                    return builder.buildPartial();
                }
            };

    /**
     * int32 action_class = 1;
     * @return The actionClass.
     */
    @Override
    public int getActionClass() {
        return actionClass_;
    }

    public static final int ACTION_CLASS_FIELD_NUMBER = 1;
    /**
     * In the message only bit 0x1 is used, meaning cmd is present; the builder keeps its own
     * six-bit layout, in which cmd is 0x20.
     */
    private int bitField0_;
    private int actionClass_ = 0;

    public static final int CMD_FIELD_NUMBER = 4;

    /**
     * .PpiotCmd cmd = 4;
     * @return Whether the cmd field is set.
     */
    @Override
    public boolean hasCmd() {
        // Presence comes from the bit and not from cmd_ being non-null, so an explicitly set empty
        // PpiotCmd still counts as present.
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * .PpiotCmd cmd = 4;
     * @return The cmd.
     */
    @Override
    public PpiotCmd getCmd() {
        // Never returns null: an absent cmd reads as PpiotCmd's default instance, so callers must
        // use hasCmd to tell absent from empty.
        return cmd_ == null ? PpiotCmd.getDefaultInstance() : cmd_;
    }

    /**
     * .PpiotCmd cmd = 4;
     */
    @Override
    public PpiotCmdOrBuilder getCmdOrBuilder() {
        return cmd_ == null ? PpiotCmd.getDefaultInstance() : cmd_;
    }

    /**
     * int32 delay_sec = 3;
     * @return The delaySec.
     */
    @Override
    public int getDelaySec() {
        return delaySec_;
    }

    /**
     * int32 run_sec = 5;
     * @return The runSec.
     */
    @Override
    public int getRunSec() {
        return runSec_;
    }

    /**
     * string scene_id = 2;
     * @return The sceneId.
     */
    @Override
    public String getSceneId() {
        // sceneId_ holds either a String or UTF-8 bytes; the first call decodes the bytes and
        // caches the String, and later calls return it directly.
        Object ref = sceneId_;
        if(ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bytes = (ByteString)ref;
            String text = bytes.toStringUtf8();
            sceneId_ = text;
            return text;
        }
    }

    /**
     * string scene_id = 2;
     * @return The bytes for sceneId.
     */
    @Override
    public ByteString getSceneIdBytes() {
        // The mirror of getSceneId: encodes the String once and caches the bytes, which the size
        // and write paths can then reuse.
        Object ref = sceneId_;
        if(ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            sceneId_ = bytes;
            return bytes;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * int32 security_mode = 10;
     * @return The securityMode.
     */
    @Override
    public int getSecurityMode() {
        return securityMode_;
    }

    public static final int SCENE_ID_FIELD_NUMBER = 2;

    /**
     * Declared volatile because both getters swap the stored representation on a read, so one
     * thread's cached form is visible to others.
     */
    private volatile Object sceneId_ = "";

    public static final int SECURITY_MODE_FIELD_NUMBER = 10;

    private int securityMode_ = 0;

    public static final int DELAY_SEC_FIELD_NUMBER = 3;

    private int delaySec_ = 0;

    public static final int RUN_SEC_FIELD_NUMBER = 5;

    /**
     * Used by the protobuf runtime to create a blank instance reflectively.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new RhsInfo();
    }

    /**
     * Three states: -1 means not yet computed, 1 means initialized, 0 means not; this type has no
     * required fields, so the check always settles on 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if(initialized == 1) return true;
        else if(initialized == 0) return false;
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Scalars equal to zero and an empty scene id are skipped, because a reader gives absent
        // fields those same values; fields are written in field-number order 1, 2, 3, 4, 5, 10.
        if(actionClass_ != 0) output.writeInt32(1, actionClass_);
        if(!GeneratedMessageV3.isStringEmpty(sceneId_)) GeneratedMessageV3.writeString(output, 2, sceneId_);
        if(delaySec_ != 0) output.writeInt32(3, delaySec_);
        // cmd is written whenever the presence bit is set, even if it is an empty PpiotCmd, which
        // then costs just its tag and a zero length.
        if((bitField0_ & 0x00000001) != 0) output.writeMessage(4, getCmd());
        if(runSec_ != 0) output.writeInt32(5, runSec_);
        if(securityMode_ != 0) output.writeInt32(10, securityMode_);
        // Fields this type does not know, kept from parsing, are written back unchanged so they
        // survive a read-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    private int runSec_ = 0;

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; the cached value is valid because the message is immutable,
        // and it must skip exactly the same fields as writeTo or the length prefixes would be
        // wrong.
        int size = memoizedSize;
        if(size != -1) return size;
        size = 0;
        if(actionClass_ != 0) size += CodedOutputStream.computeInt32Size(1, actionClass_);
        if(!GeneratedMessageV3.isStringEmpty(sceneId_)) size += GeneratedMessageV3.computeStringSize(2, sceneId_);
        if(delaySec_ != 0) size += CodedOutputStream.computeInt32Size(3, delaySec_);
        if((bitField0_ & 0x00000001) != 0) size += CodedOutputStream.computeMessageSize(4, getCmd());
        if(runSec_ != 0) size += CodedOutputStream.computeInt32Size(5, runSec_);
        if(securityMode_ != 0) size += CodedOutputStream.computeInt32Size(10, securityMode_);
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares cmd presence before cmd contents, so an absent cmd and a present empty one are
        // unequal even though getCmd returns equal values for both; unknown fields also take part.
        if(obj == this) return true;
        else if(!(obj instanceof RhsInfo)) return super.equals(obj);
        else {
            RhsInfo other = (RhsInfo)obj;
            if(getActionClass() != other.getActionClass()) return false;
            else if(!getSceneId().equals(other.getSceneId())) return false;
            else if(getSecurityMode() != other.getSecurityMode()) return false;
            else if(getDelaySec() != other.getDelaySec()) return false;
            else if(getRunSec() != other.getRunSec()) return false;
            else if(hasCmd() != other.hasCmd()) return false;
            else if(hasCmd() && !getCmd().equals(other.getCmd())) return false;
            else if(!getUnknownFields().equals(other.getUnknownFields())) return false;
            else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a hash that happens to come out as 0 is recomputed
        // on each call.
        int hash = memoizedHashCode;
        if(hash != 0) return hash;
        // Each field mixes in its field number times 37, then its value times 53; for example
        // action_class 7 adds (hash*37+1)*53+7. The field order here differs from writeTo but is
        // fixed, which is all consistency needs.
        hash = 779 + getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + getActionClass();
        hash = hash * 37 + 2;
        hash = hash * 53 + getSceneId().hashCode();
        hash = hash * 37 + 10;
        hash = hash * 53 + getSecurityMode();
        hash = hash * 37 + 3;
        hash = hash * 53 + getDelaySec();
        hash = hash * 37 + 5;
        hash = hash * 53 + getRunSec();
        // cmd contributes only when present, matching equals, which ignores cmd contents when
        // neither side has it.
        if(hasCmd()) {
            hash = hash * 37 + 4;
            hash = hash * 53 + getCmd().hashCode();
        }

        hash = hash * 29 + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Protobuf type {@code RhsInfo}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RhsInfoOrBuilder {
        /**
         * Presence bits: 0x1 action_class, 0x2 scene_id, 0x4 security_mode, 0x8 delay_sec, 0x10
         * run_sec, 0x20 cmd; buildPartial0 copies only fields whose bit is set.
         */
        private int bitField0_;
        private int actionClass_;
        private Object sceneId_ = "";
        private int securityMode_;
        private int delaySec_;
        private int runSec_;
        /**
         * At any time the nested value lives either in cmd_ or in cmdBuilder_; once
         * getCmdFieldBuilder creates the field builder, cmd_ is set to null and the field builder
         * holds it.
         */
        private PpiotCmd cmd_;
        private SingleFieldBuilderV3<PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder> cmdBuilder_;

        // Construct using RhsInfo.newBuilder()
        private Builder() {
            // Creates the nested field builder eagerly only when the runtime's
            // alwaysUseFieldBuilders flag is on; otherwise it is created on first use.
            maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return placeProto.internal_static_RhsInfo_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return placeProto.internal_static_RhsInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RhsInfo.class, RhsInfo.Builder.class);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return placeProto.internal_static_RhsInfo_descriptor;
        }

        @Override
        public RhsInfo getDefaultInstanceForType() {
            return RhsInfo.getDefaultInstance();
        }

        @Override
        public RhsInfo.Builder clear() {
            // The nested field builder is disposed so it detaches from this builder and stops
            // sending change notices to it.
            super.clear();
            bitField0_ = 0;
            actionClass_ = 0;
            sceneId_ = "";
            securityMode_ = 0;
            delaySec_ = 0;
            runSec_ = 0;
            cmd_ = null;
            if(cmdBuilder_ != null) {
                cmdBuilder_.dispose();
                cmdBuilder_ = null;
            }
            return this;
        }

        @Override
        public RhsInfo build() {
            RhsInfo result = buildPartial();
            // Never throws for this type, since isInitialized is always true, but build keeps the
            // usual contract of checking.
            if(!result.isInitialized()) throw newUninitializedMessageException(result);
            return result;
        }

        @Override
        public RhsInfo buildPartial() {
            RhsInfo result = new RhsInfo(this);
            // With no bits set, copying is skipped and the result keeps the empty values from its
            // field initializers.
            if(bitField0_ != 0) buildPartial0(result);
            // Marks this builder as built, so the runtime can tell later edits apart from the
            // message just handed out.
            onBuilt();
            return result;
        }

        /**
         * Example: builder bits 0x22 (scene_id and cmd) copy sceneId_ and cmd, and the result's
         * bitField0_ becomes 0x1; bits 0x01 to 0x10 have no counterpart in the message, whose
         * scalar presence is implied by non-zero values.
         */
        private void buildPartial0(RhsInfo result) {
            int fromBitField0 = bitField0_;
            if((fromBitField0 & 0x00000001) != 0) result.actionClass_ = actionClass_;
            if((fromBitField0 & 0x00000002) != 0) result.sceneId_ = sceneId_;
            if((fromBitField0 & 0x00000004) != 0) result.securityMode_ = securityMode_;
            if((fromBitField0 & 0x00000008) != 0) result.delaySec_ = delaySec_;
            if((fromBitField0 & 0x00000010) != 0) result.runSec_ = runSec_;
            int toBitField0 = 0;
            if((fromBitField0 & 0x00000020) != 0) {
                // If the nested value is being edited through cmdBuilder_, a built snapshot is
                // taken so later builder edits cannot reach the finished message.
                result.cmd_ = cmdBuilder_ == null ? cmd_ : cmdBuilder_.build();
                toBitField0 |= 0x00000001;
            }

            result.bitField0_ |= toBitField0;
        }

        @Override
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Same-type messages take the direct field-by-field path below; any other Message is
            // merged reflectively by the superclass.
            if(other instanceof RhsInfo) return mergeFrom((RhsInfo)other);
            else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(RhsInfo other) {
            // Merging the shared empty instance would change nothing, so it returns early without
            // firing onChanged.
            if(other == RhsInfo.getDefaultInstance()) return this;
            else {
                // Zero scalars and an empty scene id in the argument never overwrite values here,
                // so a merge cannot reset a field to zero; use the clear methods for that.
                if(other.getActionClass() != 0) setActionClass(other.getActionClass());
                if(!other.getSceneId().isEmpty()) {
                    // Copies the stored object as is, String or bytes, which avoids a UTF-8 decode
                    // or encode, and sets the scene id presence bit directly.
                    sceneId_ = other.sceneId_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }

                if(other.getSecurityMode() != 0) setSecurityMode(other.getSecurityMode());
                if(other.getDelaySec() != 0) setDelaySec(other.getDelaySec());
                if(other.getRunSec() != 0) setRunSec(other.getRunSec());
                // A present cmd is merged into any existing one field by field rather than
                // replacing it.
                if(other.hasCmd()) mergeCmd(other.getCmd());
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected up front, before any bytes are read.
            if(extensionRegistry == null) throw new NullPointerException();
            else {
                boolean done = false;

                try {
                    int tag;
                    while(!done){
                        // Each tag is the field number shifted left by 3 bits plus the wire type;
                        // 0 means end of input. For example 18 is field 2 with type 2
                        // (length-delimited) and 80 is field 10 with type 0 (varint).
                        tag = input.readTag();
                        switch(tag){
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: {
                                actionClass_ = input.readInt32();
                                bitField0_ |= 1;
                                break;
                            }
                            case 18: {
                                sceneId_ = input.readStringRequireUtf8();
                                bitField0_ |= 2;
                                break;
                            }
                            case 24: {
                                delaySec_ = input.readInt32();
                                bitField0_ |= 8;
                                break;
                            }
                            case 34: {
                                // The nested message is read into the field builder, so if field 4
                                // occurs more than once the occurrences are merged rather than the
                                // last one replacing the others.
                                input.readMessage(getCmdFieldBuilder().getBuilder(), extensionRegistry);
                                bitField0_ |= 32;
                                break;
                            }
                            case 40: {
                                runSec_ = input.readInt32();
                                bitField0_ |= 16;
                                break;
                            }
                            case 80: {
                                securityMode_ = input.readInt32();
                                // security_mode is field 10 on the wire but uses builder bit 0x4,
                                // so tag numbers and presence bits do not line up one for one.
                                bitField0_ |= 4;
                                break;
                            }
                            default: {
                                // Unknown tags are kept for re-serialization; parseUnknownField
                                // returns false on an end-group tag, which stops the loop just
                                // like tag 0.
                                if(!super.parseUnknownField(input, extensionRegistry, tag)) done = true;
                                else continue;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // If the parse failure wraps an underlying stream IOException, that
                    // IOException is rethrown instead.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even after a failure, so a parent builder is told about the fields
                    // already merged.
                    onChanged();
                }
                return this;
            }
        }

        /**
         * int32 action_class = 1;
         * @return The actionClass.
         */
        @Override
        public int getActionClass() {
            return actionClass_;
        }

        /**
         * int32 action_class = 1;
         * @param value The actionClass to set.
         * @return This builder for chaining.
         */
        public Builder setActionClass(int value) {

            // The presence bit is set even for 0, so buildPartial0 copies the value; writeTo still
            // omits a zero.
            actionClass_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * int32 action_class = 1;
         * @return This builder for chaining.
         */
        public Builder clearActionClass() {
            // Clearing both resets the value and drops the bit, so buildPartial0 leaves the
            // result's default of 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            actionClass_ = 0;
            onChanged();
            return this;
        }

        /**
         * string scene_id = 2;
         * @return The sceneId.
         */
        @Override
        public String getSceneId() {
            Object ref = sceneId_;
            // The same lazy decode-and-cache as the message's getSceneId, so repeated reads do not
            // decode again.
            if(!(ref instanceof String)) {
                ByteString bytes = (ByteString)ref;
                String text = bytes.toStringUtf8();
                sceneId_ = text;
                return text;
            } else return (String)ref;
        }

        /**
         * string scene_id = 2;
         * @return The bytes for sceneId.
         */
        @Override
        public ByteString getSceneIdBytes() {
            Object ref = sceneId_;
            if(ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                sceneId_ = bytes;
                return bytes;
            } else return (ByteString) ref;
        }

        /**
         * string scene_id = 2;
         * @param value The sceneId to set.
         * @return This builder for chaining.
         */
        public Builder setSceneId(String value) {
            // Null is rejected; use clearSceneId to get back to an empty scene id.
            if(value == null) throw new NullPointerException();
            else {
                sceneId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
        }

        /**
         * int32 security_mode = 10;
         * @return The securityMode.
         */
        @Override
        public int getSecurityMode() {
            return securityMode_;
        }

        /**
         * int32 security_mode = 10;
         * @param value The securityMode to set.
         * @return This builder for chaining.
         */
        public Builder setSecurityMode(int value) {

            securityMode_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * string scene_id = 2;
         * @param value The bytes for sceneId to set.
         * @return This builder for chaining.
         */
        public Builder setSceneIdBytes(ByteString value) {
            if(value == null) throw new NullPointerException();
            // Bytes that are not valid UTF-8 are rejected here rather than producing a message
            // that readers would refuse to parse, since the parse path uses readStringRequireUtf8.
            checkByteStringIsUtf8(value);
            sceneId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * string scene_id = 2;
         * @return This builder for chaining.
         */
        public Builder clearSceneId() {
            // Resets to the default instance's value, the empty string, and drops the presence
            // bit.
            sceneId_ = getDefaultInstance().getSceneId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * int32 security_mode = 10;
         * @return This builder for chaining.
         */
        public Builder clearSecurityMode() {
            bitField0_ = (bitField0_ & ~0x00000004);
            securityMode_ = 0;
            onChanged();
            return this;
        }

        /**
         * int32 delay_sec = 3;
         * @return The delaySec.
         */
        @Override
        public int getDelaySec() {
            return delaySec_;
        }

        /**
         * int32 delay_sec = 3;
         * @param value The delaySec to set.
         * @return This builder for chaining.
         */
        public Builder setDelaySec(int value) {

            delaySec_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * int32 delay_sec = 3;
         * @return This builder for chaining.
         */
        public Builder clearDelaySec() {
            bitField0_ = (bitField0_ & ~0x00000008);
            delaySec_ = 0;
            onChanged();
            return this;
        }

        /**
         * int32 run_sec = 5;
         * @return The runSec.
         */
        @Override
        public int getRunSec() {
            return runSec_;
        }

        /**
         * int32 run_sec = 5;
         * @param value The runSec to set.
         * @return This builder for chaining.
         */
        public Builder setRunSec(int value) {

            runSec_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * int32 run_sec = 5;
         * @return This builder for chaining.
         */
        public Builder clearRunSec() {
            bitField0_ = (bitField0_ & ~0x00000010);
            runSec_ = 0;
            onChanged();
            return this;
        }

        /**
         * .PpiotCmd cmd = 4;
         * @return Whether the cmd field is set.
         */
        @Override
        public boolean hasCmd() {
            // Reflects the builder's own bit 0x20, which getCmdBuilder, setCmd and mergeCmd set
            // and clearCmd drops.
            return (bitField0_ & 0x00000020) != 0;
        }

        /**
         * .PpiotCmd cmd = 4;
         * @return The cmd.
         */
        @Override
        public PpiotCmd getCmd() {
            // Reads through the field builder when one exists, since cmd_ is null in that state.
            if(cmdBuilder_ == null) return cmd_ == null ? PpiotCmd.getDefaultInstance() : cmd_;
            else return cmdBuilder_.getMessage();
        }

        /**
         * .PpiotCmd cmd = 4;
         */
        @Override
        public PpiotCmdOrBuilder getCmdOrBuilder() {
            if(cmdBuilder_ != null) return cmdBuilder_.getMessageOrBuilder();
            else return cmd_ == null ? PpiotCmd.getDefaultInstance() : cmd_;
        }

        /**
         * .PpiotCmd cmd = 4;
         */
        private SingleFieldBuilderV3<PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder> getCmdFieldBuilder() {
            // Seeds the new field builder with the current value, or the empty PpiotCmd if none,
            // then nulls cmd_ so only one copy stays live; isClean tells it whether this builder
            // has unsent changes.
            if(cmdBuilder_ == null) {
                cmdBuilder_ = new SingleFieldBuilderV3<PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder>(getCmd(), getParentForChildren(), isClean());
                cmd_ = null;
            }
            return cmdBuilder_;
        }

        /**
         * .PpiotCmd cmd = 4;
         */
        public PpiotCmd.Builder getCmdBuilder() {
            // Marks cmd present even if the caller never edits the returned builder, so an empty
            // PpiotCmd is then serialized.
            bitField0_ |= 0x00000020;
            onChanged();
            return getCmdFieldBuilder().getBuilder();
        }

        /**
         * .PpiotCmd cmd = 4;
         * @return This builder for chaining.
         */
        public Builder clearCmd() {
            bitField0_ = (bitField0_ & ~0x00000020);
            cmd_ = null;
            if(cmdBuilder_ != null) {
                cmdBuilder_.dispose();
                cmdBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public Builder mergeCmd(PpiotCmd cmd_) {
            if(cmdBuilder_ == null) {
                // Merges into the existing value only when one is present and not the shared empty
                // instance; otherwise the argument simply replaces it, which avoids copying into a
                // blank nested builder.
                if((bitField0_ & 0x00000020) != 0 && this.cmd_ != null && this.cmd_ != PpiotCmd.getDefaultInstance()) getCmdBuilder().mergeFrom(cmd_);
                else this.cmd_ = cmd_;
            } else cmdBuilder_.mergeFrom(cmd_);

            // When the merge goes through getCmdBuilder, that call has already set the presence
            // bit and cmd_ is null afterwards, so this check covers the replace branch.
            if(this.cmd_ != null) {
                bitField0_ |= 0x00000020;
                onChanged();
            }
            return this;
        }

        public Builder setCmd(PpiotCmd cmd_) {
            if(cmdBuilder_ == null) {
                // Null is rejected only when no field builder exists; with one, the value is
                // handed to setMessage.
                if(cmd_ == null) throw new NullPointerException();
                this.cmd_ = cmd_;
            } else cmdBuilder_.setMessage(cmd_);
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        public Builder setCmd(PpiotCmd.Builder cmd_) {
            // Builds a snapshot from the given builder, so later edits to that builder do not
            // affect this one.
            if(cmdBuilder_ == null) this.cmd_ = cmd_.build();
            else cmdBuilder_.setMessage(cmd_.build());
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        private void maybeForceBuilderInitialization() {
            // When the flag is on, the nested field builder exists from the start and cmd_ is
            // never used directly.
            if(GeneratedMessageV3.alwaysUseFieldBuilders) getCmdFieldBuilder();
        }
    }

    @Override
    public RhsInfo.Builder toBuilder() {
        // The empty default instance needs no merge, so a fresh builder is returned; any other
        // message is copied in through mergeFrom, which copies only its non-default fields.
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * .PpiotCmd cmd = 4;
     */
    private PpiotCmd cmd_;

}
