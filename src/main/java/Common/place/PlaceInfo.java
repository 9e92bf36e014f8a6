/*
 * Holds one place record with nine fields and converts it to and from the protobuf binary wire
 * format. The string fields are placeId, placeName, addrName, style, uid and postcode; the int32
 * fields are longitude, latitude and state. The message is immutable: values are filled in on a
 * Builder, which tracks set fields in a bit mask, and buildPartial then copies only the flagged
 * fields onto a new instance. PARSER reads bytes by running Builder.mergeFrom and then
 * buildPartial, while writeTo and getSerializedSize write and measure the fields in field-number
 * order. Fields equal to "" or 0 are never written, and they count as absent when merging.
 */
package common.place;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code PlaceInfo}
 */
public final class PlaceInfo extends GeneratedMessageV3 implements
    PlaceInfoOrBuilder {

    /**
     * Wire field numbers, which are matched against the tags in Builder.mergeFrom and passed to
     * writeTo. Longitude is field 4 and latitude is field 5, so the declaration order here does
     * not follow the numbering.
     */
    public static final int ADDR_NAME_FIELD_NUMBER = 3;
    public static final int LATITUDE_FIELD_NUMBER = 5;
    public static final int LONGITUDE_FIELD_NUMBER = 4;
    /**
     * Shared all-default instance, built in the static block. toBuilder and Builder.mergeFrom
     * compare against it by identity as a shortcut.
     */
    private static final PlaceInfo DEFAULT_INSTANCE;
    public static final int PLACE_ID_FIELD_NUMBER = 1;
    public static final int PLACE_NAME_FIELD_NUMBER = 2;
    public static final int POSTCODE_FIELD_NUMBER = 9;
    public static final int STATE_FIELD_NUMBER = 8;
    public static final int STYLE_FIELD_NUMBER = 6;
    public static final int UID_FIELD_NUMBER = 7;
    private static final long serialVersionUID = 0L;
    /**
     * Parser shared by every static parseFrom overload and by getParserForType.
     */
    private static final Parser<PlaceInfo> PARSER;

    static {
        // Assigned before PARSER because the parser's newBuilder call goes through
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new PlaceInfo();
        PARSER = new AbstractParser<PlaceInfo>() {
            @Override
            public PlaceInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Each parse starts from an empty builder, so nothing carries over between calls.
                PlaceInfo.Builder builder = newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partially built message lets a caller that catches the
                    // exception see the fields that were decoded before the failure.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Turns a missing-field failure into the same exception type, with the partial
                    // message attached.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Any other I/O failure is wrapped so the parser raises only
                    // InvalidProtocolBufferException, again with the partial result.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }

                // buildPartial skips the initialization check. The public parseFrom paths on the
                // parser run that check afterwards.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Each string field holds either a String or a UTF-8 ByteString, and the getters swap in
     * whichever form was asked for last. The field is volatile so that a swapped-in value written
     * by one thread is visible to others.
     */
    private volatile Object addrName_;
    private int latitude_;
    private int longitude_;
    /**
     * Caches isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized;
    private volatile Object placeId_;
    private volatile Object placeName_;
    private volatile Object postcode_;
    private int state_;
    private volatile Object style_;
    private volatile Object uid_;

    // Use PlaceInfo.newBuilder() to construct.
    private PlaceInfo(GeneratedMessageV3.Builder<?> builder) {
        // All fields start at their defaults. Builder.buildPartial0 then overwrites only the
        // fields whose bits are set, so an unset field stays "" or 0.
        super(builder);
        this.placeId_ = "";
        this.placeName_ = "";
        this.addrName_ = "";
        this.longitude_ = 0;
        this.latitude_ = 0;
        this.style_ = "";
        this.uid_ = "";
        this.state_ = 0;
        this.postcode_ = "";
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance, so the result carries only default values.
     */
    private PlaceInfo() {
        this.placeId_ = "";
        this.placeName_ = "";
        this.addrName_ = "";
        this.longitude_ = 0;
        this.latitude_ = 0;
        this.style_ = "";
        this.uid_ = "";
        this.state_ = 0;
        this.postcode_ = "";
        this.memoizedIsInitialized = -1;
    }

    public static PlaceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public PlaceInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return placeProto.internal_static_PlaceInfo_descriptor;
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns a fresh Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PlaceInfo prototype) {
        // Only non-empty strings, non-zero ints and unknown fields of the prototype are copied in
        // (see Builder.mergeFrom(PlaceInfo)).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static PlaceInfo parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix, then exactly that many bytes, so several messages can
        // follow each other on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static PlaceInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Throws InvalidProtocolBufferException on malformed bytes. Trailing data after a valid
     * message is not allowed.
     */
    public static PlaceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PlaceInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PlaceInfo parseFrom(CodedInputStream input) throws IOException {
        // parseWithIOException unwraps stream failures so they surface as plain IOException rather
        // than as a protobuf parse error.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static PlaceInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PlaceInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static PlaceInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PlaceInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PlaceInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PlaceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PlaceInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<PlaceInfo> parser() {
        return PARSER;
    }

    /**
     * Two messages are equal only if all nine fields and the unknown fields match. Strings are
     * compared by content, so one side holding a ByteString and the other a String does not
     * matter.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlaceInfo)) {
            // For a non-PlaceInfo argument the comparison is left to the superclass.
            return super.equals(obj);
        }
        PlaceInfo other = (PlaceInfo) obj;
        // These getters may convert and cache the string form on either message as a side effect
        // of the comparison.
        if (!(getPlaceId().equals(other.getPlaceId())) || (!(getPlaceName().equals(other.getPlaceName()))))
            return false;
        if (!(getAddrName().equals(other.getAddrName()))) {
            return false;
        }
        // Coordinates are compared as exact ints, with no tolerance.
        if ((getLongitude() != other.getLongitude()) || (getLatitude() != other.getLatitude())) {
            return false;
        }
        if (!getStyle().equals(other.getStyle())) {
            return false;
        }
        if (!(getUid().equals(other.getUid()))) {
            return false;
        }
        if ((getState() != other.getState()))
            return false;
        if (!(getPostcode().equals(other.getPostcode()))) {
            return false;
        }
        // Unrecognised fields kept from parsing also take part, so two messages with the same
        // known values can still differ.
        if ((!getUnknownFields().equals(other.getUnknownFields()))) {
            return false;
        }
        return true;
    }

    /**
     * On first call after parsing, addrName_ holds a ByteString. It is decoded to a String once
     * and stored back, so later calls return the cached String directly.
     */
    public String getAddrName() {
        Object ref = this.addrName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // The cast holds because only String or ByteString values are ever stored in this
            // field.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.addrName_ = s;
            return s;
        }
    }

    /**
     * The reverse of getAddrName: a String is encoded to UTF-8 once and the ByteString replaces it
     * in the field. For example, "Hé" becomes 3 bytes, since é takes two bytes in UTF-8.
     */
    public ByteString getAddrNameBytes() {
        Object ref = this.addrName_;
        if (ref instanceof String) {
            ByteString bb = ByteString.copyFromUtf8((String) ref);
            this.addrName_ = bb;
            return bb;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * The raw int as stored, with no scaling applied.
     */
    public int getLatitude() {
        return this.latitude_;
    }

    public int getLongitude() {
        return this.longitude_;
    }

    public Parser<PlaceInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Same lazy String/ByteString swap as getAddrName, applied to placeId_.
     */
    public String getPlaceId() {
        Object ref = this.placeId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.placeId_ = s;
            return s;
        }
    }

    /**
     * Encodes placeId_ once and caches the bytes in place of the String.
     */
    public ByteString getPlaceIdBytes() {
        Object ref = this.placeId_;
        if (ref instanceof String) {
            ByteString bb = ByteString.copyFromUtf8((String) ref);
            this.placeId_ = bb;
            return bb;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same lazy decoding as the other string getters, for placeName_.
     */
    public String getPlaceName() {
        Object ref = this.placeName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.placeName_ = s;
            return s;
        }
    }

    public ByteString getPlaceNameBytes() {
        Object ref = this.placeName_;
        if (ref instanceof String) {
            ByteString bb = ByteString.copyFromUtf8((String) ref);
            this.placeName_ = bb;
            return bb;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Decodes postcode_ on demand and keeps the String form.
     */
    public String getPostcode() {
        Object ref = this.postcode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.postcode_ = s;
            return s;
        }
    }

    /**
     * Caches the UTF-8 bytes of postcode_ in the field.
     */
    public ByteString getPostcodeBytes() {
        Object ref = this.postcode_;
        if (ref instanceof String) {
            ByteString bb = ByteString.copyFromUtf8((String) ref);
            this.postcode_ = bb;
            return bb;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Computed once and cached in memoizedSize, where -1 means not yet known. The message cannot
     * change, so the cached value stays valid.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each string costs one tag byte, a varint length and the UTF-8 bytes. For example,
        // placeId "ab" adds 1 + 1 + 2 = 4 bytes. An empty string adds nothing.
        if (!GeneratedMessageV3.isStringEmpty(this.placeId_)) {
            size += GeneratedMessageV3.computeStringSize(1, placeId_);
        }
        if (!(GeneratedMessageV3.isStringEmpty(this.placeName_))) {
            size += GeneratedMessageV3.computeStringSize(2, this.placeName_);
        }
        if (!(GeneratedMessageV3.isStringEmpty(this.addrName_))) {
            size += GeneratedMessageV3.computeStringSize(3, this.addrName_);
        }
        if (this.longitude_ != 0) {
            // A non-zero int32 costs one tag byte plus its varint. 150 takes 2 bytes, so the total
            // is 3, but any negative value takes 10 bytes, so the total is 11.
            size += CodedOutputStream.computeInt32Size(4, this.longitude_);
        }
        if (this.latitude_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.latitude_);
        }
        if (!(GeneratedMessageV3.isStringEmpty(this.style_))) {
            size += GeneratedMessageV3.computeStringSize(6, this.style_);
        }
        if (!(GeneratedMessageV3.isStringEmpty(this.uid_))) {
            size += GeneratedMessageV3.computeStringSize(7, this.uid_);
        }
        if (this.state_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, this.state_);
        }
        if (!(GeneratedMessageV3.isStringEmpty(this.postcode_))) {
            size += GeneratedMessageV3.computeStringSize(9, this.postcode_);
        }
        // Unknown fields are written back out, so they count toward the size.
        size += this.getUnknownFields().getSerializedSize();
        // These checks must stay identical to the ones in writeTo, or the size will not match the
        // bytes actually written.
        this.memoizedSize = size;
        return size;
    }

    public int getState() {
        return this.state_;
    }

    /**
     * Lazy decode-and-cache of style_, as in the other string getters.
     */
    public String getStyle() {
        Object ref = this.style_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.style_ = s;
            return s;
        }
    }

    /**
     * Swaps style_ to its UTF-8 ByteString form.
     */
    public ByteString getStyleBytes() {
        Object ref = this.style_;
        if (ref instanceof String) {
            ByteString bb = ByteString.copyFromUtf8((String) ref);
            this.style_ = bb;
            return bb;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Returns uid_ as a String, decoding and caching it on first use.
     */
    public String getUid() {
        Object ref = this.uid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.uid_ = s;
            return s;
        }
    }

    /**
     * Caches the encoded form of uid_.
     */
    public ByteString getUidBytes() {
        Object ref = this.uid_;
        if (ref instanceof String) {
            ByteString bb = ByteString.copyFromUtf8((String) ref);
            this.uid_ = bb;
            return bb;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Cached in memoizedHashCode, where 0 means not computed. A hash that really comes out as 0 is
     * therefore recomputed on every call.
     */
    public int hashCode() {
        final int varHashCode = this.memoizedHashCode;
        if (varHashCode != 0) {
            return varHashCode;
        }
        // Each field mixes in its field number (×37) and then its value (×53), so equal values in
        // different fields do not cancel out. Overflow simply wraps.
        int hash = 41;
        hash = hash * 19 + getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + getPlaceId().hashCode();
        hash = hash * 37 + 2;
        hash = hash * 53 + getPlaceName().hashCode();
        hash = hash * 37 + 3;
        hash = hash * 53 + getAddrName().hashCode();
        hash = hash * 37 + 4;
        // Int fields are added as is, which stays consistent with equals comparing them exactly.
        hash = hash * 53 + getLongitude();
        hash = hash * 37 + 5;
        hash = hash * 53 + getLatitude();
        hash = hash * 37 + 6;
        hash = hash * 53 + getStyle().hashCode();
        hash = hash * 37 + 7;
        hash = hash * 53 + getUid().hashCode();
        hash = hash * 37 + 8;
        hash = hash * 53 + getState();
        hash = hash * 37 + 9;
        hash = hash * 53 + getPostcode().hashCode();
        // Unknown fields are hashed because equals also compares them.
        hash = hash * 29 + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Lets reflective field access (getField and setField by descriptor) map onto this class and
     * its Builder.
     */
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return placeProto.internal_static_PlaceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PlaceInfo.class, Builder.class);
    }

    /**
     * There are no required fields and nothing sets the cache to 0, so this always returns true
     * and records 1.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;

        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public Object newInstance(UnusedPrivateParameter unused) {
        return new PlaceInfo();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * A builder made with a parent notifies that parent through onChanged when it is edited.
     */
    public Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    public Builder toBuilder() {
        // Merging from the default instance would add nothing, so in that case a fresh builder is
        // returned directly.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Writes fields in field-number order and skips "" and 0, under the same conditions used by
     * getSerializedSize. Unknown fields go last.
     */
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!(GeneratedMessageV3.isStringEmpty(this.placeId_))) {
            GeneratedMessageV3.writeString(output, 1, this.placeId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.placeName_)) {
            GeneratedMessageV3.writeString(output, 2, this.placeName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.addrName_)) {
            GeneratedMessageV3.writeString(output, 3, this.addrName_);
        }
        if (this.longitude_ != 0) {
            output.writeInt32(4, this.longitude_);
        }
        if (this.latitude_ != 0) {
            output.writeInt32(5, this.latitude_);
        }
        if (!(GeneratedMessageV3.isStringEmpty(this.style_))) {
            GeneratedMessageV3.writeString(output, 6, this.style_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.uid_)) {
            GeneratedMessageV3.writeString(output, 7, this.uid_);
        }
        if (this.state_ != 0) {
            output.writeInt32(8, this.state_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.postcode_)) {
            GeneratedMessageV3.writeString(output, 9, this.postcode_);
        }
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Protobuf type {@code PlaceInfo}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
            PlaceInfoOrBuilder {

        private Object addrName_;
        /**
         * One bit per field marks which values buildPartial0 copies into the result. The bit is 1
         * << (field number − 1): placeId 1, placeName 2, addrName 4, longitude 8, latitude 16,
         * style 32, uid 64, state 128, postcode 256.
         */
        private int bitField0_;
        private int latitude_;
        private int longitude_;
        private Object placeId_;
        private Object placeName_;
        private Object postcode_;
        private int state_;
        private Object style_;
        private Object uid_;

        /**
         * Only the strings need initialising here. The int fields and the bit mask start at Java's
         * default of 0.
         */
        private Builder() {
            this.placeId_ = "";
            this.placeName_ = "";
            this.addrName_ = "";
            this.style_ = "";
            this.uid_ = "";
            this.postcode_ = "";
        }

        /**
         * The parent receives change notifications from this builder.
         */
        private Builder(BuilderParent parent) {
            super(parent);
            this.placeId_ = "";
            this.placeName_ = "";
            this.addrName_ = "";
            this.style_ = "";
            this.uid_ = "";
            this.postcode_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return placeProto.internal_static_PlaceInfo_descriptor;
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public PlaceInfo build() {
            // With the isInitialized shown above this check always passes, so build returns the
            // same result as buildPartial.
            PlaceInfo result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * The builder stays usable after building. The strings are passed by reference, which is
         * fine because both String and ByteString are immutable.
         */
        public PlaceInfo buildPartial() {
            PlaceInfo result = new PlaceInfo(this);
            // When no bit is set the constructor's defaults are already correct, so copying is
            // skipped.
            if (this.bitField0_ != 0) this.buildPartial0(result);
            this.onBuilt();
            return result;
        }

        /**
         * Resets every value and the bit mask. The superclass part clears inherited state such as
         * unknown fields.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.placeId_ = "";
            this.placeName_ = "";
            this.addrName_ = "";
            this.longitude_ = 0;
            this.latitude_ = 0;
            this.style_ = "";
            this.uid_ = "";
            this.state_ = 0;
            this.postcode_ = "";
            return this;
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public PlaceInfo getDefaultInstanceForType() {
            return PlaceInfo.getDefaultInstance();
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * -5 is ~4 in two's complement, so only bit 4 (addrName) is cleared.
         */
        public Builder clearAddrName() {
            this.addrName_ = getDefaultInstance().getAddrName();
            this.bitField0_ &= -5;
            this.onChanged();
            return this;
        }

        /**
         * Clearing bit 16 means buildPartial0 will not copy latitude_, so the built message keeps
         * its 0.
         */
        public Builder clearLatitude() {
            this.bitField0_ &= ~16;
            this.latitude_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * Clears longitude's bit 8 and its value.
         */
        public Builder clearLongitude() {
            this.bitField0_ &= ~8;
            this.longitude_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * The default instance's placeId is "", so this restores the empty string and clears bit
         * 1.
         */
        public Builder clearPlaceId() {
            this.placeId_ = getDefaultInstance().getPlaceId();
            this.bitField0_ &= ~1;
            this.onChanged();
            return this;
        }

        /**
         * Resets placeName_ to the default "" and drops bit 2.
         */
        public Builder clearPlaceName() {
            this.placeName_ = getDefaultInstance().getPlaceName();
            this.bitField0_ &= ~2;
            this.onChanged();
            return this;
        }

        /**
         * Clears bit 256 and restores postcode_ to "".
         */
        public Builder clearPostcode() {
            this.postcode_ = getDefaultInstance().getPostcode();
            this.bitField0_ &= ~256;
            this.onChanged();
            return this;
        }

        /**
         * Clears bit 128 and zeroes state_.
         */
        public Builder clearState() {
            this.bitField0_ &= ~128;
            this.state_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * Restores style_ to "" and clears bit 32.
         */
        public Builder clearStyle() {
            this.style_ = getDefaultInstance().getStyle();
            this.bitField0_ &= ~32;
            this.onChanged();
            return this;
        }

        /**
         * Restores uid_ to "" and clears bit 64.
         */
        public Builder clearUid() {
            this.uid_ = getDefaultInstance().getUid();
            this.bitField0_ &= ~64;
            this.onChanged();
            return this;
        }

        public Builder clone() {
            return super.clone();
        }

        /**
         * Builder-side lazy decoding: a ByteString set by parsing or by setAddrNameBytes is turned
         * into a String once and kept.
         */
        public String getAddrName() {
            Object ref = this.addrName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.addrName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Encodes a String value once and keeps the ByteString form.
         */
        public ByteString getAddrNameBytes() {
            Object ref = this.addrName_;
            if (ref instanceof String) {
                ByteString bb = ByteString.copyFromUtf8((String) ref);
                this.addrName_ = bb;
                return bb;
            } else {
                return (ByteString) ref;
            }
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return placeProto.internal_static_PlaceInfo_descriptor;
        }

        public int getLatitude() {
            return this.latitude_;
        }

        public int getLongitude() {
            return this.longitude_;
        }

        /**
         * Same swap-on-read as getAddrName, for the builder's placeId_.
         */
        public String getPlaceId() {
            Object ref = this.placeId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.placeId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getPlaceIdBytes() {
            Object ref = this.placeId_;
            if (ref instanceof String) {
                ByteString bb = ByteString.copyFromUtf8((String) ref);
                this.placeId_ = bb;
                return bb;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Decodes the builder's placeName_ on demand.
         */
        public String getPlaceName() {
            Object ref = this.placeName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.placeName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getPlaceNameBytes() {
            Object ref = this.placeName_;
            if (ref instanceof String) {
                ByteString bb = ByteString.copyFromUtf8((String) ref);
                this.placeName_ = bb;
                return bb;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Decodes and caches the builder's postcode_.
         */
        public String getPostcode() {
            Object ref = this.postcode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.postcode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getPostcodeBytes() {
            Object ref = this.postcode_;
            if (ref instanceof String) {
                ByteString bb = ByteString.copyFromUtf8((String) ref);
                this.postcode_ = bb;
                return bb;
            } else {
                return (ByteString) ref;
            }
        }

        public int getState() {
            return this.state_;
        }

        /**
         * Decodes and caches the builder's style_.
         */
        public String getStyle() {
            Object ref = this.style_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.style_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getStyleBytes() {
            Object ref = this.style_;
            if (ref instanceof String) {
                ByteString bb = ByteString.copyFromUtf8((String) ref);
                this.style_ = bb;
                return bb;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Decodes and caches the builder's uid_.
         */
        public String getUid() {
            Object ref = this.uid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.uid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getUidBytes() {
            Object ref = this.uid_;
            if (ref instanceof String) {
                ByteString bb = ByteString.copyFromUtf8((String) ref);
                this.uid_ = bb;
                return bb;
            } else {
                return (ByteString) ref;
            }
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return placeProto.internal_static_PlaceInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(PlaceInfo.class, PlaceInfo.Builder.class);
        }

        /**
         * With no required fields the builder is always considered complete.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * A PlaceInfo takes the typed path below. Any other message goes through the superclass's
         * descriptor-based merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof PlaceInfo) {
                return this.mergeFrom((PlaceInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Proto3-style merge: only non-empty strings and non-zero ints from other overwrite this
         * builder. Merging a message whose state is 0 therefore leaves an earlier state such as 5
         * unchanged; use clearState to reset it.
         */
        public Builder mergeFrom(final PlaceInfo other) {
            // The default instance has only default values, so nothing would change.
            if (other == getDefaultInstance()) return this;
            if (!other.getPlaceId().isEmpty()) {
                // Takes other's stored object directly, String or ByteString, with no conversion
                // or copy.
                this.placeId_ = other.placeId_;
                this.bitField0_ |= 1;
                this.onChanged();
            }
            if (!other.getPlaceName().isEmpty()) {
                this.placeName_ = other.placeName_;
                this.bitField0_ |= 2;
                this.onChanged();
            }
            if (!other.getAddrName().isEmpty()) {
                this.addrName_ = other.addrName_;
                this.bitField0_ |= 4;
                this.onChanged();
            }
            // Goes through the setter so that bit 8 and the change notification are handled the
            // same way as for a direct call.
            if (other.getLongitude() != 0) {
                this.setLongitude(other.getLongitude());
            }
            if (other.getLatitude() != 0) {
                this.setLatitude(other.getLatitude());
            }
            if (!other.getStyle().isEmpty()) {
                this.style_ = other.style_;
                this.bitField0_ |= 32;
                this.onChanged();
            }
            if (!other.getUid().isEmpty()) {
                this.uid_ = other.uid_;
                this.bitField0_ |= 64;
                this.onChanged();
            }
            if (other.getState() != 0) {
                this.setState(other.getState());
            }
            if (!other.getPostcode().isEmpty()) {
                this.postcode_ = other.postcode_;
                this.bitField0_ |= 256;
                this.onChanged();
            }
            // Unknown fields from other are combined with this builder's own rather than replacing
            // them.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
        }

        /**
         * Reads tagged fields until end of input or an end-group tag. A field that appears more
         * than once keeps its last value.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry must be non-null even though this message has no extensions.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean keepParsing = true;
            try {
                while (keepParsing) {
                    // tags combine the field number and the wire type
                    int tag = input.readTag();
                    // Each tag is (field number << 3) | wire type, with wire type 2 for strings
                    // and 0 for int32. For example, 10 = (1 << 3) | 2 for placeId and 32 = (4 <<
                    // 3) | 0 for longitude.
                    switch (tag) {
                        // A tag of 0 signals that the input has no more data.
                        case 0:
                            keepParsing = false;
                            break;
                        case 10:
                            // Rejects bytes that are not valid UTF-8 and stores the decoded
                            // String.
                            this.placeId_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 1;
                            break;
                        case 18:
                            this.placeName_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 2;
                            break;
                        case 26:
                            this.addrName_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 4;
                            break;
                        case 32:
                            // Sets the bit even when the decoded value is 0, so an explicit 0
                            // still gets copied at build time.
                            this.longitude_ = input.readInt32();
                            this.bitField0_ |= 8;
                            break;
                        case 40:
                            this.latitude_ = input.readInt32();
                            this.bitField0_ |= 0x10;
                            break;
                        case 50:
                            this.style_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 32;
                            break;
                        case 58:
                            this.uid_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 64;
                            break;
                        case 64:
                            this.state_ = input.readInt32();
                            this.bitField0_ |= 128;
                            break;
                        case 74:
                            this.postcode_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 256;
                            break;
                        // Unrecognised tags, and known numbers arriving with an unexpected wire
                        // type, are kept as unknown fields. A false return ends the loop, for
                        // example on an end-group tag.
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                keepParsing = false;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Surfaces the underlying stream error if one caused the parse failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder is told about fields that were already
                // read.
                this.onChanged();
            }
            return this;
        }

        /**
         * value.getClass() throws NullPointerException for null before anything is changed.
         */
        public Builder setAddrName(String value) {
            value.getClass();
            addrName_ = value;
            // 1 << 2 is 4, the addrName bit.
            bitField0_ |= (1 << 2);
            onChanged();
            return this;
        }

        /**
         * The bytes are checked before storing, so invalid UTF-8 is rejected and leaves the field
         * unchanged.
         */
        public Builder setAddrNameBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.addrName_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        /**
         * Setting 0 still flags the field, but writeTo omits zero, so it cannot be told apart from
         * unset on the wire.
         */
        public Builder setLatitude(int value) {
            this.latitude_ = value;
            this.bitField0_ |= 0x10;
            this.onChanged();
            return this;
        }

        /**
         * Stores longitude_ and marks bit 8.
         */
        public Builder setLongitude(int value) {
            this.longitude_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        /**
         * Null is rejected through getClass. An empty string is accepted but is not serialized.
         */
        public Builder setPlaceId(String value) {
            value.getClass();
            this.placeId_ = value;
            this.bitField0_ |= 0x1;
            this.onChanged();
            return this;
        }

        /**
         * Validates UTF-8 first and then stores the ByteString as given.
         */
        public Builder setPlaceIdBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.placeId_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        /**
         * Null check, then store and set bit 2.
         */
        public Builder setPlaceName(String value) {
            value.getClass();
            this.placeName_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * Rejects invalid UTF-8 before replacing placeName_.
         */
        public Builder setPlaceNameBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.placeName_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * Stores postcode_ and marks bit 256 after the null check.
         */
        public Builder setPostcode(String value) {
            value.getClass();
            this.postcode_ = value;
            this.bitField0_ |= 256;
            this.onChanged();
            return this;
        }

        /**
         * UTF-8 check, then store and set bit 256.
         */
        public Builder setPostcodeBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.postcode_ = value;
            this.bitField0_ |= 256;
            this.onChanged();
            return this;
        }

        /**
         * Any int32 is accepted, including negative values, which cost 10 varint bytes when
         * written.
         */
        public Builder setState(int value) {
            this.state_ = value;
            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        /**
         * Null-checked store of style_ with bit 32.
         */
        public Builder setStyle(String value) {
            value.getClass();
            this.style_ = value;
            this.bitField0_ |= 32;
            this.onChanged();
            return this;
        }

        /**
         * Checks UTF-8, then stores style_ as bytes.
         */
        public Builder setStyleBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.style_ = value;
            this.bitField0_ |= 32;
            this.onChanged();
            return this;
        }

        /**
         * Null-checked store of uid_, with bit 0x40 = 64.
         */
        public Builder setUid(String value) {
            value.getClass();
            this.uid_ = value;
            this.bitField0_ |= 0x40;
            this.onChanged();
            return this;
        }

        /**
         * Checks UTF-8, then stores uid_ as bytes under bit 64.
         */
        public Builder setUidBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.uid_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
        }

        /**
         * Copies only the flagged fields onto a freshly constructed message. For example, a mask
         * of 261 (256 + 4 + 1) copies postcode, addrName and placeId, and leaves the rest at "" or
         * 0.
         */
        private void buildPartial0(final PlaceInfo result) {
            // The mask is read once into a local, so every check below sees the same value.
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.placeId_ = this.placeId_;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.placeName_ = this.placeName_;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.addrName_ = this.addrName_;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.longitude_ = this.longitude_;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.latitude_ = this.latitude_;
            }
            if ((from_bitField0_ & 32) != 0) {
                result.style_ = this.style_;
            }
            if ((from_bitField0_ & 64) != 0) {
                result.uid_ = this.uid_;
            }
            if ((from_bitField0_ & 128) != 0) {
                result.state_ = this.state_;
            }
            if ((from_bitField0_ & 256) != 0) {
                result.postcode_ = this.postcode_;
            }
        }
    }
}
