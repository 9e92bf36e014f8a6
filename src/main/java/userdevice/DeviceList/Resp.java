/*
 * Holds an immutable response message with three repeated lists of common.device.DeviceAdvinfo
 * entries (owner, share and admin) and an int64 total, and converts it to and from the protobuf
 * wire format. Parsing runs through the static PARSER, which feeds the stream-reading
 * Builder.mergeFrom and then calls buildPartial, which hands the Builder's lists and total to a
 * new Resp. The Builder keeps each list in one of two forms: a plain java.util.List whose
 * ownership is tracked by a bit in bitField0_, or, once a nested-builder accessor is used, a
 * RepeatedFieldBuilderV3. Every list method branches on which form is live. A built message caches
 * its serialized size and its hash after the first computation.
 */
package userdevice.DeviceList;

/**
 * Protobuf type {@code DeviceList.Resp}
 */
public final class Resp extends com.google.protobuf.GeneratedMessageV3 implements RespOrBuilder {

    /**
     * Pinned so that rebuilding the class does not change its Java serialization identity.
     */
    private static final long serialVersionUID = 0L;

    // Use Resp.newBuilder() to construct.
    private Resp(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // The three lists are not set here; Builder.buildPartial assigns them right after this
        // call, and total_ keeps its Java default of 0 unless the builder's bit 0x1 is set.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance: all three lists start as the shared immutable
     * empty list, so getters on a default message return size 0 instead of null.
     */
    private Resp() {
        ownerDids_ = java.util.Collections.emptyList();
        shareDids_ = java.util.Collections.emptyList();
        adminDids_ = java.util.Collections.emptyList();
    }

    @Override
    public Object newInstance(
            com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Called by the protobuf runtime when it needs a blank message of this type.
        return new Resp();
    }

public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
    // The descriptor is held in DeviceListProto and lists the field names, numbers and types that
    // reflection-based access relies on.
    return DeviceListProto.internal_static_DeviceList_Resp_descriptor;
}

@Override
public FieldAccessorTable
internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the descriptor's fields to the accessor methods of
    // Resp and Builder on first use, and later calls get back the same table.
    return DeviceListProto.internal_static_DeviceList_Resp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    Resp.class, Builder.class);
}

public static final int OWNER_DIDS_FIELD_NUMBER = 1;
/**
 * Wire field 1. After build it holds a list that the message never changes, so the getters below
 * hand it out directly without copying.
 */
private java.util.List<common.device.DeviceAdvinfo> ownerDids_;
/**
 * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
 */
@Override
public java.util.List<common.device.DeviceAdvinfo> getOwnerDidsList() {
    // Returns the stored list itself, so callers see the same instance on every call.
    return ownerDids_;
}
/**
 * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
 */
@Override
public java.util.List<? extends common.device.DeviceAdvinfoOrBuilder>
getOwnerDidsOrBuilderList() {
    // Same list as getOwnerDidsList, typed as the read-only OrBuilder view that RespOrBuilder
    // requires.
    return ownerDids_;
}
/**
 * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
 */
@Override
public int getOwnerDidsCount() {
    return ownerDids_.size();
}
/**
 * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
 */
@Override
public common.device.DeviceAdvinfo getOwnerDids(int index) {
    // An index outside 0..count-1 throws IndexOutOfBoundsException from the underlying list.
    return ownerDids_.get(index);
}
/**
 * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
 */
@Override
public common.device.DeviceAdvinfoOrBuilder getOwnerDidsOrBuilder(
        int index) {
    return ownerDids_.get(index);
}

public static final int SHARE_DIDS_FIELD_NUMBER = 2;
/**
 * Wire field 2, kept the same way as ownerDids_. writeTo emits its entries after all owner
 * entries.
 */
private java.util.List<common.device.DeviceAdvinfo> shareDids_;
/**
 * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
 */
@Override
public java.util.List<common.device.DeviceAdvinfo> getShareDidsList() {
    return shareDids_;
}
/**
 * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
 */
@Override
public java.util.List<? extends common.device.DeviceAdvinfoOrBuilder>
getShareDidsOrBuilderList() {
    return shareDids_;
}
/**
 * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
 */
@Override
public int getShareDidsCount() {
    return shareDids_.size();
}
/**
 * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
 */
@Override
public common.device.DeviceAdvinfo getShareDids(int index) {
    return shareDids_.get(index);
}
/**
 * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
 */
@Override
public common.device.DeviceAdvinfoOrBuilder getShareDidsOrBuilder(
        int index) {
    return shareDids_.get(index);
}

public static final int TOTAL_FIELD_NUMBER = 3;
/**
 * Wire field 3. Zero doubles as not present, because writeTo and getSerializedSize skip it when it
 * is zero.
 */
private long total_;
/**
 * <pre>
 *查询结果条数
 * </pre>
 *
 * <code>int64 total = 3;</code>
 * @return The total.
 */
@Override
public long getTotal() {
    return total_;
}

public static final int ADMIN_DIDS_FIELD_NUMBER = 5;
/**
 * Wire field 5, read under tag 42 (5 << 3 | 2 for a length-delimited value), and written after
 * total.
 */
private java.util.List<common.device.DeviceAdvinfo> adminDids_;
/**
 * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
 */
@Override
public java.util.List<common.device.DeviceAdvinfo> getAdminDidsList() {
    return adminDids_;
}
/**
 * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
 */
@Override
public java.util.List<? extends common.device.DeviceAdvinfoOrBuilder>
getAdminDidsOrBuilderList() {
    return adminDids_;
}
/**
 * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
 */
