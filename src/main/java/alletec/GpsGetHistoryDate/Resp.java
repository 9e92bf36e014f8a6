/*
 * Defines an immutable protocol buffer message with these fields: a repeated List field, an
 * optional CountData, repeated AlarmData, StopData and OverspeedData entries, and an int64 total.
 * It also defines the message's Builder and its parser. Bytes come in through PARSER, which feeds
 * a fresh Builder through mergeFrom(CodedInputStream) and returns buildPartial. Going out, writeTo
 * and getSerializedSize walk the fields in number order 1 to 6 and then append any unknown fields.
 * In the Builder, each repeated field lives in exactly one place: a plain copy-on-write list, or a
 * RepeatedFieldBuilderV3 once nested builders are requested. The Builder's bitField0_ records list
 * ownership plus countData and total presence, and buildPartial maps these onto the message's
 * single presence bit, after which the message never changes and can cache its size and hash.
 */
package alletec.GpsGetHistoryDate;

/**
 * Protobuf type {@code GpsGetHistoryDate.Resp}
 */
public final class Resp extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:GpsGetHistoryDate.Resp)
        RespOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits of the built message. Only 0x1 is used, and it marks that countData was set.
     * Builder.buildPartial0 fills it in from the Builder's 0x2 bit, so the two classes number
     * their bits differently.
     */
    private int bitField0_;

    // Use Resp.newBuilder() to construct.
    private Resp(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial. The new message starts with null lists, a null
        // countData and total 0. buildPartialRepeatedFields and buildPartial0 assign the real
        // values right after, before the message is returned to anyone.
        super(builder);
    }

    /**
     * Builds the empty message used for DEFAULT_INSTANCE and newInstance. The four repeated fields
     * start as the shared immutable empty list, so getters, writeTo and hashCode never meet null.
     * countData_ stays null, and getCountData maps null to the CountData default.
     */
    private Resp() {
        list_ = java.util.Collections.emptyList();
        alarmData_ = java.util.Collections.emptyList();
        stopData_ = java.util.Collections.emptyList();
        overspeedData_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public java.lang.Object newInstance(
            UnusedPrivateParameter unused) {
        // Reflective creation through the library gets a fresh empty message whose content equals
        // DEFAULT_INSTANCE.
        return new Resp();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is kept in GpsGetHistoryDateProto. hashCode mixes the descriptor's hash
        // in first, so the message type takes part in every hash value.
        return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use. Reflective field access through the library, such as setField on
        // the Builder, depends on this table.
        return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        alletec.GpsGetHistoryDate.Resp.class, alletec.GpsGetHistoryDate.Resp.Builder.class);
    }

    /**
     * The field number also salts hashCode. On the wire each element of field 1 carries tag 10,
     * which is (1 << 3) | 2, the length-delimited wire type.
     */
    public static final int LIST_FIELD_NUMBER = 1;
    /**
     * Immutable once the message is built. It is the shared empty list, an unmodifiable wrapper
     * made in buildPartialRepeatedFields, or the list returned by the field builder's build.
     */
    private java.util.List<alletec.GpsGetHistoryDate.List> list_;

    /**
     * <pre>
     *历史轨迹数据列表
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    @Override
    public java.util.List<alletec.GpsGetHistoryDate.List> getListList() {
        // Returns the stored list itself without copying. Any attempt to add to it throws
        // UnsupportedOperationException, because every list reaching this field is unmodifiable.
        return list_;
    }

    /**
     * <pre>
     *历史轨迹数据列表
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    @Override
    public java.util.List<? extends alletec.GpsGetHistoryDate.ListOrBuilder>
    getListOrBuilderList() {
        // Same list object as getListList, typed through the OrBuilder interface. A built List
        // already is a ListOrBuilder, so no conversion or copy happens.
        return list_;
    }

    /**
     * <pre>
     *历史轨迹数据列表
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    @Override
    public int getListCount() {
        // Zero both when field 1 never appeared on the wire and when it was sent empty. Protobuf
        // encodes an empty repeated field as nothing at all, so the two cases cannot be told
        // apart.
        return list_.size();
    }

    /**
     * <pre>
     *历史轨迹数据列表
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.List getList(int index) {
        // No range check here. An index outside 0 to getListCount()-1 throws
        // IndexOutOfBoundsException from the underlying list.
        return list_.get(index);
    }

    /**
     * <pre>
     *历史轨迹数据列表
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.ListOrBuilder getListOrBuilder(
            int index) {
        return list_.get(index);
    }

    /**
     * Field 2 is a single embedded message. Its wire tag is 18, which is (2 << 3) | 2.
     */
    public static final int COUNTDATA_FIELD_NUMBER = 2;
    /**
     * Null means countData was never set. Presence itself is read from bit 0x1 of bitField0_, not
     * from this reference.
     */
    private alletec.GpsGetHistoryDate.CountData countData_;

    /**
     * <pre>
     *轨迹分析数据
     * </pre>
     *
     * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
     *
     * @return Whether the countData field is set.
     */
    @Override
    public boolean hasCountData() {
        // Reports the bit copied from the Builder's 0x2 bit. A CountData that was set but holds
        // only default values still reports true here, unlike the scalar total, which has no
        // presence.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     *轨迹分析数据
     * </pre>
     *
     * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
     *
     * @return The countData.
     */
    @Override
    public alletec.GpsGetHistoryDate.CountData getCountData() {
        // Never returns null: an unset field yields the shared CountData default instance. Use
        // hasCountData to tell an absent value from an empty one.
        return countData_ == null ? alletec.GpsGetHistoryDate.CountData.getDefaultInstance() : countData_;
    }

    /**
     * <pre>
     *轨迹分析数据
     * </pre>
     *
     * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.CountDataOrBuilder getCountDataOrBuilder() {
        return countData_ == null ? alletec.GpsGetHistoryDate.CountData.getDefaultInstance() : countData_;
    }

    /**
     * Field 3 elements use wire tag 26, which is (3 << 3) | 2.
     */
    public static final int ALARMDATA_FIELD_NUMBER = 3;
    private java.util.List<alletec.GpsGetHistoryDate.AlarmData> alarmData_;

    /**
     * <pre>
     *报警信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
     */
    @Override
    public java.util.List<alletec.GpsGetHistoryDate.AlarmData> getAlarmDataList() {
        return alarmData_;
    }

    /**
     * <pre>
     *报警信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
     */
    @Override
    public java.util.List<? extends alletec.GpsGetHistoryDate.AlarmDataOrBuilder>
    getAlarmDataOrBuilderList() {
        return alarmData_;
    }

    /**
     * <pre>
     *报警信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
     */
    @Override
    public int getAlarmDataCount() {
        // Zero when no AlarmData entries arrived. equals and hashCode treat an absent alarmData
        // field and an empty one alike.
        return alarmData_.size();
    }

    /**
     * <pre>
     *报警信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.AlarmData getAlarmData(int index) {
        // Out-of-range indexes throw IndexOutOfBoundsException from the list, the same as for the
        // other repeated getters in this class.
        return alarmData_.get(index);
    }

    /**
     * <pre>
     *报警信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.AlarmDataOrBuilder getAlarmDataOrBuilder(
            int index) {
        return alarmData_.get(index);
    }

    /**
     * Field 4 elements use wire tag 34, which is (4 << 3) | 2.
     */
    public static final int STOPDATA_FIELD_NUMBER = 4;
    private java.util.List<alletec.GpsGetHistoryDate.StopData> stopData_;

    /**
     * <pre>
     *停留点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
     */
    @Override
    public java.util.List<alletec.GpsGetHistoryDate.StopData> getStopDataList() {
        return stopData_;
    }

    /**
     * <pre>
     *停留点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
     */
    @Override
    public java.util.List<? extends alletec.GpsGetHistoryDate.StopDataOrBuilder>
    getStopDataOrBuilderList() {
        return stopData_;
    }

    /**
     * <pre>
     *停留点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
     */
    @Override
    public int getStopDataCount() {
        return stopData_.size();
    }

    /**
     * <pre>
     *停留点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.StopData getStopData(int index) {
        // Index runs from 0 to getStopDataCount()-1. Entries keep the order in which they were
        // parsed or added in the Builder.
        return stopData_.get(index);
    }

    /**
     * <pre>
     *停留点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.StopDataOrBuilder getStopDataOrBuilder(
            int index) {
        return stopData_.get(index);
    }

    /**
     * Field 5 elements use wire tag 42, which is (5 << 3) | 2.
     */
    public static final int OVERSPEEDDATA_FIELD_NUMBER = 5;
    private java.util.List<alletec.GpsGetHistoryDate.OverspeedData> overspeedData_;

    /**
     * <pre>
     *超速点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
     */
    @Override
    public java.util.List<alletec.GpsGetHistoryDate.OverspeedData> getOverspeedDataList() {
        return overspeedData_;
    }

    /**
     * <pre>
     *超速点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
     */
    @Override
    public java.util.List<? extends alletec.GpsGetHistoryDate.OverspeedDataOrBuilder>
    getOverspeedDataOrBuilderList() {
        return overspeedData_;
    }

    /**
     * <pre>
     *超速点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
     */
    @Override
    public int getOverspeedDataCount() {
        return overspeedData_.size();
    }

    /**
     * <pre>
     *超速点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.OverspeedData getOverspeedData(int index) {
        // Entries keep the order in which they were parsed or added. An index outside 0 to
        // getOverspeedDataCount()-1 throws.
        return overspeedData_.get(index);
    }

    /**
     * <pre>
     *超速点信息数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
     */
    @Override
    public alletec.GpsGetHistoryDate.OverspeedDataOrBuilder getOverspeedDataOrBuilder(
            int index) {
        return overspeedData_.get(index);
    }

    /**
     * Field 6 is a varint, so its tag is 48, which is (6 << 3) | 0.
     */
    public static final int TOTAL_FIELD_NUMBER = 6;
    /**
     * A proto3 scalar with no presence bit. Zero is both the default and the value that writeTo
     * leaves out.
     */
    private long total_;

    /**
     * <pre>
     *获取的数量
     * </pre>
     *
     * <code>int64 total = 6;</code>
     *
     * @return The total.
     */
    @Override
    public long getTotal() {
        return total_;
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false. Only 1 is
     * ever stored, because this message has no required fields to check.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Nothing needs validating, so the first call caches 1 and every call returns true. As a
        // result, Builder.build never throws an uninitialized-message error for this type.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in ascending field-number order. Each repeated element goes out as
        // its own length-delimited record, and an empty list writes no bytes.
        for (int i = 0; i < list_.size(); i++) {
            output.writeMessage(1, list_.get(i));
        }
        // The presence bit decides, not the value. A CountData that was set but is all default is
        // still written as tag byte 18 plus a zero length byte, which costs 2 bytes.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(2, getCountData());
        }
        for (int i = 0; i < alarmData_.size(); i++) {
            output.writeMessage(3, alarmData_.get(i));
        }
        for (int i = 0; i < stopData_.size(); i++) {
            output.writeMessage(4, stopData_.get(i));
        }
        for (int i = 0; i < overspeedData_.size(); i++) {
            output.writeMessage(5, overspeedData_.get(i));
        }
        // Zero is skipped as the proto3 default. For example, total 300 is written as tag byte 48
        // followed by the varint bytes 0xAC 0x02. A negative total always takes ten varint bytes.
        if (total_ != 0L) {
            output.writeInt64(6, total_);
        }
        // Unknown fields kept from parsing are written last. This lets field numbers this class
        // does not declare survive a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize comes from the library base class, and -1 marks it as not yet computed.
        // Caching is valid because a built message never changes.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each block here must mirror the matching condition in writeTo. Otherwise the cached size
        // and the bytes actually written would disagree, and length-prefixed output would be
        // corrupt.
        for (int i = 0; i < list_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, list_.get(i));
        }
        // Contributes at least 2 when countData is set, even for an empty CountData, matching the
        // 2-byte case in writeTo.
        if (((bitField0_ & 0x00000001) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getCountData());
        }
        for (int i = 0; i < alarmData_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, alarmData_.get(i));
        }
        for (int i = 0; i < stopData_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, stopData_.get(i));
        }
        for (int i = 0; i < overspeedData_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, overspeedData_.get(i));
        }
        // For total 300 this adds 3: one tag byte plus two varint bytes, which matches the writeTo
        // example.
        if (total_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, total_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another class falls back to the base-class comparison instead of returning
        // false directly.
        if (!(obj instanceof alletec.GpsGetHistoryDate.Resp)) {
            return super.equals(obj);
        }
        alletec.GpsGetHistoryDate.Resp other = (alletec.GpsGetHistoryDate.Resp) obj;

        // Repeated fields compare element by element in order. The same entries in a different
        // order make two messages unequal.
        if (!getListList()
                .equals(other.getListList())) return false;
        // Presence must match before values are compared. An unset countData and a set but empty
        // one are unequal, even though getCountData returns equal default-valued messages for
        // both.
        if (hasCountData() != other.hasCountData()) return false;
        if (hasCountData()) {
            if (!getCountData()
                    .equals(other.getCountData())) return false;
        }
        if (!getAlarmDataList()
                .equals(other.getAlarmDataList())) return false;
        if (!getStopDataList()
                .equals(other.getStopDataList())) return false;
        if (!getOverspeedDataList()
                .equals(other.getOverspeedDataList())) return false;
        // total has no presence, so an absent total and an explicit 0 compare equal.
        if (getTotal()
                != other.getTotal()) return false;
        // Unknown fields count toward equality. Two messages parsed from bytes that differ only in
        // unrecognized fields are therefore unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode of 0 means not yet computed. A hash that happens to come out as 0 is
        // recomputed on each call, but it always yields the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The mix uses fixed primes: 41 as the seed, 19 for the descriptor, 37 before each field
        // number, 53 before each value and 29 for unknown fields. Changing the order of these
        // steps changes every hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Empty repeated fields are skipped entirely, consistent with equals, which cannot see a
        // difference between absent and empty lists.
        if (getListCount() > 0) {
            hash = (37 * hash) + LIST_FIELD_NUMBER;
            hash = (53 * hash) + getListList().hashCode();
        }
        // Keyed on presence rather than content, so an unset countData and a set but empty one
        // usually hash differently, in line with equals.
        if (hasCountData()) {
            hash = (37 * hash) + COUNTDATA_FIELD_NUMBER;
            hash = (53 * hash) + getCountData().hashCode();
        }
        if (getAlarmDataCount() > 0) {
            hash = (37 * hash) + ALARMDATA_FIELD_NUMBER;
            hash = (53 * hash) + getAlarmDataList().hashCode();
        }
        if (getStopDataCount() > 0) {
            hash = (37 * hash) + STOPDATA_FIELD_NUMBER;
            hash = (53 * hash) + getStopDataList().hashCode();
        }
        if (getOverspeedDataCount() > 0) {
            hash = (37 * hash) + OVERSPEEDDATA_FIELD_NUMBER;
            hash = (53 * hash) + getOverspeedDataList().hashCode();
        }
        // total is always mixed in, even at zero. Equal messages still hash equally because both
        // contribute hashLong(0).
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getTotal());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every byte-based parseFrom overload delegates to PARSER. PARSER fills a new Builder and
     * returns its buildPartial; malformed bytes raise InvalidProtocolBufferException.
     */
    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Stream variants go through parseWithIOException, so a plain read failure surfaces as
        // IOException rather than as a protocol error.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static alletec.GpsGetHistoryDate.Resp parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Delimited parsing first reads a varint length and then parses exactly that many bytes.
        // Several messages can therefore be read one after another from a single stream.
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static alletec.GpsGetHistoryDate.Resp parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The CodedInputStream variants read from the caller's stream position and leave the stream
     * wherever parsing stopped.
     */
    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static alletec.GpsGetHistoryDate.Resp parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Returns a builder for an empty message. toBuilder on DEFAULT_INSTANCE skips the merge
        // step.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(alletec.GpsGetHistoryDate.Resp prototype) {
        // Starts from a fresh builder and merges the prototype into it. The prototype's repeated
        // lists are adopted without copying until the builder first modifies one of them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would add nothing, so that case gets a plain new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder attached to a parent builder. Its changes are reported to that parent through
        // onChanged, which lets nested editing invalidate the parent's cached state.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code GpsGetHistoryDate.Resp}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:GpsGetHistoryDate.Resp)
            alletec.GpsGetHistoryDate.RespOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Resp_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            alletec.GpsGetHistoryDate.Resp.class, alletec.GpsGetHistoryDate.Resp.Builder.class);
        }

        // Construct using alletec.GpsGetHistoryDate.Resp.newBuilder()
        private Builder() {
            // Callers construct builders through Resp.newBuilder or toBuilder. A builder starts
            // with the shared empty lists, no countData and total 0.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // alwaysUseFieldBuilders is a library switch. When it is on, every message-typed field
            // moves into its field builder immediately; when it is off, field builders are created
            // only on first nested-builder access.
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getListFieldBuilder();
                getCountDataFieldBuilder();
                getAlarmDataFieldBuilder();
                getStopDataFieldBuilder();
                getOverspeedDataFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // Resets everything to the empty state. Repeated-field builders that already exist are
            // kept and cleared in place. The countData field builder is disposed and dropped, so
            // the next nested access starts from the default instance.
            super.clear();
            // Clearing all bits marks every list as not owned, and countData and total as unset.
            bitField0_ = 0;
            if (listBuilder_ == null) {
                list_ = java.util.Collections.emptyList();
            } else {
                // While a field builder exists, list_ must stay null, because the field builder
                // holds the only copy of the elements.
                list_ = null;
                listBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000001);
            countData_ = null;
            if (countDataBuilder_ != null) {
                countDataBuilder_.dispose();
                countDataBuilder_ = null;
            }
            if (alarmDataBuilder_ == null) {
                alarmData_ = java.util.Collections.emptyList();
            } else {
                alarmData_ = null;
                alarmDataBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000004);
            if (stopDataBuilder_ == null) {
                stopData_ = java.util.Collections.emptyList();
            } else {
                stopData_ = null;
                stopDataBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000008);
            if (overspeedDataBuilder_ == null) {
                overspeedData_ = java.util.Collections.emptyList();
            } else {
                overspeedData_ = null;
                overspeedDataBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000010);
            total_ = 0L;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Resp_descriptor;
        }

        @Override
        public alletec.GpsGetHistoryDate.Resp getDefaultInstanceForType() {
            return alletec.GpsGetHistoryDate.Resp.getDefaultInstance();
        }

        @Override
        public alletec.GpsGetHistoryDate.Resp build() {
            // buildPartial does the actual work. Resp.isInitialized always reports true, so the
            // check here never throws.
            alletec.GpsGetHistoryDate.Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public alletec.GpsGetHistoryDate.Resp buildPartial() {
            // The result receives its field values directly from this builder's state. The builder
            // stays usable afterwards, because the lists it hands over are protected by the
            // ownership bits.
            alletec.GpsGetHistoryDate.Resp result = new alletec.GpsGetHistoryDate.Resp(this);
            // Repeated fields are handed over on every build. The optional fields are copied only
            // when some bit is set; with bitField0_ at 0, the result simply keeps its defaults.
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Transfers each repeated field to the result. Without a field builder, an owned list (bit
         * set) is wrapped as unmodifiable and its bit cleared, so the result and the builder share
         * it and the next builder write copies it first. With a field builder, that builder's own
         * build output is used instead.
         */
        private void buildPartialRepeatedFields(alletec.GpsGetHistoryDate.Resp result) {
            if (listBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    list_ = java.util.Collections.unmodifiableList(list_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.list_ = list_;
            } else {
                result.list_ = listBuilder_.build();
            }
            if (alarmDataBuilder_ == null) {
                // Example: after two addAlarmData calls, bit 0x4 is set and alarmData_ is an
                // ArrayList holding 2 entries. This step wraps it and clears the bit. A later
                // addAlarmData then copies into a new ArrayList of 3, while the built message
                // still sees 2.
                if (((bitField0_ & 0x00000004) != 0)) {
                    alarmData_ = java.util.Collections.unmodifiableList(alarmData_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.alarmData_ = alarmData_;
            } else {
                result.alarmData_ = alarmDataBuilder_.build();
            }
            if (stopDataBuilder_ == null) {
                if (((bitField0_ & 0x00000008) != 0)) {
                    stopData_ = java.util.Collections.unmodifiableList(stopData_);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.stopData_ = stopData_;
            } else {
                result.stopData_ = stopDataBuilder_.build();
            }
            if (overspeedDataBuilder_ == null) {
                if (((bitField0_ & 0x00000010) != 0)) {
                    overspeedData_ = java.util.Collections.unmodifiableList(overspeedData_);
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.overspeedData_ = overspeedData_;
            } else {
                result.overspeedData_ = overspeedDataBuilder_.build();
            }
        }

        /**
         * Copies the optional fields and translates bit positions. The builder's 0x2 for countData
         * becomes the message's 0x1, and total is copied as a plain value because the message
         * keeps no presence bit for it.
         */
        private void buildPartial0(alletec.GpsGetHistoryDate.Resp result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // When a field builder exists, its build supplies the value, because countData_ is
                // null in that mode.
                result.countData_ = countDataBuilder_ == null
                        ? countData_
                        : countDataBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.total_ = total_;
            }
            // ORs into the result's bits rather than assigning them. The result was just created,
            // so its bits start at 0.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            // These reflective overrides only forward to the base class. They exist to narrow the
            // return type to this Builder so calls can be chained.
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
            // A Resp takes the typed, field-by-field merge below. Any other Message goes through
            // the base class's reflective merge by descriptor.
            if (other instanceof alletec.GpsGetHistoryDate.Resp) {
                return mergeFrom((alletec.GpsGetHistoryDate.Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(alletec.GpsGetHistoryDate.Resp other) {
            // Merging the default instance changes nothing, so this returns early without calling
            // onChanged.
            if (other == alletec.GpsGetHistoryDate.Resp.getDefaultInstance()) return this;
            // Repeated fields merge by appending: the other message's elements go after this
            // builder's existing ones, in their original order.
            if (listBuilder_ == null) {
                if (!other.list_.isEmpty()) {
                    // If this builder has no entries, the other list is adopted as-is and the
                    // ownership bit is cleared, so it is copied only if this builder later writes
                    // to it. For example, merging 3 entries into an empty builder shares the other
                    // message's list, while merging 3 into 2 copies and appends to give 5.
                    if (list_.isEmpty()) {
                        list_ = other.list_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureListIsMutable();
                        list_.addAll(other.list_);
                    }
                    onChanged();
                }
            } else {
                if (!other.list_.isEmpty()) {
                    // An empty field builder is discarded and replaced by the other list directly,
                    // avoiding element-by-element copying. A new field builder is recreated only
                    // when the library switch forces field builders.
                    if (listBuilder_.isEmpty()) {
                        listBuilder_.dispose();
                        listBuilder_ = null;
                        list_ = other.list_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        listBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getListFieldBuilder() : null;
                    } else {
                        // With a non-empty field builder, the incoming elements are appended as
                        // new entries after the existing ones.
                        listBuilder_.addAllMessages(other.list_);
                    }
                }
            }
            // countData is merged field by field through mergeCountData, and only when the other
            // message actually has it set. An unset field on the other message leaves this
            // builder's value alone.
            if (other.hasCountData()) {
                mergeCountData(other.getCountData());
            }
            if (alarmDataBuilder_ == null) {
                if (!other.alarmData_.isEmpty()) {
                    if (alarmData_.isEmpty()) {
                        alarmData_ = other.alarmData_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureAlarmDataIsMutable();
                        alarmData_.addAll(other.alarmData_);
                    }
                    onChanged();
                }
            } else {
                if (!other.alarmData_.isEmpty()) {
                    if (alarmDataBuilder_.isEmpty()) {
                        alarmDataBuilder_.dispose();
                        alarmDataBuilder_ = null;
                        alarmData_ = other.alarmData_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        alarmDataBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getAlarmDataFieldBuilder() : null;
                    } else {
                        alarmDataBuilder_.addAllMessages(other.alarmData_);
                    }
                }
            }
            if (stopDataBuilder_ == null) {
                if (!other.stopData_.isEmpty()) {
                    if (stopData_.isEmpty()) {
                        stopData_ = other.stopData_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureStopDataIsMutable();
                        stopData_.addAll(other.stopData_);
                    }
                    onChanged();
                }
            } else {
                if (!other.stopData_.isEmpty()) {
                    if (stopDataBuilder_.isEmpty()) {
                        stopDataBuilder_.dispose();
                        stopDataBuilder_ = null;
                        stopData_ = other.stopData_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        stopDataBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getStopDataFieldBuilder() : null;
                    } else {
                        stopDataBuilder_.addAllMessages(other.stopData_);
                    }
                }
            }
            if (overspeedDataBuilder_ == null) {
                if (!other.overspeedData_.isEmpty()) {
                    if (overspeedData_.isEmpty()) {
                        overspeedData_ = other.overspeedData_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                    } else {
                        ensureOverspeedDataIsMutable();
                        overspeedData_.addAll(other.overspeedData_);
                    }
                    onChanged();
                }
            } else {
                if (!other.overspeedData_.isEmpty()) {
                    if (overspeedDataBuilder_.isEmpty()) {
                        overspeedDataBuilder_.dispose();
                        overspeedDataBuilder_ = null;
                        overspeedData_ = other.overspeedData_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                        overspeedDataBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getOverspeedDataFieldBuilder() : null;
                    } else {
                        overspeedDataBuilder_.addAllMessages(other.overspeedData_);
                    }
                }
            }
            // total follows proto3 merge rules: a non-zero value replaces the current one, and
            // zero never does. With this builder at 5, merging 0 keeps 5 and merging 7 gives 7.
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            // Unknown fields from the other message are merged into this builder's set. The
            // onChanged call that follows runs even when nothing else changed.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // This type has no required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected up front, even if the input contains no extensions.
            if (extensionRegistry == null) {
                throw new java.lang.NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag packs the field number and wire type as (number << 3) | type.
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1 is length-delimited. Each occurrence is parsed as a complete
                        // List and appended, so repeated records accumulate in arrival order.
                        case 10: {
                            alletec.GpsGetHistoryDate.List m =
                                    input.readMessage(
                                            alletec.GpsGetHistoryDate.List.parser(),
                                            extensionRegistry);
                            if (listBuilder_ == null) {
                                ensureListIsMutable();
                                list_.add(m);
                            } else {
                                listBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        // Field 2 is parsed into the countData nested builder, creating that
                        // builder if needed. If the tag appears twice, the second occurrence
                        // merges into the first, following protobuf's rule for singular message
                        // fields.
                        case 18: {
                            input.readMessage(
                                    getCountDataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        // Field 3 is appended to whichever store is active, the plain list or its
                        // field builder. Order on the wire becomes index order.
                        case 26: {
                            alletec.GpsGetHistoryDate.AlarmData m =
                                    input.readMessage(
                                            alletec.GpsGetHistoryDate.AlarmData.parser(),
                                            extensionRegistry);
                            if (alarmDataBuilder_ == null) {
                                ensureAlarmDataIsMutable();
                                alarmData_.add(m);
                            } else {
                                alarmDataBuilder_.addMessage(m);
                            }
                            break;
                        } // case 26
                        // Field 4 is handled like fields 1 and 3. Each record is parsed fully
                        // before it is added, so a record that fails to parse adds nothing.
                        case 34: {
                            alletec.GpsGetHistoryDate.StopData m =
                                    input.readMessage(
                                            alletec.GpsGetHistoryDate.StopData.parser(),
                                            extensionRegistry);
                            if (stopDataBuilder_ == null) {
                                ensureStopDataIsMutable();
                                stopData_.add(m);
                            } else {
                                stopDataBuilder_.addMessage(m);
                            }
                            break;
                        } // case 34
                        // Field 5 follows the same append rule as the other repeated fields. Each
                        // record goes to the plain list or to its field builder, whichever is
                        // active.
                        case 42: {
                            alletec.GpsGetHistoryDate.OverspeedData m =
                                    input.readMessage(
                                            alletec.GpsGetHistoryDate.OverspeedData.parser(),
                                            extensionRegistry);
                            if (overspeedDataBuilder_ == null) {
                                ensureOverspeedDataIsMutable();
                                overspeedData_.add(m);
                            } else {
                                overspeedDataBuilder_.addMessage(m);
                            }
                            break;
                        } // case 42
                        // Field 6 is a plain varint. A later occurrence overwrites an earlier one,
                        // so the last value on the wire wins. Bit 0x20 is set even when the value
                        // read is 0.
                        case 48: {
                            total_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        // Unrecognized tags are stored as unknown fields. parseUnknownField
                        // returns false only for an end-group tag, which also stops the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException turns a protocol error caused by a stream failure back into
                // the underlying IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike. Whatever was read before an error still
                // counts as a change, and parent builders are told about it.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Builder bits: 0x1, 0x4, 0x8 and 0x10 mean that list_, alarmData_, stopData_ and
         * overspeedData_ are private ArrayLists this builder may mutate. 0x2 and 0x20 mean that
         * countData and total were set. These are not the message's bits; buildPartial0 maps 0x2
         * to the message's 0x1.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list and may later be a list adopted from another
         * message. Every write must therefore go through ensureListIsMutable first.
         */
        private java.util.List<alletec.GpsGetHistoryDate.List> list_ =
                java.util.Collections.emptyList();

        /**
         * Copy-on-write step. The first write after starting, merging or building copies the
         * current elements into a new ArrayList and sets 0x1. Later writes reuse that list until
         * buildPartial hands it out and clears the bit.
         */
        private void ensureListIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                list_ = new java.util.ArrayList<alletec.GpsGetHistoryDate.List>(list_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until element builders are requested. Once it exists it owns the elements and list_
         * is null, which is why each accessor below branches on this reference.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.List, alletec.GpsGetHistoryDate.List.Builder, alletec.GpsGetHistoryDate.ListOrBuilder> listBuilder_;

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.List> getListList() {
            if (listBuilder_ == null) {
                // Returns a read-only view so callers cannot bypass the copy-on-write rule by
                // adding to list_ directly.
                return java.util.Collections.unmodifiableList(list_);
            } else {
                return listBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public int getListCount() {
            if (listBuilder_ == null) {
                return list_.size();
            } else {
                // In field-builder mode the count comes from the field builder, because list_ is
                // null then.
                return listBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public alletec.GpsGetHistoryDate.List getList(int index) {
            if (listBuilder_ == null) {
                return list_.get(index);
            } else {
                // getMessage builds the element at index if it is currently held as a nested
                // builder, so edits made through that builder are included.
                return listBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder setList(
                int index, alletec.GpsGetHistoryDate.List value) {
            if (listBuilder_ == null) {
                // The explicit null check sits on the plain-list path because ArrayList would
                // accept null, and writeTo would then fail only later.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureListIsMutable();
                // The index must already exist, because set replaces and does not extend.
                // setList(0, x) on an empty list throws IndexOutOfBoundsException.
                list_.set(index, value);
                onChanged();
            } else {
                // On the field-builder path, the element at index, and any nested builder for it,
                // is replaced inside the field builder. That path reports the change itself.
                listBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder setList(
                int index, alletec.GpsGetHistoryDate.List.Builder builderForValue) {
            if (listBuilder_ == null) {
                ensureListIsMutable();
                // The passed builder is built at once. Later edits to builderForValue do not reach
                // this list.
                list_.set(index, builderForValue.build());
                onChanged();
            } else {
                listBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder addList(alletec.GpsGetHistoryDate.List value) {
            if (listBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureListIsMutable();
                list_.add(value);
                onChanged();
            } else {
                listBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder addList(
                int index, alletec.GpsGetHistoryDate.List value) {
            if (listBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureListIsMutable();
                // Inserts before the element currently at index. An index equal to the count
                // appends; anything larger throws.
                list_.add(index, value);
                onChanged();
            } else {
                listBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder addList(
                alletec.GpsGetHistoryDate.List.Builder builderForValue) {
            if (listBuilder_ == null) {
                ensureListIsMutable();
                list_.add(builderForValue.build());
                onChanged();
            } else {
                listBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder addList(
                int index, alletec.GpsGetHistoryDate.List.Builder builderForValue) {
            if (listBuilder_ == null) {
                ensureListIsMutable();
                list_.add(index, builderForValue.build());
                onChanged();
            } else {
                listBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder addAllList(
                Iterable<? extends alletec.GpsGetHistoryDate.List> values) {
            if (listBuilder_ == null) {
                ensureListIsMutable();
                // Uses the library helper instead of List.addAll so that each incoming element is
                // checked for null.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, list_);
                onChanged();
            } else {
                listBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder clearList() {
            if (listBuilder_ == null) {
                // Reverts to the shared empty list and gives up ownership. The next write starts a
                // fresh copy.
                list_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                listBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public Builder removeList(int index) {
            if (listBuilder_ == null) {
                ensureListIsMutable();
                // Removes by position, and the entries after it shift down by one. Removing from
                // an adopted list copies it first, so the source message is untouched.
                list_.remove(index);
                onChanged();
            } else {
                listBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public alletec.GpsGetHistoryDate.List.Builder getListBuilder(
                int index) {
            // Requesting an element builder moves the field into listBuilder_, which owns the
            // elements from then on. Edits made through the returned builder show up at the next
            // build.
            return getListFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public alletec.GpsGetHistoryDate.ListOrBuilder getListOrBuilder(
                int index) {
            if (listBuilder_ == null) {
                return list_.get(index);
            } else {
                return listBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public java.util.List<? extends alletec.GpsGetHistoryDate.ListOrBuilder>
        getListOrBuilderList() {
            // Checks the field builder first. Its OrBuilder list can yield live nested builders,
            // so it reflects edits that have not yet been built.
            if (listBuilder_ != null) {
                return listBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(list_);
            }
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public alletec.GpsGetHistoryDate.List.Builder addListBuilder() {
            // Appends a new element that starts as the List default instance and returns its
            // builder for in-place editing.
            return getListFieldBuilder().addBuilder(
                    alletec.GpsGetHistoryDate.List.getDefaultInstance());
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public alletec.GpsGetHistoryDate.List.Builder addListBuilder(
                int index) {
            // index may equal the current count to append at the end. The new element starts as
            // the List default instance.
            return getListFieldBuilder().addBuilder(
                    index, alletec.GpsGetHistoryDate.List.getDefaultInstance());
        }

        /**
         * <pre>
         *历史轨迹数据列表
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.List.Builder>
        getListBuilderList() {
            // Returns one builder per element, moving every element into builder form. Edits
            // through these builders appear when this Resp is next built.
            return getListFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.List, alletec.GpsGetHistoryDate.List.Builder, alletec.GpsGetHistoryDate.ListOrBuilder>
        getListFieldBuilder() {
            // Creates the field builder lazily. It passes list_ together with whether this builder
            // owns it, so the field builder knows whether it may mutate the list or must copy it.
            // list_ is then nulled so there is a single owner.
            if (listBuilder_ == null) {
                listBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        alletec.GpsGetHistoryDate.List, alletec.GpsGetHistoryDate.List.Builder, alletec.GpsGetHistoryDate.ListOrBuilder>(
                        list_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                list_ = null;
            }
            return listBuilder_;
        }

        /**
         * Set directly while no field builder exists. It is null when countData is unset and also
         * once countDataBuilder_ has taken over.
         */
        private alletec.GpsGetHistoryDate.CountData countData_;
        /**
         * Created on demand: by getCountDataBuilder, by parsing field 2, or by the merge path of
         * mergeCountData. Disposed by clear and clearCountData.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                alletec.GpsGetHistoryDate.CountData, alletec.GpsGetHistoryDate.CountData.Builder, alletec.GpsGetHistoryDate.CountDataOrBuilder> countDataBuilder_;

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         *
         * @return Whether the countData field is set.
         */
        public boolean hasCountData() {
            // Presence in the builder is kept in bit 0x2, separate from the reference, because the
            // value may live inside countDataBuilder_ instead of countData_.
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         *
         * @return The countData.
         */
        public alletec.GpsGetHistoryDate.CountData getCountData() {
            if (countDataBuilder_ == null) {
                // Returns the default instance when unset, never null. With a field builder, its
                // current state is returned as a message.
                return countData_ == null ? alletec.GpsGetHistoryDate.CountData.getDefaultInstance() : countData_;
            } else {
                return countDataBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        public Builder setCountData(alletec.GpsGetHistoryDate.CountData value) {
            if (countDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                countData_ = value;
            } else {
                countDataBuilder_.setMessage(value);
            }
            // The bit is set on both paths, so hasCountData is true even when value equals the
            // CountData default instance.
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        public Builder setCountData(
                alletec.GpsGetHistoryDate.CountData.Builder builderForValue) {
            if (countDataBuilder_ == null) {
                // builderForValue is built immediately, which takes a snapshot of its current
                // state.
                countData_ = builderForValue.build();
            } else {
                countDataBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        public Builder mergeCountData(alletec.GpsGetHistoryDate.CountData value) {
            if (countDataBuilder_ == null) {
                // Merges field by field only when there is a real existing value: the bit is set,
                // the reference is non-null, and it is not the shared default instance. Otherwise
                // the incoming value simply replaces it; merging into an unset field behaves like
                // setCountData(value).
                if (((bitField0_ & 0x00000002) != 0) &&
                        countData_ != null &&
                        countData_ != alletec.GpsGetHistoryDate.CountData.getDefaultInstance()) {
                    // getCountDataBuilder moves the current value into the field builder and sets
                    // 0x2. The incoming fields are then layered on top of it.
                    getCountDataBuilder().mergeFrom(value);
                } else {
                    countData_ = value;
                }
            } else {
                countDataBuilder_.mergeFrom(value);
            }
            if (countData_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        public Builder clearCountData() {
            // Clears the presence bit, the value and any field builder together. A later
            // getCountDataBuilder then starts from the default instance.
            bitField0_ = (bitField0_ & ~0x00000002);
            countData_ = null;
            if (countDataBuilder_ != null) {
                countDataBuilder_.dispose();
                countDataBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        public alletec.GpsGetHistoryDate.CountData.Builder getCountDataBuilder() {
            // Marks the field present as a side effect, even if the caller never edits the
            // returned builder. hasCountData is then true, and the built message writes an empty
            // CountData.
            bitField0_ |= 0x00000002;
            onChanged();
            return getCountDataFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        public alletec.GpsGetHistoryDate.CountDataOrBuilder getCountDataOrBuilder() {
            if (countDataBuilder_ != null) {
                return countDataBuilder_.getMessageOrBuilder();
            } else {
                return countData_ == null ?
                        alletec.GpsGetHistoryDate.CountData.getDefaultInstance() : countData_;
            }
        }

        /**
         * <pre>
         *轨迹分析数据
         * </pre>
         *
         * <code>.GpsGetHistoryDate.CountData countData = 2;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                alletec.GpsGetHistoryDate.CountData, alletec.GpsGetHistoryDate.CountData.Builder, alletec.GpsGetHistoryDate.CountDataOrBuilder>
        getCountDataFieldBuilder() {
            // Seeds the field builder with getCountData(), which is the default instance when
            // unset. countData_ is then nulled so the field builder is the only holder.
            if (countDataBuilder_ == null) {
                countDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        alletec.GpsGetHistoryDate.CountData, alletec.GpsGetHistoryDate.CountData.Builder, alletec.GpsGetHistoryDate.CountDataOrBuilder>(
                        getCountData(),
                        getParentForChildren(),
                        isClean());
                countData_ = null;
            }
            return countDataBuilder_;
        }

        /**
         * Uses the same copy-on-write scheme as list_, with ownership marked by bit 0x4.
         */
        private java.util.List<alletec.GpsGetHistoryDate.AlarmData> alarmData_ =
                java.util.Collections.emptyList();

        /**
         * Copies before the first write whenever bit 0x4 is clear. For example, a list adopted
         * from a merged message is duplicated here, so that message stays unchanged.
         */
        private void ensureAlarmDataIsMutable() {
            if (!((bitField0_ & 0x00000004) != 0)) {
                alarmData_ = new java.util.ArrayList<alletec.GpsGetHistoryDate.AlarmData>(alarmData_);
                bitField0_ |= 0x00000004;
            }
        }

        /**
         * While non-null, this owns every AlarmData entry and alarmData_ is null.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.AlarmData, alletec.GpsGetHistoryDate.AlarmData.Builder, alletec.GpsGetHistoryDate.AlarmDataOrBuilder> alarmDataBuilder_;

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.AlarmData> getAlarmDataList() {
            if (alarmDataBuilder_ == null) {
                // Read-only view, so changes must go through the add, set and remove methods that
                // respect bit 0x4.
                return java.util.Collections.unmodifiableList(alarmData_);
            } else {
                return alarmDataBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public int getAlarmDataCount() {
            if (alarmDataBuilder_ == null) {
                return alarmData_.size();
            } else {
                return alarmDataBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public alletec.GpsGetHistoryDate.AlarmData getAlarmData(int index) {
            if (alarmDataBuilder_ == null) {
                return alarmData_.get(index);
            } else {
                return alarmDataBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder setAlarmData(
                int index, alletec.GpsGetHistoryDate.AlarmData value) {
            if (alarmDataBuilder_ == null) {
                // Null is refused before ensureAlarmDataIsMutable runs, so a rejected call leaves
                // the list and its ownership bit as they were.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAlarmDataIsMutable();
                alarmData_.set(index, value);
                onChanged();
            } else {
                alarmDataBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder setAlarmData(
                int index, alletec.GpsGetHistoryDate.AlarmData.Builder builderForValue) {
            if (alarmDataBuilder_ == null) {
                ensureAlarmDataIsMutable();
                // Builds builderForValue first, so the stored entry is a fixed message and not a
                // live builder.
                alarmData_.set(index, builderForValue.build());
                onChanged();
            } else {
                alarmDataBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder addAlarmData(alletec.GpsGetHistoryDate.AlarmData value) {
            if (alarmDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAlarmDataIsMutable();
                // Appends at the end. After buildPartial, the first append copies the list handed
                // to the message.
                alarmData_.add(value);
                onChanged();
            } else {
                alarmDataBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder addAlarmData(
                int index, alletec.GpsGetHistoryDate.AlarmData value) {
            if (alarmDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAlarmDataIsMutable();
                // Inserts before the entry at index. With 2 entries, index 2 appends and index 3
                // throws.
                alarmData_.add(index, value);
                onChanged();
            } else {
                alarmDataBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder addAlarmData(
                alletec.GpsGetHistoryDate.AlarmData.Builder builderForValue) {
            if (alarmDataBuilder_ == null) {
                ensureAlarmDataIsMutable();
                alarmData_.add(builderForValue.build());
                onChanged();
            } else {
                alarmDataBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder addAlarmData(
                int index, alletec.GpsGetHistoryDate.AlarmData.Builder builderForValue) {
            if (alarmDataBuilder_ == null) {
                ensureAlarmDataIsMutable();
                alarmData_.add(index, builderForValue.build());
                onChanged();
            } else {
                alarmDataBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder addAllAlarmData(
                Iterable<? extends alletec.GpsGetHistoryDate.AlarmData> values) {
            if (alarmDataBuilder_ == null) {
                ensureAlarmDataIsMutable();
                // The library helper checks every incoming element for null, unlike a plain
                // ArrayList addAll.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, alarmData_);
                onChanged();
            } else {
                alarmDataBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder clearAlarmData() {
            if (alarmDataBuilder_ == null) {
                // Drops ownership and returns to the shared empty list rather than clearing in
                // place, because the current list may be shared with a built message.
                alarmData_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
            } else {
                alarmDataBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public Builder removeAlarmData(int index) {
            if (alarmDataBuilder_ == null) {
                ensureAlarmDataIsMutable();
                alarmData_.remove(index);
                onChanged();
            } else {
                alarmDataBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public alletec.GpsGetHistoryDate.AlarmData.Builder getAlarmDataBuilder(
                int index) {
            // Moves alarmData into field-builder mode for good. The returned builder edits the
            // entry in place until the next build.
            return getAlarmDataFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public alletec.GpsGetHistoryDate.AlarmDataOrBuilder getAlarmDataOrBuilder(
                int index) {
            if (alarmDataBuilder_ == null) {
                return alarmData_.get(index);
            } else {
                return alarmDataBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public java.util.List<? extends alletec.GpsGetHistoryDate.AlarmDataOrBuilder>
        getAlarmDataOrBuilderList() {
            if (alarmDataBuilder_ != null) {
                return alarmDataBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(alarmData_);
            }
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public alletec.GpsGetHistoryDate.AlarmData.Builder addAlarmDataBuilder() {
            // Appends a default AlarmData and returns its builder. The entry is present even if
            // the builder is never edited.
            return getAlarmDataFieldBuilder().addBuilder(
                    alletec.GpsGetHistoryDate.AlarmData.getDefaultInstance());
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public alletec.GpsGetHistoryDate.AlarmData.Builder addAlarmDataBuilder(
                int index) {
            return getAlarmDataFieldBuilder().addBuilder(
                    index, alletec.GpsGetHistoryDate.AlarmData.getDefaultInstance());
        }

        /**
         * <pre>
         *报警信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.AlarmData alarmData = 3;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.AlarmData.Builder>
        getAlarmDataBuilderList() {
            return getAlarmDataFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.AlarmData, alletec.GpsGetHistoryDate.AlarmData.Builder, alletec.GpsGetHistoryDate.AlarmDataOrBuilder>
        getAlarmDataFieldBuilder() {
            // Hands alarmData_ and its ownership flag to the new field builder, then nulls
            // alarmData_ to keep one owner.
            if (alarmDataBuilder_ == null) {
                alarmDataBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        alletec.GpsGetHistoryDate.AlarmData, alletec.GpsGetHistoryDate.AlarmData.Builder, alletec.GpsGetHistoryDate.AlarmDataOrBuilder>(
                        alarmData_,
                        ((bitField0_ & 0x00000004) != 0),
                        getParentForChildren(),
                        isClean());
                alarmData_ = null;
            }
            return alarmDataBuilder_;
        }

        /**
         * Copy-on-write list for field 4, owned when bit 0x8 is set.
         */
        private java.util.List<alletec.GpsGetHistoryDate.StopData> stopData_ =
                java.util.Collections.emptyList();

        private void ensureStopDataIsMutable() {
            // Without bit 0x8, stopData_ may be shared with a built message or be the empty
            // singleton, so it is copied before the first change.
            if (!((bitField0_ & 0x00000008) != 0)) {
                stopData_ = new java.util.ArrayList<alletec.GpsGetHistoryDate.StopData>(stopData_);
                bitField0_ |= 0x00000008;
            }
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.StopData, alletec.GpsGetHistoryDate.StopData.Builder, alletec.GpsGetHistoryDate.StopDataOrBuilder> stopDataBuilder_;

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.StopData> getStopDataList() {
            if (stopDataBuilder_ == null) {
                // A read-only view. Direct edits are blocked so that ownership bit 0x8 stays
                // accurate.
                return java.util.Collections.unmodifiableList(stopData_);
            } else {
                return stopDataBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public int getStopDataCount() {
            if (stopDataBuilder_ == null) {
                return stopData_.size();
            } else {
                return stopDataBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public alletec.GpsGetHistoryDate.StopData getStopData(int index) {
            if (stopDataBuilder_ == null) {
                return stopData_.get(index);
            } else {
                return stopDataBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder setStopData(
                int index, alletec.GpsGetHistoryDate.StopData value) {
            if (stopDataBuilder_ == null) {
                if (value == null) {
                    // Null is refused up front on the plain-list path, before any copy is made.
                    throw new NullPointerException();
                }
                ensureStopDataIsMutable();
                stopData_.set(index, value);
                onChanged();
            } else {
                stopDataBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder setStopData(
                int index, alletec.GpsGetHistoryDate.StopData.Builder builderForValue) {
            if (stopDataBuilder_ == null) {
                ensureStopDataIsMutable();
                // The stored value is builderForValue.build(), a snapshot taken now.
                stopData_.set(index, builderForValue.build());
                onChanged();
            } else {
                stopDataBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder addStopData(alletec.GpsGetHistoryDate.StopData value) {
            if (stopDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStopDataIsMutable();
                stopData_.add(value);
                onChanged();
            } else {
                stopDataBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder addStopData(
                int index, alletec.GpsGetHistoryDate.StopData value) {
            if (stopDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStopDataIsMutable();
                // Inserts before position index, shifting later entries up by one.
                stopData_.add(index, value);
                onChanged();
            } else {
                stopDataBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder addStopData(
                alletec.GpsGetHistoryDate.StopData.Builder builderForValue) {
            if (stopDataBuilder_ == null) {
                ensureStopDataIsMutable();
                stopData_.add(builderForValue.build());
                onChanged();
            } else {
                stopDataBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder addStopData(
                int index, alletec.GpsGetHistoryDate.StopData.Builder builderForValue) {
            if (stopDataBuilder_ == null) {
                ensureStopDataIsMutable();
                stopData_.add(index, builderForValue.build());
                onChanged();
            } else {
                stopDataBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder addAllStopData(
                Iterable<? extends alletec.GpsGetHistoryDate.StopData> values) {
            if (stopDataBuilder_ == null) {
                ensureStopDataIsMutable();
                // Adds every element in iteration order after the existing ones, with each element
                // checked for null by the library helper.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, stopData_);
                onChanged();
            } else {
                stopDataBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder clearStopData() {
            if (stopDataBuilder_ == null) {
                // Resets to the shared empty list and clears bit 0x8. A list already given to a
                // built message is left intact.
                stopData_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
            } else {
                stopDataBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public Builder removeStopData(int index) {
            if (stopDataBuilder_ == null) {
                ensureStopDataIsMutable();
                // Copies first if the list is not owned, then removes, so a previously built Resp
                // keeps its stop entries.
                stopData_.remove(index);
                onChanged();
            } else {
                stopDataBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public alletec.GpsGetHistoryDate.StopData.Builder getStopDataBuilder(
                int index) {
            // Switches stopData to field-builder mode. The element at index becomes editable in
            // place.
            return getStopDataFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public alletec.GpsGetHistoryDate.StopDataOrBuilder getStopDataOrBuilder(
                int index) {
            if (stopDataBuilder_ == null) {
                return stopData_.get(index);
            } else {
                return stopDataBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public java.util.List<? extends alletec.GpsGetHistoryDate.StopDataOrBuilder>
        getStopDataOrBuilderList() {
            if (stopDataBuilder_ != null) {
                return stopDataBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(stopData_);
            }
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public alletec.GpsGetHistoryDate.StopData.Builder addStopDataBuilder() {
            // Appends a default StopData and returns a builder for it.
            return getStopDataFieldBuilder().addBuilder(
                    alletec.GpsGetHistoryDate.StopData.getDefaultInstance());
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public alletec.GpsGetHistoryDate.StopData.Builder addStopDataBuilder(
                int index) {
            return getStopDataFieldBuilder().addBuilder(
                    index, alletec.GpsGetHistoryDate.StopData.getDefaultInstance());
        }

        /**
         * <pre>
         *停留点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.StopData stopData = 4;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.StopData.Builder>
        getStopDataBuilderList() {
            return getStopDataFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.StopData, alletec.GpsGetHistoryDate.StopData.Builder, alletec.GpsGetHistoryDate.StopDataOrBuilder>
        getStopDataFieldBuilder() {
            // Creates the field builder from stopData_ and the 0x8 ownership flag, then nulls
            // stopData_.
            if (stopDataBuilder_ == null) {
                stopDataBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        alletec.GpsGetHistoryDate.StopData, alletec.GpsGetHistoryDate.StopData.Builder, alletec.GpsGetHistoryDate.StopDataOrBuilder>(
                        stopData_,
                        ((bitField0_ & 0x00000008) != 0),
                        getParentForChildren(),
                        isClean());
                stopData_ = null;
            }
            return stopDataBuilder_;
        }

        /**
         * Copy-on-write list for field 5, owned when bit 0x10 is set.
         */
        private java.util.List<alletec.GpsGetHistoryDate.OverspeedData> overspeedData_ =
                java.util.Collections.emptyList();

        private void ensureOverspeedDataIsMutable() {
            // Bit 0x10 marks overspeedData_ as a private ArrayList. Until it is set, the first
            // write copies the current entries.
            if (!((bitField0_ & 0x00000010) != 0)) {
                overspeedData_ = new java.util.ArrayList<alletec.GpsGetHistoryDate.OverspeedData>(overspeedData_);
                bitField0_ |= 0x00000010;
            }
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.OverspeedData, alletec.GpsGetHistoryDate.OverspeedData.Builder, alletec.GpsGetHistoryDate.OverspeedDataOrBuilder> overspeedDataBuilder_;

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.OverspeedData> getOverspeedDataList() {
            if (overspeedDataBuilder_ == null) {
                // A read-only view of the current entries. All writes go through the methods
                // below.
                return java.util.Collections.unmodifiableList(overspeedData_);
            } else {
                return overspeedDataBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public int getOverspeedDataCount() {
            if (overspeedDataBuilder_ == null) {
                return overspeedData_.size();
            } else {
                return overspeedDataBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public alletec.GpsGetHistoryDate.OverspeedData getOverspeedData(int index) {
            if (overspeedDataBuilder_ == null) {
                return overspeedData_.get(index);
            } else {
                return overspeedDataBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder setOverspeedData(
                int index, alletec.GpsGetHistoryDate.OverspeedData value) {
            if (overspeedDataBuilder_ == null) {
                // Null is refused before the list is touched.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureOverspeedDataIsMutable();
                overspeedData_.set(index, value);
                onChanged();
            } else {
                overspeedDataBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder setOverspeedData(
                int index, alletec.GpsGetHistoryDate.OverspeedData.Builder builderForValue) {
            if (overspeedDataBuilder_ == null) {
                ensureOverspeedDataIsMutable();
                // builderForValue is built now, so its later edits do not affect the stored entry.
                overspeedData_.set(index, builderForValue.build());
                onChanged();
            } else {
                overspeedDataBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder addOverspeedData(alletec.GpsGetHistoryDate.OverspeedData value) {
            if (overspeedDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureOverspeedDataIsMutable();
                overspeedData_.add(value);
                onChanged();
            } else {
                overspeedDataBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder addOverspeedData(
                int index, alletec.GpsGetHistoryDate.OverspeedData value) {
            if (overspeedDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureOverspeedDataIsMutable();
                // An index equal to the count appends, and a larger one throws
                // IndexOutOfBoundsException.
                overspeedData_.add(index, value);
                onChanged();
            } else {
                overspeedDataBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder addOverspeedData(
                alletec.GpsGetHistoryDate.OverspeedData.Builder builderForValue) {
            if (overspeedDataBuilder_ == null) {
                ensureOverspeedDataIsMutable();
                overspeedData_.add(builderForValue.build());
                onChanged();
            } else {
                overspeedDataBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder addOverspeedData(
                int index, alletec.GpsGetHistoryDate.OverspeedData.Builder builderForValue) {
            if (overspeedDataBuilder_ == null) {
                ensureOverspeedDataIsMutable();
                overspeedData_.add(index, builderForValue.build());
                onChanged();
            } else {
                overspeedDataBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder addAllOverspeedData(
                Iterable<? extends alletec.GpsGetHistoryDate.OverspeedData> values) {
            if (overspeedDataBuilder_ == null) {
                ensureOverspeedDataIsMutable();
                // Appends all values after the existing entries, checking each one for null.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, overspeedData_);
                onChanged();
            } else {
                overspeedDataBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder clearOverspeedData() {
            if (overspeedDataBuilder_ == null) {
                // Back to the shared empty list with bit 0x10 cleared.
                overspeedData_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
            } else {
                overspeedDataBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public Builder removeOverspeedData(int index) {
            if (overspeedDataBuilder_ == null) {
                ensureOverspeedDataIsMutable();
                // Positions after index shift down by one. The list is copied first if it was not
                // owned.
                overspeedData_.remove(index);
                onChanged();
            } else {
                overspeedDataBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public alletec.GpsGetHistoryDate.OverspeedData.Builder getOverspeedDataBuilder(
                int index) {
            // Enters field-builder mode. The returned builder edits the entry at index in place.
            return getOverspeedDataFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public alletec.GpsGetHistoryDate.OverspeedDataOrBuilder getOverspeedDataOrBuilder(
                int index) {
            if (overspeedDataBuilder_ == null) {
                return overspeedData_.get(index);
            } else {
                return overspeedDataBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public java.util.List<? extends alletec.GpsGetHistoryDate.OverspeedDataOrBuilder>
        getOverspeedDataOrBuilderList() {
            if (overspeedDataBuilder_ != null) {
                return overspeedDataBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(overspeedData_);
            }
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public alletec.GpsGetHistoryDate.OverspeedData.Builder addOverspeedDataBuilder() {
            // Adds a default OverspeedData at the end and returns its builder.
            return getOverspeedDataFieldBuilder().addBuilder(
                    alletec.GpsGetHistoryDate.OverspeedData.getDefaultInstance());
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public alletec.GpsGetHistoryDate.OverspeedData.Builder addOverspeedDataBuilder(
                int index) {
            return getOverspeedDataFieldBuilder().addBuilder(
                    index, alletec.GpsGetHistoryDate.OverspeedData.getDefaultInstance());
        }

        /**
         * <pre>
         *超速点信息数据
         * </pre>
         *
         * <code>repeated .GpsGetHistoryDate.OverspeedData overspeedData = 5;</code>
         */
        public java.util.List<alletec.GpsGetHistoryDate.OverspeedData.Builder>
        getOverspeedDataBuilderList() {
            return getOverspeedDataFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                alletec.GpsGetHistoryDate.OverspeedData, alletec.GpsGetHistoryDate.OverspeedData.Builder, alletec.GpsGetHistoryDate.OverspeedDataOrBuilder>
        getOverspeedDataFieldBuilder() {
            // Passes overspeedData_ and the 0x10 ownership flag to the field builder, then nulls
            // overspeedData_.
            if (overspeedDataBuilder_ == null) {
                overspeedDataBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        alletec.GpsGetHistoryDate.OverspeedData, alletec.GpsGetHistoryDate.OverspeedData.Builder, alletec.GpsGetHistoryDate.OverspeedDataOrBuilder>(
                        overspeedData_,
                        ((bitField0_ & 0x00000010) != 0),
                        getParentForChildren(),
                        isClean());
                overspeedData_ = null;
            }
            return overspeedDataBuilder_;
        }

        /**
         * The builder's copy of field 6. buildPartial0 copies it into the result only when bit
         * 0x20 is set.
         */
        private long total_;

        /**
         * <pre>
         *获取的数量
         * </pre>
         *
         * <code>int64 total = 6;</code>
         *
         * @return The total.
         */
        @Override
        public long getTotal() {
            return total_;
        }

        /**
         * <pre>
         *获取的数量
         * </pre>
         *
         * <code>int64 total = 6;</code>
         *
         * @param value The total to set.
         * @return This builder for chaining.
         */
        public Builder setTotal(long value) {

            // Any long is accepted, including 0 and negative values. A negative value costs ten
            // varint bytes on the wire.
            total_ = value;
            // Sets 0x20 even for 0, which makes buildPartial0 copy the value. The outcome is the
            // same as leaving it unset, because the message default is also 0.
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *获取的数量
         * </pre>
         *
         * <code>int64 total = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTotal() {
            // Clears the bit and the value together, so buildPartial0 leaves the message's total
            // at 0.
            bitField0_ = (bitField0_ & ~0x00000020);
            total_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:GpsGetHistoryDate.Resp)
    }

    // @@protoc_insertion_point(class_scope:GpsGetHistoryDate.Resp)
    private static final alletec.GpsGetHistoryDate.Resp DEFAULT_INSTANCE;

    static {
        // Created once by the private no-argument constructor. newBuilder, toBuilder and
        // getDefaultInstance all rely on this one shared object, and mergeFrom recognizes it by
        // identity.
        DEFAULT_INSTANCE = new alletec.GpsGetHistoryDate.Resp();
    }

    public static alletec.GpsGetHistoryDate.Resp getDefaultInstance() {
        // Returns the same immutable object on every call.
        return DEFAULT_INSTANCE;
    }

    /**
     * The parser shared by every parseFrom overload and by getParserForType. It creates a fresh
     * Builder for each call and keeps no fields of its own.
     */
    private static final com.google.protobuf.Parser<Resp>
            PARSER = new com.google.protobuf.AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                // Reads until the end of input or an end-group tag, as decided in
                // Builder.mergeFrom.
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On failure, whatever was parsed before the error is built and attached to the
                // exception, so callers can still inspect the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Uninitialized-message errors are converted to the same protocol exception type,
                // again with the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped, so parsePartialFrom only ever throws
                // InvalidProtocolBufferException.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the isInitialized check. For this type, build would give the same
            // result because isInitialized is always true.
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<Resp> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<Resp> getParserForType() {
        return PARSER;
    }

    @Override
    public alletec.GpsGetHistoryDate.Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
