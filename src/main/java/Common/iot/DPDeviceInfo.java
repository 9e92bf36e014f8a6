/*
 * Holds one immutable record of thirteen protobuf fields and converts it to and from the protobuf
 * wire format. Nine fields are UTF-8 strings, two are int32 scalars, one is a packed uint32 list
 * and one is a list of DataPointAppCmd messages. Values are assembled in the nested Builder, whose
 * bitField0_ marks the fields that were set, and buildPartial copies only those into a new
 * DPDeviceInfo. Parsing runs through PARSER, which feeds a fresh Builder's stream mergeFrom and
 * then calls buildPartial. writeTo calls getSerializedSize before writing anything, because it
 * reuses the packed-list byte count that method caches. String fields hold either a String or a
 * ByteString and switch form lazily when read.
 */
package common.iot;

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
 * Instances come only from Builder, the parser or the default-instance path; no member changes a
 * field value after construction, apart from swapping a string between its String and ByteString
 * forms.
 */
public final class DPDeviceInfo extends GeneratedMessageV3 implements DPDeviceInfoOrBuilder {

   private static final long serialVersionUID = 0L;
   public static final int DID_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a ByteString of UTF-8 bytes. It is volatile so that the form a
    * getter stores during lazy conversion becomes visible to other threads; the empty string is
    * the default and is never written to the wire.
    */
   private volatile Object did_ = "";

   public static final int LOCAL_SLAT_FIELD_NUMBER = 2;
   private volatile Object localSlat_ = "";

   public static final int SDID_FIELD_NUMBER = 3;
   private volatile Object sdid_ = "";

   public static final int OWNER_UID_FIELD_NUMBER = 4;
   private volatile Object ownerUid_ = "";

   public static final int OWNER_NICKNAME_FIELD_NUMBER = 5;
   private volatile Object ownerNickname_ = "";

   public static final int SHARE_ACLS_FIELD_NUMBER = 6;
   /**
    * Values of field 6. This starts as the shared empty list, and when a builder fills it,
    * buildPartial0 freezes the list with makeImmutable before handing it over.
    */
   private Internal.IntList shareAcls_ = GeneratedMessageV3.emptyIntList();

   /**
    * Byte count of the packed shareAcls payload, without its tag or length prefix. It stays -1
    * until getSerializedSize runs, and writeTo then writes it as the length prefix; for example,
    * values [1, 300] give 1 + 2 = 3.
    */
   private int shareAclsMemoizedSerializedSize = -1;
   public static final int SHARE_STATE_FIELD_NUMBER = 7;
   /**
    * Field 7. Zero is both its default and the value that writeTo leaves out.
    */
   private int shareState_ = 0;

   public static final int OWNER_ACCOUNT_FIELD_NUMBER = 8;
   private volatile Object ownerAccount_ = "";

   public static final int DID_NOTE_FIELD_NUMBER = 9;
   private volatile Object didNote_ = "";

   public static final int LINK_FIELD_NUMBER = 10;
   private int link_ = 0;

   public static final int NAME_FIELD_NUMBER = 11;
   private volatile Object name_ = "";

   public static final int DPAS_FIELD_NUMBER = 12;
   /**
    * Field 12. This has no initializer, so it stays null until the private no-argument constructor
    * or buildPartialRepeatedFields assigns a list.
    */
   private List<DataPointAppCmd> dpas_;

   public static final int MCODE_FIELD_NUMBER = 13;
   private volatile Object mcode_ = "";

   /**
    * Memo for isInitialized: -1 means not yet checked and 1 means initialized. This class only
    * ever stores 1.
    */
   private byte memoizedIsInitialized = -1;

   /**
    * Used by Builder.buildPartial. The superclass takes the builder's unknown fields, and the
    * field values are copied afterwards by buildPartialRepeatedFields and buildPartial0.
    */
   private DPDeviceInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Builds the all-default state used by DEFAULT_INSTANCE and newInstance. It repeats the
    * field-initializer defaults and also gives dpas_, which has no initializer, an empty list.
    */
   private DPDeviceInfo() {
      did_ = "";
      localSlat_ = "";
      sdid_ = "";
      ownerUid_ = "";
      ownerNickname_ = "";
      shareAcls_ = GeneratedMessageV3.emptyIntList();
      ownerAccount_ = "";
      didNote_ = "";
      name_ = "";
      dpas_ = Collections.emptyList();
      mcode_ = "";
   }

