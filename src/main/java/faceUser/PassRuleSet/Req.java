/*
 * Defines the PassRuleSet.Req Protocol Buffers message and its Builder. The message is an
 * immutable request holding an access token, a did string, a rule id, a repeated list of people
 * ids and an int action. Callers fill a Builder through its setters, or parse bytes through
 * PARSER, which runs a fresh Builder's stream mergeFrom. buildPartial then copies only the fields
 * whose bitField0_ bit is set into a new Req. The message writes its fields in field-number order,
 * skips empty strings and a zero action, and caches its byte size and hash. Each string field is
 * kept as either a String or a UTF-8 ByteString and is converted on demand, with the converted
 * form cached back in the field.
 */
package faceUser.PassRuleSet;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code PassRuleSet.Req}
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {

    private static final long serialVersionUID = 0L;
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. The getters below replace it with whichever
     * form was last requested, and volatile makes that cached replacement visible to other
     * threads.
     */
    private volatile Object accessToken_ = "";

    public static final int DID_FIELD_NUMBER = 2;
    private volatile Object did_ = "";

    public static final int RULE_ID_FIELD_NUMBER = 3;
    private volatile Object ruleId_ = "";

    public static final int PEOPLE_IDS_FIELD_NUMBER = 4;
    /**
     * Either the shared empty list or a list the Builder made immutable before handing it over, so
     * later edits on the Builder never reach a built message.
     */
    private LazyStringArrayList peopleIds_ = LazyStringArrayList.emptyList();

    public static final int ACTION_FIELD_NUMBER = 5;
    /**
     * Zero is the proto3 default, and writeTo and getSerializedSize leave a zero action off the
     * wire entirely.
     */
    private int action_ = 0;

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized. isInitialized in
     * this class only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Field initializers leave every field at its default here, and Builder.buildPartial0 then
     * overwrites only the fields whose bits are set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance, so every field starts at its empty or zero
     * default.
     */
    private Req() {
        accessToken_ = "";
        did_ = "";
        ruleId_ = "";
        peopleIds_ = LazyStringArrayList.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor from PassRuleSetProto drives reflective field access and is also mixed
        // into hashCode.
        return PassRuleSetProto.internal_static_PassRuleSet_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective accessor table to Req and Req.Builder on first use; later calls
        // reuse the same table.
        return PassRuleSetProto.internal_static_PassRuleSet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Req.Builder.class);
    }

    /**
     * <code>string access_token = 1;</code>
     *
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
        // A parsed message stores raw bytes, so the first call decodes them as UTF-8 and writes
        // the String back into the field. Later calls then return it without decoding again.
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }

    /**
     * <code>string access_token = 1;</code>
     *
     * @return The bytes for accessToken.
     */
    @Override
    public ByteString
    getAccessTokenBytes() {
        // The reverse of getAccessToken: it encodes a stored String once and caches the
        // ByteString, so repeated serialization avoids re-encoding.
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
     * <code>string did = 2;</code>
     *
     * @return The did.
     */
    @Override
    public String getDid() {
        // Same lazy decode-and-cache as getAccessToken, applied to the did field.
        Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            did_ = s;
            return s;
        }
    }

    /**
     * <code>string did = 2;</code>
     *
     * @return The bytes for did.
     */
    @Override
    public ByteString
    getDidBytes() {
        // Encodes the did String to UTF-8 once and keeps the ByteString for later calls.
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
     * <code>string rule_id = 3;</code>
     *
     * @return The ruleId.
     */
    @Override
    public String getRuleId() {
        // Same lazy decode-and-cache as getAccessToken, applied to the rule id.
        Object ref = ruleId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            ruleId_ = s;
            return s;
        }
    }

    /**
     * <code>string rule_id = 3;</code>
     *
     * @return The bytes for ruleId.
     */
    @Override
    public ByteString
    getRuleIdBytes() {
        // Encodes the rule id once and keeps the ByteString in place of the String.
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
     * <code>repeated string people_ids = 4;</code>
     *
     * @return A list containing the peopleIds.
     */
    @Override
    public ProtocolStringList
    getPeopleIdsList() {
        // Returns the stored list itself rather than a copy. This works because the stored list is
        // either the shared empty list or one the Builder froze before building.
        return peopleIds_;
    }

    /**
     * <code>repeated string people_ids = 4;</code>
     *
     * @return The count of peopleIds.
     */
    @Override
    public int getPeopleIdsCount() {
        return peopleIds_.size();
    }

    /**
     * <code>repeated string people_ids = 4;</code>
     *
     * @param index The index of the element to return.
     * @return The peopleIds at the given index.
     */
    @Override
    public String getPeopleIds(int index) {
        // Follows List.get, so an index outside 0 to count minus 1 throws
        // IndexOutOfBoundsException.
        return peopleIds_.get(index);
    }

    /**
     * <code>repeated string people_ids = 4;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the peopleIds at the given index.
     */
    @Override
    public ByteString
    getPeopleIdsBytes(int index) {
        // Returns the UTF-8 bytes of the element at index, converting from String if the element
        // is stored as text.
        return peopleIds_.getByteString(index);
    }

    /**
     * <code>int32 action = 5;</code>
     *
     * @return The action.
     */
    @Override
    public int getAction() {
        return action_;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // Reuses the cached answer after the first call. Every later call returns true, because no
        // field of this message is required.
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in ascending number order. An empty string is the proto3 default and is
        // skipped, so an all-default message writes nothing but its unknown fields.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 2, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(ruleId_)) {
            GeneratedMessageV3.writeString(output, 3, ruleId_);
        }
        // Every element is written with its own field-4 tag, including empty strings; getRaw
        // passes the stored form without converting it.
        for (int i = 0; i < peopleIds_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, peopleIds_.getRaw(i));
        }
        if (action_ != 0) {
            output.writeInt32(5, action_);
        }
        // Unknown fields kept from parsing are written back, so data for field numbers this class
        // does not know survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. The cached value stays valid because a built
        // message's fields do not change.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(2, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(ruleId_)) {
            size += GeneratedMessageV3.computeStringSize(3, ruleId_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < peopleIds_.size(); i++) {
                // Each element costs a length varint plus its UTF-8 bytes; for example "abc" costs
                // 1 + 3 = 4.
                dataSize += computeStringSizeNoTag(peopleIds_.getRaw(i));
            }
            size += dataSize;
            // The field-4 tag byte 34 takes one byte per element. For the ids "a" and "bc",
            // dataSize is (1+1)+(1+2) = 5, plus 2 tag bytes, so the list adds 7.
            size += 1 * getPeopleIdsList().size();
        }
        if (action_ != 0) {
            // computeInt32Size counts the one-byte tag plus the varint of action. A negative
            // action is sign-extended to ten varint bytes.
            size += CodedOutputStream
                    .computeInt32Size(5, action_);
        }
        size += getUnknownFields().getSerializedSize();
        // Caches the total; the cached value includes unknown fields, matching what writeTo emits.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            // Objects that are not Req fall back to the superclass comparison instead of returning
            // false outright.
            return super.equals(obj);
        }
        Req other = (Req) obj;

        // Compares the decoded Strings, so two messages are equal even if one holds text and the
        // other raw bytes for the same field.
        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (!getDid()
                .equals(other.getDid())) return false;
        if (!getRuleId()
                .equals(other.getRuleId())) return false;
        if (!getPeopleIdsList()
                .equals(other.getPeopleIdsList())) return false;
        if (getAction()
                != other.getAction()) return false;
        // Unknown fields count toward equality, so two messages with the same known fields can
        // still differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed". A hash that really comes out as 0 is recomputed on every call
        // but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and mixes in the descriptor, then each field's number followed by its
        // value, using the multipliers 37 and 53.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + RULE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getRuleId().hashCode();
        // The list is mixed in only when non-empty, matching equals, where two empty lists compare
        // equal.
        if (getPeopleIdsCount() > 0) {
            hash = (37 * hash) + PEOPLE_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getPeopleIdsList().hashCode();
        }
        hash = (37 * hash) + ACTION_FIELD_NUMBER;
        hash = (53 * hash) + getAction();
        // Unknown fields are folded in last, consistent with equals comparing them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Req.Builder newBuilderForType(BuilderParent parent) {
        // Creates a Builder tied to a parent, so the Builder's onChanged calls notify that parent.
        Req.Builder builder = new Req.Builder(parent);
        return builder;
    }

    /**
     * Every parseFrom overload delegates to PARSER. Malformed bytes or invalid UTF-8 in a string
     * field raise InvalidProtocolBufferException.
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
            byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(
            InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, so a read failure on the stream
        // surfaces as a plain IOException rather than a protocol error.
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

    public static Req parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes. This lets several
        // messages sit back to back on one stream.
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
     * Parses directly from an already-open CodedInputStream, reading until end of input or an
     * end-group tag.
     */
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
    public Req.Builder newBuilderForType() {
        return newBuilder();
    }

    public static Req.Builder newBuilder() {
        // The default instance's toBuilder yields an empty Builder, with no merge work.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Req.Builder newBuilder(Req prototype) {
        // Starts empty and merges the prototype, so only the prototype's non-default fields and
        // its people ids get set.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Req.Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeFrom; any other message is
        // merged into a fresh Builder.
        return this == DEFAULT_INSTANCE
                ? new Req.Builder() : new Req.Builder().mergeFrom(this);
    }

    /**
     * Protobuf type {@code PassRuleSet.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Req.Builder>
            implements ReqOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return PassRuleSetProto.internal_static_PassRuleSet_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PassRuleSetProto.internal_static_PassRuleSet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Req.Builder.class);
        }

        /**
         * Builders come only from newBuilder, toBuilder or newBuilderForType, all of which route
         * here or to the parent-taking form.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Req.Builder clear() {
            super.clear();
            // Clearing every bit means a following buildPartial copies nothing, leaving the result
            // at all defaults.
            bitField0_ = 0;
            accessToken_ = "";
            did_ = "";
            ruleId_ = "";
            peopleIds_ = LazyStringArrayList.emptyList();
            action_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return PassRuleSetProto.internal_static_PassRuleSet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // isInitialized on Req only returns true, so in practice this returns the same message
            // buildPartial would.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // Fields start at their defaults, and buildPartial0 runs only when at least one bit is
            // set. onBuilt lets the superclass know a message was produced.
            Req result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(Req result) {
            // Reads a snapshot of the bits. In order, 0x1, 0x2, 0x4, 0x8 and 0x10 stand for access
            // token, did, rule id, people ids and action.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.ruleId_ = ruleId_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                // Freezing the list before sharing it means the message and Builder hold one list.
                // Any later Builder edit first copies it in ensurePeopleIdsIsMutable.
                peopleIds_.makeImmutable();
                result.peopleIds_ = peopleIds_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.action_ = action_;
            }
        }

        @Override
        public Req.Builder clone() {
            return super.clone();
        }

        @Override
        public Req.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Req.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Req.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Req.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Req.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Req.Builder mergeFrom(Message other) {
            // Another Req takes the typed merge below; any other Message type goes through the
            // superclass's reflective field-by-field merge.
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Req.Builder mergeFrom(Req other) {
            // The default instance has only default values and no unknown fields, so there is
            // nothing to merge.
            if (other == Req.getDefaultInstance()) return this;
            // Proto3 merge rules apply: a non-empty string in other overwrites this one, while an
            // empty one leaves the Builder's value as it was. A merge therefore cannot clear a
            // field.
            if (!other.getAccessToken().isEmpty()) {
                // Copies the stored form, String or ByteString, as is, without any conversion.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getRuleId().isEmpty()) {
                ruleId_ = other.ruleId_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.peopleIds_.isEmpty()) {
                // An empty Builder list simply adopts other's list without copying. A later add
                // copies it first, because ensurePeopleIdsIsMutable replaces any list that is not
                // modifiable.
                if (peopleIds_.isEmpty()) {
                    peopleIds_ = other.peopleIds_;
                    bitField0_ |= 0x00000008;
                } else {
                    ensurePeopleIdsIsMutable();
                    // Appends rather than replaces: a Builder holding [a] merged with other
                    // holding [b, c] ends with [a, b, c].
                    peopleIds_.addAll(other.peopleIds_);
                }
                onChanged();
            }
            // Only a non-zero action is merged, and setAction also sets bit 0x10 and fires
            // onChanged.
            if (other.getAction() != 0) {
                setAction(other.getAction());
            }
            // Unknown fields from other are combined with the Builder's own, not replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a Builder is always ready to build.
            return true;
        }

        @Override
        public Req.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front, even though this message has no extensions to
            // look up.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input. Otherwise the tag is the field number
                    // shifted left by 3 plus the wire type, so 10 = 1<<3 | 2 for a
                    // length-delimited field 1.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException. A repeated tag for the same field
                            // overwrites, so the last value wins.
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
                            ruleId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            // 34 = 4<<3 | 2, and each occurrence appends one element.
                            // ensurePeopleIdsIsMutable also sets bit 0x8, which is why no bit is
                            // set here directly.
                            String s = input.readStringRequireUtf8();
                            ensurePeopleIdsIsMutable();
                            peopleIds_.add(s);
                            break;
                        } // case 34
                        case 40: {
                            // 40 = 5<<3 | 0, a varint. readInt32 keeps the low 32 bits, so a
                            // sign-extended negative number reads back unchanged.
                            action_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        default: {
                            // Unrecognized tags are stored as unknown fields. A false return means
                            // an end-group tag was read, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Protocol errors that wrap an IOException are unwrapped, so callers see the
                // original I/O failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent Builder still learns of the partial
                // changes already applied.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Records which fields were set on this Builder, and buildPartial0 copies only those into
         * the message.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString storage as the message field, but not volatile, because a
         * Builder is not shared across threads here.
         */
        private Object accessToken_ = "";

        /**
         * <pre>
         *用户的认证
         * </pre>
         *
         * <code>string access_token = 1;</code>
         *
         * @return The accessToken.
         */
        public String getAccessToken() {
            // Decodes stored bytes once and caches the String, the same way the message getter
            // does.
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
         *用户的认证
         * </pre>
         *
         * <code>string access_token = 1;</code>
         *
         * @return The bytes for accessToken.
         */
        public ByteString
        getAccessTokenBytes() {
            // Encodes and caches the ByteString form, so later byte reads reuse it.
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
         *用户的认证
         * </pre>
         *
         * <code>string access_token = 1;</code>
         *
         * @param value The accessToken to set.
         * @return This builder for chaining.
         */
        public Req.Builder setAccessToken(
                String value) {
            // Null is rejected because proto3 strings have no null state; an empty string is the
            // unset value.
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
         *用户的认证
         * </pre>
         *
         * <code>string access_token = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Req.Builder clearAccessToken() {
            // Restores the empty default and clears the bit, so buildPartial leaves the result's
            // access token at its default.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *用户的认证
         * </pre>
         *
         * <code>string access_token = 1;</code>
         *
         * @param value The bytes for accessToken to set.
         * @return This builder for chaining.
         */
        public Req.Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before anything is stored, so a failed call leaves the
            // field and bit unchanged.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private Object did_ = "";

        /**
         * <pre>
         *登录端唯一标识
         * </pre>
         *
         * <code>string did = 2;</code>
         *
         * @return The did.
         */
        public String getDid() {
            // Same lazy decode-and-cache as the Builder's getAccessToken, applied to the did
            // field.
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
         * <pre>
         *登录端唯一标识
         * </pre>
         *
         * <code>string did = 2;</code>
         *
         * @return The bytes for did.
         */
        public ByteString
        getDidBytes() {
            // Encodes the did once and keeps the ByteString in place of the String.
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
         * <pre>
         *登录端唯一标识
         * </pre>
         *
         * <code>string did = 2;</code>
         *
         * @param value The did to set.
         * @return This builder for chaining.
         */
        public Req.Builder setDid(
                String value) {
            // Rejects null; a non-null value sets bit 0x2 so buildPartial copies it.
            if (value == null) {
                throw new NullPointerException();
            }
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *登录端唯一标识
         * </pre>
         *
         * <code>string did = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Req.Builder clearDid() {
            // Resets did to the default instance's empty value and clears bit 0x2.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *登录端唯一标识
         * </pre>
         *
         * <code>string did = 2;</code>
         *
         * @param value The bytes for did to set.
         * @return This builder for chaining.
         */
        public Req.Builder setDidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Checks UTF-8 first, so invalid bytes throw without changing did or its bit.
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private Object ruleId_ = "";

        /**
         * <pre>
         *规则id
         * </pre>
         *
         * <code>string rule_id = 3;</code>
         *
         * @return The ruleId.
         */
        public String getRuleId() {
            // Same lazy decode-and-cache as the Builder's other string getters, applied to the
            // rule id.
            Object ref = ruleId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                ruleId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *规则id
         * </pre>
         *
         * <code>string rule_id = 3;</code>
         *
         * @return The bytes for ruleId.
         */
        public ByteString
        getRuleIdBytes() {
            // Encodes the rule id once and keeps the ByteString in place of the String.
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
         *规则id
         * </pre>
         *
         * <code>string rule_id = 3;</code>
         *
         * @param value The ruleId to set.
         * @return This builder for chaining.
         */
        public Req.Builder setRuleId(
                String value) {
            // Rejects null; a non-null value sets bit 0x4 so buildPartial copies it.
            if (value == null) {
                throw new NullPointerException();
            }
            ruleId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *规则id
         * </pre>
         *
         * <code>string rule_id = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Req.Builder clearRuleId() {
            // Resets the rule id to its empty default and clears bit 0x4.
            ruleId_ = getDefaultInstance().getRuleId();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *规则id
         * </pre>
         *
         * <code>string rule_id = 3;</code>
         *
         * @param value The bytes for ruleId to set.
         * @return This builder for chaining.
         */
        public Req.Builder setRuleIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates UTF-8 before storing, so a failure leaves the rule id as it was.
            checkByteStringIsUtf8(value);
            ruleId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Begins as the shared unmodifiable empty list; the first edit replaces it with a private
         * copy.
         */
        private LazyStringArrayList peopleIds_ = LazyStringArrayList.emptyList();

        /**
         * Copy-on-write: a frozen or shared list is copied into a new modifiable one before any
         * edit. The bit is set even when no copy is needed.
         */
        private void ensurePeopleIdsIsMutable() {
            if (!peopleIds_.isModifiable()) {
                peopleIds_ = new LazyStringArrayList(peopleIds_);
            }
            bitField0_ |= 0x00000008;
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @return A list containing the peopleIds.
         */
        public ProtocolStringList
        getPeopleIdsList() {
            // Freezes the list before returning it, so the caller's view never changes. The next
            // edit on the Builder then works on a fresh copy.
            peopleIds_.makeImmutable();
            return peopleIds_;
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @return The count of peopleIds.
         */
        public int getPeopleIdsCount() {
            // Reads the current size without freezing the list, unlike getPeopleIdsList.
            return peopleIds_.size();
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @param index The index of the element to return.
         * @return The peopleIds at the given index.
         */
        public String getPeopleIds(int index) {
            // Reads one element without freezing the list; an index outside the current size
            // throws IndexOutOfBoundsException.
            return peopleIds_.get(index);
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the peopleIds at the given index.
         */
        public ByteString
        getPeopleIdsBytes(int index) {
            // Returns the element's UTF-8 bytes, converting it if it is stored as text.
            return peopleIds_.getByteString(index);
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @param index The index to set the value at.
         * @param value The peopleIds to set.
         * @return This builder for chaining.
         */
        public Req.Builder setPeopleIds(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePeopleIdsIsMutable();
            // Replaces an existing element only; an index outside 0 to count minus 1 throws
            // IndexOutOfBoundsException after the list has been copied.
            peopleIds_.set(index, value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @param value The peopleIds to add.
         * @return This builder for chaining.
         */
        public Req.Builder addPeopleIds(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePeopleIdsIsMutable();
            // Appends to the end of the private copy made by ensurePeopleIdsIsMutable.
            peopleIds_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @param values The peopleIds to add.
         * @return This builder for chaining.
         */
        public Req.Builder addAllPeopleIds(
                Iterable<String> values) {
            ensurePeopleIdsIsMutable();
            // Appends every value in iteration order to the private copy made just above.
            AbstractMessageLite.Builder.addAll(
                    values, peopleIds_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Req.Builder clearPeopleIds() {
            // Swaps in the shared empty list instead of emptying the current one, which may still
            // be held by a built message.
            peopleIds_ = LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *人员id列表
         * </pre>
         *
         * <code>repeated string people_ids = 4;</code>
         *
         * @param value The bytes of the peopleIds to add.
         * @return This builder for chaining.
         */
        public Req.Builder addPeopleIdsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates UTF-8 before making the list mutable, so bad bytes throw with the list
            // untouched.
            checkByteStringIsUtf8(value);
            ensurePeopleIdsIsMutable();
            peopleIds_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Has no initializer, so it starts at Java's default 0, matching the proto3 default.
         */
        private int action_;

        /**
         * <pre>
         *动作
         * </pre>
         *
         * <code>int32 action = 5;</code>
         *
         * @return The action.
         */
        public int getAction() {
            return action_;
        }

        /**
         * <pre>
         *动作
         * </pre>
         *
         * <code>int32 action = 5;</code>
         *
         * @param value The action to set.
         * @return This builder for chaining.
         */
        public Req.Builder setAction(int value) {

            // Accepts any int without checks. Setting 0 still sets bit 0x10, but the built message
            // then writes no action.
            action_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *动作
         * </pre>
         *
         * <code>int32 action = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Req.Builder clearAction() {
            // Clears the bit and zeroes the value, so buildPartial leaves the message's action at
            // 0.
            bitField0_ = (bitField0_ & ~0x00000010);
            action_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Req.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces this Builder's unknown fields as a whole, narrowing the return type for
            // chaining.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Req.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with those already held, returning this Builder
            // for chaining.
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Created once in the static block below and shared by getDefaultInstance, newBuilder and
     * toBuilder.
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
            // Parses into a fresh Builder. Each failure is rethrown as
            // InvalidProtocolBufferException carrying the partly built message, so callers can
            // inspect what was read.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, which here gives the same result because
            // isInitialized on Req only returns true.
            return builder.buildPartial();
        }
    };

    public static Parser<Req> parser() {
        // Returns the same shared stateless parser that every static parseFrom overload uses.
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
