/*
 * Defines a read-only protobuf message carrying four string fields, two int32 fields, one int64
 * field and one nested PpiotCmd message, together with the mutable Builder that assembles it.
 * Callers fill a Builder through setters or by parsing wire bytes with mergeFrom. build() then
 * copies only the fields whose builder presence bit is set into a new Req. String fields on both
 * sides hold either a String or a UTF-8 ByteString and convert lazily to whichever form is asked
 * for. Serialization skips scalars at their default and writes cmd only when its presence bit is
 * set, while size and hash are cached on the message after the first computation. Every static
 * parse method runs through the shared PARSER, which fills a fresh Builder and attaches whatever
 * it read to the exception when input is malformed.
 */
package push.DeviceSendMsg;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message instances come only from Builder.buildPartial, from the private no-argument constructor
 * (the default instance and newInstance), or from parsing, and expose no setters.
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID = 0;

    /**
     * Leaves every field at its declared initializer, so strings start empty and numbers at zero;
     * Builder.buildPartial0 then overwrites only the fields the builder has marked as set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the all-default message used as DEFAULT_INSTANCE: every string is empty, chno,
     * eventId and eventTimesec are zero, and cmd is null with its presence bit clear.
     */
    private Req() {
        did_ = "";
        slatSignkey_ = "";
        sdid_ = "";
        expConfig_ = "";
    }

    @SuppressWarnings({"unused"})
    @Override
    public Object newInstance(UnusedPrivateParameter unused) {
        // Hands the protobuf runtime a fresh all-default message; the parameter is never read.
        return new Req();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // Descriptor data for this type lives in the static tables of DeviceSendMsgProto, and both
        // the message and its Builder read from those same tables.
        return push.DeviceSendMsg.DeviceSendMsgProto.internal_static_DeviceSendMsg_Req_descriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to Req and Req.Builder on
        // first use and returns the same table on later calls.
        return push.DeviceSendMsg.DeviceSendMsgProto.internal_static_DeviceSendMsg_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        push.DeviceSendMsg.Req.class, push.DeviceSendMsg.Req.Builder.class);
    }

    /**
     * On the message only bit 0x01 is used, recording that cmd was present in the builder at build
     * time; the string and number fields keep no presence bits here, so an empty or zero value
     * counts as unset.
     */
    private int bitField0_;
    public static final int DID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. It is volatile so that a representation swap
     * made by one getter is visible to other threads reading the same message.
     */
    private volatile Object did_ = "";
    /**
     * <pre>
     * 设备ID
     * </pre>
     *
     * <code>string did = 1;</code>
     *
     * @return The did.
     */
    @Override
    public String getDid() {
        // Reads the field once into a local, so the type check and the cast act on the same
        // reference even if another thread swaps the representation in between.
        Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            // After parsing, the field holds bytes. The first text read decodes them and caches
            // the String, so later calls take the fast branch above.
            String s = bs.toStringUtf8();
            did_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 设备ID
     * </pre>
     *
     * <code>string did = 1;</code>
     *
     * @return The bytes for did.
     */
    @Override
    public com.google.protobuf.ByteString
    getDidBytes() {
        Object ref = did_;
        if (ref instanceof String) {
            // Encodes the String once and stores the ByteString back, so serialization and later
            // byte reads reuse it instead of encoding again.
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            did_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int SLAT_SIGNKEY_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString storage as did_, for field number 2.
     */
    private volatile Object slatSignkey_ = "";
    /**
     * <pre>
     * slat机器码
     * </pre>
     *
     * <code>string slat_signkey = 2;</code>
     *
     * @return The slatSignkey.
     */
    @Override
    public String getSlatSignkey() {
        // Follows the same decode-and-cache steps as getDid.
        Object ref = slatSignkey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            slatSignkey_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * slat机器码
     * </pre>
     *
     * <code>string slat_signkey = 2;</code>
     *
     * @return The bytes for slatSignkey.
     */
    @Override
    public com.google.protobuf.ByteString
    getSlatSignkeyBytes() {
        Object ref = slatSignkey_;
        // Follows the same encode-and-cache steps as getDidBytes.
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            slatSignkey_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int SDID_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString storage as did_, for field number 3.
     */
    private volatile Object sdid_ = "";
    /**
     * <pre>
     * 子设备ID
     * </pre>
     *
     * <code>string sdid = 3;</code>
     *
     * @return The sdid.
     */
    @Override
    public String getSdid() {
        Object ref = sdid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            sdid_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 子设备ID
     * </pre>
     *
     * <code>string sdid = 3;</code>
     *
     * @return The bytes for sdid.
     */
    @Override
    public com.google.protobuf.ByteString
    getSdidBytes() {
        Object ref = sdid_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            sdid_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int CHNO_FIELD_NUMBER = 4;
    /**
     * A plain int with no presence bit, so a chno of 0 cannot be told apart from an absent one.
     */
    private int chno_ = 0;
    /**
     * <pre>
     * 模块ID
     * </pre>
     *
     * <code>int32 chno = 4;</code>
     *
     * @return The chno.
     */
    @Override
    public int getChno() {
        return chno_;
    }

    public static final int EVENT_ID_FIELD_NUMBER = 5;
    /**
     * Same as chno_: zero is both the default and the "absent" reading.
     */
    private int eventId_ = 0;
    /**
     * <pre>
     * 事件ID
     * </pre>
     *
     * <code>int32 event_id = 5;</code>
     *
     * @return The eventId.
     */
    @Override
    public int getEventId() {
        return eventId_;
    }

    public static final int EVENT_TIMESEC_FIELD_NUMBER = 6;
    /**
     * A 64-bit value; zero is treated as absent by writeTo and by Builder.mergeFrom.
     */
    private long eventTimesec_ = 0L;
    /**
     * <pre>
     * 事件触发时间
     * </pre>
     *
     * <code>int64 event_timesec = 6;</code>
     *
     * @return The eventTimesec.
     */
    @Override
    public long getEventTimesec() {
        return eventTimesec_;
    }

    public static final int EXP_CONFIG_FIELD_NUMBER = 7;
    /**
     * Same String-or-ByteString storage as did_, for field number 7.
     */
    private volatile Object expConfig_ = "";
    /**
     * <pre>
     * 拓展字段
     * </pre>
     *
     * <code>string exp_config = 7;</code>
     *
     * @return The expConfig.
     */
    @Override
    public String getExpConfig() {
        Object ref = expConfig_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            expConfig_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 拓展字段
     * </pre>
     *
     * <code>string exp_config = 7;</code>
     *
     * @return The bytes for expConfig.
     */
    @Override
    public com.google.protobuf.ByteString
    getExpConfigBytes() {
        Object ref = expConfig_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            expConfig_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int CMD_FIELD_NUMBER = 8;
    /**
     * Stays null unless buildPartial0 copied a cmd from the builder; getters substitute PpiotCmd's
     * default instance, so callers never see null.
     */
    private common.iot.PpiotCmd cmd_;

    /**
     * <pre>
     * 事件名称
     * </pre>
     *
     * <code>.iot.PpiotCmd cmd = 8;</code>
     *
     * @return Whether the cmd field is set.
     */
    @Override
    public boolean hasCmd() {
        // Presence comes from the bit, not from whether cmd_ is null, so hasCmd and getCmd should
        // be read together: getCmd returns a default PpiotCmd even when hasCmd is false.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     * 事件名称
     * </pre>
     *
     * <code>.iot.PpiotCmd cmd = 8;</code>
     *
     * @return The cmd.
     */
    @Override
    public common.iot.PpiotCmd getCmd() {
        // Never returns null. With no cmd this yields the shared default PpiotCmd instance.
        return cmd_ == null ? common.iot.PpiotCmd.getDefaultInstance() : cmd_;
    }

    /**
     * <pre>
     * 事件名称
     * </pre>
     *
     * <code>.iot.PpiotCmd cmd = 8;</code>
     */
    @Override
    public common.iot.PpiotCmdOrBuilder getCmdOrBuilder() {
        return cmd_ == null ? common.iot.PpiotCmd.getDefaultInstance() : cmd_;
    }

    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field here is checked, so the first call records 1 and every later call returns true
        // from the cache.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // isStringEmpty accepts both the String and the ByteString form, so empty strings, the
        // default value, produce no bytes at all.
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            // writeString writes tag 10 followed by a length-prefixed UTF-8 payload from whichever
            // form the field currently holds.
            GeneratedMessageV3.writeString(output, 1, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(slatSignkey_)) {
            GeneratedMessageV3.writeString(output, 2, slatSignkey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            GeneratedMessageV3.writeString(output, 3, sdid_);
        }
        // Zero is the default for the numeric fields, so a chno of 0 emits nothing and still reads
        // back as 0.
        if (chno_ != 0) {
            output.writeInt32(4, chno_);
        }
        if (eventId_ != 0) {
            output.writeInt32(5, eventId_);
        }
        if (eventTimesec_ != 0L) {
            // A nonzero int64 is written as a varint of up to 10 bytes; negative values always
            // take the full 10.
            output.writeInt64(6, eventTimesec_);
        }
        if (!GeneratedMessageV3.isStringEmpty(expConfig_)) {
            GeneratedMessageV3.writeString(output, 7, expConfig_);
        }
        // The message bit decides, not cmd's content: a present but all-default cmd is still
        // written as tag 66 with a zero length.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(8, getCmd());
        }
        // Unknown fields collected during parsing are written after the known ones, so a
        // parse-then-write round trip keeps fields this type does not declare.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; afterwards the cached size is returned without
        // walking the fields again.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Each branch must match writeTo exactly, including its skip conditions. Otherwise a
        // length prefix computed from this size would disagree with the bytes actually written.
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(1, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(slatSignkey_)) {
            size += GeneratedMessageV3.computeStringSize(2, slatSignkey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            size += GeneratedMessageV3.computeStringSize(3, sdid_);
        }
        if (chno_ != 0) {
            // Tag plus varint. For example, chno = 300 costs 1 byte for tag 32 and 2 bytes for the
            // value, 3 in total, while chno = -1 costs 11 because negative int32 values are
            // sign-extended to 10 bytes.
            size += CodedOutputStream.computeInt32Size(4, chno_);
        }
        if (eventId_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, eventId_);
        }
        if (eventTimesec_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, eventTimesec_);
        }
        if (!GeneratedMessageV3.isStringEmpty(expConfig_)) {
            size += GeneratedMessageV3.computeStringSize(7, expConfig_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            // computeMessageSize counts tag 66, the length prefix and the nested cmd's own
            // serialized size.
            size += CodedOutputStream.computeMessageSize(8, getCmd());
        }
        size += getUnknownFields().getSerializedSize();
        // Caches the total; the fields do not change after build, so later writes reuse it.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // An identity shortcut that avoids decoding strings when a message is compared with
        // itself.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof push.DeviceSendMsg.Req)) {
            // A non-Req argument falls back to the library's generic, descriptor-based comparison.
            return super.equals(obj);
        }
        push.DeviceSendMsg.Req other = (push.DeviceSendMsg.Req) obj;

        // Compares through the getters, so a field held as a String and one held as a ByteString
        // with the same text compare equal; note that this may swap the cached representation on
        // both messages.
        if (!getDid()
                .equals(other.getDid())) {
            return false;
        }
        if (!getSlatSignkey()
                .equals(other.getSlatSignkey())) {
            return false;
        }
        if (!getSdid()
                .equals(other.getSdid())) {
            return false;
        }
        if (getChno()
                != other.getChno()) {
            return false;
        }
        if (getEventId()
                != other.getEventId()) {
            return false;
        }
        if (getEventTimesec()
                != other.getEventTimesec()) {
            return false;
        }
        if (!getExpConfig()
                .equals(other.getExpConfig())) {
            return false;
        }
        // Presence must match before values are compared, so a message with cmd set to an
        // all-default PpiotCmd is not equal to one with no cmd.
        if (hasCmd() != other.hasCmd()) {
            return false;
        }
        if (hasCmd()) {
            if (!getCmd()
                    .equals(other.getCmd())) {
                return false;
            }
        }
        // Unknown fields take part in equality, so two messages that differ only in unrecognized
        // input are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed"; a hash that really comes out as 0 is recomputed on every
        // call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41, mixes in the descriptor with 19, then each field number with 37 and its
        // value with 53, and finally the unknown fields with 29.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SLAT_SIGNKEY_FIELD_NUMBER;
        hash = (53 * hash) + getSlatSignkey().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        hash = (37 * hash) + CHNO_FIELD_NUMBER;
        hash = (53 * hash) + getChno();
        hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
        hash = (53 * hash) + getEventId();
        hash = (37 * hash) + EVENT_TIMESEC_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into 32 bits by XOR-ing its high and low
        // halves.
        hash = (53 * hash) + Internal.hashLong(
                getEventTimesec());
        hash = (37 * hash) + EXP_CONFIG_FIELD_NUMBER;
        hash = (53 * hash) + getExpConfig().hashCode();
        // cmd is mixed in only when present, which keeps this consistent with equals: equal
        // messages agree on hasCmd.
        if (hasCmd()) {
            hash = (37 * hash) + CMD_FIELD_NUMBER;
            hash = (53 * hash) + getCmd().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload goes through PARSER. The in-memory overloads report malformed data
     * as InvalidProtocolBufferException, and the stream overloads can also pass on plain
     * IOExceptions.
     */
    public static push.DeviceSendMsg.Req parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static push.DeviceSendMsg.Req parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static push.DeviceSendMsg.Req parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException rethrows an IOException that PARSER wrapped inside an
        // InvalidProtocolBufferException as the original IOException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static push.DeviceSendMsg.Req parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and then exactly that many bytes, so several messages
        // written back to back can be read in turn; at a clean end of stream it returns null
        // instead of a message.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static push.DeviceSendMsg.Req parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static push.DeviceSendMsg.Req parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Ignores this instance's contents and always returns an empty Builder.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the identity branch in toBuilder and returns an empty
        // Builder without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(push.DeviceSendMsg.Req prototype) {
        // Copies only the prototype's non-empty strings, nonzero numbers, a present cmd and its
        // unknown fields, following mergeFrom(Req).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would copy nothing, so that case skips straight to an empty
        // Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is nested inside another
        // builder's field.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code DeviceSendMsg.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:DeviceSendMsg.Req)
            push.DeviceSendMsg.ReqOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the same descriptor as Req.getDescriptor, so reflection on the message and
            // on its builder agree.
            return push.DeviceSendMsg.DeviceSendMsgProto.internal_static_DeviceSendMsg_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return push.DeviceSendMsg.DeviceSendMsgProto.internal_static_DeviceSendMsg_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            push.DeviceSendMsg.Req.class, push.DeviceSendMsg.Req.Builder.class);
        }

        // Construct using push.DeviceSendMsg.Req.newBuilder()
        private Builder() {
            // Shared by both constructors so the nested cmd builder is created up front whenever
            // the library's global flag asks for it.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            // Passing the parent makes later onChanged calls propagate to the enclosing builder.
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // The flag is a library-wide switch; when it is off, the cmd builder is created lazily
            // by getCmdFieldBuilder.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getCmdFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields; every presence bit is then cleared so a later
            // build copies nothing until fields are set again.
            super.clear();
            bitField0_ = 0;
            did_ = "";
            slatSignkey_ = "";
            sdid_ = "";
            chno_ = 0;
            eventId_ = 0;
            eventTimesec_ = 0L;
            expConfig_ = "";
            cmd_ = null;
            if (cmdBuilder_ != null) {
                // Disposes the nested builder so it stops notifying this builder, then drops it so
                // the next cmd access starts fresh from cmd_.
                cmdBuilder_.dispose();
                cmdBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return push.DeviceSendMsg.DeviceSendMsgProto.internal_static_DeviceSendMsg_Req_descriptor;
        }

        @Override
        public push.DeviceSendMsg.Req getDefaultInstanceForType() {
            return push.DeviceSendMsg.Req.getDefaultInstance();
        }

        @Override
        public push.DeviceSendMsg.Req build() {
            // build differs from buildPartial only by the isInitialized check; because
            // Req.isInitialized always returns true, the exception below is never thrown for this
            // type.
            push.DeviceSendMsg.Req result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public push.DeviceSendMsg.Req buildPartial() {
            // The constructor leaves every field at its default, so only the fields marked in
            // bitField0_ are copied afterwards.
            push.DeviceSendMsg.Req result = new push.DeviceSendMsg.Req(this);
            // With no bits set the result is already the all-default message, and buildPartial0 is
            // skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the library mark this builder clean, so the next change notifies its
            // parent again.
            onBuilt();
            return result;
        }

        /**
         * Builder bits map to fields in field order: 0x01 did, 0x02 slatSignkey, 0x04 sdid, 0x08
         * chno, 0x10 eventId, 0x20 eventTimesec, 0x40 expConfig, 0x80 cmd.
         */
        private void buildPartial0(push.DeviceSendMsg.Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // Copies the raw reference, String or ByteString, so the message starts with
                // whichever form the builder last cached.
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.slatSignkey_ = slatSignkey_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.sdid_ = sdid_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.chno_ = chno_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.eventId_ = eventId_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.eventTimesec_ = eventTimesec_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.expConfig_ = expConfig_;
            }
            // The message numbers its bits separately, so builder bit 0x80 for cmd becomes message
            // bit 0x01, the bit that hasCmd and writeTo test.
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000080) != 0)) {
                // When a nested builder exists, its current state is built into a message;
                // otherwise the stored cmd_ value is used directly.
                result.cmd_ = cmdBuilder_ == null
                        ? cmd_ : cmdBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            // ORs into the fresh result's bits, which start at zero because the constructor sets
            // none.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
            // The overrides from here down only narrow the return type to Builder so calls can be
            // chained; each defers to the library behaviour unchanged.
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
        public final Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Req argument takes the typed merge below; any other message goes through the
            // library's reflective, field-by-field merge.
            if (other instanceof push.DeviceSendMsg.Req) {
                return mergeFrom((push.DeviceSendMsg.Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(push.DeviceSendMsg.Req other) {
            // Merging the default instance changes nothing, so the builder is returned untouched
            // and no change is signalled.
            if (other == push.DeviceSendMsg.Req.getDefaultInstance()) {
                return this;
            }
            // Only non-empty strings overwrite. For example, merging a message whose did is ""
            // leaves this builder's did as it was.
            if (!other.getDid().isEmpty()) {
                // Copies the other message's raw reference rather than its decoded String, so no
                // conversion happens during the merge.
                did_ = other.did_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getSlatSignkey().isEmpty()) {
                slatSignkey_ = other.slatSignkey_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                sdid_ = other.sdid_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (other.getChno() != 0) {
                // Goes through the setter so that the presence bit and the change notification are
                // handled in one place.
                setChno(other.getChno());
            }
            if (other.getEventId() != 0) {
                setEventId(other.getEventId());
            }
            if (other.getEventTimesec() != 0L) {
                setEventTimesec(other.getEventTimesec());
            }
            if (!other.getExpConfig().isEmpty()) {
                expConfig_ = other.expConfig_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (other.hasCmd()) {
                // mergeCmd combines the two cmds field by field instead of replacing this
                // builder's cmd outright.
                mergeCmd(other.getCmd());
            }
            // Appends the other message's unknown fields to any this builder already holds.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder checks no fields, matching the message's isInitialized, which always
            // reports true.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is consumed, so a failed call leaves
            // the builder unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input or at the current length limit, which
                    // ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each tag is the field number shifted left by three, ORed with the wire
                        // type: 10 = 1 << 3 | 2, a length-delimited field 1.
                        case 10: {
                            // readStringRequireUtf8 throws on invalid UTF-8; if the same field
                            // appears twice, the later value overwrites the earlier one.
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            slatSignkey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        // 32 = 4 << 3 | 0, a varint; values beyond the int32 range are truncated
                        // by readInt32 to the low 32 bits.
                        case 32: {
                            chno_ = input.readInt32();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        case 40: {
                            eventId_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        // 48 = 6 << 3 | 0, read as a full 64-bit varint.
                        case 48: {
                            eventTimesec_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        // 58 = 7 << 3 | 2, the same length-delimited string handling as did.
                        case 58: {
                            expConfig_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 58
                        case 66: {
                            // Reads into the nested builder, so several occurrences of field 8
                            // merge their contents rather than the last one replacing the rest.
                            input.readMessage(
                                    getCmdFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 66
                        default: {
                            // Unrecognized tags are kept in the unknown-field set; a false return
                            // means an end-group tag, which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException recovers an IOException that the reader wrapped, so callers
                // see the original I/O failure.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so the parent learns of any fields already
                // changed before an exception.
                onChanged();
            } // finally
            return this;
        }

        /**
         * One presence bit per field, in field order; see buildPartial0 for the mapping.
         */
        private int bitField0_;

        /**
         * Holds a String or a ByteString like Req.did_; bit 0x01 decides whether buildPartial
         * copies it.
         */
        private Object did_ = "";
        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string did = 1;</code>
         *
         * @return The did.
         */
        public String getDid() {
            Object ref = did_;
            // The check is the inverse of the message getter's, with the same effect: bytes are
            // decoded once and the String is cached.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                did_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string did = 1;</code>
         *
         * @return The bytes for did.
         */
        public com.google.protobuf.ByteString
        getDidBytes() {
            Object ref = did_;
            // Encodes once and caches the ByteString, as the message's getDidBytes does.
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                did_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string did = 1;</code>
         *
         * @param value The did to set.
         * @return This builder for chaining.
         */
        public Builder setDid(
                String value) {
            // null is refused here; clearDid is the way to reset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            // Even "" sets bit 0x01, so buildPartial copies it, but writeTo still skips it as
            // empty and the bytes are identical to an unset did.
            did_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string did = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDid() {
            // The default instance's did is empty, so this restores "" and clears bit 0x01 below.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string did = 1;</code>
         *
         * @param value The bytes for did to set.
         * @return This builder for chaining.
         */
        public Builder setDidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws an IllegalArgumentException for bytes that are not valid UTF-8, before the
            // field is touched.
            checkByteStringIsUtf8(value);
            // Stores the ByteString as given; getDid decodes it later on first text access.
            did_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Same dual storage as did_, marked by bit 0x02.
         */
        private Object slatSignkey_ = "";
        /**
         * <pre>
         * slat机器码
         * </pre>
         *
         * <code>string slat_signkey = 2;</code>
         *
         * @return The slatSignkey.
         */
        public String getSlatSignkey() {
            Object ref = slatSignkey_;
            // Decodes and caches as in getDid.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                slatSignkey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * slat机器码
         * </pre>
         *
         * <code>string slat_signkey = 2;</code>
         *
         * @return The bytes for slatSignkey.
         */
        public com.google.protobuf.ByteString
        getSlatSignkeyBytes() {
            Object ref = slatSignkey_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                slatSignkey_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <pre>
         * slat机器码
         * </pre>
         *
         * <code>string slat_signkey = 2;</code>
         *
         * @param value The slatSignkey to set.
         * @return This builder for chaining.
         */
        public Builder setSlatSignkey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same rules as setDid: a non-null String, with bit 0x02 set even for an empty value.
            slatSignkey_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * slat机器码
         * </pre>
         *
         * <code>string slat_signkey = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSlatSignkey() {
            // Restores the default's empty value and clears bit 0x02.
            slatSignkey_ = getDefaultInstance().getSlatSignkey();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * slat机器码
         * </pre>
         *
         * <code>string slat_signkey = 2;</code>
         *
         * @param value The bytes for slatSignkey to set.
         * @return This builder for chaining.
         */
        public Builder setSlatSignkeyBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects non-UTF-8 bytes before storing, as in setDidBytes.
            checkByteStringIsUtf8(value);
            slatSignkey_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Same dual storage as did_, marked by bit 0x04.
         */
        private Object sdid_ = "";
        /**
         * <pre>
         * 子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         *
         * @return The sdid.
         */
        public String getSdid() {
            Object ref = sdid_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                sdid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         *
         * @return The bytes for sdid.
         */
        public com.google.protobuf.ByteString
        getSdidBytes() {
            Object ref = sdid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                sdid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <pre>
         * 子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         *
         * @param value The sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same rules as setDid, with bit 0x04.
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSdid() {
            // Restores the empty default and clears bit 0x04.
            sdid_ = getDefaultInstance().getSdid();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 子设备ID
         * </pre>
         *
         * <code>string sdid = 3;</code>
         *
         * @param value The bytes for sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects non-UTF-8 bytes before storing, as in setDidBytes.
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Starts at 0 by Java default; bit 0x08 tracks whether it was set.
         */
        private int chno_;
        /**
         * <pre>
         * 模块ID
         * </pre>
         *
         * <code>int32 chno = 4;</code>
         *
         * @return The chno.
         */
        @Override
        public int getChno() {
            return chno_;
        }

        /**
         * <pre>
         * 模块ID
         * </pre>
         *
         * <code>int32 chno = 4;</code>
         *
         * @param value The chno to set.
         * @return This builder for chaining.
         */
        public Builder setChno(int value) {

            // Any int is accepted, including negatives, which cost 10 bytes on the wire; setting 0
            // still sets bit 0x08, but writeTo emits nothing for it.
            chno_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 模块ID
         * </pre>
         *
         * <code>int32 chno = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChno() {
            // Clears bit 0x08 and the value together, so buildPartial leaves the message's chno at
            // 0.
            bitField0_ = (bitField0_ & ~0x00000008);
            chno_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts at 0; tracked by bit 0x10.
         */
        private int eventId_;
        /**
         * <pre>
         * 事件ID
         * </pre>
         *
         * <code>int32 event_id = 5;</code>
         *
         * @return The eventId.
         */
        @Override
        public int getEventId() {
            return eventId_;
        }

        /**
         * <pre>
         * 事件ID
         * </pre>
         *
         * <code>int32 event_id = 5;</code>
         *
         * @param value The eventId to set.
         * @return This builder for chaining.
         */
        public Builder setEventId(int value) {

            // Any int is accepted; 0 sets the bit but is still skipped by writeTo.
            eventId_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 事件ID
         * </pre>
         *
         * <code>int32 event_id = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEventId() {
            // Clears bit 0x10 and resets the value to 0.
            bitField0_ = (bitField0_ & ~0x00000010);
            eventId_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts at 0L; tracked by bit 0x20.
         */
        private long eventTimesec_;
        /**
         * <pre>
         * 事件触发时间
         * </pre>
         *
         * <code>int64 event_timesec = 6;</code>
         *
         * @return The eventTimesec.
         */
        @Override
        public long getEventTimesec() {
            return eventTimesec_;
        }

        /**
         * <pre>
         * 事件触发时间
         * </pre>
         *
         * <code>int64 event_timesec = 6;</code>
         *
         * @param value The eventTimesec to set.
         * @return This builder for chaining.
         */
        public Builder setEventTimesec(long value) {

            // Any long is accepted; negative values always serialize to 10 bytes.
            eventTimesec_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 事件触发时间
         * </pre>
         *
         * <code>int64 event_timesec = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEventTimesec() {
            // Clears bit 0x20 and resets the value to 0L.
            bitField0_ = (bitField0_ & ~0x00000020);
            eventTimesec_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Same dual storage as did_, marked by bit 0x40.
         */
        private Object expConfig_ = "";
        /**
         * <pre>
         * 拓展字段
         * </pre>
         *
         * <code>string exp_config = 7;</code>
         *
         * @return The expConfig.
         */
        public String getExpConfig() {
            Object ref = expConfig_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                expConfig_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 拓展字段
         * </pre>
         *
         * <code>string exp_config = 7;</code>
         *
         * @return The bytes for expConfig.
         */
        public com.google.protobuf.ByteString
        getExpConfigBytes() {
            Object ref = expConfig_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                expConfig_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <pre>
         * 拓展字段
         * </pre>
         *
         * <code>string exp_config = 7;</code>
         *
         * @param value The expConfig to set.
         * @return This builder for chaining.
         */
        public Builder setExpConfig(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same rules as setDid, with bit 0x40.
            expConfig_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 拓展字段
         * </pre>
         *
         * <code>string exp_config = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExpConfig() {
            // Restores the empty default and clears bit 0x40.
            expConfig_ = getDefaultInstance().getExpConfig();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 拓展字段
         * </pre>
         *
         * <code>string exp_config = 7;</code>
         *
         * @param value The bytes for expConfig to set.
         * @return This builder for chaining.
         */
        public Builder setExpConfigBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects non-UTF-8 bytes before storing, as in setDidBytes.
            checkByteStringIsUtf8(value);
            expConfig_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * cmd_ holds the value only while cmdBuilder_ is null; once the nested builder exists, it
         * owns the value and cmd_ is set to null.
         */
        private common.iot.PpiotCmd cmd_;
        private SingleFieldBuilderV3<
                common.iot.PpiotCmd, common.iot.PpiotCmd.Builder, common.iot.PpiotCmdOrBuilder> cmdBuilder_;
        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         *
         * @return Whether the cmd field is set.
         */
        public boolean hasCmd() {
            // Presence is tracked separately from the value, so a cmd set to the all-default
            // PpiotCmd still counts as present.
            return ((bitField0_ & 0x00000080) != 0);
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         *
         * @return The cmd.
         */
        public common.iot.PpiotCmd getCmd() {
            // Reads from whichever holder currently owns the value, falling back to the default
            // PpiotCmd when neither holds one.
            if (cmdBuilder_ == null) {
                return cmd_ == null ? common.iot.PpiotCmd.getDefaultInstance() : cmd_;
            } else {
                return cmdBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        public Builder setCmd(common.iot.PpiotCmd value) {
            // Without a nested builder the value is stored directly after a null check; with one,
            // the value replaces the nested builder's contents.
            if (cmdBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                cmd_ = value;
            } else {
                cmdBuilder_.setMessage(value);
            }
            // Sets bit 0x80 in both branches, so build copies cmd and writeTo emits it.
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        public Builder setCmd(
                common.iot.PpiotCmd.Builder builderForValue) {
            if (cmdBuilder_ == null) {
                // Builds a snapshot, so later changes to builderForValue do not reach this
                // builder.
                cmd_ = builderForValue.build();
            } else {
                cmdBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        public Builder mergeCmd(common.iot.PpiotCmd value) {
            if (cmdBuilder_ == null) {
                // Merges only into an existing non-default cmd. For example, with no cmd set yet,
                // value is stored as it is and no merge takes place.
                if (((bitField0_ & 0x00000080) != 0) &&
                        cmd_ != null &&
                        cmd_ != common.iot.PpiotCmd.getDefaultInstance()) {
                    // getCmdBuilder sets bit 0x80 and moves cmd_ into the nested builder, which
                    // then merges value's set fields over the existing ones.
                    getCmdBuilder().mergeFrom(value);
                } else {
                    cmd_ = value;
                }
            } else {
                cmdBuilder_.mergeFrom(value);
            }
            // After the branch at 1567 cmd_ is null, but getCmdBuilder has already set the bit;
            // after the direct store, cmd_ is value and the bit is set here.
            if (cmd_ != null) {
                bitField0_ |= 0x00000080;
                onChanged();
            }
            return this;
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        public Builder clearCmd() {
            // Clears presence first so that hasCmd reports false even before the holders are
            // reset.
            bitField0_ = (bitField0_ & ~0x00000080);
            cmd_ = null;
            if (cmdBuilder_ != null) {
                cmdBuilder_.dispose();
                // Disposing detaches the nested builder from this parent; dropping it lets the
                // next access start again from cmd_.
                cmdBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        public common.iot.PpiotCmd.Builder getCmdBuilder() {
            // Asking for the nested builder marks cmd present even if nothing is then changed, so
            // build will copy, and writeTo will emit, an empty cmd.
            bitField0_ |= 0x00000080;
            onChanged();
            // Returns the live nested builder; changes made through it show up in this builder's
            // next build.
            return getCmdFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        public common.iot.PpiotCmdOrBuilder getCmdOrBuilder() {
            // Returns a read view without building a message, taken from the nested builder when
            // one exists.
            if (cmdBuilder_ != null) {
                return cmdBuilder_.getMessageOrBuilder();
            } else {
                return cmd_ == null ?
                        common.iot.PpiotCmd.getDefaultInstance() : cmd_;
            }
        }

        /**
         * <pre>
         * 事件名称
         * </pre>
         *
         * <code>.iot.PpiotCmd cmd = 8;</code>
         */
        private SingleFieldBuilderV3<
                common.iot.PpiotCmd, common.iot.PpiotCmd.Builder, common.iot.PpiotCmdOrBuilder>
        getCmdFieldBuilder() {
            // Created on first use and seeded with the current cmd (or the default), this builder
            // as the parent for change notifications, and the current clean state.
            if (cmdBuilder_ == null) {
                cmdBuilder_ = new SingleFieldBuilderV3<
                        common.iot.PpiotCmd, common.iot.PpiotCmd.Builder, common.iot.PpiotCmdOrBuilder>(
                        getCmd(),
                        getParentForChildren(),
                        isClean());
                // From here on the nested builder owns the value, so cmd_ is cleared to keep a
                // single source of truth.
                cmd_ = null;
            }
            return cmdBuilder_;
        }

        // @@protoc_insertion_point(builder_scope:DeviceSendMsg.Req)
    }

    // @@protoc_insertion_point(class_scope:DeviceSendMsg.Req)
    private static final push.DeviceSendMsg.Req DEFAULT_INSTANCE;

    static {
        // The all-default message shared by newBuilder, toBuilder's identity check and the
        // mergeFrom shortcut.
        DEFAULT_INSTANCE = new push.DeviceSendMsg.Req();
    }

    public static push.DeviceSendMsg.Req getDefaultInstance() {
        // Always the same instance, which is why mergeFrom and toBuilder can compare against it
        // with ==.
        return DEFAULT_INSTANCE;
    }

    /**
     * The single parser behind every static parse method and getParserForType.
     */
    private static final Parser<Req>
            PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh empty Builder, so no state carries over between
            // calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches the fields read before the failure as the unfinished message, so a
                // caller can inspect partial input.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts an UninitializedMessageException into the parser's usual exception
                // type, still carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way, so parsePartialFrom reports only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, so this step performs no isInitialized check.
            return builder.buildPartial();
        }
    };

    public static Parser<Req> parser() {
        // Returns the shared PARSER, which can parse repeatedly since each call creates its own
        // Builder.
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        // The instance-level path to the same shared PARSER.
        return PARSER;
    }

    @Override
    public push.DeviceSendMsg.Req getDefaultInstanceForType() {
        // Returns the shared all-default message whichever instance it is called on.
        return DEFAULT_INSTANCE;
    }

}
