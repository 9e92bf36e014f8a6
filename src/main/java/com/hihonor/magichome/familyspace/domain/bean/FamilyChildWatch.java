/*
 * Holds one watch record as an immutable protocol buffer message with nineteen fields: seven
 * strings, five int counters, three longs, a boolean, two doubles and a repeated list of nested
 * ForbidItem messages that each carry two strings. Bytes come in through PARSER, which fills a
 * Builder through mergeFrom(CodedInputStream); buildPartial then copies the builder state into a
 * fresh message through the static raw setters. Going out, writeTo and getSerializedSize walk the
 * fields in number order and skip every field that holds its default value. Each string field
 * stores either a String or a UTF-8 ByteString, and the getters swap in whichever form was asked
 * for last. Descriptors and reflection tables come from FamilyChildWatchProtos.
 */
package com.hihonor.magichome.familyspace.domain.bean;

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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.hihonor.kitassistant.ForbidItemBuilderTag;
import com.hihonor.kitassistant.ForbidItemMessageTag;
import com.hihonor.kitassistant.WatchBuilderTag;
import com.hihonor.kitassistant.WatchMessageTag;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A built message does not change afterwards, which is why getSerializedSize and hashCode can
 * cache their results. Field values reach an instance only through a builder's buildPartial, or
 * through the default constructor for the shared default instance.
 */
public final class FamilyChildWatch extends GeneratedMessageV3 implements FamilyChildWatchOrBuilder {
    /**
     * Wire field numbers. Each tag that mergeFrom reads equals the field number times 8 plus the
     * wire type. NODEID 1 with length-delimited type 2 gives tag 10, TOTALTIME 4 with varint type
     * 0 gives 32, and LAT 18 with 64-bit type 1 gives 145.
     */
    public static final int CLASSFORBIDITEMS_FIELD_NUMBER = 19;
    public static final int DEVICEID_FIELD_NUMBER = 3;
    public static final int DEVICEIMAGEURL_FIELD_NUMBER = 7;
    public static final int DEVICENAME_FIELD_NUMBER = 5;
    public static final int DEVICETYPE_FIELD_NUMBER = 6;
    public static final int LAT_FIELD_NUMBER = 18;
    public static final int LNG_FIELD_NUMBER = 17;
    public static final int MISSEDCALLNUM_FIELD_NUMBER = 9;
    public static final int MISSEDVIDEONUM_FIELD_NUMBER = 10;
    public static final int NODEID_FIELD_NUMBER = 1;
    public static final int NOOPERATEDTIME_FIELD_NUMBER = 8;
    public static final int ONLINESTATE_FIELD_NUMBER = 16;
    public static final int PHONE_FIELD_NUMBER = 15;
    public static final int PRODUCTID_FIELD_NUMBER = 2;
    public static final int TOTALTIME_FIELD_NUMBER = 4;
    public static final int UDID_FIELD_NUMBER = 14;
    public static final int UNREADGUARDNUM_FIELD_NUMBER = 13;
    public static final int UNREADMSGNUM_FIELD_NUMBER = 12;
    public static final int UNREADNOTICENUM_FIELD_NUMBER = 11;
    private static final long serialVersionUID = 0;
    /**
     * Holds the repeated nested items. In a built message it is the shared empty list or the list
     * the builder handed over. buildPartial wraps that list as unmodifiable when the builder owned
     * it, so the message never sees later builder changes.
     */
    private List<ForbidItem> classForbidItems_;
    /**
     * Each string field holds either a String or a UTF-8 ByteString. The getters replace it with
     * whichever form was last requested. volatile makes that cached replacement visible to other
     * threads that read the same message.
     */
    private volatile Object deviceId_;
    private volatile Object deviceImageUrl_;
    private volatile Object deviceName_;
    private volatile Object deviceType_;
    private double lat_;
    private double lng_;
    private int missedCallNum_;
    private int missedVideoNum_;
    private long noOperatedTime_;
    private boolean onlineState_;
    private volatile Object phone_;
    private volatile Object productId_;
    private long totalTime_;
    private long udid_;
    private int unReadGuardNum_;
    private int unReadMsgNum_;
    private int unReadNoticeNum_;
    private volatile Object nodeId_;
    /**
     * -1 means not yet checked and 1 means checked and initialized. Only isInitialized writes this
     * field, and it always stores 1 because the message has no required fields.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared all-default message. newBuilder starts from it, toBuilder recognises it by identity
     * so it can skip the merge, and Builder.mergeFrom returns early when handed it.
     */
    private static final FamilyChildWatch DEFAULT_INSTANCE = new FamilyChildWatch();
    /**
     * Parses by filling a fresh builder and then building without an initialization check. On any
     * failure the thrown exception carries the partly parsed message through setUnfinishedMessage,
     * so a caller can still see the fields read before the error.
     */
    private static final Parser<FamilyChildWatch> PARSER = new AbstractParser<FamilyChildWatch>() {
        @Override
        public FamilyChildWatch parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder builder = FamilyChildWatch.newBuilder();
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // A malformed-input error is rethrown as it is, with the partial message attached.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An initialization failure is turned into a parse error, so every failure path
                // surfaces as InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O error is wrapped the same way, so callers catch a single exception
                // type.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Read-only view implemented by both ForbidItem and its Builder. List accessors can therefore
     * return either a built item or a live nested builder behind one type.
     */
    public interface ForbidItemOrBuilder extends MessageOrBuilder {
        String getRepeat();

        ByteString getRepeatBytes();

        String getSection();

        ByteString getSectionBytes();
    }

    // The marker parameter only selects this constructor.
    public FamilyChildWatch(GeneratedMessageV3.Builder builder, WatchMessageTag marker) {
        this(builder);
    }

    private FamilyChildWatch(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Constructor for the default instance and for newInstance. Strings start empty and the list
     * starts as the shared immutable empty list, which are exactly the values that writeTo skips.
     */
    private FamilyChildWatch() {
        this.nodeId_ = "";
        this.productId_ = "";
        this.deviceId_ = "";
        this.deviceName_ = "";
        this.deviceType_ = "";
        this.deviceImageUrl_ = "";
        this.phone_ = "";
        this.classForbidItems_ = Collections.emptyList();
    }

    public static FamilyChildWatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_descriptor;
    }

    /**
     * Goes through the default instance, so the builder starts with every field at its default and
     * needs no merge work.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes. This lets several
     * messages be read one after another from one stream.
     */
    public static FamilyChildWatch parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    /**
     * Parses the bytes from the buffer's position to its limit. The base parser's initialization
     * check cannot fail here because isInitialized returns true.
     */
    public static FamilyChildWatch parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<FamilyChildWatch> parser() {
        return PARSER;
    }

    // Static accessors used by the builder to read and write the raw field values.
    public static List getRawClassForbidItems(FamilyChildWatch familyChildWatch) {
        // Returns the stored list itself, not a copy. A builder that adopts it must copy it before
        // changing it, as ensureClassForbidItemsIsMutable does.
        return familyChildWatch.classForbidItems_;
    }

    public static Object getRawDeviceId(FamilyChildWatch familyChildWatch) {
        // Returns the stored object, String or ByteString, without conversion. Builder.mergeFrom
        // can then keep whichever form is already cached.
        return familyChildWatch.deviceId_;
    }

    public static Object getRawDeviceImageUrl(FamilyChildWatch familyChildWatch) {
        return familyChildWatch.deviceImageUrl_;
    }

    public static Object getRawDeviceName(FamilyChildWatch familyChildWatch) {
        return familyChildWatch.deviceName_;
    }

    public static Object getRawDeviceType(FamilyChildWatch familyChildWatch) {
        return familyChildWatch.deviceType_;
    }

    public static Object getRawNodeId(FamilyChildWatch familyChildWatch) {
        return familyChildWatch.nodeId_;
    }

    public static Object getRawPhone(FamilyChildWatch familyChildWatch) {
        return familyChildWatch.phone_;
    }

    public static Object getRawProductId(FamilyChildWatch familyChildWatch) {
        return familyChildWatch.productId_;
    }

    /**
     * Raw setters write straight into the field, with no null check, no UTF-8 check and no reset
     * of the cached size or hash. buildPartial calls them on a fresh message before returning it,
     * passing values that the builder setters or the stream reader have already checked.
     */
    public static void setRawClassForbidItems(FamilyChildWatch familyChildWatch, List list) {
        familyChildWatch.classForbidItems_ = list;
    }

    public static void setRawDeviceId(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.deviceId_ = value;
    }

    public static void setRawDeviceImageUrl(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.deviceImageUrl_ = value;
    }

    public static void setRawDeviceName(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.deviceName_ = value;
    }

    public static void setRawDeviceType(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.deviceType_ = value;
    }

    /**
     * Stored exactly as given, including NaN and -0.0. writeTo later decides by raw bit pattern
     * whether the value is written.
     */
    public static void setRawLat(FamilyChildWatch familyChildWatch, double value) {
        familyChildWatch.lat_ = value;
    }

    public static void setRawLng(FamilyChildWatch familyChildWatch, double value) {
        familyChildWatch.lng_ = value;
    }

    public static void setRawMissedCallNum(FamilyChildWatch familyChildWatch, int value) {
        familyChildWatch.missedCallNum_ = value;
    }

    public static void setRawMissedVideoNum(FamilyChildWatch familyChildWatch, int value) {
        familyChildWatch.missedVideoNum_ = value;
    }

    /**
     * Raw long setter. Any value is stored, and zero is later treated as absent by writeTo.
     */
    public static void setRawNoOperatedTime(FamilyChildWatch familyChildWatch, long value) {
        familyChildWatch.noOperatedTime_ = value;
    }

    public static void setRawNodeId(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.nodeId_ = value;
    }

    /**
     * Stored as given. Only true is ever written to the wire.
     */
    public static void setRawOnlineState(FamilyChildWatch familyChildWatch, boolean value) {
        familyChildWatch.onlineState_ = value;
    }

    public static void setRawPhone(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.phone_ = value;
    }

    public static void setRawProductId(FamilyChildWatch familyChildWatch, Object value) {
        familyChildWatch.productId_ = value;
    }

    public static void setRawTotalTime(FamilyChildWatch familyChildWatch, long value) {
        familyChildWatch.totalTime_ = value;
    }

    public static void setRawUdid(FamilyChildWatch familyChildWatch, long value) {
        familyChildWatch.udid_ = value;
    }

    public static void setRawUnReadGuardNum(FamilyChildWatch familyChildWatch, int value) {
        familyChildWatch.unReadGuardNum_ = value;
    }

    public static void setRawUnReadMsgNum(FamilyChildWatch familyChildWatch, int value) {
        familyChildWatch.unReadMsgNum_ = value;
    }

    public static void setRawUnReadNoticeNum(FamilyChildWatch familyChildWatch, int value) {
        familyChildWatch.unReadNoticeNum_ = value;
    }

    /**
     * Delimited read that also resolves extensions from the given registry, which this message
     * type does not use in its own fields.
     */
    public static FamilyChildWatch parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static FamilyChildWatch parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    @Override
    public FamilyChildWatch getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance yields an empty builder directly. Any other message is copied in
        // through mergeFrom, which skips default-valued fields anyway.
        return this == DEFAULT_INSTANCE ? new Builder((WatchBuilderTag) null) : new Builder((WatchBuilderTag) null).mergeFrom(this);
    }

