/*
 * Defines an immutable protocol buffer message for a person record, with string ID, name and rule
 * ID fields, a deletion flag, a long lastTimems value, a repeated FaceV2 list, an aiVendor int and
 * a repeated float list, plus the mutable Builder that assembles it. Values are set on the
 * Builder, whose bitField0_ records which fields were assigned, and buildPartial copies those
 * fields into a new message. Parsing runs the other way: PARSER feeds a fresh Builder through its
 * tag-reading mergeFrom loop and then builds the result. writeTo always calls getSerializedSize
 * first, so the packed float length it needs is memoized before any bytes are written. String and
 * list values pass between Builder and message by sharing and copy-on-write instead of a copy on
 * every build.
 */
package common.face;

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
 * Instances are not changed after construction apart from lazily cached string forms and memoized
 * sizes and hash, so one instance can be shared and read repeatedly.
 */
public final class DevicePeopleInfo extends GeneratedMessageV3 implements
        DevicePeopleInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use DevicePeopleInfo.newBuilder() to construct.
    private DevicePeopleInfo(GeneratedMessageV3.Builder<?> builder) {
        // Only the base state comes from the builder here; buildPartial assigns the field values
        // after this constructor returns, so a new field must also be copied in buildPartial0 or
        // buildPartialRepeatedFields.
        super(builder);
    }
    /**
     * Sets every field to its proto3 default, so the instance built from this constructor reports
     * empty strings, false, zero and empty lists; DEFAULT_INSTANCE is created this way.
     */
    private DevicePeopleInfo() {
        peopleId_ = "";
        name_ = "";
        ruleId_ = "";
        faces_ = java.util.Collections.emptyList();
        faceValues_ = emptyFloatList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a fresh default-valued instance rather than DEFAULT_INSTANCE, so the base
        // runtime gets an object it may populate.
        return new DevicePeopleInfo();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in faceProto, so field numbers and types here must match what that
        // descriptor declares.
        return faceProto.internal_static_DevicePeopleInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is initialized on first use and binds reflective field access to both
        // this class and its Builder, which is why both class literals are passed.
        return faceProto.internal_static_DevicePeopleInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DevicePeopleInfo.class, Builder.class);
    }

    /**
     * Field numbers double as tag components in writeTo and as mixing constants in hashCode, so
     * changing one breaks wire compatibility.
     */
    public static final int PEOPLE_ID_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object peopleId_ = "";
    /**
     * <pre>
     *人员ID
     * </pre>
     *
     * <code>string people_id = 1;</code>
     * @return The peopleId.
     */
    @Override
    public String getPeopleId() {
        // Reads the field once into a local so a concurrent swap between String and ByteString
        // forms cannot change the type between the check and the cast.
        Object ref = peopleId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caching the decoded String means later calls take the fast branch; the swap is
            // harmless because both forms carry the same text, and volatile makes the new
            // reference visible to other threads.
            peopleId_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *人员ID
     * </pre>
     *
     * <code>string people_id = 1;</code>
     * @return The bytes for peopleId.
     */
    @Override
    public ByteString
    getPeopleIdBytes() {
        // The reverse of getPeopleId: a String is encoded to UTF-8 once and the ByteString
        // replaces it, so repeated serialization does not re-encode.
        Object ref = peopleId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            peopleId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int IS_DEL_FIELD_NUMBER = 2;
    /**
     * Defaults to false, which writeTo and getSerializedSize treat as absent and never put on the
     * wire.
     */
    private boolean isDel_ = false;
    /**
     * <pre>
     * 是否删除 false 人员未删除 true 人员已删除
     * </pre>
     *
     * <code>bool is_del = 2;</code>
     * @return The isDel.
     */
    @Override
    public boolean getIsDel() {
        return isDel_;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object name_ = "";
    /**
     * <pre>
     * 人员名字
     * </pre>
     *
     * <code>string name = 3;</code>
     * @return The name.
     */
    @Override
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 人员名字
     * </pre>
     *
     * <code>string name = 3;</code>
     * @return The bytes for name.
     */
    @Override
    public ByteString
    getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int RULE_ID_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object ruleId_ = "";
    /**
     * <pre>
     *人员规则ID
     * </pre>
     *
     * <code>string rule_id = 4;</code>
     * @return The ruleId.
     */
    @Override
    public String getRuleId() {
        Object ref = ruleId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            ruleId_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *人员规则ID
     * </pre>
     *
     * <code>string rule_id = 4;</code>
     * @return The bytes for ruleId.
     */
    @Override
    public ByteString
    getRuleIdBytes() {
        Object ref = ruleId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            ruleId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int LAST_TIMEMS_FIELD_NUMBER = 5;
    /**
     * Zero is the default and is left out of the serialized bytes, so a message with lastTimems 0
     * and one with no value set look identical after a round trip.
     */
    private long lastTimems_ = 0L;
    /**
     * <pre>
     * 人员上一次修改时间
     * </pre>
     *
     * <code>int64 last_timems = 5;</code>
     * @return The lastTimems.
     */
    @Override
    public long getLastTimems() {
        return lastTimems_;
    }

    public static final int FACES_FIELD_NUMBER = 8;
    @SuppressWarnings("serial")
    private List<FaceV2> faces_;
    /**
     * <code>repeated .FaceV2 faces = 8;</code>
     */
    @Override
    public List<FaceV2> getFacesList() {
        // Returns the stored list itself; callers receive the same unmodifiable list the Builder
        // handed over.
        return faces_;
    }
    /**
     * <code>repeated .FaceV2 faces = 8;</code>
     */
    @Override
    public List<? extends FaceV2OrBuilder>
    getFacesOrBuilderList() {
        return faces_;
    }
    /**
     * <code>repeated .FaceV2 faces = 8;</code>
     */
    @Override
    public int getFacesCount() {
        return faces_.size();
    }
    /**
     * <code>repeated .FaceV2 faces = 8;</code>
     */
    @Override
    public FaceV2 getFaces(int index) {
        // An index outside zero to getFacesCount minus one throws from the underlying list.
        return faces_.get(index);
    }
    /**
     * <code>repeated .FaceV2 faces = 8;</code>
     */
    @Override
    public FaceV2OrBuilder getFacesOrBuilder(
            int index) {
        return faces_.get(index);
    }

    public static final int AI_VENDOR_FIELD_NUMBER = 9;
    /**
     * Zero is the default and is omitted from the serialized bytes, the same as the other scalar
     * fields.
     */
    private int aiVendor_ = 0;
    /**
     * <code>int32 ai_vendor = 9;</code>
     * @return The aiVendor.
     */
    @Override
    public int getAiVendor() {
        return aiVendor_;
    }

    public static final int FACE_VALUES_FIELD_NUMBER = 10;
    @SuppressWarnings("serial")
    private Internal.FloatList faceValues_ =
            emptyFloatList();
    /**
     * <pre>
     *对应人脸库中人脸特征值
     * </pre>
     *
     * <code>repeated float face_values = 10;</code>
     * @return A list containing the faceValues.
     */
    @Override
    public List<Float>
    getFaceValuesList() {
        return faceValues_;
    }
    /**
     * <pre>
     *对应人脸库中人脸特征值
     * </pre>
     *
     * <code>repeated float face_values = 10;</code>
     * @return The count of faceValues.
     */
    @Override
    public int getFaceValuesCount() {
        return faceValues_.size();
    }
    /**
     * <pre>
     *对应人脸库中人脸特征值
     * </pre>
     *
     * <code>repeated float face_values = 10;</code>
     * @param index The index of the element to return.
     * @return The faceValues at the given index.
     */
    @Override
    public float getFaceValues(int index) {
        // Reads the primitive float directly, avoiding the boxed Float that getFaceValuesList
        // elements would produce.
        return faceValues_.getFloat(index);
    }
    /**
     * Byte count of the packed float payload, without tag or length prefix; getSerializedSize sets
     * it and writeTo reads it, so writeTo must not run before a size computation.
     */
    private int faceValuesMemoizedSerializedSize = -1;

    /**
     * Tri-state cache: -1 not yet checked, 0 known missing required fields, 1 known complete.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message declares no required fields, so the check always succeeds and is cached as
        // 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // The return value is ignored; the call exists to fill faceValuesMemoizedSerializedSize,
        // which the packed length prefix below depends on.
        getSerializedSize();
        // Proto3 rule: fields equal to their default, here an empty string, are skipped entirely.
        if (!GeneratedMessageV3.isStringEmpty(peopleId_)) {
            GeneratedMessageV3.writeString(output, 1, peopleId_);
        }
        if (isDel_ != false) {
            output.writeBool(2, isDel_);
        }
        if (!GeneratedMessageV3.isStringEmpty(name_)) {
            GeneratedMessageV3.writeString(output, 3, name_);
        }
        if (!GeneratedMessageV3.isStringEmpty(ruleId_)) {
            GeneratedMessageV3.writeString(output, 4, ruleId_);
        }
        if (lastTimems_ != 0L) {
            output.writeInt64(5, lastTimems_);
        }
        // Each face is written as its own field 8 entry, a tag followed by the length-prefixed
        // message bytes, in list order.
        for (int i = 0; i < faces_.size(); i++) {
            output.writeMessage(8, faces_.get(i));
        }
        if (aiVendor_ != 0) {
            output.writeInt32(9, aiVendor_);
        }
        // Packed encoding: 82 is the tag for field 10 with the length-delimited wire type (10
        // shifted left by three, plus 2), followed by the payload byte length.
        if (getFaceValuesList().size() > 0) {
            output.writeUInt32NoTag(82);
            output.writeUInt32NoTag(
                    faceValuesMemoizedSerializedSize);
        }
        // Raw 4-byte little-endian floats follow the length with no per-element tag; when the list
        // is empty the loop writes nothing and no tag was emitted above.
        for (int i = 0; i < faceValues_.size(); i++) {
            output.writeFloatNoTag(faceValues_.getFloat(i));
        }
        // Unknown fields kept from parsing are written last so data from fields this class does
        // not declare survives a parse and re-serialize.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message is immutable, so one computation
        // stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(peopleId_)) {
            // computeStringSize counts tag, length varint and UTF-8 bytes; for peopleId "abc" that
            // is 1 plus 1 plus 3, giving 5.
            size += GeneratedMessageV3.computeStringSize(1, peopleId_);
        }
        if (isDel_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, isDel_);
        }
        if (!GeneratedMessageV3.isStringEmpty(name_)) {
            size += GeneratedMessageV3.computeStringSize(3, name_);
        }
        if (!GeneratedMessageV3.isStringEmpty(ruleId_)) {
            size += GeneratedMessageV3.computeStringSize(4, ruleId_);
        }
        if (lastTimems_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, lastTimems_);
        }
        for (int i = 0; i < faces_.size(); i++) {
            // Each face adds its tag byte, its size as a varint and its own serialized size,
            // matching the per-element writes in writeTo.
            size += CodedOutputStream
                    .computeMessageSize(8, faces_.get(i));
        }
        if (aiVendor_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(9, aiVendor_);
        }
        {
            int dataSize = 0;
            // Every float takes exactly 4 bytes on the wire, so the payload size is a simple
            // multiple of the count.
            dataSize = 4 * getFaceValuesList().size();
            size += dataSize;
            // For 3 floats: dataSize is 12, plus 1 byte for tag 82 and 1 byte for the varint 12,
            // adding 14 in total; an empty list adds nothing.
            if (!getFaceValuesList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty, so writeTo always reads a value consistent with
            // the current list.
            faceValuesMemoizedSerializedSize = dataSize;
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity shortcut avoids comparing every field when the same instance is passed.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DevicePeopleInfo)) {
            // Objects of another type are handed to the base class comparison instead of returning
            // false outright.
            return super.equals(obj);
        }
        DevicePeopleInfo other = (DevicePeopleInfo) obj;

        // Compares decoded String values, so a field held as ByteString in one instance and as
        // String in the other still compares equal.
        if (!getPeopleId()
                .equals(other.getPeopleId())) return false;
        if (getIsDel()
                != other.getIsDel()) return false;
        if (!getName()
                .equals(other.getName())) return false;
        if (!getRuleId()
                .equals(other.getRuleId())) return false;
        if (getLastTimems()
                != other.getLastTimems()) return false;
        // List equality is element-wise and order-sensitive, so the same faces in another order
        // make the messages unequal.
        if (!getFacesList()
                .equals(other.getFacesList())) return false;
        if (getAiVendor()
                != other.getAiVendor()) return false;
        if (!getFaceValuesList()
                .equals(other.getFaceValuesList())) return false;
        // Unknown fields take part too, so two messages with identical known fields can still
        // differ.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that happens to be 0 is simply recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Starts from the descriptor hash, then for each field mixes in the field number and then
        // the value, so equal values in different fields contribute differently.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + PEOPLE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getPeopleId().hashCode();
        hash = (37 * hash) + IS_DEL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIsDel());
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + RULE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getRuleId().hashCode();
        hash = (37 * hash) + LAST_TIMEMS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getLastTimems());
        // Repeated fields are mixed in only when non-empty, while scalars are always mixed, which
        // keeps hashCode consistent with equals for default values.
        if (getFacesCount() > 0) {
            hash = (37 * hash) + FACES_FIELD_NUMBER;
            hash = (53 * hash) + getFacesList().hashCode();
        }
        hash = (37 * hash) + AI_VENDOR_FIELD_NUMBER;
        hash = (53 * hash) + getAiVendor();
        if (getFaceValuesCount() > 0) {
            hash = (37 * hash) + FACE_VALUES_FIELD_NUMBER;
            hash = (53 * hash) + getFaceValuesList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static DevicePeopleInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload delegates to PARSER; the ByteBuffer, ByteString and byte array
        // forms report malformed input as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static DevicePeopleInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The extension registry is threaded through to the Builder's mergeFrom, which throws
        // NullPointerException when it is null.
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DevicePeopleInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DevicePeopleInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DevicePeopleInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DevicePeopleInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DevicePeopleInfo parseFrom(InputStream input)
            throws IOException {
        // Stream variants go through parseWithIOException so underlying stream IOExceptions are
        // rethrown as IOException rather than wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DevicePeopleInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static DevicePeopleInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can be read one after another from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static DevicePeopleInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DevicePeopleInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        // Parses from an already-open CodedInputStream, reading until end of input or an end-group
        // tag.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DevicePeopleInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // A builder from the default instance starts empty, because toBuilder takes the no-merge
        // branch for DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DevicePeopleInfo prototype) {
        // Copies the prototype's non-default fields into a fresh builder through mergeFrom, so
        // later builder edits never touch the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has only default values, so merging it would do nothing; a plain
        // new Builder is returned instead.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The parent receives change notifications, which nested builders use to mark an enclosing
        // builder as modified.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     *人员信息
     * </pre>
     *
     * Protobuf type {@code DevicePeopleInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:DevicePeopleInfo)
            DevicePeopleInfoOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message class, so reflective access on a builder sees the
            // same fields.
            return faceProto.internal_static_DevicePeopleInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return faceProto.internal_static_DevicePeopleInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DevicePeopleInfo.class, Builder.class);
        }

        /**
         * Builders are created only through newBuilder, toBuilder or newBuilderForType.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        /**
         * Resets every field to its default and clears all assignment bits, so a following
         * buildPartial copies nothing and yields default values.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            peopleId_ = "";
            isDel_ = false;
            name_ = "";
            ruleId_ = "";
            lastTimems_ = 0L;
            // With a field builder active, faces_ is set to null because the field builder owns
            // the list and every faces method delegates to it.
            if (facesBuilder_ == null) {
                faces_ = java.util.Collections.emptyList();
            } else {
                faces_ = null;
                facesBuilder_.clear();
            }
            // Dropping the ownership bit makes faces_ count as shared, so the next mutation copies
            // it before writing.
            bitField0_ = (bitField0_ & ~0x00000020);
            aiVendor_ = 0;
            faceValues_ = emptyFloatList();
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return faceProto.internal_static_DevicePeopleInfo_descriptor;
        }

        @Override
        public DevicePeopleInfo getDefaultInstanceForType() {
            return DevicePeopleInfo.getDefaultInstance();
        }

        @Override
        public DevicePeopleInfo build() {
            // isInitialized always returns true here, so build never throws and behaves like
            // buildPartial.
            DevicePeopleInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DevicePeopleInfo buildPartial() {
            // Order matters: repeated fields are attached first, then scalar fields flagged in
            // bitField0_, and onBuilt last so a parent builder learns its child was built.
            DevicePeopleInfo result = new DevicePeopleInfo(this);
            buildPartialRepeatedFields(result);
            // When no bit is set the result keeps the defaults from the private constructor, which
            // skips the copy work entirely.
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        /**
         * Hands the faces list to the message; this runs regardless of bitField0_ because an empty
         * or shared list is still a valid value.
         */
        private void buildPartialRepeatedFields(DevicePeopleInfo result) {
            if (facesBuilder_ == null) {
                if (((bitField0_ & 0x00000020) != 0)) {
                    // Wrapping as unmodifiable and clearing the ownership bit means the message
                    // and builder can share one list; a later builder edit copies it first.
                    faces_ = java.util.Collections.unmodifiableList(faces_);
                    bitField0_ = (bitField0_ & ~0x00000020);
                }
                result.faces_ = faces_;
            } else {
                // In field-builder mode the message gets a list built from the current child
                // builders.
                result.faces_ = facesBuilder_.build();
            }
        }

        /**
         * Copies only fields whose bit is set, so unset fields keep the defaults from the
         * message's constructor.
         */
        private void buildPartial0(DevicePeopleInfo result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.peopleId_ = peopleId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.isDel_ = isDel_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.name_ = name_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.ruleId_ = ruleId_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.lastTimems_ = lastTimems_;
            }
            // Bit 0x20 is skipped here because it marks faces_ ownership, not assignment, and
            // buildPartialRepeatedFields has already handled faces.
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.aiVendor_ = aiVendor_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                // Freezing the list lets the message share it; the next builder edit goes through
                // ensureFaceValuesIsMutable, which makes a copy instead of changing the built
                // message.
                faceValues_.makeImmutable();
                result.faceValues_ = faceValues_;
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
            // A typed merge is used when possible; other Message types fall back to reflective
            // merging in the base class.
            if (other instanceof DevicePeopleInfo) {
                return mergeFrom((DevicePeopleInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DevicePeopleInfo other) {
            // Merging the default instance changes nothing, so it returns early without flagging a
            // change.
            if (other == DevicePeopleInfo.getDefaultInstance()) return this;
            // Proto3 merge rule: only non-default values overwrite, so an empty string or zero in
            // other cannot reset a value already set here.
            if (!other.getPeopleId().isEmpty()) {
                // The raw stored Object is copied, so whichever form other holds, String or
                // ByteString, is kept without conversion.
                peopleId_ = other.peopleId_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.getIsDel() != false) {
                // Going through the setter also sets the assignment bit and notifies listeners.
                setIsDel(other.getIsDel());
            }
            if (!other.getName().isEmpty()) {
                name_ = other.name_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getRuleId().isEmpty()) {
                ruleId_ = other.ruleId_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.getLastTimems() != 0L) {
                setLastTimems(other.getLastTimems());
            }
            // Repeated fields append instead of replacing, so merging two messages with two faces
            // each leaves four faces.
            if (facesBuilder_ == null) {
                if (!other.faces_.isEmpty()) {
                    if (faces_.isEmpty()) {
                        // When this list is empty the other list is adopted as is and the
                        // ownership bit cleared, so no copy happens until this builder next
                        // changes the list.
                        faces_ = other.faces_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                    } else {
                        ensureFacesIsMutable();
                        faces_.addAll(other.faces_);
                    }
                    onChanged();
                }
            } else {
                if (!other.faces_.isEmpty()) {
                    if (facesBuilder_.isEmpty()) {
                        // An empty field builder is discarded so the other list can be adopted
                        // directly; it is recreated only if alwaysUseFieldBuilders demands it.
                        facesBuilder_.dispose();
                        facesBuilder_ = null;
                        faces_ = other.faces_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                        facesBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getFacesFieldBuilder() : null;
                    } else {
                        facesBuilder_.addAllMessages(other.faces_);
                    }
                }
            }
            if (other.getAiVendor() != 0) {
                setAiVendor(other.getAiVendor());
            }
            // Float values append the same way; an empty local list simply adopts other's list.
            if (!other.faceValues_.isEmpty()) {
                if (faceValues_.isEmpty()) {
                    faceValues_ = other.faceValues_;
                    // The adopted list is frozen so appending to it later forces a copy instead of
                    // changing other's data.
                    faceValues_.makeImmutable();
                    bitField0_ |= 0x00000080;
                } else {
                    ensureFaceValuesIsMutable();
                    faceValues_.addAll(other.faceValues_);
                }
                onChanged();
            }
            // Unknown fields from other are merged in so they are kept on the next serialization.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder is always complete.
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
                    // readTag returns 0 at end of input, which ends the loop; each case value is
                    // the field number shifted left by three plus the wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Case 10 is field 1 length-delimited; invalid UTF-8 fails the parse
                            // instead of storing broken text.
                            peopleId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            // Case 16 is field 2 as a varint; a repeated occurrence overwrites the
                            // earlier value, last one wins.
                            isDel_ = input.readBool();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 26: {
                            name_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            ruleId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 40: {
                            // Case 40 is field 5 as a varint int64.
                            lastTimems_ = input.readInt64();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        case 66: {
                            // Case 66 is field 8; each occurrence parses one FaceV2 and appends
                            // it, routed to whichever faces storage is active.
                            FaceV2 m =
                                    input.readMessage(
                                            FaceV2.parser(),
                                            extensionRegistry);
                            if (facesBuilder_ == null) {
                                ensureFacesIsMutable();
                                faces_.add(m);
                            } else {
                                facesBuilder_.addMessage(m);
                            }
                            break;
                        } // case 66
                        case 72: {
                            // Case 72 is field 9 as a varint int32.
                            aiVendor_ = input.readInt32();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 72
                        case 82: {
                            // Case 82 is the packed form of field 10: a byte length, then
                            // consecutive 4-byte floats read until the pushed limit is reached.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // Pre-allocation is capped at 4096 bytes, so 1024 floats, so a large
                            // declared length does not reserve that much memory before the bytes
                            // are actually read.
                            int alloc = length > 4096 ? 4096 : length;
                            ensureFaceValuesIsMutable(alloc / 4);
                            while (input.getBytesUntilLimit() > 0) {
                                faceValues_.addFloat(input.readFloat());
                            }
                            // Restoring the previous limit lets the outer loop continue with the
                            // bytes after the packed block.
                            input.popLimit(limit);
                            break;
                        } // case 82
                        case 85: {
                            // Case 85 is field 10 as a single unpacked 4-byte float, so both
                            // packed and unpacked encodings decode into the same list.
                            float v = input.readFloat();
                            ensureFaceValuesIsMutable();
                            faceValues_.addFloat(v);
                            break;
                        } // case 85
                        default: {
                            // Unrecognized tags are kept as unknown fields; a false return means
                            // an end-group tag, which stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Exceptions that only wrap an IOException are unwrapped so stream failures
                // surface as IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure so listeners learn about fields already merged before the
                // error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bit map: 0x01 peopleId, 0x02 isDel, 0x04 name, 0x08 ruleId, 0x10 lastTimems, 0x20 faces_
         * privately owned and mutable, 0x40 aiVendor, 0x80 faceValues set.
         */
        private int bitField0_;

        /**
         * Holds String or ByteString like the message field, but without volatile, so a builder is
         * meant for one thread at a time.
         */
        private Object peopleId_ = "";
        /**
         * <pre>
         *人员ID
         * </pre>
         *
         * <code>string people_id = 1;</code>
         * @return The peopleId.
         */
        @Override
        public String getPeopleId() {
            // Decodes a ByteString once and caches the String, mirroring the message getter with
            // the branches reversed.
            Object ref = peopleId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                peopleId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *人员ID
         * </pre>
         *
         * <code>string people_id = 1;</code>
         * @return The bytes for peopleId.
         */
        @Override
        public ByteString
        getPeopleIdBytes() {
            Object ref = peopleId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                peopleId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *人员ID
         * </pre>
         *
         * <code>string people_id = 1;</code>
         * @param value The peopleId to set.
         * @return This builder for chaining.
         */
        public Builder setPeopleId(
                String value) {
            // Null is rejected; to reset the value use clearPeopleId.
            if (value == null) { throw new NullPointerException(); }
            peopleId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *人员ID
         * </pre>
         *
         * <code>string people_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearPeopleId() {
            // Resets to the default instance's value, an empty string, and clears the bit so
            // buildPartial0 skips the field.
            peopleId_ = getDefaultInstance().getPeopleId();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        /**
         * <pre>
         *人员ID
         * </pre>
         *
         * <code>string people_id = 1;</code>
         * @param value The bytes for peopleId to set.
         * @return This builder for chaining.
         */
        public Builder setPeopleIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes are validated as UTF-8 on entry, so a stored ByteString can later be decoded
            // or written as a string field.
            checkByteStringIsUtf8(value);
            peopleId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * No initializer is needed because Java's default false matches the proto3 default.
         */
        private boolean isDel_ ;
        /**
         * <pre>
         * 是否删除 false 人员未删除 true 人员已删除
         * </pre>
         *
         * <code>bool is_del = 2;</code>
         * @return The isDel.
         */
        @Override
        public boolean getIsDel() {
            return isDel_;
        }
        /**
         * <pre>
         * 是否删除 false 人员未删除 true 人员已删除
         * </pre>
         *
         * <code>bool is_del = 2;</code>
         * @param value The isDel to set.
         * @return This builder for chaining.
         */
        public Builder setIsDel(boolean value) {

            // Sets the bit even for false; buildPartial0 then copies false, while serialization
            // still omits it.
            isDel_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 是否删除 false 人员未删除 true 人员已删除
         * </pre>
         *
         * <code>bool is_del = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearIsDel() {
            // Clears the bit and restores false, so a build after this leaves the message default.
            bitField0_ = (bitField0_ & ~0x00000002);
            isDel_ = false;
            onChanged();
            return this;
        }

        /**
         * Same dual String or ByteString storage as peopleId_, converted on demand by getName and
         * getNameBytes.
         */
        private Object name_ = "";
        /**
         * <pre>
         * 人员名字
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            Object ref = name_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 人员名字
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 人员名字
         * </pre>
         *
         * <code>string name = 3;</code>
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            // Null is rejected; to reset the value use clearName.
            if (value == null) { throw new NullPointerException(); }
            name_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 人员名字
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearName() {
            name_ = getDefaultInstance().getName();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 人员名字
         * </pre>
         *
         * <code>string name = 3;</code>
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes are validated as UTF-8 before storing, as in setPeopleIdBytes.
            checkByteStringIsUtf8(value);
            name_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Same dual String or ByteString storage as peopleId_, converted on demand by getRuleId
         * and getRuleIdBytes.
         */
        private Object ruleId_ = "";
        /**
         * <pre>
         *人员规则ID
         * </pre>
         *
         * <code>string rule_id = 4;</code>
         * @return The ruleId.
         */
        @Override
        public String getRuleId() {
            Object ref = ruleId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                ruleId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *人员规则ID
         * </pre>
         *
         * <code>string rule_id = 4;</code>
         * @return The bytes for ruleId.
         */
        @Override
        public ByteString
        getRuleIdBytes() {
            Object ref = ruleId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                ruleId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *人员规则ID
         * </pre>
         *
         * <code>string rule_id = 4;</code>
         * @param value The ruleId to set.
         * @return This builder for chaining.
         */
        public Builder setRuleId(
                String value) {
            // Null is rejected; to reset the value use clearRuleId.
            if (value == null) { throw new NullPointerException(); }
            ruleId_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *人员规则ID
         * </pre>
         *
         * <code>string rule_id = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearRuleId() {
            ruleId_ = getDefaultInstance().getRuleId();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <pre>
         *人员规则ID
         * </pre>
         *
         * <code>string rule_id = 4;</code>
         * @param value The bytes for ruleId to set.
         * @return This builder for chaining.
         */
        public Builder setRuleIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes are validated as UTF-8 before storing, as in setPeopleIdBytes.
            checkByteStringIsUtf8(value);
            ruleId_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Starts at Java's default 0, matching the proto3 default omitted on the wire.
         */
        private long lastTimems_ ;
        /**
         * <pre>
         * 人员上一次修改时间
         * </pre>
         *
         * <code>int64 last_timems = 5;</code>
         * @return The lastTimems.
         */
        @Override
        public long getLastTimems() {
            return lastTimems_;
        }
        /**
         * <pre>
         * 人员上一次修改时间
         * </pre>
         *
         * <code>int64 last_timems = 5;</code>
         * @param value The lastTimems to set.
         * @return This builder for chaining.
         */
        public Builder setLastTimems(long value) {

            // Any long is accepted, negatives included; only 0 is treated as unset when
            // serializing.
            lastTimems_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 人员上一次修改时间
         * </pre>
         *
         * <code>int64 last_timems = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearLastTimems() {
            bitField0_ = (bitField0_ & ~0x00000010);
            lastTimems_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Begins as the shared immutable empty list; it may also be a list adopted from another
         * message, so writes must go through ensureFacesIsMutable.
         */
        private List<FaceV2> faces_ =
                java.util.Collections.emptyList();
        private void ensureFacesIsMutable() {
            // Copy-on-write: the first mutation after sharing copies into a private ArrayList and
            // sets 0x20; later mutations reuse it.
            if (!((bitField0_ & 0x00000020) != 0)) {
                faces_ = new ArrayList<FaceV2>(faces_);
                bitField0_ |= 0x00000020;
            }
        }

        private RepeatedFieldBuilderV3<
                FaceV2, FaceV2.Builder, FaceV2OrBuilder> facesBuilder_;

        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        @Override
        public List<FaceV2> getFacesList() {
            if (facesBuilder_ == null) {
                // Wrapped unmodifiable so callers cannot change the builder's list without going
                // through the add and remove methods.
                return java.util.Collections.unmodifiableList(faces_);
            } else {
                return facesBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        @Override
        public int getFacesCount() {
            if (facesBuilder_ == null) {
                return faces_.size();
            } else {
                return facesBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        @Override
        public FaceV2 getFaces(int index) {
            if (facesBuilder_ == null) {
                return faces_.get(index);
            } else {
                return facesBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder setFaces(
                int index, FaceV2 value) {
            if (facesBuilder_ == null) {
                // In plain list mode null is rejected here, before the list is copied and changed.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFacesIsMutable();
                faces_.set(index, value);
                onChanged();
            } else {
                facesBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder setFaces(
                int index, FaceV2.Builder builderForValue) {
            if (facesBuilder_ == null) {
                ensureFacesIsMutable();
                // The passed builder is built immediately, so later edits to it do not reach this
                // list.
                faces_.set(index, builderForValue.build());
                onChanged();
            } else {
                facesBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder addFaces(FaceV2 value) {
            if (facesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFacesIsMutable();
                faces_.add(value);
                onChanged();
            } else {
                facesBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder addFaces(
                int index, FaceV2 value) {
            if (facesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFacesIsMutable();
                // Inserts before the given position, shifting later faces; an index beyond the
                // count throws from the list.
                faces_.add(index, value);
                onChanged();
            } else {
                facesBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder addFaces(
                FaceV2.Builder builderForValue) {
            if (facesBuilder_ == null) {
                ensureFacesIsMutable();
                faces_.add(builderForValue.build());
                onChanged();
            } else {
                facesBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder addFaces(
                int index, FaceV2.Builder builderForValue) {
            if (facesBuilder_ == null) {
                ensureFacesIsMutable();
                faces_.add(index, builderForValue.build());
                onChanged();
            } else {
                facesBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder addAllFaces(
                Iterable<? extends FaceV2> values) {
            if (facesBuilder_ == null) {
                ensureFacesIsMutable();
                // Appends in iteration order after making the list private to this builder.
                AbstractMessageLite.Builder.addAll(
                        values, faces_);
                onChanged();
            } else {
                facesBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder clearFaces() {
            if (facesBuilder_ == null) {
                // Goes back to the shared empty list and drops ownership rather than clearing a
                // list that may be shared with a built message.
                faces_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000020);
                onChanged();
            } else {
                facesBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public Builder removeFaces(int index) {
            if (facesBuilder_ == null) {
                ensureFacesIsMutable();
                // The copy happens before removal, so a shared list held by a built message is
                // never changed.
                faces_.remove(index);
                onChanged();
            } else {
                facesBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public FaceV2.Builder getFacesBuilder(
                int index) {
            // Forces the switch to field-builder mode so the returned FaceV2.Builder stays linked
            // to this list entry.
            return getFacesFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        @Override
        public FaceV2OrBuilder getFacesOrBuilder(
                int index) {
            if (facesBuilder_ == null) {
                return faces_.get(index);  } else {
                return facesBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        @Override
        public List<? extends FaceV2OrBuilder>
        getFacesOrBuilderList() {
            if (facesBuilder_ != null) {
                return facesBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(faces_);
            }
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public FaceV2.Builder addFacesBuilder() {
            // Appends a default FaceV2 entry and returns its builder; edits to it appear in this
            // builder's faces.
            return getFacesFieldBuilder().addBuilder(
                    FaceV2.getDefaultInstance());
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public FaceV2.Builder addFacesBuilder(
                int index) {
            return getFacesFieldBuilder().addBuilder(
                    index, FaceV2.getDefaultInstance());
        }
        /**
         * <code>repeated .FaceV2 faces = 8;</code>
         */
        public List<FaceV2.Builder>
        getFacesBuilderList() {
            return getFacesFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                FaceV2, FaceV2.Builder, FaceV2OrBuilder>
        getFacesFieldBuilder() {
            if (facesBuilder_ == null) {
                // Passes the current list plus whether it is privately owned, so the field builder
                // knows whether it must copy before writing.
                facesBuilder_ = new RepeatedFieldBuilderV3<
                        FaceV2, FaceV2.Builder, FaceV2OrBuilder>(
                        faces_,
                        ((bitField0_ & 0x00000020) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulling faces_ makes the field builder the single owner of the list; code
                // reading faces_ directly must check facesBuilder_ first.
                faces_ = null;
            }
            return facesBuilder_;
        }

        /**
         * Starts at Java's default 0, the value treated as unset when serializing.
         */
        private int aiVendor_ ;
        /**
         * <code>int32 ai_vendor = 9;</code>
         * @return The aiVendor.
         */
        @Override
        public int getAiVendor() {
            return aiVendor_;
        }
        /**
         * <code>int32 ai_vendor = 9;</code>
         * @param value The aiVendor to set.
         * @return This builder for chaining.
         */
        public Builder setAiVendor(int value) {

            // Any int is accepted; only 0 is left out of the serialized output.
            aiVendor_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <code>int32 ai_vendor = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearAiVendor() {
            bitField0_ = (bitField0_ & ~0x00000040);
            aiVendor_ = 0;
            onChanged();
            return this;
        }

        /**
         * May be shared with a built message or another message after a merge; isModifiable tells
         * whether it is safe to change in place.
         */
        private Internal.FloatList faceValues_ = emptyFloatList();
        private void ensureFaceValuesIsMutable() {
            // An immutable list, such as one frozen by buildPartial0 or getFaceValuesList, is
            // copied before any change; a modifiable one is reused.
            if (!faceValues_.isModifiable()) {
                faceValues_ = makeMutableCopy(faceValues_);
            }
            bitField0_ |= 0x00000080;
        }
        private void ensureFaceValuesIsMutable(int capacity) {
            if (!faceValues_.isModifiable()) {
                // The capacity hint comes from the packed parse path, so the copy is sized for the
                // floats about to be appended.
                faceValues_ = makeMutableCopy(faceValues_, capacity);
            }
            // The bit is set whenever the list is about to change, so buildPartial0 always copies
            // an edited list.
            bitField0_ |= 0x00000080;
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @return A list containing the faceValues.
         */
        @Override
        public List<Float>
        getFaceValuesList() {
            // Freezing before returning stops callers from changing the builder through the
            // returned list; for example addFaceValues after this call copies the list first.
            faceValues_.makeImmutable();
            return faceValues_;
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @return The count of faceValues.
         */
        @Override
        public int getFaceValuesCount() {
            return faceValues_.size();
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @param index The index of the element to return.
         * @return The faceValues at the given index.
         */
        @Override
        public float getFaceValues(int index) {
            return faceValues_.getFloat(index);
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @param index The index to set the value at.
         * @param value The faceValues to set.
         * @return This builder for chaining.
         */
        public Builder setFaceValues(
                int index, float value) {

            ensureFaceValuesIsMutable();
            // Replaces an existing element only; an index at or beyond the count throws instead of
            // growing the list.
            faceValues_.setFloat(index, value);
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @param value The faceValues to add.
         * @return This builder for chaining.
         */
        public Builder addFaceValues(float value) {

            ensureFaceValuesIsMutable();
            // Appends one float after making sure the list is private to this builder.
            faceValues_.addFloat(value);
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @param values The faceValues to add.
         * @return This builder for chaining.
         */
        public Builder addAllFaceValues(
                Iterable<? extends Float> values) {
            ensureFaceValuesIsMutable();
            // Appends in iteration order to the private copy prepared just above.
            AbstractMessageLite.Builder.addAll(
                    values, faceValues_);
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *对应人脸库中人脸特征值
         * </pre>
         *
         * <code>repeated float face_values = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearFaceValues() {
            // Goes back to the shared empty list instead of clearing in place, because the old
            // list may belong to a built message.
            faceValues_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces all unknown fields kept from parsing or merging.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Merges the given unknown fields into those already held instead of replacing them.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:DevicePeopleInfo)
    }

    // @@protoc_insertion_point(class_scope:DevicePeopleInfo)
    private static final DevicePeopleInfo DEFAULT_INSTANCE;
    static {
        // Built once at class load with the no-argument constructor; getDefaultInstance, toBuilder
        // and mergeFrom compare against this exact instance.
        DEFAULT_INSTANCE = new DevicePeopleInfo();
    }

    public static DevicePeopleInfo getDefaultInstance() {
        // Always the same instance, so identity comparison against it works, as mergeFrom and
        // toBuilder rely on.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<DevicePeopleInfo>
            PARSER = new AbstractParser<DevicePeopleInfo>() {
        @Override
        public DevicePeopleInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call starts from an empty builder, so nothing is kept between parses.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, whatever fields were read before the error are built and attached to
                // the exception for callers that want partial data.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other IO failures are wrapped as InvalidProtocolBufferException, again with the
                // partial message attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used rather than build, which is equivalent here because no field is
            // required.
            return builder.buildPartial();
        }
    };

    public static Parser<DevicePeopleInfo> parser() {
        // Exposes the shared parser so containing messages and callers can parse this type without
        // reflection.
        return PARSER;
    }

    @Override
    public Parser<DevicePeopleInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public DevicePeopleInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
