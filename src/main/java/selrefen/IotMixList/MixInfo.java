/*
 * Holds one IotMixList.MixInfo record of fifteen protobuf fields and converts it to and from the
 * protobuf wire format. The fields are plain numbers, two packed numeric lists, a string list, a
 * byte string and three strings. A built message never changes; the nested Builder collects
 * values, records in bitField0_ which fields were touched, and buildPartial copies only those into
 * a new MixInfo. Reading runs from PARSER through Builder.mergeFrom(CodedInputStream) to
 * buildPartial. Writing runs through writeTo, which calls getSerializedSize first so the
 * packed-list byte lengths it caches are ready. Zero, empty and default values are never written,
 * so on the wire they cannot be told apart from fields that were never set.
 */
package selrefen.IotMixList;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolStringList;

import java.io.IOException;
import java.util.List;

/**
 * Immutable message whose every field defaults to zero or empty. Its only changes after
 * construction are cached sizes, cached hashes and the String-or-bytes form that the string
 * getters swap in.
 */
public final class MixInfo extends
        GeneratedMessageV3 implements
        MixInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial. The new message starts at its field initialisers' defaults,
     * and buildPartial0 then overwrites only the fields whose presence bit the builder set.
     */
    private MixInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the all-default state used by DEFAULT_INSTANCE and newInstance. The assignments
     * repeat the field initialisers, so both paths give the same empty message.
     */
    private MixInfo() {
        pint_ = emptyLongList();
        pfloat_ = emptyFloatList();
        pstr_ = LazyStringArrayList.emptyList();
        pbs_ = com.google.protobuf.ByteString.EMPTY;
        remark_ = "";
        did_ = "";
        sdid_ = "";
    }

    /**
     * Lets the protobuf runtime create an empty instance. The parameter's type limits which code
     * can call it; its value is ignored.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new MixInfo();
    }

    /**
     * Descriptor held by IotMixListProto. Reflective access, including the accessor table below,
     * is keyed by this descriptor.
     */
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return IotMixListProto.internal_static_IotMixList_MixInfo_descriptor;
    }

    /**
     * Binds the descriptor's fields to this class's and Builder's typed accessors on first use, so
     * that reflective get and set calls resolve to the getters and setters below.
     */
    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return IotMixListProto.internal_static_IotMixList_MixInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MixInfo.class,
                        MixInfo.Builder.class);
    }

    /**
     * Each FIELD_NUMBER is the protobuf field number. hashCode mixes these numbers in, and writeTo
     * and the parser build their wire tags from them as field number shifted left by three, ORed
     * with the wire type.
     */
    public static final int CID_FIELD_NUMBER = 1;
    /**
     * Zero means unset. writeTo skips it, and equals cannot tell an explicit zero from an absent
     * field.
     */
    private int cid_ = 0;
    /**
     * <code>int32 cid = 1;</code>
     *
     * @return The cid.
     */
    @Override
    public int getCid() {
        return cid_;
    }

    public static final int PINT_FIELD_NUMBER = 2;

    /**
     * Immutable in a built message, because buildPartial0 calls makeImmutable before handing the
     * builder's list over.
     */
    @SuppressWarnings("serial")
    private Internal.LongList pint_ = emptyLongList();

    /**
     * <code>repeated int64 pint = 2;</code>
     *
     * @return A list containing the pint.
     */
    @Override
    public List<Long>
    getPintList() {
        // Returns the internal list itself. That list is frozen, so callers cannot change the
        // message through it.
        return pint_;
    }

    /**
     * <code>repeated int64 pint = 2;</code>
     *
     * @return The count of pint.
     */
    public int getPintCount() {
        return pint_.size();
    }

    /**
     * <code>repeated int64 pint = 2;</code>
     *
     * @param index The index of the element to return.
     * @return The pint at the given index.
     */
    public long getPint(int index) {
        // index must lie in 0..getPintCount()-1; the list throws for anything outside that range.
        return pint_.getLong(index);
    }

    /**
     * Byte length of the packed pint payload, without its tag and length prefix. getSerializedSize
     * sets it and writeTo writes it as the length prefix. It is -1 until the size has been
     * computed once.
     */
    private int pintMemoizedSerializedSize = -1;

    public static final int PFLOAT_FIELD_NUMBER = 3;

    @SuppressWarnings("serial")
    private Internal.FloatList pfloat_ = emptyFloatList();

    /**
     * <code>repeated float pfloat = 3;</code>
     *
     * @return A list containing the pfloat.
     */
    @Override
    public List<Float>
    getPfloatList() {
        return pfloat_;
    }

    /**
     * <code>repeated float pfloat = 3;</code>
     *
     * @return The count of pfloat.
     */
    public int getPfloatCount() {
        return pfloat_.size();
    }

    /**
     * <code>repeated float pfloat = 3;</code>
     *
     * @param index The index of the element to return.
     * @return The pfloat at the given index.
     */
    public float getPfloat(int index) {
        // index must lie in 0..getPfloatCount()-1.
        return pfloat_.getFloat(index);
    }

    /**
     * Plays the same role as pintMemoizedSerializedSize for pfloat. Once computed it always equals
     * four times the element count.
     */
    private int pfloatMemoizedSerializedSize = -1;

    public static final int PSTR_FIELD_NUMBER = 4;

    @SuppressWarnings("serial")
    private LazyStringArrayList pstr_ = LazyStringArrayList.emptyList();

    /**
     * <code>repeated string pstr = 4;</code>
     *
     * @return A list containing the pstr.
     */
    public ProtocolStringList
    getPstrList() {
        return pstr_;
    }

    /**
     * <code>repeated string pstr = 4;</code>
     *
     * @return The count of pstr.
     */
    public int getPstrCount() {
        return pstr_.size();
    }

    /**
     * <code>repeated string pstr = 4;</code>
     *
     * @param index The index of the element to return.
     * @return The pstr at the given index.
     */
    public String getPstr(int index) {
        // Decodes the element to a String if it is currently held as bytes.
        return pstr_.get(index);
    }

    /**
     * <code>repeated string pstr = 4;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the pstr at the given index.
     */
    public com.google.protobuf.ByteString
    getPstrBytes(int index) {
        // Returns the element as UTF-8 bytes, encoding it first if it is held as a String.
        return pstr_.getByteString(index);
    }

    public static final int PBS_FIELD_NUMBER = 5;
    /**
     * Empty bytes mean unset, and writeTo omits field 5 in that case.
     */
    private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;

    /**
     * <code>bytes pbs = 5;</code>
     *
     * @return The pbs.
     */
    public com.google.protobuf.ByteString getPbs() {
        return pbs_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    /**
     * Written as a plain int64 varint, so a negative value costs ten bytes on the wire while small
     * positive values cost one or two.
     */
    private long timestamp_ = 0L;

    /**
     * <code>int64 timestamp = 6;</code>
     *
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    public static final int CS_STATE_FIELD_NUMBER = 7;
    /**
     * A negative int32 is sign-extended to 64 bits before varint encoding, so it costs ten bytes,
     * the same as an int64.
     */
    private int csState_ = 0;

    /**
     * <code>int32 cs_state = 7;</code>
     *
     * @return The csState.
     */
    @Override
    public int getCsState() {
        return csState_;
    }

    public static final int VIDEO_DURATION_FIELD_NUMBER = 8;
    private long videoDuration_ = 0L;

    /**
     * <code>int64 video_duration = 8;</code>
     *
     * @return The videoDuration.
     */
    @Override
    public long getVideoDuration() {
        return videoDuration_;
    }

    public static final int PICK_UP_FIELD_NUMBER = 9;
    private int pickUp_ = 0;

    /**
     * <code>int32 pick_up = 9;</code>
     *
     * @return The pickUp.
     */
    @Override
    public int getPickUp() {
        return pickUp_;
    }

    public static final int REMARK_FIELD_NUMBER = 10;
    /**
     * Holds either a String or a ByteString of UTF-8 text. The two getters below swap it to
     * whichever form was last requested and cache that form. The field is volatile so that a swap
     * made on one thread is seen in full by readers on another.
     */
    @SuppressWarnings("serial")
    private volatile Object remark_ = "";

    /**
     * <code>string remark = 10;</code>
     *
     * @return The remark.
     */
    public String getRemark() {
        // Parsing stores a String, so the bytes branch runs for values that a builder set through
        // setRemarkBytes or copied raw in mergeFrom.
        Object ref = remark_;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            // The replacement stores the decoded String, so later calls skip decoding.
            String s = bs.toStringUtf8();
            remark_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <code>string remark = 10;</code>
     *
     * @return The bytes for remark.
     */
    public com.google.protobuf.ByteString
    getRemarkBytes() {
        // Encodes the String to UTF-8 once and caches the bytes, so later calls return the same
        // ByteString.
        Object ref = remark_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            remark_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int DID_FIELD_NUMBER = 11;
    @SuppressWarnings("serial")
    private volatile Object did_ = "";

    /**
     * <code>string did = 11;</code>
     *
     * @return The did.
     */
    @Override
    public String getDid() {
        // Returns the cached String, or decodes the stored bytes once and keeps the String in
        // their place.
        Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            did_ = s;
            return s;
        }
    }

    /**
     * <code>string did = 11;</code>
     *
     * @return The bytes for did.
     */
    @Override
    public com.google.protobuf.ByteString
    getDidBytes() {
        // Encodes and caches the bytes form, so getDid then has to decode again if it is called
        // next.
        Object ref = did_;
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

    public static final int SDID_FIELD_NUMBER = 12;
    @SuppressWarnings("serial")
    private volatile Object sdid_ = "";

    /**
     * <code>string sdid = 12;</code>
     *
     * @return The sdid.
     */
    @Override
    public String getSdid() {
        // Returns the stored String, or decodes the stored bytes once and caches the result.
        Object ref = sdid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            sdid_ = s;
            return s;
        }
    }

    /**
     * <code>string sdid = 12;</code>
     *
     * @return The bytes for sdid.
     */
    @Override
    public com.google.protobuf.ByteString
    getSdidBytes() {
        // Swaps the cached form to bytes, encoding the String as UTF-8.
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

    public static final int IMG_LENGTH_FIELD_NUMBER = 13;
    /**
     * Zero means unset. Negative values take ten bytes on the wire.
     */
    private int imgLength_ = 0;

    /**
     * <code>int32 img_length = 13;</code>
     *
     * @return The imgLength.
     */
    @Override
    public int getImgLength() {
        return imgLength_;
    }

    public static final int CLOUDS_SIZE_FIELD_NUMBER = 14;
    /**
     * Zero means unset and is never written.
     */
    private int cloudsSize_ = 0;

    /**
     * <code>int32 clouds_size = 14;</code>
     *
     * @return The cloudsSize.
     */
    @Override
    public int getCloudsSize() {
        return cloudsSize_;
    }

    public static final int IMG_FACE_FIELD_NUMBER = 15;
    /**
     * Zero means unset and is never written.
     */
    private int imgFace_ = 0;

    /**
     * <code>int32 img_face = 15;</code>
     *
     * @return The imgFace.
     */
    @Override
    public int getImgFace() {
        return imgFace_;
    }

    /**
     * Cached result of isInitialized: -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // This message has no required fields, so the first call stores 1 and every later call
        // returns true at once.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // computes the packed sizes written below
        getSerializedSize();
        // Fields are written in field-number order, and each scalar is written only when it is
        // non-zero. The guards here must match those in getSerializedSize, or the cached size
        // would disagree with the bytes actually written.
        if (cid_ != 0) {
            output.writeInt32(1, cid_);
        }
        // Tag 18 is (2 << 3) | 2, which is field 2 as length-delimited data. An empty list writes
        // neither tag nor length, and the loop below then writes nothing.
        if (getPintList().size() > 0) {
            // packed field: tag followed by the byte length of the data
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(pintMemoizedSerializedSize);
        }
        // Elements follow with no per-element tag, each as an int64 varint.
        for (int i = 0; i < pint_.size(); i++) {
            output.writeInt64NoTag(pint_.getLong(i));
        }
        // Tag 26 is (3 << 3) | 2. The cached length is four bytes per float.
        if (getPfloatList().size() > 0) {
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(pfloatMemoizedSerializedSize);
        }
        // Each float is written as four fixed little-endian bytes.
        for (int i = 0; i < pfloat_.size(); i++) {
            output.writeFloatNoTag(pfloat_.getFloat(i));
        }
        // Strings are not packed. Each element, even an empty one, gets its own field-4 tag and
        // length prefix.
        for (int i = 0; i < pstr_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, pstr_.getRaw(i));
        }
        // A zero-length ByteString is skipped; any other length is written with tag and length
        // prefix.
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
        // isStringEmpty accepts both forms the field may hold, String or ByteString, without
        // converting it.
        if (!GeneratedMessageV3.isStringEmpty(remark_)) {
            GeneratedMessageV3.writeString(output, 10, remark_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            GeneratedMessageV3.writeString(output, 11, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            GeneratedMessageV3.writeString(output, 12, sdid_);
        }
        if (imgLength_ != 0) {
            output.writeInt32(13, imgLength_);
        }
        if (cloudsSize_ != 0) {
            output.writeInt32(14, cloudsSize_);
        }
        if (imgFace_ != 0) {
            output.writeInt32(15, imgFace_);
        }
        // Fields the parser did not recognise are written after the known ones, so they survive a
        // parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is a cached result. A built message never changes, so the first
        // result stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // computeInt32Size includes the one-byte tag, so a cid of 5 costs 1 + 1 = 2 bytes and a
        // cid of 300 costs 1 + 2 = 3.
        if (cid_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, cid_);
        }
        {
            // Example: pint of [1, 300] gives a dataSize of 1 + 2 = 3; adding one tag byte and one
            // length byte makes 5 in all. A single negative element alone costs 10 data bytes.
            int dataSize = 0;
            for (int i = 0; i < pint_.size(); i++) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(pint_.getLong(i));
            }
            size += dataSize;
            // The tag 18 fits in one byte. The length prefix is a varint of 1 byte for up to 127
            // data bytes and 2 bytes for up to 16383.
            if (!getPintList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            // Stored even when zero, so after this block writeTo always finds a non-negative
            // length.
            pintMemoizedSerializedSize = dataSize;
        }
        {
            // Floats are fixed at four bytes each. Three elements give a dataSize of 12, plus 1
            // tag byte and 1 length byte, which is 14.
            int dataSize = 4 * getPfloatList().size();
            size += dataSize;
            if (!getPfloatList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            pfloatMemoizedSerializedSize = dataSize;
        }
        {
            // Each element costs its length varint plus its UTF-8 bytes, so "abc" costs 1 + 3 = 4
            // before its tag.
            int dataSize = 0;
            for (int i = 0; i < pstr_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(pstr_.getRaw(i));
            }
            size += dataSize;
            // one tag byte per element
            size += 1 * getPstrList().size();
        }
        // computeBytesSize counts tag, length varint and data, so 10 bytes of pbs cost 1 + 1 + 10
        // = 12.
        if (!pbs_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, pbs_);
        }
        if (timestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, timestamp_);
        }
        if (csState_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, csState_);
        }
        if (videoDuration_ != 0L) {
            size += CodedOutputStream.computeInt64Size(8, videoDuration_);
        }
        if (pickUp_ != 0) {
            size += CodedOutputStream.computeInt32Size(9, pickUp_);
        }
        if (!GeneratedMessageV3.isStringEmpty(remark_)) {
            // computeStringSize covers the one-byte tag, the length varint and the UTF-8 bytes, so
            // a remark of "hi" costs 1 + 1 + 2 = 4.
            size += GeneratedMessageV3.computeStringSize(10, remark_);
        }
        if (!GeneratedMessageV3.isStringEmpty(did_)) {
            size += GeneratedMessageV3.computeStringSize(11, did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
            size += GeneratedMessageV3.computeStringSize(12, sdid_);
        }
        if (imgLength_ != 0) {
            size += CodedOutputStream.computeInt32Size(13, imgLength_);
        }
        if (cloudsSize_ != 0) {
            size += CodedOutputStream.computeInt32Size(14, cloudsSize_);
        }
        if (imgFace_ != 0) {
            size += CodedOutputStream.computeInt32Size(15, imgFace_);
        }
        // Unknown fields are counted because writeTo also writes them.
        size += getUnknownFields().getSerializedSize();
        // Cached both for writeTo, which calls this first, and for later callers.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same reference is equal at once. Objects of any other type are left to the superclass's
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MixInfo)) {
            return super.equals(obj);
        }
        MixInfo other = (MixInfo) obj;

        // Compares field by field through the getters. A string held as bytes on one side and as a
        // String on the other still compares equal, and an unset field equals one set to zero.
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
        if (!getRemark()
                .equals(other.getRemark())) return false;
        if (!getDid()
                .equals(other.getDid())) return false;
        if (!getSdid()
                .equals(other.getSdid())) return false;
        if (getImgLength()
                != other.getImgLength()) return false;
        if (getCloudsSize()
                != other.getCloudsSize()) return false;
        if (getImgFace()
                != other.getImgFace()) return false;
        // Unknown fields count too, so two messages with identical known fields but different
        // unrecognised data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks the cache as empty. A built message is immutable, so a computed hash stays
        // valid.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field adds its number and then its value, so equal values in different fields hash
        // differently. Lists are mixed in only when non-empty, while scalars, bytes and strings
        // are always mixed in, even at their defaults.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CID_FIELD_NUMBER;
        hash = (53 * hash) + getCid();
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
        // hashLong folds the 64-bit value into an int by combining its high and low halves.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getTimestamp());
        hash = (37 * hash) + CS_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getCsState();
        hash = (37 * hash) + VIDEO_DURATION_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getVideoDuration());
        hash = (37 * hash) + PICK_UP_FIELD_NUMBER;
        hash = (53 * hash) + getPickUp();
        hash = (37 * hash) + REMARK_FIELD_NUMBER;
        // Hashes the String form, as equals compares it, so whether the value is stored as String
        // or bytes does not change the hash.
        hash = (53 * hash) + getRemark().hashCode();
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        hash = (37 * hash) + IMG_LENGTH_FIELD_NUMBER;
        hash = (53 * hash) + getImgLength();
        hash = (37 * hash) + CLOUDS_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getCloudsSize();
        hash = (37 * hash) + IMG_FACE_FIELD_NUMBER;
        hash = (53 * hash) + getImgFace();
        // Unknown fields enter with their own multiplier, matching equals, which also compares
        // them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands its input to PARSER, which fills a fresh Builder. Malformed
     * data raises InvalidProtocolBufferException carrying whatever was parsed before the error.
     */
    public static MixInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MixInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry is passed through to unknown-field parsing and must not be null, because
        // Builder.mergeFrom rejects null.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MixInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MixInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MixInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MixInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MixInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Goes through parseWithIOException so that a plain I/O failure reaches the caller as the
        // original IOException rather than a wrapped parse error.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static MixInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static MixInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint byte-length prefix first and then parses only that many bytes, so several
        // messages can follow each other on one stream. It returns null if the stream is already
        // at its end.
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static MixInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static MixInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Reads from the stream's current position until it reports end of input or an end-group
        // tag.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static MixInfo parseFrom(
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
        // Every new builder starts from the default instance, whose toBuilder returns an empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MixInfo prototype) {
        // Produces an empty builder merged with prototype. Non-default fields are copied, and
        // lists are shared until the builder next changes them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped. Any other message is
        // merged into a fresh builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The returned builder reports its changes to parent, which lets it be edited as part of
        // an enclosing builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code IotMixList.MixInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            MixInfoOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return IotMixListProto.internal_static_IotMixList_MixInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotMixListProto.internal_static_IotMixList_MixInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MixInfo.class, MixInfo.Builder.class);
        }

        /**
         * Fields start at their Java defaults and bitField0_ is zero, matching an empty message.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets every field and every presence bit. The lists go back to the shared empty
            // lists, so the next add makes a new mutable copy.
            super.clear();
            bitField0_ = 0;
            cid_ = 0;
            pint_ = emptyLongList();
            pfloat_ = emptyFloatList();
            pstr_ =
                    LazyStringArrayList.emptyList();
            pbs_ = com.google.protobuf.ByteString.EMPTY;
            timestamp_ = 0L;
            csState_ = 0;
            videoDuration_ = 0L;
            pickUp_ = 0;
            remark_ = "";
            did_ = "";
            sdid_ = "";
            imgLength_ = 0;
            cloudsSize_ = 0;
            imgFace_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return IotMixListProto.internal_static_IotMixList_MixInfo_descriptor;
        }

        @Override
        public MixInfo getDefaultInstanceForType() {
            return MixInfo.getDefaultInstance();
        }

        @Override
        public MixInfo build() {
            // The message's isInitialized always returns true, so build never throws here and
            // returns the same result as buildPartial.
            MixInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MixInfo buildPartial() {
            MixInfo result = new MixInfo(this);
            // When no bit is set, buildPartial0 is skipped and the result keeps its constructor
            // defaults.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(MixInfo result) {
            // Copies only the fields whose bit is set. Bits run from 0x1 for cid to 0x4000 for
            // imgFace in field-number order, so a bitField0_ of 0x21 copies cid and timestamp
            // only.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.cid_ = cid_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // The list is frozen before it is shared with the result. A later builder edit
                // then copies it through ensurePintIsMutable instead of changing the built
                // message.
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
                // ByteString is immutable, so it is shared with the result without a copy.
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
                // Passes the raw String-or-ByteString object through unchanged; the message's
                // getters convert it when asked.
                result.remark_ = remark_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.sdid_ = sdid_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                result.imgLength_ = imgLength_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.cloudsSize_ = cloudsSize_;
            }
            if (((from_bitField0_ & 0x00004000) != 0)) {
                result.imgFace_ = imgFace_;
            }
        }

        @Override
        public Builder clone() {
            // This override and the ones that follow delegate to the superclass and exist so that
            // calls return Builder for chaining.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setters resolve the field through the accessor table and end up in the
            // typed setters below.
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
            // A MixInfo takes the typed path below; any other Message goes through the
            // superclass's reflective merge.
            if (other instanceof MixInfo) {
                return mergeFrom((MixInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(MixInfo other) {
            // Merging the default instance would change nothing, so it returns at once. The check
            // is by identity, not by equals.
            if (other == MixInfo.getDefaultInstance()) return this;
            // Scalars from other replace this builder's values only when they are non-zero, so a
            // zero in other never clears a value here.
            if (other.getCid() != 0) {
                setCid(other.getCid());
            }
            // Lists append. If this builder's list is empty, it adopts other's list without
            // copying. Example: a builder holding [1] merged with [2, 3] ends up with [1, 2, 3].
            if (!other.pint_.isEmpty()) {
                if (pint_.isEmpty()) {
                    pint_ = other.pint_;
                    // Keeps the adopted list read-only, so that a later add through this builder
                    // copies it rather than changing other.
                    pint_.makeImmutable();
                    bitField0_ |= 0x00000002;
                } else {
                    ensurePintIsMutable();
                    pint_.addAll(other.pint_);
                }
                onChanged();
            }
            if (!other.pfloat_.isEmpty()) {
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
                if (pstr_.isEmpty()) {
                    pstr_ = other.pstr_;
                    bitField0_ |= 0x00000008;
                } else {
                    ensurePstrIsMutable();
                    pstr_.addAll(other.pstr_);
                }
                onChanged();
            }
            if (other.getPbs() != com.google.protobuf.ByteString.EMPTY) {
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
            // Copies the raw field object, String or ByteString, so no conversion is done. An
            // empty string in other leaves this builder's value as it is.
            if (!other.getRemark().isEmpty()) {
                remark_ = other.remark_;
                bitField0_ |= 0x00000200;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000400;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                sdid_ = other.sdid_;
                bitField0_ |= 0x00000800;
                onChanged();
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
            // Unknown fields are merged into this builder's set, not used to replace it.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected up front rather than failing later at the first unknown
            // field.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left by 3, ORed with the wire type; 8
                        // is field 1 as a varint. If a scalar field appears twice, the later value
                        // wins.
                        case 8: {
                            cid_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        // Field 2 accepts both encodings. Tag 16 carries a single unpacked varint
                        // element, and tag 18 below carries a packed run; either way, values
                        // append to any elements already read.
                        case 16: {
                            long v = input.readInt64();
                            ensurePintIsMutable();
                            pint_.addLong(v);
                            break;
                        } // case 16
                        case 18: {
                            // pushLimit confines reads to the declared length, so
                            // getBytesUntilLimit reaches 0 at the end of the run. popLimit then
                            // restores the outer limit.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensurePintIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                pint_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 18
                        // Tag 29 is field 3 with wire type 5 (fixed 32-bit), which carries one
                        // unpacked float.
                        case 29: {
                            float v = input.readFloat();
                            ensurePfloatIsMutable();
                            pfloat_.addFloat(v);
                            break;
                        } // case 29
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // Pre-sizing from the declared length is capped at 4096 bytes, which
                            // is 1024 floats. A 40-byte run reserves 10 slots, while a 100000-byte
                            // run reserves 1024 and grows as it reads.
                            int alloc = length > 4096 ? 4096 : length;
                            ensurePfloatIsMutable(alloc / 4);
                            while (input.getBytesUntilLimit() > 0) {
                                pfloat_.addFloat(input.readFloat());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 26
                        case 34: {
                            // Invalid UTF-8 fails the whole parse, so string fields hold only
                            // valid text after parsing.
                            String s = input.readStringRequireUtf8();
                            ensurePstrIsMutable();
                            pstr_.add(s);
                            break;
                        } // case 34
                        case 42: {
                            // Tag 42 is field 5, length-delimited. The bytes replace any earlier
                            // pbs value.
                            pbs_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 48: {
                            // Tags 48 through 72 are fields 6 to 9 as varints. Each read also sets
                            // the field's presence bit, so buildPartial0 copies it.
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
                        case 82: {
                            // Tags 82, 90 and 98 are fields 10 to 12, length-delimited, and each
                            // must be valid UTF-8.
                            remark_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 82
                        case 90: {
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 90
                        case 98: {
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 98
                        case 104: {
                            // Tags 104, 112 and 120 are fields 13 to 15 as varints.
                            imgLength_ = input.readInt32();
                            bitField0_ |= 0x00001000;
                            break;
                        } // case 104
                        case 112: {
                            cloudsSize_ = input.readInt32();
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 112
                        case 120: {
                            imgFace_ = input.readInt32();
                            bitField0_ |= 0x00004000;
                            break;
                        } // case 120
                        default: {
                            // Unrecognised tags are kept as unknown fields. parseUnknownField
                            // returns false on an end-group tag, which also stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException if the protobuf exception wraps one;
                // otherwise the protobuf exception itself is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so any parent builder learns of the fields already
                // merged.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Holds one presence bit per field in field-number order, from 0x1 for cid to 0x4000 for
         * imgFace. Setters and list writers set bits, clear methods drop them, and buildPartial0
         * copies only fields whose bit is on.
         */
        private int bitField0_;

        private int cid_;

        /**
         * <code>int32 cid = 1;</code>
         *
         * @return The cid.
         */
        @Override
        public int getCid() {
            return cid_;
        }

        /**
         * <code>int32 cid = 1;</code>
         *
         * @param values The cid to set.
         * @return This builder for chaining.
         */
        public Builder setCid(int values) {
            // Setting 0 still sets the bit, so buildPartial0 copies the zero; the built message
            // then writes nothing for cid.
            cid_ = values;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>int32 cid = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCid() {
            // Dropping the bit makes buildPartial0 leave the message's default in place.
            bitField0_ = (bitField0_ & ~0x00000001);
            cid_ = 0;
            onChanged();
            return this;
        }

        /**
         * May hold a frozen list: the shared empty list, one adopted in mergeFrom, or one frozen
         * by getPintList or buildPartial0. Every writer therefore goes through ensurePintIsMutable
         * first.
         */
        private Internal.LongList pint_ = emptyLongList();

        private void ensurePintIsMutable() {
            // Copies only when the current list is frozen, so a run of adds reuses one mutable
            // list. Setting the bit here marks the field even when the parser is the caller.
            if (!pint_.isModifiable()) {
                pint_ = makeMutableCopy(pint_);
            }
            bitField0_ |= 0x00000002;
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @return A list containing the pint.
         */
        public List<Long>
        getPintList() {
            // Freezing the list before returning it stops callers from editing the builder through
            // it. The next edit in this builder works on a fresh copy.
            pint_.makeImmutable();
            return pint_;
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @return The count of pint.
         */
        public int getPintCount() {
            return pint_.size();
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @param index The index of the element to return.
         * @return The pint at the given index.
         */
        public long getPint(int index) {
            return pint_.getLong(index);
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @param index The index to set the value at.
         * @param values   The pint to set.
         * @return This builder for chaining.
         */
        public Builder setPint(
                int index, long values) {

            ensurePintIsMutable();
            // index must lie in 0..getPintCount()-1, because setLong replaces an element and does
            // not extend the list.
            pint_.setLong(index, values);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @param values The pint to add.
         * @return This builder for chaining.
         */
        public Builder addPint(long values) {

            ensurePintIsMutable();
            pint_.addLong(values);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @param values The pint to add.
         * @return This builder for chaining.
         */
        public Builder addAllPint(
                Iterable<? extends Long> values) {
            ensurePintIsMutable();
            // Adds each element in order and rejects null elements.
            AbstractMessageLite.Builder.addAll(
                    values, pint_);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>repeated int64 pint = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPint() {
            // Swaps in the shared empty list instead of clearing in place, because the current
            // list may be frozen or shared with a built message.
            pint_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        private Internal.FloatList pfloat_ = emptyFloatList();

        /**
         * Same copy-on-write rule as ensurePintIsMutable, applied to pfloat_.
         */
        private void ensurePfloatIsMutable() {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_);
            }
            bitField0_ |= 0x00000004;
        }

        /**
         * The capacity is used only when a copy is made; a list that is already mutable keeps its
         * current size.
         */
        private void ensurePfloatIsMutable(int capacity) {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_, capacity);
            }
            bitField0_ |= 0x00000004;
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @return A list containing the pfloat.
         */
        public List<Float>
        getPfloatList() {
            // Frozen for the same reason as getPintList.
            pfloat_.makeImmutable();
            return pfloat_;
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @return The count of pfloat.
         */
        public int getPfloatCount() {
            return pfloat_.size();
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @param index The index of the element to return.
         * @return The pfloat at the given index.
         */
        public float getPfloat(int index) {
            return pfloat_.getFloat(index);
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @param index The index to set the value at.
         * @param values   The pfloat to set.
         * @return This builder for chaining.
         */
        public Builder setPfloat(
                int index, float values) {

            ensurePfloatIsMutable();
            // index must lie in 0..getPfloatCount()-1.
            pfloat_.setFloat(index, values);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @param values The pfloat to add.
         * @return This builder for chaining.
         */
        public Builder addPfloat(float values) {

            ensurePfloatIsMutable();
            pfloat_.addFloat(values);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @param values The pfloat to add.
         * @return This builder for chaining.
         */
        public Builder addAllPfloat(
                Iterable<? extends Float> values) {
            ensurePfloatIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, pfloat_);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>repeated float pfloat = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPfloat() {
            // Swaps in the shared empty list, since the current one may be frozen or shared.
            pfloat_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        private LazyStringArrayList pstr_ =
                LazyStringArrayList.emptyList();

        private void ensurePstrIsMutable() {
            if (!pstr_.isModifiable()) {
                // Wraps a copy of the frozen list; the copy starts out mutable.
                pstr_ = new LazyStringArrayList(pstr_);
            }
            bitField0_ |= 0x00000008;
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @return A list containing the pstr.
         */
        public ProtocolStringList
        getPstrList() {
            // Freezes the list before returning it, so edits through the returned list fail and
            // the builder copies before its own next change.
            pstr_.makeImmutable();
            return pstr_;
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @return The count of pstr.
         */
        public int getPstrCount() {
            return pstr_.size();
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @param index The index of the element to return.
         * @return The pstr at the given index.
         */
        public String getPstr(int index) {
            return pstr_.get(index);
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the pstr at the given index.
         */
        public com.google.protobuf.ByteString
        getPstrBytes(int index) {
            return pstr_.getByteString(index);
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @param index  The index to set the value at.
         * @param values The pstr to set.
         * @return This builder for chaining.
         */
        public Builder setPstr(
                int index,
                String values) {
            // Fails with NullPointerException on null before touching the list.
            values.getClass();
            ensurePstrIsMutable();
            // index must lie in 0..getPstrCount()-1.
            pstr_.set(index, values);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @param values The pstr to add.
         * @return This builder for chaining.
         */
        public Builder addPstr(
                String values) {
            values.getClass();
            ensurePstrIsMutable();
            pstr_.add(values);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @param values The pstr to add.
         * @return This builder for chaining.
         */
        public Builder addAllPstr(
                Iterable<String> values) {
            ensurePstrIsMutable();
            // Adds each element in order and rejects null elements.
            AbstractMessageLite.Builder.addAll(
                    values, pstr_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPstr() {
            // Returns to the shared empty list, so the next add copies it first.
            pstr_ = LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pstr = 4;</code>
         *
         * @param values The bytes of the pstr to add.
         * @return This builder for chaining.
         */
        public Builder addPstrBytes(
                com.google.protobuf.ByteString values) {
            values.getClass();
            // Rejects bytes that are not valid UTF-8, so every stored element decodes without
            // loss.
            checkByteStringIsUtf8(values);
            ensurePstrIsMutable();
            pstr_.add(values);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private com.google.protobuf.ByteString pbs_ = com.google.protobuf.ByteString.EMPTY;

        /**
         * <code>bytes pbs = 5;</code>
         *
         * @return The pbs.
         */
        public com.google.protobuf.ByteString getPbs() {
            return pbs_;
        }

        /**
         * <code>bytes pbs = 5;</code>
         *
         * @param values The pbs to set.
         * @return This builder for chaining.
         */
        public Builder setPbs(ByteString values) {
            // Fails with NullPointerException on null. An empty ByteString is accepted and sets
            // the bit, but the message then writes nothing for pbs.
            values.getClass();
            pbs_ = values;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>bytes pbs = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPbs() {
            bitField0_ = (bitField0_ & ~0x00000010);
            // The default instance's pbs is the empty ByteString.
            pbs_ = getDefaultInstance().getPbs();
            onChanged();
            return this;
        }

        private long timestamp_;

        /**
         * <code>int64 timestamp = 6;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * <code>int64 timestamp = 6;</code>
         *
         * @param values The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long values) {

            // Any long is accepted; negative values take ten bytes on the wire.
            timestamp_ = values;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>int64 timestamp = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000020);
            timestamp_ = 0L;
            onChanged();
            return this;
        }

        private int csState_;

        /**
         * <code>int32 cs_state = 7;</code>
         *
         * @return The csState.
         */
        @Override
        public int getCsState() {
            return csState_;
        }

        /**
         * <code>int32 cs_state = 7;</code>
         *
         * @param values The csState to set.
         * @return This builder for chaining.
         */
        public Builder setCsState(int values) {
            // Any int is accepted; negative values are sign-extended and take ten bytes on the
            // wire.
            csState_ = values;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>int32 cs_state = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCsState() {
            bitField0_ = (bitField0_ & ~0x00000040);
            csState_ = 0;
            onChanged();
            return this;
        }

        private long videoDuration_;

        /**
         * <code>int64 video_duration = 8;</code>
         *
         * @return The videoDuration.
         */
        @Override
        public long getVideoDuration() {
            return videoDuration_;
        }

        /**
         * <code>int64 video_duration = 8;</code>
         *
         * @param values The videoDuration to set.
         * @return This builder for chaining.
         */
        public Builder setVideoDuration(long values) {

            // Any long is accepted; zero sets the bit, but nothing is written for it.
            videoDuration_ = values;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>int64 video_duration = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearVideoDuration() {
            bitField0_ = (bitField0_ & ~0x00000080);
            videoDuration_ = 0L;
            onChanged();
            return this;
        }

        private int pickUp_;

        /**
         * <code>int32 pick_up = 9;</code>
         *
         * @return The pickUp.
         */
        @Override
        public int getPickUp() {
            return pickUp_;
        }

        /**
         * <code>int32 pick_up = 9;</code>
         *
         * @param value The pickUp to set.
         * @return This builder for chaining.
         */
        public Builder setPickUp(int value) {


            // Any int is accepted; zero sets the bit, but nothing is written for it.
            pickUp_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>int32 pick_up = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPickUp() {
            bitField0_ = (bitField0_ & ~0x00000100);
            pickUp_ = 0;
            onChanged();
            return this;
        }

        /**
         * Holds a String from setRemark or the parser, or a ByteString from setRemarkBytes or
         * mergeFrom. The getters convert and cache whichever form is asked for.
         */
        private Object remark_ = "";

        /**
         * <code>string remark = 10;</code>
         *
         * @return The remark.
         */
        public String getRemark() {
            // Decodes stored bytes once and keeps the String in their place.
            Object ref = remark_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                remark_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string remark = 10;</code>
         *
         * @return The bytes for remark.
         */
        public com.google.protobuf.ByteString
        getRemarkBytes() {
            // Encodes a stored String once and keeps the bytes in its place.
            Object ref = remark_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                remark_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>string remark = 10;</code>
         *
         * @param value The remark to set.
         * @return This builder for chaining.
         */
        public Builder setRemark(
                String value) {
            // Fails with NullPointerException on null; the empty string is accepted and means
            // unset.
            value.getClass();
            remark_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>string remark = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRemark() {
            // Resets to the default instance's value, which is the empty string.
            remark_ = getDefaultInstance().getRemark();
            bitField0_ = (bitField0_ & ~0x00000200);
            onChanged();
            return this;
        }

        /**
         * <code>string remark = 10;</code>
         *
         * @param value The bytes for remark to set.
         * @return This builder for chaining.
         */
        public Builder setRemarkBytes(
                com.google.protobuf.ByteString value) {
            value.getClass();
            // Rejects input that is not valid UTF-8, so getRemark can later decode it without
            // loss.
            checkByteStringIsUtf8(value);
            remark_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * Uses the same String-or-ByteString handling as remark_.
         */
        private Object did_ = "";

        /**
         * <code>string did = 11;</code>
         *
         * @return The did.
         */
        public String getDid() {
            Object ref = did_;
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
         * <code>string did = 11;</code>
         *
         * @return The bytes for did.
         */
        public com.google.protobuf.ByteString
        getDidBytes() {
            Object ref = did_;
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
         * <code>string did = 11;</code>
         *
         * @param value The did to set.
         * @return This builder for chaining.
         */
        public Builder setDid(
                String value) {
            value.getClass();
            did_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * <code>string did = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDid() {
            // Resets to the empty string held by the default instance.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000400);
            onChanged();
            return this;
        }

        /**
         * <code>string did = 11;</code>
         *
         * @param value The bytes for did to set.
         * @return This builder for chaining.
         */
        public Builder setDidBytes(
                com.google.protobuf.ByteString value) {
            value.getClass();
            // Rejects input that is not valid UTF-8 before storing it.
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * Uses the same String-or-ByteString handling as remark_.
         */
        private Object sdid_ = "";

        /**
         * <code>string sdid = 12;</code>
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
         * <code>string sdid = 12;</code>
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
         * <code>string sdid = 12;</code>
         *
         * @param value The sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdid(
                String value) {
            value.getClass();
            sdid_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        /**
         * <code>string sdid = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSdid() {
            // Resets to the empty string held by the default instance.
            sdid_ = getDefaultInstance().getSdid();
            bitField0_ = (bitField0_ & ~0x00000800);
            onChanged();
            return this;
        }

        /**
         * <code>string sdid = 12;</code>
         *
         * @param value The bytes for sdid to set.
         * @return This builder for chaining.
         */
        public Builder setSdidBytes(
                com.google.protobuf.ByteString value) {
            value.getClass();
            // Rejects input that is not valid UTF-8 before storing it.
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        private int imgLength_;

        /**
         * <code>int32 img_length = 13;</code>
         *
         * @return The imgLength.
         */
        @Override
        public int getImgLength() {
            return imgLength_;
        }

        /**
         * <code>int32 img_length = 13;</code>
         *
         * @param values The imgLength to set.
         * @return This builder for chaining.
         */
        public Builder setImgLength(int values) {

            // Any int is accepted; zero sets the bit, but nothing is written for it.
            imgLength_ = values;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        /**
         * <code>int32 img_length = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearImgLength() {
            bitField0_ = (bitField0_ & ~0x00001000);
            imgLength_ = 0;
            onChanged();
            return this;
        }

        private int cloudsSize_;

        /**
         * <code>int32 clouds_size = 14;</code>
         *
         * @return The cloudsSize.
         */
        @Override
        public int getCloudsSize() {
            return cloudsSize_;
        }

        /**
         * <code>int32 clouds_size = 14;</code>
         *
         * @param values The cloudsSize to set.
         * @return This builder for chaining.
         */
        public Builder setCloudsSize(int values) {

            // Any int is accepted; zero sets the bit, but nothing is written for it.
            cloudsSize_ = values;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }

        /**
         * <code>int32 clouds_size = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCloudsSize() {
            bitField0_ = (bitField0_ & ~0x00002000);
            cloudsSize_ = 0;
            onChanged();
            return this;
        }

        private int imgFace_;

        /**
         * <code>int32 img_face = 15;</code>
         *
         * @return The imgFace.
         */
        @Override
        public int getImgFace() {
            return imgFace_;
        }

        /**
         * <code>int32 img_face = 15;</code>
         *
         * @param values The imgFace to set.
         * @return This builder for chaining.
         */
        public Builder setImgFace(int values) {

            // Any int is accepted; zero sets the bit, but nothing is written for it.
            imgFace_ = values;
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }

        /**
         * <code>int32 img_face = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearImgFace() {
            bitField0_ = (bitField0_ & ~0x00004000);
            imgFace_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set, whereas mergeUnknownFields below combines it
            // with the current set.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared all-default message. newBuilder starts from it, mergeFrom skips it by identity, and
     * clear methods read their defaults from it.
     */
    private static final MixInfo DEFAULT_INSTANCE;

    static {
        // Created once when the class loads, holding only defaults.
        DEFAULT_INSTANCE = new MixInfo();
    }

    public static MixInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<MixInfo>
            PARSER = new com.google.protobuf.AbstractParser<MixInfo>() {
        @Override
        public MixInfo parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Parses into a fresh Builder. On any failure, the partly filled message is attached
            // to the thrown exception so callers can inspect what was read.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Converts a missing-field error into InvalidProtocolBufferException, the
                // exception type the parser declares.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Other I/O errors are wrapped the same way, so the parser only throws
                // InvalidProtocolBufferException.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialisation check; that loses nothing, because no field is
            // required.
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<MixInfo> parser() {
        // This is the same parser instance that every parseFrom overload uses.
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<MixInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public MixInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