@Override
public int getAdminDidsCount() {
    return adminDids_.size();
}
/**
 * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
 */
@Override
public common.device.DeviceAdvinfo getAdminDids(int index) {
    return adminDids_.get(index);
}
/**
 * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
 */
@Override
public common.device.DeviceAdvinfoOrBuilder getAdminDidsOrBuilder(
        int index) {
    return adminDids_.get(index);
}

/**
 * Memo for isInitialized: -1 means not checked yet, 1 means true and 0 means false.
 */
private byte memoizedIsInitialized = -1;
@Override
public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to check, so the first call records 1 and every later call
    // returns true from the cached byte.
    memoizedIsInitialized = 1;
    return true;
}

@Override
public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
    // Fields go out in ascending field number (1, 2, 3, 5). Each list element is written as its
    // own length-delimited record, so an empty list contributes no bytes.
    for (int i = 0; i < ownerDids_.size(); i++) {
        output.writeMessage(1, ownerDids_.get(i));
    }
    for (int i = 0; i < shareDids_.size(); i++) {
        output.writeMessage(2, shareDids_.get(i));
    }
    // Zero is skipped, so a message with total 0 and three empty lists serializes to nothing but
    // its unknown fields.
    if (total_ != 0L) {
        output.writeInt64(3, total_);
    }
    for (int i = 0; i < adminDids_.size(); i++) {
        output.writeMessage(5, adminDids_.get(i));
    }
    // Unknown fields kept from parsing are written back last, so data under field numbers this
    // class does not handle survives a parse-and-write round trip.
    getUnknownFields().writeTo(output);
}

@Override
public int getSerializedSize() {
    // memoizedSize starts at -1. Any other value is a size computed earlier, and it is returned
    // without walking the lists again.
    int size = memoizedSize;
    if (size != -1) return size;

    // Each term counts tag, length prefix and body, mirroring writeTo step for step so that the
    // sum equals the number of bytes writeTo produces.
    size = 0;
    for (int i = 0; i < ownerDids_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(1, ownerDids_.get(i));
    }
    for (int i = 0; i < shareDids_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(2, shareDids_.get(i));
    }
    // Example: total = 300 adds one tag byte plus a two-byte varint, 3 bytes in all. A negative
    // total always costs 10 varint bytes plus the tag, and total = 0 adds nothing, matching
    // writeTo.
    if (total_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, total_);
    }
    for (int i = 0; i < adminDids_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(5, adminDids_.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    // The cache stays valid because a built Resp never changes its fields.
    memoizedSize = size;
    return size;
}

@Override
public boolean equals(final Object obj) {
    if (obj == this) {
        return true;
    }
    // Anything that is not a Resp falls through to the superclass comparison instead of returning
    // false directly.
    if (!(obj instanceof Resp)) {
        return super.equals(obj);
    }
    Resp other = (Resp) obj;

    // The primitive is compared first so that most mismatches exit before the lists are walked.
    // The lists compare element by element in order, so the same entries in a different order are
    // unequal.
    if (getTotal()
            != other.getTotal()) return false;
    if (!getOwnerDidsList()
            .equals(other.getOwnerDidsList())) return false;
    if (!getShareDidsList()
            .equals(other.getShareDidsList())) return false;
    if (!getAdminDidsList()
            .equals(other.getAdminDidsList())) return false;
    // Unknown fields count too: two messages parsed from inputs that differ only in unrecognized
    // fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
}

@Override
public int hashCode() {
    // Zero marks a hash not computed yet. Once computed, the hash is stored in memoizedHashCode
    // and reused.
    if (memoizedHashCode != 0) {
        return memoizedHashCode;
    }
    // Mixing starts from the descriptor's hash. Each field that takes part adds its field number
    // and then its value, each with a fixed multiplier.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // total is always mixed in, even when 0, while each list is mixed in only when it is
    // non-empty. Equal messages therefore always produce equal hashes, as equals requires.
    hash = (37 * hash) + TOTAL_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getTotal());
    if (getOwnerDidsCount() > 0) {
        hash = (37 * hash) + OWNER_DIDS_FIELD_NUMBER;
        hash = (53 * hash) + getOwnerDidsList().hashCode();
    }
    if (getShareDidsCount() > 0) {
        hash = (37 * hash) + SHARE_DIDS_FIELD_NUMBER;
        hash = (53 * hash) + getShareDidsList().hashCode();
    }
    if (getAdminDidsCount() > 0) {
        hash = (37 * hash) + ADMIN_DIDS_FIELD_NUMBER;
        hash = (53 * hash) + getAdminDidsList().hashCode();
    }
    // Unknown fields are mixed in last, matching their part in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
}

public static Resp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER, which builds through Builder.mergeFrom and
    // buildPartial. Byte, ByteString and buffer inputs report failures as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
}
public static Resp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
}
public static Resp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
}
public static Resp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
}
public static Resp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
}
public static Resp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
}
public static Resp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
    // Stream variants go through parseWithIOException so that an I/O failure reaches the caller as
    // IOException instead of being wrapped.
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input);
}
public static Resp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
}
public static Resp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages written
    // back-to-back can be read one at a time from one stream.
    return com.google.protobuf.GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
}
public static Resp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
}
public static Resp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
    // Same as the InputStream form, for a stream that is already a CodedInputStream.
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input);
}
public static Resp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
}

