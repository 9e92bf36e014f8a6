package device.ModelConfigGet;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Protobuf type {@code ModelConfigGet.Resp}
 */
public final class Resp extends GeneratedMessageV3 implements RespOrBuilder {

	/**
	 * Once built, a Resp is not edited through its fields: getSerializedSize and hashCode cache
	 * their results, and those caches would go stale.
	 */
	private static final long serialVersionUID = 0L;
	// Use Resp.newBuilder() to construct.
	private Resp(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Sets every field to its empty value. Used for DEFAULT_INSTANCE and newInstance.
	 */
	private Resp() {
		modelConfig_ = "";
		did_ = "";
		classCode_ = LazyStringArrayList.emptyList();
		intfN_ = emptyIntList();
		pairCode_ = emptyIntList();
		name_ = "";
		pics_ = LazyStringArrayList.emptyList();
	}

	@Override
	@SuppressWarnings({"unused"})
	public Object newInstance(
			UnusedPrivateParameter unused) {
		return new Resp();
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ModelConfigGetProto.internal_static_ModelConfigGet_Resp_descriptor;
	}

	@Override
	public FieldAccessorTable
	internalGetFieldAccessorTable() {
		return ModelConfigGetProto.internal_static_ModelConfigGet_Resp_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						Resp.class, Resp.Builder.class);
	}

	public static final int MODEL_CONFIG_FIELD_NUMBER = 1;
	/**
	 * Holds either a String or a UTF-8 ByteString. Each getter swaps it to the form last asked
	 * for. It is volatile so the swapped value is seen by other threads; a race only repeats the
	 * conversion. did_ and name_ work the same way.
	 */
	private volatile Object modelConfig_;

