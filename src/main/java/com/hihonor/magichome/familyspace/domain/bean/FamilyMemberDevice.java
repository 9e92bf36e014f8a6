/*
 * Holds one family member's device record as a protocol-buffer message with a family id string
 * (field 1), a repeated list of child watch messages (field 2) and a repeated list of parent
 * helper device messages (field 3), plus helpers that sum or scan those lists. A built message is
 * not changed through its public getters: the nested Builder collects values, either in plain
 * lists or through lazily created repeated field builders, and buildPartial passes the finished
 * lists to a new message through the static accessors. The shared PARSER feeds bytes into a fresh
 * Builder's stream mergeFrom and returns its partial build, so every parseFrom variant ends in
 * that one tag loop. Serialized size and hash code are computed on first use and cached on the
 * message.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * 家庭成员
 * </pre>
 *
 * Protobuf type {@code com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice}
 */
public final class FamilyMemberDevice extends
    GeneratedMessageV3 implements
    FamilyMemberDeviceOrBuilder {

    /**
     * Wire field numbers. Watch is field 2 and parent is field 3, which must agree with the tags
     * 18 and 26 read in the Builder's stream mergeFrom and with the numbers passed to writeTo and
     * getSerializedSize; changing one without the others breaks round trips.
     */
    public static final int FAMILYID_FIELD_NUMBER = 1;
    public static final int PARENT_FIELD_NUMBER = 3;
    public static final int WATCH_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message with an empty id and empty immutable lists. newBuilder starts from it,
     * toBuilder checks for it by identity, and the Builder's mergeFrom treats it as a source that
     * adds nothing.
     */
    private static final FamilyMemberDevice DEFAULT_INSTANCE;
    private static final Parser<FamilyMemberDevice> PARSER;

    static {
        DEFAULT_INSTANCE = new FamilyMemberDevice();
        // Parsing always ends in buildPartial, so content is returned as read without any
        // completeness check. Each failure kind is turned into an InvalidProtocolBufferException
        // that carries the partial message, letting a caller see what was decoded before the
        // error.
        PARSER = new AbstractParser<FamilyMemberDevice>() {
            @Override
            public FamilyMemberDevice parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // A protocol error keeps its own message and only gains the unfinished result.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Converted so callers of the parser deal with one exception type.
                    throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain I/O failures are wrapped the same way, again keeping the partial
                    // message.
                    throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true, 0 means false. Within this
     * class only 1 is ever stored.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a UTF-8 ByteString. Each getter converts to the form it returns and
     * writes that form back, and volatile makes the replacement visible to other threads reading
     * the same message.
     */
    private volatile Object familyId_;
    /**
     * The list is not copied on hand-over: it may be the builder's list wrapped as unmodifiable,
     * or a list shared from another message during a merge.
     */
    private List<FamilyChildWatch> watch_;
    private List<FamilyParentHelperDevice> parent_;

    // Use FamilyMemberDevice.newBuilder() to construct.
    private FamilyMemberDevice(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Constructor for the default instance and newInstance: an empty id and immutable empty lists,
     * so a fresh message has no null fields.
     */
    private FamilyMemberDevice() {
        familyId_ = "";
        watch_ = Collections.emptyList();
        parent_ = Collections.emptyList();
    }

    public static FamilyMemberDevice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // The descriptor comes from the FamilyMemberDeviceProtos file descriptor; hashCode also
        // mixes in its hash.
        return FamilyMemberDeviceProtos.internal_static_proto_FamilyMemberDevice_descriptor;
    }

    public static FamilyMemberDevice parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        // All byte-oriented parseFrom overloads delegate straight to PARSER and report failures
        // only as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static FamilyMemberDevice parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FamilyMemberDevice parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FamilyMemberDevice parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FamilyMemberDevice parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FamilyMemberDevice parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FamilyMemberDevice parseFrom(InputStream input)
        throws IOException {
        // Stream-based overloads go through parseWithIOException, so a real I/O failure surfaces
        // as IOException instead of being folded into a protocol error.
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static FamilyMemberDevice parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FamilyMemberDevice parseDelimitedFrom(InputStream input)
        throws IOException {
        // Reads a varint length prefix first and then parses exactly that many bytes, which allows
        // several messages to sit back to back on one stream.
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
    }

    public static FamilyMemberDevice parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FamilyMemberDevice parseFrom(
        CodedInputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static FamilyMemberDevice parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The default instance is turned into an empty Builder by toBuilder without running a
        // merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FamilyMemberDevice prototype) {
        // Copies the prototype's non-empty values into a fresh Builder; the prototype's lists are
        // shared until the builder first changes them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<FamilyMemberDevice> parser() {
        return PARSER;
    }

    /**
     * These static accessors expose the raw private fields so the Builder can move values in and
     * out without conversion; getFamilyIdOf may return either a String or a ByteString.
     */
    public static Object getFamilyIdOf(FamilyMemberDevice msg) {
        return msg.familyId_;
    }

    public static List getWatchListOf(FamilyMemberDevice msg) {
        return msg.watch_;
    }

    public static List getParentListOf(FamilyMemberDevice msg) {
        return msg.parent_;
    }

    /**
     * The setters write straight into an existing message; buildPartial uses them on the new
     * result before returning it.
     */
    public static void setFamilyIdOf(FamilyMemberDevice msg, Object value) {
        msg.familyId_ = value;
    }

    public static void setWatchListOf(FamilyMemberDevice msg, List value) {
        msg.watch_ = value;
    }

    public static void setParentListOf(FamilyMemberDevice msg, List value) {
        msg.parent_ = value;
    }

    @Override
    public FamilyMemberDevice getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FamilyMemberDevice)) {
            return super.equals(obj);
        }
        FamilyMemberDevice other = (FamilyMemberDevice) obj;

        if (!getFamilyId()
            .equals(other.getFamilyId())) {
            return false;
        }
        if (!getWatchList()
            .equals(other.getWatchList())) {
            return false;
        }
        if (!getParentList()
            .equals(other.getParentList())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * <pre>
     * 获取app使用项
     * </pre>
     */
    public List<FamilyParentHelperDevice.AppUsageItemBean> getAppUsageItemList() {
        // Returns null only when the parent list itself is null. Otherwise it builds a new list
        // with every parent's app usage items in parent order, skipping parents whose usage list
        // is null; parents holding 2 and 3 items give 5 items, and no parents give an empty list.
        if (getParentList() == null) {
            return null;
        }
        List<FamilyParentHelperDevice.AppUsageItemBean> resultList = new ArrayList<>();
        getParentList().forEach(parent -> {
            if (parent.getAppUsageList() == null) {
                return;
            }
            resultList.addAll(parent.getAppUsageList());
        });
        return resultList;
    }

    public long getChildWatchTotalTime() {
        // Sums getTotalTime over the watches only; a null watch list gives 0. Two watches with
        // totals 30 and 45 give 75.
        List<FamilyChildWatch> childWatchList = getWatchList();
        if (childWatchList == null) {
            return 0;
        }
        long totalTime = 0;
        for (FamilyChildWatch childWatch : getWatchList()) {
            totalTime = totalTime + childWatch.getTotalTime();
        }
        return totalTime;
    }

    @Override
    public String getFamilyId() {
        Object ref = familyId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            familyId_ = s;
            return s;
        }
    }

    @Override
    public ByteString getFamilyIdBytes() {
        Object ref = familyId_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            familyId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Counts parents whose bind status is true plus watches whose online state is true; a null
     * list adds nothing. Two parents with one bound and three watches with two online give 3.
     */
    public int getOnlineDeviceNum() {
        int num = 0;
        List<FamilyParentHelperDevice> parentDeviceList = getParentList();
        if (parentDeviceList != null) {
            for (FamilyParentHelperDevice parentHelperDevice : getParentList()) {
                if (parentHelperDevice.getBindStatus()) {
                    num++;
                }
            }
        }

        List<FamilyChildWatch> watchDeviceList = getWatchList();
        if (watchDeviceList != null) {
            for (FamilyChildWatch childWatch : getWatchList()) {
                if (childWatch.getOnlineState()) {
                    num++;
                }
            }
        }
        return num;
    }

    @Override
    public FamilyParentHelperDevice getParent(int index) {
        // Index lookups throw IndexOutOfBoundsException outside 0 to count minus one, as List.get
        // does.
        return parent_.get(index);
    }

    @Override
    public int getParentCount() {
        return parent_.size();
    }

    @Override
    public List<FamilyParentHelperDevice> getParentList() {
        // Returns the stored list without copying it.
        return parent_;
    }

    /**
     * <pre>
     * 家庭成员的父设备列表
     * </pre>
     *
     * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
     */
    @Override
    public FamilyParentHelperDeviceOrBuilder getParentOrBuilder(
        int index) {
        return parent_.get(index);
    }

    /**
     * <pre>
     * 家庭成员的父设备列表
     * </pre>
     *
     * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
     */
    @Override
    public List<? extends FamilyParentHelperDeviceOrBuilder>
    getParentOrBuilderList() {
        return parent_;
    }

    @Override
    public Parser<FamilyMemberDevice> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSize of -1 means not yet computed; the first call sums each present field and
        // the unknown fields, then caches the total. An empty id is skipped, matching writeTo, so
        // the default instance has size 0. An id of "ab" costs 1 tag byte, 1 length byte and 2
        // data bytes, 4 in all.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(familyId_)) {
            size += GeneratedMessageV3.computeStringSize(1, familyId_);
        }
        // Each element costs its tag, a length varint and the element's own serialized size, so a
        // watch encoding to 10 bytes adds 12.
        for (int i = 0; i < watch_.size(); i++) {
            size += CodedOutputStream
                .computeMessageSize(2, watch_.get(i));
        }
        for (int i = 0; i < parent_.size(); i++) {
            size += CodedOutputStream
                .computeMessageSize(3, parent_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * <pre>
     * 获取总时长
     * </pre>
     */
    public long getTotalTime() {
        // Adds every parent's total time and every watch's total time; a null list just skips its
        // part. Parents with 10 and 20 and one watch with 5 give 35.
        long totalTime = 0;
        List<FamilyParentHelperDevice> parentHelperDevices = getParentList();
        if (parentHelperDevices != null) {
            for (FamilyParentHelperDevice parentHelperDevice : getParentList()) {
                totalTime = totalTime + parentHelperDevice.getTotalTime();
            }
        }
        List<FamilyChildWatch> childWatches = getWatchList();
        if (childWatches != null) {
            for (FamilyChildWatch watch : getWatchList()) {
                totalTime = totalTime + watch.getTotalTime();
            }
        }
        return totalTime;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Unknown fields are tags kept from parsing that this type does not define; they are
        // written back and counted in size, equals and hash.
        return unknownFields;
    }

    @Override
    public FamilyChildWatch getWatch(int index) {
        return watch_.get(index);
    }

    @Override
    public int getWatchCount() {
        return watch_.size();
    }

    @Override
    public List<FamilyChildWatch> getWatchList() {
        return watch_;
    }

    public int getWatchMissedCallNum() {
        // Sums each watch's missed call count into an int; a null watch list gives 0, and watches
        // with 1 and 2 missed calls give 3.
        int missedCallNum = 0;
        List<FamilyChildWatch> watchChildren = getWatchList();
        if (watchChildren == null) {
            return missedCallNum;
        }
        for (FamilyChildWatch watchChild : getWatchList()) {
            missedCallNum = missedCallNum + watchChild.getMissedCallNum();
        }
        return missedCallNum;
    }

    public int getWatchMissedVideoNum() {
        // Same summing pattern as the missed call count, over missed video counts.
        int missedVideoNum = 0;
        List<FamilyChildWatch> watchChildren = getWatchList();
        if (watchChildren == null) {
            return missedVideoNum;
        }
        for (FamilyChildWatch watchChild : getWatchList()) {
            missedVideoNum = missedVideoNum + watchChild.getMissedVideoNum();
        }
        return missedVideoNum;
    }

    @Override
    public FamilyChildWatchOrBuilder getWatchOrBuilder(
        int index) {
        return watch_.get(index);
    }

    @Override
    public List<? extends FamilyChildWatchOrBuilder>
    getWatchOrBuilderList() {
        return watch_;
    }

    public int getWatchUnReadGuardNum() {
        // Same summing pattern, over each watch's unread guard count.
        int unReadGuardNum = 0;
        List<FamilyChildWatch> watchChildren = getWatchList();
        if (watchChildren == null) {
            return unReadGuardNum;
        }
        for (FamilyChildWatch watchChild : getWatchList()) {
            unReadGuardNum = unReadGuardNum + watchChild.getUnReadGuardNum();
        }
        return unReadGuardNum;
    }

    public int getWatchUnReadMsgNum() {
        // Same summing pattern, over each watch's unread message count; parents are not included.
        int unReadMsgNum = 0;
        List<FamilyChildWatch> watchChildren = getWatchList();
        if (watchChildren == null) {
            return unReadMsgNum;
        }
        for (FamilyChildWatch watchChild : getWatchList()) {
            unReadMsgNum = unReadMsgNum + watchChild.getUnReadMsgNum();
        }
        return unReadMsgNum;
    }

    @Override
    public int hashCode() {
        // Zero in memoizedHashCode means not yet computed, and the result is cached after the
        // first call. Each present field mixes in its field number and value; an empty list
        // contributes nothing, so the hash depends on list content in the same way equals does.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + FAMILYID_FIELD_NUMBER;
        hash = (53 * hash) + getFamilyId().hashCode();
        if (getWatchCount() > 0) {
            hash = (37 * hash) + WATCH_FIELD_NUMBER;
            hash = (53 * hash) + getWatchList().hashCode();
        }
        if (getParentCount() > 0) {
            hash = (37 * hash) + PARENT_FIELD_NUMBER;
            hash = (53 * hash) + getParentList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds reflective field access to this class and its Builder;
        // ensureFieldAccessorsInitialized resolves the accessors on first use.
        return FamilyMemberDeviceProtos.internal_static_proto_FamilyMemberDevice_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FamilyMemberDevice.class, Builder.class);
    }

    public boolean isAppUsageSwitch() {
        // True when at least one parent has its app usage switch on; findAny stops at the first
        // match. A null or empty parent list gives false.
        List<FamilyParentHelperDevice> parentHelperDevices = getParentList();
        if (parentHelperDevices == null) {
            return false;
        }
        FamilyParentHelperDevice familyParentHelperDevice = parentHelperDevices.stream()
            .filter(FamilyParentHelperDevice::getAppUsageSwitch)
            .findAny()
            .orElse(null);
        return familyParentHelperDevice != null;
    }

    public boolean isEmptyDevice() {
        // True only when both lists are empty; the family id plays no part.
        return getParentList().isEmpty() && getWatchList().isEmpty();
    }

    @Override
    public final boolean isInitialized() {
        // No field condition is checked: the first call stores 1 and every call returns true, so
        // build never throws for an incomplete message of this type.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public boolean isOpenFraudSwitch() {
        // Same scan as isAppUsageSwitch but on each parent's fraud switch: any parent with it on
        // gives true, a null or empty list gives false.
        List<FamilyParentHelperDevice> parentHelperDevices = getParentList();
        if (parentHelperDevices == null) {
            return false;
        }
        FamilyParentHelperDevice familyParentHelperDevice = parentHelperDevices.stream()
            .filter(FamilyParentHelperDevice::getFraudSwitch)
            .findAny()
            .orElse(null);
        return familyParentHelperDevice != null;
    }

    @Override
    public Object newInstance(
        UnusedPrivateParameter unused) {
        // Reflective creation path; it returns a new empty message instead of the shared default
        // instance.
        return new FamilyMemberDevice();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
        // Used when this message is nested inside another builder, so changes made through the
        // returned Builder notify that parent.
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance gets a plain empty Builder since merging it would add nothing.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
        // Fields are written in number order 1, 2, 3 and then the unknown fields, the same order
        // getSerializedSize counts them; an empty id is omitted.
        if (!GeneratedMessageV3.isStringEmpty(familyId_)) {
            GeneratedMessageV3.writeString(output, 1, familyId_);
        }
        for (int i = 0; i < watch_.size(); i++) {
            output.writeMessage(2, watch_.get(i));
        }
        for (int i = 0; i < parent_.size(); i++) {
            output.writeMessage(3, parent_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * <pre>
     * 家庭成员
     * </pre>
     *
     * Protobuf type {@code com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        FamilyMemberDeviceOrBuilder {

        /**
         * Bit 0x1 set means watch_ is an ArrayList owned by this builder and may be changed in
         * place; bit 0x2 means the same for parent_. A clear bit means the list may be shared or
         * immutable and must be copied before the first write.
         */
        private int bitField0_;
        /**
         * Same String-or-ByteString storage as the message's id field.
         */
        private Object familyId_ = "";
        private List<FamilyChildWatch> watch_ =
            Collections.emptyList();
        /**
         * Once created, this field builder owns the watch elements and watch_ is set to null;
         * every watch accessor tests it first to pick which mode to use.
         */
        private RepeatedFieldBuilderV3<FamilyChildWatch, FamilyChildWatch.Builder, FamilyChildWatchOrBuilder> watchBuilder_;
        private List<FamilyParentHelperDevice> parent_ =
            Collections.emptyList();
        /**
         * Parent counterpart of watchBuilder_, with the same ownership rule over parent_.
         */
        private RepeatedFieldBuilderV3<FamilyParentHelperDevice, FamilyParentHelperDevice.Builder, FamilyParentHelperDeviceOrBuilder> parentBuilder_;

        private Builder() {

        }

        private Builder(
            BuilderParent parent) {
            // Nested builder: onChanged reports edits to the given parent.
            super(parent);

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FamilyMemberDeviceProtos.internal_static_proto_FamilyMemberDevice_descriptor;
        }

        private void ensureParentIsMutable() {
            // Copies the current list into a new ArrayList on the first write after it was shared,
            // then marks it owned so later writes skip the copy. After mergeFrom shares another
            // message's 3 parents, adding one copies those 3 and appends, leaving the source list
            // untouched.
            if ((bitField0_ & 0x00000002) == 0) {
                parent_ = new ArrayList<FamilyParentHelperDevice>(parent_);
                bitField0_ |= 0x00000002;
            }
        }

        private void ensureWatchIsMutable() {
            if ((bitField0_ & 0x00000001) == 0) {
                watch_ = new ArrayList<FamilyChildWatch>(watch_);
                bitField0_ |= 0x00000001;
            }
        }

        private RepeatedFieldBuilderV3<FamilyParentHelperDevice, FamilyParentHelperDevice.Builder, FamilyParentHelperDeviceOrBuilder>
        getParentFieldBuilder() {
            // Switches the parent field to field-builder mode on first call, passing the current
            // list, whether it is owned, the parent notifier and the clean state; parent_ is
            // nulled so no code keeps using the stale list.
            if (parentBuilder_ == null) {
                parentBuilder_ =
                    new RepeatedFieldBuilderV3<FamilyParentHelperDevice, FamilyParentHelperDevice.Builder, FamilyParentHelperDeviceOrBuilder>(
                        parent_,
                        (bitField0_ & 0x00000002) != 0,
                        getParentForChildren(),
                        isClean());
                parent_ = null;
            }
            return parentBuilder_;
        }

        private RepeatedFieldBuilderV3<FamilyChildWatch, FamilyChildWatch.Builder, FamilyChildWatchOrBuilder>
        getWatchFieldBuilder() {
            // Watch counterpart of getParentFieldBuilder, with the same one-way switch and nulling
            // of watch_.
            if (watchBuilder_ == null) {
                watchBuilder_ =
                    new RepeatedFieldBuilderV3<FamilyChildWatch, FamilyChildWatch.Builder, FamilyChildWatchOrBuilder>(
                        watch_,
                        (bitField0_ & 0x00000001) != 0,
                        getParentForChildren(),
                        isClean());
                watch_ = null;
            }
            return watchBuilder_;
        }

        public Builder addAllParent(
            Iterable<? extends FamilyParentHelperDevice> values) {
            // In list mode the list is made owned, all values are appended and the parent builder
            // is notified; in field-builder mode the field builder takes the values.
            if (parentBuilder_ == null) {
                ensureParentIsMutable();
                AbstractMessageLite.Builder.addAll(values, parent_);
                onChanged();
            } else {
                parentBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder addAllWatch(
            Iterable<? extends FamilyChildWatch> values) {
            if (watchBuilder_ == null) {
                ensureWatchIsMutable();
                AbstractMessageLite.Builder.addAll(values, watch_);
                onChanged();
            } else {
                watchBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder addParent(FamilyParentHelperDevice value) {
            // In list mode a null value is rejected before anything changes; onChanged then
            // notifies any parent builder.
            if (parentBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureParentIsMutable();
                parent_.add(value);
                onChanged();
            } else {
                parentBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public Builder addParent(
            int index, FamilyParentHelperDevice value) {
            // Inserts at index and shifts later elements; an index equal to the count appends at
            // the end.
            if (parentBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureParentIsMutable();
                parent_.add(index, value);
                onChanged();
            } else {
                parentBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public Builder addParent(
            FamilyParentHelperDevice.Builder builderForValue) {
            // The given builder is built right away, so later edits to it do not reach this list.
            if (parentBuilder_ == null) {
                ensureParentIsMutable();
                parent_.add(builderForValue.build());
                onChanged();
            } else {
                parentBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public Builder addParent(
            int index,
            FamilyParentHelperDevice.Builder builderForValue) {
            if (parentBuilder_ == null) {
                ensureParentIsMutable();
                parent_.add(index, builderForValue.build());
                onChanged();
            } else {
                parentBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public FamilyParentHelperDevice.Builder addParentBuilder() {
            // Appends an empty element and returns its live builder. This forces field-builder
            // mode, and edits to the returned builder appear in the next build.
            return getParentFieldBuilder()
                .addBuilder(
                    FamilyParentHelperDevice.getDefaultInstance());
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public FamilyParentHelperDevice.Builder addParentBuilder(
            int index) {
            // Same as addParentBuilder but inserts the empty element at index, shifting later
            // ones.
            return getParentFieldBuilder()
                .addBuilder(
                    index, FamilyParentHelperDevice.getDefaultInstance());
        }

        @Override
        public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
            // Reflective add through the base class; the cast keeps the fluent Builder return
            // type.
            return (Builder) super.addRepeatedField(field, value);
        }

        public Builder addWatch(FamilyChildWatch value) {
            // Mirrors addParent for the watch list: null is rejected in list mode and the field
            // builder takes over once it exists.
            if (watchBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWatchIsMutable();
                watch_.add(value);
                onChanged();
            } else {
                watchBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addWatch(
            int index, FamilyChildWatch value) {
            if (watchBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWatchIsMutable();
                watch_.add(index, value);
                onChanged();
            } else {
                watchBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addWatch(
            FamilyChildWatch.Builder builderForValue) {
            // The builder is built at once, so it is a snapshot: later changes to builderForValue
            // are not seen here.
            if (watchBuilder_ == null) {
                ensureWatchIsMutable();
                watch_.add(builderForValue.build());
                onChanged();
            } else {
                watchBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addWatch(
            int index,
            FamilyChildWatch.Builder builderForValue) {
            if (watchBuilder_ == null) {
                ensureWatchIsMutable();
                watch_.add(index, builderForValue.build());
                onChanged();
            } else {
                watchBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public FamilyChildWatch.Builder addWatchBuilder() {
            // Forces watch field-builder mode and returns a linked builder for a new empty watch
            // at the end.
            return getWatchFieldBuilder()
                .addBuilder(
                    FamilyChildWatch.getDefaultInstance());
        }

        public FamilyChildWatch.Builder addWatchBuilder(
            int index) {
            return getWatchFieldBuilder()
                .addBuilder(
                    index, FamilyChildWatch.getDefaultInstance());
        }

        @Override
        public FamilyMemberDevice build() {
            // Since isInitialized always returns true, build yields the same result as
            // buildPartial.
            FamilyMemberDevice result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FamilyMemberDevice buildPartial() {
            // Owned lists are wrapped as unmodifiable and their bit cleared before hand-over, so
            // the message and the builder can share one list. A later builder edit sees the clear
            // bit and copies first, leaving the built message unchanged. In field-builder mode the
            // field builder produces the list.
            FamilyMemberDevice result =
                new FamilyMemberDevice(this);
            setFamilyIdOf(result, familyId_);
            if (watchBuilder_ == null) {
                if ((bitField0_ & 0x00000001) != 0) {
                    watch_ = Collections.unmodifiableList(watch_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                setWatchListOf(result, watch_);
            } else {
                setWatchListOf(result, watchBuilder_.build());
            }
            if (parentBuilder_ == null) {
                if ((bitField0_ & 0x00000002) != 0) {
                    parent_ = Collections.unmodifiableList(parent_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                setParentListOf(result, parent_);
            } else {
                setParentListOf(result, parentBuilder_.build());
            }
            // onBuilt tells the base builder that a message now refers to its state.
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            // Resets the id and both lists. In field-builder mode the field builder is emptied but
            // kept and the plain list field stays null, and both ownership bits are cleared.
            super.clear();
            familyId_ = "";
            if (watchBuilder_ == null) {
                watch_ = Collections.emptyList();
            } else {
                watch_ = null;
                watchBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000001);
            if (parentBuilder_ == null) {
                parent_ = Collections.emptyList();
            } else {
                parent_ = null;
                parentBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Builder clearField(
            Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        /**
         * <pre>
         * 家庭ID
         * </pre>
         *
         * <code>string familyId = 1;</code>
         */
        public Builder clearFamilyId() {
            // Takes the default instance's id, the empty string, so the field is left out on the
            // wire.
            familyId_ = getDefaultInstance().getFamilyId();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public Builder clearParent() {
            // In list mode the list becomes the immutable empty list and the owned bit is cleared,
            // so the next add copies into a new ArrayList.
            if (parentBuilder_ == null) {
                parent_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                parentBuilder_.clear();
            }
            return this;
        }

        @Override
        public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        public Builder clearWatch() {
            // Watch counterpart of clearParent; in field-builder mode only the field builder is
            // emptied.
            if (watchBuilder_ == null) {
                watch_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                watchBuilder_.clear();
            }
            return this;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public FamilyMemberDevice getDefaultInstanceForType() {
            return FamilyMemberDevice.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return FamilyMemberDeviceProtos.internal_static_proto_FamilyMemberDevice_descriptor;
        }

        /**
         * <pre>
         * 家庭ID
         * </pre>
         *
         * <code>string familyId = 1;</code>
         */
        @Override
        public String getFamilyId() {
            // Same lazy decoding and write-back as the message's getFamilyId, applied to the
            // builder's field.
            Object ref = familyId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                    (ByteString) ref;
                String s = bs.toStringUtf8();
                familyId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 家庭ID
         * </pre>
         *
         * <code>string familyId = 1;</code>
         */
        @Override
        public ByteString getFamilyIdBytes() {
            // Same lazy encoding and caching as the message's getFamilyIdBytes.
            Object ref = familyId_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                familyId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        @Override
        public FamilyParentHelperDevice getParent(int index) {
            // List mode reads the plain list; field-builder mode builds or returns the element
            // message at index.
            if (parentBuilder_ == null) {
                return parent_.get(index);
            }
            return parentBuilder_.getMessage(index);
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public FamilyParentHelperDevice.Builder getParentBuilder(
            int index) {
            // Forces field-builder mode; the returned builder stays linked, so its changes show in
            // the next build.
            return getParentFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public List<FamilyParentHelperDevice.Builder>
        getParentBuilderList() {
            return getParentFieldBuilder().getBuilderList();
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        @Override
        public int getParentCount() {
            // Count comes from whichever mode currently holds the elements.
            if (parentBuilder_ == null) {
                return parent_.size();
            } else {
                return parentBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        @Override
        public List<FamilyParentHelperDevice> getParentList() {
            if (parentBuilder_ == null) {
                // List mode returns an unmodifiable view over the builder's list, so the view
                // still reflects later edits to the builder.
                return Collections.unmodifiableList(parent_);
            } else {
                return parentBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        @Override
        public FamilyParentHelperDeviceOrBuilder getParentOrBuilder(
            int index) {
            if (parentBuilder_ == null) {
                return parent_.get(index);
            } else {
                return parentBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        @Override
        public List<? extends FamilyParentHelperDeviceOrBuilder>
        getParentOrBuilderList() {
            if (parentBuilder_ != null) {
                return parentBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(parent_);
            }
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        @Override
        public FamilyChildWatch getWatch(int index) {
            // Watch lookups follow the same two-mode rule as the parent ones.
            if (watchBuilder_ == null) {
                return watch_.get(index);
            } else {
                return watchBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        public FamilyChildWatch.Builder getWatchBuilder(
            int index) {
            // Forces watch field-builder mode and returns the linked builder for the element at
            // index.
            return getWatchFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        public List<FamilyChildWatch.Builder>
        getWatchBuilderList() {
            return getWatchFieldBuilder().getBuilderList();
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        @Override
        public int getWatchCount() {
            if (watchBuilder_ == null) {
                return watch_.size();
            } else {
                return watchBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        @Override
        public List<FamilyChildWatch> getWatchList() {
            if (watchBuilder_ == null) {
                // Unmodifiable view in list mode; the field builder's message list otherwise.
                return Collections.unmodifiableList(watch_);
            } else {
                return watchBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        @Override
        public FamilyChildWatchOrBuilder getWatchOrBuilder(
            int index) {
            if (watchBuilder_ == null) {
                return watch_.get(index);
            } else {
                return watchBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        @Override
        public List<? extends FamilyChildWatchOrBuilder>
        getWatchOrBuilderList() {
            if (watchBuilder_ != null) {
                return watchBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(watch_);
            }
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FamilyMemberDeviceProtos.internal_static_proto_FamilyMemberDevice_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    FamilyMemberDevice.class,
                    Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the builder always reports itself initialized.
            return true;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of this exact type take the typed merge below; any other message goes
            // through the base class's field-by-field merge.
            if (other instanceof FamilyMemberDevice) {
                return mergeFrom((FamilyMemberDevice) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(FamilyMemberDevice other) {
            // A non-empty id in other overwrites this one and an empty one leaves it; lists are
            // appended. Merging the default instance is a no-op by identity.
            if (other == getDefaultInstance()) {
                return this;
            }
            if (!other.getFamilyId().isEmpty()) {
                familyId_ = getFamilyIdOf(other);
                onChanged();
            }
            if (watchBuilder_ == null) {
                // When this list is empty, other's list is shared instead of copied and the owned
                // bit cleared, so the first later write copies it. With 2 local watches and 3 in
                // other, the result holds all 5 in that order.
                if (!getWatchListOf(other).isEmpty()) {
                    if (watch_.isEmpty()) {
                        watch_ = getWatchListOf(other);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureWatchIsMutable();
                        watch_.addAll(getWatchListOf(other));
                    }
                    onChanged();
                }
            } else {
                if (!getWatchListOf(other).isEmpty()) {
                    // An empty field builder is disposed in favour of sharing other's list; a new
                    // field builder is created at once only when alwaysUseFieldBuilders is set.
                    if (watchBuilder_.isEmpty()) {
                        watchBuilder_.dispose();
                        watchBuilder_ = null;
                        watch_ = getWatchListOf(other);
                        bitField0_ = (bitField0_ & ~0x00000001);
                        watchBuilder_ =
                            GeneratedMessageV3.alwaysUseFieldBuilders
                                ? getWatchFieldBuilder() : null;
                    } else {
                        watchBuilder_.addAllMessages(getWatchListOf(other));
                    }
                }
            }
            if (parentBuilder_ == null) {
                // Same sharing rule as for watches: an empty local list takes other's list as is,
                // a non-empty one is made owned and extended.
                if (!getParentListOf(other).isEmpty()) {
                    if (parent_.isEmpty()) {
                        parent_ = getParentListOf(other);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureParentIsMutable();
                        parent_.addAll(getParentListOf(other));
                    }
                    onChanged();
                }
            } else {
                if (!getParentListOf(other).isEmpty()) {
                    if (parentBuilder_.isEmpty()) {
                        parentBuilder_.dispose();
                        parentBuilder_ = null;
                        parent_ = getParentListOf(other);
                        bitField0_ = (bitField0_ & ~0x00000002);
                        parentBuilder_ =
                            GeneratedMessageV3.alwaysUseFieldBuilders
                                ? getParentFieldBuilder() : null;
                    } else {
                        parentBuilder_.addAllMessages(getParentListOf(other));
                    }
                }
            }
            // Unknown fields from other are merged in, then onChanged runs even if nothing else
            // changed.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Reads tags until 0, meaning end of input, or an end-group tag. Each tag is field
                // number times 8 plus wire type 2: 10 is the id, 18 a watch, 26 a parent. Repeated
                // elements append, so two watch entries add two; a repeated id keeps the last
                // value.
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else {
                        if (tag == 10) {
                            // readStringRequireUtf8 throws on invalid UTF-8, so a parsed id is
                            // stored as decoded text.
                            familyId_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            FamilyChildWatch m =
                                input.readMessage(
                                    FamilyChildWatch.parser(),
                                    extensionRegistry);
                            // Each parsed watch is appended in whichever mode the field currently
                            // uses.
                            if (watchBuilder_ == null) {
                                ensureWatchIsMutable();
                                watch_.add(m);
                            } else {
                                watchBuilder_.addMessage(m);
                            }
                        } else if (tag == 26) {
                            FamilyParentHelperDevice m = input.readMessage(
                                FamilyParentHelperDevice.parser(),
                                extensionRegistry);
                            if (parentBuilder_ == null) {
                                ensureParentIsMutable();
                                parent_.add(m);
                            } else {
                                parentBuilder_.addMessage(m);
                            }
                        } else {
                            // Unrecognised tags are kept as unknown fields; a false return means
                            // an end-group tag closed this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps so an underlying IOException reaches the caller as itself.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs in finally, so a parent builder is notified of whatever was read
                // before a failure.
                onChanged();
            }
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder removeParent(int index) {
            // Makes the list owned before removing, so a shared source list is never changed; the
            // index must refer to an existing element.
            if (parentBuilder_ == null) {
                ensureParentIsMutable();
                parent_.remove(index);
                onChanged();
            } else {
                parentBuilder_.remove(index);
            }
            return this;
        }

        public Builder removeWatch(int index) {
            // Watch counterpart of removeParent, with the same copy-before-write rule.
            if (watchBuilder_ == null) {
                ensureWatchIsMutable();
                watch_.remove(index);
                onChanged();
            } else {
                watchBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 家庭ID
         * </pre>
         *
         * <code>string familyId = 1;</code>
         */
        public Builder setFamilyId(String value) {
            // A null id is rejected; an empty string is allowed and leaves the field off the wire.
            if (value == null) {
                throw new NullPointerException();
            }
            familyId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 家庭ID
         * </pre>
         *
         * <code>string familyId = 1;</code>
         */
        public Builder setFamilyIdBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, so only valid text is stored.
            checkByteStringIsUtf8(value);

            familyId_ = value;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
            // Reflective set through the base class; the cast keeps the Builder return type.
            return (Builder) super.setField(field, value);
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public Builder setParent(
            int index, FamilyParentHelperDevice value) {
            // Replaces the element at an existing index; in list mode null is rejected and the
            // list is made owned first.
            if (parentBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureParentIsMutable();
                parent_.set(index, value);
                onChanged();
            } else {
                parentBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 家庭成员的父设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyParentHelperDevice parent = 3;</code>
         */
        public Builder setParent(
            int index,
            FamilyParentHelperDevice.Builder builderForValue) {
            // The builder is built at once, so the stored element is a snapshot of its state.
            if (parentBuilder_ == null) {
                ensureParentIsMutable();
                parent_.set(index, builderForValue.build());
                onChanged();
            } else {
                parentBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        @Override
        public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        public Builder setWatch(
            int index, FamilyChildWatch value) {
            // Watch counterpart of setParent, with the same null rule and copy-before-write.
            if (watchBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWatchIsMutable();
                watch_.set(index, value);
                onChanged();
            } else {
                watchBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 家庭成员的子设备列表
         * </pre>
         *
         * <code>repeated .proto.FamilyChildWatch watch = 2;</code>
         */
        public Builder setWatch(
            int index,
            FamilyChildWatch.Builder builderForValue) {
            // Replaces the watch at index with a snapshot built from builderForValue.
            if (watchBuilder_ == null) {
                ensureWatchIsMutable();
                watch_.set(index, builderForValue.build());
                onChanged();
            } else {
                watchBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        @Override
        public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
            // Replaces all unknown fields at once, unlike mergeUnknownFields, which combines them.
            return super.setUnknownFields(unknownFields);
        }
    }
}