   @Override
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new DPDeviceInfo();
   }

   /**
    * The schema descriptor comes from iotProto and is the same one Builder.getDescriptor returns.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return iotProto.internal_static_DPDeviceInfo_descriptor;
   }

   @Override
   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return iotProto.internal_static_DPDeviceInfo_fieldAccessorTable
         .ensureFieldAccessorsInitialized(DPDeviceInfo.class, DPDeviceInfo.Builder.class);
   }

   /**
    * A parsed message may hold the raw ByteString here. The first call decodes it as UTF-8 and
    * stores the String so later calls skip decoding; for example, bytes 61 62 become "ab", and
    * did_ then holds "ab".
    */
   public String getDid() {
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
    * Works the reverse way from getDid: a String is encoded to UTF-8 and the ByteString is cached.
    * Calls that alternate between getDid and getDidBytes therefore convert again on every call.
    */
   public ByteString getDidBytes() {
      Object ref = did_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         did_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * Same lazy String/ByteString swap as getDid, applied to field 2.
    */
   public String getLocalSlat() {
      Object ref = localSlat_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         localSlat_ = s;
         return s;
      }
   }

   public ByteString getLocalSlatBytes() {
      Object ref = localSlat_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         localSlat_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * Same lazy decode-and-cache as getDid, applied to field 3.
    */
   public String getSdid() {
      Object ref = sdid_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         sdid_ = s;
         return s;
      }
   }

   public ByteString getSdidBytes() {
      Object ref = sdid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         sdid_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   public String getOwnerUid() {
      Object ref = ownerUid_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         ownerUid_ = s;
         return s;
      }
   }

   public ByteString getOwnerUidBytes() {
      Object ref = ownerUid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         ownerUid_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   public String getOwnerNickname() {
      Object ref = ownerNickname_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         ownerNickname_ = s;
         return s;
      }
   }

   public ByteString getOwnerNicknameBytes() {
      Object ref = ownerNickname_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         ownerNickname_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * Returns the stored list itself. It is frozen once built, so callers cannot change the message
    * through it.
    */
   public List<Integer> getShareAclsList() {
      return shareAcls_;
   }

   public int getShareAclsCount() {
      return shareAcls_.size();
   }

   /**
    * Reads a value by position without boxing it; an index outside 0..count-1 throws
    * IndexOutOfBoundsException.
    */
   public int getShareAcls(int index) {
      return shareAcls_.getInt(index);
   }

   /**
    * Returns 0 both when field 7 was absent and when it was sent as 0, since writeTo never emits a
    * 0 and the two cases look the same on the wire.
    */
   public int getShareState() {
      return shareState_;
   }

   public String getOwnerAccount() {
      Object ref = ownerAccount_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         ownerAccount_ = s;
         return s;
      }
   }

   public ByteString getOwnerAccountBytes() {
      Object ref = ownerAccount_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         ownerAccount_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   public String getDidNote() {
      Object ref = didNote_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         didNote_ = s;
         return s;
      }
   }

   public ByteString getDidNoteBytes() {
      Object ref = didNote_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         didNote_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * Like getShareState, this returns 0 for both an absent field 10 and an explicit 0.
    */
   public int getLink() {
      return link_;
   }

   public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         name_ = s;
         return s;
      }
   }

   public ByteString getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         name_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * Returns the stored list without copying it. buildPartialRepeatedFields never leaves a list
    * here that the builder still writes to in place.
    */
   public List<DataPointAppCmd> getDpasList() {
      return dpas_;
   }

   /**
    * Returns the same list as getDpasList, typed as the read interface that each DataPointAppCmd
    * also implements.
    */
   public List<? extends DataPointAppCmdOrBuilder> getDpasOrBuilderList() {
      return dpas_;
   }

   public int getDpasCount() {
      return dpas_.size();
   }

   /**
    * Returns the element at a position; an index outside the list throws
    * IndexOutOfBoundsException.
    */
   public DataPointAppCmd getDpas(int index) {
      return dpas_.get(index);
   }

   public DataPointAppCmdOrBuilder getDpasOrBuilder(int index) {
      return dpas_.get(index);
   }

   public String getMcode() {
      Object ref = mcode_;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs = (ByteString) ref;
         String s = bs.toStringUtf8();
         mcode_ = s;
         return s;
      }
   }

   public ByteString getMcodeBytes() {
      Object ref = mcode_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String) ref);
         mcode_ = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   @Override
   public final boolean isInitialized() {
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

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // This call fills shareAclsMemoizedSerializedSize. Without it, the packed length prefix
      // written below would be -1 on a message that has not yet been sized.
      getSerializedSize();
      if (!GeneratedMessageV3.isStringEmpty(did_)) {
         GeneratedMessageV3.writeString(output, 1, did_);
      }
      if (!GeneratedMessageV3.isStringEmpty(localSlat_)) {
         GeneratedMessageV3.writeString(output, 2, localSlat_);
      }
      if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
         GeneratedMessageV3.writeString(output, 3, sdid_);
      }
      if (!GeneratedMessageV3.isStringEmpty(ownerUid_)) {
         GeneratedMessageV3.writeString(output, 4, ownerUid_);
      }
      if (!GeneratedMessageV3.isStringEmpty(ownerNickname_)) {
         GeneratedMessageV3.writeString(output, 5, ownerNickname_);
      }
      if (getShareAclsList().size() > 0) {
         // Tag 50 is field 6 with wire type 2 (6 << 3 | 2), the packed form: one tag, one length,
         // then the varints back to back. For example, [1, 300] writes 50, 3, 01, AC 02.
         output.writeUInt32NoTag(50);
         output.writeUInt32NoTag(shareAclsMemoizedSerializedSize);
      }
      // For an empty list this loop writes nothing. Values go out as unsigned varints, so a
      // negative int takes five bytes.
      for (int i = 0; i < shareAcls_.size(); i++) {
         output.writeUInt32NoTag(shareAcls_.getInt(i));
      }
      if (shareState_ != 0) {
         // int32 values are sign-extended, so a negative shareState_ takes ten bytes after its
         // tag.
         output.writeInt32(7, shareState_);
      }
      if (!GeneratedMessageV3.isStringEmpty(ownerAccount_)) {
         GeneratedMessageV3.writeString(output, 8, ownerAccount_);
      }
      if (!GeneratedMessageV3.isStringEmpty(didNote_)) {
         GeneratedMessageV3.writeString(output, 9, didNote_);
      }
      if (link_ != 0) {
         output.writeInt32(10, link_);
      }
      if (!GeneratedMessageV3.isStringEmpty(name_)) {
         GeneratedMessageV3.writeString(output, 11, name_);
      }
      // Each element goes out as its own length-delimited field 12 entry, in list order.
      for (int i = 0; i < dpas_.size(); i++) {
         output.writeMessage(12, dpas_.get(i));
      }
      if (!GeneratedMessageV3.isStringEmpty(mcode_)) {
         GeneratedMessageV3.writeString(output, 13, mcode_);
      }
      // Unknown fields kept from parsing are written last, so the bytes of fields this class does
      // not know survive a parse-and-write round trip.
      getUnknownFields().writeTo(output);
   }

   @Override
   public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
         return size;
      }

      size = 0;
      if (!GeneratedMessageV3.isStringEmpty(did_)) {
         size += GeneratedMessageV3.computeStringSize(1, did_);
      }
      if (!GeneratedMessageV3.isStringEmpty(localSlat_)) {
         size += GeneratedMessageV3.computeStringSize(2, localSlat_);
      }
      if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
         size += GeneratedMessageV3.computeStringSize(3, sdid_);
      }
      if (!GeneratedMessageV3.isStringEmpty(ownerUid_)) {
         size += GeneratedMessageV3.computeStringSize(4, ownerUid_);
      }
      if (!GeneratedMessageV3.isStringEmpty(ownerNickname_)) {
         size += GeneratedMessageV3.computeStringSize(5, ownerNickname_);
      }
      {
         // Sizes the packed payload alone; the tag and length prefix are added only for a
         // non-empty list, matching writeTo. For example, [1, 300] gives dataSize 3, plus one tag
         // byte and one length byte, so 5 in all.
         int dataSize = 0;
         for (int i = 0; i < shareAcls_.size(); i++) {
            dataSize += CodedOutputStream.computeUInt32SizeNoTag(shareAcls_.getInt(i));
         }
         size += dataSize;
         if (!getShareAclsList().isEmpty()) {
            // Tag 50 fits in one varint byte, hence the constant 1.
            size += 1;
            size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }
         // Saved for writeTo to use as the length prefix. For an empty list it is 0, and writeTo
         // then writes no prefix.
         shareAclsMemoizedSerializedSize = dataSize;
      }
      if (shareState_ != 0) {
         size += CodedOutputStream.computeInt32Size(7, shareState_);
      }
      if (!GeneratedMessageV3.isStringEmpty(ownerAccount_)) {
         size += GeneratedMessageV3.computeStringSize(8, ownerAccount_);
      }
      if (!GeneratedMessageV3.isStringEmpty(didNote_)) {
         size += GeneratedMessageV3.computeStringSize(9, didNote_);
      }
      if (link_ != 0) {
         size += CodedOutputStream.computeInt32Size(10, link_);
      }
      if (!GeneratedMessageV3.isStringEmpty(name_)) {
         size += GeneratedMessageV3.computeStringSize(11, name_);
      }
      for (int i = 0; i < dpas_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(12, dpas_.get(i));
      }
      if (!GeneratedMessageV3.isStringEmpty(mcode_)) {
         size += GeneratedMessageV3.computeStringSize(13, mcode_);
      }
      // Unknown fields count toward the size so the total matches what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
   }

   @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      }
      if (!(obj instanceof DPDeviceInfo)) {
         return super.equals(obj);
      }
      DPDeviceInfo other = (DPDeviceInfo) obj;

      if (!getDid()
         .equals(other.getDid())) {
         return false;
      }
      if (!getLocalSlat()
         .equals(other.getLocalSlat())) {
         return false;
      }
      if (!getSdid()
         .equals(other.getSdid())) {
         return false;
      }
      if (!getOwnerUid()
         .equals(other.getOwnerUid())) {
         return false;
      }
      if (!getOwnerNickname()
         .equals(other.getOwnerNickname())) {
         return false;
      }
      if (!getShareAclsList()
         .equals(other.getShareAclsList())) {
         return false;
      }
      if (getShareState() != other.getShareState()) {
         return false;
      }
      if (!getOwnerAccount()
         .equals(other.getOwnerAccount())) {
         return false;
      }
      if (!getDidNote()
         .equals(other.getDidNote())) {
         return false;
      }
      if (getLink() != other.getLink()) {
         return false;
      }
      if (!getName()
         .equals(other.getName())) {
         return false;
      }
      if (!getDpasList()
         .equals(other.getDpasList())) {
         return false;
      }
      if (!getMcode()
         .equals(other.getMcode())) {
         return false;
      }
      if (!getUnknownFields()
         .equals(other.getUnknownFields())) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      if (memoizedHashCode != 0) {
         return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + DID_FIELD_NUMBER;
      hash = (53 * hash) + getDid().hashCode();
      hash = (37 * hash) + LOCAL_SLAT_FIELD_NUMBER;
      hash = (53 * hash) + getLocalSlat().hashCode();
      hash = (37 * hash) + SDID_FIELD_NUMBER;
      hash = (53 * hash) + getSdid().hashCode();
      hash = (37 * hash) + OWNER_UID_FIELD_NUMBER;
      hash = (53 * hash) + getOwnerUid().hashCode();
      hash = (37 * hash) + OWNER_NICKNAME_FIELD_NUMBER;
      hash = (53 * hash) + getOwnerNickname().hashCode();
      // Repeated fields contribute only when non-empty. Equal messages have equal lists, so they
      // still get equal hashes.
      if (getShareAclsCount() > 0) {
         hash = (37 * hash) + SHARE_ACLS_FIELD_NUMBER;
         hash = (53 * hash) + getShareAclsList().hashCode();
      }
      hash = (37 * hash) + SHARE_STATE_FIELD_NUMBER;
      hash = (53 * hash) + getShareState();
      hash = (37 * hash) + OWNER_ACCOUNT_FIELD_NUMBER;
      hash = (53 * hash) + getOwnerAccount().hashCode();
      hash = (37 * hash) + DID_NOTE_FIELD_NUMBER;
      hash = (53 * hash) + getDidNote().hashCode();
      hash = (37 * hash) + LINK_FIELD_NUMBER;
      hash = (53 * hash) + getLink();
      hash = (37 * hash) + NAME_FIELD_NUMBER;
      hash = (53 * hash) + getName().hashCode();
      if (getDpasCount() > 0) {
         hash = (37 * hash) + DPAS_FIELD_NUMBER;
         hash = (53 * hash) + getDpasList().hashCode();
      }
      hash = (37 * hash) + MCODE_FIELD_NUMBER;
      hash = (53 * hash) + getMcode().hashCode();
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
   }

   /**
    * Every parseFrom overload goes through PARSER, which throws InvalidProtocolBufferException on
    * malformed bytes, including invalid UTF-8 in any string field.
    */
   public static DPDeviceInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DPDeviceInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DPDeviceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DPDeviceInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DPDeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DPDeviceInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * parseWithIOException unwraps a wrapped IOException, so a stream failure reaches the caller as
    * the original IOException.
    */
   public static DPDeviceInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static DPDeviceInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
    * each other on one stream. It returns null when the stream is already at its end.
    */
   public static DPDeviceInfo parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static DPDeviceInfo parseDelimitedFrom(InputStream input,
                                                 ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static DPDeviceInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static DPDeviceInfo parseFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   @Override
   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts from the default instance, which toBuilder maps to a fresh empty Builder.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies only the prototype's non-default values in through mergeFrom; its empty strings and
    * zero ints match the builder defaults anyway.
    */
   public static Builder newBuilder(DPDeviceInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder()
         .mergeFrom(prototype);
   }

   @Override
   public Builder toBuilder() {
      // The default instance has nothing to copy, so it skips the merge.
      return this == DEFAULT_INSTANCE
         ? new Builder() : new Builder().mergeFrom(this);
   }

   @Override
   public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   /**
    * Mutable counterpart of DPDeviceInfo. bitField0_ records which fields were set since the last
    * clear, and buildPartial copies only those. Bit 0x800 is the exception: it means dpas_ is a
    * mutable list this builder owns, not that the field was set.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DPDeviceInfoOrBuilder {

      public static final Descriptors.Descriptor getDescriptor() {
         return iotProto.internal_static_DPDeviceInfo_descriptor;
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return iotProto.internal_static_DPDeviceInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(DPDeviceInfo.class, DPDeviceInfo.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

      @Override
      public Builder clear() {
         super.clear();
         bitField0_ = 0;
         did_ = "";
         localSlat_ = "";
         sdid_ = "";
         ownerUid_ = "";
         ownerNickname_ = "";
         shareAcls_ = GeneratedMessageV3.emptyIntList();
         shareState_ = 0;
         ownerAccount_ = "";
         didNote_ = "";
         link_ = 0;
         name_ = "";
         if (dpasBuilder_ == null) {
            dpas_ = Collections.emptyList();
         } else {
            dpas_ = null;
            dpasBuilder_.clear();
         }
         bitField0_ = (bitField0_ & ~0x00000800);
         mcode_ = "";
         return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return iotProto.internal_static_DPDeviceInfo_descriptor;
      }

      @Override
      public DPDeviceInfo getDefaultInstanceForType() {
         return DPDeviceInfo.getDefaultInstance();
      }

      @Override
      public DPDeviceInfo build() {
         DPDeviceInfo result = buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         }
         return result;
      }

      @Override
      public DPDeviceInfo buildPartial() {
         DPDeviceInfo result = new DPDeviceInfo(this);
         buildPartialRepeatedFields(result);
         if (bitField0_ != 0) {
            buildPartial0(result);
         }
         onBuilt();
         return result;
      }

      /**
       * Hands the list to the message. A list owned here is wrapped as unmodifiable and its
       * ownership bit cleared, so a later add in this builder copies the list instead of altering
       * the built message. When a field builder exists, it produces the list.
       */
      private void buildPartialRepeatedFields(DPDeviceInfo result) {
         if (dpasBuilder_ == null) {
            if (((bitField0_ & 0x00000800) != 0)) {
               dpas_ = Collections.unmodifiableList(dpas_);
               bitField0_ = (bitField0_ & ~0x00000800);
            }
            result.dpas_ = dpas_;
         } else {
            result.dpas_ = dpasBuilder_.build();
         }
      }

      /**
       * Copies each field whose bit is set; unset fields keep the message defaults. For example,
       * after setName and setLink, bitField0_ is 0x400 | 0x200 = 0x600, so only name_ and link_
       * are copied.
       */
      private void buildPartial0(DPDeviceInfo result) {
         int from_bitField0_ = bitField0_;
         if (((from_bitField0_ & 0x00000001) != 0)) {
            result.did_ = did_;
         }
         if (((from_bitField0_ & 0x00000002) != 0)) {
            result.localSlat_ = localSlat_;
         }
         if (((from_bitField0_ & 0x00000004) != 0)) {
            result.sdid_ = sdid_;
         }
         if (((from_bitField0_ & 0x00000008) != 0)) {
            result.ownerUid_ = ownerUid_;
         }
         if (((from_bitField0_ & 0x00000010) != 0)) {
            result.ownerNickname_ = ownerNickname_;
         }
         if (((from_bitField0_ & 0x00000020) != 0)) {
            // Freezing before sharing means a later write here goes through
            // ensureShareAclsIsMutable and works on a copy, leaving the message's list untouched.
            shareAcls_.makeImmutable();
            result.shareAcls_ = shareAcls_;
         }
         if (((from_bitField0_ & 0x00000040) != 0)) {
            result.shareState_ = shareState_;
         }
         if (((from_bitField0_ & 0x00000080) != 0)) {
            result.ownerAccount_ = ownerAccount_;
         }
         if (((from_bitField0_ & 0x00000100) != 0)) {
            result.didNote_ = didNote_;
         }
         if (((from_bitField0_ & 0x00000200) != 0)) {
            result.link_ = link_;
         }
         if (((from_bitField0_ & 0x00000400) != 0)) {
            result.name_ = name_;
         }
         // Bit 0x800 is not tested here because it tracks dpas_ ownership, which
         // buildPartialRepeatedFields handles.
         if (((from_bitField0_ & 0x00001000) != 0)) {
            result.mcode_ = mcode_;
         }
      }

      @Override
      public Builder clone() {
         return super.clone();
      }

      @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      @Override
      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      @Override
      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      @Override
      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      @Override
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      @Override
      public Builder mergeFrom(Message other) {
         if (other instanceof DPDeviceInfo) {
            return mergeFrom((DPDeviceInfo) other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Merges field by field: a non-empty string or non-zero int from other replaces the value
       * here, lists are appended, and unknown fields are merged. Merging the default instance
       * returns at once, without calling onChanged.
       */
      public Builder mergeFrom(DPDeviceInfo other) {
         if (other == DPDeviceInfo.getDefaultInstance()) {
            return this;
         }
         if (!other.getDid()
            .isEmpty()) {
            // Copies the stored reference in whichever form it holds, so no extra conversion
            // happens beyond the one the emptiness test may have triggered in other.
            did_ = other.did_;
            bitField0_ |= 0x00000001;
            onChanged();
         }
         if (!other.getLocalSlat()
            .isEmpty()) {
            localSlat_ = other.localSlat_;
            bitField0_ |= 0x00000002;
            onChanged();
         }
         if (!other.getSdid()
            .isEmpty()) {
            sdid_ = other.sdid_;
            bitField0_ |= 0x00000004;
            onChanged();
         }
         if (!other.getOwnerUid()
            .isEmpty()) {
            ownerUid_ = other.ownerUid_;
            bitField0_ |= 0x00000008;
            onChanged();
         }
         if (!other.getOwnerNickname()
            .isEmpty()) {
            ownerNickname_ = other.ownerNickname_;
            bitField0_ |= 0x00000010;
            onChanged();
         }
         // If this list is empty, other's list is adopted without copying and frozen, so the next
         // add here copies it; otherwise other's values are appended. For example, [1] merged with
         // [2, 3] gives [1, 2, 3].
         if (!other.shareAcls_.isEmpty()) {
            if (shareAcls_.isEmpty()) {
               shareAcls_ = other.shareAcls_;
               shareAcls_.makeImmutable();
               bitField0_ |= 0x00000020;
            } else {
               ensureShareAclsIsMutable();
               shareAcls_.addAll(other.shareAcls_);
            }
            onChanged();
         }
         // Goes through setShareState, which sets bit 0x40 and calls onChanged.
         if (other.getShareState() != 0) {
            setShareState(other.getShareState());
         }
         if (!other.getOwnerAccount()
            .isEmpty()) {
            ownerAccount_ = other.ownerAccount_;
            bitField0_ |= 0x00000080;
            onChanged();
         }
         if (!other.getDidNote()
            .isEmpty()) {
            didNote_ = other.didNote_;
            bitField0_ |= 0x00000100;
            onChanged();
         }
         if (other.getLink() != 0) {
            setLink(other.getLink());
         }
         if (!other.getName()
            .isEmpty()) {
            name_ = other.name_;
            bitField0_ |= 0x00000400;
            onChanged();
         }
         // Same adopt-or-append rule for dpas. Clearing bit 0x800 marks an adopted list as not
         // owned, so ensureDpasIsMutable copies it before the first write.
         if (dpasBuilder_ == null) {
            if (!other.dpas_.isEmpty()) {
               if (dpas_.isEmpty()) {
                  dpas_ = other.dpas_;
                  bitField0_ = (bitField0_ & ~0x00000800);
               } else {
                  ensureDpasIsMutable();
                  dpas_.addAll(other.dpas_);
               }
               onChanged();
            }
         } else {
            if (!other.dpas_.isEmpty()) {
               // An empty field builder is discarded so other's list can be adopted without
               // copying. A new field builder is created at once only when alwaysUseFieldBuilders
               // is set; otherwise getDpasFieldBuilder creates one on demand.
               if (dpasBuilder_.isEmpty()) {
                  dpasBuilder_.dispose();
                  dpasBuilder_ = null;
                  dpas_ = other.dpas_;
                  bitField0_ = (bitField0_ & ~0x00000800);
                  dpasBuilder_ =
                     GeneratedMessageV3.alwaysUseFieldBuilders ? getDpasFieldBuilder() : null;
               } else {
                  dpasBuilder_.addAllMessages(other.dpas_);
               }
            }
         }
         if (!other.getMcode()
            .isEmpty()) {
            mcode_ = other.mcode_;
            bitField0_ |= 0x00001000;
            onChanged();
         }
         this.mergeUnknownFields(other.getUnknownFields());
         onChanged();
         return this;
      }

      @Override
      public final boolean isInitialized() {
         return true;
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
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that
                     // are not valid UTF-8, so a stored ByteString always decodes in the getters.
                     did_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000001;
                     break;
                  } // case 10
                  case 18: {
                     localSlat_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000002;
                     break;
                  } // case 18
                  case 26: {
                     sdid_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000004;
                     break;
                  } // case 26
                  case 34: {
                     ownerUid_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000008;
                     break;
                  } // case 34
                  case 42: {
                     ownerNickname_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000010;
                     break;
                  } // case 42
                  case 48: {
                     // Tag 48 is field 6 with wire type 0, a single unpacked value. Accepting both
                     // 48 and 50 lets either encoding of the list be read.
                     int v = input.readUInt32();
                     ensureShareAclsIsMutable();
                     shareAcls_.addInt(v);
                     break;
                  } // case 48
                  case 50: {
                     // Limits reading to the packed payload's length, reads varints until that
                     // limit is reached, then restores the outer limit. For example, length 3
                     // followed by 01 AC 02 adds 1 and 300.
                     int limit = input.pushLimit(input.readRawVarint32());
                     ensureShareAclsIsMutable();
                     while (input.getBytesUntilLimit() > 0) {
                        shareAcls_.addInt(input.readUInt32());
                     }
                     input.popLimit(limit);
                     break;
                  } // case 50
                  case 56: {
                     // Tag 56 = 7 << 3 | 0; an int32 read this way may be negative.
                     shareState_ = input.readInt32();
                     bitField0_ |= 0x00000040;
                     break;
                  } // case 56
                  case 66: {
                     ownerAccount_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000080;
                     break;
                  } // case 66
                  case 74: {
                     didNote_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000100;
                     break;
                  } // case 74
                  case 80: {
                     // Tag 80 = 10 << 3 | 0, read like field 7.
                     link_ = input.readInt32();
                     bitField0_ |= 0x00000200;
                     break;
                  } // case 80
                  case 90: {
                     name_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00000400;
                     break;
                  } // case 90
                  case 98: {
                     // Tag 98 = 12 << 3 | 2. Each occurrence parses one nested message and appends
                     // it to whichever storage is active.
                     DataPointAppCmd m =
                        input.readMessage(
                           DataPointAppCmd.parser(),
                           extensionRegistry);
                     if (dpasBuilder_ == null) {
                        ensureDpasIsMutable();
                        dpas_.add(m);
                     } else {
                        dpasBuilder_.addMessage(m);
                     }
                     break;
                  } // case 98
                  case 106: {
                     mcode_ = input.readStringRequireUtf8();
                     bitField0_ |= 0x00001000;
                     break;
                  } // case 106
                  default: {
                     // parseUnknownField keeps an unknown field so writeTo can emit it again, and
                     // returns false only for an end-group tag.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true; // was an endgroup tag
                     }
                     break;
                  } // default:
               } // switch (tag)
            } // while (!done)
         } catch (InvalidProtocolBufferException e) {
            // Rethrows the underlying IOException when the protocol exception only wraps one, so
            // the caller sees the real I/O failure.
            throw e.unwrapIOException();
         } finally {
            onChanged();
         } // finally
         return this;
      }

      /**
       * One bit per field: 0x1 did_, 0x2 localSlat_, 0x4 sdid_, 0x8 ownerUid_, 0x10
       * ownerNickname_, 0x20 shareAcls_, 0x40 shareState_, 0x80 ownerAccount_, 0x100 didNote_,
       * 0x200 link_, 0x400 name_, 0x1000 mcode_. Bit 0x800 marks dpas_ as a mutable list owned
       * here.
       */
      private int bitField0_;

      /**
       * Holds a String or a ByteString like the message field, but without volatile.
       */
      private Object did_ = "";

      /**
       * Decodes a ByteString left by parsing once and keeps the String, so repeated reads skip
       * UTF-8 decoding.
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

      public ByteString getDidBytes() {
         Object ref = did_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            did_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      /**
       * Stores the String as given and sets bit 0x1, and refuses null with NullPointerException.
       * An empty string is accepted and marked set, but writeTo skips it anyway.
       */
      public Builder setDid(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         did_ = value;
         bitField0_ |= 0x00000001;
         onChanged();
         return this;
      }

      /**
       * Resets the field to the default instance's empty string and clears bit 0x1, so
       * buildPartial leaves the message default in place.
       */
      public Builder clearDid() {
         did_ = getDefaultInstance().getDid();
         bitField0_ = (bitField0_ & ~0x00000001);
         onChanged();
         return this;
      }

      /**
       * Accepts the bytes only after checkByteStringIsUtf8 confirms valid UTF-8, so getDid can
       * later decode them without loss.
       */
      public Builder setDidBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         did_ = value;
         bitField0_ |= 0x00000001;
         onChanged();
         return this;
      }

      private Object localSlat_ = "";

      public String getLocalSlat() {
         Object ref = localSlat_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            localSlat_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getLocalSlatBytes() {
         Object ref = localSlat_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            localSlat_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setLocalSlat(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         localSlat_ = value;
         bitField0_ |= 0x00000002;
         onChanged();
         return this;
      }

      /**
       * Same reset pattern as clearDid, for bit 0x2.
       */
      public Builder clearLocalSlat() {
         localSlat_ = getDefaultInstance().getLocalSlat();
         bitField0_ = (bitField0_ & ~0x00000002);
         onChanged();
         return this;
      }

      public Builder setLocalSlatBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         localSlat_ = value;
         bitField0_ |= 0x00000002;
         onChanged();
         return this;
      }

      private Object sdid_ = "";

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

      public ByteString getSdidBytes() {
         Object ref = sdid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            sdid_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setSdid(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         sdid_ = value;
         bitField0_ |= 0x00000004;
         onChanged();
         return this;
      }

      public Builder clearSdid() {
         sdid_ = getDefaultInstance().getSdid();
         bitField0_ = (bitField0_ & ~0x00000004);
         onChanged();
         return this;
      }

      public Builder setSdidBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         sdid_ = value;
         bitField0_ |= 0x00000004;
         onChanged();
         return this;
      }

      private Object ownerUid_ = "";

      public String getOwnerUid() {
         Object ref = ownerUid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            ownerUid_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getOwnerUidBytes() {
         Object ref = ownerUid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            ownerUid_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setOwnerUid(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         ownerUid_ = value;
         bitField0_ |= 0x00000008;
         onChanged();
         return this;
      }

      public Builder clearOwnerUid() {
         ownerUid_ = getDefaultInstance().getOwnerUid();
         bitField0_ = (bitField0_ & ~0x00000008);
         onChanged();
         return this;
      }

      public Builder setOwnerUidBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         ownerUid_ = value;
         bitField0_ |= 0x00000008;
         onChanged();
         return this;
      }

      private Object ownerNickname_ = "";

      public String getOwnerNickname() {
         Object ref = ownerNickname_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            ownerNickname_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getOwnerNicknameBytes() {
         Object ref = ownerNickname_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            ownerNickname_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setOwnerNickname(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         ownerNickname_ = value;
         bitField0_ |= 0x00000010;
         onChanged();
         return this;
      }

      public Builder clearOwnerNickname() {
         ownerNickname_ = getDefaultInstance().getOwnerNickname();
         bitField0_ = (bitField0_ & ~0x00000010);
         onChanged();
         return this;
      }

      public Builder setOwnerNicknameBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         ownerNickname_ = value;
         bitField0_ |= 0x00000010;
         onChanged();
         return this;
      }

      private Internal.IntList shareAcls_ = GeneratedMessageV3.emptyIntList();

      /**
       * Copies the list only when it cannot be modified: the shared empty list, or one frozen by
       * getShareAclsList, buildPartial0 or an adopting mergeFrom. The bit is set on every call so
       * that buildPartial copies the list.
       */
      private void ensureShareAclsIsMutable() {
         if (!shareAcls_.isModifiable()) {
            shareAcls_ = makeMutableCopy(shareAcls_);
         }
         bitField0_ |= 0x00000020;
      }

      /**
       * Freezes the live list before returning it. The caller cannot modify it, and the next write
       * here copies it first, so a list already returned never changes under the caller.
       */
      public List<Integer> getShareAclsList() {
         shareAcls_.makeImmutable();
         return shareAcls_;
      }

      public int getShareAclsCount() {
         return shareAcls_.size();
      }

      public int getShareAcls(int index) {
         return shareAcls_.getInt(index);
      }

      /**
       * Replaces the value at an existing index; an index outside the list throws
       * IndexOutOfBoundsException.
       */
      public Builder setShareAcls(
         int index, int value) {

         ensureShareAclsIsMutable();
         shareAcls_.setInt(index, value);
         bitField0_ |= 0x00000020;
         onChanged();
         return this;
      }

      public Builder addShareAcls(int value) {

         ensureShareAclsIsMutable();
         shareAcls_.addInt(value);
         bitField0_ |= 0x00000020;
         onChanged();
         return this;
      }

      /**
       * Appends every value from the iterable; AbstractMessageLite.Builder.addAll throws
       * NullPointerException on a null element.
       */
      public Builder addAllShareAcls(
         Iterable<? extends Integer> values) {
         ensureShareAclsIsMutable();
         AbstractMessageLite.Builder.addAll(
            values, shareAcls_);
         bitField0_ |= 0x00000020;
         onChanged();
         return this;
      }

      /**
       * Swaps in the shared empty list instead of emptying the current one, since the current list
       * may be frozen and shared with a built message.
       */
      public Builder clearShareAcls() {
         shareAcls_ = GeneratedMessageV3.emptyIntList();
         bitField0_ = (bitField0_ & ~0x00000020);
         onChanged();
         return this;
      }

      private int shareState_;

      public int getShareState() {
         return shareState_;
      }

      /**
       * Accepts any int32 and sets the bit even for 0; a 0 is still left out by writeTo.
       */
      public Builder setShareState(int value) {

         shareState_ = value;
         bitField0_ |= 0x00000040;
         onChanged();
         return this;
      }

      public Builder clearShareState() {
         bitField0_ = (bitField0_ & ~0x00000040);
         shareState_ = 0;
         onChanged();
         return this;
      }

      private Object ownerAccount_ = "";

      public String getOwnerAccount() {
         Object ref = ownerAccount_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            ownerAccount_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getOwnerAccountBytes() {
         Object ref = ownerAccount_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            ownerAccount_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setOwnerAccount(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         ownerAccount_ = value;
         bitField0_ |= 0x00000080;
         onChanged();
         return this;
      }

      public Builder clearOwnerAccount() {
         ownerAccount_ = getDefaultInstance().getOwnerAccount();
         bitField0_ = (bitField0_ & ~0x00000080);
         onChanged();
         return this;
      }

      public Builder setOwnerAccountBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         ownerAccount_ = value;
         bitField0_ |= 0x00000080;
         onChanged();
         return this;
      }

      private Object didNote_ = "";

      public String getDidNote() {
         Object ref = didNote_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            didNote_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getDidNoteBytes() {
         Object ref = didNote_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            didNote_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setDidNote(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         didNote_ = value;
         bitField0_ |= 0x00000100;
         onChanged();
         return this;
      }

      public Builder clearDidNote() {
         didNote_ = getDefaultInstance().getDidNote();
         bitField0_ = (bitField0_ & ~0x00000100);
         onChanged();
         return this;
      }

      public Builder setDidNoteBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         didNote_ = value;
         bitField0_ |= 0x00000100;
         onChanged();
         return this;
      }

      private int link_;

      public int getLink() {
         return link_;
      }

      /**
       * Same rule as setShareState, applied to field 10 and bit 0x200.
       */
      public Builder setLink(int value) {

         link_ = value;
         bitField0_ |= 0x00000200;
         onChanged();
         return this;
      }

      public Builder clearLink() {
         bitField0_ = (bitField0_ & ~0x00000200);
         link_ = 0;
         onChanged();
         return this;
      }

      private Object name_ = "";

      public String getName() {
         Object ref = name_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getNameBytes() {
         Object ref = name_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setName(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         name_ = value;
         bitField0_ |= 0x00000400;
         onChanged();
         return this;
      }

      public Builder clearName() {
         name_ = getDefaultInstance().getName();
         bitField0_ = (bitField0_ & ~0x00000400);
         onChanged();
         return this;
      }

      public Builder setNameBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         name_ = value;
         bitField0_ |= 0x00000400;
         onChanged();
         return this;
      }

      /**
       * Field 12 lives here while dpasBuilder_ is null. Once getDpasFieldBuilder runs this becomes
       * null, and every dpas method uses dpasBuilder_ instead.
       */
      private List<DataPointAppCmd> dpas_ = Collections.emptyList();

      /**
       * Copies into a new ArrayList only when bit 0x800 is clear, meaning the current list may be
       * shared, such as the empty list or one adopted from another message. After the copy, writes
       * go straight to the owned list.
       */
      private void ensureDpasIsMutable() {
         if (!((bitField0_ & 0x00000800) != 0)) {
            dpas_ = new ArrayList<DataPointAppCmd>(dpas_);
            bitField0_ |= 0x00000800;
         }
      }

      /**
       * Created on demand by getDpasFieldBuilder and holds the elements from then on, letting
       * nested builders be edited in place.
       */
      private RepeatedFieldBuilderV3<DataPointAppCmd, DataPointAppCmd.Builder, DataPointAppCmdOrBuilder> dpasBuilder_;

      /**
       * Returns a read-only view rather than the list itself, so callers cannot bypass
       * ensureDpasIsMutable.
       */
      public List<DataPointAppCmd> getDpasList() {
         if (dpasBuilder_ == null) {
            return Collections.unmodifiableList(dpas_);
         } else {
            return dpasBuilder_.getMessageList();
         }
      }

      /**
       * Counts from whichever storage is active, so the result is the same before and after the
       * switch to the field builder.
       */
      public int getDpasCount() {
         if (dpasBuilder_ == null) {
            return dpas_.size();
         } else {
            return dpasBuilder_.getCount();
         }
      }

      public DataPointAppCmd getDpas(int index) {
         if (dpasBuilder_ == null) {
            return dpas_.get(index);
         } else {
            return dpasBuilder_.getMessage(index);
         }
      }

      /**
       * Replaces the element at an existing index; when no field builder exists, null is refused
       * here with NullPointerException.
       */
      public Builder setDpas(
         int index, DataPointAppCmd value) {
         if (dpasBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }
            ensureDpasIsMutable();
            dpas_.set(index, value);
            onChanged();
         } else {
            dpasBuilder_.setMessage(index, value);
         }
         return this;
      }

      /**
       * builderForValue is built at the time of the call, so later changes to that builder do not
       * affect the stored element.
       */
      public Builder setDpas(
         int index, DataPointAppCmd.Builder builderForValue) {
         if (dpasBuilder_ == null) {
            ensureDpasIsMutable();
            dpas_.set(index, builderForValue.build());
            onChanged();
         } else {
            dpasBuilder_.setMessage(index, builderForValue.build());
         }
         return this;
      }

      public Builder addDpas(DataPointAppCmd value) {
         if (dpasBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }
            ensureDpasIsMutable();
            dpas_.add(value);
            onChanged();
         } else {
            dpasBuilder_.addMessage(value);
         }
         return this;
      }

      public Builder addDpas(
         int index, DataPointAppCmd value) {
         if (dpasBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }
            ensureDpasIsMutable();
            dpas_.add(index, value);
            onChanged();
         } else {
            dpasBuilder_.addMessage(index, value);
         }
         return this;
      }

      public Builder addDpas(
         DataPointAppCmd.Builder builderForValue) {
         if (dpasBuilder_ == null) {
            ensureDpasIsMutable();
            dpas_.add(builderForValue.build());
            onChanged();
         } else {
            dpasBuilder_.addMessage(builderForValue.build());
         }
         return this;
      }

      public Builder addDpas(
         int index, DataPointAppCmd.Builder builderForValue) {
         if (dpasBuilder_ == null) {
            ensureDpasIsMutable();
            dpas_.add(index, builderForValue.build());
            onChanged();
         } else {
            dpasBuilder_.addMessage(index, builderForValue.build());
         }
         return this;
      }

      /**
       * Appends all values in iteration order; without a field builder, a null element throws
       * NullPointerException from AbstractMessageLite.Builder.addAll.
       */
      public Builder addAllDpas(
         Iterable<? extends DataPointAppCmd> values) {
         if (dpasBuilder_ == null) {
            ensureDpasIsMutable();
            AbstractMessageLite.Builder.addAll(
               values, dpas_);
            onChanged();
         } else {
            dpasBuilder_.addAllMessages(values);
         }
         return this;
      }

      /**
       * Without a field builder, restores the shared empty list and clears ownership bit 0x800;
       * with one, empties the field builder.
       */
      public Builder clearDpas() {
         if (dpasBuilder_ == null) {
            dpas_ = Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000800);
            onChanged();
         } else {
            dpasBuilder_.clear();
         }
         return this;
      }

      /**
       * Removes by index, shifting later elements down; an invalid index throws
       * IndexOutOfBoundsException.
       */
      public Builder removeDpas(int index) {
         if (dpasBuilder_ == null) {
            ensureDpasIsMutable();
            dpas_.remove(index);
            onChanged();
         } else {
            dpasBuilder_.remove(index);
         }
         return this;
      }

      /**
       * Switches storage to the field builder if needed and returns an editable nested builder;
       * edits made through it show up in the next build.
       */
      public DataPointAppCmd.Builder getDpasBuilder(
         int index) {
         return getDpasFieldBuilder().getBuilder(index);
      }

      /**
       * Without a field builder, this returns the stored message itself; with one, it may return a
       * live nested builder.
       */
      public DataPointAppCmdOrBuilder getDpasOrBuilder(
         int index) {
         if (dpasBuilder_ == null) {
            return dpas_.get(index);
         } else {
            return dpasBuilder_.getMessageOrBuilder(index);
         }
      }

      public List<? extends DataPointAppCmdOrBuilder>
      getDpasOrBuilderList() {
         if (dpasBuilder_ != null) {
            return dpasBuilder_.getMessageOrBuilderList();
         } else {
            return Collections.unmodifiableList(dpas_);
         }
      }

      /**
       * Appends a default DataPointAppCmd and returns its builder for filling in. This also
       * switches storage to the field builder.
       */
      public DataPointAppCmd.Builder addDpasBuilder() {
         return getDpasFieldBuilder().addBuilder(
            DataPointAppCmd.getDefaultInstance());
      }

      public DataPointAppCmd.Builder addDpasBuilder(
         int index) {
         return getDpasFieldBuilder().addBuilder(
            index, DataPointAppCmd.getDefaultInstance());
      }

      /**
       * Returns the nested builders of all elements and switches storage to the field builder if
       * needed.
       */
      public List<DataPointAppCmd.Builder>
      getDpasBuilderList() {
         return getDpasFieldBuilder().getBuilderList();
      }

      /**
       * Moves the current list into a new RepeatedFieldBuilderV3, passing bit 0x800 so it knows
       * whether it must copy before writing, then sets dpas_ to null. From then on the dpas
       * methods take their dpasBuilder_ branch.
       */
      private RepeatedFieldBuilderV3<DataPointAppCmd, DataPointAppCmd.Builder, DataPointAppCmdOrBuilder>
      getDpasFieldBuilder() {
         if (dpasBuilder_ == null) {
            dpasBuilder_ = new RepeatedFieldBuilderV3<DataPointAppCmd, DataPointAppCmd.Builder, DataPointAppCmdOrBuilder>(
               dpas_,
               ((bitField0_ & 0x00000800) != 0),
               getParentForChildren(),
               isClean());
            dpas_ = null;
         }
         return dpasBuilder_;
      }

      private Object mcode_ = "";

      public String getMcode() {
         Object ref = mcode_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            mcode_ = s;
            return s;
         } else {
            return (String) ref;
         }
      }

      public ByteString getMcodeBytes() {
         Object ref = mcode_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            mcode_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public Builder setMcode(
         String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         mcode_ = value;
         bitField0_ |= 0x00001000;
         onChanged();
         return this;
      }

      /**
       * Same reset pattern as clearDid, for bit 0x1000.
       */
      public Builder clearMcode() {
         mcode_ = getDefaultInstance().getMcode();
         bitField0_ = (bitField0_ & ~0x00001000);
         onChanged();
         return this;
      }

      public Builder setMcodeBytes(
         ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         checkByteStringIsUtf8(value);
         mcode_ = value;
         bitField0_ |= 0x00001000;
         onChanged();
         return this;
      }

   }

   /**
    * Shared all-default instance. toBuilder and mergeFrom compare against it by identity to skip
    * work.
    */
   private static final DPDeviceInfo DEFAULT_INSTANCE;
   private static final Parser<DPDeviceInfo> PARSER;

   static {
      DEFAULT_INSTANCE = new DPDeviceInfo();
      // Parses by filling a new Builder. On any failure, the fields read so far are attached to
      // the exception through buildPartial, and IOException and UninitializedMessageException are
      // both turned into InvalidProtocolBufferException.
      PARSER = new AbstractParser<DPDeviceInfo>() {
         @Override
         public DPDeviceInfo parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               throw e.asInvalidProtocolBufferException()
                  .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
            }
            // Because isInitialized always reports true for this message, build would only add a
            // check that cannot fail.
            return builder.buildPartial();
         }
      };
   }

   public static DPDeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Returns PARSER, the parser that every static parseFrom in this class uses.
    */
   public static Parser<DPDeviceInfo> parser() {
      return PARSER;
   }

   @Override
   public Parser<DPDeviceInfo> getParserForType() {
      return PARSER;
   }

   @Override
   public DPDeviceInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

}
