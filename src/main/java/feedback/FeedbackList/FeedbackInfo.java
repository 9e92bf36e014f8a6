/*
 * Holds one feedback record as an immutable protocol buffer message with ten fields, numbered 1 to
 * 8, 11 and 12, and converts it to and from the binary wire format. Callers get a Builder from
 * newBuilder or toBuilder, set fields, then call build or buildPartial, which copies only the
 * fields whose bit is set in bitField0_ into a new FeedbackInfo. Reading goes through the shared
 * PARSER, which fills a Builder from a CodedInputStream tag by tag and returns its partial build.
 * Writing goes through writeTo, and getSerializedSize computes the same byte count. Each string
 * field holds either a String or a ByteString and caches the other form in place on first use.
 * Zero numbers and empty strings count as unset, so they are neither written nor merged.
 */
package feedback.FeedbackList;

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
import java.nio.ByteBuffer;

/**
 * Fields are assigned only by the constructors and by Builder.buildPartial0. The lazy string
 * getters afterwards only swap a value for an equal value in its other form, so the visible
 * content never changes after build.
 */
public final class FeedbackInfo extends GeneratedMessageV3
        implements FeedbackInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial. The fields start at their declared defaults, and buildPartial0
     * then overwrites the ones the builder marked as set.
     */
    private FeedbackInfo(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds an all-defaults message. DEFAULT_INSTANCE and newInstance use it.
     */
    private FeedbackInfo() {
        this.fbid_ = "";
        this.fbClass_ = 0;
        this.title_ = "";
        this.body_ = "";
        this.fids_ = LazyStringArrayList.emptyList();
        this.state_ = 0;
        this.followUid_ = "";
        this.createTimesec_ = 0L;
        this.did_ = "";
        this.sdid_ = "";
    }

    /**
     * Links reflective field access for this message and its Builder to the table in
     * FeedbackListProto. The ensure call fills that table on first use.
     */
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return FeedbackListProto.internal_static_FeedbackList_FeedbackInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(FeedbackInfo.class, Builder.class);
    }

    /**
     * The hash of this descriptor seeds hashCode. Reflection-based operations resolve fields
     * through it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return FeedbackListProto.internal_static_FeedbackList_FeedbackInfo_descriptor;
    }

    /**
     * Field numbers are the keys used on the wire. Each tag in Builder.mergeFrom is the number
     * shifted left three bits plus the wire type. For field 1 as a length-delimited string that
     * gives (1 << 3) | 2 = 10.
     */
    public static final int FBID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. It is volatile so that a form cached by one
     * thread is seen whole by other threads.
     */
    private volatile Object fbid_ = "";
    public String getFbid() {
        Object ref = this.fbid_;
        // If the value is already decoded it is returned directly. Otherwise the bytes are decoded
        // once and the String is stored back, so later calls skip the decode.
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.fbid_ = s;
            return s;
        }
    }

    /**
     * Mirrors getFbid: it encodes the String to UTF-8 once and caches the ByteString in its place.
     * Calls that alternate with getFbid therefore convert back and forth each time.
     */
    public ByteString getFbidBytes() {
        Object ref = this.fbid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.fbid_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int FB_CLASS_FIELD_NUMBER = 2;
    /**
     * 0 is both the default and the value that writeTo and mergeFrom skip.
     */
    private int fbClass_;
    public int getFbClass() {
        return this.fbClass_;
    }

    public static final int TITLE_FIELD_NUMBER = 3;
    /**
     * Uses the same String/ByteString caching as fbid_, with the same volatile visibility.
     */
    private volatile Object title_ = "";
    public String getTitle() {
        Object ref = this.title_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.title_ = s;
            return s;
        }
    }

    public ByteString getTitleBytes() {
        Object ref = this.title_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.title_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int BODY_FIELD_NUMBER = 4;
    /**
     * Uses the same String/ByteString caching as fbid_.
     */
    private volatile Object body_ = "";
    public String getBody() {
        Object ref = this.body_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.body_ = s;
            return s;
        }
    }

    public ByteString getBodyBytes() {
        Object ref = this.body_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.body_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int FIDS_FIELD_NUMBER = 5;
    /**
     * Repeated string field. It starts as the shared empty list. When it comes from a builder it
     * has already been made immutable, so the message never changes it.
     */
    private LazyStringArrayList fids_ = LazyStringArrayList.emptyList();
    /**
     * Returns the stored list itself, not a copy. After build that list is immutable, so callers
     * cannot alter the message through it.
     */
    public ProtocolStringList getFidsList() {
        return this.fids_;
    }

    public int getFidsCount() {
        return this.fids_.size();
    }

    /**
     * get decodes a stored ByteString element into a String, which is why the cast holds.
     */
    public String getFids(int index) {
        return (String)this.fids_.get(index);
    }

    /**
     * Returns the element as UTF-8 bytes and encodes a String element when needed.
     */
    public ByteString getFidsBytes(int index) {
        return this.fids_.getByteString(index);
    }

    /**
     * Written as an int32 varint only when it is non-zero.
     */
    public static final int STATE_FIELD_NUMBER = 6;
    private int state_;
    public int getState() {
        return this.state_;
    }

    public static final int FOLLOW_UID_FIELD_NUMBER = 7;
    /**
     * Uses the same String/ByteString caching as fbid_.
     */
    private volatile Object followUid_ = "";
    public String getFollowUid() {
        Object ref = this.followUid_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.followUid_ = s;
            return s;
        }
    }

    public ByteString getFollowUidBytes() {
        Object ref = this.followUid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.followUid_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int CREATE_TIMESEC_FIELD_NUMBER = 8;
    /**
     * Written with writeInt64, and only when it is non-zero.
     */
    private long createTimesec_;
    public long getCreateTimesec() {
        return this.createTimesec_;
    }

    /**
     * Field numbers jump from 8 to 11, so the tags for did and sdid are 90 and 98 instead of
     * following on from 64.
     */
    public static final int DID_FIELD_NUMBER = 11;
    private volatile Object did_ = "";
    public String getDid() {
        Object ref = this.did_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
        }
    }

    public ByteString getDidBytes() {
        Object ref = this.did_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.did_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int SDID_FIELD_NUMBER = 12;
    /**
     * Uses the same String/ByteString caching as fbid_.
     */
    private volatile Object sdid_ = "";
    public String getSdid() {
        Object ref = this.sdid_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.sdid_ = s;
            return s;
        }
    }

    public ByteString getSdidBytes() {
        Object ref = this.sdid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.sdid_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * -1 means not yet checked and 1 means initialized. Only 1 is ever stored here, so the check
     * always ends true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            // The message has no required fields, so the first check records success.
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes the present fields in ascending field number, then any unknown fields kept from
     * parsing. The output must match getSerializedSize byte for byte.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // isStringEmpty works on either form, so an unset string produces no bytes.
        if (!GeneratedMessageV3.isStringEmpty(this.fbid_)) {
            GeneratedMessageV3.writeString(output, 1, this.fbid_);
        }

        if (this.fbClass_ != 0) {
            output.writeInt32(2, this.fbClass_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.title_)) {
            GeneratedMessageV3.writeString(output, 3, this.title_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.body_)) {
            GeneratedMessageV3.writeString(output, 4, this.body_);
        }

        // Every element is written, empty strings included, each with its own tag. getRaw passes
        // the stored String or ByteString without forcing a conversion.
        for(int i = 0; i < this.fids_.size(); ++i) {
            GeneratedMessageV3.writeString(output, 5, this.fids_.getRaw(i));
        }

        if (this.state_ != 0) {
            output.writeInt32(6, this.state_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.followUid_)) {
            GeneratedMessageV3.writeString(output, 7, this.followUid_);
        }

        if (this.createTimesec_ != 0L) {
            output.writeInt64(8, this.createTimesec_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            GeneratedMessageV3.writeString(output, 11, this.did_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
            GeneratedMessageV3.writeString(output, 12, this.sdid_);
        }

        // Unknown fields go last, so fields with no case in mergeFrom survive a parse-then-write
        // round trip.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Caches the result in memoizedSize, where -1 means not computed. The cache stays valid
     * because the message does not change after build.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes.
            if (!GeneratedMessageV3.isStringEmpty(this.fbid_)) {
                size += GeneratedMessageV3.computeStringSize(1, this.fbid_);
            }

            if (this.fbClass_ != 0) {
                // A negative int32 is sign-extended on the wire and takes ten value bytes.
                size += CodedOutputStream.computeInt32Size(2, this.fbClass_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.title_)) {
                size += GeneratedMessageV3.computeStringSize(3, this.title_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.body_)) {
                size += GeneratedMessageV3.computeStringSize(4, this.body_);
            }

            // Repeated elements are first sized without tags, and then one byte per element is
            // added. For example, fids ["ab", "c"] gives (1+2) + (1+1) = 5 data bytes plus 2 tag
            // bytes, 7 in total.
            int dataSize = 0;

            for(int i = 0; i < this.fids_.size(); ++i) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.fids_.getRaw(i));
            }

            size += dataSize;
            // one tag byte per repeated element
            size += this.getFidsList().size();
            if (this.state_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, this.state_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.followUid_)) {
                size += GeneratedMessageV3.computeStringSize(7, this.followUid_);
            }

            if (this.createTimesec_ != 0L) {
                // computeInt64Size counts the tag plus the varint of the value. Any negative value
                // takes ten bytes.
                size += CodedOutputStream.computeInt64Size(8, this.createTimesec_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
                size += GeneratedMessageV3.computeStringSize(11, this.did_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
                size += GeneratedMessageV3.computeStringSize(12, this.sdid_);
            }

            // Unknown fields count toward the size because writeTo appends them.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares field by field through the getters, so a String and a ByteString holding the same
     * text compare equal. An argument that is not a FeedbackInfo goes to the superclass
     * comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof FeedbackInfo)) {
            return super.equals(obj);
        } else {
            FeedbackInfo other = (FeedbackInfo)obj;
            if (!this.getFbid().equals(other.getFbid())) {
                return false;
            } else if (this.getFbClass() != other.getFbClass()) {
                return false;
            } else if (!this.getTitle().equals(other.getTitle())) {
                return false;
            } else if (!this.getBody().equals(other.getBody())) {
                return false;
            } else if (!this.getFidsList().equals(other.getFidsList())) {
                return false;
            } else if (this.getState() != other.getState()) {
                return false;
            } else if (!this.getFollowUid().equals(other.getFollowUid())) {
                return false;
            } else if (this.getCreateTimesec() != other.getCreateTimesec()) {
                return false;
            } else if (!this.getDid().equals(other.getDid())) {
                return false;
            } else if (!this.getSdid().equals(other.getSdid())) {
                return false;
            } else {
                // Unknown fields are compared too. Two messages with identical known fields but
                // different unknown data are therefore unequal.
                return !this.getUnknownFields().equals(other.getUnknownFields()) ? false : true;
            }
        }
    }

    /**
     * 0 in memoizedHashCode means not computed, so a hash that comes out as exactly 0 is
     * recomputed on every call.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            // Seeded with the descriptor hash. Each field then mixes in its number through 37 *
            // hash + n and its value through 53 * ... + value.
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            hash = 53 * (37 * hash + 1) + this.getFbid().hashCode();
            hash = 53 * (37 * hash + 2) + this.getFbClass();
            hash = 53 * (37 * hash + 3) + this.getTitle().hashCode();
            hash = 53 * (37 * hash + 4) + this.getBody().hashCode();
            // The list is mixed in only when it is non-empty. An empty list leaves the hash
            // unchanged, and equals also treats all empty lists as equal.
            if (this.getFidsCount() > 0) {
                hash = 53 * (37 * hash + 5) + this.getFidsList().hashCode();
            }

            hash = 53 * (37 * hash + 6) + this.getState();
            hash = 53 * (37 * hash + 7) + this.getFollowUid().hashCode();
            // Internal.hashLong folds the 64-bit value into an int.
            hash = 53 * (37 * hash + 8) + Internal.hashLong(this.getCreateTimesec());
            hash = 53 * (37 * hash + 11) + this.getDid().hashCode();
            hash = 53 * (37 * hash + 12) + this.getSdid().hashCode();
            // Unknown fields are mixed in last, which is consistent with equals comparing them.
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * All parseFrom overloads delegate to PARSER. The in-memory forms report malformed input as
     * InvalidProtocolBufferException.
     */
    public static FeedbackInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (FeedbackInfo)PARSER.parseFrom(data);
    }

    public static FeedbackInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FeedbackInfo)PARSER.parseFrom(data, extensionRegistry);
    }

    public static FeedbackInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (FeedbackInfo)PARSER.parseFrom(data);
    }

    public static FeedbackInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FeedbackInfo)PARSER.parseFrom(data, extensionRegistry);
    }

    public static FeedbackInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (FeedbackInfo)PARSER.parseFrom(data);
    }

    public static FeedbackInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FeedbackInfo)PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream forms report read failures as IOException instead of wrapping them.
     */
    public static FeedbackInfo parseFrom(InputStream input) throws IOException {
        return (FeedbackInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FeedbackInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FeedbackInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static FeedbackInfo parseDelimitedFrom(InputStream input) throws IOException {
        return (FeedbackInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static FeedbackInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FeedbackInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FeedbackInfo parseFrom(CodedInputStream input) throws IOException {
        return (FeedbackInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FeedbackInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FeedbackInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's non-default fields and its unknown fields into a fresh builder.
     */
    public static Builder newBuilder(FeedbackInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to merge, so it skips mergeFrom. Any other message is
     * copied through the typed merge.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * The new builder is tied to a parent, and the superclass notifies that parent when this
     * builder changes.
     */
    public Builder newBuilderForType(BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    public static FeedbackInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FeedbackInfo> parser() {
        return PARSER;
    }

    public Parser<FeedbackInfo> getParserForType() {
        return PARSER;
    }

    public FeedbackInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns a blank instance with every field at its default.
     */
    public Object newInstance(UnusedPrivateParameter unused) {
        return new FeedbackInfo();
    }

    /**
     * Shared all-defaults instance. newBuilder starts from it, and mergeFrom and toBuilder compare
     * against it by identity.
     */
    private static final FeedbackInfo DEFAULT_INSTANCE = new FeedbackInfo();
    /**
     * Parses without any initialization check. On any failure it attaches whatever the builder had
     * read so far to the exception it throws.
     */
    private static final Parser<FeedbackInfo> PARSER = new AbstractParser<FeedbackInfo>() {
        public FeedbackInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = FeedbackInfo.newBuilder();

            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keeps the parse error itself and only adds the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts to the parse exception type so that every failure leaves this method as
                // InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Wraps any other I/O failure the same way, again with the partial message
                // attached.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
        }
    };

    /**
     * Mutable counterpart of the message. Each setter stores the value and sets that field's bit
     * in bitField0_, and buildPartial copies only the flagged fields into a new message.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements FeedbackInfoOrBuilder {
        /**
         * One bit per field in declaration order: 1 fbid, 2 fbClass, 4 title, 8 body, 16 fids, 32
         * state, 64 followUid, 128 createTimesec, 256 did, 512 sdid.
         */
        private int bitField0_;
        private Object fbid_;
        private int fbClass_;
        private Object title_;
        private Object body_;
        private LazyStringArrayList fids_;
        private int state_;
        private Object followUid_;
        private long createTimesec_;
        private Object did_;
        private Object sdid_;

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedbackListProto.internal_static_FeedbackList_FeedbackInfo_descriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedbackListProto.internal_static_FeedbackList_FeedbackInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(FeedbackInfo.class, Builder.class);
        }

        /**
         * Numeric fields keep the Java default of 0. Only the string and list fields need explicit
         * empty values.
         */
        private Builder() {
            this.fbid_ = "";
            this.title_ = "";
            this.body_ = "";
            this.fids_ = LazyStringArrayList.emptyList();
            this.followUid_ = "";
            this.did_ = "";
            this.sdid_ = "";
        }

        /**
         * Same defaults as the no-argument constructor, plus a parent link for change
         * notification.
         */
        private Builder(BuilderParent parent) {
            super(parent);
            this.fbid_ = "";
            this.title_ = "";
            this.body_ = "";
            this.fids_ = LazyStringArrayList.emptyList();
            this.followUid_ = "";
            this.did_ = "";
            this.sdid_ = "";
        }

        /**
         * Resets every field and clears all bits. A following buildPartial therefore skips
         * buildPartial0 and yields a message equal to the default instance.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.fbid_ = "";
            this.fbClass_ = 0;
            this.title_ = "";
            this.body_ = "";
            this.fids_ = LazyStringArrayList.emptyList();
            this.state_ = 0;
            this.followUid_ = "";
            this.createTimesec_ = 0L;
            this.did_ = "";
            this.sdid_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return FeedbackListProto.internal_static_FeedbackList_FeedbackInfo_descriptor;
        }

        public FeedbackInfo getDefaultInstanceForType() {
            return FeedbackInfo.getDefaultInstance();
        }

        /**
         * Same as buildPartial plus an initialization check. In this class that check always
         * passes.
         */
        public FeedbackInfo build() {
            FeedbackInfo result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Skips the copy when no bit is set, leaving every field at its default. onBuilt lets the
         * superclass record that a message was built.
         */
        public FeedbackInfo buildPartial() {
            FeedbackInfo result = new FeedbackInfo(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Takes a snapshot of the bits once and then copies each flagged field. Stored String or
         * ByteString values are shared as they are, without conversion.
         */
        private void buildPartial0(FeedbackInfo result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.fbid_ = this.fbid_;
            }

            if ((from_bitField0_ & 2) != 0) {
                result.fbClass_ = this.fbClass_;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.title_ = this.title_;
            }

            if ((from_bitField0_ & 8) != 0) {
                result.body_ = this.body_;
            }

            if ((from_bitField0_ & 16) != 0) {
                // The list is frozen and shared rather than copied. The builder's next list edit
                // goes through ensureFidsIsMutable, which finds it unmodifiable and copies it, so
                // the built message is never changed.
                this.fids_.makeImmutable();
                result.fids_ = this.fids_;
            }

            if ((from_bitField0_ & 32) != 0) {
                result.state_ = this.state_;
            }

            if ((from_bitField0_ & 64) != 0) {
                result.followUid_ = this.followUid_;
            }

            if ((from_bitField0_ & 128) != 0) {
                result.createTimesec_ = this.createTimesec_;
            }

            if ((from_bitField0_ & 256) != 0) {
                result.did_ = this.did_;
            }

            if ((from_bitField0_ & 512) != 0) {
                result.sdid_ = this.sdid_;
            }

        }

        public Builder clone() {
            return (Builder)super.clone();
        }

        /**
         * The reflective mutators below delegate to the superclass, which resolves the field
         * through the accessor table. They are overridden only to return this Builder type.
         */
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder)super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder)super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.addRepeatedField(field, value);
        }

        /**
         * Uses the typed merge when the argument is a FeedbackInfo. Other Message types go through
         * the superclass's descriptor-based merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof FeedbackInfo) {
                return this.mergeFrom((FeedbackInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Non-empty strings and non-zero numbers in other overwrite this builder's values, fids
         * are appended, and unknown fields are merged. For example, if this has title "a" and
         * other has title "" and state 3, the result keeps title "a" and gets state 3.
         */
        public Builder mergeFrom(FeedbackInfo other) {
            if (other == FeedbackInfo.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getFbid().isEmpty()) {
                    // Copies the stored form, String or ByteString, as it is, which avoids a
                    // conversion.
                    this.fbid_ = other.fbid_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                if (other.getFbClass() != 0) {
                    this.setFbClass(other.getFbClass());
                }

                if (!other.getTitle().isEmpty()) {
                    this.title_ = other.title_;
                    this.bitField0_ |= 4;
                    this.onChanged();
                }

                if (!other.getBody().isEmpty()) {
                    this.body_ = other.body_;
                    this.bitField0_ |= 8;
                    this.onChanged();
                }

                if (!other.fids_.isEmpty()) {
                    // An empty builder list just takes other's list, which is immutable, and a
                    // later edit copies it. A non-empty list is appended to, keeping duplicates:
                    // ["x"] merged with ["x","y"] gives ["x","x","y"].
                    if (this.fids_.isEmpty()) {
                        this.fids_ = other.fids_;
                        this.bitField0_ |= 16;
                    } else {
                        this.ensureFidsIsMutable();
                        this.fids_.addAll(other.fids_);
                    }

                    this.onChanged();
                }

                if (other.getState() != 0) {
                    this.setState(other.getState());
                }

                if (!other.getFollowUid().isEmpty()) {
                    this.followUid_ = other.followUid_;
                    this.bitField0_ |= 64;
                    this.onChanged();
                }

                if (other.getCreateTimesec() != 0L) {
                    this.setCreateTimesec(other.getCreateTimesec());
                }

                if (!other.getDid().isEmpty()) {
                    this.did_ = other.did_;
                    this.bitField0_ |= 256;
                    this.onChanged();
                }

                if (!other.getSdid().isEmpty()) {
                    this.sdid_ = other.sdid_;
                    this.bitField0_ |= 512;
                    this.onChanged();
                }

                // Unknown fields are merged even when no known field changed.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input, which returns tag 0, or until the superclass reports
         * an end-group tag by returning false. Each known tag overwrites its field and sets its
         * bit, while fids appends.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // readStringRequireUtf8 rejects invalid UTF-8 by throwing
                                // InvalidProtocolBufferException.
                                this.fbid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                                break;
                            case 16:
                                this.fbClass_ = input.readInt32();
                                this.bitField0_ |= 2;
                                break;
                            case 26:
                                this.title_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                this.body_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 8;
                                break;
                            // Field 5 appends, so repeated 42 tags build up in their wire order.
                            case 42:
                                String s = input.readStringRequireUtf8();
                                this.ensureFidsIsMutable();
                                this.fids_.add(s);
                                break;
                            case 48:
                                this.state_ = input.readInt32();
                                this.bitField0_ |= 32;
                                break;
                            case 58:
                                this.followUid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 64;
                                break;
                            case 64:
                                this.createTimesec_ = input.readInt64();
                                this.bitField0_ |= 128;
                                break;
                            case 90:
                                this.did_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 256;
                                break;
                            case 98:
                                this.sdid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 512;
                                break;
                            // Tags with no case here go to the superclass. This includes a known
                            // number with an unexpected wire type, such as field 2 sent
                            // length-delimited, which gives tag 18 instead of 16. It keeps them as
                            // unknown fields that writeTo re-emits.
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // unwrapIOException rethrows the underlying IOException when the exception
                    // wraps one.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even on failure, so a parent builder still hears about the fields
                    // already read.
                    this.onChanged();
                }

                return this;
            }
        }

        /**
         * Uses the same caching as the message getters, but on the builder's own field.
         */
        public String getFbid() {
            Object ref = this.fbid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.fbid_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getFbidBytes() {
            Object ref = this.fbid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.fbid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Null is rejected. An empty string is accepted, sets the bit, and is still skipped on
         * write.
         */
        public Builder setFbid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.fbid_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * -2 is ~1, which clears only the fbid bit. The other clear methods use ~2, ~4 and so on
         * in the same way.
         */
        public Builder clearFbid() {
            this.fbid_ = FeedbackInfo.getDefaultInstance().getFbid();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        /**
         * UTF-8 is checked here, so invalid bytes fail at this call rather than at a later parse
         * of the output.
         */
        public Builder setFbidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.fbid_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        public int getFbClass() {
            return this.fbClass_;
        }

        /**
         * Setting 0 still sets the bit, but the message treats 0 as unset when writing.
         */
        public Builder setFbClass(int value) {
            this.fbClass_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public Builder clearFbClass() {
            this.bitField0_ &= -3;
            this.fbClass_ = 0;
            this.onChanged();
            return this;
        }

        public String getTitle() {
            Object ref = this.title_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.title_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.title_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.title_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }
        }

        /**
         * -5 is ~4, the title bit. The value returns to the default instance's empty string.
         */
        public Builder clearTitle() {
            this.title_ = FeedbackInfo.getDefaultInstance().getTitle();
            this.bitField0_ &= -5;
            this.onChanged();
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.title_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }
        }

        public String getBody() {
            Object ref = this.body_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.body_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getBodyBytes() {
            Object ref = this.body_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.body_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setBody(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.body_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public Builder clearBody() {
            this.body_ = FeedbackInfo.getDefaultInstance().getBody();
            this.bitField0_ &= -9;
            this.onChanged();
            return this;
        }

        public Builder setBodyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.body_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        /**
         * Copies the list when it is the shared empty list or one frozen by getFidsList or
         * buildPartial0. In every case it then marks fids as set.
         */
        private void ensureFidsIsMutable() {
            if (!this.fids_.isModifiable()) {
                this.fids_ = new LazyStringArrayList(this.fids_);
            }

            this.bitField0_ |= 16;
        }

        /**
         * Freezes the list before returning it, so callers cannot change builder state through it.
         * The next mutation makes a copy.
         */
        public ProtocolStringList getFidsList() {
            this.fids_.makeImmutable();
            return this.fids_;
        }

        public int getFidsCount() {
            return this.fids_.size();
        }

        public String getFids(int index) {
            return (String)this.fids_.get(index);
        }

        public ByteString getFidsBytes(int index) {
            return this.fids_.getByteString(index);
        }

        /**
         * Copies the list first if it is frozen, then replaces the element at index.
         */
        public Builder setFids(int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureFidsIsMutable();
                this.fids_.set(index, value);
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public Builder addFids(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureFidsIsMutable();
                this.fids_.add(value);
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        /**
         * Adds the values in iteration order after any existing elements.
         */
        public Builder addAllFids(Iterable<String> values) {
            this.ensureFidsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.fids_);
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        /**
         * Replaces the list with the shared empty list instead of clearing it in place, because
         * the current list may be shared with a built message.
         */
        public Builder clearFids() {
            this.fids_ = LazyStringArrayList.emptyList();
            this.bitField0_ &= -17;
            this.onChanged();
            return this;
        }

        /**
         * Validates UTF-8 before adding. The element stays as a ByteString until a String is asked
         * for.
         */
        public Builder addFidsBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.ensureFidsIsMutable();
                this.fids_.add(value);
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public int getState() {
            return this.state_;
        }

        public Builder setState(int value) {
            this.state_ = value;
            this.bitField0_ |= 32;
            this.onChanged();
            return this;
        }

        /**
         * -33 is ~32, which clears only the state bit.
         */
        public Builder clearState() {
            this.bitField0_ &= -33;
            this.state_ = 0;
            this.onChanged();
            return this;
        }

        public String getFollowUid() {
            Object ref = this.followUid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.followUid_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getFollowUidBytes() {
            Object ref = this.followUid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.followUid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setFollowUid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.followUid_ = value;
                this.bitField0_ |= 64;
                this.onChanged();
                return this;
            }
        }

        /**
         * -65 is ~64, which clears only the followUid bit.
         */
        public Builder clearFollowUid() {
            this.followUid_ = FeedbackInfo.getDefaultInstance().getFollowUid();
            this.bitField0_ &= -65;
            this.onChanged();
            return this;
        }

        public Builder setFollowUidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.followUid_ = value;
                this.bitField0_ |= 64;
                this.onChanged();
                return this;
            }
        }

        public long getCreateTimesec() {
            return this.createTimesec_;
        }

        public Builder setCreateTimesec(long value) {
            this.createTimesec_ = value;
            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        /**
         * -129 is ~128, which clears only the createTimesec bit.
         */
        public Builder clearCreateTimesec() {
            this.bitField0_ &= -129;
            this.createTimesec_ = 0L;
            this.onChanged();
            return this;
        }

        public String getDid() {
            Object ref = this.did_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.did_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getDidBytes() {
            Object ref = this.did_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.did_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setDid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.did_ = value;
                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }
        }

        /**
         * -257 is ~256, which clears only the did bit.
         */
        public Builder clearDid() {
            this.did_ = FeedbackInfo.getDefaultInstance().getDid();
            this.bitField0_ &= -257;
            this.onChanged();
            return this;
        }

        public Builder setDidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.did_ = value;
                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }
        }

        public String getSdid() {
            Object ref = this.sdid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.sdid_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getSdidBytes() {
            Object ref = this.sdid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sdid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setSdid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.sdid_ = value;
                this.bitField0_ |= 512;
                this.onChanged();
                return this;
            }
        }

        /**
         * -513 is ~512, which clears only the sdid bit.
         */
        public Builder clearSdid() {
            this.sdid_ = FeedbackInfo.getDefaultInstance().getSdid();
            this.bitField0_ &= -513;
            this.onChanged();
            return this;
        }

        public Builder setSdidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.sdid_ = value;
                this.bitField0_ |= 512;
                this.onChanged();
                return this;
            }
        }

        /**
         * Replaces the builder's unknown fields entirely. mergeUnknownFields below combines them
         * instead.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder)super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder)super.mergeUnknownFields(unknownFields);
        }

    }
}
