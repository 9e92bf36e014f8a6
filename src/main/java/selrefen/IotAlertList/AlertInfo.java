/*
 * Holds one protobuf message of type IotAlertList.AlertInfo with fourteen fields: int32 and int64
 * scalars, packed repeated int64 and float lists, a repeated string list, a bytes value and a
 * UTF-8 string. Messages other than the shared empty default are produced by the nested Builder,
 * either through its setters or through its stream mergeFrom, which decodes wire tags into builder
 * fields and sets one bit per touched field so that buildPartial0 copies just those fields across.
 * Serialization calls getSerializedSize before writing, because writeTo reuses the packed-list
 * byte lengths that the size pass caches. Descriptors and reflection tables come from
 * IotAlertListProto, and every static parse method goes through the single PARSER instance.
 */
package selrefen.IotAlertList;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.List;

/**
 * Read-only message view: each getter returns the value held in its trailing-underscore field, and
 * a field the builder never set keeps the zero, empty-list, empty-bytes or empty-string default
 * from its initializer.
 */
public final class AlertInfo extends GeneratedMessageV3 implements
        AlertInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use AlertInfo.newBuilder() to construct.
    private AlertInfo(GeneratedMessageV3.Builder<?> builder) {
        // Called from Builder.buildPartial; field initializers still run before buildPartial0
        // fills anything in, so a field whose builder bit is clear ends up with its default value.
        super(builder);
    }
    /**
     * Backs DEFAULT_INSTANCE and newInstance, assigning the same empty defaults that the field
     * initializers give.
     */
    private AlertInfo() {
        pint_ = emptyLongList();
        pfloat_ = emptyFloatList();
        pstr_ = LazyStringArrayList.emptyList();
        pbs_ = ByteString.EMPTY;
        uid_ = "";
    }
    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a new empty message, separate from DEFAULT_INSTANCE, for the protobuf runtime to
        // fill.
        return new AlertInfo();
    }
    public static AlertInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message, so several
        // messages can be read one after another from the same stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static AlertInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static AlertInfo parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Undelimited form: parsing runs until the input ends, so the input must hold exactly one
        // message and no trailing data from another one.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static AlertInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static AlertInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static AlertInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Same as the other stream parsers, without an extension registry; the stream is read to
        // its end.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Shared descriptor for this message type, also returned by the builder's getDescriptor
        // and getDescriptorForType.
        return IotAlertListProto.internal_static_IotAlertList_AlertInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflection accessors to this class and its
        // Builder on first use; later calls return the already bound table.
        return IotAlertListProto.internal_static_IotAlertList_AlertInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(AlertInfo.class, Builder.class);
    }

    public static final int CID_FIELD_NUMBER = 1;
    /**
     * Written to the wire only when non-zero, so after a round trip a cid of 0 and a cid that was
     * never set cannot be told apart.
     */
    private int cid_ = 0;
    /**
     * <code>int32 cid = 1;</code>
     * @return The cid.
     */
    @Override
    public int getCid() {
        return cid_;
    }



    public static final int PINT_FIELD_NUMBER = 2;
    /**
     * Byte length of the packed pint payload, excluding its tag and length prefix; stays -1 until
     * getSerializedSize runs, and writeTo depends on it having been filled.
     */
    private int pintMemoizedSerializedSize = -1;
    private Internal.LongList pint_ = emptyLongList();
    /**
     * <code>repeated int64 pint = 2;</code>
     * @return A list containing the pint.
     */
    @Override
    public List<Long>
    getPintList() {
        // Returns the internal list itself rather than a copy; the builder freezes a list before
        // handing it to a message, so callers cannot modify it through this view.
        return pint_;
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @return The count of pint.
     */
    public int getPintCount() {
        return pint_.size();
    }
    /**
     * <code>repeated int64 pint = 2;</code>
     * @param index The index of the element to return.
     * @return The pint at the given index.
     */
    public long getPint(int index) {
        // An index outside 0 to getPintCount()-1 throws IndexOutOfBoundsException from the backing
        // list.
        return pint_.getLong(index);
    }


    public static final int PFLOAT_FIELD_NUMBER = 3;
    /**
     * Same role as pintMemoizedSerializedSize, for the packed float payload: four bytes per
     * element, cached by getSerializedSize for writeTo.
     */
    private int pfloatMemoizedSerializedSize = -1;
    private Internal.FloatList pfloat_ = emptyFloatList();
    /**
     * <code>repeated float pfloat = 3;</code>
     * @return A list containing the pfloat.
     */
    @Override
    public List<Float>
    getPfloatList() {
        return pfloat_;
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @return The count of pfloat.
     */
    public int getPfloatCount() {
        return pfloat_.size();
    }
    /**
     * <code>repeated float pfloat = 3;</code>
     * @param index The index of the element to return.
     * @return The pfloat at the given index.
     */
    public float getPfloat(int index) {
        return pfloat_.getFloat(index);
    }


    public static final int PSTR_FIELD_NUMBER = 4;
    /**
     * Elements can be stored either as String or as raw UTF-8 bytes; getPstr decodes on demand,
     * while serialization uses getRaw so no conversion is forced.
     */
    private com.google.protobuf.LazyStringArrayList pstr_
            = com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * <code>repeated string pstr = 4;</code>
     * @return A list containing the pstr.
     */
    public com.google.protobuf.ProtocolStringList
    getPstrList() {
        return pstr_;
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @return The count of pstr.
     */
    public int getPstrCount() {
        return pstr_.size();
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param index The index of the element to return.
     * @return The pstr at the given index.
     */
    public String getPstr(int index) {
        return pstr_.get(index);
    }
    /**
     * <code>repeated string pstr = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the pstr at the given index.
     */
    public com.google.protobuf.ByteString
    getPstrBytes(int index) {
        // Gives the UTF-8 encoding of one element, converting from String if the element is held
        // in that form.
        return pstr_.getByteString(index);
    }

    public static final int PBS_FIELD_NUMBER = 5;
    /**
     * Written only when it has at least one byte; an empty value is the same as unset on the wire.
     */
    private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes pbs = 5;</code>
     * @return The pbs.
     */
    public com.google.protobuf.ByteString getPbs() {
        return pbs_;
    }

    /**
     * The scalar fields from here to chanNum follow one pattern: a field-number constant, a field
     * defaulting to zero, and a getter that returns it, with zero values skipped when writing.
     */
    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    private long timestamp_ = 0L;
    /**
     * <code>int64 timestamp = 6;</code>
     * @return The timestamp.
     */
    public long getTimestamp() {
        return timestamp_;
    }

    public static final int CS_STATE_FIELD_NUMBER = 7;
    private int csState_ = 0;
    /**
     * <code>int32 cs_state = 7;</code>
     * @return The csState.
     */
    public int getCsState() {
        return csState_;
    }

    public static final int VIDEO_DURATION_FIELD_NUMBER = 8;
    private long videoDuration_ = 0L;
    /**
     * <code>int64 video_duration = 8;</code>
     * @return The videoDuration.
     */
    public long getVideoDuration() {
        return videoDuration_;
    }

    public static final int PICK_UP_FIELD_NUMBER = 9;
    private int pickUp_ = 0;
    /**
     * <code>int32 pick_up = 9;</code>
     * @return The pickUp.
     */
    public int getPickUp() {
        return pickUp_;
    }

    public static final int IMG_LENGTH_FIELD_NUMBER = 10;
    private int imgLength_ = 0;
    /**
     * <code>int32 img_length = 10;</code>
     * @return The imgLength.
     */
    public int getImgLength() {
        return imgLength_;
    }

    public static final int CLOUDS_SIZE_FIELD_NUMBER = 11;
    private int cloudsSize_ = 0;
    /**
     * <code>int32 clouds_size = 11;</code>
     * @return The cloudsSize.
     */
    public int getCloudsSize() {
        return cloudsSize_;
    }

    public static final int IMG_FACE_FIELD_NUMBER = 12;
    private int imgFace_ = 0;
    /**
     * <code>int32 img_face = 12;</code>
     * @return The imgFace.
     */
    public int getImgFace() {
        return imgFace_;
    }

    public static final int UID_FIELD_NUMBER = 14;
    @SuppressWarnings("serial")
    private volatile Object uid_ = "";
    /**
     * <code>string uid = 14;</code>
     * @return The uid.
     */
    @Override
    public String getUid() {
        Object ref = uid_;
        // Already decoded: the String is returned as is with no work.
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            // Bytes from the wire are decoded from UTF-8 once, then the String replaces the bytes
            // in uid_ so later calls skip decoding.
            String s = bs.toStringUtf8();
            uid_ = s;
            return s;
        }
    }
    /**
     * <code>string uid = 14;</code>
     * @return The bytes for uid.
     */
    @Override
    public com.google.protobuf.ByteString
    getUidBytes() {
        Object ref = uid_;
        if (ref instanceof String) {
            // Encodes the String form to UTF-8 and caches the bytes in uid_, the reverse of
            // getUid; alternating calls keep converting back and forth.
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            uid_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int CHAN_NUM_FIELD_NUMBER = 15;
    private long chanNum_ = 0L;
    /**
     * <code>int64 chan_num = 15;</code>
     * @return The chanNum.
     */
    @Override
    public long getChanNum() {
        return chanNum_;
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message has no required fields, so the first check succeeds and stores 1 for every
        // later call.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Must run first: it fills pintMemoizedSerializedSize and pfloatMemoizedSerializedSize,
        // which the packed headers below write as their length prefixes; the returned total is not
        // needed here.
        getSerializedSize();
        // Scalars are skipped at zero. Example: cid 5 writes tag byte 8 (field 1 shifted left by
        // three, wire type 0) then varint 5, two bytes in all.
        if (cid_ != 0) {
            output.writeInt32(1, cid_);
        }
        // Packed form: tag 18 is field 2 with wire type 2 (2<<3|2), then the cached payload
        // length, then the raw varints with no tag per element.
        if (getPintList().size() > 0) {
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(pintMemoizedSerializedSize);
        }
        for (int i = 0; i < pint_.size(); i++) {
            output.writeInt64NoTag(pint_.getLong(i));
        }
        // Tag 26 is field 3 with wire type 2 (3<<3|2); each float after it is a fixed four-byte
        // value.
        if (getPfloatList().size() > 0) {
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(pfloatMemoizedSerializedSize);
        }
        for (int i = 0; i < pfloat_.size(); i++) {
            output.writeFloatNoTag(pfloat_.getFloat(i));
        }
        // Strings are never packed: every element, empty ones included, gets its own tag 34 and
        // length prefix.
        for (int i = 0; i < pstr_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, pstr_.getRaw(i));
        }
        // The bytes field is field 5 written length-delimited, tag 42.
        if (!pbs_.isEmpty()) {
            output.writeBytes(5, pbs_);
        }
        if (timestamp_ != 0L) {
            output.writeInt64(6, timestamp_);
        }
        if (csState_ != 0) {
            output.writeInt32(7, csState_);
        }
        if (videoDuration_ != 0L) {
            output.writeInt64(8, videoDuration_);
        }
        if (pickUp_ != 0) {
            output.writeInt32(9, pickUp_);
        }
        if (imgLength_ != 0) {
            output.writeInt32(10, imgLength_);
        }
        if (cloudsSize_ != 0) {
            output.writeInt32(11, cloudsSize_);
        }
        if (imgFace_ != 0) {
            output.writeInt32(12, imgFace_);
        }
        // isStringEmpty handles both the String and the ByteString form of uid_, so no conversion
        // happens just to test emptiness.
        if (!GeneratedMessageV3.isStringEmpty(uid_)) {
            GeneratedMessageV3.writeString(output, 14, uid_);
        }
        if (chanNum_ != 0L) {
            output.writeInt64(15, chanNum_);
        }
        // Unknown fields kept from parsing are appended last, so data for fields this class does
        // not declare survives a parse and re-serialize cycle.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message never changes after building, so a
        // cached size stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (cid_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, cid_);
        }
        {
            int dataSize = 0;
            // Each int64 varint takes between 1 and 10 bytes, and any negative value takes the
            // full 10.
            for (int i = 0; i < pint_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt64SizeNoTag(pint_.getLong(i));
            }
            size += dataSize;
            // Tag and length prefix are counted only for a non-empty list. Example: pint [1, 300]
            // gives dataSize 1+2=3, plus 1 tag byte and 1 length byte, 5 bytes in all.
            if (!getPintList().isEmpty()) {
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Cached for writeTo, which writes this number as the packed length prefix.
            pintMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            // Floats are fixed width, so no per-element loop is needed: three floats give 12 data
            // bytes, 14 once the tag and length bytes are added.
            dataSize = 4 * getPfloatList().size();
            size += dataSize;
            if (!getPfloatList().isEmpty()) {
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            pfloatMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < pstr_.size(); i++) {
                // Each element adds its length varint plus its UTF-8 bytes.
                dataSize += computeStringSizeNoTag(pstr_.getRaw(i));
            }
            size += dataSize;
            // One tag byte per element, since tag 34 fits in a single byte. Example: ["ab", ""]
            // gives (1+2)+(1+0)=4 data bytes plus 2 tag bytes, 6 bytes.
            size += 1 * getPstrList().size();
        }
        if (!pbs_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(5, pbs_);
        }
        if (timestamp_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, timestamp_);
        }
        if (csState_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, csState_);
        }
        if (videoDuration_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(8, videoDuration_);
        }
        if (pickUp_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(9, pickUp_);
        }
        if (imgLength_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(10, imgLength_);
        }
        if (cloudsSize_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(11, cloudsSize_);
        }
        if (imgFace_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(12, imgFace_);
        }
        if (!GeneratedMessageV3.isStringEmpty(uid_)) {
            size += GeneratedMessageV3.computeStringSize(14, uid_);
        }
        if (chanNum_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(15, chanNum_);
        }
        // Unknown fields count toward the size because writeTo writes them too.
        size += getUnknownFields().getSerializedSize();
        // Cached so repeated writes and size queries reuse the total instead of walking the fields
        // again.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AlertInfo)) {
            // Anything that is not an AlertInfo is passed to the superclass comparison instead of
            // being rejected here.
            return super.equals(obj);
        }
        AlertInfo other = (AlertInfo) obj;

        // Compares every field by value, lists element by element, so two messages with the same
        // content are equal however they were built; unknown fields must match too.
        if (getCid()
                != other.getCid()) return false;
        if (!getPintList()
                .equals(other.getPintList())) return false;
        if (!getPfloatList()
                .equals(other.getPfloatList())) return false;
        if (!getPstrList()
                .equals(other.getPstrList())) return false;
        if (!getPbs()
                .equals(other.getPbs())) return false;
        if (getTimestamp()
                != other.getTimestamp()) return false;
        if (getCsState()
                != other.getCsState()) return false;
        if (getVideoDuration()
                != other.getVideoDuration()) return false;
        if (getPickUp()
                != other.getPickUp()) return false;
        if (getImgLength()
                != other.getImgLength()) return false;
        if (getCloudsSize()
                != other.getCloudsSize()) return false;
        if (getImgFace()
                != other.getImgFace()) return false;
        // Compares decoded strings, so one side holding bytes and the other a String still compare
        // by content; getUid may cache the decoded form on both.
        if (!getUid()
                .equals(other.getUid())) return false;
        if (getChanNum()
                != other.getChanNum()) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero doubles as the not-yet-computed marker, so a message whose hash happens to work out
        // to exactly 0 is rehashed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The seed mixes in the descriptor, then each field adds its field number and its value
        // through the 37 and 53 multipliers.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CID_FIELD_NUMBER;
        hash = (53 * hash) + getCid();
        // Repeated fields add to the hash only when non-empty, whereas scalar fields always add,
        // even at zero.
        if (getPintCount() > 0) {
            hash = (37 * hash) + PINT_FIELD_NUMBER;
            hash = (53 * hash) + getPintList().hashCode();
        }
        if (getPfloatCount() > 0) {
            hash = (37 * hash) + PFLOAT_FIELD_NUMBER;
            hash = (53 * hash) + getPfloatList().hashCode();
        }
        if (getPstrCount() > 0) {
            hash = (37 * hash) + PSTR_FIELD_NUMBER;
            hash = (53 * hash) + getPstrList().hashCode();
        }
        hash = (37 * hash) + PBS_FIELD_NUMBER;
        hash = (53 * hash) + getPbs().hashCode();
        hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
        // hashLong folds the 64-bit value into an int before it is mixed in.
        hash = (53 * hash) + Internal.hashLong(
                getTimestamp());
        hash = (37 * hash) + CS_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getCsState();
        hash = (37 * hash) + VIDEO_DURATION_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getVideoDuration());
        hash = (37 * hash) + PICK_UP_FIELD_NUMBER;
        hash = (53 * hash) + getPickUp();
        hash = (37 * hash) + IMG_LENGTH_FIELD_NUMBER;
        hash = (53 * hash) + getImgLength();
        hash = (37 * hash) + CLOUDS_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getCloudsSize();
        hash = (37 * hash) + IMG_FACE_FIELD_NUMBER;
        hash = (53 * hash) + getImgFace();
        hash = (37 * hash) + UID_FIELD_NUMBER;
        hash = (53 * hash) + getUid().hashCode();
        hash = (37 * hash) + CHAN_NUM_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChanNum());
        // Unknown fields enter the hash as well, matching equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static AlertInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The in-memory parsers throw InvalidProtocolBufferException for malformed input rather
        // than a plain IOException.
        return PARSER.parseFrom(data);
    }
    public static AlertInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AlertInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parses a ByteString holding exactly one message, with no length prefix.
        return PARSER.parseFrom(data);
    }
    public static AlertInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AlertInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parses a byte array holding exactly one message, with no length prefix.
        return PARSER.parseFrom(data);
    }
    public static AlertInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the shortcut for the default instance and returns a
        // bare new Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AlertInfo prototype) {
        // Starts from an empty builder and merges the prototype, so only the prototype's
        // non-default fields and non-empty lists are copied in.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it gets a bare builder; any other message
        // is copied in through mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // Builder tied to a parent builder, so its onChanged calls can notify that parent.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code IotAlertList.AlertInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            AlertInfoOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message class exposes.
            return IotAlertListProto.internal_static_IotAlertList_AlertInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotAlertListProto.internal_static_IotAlertList_AlertInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(AlertInfo.class, Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            // Resets the presence mask as well as every value, so a following buildPartial copies
            // nothing and the result equals the defaults.
            super.clear();
            bitField0_ = 0;
            cid_ = 0;
            // Lists are replaced with fresh empty lists rather than cleared in place, so a list
            // already shared with a built message is left untouched.
            pint_ = emptyLongList();
            pfloat_ = emptyFloatList();
            pstr_ =  LazyStringArrayList.emptyList();
            pbs_ = ByteString.EMPTY;
            timestamp_ = 0L;
            csState_ = 0;
            videoDuration_ = 0L;
            pickUp_ = 0;
            imgLength_ = 0;
            cloudsSize_ = 0;
            imgFace_ = 0;
            uid_ = "";
            chanNum_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return IotAlertListProto.internal_static_IotAlertList_AlertInfo_descriptor;
        }

        @Override
        public AlertInfo getDefaultInstanceForType() {
            return AlertInfo.getDefaultInstance();
        }

        @Override
        public AlertInfo build() {
            // The message has no required fields and isInitialized always returns true, so build
            // never throws here and returns the same result as buildPartial.
            AlertInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AlertInfo buildPartial() {
            // Uses the builder constructor, so the new message starts with all field defaults.
            AlertInfo result = new AlertInfo(this);
            // When no field bit is set, nothing needs copying and buildPartial0 is skipped.
            if (bitField0_ != 0) { buildPartial0(result); }
            // Lets the base class mark this builder as having been built, for parent-change
            // tracking.
            onBuilt();
            return result;
        }

        private void buildPartial0(AlertInfo result) {
            // Copies only fields whose bit is set, bits assigned in field order from 0x1 for cid
            // to 0x2000 for chanNum. Example: a builder where only setTimestamp was called has
            // mask 0x20, so only timestamp_ is copied.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.cid_ = cid_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // The list is frozen before it is shared with the message; the builder keeps the
                // same reference, so its next edit first makes a copy via ensurePintIsMutable
                // instead of changing the built message.
                pint_.makeImmutable();
                result.pint_ = pint_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                pfloat_.makeImmutable();
                result.pfloat_ = pfloat_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                pstr_.makeImmutable();
                result.pstr_ = pstr_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.pbs_ = pbs_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.timestamp_ = timestamp_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.csState_ = csState_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.videoDuration_ = videoDuration_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.pickUp_ = pickUp_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.imgLength_ = imgLength_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.cloudsSize_ = cloudsSize_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.imgFace_ = imgFace_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                // uid_ is handed over in whatever form the builder holds, String or ByteString;
                // the message converts lazily when read.
                result.uid_ = uid_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.chanNum_ = chanNum_;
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
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of this exact type takes the typed merge below; any other message goes
            // through the reflection-based merge in the superclass.
            if (other instanceof AlertInfo) {
                return mergeFrom((AlertInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AlertInfo other) {
            // Merging the shared empty instance cannot change anything, so it returns at once.
            if (other == AlertInfo.getDefaultInstance()) return this;
            // Scalars are overwritten only when the other side is non-zero, so a merge can never
            // reset a field to zero; a non-zero value replaces whatever this builder held.
            if (other.getCid() != 0) {
                setCid(other.getCid());
            }
            if (!other.pint_.isEmpty()) {
                // When this list is empty, the other message's list is reused without copying and
                // frozen; otherwise this list is made editable and the other's elements are
                // appended after ours. Example: ours [1], theirs [2, 3] gives [1, 2, 3].
                if (pint_.isEmpty()) {
                    pint_ = other.pint_;
                    pint_.makeImmutable();
                    bitField0_ |= 0x00000002;
                } else {
                    ensurePintIsMutable();
                    pint_.addAll(other.pint_);
                }
                onChanged();
            }
            if (!other.pfloat_.isEmpty()) {
                // Same reuse-or-append rule as pint, for the float list.
                if (pfloat_.isEmpty()) {
                    pfloat_ = other.pfloat_;
                    pfloat_.makeImmutable();
                    bitField0_ |= 0x00000004;
                } else {
                    ensurePfloatIsMutable();
                    pfloat_.addAll(other.pfloat_);
                }
                onChanged();
            }
            if (!other.pstr_.isEmpty()) {
                // Same reuse-or-append rule, applied to the string list.
                if (pstr_.isEmpty()) {
                    pstr_ = other.pstr_;
                    bitField0_ |= 0x00000008;
                } else {
                    ensurePstrIsMutable();
                    pstr_.addAll(other.pstr_);
                }
                onChanged();
            }
            if (other.getPbs() != ByteString.EMPTY) {
                // The bytes value is replaced by the other's value, not concatenated with it.
                setPbs(other.getPbs());
            }
            if (other.getTimestamp() != 0L) {
                setTimestamp(other.getTimestamp());
            }
            if (other.getCsState() != 0) {
                setCsState(other.getCsState());
            }
            if (other.getVideoDuration() != 0L) {
                setVideoDuration(other.getVideoDuration());
            }
            if (other.getPickUp() != 0) {
                setPickUp(other.getPickUp());
            }
            if (other.getImgLength() != 0) {
                setImgLength(other.getImgLength());
            }
            if (other.getCloudsSize() != 0) {
                setCloudsSize(other.getCloudsSize());
            }
            if (other.getImgFace() != 0) {
                setImgFace(other.getImgFace());
            }
            if (!other.getUid().isEmpty()) {
                // Takes the other message's uid_ in its current form, String or bytes, with no
                // conversion.
                uid_ = other.uid_;
                bitField0_ |= 0x00001000;
                onChanged();
            }
            if (other.getChanNum() != 0L) {
                setChanNum(other.getChanNum());
            }
            // Unknown fields from the other message are merged in as well.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is complete in any state.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop; every other
                    // tag is the field number shifted left three bits combined with the wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // Tag 8 is field 1 with wire type 0; a repeated occurrence overwrites
                            // the earlier value.
                            cid_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 16: {
                            // Tag 16 is field 2 as a single unpacked varint, so unpacked encodings
                            // of the list are accepted alongside the packed form.
                            long v = input.readInt64();
                            ensurePintIsMutable();
                            pint_.addLong(v);
                            break;
                        } // case 16
                        case 18: {
                            // Tag 18 is the packed form: the length varint sets a temporary read
                            // limit, varints are read until it is used up, then the outer limit is
                            // restored.
                            int limit = input.pushLimit(input.readRawVarint32());
                            ensurePintIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                pint_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 18
                        case 29: {
                            // Tag 29 is field 3 with wire type 5 (3<<3|5): a single unpacked
                            // four-byte float.
                            float v = input.readFloat();
                            ensurePfloatIsMutable();
                            pfloat_.addFloat(v);
                            break;
                        } // case 29
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // Initial capacity follows the declared length but is capped at 4096
                            // bytes, so a large declared length cannot force a large allocation
                            // before the bytes are actually read. Example: length 40 reserves 10
                            // floats; length 100000 reserves 1024.
                            int alloc = length > 4096 ? 4096 : length;
                            ensurePfloatIsMutable(alloc / 4);
                            while (input.getBytesUntilLimit() > 0) {
                                pfloat_.addFloat(input.readFloat());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 26
                        case 34: {
                            // Tag 34 is field 4, length-delimited; input that is not valid UTF-8
                            // fails the parse instead of being stored.
                            String s = input.readStringRequireUtf8();
                            ensurePstrIsMutable();
                            pstr_.add(s);
                            break;
                        } // case 34
                        case 42: {
                            // Tag 42 is field 5; the bytes replace any earlier value instead of
                            // being appended.
                            pbs_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 48: {
                            // Tags 48 through 96 are fields 6 to 12 with wire type 0, each being
                            // eight times the field number, e.g. 48 = 6<<3 for timestamp.
                            timestamp_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            csState_ = input.readInt32();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        case 64: {
                            videoDuration_ = input.readInt64();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 64
                        case 72: {
                            pickUp_ = input.readInt32();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 72
                        case 80: {
                            imgLength_ = input.readInt32();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 80
                        case 88: {
                            cloudsSize_ = input.readInt32();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 88
                        case 96: {
                            imgFace_ = input.readInt32();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 96
                        case 114: {
                            // Tag 114 is field 14 with wire type 2 (14<<3|2); the value is already
                            // checked as UTF-8 and stored as a String.
                            uid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00001000;
                            break;
                        } // case 114
                        case 120: {
                            // Tag 120 is field 15 with wire type 0 (15<<3).
                            chanNum_ = input.readInt64();
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 120
                        default: {
                            // Any other tag, for example one carrying field number 13, is stored
                            // among the unknown fields; parseUnknownField returns false only for
                            // an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException rethrows a wrapped I/O failure as the original IOException, so
                // callers see the real cause.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder still hears about fields merged before
                // the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Presence mask, one bit per field from 0x1 for cid to 0x2000 for chanNum; setters set a
         * bit, clear methods remove it, and buildPartial0 copies only fields whose bit is set.
         */
        private int bitField0_;

        private int cid_ ;
        /**
         * <code>int32 cid = 1;</code>
         * @return The cid.
         */
        @Override
        public int getCid() {
            return cid_;
        }
        /**
         * <code>int32 cid = 1;</code>
         * @param value The cid to set.
         * @return This builder for chaining.
         */
        public Builder setCid(int value) {

            // Any int is accepted, including 0; the bit is set, but a 0 is still left out when the
            // message is written.
            cid_ = value;
            bitField0_ |= 0x00000001;
            // Notifies the parent builder, if any, that this builder's content changed.
            onChanged();
            return this;
        }
        /**
         * <code>int32 cid = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearCid() {
            // Clears both the bit and the value, so buildPartial leaves the message's default in
            // place.
            bitField0_ = (bitField0_ & ~0x00000001);
            cid_ = 0;
            onChanged();
            return this;
        }

        private Internal.LongList pint_ = emptyLongList();
        /**
         * The list may be frozen, shared with a built message or taken from another message;
         * makeMutableCopy gives this builder its own editable copy before any write happens.
         */
        private void ensurePintIsMutable() {
            if (!pint_.isModifiable()) {
                pint_ = makeMutableCopy(pint_);
            }
            // The bit is set even when no element is then added, as with an empty packed payload;
            // the built message then just receives an empty list.
            bitField0_ |= 0x00000002;
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @return A list containing the pint.
         */
        @Override
        public List<Long>
        getPintList() {
            // Freezing before returning stops callers from editing the builder's list through the
            // returned view; the next builder edit makes a copy first.
            pint_.makeImmutable();
            return pint_;
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @return The count of pint.
         */
        public int getPintCount() {
            return pint_.size();
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @param index The index of the element to return.
         * @return The pint at the given index.
         */
        public long getPint(int index) {
            return pint_.getLong(index);
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @param index The index to set the value at.
         * @param value The pint to set.
         * @return This builder for chaining.
         */
        public Builder setPint(
                int index, long value) {

            // The index must lie within the current size; set cannot grow the list.
            ensurePintIsMutable();
            pint_.setLong(index, value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @param value The pint to add.
         * @return This builder for chaining.
         */
        public Builder addPint(long value) {

            ensurePintIsMutable();
            pint_.addLong(value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @param values The pint to add.
         * @return This builder for chaining.
         */
        public Builder addAllPint(
                Iterable<? extends Long> values) {
            ensurePintIsMutable();
            // Appends each value from the iterable onto the editable list.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, pint_);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 pint = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearPint() {
            // Swaps in a fresh empty list instead of clearing in place, so a list shared with a
            // built message stays intact.
            pint_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        private Internal.FloatList pfloat_ = emptyFloatList();
        private void ensurePfloatIsMutable() {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_);
            }
            bitField0_ |= 0x00000004;
        }
        /**
         * Capacity-hinted variant, called only by the packed float parser to presize the copy.
         */
        private void ensurePfloatIsMutable(int capacity) {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_, capacity);
            }
            bitField0_ |= 0x00000004;
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @return A list containing the pfloat.
         */
        @Override
        public List<Float>
        getPfloatList() {
            // Freezes before returning, as getPintList does, so the next edit copies.
            pfloat_.makeImmutable();
            return pfloat_;
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @return The count of pfloat.
         */
        public int getPfloatCount() {
            return pfloat_.size();
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @param index The index of the element to return.
         * @return The pfloat at the given index.
         */
        public float getPfloat(int index) {
            // An index outside 0 to getPfloatCount()-1 throws IndexOutOfBoundsException from the
            // backing list.
            return pfloat_.getFloat(index);
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @param index The index to set the value at.
         * @param value The pfloat to set.
         * @return This builder for chaining.
         */
        public Builder setPfloat(
                int index, float value) {

            ensurePfloatIsMutable();
            // The index must lie within the current size; set cannot grow the list.
            pfloat_.setFloat(index, value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @param value The pfloat to add.
         * @return This builder for chaining.
         */
        public Builder addPfloat(float value) {

            ensurePfloatIsMutable();
            pfloat_.addFloat(value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @param values The pfloat to add.
         * @return This builder for chaining.
         */
        public Builder addAllPfloat(
                Iterable<? extends Float> values) {
            ensurePfloatIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, pfloat_);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>repeated float pfloat = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearPfloat() {
            pfloat_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        private com.google.protobuf.LazyStringArrayList pstr_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        /**
         * The copy constructor gives an editable list holding the same elements, leaving the
         * frozen original unchanged.
         */
        private void ensurePstrIsMutable() {
            if (!pstr_.isModifiable()) {
                pstr_ = new com.google.protobuf.LazyStringArrayList(pstr_);
            }
            bitField0_ |= 0x00000008;
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @return A list containing the pstr.
         */
        public com.google.protobuf.ProtocolStringList
        getPstrList() {
            // Freezes the string list before exposing it, so later builder edits go to a copy.
            pstr_.makeImmutable();
            return pstr_;
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @return The count of pstr.
         */
        public int getPstrCount() {
            return pstr_.size();
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @param index The index of the element to return.
         * @return The pstr at the given index.
         */
        public String getPstr(int index) {
            return pstr_.get(index);
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @param index The index of the value to return.
         * @return The bytes of the pstr at the given index.
         */
        public com.google.protobuf.ByteString
        getPstrBytes(int index) {
            return pstr_.getByteString(index);
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @param index The index to set the value at.
         * @param value The pstr to set.
         * @return This builder for chaining.
         */
        public Builder setPstr(
                int index, String value) {
            // Null elements are rejected before the list is touched, so a failed call leaves the
            // builder unchanged.
            if (value == null) { throw new NullPointerException(); }
            ensurePstrIsMutable();
            pstr_.set(index, value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @param value The pstr to add.
         * @return This builder for chaining.
         */
        public Builder addPstr(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            ensurePstrIsMutable();
            pstr_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @param values The pstr to add.
         * @return This builder for chaining.
         */
        public Builder addAllPstr(
                Iterable<String> values) {
            ensurePstrIsMutable();
            // Appends each string onto the editable list.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, pstr_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearPstr() {
            // Replaces the list with a fresh empty one instead of clearing a possibly shared list.
            pstr_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string pstr = 4;</code>
         * @param value The bytes of the pstr to add.
         * @return This builder for chaining.
         */
        public Builder addPstrBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects bytes that are not valid UTF-8 before storing them; valid bytes are kept as
            // bytes and decoded only when read back as a String.
            checkByteStringIsUtf8(value);
            ensurePstrIsMutable();
            pstr_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;
        /**
         * <code>bytes pbs = 5;</code>
         * @return The pbs.
         */
        @Override
        public com.google.protobuf.ByteString getPbs() {
            return pbs_;
        }
        /**
         * <code>bytes pbs = 5;</code>
         * @param value The pbs to set.
         * @return This builder for chaining.
         */
        public Builder setPbs(com.google.protobuf.ByteString value) {
            // Null is rejected; an empty ByteString is accepted and, like unset, is not written to
            // the wire.
            if (value == null) { throw new NullPointerException(); }
            pbs_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <code>bytes pbs = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearPbs() {
            bitField0_ = (bitField0_ & ~0x00000010);
            // The default instance's value is the empty ByteString, so clearing restores the
            // initial state.
            pbs_ = getDefaultInstance().getPbs();
            onChanged();
            return this;
        }

        private long timestamp_ ;
        /**
         * <code>int64 timestamp = 6;</code>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * <code>int64 timestamp = 6;</code>
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {

            timestamp_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <code>int64 timestamp = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000020);
            timestamp_ = 0L;
            onChanged();
            return this;
        }

        private int csState_ ;
        /**
         * <code>int32 cs_state = 7;</code>
         * @return The csState.
         */
        @Override
        public int getCsState() {
            return csState_;
        }
        /**
         * <code>int32 cs_state = 7;</code>
         * @param value The csState to set.
         * @return This builder for chaining.
         */
        public Builder setCsState(int value) {

            csState_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <code>int32 cs_state = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearCsState() {
            bitField0_ = (bitField0_ & ~0x00000040);
            csState_ = 0;
            onChanged();
            return this;
        }

        private long videoDuration_ ;
        /**
         * <code>int64 video_duration = 8;</code>
         * @return The videoDuration.
         */
        @Override
        public long getVideoDuration() {
            return videoDuration_;
        }
        /**
         * <code>int64 video_duration = 8;</code>
         * @param value The videoDuration to set.
         * @return This builder for chaining.
         */
        public Builder setVideoDuration(long value) {

            videoDuration_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <code>int64 video_duration = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearVideoDuration() {
            bitField0_ = (bitField0_ & ~0x00000080);
            videoDuration_ = 0L;
            onChanged();
            return this;
        }

        private int pickUp_ ;
        /**
         * <code>int32 pick_up = 9;</code>
         * @return The pickUp.
         */
        @Override
        public int getPickUp() {
            return pickUp_;
        }
        /**
         * <code>int32 pick_up = 9;</code>
         * @param value The pickUp to set.
         * @return This builder for chaining.
         */
        public Builder setPickUp(int value) {

            pickUp_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }
        /**
         * <code>int32 pick_up = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearPickUp() {
            bitField0_ = (bitField0_ & ~0x00000100);
            pickUp_ = 0;
            onChanged();
            return this;
        }

        private int imgLength_ ;
        /**
         * <code>int32 img_length = 10;</code>
         * @return The imgLength.
         */
        @Override
        public int getImgLength() {
            return imgLength_;
        }
        /**
         * <code>int32 img_length = 10;</code>
         * @param value The imgLength to set.
         * @return This builder for chaining.
         */
        public Builder setImgLength(int value) {

            imgLength_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <code>int32 img_length = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearImgLength() {
            bitField0_ = (bitField0_ & ~0x00000200);
            imgLength_ = 0;
            onChanged();
            return this;
        }

        private int cloudsSize_ ;
        /**
         * <code>int32 clouds_size = 11;</code>
         * @return The cloudsSize.
         */
        @Override
        public int getCloudsSize() {
            return cloudsSize_;
        }
        /**
         * <code>int32 clouds_size = 11;</code>
         * @param value The cloudsSize to set.
         * @return This builder for chaining.
         */
        public Builder setCloudsSize(int value) {

            cloudsSize_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }
        /**
         * <code>int32 clouds_size = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearCloudsSize() {
            bitField0_ = (bitField0_ & ~0x00000400);
            cloudsSize_ = 0;
            onChanged();
            return this;
        }

        private int imgFace_ ;
        /**
         * <code>int32 img_face = 12;</code>
         * @return The imgFace.
         */
        @Override
        public int getImgFace() {
            return imgFace_;
        }
        /**
         * <code>int32 img_face = 12;</code>
         * @param value The imgFace to set.
         * @return This builder for chaining.
         */
        public Builder setImgFace(int value) {

            imgFace_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * <code>int32 img_face = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearImgFace() {
            bitField0_ = (bitField0_ & ~0x00000800);
            imgFace_ = 0;
            onChanged();
            return this;
        }

        /**
         * Like the message field, holds either a String or a ByteString, converting lazily in both
         * directions.
         */
        private Object uid_ = "";
        /**
         * <code>string uid = 14;</code>
         * @return The uid.
         */
        public String getUid() {
            Object ref = uid_;
            // Bytes are decoded from UTF-8 once and the String is cached back into uid_.
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                uid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string uid = 14;</code>
         * @return The bytes for uid.
         */
        public com.google.protobuf.ByteString
        getUidBytes() {
            Object ref = uid_;
            // Encodes a held String to UTF-8 once and caches the bytes in uid_.
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                uid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <code>string uid = 14;</code>
         * @param value The uid to set.
         * @return This builder for chaining.
         */
        public Builder setUid(
                String value) {
            // Null is rejected; an empty string is accepted and behaves as unset when written.
            if (value == null) { throw new NullPointerException(); }
            uid_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }
        /**
         * <code>string uid = 14;</code>
         * @return This builder for chaining.
         */
        public Builder clearUid() {
            // The default instance's uid is the empty string.
            uid_ = getDefaultInstance().getUid();
            bitField0_ = (bitField0_ & ~0x00001000);
            onChanged();
            return this;
        }
        /**
         * <code>string uid = 14;</code>
         * @param value The bytes for uid to set.
         * @return This builder for chaining.
         */
        public Builder setUidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Invalid UTF-8 is rejected before the bytes are stored, so the field never holds
            // bytes that getUid could not decode.
            checkByteStringIsUtf8(value);
            uid_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        private long chanNum_ ;
        /**
         * <code>int64 chan_num = 15;</code>
         * @return The chanNum.
         */
        @Override
        public long getChanNum() {
            return chanNum_;
        }
        /**
         * <code>int64 chan_num = 15;</code>
         * @param value The chanNum to set.
         * @return This builder for chaining.
         */
        public Builder setChanNum(long value) {

            chanNum_ = value;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }
        /**
         * <code>int64 chan_num = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearChanNum() {
            bitField0_ = (bitField0_ & ~0x00002000);
            chanNum_ = 0L;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Delegates to the superclass and returns this builder for chaining.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Merges rather than replaces the unknown fields already held.
            return super.mergeUnknownFields(unknownFields);
        }

    }

    private static final AlertInfo DEFAULT_INSTANCE;
    static {
        // Created once when the class loads; shared by newBuilder, getDefaultInstance and the
        // clear methods that read defaults.
        DEFAULT_INSTANCE = new AlertInfo();
    }

    public static AlertInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<AlertInfo>
            PARSER = new AbstractParser<AlertInfo>() {
        @Override
        public AlertInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh builder, so no state carries over between parses.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was decoded before the failure, so callers can inspect the
                // partial message from the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to the parser's declared exception type, still carrying the partial
                // message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O failures are wrapped the same way, with the partial message attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; with no required fields the result
            // would be the same as build.
            return builder.buildPartial();
        }
    };

    public static Parser<AlertInfo> parser() {
        // Exposes the shared parser used by every static parse method.
        return PARSER;
    }

    @Override
    public Parser<AlertInfo> getParserForType() {
        // Returns the same shared PARSER as parser().
        return PARSER;
    }

    @Override
    public AlertInfo getDefaultInstanceForType() {
        // Returns the same shared empty instance as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
