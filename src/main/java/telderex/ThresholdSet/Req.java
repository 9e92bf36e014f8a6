/*
 * Defines a read-only protobuf message with four UTF-8 text fields (accessToken, classCode, did,
 * sdid) and a repeated list of ThresholdConf messages, together with a mutable Builder that
 * assembles or parses it. Data enters through the Builder's setters and merge methods, or through
 * the static parse methods, which all route through PARSER and
 * Builder.mergeFrom(CodedInputStream); buildPartial then moves the Builder's state into a new Req.
 * Each string field holds either a String or a ByteString, and the getters convert it on demand
 * and cache the converted form back into the field. The Builder records in bitField0_ which
 * strings it has set and whether it owns a mutable copy of the thresholds list, and it switches
 * that list over to a RepeatedFieldBuilderV3 once nested builders are requested. The message
 * memoizes its serialized size and hash code after first computing them.
 */
package telderex.ThresholdSet;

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

/**
 * Protobuf type {@code ThresholdSet.Req}
 */
public final class Req extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:ThresholdSet.Req)
        ReqOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Req.newBuilder() to construct.
    private Req(GeneratedMessageV3.Builder<?> builder) {
        // Field values are copied in by Builder.buildPartial after this constructor returns; until
        // then each string keeps its initializer value "" and thresholds_ stays null, which
        // buildPartialRepeatedFields always replaces.
        super(builder);
    }
    /**
     * Used for DEFAULT_INSTANCE and newInstance: every field gets its empty value, so getters on a
     * blank message return "" and an empty list rather than null.
     */
    private Req() {
        accessToken_ = "";
        classCode_ = "";
        did_ = "";
        sdid_ = "";
        thresholds_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a new blank message with the same empty values as DEFAULT_INSTANCE, but as a
        // separate object.
        return new Req();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held by ThresholdSetProto; Req and its Builder both return this same
        // object, so reflective field lookups agree between them.
        return ThresholdSetProto.internal_static_ThresholdSet_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the table's reflective accessors to Req and
        // Builder on first use and returns the already-bound table afterwards, which lets the
        // descriptor-driven getField and setField paths work for both classes.
        return ThresholdSetProto.internal_static_ThresholdSet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Builder.class);
    }

    /**
     * Field numbers feed writeTo, getSerializedSize and hashCode; the parse loop instead matches
     * the combined tag, e.g. field 1 with wire type 2 gives (1 << 3) | 2 = 10.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString; volatile, so a form cached by one getter call
     * is visible to other threads that read the field afterwards.
     */
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";
    /**
     * <code>string accessToken = 1;</code>
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
        // The field is read once into a local, so the type test and the cast act on the same
        // reference even if another call swaps the cached form in between.
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes the bytes once and caches the String in the field, so later calls return it
            // without decoding; getAccessTokenBytes may later store bytes again.
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }
    /**
     * <code>string accessToken = 1;</code>
     * @return The bytes for accessToken.
     */
    @Override
    public ByteString getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            // Encodes to UTF-8 and caches the ByteString; this getter and getAccessToken can flip
            // the stored form back and forth, each storing the form last asked for, and the value
            // itself never changes.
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
     * classCode follows the same String/ByteString caching scheme as accessToken, on field number
     * 2.
     */
    public static final int CLASS_CODE_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object classCode_ = "";
    /**
     * <code>string classCode = 2;</code>
     * @return The classCode.
     */
    @Override
    public String getClassCode() {
        // Same read-once, decode-and-cache logic as getAccessToken.
        Object ref = classCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            classCode_ = s;
            return s;
        }
    }
    /**
     * <code>string classCode = 2;</code>
     * @return The bytes for classCode.
     */
    @Override
    public ByteString getClassCodeBytes() {
        Object ref = classCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            classCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * did uses the same caching scheme, on field number 3.
     */
    public static final int DID_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object did_ = "";
    /**
     * <code>string did = 3;</code>
     * @return The did.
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
    /**
     * <code>string did = 3;</code>
     * @return The bytes for did.
     */
    @Override
    public ByteString getDidBytes() {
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
     * sdid uses the same caching scheme, on field number 4.
     */
    public static final int SDID_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object sdid_ = "";
    /**
     * <code>string sdid = 4;</code>
     * @return The sdid.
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
    /**
     * <code>string sdid = 4;</code>
     * @return The bytes for sdid.
     */
    @Override
    public ByteString getSdidBytes() {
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
     * Set by Builder.buildPartialRepeatedFields to either an unmodifiable list or the list
     * produced by RepeatedFieldBuilderV3; the blank constructor sets Collections.emptyList. The
     * getters return this list itself, not a copy.
     */
    public static final int THRESHOLDS_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private java.util.List<ThresholdConf> thresholds_;
    /**
     * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
     */
    @Override
    public java.util.List<ThresholdConf> getThresholdsList() {
        return thresholds_;
    }
    /**
     * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
     */
    @Override
    public java.util.List<? extends ThresholdConfOrBuilder>
    getThresholdsOrBuilderList() {
        // The same list serves as the OrBuilder view, since a ThresholdConf is also a
        // ThresholdConfOrBuilder.
        return thresholds_;
    }
    /**
     * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
     */
    @Override
    public int getThresholdsCount() {
        return thresholds_.size();
    }
    /**
     * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
     */
    @Override
    public ThresholdConf getThresholds(int index) {
        // An index outside 0 to getThresholdsCount() - 1 throws IndexOutOfBoundsException under
        // the List contract.
        return thresholds_.get(index);
    }
    /**
     * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
     */
    @Override
    public ThresholdConfOrBuilder getThresholdsOrBuilder(
            int index) {
        return thresholds_.get(index);
    }

    /**
     * Three-state cache: -1 not yet checked, 0 known incomplete, 1 known complete. No check in
     * this message can fail, so the first call stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {return true;}
        if (isInitialized == 0) {return false;}

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order and skips empty strings, so a string left at
     * "" costs no bytes. Each threshold is written as a length-prefixed nested message under field
     * 5, and fields this type does not recognise are appended last, so they survive a
     * parse-and-write round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(classCode_)) {
            GeneratedMessageV3.writeString(output, 2, classCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 3, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            GeneratedMessageV3.writeString(output, 4, sdid_);
        }
        for (int i = 0; i < thresholds_.size(); i++) {
            output.writeMessage(5, thresholds_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is inherited and starts at -1; the first call computes the size and stores
        // it, which holds because a built message's field values do not change. The tests mirror
        // writeTo exactly, so the computed size matches the bytes written.
        int size = memoizedSize;
        if (size != -1) {return size;}

        size = 0;
        // Example: accessToken "ab" adds one tag byte, one length byte and two data bytes, for 4
        // in all.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(classCode_)) {
            size += GeneratedMessageV3.computeStringSize(2, classCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(3, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            size += GeneratedMessageV3.computeStringSize(4, sdid_);
        }
        // Each threshold adds its tag, its length prefix and its own serialized size.
        for (int i = 0; i < thresholds_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(5, thresholds_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Strings are compared through their getters, so a value stored as a ByteString in one
        // message and as a String in the other still compares equal; any object that is not a Req
        // goes to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken()
                .equals(other.getAccessToken())) {return false;}
        if (!getClassCode()
                .equals(other.getClassCode())) {return false;}
        if (!getDid()
                .equals(other.getDid())) {return false;}
        if (!getSdid()
                .equals(other.getSdid())) {return false;}
        // List.equals compares entries in order, so the same thresholds in a different order make
        // two messages unequal.
        if (!getThresholdsList()
                .equals(other.getThresholdsList())) {return false;}
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode is inherited and 0 means not yet computed; a hash that happens to come
        // out as 0 is simply recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor, then each field number and value in turn. The strings are
        // always mixed in, even when empty, while the threshold list contributes only when it has
        // entries.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + CLASS_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getClassCode().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        if (getThresholdsCount() > 0) {
            hash = (37 * hash) + THRESHOLDS_FIELD_NUMBER;
            hash = (53 * hash) + getThresholdsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands its input to PARSER; the overloads that take an
     * ExtensionRegistryLite pass it through to the parse loop.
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
    /**
     * InputStream and CodedInputStream inputs go through parseWithIOException, so a plain I/O
     * failure comes out as an IOException instead of wrapped in InvalidProtocolBufferException.
     */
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
     * Reads a varint length prefix first and then exactly that many bytes as one Req, so several
     * messages can be read one after another from one stream; returns null when the stream is
     * already at its end.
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
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, whose toBuilder returns an empty Builder without merging
     * anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-empty strings and its thresholds into a fresh Builder through
     * mergeFrom(Req).
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance takes the short path to an empty Builder; any other message is
        // copied by merging, which skips empty strings, and that loses nothing because the fresh
        // Builder's strings are already empty.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder created with a parent reports its changes to that parent through onChanged,
        // for use when this message is edited as a nested field.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code ThresholdSet.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:ThresholdSet.Req)
            ReqOrBuilder {
        /**
         * The Builder keeps its own copies of the fields plus bitField0_, and returns the same
         * descriptor as Req so reflection treats both as one type.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ThresholdSetProto.internal_static_ThresholdSet_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ThresholdSetProto.internal_static_ThresholdSet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }

        /**
         * Used by newBuilder and toBuilder; every field starts at its initializer value, "" or the
         * shared empty list, with no bits set.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The superclass keeps the parent and notifies it when this Builder changes.
            super(parent);

        }
        @Override
        public Builder clear() {
            // Resets every string to "" and every bit to 0. If thresholdsBuilder_ exists it is
            // emptied and kept rather than discarded, and thresholds_ is left null, so the field
            // stays in field-builder mode.
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            classCode_ = "";
            did_ = "";
            sdid_ = "";
            if (thresholdsBuilder_ == null) {
                thresholds_ = java.util.Collections.emptyList();
            } else {
                thresholds_ = null;
                thresholdsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ThresholdSetProto.internal_static_ThresholdSet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // isInitialized on Req always returns true, so the check never throws here and build
            // returns the same result as buildPartial.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // Thresholds are moved first because buildPartialRepeatedFields clears bit 0x10; the
            // bitField0_ test that follows then sees only the four string bits and skips
            // buildPartial0 when no string was set, leaving the message's strings at "".
            Req result = new Req(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(
                Req result) {
            // In list mode the Builder's list is wrapped read-only and its ownership bit cleared,
            // so the message and Builder share it and the next Builder edit copies it first
            // through ensureThresholdsIsMutable; in field-builder mode
            // RepeatedFieldBuilderV3.build supplies the list.
            if (thresholdsBuilder_ == null) {
                if (((bitField0_ & 0x00000010) != 0)) {
                    thresholds_ = java.util.Collections.unmodifiableList(thresholds_);
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.thresholds_ = thresholds_;
            } else {
                result.thresholds_ = thresholdsBuilder_.build();
            }
        }

        private void buildPartial0(Req result) {
            // Copies only the strings whose bit is set; the others keep Req's own "" initializer.
            // Example: after setDid("x") alone, bitField0_ is 0x4, so only did_ is copied.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.classCode_ = classCode_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.sdid_ = sdid_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        /**
         * These reflective overrides only narrow the return type to Builder so calls can chain;
         * each goes straight to the superclass, which locates the field through the accessor
         * table.
         */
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
            // A message of this exact type takes the typed merge below; any other message falls
            // back to the superclass's descriptor-driven merge.
            if (other instanceof Req) {
                return mergeFrom((Req)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Req other) {
            // Merging the shared default instance would change nothing, so the method returns at
            // once.
            if (other == Req.getDefaultInstance()) {
                return this;
            }
            // Strings follow proto3 rules: an empty value in other counts as unset and leaves this
            // Builder's value alone. Example: this Builder has did "a"; other with did "" keeps
            // "a", while other with did "b" gives "b". The raw field is copied, so its String or
            // ByteString form carries over.
            if (!other.getAccessToken().isEmpty()) {
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getClassCode().isEmpty()) {
                classCode_ = other.classCode_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                sdid_ = other.sdid_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // In list mode an empty local list just takes other's list by reference with the
            // ownership bit cleared, so a copy is made only if it is edited later; otherwise the
            // local list is made mutable and other's entries are appended after the existing ones.
            if (thresholdsBuilder_ == null) {
                if (!other.thresholds_.isEmpty()) {
                    if (thresholds_.isEmpty()) {
                        thresholds_ = other.thresholds_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                    } else {
                        ensureThresholdsIsMutable();
                        thresholds_.addAll(other.thresholds_);
                    }
                    onChanged();
                }
            } else {
                if (!other.thresholds_.isEmpty()) {
                    // In field-builder mode with no entries yet, the field builder is disposed and
                    // replaced by other's list, and is recreated only when alwaysUseFieldBuilders
                    // is on; otherwise other's messages are appended to it.
                    if (thresholdsBuilder_.isEmpty()) {
                        thresholdsBuilder_.dispose();
                        thresholdsBuilder_ = null;
                        thresholds_ = other.thresholds_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                        thresholdsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getThresholdsFieldBuilder() : null;
                    } else {
                        thresholdsBuilder_.addAllMessages(other.thresholds_);
                    }
                }
            }
            // other's unknown fields are merged into this Builder's own, so data this type does
            // not recognise is kept.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the Builder never reports itself incomplete.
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
                    // A tag packs field number and wire type as (number << 3) | type; all five
                    // fields are length-delimited (type 2), giving 10, 18, 26, 34 and 42. readTag
                    // returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 throws on invalid UTF-8 instead of
                            // substituting characters, and the bit marks the field as set so
                            // buildPartial copies it. If the tag appears again, the later value
                            // overwrites the earlier one.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            classCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            // Each occurrence of tag 42 parses one ThresholdConf and appends it,
                            // so entries build up in wire order whether the plain list or the
                            // field builder is active.
                            ThresholdConf m =
                                    input.readMessage(
                                            ThresholdConf.parser(),
                                            extensionRegistry);
                            if (thresholdsBuilder_ == null) {
                                ensureThresholdsIsMutable();
                                thresholds_.add(m);
                            } else {
                                thresholdsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 42
                        default: {
                            // Unrecognised tags are kept as unknown fields; a false return means
                            // an end-group tag, which ends this message's loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when one caused the
                // failure, and otherwise the protobuf exception itself.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs even when parsing fails, so a parent builder still hears about
                // the fields merged before the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bits 0x1 accessToken, 0x2 classCode, 0x4 did and 0x8 sdid mark strings set in this
         * Builder; 0x10 means thresholds_ is a mutable list this Builder owns and may edit in
         * place.
         */
        private int bitField0_;

        /**
         * Same String/ByteString scheme as the message's field, without volatile.
         */
        private Object accessToken_ = "";
        /**
         * <code>string accessToken = 1;</code>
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
         * <code>string accessToken = 1;</code>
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
         * <code>string accessToken = 1;</code>
         * @param value The accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessToken(
                String value) {
            // Null is rejected; "" is accepted and still sets the bit, so buildPartial copies ""
            // over the message's already empty default.
            if (value == null) { throw new NullPointerException(); }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>string accessToken = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearAccessToken() {
            // Restores the default instance's value, which is "", and clears bit 0x1 so
            // buildPartial skips the field.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        /**
         * <code>string accessToken = 1;</code>
         * @param value The bytes for accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // The bytes must be valid UTF-8; invalid input is rejected before the field or its bit
            // changes.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private Object classCode_ = "";
        /**
         * <code>string classCode = 2;</code>
         * @return The classCode.
         */
        public String getClassCode() {
            Object ref = classCode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                classCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string classCode = 2;</code>
         * @return The bytes for classCode.
         */
        public ByteString
        getClassCodeBytes() {
            Object ref = classCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                classCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string classCode = 2;</code>
         * @param value The classCode to set.
         * @return This builder for chaining.
         */
        public Builder setClassCode(
                String value) {
            // Same null check and set-bit pattern as setAccessToken, using bit 0x2.
            if (value == null) { throw new NullPointerException(); }
            classCode_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>string classCode = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearClassCode() {
            // Resets classCode to "" and clears bit 0x2.
            classCode_ = getDefaultInstance().getClassCode();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <code>string classCode = 2;</code>
         * @param value The bytes for classCode to set.
         * @return This builder for chaining.
         */
        public Builder setClassCodeBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects invalid UTF-8 before storing the bytes, as setAccessTokenBytes does.
            checkByteStringIsUtf8(value);
            classCode_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private Object did_ = "";
        /**
         * <code>string did = 3;</code>
         * @return The did.
         */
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
        /**
         * <code>string did = 3;</code>
         * @return The bytes for did.
         */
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
         * <code>string did = 3;</code>
         * @param value The did to set.
         * @return This builder for chaining.
         */
        public Builder setDid(
                String value) {
            // Same pattern, using bit 0x4 for did.
            if (value == null) { throw new NullPointerException(); }
            did_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>string did = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearDid() {
            // Resets did to "" and clears bit 0x4.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <code>string did = 3;</code>
         * @param value The bytes for did to set.
         * @return This builder for chaining.
         */
        public Builder setDidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private Object sdid_ = "";
        /**
         * <code>string sdid = 4;</code>
         * @return The sdid.
         */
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
        /**
         * <code>string sdid = 4;</code>
         * @return The bytes for sdid.
         */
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
         * <code>string sdid = 4;</code>
         * @param value The sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdid(
                String value) {
            // Same pattern, using bit 0x8 for sdid.
            if (value == null) { throw new NullPointerException(); }
            sdid_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>string sdid = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearSdid() {
            // Resets sdid to "" and clears bit 0x8.
            sdid_ = getDefaultInstance().getSdid();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>string sdid = 4;</code>
         * @param value The bytes for sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects invalid UTF-8 before storing the bytes.
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list, which ensureThresholdsIsMutable replaces with an owned
         * ArrayList before the first in-place edit; it becomes null once getThresholdsFieldBuilder
         * hands it to the field builder.
         */
        private java.util.List<ThresholdConf> thresholds_ =
                java.util.Collections.emptyList();
        private void ensureThresholdsIsMutable() {
            // Copy on write: while bit 0x10 is clear the list may be shared with a built Req or
            // another message, so it is copied into a new ArrayList and the bit set. Example: a
            // built message holds two thresholds; addThresholds copies both into a new list and
            // appends a third, leaving the built message's two-entry list untouched.
            if (!((bitField0_ & 0x00000010) != 0)) {
                thresholds_ = new java.util.ArrayList<ThresholdConf>(thresholds_);
                bitField0_ |= 0x00000010;
            }
        }

        /**
         * Null until nested builders are requested; once it exists, every thresholds accessor goes
         * through it instead of thresholds_.
         */
        private RepeatedFieldBuilderV3<
                ThresholdConf, ThresholdConf.Builder, ThresholdConfOrBuilder> thresholdsBuilder_;

        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public java.util.List<ThresholdConf> getThresholdsList() {
            if (thresholdsBuilder_ == null) {
                // The view is read-only, so callers cannot edit the list directly and get around
                // the ownership bit.
                return java.util.Collections.unmodifiableList(thresholds_);
            } else {
                return thresholdsBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public int getThresholdsCount() {
            if (thresholdsBuilder_ == null) {
                return thresholds_.size();
            } else {
                return thresholdsBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public ThresholdConf getThresholds(int index) {
            if (thresholdsBuilder_ == null) {
                return thresholds_.get(index);
            } else {
                return thresholdsBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder setThresholds(
                int index, ThresholdConf value) {
            if (thresholdsBuilder_ == null) {
                // Null is rejected before the list is copied or changed; an index outside the list
                // makes List.set throw IndexOutOfBoundsException.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureThresholdsIsMutable();
                thresholds_.set(index, value);
                onChanged();
            } else {
                thresholdsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder setThresholds(
                int index, ThresholdConf.Builder builderForValue) {
            if (thresholdsBuilder_ == null) {
                ensureThresholdsIsMutable();
                // The given builder is built at once, so later edits to it do not change the
                // stored entry.
                thresholds_.set(index, builderForValue.build());
                onChanged();
            } else {
                thresholdsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder addThresholds(ThresholdConf value) {
            if (thresholdsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureThresholdsIsMutable();
                // Appends after the existing entries once the list is owned.
                thresholds_.add(value);
                onChanged();
            } else {
                thresholdsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder addThresholds(
                int index, ThresholdConf value) {
            if (thresholdsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureThresholdsIsMutable();
                // Inserts at index and shifts later entries up; an index equal to the count
                // appends.
                thresholds_.add(index, value);
                onChanged();
            } else {
                thresholdsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder addThresholds(
                ThresholdConf.Builder builderForValue) {
            if (thresholdsBuilder_ == null) {
                ensureThresholdsIsMutable();
                thresholds_.add(builderForValue.build());
                onChanged();
            } else {
                thresholdsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder addThresholds(
                int index, ThresholdConf.Builder builderForValue) {
            if (thresholdsBuilder_ == null) {
                ensureThresholdsIsMutable();
                thresholds_.add(index, builderForValue.build());
                onChanged();
            } else {
                thresholdsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder addAllThresholds(
                Iterable<? extends ThresholdConf> values) {
            if (thresholdsBuilder_ == null) {
                ensureThresholdsIsMutable();
                // Adds each element of values to the owned list in iteration order.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, thresholds_);
                onChanged();
            } else {
                thresholdsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder clearThresholds() {
            if (thresholdsBuilder_ == null) {
                // Falls back to the shared empty list and clears the ownership bit, so no copy is
                // made until the next edit.
                thresholds_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
            } else {
                thresholdsBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public Builder removeThresholds(int index) {
            if (thresholdsBuilder_ == null) {
                ensureThresholdsIsMutable();
                // Removes the entry and shifts later ones down; an index out of range makes
                // List.remove throw.
                thresholds_.remove(index);
                onChanged();
            } else {
                thresholdsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public ThresholdConf.Builder getThresholdsBuilder(
                int index) {
            // Requesting a nested builder switches the field to field-builder mode; edits made
            // through the returned builder appear in the next build.
            return getThresholdsFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        @Override
        public ThresholdConfOrBuilder getThresholdsOrBuilder(
                int index) {
            if (thresholdsBuilder_ == null) {
                return thresholds_.get(index);
            } else {
                // In field-builder mode this may return a live builder, so the value can differ
                // from what an earlier build produced.
                return thresholdsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        @Override
        public java.util.List<? extends ThresholdConfOrBuilder>
        getThresholdsOrBuilderList() {
            if (thresholdsBuilder_ != null) {
                return thresholdsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(thresholds_);
            }
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public ThresholdConf.Builder addThresholdsBuilder() {
            // Appends a new entry that starts from ThresholdConf's default instance and returns
            // its builder for filling in.
            return getThresholdsFieldBuilder().addBuilder(
                    ThresholdConf.getDefaultInstance());
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public ThresholdConf.Builder addThresholdsBuilder(
                int index) {
            return getThresholdsFieldBuilder().addBuilder(
                    index, ThresholdConf.getDefaultInstance());
        }
        /**
         * <code>repeated .ThresholdSet.ThresholdConf thresholds = 5;</code>
         */
        public java.util.List<ThresholdConf.Builder>
        getThresholdsBuilderList() {
            return getThresholdsFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                ThresholdConf, ThresholdConf.Builder, ThresholdConfOrBuilder>
        getThresholdsFieldBuilder() {
            if (thresholdsBuilder_ == null) {
                // Hands the current list and its ownership bit to the field builder, which can
                // tell from the bit whether it must copy before editing; thresholds_ is then
                // nulled so no code path keeps using the old list.
                thresholdsBuilder_ = new RepeatedFieldBuilderV3<
                        ThresholdConf, ThresholdConf.Builder, ThresholdConfOrBuilder>(
                        thresholds_,
                        ((bitField0_ & 0x00000010) != 0),
                        getParentForChildren(),
                        isClean());
                thresholds_ = null;
            }
            return thresholdsBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // These final overrides pass straight to the superclass and only fix the return type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:ThresholdSet.Req)
    }

    // @@protoc_insertion_point(class_scope:ThresholdSet.Req)
    private static final Req DEFAULT_INSTANCE;
    static {
        // Built once when the class loads, with every field empty; getDefaultInstance returns it
        // and newBuilder starts from it.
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
            // Each call parses into its own new Builder, so calls share no state; it returns
            // buildPartial, so no initialization check is made here.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse failure the fields read so far are attached to the exception through
                // setUnfinishedMessage, so callers can inspect the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing-field error is turned into the same protobuf exception type, again
                // carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped as a protobuf exception that carries the
                // partial message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * One shared parser serves every parse; it keeps no state between calls.
     */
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
