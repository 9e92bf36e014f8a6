/*
 * Holds a message of seven scalar fields (a provider type number, endpoint, bucket name, access
 * key id, access key secret, security token and expire time) and converts it to and from the
 * protobuf wire format. Callers fill a nested Builder whose setters record each touched field in a
 * bit mask, and buildPartial copies only those fields into a fresh message. Every static parseFrom
 * and parseDelimitedFrom overload routes through the shared PARSER, which feeds bytes into a
 * Builder through mergeFrom(CodedInputStream). String fields hold either a String or a ByteString
 * and are converted lazily by their getters, which cache the converted form. Serialization skips
 * zero and empty values, and the message memoizes its size and hash code after the first
 * computation.
 */
package clouds.CSCfgNotify;

import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *	协议类型及类型所需要的参数
 * </pre>
 *
 * Protobuf type {@code CSCfgNotify.ServiceParams}
 */
public final class ServiceParams extends com.google.protobuf.GeneratedMessageV3 implements ServiceParamsOrBuilder {

	private static final long serialVersionUID = 0L;

	/**
	 * Field numbers
	 **/
	public static final int ACCESS_KEY_ID_FIELD_NUMBER = 9;
	public static final int ACCESS_KEY_SECRET_FIELD_NUMBER = 10;
	public static final int BUCKET_NAME_FIELD_NUMBER = 8;
	public static final int ENDPOINT_FIELD_NUMBER = 7;
	public static final int EXPIRE_TIME_FIELD_NUMBER = 12;
	public static final int PROVIDER_TYPE_FIELD_NUMBER = 6;
	public static final int SECURITY_TOKEN_FIELD_NUMBER = 11;
	/**
	 * The one shared empty message. getDefaultInstance and getDefaultInstanceForType return it,
	 * the Builder's clear methods read their string defaults from it, and toBuilder and
	 * Builder.mergeFrom compare against it by identity to skip work.
	 */
	private static final ServiceParams DEFAULT_INSTANCE = new ServiceParams();

	/**
	 * Goes through toBuilder on the default instance, which takes its identity branch and hands
	 * back a fresh empty Builder without merging anything.
	 */
	public static ServiceParams.Builder newBuilder() {
		return (ServiceParams.Builder) DEFAULT_INSTANCE.toBuilder();
	}

	/**
	 * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
	 * back to back on one stream. I/O failures surface as IOException rather than being wrapped.
	 */
	public static ServiceParams parseDelimitedFrom(InputStream input) throws IOException {
		return (ServiceParams) com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
	}

	/**
	 * Starts from an empty Builder and merges the prototype in, so only its non-zero and non-empty
	 * fields and its unknown fields are carried over.
	 */
	public static ServiceParams.Builder newBuilder(ServiceParams prototype) {
		return (ServiceParams.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * Parses the buffer's remaining bytes as one message. Malformed input throws
	 * InvalidProtocolBufferException carrying the partially read message.
	 */
	public static ServiceParams parseFrom(java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
		return (ServiceParams) PARSER.parseFrom(data);
	}

	public static ServiceParams parseFrom(java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return (ServiceParams) PARSER.parseFrom(data, extensionRegistry);
	}

	public static ServiceParams parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
		return (ServiceParams) com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static ServiceParams parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
		return (ServiceParams) PARSER.parseFrom(data);
	}

	public static ServiceParams parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return (ServiceParams) PARSER.parseFrom(data, extensionRegistry);
	}

