/*
 * Holds one request message with four text fields, a repeated text list and two integer fields,
 * and converts it to and from the protobuf wire format. An immutable Req is produced by the nested
 * Builder. Its setters and its stream parser record each touched field in a bit mask, and
 * buildPartial copies only those fields into a new Req. Text fields are stored as either a String
 * or a UTF-8 ByteString and are converted on first access in the other form, with the result
 * cached. Serialization writes fields in number order and skips empty strings and zeros, and the
 * size and hash code are computed once and memoized.
 */
package jalvelio.DPLangGet;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code DPLangGet.Req}
 */
public final class Req extends GeneratedMessageV3
        implements
        // @@protoc_insertion_point(message_implements:DPLangGet.Req)
        ReqOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Req.newBuilder() to construct.
    private Req(GeneratedMessageV3.Builder<?> builder) {
        // The fields start at their initializer defaults here. Builder.buildPartial0 then
        // overwrites only the fields whose bit is set in the builder's mask, so untouched fields
        // stay "", empty or 0.
        super(builder);
    }
    /**
     * Called by DEFAULT_INSTANCE and newInstance. Every field gets its empty value so getters
     * return "" or an empty list, never null.
     */
    private Req() {
        accessToken_ = "";
        modelCode_ = "";
        did_ = "";
        language_ = "";
        langKey_ = com.google.protobuf.LazyStringArrayList.emptyList();
    }

    /**
     * Lets the library create blank instances through reflection. The parameter is not read.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Req();
    }

    /**
     * The message and its Builder both take this descriptor from DPLangGetProto, so
     * descriptor-based access through setField or getField maps onto the same seven fields.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return DPLangGetProto.internal_static_DPLangGet_Req_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds the shared accessor table to Req and Builder on first
     * use, and the reflective methods of GeneratedMessageV3 read fields through it.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return DPLangGetProto.internal_static_DPLangGet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Builder.class);
    }

    /**
     * A field number combines with a wire type to form the tag that Builder.mergeFrom switches on:
     * (number << 3) | type. For field 1 as a length-delimited string, (1 << 3) | 2 gives tag 10.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";
    /**
     * <pre>
     *认证token
     * </pre>
     *
     * <code>string access_token = 1;</code>
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
        // The field is read once into a local so the instanceof check and the cast see the same
        // object. A ByteString, as left by parsing, is decoded as UTF-8 and stored back, so later
        // calls take the String branch.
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
     * <pre>
     *认证token
     * </pre>
     *
     * <code>string access_token = 1;</code>
     * @return The bytes for accessToken.
     */
    @Override
    public ByteString
    getAccessTokenBytes() {
        // Reverse of getAccessToken: a String is encoded to UTF-8 once and the ByteString replaces
        // it, so repeated serialization does not re-encode. equals and hashCode go through the
        // String getters, so switching the stored form changes neither.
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
     * Tag for this field is (2 << 3) | 2 = 18.
     */
    public static final int MODEL_CODE_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object modelCode_ = "";
    /**
     * <pre>
     *数据模型CODE
     * </pre>
     *
     * <code>string model_code = 2;</code>
     * @return The modelCode.
     */
    @Override
    public String getModelCode() {
        // Same lazy decode-and-cache as getAccessToken, applied to modelCode_.
        Object ref = modelCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            modelCode_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *数据模型CODE
     * </pre>
     *
     * <code>string model_code = 2;</code>
     * @return The bytes for modelCode.
     */
    @Override
    public ByteString
    getModelCodeBytes() {
        // Same encode-and-cache as getAccessTokenBytes, applied to modelCode_.
        Object ref = modelCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            modelCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is (3 << 3) | 2 = 26.
     */
    public static final int DID_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object did_ = "";
    /**
     * <pre>
     *DP来源ID
     * </pre>
     *
     * <code>string did = 3;</code>
     * @return The did.
     */
    @Override
    public String getDid() {
        // Decodes a stored ByteString once and caches the String, as the other string getters do.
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
     * <pre>
     *DP来源ID
     * </pre>
     *
     * <code>string did = 3;</code>
     * @return The bytes for did.
     */
    @Override
    public ByteString
    getDidBytes() {
        // Encodes a stored String once and caches the ByteString for serialization.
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
     * Tag for this field is (4 << 3) | 2 = 34.
     */
    public static final int LANGUAGE_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object language_ = "";
    /**
     * <pre>
     *语言代码
     * </pre>
     *
     * <code>string language = 4;</code>
     * @return The language.
     */
    @Override
    public String getLanguage() {
        // Decodes a stored ByteString once and caches the String in language_.
        Object ref = language_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            language_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *语言代码
     * </pre>
     *
     * <code>string language = 4;</code>
     * @return The bytes for language.
     */
    @Override
    public ByteString
    getLanguageBytes() {
        // Encodes a stored String once and caches the ByteString in language_.
        Object ref = language_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            language_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Repeated field: every element carries its own tag (5 << 3) | 2 = 42.
     */
    public static final int LANG_KEY_FIELD_NUMBER = 5;
    /**
     * When a builder supplies this list, buildPartial0 makes it immutable before handing it over,
     * which is why getLangKeyList can return it without copying.
     */
    @SuppressWarnings("serial")
    private LazyStringArrayList langKey_ =
            LazyStringArrayList.emptyList();
    /**
     * <pre>
     *语言HASH KEY
     * </pre>
     *
     * <code>repeated string lang_key = 5;</code>
     * @return A list containing the langKey.
     */
    @Override
    public ProtocolStringList
    getLangKeyList() {
        // Returns the stored list itself; no copy is made.
        return langKey_;
    }
    /**
     * <pre>
     *语言HASH KEY
     * </pre>
     *
     * <code>repeated string lang_key = 5;</code>
     * @return The count of langKey.
     */
    @Override
    public int getLangKeyCount() {
        // Returns 0 for an unset list, because the field starts as an empty list rather than null.
        return langKey_.size();
    }
    /**
     * <pre>
     *语言HASH KEY
     * </pre>
     *
     * <code>repeated string lang_key = 5;</code>
     * @param index The index of the element to return.
     * @return The langKey at the given index.
     */
    @Override
    public String getLangKey(int index) {
        // Returns the element as a String, converting stored bytes when needed. An index outside 0
        // to count-1 throws IndexOutOfBoundsException.
        return langKey_.get(index);
    }
    /**
     * <pre>
     *语言HASH KEY
     * </pre>
     *
     * <code>repeated string lang_key = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the langKey at the given index.
     */
    @Override
    public ByteString
    getLangKeyBytes(int index) {
        // Returns the element in its UTF-8 byte form, for callers that want to skip the String
        // conversion.
        return langKey_.getByteString(index);
    }

    /**
     * Tag for this field is (6 << 3) | 0 = 48, a varint.
     */
    public static final int DP_ID_FIELD_NUMBER = 6;
    /**
     * Sent as a varint. A negative int32 is sign-extended to 64 bits on the wire, so it always
     * takes ten bytes.
     */
    private int dpId_ = 0;
    /**
     * <pre>
     * DP接入ID
     * </pre>
     *
     * <code>int32 dp_id = 6;</code>
     * @return The dpId.
     */
    @Override
    public int getDpId() {
        return dpId_;
    }

    /**
     * Tag for this field is (7 << 3) | 0 = 56, a varint.
     */
    public static final int DEF_LANGUAGE_FIELD_NUMBER = 7;
    /**
     * 0L is the proto3 default, which writeTo treats as absent and skips.
     */
    private long defLanguage_ = 0L;
    /**
     * <pre>
     * DP默认语言
     * </pre>
     *
     * <code>int64 def_language = 7;</code>
     * @return The defLanguage.
     */
    @Override
    public long getDefLanguage() {
        return defLanguage_;
    }

    /**
     * -1 means not yet checked, 1 initialized, 0 not initialized. No field is required, so the
     * check settles on 1 at first use.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order. An empty string or a zero is the proto3
        // default and is left out, so it reads back as the same default. isStringEmpty accepts
        // both the String and the ByteString form.
        if (!isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (!isStringEmpty(modelCode_)) {
            GeneratedMessageV3.writeString(output, 2, modelCode_);
        }
        if (!isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 3, did_);
        }
        if (!isStringEmpty(language_)) {
            GeneratedMessageV3.writeString(output, 4, language_);
        }
        // Each element is written with its own tag 5, empty strings included. getRaw passes the
        // stored String or ByteString without converting it.
        for (int i = 0; i < langKey_.size(); i++) {
            GeneratedMessageV3.writeString(output, 5, langKey_.getRaw(i));
        }
        // A zero is left out like the empty strings. Any other value, negatives included, is
        // written.
        if (dpId_ != 0) {
            output.writeInt32(6, dpId_);
        }
        if (defLanguage_ != 0L) {
            output.writeInt64(7, defLanguage_);
        }
        // Unknown fields kept from parsing are appended after the known ones, so passing a message
        // on preserves data this schema does not define.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed. The message cannot change after building, so
        // the cached value stays valid. This method must skip exactly the defaults that writeTo
        // skips, or the reported size and the written bytes will disagree.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!isStringEmpty(accessToken_)) {
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (!isStringEmpty(modelCode_)) {
            size += GeneratedMessageV3.computeStringSize(2, modelCode_);
        }
        if (!isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(3, did_);
        }
        if (!isStringEmpty(language_)) {
            size += GeneratedMessageV3.computeStringSize(4, language_);
        }
        {
            // Each element costs a length varint plus its bytes. Tag 42 is below 128, so every
            // element also needs exactly one tag byte. Example: lang_key ["ab", "c"] gives a
            // dataSize of (1+2)+(1+1)=5, plus 2 tag bytes, 7 in all.
            int dataSize = 0;
            for (int i = 0; i < langKey_.size(); i++) {
                dataSize += computeStringSizeNoTag(langKey_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getLangKeyList().size();
        }
        // computeInt32Size counts the one-byte tag for field 6. Example: dpId 300 needs a two-byte
        // varint, so 3 bytes in total.
        if (dpId_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, dpId_);
        }
        if (defLanguage_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, defLanguage_);
        }
        // Unknown fields add their own size, matching the final step of writeTo.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity is the fast path. A non-Req object falls back to the library's generic
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        // Strings are compared through the getters, so a message holding a ByteString and one
        // holding the equal String compare equal.
        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (!getModelCode()
                .equals(other.getModelCode())) return false;
        if (!getDid()
                .equals(other.getDid())) return false;
        if (!getLanguage()
                .equals(other.getLanguage())) return false;
        // List equality is element by element and order-sensitive, so the same keys in another
        // order make the messages unequal.
        if (!getLangKeyList()
                .equals(other.getLangKeyList())) return false;
        if (getDpId()
                != other.getDpId()) return false;
        if (getDefLanguage()
                != other.getDefLanguage()) return false;
        // Unknown fields count too: two messages with equal known fields but different
        // unrecognized data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A memoizedHashCode of 0 means not yet computed. A message whose real hash is 0 is
        // recomputed on every call but still gets the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from the descriptor. For each field, the running hash is multiplied by 37 and the
        // field number added, then multiplied by 53 and the value's hash added. Equal messages
        // therefore hash equal, as equals requires.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        hash = (37 * hash) + MODEL_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getModelCode().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + LANGUAGE_FIELD_NUMBER;
        hash = (53 * hash) + getLanguage().hashCode();
        // The list is mixed in only when it is non-empty, so an empty list hashes the same as the
        // default instance.
        if (getLangKeyCount() > 0) {
            hash = (37 * hash) + LANG_KEY_FIELD_NUMBER;
            hash = (53 * hash) + getLangKeyList().hashCode();
        }
        hash = (37 * hash) + DP_ID_FIELD_NUMBER;
        hash = (53 * hash) + getDpId();
        hash = (37 * hash) + DEF_LANGUAGE_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int.
        hash = (53 * hash) + Internal.hashLong(
                getDefLanguage());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom and parseDelimitedFrom variant delegates to PARSER. Malformed bytes raise
     * InvalidProtocolBufferException, with the fields read so far attached as the unfinished
     * message.
     */
    public static Req parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    /**
     * The registry is passed on to Builder.mergeFrom, which throws NullPointerException when it is
     * null.
     */
    public static Req parseFrom(
            java.nio.ByteBuffer data,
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
     * The InputStream variants let an IOException from the stream itself surface as IOException
     * rather than as a protobuf parse exception.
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
     * A delimited read first takes a varint length, then parses exactly that many bytes. This lets
     * several messages be read back to back from one stream.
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
    /**
     * Reads from a CodedInputStream the caller already holds, for example one positioned inside a
     * larger payload.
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
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Calling toBuilder on DEFAULT_INSTANCE yields an empty builder without a merge step.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-empty and non-zero fields, its list entries and its unknown
     * fields into a fresh builder through mergeFrom(Req).
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Merging from the default instance would add nothing, so a plain new Builder is returned
        // in that case.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A builder with a parent is used when this message sits inside another message's builder.
     * Changes then propagate to that parent through onChanged.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code DPLangGet.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:DPLangGet.Req)
            ReqOrBuilder {
        /**
         * Same descriptor as the message's getDescriptor, so reflective calls on the builder and
         * on the built message agree.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return DPLangGetProto.internal_static_DPLangGet_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DPLangGetProto.internal_static_DPLangGet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }

        // Construct using DPLangGet.Req.newBuilder()
        private Builder() {

        }

        /**
         * Registers the parent builder with the library so this builder's changes are reported to
         * it.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        /**
         * Resets every field and clears the presence mask. super.clear also drops the unknown
         * fields. After this, buildPartial copies nothing and yields a message equal to the
         * default instance.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            modelCode_ = "";
            did_ = "";
            language_ = "";
            langKey_ =
                    LazyStringArrayList.emptyList();
            dpId_ = 0;
            defLanguage_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DPLangGetProto.internal_static_DPLangGet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        /**
         * isInitialized returns true in every case here, so build does not throw and gives the
         * same result as buildPartial.
         */
        @Override
        public Req build() {
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // new Req(this) leaves every field at its default. The copy step runs only when at
            // least one bit is set, so an untouched builder yields an all-default message.
            Req result = new Req(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        /**
         * Bit 0x01 is access_token, 0x02 model_code, 0x04 did, 0x08 language, 0x10 lang_key, 0x20
         * dp_id and 0x40 def_language. A field is copied only when its bit is set.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.modelCode_ = modelCode_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.language_ = language_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                // The list is frozen before it is shared, so the message and the builder can hold
                // the same object. A later edit on the builder first makes a copy through
                // ensureLangKeyIsMutable, leaving the built message unchanged.
                langKey_.makeImmutable();
                result.langKey_ = langKey_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.dpId_ = dpId_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.defLanguage_ = defLanguage_;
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
                int index,
                Object value) {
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
            // A Req goes to the typed merge below. Any other Message uses the library's generic,
            // descriptor-driven merge.
            if (other instanceof Req) { return mergeFrom((Req)other); }
            else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merges by proto3 rules: a non-empty string or non-zero number from other overwrites this
         * builder's value, while an empty or zero one leaves it alone. lang_key entries are
         * appended. Example: a builder with language "en" merged with other.language "" keeps
         * "en", but other.dpId 5 replaces the current dpId.
         */
        public Builder mergeFrom(Req other) {
            if (other == Req.getDefaultInstance()) return this;
            if (!other.getAccessToken().isEmpty()) {
                // The raw stored form, String or ByteString, is copied as is, so no conversion is
                // needed.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getModelCode().isEmpty()) {
                modelCode_ = other.modelCode_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getLanguage().isEmpty()) {
                language_ = other.language_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.langKey_.isEmpty()) {
                // When this builder's list is empty, the other message's frozen list is shared
                // instead of copied, and ensureLangKeyIsMutable copies it if anything is added
                // later. Otherwise the other entries are appended after the existing ones.
                if (langKey_.isEmpty()) {
                    langKey_ = other.langKey_;
                    bitField0_ |= 0x00000010;
                } else {
                    ensureLangKeyIsMutable();
                    langKey_.addAll(other.langKey_);
                }
                onChanged();
            }
            if (other.getDpId() != 0) {
                // Goes through the setter so bit 0x20 is set and onChanged fires, as for the
                // string fields above.
                setDpId(other.getDpId());
            }
            if (other.getDefLanguage() != 0L) {
                setDefLanguage(other.getDefLanguage());
            }
            // Unknown fields from other are merged in, not replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input (tag 0) or an end-group tag. Tags 10, 18, 26, 34 and
         * 42 are fields 1 to 5 as length-delimited strings, and 48 and 56 are fields 6 and 7 as
         * varints. When a singular field appears twice, the last value wins. lang_key entries
         * accumulate in arrival order.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is required even though this message defines no extensions;
            // unknown-field parsing receives it.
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
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException, so a stored string can later be
                            // decoded.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            modelCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            language_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            // Each occurrence of tag 42 adds one element. The bit 0x10 is set
                            // inside ensureLangKeyIsMutable, so no separate mask update is needed
                            // here.
                            String s = input.readStringRequireUtf8();
                            ensureLangKeyIsMutable();
                            langKey_.add(s);
                            break;
                        } // case 42
                        case 48: {
                            // readInt32 keeps the low 32 bits of the varint, so a larger value
                            // sent under this tag is truncated rather than rejected.
                            dpId_ = input.readInt32();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            defLanguage_ = input.readInt64();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        default: {
                            // parseUnknownField keeps an unrecognized field in the unknown-field
                            // set. It returns false only for an end-group tag, which ends this
                            // message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // When the parse error wraps an IOException from the underlying stream, that
                // IOException is rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so the fields already read before an error
                // are still marked as changed.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Presence mask for the builder's seven fields, using the bit layout read by
         * buildPartial0. Setters and parsing set bits, and the clear methods remove them.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString storage as the message field, but without volatile.
         */
        private Object accessToken_ = "";
        /**
         * <pre>
         *认证token
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @return The accessToken.
         */
        public String getAccessToken() {
            // Decodes a stored ByteString once and caches the String, with the branches in the
            // opposite order to the message getter.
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
         *认证token
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @return The bytes for accessToken.
         */
        public ByteString
        getAccessTokenBytes() {
            // Encodes a stored String once and caches the ByteString for later serialization.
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
         *认证token
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @param value The accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessToken(
                String value) {
            // null is rejected because an unset string is represented by "", not null.
            if (value == null) { throw new NullPointerException(); }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *认证token
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearAccessToken() {
            // Resets to the default instance's value, "", and clears bit 0x01 so buildPartial
            // leaves the field at its default.
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        /**
         * <pre>
         *认证token
         * </pre>
         *
         * <code>string access_token = 1;</code>
         * @param value The bytes for accessToken to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenBytes(
                ByteString value) {
            // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8 before they are stored,
            // so getAccessToken can always decode them.
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private Object modelCode_ = "";
        /**
         * <pre>
         *数据模型CODE
         * </pre>
         *
         * <code>string model_code = 2;</code>
         * @return The modelCode.
         */
        public String getModelCode() {
            // Lazily decodes and caches modelCode_ in the builder.
            Object ref = modelCode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                modelCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *数据模型CODE
         * </pre>
         *
         * <code>string model_code = 2;</code>
         * @return The bytes for modelCode.
         */
        public ByteString
        getModelCodeBytes() {
            // Lazily encodes and caches modelCode_ in the builder.
            Object ref = modelCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                modelCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *数据模型CODE
         * </pre>
         *
         * <code>string model_code = 2;</code>
         * @param value The modelCode to set.
         * @return This builder for chaining.
         */
        public Builder setModelCode(
                String value) {
            // Rejects null. An empty string is accepted and sets the bit, but writeTo still leaves
            // the field out.
            if (value == null) { throw new NullPointerException(); }
            modelCode_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *数据模型CODE
         * </pre>
         *
         * <code>string model_code = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearModelCode() {
            // Restores "" and clears bit 0x02.
            modelCode_ = getDefaultInstance().getModelCode();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <pre>
         *数据模型CODE
         * </pre>
         *
         * <code>string model_code = 2;</code>
         * @param value The bytes for modelCode to set.
         * @return This builder for chaining.
         */
        public Builder setModelCodeBytes(
                ByteString value) {
            // Validates UTF-8 before storing the bytes, as setAccessTokenBytes does.
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            modelCode_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private Object did_ = "";
        /**
         * <pre>
         *DP来源ID
         * </pre>
         *
         * <code>string did = 3;</code>
         * @return The did.
         */
        public String getDid() {
            // Lazily decodes and caches did_ in the builder.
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
         *DP来源ID
         * </pre>
         *
         * <code>string did = 3;</code>
         * @return The bytes for did.
         */
        public ByteString
        getDidBytes() {
            // Lazily encodes and caches did_ in the builder.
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
         *DP来源ID
         * </pre>
         *
         * <code>string did = 3;</code>
         * @param value The did to set.
         * @return This builder for chaining.
         */
        public Builder setDid(
                String value) {
            // Rejects null and sets bit 0x04 so buildPartial0 copies the value.
            if (value == null) { throw new NullPointerException(); }
            did_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *DP来源ID
         * </pre>
         *
         * <code>string did = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearDid() {
            // Restores "" and clears bit 0x04.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <pre>
         *DP来源ID
         * </pre>
         *
         * <code>string did = 3;</code>
         * @param value The bytes for did to set.
         * @return This builder for chaining.
         */
        public Builder setDidBytes(
                ByteString value) {
            // Validates UTF-8 before storing the bytes for did.
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private Object language_ = "";
        /**
         * <pre>
         *语言代码
         * </pre>
         *
         * <code>string language = 4;</code>
         * @return The language.
         */
        public String getLanguage() {
            // Lazily decodes and caches language_ in the builder.
            Object ref = language_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                language_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *语言代码
         * </pre>
         *
         * <code>string language = 4;</code>
         * @return The bytes for language.
         */
        public ByteString
        getLanguageBytes() {
            // Lazily encodes and caches language_ in the builder.
            Object ref = language_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                language_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *语言代码
         * </pre>
         *
         * <code>string language = 4;</code>
         * @param value The language to set.
         * @return This builder for chaining.
         */
        public Builder setLanguage(
                String value) {
            // Rejects null and sets bit 0x08.
            if (value == null) { throw new NullPointerException(); }
            language_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *语言代码
         * </pre>
         *
         * <code>string language = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearLanguage() {
            // Restores "" and clears bit 0x08.
            language_ = getDefaultInstance().getLanguage();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <pre>
         *语言代码
         * </pre>
         *
         * <code>string language = 4;</code>
         * @param value The bytes for language to set.
         * @return This builder for chaining.
         */
        public Builder setLanguageBytes(
                ByteString value) {
            // Validates UTF-8 before storing the bytes for language.
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            language_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list and is replaced by a mutable copy on the first edit.
         */
        private com.google.protobuf.LazyStringArrayList langKey_ =
                LazyStringArrayList.emptyList();
        /**
         * Copy-on-write: a list that is not modifiable (the shared empty list, or a list frozen by
         * buildPartial0 or getLangKeyList) is replaced with a mutable copy before any change, so
         * built messages never see later edits. It also sets bit 0x10.
         */
        private void ensureLangKeyIsMutable() {
            if (!langKey_.isModifiable()) {
                langKey_ = new LazyStringArrayList(langKey_);
            }
            bitField0_ |= 0x00000010;
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @return A list containing the langKey.
         */
        public ProtocolStringList
        getLangKeyList() {
            // Freezing before returning stops callers from changing the builder's list through the
            // returned view. The next edit copies it through ensureLangKeyIsMutable.
            langKey_.makeImmutable();
            return langKey_;
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @return The count of langKey.
         */
        public int getLangKeyCount() {
            // Counts the current elements without freezing the list.
            return langKey_.size();
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @param index The index of the element to return.
         * @return The langKey at the given index.
         */
        public String getLangKey(int index) {
            return langKey_.get(index);
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @param index The index of the value to return.
         * @return The bytes of the langKey at the given index.
         */
        public ByteString
        getLangKeyBytes(int index) {
            return langKey_.getByteString(index);
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @param index The index to set the value at.
         * @param value The langKey to set.
         * @return This builder for chaining.
         */
        public Builder setLangKey(
                int index, String value) {
            // Rejects null. An index outside 0 to count-1 throws IndexOutOfBoundsException from
            // the list.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLangKeyIsMutable();
            langKey_.set(index, value);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @param value The langKey to add.
         * @return This builder for chaining.
         */
        public Builder addLangKey(
                String value) {
            // Rejects null, then appends after making sure the list is not shared.
            if (value == null) { throw new NullPointerException(); }
            ensureLangKeyIsMutable();
            langKey_.add(value);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @param values The langKey to add.
         * @return This builder for chaining.
         */
        public Builder addAllLangKey(
                Iterable<String> values) {
            // Makes the list mutable first. The library helper then appends each value and rejects
            // null elements.
            ensureLangKeyIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, langKey_);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearLangKey() {
            // Assigns a fresh empty list instead of clearing in place, because the current list
            // may be shared with a built message.
            langKey_ =
                    LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000010);;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *语言HASH KEY
         * </pre>
         *
         * <code>repeated string lang_key = 5;</code>
         * @param value The bytes of the langKey to add.
         * @return This builder for chaining.
         */
        public Builder addLangKeyBytes(
                ByteString value) {
            // Validates UTF-8, then stores the bytes as one element without decoding them.
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            ensureLangKeyIsMutable();
            langKey_.add(value);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Builder copy of dp_id, starting at the int default 0.
         */
        private int dpId_;
        /**
         * <pre>
         * DP接入ID
         * </pre>
         *
         * <code>int32 dp_id = 6;</code>
         * @return The dpId.
         */
        @Override
        public int getDpId() {
            return dpId_;
        }
        /**
         * <pre>
         * DP接入ID
         * </pre>
         *
         * <code>int32 dp_id = 6;</code>
         * @param value The dpId to set.
         * @return This builder for chaining.
         */
        public Builder setDpId(int value) {

            // Setting 0 still sets bit 0x20, so buildPartial copies 0, and writeTo then omits it
            // as the default.
            dpId_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * DP接入ID
         * </pre>
         *
         * <code>int32 dp_id = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearDpId() {
            // Clearing the bit alone would already leave the built value at 0. Zeroing also resets
            // what getDpId returns on the builder.
            bitField0_ = (bitField0_ & ~0x00000020);
            dpId_ = 0;
            onChanged();
            return this;
        }

        private long defLanguage_;
        /**
         * <pre>
         * DP默认语言
         * </pre>
         *
         * <code>int64 def_language = 7;</code>
         * @return The defLanguage.
         */
        @Override
        public long getDefLanguage() {
            return defLanguage_;
        }
        /**
         * <pre>
         * DP默认语言
         * </pre>
         *
         * <code>int64 def_language = 7;</code>
         * @param value The defLanguage to set.
         * @return This builder for chaining.
         */
        public Builder setDefLanguage(long value) {

            // Any long is accepted. Setting 0L sets bit 0x40, but the field is still omitted on
            // the wire.
            defLanguage_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * DP默认语言
         * </pre>
         *
         * <code>int64 def_language = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearDefLanguage() {
            // Clears bit 0x40 and restores 0L.
            bitField0_ = (bitField0_ & ~0x00000040);
            defLanguage_ = 0L;
            onChanged();
            return this;
        }
        /**
         * Replaces all unknown fields kept by this builder.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Adds the given unknown fields to those already held.
         */
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:DPLangGet.Req)
    }

    // @@protoc_insertion_point(class_scope:DPLangGet.Req)
    private static final Req DEFAULT_INSTANCE;
    static {
        // The default instance has every field empty or zero. toBuilder, mergeFrom and the clear
        // methods use it as their reference.
        DEFAULT_INSTANCE = new Req();
    }

    /**
     * Returns the same shared instance on every call.
     */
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
            // Merges into a fresh builder. On any failure, the fields read so far are attached to
            // the thrown InvalidProtocolBufferException through buildPartial, and a plain
            // IOException is wrapped into that type first.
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
            // buildPartial skips the initialization check. That costs nothing here, because
            // isInitialized is always true for this message.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the same parser instance used by every parseFrom method.
     */
    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        // Lets library code parse this type from a message instance without naming the class.
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        // Returns the same shared empty instance that getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}