	/**
	 * <code>string model_config = 1;</code>
	 *
	 * @return The modelConfig.
	 */
	@Override
	public String getModelConfig() {
		Object ref = modelConfig_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs =
					(ByteString) ref;
			String s = bs.toStringUtf8();
			modelConfig_ = s;
			return s;
		}
	}

	/**
	 * <code>string model_config = 1;</code>
	 *
	 * @return The bytes for modelConfig.
	 */
	@Override
	public ByteString
	getModelConfigBytes() {
		Object ref = modelConfig_;
		if (ref instanceof String) {
			ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			modelConfig_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int DID_FIELD_NUMBER = 2;
	private volatile Object did_;

	/**
	 * <code>string did = 2;</code>
	 *
	 * @return The did.
	 */
	@Override
	public String getDid() {
		Object ref = did_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs =
					(ByteString) ref;
			String s = bs.toStringUtf8();
			did_ = s;
			return s;
		}
	}

	/**
	 * <code>string did = 2;</code>
	 *
	 * @return The bytes for did.
	 */
	@Override
	public ByteString
	getDidBytes() {
		Object ref = did_;
		if (ref instanceof String) {
			ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			did_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int CLASS_CODE_FIELD_NUMBER = 3;
	private LazyStringArrayList classCode_;

	/**
	 * <code>repeated string class_code = 3;</code>
	 *
	 * @return A list containing the classCode.
	 */
	@Override
	public ProtocolStringList
	getClassCodeList() {
		return classCode_;
	}

	/**
	 * <code>repeated string class_code = 3;</code>
	 *
	 * @return The count of classCode.
	 */
	@Override
	public int getClassCodeCount() {
		return classCode_.size();
	}

	/**
	 * <code>repeated string class_code = 3;</code>
	 *
	 * @param index The index of the element to return.
	 * @return The classCode at the given index.
	 */
	@Override
	public String getClassCode(int index) {
		return classCode_.get(index);
	}

	/**
	 * <code>repeated string class_code = 3;</code>
	 *
	 * @param index The index of the element to return.
	 * @return The bytes of the classCode at the given index.
	 */
	@Override
	public ByteString
	getClassCodeBytes(int index) {
		return classCode_.getByteString(index);
	}

	public static final int INTF_N_FIELD_NUMBER = 4;
	private Internal.IntList intfN_;

	/**
	 * <code>repeated int32 intf_n = 4;</code>
	 *
	 * @return A list containing the intfN.
	 */
	@Override
	public List<Integer>
	getIntfNList() {
		return intfN_;
	}

	/**
	 * <code>repeated int32 intf_n = 4;</code>
	 *
	 * @return The count of intfN.
	 */
	@Override
	public int getIntfNCount() {
		return intfN_.size();
	}

	/**
	 * <code>repeated int32 intf_n = 4;</code>
	 *
	 * @param index The index of the element to return.
	 * @return The intfN at the given index.
	 */
	@Override
	public int getIntfN(int index) {
		return intfN_.getInt(index);
	}

	/**
	 * Stays -1 until getSerializedSize runs. writeTo writes it as the length prefix of packed
	 * field 4, so it must be filled before any write.
	 */
	private int intfNMemoizedSerializedSize = -1;

	public static final int PAIR_CODE_FIELD_NUMBER = 5;
	private Internal.IntList pairCode_;

	/**
	 * <code>repeated int32 pair_code = 5;</code>
	 *
	 * @return A list containing the pairCode.
	 */
	@Override
	public List<Integer>
	getPairCodeList() {
		return pairCode_;
	}

	/**
	 * <code>repeated int32 pair_code = 5;</code>
	 *
	 * @return The count of pairCode.
	 */
	@Override
	public int getPairCodeCount() {
		return pairCode_.size();
	}

	/**
	 * <code>repeated int32 pair_code = 5;</code>
	 *
	 * @param index The index of the element to return.
	 * @return The pairCode at the given index.
	 */
	@Override
	public int getPairCode(int index) {
		return pairCode_.getInt(index);
	}

	private int pairCodeMemoizedSerializedSize = -1;

	public static final int NAME_FIELD_NUMBER = 6;
	private volatile Object name_;

	/**
	 * <code>string name = 6;</code>
	 *
	 * @return The name.
	 */
	@Override
	public String getName() {
		Object ref = name_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs =
					(ByteString) ref;
			String s = bs.toStringUtf8();
			name_ = s;
			return s;
		}
	}

	/**
	 * <code>string name = 6;</code>
	 *
	 * @return The bytes for name.
	 */
	@Override
	public ByteString
	getNameBytes() {
		Object ref = name_;
		if (ref instanceof String) {
			ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			name_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int PICS_FIELD_NUMBER = 7;
	private LazyStringArrayList pics_;

	/**
	 * <code>repeated string pics = 7;</code>
	 *
	 * @return A list containing the pics.
	 */
	@Override
	public ProtocolStringList
	getPicsList() {
		return pics_;
	}

	/**
	 * <code>repeated string pics = 7;</code>
	 *
	 * @return The count of pics.
	 */
	@Override
	public int getPicsCount() {
		return pics_.size();
	}

	/**
	 * <code>repeated string pics = 7;</code>
	 *
	 * @param index The index of the element to return.
	 * @return The pics at the given index.
	 */
	@Override
	public String getPics(int index) {
		return pics_.get(index);
	}

	/**
	 * <code>repeated string pics = 7;</code>
	 *
	 * @param index The index of the element to return.
	 * @return The bytes of the pics at the given index.
	 */
	@Override
	public ByteString
	getPicsBytes(int index) {
		return pics_.getByteString(index);
	}

	/**
	 * -1 means not yet checked, 0 means false, 1 means true.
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

		// No field here has a presence rule, so the check always ends true and that result is
		// cached.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Called for its side effect. It fills intfNMemoizedSerializedSize and
		// pairCodeMemoizedSerializedSize, which the packed fields below write as their length
		// prefixes. Without it, the first write would emit -1 as a length.
		getSerializedSize();
		// Empty strings are not written, so an empty value and an unset one encode the same.
		if (!isStringEmpty(modelConfig_)) {
			GeneratedMessageV3.writeString(output, 1, modelConfig_);
		}
		if (!isStringEmpty(did_)) {
			GeneratedMessageV3.writeString(output, 2, did_);
		}
		// Each element gets its own tag and is written in list order. Empty elements are still
		// written.
		for (int i = 0; i < classCode_.size(); i++) {
			GeneratedMessageV3.writeString(output, 3, classCode_.getRaw(i));
		}
		if (getIntfNList().size() > 0) {
			// 34 is (4 << 3) | 2, field 4 with the length-delimited wire type. All intfN values go
			// out packed behind one tag and one byte length. An empty list writes no tag, and the
			// loop below then writes nothing.
			output.writeUInt32NoTag(34);
			output.writeUInt32NoTag(intfNMemoizedSerializedSize);
		}
		for (int i = 0; i < intfN_.size(); i++) {
			// Values are written bare because the tag and length above cover the whole run.
			output.writeInt32NoTag(intfN_.getInt(i));
		}
		if (getPairCodeList().size() > 0) {
			// 42 is (5 << 3) | 2, the packed tag of field 5. The layout matches intfN.
			output.writeUInt32NoTag(42);
			output.writeUInt32NoTag(pairCodeMemoizedSerializedSize);
		}
		for (int i = 0; i < pairCode_.size(); i++) {
			output.writeInt32NoTag(pairCode_.getInt(i));
		}
		if (!isStringEmpty(name_)) {
			GeneratedMessageV3.writeString(output, 6, name_);
		}
		for (int i = 0; i < pics_.size(); i++) {
			GeneratedMessageV3.writeString(output, 7, pics_.getRaw(i));
		}
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// -1 means not yet computed. Once set, the value is reused, so the fields must not change
		// after the first call.
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (!isStringEmpty(modelConfig_)) {
			size += GeneratedMessageV3.computeStringSize(1, modelConfig_);
		}
		if (!isStringEmpty(did_)) {
			size += GeneratedMessageV3.computeStringSize(2, did_);
		}
		{
			int dataSize = 0;
			for (int i = 0; i < classCode_.size(); i++) {
				dataSize += computeStringSizeNoTag(classCode_.getRaw(i));
			}
			size += dataSize;
			// Adds one tag byte per element, because the tag of field 3, (3 << 3) | 2 = 26, fits
			// in a single varint byte. computeStringSizeNoTag already counted each element's
			// length prefix.
			size += 1 * getClassCodeList().size();
		}
		{
			int dataSize = 0;
			// int32 values are varints, and a negative one is sign-extended to 10 bytes. For [1,
			// 300], dataSize is 1 + 2 = 3. With the one-byte tag and the one-byte length, the
			// field takes 5 bytes.
			for (int i = 0; i < intfN_.size(); i++) {
				dataSize += CodedOutputStream
						.computeInt32SizeNoTag(intfN_.getInt(i));
			}
			size += dataSize;
			if (!getIntfNList().isEmpty()) {
				// This is the tag byte 34. The length prefix follows; dataSize is never negative,
				// so it costs the same as an unsigned varint.
				size += 1;
				size += CodedOutputStream
						.computeInt32SizeNoTag(dataSize);
			}
			// Stored even for an empty list, where it is 0. It counts only the value bytes, not
			// the tag or length, because writeTo writes those separately.
			intfNMemoizedSerializedSize = dataSize;
		}
		{
			int dataSize = 0;
			for (int i = 0; i < pairCode_.size(); i++) {
				dataSize += CodedOutputStream
						.computeInt32SizeNoTag(pairCode_.getInt(i));
			}
			size += dataSize;
			if (!getPairCodeList().isEmpty()) {
				size += 1;
				size += CodedOutputStream
						.computeInt32SizeNoTag(dataSize);
			}
			// Same layout as intfN, for the pairCode length prefix.
			pairCodeMemoizedSerializedSize = dataSize;
		}
		if (!isStringEmpty(name_)) {
			size += GeneratedMessageV3.computeStringSize(6, name_);
		}
		{
			int dataSize = 0;
			for (int i = 0; i < pics_.size(); i++) {
				dataSize += computeStringSizeNoTag(pics_.getRaw(i));
			}
			size += dataSize;
			// The tag of field 7, (7 << 3) | 2 = 58, also fits in one byte.
			size += 1 * getPicsList().size();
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
		if (!(obj instanceof Resp)) {
			return super.equals(obj);
		}
		Resp other = (Resp) obj;

		// Strings are compared as decoded text, so a value held as a ByteString equals the same
		// text held as a String.
		if (!getModelConfig()
				.equals(other.getModelConfig())) return false;
		if (!getDid()
				.equals(other.getDid())) return false;
		if (!getClassCodeList()
				.equals(other.getClassCodeList())) return false;
		if (!getIntfNList()
				.equals(other.getIntfNList())) return false;
		if (!getPairCodeList()
				.equals(other.getPairCodeList())) return false;
		if (!getName()
				.equals(other.getName())) return false;
		if (!getPicsList()
				.equals(other.getPicsList())) return false;
		if (!getUnknownFields().equals(other.getUnknownFields())) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// 0 means not yet computed. A hash that really comes out as 0 is recomputed on every call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// Mixing in the descriptor keeps equal field values of different message types from
		// hashing alike.
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + MODEL_CONFIG_FIELD_NUMBER;
		hash = (53 * hash) + getModelConfig().hashCode();
		hash = (37 * hash) + DID_FIELD_NUMBER;
		hash = (53 * hash) + getDid().hashCode();
		// Repeated fields add to the hash only when non-empty, while string fields always do.
		if (getClassCodeCount() > 0) {
			hash = (37 * hash) + CLASS_CODE_FIELD_NUMBER;
			hash = (53 * hash) + getClassCodeList().hashCode();
		}
		if (getIntfNCount() > 0) {
			hash = (37 * hash) + INTF_N_FIELD_NUMBER;
			hash = (53 * hash) + getIntfNList().hashCode();
		}
		if (getPairCodeCount() > 0) {
			hash = (37 * hash) + PAIR_CODE_FIELD_NUMBER;
			hash = (53 * hash) + getPairCodeList().hashCode();
		}
		hash = (37 * hash) + NAME_FIELD_NUMBER;
		hash = (53 * hash) + getName().hashCode();
		if (getPicsCount() > 0) {
			hash = (37 * hash) + PICS_FIELD_NUMBER;
			hash = (53 * hash) + getPicsList().hashCode();
		}
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static Resp parseFrom(
			java.nio.ByteBuffer data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static Resp parseFrom(
			java.nio.ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static Resp parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static Resp parseFrom(
			ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static Resp parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static Resp parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static Resp parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}

	public static Resp parseFrom(
			InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public static Resp parseDelimitedFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input);
	}

	public static Resp parseDelimitedFrom(
			InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static Resp parseFrom(
			CodedInputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}

	public static Resp parseFrom(
			CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder() {
		// Every builder starts from the shared default instance.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(Resp prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	public Builder toBuilder() {
		// The default instance has nothing to copy, so it gets a fresh builder with no merge.
		return this == DEFAULT_INSTANCE
				? new Builder() : new Builder().mergeFrom(this);
	}

	@Override
	public Builder newBuilderForType(
			BuilderParent parent) {
		Builder builder = new Builder(parent);
		return builder;
	}

	/**
	 * Protobuf type {@code ModelConfigGet.Resp}
	 */
	public static final class Builder extends
			GeneratedMessageV3.Builder<Builder> implements
			RespOrBuilder {
		public static final Descriptors.Descriptor
		getDescriptor() {
			return ModelConfigGetProto.internal_static_ModelConfigGet_Resp_descriptor;
		}

		@Override
		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			return ModelConfigGetProto.internal_static_ModelConfigGet_Resp_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							Resp.class, Builder.class);
		}

		// Construct using device.ModelConfigGet.Resp.newBuilder()
		private Builder() {

		}

		private Builder(
				BuilderParent parent) {
			super(parent);

		}

		@Override
		public Builder clear() {
			super.clear();
			bitField0_ = 0;
			modelConfig_ = "";
			did_ = "";
			classCode_ = LazyStringArrayList.emptyList();
			intfN_ = emptyIntList();
			pairCode_ = emptyIntList();
			name_ = "";
			pics_ = LazyStringArrayList.emptyList();
			return this;
		}

		@Override
		public Descriptors.Descriptor
		getDescriptorForType() {
			return ModelConfigGetProto.internal_static_ModelConfigGet_Resp_descriptor;
		}

		@Override
		public Resp getDefaultInstanceForType() {
			return Resp.getDefaultInstance();
		}

		@Override
		public Resp build() {
			Resp result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public Resp buildPartial() {
			Resp result = new Resp(this);
			// Each bit in bitField0_ marks a field the builder touched, and only those are copied
			// into the result.
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			onBuilt();
			return result;
		}

		private void buildPartial0(Resp result) {
			// Bits: 0x1 model_config, 0x2 did, 0x4 class_code, 0x8 intf_n, 0x10 pair_code, 0x20
			// name, 0x40 pics.
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				result.modelConfig_ = modelConfig_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				result.did_ = did_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				// Each list is frozen before the message takes it. A later edit through this
				// builder then copies the list in its ensure…IsMutable method, instead of changing
				// the built message. The same holds for intfN_, pairCode_ and pics_.
				classCode_.makeImmutable();
				result.classCode_ = classCode_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				intfN_.makeImmutable();
				result.intfN_ = intfN_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				pairCode_.makeImmutable();
				result.pairCode_ = pairCode_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.name_ = name_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				pics_.makeImmutable();
				result.pics_ = pics_;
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
				int index,
				Object value) {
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
			if (other instanceof Resp) {
				return mergeFrom((Resp) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(Resp other) {
			// Merging the default instance changes nothing, not even unknown fields, and onChanged
			// is not called.
			if (other == Resp.getDefaultInstance()) return this;
			// An empty string in other does not overwrite this builder's value. A non-empty one
			// replaces it rather than appending.
			if (!other.getModelConfig().isEmpty()) {
				modelConfig_ = other.modelConfig_;
				bitField0_ |= 0x00000001;
				onChanged();
			}
			if (!other.getDid().isEmpty()) {
				did_ = other.did_;
				bitField0_ |= 0x00000002;
				onChanged();
			}
			// Repeated fields append other's elements after this builder's own.
			if (!other.classCode_.isEmpty()) {
				if (classCode_.isEmpty()) {
					// When this list is empty, other's list is taken by reference, not copied. The
					// next edit copies it through ensureClassCodeIsMutable if it is not
					// modifiable.
					classCode_ = other.classCode_;
					bitField0_ |= 0x00000004;
				} else {
					ensureClassCodeIsMutable();
					classCode_.addAll(other.classCode_);
				}
				onChanged();
			}
			if (!other.intfN_.isEmpty()) {
				if (intfN_.isEmpty()) {
					intfN_ = other.intfN_;
					bitField0_ |= 0x00000008;
					// Frozen here so that a later addIntfN copies the list rather than altering
					// other's.
					intfN_.makeImmutable();
				} else {
					ensureIntfNIsMutable();
					intfN_.addAll(other.intfN_);
				}
				onChanged();
			}
			if (!other.pairCode_.isEmpty()) {
				if (pairCode_.isEmpty()) {
					pairCode_ = other.pairCode_;
					bitField0_ |= 0x00000010;
					pairCode_.makeImmutable();
				} else {
					ensurePairCodeIsMutable();
					pairCode_.addAll(other.pairCode_);
				}
				onChanged();
			}
			if (!other.getName().isEmpty()) {
				name_ = other.name_;
				bitField0_ |= 0x00000020;
				onChanged();
			}
			if (!other.pics_.isEmpty()) {
				if (pics_.isEmpty()) {
					pics_ = other.pics_;
					bitField0_ |= 0x00000040;
				} else {
					ensurePicsIsMutable();
					pics_.addAll(other.pics_);
				}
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
					// readTag returns 0 at the end of input, and 0 is never a valid tag.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Each case is (field number << 3) | wire type. 10 is field 1,
						// length-delimited.
						case 10: {
							// readStringRequireUtf8 throws on bytes that are not valid UTF-8.
							modelConfig_ = input.readStringRequireUtf8();
							bitField0_ |= 0x00000001;
							break;
						} // case 10
						// A second occurrence of a singular field replaces the first, so the last
						// one wins.
						case 18: {
							did_ = input.readStringRequireUtf8();
							bitField0_ |= 0x00000002;
							break;
						} // case 18
						// Each occurrence of tag 26 appends one element, so the list keeps stream
						// order.
						case 26: {
							String s = input.readStringRequireUtf8();
							ensureClassCodeIsMutable();
							classCode_.add(s);
							break;
						} // case 26
						// Field 4 is accepted both unpacked (tag 32, one varint) and packed (tag
						// 34). Both paths add to the same list, so input that mixes the two forms
						// still parses.
						case 32: {
							int v = input.readInt32();
							ensureIntfNIsMutable();
							intfN_.addInt(v);
							break;
						} // case 32
						case 34: {
							// The limit confines the loop to the packed run's byte length. A value
							// running past the limit makes readInt32 throw. popLimit restores the
							// outer limit for the tags that follow.
							int length = input.readRawVarint32();
							int limit = input.pushLimit(length);
							ensureIntfNIsMutable();
							while (input.getBytesUntilLimit() > 0) {
								intfN_.addInt(input.readInt32());
							}
							input.popLimit(limit);
							break;
						} // case 34
						// Field 5 takes the same two forms: 40 unpacked and 42 packed.
						case 40: {
							int v = input.readInt32();
							ensurePairCodeIsMutable();
							pairCode_.addInt(v);
							break;
						} // case 40
						case 42: {
							int length = input.readRawVarint32();
							int limit = input.pushLimit(length);
							ensurePairCodeIsMutable();
							while (input.getBytesUntilLimit() > 0) {
								pairCode_.addInt(input.readInt32());
							}
							input.popLimit(limit);
							break;
						} // case 42
						case 50: {
							name_ = input.readStringRequireUtf8();
							bitField0_ |= 0x00000020;
							break;
						} // case 50
						case 58: {
							String s = input.readStringRequireUtf8();
							ensurePicsIsMutable();
							pics_.add(s);
							break;
						} // case 58
						default: {
							// Unknown fields are kept in the unknown-field set. false means an
							// end-group tag, which ends this message.
							if (!super.parseUnknownField(input, extensionRegistry, tag)) {
								done = true; // was an endgroup tag
							}
							break;
						} // default:
					} // switch (tag)
				} // while (!done)
			} catch (InvalidProtocolBufferException e) {
				// An IOException that was wrapped during parsing is rethrown as itself.
				throw e.unwrapIOException();
			} finally {
				// Runs on failure too, so the fields merged before an error still count as a
				// change.
				onChanged();
			} // finally
			return this;
		}

		private int bitField0_;

		private Object modelConfig_ = "";

		/**
		 * <code>string model_config = 1;</code>
		 *
		 * @return The modelConfig.
		 */
		@Override
		public String getModelConfig() {
			Object ref = modelConfig_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				modelConfig_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string model_config = 1;</code>
		 *
		 * @return The bytes for modelConfig.
		 */
		@Override
		public ByteString
		getModelConfigBytes() {
			Object ref = modelConfig_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				modelConfig_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string model_config = 1;</code>
		 *
		 * @param value The modelConfig to set.
		 * @return This builder for chaining.
		 */
		public Builder setModelConfig(
				String value) {
			// Null is rejected. Use clearModelConfig to reset the field.
			if (value == null) {
				throw new NullPointerException();
			}
			modelConfig_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		/**
		 * <code>string model_config = 1;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearModelConfig() {
			// Resets to the default instance's value, the empty string, and clears the field's
			// bit.
			modelConfig_ = getDefaultInstance().getModelConfig();
			bitField0_ = (bitField0_ & ~0x00000001);
			onChanged();
			return this;
		}

		/**
		 * <code>string model_config = 1;</code>
		 *
		 * @param value The bytes for modelConfig to set.
		 * @return This builder for chaining.
		 */
		public Builder setModelConfigBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8, the same rule that parsing enforces through
			// readStringRequireUtf8.
			checkByteStringIsUtf8(value);
			modelConfig_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		private Object did_ = "";

		/**
		 * <code>string did = 2;</code>
		 *
		 * @return The did.
		 */
		@Override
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

		/**
		 * <code>string did = 2;</code>
		 *
		 * @return The bytes for did.
		 */
		@Override
		public ByteString
		getDidBytes() {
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
		 * <code>string did = 2;</code>
		 *
		 * @param value The did to set.
		 * @return This builder for chaining.
		 */
		public Builder setDid(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			did_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * <code>string did = 2;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearDid() {
			did_ = getDefaultInstance().getDid();
			bitField0_ = (bitField0_ & ~0x00000002);
			onChanged();
			return this;
		}

		/**
		 * <code>string did = 2;</code>
		 *
		 * @param value The bytes for did to set.
		 * @return This builder for chaining.
		 */
		public Builder setDidBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			did_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		private LazyStringArrayList classCode_ = LazyStringArrayList.emptyList();

		private void ensureClassCodeIsMutable() {
			// Copy-on-write: a list shared with a built message, or frozen by a getter, is copied
			// before any edit.
			if (!classCode_.isModifiable()) {
				classCode_ = new LazyStringArrayList(classCode_);
			}
			// The bit is set before the edit that follows, so it stays set even if that edit
			// throws on a bad index.
			bitField0_ |= 0x00000004;
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @return A list containing the classCode.
		 */
		@Override
		public ProtocolStringList
		getClassCodeList() {
			// The returned list is frozen, so callers cannot change the builder through it. The
			// next edit copies the list.
			classCode_.makeImmutable();
			return classCode_;
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @return The count of classCode.
		 */
		@Override
		public int getClassCodeCount() {
			return classCode_.size();
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @param index The index of the element to return.
		 * @return The classCode at the given index.
		 */
		@Override
		public String getClassCode(int index) {
			return classCode_.get(index);
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @param index The index of the element to return.
		 * @return The bytes of the classCode at the given index.
		 */
		@Override
		public ByteString
		getClassCodeBytes(int index) {
			return classCode_.getByteString(index);
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @param index The index to set the value at.
		 * @param value The classCode to set.
		 * @return This builder for chaining.
		 */
		public Builder setClassCode(
				int index, String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureClassCodeIsMutable();
			// index must be within 0 to count - 1, because set does not grow the list.
			classCode_.set(index, value);
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @param value The classCode to add.
		 * @return This builder for chaining.
		 */
		public Builder addClassCode(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureClassCodeIsMutable();
			classCode_.add(value);
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @param values The classCode to add.
		 * @return This builder for chaining.
		 */
		public Builder addAllClassCode(
				Iterable<String> values) {
			ensureClassCodeIsMutable();
			AbstractMessageLite.Builder.addAll(
					values, classCode_);
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearClassCode() {
			classCode_ = LazyStringArrayList.emptyList();
			bitField0_ = (bitField0_ & ~0x00000004);
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string class_code = 3;</code>
		 *
		 * @param value The bytes of the classCode to add.
		 * @return This builder for chaining.
		 */
		public Builder addClassCodeBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			ensureClassCodeIsMutable();
			classCode_.add(value);
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		private Internal.IntList intfN_ = emptyIntList();

		private void ensureIntfNIsMutable() {
			if (!intfN_.isModifiable()) {
				// makeMutableCopy gives a new modifiable list holding the same values.
				intfN_ = makeMutableCopy(intfN_);
			}
			bitField0_ |= 0x00000008;
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @return A list containing the intfN.
		 */
		@Override
		public List<Integer>
		getIntfNList() {
			intfN_.makeImmutable();
			return intfN_;
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @return The count of intfN.
		 */
		@Override
		public int getIntfNCount() {
			return intfN_.size();
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @param index The index of the element to return.
		 * @return The intfN at the given index.
		 */
		@Override
		public int getIntfN(int index) {
			return intfN_.getInt(index);
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @param index The index to set the value at.
		 * @param value The intfN to set.
		 * @return This builder for chaining.
		 */
		public Builder setIntfN(
				int index, int value) {

			// Ints need no null check, unlike the string setters.
			ensureIntfNIsMutable();
			intfN_.setInt(index, value);
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @param value The intfN to add.
		 * @return This builder for chaining.
		 */
		public Builder addIntfN(int value) {

			ensureIntfNIsMutable();
			intfN_.addInt(value);
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @param values The intfN to add.
		 * @return This builder for chaining.
		 */
		public Builder addAllIntfN(
				Iterable<? extends Integer> values) {
			ensureIntfNIsMutable();
			AbstractMessageLite.Builder.addAll(
					values, intfN_);
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated int32 intf_n = 4;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearIntfN() {
			intfN_ = emptyIntList();
			bitField0_ = (bitField0_ & ~0x00000008);
			onChanged();
			return this;
		}

		private Internal.IntList pairCode_ = emptyIntList();

		private void ensurePairCodeIsMutable() {
			if (!pairCode_.isModifiable()) {
				pairCode_ = makeMutableCopy(pairCode_);
			}
			bitField0_ |= 0x00000010;
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @return A list containing the pairCode.
		 */
		@Override
		public List<Integer>
		getPairCodeList() {
			pairCode_.makeImmutable();
			return pairCode_;
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @return The count of pairCode.
		 */
		@Override
		public int getPairCodeCount() {
			return pairCode_.size();
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @param index The index of the element to return.
		 * @return The pairCode at the given index.
		 */
		@Override
		public int getPairCode(int index) {
			return pairCode_.getInt(index);
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @param index The index to set the value at.
		 * @param value The pairCode to set.
		 * @return This builder for chaining.
		 */
		public Builder setPairCode(
				int index, int value) {

			ensurePairCodeIsMutable();
			pairCode_.setInt(index, value);
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @param value The pairCode to add.
		 * @return This builder for chaining.
		 */
		public Builder addPairCode(int value) {

			ensurePairCodeIsMutable();
			pairCode_.addInt(value);
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @param values The pairCode to add.
		 * @return This builder for chaining.
		 */
		public Builder addAllPairCode(
				Iterable<? extends Integer> values) {
			ensurePairCodeIsMutable();
			AbstractMessageLite.Builder.addAll(
					values, pairCode_);
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated int32 pair_code = 5;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearPairCode() {
			pairCode_ = emptyIntList();
			bitField0_ = (bitField0_ & ~0x00000010);
			onChanged();
			return this;
		}

		private Object name_ = "";

		/**
		 * <code>string name = 6;</code>
		 *
		 * @return The name.
		 */
		@Override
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

		/**
		 * <code>string name = 6;</code>
		 *
		 * @return The bytes for name.
		 */
		@Override
		public ByteString
		getNameBytes() {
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
		 * <code>string name = 6;</code>
		 *
		 * @param value The name to set.
		 * @return This builder for chaining.
		 */
		public Builder setName(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			name_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * <code>string name = 6;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearName() {
			name_ = getDefaultInstance().getName();
			bitField0_ = (bitField0_ & ~0x00000020);
			onChanged();
			return this;
		}

		/**
		 * <code>string name = 6;</code>
		 *
		 * @param value The bytes for name to set.
		 * @return This builder for chaining.
		 */
		public Builder setNameBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			name_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		private LazyStringArrayList pics_ = LazyStringArrayList.emptyList();

		private void ensurePicsIsMutable() {
			if (!pics_.isModifiable()) {
				pics_ = new LazyStringArrayList(pics_);
			}
			bitField0_ |= 0x00000040;
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @return A list containing the pics.
		 */
		@Override
		public ProtocolStringList
		getPicsList() {
			pics_.makeImmutable();
			return pics_;
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @return The count of pics.
		 */
		@Override
		public int getPicsCount() {
			return pics_.size();
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @param index The index of the element to return.
		 * @return The pics at the given index.
		 */
		@Override
		public String getPics(int index) {
			return pics_.get(index);
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @param index The index of the element to return.
		 * @return The bytes of the pics at the given index.
		 */
		@Override
		public ByteString
		getPicsBytes(int index) {
			return pics_.getByteString(index);
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @param index The index to set the value at.
		 * @param value The pics to set.
		 * @return This builder for chaining.
		 */
		public Builder setPics(
				int index, String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensurePicsIsMutable();
			pics_.set(index, value);
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @param value The pics to add.
		 * @return This builder for chaining.
		 */
		public Builder addPics(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensurePicsIsMutable();
			pics_.add(value);
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @param values The pics to add.
		 * @return This builder for chaining.
		 */
		public Builder addAllPics(
				Iterable<String> values) {
			ensurePicsIsMutable();
			AbstractMessageLite.Builder.addAll(
					values, pics_);
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @return This builder for chaining.
		 */
		public Builder clearPics() {
			pics_ = LazyStringArrayList.emptyList();
			bitField0_ = (bitField0_ & ~0x00000040);
			onChanged();
			return this;
		}

		/**
		 * <code>repeated string pics = 7;</code>
		 *
		 * @param value The bytes of the pics to add.
		 * @return This builder for chaining.
		 */
		public Builder addPicsBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			ensurePicsIsMutable();
			pics_.add(value);
			bitField0_ |= 0x00000040;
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

	}

	private static final Resp DEFAULT_INSTANCE;

	static {
		// A shared empty message built by the no-arg constructor. newBuilder starts from it, and
		// mergeFrom compares other against it by identity.
		DEFAULT_INSTANCE = new Resp();
	}

	public static Resp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static final Parser<Resp>
			PARSER = new AbstractParser<Resp>() {
		@Override
		public Resp parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Parses into a fresh builder. On any failure, the thrown exception carries the fields
			// read so far, through buildPartial.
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
			// Uses buildPartial rather than build, so no initialization check is made here; for
			// this type that check always passes anyway.
			return builder.buildPartial();
		}
	};

	public static Parser<Resp> parser() {
		return PARSER;
	}

	@Override
	public Parser<Resp> getParserForType() {
		return PARSER;
	}

	@Override
	public Resp getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

}