	public static ServiceParams getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The descriptor lives in CSCfgNotifyProto. It drives reflection-based field access and is
	 * also mixed into hashCode.
	 */
	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		return CSCfgNotifyProto.internal_static_CSCfgNotify_ServiceParams_descriptor;
	}

	public static com.google.protobuf.Parser<ServiceParams> parser() {
		return PARSER;
	}

	/**
	 * Compares field by field in field-number order and then compares unknown fields, so messages
	 * differing only in fields this class does not know still compare unequal. String fields
	 * compare by decoded text, so a String and a ByteString holding the same UTF-8 bytes are
	 * equal. A non-ServiceParams argument is handed to the superclass comparison.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ServiceParams)) {
			return super.equals(obj);
		}
		ServiceParams other = (ServiceParams) obj;

		if (getProviderType() != other.getProviderType()) {
			return false;
		}
		if (!getEndpoint().equals(other.getEndpoint())) {
			return false;
		}
		if (!getBucketName().equals(other.getBucketName())) {
			return false;
		}
		if (!getAccessKeyId().equals(other.getAccessKeyId())) {
			return false;
		}
		if (!getAccessKeySecret().equals(other.getAccessKeySecret())) {
			return false;
		}
		if (!getSecurityToken().equals(other.getSecurityToken())) {
			return false;
		}
		if (getExpireTime() != other.getExpireTime()) {
			return false;
		}
		if (!getUnknownFields().equals(other.getUnknownFields())) {
			return false;
		}
		return true;
	}

	/**
	 * Each string field holds either a String or a ByteString. A ByteString is decoded as UTF-8
	 * once and the String is stored back, so later calls return it without decoding again. The
	 * field is volatile, so the stored form is visible to other threads.
	 */
	@Override
	public String getAccessKeyId() {
		java.lang.Object ref = accessKeyId_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
			String s = bs.toStringUtf8();
			accessKeyId_ = s;
			return s;
		}
	}

	/**
	 * The reverse of getAccessKeyId: a held String is encoded to UTF-8 once and the ByteString is
	 * cached in the field. Alternating calls to the two getters convert back and forth each time.
	 */
	@Override
	public com.google.protobuf.ByteString getAccessKeyIdBytes() {
		java.lang.Object ref = accessKeyId_;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			accessKeyId_ = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	/**
	 * Uses the same decode-and-cache scheme as getAccessKeyId.
	 */
	@Override
	public String getAccessKeySecret() {
		Object ref = accessKeySecret_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
			String s = bs.toStringUtf8();
			accessKeySecret_ = s;
			return s;
		}
	}

	/**
	 * Uses the same encode-and-cache scheme as getAccessKeyIdBytes.
	 */
	@Override
	public com.google.protobuf.ByteString getAccessKeySecretBytes() {
		Object ref = accessKeySecret_;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			accessKeySecret_ = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	/**
	 * Uses the same decode-and-cache scheme as getAccessKeyId.
	 */
	@Override
	public String getBucketName() {
		java.lang.Object ref = bucketName_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
			String s = bs.toStringUtf8();
			bucketName_ = s;
			return s;
		}
	}

	@Override
	public com.google.protobuf.ByteString getBucketNameBytes() {
		java.lang.Object ref = bucketName_;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			bucketName_ = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	/**
	 * Uses the same decode-and-cache scheme as getAccessKeyId.
	 */
	@Override
	public String getEndpoint() {
		java.lang.Object ref = endpoint_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
			String s = bs.toStringUtf8();
			endpoint_ = s;
			return s;
		}
	}

	@Override
	public com.google.protobuf.ByteString getEndpointBytes() {
		java.lang.Object ref = endpoint_;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			endpoint_ = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	/**
	 * Returns 0 when the field was never set. Because writeTo never emits 0, a receiver cannot
	 * tell an explicit 0 from an absent value.
	 */
	@Override
	public long getExpireTime() {
		return expireTime_;
	}

	@Override
	public com.google.protobuf.Parser<ServiceParams> getParserForType() {
		return PARSER;
	}

	/**
	 * Any int is accepted. As with expireTime, 0 is the unset value and is never written.
	 */
	@Override
	public int getProviderType() {
		return providerType_;
	}

	/**
	 * Uses the same decode-and-cache scheme as getAccessKeyId.
	 */
	@Override
	public String getSecurityToken() {
		java.lang.Object ref = securityToken_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
			String s = bs.toStringUtf8();
			securityToken_ = s;
			return s;
		}
	}

	@Override
	public com.google.protobuf.ByteString getSecurityTokenBytes() {
		java.lang.Object ref = securityToken_;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			securityToken_ = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	/**
	 * The result is memoized in memoizedSize, where -1 means not yet computed. Each present field
	 * adds its tag plus its encoded value: providerType_ = 1 costs 1 tag byte + 1 varint byte = 2,
	 * and endpoint "abc" costs 1 tag + 1 length + 3 = 5, giving 7 before unknown fields. The skip
	 * tests must match writeTo's, or a length prefix would disagree with the bytes written.
	 */
	@Override
	public int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		// A negative int32 is sign-extended to 64 bits on the wire, so providerType_ = -1 costs 1
		// tag byte + 10 varint bytes = 11.
		if (providerType_ != 0) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(6, providerType_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(endpoint_)) {
			size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, endpoint_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(bucketName_)) {
			size += com.google.protobuf.GeneratedMessageV3.computeStringSize(8, bucketName_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(accessKeyId_)) {
			size += com.google.protobuf.GeneratedMessageV3.computeStringSize(9, accessKeyId_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(accessKeySecret_)) {
			size += com.google.protobuf.GeneratedMessageV3.computeStringSize(10, accessKeySecret_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(securityToken_)) {
			size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, securityToken_);
		}
		if (expireTime_ != 0L) {
			size += com.google.protobuf.CodedOutputStream.computeInt64Size(12, expireTime_);
		}
		// Unknown fields kept from parsing are counted because writeTo emits them again.
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	/**
	 * memoizedHashCode of 0 means not yet computed, so a hash that itself comes out as 0 is
	 * recomputed on every call. Unlike writeTo, this includes fields at their defaults. Each field
	 * mixes in its field number before its value, for example hash = 37*hash + 6 then hash =
	 * 53*hash + providerType_, so equal values in different fields hash differently.
	 */
	@Override
	public int hashCode() {
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		hash = 19 * hash + getDescriptor().hashCode();
		hash = 37 * hash + PROVIDER_TYPE_FIELD_NUMBER;
		hash = 53 * hash + providerType_;
		hash = 37 * hash + ENDPOINT_FIELD_NUMBER;
		hash = 53 * hash + getEndpoint().hashCode();
		hash = 37 * hash + BUCKET_NAME_FIELD_NUMBER;
		hash = 53 * hash + getBucketName().hashCode();
		hash = 37 * hash + ACCESS_KEY_ID_FIELD_NUMBER;
		hash = 53 * hash + getAccessKeyId().hashCode();
		hash = 37 * hash + ACCESS_KEY_SECRET_FIELD_NUMBER;
		hash = 53 * hash + getAccessKeySecret().hashCode();
		hash = 37 * hash + SECURITY_TOKEN_FIELD_NUMBER;
		hash = 53 * hash + getSecurityToken().hashCode();
		hash = 37 * hash + EXPIRE_TIME_FIELD_NUMBER;
		// hashLong folds the 64-bit value into an int by XOR-ing its high and low halves.
		hash = 53 * hash + com.google.protobuf.Internal.hashLong(getExpireTime());
		hash = 29 * hash + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	@Override
	public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
		return CSCfgNotifyProto.internal_static_CSCfgNotify_ServiceParams_fieldAccessorTable.ensureFieldAccessorsInitialized(ServiceParams.class, ServiceParams.Builder.class);
	}

	/**
	 * 1 means known initialized, 0 known not, and -1 not yet checked. This message has no required
	 * fields, so the first call records 1 and every call returns true.
	 */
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
	public Object newInstance(com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
		return new ServiceParams();
	}

	/**
	 * Writes fields in ascending field-number order and skips each one at its default (0 or
	 * empty), mirroring getSerializedSize, then appends unknown fields last. isStringEmpty accepts
	 * both the String and ByteString forms, so writing forces no conversion.
	 */
	@Override
	public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
		if (providerType_ != 0) {
			output.writeInt32(6, providerType_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(endpoint_)) {
			com.google.protobuf.GeneratedMessageV3.writeString(output, 7, endpoint_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(bucketName_)) {
			com.google.protobuf.GeneratedMessageV3.writeString(output, 8, bucketName_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(accessKeyId_)) {
			GeneratedMessageV3.writeString(output, 9, accessKeyId_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(accessKeySecret_)) {
			GeneratedMessageV3.writeString(output, 10, accessKeySecret_);
		}
		if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(securityToken_)) {
			GeneratedMessageV3.writeString(output, 11, securityToken_);
		}
		if (expireTime_ != 0L) {
			output.writeInt64(12, expireTime_);
		}
		getUnknownFields().writeTo(output);
	}

	/**
	 * Used by DEFAULT_INSTANCE and newInstance. It sets all five string fields to empty, leaving
	 * the numbers at 0.
	 */
	private ServiceParams() {
		endpoint_ = "";
		bucketName_ = "";
		accessKeyId_ = "";
		accessKeySecret_ = "";
		securityToken_ = "";
	}

	/**
	 * The field initializers still run here, so the message starts at defaults.
	 * Builder.buildPartial0 then overwrites only the fields whose bit is set.
	 */
	private ServiceParams(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Reads the stream to its end as one message. Unlike parseDelimitedFrom, it has no length
	 * prefix, so nothing may follow on the stream.
	 */
	public static ServiceParams parseFrom(java.io.InputStream input) throws IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static ServiceParams parseFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * Reads from a CodedInputStream the caller already positioned, for example one shared across
	 * several reads.
	 */
	public static ServiceParams parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static ServiceParams parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
		return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * Parses the whole array as one message. Malformed bytes throw InvalidProtocolBufferException.
	 */
	public static ServiceParams parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return (ServiceParams) PARSER.parseFrom(data);
	}

	public static ServiceParams parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return (ServiceParams) PARSER.parseFrom(data, extensionRegistry);
	}

	@Override
	public ServiceParams.Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * The builder is created with a parent, so its onChanged calls can report edits back to that
	 * parent.
	 */
	@Override
	public ServiceParams.Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
		ServiceParams.Builder builder = new ServiceParams.Builder(parent);
		return builder;
	}

	@Override
	public ServiceParams.Builder toBuilder() {
		// The default instance has nothing to copy, so it gets a plain empty Builder. Any other
		// message is merged into a new one, copying only its non-default fields.
		return this == DEFAULT_INSTANCE ? new ServiceParams.Builder() : new ServiceParams.Builder().mergeFrom(this);
	}

	@Override
	public ServiceParams getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Every parse entry point ends here. Bytes are merged into a fresh Builder. On any failure the
	 * fields read so far are attached through buildPartial, so a caller can inspect the partial
	 * message from the exception. Plain IOExceptions are wrapped into
	 * InvalidProtocolBufferException. buildPartial is used since isInitialized has nothing to
	 * check.
	 */
	private static final com.google.protobuf.Parser<ServiceParams> PARSER = new com.google.protobuf.AbstractParser<ServiceParams>() {
		@Override
		public ServiceParams parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
			ServiceParams.Builder builder = ServiceParams.newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (com.google.protobuf.UninitializedMessageException e) {
				throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
			} catch (IOException e) {
				throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
			}
			return builder.buildPartial();
		}
	};

	/**
	 * Stays 0 unless a builder with bit 0x01 set copied a value in.
	 */
	private int providerType_ = 0;

	/**
	 * Holds a String or a ByteString. It is volatile because the getters write the converted form
	 * back.
	 */
	@SuppressWarnings("serial")
	private volatile Object endpoint_ = "";

	@SuppressWarnings("serial")
	private volatile Object bucketName_ = "";

	@SuppressWarnings("serial")
	private volatile Object accessKeyId_ = "";

	@SuppressWarnings("serial")
	private volatile Object accessKeySecret_ = "";

	@SuppressWarnings("serial")
	private volatile Object securityToken_ = "";
	private long expireTime_ = 0L;

	/**
	 * Caches the isInitialized result: -1 means not yet checked.
	 */
	private byte memoizedIsInitialized = -1;

	/**
	 * Builder for {@code CSCfgNotify.ServiceParams}
	 */
	public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<ServiceParams.Builder> implements clouds.CSCfgNotify.ServiceParamsOrBuilder {

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return CSCfgNotifyProto.internal_static_CSCfgNotify_ServiceParams_descriptor;
		}

		/**
		 * Records which fields were touched: 0x01 providerType, 0x02 endpoint, 0x04 bucketName,
		 * 0x08 accessKeyId, 0x10 accessKeySecret, 0x20 securityToken, 0x40 expireTime.
		 * buildPartial0 copies only the flagged fields.
		 */
		private int bitField0_;

		private int providerType_ = 0;

		private Object endpoint_ = "";

		private Object bucketName_ = "";

		private Object accessKeyId_ = "";

		private Object accessKeySecret_ = "";

		private Object securityToken_ = "";

		/**
		 * Starts at 0 by Java's default for long, matching the message's unset value.
		 */
		private long expireTime_;

		private Builder() {

		}

		private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
			super(parent);
		}

		@Override
		public ServiceParams.Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
			return super.addRepeatedField(field, value);
		}

		/**
		 * buildPartial never yields an uninitialized message here, because
		 * ServiceParams.isInitialized always returns true, so the exception path is not taken.
		 */
		@Override
		public ServiceParams build() {
			ServiceParams result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		/**
		 * The builder keeps its values, so building again gives an equal message. Example:
		 * setEndpoint("x") then setExpireTime(5) leaves bitField0_ = 0x02 | 0x40 = 0x42, so only
		 * endpoint_ and expireTime_ are copied and the other five fields keep their defaults. With
		 * no bits set, the copy step is skipped entirely.
		 */
		@Override
		public ServiceParams buildPartial() {
			ServiceParams result = new ServiceParams(this);
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			onBuilt();
			return result;
		}

		@Override
		public ServiceParams.Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public ServiceParams getDefaultInstanceForType() {
			return ServiceParams.getDefaultInstance();
		}

		@Override
		public ServiceParams.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
			return super.setField(field, value);
		}

		@Override
		public ServiceParams.Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public final ServiceParams.Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
			return super.setUnknownFields(unknownFields);
		}

		@Override
		public ServiceParams.Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public final ServiceParams.Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}

		/**
		 * Resets every field and the whole bit mask. super.clear also drops base-class state such
		 * as unknown fields.
		 */
		@Override
		public ServiceParams.Builder clear() {
			super.clear();
			bitField0_ = 0;
			providerType_ = 0;
			endpoint_ = "";
			bucketName_ = "";
			accessKeyId_ = "";
			accessKeySecret_ = "";
			securityToken_ = "";
			expireTime_ = 0L;
			return this;
		}

		@Override
		public ServiceParams.Builder clone() {
			return super.clone();
		}

		/**
		 * A ServiceParams argument takes the direct field-by-field merge below. Any other message
		 * type goes through the superclass's descriptor-driven merge.
		 */
		@Override
		public ServiceParams.Builder mergeFrom(com.google.protobuf.Message other) {
			if (other instanceof ServiceParams) {
				return mergeFrom((ServiceParams) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		/**
		 * Merging follows proto3 rules: a field is overwritten only when the other message's value
		 * is non-zero or non-empty, and an empty value never clears one already set. Example: this
		 * endpoint "a" merged with other endpoint "" and bucket "b" keeps endpoint "a" and gets
		 * bucket "b". The isEmpty check calls other's getter first, which leaves other's field as
		 * a String, and that object is the one copied.
		 */
		public clouds.CSCfgNotify.ServiceParams.Builder mergeFrom(clouds.CSCfgNotify.ServiceParams other) {
			if (other == ServiceParams.getDefaultInstance()) {
				return this;
			}
			if (other.getProviderType() != 0) {
				setProviderType(other.getProviderType());
			}
			if (!other.getEndpoint().isEmpty()) {
				endpoint_ = other.endpoint_;
				bitField0_ |= 0x00000002;
				onChanged();
			}
			if (!other.getBucketName().isEmpty()) {
				bucketName_ = other.bucketName_;
				bitField0_ |= 0x00000004;
				onChanged();
			}
			if (!other.getAccessKeyId().isEmpty()) {
				accessKeyId_ = other.accessKeyId_;
				bitField0_ |= 0x00000008;
				onChanged();
			}
			if (!other.getAccessKeySecret().isEmpty()) {
				accessKeySecret_ = other.accessKeySecret_;
				bitField0_ |= 0x00000010;
				onChanged();
			}
			if (!other.getSecurityToken().isEmpty()) {
				securityToken_ = other.securityToken_;
				bitField0_ |= 0x00000020;
				onChanged();
			}
			if (other.getExpireTime() != 0L) {
				setExpireTime(other.getExpireTime());
			}
			// Unknown fields are merged after the known ones. onChanged runs once more even when
			// nothing was copied.
			this.mergeUnknownFields(other.getUnknownFields());
			onChanged();
			return this;
		}

		/**
		 * Reads tags until tag 0 (end of input) or an end-group tag. A tag is fieldNumber << 3 |
		 * wireType: 48 = 6<<3|0 (varint), 58 = 7<<3|2 (length-delimited), and so on up to 96 =
		 * 12<<3|0. If a field appears twice, the later value replaces the earlier one. Fields
		 * already in the builder that are absent from the input are left alone.
		 */
		@Override
		public ServiceParams.Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
			// A null registry is rejected before any bytes are read.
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
					case 48:
						// The varint is truncated to 32 bits, so a negative value written as a
						// 10-byte varint reads back unchanged.
						providerType_ = input.readInt32();
						bitField0_ |= 0x00000001;
						break;
					case 58:
						// Rejects bytes that are not valid UTF-8 by throwing
						// InvalidProtocolBufferException. The value is stored already decoded as a
						// String.
						endpoint_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000002;
						break;
					case 66:
						bucketName_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000004;
						break;
					case 74:
						accessKeyId_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000008;
						break;
					case 82:
						accessKeySecret_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000010;
						break;
					case 90:
						securityToken_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000020;
						break;
					case 96:
						// Reads a varint as a signed 64-bit value, so any long round-trips,
						// negatives included.
						expireTime_ = input.readInt64();
						bitField0_ |= 0x00000040;
						break;
					// Any other tag is stored as an unknown field so it can be written out again.
					// parseUnknownField returns false only on an end-group tag, which ends this
					// message.
					default: {
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true; // was an endgroup tag
						}
						break;
					}
					} // switch (tag)
				} // while (!done)
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// If the exception wraps an underlying IOException, that IOException is thrown
				// instead. Otherwise the exception itself is rethrown.
				throw e.unwrapIOException();
			} finally {
				// Runs even on failure, so fields read before the error remain set and flagged in
				// the builder.
				onChanged();
			}
			return this;
		}

		/**
		 * Reads the bit mask once into a local and copies only the flagged fields. Unflagged
		 * fields keep the defaults from the message constructor's field initializers.
		 */
		private void buildPartial0(ServiceParams result) {
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				result.providerType_ = providerType_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				result.endpoint_ = endpoint_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				result.bucketName_ = bucketName_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.accessKeyId_ = accessKeyId_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				result.accessKeySecret_ = accessKeySecret_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.securityToken_ = securityToken_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				result.expireTime_ = expireTime_;
			}
		}

		/**
		 * Restores the empty default and clears the bit, so buildPartial leaves the message's own
		 * default in place.
		 */
		public ServiceParams.Builder clearAccessKeyId() {
			accessKeyId_ = getDefaultInstance().getAccessKeyId();
			bitField0_ = (bitField0_ & ~0x00000008);
			onChanged();
			return this;
		}

		public ServiceParams.Builder clearAccessKeySecret() {
			accessKeySecret_ = getDefaultInstance().getAccessKeySecret();
			bitField0_ = (bitField0_ & ~0x00000010);
			onChanged();
			return this;
		}

		public ServiceParams.Builder clearBucketName() {
			bucketName_ = getDefaultInstance().getBucketName();
			bitField0_ = (bitField0_ & ~0x00000004);
			onChanged();
			return this;
		}

		public ServiceParams.Builder clearEndpoint() {
			endpoint_ = getDefaultInstance().getEndpoint();
			bitField0_ = (bitField0_ & ~0x00000002);
			onChanged();
			return this;
		}

		/**
		 * Clears the bit and zeroes the value, so a later buildPartial leaves the message's
		 * expireTime at 0.
		 */
		public ServiceParams.Builder clearExpireTime() {
			bitField0_ = (bitField0_ & ~0x00000040);
			expireTime_ = 0L;
			onChanged();
			return this;
		}

		/**
		 * Clears the bit and zeroes the value, so a later buildPartial leaves the message's
		 * providerType at 0.
		 */
		public ServiceParams.Builder clearProviderType() {
			bitField0_ = (bitField0_ & ~0x00000001);
			providerType_ = 0;
			onChanged();
			return this;
		}

		/**
		 * Restores the empty default and clears the bit.
		 */
		public ServiceParams.Builder clearSecurityToken() {
			securityToken_ = getDefaultInstance().getSecurityToken();
			bitField0_ = (bitField0_ & ~0x00000020);
			onChanged();
			return this;
		}

		@Override
		public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
			return CSCfgNotifyProto.internal_static_CSCfgNotify_ServiceParams_descriptor;
		}

		/**
		 * Uses the same decode-and-cache scheme as the message's getters, but on the builder's
		 * non-volatile field.
		 */
		@Override
		public String getAccessKeyId() {
			java.lang.Object ref = accessKeyId_;
			if (!(ref instanceof String)) {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				accessKeyId_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * Encodes a held String once and caches the ByteString in the builder's field.
		 */
		@Override
		public com.google.protobuf.ByteString getAccessKeyIdBytes() {
			java.lang.Object ref = accessKeyId_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				accessKeyId_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		@Override
		public String getAccessKeySecret() {
			Object ref = accessKeySecret_;
			if (!(ref instanceof String)) {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				accessKeySecret_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		@Override
		public com.google.protobuf.ByteString getAccessKeySecretBytes() {
			Object ref = accessKeySecret_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				accessKeySecret_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		@Override
		public String getBucketName() {
			java.lang.Object ref = bucketName_;
			if (!(ref instanceof String)) {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				bucketName_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		@Override
		public com.google.protobuf.ByteString getBucketNameBytes() {
			java.lang.Object ref = bucketName_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				bucketName_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		@Override
		public String getEndpoint() {
			java.lang.Object ref = endpoint_;
			if (!(ref instanceof String)) {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				endpoint_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		@Override
		public com.google.protobuf.ByteString getEndpointBytes() {
			java.lang.Object ref = endpoint_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				endpoint_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		@Override
		public long getExpireTime() {
			return expireTime_;
		}

		/**
		 * Returns the builder's current value, or 0 if unset or cleared.
		 */
		@Override
		public int getProviderType() {
			return providerType_;
		}

		@Override
		public String getSecurityToken() {
			java.lang.Object ref = securityToken_;
			if (!(ref instanceof String)) {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				securityToken_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		@Override
		public com.google.protobuf.ByteString getSecurityTokenBytes() {
			java.lang.Object ref = securityToken_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				securityToken_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		@Override
		public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return CSCfgNotifyProto.internal_static_CSCfgNotify_ServiceParams_fieldAccessorTable.ensureFieldAccessorsInitialized(ServiceParams.class, ServiceParams.Builder.class);
		}

		/**
		 * This message has no required fields, so a Builder is always considered complete.
		 */
		@Override
		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Rejects null with a NullPointerException. An empty string is accepted and sets the bit,
		 * but writeTo will not emit it.
		 */
		public ServiceParams.Builder setAccessKeyId(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			accessKeyId_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * Validates the bytes as UTF-8 before storing them as a ByteString, so invalid text is
		 * refused here rather than at serialization. Decoding to String happens lazily in the
		 * getter.
		 */
		public ServiceParams.Builder setAccessKeyIdBytes(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			accessKeyId_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * Rejects null. The value is stored as given and is only encoded to UTF-8 when bytes are
		 * requested or written.
		 */
		public ServiceParams.Builder setAccessKeySecret(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			accessKeySecret_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * Checks that the bytes are UTF-8, then stores them undecoded.
		 */
		public ServiceParams.Builder setAccessKeySecretBytes(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			accessKeySecret_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * Rejects null. An empty name sets the bit but is treated as absent on the wire.
		 */
		public ServiceParams.Builder setBucketName(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bucketName_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * Checks that the bytes are UTF-8 before storing them.
		 */
		public ServiceParams.Builder setBucketNameBytes(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			bucketName_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * Rejects null. The value is stored as given with no format check.
		 */
		public ServiceParams.Builder setEndpoint(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			endpoint_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * Checks that the bytes are UTF-8 before storing them.
		 */
		public ServiceParams.Builder setEndpointBytes(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			endpoint_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * Accepts any long. A negative value is written as a 10-byte varint, and 0 sets the bit
		 * but is never written.
		 */
		public ServiceParams.Builder setExpireTime(long value) {

			expireTime_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * Accepts any int, including 0 and negatives. Setting 0 flags the field yet writeTo still
		 * omits it.
		 */
		public ServiceParams.Builder setProviderType(int value) {
			providerType_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		/**
		 * Rejects null. An empty token sets the bit but is not written out.
		 */
		public ServiceParams.Builder setSecurityToken(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			securityToken_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * Checks that the bytes are UTF-8 before storing them as a ByteString.
		 */
		public ServiceParams.Builder setSecurityTokenBytes(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			securityToken_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

	}
}
