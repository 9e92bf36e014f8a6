/*
 * Defines an immutable protobuf message for a DP history data list request, with its Builder and a
 * shared parser. The message carries an access token, page size, nested IotDevice, channel number,
 * start and end time values, and a 64-bit flag. Callers fill a Builder, whose presence bits record
 * which fields were touched, and buildPartial copies those fields into a new Req. PARSER reads
 * wire data by feeding tags through Builder.mergeFrom, while writeTo and getSerializedSize emit
 * only non-default scalars plus dev when it is present. Size and hash are computed once and
 * cached, which relies on the built message never changing.
 */
package jalvelio.DPDataList;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import common.iot.IotDevice;
import common.iot.IotDeviceOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * DP历史数据列表请求
 *
 * Protobuf type {@code DPDataList.Req}
 */
public final class Req extends
		com.google.protobuf.GeneratedMessageV3 implements
		// @@protoc_insertion_point(message_implements:DPDataList.Req)
		ReqOrBuilder {
private static final long serialVersionUID = 0L;
	// Use Req.newBuilder() to construct.
	private Req(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
		// The superclass constructor keeps the builder's unknown fields; field values are written
		// into the new instance afterwards by Builder.buildPartial0.
		super(builder);
	}
	/**
	 * Used for DEFAULT_INSTANCE and newInstance: every scalar keeps its zero initializer and dev_
	 * stays null, so hasDev() is false.
	 */
	private Req() {
		accessToken_ = "";
	}

	@Override
	@SuppressWarnings({"unused"})
	public Object newInstance(
			UnusedPrivateParameter unused) {
		return new Req();
	}

	public static final com.google.protobuf.Descriptors.Descriptor
			getDescriptor() {
		return DPDataListProto.internal_static_DPDataList_Req_descriptor;
	}

	@Override
	public FieldAccessorTable
			internalGetFieldAccessorTable() {
		// Binds the reflective accessors to Req and Builder on first use; later calls return the
		// already initialized table.
		return DPDataListProto.internal_static_DPDataList_Req_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						Req.class, Builder.class);
	}

	/**
	 * Only bit 0x1 is used here, marking dev as present; scalar fields have no presence bit and
	 * treat zero or empty as unset.
	 */
	private int bitField0_;
	public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
	@SuppressWarnings("serial")
	private volatile Object accessToken_ = "";
	/**
	 * 用户令牌
	 *
	 * <code>string access_token = 1;</code>
	 * @return The accessToken.
	 */
	@Override
	public String getAccessToken() {
		Object ref = accessToken_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			// Wire parsing stores bytes, so the first call decodes UTF-8 once and caches the
			// String; later calls take the fast branch.
			ByteString bs =
					(ByteString) ref;
			String s = bs.toStringUtf8();
			accessToken_ = s;
			return s;
		}
	}
	/**
	 * 用户令牌
	 *
	 * <code>string access_token = 1;</code>
	 * @return The bytes for accessToken.
	 */
	@Override
	public ByteString
			getAccessTokenBytes() {
		Object ref = accessToken_;
		if (ref instanceof String) {
			// The reverse conversion: encodes the String once and caches the ByteString, so
			// repeated serialization does not re-encode.
			ByteString b = 
					ByteString.copyFromUtf8(
							(String) ref);
			accessToken_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int PAGE_SIZE_FIELD_NUMBER = 2;
	/**
	 * Zero is never written to the wire, so a page size of 0 cannot be told apart from an unset
	 * one.
	 */
	private int pageSize_ = 0;
	/**
	 * 每页的记录数
	 *
	 * <code>int32 page_size = 2;</code>
	 * @return The pageSize.
	 */
	@Override
	public int getPageSize() {
		return pageSize_;
	}

	public static final int DEV_FIELD_NUMBER = 3;
	private IotDevice dev_;
	/**
	 * 设备
	 *
	 * <code>.IOT.IotDevice dev = 3;</code>
	 * @return Whether the dev field is set.
	 */
	@Override
	public boolean hasDev() {
		return ((bitField0_ & 0x00000001) != 0);
	}
	/**
	 * 设备
	 *
	 * <code>.IOT.IotDevice dev = 3;</code>
	 * @return The dev.
	 */
	@Override
	public IotDevice getDev() {
		// Returns the shared default instance instead of null when unset so getters can be
		// chained; use hasDev() to detect absence.
		return dev_ == null
				? IotDevice.getDefaultInstance() 
				: dev_;
	}
	/**
	 * 设备
	 *
	 * <code>.IOT.IotDevice dev = 3;</code>
	 */
	@Override
	public IotDeviceOrBuilder getDevOrBuilder() {
		return dev_ == null ? IotDevice.getDefaultInstance() : dev_;
	}

	public static final int DP_CHAN_FIELD_NUMBER = 4;
	private int dpChan_ = 0;
	/**
	 * DP对应的通道号
	 *
	 * <code>int32 dp_chan = 4;</code>
	 * @return The dpChan.
	 */
	@Override
	public int getDpChan() {
		return dpChan_;
	}

	public static final int START_TIMEMS_FIELD_NUMBER = 5;
	private long startTimems_ = 0L;
	/**
	 * 起始时间
	 *
	 * <code>int64 start_timems = 5;</code>
	 * @return The startTimems.
	 */
	@Override
	public long getStartTimems() {
		return startTimems_;
	}

	public static final int END_TIMEMS_FIELD_NUMBER = 6;
	private long endTimems_ = 0L;
	/**
	 * 截止时间
	 *
	 * <code>int64 end_timems = 6;</code>
	 * @return The endTimems.
	 */
	@Override
	public long getEndTimems() {
		return endTimems_;
	}

	public static final int DATA_FLAG_FIELD_NUMBER = 7;
	private long dataFlag_ = 0L;
	/**
	 * 数据标志
	 *
	 * <code>uint64 data_flag = 7;</code>
	 * @return The dataFlag.
	 */
	@Override
	public long getDataFlag() {
		return dataFlag_;
	}

	/**
	 * Cache with three states: -1 not yet checked, 0 false, 1 true.
	 */
	private byte memoizedIsInitialized = -1;
	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) {
			return true;
		}
		if (isInitialized == 0) {
			return false;
		}

		// No field here is required, so the check always succeeds and caches 1.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Fields are written in field-number order, and empty strings and zero scalars are
		// skipped; getSerializedSize must keep the same conditions.
		if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
			GeneratedMessageV3.writeString(output, 1, accessToken_);
		}
		if (pageSize_ != 0) {
			output.writeInt32(2, pageSize_);
		}
		// dev is written whenever its presence bit is set, even if it equals the default instance,
		// producing an empty nested message under field 3.
		if (((bitField0_ & 0x00000001) != 0)) {
			output.writeMessage(3, getDev());
		}
		if (dpChan_ != 0) {
			output.writeInt32(4, dpChan_);
		}
		if (startTimems_ != 0L) {
			output.writeInt64(5, startTimems_);
		}
		if (endTimems_ != 0L) {
			output.writeInt64(6, endTimems_);
		}
		if (dataFlag_ != 0L) {
			output.writeUInt64(7, dataFlag_);
		}
		// Unparsed fields read earlier are kept and re-emitted last, so round-tripping through
		// this class does not drop them.
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// -1 means not computed; caching is valid only because a built message is never modified.
		int size = memoizedSize;
		if (size != -1) return size;

		size = 0;
		if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
			size += GeneratedMessageV3.computeStringSize(1, accessToken_);
		}
		// Example: pageSize 20 costs one tag byte plus one varint byte, 2 in total; a negative
		// int32 is encoded as a 10-byte varint, giving 11.
		if (pageSize_ != 0) {
			size += com.google.protobuf.CodedOutputStream
					.computeInt32Size(2, pageSize_);
		}
		if (((bitField0_ & 0x00000001) != 0)) {
			size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(3, getDev());
		}
		if (dpChan_ != 0) {
			size += com.google.protobuf.CodedOutputStream
					.computeInt32Size(4, dpChan_);
		}
		if (startTimems_ != 0L) {
			size += com.google.protobuf.CodedOutputStream
					.computeInt64Size(5, startTimems_);
		}
		if (endTimems_ != 0L) {
			size += com.google.protobuf.CodedOutputStream
					.computeInt64Size(6, endTimems_);
		}
		if (dataFlag_ != 0L) {
			size += com.google.protobuf.CodedOutputStream
					.computeUInt64Size(7, dataFlag_);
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
		if (!(obj instanceof Req)) {
			// Non-Req objects fall back to the superclass comparison rather than returning false
			// directly.
			return super.equals(obj);
		}
		Req other = (Req) obj;

		if (!getAccessToken()
				.equals(other.getAccessToken())) return false;
		if (getPageSize()
				!= other.getPageSize()) return false;
		// Presence is compared first, so an unset dev and a set but empty dev make the messages
		// unequal.
		if (hasDev() != other.hasDev()) return false;
		if (hasDev()) {
			if (!getDev()
					.equals(other.getDev())) return false;
		}
		if (getDpChan()
				!= other.getDpChan()) return false;
		if (getStartTimems()
				!= other.getStartTimems()) return false;
		if (getEndTimems()
				!= other.getEndTimems()) return false;
		if (getDataFlag()
				!= other.getDataFlag()) return false;
		if (!getUnknownFields().equals(other.getUnknownFields())) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// 0 doubles as "not computed", so a hash that happens to come out as 0 is recomputed on
		// every call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		// Mixes the descriptor, then each field number and value with prime multipliers; dev is
		// included only when present, matching equals, and Internal.hashLong folds each 64-bit
		// value into an int.
		int hash = 41;
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
		hash = (53 * hash) + getAccessToken().hashCode();
		hash = (37 * hash) + PAGE_SIZE_FIELD_NUMBER;
		hash = (53 * hash) + getPageSize();
		if (hasDev()) {
			hash = (37 * hash) + DEV_FIELD_NUMBER;
			hash = (53 * hash) + getDev().hashCode();
		}
		hash = (37 * hash) + DP_CHAN_FIELD_NUMBER;
		hash = (53 * hash) + getDpChan();
		hash = (37 * hash) + START_TIMEMS_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(
				getStartTimems());
		hash = (37 * hash) + END_TIMEMS_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(
				getEndTimems());
		hash = (37 * hash) + DATA_FLAG_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(
				getDataFlag());
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static Req parseFrom(
			java.nio.ByteBuffer data)
					throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static Req parseFrom(
			java.nio.ByteBuffer data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static Req parseFrom(
			ByteString data)
					throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static Req parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static Req parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static Req parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static Req parseFrom(InputStream input)
			throws IOException {
		// InputStream variants go through parseWithIOException so that I/O failures reach the
		// caller as IOException instead of a wrapped protobuf exception.
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}
	public static Req parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}
	public static Req parseDelimitedFrom(InputStream input)
			throws IOException {
		// Reads a varint length prefix first and then only that many bytes, so several messages
		// can be read in sequence from one stream.
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input);
	}
	public static Req parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}
	public static Req parseFrom(
			CodedInputStream input)
					throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}
	public static Req parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}
	public static Builder newBuilder() {
		// DEFAULT_INSTANCE.toBuilder() takes the shortcut below and yields an empty Builder.
		return DEFAULT_INSTANCE.toBuilder();
	}
	public static Builder newBuilder(Req prototype) {
		// Only fields that are non-default in the prototype are copied, following mergeFrom(Req).
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}
	@Override
	public Builder toBuilder() {
		// Merging the default instance would copy nothing, so a plain new Builder is returned for
		// it.
		return this == DEFAULT_INSTANCE
				? new Builder() : new Builder().mergeFrom(this);
	}

	@Override
	public Builder newBuilderForType(
			BuilderParent parent) {
		// The parent is notified through onChanged when this nested builder is modified.
		Builder builder = new Builder(parent);
		return builder;
	}
	/**
	 * DP历史数据列表请求
	 *
	 * Protobuf type {@code DPDataList.Req}
	 */
	public static final class Builder extends
			com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
			// @@protoc_insertion_point(builder_implements:DPDataList.Req)
			ReqOrBuilder {
		public static final com.google.protobuf.Descriptors.Descriptor
				getDescriptor() {
			return DPDataListProto.internal_static_DPDataList_Req_descriptor;
		}

		@Override
		public FieldAccessorTable
				internalGetFieldAccessorTable() {
			return DPDataListProto.internal_static_DPDataList_Req_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							Req.class, Builder.class);
		}

		// Construct using Req.newBuilder()
		private Builder() {
			// Creates the dev field builder eagerly only when the runtime flag
			// alwaysUseFieldBuilders is set; otherwise it is created on first need.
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
				getDevFieldBuilder();
			}
		}
		@Override
		public Builder clear() {
			// Resets every field and presence bit; the nested dev builder is disposed so it stops
			// reporting changes to this builder.
			super.clear();
			bitField0_ = 0;
			accessToken_ = "";
			pageSize_ = 0;
			dev_ = null;
			if (devBuilder_ != null) {
				devBuilder_.dispose();
				devBuilder_ = null;
			}
			dpChan_ = 0;
			startTimems_ = 0L;
			endTimems_ = 0L;
			dataFlag_ = 0L;
			return this;
		}

		@Override
		public com.google.protobuf.Descriptors.Descriptor
				getDescriptorForType() {
			return DPDataListProto.internal_static_DPDataList_Req_descriptor;
		}

		@Override
		public Req getDefaultInstanceForType() {
			return Req.getDefaultInstance();
		}

		@Override
		public Req build() {
			Req result = buildPartial();
			// isInitialized always returns true here, so build never throws for this type.
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public Req buildPartial() {
			Req result = new Req(this);
			// With no bits set, the new Req already holds all defaults and copying is skipped.
			if (bitField0_ != 0) { buildPartial0(result); }
			onBuilt();
			return result;
		}

		/**
		 * Builder bits 0x1 to 0x40 follow field order: token, pageSize, dev, dpChan, start, end,
		 * flag. Only dev's bit 0x4 maps to the message's 0x1. Example: setPageSize(10) plus
		 * setDev(d) gives bits 0x6, so the result gets pageSize 10, dev d and bitField0_ 0x1.
		 */
		private void buildPartial0(Req result) {
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				result.accessToken_ = accessToken_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				result.pageSize_ = pageSize_;
			}
			int to_bitField0_ = 0;
			if (((from_bitField0_ & 0x00000004) != 0)) {
				// When a nested builder is active it holds the current value, so it is built here;
				// otherwise the stored message is used as is.
				result.dev_ = devBuilder_ == null
						? dev_ : devBuilder_.build();
				to_bitField0_ |= 0x00000001;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.dpChan_ = dpChan_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				result.startTimems_ = startTimems_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.endTimems_ = endTimems_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				result.dataFlag_ = dataFlag_;
			}
			// ORed in rather than assigned, keeping any bits the result already carries.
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
			// These overrides only narrow the return type to Builder for chaining; the work is
			// done by the reflective superclass.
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
		public Builder mergeFrom(Message other) {
			// Req instances take the typed fast path; any other message goes through the
			// reflective merge in the superclass.
			if (other instanceof Req) {
				return mergeFrom((Req)other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(Req other) {
			// Merging the shared default instance changes nothing, so it returns at once.
			if (other == Req.getDefaultInstance()) return this;
			// Scalars are overwritten only when non-empty or non-zero in other, so a merge can
			// never reset a field to zero: merging pageSize 0 into a builder holding 20 leaves 20.
			if (!other.getAccessToken().isEmpty()) {
				// The raw field is copied, String or ByteString, to avoid a needless UTF-8
				// conversion.
				accessToken_ = other.accessToken_;
				bitField0_ |= 0x00000001;
				onChanged();
			}
			if (other.getPageSize() != 0) {
				setPageSize(other.getPageSize());
			}
			if (other.hasDev()) {
				// dev is merged field by field through mergeDev rather than replaced.
				mergeDev(other.getDev());
			}
			if (other.getDpChan() != 0) {
				setDpChan(other.getDpChan());
			}
			if (other.getStartTimems() != 0L) {
				setStartTimems(other.getStartTimems());
			}
			if (other.getEndTimems() != 0L) {
				setEndTimems(other.getEndTimems());
			}
			if (other.getDataFlag() != 0L) {
				setDataFlag(other.getDataFlag());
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
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						throws IOException {
			// A null registry is rejected before anything is read.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					// A tag is the field number shifted left three bits, ORed with the wire type:
					// 10 is field 1 length-delimited, 16 is field 2 varint, 26 is field 3
					// length-delimited, and 32, 40, 48 and 56 are fields 4 to 7 as varints. Tag 0
					// means end of input.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10: {
						// Fails on bytes that are not valid UTF-8, since the field is a proto3
						// string.
						accessToken_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000001;
						break;
					} // case 10
					case 16: {
						// A field repeated in the input simply overwrites, so the last occurrence
						// wins.
						pageSize_ = input.readInt32();
						bitField0_ |= 0x00000002;
						break;
					} // case 16
					case 26: {
						// Parses into the existing dev builder, so several occurrences of field 3
						// are merged rather than replaced.
						input.readMessage(
								getDevFieldBuilder().getBuilder(),
								extensionRegistry);
						bitField0_ |= 0x00000004;
						break;
					} // case 26
					case 32: {
						dpChan_ = input.readInt32();
						bitField0_ |= 0x00000008;
						break;
					} // case 32
					case 40: {
						startTimems_ = input.readInt64();
						bitField0_ |= 0x00000010;
						break;
					} // case 40
					case 48: {
						endTimems_ = input.readInt64();
						bitField0_ |= 0x00000020;
						break;
					} // case 48
					case 56: {
						dataFlag_ = input.readUInt64();
						bitField0_ |= 0x00000040;
						break;
					} // case 56
					default: {
						// Unrecognized tags are kept in the unknown field set; a false return
						// means an end-group tag, which stops the loop.
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true; // was an endgroup tag
						}
						break;
					} // default:
					} // switch (tag)
				} // while (!done)
			} catch (InvalidProtocolBufferException e) {
				// If the parse failure wraps an IOException, that original IOException is thrown
				// instead.
				throw e.unwrapIOException();
			} finally {
				// Runs even after a failure, so a parent builder is told about fields already
				// read.
				onChanged();
			} // finally
			return this;
		}
		private int bitField0_;

		/**
		 * String or ByteString, converted lazily by the getters just as in the message.
		 */
		private Object accessToken_ = "";
		/**
		 * 用户令牌
		 *
		 * <code>string access_token = 1;</code>
		 * @return The accessToken.
		 */
		@Override
		public String getAccessToken() {
			Object ref = accessToken_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				accessToken_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}
		/**
		 * 用户令牌
		 *
		 * <code>string access_token = 1;</code>
		 * @return The bytes for accessToken.
		 */
		@Override
		public ByteString
				getAccessTokenBytes() {
			Object ref = accessToken_;
			if (ref instanceof String) {
				ByteString b = 
						ByteString.copyFromUtf8(
								(String) ref);
				accessToken_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * 用户令牌
		 *
		 * <code>string access_token = 1;</code>
		 * @param value The accessToken to set.
		 * @return This builder for chaining.
		 */
		public Builder setAccessToken(
				String value) {
			// Null is rejected; use clearAccessToken to reset the field.
			if (value == null) { throw new NullPointerException(); }
			accessToken_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}
		/**
		 * 用户令牌
		 *
		 * <code>string access_token = 1;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearAccessToken() {
			// Resets to the default instance's value, an empty string, and drops the presence bit.
			accessToken_ = getDefaultInstance().getAccessToken();
			bitField0_ = (bitField0_ & ~0x00000001);
			onChanged();
			return this;
		}
		/**
		 * 用户令牌
		 *
		 * <code>string access_token = 1;</code>
		 * @param value The bytes for accessToken to set.
		 * @return This builder for chaining.
		 */
		public Builder setAccessTokenBytes(
				ByteString value) {
			if (value == null) { throw new NullPointerException(); }
			// Rejects bytes that are not valid UTF-8 before they are stored.
			checkByteStringIsUtf8(value);
			accessToken_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		private int pageSize_ ;
		/**
		 * 每页的记录数
		 *
		 * <code>int32 page_size = 2;</code>
		 * @return The pageSize.
		 */
		@Override
		public int getPageSize() {
			return pageSize_;
		}
		/**
		 * 每页的记录数
		 *
		 * <code>int32 page_size = 2;</code>
		 * @param value The pageSize to set.
		 * @return This builder for chaining.
		 */
		public Builder setPageSize(int value) {

			// Setting 0 still sets the presence bit, but writeTo skips zero, so on the wire it
			// matches an unset field.
			pageSize_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}
		/**
		 * 每页的记录数
		 *
		 * <code>int32 page_size = 2;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearPageSize() {
			bitField0_ = (bitField0_ & ~0x00000002);
			pageSize_ = 0;
			onChanged();
			return this;
		}

		private IotDevice dev_;
		/**
		 * When non-null this nested builder owns the dev value and dev_ is kept null; getDev and
		 * getDevOrBuilder read from whichever of the two is in use.
		 */
		private SingleFieldBuilderV3<
				IotDevice, IotDevice.Builder, IotDeviceOrBuilder> devBuilder_;
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 * @return Whether the dev field is set.
		 */
		@Override
		public boolean hasDev() {
			return ((bitField0_ & 0x00000004) != 0);
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 * @return The dev.
		 */
		@Override
		public IotDevice getDev() {
			if (devBuilder_ == null) {
				return dev_ == null ? IotDevice.getDefaultInstance() : dev_;
			} else {
				return devBuilder_.getMessage();
			}
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		public Builder setDev(IotDevice value) {
			if (devBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				dev_ = value;
			} else {
				devBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		public Builder setDev(
				IotDevice.Builder builderForValue) {
			if (devBuilder_ == null) {
				// The builder is built immediately, so later changes to builderForValue are not
				// reflected here.
				dev_ = builderForValue.build();
			} else {
				devBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		public Builder mergeDev(IotDevice value) {
			if (devBuilder_ == null) {
				// An existing non-empty dev is merged field by field through the nested builder;
				// if dev is unset or the default instance, the incoming value simply replaces it.
				if (((bitField0_ & 0x00000004) != 0)
						&& dev_ != null
						&& dev_ != IotDevice.getDefaultInstance()) {
					getDevBuilder().mergeFrom(value);
				} else {
					dev_ = value;
				}
			} else {
				devBuilder_.mergeFrom(value);
			}
			if (dev_ != null) {
				bitField0_ |= 0x00000004;
				onChanged();
			}
			return this;
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		public Builder clearDev() {
			// Clears the bit, drops the stored value and disposes the nested builder so it
			// detaches from this one.
			bitField0_ = (bitField0_ & ~0x00000004);
			dev_ = null;
			if (devBuilder_ != null) {
				devBuilder_.dispose();
				devBuilder_ = null;
			}
			onChanged();
			return this;
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		public IotDevice.Builder getDevBuilder() {
			// The caller is expected to mutate the returned builder, so dev is marked present
			// first; this also switches the field into nested-builder mode.
			bitField0_ |= 0x00000004;
			onChanged();
			return getDevFieldBuilder().getBuilder();
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		@Override
		public IotDeviceOrBuilder getDevOrBuilder() {
			// Reads through the nested builder without building it, avoiding a copy.
			if (devBuilder_ != null) {
				return devBuilder_.getMessageOrBuilder();
			} else {
				return dev_ == null ?
						IotDevice.getDefaultInstance() : dev_;
			}
		}
		/**
		 * 设备
		 *
		 * <code>.IOT.IotDevice dev = 3;</code>
		 */
		private SingleFieldBuilderV3<
				IotDevice, IotDevice.Builder, IotDeviceOrBuilder>
				getDevFieldBuilder() {
			if (devBuilder_ == null) {
				// Starts from the current value, the default instance if unset, and links to this
				// builder for change notification; dev_ is cleared so the nested builder is the
				// only holder.
				devBuilder_ = new SingleFieldBuilderV3<>(
						getDev(), 
						getParentForChildren(), 
						isClean());
				dev_ = null;
			}
			return devBuilder_;
		}

		private int dpChan_ ;
		/**
		 * DP对应的通道号
		 *
		 * <code>int32 dp_chan = 4;</code>
		 * @return The dpChan.
		 */
		@Override
		public int getDpChan() {
			return dpChan_;
		}
		/**
		 * DP对应的通道号
		 *
		 * <code>int32 dp_chan = 4;</code>
		 * @param value The dpChan to set.
		 * @return This builder for chaining.
		 */
		public Builder setDpChan(int value) {

			dpChan_ = value;
			// Each scalar setter sets its own presence bit, which buildPartial0 later uses to
			// decide what to copy.
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}
		/**
		 * DP对应的通道号
		 *
		 * <code>int32 dp_chan = 4;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearDpChan() {
			bitField0_ = (bitField0_ & ~0x00000008);
			dpChan_ = 0;
			onChanged();
			return this;
		}

		/**
		 * Signed 64-bit, written with writeInt64; negative values take a 10-byte varint.
		 */
		private long startTimems_ ;
		/**
		 * 起始时间
		 *
		 * <code>int64 start_timems = 5;</code>
		 * @return The startTimems.
		 */
		@Override
		public long getStartTimems() {
			return startTimems_;
		}
		/**
		 * 起始时间
		 *
		 * <code>int64 start_timems = 5;</code>
		 * @param value The startTimems to set.
		 * @return This builder for chaining.
		 */
		public Builder setStartTimems(long value) {

			startTimems_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}
		/**
		 * 起始时间
		 *
		 * <code>int64 start_timems = 5;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearStartTimems() {
			bitField0_ = (bitField0_ & ~0x00000010);
			startTimems_ = 0L;
			onChanged();
			return this;
		}

		private long endTimems_ ;
		/**
		 * 截止时间
		 *
		 * <code>int64 end_timems = 6;</code>
		 * @return The endTimems.
		 */
		@Override
		public long getEndTimems() {
			return endTimems_;
		}
		/**
		 * 截止时间
		 *
		 * <code>int64 end_timems = 6;</code>
		 * @param value The endTimems to set.
		 * @return This builder for chaining.
		 */
		public Builder setEndTimems(long value) {

			endTimems_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}
		/**
		 * 截止时间
		 *
		 * <code>int64 end_timems = 6;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearEndTimems() {
			bitField0_ = (bitField0_ & ~0x00000020);
			endTimems_ = 0L;
			onChanged();
			return this;
		}

		/**
		 * An unsigned 64-bit wire value held in a signed long: values above Long.MAX_VALUE read as
		 * negative, so compare them with Long.compareUnsigned.
		 */
		private long dataFlag_ ;
		/**
		 * 数据标志
		 *
		 * <code>uint64 data_flag = 7;</code>
		 * @return The dataFlag.
		 */
		@Override
		public long getDataFlag() {
			return dataFlag_;
		}
		/**
		 * 数据标志
		 *
		 * <code>uint64 data_flag = 7;</code>
		 * @param value The dataFlag to set.
		 * @return This builder for chaining.
		 */
		public Builder setDataFlag(long value) {

			dataFlag_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}
		/**
		 * 数据标志
		 *
		 * <code>uint64 data_flag = 7;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearDataFlag() {
			bitField0_ = (bitField0_ & ~0x00000040);
			dataFlag_ = 0L;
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

		// @@protoc_insertion_point(builder_scope:DPDataList.Req)
	}

	// @@protoc_insertion_point(class_scope:DPDataList.Req)
	private static final Req DEFAULT_INSTANCE;
	static {
		// Created once at class initialization and shared; it holds all defaults and is the
		// early-return target in mergeFrom(Req) and toBuilder.
		DEFAULT_INSTANCE = new Req();
	}

	public static Req getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static final Parser<Req>
			PARSER = new AbstractParser<Req>() {
				@Override
				public Req parsePartialFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
								throws InvalidProtocolBufferException {
					// Parsing always goes through a fresh Builder, reusing the tag loop in
					// mergeFrom.
					Builder builder = newBuilder();
					try {
						builder.mergeFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						// Each failure carries the fields read so far as the unfinished message,
						// so callers can inspect partial data; a plain IOException is wrapped so
						// that only InvalidProtocolBufferException escapes.
						throw e.setUnfinishedMessage(builder.buildPartial());
					} catch (UninitializedMessageException e) {
						throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
					} catch (IOException e) {
						throw new InvalidProtocolBufferException(e)
								.setUnfinishedMessage(builder.buildPartial());
					}
					// buildPartial skips the initialization check, which changes nothing here
					// because no field is required.
					return builder.buildPartial();
				}
			};

	/**
	 * Same instance as getParserForType(), usable when only the class is known.
	 */
	public static Parser<Req> parser() {
		return PARSER;
	}

	@Override
	public Parser<Req> getParserForType() {
		return PARSER;
	}

	@Override
	public Req getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

}
