/*
 * Defines an immutable protocol buffers message with seventeen fields: eight strings, three int32
 * scalars, three repeated string lists, two packed int32 lists and a repeated nested
 * ModelSupportCmds message. It also holds the Builder that assembles the message and the parser
 * that reads it. Reading goes from the static parseFrom methods through PARSER into
 * Builder.mergeFrom(CodedInputStream), which fills builder fields and sets presence bits;
 * buildPartial then moves those values into a new message. Writing goes the other way: writeTo
 * first calls getSerializedSize, which caches the byte lengths that the two packed lists need for
 * their length prefixes. Built messages and builders share list instances, so a builder freezes a
 * list before handing it out and copies it before changing it again.
 */
package common.device;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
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
 * Protobuf type {@code ModelConfig}
 */
public final class ModelConfig extends GeneratedMessageV3 implements ModelConfigOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use ModelConfig.newBuilder() to construct.
    private ModelConfig(GeneratedMessageV3.Builder<?> builder) {
        // Only superclass state comes from the builder here. Builder.buildPartial assigns the
        // field values after this constructor returns, so any field it does not assign keeps the
        // initializer default declared beside it.
        super(builder);
    }

    /**
     * Builds the empty instance used for DEFAULT_INSTANCE and newInstance. Every string starts
     * empty and every list starts as a shared empty list, so no getter on a default message
     * returns null.
     */
    private ModelConfig() {
        modelCode_ = "";
        modelName_ = "";
        modelConfig_ = "";
        modelPics_ = LazyStringArrayList.emptyList();
        intfN_ = GeneratedMessageV3.emptyIntList();
        pairCode_ = GeneratedMessageV3.emptyIntList();
        classCode_ = LazyStringArrayList.emptyList();
        funcs_ = Collections.emptyList();
        manufacturer_ = "";
        buyUrl_ = "";
        privacyDesc_ = "";
        serviceDesc_ = "";
        customerService_ = "";
        brandPics_ = LazyStringArrayList.emptyList();
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Returns a fresh empty instance through the private no-argument constructor, so it has
        // the same defaults as DEFAULT_INSTANCE but is a separate object.
        return new ModelConfig();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // The descriptor is held by deviceProto and shared by the message and its Builder.
        // Reflective field access, the accessor table and hashCode all rely on this one object.
        return deviceProto.internal_static_ModelConfig_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table to this class and its Builder on first use, so
        // reflective getField and setField calls reach the typed accessors below.
        return deviceProto.internal_static_ModelConfig_fieldAccessorTable
                .ensureFieldAccessorsInitialized(ModelConfig.class, ModelConfig.Builder.class);
    }

    /**
     * Field numbers are part of the wire format. Each one appears inside a tag as (number << 3) |
     * wireType, so changing a number breaks compatibility with data that is already encoded.
     */
    public static final int MODEL_CODE_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Parsing stores whatever form it read, and the getters
     * below convert on demand and cache the result. The field is volatile so that a cached
     * replacement written by one thread is visible to other threads reading the same message.
     */
    private volatile Object modelCode_ = "";

    @Override
    public String getModelCode() {
        // Decodes the UTF-8 bytes once and replaces the field with the String, so later calls take
        // the cheap instanceof branch. Every other string getter in this class uses the same
        // pattern.
        Object ref = modelCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            modelCode_ = s;
            return s;
        }
    }

    @Override
    public ByteString getModelCodeBytes() {
        // Mirrors the getter above: it encodes a String to UTF-8 once and caches the ByteString,
        // so later serialization can write the bytes without encoding them again.
        Object ref = modelCode_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            modelCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MODEL_NAME_FIELD_NUMBER = 2;
    private volatile Object modelName_ = "";

    @Override
    public String getModelName() {
        Object ref = modelName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            modelName_ = s;
            return s;
        }
    }

    @Override
    public ByteString getModelNameBytes() {
        Object ref = modelName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            modelName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MODEL_CONFIG_FIELD_NUMBER = 3;
    private volatile Object modelConfig_ = "";

    @Override
    public String getModelConfig() {
        Object ref = modelConfig_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            modelConfig_ = s;
            return s;
        }
    }

    @Override
    public ByteString getModelConfigBytes() {
        Object ref = modelConfig_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            modelConfig_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MODEL_PICS_FIELD_NUMBER = 4;
    /**
     * Repeated string field. Elements may stay as ByteString until they are read as String. On a
     * built message the builder has frozen this list before handing it over.
     */
    private LazyStringArrayList modelPics_ = LazyStringArrayList.emptyList();

    @Override
    public ProtocolStringList getModelPicsList() {
        // Returns the internal list itself, not a copy. That list was made immutable before this
        // message received it, so callers cannot change the message through it.
        return modelPics_;
    }

    @Override
    public int getModelPicsCount() {
        return modelPics_.size();
    }

    @Override
    public String getModelPics(int index) {
        return modelPics_.get(index);
    }

    @Override
    public ByteString getModelPicsBytes(int index) {
        // getByteString returns the element's UTF-8 bytes and converts from String when that is
        // the stored form.
        return modelPics_.getByteString(index);
    }

    public static final int INTF_N_FIELD_NUMBER = 5;
    /**
     * Int32 list written in packed form: one tag, one byte-length prefix, then the varints back to
     * back.
     */
    private Internal.IntList intfN_ = GeneratedMessageV3.emptyIntList();

    @Override
    public List<Integer> getIntfNList() {
        return intfN_;
    }

    @Override
    public int getIntfNCount() {
        return intfN_.size();
    }

    @Override
    public int getIntfN(int index) {
        return intfN_.getInt(index);
    }

    /**
     * Byte length of the packed intfN payload. getSerializedSize fills it and writeTo reads it for
     * the length prefix. It stays -1 until the first size computation, so writeTo depends on that
     * computation running first.
     */
    private int intfNMemoizedSerializedSize = -1;

    public static final int PAIR_CODE_FIELD_NUMBER = 6;
    private Internal.IntList pairCode_ = GeneratedMessageV3.emptyIntList();

    @Override
    public List<Integer> getPairCodeList() {
        return pairCode_;
    }

    @Override
    public int getPairCodeCount() {
        return pairCode_.size();
    }

    @Override
    public int getPairCode(int index) {
        return pairCode_.getInt(index);
    }

    /**
     * Cached payload length for the packed pairCode list, kept under the same rule as
     * intfNMemoizedSerializedSize.
     */
    private int pairCodeMemoizedSerializedSize = -1;

    public static final int CLASS_CODE_FIELD_NUMBER = 7;
    private LazyStringArrayList classCode_ = LazyStringArrayList.emptyList();

    @Override
    public ProtocolStringList getClassCodeList() {
        return classCode_;
    }

    @Override
    public int getClassCodeCount() {
        return classCode_.size();
    }

    @Override
    public String getClassCode(int index) {
        return classCode_.get(index);
    }

    @Override
    public ByteString getClassCodeBytes(int index) {
        return classCode_.getByteString(index);
    }

    public static final int FUNCS_FIELD_NUMBER = 8;
    /**
     * Has no initializer. The private constructor assigns an empty list and buildPartial assigns
     * the builder's list, so both ways of creating an instance leave this field non-null.
     */
    private List<ModelSupportCmds> funcs_;

    @Override
    public List<ModelSupportCmds> getFuncsList() {
        return funcs_;
    }

    @Override
    public List<? extends ModelSupportCmdsOrBuilder> getFuncsOrBuilderList() {
        // The same list serves both getters because each ModelSupportCmds is also a
        // ModelSupportCmdsOrBuilder.
        return funcs_;
    }

    @Override
    public int getFuncsCount() {
        return funcs_.size();
    }

    @Override
    public ModelSupportCmds getFuncs(int index) {
        return funcs_.get(index);
    }

    @Override
    public ModelSupportCmdsOrBuilder getFuncsOrBuilder(int index) {
        return funcs_.get(index);
    }

    public static final int MANUFACTURER_FIELD_NUMBER = 9;
    private volatile Object manufacturer_ = "";

    @Override
    public String getManufacturer() {
        Object ref = manufacturer_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            manufacturer_ = s;
            return s;
        }
    }

    @Override
    public ByteString getManufacturerBytes() {
        Object ref = manufacturer_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            manufacturer_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MANUAL_STATE_FIELD_NUMBER = 10;
    /**
     * Int32 scalars default to 0, and writeTo never writes a 0. A decoded message therefore cannot
     * tell an explicit 0 from a field that was absent.
     */
    private int manualState_ = 0;

    @Override
    public int getManualState() {
        return manualState_;
    }

    public static final int BUY_URL_FIELD_NUMBER = 11;
    private volatile Object buyUrl_ = "";

    @Override
    public String getBuyUrl() {
        Object ref = buyUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            buyUrl_ = s;
            return s;
        }
    }

    @Override
    public ByteString getBuyUrlBytes() {
        Object ref = buyUrl_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            buyUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ABOUT_FIELD_NUMBER = 12;
    private int about_ = 0;

    @Override
    public int getAbout() {
        return about_;
    }

    public static final int CLOUDS_BUY_DISABLE_FIELD_NUMBER = 13;
    private int cloudsBuyDisable_ = 0;

    @Override
    public int getCloudsBuyDisable() {
        return cloudsBuyDisable_;
    }

    public static final int PRIVACY_DESC_FIELD_NUMBER = 14;
    private volatile Object privacyDesc_ = "";

    @Override
    public String getPrivacyDesc() {
        Object ref = privacyDesc_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            privacyDesc_ = s;
            return s;
        }
    }

    @Override
    public ByteString getPrivacyDescBytes() {
        Object ref = privacyDesc_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            privacyDesc_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SERVICE_DESC_FIELD_NUMBER = 15;
    private volatile Object serviceDesc_ = "";

    @Override
    public String getServiceDesc() {
        Object ref = serviceDesc_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            serviceDesc_ = s;
            return s;
        }
    }

    @Override
    public ByteString getServiceDescBytes() {
        Object ref = serviceDesc_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            serviceDesc_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CUSTOMER_SERVICE_FIELD_NUMBER = 16;
    private volatile Object customerService_ = "";

    @Override
    public String getCustomerService() {
        Object ref = customerService_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            customerService_ = s;
            return s;
        }
    }

    @Override
    public ByteString getCustomerServiceBytes() {
        Object ref = customerService_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            customerService_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int BRAND_PICS_FIELD_NUMBER = 17;
    private LazyStringArrayList brandPics_ = LazyStringArrayList.emptyList();

    @Override
    public ProtocolStringList getBrandPicsList() {
        return brandPics_;
    }

    @Override
    public int getBrandPicsCount() {
        return brandPics_.size();
    }

    @Override
    public String getBrandPics(int index) {
        return brandPics_.get(index);
    }

    @Override
    public ByteString getBrandPicsBytes(int index) {
        return brandPics_.getByteString(index);
    }

    /**
     * Three-state cache: -1 means not yet checked, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // This message has no required fields to check. The first call records 1 and returns true,
        // and every later call returns true from the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called only for its side effect. It fills intfNMemoizedSerializedSize and
        // pairCodeMemoizedSerializedSize, which the packed-field prefixes below use. Without this
        // call a fresh message would write -1 as a length.
        getSerializedSize();
        // A scalar equal to its default (an empty string or zero) is skipped. This matches
        // getSerializedSize exactly, so the two methods must change together or the written length
        // will disagree with the computed size.
        if (!GeneratedMessageV3.isStringEmpty(modelCode_)) {
            GeneratedMessageV3.writeString(output, 1, modelCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(modelName_)) {
            GeneratedMessageV3.writeString(output, 2, modelName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(modelConfig_)) {
            GeneratedMessageV3.writeString(output, 3, modelConfig_);
        }
        // Repeated strings get one tag per element. getRaw passes along whichever form is stored,
        // String or ByteString, so no conversion is needed.
        for (int i = 0; i < modelPics_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, modelPics_.getRaw(i));
        }
        if (getIntfNList().size() > 0) {
            // 42 is field 5 with wire type 2 (5 << 3 | 2), which is the packed form. The tag and
            // length are written only when the list is non-empty; for an empty list the loop below
            // then writes nothing.
            output.writeUInt32NoTag(42);
            output.writeUInt32NoTag(intfNMemoizedSerializedSize);
        }
        for (int i = 0; i < intfN_.size(); i++) {
            output.writeInt32NoTag(intfN_.getInt(i));
        }
        if (getPairCodeList().size() > 0) {
            // 50 is field 6 in packed form (6 << 3 | 2). It is written the same way as the intfN
            // list above.
            output.writeUInt32NoTag(50);
            output.writeUInt32NoTag(pairCodeMemoizedSerializedSize);
        }
        for (int i = 0; i < pairCode_.size(); i++) {
            output.writeInt32NoTag(pairCode_.getInt(i));
        }
        for (int i = 0; i < classCode_.size(); i++) {
            GeneratedMessageV3.writeString(output, 7, classCode_.getRaw(i));
        }
        for (int i = 0; i < funcs_.size(); i++) {
            // Each nested message is written with its tag and its own length prefix, which comes
            // from the child's serialized size.
            output.writeMessage(8, funcs_.get(i));
        }
        if (!GeneratedMessageV3.isStringEmpty(manufacturer_)) {
            GeneratedMessageV3.writeString(output, 9, manufacturer_);
        }
        if (manualState_ != 0) {
            // The tag is 10 << 3 | 0 = 80. A negative int32 is written as a sign-extended varint
            // and takes ten bytes.
            output.writeInt32(10, manualState_);
        }
        if (!GeneratedMessageV3.isStringEmpty(buyUrl_)) {
            GeneratedMessageV3.writeString(output, 11, buyUrl_);
        }
        if (about_ != 0) {
            output.writeInt32(12, about_);
        }
        if (cloudsBuyDisable_ != 0) {
            output.writeInt32(13, cloudsBuyDisable_);
        }
        if (!GeneratedMessageV3.isStringEmpty(privacyDesc_)) {
            GeneratedMessageV3.writeString(output, 14, privacyDesc_);
        }
        if (!GeneratedMessageV3.isStringEmpty(serviceDesc_)) {
            GeneratedMessageV3.writeString(output, 15, serviceDesc_);
        }
        if (!GeneratedMessageV3.isStringEmpty(customerService_)) {
            GeneratedMessageV3.writeString(output, 16, customerService_);
        }
        for (int i = 0; i < brandPics_.size(); i++) {
            GeneratedMessageV3.writeString(output, 17, brandPics_.getRaw(i));
        }
        // Unknown fields captured during parsing are written last, so data for field numbers this
        // class does not know survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize caches the result, and -1 means it has not been computed yet. The message
        // never changes after it is built, so a size computed once stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(modelCode_)) {
            size += GeneratedMessageV3.computeStringSize(1, modelCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(modelName_)) {
            size += GeneratedMessageV3.computeStringSize(2, modelName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(modelConfig_)) {
            size += GeneratedMessageV3.computeStringSize(3, modelConfig_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < modelPics_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(modelPics_.getRaw(i));
            }
            size += dataSize;
            // Each modelPics tag (4 << 3 | 2 = 34) fits in one varint byte, so the tags add one
            // byte per element. The length prefixes are already counted by computeStringSizeNoTag.
            size += 1 * getModelPicsList().size();
        }
        {
            // Example: intfN = [1, 300, -1] gives 1 + 2 + 10 = 13 data bytes, because a negative
            // int32 takes ten bytes. Adding the one-byte tag 42 and a one-byte length prefix makes
            // the field 15 bytes. An empty list adds nothing to size, and 0 is cached as its
            // payload length.
            int dataSize = 0;
            for (int i = 0; i < intfN_.size(); i++) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(intfN_.getInt(i));
            }
            size += dataSize;
            if (!getIntfNList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            intfNMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < pairCode_.size(); i++) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(pairCode_.getInt(i));
            }
            size += dataSize;
            // The tag and length prefix are counted only for a non-empty list, which matches
            // writeTo skipping them when the list is empty.
            if (!getPairCodeList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            pairCodeMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < classCode_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(classCode_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getClassCodeList().size();
        }
        for (int i = 0; i < funcs_.size(); i++) {
            // computeMessageSize counts the tag, the child's length prefix and the child's own
            // serialized size.
            size += CodedOutputStream.computeMessageSize(8, funcs_.get(i));
        }
        if (!GeneratedMessageV3.isStringEmpty(manufacturer_)) {
            size += GeneratedMessageV3.computeStringSize(9, manufacturer_);
        }
        if (manualState_ != 0) {
            size += CodedOutputStream.computeInt32Size(10, manualState_);
        }
        if (!GeneratedMessageV3.isStringEmpty(buyUrl_)) {
            size += GeneratedMessageV3.computeStringSize(11, buyUrl_);
        }
        if (about_ != 0) {
            size += CodedOutputStream.computeInt32Size(12, about_);
        }
        if (cloudsBuyDisable_ != 0) {
            size += CodedOutputStream.computeInt32Size(13, cloudsBuyDisable_);
        }
        if (!GeneratedMessageV3.isStringEmpty(privacyDesc_)) {
            size += GeneratedMessageV3.computeStringSize(14, privacyDesc_);
        }
        if (!GeneratedMessageV3.isStringEmpty(serviceDesc_)) {
            size += GeneratedMessageV3.computeStringSize(15, serviceDesc_);
        }
        if (!GeneratedMessageV3.isStringEmpty(customerService_)) {
            // Field 16 gives tag 16 << 3 | 2 = 130, which is above 127, so its tag takes two
            // bytes. computeStringSize accounts for that itself.
            size += GeneratedMessageV3.computeStringSize(16, customerService_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < brandPics_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(brandPics_.getRaw(i));
            }
            size += dataSize;
            // Field 17 gives tag 17 << 3 | 2 = 138, which needs two varint bytes. That is why each
            // brandPics element costs two tag bytes, while the lower-numbered lists cost one.
            size += 2 * getBrandPicsList().size();
        }
        size += getUnknownFields().getSerializedSize();
        // The total is stored only after the full sum is computed in a local variable, so the
        // cache never holds a partial value.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelConfig)) {
            // Objects of any other type fall back to the superclass comparison instead of
            // returning false directly.
            return super.equals(obj);
        }
        ModelConfig other = (ModelConfig) obj;

        // Compares through the getters, which decode cached bytes. A message holding a field as
        // ByteString therefore equals one holding the same text as a String.
        if (!getModelCode().equals(other.getModelCode())) return false;
        if (!getModelName().equals(other.getModelName())) return false;
        if (!getModelConfig().equals(other.getModelConfig())) return false;
        if (!getModelPicsList().equals(other.getModelPicsList())) return false;
        if (!getIntfNList().equals(other.getIntfNList())) return false;
        if (!getPairCodeList().equals(other.getPairCodeList())) return false;
        if (!getClassCodeList().equals(other.getClassCodeList())) return false;
        if (!getFuncsList().equals(other.getFuncsList())) return false;
        if (!getManufacturer().equals(other.getManufacturer())) return false;
        if (getManualState() != other.getManualState()) return false;
        if (!getBuyUrl().equals(other.getBuyUrl())) return false;
        if (getAbout() != other.getAbout()) return false;
        if (getCloudsBuyDisable() != other.getCloudsBuyDisable()) return false;
        if (!getPrivacyDesc().equals(other.getPrivacyDesc())) return false;
        if (!getServiceDesc().equals(other.getServiceDesc())) return false;
        if (!getCustomerService().equals(other.getCustomerService())) return false;
        if (!getBrandPicsList().equals(other.getBrandPicsList())) return false;
        // Unknown fields count as well: two messages with identical known fields but different
        // unrecognised data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed. Because the message does not
        // change, the value is cached after the first computation.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Starting from the descriptor hash keeps messages of different types apart even when
        // their field values are equal. Each field mixes in its field number before its value, so
        // equal values in different fields do not produce the same contribution.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + MODEL_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getModelCode().hashCode();
        hash = (37 * hash) + MODEL_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getModelName().hashCode();
        hash = (37 * hash) + MODEL_CONFIG_FIELD_NUMBER;
        hash = (53 * hash) + getModelConfig().hashCode();
        // A repeated field is mixed in only when it is non-empty, while singular fields are always
        // mixed in. Equal messages still hash equally because both follow the same rule.
        if (getModelPicsCount() > 0) {
            hash = (37 * hash) + MODEL_PICS_FIELD_NUMBER;
            hash = (53 * hash) + getModelPicsList().hashCode();
        }
        if (getIntfNCount() > 0) {
            hash = (37 * hash) + INTF_N_FIELD_NUMBER;
            hash = (53 * hash) + getIntfNList().hashCode();
        }
        if (getPairCodeCount() > 0) {
            hash = (37 * hash) + PAIR_CODE_FIELD_NUMBER;
            hash = (53 * hash) + getPairCodeList().hashCode();
        }
        if (getClassCodeCount() > 0) {
            hash = (37 * hash) + CLASS_CODE_FIELD_NUMBER;
            hash = (53 * hash) + getClassCodeList().hashCode();
        }
        if (getFuncsCount() > 0) {
            hash = (37 * hash) + FUNCS_FIELD_NUMBER;
            hash = (53 * hash) + getFuncsList().hashCode();
        }
        hash = (37 * hash) + MANUFACTURER_FIELD_NUMBER;
        hash = (53 * hash) + getManufacturer().hashCode();
        hash = (37 * hash) + MANUAL_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getManualState();
        hash = (37 * hash) + BUY_URL_FIELD_NUMBER;
        hash = (53 * hash) + getBuyUrl().hashCode();
        hash = (37 * hash) + ABOUT_FIELD_NUMBER;
        hash = (53 * hash) + getAbout();
        hash = (37 * hash) + CLOUDS_BUY_DISABLE_FIELD_NUMBER;
        hash = (53 * hash) + getCloudsBuyDisable();
        hash = (37 * hash) + PRIVACY_DESC_FIELD_NUMBER;
        hash = (53 * hash) + getPrivacyDesc().hashCode();
        hash = (37 * hash) + SERVICE_DESC_FIELD_NUMBER;
        hash = (53 * hash) + getServiceDesc().hashCode();
        hash = (37 * hash) + CUSTOMER_SERVICE_FIELD_NUMBER;
        hash = (53 * hash) + getCustomerService().hashCode();
        if (getBrandPicsCount() > 0) {
            hash = (37 * hash) + BRAND_PICS_FIELD_NUMBER;
            hash = (53 * hash) + getBrandPicsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static ModelConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // Decodes one complete message from the buffer. Malformed input raises
        // InvalidProtocolBufferException, and PARSER attaches the partly read message to it.
        return PARSER.parseFrom(data);
    }

    public static ModelConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ModelConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ModelConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ModelConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ModelConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ModelConfig parseFrom(InputStream input) throws IOException {
        // The stream variants let the stream's own IOException reach the caller instead of
        // converting it into a protobuf exception.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ModelConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ModelConfig parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // written back to back can be read one at a time from a single stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ModelConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ModelConfig parseFrom(CodedInputStream input) throws IOException {
        // Reads from an existing CodedInputStream and consumes fields until readTag reports the
        // end of input.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ModelConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the default instance, which toBuilder maps to a plain empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ModelConfig prototype) {
        // Copies the prototype's non-default values into an empty builder through
        // mergeFrom(ModelConfig).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so this skips the merge pass and returns a
        // new empty Builder.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Creates a builder linked to a parent builder, so changes made in this nested builder are
        // reported up through onChanged.
        return new Builder(parent);
    }

    /**
     * Protobuf type {@code ModelConfig}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ModelConfigOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return deviceProto.internal_static_ModelConfig_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return deviceProto.internal_static_ModelConfig_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ModelConfig.class, ModelConfig.Builder.class);
        }

        // Construct using common.device.ModelConfig.newBuilder()
        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // Resets every field to the value the private message constructor uses and drops all
            // presence bits. A cleared builder therefore builds a message equal to the default
            // instance.
            super.clear();
            bitField0_ = 0;
            modelCode_ = "";
            modelName_ = "";
            modelConfig_ = "";
            modelPics_ = LazyStringArrayList.emptyList();
            intfN_ = GeneratedMessageV3.emptyIntList();
            pairCode_ = GeneratedMessageV3.emptyIntList();
            classCode_ = LazyStringArrayList.emptyList();
            // In field-builder mode the list reference is null, so the RepeatedFieldBuilderV3 is
            // emptied instead. That builder object stays in use afterwards.
            if (funcsBuilder_ == null) {
                funcs_ = Collections.emptyList();
            } else {
                funcs_ = null;
                funcsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000080);
            manufacturer_ = "";
            manualState_ = 0;
            buyUrl_ = "";
            about_ = 0;
            cloudsBuyDisable_ = 0;
            privacyDesc_ = "";
            serviceDesc_ = "";
            customerService_ = "";
            brandPics_ = LazyStringArrayList.emptyList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return deviceProto.internal_static_ModelConfig_descriptor;
        }

        @Override
        public ModelConfig getDefaultInstanceForType() {
            return ModelConfig.getDefaultInstance();
        }

        @Override
        public ModelConfig build() {
            // build differs from buildPartial only by the initialization check. For this message
            // the check always passes, because a new message's isInitialized always returns true.
            ModelConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ModelConfig buildPartial() {
            // The order of steps matters. The repeated message field is handled first, which
            // clears its ownership bit 0x80 before bitField0_ is tested. When no other bit is set,
            // buildPartial0 is skipped and the result keeps its defaults.
            ModelConfig result = new ModelConfig(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) { buildPartial0(result); }
            // onBuilt resets change tracking, so later edits to this builder are reported again to
            // any parent builder.
            onBuilt();
            return result;
        }

        /**
         * The built message takes the builder's list itself. In list mode the list is wrapped as
         * unmodifiable and the ownership bit is cleared, so the next edit through
         * ensureFuncsIsMutable copies it instead of changing the list the message now shares.
         */
        private void buildPartialRepeatedFields(ModelConfig result) {
            if (funcsBuilder_ == null) {
                if (((bitField0_ & 0x00000080) != 0)) {
                    funcs_ = Collections.unmodifiableList(funcs_);
                    bitField0_ = (bitField0_ & ~0x00000080);
                }
                result.funcs_ = funcs_;
            } else {
                // In field-builder mode the RepeatedFieldBuilderV3 produces the list of built
                // child messages.
                result.funcs_ = funcsBuilder_.build();
            }
        }

        /**
         * Copies only the fields whose presence bit is set; the rest keep the message's
         * initializer defaults. For example, after setModelName only bit 0x2 is set, so only
         * modelName_ is copied. Lists are frozen before they are shared, so later builder edits
         * copy them first and leave the built message unchanged.
         */
        private void buildPartial0(ModelConfig result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.modelCode_ = modelCode_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.modelName_ = modelName_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.modelConfig_ = modelConfig_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                modelPics_.makeImmutable();
                result.modelPics_ = modelPics_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                intfN_.makeImmutable();
                result.intfN_ = intfN_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                pairCode_.makeImmutable();
                result.pairCode_ = pairCode_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                classCode_.makeImmutable();
                result.classCode_ = classCode_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.manufacturer_ = manufacturer_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.manualState_ = manualState_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.buyUrl_ = buyUrl_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.about_ = about_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                result.cloudsBuyDisable_ = cloudsBuyDisable_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.privacyDesc_ = privacyDesc_;
            }
            if (((from_bitField0_ & 0x00004000) != 0)) {
                result.serviceDesc_ = serviceDesc_;
            }
            if (((from_bitField0_ & 0x00008000) != 0)) {
                result.customerService_ = customerService_;
            }
            if (((from_bitField0_ & 0x00010000) != 0)) {
                brandPics_.makeImmutable();
                result.brandPics_ = brandPics_;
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
        public Builder mergeFrom(Message other) {
            // A merge from the same type uses the typed field-by-field version below. Any other
            // Message goes through the descriptor-based merge in the superclass.
            if (other instanceof ModelConfig) {
                return mergeFrom((ModelConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Singular fields are overwritten only when the other value is not the default, and
         * repeated fields are appended. Example: this builder's modelPics [a] merged with other's
         * [b, c] gives [a, b, c], while an empty modelCode in other leaves this builder's
         * modelCode alone.
         */
        public Builder mergeFrom(ModelConfig other) {
            // Merging the default instance would change nothing, so the method returns at once,
            // skipping even the unknown-field merge and onChanged.
            if (other == ModelConfig.getDefaultInstance()) return this;
            if (!other.getModelCode().isEmpty()) {
                // Copies the raw String or ByteString without converting it. The presence bit
                // makes buildPartial0 carry the value into the next build.
                modelCode_ = other.modelCode_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getModelName().isEmpty()) {
                modelName_ = other.modelName_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getModelConfig().isEmpty()) {
                modelConfig_ = other.modelConfig_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.modelPics_.isEmpty()) {
                // An empty local list simply adopts the other message's list, which that message's
                // builder already froze. The next local edit copies it through
                // ensureModelPicsIsMutable.
                if (modelPics_.isEmpty()) {
                    modelPics_ = other.modelPics_;
                    bitField0_ |= 0x00000008;
                } else {
                    ensureModelPicsIsMutable();
                    modelPics_.addAll(other.modelPics_);
                }
                onChanged();
            }
            if (!other.intfN_.isEmpty()) {
                if (intfN_.isEmpty()) {
                    intfN_ = other.intfN_;
                    // An adopted int list is frozen explicitly, so a later append copies it
                    // instead of changing the other message's list.
                    intfN_.makeImmutable();
                    bitField0_ |= 0x00000010;
                } else {
                    ensureIntfNIsMutable();
                    intfN_.addAll(other.intfN_);
                }
                onChanged();
            }
            if (!other.pairCode_.isEmpty()) {
                if (pairCode_.isEmpty()) {
                    pairCode_ = other.pairCode_;
                    pairCode_.makeImmutable();
                    bitField0_ |= 0x00000020;
                } else {
                    ensurePairCodeIsMutable();
                    pairCode_.addAll(other.pairCode_);
                }
                onChanged();
            }
            if (!other.classCode_.isEmpty()) {
                if (classCode_.isEmpty()) {
                    classCode_ = other.classCode_;
                    bitField0_ |= 0x00000040;
                } else {
                    ensureClassCodeIsMutable();
                    classCode_.addAll(other.classCode_);
                }
                onChanged();
            }
            // funcs has two storage modes: a plain list, or a RepeatedFieldBuilderV3 once nested
            // builders have been requested. Each branch merges into whichever mode is active.
            if (funcsBuilder_ == null) {
                if (!other.funcs_.isEmpty()) {
                    if (funcs_.isEmpty()) {
                        funcs_ = other.funcs_;
                        // This builder does not own an adopted list, so the ownership bit is
                        // cleared and the first edit will copy the list.
                        bitField0_ = (bitField0_ & ~0x00000080);
                    } else {
                        ensureFuncsIsMutable();
                        funcs_.addAll(other.funcs_);
                    }
                    onChanged();
                }
            } else {
                if (!other.funcs_.isEmpty()) {
                    // An empty field builder is discarded and the other message's list is adopted
                    // instead. A new field builder is created only when alwaysUseFieldBuilders
                    // requires one.
                    if (funcsBuilder_.isEmpty()) {
                        funcsBuilder_.dispose();
                        funcsBuilder_ = null;
                        funcs_ = other.funcs_;
                        bitField0_ = (bitField0_ & ~0x00000080);
                        funcsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getFuncsFieldBuilder() : null;
                    } else {
                        funcsBuilder_.addAllMessages(other.funcs_);
                    }
                }
            }
            if (!other.getManufacturer().isEmpty()) {
                manufacturer_ = other.manufacturer_;
                bitField0_ |= 0x00000100;
                onChanged();
            }
            if (other.getManualState() != 0) {
                // Using the setter sets the presence bit and calls onChanged in one step.
                setManualState(other.getManualState());
            }
            if (!other.getBuyUrl().isEmpty()) {
                buyUrl_ = other.buyUrl_;
                bitField0_ |= 0x00000400;
                onChanged();
            }
            if (other.getAbout() != 0) {
                setAbout(other.getAbout());
            }
            if (other.getCloudsBuyDisable() != 0) {
                setCloudsBuyDisable(other.getCloudsBuyDisable());
            }
            if (!other.getPrivacyDesc().isEmpty()) {
                privacyDesc_ = other.privacyDesc_;
                bitField0_ |= 0x00002000;
                onChanged();
            }
            if (!other.getServiceDesc().isEmpty()) {
                serviceDesc_ = other.serviceDesc_;
                bitField0_ |= 0x00004000;
                onChanged();
            }
            if (!other.getCustomerService().isEmpty()) {
                customerService_ = other.customerService_;
                bitField0_ |= 0x00008000;
                onChanged();
            }
            if (!other.brandPics_.isEmpty()) {
                if (brandPics_.isEmpty()) {
                    brandPics_ = other.brandPics_;
                    bitField0_ |= 0x00010000;
                } else {
                    ensureBrandPicsIsMutable();
                    brandPics_.addAll(other.brandPics_);
                }
                onChanged();
            }
            // Unknown fields are merged, not replaced, so the unrecognised data from both sides is
            // kept.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so any builder state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before anything is read. Nested message parsing below
            // passes the registry along.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input. Each case value is the full tag, the
                    // field number shifted left three bits plus the wire type; for example, 10 is
                    // field 1 with a length-delimited value.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 fails the parse with
                            // InvalidProtocolBufferException on malformed UTF-8. Singular fields
                            // set their presence bit even when the value read is empty or zero.
                            modelCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 18: {
                            modelName_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            modelConfig_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 34: {
                            // Each occurrence of tag 34 appends one element.
                            // ensureModelPicsIsMutable first copies the list if it is frozen and
                            // sets the presence bit.
                            String s = input.readStringRequireUtf8();
                            ensureModelPicsIsMutable();
                            modelPics_.add(s);
                            break;
                        }
                        // Tag 40 is a single unpacked value and tag 42 is the packed form. Both
                        // are accepted, so either encoding of field 5 decodes to the same list.
                        case 40: {
                            int v = input.readInt32();
                            ensureIntfNIsMutable();
                            intfN_.addInt(v);
                            break;
                        }
                        case 42: {
                            // pushLimit confines reading to the packed payload so the loop stops
                            // at its end, and popLimit restores the outer limit. Example: length 3
                            // with bytes 01 AC 02 yields [1, 300].
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureIntfNIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                intfN_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 48: {
                            int v = input.readInt32();
                            ensurePairCodeIsMutable();
                            pairCode_.addInt(v);
                            break;
                        }
                        // Packed form of field 6 under tag 50, handled like intfN. Tag 48 above is
                        // its unpacked form.
                        case 50: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensurePairCodeIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                pairCode_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 58: {
                            String s = input.readStringRequireUtf8();
                            ensureClassCodeIsMutable();
                            classCode_.add(s);
                            break;
                        }
                        case 66: {
                            // The nested message is parsed completely with its own parser, then
                            // stored in whichever funcs mode is active.
                            ModelSupportCmds m = input.readMessage(ModelSupportCmds.parser(), extensionRegistry);
                            if (funcsBuilder_ == null) {
                                ensureFuncsIsMutable();
                                funcs_.add(m);
                            } else {
                                funcsBuilder_.addMessage(m);
                            }
                            break;
                        }
                        case 74: {
                            manufacturer_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000100;
                            break;
                        }
                        // 80 is field 10 as a varint (10 << 3 | 0). The same rule gives 96 for
                        // field 12 and 104 for field 13.
                        case 80: {
                            manualState_ = input.readInt32();
                            bitField0_ |= 0x00000200;
                            break;
                        }
                        case 90: {
                            buyUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000400;
                            break;
                        }
                        case 96: {
                            about_ = input.readInt32();
                            bitField0_ |= 0x00000800;
                            break;
                        }
                        case 104: {
                            cloudsBuyDisable_ = input.readInt32();
                            bitField0_ |= 0x00001000;
                            break;
                        }
                        case 114: {
                            privacyDesc_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00002000;
                            break;
                        }
                        case 122: {
                            serviceDesc_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00004000;
                            break;
                        }
                        // 130 is 16 << 3 | 2, the first tag here that takes two bytes on the wire.
                        // readTag still returns it as one int.
                        case 130: {
                            customerService_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00008000;
                            break;
                        }
                        // 138 is field 17 with a length-delimited value. Each occurrence appends
                        // one element, just as for modelPics.
                        case 138: {
                            String s = input.readStringRequireUtf8();
                            ensureBrandPicsIsMutable();
                            brandPics_.add(s);
                            break;
                        }
                        default: {
                            // Unrecognised tags are stored as unknown fields. parseUnknownField
                            // returns false on an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the protobuf
                // exception only wraps one.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs whether parsing succeeds or fails, because fields read before an
                // error have already changed the builder.
                onChanged();
            }
            return this;
        }

        /**
         * Presence and ownership bits for the builder, one per field in declaration order, from
         * 0x1 for modelCode to 0x10000 for brandPics. For scalars and the lazily copied lists, a
         * set bit means buildPartial0 copies the value. Bit 0x80 instead means funcs_ is an
         * ArrayList this builder owns and may change in place.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString storage as the message field. The getters below convert
         * between the two forms and cache the result.
         */
        private Object modelCode_ = "";

        @Override
        public String getModelCode() {
            Object ref = modelCode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                modelCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getModelCodeBytes() {
            Object ref = modelCode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                modelCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setModelCode(String value) {
            // Null is rejected; clearModelCode is the way to reset the field.
            if (value == null) { throw new NullPointerException(); }
            modelCode_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder clearModelCode() {
            // Resets to the default instance's value and drops the presence bit, so buildPartial0
            // leaves the message default in place.
            modelCode_ = ModelConfig.getDefaultInstance().getModelCode();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        public Builder setModelCodeBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // The bytes must be valid UTF-8. checkByteStringIsUtf8 throws before the field
            // changes.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            modelCode_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private Object modelName_ = "";

        @Override
        public String getModelName() {
            Object ref = modelName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                modelName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getModelNameBytes() {
            Object ref = modelName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                modelName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setModelName(String value) {
            if (value == null) { throw new NullPointerException(); }
            modelName_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder clearModelName() {
            modelName_ = ModelConfig.getDefaultInstance().getModelName();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        public Builder setModelNameBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            modelName_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private Object modelConfig_ = "";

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

        @Override
        public ByteString getModelConfigBytes() {
            Object ref = modelConfig_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                modelConfig_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setModelConfig(String value) {
            if (value == null) { throw new NullPointerException(); }
            modelConfig_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder clearModelConfig() {
            modelConfig_ = ModelConfig.getDefaultInstance().getModelConfig();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        public Builder setModelConfigBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            modelConfig_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private LazyStringArrayList modelPics_ = LazyStringArrayList.emptyList();

        /**
         * Copy-on-write: a frozen list, from getModelPicsList, a merge or a build, is copied
         * before it is edited. The presence bit is set here because the caller is about to change
         * the list.
         */
        private void ensureModelPicsIsMutable() {
            if (!modelPics_.isModifiable()) {
                modelPics_ = new LazyStringArrayList(modelPics_);
            }
            bitField0_ |= 0x00000008;
        }

        @Override
        public ProtocolStringList getModelPicsList() {
            // Freezes the builder's list before returning it, so the caller holds a stable view.
            // The next edit copies through ensureModelPicsIsMutable instead of changing what the
            // caller holds.
            modelPics_.makeImmutable();
            return modelPics_;
        }

        @Override
        public int getModelPicsCount() {
            return modelPics_.size();
        }

        @Override
        public String getModelPics(int index) {
            return modelPics_.get(index);
        }

        @Override
        public ByteString getModelPicsBytes(int index) {
            return modelPics_.getByteString(index);
        }

        public Builder setModelPics(int index, String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureModelPicsIsMutable();
            // Replaces one element in place. An index outside the current size throws from the
            // list, and no bit or listener changes happen in that case.
            modelPics_.set(index, value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder addModelPics(String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureModelPicsIsMutable();
            modelPics_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder addAllModelPics(Iterable<String> values) {
            ensureModelPicsIsMutable();
            AbstractMessageLite.Builder.addAll(values, modelPics_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder clearModelPics() {
            // Puts in the shared empty list instead of clearing in place, because the current list
            // may be frozen and shared with a built message.
            modelPics_ = LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        public Builder addModelPicsBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureModelPicsIsMutable();
            modelPics_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private Internal.IntList intfN_ = GeneratedMessageV3.emptyIntList();

        private void ensureIntfNIsMutable() {
            if (!intfN_.isModifiable()) {
                // makeMutableCopy gives the builder an int list it owns. The original list, which
                // may be shared with a built message, stays as it was.
                intfN_ = GeneratedMessageV3.makeMutableCopy(intfN_);
            }
            bitField0_ |= 0x00000010;
        }

        @Override
        public List<Integer> getIntfNList() {
            // Freezes the builder's int list before returning it, under the same rule as
            // getModelPicsList.
            intfN_.makeImmutable();
            return intfN_;
        }

        @Override
        public int getIntfNCount() {
            return intfN_.size();
        }

        @Override
        public int getIntfN(int index) {
            return intfN_.getInt(index);
        }

        public Builder setIntfN(int index, int value) {
            ensureIntfNIsMutable();
            intfN_.setInt(index, value);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        public Builder addIntfN(int value) {
            ensureIntfNIsMutable();
            intfN_.addInt(value);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        public Builder addAllIntfN(Iterable<? extends Integer> values) {
            ensureIntfNIsMutable();
            AbstractMessageLite.Builder.addAll(values, intfN_);
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        public Builder clearIntfN() {
            intfN_ = GeneratedMessageV3.emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        private Internal.IntList pairCode_ = GeneratedMessageV3.emptyIntList();

        private void ensurePairCodeIsMutable() {
            if (!pairCode_.isModifiable()) {
                // Same copy-on-write rule as ensureIntfNIsMutable, for presence bit 0x20.
                pairCode_ = GeneratedMessageV3.makeMutableCopy(pairCode_);
            }
            bitField0_ |= 0x00000020;
        }

        @Override
        public List<Integer> getPairCodeList() {
            pairCode_.makeImmutable();
            return pairCode_;
        }

        @Override
        public int getPairCodeCount() {
            return pairCode_.size();
        }

        @Override
        public int getPairCode(int index) {
            return pairCode_.getInt(index);
        }

        public Builder setPairCode(int index, int value) {
            ensurePairCodeIsMutable();
            pairCode_.setInt(index, value);
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        public Builder addPairCode(int value) {
            ensurePairCodeIsMutable();
            pairCode_.addInt(value);
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        public Builder addAllPairCode(Iterable<? extends Integer> values) {
            ensurePairCodeIsMutable();
            AbstractMessageLite.Builder.addAll(values, pairCode_);
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        public Builder clearPairCode() {
            pairCode_ = GeneratedMessageV3.emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        private LazyStringArrayList classCode_ = LazyStringArrayList.emptyList();

        private void ensureClassCodeIsMutable() {
            if (!classCode_.isModifiable()) {
                // Same copy-on-write rule as ensureModelPicsIsMutable, for presence bit 0x40.
                classCode_ = new LazyStringArrayList(classCode_);
            }
            bitField0_ |= 0x00000040;
        }

        @Override
        public ProtocolStringList getClassCodeList() {
            classCode_.makeImmutable();
            return classCode_;
        }

        @Override
        public int getClassCodeCount() {
            return classCode_.size();
        }

        @Override
        public String getClassCode(int index) {
            return classCode_.get(index);
        }

        @Override
        public ByteString getClassCodeBytes(int index) {
            return classCode_.getByteString(index);
        }

        public Builder setClassCode(int index, String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureClassCodeIsMutable();
            classCode_.set(index, value);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        public Builder addClassCode(String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureClassCodeIsMutable();
            classCode_.add(value);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        public Builder addAllClassCode(Iterable<String> values) {
            ensureClassCodeIsMutable();
            AbstractMessageLite.Builder.addAll(values, classCode_);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        public Builder clearClassCode() {
            classCode_ = LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        public Builder addClassCodeBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureClassCodeIsMutable();
            classCode_.add(value);
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        private List<ModelSupportCmds> funcs_ = Collections.emptyList();

        /**
         * Unlike the lazy lists, ownership here is tracked only by bit 0x80. Without that bit,
         * funcs_ may be an empty or shared list, so it is first copied into a new ArrayList.
         */
        private void ensureFuncsIsMutable() {
            if (!((bitField0_ & 0x00000080) != 0)) {
                funcs_ = new ArrayList<>(funcs_);
                bitField0_ |= 0x00000080;
            }
        }

        /**
         * Null until a nested builder is requested. Once it is created, funcs_ is null and every
         * funcs accessor must go through this field builder.
         */
        private RepeatedFieldBuilderV3<ModelSupportCmds, ModelSupportCmds.Builder, ModelSupportCmdsOrBuilder> funcsBuilder_;

        @Override
        public List<ModelSupportCmds> getFuncsList() {
            if (funcsBuilder_ == null) {
                // Wrapped as unmodifiable, so callers cannot change the builder's list except
                // through its own methods.
                return Collections.unmodifiableList(funcs_);
            } else {
                return funcsBuilder_.getMessageList();
            }
        }

        @Override
        public int getFuncsCount() {
            if (funcsBuilder_ == null) {
                return funcs_.size();
            } else {
                return funcsBuilder_.getCount();
            }
        }

        @Override
        public ModelSupportCmds getFuncs(int index) {
            if (funcsBuilder_ == null) {
                return funcs_.get(index);
            } else {
                return funcsBuilder_.getMessage(index);
            }
        }

        public Builder setFuncs(int index, ModelSupportCmds value) {
            if (funcsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFuncsIsMutable();
                // Replaces the element at index in the owned list. An out-of-range index throws
                // from the list.
                funcs_.set(index, value);
                onChanged();
            } else {
                funcsBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setFuncs(int index, ModelSupportCmds.Builder builderForValue) {
            if (funcsBuilder_ == null) {
                ensureFuncsIsMutable();
                // The builder argument is built at call time, so later changes to it do not reach
                // this list.
                funcs_.set(index, builderForValue.build());
                onChanged();
            } else {
                funcsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addFuncs(ModelSupportCmds value) {
            if (funcsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFuncsIsMutable();
                funcs_.add(value);
                onChanged();
            } else {
                funcsBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addFuncs(int index, ModelSupportCmds value) {
            if (funcsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFuncsIsMutable();
                funcs_.add(index, value);
                onChanged();
            } else {
                funcsBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addFuncs(ModelSupportCmds.Builder builderForValue) {
            if (funcsBuilder_ == null) {
                ensureFuncsIsMutable();
                funcs_.add(builderForValue.build());
                onChanged();
            } else {
                funcsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addFuncs(int index, ModelSupportCmds.Builder builderForValue) {
            if (funcsBuilder_ == null) {
                ensureFuncsIsMutable();
                funcs_.add(index, builderForValue.build());
                onChanged();
            } else {
                funcsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllFuncs(Iterable<? extends ModelSupportCmds> values) {
            if (funcsBuilder_ == null) {
                ensureFuncsIsMutable();
                // The library helper adds each element to the now-owned list in iteration order.
                AbstractMessageLite.Builder.addAll(values, funcs_);
                onChanged();
            } else {
                funcsBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearFuncs() {
            if (funcsBuilder_ == null) {
                // In list mode the shared empty list replaces funcs_ and ownership is dropped. In
                // field-builder mode the field builder itself is emptied and stays active.
                funcs_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000080);
                onChanged();
            } else {
                funcsBuilder_.clear();
            }
            return this;
        }

        public Builder removeFuncs(int index) {
            if (funcsBuilder_ == null) {
                // Copies the list first if the builder does not own it, so a removal never touches
                // a list that a built message shares.
                ensureFuncsIsMutable();
                funcs_.remove(index);
                onChanged();
            } else {
                funcsBuilder_.remove(index);
            }
            return this;
        }

        public ModelSupportCmds.Builder getFuncsBuilder(int index) {
            // Switches funcs to field-builder mode if needed and returns a live builder for that
            // element. Edits made through it appear in the next build.
            return getFuncsFieldBuilder().getBuilder(index);
        }

        @Override
        public ModelSupportCmdsOrBuilder getFuncsOrBuilder(int index) {
            if (funcsBuilder_ == null) {
                return funcs_.get(index);
            } else {
                return funcsBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends ModelSupportCmdsOrBuilder> getFuncsOrBuilderList() {
            if (funcsBuilder_ != null) {
                return funcsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(funcs_);
            }
        }

        public ModelSupportCmds.Builder addFuncsBuilder() {
            // Appends a builder seeded from the empty ModelSupportCmds and returns it for editing
            // in place.
            return getFuncsFieldBuilder().addBuilder(ModelSupportCmds.getDefaultInstance());
        }

        public ModelSupportCmds.Builder addFuncsBuilder(int index) {
            return getFuncsFieldBuilder().addBuilder(index, ModelSupportCmds.getDefaultInstance());
        }

        public List<ModelSupportCmds.Builder> getFuncsBuilderList() {
            // Forces field-builder mode. The returned list reflects the nested builders, one per
            // element.
            return getFuncsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<ModelSupportCmds, ModelSupportCmds.Builder, ModelSupportCmdsOrBuilder> getFuncsFieldBuilder() {
            if (funcsBuilder_ == null) {
                // Hands funcs_ and its ownership flag to a new RepeatedFieldBuilderV3, then sets
                // funcs_ to null so nothing reads the stale list. After the switch, only mergeFrom
                // discards the field builder, and only when it is empty.
                funcsBuilder_ = new RepeatedFieldBuilderV3<>(
                        funcs_,
                        ((bitField0_ & 0x00000080) != 0),
                        getParentForChildren(),
                        isClean());
                funcs_ = null;
            }
            return funcsBuilder_;
        }

        private Object manufacturer_ = "";

        @Override
        public String getManufacturer() {
            Object ref = manufacturer_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                manufacturer_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getManufacturerBytes() {
            Object ref = manufacturer_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                manufacturer_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setManufacturer(String value) {
            if (value == null) { throw new NullPointerException(); }
            manufacturer_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        public Builder clearManufacturer() {
            manufacturer_ = ModelConfig.getDefaultInstance().getManufacturer();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
            return this;
        }

        public Builder setManufacturerBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            manufacturer_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * Starts at Java's default 0, which matches the message default.
         */
        private int manualState_;

        @Override
        public int getManualState() {
            return manualState_;
        }

        public Builder setManualState(int value) {
            // Sets the presence bit even for 0, so buildPartial0 copies it; the result is the same
            // as leaving the field unset.
            manualState_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        public Builder clearManualState() {
            bitField0_ = (bitField0_ & ~0x00000200);
            manualState_ = 0;
            onChanged();
            return this;
        }

        private Object buyUrl_ = "";

        @Override
        public String getBuyUrl() {
            Object ref = buyUrl_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                buyUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getBuyUrlBytes() {
            Object ref = buyUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                buyUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setBuyUrl(String value) {
            if (value == null) { throw new NullPointerException(); }
            buyUrl_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        public Builder clearBuyUrl() {
            // Resets to the default instance's value and clears the presence bit, the same as the
            // other string clear methods.
            buyUrl_ = ModelConfig.getDefaultInstance().getBuyUrl();
            bitField0_ = (bitField0_ & ~0x00000400);
            onChanged();
            return this;
        }

        public Builder setBuyUrlBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            buyUrl_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        private int about_;

        @Override
        public int getAbout() {
            return about_;
        }

        public Builder setAbout(int value) {
            about_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        public Builder clearAbout() {
            bitField0_ = (bitField0_ & ~0x00000800);
            about_ = 0;
            onChanged();
            return this;
        }

        private int cloudsBuyDisable_;

        @Override
        public int getCloudsBuyDisable() {
            return cloudsBuyDisable_;
        }

        public Builder setCloudsBuyDisable(int value) {
            // Any int is accepted. writeTo later omits the field if the value is 0.
            cloudsBuyDisable_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        public Builder clearCloudsBuyDisable() {
            bitField0_ = (bitField0_ & ~0x00001000);
            cloudsBuyDisable_ = 0;
            onChanged();
            return this;
        }

        private Object privacyDesc_ = "";

        @Override
        public String getPrivacyDesc() {
            Object ref = privacyDesc_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                privacyDesc_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getPrivacyDescBytes() {
            Object ref = privacyDesc_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                privacyDesc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setPrivacyDesc(String value) {
            if (value == null) { throw new NullPointerException(); }
            privacyDesc_ = value;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }

        public Builder clearPrivacyDesc() {
            privacyDesc_ = ModelConfig.getDefaultInstance().getPrivacyDesc();
            bitField0_ = (bitField0_ & ~0x00002000);
            onChanged();
            return this;
        }

        public Builder setPrivacyDescBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            privacyDesc_ = value;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }

        private Object serviceDesc_ = "";

        @Override
        public String getServiceDesc() {
            Object ref = serviceDesc_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                serviceDesc_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getServiceDescBytes() {
            Object ref = serviceDesc_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                serviceDesc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setServiceDesc(String value) {
            if (value == null) { throw new NullPointerException(); }
            serviceDesc_ = value;
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }

        public Builder clearServiceDesc() {
            serviceDesc_ = ModelConfig.getDefaultInstance().getServiceDesc();
            bitField0_ = (bitField0_ & ~0x00004000);
            onChanged();
            return this;
        }

        public Builder setServiceDescBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            serviceDesc_ = value;
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }

        private Object customerService_ = "";

        @Override
        public String getCustomerService() {
            Object ref = customerService_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                customerService_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getCustomerServiceBytes() {
            Object ref = customerService_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                customerService_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setCustomerService(String value) {
            if (value == null) { throw new NullPointerException(); }
            customerService_ = value;
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }

        public Builder clearCustomerService() {
            customerService_ = ModelConfig.getDefaultInstance().getCustomerService();
            bitField0_ = (bitField0_ & ~0x00008000);
            onChanged();
            return this;
        }

        public Builder setCustomerServiceBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            customerService_ = value;
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }

        private LazyStringArrayList brandPics_ = LazyStringArrayList.emptyList();

        private void ensureBrandPicsIsMutable() {
            if (!brandPics_.isModifiable()) {
                // Same copy-on-write rule as ensureModelPicsIsMutable, for presence bit 0x10000.
                brandPics_ = new LazyStringArrayList(brandPics_);
            }
            bitField0_ |= 0x00010000;
        }

        @Override
        public ProtocolStringList getBrandPicsList() {
            // Freezes the list before returning it; the next edit copies it first.
            brandPics_.makeImmutable();
            return brandPics_;
        }

        @Override
        public int getBrandPicsCount() {
            return brandPics_.size();
        }

        @Override
        public String getBrandPics(int index) {
            return brandPics_.get(index);
        }

        @Override
        public ByteString getBrandPicsBytes(int index) {
            return brandPics_.getByteString(index);
        }

        public Builder setBrandPics(int index, String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureBrandPicsIsMutable();
            brandPics_.set(index, value);
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        public Builder addBrandPics(String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureBrandPicsIsMutable();
            brandPics_.add(value);
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        public Builder addAllBrandPics(Iterable<String> values) {
            ensureBrandPicsIsMutable();
            AbstractMessageLite.Builder.addAll(values, brandPics_);
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        public Builder clearBrandPics() {
            brandPics_ = LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00010000);
            onChanged();
            return this;
        }

        public Builder addBrandPicsBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureBrandPicsIsMutable();
            brandPics_.add(value);
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // Replaces the unknown fields rather than merging them; mergeUnknownFields below
            // combines them instead.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message returned by getDefaultInstance. newBuilder, toBuilder and mergeFrom
     * compare against it by identity.
     */
    private static final ModelConfig DEFAULT_INSTANCE = new ModelConfig();

    public static ModelConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<ModelConfig> PARSER = new AbstractParser<ModelConfig>() {
        @Override
        public ModelConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder. buildPartial is used so that no initialization check
            // can reject the result.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, the partly decoded message is attached to the exception so callers
                // can see what was read before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // UninitializedMessageException is converted, so callers of this parser only see
                // InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O errors are wrapped the same way and also carry the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<ModelConfig> parser() {
        // Exposes the single shared parser that every static parseFrom method delegates to.
        return PARSER;
    }

    @Override
    public Parser<ModelConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public ModelConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