    public static Builder newBuilder(FamilyChildWatch familyChildWatch) {
        // Copies the given message into a new builder. mergeFrom makes this a plain empty builder
        // when given the default instance.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(familyChildWatch);
    }

    public static FamilyChildWatch parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static FamilyChildWatch parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static FamilyChildWatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // Builder attached to a parent, so edits made through a nested builder notify the parent
        // builder through onChanged.
        return new Builder(builderParent, (WatchBuilderTag) null);
    }

    public static FamilyChildWatch parseFrom(InputStream inputStream) throws IOException {
        // Reads until the end of the stream with no length prefix, so the stream must contain only
        // this one message.
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static FamilyChildWatch parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    public static FamilyChildWatch parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static FamilyChildWatch parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static FamilyChildWatch parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FamilyChildWatch)) {
            return super.equals(obj);
        }
        FamilyChildWatch familyChildWatch = (FamilyChildWatch) obj;
        return getNodeId().equals(familyChildWatch.getNodeId()) && getProductId().equals(familyChildWatch.getProductId()) && getDeviceId().equals(familyChildWatch.getDeviceId()) && getTotalTime() == familyChildWatch.getTotalTime() && getDeviceName().equals(familyChildWatch.getDeviceName()) && getDeviceType().equals(familyChildWatch.getDeviceType()) && getNoOperatedTime() == familyChildWatch.getNoOperatedTime() && getMissedCallNum() == familyChildWatch.getMissedCallNum() && getMissedVideoNum() == familyChildWatch.getMissedVideoNum() && getUnReadNoticeNum() == familyChildWatch.getUnReadNoticeNum() && getUnReadMsgNum() == familyChildWatch.getUnReadMsgNum() && getUnReadGuardNum() == familyChildWatch.getUnReadGuardNum() && getUdid() == familyChildWatch.getUdid() && getPhone().equals(familyChildWatch.getPhone()) && getOnlineState() == familyChildWatch.getOnlineState() && Double.doubleToLongBits(getLng()) == Double.doubleToLongBits(familyChildWatch.getLng()) && Double.doubleToLongBits(getLat()) == Double.doubleToLongBits(familyChildWatch.getLat()) && getClassForbidItemsList().equals(familyChildWatch.getClassForbidItemsList()) && getUnknownFields().equals(familyChildWatch.getUnknownFields());
    }

    @Override
    public ForbidItem getClassForbidItems(int i) {
        // Index must be in range. An out-of-range index throws from the underlying list.
        return this.classForbidItems_.get(i);
    }

    @Override
    public int getClassForbidItemsCount() {
        return this.classForbidItems_.size();
    }

    @Override
    public List<ForbidItem> getClassForbidItemsList() {
        // Returns the stored list rather than a copy. The list is immutable here because
        // buildPartial either wraps it or hands over a list that a builder no longer owns.
        return this.classForbidItems_;
    }

    @Override
    public ForbidItemOrBuilder getClassForbidItemsOrBuilder(int i) {
        // A built item is its own OrBuilder view, so the same element is returned.
        return this.classForbidItems_.get(i);
    }

    @Override
    public List<? extends ForbidItemOrBuilder> getClassForbidItemsOrBuilderList() {
        return this.classForbidItems_;
    }

    @Override
    public String getDeviceId() {
        Object ref = this.deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.deviceId_ = s;
        return s;
    }

    @Override
    public ByteString getDeviceIdBytes() {
        Object ref = this.deviceId_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.deviceId_ = bytes;
        return bytes;
    }

    @Override
    public String getDeviceImageUrl() {
        Object ref = this.deviceImageUrl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.deviceImageUrl_ = s;
        return s;
    }

    @Override
    public ByteString getDeviceImageUrlBytes() {
        Object ref = this.deviceImageUrl_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.deviceImageUrl_ = bytes;
        return bytes;
    }

    @Override
    public String getDeviceName() {
        Object ref = this.deviceName_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.deviceName_ = s;
        return s;
    }

    @Override
    public ByteString getDeviceNameBytes() {
        Object ref = this.deviceName_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.deviceName_ = bytes;
        return bytes;
    }

    @Override
    public String getDeviceType() {
        Object ref = this.deviceType_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.deviceType_ = s;
        return s;
    }

    @Override
    public ByteString getDeviceTypeBytes() {
        Object ref = this.deviceType_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.deviceType_ = bytes;
        return bytes;
    }

    @Override
    public double getLat() {
        return this.lat_;
    }

    @Override
    public double getLng() {
        return this.lng_;
    }

    @Override
    public int getMissedCallNum() {
        return this.missedCallNum_;
    }

    @Override
    public int getMissedVideoNum() {
        return this.missedVideoNum_;
    }

    @Override
    public long getNoOperatedTime() {
        return this.noOperatedTime_;
    }

    @Override
    public String getNodeId() {
        Object ref = this.nodeId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.nodeId_ = s;
        return s;
    }

    @Override
    public ByteString getNodeIdBytes() {
        Object ref = this.nodeId_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.nodeId_ = bytes;
        return bytes;
    }

    @Override
    public boolean getOnlineState() {
        return this.onlineState_;
    }

    @Override
    public Parser<FamilyChildWatch> getParserForType() {
        return PARSER;
    }

    @Override
    public String getPhone() {
        Object ref = this.phone_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.phone_ = s;
        return s;
    }

    @Override
    public ByteString getPhoneBytes() {
        Object ref = this.phone_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.phone_ = bytes;
        return bytes;
    }

    @Override
    public String getProductId() {
        Object ref = this.productId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.productId_ = s;
        return s;
    }

    @Override
    public ByteString getProductIdBytes() {
        Object ref = this.productId_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.productId_ = bytes;
        return bytes;
    }

    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        // A string costs its tag, a length varint and its UTF-8 bytes: a nodeId of "ab" gives 1 +
        // 1 + 2 = 4 bytes. Empty strings add nothing, matching writeTo.
        int size = !GeneratedMessageV3.isStringEmpty(this.nodeId_) ? GeneratedMessageV3.computeStringSize(1, this.nodeId_) + 0 : 0;
        if (!GeneratedMessageV3.isStringEmpty(this.productId_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.productId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceId_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.deviceId_);
        }
        long totalTime = this.totalTime_;
        // int64 is written as a varint. totalTime 300 costs 1 tag byte and 2 value bytes, 3 in
        // all, while any negative long takes 10 value bytes plus the tag.
        if (totalTime != 0) {
            size += CodedOutputStream.computeInt64Size(4, totalTime);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceName_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.deviceName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceType_)) {
            size += GeneratedMessageV3.computeStringSize(6, this.deviceType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceImageUrl_)) {
            size += GeneratedMessageV3.computeStringSize(7, this.deviceImageUrl_);
        }
        long noOperatedTime = this.noOperatedTime_;
        if (noOperatedTime != 0) {
            size += CodedOutputStream.computeInt64Size(8, noOperatedTime);
        }
        int missedCallNum = this.missedCallNum_;
        if (missedCallNum != 0) {
            // A negative int32 is sign-extended to a 10-byte varint, so a missedCallNum of -1
            // costs 11 bytes and 5 costs 2.
            size += CodedOutputStream.computeInt32Size(9, missedCallNum);
        }
        int missedVideoNum = this.missedVideoNum_;
        if (missedVideoNum != 0) {
            size += CodedOutputStream.computeInt32Size(10, missedVideoNum);
        }
        int unReadNoticeNum = this.unReadNoticeNum_;
        if (unReadNoticeNum != 0) {
            size += CodedOutputStream.computeInt32Size(11, unReadNoticeNum);
        }
        int unReadMsgNum = this.unReadMsgNum_;
        if (unReadMsgNum != 0) {
            size += CodedOutputStream.computeInt32Size(12, unReadMsgNum);
        }
        int unReadGuardNum = this.unReadGuardNum_;
        if (unReadGuardNum != 0) {
            size += CodedOutputStream.computeInt32Size(13, unReadGuardNum);
        }
        long udid = this.udid_;
        if (udid != 0) {
            size += CodedOutputStream.computeInt64Size(14, udid);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.phone_)) {
            size += GeneratedMessageV3.computeStringSize(15, this.phone_);
        }
        // Only true is counted. Tag 128 for field 16 needs two varint bytes, so a true onlineState
        // costs 3 bytes.
        boolean onlineState = this.onlineState_;
        if (onlineState) {
            size += CodedOutputStream.computeBoolSize(16, onlineState);
        }
        // Presence is decided by raw bits: 0.0 is skipped, but -0.0 has a nonzero bit pattern and
        // is counted. Each double costs 8 bytes plus a 2-byte tag, since tags 137 and 145 exceed
        // 127, so 10 bytes in all.
        if (Double.doubleToRawLongBits(this.lng_) != 0) {
            size += CodedOutputStream.computeDoubleSize(17, this.lng_);
        }
        if (Double.doubleToRawLongBits(this.lat_) != 0) {
            size += CodedOutputStream.computeDoubleSize(18, this.lat_);
        }
        // Each item costs a 2-byte tag (154), a length varint and the item's own size. An item
        // with only section "x" has size 1 + 1 + 1 = 3, so it adds 2 + 1 + 3 = 6 bytes.
        for (int i = 0; i < this.classForbidItems_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(19, this.classForbidItems_.get(i));
        }
        // Unknown fields kept from parsing are counted too, because writeTo writes them back out.
        int serializedSize = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public long getTotalTime() {
        return this.totalTime_;
    }

    @Override
    public long getUdid() {
        return this.udid_;
    }

    @Override
    public int getUnReadGuardNum() {
        return this.unReadGuardNum_;
    }

    @Override
    public int getUnReadMsgNum() {
        return this.unReadMsgNum_;
    }

    @Override
    public int getUnReadNoticeNum() {
        return this.unReadNoticeNum_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public int hashCode() {
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        int hash = ((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getNodeId().hashCode()) * 37) + 2) * 53) + getProductId().hashCode()) * 37) + 3) * 53) + getDeviceId().hashCode()) * 37) + 4) * 53) + Internal.hashLong(getTotalTime())) * 37) + 5) * 53) + getDeviceName().hashCode()) * 37) + 6) * 53) + getDeviceType().hashCode()) * 37) + 7) * 53) + getDeviceImageUrl().hashCode()) * 37) + 8) * 53) + Internal.hashLong(getNoOperatedTime())) * 37) + 9) * 53) + getMissedCallNum()) * 37) + 10) * 53) + getMissedVideoNum()) * 37) + 11) * 53) + getUnReadNoticeNum()) * 37) + 12) * 53) + getUnReadMsgNum()) * 37) + 13) * 53) + getUnReadGuardNum()) * 37) + 14) * 53) + Internal.hashLong(getUdid())) * 37) + 15) * 53) + getPhone().hashCode()) * 37) + 16) * 53) + Internal.hashBoolean(getOnlineState())) * 37) + 17) * 53) + Internal.hashLong(Double.doubleToLongBits(getLng()))) * 37) + 18) * 53) + Internal.hashLong(Double.doubleToLongBits(getLat()));
        // The list contributes only when it is non-empty, so an empty list hashes the same way as
        // a message that never had items.
        if (getClassForbidItemsCount() > 0) {
            hash = (((hash * 37) + 19) * 53) + getClassForbidItemsList().hashCode();
        }
        int result = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_fieldAccessorTable.ensureFieldAccessorsInitialized(FamilyChildWatch.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new FamilyChildWatch();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.nodeId_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.nodeId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.productId_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.productId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceId_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 3, this.deviceId_);
        }
        long totalTime = this.totalTime_;
        if (totalTime != 0) {
            codedOutputStream.writeInt64(4, totalTime);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceName_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 5, this.deviceName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceType_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 6, this.deviceType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.deviceImageUrl_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 7, this.deviceImageUrl_);
        }
        long noOperatedTime = this.noOperatedTime_;
        if (noOperatedTime != 0) {
            codedOutputStream.writeInt64(8, noOperatedTime);
        }
        int missedCallNum = this.missedCallNum_;
        if (missedCallNum != 0) {
            codedOutputStream.writeInt32(9, missedCallNum);
        }
        int missedVideoNum = this.missedVideoNum_;
        if (missedVideoNum != 0) {
            codedOutputStream.writeInt32(10, missedVideoNum);
        }
        int unReadNoticeNum = this.unReadNoticeNum_;
        if (unReadNoticeNum != 0) {
            codedOutputStream.writeInt32(11, unReadNoticeNum);
        }
        int unReadMsgNum = this.unReadMsgNum_;
        if (unReadMsgNum != 0) {
            codedOutputStream.writeInt32(12, unReadMsgNum);
        }
        int unReadGuardNum = this.unReadGuardNum_;
        if (unReadGuardNum != 0) {
            codedOutputStream.writeInt32(13, unReadGuardNum);
        }
        long udid = this.udid_;
        if (udid != 0) {
            codedOutputStream.writeInt64(14, udid);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.phone_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 15, this.phone_);
        }
        boolean onlineState = this.onlineState_;
        if (onlineState) {
            codedOutputStream.writeBool(16, onlineState);
        }
        // Uses the same raw-bit test as getSerializedSize, so the predicted size and the written
        // bytes agree even for -0.0.
        if (Double.doubleToRawLongBits(this.lng_) != 0) {
            codedOutputStream.writeDouble(17, this.lng_);
        }
        if (Double.doubleToRawLongBits(this.lat_) != 0) {
            codedOutputStream.writeDouble(18, this.lat_);
        }
        // Each item is written with a length prefix taken from that item's getSerializedSize,
        // followed by its own fields.
        for (int i = 0; i < this.classForbidItems_.size(); i++) {
            codedOutputStream.writeMessage(19, this.classForbidItems_.get(i));
        }
        // Unknown fields go last, so fields that this code does not know about survive a parse and
        // re-serialize round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Mutable counterpart of the message. It keeps the scalar fields as plain copies, and it keeps
     * the repeated field either as a list guarded by bit 1 of bitField0_ or, once nested builders
     * are requested, inside classForbidItemsBuilder_. Only one of classForbidItems_ and
     * classForbidItemsBuilder_ is in use at a time; the other is null.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FamilyChildWatchOrBuilder {
        /**
         * Non-null once any method has asked for nested item builders. From then on, every list
         * operation goes through this builder.
         */
        private RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> classForbidItemsBuilder_;
        private double lat_;
        private double lng_;
        private int missedCallNum_;
        private int missedVideoNum_;
        private long noOperatedTime_;
        private boolean onlineState_;
        private long totalTime_;
        private long udid_;
        private int unReadGuardNum_;
        private int unReadMsgNum_;
        private int unReadNoticeNum_;
        /**
         * Bit 1 set means classForbidItems_ is a private ArrayList that this builder may change.
         * Bit clear means the list may be shared, either the empty list or one taken from a
         * message, and it must be copied before any change.
         */
        private int bitField0_;
        /**
         * String fields use the same String-or-ByteString scheme as the message and start empty.
         */
        private Object nodeId_ = "";
        private Object productId_ = "";
        private Object deviceId_ = "";
        private Object deviceName_ = "";
        private Object deviceType_ = "";
        private Object deviceImageUrl_ = "";
        private Object phone_ = "";
        private List<ForbidItem> classForbidItems_ = Collections.emptyList();

        // The marker parameter only selects this constructor.
        public Builder(GeneratedMessageV3.BuilderParent builderParent, WatchBuilderTag marker) {
            this(builderParent);
        }

        public Builder(WatchBuilderTag marker) {
            this();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_descriptor;
        }

        /**
         * Copy on write. Before the first change it replaces a possibly shared list with a private
         * ArrayList copy and sets the ownership bit; later calls do nothing. Without this step,
         * add or remove would fail on an immutable list or alter a list that a built message still
         * uses.
         */
        private void ensureClassForbidItemsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.classForbidItems_ = new ArrayList<>(this.classForbidItems_);
                this.bitField0_ |= 1;
            }
        }

        /**
         * On the first call it moves the repeated field into a RepeatedFieldBuilderV3, handing
         * over the current list together with whether the builder owns it. It then sets
         * classForbidItems_ to null, so every later list call takes the field-builder branch.
         */
        private RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> getClassForbidItemsFieldBuilder() {
            if (this.classForbidItemsBuilder_ == null) {
                this.classForbidItemsBuilder_ = new RepeatedFieldBuilderV3<>(this.classForbidItems_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.classForbidItems_ = null;
            }
            return this.classForbidItemsBuilder_;
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        /**
         * On the plain-list path it copies the list first if shared, appends every element, and
         * reports the change through onChanged. On the field-builder path the field builder
         * handles both the appending and the notification.
         */
        public Builder addAllClassForbidItems(Iterable<? extends ForbidItem> iterable) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureClassForbidItemsIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.classForbidItems_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(iterable);
            }
            return this;
        }

        /**
         * Builds the given item builder at once, so later changes to that item builder do not
         * reach this list.
         */
        public Builder addClassForbidItems(ForbidItem.Builder builder) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureClassForbidItemsIsMutable();
                this.classForbidItems_.add(builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builder.build());
            }
            return this;
        }

        @Override
        public FamilyChildWatch build() {
            // The message has no required fields, so the initialization check passes and build
            // returns the same result as buildPartial.
            FamilyChildWatch result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public FamilyChildWatch buildPartial() {
            FamilyChildWatch familyChildWatch = new FamilyChildWatch(this, (WatchMessageTag) null);
            FamilyChildWatch.setRawNodeId(familyChildWatch, this.nodeId_);
            FamilyChildWatch.setRawProductId(familyChildWatch, this.productId_);
            FamilyChildWatch.setRawDeviceId(familyChildWatch, this.deviceId_);
            FamilyChildWatch.setRawTotalTime(familyChildWatch, this.totalTime_);
            FamilyChildWatch.setRawDeviceName(familyChildWatch, this.deviceName_);
            FamilyChildWatch.setRawDeviceType(familyChildWatch, this.deviceType_);
            FamilyChildWatch.setRawDeviceImageUrl(familyChildWatch, this.deviceImageUrl_);
            FamilyChildWatch.setRawNoOperatedTime(familyChildWatch, this.noOperatedTime_);
            FamilyChildWatch.setRawMissedCallNum(familyChildWatch, this.missedCallNum_);
            FamilyChildWatch.setRawMissedVideoNum(familyChildWatch, this.missedVideoNum_);
            FamilyChildWatch.setRawUnReadNoticeNum(familyChildWatch, this.unReadNoticeNum_);
            FamilyChildWatch.setRawUnReadMsgNum(familyChildWatch, this.unReadMsgNum_);
            FamilyChildWatch.setRawUnReadGuardNum(familyChildWatch, this.unReadGuardNum_);
            FamilyChildWatch.setRawUdid(familyChildWatch, this.udid_);
            FamilyChildWatch.setRawPhone(familyChildWatch, this.phone_);
            FamilyChildWatch.setRawOnlineState(familyChildWatch, this.onlineState_);
            FamilyChildWatch.setRawLng(familyChildWatch, this.lng_);
            FamilyChildWatch.setRawLat(familyChildWatch, this.lat_);
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // An owned list is wrapped as unmodifiable and the ownership bit is cleared. The
                // message and the builder now share that list, and the builder's next change
                // copies it instead of altering the built message.
                if ((this.bitField0_ & 1) != 0) {
                    this.classForbidItems_ = Collections.unmodifiableList(this.classForbidItems_);
                    this.bitField0_ &= -2;
                }
                FamilyChildWatch.setRawClassForbidItems(familyChildWatch, this.classForbidItems_);
            } else {
                // On the field-builder path, build produces the list from the current items and
                // any live nested builders.
                FamilyChildWatch.setRawClassForbidItems(familyChildWatch, repeatedFieldBuilderV3.build());
            }
            // Records that the current state has been built, so the next change notifies the
            // parent again.
            onBuilt();
            return familyChildWatch;
        }

        @Override
        public Builder clear() {
            super.clear();
            this.nodeId_ = "";
            this.productId_ = "";
            this.deviceId_ = "";
            this.totalTime_ = 0L;
            this.deviceName_ = "";
            this.deviceType_ = "";
            this.deviceImageUrl_ = "";
            this.noOperatedTime_ = 0L;
            this.missedCallNum_ = 0;
            this.missedVideoNum_ = 0;
            this.unReadNoticeNum_ = 0;
            this.unReadMsgNum_ = 0;
            this.unReadGuardNum_ = 0;
            this.udid_ = 0L;
            this.phone_ = "";
            this.onlineState_ = false;
            this.lng_ = 0.0d;
            this.lat_ = 0.0d;
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.classForbidItems_ = Collections.emptyList();
            } else {
                this.classForbidItems_ = null;
                repeatedFieldBuilderV3.clear();
            }
            // After the reset, the list is either the shared empty list or unused, so the
            // ownership bit is cleared.
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Points the field back at the shared empty list rather than clearing in place, so a list
         * still shared with a built message is never touched.
         */
        public Builder clearClassForbidItems() {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.classForbidItems_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        public Builder clearDeviceId() {
            // Takes the default from the default instance, which is the empty string, so the field
            // will not be written.
            this.deviceId_ = FamilyChildWatch.getDefaultInstance().getDeviceId();
            onChanged();
            return this;
        }

        public Builder clearDeviceImageUrl() {
            this.deviceImageUrl_ = FamilyChildWatch.getDefaultInstance().getDeviceImageUrl();
            onChanged();
            return this;
        }

        public Builder clearDeviceName() {
            this.deviceName_ = FamilyChildWatch.getDefaultInstance().getDeviceName();
            onChanged();
            return this;
        }

        public Builder clearDeviceType() {
            this.deviceType_ = FamilyChildWatch.getDefaultInstance().getDeviceType();
            onChanged();
            return this;
        }

        public Builder clearLat() {
            // Numeric clear methods set the field back to zero or false, which writeTo then omits
            // from the output.
            this.lat_ = 0.0d;
            onChanged();
            return this;
        }

        public Builder clearLng() {
            this.lng_ = 0.0d;
            onChanged();
            return this;
        }

        public Builder clearMissedCallNum() {
            this.missedCallNum_ = 0;
            onChanged();
            return this;
        }

        public Builder clearMissedVideoNum() {
            this.missedVideoNum_ = 0;
            onChanged();
            return this;
        }

        public Builder clearNoOperatedTime() {
            this.noOperatedTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearNodeId() {
            this.nodeId_ = FamilyChildWatch.getDefaultInstance().getNodeId();
            onChanged();
            return this;
        }

        public Builder clearOnlineState() {
            this.onlineState_ = false;
            onChanged();
            return this;
        }

        public Builder clearPhone() {
            this.phone_ = FamilyChildWatch.getDefaultInstance().getPhone();
            onChanged();
            return this;
        }

        public Builder clearProductId() {
            this.productId_ = FamilyChildWatch.getDefaultInstance().getProductId();
            onChanged();
            return this;
        }

        public Builder clearTotalTime() {
            this.totalTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearUdid() {
            this.udid_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearUnReadGuardNum() {
            this.unReadGuardNum_ = 0;
            onChanged();
            return this;
        }

        public Builder clearUnReadMsgNum() {
            this.unReadMsgNum_ = 0;
            onChanged();
            return this;
        }

        public Builder clearUnReadNoticeNum() {
            this.unReadNoticeNum_ = 0;
            onChanged();
            return this;
        }

        @Override
        public ForbidItem getClassForbidItems(int i) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.classForbidItems_.get(i);
            }
            return repeatedFieldBuilderV3.getMessage(i);
        }

        /**
         * Forces the switch to the field builder. The returned nested builder edits item i in
         * place, and its changes appear in the next build.
         */
        public ForbidItem.Builder getClassForbidItemsBuilder(int i) {
            return getClassForbidItemsFieldBuilder().getBuilder(i);
        }

        /**
         * Also forces the switch to the field builder. The returned list reflects the nested
         * builders and stays tied to this builder.
         */
        public List<ForbidItem.Builder> getClassForbidItemsBuilderList() {
            return getClassForbidItemsFieldBuilder().getBuilderList();
        }

        @Override
        public int getClassForbidItemsCount() {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.classForbidItems_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override
        public List<ForbidItem> getClassForbidItemsList() {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return Collections.unmodifiableList(this.classForbidItems_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public ForbidItemOrBuilder getClassForbidItemsOrBuilder(int i) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.classForbidItems_.get(i);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(i);
        }

        @Override
        public List<? extends ForbidItemOrBuilder> getClassForbidItemsOrBuilderList() {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.classForbidItems_);
        }

        @Override
        public String getDeviceId() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.deviceId_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceIdBytes() {
            Object ref = this.deviceId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.deviceId_ = bytes;
            return bytes;
        }

        @Override
        public String getDeviceImageUrl() {
            Object ref = this.deviceImageUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.deviceImageUrl_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceImageUrlBytes() {
            Object ref = this.deviceImageUrl_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.deviceImageUrl_ = bytes;
            return bytes;
        }

        @Override
        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.deviceName_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.deviceName_ = bytes;
            return bytes;
        }

        @Override
        public String getDeviceType() {
            Object ref = this.deviceType_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.deviceType_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceTypeBytes() {
            Object ref = this.deviceType_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.deviceType_ = bytes;
            return bytes;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_descriptor;
        }

        @Override
        public double getLat() {
            return this.lat_;
        }

        @Override
        public double getLng() {
            return this.lng_;
        }

        @Override
        public int getMissedCallNum() {
            return this.missedCallNum_;
        }

        @Override
        public int getMissedVideoNum() {
            return this.missedVideoNum_;
        }

        @Override
        public long getNoOperatedTime() {
            return this.noOperatedTime_;
        }

        @Override
        public String getNodeId() {
            Object ref = this.nodeId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.nodeId_ = s;
            return s;
        }

        @Override
        public ByteString getNodeIdBytes() {
            Object ref = this.nodeId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.nodeId_ = bytes;
            return bytes;
        }

        @Override
        public boolean getOnlineState() {
            return this.onlineState_;
        }

        @Override
        public String getPhone() {
            Object ref = this.phone_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.phone_ = s;
            return s;
        }

        @Override
        public ByteString getPhoneBytes() {
            Object ref = this.phone_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.phone_ = bytes;
            return bytes;
        }

        @Override
        public String getProductId() {
            Object ref = this.productId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.productId_ = s;
            return s;
        }

        @Override
        public ByteString getProductIdBytes() {
            Object ref = this.productId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.productId_ = bytes;
            return bytes;
        }

        @Override
        public long getTotalTime() {
            return this.totalTime_;
        }

        @Override
        public long getUdid() {
            return this.udid_;
        }

        @Override
        public int getUnReadGuardNum() {
            return this.unReadGuardNum_;
        }

        @Override
        public int getUnReadMsgNum() {
            return this.unReadMsgNum_;
        }

        @Override
        public int getUnReadNoticeNum() {
            return this.unReadNoticeNum_;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_fieldAccessorTable.ensureFieldAccessorsInitialized(FamilyChildWatch.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry is rejected at once with a NullPointerException.
            if (extensionRegistryLite == null) {
                throw null;
            }
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        switch (tag) {
                            case 0:
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                done = true;
                                break;
                            // Tags are field number times 8 plus wire type: 10 is field 1
                            // length-delimited, and 32 further down is field 4 as a varint.
                            case 10:
                                this.nodeId_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 18:
                                this.productId_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 26:
                                this.deviceId_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 32:
                                this.totalTime_ = codedInputStream.readInt64();
                                break;
                            case 42:
                                this.deviceName_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 50:
                                this.deviceType_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 58:
                                this.deviceImageUrl_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 64:
                                this.noOperatedTime_ = codedInputStream.readInt64();
                                break;
                            case 72:
                                this.missedCallNum_ = codedInputStream.readInt32();
                                break;
                            case 80:
                                this.missedVideoNum_ = codedInputStream.readInt32();
                                break;
                            case 88:
                                this.unReadNoticeNum_ = codedInputStream.readInt32();
                                break;
                            case 96:
                                this.unReadMsgNum_ = codedInputStream.readInt32();
                                break;
                            case 104:
                                this.unReadGuardNum_ = codedInputStream.readInt32();
                                break;
                            case 112:
                                this.udid_ = codedInputStream.readInt64();
                                break;
                            case 122:
                                this.phone_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 128:
                                this.onlineState_ = codedInputStream.readBool();
                                break;
                            // 137 is field 17 with wire type 1, a fixed 8-byte little-endian
                            // double. 145 is field 18 in the same form.
                            case 137:
                                this.lng_ = codedInputStream.readDouble();
                                break;
                            case 145:
                                this.lat_ = codedInputStream.readDouble();
                                break;
                            // 154 is field 19, length-delimited. Each occurrence is parsed as a
                            // whole ForbidItem and appended, after the list is copied if it was
                            // shared.
                            case 154: {
                                ForbidItem forbidItem = codedInputStream.readMessage(ForbidItem.parser(), extensionRegistryLite);
                                RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
                                if (repeatedFieldBuilderV3 == null) {
                                    ensureClassForbidItemsIsMutable();
                                    this.classForbidItems_.add(forbidItem);
                                } else {
                                    repeatedFieldBuilderV3.addMessage(forbidItem);
                                }
                                break;
                            }
                            default:
                                // An unknown tag is stored in the unknown-field set so that it
                                // survives re-serialization. A false return means an end-group
                                // tag, which ends this message.
                                if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException turns a wrapped I/O failure back into the original
                        // IOException, so callers see the real cause.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    // Fields read before the failure stay in the builder, and onChanged still
                    // reports them before the exception propagates.
                    onChanged();
                    throw t;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(Message message) {
            // A message of the same type takes the typed field-by-field merge. Any other message
            // goes through the descriptor-based merge in the base class.
            if (message instanceof FamilyChildWatch) {
                return mergeFrom((FamilyChildWatch) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Copies a shared list before removing. An out-of-range index throws from the list.
         */
        public Builder removeClassForbidItems(int i) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureClassForbidItemsIsMutable();
                this.classForbidItems_.remove(i);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(i);
            }
            return this;
        }

        public Builder setDeviceId(String str) {
            // Null is rejected. Any String is accepted, because it is encoded to UTF-8 only when
            // it is written.
            Objects.requireNonNull(str);
            this.deviceId_ = str;
            onChanged();
            return this;
        }

        public Builder setDeviceIdBytes(ByteString byteString) {
            // The bytes must be valid UTF-8 so they can be decoded back to a String. Invalid input
            // throws IllegalArgumentException and leaves the field unchanged.
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.deviceId_ = byteString;
            onChanged();
            return this;
        }

        public Builder setDeviceImageUrl(String str) {
            Objects.requireNonNull(str);
            this.deviceImageUrl_ = str;
            onChanged();
            return this;
        }

        public Builder setDeviceImageUrlBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.deviceImageUrl_ = byteString;
            onChanged();
            return this;
        }

        public Builder setDeviceName(String str) {
            Objects.requireNonNull(str);
            this.deviceName_ = str;
            onChanged();
            return this;
        }

        public Builder setDeviceNameBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.deviceName_ = byteString;
            onChanged();
            return this;
        }

        public Builder setDeviceType(String str) {
            Objects.requireNonNull(str);
            this.deviceType_ = str;
            onChanged();
            return this;
        }

        public Builder setDeviceTypeBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.deviceType_ = byteString;
            onChanged();
            return this;
        }

        /**
         * Any double, including NaN, is stored. 0.0 will not be written, while -0.0 will.
         */
        public Builder setLat(double value) {
            this.lat_ = value;
            onChanged();
            return this;
        }

        public Builder setLng(double value) {
            this.lng_ = value;
            onChanged();
            return this;
        }

        /**
         * Any int is stored. Negative values are allowed but cost 10 varint bytes on the wire.
         */
        public Builder setMissedCallNum(int value) {
            this.missedCallNum_ = value;
            onChanged();
            return this;
        }

        public Builder setMissedVideoNum(int value) {
            this.missedVideoNum_ = value;
            onChanged();
            return this;
        }

        public Builder setNoOperatedTime(long value) {
            this.noOperatedTime_ = value;
            onChanged();
            return this;
        }

        public Builder setNodeId(String str) {
            Objects.requireNonNull(str);
            this.nodeId_ = str;
            onChanged();
            return this;
        }

        public Builder setNodeIdBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.nodeId_ = byteString;
            onChanged();
            return this;
        }

        public Builder setOnlineState(boolean value) {
            this.onlineState_ = value;
            onChanged();
            return this;
        }

        public Builder setPhone(String str) {
            Objects.requireNonNull(str);
            this.phone_ = str;
            onChanged();
            return this;
        }

        public Builder setPhoneBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.phone_ = byteString;
            onChanged();
            return this;
        }

        public Builder setProductId(String str) {
            Objects.requireNonNull(str);
            this.productId_ = str;
            onChanged();
            return this;
        }

        public Builder setProductIdBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.productId_ = byteString;
            onChanged();
            return this;
        }

        /**
         * Any long is stored. Zero is treated as absent when the message is written.
         */
        public Builder setTotalTime(long value) {
            this.totalTime_ = value;
            onChanged();
            return this;
        }

        public Builder setUdid(long value) {
            this.udid_ = value;
            onChanged();
            return this;
        }

        public Builder setUnReadGuardNum(int value) {
            this.unReadGuardNum_ = value;
            onChanged();
            return this;
        }

        public Builder setUnReadMsgNum(int value) {
            this.unReadMsgNum_ = value;
            onChanged();
            return this;
        }

        public Builder setUnReadNoticeNum(int value) {
            this.unReadNoticeNum_ = value;
            onChanged();
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        private Builder() {
            this.nodeId_ = "";
            this.productId_ = "";
            this.deviceId_ = "";
            this.deviceName_ = "";
            this.deviceType_ = "";
            this.deviceImageUrl_ = "";
            this.phone_ = "";
            this.classForbidItems_ = Collections.emptyList();
        }

        /**
         * Copies only the source fields that differ from their defaults, so a zero or empty value
         * in the source never clears a value already set here. Strings are taken in their raw
         * stored form to avoid a conversion. List items are appended after the existing ones, and
         * unknown fields are merged in.
         */
        public Builder mergeFrom(FamilyChildWatch familyChildWatch) {
            // Merging the default instance changes nothing, so it returns at once without calling
            // onChanged.
            if (familyChildWatch == FamilyChildWatch.getDefaultInstance()) {
                return this;
            }
            if (!familyChildWatch.getNodeId().isEmpty()) {
                // getNodeId on the source may decode and cache its ByteString as a String before
                // the raw form is copied, so what gets copied is usually a String.
                this.nodeId_ = FamilyChildWatch.getRawNodeId(familyChildWatch);
                onChanged();
            }
            if (!familyChildWatch.getProductId().isEmpty()) {
                this.productId_ = FamilyChildWatch.getRawProductId(familyChildWatch);
                onChanged();
            }
            if (!familyChildWatch.getDeviceId().isEmpty()) {
                this.deviceId_ = FamilyChildWatch.getRawDeviceId(familyChildWatch);
                onChanged();
            }
            if (familyChildWatch.getTotalTime() != 0) {
                setTotalTime(familyChildWatch.getTotalTime());
            }
            if (!familyChildWatch.getDeviceName().isEmpty()) {
                this.deviceName_ = FamilyChildWatch.getRawDeviceName(familyChildWatch);
                onChanged();
            }
            if (!familyChildWatch.getDeviceType().isEmpty()) {
                this.deviceType_ = FamilyChildWatch.getRawDeviceType(familyChildWatch);
                onChanged();
            }
            if (!familyChildWatch.getDeviceImageUrl().isEmpty()) {
                this.deviceImageUrl_ = FamilyChildWatch.getRawDeviceImageUrl(familyChildWatch);
                onChanged();
            }
            if (familyChildWatch.getNoOperatedTime() != 0) {
                setNoOperatedTime(familyChildWatch.getNoOperatedTime());
            }
            if (familyChildWatch.getMissedCallNum() != 0) {
                setMissedCallNum(familyChildWatch.getMissedCallNum());
            }
            if (familyChildWatch.getMissedVideoNum() != 0) {
                setMissedVideoNum(familyChildWatch.getMissedVideoNum());
            }
            if (familyChildWatch.getUnReadNoticeNum() != 0) {
                setUnReadNoticeNum(familyChildWatch.getUnReadNoticeNum());
            }
            if (familyChildWatch.getUnReadMsgNum() != 0) {
                setUnReadMsgNum(familyChildWatch.getUnReadMsgNum());
            }
            if (familyChildWatch.getUnReadGuardNum() != 0) {
                setUnReadGuardNum(familyChildWatch.getUnReadGuardNum());
            }
            if (familyChildWatch.getUdid() != 0) {
                setUdid(familyChildWatch.getUdid());
            }
            if (!familyChildWatch.getPhone().isEmpty()) {
                this.phone_ = FamilyChildWatch.getRawPhone(familyChildWatch);
                onChanged();
            }
            if (familyChildWatch.getOnlineState()) {
                setOnlineState(familyChildWatch.getOnlineState());
            }
            // -0.0 compares equal to 0.0 here, so a -0.0 value in the source is not copied.
            if (familyChildWatch.getLng() != 0.0d) {
                setLng(familyChildWatch.getLng());
            }
            if (familyChildWatch.getLat() != 0.0d) {
                setLat(familyChildWatch.getLat());
            }
            if (this.classForbidItemsBuilder_ == null) {
                // Plain-list path: if this list is empty, the builder adopts the source's list
                // without copying and marks it unowned, so a later change copies it first.
                // Otherwise it copies its own list if needed and appends the source items.
                if (!FamilyChildWatch.getRawClassForbidItems(familyChildWatch).isEmpty()) {
                    if (this.classForbidItems_.isEmpty()) {
                        this.classForbidItems_ = FamilyChildWatch.getRawClassForbidItems(familyChildWatch);
                        this.bitField0_ &= -2;
                    } else {
                        ensureClassForbidItemsIsMutable();
                        this.classForbidItems_.addAll(FamilyChildWatch.getRawClassForbidItems(familyChildWatch));
                    }
                    onChanged();
                }
            } else if (!FamilyChildWatch.getRawClassForbidItems(familyChildWatch).isEmpty()) {
                // Field-builder path: an empty field builder is disposed and the source list is
                // adopted as in the plain path. A new field builder is created only when
                // alwaysUseFieldBuilders is set. A non-empty field builder instead receives the
                // source items appended.
                if (this.classForbidItemsBuilder_.isEmpty()) {
                    this.classForbidItemsBuilder_.dispose();
                    this.classForbidItemsBuilder_ = null;
                    this.classForbidItems_ = FamilyChildWatch.getRawClassForbidItems(familyChildWatch);
                    this.bitField0_ &= -2;
                    this.classForbidItemsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getClassForbidItemsFieldBuilder() : null;
                } else {
                    this.classForbidItemsBuilder_.addAllMessages(FamilyChildWatch.getRawClassForbidItems(familyChildWatch));
                }
            }
            // Unknown fields from the source are merged in, so fields this code does not know
            // survive a merge.
            mergeUnknownFields(familyChildWatch.getUnknownFields());
            onChanged();
            return this;
        }

        public Builder addClassForbidItems(int i, ForbidItem.Builder builder) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureClassForbidItemsIsMutable();
                // Inserts at index i. i may equal the current size to append, and anything larger
                // throws IndexOutOfBoundsException.
                this.classForbidItems_.add(i, builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, builder.build());
            }
            return this;
        }

        public Builder addClassForbidItems(int i, ForbidItem forbidItem) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Null is rejected before the list is copied, so a failed call leaves ownership
                // unchanged.
                Objects.requireNonNull(forbidItem);
                ensureClassForbidItemsIsMutable();
                this.classForbidItems_.add(i, forbidItem);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, forbidItem);
            }
            return this;
        }

        public Builder addClassForbidItems(ForbidItem forbidItem) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(forbidItem);
                ensureClassForbidItemsIsMutable();
                this.classForbidItems_.add(forbidItem);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(forbidItem);
            }
            return this;
        }

        /**
         * Appends a blank item and returns its nested builder, moving storage to the field builder
         * first.
         */
        public ForbidItem.Builder addClassForbidItemsBuilder() {
            return getClassForbidItemsFieldBuilder().addBuilder(ForbidItem.getDefaultInstance());
        }

        public ForbidItem.Builder addClassForbidItemsBuilder(int i) {
            return getClassForbidItemsFieldBuilder().addBuilder(i, ForbidItem.getDefaultInstance());
        }

        /**
         * Replaces the item at index i with a built copy of the given item builder. Later edits to
         * that item builder are not reflected here.
         */
        public Builder setClassForbidItems(int i, ForbidItem.Builder builder) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureClassForbidItemsIsMutable();
                this.classForbidItems_.set(i, builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, builder.build());
            }
            return this;
        }

        public Builder setClassForbidItems(int i, ForbidItem forbidItem) {
            RepeatedFieldBuilderV3<ForbidItem, ForbidItem.Builder, ForbidItemOrBuilder> repeatedFieldBuilderV3 = this.classForbidItemsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(forbidItem);
                ensureClassForbidItemsIsMutable();
                this.classForbidItems_.set(i, forbidItem);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, forbidItem);
            }
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public FamilyChildWatch getDefaultInstanceForType() {
            return FamilyChildWatch.getDefaultInstance();
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }
    }

    /**
     * Nested message with two string fields, section (1) and repeat (2), held in the same
     * String-or-ByteString scheme as the outer message. It is the element type of field 19 and has
     * its own parser, builder, size, hash and equality rules.
     */
    public static final class ForbidItem extends GeneratedMessageV3 implements ForbidItemOrBuilder {
        public static final int REPEAT_FIELD_NUMBER = 2;
        public static final int SECTION_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private volatile Object repeat_;
        private volatile Object section_;
        private byte memoizedIsInitialized = -1;
        private static final ForbidItem DEFAULT_INSTANCE = new ForbidItem();
        /**
         * Same parse-and-attach-partial pattern as the outer parser, applied to a single item.
         */
        private static final Parser<ForbidItem> PARSER = new AbstractParser<ForbidItem>() {
            @Override
            public ForbidItem parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder builder = ForbidItem.newBuilder();
                try {
                    builder.mergeFrom(codedInputStream, extensionRegistryLite);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };

        // The marker parameter only selects this constructor.
        public ForbidItem(GeneratedMessageV3.Builder builder, ForbidItemMessageTag marker) {
            this(builder);
        }

        public static ForbidItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_ForbidItem_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForbidItem parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ForbidItem parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Parser<ForbidItem> parser() {
            return PARSER;
        }

        // Static accessors used by the builder to read and write the raw field values.
        public static Object getRawRepeat(ForbidItem forbidItem) {
            // Returns the stored object without conversion, for ForbidItem.Builder.mergeFrom.
            return forbidItem.repeat_;
        }

        public static Object getRawSection(ForbidItem forbidItem) {
            return forbidItem.section_;
        }

        /**
         * Writes without checks. buildPartial calls these on a fresh item with values the builder
         * has already checked.
         */
        public static void setRawRepeat(ForbidItem forbidItem, Object value) {
            forbidItem.repeat_ = value;
        }

        public static void setRawSection(ForbidItem forbidItem, Object value) {
            forbidItem.section_ = value;
        }

        private ForbidItem(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static ForbidItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ForbidItem parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        @Override
        public ForbidItem getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, (ForbidItemBuilderTag) null);
        }

        @Override
        public Builder toBuilder() {
            // The default instance yields an empty builder. Any other item is copied in through
            // mergeFrom.
            return this == DEFAULT_INSTANCE ? new Builder((ForbidItemBuilderTag) null) : new Builder((ForbidItemBuilderTag) null).mergeFrom(this);
        }

        public static ForbidItem parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ForbidItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder(ForbidItem forbidItem) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(forbidItem);
        }

        public static ForbidItem parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ForbidItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static ForbidItem parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ForbidItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ForbidItem parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ForbidItem parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        /**
         * Both strings start empty, matching what writeTo omits.
         */
        private ForbidItem() {
            this.section_ = "";
            this.repeat_ = "";
        }

        @Override
        public String getRepeat() {
            Object ref = this.repeat_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.repeat_ = s;
            return s;
        }

        @Override
        public ByteString getRepeatBytes() {
            Object ref = this.repeat_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.repeat_ = bytes;
            return bytes;
        }

        @Override
        public String getSection() {
            Object ref = this.section_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.section_ = s;
            return s;
        }

        @Override
        public ByteString getSectionBytes() {
            Object ref = this.section_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.section_ = bytes;
            return bytes;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ForbidItem)) {
                return super.equals(obj);
            }
            ForbidItem forbidItem = (ForbidItem) obj;
            return getSection().equals(forbidItem.getSection()) && getRepeat().equals(forbidItem.getRepeat()) && getUnknownFields().equals(forbidItem.getUnknownFields());
        }

        @Override
        public Parser<ForbidItem> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = !GeneratedMessageV3.isStringEmpty(this.section_) ? GeneratedMessageV3.computeStringSize(1, this.section_) + 0 : 0;
            if (!GeneratedMessageV3.isStringEmpty(this.repeat_)) {
                size += GeneratedMessageV3.computeStringSize(2, this.repeat_);
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int result = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getSection().hashCode()) * 37) + 2) * 53) + getRepeat().hashCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_ForbidItem_fieldAccessorTable.ensureFieldAccessorsInitialized(ForbidItem.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte state = this.memoizedIsInitialized;
            if (state == 1) {
                return true;
            }
            if (state == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new ForbidItem();
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.section_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.section_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.repeat_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.repeat_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        /**
         * Holds only the two strings, with no repeated fields and therefore no ownership bits.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ForbidItemOrBuilder {
            private Object repeat_;
            private Object section_;

            // The marker parameter only selects this constructor.
            public Builder(GeneratedMessageV3.BuilderParent builderParent, ForbidItemBuilderTag marker) {
                this(builderParent);
            }

            public Builder(ForbidItemBuilderTag marker) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_ForbidItem_descriptor;
            }

            private Builder() {
                this.section_ = "";
                this.repeat_ = "";
            }

            @Override
            public Builder clear() {
                super.clear();
                this.section_ = "";
                this.repeat_ = "";
                return this;
            }

            public Builder clearRepeat() {
                this.repeat_ = ForbidItem.getDefaultInstance().getRepeat();
                onChanged();
                return this;
            }

            public Builder clearSection() {
                this.section_ = ForbidItem.getDefaultInstance().getSection();
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public ForbidItem build() {
                // With no required fields, the check passes and build returns the result of
                // buildPartial.
                ForbidItem result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public ForbidItem buildPartial() {
                ForbidItem forbidItem = new ForbidItem(this, (ForbidItemMessageTag) null);
                ForbidItem.setRawSection(forbidItem, this.section_);
                ForbidItem.setRawRepeat(forbidItem, this.repeat_);
                onBuilt();
                return forbidItem;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_ForbidItem_descriptor;
            }

            @Override
            public String getRepeat() {
                Object ref = this.repeat_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.repeat_ = s;
                return s;
            }

            @Override
            public ByteString getRepeatBytes() {
                Object ref = this.repeat_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.repeat_ = bytes;
                return bytes;
            }

            @Override
            public String getSection() {
                Object ref = this.section_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.section_ = s;
                return s;
            }

            @Override
            public ByteString getSectionBytes() {
                Object ref = this.section_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.section_ = bytes;
                return bytes;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return FamilyChildWatchProtos.internal_static_proto_FamilyChildWatch_ForbidItem_fieldAccessorTable.ensureFieldAccessorsInitialized(ForbidItem.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                if (extensionRegistryLite == null) {
                    throw null;
                }
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = codedInputStream.readTag();
                            // Each continue skips the done assignment, so the loop goes on to read
                            // the next tag.
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.section_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.repeat_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable t) {
                        // Strings read before the failure stay in place, and onChanged reports
                        // them before the exception propagates.
                        onChanged();
                        throw t;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                // A ForbidItem takes the typed merge. Any other message goes through the
                // descriptor-based merge in the base class.
                if (message instanceof ForbidItem) {
                    return mergeFrom((ForbidItem) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder setRepeat(String str) {
                Objects.requireNonNull(str);
                this.repeat_ = str;
                onChanged();
                return this;
            }

            public Builder setRepeatBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                // The bytes must be valid UTF-8. Invalid input throws IllegalArgumentException and
                // leaves repeat unchanged.
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.repeat_ = byteString;
                onChanged();
                return this;
            }

            public Builder setSection(String str) {
                Objects.requireNonNull(str);
                this.section_ = str;
                onChanged();
                return this;
            }

            public Builder setSectionBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.section_ = byteString;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public ForbidItem getDefaultInstanceForType() {
                return ForbidItem.getDefaultInstance();
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            /**
             * Child builder constructor, reached through the marker constructor from
             * newBuilderForType(parent). The parent is notified when this item changes.
             */
            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.section_ = "";
                this.repeat_ = "";
            }

            /**
             * Copies only non-empty strings, so a merge cannot clear a value with an empty one.
             * Unknown fields are merged in, and merging the default instance returns at once.
             */
            public Builder mergeFrom(ForbidItem forbidItem) {
                if (forbidItem == ForbidItem.getDefaultInstance()) {
                    return this;
                }
                if (!forbidItem.getSection().isEmpty()) {
                    this.section_ = ForbidItem.getRawSection(forbidItem);
                    onChanged();
                }
                if (!forbidItem.getRepeat().isEmpty()) {
                    this.repeat_ = ForbidItem.getRawRepeat(forbidItem);
                    onChanged();
                }
                mergeUnknownFields(forbidItem.getUnknownFields());
                onChanged();
                return this;
            }
        }
    }
}
