/*
 * Defines an immutable Protocol Buffers message holding a string access token (field 1), an
 * optional nested IotDevice (field 3), three int64 values (fields 4 to 6), a packed repeated int64
 * list (field 7) and a uint32 id (field 8), plus a mutable Builder that assembles it. Bytes are
 * parsed by PARSER, which feeds Builder.mergeFrom(CodedInputStream) and then calls buildPartial to
 * freeze the builder's fields into a Req. Serialization is split: getSerializedSize computes the
 * total size and caches the packed list's byte length, and writeTo depends on that cache for the
 * list's length prefix. The Builder records every touched field in its own bit mask, while the
 * message keeps only one bit, for whether dev is present.
 */
package jalvelio.DPEventDelete;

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

import common.iot.IotDevice;
import common.iot.IotDeviceOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID=0L;
    /**
     * In the message only bit 0x01 is used, and it means dev was set; buildPartial0 maps the
     * builder's 0x02 bit onto it.
     */
    private int bitField0_;
    private Req(GeneratedMessageV3.Builder<?>builder){super(builder);}
    /**
     * Used for DEFAULT_INSTANCE and newInstance, so every field starts at its proto3 default:
     * empty string, zero numbers, an empty shared list and a null dev.
     */
    private Req(){accessToken_="";timems_=emptyLongList();}
    @Override public Object newInstance(UnusedPrivateParameter unused){return new Req();}
    public static final Descriptors.Descriptor getDescriptor(){
        return DPEventDeleteProto.internal_static_DPEventDelete_Req_descriptor;
    }
    @Override public FieldAccessorTable internalGetFieldAccessorTable(){
      return DPEventDeleteProto.internal_static_DPEventDelete_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
    }
  
    public static final int ACCESS_TOKEN_FIELD_NUMBER=1;
    @SuppressWarnings("serial")
    private volatile Object accessToken_="";
    @Override
    public String getAccessToken(){
        Object ref=accessToken_;
        if (ref instanceof String){return (String)ref;}
        else{
            ByteString bs=(ByteString) ref;
            // The bytes are decoded once and the String replaces them, so later calls return it
            // without decoding again.
            String s=bs.toStringUtf8();
            accessToken_=s;return s;
        }
    }
    @Override
    public ByteString getAccessTokenBytes(){
        Object ref=accessToken_;
        if (ref instanceof String){
            // The encoding is cached the same way, so a serializer asking repeatedly for bytes
            // encodes the String only once.
            ByteString b=ByteString.copyFromUtf8((String)ref);
            accessToken_=b;return b;
        }else{return (ByteString)ref;}
    }
  
    public static final int DEV_FIELD_NUMBER=3;
    /**
     * Null while unset; the getters then return IotDevice's default instance, and presence is read
     * from the bit, not from null.
     */
    private IotDevice dev_;
    @Override
    public boolean hasDev(){return ((bitField0_&0x00000001)!=0);}
    @Override
    public IotDevice getDev(){return dev_==null?IotDevice.getDefaultInstance():dev_;}
    @Override
    public IotDeviceOrBuilder getDevOrBuilder(){return dev_==null?IotDevice.getDefaultInstance():dev_;}
  
    public static final int DP_CHAN_FIELD_NUMBER=4;
    private long dpChan_=0L;
    @Override
    public long getDpChan(){return dpChan_;}
  
    public static final int START_TIMEMS_FIELD_NUMBER=5;
    private long startTimems_=0L;
    @Override
    public long getStartTimems(){return startTimems_;}
  
    public static final int END_TIMEMS_FIELD_NUMBER=6;
    private long endTimems_=0L;
    @Override
    public long getEndTimems(){return endTimems_;}
  
    public static final int TIMEMS_FIELD_NUMBER=7;
    @SuppressWarnings("serial")
    private Internal.LongList timems_=emptyLongList();
    @Override
    public List<Long>getTimemsList(){return timems_;}
    @Override
    public int getTimemsCount(){return timems_.size();}
    @Override
    public long getTimems(int index){return timems_.getLong(index);}
    /**
     * Byte length of the packed field 7 payload, without tag or length prefix; getSerializedSize
     * fills it in and writeTo reads it, so -1 means not yet computed.
     */
    private int timemsMemoizedSerializedSize=-1;
  
    public static final int EVENT_ID_FIELD_NUMBER=8;
    private int eventId_=0;
    @Override
    public int getEventId(){return eventId_;}
  
    private byte memoizedIsInitialized=-1;
    @Override
    public final boolean isInitialized(){
        byte t=memoizedIsInitialized;
        // No field is required, so the first call stores 1 and every later call returns true; 0 is
        // never stored here.
        if (t==1)return true;if (t==0)return false;
        memoizedIsInitialized=1;return true;
    }
  
    @Override
    public void writeTo(CodedOutputStream output) throws IOException{
        // Called only for its side effect of filling timemsMemoizedSerializedSize, which the
        // packed length prefix written below needs.
        getSerializedSize();
        // Scalar fields equal to their default (empty string or zero) are skipped, so after a
        // round trip a field explicitly set to 0 reads the same as one never set.
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)){GeneratedMessageV3.writeString(output,1,accessToken_);}
        if (((bitField0_&0x00000001)!=0)){output.writeMessage(3,getDev());}
        if (dpChan_!=0L){output.writeInt64(4,dpChan_);}
        if (startTimems_!=0L){output.writeInt64(5,startTimems_);}
        if (endTimems_!=0L){output.writeInt64(6,endTimems_);}
        if (getTimemsList().size()>0){
            // 58 is the tag for field 7 with wire type 2, (7 << 3) | 2 = 58, which marks the list
            // as one length-delimited packed block.
            output.writeUInt32NoTag(58);
            output.writeUInt32NoTag(timemsMemoizedSerializedSize);
        }
        // Each element is written as a bare varint after the single prefix; an empty list writes
        // nothing at all.
        for (int i=0;i<timems_.size();i++){output.writeInt64NoTag(timems_.getLong(i));}
        // The int is written as unsigned 32 bits, so a negative eventId takes five bytes.
        if (eventId_!=0){output.writeUInt32(8,eventId_);}
        getUnknownFields().writeTo(output);
    }
  
    @Override
    public int getSerializedSize(){
        // memoizedSize is -1 until the first call; the message is immutable, so the cached value
        // stays correct.
        int size=memoizedSize;if (size!=-1)return size;
        size=0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)){size+=GeneratedMessageV3.computeStringSize(1,accessToken_);}
        if (((bitField0_&0x00000001)!=0)){size+=CodedOutputStream.computeMessageSize(3,getDev());}
        if (dpChan_!=0L){size+=CodedOutputStream.computeInt64Size(4,dpChan_);}
        if (startTimems_!=0L){size+=CodedOutputStream.computeInt64Size(5,startTimems_);}
        if (endTimems_!=0L){size+=CodedOutputStream.computeInt64Size(6,endTimems_);}
        {
            int dataSize=0;
            for (int i=0;i<timems_.size();i++){
                // Each int64 varint takes 1 to 10 bytes and negatives always take 10; for example
                // [1000, -1] gives 2 + 10 = 12 bytes of data.
                dataSize+=CodedOutputStream.computeInt64SizeNoTag(timems_.getLong(i));
            }
            size+=dataSize;
            // Adds one byte for the tag 58 and the varint length of dataSize; continuing the
            // example, 12 + 1 + 1 = 14 bytes for field 7.
            if (!getTimemsList().isEmpty()){size+=1;size+=CodedOutputStream.computeInt32SizeNoTag(dataSize);}
            // Stored even when the list is empty (as 0), so writeTo always finds a computed value
            // after this method runs.
            timemsMemoizedSerializedSize=dataSize;
        }
        if (eventId_!=0){size+=CodedOutputStream.computeUInt32Size(8,eventId_);}
        size+=getUnknownFields().getSerializedSize();
        memoizedSize=size;
        return size;
    }
  
    @Override
    public boolean equals(final Object obj){
        if (obj==this){return true;}
        // Any object that is not a Req is handed to the superclass comparison.
        if (!(obj instanceof Req)){return super.equals(obj);}
        Req other=(Req)obj;
        // Comparison goes through getAccessToken, so one message holding a String and another
        // holding the same text as bytes are still equal.
        if (!getAccessToken().equals(other.getAccessToken())){return false;}
        if (hasDev()!=other.hasDev()){return false;}
        // The nested devices are compared only when both sides have one; the presence check above
        // has already rejected mismatched presence.
        if (hasDev()){if (!getDev().equals(other.getDev())){return false;}}
        if (getDpChan()!=other.getDpChan()){return false;}
        if (getStartTimems()!=other.getStartTimems()){return false;}
        if (getEndTimems()!=other.getEndTimems()){return false;}
        if (!getTimemsList().equals(other.getTimemsList())){return false;}
        if (getEventId()!=other.getEventId()){return false;}
        if (!getUnknownFields().equals(other.getUnknownFields())){return false;}
        return true;
    }
  
    @Override
    public int hashCode(){
        // A stored 0 means not computed, so a hash that happens to come out as 0 is recomputed on
        // every call.
        if (memoizedHashCode!=0){return memoizedHashCode;}
        int hash=41;
        hash=(19*hash)+getDescriptor().hashCode();
        hash=(37*hash)+ACCESS_TOKEN_FIELD_NUMBER;
        hash=(53*hash)+getAccessToken().hashCode();
        // dev and the list are mixed in only when present or non-empty, matching equals; the other
        // fields are always mixed in, zero or not.
        if (hasDev()){hash=(37*hash)+DEV_FIELD_NUMBER;hash=(53*hash)+getDev().hashCode();}
        hash=(37*hash)+DP_CHAN_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashLong(getDpChan());
        hash=(37*hash)+START_TIMEMS_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashLong(getStartTimems());
        hash=(37*hash)+END_TIMEMS_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashLong(getEndTimems());
        if (getTimemsCount()>0){hash=(37*hash)+TIMEMS_FIELD_NUMBER;hash=(53*hash)+getTimemsList().hashCode();}
        hash=(37*hash)+EVENT_ID_FIELD_NUMBER;
        hash=(53*hash)+getEventId();
        hash=(29*hash)+getUnknownFields().hashCode();
        memoizedHashCode=hash;
        return hash;
    }
  
    /**
     * Every parseFrom overload hands the work to PARSER; the byte-source forms report malformed
     * input as InvalidProtocolBufferException.
     */
    public static Req parseFrom(ByteBuffer data) throws InvalidProtocolBufferException{
        return PARSER.parseFrom(data);
    }
    public static Req parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
        return PARSER.parseFrom(data,extensionRegistry);
    }
    public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException{
        return PARSER.parseFrom(data);
    }
    public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
        return PARSER.parseFrom(data,extensionRegistry);
    }
    public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException{
        return PARSER.parseFrom(data);
    }
    public static Req parseFrom(byte[] data,ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
        return PARSER.parseFrom(data,extensionRegistry);
    }
    /**
     * Stream forms go through parseWithIOException so that I/O failures from the stream come out
     * as IOException.
     */
    public static Req parseFrom(InputStream input)throws IOException{
        return GeneratedMessageV3.parseWithIOException(PARSER,input);
    }
    public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
        return GeneratedMessageV3.parseWithIOException(PARSER,input,extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses only that many bytes, so several messages
     * can follow each other on one stream.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException{
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,input);
    }
    public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,input,extensionRegistry);
    }
    public static Req parseFrom(CodedInputStream input) throws IOException{
        return GeneratedMessageV3.parseWithIOException(PARSER,input);
    }
    public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
        return GeneratedMessageV3.parseWithIOException(PARSER,input,extensionRegistry);
    }
  
    @Override
    public Builder newBuilderForType(){return newBuilder();}
    /**
     * DEFAULT_INSTANCE.toBuilder returns a blank Builder, so newBuilder starts from all defaults.
     */
    public static Builder newBuilder(){return DEFAULT_INSTANCE.toBuilder();}
    public static Builder newBuilder(Req prototype){
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder(){
        // Merging the default instance would copy nothing, so that case skips mergeFrom.
        return this==DEFAULT_INSTANCE?new Builder():new Builder().mergeFrom(this);
    }
    @Override
    public Builder newBuilderForType(BuilderParent parent){
        // The parent is notified through onChanged when this builder changes, which lets an
        // enclosing builder track nested edits.
        Builder builder=new Builder(parent);
        return builder;
    }
    /**
     * Mutable counterpart of Req; its bitField0_ uses 0x01 token, 0x02 dev, 0x04 dpChan, 0x08
     * startTimems, 0x10 endTimems, 0x20 timems and 0x40 eventId.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder{
        public static final Descriptors.Descriptor getDescriptor(){
            return DPEventDeleteProto.internal_static_DPEventDelete_Req_descriptor;
        }
        @Override public FieldAccessorTable internalGetFieldAccessorTable(){
            return DPEventDeleteProto.internal_static_DPEventDelete_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
        }
    
        // Construct using jalvelio.DPEventDelete.Req.newBuilder()
        private Builder(){maybeForceBuilderInitialization();}
        private Builder(BuilderParent parent){super(parent);maybeForceBuilderInitialization();}
        private void maybeForceBuilderInitialization(){
            // When the library flag is on, the dev field builder is created up front instead of on
            // first use.
            if (GeneratedMessageV3.alwaysUseFieldBuilders){
                getDevFieldBuilder();
            }
        }
        @Override
        public Builder clear(){
            super.clear();
            bitField0_=0;
            accessToken_="";
            dev_=null;
            // dispose detaches the nested builder from this one before it is dropped, and the next
            // access to dev starts fresh.
            if (devBuilder_!=null){devBuilder_.dispose();devBuilder_=null;}
            dpChan_=0L;
            startTimems_=0L;
            endTimems_=0L;
            timems_=emptyLongList();
            eventId_=0;
            return this;
        }
  
        @Override
        public Descriptors.Descriptor getDescriptorForType(){
            return DPEventDeleteProto.internal_static_DPEventDelete_Req_descriptor;
        }
        @Override
        public Req getDefaultInstanceForType(){
            return Req.getDefaultInstance();
        }
        @Override
        public Req build(){Req result=buildPartial();
            // isInitialized always returns true here, so build never throws and acts like
            // buildPartial.
            if (!result.isInitialized()){throw newUninitializedMessageException(result);}
            return result;
        }
        @Override
        public Req buildPartial(){
            Req result=new Req(this);
            // With no bits set the result keeps the constructor defaults, so the copy step is
            // skipped.
            if (bitField0_!=0){buildPartial0(result);}
            onBuilt();
            return result;
        }
        private void buildPartial0(Req result){
            int from_bitField0_=bitField0_;
            if (((from_bitField0_&0x00000001)!=0)){result.accessToken_=accessToken_;}
            int to_bitField0_=0;
            // The builder's 0x02 bit becomes the message's 0x01 bit; when devBuilder_ exists it is
            // built now, otherwise the plain dev_ value is used.
            if (((from_bitField0_&0x00000002)!=0)){result.dev_=devBuilder_==null? dev_ : devBuilder_.build();to_bitField0_|=0x00000001;}
            if (((from_bitField0_&0x00000004)!=0)){result.dpChan_=dpChan_;}
            if (((from_bitField0_&0x00000008)!=0)){result.startTimems_=startTimems_;}
            if (((from_bitField0_&0x00000010)!=0)){result.endTimems_=endTimems_;}
            // The list is frozen and shared with the result rather than copied; a later edit on
            // this builder goes through ensureTimemsIsMutable, which copies it first, so the built
            // message never changes.
            if (((from_bitField0_&0x00000020)!=0)){timems_.makeImmutable();result.timems_=timems_;}
            if (((from_bitField0_&0x00000040)!=0)){result.eventId_=eventId_;}
            // OR-ed in so that only the dev presence bit is transferred to the message.
            result.bitField0_|=to_bitField0_;
        }
        @Override
        public Builder clone(){return super.clone();}
        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value){
            return super.setField(field,value);
        }
        @Override
        public Builder clearField(Descriptors.FieldDescriptor field){return super.clearField(field);}
        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof){return super.clearOneof(oneof);}
        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field,int index,Object value){
            return super.setRepeatedField(field,index,value);
        }
        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field,Object value){
            return super.addRepeatedField(field,value);
        }
        @Override
        public Builder mergeFrom(Message other){
            if (other instanceof Req){return mergeFrom((Req)other);}
            else{super.mergeFrom(other);return this;}
        }
        public Builder mergeFrom(Req other){
            // Comparing by reference against the default instance turns the common empty merge
            // into a no-op.
            if (other==Req.getDefaultInstance()) return this;
            // Only a non-empty token overwrites, and the raw stored form (String or bytes) is
            // taken over unchanged.
            if (!other.getAccessToken().isEmpty()){accessToken_=other.accessToken_;bitField0_|=0x00000001;onChanged();}
            // An existing device is merged field by field rather than replaced.
            if (other.hasDev()){mergeDev(other.getDev());}
            // Scalars overwrite only when the other value is non-zero, so a merge can never reset
            // a field back to 0.
            if (other.getDpChan()!=0L){setDpChan(other.getDpChan());}
            if (other.getStartTimems()!=0L){setStartTimems(other.getStartTimems());}
            if (other.getEndTimems()!=0L){setEndTimems(other.getEndTimems());}
            if (!other.timems_.isEmpty()){
                // When this list is empty, the other list is shared after being frozen; otherwise
                // it is copied and appended to, e.g. [1, 2] merged with [3] becomes [1, 2, 3].
                if (timems_.isEmpty()){timems_=other.timems_;timems_.makeImmutable();bitField0_|=0x00000020;}
                else{ensureTimemsIsMutable();timems_.addAll(other.timems_);}
                onChanged();
            }
            if (other.getEventId()!=0){setEventId(other.getEventId());}
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }
        @Override
        public final boolean isInitialized(){
            return true;
        }
        @Override
        public Builder mergeFrom(CodedInputStream input,ExtensionRegistryLite extensionRegistry) throws IOException{
            // A null registry is refused up front.
            if (extensionRegistry==null){
                throw new NullPointerException();
            }
            try {
                boolean done=false;
                while (!done){
                    // readTag returns 0 at the end of input, which ends the loop below.
                    int tag=input.readTag();
                    switch (tag){
                        case 0:
                            done=true;
                            break;
                        case 10:{
                            // Tag 10 is field 1 with wire type 2; readStringRequireUtf8 rejects
                            // bytes that are not valid UTF-8.
                            accessToken_=input.readStringRequireUtf8();
                            bitField0_|=0x00000001;
                            break;} // case 10
                        case 26:{
                            // Reads into the existing dev builder, so a field 3 appearing twice in
                            // the input merges into one device.
                            input.readMessage(getDevFieldBuilder().getBuilder(),extensionRegistry);
                            bitField0_|=0x00000002;
                            break;} // case 26
                        case 32:{
                            dpChan_=input.readInt64();
                            bitField0_|=0x00000004;
                            break;} // case 32
                        case 40:{
                            startTimems_=input.readInt64();
                            bitField0_|=0x00000008;
                            break;} // case 40
                        case 48:{
                            endTimems_=input.readInt64();
                            bitField0_|=0x00000010;
                            break;} // case 48
                        case 56:{
                            // Tag 56 is field 7 sent one element at a time (wire type 0); both
                            // this and the packed form 58 append to the same list.
                            long v=input.readInt64();
                            ensureTimemsIsMutable();
                            timems_.addLong(v);
                            break;} // case 56
                        case 58:{
                            // The length says how many bytes of varints follow; pushLimit stops
                            // reads at that boundary, so a 12-byte block yields exactly the
                            // elements that fit in those 12 bytes.
                            int length=input.readRawVarint32();
                            int limit=input.pushLimit(length);
                            ensureTimemsIsMutable();
                            while (input.getBytesUntilLimit()>0){timems_.addLong(input.readInt64());}
                            // Restores the outer limit so parsing of the remaining fields
                            // continues normally.
                            input.popLimit(limit);
                            break;}
                        case 64:{
                            eventId_=input.readUInt32();
                            bitField0_|=0x00000040;
                            break;} // case 64
                        default:{
                            // Unrecognised tags are kept as unknown fields; false is returned only
                            // for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input,extensionRegistry,tag)){done=true;} // was an endgroup tag
                            break;}
                    }
                }
            }catch (InvalidProtocolBufferException e){throw e.unwrapIOException();}finally{onChanged();}
            return this;
        }
        private int bitField0_;
        private Object accessToken_="";
        public String getAccessToken(){
            Object ref=accessToken_;
            // Same lazy String/ByteString caching as in the message.
            if (!(ref instanceof String)){
                ByteString bs=(ByteString) ref;
                String s=bs.toStringUtf8();accessToken_=s;return s;
            }else{return (String) ref;}
        }
        public ByteString getAccessTokenBytes(){
            Object ref=accessToken_;
            if (ref instanceof String){
                ByteString b=ByteString.copyFromUtf8((String)ref);
                accessToken_=b;return b;
            }else{return (ByteString) ref;}
        }
        public Builder setAccessToken(String value){if (value==null){throw new NullPointerException();}
            accessToken_=value;bitField0_|=0x00000001;onChanged();return this;}
        /**
         * Restores the default value and drops the bit, so buildPartial0 leaves the message's
         * token at its default.
         */
        public Builder clearAccessToken(){accessToken_=getDefaultInstance().getAccessToken();bitField0_=(bitField0_&~0x00000001);onChanged();return this;}
        public Builder setAccessTokenBytes(ByteString value){
            if (value==null){throw new NullPointerException();}
            // The bytes are checked for valid UTF-8 before being stored, so an invalid value
            // throws and leaves the field as it was.
            checkByteStringIsUtf8(value);accessToken_=value;bitField0_|=0x00000001;onChanged();return this;
        }
  
        private IotDevice dev_;
        /**
         * Once created, devBuilder_ owns the current device and dev_ is kept null; every dev
         * accessor checks devBuilder_ first.
         */
        private SingleFieldBuilderV3<IotDevice,IotDevice.Builder, IotDeviceOrBuilder>devBuilder_;
        public boolean hasDev(){return ((bitField0_&0x00000002)!=0);}
        public IotDevice getDev(){if (devBuilder_==null){return dev_==null?IotDevice.getDefaultInstance():dev_;}else{return devBuilder_.getMessage();}}
        public Builder setDev(IotDevice value){
            // A null value is rejected when no field builder exists yet.
            if (devBuilder_==null){if (value==null){throw new NullPointerException();}dev_=value;}else{devBuilder_.setMessage(value);}
            bitField0_|=0x00000002;onChanged();return this;
        }
        public Builder setDev(IotDevice.Builder builderForValue){
            // The given builder is built immediately, so changing it afterwards does not affect
            // this field.
            if (devBuilder_==null){dev_=builderForValue.build();}else{devBuilder_.setMessage(builderForValue.build());}
            bitField0_|=0x00000002;onChanged();return this;
        }
        public Builder mergeDev(IotDevice value){
            // An existing non-default device is merged with value; with no device or only the
            // default one, value simply replaces dev_.
            if (devBuilder_==null){if (((bitField0_&0x00000002)!=0) && dev_!=null&& dev_ != IotDevice.getDefaultInstance()){getDevBuilder().mergeFrom(value);}else{dev_=value;}}else{devBuilder_.mergeFrom(value);}
            if (dev_!=null){bitField0_|=0x00000002;onChanged();}
            return this;
        }
        public Builder clearDev(){
            bitField0_=(bitField0_&~0x00000002);
            dev_=null;
            if (devBuilder_!=null){devBuilder_.dispose();devBuilder_=null;}
            onChanged();return this;
        }
        /**
         * Asking for the nested builder marks dev as present even if it is never edited, so the
         * built message will carry a device.
         */
        public IotDevice.Builder getDevBuilder(){bitField0_|=0x00000002;onChanged();return getDevFieldBuilder().getBuilder();}
        public IotDeviceOrBuilder getDevOrBuilder(){
            if (devBuilder_!=null){return devBuilder_.getMessageOrBuilder();}
            else{return dev_==null?IotDevice.getDefaultInstance():dev_;}
        }
        private SingleFieldBuilderV3<IotDevice,IotDevice.Builder,IotDeviceOrBuilder>getDevFieldBuilder(){
            if (devBuilder_==null){
                // The field builder is seeded with the current device and this builder's parent
                // and clean state; dev_ is then nulled so the field builder is the only holder.
                devBuilder_=new SingleFieldBuilderV3<IotDevice,IotDevice.Builder,IotDeviceOrBuilder>(getDev(),getParentForChildren(),isClean());
                dev_=null;
            }
            return devBuilder_;
        }
  
        private long dpChan_;
        public long getDpChan(){return dpChan_;}
        /**
         * Setting 0 still sets the bit, but writeTo skips zero, so the value is not sent either
         * way.
         */
        public Builder setDpChan(long value){dpChan_=value;bitField0_|=0x00000004;onChanged();return this;}
        public Builder clearDpChan(){bitField0_=(bitField0_&~0x00000004);dpChan_=0L;onChanged();return this;}
      
        private long startTimems_;
        public long getStartTimems(){return startTimems_;}
        public Builder setStartTimems(long value){startTimems_=value;bitField0_|=0x00000008;onChanged();return this;}
        public Builder clearStartTimems(){bitField0_=(bitField0_&~0x00000008);startTimems_=0L;onChanged();return this;}
      
        private long endTimems_;
        public long getEndTimems(){return endTimems_;}
        public Builder setEndTimems(long value){endTimems_=value;bitField0_|=0x00000010;onChanged();return this;}
        public Builder clearEndTimems(){bitField0_=(bitField0_&~0x00000010);endTimems_=0L;onChanged();return this;}
      
        private Internal.LongList timems_=emptyLongList();
        private void ensureTimemsIsMutable(){
            // Copy-on-write: lists shared with a built message or returned by getTimemsList are
            // frozen, so editing them requires a private copy first.
            if (!timems_.isModifiable()){timems_=makeMutableCopy(timems_);}
            bitField0_|=0x00000020;
        }
        /**
         * The list is frozen before it is returned so callers cannot change it; the next edit
         * through this builder copies it.
         */
        public List<Long>getTimemsList(){timems_.makeImmutable();return timems_;}
        public int getTimemsCount(){return timems_.size();}
        public long getTimems(int index){return timems_.getLong(index);}
        public Builder setTimems(int index,long value){
            ensureTimemsIsMutable();
            timems_.setLong(index,value);
            bitField0_|=0x00000020;
            onChanged();return this;
        }
        public Builder addTimems(long value){
            ensureTimemsIsMutable();
            timems_.addLong(value);
            bitField0_|=0x00000020;
            onChanged();return this;
        }
        public Builder addAllTimems(Iterable<? extends Long>values){
            ensureTimemsIsMutable();
            AbstractMessageLite.Builder.addAll(values,timems_);
            bitField0_|=0x00000020;
            onChanged();return this;
        }
        public Builder clearTimems(){
            // Replaces the list with the shared empty one instead of clearing it in place, since
            // the old list may be shared with a built message.
            timems_=emptyLongList();
            bitField0_=(bitField0_&~0x00000020);
            onChanged();return this;
        }
  
        private int eventId_;
        public int getEventId(){return eventId_;}
        /**
         * Stored as a Java int, but written as uint32, so negative values travel as their unsigned
         * 32-bit form.
         */
        public Builder setEventId(int value){
            eventId_=value;
            bitField0_|=0x00000040;
            onChanged();return this;
        }
        public Builder clearEventId(){
            bitField0_=(bitField0_&~0x00000040);
            eventId_=0;
            onChanged();return this;
        }
        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields){
            return super.setUnknownFields(unknownFields);
        }
        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields){
            return super.mergeUnknownFields(unknownFields);
        }
    }

    @Override
    public Parser<Req> getParserForType(){return PARSER;}
    public Req getDefaultInstanceForType(){return DEFAULT_INSTANCE;}

    /**
     * Built once in the static initializer with all defaults; getDefaultInstance, newBuilder and
     * the merge shortcut all compare against this single object.
     */
    private static final Req DEFAULT_INSTANCE;static{DEFAULT_INSTANCE=new Req();}
    public static Req getDefaultInstance(){return DEFAULT_INSTANCE;}
    private static final Parser<Req> PARSER=new AbstractParser<Req>(){
        @Override
        public Req parsePartialFrom(CodedInputStream input,ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
            // Every parse runs through a fresh Builder and its stream mergeFrom.
            Builder builder=newBuilder();
            try {builder.mergeFrom(input,extensionRegistry);}
            catch (InvalidProtocolBufferException e){throw e.setUnfinishedMessage(builder.buildPartial());}
            catch (UninitializedMessageException e){throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());}
            catch (IOException e){throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());}
            // buildPartial is enough because no field is required.
            return builder.buildPartial();
        }
    };
    public static Parser<Req>parser(){return PARSER;}
}