@Override
public Builder newBuilderForType() { return newBuilder(); }
public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
}
public static Builder newBuilder(Resp prototype) {
    // Merges prototype into an empty builder. Its lists are adopted by reference and copied only
    // when the builder first changes them.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
}
@Override
public Builder toBuilder() {
    // The default instance has nothing to merge, so it gets a plain new Builder. Any other message
    // is merged into a fresh one.
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
}

@Override
public Builder newBuilderForType(
        BuilderParent parent) {
    // A builder created with a parent reports its changes to that parent when it is nested inside
    // another message's builder.
    Builder builder = new Builder(parent);
    return builder;
}
/**
 * Protobuf type {@code DeviceList.Resp}
 */
public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:DeviceList.Resp)
        RespOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
        // Same descriptor as Resp.getDescriptor, exposed on the builder for reflection.
        return DeviceListProto.internal_static_DeviceList_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The same accessor table as the message's, so reflective reads and writes on the builder
        // reach the typed methods below.
        return DeviceListProto.internal_static_DeviceList_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Resp.class, Builder.class);
    }

    // Construct using Resp.newBuilder()
    private Builder() {

    }

    private Builder(
            BuilderParent parent) {
        // The parent is kept by the superclass and told about changes through onChanged.
        super(parent);

    }
    @Override
    public Builder clear() {
        // Resets to the state of a new builder: total is 0 with its presence bit cleared, and each
        // list is empty.
        super.clear();
        bitField0_ = 0;
        total_ = 0L;
        // In list mode the list is replaced by the shared empty list. In field-builder mode the
        // field builder is emptied and stays in charge, with the plain list left null.
        if (ownerDidsBuilder_ == null) {
            ownerDids_ = java.util.Collections.emptyList();
        } else {
            ownerDids_ = null;
            ownerDidsBuilder_.clear();
        }
        // Clearing the list's bit marks the current list as not owned, so the next add copies it
        // into a fresh ArrayList.
        bitField0_ = (bitField0_ & ~0x00000002);
        if (shareDidsBuilder_ == null) {
            shareDids_ = java.util.Collections.emptyList();
        } else {
            shareDids_ = null;
            shareDidsBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        if (adminDidsBuilder_ == null) {
            adminDids_ = java.util.Collections.emptyList();
        } else {
            adminDids_ = null;
            adminDidsBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);

        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return DeviceListProto.internal_static_DeviceList_Resp_descriptor;
    }

    @Override
    public Resp getDefaultInstanceForType() {
        return Resp.getDefaultInstance();
    }

    @Override
    public Resp build() {
        // isInitialized never reports false for this type, so build returns what buildPartial
        // returns.
        Resp result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Resp buildPartial() {
        // Order matters: the message is created first, the lists are handed over, total is copied
        // only when some bit is still set, and onBuilt is called last.
        Resp result = new Resp(this);
        buildPartialRepeatedFields(result);
        // Reaching this check after the list step, only bit 0x1 can still be set, because the list
        // step has cleared the list bits. So this skips the copy exactly when total was never set.
        if (bitField0_ != 0) { buildPartial0(result); }
        onBuilt();
        return result;
    }

    private void buildPartialRepeatedFields(Resp result) {
        // In list mode, an owned (bit 0x2) ArrayList is wrapped unmodifiable and the bit is
        // cleared. Message and builder now share one list, and the cleared bit forces the builder
        // to copy before its next change, so the built message never sees later builder edits.
        if (ownerDidsBuilder_ == null) {
            if (((bitField0_ & 0x00000002) != 0)) {
                ownerDids_ = java.util.Collections.unmodifiableList(ownerDids_);
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.ownerDids_ = ownerDids_;
        } else {
            // In field-builder mode the field builder produces the list for the message.
            result.ownerDids_ = ownerDidsBuilder_.build();
        }
        // Same handover for share_dids using bit 0x4.
        if (shareDidsBuilder_ == null) {
            if (((bitField0_ & 0x00000004) != 0)) {
                shareDids_ = java.util.Collections.unmodifiableList(shareDids_);
                bitField0_ = (bitField0_ & ~0x00000004);
            }
            result.shareDids_ = shareDids_;
        } else {
            result.shareDids_ = shareDidsBuilder_.build();
        }
        // Same handover for admin_dids using bit 0x8.
        if (adminDidsBuilder_ == null) {
            if (((bitField0_ & 0x00000008) != 0)) {
                adminDids_ = java.util.Collections.unmodifiableList(adminDids_);
                bitField0_ = (bitField0_ & ~0x00000008);
            }
            result.adminDids_ = adminDids_;
        } else {
            result.adminDids_ = adminDidsBuilder_.build();
        }
    }

    private void buildPartial0(Resp result) {
        int from_bitField0_ = bitField0_;
        // Only an explicitly set total is copied. Otherwise the message keeps its default 0.
        if (((from_bitField0_ & 0x00000001) != 0)) {
            result.total_ = total_;
        }
    }

    @Override
    public Builder clone() {
        // The override only narrows the return type to Builder.
        return super.clone();
    }
    @Override
    public Builder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        // Reflection-based mutators go through the field accessor table and return this Builder
        // for chaining.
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
        // A Resp gets the typed field-by-field merge below. Any other message type goes through
        // the descriptor-driven generic merge.
        if (other instanceof Resp) {
            return mergeFrom((Resp)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public Builder mergeFrom(Resp other) {
        // Merging the default instance would change nothing, so it returns early and skips even
        // onChanged.
        if (other == Resp.getDefaultInstance()) return this;
        // A total of 0 in other counts as absent and does not overwrite this builder's value.
        // Example: with this total at 7, merging other total 0 keeps 7, while merging other total
        // 9 gives 9.
        if (other.getTotal() != 0L) {
            setTotal(other.getTotal());
        }
        // Lists append, with other's entries placed after the existing ones. When this list is
        // empty it simply adopts other's list reference and clears the owned bit, so nothing is
        // copied unless this builder later changes the list.
        if (ownerDidsBuilder_ == null) {
            if (!other.ownerDids_.isEmpty()) {
                if (ownerDids_.isEmpty()) {
                    ownerDids_ = other.ownerDids_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    // A non-empty local list is first made an owned ArrayList, so that addAll does
                    // not run against a shared or immutable list.
                    ensureOwnerDidsIsMutable();
                    ownerDids_.addAll(other.ownerDids_);
                }
                onChanged();
            }
        } else {
            if (!other.ownerDids_.isEmpty()) {
                // If the field builder holds nothing, it is disposed and the builder switches back
                // to list mode holding other's list. A new field builder is created at once only
                // when the runtime flag alwaysUseFieldBuilders is on.
                if (ownerDidsBuilder_.isEmpty()) {
                    ownerDidsBuilder_.dispose();
                    ownerDidsBuilder_ = null;
                    ownerDids_ = other.ownerDids_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                    ownerDidsBuilder_ =
                            com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                    getOwnerDidsFieldBuilder() : null;
                } else {
                    // Otherwise other's messages are appended through the field builder, keeping
                    // field-builder mode.
                    ownerDidsBuilder_.addAllMessages(other.ownerDids_);
                }
            }
        }
        // Same merge rules for share_dids, with bit 0x4 marking ownership.
        if (shareDidsBuilder_ == null) {
            if (!other.shareDids_.isEmpty()) {
                if (shareDids_.isEmpty()) {
                    shareDids_ = other.shareDids_;
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    ensureShareDidsIsMutable();
                    shareDids_.addAll(other.shareDids_);
                }
                onChanged();
            }
        } else {
            if (!other.shareDids_.isEmpty()) {
                if (shareDidsBuilder_.isEmpty()) {
                    shareDidsBuilder_.dispose();
                    shareDidsBuilder_ = null;
                    shareDids_ = other.shareDids_;
                    bitField0_ = (bitField0_ & ~0x00000004);
                    shareDidsBuilder_ =
                            com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                    getShareDidsFieldBuilder() : null;
                } else {
                    shareDidsBuilder_.addAllMessages(other.shareDids_);
                }
            }
        }
        // Same merge rules for admin_dids, with bit 0x8 marking ownership.
        if (adminDidsBuilder_ == null) {
            if (!other.adminDids_.isEmpty()) {
                if (adminDids_.isEmpty()) {
                    adminDids_ = other.adminDids_;
                    bitField0_ = (bitField0_ & ~0x00000008);
                } else {
                    ensureAdminDidsIsMutable();
                    adminDids_.addAll(other.adminDids_);
                }
                onChanged();
            }
        } else {
            if (!other.adminDids_.isEmpty()) {
                if (adminDidsBuilder_.isEmpty()) {
                    adminDidsBuilder_.dispose();
                    adminDidsBuilder_ = null;
                    adminDids_ = other.adminDids_;
                    bitField0_ = (bitField0_ & ~0x00000008);
                    adminDidsBuilder_ =
                            com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                    getAdminDidsFieldBuilder() : null;
                } else {
                    adminDidsBuilder_.addAllMessages(other.adminDids_);
                }
            }
        }
        // Unknown fields from other are merged in, then onChanged reports the change to any
        // parent.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // The type has no required fields, so a builder always counts as complete.
        return true;
    }

    @Override
    public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        // A null registry is rejected before anything is read, so no partial data ends up in the
        // builder.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number shifted left 3 bits OR'd with the wire type: 10 =
                // 1<<3|2, 18 = 2<<3|2, 24 = 3<<3|0 (varint) and 42 = 5<<3|2. A tag of 0 means end
                // of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        common.device.DeviceAdvinfo m =
                                input.readMessage(
                                        common.device.DeviceAdvinfo.parser(),
                                        extensionRegistry);
                        // Parsed entries append in the order they appear on the wire, so repeated
                        // occurrences of field 1 accumulate instead of replacing each other.
                        if (ownerDidsBuilder_ == null) {
                            ensureOwnerDidsIsMutable();
                            ownerDids_.add(m);
                        } else {
                            ownerDidsBuilder_.addMessage(m);
                        }
                        break;
                    } // case 10
                    case 18: {
                        common.device.DeviceAdvinfo m =
                                input.readMessage(
                                        common.device.DeviceAdvinfo.parser(),
                                        extensionRegistry);
                        // Field 2 entries accumulate the same way, into whichever form share_dids
                        // currently uses.
                        if (shareDidsBuilder_ == null) {
                            ensureShareDidsIsMutable();
                            shareDids_.add(m);
                        } else {
                            shareDidsBuilder_.addMessage(m);
                        }
                        break;
                    } // case 18
                    case 24: {
                        // A later occurrence of field 3 overwrites an earlier one, so the last
                        // value on the wire wins. The bit is set even when the value read is 0.
                        total_ = input.readInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    } // case 24
                    case 42: {
                        common.device.DeviceAdvinfo m =
                                input.readMessage(
                                        common.device.DeviceAdvinfo.parser(),
                                        extensionRegistry);
                        // Field 5 entries accumulate into admin_dids the same way.
                        if (adminDidsBuilder_ == null) {
                            ensureAdminDidsIsMutable();
                            adminDids_.add(m);
                        } else {
                            adminDidsBuilder_.addMessage(m);
                        }
                        break;
                    } // case 42
                    default: {
                        // Unrecognized tags, including a known field number sent with a different
                        // wire type, are kept as unknown fields. A false return means an end-group
                        // tag, which ends this message.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true; // was an endgroup tag
                        }
                        break;
                    } // default:
                } // switch (tag)
            } // while (!done)
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // unwrapIOException turns a wrapped I/O failure back into the original IOException and
            // leaves format errors as they are.
            throw e.unwrapIOException();
        } finally {
            // onChanged runs even after a failure, because entries read before the error are
            // already in the builder.
            onChanged();
        } // finally
        return this;
    }
    /**
     * Bit 0x1 records that total was set. Bits 0x2, 0x4 and 0x8 record that ownerDids_, shareDids_
     * and adminDids_ respectively is a mutable ArrayList owned by this builder. A cleared list bit
     * means the list may be shared or immutable and must be copied before any change.
     */
    private int bitField0_;

    /**
     * Holds the entries in list mode. It becomes null once getOwnerDidsFieldBuilder hands it to
     * ownerDidsBuilder_.
     */
    private java.util.List<common.device.DeviceAdvinfo> ownerDids_ =
            java.util.Collections.emptyList();
    /**
     * Copy-on-write: the first change after sharing copies the list into a new ArrayList, and
     * later changes find the bit set and reuse that copy.
     */
    private void ensureOwnerDidsIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
            ownerDids_ = new java.util.ArrayList<common.device.DeviceAdvinfo>(ownerDids_);
            bitField0_ |= 0x00000002;
        }
    }

    /**
     * Null while the plain list is in use. Once non-null, every owner_dids method goes through it
     * instead of ownerDids_.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder> ownerDidsBuilder_;

    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public java.util.List<common.device.DeviceAdvinfo> getOwnerDidsList() {
        if (ownerDidsBuilder_ == null) {
            // Wrapped so callers cannot change the builder's list directly and bypass the
            // ownership bit.
            return java.util.Collections.unmodifiableList(ownerDids_);
        } else {
            return ownerDidsBuilder_.getMessageList();
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public int getOwnerDidsCount() {
        if (ownerDidsBuilder_ == null) {
            return ownerDids_.size();
        } else {
            // In field-builder mode the count comes from the field builder, because the plain list
            // is null then.
            return ownerDidsBuilder_.getCount();
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public common.device.DeviceAdvinfo getOwnerDids(int index) {
        if (ownerDidsBuilder_ == null) {
            return ownerDids_.get(index);
        } else {
            return ownerDidsBuilder_.getMessage(index);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder setOwnerDids(
            int index, common.device.DeviceAdvinfo value) {
        if (ownerDidsBuilder_ == null) {
            // Null is rejected before the list is touched, so a failed call leaves the list and
            // its owned bit unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOwnerDidsIsMutable();
            ownerDids_.set(index, value);
            onChanged();
        } else {
            ownerDidsBuilder_.setMessage(index, value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder setOwnerDids(
            int index, common.device.DeviceAdvinfo.Builder builderForValue) {
        if (ownerDidsBuilder_ == null) {
            ensureOwnerDidsIsMutable();
            // The passed builder is built at this point, so later changes to it do not reach this
            // list.
            ownerDids_.set(index, builderForValue.build());
            onChanged();
        } else {
            ownerDidsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder addOwnerDids(common.device.DeviceAdvinfo value) {
        if (ownerDidsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOwnerDidsIsMutable();
            ownerDids_.add(value);
            onChanged();
        } else {
            ownerDidsBuilder_.addMessage(value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder addOwnerDids(
            int index, common.device.DeviceAdvinfo value) {
        if (ownerDidsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOwnerDidsIsMutable();
            // index may equal the current size, which appends. Anything larger throws
            // IndexOutOfBoundsException.
            ownerDids_.add(index, value);
            onChanged();
        } else {
            ownerDidsBuilder_.addMessage(index, value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder addOwnerDids(
            common.device.DeviceAdvinfo.Builder builderForValue) {
        if (ownerDidsBuilder_ == null) {
            ensureOwnerDidsIsMutable();
            ownerDids_.add(builderForValue.build());
            onChanged();
        } else {
            ownerDidsBuilder_.addMessage(builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder addOwnerDids(
            int index, common.device.DeviceAdvinfo.Builder builderForValue) {
        if (ownerDidsBuilder_ == null) {
            ensureOwnerDidsIsMutable();
            ownerDids_.add(index, builderForValue.build());
            onChanged();
        } else {
            ownerDidsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder addAllOwnerDids(
            Iterable<? extends common.device.DeviceAdvinfo> values) {
        if (ownerDidsBuilder_ == null) {
            ensureOwnerDidsIsMutable();
            // values are appended in iteration order after making the list owned.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, ownerDids_);
            onChanged();
        } else {
            ownerDidsBuilder_.addAllMessages(values);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder clearOwnerDids() {
        if (ownerDidsBuilder_ == null) {
            // Returns to the shared empty list with the owned bit cleared, so the next add
            // allocates a fresh ArrayList.
            ownerDids_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
        } else {
            // In field-builder mode the field builder is emptied but kept, so the builder stays in
            // that mode.
            ownerDidsBuilder_.clear();
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public Builder removeOwnerDids(int index) {
        if (ownerDidsBuilder_ == null) {
            ensureOwnerDidsIsMutable();
            // Removal also copies first if the list is shared, so a message built earlier keeps
            // its entry.
            ownerDids_.remove(index);
            onChanged();
        } else {
            ownerDidsBuilder_.remove(index);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public common.device.DeviceAdvinfo.Builder getOwnerDidsBuilder(
            int index) {
        // Asking for a nested builder switches this field into field-builder mode, and edits made
        // through the returned builder show up in this list.
        return getOwnerDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public common.device.DeviceAdvinfoOrBuilder getOwnerDidsOrBuilder(
            int index) {
        if (ownerDidsBuilder_ == null) {
            return ownerDids_.get(index);  } else {
            return ownerDidsBuilder_.getMessageOrBuilder(index);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public java.util.List<? extends common.device.DeviceAdvinfoOrBuilder>
    getOwnerDidsOrBuilderList() {
        // Note the reversed test: the field builder's live view is returned when it exists, and a
        // read-only wrap of the plain list otherwise.
        if (ownerDidsBuilder_ != null) {
            return ownerDidsBuilder_.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(ownerDids_);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public common.device.DeviceAdvinfo.Builder addOwnerDidsBuilder() {
        // Appends a new entry that starts from the default DeviceAdvinfo and returns its builder
        // for in-place editing. This also switches to field-builder mode.
        return getOwnerDidsFieldBuilder().addBuilder(
                common.device.DeviceAdvinfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public common.device.DeviceAdvinfo.Builder addOwnerDidsBuilder(
            int index) {
        return getOwnerDidsFieldBuilder().addBuilder(
                index, common.device.DeviceAdvinfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo owner_dids = 1;</code>
     */
    public java.util.List<common.device.DeviceAdvinfo.Builder>
    getOwnerDidsBuilderList() {
        // Returns the nested builders for every entry, which also forces field-builder mode.
        return getOwnerDidsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder>
    getOwnerDidsFieldBuilder() {
        // Created lazily. The current list, and whether this builder owns it, are handed to the
        // field builder, then the plain list is nulled so that no code reads a stale copy. Mode
        // only returns to list form through the empty-builder path in mergeFrom.
        if (ownerDidsBuilder_ == null) {
            ownerDidsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                    common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder>(
                    ownerDids_,
                    ((bitField0_ & 0x00000002) != 0),
                    getParentForChildren(),
                    isClean());
            ownerDids_ = null;
        }
        return ownerDidsBuilder_;
    }

    /**
     * Same scheme as ownerDids_, with bit 0x4 marking that this builder owns the list.
     */
    private java.util.List<common.device.DeviceAdvinfo> shareDids_ =
            java.util.Collections.emptyList();
    /**
     * Copy-on-write for share_dids, the same way as ensureOwnerDidsIsMutable.
     */
    private void ensureShareDidsIsMutable() {
        if (!((bitField0_ & 0x00000004) != 0)) {
            shareDids_ = new java.util.ArrayList<common.device.DeviceAdvinfo>(shareDids_);
            bitField0_ |= 0x00000004;
        }
    }

    /**
     * Null while shareDids_ is used directly. Once set, it takes over every share_dids operation.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder> shareDidsBuilder_;

    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public java.util.List<common.device.DeviceAdvinfo> getShareDidsList() {
        if (shareDidsBuilder_ == null) {
            return java.util.Collections.unmodifiableList(shareDids_);
        } else {
            return shareDidsBuilder_.getMessageList();
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public int getShareDidsCount() {
        if (shareDidsBuilder_ == null) {
            return shareDids_.size();
        } else {
            return shareDidsBuilder_.getCount();
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public common.device.DeviceAdvinfo getShareDids(int index) {
        if (shareDidsBuilder_ == null) {
            return shareDids_.get(index);
        } else {
            return shareDidsBuilder_.getMessage(index);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder setShareDids(
            int index, common.device.DeviceAdvinfo value) {
        if (shareDidsBuilder_ == null) {
            // The null check comes before ensureShareDidsIsMutable, so a rejected value causes no
            // copy.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureShareDidsIsMutable();
            shareDids_.set(index, value);
            onChanged();
        } else {
            shareDidsBuilder_.setMessage(index, value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder setShareDids(
            int index, common.device.DeviceAdvinfo.Builder builderForValue) {
        if (shareDidsBuilder_ == null) {
            ensureShareDidsIsMutable();
            // The passed builder is built now, so later changes to it are not seen here.
            shareDids_.set(index, builderForValue.build());
            onChanged();
        } else {
            shareDidsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder addShareDids(common.device.DeviceAdvinfo value) {
        if (shareDidsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureShareDidsIsMutable();
            shareDids_.add(value);
            onChanged();
        } else {
            shareDidsBuilder_.addMessage(value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder addShareDids(
            int index, common.device.DeviceAdvinfo value) {
        if (shareDidsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureShareDidsIsMutable();
            shareDids_.add(index, value);
            onChanged();
        } else {
            shareDidsBuilder_.addMessage(index, value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder addShareDids(
            common.device.DeviceAdvinfo.Builder builderForValue) {
        if (shareDidsBuilder_ == null) {
            ensureShareDidsIsMutable();
            shareDids_.add(builderForValue.build());
            onChanged();
        } else {
            shareDidsBuilder_.addMessage(builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder addShareDids(
            int index, common.device.DeviceAdvinfo.Builder builderForValue) {
        if (shareDidsBuilder_ == null) {
            ensureShareDidsIsMutable();
            shareDids_.add(index, builderForValue.build());
            onChanged();
        } else {
            shareDidsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder addAllShareDids(
            Iterable<? extends common.device.DeviceAdvinfo> values) {
        if (shareDidsBuilder_ == null) {
            ensureShareDidsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, shareDids_);
            onChanged();
        } else {
            shareDidsBuilder_.addAllMessages(values);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder clearShareDids() {
        if (shareDidsBuilder_ == null) {
            // Returns to the shared empty list with bit 0x4 cleared.
            shareDids_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
        } else {
            shareDidsBuilder_.clear();
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public Builder removeShareDids(int index) {
        if (shareDidsBuilder_ == null) {
            ensureShareDidsIsMutable();
            shareDids_.remove(index);
            onChanged();
        } else {
            shareDidsBuilder_.remove(index);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public common.device.DeviceAdvinfo.Builder getShareDidsBuilder(
            int index) {
        // Forces field-builder mode for share_dids.
        return getShareDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public common.device.DeviceAdvinfoOrBuilder getShareDidsOrBuilder(
            int index) {
        if (shareDidsBuilder_ == null) {
            return shareDids_.get(index);  } else {
            return shareDidsBuilder_.getMessageOrBuilder(index);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public java.util.List<? extends common.device.DeviceAdvinfoOrBuilder>
    getShareDidsOrBuilderList() {
        // The field builder's view is returned when it exists, and a read-only wrap of shareDids_
        // otherwise.
        if (shareDidsBuilder_ != null) {
            return shareDidsBuilder_.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(shareDids_);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public common.device.DeviceAdvinfo.Builder addShareDidsBuilder() {
        return getShareDidsFieldBuilder().addBuilder(
                common.device.DeviceAdvinfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public common.device.DeviceAdvinfo.Builder addShareDidsBuilder(
            int index) {
        return getShareDidsFieldBuilder().addBuilder(
                index, common.device.DeviceAdvinfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo share_dids = 2;</code>
     */
    public java.util.List<common.device.DeviceAdvinfo.Builder>
    getShareDidsBuilderList() {
        return getShareDidsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder>
    getShareDidsFieldBuilder() {
        // Hands shareDids_ and its owned flag to a new field builder, then nulls the plain list.
        if (shareDidsBuilder_ == null) {
            shareDidsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                    common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder>(
                    shareDids_,
                    ((bitField0_ & 0x00000004) != 0),
                    getParentForChildren(),
                    isClean());
            shareDids_ = null;
        }
        return shareDidsBuilder_;
    }

    /**
     * Builder-side copy of total. It reaches the message only when bit 0x1 is set.
     */
    private long total_ ;
    /**
     * <pre>
     *查询结果条数
     * </pre>
     *
     * <code>int64 total = 3;</code>
     * @return The total.
     */
    @Override
    public long getTotal() {
        return total_;
    }
    /**
     * <pre>
     *查询结果条数
     * </pre>
     *
     * <code>int64 total = 3;</code>
     * @param value The total to set.
     * @return This builder for chaining.
     */
    public Builder setTotal(long value) {

        // Setting records presence in bit 0x1 even for 0, and buildPartial0 then copies it. The
        // built message is the same either way, since 0 is its default.
        total_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }
    /**
     * <pre>
     *查询结果条数
     * </pre>
     *
     * <code>int64 total = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotal() {
        // Clearing the bit means buildPartial0 skips the copy, so the message keeps 0.
        bitField0_ = (bitField0_ & ~0x00000001);
        total_ = 0L;
        onChanged();
        return this;
    }

    /**
     * Same scheme as ownerDids_, with bit 0x8 marking that this builder owns the list.
     */
    private java.util.List<common.device.DeviceAdvinfo> adminDids_ =
            java.util.Collections.emptyList();
    /**
     * Copy-on-write for admin_dids, keyed on bit 0x8.
     */
    private void ensureAdminDidsIsMutable() {
        if (!((bitField0_ & 0x00000008) != 0)) {
            adminDids_ = new java.util.ArrayList<common.device.DeviceAdvinfo>(adminDids_);
            bitField0_ |= 0x00000008;
        }
    }

    /**
     * Null while adminDids_ is used directly. Once set, it takes over every admin_dids operation.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder> adminDidsBuilder_;

    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public java.util.List<common.device.DeviceAdvinfo> getAdminDidsList() {
        if (adminDidsBuilder_ == null) {
            return java.util.Collections.unmodifiableList(adminDids_);
        } else {
            return adminDidsBuilder_.getMessageList();
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public int getAdminDidsCount() {
        if (adminDidsBuilder_ == null) {
            return adminDids_.size();
        } else {
            return adminDidsBuilder_.getCount();
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public common.device.DeviceAdvinfo getAdminDids(int index) {
        if (adminDidsBuilder_ == null) {
            return adminDids_.get(index);
        } else {
            return adminDidsBuilder_.getMessage(index);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder setAdminDids(
            int index, common.device.DeviceAdvinfo value) {
        if (adminDidsBuilder_ == null) {
            // The null check comes before the copy step, so a rejected value leaves adminDids_ as
            // it was.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdminDidsIsMutable();
            adminDids_.set(index, value);
            onChanged();
        } else {
            adminDidsBuilder_.setMessage(index, value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder setAdminDids(
            int index, common.device.DeviceAdvinfo.Builder builderForValue) {
        if (adminDidsBuilder_ == null) {
            ensureAdminDidsIsMutable();
            // The passed builder is built now, so later changes to it are not seen here.
            adminDids_.set(index, builderForValue.build());
            onChanged();
        } else {
            adminDidsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(common.device.DeviceAdvinfo value) {
        if (adminDidsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdminDidsIsMutable();
            adminDids_.add(value);
            onChanged();
        } else {
            adminDidsBuilder_.addMessage(value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(
            int index, common.device.DeviceAdvinfo value) {
        if (adminDidsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdminDidsIsMutable();
            adminDids_.add(index, value);
            onChanged();
        } else {
            adminDidsBuilder_.addMessage(index, value);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(
            common.device.DeviceAdvinfo.Builder builderForValue) {
        if (adminDidsBuilder_ == null) {
            ensureAdminDidsIsMutable();
            adminDids_.add(builderForValue.build());
            onChanged();
        } else {
            adminDidsBuilder_.addMessage(builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(
            int index, common.device.DeviceAdvinfo.Builder builderForValue) {
        if (adminDidsBuilder_ == null) {
            ensureAdminDidsIsMutable();
            adminDids_.add(index, builderForValue.build());
            onChanged();
        } else {
            adminDidsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder addAllAdminDids(
            Iterable<? extends common.device.DeviceAdvinfo> values) {
        if (adminDidsBuilder_ == null) {
            ensureAdminDidsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, adminDids_);
            onChanged();
        } else {
            adminDidsBuilder_.addAllMessages(values);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder clearAdminDids() {
        if (adminDidsBuilder_ == null) {
            // Returns to the shared empty list with bit 0x8 cleared.
            adminDids_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
        } else {
            adminDidsBuilder_.clear();
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public Builder removeAdminDids(int index) {
        if (adminDidsBuilder_ == null) {
            ensureAdminDidsIsMutable();
            adminDids_.remove(index);
            onChanged();
        } else {
            adminDidsBuilder_.remove(index);
        }
        return this;
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public common.device.DeviceAdvinfo.Builder getAdminDidsBuilder(
            int index) {
        // Forces field-builder mode for admin_dids.
        return getAdminDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public common.device.DeviceAdvinfoOrBuilder getAdminDidsOrBuilder(
            int index) {
        if (adminDidsBuilder_ == null) {
            return adminDids_.get(index);  } else {
            return adminDidsBuilder_.getMessageOrBuilder(index);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public java.util.List<? extends common.device.DeviceAdvinfoOrBuilder>
    getAdminDidsOrBuilderList() {
        // The field builder's view is returned when it exists, and a read-only wrap of adminDids_
        // otherwise.
        if (adminDidsBuilder_ != null) {
            return adminDidsBuilder_.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(adminDids_);
        }
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public common.device.DeviceAdvinfo.Builder addAdminDidsBuilder() {
        return getAdminDidsFieldBuilder().addBuilder(
                common.device.DeviceAdvinfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public common.device.DeviceAdvinfo.Builder addAdminDidsBuilder(
            int index) {
        return getAdminDidsFieldBuilder().addBuilder(
                index, common.device.DeviceAdvinfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.device.DeviceAdvinfo admin_dids = 5;</code>
     */
    public java.util.List<common.device.DeviceAdvinfo.Builder>
    getAdminDidsBuilderList() {
        return getAdminDidsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder>
    getAdminDidsFieldBuilder() {
        if (adminDidsBuilder_ == null) {
            // Hands adminDids_ and its owned flag to a new field builder, then nulls the plain
            // list.
            adminDidsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                    common.device.DeviceAdvinfo, common.device.DeviceAdvinfo.Builder, common.device.DeviceAdvinfoOrBuilder>(
                    adminDids_,
                    ((bitField0_ & 0x00000008) != 0),
                    getParentForChildren(),
                    isClean());
            adminDids_ = null;
        }
        return adminDidsBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        // The override only narrows the return type to Builder.
        return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:DeviceList.Resp)
}

// @@protoc_insertion_point(class_scope:DeviceList.Resp)
private static final Resp DEFAULT_INSTANCE;
static {
    // The shared empty message. getDefaultInstance returns it, newBuilder starts from it, and
    // mergeFrom uses it to skip merges that would change nothing.
    DEFAULT_INSTANCE = new Resp();
}

public static Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
}

private static final com.google.protobuf.Parser<Resp>
        PARSER = new com.google.protobuf.AbstractParser<Resp>() {
    @Override
    public Resp parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parsing goes through a fresh Builder. On any failure, the fields read so far are
        // attached to the exception with setUnfinishedMessage, so callers can inspect the partial
        // data.
        Builder builder = newBuilder();
        try {
            builder.mergeFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (com.google.protobuf.UninitializedMessageException e) {
            // An uninitialized-message failure is converted into the checked parse exception, with
            // the same partial data attached.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (java.io.IOException e) {
            // Plain I/O errors are wrapped into InvalidProtocolBufferException, the only checked
            // exception this method declares.
            throw new com.google.protobuf.InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial is used instead of build; with no required fields the two give the same
        // result.
        return builder.buildPartial();
    }
};

public static com.google.protobuf.Parser<Resp> parser() {
    // Exposes the same PARSER that every parseFrom overload uses, for callers such as nested
    // message readers.
    return PARSER;
}

@Override
public com.google.protobuf.Parser<Resp> getParserForType() {
    // Instance-level access to PARSER for code that holds only a message reference.
    return PARSER;
}

@Override
public Resp getDefaultInstanceForType() {
    // Returns the same shared instance as the static getDefaultInstance.
    return DEFAULT_INSTANCE;
}

}
