/*
 * Defines the protobuf message ShareInfo and its Builder. The message carries an optional
 * UserProfile `uinfo`, a repeated unsigned `shareAcls` list written in packed form, an int32
 * `shareState` and a string `shareName`. The Builder collects values and records which fields were
 * touched in its own bit mask, and `buildPartial` copies only those fields into a new immutable
 * message. `PARSER` feeds wire bytes through `Builder.mergeFrom(CodedInputStream, …)` and returns
 * the partly built message. Serialization runs `getSerializedSize` before `writeTo`, because that
 * call caches the packed list length that `writeTo` then writes.
 */
package common.user;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * <pre>
 * message ShareInfo
 * </pre>
 *
 * Protobuf type {@code ShareInfo}
 */
public final class ShareInfo extends
		GeneratedMessageV3 implements
		// @@protoc_insertion_point(message_implements:ShareInfo)
		ShareInfoOrBuilder {
	private static final long serialVersionUID = 0L;

	// Use ShareInfo.newBuilder() to construct.
	private ShareInfo(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Used for `DEFAULT_INSTANCE` and `newInstance`; leaves every field at its proto default of
	 * empty list, empty string and zero.
	 */
	private ShareInfo() {
		shareAcls_ = emptyIntList();
		shareName_ = "";
	}

	@Override
	@SuppressWarnings({ "unused" })
	public Object newInstance(UnusedPrivateParameter unused) {
		return new ShareInfo();
	}

	public static final Descriptors.Descriptor
	getDescriptor() {
		return UserProto.internal_static_ShareInfo_descriptor;
	}

	@Override
	public FieldAccessorTable
	internalGetFieldAccessorTable() {
		return UserProto.internal_static_ShareInfo_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						ShareInfo.class, Builder.class);
	}

	/**
	 * In the built message only bit 0x1 is ever set, because `buildPartial0` transfers only the
	 * uinfo bit. It marks whether `uinfo` is present, since a message field with no value is
	 * otherwise indistinguishable from one holding the default instance.
	 */
	private int bitField0_;
	public static final int UINFO_FIELD_NUMBER = 1;
	private UserProfile uinfo_;
	/**
	 * <code>optional .UserProfile uinfo = 1;</code>
	 * @return Whether the uinfo field is set.
	 */
	@Override
	public boolean hasUinfo() {
		return ((bitField0_ & 0x00000001) != 0);
	}
	/**
	 * <code>optional .UserProfile uinfo = 1;</code>
	 * @return The uinfo.
	 */
	@Override
	public UserProfile getUinfo() {
		// Never returns null; an absent value reads as the shared default `UserProfile`, so
		// presence must be checked with `hasUinfo`.
		return uinfo_ == null ? UserProfile.getDefaultInstance() : uinfo_;
	}
	/**
	 * <code>optional .UserProfile uinfo = 1;</code>
	 */
	@Override
	public UserProfileOrBuilder getUinfoOrBuilder() {
		return uinfo_ == null ? UserProfile.getDefaultInstance() : uinfo_;
	}

	public static final int SHARE_ACLS_FIELD_NUMBER = 2;
	/**
	 * Holds an immutable list once the message is built, because the Builder freezes it before
	 * handing it over.
	 */
	@SuppressWarnings("serial")
	private Internal.IntList
	shareAcls_ = emptyIntList();
	/**
	 * <code>repeated uint32 shareAcls = 2;</code>
	 * @return A list containing the shareAcls.
	 */
	@Override
	public List<Integer>
	getShareAclsList() {
		return shareAcls_;
	}

	/**
	 * <code>repeated uint32 shareAcls = 2;</code>
	 * @return The count of shareAcls.
	 */
	@Override
	public int
	getShareAclsCount() {
		return shareAcls_.size();
	}
	/**
	 * <code>repeated uint32 shareAcls = 2;</code>
	 * @param index The index of the element to return.
	 * @return The shareAcls at the given index.
	 */
	@Override
	public int getShareAcls(int index) {
		return shareAcls_.getInt(index);
	}
	/**
	 * Byte length of the packed ACL values alone, excluding tag and length prefix. It stays -1
	 * until `getSerializedSize` runs, and `writeTo` relies on that call having filled it.
	 */
	private int shareAclsMemoizedSerializedSize = -1;

	public static final int SHARE_STATE_FIELD_NUMBER = 3;
	/**
	 * A proto3 scalar with no presence tracking, so 0 is never written to the wire and reads back
	 * as 0.
	 */
	private int shareState_ = 0;
	/**
	 * <code>int32 shareState = 3;</code>
	 * @return The shareState.
	 */
	@Override
	public int getShareState() {
		return shareState_;
	}

	public static final int SHARE_NAME_FIELD_NUMBER = 5;
	/**
	 * Holds either a String or a UTF-8 ByteString. The getters below swap it in place to whichever
	 * form was last asked for, which is why the field is volatile.
	 */
	@SuppressWarnings("serial")
	private volatile Object shareName_ = "";
	/**
	 * <code>string shareName = 5;</code>
	 * @return The shareName.
	 */
	@Override
	public String getShareName() {
		// When the stored form is bytes, it is decoded once and the String replaces them, so later
		// calls skip the decoding.
		Object ref = shareName_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = 
					(ByteString) ref;
			String s = bs.toStringUtf8();
			shareName_ = s;
			return s;
		}
	}
	/**
	 * <code>string shareName = 5;</code>
	 * @return The bytes for shareName.
	 */
	@Override
	public ByteString
	getShareNameBytes() {
		// This is the mirror of `getShareName`: the String is encoded once and cached as bytes,
		// which serialization can then reuse.
		Object ref = shareName_;
		if (ref instanceof String) {
			ByteString b = 
					ByteString.copyFromUtf8(
							(String) ref);
			shareName_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Caches the result as -1 for unknown, 0 for false or 1 for true. The message has no required
	 * fields, so the first call stores 1 and every call returns true.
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
		// Must run first. It computes `shareAclsMemoizedSerializedSize`, which is the length
		// prefix written for the packed list just below.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) != 0)) {
			output.writeMessage(1, getUinfo());
		}
		if (getShareAclsList().size() > 0) {
			// 18 is field 2 with wire type 2 (2<<3|2 = 16+2), the tag for a length-delimited
			// packed block. It is followed by the payload byte count and then the raw varints.
			output.writeUInt32NoTag(18);
			output.writeUInt32NoTag(shareAclsMemoizedSerializedSize);
		}
		for (int i = 0; i < shareAcls_.size(); i++) {
			output.writeUInt32NoTag(shareAcls_.getInt(i));
		}
		// A zero `shareState` and an empty `shareName` are skipped, so a default value costs no
		// bytes.
		if (shareState_ != 0) {
			output.writeInt32(3, shareState_);
		}
		if (!GeneratedMessageV3.isStringEmpty(shareName_)) {
			GeneratedMessageV3.writeString(output, 5, shareName_);
		}
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// `memoizedSize` is -1 until the first computation. The built message does not change, so
		// the cached total stays valid for later calls.
		int size = memoizedSize;
		if (size != -1) return size;

		size = 0;
		if (((bitField0_ & 0x00000001) != 0)) {
			size += CodedOutputStream
					.computeMessageSize(1, getUinfo());
		}
		{
			int dataSize = 0;
			// Sums the varint width of each ACL value, for example values 1 and 300 take 1 and 2
			// bytes, so `dataSize` is 3.
			for (int i = 0; i < shareAcls_.size(); i++) {
				dataSize += CodedOutputStream
						.computeUInt32SizeNoTag(shareAcls_.getInt(i));
			}
			size += dataSize;
			if (!getShareAclsList().isEmpty()) {
				// Adds one byte for tag 18 plus the varint width of `dataSize`. For the values 1
				// and 300 that is 3+1+1 = 5 bytes. An empty list adds nothing here because no tag
				// is written.
				size += 1;
				size += CodedOutputStream
						.computeInt32SizeNoTag(dataSize);
			}
			// Stored even when the list is empty (0), since `writeTo` reads it without a check of
			// its own.
			shareAclsMemoizedSerializedSize = dataSize;
		}
		if (shareState_ != 0) {
			size += CodedOutputStream
					.computeInt32Size(3, shareState_);
		}
		if (!GeneratedMessageV3.isStringEmpty(shareName_)) {
			size += GeneratedMessageV3
					.computeStringSize(5, shareName_);
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ShareInfo)) {
			// Any object that is not a ShareInfo is handed to the superclass comparison, which is
			// not limited to this field-by-field check.
			return super.equals(obj);
		}
		ShareInfo other = (ShareInfo) obj;

		// Presence is compared first, so an unset uinfo differs from one explicitly set to the
		// default profile.
		if (hasUinfo() != other.hasUinfo()) return false;
		if (hasUinfo()) {
			if (!getUinfo()
					.equals(other.getUinfo()))
				return false;
		}
		if (!getShareAclsList()
				.equals(other.getShareAclsList())) return false;
		if (getShareState()
				!= other.getShareState()) return false;
		if (!getShareName()
				.equals(other.getShareName())) return false;
		if (!getUnknownFields().equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A value of 0 means not yet computed. A hash that really comes out as 0 is therefore
		// recomputed on every call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// Mixing in the descriptor keeps messages of different types with equal field values
		// apart.
		hash = (19 * hash) + getDescriptor().hashCode();
		if (hasUinfo()) {
			hash = (37 * hash) + UINFO_FIELD_NUMBER;
			hash = (53 * hash) + getUinfo().hashCode();
		}
		if (getShareAclsCount() > 0) {
			hash = (37 * hash) + SHARE_ACLS_FIELD_NUMBER;
			hash = (53 * hash) + getShareAclsList().hashCode();
		}
		// `shareState` and `shareName` are mixed in unconditionally, unlike uinfo and the list,
		// which count only when present or non-empty.
		hash = (37 * hash) + SHARE_STATE_FIELD_NUMBER;
		hash = (53 * hash) + getShareState();
		hash = (37 * hash) + SHARE_NAME_FIELD_NUMBER;
		hash = (53 * hash) + getShareName().hashCode();
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static ShareInfo
	parseFrom(
			ByteBuffer data)
			throws InvalidProtocolBufferException {
		// Each `parseFrom` overload delegates to `PARSER`. The in-memory forms report malformed
		// bytes as `InvalidProtocolBufferException`.
		return PARSER.parseFrom(data);
	}
	public static ShareInfo
	parseFrom(
			ByteBuffer data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static ShareInfo
	parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static ShareInfo
	parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static ShareInfo parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static ShareInfo parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static ShareInfo parseFrom(InputStream input)
			throws IOException {
		// The stream overloads go through a helper that lets the parser's IOException reach the
		// caller as an IOException.
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}
	public static ShareInfo parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}
	public static ShareInfo parseDelimitedFrom(InputStream input)
			throws IOException {
		// Reads a varint length prefix first and then exactly that many bytes, so several messages
		// can be read back to back from one stream.
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input);
	}
	public static ShareInfo parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}
	public static ShareInfo parseFrom(
			CodedInputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}
	public static ShareInfo parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() { return newBuilder(); }
	public static Builder newBuilder() {
		// Going through `DEFAULT_INSTANCE.toBuilder()` yields an empty Builder, because
		// `toBuilder` skips merging for the default instance.
		return DEFAULT_INSTANCE.toBuilder();
	}
	public static Builder newBuilder(ShareInfo prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}
	@Override
	public Builder toBuilder() {
		// The default instance has nothing to copy, so it gets a bare Builder. Any other message
		// is merged field by field into a new one.
		return this == DEFAULT_INSTANCE
				? new Builder() : new Builder().mergeFrom(this);
	}

	@Override
	public Builder newBuilderForType(
			BuilderParent parent) {
		// The parent is notified through `onChanged` when this builder is edited, so an enclosing
		// builder can track nested changes.
		Builder builder = new Builder(parent);
		return builder;
	}
	/**
	 * <pre>
	 * message ShareInfo
	 * </pre>
	 *
	 * Protobuf type {@code ShareInfo}
	 */
	public static final class Builder extends
			GeneratedMessageV3.Builder<Builder> implements
			// @@protoc_insertion_point(builder_implements:ShareInfo)
			ShareInfoOrBuilder {
		public static final Descriptors.Descriptor
		getDescriptor() {
			return UserProto.internal_static_ShareInfo_descriptor;
		}

		@Override
		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			return UserProto.internal_static_ShareInfo_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ShareInfo.class, Builder.class);
		}

		// Construct using ShareInfo.newBuilder()
		private Builder() {
			// Creates the nested uinfo builder eagerly only when the library's
			// `alwaysUseFieldBuilders` flag is set; otherwise it is made lazily on first use.
			maybeForceBuilderInitialization();
		}

		private Builder(
				BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}
		private void maybeForceBuilderInitialization() {
			if (GeneratedMessageV3
					.alwaysUseFieldBuilders) {
				getUinfoFieldBuilder();
			}
		}
		@Override
		public Builder clear() {
			// Resets every field and the whole presence mask. An existing nested uinfo builder is
			// disposed so it stops reporting changes to this builder.
			super.clear();
			bitField0_ = 0;
			uinfo_ = null;
			if (uinfoBuilder_ != null) {
				uinfoBuilder_.dispose();
				uinfoBuilder_ = null;
			}
			shareAcls_ = emptyIntList();
			shareState_ = 0;
			shareName_ = "";
			return this;
		}

		@Override
		public Descriptors.Descriptor
		getDescriptorForType() {
			return UserProto.internal_static_ShareInfo_descriptor;
		}

		@Override
		public ShareInfo getDefaultInstanceForType() {
			return ShareInfo.getDefaultInstance();
		}

		@Override
		public ShareInfo build() {
			ShareInfo result = buildPartial();
			// `isInitialized` is always true for this type, so in practice this never throws and
			// `build` behaves like `buildPartial`.
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public ShareInfo buildPartial() {
			ShareInfo result = new ShareInfo(this);
			// With no bits set, the result keeps the defaults from its constructor and no copying
			// is needed.
			if (bitField0_ != 0) { buildPartial0(result); }
			onBuilt();
			return result;
		}

		/**
		 * Copies only the fields whose builder bits are set. Only bit 0x1 (uinfo) carries over
		 * into the message mask, because the other fields need no presence bit once built.
		 */
		private void buildPartial0(ShareInfo result) {
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				result.uinfo_ = uinfoBuilder_ == null
						? uinfo_ : uinfoBuilder_.build();
				to_bitField0_ |= 0x00000001;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				// Freezes the list before sharing it with the result. A later edit on this builder
				// goes through `ensureShareAclsIsMutable`, which copies first, so it cannot change
				// the built message.
				shareAcls_.makeImmutable();
				result.shareAcls_ = shareAcls_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				result.shareState_ = shareState_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.shareName_ = shareName_;
			}
			result.bitField0_ |= to_bitField0_;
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
		public Builder mergeFrom(Message other) {
			// Same-type messages take the typed path below; other messages fall back to the
			// descriptor-based merge in the superclass.
			if (other instanceof ShareInfo) {
				return mergeFrom((ShareInfo)other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(ShareInfo other) {
			// Merging the default instance changes nothing, so it returns at once without calling
			// `onChanged`.
			if (other == ShareInfo.getDefaultInstance()) return this;
			// A set uinfo is merged into the existing value by `mergeUinfo` rather than replacing
			// it.
			if (other.hasUinfo()) {
				mergeUinfo(other.getUinfo());
			}
			if (!other.shareAcls_.isEmpty()) {
				// If this builder's list is empty, the other list is adopted by reference and
				// frozen. Otherwise the values are appended after a copy-on-write, for example [1]
				// merged with [2, 3] gives [1, 2, 3].
				if (shareAcls_.isEmpty()) {
					shareAcls_ = other.shareAcls_;
					shareAcls_.makeImmutable();
					bitField0_ |= 0x00000002;
				} else {
					ensureShareAclsIsMutable();
					shareAcls_.addAll(other.shareAcls_);
				}
				onChanged();
			}
			// Zero and empty values in `other` count as unset, so they never overwrite what this
			// builder already holds.
			if (other.getShareState() != 0) {
				setShareState(other.getShareState());
			}
			if (!other.getShareName().isEmpty()) {
				shareName_ = other.shareName_;
				bitField0_ |= 0x00000008;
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
			// A null registry is rejected up front rather than failing later inside nested message
			// parsing.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					// `readTag` returns 0 at the end of input, which ends the loop at case 0.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// Tag 10 is field 1 with wire type 2 (1<<3|2). Each occurrence is read into
					// the same nested builder, so repeated uinfo entries merge together.
					case 10: {
						input.readMessage(
								getUinfoFieldBuilder().getBuilder(),
								extensionRegistry);
						bitField0_ |= 0x00000001;
						break;
					} // case 10
					// Tag 16 is field 2 as a single unpacked varint (2<<3|0). It is accepted
					// alongside the packed form of tag 18, and both append to the same list.
					case 16: {
						int v = input.readUInt32();
						ensureShareAclsIsMutable();
						shareAcls_.addInt(v);
						break;
					} // case 16
					case 18: {
						// The packed block starts with its byte length. `pushLimit` bounds the
						// reads so the loop stops exactly at the end of the block, and `popLimit`
						// restores the outer bound.
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						ensureShareAclsIsMutable();
						while (input.getBytesUntilLimit() > 0) {
							shareAcls_.addInt(input.readUInt32());
						}
						input.popLimit(limit);
						break;
					} // case 18
					// Tag 24 is field 3 as a varint (3<<3|0). The last occurrence wins.
					case 24: {
						shareState_ = input.readInt32();
						bitField0_ |= 0x00000004;
						break;
					} // case 24
					// Tag 42 is field 5 with wire type 2 (5<<3|2). Bytes that are not valid UTF-8
					// make the read throw.
					case 42: {
						shareName_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000008;
						break;
					} // case 42
					default: {
						// Unrecognised fields are kept in the unknown-field set so they survive a
						// round trip. A false return signals an end-group tag and stops parsing.
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true; // was an endgroup tag
						}
						break;
					} // default:
					} // switch (tag)
				} // while (!done)
			} catch (InvalidProtocolBufferException e) {
				// Rethrows the underlying IOException when the protobuf exception only wraps one.
				throw e.unwrapIOException();
			} finally {
				// Runs even when parsing fails, so listeners see the fields that were already
				// merged.
				onChanged();
			} // finally
			return this;
		}
		/**
		 * Builder presence mask: 0x1 uinfo, 0x2 shareAcls, 0x4 shareState, 0x8 shareName. Unlike
		 * the message mask, it marks any field the builder has set or touched.
		 */
		private int bitField0_;

		private UserProfile uinfo_;
		/**
		 * Once created, this nested builder owns the uinfo value and `uinfo_` is nulled, so each
		 * accessor checks the builder first.
		 */
		private SingleFieldBuilderV3<
				UserProfile, UserProfile.Builder, UserProfileOrBuilder> uinfoBuilder_;
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 * @return Whether the uinfo field is set.
		 */
		public boolean hasUinfo() {
			return ((bitField0_ & 0x00000001) != 0);
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 * @return The uinfo.
		 */
		public UserProfile getUinfo() {
			if (uinfoBuilder_ == null) {
				return uinfo_ == null ? UserProfile.getDefaultInstance() : uinfo_;
			} else {
				return uinfoBuilder_.getMessage();
			}
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		public Builder setUinfo(UserProfile value) {
			// The null check here covers only the direct path; when a nested builder exists,
			// `setMessage` receives the value instead.
			if (uinfoBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				uinfo_ = value;
			} else {
				uinfoBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		public Builder setUinfo(
				UserProfile.Builder builderForValue) {
			if (uinfoBuilder_ == null) {
				// The given builder is built immediately, so later edits to it do not reach this
				// message.
				uinfo_ = builderForValue.build();
			} else {
				uinfoBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		public Builder mergeUinfo(UserProfile value) {
			if (uinfoBuilder_ == null) {
				// An already set, non-default value is merged field by field through the nested
				// builder; otherwise the incoming value simply replaces it.
				if (((bitField0_ & 0x00000001) != 0) &&
						uinfo_ != null &&
						uinfo_ != UserProfile.getDefaultInstance()) {
					getUinfoBuilder().mergeFrom(value);
				} else {
					uinfo_ = value;
				}
			} else {
				uinfoBuilder_.mergeFrom(value);
			}
			if (uinfo_ != null) {
				bitField0_ |= 0x00000001;
				onChanged();
			}
			return this;
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		public Builder clearUinfo() {
			// Clears the presence bit as well as the value, and disposes of the nested builder so
			// it stops reporting changes here.
			bitField0_ = (bitField0_ & ~0x00000001);
			uinfo_ = null;
			if (uinfoBuilder_ != null) {
				uinfoBuilder_.dispose();
				uinfoBuilder_ = null;
			}
			onChanged();
			return this;
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		public UserProfile.Builder getUinfoBuilder() {
			// Marks uinfo as present even if the caller never edits the returned builder, so the
			// built message will report `hasUinfo` as true.
			bitField0_ |= 0x00000001;
			onChanged();
			return getUinfoFieldBuilder().getBuilder();
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		public UserProfileOrBuilder getUinfoOrBuilder() {
			if (uinfoBuilder_ != null) {
				return uinfoBuilder_.getMessageOrBuilder();
			} else {
				return uinfo_ == null ?
						UserProfile.getDefaultInstance() : uinfo_;
			}
		}
		/**
		 * <code>optional .UserProfile uinfo = 1;</code>
		 */
		private SingleFieldBuilderV3<
				UserProfile, UserProfile.Builder, UserProfileOrBuilder>
		getUinfoFieldBuilder() {
			// Creates the nested builder on first use, seeded with the current value (or the
			// default profile), and then drops `uinfo_` so the builder is the only holder.
			if (uinfoBuilder_ == null) {
				uinfoBuilder_ = new SingleFieldBuilderV3<
						UserProfile, UserProfile.Builder, UserProfileOrBuilder>(
								getUinfo(),
								getParentForChildren(),
								isClean());
				uinfo_ = null;
			}
			return uinfoBuilder_;
		}

		private Internal.IntList shareAcls_ = emptyIntList();
		/**
		 * Copy-on-write: a frozen list, whether the shared empty list or one adopted from a
		 * message, is replaced by a mutable copy before any change. It also marks the list as
		 * touched.
		 */
		private void ensureShareAclsIsMutable() {
			if (!shareAcls_.isModifiable()) {
				shareAcls_ = makeMutableCopy(shareAcls_);
			}
			bitField0_ |= 0x00000002;
		}
		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @return A list containing the shareAcls.
		 */
		public List<Integer>
		getShareAclsList() {
			// Freezes the list so the caller cannot change it through the returned view; the next
			// builder edit makes a fresh copy.
			shareAcls_.makeImmutable();
			return shareAcls_;
		}

		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @return The count of shareAcls.
		 */
		public int
		getShareAclsCount() {
			return shareAcls_.size();
		}
		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @param index The index of the element to return.
		 * @return The shareAcls at the given index.
		 */
		public int getShareAcls(int index) {
			return shareAcls_.getInt(index);
		}
		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @param index The index to set the value at.
		 * @param value The shareAcls to set.
		 * @return This builder for chaining.
		 */
		public Builder setShareAcls(
				int index, int value) {

			ensureShareAclsIsMutable();
			// `setInt` throws for an index outside 0 to size-1, so this cannot grow the list.
			shareAcls_.setInt(index, value);
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}
		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @param value The shareAcls to add.
		 * @return This builder for chaining.
		 */
		public Builder addShareAcls(int value) {

			ensureShareAclsIsMutable();
			shareAcls_.addInt(value);
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}
		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @param values The shareAcls to add.
		 * @return This builder for chaining.
		 */
		public Builder addAllShareAcls(
				Iterable<? extends Integer> values) {
			ensureShareAclsIsMutable();
			AbstractMessageLite.Builder.addAll(
					values, shareAcls_);
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}
		/**
		 * <code>repeated uint32 shareAcls = 2;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearShareAcls() {
			// Swaps in a fresh empty list instead of clearing in place, because the current list
			// may be shared with a built message.
			shareAcls_ = emptyIntList();
			bitField0_ = (bitField0_ & ~0x00000002);
			onChanged();
			return this;
		}

		private int shareState_ ;
		/**
		 * <code>int32 shareState = 3;</code>
		 * @return The shareState.
		 */
		@Override
		public int getShareState() {
			return shareState_;
		}
		/**
		 * <code>int32 shareState = 3;</code>
		 * @param value The shareState to set.
		 * @return This builder for chaining.
		 */
		public Builder setShareState(
				int value) {

			// Sets the bit even for 0, but a zero value is still omitted when the built message is
			// serialized.
			shareState_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}
		/**
		 * <code>int32 shareState = 3;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearShareState() {
			bitField0_ = (bitField0_ & ~0x00000004);
			shareState_ = 0;
			onChanged();
			return this;
		}

		private Object shareName_ = "";
		/**
		 * <code>string shareName = 5;</code>
		 * @return The shareName.
		 */
		public String getShareName() {
			Object ref = shareName_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				shareName_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}
		/**
		 * <code>string shareName = 5;</code>
		 * @return The bytes for shareName.
		 */
		public ByteString
		getShareNameBytes() {
			Object ref = shareName_;
			if (ref instanceof String) {
				ByteString b = 
						ByteString.copyFromUtf8(
								(String) ref);
				shareName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>string shareName = 5;</code>
		 * @param value The shareName to set.
		 * @return This builder for chaining.
		 */
		public Builder setShareName(
				String value) {
			if (value == null) { throw new NullPointerException(); }
			shareName_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}
		/**
		 * <code>string shareName = 5;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearShareName() {
			// Resets to the default instance's value, which is the empty string set in the private
			// constructor.
			shareName_ = getDefaultInstance().getShareName();
			bitField0_ = (bitField0_ & ~0x00000008);
			onChanged();
			return this;
		}
		/**
		 * <code>string shareName = 5;</code>
		 * @param value The bytes for shareName to set.
		 * @return This builder for chaining.
		 */
		public Builder setShareNameBytes(
				ByteString value) {
			if (value == null) { throw new NullPointerException(); }
			// Rejects bytes that are not valid UTF-8 here, so an invalid string never reaches the
			// wire.
			checkByteStringIsUtf8(value);
			shareName_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		@Override
		public final Builder setUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.setUnknownFields(unknownFields);
		}

		@Override
		public final Builder mergeUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}


		// @@protoc_insertion_point(builder_scope:ShareInfo)
	}

	// @@protoc_insertion_point(class_scope:ShareInfo)
	private static final ShareInfo DEFAULT_INSTANCE;
	static {
		// A single shared empty message. `newBuilder`, `getDefaultInstance` and the merge
		// short-cut all compare against or start from it.
		DEFAULT_INSTANCE = new ShareInfo();
	}

	public static ShareInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static final Parser<ShareInfo>
	PARSER = new AbstractParser<ShareInfo>() {
		@Override
		public ShareInfo parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Each parse uses a new Builder. On failure, the fields read so far are attached to
			// the thrown exception as an unfinished message.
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
			// Uses `buildPartial` rather than `build`, so a checked-initialization failure cannot
			// be thrown at this point.
			return builder.buildPartial();
		}
	};

	public static Parser<ShareInfo> parser() {
		return PARSER;
	}

	@Override
	public Parser<ShareInfo> getParserForType() {
		return PARSER;
	}

	@Override
	public ShareInfo getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

}
